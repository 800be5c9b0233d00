/*
 * Scene showing LayerWorld1 that starts the looping bgm_space track when background music is on in
 * CSContext; on exit it moves the layer to twice the window size, removes and nulls it, and
 * releases the track.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerWorld1;

import org.cocos2d.layers.CCScene;
import org.cocos2d.sound.SoundEngine;

public class UniverseScene extends CCScene
{
	private LayerWorld1 world1;

	public  UniverseScene()
	{
		world1 = new LayerWorld1();
		addChild(world1);

		if(CSContext.isBGM())
			SoundEngine.sharedEngine().playSound(CSContext.getContext(), R.raw.bgm_space, true);
	}

	@Override
	public void onExit()
	{
		world1.setPosition(CSContext.winWidth * 2, CSContext.winHeight * 2);
		if ( world1 != null )
		{
			world1.removeSelf();
			world1 = null;
		}

		SoundEngine.sharedEngine().realesSound(R.raw.bgm_space);

		super.onExit();
	}
}
