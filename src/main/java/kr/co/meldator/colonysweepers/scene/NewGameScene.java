/*
 * Scene wrapping one LayerNewGame layer; on exit the layer is moved to the window width and twice
 * the window height, then detached with cleanup.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w0.LayerNewGame;

import org.cocos2d.layers.CCScene;

public class NewGameScene extends CCScene
{
	private LayerNewGame layerNewCard;

	public  NewGameScene()
	{
		layerNewCard = new LayerNewGame();
		addChild(layerNewCard);
	}

	@Override
	public void onExit()
	{
		layerNewCard.setPosition(CSContext.winWidth, CSContext.winHeight * 2);
		layerNewCard.removeFromParentAndCleanup(true);
	}
}
