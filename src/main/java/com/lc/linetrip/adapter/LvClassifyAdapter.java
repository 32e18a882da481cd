/*
 * Renders ClassifyMod categories in which the selected row gets a white background, red9a title
 * and a visible next arrow, and the others get grayf6, black33 and a hidden arrow. Tapping a row
 * clears isSelected on every item in the adapter's list field and flags the tapped item. It then
 * calls notifyDataSetChanged so rows repaint from their flags, and finally notifies the optional
 * listener with the position and item.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class LvClassifyAdapter extends AppHolderAdapter<ClassifyMod, LvClassifyAdapter.ViewHolder>{
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    private OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener{
        void onMyItemClick(int position, ClassifyMod info);
    }

    public LvClassifyAdapter(Context context, List<ClassifyMod> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ClassifyMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;
        /**
         * Arrow image, shown only on the selected row.
         */
        @BoundView(R.id.iv_next)
        private ImageView ivNext;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super( appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classifylist;
        }

        @Override
        protected void load(final Context context, final int position, View convertView, final ClassifyMod info) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reset reads the adapter's inherited list through a cast, so this holder
                    // must only be used with LvClassifyAdapter; any other adapter type fails with
                    // ClassCastException.
                    initDefault();
                    info.isSelected = true;
                    appHolderAdapter.notifyDataSetChanged();
                    if (((LvClassifyAdapter) appHolderAdapter).onMyItemClickListener != null) {
                        ((LvClassifyAdapter) appHolderAdapter).onMyItemClickListener.onMyItemClick(position, info);
                    }
                }
            });

            tvtitle.setText(info.title);
            // Every visual property set in one branch is also set in the other, so a reused row
            // never carries the look of its previous item.
            if(info.isSelected){
                vRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.red9a));
                ivNext.setVisibility(View.VISIBLE);
            }else{
                vRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.grayf6));
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.black33));
                // GONE rather than INVISIBLE, so unselected rows give up the arrow's space as well
                // as hiding it.
                ivNext.setVisibility(View.GONE);
            }
        }

        private void initDefault() {
            for (ClassifyMod item : (List<ClassifyMod>) ((LvClassifyAdapter)appHolderAdapter).list) {
                item.isSelected = false;
            }
        }
    }
}
