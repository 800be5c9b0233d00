/*
 * A supply panel where the player drags three bars to set how many troops, materials and fuel to
 * load, paying for each unit from a gold balance at per-planet prices. Touch events pick a bar in
 * touchBegin, and touchMove feeds points to doTouchChange, which updates that amount and the gold.
 * setValuesRelativeSupply then redraws every label and recomputes each bar's reachable limit from
 * cargo capacity, gold and planet stock. Each bar is an inner CSSUiSupplyControllar that turns a
 * touch x position into an integer amount, never beyond the limit it was last given. init must run
 * before any of this, since it creates every sprite and label the other methods use.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.play.CSWorld1PlayManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * 보급 화면 : 종족원, 물자, 연료의 보급량을 컨트롤바로 조정한다.
 */
public class CSUiSupply extends CCNode {
	
	CSW1MPlanet planet;
	
	/**
	 * Top-left corner of the background image, in this node's space; every child is placed at a
	 * fixed offset from it, with y decreasing downward.
	 */
	private float startX;
	private float startY;
	
	private CCSprite bg;
	private CCSprite sPlanetPopulation;	
	private CCSprite sPlanetMaterial;
	private CSSUiSupplyControllar sTroops;
	private CSSUiSupplyControllar sMaterial;
	private CSSUiSupplyControllar sFuel;
	
	private CCLabel lMaterialPrice;
	private CCLabel lPopulationPrice;
	
	private CCMenu menu;
	private CCMenuItemImage ok;
	private CCMenuItemImage cancel;
	
	/**
	 * Which bar the current drag controls; none means touch moves change no amounts.
	 */
	private enum mStatus {
		none, troops, material, fuel
	}
	private mStatus status = mStatus.none;
	
	public CSUiSupply( CCLayer parent ){
		init( parent );
	}
	
	/**
	 * Each frame, passes the weighted troop, material and fuel amounts and the total capacity to
	 * the shared drawing helper for the capacity circle.
	 */
	@Override
	public void draw( GL10 gl ) {
		ExtendsCCDrawingPrimitives.csSupplyCircle( gl, 
		
			vTroopsNow * vWeightTroops,
			vMaterialNow * vWeightMaterial,
			vFuelNow * vWeightFuel,
			vTotalMax
		);
	}

	/**
	 * All three knobs are tested in order, so if the hit areas overlapped the last match (fuel)
	 * would win; a touch that hits no knob leaves status unchanged.
	 */
	public void touchBegin( CGPoint point ) {
		if( sTroops.isTouched( point ) )
			status = mStatus.troops;
		if( sMaterial.isTouched( point ) )
			status = mStatus.material;
		if( sFuel.isTouched( point ) )
			status = mStatus.fuel;
		
		// Applying the touch point at once lets a tap on a knob take effect without waiting for a
		// move event.
		doTouchChange( point );
	}
	
	public void touchMove( CGPoint point ) {
		doTouchChange( point );
	}
	
	/**
	 * Resetting to none makes later move events inert until a new touchBegin hits a knob.
	 */
	public void touchEnd() {
		status = mStatus.none;
	}
	
	/**
	 * Each case charges or refunds gold for the change alone, so dragging back and forth nets out.
	 * Example: troops at 10, price 3, bar moved to 15 gives different 5 and gold drops by 15;
	 * moving back to 12 gives -3 and refunds 9.
	 */
	public void doTouchChange( CGPoint point ) { 
		switch( status ) {
		case troops : {
			sTroops.set( point );
			
			// Read the old amount before overwriting vTroopsNow, or the difference would always be
			// zero.
			int different = sTroops.getNow() - vTroopsNow;
			vGold -= different * vTroopsPrice;
			vTroopsNow = sTroops.getNow();
			break;
		}
		case material : {
			sMaterial.set( point );
			
			int different = sMaterial.getNow() - vMaterialNow;
			vGold -= different * vMaterialPrice;
			vMaterialNow = sMaterial.getNow();
			break;
		}
		case fuel :
			sFuel.set( point );
			
			int different = sFuel.getNow() - vFuelNow;
			vGold -= different * vFuelPrice;
			vFuelNow = sFuel.getNow();
			break;
		default:
			break;
		}

		// Runs even when status is none, so the labels and limits are refreshed on any touch.
		setValuesRelativeSupply();
	}
	
