package com.LansaLia.Best_Predator_Clock

import android.view.View
import android.widget.ImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

class MainActivityTest : AppHost() {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun digits(calendar: Calendar) = "%02d%02d%02d".format(
        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))

    @Test
    fun startShowsTheTimeAsSixDigitImagesPaddingAOneDigitHour() {
        // A zone in which it is now four o'clock: the hour has one digit.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val offset = (4 - utcHour + 24) % 24
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(if (offset > 12) offset - 24 else offset)))

        val activity = launch()
        assertTrue(activity is MainActivity)
        val before = digits(Calendar.getInstance())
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
}
