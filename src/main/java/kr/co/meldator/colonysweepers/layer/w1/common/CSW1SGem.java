/*
 * Displays one gem in a selection slot: its thumbnail, a name plate hanging below it, a hidden
 * background that sizes the touch rectangle and a hidden disable overlay. A null gem shows a
 * placeholder, the no-argument constructor shows a lock, and the numbered constructor shows a
 * thumbnail without a name but stores a count. setData rebuilds the background and overlay for
 * another gem, and isTouched hit-tests against a rectangle centred on the node.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSOGem;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW1SGem extends CCNode {
	private CSOGem data;
	CCSprite bg;
	CCSprite image;
	CCSprite disable;
	CCSprite title_bg2;
	CGRect rect;
	int num;
	
	public CSW1SGem(CSOGem d)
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
			image = CCSprite.sprite(data.getThumbnailImage().get(0), "Thumnail"+data.getName());
			// Anchored 20% up from its bottom, so most of the thumbnail sits above the node's
			// centre.
			image.setAnchorPoint(.5f, .2f);
			addChild(image);
			
			// Kept invisible; only its size is used, to build rect.
			bg = CCSprite.sprite("w1/select_card/card/bg.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			bg.setVisible(false);
			
			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
			
			title_bg2 = CCSprite.sprite("w1/store/left/gem/name_bg.png");
			// Anchored at its top and placed 16 below the centre, so the name plate hangs under
			// the thumbnail.
			title_bg2.setPosition(2, -16f);
			title_bg2.setAnchorPoint(.5f, 1);
			addChild(title_bg2);
			CCLabel title = CCLabel.makeLabel(d.getName(), CSContext.getMainFontPath(), 20);
			title.setAnchorPoint(.5f, .5f);
			title.setPosition(title_bg2.getContentSizeRef().width/2, title_bg2.getContentSizeRef().height/2);
			title_bg2.addChild(title);
		}
		
		rect = CGRect.make(-bg.getContentSizeRef().width/2, -bg.getContentSizeRef().height/2, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
	}
	
	public CSW1SGem(CSOGem d,int number)
	{
		data = d;
		// The gem must be non-null here, because its thumbnail is read straight away.
		num = number;
		
			image = CCSprite.sprite(data.getThumbnailImage().get(0), "Thumnail"+data.getName());
			image.setAnchorPoint(.5f, .2f);
			addChild(image);
			
			bg = CCSprite.sprite("w1/select_card/card/bg.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			bg.setVisible(false);
			
			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);

		
		rect = CGRect.make(-bg.getContentSizeRef().width/2, -bg.getContentSizeRef().height/2, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
	}
	
	public int getNum()
	{
		return num;
	}
	
	public void setData(CSOGem d)
	{
		
		// Only bg, image and disable are removed; the name plate from the first constructor stays.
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
			// Here bg stays visible, and no thumbnail or name is rebuilt.
			bg = CCSprite.sprite("w1/select_card/card/bg.png");
			bg.setAnchorPoint(.5f, .5f);
			addChild(bg);
			

			disable = CCSprite.sprite("w1/select_card/card/disable.png");
			disable.setAnchorPoint(.5f, .5f);
			addChild(disable);
			disable.setVisible(false);
		}
		
		rect = CGRect.make(-bg.getContentSizeRef().width/2, -bg.getContentSizeRef().height/2, bg.getContentSizeRef().width, bg.getContentSizeRef().height);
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
		// An empty slot has no overlay and counts as disabled.
		return disable==null?true:disable.getVisible();
	}
	public CSW1SGem()
	{
		// Assigned to a local, so the bg and rect fields stay null and isTouched returns false.
		CCSprite bg = CCSprite.sprite("w1/select_card/card/lock.png");
		bg.setAnchorPoint(.5f, .5f);
		addChild(bg);
	}
	
	public CSOGem getData()
	{
		return data;
	}
	
	public boolean isTouched(MotionEvent event){
		CGPoint touchPoint =  convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		if(rect != null && rect.contains(touchPoint.x, touchPoint.y)) {
			return true;
		}else{
			return false;
		}
	}
}
