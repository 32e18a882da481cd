/*
 * Shows one share record per row, putting the username, creation time and end time into three text
 * views of item_share_record. Rows have no click handling.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.UserShareBean;

import java.util.List;

public class ShareRecordAdapter extends EAdapter<UserShareBean.DataBeanX.ListBean.DataBean, ShareRecordAdapter.ViewHolder> {

    public ShareRecordAdapter(Activity activity, List<UserShareBean.DataBeanX.ListBean.DataBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView(R.layout.item_share_record));
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        // Each field is set as the plain text the bean returns; nothing is formatted here.
        UserShareBean.DataBeanX.ListBean.DataBean data = list.get(position);
        // The username goes into tvRegMobile.
        holder.tvRegMobile.setText(data.getUsername());
        holder.tvRegTime.setText(data.getCreate_time());
        // The end time is shown in tvRegVipTime.
        holder.tvRegVipTime.setText(data.getEnd_time());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvRegMobile;
        protected TextView tvRegTime;
        protected TextView tvRegVipTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvRegMobile = (TextView) itemView.findViewById(R.id.tv_reg_mobile);
            tvRegTime = (TextView) itemView.findViewById(R.id.tv_reg_time);
            tvRegVipTime = (TextView) itemView.findViewById(R.id.tv_reg_vip_time);
        }
    }

}
