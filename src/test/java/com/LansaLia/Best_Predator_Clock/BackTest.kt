/*
 * Starts each of four screens, presses back, and checks that the screen finishes and plays the
 * click sound. It then checks that back stopped BombActivity's laugh player.
 */
package com.LansaLia.Best_Predator_Clock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadow.api.Shadow

class BackTest : AppHost() {
    @Test
    fun backClicksAndClosesEveryScreen() {
        for (screen in listOf(MainActivity::class.java, SecondActivity::class.java,
                AlarmActivity::class.java, BombActivity::class.java)) {
            // Cleared per screen so an earlier screen's click cannot satisfy this screen's check.
            players.clear()
            val activity = start(screen)
            activity.onBackPressed()
            assertTrue(screen.simpleName, activity.isFinishing && played(R.raw.pclicking))
        }
        // BombActivity keeps its player in a static field, so it is still reachable after the
        // loop.
        val laugh = Shadow.extract<ShadowMediaPlayer>(BombActivity.mediaPlayer)
        assertEquals(R.raw.laugh, laugh.sourceResId)
        assertEquals(ShadowMediaPlayer.State.STOPPED, laugh.state)
    }
}
