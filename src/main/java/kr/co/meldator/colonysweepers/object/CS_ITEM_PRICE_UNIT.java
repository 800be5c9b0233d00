/*
 * Three units an item price can be given in: point, cash, dollar.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_ITEM_PRICE_UNIT 
{
	POINT,
	CASH,
	DOLLAR,
}
