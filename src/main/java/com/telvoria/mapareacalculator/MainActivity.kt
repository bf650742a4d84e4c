/*
 * Lets the user tap points on a Google map to outline a polygon, shows its area in a chosen unit,
 * and saves the named result together with its points through DatabaseHandler. onCreate starts an
 * interstitial ad, requests the map asynchronously, wires the drawer and buttons, and begins a
 * location settings check that starts location updates when it succeeds. Once onMapReady runs, the
 * tap and marker handlers share list, polygon, drawing and area, and the save menu item appears
 * once more than two points exist. Saving clears the map and resets that shared state. Location
 * updates are restarted in onResume while locationUpdateState is true and removed in onPause.
 */
package com.telvoria.mapareacalculator

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.github.clans.fab.FloatingActionButton
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.location.places.ui.PlaceAutocomplete
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.tasks.Task
import com.google.maps.android.SphericalUtil
import com.telvoria.mapareacalculator.db.DatabaseHandler
import com.telvoria.mapareacalculator.util.Mathematics

/**
 * Passes itself as both the drawer item listener and the map-ready callback, so the drawer and
 * getMapAsync both call back into this activity.
 */
class MainActivity : AppCompatActivity()
    , NavigationView.OnNavigationItemSelectedListener , OnMapReadyCallback {
    /**
     * Holds whichever single-choice dialog (map type or area unit) was created last, so that
     * dialog's click handler can dismiss itself after a choice.
     */
    private var alertDialog1: AlertDialog? = null
    private var alertDialog2: AlertDialog? = null
    /**
     * False until the first tap creates the polygon, and set back to false after a save so the
     * next tap starts a new polygon.
     */
    private var drawing = false
    /**
     * Always square meters from SphericalUtil.computeArea; unit conversions read this value and
     * never overwrite it, so switching units repeatedly does not compound.
     */
    private var area: Double = 0.0
    private lateinit var myDatabase : DatabaseHandler
    /**
     * Polygon vertices in tap order; the same list is passed to setPoints, computeArea and the
     * database.
     */
    private var list = ArrayList<LatLng>()
    private var polygon: Polygon? = null
    private var myMarker: Marker? = null
    /**
     * Index of the preselected entry in mapTypes; it starts at 1 because onMapReady sets the
     * hybrid map type.
     */
    private var checkedItem = 1
    private var adView: AdView? = null
    private lateinit var mMap: GoogleMap
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Null until onCreateOptionsMenu runs; onMapReady can run before that, which is why hideMenu
     * checks for null.
     */
    private var menu: Menu? = null
    /**
     * Collects only the markers created by map taps, not the markers placed for location or picked
     * places.
     */
    private var mMarkerArrayList = ArrayList<Marker>()
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var lastLocation: Location
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    /**
     * Set once location settings are satisfied; onResume and the permission result use it to
     * decide whether to restart updates.
     */
    private var locationUpdateState = false
    companion object {
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1
        private const val PLACE_PICKER_REQUEST = 3
        private const val REQUEST_CHECK_SETTINGS = 2
        /**
         * Shares the value 1 with LOCATION_PERMISSION_REQUEST_CODE, but permission results and
         * activity results arrive through separate callbacks.
         */
        var PLACE_AUTOCOMPLETE_REQUEST_CODE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The placement id comes from a string resource, and loading starts right away in
        // onCreate.
        interstitialAd = InterstitialAd(this, resources.getString(R.string.interstitial_full_screen))
        interstitialAd.loadAd()
        interstitialAd.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
            }

            override fun onError(ad: Ad, adError: AdError) {
            }

            // Shows the interstitial as soon as it finishes loading.
            override fun onAdLoaded(ad: Ad) {
                showInterstitialAd()
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })


        // The map arrives later in onMapReady; mMap is lateinit and cannot be used before that
        // call.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        findViewById<ImageButton>(R.id.editBtn)!!.setOnClickListener{
            createAreaConversionDialog()
        }

        myDatabase = DatabaseHandler(this)

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { view ->

            createMapDialog()
        }

        // The toggle drives the toolbar drawer icon, and syncState aligns that icon with the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
                this, findViewById<DrawerLayout>(R.id.drawer_layout), findViewById<Toolbar>(R.id.toolbar),
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)


        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        // Runs for each location update: it stores lastLocation, adds a plain marker and zooms to
        // level 15, so every update adds another marker.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                lastLocation = locationResult.lastLocation
                placeMarkerOnMap(LatLng(lastLocation.latitude, lastLocation.longitude))
                Log.d("MapAreaDebug", "value2"+LatLng(lastLocation.latitude, lastLocation.longitude))
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lastLocation.latitude, lastLocation.longitude), 15F))
            }
        }

        // The settings check is asynchronous; updates start from its success listener or after the
        // user resolves the settings dialog.
        createLocationRequest()
    }


    override fun onMapReady(googleMap: GoogleMap) {
        // The save item stays hidden until at least three points are tapped.
        hideMenu()
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        // Without location permission setUpMap only requests it and returns, so the my-location
        // layer is not enabled in this call but in onRequestPermissionsResult once it is granted.
        setUpMap()
        // The first tap creates a one-point polygon and sets drawing; later taps replace the
        // polygon's points with the whole list and recompute the area. For example, after two taps
        // the area is 0, and after the third tap the shape has an area and the save item appears.
        mMap.setOnMapClickListener {
            //it is your latlng the position pressed
            list.add(it)
            myMarker = mMap.addMarker(MarkerOptions()
                    .position(it)
                    .icon(BitmapDescriptorFactory.fromBitmap(getMarkerIcon()))
                    .title("lat  "+it.latitude+" Long "+it.longitude)
            )
            mMarkerArrayList.add(myMarker!!)
            if(!drawing){
                val options = PolygonOptions()
                        .strokeWidth(4f)
                        .fillColor(Color.GREEN)
                        .add(it)
                polygon = mMap.addPolygon(options)
                drawing = true
            }
            else{
                // The area is computed only on this branch, so after a single tap the displayed
                // value stays whatever it was before.
                polygon!!.setPoints(list)
                area = SphericalUtil.computeArea(list)
                // Always shows square meters, so any unit picked in the conversion dialog resets
                // to m² after each new point.
                setAreaValue(area, "m")
                if(list.size > 2){
                    showMenu()
                }
            }
        }


        // Returning true consumes the click, so the map's default marker behaviour does not run;
        // the dialog can then remove the point.
        mMap.setOnMarkerClickListener{
            showDialog(it)
            true
        }
    }

    private fun getMarkerIcon(): Bitmap {
        // The cast requires map_pin to be a bitmap drawable; the icon is scaled to a fixed 60×60
        // pixels without filtering.
        val drawable: BitmapDrawable = resources.getDrawable(R.drawable.map_pin) as BitmapDrawable
        return Bitmap.createScaledBitmap(drawable.bitmap, 60, 60, false)
    }

    @SuppressLint("SetTextI18n")
    private fun setAreaValue(area: Double, unit: String) {
        val areaText = findViewById<TextView>(R.id.computedAreaText)!!
        // The unit gets a superscript 2 through HTML. The number is the Double's plain string
        // form: 1234.5 m gives "Area is : 1234.5 m²", and values of 10^7 or more appear in
        // exponent form such as 1.2E7.
        val html = "Area is : "+ area + " "+ unit +"<sup>2</sup>"

        areaText.text = Html.fromHtml(html)
    }


    /**
     * Asks for confirmation, then removes the first vertex equal to the marker's position, removes
     * the marker and recomputes the area. Removing one of three points leaves two and an area of
     * 0; the save action rechecks the point count anyway.
     */
    private fun showDialog(marker: Marker){
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        builder.setMessage("Do you want to remove.")
        builder.setPositiveButton("Yes", DialogInterface.OnClickListener{ dialogInterface : DialogInterface, i : Int ->
            list.remove(marker.position)
            marker.remove()
            // The polygon is updated only while at least one point remains.
            if (list.size >= 1) {
                polygon!!.setPoints(list)
            }
            area = SphericalUtil.computeArea(list)
            setAreaValue(area, "m")
        })
        builder.setNegativeButton("No", DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->

        })
        builder.create().show()
    }

    private fun createMapDialog(){

        val builder = android.support.v7.app.AlertDialog.Builder(this)
        builder.setTitle("Select Map Type.")
        // Matching is done on the label text, so each when label, including the trailing space in
        // "Satellite ", must equal its mapTypes entry exactly. checkedItem records the index so
        // the dialog reopens on the current type.
        builder.setSingleChoiceItems(mapTypes, checkedItem,
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    val selectedText = mapTypes[i]
                    when (selectedText) {
                        "Normal" -> {
                            mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                            checkedItem = 0
                        }
                        "Hybrid" -> {
                            mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                            checkedItem = 1
                        }
                        "Terrain" -> {
                            mMap.mapType = GoogleMap.MAP_TYPE_TERRAIN
                            checkedItem = 3
                        }
                        "Satellite " -> {
                            mMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
                            checkedItem = 2
                        }
                    }
                    // alertDialog1 was assigned before show, so here it refers to this dialog.
                    alertDialog1!!.dismiss()
                })
        alertDialog1 = builder.create()
        alertDialog1!!.show()
    }

    private fun createAreaConversionDialog() {
        val builder = android.support.v7.app.AlertDialog.Builder(this)
        builder.setTitle("Select Your Choice")
        // Always opens with "Square Meter" checked, whatever unit is shown; each choice converts
        // the stored square-meter area. Labels such as "Square Kilometer " must match the values
        // entries exactly.
        builder.setSingleChoiceItems(values, 0,
                DialogInterface.OnClickListener { di: DialogInterface, i: Int ->
                    val selectedText = values[i]
                    when (selectedText) {
                        "Square Meter" -> {
                            setAreaValue(area, "m")
                        }
                        "Acre" -> {
                            setAreaValue(Mathematics.getMeter2toAcer(area), "ac")
                        }
                        "Hectare" -> {
                            setAreaValue(Mathematics.getMeter2toHacter(area), "hc")
                        }
                        "Square Kilometer " -> {
                            setAreaValue(Mathematics.getMeter2toKiloMeter2(area), "km")
                        }
                        "Square Yard" -> {
                            setAreaValue(Mathematics.getMeter2toYard2(area), "yd")
                        }
                        "Square Mile" -> {
                            setAreaValue(Mathematics.getMeter2toMile2(area), "mi")
                        }
                        "Square Feet" -> {
                            setAreaValue(Mathematics.getMeter2toFeet2(area), "ft")
                        }
                    }
                    alertDialog1!!.dismiss()
                })
        alertDialog1 = builder.create()
        alertDialog1!!.show()
    }

    /**
     * Opens full-screen place autocomplete; if Play services are missing or need repair, the
     * exception is only printed and nothing opens.
     */
    private fun launchSearchIntent() {
        try {
            startActivityForResult(
                    PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(this@MainActivity),
                    PLACE_AUTOCOMPLETE_REQUEST_CODE
            )
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
    }


    /**
     * Dispatches on the request code: a picked place gets a marker and a zoom to level 15, and a
     * resolved settings dialog turns location updates on. Cancelled results and other codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

         if(requestCode == PLACE_PICKER_REQUEST){
            if (resultCode == Activity.RESULT_OK) {
                val place = PlacePicker.getPlace(this, data)

                placeMarkerOnMap(place.latLng!!)

                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.latLng,
                        15f))
            }
        }
        else if(requestCode == REQUEST_CHECK_SETTINGS){
            if (resultCode == Activity.RESULT_OK) {
                locationUpdateState = true
                startLocationUpdates()
            }
        }
    }

    /**
     * A custom dialog with no title. Done saves the typed name with the currently displayed area
     * text, which may be in a converted unit, then resets the drawing.
     */
    private fun editTextDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.edit_text_dailog)
        dialog.setCancelable(true)
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        val editTextOP = dialog.window!!.findViewById<EditText>(R.id.editTextOP)


        dialog.window!!.findViewById<TextView>(R.id.cancelBTN).setOnClickListener {
            dialog.dismiss()
        }

        dialog.window!!.findViewById<TextView>(R.id.doneBTN).setOnClickListener {
            // Saving must come before list.clear below, because addData receives this same list;
            // clearing first would pass an empty one.
            saveInDB(editTextOP!!.text.toString(), findViewById<TextView>(R.id.computedAreaText)!!.text.toString())
            dialog.dismiss()
            // Clears every marker and the polygon, including the location and picked-place
            // markers.
            mMap.clear()
            polygon!!.points.clear()
            list.clear()
            // With drawing false, the next tap creates a fresh polygon.
            drawing = false
            hideMenu()
            setAreaValue(0.0, "m")
            Toast.makeText(this, " Measured area saved successfully. ", Toast.LENGTH_SHORT).show()
        }

        dialog.show()

    }


    private fun hideMenu(){
        if (menu != null)
        {
            menu!!.findItem(R.id.action_save).setVisible(false)
        }
    }

    /**
     * Assumes the options menu has already been inflated.
     */
    private fun showMenu() {
        menu!!.findItem(R.id.action_save).setVisible(true)
    }

    /**
     * An open drawer is closed first. Otherwise BackForAllAppsActivity is launched before the
     * default back handling finishes this activity.
     */
    override fun onBackPressed() {

        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            startActivity(Intent(this, BackForAllAppsActivity::class.java))
            super.onBackPressed()
        }

    }

    /**
     * Keeps the menu so hideMenu and showMenu can toggle the save item later; the item starts
     * hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu
        menuInflater.inflate(R.menu.main, menu)
        hideMenu()
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                // Requires more than two points, the same threshold onMapReady uses to show the
                // item.
                if(list.size > 2) {
                    editTextDialog()
                }
                else{
                    Toast.makeText(this, "You must select at least 3 points. ", Toast.LENGTH_SHORT).show()
                }
                true
            }
            R.id.search -> {
                loadPlacePicker()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores the name, the displayed area text and the current vertex list.
     */
    private fun saveInDB(name: String, value: String) {
        myDatabase.addData(name, value, list)
    }

    /**
     * Home and saved-measures return early, and home closes the drawer itself. The other items
     * fall through to close the drawer below.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.home -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                return true
            }

            R.id.nav_policy -> {
                startActivity(Intent(this, PolicyActivity::class.java))
            }
            R.id.nav_rate_us -> {
                // Tries the store app through the market scheme first and falls back to the web
                // URL when no activity handles it.
                val uri = Uri.parse("market://details?id=" + packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                }
            }

            R.id.nav_save_measure -> {
                startActivity(Intent(this, SavedMeasureActivity::class.java))
                return true
            }

            R.id.nav_more_apps -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
                startActivity(i)
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)

        return true
    }

    /**
     * Adds a default marker that is not part of list, so it does not change the measured area.
     */
    private fun placeMarkerOnMap(location: LatLng) {

        val markerOptions = MarkerOptions().position(location)
        mMap.addMarker(markerOptions)
    }

    /**
     * Any failure to build or launch the place picker is logged and otherwise ignored.
     */
    private fun loadPlacePicker() {

            Log.d("MapAreaDebug", "search2")

        val builder = PlacePicker.IntentBuilder()

        try
        {
            startActivityForResult(builder.build(this@MainActivity), PLACE_PICKER_REQUEST)
        }
        catch (e: Exception) {
            e.printStackTrace()
            Log.d("MapAreaDebug", "searche2"+e)
        }
    }

    /**
     * Without fine-location permission this only requests it and returns;
     * onRequestPermissionsResult calls it again once permission is granted. With permission it
     * enables the my-location layer and zooms once to the last known location at level 12.
     */
    private fun setUpMap() {
        if (ActivityCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_PERMISSION_REQUEST_CODE)
            return
        }

        mMap.isMyLocationEnabled = true

        fusedLocationClient.lastLocation.addOnSuccessListener(this) { location ->
            // Got last known location. In some rare situations this can be null.
            if (location != null) {
                lastLocation = location

                val currentLatLng = LatLng(location.latitude, location.longitude)
                Log.d("MapAreaDebug", "value1"+currentLatLng)

                placeMarkerOnMap(currentLatLng)
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 12f))
            }
        }
    }





    /**
     * Checks the permission again because this is also reached from onResume and the settings
     * callbacks.
     */
    private fun startLocationUpdates() {
        Log.d("MapAreaDebug", "value4")
        if (ActivityCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
            return
        }
        Log.d("MapAreaDebug", "value5")
        // A null Looper makes the fused client deliver callbacks on the calling thread's looper.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */)
    }


    @SuppressLint("RestrictedApi")
    private fun createLocationRequest() {

        Log.d("MapAreaDebug", "value3")
        // Requests high-accuracy updates about every 10 seconds and accepts them as often as every
        // 5 seconds.
        locationRequest = LocationRequest()
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
         task.addOnSuccessListener {
            locationUpdateState = true
            startLocationUpdates()
        }
        // Only a resolvable failure shows the system settings dialog, and its answer arrives in
        // onActivityResult with REQUEST_CHECK_SETTINGS. Any other failure leaves updates off.
        task.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    e.startResolutionForResult(this@MainActivity,
                            REQUEST_CHECK_SETTINGS)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause, which removes the updates.
        if (locationUpdateState) {
            startLocationUpdates()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied request or an empty result, as when the request is interrupted, does nothing.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setUpMap()
            if (locationUpdateState) {
                startLocationUpdates()
            }
        }
    }

    override fun onDestroy() {
        // Releases the interstitial ad before the activity is destroyed.
        interstitialAd.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops updates while the activity is not in the foreground; onResume restarts them.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * The order here is the order shown in the unit dialog, and each string must equal its label
     * in createAreaConversionDialog.
     */
    var values: Array<CharSequence> = arrayOf("Square Meter", "Acre", "Square Kilometer ", "Hectare", "Square Feet",
            "Square Yard", "Square Mile")

    /**
     * The indices are 0 Normal, 1 Hybrid, 2 Satellite and 3 Terrain, matching the checkedItem
     * values set in createMapDialog.
     */
    var mapTypes: Array<CharSequence> = arrayOf("Normal", "Hybrid", "Satellite ", "Terrain")



    /**
     * Shows the ad only once it has loaded; onAdLoaded calls this, so a failed load shows nothing.
     */
    fun showInterstitialAd() {
        Log.d("BooksActivity", "showInterstitialAd ")
        if (interstitialAd.isAdLoaded) {
            interstitialAd.show()
        }
    }


}
