/*
 * Plain mutable holder; both fields start null until set.
 */
package com.telvoria.mapareacalculator.dto;

/**
 * One saved measurement: its name and the area label it was saved with.
 */
public class MapDto {
  public String measureName;
  public String measureValue;
}
