/*
 * Computes and records the outcome of a finished world 2 battle. The constructor does all the work
 * at once. It grades the battle and logs events to CSNet. It then shares experience among deck
 * cards below level 15 and updates the planet, the points and the last battle result in
 * CSUserDataManager before saving. Most getters read live counters from the play manager. The
 * grade, the experience totals and the per-card rates are fixed at construction.
 */
package kr.co.meldator.colonysweepers.play;

import kr.co.meldator.colonysweepers.model.CSW2MShip;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUDBattleResult;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSW2BattleResult {

	private CS_BATTLE_RESULT_GRADE grade;

	CSWorld2PlayManager playManager;
	boolean isVictory;
	CSW2MShip ship;
	private float[] beforeExpRate, afterExpRate;
	private int bonusExp, battleExp;
	
	public CSW2BattleResult(CSWorld2PlayManager playManager, boolean isVictory) {
		this.playManager = playManager;
		this.isVictory = isVictory;
		this.ship = playManager.ship;
		
		// Must run first, because the victory log, bonusExp and bonusPoint all read grade.
		_setGrade();
		
		if (isVictory)
			CSNet.getInstance().submitLog(CS_USER_EVENT.VICTORY_BATTLE, playManager.planetID, grade.ordinal(), 0);
		else
			CSNet.getInstance().submitLog(CS_USER_EVENT.DEFEAT_BATTLE, playManager.planetID, 0, 0);
			
		if (totalPoint() > 0)
			CSNet.getInstance().submitLog(CS_USER_EVENT.ACQUIRE_PT, totalPoint(), 0, 0);
		
		// Only cards that are present and below level 15 are counted. Their rates go into
		// beforeExpRate and their battle exp into the total. Other slots keep rate 0.
		int cardCnt = 0;
		beforeExpRate = new float[CSUserDataManager.getInsetance().getDeckSize()];
		afterExpRate = new float[beforeExpRate.length];
		for (int i = 0; i < beforeExpRate.length; i++)
			if (CSUserDataManager.getInsetance().getTowerCardFromDeck(i) != null) {
				if (CSUserDataManager.getInsetance().getTowerCardFromDeck(i).getLevel() < 15f) {
					cardCnt += 1;
					beforeExpRate[i] = CSUserDataManager.getInsetance().getTowerCardFromDeck(i)
							.getExpRate();
					battleExp += CSUserDataManager.getInsetance().getTowerCardFromDeck(i)
							.getBattleExp();
				}
			}
		
		// Example: battleExp 200 with a rewardRate of 0.5 gives bonusExp 100.
		if (isVictory)
			bonusExp = (int) (battleExp * grade.rewardRate);
		else
			bonusExp = 0;
		
		for (int i = 0; i < afterExpRate.length; i++) {
			CSUDTowerCard card = CSUserDataManager.getInsetance().getTowerCardFromDeck(i);
			if (card != null && card.getLevel() < 15f){
				// Each eligible card gets an equal integer share, so 100 spread over 3 cards gives
				// 33 each and the remainder is dropped. When no card is eligible this line never
				// runs, so cardCnt is never 0 here.
				afterExpRate[i] = card.applyAndResetExp(bonusExp / cardCnt);
				if (afterExpRate[i] >= 1f && card.getLevel() == 15f)
					CSNet.getInstance().submitLog(CS_USER_EVENT.CARD_LEVEL_MAX, card.id, 0, 0);
			}
		}
		
		CSUserDataManager.getInsetance().updatePlanet(playManager.planetID, grade, playTime());
		CSUserDataManager.getInsetance().increasePoint(totalPoint());
		CSUserDataManager.getInsetance().setBattleResult(new CSUDBattleResult(playManager.planetID, totalPoint(), grade));

		CSUserDataManager.getInsetance().save();
	}

	public boolean isVictory() {
		return isVictory;
	}

	public int playTime() {
		// Divides the frame count by 30 with truncation, so 95 frames give 3.
		return playManager.frame / 30;
	}

	public int totalPoint() {
		return battlePoint() + bonusPoint();
	}

	public int battlePoint() {
		return playManager.rewardPoint;
	}

	public int bonusPoint() {
		// On victory, rewardPoint scaled by the grade rate is added to a third of the colony
		// armour maxHP times the colony id, also scaled. The int cast truncates the sum. A defeat
		// yields 0.
		return isVictory ? (int) (playManager.rewardPoint * grade.rewardRate +
				((playManager.colony.staticData.ocArmor.maxHP * playManager.colony.staticData.id) / 3) * grade.rewardRate)
				: 0;
	}

	public int waves() {
		return playManager.waves;
	}

	public int powerProduct() {
		return (int) playManager.uiModel.productedPower;
	}

	public int materialProduct() {
		return (int) playManager.uiModel.productedMetal;
	}

	public int constructTower() {
		return playManager.constructTowerNum;
	}

	public int destructTower() {
		return playManager.destroyTowerNum;
	}

	public int killEnemy() {
		return playManager.killEnemyNum;
	}

	public int largestDamage() {
		return playManager.largestDamage;
	}

	public float shipHPRate() {
		return ship.getHp() / ship.getMaxHp();
	}

	public int battleExpTotal() {
		return battleExp;
	}

	public int bonusExpTotal() {
		return bonusExp;
	}

	public int currentLevel(int index) {
		return CSUserDataManager.getInsetance().getTowerCardFromDeck(index).getLevel();
	}

	public float beforeExpRate(int index) {
		return beforeExpRate[index];
	}

	public float afterExpRate(int index) {
		return afterExpRate[index];
	}

	public String planetName() {
		return CSObjectManager.getInsetance().getPlanet(playManager.planetID).getName();
	}

	public CS_BATTLE_RESULT_GRADE grade() {
		return grade;
	}
	
	public int[] getRewardBox(){
		int[] boxes = new int[3];
		for (int i = 0; i < boxes.length; i++)
			boxes[i] = playManager.mapData.getMapReward();
		// Three slots are each filled by a separate getMapReward call. Then one random slot, index
		// 0 to 2, is overwritten with 68.
		boxes[(int) (Math.random() * 3)] = 68;
		return boxes;
	}

	private void _setGrade() {
		if (isVictory) {
			// The score is up to 50 for ship HP plus up to 50 for time. Finishing within half the
			// limit caps the time rate at 1, and overrunning the limit makes it negative. Example:
			// limit 600 and playTime 400 give 200/300, so 33 points; with full HP the total is 83,
			// which is SILVER.
			int score = (int) (shipHPRate() * 50);
			float rate = (playManager.mapData.limitTime - playTime()) / (playManager.mapData.limitTime / 2f);
			if (rate > 1f)
				rate = 1f;
			score += (int) (rate * 50);

			if (score == 100)
				grade = CS_BATTLE_RESULT_GRADE.DIAMOND;
			else if (score > 90)
				grade = CS_BATTLE_RESULT_GRADE.GOLD;
			else if (score > 70)
				grade = CS_BATTLE_RESULT_GRADE.SILVER;
			else
				grade = CS_BATTLE_RESULT_GRADE.BRONZE;

			// The planet score is scaled by the grade rate and by a factor that falls from 2 as
			// playTime grows, so a playTime of 600 gives 1.5.
			CSNet.getInstance().increaseScore(
					(int) (CSObjectManager.getInsetance().getPlanet(playManager.planetID).score * grade.rewardRate
							* (2f - playTime() / 1200f)), playManager.planetID);
		} else
			grade = CS_BATTLE_RESULT_GRADE.NONE;
	}
}
