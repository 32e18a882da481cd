/*
 * Shows a list of ClassifyMod categories in which one row at a time is marked selected. Each row's
 * load paints it from the item's isSelected flag. A tap clears the flag on every item in the
 * adapter's list, sets it on the tapped item and asks the adapter to redraw all rows. It then
 * passes the row position and item to the OnMyItemClickListener, if one is set.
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

public class  LvCfy1Adapter extends AppHolderAdapter<ClassifyMod, LvCfy1Adapter.ViewHolder>{
    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    private OnMyItemClickListener onMyItemClickListener;

    /**
     * Implemented by the screen to learn which category was tapped; by the time it is called the
     * selection flags have already changed.
     */
    public interface OnMyItemClickListener{
        void onMyItemClick(int position,ClassifyMod info);
    }

    public LvCfy1Adapter(Context context, List<ClassifyMod> list) {
        super(context, list);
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
            return R.layout.item_cfy1list;
        }

        @Override
        protected void load(final Context context, final int position, View convertView, final ClassifyMod info) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting this one means that after a tap only the
                    // tapped item is flagged; without it, earlier taps would stay highlighted.
                    initDefault();
                    info.isSelected = true;
                    // The flags are updated before the redraw and the listener, so both see the
                    // new selection.
                    appHolderAdapter.notifyDataSetChanged();
                    if (((LvCfy1Adapter) appHolderAdapter).onMyItemClickListener != null) {
                        ((LvCfy1Adapter) appHolderAdapter).onMyItemClickListener.onMyItemClick(position, info);
                    }
                }
            });

            tvtitle.setText(info.title);
            // Both branches set the background and the text colour because a row view may be
            // reused for another item; a row that last showed a selected item must be reset to
            // grayf6 and black33.
            if(info.isSelected){
                vRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.green59));
            }else{
                vRoot.setBackgroundColor(ContextCompat.getColor(context,R.color.grayf6));
                tvtitle.setTextColor(ContextCompat.getColor(context,R.color.black33));
            }
        }

        private void initDefault() {
            for (ClassifyMod item : (List<ClassifyMod>) ((LvCfy1Adapter)appHolderAdapter).list) {
                item.isSelected = false;
            }
        }
    }
}
