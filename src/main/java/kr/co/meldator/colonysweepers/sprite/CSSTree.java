/*
 * Draws a tree object on a cocos2d layer. Its footprint comes from the model's collision size, and
 * its lower-left corner is placed through a view-to-model-to-view round trip. A center node and a
 * shadow node are added to the layer, and initImage hangs both bitmaps on the center node. Each
 * move recomputes the corner, center, node positions and treeRect together, so rectContain and
 * checkBulidPossible follow the drawn image. The HP bar and buff effects are added to the layer
 * when first needed, and release removes them.
 */
package kr.co.meldator.colonysweepers.sprite;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.layer.w2.map.HpBar;
import kr.co.meldator.colonysweepers.model.CSW2MTree;
import kr.co.meldator.colonysweepers.model.CSW2SITree;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.play.CS_BUILDABLE_STATUS;
import kr.co.meldator.colonysweepers.util.CSCoordinate;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSSTree extends CCNode implements CSW2SITree
{
	/**
	 * Footprint in view units, fixed at construction at 24 per collision cell; it sizes treeRect
	 * and the HP bar and is halved to find the center.
	 */
	final int width;
	final int height;
	
	CCSprite treeShadow;
	CCSprite treeImage;
	CCNode nodeShadow;
	CCNode nodeCenter;
	
	CCSprite hpFg;
	CCSprite hpBg;
	HpBar hp;
	
	protected CGPoint cgPointCenter;
	protected CGPoint cgPointLeftDown;
	
	protected CCLayer mLayer;
	protected CSWorld2PlayManager pm;
	
	public CGRect treeRect;
	public CSW2MTree tree;
	
	/**
	 * Reference corner stored by setStandardPosition; move(float, float) treats its arguments as
	 * offsets from it, and until it is set they act as absolute positions.
	 */
	private float standardX 		= 0.0f;
	private float standardY 		= 0.0f;
	
	/**
	 * Rising buff sprites still attached to the layer; expressBuff prunes faded ones and release
	 * clears the rest.
	 */
	private ArrayList<CCSprite> buffs = new ArrayList<CCSprite>();
	
	public CSSTree(CCLayer layer, CSW2MTree csmt)
	{
		mLayer = layer;
		tree = csmt;
		// each collision cell is 24 view units
		width = csmt.object.collisionType.width*24;
		height = csmt.object.collisionType.height*24;
		
		// The model's view position is treated as the top-left corner and turned into a
		// bottom-center point; for a 2x1-cell object at (100, 300) this gives (124, 276).
		CGPoint cgpoint = CGPoint.make(tree.viewX+width/2, tree.viewY-height);
		// Subtracting width/2 returns x to the model's viewX, and both axes go through model
		// coordinates and back, so the corner is where CSCoordinate maps that model position.
		cgPointLeftDown = CGPoint.make(CSCoordinate.ModelToViewX(
				CSCoordinate.ViewToModelX(cgpoint.x-width/2)), 
				CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(cgpoint.y)));
		
		cgPointCenter = CGPoint.make(cgPointLeftDown.x+width/2, cgPointLeftDown.y+height/2);
		
		treeRect = CGRect.make(cgPointLeftDown.x, cgPointLeftDown.y, width, height);
	
		nodeShadow = CCNode.node();
		// The shadow anchor sits 8 units right of and 4 below the center.
		nodeShadow.setPosition(cgPointCenter.x + 8, cgPointCenter.y - 4);
		// Both nodes use z order 1, below buffs (100) and the HP bar (151).
		mLayer.addChild(nodeShadow, 1);
		
		nodeCenter = CCNode.node();
		nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);
		mLayer.addChild(nodeCenter, 1);
		
		// initImage must come after nodeCenter is created, since it attaches both sprites to it.
		initImage();
		
		treeImage.setScale(tree.scaleRate);
		treeShadow.setScale(tree.scaleRate);
		
		tree.setSprite(this);
	}
	
	/**
	 * Placement constructor: cgpoint is already a bottom-center point, pm is kept for
	 * checkBulidPossible, and the sprites are dimmed rather than scaled.
	 */
	public CSSTree(CCLayer layer, CSW2MTree csmt, CSWorld2PlayManager pm, CGPoint cgpoint)
	{
		mLayer = layer;
		tree = csmt;
		this.pm = pm;
		width = csmt.object.collisionType.width * 24;
		height = csmt.object.collisionType.height * 24;
		

		cgPointLeftDown = CGPoint.make(CSCoordinate.ModelToViewX(CSCoordinate.ViewToModelX(cgpoint.x - width / 2)), 
				CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(cgpoint.y)));
		
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width / 2, cgPointLeftDown.y + height / 2);
		
		treeRect = CGRect.make(cgPointLeftDown.x, cgPointLeftDown.y, width, height);
	
		nodeShadow = CCNode.node();
		nodeShadow.setPosition(cgPointCenter.x + 8, cgPointCenter.y - 4);
		mLayer.addChild(nodeShadow, 1);
		
		nodeCenter = CCNode.node();
		nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);
		mLayer.addChild(nodeCenter, 1);
		
		initImage();
		
		// Cocos2d opacity runs from 0 to 255, so 100 leaves the sprites translucent.
		setOpacity(100);
		
		tree.setSprite(this);
	}
	
	public void setOpacity(int anOpacity)
	{
		treeImage.setOpacity(anOpacity);
		treeShadow.setOpacity(anOpacity);
	}
	
	/**
	 * The image list needs at least two bitmaps: index 0 is the shadow and index 1 is the tree,
	 * keyed by object name plus index.
	 */
	public void initImage()
	{
		ArrayList<Bitmap> img = tree.getGameImage();
		
		treeShadow = CCSprite.sprite(img.get(0), tree.object.getName()+0);	
		nodeCenter.addChild(treeShadow);	
		
		treeImage = CCSprite.sprite(img.get(1), tree.object.getName()+1);
		nodeCenter.addChild(treeImage);
	}
	
	/**
	 * Takes a bottom-center point, the same convention the placement constructor uses.
	 */
	public void move(CGPoint cgpoint)
	{
		cgPointLeftDown = CGPoint.make(CSCoordinate.ModelToViewX(CSCoordinate.ViewToModelX(cgpoint.x - width / 2)), 
				CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(cgpoint.y)));
		
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width / 2, cgPointLeftDown.y + height / 2);
		
		nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);	
		nodeShadow.setPosition(cgPointCenter.x + 8, cgPointCenter.y - 4);
		
		// treeRect is updated in place, so a rect already handed out by getRect follows the move.
		treeRect.set(cgPointLeftDown.x, cgPointLeftDown.y, width, height);
	}
	
	public void setStandardPosition()
	{
		standardX	= cgPointLeftDown.x;
		standardY	= cgPointLeftDown.y;
	}
	
	/**
	 * With a standard corner of (96, 48), move(24, 0) places the corner from (120, 48) before the
	 * coordinate round trip.
	 */
	public void move(float x, float y)
	{
		x += standardX;
		y += standardY;
		
		cgPointLeftDown = CGPoint.make(CSCoordinate.ModelToViewX(CSCoordinate.ViewToModelX(x)), 
				CSCoordinate.ModelToViewY(CSCoordinate.ViewToModelY(y)));
		
		cgPointCenter = CGPoint.make(cgPointLeftDown.x + width / 2, cgPointLeftDown.y + height / 2);
		
		nodeCenter.setPosition(cgPointCenter.x, cgPointCenter.y);	
		nodeShadow.setPosition(cgPointCenter.x + 8, cgPointCenter.y - 4);
		
		treeRect.set(cgPointLeftDown.x, cgPointLeftDown.y, width, height);
	}
	
	public void onClick()
	{
		
	}
	
	public void release()
	{
		mLayer.removeChild(nodeCenter, true);
		mLayer.removeChild(nodeShadow, true);
		mLayer.removeChild(hp, true);
		mLayer.removeChild(hpBg, true);
		mLayer.removeChild(hpFg, true);
		for (CCSprite b : buffs)
			mLayer.removeChild(b, true);
		// Clearing the list means a second release does not try to remove the buff sprites again.
		buffs.clear();
	}
	
	public CGPoint getCenterPoint()
	{
		return cgPointCenter;
	}
	
	public boolean rectContain(CGPoint point)
	{
		return treeRect.contains(point.x, point.y);		
	}
	
	public CSW2MTree.CS_TREE_STATE getState() 			{ return tree.getState();	 } 
	public CSW2MTree getModel() 							{ return tree;				 }
	public CGRect getRect() 								{ return treeRect; 			 }
	public float getHeight() 								{ return height; 			 }
	public CGPoint getCenter() 								{ return cgPointCenter;		 }

	@Override
	public void expressPoison() { }
	
	@Override
	public void growth() 
	{
		treeImage.setScale(tree.scaleRate);
		treeShadow.setScale(tree.scaleRate);
	}

	@Override
	public void expressDamage(float damage, boolean critical) { }

	@Override
	public void expressHP(float rate) { 

		// The bar is created on the first call, as wide as the footprint and set at the rect's
		// top-left; later calls only update its rate.
		if(hp == null)
		{
			hp 		= new HpBar(width);
			hp.setPosition(treeRect.origin.x, treeRect.origin.y + height);
			mLayer.addChild(hp, 151);
		}
		
		hp.setHp(rate);
	}

	@Override
	public void onChangeHP(float currentHP, float max) 
	{
		float mRate = currentHP / max;
	}
	
	public boolean checkBulidPossible()
	{
		boolean bValue = false;
		
		// The buildability probe uses the left edge and top edge; only TRUE and TRUE_NO_POWER
		// count, and pm must have come from the placement constructor.
		switch(pm.checkBuildable(tree, (int)(treeRect.origin.x), (int)(treeRect.origin.y) + height))
		{
		case TRUE: case TRUE_NO_POWER:
			bValue = true;
			break;
		}
		
		return bValue;
	}

	@Override
	public void expressBuff() {
		// Effects that have fully faded out are taken off the layer.
		for (int i = buffs.size() - 1; i >= 0; i--)
		{
			if (buffs.get(i).getOpacity() == 0)
				mLayer.removeChild(buffs.remove(i), true);
		}
		
		CCSprite buff = CCSprite.sprite("w2/map/buff/buff6.png");
		buff.setAnchorPoint(0.5f, 0f);
		buff.setPosition(cgPointCenter);
		mLayer.addChild(buff, 100);
		buffs.add(buff);
		
		// The effect rises 40 units while fading to opacity 0 over half a second, which makes it
		// eligible for pruning on a later call.
		buff.runAction(CCSequence.actions(CCSpawn.actions(
				CCMoveBy.action(0.5f, CGPoint.make(0, 40)), 
				CCFadeOut.action(0.5f)
				)));
		
	}

	@Override
	public void displaySmoke() {
		
	}
	
}
