/*
 * Holds fixed display labels for area units and map types as public string constants. Nothing here
 * converts, validates or computes values.
 */
package com.telvoria.mapareacalculator.util;

/**
 * Application specific constants.
 *
 */
public class Constans {

   public static final String squre_meter = "Square Meter";
   /**
    * The value ends with a space, so any exact string comparison against it must include that
    * space.
    */
   public static final String squre_kilo_meter ="Square Kilometer ";
   public static final String squre_feet = "Square Feet";
   public static final String squre_yard = "Square Yard";
   public static final String squre_mile = "Square Mile";
   public static final String acre = "Acre";
   public static final String hactare = "Hectare";

   //Map Types
   public static final String SATELLITE = "Satellite ";
   public static final String TERRAIN = "Terrain";
   public static final String HYBRID = "Hybrid";
   public static final String NORMAL = "Normal";
}
