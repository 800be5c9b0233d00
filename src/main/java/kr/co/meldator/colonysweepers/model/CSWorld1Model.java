/*
 * World-1 entry that pairs an id with a PLANET or LINK type, both set once in the constructor.
 */
package kr.co.meldator.colonysweepers.model;

public class CSWorld1Model {
    public enum CS_WORLD1_MODEL_TYPE {
        PLANET,
        LINK
    }

    public final int id;
    public final CS_WORLD1_MODEL_TYPE type;

    public CSWorld1Model(int id, CS_WORLD1_MODEL_TYPE type) {
        this.id = id;
        this.type = type;
    }
}
