/*
 * Shows one item's detail page: a banner, title, price, like count, like icon and a WebView page
 * for the same id. onCreate reads the id and an optional title from the Intent, starts
 * CaipinDetailsAsyPost and loads the web page. The detail callback fills the views and sets isZan
 * from the response. Tapping the like icon sends ZanAsyPost only while isZan is false. A
 * successful like sets isZan and the filled icon, so later taps send nothing.
 */
package com.lc.linetrip.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.conn.CaipinDetailsAsyPost;
import com.lc.linetrip.conn.ZanAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.CaipinDetailsMod;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.util.UtilToast;

public class CaipinDetailsActivity extends BaseActivity
{
    private String cid;
    /**
     * Whether the current user has liked this item; set from the detail response and again after a
     * successful like.
     */
    private boolean isZan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_caipindetails,R.string.cpdetails);


        // A title passed by the caller replaces the one set from the string resource; without it
        // the resource title stays.
        String title=getIntent().getStringExtra("title");
        if(title!=null)
            setTitleName(title);


        cid=getIntent().getStringExtra("id");
        // Both requests send the current user id along with the item id, so the returned like
        // state belongs to that user.
        caipinDetailsAsyPost.user_id=getUserId_2();
        caipinDetailsAsyPost.goods_id=cid;
        caipinDetailsAsyPost.execute(context);

        // The page address is built by appending the same id, so the web content matches the
        // fetched details.
        initWebView((WebView) findViewById(R.id.wv_main),"http://linetrip.example/index.php/interfaces/manager/goods_web?goods_id="+cid);
    }

    @Override
    public void onButtonClick(final View v) {

        switch (v.getId())
        {
            case R.id.iv_zan:
                // Skips the request when the item is already liked, so no second like is sent
                // after a success.
                if(!this.isZan){
                    zanAsyPost.user_id=getUserId_2();
                    zanAsyPost.goods_id=cid;
                    zanAsyPost.execute(context);
                }
                break;
        }

    }

    private ZanAsyPost zanAsyPost = new ZanAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
            // The flag changes only on success; a failed request leaves isZan false and the icon
            // unchanged, so the user can try again.
            CaipinDetailsActivity.this.isZan=true;
            ((ImageView)(findViewById(R.id.iv_zan))).setImageResource(R.mipmap.zan1);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });



    private CaipinDetailsAsyPost caipinDetailsAsyPost = new CaipinDetailsAsyPost(new AsyCallBack<CaipinDetailsMod>() {
        @Override
        public void onSuccess(String toast, int what, CaipinDetailsMod caipinDetailsMod) throws Exception {
            final HomeBannerView hbv_home=findViewById(R.id.hbv_home);
            // Banner items do nothing when clicked.
            hbv_home.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
                @Override
                public void onCarouselItemClick(BannerMod bannerMod) {
                }
            });
            hbv_home.setZwt(R.mipmap.zhanwei5);
            hbv_home.setItemList(caipinDetailsMod.bannerModArrayList);

            ((TextView)(findViewById(R.id.tv_title))).setText(caipinDetailsMod.title);
            ((TextView)(findViewById(R.id.tv_price))).setText("¥"+caipinDetailsMod.price);
            ((TextView)(findViewById(R.id.tv_tuijian))).setText("赞"+caipinDetailsMod.tuijian);



            ImageView iv_zan=findViewById(R.id.iv_zan);
            CaipinDetailsActivity.this.isZan=caipinDetailsMod.isZan;
            // zan1 marks liked and zan2 not liked; zan1 is the same image the like callback sets.
            iv_zan.setImageResource(isZan?R.mipmap.zan1:R.mipmap.zan2);

        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });
}
