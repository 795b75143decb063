package com.obnorex.commonlibrary.event;

/** Posted on EventBus when a recorded or picked video has been saved. */
public class SaveVideoEvent {
    private final String videoPath;

    public SaveVideoEvent(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
