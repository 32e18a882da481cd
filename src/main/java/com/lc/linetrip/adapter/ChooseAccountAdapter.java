/*
 * Renders ChooseAccountBean rows, each with the bean's text, a selected or unselected icon and a
 * divider. The constructor registers ChooseAccountVHolder for the bean class, so the base adapter
 * inflates item_choose_account and calls load for each row. A tap on the row only forwards the
 * position and bean to the subclass's onItemClick. The adapter never changes isSelect itself, so
 * the subclass has to update the flags and refresh the list.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.bean.ChooseAccountBean;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 选择账号
 */
public abstract class ChooseAccountAdapter extends AppRecyclerAdapter {
    public ChooseAccountAdapter(Object link) {
        super(link);
        addItemHolder(ChooseAccountBean.class, ChooseAccountVHolder.class);
    }

    public static class ChooseAccountVHolder extends ViewHolder<ChooseAccountBean> {
        @BoundView(R.id.item_account_iv)
        ImageView item_account_iv;
        @BoundView(R.id.item_account_tv_desc)
        TextView item_account_tv_desc;
        @BoundView(R.id.item_choose_account_line)
        View item_choose_account_line;
        @BoundView(R.id.root_rl)
        RelativeLayout root_rl;

        public ChooseAccountVHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public void load(final int pos, final ChooseAccountBean bean) {
            final ChooseAccountAdapter ca = (ChooseAccountAdapter) adapter;
            item_account_tv_desc.setText(bean.content);
            if (bean.isSelect) {
                item_account_iv.setImageResource(R.mipmap.k_2);
            } else {
                item_account_iv.setImageResource(R.mipmap.k_1);
            }
            // The divider is hidden only under the last row. With three items, pos 2 equals size 3
            // minus 1 and hides it, while pos 0 and 1 show it. Both branches set the visibility
            // because a recycled holder keeps the previous row's state.
            if (pos == ca.getList().size() - 1) {
                item_choose_account_line.setVisibility(View.GONE);
            } else {
                item_choose_account_line.setVisibility(View.VISIBLE);
            }
            //点击事件
            root_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ca.onItemClick(pos, bean);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_choose_account;
        }
    }

    //点击
    public abstract void onItemClick(int position, ChooseAccountBean bean);

}
