/*
 * Lists reward entries from UserRewardBean as rows that show the amount with a leading plus sign
 * and the note text. It builds on EAdapter for the backing list and for loading the layout. There
 * is no click handling.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.UserRewardBean;

import java.util.List;

public class RewardRecordAdapter extends EAdapter<UserRewardBean.DataBeanX.ListBean.DataBean, RewardRecordAdapter.ViewHolder> {

    public RewardRecordAdapter(Activity activity, List<UserRewardBean.DataBeanX.ListBean.DataBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView( R.layout.item_my_reward_record));
    }

    @Override
    public void bindView(ViewHolder holder, final int position) {
        UserRewardBean.DataBeanX.ListBean.DataBean dataBean = list.get(position);

        // Prepends "+" to the amount, so getMoney() returning 5 shows as "+5".
        holder.tvMoney.setText("+"+dataBean.getMoney());
        holder.tvTitle.setText(dataBean.getNote());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvTitle;
        protected TextView tvMoney;

        public ViewHolder(View v) {
            super(v);

            // The generic findViewById return type makes a cast unnecessary here.
            tvTitle =  v.findViewById(R.id.tv_title);
            tvMoney = v.findViewById(R.id.tv_money);
        }
    }
}
