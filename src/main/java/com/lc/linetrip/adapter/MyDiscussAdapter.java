/*
 * Shows a list of review entries in a RecyclerView, one item_my_discuss row per
 * VillaRemarkListBean entry from the list passed to the EAdapter base. onCreateViewHolder inflates
 * the row, and ViewHolder looks up its four views once. bindView then fills them for one position:
 * the face image from the header URI, the content text, a grade label, and a nested three-column
 * grid of cover images driven by DiscussImgAdapter.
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
import com.lc.linetrip.bean.VillaRemarkListBean;

import java.util.List;

/**
 * 我的评论
 */
public class MyDiscussAdapter extends EAdapter<VillaRemarkListBean.DataBeanX.DataBean, MyDiscussAdapter.ViewHolder> {
    public MyDiscussAdapter(Activity activity, List<VillaRemarkListBean.DataBeanX.DataBean> list) {
        super(activity, list);
    }

    @Override
    public MyDiscussAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyDiscussAdapter.ViewHolder(uiUtil.loadView(R.layout.item_my_discuss));
    }

    @Override
    public void bindView(final MyDiscussAdapter.ViewHolder holder, final int position) {
        VillaRemarkListBean.DataBeanX.DataBean dataBean = list.get(position);
        holder.ivFace.setImageURI(dataBean.getHeader());
        holder.tvDiscussContent.setText(dataBean.getContent());
        // Grades 1, 2 and 3 map to the good, average and poor review labels, so grade 2 sets 中评.
        // Any other grade leaves the label's text as it was.
        if (dataBean.getGrade() == 1) {
            holder.tvDiscussLevel.setText("好评");
        } else if (dataBean.getGrade() == 2) {
            holder.tvDiscussLevel.setText("中评");
        } else if (dataBean.getGrade() == 3) {
            holder.tvDiscussLevel.setText("差评");
        }
        // A new three-column GridLayoutManager and a new DiscussImgAdapter over this entry's cover
        // list are attached on every bind, so each row shows only its own images.
        holder.recyclerViewImg.setLayoutManager(new GridLayoutManager(activity, 3));
        holder.recyclerViewImg.setAdapter(new DiscussImgAdapter(activity, dataBean.getCover()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvDiscussLevel;
        protected TextView tvDiscussContent;
        protected SimpleDraweeView ivFace;
        protected RecyclerView recyclerViewImg;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerViewImg = (RecyclerView) itemView.findViewById(R.id.recyclerView_img);
            ivFace = (SimpleDraweeView) itemView.findViewById(R.id.iv_face);
            tvDiscussLevel = (TextView) itemView.findViewById(R.id.tv_discuss_level);
            tvDiscussContent = (TextView) itemView.findViewById(R.id.tv_discuss_content);

        }
    }
}
