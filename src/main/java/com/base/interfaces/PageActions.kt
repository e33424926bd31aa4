/*
 * Gives Android pages shared default behaviour for dialogs, Glide image loading, picking and
 * cropping images, list scrolling and RxJava network requests, while each implementer supplies the
 * page-specific hooks (fragment manager, lifecycle owner, picker popup, crop launcher, alert,
 * toast). Image picking runs in steps: selectImg or resetImage stores the target view and the
 * needCrop flag, the popup starts a camera, gallery or picker activity, and the page must route
 * its activity result into handleSelectResult. That method either crops through initUCrop or hands
 * a Uri straight to handleCropResult. Requests go through requestNet or isNeedLogin, whose errors
 * funnel into netError and then handleHttpError.
 */
package com.base.interfaces

import android.annotation.SuppressLint
import android.app.Activity
import android.app.FragmentManager
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.base.R
import com.base.config.Constants
import com.base.callback.LoadingDialog
import com.base.callback.MsgDialog
import com.base.exception.ApiException
import com.base.exception.LoginExpiredException
import com.base.helper.SelectImagePopup
import com.base.util.GlideApp
import com.base.util.GlideRequest
import com.base.util.PhotoUtil
import com.base.util.UserInfoUtil
import com.base.util.e
import com.base.util.getActivity
import com.base.util.getAppContext
import com.base.util.logger
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.JsonParseException
import com.tencent.bugly.crashreport.CrashReport
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.yalantis.ucrop.UCrop

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException

interface PageActions {

    /**
     * Target for the next picked or cropped image. selectImg and resetImage set it;
     * handleCropResult and showCircleImage read it.
     */
    var imageView: ImageView?

    fun showToastRes(@StringRes msgRes: Int)

    /**
     * Dialog created on the first showLoading and reused afterwards. needCrop, below, is the flag
     * that handleSelectResult checks to choose between cropping and direct display.
     */
    var loadDialog: LoadingDialog?
    var needCrop: Boolean

    /**
     * Resolves the string through the application context, then delegates to the String overload.
     */
    fun showMsgDialog(@StringRes msgRes: Int, confirmClick: (() -> Unit)? = null) = getAppContext().getString(msgRes).run {
        showMsgDialog(this, confirmClick)
    }

    /**
     * Passes false where showConfirmDialog passes true. The dialog is returned after it is shown,
     * so callers can still adjust it, as handleHttpError does with setCancelable(false).
     */
    fun showMsgDialog(msg: String, confirmClick: (() -> Unit)? = null): MsgDialog {
        return MsgDialog.newInstance(msg, false).run {
            show()
            setOnConfirmListener {
                confirmClick?.invoke()
            }
            this
        }
    }

    fun showConfirmDialog(@StringRes msgRes: Int, confirmClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null) = getAppContext().getString(msgRes).run {
        showConfirmDialog(this, confirmClick, cancelClick)
    }

    /**
     * Same as showMsgDialog except for the true flag and an extra cancel listener; either callback
     * may be null.
     */
    fun showConfirmDialog(msg: CharSequence, confirmClick: (() -> Unit)? = null, cancelClick: (() -> Unit)? = null): MsgDialog {
        return MsgDialog.newInstance(msg, true).run {
            show()
            setOnConfirmListener {
                confirmClick?.invoke()
            }
            setOnCancelListener {
                cancelClick?.invoke()
            }
            this
        }
    }

    fun showAlert(msg: CharSequence)

    @SuppressLint("CheckResult")
    fun showFaceImageView(@IdRes viewId: Int, image: Any, faceType: Int) {
        // The view is looked up in this page's activity, so viewId must be shown there.
        val imageView = getActivity().findViewById<ImageView>(viewId)
        showFaceImage(imageView, image, faceType)
    }

