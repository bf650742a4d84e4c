/*
 * Robolectric tests of SavedMeasureActivity and DatabaseHandler. Rows are written with addData
 * before the activity starts, and the list is laid out by hand so its row views exist. The tests
 * cover deleting, the empty-list dialog and opening a row on MapsActivity. The last test shows
 * that two saves under one name stay two rows with their points joined, and that removeByName
 * drops both.
 */
package com.telvoria.mapareacalculator

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.facebook.ads.AdView
import com.google.android.gms.maps.model.LatLng
import com.telvoria.mapareacalculator.db.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SavedMeasuresTest {
    /**
     * Same application context the activities use, so rows written here are what
     * SavedMeasureActivity reads.
     */
    private val db = DatabaseHandler(RuntimeEnvironment.getApplication())
    private val field = listOf(LatLng(10.0, 20.0), LatLng(10.001, 20.0), LatLng(10.001, 20.001))

    /** Saves the way MainActivity does: the label's text with every vertex. */
    private fun save(name: String, label: String) = db.addData(name, label, field)

    private fun rows(activity: SavedMeasureActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Zero specs are UNSPECIFIED; the fixed 320 x 480 layout then creates and binds the rows,
        // without which the list has no children.
        list.measure(0, 0)
        list.layout(0, 0, 320, 480)
        return list
    }

    private fun latestMessage() =
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun listsEachMeasurementAndDeletesThem() {
        save("Field", "Area is : 12.5 m2")
        save("Yard", "Area is : 3.0 ac2")
        val activity = start(SavedMeasureActivity::class.java).get()
        assertTrue(activity.findViewById<android.widget.LinearLayout>(R.id.banner_container).getChildAt(0) is AdView)
        var list = rows(activity)
        assertEquals(2, list.childCount)
        assertEquals("Field", list.getChildAt(0).findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals("Area is : 12.5 m2", list.getChildAt(0).findViewById<TextView>(R.id.areaText).text.toString())

        list.getChildAt(0).findViewById<ImageButton>(R.id.deleteBtn).performClick()
        // The list is laid out again before the remaining row is read.
        list = rows(activity)
        assertEquals(listOf("Yard"), db.allmeasurment.map { it.measureName })
        assertEquals("Yard", list.getChildAt(0).findViewById<TextView>(R.id.nameText).text.toString())
        list.getChildAt(0).findViewById<ImageButton>(R.id.deleteBtn).performClick()
        // Deleting the last row shows the empty-list dialog at once, not only at start.
        assertEquals(0, rows(activity).childCount)
        assertEquals("List is Empty.", latestMessage())
    }

    @Test
    fun anEmptyListSaysSoAndOkCloses() {
        val activity = start(SavedMeasureActivity::class.java).get()
        assertEquals("List is Empty.", latestMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // OK finishes the activity once the click's posted work runs.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRowOpensItsPolygonOnTheMap() {
        save("Field", "Area is : 12.5 m2")
        val saved = start(SavedMeasureActivity::class.java).get()
        // textLayout takes the click that opens MapsActivity.
        rows(saved).getChildAt(0).findViewById<View>(R.id.textLayout).performClick()
        val intent = shadowOf(saved).nextStartedActivity
        assertEquals(MapsActivity::class.java.name, intent.component!!.className)

        // Built with the row's intent, so MapsActivity gets what SavedMeasureActivity put in it.
        val maps = Robolectric.buildActivity(MapsActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val map = mapOf(maps)
        // The map shows the saved polygon and a camera on its first vertex at zoom 17, with the
        // saved label as stored and no unit button.
        assertEquals(field, map.polygons.single().points)
        assertEquals(field[0], map.cameraPosition.target)
        assertEquals(17f, map.cameraPosition.zoom)
        assertEquals("Area is : 12.5 m2", maps.findViewById<TextView>(R.id.computedAreaText).text.toString())
        assertEquals(View.GONE, maps.findViewById<View>(R.id.editBtn).visibility)
    }

    @Test
    fun theDatabaseKeepsOneEntryPerNameAndValue() {
        save("Field", "Area is : 12.5 m2")
        save("Field", "Area is : 0.3 ac2")
        save("Yard", "Area is : 3.0 ac2")
        assertEquals(listOf("Field" to "Area is : 12.5 m2", "Field" to "Area is : 0.3 ac2", "Yard" to "Area is : 3.0 ac2"),
                db.allmeasurment.map { it.measureName to it.measureValue })
        // Points under one name come back in save order across both saves.
        assertEquals(field + field, db.getNamesPoints("Field"))

        // removeByName returns the rows left; an unknown name gives no points.
        assertEquals(listOf("Yard"), db.removeByName("Field").map { it.measureName })
        assertTrue(db.getNamesPoints("Field").isEmpty())
        assertTrue(db.getNamesPoints("Unknown").isEmpty())
    }
}