	/**
	 * Rebuilds all text from the current values, then recomputes each bar's limit. Because it
	 * divides by the weights, the prices and both planet maxima, all of them must be set before it
	 * is called.
	 */
	public void setValuesRelativeSupply() {
		// With every weight 1 this is just troops plus materials plus fuel.
		vTotalNow = vTroopsNow * vWeightTroops + vMaterialNow * vWeightMaterial + vFuelNow * vWeightFuel;
		
		lTotal.setString( vTotalNow + "/" + vTotalMax );
		lPopulation.setString( 	vTroopsNow + "/" + vTroopsMax );
		lMaterial.setString( 	vMaterialNow + "/" + vMaterialMax );
		lFuel.setString( 		vFuelNow + "/" + vFuelMax );
		lGold.setString( 		vGold + " GOLD" );
		lPlanentPopulation.setString( 	vPlanentTroops + "(+" + vPlanentTroopsIncrease + ") / " + vPlanentTroopsMax + " MAX" );
		lPlanetMaterial.setString( 		vPlanentMaterials + "(+" + vPlanentMaterialsIncrease + ") / " + vPlanentMaterialsMax + " MAX" );

		// 빨간바가 줄어드는 것 : 행성에 비례해서 
		CGRect rectPopulation = CGRect.make( 0, 0, ((float)vPlanentTroops / vPlanentTroopsMax) * sizeSmall, sPlanetPopulation.getContentSizeRef().height);
		// Bar width is the stock's share of the planet maximum times the full bar width; for
		// example 200 of 1000 on a 150-pixel bar draws 30 pixels.
		sPlanetPopulation.setTextureRect( rectPopulation );
		
		CGRect rectMaterial = CGRect.make( 0, 0, ((float)vPlanentMaterials / vPlanentMaterialsMax) * sizeSmall, sPlanetMaterial.getContentSizeRef().height);
		sPlanetMaterial.setTextureRect( rectMaterial );		
		
		// 행성의 현재 가격
		lPlanetPopulationPrice.setString( Integer.toString( vTroopsPrice ) );
		lPlanetMaterialPrice.setString( Integer.toString( vMaterialPrice ) );
		
		// These labels end up showing only the bare price number, replacing their initial prefixed
		// text.
		lPopulationPrice.setString( "" + vTroopsPrice );
		lMaterialPrice.setString( "" + vMaterialPrice );
		lFuelPrice.setString( "" + vFuelPrice );
		
		// Each limit starts as the current amount plus whatever free capacity fits at that weight.
		// Example: capacity 100, total 60, troops 20 gives 60. Gold 90 at price 3 (integer
		// division) caps it at 20 + 30 = 50, and a planet stock of 25 lowers it to 45.
		vTroopsAvail = vTroopsNow + ( vTotalMax - vTotalNow ) / vWeightTroops;
		vMaterialAvail = vMaterialNow + ( vTotalMax - vTotalNow ) / vWeightMaterial;
		vFuelAvail = vFuelNow + ( vTotalMax - vTotalNow ) / vWeightFuel;
		
		// 골드로 구입할 수 있는 종족원 Max 
		if( vTroopsAvail > vTroopsNow + vGold / vTroopsPrice )
			vTroopsAvail = vTroopsNow + vGold / vTroopsPrice;
		if( vMaterialAvail > vMaterialNow + vGold / vMaterialPrice )
			vMaterialAvail = vMaterialNow + vGold / vMaterialPrice;
		if( vFuelAvail > vFuelNow + vGold / vFuelPrice )
			vFuelAvail = vFuelNow + vGold / vFuelPrice;
			
		// 행성에서 보급해줄 수 있는 물품 두체크해서 적은것을 기준으로
		if( vTroopsAvail > vTroopsNow + vPlanentTroops )
			vTroopsAvail = vTroopsNow +  vPlanentTroops; 
		// Fuel has no planet-stock cap; only troops and materials are limited by what the planet
		// holds.
		if( vMaterialAvail > vMaterialNow + vPlanentMaterials )
			vMaterialAvail = vMaterialNow + vPlanentMaterials;
		
		// Passing the limits down makes each bar clamp later drags to them and redraw its
		// translucent reachable range.
		sTroops.setAvail( vTroopsAvail );
		sMaterial.setAvail( vMaterialAvail );
		sFuel.setAvail( vFuelAvail );
	}
	
