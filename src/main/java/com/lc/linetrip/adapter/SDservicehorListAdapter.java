/*
 * Shows MsgMod items as a title with an optional image on the left. When url is empty the image
 * view is hidden. Otherwise it is shown and loaded through ImageUtils. There are no clicks here.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.util.ImageUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public class SDservicehorListAdapter extends AppRecyclerAdapter {
    public SDservicehorListAdapter(final Context context) {
        super(context);
        addItemHolder(MsgMod.class, CpVHolder.class);
    }

    public static class CpVHolder extends ViewHolder<MsgMod> {
        @BoundView(R.id.tv_title)
        private TextView tvname;
        @BoundView(R.id.iv_left)
        private ImageView ivtop;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public void load(final int position, MsgMod msgMod) {
            tvname.setText(msgMod.title);
            // TextUtils.isEmpty treats null and "" the same. GONE removes the image from the
            // layout, so the title can take the space.
            if(TextUtils.isEmpty(msgMod.url))
               ivtop.setVisibility(View.GONE);
            else{
                // VISIBLE has to be set again because a recycled view may have been hidden by an
                // earlier row with no url.
                ivtop.setVisibility(View.VISIBLE);
              ImageUtils.glideLoader(msgMod.url,ivtop);
            }

        }

        @Override
        public int resourceId() {
            return R.layout.item_sdsehorlist;
        }
    }
}
