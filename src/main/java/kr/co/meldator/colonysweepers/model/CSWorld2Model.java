/*
 * Holds the shared state of a game unit: grid (model) position and the screen (view) position
 * derived from it, hit points, and lingering poison and slow effects. Damage enters through
 * weaponAttacked, which limits repeat hits from one bullet ID, splits the damage by the weapon's
 * type ratios against per-type defenses, and passes it to increaseHp. applyEnduringAttack then has
 * to be called repeatedly to tick poison and slow down. Reaching zero HP runs onDestroy once,
 * which rewards a tower attacker, may queue a destroy bomb and asks the play manager to remove the
 * unit. Subclasses supply stats, sprite and buff handling, and the AI reads position and
 * getEValueWith through CSAIObject.
 */
package kr.co.meldator.colonysweepers.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.meldator.colonysweepers.ai.CSAIMovableObject;
import kr.co.meldator.colonysweepers.ai.CSAIObject;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSOCWeapon;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSWorld2Object;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.util.CSAttackValueCalculator;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

public abstract class CSWorld2Model implements CSAIObject{
	/**
	 * Multiplies raw damage on a critical hit before defenses apply, so a critical of 10 becomes
	 * 20.
	 */
	private final static float CRITICAL_WEIGHT = 2.0f;
	
	public final CSWorld2Object object;
	CSWorld2PlayManager playManager;

	public int modelX;
	public int modelY;
	public int modelMiddleX;
	public int modelMiddleY;
	public boolean onHighland;
	
	public float viewX;
	public float viewY;
	public float viewMiddleX;
	public float viewMiddleY;
	private int lastUpdatedAngle;
	
	protected int hp;
	public boolean isDestroy;
	protected boolean visible;
	
	/** 보호막처리가 된 오브젝트, 무적일때는 모든 공격이 무력화 된다*/
	private boolean unbeatable;
	
	/**
	 * Sum of direct hits and poison ticks taken; this class only ever adds to it.
	 */
	protected float accumulatedDamage;
	/**
	 * Set on every unshielded hit; onDestroy rewards it only when it is a CSW2MTower.
	 */
	protected CSWorld2Model lastAttacking;
	
	/** <BulletID, damaged frame> 같은 공격은 n[Frame] 이후 새로 카운트됨 */
	private final Map<Integer, Integer> damagedBullet;
	
	/**
	 * Poison strength; each tick removes one point, then deals the rest as damage.
	 */
	int poison;
	protected int poisonRemainFrame;
	float slow;
	/**
	 * Movement factor derived from slow through CSAttackValueCalculator; 1.0f means not slowed.
	 */
	float slowrate;
	protected int slowRemainFrame;
	
	/** <EditorID, effectiveValue> 해당 Id의 적이 나에게 줄수있는 유효한 공격력 */
	private Map<Integer, Float> eValueSupportMap;	
	
	public CSWorld2Model(CSWorld2Object object){
		this.object = object;
		this.onHighland = false;
		this.poison = 0;
		this.slow = 0.0f;
		this.slowrate = 1.0f;
		this.isDestroy = false;
		this.damagedBullet = new HashMap<Integer, Integer>();
		this.eValueSupportMap = new HashMap<Integer, Float>();
	}
	
	abstract void destroyRewardTo(CSW2MTower attacker);
	
	/** AI 전용 */
	public float getViewAngle() {
		return 0f;
	}
	
	public float getRotateRange() {
		return 360.0f;
	}
	
	/** Modification of HP will be proceeded after modifying by this field. */
	public float getHp(){
		return this.hp;
	}
	
	/**
	 * Does nothing when the value is unchanged or the unit is already destroyed, and unlike
	 * increaseHp it ignores the shield. A negative value clamps to 0, and 0 runs onDestroy before
	 * the HP bar and UI are refreshed.
	 */
	public void setHp(int hp){
		if(this.hp==hp)
			return;
		if(isDestroy)
			return;
		
		this.hp=hp;
		if(this.hp < 0){
			this.hp = 0;
		}
		if(this.hp==0){
			onDestroy();
		}
		// The sprite gets the HP ratio, e.g. 30 of 120 gives 0.25.
		getSprite().expressHP((float)this.hp/getMaxHp());
		notifyFactorChanged();
	}
	
