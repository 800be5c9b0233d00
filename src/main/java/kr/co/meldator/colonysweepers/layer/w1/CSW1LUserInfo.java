/*
 * Builds a user-info popup as a layer that reads the signed-in player's data from several
 * singletons once, in the constructor, and lays it out over a background panel. Nothing is
 * refreshed after construction, so a new layer must be built to show changed values. A full-screen
 * gray sprite goes first so it sits beneath the panel. The close button sends its tap to the
 * parent layer, not to this one. The private helpers each fetch or format one value, and
 * `_setCardIllust` assembles the big card image from the tower card in slot 0.
 */
package kr.co.meldator.colonysweepers.layer.w1;

import android.graphics.Bitmap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.net.CS_USER_RANK;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW1OPlanet;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.net.BCNet;
import kr.co.meldator.net.exeption.BCNetNoActivityExeption;
import kr.co.meldator.net.exeption.BCNetNotLoginExeption;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

/**
 * The panel sprite `bg` is the parent of every widget except the gray backdrop, so child positions
 * are in the panel's coordinates.
 */
public class CSW1LUserInfo extends CCLayer {
	public CSW1LUserInfo(CCLayer parent) {
		CCSprite blackBg = CCSprite.sprite("w/gray.png");
		// Scaled by the window width and height so the sprite stretches across the whole screen
		// behind the panel.
		blackBg.setScaleX(CSContext.winWidth);
		blackBg.setScaleY(CSContext.winHeight);
		blackBg.setAnchorPoint(0.5f, 0.5f);
		addChild(blackBg);
		
		CCSprite bg = CCSprite.sprite("update/userinfo/user info_bg.png");
		bg.setAnchorPoint(0.5f, 0.5f);
		this.addChild(bg);
		
		// The target is `parent`, so the parent layer must provide an `onClickClose` method to
		// handle the tap.
		CCMenuItemImage close = CCMenuItemImage.item("w/inapp/close_off.png", "w/inapp/close_on.png", parent, "onClickClose");
		close.setPosition(980, 95);
		close.setAnchorPoint(0, 1);
		CCMenu menuClose = CCMenu.menu(close);
		menuClose.setPosition(0, 0);
		bg.addChild(menuClose);
		
		
		// Uses the tower card at index 0 as the card that represents the player.
		_setCardIllust(_getTitleCard(), bg);
		
		
		{
			CCSprite rank = _getRank().createSprite();
			rank.setAnchorPoint(0, 1);
			rank.setPosition(576, 525);
			bg.addChild(rank);
		}
		{
			CCLabel title = CCLabel.makeLabel(_getTitle(), CSContext.getMainFontPath(), 32);
			title.setColor(_getTitleColor());
			title.setAnchorPoint(0.5f, 1);
			title.setPosition(965, 525);
			bg.addChild(title);
		}
		{
			CCLabel name = CCLabel.makeLabel(_getName(), CSContext.getMainFontPath(), 38);
			name.setAnchorPoint(0.5f, 1);
			name.setPosition(965, 460);
			bg.addChild(name);
		}
		{
			// Each stat row pairs a tinted caption, taken from script entries 523 to 525, with a
			// white value label at the same height.
			CCLabel planetB = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(523), CSContext.getMainFontPath(), 32);
			planetB.setColor(ccColor3B.ccc3(180, 180, 255));
			planetB.setAnchorPoint(0.5f, 1);
			planetB.setPosition(760, 317);
			bg.addChild(planetB);
			
			CCLabel planetW = CCLabel.makeLabel(_getPlanetCount(), CSContext.getMainFontPath(), 32);
			planetW.setAnchorPoint(0.5f, 1);
			planetW.setPosition(1046, 317);
			bg.addChild(planetW);
		}
		{
			CCLabel cardB = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(524), CSContext.getMainFontPath(), 32);
			cardB.setColor(ccColor3B.ccc3(180, 180, 255));
			cardB.setAnchorPoint(0.5f, 1);
			cardB.setPosition(760, 249);
			bg.addChild(cardB);
			
