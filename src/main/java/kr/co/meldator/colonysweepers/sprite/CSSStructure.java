/*
 * Draws a static map structure as one body sprite inside a node on the layer, and registers itself
 * with the model. Uphill, obstacle and terrain types sit at z -1 and all other types at z -2.
 * release removes that node again, and the HP, damage and poison hooks are left empty.
 */
package kr.co.meldator.colonysweepers.sprite;


import kr.co.meldator.colonysweepers.model.CSW2MStructure;
import kr.co.meldator.colonysweepers.model.CSW2SIStructure;
import kr.co.meldator.colonysweepers.object.CSIFStructure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSSStructure extends CCNode implements CSW2SIStructure {
	
	CCSprite hpBg;
	CCSprite hpFg;
	protected CCLayer mLayer;	
	CSW2MStructure model;
	protected CCNode node;
	public CGPoint cgpoint;
	public float width, height;
	public CGRect rect;
	
	public CSSStructure(CCLayer layer, CSW2MStructure model) {
		mLayer = layer;  
		this.model = model;
		node = CCNode.node();
		node.setPosition(0, 0);
		
		switch (model.staticData.type) {
		case UPHILL:
		case OBSTACLE:
		case TERRAIN:
			mLayer.addChild(node, -1);
			break;
		default:
			mLayer.addChild(node, -2);
			break;
		}
		
		
		// The model's view point is the top-left corner, so the rectangle's origin lies height
		// below it; the size is 24 pixels per collision cell.
		cgpoint = CGPoint.make(model.viewX, model.viewY);
		width = model.object.collisionType.width * 24;
		height = model.object.collisionType.height * 24;		
		rect = CGRect.make(cgpoint.x, cgpoint.y - height, width, height);
				
		// The texture is keyed by the object name joined with the object id.
		CCSprite body = CCSprite.sprite(model.getGameImage().get(0), model.object.getName()+model.object.id);
		body.setAnchorPoint(0.5f, 0.5f);
		// Rotation and center offset come from the image form: the body is moved right by
		// bodyCenterDX and down by bodyCenterDY from the view point.
		body.setRotation(((CSIFStructure)model.staticData.imageForm).rotateAngle);
		float bodyCenterDX = ((CSIFStructure)model.staticData.imageForm).bodyCenterDX;	
		body.setPosition(model.viewX + bodyCenterDX, 
				model.viewY - ((CSIFStructure)model.staticData.imageForm).bodyCenterDY);
		// When the image is rotated, each mirror flag sets the flip on the other axis. When it is
		// not rotated, the horizontal flag sets flipX and the vertical flag sets flipY.
		if(((CSIFStructure)model.staticData.imageForm).mirrorHorizontal == true){
			if(((CSIFStructure)model.staticData.imageForm).rotateAngle != 0f){
				body.setFlipY(true);
			} else {
				body.setFlipX(true);
			}
		}
		if(((CSIFStructure)model.staticData.imageForm).mirrorVertical == true){
			if(((CSIFStructure)model.staticData.imageForm).rotateAngle != 0f){
				body.setFlipX(true);
			} else {
				body.setFlipY(true);
			}
		}
		node.addChild(body, -1);
		model.setSprite(this);
	}

	public void release(){
		mLayer.removeChild(node, true);
	}
	
	public CSW2MStructure getModel(){
		return model;
	}

	@Override
	public void expressHP(float hpRatio) {
		
	}

	@Override
	public void expressDamage(float currentHP, boolean isCritical) {
		
	}

	@Override
	public void expressPoison() {
		
	}	
}
