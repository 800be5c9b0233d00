package kr.co.meldator.colonysweepers.object;

// 총알 탄도 타입
public enum CS_BULLET_TRAJECTORY {
	 NONE, // 발사체가 아닌 경우
	 DIRECT,
	 ANGLE,
	 GUIDED
}
