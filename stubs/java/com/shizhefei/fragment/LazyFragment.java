// Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei), written from the app's calls: a
// fragment that shows getPreviewLayout until a pager first makes it visible, then builds its real
// content in onCreateViewLazy; the *Lazy hooks follow visibility and the fragment's lifecycle.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Content goes into a FrameLayout root that onDestroyView discards. A visible hint set before
 * onCreateView is only read there. onResumeLazy and onPauseLazy fire only after the lazy creation
 * has run.
 */
public class LazyFragment extends Fragment {
    private FrameLayout root;
    private Bundle savedState;
    private boolean created, started;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(inflater.getContext());
        savedState = savedInstanceState;
        if (getUserVisibleHint()) {
            create();
        } else {
            View preview = getPreviewLayout(inflater, root);
            if (preview != null) root.addView(preview);
        }
        return root;
    }

    private void create() {
        root.removeAllViews();
        created = true;
        onCreateViewLazy(savedState);
        visible(getUserVisibleHint());
    }

    private void visible(boolean visible) {
        if (visible && !started) {
            started = true;
            onFragmentStartLazy();
        } else if (!visible && started) {
            started = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (root == null) return;
        if (isVisibleToUser && !created) create();
        else if (created) visible(isVisibleToUser);
    }

    protected void setContentView(int layoutResId) {
        LayoutInflater.from(root.getContext()).inflate(layoutResId, root, true);
    }

    public View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (created) onResumeLazy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (created) onPauseLazy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (created) {
            visible(false);
            onDestroyViewLazy();
        }
        created = false;
        root = null;
    }

    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
