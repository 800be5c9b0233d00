/*
 * Builds a structure's top image on the shared layer during construction, then positions, rotates
 * and mirrors it from the structure's image form data. isRock reports the model's isDestroy flag.
 */
package kr.co.meldator.colonysweepers.view.object;


import kr.co.meldator.colonysweepers.model.CSW2MStructure;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSIFStructure;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSEtc extends CSSObject
{
	private CCSprite viewTop;
	
	
	public CSSEtc(CCLayer layer, CSWorld2Model _model)
	{
		super(layer, _model);
	}
	
	@Override
	protected void initImage() 
	{
		// This runs from the base constructor, so only state set before that constructor returns,
		// such as model and mLayer, is usable here.
		super.initImage();
		viewTop = CCSprite.sprite(((CSW2MStructure)model).getGameImage().get(0), model.object.getName()); 
		viewTop.setAnchorPoint(0.f, 1.f);
		viewTop.setRotation(((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).rotateAngle);
		// Places the top-left anchor at viewX + bodyCenterDX and viewY - bodyCenterDY. For
		// example, view (100, 200) with offsets (10, 20) gives (110, 180).
		viewTop.setPosition(model.viewX + ((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).bodyCenterDX,
							model.viewY- ((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).bodyCenterDY);

		if(((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).rotateAngle != 0)
		{
			// With any non-zero rotation the anchor moves down by the sprite's width, so a 48-wide
			// sprite lands at y 132 instead of 180.
			viewTop.setPosition(	model.viewX + ((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).bodyCenterDX,
									model.viewY- ((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).bodyCenterDY-viewTop.getContentSize().width);
		}
		
		// Flips act in the sprite's own unrotated frame, so for a rotated sprite the horizontal
		// mirror uses a Y flip and the vertical mirror uses an X flip.
		if(((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).mirrorHorizontal)
		{
			if(((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).rotateAngle != 0)
				viewTop.setFlipY(true);
			else
				viewTop.setFlipX(true);
		}
		if(((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).mirrorVertical)
		{
			if(((CSIFStructure)((CSW2MStructure)model).staticData.imageForm).rotateAngle != 0)
				viewTop.setFlipX(true);
			else
				viewTop.setFlipY(true);
		}
		// Added to the layer at z -1, not to this node, so it draws behind the layer's default-z
		// children and does not move with this node.
		mLayer.addChild(viewTop, -1);
	}
	public boolean isRock() 
	{
		return ((CSW2MStructure)model).isDestroy;
	}

}
