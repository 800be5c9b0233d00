/*
 * Simulates one projectile or attack effect, frame by frame, from an attacking model toward a
 * target. Each moveNext call advances a state machine from PREPARE to FLYING to BOMB to DESTROY.
 * When a phase ends, the call falls through into the next state in the same frame. Damage goes to
 * the models in the passed list according to the weapon's attack type. Direction and speed are
 * fixed at launch from the source and destination. Guided bullets re-aim every third frame by at
 * most 31 degrees and detonate if they circle too long. The outside calls updateSource and
 * destroyIfPrepare only change the source or leave a reservation that the next moveNext acts on.
 */
package kr.co.meldator.colonysweepers.model;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.object.CSOCWeapon;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TRAJECTORY;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.object.CS_WEAPON_ATTACK_TYPE;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

public class CSBullet {
    /**
     * Shared counter for id. The first bullet gets id 1 and each later one the next integer. The
     * id is passed with every weaponAttacked call.
     */
    private static int accumulatedID = 0;
    /**
     * Limit on consecutive capped turns in one direction. The counter must pass ±24, that is 25
     * turns of 31 degrees (775 degrees), before a guided bullet detonates.
     */
    private static final int GUIDED_MAX_CIRCLE_MOVE_FRAME = 24;
    /**
     * Largest turn, in degrees, that a guided bullet makes per re-aim.
     */
    private static final float GUIDED_ANGLE_AMOUNT = 31.0f;
    /**
     * Multiplies a collision width or height to get the half extent used in hit distance checks;
     * width 2 gives 16.
     */
    private static final float HALF_OF_SPACE = 8.0f;
    /**
     * Layer flags copied from the target at construction. Line and area hits only reach objects
     * whose onHighland and isInAir match both flags.
     */
    private boolean isHighland;
    public boolean isAir;
    public final int id = ++accumulatedID;


    public final CSWorld2Model model;
    public final CSOCWeapon weapon;
    public final CS_BULLET_TYPE type;
    public final CSWorld2Model target;
    public CSPoint source;
    public CSPoint destination;
    public CSVector spreadVector;
    /**
     * True when the constructor gives the destination; false means it is computed from the target
     * when preparation ends.
     */
    private final boolean fixDestination;
    public CS_BULLET_STATE state;
    public CSPoint point;
    public CSVector force;
    public int curPrepareFrame;
    /**
     * Frames spent flying. For line and moving-bomb weapons it is added to curBombFrame to form
     * the hit frame index.
     */
    private int curFlyingFrame;
    public int curBombFrame;
    public float angle;
    public float distance;
    /**
     * Flags set during one frame and acted on at the next moveNext: bombReservation switches
     * FLYING to BOMB, and destroyReservation forces DESTROY.
     */
    private boolean bombReservation;
    private boolean destroyReservation;

    /**
     * Bullet with a fixed destination. point and force stay unset until PREPARE ends and
     * _setForceAndAngle runs.
     */
    CSBullet(CSWorld2Model model, CSWorld2Model target, CS_BULLET_TYPE type, CSPoint source, CSPoint destination) {
        this.model = model;
        this.target = target;
        this.type = type;
        this.source = source;
        this.destination = destination;
        this.spreadVector = new CSVector();
        this.fixDestination = true;

        // The stored angle is the direction toward the target's middle plus 90 degrees, the same
        // offset applied everywhere angle is set.
        angle = new CSVector(source, target.getViewMiddlePosition()).getAngle() + 90.0f;
        state = CS_BULLET_STATE.PREPARE;
        curPrepareFrame = 0;
        curBombFrame = 0;
        weapon = model.object.getWeapon();

        isHighland = target.onHighland;
        isAir = target.isInAir();
    }
    /**
     * Bullet whose destination, including spread, is taken from the target's position at launch
     * rather than at creation.
     */
    public CSBullet(CSWorld2Model model, CSWorld2Model target, CS_BULLET_TYPE type, CSPoint source) {
        this.model = model;
        this.target = target;
        this.type = type;
        this.source = source;
        this.fixDestination = false;

        angle = new CSVector(source, target.getViewMiddlePosition()).getAngle() + 90.0f;
        state = CS_BULLET_STATE.PREPARE;
        curPrepareFrame = 0;
        curBombFrame = 0;
        weapon = model.object.getWeapon();

        isHighland = target.onHighland;
        isAir = target.isInAir();
    }
    /**
     * Self-destruct bomb. It uses the model's destroy-bomb weapon and targets the model itself. It
     * starts directly in BOMB at the model's middle with zero force, so no preparation or flight
     * happens.
     */
    CSBullet(CSWorld2Model model) {
        this.model = model;
        this.weapon = model.getDestroyBomb();
        this.type = weapon.bulletType;

        this.target = model;
        this.source = model.getViewMiddlePosition();
        this.destination = model.getViewMiddlePosition();
        this.distance = 0;
        this.fixDestination = true;
        state = CS_BULLET_STATE.BOMB;
        curBombFrame = 0;
        this.point = destination;
        force = new CSVector();

        if(target != null) isHighland = target.onHighland;
        else isHighland = false;
        isAir = target.isInAir();
    }

