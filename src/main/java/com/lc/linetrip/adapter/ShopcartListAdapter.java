/*
 * Shows a cart grouped by shop: ShopcartHeaderModel rows for shops and ShopcartModel rows for
 * goods. Each goods row points back to its shop through shopcartHeaderModel, and the shop's
 * goodsList holds its goods. Selection flags live in the models and are pushed down from shop to
 * goods, or up from goods to shop, before the adapter redraws and the subclass callbacks run.
 * setShopList must be called before any header row binds, because header binding iterates shopList
 * to work out the cart-wide all-selected state.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ShopcartHeaderModel;
import com.lc.linetrip.model.ShopcartModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;

public abstract class ShopcartListAdapter extends AppRecyclerAdapter {

    public ShopcartListAdapter(Context context) {
        super(context);
        addItemHolder(ShopcartHeaderModel.class, CpHeaderVHolder.class);
        addItemHolder(ShopcartModel.class, CpVHolder.class);
    }

    public abstract void onClearItem(ShopcartModel model);

    /**
     * Holds the shop headers used for the all-selected check and removed on delete. This list is
     * separate from the adapter's own item list.
     */
    private ArrayList<ShopcartHeaderModel> shopList;

    public void setShopList(ArrayList<ShopcartHeaderModel> shopList) {
        this.shopList = shopList;
    }

    public abstract void onAllselect(boolean isAllSelect);

    public abstract void onItemClick(int posi, ShopcartModel model);

    public abstract void onSelectItem(ShopcartModel model);

    public abstract void onShopItemSelect(ShopcartHeaderModel headerModel);

    /**
     * type 0 means decrease and 1 means increase. The adapter never changes model.amount itself;
     * the subclass gets the amount TextView so it can update the display.
     */
    public abstract void onAddRemoveAction(int type, ShopcartModel model,TextView tvAmount);

    public static class CpVHolder extends ViewHolder<ShopcartModel> {
        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.tv_desc)
        private TextView tvDesc;

        @BoundView(R.id.iv_select)
        private ImageView ivSelect;

        @BoundView(R.id.iv_left)
        private ImageView ivLeft;

        @BoundView(R.id.iv_del)
        private ImageView ivDel;

        @BoundView(R.id.iv_plus)
        private ImageView ivPlus;
        @BoundView(R.id.iv_minus)
        private ImageView ivMinus;

        @BoundView(R.id.tv_price)
        private TextView tvPrice;
        @BoundView(R.id.tv_goodsnum)
        private TextView tvGoodsnum;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, final ShopcartModel model) {
            final ShopcartListAdapter scAdapter = (ShopcartListAdapter) adapter;

            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scAdapter.onItemClick(i, model);
                }
            });

            tvTitle.setText(model.title);
            // The price is shown after a yuan sign and a space.
            tvPrice.setText("¥ " + model.price);
            tvGoodsnum.setText("" + model.amount);
            tvDesc.setText(model.desc);

            ImageUtils.glideLoader(model.picurl, ivLeft);

            // gwc_2 shows a selected item and gwc_1 an unselected one.
            ivSelect.setImageResource(model.isSelected ? R.mipmap.gwc_2 : R.mipmap.gwc_1);

            //减
            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrease is offered only while amount is above 1, so a tap at amount 1 does
                    // nothing.
                    if (model.amount > 1) {
                        scAdapter.onAddRemoveAction(0, model, tvGoodsnum);
                    }
                }
            });
            //加
            ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Increase is offered only while amount is below maxAmount. For example, with
                    // maxAmount 5 a tap at 5 does nothing.
                    if (model.amount < model.maxAmount)
                        scAdapter.onAddRemoveAction(1, model, tvGoodsnum);
                }
            });

            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the goods from the adapter items and from its shop's goodsList. If
                    // the shop is left empty, its header is removed from both the adapter items
                    // and shopList, so the all-selected check no longer counts it. onClearItem
                    // runs last, after these lists have changed.
                    scAdapter.remove(model);
                    model.shopcartHeaderModel.goodsList.remove(model);

                    if (model.shopcartHeaderModel.goodsList.isEmpty()) {
                        scAdapter.remove(model.shopcartHeaderModel);
                        scAdapter.shopList.remove(model.shopcartHeaderModel);
                    }
                    scAdapter.onClearItem(model);
                }
            });
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting an item marks its shop selected only when every goods in that shop
                    // is now selected. For example, in a shop with 3 goods and 2 selected,
                    // selecting the third selects the shop. Deselecting any item always clears the
                    // shop flag.
                    model.isSelected = !model.isSelected;
                    if (model.isSelected) {
                        boolean isselectAll = true;
                        for (ShopcartModel mod : model.shopcartHeaderModel.goodsList) {
                            if (!mod.isSelected) {
                                isselectAll = false;
                                break;
                            }
                        }

                        if (isselectAll) {
                            model.shopcartHeaderModel.isSelected = true;
                        }

                    } else {
                        model.shopcartHeaderModel.isSelected = false;
                    }
                    // The full redraw rebinds the header rows, so each shop icon and the
                    // all-selected callback follow the new flags.
                    scAdapter.notifyDataSetChanged();
                    scAdapter.onSelectItem(model);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_shopcart2;
        }
    }

    public static class CpHeaderVHolder extends ViewHolder<ShopcartHeaderModel> {
        @BoundView(R.id.tv_shopname)
        private TextView tvShopname;

        @BoundView(R.id.iv_select)
        private ImageView ivSelect;

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpHeaderVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int i, final ShopcartHeaderModel model) {
            tvShopname.setText(model.title);

            ivSelect.setImageResource(model.isSelected ? R.mipmap.gwc_2 : R.mipmap.gwc_1);

            final ShopcartListAdapter scAdapter = (ShopcartListAdapter) adapter;

            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the shop's new flag to every goods in it; for example, selecting a
                    // shop with 3 goods selects all 3.
                    model.isSelected = !model.isSelected;
                    for (ShopcartModel mod : model.goodsList) {
                        mod.isSelected = model.isSelected;
                    }
                    scAdapter.notifyDataSetChanged();
                    scAdapter.onShopItemSelect(model);
                }
            });

            // Runs on every header bind, and so after each redraw. If this shop is selected and
            // every shop in shopList is selected, onAllselect(true) is called. If this shop is
            // unselected, onAllselect(false) is called. A selected shop with some other shop
            // unselected triggers no call. With several headers, one refresh can call onAllselect
            // several times.
            if (model.isSelected) {
                boolean isAll = true;

                for (ShopcartHeaderModel headerModel : scAdapter.shopList) {
                    if (!headerModel.isSelected) {
                        isAll = false;
                        break;
                    }
                }
                if (isAll) {
                    scAdapter.onAllselect(true);
                }

            } else {
                scAdapter.onAllselect(false);
            }

        }

        @Override
        public int resourceId() {
            return R.layout.item_shopcart_header;
        }
    }
}
