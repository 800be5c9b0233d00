/*
 * Scene showing one layer picked by selectType: 3 adds the inventory, 4 the collection, and any
 * other value leaves it empty. On exit it detaches itself with cleanup after the base exit.
 */
package kr.co.meldator.colonysweepers.scene;

import kr.co.meldator.colonysweepers.layer.w0.collection.CSW0LCollection;
import kr.co.meldator.colonysweepers.layer.w0.inventory.CSW0LInventory;

import org.cocos2d.layers.CCScene;

public class World0Scene extends CCScene
{
	private CSW0LCollection collection;
	private CSW0LInventory inventory;

	public World0Scene(int selectType)
	{
		switch(selectType)
		{
			case 3:
				inventory = new CSW0LInventory();
				addChild(inventory);
				break;
			case 4:
				collection = new CSW0LCollection();
				addChild(collection);
				break;
		}
	}


	@Override
	public void onExit()
	{
		super.onExit();
		this.removeFromParentAndCleanup(true);
	}
}
