/*
 * Turns Base64 image text into a file at a given path, then asks the media scanner to index it so
 * the gallery shows it.
 */
package com.dravivia.shunchef.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtil {
    /** Writes Base64 image data (a data: URL prefix is allowed) to savePath and tells the gallery. */
    public static void decoderBase64File(String base64, String savePath, Context context) throws IOException {
        int comma = base64.indexOf(',');
        // Drops a data URL header, so "data:image/png;base64,XYZ" becomes "XYZ"; text without
        // "data:" is decoded whole.
        if (base64.startsWith("data:") && comma > 0) base64 = base64.substring(comma + 1);
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        File file = new File(savePath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // Runs only after the stream is closed, so the scanner sees the complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
