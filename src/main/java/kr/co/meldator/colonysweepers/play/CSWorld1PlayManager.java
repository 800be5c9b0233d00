/*
 * Builds the world map screen from static data and serves the map's store and card-composition
 * actions. The constructor creates planet models and then the links between them, showing each
 * through the view, and centres the view on the rightmost playable planet. It then runs custom
 * events, turns any pending battle result into a victory or defeat event, pushes point and cash to
 * the view, and submits the user state through CSNet. Store methods forward to CSObjectManager or
 * CSItemAdder, and composeCards swaps the chosen cards for one newly generated card.
 */
package kr.co.meldator.colonysweepers.play;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.meldator.colonysweepers.event.CSEventManager;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.model.CSW1MLink;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.object.CSDLink;
import kr.co.meldator.colonysweepers.object.CSOCRespawn;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW1OPlanet;
import kr.co.meldator.colonysweepers.object.CS_EVENT_TIMING;
import kr.co.meldator.colonysweepers.object.CS_ITEM_CLASS;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUDBattleResult;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSItemAdder;
import kr.co.meldator.colonysweepers.util.CSRandomCardGenerator;

public class CSWorld1PlayManager
{
	protected CSWorld1ViewInterface view;
	protected Map<Integer, CSW1MPlanet> planets;
	protected Map<Integer, CSW1MLink> links;
	
	CSWorld1PlayManager(CSWorld1ViewInterface view)
	{
		this.view = view;
		
		// 디비로부터 초기데이터를 받아와 세팅한다.
		CSObjectManager data = CSObjectManager.getInsetance();
		
		// Keyed by planet id and filled before the links loop, because each link resolves its
		// endpoints from this map by sourceID and destinationID.
		planets = new HashMap<Integer, CSW1MPlanet>();
		Iterator<CSW1OPlanet> iteratorP = data.getPlanetIterator();
		while(iteratorP.hasNext())
		{
			CSW1MPlanet planet = new CSW1MPlanet(iteratorP.next());
			planets.put(planet.id, planet);
			
			view.makeSpriteAndDisplayModel(planet);
		}
		
		links = new HashMap<Integer, CSW1MLink>();
		Iterator<CSDLink> iteratorL = CSObjectManager.getInsetance().getLinkIterator();
		while(iteratorL.hasNext())
		{
			CSDLink csoLink = iteratorL.next();
			CSW1MLink link = new CSW1MLink(csoLink, planets.get(csoLink.sourceID), planets.get(csoLink.destinationID));
			links.put(csoLink.id, link);
			
			view.makeSpriteAndDisplayModel(link);
		}
		
		// 적당한 중심점을 선정하기 위한 변수들 선언(유저 거점이 있는 최외곽 포인트)
		int clrPlanets = 0;
		// front ends up as the UNLOCK or USER planet with the largest x; on equal x the first one
		// iterated stays. clrPlanets counts USER planets only. If no planet qualifies, front stays
		// null.
		CSW1MPlanet front = null;
		// 플레이 가능한 행성 중 x가 가장 큰 행성과 점령한 행성 수를 구한다.
		Iterator<CSW1MPlanet> iteratorPM = planets.values().iterator();
		while(iteratorPM.hasNext())
		{
			CSW1MPlanet planet = iteratorPM.next();
			if(planet.getState() == CSW1MPlanet.CS_PLANET_STATE.UNLOCK || planet.getState() == CSW1MPlanet.CS_PLANET_STATE.USER)
			{
				if(front == null)
					front = planet;
				else if(planet.staticData.x > front.staticData.x)
					front = planet;
				
				if(planet.getState() == CSW1MPlanet.CS_PLANET_STATE.USER)
					clrPlanets++;
			}
		}
		
		view.setPositionAt(front);
		
		// 커스텀(트리거)이벤트 발동
		CSEventManager.getInsetance(view).checkCustomEvent();
		
		// 인게임(배틀 공간)에서 발생하는 이벤트에 대한 결과를 받는다. 아래 성공 이벤트,실패 이벤트를 구분한다.
		// 승리 시 승리 이벤트, 패배 시 패배 이벤트를 확인한 뒤 결과를 지운다.
		CSUDBattleResult result = CSUserDataManager.getInsetance().getBattleResult();
		// The result is checked once, then cleared and saved, so coming back to this screen does
		// not fire the same event again.
		if(result != null)
		{
			// Any grade other than NONE counts as a victory, BRONZE included.
			if(result.grade != CS_BATTLE_RESULT_GRADE.NONE)
				CSEventManager.getInsetance(view).checkEvent(CS_EVENT_TIMING.VICTORY_BATTLE_SPACE, result.planetID);
			else
				CSEventManager.getInsetance(view).checkEvent(CS_EVENT_TIMING.DEFEAT_BATTLE_SPACE, result.planetID);
			CSUserDataManager.getInsetance().setBattleResult(null);
			CSUserDataManager.getInsetance().save();
		}
		
		view.setPoint(CSUserDataManager.getInsetance().getPoint());
		view.setCash(CSUserDataManager.getInsetance().getCash());
		
		// 유저 정보 갱신
		CSNet.getInstance().submitUserState(front.id, clrPlanets, CSUserDataManager.getInsetance().getNumOfTowerCard(), CSUserDataManager.getInsetance().getPoint(), CSUserDataManager.getInsetance().getCash());
	}
	