	abstract public int getMaxHp();
	
	/**
	 * A negative gain is damage; the shield blocks only losses, so healing still works while
	 * unbeatable. Returns HP after the change, e.g. hp 10 with gain -15 clamps to 0, destroys the
	 * unit and returns 0.
	 */
	public float increaseHp(int gain){
		if(gain == 0)
			return this.hp;
		if(unbeatable && gain < 0)
			return this.hp;
		if(isDestroy)
			return this.hp;
		
		hp += gain;
		if(hp < 0){
			hp = 0;
		}
		if(hp==0){
			onDestroy();
		}
		getSprite().expressHP((float)this.hp/getMaxHp());
		notifyFactorChanged();
		return this.hp;
	}
	
	public void setPlayManager(CSWorld2PlayManager playManager){
		this.playManager=playManager;
	}
	
	public ArrayList<Bitmap> getGameImage(){
		return object.getGameImage();
	}
	
	/**
	 * Recomputes every cached position from the top-left grid cell. The model middle uses integer
	 * halves of the collision box (width 3 adds 1). The view middle shifts by 12 per image
	 * collision unit, right in X and by subtraction in Y.
	 */
	public void setModelPosition(CSMapData mapData, int modelX, int modelY){
		this.modelX=modelX;
		this.modelY=modelY;
		this.modelMiddleX = modelX + (object.collisionType.width)/2;
		this.modelMiddleY = modelY + (object.collisionType.height)/2;
		this.viewX=CSCoordinate.ModelToViewX(modelX);
		this.viewY=CSCoordinate.ModelToViewY(modelY);
		this.viewMiddleX = viewX + object.imageForm.collisionType.width*12;
		this.viewMiddleY = viewY - object.imageForm.collisionType.height*12;
		
		// Cells outside the map matrix count as low ground instead of throwing.
		try {
			onHighland = mapData.spaceMatrix[modelX][modelY].isHighland();
		} catch (ArrayIndexOutOfBoundsException e) {
			onHighland = false;
		}
	}

	public int getModelPositionX(){
		return this.modelX;
	}
	
	public int getModelPositionY(){
		return this.modelY;
	}
	
	public int getModelMiddlePositionX(){
		return modelMiddleX;
	}
	
	public int getModelMiddlePositionY(){
		return modelMiddleY;
	}
	
	
	public float getModelDistanceWith(CSWorld2Model dest){
		return (float) Math.hypot(this.modelMiddleX-dest.modelMiddleX, this.modelMiddleY-dest.modelMiddleY);
	}
	
	/**
	 * Gap between the two collision boxes, summed per axis and 0 where they overlap, e.g. middles
	 * 10 apart in x with widths 4 and 6 give dx = 10 - (2 + 3) = 5.
	 */
	public int getModelRealDistanceWith(CSWorld2Model dest){
		int dx = Math.abs(this.modelMiddleX - dest.modelMiddleX) - (object.collisionType.width/2+dest.object.collisionType.width/2);
		int dy = Math.abs(this.modelMiddleY - dest.modelMiddleY) - (object.collisionType.height/2+dest.object.collisionType.height/2);
				
		if(dx < 0)
			dx = 0;
		if(dy < 0)
			dy = 0;
		
		return dx+dy;
	}
	
	public float getViewPositionX(){
		return this.viewX;
	}
	
	public float getViewPositionY(){
		return this.viewY;
	}
	
	public CSPoint getViewPosition(){
		return new CSPoint(this.viewX, this.viewY);
	}
	
	public float getViewMiddlePositionX(){
		return this.viewMiddleX;
	}
	
	public float getViewMiddlePositionY(){
		return this.viewMiddleY;
	}
	
	public CSPoint getViewMiddlePosition(){
		return new CSPoint(this.viewMiddleX, this.viewMiddleY);
	}
	
