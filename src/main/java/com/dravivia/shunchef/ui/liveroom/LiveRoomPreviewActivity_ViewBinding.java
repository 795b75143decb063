/*
 * Connects LiveRoomPreviewActivity's view fields and clicks to its layout and later undoes that,
 * in the same way as the live-room binding. The constructor assigns typed views to the activity's
 * fields. For the eight clickable ids it also keeps the view and attaches a debouncing listener
 * that forwards to onViewClicked. unbind nulls the fields, removes the listeners and drops the
 * kept views, and may run only once.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveRoomPreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here makes a second unbind throw.
     */
    private LiveRoomPreviewActivity target;

    /**
     * Eight kept views, one per click target, held only so unbind can detach their listeners; this
     * one belongs to the title field.
     */
    private View view7f09069a;
    private View view7f090179;
    private View view7f090541;
    private View view7f090501;
    private View view7f090070;
    private View view7f0900d5;
    private View view7f090502;
    private View view7f09004e;

    /**
     * Binds against the window's decor view, so the content view must already be set for the
     * required lookups to succeed.
     */
    public LiveRoomPreviewActivity_ViewBinding(LiveRoomPreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiveRoomPreviewActivity_ViewBinding(final LiveRoomPreviewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the quoted field when the id
        // is missing or the view is of another class.
        target.anchorVideoView = Utils.findRequiredViewAsType(source, R.id.anchor_video_view, "field 'anchorVideoView'", TXCloudVideoView.class);
        target.layoutAction = Utils.findRequiredViewAsType(source, R.id.layout_action, "field 'layoutAction'", LinearLayout.class);
        target.layout_up = Utils.findRequiredViewAsType(source, R.id.layout_up, "field 'layout_up'", LinearLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mTvLocation'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        // title is an EditText that is also a click target, so a tap on the text box reaches
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", EditText.class);
        view7f09069a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // check_protrcol is bound as a field only; no listener is set on it here, so its changes
        // do not reach onViewClicked.
        target.check_protrcol = Utils.findRequiredViewAsType(source, R.id.check_protrcol, "field 'check_protrcol'", CheckBox.class);
        // The remaining seven ids, close through action, are click targets only, with no activity
        // field, so the kept view is the only handle unbind has on them.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view7f090179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh, "method 'onViewClicked'");
        view7f090541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.protral, "method 'onViewClicked'");
        view7f090501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_frame, "method 'onViewClicked'");
        view7f090070 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_beauty, "method 'onViewClicked'");
        view7f0900d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.publish, "method 'onViewClicked'");
        view7f090502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action, "method 'onViewClicked'");
        view7f09004e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears target before anything else, so calling this twice throws instead of touching the
     * activity again.
     */
    @Override
    public void unbind() {
        LiveRoomPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets the seven fields set in the constructor, leaving the activity with no views from
        // this layout.
        target.anchorVideoView = null;
        target.layoutAction = null;
        target.layout_up = null;
        target.mTvLocation = null;
        target.ivAvatar = null;
        target.title = null;
        target.check_protrcol = null;

        // Each listener captures the activity, so it is removed before the kept view is dropped
        // and a late tap can no longer reach onViewClicked.
        view7f09069a.setOnClickListener(null);
        view7f09069a = null;
        view7f090179.setOnClickListener(null);
        view7f090179 = null;
        view7f090541.setOnClickListener(null);
        view7f090541 = null;
        view7f090501.setOnClickListener(null);
        view7f090501 = null;
        view7f090070.setOnClickListener(null);
        view7f090070 = null;
        view7f0900d5.setOnClickListener(null);
        view7f0900d5 = null;
        view7f090502.setOnClickListener(null);
        view7f090502 = null;
        view7f09004e.setOnClickListener(null);
        view7f09004e = null;
    }
}