	public Iterator<CSW1MPlanet> getPlanetIterator()
	{
		return planets.values().iterator();
	}
	
	public Iterator<CSW1MLink> getLinkIterator()
	{
		return links.values().iterator();
	}
	
	/**
	 * Example: respawn enemies 3, 5, 3, 7 give [3, 5, 7] in first-seen order. If enemy 5 has not
	 * appeared in the user's collection, the result is [3, -1, 7]. Each distinct enemy keeps its
	 * slot, and unseen ones become -1.
	 */
	public ArrayList<Integer> getMapEnemyIDList(CSMapData mapData)
	{
		ArrayList<Integer> retList = new ArrayList<>();
		Iterator<CSOCRespawn.CSRespawnUnit> iterator = mapData.getColony().ocRespawnInfo.getRespawnUnitIterator();
		while(iterator.hasNext())
		{
			int id = iterator.next().enemyId;
			if(!retList.contains(id))
				retList.add(id);
		}
		
		for(int i = 0; i < retList.size(); i++)
		{
			if(!CSUserDataManager.getInsetance().getCollectionData().isEnemyAppeared(retList.get(i)))
				retList.set(i, -1);
		}
		
		return retList;
	}
	
	public void destroy()
	{
		
	}
	
	// 타워 카드
	public ArrayList<CSOItem> storeGetTowerCardList()
	{
		// Store lists are returned as CSObjectManager gives them; this class adds no filtering.
		return CSObjectManager.getInsetance().getItems(CS_ITEM_CLASS.CARD);
	}
	
	// 카드 뽑기
	public ArrayList<CSOItem> storeGetRandomTowerCardList()
	{
		return CSObjectManager.getInsetance().getRandomCardList();
	}
	
	// 카드 - 일반
	public ArrayList<CSOItem> storeGetNormalTowerCardList()
	{
		return CSObjectManager.getInsetance().getTowerItemList(CS_TOWER_GRADE.NORMAL);
	}
	
	// 카드 - 고급
	public ArrayList<CSOItem> storeGetRareTowerCardList()
	{
		return CSObjectManager.getInsetance().getTowerItemList(CS_TOWER_GRADE.RARE);
	}
	
	// 카드 - 희귀
	public ArrayList<CSOItem> storeGetUniqueTowerCardList()
	{
		return CSObjectManager.getInsetance().getTowerItemList(CS_TOWER_GRADE.UNIQUE);
	}
	
