/*
 * Models one leveled enemy on the map. The constructor scales its weapon, armor and animation
 * figures by level, and per-frame calls then drive it. Route finding feeds one tile at a time
 * through setNextMove, which moves the model coordinates at once and records a view target. move()
 * then turns the enemy and walks its view position toward that target with a swinging gait. After
 * setTarget switches state to ATTACK, attack() runs each frame to settle the legs, turn to the
 * aim, wait out the delay and wind up a shot, with visible changes pushed to the sprite.
 */
package kr.co.meldator.colonysweepers.model;

import kr.co.meldator.colonysweepers.ai.CSAIMovableObject;
import kr.co.meldator.colonysweepers.ai.CSAIObject;
import kr.co.meldator.colonysweepers.ai.CSAIRoute;
import kr.co.meldator.colonysweepers.ai.CSAI_DIRECTION;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSOCWeapon;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSW2OEnemy;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.util.CSPoint;

/**
 * ë§µ ë‚´ì˜ ìˆëŠ” Enemy ì˜¤ë¸Œì íŠ¸ì— ëŒ€ì‘ë˜ëŠ” ëª¨ë¸ì…ë‹ˆë‹¤. ê°œë³„ì ì¸ ê°œì²´ì˜ íŠ¹ì„±ì„ ê°–ìŠµë‹ˆë‹¤.
 */
public class CSW2MEnemy extends CSWorld2Model implements CSAIMovableObject{
	/**
	 * Enemyì˜ ìš´ë™ ìƒíƒœ
	 */
	public enum CS_ENEMY_STATE {
		STOP,
		MOVE,
		ROTATE,
		ATTACK
	}
	
	/**
	 * Enemyì˜ ì´ë™ íƒ€ì…
	 */
	public enum CS_ENEMY_MOTION {
		PLUS,
		INTERVAL_P,
		MINUS,
		INTERVAL_M
	}
	
	/**
	 * Cap on the level-scaled moveSpeed; higher levels stop making the enemy faster once the
	 * scaled speed reaches this value.
	 */
	public static final float MAX_MOVE_SPEED = 10.0F;
	/**
	 * Floor for the scaled gait and attack step counts, so dividing by a large level coefficient
	 * cannot shrink them to 0 or 1.
	 */
	private static final int MIN_STEP = 2;
	public final CSW2OEnemy staticData;
	protected CSW2SIEnemy sprite;
	public int level;
	private int damage;
	private int maxHP;
	protected float moveSpeed;
	/**
	 * Half-amplitude of the gait: while walking, moveStep swings between -mStep and mStep.
	 */
	public int mStep;
	protected int mIntervalP;
	protected int mIntervalM;
	protected int attackDelay;
	/**
	 * Length of the attack animation; the wind-up reaches sprite frame aStep when attackStep
	 * reaches aStep/2.
	 */
	public int aStep;
	
	public CS_ENEMY_STATE state;
	/**
	 * í”ŒëŸ¬ìŠ¤ì¸ì§€ ë§ˆì´ë„ˆìŠ¤ì¸ì§€ì—¬ë¶€ë¥¼ í¬í•¨
	 */
	protected CS_ENEMY_MOTION motion;
	
	/**
	 * í˜„ì¬ ì ì´ í–¥í•˜ê³ ìˆëŠ” ë°©í–¥
	 */
	public CSAI_DIRECTION direction;
	/**
	 * ì´ë™í•´ì•¼ í•˜ëŠ” ë°©í–¥
	 */
	CSAI_DIRECTION nextDirection;
	public float angle;
	protected float aimingAngle;
	/**
	 * Current gait phase sent to the sprite; attack() and stay() ease it back to 0 one unit per
	 * call.
	 */
	protected int moveStep;
	/**
	 * -1 when no shot is in progress; counts up during the wind-up and down during the recovery.
	 */
	protected int attackStep;
	protected double coeffOfAttack;
	
	protected int attackStartFrame;
	/**
	 * Frame of the last bullet; the reload check and the choice between wind-up and recovery both
	 * compare against it.
	 */
	protected int lastShottedFrame;
	private int sleepTime;
	private boolean stopReservation;
	protected int moveInterval;

	private boolean noticeReservation;
	private boolean questionReservation;
	
	/**
	 * While positive, move() idles through stay() instead of walking; completeRoute resets it to
	 * 0.
	 */
	private int stayFrame;
	
