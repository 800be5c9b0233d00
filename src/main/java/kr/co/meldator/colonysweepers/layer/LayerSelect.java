/*
 * Layer holding material, gold, population and total labels, a sprite array, an info window and
 * matching float values.
 */
package kr.co.meldator.colonysweepers.layer;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class LayerSelect extends CCLayer {
	CCLabel label_material;
	CCLabel label_gold;
	CCLabel label_population;
	CCLabel label_total;
	CCSprite[] test;
	CCSprite info_window;

	float nowMeterial;
	float nowGold;
	float nowPop;
	float nowTotal;
}
