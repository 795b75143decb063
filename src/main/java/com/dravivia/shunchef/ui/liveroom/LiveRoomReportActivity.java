/*
 * Shows a vertical list of report reasons loaded from the server and opens the submit screen for
 * the reason the user taps. initView binds the views, attaches a LinearLayoutManager and an
 * adapter built over the shared dataList, and only then requests the reasons. The request callback
 * appends into that same list and notifies the adapter. A tap passes the chosen reason as
 * "CONTENT" and forwards this activity's own "USERID" extra unchanged.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.adapter.LiveRoomReportAdapter;
import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomReport;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.util.TitleUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomReportActivity extends AppBaseActivity<LiveRoomReport.Presenter> implements LiveRoomReport.View {


    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    /**
     * Backs the adapter directly and is filled only by getReportType's result, so list positions
     * and adapter positions always match.
     */
    private List<String> dataList = new ArrayList<>();
    private LiveRoomReportAdapter adapter;
    public LiveRoomReportActivity(){
        super(R.layout.activity_live_room_report);
    }
    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        // Must run before rvReport is touched, since the field stays null until ButterKnife
        // assigns it.
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this,"直播举报");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvReport.setLayoutManager(manager);
        adapter = new LiveRoomReportAdapter(dataList);
        rvReport.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        // Issued after the adapter is attached, so the notify in onResult always has an adapter to
        // refresh.
        getReportType();
    }

    private void getReportType() {
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getReportType(), disposable -> {
        }, new BaseSubscriber<List<String>>() {
            @Override
            public void onDissmissDialog() {

            }

            @Override
            public void onResult(List<String> list) {
                // Appends rather than replaces, so calling getReportType again would add the
                // reasons a second time; notifyDataSetChanged then redraws every row.
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });

    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(getMe(),LiveRoomReportSubmitActivity.class);
            // The position indexes dataList directly, which is valid because the adapter was built
            // over this same list object.
            intent.putExtra("CONTENT",dataList.get(position));
            // getStringExtra returns null when the launching intent carried no "USERID", and that
            // null is passed on as is.
            intent.putExtra("USERID",getIntent().getStringExtra("USERID"));
            OpenHelper.startActivity(getMe(),intent);
        }
    };
}