	/**
	 * Widens each axis by 8 view units per collision unit of dest before taking the hypotenuse.
	 */
	public float getViewFarDistanceWith(CSWorld2Model dest){
		float dx = Math.abs(this.viewMiddleX-dest.viewMiddleX)+dest.object.collisionType.width*8;
		float dy = Math.abs(this.viewMiddleY-dest.viewMiddleY)+dest.object.collisionType.height*8;
				
		if(dx < 0)
			dx = 0;
		if(dy < 0)
			dy = 0;
		return (float) Math.hypot(dx, dy);
	}
	
	/**
	 * Subtracts the same 8-per-unit allowance, so an axis on which dest's box reaches this middle
	 * contributes 0.
	 */
	public float getViewCloseDistanceWith(CSWorld2Model dest){
		float dx = Math.abs(this.viewMiddleX-dest.viewMiddleX)-dest.object.collisionType.width*8;
		float dy = Math.abs(this.viewMiddleY-dest.viewMiddleY)-dest.object.collisionType.height*8;
				
		if(dx < 0)
			dx = 0;
		if(dy < 0)
			dy = 0;
		
		return (float) Math.hypot(dx, dy);
	}
	
	/**
	 * Same measure as getViewCloseDistanceWith, but returns early when one axis alone already
	 * exceeds the limit.
	 */
	public boolean isViewDistanceIn(CSWorld2Model dest, float distance){
		float dx = Math.abs(this.viewMiddleX-dest.viewMiddleX)-dest.object.collisionType.width*8;
		if(dx>distance)
			return false;
		float dy = Math.abs(this.viewMiddleY-dest.viewMiddleY)-dest.object.collisionType.height*8;
		if(dy>distance)
			return false;
		
		if(dx < 0)
			dx = 0;
		if(dy < 0)
			dy = 0;
		
		return (float) Math.hypot(dx, dy)<=distance;
	}
	
	public float getAngleWith(CSWorld2Model dest){
		return new CSVector(this.viewMiddleX, this.viewMiddleY, dest.viewMiddleX, dest.viewMiddleY).getAngle();
	}
	
	abstract public float getTargetRange();
	
	abstract public float getCPR();
	abstract public float getGAR();
	abstract public float getADIR();
	abstract public float getAIR();
	abstract public float getHPIR();
	abstract public float getTIR();
	abstract public float getDIR();
	abstract public boolean isInAir();

	abstract public float getDefense();

	abstract public float getDamage();
	
	/** 데미지 적용 후 실제 적용된 데미지 값 반환 */
	public int weaponAttacked(float damage, CSOCWeapon weapon, boolean critical, CSWorld2Model attacker, int bulletID, int gameFrame, float damageInterval){
		boolean isNewbie = true;
		if(damagedBullet.containsKey(bulletID)){
			if(gameFrame - damagedBullet.get(bulletID) < damageInterval)
				return 0;
			else
				isNewbie = false;
		}
		
		// The frame is stored even when the shield absorbs the hit.
		damagedBullet.put(bulletID, gameFrame);
		int damageApplied = 0;
		
		if(unbeatable)
			damageApplied = 0;
		else{
			if(critical)
				damage *= CRITICAL_WEIGHT;
			
			int dPhysics = 0;
			if(isNewbie) dPhysics = CSAttackValueCalculator.getTransformedDamage(damage*weapon.physicalDamageRatio, getPhysicalDefense());
			int dHeat = CSAttackValueCalculator.getTransformedDamage(damage*weapon.heatDamageRatio, getHeatDefense());
			int dWave = CSAttackValueCalculator.getTransformedDamage(damage*weapon.waveDamageRatio, getWaveDefense());
			int dToxic = CSAttackValueCalculator.getTransformedDamage(damage*weapon.toxicDamageRatio, getToxicDefense());
			int dslowdown = CSAttackValueCalculator.getTransformedDamage(damage*weapon.slowdownDamageRatio, getSlowdownDefense());
			
			// Only physical, heat and wave damage reach HP here; half of the toxic amount feeds
			// the poison pool and slowdown feeds the slow pool.
			damageApplied = dPhysics+dHeat+dWave;
			_setPoisonDamage(dToxic/2);
			_addSlowDamage(dslowdown);
			accumulatedDamage += damageApplied;
			if(damageApplied>0)
				getSprite().expressDamage(damageApplied, critical);
			
			// Recorded before increaseHp, because onDestroy runs inside it and needs the killer.
			lastAttacking = attacker;
			increaseHp(-damageApplied);
			// The returned value rises to the poison strength when that is larger, e.g. 3 direct
			// damage with poison 7 returns 7.
			if(damageApplied<=this.poison)
				damageApplied = this.poison;
			
			
		}
		return damageApplied;
	}
	
