/*
 * Models one placed tower in the battle world: its power state, the buffs it gives and receives,
 * its targeting, barrel aiming and firing cycle, and its metal and power output. Firing runs as a
 * loop. A target is chosen with checkAvailableTargetAndPriority or kept with
 * hasAndAvailableTarget, the barrel turns with aimingTarget (or idles with stay), attackTarget
 * creates a pending bullet, shot releases it, and recoil refills recoilRate to 1 before the next
 * bullet. The state field gates all of this and decides whether this tower's buff is applied to
 * the models in buffModelList. Gems received from other models scale the rate fields by
 * multiplication, and removeBuff undoes them by division. setModelPosition fixes the barrel pivot,
 * the footprint tiles and the production values, so it has to run before the tower aims or checks
 * power.
 */
package kr.co.meldator.colonysweepers.model;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.ai.CSAIMovableObject;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSSpaceUnit;
import kr.co.meldator.colonysweepers.object.CSIFTower;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSW2OTower;
import kr.co.meldator.colonysweepers.object.CS_COLLISION_AREA_TYPE;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_TYPE;
import kr.co.meldator.colonysweepers.object.CS_WEAPON_ATTACK_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

public class CSW2MTower extends CSWorld2Model implements CSBuildable, CSResourceProducible, CSPowerRequired {
    /**
     * Lifecycle state. It starts as NONEXISTENT; only ON lets the tower aim, create bullets and
     * hand its buff to the models in buffModelList.
     */
    protected volatile CS_TOWER_STATE state;

    protected CSW2SITower sprite;

    /**
     * Selects the priority formula in checkAvailableTargetAndPriority. MANUAL makes the tower keep
     * its target after each shot.
     */
    private volatile CS_TARGETING_MODE targetingState;

    /**
     * Mode saved when MANUAL is entered, so hasAndAvailableTarget can restore it once the manual
     * target stops being valid.
     */
    private volatile CS_TARGETING_MODE tmpTargetingState;
    public CSWorld2Model target;
    /**
     * Fixed end point for WAVE bullets. It lies at target range along the cap direction and is
     * rebuilt by every setCapAngle call.
     */
    private CSPoint waveTarget;

    /**
     * Barrel pivot in view coordinates, set in setModelPosition. getAngleWithTarget measures
     * target angles from this point.
     */
    private float barrelRotateMiddleX;
    private float barrelRotateMiddleY;
    /**
     * Bullet created by attackTarget but not yet released by shot. While it is set, recoil makes
     * no progress and aimingTarget keeps turning the barrel.
     */
    private CSBullet prepareBullet;
    /**
     * Reload progress: 0 right after a shot, raised by recoil, and exactly 1 when the tower may
     * create the next bullet.
     */
    private float recoilRate;
    /**
     * Barrel limits relative to capAngle, set by setCapAngle to plus and minus half of
     * barrelRotationAngle; barrelRAngle is the current offset inside them.
     */
    private float maxRAngle;
    private float minRAngle;
    private float barrelRAngle;
    /**
     * Base direction in degrees, normalised by setCapAngle; the barrel's absolute angle is
     * capAngle plus barrelRAngle.
     */
    private float capAngle;
    private float aimingAngle;
    /**
     * Desired barrel offset relative to capAngle, wrapped into about -180..180 so the barrel turns
     * the short way.
     */
    private float aimingRAngle;
    /**
     * Frames the idle sweep in stay waits before it picks a new random aim; it is reset to 30..59.
     */
    private int stayFrame;
    /**
     * Each smoke effect is shown at most once: the first below 60% HP, the second below 30%.
     */
    private boolean firstSmoke;
    private boolean secondSmoke;
    public int lastShotFrame;
    /**
     * Shots still left in the current burst, counted down by attackTarget.
     */
    private float remainConsecutiveShot;
    /**
     * Barrel used for the next bullet's muzzle position, 1 or 2. shot flips it only on twin-barrel
     * towers.
     */
    private int barrelNum;
    private final boolean isSingleSideBarrel;
    private final boolean isSingleBarrel;
    private boolean isSupplyPower;

    /**
     * Target position at which the barrel was last found on target; aimingTarget returns at once
     * while the target stays there. The value -1 clears it.
     */
    private CSPoint lastAimingPoint;
    /**
     * Target position for which aimingAngle was last computed, so the trigonometry runs only when
     * the target moves.
     */
    private CSPoint lastAnglePoint;

    /**
     * Current maximum HP, which is the card's maximum HP times hpIncreaseRate.
     */
    private int maxHP;
    /**
     * Multipliers that start from the card's values; setBuff multiplies them, and removeBuff
     * divides and clamps them back to the card's values.
     */
    private float damageIncreaseRate;
    private float hpIncreaseRate;
    private float armorIncreaseRate;
    private float attackDelayIncreaseRate;
    private float targetRangeIncreaseRate;
    private float criticalIncreaseRate;

    public final CSW2OTower staticData;
    public final CSUDTowerCard userData;
    public final boolean userConstruct;

    /**
     * Models that receive this tower's card buff while it is ON; the list never holds the same
     * model twice.
     */
    private ArrayList<CSWorld2Model> buffModelList;
    /**
     * Map tiles under the tower's footprint, collected in setModelPosition and checked for power
     * supply.
     */
    private ArrayList<CSSpaceUnit> tileArray;
    public float metalProduction;
    public float powerProdution;

    private CSTowerModelInfo info;
    /**
     * Metal upgrade level: 0 for towers that cannot produce metal, otherwise 1 to 3.
     */
    private int metalLevel;

    private final boolean hasRecoil;
    /**
     * True while more shots remain in the current burst; recoil then uses the shorter burst delay,
     * and shot keeps the target.
     */
    private boolean inConsecutiveRecoil;
    private boolean isSold;

