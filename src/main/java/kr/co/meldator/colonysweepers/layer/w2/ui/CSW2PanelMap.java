/*
 * Keeps a minimap made of scaled-down outlines for ships, colonies, towers, enemies and trees,
 * plus a white rectangle that marks the visible part of the map. Each add method divides a
 * sprite's full-map rect by mapScale and appends it, so list order follows add order. The
 * index-based remove and move methods therefore rely on callers keeping their own lists in that
 * same order. draw outlines every list each frame, and mSetSquere recomputes the view rectangle
 * from the world layer's scale and position.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;
import kr.co.meldator.colonysweepers.sprite.CSSColony;
import kr.co.meldator.colonysweepers.sprite.CSSEnemy;
import kr.co.meldator.colonysweepers.sprite.CSSShipTest;
import kr.co.meldator.colonysweepers.sprite.CSSTower;
import kr.co.meldator.colonysweepers.sprite.CSSTree;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW2PanelMap extends CCLayer {
	/**
	 * Divisor from full-map pixels to minimap units; mapWidth and mapHeight are already in minimap
	 * units and bound the view rectangle.
	 */
	float mapScale;
	float mapWidth, mapHeight;
	CGRect rectSquere;
	ArrayList<CGRect> ships;
	ArrayList<CGRect> colonys;
	ArrayList<CGRect> enemys;
	ArrayList<CGRect> towers;
	ArrayList<CGRect> trees;

	public CSW2PanelMap(float mapScale, float mapWidth, float mapHeight) {
		this.mapScale = mapScale;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		rectSquere = CGRect.make(0, 0, 0, 0);
		ships = new ArrayList<CGRect>();
		colonys = new ArrayList<CGRect>();
		enemys = new ArrayList<CGRect>();
		towers = new ArrayList<CGRect>();
		trees = new ArrayList<CGRect>();
	}

	@Override
	public void draw(GL10 gl) {

		// Outlines are drawn in list order, and each pass sets its colour first; colonies and
		// enemies share red, and the view rectangle is drawn last so it sits over them.
		for ( CGRect rect : ships ) {
			gl.glColor4f(0, 0, 1, 1);
			ExtendsCCDrawingPrimitives.ccDrawRect(gl, rect);
		}
		for ( CGRect rect : colonys ) {
			gl.glColor4f(1, 0, 0, 1);
			ExtendsCCDrawingPrimitives.ccDrawRect(gl, rect);
		}

		for ( CGRect rect : towers ) {
			gl.glColor4f(0, 1, 1, 1);
			ExtendsCCDrawingPrimitives.ccDrawRect(gl, rect);
		}
		
		for ( CGRect rect : enemys ) {
			gl.glColor4f(1, 0, 0, 1);
			ExtendsCCDrawingPrimitives.ccDrawRect(gl, rect);
		}
		
		for ( CGRect rect : trees ) {
			gl.glColor4f(0, 1, 0, 1);
			ExtendsCCDrawingPrimitives.ccDrawRect(gl, rect);
		}

		gl.glColor4f(1, 1, 1, 1);
		ExtendsCCDrawingPrimitives.ccDrawRect(gl, rectSquere);
	}

	public void mSetSquere(float curScale, CGPoint pos) {
		// pos is negated and then divided by both scales, so a world layer at (-800, -400) with
		// curScale 1 and mapScale 8 gives sx 100 and sy 50.
		float sx = -(pos.x / curScale / mapScale);
		float sy = -(pos.y / curScale / mapScale);
		float width = CSContext.winWidth / curScale / mapScale;
		float height = CSContext.winHeight / curScale / mapScale;

		// The origin is clamped before the size checks, so width and height are trimmed against
		// the clamped start and the rectangle stays within 0..mapWidth by 0..mapHeight.
		if (sx < 0) {
			sx = 0;
		}

		if (sy < 0) {
			sy = 0;
		}

		if ((sx + width) > mapWidth) {
			width = mapWidth - sx;
		}

		if ((sy + height) > mapHeight) {
			height = mapHeight - sy;
		}

		rectSquere.set(sx, sy, width, height);
	}

	public void addShip(CSSShipTest ship) {
		CGRect rect = ship.getRect();
		ships.add(CGRect.make(rect.origin.x / mapScale, rect.origin.y / mapScale, rect.size.width / mapScale, rect.size.height / mapScale));
	}

	/**
	 * Drops the oldest ship entry; on an empty list ArrayList throws IndexOutOfBoundsException.
	 */
	public void removeShip() {
		ships.remove(0);
	}

	public void addColony(CSSColony colony) {
		CGRect rect = colony.getRect();
		colonys.add(CGRect.make(rect.origin.x / mapScale, rect.origin.y / mapScale, rect.size.width / mapScale, rect.size.height / mapScale));
	}

	/**
	 * An index past the end steps down until it fits, so with 3 colonies index 5 removes index 2;
	 * with no colonies it reaches 0 and removes nothing.
	 */
	public void removeColony(int index) {
		if (index < colonys.size()) {
			colonys.remove(index);
		} else if (index != 0) {
			removeColony(index - 1);
		}
	}
	
	public void addEnemy(CSSEnemy enemy) {
		CGRect rect = enemy.getRect();
		enemys.add(CGRect.make(rect.origin.x / mapScale, rect.origin.y / mapScale, rect.size.width / mapScale, rect.size.height / mapScale));
	}
	
	public void moveEnemy(ArrayList<CSSEnemy> esm) {
		// Pairs entries by position, so esm must hold at least as many enemies as this list, in
		// the order they were added; each stored rect is updated in place rather than replaced.
		for (int i = 0; i < enemys.size(); i++) {
			CGRect rect = esm.get(i).getRect();
			enemys.get(i).set(CGRect.make(rect.origin.x / mapScale, rect.origin.y / mapScale, rect.size.width / mapScale, rect.size.height / mapScale));
		}
	}

	public void removeEnemy(int index) {
		enemys.remove(index);
	}

	public void addTower(CSSTower tower) {
		CGRect rect = tower.getRect();
		towers.add(CGRect.make(rect.origin.x / mapScale, rect.origin.y / mapScale, rect.size.width / mapScale, rect.size.height / mapScale));
	}

	public void removeTower(int index) {
		towers.remove(index);
	}

	public void addTree(CSSTree tree) {
		CGRect rect = tree.getRect();
		trees.add(CGRect.make(rect.origin.x / mapScale, rect.origin.y / mapScale, rect.size.width / mapScale, rect.size.height / mapScale));
	}

	public void removeTree(int index) {
		trees.remove(index);
	}
}
