/*
 * Converts square meters to other area units, and meters to other lengths. Each static method
 * applies one fixed factor by a single multiplication or division and keeps no state.
 */
package com.telvoria.mapareacalculator.util;

/**
 * Holds mathematical calculations needed in application.
 *
 */
public class Mathematics {

  public static double getMeter2toKiloMeter2(double meter2) {
    // One square kilometer is 1000 × 1000 square meters, so 2,500,000 gives 2.5.
    return meter2 / 1000000;
  }

  public static double getMeter2toHacter(double meter2) {
    return meter2 / 10000;
  }


  public static double getMeter2toFeet2(double meter2) {
    // Multiplies rather than divides, so 100 square meters gives about 1076.4 square feet.
    return meter2 * 10.76399993896484375;
  }


  public static double getMeter2toYard2(double meter2) {
    return meter2 * 1.19599997997283935546875;
  }


  public static double getMeter2toMile2(double meter2) {
    return meter2 * 3.86102159e-7;
  }


  public static double getMeter2toAcer(double meter2) {
    return meter2 * 2.4711000151000916616492974612304e-4;
  }


  /**
   * These length helpers take plain meters: 1500 gives 1.5 km.
   */
  public static double getMetertoKm(double meter) {
    return meter / 1000;
  }

  public static double getMetertoFeet(double meter) {
    return meter * 3.28080010414123535156250;
  }

  public static double getMetertoYard(double meter) {
    return meter * 1.093600034713745117187500000;
  }

  public static double getMetertoMile(double meter) {
    return meter * 0.0006213699816726148386490726157874;
  }
}
