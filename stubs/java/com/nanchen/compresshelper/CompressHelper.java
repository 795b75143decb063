// Stand-in for CompressHelper (com.nanchen.compresshelper), written from the app's calls: scales an
// image down to fit 720 x 960 and writes it as a JPEG into the app's cache directory.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {
    private static final int MAX_W = 720, MAX_H = 960, QUALITY = 80;
    private final File dir;

    private CompressHelper(Context context) {
        dir = new File(context.getCacheDir(), "compress");
    }

    public static CompressHelper getDefault(Context context) {
        return new CompressHelper(context.getApplicationContext());
    }

    /** The compressed copy, or the original file when it cannot be read as an image. */
    public File compressToFile(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return file;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= MAX_W && o.outHeight / (o.inSampleSize * 2) >= MAX_H) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), o);
        if (bitmap == null) return file;
        float scale = Math.min(1f, Math.min((float) MAX_W / bitmap.getWidth(), (float) MAX_H / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        dir.mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
