/*
 * Models one tree on the map. When placed, it records the spaces under its footprint, and each
 * growth() tick takes nutrient from the first of those spaces that has enough, or costs the tree 1
 * HP if none does. While growing, a timer scaled by gem buffs raises its scale, oxygen output and
 * HP. In ADULT the same timer triggers propagation through playManager, and HP changes show two
 * smoke stages. growth() calls the sprite directly, so the sprite must be set before growth()
 * runs; a buff applied before setSprite is shown once the sprite arrives.
 */
package kr.co.meldator.colonysweepers.model;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSSpaceUnit;
import kr.co.meldator.colonysweepers.object.CSIFTree;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSW2OTree;

/**
 * 이름은 Model 이지만 사실상 단일 객체와 매핑되며 이 객체와 관련된 각종 데이터 처리를 담당함.
 */
public class CSW2MTree extends CSWorld2Model implements CSBuildable {

    /**
     * NONEXISTENT lasts until the first setModelPosition, GROWTH lasts until growthRate reaches 1,
     * and ADULT holds from then on.
     */
    public enum CS_TREE_STATE {
        NONEXISTENT,
        GROWTH,
        ADULT
    }

    /**
     * 형태에 관한 변수들
     */
    private static final float INIT_SCALE_RATE = 0.5f;
    public final CSW2OTree staticData;
    public final CSIFTree imageform;
    /**
     * Rebuilt by setModelPosition from the footprint cells that fall inside the map; growth()
     * reads it in list order.
     */
    private ArrayList<CSSpaceUnit> spaces; // 자신이 거점으로 잡은 공간들.
    /**
     * Read once from the armor data in the constructor; the smoke thresholds are 60% and 30% of
     * it.
     */
    private float maxHP;
    public float oxygen;
    public float scaleRate;
    /**
     * Counts growth ticks in GROWTH, is reset on reaching ADULT, and then serves as the
     * propagation timer.
     */
    public float growthFrame; /** 성장 타이머 */
    public float growthRate; /** 크기가 증대되도록 하기 위함 */

    /**
     * 연결된 객체
     */
    private CSW2SITree sprite;


    /**
     * 성장관련
     */
    private boolean firstSmoke; /** ADULT 단계에서 연기가 표현되도록 하기 위한 flag */
    private boolean secondSmoke; /** ADULT 단계에서 연기가 표현되도록 하기 위한 flag */
    private CS_TREE_STATE state;
    /**
     * Product of the applied gem rates, never lower than 1.
     */
    private float growthAccelerationRate; /**  보석 장착시 성장 속도를 증가시킨다면 그 배율을 저장 */
    private boolean buffExpressionReservation; /** sprite 를 등록하기 전 먼저 보석이 적용된다면 적용연출을 예약하기 위한 변수*/

    public CSW2MTree(CSW2OTree staticData) {
        super(staticData);
        this.staticData = staticData;
        spaces = new ArrayList<>();
        scaleRate = INIT_SCALE_RATE;
        imageform = (CSIFTree)staticData.imageForm;
        state = CS_TREE_STATE.NONEXISTENT;
        this.maxHP = staticData.ocArmor.maxHP;
        growthAccelerationRate = 1f;
    }

    @Override
    CSWorld2SpriteInterface getSprite() {
        return sprite;
    }

    @Override
    public boolean requirePower() {
        return false;
    }

    /**
     * Each smoke stage fires at most once. With maxHP 100, hp 55 fires the first stage and a later
     * hp of 25 fires the second. A single drop to 20 fires only the first, because of the else-if;
     * hp 0 skips the first stage and fires the second.
     */
    @Override
    public void setHp(int hp) {
        super.setHp(hp);
        if(state == CS_TREE_STATE.ADULT) {
            if ((firstSmoke == false && hp != 0 && hp < maxHP * 0.6f)) { // 두 단계로 스모크 출력
                firstSmoke = true;
                sprite.displaySmoke();
            } else if (secondSmoke == false && hp < maxHP * 0.3f) {
                secondSmoke = true;
                sprite.displaySmoke();
            }
            sprite.onChangeHP(hp, staticData.ocArmor.maxHP);
        }
    }

    /**
     * Same smoke rules as setHp, but checked against the hp field after super has applied the
     * delta; returns that updated hp.
     */
    @Override
    public float increaseHp(int value) {
        super.increaseHp(value);
        if(state == CS_TREE_STATE.ADULT) {
            if (hp != 0 && hp < maxHP * 0.6f && firstSmoke == false) { // 두 단계로 스모크 출력
                firstSmoke = true;
                sprite.displaySmoke();
            } else if (hp < maxHP * 0.3f && secondSmoke == false) {
                secondSmoke = true;
                sprite.displaySmoke();
            }
            sprite.onChangeHP(hp, staticData.ocArmor.maxHP);
        }
        return hp;
    }

    /**
     * Replays a buff expression that was reserved because a gem was applied while no sprite
     * existed.
     */
    public void setSprite(CSW2SITree sprite) {
        this.sprite = sprite;
        if(buffExpressionReservation) {
            sprite.expressBuff();
        }
    }