	// 보급 결과를 로그로 남긴다.
	public void doSupply( CSWorld1PlayManager pm ) {
		// Writes the planet stock, the chosen amounts and the remaining gold to the Android log
		// under the tag TRACE; no game state is changed here.
		Log.i( "TRACE", 
			   "pT:" + vPlanentTroops + 
			   ",pM:" + vPlanentMaterials +
				",T:" + vTroopsNow +
				",M:" + vMaterialNow +
				",F:" + vFuelNow +
				",gold:" + vGold				
			);
	}
	
	/**
	 * Turning off menu touches alongside visibility keeps the hidden OK and Cancel buttons from
	 * reacting.
	 */
	public void setVisibleAndTouch( boolean n ) {
		setVisible( n );		
		menu.setIsTouchEnabled( n );
	}
	
	/**
	 * Capacity units used per unit of each good; they divide the free capacity, so none may be
	 * zero.
	 */
	private final int vWeightTroops = 1;
	private final int vWeightMaterial = 1;
	private final int vWeightFuel = 1;
	
	private int vTroopsMax 		= 0;
	/**
	 * Highest value the matching bar may reach, recomputed on every setValuesRelativeSupply.
	 */
	private int vTroopsAvail 	= 0;
	private int vTroopsNow 		= 0;
	
	private int vMaterialMax 	= 0;
	private int vMaterialAvail	= 0;
	private int vMaterialNow 	= 0;
	
	private int vFuelMax 		= 0;
	private int vFuelAvail 		= 0;
	private int vFuelNow 		= 0;
	
	/**
	 * vTotalMax is the cargo capacity shared by all three goods; vTotalNow is their weighted sum.
	 */
	private int vTotalMax 		= 0;
	private int vTotalNow 		= 0;  

	// 라벨
	private CCLabel lMaterial;
	private CCLabel lPopulation;
	private CCLabel lFuel;
	private CCLabel lTotal;
	private CCLabel lGold;
	private CCLabel lPlanetMaterial;
	private CCLabel lPlanetPopulationPrice;
	private CCLabel lPlanetMaterialPrice;
	private CCLabel lPlanentTitle;
	private CCLabel lPlanentPopulation;
	
	private CCLabel lFuelPrice;
	
	// 플레이어별 변수
	private int vGold = 0;

	// 행성별 내용 
	private int vTroopsPrice 	  = 0;
	/**
	 * Gold cost per unit; all prices are used as divisors when the limits are worked out.
	 */
	private int vMaterialPrice 	  = 0;
	private int vFuelPrice = 0;
	
	// 행성 보유자원 / 최대 자원 / 현재 보급되고 있는 물자
	private int vPlanentTroops;
	/**
	 * Planet stock that caps troops and materials, and that sizes the small red bars.
	 */
	private int vPlanentMaterials;
	private int vPlanentTroopsIncrease;			// 증가하는 종족원
	private int vPlanentMaterialsIncrease;		// 증가하는 물자
	
	private int vPlanentTroopsMax;			// 행성의 최대 종족원
	private int vPlanentMaterialsMax;		// 행성의 최대 물자 
	
	/**
	 * Full pixel width of the small planet bar texture, captured in init and used to scale its
	 * visible width.
	 */
	private float sizeSmall;
	
