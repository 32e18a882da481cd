/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list where items can be selected,
 * have their quantity changed, be deleted one by one or all at once, and be sent to the order
 * screen. Three request objects drive the screen: the list request fills the adapter page by page,
 * the amount request changes a quantity, and the delete request removes one row or the whole cart.
 * Every change to rows or selection ends in countTotalprice, which rebuilds jiesuanList and the
 * total that checkout sends on. fillData then groups that selection by shop into display rows, an
 * id string and a JSON order string. isClearAll gates both the clear action and select-all.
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
import com.lc.linetrip.adapter.ShopcartSingleListAdapter;
import com.lc.linetrip.conn.CartamountAsyPost;
import com.lc.linetrip.conn.CartdelAsyPost;
import com.lc.linetrip.conn.CartlistAsyPost;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity {


    private ImageView ivSelectall;
    private TextView tvPrice;
    private Button btnJiesuan;

    private double totalprice;
    /**
     * Set to false whenever a page comes back with items, and set to true when the first page is
     * empty, when a list request fails, or after a full clear.
     */
    private boolean isClearAll=true;//true 已清空不能再清空  false 可以清空
    private TextView tvNumber;
    /**
     * shipcartId comes from the latest non-empty list response; goodsId and orderStr are only
     * filled by fillData and must be set before the checkout intent reads them.
     */
    private String shipcartId,goodsId,orderStr;//购物车id

    /**
     * Kept in step with the icon both by the adapter's onAllselect callback and by the select-all
     * toggle in onButtonClick.
     */
    private boolean selectAll;//全选
    private XRecyclerView xrv_main;
    private ShopcartSingleListAdapter shopcartListAdapter;
    private ArrayList<ShopcartHeaderModel> shopList;
    /**
     * Rebuilt from scratch by countTotalprice; its being non-empty is what allows checkout.
     */
    private ArrayList<ShopcartModel> jiesuanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_shoppingcart, R.string.shoppingcart);
        // The title bar's right-hand text view acts as the clear-cart button.
        TextView viewTitle = (TextView) this.viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        viewTitle.setText(R.string.clear);
        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or already cleared cart no dialog is shown.
                if (!isClearAll) {
                    ClearDialog clearDialog = new ClearDialog(context);
                    clearDialog.setTitlename(R.string.dg_clearshopcart);
                    clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View view) {
                            cartdelAsyPost.user_id = getUserId_2();
                            // A null item id with request code 0 sends the delete callback down
                            // its clear-everything branch.
                            cartdelAsyPost.id = null;
                            cartdelAsyPost.execute(context, 0);
                        }
                    });
                    clearDialog.show();
                }
            }
        });
        shopList=new ArrayList<>();
        jiesuanList = new ArrayList<>();
        ivSelectall = (ImageView) findViewById(R.id.iv_selall);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        btnJiesuan = (Button) findViewById(R.id.btn_jiesuan);
        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // The adapter's callbacks route each row action to the matching request or to the total
        // recalculation.
        shopcartListAdapter = new ShopcartSingleListAdapter(this) {
            @Override
            public void onAddRemoveAction(int state, ShopcartModel item, TextView tvAmount) {
                cartamountAsyPost.id = item.id;
                // The amount view is kept in a shared field so the amount callback can update it;
                // it always holds the view from the most recent tap.
                tvNumber = tvAmount;
                // The server is sent the target quantity, not a delta: with amount 3, a tap on
                // minus sends "2" and the local amount only drops to 2 once the request succeeds.
                if (state == 0) {//减
                    cartamountAsyPost.num = "" + (item.amount - 1);
                    cartamountAsyPost.execute(context, false, 0, item);
                } else {
                    cartamountAsyPost.num = "" + (item.amount + 1);
                    cartamountAsyPost.execute(context, false, 1, item);
                }
            }

            @Override
            public void onSelectItem(ShopcartModel item) {//点击选择
                countTotalprice();
            }

            @Override
            public void onClearItem(ShopcartModel item) {//删除单个
                cartdelAsyPost.user_id = getUserId_2();
                // Passing the item lets the delete callback remove that exact row on success.
                cartdelAsyPost.id = item.id;
                cartdelAsyPost.execute(context, 1, item);
            }

            @Override
            public void onAllselect(boolean isselect) {//整个商户选中了 刷新全选 重置  取消重置  全选是true
                // Only mirrors the adapter's reported state into the field and icon; rows are not
                // touched here.
                selectAll = isselect;
                ivSelectall.setImageResource(selectAll ? R.mipmap.cart_c : R.mipmap.cart_nc);
            }

            @Override
            public void onItemClick(int state, ShopcartModel item) {
            }

        };

        xrv_main.setLayoutManager(shopcartListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(shopcartListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1 and uses code 1, so the response replaces
                // the list instead of appending to it.
                currentIndex = 1;
                cartlistAsyPost.page = "1";
                cartlistAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                // currentIndex has already been advanced, so with totalpage 3 a fourth load-more
                // stops here and shows the all-loaded toast.
                if (currentIndex > totalpage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                    return;
                }
                cartlistAsyPost.page = "" + currentIndex;
                cartlistAsyPost.execute(context, 2);
            }
        });
        // The user id is set once here and reused by every later refresh, load-more and reset.
        cartlistAsyPost.id = getUserId_2();
        cartlistAsyPost.page = "1";
        cartlistAsyPost.execute(context, 1);
        // Registers the reset-and-reload callback defined at the bottom of this class.
        setAppCallBack(new DataCallBack());
    }

    /**
     * Request code 1 means replace the list (first load, refresh, reset) and code 2 means append a
     * further page.
     */
    private CartlistAsyPost cartlistAsyPost = new CartlistAsyPost(new AsyCallBack<ShopcartModelDTO>() {

        @Override
        public void onSuccess(String toast, int what, ShopcartModelDTO dtos) throws Exception {
            if (!dtos.arrayList.isEmpty()) {
                // Cart id and page count are taken from the latest non-empty response.
                shipcartId=dtos.cartId;
                isClearAll = false;
                totalpage = dtos.totalPage;
                if (what == 1) {
                    // The total is only recalculated on replace; appended rows are left out of the
                    // total until some later action calls countTotalprice.
                    shopcartListAdapter.setList((List) dtos.arrayList);
                    countTotalprice();
                } else {
                    shopcartListAdapter.addList((List) dtos.arrayList);
                }
            } else {
                isClearAll = true;
                // An empty later page leaves the shown rows alone; only an empty first page
                // empties the cart view.
                if (cartlistAsyPost.page.equals("1")) {
                    shopcartListAdapter.clear();
                    shopcartListAdapter.notifyDataSetChanged();
                    countTotalprice();
                }
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
            // Undoing the increment from onLoadMore means the next load-more asks for the same
            // page again.
            if (what == 2) {
                currentIndex--;
            }
            isClearAll = true;
            if (cartlistAsyPost.page.equals("1")) {
                shopcartListAdapter.clear();
                shopcartListAdapter.notifyDataSetChanged();
                countTotalprice();
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Runs after both success and failure, so the refresh and load-more spinners are
            // always stopped.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Request code 0 means decrease and 1 means increase, matching the state value passed from
     * onAddRemoveAction.
     */
    private CartamountAsyPost cartamountAsyPost = new CartamountAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, Object o, String s) throws Exception {
            // The item handed to execute comes back here, so the change is applied to the row the
            // user tapped.
            ShopcartModel item = (ShopcartModel) o;
            if (what == 0) {//减
                item.amount--;
                tvNumber.setText(item.amount + "");
            } else {
                item.amount++;
                tvNumber.setText(item.amount + "");
            }
            // Unselected items are not part of the total, so the total is only recalculated when
            // the changed item is selected.
            if (item.isSelected) {
                countTotalprice();//减已经选中的商品
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Request code 1 deletes one row (the item comes back as o); any other code is treated as a
     * full clear.
     */
    private CartdelAsyPost cartdelAsyPost = new CartdelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, Object o, String s) throws Exception {
            if (what == 1) {//item删除
                ShopcartModel item = (ShopcartModel) o;
                shopcartListAdapter.remove(item);
                // Removing an unselected row does not change the total, so it is only recalculated
                // for a selected row.
                if (item.isSelected) {
                    countTotalprice();

                }
                shopcartListAdapter.notifyDataSetChanged();
            } else {//全部删除
                // A full clear also resets select-all and sets isClearAll, which disables both
                // clear and select-all until items load again.
                shopcartListAdapter.clear();//全部删除了
                shopcartListAdapter.notifyDataSetChanged();
                countTotalprice();
                isClearAll = true;
                selectAll = false;
                ivSelectall.setImageResource(R.mipmap.cart_nc);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * 计算选中商品的价格
     */
    private void countTotalprice() {
        // The checkout list and total are rebuilt from the adapter rows on every call instead of
        // being adjusted step by step.
        jiesuanList.clear();
        totalprice = 0.00;
        try {
            int count = 0;
            //不分组的计算
            for (Object obj : shopcartListAdapter.getList()) {
                ShopcartModel item = (ShopcartModel) obj;
                if (item.isSelected) {
                    // Price is a string parsed per call; if parsing fails, the exception ends the
                    // loop and the labels keep their earlier text.
                    double tmp = Double.parseDouble(item.price);
                    // Example: selected items at "266.66" × 2 and "298" × 1 give a total of 831.32
                    // and a button text showing the count 2.
                    totalprice += tmp * item.amount;
                        count++;
                    jiesuanList.add(item);
                }
            }
            tvPrice.setText(Utils.doubleToString(totalprice));
            // With nothing selected the button falls back to its plain label with no count.
            if (count > 0) {
                btnJiesuan.setText("结算(" + count + ")");
            } else {
                btnJiesuan.setText(R.string.jiesuan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        isClearAll = false;
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<AppRecyclerAdapter.Item>();
        ShopcartModel model = new ShopcartModel();
        model.title = "骆驼帐篷（Campel）";
        model.price = "266.66";
        model.desc = "绿色 中号";
        model.picurl = "http://image.sonhoo.com/userpic/zhongyouweihao/4045092009514103929.jpg";
        ShopcartModel model2 = new ShopcartModel();
        model2.title = "格勒特 户外急救包";
        model2.price = "298";
        model2.desc = "红色 大号";
        model2.picurl = "http://pic21.nipic.com/20120517/7810730_004137059000_2.jpg";

        list.add(model);
        list.add(model2);

        ShopcartModel model3 = new ShopcartModel();
        model3.title = "耐克帐篷（Nike）";
        model3.price = "266";
        model3.desc = "绿色 中号";
        model3.picurl = "http://image.sonhoo.com/userpic/zhongyouweihao/4045092009514103929.jpg";
        ShopcartModel model4 = new ShopcartModel();
        model4.title = "耐克 户外急救包";
        model4.price = "298";
        model4.desc = "红色 大号";
        model4.picurl = "http://pic21.nipic.com/20120517/7810730_004137059000_2.jpg";

        list.add(model3);
        list.add(model4);

        shopcartListAdapter.setList(list);
    }

    @Override
    public void onButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_jiesuan) {
            // Nothing happens with an empty selection, which also keeps fillData from running on
            // an empty list.
            if (!jiesuanList.isEmpty()) {//结算
                try {
                    ArrayList<AppRecyclerAdapter.Item> item = fillData();
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    // The total comes from the latest countTotalprice run, and goodsId and
                    // orderStr from the fillData call just above.
                    intent.putExtra("toprice", Utils.doubleToString(totalprice));
                    intent.putExtra("list", item);
                    intent.putExtra("type", 3);
                    intent.putExtra("scid", shipcartId);
                    intent.putExtra("goodsid", goodsId);
                    intent.putExtra("order", orderStr);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.iv_selall || id == R.id.tv_selall) {//全选
            // Select-all flips every row to the same new state, then redraws and recalculates the
            // total.
            if (!isClearAll) {
                selectAll = !selectAll;
                ivSelectall.setImageResource(selectAll ? R.mipmap.cart_c : R.mipmap.cart_nc);
                for (Object obj : shopcartListAdapter.getList()) {
                    ((ShopcartModel) obj).isSelected = selectAll;
                }
                shopcartListAdapter.notifyDataSetChanged();
                countTotalprice();

            }
        }
    }

    /**
     * Items are grouped by shopId in a HashMap, so the order of shops follows the map's iteration
     * order, not the cart order. For each shop the returned list holds one JmOrderMod per item
     * followed by one JmOrderBottomMod carrying the shop id and subtotal. It also sets goodsId and
     * orderStr as side effects and needs at least one selected item.
     */
    private ArrayList<AppRecyclerAdapter.Item> fillData() throws JSONException {
        Map<String, ArrayList<ShopcartModel>> mapList = new HashMap<>();
        ArrayList<AppRecyclerAdapter.Item> item = new ArrayList<>();

        double j_allprice;
        int count = 0;
        StringBuilder goods_id = new StringBuilder();
        ArrayList<ShopcartModel> listGood;
        String key;
        for (int i = 0; i < jiesuanList.size(); i++) {
            listGood = new ArrayList<>();
            ShopcartModel model = jiesuanList.get(i);
            // Example: selected ids 5 and 7 give goods_id "5,7," here and "5,7" after the trailing
            // comma is removed.
            goods_id.append(model.id).append(",");
            key = model.shopId;

            // The fresh list made at the top of each pass is only kept when this shop is seen for
            // the first time.
            if (!mapList.containsKey(key)) {
                mapList.put(key, listGood);
            }
            //添加到所属的分组里
            mapList.get(key).add(model);
        }
        // Deleting the last character assumes at least one id was appended; on an empty selection
        // this call would throw.
        goods_id.deleteCharAt(goods_id.length() - 1);//去掉最后一个逗号
        goodsId = goods_id.toString();
        //获取到所有的分组结果之后要吧分组数据填入到adapter
        //遍历 key value  先拼json  order_info
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        /*{"merchants_id":"1","id":"用[拼装]"}*/
        //拼接所有商户
        for (Map.Entry<String, ArrayList<ShopcartModel>> entry : mapList.entrySet()) {
            System.out.println("key= " + entry.getKey() + " and value= "
                    + entry.getValue());
            // The summary row's id holds the shop key, not an item id.
            JmOrderBottomMod model = new JmOrderBottomMod();
            model.id = entry.getKey();//添加一个商户
            j_allprice = 0;
            jsonObject = new JSONObject();
            jsonObject.put("merchants_id", model.id);
            StringBuilder pushOrder = new StringBuilder();
            JmOrderMod mod;
            //拼接一个商户产品
            for (ShopcartModel allgood : entry.getValue()) {
                mod = new JmOrderMod();
                mod.id = allgood.id;
                mod.title = allgood.title;
                mod.price = allgood.price;
                mod.goodnum = allgood.amount+"";
                mod.imgurl=allgood.picurl;
                // Shop subtotal: an item at "266.66" × 2 adds 533.32.
                j_allprice += Double.parseDouble(allgood.price) * allgood.amount;
                item.add(mod);//添加它自己

                pushOrder.append(allgood.id).append(",");
            }
            pushOrder.deleteCharAt(pushOrder.length() - 1);//去掉最后一个逗号
            // Each JSON entry looks like {"merchants_id": shopId, "id": "5,7"}, one entry per
            // shop.
            jsonObject.put("id", pushOrder.toString());
            model.price = Utils.doubleToString(j_allprice);
            // The summary row is added after that shop's item rows, so the order screen sees each
            // shop's items followed by its total.
            item.add(model);//添加有汇总合计的mod
            // count is the next free index, so the entries fill the array in order with no gaps.
            jsonArray.put(count, jsonObject);

            count++;
        }
        orderStr = jsonArray.toString();
        Log.i(TAG, "jsonArray", orderStr);
        Log.w(TAG, "goodsId", goodsId);
        return item;
    }

    /**
     * Resets the screen to an empty, unselected cart and then reloads page 1 in replace mode.
     */
    public class DataCallBack implements AppCallBack {
        void onData() {
            // Clearing and recalculating first empties the total and checkout list before the
            // reload arrives.
            shopcartListAdapter.clear();
            countTotalprice();
            selectAll = false;
            ivSelectall.setImageResource(R.mipmap.cart_nc);

            currentIndex = 1;
            cartlistAsyPost.page = "1";
            cartlistAsyPost.execute(context, 1);
        }
    }


}
