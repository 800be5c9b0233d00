/*
 * Shows a settings panel with six on/off toggles and a sensitivity slider, and writes the choices
 * back to the user options. The constructor copies the six option flags into value and the stored
 * sensitivity into sensitivity, and setImage then builds the panels, the paired toggle items and
 * the slider under bg. Toggle taps flip one entry of value and swap which item of the pair is
 * shown. Dragging the knob sets sensitivity from its x, and the minus and plus items set the
 * knob's x from sensitivity. onClickClose saves everything through CSUserDataManager and removes
 * the panel.
 */
package kr.co.meldator.colonysweepers.layer.common;

import android.view.MotionEvent;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class LayerSettings extends CCLayer {
    /**
     * Length of the knob's x travel; both conversions between knob x and sensitivity scale by it.
     */
    float pointWidth = 340;
    CCLabel sensitivityLabel;
    CCSprite pointBtn;
    CCNode pointNode;
    CCSprite bg;
    /**
     * State of the six toggles, indexed 0 bgm, 1 sound effects, 2 vibration, 3 push messages, 4 HP
     * display, 5 damage display; each toggle item's tag is its index here.
     */
    boolean[] value;

    public void btnGray(Object sendor) {
    }

    /**
     * The options must be read before setImage, which picks the visible item of each pair from
     * value and places the knob from sensitivity.
     */
    public LayerSettings(CCLayer parent) {
        setIsTouchEnabled(true);
        value = new boolean[6];
        value[0] = CSUserDataManager.getInsetance().getOption().isBgmOn();
        value[1] = CSUserDataManager.getInsetance().getOption().isSoundFxOn();
        value[2] = CSUserDataManager.getInsetance().getOption().isVibrationOn();
        value[3] = CSUserDataManager.getInsetance().getOption().isPushMsgOn();
        value[4] = CSUserDataManager.getInsetance().getOption().isHpDisplayOn();
        value[5] = CSUserDataManager.getInsetance().getOption().isDamageDisplayOn();

        sensitivity = CSUserDataManager.getInsetance().getOption()
                .getSensitivity();

        bg = CCSprite.sprite("w/settings/bg.png");
        bg.setAnchorPoint(0.5f, 1);
        bg.setPosition(CSContext.winWidth / 2, CSContext.winHeight);
        addChild(bg);

        pointNode = CCNode.node();
        // Origin of the slider track inside bg; the knob and its hit box live in this node's
        // space, and touches are converted into it.
        pointNode.setPosition(660, 247);
        bg.addChild(pointNode, 1);

        setImage();
        // The selector is resolved on parent, so this item calls the parent's onClickClose rather
        // than this layer's own.
        CCMenuItemImage btnClose = CCMenuItemImage.item("w/inapp/close_off.png",
                "w/inapp/close_on.png", parent, "onClickClose");
        btnClose.setAnchorPoint(0, 0);
        btnClose.setPosition(462, 70);
        CCMenu btn = CCMenu.menu(btnClose);
        btn.setPosition(0, 0);
        bg.addChild(btn);

    }
    
    /**
     * Paired toggle items, indexed like value. btnOff shows the btn_on image and turns the option
     * off when tapped, so it is the visible one while the option is on; btnOn is the reverse. Only
     * one item of each pair is visible and enabled at a time.
     */
    CCMenuItemImage[] btnOff;
    CCMenuItemImage[] btnOn;
    

    private void setImage() {

        btnOff = new CCMenuItemImage[6];
        btnOn = new CCMenuItemImage[6];

        // The first six names follow the index order of value and the seventh is the sensitivity
        // panel; ypositon holds each panel's top y in bg space.
        String[] imgName = { "bgm", "sound", "vibration", "push", "hp",
                "damage", "sensitivity" };
        float[] ypositon = { 514, 427, 340, 253, 514, 427, 340 };
        int i;
        // Indices 0 to 3 form the left column, with panels at x 56 and their items at x 363 and
        // 438, 12 pixels below the panel top.
        for (i = 0; i < 4; i++) {
            CCSprite tempSprite = CCSprite.sprite("w/settings/" + imgName[i]
                    + "_panel.png");
            tempSprite.setAnchorPoint(0, 1);
            tempSprite.setPosition(56, ypositon[i]);
            bg.addChild(tempSprite);

            btnOff[i] = CCMenuItemImage.item("w/settings/btn_on.png",
                    "w/settings/btn_on.png", this, "onOffClick");
            btnOff[i].setAnchorPoint(0, 1);
            btnOff[i].setPosition(363, ypositon[i] - 12);
            btnOff[i].setTag(i);

            btnOn[i] = CCMenuItemImage.item("w/settings/btn_off.png",
                    "w/settings/btn_off.png", this, "onOnClick");
            btnOn[i].setAnchorPoint(0, 1);
            btnOn[i].setPosition(438, ypositon[i] - 12);
            btnOn[i].setTag(i);
            // Example: with value true only btnOff, which turns the option off, stays tappable.
            if (value[i]) {
                btnOn[i].setVisible(false);
                btnOn[i].setIsEnabled(false);
            } else {
                btnOff[i].setVisible(false);
                btnOff[i].setIsEnabled(false);
            }

        }
        for (i = 4; i < 6; i++) {
            CCSprite tempSprite = CCSprite.sprite("w/settings/" + imgName[i]
                    + "_panel.png");
            tempSprite.setAnchorPoint(0, 1);
            tempSprite.setPosition(543, ypositon[i]);
            bg.addChild(tempSprite);

            btnOff[i] = CCMenuItemImage.item("w/settings/btn_on.png",
                    "w/settings/btn_on.png", this, "onOffClick");
            btnOff[i].setAnchorPoint(0, 1);
            btnOff[i].setPosition(942, ypositon[i] - 12);
            btnOff[i].setTag(i);

            btnOn[i] = CCMenuItemImage.item("w/settings/btn_off.png",
                    "w/settings/btn_off.png", this, "onOnClick");
            btnOn[i].setAnchorPoint(0, 1);
            btnOn[i].setPosition(1017, ypositon[i] - 12);
            btnOn[i].setTag(i);

            if (value[i]) {
                btnOn[i].setVisible(false);
                btnOn[i].setIsEnabled(false);
            } else {
                btnOff[i].setVisible(false);
                btnOff[i].setIsEnabled(false);
            }

        }
        CCSprite tempSprite = CCSprite.sprite("w/settings/" + imgName[6] + "_panel.png");
        tempSprite.setAnchorPoint(0, 1);
        tempSprite.setPosition(543, ypositon[6]);
        bg.addChild(tempSprite);
        
        // The label is a child of the sensitivity panel, so (508, 125) is in that panel's own
        // space.
        sensitivityLabel = CCLabel.makeLabel(String.format("%.2f", sensitivity),
                CSContext.getNumberFontPath(), 20);
        sensitivityLabel.setAnchorPoint(0.5f, 0.5f);
        sensitivityLabel.setPosition(508, 125);
        tempSprite.addChild(sensitivityLabel);

        CCMenu menuOn = CCMenu.menu(btnOn);
        menuOn.setPosition(0, 0);
        bg.addChild(menuOn);
        CCMenu menuOff = CCMenu.menu(btnOff);
        menuOff.setPosition(0, 0);
        bg.addChild(menuOff);

        // slider knob: x runs from 0 (sensitivity 0.5) to pointWidth (sensitivity 2.0)
        pointBtn = CCSprite.sprite("w/settings/sensitivity_point.png");
        // Example: sensitivity 1.25 gives 340 * (0.75 / 1.5) = 170, the middle of the track. The
        // knob's y stays 0, because every later move keeps it.
        pointBtn.setPosition(pointWidth * ((sensitivity-0.5f)/1.5f) , 0);
        pointNode.addChild(pointBtn);

        // Hit box centred on the knob, in pointNode space. It follows the knob when a touch ends
        // and when - or + move it.
        pointRect = CGRect.make(pointBtn.getPositionRef().x
                - pointBtn.getContentSizeRef().width / 2, pointBtn
                .getPositionRef().y
                - pointBtn.getContentSizeRef().height / 2, pointBtn
                .getContentSizeRef().width, pointBtn.getContentSizeRef().height);

        CCMenuItemImage btnleft = CCMenuItemImage.item("w/settings/minus_on.png",
                "w/settings/minus_touch.png", this, "onMinusClick");
        btnleft.setAnchorPoint(0, 0);
        btnleft.setPosition(562, 202);

        CCMenuItemImage btnRight = CCMenuItemImage.item("w/settings/plus_on.png",
                "w/settings/plus_touch.png", this, "onPlusClick");
        btnRight.setAnchorPoint(0, 0);
        btnRight.setPosition(1021, 202);

        CCMenu btnSensitivy = CCMenu.menu(btnleft, btnRight);
        btnSensitivy.setPosition(0, 0);
        bg.addChild(btnSensitivy);
    }

    public void onMinusClick(Object sendor) {
        // Steps of 0.01 down to the 0.5 floor.
        if (sensitivity > 0.5f) {
            // Math.max stops the value at the floor, e.g. 0.505 becomes 0.5 rather than 0.495;
            // setSenitivityView then moves the knob and hit box to match.
            sensitivity = Math.max(0.5f, sensitivity - 0.01f);
            setSenitivityView();
            sensitivityLabel.setString(String.format("%.2f", sensitivity));
        }
    }

    public void onPlusClick(Object sendor) {
        // Steps of 0.01 up to the 2.0 ceiling.
        if (sensitivity < 2.0f) {
            sensitivity = Math.min(2.0f, sensitivity + 0.01f);
            setSenitivityView();
            sensitivityLabel.setString(String.format("%.2f", sensitivity));
        }
    }

    public void onHelpClick(Object sendor) {
        CCMenuItemImage btn = (CCMenuItemImage) sendor;
        int tag = btn.getTag();
    }

    /**
     * Records the option as on and swaps the pair so that only btnOff can be tapped. Nothing is
     * saved until onClickClose.
     */
    public void onOnClick(Object sendor) {
        CCMenuItemImage btn = (CCMenuItemImage) sendor;
        int tag = btn.getTag();
        value[tag] = true;
        btnOn[tag].setVisible(false);
        btnOn[tag].setIsEnabled(false);
        btnOff[tag].setVisible(true);
        btnOff[tag].setIsEnabled(true);
    }

    /**
     * Mirror of onOnClick: records the option as off and leaves only btnOn tappable.
     */
    public void onOffClick(Object sendor) {
        CCMenuItemImage btn = (CCMenuItemImage) sendor;
        int tag = btn.getTag();
        value[tag] = false;
        btnOn[tag].setVisible(true);
        btnOn[tag].setIsEnabled(true);
        btnOff[tag].setVisible(false);
        btnOff[tag].setIsEnabled(false);
    }

    CGRect pointRect;
    /**
     * Dragging maps the clamped knob x into the range 0.5 to 2.0, and minus and plus stop at those
     * bounds.
     */
    float sensitivity;

    /**
     * Inverse of the knob mapping: x 170 gives 170 / 340 * 1.5 + 0.5 = 1.25.
     */
    private void setSenitivityValue() {
        sensitivity = (pointBtn.getPositionRef().x / pointWidth) * 1.5f + 0.5f;
        sensitivityLabel.setString(String.format("%.2f", sensitivity));
    }

    /**
     * Only the x origin of the hit box is shifted, because the knob never moves vertically.
     */
    private void setSenitivityView() {
        pointBtn.setPosition(pointWidth * ((sensitivity-0.5f)/1.5f) , pointBtn.getPositionRef().y);
        pointRect.origin.x = pointBtn.getPositionRef().x - pointBtn.getContentSizeRef().width / 2;
    }

    /**
     * Set only by ccTouchesBegan. Moves and ends act only while it is true, so a touch that starts
     * off the knob never drags it.
     */
    boolean clickPoint;

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        clickPoint = false;
        // The screen point is flipped to GL coordinates and then into pointNode space, so it can
        // be compared with pointRect and the knob's x.
        CGPoint ev1 = pointNode.convertToNodeSpace(CCDirector.sharedDirector()
                .convertToGL(CGPoint.ccp(event.getX(), event.getY())));
        if (pointRect.contains(ev1.x, ev1.y)) {
            clickPoint = true;
            // The knob jumps to the touch x, is clamped to 0..pointWidth, and sensitivity is
            // recomputed at once.
            pointBtn.setPosition(ev1.x, pointBtn.getPositionRef().y);
            if (pointBtn.getPositionRef().x < 0) {
                pointBtn.setPosition(0, pointBtn.getPositionRef().y);
            } else if (pointBtn.getPositionRef().x > pointWidth) {
                pointBtn.setPosition(pointWidth, pointBtn.getPositionRef().y);
            }
            setSenitivityValue();
        }

        return true;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (clickPoint) {
            CGPoint ev1 = pointNode.convertToNodeSpace(CCDirector.sharedDirector()
                    .convertToGL(CGPoint.ccp(event.getX(), event.getY())));
            // Same clamp as on touch begin; pointRect stays where the drag began until the touch
            // ends.
            pointBtn.setPosition(ev1.x, pointBtn.getPositionRef().y);
            if (pointBtn.getPositionRef().x < 0) {
                pointBtn.setPosition(0, pointBtn.getPositionRef().y);
            } else if (pointBtn.getPositionRef().x > pointWidth) {
                pointBtn.setPosition(pointWidth, pointBtn.getPositionRef().y);
            }
            setSenitivityValue();
        }
        return true;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        if (clickPoint) {
            CGPoint ev1 = pointNode.convertToNodeSpace(CCDirector.sharedDirector()
                    .convertToGL(CGPoint.ccp(event.getX(), event.getY())));
            pointBtn.setPosition(ev1.x, pointBtn.getPositionRef().y);
            if (pointBtn.getPositionRef().x < 0) {
                pointBtn.setPosition(0, pointBtn.getPositionRef().y);
            } else if (pointBtn.getPositionRef().x > pointWidth) {
                pointBtn.setPosition(pointWidth, pointBtn.getPositionRef().y);
            }
            setSenitivityValue();
            // The hit box follows the knob once the drag ends.
            pointRect.set(pointBtn.getPositionRef().x
                    - pointBtn.getContentSizeRef().width / 2, pointBtn
                    .getPositionRef().y
                    - pointBtn.getContentSizeRef().height / 2, pointBtn
                    .getContentSizeRef().width, pointBtn.getContentSizeRef().height);

        }
        return true;
    }

    /**
     * Sensitivity is first recomputed from the knob x, so the stored value matches what the knob
     * shows; e.g. a knob at 340 saves 2.0. Only this call persists the toggles and the slider.
     */
    public void onClickClose(Object sendor) {

        setSenitivityValue();

        CSUserDataManager.getInsetance().getOption().setBgmOn(value[0]);
        CSUserDataManager.getInsetance().getOption().setSoundFxOn(value[1]);
        CSUserDataManager.getInsetance().getOption().setVibrationOn(value[2]);
        CSUserDataManager.getInsetance().getOption().setPushMsgOn(value[3]);
        CSUserDataManager.getInsetance().getOption().setHpDisplayOn(value[4]);
        CSUserDataManager.getInsetance().getOption().setDamageDisplayOn(value[5]);
        CSUserDataManager.getInsetance().getOption()
                .setSensitivity(sensitivity);
        CSUserDataManager.getInsetance().save();

        bg.removeSelf();
        this.removeSelf();
    }

}