	/**
	 * Builds the panel around this node's origin and attaches every child. The menu items call the
	 * methods named btnSupplyOk and btnSupplyCancel on the parent layer, so that layer must
	 * provide them.
	 */
	public void init( CCLayer parent ) {
		bg = CCSprite.sprite( "w1/map/ui/supply/bg.png" );
		bg.setAnchorPoint( 0.0f, 1.0f );
		// With a top-left anchor, this offset centres the background on the node's origin.
		bg.setPosition( -bg.getContentSizeRef().width/2, bg.getContentSizeRef().height/2 );
		addChild( bg );
		
		startX = -bg.getContentSizeRef().width/2;
		startY = bg.getContentSizeRef().height/2;		
		
		sPlanetPopulation = CCSprite.sprite( "universe/supply/progress_bar_small_red.png" );
		sPlanetPopulation.setAnchorPoint( 0.0f, 1.0f );
		// Anchored at the left edge, so shrinking the texture rect later shortens the bar from the
		// right.
		sPlanetPopulation.setPosition( startX + 255, startY -124 );
		addChild( sPlanetPopulation );
		
		sPlanetMaterial = CCSprite.sprite( "universe/supply/progress_bar_small_red.png" );
		sPlanetMaterial.setAnchorPoint( 0.0f, 1.0f );
		sPlanetMaterial.setPosition( startX + 255, startY -159 );
		addChild( sPlanetMaterial );
		
		// 컨트롤러 
		sTroops = new CSSUiSupplyControllar( "universe/supply/progress_bar_red.png" );
		// The three bars share one x offset and are spaced about 58 pixels apart vertically.
		sTroops.setPosition( startX + 542, startY - 327 );
		addChild( sTroops );
		
		sMaterial = new CSSUiSupplyControllar( "universe/supply/progress_bar_blue.png" );
		sMaterial.setPosition( startX + 542, startY - 386 );
		addChild( sMaterial );
		
		sFuel = new CSSUiSupplyControllar( "universe/supply/progress_bar_green.png" );
		sFuel.setPosition( startX + 542, startY - 444 );
		addChild( sFuel );
		
		// menu
		ok = CCMenuItemImage.item( "universe/supply/prologue_supply_ok_off.png", "universe/supply/prologue_supply_ok_on.png", 
						parent, "btnSupplyOk" ); 
		ok.setPosition( startX + 402, startY - 529 );
		ok.setAnchorPoint( 0f, 1f );
		
		cancel = CCMenuItemImage.item( "universe/supply/prologue_supply_cancel_off.png", "universe/supply/prologue_supply_cancel_on.png", 
						parent, "btnSupplyCancel" ); 
		// Cancel sits just right of OK, offset by OK's width.
		cancel.setPosition( startX + 402 + ok.getContentSizeRef().width, startY - 529 );
		cancel.setAnchorPoint( 0f, 1f );		
		
		menu = CCMenu.menu( ok, cancel );
		menu.setAnchorPoint( 0f, 0f );
		// The menu sits at the node origin, so the item positions above are read in this node's
		// space.
		menu.setPosition( 0, 0 );
		addChild( menu );

		// title
		lPlanentTitle 		= CCLabel.makeLabel( "이오", "DroidSans", 22 );
		// The title text is set only here and is not changed by setValuesRelativeSupply.
		lPlanentTitle.setAnchorPoint( 0.5f, 1.0f );
		lPlanentTitle.setPosition( startX + 84, startY -76 );
		addChild( lPlanentTitle );		
		
		// 라벨을 세팅해준다.
		lPlanentPopulation 		= CCLabel.makeLabel( "200(+10) / 1000 MAX", "DroidSans", 14 );
		lPlanentPopulation.setAnchorPoint( 0.5f, 1.0f );
		lPlanentPopulation.setPosition( startX + 330, startY - 104 );
		addChild( lPlanentPopulation );
		
		lPlanetMaterial = CCLabel.makeLabel( "350(+15) / 2200 MAX", "DroidSans", 14 );
		lPlanetMaterial.setAnchorPoint( 0.5f, 1.0f );
		lPlanetMaterial.setPosition( startX + 330, startY - 138 );
		addChild( lPlanetMaterial );

		lPlanetPopulationPrice 	= CCLabel.makeLabel( "2.5", "DroidSans", 14 );
		lPlanetPopulationPrice.setAnchorPoint( 0.5f, 1.0f );
		lPlanetPopulationPrice.setPosition( startX + 242, startY -184 );
		addChild( lPlanetPopulationPrice );		
		
		lPlanetMaterialPrice 	= CCLabel.makeLabel( "3.0", "DroidSans", 14 );
		lPlanetMaterialPrice.setAnchorPoint( 0.5f, 1.0f );
		lPlanetMaterialPrice.setPosition( startX + 376, startY -184 );
		addChild( lPlanetMaterialPrice );		
		
		// 동그란 원에 라벨 추가
		lPopulation 	= CCLabel.makeLabel( "1600/2000", "DroidSans", 16 );
		lPopulation.setAnchorPoint( 0.5f, 1.0f );
		lPopulation.setPosition( startX + 350, startY -236 );
		addChild( lPopulation );
		
		lMaterial 		= CCLabel.makeLabel( "700/2000", "DroidSans", 16 );
		lMaterial.setAnchorPoint( 0.5f, 1.0f );
		lMaterial.setPosition( startX + 350, startY -268 );
		addChild( lMaterial );
		
		lFuel 			= CCLabel.makeLabel( "850/1000", "DroidSans", 16 );
		lFuel.setAnchorPoint( 0.5f, 1.0f );
		lFuel.setPosition( startX + 350, startY -300 );
		addChild( lFuel );
		
		lTotal 			= CCLabel.makeLabel( "3150/4500", "DroidSans", 16 );
		lTotal.setAnchorPoint( 0.5f, 1.0f );
		lTotal.setPosition( startX + 350, startY -332 );
		addChild( lTotal );
		
		lPopulationPrice= CCLabel.makeLabel( "인구 시세 : 2.5", "DroidSans", 18 );
		lPopulationPrice.setAnchorPoint( 0.5f, 1.0f );
		lPopulationPrice.setPosition( startX + 1108, startY -310 );
		addChild( lPopulationPrice );
		
		lMaterialPrice= CCLabel.makeLabel( "물자 시세 : 3.0", "DroidSans", 18 );
		lMaterialPrice.setAnchorPoint( 0.5f, 1.0f );
		lMaterialPrice.setPosition( startX + 1108, startY -364 );
		addChild( lMaterialPrice );
		
		lFuelPrice= CCLabel.makeLabel( "연료 시세 : 1.2", "DroidSans", 18 );
		lFuelPrice.setAnchorPoint( 0.5f, 1.0f );
		lFuelPrice.setPosition( startX + 1108, startY -422 );
		addChild( lFuelPrice );
		
		lGold 			= CCLabel.makeLabel( "25000 GOLD", "DroidSans", 20 );
		lGold.setAnchorPoint( 0.0f, 1.0f );
		lGold.setPosition( startX + 130, startY -590 );
		addChild( lGold );
	
		// 작은 바의 전체 폭
		sizeSmall = sPlanetPopulation.getContentSizeRef().width;
		
		// 빨간바 부분에 써지는 것 (Population, Materials)
		CCLabel tPopulation1 = CCLabel.makeLabel( "Population", "DroidSans", 18 );
		tPopulation1.setAnchorPoint( 0.5f, 1.0f );
		tPopulation1.setPosition( startX + 196, startY -108 );
		addChild( tPopulation1 );
		
		CCLabel tMaterial1 = CCLabel.makeLabel( "Materials", "DroidSans", 18 );
		tMaterial1.setAnchorPoint( 0.5f, 1.0f );
		tMaterial1.setPosition( startX + 196, startY -142 );
		addChild( tMaterial1 );

		// 그 다음 가격 부분에 대한 (P.Price, M.Price)
		CCLabel tPopulation2 = CCLabel.makeLabel( "P.Price", "DroidSans", 17 );
		tPopulation2.setAnchorPoint( 0.5f, 1.0f );
		tPopulation2.setPosition( startX + 178, startY -182 );
		addChild( tPopulation2 );

		CCLabel tMaterial2 = CCLabel.makeLabel( "M.Price", "DroidSans", 17 );
		tMaterial2.setAnchorPoint( 0.5f, 1.0f );
		tMaterial2.setPosition( startX + 312, startY -182 );
		addChild( tMaterial2 );
		
		// 원안에 있는 것(Population, Materials, Fuel, Capacity) 
		CCLabel tPopulation3 = CCLabel.makeLabel( "Population", "DroidSans", 18 );
		tPopulation3.setAnchorPoint( 0.5f, 1.0f );
		tPopulation3.setPosition( startX + 242, startY -236 );
		addChild( tPopulation3 );
		
		CCLabel tMaterial3 	= CCLabel.makeLabel( "Materials", "DroidSans", 18 );
		tMaterial3.setAnchorPoint( 0.5f, 1.0f );
		tMaterial3.setPosition( startX + 242, startY -268 );
		addChild( tMaterial3 );
		
		CCLabel tFuel 		= CCLabel.makeLabel( "Fuel", "DroidSans", 18 );
		tFuel.setAnchorPoint( 0.5f, 1.0f );
		tFuel.setPosition( startX + 242, startY -300 );
		addChild( tFuel );
		
		CCLabel tCapacity 	= CCLabel.makeLabel( "Capacity", "DroidSans", 18 );
		tCapacity.setAnchorPoint( 0.5f, 1.0f );
		tCapacity.setPosition( startX + 242, startY -332 );
		addChild( tCapacity );
		
	}

