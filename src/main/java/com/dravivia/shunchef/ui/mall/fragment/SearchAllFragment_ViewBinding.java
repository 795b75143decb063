/*
 * Connects SearchAllFragment's annotated fields and its onClick method to the views in its layout.
 * The constructor looks up each view by id, checks its type and stores it in the fragment. It also
 * gives eight clickable views a listener that forwards taps to the fragment's onClick. Those eight
 * views are kept here so that unbind can detach their listeners later. After unbind has cleared
 * everything, a second call fails.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchAllFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null in unbind, and that null marks the bindings as
     * cleared.
     */
    private SearchAllFragment target;

    /**
     * Clickable views are held separately from the fragment's fields so their listeners can still
     * be removed after those fields are set to null.
     */
    private View llUserOneView;
    private View llUserTwoView;
    private View llUserThreeView;
    private View tvAllUsersView;
    private View llWorkOneView;
    private View llWorkTwoView;
    private View llProductOneView;
    private View llProductTwoView;

    /**
     * Views are resolved from source in layout order; a missing id or a view of the wrong class
     * makes the lookup throw, naming the field in the message.
     */
    public SearchAllFragment_ViewBinding(final SearchAllFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds the view and casts it to the declared class, here
        // CircleImageView.
        target.ivAvatarOne = Utils.findRequiredViewAsType(source, R.id.iv_avatar_one, "field 'ivAvatarOne'", CircleImageView.class);
        target.tvNickNameOne = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_one, "field 'tvNickNameOne'", TextView.class);
        target.tvFocusOne = Utils.findRequiredViewAsType(source, R.id.tv_focus_one, "field 'tvFocusOne'", TextView.class);
        // A clickable view is looked up once, then cast, so the same object is both stored in the
        // field and given the listener.
        view = Utils.findRequiredView(source, R.id.ll_user_one, "field 'llUserOne' and method 'onClick'");
        target.llUserOne = Utils.castView(view, R.id.ll_user_one, "field 'llUserOne'", LinearLayout.class);

        llUserOneView = view;
        // DebouncingOnClickListener drops rapid repeat taps and then calls doClick, which passes
        // the tapped view to the fragment so its switch can match by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAvatarTwo = Utils.findRequiredViewAsType(source, R.id.iv_avatar_two, "field 'ivAvatarTwo'", CircleImageView.class);
        target.tvNickNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_two, "field 'tvNickNameTwo'", TextView.class);
        target.tvFocusTwo = Utils.findRequiredViewAsType(source, R.id.tv_focus_two, "field 'tvFocusTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_user_two, "field 'llUserTwo' and method 'onClick'");
        target.llUserTwo = Utils.castView(view, R.id.ll_user_two, "field 'llUserTwo'", LinearLayout.class);

        llUserTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivAvatarThree = Utils.findRequiredViewAsType(source, R.id.iv_avatar_three, "field 'ivAvatarThree'", CircleImageView.class);
        target.tvNickNameThree = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_three, "field 'tvNickNameThree'", TextView.class);
        target.tvFocusThree = Utils.findRequiredViewAsType(source, R.id.tv_focus_three, "field 'tvFocusThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_user_three, "field 'llUserThree' and method 'onClick'");
        target.llUserThree = Utils.castView(view, R.id.ll_user_three, "field 'llUserThree'", LinearLayout.class);

        llUserThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The all-users label gets a listener too, because its id is listed in the fragment's
        // @OnClick annotation.
        view = Utils.findRequiredView(source, R.id.tv_all_users, "field 'tvAllUsers' and method 'onClick'");
        target.tvAllUsers = Utils.castView(view, R.id.tv_all_users, "field 'tvAllUsers'", TextView.class);

        tvAllUsersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivWorkCoverPicOne = Utils.findRequiredViewAsType(source, R.id.iv_work_cover_pic_one, "field 'ivWorkCoverPicOne'", RoundedImageView.class);
        target.tvWorkTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_work_title_one, "field 'tvWorkTitleOne'", TextView.class);
        target.ivWorkAvatarOne = Utils.findRequiredViewAsType(source, R.id.iv_work_avatar_one, "field 'ivWorkAvatarOne'", RoundedImageView.class);
        target.tvWorkAuthorOne = Utils.findRequiredViewAsType(source, R.id.tv_work_author_one, "field 'tvWorkAuthorOne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_work_one, "field 'llWorkOne' and method 'onClick'");
        target.llWorkOne = Utils.castView(view, R.id.ll_work_one, "field 'llWorkOne'", LinearLayout.class);

        llWorkOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivWorkCoverPicTwo = Utils.findRequiredViewAsType(source, R.id.iv_work_cover_pic_two, "field 'ivWorkCoverPicTwo'", RoundedImageView.class);
        target.tvWorkTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_work_title_two, "field 'tvWorkTitleTwo'", TextView.class);
        target.ivWorkAvatarTwo = Utils.findRequiredViewAsType(source, R.id.iv_work_avatar_two, "field 'ivWorkAvatarTwo'", RoundedImageView.class);
        target.tvWorkAuthorTwo = Utils.findRequiredViewAsType(source, R.id.tv_work_author_two, "field 'tvWorkAuthorTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_work_two, "field 'llWorkTwo' and method 'onClick'");
        target.llWorkTwo = Utils.castView(view, R.id.ll_work_two, "field 'llWorkTwo'", LinearLayout.class);

        llWorkTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Product images are bound as plain ImageView, while the work images above must be
        // RoundedImageView.
        target.ivProductOne = Utils.findRequiredViewAsType(source, R.id.iv_product_one, "field 'ivProductOne'", ImageView.class);
        target.tvProductNameOne = Utils.findRequiredViewAsType(source, R.id.tv_product_name_one, "field 'tvProductNameOne'", TextView.class);
        target.tvPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tvPriceOne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_product_one, "field 'llProductOne' and method 'onClick'");
        target.llProductOne = Utils.castView(view, R.id.ll_product_one, "field 'llProductOne'", LinearLayout.class);

        llProductOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivProductTwo = Utils.findRequiredViewAsType(source, R.id.iv_product_two, "field 'ivProductTwo'", ImageView.class);
        target.tvProductNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_product_name_two, "field 'tvProductNameTwo'", TextView.class);
        target.tvPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_price_two, "field 'tvPriceTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_product_two, "field 'llProductTwo' and method 'onClick'");
        target.llProductTwo = Utils.castView(view, R.id.ll_product_two, "field 'llProductTwo'", LinearLayout.class);

        llProductTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Detaches the views from the fragment; it can be called once per binding object.
     */
    @Override
    public void unbind() {
        SearchAllFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated call fails right away, even if a later step
        // throws.
        this.target = null;

        // The fragment's fields are nulled so the fragment holds no views after unbind; using one
        // afterwards gives a NullPointerException.
        target.ivAvatarOne = null;
        target.tvNickNameOne = null;
        target.tvFocusOne = null;
        target.llUserOne = null;
        target.ivAvatarTwo = null;
        target.tvNickNameTwo = null;
        target.tvFocusTwo = null;
        target.llUserTwo = null;
        target.ivAvatarThree = null;
        target.tvNickNameThree = null;
        target.tvFocusThree = null;
        target.llUserThree = null;
        target.tvAllUsers = null;
        target.ivWorkCoverPicOne = null;
        target.tvWorkTitleOne = null;
        target.ivWorkAvatarOne = null;
        target.tvWorkAuthorOne = null;
        target.llWorkOne = null;
        target.ivWorkCoverPicTwo = null;
        target.tvWorkTitleTwo = null;
        target.ivWorkAvatarTwo = null;
        target.tvWorkAuthorTwo = null;
        target.llWorkTwo = null;
        target.ivProductOne = null;
        target.tvProductNameOne = null;
        target.tvPriceOne = null;
        target.llProductOne = null;
        target.ivProductTwo = null;
        target.tvProductNameTwo = null;
        target.tvPriceTwo = null;
        target.llProductTwo = null;

        // Each stored clickable view loses its listener, which held a reference to the fragment,
        // and then the stored reference is dropped.
        llUserOneView.setOnClickListener(null);
        llUserOneView = null;
        llUserTwoView.setOnClickListener(null);
        llUserTwoView = null;
        llUserThreeView.setOnClickListener(null);
        llUserThreeView = null;
        tvAllUsersView.setOnClickListener(null);
        tvAllUsersView = null;
        llWorkOneView.setOnClickListener(null);
        llWorkOneView = null;
        llWorkTwoView.setOnClickListener(null);
        llWorkTwoView = null;
        llProductOneView.setOnClickListener(null);
        llProductOneView = null;
        llProductTwoView.setOnClickListener(null);
        llProductTwoView = null;
    }
}
