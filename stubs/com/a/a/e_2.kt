// Stand-in for the image loader that BombActivity calls under its obfuscated name: it hands each
// call on to Glide 3.7.0 (with, load, into).
package com.a.a

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.DrawableTypeRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class e_2 private constructor(private val requestManager: RequestManager) {

    fun b(resourceId: Int): Request = Request(requestManager.load(resourceId))

    class Request(private val request: DrawableTypeRequest<Int>) {
        fun a(view: ImageView) {
            request.into(view)
        }
    }

    companion object {
        fun a(context: Context): e_2 = e_2(Glide.with(context))
    }
}
