/*
 * Shows ship entries in a list view and mirrors a tapped entry into labels and a preview sprite
 * owned by the surrounding layer. The host layer hands over its name, image and info widgets
 * through setUiParent, and mClick writes to them. The selection highlight is a single shared
 * sprite that moves to whichever entry was hit.
 */
package kr.co.meldator.colonysweepers.w1node.inventory;


import java.util.ArrayList;

import kr.co.meldator.colonysweepers.userdata.CSUDShip;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.w1node.layer.CSBaseListView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSListShip extends CSBaseListView
{
	CCLabel 						name;
	CCSprite						image;
	CCSprite						selected;
	CCLabel							info;

	ArrayList<CSListShipItem>		item;

	public CSListShip(CCLayer para)
	{
		super(para);
		
		itemStartX		= 0f;
		itemStartY		= 0.f;
		itemDistanceX 	= 215.f;
		itemDistanceY	= 260.f;

		item = new ArrayList<CSListShipItem>();
		
		// One highlight sprite is reused for every selection. Adding it at z-order 1 keeps it
		// drawn above the entries under standard.
		selected = CCSprite.sprite("universe/inventory/ship/selected.png");
		selected.setAnchorPoint(0, 1.f);
		selected.setPosition(12.f, -13.f);
		standard.addChild(selected, 1);
	}

	public void initItem(CSUserDataManager para){
		
	}

	/**
	 * This must run before any tap reaches mClick, because mClick dereferences name and info
	 * without a null check.
	 */
	public void setUiParent(CCLabel name, CCSprite image, CCLabel info){
		this.name 	= name;
		this.image 	= image;
		this.info	= info;
	}
	


	@Override
	public void mClick() {
		// Hit-tests the touch start point against each entry's rect. The first match wins and the
		// loop stops.
		for(CSListShipItem i : item)
		{
			if(i.isRect(startPoint))
			{
				name.setString(i.data.getObject().getName());
				info.setString(i.data.getObject().getInfo());
				// The old preview is detached and cleaned up before a new one is made, so only one
				// ship preview sits on the parent at a time.
				if(image != null){
					image.removeFromParentAndCleanup(true);
					image = null;
				}
				image = CCSprite.sprite(
						i.data.getObject().getGameImage().get(0), 
						i.data.getObject().getName()
						); 					
				image.setAnchorPoint(0, 1.f);
				image.setPosition(180.f, -142.f);
				parent.addChild(image);
				// Uses the same (12,-13) offset as the constructor, now added to the chosen
				// entry's position.
				selected.setPosition(12.f + i.getPositionRef().x, i.getPositionRef().y - 13.f);
				break; 
			}
		}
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
	 * One list entry that pairs a deck background with the ship's first game image and keeps its
	 * own touch rect.
	 */
	public class CSListShipItem extends CCNode{	
		CCSprite bg 		= CCSprite.sprite("universe/inventory/ship/bg_deck.png");
		CCLabel price;
		CCSprite image;
		CSUDShip data;
		CGRect rect;
		
		public CSListShipItem(CSUDShip data){			
			bg.setPosition(0, 0);
			bg.setAnchorPoint(0, 1.f);
			addChild(bg);
			
			this.data = data;
		 	image = CCSprite.sprite(
		 			data.getObject().getGameImage().get(0), 
		 			data.getObject().getName()
		 			); 
		 	
			image.setPosition(50.f, -17.f);
		 	image.setAnchorPoint(0, 1.f);
		 	
			addChild(image);
		}
		
		public void setTouchRect(float x, float y)
		{
			// The item is anchored top-left, so the rect starts itemDistanceY below y and covers
			// one full grid cell.
			rect = CGRect.make(x, y - itemDistanceY, itemDistanceX, itemDistanceY);
		}
		
		public boolean isRect(CGPoint point)
		{
			// This needs setTouchRect to have run first, because rect starts out null.
			return rect.contains(point.x, point.y);
		}
	}
}
