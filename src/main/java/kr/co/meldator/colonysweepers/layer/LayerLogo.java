/*
 * Shows an opening logo on a white-cleared screen and then switches to MainScene; it can also
 * build a title screen with a blinking touch prompt and four glowing planets. The constructor
 * starts the logo's timed fade sequence, and the sequence's last step calls nextPage by name to
 * replace the running scene. startLogo stacks the title sprites onto this same layer and sets
 * canNext, the one flag shared between setup and touch handling. ccTouchesEnded reads canNext, so
 * a touch only leaves the screen after startLogo or animationFinish has run.
 */
package kr.co.meldator.colonysweepers.layer;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;
import kr.co.meldator.colonysweepers.layer.w1.common.CSFadeInPlanet;
import kr.co.meldator.colonysweepers.layer.w1.common.CSFadeOutPlanet;
import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;
import kr.co.meldator.colonysweepers.scene.MainScene;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

/**
 * 오프닝 로고..
 * 
 */
public class LayerLogo extends CCLayer {

	CCMenuItemImage titleImage;
	CCMenu titleMenu;
	/**
	 * Starts false, so touches during the logo fade do nothing; startLogo and animationFinish set
	 * it, and ccTouchesEnded checks it.
	 */
	boolean canNext = false;

	public LayerLogo() {
		this.setPosition(0, 0);
		this.setAnchorPoint(0, 0);
		// Children are placed in unscaled layer units; this scale, with position and anchor at
		// zero, maps them to the screen from the bottom-left corner.
		this.setScale(CSContext.scale);

		// Touch input must be enabled for ccTouchesEnded to be called.
		this.setIsTouchEnabled(true);
		this.setIsKeyEnabled(true);

		// 로고를 추가
		CCSprite logo = CCSprite.sprite("w0/meldator_logo.png");
		logo.setAnchorPoint(0.5f, 0.5f);
		logo.setPosition(640, 360);
		// Starting fully transparent lets the following CCFadeIn bring the logo up from nothing.
		logo.setOpacity(0);
		this.addChild(logo, 1);
		// 페이드 인/아웃 후 다음 화면으로 이동.
		CCSequence actionOut = CCSequence.actions(CCFadeIn.action(0.5f),
				CCDelayTime.action(2), CCFadeOut.action(0.5f),
				CCDelayTime.action(0.05f),
				CCCallFunc.action(this, "nextPage"));
		// The logo fades in for 0.5 s, holds 2 s, fades out over 0.5 s and waits 0.05 s, so
		// nextPage runs about 3.05 s after construction; CCCallFunc finds nextPage by its name, so
		// renaming that method breaks the transition.
		logo.runAction(actionOut);
		// Runs alongside the fade sequence, a slow 2.5% zoom that ends during the 2 s hold.
		logo.runAction(CCScaleTo.action(2, 1.025f));
	}

	@Override
	public void draw(GL10 gl) {
		// Sets the GL clear colour to opaque white before the children are drawn.
		gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		super.draw(gl);
	}

	/**
	 * Target of the CCCallFunc at the end of the logo sequence; it builds a fresh MainScene and
	 * swaps it in.
	 */
	public void nextPage() {
		CCDirector.sharedDirector().replaceScene(new MainScene());
	}