	abstract public float getPhysicalDefense();
	abstract public float getHeatDefense();
	abstract public float getWaveDefense();
	abstract public float getToxicDefense();
	abstract public float getSlowdownDefense();

	public void applyEnduringAttack(){ 
		if(poison>0) _poisonDamageApply(); 
		if(slow>0) _slowDamageApply();
	}
	
	/**
	 * If the new amount is larger, the pool rises to it and the old pool becomes the amount used
	 * for the boost. While the pool is below twice that amount it gains (2d-p)^2/(4d-p), truncated
	 * by the int compound assignment. E.g. pool 4 and new 4 give 4 + 16/12, which is 5, lasting
	 * (int)(ln 5*3) = 4 ticks.
	 */
	private void _setPoisonDamage(int damage){
		if(this.poison < damage){
			float temp = damage-this.poison;
			this.poison += temp*1;
			damage -= temp*1;
		}
		if(damage>0){ // 누적된 독 데미지가 새 데미지의 두배 미만이면 추가로 증폭됨
			if(this.poison<damage*2) this.poison += (damage*2f-this.poison)*(damage*2f-this.poison)/(4f*damage-this.poison);
		}
		this.poisonRemainFrame = (int) (Math.log(this.poison)*3);
	}
	
	/**
	 * Same merge as poison with a fivefold threshold and divisor 50d-s; slow is a float, so the
	 * boost is not truncated, e.g. slow 2 and new 2 give 2 + 64/98, about 2.65.
	 */
	private void _addSlowDamage(int damage){
		if(this.slow < damage){
			float temp = damage-this.slow;
			this.slow += temp*1;
			damage -= temp*1;
		}
		if(damage>0){ // 누적된 감속 데미지가 새 데미지의 다섯배 미만이면 추가로 증폭됨
			if(this.slow<damage*5) this.slow += (damage*5f-this.slow)*(damage*5f-this.slow)/(50f*damage-this.slow);
		}
		this.slowrate = CSAttackValueCalculator.getSlowrate(slow);
		this.slowRemainFrame = (int) (Math.log(this.slow)*3);
	}
	
	/**
	 * Spends a frame and a poison point, then deals the rest, e.g. poison 5 deals 4, 3, 2 and 1
	 * over four ticks. The pool is cleared if a tick kills the unit.
	 */
	private void _poisonDamageApply(){
		if((--this.poisonRemainFrame)<0){this.poison=0; return;}
		if((--this.poison)<=0){this.poison=0; return;}
		
		this.accumulatedDamage += poison;
		getSprite().expressDamage(poison, false);
		if(increaseHp(-poison)>0)
			getSprite().expressPoison();
		else
			this.poison=0;
	}
	
	/**
	 * Expiry of either the frame counter or the slow amount resets slowrate to 1.0f.
	 */
	private void _slowDamageApply(){
		if((--this.slowRemainFrame)<0){this.slow=0; this.slowrate=1.0f; return;}
		this.slow --;
		if(this.slow<=0){this.slow=0; this.slowrate=1.0f; return;}
		this.slowrate = CSAttackValueCalculator.getSlowrate(slow);
	}
	
	/** <ACTOR SETTING>  */	
	private CSW2UIModel uiModel;
	/**
	 * While attached, every HP change is pushed to this UI model through notifyFactorChanged.
	 */
	public void setUIModel(CSW2UIModel uiModel){
		this.uiModel = uiModel;
	}
	public void removeUIModel(){
		if(uiModel != null)	uiModel = null;
	}
	public void notifyFactorChanged(){
		if(uiModel != null)	uiModel.setModelFactorChanged(this);
	}
	abstract CSWorld2SpriteInterface getSprite();
	
