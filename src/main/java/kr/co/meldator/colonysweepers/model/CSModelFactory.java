/*
 * Builds placeholder models at touch positions. One is a generic model with neutral stats, placed
 * through the map data. The other is a tower placed directly in view coordinates.
 */
package kr.co.meldator.colonysweepers.model;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.util.CSCoordinate;

public class CSModelFactory {

    public static CSWorld2Model createDummyModel(CSMapData mapData, float touchX, float touchY){

        CSWorld2Model model;
        // Anonymous model based on tree object 0. It has no sprite and zero hp, damage, range and
        // defenses. Its multipliers are 1, buffs are ignored, there is no destroy reward and it is
        // never airborne.
        model = new CSWorld2Model(CSObjectManager.getInsetance().getTree(0)) {

            @Override
            CSWorld2SpriteInterface getSprite() {
                return null;
            }


            @Override
            public int getMaxHp() {
                return 0;
            }

            @Override
            public float getDamage() {
                return 0;
            }

            @Override
            public float getTargetRange() {
                return 0;
            }

            @Override
            public float getDIR() {
                return 1;
            }

            @Override
            public float getHPIR() {
                return 1;
            }

            @Override
            public float getAIR() {
                return 1;
            }

            @Override
            public float getADIR() {
                return 1;
            }

            // With TIR 1, bullets from this model move at the unscaled type speed.
            @Override
            public float getTIR() {
                return 1;
            }

            // Zero crit chance means bullets from this model never crit, because Math.random() is
            // never below 0.
            @Override
            public float getCPR() {
                return 0;
            }

            @Override
            public float getGAR() {
                return 1;
            }

            @Override
            public void removeBuff(CSOGem buff) {

            }

            @Override
            public void setBuff(CSOGem buff) {

            }

            @Override
            public float getPhysicalDefense() {
                return 0;
            }

            @Override
            public float getHeatDefense() {
                return 0;
            }

            @Override
            public float getWaveDefense() {
                return 0;
            }

            @Override
            public float getToxicDefense() {
                return 0;
            }

            @Override
            public float getSlowdownDefense() {
                return 0;
            }

            @Override
            void destroyRewardTo(CSW2MTower tower) {
                //CANNOT HAVE REWARD
            }

            @Override
            public float getDefense() {
                return 0;
            }

            @Override
            public boolean isInAir() {
                return false;
            }
        };
        // The touch point is shifted by −width × 12 and +height × 12 before conversion to model
        // coordinates. This is the inverse of the offset createDummyTower adds to get viewMiddle.
        model.setModelPosition(mapData,
                CSCoordinate.ViewToModelX(touchX - model.object.imageForm.collisionType.width * 12),
                CSCoordinate.ViewToModelY(model.object.imageForm.collisionType.height * 12 + touchY));
        return model;
    }
    public static CSW2MTower createDummyTower(CSMapData mapData, int towerID, float touchX, float touchY) {
        // Placed straight at the touch point in view coordinates, with its middle offset by width
        // × 12 and −height × 12. It sits on highland with a cap angle of 90.
        CSW2MTower towerV2 = new CSW2MTower(new CSUDTowerCard(towerID), false);
        towerV2.viewX = touchX;
        towerV2.viewY = touchY;
        towerV2.viewMiddleX = towerV2.viewX + towerV2.object.imageForm.collisionType.width * 12;
        towerV2.viewMiddleY = towerV2.viewY - towerV2.object.imageForm.collisionType.height * 12;
        towerV2.onHighland = true;
        towerV2.setCapAngle(90.0f);

        return towerV2;
    }
}
