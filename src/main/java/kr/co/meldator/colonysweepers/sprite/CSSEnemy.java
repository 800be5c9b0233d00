/*
 * Draws one map enemy as a cocos2d node assembled from up to seven part sprites and animates it
 * when the enemy model calls in. The constructor sizes the enemy from its collision tiles at 24 px
 * each and adds a centered node to the layer. It then builds either the part sprites or, in debug
 * mode, a text label, and registers itself with the model through setSprite. The model drives move
 * and attack with a step counter, and each part is shifted and rotated by its form value scaled by
 * step over the maximum step. The HP bar, question and exclamation marks and critical-damage
 * labels are added to the layer rather than the node, so move repositions them and release removes
 * them.
 */
package kr.co.meldator.colonysweepers.sprite;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w2.map.HpBar;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2SIEnemy;
import kr.co.meldator.colonysweepers.object.CSIFEnemy;
import kr.co.meldator.colonysweepers.particle.CSParticlePoisoning;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSSEnemy extends CCNode implements CSW2SIEnemy {
	protected CCLayer mLayer = null;
	protected CSW2MEnemy enemy = null;
	/**
	 * Spawn position in layer coordinates, where y is the top edge: the rect and the node are both
	 * placed below it.
	 */
	public CGPoint cgpoint = null;
	protected float width = 0;
	protected float height = 0;
	protected CGPoint cgPointLeftDown = null;
	/**
	 * Hit rectangle with origin (x, top - height); move keeps it in sync, and rectContain and
	 * isInWindow read it.
	 */
	public CGRect enemyRect = null;
	protected CCNode nodeShadow; // 몬스터 그림자
	protected CCNode node; // 모델의 좌표에 노드를 추가한다.
	protected CCSprite bodyShadow, 
			leftLeg, rightLeg, body, head, rightArm, leftArm; // 몸통. 하체. 상체. 암. 다리 
	protected float pointBody;// 몸 포인트

	CSIFEnemy form;  //visible에서 관리하는 몹의 이미지 데이터
	/**
	 * Divisors that turn a step into the fraction of a part's full offset, e.g. step 2 with a
	 * maximum of 4 applies half.
	 */
	protected float maxMoveStep, maxAttackStep; // 한 프레임 끝에 이미지를 보여주기 위해 몹의 최대 이미지 단계
	/** HP 바 관련 객체 */
	HpBar hp;
	protected CCLabel label;
	/** 물음표 */
	CCSprite question;
	CCSprite exclamation;
	/**
	 * Critical-damage labels waiting for their fade to finish, in the order they were added.
	 */
	private Queue<CCLabel> criticalQueue;
	/** HP 바 관련 객체 */
	CCSprite hpBg, hpFg;

	/** 원래 자세로 되돌릴 때 기준이 되는 값 */
	protected CGPoint standShadow,
	 standLeftLeg, standRightLeg, standBody, standHead, standRightArm, standLeftArm;

	public CSSEnemy(CCLayer layer, CSW2MEnemy enemy) {
		mLayer = layer;
		this.enemy = enemy;
		cgpoint = CGPoint.make(enemy.viewX, enemy.viewY);
		// 타일의 크기 만큼 설정한다. 즉 타일크기가 변경되면, 바뀐다.
		width = enemy.object.collisionType.width * 24;
		height = enemy.object.collisionType.height * 24;

		// 왼쪽 하단 좌표를 기억
		cgPointLeftDown = CGPoint.make(cgpoint.x, cgpoint.y - height / 2);// 좌표
		// 그사각형
		enemyRect = CGRect.make(cgpoint.x, cgpoint.y - height, width, height);

		node = CCNode.node();
		// The node sits at the rect's center, so part offsets and the poison particle are relative
		// to the middle of the enemy.
		node.setPosition(cgpoint.x + width / 2, cgpoint.y - height / 2);
		// Airborne enemies use z 51 and ground enemies z 31, so question and exclamation marks at
		// z 32 draw over ground enemies but under airborne ones.
		if(enemy.isInAir() ) {
			mLayer.addChild(node,51);
		} else {
			mLayer.addChild(node,31);
		}
		// In debug mode no parts are built, so form and every part field stay null; move's null
		// checks cover that case.
		if (CSContext.debugMode) {
			label = CCLabel.makeLabel("test", "DroidSans", 15f);
			node.addChild(label);
		} else {
			setImage();
		}

		criticalQueue = new LinkedList<CCLabel>();
		this.enemy.setSprite(this);
	}
	
	public CGPoint getCenterPostion() {
		return node.getPosition();
	}

	public void setImage() {
		ArrayList<Bitmap> img = enemy.getGameImage();
		form = (CSIFEnemy) enemy.object.imageForm;
		// The list must hold seven entries: 0 shadow, 1 left leg, 2 right leg, 3 left arm, 4 right
		// arm, 5 body, 6 head. They are added in that order, so later parts draw over earlier ones
		// at equal z.
		if (img.get(0) != null) {
			bodyShadow = CCSprite.sprite(img.get(0), "enemy" + enemy.object.id
					+ "0");
			bodyShadow.setAnchorPoint(0.0f, 1.0f);
			// In the node's local space (-width/2, +height/2) is the top-left corner, so form
			// offsets run right and down from there.
			bodyShadow.setPosition(-width / 2 + form.shadowX, +height / 2
					- form.shadowY);
			node.addChild(bodyShadow);
			// Rest position that move and attack offset from, so the animation never drifts.
			standShadow = CGPoint.make(bodyShadow.getPositionRef().x,
					bodyShadow.getPositionRef().y);
		}

		if (img.get(1) != null) {
			leftLeg = CCSprite.sprite(img.get(1), "enemy" + enemy.object.id
					+ "1");
			// Moves the anchor to the pivot (DX, DY) inside the image, with y flipped because
			// cocos2d's y points up; e.g. DX 6 on a 12 px wide leg gives anchor x 0.5.
			leftLeg.setAnchorPoint(form.leftLegDX
					/ leftLeg.getContentSizeRef().width, 1.0f - form.leftLegDY
					/ leftLeg.getContentSizeRef().height);
			// Adding DX/DY back cancels the anchor shift, so the image's corner still lands at
			// (leftLegX, leftLegY) while rotation turns around the pivot.
			leftLeg.setPosition(-width / 2 + form.leftLegX + form.leftLegDX,
					+height / 2 - (form.leftLegY + form.leftLegDY));
			node.addChild(leftLeg);

			standLeftLeg = CGPoint.make(leftLeg.getPositionRef().x,
					leftLeg.getPositionRef().y);
		}

		if (img.get(2) != null) {
			rightLeg = CCSprite.sprite(img.get(2), "enemy" + enemy.object.id
					+ "2");
			rightLeg.setAnchorPoint(form.rightLegDX
					/ rightLeg.getContentSizeRef().width, 1.0f - form.rightLegDY
					/ rightLeg.getContentSizeRef().height);
			rightLeg.setPosition(-width / 2 + form.rightLegX + form.rightLegDX,
					+height / 2 - (form.rightLegY + form.rightLegDY));
			node.addChild(rightLeg);

			standRightLeg = CGPoint.make(rightLeg.getPositionRef().x,
					rightLeg.getPositionRef().y);
		}

		if (img.get(3) != null) {
			leftArm = CCSprite.sprite(img.get(3), "enemy" + enemy.object.id
					+ "3");
			leftArm.setAnchorPoint(form.leftArmDX
					/ leftArm.getContentSizeRef().width, 1.0f - form.leftArmDY
					/ leftArm.getContentSizeRef().height);
			leftArm.setPosition(-width / 2 + form.leftArmX + form.leftArmDX,
					+height / 2 - (form.leftArmY + form.leftArmDY));
			node.addChild(leftArm);

			standLeftArm = CGPoint.make(leftArm.getPositionRef().x,
					leftArm.getPositionRef().y);
		}

		if (img.get(4) != null) {
			rightArm = CCSprite.sprite(img.get(4), "enemy" + enemy.object.id
					+ "4");
			rightArm.setAnchorPoint(form.rightArmDX
					/ rightArm.getContentSizeRef().width, 1.0f - form.rightArmDY
					/ rightArm.getContentSizeRef().height);
			rightArm.setPosition(-width / 2 + form.rightArmX + form.rightArmDX,
					+height / 2 - (form.rightArmY + form.rightArmDY));
			node.addChild(rightArm);

			standRightArm = CGPoint.make(rightArm.getPositionRef().x,
					rightArm.getPositionRef().y);
		}

		if (img.get(5) != null) {
			body = CCSprite.sprite(img.get(5), "enemy" + enemy.object.id + "5");
			body.setAnchorPoint(0.0f, 1.0f);
			body.setPosition(-width / 2 + form.bodyX, +height / 2 - form.bodyY);
			node.addChild(body);

			standBody = CGPoint.make(body.getPositionRef().x,
					body.getPositionRef().y);
		}

		if (img.get(6) != null) {
			head = CCSprite.sprite(img.get(6), "enemy" + enemy.object.id + "6");
			head.setAnchorPoint(0.0f, 1.0f);
			head.setPosition(-width / 2 + form.headX, +height / 2 - form.headY);
			node.addChild(head);

			standHead = CGPoint.make(head.getPositionRef().x,
					head.getPositionRef().y);
		}

		// Read only after the parts exist, and used as the divisor in move and attack.
		maxMoveStep = enemy.mStep;
		maxAttackStep = enemy.aStep;
	}

	public CSW2MEnemy getModelEnemy(){
		return enemy;
	}
	
	public CGRect getRect() {
		return enemyRect;
	}

	public boolean rectContain(CGPoint cgpoint) {
		return enemyRect.contains(cgpoint.x, cgpoint.y);
	}

	@Override
	public void move(float moveX, float moveY, float direction,
			float step,CSW2MEnemy.CS_ENEMY_MOTION motion) {
		
		// Same convention as the constructor: moveY is the top edge.
		enemyRect.set(moveX, moveY - height, width, height);
		if (form != null) {
			// The whole node drifts by uMoveG scaled by step, on top of the position given by the
			// model.
			node.setPosition(moveX + width/2 + form.uMoveGX * step / maxMoveStep, moveY - height / 2 - form.uMoveGY * step / maxMoveStep);
		} else {
			node.setPosition(moveX + width/2, moveY - height / 2);
		}
		
		if(!CSContext.debugMode){
			// The node is turned to the heading in degrees; in debug mode it keeps its existing
			// rotation.
			node.setRotation(direction);
		}
		
		if (leftLeg != null) {
			// Legs and arms keep their current x and only drop from their rest y, e.g.
			// mLeftLegMoveY 4 at step 2 of 4 gives 2 px below rest.
			leftLeg.setPosition(leftLeg.getPositionRef().x, standLeftLeg.y
					- form.mLeftLegMoveY * step / maxMoveStep);
			leftLeg.setRotation(form.mLeftLegRotate * step / maxMoveStep);
		}
		
		if (rightLeg != null) {
			rightLeg.setPosition(rightLeg.getPositionRef().x, standRightLeg.y
					- form.mRightLegMoveY * step / maxMoveStep);
			rightLeg.setRotation(form.mRightLegRotate * step / maxMoveStep);
		}
		
		if (leftArm != null) {
			leftArm.setPosition(leftArm.getPositionRef().x, standLeftArm.y
					- form.mLeftArmMoveY * step / maxMoveStep);
			leftArm.setRotation(form.mLeftArmRotate * step / maxMoveStep);
		}
		
		if (rightArm != null) {
			rightArm.setPosition(rightArm.getPositionRef().x, standRightArm.y
					- form.mRightArmMoveY * step / maxMoveStep);
			rightArm.setRotation(form.mRightArmRotate * step / maxMoveStep);
		}
		
		if (body != null) {
			body.setRotation(form.mBodyRotate * step / maxMoveStep);
			// Body, shadow and head are reset to their rest x each call, unlike the limbs.
			body.setPosition(standBody.x, standBody.y - form.mBodyMoveY * step
					/ maxMoveStep);
		}
		
		if (bodyShadow != null) {
			bodyShadow.setRotation(form.mBodyRotate * step / maxMoveStep);
			// The shadow copies the body's rotation and drop so both stay aligned.
			bodyShadow.setPosition(standShadow.x, standShadow.y - form.mBodyMoveY * step
					/ maxMoveStep);
		}
		
		if (head != null) {
			head.setRotation(form.mHeadRotate * step / maxMoveStep);
			head.setPosition(standHead.x, standHead.y - form.mHeadMoveY * step
					/ maxMoveStep);
		}
		
		if (hpBg != null) {
			// A one-tile enemy gets a 48 px bar from expressHP, so shifting 12 px left centers it
			// over the 24 px body.
			if (enemy.object.collisionType.width == 1) {
				hpBg.setPosition(moveX - 12, moveY);
				hpFg.setPosition(moveX - 12, moveY);
			} else {
				hpBg.setPosition(moveX, moveY);
				hpFg.setPosition(moveX, moveY);
			}
		}

		if (hp != null) {
			if (enemy.object.collisionType.width == 1) {
				hp.setPosition(moveX - 12, moveY);
			} else {
				hp.setPosition(moveX, moveY);
			}
		}

		if (question != null) {
			question.setPosition(moveX, moveY);
		}

		if (exclamation != null) {
			exclamation.setPosition(moveX, moveY);
		}
		
		// Subclass hook, called after all base positioning is done.
		move(moveX, moveY, direction, step, motion, "");
	}

	// 자식클래스에서 따로 설정되어야 하기 때문에 추가 설정할 수 있는 virtual 메소드를 추가한다.
	public void move(float x, float y, float direction, float step,
			CSW2MEnemy.CS_ENEMY_MOTION motion, String string) {
	}

	@Override
	public void attack(int step) {
		// Sound plays once per attack, on the last step only.
		if (step == maxAttackStep) { // 공격 마지막 이미지 일때 사운드 표현 !!
			// 공격 애니메이션 끝날 때 하나를 쳐주자
			if(CSContext.isSound())
			{
				Log.i("TRACE" , "sound Id:" + enemy.staticData.id );
				// Ids are grouped per sound; ids with no case, such as 12 or 13, stay silent.
				switch (enemy.staticData.id) {
				case 0:
				case 1:
				case 2:
				case 27:
				case 28:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_exigua);
					break;
				case 3:
				case 4:
				case 5:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_raptor);
					break;
				case 6:
				case 7:
				case 8:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_rhino);
					break;
				case 9:
				case 10:
				case 11:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_roach);
					break;
				case 14:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_bomber_scratch);
					break;
				case 15:
				case 16:
				case 17:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_kragen);
					break;
				case 18:
				case 19:
				case 20:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_bigfit);
					break;
				case 21:
				case 22:
				case 23:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_doggy);
					break;
				case 24:
				case 25:
				case 26:
					SoundEngine.sharedEngine().playEffect(
							CCDirector.sharedDirector().getActivity(),
							R.raw.monster_frog);
					break;
			
				}
			}
		}

		// Same scaling as move, but with the attack values; the node itself is not moved.
		if (leftLeg != null) {
			leftLeg.setPosition(leftLeg.getPositionRef().x, standLeftLeg.y
					- form.aLeftLegMoveY * step / maxAttackStep);
			leftLeg.setRotation(form.aLeftLegRotate * step / maxAttackStep);
		}
		
		if (rightLeg != null) {
			rightLeg.setPosition(rightLeg.getPositionRef().x, standRightLeg.y
					- form.aRightLegMoveY * step / maxAttackStep);
			rightLeg.setRotation(form.aRightLegRotate * step / maxAttackStep);
		}
		
		if (leftArm != null) {	
			leftArm.setPosition(leftArm.getPositionRef().x, standLeftArm.y
					- form.aLeftArmMoveY * step / maxAttackStep);
			leftArm.setRotation(form.aLeftArmRotate * step / maxAttackStep);
		}
		
		if (rightArm != null) {
			rightArm.setPosition(rightArm.getPositionRef().x, standRightArm.y
					- form.aRightArmMoveY * step / maxAttackStep);
			rightArm.setRotation(form.aRightArmRotate * step / maxAttackStep);
		}
		
		if (body != null) {
			body.setPosition(body.getPositionRef().x, standBody.y
					- form.aBodyMoveY * step / maxAttackStep);
			body.setRotation(form.aBodyRotate * step / maxAttackStep);
		}
		
		if (bodyShadow != null) {
			bodyShadow.setPosition(standShadow.x, standShadow.y
					- form.aBodyMoveY * step / maxAttackStep);
			bodyShadow.setRotation(form.aBodyRotate * step / maxAttackStep);
		}
		
		if (head != null) {
			head.setRotation(form.aHeadRotate * step / maxAttackStep);
			head.setPosition(standHead.x, standHead.y - form.aHeadMoveY * step
					/ maxAttackStep);
		}
		
	}

	public boolean isInWindow(CGRect windRect) {
		// True only when the whole rect is inside the window; a partly visible enemy returns
		// false.
		return CGRect.containsRect(windRect, enemyRect);
	}

	public void release() {
		// The overlays are children of the layer, not of the node, so each one is removed on its
		// own.
		mLayer.removeChild(node, true);
		if (hpBg != null) {
			mLayer.removeChild(hpBg, true);
			mLayer.removeChild(hpFg, true);
		}
		if (hp != null) {
			mLayer.removeChild(hp, true);
		}
		if (question != null) {
			mLayer.removeChild(question, true);
		}
		if (exclamation != null) {
			mLayer.removeChild(exclamation, true);
		}
	}

	/**
	 * 데미지 숫자 표시
	 * 
	 * @param damage
	 *            표시할 데미지
	 * @param critical
	 *            크리티컬 여부
	 */
	@Override
	public void expressDamage(float damage, boolean critical) {
		// Only critical hits show a number.
		if (!critical)
			return;
		// Font size grows with the square root of the tile width, e.g. width 4 gives 20 * 2 = 40.
		CCLabel testLabel = CCLabel.makeLabel(String.valueOf((int) damage),
				CSContext.getMainFontPath(),
				(int) (20 * Math
						.sqrt(enemy.staticData.collisionType.width)));
		testLabel.setColor(new ccColor3B(255, 128, 64));
		testLabel.setAnchorPoint(0.5f, 0f);
		// Height times 12 is half the pixel height, so the label starts at the top edge above the
		// center.
		testLabel.setPosition(getCenterPostion().x, getCenterPostion().y + enemy.staticData.collisionType.height * 12);
		mLayer.addChild(testLabel, 100);
		// Every label runs the same 0.8 s action, so they finish in the order queued, and the
		// callback's poll always gets the label that just ended.
		criticalQueue.add(testLabel);
		// The callback is looked up by the method name string, so renaming onCriticalAnimationEnd
		// breaks this.
		testLabel.runAction(CCSequence.actions(
				CCSpawn.actions(
						CCMoveBy.action(0.8f,
								CGPoint.make(0f, 20f)),
						CCFadeOut.action(0.8f)),
				CCCallFunc.action(this, "onCriticalAnimationEnd")));
	}
	
	public void onCriticalAnimationEnd(){
		// Needs one queued label per callback; it removes the oldest one.
		criticalQueue.poll().removeSelf();
	}

	@Override
	public void setVisible(boolean bool) {
		super.setVisible(bool);
		// The node hangs off the layer, not off this object, so visibility has to be passed on to
		// it.
		node.setVisible(bool);
	}

	@Override
	public void expressPoison() {
		Log.i("TRACE" ,"poison");
		// Placed at the node origin, which is the enemy's center; every call adds another
		// particle.
		CSParticlePoisoning poisoning = CSParticlePoisoning.createParticle();
		poisoning.setPosition(0, 0);
		node.addChild(poisoning);
	}

	@Override
	public void expressHP(float rate) {
		// Created once, on the first HP change, and then only updated.
		if (hp == null) {
			if (enemy.object.collisionType.width == 1) {
				// Two tiles wide (48 px) so the bar is readable on one-tile enemies; the 12 px
				// shift centers it.
				hp = new HpBar(24 * 2);
				hp.setPosition(enemyRect.origin.x - 12, enemyRect.origin.y + height);
			} else {
				hp = new HpBar(width);
				hp.setPosition(enemyRect.origin.x, enemyRect.origin.y + height);
			}
			mLayer.addChild(hp, 151);
		}
		hp.setHp(rate);
	}

	@Override
	public void onDestroy() {
		if(CSContext.isSound()){
		SoundEngine.sharedEngine().playEffect(
				CCDirector.sharedDirector().getActivity(),
				R.raw.monster_die);
		}
	}

	@Override
	public void expressQuestion() {
		if (question == null) {
			// Added once and placed at the node center; move later places it at the enemy's
			// top-left.
			question = CCSprite.sprite("w2/map/monster/question.png");
			question.setAnchorPoint(0.0f, 0.5f);
			question.setPosition(node.getPositionRef());
			mLayer.addChild(question, 32);
		}
	}

	@Override
	public void expressNotice() {
		// A notice replaces any question mark.
		if (question != null) {
			question.removeSelf();
			question = null;
		}
		if (exclamation == null) {
			exclamation = CCSprite
					.sprite("w2/map/monster/exclamation.png");
			exclamation.setAnchorPoint(0.0f, 0.5f);
			exclamation.setPosition(node.getPositionRef());
			mLayer.addChild(exclamation, 32);
		}
		// Every call schedules a removal after 0.5 s, even when the sprite already exists; the
		// first removal to fire clears it.
		exclamation.runAction(CCSequence.actions(CCDelayTime.action(0.5f),
				CCCallFunc.action(this, "destoryExclamation")));
	}

	/**
	 * Called by name from the action in expressNotice, so the spelling must match that string.
	 */
	public void destoryExclamation() {
		if (exclamation != null) {
			exclamation.removeSelf();
			exclamation = null;
		}
	}

}
