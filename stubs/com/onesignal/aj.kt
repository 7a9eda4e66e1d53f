// Stand-in for the push-notification service's start-up that MainActivity calls under its
// obfuscated name. It contacts nothing; it only takes the calls so that MainActivity runs.
package com.onesignal

import android.content.Context

class aj private constructor() {

    enum class k { Notification }

    fun a(option: k): aj = this

    fun a(flag: Boolean): aj = this

    fun a() {}

    companion object {
        fun a(context: Context): aj = aj()
    }
}
