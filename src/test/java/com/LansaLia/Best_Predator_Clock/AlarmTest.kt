/*
 * Tests the alarm path under Robolectric. setAlarm drives the time picker and the Set button. The
 * test then sends the scheduled PendingIntent by hand, as AlarmManager would at trigger time.
 * runStartedService takes the system's part and hands the intent that AlarmReceiver built to
 * RingtoneServices. AppHost clears the RingtoneServices alarm-on flag before each test, and the
 * players list gathers every MediaPlayer the app creates.
 */
package com.LansaLia.Best_Predator_Clock

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Calendar

class AlarmTest : AppHost() {
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own service,
     * which is then reused for every onStartCommand call in that test.
     */
    private val service = Robolectric.buildService(RingtoneServices::class.java).create().get()

    /**
     * Returns the status text that the Set click writes, so callers can check how the chosen time
     * is displayed.
     */
    private fun setAlarm(activity: AlarmActivity, hour: Int, minute: Int): String {
        val picker = activity.view<TimePicker>(R.id.time_pick)
        picker.hour = hour
        picker.minute = minute
        activity.view<Button>(R.id.set).performClick()
        return activity.view<TextView>(R.id.update_text).text.toString()
    }

    /** The system's part: starts the service that AlarmReceiver asked for. */
    private fun runStartedService(): Intent {
        // Queued work on the main looper runs first, so the broadcast reaches AlarmReceiver and
        // its startService call is recorded before it is read.
        idle()
        val intent = shadowOf(app).nextStartedService
        assertEquals(RingtoneServices::class.java.name, intent.component!!.className)
        service.onStartCommand(intent, 0, 1)
        return intent
    }

    private fun ring() {
        setAlarm(start(AlarmActivity::class.java), 15, 5)
        // Delivers the alarm's broadcast at once instead of waiting for the trigger time.
        alarms.peekNextScheduledAlarm()!!.operation!!.send()
        runStartedService()
    }

    /** The scheduled alarm is the next time that the clock shows hour:minute:00. */
    private fun assertScheduledNext(hour: Int, minute: Int) {
        // The offset check proves the alarm is the next occurrence. In a zone where it is 12:00,
        // an alarm for 11:00 lies about 23 hours ahead (tomorrow), while one for 15:05 lies about
        // 3 hours ahead. Both fall within 1 ms to 24 h.
        val trigger = alarms.peekNextScheduledAlarm()!!.getTriggerAtMs()
        val at = Calendar.getInstance().apply { timeInMillis = trigger }
        // The fields are read in the default zone, so the trigger must land exactly on the minute,
        // with zero seconds and milliseconds.
        assertEquals(listOf(hour, minute, 0, 0), listOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE,
                Calendar.SECOND, Calendar.MILLISECOND).map { at.get(it) })
        assertTrue(trigger - System.currentTimeMillis() in 1..24 * 60 * 60 * 1000L)
    }

    /**
     * Keeps only the alarm sound, so players made for the click sound don't change the counts
     * below.
     */
    private val alarmPlayers get() = players.filter { it.sourceResId == R.raw.alarm }

    @Test
    fun setShowsTheTimeAndSchedulesAnExactAlarm() {
        // With the local time at noon, 15:05 is still ahead today.
        zoneWhereItIs(12)
        val activity = start(AlarmActivity::class.java)
        // 15:05 is shown in 12-hour form as "3", and the minute keeps its leading zero.
        assertEquals("Alarm set to : 3 : 05", setAlarm(activity, 15, 5))
        assertTrue(played(R.raw.pclicking))

        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType())
        assertScheduledNext(15, 5)
        val operation = shadowOf(alarm.operation)
        assertTrue(operation.isBroadcast)
        assertEquals(0, operation.requestCode)
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT, operation.flags)
        assertEquals(AlarmReceiver::class.java.name, operation.savedIntent.component!!.className)
        assertEquals("Alarm on", operation.savedIntent.getStringExtra("extra"))
    }

    @Test
    fun aTimeThatHasPassedTodayIsSetForTomorrow() {
        // At noon, 11:00 has already passed, so it must roll over to tomorrow.
        zoneWhereItIs(12)
        val activity = start(AlarmActivity::class.java)
        setAlarm(activity, 11, 0)
        assertScheduledNext(11, 0)
        setAlarm(activity, 15, 5)
        assertScheduledNext(15, 5)
    }

    @Test
    fun twelveHourTextKeepsNoonAndTwoDigitMinutes() {
        val activity = start(AlarmActivity::class.java)
        // Hour 12 stays "12" rather than becoming "0", and a one-digit hour such as 9 gets no
        // padding.
        assertEquals("Alarm set to : 12 : 30", setAlarm(activity, 12, 30))
        assertEquals("Alarm set to : 9 : 45", setAlarm(activity, 9, 45))
    }

    @Test
    fun firedAlarmRingsOnceAndNotifies() {
        ring()
        assertEquals(1, alarmPlayers.size)
        assertTrue(played(R.raw.alarm))
        assertTrue(RingtoneServices.isAlarmOn())

        val notification = notifications.getNotification(0)
        assertEquals(R.drawable.alertdialog, notification.smallIcon.resId)
        notification.contentIntent.send()
        idle()
        assertEquals(AlarmActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // A second "Alarm on" with a new startId while the alarm rings must neither create another
        // player nor stop the current one.
        service.onStartCommand(Intent(app, RingtoneServices::class.java).putExtra("extra", "Alarm on"), 0, 2)
        assertEquals(1, alarmPlayers.size)
        assertTrue(played(R.raw.alarm))
    }

    @Test
    fun stopWhileRingingCancelsStopsAndReleases() {
        ring()
        val activity = start(AlarmActivity::class.java)
        val cancel = activity.view<Button>(R.id.cancel)
        assertEquals("Stop", cancel.text.toString())

        cancel.performClick()
        assertEquals("Alarm off", activity.view<TextView>(R.id.update_text).text.toString())
        // Stop removes the scheduled alarm and then sends "Alarm off" to the service.
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals("Alarm off", runStartedService().getStringExtra("extra"))
        // single() also requires that exactly one alarm player was ever made, and END means it was
        // released.
        assertEquals(ShadowMediaPlayer.State.END, alarmPlayers.single().state)
        assertFalse(RingtoneServices.isAlarmOn())
        assertEquals("Cancel", cancel.text.toString())
    }

    @Test
    fun alarmOffWhileSilentMakesNoPlayerAndNoNotification() {
        // Nothing has rung yet, so the button still reads "Cancel".
        val activity = start(AlarmActivity::class.java)
        assertEquals("Cancel", activity.view<Button>(R.id.cancel).text.toString())
        activity.view<Button>(R.id.cancel).performClick()
        runStartedService()
        assertTrue(alarmPlayers.isEmpty())
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(RingtoneServices.isAlarmOn())
    }
}