	/**
	 * ê°€ì•¼ í•˜ëŠ” ì¢Œí‘œ
	 */
	float nextViewX;
	float nextViewY;
	
	/**
	 * AI Routeìš© ì•¤í‹°í‹°
	 */
	CSAIRoute route;
	
	CSWorld2Model target;
 
	public CSW2MEnemy(CSW2OEnemy object, int level) {
		super(object);
		staticData = object;
		this.level = level;
		// Level multiplier 1.2^(level-1): level 1 gives 1.0, level 3 gives 1.44, so a level-3
		// power enemy with base damage 10 deals 14.
		float coeff = (float)Math.pow(1.2F, level - 1);
		damage = (int)staticData.ocWeapon.damage;
		maxHP = staticData.ocArmor.maxHP;
		moveSpeed = staticData.moveSpeed;
		mStep = (int)staticData.imageForm.mStep;
		mIntervalP = (int)staticData.imageForm.mIntervalP;
		mIntervalM = (int)staticData.imageForm.mIntervalM;
		attackDelay = (int)staticData.ocWeapon.attackDelay;
		aStep = (int)staticData.imageForm.aStep;
		if(object.type.hasPower())
			damage = (int)(staticData.ocWeapon.damage * coeff);
		if(object.type.hasSpeed()) {
			if(staticData.moveSpeed * coeff >= MAX_MOVE_SPEED)
				moveSpeed = MAX_MOVE_SPEED;
			else
				moveSpeed = staticData.moveSpeed * coeff;
			// Speed enemies get shorter gait and attack cycles by dividing by coeff, e.g. mStep 5
			// at coeff 1.44 becomes 3, floored at MIN_STEP.
			if((int)(staticData.imageForm.mStep / coeff) < MIN_STEP)
				mStep = MIN_STEP;
			else
				mStep = (int)(staticData.imageForm.mStep / coeff);
			mIntervalP = (int)(staticData.imageForm.mIntervalP / coeff);
			mIntervalM = (int)(staticData.imageForm.mIntervalM / coeff);
			attackDelay = (int)(staticData.ocWeapon.attackDelay / coeff);
			if((int)(staticData.imageForm.aStep / coeff) < MIN_STEP)
				aStep = MIN_STEP;
			else
				aStep = (int)(staticData.imageForm.aStep / coeff);
		}
		if(object.type.hasStamina())
			maxHP = (int)(staticData.ocArmor.maxHP * coeff);
		
		// The enemy starts at full health, facing the same direction it plans to move, so the
		// first move() call stays in STOP until a move is set.
		hp = maxHP;
		state = CS_ENEMY_STATE.STOP;
		motion = CS_ENEMY_MOTION.PLUS;
		direction = CSAI_DIRECTION.NORTH;
		nextDirection = CSAI_DIRECTION.NORTH;
		angle = 270.0F;
		// -1 marks that no aim has been computed yet; attack() fills it once per engagement and
		// resets it when the engagement ends.
		aimingAngle = -1;
		moveStep = 0;
		attackStep = -1;
		
		// Works out to 8/aStep² so that coeffOfAttack·k³ equals aStep at k = aStep/2; for aStep 8
		// it is 0.125 and k = 1..4 yields frames 0, 1, 3, 8.
		coeffOfAttack = aStep / (aStep * aStep * aStep / 8.0);
	}

	@Override
	CSWorld2SpriteInterface getSprite() {
		return sprite;
	}
	
	@Override
	public void setModelPosition(CSMapData mapData, int _x, int _y) {
		super.setModelPosition(mapData, _x, _y);
		// Keeps the view target equal to the placed position, so hasNextMove() is false right
		// after placement and move() stays in STOP.
		nextViewX = viewX;
		nextViewY = viewY;
	}
	
	@Override
	public float getViewAngle() {
		// The sprite's angle is offset by a quarter turn from the model angle.
		return angle + 90.0F;
	}
	
	public void setSprite(CSW2SIEnemy sprite) {
		this.sprite = sprite;
		// Plays an expression requested while no sprite existed; a pending notice wins over a
		// pending question.
		if(noticeReservation) {
			sprite.expressNotice();
		}
		else if(questionReservation) {
			sprite.expressQuestion();
		}
	}
	
	public CS_ENEMY_STATE getState() {
		return state;
	}
	
	@Override
	public void setPlayManager(CSWorld2PlayManager manager) {
		super.setPlayManager(manager);
	}