    /**
     * Builds the model from a tower card; object must hold a CSW2OTower, since it is cast without
     * a check. HP starts full at the card's maximum.
     */
    public CSW2MTower(CSUDTowerCard towerCard, boolean userConstruct) {
        super(towerCard.getTowerObject());
        this.userData = towerCard;
        this.userConstruct = userConstruct;
        this.staticData = (CSW2OTower) object;

        state = CS_TOWER_STATE.NONEXISTENT;
        targetingState = CS_TARGETING_MODE.SHORTEST_SHIP;
        barrelNum = 1;
        isSingleSideBarrel = ((CSIFTower) staticData.imageForm).isSingleSideBarrel;
        isSingleBarrel = ((CSIFTower) staticData.imageForm).isSingleBarrel;
        lastAimingPoint = new CSPoint(viewMiddleX, viewMiddleY);
        lastAnglePoint = new CSPoint(viewMiddleX, viewMiddleY);
        maxHP = (int) userData.getMaxHP();
        hp = maxHP;

        damageIncreaseRate = userData.getDamageIncreaseRate();
        hpIncreaseRate = userData.getHpIncreaseRate();
        armorIncreaseRate = userData.getArmorIncreaseRate();
        attackDelayIncreaseRate = userData.getAttackDelayIncreaseRate();
        targetRangeIncreaseRate = userData.getTargetRangeIncreaseRate();
        // The card's critical rate plus the gem critical rate; removeBuff uses the same sum as its
        // floor.
        criticalIncreaseRate = userData.getCriticalIncreaseRate() + userData.getGemCriticalIncreaseRate();

        buffModelList = new ArrayList<CSWorld2Model>();
        tileArray = new ArrayList<CSSpaceUnit>();
        info = new CSTowerModelInfo();

        if (canProduceMetal()) {
            metalLevel = 1;
        }

        this.visible = true;

        this.hasRecoil = ((CSIFTower) staticData.imageForm).hasRecoil();
        inConsecutiveRecoil = false;
        recoilRate = 1f;

        // DESTRUCT towers cannot be damaged; isAvailableTarget also limits them to targets on
        // their own highland level.
        if (staticData.towerType == CS_TOWER_TYPE.DESTRUCT) {
            setUnbeatable(true);
        }
    }

    @Override
    CSWorld2SpriteInterface getSprite() {
        return sprite;
    }

    @Override
    public boolean requirePower() {
        return staticData.operatingPowerConsumption > 0.0f;
    }

    public void setSprite(CSW2SITower sprite) {
        this.sprite = sprite;
    }

    /**
     * Adds the same 90 degree offset that is passed to ratateBarrel, so the view angle matches the
     * barrel sprite's rotation.
     */
    @Override
    public float getViewAngle() {
        return capAngle + 90;
    }

    @Override
    public float getRotateRange() {
        return staticData.barrelRotationAngle;
    }

    @Override
    public boolean hasPowerArea() {
        return staticData.ocProduction.powerArea != CS_COLLISION_AREA_TYPE.NONE;
    }

    /**
     * Places the tower, then reads the tiles of its footprint: the offsets in cm are added to (x,
     * y). Magnetic values are multiplied and metal values are summed. For example, two tiles with
     * magnetic 1.2 and 0.5 give 0.6, and metal 2 and 3 gives 5. Cells outside spaceMatrix are
     * skipped and add nothing.
     */
    @Override
    public void setModelPosition(CSMapData mapData, int x, int y) {
        super.setModelPosition(mapData, x, y);
        barrelRotateMiddleX = viewX + ((CSIFTower) staticData.imageForm).getLocalBarrelRotateMiddleX();
        barrelRotateMiddleY = viewY + ((CSIFTower) staticData.imageForm).getLocalBarrelRotateMiddleY();

        float magnetic = 1.0f;
        float metal = 0.0f;
        for (int i = 0; i < staticData.cm.length; i++) {
            try {
                magnetic *= mapData.spaceMatrix[staticData.cm[i][0] + x][staticData.cm[i][1] + y].getMagnetic();
                metal += mapData.spaceMatrix[staticData.cm[i][0] + x][staticData.cm[i][1] + y].getMetal();
                tileArray.add(mapData.spaceMatrix[staticData.cm[i][0] + x][staticData.cm[i][1] + y]);
            } catch (ArrayIndexOutOfBoundsException e) {
            }
        }

        powerProdution = userData.getPowerProduction() * magnetic;
        metalProduction = userData.getMetalProductionRate() * metal;

        // Needs tileArray to be filled, so it must follow the loop above.
        checkPowerSupply();

        // This raises the range rate by 9.5%; getTargetRange takes its square root, while the
        // targeting checks use the rate as it is.
        if (onHighland)
            targetRangeIncreaseRate *= 1.095F;

        // The sprite is dereferenced here, so setSprite must be called before placement.
        if (canProduceMetal()) {
            sprite.expressLevel(metalLevel);
        }
    }

    @Override
    public float getPowerProduction() {
        return powerProdution;
    }

    @Override
    public byte[][] getArea() {
        return staticData.cm;
    }

    /**
     * The checks are chained with else-if, so one call shows at most one smoke effect. With maxHP
     * 100, a drop straight to 20 shows the first smoke now and the second only on a later call. An
     * hp of 0 skips the first branch but can still trigger the second.
     */
    @Override
    public void setHp(int hp) {
        super.setHp(hp);
        if (!firstSmoke && hp != 0 && hp < maxHP * 0.6F) {
            firstSmoke = true;
            sprite.displaySmoke();
        } else if (!secondSmoke && hp < maxHP * 0.3F) {
            secondSmoke = true;
            sprite.displaySmoke();
        }
    }

    /**
     * Same smoke thresholds as setHp, applied after the parent class has changed hp; returns the
     * new hp.
     */
    @Override
    public float increaseHp(int value) {
        super.increaseHp(value);
        if (hp != 0 && hp < maxHP * 0.6F && !firstSmoke) {
            firstSmoke = true;
            sprite.displaySmoke();
        } else if (hp < maxHP * 0.3F && !secondSmoke) {
            secondSmoke = true;
            sprite.displaySmoke();
        }

        return hp;
    }

    /**
     * The buff is applied at once only while the tower is ON; otherwise onTower applies it to the
     * whole list later.
     */
    public void addToBuffList(CSWorld2Model model) {
        if (!buffModelList.contains(model)) {
            buffModelList.add(model);
            if (this.state == CS_TOWER_STATE.ON) {
                model.setBuff(userData.getBuff());
            }
        }
    }

    /**
     * The buff is taken back only if the tower is ON, because only an ON tower has applied it.
     */
    public void removeFromBuffList(CSWorld2Model model) {
        if (buffModelList.contains(model)) {
            buffModelList.remove(model);
            if (this.state == CS_TOWER_STATE.ON) {
                model.removeBuff(userData.getBuff());
            }
        }
    }

    public CS_TOWER_STATE getState() {
        return state;
    }

