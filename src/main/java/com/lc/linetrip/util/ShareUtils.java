/*
 * Builds a popup that offers two WeChat share targets, and sends web-page share requests through
 * the WeChat SDK. Each getSharePop variant inflates the pw_share layout and fills its grid with
 * two entries whose positions 0 and 1 become the SDK scene values 0 and 1. Tapping an entry calls
 * the matching shareWeixin overload and then dismisses the popup. The shareWeixin overloads clamp
 * the type and pass everything to initShareWeixin or initShareWeixin2, which wrap the URL in a
 * WXWebpageObject message and send it. The fixed-link helpers at the end build a URL from an id
 * and reuse the same path. The popups are returned unshown, so the caller positions and shows
 * them; each send creates its own IWXAPI instance.
 */
package com.lc.linetrip.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvShareAdapter;
import com.lc.linetrip.model.BannerMod;
import com.module.weixin.util.Util;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    private static final String IMG_URL = "https://cdn.example/image/view/app_icons/00000000000000000000000000000000/120";

    private static final String SHARE_URL = "http://app.example/index.php/interfaces/index/share_web";

    /**
     * Default title and description used by the three-argument shareWeixin, by shareVoteWeixin and
     * by both shareHd helpers.
     */
    private static final String SHARE_TITLE = "自在行";

    private static final String SHARE_TEXT = "“自在行”APP是示例旅行社自主开发,实现旅游互联网现代化的APP软件。";

    /**
     * Title and text used by shareDdlWeixin; they are public, so other classes can reuse them.
     */
    public static final String SHARE_TEXT_DDL = "邀你免费收金米，手指轻轻一点，财富近在眼前";
    public static final String SHARE_TITLE_DDL = "点点乐";


    /**
     * 分享平台弹窗
     */
    public static PopupWindow getSharePop(Activity context, final String weburl) {
        // Inflated with a null parent, and the view is passed to the scaling helper before the
        // popup wraps it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pw_share, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        final PopupWindow pw = new PopupWindow(inflate);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup with a non-null transparent background can be
        // dismissed by the back key or by a tap outside it; the background drawable is what lets
        // outside touches dismiss it on older platform releases.
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Sets the host window's alpha back to 1 whenever the popup closes, whether by cancel,
        // item tap or outside tap, so any dimming the caller applied when showing it does not
        // persist.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        // The order of this list fixes the grid positions: index 0 is the 微信好友 entry and index 1
        // is the 微信朋友圈 entry, and the click switch below depends on that order.
        List<BannerMod> list = new ArrayList<>(2);
        BannerMod lineMode = new BannerMod();
        lineMode.title = "微信好友";
        lineMode.resid = R.mipmap.wetchat;
        BannerMod lineMode2 = new BannerMod();
        lineMode2.title = "微信朋友圈";
        lineMode2.resid = R.mipmap.circle;
        list.add(lineMode);
        list.add(lineMode2);


        GridView gv_home = (GridView) inflate.findViewById(R.id.gv_home);
        GvShareAdapter gvHomeAdapter = new GvShareAdapter(context, list);
        gv_home.setAdapter(gvHomeAdapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed on as the share type; any other position sends nothing
                // but still dismisses the popup.
                switch (position) {
                    case 0:
                        shareWeixin(context, 0, weburl);

                        break;

                    case 1:
                        shareWeixin(context, 1, weburl);

                        break;
                    default:
                        break;
                }
                // Dismissing fires the listener set above, which restores the window alpha.
                pw.dismiss();
            }
        });
        // Cancel only dismisses the popup; nothing is shared.
        View tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        return pw;
    }


    /**
     * Builds the same popup as getSharePop above, but the chosen entry shares with the caller's
     * title and desc instead of the default constants.
     */
    public static PopupWindow getSharePop(Activity context, final String weburl, final String title, final String desc) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pw_share, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        final PopupWindow pw = new PopupWindow(inflate);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        List<BannerMod> list = new ArrayList<>(2);
        BannerMod lineMode = new BannerMod();
        lineMode.title = "微信好友";
        lineMode.resid = R.mipmap.wetchat;
        BannerMod lineMode2 = new BannerMod();
        lineMode2.title = "微信朋友圈";
        lineMode2.resid = R.mipmap.circle;
        list.add(lineMode);
        list.add(lineMode2);


        GridView gv_home = (GridView) inflate.findViewById(R.id.gv_home);
        GvShareAdapter gvHomeAdapter = new GvShareAdapter(context, list);
        gv_home.setAdapter(gvHomeAdapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        shareWeixin(context, 0, weburl, title, desc);
                        break;

                    case 1:
                        shareWeixin(context, 1, weburl, title, desc);
                        break;
                    default:
                        break;
                }
                pw.dismiss();
            }
        });
        View tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        return pw;
    }


    /**
     * Builds the same popup, but shares go through shareWeixin2: a non-null bitmap becomes the
     * thumbnail for both targets, and a null one falls back to the logoshare resource.
     */
    public static PopupWindow getSharePop2(Activity context, final String weburl, final String title, final String desc, final Bitmap
            bitmap) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pw_share, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        final PopupWindow pw = new PopupWindow(inflate);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(0x00000000));

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        List<BannerMod> list = new ArrayList<>(2);
        BannerMod lineMode = new BannerMod();
        lineMode.title = "微信好友";
        lineMode.resid = R.mipmap.wetchat;
        BannerMod lineMode2 = new BannerMod();
        lineMode2.title = "微信朋友圈";
        lineMode2.resid = R.mipmap.circle;
        list.add(lineMode);
        list.add(lineMode2);


        GridView gv_home = (GridView) inflate.findViewById(R.id.gv_home);
        GvShareAdapter gvHomeAdapter = new GvShareAdapter(context, list);
        gv_home.setAdapter(gvHomeAdapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        shareWeixin2(context, 0, weburl, title, desc, bitmap);
                        break;

                    case 1:
                        shareWeixin2(context, 1, weburl, title, desc, bitmap);

                        break;
                    default:
                        break;
                }
                pw.dismiss();
            }
        });
        View tv_cancel = inflate.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

        return pw;
    }


    /**
     * Uses the default title and text; the type is clamped so that only 1 selects scene 1, and
     * every other value, e.g. 2 or -1, becomes 0.
     */
    public static void shareWeixin(Context context, int type, String weburl) {
        initShareWeixin(context, weburl, SHARE_TITLE, SHARE_TEXT, type == 1 ? 1 : 0);
    }

    /**
     * Clamps the type the same way, but uses the title and description the caller supplies.
     */
    public static void shareWeixin(Context context, int type, String weburl, String title, String desc) {
        initShareWeixin(context, weburl, title, desc, type == 1 ? 1 : 0);
    }

    /**
     * Clamps the type the same way and forwards the optional bitmap to initShareWeixin2.
     */
    public static void shareWeixin2(Context context, int type, String weburl, String title, String desc, Bitmap bitmap) {
        initShareWeixin2(context, weburl, title, desc, type == 1 ? 1 : 0, bitmap);
    }

    /**
     * 分享微信
     *
     * @param type 分享方式  0 微信好友 1 微信朋友圈
     */
    public static void initShareWeixin(Context context, String weburl, String title, String desc, int type) {
        // A fresh IWXAPI is created and registered with the app id on every call, before sendReq
        // runs.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Log.i("ShareUtils", "weburl", weburl);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl;
        // The web page object carries only the URL; the title and description go on the message
        // that wraps it.
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // A thumbnail is attached only for scene 1, so scene 0 messages are sent without one.
        if (1 == type) {
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logoshare);
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the transaction string that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene is the clamped type, 0 or 1, as chosen in the popup or by the helper that
        // called this method.
        req.scene = type;
        api.sendReq(req);
    }


    public static void initShareWeixin2(Context context, String weburl, String title, String desc, int type, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        Log.i("ShareUtils", "weburl", weburl);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = weburl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // Unlike initShareWeixin, this method sets a thumbnail for both scenes: the logoshare
        // resource when bitmap is null, otherwise the result of Util.bmpToByteArray(bitmap, true),
        // placed straight into thumbData.
        if (bitmap == null) {
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logoshare);
            msg.setThumbImage(thumb);
        } else {
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    /**
     * Always uses scene 0 with the default title and text, so no thumbnail is attached.
     */
    public static void shareVoteWeixin(Context context, String weburl) {
        initShareWeixin(context, weburl, SHARE_TITLE, SHARE_TEXT, 0);
    }

    public static void shareHdWeixin(Context context, String parid) {
        // parid is concatenated into the query string as-is, without encoding; a null parid yields
        // the literal text null.
        String weburl = "http://app.example//mobile/share/index?parent_id=" + parid;

        // Passing null as the bitmap makes initShareWeixin2 use the logoshare thumbnail.
        shareWeixin2(context, 0, weburl, SHARE_TITLE, SHARE_TEXT, null);
    }

    /**
     * Builds the same link as shareHdWeixin, but sends it to scene 1.
     */
    public static void shareHdWeixinQuan(Context context, String parid) {
        String weburl = "http://app.example//mobile/share/index?parent_id=" + parid;

        shareWeixin2(context, 1, weburl, SHARE_TITLE, SHARE_TEXT, null);
    }

    public static void shareDdlWeixin(Context context, String referrerId) {
        // referrerId is appended without encoding; the message goes to scene 0 through
        // initShareWeixin, so it carries no thumbnail.
        String weburl = "http://app.example//index.php/interfaces/share/register?referrer_id="+ referrerId;
        initShareWeixin(context, weburl, SHARE_TITLE_DDL, SHARE_TEXT_DDL, 0);
    }

}
