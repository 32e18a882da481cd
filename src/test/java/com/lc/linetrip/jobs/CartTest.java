/*
 * Drives the mall cart, checkout, order list and refund screens the way a user would, under
 * Robolectric, and checks both what the screens show and the parameters the app sent. Each test
 * logs in first, then launches or navigates to a screen and clicks through it. sent and
 * Backend.last read back the requests that the fake Backend recorded. Backend.answer swaps the
 * reply for one path, often as an edited copy of its default taken from data. Backend.reset clears
 * the record between phases of a test, so a later lookup sees only the requests made after it.
 * Payment outcomes are read from toasts and from whether the paying screen is finishing.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.AddressManageActivity;
import com.lc.linetrip.activity.DfOrderSucActivity;
import com.lc.linetrip.activity.EditPwdActivity;
import com.lc.linetrip.activity.Logistics2Activity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.OrderListActivity;
import com.lc.linetrip.activity.OrderTjDetailsActivity;
import com.lc.linetrip.activity.RefundmentApply2Activity;
import com.lc.linetrip.activity.ShoppingCart2Activity;
import com.lc.linetrip.dialog.Clear2Dialog;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.fragment.MyFragment;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cart and checkout, mall orders, refunds. */
public class CartTest extends JobTest {

    @Test
    public void myCartChecksOutTheSelectedShopToAPickedAddressAndPaysWithPoints() throws Exception {
        loggedIn();
        MainActivity main = home();
        click(main, R.id.ll_my);
        AdapterView<?> grid = fragment(main, MyFragment.class).getView().findViewById(R.id.gv_home);
        // The cart entry is clicked through the grid's item listener with position and id 3, the
        // same way a tap on that cell reaches the adapter view.
        grid.performItemClick(row(grid, "购物车"), 3, 3);
        Activity cart = next(main);
        assertTrue(cart instanceof ShoppingCart2Activity);
        RecyclerView goods = cart.findViewById(R.id.xrv_main);
        // texts gathers the strings shown in the list rows, so containsAll checks that the shop
        // header, a product title and its price all appear, in any order.
        assertTrue(texts(goods).containsAll(Arrays.asList("完达山蜂业旗舰店", "椴树蜜礼盒 1kg", "¥ 168.00")));

        // Selecting the shop header selects its goods. The bottom bar then totals the shop's
        // lines, and the checkout button counts two of them.
        click(row(goods, "完达山蜂业旗舰店").findViewById(R.id.iv_select));
        assertEquals("¥414.00", text(cart.findViewById(R.id.rl_bottom), R.id.tv_price));
        assertEquals("结算(2)", text(cart, R.id.btn_jiesuan));
        click(cart, R.id.btn_jiesuan);
        Activity order = next(cart);
        // The two selected cart ids reach the order preview joined by a comma.
        assertEquals("7001,7002", sent(API + "neworder/cart_index", "cart_id"));
        RecyclerView rows = order.findViewById(R.id.rv_main);
        assertTrue(texts(rows).containsAll(Arrays.asList("王小明", "完达山蜂业旗舰店", "椴树蜜礼盒 1kg", "x2")));
        // The order total is read from the order screen's own bottom bar, not from the cart's bar.
        assertEquals("¥ 424", text(order.findViewById(R.id.rl_bottom), R.id.tv_price));

        // Tapping the address row opens the address book. Picking a row there finishes that
        // screen, and the order's address row then shows the picked name.
        click(row(rows, "王小明").findViewById(R.id.rl_itemroot));
        Activity addresses = next(order);
        assertTrue(addresses instanceof AddressManageActivity);
        click(row((RecyclerView) addresses.findViewById(R.id.xrv_main), "李红").findViewById(R.id.rl_itemroot));
        assertTrue(addresses.isFinishing());
        assertTrue(texts(rows).contains("李红"));

        click(order, R.id.btn_gopay);
        // The order carries the id of the picked address, not the default one's.
        assertEquals("12", sent(API + "neworder/cart_order", "address_id"));
        JSONObject shop = new JSONArray(sent(API + "neworder/cart_order", "jsonjson")).getJSONObject(0);
        assertEquals("9", shop.getString("merchant_id"));
        assertEquals("7002", shop.getJSONArray("goods").getJSONObject(1).getString("id"));
        // The payment sheet appears once the order is made, and its price repeats the order total.
        PopupWindow pay = popup();
        assertEquals("¥ 424", text(pay.getContentView(), R.id.tv_price));

        // The rl_jifen option asks for the pay password. Typing six digits sends the pay request
        // with the new order's number and that password.
        click(pay.getContentView().findViewById(R.id.rl_jifen));
        typePin(dialog(PasswordDialog.class), "123456");
        Backend.Request paid = Backend.last("userapi/pay/pay_exchange");
        assertEquals("JM20240610002", paid.params.get("number_order"));
        assertEquals("123456", paid.params.get("pay_pwd"));
        assertTrue(ShadowToast.showedToast("支付成功"));
        // After the success toast the order screen finishes.
        assertTrue(order.isFinishing());
    }

