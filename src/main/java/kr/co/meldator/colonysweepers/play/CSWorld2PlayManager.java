/*
 * Runs a battle on a tile map. The constructor reads mapData, places the colony, the ship and the
 * map's towers, trees and structures, marks their tiles occupied in mapData.spaceMatrix, and
 * registers each model in side-specific target lists and with the AI engine. Power and metal
 * bookkeeping goes through uiModel, and turning a tower on, off or unpowered changes the totals
 * and spreads or withdraws power tiles, which makes nearby towers recheck their supply. Removal is
 * deferred: reservationDestroy queues models, and destroyModels takes them out of every list,
 * frees their tiles and may end the game. The per-frame loop is left to subclasses through
 * onFrame.
 */
package kr.co.meldator.colonysweepers.play;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import kr.co.meldator.colonysweepers.ai.CSAIDomain;
import kr.co.meldator.colonysweepers.ai.CSAIEngine;
import kr.co.meldator.colonysweepers.ai.CSAIObject;
import kr.co.meldator.colonysweepers.ai.CSAI_DIRECTION;
import kr.co.meldator.colonysweepers.event.CSEventManager;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSMapObjectInfo;
import kr.co.meldator.colonysweepers.map.CSSpaceUnit;
import kr.co.meldator.colonysweepers.map.CS_MAP_MODE;
import kr.co.meldator.colonysweepers.model.CSBuildable;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.model.CSModelFactory;
import kr.co.meldator.colonysweepers.model.CSResourceProducible;
import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MShip;
import kr.co.meldator.colonysweepers.model.CSW2MStructure;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSW2MTree;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TRAJECTORY;
import kr.co.meldator.colonysweepers.object.CS_COLLISION_AREA_TYPE;
import kr.co.meldator.colonysweepers.object.CS_EVENT_TIMING;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.object.CS_STRUCTURE_TYPE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.util.CSPoint;

/**
 * 
 * CSWorld2게임의 로직을 담당하는 클래스
 * 
 * 1. 모든 Model을 포함하고, 각각의 Model의 Frame기반 로직 처리
 * 2. 모든 Model을 그리기 위한 View로의 이벤트 전송
 * 3. Model과 게임화면 터치에 관련된 이벤트를 처리
 *
 */
public abstract class CSWorld2PlayManager implements CSAIDomain
{
	private static final int FIND_TARGET_TOWER_COUNT = 5; //타워 타겟설정을 최대 5개씩 하도록 설정
	
	/**
	 * Fixed for the whole battle; the constructor uses it to choose which progress figures to
	 * print and whether the colony starts unbeatable, and destroyModels checks it to end a
	 * HOLD_OUT_WAVE game. remainTime starts at mapData.limitTime.
	 */
	public     final CS_MAP_MODE mode;
	public      int  remainTime;
	/**
	 * Passed to the event manager at start, victory and defeat, and to the battle-start log.
	 */
	protected   int  planetID;
	
	public final CSMapData mapData; //맵 데이타 클래스
	
	CSW2MColony                   colony;  //적의 베이스
	CSWorld2GameInterface         gameView;
	CSWorld2UIInterface           uiView;
	ArrayList<CSW2MTree>          trees;
	ArrayList<CSW2MTower>         towers;
	ArrayList<CSW2MTower>         enemyTowers;
	ArrayList<CSW2MEnemy>         enemys;
	ArrayList<CSW2MStructure>          structures;
	
	/**
	 * Models waiting for removal. reservationDestroy adds each model at most once, and
	 * destroyModels swaps in a fresh list before it processes the old one.
	 */
	List<CSWorld2Model>                destroyList;
	/**
	 * Target pools by side: the user list holds enemies, enemy towers, the colony, trees and
	 * obstacles; the enemy list holds user towers, the ship, trees and obstacles; the neutral list
	 * receives every model that the add methods register, including those in METAL, MAGNETIC or
	 * NUTRIENT structures being excluded.
	 */
	ArrayList<CSWorld2Model> userAttackAppliableList;
	ArrayList<CSWorld2Model> enemyAttackAppliableList;
	ArrayList<CSWorld2Model> neutralAttackAppliableList;
	
	/**
	 * User towers whose buff range is above zero, added in constructTower and removed in
	 * destroyModels; new towers and trees check themselves against each provider's range.
	 */
	ArrayList<CSW2MTower>    buffProviders;
	
	int frame; //플레이 프레임
	
	/**
	 * destroyModels removes a destroyed user tower from the first queue and a destroyed enemy
	 * tower from the second, so neither queue keeps a removed tower.
	 */
	Queue<CSW2MTower> findTargetQueue; //타겟 설정시 몬스터에 대한 타겟을 설정하는 Queue
	Queue<CSW2MTower> findTargetQueueForEnemyTower; 
	
	List<CSBullet> towerBulletList; //타워에서 날아가는 유도탄
	List<CSBullet> enemyBulletList; //몬스터에서 날아가는 유도탄
	List<CSBullet> destroyBombList; //타워에서 날아가서 지형에 떨어진 포격
	
	/**
	 * Ordered by CSTowerWreckage's own ordering; each entry records the frame at which
	 * addTowerWreckage created it.
	 */
	protected Queue<CSTowerWreckage> towerWreckages;
	
	/**
	 * Filled by useItem with bullets stamped for future frames; ordering comes from
	 * CSReservedBullet.
	 */
	protected Queue<CSReservedBullet> reservedBullets;
	
	CSW2MShip   ship;    //자신의 함선
	protected CSW2UIModel uiModel; //유저가 실제로 조작하는 Model에 대한 정보와 주어져 있는 자원에 대한 정보를 가지고 있다
	
	CSAIEngine aiEngine; //몬스터가 유저의 베이스를 찾기 위한 엔진
	
	/**
	 * Battle statistics: constructTowerNum counts towers built with userConstruct set,
	 * destroyTowerNum counts user towers removed without being sold, killEnemyNum counts every
	 * enemy removal, largestDamage is the running maximum from checkLargestDamage, and rewardPoint
	 * accumulates through increaseRewardPoint.
	 */
	int constructTowerNum;
	int destroyTowerNum;
	int killEnemyNum;
	int largestDamage;
	int rewardPoint;
	int waves;
	
	/**
	 * Set by defeat, defeatForMain and victory.
	 */
	boolean gameEnd;
	boolean initEValTable;
	
	/**
	 * Set by setRespawnAcceleration only when the colony's respawn rate and repeat state allow it.
	 */
	protected boolean respawnAcceleration;
	/**
	 * While nonzero, onShipAttaked shows no warning; after showing one it sets this to 150.
	 */
	protected int shipAttackedNotificationDelay;
	