	@Override
	public int weaponAttacked(float p, CSOCWeapon wp, boolean critical, CSWorld2Model attacker, 
			int maxCount, int fireFrame, float countDeltaTime) {
		int damage = super.weaponAttacked(p, wp, critical, attacker, maxCount, fireFrame, countDeltaTime);
		// Reports every damage amount taken to the play manager, which tracks the largest value.
		playManager.checkLargestDamage(damage);
		return damage;
	}
	
	/**
	 * ê²½ë¡œ íƒìƒ‰ì—ì„œ ì‚¬ìš©ë©ë‹ˆë‹¤. 
	 */
	public void setNextMove(CSAI_DIRECTION direction, CSMapData mapData) {
		// Moves the model one tile at once and only sets the view target; move() later slides
		// viewX/viewY there and rotates first if the direction changed.
		nextDirection = direction;
		switch(direction) {
		case NORTH: modelY--; modelMiddleY = modelY + object.collisionType.height / 2; nextViewY = CSCoordinate.ModelToViewY(modelY); break;
		case EAST:  modelX++; modelMiddleX = modelX + object.collisionType.width / 2;  nextViewX = CSCoordinate.ModelToViewX(modelX); break;
		case SOUTH: modelY++; modelMiddleY = modelY + object.collisionType.height / 2; nextViewY = CSCoordinate.ModelToViewY(modelY); break;
		case WEST:  modelX--; modelMiddleX = modelX + object.collisionType.width / 2;  nextViewX = CSCoordinate.ModelToViewX(modelX); break;
		default: break;
		}
	}
	
	public void setTarget(CSWorld2Model obj) {
		// Switching to ATTACK makes move() return false without acting, since the state switch
		// there has no ATTACK case.
		state = CS_ENEMY_STATE.ATTACK;
		target = obj;
		
	}
	
