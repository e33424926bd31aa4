package com.base.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * 常用方法
 */
class CommonMethods {
    companion object {

        val isLogin: Boolean
            get() = UserInfoUtil.getInstance().isLoggedIn

        /**
         * Sets the view's width and height in px. A size of 0 is left as it is, unless its flag is
         * given as true.
         */
        fun setViewLayoutParams(view: View, width: Int, height: Int, setWidth: Boolean = width != 0, setHeight: Boolean = height != 0) {
            val params = view.layoutParams ?: return
            if (setWidth) params.width = width
            if (setHeight) params.height = height
            view.layoutParams = params
        }

        fun setViewSize(view: View, width: Int, height: Int) = setViewLayoutParams(view, width, height)

        fun setBarWidth(view: View, width: Int, height: Int, setWidth: Boolean, setHeight: Boolean) =
            setViewLayoutParams(view, width, height, setWidth, setHeight)

        /** The values in a Bundle under their keys, by their types (Anko's bundleOf). */
        fun toBundle(vararg params: Pair<String, Any?>): Bundle = org.jetbrains.anko.bundleOf(*params)

        @JvmName("toBundleOf")
        fun toBundle(params: Array<out Pair<String, Any?>>): Bundle = toBundle(*params)

        fun bundleOf(vararg params: Pair<String, Any?>): Bundle = toBundle(*params)


        fun isMobile(tel: String?) = RegexUtils.isMobileSimple(tel)

        fun isMobileNumber(tel: String?) = isMobile(tel)

        /**
         * A mobile number, an e-mail address or a QQ number (5 to 12 digits).
         */
        fun isValidContact(contact: String?) =
            isMobile(contact) || RegexUtils.isEmail(contact) || RegexUtils.isMatch("^[1-9][0-9]{4,11}$", contact)

        /**
         * Lets only letters, digits, CJK characters and '_' into a text field.
         */
        fun createInputFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            for (i in start until end) {
                val c = source[i]
                if (Character.isLetterOrDigit(c) || c == '_') kept.append(c)
            }
            if (kept.length == end - start) null else kept
        }

        /**
         * The files as multipart parts, all under the one field name.
         */
        fun singleParam(files: List<File>, name: String): MutableList<MultipartBody.Part> {
            val parts = ArrayList<MultipartBody.Part>()
            for (file in files) {
                val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                parts.add(MultipartBody.Part.createFormData(name, file.name, body))
            }
            return parts
        }

        fun getBitMap(context: Context, @DrawableRes resId: Int): Bitmap =
            ImageUtils.drawable2Bitmap(ContextCompat.getDrawable(context, resId)!!)

        /**
         * Gives the image a one-turn rotation as its animation; startAnimation(img.animation) plays it.
         */
        fun rotateAnimate(img: ImageView): ImageView {
            val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 500
            rotate.interpolator = LinearInterpolator()
            img.animation = rotate
            return img
        }

        fun runOnUi(block: () -> Unit) = ThreadUtils.runOnUiThread { block() }

        fun execute(block: () -> Unit) = block()

        fun showNotice(context: Context, notice: String) {
            if (!TextUtils.isEmpty(notice)) ToastUtils.showLong(notice)
        }
    }
}
