/*
 * Draws a five-axis pentagon chart for one card's stats, covering physical, wave, slow, poison and
 * heat, over an attack or defense background. `data` holds, for each axis, three points indexed by
 * NOW, MIN and MAX, each as an X/Y pair. `set` moves each NOW point between that axis's MIN and
 * MAX. `draw` then hands the whole table to the shared drawing routine each frame. Until `set` is
 * called, NOW equals MIN, so the shape is at its smallest.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CardDetailPentagon extends CCNode {
	CCLabel value;
	private static final int X=0;
	private static final int Y=1;
	private static final int PHYS=0;
	private static final int WAVE=1;
	private static final int SLOW=2;
	private static final int POISON=3;
	private static final int HEAT=4;
	private static final int NOW=0;
	private static final int MAX=2;
	private static final int MIN=1;
	/**
	 * The first index is the axis, the second selects NOW, MIN or MAX, and the third selects X or
	 * Y.
	 */
	private float[][][] data={
		{
			{108,134},
			{108,134},
			{108,187}
		},
		{
			{137,112},
			{137,112},
			{190,126}
		},
		{
			{126,77},
			{126,77},
			{159,30}
		},
		{
			{89,77},
			{89,77},
			{56,30}
		},
		{
			{77,112},
			{77,112},
			{25,127}
		}
		};
	CCSprite bg;
	boolean isAttack;
	public CardDetailPentagon(boolean isAttack) {
		if(isAttack) bg = CCSprite.sprite("w1/info/card/attack_bg.png");
		else bg = CCSprite.sprite("w1/info/card/defense_bg.png");
		bg.setAnchorPoint(0, 0);
		addChild(bg,-1);
		this.isAttack=isAttack;
	}
	 
	public void set(float total, float physPer,float wavePer, float slowPer, float poisonPer, float heatPer){
		// Removes the previous total label so that repeated calls do not stack labels.
		if(value != null){
			value.removeSelf();
			value = null;
		}
		// The cast truncates the total, so 12.9 shows as "12".
		value = CCLabel.makeLabel(Integer.toString((int) total), CSContext.getNumberFontPath(), 18);
		value.setAnchorPoint(0.5f, 0);
		value.setPosition(108, 95);
		addChild(value);
		
		// The order must match the axis constants PHYS through HEAT, since `per[i]` drives axis
		// `i`.
		float[] per={physPer,wavePer,slowPer,poisonPer,heatPer};
		// Sets NOW to MIN plus the MIN-to-MAX span, scaled by per. For example, PHYS Y at
		// 0.5 becomes 134 + (187 - 134) * 0.5 = 160.5.
		for (int i = 0; i < 5; i++) 
			for (int j = 0; j < 2; j++) 
				data[i][NOW][j]=data[i][MIN][j]+(data[i][MAX][j]-data[i][MIN][j])*per[i];
	}
	
	
	
	@Override
	public void draw(GL10 gl) {
		ExtendsCCDrawingPrimitives.csDrawCardDetailPentagon(gl,isAttack,data);
	}
}
