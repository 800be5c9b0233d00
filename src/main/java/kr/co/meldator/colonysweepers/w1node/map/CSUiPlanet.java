/*
 * Builds the planet information pop-up: a main window placed to the left of the node's origin,
 * plus a lower strip holding the warp and construct buttons, which call "btnWarp" and
 * "btnConstruct" on the parent layer. The constructor lays out every label relative to x and y,
 * the main window's top-left corner. setInfo then swaps in the planet image and writes the figures
 * as whole numbers, and it enables warp unless warpId is -1. setVisibleAndTouch toggles visibility
 * and button touch together, and setTouch changes touch alone.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import android.graphics.Bitmap;
import android.util.Log;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSUiPlanet extends CCNode
{
	CCSprite sprite = null;
	float x = 0, y = 0;
	CCSprite sprite_under;
	/** 이미지 */ CCSprite image;	
	/** 명칭 */ CCLabel name;	
	/** 내용 */ CCLabel info;	
	/** 인구 */ CCLabel population;	
	/** 자원 */ CCLabel material;	
	/** 인구의 가격 */ CCLabel populationPrice;	
	/** 자원의 가격 */ CCLabel materialPrice;	
	/** menu */ CCMenu menu;	
	/** warp */ CCMenuItemImage btn_0;	
	/** cons */ CCMenuItemImage btn_1;
	/** btn_2 */ CCMenuItemImage btn_2;
	
	public CSUiPlanet( CCLayer parent )
	{
		// 메인 윈도우
		sprite = CCSprite.sprite( "universe/ui_planet_window.png" );
		// Anchor x of 1.2 puts the window's right edge 0.2 widths left of the origin; for a window
		// 300 wide it spans -360 to -60, which is why x is -width × 1.2.
		sprite.setAnchorPoint( 1.2f, 0.5f );
		addChild( sprite );
		x = -sprite.getContentSizeRef().width * 1.2f;
		y = sprite.getContentSizeRef().height * 0.5f;

		// 하단 윈도우 (버튼 메뉴)
		sprite_under = CCSprite.sprite( "universe/ui_planet_window_under.png" );
		// The strip's top-centre meets the main window's bottom-centre: x + width/2 is the
		// window's middle and -y is its bottom edge.
		sprite_under.setPosition( x + sprite.getContentSizeRef().width / 2, -y );
		sprite_under.setAnchorPoint( 0.5f, 1 );
		addChild( sprite_under );

		
		// 이름
		name = CCLabel.makeLabel( "이오", "DroidSans", 28 );
		name.setAnchorPoint( 0.5f, 1 );
		name.setPosition( x + 244, y - 92 );
		addChild( name );
		
		// 정보
		info = CCLabel.makeLabel( "내용", "DroidSans", 14 );
		info.setAnchorPoint( 0, 1 );
		info.setPosition( x + 40, y - 216 );
		addChild( info );

		// 인구
		population = CCLabel.makeLabel( "인구", "DroidSans", 13 );
		population.setAnchorPoint( 0.5f, 1 );
		population.setPosition( x + 224, y - 296 );
		addChild( population );
		
		// 자원
		material = CCLabel.makeLabel( "내용", "DroidSans", 13 );
		material.setAnchorPoint( 0.5f, 1 );
		material.setPosition( x + 224, y - 330 );
		addChild( material );

		// 인구 가격
		populationPrice = CCLabel.makeLabel( "내용", "DroidSans", 15 );
		populationPrice.setAnchorPoint( 0.5f, 1 );
		populationPrice.setPosition( x + 136, y - 370 );
		addChild( populationPrice );

		// 자원 가격
		materialPrice = CCLabel.makeLabel( "내용", "DroidSans", 15 );
		materialPrice.setAnchorPoint( 0.5f, 1 );
		materialPrice.setPosition( x + 280, y - 370 );
		addChild( materialPrice );

		
		btn_0 = CCMenuItemImage.item( "universe/ui_planet_button_0_off.png", "universe/ui_planet_button_0_on.png", "universe/ui_planet_button_0_disable.png", parent, "btnWarp" );
		// Positions are inside sprite_under, because the menu is added to it: 26 in from the left
		// and 24 below the strip's top.
		btn_0.setPosition( 26, sprite_under.getContentSizeRef().height - 24 );
		btn_0.setAnchorPoint( 0, 1 );
		btn_1 = CCMenuItemImage.item( "universe/ui_planet_button_1_off.png", "universe/ui_planet_button_1_on.png", "universe/ui_planet_button_1_disable.png", parent, "btnConstruct" );
		btn_1.setPosition( 26 + btn_0.getContentSizeRef().width, sprite_under.getContentSizeRef().height - 24 );
		btn_1.setAnchorPoint( 0, 1 );
		menu = CCMenu.menu( btn_0, btn_1 );
		menu.setAnchorPoint( 0, 0 );
		menu.setPosition( 0, 0 );
		sprite_under.addChild( menu );
		
		
		
		CCLabel temp = CCLabel.makeLabel( "행성 정보", "DroidSans", 17 );
		temp.setAnchorPoint( 0, 1 );
		temp.setPosition( x + 40, y - 192 );
		addChild( temp );
		
		temp = CCLabel.makeLabel( "Population", "DroidSans", 17 );
		temp.setAnchorPoint( 0.5f, 1 );
		temp.setPosition( x + 82, y - 296 );
		addChild( temp );

		temp = CCLabel.makeLabel( "Materials", "DroidSans", 17 );
		temp.setAnchorPoint( 0.5f, 1 );
		temp.setPosition( x + 82, y - 330 );
		addChild( temp );

		temp = CCLabel.makeLabel( "P.Price", "DroidSans", 15 );
		temp.setAnchorPoint( 0.5f, 1 );
		temp.setPosition( x + 66, y - 370 );
		addChild( temp );

		temp = CCLabel.makeLabel( "M.Price", "DroidSans", 15 );
		temp.setAnchorPoint( 0.5f, 1 );
		temp.setPosition( x + 210, y - 370 );
		addChild( temp );
	}

	/**
	 * All figures are cut to whole numbers by casting, which drops the fraction; populationCur
	 * 12.9, populationInc 0.5 and populationMax 100 show as "12(+0) / 100 MAX".
	 */
	public void setInfo( 
			Bitmap imageBitmap, String imageName, String nameDesc, String infoDesc, float populationCur, float populationInc, float populationMax, 
			float materialCur, float materialInc, float materialMax, float populationPrice, float materialPrice, int warpId )
	{
		// The old image is cleaned up first so repeated calls keep only one planet image.
		if( image != null )
		{
			image.removeFromParentAndCleanup( true );
			image = null;
		}

		image = CCSprite.sprite( imageBitmap, imageName );
		image.setPosition( x + 46, y - 80 );
		image.setAnchorPoint( 0, 1 );
		// The image is drawn at two-thirds size inside the window.
		image.setScale( 0.667f );
		addChild( image );
		
		name.setString( nameDesc );
		
		info.setString( infoDesc );
		
		population.setString( ((int) populationCur) + "(+" + ((int) populationInc) + ") / " + ((int) populationMax) + " MAX" );
		material.setString( ((int) materialCur) + "(+" + ((int) materialInc) + ") / " + ((int) materialMax) + " MAX" );
		
		this.populationPrice.setString( Integer.toString( (int) populationPrice ) );
		this.materialPrice.setString( Integer.toString( (int) materialPrice ) );
		
		Log.i( "TRACE", "warpId;" + warpId );
		// A warpId of -1 means no warp target, so the warp button is shown in its disabled state;
		// any other value enables it.
		if( warpId == -1 ) btn_0.setIsEnabled( false );
		else btn_0.setIsEnabled( true );
	}
		
	public void setVisibleAndTouch( boolean isVisible )
	{
		setVisible( isVisible );
		menu.setIsTouchEnabled( isVisible );
	}
	
	/**
	 * Changes button touch without hiding the window, so the pop-up can stay visible while its
	 * buttons stay inactive.
	 */
	public void setTouch( boolean isTouch )
	{
		menu.setIsTouchEnabled( isTouch );
	}	
}
