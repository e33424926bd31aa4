package com.base.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads a path or URL into an image view with Glide.
 */
object ImageLoader {

    fun loadImage(context: Context, imageView: ImageView, url: String) {
        Glide.with(context).load(url).into(imageView)
    }
}

/**
 * Loads a path or URL into this image view.
 */
fun ImageView.loadImage(url: String) = ImageLoader.loadImage(context, this, url)
