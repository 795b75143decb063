/*
 * Lists three share ranges, marks the one passed in as the "id" extra, and returns the tapped
 * range to the caller. The result carries id, name and hint under the custom result code 10088 and
 * then closes the screen. Leaving by the back icon sets no result.
 */
package com.dravivia.shunchef.ui.release;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.release.adapter.ChoiceWhoAdapter;
import com.dravivia.shunchef.ui.release.bean.WhoBean;
import com.dravivia.shunchef.util.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectWhoActivity extends AppBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ChoiceWhoAdapter    adapter;

    /**
     * Fixed entries in order 1, 2, 3; a clicked position indexes this list, so its order must
     * match what the adapter shows.
     */
    List<WhoBean> dataList = new ArrayList<>();
    public SelectWhoActivity() {
        super(R.layout.activity_select_who);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        TitleUtils.initTitle(this, "选择分享范围");
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter  = new ChoiceWhoAdapter();

        // The ids 1 public, 2 friends, 3 private are what the caller sends as open_range.
        WhoBean whoBean = new WhoBean();
        whoBean.setId(1);
        whoBean.setName("公开");
        whoBean.setHint("所有人可见");
        dataList.add(whoBean);

        WhoBean whoBean2 = new WhoBean();
        whoBean2.setId(2);
        whoBean2.setName("好友可见");
        whoBean2.setHint("互相关注好友可见");
        dataList.add(whoBean2);

        WhoBean whoBean3 = new WhoBean();
        whoBean3.setId(3);
        whoBean3.setName("私密");
        whoBean3.setHint("仅自己可见");
        dataList.add(whoBean3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.replaceData(dataList);

        // Highlights the caller's current range, defaulting to 1 when no id is passed.
        adapter.setSelectId(getIntent().getIntExtra("id",1));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The position is read from dataList, which holds the same entries in the same
                // order as the adapter.
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("name", dataList.get(position).getName());
                intent.putExtra("hint", dataList.get(position).getHint());
                // 10088 instead of RESULT_OK is the code the caller checks, so both sides must
                // change together.
                setResult(10088, intent);
                finish();

            }
        });
    }
}
