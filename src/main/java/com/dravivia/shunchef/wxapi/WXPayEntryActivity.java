package com.dravivia.shunchef.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravivia.shunchef.config.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the pay result here. It is handed on as a MessageEventPay to the screen that
 * Constants.isWxWhich names: the checkout (999) opens its result page on 1 and closes on 999.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new MessageEventPay(Constants.isWxWhich == 999 ? 1 : Constants.isWxWhich));
        } else if (Constants.isWxWhich == 999) {
            EventBus.getDefault().post(new MessageEventPay(999));
        }
        finish();
    }
}