	// 메뉴 터치 활성화 설정
	public void setTouch( boolean tr ) {
		menu.setIsTouchEnabled( tr );
	}
	
	// 보급량을 조절하는 컨트롤바
	public class CSSUiSupplyControllar extends CCNode {
		/**
		 * Stacking order: a plain backing, bg drawn translucent for the reachable range, sprite
		 * for the chosen amount, and btn as the draggable knob.
		 */
		CCSprite bg;
		CCSprite sprite;
		CCSprite btn;
		CCSprite plus;
		CCSprite minus;
		
		/**
		 * Values run from min (always 0) to max across the bar's pixel width; now is the chosen
		 * amount and avail the current upper limit.
		 */
		int min;
		int max;
		int now;
		int avail;
		float width;
		float height;
		/**
		 * Knob x position in pixels; pointValue is derived from it in init.
		 */
		float pointX;
		int pointValue;
		CGRect rect;
		CGRect rectAvail;
		CGRect rectBtn;
		
		/**
		 * Both bar layers start at full width until init or setAvail shrinks them.
		 */
		public CSSUiSupplyControllar( String tSprite ) {
			CCSprite back = CCSprite.sprite( "w1/map/ui/supply/bar_bg.png" );
			back.setAnchorPoint( 0.0f, 0.0f );			
			addChild( back );			
			
			bg = CCSprite.sprite( "w1/map/ui/supply/bar_fg.png" );
			bg.setAnchorPoint( 0.0f, 0.0f );
			bg.setOpacity( 100 );
			addChild( bg );
						
			sprite = CCSprite.sprite( "w1/map/ui/supply/bar_fg.png" );
			sprite.setAnchorPoint( 0.0f, 0.0f );
			addChild( sprite );			
			
			btn 	= CCSprite.sprite( "universe/supply/progress_bar_button.png" );
			btn.setAnchorPoint( 0.5f, 0.5f );			
			// The knob sits 4 pixels above the bar's bottom, and its hit rectangle is built from
			// this position.
			btn.setPosition( 0, 4 );
			addChild( btn );
	
			width = sprite.getContentSizeRef().width;
			height = sprite.getContentSizeRef().height;
			rect = CGRect.make( 0, 0, width, height );
			sprite.setTextureRect( rect );
						
			// Starts at full width, so every amount looks reachable until setAvail is called.
			rectAvail = CGRect.make( 0, 0, width, height );
			bg.setTextureRect( rectAvail );
			
			// 터치된 버튼에대한 영역 지정
			rectBtn = CGRect.make( 	btn.getPosition().x - btn.getContentSizeRef().width/2, 
									btn.getPosition().y - btn.getContentSizeRef().height/2, 
								  	btn.getContentSizeRef().width,
								  	btn.getContentSizeRef().height
							);	
			
			
			minus = CCSprite.sprite( "w1/map/ui/supply/minus_off.png" );
			// The minus icon hangs left of the bar's origin and the plus icon starts at its right
			// edge.
			minus.setAnchorPoint( 1.0f, 0.5f );
			minus.setPosition( 0, 0 );
			addChild( minus );
			
			plus = CCSprite.sprite( "w1/map/ui/supply/plus_off.png" );
			plus.setAnchorPoint( 0.0f, 0.5f );
			plus.setPosition( width, 0 );
			addChild( plus );
		}
		
