/*
 * Feeds a list widget with MsgMod rows using the BaseAdapter view-holder pattern. The list is kept
 * as given, and getCount and getItem read it directly. getView inflates item_mlv only when there
 * is no recycled view, caches its title and message TextViews in a ViewHolder stored as the view's
 * tag, and then writes the model's title and msg.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.MsgMod;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class MyNormalAdapter extends BaseAdapter {
    private List<MsgMod> list;
    private Context context;

    public MyNormalAdapter(Context context, List<MsgMod> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A view is inflated, scaled by ScaleScreenHelperFactory and given a new holder only when
        // no convertView is offered. A recycled view reuses the holder from its tag, so every row
        // built here must carry one.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mlv, parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            vh = new ViewHolder();
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tvMsg = (TextView) convertView.findViewById(R.id.tv_line_1);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MsgMod itemMLoVModel = (MsgMod) getItem(position);
        vh.tvTitle.setText(itemMLoVModel.title);
        vh.tvMsg.setText(itemMLoVModel.msg);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvMsg;
    }
}
