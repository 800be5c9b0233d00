/*
 * Collection screen layer for one category, chosen by the case number. It holds a hidden info
 * node, a scroll list built for that case, and labels that show collection progress from user
 * data. In case 0 it adds four rarity boxes with current/total counts plus an overall tower count;
 * the other cases show only a title. reloadString rewrites the label text in place, reload
 * rebuilds the list and then refreshes that text, and every touch phase is forwarded to the list.
 */
package kr.co.meldator.colonysweepers.w1node.collection;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSObject;
import kr.co.meldator.colonysweepers.userdata.CSUDCollection;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSUiCollection extends CCLayer
{
	CSUiCollectionInfo info;
	//scroll list
	CSListCollection list;
		
	//completion count
	CCLabel number,
	value1, value2, value3, value4;
	
	int collectionCase;
	
	public CSUiCollection(int _case)
	{
		// Created before the list because the list keeps this node and calls its onClick when an
		// item is tapped.
		info						= new CSUiCollectionInfo();
		info.setVisible(false);
		addChild(info);
		collectionCase	= _case;
		
		// The list reloads its items in its own constructor, so it is filled as soon as it is
		// built.
		list = new CSListCollection(this , info , collectionCase);
		list.setAnchorPoint(0, 0);
		list.setPosition(16, -121);
		addChild(list);
		// Creates the labels that reloadString later updates, so it must run before any
		// reloadString call.
		setString();
	}
	private void setString()
	{
		// Counts are read from the user data singleton at the time of this call, and the labels
		// keep that text until reloadString runs.
		CSUDCollection uDC = CSUserDataManager.getInsetance().getCollectionData();
		CCLabel title = null;
		number = null;
		
		switch (collectionCase) {
		case 0:
			
			// normal
			CCSprite normal_bg = CCSprite.sprite("universe/collection/bg_box.png");
			// The four boxes sit at x 448, 611, 774 and 937, 163 apart, each anchored top-left at
			// y -76. Each has its name centered at x 43 and its count at x 114.
			normal_bg.setPosition(448, -76);
			normal_bg.setAnchorPoint(0, 1);
			addChild(normal_bg);

			CCLabel nomalLabel	= CCLabel.makeLabel("Normal", CSContext.getMainFontPath(), 18);
			nomalLabel.setAnchorPoint(0.5f, 0);
			nomalLabel.setPosition(43 , 0);
			normal_bg.addChild(nomalLabel);
			
			// The text is current then total, so owning 3 of 10 normal towers shows "3/10".
			value1	= CCLabel.makeLabel(uDC.getTowerNormalCurrent() + "/" + uDC.getTowerNormalTotal(), CSContext.getMainFontPath(), 18);
			value1.setAnchorPoint(0.5f, 0);
			value1.setPosition(114, 0);
			normal_bg.addChild(value1);
			// end
			
			// rare
			CCSprite rare_bg = CCSprite.sprite("universe/collection/bg_box.png");
			rare_bg.setPosition(611, -76);
			rare_bg.setAnchorPoint(0, 1);
			addChild(rare_bg);

			CCLabel rareLabel	= CCLabel.makeLabel("Rare", CSContext.getMainFontPath(), 18);
			rareLabel.setAnchorPoint(0.5f, 0);
			rareLabel.setPosition(43, 0);
			rare_bg.addChild(rareLabel);
			
			value2	= CCLabel.makeLabel(uDC.getTowerRareCurrent() + "/" + uDC.getTowerRareTotal(), CSContext.getMainFontPath(), 18);
			value2.setAnchorPoint(0.5f, 0);
			value2.setPosition(114, 0);
			rare_bg.addChild(value2);
			// end
			
			// elite
			CCSprite elite_bg = CCSprite.sprite("universe/collection/bg_box.png");
			elite_bg.setPosition(774, -76);
			elite_bg.setAnchorPoint(0, 1);
			addChild(elite_bg);

			CCLabel eliteLabel	= CCLabel.makeLabel("Elite", CSContext.getMainFontPath(), 18);
			eliteLabel.setAnchorPoint(0.5f, 0);
			eliteLabel.setPosition(43, 0);
			elite_bg.addChild(eliteLabel);
			
			value3	= CCLabel.makeLabel(uDC.getTowerEliteCurrent() + "/" + uDC.getTowerEliteTotal(), CSContext.getMainFontPath(), 18);
			value3.setAnchorPoint(0.5f, 0);
			value3.setPosition(114, 0);
			elite_bg.addChild(value3);
			// end
			
			// legend
			CCSprite legend_bg = CCSprite.sprite("universe/collection/bg_box.png");
			legend_bg.setPosition(937, -76);
			legend_bg.setAnchorPoint(0, 1);
			addChild(legend_bg);

			CCLabel legendLabel	= CCLabel.makeLabel("Legend", CSContext.getMainFontPath(), 18);
			legendLabel.setAnchorPoint(0.5f, 0);
			legendLabel.setPosition(43, 0);
			legend_bg.addChild(legendLabel);
			
			value4	= CCLabel.makeLabel(uDC.getTowerLegendCurrent() + "/" + uDC.getTowerLegendTotal(), CSContext.getMainFontPath(), 18);
			value4.setAnchorPoint(0.5f, 0);
			value4.setPosition(114, 0);
			legend_bg.addChild(value4);
			// end
			
			title = CCLabel.makeLabel("Tower", CSContext.getMainFontPath(), 23);
			// Only this case assigns number, which was reset to null at the start of the method.
			number = CCLabel.makeLabel(uDC.getTowerCurrent() + "/" + uDC.getTowerTotal(), CSContext.getMainFontPath(), 23);
			break;
		case 1:
			title = CCLabel.makeLabel("Ship", CSContext.getMainFontPath(), 23);
			break;
		case 2:
			title = CCLabel.makeLabel("Enemy", CSContext.getMainFontPath(), 23);
			break;
		case 3:
			title = CCLabel.makeLabel("Colony", CSContext.getMainFontPath(), 23);
			break;
		case 4:
			title = CCLabel.makeLabel("Planet", CSContext.getMainFontPath(), 23);
			break;
		default:
			break;
		}
		// Title and count share y -72 with top-center anchors, with the title at x 300 and the
		// count to its right at x 384.
		title.setAnchorPoint(0.5f, 1);
		title.setPosition(300, -72);
		addChild(title);
		
		// only the tower case has a completion count
		if(number != null)
		{
			number.setAnchorPoint(0.5f, 1);
			number.setPosition(384, -72);
			addChild(number);
		}
	}
	
	
	/**
	 * Rewrites the text of existing labels instead of building new ones. In case 0 it uses the
	 * label fields that setString filled.
	 */
	public void reloadString() {
		CSUDCollection uDC = CSUserDataManager.getInsetance().getCollectionData();
		
		switch (collectionCase) {
		case 0:
			value1.setString(uDC.getTowerNormalCurrent() + "/" + uDC.getTowerNormalTotal());
			value2.setString(uDC.getTowerRareCurrent() + "/" + uDC.getTowerRareTotal());
			value3.setString(uDC.getTowerEliteCurrent() + "/" + uDC.getTowerEliteTotal());
			value4.setString(uDC.getTowerLegendCurrent() + "/" + uDC.getTowerLegendTotal());
			
			number.setString(uDC.getTowerCurrent() + "/" + uDC.getTowerTotal());
			break;
		case 2:
			if(number != null)
				number.setString(uDC.getEnemyCurrent() + "/" + uDC.getEnemyTotal());
			break;
		default:
			break;
		}

	}

	public class CSUiCollectionInfo extends CCNode
	{
		/**
		 * The body is empty, so tapping a list item changes nothing on screen.
		 */
		public void onClick(CSObject d)
		{
			
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		// Each touch phase goes straight to the list and returns true, so this layer reports every
		// touch as handled.
		list.ccTouchesBegan(event);
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{
		list.ccTouchesMoved(event);
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		list.ccTouchesEnded(event);
		return true;
	}

	public void reload() {
		// Rebuilds the list items, then rewrites the count labels from current user data.
		list.reload();
		reloadString();
	}
}
