package com.telvoria.mapareacalculator

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager

class SplashActivity : AppCompatActivity() {
    private val handler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // After SPLASH_TIME_OUT milliseconds, MoreAppsActivity opens and the splash finishes, so
        // Back never returns to it. Leaving the splash before then cancels this in onDestroy.
        handler.postDelayed({

            val i = Intent(this@SplashActivity, MoreAppsActivity::class.java)
            startActivity(i)

            // close this activity
            finish()
        }, SPLASH_TIME_OUT.toLong())
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object{
        /**
         * The delay is in milliseconds, so 2000 gives two seconds.
         */
        private var SPLASH_TIME_OUT = 2000
    }
}
