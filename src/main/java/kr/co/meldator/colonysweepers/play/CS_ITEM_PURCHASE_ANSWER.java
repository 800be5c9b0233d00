/*
 * Answers of CSItemAdder.canPurchaseItem: purchase possible, or the reason it is refused.
 */
package kr.co.meldator.colonysweepers.play;

public enum CS_ITEM_PURCHASE_ANSWER
{
	POSSIBLE,
	NO_CASH,
	NO_POINT,
	NO_INVENTORY,
	ALREADY_MAX,
}
