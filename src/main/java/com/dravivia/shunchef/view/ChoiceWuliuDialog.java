/*
 * Shows a bottom-sheet dialog with a shipment's carrier name and tracking number, lets the user
 * copy the number, and loads tracking entries from the server into a list. initView first fills
 * the header text from the constructor values. It then builds a request from the stored user id,
 * the number and the name, and the subscriber replaces the adapter's empty starting data with the
 * response. The phone-click listener goes to ExpressAdapter unchanged.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.adapter.ExpressAdapter;
import com.dravivia.shunchef.ui.my.bean.ExpressBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ChoiceWuliuDialog extends Dialog {

    /**
     * Kept in its own field and used for the layout manager and the request subscriber.
     */
    private Context context;
    private String name;
    private String num;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvNum;
    private ImageView ivCopy, ivClose;
    private RecyclerView recyclerView;
    private ExpressAdapter adapter;
    private StringUtil.OnPhoneClick onPhoneClick;

    public ChoiceWuliuDialog(Context context, String name, String num, StringUtil.OnPhoneClick onPhoneClick) {
        super(context, R.style.CommonDialogStyle);
        this.name = name;
        this.num = num;
        this.context = context;
        this.onPhoneClick = onPhoneClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_show_wuliu);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = ScreenUtils.getScreenWidth();
            // Height wraps the layout, so the sheet grows with the tracking list instead of using
            // a fixed size.
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.common_dialog_bottom);//添加动画
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(wl);
        }
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        ivCopy = findViewById(R.id.iv_copy);
        ivClose = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with an empty list so the RecyclerView can lay out before the request returns.
        adapter = new ExpressAdapter(new ArrayList<>(), onPhoneClick);
        recyclerView.setAdapter(adapter);
        // Null or empty values show fallback labels instead of a prefix followed by nothing.
        tvName.setText(TextUtils.isEmpty(name) ? "配送方式：暂无物流信息" : "配送方式：" + name);
        tvNum.setText(TextUtils.isEmpty(num) ? "物流单号：暂无" : "物流单号：" + num);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no number there is nothing to copy, so the icon is hidden and its click handler
        // below cannot be reached.
        if (TextUtils.isEmpty(num)) {
            ivCopy.setVisibility(View.GONE);
        } else {
            ivCopy.setVisibility(View.VISIBLE);
        }
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the number on the system clipboard as plain text, replacing what was there,
                // then shows a short toast.
                ClipData mClipData = ClipData.newPlainText("text", num);
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
            }
        });

        // The request sends the user id, tracking number and carrier name; an empty name or number
        // is sent as given, not replaced by the fallback labels.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("express_no", num);
        map.put("express_type", name);

        // Issued each time the dialog is created; on success replaceData swaps in the returned
        // entries, while the completion and error overrides here do nothing, so a failed request
        // leaves the list empty under the header.
        HttpManager.api.getExpressList(map)
                .compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<List<ExpressBean>>(context) {
                    @Override
                    protected void _onNext(List<ExpressBean> data) {
                        adapter.replaceData(data);
                    }

                    @Override
                    protected void _onCompleted() {

                    }

                    @Override
                    protected void _onError(Throwable e) {

                    }
                });
    }

}
