/*
 * Shows the privacy policy bundled in the app's assets in a JavaScript-enabled WebView, below a
 * 50dp banner ad. The action bar gets an Up arrow that closes the screen. The banner is created
 * and loaded in onCreate and destroyed in onDestroy.
 */
package com.telvoria.mapareacalculator

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

class PolicyActivity : AppCompatActivity() {
    private lateinit var adView: AdView
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_policy)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Privacy Policy"

        // Instantiate an AdView object.
        adView = AdView(this, resources.getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50)

        // Find the Ad Container
        val adContainer = findViewById<LinearLayout>(R.id.banner_container)

        // Add the ad view to your activity layout
        adContainer.addView(adView)

        // Request an ad
        adView.loadAd()

        webView = findViewById(R.id.webView)
        webView!!.settings.javaScriptEnabled = true
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as starting text selection, never begins.
        webView!!.setOnLongClickListener(View.OnLongClickListener { true })
        webView!!.loadUrl("file:///android_asset/policy.html")

    }

    override fun onSupportNavigateUp(): Boolean {
        // finish closes this screen, so Up returns to whichever activity launched it.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }
}
