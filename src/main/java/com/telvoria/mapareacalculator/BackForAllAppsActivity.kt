/*
 * Fills the shared apps layout through MoreAppsActivity.showApps after setContentView, then hides
 * startBtn, so this screen shows the cards with no way on to the map.
 */
package com.telvoria.mapareacalculator

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button

/**
 * Shown when the user leaves the main screen with back: the maker's apps once more.
 */
class BackForAllAppsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        MoreAppsActivity.showApps(this)
        findViewById<Button>(R.id.startBtn).visibility = View.GONE
    }
}
