package kr.co.meldator.colonysweepers.inapp;

/**
 * 인앱 아이템 구매에 대한 인터페이스
 *
 */
public interface InAppable {
	public void purchaseItem(int value);
}
