/*
 * Builds a planet information panel from a background sprite, two scaled icons, value labels and
 * fixed captions, all laid out once in the constructor at offsets from the panel's top-left
 * corner. setInfo takes a planet model, and setVisibleAndTouch shows or hides the panel.
 */
package kr.co.meldator.colonysweepers.layer.w1.map;

import kr.co.meldator.colonysweepers.model.CSW1MPlanet;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSUiPlanet extends CCNode{

	CCLabel name;
	CCLabel info;
	CCLabel population;
	CCLabel material;
	CCLabel populationPrice;
	CCLabel materialPrice;
	CCSprite sprite;
	float x,y;
	
	CCSprite build;
	CCSprite warp;
	
	public CSUiPlanet(CCLayer parent){
		sprite=CCSprite.sprite("w1/map/ui/planet/bg.png");
		// An anchor x of 1.2 places the background so its left edge lies 1.2 widths left of this
		// node's origin and its bottom sits on the origin.
		sprite.setAnchorPoint(1.2f, 0);
		addChild(sprite);
		
		// x and y mark the background's top-left corner in node space; with a background 600 wide
		// and 400 tall, x is -720 and y is 400, and each child below is placed at x plus a
		// rightward offset and y minus a downward offset.
		x=-sprite.getContentSizeRef().width*1.2f;
		y=sprite.getContentSizeRef().height*1.0f;
		
		warp=CCSprite.sprite("w1/bottom/warp.png");
		warp.setPosition(x+511, y-3);
		warp.setScale(.75f);
		// With the anchor at its top-left, scaling to 0.75 keeps that corner fixed and shrinks the
		// icon toward the right and down.
		warp.setAnchorPoint(0,1);
		addChild(warp);
		
		build=CCSprite.sprite("w1/bottom/build.png");
		build.setPosition(x+566, y-3);
		build.setScale(.75f);
		build.setAnchorPoint(0,1);
		addChild(build);

		name=CCLabel.makeLabel("이오", "DroidSans", 32);
		name.setAnchorPoint(.5f, 1);
		name.setPosition(x+224, y-20);
		addChild(name);
		
		info=CCLabel.makeLabel("내용", "DroidSans", 14);
		info.setAnchorPoint(0,1);
		info.setPosition(x+40, y-216);
		addChild(info);
		
		population=CCLabel.makeLabel("인구", "DroidSans", 16);
		// The right-aligned anchor keeps the population and material values flush against x+493
		// whatever their text width.
		population.setAnchorPoint(1,1);
		population.setPosition(x+493, y-104);
		addChild(population);
		
		material=CCLabel.makeLabel("내용", "DroidSans", 16);
		material.setAnchorPoint(1, 1);
		material.setPosition(x+493, y-164);
		addChild(material);
		
		// The price values are centred at x+136 and x+280, to the right of the P.Price and M.Price
		// captions at x+66 and x+210 on the same row.
		populationPrice=CCLabel.makeLabel("내용", "DroidSans", 15);
		populationPrice.setAnchorPoint(.5f, 1);
		populationPrice.setPosition(x+136, y-370);
		addChild(populationPrice);
		
		materialPrice=CCLabel.makeLabel("내용", "DroidSans", 15);
		materialPrice.setAnchorPoint(.5f, 1);
		materialPrice.setPosition(x+280, y-370);
		addChild(materialPrice);
		
		// The caption labels below never change after creation, so one local variable is reused
		// for each.
		CCLabel temp=CCLabel.makeLabel("행성 정보", "DroidSans", 17);
		temp.setAnchorPoint(0, 1);
		temp.setPosition(x+40, y-192);
		addChild(temp);
		
		temp=CCLabel.makeLabel("Population", "DroidSans", 17);
		temp.setAnchorPoint(.5f, 1);
		temp.setPosition(x+82, y-296);
		addChild(temp);
		
		temp=CCLabel.makeLabel("Materials", "DroidSans", 17);
		temp.setAnchorPoint(.5f, 1);
		temp.setPosition(x+82, y-330);
		addChild(temp);
		
		temp=CCLabel.makeLabel("P.Price", "DroidSans", 15);
		temp.setAnchorPoint(.5f, 1);
		temp.setPosition(x+66, y-370);
		addChild(temp);
		
		temp=CCLabel.makeLabel("M.Price", "DroidSans", 15);
		temp.setAnchorPoint(.5f, 1);
		temp.setPosition(x+210, y-370);
		addChild(temp);
	}
	
	public void setInfo(CSW1MPlanet planet){
		planet.staticData.getName();//이름
		planet.staticData.getInfo();//설명
	}
	
	public void setVisibleAndTouch(boolean isEnable){
		setVisible(isEnable);
	}
	
	public void setTouch(boolean isEnable){
		
	}
	
}
