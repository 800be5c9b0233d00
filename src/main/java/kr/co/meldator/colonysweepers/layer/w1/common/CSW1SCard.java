/*
 * Displays one tower card as a node: a grade-coloured background centred on the node, the tower
 * illustration behind it, level digits, an optional gem thumbnail, an optional looping point
 * indicator and a hidden disable overlay. A null card shows a placeholder instead, the item
 * constructor shows a random-card picture and the no-argument constructor shows a lock. setData
 * tears the sprites down and rebuilds them for another card, and isTouched hit-tests touches
 * against a rectangle sized to the background.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CSW1SCard extends CCNode {
	/**
	 * Null means an empty slot; setBg and getId need it to be non-null.
	 */
	private CSUDTowerCard data;
	CCSprite bg;
	CCSprite image;
	CCSprite disable;
	CCSprite gem;
	/**
	 * Hit area in the node's space, centred on the origin because bg is anchored at its middle.
	 */
	CGRect rect;
	CCSprite[] level;
	CCSprite plus;
	CCSprite levelUp;
	
	private void setBg()
	{
		CS_TOWER_GRADE grade = data.getTowerObject().grade;
		switch(grade)
		{
		case LEGEND:		
			bg = CCSprite.sprite("w/card/bg_images/legend_small.png");
			break;
		case UNIQUE:
			bg = CCSprite.sprite("w/card/bg_images/unique_small.png");
			break;
		case ELITE:
			bg = CCSprite.sprite("w/card/bg_images/elite_small.png");
			break;
		case RARE:
			bg = CCSprite.sprite("w/card/bg_images/rare_small.png");
			break;
		case NORMAL:
			bg = CCSprite.sprite("w/card/bg_images/normal_small.png");
			break;
		// Any grade not listed falls back to the normal background.
		default:
			bg = CCSprite.sprite("w/card/bg_images/normal_small.png");
			break;
		}
	}
	
	public CSW1SCard(CSUDTowerCard d)
	{
		data = d;
		
		if(data==null)
		{
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else
		{
			setBg();
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			
			// Added to bg at z -1 so it draws behind the card frame; (16, 33) is measured from
			// bg's bottom-left corner.
			image = CCSprite.sprite(data.getTowerObject().getIllustImage().get(0), data.getTowerObject().getName()+"list");
			image.setPosition(16f, 33);
			image.setAnchorPoint(0, 0);	
			bg.addChild(image,-1);
			

			// Added after bg so it covers the card when shown.
			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
		}
		
		
		// For a 120 x 160 background this gives the rectangle (-60, -80, 120, 160).
		rect = CGRect.make(-bg.getContentSizeRef().width/2, -bg.getContentSizeRef().height/2, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
		
		// The gem and the level digits attach to bg, so these calls must come after bg exists.
		setGemImage();
		setLevel();
	}
	
	public CSW1SCard(CSUDTowerCard d, boolean havePlus)
	{
		data = d;
		
		if(data==null)
		{
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else
		{
			setBg();
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			
			image = CCSprite.sprite(data.getTowerObject().getIllustImage().get(0), data.getTowerObject().getName()+"list");
			image.setPosition(16f, 33);
			image.setAnchorPoint(0, 0);	
			bg.addChild(image,-1);
			

			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
		}
		
		rect = CGRect.make(-bg.getContentSizeRef().width/2, -bg.getContentSizeRef().height/2, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
		
		setPlusImage(havePlus);
		setGemImage();
		setLevel();
	}
	
	public void levelUp(int realParts)
	{
		levelUp = CCSprite.sprite("w3/levelup.png");
		addChild(levelUp);

		// float up while fading out, then remove itself
		levelUp.runAction(
				CCSequence.actions(CCSpawn.actions(
						CCMoveBy.action(2, CGPoint.make(0, 40))
						,CCFadeOut.action(2))
						,CCCallFunc.action(this, "levelUpAfter")));
	}
	
	/**
	 * CCCallFunc invokes this by name, so it must stay public and keep this name.
	 */
	public void levelUpAfter()
	{
		levelUp.setVisible(false);
		levelUp.removeSelf();
		levelUp = null;
	}

	private void setLevel()
	{		
		// Old digit sprites are removed first so that repeated calls don't stack digits.
		if(level!=null){
			for(int i=0; i< level.length; i++)
			{
				if(level[i]==null)
					continue;
				level[i].removeSelf();
			}
			level = null;
		}
		if(data!=null){
			int value = data.getLevel();
			
			// Level 12 gives num_1 at x 14 and num_2 at x 23; a single digit sits at x 21 instead.
			if(value>=10){
				level = new CCSprite[2];
				level[0] = CCSprite.sprite("w/card/small/num_"+value/10+".png");
				level[0].setPosition(14f, 117);
				level[0].setAnchorPoint(0, 0);
				bg.addChild(level[0]);
				
				level[1] = CCSprite.sprite("w/card/small/num_"+value%10+".png");
				level[1].setPosition(23f, 117);
				level[1].setAnchorPoint(0, 0);
				bg.addChild(level[1]);
			}
			else{
				level = new CCSprite[1];
				level[0] = CCSprite.sprite("w/card/small/num_"+value+".png");
				level[0].setPosition(21f, 117);
				level[0].setAnchorPoint(0, 0);
				bg.addChild(level[0]);
			}
		}
	}
	
	private void setPlusImage(boolean bool)
	{
		if(plus!=null)
		{
			plus.removeSelf();
			plus=null;
		}
		// Nothing is shown unless it is requested and a card is present; any old indicator was
		// already removed above.
		if(!bool||data==null)
			return;
		
		if(data.hasPoint()&&plus==null)
		{
			plus = CCSprite.sprite("w/card/point_up_0.png");
			// Anchored at its top-left and placed at bg's top-left corner, since bg is centred on
			// the node.
			plus.setPosition(-bg.getContentSizeRef().width/2, bg.getContentSizeRef().height/2);
			plus.setAnchorPoint(0, 1f);
			addChild(plus);
			
			CCAnimation ani = CCAnimation.animation("plus");
			for(int i=0; i<3; i++)
			{
				ani.addFrame("w/card/point_up_"+i+".png");
			}
			
			// Cycles point_up_0 to point_up_2 once per second, repeated forever.
			CCAnimate action = CCAnimate.action(1, ani, false);
			
			plus.runAction(CCRepeatForever.action(action));
		}
	}
	
	public void setGemImage()
	{
		if(gem!=null)
		{
			gem.removeSelf();
			gem=null;
		}
		if(data==null||data.getGem()==null)
			return;
		
		gem = CCSprite.sprite(data.getGem().getThumbnailImage().get(0), "gemThumbnail"+data.getGem().getName());
		// Placed on bg at (90, 42) and shrunk to 35%.
		gem.setPosition(90f, 42);
		gem.setAnchorPoint(.5f, .5f);
		gem.setScale(.35f);
		bg.addChild(gem);
	}
	
	public CGSize getSize()
	{
		return bg.getContentSizeRef();
	}
	
	public CSW1SCard(CSOItem data, int index)
	{
		// Only random-card items build sprites; other types leave rect null, so isTouched returns
		// false. The item parameter shadows the data field, which stays null.
		if(data.itemType==CS_ITEM_TYPE.RANDOM_CARD)
		{
			String[] name = {"bronze","silver","gold","diamond"};
			// data.id picks the tier, so id 2 loads gold_small.png; it must lie in 0 to 3.
			String path = "w/card/random/"+name[data.id]+"_small.png";
			image = CCSprite.sprite(path);
			image.setAnchorPoint(.5f, .5f);
			addChild(image);
			
			
			// Kept hidden; only its size is used, to build rect.
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			
			bg.setVisible(false);
			
			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
			
			rect = CGRect.make(-bg.getContentSizeRef().width/2, -bg.getContentSizeRef().height/2, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
		}
	}
	
	public void setData(CSUDTowerCard d)
	{
		
		// The level digits and the gem are children of bg, so removing bg takes them along.
		if(bg!=null)
		{
			bg.removeSelf();
			bg=null;
		}
		if(image!=null)
		{
			image.removeSelf();
			image=null;
		}
		if(disable!=null)
		{
			disable.removeSelf();
			disable=null;
		}

		data = d;
		
		if(data==null)
		{
			bg = CCSprite.sprite("w1/select_card/card/no.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
		}
		else
		{
			// Unlike in the constructors, the illustration here is added to the card node,
			// centred, and before bg, so bg draws over it.
			image = CCSprite.sprite(data.getTowerObject().getIllustImage().get(0), data.getTowerObject().getName()+"list");
			image.setAnchorPoint(.5f, .5f);
			addChild(image);
			
			setBg();
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			

			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
		}
		
		rect = CGRect.make(-bg.getContentSizeRef().width/2, -bg.getContentSizeRef().height/2, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
		
		setPlusImage(true);
		setGemImage();
		setLevel();
	}
	
	public int getId()
	{
		return data.id;
	}
	
	public void setDisable(boolean bool)
	{
		if(disable!=null)
			disable.setVisible(bool);
	}
	
	public boolean getDisable()
	{
		// A card without an overlay, such as an empty slot, counts as disabled.
		return disable==null?true:disable.getVisible();
	}
	public CSW1SCard()
	{
		// Assigned to a local, so the bg, rect and data fields stay null: isTouched returns false
		// and setGray does nothing.
		CCSprite bg = CCSprite.sprite("w1/select_card/card/lock.png");
		bg.setAnchorPoint(.5f, .5f);
		addChild(bg);
	}
	
	public CSUDTowerCard getData()
	{
		return data;
	}
	
	public boolean isTouched(MotionEvent event){
		// Screen coordinates are flipped into GL space, then into this node's space to match rect.
		CGPoint touchPoint =  convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		if(rect != null && rect.contains(touchPoint.x, touchPoint.y)) {
			return true;
		}else{
			return false;
		}
	}
	public void setGray()
	{
		if(image!=null)
			image.setColor(ccColor3B.ccGRAY);
		if(bg!=null)
			bg.setColor(ccColor3B.ccGRAY);
	}
}
