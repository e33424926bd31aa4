/*
 * Extends the adapter library's BaseViewHolder with shortcuts that item binding code calls with a
 * view id. Each shortcut looks the view up through getView and then applies one change: a Glide
 * image request, a URI, a layout size, RoundTextView colors, a click handler, a visibility or a
 * nested RecyclerView with its layout manager. Glide loading goes through GlideUtils builders.
 * showGlideImage, showPlaceholderImage and both showDefaultTeamLogo overloads end in showImage,
 * while showFaceImage builds its own request chain.
 */
package com.base.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.support.annotation.DrawableRes
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.base.R
import com.base.util.CommonMethods
import com.base.util.GlideUtils
import com.base.util.onViewClick
import com.base.util.viewContext
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseViewHolder
import com.flyco.roundview.RoundTextView
import org.jetbrains.anko.textColor

class MyBaseViewHolder(val view: View) : BaseViewHolder(view) {

    /** The item root. */
    @JvmName("itemRoot")
    fun getView(): View = view

    /**
     * Layout choices for setAdapter's mType: LLM is a vertical LinearLayoutManager, LLM_HOR is a
     * horizontal one and GRID_M is a GridLayoutManager.
     */
    companion object {
        const val LLM = 0
        const val LLM_HOR = 1
        const val GRID_M = 2
    }

    /**
     * Loads a face image, with defalut_face1 as the fallback, and caches both the source and the
     * transformed data on disk.
     */
    @SuppressLint("CheckResult")
    fun showFaceImage(@IdRes viewId: Int, image: Any?, faceType: Int) {

        val iv = getView<ImageView>(viewId)
        val builder = GlideUtils.withView(iv)
                .load(image)
        // A faceType of 0 or any unknown value loads the image unchanged, 1 rounds the corners by
        // 3dp converted to pixels and 2 crops it to a circle; for example, faceType 5 behaves like
        // 0.
        when (faceType) {
            0 -> builder
            1 -> builder.transformBitmap(RoundedCorners(SizeUtils.dp2px(3f)))
            2 -> builder.transformBitmap(CircleCrop())
            else -> builder
        }?.fallbackRes(R.drawable.defalut_face1)
                ?.placeholderRes(R.drawable.defalut_face1)
                ?.placeholder(ColorDrawable(ContextCompat.getColor(viewContext, R.color.empty_image_bg)))
                ?.diskCacheStrategy(DiskCacheStrategy.ALL)
                ?.into(iv)

    }

    /**
     * A placeHolder or errorImg of 0 means that showImage's defaults are used.
     */
    @SuppressLint("ResourceType")
    fun showGlideImage(@IdRes viewId: Int, image: Any?, circle: Boolean = false, @DrawableRes placeHolder: Int = 0, @DrawableRes errorImg: Int = 0) {
        val iv = getView<ImageView>(viewId)
        showImage(iv, image, circle, placeHolder, errorImg)
    }

    /**
     * Uses default_team_logo both while loading and as the fallback image.
     */
    fun showDefaultTeamLogo(@IdRes viewId: Int, image: Any?, circle: Boolean = false) {
        val iv = getView<ImageView>(viewId)
        showImage(iv, image, circle, R.drawable.default_team_logo, R.drawable.default_team_logo)
    }

    fun showDefaultTeamLogo(view: ImageView, image: Any?, circle: Boolean = false) {
        showImage(view, image, circle, R.drawable.default_team_logo, R.drawable.default_team_logo)
    }

    fun showPlaceholderImage(@IdRes viewId: Int, image: Any?, circle: Boolean = false, @DrawableRes placeHolder: Int = 0, @DrawableRes errorImg: Int = 0) {
        val iv = getView<ImageView>(viewId)
        showImage(iv, image, circle, placeHolder, errorImg)
    }

