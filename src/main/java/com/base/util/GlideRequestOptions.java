/*
 * Gives RequestOptions setters versions that return GlideRequestOptions, so a chain of options
 * keeps this type to its end. Each method calls the RequestOptions method and casts what it
 * returns. The cast relies on that result being this object or a clone of it, and a clone keeps
 * the runtime class.
 */
package com.base.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions that return their own type, so GlideRequestBuilder can chain them; the methods
 * with other names hand on to the RequestOptions method their name says.
 */
public class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Glide accepts only 0 to 1 here and throws otherwise; 0.5 decodes at half the target's size.
     */
    @Override public GlideRequestOptions sizeMultiplier(float v) { return (GlideRequestOptions) super.sizeMultiplier(v); }
    @Override public GlideRequestOptions useAnimationPool(boolean v) { return (GlideRequestOptions) super.useAnimationPool(v); }
    @Override public GlideRequestOptions onlyRetrieveFromCache(boolean v) { return (GlideRequestOptions) super.onlyRetrieveFromCache(v); }
    /**
     * Chooses whether Glide stores the source data, the transformed result, both or neither on
     * disk.
     */
    @Override public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy v) { return (GlideRequestOptions) super.diskCacheStrategy(v); }
    @Override public GlideRequestOptions priority(@NonNull Priority v) { return (GlideRequestOptions) super.priority(v); }
    @Override public GlideRequestOptions placeholder(@Nullable Drawable v) { return (GlideRequestOptions) super.placeholder(v); }
    /**
     * Takes a drawable resource id, where the placeholder overload above takes a loaded Drawable;
     * fallbackRes and errorRes below follow the same split.
     */
    public GlideRequestOptions placeholderRes(int resourceId) { return (GlideRequestOptions) super.placeholder(resourceId); }
    @Override public GlideRequestOptions fallback(@Nullable Drawable v) { return (GlideRequestOptions) super.fallback(v); }
    public GlideRequestOptions fallbackRes(int resourceId) { return (GlideRequestOptions) super.fallback(resourceId); }
    @Override public GlideRequestOptions error(@Nullable Drawable v) { return (GlideRequestOptions) super.error(v); }
    public GlideRequestOptions errorRes(int resourceId) { return (GlideRequestOptions) super.error(resourceId); }
    @Override public GlideRequestOptions theme(@Nullable Resources.Theme v) { return (GlideRequestOptions) super.theme(v); }
    /**
     * True keeps this load out of the in-memory cache; disk caching is set apart by
     * diskCacheStrategy.
     */
    @Override public GlideRequestOptions skipMemoryCache(boolean v) { return (GlideRequestOptions) super.skipMemoryCache(v); }
    @Override public GlideRequestOptions override(int width, int height) { return (GlideRequestOptions) super.override(width, height); }
    /**
     * One pixel size for both sides: 200 asks for 200 by 200.
     */
    public GlideRequestOptions overrideSize(int size) { return (GlideRequestOptions) super.override(size); }
    @Override public GlideRequestOptions signature(@NonNull Key v) { return (GlideRequestOptions) super.signature(v); }
    @Override public <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) { return (GlideRequestOptions) super.set(option, value); }
    /**
     * Sets the class the resource is decoded to, through RequestOptions.decode.
     */
    public GlideRequestOptions resourceClass(@NonNull Class<?> resourceClass) { return (GlideRequestOptions) super.decode(resourceClass); }
    @Override public GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat v) { return (GlideRequestOptions) super.encodeFormat(v); }
    /**
     * Glide takes 0 to 100 here and throws outside that range.
     */
    @Override public GlideRequestOptions encodeQuality(int v) { return (GlideRequestOptions) super.encodeQuality(v); }
    /**
     * A video frame position in microseconds, through RequestOptions.frame.
     */
    public GlideRequestOptions frameTimeMicros(long v) { return (GlideRequestOptions) super.frame(v); }
    /**
     * The bitmap pixel format, through RequestOptions.format.
     */
    public GlideRequestOptions decodeFormat(@NonNull DecodeFormat v) { return (GlideRequestOptions) super.format(v); }

    /**
     * True turns hardware bitmaps off; false leaves the options as they are.
     */
    public GlideRequestOptions disableHardwareAcceleration(boolean disable) {
        return disable ? (GlideRequestOptions) super.disallowHardwareConfig() : this;
    }

    @Override public GlideRequestOptions downsample(@NonNull DownsampleStrategy v) { return (GlideRequestOptions) super.downsample(v); }
    /**
     * The time in milliseconds allowed for the network load.
     */
    @Override public GlideRequestOptions timeout(int v) { return (GlideRequestOptions) super.timeout(v); }
    @Override public GlideRequestOptions centerCrop() { return (GlideRequestOptions) super.centerCrop(); }
    @Override public GlideRequestOptions fitCenter() { return (GlideRequestOptions) super.fitCenter(); }
    @Override public GlideRequestOptions centerInside() { return (GlideRequestOptions) super.centerInside(); }
    /**
     * Crops the image to a circle around its centre.
     */
    @Override public GlideRequestOptions circleCrop() { return (GlideRequestOptions) super.circleCrop(); }
    @Override public GlideRequestOptions optionalCenterCrop() { return (GlideRequestOptions) super.optionalCenterCrop(); }
    @Override public GlideRequestOptions optionalFitCenter() { return (GlideRequestOptions) super.optionalFitCenter(); }
    @Override public GlideRequestOptions optionalCenterInside() { return (GlideRequestOptions) super.optionalCenterInside(); }
    @Override public GlideRequestOptions optionalCircleCrop() { return (GlideRequestOptions) super.optionalCircleCrop(); }
    @Override public GlideRequestOptions dontTransform() { return (GlideRequestOptions) super.dontTransform(); }
    /**
     * Through RequestOptions.transform, so this one Bitmap transformation replaces any set before
     * it.
     */
    public GlideRequestOptions transformBitmap(@NonNull Transformation<Bitmap> t) { return (GlideRequestOptions) super.transform(t); }
    @SafeVarargs
    @Override public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... t) { return (GlideRequestOptions) super.transforms(t); }
    @Override public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> t) { return (GlideRequestOptions) super.optionalTransform(t); }
    public <Y> GlideRequestOptions setTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> t) { return (GlideRequestOptions) super.transform(resourceClass, t); }
    /**
     * Hands on to optionalTransform(Class, Transformation), whereas setTransform above uses
     * transform.
     */
    public <Y> GlideRequestOptions addTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> t) { return (GlideRequestOptions) super.optionalTransform(resourceClass, t); }
    /**
     * Takes on the values that the other options set, laid over these.
     */
    @Override public GlideRequestOptions apply(@NonNull RequestOptions other) { return (GlideRequestOptions) super.apply(other); }
    /**
     * Copies the options, so a shared set can be changed in the copy without touching the
     * original.
     */
    @Override public GlideRequestOptions clone() { return (GlideRequestOptions) super.clone(); }
}