	/**
	 * PlayManager는 지도정보를 읽어 와서 각각의 모델을 배치하고
	 * 몬스터의 처리를 위해 AI를 설정한다.
	 * @param mapData
	 * @param gameView
	 * @param uiView
	 * @param planetID
	 */
	CSWorld2PlayManager(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID)
	{
		this.mode = mapData.mode;
		this.remainTime = mapData.limitTime;
		this.planetID = planetID;
		
		this.mapData = mapData;
		this.gameView = gameView;
		this.uiView   = uiView;
		
		//CSCoordinate 의 모델 높이 정보 설정
		CSCoordinate.setModelHight(mapData.spaceHeight);
		
		//각종 오브젝트들을 표현하기 위한 Array를 생성
		trees = new ArrayList<CSW2MTree>();
		towers = new ArrayList<CSW2MTower>();
		enemyTowers = new ArrayList<CSW2MTower>();
		enemys = new ArrayList<CSW2MEnemy>();
		structures = new ArrayList<CSW2MStructure>();
		
		destroyList = new ArrayList<CSWorld2Model>();
		
		userAttackAppliableList = new ArrayList<CSWorld2Model>();
		enemyAttackAppliableList = new ArrayList<CSWorld2Model>();
		neutralAttackAppliableList = new ArrayList<CSWorld2Model>();
		
		buffProviders = new ArrayList<CSW2MTower>(); //타워에서 다른 타워를 지원하는 타워를 넣어준다
		
		frame = 0; //생성 시에 프레임을 0으로 지정한다
		
		findTargetQueue = new LinkedList<CSW2MTower>();
		findTargetQueueForEnemyTower = new LinkedList<CSW2MTower>();
		
		towerBulletList = new LinkedList<CSBullet>(); //타워에서 날아가는 유도탄
		enemyBulletList = new LinkedList<CSBullet>(); //몬스터에서 날아가는 유도탄
		destroyBombList = new LinkedList<CSBullet>(); //타워에서 날아가서 지형에 떨어진 포격
		
		towerWreckages = new PriorityQueue<CSTowerWreckage>();
		
		reservedBullets = new PriorityQueue<CSReservedBullet>();
		
		// The returned images are discarded; only the effect of calling getGameImage matters, for
		// the ship, tree type 0 and each non-null deck card, so empty deck slots are skipped.
		CSUserDataManager.getInsetance().getShip().getObject().getGameImage();
		CSObjectManager.getInsetance().getTree(0).getGameImage();
		CSUDTowerCard deck[] = CSUserDataManager.getInsetance().getDeckArray();
		
		for(CSUDTowerCard tc : deck)
		{
			if(tc != null)
				tc.getTowerObject().getGameImage();
		}
		
		//미션에 설정된 우주선, 베이스 위치
		int shipX = mapData.getShipX();
		int shipY = mapData.getShipY();
		
		// Order matters here: CSW2UIModel takes the colony and ship, and landShip adds the ship's
		// storage and production to uiModel, so the colony and ship must exist and uiModel must be
		// built before landShip runs.
		setColony(new CSW2MColony(mapData.getColony()), mapData.getColonyX(), mapData.getColonyY());
		gameView.makeSpriteAndDisplayModel(colony);
		
		ship =  new CSW2MShip(CSUserDataManager.getInsetance().getShip());
		uiModel = new CSW2UIModel(uiView, colony, ship);
		landShip(ship, shipX, shipY);
		gameView.makeSpriteAndDisplayModel(ship);
		
		//몬스터 AI 설정
		aiEngine = new CSAIEngine(this);
		
		// COLLECT_RESOURCE falls through so it prints the remaining time as well as resource
		// progress; the colony is made unbeatable in COLLECT_RESOURCE and HOLD_OUT_WAVE, leaving
		// DESTROY_COLONY as the mode where it can be destroyed. Other modes print nothing here.
		switch(mode) {
		case COLLECT_RESOURCE:
			colony.setUnbeatable(true);
			// These progress figures are read before the resource reset below, so they show the
			// values left after landShip.
			gameView.printResourceProgress((int)uiModel.getPowerCurrent(), mapData.markPower, (int)uiModel.getMetalAvailable(), mapData.markMetal);
			//남은 시간 표시는 DESTROY_COLONY와 공유
		case DESTROY_COLONY:
			gameView.printRemainTime(remainTime);
			break;
		case HOLD_OUT_WAVE:
			gameView.printRemainRound(waves, colony.staticData.respawnNum);
			colony.setUnbeatable(true);
			break;
		}

		//이번 웨에이브에서 나올 몬스터를 표시한다.
		CSW2MEnemy next = colony.getNextEnemy();
		gameView.displayNextEnemy(next, colony.getNextRespawnCount());
		
		//mapData로부터 나무, 타워, 구조물 설정
		//설치 이후 자원의 공급 여부 계산 등은 이함수의 내부에서 수행된다
		Iterator<CSMapObjectInfo> moiIterator = mapData.getMapObjectInfoIterator();
		// Map objects are placed only after aiEngine exists, since constructTower,
		// constructEnemyTower, plantTree and addStructure register with it, and after the ship, so
		// each new tower or tree can join the ship's buff list.
		while(moiIterator.hasNext()) 
		{
			CSMapObjectInfo moi = moiIterator.next();
			CSWorld2Model model = moi.getModel();
			switch( moi.type ) {
			
			case TOWER:
				CSW2MTower tower = (CSW2MTower)model;
				// The sprite is created before construction. Enemy towers skip the on/off handling
				// and all resource changes.
				gameView.makeSpriteAndDisplayTower(tower, CSCoordinate.ModelToViewX(moi.x), CSCoordinate.ModelToViewY(moi.y), moi.angle);
				if(tower.isEnemyTower())
				{
					constructEnemyTower(tower, moi.x, moi.y, moi.angle);
				}
				else
				{
					constructTower(tower, moi.x, moi.y, moi.angle);
					// constructTower has already called setTowerON, so a map entry with on ==
					// false switches the tower off again, while on == true calls setTowerON a
					// second time, whose effect rests on what onTower returns.
					if(moi.on == false)
						setTowerOFF(tower);
					else
						setTowerON(tower);
				}
				break;
			case TREE:
				plantTree((CSW2MTree)model, moi.x, moi.y);
				gameView.makeSpriteAndDisplayModel(model);
				break;
			case STRUCTURE:
				addStructure((CSW2MStructure)model, moi.x, moi.y);
				gameView.makeSpriteAndDisplayModel(model);
				break;
			default:
				break;
			}
		}
		
		// This overwrites current power and metal, so the build costs that constructTower
		// subtracted for map-placed towers do not carry into the battle; current power starts full
		// and metal starts at the ship's basic amount.
		uiModel.setPowerCurrent(uiModel.getPowerMax());
		uiModel.setMetalAvailable(ship.userData.getBasicMetal());
		
		// Runs after every model is placed, so before-battle events see the finished map.
		CSEventManager.getInsetance(gameView).checkEvent(CS_EVENT_TIMING.BEFORE_BATTLE, planetID);
		CSNet.getInstance().submitLog(CS_USER_EVENT.START_BATTLE, planetID, 0, 0);
	}
	
	public void checkLargestDamage(int damage)
	{
		// Only a strictly larger value replaces the stored maximum; equal or smaller damage is
		// ignored.
		if(this.largestDamage < damage)
		{
			largestDamage = damage;
		}
	}
	
	public CSWorld2GameInterface getViewInterface()
	{
		return gameView;
	}
	
	public void setLinkedModel(CSWorld2Model model)
	{
		uiModel.setLinkedModel(model);
	}
	
	public void removeLinkedModel()
	{
		uiModel.removeLinkedModel();
	}
	
