/*
 * Builds an evaluation form list in which each JmOrderMod row takes a three-level star choice,
 * free text and a picture grid, and a CityMod row shows a single button. Each edit is written
 * straight back into the bound JmOrderMod, so the model list itself holds the form state that the
 * caller reads later. Taps on the add tile and on the button go out through the two abstract
 * callbacks, which a concrete subclass implements. Holders reach those callbacks by casting their
 * adapter to this class.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

public abstract class FbPjAdapter extends AppRecyclerAdapter {

    public FbPjAdapter(Context context) {
        super(context);
        addItemHolder(JmOrderMod.class, CpVHolder.class);
        addItemHolder(CityMod.class, CpBtmVHolder.class);
    }

    /**
     * Called when a row's add tile is tapped; position is the row's position in this list, not the
     * tile's position inside the grid.
     */
    public abstract void onGirdItemClick(int position, JmOrderMod mod);

    /**
     * Called from the button row, which passes no item data.
     */
    public abstract void onBtnClick();

    public static class CpVHolder extends AppRecyclerAdapter.ViewHolder<JmOrderMod> {

        @BoundView(R.id.gv_gallery)
        private GridView gv;
        @BoundView(R.id.rl_itemroot)
        private View vRoot;
        @BoundView(R.id.iv_goods)
        private ImageView ivGoods;
        @BoundView(R.id.tv_hp1)
        private TextView tvHp1;
        @BoundView(R.id.tv_hp2)
        private TextView tvHp2;
        @BoundView(R.id.tv_hp3)
        private TextView tvHp3;
        @BoundView(R.id.et_eva)
        private EditText etEva;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public void load(final int position, final JmOrderMod jmOrderMod) {
            ImageUtils.glideLoader(jmOrderMod.imgurl, ivGoods);
            // One listener per bind holds the current model, so a tap on any of the three star
            // views updates this row's model and not a model bound earlier to the recycled holder.
            OnStarClick click = new OnStarClick();
            click.setMod(jmOrderMod);
            tvHp1.setOnClickListener(click);
            tvHp2.setOnClickListener(click);
            tvHp3.setOnClickListener(click);
            // Views are recycled, so every bind resets all three stars before it highlights the
            // stored value; a star of 0, or any value outside 1 to 3, leaves all three grey.
            initStar(tvHp1, tvHp2, tvHp3);
            if (jmOrderMod.star == 1) {
                selStar(tvHp1);
            } else if (jmOrderMod.star == 2) {
                selStar(tvHp2);
            } else if (jmOrderMod.star == 3) {
                selStar(tvHp3);
            }
            // The watcher added on the previous bind is kept in the view tag and removed first;
            // otherwise setText below would fire it and write this row's text into the model bound
            // before.
            if (etEva.getTag() instanceof TextWatcher) {
                etEva.removeTextChangedListener((TextWatcher) etEva.getTag());
            }
            etEva.setText(jmOrderMod.content);
            TextWatcher watcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    jmOrderMod.content = s.toString();
                    Log.i("FbPjAdapter", "jmOrderMod.content:" + jmOrderMod.content);
                }
            };
            etEva.addTextChangedListener(watcher);
            etEva.setTag(watcher);
            // An empty picture list gets one type 1 entry, the add tile. It is stored in the
            // model's own list, so later binds find the list non-empty and add nothing.
            if (jmOrderMod.picList.isEmpty()) {
                GalleryMod mod = new GalleryMod();
                mod.type = 1;
                jmOrderMod.picList.add(mod);
            }
            final GvGalleryAdapter gvGalleryAdapter = new GvGalleryAdapter(context, jmOrderMod.picList);
            gv.setAdapter(gvGalleryAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                    // position2 indexes picList directly, because the grid adapter is built over
                    // that same list.
                    GalleryMod galleryMod = jmOrderMod.picList.get(position2);
                    if (galleryMod.type == 1) {
                        ((FbPjAdapter) adapter).onGirdItemClick(position, jmOrderMod);
                    } else {
                        // Removing a picture also drops its url from selPiclist, so the two lists
                        // stay in step. If the last remaining entry is a picture (type 2), there
                        // is no add tile left, so one is appended. Example: [A, B] becomes [B] and
                        // then [B, add], while [A, add] becomes [add] and gets nothing new.
                        jmOrderMod.picList.remove(galleryMod);
                        jmOrderMod.selPiclist.remove(galleryMod.imgurl);
                        if (jmOrderMod.picList.get(jmOrderMod.picList.size() - 1).type == 2) {
                            GalleryMod mod1 = new GalleryMod();
                            mod1.type = 1;
                            jmOrderMod.picList.add(mod1);
                        }
                        gvGalleryAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Non-static so it can reach the holder's star views; the switch on the clicked view id
         * picks the star to highlight and stores 1, 2 or 3 in the model.
         */
        public class OnStarClick implements View.OnClickListener {
            public JmOrderMod jmOrderMod;

            public void setMod(JmOrderMod jmOrderMod2) {
                jmOrderMod = jmOrderMod2;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_hp1:
                        selStar(tvHp1);
                        jmOrderMod.star = 1;
                        break;
                    case R.id.tv_hp2:
                        selStar(tvHp2);
                        jmOrderMod.star = 2;
                        break;
                    case R.id.tv_hp3:
                        selStar(tvHp3);
                        jmOrderMod.star = 3;
                        break;

                    default:
                        break;
                }
            }
        }

        /**
         * Puts each given view back to the grey, unselected circle style.
         */
        private void initStar(TextView... tvs) {
            for (TextView tv : tvs) {
                tv.setBackgroundResource(R.drawable.shape_grayde_white_circle);
                tv.setTextColor(ContextCompat.getColor(context, R.color.gray99));
            }
        }

        /**
         * Clears all three stars first, so exactly one is highlighted after each call.
         */
        private void selStar(TextView tv) {
            initStar(tvHp1, tvHp2, tvHp3);
            tv.setBackgroundResource(R.drawable.shape_green_white_circle);
            tv.setTextColor(ContextCompat.getColor(context, R.color.green59));
        }

        @Override
        public int resourceId() {
            return R.layout.item_fbpj;
        }

    }

    public static class CpBtmVHolder extends AppRecyclerAdapter.ViewHolder<CityMod> {

        @BoundView(R.id.btn_ok)
        private View vRoot;

        public CpBtmVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * None of the CityMod item's data is used; the item only marks where the button row sits
         * in the list.
         */
        @Override
        public void load(final int position, CityMod cityMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FbPjAdapter) adapter).onBtnClick();
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.item_button;
        }

    }
}
