/*
 * Shows a full-screen menu with two buttons that play a click sound and open AlarmActivity or
 * BombActivity. Pressing back plays the click through a new player kept in the companion's mp,
 * then finishes the activity.
 */
package com.LansaLia.Best_Predator_Clock

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import android.widget.Button

class SecondActivity : AppCompatActivity() {
    override fun onBackPressed() {
        super.onBackPressed()
        // Creates a fresh click player on every back press and stores it in the companion mp. It is
        // released when the click has played.
        mp= MediaPlayer.create(this,R.raw.pclicking)
        mp.setOnCompletionListener { it.release() }
        mp.start()
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN )

        setContentView(R.layout.activity_second)
        val setAlarmButton: Button = findViewById(R.id.set_alarm)
        val bombButton: Button = findViewById(R.id.bomb)
        // This local mp shadows the companion's mp, so both buttons share one player created in
        // each onCreate.
        val mp = MediaPlayer.create(this,R.raw.pclicking)
        setAlarmButton.setOnClickListener {
            mp.start()
            val intent = Intent(this, AlarmActivity::class.java)
            startActivity(intent)
        }
        bombButton.setOnClickListener{
            mp.start()
            val intent = Intent(this,BombActivity::class.java)
            startActivity(intent)

        }

    }
    companion object{
        lateinit var mp: MediaPlayer
    }
}
