package com.lc.linetrip.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.db.BaseDB;
import com.lc.linetrip.db.JPushMsgDbEntity;
import com.lc.linetrip.fragment.ThreeFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush's custom messages (declared in the manifest for its MESSAGE_RECEIVED action): each is
 * kept in the push-message table for the logged-in user, then the Message tab is told to rebuild
 * its list from that table. The extras may carry the message's type, url and orderid.
 */
public class JPushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        JPushMsgDbEntity entity = new JPushMsgDbEntity();
        entity.msgid = bundle.getString(JPushInterface.EXTRA_MSG_ID);
        entity.title = bundle.getString(JPushInterface.EXTRA_TITLE);
        entity.msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        entity.uid = BaseApplication.BasePreferences.getUserId();
        entity.date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        try {
            JSONObject extras = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA, "{}"));
            entity.type = extras.optString("type");
            entity.url = extras.optString("url");
            entity.orderid = extras.optString("orderid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseDB.jPushMsgTable.insert(entity);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ThreeFragment.MESSAGE_REFRESH_ACTION));
    }
}
