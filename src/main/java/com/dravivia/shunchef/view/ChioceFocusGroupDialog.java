/*
 * Bottom sheet for choosing a follow group. onCreate styles the window, wires the add and cancel
 * rows, and requests the groups for the uid stored in SPUtil. A non-null result goes to
 * showGroups, which builds one tappable row per group inside llGroups. The add action and every
 * group row dismiss the dialog before reporting to CallBack.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;
import com.dravivia.shunchef.util.SPUtil;

import java.util.List;

/**
 * 关注时选择分组：列出当前用户的关注分组（user/getUserGroup），点选一个回调其 id；也可新建分组。
 */
public class ChioceFocusGroupDialog extends Dialog {
    /**
     * Must be non-null: the add action and every group row call it without a check.
     */
    private final CallBack callBack;
    /**
     * Container for the group rows; showGroups is the only code that fills it, after the request
     * succeeds.
     */
    private LinearLayout llGroups;

    public ChioceFocusGroupDialog(Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_focus_group);
        Window window = getWindow();
        // getWindow can return null, in which case styling is skipped.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Full screen width, pinned to the bottom, with the bottom-sheet animation.
            lp.width = ScreenUtils.getScreenWidth();
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(lp);
        }
        llGroups = findViewById(R.id.ll_groups);
        findViewById(R.id.tv_add_group).setOnClickListener(v -> {
            dismiss();
            callBack.addGroup();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // If the request fails or returns null, no rows are added and only the add and cancel
        // actions remain.
        HttpManager.api.getFocusGroupList(SPUtil.getInt("uid"))
                .compose(RxHelper.<List<FocusGroupBean>>handleResult())
                .subscribe(new DefaultSubscriber<List<FocusGroupBean>>(getContext()) {
                    @Override
                    protected void _onNext(List<FocusGroupBean> list) {
                        if (list != null) showGroups(list);
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(Throwable e) {
                    }
                });
    }

    private void showGroups(List<FocusGroupBean> list) {
        // Clears earlier rows, so a repeated call replaces the list instead of appending to it.
        llGroups.removeAllViews();
        for (final FocusGroupBean bean : list) {
            TextView tv = new TextView(getContext());
            tv.setText(bean.getName());
            tv.setTextSize(15);
            tv.setTextColor(0xFF333333);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
            tv.setOnClickListener(v -> {
                dismiss();
                // The id is passed as text; for example, id 12 becomes "12".
                callBack.confirm(String.valueOf(bean.getId()));
            });
            llGroups.addView(tv);
        }
    }

    public interface CallBack {
        void confirm(String groupId);

        void addGroup();
    }
}
