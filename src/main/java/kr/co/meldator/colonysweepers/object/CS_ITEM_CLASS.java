/*
 * Five broad item classes: card, gem, consumption, research and money.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_ITEM_CLASS 
{
	CARD,
	GEM,
	CONSUMPTION,
	RESEARCH,
	MONEY,
}
