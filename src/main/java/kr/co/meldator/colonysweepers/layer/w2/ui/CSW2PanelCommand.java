/*
 * Builds a bottom info panel that shows the selected world-2 object's portrait, level, name, HP
 * bar, defense, attack stats and production figures. The constructor lays out fixed sprites and
 * labels once, in defense, attack and product groups under their own child nodes. setModel then
 * fills them in. It compares the incoming model by reference with the one last shown: on a change
 * it tears down and rebuilds the per-model icons and thumbnail, while hp, defense and stat values
 * are rewritten on every call so repeated calls track changing values. Towers get a portrait card,
 * status icon, production figures and attack stats unless their weapon's attack type is NONE;
 * enemies get attack stats; ships and colonies show only defense. setVisibleAndTouch(false)
 * forgets the current model, so the next setModel rebuilds everything.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.object.CS_WEAPON_ATTACK_TYPE;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class CSW2PanelCommand extends CCNode{

	/**
	 * Per-model icons, null when nothing is attached; setModel removes and replaces them only when
	 * the model changes, otherwise they are kept across calls.
	 */
	CCSprite defenseIcon;
	CCSprite attackIcon;	
	/**
	 * Holder for the portrait card; setModel discards and recreates it on each model change, which
	 * detaches the previous card along with it.
	 */
	CCNode nodeThumnail;
	CCSprite iconStatus;
	CCNode nodeHp;
	
	//체력, 이름, 방어력 표기
	CCLabel hp;
	CCLabel level;
	CCLabel name;	
	/**
	 * Full width of the HP bar texture, the reference that setModel scales by the hp ratio.
	 */
	final float barMaxSize;
	CCSprite hpBar;	
	CCNode defenseNode;
	CCLabel defenseLabel;
	CCLabel defenseValue;	
	
	//타워 공격 표기
	CCNode attackNode;
	CCLabel attackLabel;
	CCSprite attackLink;
	CCLabel attackValue;
	CCLabel attackLabelDistance;
	CCLabel attackLabelSpeed;	
	CCLabel attackLabelCretical;
	CCLabel attackValueDistance;
	CCLabel attackValueSpeed;
	CCLabel attackValueCretical;
	
	//타워 생성물 표기
	CCNode productNode;
	CCLabel productLabelPower;
	CCLabel productLabelOn;
	CCLabel productLabelAttack;	
	CCSprite productIconPower;
	CCSprite productIconMetal;
	CCSprite productIconOn;
	CCSprite productIconAttack;
	CCLabel productValuePower;	
	CCLabel productValueMetal;	
	CCLabel productValueOn;
	CCLabel productValueAttack;

    public CSW2PanelCommand(CCLayer parent) {	
    	
    	//구분
    	CCSprite line1 = CCSprite.sprite("w2/ui/bottom/info/line.png");
    	line1.setAnchorPoint(0.0f, 0.0f);
    	line1.setPosition(370, 11);
    	this.addChild(line1);
    	
    	CCSprite line2 = CCSprite.sprite("w2/ui/bottom/info/line.png");
    	line2.setAnchorPoint(0.0f, 0.0f);
    	line2.setPosition(794, 11);
    	this.addChild(line2);
    	
    	//이미지
    	nodeThumnail = CCNode.node();
    	nodeThumnail.setPosition(12, 7);
    	this.addChild(nodeThumnail);
    	
    	//타일  hp + name
    	nodeHp = CCNode.node();
    	nodeHp.setPosition(88, 50);
    	this.addChild(nodeHp);    	
    	
    	CCSprite hpBg = CCSprite.sprite("w2/ui/bottom/info/hp_bar_bg.png");
    	hpBg.setAnchorPoint(0.0f, 0.0f);
    	nodeHp.addChild(hpBg);    	
    	
    	// Anchored bottom-left, so cropping its texture rect shortens the bar from the right while
    	// the left edge stays fixed.
    	hpBar = CCSprite.sprite("w2/ui/bottom/info/hp_bar.png");
        hpBar.setAnchorPoint(0.0f, 0.0f);
        hpBar.setPosition(2, 4);    
        nodeHp.addChild(hpBar);
        // Read here, before setModel ever crops the texture with setTextureRect; read later, the
        // width would already be shortened and the bar could never grow back to full.
        barMaxSize = hpBar.getContentSizeRef().width;

        // Placeholder texts; setModel overwrites name and hp, and sets level to a blank for
        // non-towers or "Lv." plus the level for towers.
        name = CCLabel.makeLabel("name", CSContext.getMainFontPath(), 16.0f);
        name.setAnchorPoint(0.5f, 0.0f);
        name.setPosition(176, 18);        
        nodeHp.addChild(name);        
        
        hp  = CCLabel.makeLabel("hp", CSContext.getNumberFontPath(), 14.0f);
        hp.setAnchorPoint(0.5f, 0.0f);
        hp.setPosition(130, 3);        
        this.nodeHp.addChild(hp);
        
    	level = CCLabel.makeLabel("Lv.", CSContext.getNumberFontPath(), 22.0f);
        level.setAnchorPoint(0.5f, 0.0f);
        level.setPosition(43, 18);        
        this.nodeHp.addChild(level);
        
        //방어력 표기
        defenseNode = CCNode.node();
        defenseNode.setPosition(378, 0);
        this.addChild(defenseNode);
        
        // Caption text comes from the CSObjectManager script table by id; the value label below it
        // shows 0 until setModel writes the model's defense.
        defenseLabel = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(21), CSContext.getMainFontPath(), 20.0f);
        defenseLabel.setAnchorPoint(0.5f, 0.0f);
        defenseLabel.setPosition(78.0f, 59.0f);        
        this.defenseNode.addChild(defenseLabel);
        
        defenseValue = CCLabel.makeLabel("0", CSContext.getNumberFontPath(), 20.0f);
        defenseValue.setAnchorPoint(0.5f, 0.0f);
        defenseValue.setPosition(78.0f, 37.0f);        
        this.defenseNode.addChild(defenseValue);
        
        //타워 정보 표기
        attackNode = CCNode.node();
        attackNode.setPosition(494, 0);
        this.addChild(attackNode);
        
        attackLabel = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(20), CSContext.getMainFontPath(), 20.0f);
        attackLabel.setAnchorPoint(0.5f, 0.0f);
        attackLabel.setPosition(78.0f, 59.0f);        
        this.attackNode.addChild(attackLabel);
        
        attackLink = CCSprite.sprite("w2/ui/bottom/info/tower_attack_line.png");
        attackLink.setAnchorPoint(0.0f, 0.0f);
        attackLink.setPosition(113.0f, 28.0f);
        this.attackNode.addChild(attackLink);
        
        attackValue = CCLabel.makeLabel("0", CSContext.getNumberFontPath(), 20.0f);
        attackValue.setAnchorPoint(0.5f, 0.0f);
        attackValue.setPosition(78.0f, 37.0f);        
        this.attackNode.addChild(attackValue);
        
        // Three caption rows at y 73, 47 and 21 line up with the value labels at x 257 in the same
        // rows.
        attackLabelDistance = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(15), CSContext.getMainFontPath(), 17.0f);
        attackLabelDistance.setAnchorPoint(0.5f, 0.0f);
        attackLabelDistance.setPosition(181.0f, 73.0f);        
        this.attackNode.addChild(attackLabelDistance);
        
        attackLabelSpeed = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(441), CSContext.getMainFontPath(), 17.0f);
        attackLabelSpeed.setAnchorPoint(0.5f, 0.0f);
        attackLabelSpeed.setPosition(181.0f, 47.0f);        
        this.attackNode.addChild(attackLabelSpeed);
        
        attackLabelCretical = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(582), CSContext.getMainFontPath(), 17.0f);
        attackLabelCretical.setAnchorPoint(0.5f, 0.0f);
        attackLabelCretical.setPosition(181.0f, 21.0f);        
        this.attackNode.addChild(attackLabelCretical);
        
        attackValueDistance = CCLabel.makeLabel("0", CSContext.getNumberFontPath(), 17.0f);
        attackValueDistance.setAnchorPoint(0.5f, 0.0f);
        attackValueDistance.setPosition(257.0f, 73.0f);        
        this.attackNode.addChild(attackValueDistance);
        
        attackValueSpeed = CCLabel.makeLabel("0", CSContext.getNumberFontPath(), 17.0f);
        attackValueSpeed.setAnchorPoint(0.5f, 0.0f);
        attackValueSpeed.setPosition(257.0f, 47.0f);        
        this.attackNode.addChild(attackValueSpeed);
        
        attackValueCretical = CCLabel.makeLabel("0", CSContext.getNumberFontPath(), 17.0f);
        attackValueCretical.setAnchorPoint(0.5f, 0.0f);
        attackValueCretical.setPosition(257.0f, 21.0f);        
        this.attackNode.addChild(attackValueCretical);
        
        //매틱별 생성물 표기
        productNode = CCNode.node();
        productNode.setPosition(800, 0);
        this.addChild(productNode);
        
        // Production rows at y 73, 47 and 21; the first row has two icon and value pairs, energy
        // at x 63 and metal at x 132, the other rows one each.
        productLabelPower = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(17), CSContext.getMainFontPath(), 17.0f);
        productLabelPower.setAnchorPoint(0.5f, 0.0f);
        productLabelPower.setPosition(34.0f, 73.0f);        
        this.productNode.addChild(productLabelPower);
        
        productLabelOn = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(12), CSContext.getMainFontPath(), 17.0f);
        productLabelOn.setAnchorPoint(0.5f, 0.0f);
        productLabelOn.setPosition(34.0f, 47.0f);        
        this.productNode.addChild(productLabelOn);
        
        productLabelAttack = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(13), CSContext.getMainFontPath(), 17.0f);
        productLabelAttack.setAnchorPoint(0.5f, 0.0f);
        productLabelAttack.setPosition(34.0f, 21.0f);        
        this.productNode.addChild(productLabelAttack);
        
        productIconPower = CCSprite.sprite("w2/ui/bottom/info/energy.png");
        productIconPower.setAnchorPoint(0.0f, 0.0f);
        productIconPower.setPosition(63, 71);        
        this.productNode.addChild(productIconPower);
        
        productIconMetal = CCSprite.sprite("w2/ui/bottom/info/metal.png");
        productIconMetal.setAnchorPoint(0.0f, 0.0f);
        productIconMetal.setPosition(132, 71);        
        this.productNode.addChild(productIconMetal);
        
        productIconOn = CCSprite.sprite("w2/ui/bottom/info/energy.png");
        productIconOn.setAnchorPoint(0.0f, 0.0f);
        productIconOn.setPosition(63, 45);        
        this.productNode.addChild(productIconOn);
        
        productIconAttack = CCSprite.sprite("w2/ui/bottom/info/energy.png");
        productIconAttack.setAnchorPoint(0.0f, 0.0f);
        productIconAttack.setPosition(63, 20);        
        this.productNode.addChild(productIconAttack);
        
        // Production values use the main font, unlike the attack and defense numbers, which use
        // the number font.
        productValuePower = CCLabel.makeLabel("0", CSContext.getMainFontPath(), 17.0f);
        productValuePower.setAnchorPoint(0.5f, 0.0f);
        productValuePower.setPosition(104f, 73.0f);        
        this.productNode.addChild(productValuePower);
        
        productValueMetal = CCLabel.makeLabel("0", CSContext.getMainFontPath(), 17.0f);
        productValueMetal.setAnchorPoint(0.5f, 0.0f);
        productValueMetal.setPosition(173f, 73.0f);        
        this.productNode.addChild(productValueMetal);
        
        productValueOn = CCLabel.makeLabel("0", CSContext.getMainFontPath(), 17.0f);
        productValueOn.setAnchorPoint(0.5f, 0.0f);
        productValueOn.setPosition(104f, 47.0f);        
        this.productNode.addChild(productValueOn);
        
        productValueAttack = CCLabel.makeLabel("0", CSContext.getMainFontPath(), 17.0f);
        productValueAttack.setAnchorPoint(0.5f, 0.0f);
        productValueAttack.setPosition(104f, 21.0f);        
        this.productNode.addChild(productValueAttack);

	}
	
	public void setVisibleAndTouch(boolean visible) {
		
		// Hiding also clears nowModel, so even the same model passed to setModel afterwards counts
		// as new and its icons and thumbnail are rebuilt.
		this.setVisible(visible);
		
		if (!visible) nowModel = null;
	}
	
	/**
	 * Model currently shown, compared by reference; passing the same instance again only refreshes
	 * the numbers.
	 */
	CSWorld2Model nowModel;
	
	public void setModel(CSWorld2Model model) {
		
		boolean isNewModel = false;
		
		// Reference comparison, so a different model object is always treated as new even if it
		// describes the same game entity.
		if(nowModel == null || nowModel != model){
			
			isNewModel = true;
			
			nowModel = model;
			
			// Old per-model sprites are removed from their parents before the new model is drawn,
			// so icons from a previous type do not linger.
			if(defenseIcon != null) {
				defenseIcon.removeSelf();
				defenseIcon = null;
			}
			if(attackIcon != null) {
				attackIcon.removeSelf();
				attackIcon = null;
			}
			
			if(nodeThumnail != null){
				nodeThumnail.removeSelf();
				nodeThumnail = null;
			}
			
			if(iconStatus != null){
				iconStatus.removeSelf();
				iconStatus = null;
			}
			
		}	

		if(isNewModel)
        {    	
    		// Fresh empty holder for the portrait; both optional groups start hidden and only the
    		// tower and enemy branches below turn them back on.
    		nodeThumnail = CCNode.node();
        	nodeThumnail.setPosition(12, 7);
        	this.addChild(nodeThumnail);
        	
        	productNode.setVisible(false);
        	attackNode.setVisible(false);        	
        	// Non-towers show a blank level; the tower branch replaces it.
        	level.setString(" ");
        	name.setString(model.object.getName());
        }		
		
		hp.setString((int)model.getHp() + "/" +  model.getMaxHp());
		// Crops the bar texture to hp/maxHp of its full width, e.g. a ratio of 0.25 with
		// barMaxSize 200 leaves a 50-wide bar at the original height.
		hpBar.setTextureRect(CGRect.make(0.0f, 0.0f, ((model.getHp() / model.getMaxHp()) * barMaxSize), (hpBar.getContentSizeRef().height)));	
		defenseValue.setString(Integer.toString((int)model.getDefense()));
		
		//부가 정보가 필요한 타입
		switch (model.object.type) {
		
		// Has no break, so after its own work a tower falls through into the SHIP case and gets
		// the same defense icon.
		case TOWER:	
			
			if(isNewModel)
	        {			
		        //초상화 
		        CSW1SCard card = new CSW1SCard(((CSW2MTower)model).userData);
		        card.setScale(0.65217394f);
		        card.setPosition(34.0f, 46.0f);
		        nodeThumnail.addChild(card);
	        }
			
			// Removed on every call, not only on a model change, so the status icon is rebuilt
			// each time and follows the tower's current state.
			if(iconStatus != null){
				iconStatus.removeSelf();
				iconStatus = null;
			}
		        
		        //상태 표기
		        switch (((CSW2MTower)model).getState()) {
					
				// NONEXISTENT reuses the same icon as ON.
				case NONEXISTENT:					
					iconStatus = CCSprite.sprite("w2/map/tower/on.png");
					break;
					
				case ON:					
					iconStatus = CCSprite.sprite("w2/map/tower/on.png");
					break;					
				case OFF:					
					iconStatus = CCSprite.sprite("w2/map/tower/off.png");					
					break;
					
				case NO_POWER:					
					iconStatus = CCSprite.sprite("w2/map/tower/energy.png");					
					break;
				}
		        // Placed on the panel itself rather than in the thumbnail holder, so it is removed
		        // separately from the portrait.
		        iconStatus.setAnchorPoint(0.0f, 0.0f);
		        iconStatus.setPosition(334, 65);
		        iconStatus.setScale(0.80f);
		        this.addChild(iconStatus);
		        
			if(isNewModel)
	        {
		        
				productNode.setVisible(true);
	        	level.setString("Lv." + ((CSW2MTower)model).userData.getLevel());
	        	
	        	//표기 타입별 부가정보 설정
				switch (((CSW2MTower)model).staticData.ocWeapon.attackType) {
				
				case NONE:
					break;
					
				default:
					attackNode.setVisible(true);
					
					if(attackIcon != null) {
						attackIcon.removeSelf();
						attackIcon = null;
					}
					attackIcon = CCSprite.sprite("w2/ui/bottom/info/tower_attack.png");
					attackIcon.setAnchorPoint(0.0f, 0.0f);
					attackIcon.setPosition(0.0f, 34.0f);
					attackNode.addChild(attackIcon);
					break;
				}
	        }
			
			//호출마다 수치 변화 표기		
			switch (((CSW2MTower)model).staticData.ocWeapon.attackType) {
			
			case NONE:
				break;
				
			default:
				attackValue.setString(Integer.toString((int)model.getDamage()));
				attackValueDistance.setString(Integer.toString((int)((CSW2MTower)model).getTargetRange()));
				attackValueSpeed.setString(Float.toString(((CSW2MTower)model).getAttackSpeed()));
				// Critical rate is multiplied by 100 and shown with a percent sign.
				attackValueCretical.setString(((CSW2MTower)model).getCPR() * 100 + "%");
				break;
			}
			
			//매틱 생산 자원 표기
			productValuePower.setString(Integer.toString((int)((CSW2MTower)model).getPowerProduction()));
			productValueMetal.setString(Integer.toString((int)((CSW2MTower)model).getMetalProduction()));			
			// Consumption values are negated for display, e.g. a consumption of 5 is shown as -5.
			productValueOn.setString(Integer.toString((int)-((CSW2MTower)model).staticData.operatingPowerConsumption));
			productValueAttack.setString(Integer.toString((int)-((CSW2MTower)model).staticData.ocAttackCost.attackPowerConsumption));
			
			//상태별 추가 표시 없음
			
			switch (((CSW2MTower)model).getState()) {
			
			case NONEXISTENT:
				break;
				
			case ON:
				break;
				
			case OFF:
				break;
				
			case NO_POWER:					
				break;
			}			
			//타워도 SHIP과 같은 방어 아이콘 사용
			
		case SHIP:
			if(isNewModel){
				if(defenseIcon != null) {
					defenseIcon.removeSelf();
					defenseIcon = null;
				}
				defenseIcon = CCSprite.sprite("w2/ui/bottom/info/tower_defense.png");
				defenseIcon.setAnchorPoint(0.0f, 0.0f);
				defenseIcon.setPosition(0.0f, 34.0f);
				defenseNode.addChild(defenseIcon);
			}					
			break;
			
		// Enemies show the attack group with the same icon as towers, but take their figures from
		// static weapon data rather than live getters, apart from damage.
		case ENEMY:			
			if(isNewModel){
				if(attackIcon != null) {
					attackIcon.removeSelf();
					attackIcon = null;
				}
				attackNode.setVisible(true);
				attackIcon = CCSprite.sprite("w2/ui/bottom/info/tower_attack.png");
				attackIcon.setAnchorPoint(0.0f, 0.0f);
				attackIcon.setPosition(0.0f, 34.0f);
				attackNode.addChild(attackIcon);
			}				
			
			attackValue.setString(Integer.toString((int)model.getDamage()));
			// Range is truncated to an int before display.
			attackValueDistance.setString(Integer.toString((int)((CSW2MEnemy)model).staticData.ocWeapon.targetRange));
			// Shows 30 divided by the attack delay, e.g. a delay of 15 displays "2.0".
			attackValueSpeed.setString(Float.toString(30f/((CSW2MEnemy)model).staticData.ocWeapon.attackDelay));
			// Enemies always show 0 for critical.
			attackValueCretical.setString("0");
			
			
		// ENEMY has no break, so enemies also run this case and get the enemy defense icon, the
		// same as colonies.
		case COLONY:
			if(isNewModel){
				if(defenseIcon != null) {
					defenseIcon.removeSelf();
					defenseIcon = null;
				}
				defenseIcon = CCSprite.sprite("w2/ui/bottom/info/enemy_defense.png");
				defenseIcon.setAnchorPoint(0.0f, 0.0f);
				defenseIcon.setPosition(0.0f, 34.0f);
				defenseNode.addChild(defenseIcon);				
			}
			break;		
		}			
	}
}
