package com.dravivia.shunchef.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class MediaUtil {
    /** The first frame of a video file, or null when it cannot be decoded. */
    public static Bitmap decodeFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
