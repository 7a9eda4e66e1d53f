package com.LansaLia.Best_Predator_Clock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives AlarmActivity's broadcasts and passes their "extra" ("Alarm on" or "Alarm off") on to
 * RingtoneServices.
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val serviceIntent = Intent(context, RingtoneServices::class.java)
        serviceIntent.putExtra("extra", intent.getStringExtra("extra"))
        context.startService(serviceIntent)
    }
}
