/*
 * Base screen for subclasses that provides tiaozhuanAction, which maps a position number to a
 * destination. Some positions clear the activity stack and open a main tab, some start a screen
 * through startVerifyActivity, and some call MainActivity's listener. Positions 7 and 8 first send
 * checkInfoAsyPost with what set to 1 or 2; the callback gets that number back to choose the page,
 * or passes it to WanshanInfoActivity when the response is "201".
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.conn.CheckInfoAsyPost;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class TiaoZhuanActivity extends BaseActivity{


    /**
     * The what argument is the number given to execute: 1 from position 7 and 2 from position 8.
     */
    private CheckInfoAsyPost checkInfoAsyPost=new CheckInfoAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            if(TextUtils.equals(s, "201"))
            {
                Intent intent=new Intent(context, WanshanInfoActivity.class);
                intent.putExtra("type", what);
                startActivity(intent);
            }else
            {
                switch (what)
                {
                    case 1:
                        startVerifyActivity(DdlWebviewActivity.class);
                        break;

                    case 2:
                        // The user id query is run through Utils.getWebsignUrl before it is
                        // appended to the page address.
                        startWebviewActivity("大转盘", "http://shop.example/userdial/dial/indexNew?"+
                                Utils.getWebsignUrl("type=app&user_id="+getUserId_2()));
                        break;
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    protected void tiaozhuanAction(int position)
    {

        Log.i(TAG, "tiaozhuanAction", position);
        switch (position) {
            case 1:
                BaseApplication.INSTANCE.finishAllActivity();
                Intent intent=new Intent(context, MainNavigationActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;

            case 2:
                BaseApplication.INSTANCE.finishAllActivity();
                Intent intent2=new Intent(context, MainNavigationActivity.class);
                intent2.putExtra("index", 2);
                startActivity(intent2);
                break;

            case 3:
                BaseApplication.INSTANCE.finishAllActivity();
                // Position 3 opens MainActivity rather than MainNavigationActivity and also calls
                // goMy when the static listener is set.
                Intent intent3 = new Intent(context, MainActivity.class);
                intent3.putExtra("index", 3);
                startActivity(intent3);
                if (MainActivity.GoListener != null) {
                    MainActivity.GoListener.goMy();
                }
                break;

            case 4:
                startVerifyActivity(PayDaodianActivity.class);
                break;


            case 5:
                startVerifyActivity(ShoppingCart2Activity.class);
                break;

            case 10:
                startVerifyActivity(HotelActivity.class);
                break;

            // Position 6 does nothing.
            case 6:
                break;

            case 9:
                startVerifyActivity(DdlFbActivity.class);
                break;

            case 11:
                if (MainActivity.GoListener != null) {
                    MainActivity.GoListener.goShop();
                }
                break;

            case 7:
                checkInfoAsyPost.user_id=getUserId_2();
                checkInfoAsyPost.execute(context, 1);
                break;

            case 8:
                checkInfoAsyPost.user_id=getUserId_2();
                checkInfoAsyPost.execute(context, 2);
                break;

            default:
                // Any unmapped position finishes this screen and also starts MainActivity when
                // none is open.
                if (BaseApplication.INSTANCE.hasActivity(MainActivity.class)) {
                    finish();
                } else {
                    finish();
                    startVerifyActivity(MainActivity.class);
                }
                break;
        }

    }

}
