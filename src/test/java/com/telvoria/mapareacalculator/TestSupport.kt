/*
 * Helpers for starting an activity, reaching its GoogleMap and tapping the map view. Each drains
 * the main looper before returning, so posted work has run when the test reads state.
 */
package com.telvoria.mapareacalculator

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

fun <T : Activity> start(type: Class<T>): ActivityController<T> {
    val controller = Robolectric.buildActivity(type).setup()
    ShadowLooper.idleMainLooper()
    return controller
}

fun mapOf(activity: AppCompatActivity): GoogleMap {
    var map: GoogleMap? = null
    (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
    ShadowLooper.idleMainLooper()
    return map!!
}

/** A finger that goes down and up at (x, y) of the map's view. */
fun tapMap(activity: AppCompatActivity, x: Float, y: Float) {
    val view = activity.supportFragmentManager.findFragmentById(R.id.map)!!.view!!
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
    // An up 10 ms after the down at the same point reads as a tap.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
    ShadowLooper.idleMainLooper()
}
