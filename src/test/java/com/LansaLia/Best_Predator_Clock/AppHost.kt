package com.LansaLia.Best_Predator_Clock

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Calendar
import java.util.TimeZone

/**
 * The host's part that Robolectric leaves to its users: media info for MediaPlayer.create, a
 * record of the players the app makes, and starting activities as the system would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHost {
    val app = RuntimeEnvironment.getApplication()
    val players = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun host() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        RingtoneServices.setAlarmOn(false)
    }

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Sets a default time zone in which it is now [hour] o'clock. */
    fun zoneWhereItIs(hour: Int) {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val offset = (hour - utcHour + 24) % 24
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(if (offset > 12) offset - 24 else offset)))
    }

    fun played(resId: Int) =
        players.any { it.sourceResId == resId && it.state == ShadowMediaPlayer.State.STARTED }

    fun <T : Activity> start(activity: Class<T>): T = Robolectric.buildActivity(activity).setup().get()

    /** Starts the launcher activity of the manifest, as the launcher does. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activity, intent).setup().get()
    }

    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /** The six clock views of MainActivity, hours to seconds. */
    val clockIds = listOf(R.id.imageH1, R.id.imageH2, R.id.imageM1, R.id.imageM2, R.id.imageS1, R.id.imageS2)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The name of the drawable an ImageView shows, e.g. "img4". */
    fun shown(view: ImageView): String =
        app.resources.getResourceEntryName(shadowOf(view.drawable).createdFromResId)
}
