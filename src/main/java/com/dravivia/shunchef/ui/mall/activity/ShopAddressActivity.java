/*
 * Shows the signed-in user's shipping addresses, loaded through the presenter for the uid kept in
 * SPUtil. A row tap acts by the "sign" extra: 2 makes that address the default and returns
 * RESULT_OK, 3 hands the address back to the caller, and any other value opens
 * AddShopAddressActivity to edit it. Deletion asks for confirmation first, then goes through the
 * presenter. The presenter answers through getAddresList, getAddresDelete and getAddresDefault,
 * which rely on mPosition to know which row was acted on. Adding and editing both use request code
 * 1002, and a RESULT_OK for that code reloads the whole list.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.mall.contract.ShopAddressContract;
import com.dravivia.shunchef.ui.mall.presenter.ShopAddressPresenter;
import com.dravivia.shunchef.ui.my.adapter.AddresAdapter;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.HintDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.kongzue.dialog.v2.DialogSettings;
import com.obnorex.commonlibrary.base.BaseApplication;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Description：<商城收货地址><br>
 */

public class ShopAddressActivity extends AppBaseActivity<ShopAddressContract.Presenter> implements ShopAddressContract.View {


    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    /**
     * Empty list given to the adapter when it is built; later server data arrives through
     * replaceData instead.
     */
    List<AddresListBean> mList;
    AddresAdapter addresAdapter;

    /**
     * Adapter position of the last tapped or delete-requested row, set before each request. At -1
     * the delete and default callbacks leave the list alone.
     */
    int mPosition = -1;
    /**
     * Mode taken from the intent extra "sign"; it selects the item-click branch and whether
     * getAddresDefault closes the screen.
     */
    int sign;

    public ShopAddressActivity() {
        super(R.layout.activity_shop_address);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new ShopAddressPresenter(this);
        // The stored uid is sent as a string, so it has the same form here, on reload and after
        // returning with result 1002.
        mPresenter.getAddresList(String.valueOf(SPUtil.getInt("uid")));

        // This static library setting applies to dialogs shown afterwards from anywhere in the
        // app, not just this screen.
        DialogSettings.style = 2;

        // LoadSir wraps rvAddress so the empty view can replace the list; its reload button
        // repeats the same uid request.
        mLoadService = LoadSir.getDefault().register(rvAddress, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getAddresList(String.valueOf(SPUtil.getInt("uid")));
            }
        });
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // A missing extra gives 0, which falls through to the edit branch of the item click.
        sign = getIntent().getIntExtra("sign", 0);
    }

    @Override
    public void initTitleBar() {
        initTitle("收货地址", getResources().getColor(R.color.color_white), getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAddress.setLayoutManager(linearLayoutManager);

        addresAdapter = new AddresAdapter(R.layout.activity_shop_address_item, mList);
        rvAddress.setAdapter(addresAdapter);

        addresAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddresListBean item = (AddresListBean) adapter.getItem(position);
            mPosition = position;
            // Example: opened with sign 3, tapping row 2 returns that row's bean under "address"
            // and closes, with no server call.
            if (sign == 2) {
                // Sends the user id and address id; on success the presenter calls
                // getAddresDefault, which uses the mPosition stored above.
                WeakHashMap<String, Object> params = new WeakHashMap<>();
                params.put("u_id", SPUtil.getInt("uid"));
                params.put("id", item.getId());
                mPresenter.getAddresDefault(params);

            } else if (sign == 3) {
                Intent intent = new Intent();
                intent.putExtra("address", item);
                setResult(RESULT_OK, intent);
                finish();

            } else {
                // Edit mode sends each field separately plus sign 1, and expects RESULT_OK under
                // request code 1002 to trigger a reload.
                Intent intent = new Intent(getMe(), AddShopAddressActivity.class);
                intent.putExtra("province", item.getProvince());
                intent.putExtra("city", item.getCity());
                intent.putExtra("area", item.getArea());
                intent.putExtra("address", item.getAddress());
                intent.putExtra("tel", item.getTel());
                intent.putExtra("username", item.getUsername());
                intent.putExtra("id", item.getId());
                intent.putExtra("sign", 1);
                OpenHelper.startActivity(getMe(), intent, 1002);
            }
        });

        addresAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddresListBean addresBean = (AddresListBean) adapter.getItem(position);

            // Only the delete button is handled. mPosition is set even if the dialog is then
            // dismissed; the request goes out only from confirm().
            if (view.getId() == R.id.layout_btn_delete) {
                mPosition = position;
                HintDialog hintDialog = new HintDialog(getMe(), new HintDialog.CallBack() {
                    @Override
                    public void confirm() {
                        WeakHashMap<String, Object> params = new WeakHashMap<>();
                        params.put("u_id", SPUtil.getInt("uid"));
                        params.put("id", addresBean.getId());
                        mPresenter.getAddresDelete(params);
                    }
                });
                hintDialog.show();
                // The text is set after show(), on the dialog already on screen.
                hintDialog.setContent("确认要删除收货地址吗");
            }
        });
    }

    //收货地址列表
    @Override
    public void getAddresList(List<AddresListBean> list) {
        // A non-empty list replaces the adapter data. The first entry with def 1 is then
        // refreshed; e.g. defs [0,1,1] refresh index 1 only, because the loop breaks there.
        if (list.size() > 0) {
            mLoadService.showSuccess();
            addresAdapter.replaceData(list);

            for (int i = 0; i < list.size(); i++) {
                int def = list.get(i).getDef();
                if (def == 1) {
                    addresAdapter.refreshItem(i);
                    break;
                }
            }
        } else {
            // An empty list switches LoadSir to EmptyCallback and sets that layout's tv_empty
            // text.
            mLoadService.showCallback(EmptyCallback.class);
            TextView tv_empty = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            tv_empty.setText("您还未设置收货地址~");
        }
    }

    //删除收货地址
    @Override
    public void getAddresDelete() {
        if (mPosition != -1) {
            // Removes the row recorded at the delete tap.
            addresAdapter.remove(mPosition);
            addresAdapter.notifyDataSetChanged();

            // When the last address is gone, MainActivity (if the activity manager still holds it)
            // is asked to fetch the location again.
            if (addresAdapter.getData().size() == 0) {
                //如果收货地址为空的话 需要重新定位
                Activity activity = BaseApplication.getInstance().getActivityManager().getActivity(MainActivity.class);
                if (activity != null) {
                    ((MainActivity) activity).getLocation();
                }
            }
        }
    }

    //设为默认收货地址
    @Override
    public void getAddresDefault() {
        // Refreshes only the stored row, then in sign 2 mode closes with RESULT_OK and no data.
        if (mPosition != -1) {
            //单独刷新控件
            addresAdapter.refreshItem(mPosition);
        }
        if (sign == 2) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tv_add_address)
    public void onClick() {
        // Add mode passes sign 2 and shares request code 1002 with edit, so both return paths
        // reload the list.
        Intent intent = new Intent(getMe(), AddShopAddressActivity.class);
        intent.putExtra("sign", 2);
        OpenHelper.startActivity(getMe(), intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the shown list unchanged.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            mPresenter.getAddresList(String.valueOf(SPUtil.getInt("uid")));
        }
    }
}
