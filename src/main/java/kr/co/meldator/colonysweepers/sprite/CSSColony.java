/*
 * Draws a colony from its CSW2MColony model on a given layer and answers hit tests and effect
 * callbacks for it. The constructor puts an anchor node at the model's view position, sizes a hit
 * rectangle at 24 times the collision width and height, builds one sprite per image part and
 * registers itself with the model. setTempScale animates the parts, expressDamage pops floating
 * critical numbers, expressHP lazily adds an HP bar, and release detaches what was added to the
 * layer.
 */
package kr.co.meldator.colonysweepers.sprite;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w2.map.HpBar;
import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.model.CSW2SIColony;
import kr.co.meldator.colonysweepers.object.CSIFColony;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSSColony extends CCNode implements CSW2SIColony {

    public CGRect enemyRect;
    protected CSW2MColony colony;
    protected CCLayer mLayer;
    protected float width, height;
    protected CSIFColony form;
    protected CCNode node;
    /**
     * Critical labels in the order they were added; each finished animation removes the oldest,
     * which lines up because every label runs the same 0.8 s rise and fade.
     */
    private Queue<CCLabel> criticalQueue;
    /**
     * nowStep runs from 0 to MAX_STEP and back, with isPlus giving the direction.
     */
    final int MAX_STEP = 30;
    boolean isPlus = true;
    int nowStep = 0;
    CCSprite[] sprite;
    CGPoint[] spritePoint;

    public CSSColony(CCLayer _scene, CSW2MColony _colony)
    {
        colony = _colony;
        mLayer = _scene;
        node = CCNode.node();
        node.setPosition(colony.getViewPositionX(), colony.getViewPositionY());

        mLayer.addChild(node, 0);

        float posX = _colony.getViewPositionX();
        float posY = _colony.getViewPositionY();

        float rectWidth = _colony.object.collisionType.width * 24;
        float rectHeight = _colony.object.collisionType.height * 24;
        this.width = rectWidth;
        this.height = rectHeight;

        // The rectangle hangs down from the view position: a 2 by 3 collision type at (100, 500)
        // gives width 48, height 72 and spans y 428 to 500.
        enemyRect = CGRect.make(posX, posY - rectHeight, rectWidth, rectHeight);

        initImage();

        criticalQueue = new LinkedList<CCLabel>();

        _colony.setSprite(this);  // sprite 대입
    }

    public void initImage()
    {
        ArrayList<Bitmap> img = colony.getGameImage();

        form = (CSIFColony) colony.object.imageForm;

        // Arrays follow the image list size, so slots for null images stay null and later loops
        // skip them; form.components needs at least as many entries.
        sprite = new CCSprite[img.size()];
        spritePoint = new CGPoint[sprite.length];

        for(int i = 0; i < img.size(); i++)
        {
            if(img.get(i)!=null)
            {
                sprite[i] = CCSprite.sprite(img.get(i), "colony" + colony.staticData.id + i);
                sprite[i].setPosition(form.components[i].x + form.components[i].dx, -(form.components[i].y + form.components[i].dy));
                // The pivot is the part's dx, dy offset measured from its top-left, hence y is 1
                // minus the fraction; with the position at x + dx, -(y + dy) the top-left lands at
                // (x, -y) under the node.
                sprite[i].setAnchorPoint(form.components[i].dx / sprite[i].getContentSizeRef().width, 1 - form.components[i].dy / sprite[i].getContentSizeRef().height);

                // 첫 번째 부품은 레이어에 직접, 나머지는 node 아래에 붙인다
                if(i == 0)
                {
                    // Part 0 sits on the layer itself at z -1, so the node's position is added by
                    // hand to match the node-relative placement of the other parts.
                    sprite[i].setPosition(node.getPositionRef().x + form.components[i].x + form.components[i].dx, node.getPositionRef().y - (form.components[i].y + form.components[i].dy));

                    mLayer.addChild(sprite[i], -1);
                }
                else
                    node.addChild(sprite[i]);

                // Rest pose kept for setTempScale, which offsets from it rather than from the
                // current position.
                spritePoint[i] = CGPoint.make(sprite[i].getPositionRef().x, sprite[i].getPositionRef().y);
            }
        }
    }

    public boolean rectContain(CGPoint point)
    {
        return enemyRect.contains(point.x, point.y);
    }

    public void release()
    {
        mLayer.removeChild(node, true);
        // sprite[0] was added to the layer, not the node, so removing the node does not take it
        // along.
        if(sprite.length > 0 && sprite[0] != null)
            mLayer.removeChild(sprite[0], true);
        if(hp != null)
            mLayer.removeChild(hp, true);
        if(hpBg != null)
        {
            mLayer.removeChild(hpBg, true);
            mLayer.removeChild(hpFg, true);
        }
    }

    public CSW2MColony getModel()
    {
        return colony;
    }

    @Override
    public void displaySmoke()
    {
    } // nothing

    @Override
    public void onRespawnRate(float rate)
    {
    }  // nothing

    /**
     * One step per call, turning at 0 and MAX_STEP, so now goes 0 to 1 and back over 60 calls;
     * each part's move, rotation and scale are interpolated by now.
     */
    public void setTempScale()
    {
        if(isPlus)
            nowStep++;
        else
            nowStep--;

        if(nowStep == 0)
            isPlus = true;
        if(nowStep == MAX_STEP)
            isPlus = false;


        float now = nowStep / (float) MAX_STEP;

        for(int i = 0; i < sprite.length; i++)
        {
            if(sprite[i] == null)
                continue;

            sprite[i].setPosition(
                    spritePoint[i].x + form.components[i].moveX * now,
                    spritePoint[i].y - form.components[i].moveY * now);

            sprite[i].setRotation(form.components[i].rotate * now);

            // A scale of 0 leaves the scale unchanged; otherwise it goes from 1 at now 0 to the
            // given scale at now 1, so 0.8 at now 0.5 gives 0.9.
            if(form.components[i].scale != 0)
                sprite[i].setScale(1f - (1f - form.components[i].scale) * now);
        }

    }


    @Override
    public void expressDamage(float damage, boolean critical)
    {
        if(critical)
        {
            CCLabel lb;
            // Font size grows with the square root of the collision width: width 4 gives 40.
            lb = CCLabel.makeLabel(String.valueOf((int) damage), CSContext.getMainFontPath(), (int) (20.0 * Math.sqrt(colony.staticData.collisionType.width)));
            lb.setColor(new ccColor3B(255, 128, 64));
            lb.setAnchorPoint(.5f, 0);
            lb.setPosition(getCenterPostion().x, getCenterPostion().y + colony.staticData.collisionType.height * 12);
            mLayer.addChild(lb, 100);
            criticalQueue.add(lb);

            lb.runAction(CCSequence.actions(CCSpawn.actions(CCMoveBy.action(.8f, CGPoint.make(0, 20)), CCFadeOut.action(.8f)), CCCallFunc.action(this, "onCriticalAnimationEnd")));
        }
    }

    public void onCriticalAnimationEnd()
    {
        criticalQueue.poll().removeSelf();
    }

    public CGRect getRect()
    {
        return CGRect.make(node.getPositionRef().x, node.getPositionRef().y - height, width, height);
    }

    @Override
    public void expressPoison()
    {
    }  // nothing

    HpBar hp;

    @Override
    public void expressHP(float rate)
    {
        // Created on the first call at the node's position with the colony's width, then reused.
        if(hp == null)
        {
            hp = new HpBar(width);
            hp.setPosition(node.getPositionRef());
            mLayer.addChild(hp, 50);
        }

        hp.setHp(rate);
    }

    public void onDestory()
    {
    }

    CCSprite hpBg, hpFg;

    public CGPoint getCenterPostion()
    {
        return CGPoint.make(node.getPositionRef().x + width / 2, node.getPositionRef().y - height / 2);
    }

}
