/*
 * Scene whose only child is one LayerWorldSocialTemp layer, created and added in the constructor.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.layer.social.test.LayerWorldSocialTemp;

import org.cocos2d.layers.CCScene;

public class MultiSceneTemp extends CCScene
{
	LayerWorldSocialTemp layer;

	public MultiSceneTemp()
	{
		layer = new LayerWorldSocialTemp();
		this.addChild(layer);
	}
}
