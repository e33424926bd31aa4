/*
 * Static pass-throughs to Glide for cache directories, the shared Glide instance and request
 * managers. Each with* method hands its context, activity, fragment or view to Glide.with, so
 * requests follow that scope's lifecycle as Glide manages it, and casts the result to
 * GlideRequestManager. setGlide and tearDown replace or clear the global Glide instance for tests.
 */
package com.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;

public final class GlideUtils {

    /**
     * The private constructor keeps the class static-only.
     */
    private GlideUtils(){

    }

    /**
     * Annotated nullable, so callers must handle a null directory.
     */
    @Nullable
    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getNamedCacheDir(Context context, String cacheName){
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide glide){
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    public static GlideRequestManager withContext(Context context) {
        // Throws ClassCastException if the manager Glide returns is not a GlideRequestManager.
        return (GlideRequestManager) Glide.with(context);
    }



    public static GlideRequestManager withActivity(Activity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }


    public static GlideRequestManager withFragmentActivity(FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }


    public static GlideRequestManager withFragment(Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    public static GlideRequestManager withSupportFragment(android.support.v4.app.Fragment fragment) {
        return (GlideRequestManager) Glide.with(fragment);
    }

    public static GlideRequestManager withView(View view) {
        return (GlideRequestManager) Glide.with(view);
    }

}
