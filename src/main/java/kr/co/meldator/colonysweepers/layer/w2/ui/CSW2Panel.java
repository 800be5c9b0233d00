/*
 * Lays out the bottom control panel: a minimap on the left, and a sliding panel on the right that
 * shows either the build cards or the command panel. setVisibleStatus switches between the two
 * views: a non-null model shows commands for it, and null restores the build cards. Touches go
 * first to the minimap, which sets touchMap and records the touched map point for callers to poll
 * with getTouchMap and getMiniMapPoint. Other touches go to the build panel only while
 * nowVisibleStatus is false. The whole panel starts 170 px below its resting place until
 * startAnimation slides it up.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW2Panel extends CCLayer {

	public static enum panelStatusEnum{
		build,
		command
	};
	
	private CCSprite 		bgPanel;
	CCMenuItemImage 		up,down;
	
	public boolean 			nowVisibleStatus;
	
	public CSW2PanelBuild	panelBuild;
	CSW2PanelCommand 		panelCommand;
	
	panelStatusEnum status;
	
	//미니맵
	private float startX,startY,endX,endY;
	CSW2PanelMapBackground panelMap;
	private CGPoint pointTouchMap;
	private boolean touchMap;
	
	CCNode standard;
	
	public CSW2Panel(CCLayer layer, CSMapTileProvider tileProvider, int level){
		
		status = panelStatusEnum.build;
		
		// Every visual part hangs off this node, so startAnimation can move the whole panel with a
		// single action.
		standard = CCNode.node();
		standard.setPosition(0,-170);
		addChild(standard);
		//미니맵
		panelMap = new CSW2PanelMapBackground(tileProvider, level);
		panelMap.setAnchorPoint(0, 0);
		panelMap.setPosition(0, 0);
		standard.addChild(panelMap);
		
		bgPanel = CCSprite.sprite("w2/ui/bottom/panel_body.png");
		bgPanel.setPosition(270,0);
		bgPanel.setAnchorPoint(0, 0);
		standard.addChild(bgPanel);
		
		panelBuild = new CSW2PanelBuild();
		panelBuild.setPosition(18,16);
		bgPanel.addChild(panelBuild);
		
		panelCommand = new CSW2PanelCommand(layer);
		panelCommand.setPosition(0,0);
		bgPanel.addChild(panelCommand);
		panelCommand.setVisibleAndTouch(false);
		nowVisibleStatus = false;
		
		// The up and down buttons share one position. The click handlers keep exactly one of them
		// visible and enabled, so the button acts as a toggle.
		up = CCMenuItemImage.item("w2/ui/bottom/btn_up.png", "w2/ui/bottom/btn_up.png", this, "onClickUp");
		up.setPosition(467,108);
		up.setAnchorPoint(0, 0);
		up.setVisible(false);
		up.setIsEnabled(false);
		
		down = CCMenuItemImage.item("w2/ui/bottom/btn_down.png", "w2/ui/bottom/btn_down.png", this, "onClickDown");
		down.setPosition(467,108);
		down.setAnchorPoint(0, 0);
		
		CCMenu bDown = CCMenu.menu(up,down);
		bDown.setPosition(0, 0);
		bgPanel.addChild(bDown);
		
	}
	
	public void onClickUp(Object sendor){
		
		CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.make(270, 0));
		bgPanel.runAction(move);
		
		up.setVisible(false);
		up.setIsEnabled(false);
		down.setVisible(true);
		down.setIsEnabled(true);
	}
	
	public void onClickDown(Object sendor){
		
		// The panel slides down until only its top 30 px stay on screen.
		CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.make(270,-bgPanel.getContentSizeRef().height+30));
		bgPanel.runAction(move);
		
		down.setVisible(false);
		down.setIsEnabled(false);
		up.setVisible(true);
		up.setIsEnabled(true);
	}
	
	public void setValues(CSW2UIModel uiModel){
		panelBuild.setValues(uiModel);
	}
	
	/**
	 * nowVisibleStatus true means the command panel is showing. The touch handlers read it to stop
	 * build-card touches from reaching the hidden build panel.
	 */
	public void setVisibleStatus(CSWorld2Model model){

		if(model != null){
			panelCommand.setVisibleAndTouch(true);
			nowVisibleStatus = true;
			panelBuild.setVisible(false);
			panelCommand.setModel(model);
		}
		else{
			panelCommand.setVisibleAndTouch(false);
			nowVisibleStatus = false;
			panelBuild.setVisible(true);
			panelBuild.inVisibleTrue();
		}
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		touchMap = false;
		if(panelMap.isTouched(event)){
			touchMap = true;
			pointTouchMap = panelMap.getMapPoint(event);
		}
		else if(!nowVisibleStatus)
			panelBuild.ccTouchesBegan(event);
			
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved (MotionEvent event) {
		
		if(touchMap)
			pointTouchMap = panelMap.getMapPoint(event);
		
		else if(!nowVisibleStatus)
			panelBuild.ccTouchesMoved(event);
		
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		if(touchMap)
			pointTouchMap = panelMap.getMapPoint(event);
		
		else if(!nowVisibleStatus)
			panelBuild.ccTouchesEnded(event);
		
		// The flag is cleared after the final point is stored, so getTouchMap stays true only
		// while a minimap drag is in progress. pointTouchMap keeps its last value, and is null
		// before any minimap touch.
		touchMap = false;
		
		return true;
	}
	
	public CGPoint getMiniMapPoint(){
		return pointTouchMap;
	}
	
	public boolean getTouchMap(){
		return touchMap;
	}
	public boolean getCardIsSelected(){
		
		return panelBuild.getCardIsSelected();
	}
	
	public CSW2PanelMapBackground getMinmap(){
		return panelMap;
	}
	
	public void doAnimation(){
		mAnim1();
	}
	public void mAnim1(){
		
	}
	public void mAnim2(){
		
	}
	public void mAnim3(){
		
	}
	
	public void mLandShip(){
		panelBuild.mLandShip();
	}
	
	/**
	 * Hides the build panel and sets nowVisibleStatus so build touches are ignored. It does not
	 * show the command panel.
	 */
	public void inPause(){
		
		nowVisibleStatus = true;
		panelBuild.setVisible(false);
	}
	
	/**
	 * The panel moves from its start at y = -170 up to (0,0) over 0.3 s.
	 */
	public void startAnimation(){
		standard
		.runAction(CCMoveTo.action(0.3f, CGPoint.make(0,
				0)));
	}
}
