/*
 * Contract for placeable objects: power and metal needs, metal production, and the occupied area
 * as a byte grid.
 */
package kr.co.meldator.colonysweepers.model;

public interface CSBuildable {
    boolean requirePower();
    int powerConsumption();
    int metalConsumption();
    boolean canProduceMetal();

    byte[][] getArea();
}
