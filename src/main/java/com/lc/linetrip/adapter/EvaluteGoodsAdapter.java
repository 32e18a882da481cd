/*
 * Builds a review form as a list: each JmOrderMod row gets a five-star rating, a text box and a
 * photo grid, and a CityMod row renders one button. Row widgets write straight back into the bound
 * JmOrderMod (star, content, picList, selPiclist), so the model objects held by the adapter carry
 * the form's state. Taps that need the host screen go out through the two abstract callbacks that
 * a concrete subclass supplies: onGirdItemClick for the grid's add tile and onBtnClick for the
 * button row.
 */
package com.lc.linetrip.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 内容：商品评论
 */
public abstract class EvaluteGoodsAdapter extends AppRecyclerAdapter {

    public EvaluteGoodsAdapter(Context context) {
        super(context);
        // Rows are routed by model class, so the data list can mix JmOrderMod goods rows with a
        // CityMod entry that places the button row.
        addItemHolder(JmOrderMod.class, CpVHolder.class);
        addItemHolder(CityMod.class, CpBtmVHolder.class);
    }

    /**
     * Called when the add tile of a row's photo grid is tapped; position is the row position
     * captured at bind time and goods is the model whose picList and selPiclist the grid reads.
     */
    public abstract void onGirdItemClick(int position, JmOrderMod goods);

    public abstract void onBtnClick();

    public static class CpVHolder extends ViewHolder<JmOrderMod> {

        @BoundView(R.id.iv_star1)
        private ImageView ivStar1;
        @BoundView(R.id.iv_star2)
        private ImageView ivStar2;
        @BoundView(R.id.iv_star3)
        private ImageView ivStar3;
        @BoundView(R.id.iv_star4)
        private ImageView ivStar4;
        @BoundView(R.id.iv_star5)
        private ImageView ivStar5;
        @BoundView(R.id.et_eva)
        private EditText etEva;

        @BoundView(R.id.gv_gallery)
        private GridView gv;

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_evalutegoods;
        }

