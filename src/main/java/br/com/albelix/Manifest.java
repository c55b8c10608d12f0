/*
 * Holds the name of the app's custom map-receive permission as a string constant.
 */
package br.com.albelix;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "br.com.albelix.permission.MAPS_RECEIVE";
    }
}
