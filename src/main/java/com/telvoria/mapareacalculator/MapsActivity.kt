/*
 * Shows one saved measurement on a hybrid map. onCreate reads a name and an area string from the
 * launching intent, loads that name's points from DatabaseHandler into list, shows the area with a
 * superscript 2, and requests the map asynchronously. Once the map is ready, onMapReady centres
 * the camera on the first point and draws all points as a filled green polygon. A full-screen
 * interstitial ad is requested in onCreate, shown as soon as it finishes loading, and released in
 * onDestroy.
 */
package com.telvoria.mapareacalculator

import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.telvoria.mapareacalculator.db.DatabaseHandler

class MapsActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var mMap: GoogleMap
    private var myMarker: Marker? = null
    private var drawing: Boolean = false
    private var polygon: Polygon? = null
    private var alertDialog1: AlertDialog? = null
    private var mMarkerArrayList = ArrayList<Marker>()
    var values = arrayOf<CharSequence>(
        "Square Meter",
        "Acre",
        "Square Kilometer ",
        "Hectare",
        "Square Feet",
        "Square Yard",
        "Square Mile"
    )
    private var area: Double = 0.0
    /**
     * Filled in onCreate before getMapAsync is called, so it is set by the time onMapReady reads
     * it; onMapReady indexes element 0, so it needs at least one point.
     */
    private lateinit var list:ArrayList<LatLng>
    // Our ad reference
    private lateinit var interstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_maps)

        // This extra is not coordinates: it is passed to getNamesPoints to look up the stored
        // points for one measurement.
        val measureName = intent.getStringExtra("LatLng")
        val areaString = intent.getStringExtra("Area")

        // Instantiate an InterstitialAd object
        interstitialAd = InterstitialAd(
            this,
            resources.getString(R.string.interstitial_full_screen)
        )
        // Load the interstitial ad
        interstitialAd.loadAd()
        // onAdLoaded calls showInterstitialAd, so the ad appears as soon as loading completes with
        // no user action; the other callbacks do nothing.
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {

            }

            override fun onAdLoaded(ad: Ad) {
                showInterstitialAd()
            }

            override fun onAdClicked(ad: Ad) {

            }

            override fun onLoggingImpression(ad: Ad) {

            }

            override fun onInterstitialDismissed(ad: Ad) {
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
            }
        })
        val dbHandler = DatabaseHandler(this@MapsActivity)

        list = dbHandler.getNamesPoints(measureName)

        val editBtn = findViewById<ImageButton>(R.id.editBtn)

        editBtn.visibility = View.GONE

        val computedAreaText = findViewById<TextView>(R.id.computedAreaText)



        // Drops the last character of the area string and appends an HTML superscript 2, so for
        // example "120 m2" becomes "120 m" followed by a raised 2.
        computedAreaText.text =
            Html.fromHtml(areaString.subSequence(0, areaString.length - 1).toString() + "<sup>2</sup>")


        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment

        // onMapReady runs later, once the map is available, and the polygon is drawn there rather
        // than here.
        mapFragment.getMapAsync(this)
    }

    /**
     * Called from onAdLoaded; the isAdLoaded check makes a call before loading has finished return
     * without showing anything.
     */
    fun showInterstitialAd() {
        Log.d("BooksActivity", "showInterstitialAd ")
        // Check if interstitialAd has been loaded successfully
        if (!interstitialAd.isAdLoaded) {
            return
        }
        // Show the ad
        interstitialAd.show()


    }

    override fun onDestroy() {
        // The ad is released before the activity's own teardown in super.onDestroy.
        interstitialAd.destroy()
        super.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)

        // The instant move puts the camera on the same target the animation below uses, so the
        // animation only changes zoom, bearing and tilt.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(list[0]))

        val cameraPosition = CameraPosition.Builder()
            .target(list[0]) // Sets the center of the map to the first point
            .zoom(17f)
            // Sets the zoom
            .bearing(360f) // Sets the orientation of the camera to north
            .tilt(0f)
            .build() // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        // The options start with only the first point; setPoints below replaces the vertex list
        // with every stored point, in list order.
        val polygonOptions = PolygonOptions()
            .strokeWidth(4f)
            .fillColor(Color.GREEN)
            .add(list[0])
        polygon = mMap.addPolygon(polygonOptions)
        polygon!!.setPoints(list)



    }
}
