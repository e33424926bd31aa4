/*
 * Extends Glide's RequestManager so that the builders it hands out are GlideRequestBuilder and the
 * options it stores are GlideRequestOptions. as is the one place where builders are created.
 * asBitmap, asGif, asDrawable, load and the file methods call RequestManager and cast the builder
 * it returns, which holds only if RequestManager builds those through as. setRequestOptions
 * converts plain options before storing them.
 */
package com.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds every builder with this manager and its context, so requests started from it follow
     * this manager.
     */
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // The cast assumes super.applyDefaultRequestOptions returns this manager.
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Stores the options as {@link GlideRequestOptions}, copying them into a new instance when needed.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Only GlideRequestOptions ever reach super.setRequestOptions, so options read back from this manager can
        // be cast to GlideRequestOptions. A plain RequestOptions is copied into a new instance.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    /**
     * The cast holds only if RequestManager.asBitmap gets its builder from the as override above.
     */
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Glide names this downloadOnly; here it is exposed as asFileType and returns a File-typed
     * builder.
     */
    @CheckResult
    public GlideRequestBuilder<File> asFileType() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    /**
     * Wraps RequestManager.download(model) under the name loadFileModel. The model may be null.
     */
    @CheckResult
    public GlideRequestBuilder<File> loadFileModel(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.download(model);
    }

    /**
     * Wraps RequestManager.asFile under the name asFileModel, and relies on that builder coming
     * from as for the cast.
     */
    @CheckResult
    public GlideRequestBuilder<File> asFileModel() {
        return (GlideRequestBuilder<File>) super.asFile();
    }
}
