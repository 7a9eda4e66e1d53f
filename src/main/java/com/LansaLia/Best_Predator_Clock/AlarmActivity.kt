/*
 * Lets the user pick an hour and minute, schedules an exact wall-clock broadcast to AlarmReceiver
 * for the next time that hour and minute come round, and cancels it on request. Both buttons share
 * one explicit Intent, and each handler builds a matching PendingIntent with request code 0, so
 * cancel reaches the alarm that start scheduled. The cancel button's label is chosen once, at
 * creation, from RingtoneServices.isAlarmOn(). The cancel handler also clears that flag and sends
 * an immediate "Alarm off" broadcast.
 */
package com.LansaLia.Best_Predator_Clock

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import java.util.Calendar

class AlarmActivity : AppCompatActivity() {

    /**
     * Picker values from the last start click; they feed only the label, not the scheduled time.
     */
    var hour = 0
    var minute = 0

    lateinit var pendingIntent: PendingIntent
    lateinit var context: Context
    lateinit var alarmManager: AlarmManager

    lateinit var timePicker: TimePicker
    lateinit var updateText: TextView
    lateinit var btnStart: Button
    lateinit var btnCancel: Button

    var hourText : String = " "
    var minuteText : String = " "

    override fun onBackPressed() {
        super.onBackPressed()
        val mediaPlayer = MediaPlayer.create(this, R.raw.pclicking)
        mediaPlayer.start()
        finish()
    }

    private fun updateText(st: String) {
        updateText.text = st
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_alarm)

        val mediaPlayer = MediaPlayer.create(this,R.raw.pclicking)

        context = this

        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        timePicker  = findViewById(R.id.time_pick)

        updateText = findViewById(R.id.update_text)

        btnStart = findViewById(R.id.set)
        btnCancel = findViewById(R.id.cancel)

        // Shared by both click handlers, so each putExtra overwrites the same "extra" value that
        // the next PendingIntent or broadcast carries.
        val intent = Intent(context, AlarmReceiver::class.java)

        // Reused across clicks; each start click first resets it to now, so no earlier selection
        // carries over.
        val calendar = Calendar.getInstance()

        if (RingtoneServices.isAlarmOn()){
            btnCancel.text = "Stop"
            Log.i("isStop in stop button", RingtoneServices.isAlarmOn().toString())
        }else{
            btnCancel.text = "Cancel"
            Log.i("isStop in cancel button", RingtoneServices.isAlarmOn().toString())
        }

        btnStart.setOnClickListener {
            mediaPlayer.start()
            calendar.timeInMillis = System.currentTimeMillis()
            // TimePicker.hour and minute exist only from API 23; older devices read currentHour
            // and currentMinute, which hold the same 24-hour values.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                calendar.set(Calendar.MINUTE, timePicker.minute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                hour = timePicker.hour
                minute = timePicker.minute
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.currentHour)
                calendar.set(Calendar.MINUTE, timePicker.currentMinute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)

                hour = timePicker.currentHour
                minute = timePicker.currentMinute
            }
            // A time that has already passed today is meant for tomorrow.
            if (calendar.before(Calendar.getInstance())) {
                // For example, at 22:30 a pick of 07:15 becomes 07:15 tomorrow. Picking the
                // current minute also lands tomorrow, because zeroing seconds and milliseconds
                // puts that instant behind now.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }


            // 12-hour display with zero-padded minutes
            hourText = hour.toString()
            minuteText = minute.toString()

            // Converts to a 12-hour display, e.g. hour 15 shows "3", hour 12 stays "12" and hour 0
            // shows "12". Minute 5 becomes "05".
            if (hour>12){
                hourText = (hour-12).toString()
            } else if (hour == 0) {
                hourText = "12"
            }

            if (minute<10){
                minuteText = "0$minute"
            }

            updateText("Alarm set to : $hourText : $minuteText")
            Log.i("Alarm is set", "$hourText : $minuteText")

            intent.putExtra("extra", "Alarm on")

            // FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent and request code 0 and
            // replaces its extras. setExact replaces any alarm already set with it, so only the
            // latest start click stays scheduled.
            pendingIntent = PendingIntent.getBroadcast(
                this@AlarmActivity,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                pendingIntent
            )
        }

        btnCancel.setOnClickListener {
            mediaPlayer.start()
            updateText("Alarm off")

            // Extras take no part in PendingIntent matching, so this is the same PendingIntent the
            // start button registered, and cancel removes its pending alarm.
            pendingIntent = PendingIntent.getBroadcast(
                this@AlarmActivity,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            alarmManager.cancel(pendingIntent)
            // The extra changes only after the cancel, and is delivered straight to AlarmReceiver
            // rather than through AlarmManager.
            intent.putExtra("extra", "Alarm off")
            sendBroadcast(intent)
            RingtoneServices.setAlarmOn(false)
            btnCancel.text = "Cancel"
        }
    }
}
