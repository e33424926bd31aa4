/*
 * Wraps Glide's RequestBuilder so that the chaining methods it declares return
 * GlideRequestBuilder, and option changes are carried by GlideRequestOptions.
 * GlideRequestManager.as creates these builders, and callers chain option, load, listener and
 * thumbnail calls on the same object. Each option method takes the builder's current options,
 * applies one setting through GlideRequestOptions, stores the result back in the inherited
 * requestOptions field and returns this. The other overrides hand off to RequestBuilder and narrow
 * its return type with a cast, which holds as long as those calls return the builder they were
 * called on.
 */
package com.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request builder whose option methods reuse the current options when they already are
 * {@link GlideRequestOptions} and otherwise copy them into a new {@link GlideRequestOptions}.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * getDownloadOnlyRequest uses this to build a File-typed builder from this one. RequestBuilder
     * decides which state is taken over from other.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * GlideRequestManager.as calls this once for each new request and passes itself as the
     * manager.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every option method below reaches the inherited getMutableOptions through this one accessor,
     * so where the options come from can be changed in one place.
     */
    private RequestOptions getMutableRequestOptions() {
        return getMutableOptions();
    }

    /**
     * apply runs on the new File builder, not on this one, so this builder's own options are not
     * changed by it.
     */
    @CheckResult
    @Override
    protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
        return new GlideRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Applies GlideRequestOptions.sizeMultiplier(float) to this request's options.
     *
     * @param sizeMultiplier The multiplier to apply.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // This is the pattern every option method follows. If the options are already
        // GlideRequestOptions, the setting is applied to them directly. Otherwise a new
        // GlideRequestOptions copies the current requestOptions through apply and then takes the
        // setting, so earlier settings such as a placeholder are kept across the switch. In both
        // cases the result replaces requestOptions and the builder is returned for chaining. The 0
        // to 1 range is only a lint annotation, and nothing here rejects a value outside it.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).sizeMultiplier(sizeMultiplier);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.skipMemoryCache(boolean) to this request's options.
     *
     * @param skipMemoryCache True to skip the memory cache.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // The else branch reads the requestOptions field directly rather than going through the
        // accessor. Both branches end by writing the field, so the next option call starts from
        // the options this one left.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).skipMemoryCache(skipMemoryCache);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).skipMemoryCache(skipMemoryCache);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.onlyRetrieveFromCache(boolean) to this request's options.
     *
     * @param onlyRetrieveFromCache True to only retrieve the resource from the cache.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // Each call builds on the options left by earlier calls, because its result is written
        // back to requestOptions before the method returns.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.useAnimationPool(boolean) to this request's options.
     *
     * @param useAnimationPool True to use the animation pool and False otherwise.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        // The flag is kept only inside requestOptions, and this builder stores no copy of its own.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).useAnimationPool(useAnimationPool);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).useAnimationPool(useAnimationPool);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.diskCacheStrategy(DiskCacheStrategy) to this request's options.
     *
     * @param strategy The DiskCacheStrategy to use.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy is passed on as given. @NonNull is not checked here, so a null reaches
        // GlideRequestOptions.diskCacheStrategy unchanged.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).diskCacheStrategy(strategy);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.priority(Priority) to this request's options.
     *
     * @param priority The Priority to use.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        // If no earlier option method has run and the options are plain RequestOptions, the else
        // branch makes this the point where the builder switches to a GlideRequestOptions copy.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).priority(priority);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.placeholder(Drawable) to this request's options.
     *
     * @param drawable The placeholder Drawable.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
        // A null drawable is accepted, as the @Nullable parameter allows, and passed on as it is.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).placeholder(drawable);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.placeholderRes(int) to this request's options.
     *
     * @param resourceId The placeholder resource id.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholderRes(@DrawableRes int resourceId) {
        // placeholder(int) further down forwards here, so both names follow this same path.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).placeholderRes(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholderRes(resourceId);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.error(Drawable) to this request's options.
     *
     * @param drawable The error Drawable.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
        // This puts a failure drawable into the options. errorRequest is different: it passes a
        // whole builder to RequestBuilder.error instead.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).error(drawable);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.errorRes(int) to this request's options.
     *
     * @param resourceId The resource id for the error Drawable.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> errorRes(@DrawableRes int resourceId) {
        // Reached directly or through error(int). The id is not checked to be a drawable, because
        // @DrawableRes is only a lint hint.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).errorRes(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).errorRes(resourceId);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.fallback(Drawable) to this request's options.
     *
     * @param drawable The fallback Drawable.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallback(@Nullable Drawable drawable) {
        // Like placeholder and error, the drawable may be null and is passed on unchanged.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).fallback(drawable);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).fallback(drawable);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.fallbackRes(int) to this request's options.
     *
     * @param resourceId The fallback resource id.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fallbackRes(@DrawableRes int resourceId) {
        // Unlike placeholder and error, this resource-id form has no int overload that forwards
        // here.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).fallbackRes(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).fallbackRes(resourceId);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.theme(Theme) to this request's options.
     *
     * @param theme The theme to use.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        // The theme may be null and is passed on as it is, with no check in this class.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).theme(theme);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.disableHardwareAcceleration(boolean) to this request's options.
     *
     * @param disableHardwareAcceleration The flag to pass on.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> disableHardwareAcceleration(boolean disableHardwareAcceleration) {
        // The flag goes straight to GlideRequestOptions.disableHardwareAcceleration, and nothing
        // in this class reads it back.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).disableHardwareAcceleration(disableHardwareAcceleration);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).disableHardwareAcceleration(disableHardwareAcceleration);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.override(int, int) to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are passed on without bounds checks, so override(200, 100) hands 200
        // and 100 over exactly as given.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).override(width, height);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.overrideSize(int) to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> overrideSize(int size) {
        // This variant hands a single value to GlideRequestOptions.overrideSize instead of a width
        // and height pair.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).overrideSize(size);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).overrideSize(size);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.signature(Key) to this request's options.
     *
     * @param key The key to use.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
        // Key is written with its full package because this file imports no Key type. The value is
        // passed on unchanged.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).signature(key);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).signature(key);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.set(Option, T) to this request's options.
     *
     * @param option The option to set.
     * @param value  The value to use.
     */
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        // Because the method is generic in T, the compiler only accepts a value that matches the
        // Option's type. Both arguments are marked @NonNull but are not checked here.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).set(option, value);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).set(option, value);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.resourceClass(Class) to this request's options.
     *
     * @param resourceClass The decode class.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> resourceClass(@NonNull Class<?> resourceClass) {
        // The Class<?> parameter accepts any decode class, and nothing here compares it with
        // TranscodeType.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).resourceClass(resourceClass);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).resourceClass(resourceClass);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.encodeFormat(CompressFormat) to this request's options.
     *
     * @param compressFormat The format.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat compressFormat) {
        // The format constant goes to GlideRequestOptions.encodeFormat unchanged.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).encodeFormat(compressFormat);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).encodeFormat(compressFormat);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.encodeQuality(int) to this request's options.
     *
     * @param quality The quality.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The 0 to 100 range is only a lint annotation, so a value such as 150 is still forwarded
        // as it is.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).encodeQuality(quality);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).encodeQuality(quality);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.frameTimeMicros(long) to this request's options.
     *
     * @param frameTimeMicros The frame time in microseconds.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> frameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        // The value is in microseconds, so a frame at 2 seconds is 2000000. Only lint enforces the
        // lower bound of 0.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).frameTimeMicros(frameTimeMicros);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).frameTimeMicros(frameTimeMicros);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.decodeFormat(DecodeFormat) to this request's options.
     *
     * @param format The format.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> decodeFormat(@NonNull com.bumptech.glide.load.DecodeFormat format) {
        // DecodeFormat is written with its full package, as Key is, and the value is passed on
        // unchanged.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).decodeFormat(format);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).decodeFormat(format);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.centerCrop() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        // Takes no arguments, and the whole cropping choice belongs to
        // GlideRequestOptions.centerCrop. Its result replaces requestOptions like any other
        // setting.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).centerCrop();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.downsample(DownsampleStrategy) to this request's options.
     *
     * @param strategy The strategy.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        // The strategy is passed on unchanged and builds on the options left by earlier calls.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).downsample(strategy);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).downsample(strategy);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.timeout(int) to this request's options.
     *
     * @param milliseconds The timeout length in milliseconds.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> timeout(@IntRange(from = 0) int milliseconds) {
        // The timeout is in milliseconds, so 5 seconds is 5000. Only lint enforces the lower bound
        // of 0.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).timeout(milliseconds);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).timeout(milliseconds);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.fitCenter() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        // Same shape as centerCrop, except that GlideRequestOptions.fitCenter is the method that
        // runs.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).fitCenter();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.centerInside() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerInside() {
        // Same shape as centerCrop, except that GlideRequestOptions.centerInside is the method
        // that runs.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).centerInside();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.circleCrop() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        // Same shape as centerCrop, except that GlideRequestOptions.circleCrop is the method that
        // runs.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).circleCrop();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.optionalCenterCrop() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Calls the optional form, optionalCenterCrop, rather than centerCrop. The two builder
        // methods differ only in which GlideRequestOptions method they call.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).optionalCenterCrop();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.optionalFitCenter() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        // Optional counterpart of fitCenter. It calls GlideRequestOptions.optionalFitCenter
        // through the same copy-or-reuse branch.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).optionalFitCenter();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.optionalCenterInside() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        // Optional counterpart of centerInside. It calls GlideRequestOptions.optionalCenterInside.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).optionalCenterInside();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.optionalCircleCrop() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        // Optional counterpart of circleCrop. It calls GlideRequestOptions.optionalCircleCrop.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).optionalCircleCrop();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.dontTransform() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        // noTransformation below calls this same GlideRequestOptions method, so from the same
        // starting options both names store the same change.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).dontTransform();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.transformBitmap(Transformation) to this request's options.
     *
     * @param transformation The transformation.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        // transform(Transformation) further down forwards here, so both names share this path.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).transformBitmap(transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).transformBitmap(transformation);
        }
        return this;
    }

    /**
     * Glide's names for placeholderRes, errorRes and transformBitmap.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // The int overload forwards to placeholderRes, so only one method holds the option code
        // for a placeholder id.
        return placeholderRes(resourceId);
    }

    /**
     * This is the int form of error. The Drawable form is error(Drawable) above, and the builder
     * form is errorRequest.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return errorRes(resourceId);
    }

    /**
     * Glide's name for the single Bitmap transformation. It forwards to transformBitmap.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return transformBitmap(transformation);
    }

    /**
     * Applies GlideRequestOptions.transforms(Transformation...) to this request's options.
     *
     * @param transformations The transformations.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap> ... transformations) {
        // The varargs arrive as one array and are passed on as that array. Calling it with no
        // arguments passes an empty array.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).transforms(transformations);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).transforms(transformations);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.optionalTransform(Transformation) to this request's options.
     *
     * @param transformation The transformation.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        // The transformation is passed to GlideRequestOptions.optionalTransform, and this class
        // keeps no separate record of it.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).optionalTransform(transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).optionalTransform(transformation);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.setTransform(Class, Transformation) to this request's options.
     *
     * @param resourceClass  The resource class.
     * @param transformation The transformation.
     */
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> setTransform(@NonNull Class<Y> resourceClass,
                                                               @NonNull Transformation<Y> transformation) {
        // Class<Y> and Transformation<Y> share Y, so the compiler only accepts a transformation
        // that matches the resource class, for example Bitmap.class with a Transformation<Bitmap>.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).setTransform(resourceClass, transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).setTransform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.addTransform(Class, Transformation) to this request's options.
     *
     * @param resourceClass  The resource class.
     * @param transformation The transformation.
     */
    @CheckResult
    public <Y> GlideRequestBuilder<TranscodeType> addTransform(@NonNull Class<Y> resourceClass,
                                                               @NonNull Transformation<Y> transformation) {
        // Uses the same type pairing as setTransform, but calls GlideRequestOptions.addTransform
        // instead.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).addTransform(resourceClass, transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).addTransform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.noTransformation() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> noTransformation() {
        // Calls dontTransform rather than a method of its own name, so this and dontTransform()
        // above store the same change.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).dontTransform();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    /**
     * Applies GlideRequestOptions.noAnimation() to this request's options.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> noAnimation() {
        // Maps to GlideRequestOptions.dontAnimate. This class declares no dontAnimate method of
        // its own, so this is the way to reach it.
        if (getMutableRequestOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableRequestOptions()).dontAnimate();
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    /**
     * RequestBuilder.apply combines the given options with this builder's own. The cast only
     * narrows the return type, so option methods of this class can follow in the chain.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Narrowing the return type lets the option methods of this class still be chained after a
     * transition is set.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * The listener may be null and is passed to RequestBuilder as it is. The cast keeps the chain
     * typed as GlideRequestBuilder.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(listener);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        // The cast assumes super.thumbnail returns this builder.
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    /**
     * Exposes RequestBuilder.error(RequestBuilder) under its own name, alongside the Drawable and
     * resource-id forms of error above.
     */
    @CheckResult
    public GlideRequestBuilder<TranscodeType> errorRequest(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // The cast assumes super.error returns this builder.
        return (GlideRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @SafeVarargs
    @CheckResult
    @Override
    public final GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnails) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(thumbnails);
    }

    /**
     * This form takes a size fraction instead of separate thumbnail builders, and hands it to
     * RequestBuilder.thumbnail(float).
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Each load overload records its model through RequestBuilder and casts the builder back. This
     * Object version accepts any model type.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Bitmap model, passed to RequestBuilder.load(Bitmap) and narrowed in the same way.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    /**
     * Drawable model, passed to RequestBuilder.load(Drawable) and narrowed in the same way.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    /**
     * String model, which GlideRequestManager.load(String) also reaches through RequestManager.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * Uri model, passed on unchanged and narrowed in the same way.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    /**
     * File model, passed on unchanged and narrowed in the same way.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    /**
     * A resource id that may point at either a drawable or a raw resource, as the two annotations
     * allow. It may also be null.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * Marked deprecated here as well as on RequestBuilder, and otherwise forwards like the other
     * load overloads.
     */
    @CheckResult
    @Deprecated
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    /**
     * A byte array model, passed to RequestBuilder.load(byte[]) and narrowed in the same way.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * The cast relies on the clone keeping this object's runtime class, so the copy is still a
     * GlideRequestBuilder.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
