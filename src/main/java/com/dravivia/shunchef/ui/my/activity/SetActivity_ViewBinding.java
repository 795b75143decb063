/*
 * Connects SetActivity to its layout. It looks up the three TextView fields and fourteen clickable
 * views, and gives each clickable a DebouncingOnClickListener that forwards to
 * target.onViewClicked. Each clickable is kept in its own field so unbind can take the listener
 * off again. unbind reverses the binding once, and a second call throws.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here is how unbind detects a repeated
     * call.
     */
    private SetActivity target;

    /**
     * Each of these fields holds one clickable view only so that unbind can clear its listener and
     * drop the reference.
     */
    private View view7f0907e7;
    private View view7f0906ea;
    private View view7f0907b5;
    private View view7f0907bc;
    private View view7f0907bb;
    private View view7f090710;
    private View view7f0906cc;
    private View view7f0903dd;
    private View view7f09072f;
    private View view7f090756;
    private View view7f0907ef;
    private View view7f09078f;
    private View view7f090704;
    private View view7f0906ed;

    public SetActivity_ViewBinding(SetActivity target) {
        // Views are searched in the window's decor view, so the layout must already be in that
        // tree when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is absent, so a layout without any of these ids
        // fails at bind time instead of leaving a null field.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // tv_un_bind_shop and tv_bind_shop are both fields and click targets. One lookup feeds the
        // typed field on the target, the stored view field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_un_bind_shop, "field 'tvUnBindSHop' and method 'onViewClicked'");
        target.tvUnBindSHop = Utils.castView(view, R.id.tv_un_bind_shop, "field 'tvUnBindSHop'", TextView.class);
        view7f0907e7 = view;
        // Every listener passes the clicked view itself, so onViewClicked tells the rows apart by
        // view id; the debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind_shop, "field 'tvBindSHop' and method 'onViewClicked'");
        target.tvBindSHop = Utils.castView(view, R.id.tv_bind_shop, "field 'tvBindSHop'", TextView.class);
        view7f0906ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the views are click targets only, with no matching field on SetActivity.
        view = Utils.findRequiredView(source, R.id.tv_security, "method 'onViewClicked'");
        view7f0907b5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_user, "method 'onViewClicked'");
        view7f0907bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set_shop_address, "method 'onViewClicked'");
        view7f0907bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_common_problem, "method 'onViewClicked'");
        view7f090710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
        view7f0906cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_check_version, "method 'onViewClicked'");
        view7f0903dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClicked'");
        view7f09072f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        view7f090756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_rule, "method 'onViewClicked'");
        view7f0907ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_rule, "method 'onViewClicked'");
        view7f09078f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'onViewClicked'");
        view7f090704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_black, "method 'onViewClicked'");
        view7f0906ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // A second unbind fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, SetActivity's view fields are null, so any later use of them fails instead
        // of reaching a released layout.
        target.tvVersion = null;
        target.tvUnBindSHop = null;
        target.tvBindSHop = null;

        // Each listener is detached before its view is dropped, which removes the listener's path
        // back to target.
        view7f0907e7.setOnClickListener(null);
        view7f0907e7 = null;
        view7f0906ea.setOnClickListener(null);
        view7f0906ea = null;
        view7f0907b5.setOnClickListener(null);
        view7f0907b5 = null;
        view7f0907bc.setOnClickListener(null);
        view7f0907bc = null;
        view7f0907bb.setOnClickListener(null);
        view7f0907bb = null;
        view7f090710.setOnClickListener(null);
        view7f090710 = null;
        view7f0906cc.setOnClickListener(null);
        view7f0906cc = null;
        view7f0903dd.setOnClickListener(null);
        view7f0903dd = null;
        view7f09072f.setOnClickListener(null);
        view7f09072f = null;
        view7f090756.setOnClickListener(null);
        view7f090756 = null;
        view7f0907ef.setOnClickListener(null);
        view7f0907ef = null;
        view7f09078f.setOnClickListener(null);
        view7f09078f = null;
        view7f090704.setOnClickListener(null);
        view7f090704 = null;
        view7f0906ed.setOnClickListener(null);
        view7f0906ed = null;
    }
}
