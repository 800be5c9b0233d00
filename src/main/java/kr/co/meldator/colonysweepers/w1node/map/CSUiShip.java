/*
 * Builds the ship information pop-up, the mirror of the planet window. The main window sits to the
 * right of the node's origin, with a lower strip whose supply and move buttons call
 * "btnShipSupply" and "btnShipMove" on the parent layer. The constructor places each label
 * relative to x and y, the window's top-left corner. setInfo replaces the ship image and writes
 * capacity, remaining/maximum movement and the population, material and fuel loads as whole
 * numbers. setVisibleAndTouch toggles visibility and button touch together, while setTouch changes
 * touch only.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import android.graphics.Bitmap;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSUiShip extends CCNode
{
	CCSprite sprite = null;
	float x2 = 74, y2 = 98;
	float x = 0, y = 0;
	CCSprite sprite_under;
	/** 이미지 */ CCSprite image;	
	/** 명칭 */ CCLabel name;	
	/** 내용 */ CCLabel info;	
	/** 최대 인구 */ CCLabel total;	
	/** 이동 거리 */ CCLabel move;	
	/** 인구 */ CCLabel population;	
	/** 자원 */ CCLabel material;	
	/** 연료 */ CCLabel fuel;	

	/** menu */ CCMenu menu;	
	/** btn_0 */ CCMenuItemImage btn_0;	
	/** btn_1 */ CCMenuItemImage btn_1;	
	
	public CSUiShip( CCLayer parent )
	{
		// 메인 윈도우
		sprite = CCSprite.sprite( "universe/ui_ship_window.png" );		
		// Anchor x of -0.2 moves the window 0.2 widths right of the origin, so its left edge, and
		// therefore x, is width × 0.2; y is half the height, the top edge.
		sprite.setAnchorPoint( -0.2f, 0.5f );
		addChild( sprite );
		x = sprite.getContentSizeRef().width * 0.2f;
		y = sprite.getContentSizeRef().height * 0.5f;

		// 하단 윈도우 (버튼 메뉴)
		sprite_under = CCSprite.sprite( "universe/ui_ship_window_under.png" );
		// Centres the strip under the main window, its top edge touching the window's bottom.
		sprite_under.setPosition( x + sprite.getContentSizeRef().width / 2, -y );
		sprite_under.setAnchorPoint( 0.5f, 1 );
		addChild( sprite_under );		

		// 이름
		name = CCLabel.makeLabel( "이오", "DroidSans", 28 );
		name.setAnchorPoint( 0.5f, 1 );
		name.setPosition( x + 239, y - 92 );
		addChild( name );
		
		// 정보
		info = CCLabel.makeLabel( "내용", "DroidSans", 14 );
		info.setAnchorPoint( 0, 1 );
		info.setPosition( x + 35, y - 216 );
		addChild( info );

		// 최대 인구
		total = CCLabel.makeLabel( "인구", "DroidSans", 15 );
		total.setAnchorPoint( 0.5f, 1 );
		total.setPosition( x + 142, y - 296 );
		addChild( total );
		
		// 이동 거리
		move = CCLabel.makeLabel( "인구", "DroidSans", 15 );
		move.setAnchorPoint( 0.5f, 1 );
		move.setPosition( x + 292, y - 296 );
		addChild( move );
		
		// 인구
		population = CCLabel.makeLabel( "인구", "DroidSans", 15 );
		population.setAnchorPoint( 0.5f, 1 );
		population.setPosition( x + 140, y - 356 );
		addChild( population );
		
		// 자원
		material = CCLabel.makeLabel( "내용", "DroidSans", 15 );
		material.setAnchorPoint( 0.5f, 1 );
		material.setPosition( x + 216, y - 356 );
		addChild( material );

		// 연료
		fuel = CCLabel.makeLabel( "내용", "DroidSans", 15 );
		fuel.setAnchorPoint( 0.5f, 1 );
		fuel.setPosition( x + 292, y - 356 );
		addChild( fuel );

		
		btn_0 = CCMenuItemImage.item( "universe/ui_ship_button_0_off.png", "universe/ui_ship_button_0_on.png", parent, "btnShipSupply" );
		// These coordinates are inside sprite_under, which owns the menu, and the second button
		// starts where the first one ends.
		btn_0.setPosition( 26, sprite_under.getContentSizeRef().height - 24 );
		btn_0.setAnchorPoint( 0, 1 );
		btn_1 = CCMenuItemImage.item( "universe/ui_ship_button_1_off.png", "universe/ui_ship_button_1_on.png", parent, "btnShipMove" );
		btn_1.setPosition( 26 + btn_0.getContentSizeRef().width, sprite_under.getContentSizeRef().height - 24 );
		btn_1.setAnchorPoint( 0, 1 );
		menu = CCMenu.menu( btn_0, btn_1 );
		menu.setAnchorPoint( 0, 0 );
		menu.setPosition( 0, 0 );
		sprite_under.addChild( menu );
				
		
		CCLabel temp = CCLabel.makeLabel( "함선 정보", "DroidSans", 17 );
		temp.setAnchorPoint( 0, 1 );
		temp.setPosition( x + 35, y - 192 );
		addChild( temp );
		
		temp = CCLabel.makeLabel( "Capacity", "DroidSans", 16 );
		temp.setAnchorPoint( 0.5f, 1 );
		temp.setPosition( x + 66, y - 296 );
		addChild( temp );

		temp = CCLabel.makeLabel( "Movement", "DroidSans", 16 );
		temp.setAnchorPoint( 0.5f, 1 );
		temp.setPosition( x + 228, y - 296 );
		addChild( temp );
		
		temp = CCLabel.makeLabel( "Supply", "DroidSans", 17 );
		temp.setAnchorPoint( 0.5f, 1 );
		temp.setPosition( x + 58, y - 332 );
		addChild( temp );
		
	}
	
	/**
	 * Values are truncated to integers by casting; moveRemain 3.7 with moveMax 5 shows as "3/5".
	 */
	public void setInfo( 
			Bitmap imageBitmap, String imageName, String nameDesc, String infoDesc, float totalCur, float moveRemain, float moveMax, 
			float populationCur, float materialCur, float fuelCur )
	{
		// Removes and cleans up the earlier image before adding a new one, so only one ship image
		// is shown at a time.
		if( image != null )
		{
			image.removeFromParentAndCleanup( true );
			image = null;
		}

		image = CCSprite.sprite( imageBitmap, imageName );
		image.setPosition( x + 46, y - 80 );
		image.setAnchorPoint( 0, 1 );
		image.setScale( 0.667f );
		addChild( image );
		
		name.setString( nameDesc );
		
		info.setString( infoDesc );
		
		total.setString( Integer.toString( (int) totalCur ) );
		
		move.setString( Integer.toString( (int) moveRemain ) + "/" + Integer.toString( (int) moveMax ) );
		
		population.setString( Integer.toString( (int) populationCur ) );		
		material.setString( Integer.toString( (int) materialCur ) );
		fuel.setString( Integer.toString( (int) fuelCur ) );
	}
	
	public void setVisibleAndTouch( boolean isVisible )
	{
		setVisible( isVisible );
		menu.setIsTouchEnabled( isVisible );
	}
	
	/**
	 * Turns the buttons' touch on or off while the window stays visible.
	 */
	public void setTouch( boolean isTouch )
	{
		menu.setIsTouchEnabled( isTouch );
	}
	
}