    @SuppressLint("CheckResult")
    fun showFaceImage(imageView: ImageView, image: Any, faceType: Int) {
        // A face type of 1 gives 3dp rounded corners, 2 gives a circle crop, and any other value
        // applies no transform. Error and placeholder images share one drawable, and the disk
        // cache is skipped.
        val requestBuilder: GlideRequest<Drawable> = GlideApp.with(imageView).run {
            load(image)
        }
        when (faceType) {
            1 -> requestBuilder.transform(RoundedCorners(SizeUtils.dp2px(3f)))
            2 -> requestBuilder.transform(CircleCrop())
        }
        requestBuilder.error(R.drawable.defalut_face1)//失败默认图片
        requestBuilder.placeholder(R.drawable.defalut_face1)//加载默认图片
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
        requestBuilder.into(imageView)
    }

    @SuppressLint("CheckResult")
    fun showDefaultTeamLogo(imageView: ImageView, image: Any?, circle: Boolean = false) {
        showImage(imageView, image, circle, R.drawable.default_team_logo, R.drawable.default_team_logo)
    }

    /**
     * In circle mode errorImg and centerCrop are not applied. Otherwise a zero errorImg falls back
     * to picture_failed, and a zero placeHolder falls back to a plain empty_image_bg colour. For
     * example, showImage(view, url) gives centerCrop, picture_failed on error and the colour
     * placeholder.
     */
    fun showImage(imageView: ImageView, image: Any?, circle: Boolean = false, @DrawableRes placeHolder: Int = 0, @DrawableRes errorImg: Int = 0) {
        val requestBuilder: GlideRequest<Drawable> = GlideApp.with(imageView).load(image)
        if (circle) {
            requestBuilder.transform(CircleCrop())
        } else {
            if (errorImg == 0) {
                requestBuilder.error(R.drawable.picture_failed)//失败默认图片
                requestBuilder.centerCrop()
            } else {
                requestBuilder.error(errorImg)//失败默认图片
                requestBuilder.centerCrop()
            }
        }
        if (placeHolder == 0) {
            requestBuilder.placeholder(ColorDrawable(ContextCompat.getColor(getAppContext(), R.color.empty_image_bg)))//设置自带占位图
        } else {
            requestBuilder.placeholder(placeHolder)//加载默认图片
        }
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
        requestBuilder.into(imageView)
    }

    /**
     * Crop options are sent to PhotoUtil only when outWidth or proper differs from the defaults. A
     * call with defaults therefore keeps whatever options an earlier call set, unless resetImage
     * restored them.
     */
    fun selectImg(imageView: ImageView, needCrop: Boolean = true, proper: Float = 1f, freeStyle: Boolean = true, outWidth: Int = Constants.outCropWidth) {
        this.needCrop = needCrop
        this.imageView = imageView
        if (outWidth != Constants.outCropWidth || proper != 1f) {
            PhotoUtil.getInstance().setCropOptions(outWidth, proper, freeStyle)
        }
        getSelectImagePopup().showPopupWindow()
    }

    /**
     * Unlike selectImg with default arguments, this always restores the default crop options
     * before showing the picker.
     */
    fun clearImage(imageView: ImageView) {
        resetImage(imageView)
        openImagePicker()
    }

    /**
     * 选中的图片显示到imageView，裁剪选项恢复默认
     */
    fun resetImage(imageView: ImageView) {
        this.needCrop = true
        this.imageView = imageView
        PhotoUtil.getInstance().resetCropOptions()
    }

    /**
     * 打开拍照/相册选择框
     */
    fun openImagePicker() {
        getSelectImagePopup().showPopupWindow()
    }

