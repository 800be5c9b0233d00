/*
 * Builds a ship-selection page: three tab buttons with ship sprites sit around a stats panel, and
 * the panel shows the selected ship's armor HP and buff percentages. The constructor takes the
 * first three ships from CSObjectManager, lays out the row and calls setData(0). shipClick
 * rearranges the row around the chosen tab and calls setData again. doNextOut finishes by invoking
 * moveToSpace on the parent layer by name, so the parent must define that method.
 */
package kr.co.meldator.colonysweepers.layer.w0;


import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OShip;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW0LShip extends CCLayer{

	int selectedShip;
	CCMenuItemImage[] btns;
	CCSprite bg;
	CCNode standard;
	CCNode node;
	CSW2OShip[] data;
	CCSprite[] images;
	float width;
	CCLabel lHp,lCapacity,lMovement;
	
	CCLabel[] lInfo;
	
	CCMenu menu;
	
	CCLayer parent;
	
	public CSW0LShip(CCLayer layer){
		
		this.parent = layer;
		
		// All content hangs under node, which starts one screen width to the right, so the page
		// stays off-screen until doNextIn moves it to x 0.
		node = CCNode.node();
		node.setPosition(CSContext.winWidth,0);
		addChild(node);
		
		standard = CCNode.node();
		node.addChild(standard);
		
		bg = CCSprite.sprite("w0/ship/ship_bg.png");
		bg.setPosition(-40, 0);
		bg.setAnchorPoint(0,1);
		standard.addChild(bg);
		
		btns = new CCMenuItemImage[3];
		for(int i=0;i<btns.length;i++){
			btns[i] = CCMenuItemImage.item("w0/ship/ship_btn_off.png",
					"w0/ship/ship_btn_on.png",this,"shipClick");
			btns[i].setAnchorPoint(0,1);
			btns[i].setTag(i);
			// This spacing is provisional: buttons 1 and 2 are placed again below once the panel
			// width is known. The tag i is what shipClick switches on.
			btns[i].setPosition(btns[i].getContentSizeRef().width*i, -50);
		}
		CCMenu menu = CCMenu.menu(btns);
		menu.setPosition(0,0);
		standard.addChild(menu);		
		
		Iterator<CSW2OShip> iterator = CSObjectManager.getInsetance().getShipIterator();
		int i = 0;
		// Fills at most three slots, but the image loop below reads every slot, so it relies on
		// the iterator yielding at least three ships.
		data = new CSW2OShip[3];
		while(iterator.hasNext() && i!=3) data[i++] = iterator.next();
		
		images = new CCSprite[3];
		for(i=0;i<3;i++){
			
			images[i] = CCSprite.sprite(data[i].getGameImage().get(0), data[i].getName());
			images[i].setAnchorPoint(-1.2f, 3);
			standard.addChild(images[i]);
		}
		
		// The row holds the panel plus two buttons; with 100-wide buttons and a 500-wide panel
		// this is 700, so standard starts 350 left of screen centre, at 90% of screen height.
		width = btns[0].getContentSizeRef().width*2.0f+bg.getContentSizeRef().width;
		standard.setPosition(CSContext.winWidth/2.0f-width/2.0f, CSContext.winHeight*9.0f/10.0f);
		
		// Layout for selection 0: button 0 at x 0, the panel from x -40, and buttons 1 and 2 after
		// the panel.
		for(i=1;i<3;i++)
			btns[i].setPosition(btns[i].getContentSizeRef().width*(i-1)+bg.getContentSizeRef().width, -50);
		
		for(i=0;i<3;i++)
			images[i].setPosition(btns[i].getPositionRef());
		
		
		lHp = CCLabel.makeLabel("HP: ",CSContext.getMainFontPath(),25);
		lHp.setAnchorPoint(0,0);
		lHp.setPosition(275,315);
		bg.addChild(lHp);
		
		lCapacity = CCLabel.makeLabel("HP: ",CSContext.getMainFontPath(),25);
		lCapacity.setAnchorPoint(0,0);
		lCapacity.setPosition(275,275);
		bg.addChild(lCapacity);
		
		lMovement = CCLabel.makeLabel("HP: ",CSContext.getMainFontPath(),25);
		lMovement.setAnchorPoint(0,0);
		lMovement.setPosition(275,235);
		bg.addChild(lMovement);
		
		lInfo = new CCLabel[8];
		for(i=0;i<lInfo.length;i++){
			lInfo[i] = CCLabel.makeLabel(" ",CSContext.getMainFontPath(),25);
			lInfo[i].setAnchorPoint(0,0);
			lInfo[i].setPosition(275,195-i*40);
			bg.addChild(lInfo[i]);
		}
		
		selectedShip = 0;
		setData(0);
	}
	public void shipClick(Object sendor){
		
		// Puts the panel right after the selected button, with earlier buttons stacked from x 0
		// and later ones after the panel. With 100-wide buttons and a 500-wide panel, tag 1 gives
		// button 1 at 100, the panel at 60 and button 2 at 600. Each sprite is then moved back
		// onto its button.
		switch(((CCMenuItemImage) sendor).getTag()){
			case 0:
				for(int i=1;i<3;i++){
					btns[i].setPosition(btns[i].getContentSizeRef().width*(i-1)+bg.getContentSizeRef().width, -50);
					images[i].setPosition(btns[i].getPositionRef());
				}
				break;
			case 1:
				btns[1].setPosition(btns[0].getContentSizeRef().width, -50);
				images[1].setPosition(btns[1].getPositionRef());
				btns[2].setPosition(btns[0].getContentSizeRef().width+ bg.getContentSizeRef().width, -50);
				images[2].setPosition(btns[2].getPositionRef());
				break;
			case 2:
				for(int i=1;i<3;i++){
					btns[i].setPosition(btns[i].getContentSizeRef().width * i, -50);
					images[i].setPosition(btns[i].getPositionRef());
				}
				break;
		}
		
		bg.setPosition(btns[((CCMenuItemImage) sendor).getTag()].getPositionRef().x - 40,0);
		
		setData(((CCMenuItemImage) sendor).getTag());
		
	}

	public void setData(int i){
	
		selectedShip = i;
		lHp.setString("HP:"+data[i].getArmor().maxHP);
		
		// clear lines left over from the previously selected ship
		for(int k=0;k<lInfo.length;k++)
			lInfo[k].setString(" ");
		
		// Rows fill densely: j starts at -1 and advances only for a buff that differs from its
		// neutral value. This leaves no gaps, and the seven checks fit in the eight labels.
		int j = -1;
		
		if(data[i].ocBuff.damageIncreaseRate != 1){
			j++;
			// Rates are neutral at 1 and shown as their excess in whole percent, truncated by the
			// int cast; a rate of 1.25 shows 25.
			lInfo[j].setString("공격력 "+(int)((data[i].ocBuff.damageIncreaseRate-1)*100)+" % 증가");
		}if(data[i].ocBuff.hpIncreaseRate != 1){
			j++;
			lInfo[j].setString("체력 "+(int)((data[i].ocBuff.hpIncreaseRate-1)*100)+" % 증가");
		}if(data[i].ocBuff.armorIncreaseRate != 1){
			j++;
			lInfo[j].setString("방어력 "+(int)((data[i].ocBuff.armorIncreaseRate-1)*100)+" % 증가");
		}if(data[i].ocBuff.attackDelayIncreaseRate != 1){
			j++;
			lInfo[j].setString("공격속도 "+(int)((data[i].ocBuff.attackDelayIncreaseRate-1)*100)+" % 증가");
		}if(data[i].ocBuff.targetRangeIncreaseRate != 1){
			j++;
			lInfo[j].setString("공격범위 "+(int)((data[i].ocBuff.targetRangeIncreaseRate-1)*100)+" % 증가");
		}if(data[i].ocBuff.criticalIncreaseRate != 0){
			j++;
			// Critical is neutral at 0 rather than 1, so its value is scaled by 100 directly; 0.25
			// shows 25.
			lInfo[j].setString("크리티컬 "+(int)(data[i].ocBuff.criticalIncreaseRate*100)+" % 증가");
		}if(data[i].ocBuff.growthAccelerationRate != 1){
			j++;
			lInfo[j].setString("성장속도 "+(int)((data[i].ocBuff.growthAccelerationRate-1)*100)+" % 증가");
		}
	}


	public void doShipClickAnimation(){
		CCMoveTo eff = CCMoveTo.action(0.3f, CGPoint.ccp(0, 0));
		node.runAction(eff);
	}
	
	public void doNextIn(){
		CCMoveTo eff = CCMoveTo.action(0.3f, CGPoint.ccp(0, 0));
		node.runAction(eff);
	}
	
	public void doNextOut(){
		// Moves the page one screen width to the left, and moveToSpace runs only after that move
		// has finished.
		CCMoveTo eff = CCMoveTo.action(0.3f, CGPoint.ccp(-CSContext.winWidth, 0));
		CCSequence seq = CCSequence.actions(eff, 
				CCCallFunc.action(parent, "moveToSpace"));
		node.runAction(seq);
	}
	
}
