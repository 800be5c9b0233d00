package kr.co.meldator.colonysweepers.object;

/**
 * Bullet kinds. Each row passes five floats by position: speed, bombRange, prepareTime, bombTime,
 * then the repeated damage interval. Reordering the constructor parameters would silently reassign
 * every row's values.
 */
public enum CS_BULLET_TYPE 
{
	NONE(		0,		0,		0,		1,		99),
	SPIKE(      99999,  0,      15,     1,      99),
	MELEE(		99999,	0,		0,		1,		99),    // 즉발, 근거리
	BULLET(		99999,	0,		0,		60,		99),    // 즉발, 원거리
	SNIPER(		99999,  0,      0,      60,     99),    // 즉발, 원거리
	HOWITZER(	20,	    60,     0,      1,      99),    // 포물선, 원거리
	HOWITZER_NAPALM(20, 60,     0,      38,     15),    // 포물선, 원거리, 화염
    HOWITZER_TOXIC(20,  60,     0,      30,     15),    // 포물선, 원거리, 중독
    HOWITZER_SLOW( 20,  60,     0,      30,     15),    // 포물선, 원거리, 빙결
	DIRECT(		30,		60,		0,		1,		99),	// 직선, 원거리
	DIRECT_IRON(30,     0,      0,      1,      99),    // 직선, 원거리, 최대 4관통
	DIRECT_NAPALM(30, 	60,     0,      38,     15),    // 직선, 원거리,    최대 4관통, 화염
    DIRECT_TOXIC(30,   	60,     0,      30,     15),    // 직선, 원거리,    최대 4관통, 중독
    DIRECT_SLOW(30,    	60,     0,      30,     15),    // 직선, 원거리,    최대 4관통, 빙결
	DIRECT_WAVE(30,     60,     0,      30,     15),    // 직선, 원거리,    최대 4관통, 파동펄스(감전DmgOverTime)
	ROCKET(		20,     60,     0,      1,      99),    // 직선, 원거리, 추적
	ROCKET_NAPALM(20,	60,     0,      38,     15),    // 직선, 원거리, 추적, 화염
    ROCKET_TOXIC(20,    60,     0,      30,     15),    // 직선, 원거리, 추적, 중독
    ROCKET_SLOW( 20,    60,     0,      30,     15),    // 직선, 원거리, 추적, 빙결
    POISON_THROWER(99999,0,     0,      30,     15),    // 즉발, 원거리
	LIGHT_LASER(35,     0,      0,      1,      99),    // 직선, 원거리
	GRENADE(	5,      60, 	0,      1,      99),    // 폭탄, 곡선
	FLAME_THROWER(5,	30,		0,      50,    	15),    // 폭탄, 직선
	GAS_THROWER(5,  	30,		0,      50,    	15),    // 폭탄, 직선
	MACHINE_GUN(30,     0,      0,      1,      99),    // 탄환 , 직선
	WAVE_GUN(	99999,  0,      0,      60,    	99),    // 범위, 직선
	PLASMA(		15,     100,    0,      20,    	99),    // 투사체, 곡선
	EYE_OF_HORUS(99999, 0,      0,      30,    	15),    // 범위, 원거리
	ION(		50,     20,     15,     20,    	10),    // 투사부체, 곡선--> 15발의 탄환(범위 데미지 없음)
	VULCAN(		40,     10, 	0,      1,      15),    // 투사부체, 곡선
	LONG_HOWITZER(20,   100,	0,      1,              99),    // 포물선, 원거리
	RAILGUN(	99999,  15,		15,     15,             99),    // 투사부체, 곡선
	STICKY_FLUID(30,    40,		0,      1,              99),    // 투사부체, 곡선
	MISSILE(	30,     180,	90,    	1,              99),    // 투사부체, 곡선
	SONIC_WAVE(	99999,  0,		0,     	28,    	        4),     // 범위, 직선
	BIG_BERTHA(	60,     140,	0,     	1,              99),    // 포물선, 원거리
	HEAVY_LASER(35,     0,      0,      1,              99),    // 직선, 원거리
	INFERNO(	99999,  0,		0,      90,             10),    // 범위, 직선
	QUANTUM(	50,     40,		60,    	80,             	10),    // 범위, 곡선
	THOR(		99999,  0,		0,     	30,    	       	99),    // 범위, 원거리
	GOD(		5,      200,	150,   	1,     	       	99),    // 폭탄, 곡선
	NEUTRON(	20,     140,	10,    	30,    	       	16),    // 범위, 곡선
	THUNDER(	99999,  0,		30,    	98,    	       	99),    // 범위, 원거리
	COIL_GUN(	99999,  0,      0,      1,             	99),    // 범위, 원거리
	METEO(		99999,  180,	60,    	50,             99),    // 투사부체, 곡선
	STICKY_FLUID_AIR(30,40,		0,      1,         		99),    // 투사부체, 곡선 -> 타워의 사거리보다 길게 방출하여 SPAWN_AREA OVER 처리
	DESERT_STORM(3,     60,     60,     1,             	6),     // 투사부체, 곡선
	CROSSBOW(	20,     10,		0,      1,             	99),    // 관통부체(최대 4관통), 직선
	CATAPULT(	20,     30,		0,      1,              99),    // 투사부체, 곡선
	RAINBOW(	15,     20,		0,      1,              99),	   // 관통부체(최대 4관통), 직선
	FIRE_FIST(	10, 	40,		0, 		15, 		15),    // 투사부체, 곡선
	POISON_LASER(10, 	10,		0, 		15, 		15),    // 투사부체, 곡선
	POISON_BALL(20, 	40, 	0, 		1, 				15), 	// 투사부체, 곡선
	BOMB_NONE(	0,      0,      0,      1,              15),    // 폭탄, 못날라감, 엔진통
	BOMB_60(	10,		60,     0,      1,              15),    // 폭탄, 직선
	BOMB_80(	10,		80,     0,       1,             15),    // 폭탄, 직선
	BOMB_100(	10,     100,    0,       1,              15),    // 폭탄, 직선
	BOMB_200(	10,     200,    0,       1,              15),    // 폭탄, 직선
	BOMBER_BOMB_S(10,       100,	0,    	1,        	    15),    // 즉발
    BOMBER_BOMB_M(10,       150,	0,    	1,        	    15),    // 즉발
    BOMBER_BOMB_L(10,		200,	0,    	1,        	    15),    // 즉발
	/**
	 * This lone semicolon ends the constant list, so new bullet types go above it.
	 */
	;
	
    
    /**
     * All five values are final and shared by every bullet of a type, so they cannot differ per
     * instance.
     */
    public final float speed;
    public final float bombRange;
    public final float prepareTime;
    public final float bombTime;
    public final float repeatedDamageInterval;
    
    /**
     * The last argument is named damageDealtInterval but is stored in repeatedDamageInterval, so
     * match rows to fields by position, not by name. Integer literals such as 99999 widen to
     * float.
     */
    CS_BULLET_TYPE(float speed, float bombRange, float prepareTime, float bombTime, float damageDealtInterval)
    {
        this.speed = speed;
        this.bombRange = bombRange;
        this.prepareTime = prepareTime;
        this.bombTime = bombTime;
        this.repeatedDamageInterval = damageDealtInterval;
    }
}
