/*
 * Shows AwardPageMod page numbers as labels whose color reflects each item's isSelect flag:
 * colorMain when true and color999 when false. A tap flips the color of the tapped label at once
 * and then reports its position to onItemClickedListener. The isSelect flag itself is not changed
 * here, so the next rebind colors the label from the flag again.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.model.AwardPageMod;

import java.util.List;

//打赏记录分页
public class RewardRecordPageAdapter extends EAdapter<AwardPageMod, RewardRecordPageAdapter.ViewHolder> {

    public RewardRecordPageAdapter(Activity activity, List<AwardPageMod> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView( R.layout.item_reward_record_page));
    }

    @Override
    public void bindView(ViewHolder holder, final int position) {
        AwardPageMod pageBean = list.get(position);
        // Concatenating with "" turns page into text. If page is an int, passing it to setText
        // directly would make Android read it as a resource id.
        holder.tvPage.setText(""+pageBean.page);

        // The color is set in both branches because a recycled view may still carry the color of
        // its previous row.
        if (pageBean.isSelect) {
            holder.tvPage.setTextColor(activity.getResources().getColor(R.color.colorMain));
        } else {
            holder.tvPage.setTextColor(activity.getResources().getColor(R.color.color999));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flip is based on the isSelect value captured at bind time. This runs before
                // the listener, so the new color shows even if the listener does nothing.
                if (pageBean.isSelect) {
                    holder.tvPage.setTextColor(activity.getResources().getColor(R.color.color999));
                }else {
                    holder.tvPage.setTextColor(activity.getResources().getColor(R.color.colorMain));
                }


                // The listener is optional, and without one a tap only changes the color.
                if(onItemClickedListener!=null){
                    onItemClickedListener.onItemClicked(position);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView tvPage;

        public ViewHolder(View v) {
            super(v);

            tvPage =  v.findViewById(R.id.tv_page);
        }
    }
}
