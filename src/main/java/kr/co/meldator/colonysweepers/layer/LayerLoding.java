/*
 * Builds a loading-screen layer chosen by planet ID. IDs 0 and 2 get a research screen whose text
 * loops through three frames. Every other ID gets a default screen with a background, a spinning
 * circle, loading text and two tilted cards. Both cards show the frame and illustration of one
 * randomly chosen tower. Key presses are consumed. Child positions are design coordinates, and
 * CSContext.scale scales the whole layer.
 */
package kr.co.meldator.colonysweepers.layer;

import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OTower;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class LayerLoding extends CCLayer
{
	public LayerLoding(int planetID)
	{
		// Together with ccKeyDown returning true, this makes the layer report every key press as
		// handled while it is shown.
		setIsKeyEnabled(true);

		setPosition(0, 0);
		setAnchorPoint(0, 0);
		setScale(CSContext.scale);
		
		switch (planetID)
		{
		case 0:
		case 2:
			_printResearchLoading();
			break;
		default:
			_printDefaultLoading();
			break;
		}
	}

	public void draw(GL10 gl)
	{
	}

	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event)
	{
		return true;
	}

	/**
	 * 기본 로딩화면을 출력한다
	 */
	private void _printDefaultLoading()
	{
		// 배경 이미지
		CCSprite s = CCSprite.sprite("w/loading/bg.jpg");

		s.setAnchorPoint(0, 0);

		addChild(s);

		// 로딩서클
		CCSprite circle = CCSprite.sprite("w/loading/circle.png");
		circle.setPosition(408, 360);
		circle.setAnchorPoint(0.5f, 0.5f);
		addChild(circle);
		// -1800 degrees over 10 seconds is five full turns at 180 degrees per second. The action
		// is not repeated, so the circle stops after 10 seconds.
		CCRotateBy rotate = CCRotateBy.action(10, -1800f);
		circle.runAction(rotate);

		// 로딩문자 이미지
		CCSprite text = CCSprite.sprite("w/loading/loading.png");
		text.setPosition(50, 335);
		text.setAnchorPoint(0, 0);
		addChild(text);
		
		// One tower is fetched once and used for both cards, so both show the same grade and
		// illustration.
		CSW2OTower data = CSObjectManager.getInsetance().getRandomTower();
		
		// 카드
		CCNode node3 = CCNode.node();
		node3.setPosition(717, 178);
		addChild(node3);	
		// The first card leans +15 degrees and the second -15, around their node origins at
		// (717,178) and (629,64).
		node3.setRotation(15);
		CCSprite front;
		// The default branch gives any grade outside the five listed the normal frame.
		switch(data.grade)
		{
		case LEGEND :
			front = CCSprite
			.sprite("w/card/bg_images/legend_big.png");
			break;
		case UNIQUE :
			front = CCSprite
			.sprite("w/card/bg_images/unique_big.png");
			break; 
		case ELITE :
			front = CCSprite
			.sprite("w/card/bg_images/elite_big.png");
			break;
		case RARE :
			front = CCSprite
			.sprite("w/card/bg_images/rare_big.png");
			break;
		case NORMAL :
			front = CCSprite
			.sprite("w/card/bg_images/normal_big.png");
			break;
		default :
			front = CCSprite
			.sprite("w/card/bg_images/normal_big.png");
			break;
		}
		
		front.setAnchorPoint(0, 0);
		front.setPosition(0, 0);
		node3.addChild(front, 1);
		
		// The illustration file is named by the tower id. It is added at z -1 so it draws beneath
		// its frame sprite.
		CCSprite ilust = CCSprite.sprite("illust/" + data.id + ".jpg");
		ilust.setAnchorPoint(0, 0);
		ilust.setPosition(26, 82);
		front.addChild(ilust, -1);

		CCNode node4 = CCNode.node();
		node4.setPosition(629,64);
		addChild(node4);
		node4.setRotation(-15);
		// This repeats the first card's frame choice for the second node; only position, rotation
		// and the number overlay differ.
		switch(data.grade)
		{
		case LEGEND :
			front = CCSprite
			.sprite("w/card/bg_images/legend_big.png");
			break;
		case UNIQUE :
			front = CCSprite
			.sprite("w/card/bg_images/unique_big.png");
			break; 
		case ELITE :
			front = CCSprite
			.sprite("w/card/bg_images/elite_big.png");
			break;
		case RARE :
			front = CCSprite
			.sprite("w/card/bg_images/rare_big.png");
			break;
		case NORMAL :
			front = CCSprite
			.sprite("w/card/bg_images/normal_big.png");
			break;
		default :
			front = CCSprite
			.sprite("w/card/bg_images/normal_big.png");
			break;
		}
		
		front.setAnchorPoint(0, 0);
		front.setPosition(0, 0);
		node4.addChild(front, 1);	
		
		ilust = CCSprite.sprite("illust/" + data.id + ".jpg");
		ilust.setAnchorPoint(0, 0);
		ilust.setPosition(26, 82);
		front.addChild(ilust, -1);
		
		// The number image is added only to the second card's frame, because front now refers to
		// it.
		CCSprite temp = CCSprite.sprite("w/card/big/num_1.png");
		front.addChild(temp);
		temp.setAnchorPoint(0, 0);
		temp.setPosition(43, 441);
	}

	/**
	 * 리서치로딩화면을 출력한다
	 */
	private void _printResearchLoading()
	{
		// 배경 이미지
		CCSprite sprite = CCSprite.sprite("w/loading/loading_research_bg.jpg");
		sprite.setPosition(0, 0);
		sprite.setAnchorPoint(0, 0);
		addChild(sprite);

		// 로딩 문자
		CCSprite temp = CCSprite.sprite("w/loading/loading_research_0.png");
		temp.setAnchorPoint(0, 0);
		temp.setPosition(521, 91);
		addChild(temp);

		// 에니메이션
		CCAnimation animation = CCAnimation.animation("loadingResearch");
		// The loop adds frames loading_research_0 to _2, and the static sprite above already shows
		// frame 0.
		for (int i = 0; i < 3; i++)
		{
			animation.addFrame("w/loading/loading_research_" + i + ".png");
		}
		// The three frames share 0.5 seconds, about 0.17 seconds each. The false argument leaves
		// the last frame showing at the end of each pass, and the action then loops forever.
		CCAnimate action = CCAnimate.action(0.5f, animation, false);
		temp.runAction(CCRepeatForever.action(action));

	}
}
