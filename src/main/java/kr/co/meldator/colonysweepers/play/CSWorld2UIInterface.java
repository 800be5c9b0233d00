package kr.co.meldator.colonysweepers.play;

/**
 * CSW2UIModel calls these from its onFrame.
 */
public interface CSWorld2UIInterface
{
	// 현재 데이터가 바뀌어야 할 게 있다는 사실만 알린다.
	public void onChangeUIData(CSW2UIModel UIModel);
	
	// 큰 알림 메시지를 UI에 표시하기 위함
	public void printBigNotification(CS_NOTIFICATION_TYPE type, String msg);

	/**
	 * Both are called only when the sign of the power increment changes.
	 */
	void offPowerDecrease();

	void onPowerDecrease();
}
