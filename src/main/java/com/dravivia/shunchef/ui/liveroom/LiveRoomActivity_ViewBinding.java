/*
 * Connects LiveRoomActivity's view fields and click handling to the views of its layout, and later
 * undoes that. The constructor looks up each id under a source view and assigns the typed view to
 * the matching activity field. For clickable ids it also keeps the view in one of its own fields
 * and attaches a debouncing listener that forwards to the activity's onViewClicked. unbind may run
 * once per instance: it nulls every activity field set here, removes each listener it attached and
 * drops the kept views.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.util.avatarview.OverLapViewGroup;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.controller.IDanmakuView;

public class LiveRoomActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views; unbind sets it to null, which is how a repeated unbind is
     * caught.
     */
    private LiveRoomActivity target;

    /**
     * Each of these thirteen fields keeps one view that received a click listener, here the one
     * for more_action, so that unbind can remove that listener again.
     */
    private View view7f090459;
    private View view7f090269;
    private View view7f09029f;
    private View view7f090505;
    private View view7f090084;
    private View view7f090635;
    private View view7f090649;
    private View view7f090247;
    private View view7f090605;
    private View view7f0900e4;
    private View view7f0900e3;
    private View view7f0902da;
    private View view7f09026c;

    /**
     * Searches the window's decor view, so ids are resolved across the whole activity window; the
     * content must already be set, or the first required lookup fails.
     */
    public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups are strict: the Utils find and cast calls throw an IllegalStateException whose
     * message names the quoted field or method when an id is missing or its view has the wrong
     * class. A layout without any of these ids therefore fails during binding instead of leaving a
     * null field.
     */
    public LiveRoomActivity_ViewBinding(final LiveRoomActivity target, View source) {
        this.target = target;

        View view;
        target.mTXCloudVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'mTXCloudVideoView'", TXCloudVideoView.class);
        target.ovalLap = Utils.findRequiredViewAsType(source, R.id.oval_lap, "field 'ovalLap'", OverLapViewGroup.class);
        // For ids that are both a field and a click target, the plain view is found first and then
        // cast, so one instance backs both the activity field and the listener.
        view = Utils.findRequiredView(source, R.id.more_action, "field 'moreAction' and method 'onViewClicked'");
        target.moreAction = Utils.castView(view, R.id.more_action, "field 'moreAction'", TextView.class);
        // Kept here as well as in the activity because unbind nulls the activity field before it
        // detaches the listener through this one.
        view7f090459 = view;
        // DebouncingOnClickListener ignores taps that arrive before the previous click has
        // finished being handled, so a quick double tap reaches the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All thirteen click targets call this same handler; only the view passed in tells
                // them apart.
                target.onViewClicked(p0);
            }
        });
        target.keyboardHeight = Utils.findRequiredViewAsType(source, R.id.keyboard_height, "field 'keyboardHeight'", TextView.class);
        // Typed as the IDanmakuView interface, so whatever view sits at danmaku_view must
        // implement it.
        target.danmakuView = Utils.findRequiredViewAsType(source, R.id.danmaku_view, "field 'danmakuView'", IDanmakuView.class);
        view = Utils.findRequiredView(source, R.id.get_packet, "field 'getPacket' and method 'onViewClicked'");
        target.getPacket = Utils.castView(view, R.id.get_packet, "field 'getPacket'", LinearLayout.class);
        view7f090269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.guess_gift, "field 'guessGift' and method 'onViewClicked'");
        target.guessGift = Utils.castView(view, R.id.guess_gift, "field 'guessGift'", LinearLayout.class);
        view7f09029f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The red-packet and gift-packet labels, the chat list and the video views are plain
        // fields: they get no listener and so no kept view.
        target.tv_red_packet = Utils.findRequiredViewAsType(source, R.id.tv_red_packet, "field 'tv_red_packet'", TextView.class);
        target.tv_gift_packet = Utils.findRequiredViewAsType(source, R.id.tv_gift_packet, "field 'tv_gift_packet'", TextView.class);
        target.chat_recycler = Utils.findRequiredViewAsType(source, R.id.chat_recycler, "field 'chat_recycler'", RecyclerView.class);
        target.mVideoViewLeft = Utils.findRequiredViewAsType(source, R.id.video_left, "field 'mVideoViewLeft'", TXCloudVideoView.class);
        target.mVideoViewRight = Utils.findRequiredViewAsType(source, R.id.video_right, "field 'mVideoViewRight'", TXCloudVideoView.class);
        target.mLayoutPk = Utils.findRequiredViewAsType(source, R.id.layout_pk, "field 'mLayoutPk'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.publisher_avr, "field 'mPublisherAvr' and method 'onViewClicked'");
        target.mPublisherAvr = Utils.castView(view, R.id.publisher_avr, "field 'mPublisherAvr'", ImageView.class);
        view7f090505 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPublisherName = Utils.findRequiredViewAsType(source, R.id.publisher_name, "field 'mPublisherName'", TextView.class);
        target.tv_pk_time = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tv_pk_time'", TextView.class);
        // aud_count is a TextView that is also clickable, and it is bound the same way as
        // more_action.
        view = Utils.findRequiredView(source, R.id.aud_count, "field 'aud_count' and method 'onViewClicked'");
        target.aud_count = Utils.castView(view, R.id.aud_count, "field 'aud_count'", TextView.class);
        view7f090084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The PK progress, score, title and loading views, down to chat_room_layout, are bound as
        // fields only.
        target.amount_location = Utils.findRequiredViewAsType(source, R.id.amount_location, "field 'amount_location'", TextView.class);
        target.pk_progress = Utils.findRequiredViewAsType(source, R.id.pk_progress, "field 'pk_progress'", ProgressBar.class);
        target.left_pk_score = Utils.findRequiredViewAsType(source, R.id.left_pk_score, "field 'left_pk_score'", TextView.class);
        target.right_pk_score = Utils.findRequiredViewAsType(source, R.id.right_pk_score, "field 'right_pk_score'", TextView.class);
        target.loading_background_pk = Utils.findRequiredViewAsType(source, R.id.loading_background_pk, "field 'loading_background_pk'", FrameLayout.class);
        target.loading_imageview_pk = Utils.findRequiredViewAsType(source, R.id.loading_imageview_pk, "field 'loading_imageview_pk'", ImageView.class);
        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", TextView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", TextView.class);
        target.tv_pk_title = Utils.findRequiredViewAsType(source, R.id.tv_pk_title, "field 'tv_pk_title'", TextView.class);
        target.hour_runk_text = Utils.findRequiredViewAsType(source, R.id.hour_runk_text, "field 'hour_runk_text'", TextView.class);
        target.sub_face = Utils.findRequiredViewAsType(source, R.id.sub_face, "field 'sub_face'", ImageView.class);
        target.action_fram = Utils.findRequiredViewAsType(source, R.id.action_fram, "field 'action_fram'", RelativeLayout.class);
        target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svga, "field 'mSVGAImageView'", SVGAImageView.class);
        target.chat_room_layout = Utils.findRequiredViewAsType(source, R.id.chat_room_layout, "field 'chat_room_layout'", FrameLayout.class);
        // From here on each id is only a click target with no activity field, so the kept view is
        // the sole reference unbind can use to detach its listener.
        view = Utils.findRequiredView(source, R.id.stop_pk, "method 'onViewClicked'");
        view7f090635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_cam, "method 'onViewClicked'");
        view7f090649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
        view7f090247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        view7f090605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_hour_list, "method 'onViewClicked'");
        view7f0900e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_goods_list, "method 'onViewClicked'");
        view7f0900e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_box, "method 'onViewClicked'");
        view7f0902da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // gift_bag is the last click target. Any target added here needs its own kept-view field
        // and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.gift_bag, "method 'onViewClicked'");
        view7f09026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads and clears target first, so a second call throws the IllegalStateException instead
        // of repeating the cleanup.
        LiveRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets the same fields the constructor assigned, in the same order, so the activity
        // holds no views from this binding afterwards.
        target.mTXCloudVideoView = null;
        target.ovalLap = null;
        target.moreAction = null;
        target.keyboardHeight = null;
        target.danmakuView = null;
        target.getPacket = null;
        target.guessGift = null;
        target.tv_red_packet = null;
        target.tv_gift_packet = null;
        target.chat_recycler = null;
        target.mVideoViewLeft = null;
        target.mVideoViewRight = null;
        target.mLayoutPk = null;
        target.mPublisherAvr = null;
        target.mPublisherName = null;
        target.tv_pk_time = null;
        target.aud_count = null;
        target.amount_location = null;
        target.pk_progress = null;
        target.left_pk_score = null;
        target.right_pk_score = null;
        target.loading_background_pk = null;
        target.loading_imageview_pk = null;
        target.iv_left = null;
        target.iv_right = null;
        target.tv_pk_title = null;
        target.hour_runk_text = null;
        target.sub_face = null;
        target.action_fram = null;
        target.mSVGAImageView = null;
        target.chat_room_layout = null;

        // Each listener captures the activity, so it is removed before the kept view is dropped;
        // otherwise a later tap on that view would still reach onViewClicked.
        view7f090459.setOnClickListener(null);
        view7f090459 = null;
        view7f090269.setOnClickListener(null);
        view7f090269 = null;
        view7f09029f.setOnClickListener(null);
        view7f09029f = null;
        view7f090505.setOnClickListener(null);
        view7f090505 = null;
        view7f090084.setOnClickListener(null);
        view7f090084 = null;
        view7f090635.setOnClickListener(null);
        view7f090635 = null;
        view7f090649.setOnClickListener(null);
        view7f090649 = null;
        view7f090247.setOnClickListener(null);
        view7f090247 = null;
        view7f090605.setOnClickListener(null);
        view7f090605 = null;
        view7f0900e4.setOnClickListener(null);
        view7f0900e4 = null;
        view7f0900e3.setOnClickListener(null);
        view7f0900e3 = null;
        view7f0902da.setOnClickListener(null);
        view7f0902da = null;
        // Clearing the kept reference as well means the binding object itself no longer holds on
        // to any view of the old layout.
        view7f09026c.setOnClickListener(null);
        view7f09026c = null;
    }
}
