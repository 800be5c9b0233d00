package kr.co.meldator.colonysweepers.object;

public class CSOItem extends CSObject
{
	private static final long serialVersionUID = 1L;

	public final CS_ITEM_CLASS classify;	// 아이템 클래스
	public final CS_ITEM_TYPE itemType;		// 아이템의 종류
	public final int price;			// 구입비용
	public final CS_ITEM_PRICE_UNIT priceUnit;
	public final boolean inStore;	// 스토어 판매여부

	public final boolean boolValue;
	public final int[] values; 				// 아이템 작용효과변수 및 기타 공통적으로 사용하기 위한 변수

	/**
	 * Parameter order differs from assignment order: unit comes before price. vsb sets inStore,
	 * and the values array is kept by reference, not copied.
	 */
	CSOItem(int id, int name, int info, CSImageForm imf, CS_ITEM_CLASS cls, CS_ITEM_TYPE typ, CS_ITEM_PRICE_UNIT unt, int prc, boolean vsb, boolean val, int[] IVal)
	{
		super(CS_OBJECT_TYPE.ITEM, id, name, info, imf);

		classify = cls;
		itemType = typ;
		priceUnit = unt;
		price = prc;
		inStore = vsb;

		boolValue = val;
		values = IVal;
	}
}
