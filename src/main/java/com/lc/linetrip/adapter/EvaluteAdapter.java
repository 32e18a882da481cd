/*
 * Binds EvaluteListmodel reviews into item_evalutelist rows: reviewer name, date, content, a
 * circular avatar, up to three pictures and a rating. The adapter-wide evtype picks one rating
 * style for all rows. The default of 2 shows a three-level good, medium or poor row, and any other
 * value shows five stars. setType changes the style, and rows already on screen keep the old one
 * until they are rebound. Tapping the row root sends the position and model to the abstract
 * onItemClick. Each visual state is reset before it is set, because holders are recycled between
 * rows.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.EvaluteListmodel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * list适配器
 */
public abstract class EvaluteAdapter extends AppRecyclerAdapter {

    /**
     * A value of 2 selects the three-level labels and the stargoods heading; any other value
     * selects the stars and the staroute heading.
     */
    private int evtype = 2;

    public EvaluteAdapter(Context link) {
        super(link);
        addItemHolder(EvaluteListmodel.class, CpVHolder.class);
    }

    /**
     * Affects only rows bound after the call; visible rows change only when they are rebound.
     */
    public void setType(int evtype) {
        this.evtype = evtype;
    }

    public abstract void onItemClick(int position, EvaluteListmodel evaluteListmodel);

    public static class CpVHolder extends ViewHolder<EvaluteListmodel> {
        @BoundView(R.id.ll_pics)
        private View vPics;
        @BoundView(R.id.iv_eva1)
        private ImageView ivEva1;
        @BoundView(R.id.iv_eva2)
        private ImageView ivEva2;
        @BoundView(R.id.iv_eva3)
        private ImageView ivEva3;
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_star)
        private TextView tvStar;
        @BoundView(R.id.tv_content)
        private TextView tvContent;
        @BoundView(R.id.tv_date)
        private TextView tvDate;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        //好评等级
        @BoundView(R.id.ll_star)
        private View llstar;
        @BoundView(R.id.ll_hp)
        private View llhp;
        @BoundView(R.id.tv_hp1)
        private TextView tvHp1;
        @BoundView(R.id.tv_hp2)
        private TextView tvHp2;
        @BoundView(R.id.tv_hp3)
        private TextView tvHp3;