		// 현재값, 최대값, 가능한 최대치로 초기화한다.
		public void init( int now, int max, int avail ) {
			// Resets min to 0 and sizes the fill and knob to now/max of the width; example: now
			// 50, max 200, width 160 puts the knob at 40 pixels.
			this.now = now;			
			this.min 	= 0;
			this.max 	= max;
			this.avail 	= avail;
					
			pointX 		= (float)now / max * width;			
			pointValue 	= (int)( pointX/ (float)max );
			rect.set( 0, 0, pointX, height );
			sprite.setTextureRect( rect );
			
			// 버튼 위치 재설정
			btn.setPosition( pointX, btn.getPositionRef().y );
			
			// 터치된 버튼에 대한 영역 재설정
			rectBtn.set( btn.getPosition().x - btn.getContentSizeRef().width/2, 
						 btn.getPosition().y - btn.getContentSizeRef().height/2,
						 btn.getContentSizeRef().width,
						 btn.getContentSizeRef().height
					) ;
		}
		
		// 바를 설정해준다. (절대좌표를 값으로 받아서)
		public void set( CGPoint point ) {			
			// Converts the screen point to this bar's space and maps x to a value using max/width
			// units per pixel. Example: max 100, width 200, x 57.8 gives 28.9, which is between
			// the bounds, so now becomes (int)(57 * 0.5) = 28 while the fill stays at 57.8 pixels.
			// Points past either end snap to min or avail.
			float temp = convertToNodeSpace( point ).x;
			
			// Comparing with <= and >= means a touch exactly at a bound also snaps to it.
			if( temp * ( max / width )  <= min ) {
				temp = (float)min/max * width;
				now = min;
			}
			else if( temp * ( max / width ) >= avail ) {
				temp = (float)avail / max * width;
				now = avail;
			}
			else 
				now = (int) ( (int)temp * ( max / width ) );
			
			// After the fill, the knob and its hit rectangle move together so the next isTouched
			// tests the knob where it now is.
			rect.set( 0, 0, temp, height );
			sprite.setTextureRect( rect );
			
			// 버튼 위치 세팅
			btn.setPosition( temp, btn.getPositionRef().y );
			
			rectBtn.set( btn.getPosition().x - btn.getContentSizeRef().width/2, 
						 btn.getPosition().y - btn.getContentSizeRef().height/2,
						 btn.getContentSizeRef().width,
						 btn.getContentSizeRef().height
					) ;
		}
		
