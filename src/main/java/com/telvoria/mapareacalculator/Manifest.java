package com.telvoria.mapareacalculator;

public final class Manifest {
    /**
     * Permission names held as constants so code shares one exact string.
     */
    public static final class permission {
        /** Allows an application to receive map data.
         */
        public static final String MAPS_RECEIVE = "com.pkg.map.permission.MAPS_RECEIVE";
    }
}
