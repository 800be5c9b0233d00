package kr.co.meldator.colonysweepers.object;

/**
 * Object categories, which CS_IMAGE_FORM_TYPE uses to classify each image form.
 */
public enum CS_OBJECT_TYPE 
{
	TREE,
	TOWER,
	ENEMY,
	COLONY,
	SHIP,
	STRUCTURE,
	PLANET,
	CHARACTER,
	GEM,
	ITEM
}
