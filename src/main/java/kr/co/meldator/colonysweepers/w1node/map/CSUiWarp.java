/*
 * Builds a warp confirmation panel: a background, a yes/no menu whose items call "btnWarpYes" and
 * "btnWarpNo" on the parent layer, labels for the two planet names and a price, and a centred
 * sentence naming both planets. The constructor lays everything out. setUiWarp then fills in a
 * pair of planets and can be called again: it replaces the planet sprites and relabels the texts
 * in place. setVisibleAndTouch and setTouch switch the menu's touch handling so it follows the
 * panel.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import android.graphics.Bitmap;

import kr.co.meldator.colonysweepers.model.CSW1MPlanet;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class CSUiWarp extends CCNode{
	
	CCSprite sImageFrom;
	CCSprite sImageTo;
	
	CCLabel lNameFrom, lNameTo, lPrice;
	
	CCSprite bg = CCSprite.sprite("universe/warp/prologue_warp_panel.png");
	
	CCMenuItemImage yes, no;
	CCMenu menu;
	
	CSUiWarpText text;
	float x, y;
	public CSUiWarp(CCLayer parent){
		
		bg.setAnchorPoint(0.f, 1.f);
		addChild(bg);
		
		// With anchor (0,1), placing the panel at (-width/2, height/2) centres it on this node's
		// origin. For example, a 500x400 panel gives x=-250, y=200. Every child below is offset
		// from this top-left corner (x, y).
		x = -bg.getContentSizeRef().width/2;
		y = bg.getContentSizeRef().height/2;
		bg.setPosition(x, y);
		
		// The parent layer is the target, so pressing the item calls its method named
		// "btnWarpYes".
		yes = CCMenuItemImage.item("universe/warp/prologue_supply_warp_off.png", 
											"universe/warp/prologue_supply_warp_on.png", parent, "btnWarpYes");
		yes.setAnchorPoint(0.f, 1.f);
		yes.setPosition(x+60.f, y - 300.f);

		no = CCMenuItemImage.item("universe/battle_question_no_off.png", 
								"universe/battle_question_no_on.png", parent, "btnWarpNo");
		no.setAnchorPoint(0.f, 1.f);
		// Keeps a 60-unit gap after the yes item, whatever width the yes image has.
		no.setPosition(x+120.f + yes. getContentSizeRef().width, y - 300.f);
		
		menu = CCMenu.menu(yes, no);
		
		// At (0,0) the menu's coordinate space matches this node's, so the item positions above
		// stay relative to the panel corner.
		menu.setAnchorPoint(0.0f, 0.0f);
		menu.setPosition(0.0f, 0.0f);
		addChild(menu);
		
		lNameFrom = CCLabel.makeLabel("시작행성", "DroidSans", 24.f);
		lNameFrom.setAnchorPoint(0.5f, 1.f);
		lNameFrom.setPosition( x+102.f, y-76.f);
		addChild(lNameFrom);
		
		lNameTo = CCLabel.makeLabel("끝행성", "DroidSans", 24.f);
		lNameTo.setAnchorPoint(0.5f, 1.f);
		lNameTo.setPosition( x+377.f, y-76.f);
		addChild(lNameTo);
		
		lPrice = CCLabel.makeLabel("2000", "DroidSans", 18.f);
		lPrice.setAnchorPoint(0.5f, 1.f);
		lPrice.setPosition( x+257.f, y-237.f);
		addChild(lPrice);
		
		text = new CSUiWarpText();
		text.setPosition(x + 240, y - 274.f);
		addChild(text);
	}
	
	public void setUiWarp(CSW1MPlanet from, CSW1MPlanet to, boolean canWarp){
		
		// Both old planet sprites are removed and cleaned up first, so repeated calls replace them
		// instead of stacking new sprites on top.
		if(sImageFrom != null)
		{
			sImageFrom.removeFromParentAndCleanup(true);
			sImageFrom=null;
		}
		if(sImageTo != null)
		{
			sImageTo.removeFromParentAndCleanup(true);
			sImageTo=null;
		}
		
		// Only the yes item depends on canWarp; the no item stays enabled so the panel can always
		// be dismissed.
		yes.setIsEnabled(canWarp);
		
		// Uses the first entry of the planet's game image list, with the planet name as the second
		// argument to CCSprite.sprite.
		sImageFrom = CCSprite.sprite(from.staticData.getGameImage().get(0), from.staticData.getName());
		sImageFrom.setPosition(x+28.f, y-113.f);
		sImageFrom.setAnchorPoint(0.0f, 1.0f);
		addChild(sImageFrom);
		
		sImageTo = CCSprite.sprite(to.staticData.getGameImage().get(0), to.staticData.getName());
		sImageTo.setPosition(x+303.f, y-113.f);
		sImageTo.setAnchorPoint(0.0f, 1.0f);
		addChild(sImageTo);
		
		lNameFrom.setString(from.staticData.getName());
		lNameTo.setString(to.staticData.getName());
		
		// The sentence node re-measures its labels and recentres itself for the new names.
		text.set(from.staticData.getName(), to.staticData.getName());
		
	}
	
	/**
	 * Hides or shows the panel and turns the menu's touch handling on or off with it. setTouch
	 * changes only the touch part.
	 */
	public void setVisibleAndTouch(boolean bool){
		setVisible(bool);
		menu.setIsTouchEnabled(bool);
	}

	public void setTouch(boolean bool){
		menu.setIsTouchEnabled(bool);
	}
	
	
	
	/**
	 * Lays four labels in a row inside an inner node: start name (green), a joining word, end name
	 * (yellow), and a closing phrase. Each label's x is the sum of the widths before it. The inner
	 * node is then shifted left by half the total width, so the sentence is centred on this node's
	 * position.
	 */
	public class CSUiWarpText extends CCNode{
		
		CCNode node = CCNode.node();
		CCLabel textStart, text1, textEnd, text2;
		
		float size;
		public CSUiWarpText(){
			addChild(node);
			textStart = CCLabel.makeLabel("시작행성", "DroidSans", 18.f);
			textStart.setAnchorPoint(0.f, 1.f);
			textStart.setPosition(0,0);
			textStart.setColor(ccColor3B.ccGREEN);
			node.addChild(textStart);
			
			text1 = CCLabel.makeLabel(" 에서 ", "DroidSans", 18.f);
			text1.setAnchorPoint(0.f, 1.f);
			text1.setPosition(textStart.getContentSizeRef().width,0);
			node.addChild(text1);
			
			textEnd = CCLabel.makeLabel("끝행성", "DroidSans", 18.f);
			textEnd.setAnchorPoint(0.f, 1.f);
			textEnd.setColor(ccColor3B.ccYELLOW);
			textEnd.setPosition(textStart.getContentSizeRef().width+text1.getContentSizeRef().width,0);
			node.addChild(textEnd);

			text2 = CCLabel.makeLabel(" 로 워프를 합니다.", "DroidSans", 18.f);
			text2.setAnchorPoint(0.f, 1.f);
			text2.setPosition(textStart.getContentSizeRef().width+text1.getContentSizeRef().width
									+textEnd.getContentSizeRef().width,0);
			node.addChild(text2);
			
			size = textStart.getContentSizeRef().width+text1.getContentSizeRef().width
					+textEnd.getContentSizeRef().width+text2.getContentSizeRef().width;
			// For example, label widths of 72, 36, 54 and 130 give size 292, so the inner node
			// sits at x=-146.
			node.setPosition(-size/2.f, 0.f);
		}
		
		/**
		 * Changing the names changes their widths, so every label after them is repositioned and
		 * the row is recentred. text2 keeps its string and only moves.
		 */
		public void set(String from, String to){
			
			textStart.setString(from);
			text1.setPosition(textStart.getContentSizeRef().width,0);
			
			textEnd.setString(to);
			textEnd.setPosition(textStart.getContentSizeRef().width+text1.getContentSizeRef().width,0);

			text2.setPosition(textStart.getContentSizeRef().width+text1.getContentSizeRef().width
									+textEnd.getContentSizeRef().width,0);
			
			size = textStart.getContentSizeRef().width+text1.getContentSizeRef().width
					+textEnd.getContentSizeRef().width+text2.getContentSizeRef().width;
			
			node.setPosition(-size/2.f, 0.f);
		}
		
	}
}
