/*
 * Builds the bottom-panel minimap from a frame sprite, the planet thumbnail, and a CSW2PanelMap
 * child placed over the area the map fills. The constructor fits the full map into the 243 by 137
 * panel along its limiting side, centres it on the other side, and passes that scale to the child.
 * Screen touches are converted to panel or full-map coordinates. Sprite add, remove and move calls
 * are forwarded to the child.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
import kr.co.meldator.colonysweepers.sprite.CSSColony;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSShipTest;
import kr.co.meldator.colonysweepers.sprite.CSSTower;
import kr.co.meldator.colonysweepers.sprite.CSSTree;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW2PanelMapBackground extends CCLayer {
	/**
	 * Panel area the map is fitted into, in this layer's units; rectMap always ends up inside it.
	 */
	float marginLeft = 10, marginBottom = 7;
	float miniMapWidth = 243, miniMapHeight = 137;
	CCSprite bg = CCSprite.sprite("w2/ui/bottom/panel_map_bg.png");
	CCSprite mapBg;
	float mapWidth, mapHeight;
	float mapScale;
	CGRect rectMap;
	float curScale;
	CSW2PanelMap minimap;

	public CSW2PanelMapBackground(CSMapTileProvider tileProvider, int level) {
		bg.setAnchorPoint(0, 0);
		addChild(bg, -1);

		mapBg = CCSprite.sprite(tileProvider.getThumbnailBitmap(), "PlanetThumbnail" + level);
		mapBg.setPosition(marginLeft, marginBottom);
		mapBg.setScale(0.47460938f);
		mapBg.setAnchorPoint(0, 0);
		addChild(mapBg, -1);

		// map size in pixels, 96 per tile
		mapWidth = tileProvider.getWidth() * 96;
		mapHeight = tileProvider.getHeight() * 96;
		
		// The axis with the larger ratio sets the scale. A 40 by 20 tile map is 3840 by 1920
		// pixels; 3840/243 is about 15.80 against 14.01, so width wins, mapHeight becomes 121.5
		// and the map is raised to y 14.75 to centre it.
		if ((mapWidth / miniMapWidth) >= (mapHeight / miniMapHeight)) {
			mapScale = mapWidth / miniMapWidth;
			mapWidth = miniMapWidth;
			mapHeight = mapHeight / mapScale;
			rectMap = CGRect.make(marginLeft, (miniMapHeight - mapHeight) / 2 + marginBottom, mapWidth, mapHeight);
		} else { 
			mapScale = mapHeight / miniMapHeight;
			mapHeight = miniMapHeight;
			mapWidth = mapWidth / mapScale;
			rectMap = CGRect.make(marginLeft + (miniMapWidth - mapWidth) / 2, marginBottom, mapWidth, mapHeight);
		}
		
		curScale = 1;
		
		// The child gets the fitted size, not the raw pixel size, so its view rectangle is clamped
		// to the drawn map area.
		minimap = new CSW2PanelMap(mapScale, mapWidth, mapHeight);
		minimap.setPosition(rectMap.origin);
		addChild(minimap);
	}

	public boolean isTouched(MotionEvent event) {
		CGPoint glPoint = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		return rectMap.contains(glPoint.x, glPoint.y);
	}
	
	/**
	 * The point is taken in the child's space, whose origin is rectMap's corner, then scaled back
	 * to full-map pixels and negated to match the sign of the position mSetSquere expects; local
	 * (10, 5) with mapScale 15.8 gives (-158, -79).
	 */
	public CGPoint getMapPoint(MotionEvent event) {
		CGPoint p = minimap.convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY())));
		return CGPoint.make(-(p.x * mapScale), -(p.y * mapScale));
	}
	
	/**
	 * These three handlers only return true and do nothing else.
	 */
	public boolean ccTouchesBegan(MotionEvent event) {
		return true;
	}
	
	public boolean ccTouchesMoved(MotionEvent event) {
		return true;
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {
		return true;
	}

	public void draw(GL10 gl) {
		gl.glColor4f(1, 1, 1, 1);
		ExtendsCCDrawingPrimitives.ccDrawRect(gl, rectMap);
	}

	/**
	 * Only curScale is stored here; the child does the clamped rectangle math.
	 */
	public void mSetSquere(float scale, CGPoint pos) {
		curScale = scale;
		minimap.mSetSquere(scale, pos);
	}

	/**
	 * The add, remove and move methods pass straight to the child, so the index and ordering rules
	 * of CSW2PanelMap apply here unchanged.
	 */
	public void addShip(CSSShipTest ship) {
		minimap.addShip(ship);
	}

	public void removeShip() {
		minimap.removeShip();
	}

	public void addColony(CSSColony colony) {
		minimap.addColony(colony);
	}

	public void removeColony(int index) {
		minimap.removeColony(index);
	}
	
	public void addEnemy(CSSEnemy enemy) {
		minimap.addEnemy(enemy);
	}
	
	public void moveEnemy(ArrayList<CSSEnemy> esm) {
		minimap.moveEnemy(esm);
	}

	public void removeEnemy(int index) {
		minimap.removeEnemy(index);
	}

	public void addTower(CSSTower tower) {
		minimap.addTower(tower);
	}

	public void removeTower(int index) {
		minimap.removeTower(index);
	}

	public void addTree(CSSTree tree) {
		minimap.addTree(tree);
	}

	public void removeTree(int index) {
		minimap.removeTree(index);
	}
}
