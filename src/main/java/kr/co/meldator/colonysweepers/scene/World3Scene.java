/*
 * Scene showing a LayerWorld3 built from a battle result; on exit it removes that layer and clears
 * the reference before the base exit.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.layer.LayerWorld3;
import kr.co.meldator.colonysweepers.play.CSW2BattleResult;

import org.cocos2d.layers.CCScene;

public class World3Scene extends CCScene
{
	private LayerWorld3 layer;

	public World3Scene(CSW2BattleResult result)
	{
		layer = new LayerWorld3(result);
		addChild(layer);
	}

	@Override
	public void onExit()
	{
		layer.removeSelf();
		layer = null;
		super.onExit();
	}
}
