/*
 * Builds a card-deck screen layer with a tower-list panel that slides in from the left and a
 * nine-slot deck panel that slides in from the right. ccTouchesBegan hit-tests the touch against
 * grid rectangles kept in each panel's own node space and records which card was hit;
 * ccTouchesMoved and ccTouchesEnded read those flags. Once a touch moves far enough to count as a
 * drag, a temporary card copy follows the finger while the opposite panel pulses. ccTouchesEnded
 * restores the dragged card and removes the copy. Page buttons slide the list node by one page
 * width per page.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW1LCardDeckBeforeWillDelete extends CCLayer{
	/**
	 * start is the touch-down point and end the latest point, both in Android view coordinates;
	 * ccTouchesMoved measures the drag from their difference.
	 */
	private float startX, startY, endX, endY;

    CCSprite listBg;
    CCSprite listBgOn;
    CCSprite deckBg;
    CCSprite deckBgOn;
    CCSprite clickBg;
    
    ListCard listLayer;
    CSW1IconCard tempCard;
    
    /**
     * Page contents hang under this node; btnPage shifts it by pageWidth per page, so page n sits
     * 640·n to the left of page 0.
     */
    CCNode list;
    
    CCMenuItemImage[] btnPage;	//페이지 버튼
    
    CCSprite[] deckCardBg;
    CGRect[] deckRect;
    /**
     * A null slot is an empty deck slot; ccTouchesBegan only selects slots that hold a card.
     */
    CSW1IconCard[] deckList;
    
    ArrayList<CCSprite> listCardBg;
    ArrayList<CGRect> listRect;
    /**
     * Indexes run across pages: page p covers p·15 to p·15+14.
     */
    ArrayList<CSW1IconCard> towerList;
    
    int MaxPage = 6;
    int nowPage = 0;
    final float listStartX = 42;
    /**
     * Integer division gives 118; cardHeight likewise gives 154.
     */
    final float cardWidth = 236/2;
    final float listStartY = -202f;
    final float cardHeight = 308/2;
    
    
    boolean touchListCard;
    boolean touchDeckCard;
    boolean touchAndMoved;
    
    /**
     * Indexes deckList when touchDeckCard is set and towerList when touchListCard is set; -1 means
     * nothing is selected.
     */
    private int selectedCard = -1;
    
    private final int pageWidth = 640;
    /**
     * Blocks page-button presses until mFinishPageAnim clears it at the end of the slide.
     */
    private boolean inAnim = false;
    
    //한 페이지에 출력할 최대 카드 수
    private final int pageMaxCard = 5*3;
    
    
	public CSW1LCardDeckBeforeWillDelete(){
		clickBg = CCSprite.sprite("w1/card/card_on.png");
		clickBg.setAnchorPoint(0, 0);
		addChild(clickBg);
		clickBg.setVisible(false);
		
		listBg = CCSprite.sprite("w1/card/tower_bg.png");
		// Starts fully off-screen to the left; doAnimation slides it to x = 70.
		listBg.setPosition(-listBg.getContentSizeRef().width, 20);
		listBg.setAnchorPoint(0,0);
		addChild(listBg);
		
		listBgOn = CCSprite.sprite("w1/card/tower_bg_on.png");
		listBgOn.setPosition(0,0);
		listBgOn.setAnchorPoint(0,0);
		// Starts transparent so the pulse run by animListOn fades in from nothing.
		listBgOn.setOpacity(0);
		listBg.addChild(listBgOn);
		
		CCSprite listTop = CCSprite.sprite("w1/card/tower_top_bg.png");
		listTop.setAnchorPoint(0.5f, 1f);
		listTop.setPosition(listBg.getContentSizeRef().width/2, listBg.getContentSizeRef().height);
		listBg.addChild(listTop);
		
		CCSprite listBottom = CCSprite.sprite("w1/card/tower_top_bg.png");
		listBottom.setAnchorPoint(0.5f, 0f);
		listBottom.setPosition(listBg.getContentSizeRef().width/2, 0);
		listBottom.setFlipY(true);
		listBg.addChild(listBottom);
		
		deckBg = CCSprite.sprite("w1/card/deck_bg.png");
		// Starts just past the right edge; doAnimation moves it to winWidth − width − 65.
		deckBg.setPosition(CSContext.winWidth, 20);
		deckBg.setAnchorPoint(0,0);
		addChild(deckBg);
		
		deckBgOn = CCSprite.sprite("w1/card/deck_bg_on.png");
		deckBgOn.setPosition(0,0);
		deckBgOn.setAnchorPoint(0,0);
		deckBgOn.setOpacity(0);
		deckBg.addChild(deckBgOn);
		
		CCSprite deckTop = CCSprite.sprite("w1/card/deck_top_bg.png");
		deckTop.setAnchorPoint(0.5f, 1f);
		deckTop.setPosition(deckBg.getContentSizeRef().width/2, deckBg.getContentSizeRef().height);
		deckBg.addChild(deckTop);
		
		listLayer = this.new ListCard();
		listLayer.setPosition(0,0);
		listLayer.setAnchorPoint(0,0);
		listBg.addChild(listLayer);
		
	
		//페이지 추가
		list = CCNode.node();
		list.setPosition(0,0);
		list.setAnchorPoint(0,0);
		listLayer.addChild(list);
		
				
		listCardBg = new ArrayList<CCSprite>();
		listRect = new ArrayList<CGRect>();
		for(int i=0 ; i < pageMaxCard ; i++){
			// Slot i sits in column i%5 and row i/5 of listBg's space; for example, i=7 gives x =
			// 42+118·2 = 278 and y = height−202−154. Because the current page is mapped onto slots
			// with a modulo, the same 15 rectangles serve every page.
			listRect.add(CGRect.make(listStartX+cardWidth*(i%5), listBg.getContentSizeRef().height+listStartY-cardHeight*(i/5), cardWidth, cardHeight));
		}
		
		deckCardBg = new CCSprite[9];
		deckRect = new CGRect[9];
		deckList = new CSW1IconCard[9];
		for(int i=0 ; i < deckCardBg.length ; i++ ){
			deckCardBg[i] = CCSprite.sprite("w1/card/card_off.png");
			deckCardBg[i].setAnchorPoint(0,0);
			// A 3×3 grid; for example, i=4 is column 1 and row 1, so x = 42+118 = 160 and y =
			// height−202−154.
			deckCardBg[i].setPosition(listStartX+cardWidth*(i%3), listBg.getContentSizeRef().height+listStartY-cardHeight*(i/3));
			deckBg.addChild(deckCardBg[i]);
			// The rectangle is built from the sprite's position in deckBg's space, so it can be
			// compared directly with pDeck.
			deckRect[i] = CGRect.make(deckCardBg[i].getPositionRef().x, deckCardBg[i].getPositionRef().y, cardWidth, cardHeight);
		}
		towerList = new ArrayList<CSW1IconCard>();
		
		nowPage=0;
		
		
	}
	
	//최초 열릴때 애니메이션
	public void doAnimation(){
		CCMoveBy move = CCMoveBy.action(0.3f, CGPoint.ccp(listBg.getContentSizeRef().width+70,0));
		listBg.runAction(move);
		
		CCMoveBy move2 = CCMoveBy.action(0.3f, CGPoint.ccp(-(deckBg.getContentSizeRef().width+65),0));
		deckBg.runAction(move2);
		
	}
	
	@Override
	public boolean ccTouchesBegan(android.view.MotionEvent event) {
		
		
		// Clears every per-gesture field so nothing carries over from the previous touch.
		selectedCard = -1;
    	endX = event.getX();
		endY = event.getY();
		startX = endX;
		startY = endY;	
		touchListCard = false;
		touchDeckCard = false;
		touchAndMoved = false;
		
		// Android touch y grows downward, so the point goes to GL coordinates first. listBg and
		// deckBg then take it into their own space.
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		
		CGPoint pList = listBg.convertToNodeSpace(point);
		CGPoint pDeck = deckBg.convertToNodeSpace(point);
		
		
		// The deck is checked first; the list loop below runs afterwards and can overwrite
		// selectedCard.
		for(int i=0 ; i < deckRect.length ; i++){
			if(deckRect[i].contains(pDeck.x,pDeck.y)){
				
				if(deckList[i]!=null){
					selectedCard = i;
					touchDeckCard = true;
					
					clickBg.setVisible(true);
					clickBg.setPosition(deckCardBg[i].getPositionRef().x+deckBg.getPositionRef().x, deckCardBg[i].getPositionRef().y+deckBg.getPositionRef().y);
				}
				// Stops at the first rectangle hit, even an empty slot, so touching an empty slot
				// selects nothing.
				break;
			}
		}
		
		// i walks the global indexes of the visible page, and i%pageMaxCard picks its slot
		// rectangle; for example, nowPage=1 tests i = 15..29 against rectangles 0..14, and i <
		// towerList.size() skips slots with no card.
		for(int i=nowPage*pageMaxCard ; i < (nowPage+1)*pageMaxCard ; i++){
			if(listRect.get(i%pageMaxCard).contains(pList.x, pList.y)){
				if(i < towerList.size()){
					selectedCard = i;
					touchListCard = true;
					
					clickBg.setVisible(true);
					clickBg.setPosition(listCardBg.get(i).getPositionRef().x+listBg.getPositionRef().x, listCardBg.get(i).getPositionRef().y+listBg.getPositionRef().y);
				}
				break;
			}
		}
		
		
		return true;
	}	
	
	
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {		
		

		// Start holds the touch-down point, so the distance below is measured from there.
		endX = event.getX();
		endY = event.getY();	
		
		float _x = endX-startX;
		float _y = endY-startY;
		
		
		// A drag starts once the touch has moved more than 10 px in combined x and y distance.
		// Until then, the gesture counts as a tap.
		if(!touchAndMoved &&(Math.abs(_x) + Math.abs(_y))> 10 ){
			touchAndMoved = true;
			// Only list cards whose getDeckNum() is -1 get a drag copy.
			if(touchListCard && towerList.get(selectedCard).getDeckNum() == -1 ){
				clickBg.setVisible(false);
				
				towerList.get(selectedCard).setSelected(true);
				// The copy is made once per gesture; ccTouchesEnded removes it and sets it back to
				// null.
				if(tempCard == null){
					tempCard = new CSW1IconCard(towerList.get(selectedCard).getData(), towerList.get(selectedCard).getListNum());
					addChild(tempCard);
				}
				// touchAndMoved is already true here, so the pulse loop starts and keeps
				// repeating.
				animDeckOn();
				// The screen point is converted to GL coordinates and then to this layer's space,
				// where the copy lives.
				tempCard.move(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))));
				
				
			}
			if(touchDeckCard){
				
				// Hides the slot's card while its copy follows the finger; ccTouchesEnded shows it
				// again.
				deckList[selectedCard].setVisible(false);
				
				if(tempCard == null){
					tempCard = new CSW1IconCard(deckList[selectedCard].getData(), deckList[selectedCard].getListNum());
					addChild(tempCard);					
				}
				animListOn();
				tempCard.move(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))));
								
				
			}		
			
		}
		
		if(touchAndMoved){
			if(touchListCard && towerList.get(selectedCard).getDeckNum() == -1 ){
				tempCard.move(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))));
				
			}
			if(touchDeckCard){
				tempCard.move(convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()))));
			}
		}
		
		
		return true;
	}



	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		if(touchAndMoved){
			if(touchListCard ){
				//dragging
				Log.i("TRACE", "Drag:"+towerList.get(selectedCard).getData().getTowerObject().getName());
				// Undoes the setSelected(true) applied when the drag started.
				if(towerList.get(selectedCard).getDeckNum() == -1)towerList.get(selectedCard).setSelected(false);				
			}
			if(touchDeckCard){
				Log.i("TRACE", "Drag:"+deckList[selectedCard].getData().getTowerObject().getName());
				deckList[selectedCard].setVisible(true);
			}
		}else{
			if(touchListCard){
				//touch
				Log.i("TRACE", "Touch:"+towerList.get(selectedCard).getData().getTowerObject().getName());
			}
			if(touchDeckCard){
				Log.i("TRACE", "Touch:"+deckList[selectedCard].getData().getTowerObject().getName());				
			}
		}
		
		// Clearing touchAndMoved also stops the pulse loops, since animListOn and animDeckOn check
		// it before scheduling again.
		touchListCard = false;
		touchDeckCard = false;
		touchAndMoved = false;
		
		clickBg.setVisible(false);
		
		if(tempCard!=null){
			tempCard.removeFromParentAndCleanup(true);
			tempCard = null;			
		}
		
		return true;
	}
	
	
	public class ListCard extends CCLayer{
		//clip drawing to the visible area of the list
		@Override
		public void visit(GL10 gl) {
			gl.glEnable(GL10.GL_SCISSOR_TEST);
			// The clip box follows listBg's x position, so the visible list window slides with the
			// panel: 590 wide and 563 tall, starting 42 px in.
			gl.glScissor((int)listBg.getPositionRef().x + 42, (int)listBg.getPositionRef().y, 590, 563);
			super.visit(gl);
			gl.glDisable(GL10.GL_SCISSOR_TEST);
		}
	}
	
	
	public void animListOn(){
		// Each run fades in and out over 1 s and then calls this method again; the loop ends at
		// the first callback after touchAndMoved turns false.
		if(touchAndMoved){
			CCFadeIn fadeIn = CCFadeIn.action(0.5f);
			CCFadeOut fadeOut = CCFadeOut.action(0.5f);
			
			CCSequence action = CCSequence.actions(fadeIn, fadeOut, CCCallFunc.action(this, "animListOn"));
			listBgOn.runAction(action);
		}
	}
	
	public void animDeckOn(){
		if(touchAndMoved){
			CCFadeIn fadeIn = CCFadeIn.action(0.5f);
			CCFadeOut fadeOut = CCFadeOut.action(0.5f);
			
			CCSequence action = CCSequence.actions(fadeIn, fadeOut, CCCallFunc.action(this, "animDeckOn"));
			deckBgOn.runAction(action);
		}
	}
	
	///////////SET PM/////////////
	
	public void setPm(CSWorld1PlayManager pm){
		
	}
	
	
	public void btnPage(Object sendor){
		if(!inAnim){
			for(int i=0 ; i < MaxPage ; i++){
				btnPage[i].unselected();
			}
			// The sender's tag is the target page index.
			int i = ((CCMenuItemImage)sendor).getTag();
			
			btnPage[i].selected();
			
			// Moves by the page difference; for example, going from page 0 to page 2 moves the
			// list by −1280.
			CCMoveBy move = CCMoveBy.action(0.3f, CGPoint.make((nowPage-i)*pageWidth,0));
			CCSequence action = CCSequence.actions(move,CCCallFunc.action(this, "mFinishPageAnim"));
			list.runAction(action);
			inAnim = true;
			nowPage = i;
		}
		
		
	}
	
	/**
	 * Runs when the page slide's sequence ends, which lets page buttons respond again.
	 */
	public void mFinishPageAnim(){
		inAnim = false;
	}
	
}