    @Override
    public void setModelPosition(CSMapData mapData, int positionX, int positionY) {
        super.setModelPosition(mapData, positionX, positionY);
        if(state == CS_TREE_STATE.NONEXISTENT) {
            state = CS_TREE_STATE.GROWTH;
        }
        spaces.clear();
        for(int i = 0; i < staticData.cm.length; ++i) {
            try {
                spaces.add(mapData.spaceMatrix[staticData.cm[i][0] + positionX][staticData.cm[i][1] + positionY].chargeNutrient());
            } catch(ArrayIndexOutOfBoundsException e) {

            }
        }
    }

    @Override
    public byte[][] getArea() {
        return staticData.cm;
    }

    @Override
    public int getMaxHp() {
        return staticData.ocArmor.maxHP;
    }

    public CS_TREE_STATE getState() {
        return state;
    }

    /**
     * Returns oxygen, which stays unchanged on ticks where the tree starves or is already adult.
     */
    public float growth() {
        int i;
        // A space qualifies only with strictly more nutrient than the consumption amount, so a
        // space holding exactly that amount is passed over.
        for(i = 0; i < spaces.size(); ++i) { // 만약 영양분 공급기관의 하나인 space 에서 영양분을 제공받을 수 없다면 피해를 받아 고사합니다.
            if (spaces.get(i).getNutrient() > staticData.nutrientConsumption) {
                spaces.get(i).increaseNutrient(-staticData.nutrientConsumption);
                break;
            }
        }
        // i equals the size when no space fed the tree, including when spaces is empty; the tree
        // then loses 1 HP and does not grow.
        if(i == spaces.size()) {
            increaseHp(-1);
        } else {
            if(state != CS_TREE_STATE.ADULT && growthFrame < staticData.growthTime) {
                // Example: growthTime 100 and an acceleration of 2 give a growthRate of 0.5 after
                // 25 ticks, so scaleRate becomes 0.75.
                growthFrame += growthAccelerationRate * 1f;
                growthRate = growthFrame / staticData.growthTime;
                if(growthRate >= 1f) {
                    growthRate = 1f;
                    growthFrame = 0f; /** 번식 타이머 사용을 위한 초기화 */
                    state = CS_TREE_STATE.ADULT;
                }
                // Scale rises linearly from 0.5 to 1.0 as growthRate goes from 0 to 1.
                scaleRate = growthRate * 0.5f + 0.5f;
                oxygen = growthRate * staticData.oxygenProduce;

                // Example: maxHP 200, scaleRate 0.75 and accumulatedDamage 30 give hp 120. On the
                // tick that reaches ADULT, this call can already show smoke.
                setHp((int)((float)staticData.ocArmor.maxHP * scaleRate - accumulatedDamage)); // 성장하는 동안은 누적된 데미지를 적용하며 체력을 조정함.
                sprite.growth();
            } else {
                // Once adult, the timer counts up to propagationInterval, then resets and tries a
                // propagation.
                growthFrame += growthAccelerationRate * 1f;
                if(growthFrame >= staticData.propagationInterval) {
                    growthFrame = 0f;
                    playManager.propagation(this); /** 번식 시도*/
                }
            }
        }

        return oxygen;
    }
    @Override
    public float getDamage() {
        return 0;
    }

    @Override
    public float getTargetRange() {
        return 0;
    }

    /**
     * These rate getters return a constant 1f; damage, range and CPR return 0.
     */
    @Override
    public float getDIR() {
        return 1f;
    }

    @Override
    public float getHPIR() {
        return 1f;
    }
    @Override
    public float getAIR() {
        return 1f;
    }

    @Override
    public float getADIR() {
        return 1f;
    }

    @Override
    public float getTIR() {
        return 1f;
    }

    @Override
    public float getCPR() {
        return 0;
    }
    @Override
    public float getGAR() {
        return 1f;
    }

    /**
     * Divides out one gem's rate, with a floor of 1. Example: rates 1.5 and 2 give 3, and removing
     * the 1.5 gem leaves 2. It also cancels any pending buff expression.
     */
    @Override
    public void removeBuff(CSOGem buff) {
        growthAccelerationRate /= buff.growthAccelerationRate;
        if(growthAccelerationRate < 1f) {
            growthAccelerationRate = 1f;
        }

        if(buffExpressionReservation) {
            buffExpressionReservation = false;
        }
    }
    @Override
    public void setBuff(CSOGem buff) {
        growthAccelerationRate *= buff.growthAccelerationRate;
        try {
            sprite.expressBuff();
        } catch (NullPointerException e) {
            buffExpressionReservation = true;
        }
    }
    @Override
    public float getPhysicalDefense() {
        return staticData.ocArmor.physicalDefense;
    }
    @Override
    public float getHeatDefense() {
        return staticData.ocArmor.heatDefense;
    }

    @Override
    public float getWaveDefense() {
        return staticData.ocArmor.waveDefense;
    }

    @Override
    public float getToxicDefense() {
        return staticData.ocArmor.toxicDefense;
    }

    @Override
    public float getSlowdownDefense() {
        return staticData.ocArmor.slowdownDefense;
    }

    @Override
    void destroyRewardTo(CSW2MTower tower) {

    }

    @Override
    public boolean canProduceMetal() {
        return false;
    }

    @Override
    public int powerConsumption() {
        return 0;
    }

    @Override
    public int metalConsumption() {
        return 0;
    }

    /**
     * Returns the summed defense value taken directly from the armor data.
     */
    @Override
    public float getDefense() {
        return staticData.ocArmor.sumOfDefense;
    }

    @Override
    public boolean isInAir() {
        return false;
    }
}
