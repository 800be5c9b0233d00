/*
 * Scene holding a single LayerMultyLogin layer, added when the scene is built.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.layer.LayerMultyLogin;

import org.cocos2d.layers.CCScene;

public class MultiScene extends CCScene
{
	LayerMultyLogin layer;

	public MultiScene()
	{
		layer = new LayerMultyLogin();
		this.addChild(layer);
	}
}
