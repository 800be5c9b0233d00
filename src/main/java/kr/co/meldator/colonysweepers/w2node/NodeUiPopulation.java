/*
 * A population bar with two filled widths and a readout of three three-digit numbers: current,
 * plus and maximum. The digits are cells of the shared sprite sheet. The constructor adds the bar
 * images and the sheet, and initNum creates the separators and digit sprites once. mSetData then
 * swaps those sprites' texture rectangles to new digits and sets both widths, which draw passes to
 * the bar drawing call.
 */
package kr.co.meldator.colonysweepers.w2node;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

public class NodeUiPopulation extends CCNode {
	
	/**
	 * Sheet cells are 16 by 21 in one row, so digit d is read from x = d * 16.
	 */
	private static final int sizeWidth = 16;
	private static final int sizeHeight = 21;
	private static final int marginX = 11; 
	private static final int lastX = 272; 
	private static final int pointY = 13; 
	
	
	/**
	 * Pixel width of the current part, out of 230.
	 */
	private float nowPop = 0;
	/**
	 * Pixel width of the plus part, out of 230.
	 */
	private float availPop = 0;
	
	CCSpriteSheet numSheet;
	private CCSprite[] nowNum;
	private CCSprite[] availNum;
	private CCSprite[] maxNum;
	
	public NodeUiPopulation(CCSpriteSheet sheet) {
		super();
		
		CCSprite bar_energy_bg = CCSprite.sprite("ui/battle_menu/bar_population_bg.png");
		bar_energy_bg.setAnchorPoint(0, 0);
		bar_energy_bg.setPosition(-13,-13);
		addChild(bar_energy_bg, -1);
		
		CCSprite bar_energy = CCSprite.sprite("ui/battle_menu/bar_population.png");
		bar_energy.setAnchorPoint(0, 0);
		addChild(bar_energy);
		
		numSheet = sheet;
		addChild(numSheet);
		
		// Creates the digit sprites that mSetData later updates in place.
		initNum(0, 0, 0);
	}

	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.csDrawBarPopulation(gl, nowPop, availPop);
	}
	
	/**
	 * @param now = 현재값
	 * @param plus = 증가량
	 * @param max = 최대값 
	 */
	public void initNum(int now, int plus, int max) {
		nowNum = new CCSprite[3];
		availNum = new CCSprite[3];
		maxNum = new CCSprite[3];
	
		
		// Two copies of sheet cell 10 separate the numbers, at x 239 and 195.
		CCSprite dash2 = CCSprite.sprite(numSheet, CGRect.make(10 * sizeWidth, 0, sizeWidth, sizeHeight));
		dash2.setAnchorPoint(0,0);
		dash2.setPosition((  239 ),  (  pointY ) );
		numSheet.addChild(dash2);
		
		dash2 = CCSprite.sprite(numSheet, CGRect.make(10 * sizeWidth, 0, sizeWidth, sizeHeight));
		dash2.setAnchorPoint(0,0);
		dash2.setPosition((  195 ),  (  pointY ) );
		numSheet.addChild(dash2);
		
		for (int i = 0; i<3; i++) {
			// Digit i is now / 10^i % 10, laid right to left from x 184; now 42 gives 2, 4, 0 at x
			// 184, 173 and 162.
			nowNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( now / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			nowNum[i].setAnchorPoint(0,0);
			nowNum[i].setPosition((  ( 184 - ( i * marginX ) ) ),  (  pointY ) );
			numSheet.addChild(nowNum[i]);
			
			maxNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( max / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			maxNum[i].setAnchorPoint(0,0);
			maxNum[i].setPosition((  ( lastX - ( i * marginX ) ) ),  (  pointY ) );
			numSheet.addChild(maxNum[i]);
			
			// The middle number shows plus, laid leftward from x 228.
			availNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( plus / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			availNum[i].setAnchorPoint(0,0);
			availNum[i].setPosition(( 228 - ( i * marginX ) ),  (  pointY ) );
			numSheet.addChild(availNum[i]);
		}
	}
	
	public void mSetData(float now, float plus, float max) {
	
		// Example: now 30 of max 120 gives width 57.5.
		nowPop = 230 * now / max; // 영역Width = 230
		availPop = 230 * plus / max;
		for (int i = 0; i<3; i++) {
			// Only three digit places exist, so 1050 reads 050; each float is cut to int first.
			nowNum[i].setTextureRect(CGRect.make( ( (int)now / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			availNum[i].setTextureRect(CGRect.make( ( (int)plus / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			maxNum[i].setTextureRect(CGRect.make( ( (int)max / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
		}
		
	}
	
	
	
}
