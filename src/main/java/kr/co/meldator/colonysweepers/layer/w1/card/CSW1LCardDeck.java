/*
 * Drives a deck-editing screen where tower cards from a paged list are dragged into nine deck
 * slots or moved between slots, with saved data updated through CSUserDataManager. A touch first
 * hit-tests deck slots, then list cells, and records the choice in the shared fields selectedCard,
 * touchListCard and touchDeckCard. A move beyond 10 units turns the touch into a drag, with a
 * floating icon copy and a pulsing highlight. On release the code either commits the drop or, for
 * a tap, opens the detail view. setPm has to run before touches arrive, because it fills deckList
 * and marks placed list cards.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import android.util.Log;
import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW1LCardDeck extends CSW1LCardBase {


	public CSW1LCardDeck(CCLayer p, CSW1LCardDetail detail) {
		super(p, detail);
		// The deck panel starts off-screen at the right edge; doOpenAnimation slides it in.
		deckBg.setPosition(CSContext.winWidth, 20);
		deckBg.setAnchorPoint(0, 0);
		addChild(deckBg);
		
		deckBgOn = CCSprite.sprite("w1/card/deck_bg_on.png");
		deckBgOn.setPosition(0, 0);
		deckBgOn.setAnchorPoint(0, 0);
		// This highlight overlay stays invisible until animDeckOn pulses it during a drag from the
		// list.
		deckBgOn.setOpacity(0);
		deckBg.addChild(deckBgOn);
		
		CCSprite deckTop = CCSprite.sprite("w1/card/deck_top_bg.png");
		deckTop.setAnchorPoint(0.5f, 1);
		deckTop.setPosition(deckBg.getContentSizeRef().width/2, deckBg.getContentSizeRef().height);
		deckBg.addChild(deckTop);
		
		// The nine slots form a 3-by-3 grid of 118x154 cells, and deckRect keeps their hit boxes
		// in the panel's local space.
		deckCardBg = new CCSprite[9];
		deckRect = new CGRect[9];
		for(int i=0;i<deckCardBg.length;i++){
			deckCardBg[i] = CCSprite.sprite("w1/card/card_off.png");
			deckCardBg[i].setAnchorPoint(0, 0);
			// The column is i%3 and the row is i/3, with rows counting down from listBg's height;
			// for example, i=4 gives x = 160 and y = height - 356.
			deckCardBg[i].setPosition(42+((i%3)*118), listBg.getContentSizeRef().height+(-202-(i/3)*154));
			deckBg.addChild(deckCardBg[i]);
			
			deckRect[i] = CGRect.make(deckCardBg[i].getPositionRef().x,deckCardBg[i].getPositionRef().y,118,154);
		}
		
	}
	
	@Override
	public void doOpenAnimation() {
		super.doOpenAnimation();
		// Stops 65 units left of a full-width offset so the whole panel is visible.
		CCMoveTo move2 = CCMoveTo.action(0.3f, CGPoint.ccp(CSContext.winWidth-(deckBg.getContentSizeRef().width+65), 20));
		deckBg.runAction(move2);
	}
	
	@Override
	public void doCloseAnimation(boolean haveNext) {
		super.doCloseAnimation(haveNext);
		
		CCMoveTo move2 = CCMoveTo.action(0.3f, CGPoint.ccp(CSContext.winWidth, 20));
		deckBg.runAction(move2);
	}
	
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		Log.i("TRACE","in Touch Began");
		
		// -1 means nothing is selected and stays that way if neither loop below finds a hit.
		selectedCard = -1;
		
		endX = event.getX(); endY = event.getY();
		startX = endX; startY = endY;
		
		touchListCard = false;
		touchDeckCard = false;
		touchAndMoved = false;
		

		// The touch point goes through GL space and this layer's space into each panel's space,
		// then is scaled by CSContext.scale to match the units of the hit rectangles.
		CGPoint pGL = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		CGPoint point = convertToNodeSpace(pGL);
		
		CGPoint pList = listBg.convertToNodeSpace(point);
		pList.set(pList.x*CSContext.scale,pList.y*CSContext.scale);
		
		CGPoint pDeck = deckBg.convertToNodeSpace(point);
		pDeck.set(pDeck.x*CSContext.scale,pDeck.y*CSContext.scale);
		
		// The first slot whose box contains the point ends the search; an empty slot still ends it
		// but leaves nothing selected.
		for(int i=0;i<deckRect.length;i++){
			if(deckRect[i].contains(pDeck.x, pDeck.y)){
				if(deckList[i]!=null){
					selectedCard = i;
					touchDeckCard = true;
					
					clickBg.setVisible(true);
					clickBg.setPosition(deckCardBg[selectedCard].getPositionRef().x + deckBg.getPositionRef().x, deckCardBg[selectedCard].getPositionRef().y + deckBg.getPositionRef().y);
				}
				break;
			}
		}
		
		// Only the current page's indices are tested, and i%15 picks the cell rectangle; for
		// example, page 1 with 15 per page covers 15 to 29, and i=17 uses rect 2. A hit here runs
		// after the deck loop, so it replaces any deck selection.
		for(int i=nowPage*pageMaxCard;i<(nowPage+1)*pageMaxCard;i++){
			if(listCardRect.get(i%15).contains(pList.x, pList.y)){
				if(i<towerList.size()){
					selectedCard = i;
					touchListCard = true;
					clickBg.setVisible(true);
					clickBg.setPosition(listCardBg.get(selectedCard).getPositionRef().x + listBg.getPositionRef().x, listCardBg.get(selectedCard).getPositionRef().y + listBg.getPositionRef().y);
					Log.i("TRACE", "TouchStart:" + towerList.get(selectedCard).getData().getTowerObject().getName() + "," + CSUserDataManager.getInsetance().getTowerCardIndex(towerList.get(selectedCard).getData()));
				}
				break;
			}
		}
		
		
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// start holds the touch-down point, so the 10-unit threshold measures the distance from it.
		endX = event.getX(); endY = event.getY();
		
		float _x = endX - startX;
		float _y = endY - startY;
		
		// The drag check fires once per touch; for example, 6 units right and 5 down gives 11,
		// which exceeds 10.
		if(touchAndMoved == false && (Math.abs(_x)+Math.abs(_y))>10 ){

			touchAndMoved = true;
			
			if(touchListCard){
				// Only list cards that are not in a deck (deck number -1) start a drag; placed
				// cards ignore movement.
				if(towerList.get(selectedCard).getDeckNum() == -1){
		 			clickBg.setVisible(false);
	 				towerList.get(selectedCard).setSelected(true);
				}
			}
			
			if(touchListCard && towerList.get(selectedCard).getDeckNum() == -1){
				// The floating copy is added to this layer so it can follow the finger across both
				// panels. It is created once per drag and removed in ccTouchesEnded.
				if(tempCard == null){
					tempCard = new CSW1IconCard(towerList.get(selectedCard).getData(), towerList.get(selectedCard).getListNum());
					addChild(tempCard);
				}
				// touchAndMoved is already true here, so animDeckOn keeps looping until the touch
				// ends.
				animDeckOn();
				CGPoint pGL = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
				tempCard.move(convertToNodeSpace(pGL));
			}
			
			if(touchDeckCard){
				// The slotted icon is hidden while its copy is dragged and is shown again on
				// release.
				deckList[selectedCard].setVisible(false);
				if(tempCard == null){
					tempCard = new CSW1IconCard(deckList[selectedCard].getData(), deckList[selectedCard].getListNum());
					addChild(tempCard);
				}
				animListOn();
				CGPoint pGL = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
				tempCard.move(convertToNodeSpace(pGL));
			}
			
		}
		
		// Later moves only reposition the existing copy.
		if(touchAndMoved){
			if(touchListCard && towerList.get(selectedCard).getDeckNum() == -1){
				CGPoint pGL = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
				tempCard.move(convertToNodeSpace(pGL));
			}
			
			if(touchDeckCard){
				CGPoint pGL = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
				tempCard.move(convertToNodeSpace(pGL));
			}
		}
		
		return true;
	}
	
	private void setRemoveDeck(){
		
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		// The drop point is converted into deck-panel space with the same scaling as in
		// ccTouchesBegan.
		CGPoint pGL = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		CGPoint point = convertToNodeSpace(pGL);
		CGPoint pDeck = deckBg.convertToNodeSpace(point);
		pDeck.set(pDeck.x*CSContext.scale,pDeck.y*CSContext.scale);
		
		if(touchAndMoved){
			
			if(touchListCard){
				Log.i("TRACE","Drag:" + towerList.get(selectedCard).getData().getTowerObject().getName());
				if(towerList.get(selectedCard).getDeckNum() == -1){
					towerList.get(selectedCard).setSelected(false);
					
					// Dropping on a slot saves the card there and marks it in-deck. Any card
					// already in that slot is evicted and its list entry reset to -1. A drop
					// outside every slot leaves the deck unchanged.
					for(int i=0;i<deckRect.length;i++){
						if(deckRect[i].contains(pDeck.x, pDeck.y)){
							
							CSUserDataManager.getInsetance().switchTowerCardToDeck(towerList.get(selectedCard).getData(),i);
							
							towerList.get(selectedCard).setInDeck(i);
							
							if(deckList[i] != null){
								towerList.get(deckList[i].getListNum()).setInDeck(-1);
								deckList[i].removeAllChildren(true);
								deckList[i].removeFromParentAndCleanup(true);
								deckList[i]=null;
							}
							// The new icon takes the slot cell's position inside deckBg.
							deckList[i] = new CSW1IconCard(towerList.get(selectedCard).getData(), towerList.get(selectedCard).getListNum());
							deckList[i].setPosition(deckCardBg[i].getPositionRef());
							deckBg.addChild(deckList[i]);
							break;
						}
					}
				}
			}
			
			if(touchDeckCard){
				
				
				Log.i("TRACE","Drag:"+deckList[selectedCard].getData().getTowerObject().getName());
				
				deckList[selectedCard].setVisible(true);
				
				// Dropping on a different slot swaps the two deckList entries and repositions
				// both. Only the dragged card's new slot is passed to the user data manager.
				for(int i=0;i<deckRect.length;i++){
					if(deckRect[i].contains(pDeck.x, pDeck.y)){
						if(i!=selectedCard){
							CSUserDataManager.getInsetance().switchTowerCardToDeck(deckList[selectedCard].getData(), i);
							CSW1IconCard temp = deckList[i];
							deckList[i] = deckList[selectedCard];
							deckList[selectedCard] = temp;
							
							deckList[i].setPosition(deckCardBg[i].getPositionRef());
							// the target slot may have been empty
							if(deckList[selectedCard] != null){
								deckList[selectedCard].setPosition(deckCardBg[selectedCard].getPositionRef());
							}

						}
					}
				}
				
				// The point is tested in this layer's space against the list area; a hit only
				// logs.
				if(listBgRect.contains(point.x, point.y)){
					Log.i("TRACE","is delete");
				}
			}
			
		}else{
			// Without a drag the touch counts as a tap, which opens the detail view for the
			// selected card.
			if(touchListCard){
				detail.setVisible(true);
				detail.init(towerList.get(selectedCard).getData());
			}
			if(touchDeckCard){
				detail.setVisible(true);
				detail.init(deckList[selectedCard].getData());
			}
		}
		
		// The flags are cleared so the next touch starts unselected, and clearing touchAndMoved
		// also stops the highlight loops.
		touchListCard = false;
		touchDeckCard = false;
		touchAndMoved = false;
		clickBg.setVisible(false);
		
		// The floating copy exists only during a drag, so it is discarded here.
		if(tempCard!=null){
			tempCard.removeFromParentAndCleanup(true);
			tempCard = null;
		}
		
		return true;
	}
	
	/**
	 * Fades listBgOn in and out over one second, then requeues itself through CCCallFunc by method
	 * name. The loop stops on the first pass after touchAndMoved turns false.
	 */
	public void animListOn(){
		if(touchAndMoved){
			CCFadeIn fadeIn = CCFadeIn.action(0.5f);
			CCFadeOut fadeOut = CCFadeOut.action(0.5f);
			CCSequence action = CCSequence.actions(fadeIn,fadeOut,CCCallFunc.action(this, "animListOn"));
			listBgOn.runAction(action);
		}
	}
	/**
	 * This is the same self-repeating pulse as animListOn, applied to the deck highlight.
	 */
	public void animDeckOn(){
		if(touchAndMoved){
			CCFadeIn fadeIn = CCFadeIn.action(0.5f);
			CCFadeOut fadeOut = CCFadeOut.action(0.5f);
			CCSequence action = CCSequence.actions(fadeIn,fadeOut,CCCallFunc.action(this, "animDeckOn"));
			deckBgOn.runAction(action);
		}
	}
	
	@Override
	public void setPm(CSWorld1PlayManager pm) {
		super.setPm(pm);
		
		// deckList gets one entry per saved slot, and empty slots stay null. Index j matches
		// deckCardBg, so slot j's icon sits on cell j.
		CSUDTowerCard[] deckArray = CSUserDataManager.getInsetance().getDeckArray();
		
		deckList = new CSW1IconCard[deckArray.length];
		
		for(int j=0;j<deckArray.length;j++){
			if(deckArray[j]!=null){
				
				deckList[j] = new CSW1IconCard(deckArray[j], CSUserDataManager.getInsetance().getTowerCardIndex(deckArray[j]));
				Log.i("TRACE","i:"+CSUserDataManager.getInsetance().getTowerCardIndex(deckArray[j])+",deck:"+CSUserDataManager.getInsetance().getTowerCardIndex(deckList[j].getData())+","+deckList[j].getData().getTowerObject().getName());
				
				deckList[j].setPosition(deckCardBg[j].getPositionRef());
				deckBg.addChild(deckList[j]);
				
				// mark the list card as placed in this deck slot
				towerList.get(CSUserDataManager.getInsetance().getTowerCardIndex(deckArray[j])).setInDeck(j);
			}
		}
		
	}
	
	
	/**
	 * Field initializers run after the superclass constructor, so deckBg already exists when this
	 * constructor's body positions it.
	 */
	CCSprite deckBg = CCSprite.sprite("w1/card/deck_bg.png");
	CCSprite deckBgOn;
	CCSprite[] deckCardBg;
	CGRect[] deckRect;
	
	
	boolean touchDeckCard;
	/**
	 * This holds one icon per slot, or null for an empty slot, indexed in step with deckCardBg and
	 * deckRect.
	 */
	CSW1IconCard[] deckList;
}
