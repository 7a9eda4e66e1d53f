/*
 * Runs a timed screen. It plays a laugh sound and steps four digit ImageViews through fixed image
 * arrays once per second. It then passes the activity, R.raw.giphy and the gif view to e_2 on two
 * more ticks before finishing. One self-reposting Runnable holds all the timing state in five
 * counters, which it drains strictly in order, one counter per branch. The laugh player lives in
 * the companion object, so onBackPressed and onDestroy reach it without a reference from onCreate.
 */
package com.LansaLia.Best_Predator_Clock

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import com.a.a.e_2

class BombActivity : AppCompatActivity() {

    /**
     * Each onCreate replaces this player. onBackPressed stops whichever one was created last, and
     * onDestroy releases it.
     */
    companion object {
        lateinit var mediaPlayer: MediaPlayer
    }

    /**
     * The runnable reads only indices 5 down to 1, so entry 0 of each of the four arrays is never
     * shown.
     */
    val descendingImages = intArrayOf(
        R.drawable.img6,
        R.drawable.img5,
        R.drawable.img4,
        R.drawable.img3,
        R.drawable.img2,
        R.drawable.img1
    )

    val ascendingImages = intArrayOf(
        R.drawable.img1,
        R.drawable.img2,
        R.drawable.img3,
        R.drawable.img4,
        R.drawable.img5,
        R.drawable.img6
    )

    val mixedImagesA = intArrayOf(
        R.drawable.img0,
        R.drawable.img8,
        R.drawable.img7,
        R.drawable.img0,
        R.drawable.img5,
        R.drawable.img3
    )

    val mixedImagesB = intArrayOf(
        R.drawable.img3,
        R.drawable.img4,
        R.drawable.img6,
        R.drawable.img8,
        R.drawable.img0,
        R.drawable.img9
    )

    /**
     * Created during construction on the main thread, so it posts to the main looper. It fires
     * only the first tick; later ticks go through the runnable's own delayHandler.
     */
    private var handler: Handler = Handler()

    override fun onBackPressed() {
        super.onBackPressed()
        mediaPlayer.stop()

        // This local player shadows the companion one, so onDestroy does not release it.
        val mediaPlayer = MediaPlayer.create(this, R.raw.pclicking)
        mediaPlayer.start()

        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_bomb)

        val  bimg1 : ImageView = findViewById(R.id.bimg1)
        val  bimg2 : ImageView = findViewById(R.id.bimg2)
        val  bimg3 : ImageView = findViewById(R.id.bimg3)
        val  bimg4 : ImageView = findViewById(R.id.bimg4)
        val gif    : ImageView = findViewById(R.id.gipytext)
        val linearLayout : LinearLayout = findViewById(R.id.linearlayout)

        mediaPlayer = MediaPlayer.create(this,R.raw.laugh)
        mediaPlayer.start()


        // counts the digit images down one step per second, then shows the gif and closes
        val runnable = object : Runnable {
            // Each of count1 to count4 runs from 5 down to 0 for one digit view, then count5 runs
            // from 2 to 0. With the first tick at one second, the digits take ticks 1 to 20, and
            // finish() runs on tick 22.
            private var count1 = 5
            private var count2 = 5
            private var count3 = 5
            private var count4 = 5
            private var count5 = 2

            private val delayHandler = Handler()
            override fun run() {

                // When count1 is 5 this shows descendingImages[5] (img1), and when it is 1 it
                // shows descendingImages[1] (img5). On that fifth tick count1 reaches 0, so bimg4
                // is hidden in the same tick.
                if (count1 > 0) {
                    bimg4.setImageResource(descendingImages[count1])
                    count1--

                    Log.i("Value of i", count1.toString())

                    if (count1==0){
                        bimg4.visibility = View.INVISIBLE
                    }

                } else if (count1 == 0 && count2 > 0) {
                    // Each branch checks the previous counter for 0, which holds because counters
                    // drop by one and stop at 0. Here count2 going from 5 to 1 shows img6 down to
                    // img2 on bimg3.
                    bimg3.setImageResource(ascendingImages[count2])
                    count2--

                    Log.i("Value of j", count2.toString())

                    if (count2==0){
                        bimg3.visibility = View.INVISIBLE
                    }

                } else if (count2 == 0 && count3 > 0) {
                    // As count3 goes from 5 to 1, bimg2 shows img3, img5, img0, img7 and img8.
                    bimg2.setImageResource(mixedImagesA[count3])
                    count3--

                    Log.i("Value of k", count3.toString())

                    if (count3==0){
                        bimg2.visibility = View.INVISIBLE
                    }

                } else if (count3 == 0 && count4 > 0) {
                    // As count4 goes from 5 to 1, bimg1 shows img9, img0, img8, img6 and img4. At
                    // 0 the whole digit row is hidden.
                    bimg1.setImageResource(mixedImagesB[count4])
                    count4--

                    Log.i("Value of l", count4.toString())

                    if (count4==0){
                        bimg1.visibility = View.INVISIBLE
                        linearLayout.visibility = View.INVISIBLE
                    }

                } else if (count5 > 0) {

                    Log.i("mmm after 0", count5.toString())
                    // Called on two consecutive ticks with the same activity, raw resource and
                    // view, since count5 starts at 2.
                    e_2.a(this@BombActivity)
                        .b(R.raw.giphy)
                        .a(gif)
                    count5--
                    if (count5==0) {
                        Log.i("m after 0", count5.toString())
                        gif.visibility = View.INVISIBLE
                        finish()
                    }
                }


                // Reposts on every tick until the activity finishes or is destroyed.
                if (!isFinishing && !isDestroyed) {
                    // A tick already queued when Back is pressed still runs once; it then stops
                    // reposting here because the activity is finishing.
                    delayHandler.postDelayed(this, 1000)
                }

            }
        }

        handler.postDelayed(runnable, 1000)



    }

}
