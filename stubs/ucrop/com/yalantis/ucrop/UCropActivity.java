// Stand-in for uCrop (com.yalantis.ucrop), written from this app's calls.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * No cropping screen: crops the centre of the source to the asked aspect ratio, scales it down to
 * the max result size, writes it to the output Uri and returns at once.
 */
public class UCropActivity extends Activity {
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            // EXIF orientation is not read, so a photo stored sideways is cropped and saved as
            // stored; the library turns it upright first.
            Bitmap source = decode(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI),
                    in.getIntExtra(UCrop.Options.MAX_X, 0), in.getIntExtra(UCrop.Options.MAX_Y, 0));
            Bitmap result = crop(source, in.getFloatExtra(UCrop.Options.RATIO_X, 0), in.getFloatExtra(UCrop.Options.RATIO_Y, 0),
                    in.getIntExtra(UCrop.Options.MAX_X, 0), in.getIntExtra(UCrop.Options.MAX_Y, 0));
            String format = in.getStringExtra(UCrop.Options.FORMAT);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                        in.getIntExtra(UCrop.Options.QUALITY, 90), out);
            }
            // Only the output Uri goes back, while the library also puts the crop's aspect ratio,
            // width, height and offsets in the result.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            // A failure gives RESULT_CANCELED with no error extra, unlike the library's
            // UCrop.RESULT_ERROR, which UCrop.getError reads.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Decodes with the largest power-of-two sample that keeps both sides at least twice the max size. */
    private Bitmap decode(Uri uri, int maxX, int maxY) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, opts);
        }
        int sample = 1;
        if (maxX > 0 && maxY > 0) {
            while (opts.outWidth / (sample * 2) >= maxX * 2 && opts.outHeight / (sample * 2) >= maxY * 2) sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            if (bitmap == null) throw new IOException("cannot decode " + uri);
            return bitmap;
        }
    }

    private static Bitmap crop(Bitmap src, float ratioX, float ratioY, int maxX, int maxY) {
        int w = src.getWidth();
        int h = src.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (w > h * ratio) w = Math.round(h * ratio);
            else h = Math.round(w / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
            float scale = Math.min((float) maxX / w, (float) maxY / h);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return cropped;
    }
}
