/*
 * Lays out 23 identical placeholder cells in rows of five inside the list view's standard node,
 * using the spacing set in the constructor. Each cell is an inner node holding one background
 * sprite anchored at its top-left corner.
 */
package kr.co.meldator.colonysweepers.w1node.inventory;

import kr.co.meldator.colonysweepers.w1node.layer.CSBaseListView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSListItem extends CSBaseListView
{
	public CSListItem(CCLayer para)
	{
		super(para);
		
		itemStartX		= 2.f;
		itemStartY		= 15.f;
		itemDistanceX	= 132.f;
		itemDistanceY	= 179.f;
		
		
		CSListItemItem[] item = new CSListItemItem[23];		
		for(int i=0 ;i < 23; i++){
			item[i] = new CSListItemItem();
			// Row-major placement, with rows going downward. For example, i = 7 gives column 2 and
			// row 1, so x = 2*132+2 = 266 and y = -179-15 = -194.
			item[i].setPosition(i%5 * itemDistanceX + itemStartX, -(i/5) * itemDistanceY - itemStartY); 
			standard.addChild(item[i]);
		}		
	}
	
	public class CSListItemItem extends CCNode{	
		CCSprite bg 			= CCSprite.sprite("universe/inventory/jewel_item/bg_deck.png");
		
		public CSListItemItem(){			
			// Anchor (0,1) pins the sprite's top-left corner to the cell origin, which matches the
			// downward row layout.
			bg.setPosition(0, 0);
			bg.setAnchorPoint(0, 1.f);
			addChild(bg);
		}		
	}	
}
