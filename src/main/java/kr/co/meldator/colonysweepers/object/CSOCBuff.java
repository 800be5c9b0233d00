package kr.co.meldator.colonysweepers.object;

/**
 * Gem-shaped buff whose getName and getInfo look up script id 0.
 */
public class CSOCBuff extends CSOGem
{
	private static final long serialVersionUID = 1L;

	public final float buffRange;

	CSOCBuff(float bfr, float dir, float hpir, float air, float adir, float tir, float cpr, float gar)
	{
		// 버프의 경우 이름, 설명, 아이콘 등등 보석의 속성은 없고 버프가 적용된 보석과 동일한 속성만 가짐
		super(0, 0, 0, null, dir, hpir, air, adir, tir, cpr, gar);
		
		buffRange = bfr;
	}
}
