/*
 * Renders VillaRemarkListModel items in a RecyclerView through the AppRecyclerAdapter helper. The
 * constructor registers CpVHolder as the holder for that model class. The holder gives its layout
 * through resourceId and fills a row in load. Each row shows the reviewer's header image, the
 * review text and a horizontal strip of cover images.
 */
package com.lc.linetrip.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.R;
import com.lc.linetrip.bean.VillaRemarkListModel;
import com.zcx.helper.adapter.AppRecyclerAdapter;

public class MyEvaluteAdapter extends AppRecyclerAdapter {
    public MyEvaluteAdapter(Context context) {
        super(context);
        addItemHolder(VillaRemarkListModel.class, CpVHolder.class);
    }

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<VillaRemarkListModel> {
        public TextView tv_discuss_content;
        public TextView tv_discuss_level;
        public SimpleDraweeView iv_face;
        public LinearLayout ll;
        public RecyclerView recyclerView;
        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            tv_discuss_content = (TextView) itemView.findViewById(R.id.tv_discuss_content);
            tv_discuss_level = (TextView) itemView.findViewById(R.id.tv_discuss_level);
            iv_face = (SimpleDraweeView) itemView.findViewById(R.id.iv_face);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView_img);
        }

        @Override
        public void load(int position, VillaRemarkListModel villaRemarkListModel) {
            tv_discuss_content.setText(villaRemarkListModel.content);
            iv_face.setImageURI(villaRemarkListModel.header);
            LinearLayoutManager recyclerViewLinearLayoutManager = new LinearLayoutManager(context);
            recyclerViewLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(recyclerViewLinearLayoutManager);
            // DiscussImgAdapter takes an Activity, so the holder's context is cast. The adapter
            // must therefore be built with an Activity context, or the cast throws
            // ClassCastException.
            DiscussImgAdapter discussImgAdapter = new DiscussImgAdapter(((Activity)context),villaRemarkListModel.cover);
            recyclerView.setAdapter(discussImgAdapter);

        }

        @Override
        public int resourceId() {
            return R.layout.item_my_discuss;
        }
    }
}
