/*
 * Robolectric tests of the navigation drawer, the policy screen and the ad banner. pick opens the
 * drawer through the toolbar toggle, which it finds by its content description, and lets settle
 * run the slide. It then fires one menu item and returns the next started intent, so each
 * assertion sees only that pick's intent.
 */
package com.telvoria.mapareacalculator

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.facebook.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    /** Lets the drawer slide: it moves a step at each frame that draws it. */
    private fun settle(activity: Activity) {
        val screen = activity.window.decorView
        // The canvas matches the window, and DrawerLayout advances its slide while drawing, so
        // idling the looper alone would leave it part-way.
        val canvas = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
        // 60 frames of 16 ms, about one second.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            screen.draw(canvas)
        }
    }

    @Test
    fun eachDrawerItemOpensItsScreen() {
        val main = start(MainActivity::class.java).get()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Drops intents queued while MainActivity started.
        shadowOf(main).clearNextStartedActivities()
        fun pick(item: Int): Intent? {
            val toggle = ArrayList<View>()
            main.findViewById<Toolbar>(R.id.toolbar).findViewsWithText(toggle,
                    main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            // single() fails if the toolbar has no such toggle or several.
            toggle.single().performClick()
            settle(main)
            assertTrue(drawer.isDrawerOpen(GravityCompat.START))
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
            settle(main)
            return shadowOf(main).nextStartedActivity
        }

        // Home starts nothing but still closes the drawer.
        assertNull(pick(R.id.home))
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(PolicyActivity::class.java.name, pick(R.id.nav_policy)!!.component!!.className)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // Activity checking is still off, so the market: link is started as it is.
        assertEquals("market://details?id=com.telvoria.mapareacalculator", pick(R.id.nav_rate_us)!!.dataString)
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", pick(R.id.nav_more_apps)!!.dataString)

        // with no store app only a browser takes the rating link
        shadowOf(main.application).checkActivities(true)
        // Adds an activity named Browser that takes only ACTION_VIEW https links, so market: links
        // still find no activity and the rating link comes as https.
        val browser = ComponentName(main.packageName, "Browser")
        shadowOf(main.packageManager).addActivityIfNotPresent(browser)
        shadowOf(main.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        assertEquals("https://play.google.com/store/apps/details?id=com.telvoria.mapareacalculator",
                pick(R.id.nav_rate_us)!!.dataString)
        // With checking on, explicit intents resolve only for activities in the manifest.
        assertEquals(SavedMeasureActivity::class.java.name, pick(R.id.nav_save_measure)!!.component!!.className)

        // Back starts nothing here and leaves MainActivity running, unlike back from the bare map
        // in StartTest, and the drawer ends closed.
        main.onBackPressed()
        settle(main)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
    }

    @Test
    fun policyShowsTheBundledPageAndUpClosesIt() {
        val policy = start(PolicyActivity::class.java).get()
        assertEquals("Privacy Policy", policy.supportActionBar!!.title)
        assertEquals("file:///android_asset/policy.html", shadowOf(policy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The asset is read too, since the shadow WebView only records the url and would not
        // notice a missing page.
        assertTrue(policy.assets.open("policy.html").reader().readText().contains("<h2>Privacy Policy</h2>"))
        shadowOf(policy).clickMenuItem(android.R.id.home)
        assertTrue(policy.isFinishing)
    }

    @Test
    fun screensRunOnWithoutAnAdServer() {
        val policy = start(PolicyActivity::class.java).get()
        assertTrue(policy.findViewById<LinearLayout>(R.id.banner_container).getChildAt(0) is AdView)

        val main = start(MainActivity::class.java).get()
        settle(main)
        assertFalse(main.isFinishing)
        // A tap at (100, 100) gives exactly one marker.
        tapMap(main, 100f, 100f)
        assertEquals(1, mapOf(main).markers.size)
    }
}
