/*
 * Shows a flat cart with only ShopcartModel rows and no shop grouping. Amount changes, row taps
 * and selection are reported through the same kinds of subclass callbacks. The all-selected state
 * is worked out on each item toggle by scanning the adapter's own list. Delete is left entirely to
 * onClearItem.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ShopcartModel;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class ShopcartSingleListAdapter extends AppRecyclerAdapter {

    public ShopcartSingleListAdapter(Context context) {
        super(context);
        addItemHolder(ShopcartModel.class, CpVHolder.class);
    }

    public abstract void onClearItem(ShopcartModel model);

    public abstract void onAllselect(boolean isAllSelect);

    public abstract void onItemClick(int posi, ShopcartModel model);

    public abstract void onSelectItem(ShopcartModel model);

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
            final ShopcartSingleListAdapter scAdapter = (ShopcartSingleListAdapter) adapter;

            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    scAdapter.onItemClick(i, model);
                }
            });

            tvTitle.setText(model.title);
            // The price is shown after a single space, with no currency sign.
            tvPrice.setText(" " + model.price);
            tvGoodsnum.setText("" + model.amount);
            String desc = model.desc;
            // A null desc and the literal text "null" are both shown as empty.
            if(desc==null || desc.equals("null")){
                desc = "";
            }
            tvDesc.setText(desc);

            ImageUtils.glideLoader(model.picurl, ivLeft);

            // cart_c shows a selected item and cart_nc an unselected one.
            ivSelect.setImageResource(model.isSelected ? R.mipmap.cart_c : R.mipmap.cart_nc);

            //减
            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrease is offered only while amount is above 1; the subclass applies the
                    // change and updates the passed TextView.
                    if (model.amount > 1) {
                        scAdapter.onAddRemoveAction(0, model, tvGoodsnum);
                    }
                }
            });
            //加
            ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Increase is offered only while amount is below maxAmount.
                    if (model.amount < model.maxAmount)
                        scAdapter.onAddRemoveAction(1, model, tvGoodsnum);
                }
            });
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete changes no list here, so the subclass must remove the item and
                    // refresh.
                    scAdapter.onClearItem(model);
                }
            });
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.isSelected = !model.isSelected;
                    if (model.isSelected) {
                        boolean isselectAll = true;
                        // Scans every item returned by getList and casts it to ShopcartModel. The
                        // cast relies on the list holding only ShopcartModel, the one class
                        // registered in this adapter.
                        for (Object mod : scAdapter.getList()) {
                            if (!((ShopcartModel) mod).isSelected) {
                                isselectAll = false;
                                break;
                            }
                        }

                        // For example, with 3 items and 2 already selected, selecting the third
                        // calls onAllselect(true). Selecting one while another is still unselected
                        // makes no call, and deselecting any item calls onAllselect(false).
                        if (isselectAll) {
                            scAdapter.onAllselect(true);
                        }

                    } else {
                        scAdapter.onAllselect(false);
                    }

                    // Redraws after the flag has changed, then reports the item through
                    // onSelectItem.
                    scAdapter.notifyDataSetChanged();
                    scAdapter.onSelectItem(model);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_shopcart;
        }
    }

}
