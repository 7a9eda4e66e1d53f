/*
 * Shows the current time as six digit images, refreshed once a second by a background thread, and
 * opens SecondActivity when the layout is tapped. The thread started in onCreate loops in
 * ClockUpdater. Each pass calls updateClock, which posts the image changes to the UI thread.
 * onDestroy interrupts the thread to end the loop. A click sound plays on tap and on Back.
 */
package com.LansaLia.Best_Predator_Clock

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.onesignal.aj

import java.util.Date

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Assigned only in onBackPressed; the tap handler uses its own local player, which
         * releases itself when the sound completes.
         */
        lateinit var mediaPlayer: MediaPlayer
    }

    private lateinit var clockThread: Thread

    var hour   = 0
    var minute = 0
    var second = 0

    /**
     * Indexed by decimal digit, so digitImages[d] is the image for digit d.
     */
    private val digitImages = intArrayOf(
        R.drawable.img0,
        R.drawable.img1,
        R.drawable.img2,
        R.drawable.img3,
        R.drawable.img4,
        R.drawable.img5,
        R.drawable.img6,
        R.drawable.img7,
        R.drawable.img8,
        R.drawable.img9
    )



    override fun onBackPressed() {
        super.onBackPressed()
        mediaPlayer = MediaPlayer.create(this, R.raw.pclicking)
        mediaPlayer.start()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // OneSignal initialisation
        aj.a(this)
            .a(aj.k.Notification)
            .a(true)
            .a()

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_main)

        // Started here and interrupted in onDestroy; without that interrupt the loop would keep
        // posting updates after the activity is gone.
        clockThread = Thread(ClockUpdater())
        clockThread.start()


        val relativeLayout : RelativeLayout = findViewById(R.id.relativeLayout)
        relativeLayout.setOnClickListener {
            val secondPage = Intent(this, SecondActivity::class.java)
            val mediaPlayer = MediaPlayer.create(this,R.raw.pclicking)
            mediaPlayer.setOnCompletionListener { it.release() }
            mediaPlayer.start()
            startActivity(secondPage)

        }

    }

    override fun onDestroy() {
        super.onDestroy()
        clockThread.interrupt()
    }

    inner class ClockUpdater: Runnable {

        override fun run() {
            // Thread.sleep clears the interrupt flag when it throws, so the handler sets it again
            // to make this condition end the loop. Any other exception is dropped and the loop
            // goes on.
            while (!Thread.currentThread().isInterrupted) {
                try {
                    updateClock()
                    Thread.sleep(1000)
                }catch (e: InterruptedException){
                    Thread.currentThread().interrupt()
                }catch (e:Exception){}
            }
        }
    }

    fun updateClock(){
        // View changes must happen on the UI thread, so the work is posted there; the views are
        // looked up again on every tick.
        runOnUiThread {
            try {

                val imageH1: ImageView = findViewById(R.id.imageH1)
                val imageH2: ImageView = findViewById(R.id.imageH2)

                val imageM1: ImageView = findViewById(R.id.imageM1)
                val imageM2: ImageView = findViewById(R.id.imageM2)

                val imageS1: ImageView = findViewById(R.id.imageS1)
                val imageS2: ImageView = findViewById(R.id.imageS2)

                val date = Date()


                // Date's deprecated getters give local time, with the hour from 0 to 23.
                hour = date.hours
                minute = date.minutes
                second = date.seconds

                // Each value becomes two digits. For example, hour 7 shows 0 and 7. Hour 15 gives
                // the string "15", whose characters '1' and '5' become indices 1 and 5.
                if (hour <= 9) {
                    imageH1.setImageResource(digitImages[0])
                    imageH2.setImageResource(digitImages[hour])

                } else {
                    imageH1.setImageResource(digitImages[hour.toString()[0].toString().toInt()])
                    imageH2.setImageResource(digitImages[hour.toString()[1].toString().toInt()])

                }

                if (minute <= 9) {
                    imageM1.setImageResource(digitImages[0])
                    imageM2.setImageResource(digitImages[minute])

                } else {
                    imageM1.setImageResource(digitImages[minute.toString()[0].toString().toInt()])
                    imageM2.setImageResource(digitImages[minute.toString()[1].toString().toInt()])

                }

                if (second <= 9) {
                    imageS1.setImageResource(digitImages[0])
                    imageS2.setImageResource(digitImages[second])

                } else {
                    imageS1.setImageResource(digitImages[second.toString()[0].toString().toInt()])
                    imageS2.setImageResource(digitImages[second.toString()[1].toString().toInt()])

                }
            }
            catch (e:Exception) {}
        }
    }


}
