/*
 * Shows hotel booking cards, one HotelHorMod per card drawn by CpGoodsVHolder into item_hotelyd. A
 * card has a title, styled score and price text, star and distance labels, a picture loaded
 * through ImageUtils, and a flow layout of tags. Tapping the card calls onGoodsItemClick with its
 * position, and tapping the tv_ljxd view calls onTvBtnClick with only the model. The subclass
 * implements both callbacks.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.lc.linetrip.model.HotelHorMod;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class HotelYdAdapter extends AppRecyclerAdapter {


    public HotelYdAdapter(Context context) {
        super(context);
        // 绑定Item类型和ViewHolder类型
        addItemHolder(HotelHorMod.class, CpGoodsVHolder.class);
    }

    /**
     * 商品Item点击回调
     */
    public abstract void onGoodsItemClick(int position, HotelHorMod mod);

    /**
     * 商品tvBtn点击回调
     */
    public abstract void onTvBtnClick(HotelHorMod mod);

    public static class CpGoodsVHolder extends AppRecyclerAdapter.ViewHolder<HotelHorMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_top)
        private ImageView ivtop;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_score)
        private TextView tvscore;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.tv_ljxd)
        private TextView tvljxd;
        @BoundView(R.id.tv_star)
        private TextView tvstar;
        @BoundView(R.id.tv_distance)
        private TextView tvdistance;
        @BoundView(R.id.id_flowlayout)
        private TagFlowLayout tagFlowLayout;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final HotelHorMod hotelHorMod) {
            tvtitle.setText(hotelHorMod.title);
            // Utils.getSpannableStr builds the text from three pieces plus two styles and two
            // sizes. A score of 95 becomes "酒店好评率" followed by "95%" with an empty suffix.
            tvscore.setText(Utils.getSpannableStr(context,"酒店好评率",hotelHorMod.score
                    +"%","",R.style.tv_black33,R.style.tv_blue_bold,19,28),TextView.BufferType.SPANNABLE);
            // Same helper with a currency prefix and a "起" suffix, so price 199 yields "¥ " +
            // "199" + "起" in the two orange styles.
            tvprice.setText(Utils.getSpannableStr(context,"¥ ",hotelHorMod.price
                    ,"起",R.style.tv_orange,R.style.tv_orange_bold,19,28),TextView.BufferType.SPANNABLE);
            tvstar.setText(hotelHorMod.star);
            // Distance is shown as an upper bound, for example 3 becomes "<3km".
            tvdistance.setText("<"+hotelHorMod.distance+"km");
            ImageUtils.glideLoader(hotelHorMod.picurl,ivtop);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HotelYdAdapter) adapter).onGoodsItemClick(position, hotelHorMod);
                }
            });
            // Unlike the card tap, this callback receives no position, only the model.
            tvljxd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HotelYdAdapter) adapter).onTvBtnClick(hotelHorMod);
                }
            });
            // Created once per load and captured by the tag adapter, so every tag view of this
            // card is inflated with it.
            final LayoutInflater layoutInflater=LayoutInflater.from(context);
            // A new TagAdapter is built over tagList on each load. Its getView inflates a fresh
            // TextView for every tag, so tag views are not reused.
            TagAdapter tagAdapter=new TagAdapter<ClassifyMod>(hotelHorMod.tagList) {
                @Override
                public View getView(FlowLayout parent, int position, ClassifyMod t) {
                    // Inflating with a null parent drops the layout params in the XML root. The
                    // size, padding and margin are then applied by the calls below.
                    TextView tv=(TextView) layoutInflater.inflate(R.layout.item_tvhoteltag,null);
                    tv.setText(t.title);
                    // Text size, padding and margins go through the ScaleScreenHelperFactory
                    // singleton rather than being set directly on the view.
                    ScaleScreenHelperFactory.getInstance().loadViewSize(tv, 17);
                    ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 5, 2, 5, 2);
                    ScaleScreenHelperFactory.getInstance().loadViewMargin(tv, 0, 0, 5, -2);
                    // Selected tags use the ore1 colour, and all other tags use blue48.
                    tv.setTextColor(t.isSelected?ContextCompat.getColor(context,R.color.ore1):ContextCompat.getColor(context,R.color.blue48));
                    return tv;
                }
            };
            // Setting the adapter replaces the tags left over from the card this recycled view
            // showed before.
            tagFlowLayout.setAdapter(tagAdapter);
        }

        @Override
        public int resourceId() {
            return R.layout.item_hotelyd;
        }
    }

}