    /**
     * With circle true, only CircleCrop is applied and no fallback image is set. Otherwise the
     * fallback is errorImg, or default_team_logo when errorImg is 0, with centre-inside scaling.
     */
    fun showImage(imageView: ImageView, image: Any?, circle: Boolean = false, @DrawableRes placeHolder: Int = 0, @DrawableRes errorImg: Int = 0) {
        val builder = GlideUtils.withView(imageView)
                .load(image)
        if (circle) {
            builder.transformBitmap(CircleCrop())
        } else {
            when (errorImg) {
                0 -> builder.fallbackRes(R.drawable.default_team_logo)
                        .optionalCenterInside()
                else -> builder.fallbackRes(errorImg)
                        .optionalCenterInside()
            }
        }
        // A placeHolder of 0 shows a flat empty_image_bg color while loading instead of a drawable
        // resource.
        when (placeHolder) {
            0 -> builder.placeholder(ColorDrawable(ContextCompat.getColor(viewContext, R.color.empty_image_bg)))
            else -> builder.placeholderRes(placeHolder)
        }

        builder.diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
    }

    /**
     * Sets the URI directly on the ImageView without Glide and returns this, so calls can be
     * chained.
     */
    fun setImageUri(@IdRes viewId: Int, uri: Uri?): BaseViewHolder {
        val imageView = getView<ImageView>(viewId)
        imageView.setImageURI(uri)
        return this
    }

    fun setViewLayout(@IdRes viewId: Int, width: Int, height: Int) {
        val itemView = getView<View>(viewId)
        CommonMethods.setViewLayoutParams(itemView, width, height)
    }

    /**
     * The text color is always applied. A background or stroke color of 0 leaves that color
     * unchanged, so the value 0 (fully transparent) cannot be set through this method.
     */
    fun setRoundColor(@IdRes viewId: Int, colorText: Int, colorBack: Int = 0, colorStroke: Int = 0) {
        val iv = getView<RoundTextView>(viewId)

        iv.textColor = colorText
        if (colorBack != 0) {
            iv.delegate.setBackgroundColor(colorBack)
        }
        if (colorStroke != 0) {
            iv.delegate.setStrokeColor(colorStroke)
        }
    }

    fun setViewClick(@IdRes viewId: Int, onClick: () -> Unit) {

        val view = getView<View>(viewId)
        view.onViewClick { onClick.invoke() }
    }
    /**
     * Same as the overload above, but the handler is attached to the item root view instead of a
     * child.
     */
    fun setViewClick(onClick: () -> Unit) {

        view.onViewClick { onClick.invoke() }
    }

    fun findImageView(@IdRes viewId: Int): ImageView {
        return view.findViewById(viewId)
    }

    /**
     * Any mType other than LLM, LLM_HOR or GRID_M keeps the RecyclerView's current layout manager.
     * spanCount is read only for GRID_M; GridLayoutManager rejects the default of 0, so grid
     * callers must pass at least 1.
     */
    fun <T> setAdapter(@IdRes viewId: Int, mContext: Context, mType: Int, mAdapter: BaseRecyclerAdapter<T>, spanCount: Int = 0) {
        val recyclerView = getView<RecyclerView>(viewId)
        when (mType) {
            LLM -> {
                // 默认垂直
                recyclerView.layoutManager = LinearLayoutManager(mContext)
            }
            LLM_HOR -> {
                // 水平
                val layoutManager = LinearLayoutManager(mContext)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerView.layoutManager = layoutManager
            }
            GRID_M -> {
                // 垂直
                val layouttManager = GridLayoutManager(mContext, spanCount)
                recyclerView.layoutManager = layouttManager
            }
        }

        recyclerView.isNestedScrollingEnabled = true

        recyclerView.adapter = mAdapter
    }

    /**
     * 设置视图显示状态
     */
    fun setViewVisibility(@IdRes viewId: Int, visible: Int): BaseViewHolder {

        // The visible value is assigned straight to View.visibility, so it must be View.VISIBLE,
        // INVISIBLE or GONE.
        val view = getView<View>(viewId)
        view.visibility = visible
        return this
    }
}
