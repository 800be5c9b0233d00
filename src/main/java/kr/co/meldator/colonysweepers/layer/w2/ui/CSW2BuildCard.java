/*
 * Builds one tower card slot for the build panel: a scaled-down card image on the left and two
 * vertical fill gauges to its right, for energy (power) and material. The caller feeds current
 * resources through setMaterial, which sets each gauge's fill height, enables or greys out the
 * card, and flashes a highlight once each time the card becomes affordable. Touch hit-testing uses
 * a fixed 61x78 area in node space, and isSelected toggles a none/selected status while returning
 * the deck index so the owner can tell which card was picked.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW2BuildCard extends CCNode{
	
	private final int num; 
	
	String name;
	String grade;
	
	int cardMaterial;
	int cardPower;
	int cardLevel;
	
	CSW1SCard card;
	
	private CCSprite sEnergy;
	private CCSprite sMaterial;
	
	public float energy;
	public float material;
	
	private boolean isBuildAvail = false;
	
	private CCSprite light; 
	
	private CGRect rect;
	
	public CSW2PanelBuild.cardStatusEnum status;
	
	/**
	 * A negative num skips the deck lookup. In that case card stays null, grade stays null, and
	 * both costs stay 0.
	 */
	public CSW2BuildCard(int num){
		this.num = num;

		if(num >= 0) {
			CSUDTowerCard data = CSUserDataManager.getInsetance().getTowerCardFromDeck(num);
			name = data.getTowerObject().getName();
			cardMaterial = data.getBuildMaterialConsumption();
			cardPower = data.getBuildPowerConsumption();
			cardLevel = data.getLevel();
			
			switch(data.getTowerObject().grade){
			
				case LEGEND:
					grade = "LEGEND";
					break;
				case UNIQUE:
					grade = "UNIQUE";
					break;
				case ELITE:
					grade = "ELITE";
					break;
				case RARE:
					grade = "RARE";
					break;
				case NORMAL:
					grade = "NORMAL";
					break;
				default:
					break;
			}
			
			card = new CSW1SCard(data);
			card.setScale(15f/23f);
			card.setPosition(30 , 39);
			addChild(card);
		}
		
		// This is the tappable area of the card itself. The gauges start at x = 61, just outside
		// it, so taps on the gauges do not count as touches.
		rect = CGRect.make(0, 0, 61, 78);
		status = CSW2PanelBuild.cardStatusEnum.none;
		
		CCSprite bg1 = CCSprite.sprite("w2/ui/card/pro1_bg.png");
		bg1.setAnchorPoint(0, 0);
		bg1.setPosition(61, -5);
		addChild(bg1);
		
		CCSprite bg2 = CCSprite.sprite("w2/ui/card/pro2_bg.png");
		bg2.setAnchorPoint(0, 0);
		// The material gauge background sits directly after the energy one, at bg1's x plus bg1's
		// width.
		bg2.setPosition(bg1.getPositionRef().x + bg1.getContentSizeRef().width, bg1.getPositionRef().y);
		addChild(bg2);
		
		sEnergy = CCSprite.sprite("w2/ui/card/pro1.png");
		sEnergy.setAnchorPoint(0, 0);
		sEnergy.setPosition(bg1.getPositionRef().x , bg1.getPositionRef().y + 18);
		sEnergy.setFlipY(true);
		addChild(sEnergy);
		
		sMaterial = CCSprite.sprite("w2/ui/card/pro2.png");
		sMaterial.setAnchorPoint(0, 0);
		sMaterial.setPosition(bg2.getPositionRef().x, bg2.getPositionRef().y + 18);
		sMaterial.setFlipY(true);
		addChild(sMaterial);
	}

	/**
	 * Returns level, power cost, material cost and grade, in that order, all as strings. Grade is
	 * null when num was negative or the grade matched none of the listed cases.
	 */
	public String[] getInfo(){
		String[] str = {Integer.toString(cardLevel), Integer.toString(cardPower), Integer.toString(cardMaterial), grade};
		return str;
	}

	public void setMaterial(float energy, float material){

		this.energy = energy;
		this.material = material;
		
		// Each gauge is 68 px at full cost. For example, energy 30 against a cardPower of 60 gives
		// 34 px, and any amount at or above the cost is clamped to 68.
		float temp1 = (this.energy/(float)cardPower)*68f;
		if(temp1 >= 68)
			temp1 = 68f;
		
		float temp2 = (this.material/(float)cardMaterial)*68f;
		if(temp2 >= 68)
			temp2 = 68f;
		
		CGRect rEnergy = CGRect.make(0,0,sEnergy.getContentSizeRef().width,temp1);
		sEnergy.setTextureRect(rEnergy);
		
		CGRect rMaterial = CGRect.make(0,0,sMaterial.getContentSizeRef().width,temp2);
		sMaterial.setTextureRect(rMaterial);
		
		// The card is buildable only when both resources cover their costs.
		if(cardPower <= this.energy && cardMaterial <= this.material ){
			//건설가능
			if(!isBuildAvail){
				if(light == null){
					light = CCSprite.sprite("w2/ui/card/light.png");
					light.setAnchorPoint(0.5f,0.5f);
					light.setPosition(card.getPositionRef());
					addChild(light, 4);
					light.setOpacity(0);
				}
				CCFadeIn fadeIn = CCFadeIn.action(0.5f);
				// A 0.5 s fade-in followed by its reverse fade-out gives one pulse that leaves the
				// light transparent again.
				CCFadeOut fadeOut = fadeIn.reverse();
				light.runAction(CCSequence.actions(fadeIn, fadeOut));
				
			}
			
			isBuildAvail = true;

			card.setDisable(false);
		}
		else{
			//건설불가능
			isBuildAvail = false;
			card.setDisable(true);
		}
	}
	
	public boolean isBuildAvail(){
		return isBuildAvail;
	}
	
	public boolean isTouched(MotionEvent event){
		
		// The touch arrives in screen coordinates with y pointing down. It is converted to GL
		// coordinates and then into this node's space, so rect can be tested from the origin.
		CGPoint point = convertToNodeSpace(CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(),event.getY())));
		
		return rect.contains(point.x, point.y);
	}
	
	/**
	 * Toggles between none and selected and leaves any other status unchanged. It returns num
	 * whatever the status was.
	 */
	public int isSelected(){
		switch(status){
		case none :
			status = CSW2PanelBuild.cardStatusEnum.selected;
			break;
			
		case selected :
			status = CSW2PanelBuild.cardStatusEnum.none;
			break;
			
		default:
			break;
		}
		
		return num;
	}
	
	public void setNone() {
		status = CSW2PanelBuild.cardStatusEnum.none;
	}
	
	public CSW2PanelBuild.cardStatusEnum getStatus() {
		return status;
	}
}
