/*
 * Base node for a world object that stores its layer, its model and its pixel size, computed from
 * the collision size in tiles times 24 px. All three constructors set these same fields. initImage
 * and setSprite are empty hooks for subclasses to build their sprites.
 */
package kr.co.meldator.colonysweepers.sprite;

import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CSSObject extends CCNode {
	protected final CCLayer mLayer;
	protected final CSWorld2Model model;
	protected final int width;
	protected final int height;

	public CSSObject(CCLayer mLayer, CSWorld2Model model) {
		this.mLayer = mLayer;
		this.model = model;
		// e.g. a 3x2 collision type gives 72 by 48 px.
		this.width = model.object.collisionType.width * 24;
		this.height = model.object.collisionType.height * 24;
	}

	public CSSObject(CCLayer mLayer, CSWorld2Model model, CSWorld2PlayManager playManager) {
		this.mLayer = mLayer;
		this.model = model;
		this.width = model.object.collisionType.width * 24;
		this.height = model.object.collisionType.height * 24;
	}

	public CSSObject(CCLayer mLayer, CSWorld2Model model, CSWorld2PlayManager playManager, CGPoint anchor) {
		this.mLayer = mLayer;
		this.model = model;
		this.width = model.object.collisionType.width * 24;
		this.height = model.object.collisionType.height * 24;
	}

	protected void initImage() {
		
	}
	protected void setSprite() {
	}
}
