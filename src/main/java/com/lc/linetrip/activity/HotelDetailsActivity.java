/*
 * Shows one hotel's details and its room types. It reads `id`, `oid` and `type` from the launching
 * intent and sends a details request. On success, the list header is filled with the banner, name,
 * star, address, distance, rating and tags, and the room types become the list rows. Tapping a
 * room row sends a room request; its result fills a bottom popup (photo carousel, six info cells,
 * item list) that is then shown. Buttons open the map, reviews, more-details and booking screens,
 * and the map button only works once the details response has arrived.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.FxPwAdapter;
import com.lc.linetrip.adapter.HoteldetailAdapter;
import com.lc.linetrip.conn.HotelDetailAsyPost;
import com.lc.linetrip.conn.HotelRoomAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.FxPopwMod;
import com.lc.linetrip.model.HotelDeModDTO;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.HomeBannerView2;
import com.lc.linetrip.widget.NearbyBannerView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailsActivity extends BaseHotelActivity {
    /**
     * `id` is the hotel id: it is sent with the details request and passed on to the reviews,
     * more-details and booking screens. `oid` is only forwarded to booking.
     */
    private String id, oid;
    private HoteldetailAdapter hoteldetailAdapter;
    private PopupWindow popWindow;
    private FxPopwMod mfxPopwMod;
    private FxPwAdapter fxPwAdapter;
    private HomeBannerView2 homeBannerView;
    private TextView tvGv1, tvGv2, tvGv3, tvGv4, tvGv5, tvGv6;
    /**
     * Defaults to 0 when the intent has no `type` extra; 0 hides the booking button here, and the
     * value is forwarded to the more-details screen, which applies the same rule to its own
     * button.
     */
    private int type;
    /**
     * Kept as a field because the header is filled later, from the asynchronous details callback.
     */
    private View headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_hoteldetail, R.string.hoteldetail);
        id = getIntent().getStringExtra("id");
        oid = getIntent().getStringExtra("oid");
        type = getIntent().getIntExtra("type", 0);
        if (type==0) {
            findViewById(R.id.btn_ok).setVisibility(View.GONE);
        }
        XRecyclerView xrv = (XRecyclerView) findViewById(R.id.xrv_main);
        // Each row click reuses the single `hotelRoomAsyPost` instance, overwriting its `id` with
        // the tapped room's id before executing it.
        hoteldetailAdapter = new HoteldetailAdapter(context) {
            @Override
            public void onItemClick(int position, JmgoodsModel item) {
                // 点击了房型
                hotelRoomAsyPost.id = item.id;
                hotelRoomAsyPost.execute(context);
            }
        };
        xrv.setLayoutManager(hoteldetailAdapter.verticalLayoutManager(context));
        xrv.setAdapter(hoteldetailAdapter);
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);
        // The header is inflated without a parent and added empty; its views get values only when
        // the details request succeeds.
        headView = getLayoutInflater().inflate(R.layout.activity_hodetail_header, null);// 头部
        xrv.addHeaderView(headView);
        // The popup is built here, before any request runs, so the room callback can use
        // `homeBannerView`, `tvGv1`–`tvGv6` and `fxPwAdapter` without null checks.
        initPopupwindow();

        // The request parameters are set on the shared instance and then executed; the stored
        // longitude and latitude travel with the hotel id.
        hotelDetailAsyPost.id = id;
        hotelDetailAsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
        hotelDetailAsyPost.latitude = BaseApplication.BasePreferences.getLatitude();
        hotelDetailAsyPost.execute(context);
    }

    /**
     * Stays null until the details request succeeds; the map button checks it before reading any
     * field.
     */
    private HotelDeModDTO mhotelDeModDTO;


    private HotelDetailAsyPost hotelDetailAsyPost = new HotelDetailAsyPost(new AsyCallBack<HotelDeModDTO>() {
        @Override
        public void onSuccess(String toast, int type, HotelDeModDTO t) throws Exception {
            // Stored before `initHeaderview` runs, because that method reads every value from this
            // field instead of from `t`.
            mhotelDeModDTO=t;
            initHeaderview(headView);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Fills the header from `mhotelDeModDTO`, so it must only run after that field is set. Clicks
     * on the header carousel are given an empty handler.
     */
    private void initHeaderview(View view) {
        NearbyBannerView hbvHome = (NearbyBannerView) view.findViewById(R.id.hbv_home);// 轮播图
        hbvHome.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod item) {

            }
        });
        hbvHome.setItemList(mhotelDeModDTO.bannerList);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);//酒店名称
        TextView tvStar = (TextView) view.findViewById(R.id.tv_star);//几星级
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);//地址
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);//距离
        TextView tvScore = (TextView) view.findViewById(R.id.tv_score);//比率
        TagFlowLayout tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);

        tvTitle.setText(mhotelDeModDTO.title);
        tvStar.setText(mhotelDeModDTO.star);
        tvAddress.setText(mhotelDeModDTO.address);
        // For a distance of "1.2" this shows "距您现在距离1.2km".
        tvDistance.setText("距您现在距离" + mhotelDeModDTO.distance + "km");
        // The label and the score plus "%" are styled separately, e.g. a score of 95 gives the
        // label followed by "95%" in the bold blue style.
        tvScore.setText(Utils.getSpannableStr(context, "酒店好评率", mhotelDeModDTO.score + "%", "", R.style.tv_black33, R.style.tv_blue_bold, 23, 30), TextView.BufferType.SPANNABLE);
        tagFlowLayout.setAdapter(new TagAdapter<ClassifyMod>(mhotelDeModDTO.tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ClassifyMod t) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tvhoteltag, null);
                tv.setText(t.title);
                ScaleScreenHelperFactory.getInstance().loadViewSize(tv, 17);
                ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 5, 2, 5, 2);
                // Text size, padding and margins go through the screen-scale helper, so the
                // numbers are design units rather than raw pixels.
                ScaleScreenHelperFactory.getInstance().loadViewMargin(tv, 0, 0, 5, -2);

                // Selected tags use the `ore1` color; all others use `blue48`.
                tv.setTextColor(t.isSelected ? ContextCompat.getColor(context, R.color.ore1) :
                        ContextCompat.getColor(context, R.color.blue48));
                return tv;
            }
        });


        // The whole header is scaled after filling, so views inflated above are also resized.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        // The raw `List` cast lets the model list be handed to the adapter's item list type.
        hoteldetailAdapter.setList((List) mhotelDeModDTO.arrayList);//底下的房型列表
    }


    private void initPopupwindow() {
        // The popup is created once and reused for every room; its height is 1000 design units
        // converted by the scale helper.
        popWindow = initPopWindowFromBototm(R.layout.pw_fangxing);
        popWindow.setHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(1000));
        View view = popWindow.getContentView();
        view.findViewById(R.id.iv_cha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        XRecyclerView xrv = (XRecyclerView) view.findViewById(R.id.xrv_main);
        fxPwAdapter = new FxPwAdapter(context);
        xrv.setLayoutManager(fxPwAdapter.verticalLayoutManager(context));
        xrv.setAdapter(fxPwAdapter);
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);

        // This local `headView` shadows the field and belongs to the popup, not to the page list.
        View headView = getLayoutInflater().inflate(R.layout.pw_fx_header, null);// 头部
        xrv.addHeaderView(headView);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headView);
        homeBannerView = (HomeBannerView2) headView.findViewById(R.id.hbv_home);// 轮播图
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod item) {
                // 点击轮播图


                Intent intent = new Intent(context, PhotoActivity.class);
                // Opens the photo viewer with the whole current room banner list and the index
                // recorded on the tapped item by `onCarouselItemSelected`.
                intent.putExtra("list", mfxPopwMod.bannerModArrayList);
                intent.putExtra("position", item.position);
                startActivity(intent);

            }

            @Override
            public void onCarouselItemSelected(int position, BannerMod item) throws Exception {
                // Saves the carousel index on the item so that a later click knows which photo to
                // start at.
                item.position = position;
            }
        });

        // The six cells are filled by `fillPwData` in this order, from `msgMods` entries 0 to 5.
        tvGv1 = (TextView) headView.findViewById(R.id.tv_gv1);// grid_view1
        tvGv2 = (TextView) headView.findViewById(R.id.tv_gv2);// grid_view2
        tvGv3 = (TextView) headView.findViewById(R.id.tv_gv3);// grid_view3
        tvGv4 = (TextView) headView.findViewById(R.id.tv_gv4);// grid_view4
        tvGv5 = (TextView) headView.findViewById(R.id.tv_gv5);// grid_view5
        tvGv6 = (TextView) headView.findViewById(R.id.tv_gv6);// grid_view6
    }

    /**
     * 填充房型弹窗中的信息
     */
    private void fillPwData(ArrayList<MsgMod> msgDtos, TextView... tvs) {
        // Entry `i` goes to `tvs[i]` by index, so `msgDtos` is expected to hold at least as many
        // entries as views passed. Each cell shows the title, two non-breaking spaces, then the
        // message, rendered as HTML with the `black33` color.
        for (int i = 0; i < tvs.length; i++) {
            MsgMod mod = msgDtos.get(i);
            tvs[i].setText(Utils.getHtmlTextview(context, R.color.black33, mod.title + "&nbsp;&nbsp;", mod.msg, ""));
        }
    }

    /**
     * 房型的
     */
    private HotelRoomAsyPost hotelRoomAsyPost = new HotelRoomAsyPost(new AsyCallBack<FxPopwMod>() {
        @Override
        public void onSuccess(String toast, int type, FxPopwMod t) throws Exception {
            // The result is stored first, because the banner click handler later reads
            // `mfxPopwMod`. The carousel, cells and list are then filled, and the popup is shown
            // last, so it appears already populated.
            mfxPopwMod = t;
            homeBannerView.setItemList(mfxPopwMod.bannerModArrayList);
            fillPwData(mfxPopwMod.msgMods, tvGv1, tvGv2, tvGv3, tvGv4, tvGv5, tvGv6);
            fxPwAdapter.setList((List) mfxPopwMod.arrayList);

            showPwFromBottom(popWindow);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_map:// 查看地图
                // Until the details response arrives the click is ignored, since the intent needs
                // the title, address and coordinates.
                if (mhotelDeModDTO == null) {
                    break;
                }
                Intent intent1 = new Intent(context, MapViewActivity.class);
                intent1.putExtra("title", mhotelDeModDTO.title);
                intent1.putExtra("address", mhotelDeModDTO.address);
                // The map opens only when both coordinates are non-empty; otherwise a coordinate
                // error toast is shown.
                if (!TextUtils.isEmpty(mhotelDeModDTO.longitude) && !TextUtils.isEmpty(mhotelDeModDTO.latitude)){
                    intent1.putExtra("lon", mhotelDeModDTO.longitude);
                    intent1.putExtra("lat", mhotelDeModDTO.latitude);
                    startActivity(intent1);
                }else {
                    UtilToast.show(R.string.to_lonlaterr);
                }

                break;
            case R.id.tv_checkscore:// 查看评价
                Intent intent = new Intent(context, HotelPjlistActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.tv_moredetails:// 更多详情
                Intent intent2 = new Intent(context, HotelMoreDeActivity.class);
                // `type` is forwarded so that the more-details screen hides its button in the same
                // case as this one.
                intent2.putExtra("type", type);
                intent2.putExtra("id", id);
                startActivity(intent2);
                break;

            case R.id.btn_ok:
                // The booking screen receives the hotel id under "hid" together with `oid`.
                Intent intent3 = new Intent(context, HotelQrxdActivity.class);
                intent3.putExtra("hid", id);
                intent3.putExtra("oid", oid);
                startActivity(intent3);
                break;
        }
    }
}
