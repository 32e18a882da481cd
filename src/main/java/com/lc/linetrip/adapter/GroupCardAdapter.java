/*
 * Lists GroupCardDetailMod records as cards with a picture, title, creation time and order number,
 * each bound straight from the model's fields. The order number is shown in an EditText behind a
 * fixed label.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.GroupCardDetailMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class GroupCardAdapter extends AppRecyclerAdapter {

    public GroupCardAdapter(Context context) {
        super(context);
        addItemHolder(GroupCardDetailMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, GroupCardDetailMod mod);

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<GroupCardDetailMod> {

        @BoundView(R.id.tv_order_title)
        private TextView tv_order_title;
        @BoundView(R.id.iv_order_img)
        private ImageView ivOrderImg;
        @BoundView(R.id.tv_order_time)
        private TextView tv_order_time;
        @BoundView(R.id.tv_order_numb)
        private EditText tv_order_numb;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final GroupCardDetailMod groupCardDetailMod) {
            ImageUtils.glideLoader(groupCardDetailMod.picurl, ivOrderImg, R.mipmap.zhanwei3);
            tv_order_title.setText(groupCardDetailMod.title);
            tv_order_time.setText(groupCardDetailMod.create_time);
            // The label and the number are joined into a single string, so reading the field back
            // yields the label as well as the number.
            tv_order_numb.setText("核销码 : " + groupCardDetailMod.order_number);
        }

        @Override
        public int resourceId() {
            return R.layout.item_group_card;
        }
    }
}
