/*
 * Builds a colony image form whose constructor unpacks a flat float array into ten
 * CSImageComponent entries of eight values each. The barrel pivot is (0, 0) and getMuzzlePosition
 * returns null.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;

public class CSIFColony extends CSImageForm{
	private static final long serialVersionUID = 1L;

	/**
	 * Eight floats for each of the ten components.
	 */
	public static final int ATTRIBUTE_SIZE = 8 * 10;
	
	public final CSImageComponent[] components;

	CSIFColony(CS_IMAGE_FORM_TYPE iftFormTableType, int[] sliceArray, float[] attributes) {
		super(iftFormTableType, sliceArray);
		
		components = new CSImageComponent[10];
		
		// Component i reads attributes[i*8] through attributes[i*8+7]; for example component 3
		// reads indices 24 to 31. An array shorter than 80 throws ArrayIndexOutOfBoundsException.
		for(int i = 0; i < components.length; i++)
			components[i] = new CSImageComponent(
					attributes[i * 8], attributes[i * 8 + 1],
					attributes[i * 8 + 2], attributes[i * 8 + 3],
					attributes[i * 8 + 4], attributes[i * 8 + 5],
					attributes[i * 8 + 6], attributes[i * 8 + 7]);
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
		return null;
	}
	
}