    void updateSource(CSPoint source) {
        // Coordinates are compared so the angle is recomputed only when the source actually moved.
        if(this.source.x != source.x || this.source.y != source.y) {
            this.source = source;
            angle = new CSVector(source, target.getViewMiddlePosition()).getAngle() + 90.0f;
        }
    }

    void destroyIfPrepare() {
        // Only leaves a reservation, which the next moveNext turns into DESTROY. A bullet already
        // flying or exploding is not affected.
        if(state == CS_BULLET_STATE.PREPARE)
            destroyReservation = true;
    }

    boolean isNextFlying() {
        // True while prepare frames remain, that is, before the frame on which moveNext launches
        // the bullet.
        return curPrepareFrame < this.type.prepareTime;

    }

    /**
     * Advances one frame and returns false. The exception is a call made while already in DESTROY:
     * no case handles that state, so it returns true. A destroy reservation therefore takes one
     * call to set DESTROY and the following call to report true.
     */
    public boolean moveNext(ArrayList<CSWorld2Model> othersList) {
        // react to outside
        if(destroyReservation) {
            state = CS_BULLET_STATE.DESTROY;
            destroyReservation = false;
            return false;
        }

        switch (state) {
            case PREPARE:
                // With prepareTime 3, the first three calls raise the counter to 3 and the fourth
                // launches. The launch frame falls through into FLYING.
                if (curPrepareFrame < this.type.prepareTime) {
                    curPrepareFrame++;
                    return false;
                } else {
                    if (!fixDestination) {
                        // set final destination
                        if(weapon.attackType == CS_WEAPON_ATTACK_TYPE.PIERCE && model instanceof CSW2MTower) {
                            CSW2MTower tower = (CSW2MTower) model;
                            CSVector vector = new CSVector(tower.getViewPointOfMuzzle(tower.getBarrelNum()), target.getViewMiddlePosition());
                            vector.setScalar(tower.userData.getTargetRange() * tower.getTIR());
                            destination = tower.getViewMiddlePosition().addWith(vector);
                        } else {
                            destination = target.getViewMiddlePosition();
                        }
                        // Offset built from spreadRange and a random angle in [0, 360). The same
                        // vector is reused when guided bullets re-aim.
                        spreadVector = new CSVector(weapon.spreadRange, (float)Math.random()*360.0f,0f);
                        destination.addWith(spreadVector);
                    }
                    // bullet start position
                    point = source.clone();
                    // set bullet force and angle
                    _setForceAndAngle();
                    // A tower that fails to fire keeps the bullet in PREPARE with the counter at
                    // prepareTime. The next call retries the launch, and an unfixed destination
                    // gets a new spread.
                    if(model.object.type == CS_OBJECT_TYPE.TOWER) {
                        if(!((CSW2MTower)model).shot())
                            return false;
                    }

                    state = CS_BULLET_STATE.FLYING;
                }
            case FLYING:
                // Detonation was requested last frame. LASER, PIERCE and MOVING_BOMB keep
                // curFlyingFrame so their hit frame index keeps counting; other types restart it
                // at 0. The state then falls through into BOMB in the same call.
                if(bombReservation) {
                    switch (weapon.attackType) {
                        case LASER:
                        case PIERCE:
                        case MOVING_BOMB:
                            // Don't initialize flying count.
                            break;
                        default:
                            curFlyingFrame = 0;
                            break;
                    }
                    state = CS_BULLET_STATE.BOMB;
                }else {
                    // The first flying frame leaves the bullet at its source; movement starts on
                    // the next frame.
                    if(curFlyingFrame > 0)
                        point.addWith(force);
                    // check end is close
                    if(weapon.bulletTrajectory == CS_BULLET_TRAJECTORY.GUIDED) {
                        // Guided bullets detonate within 10 units of the destination.
                        if(destination.getDistanceWidth(point) <= 10.0f) {
                            // reached destination
                            bombReservation = true;
                        } else {
                            // Re-aims on frames 16, 19, 22 and so on, following the target's
                            // current middle plus the original spread.
                            if(curFlyingFrame > 15 && curFlyingFrame % 3 == 1){
                                // reset destination
                                destination = target.getViewMiddlePosition();
                                destination.addWith(spreadVector);
                                if(_updateGuidedForceAndAngle()) {
                                    // detonation
                                    bombReservation = true;
                                }
                            }
                        }
                    } else {
                        // Reached when the point is at or past the destination on both axes,
                        // tested by the sign of offset × force. Example: destination (100, 50),
                        // point (104, 52), force (4, 2) gives −16 and −4, so the point snaps to
                        // (100, 50). An axis with zero force always counts as passed.
                        if ((destination.x - point.x) * force.x <= 0 && (destination.y - point.y) * force.y <= 0) {
                            // reached destination
                            point.x = destination.x;
                            point.y = destination.y;
                            bombReservation = true;
                        }
                    }
                    // damage along the path while flying
                    switch (weapon.attackType) {
                        case LASER:
                        case PIERCE:
                        case MOVING_BOMB:
                            _damageToTarget(othersList);
                            break;
                    }
                    curFlyingFrame ++;
                    return false;
                }
                // explode in this same frame
            case BOMB:
                // Damage is applied on every bomb frame, including the last. With bombTime 2 it
                // runs at curBombFrame 0, 1 and 2, and DESTROY is set on that third frame.
                _damageToTarget(othersList);
                if(curBombFrame < this.type.bombTime){
                    curBombFrame++;
                } else {
                    state = CS_BULLET_STATE.DESTROY;
                }
                return false;
        }

        return true;
    }

