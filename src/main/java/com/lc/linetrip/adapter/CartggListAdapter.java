/*
 * Renders product spec groups one CartggMod per row, with the options in a TagFlowLayout, but
 * keeps no selected index. The first option is preselected on every bind. Each selection writes
 * the option title into ggSelecedStr and passes only the option to the optional
 * OnSelectedListener. Deselection is not handled, so ggSelecedStr keeps the last chosen title
 * until another option is picked.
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

public class CartggListAdapter extends AppHolderAdapter<CartggMod, CartggListAdapter.ViewHolder> {
    /**
     * This listener may stay null. In that case, selections only update ggSelecedStr.
     */
    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public CartggListAdapter(Context context, List<CartggMod> list) {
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
            // The adapter is built anew for each bind and closes over this item. A recycled row
            // therefore writes into the model it currently shows.
            TagAdapter<CartggMod.GuigeChild> adapter = new TagAdapter<CartggMod.GuigeChild>(item.ggList) {
                @Override
                public View getView(FlowLayout parent, int position, CartggMod.GuigeChild guigeChild) {
                    TextView tv = (TextView) layoutInflater.inflate(R.layout.item_tvcartgg, null);
                    tv.setText(guigeChild.title);
                    ScaleScreenHelperFactory.getInstance().loadViewSize(tv, 30);
                    ScaleScreenHelperFactory.getInstance().loadViewPadding(tv, 50, 15, 50, 15);
                    ScaleScreenHelperFactory.getInstance().loadViewMargin(tv, 0, 0, 30, 0);
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    final CartggMod.GuigeChild child = item.ggList.get(position);
                    CartggListAdapter adapter1 = ((CartggListAdapter) ViewHolder.this.appHolderAdapter);
                    item.ggSelecedStr = child.title;
                    if (adapter1.onSelectedListener != null) {
                        adapter1.onSelectedListener.onSelected(child);
                    }
                }
            };
            // Index 0 is checked on every bind, whatever was picked before. After a row scrolls
            // back, the first tag shows as selected even if ggSelecedStr names another option.
            adapter.setSelectedList(0);
            tagFlowLayout.setAdapter(adapter);
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Only logs the tap; selection changes are reported through onSelected.
                    Log.i("CartggListAdapter", "setOnTagClickListener", item.ggList.get(position));
                    return true;
                }
            });
            // Exposes the bound layout through the model so other code can read its current tag
            // state.
            item.tagFlowLayout=tagFlowLayout;
        }

        @Override
        protected int resourceId() {
            return R.layout.item_cartgglv;
        }
    }

    public interface OnSelectedListener {

        void onSelected(CartggMod.GuigeChild child);
    }
}