	//건축이 가능한지에 대한 여부(건축 가능/ 불가능/ 지상의 특정 맵에서는 건축불가)
	public CS_BUILDABLE_STATUS checkBuildable(CSBuildable building, float viewX, float viewY)
	{
		CS_BUILDABLE_STATUS status;
		byte mask;
		try{
		 // Resources are checked before any tile test: missing power or missing metal both give
		 // FALSE_NO_RESOURCE, even when the spot itself is also invalid.
		 if ( building.powerConsumption() > uiModel.getPowerCurrent() )
			status = CS_BUILDABLE_STATUS.FALSE_NO_RESOURCE;
		else if ( building.metalConsumption() > uiModel.getMetalAvailable() )
			status = CS_BUILDABLE_STATUS.FALSE_NO_RESOURCE;
		 else {
			 // The view position becomes the model tile of the building's area origin; the area
			 // offsets in getArea are applied from there.
			 int modelX = CSCoordinate.ViewToModelX(viewX);
			 int modelY = CSCoordinate.ViewToModelY(viewY);
			 byte[][] area = building.getArea();
			 
			 //금속 생산 건물과 일반 건물은 검사하는 타일 플래그가 다르다
			 if(building.canProduceMetal())
				 mask = CSSpaceUnit.METAL_SUPPLY;
			 else
				 mask = CSSpaceUnit.BUILDABLE;
			 
			 // The NOT_OCCUPIED bit is tested together with the base bit first; when that fails, the
			 // base bit is tested alone and a pass there is reported as FALSE_OCCUPIED.
			 mask |= CSSpaceUnit.NOT_OCCUPIED;
			 // A pass here means every tile in the area has both the base flag and the free flag.
			 // Only then is power looked at, and only for buildings that require it, so a building
			 // that needs no power gets TRUE even outside POWER_SPREAD tiles.
			 if( mapData.checkAreaANDWithFlag(area, modelX, modelY, mask) ) {
				 
				 //자신의 필요자원 공급상태를 리턴한다.
				 mask = CSSpaceUnit.POWER_SPREAD;
				 if( building.requirePower() && !mapData.checkAreaANDWithFlag(area, modelX, modelY, mask) )
					 status = CS_BUILDABLE_STATUS.TRUE_NO_POWER;
				 else
					 status = CS_BUILDABLE_STATUS.TRUE;
			 } else {
				 mask &= ~CSSpaceUnit.NOT_OCCUPIED;
				 if( mapData.checkAreaANDWithFlag(area, modelX, modelY, mask) )
					status = CS_BUILDABLE_STATUS.FALSE_OCCUPIED;
				 else {
					 // The base flag failed too, so the message depends on the building kind:
					 // metal producers lack a metal tile, others lack buildable land.
					 if(building.canProduceMetal())
						 status = CS_BUILDABLE_STATUS.FALSE_NO_METALTILE;
					 else
						 status = CS_BUILDABLE_STATUS.FALSE_NO_LAND;
				 }
			 }
		 }
		}catch(Exception e){
			// Any exception, including an area running off the map edge, is reported as
			// FALSE_NO_LAND.
			status = CS_BUILDABLE_STATUS.FALSE_NO_LAND;
		}
		return status;
	}	 
	 

	 
	 //주어진 위치로 이동이 가능한지 여부
	 public boolean checkMovable(CSW2MEnemy enemy, int modelX, int modelY)
	 {
		 boolean result = false;
		 
		 // Each offset in the enemy's cm, added to the candidate position, must be a walkable tile
		 // that is either unoccupied or occupied by this same enemy; the first failure or any
		 // off-map offset returns false, and an empty cm returns true.
		 for(int i = 0; i < enemy.staticData.cm.length; i++)
		 {
			int x = modelX + enemy.staticData.cm[i][0];
			int y = modelY + enemy.staticData.cm[i][1];
			
			try{
				if(mapData.spaceMatrix[x][y].isWalkable())
				{
					if( !mapData.spaceMatrix[x][y].isNotOccupied() && mapData.spaceMatrix[x][y].getCSW2M() != enemy )
						return result;
				}
				else
				{
					return result;
				}
			}catch(ArrayIndexOutOfBoundsException e){
				return result;
			 }
		 }
		 
		 result = true;
		 
		 return result;
	 }
	 
	 public boolean checkMovableTo(CSW2MEnemy enemy, CSAI_DIRECTION direction)
	 {
		 boolean result = false;
		 try{
			 // Only the leading edge is tested: each edge cell is moved one tile in the step
			 // direction (NORTH y-1, EAST x+1, SOUTH y+1, WEST x-1) and must be walkable and
			 // unoccupied. An off-map cell returns false.
			 switch(direction)
			 {
			 case NORTH:
				 for(int i = 0; i < enemy.staticData.collisionType.top.length; i++){
					 int x = enemy.modelX + enemy.staticData.collisionType 
							 .top[i][0];
					 int y = enemy.modelY + enemy.staticData.collisionType
							 .top[i][1] - 1;
					 if(!mapData.spaceMatrix[x][y].isWalkable() || !mapData.spaceMatrix[x][y].isNotOccupied()) {
						 return result;
					 }
				 }
				 break;
			 case EAST:
				 for(int i = 0; i < enemy.staticData.collisionType.right.length; i++)
				 {
					 int x = enemy.modelX + enemy.staticData.collisionType
							 .right[i][0] + 1;
					 int y = enemy.modelY + enemy.staticData.collisionType
							 .right[i][1];
					 if(!mapData.spaceMatrix[x][y].isWalkable() || !mapData.spaceMatrix[x][y].isNotOccupied()) {
						 return result;
					 }
				 }
				 break;
			 case SOUTH:
				 for(int i = 0; i < enemy.staticData.collisionType.bottom.length; i++)
				 {
					 int x = enemy.modelX + enemy.staticData.collisionType
							 .bottom[i][0];
					 int y = enemy.modelY + enemy.staticData.collisionType
							 .bottom[i][1] + 1;
					 if(!mapData.spaceMatrix[x][y].isWalkable() || !mapData.spaceMatrix[x][y].isNotOccupied()) {
						 return result;
					 }
				 }
				 break;
			 case WEST:
				 for(int i = 0; i < enemy.staticData.collisionType.left.length; i++)
				 {
					 int x = enemy.modelX + enemy.staticData.collisionType.
							 left[i][0] - 1;
					 int y = enemy.modelY + enemy.staticData.collisionType
							 .left[i][1];
					 if(!mapData.spaceMatrix[x][y].isWalkable() || !mapData.spaceMatrix[x][y].isNotOccupied()) {
						 return result;
					 }
				 }
				 break;
			 }
		 }
		 catch(ArrayIndexOutOfBoundsException e) {
			 return result;
		 }
		 
		 result = true;
		 
		 return result;
	 }
	 
	 protected void setOrResetOccupiedSpaceAsMove(CSWorld2Model model, CSAI_DIRECTION direction)
	 {
		 boolean onHighland = false;
		 // Expects the model's position before the one-tile step: the tiles just beyond the
		 // leading edge are occupied and the tiles on the opposite edge with the same index are
		 // freed. For example, at (10,5) with right offset (2,0) and left offset (0,0), EAST
		 // occupies (13,5) and frees (10,5). onHighland becomes true if any newly occupied tile is
		 // highland. If occupying an index runs off the map, freeing that index is skipped as
		 // well.
		 switch(direction)
		 {
		 case EAST:
			 for(int i = 0; i < model.object.collisionType.right.length; i++)
			 {
				 try{
					CSSpaceUnit space = mapData.spaceMatrix[model.modelX + model.object.collisionType.right[i][0] + 1]
							 [model.modelY + model.object.collisionType.right[i][1]].setOccupied(model);
					if(space.isHighland()) onHighland = true;
					mapData.spaceMatrix[model.modelX + model.object.collisionType.left[i][0]]
							 [model.modelY + model.object.collisionType.left[i][1]].resetOccupied(model);
				 }catch(ArrayIndexOutOfBoundsException e){}
			 }
			 break;
		 case WEST:
			 for(int i = 0; i < model.object.collisionType.left.length; i++)
			 {
				 try{
					CSSpaceUnit space = mapData.spaceMatrix[model.modelX + model.object.collisionType.left[i][0] - 1]
					 [model.modelY + model.object.collisionType.left[i][1]].setOccupied(model);					 
					if(space.isHighland()) onHighland = true;
					mapData.spaceMatrix[model.modelX + model.object.collisionType.right[i][0]]
							 [model.modelY + model.object.collisionType.right[i][1]].resetOccupied(model);
				 }catch(ArrayIndexOutOfBoundsException e){}
			 }
			 break;
		 case NORTH:
			 for(int i = 0; i < model.object.collisionType.top.length; i++)
			 {
				 try{
					 CSSpaceUnit space = mapData.spaceMatrix[model.modelX + model.object.collisionType.top[i][0]]
							 [model.modelY + model.object.collisionType.top[i][1] - 1].setOccupied(model);
					 if(space.isHighland()) onHighland = true;
					 mapData.spaceMatrix[model.modelX + model.object.collisionType.bottom[i][0]]
							 [model.modelY + model.object.collisionType.bottom[i][1]].resetOccupied(model);
				 }catch(ArrayIndexOutOfBoundsException e){}
			 }
			 break;
		 case SOUTH:
			 for(int i = 0; i < model.object.collisionType.bottom.length; i++)
			 {
				 try{
					CSSpaceUnit space = mapData.spaceMatrix[model.modelX + model.object.collisionType.bottom[i][0]]
							 [model.modelY + model.object.collisionType.bottom[i][1] + 1].setOccupied(model);
					if(space.isHighland()) onHighland = true;
					mapData.spaceMatrix[model.modelX + model.object.collisionType.top[i][0]]
							 [model.modelY + model.object.collisionType.top[i][1]].resetOccupied(model);
				 }catch(ArrayIndexOutOfBoundsException e){}
			 }
			 break;
		 }
		 
		 model.onHighland = onHighland;
	 }
	 
