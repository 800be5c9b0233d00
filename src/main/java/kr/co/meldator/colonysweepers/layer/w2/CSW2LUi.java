/*
 * Builds and drives the world-2 HUD layer: a bottom panel, a top bar, a hidden construct/cancel
 * menu, a right-hand column of item slots, a pause overlay built on first use, and tutorial
 * markers. Callers push game values in through the setter and print methods, which hand them on to
 * the top bar or the panel, and touch events are passed to the panel. Buttons send taps to methods
 * named by string on the parent layer given to the constructor, so that layer must provide them.
 * setPauseOff relies on inPause having built the overlay first.
 */
package kr.co.meldator.colonysweepers.layer.w2;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.common.TutorialManager;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2Panel;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2PanelMapBackground;
import kr.co.meldator.colonysweepers.layer.w2.ui.CSW2Top;
import kr.co.meldator.colonysweepers.map.CSMapTileProvider;
import kr.co.meldator.colonysweepers.map.CS_MAP_MODE;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSW2MTree;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSWorld2Object;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;
import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW2LUi extends CCLayer {

	private CCSprite constructSprite ;
	private CCSprite cancelSprite ;
	private CSW2Top top ;
	private CGRect contructRect;
	private CGRect cancelRect;
	private CCMenu menuItem ;
	private CSMenuMultyTouch menu ;
	/**
	 * Height of the bottom panel body image, measured once in the constructor and returned by
	 * getRightPanelWidth.
	 */
	private float height;
	private CCSprite buildEffect1;
	private CCSprite buildEffect2;
	public CSW2Panel panel;
	/**
	 * Target for every button selector in this layer, including the item slots that initItem
	 * builds.
	 */
	CCLayer parent ;
	CCNode menuItemNode ;
	CCMenu menuPause;
	CCSprite menuBg;
	CCNode tutorialNode;
	
	public CSW2LUi(CCLayer parent,CSMapTileProvider tap,CS_MAP_MODE mode,int shipId) {
		
		// A throwaway sprite is created only to read the image's height.
		height = CCSprite.sprite("w2/ui/bottom/panel_body.png").getContentSizeRef().height;
		
		// bottom panel
		panel = new CSW2Panel(parent,tap,shipId);
		panel.setPosition(0.0f, 0.0f);
		addChild(panel);
		
		// top bar
		top = new CSW2Top(parent,mode);
		top.setPosition(0, 0);
		addChild(top);
		
		// With anchor (0,1) each button hangs down from its position, so cancel's top edge sits
		// 150 below construct's top edge.
		CCMenuItemImage btnConstruct = CCMenuItemImage.item("w2/icon/build_btn_off.png", "w2/icon/build_btn_on.png",parent, "btnConstruct");
		btnConstruct.setPosition(0, 0);
		btnConstruct.setAnchorPoint(0.0f, 1.0f);
		
		CCMenuItemImage btnCancel = CCMenuItemImage.item("w2/icon/cancel_btn_off.png", "w2/icon/cancel_btn_on.png", parent, "btnCancel");
		btnCancel.setPosition(0, -150.0f);
		btnCancel.setAnchorPoint(0.0f, 1.0f);
			
			
		menu = CSMenuMultyTouch.menu(btnConstruct,btnCancel);
		// Places the menu 30 from the left edge and 250 below the top edge of the window.
		menu.setPosition(30.0f, CSContext.winHeight - 250.0f);
		addChild(menu);
		
		// Starts hidden and ignoring touches until setVisibleStatus selects an unbuilt tower or
		// tree.
		menu.setVisible(false);
		menu.setIsTouchEnabled(false);
		
		buildEffect1 = CCSprite.sprite("w2/icon/build_light.png");
		buildEffect1.setAnchorPoint(0, 0);
		buildEffect1.setPosition(0, 0);
        btnConstruct.addChild(buildEffect1);
        
        // Blinks forever on a one-second loop: 0.5 s fade out, then 0.5 s fade in.
        buildEffect1.runAction( CCRepeatForever.action( CCSequence.actions( 
        		CCFadeOut.action(0.5f),
        		CCFadeIn.action(0.5f)
				)
        		));
        
        buildEffect2 = CCSprite.sprite("w2/icon/build_light.png");
        buildEffect2.setAnchorPoint(0, 0);
        buildEffect2.setPosition(0, 0);
        btnCancel.addChild(buildEffect2);
        
        buildEffect2.runAction( CCRepeatForever.action( CCSequence.actions( 
        		CCFadeOut.action(0.5f),
        		CCFadeIn.action(0.5f)
				)
        		));
        
        // Must be assigned before initItem runs, because the item buttons take parent as their
        // target.
        this.parent = parent ;
        
        initItem();
        // The slot column starts hidden; menuItemVisible flips it on and off.
        menuItem.setVisible(false) ;
        menuItem.setIsTouchEnabled(false);
        menuItemNode.setVisible(false);
	}
    
    public void initItem(){
    	
    	// Rebuilds the column from scratch on each call, so the old node is removed first and
    	// repeated calls do not stack copies.
    	if(menuItemNode!=null){
    		menuItemNode.removeSelf();
    		menuItemNode =null ;
    	}
    	if(menuItemNode==null){
	    	menuItemNode =  CCNode.node();
	    	menuItemNode.setPosition(CSContext.winWidth, CSContext.winHeight-106.0f);
	    	addChild(menuItemNode);
    	}
    	
    	// filled slots become item buttons, empty slots get a disabled box
    	int cnt_item = 0 ;   	
    	// Counts the filled slots among the four so the two arrays can be sized; for example,
    	// slots 0 and 2 filled gives two buttons and two disabled boxes.
    	for(int i=0; i<4; i++){
    		if(CSUserDataManager.getInsetance().getItemFromSlot(i) !=null){
    			cnt_item++;
    		}
    	}
    	
    	CCSprite [] test = new CCSprite[4-cnt_item];
    	CCMenuItemImage[] item = new CCMenuItemImage[cnt_item];
    	CCMenuItemImage itemBox1 = null ;
    	CCSprite treeSprite = null ;
    	
    	int cnt=0 ;
    	int add=0 ;
    	
    	for(int i=0; i<4; i++){
    		
    		if(CSUserDataManager.getInsetance().getItemFromSlot(i) !=null){
    	    	item[cnt] = itemBox1 = CCMenuItemImage.item("w2/top/item_box.png", "update/w2/top/item_box_touch.png", parent, "onClickItem");
    	    	// Rows are placed by slot index rather than by button count, so each slot keeps
    	    	// its own row: slot 3 sits at y -318 whatever the other slots hold.
    	    	itemBox1.setPosition(0,0-(i*106));
    	    	// The tag carries the slot index so onClickItem can tell which slot was tapped.
    	    	itemBox1.setTag(i);
    	    	itemBox1.setAnchorPoint(1, 1);
    	    	
    	    	// The icon comes from the item's first thumbnail image, with the item name plus
    	    	// "world2" passed as the second argument.
    	    	treeSprite = CCSprite.sprite(CSUserDataManager.getInsetance().getItemFromSlot(i).getThumbnailImage().get(0) , 
    	    			CSUserDataManager.getInsetance().getItemFromSlot(i).getName()+"world2");
    	    	
    	    	treeSprite.setScale(0.8f);
    	        treeSprite.setAnchorPoint(0, 0);
    	        
    	        treeSprite.setPosition(19.0f, 16.0f);
    	    
    		    	itemBox1.addChild(treeSprite);
			      
					cnt++;
    		}else
    		{
		    	// Empty slots are plain sprites added straight to the node rather than to the
		    	// menu, so they take no taps.
		    	test[add]= CCSprite.sprite("w2/top/item_disable.png");
		    	test[add].setAnchorPoint(1,1);
		    	test[add].setPosition(0,0-(i*106));
		    	menuItemNode.addChild(test[add]);
		    	add++;
    		 }
			
    	}
    	
    	// The menu holds only the filled slots; with no items it is built from an empty array.
    	menuItem = CCMenu.menu(item);
    	
    	menuItem.setPosition(0,0);
    	
        menuItemNode.addChild(menuItem);
    }
    
    public void startAnimation(){
    	top.startAnimation();
    	panel.startAnimation();
    }
    
    public void menuItemVisible(){
    	// The new state is the opposite of the menu's current visibility and is applied to the
    	// menu's touch handling and to the holder node as well.
    	boolean temp = menuItem.getVisible() ;
    	
    	if(temp)
    		temp=false;
    	else
    		temp=true ;
    	
    		menuItem.setVisible(temp);
        	menuItem.setIsTouchEnabled(temp);
        	menuItemNode.setVisible(temp);
        	
    }
    
    public boolean getTouchMap(){
    	return panel.getTouchMap();
    }
    
    public CGPoint getMiniMapPoint(){
    	return panel.getMiniMapPoint();
    }
    
    public void setTopValues(CSW2UIModel model){
    	top.setTopValues(model);
    	panel.setValues(model);
    }
    
    public void setTime(int time){
    	top.setTime(time);
    }
    
    public void setTopValues(int time,float progress){
    	top.setTopValues(time, progress);
    }
    
    public void makeColony(CSWorld2Model worldobject){
    	
    }
    
    public void setVisibleStatus(CSWorld2Model model){
    	// An unbuilt tower or tree shows the construct menu and leaves the panel as it is; the
    	// casts depend on object.type matching the model's class.
    	if(model!=null && model.object.type==CS_OBJECT_TYPE.TOWER && ((CSW2MTower)model).getState()==CSW2MTower.CS_TOWER_STATE.NONEXISTENT ){
    		menu.setVisible(true);
    		menu.setIsTouchEnabled(true);
    		
    	}else if(model!=null && model.object.type==CS_OBJECT_TYPE.TREE && ((CSW2MTree)model).getState()==CSW2MTree.CS_TREE_STATE.NONEXISTENT ){
    		menu.setVisible(true);
    		menu.setIsTouchEnabled(true);
    	}
    	else{
    		// Any other model, or null, hides the construct menu and is passed to the panel, which
    		// receives null when nothing is selected.
    		if(model!=null){
    			menu.setVisible(false);
    			menu.setIsTouchEnabled(false);
    			panel.setVisibleStatus(model);	
        	}else{
        		menu.setVisible(false);
    			menu.setIsTouchEnabled(false);
    			panel.setVisibleStatus(null);
        	}
    	}
    }
    
    public boolean isTouchUiButton(MotionEvent event){
    	return false ;
    }
    
    public boolean isTouchUiButtonFinish(MotionEvent event){
    	return false ;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	// Always returns true, so the event counts as handled whatever the panel does with it.
    	panel.ccTouchesBegan(event);
    	return true ;
    }
    
    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
    	panel.ccTouchesMoved(event);
    	return true ;
    }
    
   
    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
    	panel.ccTouchesEnded(event);
    	return true ;
    }
    
    public boolean getCardIsSelected(){
    	return panel.getCardIsSelected();
    }
    
    public float getRightPanelWidth(){
    	
    	// Returns the bottom panel's image height, not a width.
    	return height  ;
    }
    
	public void clickShip() {
		
	}

	public boolean isShipClick() {
		return false;
	}
	
	public void mLandShip(){
		panel.mLandShip();
	}
	
	public CSW2PanelMapBackground getMinmap(){
		return panel.getMinmap();
	}
	
	 public void inPause(){
        	// The overlay is built only on the first call at z 999; later calls just show it again
        	// and re-enable its buttons.
        	if(menuBg == null){
        		 menuBg = CCSprite.sprite("w2/ui/pause/bg.png");
        		 menuBg.setPosition(CSContext.winWidth/2.0f, CSContext.winHeight/2.0f);
        		 menuBg.setAnchorPoint(0.5f, 0.5f);
        		 addChild(menuBg, 999);
        		 
        		 // full-screen dimmed backdrop
        		 CCSprite bgBlack = CCSprite.sprite("w/gray.png");
        		 // The gray sprite is centred on the pause background, scaled by the window's
        		 // width and height, and drawn behind it at z -1 to dim the screen.
        		 bgBlack.setPosition(menuBg.getContentSizeRef().width/2, menuBg.getContentSizeRef().height/2);
        		 bgBlack.setScaleX(CSContext.winWidth);
        		 bgBlack.setScaleY(CSContext.winHeight);
        		 menuBg.addChild(bgBlack, -1);
        		 
        		 
        		 CCMenuItemImage btn_resume = CCMenuItemImage.item("w2/ui/pause/resume_off.png", "w2/ui/pause/resume_on.png", parent, "btnResume");
        	     // Positions are local to menuBg, because menuPause sits at (0,0) inside it:
        	     // resume at y 330, options at 195, retreat at 61.
        	     btn_resume.setPosition(59, 330);
        	     btn_resume.setAnchorPoint(0, 0);
        	     
        		 CCMenuItemImage btn_option = CCMenuItemImage.item("w2/ui/pause/option_off.png", "w2/ui/pause/option_on.png", parent, "btnSettings");
        		 btn_option.setPosition(59, 195);
        		 btn_option.setAnchorPoint(0, 0);
        	     
        		 CCMenuItemImage btn_retreat = CCMenuItemImage.item("w2/ui/pause/main_off.png", "w2/ui/pause/main_on.png", parent, "btnRetreat");
        		 btn_retreat.setPosition(59, 61);
        		 btn_retreat.setAnchorPoint(0, 0);
        	     
        		 menuPause = CCMenu.menu(btn_resume,btn_option,btn_retreat);
        		 
        		 menuPause.setPosition(0,0);
        		 
        		 menuBg.addChild(menuPause);
        	}
        	 menuPause.setIsTouchEnabled(true);
    		 menuBg.setVisible(true);
        	
        }
        
        public void displayNextEnemy(CSW2MEnemy enemy,int remainEnemy){
        	top.displayNextEnemy(enemy,remainEnemy);
        }
        
        public void setPauseOff(){
        	// Only hides and disables the overlay; it is kept for the next inPause.
        	menuPause.setIsTouchEnabled(false);
        	menuBg.setVisible(false);
        }
        
    	public void printRemainRound(int remain , int shipPartCurrent){
    		top.printRemainRound(remain,shipPartCurrent);
    	}
    	
    	public void printProgress(int p , int pm , int b , int bm){
    		top.printProgress(p,pm,b,bm);
    	}
    	
    	public void expressTutorial(TutorialManager tutorial){
    		
    		
    		// Each call adds a new node at z 200, above the panels; this method does not remove
    		// earlier ones.
    		tutorialNode = CCNode.node();
    		addChild(tutorialNode, 200);
    		
    		float x=0,y=0;
    		
    		switch(tutorial.type){
    		case ARROW_MODE:
    			// The extra arguments set the tutorial image options for each step; the x and y
    			// chosen below place the node near the element the step refers to.
    			tutorial.setImage(true, tutorialNode, true, false, 400, 100);
    			x=640;
    			y=690;
    			break;
    		case TOUCH_FIRST_CARD:
    			tutorial.setImage(false, tutorialNode, false, true, 400, 150);
    			x=318;
    			y=57;
    			break;
    		case TOUCH_CONSTRUCT_BUTTON:
    			tutorial.setImage(false, tutorialNode, false, false, 400, 100);
    			x=91;
    			// Measured from the top edge, so the marker follows the construct button, which is
    			// also placed relative to winHeight.
    			y=CSContext.winHeight-311;
    			break;
    		case ARROW_POWER_PROGRESS:
    			tutorial.setImage(true, tutorialNode, false, false, 400, 100);
    			x=225;
    			y=CSContext.winHeight-38;
    			break;
    		// Other tutorial types set no image and leave the node at (0,0).
    		default:
    			break;
    		}
    		
    		tutorialNode.setPosition(x, y);
    		
    	}
}
