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
        val views = listOf(R.id.imageH1, R.id.imageH2, R.id.imageM1, R.id.imageM2, R.id.imageS1, R.id.imageS2)
            .map { activity.view<ImageView>(it) }
        repeat(5) {
            Thread.sleep(1000)
            idle()
            val images = views.map { shown(it) }.chunked(2).joinToString(" : ") { it.joinToString(" ") }
            println(SimpleDateFormat("HH:mm:ss").format(Date()) + "  " + images)
        }
    }
}
