/*
 * Robolectric tests of location tracking in MainActivity, with fixes coming from the shadow
 * LocationManager's GPS provider through FusedLocationProviderClient. feed advances the main
 * looper 10 s and simulates one fix, and the tests read the markers and camera of the map from
 * mapOf. They cover the first fix, pause and resume, the permission request, the settings request
 * with the GPS off, and a place picked by search.
 */
package com.telvoria.mapareacalculator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val application = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the LocationManager the client reads, so the enabled provider, the last known
     * fix and simulated fixes all reach MainActivity.
     */
    private val gps = shadowOf(application.getSystemService(LocationManager::class.java))

    private fun fix(latitude: Double, longitude: Double): Location {
        val location = Location(LocationManager.GPS_PROVIDER)
        location.latitude = latitude
        location.longitude = longitude
        // Location leaves both clocks at zero, so they are set to now.
        location.time = System.currentTimeMillis()
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        return location
    }

    /** A fix at the request's interval, 10 s after the one before. */
    private fun feed(latitude: Double, longitude: Double) {
        // Idling first moves the clocks fix() reads, so each fix is stamped 10 s after the
        // previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        gps.simulateLocation(fix(latitude, longitude))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun markersAndCameraFollowTheFixesUntilPause() {
        // Everything is in place before start, since the last known fix must show as soon as the
        // map is up.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(48.0, 11.0))
        val controller = start(MainActivity::class.java)
        val map = mapOf(controller.get())
        assertTrue(map.isMyLocationEnabled)
        // The last known fix gives the first marker and a camera at zoom 12.
        assertEquals(listOf(LatLng(48.0, 11.0)), map.markers.map { it.position })
        assertEquals(LatLng(48.0, 11.0), map.cameraPosition.target)
        assertEquals(12f, map.cameraPosition.zoom)

        feed(48.1, 11.1)
        feed(48.2, 11.2)
        // Each later fix adds a marker and moves the camera to it at zoom 15.
        assertEquals(listOf(LatLng(48.0, 11.0), LatLng(48.1, 11.1), LatLng(48.2, 11.2)), map.markers.map { it.position })
        assertEquals(LatLng(48.2, 11.2), map.cameraPosition.target)
        assertEquals(15f, map.cameraPosition.zoom)

        // A fix while paused adds nothing; after resume, fixes add markers again.
        controller.pause()
        feed(48.3, 11.3)
        assertEquals(3, map.markers.size)
        controller.resume()
        feed(48.4, 11.4)
        assertEquals(LatLng(48.4, 11.4), map.markers.last().position)
    }

    @Test
    fun withoutThePermissionItIsAskedForAndGrantingItStartsTracking() {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val main = start(MainActivity::class.java).get()
        // Only fine location is requested, and the my-location layer stays off until it is
        // granted.
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                shadowOf(main).lastRequestedPermission.requestedPermissions)
        assertFalse(mapOf(main).isMyLocationEnabled)

        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The permission is granted before the result is delivered, as on a device, so a recheck
        // inside the callback passes.
        main.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(mapOf(main).isMyLocationEnabled)
        feed(48.1, 11.1)
        assertEquals(listOf(LatLng(48.1, 11.1)), mapOf(main).markers.map { it.position })
    }

    @Test
    fun withTheGpsOffTheSettingsAreAskedForAndOkStartsTheUpdates() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val controller = start(MainActivity::class.java)
        val main = controller.get()
        // With the GPS off, a resolution request with code 2 goes out and the location settings
        // screen is started.
        assertEquals(2, shadowOf(main).lastIntentSenderRequest.requestCode)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(application).nextStartedActivity.action)

        // The settings screen covers the map; the user turns the GPS on and comes back with OK.
        controller.pause().stop()
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // onActivityResult is protected, so it is called by reflection; code 2 with RESULT_OK
        // starts updates even while the activity is stopped.
        ReflectionHelpers.callInstanceMethod<Unit>(main, "onActivityResult",
                ClassParameter.from(Int::class.javaPrimitiveType, 2),
                ClassParameter.from(Int::class.javaPrimitiveType, Activity.RESULT_OK),
                ClassParameter.from(Intent::class.java, null))
        feed(48.1, 11.1)
        assertEquals(listOf(LatLng(48.1, 11.1)), mapOf(main).markers.map { it.position })
    }

    @Test
    fun aPickedPlaceGetsAMarkerAndTheCamera() {
        val main = start(MainActivity::class.java).get()
        val map = mapOf(main)
        shadowOf(main).clickMenuItem(R.id.search)
        val picker = shadowOf(main).nextStartedActivityForResult
        // Search starts the place picker for a result with code 3.
        assertEquals(3, picker.requestCode)

        // The picker answers with double extras latitude and longitude.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
                .putExtra("latitude", 48.1).putExtra("longitude", 11.5))
        assertEquals(listOf(LatLng(48.1, 11.5)), map.markers.map { it.position })
        assertEquals(LatLng(48.1, 11.5), map.cameraPosition.target)
        assertEquals(15f, map.cameraPosition.zoom)
    }
}