	/**
	 * Advances one frame of movement; returns true once the next tile position has been passed.
	 */
	public boolean move() {
		// Idling takes priority over every state, including a pending move.
		if(stayFrame > 0) {
			stay();
			return false;
		}
		
		switch(state) {
		case STOP:
			motion = CS_ENEMY_MOTION.PLUS;
			// Walks only when already facing the pending direction at its exact angle; otherwise
			// it turns first. The new state takes effect on the next call.
			if(direction == nextDirection && angle == nextDirection.modelAngle) {
				if(viewX != nextViewX || viewY != nextViewY)
					state = CS_ENEMY_STATE.MOVE;
			}
			else {
				state = CS_ENEMY_STATE.ROTATE;
			}
			return false;
		case MOVE:
		{
			// step animation: PLUS -> INTERVAL_P -> MINUS -> INTERVAL_M -> PLUS ...
			boolean loop = true;
			// Gait cycle for mStep 2, interval 3: moveStep 0,1,2, then two paused calls, then
			// 1,0,-1,-2, another pause, and back up. Intervals of 0 or 1 give no pause.
			while(loop) {
				switch(motion) {
				case INTERVAL_M:
					moveInterval--;
					// A paused call returns before the position update, so the enemy stands still
					// and the sprite is not redrawn during intervals.
					if(moveInterval > 0) return false;
					motion = CS_ENEMY_MOTION.PLUS;
					// fall through
				case PLUS:
					moveStep++;
					if(moveStep <= mStep) {
						loop = false;
						break;
					}
					moveStep--;
					moveInterval = mIntervalP;
					motion = CS_ENEMY_MOTION.INTERVAL_P;
					// fall through
				case INTERVAL_P:
					moveInterval--;
					if(moveInterval > 0) return false;
					motion = CS_ENEMY_MOTION.MINUS;
					// fall through
				case MINUS:
					moveStep--;
					if(moveStep >= -mStep) {
						loop = false;
						break;
					}
					moveStep++;
					moveInterval = mIntervalM;
					motion = CS_ENEMY_MOTION.INTERVAL_M;
					break;
				default:
					break;
				}
			}
			
			CSPoint moveAmount;
			switch(direction) {
			case NORTH: moveAmount = new CSPoint(0.0F, moveSpeed); break;
			case EAST:  moveAmount = new CSPoint(moveSpeed, 0.0F); break;
			case SOUTH: moveAmount = new CSPoint(0.0F, -moveSpeed); break;
			case WEST:  moveAmount = new CSPoint(-moveSpeed, 0.0F); break;
			default: moveAmount = new CSPoint(); break;
			}
			// slowrate scales the step, so a slowdown effect shortens the distance covered each
			// frame.
			moveAmount.x *= slowrate;
			moveAmount.y *= slowrate;
			
			switch(direction) {
			case NORTH:
				viewY += moveAmount.y;
				viewMiddleY = viewY - object.imageForm.collisionType.height * 12;
				// View y grows toward the north. Arrival is a strict pass of the target, so the
				// position overshoots slightly; setCurrentPoisitionAsViewPosition snaps it back.
				if(viewY > nextViewY) {
					sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
					return true;
				}
				break;
			case EAST:
				viewX += moveAmount.x;
				viewMiddleX = viewX + object.imageForm.collisionType.width * 12;
				if(viewX > nextViewX) {
					sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
					return true;
				}
				break;
			case SOUTH:
				viewY += moveAmount.y;
				viewMiddleY = viewY - object.imageForm.collisionType.height * 12;
				if(viewY < nextViewY) {
					sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
					return true;
				}
				break;
			case WEST:
				viewX += moveAmount.x;
				viewMiddleX = viewX + object.imageForm.collisionType.width * 12;
				if(viewX < nextViewX) {
					sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
					return true;
				}
				break;
			default:
				break;
			}
			break;
		}
		case ROTATE:
			// Turns the short way by rotateSpeed per call, wrapping within 0..360. From 270 toward
			// 0 at speed 40: 310, 350, then 390 wraps to 30, which passes 0, so the angle snaps to
			// 0 and walking starts.
			if(nextDirection.modelAngle > angle)
			{
				if(nextDirection.modelAngle - angle < 180)
				{
					angle += staticData.rotateSpeed;

					if(angle >= 360) angle %= 360;

					if((nextDirection.modelAngle - angle > 180) || (angle > nextDirection.modelAngle))
					{
						direction = nextDirection;
						angle = nextDirection.modelAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
				else
				{
					angle -= staticData.rotateSpeed;

					if(angle < 0) angle += 360;

					if((nextDirection.modelAngle - angle < 180) && (angle < nextDirection.modelAngle))
					{
						direction = nextDirection;
						angle = nextDirection.modelAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
			}
			else
			{
				if(angle - nextDirection.modelAngle < 180)
				{
					angle -= staticData.rotateSpeed;

					if(angle < 0) angle += 360;

					if((angle - nextDirection.modelAngle > 180) || (angle < nextDirection.modelAngle))
					{
						direction = nextDirection;
						angle = nextDirection.modelAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
				else
				{
					angle += staticData.rotateSpeed;

					if(angle >= 360) angle %= 360;

					if((angle - nextDirection.modelAngle < 180) && (angle > nextDirection.modelAngle))
					{
						direction = nextDirection;
						angle = nextDirection.modelAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
			}
			break;
		default:
			return false;
		}
		
		// Redraws after a rotation step or a walking step that has not yet reached the target
		// tile.
		sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
		return false;
	}
	
	public CSBullet attack(int frame){
		CSBullet bullet = null;
		// The engagement ends only between shots: a destroyed target or a stop request waits until
		// any wind-up or recovery has finished.
		if (attackStep < 0 && (target.isDestroy || stopReservation)){
			target = null;
			aimingAngle = -1;
			state = CS_ENEMY_STATE.STOP;
			stopReservation = false;
			bullet = null;
		}
		else {
			// The aim is computed once; a target moving later does not change it during this
			// engagement.
			if(aimingAngle == -1)
				aimingAngle = getAngleWith(target);
			
			// Legs return to neutral before turning or firing, one gait unit per call.
			if(moveStep < 0){
				moveStep += 1;
				sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
				bullet = null;
			}
			else if(moveStep > 0){
				moveStep -= 1;
			
				sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
				bullet = null;
			}
			else if(aimingAngle != angle)
			{
				// Same shortest-turn stepping as the ROTATE case, but toward the aim, and it stays
				// in ATTACK once aligned.
				if(aimingAngle > angle)
				{
					if(aimingAngle - angle < 180)
					{
						angle += staticData.rotateSpeed;

						if(angle >= 360) angle %= 360;

						if((aimingAngle - angle > 180) || (angle > aimingAngle))
						{
							angle = aimingAngle;
						}
					}
					else
					{
						angle -= staticData.rotateSpeed;

						if(angle < 0) angle += 360;

						if((aimingAngle - angle < 180) && (angle < aimingAngle))
						{
							angle = aimingAngle;
						}
					}
				}
				else
				{
					if(angle - aimingAngle < 180)
					{
						angle -= staticData.rotateSpeed;

						if(angle < 0) angle += 360;

						if((angle - aimingAngle > 180) || (angle < aimingAngle))
						{
							angle = aimingAngle;
						}
					}
					else
					{
						angle += staticData.rotateSpeed;

						if(angle >= 360) angle %= 360;

						if((angle - aimingAngle < 180) && (angle > aimingAngle))
						{
							angle = aimingAngle;
						}
					}
				}
				sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
				bullet = null;
			}	
			else if ((attackStep < 0) && !((frame - lastShottedFrame) * slowrate >= attackDelay + staticData.ocWeapon.bulletType.prepareTime)){
				bullet = null;
			}
	
			else{
				// Marks the start of a new shot, so a shot already fired in this cycle leaves
				// lastShottedFrame ahead and sends later calls to recovery.
				if(attackStep < 0) attackStartFrame = frame;
	
				if((lastShottedFrame < attackStartFrame) && !target.isDestroy && !stopReservation){
			
					attackStep += 1;
							
					// Wind-up frames grow cubically, reaching aStep at attackStep aStep/2; the
					// bullet leaves the muzzle on that call.
					sprite.attack((int)(coeffOfAttack * attackStep * attackStep * attackStep));
					if(attackStep >= aStep / 2){
						// Recovery starts one below aStep and counts down to -1, which re-enables
						// the reload check.
						attackStep = aStep - 1;
						lastShottedFrame = frame;
						bullet = new CSBullet(this, target, staticData.ocWeapon.bulletType, getViewPointOfMuzzle(0));
						return bullet;
					}
					else{
						bullet = null;
					}
				}
				else{
					// Recovery, or an interrupted wind-up, counts attackStep down linearly.
					sprite.attack(attackStep);
					attackStep -= 1;
					bullet = null;
				}
			}


		}
		return bullet;
	}
	
	/**
	 * stay ìƒíƒœ
	 */
	public void stay() {
		// Eases the gait back to neutral while idling.
		if(moveStep > 0) {
			moveStep--;
			sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
		}
		else if(moveStep < 0) {
			moveStep++;
			sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
		}		
			
		// When stayFrame goes below 0, a new idle length of 8 to 22 frames is drawn. From move()
		// it is only called while positive, so this happens only through other callers.
		stayFrame--;
		if(stayFrame < 0)
		{
			stayFrame = (int)(Math.random() * 15.0) + 8;

			int rand = (int)(Math.random() * 2);
			if(rand == 0)
			{
				
				// Random look-around turn of half to just under a full rotateSpeed, e.g. 5 to 9
				// degrees for speed 10; the angle is not wrapped here.
				angle += (int)(Math.random() * staticData.rotateSpeed / 2.0) + (staticData.rotateSpeed / 2.0F);
			}
			else
			{
				
				angle -= (int)(Math.random() * staticData.rotateSpeed / 2.0) + (staticData.rotateSpeed / 2.0F);
			}

			sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
		}
	}
	
	public void stopReservation(){
		stopReservation = true;
	}
	
	public CSAI_DIRECTION getDirection() {
		return direction;
	}
	
	public boolean hasNextMove() {
		// A move is pending while the view has not reached its target or a turn is still owed.
		return viewX != nextViewX || viewY != nextViewY || nextDirection != direction;
	}
	
	/**
	 *  sprite ì™€ ì¼ì¹˜ê°€ ë˜ì•¼ë˜ëŠ”ì§€ í™•ì¸í•˜ì§€ ì•Šì€ í›„ ê°•ì œë¡œ ë³€í™˜
	 */
	public void setCurrentPoisitionAsViewPosition() {
		// Snaps to the target tile after move() overshot it and returns to STOP so the next tile
		// can be planned.
		viewX = nextViewX;
		viewY = nextViewY;
		viewMiddleX = viewX +  object.imageForm.collisionType.width * 12;
		viewMiddleY = viewY - object.imageForm.collisionType.height * 12;
		state = CS_ENEMY_STATE.STOP;
		sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
	}
	
	public CSAIRoute getAIRoute() {
		return route;
	}
	
	@Override
	public int getMaxHp() {
		return maxHP;
	}
	
	@Override
	public float getDamage() {
		return damage;
	}
	
	@Override
	public float getTargetRange() {
		return staticData.ocWeapon.targetRange;
	}
	
	public CSPoint getViewPointOfMuzzle(int barrelNum) {
		// The muzzle offset depends on the current angle, so it is taken after aiming and shifted
		// into view coordinates.
		CSPoint p = object.imageForm.getMuzzlePosition(barrelNum, angle);
		p.x += viewX;
		p.y += viewY;
		return p;
	}
	
	public CSWorld2Model getTarget() {
		return target;
	}
	
	@Override
	public void setRoute(CSAIRoute route) {
		this.route = route;
	}
	
	@Override
	public float getCPR() {
		return 0;
	}

	@Override
	public void removeBuff(CSOGem ocGem) {

	}

	@Override
	public void setBuff(CSOGem ocGem) {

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
	
	@Override
	public float getTIR() {
		return 1;
	}

	@Override
	public float getGAR() {
		return 1;
	}

	@Override
	void destroyRewardTo(CSW2MTower user) {
		// Rewards grow by 1.12 per level: base exp 100 at level 3 gives 125.
		user.addExp((int)(staticData.exp * Math.pow(1.12F, level - 1)));
		playManager.increaseRewardPoint((int)(staticData.point * Math.pow(1.12F, level - 1)));
	}

	@Override
	public boolean isTargetable(CSAIObject object) {
		CSWorld2Model model = (CSWorld2Model)object;
		// Needs a living target within weapon range and no obstacle on the straight line of fire.
		return !model.isDestroy && isViewDistanceIn(model, staticData.ocWeapon.targetRange) && 
				!playManager.checkDirectTrajectoryCollision(this, model);
	}

	@Override
	public boolean isTargetable(CSAIObject object, int originModelX, int originModelY) {
		CSWorld2Model model = (CSWorld2Model)object;
		boolean ret;
		// The range and trajectory checks read this object's middle coordinates, so they are moved
		// to the candidate tile for the test and restored afterwards.
		float backViewMiddleX = viewMiddleX;
		float backViewMiddleY = viewMiddleY;
		int backModelMiddleX = modelMiddleX;
		int backModelMiddleY = modelMiddleY;
		
		viewMiddleX = CSCoordinate.ModelToViewX(originModelX) + staticData.imageForm.collisionType.width * 12;
		viewMiddleY = CSCoordinate.ModelToViewY(originModelY) - staticData.imageForm.collisionType.height * 12;
		modelMiddleX = staticData.collisionType.width / 2 + originModelX;
		modelMiddleY = staticData.collisionType.height / 2 + originModelY;
		
		if(model.isDestroy)
			ret =  false;
		else if(!isViewDistanceIn(model, staticData.ocWeapon.targetRange) || 
				playManager.checkDirectTrajectoryCollision(this, model))
			ret =  false;
		else
			ret = true;
		
		// The restore must run on every path, or the enemy would be left at the hypothetical
		// position.
		viewMiddleX = backViewMiddleX;
		viewMiddleY = backViewMiddleY;
		modelMiddleX = backModelMiddleX;
		modelMiddleY = backModelMiddleY;
		
		return ret;
	}
	
	@Override
	public int getEValueWith(CSAIMovableObject aiObject) {
		return 0;
	}

	public int getLevel() {
		return level;
	}
	
	@Override
	public void onDestroy() {
		// Guards against running destroy effects twice for an already destroyed enemy.
		if(!isDestroy) {
			super.onDestroy();
			sprite.onDestroy();
		}
	}

	@Override
	public void searchRoute() {
		// Without a sprite yet, the expression is stored and played by setSprite.
		if(sprite != null)
			sprite.expressQuestion();
		else
			questionReservation = true;
	}

	@Override
	public void completeRoute() {
		// A finished route cancels idling, so the next move() starts walking.
		stayFrame = 0;
		if(sprite != null)
			sprite.expressNotice();
		else
			noticeReservation = true;
	}

	@Override
	public float getDefense() {
		return staticData.ocArmor.sumOfDefense;
	}
	
	@Override
	public int getSize() {
		return staticData.collisionType.width;
	}
	
	@Override
	public int getID() {
		// Level in the high bits and id in the low 16: level 3, id 5 gives 196613. It stays
		// distinct only while id fits in 16 bits.
		return (level << 16) | staticData.id;
	}
	
	@Override
	public float getSpeed() {
		return moveSpeed;
	}
	
	@Override
	public boolean isInAir() {
		return staticData.air;
	}
}
