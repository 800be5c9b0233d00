/*
 * Builds an enemy image form whose constructor copies 72 floats, in a fixed order, into pivot
 * points, placement, walking and attack pose values, and a shadow offset. It also derives
 * viewCenter from the collision width of the form type. getMuzzlePosition uses aBarrelDY and
 * viewCenter to place a shot for a given angle. The barrel pivot getters return 0.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

public class CSIFEnemy extends CSImageForm {
	private static final long serialVersionUID = 1L;

	/**table=IFEnemy **/
	public static final int ATTRIBUTE_SIZE = 72;
	
	/**!dx의 값은 root position으로 부터의 값**/
	public final float leftLegX, leftLegY, leftLegDX, leftLegDY;	/**left leg 회전시킬 때 기준**/
	public final float rightLegX, rightLegY, rightLegDX, rightLegDY;/**right leg 회전시킬 때 기준**/
	public final float leftArmX, leftArmY, leftArmDX, leftArmDY;	/**left arm 회전시킬 때 기준**/
	public final float rightArmX, rightArmY, rightArmDX, rightArmDY;/**right arm 회전시킬 때 기준**/
	public final float bodyX, bodyY, bodyDX, bodyDY;	/**body 회전시킬 때 기준**/
	public final float headX, headY, headDX, headDY;	/**head 회전시킬 때 기준**/
	
	public final float uMoveGX, uMoveGY;/**합쳐진 Sprite 전체를 유닛에 보여줄 때 필요한 parameter**/
	public final float uScale;	/**합쳐진 Sprite 전체를 스케일링 할 값**/
	
	/**move**/
	public final float mStep;		/**한 걸음 걸을때 각 파츠가 나아갈 rotate값**/
	public final float mIntervalP;	/**왼쪽 다리가 최대로 나아갔을때 까지 기다릴 시간**/
	public final float mIntervalM;	/**양 다리가 일직선 이었지만 다시 올라가는 것을 기다릴 시간**/
	public final float mScale;		/**body의 사이즈에 대한 left leg의 사이즈**/
	
	/**
	 * Walking pose values, read from indices 31 to 48 in groups of three (x move, y move, rotate),
	 * starting with the left leg and ending with the head.
	 */
	public final float mLeftLegMoveX, mLeftLegMoveY, mLeftLegRotate;
	public final float mRightLegMoveX, mRightLegMoveY, mRightLegRotate;
	
	public final float mLeftArmMoveX, mLeftArmMoveY, mLeftArmRotate;
	public final float mRightArmMoveX, mRightArmMoveY, mRightArmRotate;	

	public final float mBodyMoveX, mBodyMoveY, mBodyRotate;
	public final float mHeadMoveX, mHeadMoveY, mHeadRotate;
	
	/**attack**/
	public final float aStep;
	/**
	 * Index 50. getMuzzlePosition uses it as the y component of the vector it angles.
	 */
	public final float aBarrelDY;
	public final float aScale;	/**좌우 다리 시작이 모일때 좌우 다리를 모이게 할 scale값**/

	/**
	 * Attack pose values, read from indices 52 to 69 in groups of three like the walking pose.
	 */
	public final float aLeftLegMoveX, aLeftLegMoveY, aLeftLegRotate;
	public final float aRightLegMoveX, aRightLegMoveY,aRightLegRotate;
	
	public final float aLeftArmMoveX, aLeftArmMoveY, aLeftArmRotate;
	public final float aRightArmMoveX, aRightArmMoveY, aRightArmRotate;	

	public final float aBodyMoveX, aBodyMoveY, aBodyRotate;
	public final float aHeadMoveX, aHeadMoveY, aHeadRotate;
	
	/**
	 * Indices 70 and 71, the last two values read.
	 */
	public final float shadowX, shadowY;
	
	/**
	 * Not read from the array: it is twelve times the collision width of the form type.
	 */
	private final float viewCenter;
	
	/**
	 * attributes must hold at least ATTRIBUTE_SIZE (72) values, or an
	 * ArrayIndexOutOfBoundsException is thrown; any extra values are ignored.
	 */
	CSIFEnemy(CS_IMAGE_FORM_TYPE iftFormTableType, int[] sliceArray, float[] attributes) {
		super(iftFormTableType, sliceArray);
		
		// Indices 0 to 23 hold four values per part (x, y, dx, dy), in this order: left leg, right
		// leg, left arm, right arm, body, head.
		this.leftLegX = attributes[0];
		this.leftLegY = attributes[1];
		this.leftLegDX = attributes[2];
		this.leftLegDY = attributes[3];
		
		this.rightLegX = attributes[4];
		this.rightLegY = attributes[5];
		this.rightLegDX = attributes[6];
		this.rightLegDY = attributes[7];
		
		this.leftArmX = attributes[8];
		this.leftArmY = attributes[9];
		this.leftArmDX = attributes[10];
		this.leftArmDY = attributes[11];
		
		this.rightArmX = attributes[12];
		this.rightArmY = attributes[13];
		this.rightArmDX = attributes[14];
		this.rightArmDY = attributes[15];
		
		this.bodyX = attributes[16];
		this.bodyY = attributes[17];
		this.bodyDX = attributes[18];
		this.bodyDY = attributes[19];
		
		this.headX = attributes[20];
		this.headY = attributes[21];
		this.headDX = attributes[22];
		this.headDY = attributes[23];
		
		
		// Indices 24 to 26 hold the whole-sprite offset and scale.
		this.uMoveGX = attributes[24];
		this.uMoveGY = attributes[25];
		this.uScale = attributes[26];

		// Indices 27 to 30 hold the walking step, the two waits and the leg-to-body scale.
		this.mStep = attributes[27];
		this.mIntervalP = attributes[28];
		this.mIntervalM = attributes[29];
		this.mScale = attributes[30];
		
		this.mLeftLegMoveX = attributes[31];
		this.mLeftLegMoveY = attributes[32];
		this.mLeftLegRotate = attributes[33];
		
		this.mRightLegMoveX = attributes[34];
		this.mRightLegMoveY = attributes[35];
		this.mRightLegRotate = attributes[36];
		
		this.mLeftArmMoveX = attributes[37];
		this.mLeftArmMoveY = attributes[38];
		this.mLeftArmRotate = attributes[39];
		
		this.mRightArmMoveX = attributes[40];
		this.mRightArmMoveY = attributes[41];
		this.mRightArmRotate = attributes[42];

		
		this.mBodyMoveX = attributes[43];
		this.mBodyMoveY = attributes[44];
		this.mBodyRotate = attributes[45];
		
		this.mHeadMoveX = attributes[46];
		this.mHeadMoveY = attributes[47];
		this.mHeadRotate = attributes[48];
		
		// Indices 49 to 51 hold the attack step, the barrel offset and the leg-gathering scale.
		this.aStep = attributes[49];
		this.aBarrelDY = attributes[50];
		this.aScale = attributes[51];
		
		this.aLeftLegMoveX = attributes[52];
		this.aLeftLegMoveY = attributes[53];
		this.aLeftLegRotate = attributes[54];
		
		this.aRightLegMoveX = attributes[55];
		this.aRightLegMoveY = attributes[56];
		this.aRightLegRotate = attributes[57];
		
		this.aLeftArmMoveX = attributes[58];
		this.aLeftArmMoveY = attributes[59];
		this.aLeftArmRotate = attributes[60];
		
		this.aRightArmMoveX = attributes[61];
		this.aRightArmMoveY = attributes[62];
		this.aRightArmRotate = attributes[63];

		
		this.aBodyMoveX = attributes[64];
		this.aBodyMoveY = attributes[65];
		this.aBodyRotate = attributes[66];
		
		this.aHeadMoveX = attributes[67];
		this.aHeadMoveY = attributes[68];
		this.aHeadRotate = attributes[69];
		
		this.shadowX = attributes[70];
		this.shadowY = attributes[71];
		
		// For example, a collision width of 2 gives a viewCenter of 24.
		this.viewCenter = iftFormTableType.collisionType.width * 12.0f;
	}

	@Override
	public float getLocalBarrelRotateMiddleX() {
		return 0;
	}

	@Override
	public float getLocalBarrelRotateMiddleY() {
		return 0;
	}
	
	@Override
	public CSPoint getMuzzlePosition(int barrelNum, float angle) {
		// The vector (0, aBarrelDY) is given the angle through CSVector.setAngle. Its result is
		// then moved by viewCenter, added to x and subtracted from y. barrelNum does not affect
		// the result.
		CSVector v = new CSVector(0.0f, this.aBarrelDY).setAngle(angle);
		return new CSPoint(v.x + this.viewCenter, v.y - viewCenter);
	}
}
