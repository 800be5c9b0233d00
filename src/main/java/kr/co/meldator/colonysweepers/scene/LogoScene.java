/*
 * Logo screen scene holding one LayerLogo with its bottom-left corner at the origin; on exit it
 * removes that layer with cleanup before the base exit.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.layer.LayerLogo;

import org.cocos2d.layers.CCScene;

/************************************************
 * 로고 화면 Scene 
 ************************************************/
public class LogoScene extends CCScene
{
	// ---- View ----
	private LayerLogo layer;

	public LogoScene()  // 로고 Scene 생성자
	{
		layer = new LayerLogo();
		layer.setPosition(0f,0f);
		layer.setAnchorPoint(0f,0f);

		addChild(layer);
	}

	@Override
	public void onExit()
	{
		removeChild(layer, true);
		super.onExit();
	}
}
