/*
 * A layer that shows up to nine tower cards from the player's deck in a row and lets a touch
 * select one. A touch that begins on a card shows the info node above that card, and dragging
 * across cards updates it. Lifting the touch over a buildable card stores that card's index in the
 * static selectedCard and sets cardIsSelected. When ship is non-null, touches act on the ship card
 * instead and a selection sets selectedCard to -1. setValues passes the model's power and metal to
 * each card.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSW2PanelBuild extends CCLayer {
	/**
	 * Set on touch-down only when the press lands on a card or on the ship, so the move and end
	 * handlers ignore touches that started elsewhere.
	 */
	private boolean isNotDragAfterTouchBtn;

	public static enum cardStatusEnum {
		none, disable, selected
	}

	/**
	 * Static, so all instances share it: -2 means nothing has been chosen yet, -1 means the ship,
	 * and 0 to 8 mean a tower slot.
	 */
	public static int selectedCard;

	public CSW2BuildCard[] tower;
	private CSW2BuildCard ship;
	public boolean cardIsSelected;

	public boolean didBuildShip;
	private CSW2PanelBuildInfo info = new CSW2PanelBuildInfo();

	public CSW2PanelBuild() {
		info.setPosition(0, 120);
		info.setVisible(false);
		addChild(info);
		selectedCard = -2;
		cardIsSelected = false;
		tower = new CSW2BuildCard[9];
		mLandShip();
	}

	private void setInfoPosition(float idx) {
		// Cards are spaced 110 apart, but the info panel moves 108 per slot. If the panel would
		// run past the right edge of the bottom panel body, it is clamped so its right edge meets
		// that edge. For example, slot 8 gives 864, which is clamped once 864 plus the background
		// width reaches the body width.
		float tx = idx * 108;
		if (tx + CCSprite.sprite("battle/ui/panel_tower_bg.png").getContentSizeRef().width >= CCSprite.sprite("w2/ui/bottom/panel_body.png")
				.getContentSizeRef().width) {
			tx = CCSprite.sprite("w2/ui/bottom/panel_body.png").getContentSizeRef().width - CCSprite.sprite("battle/ui/panel_tower_bg.png").getContentSizeRef().width;
		}

		info.setPosition(tx, 120);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		isNotDragAfterTouchBtn = false;
		if (ship == null) {
			for (int i = 0; i < tower.length; i++) {
				if (tower[i] != null && tower[i].isTouched(event)) { // if
																		// touch
																		// build
																		// card
					CSContext.vibration();
					info.setVisible(true);
					info.setInfo(tower[i].getInfo());
					setInfoPosition(i);
					isNotDragAfterTouchBtn = true;
					return true;
				}
			}
		} else {
			if (ship.isTouched(event)) {
				isNotDragAfterTouchBtn = true;
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if (isNotDragAfterTouchBtn) {
			for (int i = 0; i < tower.length; i++) {
				if (tower[i] != null && tower[i].isTouched(event)) {
					info.setInfo(tower[i].getInfo());
					setInfoPosition(i);
					return true;
				}
			}
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// The preview is hidden on every release, whether or not a card ends up selected.
		info.setVisible(false);
		if (ship == null) {
			if (isNotDragAfterTouchBtn) {
				for (int i = 0; i < tower.length; i++) {
					if (tower[i] != null && tower[i].isTouched(event)) { // if
																			// touch
																			// build
																			// card
						if (tower[i].isBuildAvail() == true) { // if build
																// is possible
							selectedCard = i;
							cardIsSelected = true;
							return true;
						} else {
							// Releasing over a card that cannot be built clears the flag but
							// leaves selectedCard at its previous value.
							cardIsSelected = false;
							return true;
						}
					}
				}
			}
		} else {
			if (isNotDragAfterTouchBtn) {
				ship.isSelected();
				if (ship.getStatus() == cardStatusEnum.selected) { // if touch
																	// ship
					selectedCard = -1;
					cardIsSelected = true;
					CSContext.vibration();
				} else {
					cardIsSelected = false;
				}
			}
		}
		return true;
	}

	public boolean getCardIsSelected() {
		return cardIsSelected;
	}

	/**
	 * With no ship, every tower card goes back to the none state and the selection is cleared.
	 * Otherwise the ship's status is read again to set the flag.
	 */
	public void inVisibleTrue() {
		if (ship == null) {
			for (int i = 0; i < tower.length; i++) {
				if (tower[i] != null)
					tower[i].setNone();
			}
			cardIsSelected = false;
		} else {
			ship.isSelected();
			if (ship.getStatus() == cardStatusEnum.selected)
				cardIsSelected = true;
			else
				cardIsSelected = false;
		}
	}

	public void mLandShip() {
		ship = null;
		// Only deck slots that hold a tower card get a card, so tower may contain nulls, which
		// each loop checks for.
		for (int i = 0; i < 9; i++) {
			if (CSUserDataManager.getInsetance().getTowerCardFromDeck(i) != null) {
				tower[i] = new CSW2BuildCard(i);
				tower[i].setAnchorPoint(0, 0);
				tower[i].setPosition((i * 110), 0);
				addChild(tower[i]);
			}
		}
	}

	public void setValues(CSW2UIModel model) {
		float metal = model.getMetalAvailable();
		float power = model.getPowerCurrent();

		for (int i = 0; i < 9; i++) {
			if (tower[i] != null)
				tower[i].setMaterial(power, metal);
		}
	}
}
