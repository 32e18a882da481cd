/*
 * Shows hotel cards from HotelHorMod items in a recycler list; it is the one item class registered
 * with the base AppRecyclerAdapter. load fills the title, star text and image, builds the score
 * and price lines as spannable text through Utils.getSpannableStr, and sets a click listener for
 * onGoodsItemClick. Each bind also creates a new TagAdapter over the item's tagList and hands it
 * to the TagFlowLayout. That adapter inflates one text tag per ClassifyMod.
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

public abstract class HotelHorAdapter extends AppRecyclerAdapter {

    public HotelHorAdapter(Context context) {
        super(context);
        addItemHolder(HotelHorMod.class, CpGoodsVHolder.class);
    }


    public static class CpGoodsVHolder extends ViewHolder<HotelHorMod> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.iv_top)
        private ImageView ivtop;


        @BoundView(R.id.tv_title)
        private TextView tvtitle;


        @BoundView(R.id.id_flowlayout)
        private TagFlowLayout tagFlowLayout;


        @BoundView(R.id.tv_score)
        private TextView tvscore;

        @BoundView(R.id.tv_price)
        private TextView tvprice;


        @BoundView(R.id.tv_star)
        private TextView tvstar;


        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final HotelHorMod hotelHorMod) {
            tvtitle.setText(hotelHorMod.title);
            // Both spannable lines pass a leading text, the value, a trailing text, two styles and
            // two sizes. For score 95 the pieces are "酒店好评率", "95%" and an empty suffix; the price
            // line uses "¥ ", the price and "起".
            tvscore.setText(Utils.getSpannableStr(context, "酒店好评率", hotelHorMod.score + "%", "", R.style.tv_black33, R.style.tv_blue_bold, 19, 28), TextView.BufferType.SPANNABLE);

            tvprice.setText(Utils.getSpannableStr(context, "¥ ", hotelHorMod.price, "起", R.style.tv_orange, R.style.tv_orange_bold, 19, 28), TextView.BufferType.SPANNABLE);

            tvstar.setText(hotelHorMod.star);

            ImageUtils.glideLoader(hotelHorMod.picurl, ivtop);
            // The cast to HotelHorAdapter works because this holder is registered only by
            // HotelHorAdapter's constructor.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HotelHorAdapter) adapter).onGoodsItemClick(position, hotelHorMod);
                }
            });
            // Declared final so the anonymous TagAdapter below can use it to inflate tag views
            // from the holder's context.
            final LayoutInflater layoutInflater = LayoutInflater.from(context);

            TagAdapter tagAdapter = new TagAdapter<ClassifyMod>(hotelHorMod.tagList) {
                @Override
                public View getView(FlowLayout parent, int position, ClassifyMod o) {
                    // Each tag is inflated with no parent, then the scale helper applies size,
                    // padding and margin values to it directly.
                    TextView view = (TextView) layoutInflater.inflate(R.layout.item_tvhoteltag, null);
                    view.setText(o.title);
                    ScaleScreenHelperFactory.getInstance().loadViewSize(view, 17);
                    ScaleScreenHelperFactory.getInstance().loadViewPadding(view, 5, 2, 5, 2);
                    ScaleScreenHelperFactory.getInstance().loadViewMargin(view, 0,0, 5,-2);
                    // A selected tag is colored ore1 and an unselected one blue48. The color is
                    // set every time because tag views are built afresh.
                    view.setTextColor(o.isSelected ? ContextCompat.getColor(context, R.color.ore1) : ContextCompat.getColor(context, R.color.blue48));
                    return view;
                }
            };
            // A new adapter replaces the previous one on each bind, so a recycled card shows only
            // this item's tags.
            tagFlowLayout.setAdapter(tagAdapter);
        }

        @Override
        public int resourceId() {
            return R.layout.item_hotelhor;
        }
    }

    /**
     * Receives card taps with the bound position and HotelHorMod.
     */
    public abstract void onGoodsItemClick(int position, HotelHorMod sbCopyMod);
}
