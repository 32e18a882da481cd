package com.lc.linetrip.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lc.linetrip.event.Event;
import com.lc.linetrip.event.EventBusUtil;
import com.lc.linetrip.event.EventbusCaseCode;
import com.lc.linetrip.util.HttpUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat hands its answers to this screen. An accepted sign-in (WithdrawalNewActivity's binding)
 * has its code exchanged for the user's openid, which is posted as LOGIN_SUCCESS with a
 * WXLoginBean. The screen shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * A cancelled or denied sign-in, or a failed exchange, posts nothing, so the withdrawal is
     * not retried.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID
                    + "&secret=" + APP_SECRET + "&code=" + ((SendAuth.Resp) resp).code
                    + "&grant_type=authorization_code";
            new Thread() {
                @Override
                public void run() {
                    String json = HttpUtils.requestGet(url);
                    if (json == null) {
                        return;
                    }
                    try {
                        WXLoginBean bean = new Gson().fromJson(json, WXLoginBean.class);
                        if (bean != null && !TextUtils.isEmpty(bean.getOpenId())) {
                            EventBusUtil.post(new Event(EventbusCaseCode.EventCode.LOGIN_SUCCESS, bean));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
}
