/*
 * Queues animation URLs and plays them in order in one view. startAnimator adds a URL, playNext
 * decodes the head of the queue, and the view's onFinished callback starts the next one. The
 * playing flag keeps a second decode from starting while one is in progress.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import android.content.Context;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

/**
 * Plays gift animations (SVGA files by URL) one after another in one SVGAImageView.
 */
public class SvgaUtils {
    private final Context context;
    private final SVGAImageView imageView;
    /**
     * Stays null until initAnimator runs. URLs added before that stay queued until the next
     * startAnimator call made after it.
     */
    private SVGAParser parser;
    private final LinkedList<String> queue = new LinkedList<>();
    /**
     * Set when a decode starts and cleared when the animation finishes or the decode fails.
     */
    private boolean playing;

    public SvgaUtils(Context context, SVGAImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
        // One loop per item, so that onFinished fires after a single play and moves the queue
        // along.
        imageView.setLoops(1);
        imageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                playing = false;
                playNext();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    public void startAnimator(String url) {
        if (url == null || url.isEmpty()) return;
        queue.add(url);
        // While something is playing, the new URL waits for onFinished.
        if (!playing) playNext();
    }

    private void playNext() {
        if (parser == null || queue.isEmpty()) return;
        playing = true;
        try {
            // poll removes the head of the queue, so URLs play first in, first out.
            parser.decodeFromURL(new URL(queue.poll()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                    // A failed decode is skipped, and the next URL is tried.
                    playing = false;
                    playNext();
                }
            });
        } catch (MalformedURLException e) {
            // A malformed URL is dropped in the same way as a decode error.
            playing = false;
            playNext();
        }
    }

    public void stopAll() {
        // Clearing the queue and the flag means no further item starts once the current view is
        // stopped.
        queue.clear();
        playing = false;
        imageView.stopAnimation(true);
    }
}
