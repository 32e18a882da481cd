/*
 * Shows a row of page numbers from AwardPageMod items, coloring the selected page dark and the
 * others light gray. Tapping a number forwards the position and item to the abstract onItemClick.
 * The adapter never changes isSelect itself, so the subclass must move the selection and refresh.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.AwardPageMod;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class CreditsPageAdapter extends AppRecyclerAdapter {
    Context context;

    public CreditsPageAdapter(Context context) {
        super(context);
        addItemHolder(AwardPageMod.class, pageVHolder.class);
    }

    public static class pageVHolder extends ViewHolder<AwardPageMod> {
        @BoundView(R.id.tv_page)
        private TextView tv_page;

        public pageVHolder(AppRecyclerAdapter adapter, Context context, View root) {
            super(adapter, context, root);
        }

        @Override
        public void load(final int position, final AwardPageMod awardPageMod) {
            // Appending "" turns the page value into a String, so setText always receives text to
            // display.
            tv_page.setText(awardPageMod.page + "");
            if (awardPageMod.isSelect) {
                // This context is the one inherited from ViewHolder and passed to its constructor,
                // since a static nested class cannot read the outer adapter's own field.
                tv_page.setTextColor(context.getResources().getColor(R.color.black33));
            } else {
                tv_page.setTextColor(context.getResources().getColor(R.color.grayc0));
            }
            tv_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((CreditsPageAdapter) adapter).onItemClick(position, awardPageMod);
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_award_page;
        }
    }

    public abstract void onItemClick(int position, AwardPageMod mod);
}
