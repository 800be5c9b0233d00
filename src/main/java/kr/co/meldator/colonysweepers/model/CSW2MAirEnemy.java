/*
 * Drives a flying enemy frame by frame through two calls. move steers toward the player's ship and
 * advances along a swaying motion, returning true once the ship is in weapon range or in any state
 * move does not handle. attack levels the sway, turns to the target, waits out the shot delay and
 * plays a wind-up that spawns one bullet halfway through. Both share angle, aimingAngle, moveStep
 * and the sprite.
 */
package kr.co.meldator.colonysweepers.model;

import kr.co.meldator.colonysweepers.object.CSW2OEnemy;
import kr.co.meldator.colonysweepers.util.CSCoordinate;
import kr.co.meldator.colonysweepers.util.CSVector;

public class CSW2MAirEnemy extends CSW2MEnemy {

	public CSW2MAirEnemy(CSW2OEnemy object, int level) {
		super(object, level);
	}

	public boolean move() {
		boolean result = false;
		switch (state) {
		// Aims at the ship and starts the sway at PLUS; nothing moves this frame.
		case STOP:
			motion = CS_ENEMY_MOTION.PLUS;
			aimingAngle = getAngleWith(playManager.getShip());
			if (angle != aimingAngle) {
				state = CS_ENEMY_STATE.ROTATE;
			}
			else {
				state = CS_ENEMY_STATE.MOVE;
			}
			break;

		case MOVE:
			CSVector moveAmount;
			boolean loop = true;
			// One sway step per frame: moveStep climbs to mStep, pauses mIntervalP frames, drops
			// to -mStep, pauses mIntervalM frames, and repeats; pausing frames return false
			// without moving.
			while (loop) {
				switch (motion) {
				case PLUS:
					moveStep++;
					if (moveStep > mStep) {
						moveStep--;
						moveInterval = mIntervalP;
						motion = CS_ENEMY_MOTION.INTERVAL_P;
						// This break leaves only the switch, so the loop enters INTERVAL_P in the
						// same frame and counts its first tick now.
						break;
					}
					else {
						loop = false;
						continue;
					}

				case INTERVAL_P:
					moveInterval--;
					if (moveInterval > 0) {
						return false;
					}
					else {
						// No break here: when the pause ends, control falls into MINUS and takes
						// its first step this frame.
						motion = CS_ENEMY_MOTION.MINUS;
					}

				case MINUS:
					moveStep--;
					if (moveStep < -mStep) {
						moveStep++;
						moveInterval = mIntervalM;
						motion = CS_ENEMY_MOTION.INTERVAL_M;
						break;
					}
					else {
						loop = false;
						continue;
					}

				case INTERVAL_M:
					moveInterval--;
					if (moveInterval > 0) {
						return false;
					}
					else {
						motion = CS_ENEMY_MOTION.PLUS;
					}
					break;
				}
			}

			moveAmount = new CSVector(moveSpeed, aimingAngle, 0);
			moveAmount.x *= slowrate;
			moveAmount.y *= slowrate;
			viewX += moveAmount.x;
			viewY += moveAmount.y;
			viewMiddleX = viewX + object.imageForm.collisionType.width * 12;
			viewMiddleY = viewY - object.imageForm.collisionType.height * 12;
			// Range is checked after moving, so the frame that enters range still moves before
			// returning true.
			if (getViewCloseDistanceWith(playManager.getShip()) <= staticData.ocWeapon.targetRange) {
				sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
				result = true;
				break;
			}
			sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
			break;

		case ROTATE:
			// Turns by rotateSpeed the shorter way toward aimingAngle, wraps past 0 or 360, and
			// snaps onto the target on overshoot, then switches to MOVE. Example: angle 350, aim
			// 10, speed 30: 350 - 10 = 340, so it turns plus to 380, wraps to 20, overshoots and
			// snaps to 10.
			if (aimingAngle > angle) {
				if (aimingAngle - angle < 180) {// 짧은 쪽인 +회전
					angle += staticData.rotateSpeed;
					if (angle >= 360) {
						angle = angle % 360;
					}
					// 회전각을 더해주는데, aimingAngle을 넘어가버리면 angle = aimingAngle 처리!
					if (aimingAngle - angle > 180 || angle > aimingAngle) {
						angle = aimingAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
				else {// 짧은 쪽인 -회전
					angle -= staticData.rotateSpeed;
					if (angle < 0) {
						angle += 360;
					}
					// 회전각을 빼주는데, aimingAngle을 넘어가버리면 angle = aimingAngle 처리!
					if (aimingAngle - angle < 180 && angle < aimingAngle) {
						angle = aimingAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
			}
			else {
				if (angle - aimingAngle < 180) {// 짧은 쪽인 -회전
					angle -= staticData.rotateSpeed;
					if (angle < 0) {
						angle += 360;
					}
					// 회전각을 빼주는데, aimingAngle을 넘어가버리면 angle = aimingAngle 처리!
					if (angle - aimingAngle > 180 || angle < aimingAngle) {
						angle = aimingAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
				else {// 짧은 쪽인 +회전
					angle += staticData.rotateSpeed;
					if (angle >= 360) {
						angle = angle % 360;
					}
					// 회전각을 더해주는데, aimingAngle을 넘어가버리면 angle = aimingAngle 처리!
					if (angle - aimingAngle < 180 && angle > aimingAngle) {
						angle = aimingAngle;
						state = CS_ENEMY_STATE.MOVE;
					}
				}
			}
			sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
			break;

		default:
			result = true;
			break;
		}
		return result;
	}

	public CSBullet attack(int frame) {
		CSBullet generatedBullet = null;
		// 공격 대기 중인데 타겟이 파괴되었다면
		if (attackStep < 0 && target.isDestroy) {
			target = null;
			aimingAngle = -1;
			state = CS_ENEMY_STATE.STOP;
			// 결과 null 반환
		}
		// 공격 중이거나 타겟이 남아있다면
		else {
			if (aimingAngle == -1) {
				aimingAngle = getAngleWith(target);
			}
			// 이동 모션 단계를 0으로 되돌림
			if (moveStep < 0) {
				moveStep++;
				sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
			}
			else if (moveStep > 0) {
				moveStep--;
				sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
			}
			else if (aimingAngle != angle) {// 조준 방향으로 회전
				if (aimingAngle > angle) {
					if (aimingAngle - angle < 180) {
						angle += staticData.rotateSpeed;
						if (angle >= 360) {
							angle = angle % 360;
						}
						if (aimingAngle - angle > 180 || angle > aimingAngle) {
							angle = aimingAngle;
						}
					}
					else {// 짧은 쪽인 -회전
						angle -= staticData.rotateSpeed;
						if (angle < 0) {
							angle += 360;
						}
						if (aimingAngle - angle < 180 && angle < aimingAngle) {
							angle = aimingAngle;
						}
					}
				}
				else {
					if (angle - aimingAngle < 180) {
						angle -= staticData.rotateSpeed;
						if (angle < 0) {
							angle += 360;
						}
						if (angle - aimingAngle > 180 || angle < aimingAngle) {
							angle = aimingAngle;
						}
					}
					else {
						angle += staticData.rotateSpeed;
						if (angle >= 360) {
							angle = angle % 360;
						}
						if (angle - aimingAngle < 180 && angle > aimingAngle) {
							angle = aimingAngle;
						}
					}
				}
				sprite.move(viewX, viewY, CSCoordinate.ModelToViewAngle(angle), moveStep, motion);
			}
			// 조준이 끝났으면 공격 딜레이를 확인한 뒤 공격
			else {
				// Starting needs the slowrate-scaled frames since the last shot to reach
				// attackDelay plus prepareTime: last shot 100, frame 130, slowrate 1, delay 20,
				// prepare 5 gives 30 >= 25.
				if (attackStep < 0 && !((frame - lastShottedFrame) * slowrate >= attackDelay + staticData.ocWeapon.bulletType.prepareTime)) {
					// 결과 null 반환
				}
				else {
					if (attackStep < 0) {
						attackStartFrame = frame;
					}
					// After a shot, lastShottedFrame is at least attackStartFrame, so later calls
					// rewind; a target destroyed mid-wind-up also rewinds without firing.
					if (lastShottedFrame < attackStartFrame && !target.isDestroy) {// 공격 모션을 진행하고 절반에 이르면 발사
						attackStep++;
						sprite.attack((int) (coeffOfAttack * attackStep * attackStep * attackStep));
						if (attackStep >= aStep / 2) {
							// Jumping to aStep - 1 makes the rewind play the rest of the motion
							// before attackStep drops below zero again.
							attackStep = aStep - 1;
							lastShottedFrame = frame;
							generatedBullet = new CSBullet(this, target, staticData.ocWeapon.bulletType, getViewPointOfMuzzle(0), target.getViewMiddlePosition());
						}
					}
					// 발사 후 공격 모션을 되돌림
					else {
						sprite.attack(attackStep);
						attackStep--;
					}
				}
			}
		}
		return generatedBullet;
	}

}
