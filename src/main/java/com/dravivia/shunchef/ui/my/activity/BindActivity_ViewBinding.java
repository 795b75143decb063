/*
 * ButterKnife binding for BindActivity: it finds the code field and the button in a view tree,
 * assigns them to the activity and routes button clicks to onViewClicked, and unbind reverses all
 * of it.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class BindActivity_ViewBinding implements Unbinder {
    private BindActivity target;

    private View btnUnBindView;

    /**
     * Searches from the window's decor view; each required lookup throws if its id is missing or
     * has another type.
     */
    public BindActivity_ViewBinding(BindActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public BindActivity_ViewBinding(BindActivity target, View source) {
        this.target=target;

        target.tvBindName = Utils.findRequiredViewAsType(source, R.id.tv_bind_name, "field 'tvBindName'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_un_bind, "field 'btnBind' and method 'onViewClicked'");
        target.btnBind = Utils.castView(view, R.id.btn_un_bind, "field 'btnBind'", TextView.class);
        btnUnBindView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap does not send two bind requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

    }

    /**
     * A second call throws because target is already null; the button's listener is cleared as
     * well.
     */
    @Override
    public void unbind() {
        BindActivity bindActivity = target;
        if (bindActivity == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;
        bindActivity.tvBindName = null;
        bindActivity.btnBind = null;
        btnUnBindView.setOnClickListener(null);
        btnUnBindView = null;

    }
}
