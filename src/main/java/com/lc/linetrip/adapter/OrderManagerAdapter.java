/*
 * Shows each booking order as a RecyclerView row, and lets the row's action button do different
 * things depending on the order status. onCreateViewHolder inflates item_order_manager, and the
 * ViewHolder finds each of its views once. bindView copies the DataBean fields at that position
 * into those views, then uses getStatus() to choose the state text, its color and which controls
 * are visible. When the button is tapped, the status is checked again: status 1 calls the
 * subclass's cancelOrder, 3 opens GoDiscussActivity with the order number, and 5 opens
 * MyDiscussActivity with the order id. Taps on the whole row go to the base class's item-click
 * listener if one is set.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoDiscussActivity;
import com.lc.linetrip.activity.MyDiscussActivity;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.VillaIndentListBean;

import java.util.List;

/**
 * Abstract so that the host supplies cancelOrder. It is the only button action that this adapter
 * does not handle by starting an activity itself.
 */
public abstract class OrderManagerAdapter extends EAdapter<VillaIndentListBean.DataBeanX.DataBean, OrderManagerAdapter.ViewHolder> {

    public OrderManagerAdapter(Activity activity, List<VillaIndentListBean.DataBeanX.DataBean> list) {
        super(activity, list);
    }

    @Override
    public OrderManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderManagerAdapter.ViewHolder(uiUtil.loadView(R.layout.item_order_manager));
    }

    @Override
    public void bindView(OrderManagerAdapter.ViewHolder holder, int position) {
        // The detail link is rebuilt on every bind. Html.fromHtml turns the font tag into a
        // colored span, so only the second part of the text takes the accent color.
        holder.tvLookDetail.setText(Html.fromHtml("查看<font color = '#30b68a'>详情></font>"));
        VillaIndentListBean.DataBeanX.DataBean dataBean = list.get(position);
        holder.tvAdvanceMobile.setText(dataBean.getTel());
        holder.tvAdvanceName.setText(dataBean.getName());
        // is_vip chooses the booking-type label. Only the values 1 and 2 set any text here.
        if (dataBean.getIs_vip() == 1) {
            holder.tvAdvanceType.setText("VIP免费预订");
        } else if (dataBean.getIs_vip() == 2) {
            holder.tvAdvanceType.setText("付费预定");
        }
        holder.tvEndDate.setText(dataBean.getEnd());
        holder.tVStartDate.setText(dataBean.getStart());
        holder.tvOrderNo.setText(dataBean.getOrder_number());
        holder.tvName.setText(dataBean.getTitle());
        // The day count sits between a prefix and a suffix. For example, a getDays() of 3 is shown
        // as 共3晚.
        holder.tvTotalDay.setText("共" + dataBean.getDays() + "晚");
        holder.tvOrderMoney.setText(dataBean.getTotal());
        holder.tvScoreDi.setText(dataBean.getIntegral());
        holder.tvPayMoney.setText(dataBean.getReal());
        holder.tvOrderDate.setText(dataBean.getCreate_time());
        // Holders are recycled, so their row is shown and the code and the button are hidden
        // first. Only status 1 shows the code, and only statuses 1, 3 and 5 show the button.
        holder.ll.setVisibility(View.VISIBLE);
        holder.tvCode.setVisibility(View.INVISIBLE);
        holder.tvOrderStateBtn.setVisibility(View.INVISIBLE);
        // Status 0 keeps ll visible and shows no button. Statuses 2 and 4 hide ll. Statuses 3 and
        // 5 set ll visible explicitly.
        switch (dataBean.getStatus()) {
            case 0:
                holder.tvState.setText("等待付款");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.colorE18146));
                break;
            case 1:
                holder.tvState.setText("预订成功等待入住");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.color666));
                holder.tvOrderStateBtn.setVisibility(View.VISIBLE);
                holder.tvOrderStateBtn.setText("取消订单");
                holder.tvCode.setVisibility(View.VISIBLE);
                // The check-in code is the randcode value, shown in the accent color after its
                // label.
                holder.tvCode.setText(Html.fromHtml("入住码:<font color = '#30b68a'>" + dataBean.getRandcode() + "</font>"));
                break;
            case 2:
                holder.tvState.setText("已入住");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.colorMain));
                // GONE also frees ll's space in the row, unlike the INVISIBLE used for the button
                // and the code.
                holder.ll.setVisibility(View.GONE);
                break;
            case 3:
                holder.tvState.setText("已退房,订单已完成");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.colorMain));
                holder.ll.setVisibility(View.VISIBLE);
                holder.tvOrderStateBtn.setVisibility(View.VISIBLE);
                holder.tvOrderStateBtn.setText("去评价");
                break;
            case 4:
                holder.tvState.setText("订单已取消");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.colorMain));
                holder.ll.setVisibility(View.GONE);
                break;
            case 5:
                holder.tvState.setText("已退房,订单已完成");
                holder.tvState.setTextColor(activity.getResources().getColor(R.color.colorMain));
                holder.ll.setVisibility(View.VISIBLE);
                holder.tvOrderStateBtn.setVisibility(View.VISIBLE);
                holder.tvOrderStateBtn.setText("查看评价");
                break;
        }
        // A new listener is attached on every bind. It reports the position that was captured when
        // the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(position);
                }
            }
        });
        // getStatus() is read when the button is tapped, not when the row is bound. Statuses other
        // than 1, 3 and 5 do nothing, which matches the button being hidden for them.
        holder.tvOrderStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (dataBean.getStatus()) {
                    case 1:
                        cancelOrder(dataBean);
                        break;
                    case 3:
                        startActivity(new Intent(activity, GoDiscussActivity.class).putExtra("order_number", dataBean.getOrder_number()));
                        break;
                    case 5:
                        // Unlike status 3, this branch passes the order id rather than the order
                        // number, converted to a string and read through list.get(position).
                        startActivity(new Intent(activity, MyDiscussActivity.class).putExtra("indent_id", list.get(position).getId() + ""));
                        break;
                }
            }
        });
    }

    /**
     * Called with the row's bean when the button of a status-1 order is tapped.
     */
    public abstract void cancelOrder(VillaIndentListBean.DataBeanX.DataBean dataBean);

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter. Its view
     * lookups run once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout ll;
        protected TextView tvOrderDate;
        protected TextView tvOrderNo;
        protected TextView tvLookDetail;
        protected TextView tvName;
        protected TextView tVStartDate;
        protected TextView tvEndDate;
        protected TextView tvTotalDay;
        protected TextView tvAdvanceName;
        protected TextView tvAdvanceMobile;
        protected TextView tvAdvanceType;
        protected TextView tvState;
        protected TextView tvOrderMoney;
        protected TextView tvScoreDi;
        protected TextView tvPayMoney;
        protected TextView tvOrderStateBtn;
        protected TextView tvCode;


        /**
         * Each cast assumes that item_order_manager holds views of these types under these ids.
         */
        public ViewHolder(View view) {
            super(view);
            this.ll = (LinearLayout) view.findViewById(R.id.ll);
            this.tvOrderDate = (TextView) view.findViewById(R.id.tv_order_date);
            this.tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
            this.tvLookDetail = (TextView) view.findViewById(R.id.tv_look_detail);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tVStartDate = (TextView) view.findViewById(R.id.tV_start_date);
            this.tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
            this.tvTotalDay = (TextView) view.findViewById(R.id.tv_total_day);
            this.tvAdvanceName = (TextView) view.findViewById(R.id.tv_advance_name);
            this.tvAdvanceMobile = (TextView) view.findViewById(R.id.tv_advance_mobile);
            this.tvAdvanceType = (TextView) view.findViewById(R.id.tv_advance_type);
            this.tvState = (TextView) view.findViewById(R.id.tv_state);
            this.tvOrderMoney = (TextView) view.findViewById(R.id.tv_order_money);
            this.tvScoreDi = (TextView) view.findViewById(R.id.tv_score_di);
            this.tvPayMoney = (TextView) view.findViewById(R.id.tv_pay_money);
            this.tvOrderStateBtn = (TextView) view.findViewById(R.id.tv_order_state_btn);
            this.tvCode = (TextView) view.findViewById(R.id.tv_code);
        }
    }
}
