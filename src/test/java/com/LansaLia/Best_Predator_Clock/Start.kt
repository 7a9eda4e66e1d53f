package com.LansaLia.Best_Predator_Clock

import android.widget.ImageView
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The app's start here, where Robolectric is its host (`mvn test -Dtest=Start`): starts the
 * launcher activity and prints, each second, the digit image each of the six clock views shows.
 */
class Start : AppHost() {
    @Test
    fun run() {
        val activity = launch()
        val views = clockIds.map { activity.view<ImageView>(it) }
        repeat(5) {
            Thread.sleep(1000)
            idle()
            val images = views.map { shown(it) }.chunked(2).joinToString(" : ") { it.joinToString(" ") }
            println(SimpleDateFormat("HH:mm:ss").format(Date()) + "  " + images)
        }
    }
}