	/**
	 * 로고 시작..
	 */
	public void startLogo() {
		canNext = true;
		// 뒷 배경을 추가.
		CCSprite bg_space = CCSprite.sprite("w2/map/background/platform.jpg");
		bg_space.setAnchorPoint(0, 0);
		// Added at the default z-order 0, so every later sprite, at z 7 to 10, draws above it.
		addChild(bg_space);

		// 타이틀을 추가함.
		CCSprite spr_title = CCSprite.sprite("w0/title/title.png");
		spr_title.setAnchorPoint(0.0f, 0.0f);
		spr_title.setPosition(230, 216);
		addChild(spr_title, 10);

		// 터치 시작을 추가함.
		CCSprite spr_tochStart = CCSprite.sprite("w0/title/touch.png");
		spr_tochStart.setAnchorPoint(0, 0);
		spr_tochStart.setPosition(391, 90);
		addChild(spr_tochStart, 10);
		// Zero-length fades toggle the prompt instantly, so it blinks: hidden for 0.5 s, shown for
		// 0.5 s, repeating every second.
		spr_tochStart.runAction(CCRepeatForever.action(CCSequence.actions(
				CCFadeOut.action(0), CCDelayTime.action(0.5f),
				CCFadeIn.action(0), CCDelayTime.action(0.5f))));
		// 카피 라이트 추가.
		CCSprite spr_copyLight = CCSprite.sprite("w0/title/copyright.png");
		spr_copyLight.setAnchorPoint(0, 0);
		spr_copyLight.setPosition(375, 12);
		addChild(spr_copyLight, 10);

		// 플렛폼.
		CCSprite planet = CCSprite.sprite(CSImageLoader.getPlanetImage(
				CS_MAP_TILE_SET.PLATFORM, 0).get(0), "platform");
		// Each planet sprite uses image 0 of its tile set's list and its glow uses image 1; the
		// platform sits at z 9, the twilight planet at 8, and the meadow and desert planets at 7,
		// so a higher z draws over a lower one.
		planet.setAnchorPoint(0.5f, 0.5f);
		planet.setPosition(307, 300);
		planet.setScale(2.09f);
		addChild(planet, 9);
		// 플렛폼 라이트.
		CCSprite light_platform = CCSprite.sprite(
				CSImageLoader.getPlanetImage(CS_MAP_TILE_SET.PLATFORM, 0).get(
						1), "platformBg");
		light_platform.setAnchorPoint(0, 0);
		light_platform.setPosition(0, 0);
		// z -1 puts the glow behind its parent planet; at position and anchor zero it lines up
		// with the planet's bottom-left corner and scales with it.
		planet.addChild(light_platform, -1);
		// 빛무리 애니메이션.
		CCAction star_animation = CCRepeatForever.action(
				CCSequence.actions(CSFadeOutPlanet.action(1),
						CSFadeInPlanet.action(1)));
		// Fades the glow out and back in, 1 s each, forever.
		light_platform.runAction(star_animation);

		// 일몰행성을 추가함.
		CCSprite twilightPlanet = CCSprite.sprite(CSImageLoader
				.getPlanetImage(CS_MAP_TILE_SET.TWILIGHT, 0).get(0), "twilight");
		twilightPlanet.setAnchorPoint(0.5f, 0.5f);
		twilightPlanet.setPosition(969, 413);
		twilightPlanet.setScale(1.18f);
		addChild(twilightPlanet, 8);

		// 일몰행성 라이트를 추가.
		CCSprite light_twilight = CCSprite.sprite(CSImageLoader
				.getPlanetImage(CS_MAP_TILE_SET.TWILIGHT, 0).get(1),
				"twilightBg");
		light_twilight.setAnchorPoint(0, 0);
		light_twilight.setPosition(0, 0);
		twilightPlanet.addChild(light_twilight, -1);
		// 빛무리 애니메이션.
		CCAction star_animation2 = CCRepeatForever.action(CCSequence.actions(
				CSFadeOutPlanet.action(1), CSFadeInPlanet.action(1)));
		light_twilight.runAction(star_animation2);

		// 일몰행성 안쪽 원 추가.
		CCSprite circle_in = CCSprite.sprite("w1/map/ui/planet/in.png");
		circle_in.setAnchorPoint(0.5f, 0.5f);
		// Half the parent's content size, so the ring is centred on the planet in the parent's own
		// unscaled coordinates.
		circle_in.setPosition(twilightPlanet.getContentSizeRef().width / 2,
				twilightPlanet.getContentSizeRef().height / 2);
		twilightPlanet.addChild(circle_in);
		// 일몰행성 안쪽 원 애니메이션.
		CCAction circle_in_animation = CCRepeatForever.action(CCRotateBy
				.action(1, 30));
		// 30 degrees per second, so one full turn takes 12 s.
		circle_in.runAction(circle_in_animation);

		// 일몰행성 중간 원 추가.
		CCSprite circle_middle = CCSprite.sprite("w1/map/ui/planet/middle.png");
		circle_middle.setAnchorPoint(0.5f, 0.5f);
		circle_middle.setPosition(twilightPlanet.getContentSizeRef().width / 2,
				twilightPlanet.getContentSizeRef().height / 2);
		twilightPlanet.addChild(circle_middle);
		// 일몰행성 중간 원 애니메이션.
		CCAction circle_middle_animation = CCRepeatForever.action(CCSequence
				.actions(CCScaleTo.action(1, 1.1f), CCScaleTo.action(1, 1f)));
		// Pulses to 110% and back to 100% over 2 s; the outer ring below does the same up to 120%.
		circle_middle.runAction(circle_middle_animation);

		// 일몰행성 바깥 원 추가.
		CCSprite circle_out = CCSprite.sprite("w1/map/ui/planet/out.png");
		circle_out.setAnchorPoint(0.5f, 0.5f);
		circle_out.setPosition(twilightPlanet.getContentSizeRef().width / 2,
				twilightPlanet.getContentSizeRef().height / 2);
		twilightPlanet.addChild(circle_out);
		// 일몰행성 바깥 원 애니메이션.
		CCAction circle_out_animation = CCRepeatForever.action(CCSequence
				.actions(CCScaleTo.action(1, 1.2f), CCScaleTo.action(1, 1f)));
		circle_out.runAction(circle_out_animation);

		// 초원행성을 추가함.
		CCSprite meadowPlanet = CCSprite.sprite(CSImageLoader.getPlanetImage(
				CS_MAP_TILE_SET.GRASSFIELD, 0).get(0), "grassfield");
		meadowPlanet.setAnchorPoint(0.5f, 0.5f);
		meadowPlanet.setPosition(522, 534);
		meadowPlanet.setScale(0.85f);
		// 224 of 255 opacity, about 88%; the desert planet below uses 153, about 60%, and a
		// smaller scale.
		meadowPlanet.setOpacity(224);
		addChild(meadowPlanet, 7);

		// 초원행성 라이트를 추가.
		CCSprite light_meadow = CCSprite
				.sprite(CSImageLoader
						.getPlanetImage(CS_MAP_TILE_SET.GRASSFIELD, 0).get(1),
						"grassfieldBg");
		light_meadow.setAnchorPoint(0, 0);
		light_meadow.setPosition(0, 0);
		meadowPlanet.addChild(light_meadow, -1);
		// 빛무리 애니메이션.
		CCAction star_animation3 = CCRepeatForever.action(CCSequence.actions(
				CSFadeOutPlanet.action(1), CSFadeInPlanet.action(1)));
		light_meadow.runAction(star_animation3);

		// 사막행성을 추가함.
		CCSprite desertPlanet = CCSprite.sprite(CSImageLoader.getPlanetImage(
				CS_MAP_TILE_SET.DESERT, 0).get(0), "desert");
		desertPlanet.setAnchorPoint(0.5f, 0.5f);
		desertPlanet.setPosition(770, 604);
		desertPlanet.setScale(0.55f);
		desertPlanet.setOpacity(153);
		addChild(desertPlanet, 7);

		// 사막행성 라이트를 추가.
		CCSprite light_desert = CCSprite
				.sprite(CSImageLoader.getPlanetImage(CS_MAP_TILE_SET.DESERT, 0)
						.get(1), "desertBg");
		light_desert.setAnchorPoint(0, 0);
		light_desert.setPosition(0, 0);
		desertPlanet.addChild(light_desert, -1);
		// 빛무리 애니메이션.
		CCAction star_animation4 = CCRepeatForever.action(CCSequence.actions(
				CSFadeOutPlanet.action(1), CSFadeInPlanet.action(1)));
		light_desert.runAction(star_animation4);

	}

	public void visibleLogo() {

	}

	public void animationLight() {

	}

	/**
	 * 로고 애니메이션 종료...
	 */
	public void animationFinish() {
		canNext = true;
	}

	public void finishLogo() {

	}

	/**
	 * 로고 터치...
	 */
	public void touchLogo(Object sendor) {
		// 다음으로 이동...
		CCDirector.sharedDirector().replaceScene(new MainScene());
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Ignored until canNext is set; after that, each finished touch creates a new MainScene
		// and replaces the current scene.
		if (canNext) {
			CCDirector.sharedDirector().replaceScene(new MainScene());
		}
		// Returns true whether or not the scene changed, reporting the touch as handled.
		return true;
	}

}
