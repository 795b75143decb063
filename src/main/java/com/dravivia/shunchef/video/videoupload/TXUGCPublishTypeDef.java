package com.dravivia.shunchef.video.videoupload;

/** Parameters, results and listeners of TXUGCPublish. */
public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXMediaPublishParam {
        public String signature;
        public String mediaPath;
    }

    public static class TXMediaPublishResult {
        public String mediaId;
        public String mediaURL;
    }

    public interface ITXMediaPublishListener {
        void onMediaPublishProgress(long uploadBytes, long totalBytes);

        void onMediaPublishComplete(TXMediaPublishResult result);
    }
}
