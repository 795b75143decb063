/*
 * Shows audience avatars as a row of overlapping circles. addData and removeData update a
 * newest-first list keyed by userID, and refresh rebuilds the child views from its first few
 * entries. Each avatar keeps its own member for the click callback.
 */
package com.dravivia.shunchef.ui.liveroom.util.avatarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.AudienceInfo;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Overlapping round avatars of the latest audience members (at most three, newest first).
 * A tap on an avatar goes to the listener with that member.
 */
public class OverLapViewGroup extends LinearLayout {
    private static final int MAX_SHOWN = 3;
    /**
     * Holds every member passed in, newest first, though only MAX_SHOWN of them are drawn.
     */
    private final List<AudienceInfo> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(AudienceInfo audienceInfo);
    }

    public OverLapViewGroup(Context context) {
        this(context, null);
    }

    public OverLapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void addData(AudienceInfo info) {
        if (info == null) return;
        // Removing the same userID first moves a returning member to the front instead of adding a
        // duplicate.
        remove(info.userID);
        data.add(0, info);
        refresh();
    }

    public void removeData(AudienceInfo info) {
        if (info == null) return;
        remove(info.userID);
        refresh();
    }

    private void remove(String userID) {
        // Walks backwards so that removing an entry does not skip the one after it. Entries whose
        // userID is null never match, so they are never removed.
        for (int i = data.size() - 1; i >= 0; i--) {
            String id = data.get(i).userID;
            if (id != null && id.equals(userID)) data.remove(i);
        }
    }

    private void refresh() {
        // The children are rebuilt from scratch on every change.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Avatars are 30dp square, converted to pixels.
        int size = (int) (30 * density);
        for (int i = 0; i < Math.min(MAX_SHOWN, data.size()); i++) {
            final AudienceInfo info = data.get(i);
            CircleImageView iv = new CircleImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // A -10dp margin pulls each avatar after the first 10dp over the one to its left.
            // Later children draw on top, so each older member covers part of the newer one beside
            // it.
            if (i > 0) lp.leftMargin = -(int) (10 * density);
            ImageLoadUtil.ImageLoad(getContext(), info.userAvatar, iv);
            iv.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(info);
            });
            addView(iv, lp);
        }
    }
}
