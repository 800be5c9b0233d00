/*
 * Main menu screen for the game, built entirely in the constructor and then animated in two
 * stages. The title round's fade-in calls doStartAnimation twice: the first call slides in the
 * title and pops in the bottom button bar, and the second slides in the start button. A per-frame
 * schedule spawns short-lived streak sprites under the left and right planet nodes. The STATE
 * field gates every button and the back key, so only one overlay (settings, popup or join) can be
 * open at a time. Pressing start hands control to BCNet, whose login and join callbacks either
 * open overlays or call doFinishAnimation, which slides everything off screen and then replaces
 * the scene.
 */
package kr.co.meldator.colonysweepers.layer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.common.LayerCommonLoading;
import kr.co.meldator.colonysweepers.layer.common.LayerJoin;
import kr.co.meldator.colonysweepers.layer.common.LayerSettings;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;
import kr.co.meldator.colonysweepers.scene.LodingScene;
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSItemAdder;
import kr.co.meldator.colonysweepers.util.CSVector;
import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.interfaces.BCNetJoinListener;
import kr.co.meldator.net.interfaces.BCNetLoginListener;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCBezierTo;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CCBezierConfig;
import org.cocos2d.types.CGPoint;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 메인 메뉴 레이어
 *
 */
public class LayerMain extends CSW1LBase 
					   implements BCNetLoginListener, BCNetJoinListener {
	
	/** 팝업 뜰때마다 방지 기능  */
	private enum STATE {
		NORMAL,		// 기본 상태
		SETTING,	// 셋팅 화면
		POPUP,		// 팝업 상태
		LOGIN,		// 로그인 상태
		JOIN,		// 회원 가입 상태
		DESTROY,	// 도스된 상태
	}
	/**
	 * Button handlers act only in NORMAL, and ccKeyDown picks its action from this value; LOGIN
	 * and DESTROY have no back-key action.
	 */
	private STATE state;
	/**
	 * TITLE_X/TITLE_Y are where the title comes to rest; it starts off screen at x = -width and
	 * travels there along a bezier.
	 */
	private static final int TITLE_X = 50;
	private static final int TITLE_Y = 262;
	private static final int ROUND_X = 337;
	private static final int ROUND_Y = 159;
	
	/** 타이틀 이미지 */
	private CCSprite title;
	/** 타이틀 이미지 */
	private CCSprite titleRound;
	
	/** 시작 버튼 */
	private CSMainButton btnStart;
	boolean isTouchStart;
	/** 시작 화면 애니메이션 횟수  */
	int startAnimationCount;
	
	/** 셋팅 레이어  */
	LayerSettings pnlSetting;
	/** 이펙트 */
	private ArrayList<CSMainEffect> effects;
	/** 메인 화면인지 아닌지 */
	boolean inMain;
	
	/**
	 * Created on the first start press and reused after that, so later presses only show it again.
	 */
	LayerCommonLoading loading;
	
	/** 가입 설정  */
	LayerJoin pnlJoin;
	
	/** 배경 이미지 */
	CCSprite planet_left;
	/** 배경 이미지 */
	CCSprite planet_right;

	/** 왼쪽 부모 노드 */
	CCNode left;
	/** 우측 부모 노드 */
	CCNode right;

	/** 하단 버튼 패널 */
	CCSprite pnlButtons;

	/** face book 버튼 */
	CCMenuItemImage btnFacebook;
	/** face book 충전 아이템 안내 팁  */
	LayerTip tipFacebookEvent;
	/**
	 * Item id passed to getItem when the one-time event reward is granted.
	 */
	private static final int FB_EVENT_ITEM = 74;

	/** 카카오톡 버튼 */
	CCMenuItemImage btnKakao;
	/** 모어 앱 버튼 */
	CCMenuItemImage btnMoreapps;
	/** 셋팅 버튼 */
	CCMenuItemImage btnSetting;
	/** 하단 버튼들 */
	CCMenu menuButtons;
	/** 페이스북 이벤트 가능 여부 */
	boolean FacebookEventEnable;
	
	/**
	 * 메인 메뉴  생성자
	 */
	public LayerMain() {
		LayerCommon.initLayer(this);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		inMain = true;
		this.setPosition(0,0);
		this.setAnchorPoint(0, 0);
		// The whole layer is scaled once here, so every position set below is given in unscaled
		// layout units.
		this.setScale(CSContext.scale);
		this.setIsTouchEnabled(true);
		this.setIsKeyEnabled(true);
		
		CCSprite bg = CCSprite.sprite("w/space_bg.jpg");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0,0);
		addChild(bg); 
		
		CCSprite copylight = CCSprite.sprite("w0/main/copyright.png");
		copylight.setPosition(348,11);
		copylight.setAnchorPoint(0, 0);
		addChild(copylight,20); 
		
		// Planets and effects on each side hang off these two nodes, so doFinishAnimation moves
		// each side as one unit.
		left = CCNode.node();
		right = CCNode.node();
		addChild(left);
		addChild(right);
		
		planet_left = CCSprite.sprite("w0/main/planet_left.png"); 
		planet_left.setPosition(0,0);
		planet_left.setAnchorPoint(0,0);
		left.addChild(planet_left);
		
		planet_right = CCSprite.sprite("w0/main/planet_right.png");
		planet_right.setPosition(CSContext.winWidth,0);
		planet_right.setAnchorPoint(1,0);
		right.addChild(planet_right);
		
		title = CCSprite.sprite("w0/main/title.png");
		title.setAnchorPoint(0, 0);
		title.setPosition(-title.getContentSizeRef().width, TITLE_Y);
		addChild(title,1);
		
		titleRound = CCSprite.sprite("w0/main/title_round.png");
		titleRound.setAnchorPoint(0, 0);
		titleRound.setPosition(ROUND_X, ROUND_Y);
		// Starts invisible because its fade-in is the trigger for the whole intro sequence.
		titleRound.setOpacity(0);
		addChild(titleRound,1);
		
		// 시작 버튼
		CCMenuItemImage start;
		// Both branches wire the button to _onClickStart and differ only in the images;
		// CSMainButton adds itself to this layer.
		try {
			if (BCNet.getInstance().isFirstFacebookLogin()) {
				// 최초 페이스북 로그인 한 경우 
				start = CCMenuItemImage.item("w0/main/login.png", "w0/main/login_touch.png", this, "_onClickStart");
				btnStart = new CSMainButton(this, start);
			}else {
				// 그 외
				start = CCMenuItemImage.item("w0/main/start.png", "w0/main/start_touch.png", this, "_onClickStart");
				btnStart = new CSMainButton(this, start);
			}
		} catch (BCNetNoActivityExeption e) {
			e.printStackTrace();
		}
		
		// 타이틀 등장
		CCFadeIn fade = CCFadeIn.action(1);		
		CCSequence action = CCSequence.actions(fade,CCCallFunc.action(this, "doStartAnimation"));		
		titleRound.runAction(action);
		
		effects = new ArrayList<CSMainEffect>();
		this.schedule("mSchedule");
		
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.logo);
		// The bar, its menu and the tip are built now but added only on the first doStartAnimation
		// pass, so they appear together with the pop animation.
		pnlButtons = CCSprite.sprite("w0/main/pnl_buttons.png");
		pnlButtons.setAnchorPoint(0.5f,0.5f);
		pnlButtons.setPosition(990,129.5f);
		
		btnFacebook = CCMenuItemImage.item("w0/main/btn_face_0.png", "w0/main/btn_face_1.png", this, "_onClickFacebook");
		btnFacebook.setAnchorPoint(0.5f, 0.5f);
		btnFacebook.setPosition(789, 129.5f);
		
		// Facebook 충전 이벤트 툴팁 
		tipFacebookEvent = new LayerTip(CSObjectManager.getInsetance().getScript(479));
		// The tip sits above the button: y = button y + half the button height + half the tip
		// height, minus 20, so they overlap by 20 units.
		tipFacebookEvent.setPosition(btnFacebook.getPosition().x, 
				btnFacebook.getPosition().y + btnFacebook.getContentSize().height/2 + tipFacebookEvent.height/2 - 20);
		
		btnKakao = CCMenuItemImage.item("w0/main/btn_kakao_0.png", "w0/main/btn_kakao_1.png", this, "_onClickKakao");
		btnKakao.setAnchorPoint(0.5f, 0.5f);
		btnKakao.setPosition(924, 129.5f);

		btnMoreapps = CCMenuItemImage.item("w0/main/btn_more_0.png", "w0/main/btn_more_1.png", this, "_onClickMoreApps");
		btnMoreapps.setAnchorPoint(0.5f, 0.5f);
		btnMoreapps.setPosition(1059, 129.5f);
		
		btnSetting = CCMenuItemImage.item("w0/main/btn_set_0.png", "w0/main/btn_set_1.png", this, "_onClickSetting");
		btnSetting.setAnchorPoint(0.5f, 0.5f);
		btnSetting.setPosition(1194, 129.5f);
		
		menuButtons = CCMenu.menu(btnFacebook,btnKakao,btnMoreapps,btnSetting);
		menuButtons.setPosition(0,0);
		
		// Defaults to true, so the event stays available until the first claim stores false under
		// the same key.
		FacebookEventEnable = CSContext.getContext().getSharedPreferences("facebook", 0).getBoolean("facebook", true);
		if (!FacebookEventEnable) {
			tipFacebookEvent.setVisible(false);
		}
		
		// 초기화 완료
		state = STATE.NORMAL;
	}
	
	@Override
	public void draw(GL10 gl) {
		gl.glClearColor(0, 0, 0, 0);		
		super.draw(gl);
	}
	
	/**
	 * 이펙트 생성을 위해 
	 */
	public void mSchedule(float dt) {		
		// About 3% of frames spawn one effect, and 70% of those go left. A left effect uses length
		// 482–582 and angle 270–340 from origin (0, −120). A right effect uses length 264–364 and
		// angle 200–240 from origin (1280, −68). The sprite is rotated by angle + 90.
		if(Math.random() <= 0.03f) {			
			CSVector vector;
			float x,y,angle;
			boolean isLeft = false;
			if(Math.random() < 0.7f) {
				isLeft = true;
				float length = (float) (Math.random() * 100 + 482);
				angle = (float) (270 + Math.random() * 70);				
				vector = new CSVector(length, angle, 0);
				x = vector.x + 0;
				y = vector.y - 120;
			}
			else {
				float length = (float) (Math.random() * 100 + 264);
				angle = (float) (200 + Math.random() * 40);				
				vector = new CSVector(length, angle, 0);
				x = vector.x + 1280;
				y = vector.y - 68;
			}
			CSMainEffect  effect = new CSMainEffect(x, y, angle + 90, isLeft);
			effects.add(effect);
		}
		
		// isEnd also advances each effect's age, so it must be called exactly once per effect per
		// frame. The index advances only when nothing was removed, because a removal shifts the
		// next effect into slot i.
		for(int i=0;i<effects.size();) {			
			if (effects.get(i).isEnd()) {
				effects.remove(effects.get(i));
			}
			else
				i++;
		}
	}
	
	public void doStartAnimation() {
		
		// First call (from the titleRound fade): the counter is bumped before anything else, so
		// the CCCallFunc re-entry inside the spawn takes the else branch and slides in the start
		// button.
		if(startAnimationCount == 0) {
			startAnimationCount++;
			// All points share TITLE_Y, so the path is horizontal. The title moves from −width
			// toward control x values 129 and 180, overshooting to the right before settling back
			// at x = 50.
			CCBezierConfig one_move2 = new CCBezierConfig();
			one_move2.controlPoint_1 = CGPoint.ccp(129,TITLE_Y);
			one_move2.controlPoint_2 = CGPoint.ccp(180,TITLE_Y);
			one_move2.endPosition = CGPoint.ccp(TITLE_X, TITLE_Y);
			CCAction action = CCSpawn.actions(CCBezierTo.action(0.2f, one_move2),CCRotateBy.action(0.6f, 0),
					CCCallFunc.action(this, "doStartAnimation"));
			title.runAction(action);
			
			if(CSContext.isSound())
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.logo);
			
			// Each bar element scales 1.1 → 0.9 → 1.0 over 0.5 s as a pop; each needs its own
			// sequence instance because one action cannot run on two nodes.
			CCSequence action0 = CCSequence.actions(
					CCScaleTo.action(0.2f, 1.1f),
					CCScaleTo.action(0.2f, 0.9f),
					CCScaleTo.action(0.1f, 1.0f)
					);
			pnlButtons.runAction(action0);
			
			CCSequence action1 = CCSequence.actions(
					CCScaleTo.action(0.2f, 1.1f),
					CCScaleTo.action(0.2f, 0.9f),
					CCScaleTo.action(0.1f, 1.0f)
					);
			btnFacebook.runAction(action1);
			
			CCSequence action2 = CCSequence.actions(
					CCScaleTo.action(0.2f, 1.1f),
					CCScaleTo.action(0.2f, 0.9f),
					CCScaleTo.action(0.1f, 1.0f)
					);
			btnKakao.runAction(action2);
			
			CCSequence action3 = CCSequence.actions(
					CCScaleTo.action(0.2f, 1.1f),
					CCScaleTo.action(0.2f, 0.9f),
					CCScaleTo.action(0.1f, 1.0f)
					);
			btnMoreapps.runAction(action3);
			
			CCSequence action4 = CCSequence.actions(
					CCScaleTo.action(0.2f, 1.1f),
					CCScaleTo.action(0.2f, 0.9f),
					CCScaleTo.action(0.1f, 1.0f)
					);
			btnSetting.runAction(action4);
			
			addChild(pnlButtons);
			addChild(menuButtons,1);
			addChild(tipFacebookEvent,1);
		}else {
			btnStart.doStartAnimation();		
		}
	}
	
	/**
	 * Bar elements move right to winWidth plus their own width, and the title and round move left,
	 * all in 0.2 s. The planet nodes take 0.5 s, and only the right node's sequence calls
	 * moveScene, so the scene switches after the slowest move ends.
	 */
	public void doFinishAnimation() {
		CCMoveTo mp = CCMoveTo.action(0.2f, CGPoint.ccp(CSContext.winWidth + pnlButtons.getContentSize().width, pnlButtons.getPosition().y));
		CCMoveTo mf = CCMoveTo.action(0.2f, CGPoint.ccp(CSContext.winWidth + btnFacebook.getContentSize().width, btnFacebook.getPosition().y));
		CCMoveTo mk = CCMoveTo.action(0.2f, CGPoint.ccp(CSContext.winWidth + btnKakao.getContentSize().width, btnKakao.getPosition().y));
		CCMoveTo mm = CCMoveTo.action(0.2f, CGPoint.ccp(CSContext.winWidth + btnMoreapps.getContentSize().width, btnMoreapps.getPosition().y));
		CCMoveTo ms = CCMoveTo.action(0.2f, CGPoint.ccp(CSContext.winWidth + btnSetting.getContentSize().width, btnSetting.getPosition().y));
		CCMoveTo me = CCMoveTo.action(0.2f, CGPoint.ccp(CSContext.winWidth + tipFacebookEvent.width, tipFacebookEvent.getPosition().y));
		pnlButtons.runAction(mp);
		btnFacebook.runAction(mf);
		btnKakao.runAction(mk);
		btnMoreapps.runAction(mm);
		btnSetting.runAction(ms);
		tipFacebookEvent.runAction(me);
		
		CCMoveTo move3 = CCMoveTo.action(0.2f, CGPoint.ccp(-title.getContentSizeRef().width, TITLE_Y));
		title.runAction(move3);
		
		CCMoveTo move4 = CCMoveTo.action(0.2f, CGPoint.ccp(-titleRound.getContentSizeRef().width, ROUND_Y));
		titleRound.runAction(move4);
		
		CCMoveTo move = CCMoveTo.action(0.5f, CGPoint.ccp(- planet_left.getContentSizeRef().width, 0));
		left.runAction(move);
		
		CCMoveTo move2 = CCMoveTo.action(0.5f, CGPoint.ccp(CSContext.winWidth + planet_right.getContentSizeRef().width, 0));
		CCSequence action = CCSequence.actions(move2,
				CCCallFunc.action(this, "moveScene"));
		
		right.runAction(action);
		btnStart.doFinishAnimation();
	}
	
	/**
	 * Back key: NORMAL plays the click sound, sends the task to the back and finishes the
	 * activity. SETTING, POPUP and JOIN close their overlay. Every state returns true, so the key
	 * is always consumed.
	 */
	@Override
	public boolean ccKeyDown(int keyCode, KeyEvent event) {
		switch(state) {
		case NORMAL:
			if(CSContext.isSound())
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
			CCDirector.sharedDirector().getActivity().moveTaskToBack(true);
			CCDirector.sharedDirector().getActivity().finish();
			break;
		case SETTING:
			this.onClickClose(null);
			break;
		case POPUP:
			closePopup(null);
			break;
		case JOIN:
			onClickCloseJoin(null);
			break;
		}
		return true;
	}
	
	public void moveScene() {		
		// Until the GANYMEDE tutorial has appeared, the player goes straight into a loading scene
		// for planet 0's map with index 0; otherwise the universe scene opens.
		if (!CSUserDataManager.getInsetance().isAppearedTutorial(CS_TUTORIAL_TYPE.GANYMEDE)) {
			// 첫 지역 튜토리얼이 나타나지 않았다면 맵 정보화면에서 튜토리얼을 진행 
			CCDirector.sharedDirector().replaceScene(new LodingScene(CSObjectManager.getInsetance().getPlanet(0).mapFilePath,0));
		}else {
			CCDirector.sharedDirector().replaceScene(new UniverseScene());
		}
	}	
	
	/** 셋팅 클릭 */
	public void _onClickSetting(Object sendor) {
		// btnStart is a separate menu, so it is disabled by hand whenever an overlay opens and
		// re-enabled by the matching close method.
		if (state != STATE.NORMAL) {
			return;
		}
		state = STATE.SETTING;
		btnStart.setIsTouchEnabled(false);
		pnlSetting = new LayerSettings(this);
		pnlSetting.setPosition(0, 0);
		addChild(pnlSetting, 30);
	}
	
	/** 페이스북 이벤트 클릭 */
	public void _onClickFacebook(Object sendor) {
		if (state != STATE.NORMAL) {
			return;
		}
		// The page opens on every click; the reward below is granted only once.
		Uri uri = Uri.parse("http://social.example/gamepage");
		CSContext.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
		
		
		// The flag and the preference are cleared before the item is granted; commit writes
		// synchronously. The popup text is script 496 + item name + script 380.
		if (FacebookEventEnable) {
			/** 페이스북 이벤트 가능일 경우 */
			
			// 이벤트 사용 못하게 설정  
			FacebookEventEnable = false;
			SharedPreferences pref = CSContext.getContext().getSharedPreferences("facebook", 0);
			pref.edit().putBoolean("facebook", false).commit();
			
			// 툴팁을 안보이게 설정 
			tipFacebookEvent.setVisible(false);
			
			
			// 지급될 아이템 준비 
			CSOItem item = CSObjectManager.getInsetance().getItem(FB_EVENT_ITEM);
			
			// 아이템 지급 
			CSItemAdder.addItem(item);
			
			
			LayerCommon.initPopupOneButton(this, 
					new StringBuilder().append(CSObjectManager.getInsetance().getScript(496))
					.append(item.getName())
					.append(CSObjectManager.getInsetance().getScript(380)).toString(), 
					item);
		
			// 팝업 
			state = STATE.POPUP;
			// Stays disabled until closePopup returns the state to NORMAL.
			btnStart.setIsTouchEnabled(false);
		}
		
	}
	/** 카카오톡 클릭 */
	public void _onClickKakao(Object sendor) throws PackageManager.NameNotFoundException {
		if (state != STATE.NORMAL) {
			return;
		}
		// If the intent is unavailable, only a log line is written and nothing else happens.
		KakaoLink kakaoLink = KakaoLink.getLink(CCDirector.sharedDirector().getActivity().getApplicationContext());
		if (kakaoLink.isAvailableIntent()) {
			// 마켓 코드별 스토어 링크
			String linkUrl;
			// Codes 1–4 each have their own store link, code 5 passes an empty link, and any other
			// code reuses the code-4 link.
			switch (CSContext.marketCode) {
			case 1:
				linkUrl = "http://link.example/store1";
				break;
			case 2:
				linkUrl = "http://link.example/store2";
				break;
			case 3:
				linkUrl = "http://link.example/store3";
				break;
			case 4:
				linkUrl = "http://link.example/store4";
				break;
			case 5:
				linkUrl = "";
				break;
			default:
				linkUrl = "http://link.example/store4";
				break;
			}
		    // Arguments in order: link, message (script 427, newline, script 428), package name,
		    // version name, script 426 and the encoding. getPackageInfo on the app's own package
		    // is why the method declares NameNotFoundException.
		    kakaoLink.openKakaoLink(CCDirector.sharedDirector().getActivity(), 
		    		linkUrl, 
		    		new StringBuilder().append(CSObjectManager.getInsetance().getScript(427)).append("\n")
		    		.append(CSObjectManager.getInsetance().getScript(428)).toString(), 
		            CCDirector.sharedDirector().getActivity().getApplicationContext().getPackageName(),
		            CCDirector.sharedDirector().getActivity().getPackageManager()
		            .getPackageInfo(CCDirector.sharedDirector().getActivity().getApplicationContext()
		            		.getPackageName(), 0).versionName, CSObjectManager.getInsetance().getScript(426), "UTF-8");
		}else {
			Log.i("TRACE", "불가능");
		}
	
	}
	
	/** 모어앱 클릭 */
	public void _onClickMoreApps(Object sendor) {
		if (state != STATE.NORMAL) {
			return;
		}
		Uri uri = Uri.parse("http://moreapps.example/moreapps/");
		CSContext.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	/**
	 * Required by the base class; nothing on this screen reacts to it.
	 */
	@Override
	public void onCardDetailClosed(CSUDTowerCard cardData) {}

	/**
	 * Reached from the back key in SETTING, and also callable from the settings layer. It needs
	 * pnlSetting to be non-null; the settings layer's own close logic runs before it is detached.
	 */
	public void onClickClose(Object sendor) {
		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		pnlSetting.onClickClose(sendor);
		pnlSetting.removeSelf();
		pnlSetting = null;
		
		state = STATE.NORMAL;
		btnStart.setIsTouchEnabled(true);
	}
	
	/**
	 * Needs pnlJoin to be non-null, which holds only between _join and onJoinComplete or
	 * onJoinError.
	 */
	public void onClickCloseJoin(Object sendor) {
		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		pnlJoin.removeSelf();
		pnlJoin = null;
		
		state = STATE.NORMAL;
		btnStart.setIsTouchEnabled(true);
	}
	
	public void closePopup(Object sendor) {
		LayerCommon.closePopup();
		
		state = STATE.NORMAL;
		btnStart.setIsTouchEnabled(true);
	}
	
	/**
	 * Not guarded by state, because onJoinComplete also calls it to retry login. The loading layer
	 * is ready before BCNet.login runs, so progress callbacks always have somewhere to write.
	 */
	public void _onClickStart(Object sender) {
		//로그인 진행 
		state = STATE.LOGIN;		
		btnStart.setIsTouchEnabled(false);
		if(CSContext.isSound())
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.btn_default);
		
		if (loading == null) {
			loading = new LayerCommonLoading.Builder(this)
			.setMessage(CSObjectManager.getInsetance().getScript(567))
			.show();
		}else {
			loading.show();
		}
		
		try {
			// A false return skips the listener callbacks and leaves the menu at once. A true
			// return leaves the outcome to onLoginComplete, onLoginError or onRequireJoin.
			if (!BCNet.getInstance().login(this)) {
				// 작업 진행중.
				loading.setMessage(CSObjectManager.getInsetance().getScript(573));
				doFinishAnimation();
			}
		} catch (BCNetNoActivityExeption e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 메인 스타트 버튼 
	 */
	public class CSMainButton extends CCMenu {
		/**
		 * The item is anchored top-left, slides from x = winWidth to X = 732 at Y = 560, and
		 * returns to winWidth on finish.
		 */
		private static final int X = 732;
		private static final int Y = 560;
		
		private boolean end;
		
		private CCLayer parent;
		private CCMenuItemImage image;
		
		public CSMainButton(CCLayer parent, CCMenuItemImage image) {
			super(image);
			
			this.parent = parent;
			this.image = image;
			
			image.setAnchorPoint(0, 1);
			image.setPosition(CSContext.winWidth, Y);
			
			this.setAnchorPoint(0, 1);
			this.setPosition(0, 0);
			
			// Adds itself to the owning layer at z 1, so callers need not add it.
			parent.addChild(this,1);
		}
		
		public void doStartAnimation() {
			CCMoveTo action = CCMoveTo.action(0.2f, CGPoint.ccp(X, Y));
			image.runAction(action);
		}
		public void doFinishAnimation(){
			CCMoveTo action = CCMoveTo.action(0.2f, CGPoint.ccp(CSContext.winWidth, Y));
			image.runAction(action);
		}
	}
	
	/**
	 * 이펙트 객체 
	 */
	public class CSMainEffect{
		CCSprite sprite;
		/**
		 * Lifetime counted in isEnd calls, not seconds.
		 */
		int maxLifeTime = 42;
		int nowLifeTime = 0;
		
		/**
		 * Attached under the left or right node so the streak travels with its planet during
		 * doFinishAnimation. Each image has its own anchor.
		 */
		public CSMainEffect(float x, float y, float angle, boolean isLeft) {
			nowLifeTime = 0;
			
			if(Math.random() < 0.5) {
				sprite = CCSprite.sprite("w0/main/main_effect_1.png");
				sprite.setPosition(x, y);
				sprite.setAnchorPoint(0.48850575f,0.22360249f);
			}
			else {
				sprite = CCSprite.sprite("w0/main/main_effect_2.png");
				sprite.setPosition(x, y);
				sprite.setAnchorPoint(0.47413793f,0.21212122f);
			}
			
			sprite.setRotation(angle);
			sprite.setScale(0);
			if(isLeft)
				left.addChild(sprite);
			else
				right.addChild(sprite);
		}
		
		public void remove() {
			sprite.removeFromParentAndCleanup(true);
		}
		
		public boolean isEnd() {
			// Ticks 1–12 grow the scale as n/12 (tick 6 → 0.5). Ticks 13–42 shrink it by
			// ((n−12)/30)/20 and fade opacity by 8 per tick, so at tick 42 the scale is 0.95 and
			// the opacity is 15. The next call detaches the sprite and reports true.
			if (nowLifeTime == maxLifeTime) {
				sprite.removeFromParentAndCleanup(true);
				return true;
			}else {
				nowLifeTime++;
				if (nowLifeTime <= 12) {
					sprite.setScale(nowLifeTime/12.0f);
				}else {
					sprite.setScale(1 - ((nowLifeTime - 12) / 30.0f) / 20);
					sprite.setOpacity(255 - (nowLifeTime - 12) * 8);
				}
				return false;
			}				
		}
	}
	
	/**
	 * This layer is both the join panel's parent and its listener, so onJoinComplete or
	 * onJoinError fires here.
	 */
	private void _join(String FBNAME) {
		state = STATE.JOIN;
		btnStart.setIsTouchEnabled(false);
		
		pnlJoin = new LayerJoin(this, this, FBNAME);		
		pnlJoin.setPosition(0, 0);
		addChild(pnlJoin, 30);
	}
	

	@Override
	public void onLoginComplete(JSONObject me, JSONArray friends, JSONObject metadata) {
		loading.setMessage(CSObjectManager.getInsetance().getScript(573));
		
		CSNet.getInstance().onLogin(me, friends, metadata);		
		CSNet.getInstance().submitLog(CS_USER_EVENT.LOGIN_SUCCESS, CSNet.getInstance().getMeUser().logincnt, 0, 0);
		doFinishAnimation();
	}

	@Override
	public void onLoginError(BCNET_LOGIN_ERROR error) {
		if (loading != null) {
			loading.hide();
		}
		
		state = STATE.POPUP;
		btnStart.setIsTouchEnabled(false);
		
		switch(error) {
		case FACEBOOK_LOGIN_FAILED:
			LayerCommon.initPopup(this, CSObjectManager.getInsetance().getScript(506));
			break;
		case MELDATOR_LOGIN_FAILED:
			LayerCommon.initPopup(this, CSObjectManager.getInsetance().getScript(507));
			break;
		case UNKNOWN_ERROR:
			LayerCommon.initPopup(this, CSObjectManager.getInsetance().getScript(508));
			break;
		}
		
	}

	@Override
	public void onRequireJoin(String FBID, String FBNAME) {
		_join(FBNAME);
		
		if (loading != null) {
			loading.hide();
		}
	}
	
	@Override
	public void onJoinComplete() {
		pnlJoin.removeSelf();
		pnlJoin = null;
		
		// 완료 처리 
		state = STATE.LOGIN;
		_onClickStart(null);
	}

	@Override
	public void onJoinError(BCNET_JOIN_ERROR error) {
		pnlJoin.removeSelf();
		pnlJoin = null;
		
		state = STATE.POPUP;
		LayerCommon.initPopup(this, CSObjectManager.getInsetance().getScript(518));
	}

	@Override
	public void onLoginProgress(BCNET_LOGIN_PROGRESS progress) {
		
		switch (progress) {
		case FACEBOOK_AUTH:
			loading.setMessage(CSObjectManager.getInsetance().getScript(568));
			break;
		case FACEBOOK_USER:
			loading.setMessage(CSObjectManager.getInsetance().getScript(569));
			break;
		case FACEBOOK_FRIEND:
			loading.setMessage(CSObjectManager.getInsetance().getScript(570));
			break;
		case MELDATOR_USER:
			loading.setMessage(CSObjectManager.getInsetance().getScript(572));
			break;
		}
		
	}

	/**
	 * Empty handler; does nothing when invoked.
	 */
	public void onClickNull(Object sendor) {

	}

}
