/*
 * Robolectric tests of the way into the app and back out. The launcher intent opens
 * SplashActivity, which after 2 s opens MoreAppsActivity, whose Start button opens MainActivity;
 * back on MainActivity opens BackForAllAppsActivity. On the apps list, AllAppsAdapter's button
 * reads Open or Install per card.
 */
package com.telvoria.mapareacalculator

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import com.telvoria.mapareacalculator.adapter.AllAppsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashOpensTheMakersAppsWhoseButtonOpensTheMap() {
        // The launcher intent comes from the manifest, so this checks that SplashActivity is the
        // launcher entry.
        val launch = RuntimeEnvironment.getApplication().packageManager
                .getLaunchIntentForPackage("com.telvoria.mapareacalculator")!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // At 1900 ms nothing has started; 100 ms more reaches 2000 ms, when the splash starts the
        // apps screen and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MoreAppsActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val moreApps = Robolectric.buildActivity(MoreAppsActivity::class.java, next).setup().get()
        val cards = moreApps.findViewById<RecyclerView>(R.id.recycler_view)
        // Two cards come from the resource arrays, the first for this app.
        assertEquals(2, cards.childCount)
        // this app is installed: its card opens it; the other one's opens its store page
        val own = cards.getChildAt(0).findViewById<Button>(R.id.installBtn)
        assertEquals("Open", own.text)
        own.performClick()
        // Opening this app launches its own launcher activity, SplashActivity.
        assertEquals(SplashActivity::class.java.name, shadowOf(moreApps).nextStartedActivity.component!!.className)
        val sample = cards.getChildAt(1)
        assertEquals("Sample App", sample.findViewById<TextView>(R.id.title).text)
        sample.findViewById<Button>(R.id.installBtn).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.telvoria.sampleapp",
                shadowOf(moreApps).nextStartedActivity.dataString)
        // the installed app's row, scrolled away and bound again to the other app
        (cards.adapter as AllAppsAdapter).onBindViewHolder(cards.getChildViewHolder(cards.getChildAt(0)) as AllAppsAdapter.ViewHolder, 1)
        assertEquals("Install", own.text)

        moreApps.findViewById<Button>(R.id.startBtn).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(moreApps).nextStartedActivity.component!!.className)
        // Start finishes the apps screen, so back from the map does not return to it.
        assertTrue(moreApps.isFinishing)
    }

    @Test
    fun backFromTheMapOpensTheMakersApps() {
        val main = start(MainActivity::class.java).get()
        main.onBackPressed()
        assertEquals(BackForAllAppsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)

        val back = start(BackForAllAppsActivity::class.java).get()
        // Reuses showApps, so the same two cards appear.
        assertEquals(2, back.findViewById<RecyclerView>(R.id.recycler_view).childCount)
    }
}
