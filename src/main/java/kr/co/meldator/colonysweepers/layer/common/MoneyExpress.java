/*
 * Draws an integer as a row of digit sprites that end at this node's origin and extend to the
 * left. The constructor fixes the image set and the digit spacing, and setMoney replaces any
 * digits left from an earlier call.
 */
package kr.co.meldator.colonysweepers.layer.common;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class MoneyExpress extends CCNode {

    ArrayList<CCSprite> number;
    final boolean isCash;
    final float scale;
    final String path;
    final float margin;

    public MoneyExpress(boolean isCash, float scale) {
        super();
        this.isCash = isCash;
        this.scale = scale;
        if (isCash) {
            path = "w1/money/cash_";
        } else {
            path = "w1/money/pt_";
        }
        // Spacing depends only on whether scale is exactly 1.0: that gives 27, while any other
        // scale, e.g. 0.5 or 1.5, gives 18.
        if (scale == 1.0f) {
            margin = 27;
        } else {
            margin = 18;
        }

    }

    public void setMoney(int money) {

        if (number != null) {
            for (int i = 0; i < number.size(); i++) {
                number.get(i).removeSelf();
            }
            number = null;
        }

        number = new ArrayList<CCSprite>();
        String sMoney = Integer.toString(money);
        // digits are laid out right to left from the node origin
        for (int i = sMoney.length() - 1; i >= 0; i--) {
            CCSprite temp = CCSprite
                    .sprite(path + (sMoney.charAt(i)) + ".png");
            temp.setAnchorPoint(1, 0);
            temp.setScale(scale);
            // Anchor (1, 0) puts each digit's right edge at its x. For 305 with margin 27, the 5
            // sits at 0, the 0 at -27 and the 3 at -54.
            temp.setPosition(-margin * (sMoney.length() - i - 1), 0);
            this.addChild(temp);
            number.add(temp);
        }
    }
}
