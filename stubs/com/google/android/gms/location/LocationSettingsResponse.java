// Stand-in for Google Play services' LocationSettingsResponse: the location settings are met.
package com.google.android.gms.location;

/**
 * Carries no settings states, unlike the real response.
 */
public class LocationSettingsResponse {
}
