/*
 * Connects ShopAddressActivity's rvAddress field and its add-address click handler to views found
 * under a root view, and undoes both in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. A required view that is missing makes construction fail.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ShopAddressActivity_ViewBinding implements Unbinder {
    private ShopAddressActivity target;

    private View tvAddAddressView;

    public ShopAddressActivity_ViewBinding(ShopAddressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShopAddressActivity_ViewBinding(final ShopAddressActivity target, View source) {
        this.target = target;

        View view;
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'onClick'");
        tvAddAddressView = view;
        // A debouncing listener, so rapid repeated taps on the add button do not each open the add
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShopAddressActivity target = this.target;
        // unbind works only once: it clears target first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAddress = null;

        // Detaching the listener drops the reference from the view back to the activity.
        tvAddAddressView.setOnClickListener(null);
        tvAddAddressView = null;
    }
}
