/*
 * Base for map objects: takes its collision type from the image form and keeps that type's matrix,
 * and requires five component accessors, which subclasses answer with null when a component is
 * absent.
 */
package kr.co.meldator.colonysweepers.object;

public abstract class CSWorld2Object extends CSObject {
	
	private static final long serialVersionUID = 1L;
	
	public final CS_COLLISION_AREA_TYPE collisionType; // 위치 판단 타입 
	public final byte[][] cm;

	CSWorld2Object(CS_OBJECT_TYPE type, int id, int name, int info, CSImageForm imf) {
		super(type, id, name, info, imf);
		
		// imf must not be null here; cm refers to the collision type's own matrix array, so it is
		// shared, not copied.
		this.collisionType = imf.collisionType;
		this.cm = this.collisionType.matrix;
	}
	
	public abstract CSOCWeapon getWeapon();
	public abstract CSOCArmor getArmor();
	public abstract CSOCProduction getPowerhouse();	
	public abstract CSOCAttackCost getAttackCost();
	public abstract CSOCDestroyBomb getDestroyBomb();
}
