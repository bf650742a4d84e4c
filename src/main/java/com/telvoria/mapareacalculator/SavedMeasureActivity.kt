/*
 * Lists every saved measurement read from DatabaseHandler in a single-column RecyclerView through
 * DataAdapter, below a 50dp banner ad. When the database returns null or no rows, a dialog says
 * the list is empty, and its OK button closes the screen. The adapter is attached in every case,
 * including after the dialog is shown.
 */
package com.telvoria.mapareacalculator

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.telvoria.mapareacalculator.adapter.DataAdapter
import com.telvoria.mapareacalculator.db.DatabaseHandler

class SavedMeasureActivity : AppCompatActivity() {
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_saved_measure)

        // Instantiate an AdView object.
        adView = AdView(this, resources.getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50)

        // Find the Ad Container
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)

        // Add the ad view to your activity layout
        adContainer.addView(adView)

        // Request an ad
        adView.loadAd()
        val dbHandler = DatabaseHandler(this@SavedMeasureActivity)
        val data = dbHandler.allmeasurment

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // A span count of 1 makes the grid a plain one-column vertical list.
        val layoutManager = GridLayoutManager(this@SavedMeasureActivity, 1)

        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()

        // Null and zero size take the same path. The dialog only opens here and does not block, so
        // execution still reaches the adapter assignment below.
        if (data == null)
            showDialog()
        else if (data.size == 0)
            showDialog()

        recyclerView.adapter = DataAdapter(data, this@SavedMeasureActivity)
    }

    private fun showDialog() {
        val alertDialog = AlertDialog.Builder(this@SavedMeasureActivity)
        alertDialog.setMessage("List is Empty.")
        // Pressing OK finishes the activity, so an empty list never leaves the user on a blank
        // screen.
        alertDialog.setPositiveButton("OK") { dialogInterface, _ -> finish() }
        alertDialog.create().show()
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }
}
