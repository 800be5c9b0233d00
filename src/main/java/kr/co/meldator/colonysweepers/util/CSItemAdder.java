/*
 * Applies shop and reward items to the user's data and logs events for them through the network
 * singleton. addItem grants an item for free. purchaseItem first requires POSSIBLE from
 * canPurchaseItem, then grants the item and deducts the price. Both go through _setItemOperation
 * and then save the user data. _setItemOperation dispatches on the item type to add cards, gems,
 * inventory items, points, cash or ship upgrades, and returns the new card's id or -1.
 */
package kr.co.meldator.colonysweepers.util;

import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_ITEM_CLASS;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSItemAdder
{	
	/**
	 * Grants without charging and returns the card id when a card was gained, otherwise -1.
	 */
	public static int addItem(CSOItem item)
	{	
		int cardID = _setItemOperation(item, false);
		
		// One save here covers every change _setItemOperation made.
		CSUserDataManager.getInsetance().save();
		
		return cardID;
	}
	
	/**
	 * 아이템을 구입하고 가격만큼 캐시 또는 포인트를 차감한다.
	 * @return 구입할 수 없거나 카드가 획득되지 않았으면 -1을 리턴한다. 카드가 획득되었을때는 해당 카드 id를 리턴한다.
	 */
	public static int purchaseItem(CSOItem item)
	{
		if(canPurchaseItem(item)!=CS_ITEM_PURCHASE_ANSWER.POSSIBLE)
		{
			return -1;
		}
		
		int cardID = -1;
		
		// The item is granted before the price is deducted, and both happen only after the check
		// above has passed.
		cardID = _setItemOperation(item, true);
		
		// Any unit other than CASH is charged in points, matching the default branch of
		// canPurchaseItem.
		switch(item.priceUnit)
		{
		case CASH:
			CSUserDataManager.getInsetance().increaseCash(-item.price);
			break;
		case POINT:
		default:
			CSUserDataManager.getInsetance().increasePoint(-item.price);
			break;
		}
		
		CSUserDataManager.getInsetance().save();
		
		return cardID;
	}
	
	/**
	 * Checks run in order: inventory space for CARD-class items, then the upgrade limit for the
	 * six upgrade and expansion types, then the balance in the price unit. Item types not listed
	 * skip the limit check. A price equal to the balance is allowed, so price 100 with cash 100
	 * gives POSSIBLE.
	 */
	public static CS_ITEM_PURCHASE_ANSWER canPurchaseItem(CSOItem item)
	{		
		if(item.classify==CS_ITEM_CLASS.CARD && !CSUserDataManager.getInsetance().isPossibleAddTowerCard())
		{
			return CS_ITEM_PURCHASE_ANSWER.NO_INVENTORY;
		}
		else
		{
			switch(item.itemType)
			{
			case INCREASE_HP:
				if(!CSUserDataManager.getInsetance().getShip().canUpgradeHP())
				{
					return CS_ITEM_PURCHASE_ANSWER.ALREADY_MAX;
				}
				break;
			case INCREASE_POWER:
				if(!CSUserDataManager.getInsetance().getShip().canUpgradePower())
				{
					return CS_ITEM_PURCHASE_ANSWER.ALREADY_MAX;
				}
				break;
			case INCREASE_STORAGE:
				if(!CSUserDataManager.getInsetance().getShip().canUpgradeStorage())
				{
					return CS_ITEM_PURCHASE_ANSWER.ALREADY_MAX;
				}
				break;
			case INCREASE_METAL:
				if(!CSUserDataManager.getInsetance().getShip().canUpgradeMetal())
				{
					return CS_ITEM_PURCHASE_ANSWER.ALREADY_MAX;
				}
				break;
			case EXPAND_DECK:
				if(!CSUserDataManager.getInsetance().isPossibleIncreaseDeckSize())
				{
					return CS_ITEM_PURCHASE_ANSWER.ALREADY_MAX;
				}
				break;
			case EXPAND_INVENTORY:
				if(!CSUserDataManager.getInsetance().isPossibleIncreaseInventorySize())
				{
					return CS_ITEM_PURCHASE_ANSWER.ALREADY_MAX;
				}
				break;	
			}
			
			switch(item.priceUnit)
			{
			case CASH:
				if (item.price <= CSUserDataManager.getInsetance().getCash())
				{
					return CS_ITEM_PURCHASE_ANSWER.POSSIBLE;
				}
				else
				{
					return CS_ITEM_PURCHASE_ANSWER.NO_CASH;
				}
			case POINT:
			default:
				if (item.price <= CSUserDataManager.getInsetance().getPoint())
				{
					return CS_ITEM_PURCHASE_ANSWER.POSSIBLE;
				}
				else
				{
					return CS_ITEM_PURCHASE_ANSWER.NO_POINT;
				}
			}
		}
	}
	
	/**
	 * 아이템의 타입(itemType)에 따라 다양하게 처리된다.
	 * @return 카드를 획득했을경우 카드 id를 리턴한다. 카드 획득이 아니면 -1을 리턴한다.
	 */
	private static int _setItemOperation(CSOItem item, boolean isPurchase)
	{
		// Stays null for every non-card type, which makes the method return -1.
		CSUDTowerCard card = null;
		
		switch(item.itemType)
		{
			// Ids 0 to 3 pick the bronze, silver, gold or diamond generator, and any other id uses
			// bronze.
			case RANDOM_CARD:
				switch(item.id)
				{
				case 0:
					// Each generator is called again until it returns a non-null card.
					do{card = CSRandomCardGenerator.getBronzeCard();}while(card==null);
					break;
				case 1:
					do{card = CSRandomCardGenerator.getSilverCard();}while(card==null);
					break;
				case 2:
					do{card = CSRandomCardGenerator.getGoldCard();}while(card==null);
					break;
				case 3:
					do{card = CSRandomCardGenerator.getDiamondCard();}while(card==null);
					break;
				default:
					do{card = CSRandomCardGenerator.getBronzeCard();}while(card==null);
					break;
				}
				CSUserDataManager.getInsetance().addTowerCard(card);
				if(isPurchase)
				{
					CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_RANDOM_CARD, item.id, 0, 0);
					// The last ACQUIRE_CARD argument depends on the source: 0 here, 1 for a bought
					// specific card and 3 for any card granted without a purchase.
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CARD, card.id, card.getTowerObject().grade.ordinal(), 0);
				}
				else
				{
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CARD, card.id, card.getTowerObject().grade.ordinal(), 3);
				}
				break;
			case SPECIFIC_CARD:
				CSUserDataManager userData = CSUserDataManager.getInsetance();
				// values[0] gives the card to create.
				card = new CSUDTowerCard(item.values[0]);
				userData.addTowerCard(card);
				if(isPurchase)
				{
					// UNIQUE-grade cards log BUY_UNIQUE_CARD, and all other grades log
					// BUY_GENERAL_CARD.
					if(card.getTowerObject().grade == CS_TOWER_GRADE.UNIQUE)
						CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_UNIQUE_CARD, item.id, 0, 0);
					else
						CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_GENERAL_CARD, item.id, 0, 0);
					
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CARD, card.id, card.getTowerObject().grade.ordinal(), 1);
				}
				else
				{
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CARD, card.id, card.getTowerObject().grade.ordinal(), 3);
				}
				break;
			case GEM:
				// values[0] selects the gem definition from the object manager.
				CSUserDataManager.getInsetance().addGem(CSObjectManager.getInsetance().getGem(item.values[0]));
				if(isPurchase)
					CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_GEM, item.id, 0, 0);
				break;
			case TREE:
			case SUPPORT_FIRE:
			case SUPPORT_POWER:
			case SUPPORT_METAL:
			case PLANET_TICKET:
				CSUserDataManager.getInsetance().addItem(item);
				if(isPurchase)
					CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_ITEM, item.id, 0, 0);
				break;
			case PACKAGE:
				// A package adds values[0] points and passes values[1] and values[2] to addItem.
				// ACQUIRE_PT is logged only for a positive point amount, whether the package was
				// bought or granted.
				CSUserDataManager.getInsetance().increasePoint(item.values[0]);
				CSUserDataManager.getInsetance().addItem(item.values[1], item.values[2]);
				if(isPurchase)
					CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_ITEM, item.id, 0, 0);
				
				if(item.values[0] > 0)
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_PT, item.values[0], item.id, 0);
				break;
			// Upgrade and expansion types log BUY_RESEARCH even when isPurchase is false.
			case INCREASE_HP:
				CSUserDataManager.getInsetance().getShip().increaseHP();
				CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_RESEARCH, item.id, 0, 0);
				break;
			case INCREASE_POWER:
				CSUserDataManager.getInsetance().getShip().increasePower();
				CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_RESEARCH, item.id, 0, 0);
				break;
			case INCREASE_STORAGE:
				CSUserDataManager.getInsetance().getShip().increaseStorage();
				CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_RESEARCH, item.id, 0, 0);
				break;
			case INCREASE_METAL:
				CSUserDataManager.getInsetance().getShip().increaseMetal();
				CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_RESEARCH, item.id, 0, 0);
				break;
			case EXPAND_DECK:
				CSUserDataManager.getInsetance().increaseDeckSize();
				CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_RESEARCH, item.id, 0, 0);
				break;
			case EXPAND_INVENTORY:
				CSUserDataManager.getInsetance().increaseInventorySize();
				CSNet.getInstance().submitLog(CS_USER_EVENT.BUY_RESEARCH, item.id, 0, 0);
				break;
			case GET_POINT:
				// A zero or negative amount is still applied but is not logged.
				CSUserDataManager.getInsetance().increasePoint(item.values[0]);
				if(item.values[0] > 0)
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_PT, item.values[0], item.id, 0);
				break;
			case GET_CASH:
				CSUserDataManager.getInsetance().increaseCash(item.values[0]);
				// The logged amount is always values[0]; the second argument is 0 for ids 54 to
				// 58, -3 for id 74, and the item id otherwise.
				if(item.id >= 54 && item.id <= 58 )
				{
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CASH, item.values[0], 0, 0);
				}
				else if(item.id == 74 )
				{
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CASH, item.values[0], -3, 0);
				}
				else
				{
					CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_CASH, item.values[0], item.id, 0);
				}
				break;
		}
		
		return card==null?-1:card.id;
	}
	
}
