/*
 * Robolectric tests of measuring on MainActivity's map. Taps add vertices, a tap on a marker
 * offers to remove it, the edit button picks the unit, the fab picks the map type, and save stores
 * the polygon. Expected labels are computed from the markers' positions with SphericalUtil and
 * Mathematics, so the tests hold for whatever coordinates the taps map to.
 */
package com.telvoria.mapareacalculator

import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.github.clans.fab.FloatingActionButton
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.SphericalUtil
import com.telvoria.mapareacalculator.db.DatabaseHandler
import com.telvoria.mapareacalculator.util.Mathematics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeasureTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh MainActivity.
     */
    private val main = start(MainActivity::class.java).get()
    private val map = mapOf(main)

    private fun label() = main.findViewById<TextView>(R.id.computedAreaText).text.toString()

    private fun vertices() = map.markers.map { it.position }

    private fun tapSquare() {
        tapMap(main, 100f, 100f)
        tapMap(main, 200f, 100f)
        tapMap(main, 200f, 200f)
    }

    /** Picks item [index] of the single-choice dialog that is showing. */
    private fun choose(index: Int) {
        // Sends the row view, position and id to the dialog's item listener as a touch would.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(list.getChildAt(index), index, index.toLong())
    }

    @Test
    fun tapsAddVerticesAndShowTheirArea() {
        tapSquare()
        assertEquals(3, map.markers.size)
        assertEquals(vertices(), map.polygons.single().points)
        val area = SphericalUtil.computeArea(vertices())
        assertTrue(area > 0)
        // The label shows the raw double, with no rounding.
        assertEquals("Area is : $area m2", label())
    }

    @Test
    fun yesOnAMarkerRemovesThatVertex() {
        tapSquare()
        tapMap(main, 100f, 200f)
        val removed = vertices()[0]
        // Two pixels off the first vertex lands on its marker, so the remove dialog opens instead
        // of a fifth vertex being added.
        tapMap(main, 102f, 98f)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do you want to remove.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the button click posted before the markers are read.
        ShadowLooper.idleMainLooper()
        assertEquals(3, map.markers.size)
        assertFalse(vertices().contains(removed))
        assertEquals(vertices(), map.polygons.single().points)
        assertEquals("Area is : ${SphericalUtil.computeArea(vertices())} m2", label())
    }

    @Test
    fun eachUnitConvertsTheAreaInSquareMeters() {
        tapSquare()
        val area = SphericalUtil.computeArea(vertices())
        // Each entry is the number shown plus the unit's suffix, in the unit dialog's row order;
        // the label then adds a 2.
        val expected = listOf("$area m", "${Mathematics.getMeter2toAcer(area)} ac",
                "${Mathematics.getMeter2toKiloMeter2(area)} km", "${Mathematics.getMeter2toHacter(area)} hc",
                "${Mathematics.getMeter2toFeet2(area)} ft", "${Mathematics.getMeter2toYard2(area)} yd",
                "${Mathematics.getMeter2toMile2(area)} mi")
        for ((index, shown) in expected.withIndex()) {
            // The dialog is opened afresh per unit, and each value is converted from square
            // metres, not from the unit picked before.
            main.findViewById<ImageButton>(R.id.editBtn).performClick()
            choose(index)
            assertEquals("Area is : ${shown}2", label())
        }
    }

    @Test
    fun theMapTypeDialogSetsTheMapType() {
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
        // Row order of the map type dialog; the map starts as hybrid.
        val types = listOf(GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE,
                GoogleMap.MAP_TYPE_TERRAIN)
        for ((index, type) in types.withIndex()) {
            main.findViewById<FloatingActionButton>(R.id.fab).performClick()
            choose(index)
            assertEquals(type, map.mapType)
        }
    }

    @Test
    fun saveStoresTheMeasurementFromTheThirdVertex() {
        // One MenuItem is read throughout, so its visibility follows the point count.
        val save = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_save)
        tapMap(main, 100f, 100f)
        tapMap(main, 200f, 100f)
        assertFalse(save.isVisible)
        // Even while hidden, the item's handler refuses fewer than three points with a toast.
        shadowOf(main).clickMenuItem(R.id.action_save)
        assertEquals("You must select at least 3 points. ", ShadowToast.getTextOfLatestToast())

        tapMap(main, 200f, 200f)
        assertTrue(save.isVisible)
        // Read before saving, since saving clears the map and resets the label.
        val shown = label()
        val vertices = vertices()
        shadowOf(main).clickMenuItem(R.id.action_save)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editTextOP).setText("Field")
        dialog.findViewById<TextView>(R.id.doneBTN).performClick()

        // A new DatabaseHandler on the same context reads what the dialog stored.
        val db = DatabaseHandler(main)
        assertEquals(listOf("Field" to shown), db.allmeasurment.map { it.measureName to it.measureValue })
        assertEquals(vertices, db.getNamesPoints("Field"))
        assertTrue(map.markers.isEmpty() && map.polygons.isEmpty())
        assertFalse(save.isVisible)
        assertEquals("Area is : 0.0 m2", label())
        assertEquals(" Measured area saved successfully. ", ShadowToast.getTextOfLatestToast())
    }
}
