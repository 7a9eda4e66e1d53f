/*
 * Clicks the menu's two buttons in turn and checks the click sound. Because nextStartedActivity
 * removes each intent it returns, the second read sees the bomb screen's intent.
 */
package com.LansaLia.Best_Predator_Clock

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SecondActivityTest : AppHost() {
    @Test
    fun menuButtonsClickAndOpenAlarmAndBomb() {
        val activity = start(SecondActivity::class.java)
        activity.view<Button>(R.id.set_alarm).performClick()
        assertTrue(played(R.raw.pclicking))
        assertEquals(AlarmActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.view<Button>(R.id.bomb).performClick()
        assertEquals(BombActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