    private void _setForceAndAngle() {
        // Force is the point-to-destination direction scaled to speed × TIR per frame. distance
        // records the full source-to-destination length.
        force = new CSVector(point,destination);
        force.setScalar(this.type.speed * model.getTIR());
        angle = force.getAngle() + 90.0f;
        distance = source.getDistanceWidth(destination);
    }

    /**
     * Guided steering state. guidedRefresh is set once the bullet has overshot, and guidedPlus
     * holds the turn direction while overshot. guidedCircle counts consecutive capped turns,
     * positive for plus turns and negative for minus turns.
     */
    private boolean guidedRefresh;
    private boolean guidedPlus;
    private int guidedCircle;

    /**
     * Turns force toward the destination and returns true when the bullet has circled too long.
     * dAngle is measured from force to the direction of the destination. Below 180 it turns plus;
     * above 180 it turns minus by 360 − dAngle. Each turn is capped at 31 degrees. A turn under
     * the cap resets guidedCircle, and a capped turn counts it. Example: dAngle 300 means a minus
     * turn of 60, capped to 31.
     */
    private boolean _updateGuidedForceAndAngle() {
        boolean boom = false;

        // check guidedRefresh this time
        if(guidedRefresh) {
            // While overshot, normal aiming resumes only once the destination lies ahead on both
            // axes again. Otherwise it keeps turning 31 degrees in the direction chosen at the
            // overshoot.
            if((destination.x - point.x) * force.x > 0 && (destination.y - point.y) * force.y > 0) {
                // destination is ahead again
                guidedRefresh = false;
                float dAngle = force.getAngleWith(new CSVector(point,destination));
                // Under 0.1 degrees the force is left as is, and the stored angle is not
                // refreshed.
                if(dAngle < 0.1f) {
                    // angle is already close enough
                    return boom;
                } else if(dAngle < 180f){
                    // plus angle
                    if(dAngle < GUIDED_ANGLE_AMOUNT) {
                        // final turning
                        force.setAngle(force.getAngle()+dAngle);
                        // start guided circle count
                        guidedCircle = 0;
                    }else {
                        force.setAngle(force.getAngle()+ GUIDED_ANGLE_AMOUNT);
                        if(_checkGuidedCirclePlus()) {
                            // detonate
                            return true;
                        }
                    }
                } else if(dAngle > 180f) {
                    // minus angle
                    dAngle =  360.0f - dAngle;
                    if(dAngle < GUIDED_ANGLE_AMOUNT) {
                        // final turning
                        force.setAngle(force.getAngle()-dAngle);
                        // start guided circle count
                        guidedCircle = 0;
                    }else {
                        force.setAngle(force.getAngle()- GUIDED_ANGLE_AMOUNT);
                        if(_checkGuidedCircleMinus()) {
                            // detonate
                            return true;
                        }
                    }
                }
            } else {
                // keep turning the same way
                if(guidedPlus) {
                    force.setAngle(force.getAngle()+ GUIDED_ANGLE_AMOUNT);
                    if(_checkGuidedCirclePlus()) {
                        // detonate
                        return true;
                    }
                } else {
                    force.setAngle(force.getAngle()- GUIDED_ANGLE_AMOUNT);
                    if(_checkGuidedCircleMinus()) {
                        // detonate
                        return true;
                    }
                }
            }
        } else {
            // On the first overshoot there is no turn this frame; only the direction is fixed.
            // dAngle under 180 selects minus turns, the opposite of the approach case.
            if((destination.x - point.x) * force.x <= 0 && (destination.y - point.y) * force.y <= 0) {
                // your point was passing destination
                guidedRefresh = true;
                float dAngle = force.getAngleWith(new CSVector(point,destination));
                if(dAngle < 180f){
                    // minus angle
                    guidedPlus = false;
                } else {
                    // plus angle
                    guidedPlus = true;
                }
            } else {
                // your point is coming to destination
                float dAngle = force.getAngleWith(new CSVector(point,destination));
                if(dAngle < 0.1f) {
                    // angle is already close enough
                    return boom;
                } else if(dAngle < 180f){
                    // plus angle
                    if(dAngle < GUIDED_ANGLE_AMOUNT) {
                        // final turning
                        force.setAngle(force.getAngle()+dAngle);
                        // start guided circle count
                        guidedCircle = 0;
                    }else {
                        force.setAngle(force.getAngle()+ GUIDED_ANGLE_AMOUNT);
                        if(_checkGuidedCirclePlus()) {
                            // detonate
                            return true;
                        }
                    }
                } else if(dAngle > 180f) {
                    // minus angle
                    dAngle =  360.0f - dAngle;
                    if(dAngle < GUIDED_ANGLE_AMOUNT) {
                        // final turning
                        force.setAngle(force.getAngle()-dAngle);
                        // start guided circle count
                        guidedCircle = 0;
                    }else {
                        force.setAngle(force.getAngle()- GUIDED_ANGLE_AMOUNT);
                        if(_checkGuidedCircleMinus()) {
                            // detonate
                            return true;
                        }
                    }
                }
            }

        }
        // Keeps the stored angle in step with the new force direction.
        angle = force.getAngle() + 90.0f;

        return boom;
    }

