/*
 * A status bar with a filled width and a readout of three numbers, built from digit cells of a
 * shared sprite sheet: a current value, a change with a sign cell, and a maximum. The constructor
 * lays out the bar images and calls initNum once to create the digit sprites. mSetData then points
 * those same sprites at new cells by switching their texture rectangles, and it sets the bar width
 * that draw hands to the bar drawing call. mSetData relies on the arrays that initNum filled.
 */
package kr.co.meldator.colonysweepers.w2node;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

public class NodeUiEnergy extends CCNode {
	
	/**
	 * Each cell in the sheet is 16 by 21 pixels in one row, so cell n starts at x = n * 16.
	 */
	private static final int sizeWidth = 16;
	private static final int sizeHeight = 21;
	/**
	 * Horizontal step between neighbouring digits, smaller than the 16 pixel cell width.
	 */
	private static final int marginX = 11;
	/**
	 * x of the maximum's units digit; its higher digits go leftward from here.
	 */
	private static final int lastX = 290;
	private static final int pointY = 13;
	
	
	private float nowEnergy = 0;
	
	CCSpriteSheet numSheet;
	private CCSprite[] nowNum;
	private CCSprite[] plusNum;
	private CCSprite[] maxNum;
	CCSprite sign;
	
	public NodeUiEnergy(CCSpriteSheet sheet) {
		super();
		
		CCSprite bar_energy_bg = CCSprite.sprite("ui/battle_menu/bar_energy_bg.png");
		bar_energy_bg.setAnchorPoint(0, 0);
		bar_energy_bg.setPosition(-13,-13);
		addChild(bar_energy_bg, -1);
		
		CCSprite bar_energy = CCSprite.sprite("ui/battle_menu/bar_energy.png");
		bar_energy.setAnchorPoint(0, 0);
		addChild(bar_energy);
		
		numSheet = sheet;
		// The digit sprites are added to this sheet rather than to the node, so the sheet draws
		// them as one batch.
		addChild(numSheet);
		
		initNum(0, 0, 0);
	}
	
	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.csDrawBarEnergy(gl, nowEnergy);
	}
	
	/**
	 * @param now = 현재에너지
	 * @param plus = 증가량
	 * @param max = 최대에너지 
	 */
	
	public void initNum(int now, int plus, int max) {
		nowNum = new CCSprite[4];
		plusNum = new CCSprite[3];
		maxNum = new CCSprite[4];
		
		
		CCSprite dash = CCSprite.sprite(numSheet, CGRect.make(11 * sizeWidth, 0, sizeWidth, sizeHeight));
		dash.setAnchorPoint(0,0);
		dash.setPosition( ( 180 ),  (  pointY ) );
		numSheet.addChild(dash);
		
		// Kept in a field because mSetData swaps its cell according to the sign of the change.
		sign = CCSprite.sprite(numSheet, CGRect.make(13 * sizeWidth, 0, sizeWidth, sizeHeight));
		sign.setAnchorPoint(0,0);
		sign.setPosition( ( 191 ),  (  pointY ) );
		numSheet.addChild(sign);
		
		dash = CCSprite.sprite(numSheet, CGRect.make(12 * sizeWidth, 0, sizeWidth, sizeHeight));
		dash.setAnchorPoint(0,0);
		dash.setPosition( ( 235 ),  (  pointY ) );
		numSheet.addChild(dash);
		
		dash = CCSprite.sprite(numSheet, CGRect.make(10 * sizeWidth, 0, sizeWidth, sizeHeight));
		dash.setAnchorPoint(0,0);
		dash.setPosition( ( 246 ),  (  pointY ) );
		numSheet.addChild(dash);
		
		for (int i = 0; i<4; i++) {
			// Digit i of now is now / 10^i % 10, and that digit picks the cell at x = digit * 16.
			// Example: now 1234 and i 2 give 1234 / 100 = 12, 12 % 10 = 2, x = 32. Digits go right
			// to left from x 169, units first, so values above 9999 show only their last four
			// digits.
			nowNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( now / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			nowNum[i].setAnchorPoint(0,0);
			nowNum[i].setPosition(( 169 - ( i * marginX ) ),  (  pointY ) );
			numSheet.addChild(nowNum[i]);
			
			maxNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( max / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			maxNum[i].setAnchorPoint(0,0);
			maxNum[i].setPosition((  lastX - ( i * marginX ) ),  (  pointY ) );
			numSheet.addChild(maxNum[i]);
			
			// The change has only three digit places, at x 224, 213 and 202.
			if(i != 3) {
				plusNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( plus / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
				plusNum[i].setAnchorPoint(0,0);
				plusNum[i].setPosition(( 224 - ( i * marginX ) ),  (  pointY ) );
				numSheet.addChild(plusNum[i]);
			}
		}
		
		
	}
	
	public void mSetData(float now, float plus, float max) {
	
		// Bar width in pixels out of 230; now 50 of max 200 gives 57.5.
		nowEnergy = 230 * now / max; // 영역Width = 230
		if(plus >=0) sign.setTextureRect(CGRect.make( 13 * sizeWidth , 0, sizeWidth, sizeHeight));
		else { 
			sign.setTextureRect(CGRect.make( 14 * sizeWidth, 0, sizeWidth, sizeHeight));
			// The sign cell carries the direction, so the digits show the magnitude: -15 selects
			// cell 14 and digits 0, 1, 5.
			plus = -plus;
		}
		
		for (int i = 0; i<4; i++) {
			// Casting to int drops any fraction before the digits are taken, using the same scheme
			// as initNum.
			nowNum[i].setTextureRect(CGRect.make( ( (int)now / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			maxNum[i].setTextureRect(CGRect.make( ( (int)max / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			if(i != 3) plusNum[i].setTextureRect(CGRect.make( ( (int)plus / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
		}
	}
}