	public boolean checkDirectTrajectoryCollision(CSWorld2Model src, CSWorld2Model dest)
	{
		// A shooter on highland or a target in the air is never blocked. Otherwise a walk from the
		// source middle to the target middle reports true at the first highland tile it samples.
		if(src.onHighland || dest.isInAir()) return false;
		boolean result = false;
		
		int     destMPointX;
		int     destMPointY;
		float   curPointX;
		float   curPointY;
		float   dx;
		float   dy;
		float   roc;
		
		destMPointX = dest.getModelMiddlePositionX();
		destMPointY = dest.getModelMiddlePositionY();
		curPointX   = src.getModelMiddlePositionX();
		curPointY   = src.getModelMiddlePositionY();
		dx	 	= destMPointX-curPointX;
		dy 		= destMPointY-curPointY;
		
		// Steps one tile along the longer axis and roc along the other, starting half a tile out
		// and stopping at the destination coordinate. For source (2,2) and target (6,4): roc 0.5,
		// samples at (2.5,2.25), (3.5,2.75), (4.5,3.25), (5.5,3.75), giving tiles (2,2), (3,2),
		// (4,3), (5,3). Equal |dx| and |dy| take the y-major branch; when both are zero, no tile
		// is sampled and the result is false.
		if( Math.abs(dx) > Math.abs(dy) ) 
		{
			roc = dy/dx;
			if( dx < 0 ) 
			{
				curPointX -= 0.5f;
				curPointY -= 0.5f*roc;
				for( ; curPointX > destMPointX; curPointX -= 1, curPointY -= roc)
				{
					if(mapData.spaceMatrix[(int)curPointX][(int)curPointY].isHighland()) {
						result = true;
						break;
					}
				}
			} 
			else
			{
				curPointX += 0.5f;
				curPointY += 0.5f*roc;
				for( ; curPointX < destMPointX; curPointX += 1, curPointY += roc)
					if(mapData.spaceMatrix[(int)curPointX][(int)curPointY].isHighland()) 
					{
						result = true;
						break;
					}
			}
		} 
		else
		{
			roc = dx/dy;
			if( dy < 0 )
			{
				curPointY -= 0.5f;
				curPointX -= 0.5f*roc;
				for( ; curPointY > destMPointY; curPointY -= 1, curPointX -= roc)
					if(mapData.spaceMatrix[(int)curPointX][(int)curPointY].isHighland()) 
					{
						result = true;
						break;
					}
			}
			else
			{
				curPointY += 0.5f;
				curPointX += 0.5f*roc;
				for( ; curPointY < destMPointY; curPointY += 1, curPointX += roc)
					if(mapData.spaceMatrix[(int)curPointX][(int)curPointY].isHighland()) 
					{
						result = true;
						break;
					}
			}
		}
		
		return result;
	}
	 
	protected void spreadPower(CSResourceProducible building)
	{
		CS_COLLISION_AREA_TYPE area = building.getPowerArea();
		if(area == CS_COLLISION_AREA_TYPE.NONE) return;
		// The power area is centred on the building's middle tile: its top-left is the middle
		// minus half the area size, using integer division. Tiles off the map are skipped.
		int mX = building.getModelMiddlePositionX() - area.width / 2;
		int mY = building.getModelMiddlePositionY() - area.height / 2;
		for(int i=0; i<area.matrix.length; i++) {
			try{
				mapData.spaceMatrix[area.matrix[i][0]+mX][area.matrix[i][1]+mY].setPowerSpread();
			}catch(ArrayIndexOutOfBoundsException e) {}
		}
		
		// Towers closer than the average of area width and height recheck their supply; for a 9x7
		// area that is (9+7)/2 = 8, and a tower at exactly 8 is skipped.
		int distance = (area.width+area.height)/2;
		for(CSW2MTower tower : towers)
		{
			if(building.getModelRealDistanceWith(tower) < distance)
			{
				tower.checkPowerSupply(); //인접한 타워들 중에 파워가 없는 타워들의 파워를 셋업한다.
			}
		}
	}

	protected void despreadPower(CSResourceProducible building)
	{
		CS_COLLISION_AREA_TYPE area = building.getPowerArea();
		if(area == CS_COLLISION_AREA_TYPE.NONE) return;
		// Mirrors spreadPower over the same centred area, so on and off transitions touch the same
		// tiles.
		int mX = building.getModelMiddlePositionX() - area.width / 2;
		int mY = building.getModelMiddlePositionY() - area.height / 2;
		for(int i=0; i<area.matrix.length; i++) {
			try{
				mapData.spaceMatrix[area.matrix[i][0]+mX][area.matrix[i][1]+mY].resetPowerSpread();
			}catch(ArrayIndexOutOfBoundsException e) {}
		}
		
		int distance = (area.width+area.height)/2;
		for(CSW2MTower tower : towers)
		{
			if(building.getModelRealDistanceWith(tower) < distance)
			{
				// Nearby towers recheck with checkNoPowerSupply, using the same strict distance
				// rule as spreadPower.
				tower.checkNoPowerSupply();
			}
		}
	}
	 
	public synchronized void constructTower(CSW2MTower tower, int modelX, int modelY, float viewAngle)
	{
		// Build costs are subtracted here for every tower, but only towers with userConstruct
		// count toward constructTowerNum.
		if (tower.userConstruct) constructTowerNum++;
		tower.setModelPosition(mapData, modelX, modelY);
		tower.setCapAngle(CSCoordinate.ViewToModelAngle(viewAngle));
		 
		//타워의 occupied setup
		_setOccupySpace(tower, modelX, modelY);
		
		//타워를 만들기 위해 사용된 파워/재료소모
		uiModel.increasePowerCurrent(-tower.userData.getBuildPowerConsumption());
		uiModel.increaseMetalAvailable(-tower.userData.getBuildMaterialConsumption());
		
		towers.add(tower);
		tower.setPlayManager(this);
		enemyAttackAppliableList.add(tower);
		neutralAttackAppliableList.add(tower);
		// The ship and provider checks below run after the tower joins towers, but a new provider
		// is added to buffProviders only afterwards, so the provider loop and the t != tower test
		// both keep it from buffing itself.
		setTowerON(tower);
		
		if(ship != null && ship.getViewFarDistanceWith(tower) <= ship.staticData.ocBuff.buffRange)
		{
			ship.addToBuffList(tower);
		}
		
		for(CSW2MTower provider : buffProviders)
		{
			if(tower.getViewFarDistanceWith(provider) <= provider.userData.getBuffRange())
			{
				provider.addToBuffList(tower);
			}
		}
		
		if(tower.userData.getBuffRange() > 0)
		{
			buffProviders.add(tower);
			for(CSW2MTower t : towers)
			{
				if(t != tower && tower.getViewFarDistanceWith(t) <= tower.userData.getBuffRange())
				{
					tower.addToBuffList(t);
				}
			}
			
			// A provider buffs trees only when its growth acceleration rate exceeds 1.0, the same
			// test plantTree applies when a tree arrives later.
			for(CSW2MTree t : this.trees)
			{
				if(tower.userData.getGrowthAccelerationRate() > 1.0f && tower.getViewFarDistanceWith(t) <= tower.userData.getBuffRange())
				{
					tower.addToBuffList(t);
				}
			}
			
		}
				
		//AI에 자신을 등록한다.
		if(tower.staticData.towerType != CS_TOWER_TYPE.DESTRUCT)
			aiEngine.addObject(tower);
		
		// Starting experience comes from static build costs: 100 power and 40 metal give 100/10 +
		// 40/2 = 30.
		tower.addExp(tower.staticData.buildPowerConsumption / 10.0f + tower.staticData.buildMaterialConsumption / 2.0f);
	}
	
