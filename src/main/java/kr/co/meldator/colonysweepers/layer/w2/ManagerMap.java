/*
 * Builds a grid of map tile sprites on a cocos2d layer, then pans and zooms that layer for
 * pinches, flings, minimap taps and requests to bring a point into view. Most moves end in
 * mSetPosition. It clamps the layer against the map size plus scaled margins, moves the minimap
 * square, and then marks each tile drawable only if it overlaps the window. curScale, the pinch
 * distances and midpoint, and the fling velocity are kept between calls. setMiniMap has to be
 * called before any pan or zoom, because mSetPosition and TouchMiniMap call into miniMap.
 */
package kr.co.meldator.colonysweepers.layer.w2;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2PanelMapBackground;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
import kr.co.meldator.colonysweepers.sprite.CSSMap;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class ManagerMap {

	CCLayer layer;
	ArrayList<CSSMap> maps;
	CSMapTileProvider mapTileProvider;
	CSMapData mapData;
	
	float mapSizeWidth;
	float mapSizeHeight;
	
	float width;
	float firstDist;
	float oldDist;
	float curScale;
	float scaleMin;
	
	/**
	 * Margins are in unscaled map units and are multiplied by curScale wherever they are used, so
	 * they shrink as the map zooms out.
	 */
	float marginLeft = 100;
	float marginRight = 100;
	float marginBottom = 80 + 160;
	float marginTop = 170;
	
	CGPoint startCenterPosition;
	CGPoint endCenterPosition;
	
	float mPositionXStart;
	float mPositionYStart;
	float mPositionXEnd;
	float mPositionYEnd;
	
	CSW2PanelMapBackground miniMap;
	
	/**
	 * Fling velocity. Each moveFling call pans by it and then multiplies it by calculateFling, so
	 * 10 becomes 7, 4.9, 3.43 and so on, until both parts are at most stopFlingNum.
	 */
	boolean isFling = false;
	float flingX = 0;
	float flingY = 0;
	static final float stopFlingNum = 0.01f;
	static final float calculateFling = 0.7f;
	
	public ManagerMap(CCLayer layer, CSMapTileProvider mapTileProvider, CSMapData mapData){
		this.layer = layer;
		this.mapTileProvider = mapTileProvider;
		this.mapSizeWidth = 0;
		this.mapSizeHeight = 0;
		curScale = 1.0f;
		this.mapData = mapData;
		this.maps = new ArrayList<CSSMap>();
		// setMaps has to run first, because it fills mapSizeWidth and mapSizeHeight, which the
		// scaleMin divisions below read.
		setMaps();
		
		// scaleMin is the largest scale at which the map plus its margins fits both the window
		// width and height, capped at 1. Example: a 20x10 tile map is 1920x960. In a 1280x720
		// window, the width gives 1280/2120≈0.60 and the height gives 720/1370≈0.53, so
		// scaleMin≈0.53.
		scaleMin = CSContext.winWidth / (marginLeft+ mapSizeWidth + marginRight);
		if(scaleMin > (CSContext.winHeight / (mapSizeHeight + marginTop+ marginBottom))){
			scaleMin = CSContext.winHeight / (mapSizeHeight + marginTop+ marginBottom);
		}
		if(scaleMin > 1){
			scaleMin = 1;
		}
	}

	/**
	 * A pinch starts only when more than one pointer is down and they are more than 10 apart.
	 * touchZoomMoved reads startCenterPosition, so it depends on this call having returned true
	 * first.
	 */
	public boolean touchZoomBegan(MotionEvent event){
		if(event.getPointerCount() != 1){
			oldDist = spacing(event);
			firstDist = oldDist;
			if(oldDist > 10f){
				startCenterPosition = getCenterWorldPosition(event);
				return true;
			}
		}
		return false;
	}
	
	public void touchZoomMoved(MotionEvent event){
		if(event.getPointerCount() != 1){
			float newDist = spacing(event);
			// The step is the change in distance over three times the starting spacing, and
			// shrinking is doubled. Example: fingers starting 200 apart that move from 200 to 260
			// give +60/600 = +0.1, and moving back from 260 to 200 gives -0.2.
			float scale = (newDist - oldDist)/(firstDist*3);
			if(scale >= 0){
				scale *= 1.0f;
			}
			if(scale < 0){
				scale *= 2.0f;
			}
			oldDist = newDist;
			curScale += scale;
			
			// The zoom stays within [scaleMin, 1], so the map never goes above native size or
			// below the size that fits the window.
			if(curScale > 1.0f){
				curScale = 1.0f;
			}else if(curScale < scaleMin){
				curScale = scaleMin;
			}
			
			layer.setScale(curScale);
			// After rescaling, the midpoint is read again in layer space. Its drift, turned back
			// into screen units by curScale, pans the layer. y is negated because mSetPosition
			// subtracts changeY.
			endCenterPosition = getCenterWorldPosition(event);
			float temp_x = (endCenterPosition.x - startCenterPosition.x) * curScale;
			float temp_y = -(endCenterPosition.y - startCenterPosition.y) * curScale;
			mSetPosition(temp_x, temp_y);
			// The midpoint is re-read after the pan so the next move measures drift from the
			// corrected position.
			startCenterPosition = getCenterWorldPosition(event);
		}
	}
	
	/**
	 * Note the argument order: xEnd, xStart, yEnd, yStart. A zero delta on both axes leaves
	 * isFling unchanged.
	 */
	public void touchFlingEnd(float mPositionXEnd, float mPositionXStart, float mPositionYEnd, float mPositionYStart) {
		flingX = (mPositionXEnd-mPositionXStart);
		flingY = (mPositionYEnd-mPositionYStart);
		if(flingX != 0 || flingY != 0)isFling = true;
	}
	
	void mSetPosition(float changeX, float changeY) {
		CGPoint point = layer.getPosition();
		
		// When the scaled map plus margins is narrower than the window, the map is centred and
		// changeX is ignored. Example: a 1920-wide map at scale 0.5 with a 1280 window gives
		// 960+100 < 1280, so x = (1280-960)/2 = 160.
		if (CSContext.winWidth - ((mapSizeWidth * curScale) + (marginLeft*curScale + marginRight*curScale)) > 0) {
			point.x = (CSContext.winWidth - (mapSizeWidth * curScale)) / 2;
		}
		else{
			// x is kept between the right-edge limit and marginLeft*curScale, and a delta that
			// would cross a limit is dropped. Example: at scale 1, a 1920-wide map in a 1280
			// window allows x from -(1920+100-1280) = -740 up to 100.
			if(point.x + changeX > marginLeft*curScale){
				changeX = 0;
				point.x = marginLeft*curScale;
			}else if (point.x + changeX + (mapSizeWidth * curScale + marginRight*curScale - CSContext.winWidth) < 0){
				changeX = 0;
				point.x = -(mapSizeWidth * curScale + marginRight*curScale - CSContext.winWidth);
			}
			
			point.x += changeX;
			if(mapSizeWidth * curScale + marginLeft*curScale + marginRight*curScale < CSContext.winWidth){
				point.x = marginLeft*curScale;
			}
		}

		if (CSContext.winHeight - ((mapSizeHeight * curScale)+ (marginTop*curScale + marginBottom*curScale)) > 0) {
			// Vertical centring works as on x but adds marginBottom/2 (120, unscaled), which lifts
			// the map above the larger bottom margin.
			point.y = (CSContext.winHeight - (mapSizeHeight + marginBottom + marginTop)*curScale) / 2 + marginBottom/2;
		}else{
			if(point.y - changeY > marginBottom*curScale){
				changeY = 0;
				point.y = marginBottom*curScale;
			}else if (point.y - changeY + (mapSizeHeight * curScale + marginTop*curScale - CSContext.winHeight) < 0){
				changeY = 0;
				point.y = -(mapSizeHeight * curScale + marginTop*curScale - CSContext.winHeight);
			}
			
			// changeY is subtracted, so a positive changeY moves the layer down and a negative one
			// moves it up.
			point.y -= changeY;
			if(mapSizeHeight * curScale + marginBottom*curScale + marginTop*curScale < CSContext.winHeight){
				point.y = marginBottom*curScale;
			}
		}
		layer.setPosition(point);
		miniMap.mSetSquere(curScale,point);

		setMapVisible();
	}

	/**
	 * The minimap point is changed in place. It is offset by half the window over curScale, then
	 * clamped so the map's own edges, without margins, stay within the window. It is set directly
	 * and does not go through mSetPosition's margin rules.
	 */
	public void TouchMiniMap(CGPoint point){
		point.x +=  CSContext.winWidth/curScale/2;
		point.y +=  CSContext.winHeight/curScale/2;
		
		if (point.x > 0)
			point.x = 0;
		else if (point.x + (mapSizeWidth * curScale - CSContext.winWidth) < 0)
			point.x = -(mapSizeWidth * curScale - CSContext.winWidth);

		if (point.y > 0)
			point.y = 0;
		else if (point.y + (mapSizeHeight * curScale - CSContext.winHeight) < 0)
			point.y = -(mapSizeHeight * curScale - CSContext.winHeight);
		layer.setPosition(point);
		miniMap.mSetSquere(curScale,point);

		setMapVisible();
	}
	
	/**
	 * Scrolls each axis only as far as needed to bring a map location inside a box inset 400 from
	 * the sides, 260 from the bottom and 230 from the top. Example: at scale 1 with layer x -500
	 * and location x 700, 700-500 = 200 < 400, so layer x becomes -300. mSetPosition then applies
	 * the margin clamps.
	 */
	public void setTowerCenter(CGPoint bulidTowerLoction){
	
		CGPoint pt_mapLocation = new CGPoint();
		pt_mapLocation.x = bulidTowerLoction.x * curScale;
		pt_mapLocation.y = bulidTowerLoction.y * curScale;
		
		if( pt_mapLocation.x + layer.getPosition().x < 400 ) 
		{
			layer.setPosition(- pt_mapLocation.x + 400, layer.getPosition().y);
		}
		else if( pt_mapLocation.x + layer.getPosition().x > CSContext.winWidth - 400 )
		{
			layer.setPosition(- pt_mapLocation.x + CSContext.winWidth - 400, layer.getPosition().y);
		}
		
		if( pt_mapLocation.y + layer.getPosition().y < 260 ) 
		{
			layer.setPosition(layer.getPosition().x, - pt_mapLocation.y + 260);
		}
		else if( pt_mapLocation.y + layer.getPosition().y > CSContext.winHeight - 230) 
		{
			layer.setPosition(layer.getPosition().x, - pt_mapLocation.y + CSContext.winHeight - 230);
		}
		
		mSetPosition(0.0f, 0.0f);
	}

	/**
	 * Centres the window on a map point. Example: point (1000,500) at scale 1 in a 1280x720 window
	 * gives layer position (-360,-140) before mSetPosition clamps it.
	 */
	public void setToPosition(CGPoint bulidTowerLoction){
	
		layer.setPosition(-(bulidTowerLoction.x * curScale - CSContext.winWidth /2),-(bulidTowerLoction.y * curScale - CSContext.winHeight /2));
		mSetPosition(0.0f, 0.0f);
	}

	
	/**
	 * A tile is drawn only when its 96-unit square overlaps the window. Each corner is mapped to
	 * the screen as tile position times curScale plus the layer position.
	 */
	private void setMapVisible(){
		
		CGPoint point = layer.getPositionRef();
		for(CSSMap mapTmp : maps){
			CGPoint mapPoint = mapTmp.getPositionRef();				
			if((mapPoint.x + 96) * curScale + point.x < 0 
					|| mapPoint.x * curScale + point.x > CSContext.winWidth
					|| (mapPoint.y + 96)	* curScale + point.y < 0 
					|| mapPoint.y * curScale + point.y > CSContext.winHeight){
				mapTmp.setDraw = false;
			}else{
				mapTmp.setDraw = true;
			}
		}
	}
	
	/**
	 * Marks every tile drawable; the next mSetPosition or TouchMiniMap call culls them again.
	 */
	public void setMapVisibleTrue(){
		
		for(CSSMap mapTmp : maps){
				mapTmp.setDraw = true;
		}
	}
	
	public float getMapSizeWidth(){
		return mapSizeWidth;
	}
	public float getMapSizeHeight(){
		return mapSizeHeight;
	}
	
	 /*
     *  To get Distance between two finger point
     */  
    float spacing(MotionEvent event) {
       // Only pointers 0 and 1 are read, so callers first check that the pointer count is not 1,
       // and any further fingers are ignored.
       float x = event.getX(0) - event.getX(1);
       float y = event.getY(0) - event.getY(1);
       return (float)Math.sqrt((x * x + y * y));
    }
    
    /*
     * To get the center of the two touches in the layer's node space
     */
    CGPoint getCenterWorldPosition(MotionEvent event){
    	  // Get location of touch object
    	  CGPoint touchLocation = 
    	   CGPoint.make((event.getX(0)+event.getX(1))/2,(event.getY(0)+event.getY(1))/2);

    	  // Convert to GL coordinates
    	  CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(touchLocation.x, touchLocation.y));
    	  
    	  // Convert CGPoint "location" to the layer's node space.
    	  return layer.convertToNodeSpace(location.x, location.y);
    }
	
	/**
	 * Pans by the current velocity, clears isFling once both parts are at most 0.01, and then
	 * decays the velocity. The step that ends the fling still moves by that last small amount.
	 */
	void moveFling(){
		mSetPosition(flingX, flingY);
		
		if(Math.abs(flingX)<=stopFlingNum && Math.abs(flingY)<=stopFlingNum)isFling=false;
		flingX *= calculateFling;
		flingY *= calculateFling;
	}
	
	
	/**
	 * Each tile is 96 units, so the map size is the tile count times 96. The tile at column x, row
	 * y draws provider row height-y-1, which flips the rows so provider row 0 lands at the highest
	 * y. Tiles go in at z -3, and releaseBitmap runs once, after every tile is built.
	 */
	void setMaps(){
		mapSizeWidth = mapTileProvider.getWidth() * 96;
		mapSizeHeight = mapTileProvider.getHeight() * 96;
		    	
		for(int x = 0; x < mapTileProvider.getWidth(); x++)
			for (int y = 0; y<mapTileProvider.getHeight(); y++) {
				
				CSSMap maptile = new CSSMap(mapTileProvider.getTileBitmap(x, mapTileProvider.getHeight() - y - 1),
						mapData.tileset.toString()+mapTileProvider.getTileLayer(x, mapTileProvider.getHeight() - y - 1),
						CGPoint.ccp(x * 96, y * 96));
				
				maptile.setAnchorPoint(0.0f,0.0f);
				maps.add(maptile);
				layer.addChild(maptile,-3);
			}	
	
	    	// Bitmap memory free
			mapTileProvider.releaseBitmap();
	}
	
	
	public void setMiniMap(CSW2PanelMapBackground miniMap){
		
		this.miniMap = miniMap;
	}
	
	/**
	 * Fits the map into a 512 by 288 area. If spaceWidth*288 exceeds spaceHeight*512 (for example
	 * 20x10 gives 5760 > 5120), the map is scaled to width 512 and centred vertically; otherwise
	 * it is scaled to height 288 and centred horizontally. All tiles are marked drawable, because
	 * culling assumes the game window.
	 */
	public void screenShot(){
		
		if(mapData.spaceWidth * 288 >  mapData.spaceHeight * 512 ){
			layer.setScale(512f / mapSizeWidth);
			float height = mapSizeHeight * layer.getScale();
			layer.setPosition(0, (288 - height) / 2 );
		}else{
			layer.setScale(288f / mapSizeHeight);
			float width = mapSizeWidth * layer.getScale();
			layer.setPosition((512 - width) / 2, 0);
		}
		
		for(CSSMap mapTmp : maps){
			mapTmp.setDraw = true;
		}
	}	
}
