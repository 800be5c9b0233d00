/*
 * Shows either a sequence of dialogue entries or a single item-reward popup, depending on which
 * constructor was used. mVisible builds the view for the entry at index 0 under a fresh child node
 * and wires its buttons to named handlers on the parent layer. next tears that node down and, for
 * dialogue, drops the head entry and reports whether more remain. The expected cycle is mVisible,
 * a click handled by the parent, next, then mVisible again while next returned true. The backdrop
 * sprite is built only while it is null and is then reused for later entries.
 */
package kr.co.meldator.colonysweepers.layer.w2;


import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.common.TextManager;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SCard;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SGem;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1SItem;
import kr.co.meldator.colonysweepers.object.CSDDialogue;
import kr.co.meldator.colonysweepers.object.CSIFCharacter;
import kr.co.meldator.colonysweepers.object.CSOCharacter;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_ITEM_CLASS;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class CSW2LDialogue extends CCNode
{
	/**
	 * Backdrop for dialogue mode, created on the first mVisible and re-added under each new node.
	 * Its image comes from the id of the entry that was first at that moment, so later entries
	 * keep the same backdrop.
	 */
	CCSprite blackBg;
	CCNode node;
	boolean isDialogue;
	boolean isStart = false;
	/**
	 * Set only in popup mode, while dialogue is set only in dialogue mode; isDialogue says which
	 * one is valid.
	 */
	CSOItem item;
	ArrayList<CSDDialogue> dialogue;
	
	/**
	 * The list is consumed in place: next removes entries from it, so the caller's list shrinks
	 * too.
	 */
	public CSW2LDialogue(ArrayList<CSDDialogue> dialogue)
	{
		this.dialogue = dialogue;
		isDialogue = true;
	}
	
	public CSW2LDialogue(CSOItem item)
	{
		this.item = item;
		isDialogue = false;
	}
	
	/**
	 * In dialogue mode this must not be called once the list is empty, because every step reads
	 * dialogue.get(0). The parent is the target for the button selectors, so it needs
	 * onClickDialogueBg and, in dialogue mode, onClickDialogueSkip.
	 */
	public void mVisible(CCLayer parent)
	{
		isStart = true;
		if (isDialogue == true)
		{
			if (blackBg == null)
			{
				// Ids 101 and 102 use the ending art and 103 the prologue art; any other id gets
				// the gray sprite stretched by the window size in each axis.
				switch(dialogue.get(0).id)
				{
				case 101:
				case 102:
					blackBg = CCSprite.sprite("w/ending/ending.jpg");
					break;
				case 103:
					blackBg = CCSprite.sprite("w/prologue/prologue.jpg");
					break;
				default:
					blackBg = CCSprite.sprite("w/gray.png");
					blackBg.setScaleX(CSContext.winWidth);
					blackBg.setScaleY(CSContext.winHeight);
					break;
				}
				
				blackBg.setAnchorPoint(0, 0);
				// The backdrop sits at (-67, -19) inside a node placed at (67, 19), so it lands at
				// this node's origin.
				blackBg.setPosition(-67, -19);
			}
			
			node = CCNode.node();
			node.setPosition(67, 19);
			node.setAnchorPoint(0, 0);
			addChild(node);
			node.addChild(blackBg,-10);
			
			// The panel background is itself a button, so a tap anywhere on it calls the parent's
			// onClickDialogueBg to advance.
			CCMenuItemImage bg = CCMenuItemImage.item("w2/dialogue/bg.png", "w2/dialogue/bg.png", parent, "onClickDialogueBg");
			bg.setAnchorPoint(0, 0);
			
			if (dialogue.get(0).getCharater().getIllustImage() != null)
			{
				 CCSprite charater = CCSprite.sprite(dialogue.get(0).getCharater().getIllustImage().get(0), "dialogue" + dialogue.get(0).getCharater().id);
				 // dialogueX is taken in screen space, so 67 is subtracted to cancel the node
				 // offset, and y of -19 drops the portrait to the screen bottom.
				 charater.setPosition(((CSIFCharacter)dialogue.get(0).getCharater().imageForm).dialogueX - 67, -19);
				 charater.setAnchorPoint(0,0);
				 node.addChild(charater, -2);
			}
			
			if(!dialogue.get(0).getCharater().getName().equals(""))
			{
				CCLabel name = CCLabel.makeLabel(dialogue.get(0).getCharater().getName(), 
						CSContext.getMainFontPath(), 36);
				name.setAnchorPoint(0, 0);
				name.setPosition(52, 206);
				node.addChild(name);
				
				if(!dialogue.get(0).getCharater().getLastName().equals(""))
				{
					CCLabel lastName = CCLabel.makeLabel(dialogue.get(0).getCharater().getLastName(), 
							CSContext.getMainFontPath(), 24);
					lastName.setAnchorPoint(0, 0);
					// The last name follows the first name directly: a name at x 52 that is 120
					// wide puts the last name at x 172, on the same baseline.
					lastName.setPosition(name.getPositionRef().x + name.getContentSizeRef().width, name.getPositionRef().y);
					node.addChild(lastName);
				}
			}
			
			CCNode textNode = CCNode.node();
			textNode.setPosition(20, 183);
			node.addChild(textNode);
			
			TextManager.getInstance().setText(dialogue.get(0).getSentence(), textNode);
			
			CCMenuItemImage skip = CCMenuItemImage.item("w2/dialogue/skip_off.png", "w2/dialogue/skip_on.png", parent, "onClickDialogueSkip");
			skip.setPosition(990, 190);
			skip.setAnchorPoint(0, 0);
			
			// Menus go at z -1, above the portrait (-2) and backdrop (-10) but below the labels at
			// the default z 0, so text draws over the panel image.
			CCMenu menu = CCMenu.menu(bg);
			menu.setPosition(0, 0);
			node.addChild(menu,-1);
			
			CCMenu menu2 = CCMenu.menu(skip);
			menu2.setPosition(0, 0);
			node.addChild(menu2,-1);
		}
		else
		{
			node = CCNode.node();
			node.setPosition(CSContext.winWidth/2, CSContext.winHeight/2);
			node.setAnchorPoint(0, 0);
			addChild(node);
			
			CCSprite bg = CCSprite.sprite("w/system_popup/bg.png");
			bg.setAnchorPoint(0.5f, 0.5f);
			node.addChild(bg);
			
			CCSprite top = CCSprite.sprite("w/system_popup/top.png");
			top.setPosition(0, bg.getContentSizeRef().height);
			top.setAnchorPoint(0, 1);
			bg.addChild(top);
			
			CCSprite bottom = CCSprite.sprite("w/system_popup/bottom.png");
			bottom.setPosition(0, 0);
			bottom.setAnchorPoint(0, 0);
			bg.addChild(bottom);
			
			// The message is script 496, then the item name, then script 380, wrapped in a 441 by
			// 72 box.
			CCSprite text = CCLabel.makeLabel(CSObjectManager.getInsetance().getScript(496)+item.getName()+CSObjectManager.getInsetance().getScript(380), CGSize.make(441, 72), CCLabel.TextAlignment.LEFT, 
					CSContext.getMainFontPath(), 28);
			text.setAnchorPoint(0, 1);
			text.setPosition(272, 283);
			bg.addChild(text);
			
			CCSprite image_bg = CCSprite.sprite("w/system_popup/image_bg.png");
			image_bg.setPosition(36, 132);
			image_bg.setAnchorPoint(0, 0);
			bg.addChild(image_bg);
			
			// The preview follows the item class. Random cards are drawn from the item itself and
			// specific cards from the tower card id in values[0]. Gems come from the gem looked up
			// by values[0], and research, consumption and money use the generic item view. Other
			// classes leave the frame empty.
			switch (item.classify)
			{
			case CARD:
				switch (item.itemType) {
				case RANDOM_CARD:
					CSW1SCard card = new CSW1SCard(item, 0);
					card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
					image_bg.addChild(card);
					break;
				case SPECIFIC_CARD:
					card = new CSW1SCard(new CSUDTowerCard(item.values[0]));
					card.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
					image_bg.addChild(card);
					break;
					
				default:
					break;
				}
				break;
			
			case GEM:
				CSW1SGem gem = new CSW1SGem(CSObjectManager.getInsetance().getGem(item.values[0]));
				gem.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(gem);
				break;
				
			case RESEARCH:
			case CONSUMPTION:
			case MONEY:
				CSW1SItem consum = new CSW1SItem(item, true);
				consum.setPosition(image_bg.getContentSizeRef().width/2, image_bg.getContentSizeRef().height/2);
				image_bg.addChild(consum);
				break;
				
			default:
				break;
			}
			
			// Closing the popup reuses the parent's onClickDialogueBg handler rather than a
			// separate skip handler.
			CCMenuItemImage skip = CCMenuItemImage.item("w/inapp/close_off.png", "w/inapp/close_on.png", parent, "onClickDialogueBg");
			skip.setPosition(257, 65);
			skip.setAnchorPoint(0, 0);
			
			CCMenu menu2 = CCMenu.menu(skip);
			menu2.setPosition(0, 0);
			bg.addChild(menu2);
		}
	}
	
	/**
	 * Removes the current view if one is showing. In dialogue mode it drops the head entry and
	 * returns true while entries remain, so a list of 3 gives true, true, false over three calls.
	 * Popup mode returns false because it has a single page. On an empty dialogue list, remove(0)
	 * throws.
	 */
	public boolean next()
	{
		if(node != null)
		{
			node.removeSelf();
			node = null;
		}
		
		if(isDialogue == true)
		{
			dialogue.remove(0);
			return (dialogue.size() != 0);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Becomes true on the first mVisible and is never reset, so it tells whether this view has
	 * been shown at least once.
	 */
	public boolean isStart()
	{
		return isStart;
	}
}
