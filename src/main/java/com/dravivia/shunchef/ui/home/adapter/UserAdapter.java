/*
 * Lists users from a search result with BaseQuickAdapter, showing each user's avatar and name.
 * Tapping a row opens UserInfoActivity for that user.
 */
package com.dravivia.shunchef.ui.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<SearchUserListBean, BaseViewHolder> {

    public UserAdapter(int layoutResId, @Nullable List<SearchUserListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchUserListBean item) {
        // The avatar is loaded by URL into the view with id head, using the adapter's own
        // mContext.
        ImageLoadUtil.ImageLoad(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.head));
        helper.setText(R.id.tv_name, item.getUsername());
        // A fresh listener is set on every bind, so a recycled row always opens the user it is
        // currently showing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                // The id is passed under the key "user_id", which UserInfoActivity must read under
                // the same name.
                intent.putExtra("user_id", item.getId());
                OpenHelper.startActivity(mContext, intent);
            }
        });
    }
}
