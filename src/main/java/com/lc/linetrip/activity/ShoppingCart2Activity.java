/*
 * Shows the signed-in user's shopping cart as shop header rows, each followed by its goods rows,
 * and lets the user change quantities, delete one or all items, select items and go to checkout.
 * onCreate wires the adapter callbacks and starts the first cart load. Each server request is a
 * pre-built AsyPost field whose callback changes the local models only after success, and then
 * calls countTotalprice. countTotalprice rebuilds the price label, the checkout button text and
 * jiesuanList from the isSelected flags in shopList. isClearAll gates the clear and select-all
 * actions, and arEnable allows only one quantity request at a time.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.ShopcartListAdapter;
import com.lc.linetrip.conn.Cartdel2AsyPost;
import com.lc.linetrip.conn.CartdelAllAsyPost;
import com.lc.linetrip.conn.CartnumAsyPost;
import com.lc.linetrip.conn.ShopCartlistAsyPost;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.model.JmOrderBottomMod;
import com.lc.linetrip.model.JmOrderMod;
import com.lc.linetrip.model.ShopcartHeaderModel;
import com.lc.linetrip.model.ShopcartModel;
import com.lc.linetrip.model.ShopcartModelDTO;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCart2Activity extends BaseActivity {
    private XRecyclerView xrv_main;
    /**
     * Recomputed from zero on every countTotalprice call and never adjusted in place.
     */
    private double totalprice;
    private TextView tvPrice;
    private Button btnJiesuan;
    /**
     * Count label of the row whose quantity request is pending; the success handler writes the new
     * amount into it, which works because arEnable allows only one such request at a time.
     */
    private TextView tvNumber;
    /**
     * Mirrors the select-all icon: the adapter sets it through onAllselect, the select-all button
     * toggles it, and it resets to false whenever the cart is emptied.
     */
    private boolean selectAll;
    private ImageView ivSelectall;
    private View vEmpty;

    private ShopcartListAdapter shopcartListAdapter;
    /**
     * Shop headers, each holding its goodsList; the same list is handed to the adapter with
     * setShopList, and a successful load replaces it.
     */
    private ArrayList<ShopcartHeaderModel> shopList;
    /**
     * Selected goods, rebuilt by each countTotalprice call; checkout and fillData read it.
     */
    private ArrayList<ShopcartModel> jiesuanList;
    private View rlBottom;
    /**
     * orderStr and goodsId are written only by fillData.
     */
    private String orderStr;
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_shoppingcart2, R.string.shoppingcart);
        TextView tvClear = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tvClear.setText(R.string.clear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClearAll is true while the cart is known to be empty, so the confirm dialog is
                // not shown for an empty cart or before the first load returns items.
                if(!isClearAll) {
                    ClearDialog dialog = new ClearDialog(context);
                    dialog.setTitlename(R.string.dg_clearshopcart);
                    dialog.setOnItemClick(new ClearDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View v) {
                            // The user id is assigned just before each clear-all request.
                            cartdelAllAsyPost.user_id = getUserId_2();
                            cartdelAllAsyPost.execute(context);
                        }
                    });
                    dialog.show();
                }
            }
        });

        vEmpty = findViewById(R.id.ll_empty);
        rlBottom = findViewById(R.id.rl_bottom);
        shopList = new ArrayList<>();
        jiesuanList = new ArrayList<>();
        ivSelectall = (ImageView) findViewById(R.id.iv_selall);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        btnJiesuan = (Button) findViewById(R.id.btn_jiesuan);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        shopcartListAdapter = new ShopcartListAdapter(this) {
            @Override
            public void onAddRemoveAction(int addRemove, ShopcartModel item, TextView textView) {
                // While a quantity request is in flight, further taps are ignored;
                // cartamountAsyPost.onEnd clears the flag after both success and failure.
                if (!arEnable) {
                    arEnable = true;
                    cartamountAsyPost.cart_id = item.id;
                    tvNumber = textView;

                    // addRemove 0 means decrement; num carries the new target amount, e.g. amount
                    // 3 sends "2". The 0 or 1 passed with the item comes back as type in
                    // onSuccess, so the same change can be applied locally.
                    if (addRemove == 0) {
                        cartamountAsyPost.num = "" + (item.amount - 1);
                        cartamountAsyPost.execute(context, true, 0, item);
                    } else {
                        cartamountAsyPost.num = "" + (item.amount + 1);
                        cartamountAsyPost.execute(context, true, 1, item);
                    }
                }
            }

            @Override
            public void onSelectItem(ShopcartModel item) {
                countTotalprice();
            }

            @Override
            public void onItemClick(int position, ShopcartModel item) {

            }

            @Override
            public void onClearItem(ShopcartModel item) {
                // The item is passed along so the success handler knows which row to remove.
                cartdelAsyPost.cart_id = item.id;
                cartdelAsyPost.execute(context, item);
            }

            @Override
            public void onShopItemSelect(ShopcartHeaderModel item) {
                countTotalprice();
            }

            @Override
            public void onAllselect(boolean allselect) {
                selectAll = allselect;
                ivSelectall.setImageResource(selectAll ? R.mipmap.gwc_2 : R.mipmap.gwc_1);
            }
        };
        // Pull-to-refresh and load-more are turned off, but onRefresh still resets to page 1 and
        // reloads if it is triggered.
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setLayoutManager(shopcartListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(shopcartListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentIndex = 1;
                cartlistAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The user id is set once here; later reloads from onRefresh and onData reuse it.
        cartlistAsyPost.user_id = getUserId_2();
        cartlistAsyPost.execute(context, 1);
        setAppCallBack(new DataCallBack());
    }

    /**
     * Starts true, so clear and select-all do nothing until a load returns items.
     */
    private boolean isClearAll = true;

    /**
     * The empty placeholder and the bottom checkout bar are never shown together.
     */
    private void showEmpty(boolean show) {
        vEmpty.setVisibility(show ? View.VISIBLE : View.GONE);
        rlBottom.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Walks every header's goods and sums amount times price for the selected ones. Example: 2 ×
     * "266.66" plus 1 × "298" gives 831.32, and the button shows a count of 2, because it counts
     * rows, not units. Prices go through Double.parseDouble, so a non-numeric price throws
     * NumberFormatException.
     */
    private void countTotalprice() {
        jiesuanList.clear();
        int count = 0;
        totalprice = 0d;
        for (ShopcartHeaderModel model : shopList) {
            for (ShopcartModel item : model.goodsList) {
                if(item.isSelected) {
                    totalprice += item.amount * Double.parseDouble(item.price);
                    count++;
                    jiesuanList.add(item);
                }
            }
        }
        tvPrice.setText("¥" + Utils.doubleToString(totalprice));
        // With at least one selected row the label includes the count; otherwise it falls back to
        // the default checkout string.
        btnJiesuan.setText(count > 0 ? "结算(" + count + ")" : getString(R.string.jiesuan));
    }

    /**
     * Builds two local shops of two goods each. Each goods row points back to its header and also
     * sits in that header's goodsList. The flat list holds each header followed by its goods,
     * which is the same pair of lists the load callback gives the adapter.
     */
    private void initData() {
        isClearAll = false;
        ArrayList<AppRecyclerAdapter.Item> items = new ArrayList<>();
        ShopcartHeaderModel header0 = new ShopcartHeaderModel();
        header0.title = "骆驼户外用品专营店";

        ShopcartModel goods0 = new ShopcartModel();
        goods0.shopcartHeaderModel = header0;
        goods0.title = "骆驼帐篷（Campel）";
        goods0.price = "266.66";
        goods0.desc = "绿色 中号";
        goods0.picurl = "http://image.sonhoo.com/userpic/zhongyouweihao/4045092009514103929.jpg";

        ShopcartModel goods1 = new ShopcartModel();
        goods1.shopcartHeaderModel = header0;
        goods1.title = "格勒特 户外急救包";
        goods1.price = "298";
        goods1.desc = "红色 大号";
        goods1.picurl = "http://pic21.nipic.com/20120517/7810730_004137059000_2.jpg";

        header0.goodsList.add(goods0);
        header0.goodsList.add(goods1);

        items.add(header0);
        items.add(goods0);
        items.add(goods1);

        ShopcartHeaderModel header1 = new ShopcartHeaderModel();
        header1.title = "耐克用品专营店";

        ShopcartModel goods2 = new ShopcartModel();
        goods2.shopcartHeaderModel = header1;
        goods2.title = "耐克帐篷（Nike）";
        goods2.price = "266";
        goods2.desc = "绿色 中号";
        goods2.picurl = "http://image.sonhoo.com/userpic/zhongyouweihao/4045092009514103929.jpg";

        ShopcartModel goods3 = new ShopcartModel();
        goods3.shopcartHeaderModel = header1;
        goods3.title = "耐克 户外急救包";
        goods3.price = "298";
        goods3.desc = "红色 大号";
        goods3.picurl = "http://pic21.nipic.com/20120517/7810730_004137059000_2.jpg";

        header1.goodsList.add(goods2);
        header1.goodsList.add(goods3);

        items.add(header1);
        items.add(goods2);
        items.add(goods3);

        shopList.add(header0);
        shopList.add(header1);
        shopcartListAdapter.setShopList(shopList);
        shopcartListAdapter.setList(items);
    }

    private boolean arEnable;
    private ShopCartlistAsyPost cartlistAsyPost = new ShopCartlistAsyPost(new AsyCallBack<ShopcartModelDTO>() {
        @Override
        public void onSuccess(String toast, int type, ShopcartModelDTO result) throws Exception {
            // For a non-empty result the local shopList is replaced, and the adapter gets both the
            // header list and the flat row list.
            if (!result.itemArrayList.isEmpty()) {
                isClearAll = false;
                shopList = result.shopList;
                shopcartListAdapter.setShopList(shopList);
                shopcartListAdapter.setList(result.itemArrayList);
                showEmpty(false);
            } else {
                // An empty cart and a failed load both leave the screen in the same empty state.
                isClearAll = true;
                shopcartListAdapter.clear();
                shopcartListAdapter.notifyDataSetChanged();
                showEmpty(true);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            isClearAll = true;
            shopcartListAdapter.clear();
            shopcartListAdapter.notifyDataSetChanged();
            showEmpty(true);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd runs after both success and failure, so the list's loading indicators always
            // stop.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private CartnumAsyPost cartamountAsyPost = new CartnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object model, String listString) throws Exception {
            // model is the item passed to execute; its amount changes only after the server
            // accepts the new number.
            ShopcartModel sModel = (ShopcartModel) model;
            if (type == 0) {
                sModel.amount--;
                tvNumber.setText("" + sModel.amount);
            } else {
                sModel.amount++;
                tvNumber.setText("" + sModel.amount);
            }

            // Only selected items contribute to the total, so unselected rows skip the
            // recomputation.
            if (sModel.isSelected) {
                countTotalprice();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            arEnable = false;
        }
    });

    private Cartdel2AsyPost cartdelAsyPost = new Cartdel2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object model, String listString) throws Exception {
            ShopcartModel tmp = (ShopcartModel) model;
            shopcartListAdapter.remove(tmp);
            // Recomputing only for selected rows keeps the total and jiesuanList in step when a
            // counted item is deleted.
            if(tmp.isSelected) {
                countTotalprice();
            }

            shopcartListAdapter.notifyDataSetChanged();
            // When the last row goes, the screen is reset the same way a successful clear-all
            // resets it.
            if(shopcartListAdapter.getList().size() == 0) {
                isClearAll = true;
                selectAll = false;
                ivSelectall.setImageResource(R.mipmap.gwc_1);
                showEmpty(true);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private CartdelAllAsyPost cartdelAllAsyPost = new CartdelAllAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object model, String listString) throws Exception {
            shopcartListAdapter.clear();
            shopcartListAdapter.notifyDataSetChanged();
            // shopList is emptied before countTotalprice, so the total becomes 0, jiesuanList
            // empties and the button label resets.
            shopList.clear();
            countTotalprice();

            isClearAll = true;
            selectAll = false;
            ivSelectall.setImageResource(R.mipmap.gwc_1);
            showEmpty(true);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * onData resets the selection, totals and list, then reloads page 1 of the cart.
     */
    public class DataCallBack implements AppCallBack {

        void onData() {
            shopcartListAdapter.clear();
            shopList.clear();
            countTotalprice();
            selectAll = false;
            ivSelectall.setImageResource(R.mipmap.gwc_1);
            currentIndex = 1;
            cartlistAsyPost.execute(context, 1);
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jiesuan:
                // The non-empty check ensures deleteCharAt has a trailing comma to remove; ids 12
                // and 15 become "12,15".
                if (!jiesuanList.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < jiesuanList.size(); i++) {
                        sb.append(jiesuanList.get(i).id);
                        sb.append(",");
                    }
                    String ids = sb.deleteCharAt(sb.length() - 1).toString();
                    Log.e(TAG, "ids", ids);

                    Intent intent = new Intent(this, OrderTjDetailsActivity.class);
                    // tjtype 3 and the comma-joined ids are the extras handed to
                    // OrderTjDetailsActivity.
                    intent.putExtra("tjtype", 3);
                    intent.putExtra("ids", ids);
                    startActivity(intent);
                }
                break;
            case R.id.iv_selall:
            case R.id.tv_selall:
                // Ignored for an empty cart; otherwise every header and item flag takes the new
                // value before the list redraws and the total is recomputed.
                if (!isClearAll) {
                    selectAll = !selectAll;
                    for (ShopcartHeaderModel model : shopList) {
                        model.isSelected = selectAll;
                        for (ShopcartModel item : model.goodsList) {
                            item.isSelected = selectAll;
                        }
                    }
                    shopcartListAdapter.notifyDataSetChanged();
                    countTotalprice();
                }
                break;
        }
    }

    /**
     * Groups the selected goods by shopId. For each shop it emits one JmOrderMod per item,
     * followed by a JmOrderBottomMod carrying the shop subtotal, and adds a {merchants_id, id}
     * object to a JSON array. goodsId gets every selected id joined by commas. HashMap iteration
     * fixes the shop order, not the selection order. jiesuanList must be non-empty, or
     * deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    private ArrayList<AppRecyclerAdapter.Item> fillData() throws JSONException {
        Map<String, ArrayList<ShopcartModel>> map = new HashMap<>();
        ArrayList<AppRecyclerAdapter.Item> items = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        // 根据店铺id分类
        for (int i = 0; i < jiesuanList.size(); i++) {
            ShopcartModel item = jiesuanList.get(i);
            sb.append(item.id);
            sb.append(",");

            if (!map.containsKey(item.shopId)) {
                map.put(item.shopId, new ArrayList<ShopcartModel>());
            }
            map.get(item.shopId).add(item);
        }
        goodsId = sb.deleteCharAt(sb.length() - 1).toString();

        JSONArray array = new JSONArray();
        JSONObject object;
        int index = 0;
        for (Map.Entry<String, ArrayList<ShopcartModel>> entry : map.entrySet()) {
            System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());

            int total = 0;
            JmOrderBottomMod orderBottomMod = new JmOrderBottomMod();
            orderBottomMod.id = entry.getKey();
            object = new JSONObject();
            object.put("merchants_id", orderBottomMod.id);
            sb = new StringBuilder();
            ArrayList<ShopcartModel> goodsList = entry.getValue();
            for (ShopcartModel item : goodsList) {
                JmOrderMod mod = new JmOrderMod();
                mod.id = item.id;
                mod.title = item.title;
                mod.price = item.price;
                mod.goodnum = "" + item.amount;
                mod.imgurl = item.picurl;

                // The subtotal is an int computed with Integer.parseInt, so price must be a
                // whole-number string; 2 × "298" gives 596.
                total += item.amount * Integer.parseInt(item.price);
                items.add(mod);

                sb.append(item.id);
                sb.append(",");
            }

            // The id value is this shop's cart ids joined by commas, without a trailing comma.
            object.put("id", sb.deleteCharAt(sb.length() - 1).toString());
            orderBottomMod.price = "" + total;
            items.add(orderBottomMod);
            // index counts shops, so the entries fill positions 0, 1, 2 in iteration order.
            array.put(index, object);
            index++;
        }
        orderStr = array.toString();
        Log.i(TAG, "jsonArray", orderStr);
        Log.w(TAG, "goodsId", goodsId);
        return items;
    }
}
