/*
 * Draws page-number tiles from AwardPageMod items, dark for the selected page and grey otherwise.
 * Each tap is forwarded with its position and model to the subclass's onItemClick. The adapter
 * never changes isSelect itself, so the caller must update the flags and refresh for the highlight
 * to move.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AwardPageMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class AwardPageAdapter extends AppRecyclerAdapter {
    Context context;
    public AwardPageAdapter(Context context) {
        super(context);
        addItemHolder(AwardPageMod.class, pageVHolder.class);
    }

    public abstract void onItemClick(int pos, AwardPageMod pageMod);
    public static class pageVHolder extends ViewHolder<AwardPageMod> {
        @BoundView(R.id.tv_page)
        private TextView tv_page;

        public pageVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_award_page;
        }

        @Override
        public void load(final int pos, final AwardPageMod awardPageMod) {
            // The concatenation always hands setText a String, so the page number is shown as
            // text.
            tv_page.setText(awardPageMod.page+"");
            if (awardPageMod.isSelect){
                tv_page.setTextColor(context.getResources().getColor(R.color.black33));
            }else {
                tv_page.setTextColor(context.getResources().getColor(R.color.grayc0));
            }
            tv_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AwardPageAdapter) pageVHolder.this.adapter).onItemClick(pos, awardPageMod);
                }
            });
        }
    }
}
