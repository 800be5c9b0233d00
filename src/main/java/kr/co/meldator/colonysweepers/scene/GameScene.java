/*
 * Game screen scene built from a tile provider and stage id: it adds one LayerWorld2 and tags
 * itself 30, and on exit removes that layer and drops the reference before the base exit runs.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.layer.LayerWorld2;
import kr.co.meldator.colonysweepers.layer.LayerWorld2ScreenShot;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;

import org.cocos2d.layers.CCScene;

/************************************************
 * 게임 화면 Scene 
 ************************************************/
public class GameScene extends CCScene
{
	// ------- View ---------
	private LayerWorld2 layerWorld;
	private LayerWorld2ScreenShot layerWorld2;

	public GameScene(CSMapTileProvider mapTileProvider, int stage_id)  // 게임 화면 생성
	{
		layerWorld = new LayerWorld2(mapTileProvider, stage_id);  // 게임 화면 생성
 		// Zero position and zero anchor put the layer's bottom-left corner at the scene origin.
 		layerWorld.setPosition(0f,0f);
		layerWorld.setAnchorPoint(0f,0f);
		addChild(layerWorld);  // 게임화면 추가

		this.setTag(30);  // 씬태그 지정
	}

	@Override
	public void onExit()
	{
		if ( layerWorld != null )
		{
			layerWorld.removeSelf();  // 게임화면 삭제
			layerWorld = null;
		}

		if(layerWorld2!=null)
		{
			this.removeChild(layerWorld2, true);
		}

		super.onExit();
	}
}
