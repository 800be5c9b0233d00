/*
 * Draws the link between two map planets, adding its sprites to an outside node rather than to
 * itself. The constructor registers this object with the link model through setSprite, so the
 * model can call setState, which tears down and rebuilds the visuals. ACTIVATED and DISABLE
 * stretch and rotate a single sprite from start to end. ARROW builds a rotated container of evenly
 * spaced, blinking segments plus three highlight sprites, which advance as movePoint is called
 * repeatedly. move re-aims the visuals when the planets' positions change.
 */
package kr.co.meldator.colonysweepers.w1node.map;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.layer.w1.common.CSFadeInPlanet;
import kr.co.meldator.colonysweepers.layer.w1.common.CSFadeOutPlanet;
import kr.co.meldator.colonysweepers.model.CSW1MLink;
import kr.co.meldator.colonysweepers.model.CSW1MLink.CS_LINK_STATE;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSW1SILink;
import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSSLine extends CCNode implements CSW1SILink 
{

	/**
	 * arrowIntInterver cycles 0..6 and throttles the highlight step; arrowInt is the index of the
	 * first highlighted segment.
	 */
	int arrowIntInterver;
	int arrowInt;
	ArrayList<CCSprite> arrowLineList;
	CCSprite arrowLight[];
	/**
	 * Parent that actually holds the line sprites; removing this CSSLine alone leaves them on
	 * screen.
	 */
	CCNode node;
	CCSprite sprite;
	CSW1MLink model;
	CGPoint start;
	CGPoint end;
	CS_LINK_STATE state;
	int pointCount;

	int startPlanet;
	int endPlanet;

	/**
	 * Container placed at start and rotated toward end, so its children are laid out along its
	 * local x-axis.
	 */
	CCNode arrowNode;
	
	CSVector vector;

	public CSSLine(CCNode node,CSW1MLink line, CGPoint start, CGPoint end) 
	{
		arrowIntInterver = arrowInt = 0;
		this.node = node;
		this.model = line;
		this.model.setSprite(this);
		this.start = start;
		this.end = end;
		state = this.model.getState();
		pointCount = 0;

		startPlanet = line.source.staticData.id;
		endPlanet = line.destination.staticData.id;

		setImage();
	}

	public void setImage() 
	{
		// Previous visuals are removed before building new ones, so a state change leaves no stale
		// sprites in node.
		if(sprite!=null)
			sprite.removeFromParentAndCleanup(true);
		if(arrowNode!=null)
		{
			arrowNode.removeFromParentAndCleanup(true);
			arrowNode = null;
		}
		float length = (float)Math.hypot(start.x - end.x,start.y - end.y);
		switch (state) {
		case ACTIVATED:
			sprite = CCSprite.sprite("w1/map/line/line_activated.png");
			// Left-middle anchor at start, x-scaled by the distance between the ends and rotated
			// by the vector angle, so the sprite runs from start toward end.
			sprite.setAnchorPoint(0,0.5f);
			node.addChild(sprite);
			sprite.setPosition(start);
			vector = new CSVector(new CSPoint(start.x,start.y),new CSPoint(end.x,end.y));
			sprite.setScaleX((float)Math.hypot(start.x - end.x,start.y - end.y));
			sprite.setRotation(vector.getAngle());
			float degree = vector.getAngle();
			sprite.setRotation(degree);
			break;

		case DISABLE:
			sprite = CCSprite.sprite("w1/line/line_default.png");
			sprite.setAnchorPoint(0,0.5f);
			node.addChild(sprite);
			sprite.setPosition(start);
			vector = new CSVector(new CSPoint(start.x,start.y),new CSPoint(end.x,end.y));
			sprite.setScaleX((float)Math.hypot(start.x - end.x,start.y - end.y));
			sprite.setRotation(vector.getAngle());
			float degree2 = vector.getAngle();
			sprite.setRotation(degree2);
			break;

		case ARROW:
			arrowNode = CCNode.node();
			arrowNode.setPosition(start);
			vector = new CSVector(new CSPoint(start.x,start.y),new CSPoint(end.x,end.y));
			arrowNode.setRotation(vector.getAngle());
			node.addChild(arrowNode);
			
			// one arrow segment every LINE_SIZE px, the first RESULT_SIZE px from the start
			final int LINE_SIZE = 47;
			final int RESULT_SIZE = 57;
			// For example, a length of 151 gives (151-57)/47 = 2, plus 1, for 3 segments at 57,
			// 104 and 151; casting truncates toward zero, so a length of 30 still yields 1.
			int count = (int)((length-RESULT_SIZE)/LINE_SIZE)+1;
			arrowLineList = new ArrayList<CCSprite>();
			for(int j=0;j<count;j++)
			{
				CCSprite temp = CCSprite.sprite("w1/map/line/attack_off.png");
				temp.setPosition(RESULT_SIZE+(j*47),0);
				arrowNode.addChild(temp);
				// Each segment fades out, fades back in and pauses for 0.5 s, forever.
				temp.runAction(CCRepeatForever.action(CCSequence.actions(CSFadeOutPlanet.action_4(1),CSFadeInPlanet.action_4(1),CCDelayTime.action(0.5f))));
				arrowLineList.add(temp);
			}
			arrowLight = new CCSprite[3];
			for(int i=0;i<3;i++)
			{
				// Alpha values 50, 75 and 100 select the three highlight images by file name.
				int alpha = 50+(i*25);
				arrowLight[i] = CCSprite.sprite("w1/map/line/attack_"+alpha+".png");
				// The modulo wraps the highlights onto earlier segments when there are fewer than
				// three.
				arrowLight[i].setPosition(arrowLineList.get(i%arrowLineList.size()).getPositionRef());
				arrowNode.addChild(arrowLight[i]);
			}
			break;
		default:
			break;
		}
		pointCount = 0;
	}

	public int getStartPlanet() 
	{
		return startPlanet;
	}

	public int getEndPlanet() 
	{
		return endPlanet;
	}

	/**
	 * Only the stretched sprite is rescaled and rotated; an arrow container is just moved, keeping
	 * its angle and segment count until setImage runs again.
	 */
	public void move(CGPoint begin, CGPoint end) 
	{
		start = begin;
		this.end = end;
		if(sprite!=null)
		{
			sprite.setPosition(begin);
			sprite.setScaleX((float)Math.hypot(begin.x - end.x,begin.y - end.y));
			vector = new CSVector(new CSPoint(begin.x,begin.y),new CSPoint(end.x,end.y));

			float degree = vector.getAngle();
			sprite.setRotation(degree);
		}
		if(arrowNode!=null)
		{
			arrowNode.setPosition(start);
		}
	}

	// advances the three highlight sprites along the arrow segments every 7th call
	public void movePoint() 
	{
		if(state==CS_LINK_STATE.ARROW)
		{
			// Acts on every 7th call; with 5 segments and arrowInt 0, highlights 0 and 1 are
			// opaque and highlight 2 drops to opacity 50 because 0+2+4 > 5.
			if(arrowIntInterver==0)
			{
				arrowInt++;
				arrowInt %= arrowLineList.size();
				for(int i=0;i<3;i++)
				{
					arrowLight[i].setPosition(arrowLineList.get((arrowInt+i)%arrowLineList.size()).getPositionRef());
					if(arrowInt+i+4>arrowLineList.size())
						arrowLight[i].setOpacity(50);
					else
						arrowLight[i].setOpacity(255);
				}
			}
			arrowIntInterver++;
			arrowIntInterver%=7;
		}

	}

	@Override
	public void setState(CS_LINK_STATE state) 
	{
		// Entry point from the model; the new state takes effect only through the full rebuild in
		// setImage.
		this.state = state;
		setImage();
		pointCount = 0;
	}

	public void mSetVisible(boolean b)
	{
		// Affects only the single-sprite states; arrow visuals keep their visibility.
		if(sprite!=null)
			sprite.setVisible(b);
	}

	/**
	 * A point sprite that travels along the line from one end to the other, with a random
	 * direction and speed.
	 */
	public class HighLight
	{
		CCSprite sprite;
		boolean direction;
		float speed;
		float count;
		boolean isFinish;
		public HighLight()
		{
			if(Math.random()>=0.5)
				direction = true;
			else
				direction = false;
			speed = 0;
			// Draws again until the speed exceeds 0.5, so the speed always lies in (0.5, 3).
			while(speed<=0.5f)
			{
				speed = (float)(Math.random()*3);
			}
			switch(CSSLine.this.state)
			{
			case ACTIVATED:
				sprite = CCSprite.sprite("w1/line/line_mine_point.png");
				break;
			}
			CSSLine.this.node.addChild(sprite);
			count=0f;
			isFinish =false;
			rotation();
		}
		public void rotation()
		{
			// Uses the outer line's current vector, so it must be called again after move to keep
			// the point aligned.
			sprite.setRotation(vector.getAngle());
		}

		public void move()
		{

			// count is a percentage of the path, capped at 100; at speed 2 the point arrives after
			// 50 calls and isFinish becomes true.
			count += speed;
			if(count>=100f)
			{
				isFinish=true;
				count = 100;
			}
			if(direction)
			{
				// Linear interpolation from start to end, or the reverse when direction is false.
				sprite.setPosition(start.x+((end.x-start.x)*count/100f), start.y+((end.y-start.y)*count/100f));
			}
			else
			{	
				sprite.setPosition(end.x+((start.x-end.x)*count/100f), end.y+((start.y-end.y)*count/100f));
			}
		}

		public void mRemove()
		{
			sprite.removeFromParentAndCleanup(true);
		}
	}

	public float[] isLink(CSW1MPlanet standardPlanet, CSW1MPlanet planet) {
		return null;
	}

}