	public synchronized void constructEnemyTower(CSW2MTower tower, int modelX, int modelY, float angle)
	{
		// Enemy towers cost nothing, are not counted, never change power and take part in no
		// buffs; they are registered with the AI whatever their tower type.
		tower.setModelPosition(mapData, modelX, modelY);
		tower.setCapAngle(CSCoordinate.ViewToModelAngle(angle));
		
		_setOccupySpace(tower, modelX, modelY);
		
		enemyTowers.add(tower);
		tower.setPlayManager(this);
		userAttackAppliableList.add(tower);
		neutralAttackAppliableList.add(tower);
		aiEngine.addObject(tower);
	}
	
	public synchronized void landShip(CSW2MShip ship, int modelX, int modelY)
	{
		ship.setModelPosition(mapData, modelX, modelY);
		
		_setOccupySpace(ship, modelX, modelY);
		
		// The ship's storage and production go into uiModel before spreadPower, and its spread
		// area then lets towers inside it recheck supply.
		uiModel.increasePowerMax(ship.userData.getPowerStorage());
		uiModel.increasePowerIncrement(ship.powerProdution);
		uiModel.increaseMetalIncrement(ship.getMetalProduction());
		
		ship.setPlayManager(this);
		spreadPower(ship);
		
		enemyAttackAppliableList.add(ship);
		neutralAttackAppliableList.add(ship);
		
		// During the constructor this runs before any tower or tree exists, so these loops find
		// nothing then; towers and trees placed later add themselves to the ship's buff list
		// through their own range checks.
		if(ship.staticData.ocBuff.buffRange > 0)
		{
			for(CSW2MTower t : towers)
			{
				if(ship.getViewFarDistanceWith(t) <= ship.staticData.ocBuff.buffRange)
				{
					ship.addToBuffList(t);
				}
			}
			
			for(CSW2MTree t : this.trees)
			{
				if(ship.getViewFarDistanceWith(t) <= ship.staticData.ocBuff.buffRange)
				{
					ship.addToBuffList(t);
				}
			}
			
		}
	}
	
	public synchronized void plantTree(CSW2MTree tree, int modelX, int modelY)
	{
		// Also reached from propagation. Trees sit in all three target lists, so both sides and
		// neutral attacks can hit them.
		tree.setModelPosition(mapData, modelX, modelY);
		 
		 //나무의 occupied setup
		_setOccupySpace(tree, modelX, modelY);
		
		trees.add(tree);
		tree.setPlayManager(this);
		userAttackAppliableList.add(tree);
		enemyAttackAppliableList.add(tree);
		neutralAttackAppliableList.add(tree);
		
		if(ship != null && ship.getViewFarDistanceWith(tree) <= ship.staticData.ocBuff.buffRange)
		{
			ship.addToBuffList(tree);
		}
		
		for(CSW2MTower provider : buffProviders)
		{
			if(provider.userData.getGrowthAccelerationRate() > 1.0f && tree.getViewFarDistanceWith(provider) <= provider.userData.getBuffRange())
			{
				provider.addToBuffList(tree);
			}
		}
		
		aiEngine.addObject(tree);
	}
	
	protected synchronized void addEnemy(CSW2MEnemy enemy, int modelX, int modelY)
	{
		// Air enemies occupy no tiles and get no AI route; destroyModels likewise releases the
		// route only for enemies not in the air.
		enemy.setModelPosition(mapData, modelX, modelY);
		
		if(!enemy.staticData.air) // 공중부양형 괴물은 occupied부분 setup이 없다.
		{
			_setOccupySpace(enemy, modelX, modelY);
		}
		
		enemys.add(enemy);
		userAttackAppliableList.add(enemy);
		neutralAttackAppliableList.add(enemy);
		enemy.setPlayManager(this);
		
		if(!enemy.staticData.air)
		{
			aiEngine.createRoute(enemy); // 몬스터에 대한 AI설정
		}
	}
	
	protected synchronized void setColony(CSW2MColony colony, int modelX, int modelY)
	{
		// Replaces the current colony; it is hittable by the user and by neutral attacks but is
		// not added to the enemy-side list.
		colony.setModelPosition(mapData, modelX, modelY);
		
		//콜로니의 occupied setup
		_setOccupySpace(colony, modelX, modelY);
		
		this.colony = colony;
		userAttackAppliableList.add(colony);
		neutralAttackAppliableList.add(colony);
		colony.setPlayManager(this);
	}
	
	protected synchronized void addStructure(CSW2MStructure structure, int modelX, int modelY)
	{
		structure.setModelPosition(mapData, modelX, modelY);
		structure.setPlayManager(this);
		
		// Only OBSTACLE structures occupy tiles and join the model lists and the AI. METAL,
		// MAGNETIC and NUTRIENT structures only add to each tile of their cm (0.1 metal; 0.1
		// magnetic plus power spread; 2000 nutrient) and are not kept in structures, so
		// destroyModels never sees them.
		switch(structure.staticData.type)
		{
		case OBSTACLE:
			_setOccupySpace(structure, modelX, modelY);
			userAttackAppliableList.add(structure);
			enemyAttackAppliableList.add(structure);
			neutralAttackAppliableList.add(structure);
			structures.add(structure);
			aiEngine.addObject(structure); //AI로 하여금 이 바위를 회피하여 유저의 건축물을 찾도록 한다.
			break;
		case METAL:
			byte [][] area = structure.staticData.cm;
			for(int i=0; i<area.length; i++)
			{
				try{
					mapData.spaceMatrix[area[i][0]+modelX][area[i][1]+modelY].increaseMetal(0.1f);
				}catch(ArrayIndexOutOfBoundsException e) {};
			}
			break;
		case MAGNETIC:
			area = structure.staticData.cm;
			for(int i=0; i<area.length; i++)
			{
				try{
					mapData.spaceMatrix[area[i][0]+modelX][area[i][1]+modelY].increaseMagnetic(0.1f);
					mapData.spaceMatrix[area[i][0]+modelX][area[i][1]+modelY].setPowerSpread();
				}catch(ArrayIndexOutOfBoundsException e) {};
			}
			break;
		case NUTRIENT:
			area = structure.staticData.cm;
			for(int i=0; i<area.length; i++)
			{
				try{
					mapData.spaceMatrix[area[i][0]+modelX][area[i][1]+modelY].increaseNutrient(2000.0f);
				}catch(ArrayIndexOutOfBoundsException e) {};
			}
			break;
		}
	}
	
	private void _setOccupySpace(CSWorld2Model csw2m, int x, int y)
	{
		// Uses the model's object.cm offsets from (x,y); tiles off the map are skipped, so a model
		// at the edge occupies only its in-map tiles.
		for(int i=0; i<csw2m.object.cm.length; i++) {
			try{
				mapData.spaceMatrix[csw2m.object.cm[i][0]+x][csw2m.object.cm[i][1]+y]
						.setOccupied(csw2m);
			} catch(ArrayIndexOutOfBoundsException e){};
		}		
	}
	
	public void reservationDestroy(CSWorld2Model csw2m)
	{
		// contains makes queueing idempotent, so a model reported dead several times in one frame
		// is processed once.
		if(!destroyList.contains(csw2m))
			destroyList.add(csw2m);
	}
	
