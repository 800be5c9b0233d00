package kr.co.meldator.colonysweepers.model;

import java.util.ArrayList;

/**
 * Tower sprite callbacks for level, power, buff, sale, destruction, lights and construction.
 * Barrel methods take a barrel index.
 */
public interface CSW2SITower extends CSWorld2SpriteInterface {
    void expressLevel(int level); /** 레벨 변화 연출*/
    void expressNoPower();
    void setVisibleCap(boolean flag);
    void expressBuff(ArrayList<Boolean> flags);
    void expressSell(); /** 판매 연출을 위한 함수 */
    void expressDestroy();
    void shot(int barrelIndex);
    void recoil(int barrelIndex, float value);
    void displaySmoke();
    void ratateBarrel(float degree);

    void setOnLight();
    void setOffLight();
    void completeConstruct(); /** 건설이 완료될 시 알리기 위한 함수*/
}
