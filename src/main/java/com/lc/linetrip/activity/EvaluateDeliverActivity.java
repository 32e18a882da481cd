/*
 * Lets the user rate a travel order and submit the rating: two rows of five stars set firstStar
 * and secondStar, an edit box holds the text, and a grid shows up to three chosen pictures. The
 * grid's list picList holds the picture entries (type 2), followed by one add entry (type 1) while
 * fewer than maxPicnum pictures are chosen. selPiclist holds the matching file paths. Tapping the
 * add entry opens the multi-image selector, and its result in onActivityResult rebuilds both
 * lists; tapping a picture removes it. The confirm button copies the ratings, the text and the
 * picture files into TraOrderPjAsyPost and sends it.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.GvGalleryAdapter;
import com.lc.linetrip.conn.TraOrderPjAsyPost;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.util.Log;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 发表出行评价
 */
public class EvaluateDeliverActivity extends BasePicActivity {

    private GridView gridView;
    private GvGalleryAdapter gvGalleryAdapter;
    private ArrayList<GalleryMod> picList;

    /**
     * Both ratings start at 5, stay within 1 to 5, and are sent as score and serve.
     */
    private int firstStar=5,secondStar=5;
    private ArrayList<String> selPiclist;
    private static final int REQUEST_IMAGE = 1;
    /**
     * Caps the selector count and decides whether the add entry is shown in the grid.
     */
    private final int maxPicnum=3;
    private ImageView ivStar1,ivStar2,ivStar3,ivStar4,ivStar5,ivSt1,ivSt2,ivSt3,ivSt4,ivSt5;
    private TextView tvEvafirst;
    private View llSecond;
    private String orderId;
    /**
     * On success this shows the server message, closes any open TravelOrderActivity and
     * XcdDetailsActivity, passes TravelOrderActivity to startVerifyActivity and finishes this
     * screen. On failure only the message is shown and the form keeps its input.
     */
    private TraOrderPjAsyPost traOrderPjAsyPost=new TraOrderPjAsyPost(new AsyCallBack<String>(){

        @Override
        public void onSuccess(String msg, int what, String model) throws Exception {
            UtilToast.show(msg);
            BaseApplication.INSTANCE.finishActivity(TravelOrderActivity.class, XcdDetailsActivity.class);
            startVerifyActivity(TravelOrderActivity.class);
            finish();
        }


        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_evadeliver, R.string.evadeliver);
        picList=new ArrayList<>();
        selPiclist=new ArrayList<>();
        orderId=getIntent().getStringExtra("id");
        ivStar1=(ImageView)findViewById(R.id.iv_star1);
        ivStar2=(ImageView)findViewById(R.id.iv_star2);
        ivStar3=(ImageView)findViewById(R.id.iv_star3);
        ivStar4=(ImageView)findViewById(R.id.iv_star4);
        ivStar5=(ImageView)findViewById(R.id.iv_star5);
        ivSt1=(ImageView)findViewById(R.id.iv_st1);
        ivSt2=(ImageView)findViewById(R.id.iv_st2);
        ivSt3=(ImageView)findViewById(R.id.iv_st3);
        ivSt4=(ImageView)findViewById(R.id.iv_st4);
        ivSt5=(ImageView)findViewById(R.id.iv_st5);
        llSecond=findViewById(R.id.ll_startwo);
        tvEvafirst=(TextView)findViewById(R.id.tv_firsteva);
        gridView=(GridView)findViewById(R.id.gv_gallery);
        // The grid starts with only the add entry, so the first tap opens the picker.
        GalleryMod model1=new GalleryMod();
        model1.type=1;
        picList.add(model1);
        gvGalleryAdapter = new GvGalleryAdapter(this, picList);
        gridView.setAdapter(gvGalleryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GalleryMod model=picList.get(position);
                if (model.type==1){
                    pickImage();
                }else {
                    // Removing a picture drops both its grid entry and its path. If the list was
                    // full (three pictures, no add entry), the new last item is a picture, so an
                    // add entry is appended; otherwise the add entry is still last and nothing is
                    // added.
                    picList.remove(model);
                    selPiclist.remove(model.imgurl);
                    GalleryMod model1LastItem=picList.get(picList.size()-1);
                    if (model1LastItem.type==2){
                        GalleryMod model1=new GalleryMod();
                        model1.type=1;
                        picList.add(model1);
                    }
                    gvGalleryAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    private void pickImage() {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(maxPicnum);
        selector.multi();
        // Passing the current paths as origin preselects them in the picker, so its result is the
        // whole new selection, not just additions.
        selector.origin(selPiclist);
        selector.start(this, REQUEST_IMAGE);
    }
    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {

    }
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()){
            case R.id.iv_star1:
                // For example, tapping the third star of a row resets all five, fills stars one to
                // three, and stores 3.
                initFirstLineStar( ivStar1);
                firstStar=1;
                break;
            case R.id.iv_star2:
                initFirstLineStar( ivStar1, ivStar2);
                firstStar=2;
                break;
            case R.id.iv_star3:
                initFirstLineStar(ivStar1, ivStar2, ivStar3);
                firstStar=3;
                break;
            case R.id.iv_star4:
                initFirstLineStar(ivStar1, ivStar2, ivStar3, ivStar4);
                firstStar=4;
                break;
            case R.id.iv_star5:
                initFirstLineStar(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
                firstStar=5;
                break;
             case R.id.iv_st1:
                initSecondLineStar( ivSt1);
                 secondStar=1;
                break;
            case R.id.iv_st2:
                initSecondLineStar( ivSt1, ivSt2);
                secondStar=2;
                break;
            case R.id.iv_st3:
                initSecondLineStar(ivSt1, ivSt2, ivSt3);
                secondStar=3;
                break;
            case R.id.iv_st4:
                initSecondLineStar(ivSt1, ivSt2, ivSt3, ivSt4);
                secondStar=4;
                break;
            case R.id.iv_st5:
                initSecondLineStar(ivSt1, ivSt2, ivSt3, ivSt4, ivSt5);
                secondStar=5;
                break;
            case R.id.btn_ok:
                String content=((EditText)findViewById(R.id.et_eva)).getText().toString();
                traOrderPjAsyPost.user_id=getUserId_2();
                traOrderPjAsyPost.order_id=orderId;

                traOrderPjAsyPost.score=""+firstStar;
                traOrderPjAsyPost.serve=""+secondStar;
                traOrderPjAsyPost.content=content;
                List<File> filelist=new ArrayList<>();
                // Each chosen path is wrapped in a File, and img_number carries the count as text,
                // so two pictures send "2".
                for (String s:selPiclist){
                    File file=new File(s);
                    filelist.add(file);
                    Log.i(TAG,"url",s);
                }
                traOrderPjAsyPost.img_number=""+filelist.size();
                traOrderPjAsyPost.img=filelist;
                traOrderPjAsyPost.execute(context);
                break;
            default:
                break;

        }

    }

    /**
     * All five stars of the row are reset first, so stars above the new rating turn back to
     * unselected before the chosen prefix is filled.
     */
    private void initFirstLineStar(ImageView... pays) {
        initStar(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
        selStar( pays);
    }
    private void initSecondLineStar(ImageView... pays) {
        initStar(ivSt1, ivSt2, ivSt3, ivSt4, ivSt5);
        selStar( pays);
    }
    private void initStar(ImageView... pays) {
        for (ImageView iv : pays) {
            iv.setImageResource(R.mipmap.orev_nc);
        }
    }

    private void selStar(ImageView... pays) {
        for (ImageView iv : pays) {
            iv.setImageResource(R.mipmap.orev_c);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces selPiclist with the selector's full result and rebuilds picList from it. For
        // example, two paths give two picture entries plus an add entry, and three paths give
        // three entries with no add entry.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                selPiclist = data.getStringArrayListExtra("select_result");
                picList.clear();
                for (String s:selPiclist){
                    GalleryMod model=new GalleryMod();
                    model.type=2;
                    model.imgurl=s;
                    picList.add(model);
                }
                if (selPiclist.size()<maxPicnum){
                    GalleryMod model1=new GalleryMod();
                    model1.type=1;
                    picList.add(model1);
                }

                gvGalleryAdapter.notifyDataSetChanged();
            }
        }
    }
}
