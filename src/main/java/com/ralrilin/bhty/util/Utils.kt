package com.ralrilin.bhty.util

import android.widget.ImageView
import com.ralrilin.bhty.R

object Utils {

    /**
     * The id of the resource named [name] in an R class such as R.drawable::class.java, or 0
     * when there is none.
     */
    fun g(name: String, clazz: Class<*>): Int = try {
        clazz.getField(name).getInt(null)
    } catch (e: Exception) {
        0
    }

    /**
     * Shows the circle pages' back arrow (home_back_left) in [view].
     */
    fun initBackButton(view: ImageView) {
        view.setImageResource(g("home_back_left", R.drawable::class.java))
    }

    /**
     * The src of every img tag in [html], in page order.
     */
    fun getImageUrls(html: String?): Array<String> {
        if (html == null) return arrayOf()
        val img = Regex("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", RegexOption.IGNORE_CASE)
        return img.findAll(html).map { it.groupValues[1] }.toList().toTypedArray()
    }
}
