/*
 * Item kinds, from cards and gems through support items, stat and storage increases and expansions
 * to point and cash grants.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_ITEM_TYPE 
{
	RANDOM_CARD,
	SPECIFIC_CARD,
	GEM,
	TREE,
	SUPPORT_FIRE,
	SUPPORT_POWER,
	SUPPORT_METAL,
	PACKAGE,
	PLANET_TICKET,
	INCREASE_HP,
	INCREASE_POWER,
	INCREASE_STORAGE,
	INCREASE_METAL,
	EXPAND_DECK,
	EXPAND_INVENTORY,
	GET_POINT,
	GET_CASH,
	GGANG,
}
