/*
 * Shows a grid of BannerMod entries taken from the fragment's arguments, where only the first cell
 * does anything. For a logged-in user that cell asks the server, through CheckInfoAsyPost, about
 * the user's profile state. If the answer is "201" it opens WanshanInfoActivity; otherwise it
 * opens a web page with the user id in its query string.
 */
package com.lc.linetrip.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.WanshanInfoActivity;
import com.lc.linetrip.adapter.GvAdapter;
import com.lc.linetrip.conn.CheckInfoAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class Vp2Fragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with arguments holding a serializable "list"; missing
        // arguments fail here.
        ArrayList<BannerMod> list = (ArrayList<BannerMod>) getArguments().getSerializable("list");

        GridView gv_home = (GridView) rootView.findViewById(R.id.gv_home);
        GvAdapter gvAdapter = new GvAdapter(getActivity(), list);
        gv_home.setAdapter(gvAdapter);
        gvAdapter.setOnGridviewItemClick(new GvAdapter.OnGridviewItemClick() {
            @Override
            public void onGridviewItemClickListener(BannerMod bannerMod, int index) {
                // The request is sent only for cell 0 and only when loginAction(7) returns true;
                // every other index is ignored.
                if (index == 0 && loginAction(7)) {
                    checkInfoAsyPost.user_id = getUserId();
                    checkInfoAsyPost.execute(getContext());
                }
            }
        });

    }

    private CheckInfoAsyPost checkInfoAsyPost = new CheckInfoAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            // TextUtils.equals accepts null, so a null answer takes the web-page branch.
            if (TextUtils.equals(s, "201")) {
                startVerifyActivity(WanshanInfoActivity.class);
            } else {
                startWebviewActivity("示例媒体", "http://web.example/index.php/mobile/answer/index?type=app&user_id=" + getUserId());
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failed check only shows the server's message and opens nothing.
            UtilToast.show(toast);
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_vp;
    }
}
