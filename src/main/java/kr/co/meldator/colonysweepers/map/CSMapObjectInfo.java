/*
 * Describes one object placed on a map: its kind, object ID, position, angle and on state.
 * getModel turns this record into a new world model. Trees and structures get their definitions
 * from the CSObjectManager singleton. Towers are checked against their definition to choose a
 * player or enemy model, each built from a new tower card.
 */
package kr.co.meldator.colonysweepers.map;

import java.io.Serializable;

import kr.co.meldator.colonysweepers.model.CSW2MEnemyTower;
import kr.co.meldator.colonysweepers.model.CSW2MStructure;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSW2MTree;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

public class CSMapObjectInfo implements Serializable
{
	//	Version of Serializable
	private static final long serialVersionUID = 1L;

	public final CS_OBJECT_TYPE type;
	public final int objectId;
	public final int x, y;
	public final float angle;
	public final boolean on;
	
	CSMapObjectInfo(CS_OBJECT_TYPE type, int objectId, int x, int y, float angle, boolean on)
	{
		this.type = type;
		this.objectId = objectId;
		this.x = x;
		this.y = y;
		this.angle = angle;
		this.on = on;
	}

	/**
	 * Builds a new model on every call; angle, position and on are not applied here. Any type
	 * other than TREE, TOWER or STRUCTURE returns null, so callers must check.
	 */
	public CSWorld2Model getModel()
	{
		CSWorld2Model model;

		switch (type)
		{
		case TREE:
			model = new CSW2MTree(CSObjectManager.getInsetance().getTree(objectId));
			break;

		case TOWER:
			// The tower definition's enemy flag picks the model class; a player tower is also
			// passed false.
			if (!CSObjectManager.getInsetance().getTower(objectId).isEnemyTower())
			{
				model = new CSW2MTower(new CSUDTowerCard(objectId), false);
			}
			else
			{
				model = new CSW2MEnemyTower(new CSUDTowerCard(objectId));
			}
			break;

		case STRUCTURE:
			model = new CSW2MStructure(CSObjectManager.getInsetance().getStructure(objectId));
			break;

		default:
			model = null;
			break;
		}

		return model;
	}
}
