/*
 * Renders the spec groups of a product. Each CartggMod row shows a title and a TagFlowLayout of
 * its ggList options. Choosing or clearing an option writes the choice back into the model, then
 * notifies the optional OnSelectedListener with the option and a selected flag. Because the choice
 * lives in the model, a row that is rebound after scrolling restores its tag from selPostion,
 * where -1 means nothing is chosen.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CartggMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CartggList2Adapter extends AppHolderAdapter<CartggMod, CartggList2Adapter.ViewHolder> {

    /**
     * This listener is optional. When it is null, selections still update the model but nobody is
     * told.
     */
    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public CartggList2Adapter(Context context, List<CartggMod> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<CartggMod> {

        @BoundView(R.id.tv_title)
        private TextView tvTitle;
        @BoundView(R.id.id_flowlayout)
        private TagFlowLayout tagFlowLayout;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void load(final Context context, int i, View view, final CartggMod item) {
            tvTitle.setText(item.title);
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            // A new TagAdapter is built on every bind and closes over this item. Its callbacks
            // therefore always write into the model that the row currently shows.
            TagAdapter<CartggMod.GuigeChild> adapter = new TagAdapter<CartggMod.GuigeChild>(item.ggList) {
                @Override
                public View getView(FlowLayout parent, int position, CartggMod.GuigeChild guigeChild) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.item_tvcartgg2, null);
                    tv.setText(guigeChild.title);
                    ScaleScreenHelperFactory.getInstance().loadViewSize(tv, 26);
                    ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 60, 7, 60, 7);
                    ScaleScreenHelperFactory.getInstance().loadViewMargin(tv, 0, 0, 30, 0);
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    final CartggMod.GuigeChild child = item.ggList.get(position);
                    // The static holder has no link to the enclosing adapter instance, so it
                    // reaches the outer adapter through its appHolderAdapter reference.
                    CartggList2Adapter adapter1 = ((CartggList2Adapter) ViewHolder.this.appHolderAdapter);
                    item.ggSelecedStr = child.title;
                    item.selPostion = position;
                    if (adapter1.onSelectedListener != null) {
                        adapter1.onSelectedListener.onSelected(child, true);
                    }
                }

                // Deselecting resets the stored choice so the next bind skips preselection. For
                // example, when the option at position 2 is cleared, ggSelecedStr becomes null,
                // selPostion goes from 2 to -1, and the listener gets that option with false.
                @Override
                public void unSelected(int position, View view) {
                    final CartggMod.GuigeChild child = item.ggList.get(position);
                    CartggList2Adapter adapter1 = ((CartggList2Adapter) ViewHolder.this.appHolderAdapter);
                    item.ggSelecedStr = null;
                    item.selPostion = -1;
                    if (adapter1.onSelectedListener != null) {
                        adapter1.onSelectedListener.onSelected(child, false);
                    }
                }
            };
            // This restores the stored choice on rebind. With selPostion 1, the second tag is
            // marked selected; with -1, all tags stay clear.
            if(-1 != item.selPostion) {
                adapter.setSelectedList(item.selPostion);
            }
            tagFlowLayout.setAdapter(adapter);
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The tap only logs the option. Returning true reports the click as handled,
                    // while selection changes arrive through onSelected and unSelected.
                    Log.i("CartggListAdapter", "setOnTagClickListener", item.ggList.get(position));
                    return true;
                }
            });
            // Stores the bound layout on the model so that code holding the model can reach its
            // tags. After recycling, it refers to whichever row showed this item last.
            item.tagFlowLayout=tagFlowLayout;
        }

        @Override
        protected int resourceId() {
            return R.layout.item_cartgglv2;
        }
    }

    public interface OnSelectedListener {

        void onSelected(CartggMod.GuigeChild child, boolean isSelect);
    }
}
