/*
 * Builds one ranking row on a background sprite: a profile picture slot, rank badge, shortened
 * friend name, game name, centered rank digits and a grouped score, each at a fixed offset. The
 * row is also the profile picture listener. While it waits, a placeholder spins, and when the
 * bitmap arrives it replaces the placeholder and fades in. The rank number is drawn from per-digit
 * images, or as a gray label when the rank is not positive.
 */
package kr.co.meldator.colonysweepers.layer.common;

import android.graphics.Bitmap;

import java.text.DecimalFormat;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.net.CS_USER_RANK;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.net.interfaces.BCNetProfilePictureListener;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LayerRanking extends CCSprite implements BCNetProfilePictureListener {

	public static final short PICTURE_WIDTH = 78;
	public static final short PICTURE_HEIGHT = 98;
	
	// ----------------------------------
	private CCSprite picture;
	private CCSprite rank;
	private CCLabel fbname;
	private CCLabel csname;
	private RankingText ranking;
	private CCLabel score;
	
	private CCSprite bg;
	
	public LayerRanking(CS_USER_RANK rank, String fbname, String csname, int ranking, int score) {
		super("update/global_ranking/ranking_on.png");
		this.picture = CCSprite.sprite("update/global_ranking/picture_loading.png");
		this.rank = rank.createSprite();
		
		// Names longer than 20 characters keep the first 20 and gain "...", so a 25-character name
		// becomes 23 characters; shorter names pass unchanged.
		if(fbname.length() > 20) {
			StringBuffer sbuf = new StringBuffer(fbname.substring(0, 20));
			sbuf.append("...");
			fbname = sbuf.toString();
		}
		
		this.fbname = CCLabel.makeLabel(fbname, CSContext.getMainFontPath(), 22);
		this.csname = CCLabel.makeLabel(csname, CSContext.getMainFontPath(), 30);
		this.ranking = new RankingText(ranking);
		
		// Groups digits in threes with the locale's separator, e.g. 1234567 becomes 1,234,567 in
		// an English locale.
		DecimalFormat f = new DecimalFormat("###,###");
		this.score = CCLabel.makeLabel(f.format(score), CSContext.getMainFontPath(), 24);
		
		_setSprites();
	}
	
	private void _setSprites() {
		// picture
		picture.setAnchorPoint(0.5f, 0.5f);
		picture.setPosition(47, 57);
		this.addChild(picture);
		// Rotates 270 degrees counterclockwise each second, without end, until
		// onReceivePictureComplete removes this sprite.
		picture.runAction(CCRepeatForever.action(CCRotateBy.action(1f, -270)));
		
		// rank
		rank.setScale(0.4f);
		rank.setAnchorPoint(0, 0);
		rank.setPosition(99, 13);
		this.addChild(rank);
		
		// facebook name
		fbname.setColor(ccColor3B.ccc3(255, 205, 123));
		fbname.setAnchorPoint(0, 0);
		fbname.setPosition(98, 73);
		this.addChild(fbname);
		
		// colony sweepers name
		csname.setAnchorPoint(0, 0);
		csname.setPosition(150, 18);
		this.addChild(csname);
		
		// rankingtext
		ranking.setPosition(559, 85);
		this.addChild(ranking);
		
		// score
		score.setAnchorPoint(0.5f, 0);
		score.setPosition(559, 25);
		this.addChild(score);
	}
	
	// -------------------------------------- Protocol BCNetProfilePictureListener
	
	@Override
	public void onReceivePictureComplete(String fbid, Bitmap picture) {
		// Removing the placeholder also drops its endless rotation; the bitmap sprite takes the
		// same center, so it fades in exactly where the placeholder was.
		this.picture.removeSelf();
		this.picture = CCSprite.sprite(picture, fbid);
		this.picture.setAnchorPoint(0.5f, 0.5f);
		this.picture.setPosition(47, 57);
		this.addChild(this.picture);
		
		this.picture.runAction(CCFadeIn.action(0.33f));
	}

	/**
	 * Nothing changes on error, so the placeholder keeps spinning.
	 */
	@Override
	public void onReceivePictureError(BCNET_PROFILE_PICTURE_ERROR error) {
		
	}

	// --------------------------------------------------------------------
	
	private class RankingText extends CCNode {

		RankingText(int rankNumber) {
			if(rankNumber > 0) {
				String sRanking = String.valueOf(rankNumber);

				CCSprite sNum = CCSprite.sprite("update/global_ranking/0.png");
				// Every digit is spaced by the width of the 0 image, so the layout expects all
				// digit images to share that width.
				CGSize typeSize = sNum.getContentSizeRef();

				// Example: rank 42 with 20-unit digits gives startX = -20 and places digits at -20
				// and 0 with left anchors, so the pair spans -20 to 20 around the node's origin.
				float startX = -(int)(sRanking.length() * typeSize.width / 2f);

				for(int i=0;i<sRanking.length();i++) {
					// Each character of the rank string selects the image file named after that
					// digit.
					CCSprite num = CCSprite.sprite("update/global_ranking/" + sRanking.charAt(i) + ".png");
					num.setAnchorPoint(0, 0.5f);
					num.setPosition(i * typeSize.width  + startX, 0);
					this.addChild(num);
				}
			} else {
				// A zero or negative rank shows script 577 in gray, centered where the digits
				// would be.
				CCLabel noRanking = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(577), CSContext.getMainFontPath(), 24);
				noRanking.setColor(ccColor3B.ccGRAY);
				noRanking.setAnchorPoint(0.5f, 0.5f);
				this.addChild(noRanking);
			}
		}
	}

}