    @Test
    public void cartChangesAQuantityDeletesOneAndClearsAll() throws Exception {
        loggedIn();
        // Launched directly, the cart loads with nothing selected.
        Activity cart = launch(ShoppingCart2Activity.class);
        RecyclerView goods = cart.findViewById(R.id.xrv_main);
        click(cart, R.id.btn_jiesuan);
        // With nothing selected, the checkout button starts no screen.
        assertNull(nextStarted(cart));

        View honey = row(goods, "东北黑蜂椴树雪蜜 500g");
        click(honey.findViewById(R.id.iv_select));
        // Plus sends the new count for that cart line and updates both the row and the total. One
        // line at 78.00 gives ¥156.00 for two, and minus brings it back to ¥78.00 for one.
        click(honey.findViewById(R.id.iv_plus));
        assertEquals("7001", sent(API + "cart_goods/update_num", "cart_id"));
        assertEquals("2", sent(API + "cart_goods/update_num", "num"));
        assertEquals("2", text(honey, R.id.tv_goodsnum));
        assertEquals("¥156.00", text(cart.findViewById(R.id.rl_bottom), R.id.tv_price));
        click(honey.findViewById(R.id.iv_minus));
        assertEquals("1", sent(API + "cart_goods/update_num", "num"));
        assertEquals("¥78.00", text(cart.findViewById(R.id.rl_bottom), R.id.tv_price));

        // The delete icon sends that row's cart id, and the row then drops out of the list.
        click(row(goods, "响水石板大米 10kg").findViewById(R.id.iv_del));
        assertEquals("7004", sent(API + "cart_goods/cart_del", "cart_id"));
        assertFalse(texts(goods).contains("响水石板大米 10kg"));

        // 清空 is found by its text. Confirming the ClearDialog sends the user id to the clear-all
        // path, after which the empty view shows and the bottom bar hides.
        click(find(cart.getWindow().getDecorView(), "清空"));
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        assertEquals("1", sent(API + "cart_goods/cart_del_all", "user_id"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void anOrderedSelectionLeavesTheCartsTotal() throws Exception {
        loggedIn();
        // This test and the later order tests set the bound-city preference to true before
        // checkout.
        BaseApplication.BasePreferences.putBandCity(true);
        Activity cart = launch(ShoppingCart2Activity.class);
        click(row((RecyclerView) cart.findViewById(R.id.xrv_main), "完达山蜂业旗舰店").findViewById(R.id.iv_select));
        click(cart, R.id.btn_jiesuan);
        Activity order = next(cart);
        // Only the order is submitted here; no payment follows.
        click(order, R.id.btn_gopay);
        assertEquals("9", new JSONArray(sent(API + "neworder/cart_order", "jsonjson")).getJSONObject(0).getString("merchant_id"));
        // The cart screen stays open under the order. Back on it, the ordered selection is gone
        // from the total and the button loses its count, so checking out again starts nothing.
        assertEquals("¥0.00", text(cart.findViewById(R.id.rl_bottom), R.id.tv_price));
        assertEquals("结算", text(cart, R.id.btn_jiesuan));
        click(cart, R.id.btn_jiesuan);
        assertNull(nextStarted(cart));
    }

    @Test
    public void checkoutWantsAnAddressAndAPayPassword() throws Exception {
        loggedIn();
        BaseApplication.BasePreferences.putBandCity(true);
        Intent buyNow = new Intent().putExtra("goodsid", "61").putExtra("size", "500g,瓶装").putExtra("num", "1");
        // The regex removes the first address object and its trailing comma from the default
        // preview answer, so the order screen opens with no address.
        Backend.answer(API + "neworder/index", data(API + "neworder/index").replaceFirst("\"address\": \\{[^}]*\\},", ""));
        Activity order = launch(OrderTjDetailsActivity.class, buyNow);
        // Without an address, submitting only shows a toast and sends no order.
        click(order, R.id.btn_gopay);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(API + "neworder/goods_order"));

        // The second launch gets address 21 again, so the test relies on reset dropping the
        // address-less answer along with the recorded requests.
        Backend.reset();
        order = launch(OrderTjDetailsActivity.class, buyNow);
        click(order, R.id.btn_gopay);
        assertEquals("21", sent(API + "neworder/goods_order", "address_id"));
        // A code 201 from the pay-password check makes the points option show a toast and open
        // EditPwdActivity, instead of asking for a password.
        Backend.answer(API + "auth/checkPayPassword", "{\"code\":201,\"message\":\"未设置支付密码\"}");
        click(popup().getContentView().findViewById(R.id.rl_jifen));
        assertEquals("暂无支付密码，请先设置", ShadowToast.getTextOfLatestToast());
        assertEquals(EditPwdActivity.class.getName(), started(order).getComponent().getClassName());
    }

    @Test
    public void alipayAndWechatPayAnswerUnpaid() throws Exception {
        loggedIn();
        BaseApplication.BasePreferences.putBandCity(true);
        Activity order = launch(OrderTjDetailsActivity.class, new Intent().putExtra("goodsid", "61").putExtra("num", "1"));
        row((RecyclerView) order.findViewById(R.id.rv_main), "总计：88");
        click(order, R.id.btn_gopay);
        View pay = popup().getContentView();
        // The rl_weixin option only shows a toast here and leaves the order screen open.
        click(pay.findViewById(R.id.rl_weixin));
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());

        click(pay.findViewById(R.id.rl_zfb));
        // The rl_zfb path ends asynchronously. The clock is advanced in steps of pass(10), at most
        // 200 of them, until the order screen finishes or the bound is reached; the cancelled
        // toast is then the result.
        for (int i = 0; i < 200 && !order.isFinishing(); i++) {
            pass(10);
        }
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void payForMeOrderOpensItsResultScreenAndItsShare() throws Exception {
        loggedIn();
        BaseApplication.BasePreferences.putBandCity(true);
        // tjtype 1 turns the order into a pay-for-me request. The button reads 确认提交, and
        // submitting asks for confirmation before any request goes out.
        Activity order = launch(OrderTjDetailsActivity.class, new Intent().putExtra("tjtype", 1)
                .putExtra("goodsid", "401").putExtra("size", "250g").putExtra("num", "1"));
        assertEquals("确认提交", text(order, R.id.btn_gopay));
        click(order, R.id.btn_gopay);
        Clear2Dialog ask = dialog(Clear2Dialog.class);
        assertEquals("确定发起代付吗？", text(ask.getWindow().getDecorView(), R.id.tv_title));
        click(ask.findViewById(R.id.tv_ok));
        // The order's total goes out as total_money, the same 139.00 that the result screen shows.
        assertEquals("139.00", sent(API + "spell_price_good/createOrder", "total_money"));

        Activity result = next(order);
        assertTrue(result instanceof DfOrderSucActivity);
        assertEquals("黑龙江红茶 250g", text(result, R.id.tv_title));
        assertEquals("¥ 139.00", text(result, R.id.tv_orprice));
        // The result screen's button opens a share sheet, and tapping iv_wxf closes it.
        click(result, R.id.btn_ok);
        PopupWindow share = popup();
        click(share.getContentView().findViewById(R.id.iv_wxf));
        assertFalse(share.isShowing());
    }

    @Test
    public void joiningAGroupShowsItsTimeLeftAndOrdersIntoIt() throws Exception {
        loggedIn();
        BaseApplication.BasePreferences.putBandCity(true);
        // tjtype 5 with a pid joins an existing group. The preview is fetched for that group id,
        // and the order is added to it with order_status 2.
        Activity order = launch(OrderTjDetailsActivity.class, new Intent().putExtra("tjtype", 5).putExtra("pid", "5002")
                .putExtra("goodsid", "301").putExtra("size", "2.5kg").putExtra("num", "1"));
        assertEquals("5002", sent(API + "Spellorder/can_index", "id"));
        assertTrue(texts(order.findViewById(R.id.rv_main)).contains("成团剩余时间：01:00:00"));
        click(order, R.id.btn_gopay);
        assertEquals("5002", sent(API + "spellorder/add_order", "order_id"));
        assertEquals("2", sent(API + "spellorder/add_order", "order_status"));
    }

    @Test
    public void myOrdersListByStateAndAnOrdersDetailShowsItsLogistics() throws Exception {
        loggedIn();
        MainActivity main = home();
        click(main, R.id.ll_my);
        click(fragment(main, MyFragment.class).getView().findViewById(R.id.ll_jmorder));
        Activity orders = next(main);
        assertTrue(orders instanceof OrderListActivity);
        RecyclerView list = orders.findViewById(R.id.xrv_main);
        assertTrue(texts(list).containsAll(Arrays.asList("黑土地优选店", "五常稻花香大米 5kg", "x2", "您已确认收货")));
        // The list opens on type 1, and the 待收货 tab reloads it with type 5.
        assertEquals("1", sent(API + "userorder/index", "type"));
        click(row((RecyclerView) orders.findViewById(R.id.rv_hor), "待收货").findViewById(R.id.rl_itemroot));
        assertEquals("5", sent(API + "userorder/index", "type"));

        // Opening an order passes ortype 4 to the detail screen, which fetches the order by id
        // 302.
        click(row(list, "东北松子 500g").findViewById(R.id.rl_itemroot));
        Activity detail = next(orders);
        assertEquals(4, detail.getIntent().getIntExtra("ortype", 0));
        assertEquals("302", sent(API + "userorder/info", "id"));
        assertTrue(texts(detail.findViewById(R.id.rv_main)).containsAll(Arrays.asList("王小明", "长白山野生黑木耳 250g")));
        assertEquals("确认收货", text(detail, R.id.btn_payleft));
        row((RecyclerView) detail.findViewById(R.id.rv_main), "总计：189");

        // On this detail screen, btn_friendmoney opens the logistics screen, which fetches
        // tracking by the order number.
        click(detail, R.id.btn_friendmoney);
        Activity track = next(detail);
        assertTrue(track instanceof Logistics2Activity);
        assertEquals("顺丰速运：SF1234567890", text(track, R.id.tv_2));
        assertTrue(texts(track.findViewById(R.id.xrv_main)).contains("快件离开沈阳转运中心"));
        assertEquals("JM20240501001", sent(API + "userorder/logistics", "number_order"));
    }

    @Test
    public void receiptAndDeleteAreAskedFirstAndReloadTheOrders() throws Exception {
        loggedIn();
        Activity orders = launch(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.xrv_main);
        // btn_3 on the row showing 确认收货 asks first. Cancelling sends nothing; only confirming
        // sends the order id.
        click(row(list, "确认收货").findViewById(R.id.btn_3));
        Clear2Dialog ask = dialog(Clear2Dialog.class);
        assertEquals("确定已收到货物吗？", text(ask.getWindow().getDecorView(), R.id.tv_title));
        click(ask.findViewById(R.id.tv_cancel));
        assertNull(Backend.last(API + "userorder/confirm_goods"));
        click(row(list, "确认收货").findViewById(R.id.btn_3));
        click(dialog(Clear2Dialog.class).findViewById(R.id.tv_ok));
        assertEquals("302", sent(API + "userorder/confirm_goods", "id"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());

        // Rewriting status 4 to 7 in the default list answer makes the relaunched list show 删除订单
        // on that row.
        Backend.answer(API + "userorder/index", data(API + "userorder/index").replace("\"status\": 4", "\"status\": 7"));
        orders = launch(OrderListActivity.class);
        click(row((RecyclerView) orders.findViewById(R.id.xrv_main), "删除订单").findViewById(R.id.btn_3));
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        assertEquals("301", sent(API + "userorder/deletes", "id"));
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // After a delete, the list is fetched again from page 1.
        assertEquals("1", sent(API + "userorder/index", "page"));
    }

    @Test
    public void ordersPageToTheirLastPageAndAStateTabStartsAgainFromPageOne() throws Exception {
        loggedIn();
        Activity orders = launch(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.xrv_main);
        // The first loadMore asks for page 2. After the reset, a second loadMore sends nothing and
        // shows a toast, because the list is already on its last page.
        loadMore(list);
        assertEquals("2", sent(API + "userorder/index", "page"));
        Backend.reset();
        loadMore(list);
        assertNull(Backend.last(API + "userorder/index"));
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());

        // Switching tab sends that tab's type and starts again from page 1.
        click(row((RecyclerView) orders.findViewById(R.id.rv_hor), "待发货").findViewById(R.id.rl_itemroot));
        assertEquals("4", sent(API + "userorder/index", "type"));
        assertEquals("1", sent(API + "userorder/index", "page"));
    }

    @Test
    public void aPageOfOrdersThatFailedIsAskedForAgain() throws Exception {
        loggedIn();
        Activity orders = launch(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.xrv_main);
        // Page 2 fails here, so the page counter must not advance. The retry after the reset asks
        // for page 2 again, not page 3.
        Backend.answer(API + "userorder/index", "{\"code\":400,\"message\":\"网络繁忙\"}");
        loadMore(list);
        assertEquals("2", sent(API + "userorder/index", "page"));
        Backend.reset();
        loadMore(list);
        assertEquals("2", sent(API + "userorder/index", "page"));
    }

    @Test
    public void refundNeedsAReasonThenIsSentAndTheOrderShowsIt() throws Exception {
        loggedIn();
        Activity orders = launch(OrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.xrv_main);
        // btn_1 on the same order row is the refund button.
        View applyRefund = row(list, "确认收货").findViewById(R.id.btn_1);
        assertEquals(View.VISIBLE, applyRefund.getVisibility());
        assertEquals("申请退款", ((TextView) applyRefund).getText().toString());
        click(applyRefund);
        Activity refund = next(orders);
        assertTrue(refund instanceof RefundmentApply2Activity);
        // An empty reason is refused with a toast, and no request is sent.
        click(refund, R.id.btn_tj);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(API + "userorder/refund_reason"));

        type(refund, R.id.et_refundreason, "松子受潮");
        // The list answer is switched from status 2 to 5 before submitting, so the list that
        // reloads after the refund shows the pending state.
        Backend.answer(API + "userorder/index", data(API + "userorder/index").replace("\"status\": 2", "\"status\": 5"));
        click(refund, R.id.btn_tj);
        assertEquals("302", sent(API + "userorder/refund_reason", "id"));
        assertEquals("松子受潮", sent(API + "userorder/refund_reason", "refund_reason"));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // Submitting finishes the refund screen, and the order list shows the new status text.
        assertTrue(refund.isFinishing());
        assertNotNull(row(list, "已申请退款，待处理"));
    }
}