	public void setTowerON(CSW2MTower tower)
	{
		// Totals change only when onTower reports a transition. The increment is production minus
		// operating cost, e.g. production 5 and cost 2 add 3; setTowerOFF and setTowerNoPower
		// subtract exactly the same amounts, so the totals balance only while each transition
		// applies once.
		if (tower.onTower()) {
			uiModel.increasePowerMax(tower.userData.getPowerStorage());
			uiModel.increasePowerIncrement(tower.powerProdution - tower.staticData.operatingPowerConsumption);
			uiModel.increaseMetalIncrement(tower.getMetalProduction());
			spreadPower(tower);
		}
	}
	
	public void setCurrentTowerON() 
	{
		// Acts only when a linked model exists and it is a tower.
		if (uiModel.model != null && uiModel.model.object.type == CS_OBJECT_TYPE.TOWER)
			this.setTowerON((CSW2MTower)(uiModel.model));
	}
	
	public void setTowerOFF(CSW2MTower tower)
	{
		if (tower.offTower()) {
			uiModel.increasePowerMax(-tower.userData.getPowerStorage());
			uiModel.increasePowerIncrement(tower.staticData.operatingPowerConsumption - tower.powerProdution);
			uiModel.increaseMetalIncrement(-tower.getMetalProduction());
			despreadPower(tower);
		}
	}
	
	public void setCurrentTowerOFF() 
	{
		if (uiModel.model != null && uiModel.model.object.type == CS_OBJECT_TYPE.TOWER)
			this.setTowerOFF((CSW2MTower)(uiModel.model));
	}
	
	public void setTowerNoPower(CSW2MTower tower)
	{
		if (tower.noPowerTower()) {
			uiModel.increasePowerMax(-tower.userData.getPowerStorage());
			uiModel.increasePowerIncrement(tower.staticData.operatingPowerConsumption - tower.powerProdution);
			uiModel.increaseMetalIncrement(-tower.getMetalProduction());
			despreadPower(tower);
		}
	}
	
	public void setAttackTarget(CSWorld2Model target)
	{
		// uiModel.model is dereferenced directly, so a model must be linked; unbeatable targets
		// are ignored.
		if( uiModel.model.object.type == CS_OBJECT_TYPE.TOWER &&
			target.isUnbeatable() == false ) {
			((CSW2MTower)(uiModel.model)).setManual(target);
		}
	}
	
	public void setAttackTarget(float viewX, float viewY)
	{
		// Targets a point rather than a model, so no unbeatable test applies.
		CSWorld2Model target = CSModelFactory.createDummyModel(mapData, viewX, viewY);
		
		if( uiModel.model.object.type == CS_OBJECT_TYPE.TOWER )
			((CSW2MTower)(uiModel.model)).setManual(target);
	}

	public void setTargetingMode(CSW2MTower.CS_TARGETING_MODE mode)
	{
		if( uiModel.model.object.type == CS_OBJECT_TYPE.TOWER )
			((CSW2MTower)(uiModel.model)).setTargetingMode(mode);
	}
	
	public boolean isAvailableTargetOfSelectedTower(CSWorld2Model target)
	{
		boolean result = false;
		
		if( uiModel.model.object.type == CS_OBJECT_TYPE.TOWER)
		{
			CSW2MTower tower = (CSW2MTower)(uiModel.model);
			if(tower.isAvailableTarget(target))
			{
				// A target in range is still refused for a DIRECT weapon fired from low ground
				// when highland lies between tower and target; non-direct trajectories and
				// highland towers skip the line test.
				if(tower.onHighland || tower.staticData.ocWeapon.bulletTrajectory != CS_BULLET_TRAJECTORY.DIRECT ||
						!checkDirectTrajectoryCollision(tower, target))
				{
					result = true;
				}
			}
		}
		return result;
	}
	
	public boolean isAvailableAreaOfSelectedTower(float viewX, float viewY)
	{
		CSWorld2Model target = CSModelFactory.createDummyModel(mapData,viewX, viewY);
		return isAvailableTargetOfSelectedTower(target);
	}
	
	public CSWorld2Model getUILinkedModel() 
	{
		return uiModel.model;
	}
	
	public void propagation(CSW2MTree tree)
	{
		int x = tree.getModelPositionX();
		int y = tree.getModelPositionY();
		// One side of the tree is picked at random (0 north, 1 east, 2 south, 3 west) and a random
		// offset from -width to width along it. The scan wraps through every offset on that side,
		// then moves clockwise through the sides, and plants one type-0 tree at the first spot
		// whose area passes the check with flag value 17; if none passes, nothing is planted.
		int lineWidth = tree.staticData.collisionType.width*2 + 1;
		
		int initDirection = (int) (Math.random() * 4);
		int initPosition = ((int) (Math.random() * lineWidth)) - tree.staticData.collisionType.width;
		int direction = initDirection;
		
		do
		{
			int i = initPosition + tree.staticData.collisionType.width;
			int position = initPosition;
			
			do
			{
				int zoneX = x;
				int zoneY = y;
				switch(direction)
				{
				case 0: // north
					zoneX = x + position;
					zoneY = y - tree.staticData.collisionType.height;
					break;
				case 1: // east
					zoneX = x + tree.staticData.collisionType.width;
					zoneY = y + position;
					break;
				case 2: // south
					zoneX = x + position;
					zoneY = y + tree.staticData.collisionType.height;
					break;
				case 3: // west
					zoneX = x - tree.staticData.collisionType.width;
					zoneY = y + position;
					break;
				}
				
				if(mapData.checkAreaANDWithFlag(tree.staticData.cm, zoneX, zoneY, (byte)17))
				{
					CSW2MTree nTree = new CSW2MTree(CSObjectManager.getInsetance().getTree(0));
					plantTree(nTree, zoneX, zoneY);
					gameView.makeSpriteAndDisplayModel(nTree);
					return;
				}
				
				// For width 1, lineWidth is 3; starting at offset 0 (i = 1) the scan tries 0, 1,
				// then -1, and stops when it returns to 0.
				i = (i+1)%lineWidth;
				position = i - tree.staticData.collisionType.width;
			} while(position != initPosition);
			
			direction = (direction + 1)%4;
			
		} while(direction != initDirection);
	}
		
	public synchronized void addDestroyBomb(CSBullet bullet)
	{
		destroyBombList.add(bullet);
	}
	
	public boolean checkTowerUpgradable(CSW2MTower tower)
	{
		// Both costs are compared against current resources, and equal amounts pass.
		return 	tower.canMetalLevelUp() && 
				tower.getLevelUpRequirePower() <= uiModel.getPowerCurrent() && 
				tower.getLevelUpRequireMetal() <= uiModel.getMetalAvailable();
	}
	
	public boolean checkCurrentTowerUpgradable()
	{
		return uiModel.model != null && uiModel.model.object.type == CS_OBJECT_TYPE.TOWER ? checkTowerUpgradable((CSW2MTower) uiModel.model) : false;
	}
	
	public void towerUpgrade(CSW2MTower tower)
	{
		// Costs are deducted without a check here; checkTowerUpgradable is where they are compared
		// with current resources. Switching off before the level rise and on after it removes the
		// old-level output and adds the new-level output.
		uiModel.increasePowerCurrent(-tower.getLevelUpRequirePower());
		uiModel.increaseMetalAvailable(-tower.getLevelUpRequireMetal());
		setTowerOFF(tower);
		tower.increaseMetalLevel();
		setTowerON(tower);
	}
	
	public void currentTowerUpgrade()
	{
		if( uiModel.model != null && uiModel.model.object.type == CS_OBJECT_TYPE.TOWER)
		{
			towerUpgrade((CSW2MTower)(uiModel.model));
		}
	}
	
	public void sellTower(CSW2MTower tower)
	{
		if (tower.onSell()) {
			// Refund is half the build cost scaled by remaining health; at full health, a
			// 100-power tower returns 50 power. Nothing is refunded unless onSell reports the
			// sale.
			uiModel.increasePowerCurrent((tower.userData.getBuildPowerConsumption() / 2.0f) * (tower.getHp()/tower.getMaxHp()));
			uiModel.increaseMetalAvailable((tower.userData.getBuildMaterialConsumption() / 2.0f) * (tower.getHp()/tower.getMaxHp()));
		}
	}
	
