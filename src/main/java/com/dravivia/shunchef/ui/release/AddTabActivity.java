/*
 * Screen for choosing or creating a works label (作品标签). It loads existing labels through
 * AddTabPresenter and shows each one as a selectable chip in a FlowLayout. A new label can also be
 * added from the text field. The chosen label is held in currentLabel, and the 保存 title button
 * returns it as the "tab" extra under result code 10086. The presenter callbacks onGetTabSuccess
 * and onAddLabelSuccess update tabs and rebuild every chip through refreshTab.
 */
package com.dravivia.shunchef.ui.release;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.my.bean.LabelBean;
import com.dravivia.shunchef.ui.release.contract.ReleaseCreationContract;
import com.dravivia.shunchef.ui.release.presenter.AddTabPresenter;
import com.dravivia.shunchef.view.FlowLayout;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品标签
 */
public class AddTabActivity extends AppBaseActivity<ReleaseCreationContract.AddTabPresenter> implements ReleaseCreationContract.AddTabView {
    private EditText editTab;
    private ImageView ivAdd;
    private FlowLayout flAllTab;
    /**
     * Labels in display order; refreshTab turns each entry into one chip.
     */
    List<LabelBean> tabs = new ArrayList<>();
    /**
     * Selected label, null until a chip is tapped or a label is added; saving is refused while it
     * is null.
     */
    private LabelBean currentLabel;

    public AddTabActivity() {
        super(R.layout.activity_add_tab);
    }

    @Override
    public void initView() {
        initTitleBar();
        // mPresenter is assigned before super.initView() runs and before the click handler or
        // getWorksLabel below use it.
        mPresenter = new AddTabPresenter(this);
        super.initView();
        editTab = findViewById(R.id.edit_tab);
        ivAdd = findViewById(R.id.iv_add);
        flAllTab = findViewById(R.id.fl_all_tab);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input only shows a toast; the trimmed text is what gets
                // sent.
                if (TextUtils.isEmpty(editTab.getText().toString().trim())) {
                    ToastUtils.showShort("请添加标签");
                    return;
                }
                mPresenter.addWorkLabel(editTab.getText().toString().trim());
            }
        });
        // Existing labels arrive asynchronously through onGetTabSuccess.
        mPresenter.getWorksLabel();
    }

    /**
     * 设置头部内容
     */
    private void initTitleBar() {
        initTitle("添加标签", getResources().getColor(R.color.white), getResources().getColor(R.color.color_111111));
        mTitle.setTv_left("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTabActivity.this.finish();
            }
        });

        mTitle.setTv_Right("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLabel == null) {
                    ToastUtil.toastShortShow(AddTabActivity.this, "请添加或选择标签");
                } else {
                    Intent intent = new Intent();
                    // Passing the bean itself means LabelBean goes through the Serializable or
                    // Parcelable form of putExtra.
                    intent.putExtra("tab", currentLabel);
                    setResult(10086, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onGetTabSuccess(List<LabelBean> list) {
        // Replaces the list instead of appending, so a repeated load does not duplicate chips.
        tabs.clear();
        tabs.addAll(list);
        refreshTab();
    }

    private void refreshTab() {
        // Every chip view is rebuilt from tabs each time, so the selection is restored from
        // currentLabel rather than kept on the old views.
        flAllTab.removeAllViews();

        for (LabelBean tab : tabs) {
            TextView textView = (TextView) View.inflate(this, R.layout.item_tab, null);
            textView.setText(tab.getLabel_name());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Single selection: every chip is cleared, then only the tapped one is marked.
                    for (int i = 0; i < flAllTab.getChildCount(); i++) {
                        flAllTab.getChildAt(i).setSelected(false);
                    }
                    v.setSelected(true);
                    // The chip's tag holds its LabelBean, set just after this listener is
                    // attached.
                    currentLabel = (LabelBean) v.getTag();
                }
            });
            textView.setTag(tab);
            // Matches by works_label_id, not by object, so a reloaded bean keeps its selection;
            // e.g. if currentLabel has id 5, the chip for id 5 is selected.
            if (currentLabel != null && currentLabel.getWorks_label_id() == tab.getWorks_label_id()){
                textView.setSelected(true);
            }else {
                textView.setSelected(false);
            }
            flAllTab.addView(textView);
        }
    }

    @Override
    public void onAddLabelSuccess(LabelBean labelBean) {
        ToastUtils.showShort("添加标签成功");
        // The new label becomes the selection and is appended last, so after the rebuild it
        // appears selected at the end.
        currentLabel = labelBean;
        tabs.add(labelBean);
        refreshTab();
    }
}
