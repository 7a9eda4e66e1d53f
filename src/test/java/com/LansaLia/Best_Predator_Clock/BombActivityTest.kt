/*
 * Steps BombActivity's countdown forward one simulated second at a time. Each of the four digit
 * views must run through its five images and then hide. After that the layout hides, the GIF
 * loads, and one more second finishes the activity with no tick left pending.
 */
package com.LansaLia.Best_Predator_Clock

import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class BombActivityTest : AppHost() {
    /**
     * Moves the main looper's clock ahead one second and runs every task due by then.
     */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun laughsCountsDownShowsTheGifAndCloses() {
        val activity = start(BombActivity::class.java)
        assertTrue(played(R.raw.laugh))
        val stages = listOf(
            R.id.bimg4 to "img1 img2 img3 img4 img5",
            R.id.bimg3 to "img6 img5 img4 img3 img2",
            R.id.bimg2 to "img3 img5 img0 img7 img8",
            R.id.bimg1 to "img9 img0 img8 img6 img4")
        // Each view stays visible before every tick and becomes invisible right after showing its
        // fifth image.
        for ((id, images) in stages) {
            val view = activity.view<ImageView>(id)
            for (image in images.split(" ")) {
                assertEquals(View.VISIBLE, view.visibility)
                tick()
                assertEquals(image, shown(view))
            }
            assertEquals(View.INVISIBLE, view.visibility)
        }
        assertEquals(View.INVISIBLE, activity.view<View>(R.id.linearlayout).visibility)

        val gif = activity.view<ImageView>(R.id.gipytext)
        tick()
        // Glide decodes on its own threads: wait for the result to reach the main looper.
        for (i in 1..100) {
            if (gif.drawable is GifDrawable) break
            Thread.sleep(50)
            idle()
        }
        // Up to 100 waits of 50 ms give the decode about five seconds.
        assertTrue(gif.drawable is GifDrawable)
        // The GIF stays on screen for one more second before the screen closes.
        assertFalse(activity.isFinishing)
        tick()
        assertEquals(View.INVISIBLE, gif.visibility)
        assertTrue(activity.isFinishing)
        // Finished, the countdown posts no further tick.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
