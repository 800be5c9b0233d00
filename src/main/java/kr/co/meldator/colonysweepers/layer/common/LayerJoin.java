/*
 * Shows a sign-up panel over the parent layer, in which a native Android EditText collects a
 * nickname, the network layer checks it, and only a name that passed the check can be sent to
 * join. Tapping the input box calls onClickInput, which enables the field, opens the keyboard and
 * clears isChecking. The editor action then reads the text, shows a loading overlay and calls
 * checkNickname, and its callbacks update the label, cursor, tip and sign-up button. A successful
 * check stores id, which onClickSignIn sends with joinListener. Cocos2d nodes are changed on the
 * GL thread and the EditText on the UI thread, and removeSelf also detaches the EditText from the
 * root layout.
 */
package kr.co.meldator.colonysweepers.layer.common;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerCommon;
import kr.co.meldator.colonysweepers.layer.LayerTip;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.interfaces.BCNetCheckNicknameListener;
import kr.co.meldator.net.interfaces.BCNetJoinListener;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LayerJoin extends CCLayer {

	// TEXT
	private String id;
	/**
	 * The native field that actually receives keystrokes; its text reaches the scene only after a
	 * submission, through the csnameI label.
	 */
	private EditText input;
	
	// ETC
	private LayerTip tip;
	/**
	 * Built on the first non-empty submission with parent as the builder argument, then reused
	 * with show and hide.
	 */
	private LayerCommonLoading loading;
	private BCNetJoinListener joinListener;
	
	// VALUE
	private boolean isChecking;
	
	public LayerJoin(final CCLayer parent, BCNetJoinListener _joinListener, String FBNAME) {

		this.setIsTouchEnabled(true);
		
		this.joinListener = _joinListener;
		/*
		 * 그레이
		 */
		CCSprite blackBg = CCSprite.sprite("w/gray.png");
		// The scale factors equal the window width and height, and with the bottom-left anchor at
		// the origin the sprite stretches from the screen corner by those factors.
		blackBg.setScaleX(CSContext.winWidth);
		blackBg.setScaleY(CSContext.winHeight);
		blackBg.setAnchorPoint(0, 0);
		blackBg.setPosition(0, 0);
		this.addChild(blackBg);
		
		/*
		 * 백그라운드
		 */
		CCSprite bg = CCSprite.sprite("update/join/join_bg.png");
		bg.setAnchorPoint(0, 1);
		// A top-left anchor at the window's top edge hangs the panel down from the top of the
		// screen, 187 units in from the left; every child below is positioned in the panel's own
		// coordinates.
		bg.setPosition(187, CSContext.winHeight);
		this.addChild(bg);
		
		/*
		 * 회원가입 버튼
		 */
		final CCMenuItemImage signIn = CCMenuItemImage.item("update/join/signup_button_on.png", "update/join/signup_button_touch.png", "update/join/signup_button_disable.png", this, "onClickSignIn");
		// The button starts disabled and is enabled only in onCheckNicknameComplete, so
		// onClickSignIn, found by name through the selector, runs only after id holds a name that
		// passed the check.
		signIn.setAnchorPoint(0, 1);
		signIn.setIsEnabled(false);
		CCMenu mSignIn = CCMenu.menu(signIn);
		mSignIn.setAnchorPoint(0, 1);
		mSignIn.setPosition(75, 145);
		bg.addChild(mSignIn);
		
		/*
		 * 닫기 버튼
		 */
		CCMenuItemImage close = CCMenuItemImage.item("w/inapp/close_off.png", "w/inapp/close_on.png", parent, "onClickCloseJoin");
		// The selector is looked up by name on parent, so the parent layer must declare a public
		// onClickCloseJoin(Object) method; this layer does not close itself here.
		close.setAnchorPoint(0, 1);
		CCMenu mClose = CCMenu.menu(close);
		mClose.setAnchorPoint(0, 1);
		mClose.setPosition(593, 145);
		bg.addChild(mClose);
		
		/*
		 * CSNUMBER
		 */
		CCLabel csnum = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(502), CSContext.getMainFontPath(), 30);
		csnum.setAnchorPoint(0.5f, 1);
		csnum.setPosition(430, 463);
		csnum.setColor(ccColor3B.ccc3(225, 205, 118));
		bg.addChild(csnum);
		
		/*
		 * 넘버
		 */
		CCLabel csnumR = CCLabel.makeLabel(FBNAME, CSContext.getMainFontPath(), 30);
		csnumR.setAnchorPoint(0.5f, 1);
		csnumR.setPosition(676, 463);
		csnumR.setColor(ccColor3B.ccc3(225, 205, 118));
		bg.addChild(csnumR);
		
		/*
		 * CSNAME
		 */
		CCLabel csname = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(503), CSContext.getMainFontPath(), 30);
		csname.setAnchorPoint(0.5f, 1);
		csname.setPosition(430, 394);
		csname.setColor(ccColor3B.ccc3(225, 205, 118));
		bg.addChild(csname);
		
		/*
		 * CSNAME INPUT BG
		 */
		CCMenuItemImage iInput = CCMenuItemImage.item("update/join/text_bg.png", "update/join/text_touch.png", this, "onClickInput");
		// Tapping the text box background calls onClickInput, which is what enables the EditText
		// and opens the keyboard.
		iInput.setAnchorPoint(0.5f, 0.5f);
		CCMenu mInput = CCMenu.menu(iInput);
		mInput.setAnchorPoint(0.5f, 0.5f);
		mInput.setPosition(676, 374);
		bg.addChild(mInput);
		
		/*
		 * CSNAME INPUT CURSOR
		 */
		final CCSprite sInput = CCSprite.sprite("update/join/text_cursor.png");
		sInput.setAnchorPoint(0.5f, 0.5f);
		sInput.setPosition(676, 374);
		bg.addChild(sInput);
		// One cycle lasts 1.2 s: fade out in 0.1 s, stay hidden 0.4 s, fade in over 0.1 s, stay
		// visible 0.6 s. The cursor is hidden while a checked name is displayed and shown again
		// when the field is reset.
		CCAction blink = CCRepeatForever.action(
				CCSequence.actions(
						CCFadeOut.action(0.1f),
						CCDelayTime.action(0.4f),
						CCFadeIn.action(0.1f),
						CCDelayTime.action(0.6f)
						));
		sInput.runAction(blink);
		
		/*
		 * CSNAME INPUT
		 */
		final CCLabel csnameI = CCLabel.makeLabel(" ", CGSize.make(300, 60), CCLabel.TextAlignment.CENTER, CSContext.getMainFontPath(), 30);
		// Starts as a single space, and every reset writes a single space back rather than an
		// empty string; text is centered in a 300 by 60 box over the input background.
		csnameI.setAnchorPoint(0.5f, 0.5f);
		csnameI.setPosition(676, 374);
		csnameI.setColor(ccColor3B.ccc3(176, 176, 176));
		bg.addChild(csnameI);
		
		/*
		 * 설명문
		 */
		CCLabel description = CCLabel.makeLabel(
				CSObjectManager.getInsetance().getScript(505),
				CGSize.make(701, 92), CCLabel.TextAlignment.LEFT,
				CSContext.getMainFontPath(), 30);
		description.setAnchorPoint(0, 1);
		description.setPosition(100, 262);
		description.setColor(ccColor3B.ccc3(176, 176, 176));
		bg.addChild(description);
		
		/*
		 * TIP
		 */
		final CCNode nodeTip = CCNode.node();
		// nodeTip is a fixed holder so tips can be swapped: every update removes the current tip,
		// nulls the field and adds a new one, keeping at most one tip under it. Script 513 is the
		// default tip that empty input and unknown errors restore.
		tip = new LayerTip(CSObjectManager.getInsetance().getScript(513));
		nodeTip.addChild(tip);
		nodeTip.setPosition(676, 314);
		bg.addChild(nodeTip);
		
		
		/*
		 * EDITTEXT
		 */
		input = new EditText(CSContext.getActivity());
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setMaxEms(16);
		input.setMaxLines(1);
		input.setEnabled(false);
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				
				// Only the first editor action after each onClickInput gets through; the flag is
				// not cleared in this handler, so later actions are ignored until the input box is
				// tapped again.
				if(!isChecking) {
					
					isChecking = true;
					// Read here, on the UI thread that owns the field, before the GL thread runs.
					final String name = input.getText().toString();
					// An empty submission makes no network call and restores the default state:
					// blank label, visible cursor, default tip and a disabled sign-up button.
					if(name.length() == 0) {
						runOnGLThread(new Runnable() {
						@Override
						public void run() {
						
						csnameI.setString(" ");
						
						sInput.setVisible(true);
						
						if(tip != null) {
							tip.removeSelf();
							tip = null;
						}
						tip = new LayerTip(CSObjectManager.getInsetance().getScript(513));
						nodeTip.addChild(tip);
						
						signIn.setIsEnabled(false);
						}
						});
					} else {
						// Queued before checkNickname is called, so the show runs on the GL thread
						// ahead of any hide queued by a result callback.
						runOnGLThread(new Runnable() {
						@Override
						public void run() {
						if(loading == null)
							loading = new LayerCommonLoading.Builder(parent).show();
						else
							loading.show();
						}
						});
						
						try {
							BCNet.getInstance().checkNickname(new BCNetCheckNicknameListener() {
								
								@Override
								public void onCheckNicknameError(final BCNET_CHECK_NICKNAME_ERROR error) {
									// Error callbacks move to the GL thread before touching nodes;
									// name is the copy captured on the UI thread.
									runOnGLThread(new Runnable() {
									@Override
									public void run() {
									if(loading != null)
										loading.hide();
									
									// Length, character and duplicate errors show the rejected
									// name in red with a matching tip from scripts 514 to 517 and
									// hide the cursor; UNKNOWN_ERROR instead clears the field,
									// restores the default tip and opens a popup with script 512.
									switch(error) {
									case DUPLICATE:
										csnameI.setColor(ccColor3B.ccc3(176, 0, 0));
										csnameI.setString(name);
										
										sInput.setVisible(false);
										
										if(tip != null) {
											tip.removeSelf();
											tip = null;
										}
										tip = new LayerTip(CSObjectManager.getInsetance().getScript(516));
										nodeTip.addChild(tip);
										
										break;
									case INVALID_CHARACTER:
										csnameI.setColor(ccColor3B.ccc3(176, 0, 0));
										csnameI.setString(name);
										
										sInput.setVisible(false);
										
										if(tip != null) {
											tip.removeSelf();
											tip = null;
										}
										tip = new LayerTip(CSObjectManager.getInsetance().getScript(515));
										nodeTip.addChild(tip);
										
										signIn.setIsEnabled(false);
										break;
									case OVER_LENGTH:
										csnameI.setColor(ccColor3B.ccc3(176, 0, 0));
										csnameI.setString(name);
										
										sInput.setVisible(false);
										
										if(tip != null) {
											tip.removeSelf();
											tip = null;
										}
										tip = new LayerTip(CSObjectManager.getInsetance().getScript(514));
										nodeTip.addChild(tip);
										
										signIn.setIsEnabled(false);
										break;
									case UNDER_LENGTH:
										csnameI.setColor(ccColor3B.ccc3(176, 0, 0));
										csnameI.setString(name);
										
										sInput.setVisible(false);
										
										if(tip != null) {
											tip.removeSelf();
											tip = null;
										}
										tip = new LayerTip(CSObjectManager.getInsetance().getScript(517));
										nodeTip.addChild(tip);

										signIn.setIsEnabled(false);
										break;
									case UNKNOWN_ERROR:
										csnameI.setString(" ");
										
										sInput.setVisible(true);
										
										if(tip != null) {
											tip.removeSelf();
											tip = null;
										}
										tip = new LayerTip(CSObjectManager.getInsetance().getScript(513));
										nodeTip.addChild(tip);
										// Alert
										LayerCommon.initPopup(LayerJoin.this, CSObjectManager.getInsetance().getScript(512));
										
										signIn.setIsEnabled(false);
										break;
									}
									
									// Runs after every case, so each error path, DUPLICATE
									// included, ends with the sign-up button disabled.
									signIn.setIsEnabled(false);
									}
									});
								}
								
								@Override
								public void onCheckNicknameComplete() {
									runOnGLThread(new Runnable() {
									@Override
									public void run() {
									if(loading != null)
										loading.hide();
									
									// Success restores the normal gray, undoing any red left by an
									// earlier failed check.
									csnameI.setColor(ccColor3B.ccc3(176, 176, 176));
									csnameI.setString(name);
									
									sInput.setVisible(false);
									
									if(tip != null) {
										tip.removeSelf();
										tip = null;
									}
									
									signIn.setIsEnabled(true);
									
									// The label now holds name, so id becomes the name that passed
									// the check, and onClickSignIn sends that value.
									id = csnameI.getString();
									}
									});
								}
							}, name);
						} catch (BCNetNoActivityExeption e) {
							e.printStackTrace();
						}
					}
				}
				
				// Returning false reports the action as not consumed, so the framework's default
				// handling for it still runs.
				return false;
			}
		});
		
		
		// Android views must be changed on the UI thread, so the EditText is attached to the
		// activity's root layout by a posted runnable.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CSContext.getActivity().getRootLayout().addView(input);
			}
		});
	}

	@Override
	public void removeSelf() {
		super.removeSelf();
		
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				CSContext.getActivity().getRootLayout().removeView(input);
			}
		});
	}
	
	/**
	 * Sends the last name confirmed by onCheckNicknameComplete; if the request cannot start, the
	 * exception is only printed.
	 */
	public void onClickSignIn(Object sendor) {
		try {
			BCNet.getInstance().join(joinListener, id, null);
		} catch (BCNetNoActivityExeption e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the UI thread because it touches the EditText and the input method manager; clearing
	 * isChecking re-arms the editor action handler for one more submission.
	 */
	public void onClickInput(Object sendor) {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				isChecking = false;
				
				input.requestFocus();
				input.setEnabled(true);
				
				InputMethodManager imm= (InputMethodManager)CSContext.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED asks for the keyboard to open and stay open until it is explicitly
				// hidden.
				imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
			}
		});
	}
	
	/**
	 * Closes the popup through LayerCommon, with the public Object-parameter shape that the menu
	 * selectors here use.
	 */
	public void closePopup(Object sendor) {
		LayerCommon.closePopup();
	}
	
	// Scene nodes are changed only on the GL thread that renders them.
	private static void runOnGLThread(Runnable r) {
		// queueEvent runs each runnable on the renderer thread in the order it was queued.
		CCDirector.sharedDirector().getOpenGLView().queueEvent(r);
	}
}
