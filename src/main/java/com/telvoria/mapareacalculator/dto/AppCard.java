/*
 * Plain mutable holder for one card's three strings, built by MoreAppsActivity.showApps from
 * parallel resource arrays.
 */
package com.telvoria.mapareacalculator.dto;

/**
 * One of the maker's apps: its title, a thumbnail url or file path, and its store url.
 */
public class AppCard {
  public String title;
  public String thumbnail;
  public String url;

  public AppCard(String title, String thumbnail, String url) {
    this.title = title;
    this.thumbnail = thumbnail;
    this.url = url;
  }
}
