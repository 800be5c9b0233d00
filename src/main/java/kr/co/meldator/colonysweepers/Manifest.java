/*
 * Holds the app's custom C2D message permission name as a string constant.
 */
package kr.co.meldator.colonysweepers;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="kr.co.meldator.colonysweepers.permission.C2D_MESSAGE";
    }
}
