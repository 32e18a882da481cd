/*
 * Shows a grid of BannerMod entries from the fragment's arguments and maps each cell, by index 0
 * to 7, to a screen. Some cells first require loginAction to return true, and cell 6 hands off to
 * the static HomeFragment.hongBao handler. The checkInfoAsyPost callback also chooses its next
 * screen from the what value it receives: a "201" answer opens WanshanInfoActivity, and otherwise
 * what 1 or 2 selects a screen.
 */
package com.lc.linetrip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.DdlWebviewActivity;
import com.lc.linetrip.activity.LtTravelActivity;
import com.lc.linetrip.activity.NearbyShop2Activity;
import com.lc.linetrip.activity.NewGoodsActivity;
import com.lc.linetrip.activity.PayDaodianActivity;
import com.lc.linetrip.activity.PinTuanActivity;
import com.lc.linetrip.activity.PtqgListActivity;
import com.lc.linetrip.activity.WanshanInfoActivity;
import com.lc.linetrip.adapter.GvAdapter;
import com.lc.linetrip.conn.CheckInfoAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class VpFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with arguments holding a serializable "list".
        ArrayList<BannerMod> list = (ArrayList<BannerMod>) getArguments().getSerializable("list");

        GridView gv_home = (GridView) rootView.findViewById(R.id.gv_home);
        final GvAdapter gvAdapter = new GvAdapter(getActivity(), list);
        gv_home.setAdapter(gvAdapter);
        gvAdapter.setOnGridviewItemClick(new GvAdapter.OnGridviewItemClick() {
            @Override
            public void onGridviewItemClickListener(BannerMod bannerMod, int index) {
                // Index 0 to 7 select a destination; any other index does nothing.
                switch (index) {
                    case 0://超值兑换
                        Intent intent = new Intent(getContext(), PtqgListActivity.class);
                        // The list screen receives type 1, id "62" and the cell's title.
                        intent.putExtra("type", 1);
                        intent.putExtra("id", "62");
                        intent.putExtra("title", "超值兑换");
                        startActivity(intent);
                        break;
                    case 1://到店消费
                        if (loginAction(4)) {
                            startVerifyActivity(PayDaodianActivity.class);
                        }
                        break;
                    case 2://旅游
                        startVerifyActivity(LtTravelActivity.class);
                        break;
                    case 3://大转盘
                        if (loginAction(8)) {
                            // The query string is built by Utils.getWebsignUrl from "user_id="
                            // plus the current user id.
                            startWebviewActivity("大转盘", "http://web.example/userdial/dial/indexNew?" + Utils.getWebsignUrl("user_id=" + getUserId()));
                        }
                        break;
                    case 4://拼团
                        startVerifyActivity(PinTuanActivity.class, new Intent().putExtra("type", 2));
                        break;
                    case 5://附近店铺
                        startVerifyActivity(NearbyShop2Activity.class);
                        break;
                    case 6://红包
                        // The static handler may not be set, so it is checked for null first, and
                        // the tap is ignored when it is absent.
                        if (HomeFragment.hongBao != null)
                            HomeFragment.hongBao.onClick();
                        break;
                    case 7://新品
                        startVerifyActivity(NewGoodsActivity.class);
                        break;
                }

            }
        });

    }

    private CheckInfoAsyPost checkInfoAsyPost = new CheckInfoAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            if (TextUtils.equals(s, "201")) {
                Intent intent = new Intent(getActivity(), WanshanInfoActivity.class);
                // The what value is passed on to WanshanInfoActivity as "type".
                intent.putExtra("type",what);
                startActivity(intent);
            } else {
                // what 1 opens DdlWebviewActivity and 2 opens the signed web page; any other value
                // opens nothing.
                switch (what) {
                    case 1:
                        startVerifyActivity(DdlWebviewActivity.class);
                        break;
                    case 2:
                        startWebviewActivity("大转盘", "http://web.example/userdial/dial/indexNew?" + Utils.getWebsignUrl("user_id=" + getUserId()));
                        break;
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failure only shows the server's message.
            UtilToast.show(toast);
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_vp;
    }
}
