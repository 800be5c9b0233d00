/*
 * Displays the player's tower cards as a five-column grid and manages one selection plus per-slot
 * deck number badges. initItem builds the cards from the user data iterator, and initDeckConnect
 * then places a numbered badge over each card already in a deck slot. Taps go through mClick,
 * which toggles the shared highlight and a large preview card on the parent layer. doInCardDeck
 * and doOutCardDeck keep each card's inDeckIndex and the badges in step. Several methods find a
 * card by getTowerCardIndex, so that index must equal the card's position in item.
 */
package kr.co.meldator.colonysweepers.w1node.inventory;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.w1node.layer.CSBaseListView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class CSListTower extends CSBaseListView
{
	CCLabel 						name;
	CSUiCard						image;
	CCLabel							info;
	CSUDTowerCard					selectedTower;
	CCSprite						selected;
	CSListTowerDeckNumber[]			number;

	ArrayList<CSUiCard>				item;

	public CSListTower(CCLayer para)
	{
		super(para);
		
		// This overrides the list's vertical hit area in GL coordinates, used by isTouchList: the
		// bottom edge is 550 below the top of the window and the area is 335 high.
		y = CSContext.winHeight - 550.f; 
		height = 335;
		
		
		itemStartX		= 2.f;
		itemStartY		= 165.f;
		itemDistanceX 	= 129.f;
		itemDistanceY	= 164.f;

		item = new ArrayList<CSUiCard>();

		selected = CCSprite.sprite("universe/inventory/tower/bg_selected.png");
		selected.setPosition(0, 0);
		selected.setAnchorPoint(0, 0);
		selected.setVisible(false);
		standard.addChild(selected, 1);
		
	}

	public void initItem(CSUserDataManager para){
		int i = 0;
		// List order follows the iterator. Because i is both the list index and the grid index,
		// later lookups by getTowerCardIndex need the same ordering.
		for(Iterator<CSUDTowerCard> iter = para.getTowerCardIterator(); iter.hasNext();){						 
			item.add(new CSUiCard(iter.next()));
			// For example, i = 6 is column 1 and row 1, giving x = 129+2 = 131 and y = -164-165 =
			// -329.
			item.get(i).setPosition(i%5 * itemDistanceX + itemStartX, -(i/5) * itemDistanceY - itemStartY);
			// CSUiCard.setScale also shrinks its touch rect to 24% of the card size.
			item.get(i).setScale(0.24f);
			standard.addChild(item.get(i));
			i++;
		}		
	}

	public void initDeckConnect(CSUDTowerCard[] card)
	{
		
		// One badge per deck slot. Empty slots still get a hidden badge, so number[index] exists
		// when doInCardDeck later fills that slot.
		number = new CSListTowerDeckNumber[card.length];
		
		for(int i=0; i<card.length; i++)
		{
			number[i] = new CSListTowerDeckNumber(i);
			if(card[i] != null)
			{
				item.get(CSUserDataManager.getInsetance().getTowerCardIndex(card[i])).setIndexDeck(i);
				// Cards are anchored bottom-left, so the badge sits 42 to the right of the card's
				// origin and 162 above it.
				number[i].setPosition(
						42.f
						+ item.get(CSUserDataManager.getInsetance().getTowerCardIndex(card[i])).getPosition().x, 
						item.get(CSUserDataManager.getInsetance().getTowerCardIndex(card[i])).getPosition().y 
						+ 162.f);
			}
			else
			{
				number[i].setVisible(false);
			}
			standard.addChild(number[i]);
		}
	}
	
	public void setUiParent(CCLabel name, CSUiCard image, CCLabel info){
		this.name 	= name;
		this.image 	= image;
		this.info 	= info;
	}

	// screen to gl
	public boolean isTouchList(MotionEvent event)
	{
		// Resets the gesture state and records the raw screen coordinates as both start and end.
		// Only the bounds test below uses GL coordinates.
		status = touchStatus.none;
		endX = startX = event.getX();
		endY = startY = event.getY();
		
		CGPoint p = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		
		// Inclusive bounds test against the list rectangle (x, y, width, height).
		if(p.x >= x && p.x <= x + width && p.y >= y && p.y <= y + height) return true;
		else return false;
	};
	

	@Override
	public void mClick() {
		for(CSUiCard i : item)
		{
			if(i.isTouchCard(startPoint))
			{
				// Each tap that hits a card vibrates, whether it selects or deselects.
				CSContext.vibration();
				
				if(image != null){
					image.removeFromParentAndCleanup(true);
					image = null;
				}
				// Tapping the card that is already selected clears the selection, the highlight
				// and the labels. The preview was already removed just above.
				if(selectedTower != null && selectedTower == i.getData())
				{
					selectedTower = null;
					selected.setVisible(false);
					name.setString(" ");
					info.setString(" ");
				}
				else
				{
					selectedTower = i.getData();
					// The highlight is drawn 14 units left of and below the card's origin to frame
					// it.
					selected.setPosition(i.getPosition().x - 14.f, i.getPosition().y - 14.f);
					selected.setVisible(true);
					name.setString(i.getData().getTowerObject().getName());
					info.setString(i.getData().getTowerObject().getInfo());
					// Shows a fresh card at scale 0.47 on the parent layer instead of reusing the
					// list entry.
					image = new CSUiCard(i.getData());
					image.setPosition(142.f,			-416.f);
					image.setScale(0.47f);
					parent.addChild(image);
				}
				// A card that already holds a deck slot still shows its highlight and preview, but
				// it is not kept as selectedTower.
				if(i.inDeckIndex != -1) selectedTower = null;
				break; 
			}
		}
	}

	/**
	 * Marks the card as out of the deck and hides the badge for that slot. index must be within
	 * the range set up by initDeckConnect.
	 */
	public void doOutCardDeck(CSUiCard i, int index)
	{
		item.get(CSUserDataManager.getInsetance().getTowerCardIndex(i.getData())).setIndexDeck(-1);
		number[index].setVisible(false);
	}

	/**
	 * Gives the card its slot and moves that slot's badge onto it, using the same offset as
	 * initDeckConnect. It then clears the current selection, highlight, preview and labels.
	 */
	public void doInCardDeck(CSUiCard i, int index)
	{
		item.get(CSUserDataManager.getInsetance().getTowerCardIndex(i.getData())).setIndexDeck(index);
		number[index].setPosition(
				42.f
				+ item.get(CSUserDataManager.getInsetance().getTowerCardIndex(i.getData())).getPosition().x, 
				item.get(CSUserDataManager.getInsetance().getTowerCardIndex(i.getData())).getPosition().y 
				+ 162.f);
		number[index].setVisible(true);			
		if(image != null){
			image.removeFromParentAndCleanup(true);
			image = null;
		}
		selectedTower 		= null;
		selected.setVisible(false);
		name.setString(" ");
		info.setString(" ");
	}

	@Override
	public void mLongClick() {
	}
	
	public void click(int index){
		name.setString("Click:" + Integer.toString(index));
	}
	
	public void longClick(int index){
		name.setString("LongClick:" + Integer.toString(index));
	}

	/**
	 * A numbered badge for a deck slot. The zero-based slot index is shown as index + 1.
	 */
	public class CSListTowerDeckNumber extends CCNode{	
		CCSprite bg 		= CCSprite.sprite("universe/inventory/tower/bg_number.png");
		CCLabel label;
		
		public CSListTowerDeckNumber(int index){			
			bg.setPosition(0, 0);
			bg.setAnchorPoint(0, 1.f);
			addChild(bg);

			label = CCLabel.makeLabel(Integer.toString(index + 1), CSContext.getMainFontPath(), 24.f);					
			label.setColor(ccColor3B.ccBLACK);
			label.setPosition(47.f, -13.f);
			label.setAnchorPoint(0.5f, 1.f);
			addChild(label);
		}		
	}

	
}
