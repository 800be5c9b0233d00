/*
 * Builds a ship-construction panel layer centred on its own origin, with static headings, value
 * labels, a portrait and confirm/cancel buttons that report taps to the parent layer through the
 * "btnConstructYes" and "btnConstructNo" selectors. Every child is placed as an offset from x and
 * y, the panel's top-left corner. When a deck item is tapped, touchDeck uses the item's tag to
 * pick an entry in shopShip, stores that ship's id in selectedDeck and calls setLeft to redraw the
 * portrait, name and HP. setVisibleAndTouch shows or hides the panel and turns touch on or off for
 * its menus at the same time.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.object.CSW2OShip;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;

public class CSUiConstruct extends CCLayer
{
	CCSprite bg = null;
	/**
	 * Top-left corner of the background panel in layer coordinates, set once in the constructor
	 * and used as the base for every child position.
	 */
	float x = 0, y = 0;
	/** 확인 */ CCMenuItemImage yes;
	/** 취소 */ CCMenuItemImage no;
	/** 확인, 취소 버튼 메뉴 */ CCMenu menu;	
	/** Parent Layer */ CCLayer parent;
	
	/**
	 * Ships offered by the panel, indexed by the tag of the tapped deck item; the constructor
	 * allocates nine slots.
	 */
	CSUiConstructUi shopShip[] = null;
	int vGold = 0;
	/**
	 * Id of the ship last chosen through touchDeck, or 0 until a deck item is tapped.
	 */
	public int selectedDeck = 0;
	CCMenu menuDeck;
	
	 ArrayList<CSUiConstructUi> ships;
	
	public CSUiConstruct( CCLayer layer )
	{
		parent = layer;
		
		bg = CCSprite.sprite( "universe/build/prologue_build_panel.png" );
		bg.setAnchorPoint( 0, 1 );
		addChild( bg );
		// With anchor (0,1), placing the panel's top-left at (-width/2, height/2) centres it on
		// the layer origin; a 400×600 panel gives x = -200 and y = 300.
		x = -bg.getContentSizeRef().width / 2;
		y = bg.getContentSizeRef().height / 2;
		bg.setPosition( x, y );
		
		//	yes, no
		yes = CCMenuItemImage.item( "universe/build/prologue_supply_build_off.png", "universe/build/prologue_supply_build_on.png", parent, "btnConstructYes"  );
		yes.setAnchorPoint( 0, 1 );
		yes.setPosition( x + 306, y - 501 );
		
		no = CCMenuItemImage.item( "universe/build/prologue_supply_cancel_off.png", "universe/build/prologue_supply_cancel_on.png", parent, "btnConstructNo" );
		no.setAnchorPoint( 0, 1 );
		// Cancel sits directly to the right of confirm, offset by the confirm button's width.
		no.setPosition( x + 306 + yes.getContentSizeRef().width, y - 501 );
		
		menu = CCMenu.menu( yes, no );
		menu.setAnchorPoint( 0, 0 );
		// The menu stays at the origin so its items' positions share the layer's coordinate space
		// with the other children.
		menu.setPosition( 0, 0 );
		addChild( menu );

		// Label
		lName = CCLabel.makeLabel( " ", "DroidSans", 24 );
		lName.setAnchorPoint( 0, 1 );
		lName.setPosition( x + 30, y - 76 );
		addChild( lName );

		lHp = CCLabel.makeLabel( " ", "DroidSans", 16 );
		lHp.setAnchorPoint( 0.5f, 1 );
		lHp.setPosition( x + 192, y - 302 );
		addChild( lHp );

		lDamage = CCLabel.makeLabel( " ", "DroidSans", 16 );
		lDamage.setAnchorPoint( 0.5f, 1 );
		lDamage.setPosition( x + 236, y - 352 );
		addChild( lDamage );

		lRange = CCLabel.makeLabel( " ", "DroidSans", 16 );
		lRange.setAnchorPoint( 0.5f, 1 );
		lRange.setPosition( x + 236, y - 380 );
		addChild( lRange );

		lTime = CCLabel.makeLabel( " ", "DroidSans", 16 );
		lTime.setAnchorPoint( 0.5f, 1 );
		lTime.setPosition( x + 236, y - 408 );
		addChild( lTime );

		lPrice = CCLabel.makeLabel( " ", "DroidSans", 16 );
		lPrice.setAnchorPoint( 0.5f, 1 );
		lPrice.setPosition( x + 236, y - 436 );
		addChild( lPrice );

		lCapacity = CCLabel.makeLabel( " ", "DroidSans", 16 );
		lCapacity.setAnchorPoint( 0.5f, 1 );
		lCapacity.setPosition( x + 141, y - 481 );
		addChild( lCapacity );

		lMovement = CCLabel.makeLabel( " ", "DroidSans", 16 );
		lMovement.setAnchorPoint( 0.5f, 1 );
		lMovement.setPosition( x + 283, y - 481 );
		addChild( lMovement );

		lGold = CCLabel.makeLabel( " ", "DroidSans", 21 );
		lGold.setAnchorPoint( 0.5f, 1 );
		lGold.setPosition( x + 186, y - 526 );
		addChild( lGold );

		// Fixed headings drawn to the left of their value labels; labelTemp is reused because
		// these labels never need updating.
		CCLabel labelTemp = CCLabel.makeLabel( "HP", "DroidSans", 16 );
		labelTemp.setAnchorPoint( 0.5f, 1 );
		labelTemp.setPosition( x + 122, y - 302 );
		addChild( labelTemp );

		labelTemp = CCLabel.makeLabel( "Damage", "DroidSans", 16 );
		labelTemp.setAnchorPoint( 0.5f, 1 );
		labelTemp.setPosition( x + 106, y - 352 );
		addChild( labelTemp );

		labelTemp = CCLabel.makeLabel( "Attack Range", "DroidSans", 16 );
		labelTemp.setAnchorPoint( 0.5f, 1 );
		labelTemp.setPosition( x + 106, y - 380 );
		addChild( labelTemp );

		labelTemp = CCLabel.makeLabel( "Construction Time", "DroidSans", 16 );
		labelTemp.setAnchorPoint( 0.5f, 1 );
		labelTemp.setPosition( x + 106, y - 408 );
		addChild( labelTemp );

		labelTemp = CCLabel.makeLabel( "Price", "DroidSans", 16 );
		labelTemp.setAnchorPoint( 0.5f, 1 );
		labelTemp.setPosition( x + 106, y - 436 );
		addChild( labelTemp );

		labelTemp = CCLabel.makeLabel( "Capacity", "DroidSans", 16 );
		labelTemp.setAnchorPoint( 0.5f, 1 );
		labelTemp.setPosition( x + 67, y - 481 );
		addChild( labelTemp );

		labelTemp = CCLabel.makeLabel( "Movement", "DroidSans", 16 );
		labelTemp.setAnchorPoint( 0.5f, 1 );
		labelTemp.setPosition( x + 220, y - 481 );
		addChild( labelTemp );
		
		shopShip = new CSUiConstructUi[9];
	}

	public void setVisibleAndTouch( boolean isVisible )
	{
		setVisible( isVisible );
		menu.setIsTouchEnabled( isVisible );
		// menuDeck can be null, so it is checked before touch is changed.
		if( menuDeck != null ) menuDeck.setIsTouchEnabled( isVisible );
	}
	
	/** image */ CCSprite image;
	
	/** Name */ CCLabel lName;
	/** Hp */ CCLabel lHp;
	/** Damage */ CCLabel lDamage;
	/** Attack Range */ CCLabel lRange;
	/** Construction Time  */ CCLabel lTime;
	/** Price */ CCLabel lPrice;
	/** Capacity */ CCLabel lCapacity;
	/** Movement */ CCLabel lMovement;
	/** 소지 골드량 */ CCLabel lGold;
	
	/**
	 * Shows the chosen ship on the left of the panel: its first game image, keyed by the ship's
	 * name, plus its name and maximum HP as a whole number.
	 */
	public void setLeft( CSW2OShip ship )
	{
		// The previous portrait is removed with cleanup first, so the panel never holds more than
		// one portrait.
		if( image != null )
		{
			image.removeFromParentAndCleanup( true );
			image = null;
		}

		image = CCSprite.sprite( ship.getGameImage().get(0), ship.getName() );
		image.setPosition( x + 105, y - 105 );
		image.setAnchorPoint( 0, 1 );
		addChild( image );

		lName.setString( ship.getName() );
		lHp.setString( Integer.toString(ship.ocArmor.maxHP) );
	}

	public void touchDeck( Object snd )
	{
		// snd must be a CSUiConstructUi whose tag is an index into shopShip (0–8); any other type
		// fails the cast, an index outside that range throws, and an empty slot fails on
		// getShip().
		selectedDeck = shopShip[((CSUiConstructUi)snd).getTag()].getShip().id;
		setLeft(shopShip[((CSUiConstructUi)snd).getTag()].getShip());
	}
	
	public int getSelectedDeck()
	{
		return selectedDeck;
	}
	
	/**
	 * Menu item that carries one ship; init must run before getShip returns anything but null.
	 */
	public static class CSUiConstructUi extends CCMenuItem
	{
		CCSprite bgDeck;
		/**
		 * Static factory that hands off to item_2, which builds a CSUiConstructUi for the given
		 * target and selector.
		 */
		public static CCMenuItem item(Object paramObject, String paramString) 
		{
		    return item_2(paramObject, paramString);
		}  
		
		CCLabel money;
		CCLabel time;
		CSW2OShip ship;
		
		public CSUiConstructUi( Object paramObject, String paramString)
		{
			super( paramObject, paramString );
		}
		
		public static CSUiConstructUi item_2( Object target, String selector )
		{
			return new CSUiConstructUi( target, selector );
		}
		
		public void init( CSW2OShip ship )
		{
			this.ship = ship;
			
			// Adds the deck background anchored at its bottom-left corner, at the item's origin.
			bgDeck = CCSprite.sprite( "universe/build/prologue_build_panel_deck.png" );
			bgDeck.setAnchorPoint( 0, 0 );
			addChild( bgDeck );
		}
		
		public CSW2OShip getShip()
		{
			return ship;
		}
	}
}