        /**
         * Runs on every bind, including when a recycled view is reused for another row, so the
         * star listener, text watcher and grid adapter are rebuilt around this row's jmOrderMod.
         */
        @Override
        public void load(final int position, final JmOrderMod jmOrderMod) {
            OnStarClick onStarClick = new OnStarClick();
            onStarClick.setMod(jmOrderMod);
            ivStar1.setOnClickListener(onStarClick);
            ivStar2.setOnClickListener(onStarClick);
            ivStar3.setOnClickListener(onStarClick);
            ivStar4.setOnClickListener(onStarClick);
            ivStar5.setOnClickListener(onStarClick);

            // All five stars are reset first so a reused view shows none of the previous row's
            // stars; a star value outside 1 to 5, such as 0, leaves all five unselected.
            initStar(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);

            // Star n lights stars 1 to n: for star 3, initFirstLineStar resets everything and
            // lights stars 1 and 2, then selStar lights star 3.
            switch (jmOrderMod.star) {
                case 1:
                    selStar(ivStar1);
                    break;

                case 2:
                    initFirstLineStar(ivStar1);
                    selStar(ivStar2);
                    break;

                case 3:
                    initFirstLineStar(ivStar1, ivStar2);
                    selStar(ivStar3);
                    break;

                case 4:
                    initFirstLineStar(ivStar1, ivStar2, ivStar3);
                    selStar(ivStar4);
                    break;

                case 5:
                    initFirstLineStar(ivStar1, ivStar2, ivStar3, ivStar4);
                    selStar(ivStar5);
                    break;
            }

            // The old watcher must go before setText, otherwise setting this row's text on a
            // reused view would fire it and overwrite content in the previously bound model.
            if(etEva.getTag() instanceof TextWatcher){
                etEva.removeTextChangedListener((TextWatcher) etEva.getTag());
            }
            etEva.setText(jmOrderMod.content);
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    jmOrderMod.content = editable.toString();
                    Log.i("evagoodsadapter","jmOrderMod.content:"+jmOrderMod.content);
                }
            };
            etEva.addTextChangedListener(textWatcher);
            // The tag keeps the live watcher so the next bind of this view can find and remove it.
            etEva.setTag(textWatcher);

            // The type 1 entry is added to the model's own list, so after binding the grid always
            // shows at least the add tile, and the entry stays in picList afterwards.
            if(jmOrderMod.picList.isEmpty()){// 如果集合为空，则添加一张图片
                GalleryMod addMod = new GalleryMod();
                addMod.type = 1;
                jmOrderMod.picList.add(addMod);
            }
            final GvGalleryAdapter gvGalleryAdapter = new GvGalleryAdapter(context, jmOrderMod.picList);
            gv.setAdapter(gvGalleryAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i indexes picList directly because the grid adapter was built on that same
                    // list object.
                    GalleryMod mod = jmOrderMod.picList.get(i);
                    if(mod.type == 1){ // 如果是类型1，则表示是添加图片
                        // 准备添加图片数据
                        ((EvaluteGoodsAdapter) adapter).onGirdItemClick(position, jmOrderMod);
                    }else{
                        // 删除图片, 刷新适配器
                        jmOrderMod.picList.remove(mod);
                        // selPiclist is kept in step with picList by removing the deleted tile's
                        // imgurl.
                        jmOrderMod.selPiclist.remove(mod.imgurl);
                        // The add tile is appended only when the last tile is a photo (type 2):
                        // removing a photo from [photo, photo, add] leaves [photo, add] and
                        // nothing is added, while removing one from a list of photos only appends
                        // an add tile.
                        if(jmOrderMod.picList.get(jmOrderMod.picList.size()-1).type == 2){ // 最后一张图片不是1类型（添加）
                            // 增加一张图片
                            GalleryMod addMod = new GalleryMod();
                            addMod.type = 1;
                            jmOrderMod.picList.add(addMod);
                        }
                        // The grid adapter shares picList, so notifying it is enough to redraw the
                        // changed tiles.
                        gvGalleryAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        private void initStar(ImageView... ivStars) {
            for (ImageView ivStar : ivStars) {
                ivStar.setImageResource(R.mipmap.orev_nc);
            }
        }

        private void selStar(ImageView... ivStars) {
            for (ImageView ivStar : ivStars) {
                ivStar.setImageResource(R.mipmap.orev_c);
            }
        }

        /**
         * Clears all five stars, then lights only the ones passed in, so the result does not
         * depend on what was shown before.
         */
        private void initFirstLineStar(ImageView... ivStars) {
            initStar(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
            selStar(ivStars);
        }

        /**
         * One instance serves all five stars of a row; load sets its model before attaching it, so
         * a tap always writes to the row currently bound.
         */
        public class OnStarClick implements View.OnClickListener{

            public JmOrderMod jmOrderMod;
            public void setMod(JmOrderMod jmOrderMod){
                this.jmOrderMod = jmOrderMod;
            }

            @Override
            public void onClick(View view) {
                // Tapping star n lights stars 1 to n and stores n in the model, updating the views
                // directly without rebinding the row.
                switch (view.getId()) {
                    case R.id.iv_star1:
                        initFirstLineStar(ivStar1);
                        jmOrderMod.star = 1;
                        break;
                    case R.id.iv_star2:
                        initFirstLineStar(ivStar1, ivStar2);
                        jmOrderMod.star = 2;
                        break;
                    case R.id.iv_star3:
                        initFirstLineStar(ivStar1, ivStar2, ivStar3);
                        jmOrderMod.star = 3;
                        break;
                    case R.id.iv_star4:
                        initFirstLineStar(ivStar1, ivStar2, ivStar3, ivStar4);
                        jmOrderMod.star = 4;
                        break;
                    case R.id.iv_star5:
                        initFirstLineStar(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
                        jmOrderMod.star = 5;
                        break;
                }
            }
        }
    }

    /**
     * Renders the button row for a CityMod entry; tapping btn_ok forwards to the outer adapter.
     */
    public static class CpBtmVHolder extends ViewHolder<CityMod> {

        @BoundView(R.id.btn_ok)
        private View vRoot;

        public CpBtmVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_button;
        }

        @Override
        public void load(int position, CityMod data) {
            // adapter is cast to EvaluteGoodsAdapter, so this holder works only when registered by
            // that class or a subclass.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((EvaluteGoodsAdapter) adapter).onBtnClick();
                }
            });
        }
    }

}
