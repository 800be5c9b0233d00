/*
 * A scrolling collection list. reload removes every item node and then picks an object category
 * from collectionCase (0 to 4; any other value picks none). A click tests each item's touch
 * rectangle against the touch start point and passes the data of each matching item to the info
 * node's onClick.
 */
package kr.co.meldator.colonysweepers.w1node.collection;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSObject;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.w1node.layer.CSBaseListView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSListCollection extends CSBaseListView
{
	ArrayList<CSListCollectionItem> item;
	CSUiCollection.CSUiCollectionInfo info;
	public int collectionCase;
	
	public CSListCollection(CCLayer _parent, CSUiCollection.CSUiCollectionInfo _info,int _collectionCase)
	{
		super(_parent);
		// Sets layout fields inherited from the base list view. With a winHeight of 720, y is 38,
		// and items are spaced 145 across and 184 down.
		x							= 50;
		y							= CSContext.winHeight - 682;
		
		height 						= 442;
		width							= 1169;
		
		itemStartX 					= 0;
		itemStartY 					= 0;

		itemDistanceX 			= 145;
		itemDistanceY 			= 184;
		
		item = new ArrayList<CSListCollection.CSListCollectionItem>();
		info = _info;		
		collectionCase = _collectionCase;
		// reload reads item, info and collectionCase, so all three must be assigned before this
		// call.
		reload();
	}

	public void reload() 
	{
		// Removes index 0 until the list is empty, detaching each node with cleanup before
		// dropping it from the list.
		while(item.size() != 0)
		{
			item.get(0).removeFromParentAndCleanup(true);
			item.remove(0);
		}
		switch (collectionCase) {
		case 0:
			//타워 목록
			CSObjectManager.getInsetance().getTowerIterator();
			break;
		case 1:
			//우주선 목록
			CSObjectManager.getInsetance().getShipIterator();
			break;
		case 2:
			//적 목록
			CSObjectManager.getInsetance().getEnemyIterator();
			break;
		case 3:
			CSObjectManager.getInsetance().getColonyIterator();
			break;
		case 4:
			//행성 목록
			CSObjectManager.getInsetance().getPlanetIterator();
			break;
		default:
			break;
		}
	}

	@Override
	public void mClick() 
	{
		for(CSListCollectionItem i : item)
		{
			// Every item whose rectangle holds the point fires onClick, so overlapping rectangles
			// give several calls for one click.
			if(i.isRect(startPoint))
				info.onClick(i.getData());
		}
	}


	
	public class CSListCollectionItem extends CCNode
	{
		CGRect rect;
		CSObject data;
		CCSprite bg, sprite;
		
		public CSListCollectionItem(CSObject d , boolean _isOwn)
		{
			data = d;
			
			bg						= CCSprite.sprite("universe/collection/bg_card.png");
			bg.setPosition(0, 0);
			bg.setAnchorPoint(0, 1);
			addChild(bg);
			
			sprite					= CCSprite.sprite("universe/inventory/tower/bg_deck.png");
			sprite.setPosition(0, 0);
			sprite.setAnchorPoint(0, 1);
			sprite.setScale(0.3f);
			addChild(sprite);
			
			// The deck sprite is hidden for items the player does not own, which leaves only the
			// card background.
			if(!_isOwn)
			{
				this.sprite.setVisible(false);
			}
		}
		
		public void setTouchRect(float _x, float _y)
		{
			// Builds the rectangle with _y as its top edge, to match the top-left anchors. For
			// example, (0, 442) gives origin (0, 258) and size 145 by 184.
			rect = CGRect.make(_x, _y-CSListCollection.this.itemDistanceY, CSListCollection.this.itemDistanceX,  CSListCollection.this.itemDistanceY);
		}
		public boolean isRect(CGPoint d)
		{
			// setTouchRect must run before this, or rect is null.
			return rect.contains(d.x, d.y);
		}
		
		public CSObject getData()
		{
			return data;
		}
	}
}
