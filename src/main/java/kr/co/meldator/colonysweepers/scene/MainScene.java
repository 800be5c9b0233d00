package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.layer.LayerMain;

import org.cocos2d.layers.CCScene;

/************************************************
 * 메뉴 화면 Scene 
 ************************************************/
public class MainScene extends CCScene
{
	// ------- View ---------
	private LayerMain layerMain;

	public MainScene()  // 메뉴 화면 생성자
	{
		layerMain = new LayerMain();  // 메뉴 화면 Layer
		addChild(layerMain);  // 메뉴 화면 add
	}

	@Override
	public void onExit()
	{
		// The layer detaches itself first, then the field is cleared so the scene keeps no
		// reference to it.
		layerMain.removeSelf();
		layerMain = null;
		super.onExit();
	}
}