		// 컨트롤러의 현재값을 리턴하는 함수
		public int getNow() {						
			return now;
		}
		
		// 현재 세팅할 수 있는 최대치를 설정한다.(avail)
		public void setAvail( int avail ) {
			// The translucent layer's width shows the limit as a share of max, for example avail
			// 75 of max 100 on a 200-pixel bar draws 150 pixels.
			this.avail 	= avail;
			rectAvail.set( 0, 0, (float)avail/max * width, height );
			bg.setTextureRect( rectAvail );
		}
		
		// 터치를 할 경우 현재 컨트롤바를 눌렀는지의 여부를 확인해준다.
		public boolean isTouched( CGPoint point ) {
			// Only the knob's rectangle counts as a hit, not the whole bar.
			return rectBtn.contains( convertToNodeSpace( point ).x, convertToNodeSpace( point ).y );
		}
		
		// avail과 현재값을 1씩 감소시키고 바를 avail 위치로 옮긴다.
		public void isMinusGold( ) {
			// Lowers avail and now by one, then places the fill and knob at the new avail position
			// rather than at now.
			avail--;
			now--;
			
			float temp = (float)avail / max * width;			
			rect.set( 0, 0, temp, height );
			sprite.setTextureRect( rect );
			
			btn.setPosition( temp, btn.getPositionRef().y );
			
			rectBtn.set( btn.getPosition().x - btn.getContentSizeRef().width/2, 
						 btn.getPosition().y - btn.getContentSizeRef().height/2,
						 btn.getContentSizeRef().width,
						 btn.getContentSizeRef().height
					) ;
		}
	}
}
