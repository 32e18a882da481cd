/*
 * Shows the signed-in user's profile page and routes its buttons, grid entries and pop-ups to
 * other screens. Opening the view binds clicks, fills the name and avatar from stored preferences,
 * builds the feature grid and fetches the customer-service phone list into a picker. Each resume
 * fetches fresh user info; its callback saves the fields to preferences and then repaints the
 * header, the membership badge and the point counters. A public static RefreshListener lets other
 * code re-run the phone-list fetch. DataCallBack lets other code update the name or avatar, or
 * trigger another user-info fetch.
 */
package com.lc.linetrip.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.BrandActivity;
import com.lc.linetrip.activity.EvaluateActivity;
import com.lc.linetrip.activity.GroupOrderActivity;
import com.lc.linetrip.activity.HotelOrderListActivity;
import com.lc.linetrip.activity.LeaderBoardActivity;
import com.lc.linetrip.activity.MyAwardActivity;
import com.lc.linetrip.activity.MyEwmActivity;
import com.lc.linetrip.activity.MyFavoriteActivity;
import com.lc.linetrip.activity.MyProfileActivity;
import com.lc.linetrip.activity.MyYuyueActivity;
import com.lc.linetrip.activity.MyvipsActivity;
import com.lc.linetrip.activity.OrderListActivity;
import com.lc.linetrip.activity.PacketsRecordActivity;
import com.lc.linetrip.activity.PayDaodianActivity;
import com.lc.linetrip.activity.PayJinmiActivity;
import com.lc.linetrip.activity.SettingsActivity;
import com.lc.linetrip.activity.ShoppingCart2Activity;
import com.lc.linetrip.activity.SignActivity;
import com.lc.linetrip.activity.SubAccountManagerActivity;
import com.lc.linetrip.activity.TravelOrderActivity;
import com.lc.linetrip.activity.WanshanInfoActivity;
import com.lc.linetrip.adapter.GvMyAdapter;
import com.lc.linetrip.conn.CheckInfoAsyPost;
import com.lc.linetrip.conn.MyInfoAsyPost;
import com.lc.linetrip.conn.SerCallAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.ShareUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class MyFragment extends BaseFragment {

    @BoundView(R.id.tv_name)
    private TextView tvNickname;
    @BoundView(R.id.iv_tx)
    private ImageView ivTx;
    @BoundView(R.id.tv_shop)
    private TextView tv_shop;
    @BoundView(R.id.tv_travle)
    private TextView tv_travle;
    @BoundView(R.id.tv_award)
    private TextView tvAward;
    @BoundView(R.id.tv_bonus_points)
    private TextView tvBonusPpoints;
    @BoundView(R.id.tv_limit)
    private TextView tvLimit;
    @BoundView(R.id.tv_credits)
    private TextView tvCredits;
    @BoundView(R.id.tv_expenditure)
    private TextView tvExpenditure;


    private PopupWindow popWindow;
    private PopupWindow popWindow2;
    private TextView tvCallnum;
    /**
     * Holds the vip flag from the most recent user-info response and picks the badge, background
     * and sign-in icon.
     */
    private boolean isVIP;

    /**
     * Built only inside the phone-list success callback, so it stays null until the first fetch
     * succeeds.
     */
    private OptionsPickerView agePicker;
    /**
     * Created in onActivityCreated before the first fetch, because the success callback clears and
     * refills it in place. The picker reads from this same list.
     */
    private ArrayList<CityMod> arrayList;
//拨打客服
    private SerCallAsyPost serCallAsyPost = new SerCallAsyPost(new AsyCallBack<ArrayList<CityMod>>() {
        @Override
        public void onSuccess(String tost, int what, ArrayList<CityMod> o) throws Exception {
            arrayList.clear();
            arrayList.addAll(o);
            agePicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3,View view) {
                        UtilApp.call(arrayList.get(options1).firstChar);
                }
            }).build();
            agePicker.setPicker(arrayList, null, null);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
        }
    });

    /**
     * Runs on each resume and for DataCallBack type 3. Every non-empty field is written to
     * preferences before the views read them back, so the name line uses the stored values.
     */
    private MyInfoAsyPost myInfoAsyPost = new MyInfoAsyPost(new AsyCallBack<User>() {
        @Override
        public void onSuccess(String toast, int what, User o) throws Exception {
            // An empty nickname leaves both the stored name and the brand-operator flag unchanged,
            // and the header text is not redrawn.
            if(!TextUtils.isEmpty(o.nickname)){
                BaseApplication.BasePreferences.putUserName(o.nickname);
                BaseApplication.BasePreferences.putIsBrandOperators(o.is_brand_operators);

                // A flag of exactly 1 appends the operator label. For example, name "Li" with flag
                // 1 shows "Li  品牌运营商", and any other flag shows just "Li".
                tvNickname.setText(BaseApplication.BasePreferences.getIsBrandOperators()==1?BaseApplication.BasePreferences.getUserName()+"  品牌运营商":BaseApplication.BasePreferences.getUserName());
            }
            if(!TextUtils.isEmpty(o.avatar)){
                BaseApplication.BasePreferences.putUserAvatar(o.avatar);
                ImageUtils.glideLoaderCropCircle(getActivity(), o.avatar, ivTx);
            }
            if (!TextUtils.isEmpty(o.mobile))
                BaseApplication.BasePreferences.putUserMobile(o.mobile);

            if (!TextUtils.isEmpty(o.birth_date))
                BaseApplication.BasePreferences.putUserBirthday(o.birth_date);

            if (!TextUtils.isEmpty(o.sex))
                BaseApplication.BasePreferences.putUserSex(o.sex);

            if(!TextUtils.isEmpty(o.sphonenum)){
                BaseApplication.BasePreferences.putSerPhonenum(o.sphonenum);
            }

            // The bound-city flag is set whenever a province value is present and cleared
            // otherwise, so unlike the fields above it is written on every response.
            if(!TextUtils.isEmpty(o.cn_prov)){
                BaseApplication.BasePreferences.putBandCity(true);
            }else{
                BaseApplication.BasePreferences.putBandCity(false);
            }
            isVIP=o.vip;
            // These views are looked up on each response instead of being bound fields. The code
            // reads them from rootView, so it relies on the fragment's view still being present
            // when the callback arrives.
            View bg=rootView.findViewById(R.id.rl_bg);
            TextView tvVip=(TextView) rootView.findViewById(R.id.tv_vip);
            TextView tvVipInfo=(TextView) rootView.findViewById(R.id.tv_vipinfo);
            TextView tvQd=(TextView) rootView.findViewById(R.id.tv_qd);

            if(isVIP){
                bg.setBackgroundResource(R.mipmap.vipbg);
                tvVip.setText("VIP用户");
                tvVip.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tvVip.setBackgroundResource(R.drawable.shape_yellow2_circle_big);
                tvQd.setBackgroundResource(R.mipmap.qd1);
                tvVipInfo.setVisibility(View.VISIBLE);
                tvVipInfo.setText("VIP剩余："+o.vipdays+"天");
            }else{
                bg.setBackgroundResource(R.mipmap.ptbj);
                tvVip.setText("普通用户");
                tvVip.setTextColor(ContextCompat.getColor(getContext(),R.color.red9a));
                tvVip.setBackgroundResource(R.drawable.shape_yellow_circle_big);
                tvQd.setBackgroundResource(R.mipmap.wd_qd);
                tvVipInfo.setVisibility(View.GONE);
            }
             tvVip.setText(o.jue);

            tvVipInfo.setVisibility(View.GONE);

            // The counters show the server strings as they are. product_bonus_point is
            // concatenated with "" so that it passes as text.
            tvAward.setText(o.rewards_points);
            tvCredits.setText(o.jinmi);
            tvBonusPpoints.setText(""+o.product_bonus_point);
            tvLimit.setText(o.product_quota);
            tvExpenditure.setText(o.product_cons);

            TextView tvQdInfo=(TextView) rootView.findViewById(R.id.tv_qdinfo);
            tvQdInfo.setText("连续签到"+o.qdays+"天");
        }

    });
    /**
     * Checks the user's profile before sign-in. A result of "201" sends the user to the
     * info-completion screen with type 3. Otherwise the request code decides, and the sign-in
     * button passes 1, which opens the sign-in screen.
     */
    private CheckInfoAsyPost checkInfoAsyPost=new CheckInfoAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String o) throws Exception {
            if(TextUtils.equals(o,"201")){
                Intent intent=new Intent(getActivity(), WanshanInfoActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
            }else if(what == 1){//普通用户签到
                startVerifyActivity(SignActivity.class);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Failures only show the server's message, and no screen is opened.
            UtilToast.show(toast);
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each id listed here also has a case in onClick below except tv_fhd, which falls to the
        // default branch there.
        setBtnOnClick(R.id.iv_settings,R.id.iv_ewm,R.id.iv_tx,R.id.ll_jmorder,R.id.ll_travlorder,R.id.ll_myyy,R.id.tv_qd,R.id.ll_hotelorder,R.id.tv_shop
        ,R.id.tv_travle,R.id.ll_ptorder,R.id.tv_fhd);

        // Fills the header from preferences right away, so the last known name and avatar show
        // before the network response. The same operator-suffix rule applies as in the user-info
        // callback.
        tvNickname.setText(BaseApplication.BasePreferences.getIsBrandOperators()==1?BaseApplication.BasePreferences.getUserName()+"  品牌运营商":BaseApplication.BasePreferences.getUserName());
        String avatarPath=BaseApplication.BasePreferences.getUseAvatar();
        if(!TextUtils.isEmpty(avatarPath)){
            ImageUtils.glideLoaderCropCircle(getActivity(), avatarPath, ivTx);
        }

        GridView gridView = (GridView) rootView.findViewById(R.id.gv_home);
        // The titles and icons come from two parallel resource arrays paired by index.
        // getResourceId returns 0 when the icon array is shorter. The grid position then picks the
        // case in the click switch below, so both arrays must keep the order of cases 0 to 12.
        String[] postions = getResources().getStringArray(R.array.home_array);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.homeicon_array);
        BannerMod mod = null;
        ArrayList<BannerMod> list = new ArrayList<>();
        for (int i = 0; i < postions.length; i++) {
            mod = new BannerMod();
            mod.title = postions[i];
            mod.resid = typedArray.getResourceId(i, 0);
            list.add(mod);
        }
        // The TypedArray is released once the resource ids have been copied into the list.
        typedArray.recycle();
        gridView.setAdapter(new GvMyAdapter(getActivity(), list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://我的奖励
                        Intent intent=new Intent(getActivity(), MyAwardActivity.class);
                        // The same screen opens for rewards and for red packets, told apart only
                        // by the string extra "2" or "1".
                        intent.putExtra("type","2");
                        startActivity(intent);
                        break;
                    case 1://红包
                        Intent intent1=new Intent(getActivity(), MyAwardActivity.class);
                        intent1.putExtra("type","1");
                        startActivity(intent1);
                        break;
                    case 2://排行榜
                        startVerifyActivity(LeaderBoardActivity.class);
                        break;
                    case 3://购物车
                        startVerifyActivity(ShoppingCart2Activity.class);
                        break;
                    case 4://拨打客服电话
                        // An empty list means no phone-list fetch has succeeded yet. That is also
                        // when agePicker is still null, so the check keeps the tap from reaching a
                        // picker that was never built.
                        if(!arrayList.isEmpty())
                        agePicker.show();
                        break;
                    case 5://我的收藏
                        startVerifyActivity(MyFavoriteActivity.class);
                        break;
                    case 6://参与评价
                          Intent intent2=new Intent(getActivity(),EvaluateActivity.class);
                          intent2.putExtra("type",1);
                          startActivity(intent2);
                          break;
                    case 7://我的金米
                        Intent intent3=new Intent(getActivity(), PayJinmiActivity.class);
                        intent3.putExtra("type",2);
                        startActivity(intent3);
                        break;
                    case 8://我的vip
                        startVerifyActivity(MyvipsActivity.class);
                        break;
                    case 9://我的二维码
                        startVerifyActivity(MyEwmActivity.class);
                        break;
                    case 10://金额流水
                        startVerifyActivity(PacketsRecordActivity.class);
                        break;
                    case 11://我的子账户
                        startVerifyActivity(SubAccountManagerActivity.class);
                        break;
                    case 12://我的品牌
                        startVerifyActivity(BrandActivity.class);
                        break;
                }
            }
        });
        // The callback is registered before the fetch starts, and the list is created before the
        // fetch too, because the success handler writes into it.
        setAppCallBack(new DataCallBack());
        initPopupwindow();
        arrayList = new ArrayList<>();
        serCallAsyPost.execute(getContext(), false);
        // The static field is replaced each time this runs, so it refers to the most recently
        // created fragment until that fragment's view is destroyed.
        refreshListener = ownRefreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                // Re-runs the same phone-list fetch. The success handler then rebuilds the picker
                // over the refreshed list.
                serCallAsyPost.execute(getContext(),false);
            }
        };
    }

    public static RefreshListener refreshListener;
    private RefreshListener ownRefreshListener;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static listener is cleared only if it is still this fragment's own. A newer fragment
        // that has already replaced it keeps its listener.
        if (refreshListener == ownRefreshListener) {
            refreshListener = null;
        }
        ownRefreshListener = null;
    }
    /**
     * An inner, non-static class, so every instance is tied to the fragment that created it.
     */
    public abstract class RefreshListener{
        public abstract void refresh();
    }
    /**
     * Applies updates pushed through the app callback by type code. Codes other than 1 to 3 are
     * ignored.
     */
    public class DataCallBack implements AppCallBack {
        public void onData(int type) {
            switch (type) {
                case 1://更新姓名
                    // The name is set without the operator suffix used elsewhere. It is re-added
                    // the next time user info is fetched or the view is created.
                    tvNickname.setText(BaseApplication.BasePreferences.getUserName());
                    break;
                case 2://更新图像

                    ImageUtils.glideLoaderCropCircle(getActivity(), BaseApplication.BasePreferences.getUseAvatar(), ivTx);
                    break;
                case 3://重新获取用户信息
                    // Reuses the id that the last onResume put on the request.
                    myInfoAsyPost.execute(getActivity(), false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The user id is refreshed before each request, so a change of account is picked up on the
        // next resume.
        myInfoAsyPost.id = getUserId();
        myInfoAsyPost.execute(getActivity(), false);
    }

    private void initPopupwindow() {
        // Builds both bottom pop-ups once per view. Each has a cancel view with the same id, which
        // is why the shared cancel case closes both.
        popWindow = initPopWindowFromBototm(R.layout.pw_callme);
        View pw_view = popWindow.getContentView();
        tvCallnum = (TextView) pw_view.findViewById(R.id.tv_callnum);
        ((TextView) pw_view.findViewById(R.id.tv_title)).setText("拨打客服电话");
        tvCallnum.setOnClickListener(this);
        pw_view.findViewById(R.id.tv_cancel).setOnClickListener(this);

        popWindow2 = initPopWindowFromBototm(R.layout.pw_sharef);
        View pw2 = popWindow2.getContentView();
        pw2.findViewById(R.id.iv_wxf).setOnClickListener(this);
        pw2.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ewm://当面付
                startVerifyActivity(PayDaodianActivity.class);
                break;
            case R.id.ll_hotelorder://酒店订单
                startVerifyActivity(HotelOrderListActivity.class);
                break;
            case R.id.iv_settings:
                startVerifyActivity(SettingsActivity.class);
                break;
            case R.id.tv_callnum://拨打客服电话
                // Dials the number saved from the last user-info response, not the picker list,
                // then closes the pop-up.
                UtilApp.call(BaseApplication.BasePreferences.getSerPhonenum());
                popWindow.dismiss();
                break;
            case R.id.iv_tx://编辑个人信息
                startVerifyActivity(MyProfileActivity.class);
                break;
            case R.id.tv_qd://签到
                // The request code 1 passed here is what the check callback uses to decide to open
                // the sign-in screen.
                checkInfoAsyPost.user_id = getUserId();
                checkInfoAsyPost.execute(getContext(),1);
                break;
            case R.id.tv_cancel:
                // Both windows are dismissed because the id alone cannot tell which pop-up's
                // cancel was tapped.
                popWindow.dismiss();
                popWindow2.dismiss();
                break;

            case R.id.iv_wxf://分享好友
                // Shares with the current user id, then closes the share pop-up.
                ShareUtils.shareHdWeixin(getContext(),  getUserId());
                popWindow2.dismiss();
                break;
            case R.id.ll_jmorder://我的金米订单
                startVerifyActivity(OrderListActivity.class);
                break;
            case R.id.ll_ptorder://拼团订单
                startVerifyActivity(GroupOrderActivity.class);
                break;
            case R.id.ll_myyy://我的预约
                startVerifyActivity(MyYuyueActivity.class);
                break;
            case R.id.tv_shop:
                // The shop and travel labels act as a two-way toggle. The tapped one turns dark at
                // size 17, and the other turns grey at size 14. Only these label styles change
                // here.
                tv_shop.setTextColor(getResources().getColor(R.color.black33));
                tv_shop.setTextSize(17);
                tv_travle.setTextColor(getResources().getColor(R.color.graya8));
                tv_travle.setTextSize(14);
                break;
           case R.id.tv_travle:
               tv_travle.setTextColor(getResources().getColor(R.color.black33));
               tv_travle.setTextSize(17);
               tv_shop.setTextColor(getResources().getColor(R.color.graya8));
               tv_shop.setTextSize(14);

               break;
           // Travel orders open through the same checked launcher as the other order lists.
           case R.id.ll_travlorder://旅游订单
               startVerifyActivity(TravelOrderActivity.class);
               break;
            default:
                break;
        }
    }
}
