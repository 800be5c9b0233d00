/*
 * Enum values name single tutorial prompts passed to expressTutorial, such as CENTER_DESCRIPTION,
 * which CSW2PMMetis schedules.
 */
package kr.co.meldator.colonysweepers.play;

public enum CS_TUTORIAL_TYPE
{
	ARROW_SHIP,
	ARROW_COLONY,
	ARROW_MODE,
	TOUCH_FIRST_CARD,
	ARROW_CENTER_TOWER,
	ARROW_RIGHT_PANEL,
	SQUARE_SIZE_2_2_AT_33_15,
	TOUCH_CONSTRUCT_BUTTON,
	ARROW_POWER_PROGRESS,
	CENTER_DESCRIPTION,
	TOUCH_STORE,
	TOUCH_CONSUMTION,
	TOUCH_SUPPORT_FIRE,
	TOUCH_YES,
	ARROW_INVENTORY,
	MOVE_TO_SLOT,
	TOUCH_BACK,
	TOUCH_ANANKE,
	TOUCH_NEXT,
	TOUCH_START,
	SET_BEFORE_ROUTE,
	TOUCH_SECOND_CARD,
	SQUARE_SIZE_3_3_AT_32_3,
	DISABLE_ANY_COMMAND,
	ENABLE_COMMAND,
	SQUARE_SIZE_2_2_AT_32_6,
	RESET_BEFORE_ROUTE,
	SET_AFTER_ROUTE,
	RESET_AFTER_ROUTE,
	TOUCH_SLOT_OPEN,
	TOUCH_FIRST_SLOT,
	CHECK_SUPPORT_FIRE,
	TOUCH_BRONZE_CARD,
	CHECK_CARDINFO_BACK,
	TOUCH_HELIKE,
	ARROW_THIRD_INVENTORY,
	SQUARE_THIRD_DECK,
	;
	
	/**
	 * A separate int numbering beside the enum values; CSW2PMMetis passes METIS to
	 * setAppearedTutorial when a battle is won.
	 */
	public static final int GANYMEDE = 0;
	public static final int BUY_SUPPORTFIRE = 1;
	public static final int ANANKE = 2;
	public static final int BUY_RANDOM_CARD = 3;
	public static final int ELARA = 4;
	public static final int CARME = 5;
	public static final int METIS = 6;
	public static final int IO = 7;
}
