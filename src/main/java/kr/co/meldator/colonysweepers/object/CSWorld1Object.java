/*
 * Intermediate base for planet-level objects that passes every constructor argument straight to
 * CSObject.
 */
package kr.co.meldator.colonysweepers.object;

public class CSWorld1Object extends CSObject {

	private static final long serialVersionUID = 1L;
	
	CSWorld1Object(CS_OBJECT_TYPE type, int id, int name, int info, CSImageForm imf) {
		super(type, id, name, info, imf);
	}

}
