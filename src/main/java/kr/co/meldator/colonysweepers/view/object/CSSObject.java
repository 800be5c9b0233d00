/*
 * Base view for a world object. It stores the layer and model and sizes itself from the model's
 * collision type. It then calls init(), which calls the initImage hook that subclasses override to
 * build their sprites.
 */
package kr.co.meldator.colonysweepers.view.object;

import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CSSObject extends CCNode
{
	protected final CSWorld2Model model;
	protected final CCLayer mLayer;
	protected final int width;
	protected final int height;

	public CSSObject(CCLayer layer, CSWorld2Model _model)
	{
		mLayer = layer;
		model = _model;
		
		// Multiplies the collision size by 24, so a collision width of 3 gives 72.
		width = _model.object.collisionType.width * 24;
		height = _model.object.collisionType.height * 24;
		
		// init() runs inside the constructor, so an initImage override executes before the
		// subclass's own field initializers and constructor body.
		init();
	}
	
	public CSSObject(CCLayer layer, CSWorld2Model _model, CSWorld2PlayManager _MapManager)
	{
		mLayer = layer;
		model = _model;
		
		width = _model.object.collisionType.width * 24;
		height = _model.object.collisionType.height * 24;
		
		init();
	}
	
	public CSSObject(CCLayer layer, CSWorld2Model _model, CSWorld2PlayManager _MapManager, CGPoint _pos)
	{
		mLayer = layer;
		model = _model;
		
		width = _model.object.collisionType.width * 24;
		height = _model.object.collisionType.height * 24;

		init();
	}
	
	protected void init()
	{
		initImage();
	}
	
	protected void initImage(){}
	
	public CSWorld2Model getModel()
	{
		return model;
	}
	
	public CGPoint getCenterPoint()
	{
		// Returns the middle of the model's view area, taken from the model rather than from this
		// node's position.
		return CGPoint.make(model.getViewMiddlePositionX(), model.getViewMiddlePositionY());
	}
	
	public void releaseSprite()
	{
		
	}
}
