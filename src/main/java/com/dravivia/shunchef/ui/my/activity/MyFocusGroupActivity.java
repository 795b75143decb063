/*
 * Shows the signed-in user's focus groups in a list. The list is fetched through
 * FocusGroupPresenter using the uid stored in SPUtil, and getGocusGroupListSuccess fills it.
 * Tapping a row stores its position in curPos, then opens MyFocusActivity with the user id, group
 * id and group name, or sends a logged-out user to login. An RxBus subscription waits for event id
 * 1000003 carrying a FindState. For type 2 with a false state, it lowers the count of the row at
 * curPos, so that update depends on curPos having been set by the latest tap.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.find.bean.FindState;
import com.dravivia.shunchef.ui.my.adapter.FocusGroupAdapter;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;
import com.dravivia.shunchef.ui.my.contract.FocusGroupContract;
import com.dravivia.shunchef.ui.my.presenter.FocusGroupPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyFocusGroupActivity extends AppBaseActivity<FocusGroupContract.Presenter> implements FocusGroupContract.View {

    /**
     * Built over dataList itself, so the adapter only shows changes to that list after a notify
     * call.
     */
    FocusGroupAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter holds this exact reference, so the list is only ever changed in place, never
     * reassigned.
     */
    List<FocusGroupBean> dataList = new ArrayList<>();

    /**
     * Row index of the most recent tap, read later by the bus handler; it starts at 0, so an event
     * before any tap adjusts the first row.
     */
    private int curPos = 0;

    public MyFocusGroupActivity() {
        super(R.layout.activity_my_focus_group);
    }

    @Override
    public void initTitleBar() {
        initTitle("关注分组", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Binding must run before recyclerView is touched, since the field stays null until then.
        ButterKnife.bind(this);
        // The presenter is created here because the fetch below calls it right away.
        mPresenter = new FocusGroupPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FocusGroupAdapter(R.layout.item_focus_group, dataList);
        recyclerView.setAdapter(adapter);
        // Only starts the request; rows appear when the presenter calls getGocusGroupListSuccess.
        mPresenter.getGocusGroupList(SPUtil.getInt("uid"));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (LoginHelper.isLogin()) {
                    // Recorded before launching so the bus event that comes back can find which
                    // row to update.
                    curPos = position;
                    Intent intent = new Intent(_getContext(), MyFocusActivity.class);
                    intent.putExtra("user_id", SPUtil.getInt("uid"));
                    intent.putExtra("g_id", dataList.get(position).getId());
                    intent.putExtra("name", dataList.get(position).getName());
                    OpenHelper.startActivity(_getContext(), intent);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(_getContext());
                }
            }
        });

        // The subscription is kept in rxBusSubscription from the base class, and events pass
        // through SchedulerTransformer before reaching call.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        if (rxBusEvent.getId() == 1000003) {
                            FindState state = (FindState) rxBusEvent.getObject();
                            if (state.getType() == 2) {
                                // Only a false state lowers the count, so a row showing 5 shows 4
                                // and only that row is redrawn.
                                if (!state.isState()) {
                                    //当前取消关注变化
                                    dataList.get(curPos).setCount(dataList.get(curPos).getCount() - 1);
                                    adapter.notifyItemChanged(curPos);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void getGocusGroupListSuccess(List<FocusGroupBean> list) {
        // Clearing and then adding keeps the same list instance the adapter reads from, and
        // replaces rather than appends.
        dataList.clear();
        dataList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