    /**
     * Checks whether the current target is still valid. An invalid target is dropped, and a MANUAL
     * mode falls back to the saved mode, so the next selection uses the normal priority rules.
     * Returns false when there is no target.
     */
    public boolean hasAndAvailableTarget() {
        boolean result = false;

        if (target != null) {
            if (!isAvailableTarget(target)) {
                if (targetingState == CS_TARGETING_MODE.MANUAL) {
                    targetingState = tmpTargetingState;
                    notifyFactorChanged();
                }

                target = null;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * A target is valid when it is alive and of a kind the weapon can hit (air or land). DESTRUCT
     * towers also need the target on their own highland level. The centre-to-centre distance must
     * be at least the minimum range, and the close distance at most the range times the rate. The
     * angle to the target must also lie within maxRAngle of capAngle. For example, cap 350 and
     * target angle 10 give abs 340, which folds to 20.
     */
    public boolean isAvailableTarget(CSWorld2Model target) {
        boolean result = false;

        if (!target.isDestroy &&
                (!target.isInAir() || staticData.ocWeapon.airAttack) &&
                (target.isInAir() || staticData.ocWeapon.landAttack) &&
                (staticData.towerType != CS_TOWER_TYPE.DESTRUCT || onHighland == target.onHighland)) {
            float distance = getViewCloseDistanceWith(target);
            if ((float) Math.hypot(viewMiddleX - target.viewMiddleX, viewMiddleY - target.viewMiddleY) >= staticData.ocWeapon.minimumAttackRange &&
                    distance <= userData.getTargetRange() * targetRangeIncreaseRate) {

                float rAngleWithTarget = Math.abs(getAngleWith(target) - capAngle);
                rAngleWithTarget = Math.min(rAngleWithTarget, 360 - rAngleWithTarget);
                if (rAngleWithTarget <= maxRAngle) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Only the angle part of isAvailableTarget, with the same wrap-around fold.
     */
    public boolean isInsideAngle(CSWorld2Model target) {
        float rAngleWithTarget = Math.abs(getAngleWith(target) - capAngle);
        rAngleWithTarget = Math.min(rAngleWithTarget, 360 - rAngleWithTarget);
        return rAngleWithTarget <= maxRAngle;
    }

    /**
     * Applies the same checks as isAvailableTarget and returns 0 when any of them fails; MANUAL
     * mode also returns 0 because no case sets it. Each formula grows as the target becomes more
     * desirable. For example, LEAST_HP gives 1/(hp+1)+1, so hp 9 gives 1.1 and hp 0 gives 2.
     */
    public float checkAvailableTargetAndPriority(CSWorld2Model target) {
        float priority = 0;

        if (!target.isDestroy &&
                (!target.isInAir() || staticData.ocWeapon.airAttack) &&
                (target.isInAir() || staticData.ocWeapon.landAttack) &&
                (staticData.towerType != CS_TOWER_TYPE.DESTRUCT || onHighland == target.onHighland)) {
            float distance = getViewCloseDistanceWith(target);
            if ((float) Math.hypot(viewMiddleX - target.viewMiddleX, viewMiddleY - target.viewMiddleY) >= staticData.ocWeapon.minimumAttackRange &&
                    distance <= userData.getTargetRange() * targetRangeIncreaseRate) {

                float rAngleWithTarget = Math.abs(getAngleWith(target) - capAngle);
                rAngleWithTarget = Math.min(rAngleWithTarget, 360 - rAngleWithTarget);
                if (rAngleWithTarget <= maxRAngle) {
                    switch (targetingState) {
                        case LEAST_HP:
                            priority = 1.0f / (target.getHp() + 1.0f) + 1.0f;
                            break;

                        case LARGEST_HP:
                            priority = target.getHp() + 1.0f;
                            break;

                        case STRONGEST_ENEMY:
                            priority = target.getDamage() + 1.0f;
                            break;

                        case LONGEST_DISTANCE:
                            priority = distance + 1.0f;
                            break;

                        // Non-enemies get 1. Air enemies score by their distance to the ship in
                        // steps of 24: a distance of 48 gives 1/2+1 = 1.5. Ground enemies score by
                        // their route depth to the destination: depth 3 gives 1/4+1 = 1.25. Only
                        // ground ENEMY targets are cast to CSW2MEnemy.
                        case SHORTEST_SHIP:
                            if (target.object.type != CS_OBJECT_TYPE.ENEMY)
                                priority = 1.0f;
                            else if (target.isInAir())
                                priority = 1.0f / (target.getViewCloseDistanceWith(playManager.getShip()) / 24f) + 1f;
                            else
                                priority = 1.0f / (((CSW2MEnemy) target).route.getDepthToDestination(target.modelX, target.modelY) + 1) + 1f;
                            break;
                    }
                }
            }
        }

        return priority;
    }

    /**
     * Idle sweep for rotating barrels, turning at half the aiming speed and clamped to the barrel
     * limits. Once the barrel reaches its aim, stayFrame counts down, and then a random new offset
     * between minRAngle and maxRAngle is chosen.
     */
    public void stay() {
        if (staticData.isBarrelRotation) {
            if (aimingRAngle > barrelRAngle) {
                barrelRAngle += staticData.barrelRotationSpeed / 2;
                if (barrelRAngle > maxRAngle) {
                    barrelRAngle = maxRAngle;
                }

                if (barrelRAngle > aimingRAngle) {
                    sprite.ratateBarrel(((barrelRAngle = aimingRAngle) + capAngle + 360) % 360 + 90.0f);
                } else {
                    sprite.ratateBarrel((barrelRAngle + capAngle + 360) % 360 + 90.0f);
                }
            } else if (aimingRAngle < barrelRAngle) {
                barrelRAngle -= staticData.barrelRotationSpeed / 2;
                if (barrelRAngle < minRAngle) {
                    barrelRAngle = minRAngle;
                }

                if (barrelRAngle < aimingRAngle) {
                    sprite.ratateBarrel(((barrelRAngle = aimingRAngle) + capAngle + 360) % 360 + 90.0f);
                } else {
                    sprite.ratateBarrel((barrelRAngle + capAngle + 360) % 360 + 90.0f);
                }
            } else {
                if (--stayFrame < 0) {
                    stayFrame = 30 + (int) (Math.random() * 30);
                    aimingRAngle = minRAngle + (float) (Math.random() * (maxRAngle - minRAngle));
                    // A full-circle barrel has no fixed limits. The current offset is folded into
                    // capAngle (setCapAngle resets barrelRAngle to 0), and the new aim is
                    // re-expressed relative to that cap.
                    if (staticData.barrelRotationAngle >= 360) {
                        aimingRAngle -= barrelRAngle;

                        if (aimingRAngle > 180) {
                            aimingRAngle -= 360;
                        } else if (aimingRAngle < -180) {
                            aimingRAngle += 360;
                        }

                        setCapAngle(capAngle + barrelRAngle);
                    }

                    // Clears both caches so the next aimingTarget call recomputes the angle after
                    // the idle movement.
                    lastAimingPoint.x = lastAimingPoint.y = -1;
                    lastAnglePoint.x = lastAnglePoint.y = -1;
                }
            }
        }
    }

    /**
     * Turns the barrel one step toward the target and returns true once it points at it. target
     * must be non-null. It returns false when the tower is not ON, or when it is reloading with no
     * pending bullet. Towers with a fixed barrel always count as aimed.
     */
    public boolean aimingTarget() {
        float maxRAngle, minRAngle;

        if (state != CS_TOWER_STATE.ON) {
            return false;
        }

        if (recoilRate < 1f && prepareBullet == null) {
            return false;
        }

        if (!staticData.isBarrelRotation) {
            return true;
        }

        if (lastAimingPoint.x == target.viewMiddleX && lastAimingPoint.y == target.viewMiddleY) {
            return true;
        }

        lastAimingPoint.x = lastAimingPoint.y = -1;

        // These locals shadow the fields. A single-side barrel may swing through the full
        // -180..180, while others stay inside their cap limits.
        if (isSingleSideBarrel) {
            maxRAngle = 180f;
            minRAngle = -180f;
        } else {
            maxRAngle = this.maxRAngle;
            minRAngle = this.minRAngle;
        }

        if (lastAnglePoint.x != target.viewMiddleX || lastAnglePoint.y != target.viewMiddleY) {
            aimingAngle = getAngleWithTarget(target);
            if (isSingleSideBarrel) {
                // A single-side barrel's muzzle sits off the barrel axis by muzzle1DX. The aim is
                // corrected by asin(offset / distance): an offset of 10 at distance 20 takes off
                // 30 degrees.
                aimingAngle -= (float) Math.toDegrees(Math.asin(Math.abs(((CSIFTower) staticData.imageForm).muzzle1DX) / (float) Math.hypot(viewMiddleX - target.viewMiddleX, viewMiddleY - target.viewMiddleY)));
                if (aimingAngle < 0) {
                    aimingAngle += 0f;
                }
            }

            aimingRAngle = aimingAngle - capAngle;

            // Wraps the offset for the short turn. For example, aim 10 with cap 350 gives -340,
            // which becomes 20.
            if (aimingRAngle > 180) {
                aimingRAngle -= 360;
            } else if (aimingRAngle < -180) {
                aimingRAngle += 360;
            }

            // A full-circle barrel is rebased as in stay: the offset becomes relative to the
            // current barrel direction, and capAngle absorbs barrelRAngle.
            if (staticData.barrelRotationAngle >= 360) {
                aimingRAngle -= barrelRAngle;

                if (aimingRAngle > 180) {
                    aimingRAngle -= 360;
                } else if (aimingRAngle < -180) {
                    aimingRAngle += 360;
                }

                setCapAngle(capAngle + barrelRAngle);
            }

            lastAnglePoint.x = target.viewMiddleX;
            lastAnglePoint.y = target.viewMiddleY;
        }

        // Moves by barrelRotationSpeed per call and snaps to the aim when it would overshoot. With
        // offset 0, aim 25 and speed 10, the calls reach 10 and 20 (returning false), then snap to
        // 25 and return true.
        if (aimingRAngle > barrelRAngle) {
            barrelRAngle += staticData.barrelRotationSpeed;
            if (barrelRAngle > maxRAngle) {
                barrelRAngle = maxRAngle;
            }

            if (barrelRAngle > aimingRAngle) {
                sprite.ratateBarrel(((barrelRAngle = aimingRAngle) + capAngle + 360) % 360 + 90.0f);
                lastAimingPoint.x = target.viewMiddleX;
                lastAimingPoint.y = target.viewMiddleY;
                return true;
            } else {
                sprite.ratateBarrel((barrelRAngle + capAngle + 360) % 360 + 90.0f);
                return false;
            }
        } else if (aimingRAngle < barrelRAngle) {
            barrelRAngle -= staticData.barrelRotationSpeed;
            if (barrelRAngle < minRAngle) {
                barrelRAngle = minRAngle;
            }

            if (barrelRAngle < aimingRAngle) {
                sprite.ratateBarrel(((barrelRAngle = aimingRAngle) + capAngle + 360) % 360 + 90.0f);
                lastAimingPoint.x = target.viewMiddleX;
                lastAimingPoint.y = target.viewMiddleY;
                return true;
            } else {
                sprite.ratateBarrel((barrelRAngle + capAngle + 360) % 360 + 90.0f);
                return false;
            }
        } else {
            lastAimingPoint.x = target.viewMiddleX;
            lastAimingPoint.y = target.viewMiddleY;
            return true;
        }
    }

    /**
     * Creates the pending bullet only when the tower is ON, has no pending bullet and is fully
     * reloaded, and returns it; otherwise it returns null. If the full attack delay has passed
     * since the last shot, the burst is reset. For example, delay 30, rate 0.8 and slowrate 1 give
     * a delay of 24 frames.
     */
    public CSBullet attackTarget(int frame) {
        CSBullet retBullet = null;

        if (state == CS_TOWER_STATE.ON) {
            if (prepareBullet == null) {
                if (recoilRate >= 1f) {
                    if (playManager.getFrame() - lastShotFrame >= userData.getAttackDelay() * attackDelayIncreaseRate * slowrate) {
                        this.remainConsecutiveShot = 0;
                    }

                    // A new burst starts at consecutiveShotCount. With a count of 3,
                    // remainConsecutiveShot goes 2, 1, 0 over three shots, so inConsecutiveRecoil
                    // is true, true, then false.
                    if (this.remainConsecutiveShot <= 0) {
                        this.remainConsecutiveShot = staticData.ocWeapon.consecutiveShotCount;
                    }

                    if ((--this.remainConsecutiveShot) <= 0) {
                        this.inConsecutiveRecoil = false;
                    } else {
                        this.inConsecutiveRecoil = true;
                    }

                    // WAVE bullets fly to the fixed waveTarget built in setCapAngle; other bullets
                    // take only the muzzle position.
                    if (staticData.ocWeapon.attackType == CS_WEAPON_ATTACK_TYPE.WAVE) {
                        retBullet = new CSBullet(this,
                                target,
                                staticData.ocWeapon.bulletType,
                                getViewPointOfMuzzle(barrelNum),
                                waveTarget);
                    } else {
                        retBullet = new CSBullet(this,
                                target,
                                staticData.ocWeapon.bulletType,
                                getViewPointOfMuzzle(barrelNum));
                    }

                    prepareBullet = retBullet;
                }
            } else if (staticData.isBarrelRotation) {
                prepareBullet.updateSource(getViewPointOfMuzzle(barrelNum));
            }
        }

        return retBullet;
    }

    /**
     * Releases the pending bullet if playManager allows another shot. It swaps barrels on
     * twin-barrel towers and starts reloading from 0. lastShotFrame is stamped so attackTarget and
     * recoil can measure the attack delay. If the shot is refused, the pending bullet is dropped,
     * the target is cleared unless the mode is MANUAL, and false is returned.
     */
    boolean shot() {
        boolean result = true;

        if (playManager.checkAndDecreaseShotable(this)) {
            if (!isSingleBarrel) {
                if (barrelNum == 1) {
                    barrelNum = 2;
                } else {
                    barrelNum = 1;
                }
            }

            this.prepareBullet = null;
            this.recoilRate = 0f;

            //the target is kept during a consecutive burst
            if (targetingState != CS_TARGETING_MODE.MANUAL &&
                    !this.inConsecutiveRecoil) {
                target = null;
            }

            sprite.shot(barrelNum);

            //these towers hide their cap while firing
            switch (staticData.id) {
                case 45:
                case 72:
                case 89:
                    sprite.setVisibleCap(false);
                    break;
            }

            lastShotFrame = playManager.getFrame();
        } else {
            destroyPrepareBullet();

            if (targetingState != CS_TARGETING_MODE.MANUAL) {
                target = null;
            }

            result = false;
        }

        return result;
    }

    /**
     * Normalises the angle: one +360 for negatives and modulo 360 above 359, so -30 becomes 330
     * and 370 becomes 10. It then centres the barrel on the cap and sets symmetric limits; a 120
     * degree rotation angle gives -60..60.
     */
    public void setCapAngle(float angle) {
        if (angle < 0) {
            angle += 360;
        }

        if (angle > 359)
            angle %= 360;

        capAngle = angle;
        barrelRAngle = 0;
        minRAngle = -staticData.barrelRotationAngle / 2f;
        maxRAngle = staticData.barrelRotationAngle / 2f;

        if (staticData.ocWeapon.attackType == CS_WEAPON_ATTACK_TYPE.WAVE) {
            // A vector as long as the target range, turned to the cap angle and anchored at the
            // barrel pivot. It is converted from local to view coordinates by adding viewX and
            // viewY.
            CSVector v = new CSVector(0f, getTargetRange()).setAngle(angle);
            waveTarget = new CSPoint(v.x + ((CSIFTower) staticData.imageForm).getLocalBarrelRotateMiddleX(),
                    v.y + ((CSIFTower) staticData.imageForm).getLocalBarrelRotateMiddleY());
            waveTarget.x += viewX;
            waveTarget.y += viewY;
        }
    }

    /**
     * Asks the image form for the muzzle at the barrel's absolute angle (cap plus offset, kept in
     * 0..360), then shifts it from local to view coordinates.
     */
    public CSPoint getViewPointOfMuzzle(int barrelNum) {
        CSPoint p = object.imageForm.getMuzzlePosition(barrelNum, (barrelRAngle + capAngle + 360) % 360);
        p.x += viewX;
        p.y += viewY;
        return p;
    }

    /**
     * Angle measured from the barrel pivot to the target's centre; aimingTarget uses it, while the
     * range checks use getAngleWith.
     */
    public float getAngleWithTarget(CSWorld2Model model) {
        return new CSVector(barrelRotateMiddleX, barrelRotateMiddleY, model.viewMiddleX, model.viewMiddleY).getAngle();
    }

    /**
     * Offsets the power-area image from the tower centre by 12 per unit of the area's width and
     * height; an area 3 wide starts 36 to the left.
     */
    @Override
    public CSPoint getPowerSpreadImagePosition() {
        return new CSPoint(viewMiddleX - (staticData.ocProduction.powerArea.width * 12), viewMiddleY + (staticData.ocProduction.powerArea.height * 12));
    }

    /**
     * Same offset for a free position (x, y), shifted first by 12 per unit of the tower's own
     * collision size.
     */
    @Override
    public CSPoint getPowerSpreadImagePosition(float x, float y) {
        return new CSPoint(object.imageForm.collisionType.width * 12 + x - (staticData.ocProduction.powerArea.width * 12),
                y - object.imageForm.collisionType.height * 12 + (staticData.ocProduction.powerArea.height * 12));
    }

    /**
     * The image name is the lowercase name of the power area type.
     */
    @Override
    public String getPowerSpreadImageName() {
        return "w2/map/" + staticData.ocProduction.powerArea.toString().toLowerCase() + ".png";
    }

    @Override
    public int getMaxHp() {
        return maxHP;
    }

    /**
     * Turns a tower that is not ON into ON and applies its buff to every model in buffModelList,
     * returning true. This happens when the tower is powered, or when it is already in NO_POWER,
     * in which case supply is not checked again. Otherwise it enters NO_POWER and returns false.
     * An ON tower is left unchanged.
     */
    public boolean onTower() {
        boolean result = false;

        if (state != CS_TOWER_STATE.ON) {
            if (isSupplyPower() || state == CS_TOWER_STATE.NO_POWER) {
                for (CSWorld2Model model : buffModelList) {
                    model.setBuff(userData.getBuff());
                }

                state = CS_TOWER_STATE.ON;
                notifyFactorChanged();
                sprite.setOnLight();
                return true;
            } else {
                state = CS_TOWER_STATE.NO_POWER;
                notifyFactorChanged();
                sprite.expressNoPower();
            }
        }

        return result;
    }

    /**
     * Only the ON to OFF change returns true; it also takes back the buff and drops any pending
     * bullet. NO_POWER to OFF returns false, since nothing was applied in that state.
     */
    public boolean offTower() {
        boolean result = false;

        if (state == CS_TOWER_STATE.ON) {
            for (CSWorld2Model model : buffModelList) {
                model.removeBuff(userData.getBuff());
            }

            state = CS_TOWER_STATE.OFF;
            notifyFactorChanged();
            sprite.setOffLight();

            destroyPrepareBullet();
            return true;
        } else if (state == CS_TOWER_STATE.NO_POWER) {
            state = CS_TOWER_STATE.OFF;
            notifyFactorChanged();
            sprite.setOffLight();
        }

        return result;
    }

    /**
     * Demotes an ON tower to NO_POWER once its supply is gone, with the same clean-up as turning
     * it off.
     */
    public boolean noPowerTower() {
        if (!isSupplyPower() && state == CS_TOWER_STATE.ON) {
            for (CSWorld2Model model : buffModelList) {
                model.removeBuff(userData.getBuff());
            }

            state = CS_TOWER_STATE.NO_POWER;
            notifyFactorChanged();
            sprite.expressNoPower();

            destroyPrepareBullet();
            return true;
        }

        return false;
    }

    /**
     * Ignored unless the tower is ON. The previous mode is saved only on the first switch, so
     * repeated manual picks do not store MANUAL as the mode to restore.
     */
    public void setManual(CSWorld2Model target) {
        if (state == CS_TOWER_STATE.ON) {
            this.target = target;
            if (targetingState != CS_TARGETING_MODE.MANUAL) {
                tmpTargetingState = targetingState;
                targetingState = CS_TARGETING_MODE.MANUAL;
                notifyFactorChanged();
            }
        }
    }

    /**
     * Clearing the target makes the next selection use the new priority formula at once.
     */
    public void setTargetingMode(CS_TARGETING_MODE mode) {
        if (state == CS_TOWER_STATE.ON) {
            target = null;
            targetingState = mode;
            notifyFactorChanged();
        }
    }

    /**
     * False for configurations with a full 360 degree range turned 180 per step, and for those
     * with neither range nor speed.
     */
    public boolean isPossibleRotateBarrel() {
        return !((staticData.barrelRotationAngle == 360 && staticData.barrelRotationSpeed == 180) ||
                (staticData.barrelRotationAngle == 0 && staticData.barrelRotationSpeed == 0));
    }

    public boolean isPossibleOnOff() {
        return staticData.towerType != CS_TOWER_TYPE.WALL;
    }

    public boolean isPossibleAttack() {
        return staticData.ocWeapon.attackType != CS_WEAPON_ATTACK_TYPE.NONE &&
                staticData.ocWeapon.attackType != CS_WEAPON_ATTACK_TYPE.DESTRUCT;
    }

    public CS_TARGETING_MODE getTargetingState() {
        return targetingState;
    }

    /**
     * Rolls a new critical check on every call, so each read may differ. For example, a rate of
     * 0.15 doubles the damage about 15% of the time.
     */
    @Override
    public float getDamage() {
        return (Math.random() < criticalIncreaseRate ? userData.getDamage() * damageIncreaseRate * 2 : userData.getDamage() * damageIncreaseRate);
    }

    /**
     * Range grows with the square root of the rate: a rate of 1.21 gives 1.1 times the card range.
     */
    @Override
    public float getTargetRange() {
        return userData.getTargetRange() * (float) Math.sqrt((double) targetRangeIncreaseRate);
    }

    /**
     * Shots per 30 frames, cut to two decimals: delay 7 with unit rates gives 4.2857, shown as
     * 4.28.
     */
    public float getAttackSpeed() {
        return (int) (30f / (userData.getAttackDelay() * attackDelayIncreaseRate * slowrate) * 100) / 100f;
    }

    @Override
    public void onDestroy() {
        // The guard makes sure the wreckage is added only once.
        if (!isDestroy) {
            super.onDestroy();
            sprite.expressDestroy();
            playManager.addTowerWreckage(this);
        }
    }

    /**
     * Marks the tower destroyed without calling onDestroy, leaving removal to reservationDestroy.
     * isSold tells a sale apart from a destruction. Returns false if the tower was already
     * destroyed.
     */
    public boolean onSell() {
        boolean result = true;

        if (!isDestroy) {
            isDestroy = true;
            isSold = true;
            sprite.expressSell();
            playManager.addTowerWreckage(this);
            playManager.reservationDestroy(this);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public float getDIR() {
        return damageIncreaseRate;
    }

    @Override
    public float getHPIR() {
        return hpIncreaseRate;
    }

    @Override
    public float getAIR() {
        return armorIncreaseRate;
    }

    @Override
    public float getADIR() {
        return attackDelayIncreaseRate;
    }

    @Override
    public float getTIR() {
        return targetRangeIncreaseRate;
    }

    @Override
    public float getCPR() {
        return criticalIncreaseRate;
    }

    @Override
    public float getGAR() {
        return 1.0f;
    }

    /**
     * Reverses setBuff by dividing, with each rate clamped back to the card's value. The attack
     * delay rate is clamped from above, since a lower delay is the buff. The critical rate is
     * additive, so it is subtracted.
     */
    @Override
    void removeBuff(CSOGem buff) {
        damageIncreaseRate /= buff.damageIncreaseRate;
        if (damageIncreaseRate < userData.getDamageIncreaseRate()) {
            damageIncreaseRate = userData.getDamageIncreaseRate();
        }

        // HP keeps its proportion of the new maximum. For example, 60 of 120 is a ratio of 0.5;
        // when the maximum drops to 100, hp becomes 50 (truncated to int).
        float hpRate = (float) hp / maxHP;

        hpIncreaseRate /= buff.hpIncreaseRate;
        if (hpIncreaseRate < userData.getHpIncreaseRate()) {
            hpIncreaseRate = userData.getHpIncreaseRate();
        }

        maxHP = (int) (userData.getMaxHP() * hpIncreaseRate);
        hp = (int) (maxHP * hpRate);

        armorIncreaseRate /= buff.armorIncreaseRate;
        if (armorIncreaseRate < userData.getArmorIncreaseRate()) {
            armorIncreaseRate = userData.getArmorIncreaseRate();
        }

        attackDelayIncreaseRate /= buff.attackDelayIncreaseRate;
        if (attackDelayIncreaseRate > userData.getAttackDelayIncreaseRate()) {
            attackDelayIncreaseRate = userData.getAttackDelayIncreaseRate();
        }

        targetRangeIncreaseRate /= buff.targetRangeIncreaseRate;
        if (targetRangeIncreaseRate < userData.getTargetRangeIncreaseRate()) {
            targetRangeIncreaseRate = userData.getTargetRangeIncreaseRate();
        }

        criticalIncreaseRate -= buff.criticalIncreaseRate;
        if (criticalIncreaseRate < userData.getCriticalIncreaseRate() + userData.getGemCriticalIncreaseRate()) {
            criticalIncreaseRate = userData.getCriticalIncreaseRate() + userData.getGemCriticalIncreaseRate();
        }

        notifyFactorChanged();
    }

    /**
     * Multiplies each rate by the gem's factor and adds its critical rate. HP keeps its
     * proportion, so 50 of 100 with an HP factor of 1.2 becomes 60 of 120.
     */
    @Override
    void setBuff(CSOGem buff) {
        damageIncreaseRate *= buff.damageIncreaseRate;

        float hpRate = (float) hp / maxHP;
        hpIncreaseRate *= buff.hpIncreaseRate;
        maxHP = (int) (userData.getMaxHP() * hpIncreaseRate);
        hp = (int) (maxHP * hpRate);

        armorIncreaseRate *= buff.armorIncreaseRate;
        attackDelayIncreaseRate *= buff.attackDelayIncreaseRate;
        targetRangeIncreaseRate *= buff.targetRangeIncreaseRate;
        criticalIncreaseRate += buff.criticalIncreaseRate;

        _expressBuff(buff);
        notifyFactorChanged();
    }

    /**
     * Only for towers that consume power and are not yet supplied. The tower counts as supplied
     * only if every footprint tile is powered, and it notifies only when it becomes supplied. An
     * empty tileArray counts as supplied.
     */
    @Override
    public void checkPowerSupply() {
        if (requirePower() && !isSupplyPower) {
            isSupplyPower = true;
            for (CSSpaceUnit tile : tileArray) {
                if (!tile.isPowerSupplied()) {
                    isSupplyPower = false;
                    return;
                }
            }

            notifyFactorChanged();
        }
    }

    /**
     * For supplied towers that consume power: the first unpowered tile clears the flag and returns
     * before notifyFactorChanged; a notification happens only when every tile is still powered.
     */
    @Override
    public void checkNoPowerSupply() {
        if (requirePower() && isSupplyPower) {
            for (CSSpaceUnit tile : tileArray) {
                if (!tile.isPowerSupplied()) {
                    isSupplyPower = false;
                    return;
                }
            }
            notifyFactorChanged();
        }
    }

    /**
     * Towers that need no power always count as supplied.
     */
    public boolean isSupplyPower() {
        return isSupplyPower || !requirePower();
    }

    @Override
    public float getPhysicalDefense() {
        return userData.getPhysicalDefense() * armorIncreaseRate;
    }

    @Override
    public float getHeatDefense() {
        return userData.getHeatDefense() * armorIncreaseRate;
    }

    @Override
    public float getWaveDefense() {
        return userData.getWaveDefense() * armorIncreaseRate;
    }

    @Override
    public float getToxicDefense() {
        return userData.getToxicDefense() * armorIncreaseRate;
    }

    @Override
    public float getSlowdownDefense() {
        return userData.getSlowdownDefense() * armorIncreaseRate;
    }

    public CSTowerModelInfo getTowerModelInfo() {
        return info;
    }

    @Override
    void destroyRewardTo(CSW2MTower tower) {
    }

    /**
     * Experience is recorded only for towers the user built.
     */
    public void addExp(float exp) {
        if (userConstruct) {
            userData.increaseBattleExp(exp);
            playManager.expressEXP(this, (int) exp);
        }
    }

    @Override
    public boolean canProduceMetal() {
        return staticData.ocProduction.metalProductionRate > 0;
    }

    @Override
    public float getMetalProduction() {
        return metalProduction;
    }

    public int getMetalLevel() {
        return metalLevel;
    }

    /**
     * Each level multiplies production by 1.5, so a base of 2 gives 3 at level 2 and 4.5 at level
     * 3.
     */
    public void increaseMetalLevel() {
        if (canMetalLevelUp()) {
            metalLevel++;
            metalProduction *= 1.5F;
            sprite.expressLevel(metalLevel);
        }
    }

    /**
     * A metalLevel above 0 excludes towers that cannot produce metal; 3 is the highest level.
     */
    public boolean canMetalLevelUp() {
        return canProduceMetal() && metalLevel > 0 && metalLevel < 3.0F;
    }

    /**
     * The cost scales with the next level: a build cost of 10 at level 1 needs 20.
     */
    public int getLevelUpRequirePower() {
        return userData.getBuildPowerConsumption() * (metalLevel + 1);
    }

    public int getLevelUpRequireMetal() {
        return userData.getBuildMaterialConsumption() * (metalLevel + 1);
    }

    /**
     * Builds six flags in a fixed order (damage, HP, armor, attack delay, range, critical) for the
     * sprite. A flag is set only when the gem improves that stat and the tower actually uses it.
     * For attack delay, a factor below 1 is the improvement.
     */
    private void _expressBuff(CSOGem buff) {
        ArrayList<Boolean> buffs = new ArrayList<Boolean>(6);

        if (buff.damageIncreaseRate > 1 && staticData.ocWeapon.attackType != CS_WEAPON_ATTACK_TYPE.NONE) {
            buffs.add(true);
        } else {
            buffs.add(false);
        }

        if (buff.hpIncreaseRate > 1 && getHp() > 0) {
            buffs.add(true);
        } else {
            buffs.add(false);
        }

        if (buff.armorIncreaseRate > 1 && getDefense() > 0) {
            buffs.add(true);
        } else {
            buffs.add(false);
        }

        if (buff.attackDelayIncreaseRate < 1 && staticData.ocWeapon.attackType != CS_WEAPON_ATTACK_TYPE.NONE) {
            buffs.add(true);
        } else {
            buffs.add(false);
        }

        if (buff.targetRangeIncreaseRate > 1 && staticData.ocWeapon.attackType != CS_WEAPON_ATTACK_TYPE.NONE) {
            buffs.add(true);
        } else {
            buffs.add(false);
        }

        if (buff.criticalIncreaseRate > 0 && staticData.ocWeapon.attackType != CS_WEAPON_ATTACK_TYPE.NONE) {
            buffs.add(true);
        } else {
            buffs.add(false);
        }

        sprite.expressBuff(buffs);
    }

    @Override
    public CS_COLLISION_AREA_TYPE getPowerArea() {
        return staticData.ocProduction.powerArea;
    }

    public boolean isEnemyTower() {
        return staticData.isEnemyTower();
    }

    /**
     * Advances reloading after a shot and returns true when ready; it does nothing while a bullet
     * is pending. Once the full attack delay has passed, it jumps to 1 and resets the burst.
     * Otherwise it adds 1/(delay × rate) × slowrate per call: a delay of 20 at unit rates adds
     * 0.05, so reloading takes 20 calls.
     */
    public boolean recoil() {
        boolean result = true;

        if (recoilRate != 1f && prepareBullet == null) {
            if (playManager.getFrame() - lastShotFrame >= userData.getAttackDelay() * attackDelayIncreaseRate * slowrate) {
                remainConsecutiveShot = 0;
                recoilRate = 1f;
            } else {
                if (inConsecutiveRecoil) {
                    try {
                        recoilRate += (1f / (staticData.ocWeapon.consecutiveShotDelay * attackDelayIncreaseRate)) * slowrate;
                    } catch (ArithmeticException e) {
                        recoilRate = 1f;
                    }
                } else {
                    try {
                        recoilRate += (1f / (userData.getAttackDelay() * attackDelayIncreaseRate)) * slowrate;
                    } catch (ArithmeticException e) {
                        recoilRate = 1f;
                    }
                }
            }

            if (recoilRate > 1f) {
                recoilRate = 1f;
            }

            // If playManager refuses to let a new bullet be made, the rate stays just below 1, so
            // the check repeats on the next call.
            if (recoilRate == 1f && !playManager.checkAndDecreaseMakeBullet(this)) {
                recoilRate -= 0.0001f;
            }

            // shot has already flipped barrelNum, so twin-barrel towers animate recoil on the
            // other barrel, the one that just fired.
            if (hasRecoil) {
                sprite.recoil(isSingleBarrel ? barrelNum : barrelNum == 1 ? 2 : 1, recoilRate);
            }

            if (recoilRate < 1f) {
                result = false;
            } else {
                // Shows again the cap that shot hid for these towers once reloading finishes.
                switch (staticData.id) {
                    case 45:
                    case 72:
                    case 89:
                        sprite.setVisibleCap(true);
                        break;
                }
            }
        } else {
            switch (staticData.id) {
                case 45:
                case 72:
                case 89:
                    sprite.setVisibleCap(true);
                    break;
            }
        }

        return result;
    }

    /**
     * Also restarts the idle wait at 30..59 frames, so stay does not sweep the barrel right after
     * a cancelled shot.
     */
    public void destroyPrepareBullet() {
        if (prepareBullet != null) {
            prepareBullet.destroyIfPrepare();
            prepareBullet = null;

            stayFrame = 30 + (int) (Math.random() * 30);
        }
    }

    public int getBarrelNum() {
        return barrelNum;
    }

    public boolean isSold() {
        return isSold;
    }

    @Override
    public int getEValueWith(CSAIMovableObject movableObject) {
        // DESTRUCT towers give the AI an evaluation of 0.
        return staticData.towerType == CS_TOWER_TYPE.DESTRUCT ? 0 : super.getEValueWith(movableObject);
    }

    @Override
    public int powerConsumption() {
        return userData.getBuildPowerConsumption();
    }

    @Override
    public int metalConsumption() {
        return userData.getBuildMaterialConsumption();
    }

    @Override
    public float getDefense() {
        // Sum of the five armor-scaled defenses.
        return getPhysicalDefense() + getHeatDefense() + getWaveDefense() + getToxicDefense() + getSlowdownDefense();
    }

    public int getBuffListSize() {
        return buffModelList.size();
    }

    @Override
    public boolean isInAir() {
        return false;
    }

    /**
     * Needs a positive base damage and a positive share in at least one of the physical, heat,
     * wave or toxic ratios; the slowdown ratio is not counted.
     */
    public boolean hasValidDamage() {
        return staticData.ocWeapon.damage > 0.0f &&
                (staticData.ocWeapon.physicalDamageRatio > 0.0f ||
                        staticData.ocWeapon.heatDamageRatio > 0.0f ||
                        staticData.ocWeapon.waveDamageRatio > 0.0f ||
                        staticData.ocWeapon.toxicDamageRatio > 0.0f);
    }

    public enum CS_TOWER_STATE {
        NONEXISTENT,
        ON,
        OFF,
        NO_POWER
    }

    public enum CS_TARGETING_MODE {
        SHORTEST_SHIP,
        LEAST_HP,
        LARGEST_HP,
        STRONGEST_ENEMY,
        LONGEST_DISTANCE,
        MANUAL,
    }

    /**
     * Read-only view for display. The getters starting with O return the card's base values, while
     * the others return the current values with buffs applied. Attack delays are shown as shots
     * per 30 frames.
     */
    public class CSTowerModelInfo {
        CSTowerModelInfo() {
        }

        public float getODamage() {
            return userData.getTowerCardInfo().getDamage();
        }

        public float getOPhysicalDamage() {
            return userData.getTowerCardInfo().getPhysicalDamage();
        }

        public float getOHeatDamage() {
            return userData.getTowerCardInfo().getHeatDamage();
        }

        public float getOWaveDamage() {
            return userData.getTowerCardInfo().getWaveDamage();
        }

        public float getOToxicDamage() {
            return userData.getTowerCardInfo().getToxicDamage();
        }

        public float getOSlowdownDamage() {
            return userData.getTowerCardInfo().getSlowdownDamage();
        }

        public float getOMaxHP() {
            return userData.getTowerCardInfo().getMaxHP();
        }

        public float getOPhysicalDefenses() {
            return userData.getTowerCardInfo().getPhysicalDefenses();
        }

        public float getOHeatDefenses() {
            return userData.getTowerCardInfo().getHeatDefenses();
        }

        public float getOWaveDefenses() {
            return userData.getTowerCardInfo().getWaveDefenses();
        }

        public float getOToxicDefenses() {
            return userData.getTowerCardInfo().getToxicDefenses();
        }

        public float getOSlowdownDefenses() {
            return userData.getTowerCardInfo().getSlowdownDefenses();
        }

        /**
         * For example, a base delay of 15 shows as 2.
         */
        public float getOAttackDelay() {
            return 30f / userData.getTowerCardInfo().getAttackDelay();
        }

        public float getOTargetRange() {
            return userData.getTowerCardInfo().getTargetRange();
        }

        public float getDamage() {
            return CSW2MTower.this.getDamage();
        }

        public float getPhysicalDamage() {
            return CSW2MTower.this.getDamage() * staticData.ocWeapon.physicalDamageRatio;
        }

        public float getHeatDamage() {
            return CSW2MTower.this.getDamage() * staticData.ocWeapon.heatDamageRatio;
        }

        public float getWaveDamage() {
            return 0;
        }

        public float getToxicDamage() {
            return CSW2MTower.this.getDamage() * staticData.ocWeapon.toxicDamageRatio;
        }

        public float getSlowdownDamage() {
            return CSW2MTower.this.getDamage() * staticData.ocWeapon.slowdownDamageRatio;
        }

        public float getMaxHP() {
            return maxHP;
        }

        public float getPhysicalDefenses() {
            return CSW2MTower.this.getPhysicalDefense();
        }

        public float getHeatDefenses() {
            return CSW2MTower.this.getHeatDefense();
        }

        public float getWaveDefenses() {
            return 0;
        }

        public float getToxicDefenses() {
            return CSW2MTower.this.getToxicDefense();
        }

        public float getSlowdownDefenses() {
            return CSW2MTower.this.getSlowdownDefense();
        }

        public float getAttackDelay() {
            return 30f / (userData.getAttackDelay() * attackDelayIncreaseRate);
        }

        /**
         * Uses the range rate directly, unlike the outer getTargetRange, which uses its square
         * root.
         */
        public float getTargetRange() {
            return userData.getTargetRange() * targetRangeIncreaseRate;
        }

        public float getCriticalRate() {
            return criticalIncreaseRate;
        }

        /**
         * The flags compare the current rates with 1; for attack delay, a rate below 1 counts as
         * an increase.
         */
        public boolean hasDamageIncrease() {
            return damageIncreaseRate > 1;
        }

        public boolean hashpIncrease() {
            return hpIncreaseRate > 1;
        }

        public boolean hasArmorIncrease() {
            return armorIncreaseRate > 1;
        }

        public boolean hasAttackDelayIncrease() {
            return attackDelayIncreaseRate < 1;
        }

        public boolean hasTargetRangeIncrease() {
            return targetRangeIncreaseRate > 1;
        }
    }
}
