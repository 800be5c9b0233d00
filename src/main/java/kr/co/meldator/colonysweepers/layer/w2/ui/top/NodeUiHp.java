/*
 * Builds one top-bar gauge, chosen by kind, from a background, a fill sprite, an icon, a name
 * label and a number label. setHp sets the text and crops the fill to the health fraction. For
 * kinds 0 and 1, each setHp also flashes a hit overlay and shows the gauge. A delayed animFinish
 * hides the gauge again two seconds after the last update, and hitCount counts the delayed calls
 * still pending.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui.top;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class NodeUiHp extends CCNode {
	int kind = 0; 
	CCSprite bg;
	CCSprite fg;
	CCSprite icon;
	CCSprite hit;
	
	CCLabel  name;
	CCLabel  hp;
	int hitCount = 0;
	public NodeUiHp(int kind) {
		this.kind = kind;
		bg = CCSprite.sprite("w2/ui/top/hp.png");
		bg.setAnchorPoint(0,0);
		addChild(bg);
		// Kinds 0 and 1 start hidden and get a hit overlay; kinds 2 and 3 stay visible and leave
		// hit null.
		switch (this.kind) {
		case 0:
			fg = CCSprite.sprite("w2/ui/top/hp_ship.png");
			name = CCLabel.makeLabel("ship",  CSContext.getMainFontPath(), 20);
			icon = CCSprite.sprite("w2/ui/top/hp_ship_icon.png");
			hit  = CCSprite.sprite("w2/ui/top/hp_ship_hit.png");
			setVisible(false);
			break;
		case 1:
			fg = CCSprite.sprite("w2/ui/top/hp_colony.png");
			name = CCLabel.makeLabel("colony",  CSContext.getMainFontPath(), 20);
			icon = CCSprite.sprite("w2/ui/top/hp_colony_icon.png");
			hit  = CCSprite.sprite("w2/ui/top/hp_enemy_hit.png");
			setVisible(false);
			break;
		case 2:
			fg = CCSprite.sprite("w2/ui/top/energy_progress.png");
			name = CCLabel.makeLabel("power",  CSContext.getMainFontPath(), 20);
			icon = CCSprite.sprite("w2/ui/top/energy_icon.png");
			break;
		case 3:
			fg = CCSprite.sprite("w2/ui/top/metal_progress.png");
			name = CCLabel.makeLabel("metal",  CSContext.getMainFontPath(), 20);
			icon = CCSprite.sprite("w2/ui/top/metal_icon.png");
			break;
		default:
			break;
		}
		
		icon.setAnchorPoint(0, 0);
		addChild(icon);
		
		name.setPosition(93, 23);
		name.setAnchorPoint(0.5f, 0);
		addChild(name);
		fg.setAnchorPoint(0, 0);
		fg.setPosition(54, 10);
		addChild(fg);
		
		hp = CCLabel.makeLabel(" ",  CSContext.getNumberFontPath(), 20);
		hp.setPosition(180 + 147, 23);
		hp.setAnchorPoint(0.5f, 0);
		addChild(hp);
		
		if (hit != null) {
			hit.setAnchorPoint(0, 0);
			hit.setPosition(54, 10);
			addChild(hit);
			hit.setOpacity(0);
		}
	}
	
	public void setHp(float now, float max) {
		// With a zero maximum only the text changes, so the fill crop and the hit flash are
		// skipped.
		if(max == 0){
			hp.setString("max");
		}else{
			if(now >= max){
				hp.setString("max");
			}else{
				hp.setString((int) now + "/"+ (int) max);
			}
			// Crops the fill to the health fraction of 330 units, so 40 of 80 keeps 165 units of
			// width.
			CGRect rect = CGRect.make(0, 0, 330 * (now/max), 9);
			fg.setTextureRect(rect);
			if (kind<2) {
				hitCount++;
				setVisible(true);
				hit.runAction(CCSequence.actions(CCFadeIn.action(0.1f), CCFadeOut.action(0.1f)));
				this.runAction(CCSequence.actions(CCDelayTime.action(2), CCCallFunc.action(this, "animFinish")));
			}
			
		}
	}
	
	public void animFinish() {
		// Only the last pending callback brings the count to zero, so overlapping hits keep the
		// gauge shown until two seconds after the most recent one.
		hitCount--;
		if (hitCount == 0) {
			setVisible(false);
		}
	}
	
}
