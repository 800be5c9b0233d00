/*
 * Fills the base list view's standard node with 23 store item backgrounds in a grid of five
 * columns. Rows run downward from the top-left.
 */
package kr.co.meldator.colonysweepers.w1node.store;

import kr.co.meldator.colonysweepers.w1node.layer.CSBaseListView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSListStore extends CSBaseListView{

	public CSListStore(CCLayer layer) {
		super(layer);
		
		itemStartX	= 2.f;		itemStartY	= 15.f;
		itemDistanceX = 132.f; itemDistanceY = 179.f;
		
		CSListStoreItem item[] = new CSListStoreItem[23];
		for(int i=0; i<23; i++){
			item[i] = new CSListStoreItem();
			// Column is i % 5 and row is i / 5. For example, i=7 gives column 2 and row 1, so x =
			// 2*132+2 = 266 and y = -179-15 = -194.
			item[i].setPosition( (i % 5) * itemDistanceX + itemStartX, -( i / 5 ) * itemDistanceY - itemStartY);
			standard.addChild(item[i]);
		}
		
		
	}

	public class CSListStoreItem extends CCNode{
		CCSprite bg = CCSprite.sprite("universe/store/bg_item.png");
		
		public CSListStoreItem(){
			bg.setPosition(0.f, 0.f);
			bg.setAnchorPoint(0.f, 1.f);
			addChild(bg);
			
			
		}
		
	}
	
	
}