	// 재료
	public ArrayList<CSOItem> storeGetGemList()
	{
		return CSObjectManager.getInsetance().getItems(CS_ITEM_CLASS.GEM);
	}
	
	// 소비품
	public ArrayList<CSOItem> storeGetConsumptionItemList()
	{
		return CSObjectManager.getInsetance().getItems(CS_ITEM_CLASS.CONSUMPTION);
	}
	
	// 기밀
	public ArrayList<CSOItem> storeGetResearchList()
	{
		return CSObjectManager.getInsetance().getItems(CS_ITEM_CLASS.RESEARCH); 
	}
	
	public CS_ITEM_PURCHASE_ANSWER storeCanPurchaseItem(CSOItem item)
	{
		return CSItemAdder.canPurchaseItem(item);
	}
	
	/**
	 * Point and cash are pushed to the view after every call, whatever CSItemAdder returns.
	 */
	public int storePurchaseItem(CSOItem item)
	{
		int cardID = CSItemAdder.purchaseItem(item);
		
		view.setPoint(CSUserDataManager.getInsetance().getPoint());
		view.setCash(CSUserDataManager.getInsetance().getCash());
		
		return cardID;
	}
	
	/**
	 * Takes up to five cards, any of which may be null. Generation repeats until
	 * CSRandomCardGenerator returns a non-null card.
	 */
	public int composeCards(CSUDTowerCard card0, CSUDTowerCard card1, CSUDTowerCard card2, CSUDTowerCard card3, CSUDTowerCard card4)
	{
		CSUDTowerCard card;
		do
		{
			card = CSRandomCardGenerator.composeCards(card0, card1, card2, card3, card4);
		}
		while(card == null);
		
		// Each used card first leaves the deck, found by its deck index, and is then removed from
		// the owned cards; the new card is added after all removals.
		if(card0 != null)
			CSUserDataManager.getInsetance().removeTowerCardFromDeck(CSUserDataManager.getInsetance().getTowerCardIndexFromDeck(card0));
		if(card1 != null)
			CSUserDataManager.getInsetance().removeTowerCardFromDeck(CSUserDataManager.getInsetance().getTowerCardIndexFromDeck(card1));
		if(card2 != null)
			CSUserDataManager.getInsetance().removeTowerCardFromDeck(CSUserDataManager.getInsetance().getTowerCardIndexFromDeck(card2));
		if(card3 != null)
			CSUserDataManager.getInsetance().removeTowerCardFromDeck(CSUserDataManager.getInsetance().getTowerCardIndexFromDeck(card3));
		if(card4 != null)
			CSUserDataManager.getInsetance().removeTowerCardFromDeck(CSUserDataManager.getInsetance().getTowerCardIndexFromDeck(card4));
		
		if(card0 != null)
			CSUserDataManager.getInsetance().removeTowerCard(card0);
		if(card1 != null)
			CSUserDataManager.getInsetance().removeTowerCard(card1);
		if(card2 != null)
			CSUserDataManager.getInsetance().removeTowerCard(card2);
		if(card3 != null)
			CSUserDataManager.getInsetance().removeTowerCard(card3);
		if(card4 != null)
			CSUserDataManager.getInsetance().removeTowerCard(card4);
		
		CSUserDataManager.getInsetance().addTowerCard(card);
		
		// Example: cards 0, 2 and 4 given with 1 and 3 null give cardCnt 3, logged together with
		// the new card's id.
		int cardCnt = 0;
		if(card0 != null)
			cardCnt++;
		if(card1 != null)
			cardCnt++;
		if(card2 != null)
			cardCnt++;
		if(card3 != null)
			cardCnt++;
		if(card4 != null)
			cardCnt++;
		CSNet.getInstance().submitLog(CS_USER_EVENT.COMPOSE_CARD, cardCnt, card.id, 0);
		// The acquisition log carries the new card's id and the ordinal of its tower grade.
		CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CARD, card.id, card.getTowerObject().grade.ordinal(), 2);
		
		return card.id;
	}
}