			CCLabel cardW = CCLabel.makeLabel(_getCardCount(), CSContext.getMainFontPath(), 32);
			cardW.setAnchorPoint(0.5f, 1);
			cardW.setPosition(1046, 249);
			bg.addChild(cardW);
		}
		{
			CCLabel scoreB = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(525), CSContext.getMainFontPath(), 32);
			scoreB.setColor(ccColor3B.ccc3(180, 180, 255));
			scoreB.setAnchorPoint(0.5f, 1);
			scoreB.setPosition(760, 182);
			bg.addChild(scoreB);
			
			CCLabel scoreW = CCLabel.makeLabel(_getScore(), CSContext.getMainFontPath(), 32);
			scoreW.setAnchorPoint(0.5f, 1);
			scoreW.setPosition(1046, 182);
			bg.addChild(scoreW);
		}		
	}
	
	private CS_USER_RANK _getRank() {
		return CSNet.getInstance().getMeUser().getRank();
	}
	
	private CSUDTowerCard _getTitleCard() {
		return CSUserDataManager.getInsetance().getTowerCard(0);
	}
	private String _getTitle() {
		// Stays null if either login exception is thrown, because the catch blocks only print the
		// stack trace.
		String s = null;
		try {
			s = BCNet.getInstance().getMeAccount().fbname;
		} catch (BCNetNotLoginExeption e) {
			e.printStackTrace();
		} catch (BCNetNoActivityExeption e) {
			e.printStackTrace();
		}
		
		return s;
	}
	private ccColor3B _getTitleColor() {
		return ccColor3B.ccc3(255, 208, 117);
	}
	private String _getName() {
		return CSNet.getInstance().getMeUser().nickname;
	}

	/**
	 * Walks every planet, counting all of them and those the user owns. For example, 3 owned out
	 * of 10 gives "3 / 10".
	 */
	private String _getPlanetCount() {
		int total = 0;
		int user = 0;
		Iterator<CSW1OPlanet> iterator = CSObjectManager.getInsetance().getPlanetIterator();
		while (iterator.hasNext()) {
			total++;
			if (CSUserDataManager.getInsetance().isUserPlanet(iterator.next().id) == true)
				user++;
		}

		return new StringBuilder().append(user).append(" / ").append(total).toString();
	}
	private String _getCardCount() {
		// The capacity is the inventory size times nine. With size 4 and 12 cards, the result is
		// "12 / 36".
		int invenSize = CSUserDataManager.getInsetance().getInventorySize() * 9;
		int cardNum = CSUserDataManager.getInsetance().getNumOfTowerCard();
		return new StringBuilder().append(cardNum).append(" / ").append(invenSize).toString();
	}
	private String _getScore() {
		// Groups digits in thousands, so 1234567 is shown as "1,234,567".
		DecimalFormat f = new DecimalFormat("###,###");
		return f.format(CSNet.getInstance().getMeUser().getScore());
	}
	
	/**
	 * Builds the card picture in layers: a grade frame, the illustration behind it, an optional
	 * gem thumbnail, and level digits on top.
	 */
	private void _setCardIllust(CSUDTowerCard data, CCSprite bg) {	
		CCSprite cardFront = null;
		switch (data.getTowerObject().grade) {
		case LEGEND:
			cardFront = CCSprite.sprite("w/card/bg_images/legend_big.png");
			break;
		case UNIQUE:
			cardFront = CCSprite.sprite("w/card/bg_images/unique_big.png");
			break;
		case ELITE:
			cardFront = CCSprite.sprite("w/card/bg_images/elite_big.png");
			break;
		case RARE:
			cardFront = CCSprite.sprite("w/card/bg_images/rare_big.png");
			break;
		case NORMAL:
			cardFront = CCSprite.sprite("w/card/bg_images/normal_big.png");
			break;			
		// Grades not listed above fall back to the normal frame.
		default:
			cardFront = CCSprite.sprite("w/card/bg_images/normal_big.png");
			break;
		}
	    
		CCSprite cardIlust=CCSprite.sprite("illust/"+data.id+".jpg");
		cardIlust.setAnchorPoint(0, 0);
		cardIlust.setPosition(13*2, 41*2);
		// The z-order of -1 draws the illustration behind the frame, so the frame's border shows
		// over it.
		cardFront.addChild(cardIlust, -1);
		//젬표시
		if(data.getGem() != null)
		{
			// The second argument gives the texture a key built from the gem's name.
			CCSprite  cardgem=CCSprite.sprite(data.getGem().getThumbnailImage().get(0), "gemThumbnail"+data.getGem().getName());
			cardgem.setPosition(291, 62);
			cardgem.setAnchorPoint(0, 0);
			cardFront.addChild(cardgem);
		}
		
		ArrayList<CCSprite> cardLevel=new ArrayList<CCSprite>();
		/*** 숫자출력 ***/
		if(data.getLevel()>9)
		{
			if(true)
			{
				int num= data.getLevel()/10;
				CCSprite temp=CCSprite.sprite("w/card/big/num_"+num+".png");
				cardFront.addChild(temp);
				temp.setAnchorPoint(0, 0);
				temp.setPosition(18, 441);
				cardLevel.add(temp);
			}
			if(true)
			{
				int num= data.getLevel()%10;
				CCSprite temp=CCSprite.sprite("w/card/big/num_"+num+".png");
				cardFront.addChild(temp);
				temp.setAnchorPoint(0, 0);
				temp.setPosition(62, 441);
				cardLevel.add(temp);
			}
		}
		else
		{
			int num=data.getLevel();
			CCSprite temp=CCSprite.sprite("w/card/big/num_"+num+".png");
			cardFront.addChild(temp);
			temp.setAnchorPoint(0, 0);
			temp.setPosition(43, 441);
			cardLevel.add(temp);
		}

		// The finished card is attached to the panel only after all its children are in place.
		cardFront.setAnchorPoint(0, 0);
		cardFront.setPosition(86, 29);
		bg.addChild(cardFront);
	}
}
