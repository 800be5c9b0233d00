/*
 * Lists the player ranks in ascending order, from CTZ (lowest, and the default) to CSC (top, given
 * to ranking 1). Each constant takes its display name from CSObjectManager script entries 532 to
 * 551 when the enum is first initialized, so CSObjectManager must be able to supply those scripts
 * by then. toString returns that name.
 */
package kr.co.meldator.colonysweepers.net;

import kr.co.meldator.colonysweepers.object.CSObjectManager;

import org.cocos2d.nodes.CCSprite;

public enum CS_USER_RANK {
	CTZ(CSObjectManager.getInsetance().getScript(532)),
	PVT(CSObjectManager.getInsetance().getScript(533)),		//이등병
	SSG(CSObjectManager.getInsetance().getScript(534)),
	PSG(CSObjectManager.getInsetance().getScript(535)),
	MSG(CSObjectManager.getInsetance().getScript(536)),
	SLT(CSObjectManager.getInsetance().getScript(537)),
	LT(CSObjectManager.getInsetance().getScript(538)),
	CPT(CSObjectManager.getInsetance().getScript(539)),
	MAJ(CSObjectManager.getInsetance().getScript(540)),
	LCL(CSObjectManager.getInsetance().getScript(541)),
	COL(CSObjectManager.getInsetance().getScript(542)),		//대령
	BG(CSObjectManager.getInsetance().getScript(543)),
	MG(CSObjectManager.getInsetance().getScript(544)),
	LG(CSObjectManager.getInsetance().getScript(545)),
	GEN(CSObjectManager.getInsetance().getScript(546)),			//장군
	SDC(CSObjectManager.getInsetance().getScript(547)),
	DDC(CSObjectManager.getInsetance().getScript(548)),
	GDC(CSObjectManager.getInsetance().getScript(549)),
	CSSC(CSObjectManager.getInsetance().getScript(550)),
	CSC(CSObjectManager.getInsetance().getScript(551)),
	; 

	private final String name;

	private CS_USER_RANK(String name){
		this.name = name;
	}
	
	/**
	 * The image path uses the ordinal, so CTZ loads update/rank/0.png and CSC loads
	 * update/rank/19.png. Reordering the constants changes which image each rank shows.
	 */
	public CCSprite createSprite(){
		return CCSprite.sprite("update/rank/" + ordinal() + ".png");
	}
	
	@Override
	public String toString() {
		return this.name;
	}
	
}