	public void addTowerWreckage(CSW2MTower tower)
	{
		// The wreckage stores the current frame, the tower's position and its collision area, and
		// setAreaFlag is called with value 0 for the BUILDABLE flag over that area, the flag
		// checkBuildable tests.
		CSTowerWreckage towerWreckage = new CSTowerWreckage(this.frame, tower.modelX, tower.modelY, tower.staticData.collisionType);
		towerWreckages.add(towerWreckage);
		mapData.setAreaFlag(towerWreckage.collisionArea.matrix, towerWreckage.x, towerWreckage.y, (byte)0, CSSpaceUnit.BUILDABLE);
		gameView.addTowerWreckage(towerWreckage);
	}
	
	public void sellCurrentTower()
	{
		if( uiModel.model != null && uiModel.model.object.type == CS_OBJECT_TYPE.TOWER)
		{
			sellTower((CSW2MTower)(uiModel.model));
		}
	}
	
	public void destroy()
	{
	}
	
	public CS_ITEM_TYPE onItemClick(int slotIndex)
	{
		CS_ITEM_TYPE itemType;
		try {
			// useItem consumes items; this only reports the type of the slot's item.
			itemType = CSUserDataManager.getInsetance().getItemFromSlot(slotIndex).itemType;
		} catch(NullPointerException e) {
			//빈 슬롯은 PACKAGE로 취급한다
			itemType = CS_ITEM_TYPE.PACKAGE;
		}
		return itemType;
	}
	
	protected synchronized void destroyModels() 
	{

		// The list is swapped before iterating, so models queued while this loop runs land in the
		// new list and are handled on the next call instead of disturbing this iteration.
		List<CSWorld2Model> tempDestroyList = destroyList;
		
		destroyList = new ArrayList<CSWorld2Model>();
		
		for(CSWorld2Model model : tempDestroyList)
		{
			
			switch(model.object.type)
			{
			case TOWER:
				CSW2MTower tower = (CSW2MTower)model;
				if(tower.staticData.towerType != CS_TOWER_TYPE.DESTRUCT) 
				{
					aiEngine.removeObject(model);
				}
				if(!tower.isEnemyTower())
				{
					// setTowerOFF comes first so the tower's storage, output and power spread are
					// withdrawn while it is still listed in towers for the neighbour rechecks.
					setTowerOFF(tower);
					enemyAttackAppliableList.remove(model);
					neutralAttackAppliableList.remove(model);
					findTargetQueue.remove(model);
					towers.remove(model);
					
					if(buffProviders.contains(tower))
					{
						buffProviders.remove(tower);
					}
					
					ship.removeFromBuffList(tower);
					
					for(CSW2MTower provider : buffProviders)
					{
						provider.removeFromBuffList(tower);
					}
					
					if(!tower.isSold())
					{
						destroyTowerNum++;
					}
				}
				else
				{
					userAttackAppliableList.remove(model);
					neutralAttackAppliableList.remove(model);
					findTargetQueueForEnemyTower.remove(model);
					enemyTowers.remove(model);
				}
				
				gameView.destroyModelWithSprite(model);
				break;
			case ENEMY:
				// The dying enemy's max hp becomes nutrient on the tiles it occupied before they
				// are released below.
				_resolutionAsNutrient(model);
				userAttackAppliableList.remove(model);
				neutralAttackAppliableList.remove(model);
				enemys.remove(model);
				if(!model.isInAir())
				((CSW2MEnemy)model).getAIRoute().ownerDead();
				killEnemyNum++;
				//웨이브 모드에서 마지막 웨이브 이후 적이 모두 사라지면 콜로니를 파괴한다
				if(enemys.isEmpty() && this.mode == CS_MAP_MODE.HOLD_OUT_WAVE && waves >= colony.staticData.respawnNum)
				{
					colony.setHp(0);
				}
				
				gameView.destroyModelWithSprite(model);
				break;
			case COLONY:
				userAttackAppliableList.remove(model);
				neutralAttackAppliableList.remove(model);
				// Colony and ship removal end the game through victory and defeat, which also
				// remove their sprites.
				victory();
				break;
			case SHIP:
				despreadPower(ship);
				enemyAttackAppliableList.remove(model);
				neutralAttackAppliableList.remove(model);
				defeat();
				break;
			case STRUCTURE:
				aiEngine.removeObject(model);
				enemyAttackAppliableList.remove(model);
				userAttackAppliableList.remove(model);
				neutralAttackAppliableList.remove(model);
				structures.remove(model);
				gameView.destroyModelWithSprite(model);
				break;
			case TREE:
				aiEngine.removeObject(model);
				userAttackAppliableList.remove(model);
				enemyAttackAppliableList.remove(model);
				neutralAttackAppliableList.remove(model);
				trees.remove(model);
				
				ship.removeFromBuffList(model);
				
				for(CSW2MTower provider : buffProviders)
				{
					provider.removeFromBuffList(model);
				}
				
				gameView.destroyModelWithSprite(model);
				break;
			}
				
			// 점유 상태 해제
			mapData.clearSpaceAsNotOccupied(model);
		}
	}
	
	public void defeat()
	{
		gameEnd = true;
		gameView.destroyModelWithSprite(ship);
		CSEventManager.getInsetance(gameView).checkEvent(CS_EVENT_TIMING.DEFEAT_BATTLE_FIELD, planetID);
		// Removes the ship sprite and checks defeat events before reporting; defeatForMain below
		// skips both.
		gameView.defeatGame(new CSW2BattleResult(this, false));
	}
	
	public void defeatForMain()
	{
		gameEnd = true;
		gameView.defeatGame(new CSW2BattleResult(this, false));
	}
	
	public void victory() 
	{
		gameEnd = true;
		gameView.destroyModelWithSprite(colony);
		
		// Enemies and enemy towers get zero hp and lose their sprites, but stay in their lists.
		for(CSW2MEnemy enemy : enemys)
		{
			enemy.setHp(0);
			gameView.destroyModelWithSprite(enemy);
		}
		
		for(CSW2MTower enemyTower : enemyTowers)
		{
			enemyTower.setHp(0);
			gameView.destroyModelWithSprite(enemyTower);
		}
		
		CSEventManager.getInsetance(gameView).checkEvent(CS_EVENT_TIMING.VICTORY_BATTLE_FIELD, planetID);
		gameView.victoryGame( new CSW2BattleResult(this, true));
	}

	private void _resolutionAsNutrient(CSWorld2Model model)
	{
		// The model's max hp is shared evenly over its cm tiles at its current position: maxHp 120
		// over 4 tiles adds 30 nutrient to each. Off-map tiles get none.
		for(int i=0; i<model.object.cm.length; i++) {
			try{
				mapData.spaceMatrix[model.modelX+model.object.cm[i][0]][model.modelY+model.object.cm[i][1]]
					.increaseNutrient( model.getMaxHp() / model.object.cm.length);
			}catch(ArrayIndexOutOfBoundsException e){};
		}
	}
	
	
	protected void setResources(float powerMax, float powerCurrent, float powerIncrement, 
			float metalAvailable, float metalIncrement)
	{
		// Overwrites all five totals at once; nothing is added to the existing values.
		uiModel.setPowerMax(powerMax);
		uiModel.setPowerCurrent(powerCurrent);
		uiModel.setPowerIncrement(powerIncrement);
		uiModel.setMetalAvailable(metalAvailable);
		uiModel.setMetalIncrement(metalIncrement);	
	}
	
