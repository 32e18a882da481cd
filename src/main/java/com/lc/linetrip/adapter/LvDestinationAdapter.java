/*
 * Lists ClassifyMod categories with single selection: the selected row is white with red9a text,
 * and the rest are grayf6 with black33 text. The constructor hands the list to the base adapter
 * and also keeps the same reference in myList. The click handler walks myList to clear every flag
 * before flagging the tapped item. After that it requests a redraw and, when a listener is set,
 * reports the position and item.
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

public class LvDestinationAdapter extends AppHolderAdapter<ClassifyMod, LvDestinationAdapter.ViewHolder>{
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    private OnMyItemClickListener onMyItemClickListener;

    public interface OnMyItemClickListener{
        void onMyItemClick(int position,ClassifyMod info);
    }
    /**
     * Read only by initDefault; it holds whatever list the constructor received, so a null list
     * would make the first tap throw NullPointerException.
     */
    private  List<ClassifyMod> myList;
    public LvDestinationAdapter(Context context, List<ClassifyMod> myList) {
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
            return R.layout.item_destinationlvlist;
        }

        @Override
        protected void load(final Context context, final int position, View convertView, final ClassifyMod info) {
                // A new listener is attached on every load, replacing the one from the row's
                // previous item, so the captured position and info always match what the row
                // currently shows.
                vRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDefault();
                        info.isSelected = true;
                        appHolderAdapter.notifyDataSetChanged();
                        // The null check lets taps work before setOnMyItemClickListener has been
                        // called; they then only move the highlight.
                        if (((LvDestinationAdapter) appHolderAdapter).onMyItemClickListener != null) {
                            ((LvDestinationAdapter) appHolderAdapter).onMyItemClickListener.onMyItemClick(position, info);
                        }
                    }
                });

            tvtitle.setText(info.title);
            if(info.isSelected){
                vRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.red9a));
            }else{
                vRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.grayf6));
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.black33));
            }
        }

        private void initDefault() {
            for (ClassifyMod item : (List<ClassifyMod>) ((LvDestinationAdapter)appHolderAdapter).myList) {
                item.isSelected = false;
            }
        }
    }
}
