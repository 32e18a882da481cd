/*
 * Builds a form that publishes a paid posting and sends it to the server. The form collects
 * merchant and contact text, a province, city and area from a three-level picker, an age option,
 * three radio choices stored as integer codes, an exposure count that reprices the total, and up
 * to three images. On creation it fetches a config asynchronously; the config supplies the unit
 * price, a promo message and the age options. On submit the fields are checked and copied into
 * ddlFabuAsyPost, and each image is uploaded. The final upload joins the URLs into banner and
 * posts the form, and a successful post opens the payment screen.
 */
package com.lc.linetrip.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.PayDdlActivity;
import com.lc.linetrip.adapter.GvGalleryAdapter;
import com.lc.linetrip.alioss.AliPutObjeckAction;
import com.lc.linetrip.alioss.ProgressCallback;
import com.lc.linetrip.conn.DdlConfigAsyPost;
import com.lc.linetrip.conn.DdlFabuAsyPost;
import com.lc.linetrip.conn.TestAsyPost;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.DdlConfigMod;
import com.lc.linetrip.model.GalleryMod;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.OnCityThreeLevelPickerSelectListener;
import com.lc.linetrip.util.Utils;
import com.module.weixin.util.MD5Util;
import com.zcx.helper.dialog.WaitDialog;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class DdlFragment extends BaseFragment {

    private OptionsPickerView cityPicker;
    private OptionsPickerView agePicker;

    /**
     * age holds the id of the chosen age option, and province, city and area hold the picked
     * names; all stay null until a picker selection is made, and tjAction treats a null province
     * or age as not chosen.
     */
    private String age;//年龄
    private String province;
    private String city;
    private String area;

    private static final int REQUEST_IMAGE = 1;

    /**
     * picList is the grid's model: one type 2 tile per chosen image plus a trailing type 1 "add"
     * tile while fewer than maxPicnum images are chosen; selPiclist holds the chosen local paths,
     * is handed to the selector as preselection and is what gets uploaded.
     */
    private ArrayList<GalleryMod> picList;
    private ArrayList<String> selPiclist;
    private GvGalleryAdapter gvGalleryAdapter;

    /**
     * The three radio codes are sent as strings; ossIndex counts uploads that succeeded during the
     * current submission.
     */
    private int sexIndex;
    private int vipIndex;
    private int tmIndex;
    private int ossIndex;
    /**
     * Last text of the exposure-count field as seen by the watcher; it is sent as total_num.
     */
    private String dtNum;
    private TextView tvPromsg;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These helpers must exist before tjAction and ossAction run, since both use them without
        // null checks.
        aliPutObjeckAction = new AliPutObjeckAction(getContext());
        waitDialog = new WaitDialog(getContext());
        ossurls = new StringBuilder();
        ivSex1 = (ImageView) rootView.findViewById(R.id.iv_sex1);
        ivSex2 = (ImageView) rootView.findViewById(R.id.iv_sex2);
        ivSex3 = (ImageView) rootView.findViewById(R.id.iv_sex3);
        ivVip1 = (ImageView) rootView.findViewById(R.id.iv_vip1);
        ivVip2 = (ImageView) rootView.findViewById(R.id.iv_vip2);
        ivVip3 = (ImageView) rootView.findViewById(R.id.iv_vip3);
        ivTm1 = (ImageView) rootView.findViewById(R.id.iv_tm1);
        ivTm2 = (ImageView) rootView.findViewById(R.id.iv_tm2);
        tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
        tvPromsg = (TextView) rootView.findViewById(R.id.tv_promsg);
        tvBg = (TextView) rootView.findViewById(R.id.tv_bgnum);
        GridView gvHome = (GridView) rootView.findViewById(R.id.gv_home);
        etbgnum = (EditText) rootView.findViewById(R.id.et_bgnum);
        etbgnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the cost on every edit, for example a priced of 0.5 and an input of
                // "20" give 10.0, formatted by Utils.doubleToString0; priced stays 0.0 until the
                // config callback sets it.
                dtNum = editable.toString();
                if (!TextUtils.isEmpty(dtNum)) {
                    try {
                        totalPrice = Utils.doubleToString0(Integer.parseInt(dtNum) * priced);
                        tvPrice.setText(Utils.getHtmlTextview(getContext(), R.color.red9a, "需要支付金米 ", totalPrice, ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty field resets the total to "0.00" so the label and all_jinmi do not
                    // keep an older amount.
                    totalPrice = "0.00";
                    tvPrice.setText(Utils.getHtmlTextview(getContext(), R.color.red9a, "需要支付金米 ", totalPrice, ""));
                }
            }
        });
        // Routes taps on these ids to onClick below.
        setBtnOnClick(R.id.btn_ok, R.id.ll_ps1, R.id.ll_ps2, R.id.ll_ps3, R.id.ll_ps4, R.id.ll_radio1, R.id.ll_radio2, R.id.ll_radio3,
                R.id.ll_rvip1, R.id.ll_rvip2, R.id.ll_rvip3, R.id.ll_tm1, R.id.ll_tm2, R.id.tv_ddlxy);
        //省市区
        cityPicker = Utils.getCityThreelevelPicker2(getActivity(), new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod options1Item, CityMod options2Item, CityMod options3Item) {
                // tv_3 receives the province and tv_1 the area, so the ids run opposite to the
                // level order.
                TextView tvPs3 = (TextView) rootView.findViewById(R.id.tv_3);
                TextView tvPs2 = (TextView) rootView.findViewById(R.id.tv_2);
                TextView tvPs1 = (TextView) rootView.findViewById(R.id.tv_1);
                province = options1Item.cityname;
                city = options2Item.cityname;
                area = options3Item.cityname;
                tvPs3.setText(options1Item.cityname);
                tvPs2.setText(options2Item.cityname);
                tvPs1.setText(options3Item.cityname);
                tvPs3.setTextColor(ContextCompat.getColor(getContext(), R.color.black33));
                tvPs2.setTextColor(ContextCompat.getColor(getContext(), R.color.black33));
                tvPs1.setTextColor(ContextCompat.getColor(getContext(), R.color.black33));
            }
        });
        //++++++++++++UI
        TextView tvlbt = (TextView) rootView.findViewById(R.id.tv_lbtinfo);
        tvlbt.setText(Utils.getHtmlTextview(getContext(), R.color.gray99, "上传轮播图片", "(图片最少为1张，最多为" + maxPicnum + "张)", ""));
        picList = new ArrayList<>();
        selPiclist = new ArrayList<>();
        // The grid starts with only the add tile.
        GalleryMod galleryMod = new GalleryMod();
        galleryMod.type = 1;
        picList.add(galleryMod);
        gvGalleryAdapter = new GvGalleryAdapter(getContext(), picList);
        gvHome.setAdapter(gvGalleryAdapter);
        gvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the add tile opens the selector, and tapping an image tile removes it
                // from both lists.
                GalleryMod gms = (GalleryMod) picList.get(position);
                if (gms.type == 1) {
                    //选择照片
                    pickImage();
                } else {
                    picList.remove(gms);
                    selPiclist.remove(gms.imgurl);
                    // When the grid was full there is no add tile, so the last tile is an image
                    // and one is appended; for example 3 images minus 1 leaves 2 images plus a new
                    // add tile, while removing from 2 images plus add leaves the add tile last and
                    // appends nothing.
                    GalleryMod gms2 = picList.get(picList.size() - 1);
                    if (gms2.type == 2) {
                        GalleryMod galleryMod = new GalleryMod();
                        galleryMod.type = 1;
                        picList.add(galleryMod);
                    }
                    gvGalleryAdapter.notifyDataSetChanged();
                }
            }
        });
        //++++++++++++++++++++++++++++++权限
        String[] premissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Storage and camera access are requested up front because the selector offers the camera.
        applyPermissions(premissions);
        ddlConfigAsyPost.execute(getContext(), false);
        // Simulated taps set the default choices: sexIndex 3, vipIndex 3 and tmIndex 1, with their
        // icons checked; they run after the image views are looked up.
        onClick(rootView.findViewById(R.id.ll_radio3));
        onClick(rootView.findViewById(R.id.ll_rvip3));
        onClick(rootView.findViewById(R.id.ll_tm2));
    }

    private void pickImage() {
        // The current selection is passed as origin, so the selector's result is the full new
        // selection, up to maxPicnum images; it comes back to onActivityResult under
        // REQUEST_IMAGE.
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(maxPicnum);
        selector.multi();
        selector.origin(selPiclist);
        selector.start(this, REQUEST_IMAGE);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_ddl;
    }

    @Override
    public void onClick(View v) {
        // For the sex and member groups the first option sends 2, the second 1 and the third 3;
        // for the time group the first sends 2 and the second 1.
        switch (v.getId()) {
            case R.id.btn_ok:
                tjAction();
                break;
            case R.id.ll_ps2:
            case R.id.ll_ps1:
            case R.id.ll_ps3:
                //省市区
                Utils.hideSoftInput(getActivity());
                cityPicker.show();
                break;
            case R.id.ll_ps4:
                //年龄
                if (null != agePicker) {
                    Utils.hideSoftInput(getActivity());
                    agePicker.show();
                }
                break;
            case R.id.ll_radio1:
                initSex(ivSex1);
                sexIndex = 2;
                break;
            case R.id.ll_radio2:
                initSex(ivSex2);
                sexIndex = 1;
                break;
            case R.id.ll_radio3:
                initSex(ivSex3);
                sexIndex = 3;
                break;
            case R.id.ll_rvip1:
                initVip(ivVip1);
                vipIndex = 2;
                break;
            case R.id.ll_rvip2:
                initVip(ivVip2);
                vipIndex = 1;
                break;
            case R.id.ll_rvip3:
                initVip(ivVip3);
                vipIndex = 3;
                break;
            case R.id.ll_tm1:
                initTm(ivTm1);
                tmIndex = 2;
                break;
            case R.id.ll_tm2:
                initTm(ivTm2);
                tmIndex = 1;
                break;
            case R.id.tv_ddlxy:
                startWebviewActivity("点点乐发布协议", "http://app.example/index.php/interfaces/answer/answerWeb");
                break;
        }
    }

    private String signAction() {
        String str = "type=app&user_id=15979&SIGN_SECRET_PLACEHOLDER";
        return MD5Util.MD5Encode(str, null);
    }

    /**
     * Each group behaves as a radio set: all icons in the group are reset to unchecked, then the
     * tapped one is checked.
     */
    private void initSex(ImageView iv1) {
        initRadio(ivSex1, ivSex2, ivSex3);
        iv1.setImageResource(R.mipmap.cart_c);
    }

    private void initVip(ImageView iv1) {
        initRadio(ivVip1, ivVip2, ivVip3);
        iv1.setImageResource(R.mipmap.cart_c);
    }

    private void initTm(ImageView iv1) {
        initRadio(ivTm1, ivTm2);
        iv1.setImageResource(R.mipmap.cart_c);
    }

    private void initRadio(ImageView... ivs) {
        for (ImageView iv : ivs) {
            iv.setImageResource(R.mipmap.cart_nc);
        }
    }


    //++++++++++++++++++++++++++++++++++++++++++++++++ACTION+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    private DdlConfigAsyPost ddlConfigAsyPost = new DdlConfigAsyPost(new AsyCallBack<DdlConfigMod>() {
        @Override
        public void onSuccess(String toast, int what, final DdlConfigMod dm) throws Exception {

            priced = dm.jinmi;
            tvPromsg.setText(dm.promsg);
            tvBg.setText("曝光1次需要" + priced + "积分");
            //年龄
            agePicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The picker has one level, so options1 indexes dm.arrayList directly; the
                    // entry's id is stored and its name is shown.
                    CityMod cm = dm.arrayList.get(options1);
                    age = cm.id;
                    TextView tvPsAge = (TextView) rootView.findViewById(R.id.tv_4);
                    tvPsAge.setText(cm.cityname);
                    tvPsAge.setTextColor(ContextCompat.getColor(getContext(), R.color.black33));
                }
            }).build();
            agePicker.setPicker(dm.arrayList, null, null);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Checks run in this order: required text fields, province, age, then images; only the first
     * failure is toasted.
     */
    private void tjAction() {
        EditText etmerchant_name = (EditText) rootView.findViewById(R.id.et_name);
        EditText etcontacts = (EditText) rootView.findViewById(R.id.et_lxr);
        EditText etcontacts_mobile = (EditText) rootView.findViewById(R.id.et_lxphone);
        EditText ettitle = (EditText) rootView.findViewById(R.id.et_content);
        EditText etresult = (EditText) rootView.findViewById(R.id.et_answer);
        EditText etdbname = (EditText) rootView.findViewById(R.id.et_dbname);
        EditText etdbphone = (EditText) rootView.findViewById(R.id.et_dbphone);
        String merchant_name = etmerchant_name.getText().toString();
        String contacts = etcontacts.getText().toString();
        String contacts_mobile = etcontacts_mobile.getText().toString();
        String title = ettitle.getText().toString();
        String result = etresult.getText().toString();
        String total_num = etbgnum.getText().toString();
        String referrer_name = etdbname.getText().toString();
        String referrer_mobile = etdbphone.getText().toString();
        // Six fields are required; the referrer name and phone are optional.
        if (emptyCheck(merchant_name, contacts, contacts_mobile, title, result, total_num)) {
            UtilToast.show(R.string.to_notnull);
        } else if (province == null) {
            UtilToast.show(R.string.to_pcity);
        } else if (age == null) {
            UtilToast.show(R.string.to_age);
        } else {
            if (selPiclist.isEmpty()) {
                UtilToast.show("请选择轮播图");
            } else {
                ddlFabuAsyPost.user_id = getUserId();
                ddlFabuAsyPost.merchant_name = merchant_name;
                ddlFabuAsyPost.contacts = contacts;
                ddlFabuAsyPost.contacts_mobile = contacts_mobile;
                ddlFabuAsyPost.title = title;
                ddlFabuAsyPost.result = result;
                ddlFabuAsyPost.sex = sexIndex + "";
                ddlFabuAsyPost.is_member = vipIndex + "";
                ddlFabuAsyPost.total_num = dtNum;
                ddlFabuAsyPost.jinmi = priced + "";
                ddlFabuAsyPost.all_jinmi = totalPrice;
                ddlFabuAsyPost.is_everyday = tmIndex + "";
                //OSSurl
                ddlFabuAsyPost.banner = "";
                ddlFabuAsyPost.referrer_name = referrer_name;
                ddlFabuAsyPost.referrer_mobile = referrer_mobile;
                //省市区
                ddlFabuAsyPost.province = province;
                ddlFabuAsyPost.city = city;
                ddlFabuAsyPost.area = area;
                ddlFabuAsyPost.age = age;
                //++++++++++++OSS
                ossIndex = 0;
                if (ossurls.length() > 0) {
                    ossurls.delete(0, ossurls.length());
                }
                waitDialog.show();
                // One upload is started per selected path; completions are counted in ossAction.
                for (int i = 0; i < selPiclist.size(); i++) {
                    String sss = selPiclist.get(i);
                    ossAction(sss);
                }
            }
        }
    }

    /**
     * On success, builds the public URL from the bucket base and the object key and appends it
     * with a trailing comma.
     */
    private void ossAction(String fileUrl) {
        //oss start
        aliPutObjeckAction.uploadFile2OSS(new ProgressCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.i("Data", "onProgress:" + currentSize + " / " + totalSize);
            }

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String ossurl = "http://media-bucket.oss.example/" + request.getObjectKey();
                Log.i(TAG, "ossurl", ossurl);
                Log.i(TAG, "getUploadFilePath", request.getUploadFilePath());
                String filetype = (String) request.getMetadata().getUserMetadata().get("type");
                Log.i(TAG, "getMetadata", filetype);
                ossIndex++;
                ossurls.append(ossurl).append(",");
                Log.e(TAG, "ossIndex", ossIndex);
                Log.e(TAG, "selPiclist.size()", selPiclist.size());
                // When the success count reaches the number of selected images, the trailing comma
                // is dropped, for example "u1,u2," becomes "u1,u2"; the result goes into banner
                // and the form is posted.
                if (ossIndex == selPiclist.size()) {
                    String bannerurls = ossurls.deleteCharAt(ossurls.length() - 1).toString();
                    Log.i(TAG, "bannerurls", bannerurls);
                    ddlFabuAsyPost.banner = bannerurls;
                    ddlFabuAsyPost.execute(getContext());
                    if (null != waitDialog && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                Log.i("Data", "onFailure" + clientException + "???" + serviceException);
                if (null != waitDialog && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                    UtilToast.show("OSS上传失败");
                }
            }
        }, fileUrl, "1");
    }

    private AliPutObjeckAction aliPutObjeckAction;

    private ImageView ivSex1, ivSex2, ivSex3;
    private ImageView ivVip1, ivVip2, ivVip3;
    private ImageView ivTm1, ivTm2;
    private TextView tvPrice;
    private TextView tvBg;
    private double priced;
    private EditText etbgnum;
    private StringBuilder ossurls;
    private String totalPrice;
    private WaitDialog waitDialog;
    /**
     * Limits how many images the selector accepts and decides when the add tile appears.
     */
    private final int maxPicnum = 3;
    private TestAsyPost testAsyPost = new TestAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String s) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * The server's returned string is passed on as the order number, together with the totalPrice
     * computed by the text watcher.
     */
    private DdlFabuAsyPost ddlFabuAsyPost = new DdlFabuAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, String ordernum) throws Exception {
            Intent intent = new Intent(getActivity(), PayDdlActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("price", totalPrice);
            intent.putExtra("ordernum", ordernum);
            startActivity(intent);
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理图片返回返回结果
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            selPiclist = data.getStringArrayListExtra("select_result");

            picList.clear();
            for (String url : selPiclist) {
                GalleryMod gm = new GalleryMod();
                gm.type = 2;
                gm.imgurl = url;
                picList.add(gm);
            }
            if (selPiclist.size() < maxPicnum) {
                GalleryMod galleryMod = new GalleryMod();
                galleryMod.type = 1;
                picList.add(galleryMod);
            }
            gvGalleryAdapter.notifyDataSetChanged();

        }

    }

}
