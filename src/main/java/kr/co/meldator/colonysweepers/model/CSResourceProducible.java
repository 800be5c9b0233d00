/*
 * Contract for models producing metal and power. It covers production rates, the power area and
 * its spread image, and middle position and distance to another model in model space.
 */
package kr.co.meldator.colonysweepers.model;

import kr.co.meldator.colonysweepers.object.CS_COLLISION_AREA_TYPE;
import kr.co.meldator.colonysweepers.util.CSPoint;

public interface CSResourceProducible {
    float getMetalProduction();
    boolean canProduceMetal();
    float getPowerProduction();
    CS_COLLISION_AREA_TYPE getPowerArea();
    int getModelRealDistanceWith(CSWorld2Model other);
    int getModelMiddlePositionX();
    int getModelMiddlePositionY();
    CSPoint getPowerSpreadImagePosition();
    CSPoint getPowerSpreadImagePosition(float touchX, float touchY);
    String getPowerSpreadImageName();
    boolean hasPowerArea();
}
