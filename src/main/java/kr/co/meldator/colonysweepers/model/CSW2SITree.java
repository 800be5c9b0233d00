/*
 * Sprite callbacks the tree model drives: smoke, HP display, buff expression and growth steps.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSW2SITree extends CSWorld2SpriteInterface {
    public void displaySmoke();
    public void onChangeHP(float value, float maxHP);
    public void expressBuff();
    /** 연출을 위한 함수들*/
    void growth();
}
