/*
 * Checks that MainActivity, started as the launcher would start it, shows the current time as six
 * digit images, and that tapping the clock clicks and opens SecondActivity. It also checks that
 * destroying the activity ends the background thread whose stack includes a class ending in
 * $ClockUpdater.
 */
package com.LansaLia.Best_Predator_Clock

import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

class MainActivityTest : AppHost() {
    /**
     * Formats the time as six digits, e.g. 04:07:09 gives "040709", matching the drawable names
     * once "img" is removed.
     */
    private fun digits(calendar: Calendar) = "%02d%02d%02d".format(
        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))

    @Test
    fun startShowsTheTimeAsSixDigitImagesPaddingAOneDigitHour() {
        // A zone in which it is now four o'clock: the hour has one digit.
        zoneWhereItIs(4)

        val activity = launch()
        assertTrue(activity is MainActivity)
        // The clock is updated from another thread, so the shown time may fall on either side of a
        // second boundary. Reading the time before and after brackets it.
        val before = digits(Calendar.getInstance())
        // Gives the clock thread time to post an update; idle then runs it on the main looper.
        Thread.sleep(300)
        idle()
        val after = digits(Calendar.getInstance())
        val shown = clockIds.joinToString("") { shown(activity.view<ImageView>(it)).removePrefix("img") }
        assertTrue("$shown is neither $before nor $after", shown == before || shown == after)
        assertEquals('0', shown[0])
    }

    @Test
    fun tappingTheClockClicksAndOpensTheMenu() {
        val activity = launch()
        activity.view<View>(R.id.relativeLayout).performClick()
        assertTrue(played(R.raw.pclicking))
        assertEquals(SecondActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun destroyEndsTheClockThread() {
        fun clockThreads() = Thread.getAllStackTraces().keys.filter { thread ->
            thread.stackTrace.any { it.className.endsWith("\$ClockUpdater") } }
        val before = clockThreads()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Thread.sleep(200)
        // Removing threads that existed beforehand isolates the one this activity started;
        // single() also requires there to be exactly one.
        val thread = (clockThreads() - before).single()
        controller.destroy()
        thread.join(2000)
        assertFalse(thread.isAlive)
    }
}
