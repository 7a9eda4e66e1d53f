/*
 * Plays the alarm sound and posts a notification that opens AlarmActivity, in a started service
 * driven by its start intents. Each intent carries an "extra" string: "Alarm on" or "Alarm off"
 * sets alarmState, and the pair of playing and alarmState then selects one of four branches. Those
 * branches start playback, stop and release the player, or change nothing. The player is held in
 * the companion's media_song, and the companion's alarmOn flag is set when playback starts and is
 * exposed through isAlarmOn and setAlarmOn.
 */
package com.LansaLia.Best_Predator_Clock

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.util.Log

class RingtoneServices : Service() {
    // 1 after an "Alarm on" request that has not started playback yet
    private var alarmState: Int = 0
    private var playing: Boolean =false

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        Log.i("on Destroy called","bye bye")
        super.onDestroy()
        playing = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        println("hi")
        Log.e("LocalService : ", "Received at $startId : $intent")
        // A null intent throws at the !!, and because state is declared as a non-null String, a
        // missing extra throws at this assignment.
        val state: String = intent!!.getStringExtra("extra")
        Log.e("Ringtone extra is :", state.toString())

        assert(state != null)

        // Any other extra leaves alarmState as it was.
        when(state){
            "Alarm on"->alarmState = 1
            "Alarm off"->alarmState=0
        }

        if(!playing && alarmState==1){
            Log.e("there is no music","and you want start")
            media_song = MediaPlayer.create(this,R.raw.alarm)
            media_song.start()
            playing=true
            // alarmState goes back to 0 once playback starts, so a later intent whose extra is
            // neither value takes the stop branch.
            alarmState=0
            alarmOn=true

            val intent = Intent(this, AlarmActivity::class.java)
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
            // The ID is fixed, so each new alarm replaces the previous notification.
            val NOTIFICATION_ID = 0

            val notification_manager = (getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager

            // With auto-cancel the notification is removed when it is tapped to open
            // AlarmActivity.
            val notification: Notification = NotificationCompat.Builder(this)
                    .setContentTitle("Predator Clock")
                    .setSmallIcon(R.drawable.alertdialog)
                    .setContentText("Tab to Stop Alarm!")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build()
            notification_manager.notify(NOTIFICATION_ID, notification)
        }
        else if(playing && alarmState==0){
            Log.e("there is  music","and you want end")
            Log.e("song is not stop",alarmState.toString()+" and "+playing)
            // After release the player cannot be reused, and the next start creates a new one.
            media_song.stop()
            media_song.reset()
            media_song.release()
            playing=false
            alarmState=0

        }
        else if(!playing && alarmState==0){
            Log.e("there is no music","and you want end")
            playing=false
            alarmState=0

        }
        else if(playing && alarmState ==1){
            Log.e("there is  music","and you want start")
            playing=true
            alarmState=1
        }
    return START_NOT_STICKY
    }

    companion object{
        lateinit var media_song: MediaPlayer
        private var alarmOn: Boolean =false
        fun setAlarmOn(value: Boolean){
            alarmOn= value
        }
        fun isAlarmOn(): Boolean{
            return alarmOn
        }

    }
}