    /**
     * The same LoadingDialog instance is shown again on later calls. Any exception from show is
     * printed and swallowed, so a failed show never breaks the caller.
     */
    fun showLoading() {
        try {
            if (loadDialog == null) {
                loadDialog = LoadingDialog()
            }
            loadDialog?.apply {
                show(getFragManager())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is dismissed but kept, so the next showLoading reuses it.
     */
    fun hideLoading() {
        try {
            loadDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getColorInt(@ColorRes color: Int): Int {
        return ContextCompat.getColor(getAppContext(), color)
    }

    fun loadBitmap(url: String) {
        GlideApp.with(getAppContext()).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

            }
        })
    }

    /**
     * Requires imageView to be set already, or the non-null assertion throws. It uses the same 3dp
     * rounded transform and face drawable as showFaceImage with type 1.
     */
    fun showCircleImage(url: String) {
        GlideApp.with(imageView).load(url as Any).apply {
            transform(RoundedCorners(SizeUtils.dp2px(3f)))
            error(R.drawable.defalut_face1)//失败默认图片
            placeholder(R.drawable.defalut_face1)//加载默认图片
            diskCacheStrategy(DiskCacheStrategy.NONE)
        }.into(imageView!!)
    }

    /**
     * Default display step for every image route in handleSelectResult; implementers can override
     * it to upload the Uri as well.
     */
    fun handleCropResult(resultUri: Uri) {
        imageView?.setImageURI(resultUri)
    }

    /**
     * Dispatches an activity result by request code. Non-OK results are ignored, except that a
     * UCrop result always clears the earlier crops from the PhotoUtil cache.
     */
    fun handleSelectResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == Constants.requestCodeCamera) {
            if (resultCode == Activity.RESULT_OK) {
                // With cropping, null is passed, so initUCrop must find the camera image itself.
                // Without cropping, a null camera Uri is ignored.
                if (needCrop) {
                    initUCrop(null)
                } else {
                    val path = PhotoUtil.getInstance().getCameraUri()
                    path?.run {
                        handleCropResult(this)
                    } ?: return
                }
            }
        } else if (requestCode == Constants.requestCodePhone) {
            // Gallery results must carry an Intent; its data Uri goes to cropping or is displayed
            // directly.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (needCrop) {
                    initUCrop(data.data)
                } else {
                    handleCropResult(data.data)
                }
            }
        } else if (requestCode == 233) {//选图片的页面
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first path of the SELECTED_PHOTOS list is used, turned into a file Uri.
                val uri = Uri.fromFile(FileUtils.getFileByPath(data.getStringArrayListExtra("SELECTED_PHOTOS")[0]))
                if (needCrop) {
                    initUCrop(uri)
                } else {
                    handleCropResult(uri)
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK crop result is expected to carry data; the output Uri is read from it.
                val resultUri = UCrop.getOutput(data!!)
                if (resultUri != null) {
                    handleCropResult(resultUri)
                }
            }
            // Runs for OK and cancelled crops alike. The crop last handed on stays for its page's
            // later upload; earlier rounds' files go.
            PhotoUtil.getInstance().clearCache()
        } else if (requestCode == Constants.requestCodeCrop) {
            if (resultCode == Activity.RESULT_OK) {
                // This crop route reads its output Uri from PhotoUtil rather than from the result
                // Intent.
                val cropUri = PhotoUtil.getInstance().getCropUri()
                if (cropUri != null) handleCropResult(cropUri)
            }
        }
    }

    fun initUCrop(uri: Uri?)


    fun getFragManager(): FragmentManager

    fun getSelectImagePopup(): SelectImagePopup


    fun isLogin(): Boolean {
        return UserInfoUtil.getInstance().isLogin()
    }

    /**
     * Scrolls to item n, then pins it to the top edge with a zero offset.
     */
    fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, n: Int) {
        logger().info("滚动:"+n)
        mRecyclerView.scrollToPosition(n);
        manager.scrollToPositionWithOffset(n, 0);
    }

    fun moveToLast(mRecyclerView: RecyclerView, lastpos: Int) {
        mRecyclerView.scrollToPosition(lastpos)
    }

    /**
     * True when the visible extent plus the scroll offset reaches the content range, e.g. 800 +
     * 1200 >= 2000.
     */
    fun isVisBottom(recyclerView: RecyclerView): Boolean {
        //recyclerView处于底部
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
    }

    /**
     * 网络请求出错时回调，列表页用它结束加载
     */
    fun netError() {}


    /**
     * The subscription is disposed at ON_DESTROY. On error, onDetach runs first.
     * LoginExpiredException always goes to handleHttpError, even when onError is given. A custom
     * onError gets every other error; only the log line needs a non-null message.
     */
    @SuppressLint("CheckResult")
    fun <T> requestNet(flowable: Flowable<T>, onNext: ((T) -> Unit)? = null, loading: Boolean = false, onError: ((Throwable) -> Unit)? = null) {
        // The try only covers exceptions thrown while the chain is being built or subscribed;
        // those are reported to Bugly. Stream errors go to the error lambda instead.
        try {
            if (loading) {
                showLoading()
            }

            flowable.bindUntilEvent(getLifecycleOwner(), Lifecycle.Event.ON_DESTROY)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        if (loading) {
                            hideLoading()
                        }
                    }
                    .subscribe({
                        onNext?.invoke(it)
                    }, {
                        // netError runs before any other error handling, so list pages can stop
                        // their loading state whatever the error type.
                        netError()
                        if (it is LoginExpiredException) {
                            handleHttpError(it)
                        } else {
                            if (onError == null) {
                                handleHttpError(it)
                            } else {
                                if (it.message != null) {
                                    e("出错", it.message)
                                }
                                onError?.invoke(it)
                            }
                        }
                    })
        } catch (e: Exception) {
            println("测试error:" + e)
            e.printStackTrace()
            CrashReport.postCatchedException(e)//需要收集的异常代码
        }

    }

    /**
     * Differs from requestNet in three ways: bindToLifecycle ends the subscription at the
     * lifecycle event matching the one at subscribe time rather than always at ON_DESTROY; setup
     * exceptions are not caught; and custom errors are not logged. Login expiry still always goes
     * to handleHttpError.
     */
    @SuppressLint("CheckResult")
    fun <T> isNeedLogin(flowable: Flowable<T>, onNext: ((T) -> Unit)? = null, loading: Boolean = false, onError: ((Throwable) -> Unit)? = null) {
        if (loading) {
            showLoading()
        }

        flowable.bindToLifecycle(getLifecycleOwner())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    if (loading) {
                        hideLoading()
                    }
                }
                .subscribe({
                    onNext?.invoke(it)
                }, {
                    netError()
                    if (it is LoginExpiredException) {
                        handleHttpError(it)
                    } else {
                        if (onError == null) {
                            handleHttpError(it)
                        } else {
                            onError?.invoke(it)
                        }
                    }
                })
    }


    fun getLifecycleOwner(): LifecycleOwner

    /**
     * The cases work as follows. Gson parse failures show a toast. IOExceptions are silent apart
     * from the stack trace. ApiExceptions with a blank message show nothing; otherwise the toast
     * flag picks a non-cancelable message dialog over showAlert. Login expiry clears the stored
     * login info and then shows a dialog. Anything else is logged.
     */
    fun handleHttpError(e: Throwable, toast: Boolean = false) {
        e.printStackTrace()
        when (e) {
            is JsonParseException -> {
                showToastRes(R.string.data_unformat)
            }
            is IOException -> {
            }
            is ApiException -> {
                if (!e.message.isNullOrBlank()) {
                    if (toast) {
                        showMsgDialog(e.message!!).setCancelable(false)
                    } else {
                        showAlert(e.message!!)
                    }
                }
            }
            is LoginExpiredException -> {
                val loginInfo = UserInfoUtil.getInstance()
                loginInfo.clearLoginInfo()
                // The dialog is made non-cancelable, so the user can only leave it through
                // confirm, which opens the login screen.
                showMsgDialog("您的登录信息已过期，请重新登录") {
                    try {
                        // The login screen is started by the action string formed from the app
                        // package name plus ".Login". If no activity handles that action, the
                        // exception is printed and nothing opens.
                        getActivity().startActivity(Intent(AppUtils.getAppPackageName() + ".Login"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }.apply {
                    setCancelable(false)
                    show()
                }
            }

            else -> {
                e.printStackTrace()
                LogUtils.e(e)
            }
        }
    }
}