	//클릭으로 모델을 지정하는 함수로 클릭 반경은 3X3이다. View
	public CSWorld2Model getModelAtPosition(float viewX, float viewY) 
	{
		CSWorld2Model model;
		
		try {
			int x = CSCoordinate.ViewToModelX(viewX);
			int y = CSCoordinate.ViewToModelY(viewY);
			
			// The touched tile wins; otherwise neighbours are tried clockwise from north (N, NE,
			// E, SE, S, SW, W, NW) and the first model found is returned. Off-map neighbours are
			// skipped, but an off-map touched tile returns null.
			model = mapData.spaceMatrix[x][y].getCSW2M();
			
			for(int i=0; model == null && i<8; i++){
				try{
					switch(i) {
						case 0: model = mapData.spaceMatrix[x][y-1].getCSW2M(); break;
						case 1: model = mapData.spaceMatrix[x+1][y-1].getCSW2M(); break;
						case 2: model = mapData.spaceMatrix[x+1][y].getCSW2M(); break;
						case 3: model = mapData.spaceMatrix[x+1][y+1].getCSW2M(); break;
						case 4: model = mapData.spaceMatrix[x][y+1].getCSW2M(); break;
						case 5: model = mapData.spaceMatrix[x-1][y+1].getCSW2M(); break;
						case 6: model = mapData.spaceMatrix[x-1][y].getCSW2M(); break;
						case 7: model = mapData.spaceMatrix[x-1][y-1].getCSW2M(); break;
					}
					
				} catch (ArrayIndexOutOfBoundsException e) {
				}
			}
			
		} catch(ArrayIndexOutOfBoundsException e) {
			return null;
		}
		
		return model;
	}
	
	@Override
	public int getSpaceWidth() {
		return mapData.spaceWidth;
	}

	@Override
	public int getSpaceHeight() {
		return mapData.spaceHeight;
	}

	@Override
	public CSAIObject getDestinationObject() {
		// AI routes lead toward the user's ship.
		return ship;
	}

	@Override
	public boolean movableAt(int objectSize, int x, int y) {
		boolean result = false;		
		try {
			// Any failure, including an off-map tile, counts as not movable.
			result = mapData.spaceMatrix[x][y].isWalkable(objectSize);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	@Override
	public ArrayList<Integer> getMovableObjectSizeArray() {
		// The AI gets the unit sizes the colony can respawn.
		return colony.getRespawnUnitSizeArray();
	}	
	
	@Override
	public void printSquare(int x, int y, int objectSize) {
		gameView.printSquare(x, y, objectSize);
	}
	
	public void increaseRewardPoint(int point)
	{
		rewardPoint += point;
	}
	
	public float getTargetingRangeAtPosition(CSW2MTower tower, float viewX, float viewY)
	{
		float targetRangeIncreaseRate = 1.0f;
		// The placement preview point is shifted by the tower's collision width*12 and height*12
		// from the touch.
		CSPoint position = new CSPoint(tower.staticData.imageForm.collisionType.width*12 + viewX,
				viewY - tower.staticData.imageForm.collisionType.height*12);
		
		// Rates multiply: base range 100, a ship rate of 1.2 and highland give 100*1.2*1.095 =
		// 131.4, then the tower's own rate. Unlike constructTower's buff setup, providers are not
		// filtered here.
		if(ship != null && ship.getViewMiddlePosition().getDistanceWidth(position) <= ship.staticData.ocBuff.buffRange)
		{
			targetRangeIncreaseRate *= ship.staticData.ocBuff.targetRangeIncreaseRate;
		}
		
		for(CSW2MTower provider : buffProviders)
		{
			if(provider.getViewMiddlePosition().getDistanceWidth(position) <= provider.userData.getBuffRange())
			{
				targetRangeIncreaseRate *= provider.staticData.ocBuff.targetRangeIncreaseRate;
			}
		}
		
		try{
			//고지대에서는 사정거리가 늘어난다
			if(mapData.spaceMatrix[CSCoordinate.ViewToModelX(viewX)][CSCoordinate.ViewToModelY(viewY)].isHighland())
			{
				targetRangeIncreaseRate *= 1.095f;
			}
		}catch(Exception e){}
		
		return tower.userData.getTargetRange() * targetRangeIncreaseRate * tower.staticData.ocBuff.targetRangeIncreaseRate;
	}
	
	public boolean checkAndDecreaseShotable(CSW2MTower tower)
	{
		boolean result;
		
		// Power is deducted only when the full attack cost is available; an exact match passes and
		// leaves zero.
		if(uiModel.getPowerCurrent() < tower.staticData.ocAttackCost.attackPowerConsumption)
		{
			result = false;
		}
		else
		{
			uiModel.increasePowerCurrent(-tower.staticData.ocAttackCost.attackPowerConsumption);
			result = true;
		}
		
		return result;
	}
	
	public boolean checkAndDecreaseMakeBullet(CSW2MTower tower)
	{
		boolean result;
		
		// Same rule as checkAndDecreaseShotable, applied to metal.
		if(uiModel.getMetalAvailable() < tower.staticData.ocAttackCost.attackMaterialConsumption)
		{
			result = false;
		}
		else
		{
			uiModel.increaseMetalAvailable(-tower.staticData.ocAttackCost.attackMaterialConsumption);
			result = true;
		}
		
		return result;
	}
	
	public void setRespawnAcceleration()
	{
		// Only a respawn rate from 0.5 up to but not including 1.0, with the colony not in repeat,
		// turns acceleration on.
		if(colony.getRespawnRate() >= 0.5f && colony.getRespawnRate() < 1.0f && !colony.isInRepeat())
		{
			respawnAcceleration = true;
		}
	}
	
	public boolean isRespawnAcceleration()
	{
		return respawnAcceleration;
	}
	
	public void onShipAttaked()
	{
		if(this.shipAttackedNotificationDelay == 0)
		{
			// The warning text is script entry 36; the 150 delay keeps repeated hits from stacking
			// warnings.
			gameView.printBigNotification(CS_NOTIFICATION_TYPE.WARNING, CSObjectManager.getInsetance().getScript(36));
			shipAttackedNotificationDelay = 150;
		}
	}
	
	public CSOItem useItem(int slotIndex, float viewX, float viewY)
	{
		// The slot must hold an item, since item.itemType is read directly.
		CSOItem item = CSUserDataManager.getInsetance().getItemFromSlot(slotIndex);
		int reservedFrame;
		switch(item.itemType)
		{
		case SUPPORT_POWER:
			uiModel.increasePowerCurrent(item.values[0]);
			break;
		case SUPPORT_METAL:
			uiModel.increaseMetalAvailable(item.values[0]);
			break;
		case SUPPORT_FIRE:
			// A dummy tower of type values[0] is placed above the touched point and aimed at a
			// dummy model there; every bullet shares them.
			CSW2MTower tower = CSModelFactory.createDummyTower(mapData, 
					item.values[0], 
					viewX - CSObjectManager.getInsetance().getTower(item.values[0]).collisionType.width*12,
					CSCoordinate.ModelToViewY(-CSObjectManager.getInsetance().getTower(item.values[0]).collisionType.height) + 300.0f);
			CSWorld2Model target = CSModelFactory.createDummyModel(mapData, viewX, viewY);
			reservedFrame = frame;
			for(int i=0; i<item.values[1]; i++)
			{
				// reservedFrame is advanced before each bullet, so the first fires one interval
				// later: at frame 100 with values[1] = 3 and values[2] = 10, bullets are stamped
				// 110, 120 and 130.
				reservedBullets.add(new CSReservedBullet(reservedFrame+=item.values[2], new CSBullet(tower, target, 
						tower.staticData.ocWeapon.bulletType, 
						tower.getViewPointOfMuzzle(0)
						)));
			}
			break;
		}
		
		// The item is consumed for every type, including types this switch does not handle.
		CSUserDataManager.getInsetance().consumItem(slotIndex);
		
		return item;
	}

	public abstract void onFrame(boolean refresh);
	
	public int getFrame()
	{
		return frame;
	}
	
	public CSW2MShip getShip()
	{
		return ship;
	}

	public void expressEXP(CSW2MTower tower, int addExp) {
		// The tower's user data is mapped back to its deck card index for the view.
		gameView.expressEXP(CSUserDataManager.getInsetance().getTowerCardIndexFromDeck(tower.userData), addExp);
	}

}
