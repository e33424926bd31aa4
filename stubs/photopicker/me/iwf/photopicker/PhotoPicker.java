// Stand-in for PhotoPicker (me.iwf.photopicker), written from this app's calls.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/** Starts PhotoPickerActivity, which returns the picked files' paths under KEY_SELECTED_PHOTOS. */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private boolean showCamera = true;
        private boolean showGif;
        private boolean previewEnabled = true;

        public PhotoPickerBuilder setPhotoCount(int count) {
            photoCount = count;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean show) {
            showCamera = show;
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean show) {
            showGif = show;
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean enabled) {
            previewEnabled = enabled;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(intent(context), REQUEST_CODE);
        }

        private Intent intent(Context context) {
            return new Intent(context, PhotoPickerActivity.class)
                    .putExtra(EXTRA_MAX_COUNT, photoCount)
                    .putExtra(EXTRA_SHOW_CAMERA, showCamera)
                    .putExtra(EXTRA_SHOW_GIF, showGif)
                    .putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
        }
    }
}
