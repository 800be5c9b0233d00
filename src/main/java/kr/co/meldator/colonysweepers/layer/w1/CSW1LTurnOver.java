/*
 * Builds a turn summary panel: a gray sprite and a background that carries a confirm button and a
 * column of text labels. turnOver writes the new turn's figures into the labels, and the confirm
 * button hides the whole panel. The overridden setVisible keeps the button's touch handling in
 * step with visibility.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSW1LTurnOver extends CCNode{

	private CCLabel lUserOwnPlanets;
	private CCLabel lTotalPopulation;
	private CCLabel lTotalMaterial;
	private CCLabel lGoldIncrease;
	private CCLabel lResearchIncrease;
	private CCLabel lEvents;
	private CCMenu menuGray;
	private CCMenu menu;
	
	public CSW1LTurnOver(CCLayer layer){
		CCSprite gray = CCSprite.sprite("w1/turnover/gray.png");
		addChild(gray);
		
		CCSprite bg = CCSprite.sprite("w1/turnover/bg.png");
		addChild(bg);
		
		CCMenuItemImage btn = CCMenuItemImage.item("w1/turnover/btn_off.png","w1/turnover/btn_on.png",this,"btnConfirm");
		btn.setPosition(240,14);
		btn.setAnchorPoint(0,0);
		menu = CCMenu.menu(btn);
		menu.setPosition(0,0);
		bg.addChild(menu);
		
		// Labels start as a single space until turnOver fills them. All are left-aligned at x =
		// 63, with y falling from 370.
		lUserOwnPlanets = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 30);
		lUserOwnPlanets.setPosition(63,370);
		lUserOwnPlanets.setAnchorPoint(0,0);
		bg.addChild(lUserOwnPlanets);
		
		lTotalPopulation = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 30);
		lTotalPopulation.setPosition(63,340);
		lTotalPopulation.setAnchorPoint(0,0);
		bg.addChild(lTotalPopulation);
		

		lTotalMaterial = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 30);
		lTotalMaterial.setPosition(63,310);
		lTotalMaterial.setAnchorPoint(0,0);
		bg.addChild(lTotalMaterial);

		lGoldIncrease = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 30);
		lGoldIncrease.setPosition(63,255);
		lGoldIncrease.setAnchorPoint(0,0);
		bg.addChild(lGoldIncrease);

		lResearchIncrease = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 30);
		lResearchIncrease.setPosition(63,225);
		lResearchIncrease.setAnchorPoint(0,0);
		bg.addChild(lResearchIncrease);

		lEvents = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 30);
		lEvents.setPosition(63,210);
		lEvents.setAnchorPoint(0,0);
		bg.addChild(lEvents);
		
	}
	
	/**
	 * Numbers are joined into the Korean label text with Java's default conversion, so floats
	 * always show a decimal part: a totalPopulation of 12f prints as 12.0 and a researchIncrease
	 * of 2.5f as 2.5.
	 */
	public void turnOver(int planets, float totalPopulation, float totalMaterial, int goldIncrease, float researchIncrease, ArrayList<String> events){
		lUserOwnPlanets.setString("소유 행성 "+planets+" 개");
		lTotalPopulation.setString("총 인구 "+totalPopulation+" 개");
		lTotalMaterial.setString("총 물자 "+totalMaterial+" 개");
		lGoldIncrease.setString("지원금 "+goldIncrease+" 골드");
		lResearchIncrease.setString("타워 연구 "+researchIncrease+" % 진행");

	}
	
	/**
	 * Goes through the overridden setVisible, so hiding the panel also switches off the confirm
	 * menu's touch handling.
	 */
	public void btnConfirm(Object sendor){
		setVisible(false);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		menu.setIsTouchEnabled(b);
	}
	
}
