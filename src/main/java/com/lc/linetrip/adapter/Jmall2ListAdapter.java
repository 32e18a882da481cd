/*
 * Builds a mall home list from seven row kinds, each registered to a model class in the
 * constructor. There are section headers, a flash-sale header with hour, minute and second texts,
 * and product sections. Each product section hosts a nested list: a horizontal RecyclerView for
 * some sections and an AppAdaptGrid grid for others. A tap on a product inside a section opens
 * GoodsDetails2Activity directly with an "id" extra, and some sections add an int "type" extra of
 * 1, 2 or 3. Only taps on the two header kinds go through abstract methods for a subclass to
 * handle.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.model.JmDFqgModel;
import com.lc.linetrip.model.JmPtqgModel;
import com.lc.linetrip.model.JmRqtjModel;
import com.lc.linetrip.model.JmWntjModel;
import com.lc.linetrip.model.JmXsqgModel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmhFlashSaleModel;
import com.lc.linetrip.model.JmheaderModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.AppAdaptGrid;

import java.util.List;

public abstract class Jmall2ListAdapter extends AppRecyclerAdapter{
    /**
     * Called only for headers whose id is neither "1" nor "5"; taps on those two headers are
     * dropped in the holder.
     */
    public abstract void onHeaderItemClick(int position, JmheaderModel model);
    public abstract void onHeaderxsItemClick(int position, JmhFlashSaleModel model);
    public Jmall2ListAdapter(Context context) {
        super(context);
        // The registered holder for an entry is chosen by the entry's class, so each model class
        // maps to exactly one row layout here.
        addItemHolder(JmheaderModel.class, CpHeaderVHolder.class);
        addItemHolder(JmhFlashSaleModel.class, CpHxsVHolder.class);
        addItemHolder(JmRqtjModel.class, CpVHolder.class);
        addItemHolder(JmXsqgModel.class, CpSellerVHolder.class);
        addItemHolder(JmPtqgModel.class, CpPtqgVHolder.class);
        addItemHolder(JmDFqgModel.class, CpDfqgVHolder.class);
        addItemHolder(JmWntjModel.class, CpWntjVHolder.class);
    }
    /**
     * Grid section: fills an AppAdaptGrid from the model's arrayList and opens goods details for
     * the tapped cell.
     */
    public static class CpWntjVHolder extends ViewHolder<JmWntjModel>{
        @BoundView(R.id.gv_home)
        private AppAdaptGrid gvhome;
        public CpWntjVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmwntjlist;
        }

        @Override
        public void load(int position, final JmWntjModel jmWntjModel) {
            // A new grid adapter is built on every bind. The click handler indexes the same
            // arrayList with the grid position i, so the list must not change between binding and
            // a tap.
            GvWntjAdapter gvAdapter=new GvWntjAdapter(context,jmWntjModel.arrayList);
            gvhome.setAdapter(gvAdapter);
            gvhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent=new Intent(context,GoodsDetails2Activity.class);
                    // This section sends only "id" and no "type" extra.
                    intent.putExtra("id",jmWntjModel.arrayList.get(i).id);
                    context.startActivity(intent);
                }
            });
        }
    }
    /**
     * Horizontal list section whose goods open details with type 3.
     */
    public static class CpDfqgVHolder extends ViewHolder<JmDFqgModel>{
        @BoundView(R.id.rv_hor)
        private RecyclerView rvhor;
        public CpDfqgVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmdfqglist;
        }

        @Override
        public void load(int position, final JmDFqgModel t) {
            // A new adapter and layout manager are created on every bind, and the anonymous
            // subclass supplies the goods tap handling.
            DfqgHorAdapter rqtjHorAdapter=new DfqgHorAdapter(context) {
                @Override
                public void onGoodsItemClick(int position, JmgoodsModel jmgoodsModel) {
                    Intent intent=new Intent(context,GoodsDetails2Activity.class);
                    intent.putExtra("type",3);
                    intent.putExtra("id",jmgoodsModel.id);
                    context.startActivity(intent);
                }
            };
            rvhor.setLayoutManager(rqtjHorAdapter.horizontalLayoutManager(context));
            rvhor.setAdapter(rqtjHorAdapter);
            // The raw List cast lets the typed dfqgList be passed to setList.
            rqtjHorAdapter.setList((List) t.dfqgList);
        }
    }
    /**
     * Horizontal list section whose goods open details with type 1 and extra flash-sale extras.
     */
    public static class CpSellerVHolder extends ViewHolder<JmXsqgModel>{

        @BoundView(R.id.rv_hor)
        private RecyclerView rvhor;

        public CpSellerVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmxsqglist;
        }

        @Override
        public void load(int position, final JmXsqgModel cpSeller) {
            XsqgHorAdapter rqtjHorAdapter=new XsqgHorAdapter(context) {
                @Override
                public void onGoodsItemClick(int position, JmgoodsModel jmgoodsModel) {
                    Intent intent=new Intent(context,GoodsDetails2Activity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("id",jmgoodsModel.id);
                    // Only this section sends "timeid" and "isrush". "timeid" carries the goods
                    // model's num field, and "isrush" is always true.
                    intent.putExtra("timeid",jmgoodsModel.num);
                    intent.putExtra("isrush",true);
                    context.startActivity(intent);
                }
            };
            rvhor.setLayoutManager(rqtjHorAdapter.horizontalLayoutManager(context));
            rvhor.setAdapter(rqtjHorAdapter);
            rqtjHorAdapter.setList((List) cpSeller.xsqgList);
        }
    }
    /**
     * Grid section whose cells open details with type 2, using the id from ptqgList at the tapped
     * index.
     */
    public static class CpPtqgVHolder extends ViewHolder<JmPtqgModel>{
        @BoundView(R.id.gv_home)
        private AppAdaptGrid gvhome;

        public CpPtqgVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmptqglist;
        }

        @Override
        public void load(int position, final JmPtqgModel jmPtqgModel) {
            GvPintuanAdapter gvPintuanAdapter=new GvPintuanAdapter(context,jmPtqgModel.ptqgList);
            gvhome.setAdapter(gvPintuanAdapter);
            gvhome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent=new Intent(context,GoodsDetails2Activity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("id",jmPtqgModel.ptqgList.get(i).id);
                    context.startActivity(intent);
                }
            });
        }
    }
    /**
     * Flash-sale header: shows title, icon and the three time texts as given by the model. Nothing
     * here updates them, so the shown time changes only when the row is bound again with new
     * values.
     */
    public static class CpHxsVHolder extends ViewHolder<JmhFlashSaleModel>{
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_hour)
        private TextView tvhour;
        @BoundView(R.id.tv_minute)
        private TextView tvminute;
        @BoundView(R.id.tv_second)
        private TextView tvsecond;

        public CpHxsVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jm2xsheader;
        }

        @Override
        public void load(final int position, final JmhFlashSaleModel jmheaderModel) {
            tvtitle.setText(jmheaderModel.title);
            // resid is used directly as a drawable resource id.
            ivleft.setImageResource(jmheaderModel.resid);
            tvhour.setText(jmheaderModel.hour);
            tvminute.setText(jmheaderModel.minute);
            tvsecond.setText(jmheaderModel.second);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Jmall2ListAdapter)adapter).onHeaderxsItemClick(position,jmheaderModel);
                }
            });
        }
    }
    /**
     * Section header with a "more" text and arrow that appear only for clickable headers.
     */
    public static class CpHeaderVHolder extends ViewHolder<JmheaderModel>{
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_more)
        private TextView tvmore;
        @BoundView(R.id.iv_right)
        private ImageView ivright;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jm2header;
        }

        @Override
        public void load(final int position, final JmheaderModel jmheaderModel) {
            tvtitle.setText(jmheaderModel.title);
            ivleft.setImageResource(jmheaderModel.resid);
            // headers with id "1" or "5" have no "more" entry
            if(TextUtils.equals(jmheaderModel.id,"1")||TextUtils.equals(jmheaderModel.id,"5")){
                tvmore.setVisibility(View.GONE);
                ivright.setVisibility(View.GONE);
            }else{
                // Both branches set visibility because holders are reused, and a header bound
                // after an id "1" or "5" one would otherwise stay hidden.
                tvmore.setVisibility(View.VISIBLE);
                ivright.setVisibility(View.VISIBLE);
            }
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same id check is repeated here, so taps on headers with id "1" or "5" do
                    // nothing instead of calling onHeaderItemClick.
                    if(!(TextUtils.equals(jmheaderModel.id,"1")||TextUtils.equals(jmheaderModel.id,"5"))){
                        ((Jmall2ListAdapter)adapter).onHeaderItemClick(position,jmheaderModel);
                    }
                }
            });
        }
    }
    /**
     * Section with a banner image on top and a horizontal goods list below it.
     */
    public static class CpVHolder extends ViewHolder<JmRqtjModel>{
        @BoundView(R.id.iv_top)
        private ImageView ivtop;
        @BoundView(R.id.rv_hor)
        private RecyclerView rvhor;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_jmrqtjlist;
        }

        @Override
        public void load(int position, final JmRqtjModel jmRqtjModel) {
            // The banner loads with R.mipmap.zhanwei1 as the fallback image, and tapping it opens
            // details for bannerMod.id with no "type" extra.
            ImageUtils.glideLoader(jmRqtjModel.bannerMod.imgurl,ivtop,R.mipmap.zhanwei1);
            ivtop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,GoodsDetails2Activity.class);
                    intent.putExtra("id",jmRqtjModel.bannerMod.id);
                    context.startActivity(intent);
                }
            });
            // Goods in this list open details with only their id, like the banner above.
            RqtjHorAdapter rqtjHorAdapter=new RqtjHorAdapter(context) {
                @Override
                public void onGoodsItemClick(int position, JmgoodsModel jmgoodsModel) {
                    Intent intent=new Intent(context,GoodsDetails2Activity.class);
                    intent.putExtra("id",jmgoodsModel.id);
                    context.startActivity(intent);
                }
            };
            rvhor.setLayoutManager(rqtjHorAdapter.horizontalLayoutManager(context));
            rvhor.setAdapter(rqtjHorAdapter);
            rqtjHorAdapter.setList((List) jmRqtjModel.arrayList);
        }
    }
}
