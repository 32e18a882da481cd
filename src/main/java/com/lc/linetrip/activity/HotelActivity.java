/*
 * Hotel home screen. It starts from the stored location city, then requests the banners, a
 * horizontal hotel list, an order flag and an advert image for that city. The order flag shows or
 * hides the floating window and decides where a tap on the advert goes. A city chosen on the
 * search screen comes back through DataCallBack, which updates the label and runs the same request
 * again.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.HotelHorAdapter;
import com.lc.linetrip.conn.HotelHomeAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.HotelHomeMod;
import com.lc.linetrip.model.HotelHorMod;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.widget.HomeBannerView2;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.util.UtilToast;

/**
 * 酒店
 */
public class HotelActivity extends BaseHotelActivity {
    /**
     * Starts as the stored location (city name, latitude and longitude) and is replaced when a
     * city is picked. It is passed to the map screen when the advert is tapped without an order.
     */
    private CityMod selCityMod;
    private HomeBannerView2 homeBannerView;
    private HotelHorAdapter hotelHorAdapter;
    /**
     * True only when the last response had isOrder equal to 1.
     */
    private boolean isOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        selCityMod = new CityMod();
        selCityMod.cityname = BaseApplication.BasePreferences.getLoCity();
        selCityMod.latitude = BaseApplication.BasePreferences.getLatitude();
        selCityMod.longitude = BaseApplication.BasePreferences.getLongitude();

        TextView tv_location = (TextView) findViewById(R.id.tv_location);
        tv_location.setText(selCityMod.cityname);
        tv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StartfromSearchActivity.class);
                // Type 2 is the value this screen passes to the search screen; the chosen city
                // returns through DataCallBack.onStartfrom.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        homeBannerView = (HomeBannerView2) findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod bannerMod) {
                bannerStartActivity(context, bannerMod);
            }
        });

        RecyclerView rv_hor = (RecyclerView) findViewById(R.id.rv_hor);
        hotelHorAdapter = new HotelHorAdapter(context) {
            @Override
            public void onGoodsItemClick(int position, HotelHorMod item) {
                // Opens the hotel detail screen with the tapped item's id.
                Intent intent = new Intent(context, HotelDetailsActivity.class);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }
        };
        rv_hor.setLayoutManager(hotelHorAdapter.horizontalLayoutManager(context));
        rv_hor.setAdapter(hotelHorAdapter);

        // Registers DataCallBack so city picks and refresh requests can reach this screen.
        setAppCallBack(new DataCallBack());
        hotelHomeAsyPost.user_id = getUserId_2();
        hotelHomeAsyPost.address = selCityMod.cityname;
        hotelHomeAsyPost.execute(context);
    }

    private HotelHomeAsyPost hotelHomeAsyPost = new HotelHomeAsyPost(new AsyCallBack<HotelHomeMod>() {
        @Override
        public void onSuccess(String toast, int what, HotelHomeMod entity) throws Exception {
            homeBannerView.setItemList(entity.bannerList);
            hotelHorAdapter.setList(entity.arrayList);

            // isOrder and isFloat are set together, so the floating window shows exactly when the
            // user has an order.
            isOrder = entity.isOrder == 1;
            if (isOrder) {
                isFloat = true;
                showFloatWindow();
            } else {
                isFloat = false;
                hideFloatWindow();
            }
            ImageView iv_ad = (ImageView) findViewById(R.id.iv_ad);
            String imgUrl = entity.picurl;
            // GIF URLs are loaded as animated GIFs with no disk cache and a placeholder; other
            // URLs go through ImageUtils.glideLoader.
            if (imgUrl.endsWith(".gif")) {
                Glide.with(HotelActivity.this)
                        .load(imgUrl)
                        .asGif()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.mipmap.zhanwei1)
                        .into(iv_ad);
            } else {
                ImageUtils.glideLoader(imgUrl, iv_ad);
            }
            Log.i(TAG, "picurl", imgUrl);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_ad: {
                // With an order, the advert opens the booking screen; otherwise it opens the map
                // picker with the selected city.
                if (isOrder) {
                    startVerifyActivity(HotelYdActivity.class);
                } else {
                    Intent intent = new Intent(context, HotelSelMapActivity.class);
                    intent.putExtra("id", selCityMod);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    public class DataCallBack implements AppCallBack {
        /**
         * Replaces the selected city, updates the label and reloads home data for the new city
         * name.
         */
        public void onStartfrom(CityMod cityMod) {
            selCityMod = cityMod;
            TextView tv_location = (TextView) findViewById(R.id.tv_location);
            tv_location.setText(selCityMod.cityname);
            hotelHomeAsyPost.address = selCityMod.cityname;
            hotelHomeAsyPost.execute(context);
        }

        public void refreshData() {
            // Reloads with the current address and user id already set on the request.
            hotelHomeAsyPost.execute(context);
        }
    }

}
