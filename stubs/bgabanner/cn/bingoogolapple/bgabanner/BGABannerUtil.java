// Stand-in for BGABanner (cn.bingoogolapple.bgabanner), written from this app's calls.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BGABannerUtil {

    /** An ImageView showing the drawable resource, decoded with a sample size that fits the bounds. */
    public static ImageView getItemImageView(Context context, int resId, BGALocalImageSize size, ImageView.ScaleType scaleType) {
        ImageView imageView = new ImageView(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= Math.max(size.maxWidth, size.minWidth)
                && options.outHeight / (sample * 2) >= Math.max(size.maxHeight, size.minHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(resId);
        }
        imageView.setScaleType(scaleType);
        return imageView;
    }
}
