package com.dravivia.shunchef.util;

import android.content.Context;

import java.io.File;

/** The app's cache folders under RongYifuCache in its external files (or internal files) dir. */
public class FileManager {
    private static String dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, "RongYifuCache" + File.separator + name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Ends with a separator, so a file name can be appended. */
    public static String getImageCacheDirPath(Context context) {
        return dir(context, "Image") + File.separator;
    }

    public static String getVideoCacheDirPath(Context context) {
        return dir(context, "Video");
    }

    public static String getTxVideoCachePath(Context context) {
        return dir(context, "TxVideo");
    }

    /** A new file for a camera picture. */
    public static File getImgFile(Context context) {
        return new File(getImageCacheDirPath(context) + "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
