package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;

/**
 * object를 포함한 모든 게임 data의 base가 되는 클래스
 * 각 object들은 데이터를 가진다.(스크립트, 모션형태, 아이템 등등)
 * */
public class CSData implements Serializable{
	private static final long serialVersionUID = 1L;

	public final int id;
	
	/**
	 * Package-private, so subclasses can only be in this package.
	 */
	CSData(int id){this.id = id;}
}
