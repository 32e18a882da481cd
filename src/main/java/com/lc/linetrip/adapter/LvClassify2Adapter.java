/*
 * Shows ClassifyMod items as rows whose title turns red9a when selected and black33 otherwise,
 * with no background change. The adapter keeps its own reference to the list given to the
 * constructor. A tap clears isSelected on every item of that list, flags the tapped item and
 * requests a redraw. It then reports the position and item to the listener, if one is set.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.ClassifyMod;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class LvClassify2Adapter extends AppHolderAdapter<ClassifyMod, LvClassify2Adapter.ViewHolder>{
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    private OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener{
        void onMyItemClick(int position,ClassifyMod info);
    }
    /**
     * Same list object as passed to the constructor; initDefault walks it to clear the selection,
     * so items added to or removed from this list change which rows get cleared.
     */
    private  List<ClassifyMod> myList;
    public LvClassify2Adapter(Context context, List<ClassifyMod> myList) {
        super(context, myList);
        this.myList=myList;
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<ClassifyMod> {
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super( appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_classify2list;
        }

        @Override
        protected void load(final Context context, final int position, View convertView, final ClassifyMod info) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDefault();
                    info.isSelected = true;
                    // The flags are already updated when the listener runs, so it can read the
                    // current selection straight from the list.
                    appHolderAdapter.notifyDataSetChanged();
                    if (((LvClassify2Adapter) appHolderAdapter).onMyItemClickListener != null) {
                        ((LvClassify2Adapter) appHolderAdapter).onMyItemClickListener.onMyItemClick(position, info);
                    }
                }
            });

            tvtitle.setText(info.title);
            // Only the text colour is set, in both branches, so a reused row never keeps the red
            // of an item it showed earlier.
            if(info.isSelected){
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.red9a));
            }else{
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.black33));
            }
        }

        private void initDefault() {
            for (ClassifyMod item : (List<ClassifyMod>) ((LvClassify2Adapter)appHolderAdapter).myList) {
                item.isSelected = false;
            }
        }
    }
}
