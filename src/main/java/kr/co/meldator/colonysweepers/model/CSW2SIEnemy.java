/*
 * Sprite callbacks for an enemy: destruction, notice and question cues, movement given in radians
 * with a motion kind, and attacks.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSW2SIEnemy extends CSWorld2SpriteInterface {
    public void onDestroy();

    public void expressNotice();

    public void expressQuestion();

    /**
     * 이동을 표현합니다.
     */
    public void move(float nRadianX, float nRadianY, float xRadian, float yRadian, CSW2MEnemy.CS_ENEMY_MOTION motion);

    public void attack(int additionalDegree);
}
