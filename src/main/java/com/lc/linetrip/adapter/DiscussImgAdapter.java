/*
 * Displays discussion images from a list of DiscussImgBean, inflating item_discuss_img for each
 * row. Each row gets the image URI that Tools.getImageUrl builds from the bean's picurl. The list
 * and uiUtil are inherited from EAdapter, and the list is handed over through the constructor.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.DiscussImgBean;
import com.lc.linetrip.util.Tools;

import java.util.List;

public class DiscussImgAdapter extends EAdapter<DiscussImgBean, DiscussImgAdapter.ViewHolder> {

    public DiscussImgAdapter(Activity activity, List<DiscussImgBean> list) {
        super(activity, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(uiUtil.loadView(R.layout.item_discuss_img));
    }

    @Override
    public void bindView(ViewHolder holder, int position) {
        DiscussImgBean bean = list.get(position);
        holder.ivDiscussImg.setImageURI(Tools.getImageUrl(bean.getPicurl()));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        protected SimpleDraweeView ivDiscussImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so bindView only sets the image URI when a
            // row is recycled.
            ivDiscussImg = (SimpleDraweeView) itemView.findViewById(R.id.iv_discuss_img);

        }
    }
}
