/*
 * Scene with no children whose exit only defers to the base.
 */
package kr.co.meldator.colonysweepers.scene;

import org.cocos2d.layers.CCScene;

public class SelectScene extends CCScene
{
	public SelectScene()
	{

	}

	@Override
	public void onExit()
	{
		super.onExit();
	}
}
