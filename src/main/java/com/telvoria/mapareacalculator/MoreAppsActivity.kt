/*
 * Lists the maker's apps and lets the user go on to MainActivity. showApps is shared with
 * BackForAllAppsActivity. Any activity whose content view holds recycler_view can call it after
 * setContentView. It builds one card per index from three parallel string arrays and hands them to
 * AllAppsAdapter.
 */
package com.telvoria.mapareacalculator

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import com.telvoria.mapareacalculator.adapter.AllAppsAdapter
import com.telvoria.mapareacalculator.dto.AppCard

/**
 * Shown after the splash: the maker's apps, and a button that goes on to the map.
 */
class MoreAppsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        showApps(this)

        findViewById<Button>(R.id.startBtn).setOnClickListener {
            startActivity(Intent(this@MoreAppsActivity, MainActivity::class.java))
            // Finishing drops this screen from the back stack, so back from MainActivity does not
            // land here again.
            finish()
        }
    }

    companion object {
        /**
         * Fills recycler_view with the apps that ship in the app_titles, app_thumbnails and
         * app_urls arrays, one card per index.
         */
        fun showApps(activity: AppCompatActivity) {
            val titles = activity.resources.getStringArray(R.array.app_titles)
            val thumbnails = activity.resources.getStringArray(R.array.app_thumbnails)
            val urls = activity.resources.getStringArray(R.array.app_urls)
            val cards = ArrayList<AppCard>()
            // titles sets the card count; a shorter thumbnails or urls array throws
            // ArrayIndexOutOfBoundsException, and extra entries in them are ignored.
            for (i in titles.indices) {
                cards.add(AppCard(titles[i], thumbnails[i], urls[i]))
            }
            val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = AllAppsAdapter(cards, activity)
        }
    }
}
