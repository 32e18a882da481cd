/*
 * Builds a comment form as a list: each JmOrderMod row has a three-choice rating (tv_hp1 to
 * tv_hp3), a text box and a photo grid, and a CityMod row shows one button. Row widgets write
 * their values straight into the bound JmOrderMod, so its star, content, picList and selPiclist
 * fields carry the form's state. Photo additions and the button tap go to the host through the
 * abstract onGirdItemClick and onBtnClick that a subclass supplies.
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
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

/**
 * 内容：发表评论
 */
public abstract class FbPj2Adapter extends AppRecyclerAdapter {

    public FbPj2Adapter(Context context) {
        super(context);
        addItemHolder(JmOrderMod.class, CpVHolder.class);
        // Rows are chosen by model class, so one CityMod in the data list adds the button row
        // beside the goods rows.
        addItemHolder(CityMod.class, CpBtmVHolder.class);
    }

    /**
     * Called when a row's add tile is tapped, with the bind-time position and that row's model.
     */
    public abstract void onGirdItemClick(int position, JmOrderMod goods);

    public abstract void onBtnClick();

    public static class CpVHolder extends ViewHolder<JmOrderMod> {

        @BoundView(R.id.tv_hp1)
        private TextView tvHp1;
        @BoundView(R.id.tv_hp2)
        private TextView tvHp2;
        @BoundView(R.id.tv_hp3)
        private TextView tvHp3;
        @BoundView(R.id.et_eva)
        private EditText etEva;

        @BoundView(R.id.gv_gallery)
        private GridView gv;

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_fbpj2;
        }

        /**
         * Runs on every bind, including reuse of a recycled view, so listeners, watcher and grid
         * adapter are rebuilt for this row's model.
         */
        @Override
        public void load(final int position, final JmOrderMod jmOrderMod) {
            OnStarClick onStarClick = new OnStarClick();
            onStarClick.setMod(jmOrderMod);
            tvHp1.setOnClickListener(onStarClick);
            tvHp2.setOnClickListener(onStarClick);
            tvHp3.setOnClickListener(onStarClick);
            // Only one choice is highlighted at a time: selStar resets all three before marking
            // one, so only values outside 1 to 3, such as 0, need the explicit reset in the else
            // branch.
            if (jmOrderMod.star == 1) {
                selStar(tvHp1);
            } else if (jmOrderMod.star == 2) {
                selStar(tvHp2);
            } else if (jmOrderMod.star == 3) {
                selStar(tvHp3);
            } else {
                initStar(tvHp1, tvHp2, tvHp3);
            }

            // The previous row's watcher is detached before setText, otherwise filling in this
            // row's text would be written into the previously bound model.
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
                    Log.i("FbPjAdapter","jmOrderMod.content:"+jmOrderMod.content);
                }
            };
            etEva.addTextChangedListener(textWatcher);
            // Storing the watcher in the tag lets the next bind of this view remove it.
            etEva.setTag(textWatcher);

            // The add tile goes into the model's own list, so the grid has at least one tile after
            // binding and the entry stays in picList.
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
                    // i is valid for picList because the grid adapter wraps that same list.
                    GalleryMod mod = jmOrderMod.picList.get(i);
                    if(mod.type == 1){ // 如果是类型1，则表示是添加图片
                        // 准备添加图片数据
                        ((FbPj2Adapter) adapter).onGirdItemClick(position, jmOrderMod);
                    }else{
                        // 删除图片, 刷新适配器
                        jmOrderMod.picList.remove(mod);
                        // The deleted tile's imgurl is removed from selPiclist so both lists stay
                        // in step.
                        jmOrderMod.selPiclist.remove(mod.imgurl);
                        // An add tile is appended only when the list now ends with a photo (type
                        // 2); removing one photo from [photo, add] leaves [add] and nothing is
                        // added.
                        if(jmOrderMod.picList.get(jmOrderMod.picList.size()-1).type == 2){ // 最后一张图片不是1类型（添加）
                            // 增加一张图片
                            GalleryMod addMod = new GalleryMod();
                            addMod.type = 1;
                            jmOrderMod.picList.add(addMod);
                        }
                        // The grid adapter holds the same picList, so a notify is enough to show
                        // the removal and any new add tile.
                        gvGalleryAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Paints each given choice as unselected, with the grey circle background and gray99 text
         * color.
         */
        private void initStar(TextView... ivStars) {
            for (TextView ivStar : ivStars) {
                ivStar.setBackgroundResource(R.drawable.shape_grayde_white_circle);
                ivStar.setTextColor(ContextCompat.getColor(context, R.color.gray99));
            }
        }

        /**
         * Clears all three first, so marking a choice also unmarks whatever was highlighted
         * before.
         */
        private void selStar(TextView ivStar) {
            initStar(tvHp1, tvHp2, tvHp3);
            ivStar.setBackgroundResource(R.drawable.shape_green_white_circle);
            ivStar.setTextColor(ContextCompat.getColor(context, R.color.green59));
        }

        /**
         * One listener per bind serves all three choices and holds the row's model, set in load
         * before it is attached.
         */
        public class OnStarClick implements View.OnClickListener{

            public JmOrderMod jmOrderMod;
            public void setMod(JmOrderMod jmOrderMod){
                this.jmOrderMod = jmOrderMod;
            }

            @Override
            public void onClick(View view) {
                // Stores 1, 2 or 3 according to the tapped view and updates the highlight
                // directly; a click from any other view id changes nothing.
                switch (view.getId()) {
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

                }
            }
        }
    }

    /**
     * Renders the button row; tapping btn_ok casts adapter to FbPj2Adapter and calls its
     * onBtnClick, so this holder works only inside that class or a subclass.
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
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FbPj2Adapter) adapter).onBtnClick();
                }
            });
        }
    }

}
