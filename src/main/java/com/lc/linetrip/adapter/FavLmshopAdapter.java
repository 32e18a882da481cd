/*
 * Shows a favourites list that mixes three row types, HomeListmodel, JmsellerModel and
 * JmgoodsModel, each with its own layout and fields. Every row reports two taps to the host
 * through its own abstract callback: a tap on the row root passes isDel false, a tap on the iv_fav
 * icon passes isDel true. The concrete subclass decides what each tap does, and images are loaded
 * through ImageUtils with a different loader per row type.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.JmgoodsModel;
import com.lc.linetrip.model.JmsellerModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class FavLmshopAdapter extends AppRecyclerAdapter {

    public FavLmshopAdapter(Context context) {
        super(context);
        // Each model class maps to one holder, so the item type of a row is chosen by the class of
        // its data object.
        addItemHolder(JmsellerModel.class, CpSellerVHolder.class);
        addItemHolder(JmgoodsModel.class, CpGoodsVHolder.class);
        addItemHolder(HomeListmodel.class, CpVHolder.class);
    }

    /**
     * isDel is false for a tap on the row itself and true for a tap on iv_fav; the seller and
     * goods callbacks follow the same convention.
     */
    public abstract void onItemClick(int position, HomeListmodel homeListmodel, boolean isDel);

    public abstract void onSellerItemClick(int position,JmsellerModel mod, boolean isDel); // 如果isDel为true，则表示移除出收藏

    public abstract void onGoodsItemClick(int position,JmgoodsModel mod,boolean isDel); // 如果isDel为true，则表示移除出收藏

    public static class CpVHolder extends ViewHolder<HomeListmodel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.iv_fav)
        private ImageView ivFav;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_favroutelist;
        }

        @Override
        public void load(final int position, final HomeListmodel homeListmodel) {
            tvtitle.setText(homeListmodel.title);
            // Price is shown as the yen sign, a space, then the field's string form, for example ¥
            // 128.
            tvprice.setText("¥ " + homeListmodel.price);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FavLmshopAdapter) adapter).onItemClick(position, homeListmodel, false);
                }
            });

            // The same row and model are passed here as for the root tap, only with the flag set
            // to true.
            ivFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FavLmshopAdapter) adapter).onItemClick(position, homeListmodel, true);
                }
            });

            // The picture is loaded into ivleft with the rounded-corner loader, which takes the
            // holder's context.
            ImageUtils.glideLoaderRoundedCorners(context,homeListmodel.picurl,ivleft);
        }
    }


    public static class CpSellerVHolder extends ViewHolder<JmsellerModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.iv_fav)
        private ImageView ivFav;

        public CpSellerVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_favlmshoplist;
        }

        @Override
        public void load(final int position, final JmsellerModel mod) {
            tvtitle.setText(mod.title);
            // Seller pictures use the circular-crop loader, unlike the rounded and plain loaders
            // of the other two row types.
            ImageUtils.glideLoaderCropCircle(context, mod.picurl, ivleft);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FavLmshopAdapter) adapter).onSellerItemClick(position, mod,false);
                }
            });

            // Removal goes through onSellerItemClick with true, the same callback used for opening
            // the row.
            ivFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FavLmshopAdapter) adapter).onSellerItemClick(position, mod,true);
                }
            });
        }
    }

    public static class CpGoodsVHolder extends ViewHolder<JmgoodsModel> {

        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_left)
        private ImageView ivleft;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        @BoundView(R.id.tv_desc)
        private TextView tvdesc;
        @BoundView(R.id.tv_price)
        private TextView tvprice;
        @BoundView(R.id.iv_fav)
        private ImageView ivFav;

        public CpGoodsVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_favgoodslist;
        }

        @Override
        public void load(final int position, final JmgoodsModel jmgoodsModel) {
            // Goods rows show a description as well as title and price, which is why their layout
            // differs from the other rows.
            tvtitle.setText(jmgoodsModel.title);
            tvdesc.setText(jmgoodsModel.desc);
            tvprice.setText("¥ "+jmgoodsModel.price);
            // Goods images go through glideLoader without a context, passing R.mipmap.zhanwei3 as
            // an extra image resource argument.
            ImageUtils.glideLoader(jmgoodsModel.picurl, ivleft, R.mipmap.zhanwei3);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FavLmshopAdapter) adapter).onGoodsItemClick(position, jmgoodsModel,false);
                }
            });
            // Both taps go through onGoodsItemClick, so the host must check isDel to tell removal
            // from opening.
            ivFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FavLmshopAdapter) adapter).onGoodsItemClick(position, jmgoodsModel,true);
                }
            });
        }
    }

}
