/*
 * ButterKnife binding for UnBindActivity. The constructor looks up the name text view and the
 * unbind button in the given view tree and stores them in the activity's fields. It also routes
 * button clicks to onViewClicked through a debouncing listener. unbind reverses this, clearing the
 * fields and the listener, and may be called once only.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.dravivia.shunchef.R;

public class UnBindActivity_ViewBinding implements Unbinder {
    private UnBindActivity target;

    private View btnUnBindView;

    public UnBindActivity_ViewBinding(UnBindActivity target) {
        // Without an explicit root the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UnBindActivity_ViewBinding(UnBindActivity target, View source) {
        this.target = target;

        target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_un_bind, "field 'btnUnBind' and method 'onViewClicked'");
        target.btnUnBind = Utils.castView(view, R.id.btn_un_bind, "field 'btnUnBind'", SuperButton.class);
        btnUnBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UnBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBindName = null;
        target.btnUnBind = null;

        btnUnBindView.setOnClickListener(null);
        btnUnBindView = null;
    }
}
