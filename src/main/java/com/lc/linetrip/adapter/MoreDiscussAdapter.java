/*
 * Binds a list of comment entries to RecyclerView rows. Each row shows the author's avatar, name,
 * time and text, plus a nested three-column grid of the comment's pictures. Rows are created from
 * item_more_discuss through the base class's uiUtil, and bindView reads the entry at the row index
 * from the base list.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.VillaMoreRemrakBean;
import com.lc.linetrip.util.Tools;

import java.util.List;

public class MoreDiscussAdapter extends EAdapter<VillaMoreRemrakBean.DataBeanX.DataBean, MoreDiscussAdapter.ViewHolder> {

    public MoreDiscussAdapter(Activity activity, List<VillaMoreRemrakBean.DataBeanX.DataBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One layout serves every row; the view type argument is not consulted.
        return new ViewHolder(uiUtil.loadView(R.layout.item_more_discuss));
    }

    @Override
    public void bindView(ViewHolder viewHolder, int i) {
        VillaMoreRemrakBean.DataBeanX.DataBean dataBean = list.get(i);
        viewHolder.ivFace.setImageURI(Tools.getImageUrl(dataBean.getHeader()));
        viewHolder.tvCreateTime.setText(dataBean.getCreate_time());
        viewHolder.tvDiscuss.setText(dataBean.getContent());
        viewHolder.tvUsername.setText(dataBean.getTruename());
        // A fresh layout manager and DiscussImgAdapter are set on each bind so a reused row shows
        // this comment's pictures, never those of the comment it held before.
        viewHolder.recyclerViewImg.setLayoutManager(new GridLayoutManager(activity, 3));
        viewHolder.recyclerViewImg.setAdapter(new DiscussImgAdapter(activity, dataBean.getPic()));

    }


    /**
     * Inner, not static, holder that looks its views up once by id, so binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        protected RecyclerView recyclerViewImg;
        protected SimpleDraweeView ivFace;
        protected TextView tvUsername;
        protected TextView tvCreateTime;
        protected TextView tvDiscuss;

        public ViewHolder(View view) {
            super(view);
            recyclerViewImg = (RecyclerView) view.findViewById(R.id.recyclerView_img);
            ivFace = (SimpleDraweeView) view.findViewById(R.id.iv_face);
            tvUsername = (TextView) view.findViewById(R.id.tv_username);
            tvCreateTime = (TextView) view.findViewById(R.id.tv_create_time);
            tvDiscuss = (TextView) view.findViewById(R.id.tv_discuss);
        }
    }

}