    /**
     * Applies one frame of damage by attack type. A crit occurs when Math.random() < getCPR(), so
     * CPR acts as a probability. The LASER through DESTROY_BOMB cases skip destroyed objects and
     * other layers. LASER, PIERCE, BOMB, MOVING_BOMB and DESTROY_BOMB scale damage by 1 − 0.8 ×
     * distance / bombRange, from full damage at distance 0 down to 20% at bombRange.
     */
    private void _damageToTarget(ArrayList<CSWorld2Model> others) {
        float distance;
        switch (weapon.attackType) {
            case MELEE:
            case PERSONAL:
                // Melee and personal hits land only on the first bomb frame and only on the target
                // itself.
                if(!target.isDestroy && curBombFrame == 0) {
                    target.weaponAttacked(model.getDamage(), weapon, (Math.random() < model.getCPR()), model, id, 0, this.type.repeatedDamageInterval); // immediately
                }
                break;
            case WAVE:
                // The wave radius is the distance from the tower's middle to the bullet's current
                // point, so it grows as the bullet flies. Objects within it and inside the tower's
                // angle are hit, except the firing model.
                if(tower == null && model instanceof CSW2MTower)
                    tower = (CSW2MTower)model;
                distance = tower.getViewMiddlePosition().getDistanceWidth(point);
                for(CSWorld2Model obj : others) {
                    if( tower.getViewCloseDistanceWith(obj) <= distance
                            && tower.isInsideAngle(obj)
                            && obj != model)
                        obj.weaponAttacked(model.getDamage(), weapon, (Math.random() < model.getCPR()), model, id, curBombFrame, this.type.repeatedDamageInterval); // immediately
                }
                break;
            case DESTRUCT:
                // Destruct attacks zero the firing model's own hp.
                model.setHp(0);
                break;
            case LASER:
            case PIERCE:
                try{
                    for(CSWorld2Model obj : others) {
                        if(!obj.isDestroy
                                && obj != model
                                && isHighland == obj.onHighland
                                && isAir == obj.isInAir()) {
                            // Distance from the object's middle to the segment from source to the
                            // current point; −1 counts as no hit. The half width widens the band
                            // and is then subtracted. Example: damage 50, bombRange 20, width 1,
                            // distance 18. Since 18 ≤ 28 it hits, 18 − 8 = 10, the factor is 0.6,
                            // and the hit deals 30.
                            distance = CSCoordinate.getLineToPointDistance(source, point, obj.getViewMiddlePosition());
                            // collision line and spot
                            if(distance != -1.0f && distance <= this.type.bombRange + obj.object.collisionType.width * HALF_OF_SPACE) {
                                distance -= obj.object.collisionType.width * HALF_OF_SPACE;
                                if(distance < 0.0f)
                                    distance = 0.0f;
                                obj.weaponAttacked(model.getDamage() * (1.0f - 0.8f * distance / this.type.bombRange), weapon, (Math.random() < model.getCPR()), model, id, (curBombFrame + curFlyingFrame), this.type.repeatedDamageInterval);
                            }
                        }
                    }
                }catch (ArithmeticException ae) {
                    // ignored
                }
                break;
            case BOMB :
            case MOVING_BOMB:
                try{
                    float diffX, diffY;
                    for(CSWorld2Model obj : others) {
                        if(!obj.isDestroy
                                && isHighland == obj.onHighland
                                && isAir == obj.isInAir()) {
                            // Per-axis gap between the point and the object's box. Each axis is
                            // rejected early if too far, clamped to 0 when inside, then combined.
                            // Example: point (0, 0), middle (30, 0), width and height 2. diffX is
                            // 14, diffY clamps to 0, and with bombRange 20 the factor is 0.44.
                            diffX = (Math.abs(point.x - obj.viewMiddleX)) - obj.object.collisionType.width * HALF_OF_SPACE;
                            if(diffX > this.type.bombRange)
                                continue;
                            diffY = (Math.abs(point.y - obj.viewMiddleY)) - obj.object.collisionType.height * HALF_OF_SPACE;
                            if(diffY > this.type.bombRange)
                                continue;
                            if(diffX < 0.0f)
                                diffX = 0.0f;
                            if(diffY < 0.0f)
                                diffY = 0.0f;
                            distance = (float) Math.hypot(diffX, diffY);
                            if(distance > this.type.bombRange)
                                continue;

                            obj.weaponAttacked(model.getDamage() * (1.0f - 0.8f * distance / this.type.bombRange), weapon, (Math.random() < model.getCPR()), model, id, (curBombFrame + curFlyingFrame), this.type.repeatedDamageInterval);
                        }
                    }
                }catch (ArithmeticException ae) {
                    // ignored
                }
                break;
            case FOG:
                try{
                    float diffX, diffY;
                    for(CSWorld2Model obj : others) {
                        if(!obj.isDestroy
                                && isHighland == obj.onHighland
                                && isAir == obj.isInAir()) {
                            // Fog hits around the destination rather than the current point. It
                            // deals full damage anywhere inside bombRange, with hit frame index
                            // curBombFrame.
                            diffX = (Math.abs(destination.x - obj.viewMiddleX)) - obj.object.collisionType.width * HALF_OF_SPACE;
                            if(diffX < 0.0f) diffX = 0.0f;
                            if(diffX > this.type.bombRange)
                                continue;
                            diffY = (Math.abs(destination.y - obj.viewMiddleY)) - obj.object.collisionType.height * HALF_OF_SPACE;
                            if(diffY < 0.0f) diffY = 0.0f;
                            if(diffY > this.type.bombRange)
                                continue;
                            distance = (float) Math.hypot(diffX, diffY);
                            if(distance > this.type.bombRange)
                                continue;
                            obj.weaponAttacked(model.getDamage(), weapon, (Math.random() < model.getCPR()), model, id, curBombFrame, this.type.repeatedDamageInterval);
                        }
                    }
                }catch (ArithmeticException ae) {
                    // ignored
                }
                break;
            case DESTROY_BOMB:
                try{
                    float diffX, diffY;
                    for(CSWorld2Model obj : others) {
                        if(!obj.isDestroy
                                && isHighland == obj.onHighland
                                && isAir == obj.isInAir()) {
                            diffX = (Math.abs(destination.x - obj.viewMiddleX)) - obj.object.collisionType.width * HALF_OF_SPACE;
                            if(diffX < 0.0f) diffX = 0.0f;
                            if(diffX > this.type.bombRange)
                                continue;
                            diffY = (Math.abs(destination.y - obj.viewMiddleY)) - obj.object.collisionType.height * HALF_OF_SPACE;
                            if(diffY < 0.0f) diffY = 0.0f;
                            if(diffY > this.type.bombRange)
                                continue;
                            distance = (float) Math.hypot(diffX, diffY);
                            if(distance > this.type.bombRange)
                                continue;

                            // Uses the weapon's own damage rather than the model's, never crits,
                            // and falls off around the destination.
                            obj.weaponAttacked(weapon.damage * (1.0f - 0.8f * distance / this.type.bombRange), weapon, false, model, id, curBombFrame, this.type.repeatedDamageInterval);
                        }
                    }
                }catch (ArithmeticException ae) {
                    // ignored
                }
                break;
        }
    }
    /**
     * Cached on the first WAVE hit when the firing model is a tower.
     */
    private CSW2MTower tower;

    /**
     * A plus turn after minus turns only resets the count. Starting from 0, the 25th plus turn in
     * a row passes 24 and returns true.
     */
    boolean _checkGuidedCirclePlus() {
        boolean boom = false;
        if(guidedCircle < 0) {
            guidedCircle = 0;
        } else {
            guidedCircle++;
            if(guidedCircle > GUIDED_MAX_CIRCLE_MOVE_FRAME)
                boom = true;
        }
        return boom;
    }
    /**
     * Mirror of the plus count. Starting from 0, the 25th minus turn in a row reaches −25 and
     * returns true.
     */
    boolean _checkGuidedCircleMinus() {
        boolean boom = false;
        if(guidedCircle > 0) {
            guidedCircle = 0;
        } else {
            guidedCircle--;
            if(guidedCircle < -GUIDED_MAX_CIRCLE_MOVE_FRAME)
                boom = true;
        }
        return boom;
    }

    /**
     * Self-destruct bombs start at BOMB. After DESTROY, moveNext returns true.
     */
    public enum CS_BULLET_STATE {
        PREPARE,
        FLYING,
        BOMB,
        DESTROY
    }
}
