/*
 * Builds the top status bar. It places a background pinned to the screen's top-left corner, a menu
 * of image buttons, four text labels and a research bar that is redrawn every frame. Each button
 * tap calls a method, named by a string, on the parent layer. Callers push new text through the
 * label setters. setResearch turns fractions into pixel widths, which draw hands to
 * ExtendsCCDrawingPrimitives.csUniverseResarch.
 */
package kr.co.meldator.colonysweepers.w1node.layer;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CSLTop extends CCNode
{
	CCLabel date;
	CCLabel gold;
	CCLabel fuel;
	CCLabel enemy;
	/**
	 * Receives every button callback: each menu item holds this layer together with a method name
	 * to call on it when tapped.
	 */
	CCLayer parent;
	
	/**
	 * Pixel width of the current research fill, written by setResearch and read by draw on every
	 * frame.
	 */
	float value;
	/**
	 * Pixel width of the fill including the pending increment, so it is always measured from the
	 * bar's start rather than from value.
	 */
	float increase;
	CGRect rect;
	public CSLTop(CCLayer _parent)
	{
		parent = _parent;
        CCSprite bg = CCSprite.sprite("universe/window0.png");
        // Anchor (0,1) at height winHeight pins the sprite's top-left corner to the top-left of
        // the screen, whatever the screen height.
        bg.setAnchorPoint(0,1);
        bg.setPosition(0, CSContext.winHeight);
        addChild(bg,-1);
        // Normal and selected states use the same image, so pressing gives no visual change.
        CCMenuItemImage btnMap = CCMenuItemImage.item("universe/menu_map.png", "universe/menu_map.png", parent, "btnMap");
        btnMap.setAnchorPoint(0,1);
        // The five bottom-row buttons sit 109 px apart (14, 123, 232, 341, 450) and 64 px below
        // the top edge.
        btnMap.setPosition(14, CSContext.winHeight-64);
        
        CCMenuItemImage btnInventory = CCMenuItemImage.item("universe/menu_inventory.png", "universe/menu_inventory.png", parent, "btnInventory");
        btnInventory.setAnchorPoint(0,1);
        btnInventory.setPosition(123, CSContext.winHeight-64);
        
        CCMenuItemImage btnCollection = CCMenuItemImage.item("universe/menu_collection.png", "universe/menu_collection.png", parent, "btnCollection");
        btnCollection.setAnchorPoint(0,1);
        btnCollection.setPosition(232, CSContext.winHeight-64);
        
        CCMenuItemImage btnStore = CCMenuItemImage.item("universe/menu_store.png", "universe/menu_store.png", parent, "btnStore");
        btnStore.setAnchorPoint(0,1);
        btnStore.setPosition(341, CSContext.winHeight-64);
        
        CCMenuItemImage btnOption = CCMenuItemImage.item("universe/menu_option.png", "universe/menu_option.png", parent, "btnOption");
        btnOption.setAnchorPoint(0,1);
        btnOption.setPosition(450, CSContext.winHeight-64);
        
        CCMenuItemImage btnAcceleration = CCMenuItemImage.item("universe/menu_acceleration.png", "universe/menu_acceleration.png", parent, "btnOption");
        btnAcceleration.setAnchorPoint(0,1);
        btnAcceleration.setPosition(386, CSContext.winHeight-13);
        
        CCMenuItemImage turnover = CCMenuItemImage.item("universe/menu_turnover.png", "universe/menu_turnover.png", parent, "turnOver");
        turnover.setAnchorPoint(0,1);
        turnover.setPosition(CSContext.winWidth-134, CSContext.winHeight-66);
        
        CCMenu menu = CCMenu.menu(btnMap,btnInventory,btnCollection,btnStore,btnOption,btnAcceleration,turnover);
        // With the menu at the origin, item positions are read directly in this node's
        // coordinates.
        menu.setPosition(0, 0);
        menu.setAnchorPoint(0,0);
        addChild(menu);
        
        // Starting text is a placeholder until setDate is called.
        date = CCLabel.makeLabel("date", CSContext.getMainFontPath(),28f);
        date.setAnchorPoint(0.5f, 1f);
        date.setPosition(CSContext.winWidth/2, CSContext.winHeight-10);
        addChild(date);
        
        gold = CCLabel.makeLabel("gold", CSContext.getMainFontPath(),20f);
        gold.setAnchorPoint(0.5f, 1f);
        // Label x positions are offsets from the screen centre, so they keep their spacing around
        // the middle on any width.
        gold.setPosition(325+CSContext.winWidth/2, CSContext.winHeight-23);
        addChild(gold);
        
        fuel = CCLabel.makeLabel("gold", CSContext.getMainFontPath(),20f);
        fuel.setAnchorPoint(0.5f, 1f);
        fuel.setPosition(420+CSContext.winWidth/2, CSContext.winHeight-77);
        addChild(fuel);
        
        enemy = CCLabel.makeLabel("enemy", CSContext.getMainFontPath(),20f);
        enemy.setAnchorPoint(0.5f, 1f);
        enemy.setPosition(124+CSContext.winWidth/2, CSContext.winHeight-15);
        addChild(enemy);
        
        value=0f;
        increase =0f;
        // Matches the bar's area: x 82, width 292, height 19, at the same y that draw passes.
        rect = CGRect.make(82, CSContext.winHeight-53, 292, 19);
	}
	
	@Override
	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.csUniverseResarch(gl, value, increase, CSContext.winHeight-53);
	}
	
	public void setDate(String str)
	{
		date.setString(str);
	}
	
	public void setGold(String str)
	{
		gold.setString(str);
	}
	
	public void setFuel(String str)
	{
		fuel.setString(str);
	}
	
	public void setEnemy(String str)
	{
		enemy.setString(str);
	}
	/**
	 * v and i are fractions of the 292 px bar; for example, v=0.5 and i=0.25 give value=146 and
	 * increase=219.
	 */
	public void setResearch(float v, float i)
	{
		value = v*292;
		increase=(v+i)*292;
	}
	

}
