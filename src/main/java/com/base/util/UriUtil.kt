package com.base.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * A new, empty entry in the shared image store, for the camera to write its picture to.
 */
object UriUtil {

    @JvmStatic
    fun createImageUri(context: Context): Uri? {
        val values = ContentValues(2)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }
}
