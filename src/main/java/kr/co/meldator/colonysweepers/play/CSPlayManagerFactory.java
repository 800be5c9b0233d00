/*
 * Picks the play manager subclass for a session from tutorial flags read through
 * CSUserDataManager. World 1 gets the base manager once the BUY_SUPPORTFIRE flag is set and
 * CSW1PMBuySupportFire before that. World 2 gives planet IDs 0, 6, 11, 12 and 1 their tutorial
 * managers only while the matching flag is unset, and CSW2PMNormal in every other case.
 */
package kr.co.meldator.colonysweepers.play;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSPlayManagerFactory {
	/**
	 * The flag test is not negated here: an already seen tutorial yields the base manager, and an
	 * unset flag yields the subclass.
	 */
	public static CSWorld1PlayManager createWorld1PlayManager(CSWorld1ViewInterface view){
		if (CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.BUY_SUPPORTFIRE))
			return new CSWorld1PlayManager(view);
		else
			return new CSW1PMBuySupportFire(view);
	}
	
	/**
	 * Each branch tests a different planet ID, so at most one tutorial manager can match a given
	 * call.
	 */
	public static CSWorld2PlayManager createWordl2PlayManager(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID){
		// A tutorial planet gets its tutorial manager only while its flag is unset. Each manager
		// sets its flag on victory, so later plays fall through to CSW2PMNormal.
		if (planetID == 0 && !CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.GANYMEDE))
			return new CSW2PMGanymede(mapData, gameView, uiView, planetID);
		else if (planetID == 6 && !CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.ELARA))
			return new CSW2PMElara(mapData, gameView, uiView, planetID);
		else if (planetID == 11 && !CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.CARME))
			return new CSW2PMCarme(mapData, gameView, uiView, planetID);
		else if (planetID == 12 && !CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.METIS))
			return new CSW2PMMetis(mapData, gameView, uiView, planetID);
		else if (planetID == 1 && !CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.IO))
			return new CSW2PMIo(mapData, gameView, uiView, planetID);
		else
			return new CSW2PMNormal(mapData, gameView, uiView, planetID);
	}
}
