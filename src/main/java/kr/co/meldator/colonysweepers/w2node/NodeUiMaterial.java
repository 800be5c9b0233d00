/*
 * A material bar with two filled widths, available and remaining, plus a readout of three
 * four-digit numbers: available, remaining and maximum. Each digit is a cell of the shared sprite
 * sheet. The constructor adds the bar images and the sheet, then initNum creates the separators
 * and digit sprites once. mSetData later points those same sprites at new cells and sets both
 * widths, which draw passes to the bar drawing call.
 */
package kr.co.meldator.colonysweepers.w2node;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

public class NodeUiMaterial extends CCNode {
	
	private static final int sizeWidth = 16;
	private static final int sizeHeight = 21;
	private static final int marginX = 11; 
	/**
	 * x of the maximum's units digit; the other digits step left by marginX.
	 */
	private static final int lastX = 272; 
	private static final int pointY = 13; 
	
	
	
	/**
	 * Both widths are pixels out of 230, set by mSetData.
	 */
	private float availMaterial = 0;
	private float remainMaterial = 0;
	
	CCSpriteSheet numSheet ;
	private CCSprite[] availNum;
	private CCSprite[] remainNum;
	private CCSprite[] maxNum;
	
	public NodeUiMaterial(CCSpriteSheet sheet) {
		super();
		
		CCSprite bar_energy_bg = CCSprite.sprite("ui/battle_menu/bar_population_bg.png");
		bar_energy_bg.setAnchorPoint(0, 0);
		bar_energy_bg.setPosition(-13,-13);
		addChild(bar_energy_bg, -1);
		
		CCSprite bar_energy = CCSprite.sprite("ui/battle_menu/bar_material.png");
		bar_energy.setAnchorPoint(0, 0);
		addChild(bar_energy);
		
		numSheet = sheet;
		addChild(numSheet);
		
		// Builds the digit sprites that mSetData later updates; they must exist before the first
		// mSetData call.
		initNum(0, 0, 0);
		
	}

	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.csDrawBarMaterial(gl, availMaterial, remainMaterial);
	}
	
	/**
	 * @param avail = 사용가능량
	 * @param remain = 남은량
	 * @param max = 최대량 
	 */
	public void initNum(int avail, int remain, int max) {
		availNum = new CCSprite[4];
		remainNum = new CCSprite[4];
		maxNum = new CCSprite[4];
	
		
		// Two copies of sheet cell 10 sit between the three numbers, at x 173 and 228.
		CCSprite dash2 = CCSprite.sprite(numSheet, CGRect.make(10 * sizeWidth, 0, sizeWidth, sizeHeight));
		dash2.setAnchorPoint(0,0);
		dash2.setPosition((  228 ),  (  pointY ) );
		numSheet.addChild(dash2);
		
		dash2 = CCSprite.sprite(numSheet, CGRect.make(10 * sizeWidth, 0, sizeWidth, sizeHeight));
		dash2.setAnchorPoint(0,0);
		dash2.setPosition((  173 ),  (  pointY ) );
		numSheet.addChild(dash2);
		
		for (int i = 0; i<4; i++) {
			// Digit i is avail / 10^i % 10, placed right to left from x 162; avail 57 gives 7, 5,
			// 0, 0 at x 162, 151, 140 and 129.
			availNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( avail / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			availNum[i].setAnchorPoint(0,0);
			availNum[i].setPosition((  ( 162 - ( i * marginX ) ) ),  (  pointY ) );
			numSheet.addChild(availNum[i]);
			
			// Remaining digits run leftward from x 217, and maximum digits from x 272.
			remainNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( remain / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			remainNum[i].setAnchorPoint(0,0);
			remainNum[i].setPosition((  ( 217 - ( i * marginX ) ) ),  (  pointY ) );
			numSheet.addChild(remainNum[i]);
			
			maxNum[i] = CCSprite.sprite(numSheet, CGRect.make( ( max / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			maxNum[i].setAnchorPoint(0,0);
			maxNum[i].setPosition((  ( lastX - ( i * marginX ) ) ),  (  pointY ) );
			numSheet.addChild(maxNum[i]);
		}
	}
	
	public void mSetData(float avail, float remain, float max) {
	
		// Example: avail 30, remain 90 and max 120 give widths 57.5 and 172.5.
		availMaterial = 230 * avail / max;  // 영역Width = 230
		remainMaterial = 230 * remain / max; // 영역Width = 230
		
		for (int i = 0; i<4; i++) {
			// Each float is cut to int first, and only the lowest four digits show, so 12345 reads
			// 2345.
			availNum[i].setTextureRect(CGRect.make( ( (int)avail / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			remainNum[i].setTextureRect(CGRect.make( ( (int)remain / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
			maxNum[i].setTextureRect(CGRect.make( ( (int)max / (int)Math.pow(10,i) % 10 ) * sizeWidth, 0, sizeWidth, sizeHeight));
		}
		
	}
	
	
	
}