        //评级星级
        @BoundView(R.id.iv_star1)
        private ImageView ivStar1;
        @BoundView(R.id.iv_star2)
        private ImageView ivStar2;
        @BoundView(R.id.iv_star3)
        private ImageView ivStar3;
        @BoundView(R.id.iv_star4)
        private ImageView ivStar4;
        @BoundView(R.id.iv_star5)
        private ImageView ivStar5;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public void load(final int position, final EvaluteListmodel evaluteListmodel) {
            tvTitle.setText(evaluteListmodel.name);
            tvDate.setText(evaluteListmodel.date);
            tvContent.setText(evaluteListmodel.content);
            // The heading string and the rating row use the same evtype test, so the two always
            // match.
            tvStar.setText(((EvaluteAdapter) adapter).evtype == 2 ? R.string.stargoods : R.string.staroute);
            if (((EvaluteAdapter) adapter).evtype == 2) {  //好中差评
                llstar.setVisibility(View.GONE);
                llhp.setVisibility(View.VISIBLE);
                //设置好评不好评
                initStar(tvHp1, tvHp2, tvHp3);
                switch (evaluteListmodel.star) {
                    case 1:
                        tvHp1.setBackgroundResource(R.drawable.shape_green_white_circle);
                        tvHp1.setTextColor(ContextCompat.getColor(context, R.color.green59));
                        break;
                    case 2:
                        tvHp2.setBackgroundResource(R.drawable.shape_green_white_circle);
                        tvHp2.setTextColor(ContextCompat.getColor(context, R.color.green59));
                        break;
                    case 3:
                        tvHp3.setBackgroundResource(R.drawable.shape_green_white_circle);
                        tvHp3.setTextColor(ContextCompat.getColor(context, R.color.green59));
                        break;
                }

            } else {  //星级评价
                // In star mode the three-level labels are not reset; they stay hidden until a
                // type-2 bind resets them.
                llstar.setVisibility(View.VISIBLE);
                llhp.setVisibility(View.GONE);
            }
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EvaluteAdapter) adapter).onItemClick(position, evaluteListmodel);
                }
            });
            ImageUtils.glideLoaderCropCircle(context, evaluteListmodel.txurl, ivleft);
            //设置评级星级
            ivStar1.setImageResource(R.mipmap.ev_nch);
            ivStar2.setImageResource(R.mipmap.ev_nch);
            ivStar3.setImageResource(R.mipmap.ev_nch);
            ivStar4.setImageResource(R.mipmap.ev_nch);
            ivStar5.setImageResource(R.mipmap.ev_nch);
            switch (evaluteListmodel.star) {
                case 1:
                    ivStar1.setImageResource(R.mipmap.ev_ch);
                    break;
                case 2:
                    ivStar1.setImageResource(R.mipmap.ev_ch);
                    ivStar2.setImageResource(R.mipmap.ev_ch);
                    break;
                case 3:
                    ivStar1.setImageResource(R.mipmap.ev_ch);
                    ivStar2.setImageResource(R.mipmap.ev_ch);
                    ivStar3.setImageResource(R.mipmap.ev_ch);
                    break;
                case 4:
                    ivStar1.setImageResource(R.mipmap.ev_ch);
                    ivStar2.setImageResource(R.mipmap.ev_ch);
                    ivStar3.setImageResource(R.mipmap.ev_ch);
                    ivStar4.setImageResource(R.mipmap.ev_ch);
                    break;
                case 5:
                    ivStar1.setImageResource(R.mipmap.ev_ch);
                    ivStar2.setImageResource(R.mipmap.ev_ch);
                    ivStar3.setImageResource(R.mipmap.ev_ch);
                    ivStar4.setImageResource(R.mipmap.ev_ch);
                    ivStar5.setImageResource(R.mipmap.ev_ch);
                    break;
            }
            // picsurlList must not be null, because isEmpty is called on it directly. An empty
            // list hides the whole picture strip.
            if (evaluteListmodel.picsurlList.isEmpty()) {
                vPics.setVisibility(View.GONE);
            } else {
                vPics.setVisibility(View.VISIBLE);
                // The second and third images are hidden first and shown only when a URL exists
                // for them. With two URLs, ivEva1 and ivEva2 load and ivEva3 stays gone. URLs past
                // the third match no case and are ignored. ivEva1 is never hidden here, since a
                // non-empty list always has a first URL.
                ivEva2.setVisibility(View.GONE);
                ivEva3.setVisibility(View.GONE);
                int size = evaluteListmodel.picsurlList.size();
                for (int i = 0; i < size; i++) {
                    String picurl = evaluteListmodel.picsurlList.get(i);
                    switch (i) {
                        case 0:
                            ImageUtils.glideLoader(picurl, ivEva1);
                            break;
                        case 1:
                            ivEva2.setVisibility(View.VISIBLE);
                            ImageUtils.glideLoader(picurl, ivEva2);
                            break;
                        case 2:
                            ivEva3.setVisibility(View.VISIBLE);
                            ImageUtils.glideLoader(picurl, ivEva3);
                            break;
                    }
                }
            }
        }

        /**
         * Resets any number of rating labels to the gray circle background and gray text, and is
         * called before one level is highlighted.
         */
        private void initStar(TextView... textViews) {
            for (TextView hpTextView : textViews) {
                hpTextView.setBackgroundResource(R.drawable.shape_grayde_white_circle);
                hpTextView.setTextColor(ContextCompat.getColor(context, R.color.gray99));
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_evalutelist;
        }
    }
}
