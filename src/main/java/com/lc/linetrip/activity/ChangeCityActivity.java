/*
 * Lets the user pick a city for HotelFragment, either from a list fetched from the server or the
 * stored located city. onCreate binds the list to ChangeCityNewAdapter and starts
 * PostVillaGetCity. Its success callback refills that shared list and shows the located city.
 * Either choice goes to HotelFragment's static setChangeCityListener when one is set, and the
 * screen closes whether or not it is.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ChangeCityNewAdapter;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.conn.PostVillaGetCity;
import com.lc.linetrip.fragment.HotelFragment;
import com.lc.linetrip.model.CityModNew;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class ChangeCityActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView.LayoutManager linearLayoutManager;
    private ChangeCityNewAdapter changeCityNewAdapter;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<CityModNew> list = new ArrayList<>();
    private TextView tv_locity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_change_city, R.string.swichcity);
        tv_locity = findViewById(R.id.tv_locity);
        tv_locity.setOnClickListener(this);

        RecyclerView rv_main = findViewById(R.id.rv_main);
        linearLayoutManager = new LinearLayoutManager(context);
        rv_main.setLayoutManager(linearLayoutManager);
        rv_main.setAdapter(changeCityNewAdapter = new ChangeCityNewAdapter(this, list));
        changeCityNewAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // The listener is a static field that may be null; in that case the choice is
                // dropped but the screen still closes.
                if (HotelFragment.setChangeCityListener != null) {
                    // position indexes the same list the adapter shows, so it maps to the tapped
                    // city.
                    HotelFragment.setChangeCityListener.setChangeCity(list.get(position));
                }
                finish();
            }
        });
        postVillaGetCity.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_locity:
                if (HotelFragment.setChangeCityListener != null) {
                    // Passes the stored located city, which may be an empty string when location
                    // failed.
                    HotelFragment.setChangeCityListener.setLocalCity(BaseApplication.BasePreferences.getLoCity());
                }
                finish();
                break;
        }
    }

    private PostVillaGetCity postVillaGetCity = new PostVillaGetCity(new AsyCallBack<ArrayList<CityModNew>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<CityModNew> venueServiceModNews) throws Exception {
            // The located-city label is filled only after the city request succeeds; an empty
            // stored value shows a failure text instead.
            if (BaseApplication.BasePreferences.getLoCity().equals("")) {
                tv_locity.setText("定位失败");
            } else {
                tv_locity.setText(BaseApplication.BasePreferences.getLoCity());
            }

            // Clearing first keeps a repeated response from duplicating entries.
            list.clear();
            list.addAll(venueServiceModNews);
            changeCityNewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // On failure the list stays empty and only a toast appears.
            UtilToast.show(toast);
        }
    });
}
