/*
 * Binds Msg models to item_mlv rows through the AppHolderAdapter helper, showing only each
 * message's title.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.Msg;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.List;

public class MyMListAdapter extends AppHolderAdapter<Msg, MyMListAdapter.ViewHolder> {


    public MyMListAdapter(Context context, List<Msg> models) {
        super(context, models);
    }

    public MyMListAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<Msg>{

        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        protected ViewHolder(AppHolderAdapter<Msg, ? extends AppHolderAdapter.ViewHolder<Msg>> adapter) {
            super(adapter);
        }

        /**
         * load writes msg.title into the bound title view for each row; the row layout itself
         * comes from resourceId.
         */
        @Override
        protected void load(Context context, int position, View contentView, Msg msg) {
            tvTitle.setText(msg.title);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_mlv;
        }
    }
}