	/** <ACTOR SETTING>  */	

	public void onDestroy(){
		if(isDestroy)
			return;
		isDestroy = true;
		
		if(this.lastAttacking instanceof CSW2MTower)
			this.destroyRewardTo((CSW2MTower) this.lastAttacking);
		
		if(object.getDestroyBomb()!=null && object.getDestroyBomb().bulletType != CS_BULLET_TYPE.BOMB_NONE)
			playManager.addDestroyBomb(new CSBullet(CSWorld2Model.this));

		playManager.reservationDestroy(this);
	}

	public boolean isVisible(){return visible;}
	public void setVisible(){visible=true;}
	public void setInvisible(){visible=false;}
	
	/** <AI는 아래 메소드로 정보를 받음>  */	

	@Override
	public int getX() {
		return modelX;
	}
	
	@Override
	public int getY() {
		return modelY;
	}
	
	@Override
	public int getWidth() {
		return object.collisionType.width;
	}
	
	@Override
	public int getHeight() {
		return object.collisionType.height;
	}
	
	@Override
	public boolean isDestroy() {
		return isDestroy;
	}

	@Override
	public int getEValueWith(CSAIMovableObject mo) {
		// Scores how hard this unit is for mover mo to beat: speed*30*hp over the expected damage
		// per second, divided by 24 and capped at 65535. A shielded unit always scores 65535. The
		// damage rate is cached per mover ID and never cleared in this class.
		int e;
		if(unbeatable)
			e = 65535;
		else{
			if(!eValueSupportMap.containsKey(mo.getID())){
				float damage = ((CSWorld2Model) mo).getDamage();
				CSOCWeapon w = ((CSWorld2Model) mo).object.getWeapon();
				int damagePerCycle = (CSAttackValueCalculator.getTransformedDamage(damage*w.physicalDamageRatio, this.getPhysicalDefense())
						+CSAttackValueCalculator.getTransformedDamage(damage*w.heatDamageRatio, this.getHeatDefense())
						+CSAttackValueCalculator.getTransformedDamage(damage*w.waveDamageRatio, this.getWaveDefense()));
				// Per-cycle direct damage times 30 over attackDelay, plus one toxic amount, e.g.
				// 10 per cycle with attackDelay 15 gives 20 plus toxic.
				damage = (damagePerCycle*30/w.attackDelay+
						CSAttackValueCalculator.getTransformedDamage(damage*w.toxicDamageRatio, this.getToxicDefense()));
				eValueSupportMap.put(mo.getID(), damage);
			}
			
			float damagePerSecond = eValueSupportMap.get(mo.getID());
			e = 65535;
			// A zero damage rate makes the float quotient infinite; the cast gives
			// Integer.MAX_VALUE and the cap returns 65535.
			try{ e = (int) ((mo.getSpeed()*30f*this.hp)/damagePerSecond/24f); if(e>=65535) e=65535; }catch(ArithmeticException artEx){}
		}
		return e;
	}
	
	/**
	 * Enabling the shield clears poison and slow at once; their frame counters are left unchanged.
	 */
	public void setUnbeatable(boolean val){ 
		unbeatable=val;
		// 무적이 되는 순간 모든 지속적 데미지 해소
		if(unbeatable){
			poison = 0;
			slow = 0.0f;
			slowrate = 1.0f;
		}
	}
	public boolean isUnbeatable(){return unbeatable;}
	
	/**
	 * For towers the bomb's damage is replaced by the tower user data's destroy damage through a
	 * new weapon. The cast expects every TOWER-type model to be a CSW2MTower.
	 */
	public CSOCWeapon getDestroyBomb(){
		CSOCWeapon weapon;
		if(object.type == CS_OBJECT_TYPE.TOWER){
			weapon = object.getDestroyBomb().createDifferentDamageWeapon(((CSW2MTower)this).userData.getDestroyDamage());
		}
		else{
			weapon = object.getDestroyBomb();
		}
		return weapon;
	}

	/** <실제로 AI 홀더 내부에 설치되는 아이템 관련 메소드> */
	abstract void setBuff(CSOGem mod);
	abstract void removeBuff(CSOGem mod);
	
}
