/*
 * Robolectric tests that walk the points mall on a phone-sized screen: from a favourite store to a
 * goods item, the order and the points payment, and on through the cart, the pay-password keypad,
 * the mall's order list, store tabs, store search and the mall home. Each test logs in, launches
 * one screen and follows the screens it starts with next(). Each step is checked against what the
 * screens show and the parameters that reached the fake Backend. Backend.answer replaces an
 * endpoint's canned reply, so it must be called before the click that makes the request. The
 * unpaid() helper, shared by three tests, opens the order list already filtered to one unpaid
 * order.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.AddressManageActivity;
import com.lc.linetrip.activity.EditPwdActivity;
import com.lc.linetrip.activity.GoodsDetailsActivity;
import com.lc.linetrip.activity.GoodsSearchActivity;
import com.lc.linetrip.activity.JinmiOrderActivity;
import com.lc.linetrip.activity.ZiyingMallActivity;
import com.lc.linetrip.activity.OrderDetail2Activity;
import com.lc.linetrip.activity.MoreClassifyActivity;
import com.lc.linetrip.activity.JinmiMallActivity;
import com.lc.linetrip.activity.LeaveamsgActivity;
import com.lc.linetrip.activity.LmSellerShopActivity;
import com.lc.linetrip.activity.MyFavoriteActivity;
import com.lc.linetrip.activity.OrderDetailActivity;
import com.lc.linetrip.activity.PaySuccessActivity;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.JmpayDialog;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy points mall, reached from a favourite store, on a phone-sized screen as Start uses. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PointsMallTest extends JobTest {

    /**
     * Full single-goods purchase path, from the favourites list to the paid screen and on to the
     * mall's order list.
     */
    @Test
    public void aFavouriteStoresGoodsArePaidWithPointsAndThePayPassword() throws Exception {
        loggedIn();
        Activity favourites = launch(MyFavoriteActivity.class);
        clickText(favourites, "松花江特产店");
        // next() is the screen the previous click started, and asserting its class catches any
        // change to where a click leads.
        Activity shop = next(favourites);
        assertTrue(shop instanceof LmSellerShopActivity);
        List<String> shown = texts(shop.findViewById(R.id.xrv_main));
        assertTrue(shown.contains("松花江特产店"));
        assertTrue(shown.contains("已收藏"));

        clickText(shop, "蓝莓果酱 350g");
        Activity goods = next(shop);
        assertTrue(goods instanceof GoodsDetailsActivity);
        assertTrue(texts(goods.findViewById(R.id.xrv_main)).contains("销量326"));
        // The address is picked on a separate screen, but the result is checked on the goods
        // screen's own list, so the choice must flow back to it.
        clickText(goods, "请选择送货地址");
        Activity addresses = next(goods);
        assertTrue(addresses instanceof AddressManageActivity);
        clickText(addresses, "王小明");
        assertTrue(texts(goods.findViewById(R.id.xrv_main)).contains("送至：黑龙江省哈尔滨市南岗区西大直街92号3单元501"));

        click(goods, R.id.btn_ljbuy);
        // Lets time pass so the spec popup is showing before popup() reads it; the same pause
        // comes before every later popup read.
        pass(100);
        PopupWindow specs = popup();
        click(specs.getContentView().findViewById(R.id.btn_ok));
        // With no spec tapped, the popup's preselected spec is what goods_prices receives as size.
        assertEquals("350g,瓶装", sent(API + "shop/goods_prices", "size"));
        Activity order = next(goods);
        assertTrue(order instanceof OrderDetailActivity);
        // The order screen shows the price from the canned goods_prices reply, 120 points for one
        // item.
        assertTrue(texts(order.getWindow().getDecorView()).contains("需要支付120积分"));

        clickText(order, "买家留言：");
        Activity message = next(order);
        assertTrue(message instanceof LeaveamsgActivity);
        type(message, R.id.et_msg, "请用礼盒包装");
        click(message, R.id.btn_ok);
        // The message screen finishes on confirm, and its text must reach the order, because the
        // insert request below carries it as leave_word.
        assertTrue(message.isFinishing());

        click(order, R.id.btn_ok);
        assertEquals("请用礼盒包装", sent(API + "order/jm_order_insert_single_no", "leave_word"));
        // The insert request carries the id of the address picked on the goods screen, so the
        // order screen inherits that choice.
        assertEquals("11", sent(API + "order/jm_order_insert_single_no", "address_id"));
        // Six keypad digits complete the password and send the pay request with the typed password
        // and order id 501.
        typeOnKeypad("123450");
        assertEquals("123450", sent(API + "order/jm_order_pay", "pwd"));
        assertEquals("501", sent(API + "order/jm_order_pay", "order_id"));
        Activity paid = next(order);
        assertTrue(paid instanceof PaySuccessActivity);
        assertEquals("总价120积分", text(paid, R.id.tv_price));
        click(paid, R.id.btn_checkorder);
        // The paid screen's check-order button leads to the same order list used by the order
        // tests below.
        assertTrue(next(paid) instanceof JinmiOrderActivity);
    }

    /**
     * The spec popup has its own add-to-cart button that demands an address, while its confirm
     * button adds to the cart without one.
     */
    @Test
    public void goodsGoIntoTheCartWithTheirSpecAndCountWhileThePopupsOwnButtonsWantAnAddress() throws Exception {
        loggedIn();
        Activity goods = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "71"));
        click(goods, R.id.btn_shopcart);
        pass(100);
        View specs = popup().getContentView();
        // No address has been chosen in this test, so this button only toasts and sends nothing to
        // my_cart_insert.
        click(specs.findViewById(R.id.btn_addcartp));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The count starts at 1, so one press of plus makes it 2, and 2 is then sent as num.
        click(specs.findViewById(R.id.iv_plus));
        assertEquals("2", text(specs, R.id.tv_buynum));
        click(specs.findViewById(R.id.btn_ok));
        assertEquals("71", sent(API + "my/my_cart_insert", "goods_id"));
        assertEquals("2", sent(API + "my/my_cart_insert", "num"));
        assertEquals("350g,瓶装", sent(API + "my/my_cart_insert", "size"));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Buy-now with no address must stop at a toast, and the point total must keep a fractional
     * spec price.
     */
    @Test
    public void buyingNowWantsAnAddressFirstAndTotalsASpecPriceWithCents() throws Exception {
        loggedIn();
        Activity goods = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "71"));
        click(goods, R.id.btn_ljbuy);
        pass(100);
        click(popup().getContentView().findViewById(R.id.btn_ok));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no order screen may have been started.
        assertFalse(startedScreens(goods).contains(OrderDetailActivity.class.getName()));

        clickText(goods, "请选择送货地址");
        clickText(next(goods), "王小明");
        // The new price reply is set after the address pick and before the second buy, so only
        // that popup gets 12.5 per item.
        Backend.answer(API + "shop/goods_prices", "{\"code\":200,\"message\":\"获取成功\",\"jm_num\":\"12.5\"}");
        click(goods, R.id.btn_ljbuy);
        pass(100);
        View specs = popup().getContentView();
        // One press of plus makes the count 2, so the total is 2 × 12.5 = 25.0, shown with a
        // single decimal.
        click(specs.findViewById(R.id.iv_plus));
        click(specs.findViewById(R.id.btn_ok));
        Activity order = next(goods);
        assertTrue(texts(order.getWindow().getDecorView()).contains("需要支付25.0积分"));
    }

    /**
     * Cart edits change the server and the checkout count at once, and a multi-store checkout uses
     * its own insert and pay endpoints.
     */
    @Test
    public void theCartChangesQuantitiesDeletesAndPaysEachStoresOrderWithPoints() throws Exception {
        loggedIn();
        Activity shop = launch(LmSellerShopActivity.class, new Intent().putExtra("id", "31"));
        click(shop, R.id.iv_right);
        Activity cart = next(shop);
        View list = cart.findViewById(R.id.xrv_main);
        // Select-all ticks both canned cart rows, which the checkout button shows as a count of 2.
        click(cart, R.id.iv_selall);
        assertEquals("结算(2)", text(cart, R.id.btn_jiesuan));
        click(views(list, R.id.iv_plus).get(0));
        assertEquals("601", sent(API + "my/my_cart_save", "id"));
        // Cart row 601 is sent a new num of 3 and shows 3, so it held 2 before the plus.
        assertEquals("3", sent(API + "my/my_cart_save", "num"));
        assertEquals("3", ((TextView) views(list, R.id.tv_goodsnum).get(0)).getText().toString());
        click(views(list, R.id.iv_del).get(1));
        assertEquals("602", sent(API + "my/my_cart_del", "id"));
        // Deleting row 602 also removes it from the selection, and the count falls to 1.
        assertEquals("结算(1)", text(cart, R.id.btn_jiesuan));

        click(cart, R.id.btn_jiesuan);
        Activity order = next(cart);
        // The cart checkout prints its total with two decimals, unlike the single-goods order
        // screen.
        assertTrue(texts(order.getWindow().getDecorView()).contains("需要支付360.00积分"));
        click(order, R.id.btn_ok);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The address is chosen per store by tapping that store's row, and without one the confirm
        // button only toasts.
        click(views(order.findViewById(R.id.xrv_main), R.id.rl_root).get(0));
        clickText(next(order), "李红");
        click(order, R.id.btn_ok);
        assertEquals("88", sent(API + "order/jm_order_insert_more_order", "cart_id"));
        // order is a JSON array pairing each store id with the cart rows still selected; only 601
        // remains after the delete.
        assertEquals("[{\"merchants_id\":\"31\",\"id\":\"601\"}]", sent(API + "order/jm_order_insert_more_order", "order"));
        assertEquals("12", sent(API + "order/jm_order_insert_more_order", "address_id"));
        typeOnKeypad("987654");
        // The multi-order pay sends the password as pay_pwd, not pwd, and joins the created order
        // ids with a comma.
        assertEquals("987654", sent(API + "order/jm_order_insert_more", "pay_pwd"));
        assertEquals("502,503", sent(API + "order/jm_order_insert_more", "order_id"));
        assertTrue(next(order) instanceof PaySuccessActivity);
    }

    /**
     * Checks that a short password is refused on the keypad, and that repeated wrong passwords end
     * in a blocking dialog.
     */
    @Test
    public void thePayPasswordNeedsSixDigitsAndFiveWrongOnesStopThePayment() throws Exception {
        loggedIn();
        // Every pay request now answers 401, so each attempt below fails with the server's
        // message.
        Backend.answer(API + "order/jm_order_pay", "{\"code\":401,\"message\":\"支付密码错误\"}");
        Activity list = unpaid();
        clickText(list, "去支付");
        Activity order = next(list);
        click(order, R.id.btn_ok);
        View keyboard = popup().getContentView();
        GridView keys = keyboard.findViewById(R.id.gv_keyboard);
        keys.performItemClick(null, 0, 0);
        keys.performItemClick(null, 1, 0);
        keys.performItemClick(null, 9, 0);
        // After presses at grid positions 0, 1 and 9, only the first box is masked and the second
        // is empty.
        assertEquals("*", ((TextView) keyboard.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("", ((TextView) keyboard.findViewById(R.id.tv_2)).getText().toString());
        // Position 11 confirms with fewer than six digits; settle() runs the queued work, and
        // Backend.last stays null because no pay request was made.
        keys.performItemClick(null, 11, 0);
        settle();
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.last(API + "order/jm_order_pay"));

        // Five failed attempts each show the server's message as a toast and leave the order
        // screen open.
        for (int i = 0; i < 5; i++) {
            click(order, R.id.btn_ok);
            typeOnKeypad("111111");
            assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        }
        assertEquals("513", sent(API + "order/jm_order_pay", "order_id"));
        // The sixth attempt opens JmpayDialog with the too-many-tries title instead of the keypad.
        click(order, R.id.btn_ok);
        assertEquals("支付密码错误次数过多，请稍后再试", ((TextView) dialog(JmpayDialog.class).findViewById(R.id.tv_title)).getText().toString());
        assertFalse(order.isFinishing());
    }

    @Test
    public void withoutAPayPasswordTheUserIsSentToSetOne() throws Exception {
        loggedIn();
        // A 201 reply from checkPayPassword means no pay password is set, so the confirm button
        // leads to setting one instead of the keypad.
        Backend.answer(API + "auth/checkPayPassword", "{\"code\":201,\"message\":\"未设置支付密码\"}");
        Activity list = unpaid();
        clickText(list, "去支付");
        Activity order = next(list);
        click(order, R.id.btn_ok);
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        Intent set = shadowOf(order).getNextStartedActivity();
        assertEquals(EditPwdActivity.class.getName(), set.getComponent().getClassName());
        // EditPwdActivity is started with type 2, and the test compares against 0 as the fallback
        // to detect a missing extra.
        assertEquals(2, set.getIntExtra("type", 0));
    }

    @Test
    public void anUnpaidOrderIsCancelledOnlyAfterTheUserConfirms() throws Exception {
        loggedIn();
        Activity list = unpaid();
        clickText(list, "取消订单");
        // Tapping cancel only opens the ClearDialog; no cancel request is sent until tv_ok
        // confirms it.
        assertEquals(null, Backend.last(API + "order/jm_order_synthesize_cancel"));
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        // 513 is the id of the one unpaid order that unpaid() leaves in the list.
        assertEquals("513", sent(API + "order/jm_order_synthesize_cancel", "order_id"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every after-sale action starts from the same order list, and each action is read from the
     * request it sends.
     */
    @Test
    public void theMallsOrdersShowTheirDetailTrackingRefundReceiptAndReview() throws Exception {
        loggedIn();
        Activity orders = launch(JinmiOrderActivity.class);
        clickText(orders, "榛蘑干货 200g");
        Activity detail = next(orders);
        assertTrue(detail instanceof OrderDetail2Activity);
        assertTrue(texts(detail.findViewById(R.id.xrv_main)).contains("王小明  13800138000"));

        clickText(orders, "查看物流");
        Activity track = next(orders);
        // The tracking screen is opened with the order's waybill number, which both the logistics
        // request and the screen show.
        assertEquals("SF2233445566", sent(API + "order/logistics", "awb_number"));
        assertTrue(texts(track.findViewById(R.id.xrv_main)).contains("运单编号：SF2233445566"));

        clickText(orders, "申请退款");
        Activity refund = next(orders);
        assertEquals("请退货到  黑龙江省大兴安岭地区漠河市北极村88号", text(refund, R.id.tv_refundaddress));
        type(refund, R.id.et_refundreason, "果酱瓶子碎了");
        click(refund, R.id.btn_tj);
        // A reason alone is refused with a toast; the amount is required as well before the refund
        // is sent.
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(refund, R.id.et_refund, "120");
        click(refund, R.id.btn_tj);
        assertEquals("511", sent(API + "order/jm_order_synthesize_refund", "order_id"));
        assertEquals("果酱瓶子碎了", sent(API + "order/jm_order_synthesize_refund", "cause"));
        assertTrue(refund.isFinishing());

        clickText(orders, "确认收货");
        assertEquals("511", sent(API + "order/jm_order_synthesize_affirm", "order_id"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());

        ((android.support.v7.widget.RecyclerView) orders.findViewById(R.id.xrv_main)).scrollBy(0, 600);
        // After scrolling 600 px, a short pause lets the list lay out the lower rows, so the
        // review button can be found.
        pass(50);
        clickText(orders, "去评价");
        Activity review = next(orders);
        View list = review.findViewById(R.id.xrv_main);
        // Tapping the fourth star of the first goods row sets that item's score to 4.
        click(views(list, R.id.iv_star4).get(0));
        ((android.widget.EditText) views(list, R.id.et_eva).get(0)).setText("蜂蜜很纯正");
        click(review, R.id.btn_ok);
        // The review screen posts one evaluate request per goods item, each with its fields as a
        // JSON string in param.
        List<JSONObject> reviews = new ArrayList<>();
        for (Backend.Request request : Backend.requests()) {
            if (request.path.equals(API + "order/jm_order_synthesize_evaluate")) {
                reviews.add(new JSONObject(request.params.get("param")));
            }
        }
        assertEquals("one review a goods item of the order", 2, reviews.size());
        // Sorting by goods_id as strings ("73" before "75") gives a fixed order however the
        // requests were sent.
        reviews.sort(Comparator.comparing(r -> r.optString("goods_id")));
        assertEquals("512", reviews.get(0).getString("order_id"));
        assertEquals("73", reviews.get(0).getString("goods_id"));
        assertEquals("4", reviews.get(0).getString("score"));
        assertEquals("蜂蜜很纯正", reviews.get(0).getString("content"));
        // Only the first row was rated and given text, yet the second item, 75, is still posted.
        assertEquals("75", reviews.get(1).getString("goods_id"));
        assertTrue(review.isFinishing());
    }

    @Test
    public void aStoreShowsItsAllAndNewGoodsTogglesTheFavouriteAndSearchesItsOwnGoods() throws Exception {
        loggedIn();
        Activity shop = launch(LmSellerShopActivity.class, new Intent().putExtra("id", "31"));
        click(shop, R.id.tv_tab2);
        assertEquals("31", sent(API + "shop/alliance_goods", "id"));
        assertTrue(texts(shop.findViewById(R.id.xrv_main)).contains("全部商品"));
        click(shop, R.id.tv_tab3);
        assertTrue(texts(shop.findViewById(R.id.xrv_main)).contains("新品"));

        // The store opens already favourited, so the first tap removes the favourite and the
        // second adds it back, each with the store id as other_id.
        click(shop, R.id.btn_right);
        assertEquals("31", sent(API + "my/my_collect_del_merchants", "other_id"));
        assertEquals("收藏", text(shop, R.id.btn_right));
        click(shop, R.id.btn_right);
        assertEquals("31", sent(API + "my/my_collect_insert_merchants", "other_id"));
        assertEquals("已收藏", text(shop, R.id.btn_right));

        click(shop, R.id.et_ss);
        Activity search = next(shop);
        type(search, R.id.et_ss, "蓝莓");
        click(search, R.id.tv_ss);
        // A search started from the store is limited to that store, so alliance_seek receives
        // store id 31 along with the keyword.
        assertEquals("31", sent(API + "shop/alliance_seek", "id"));
        assertEquals("蓝莓", sent(API + "shop/alliance_seek", "seek"));
        assertTrue(texts(search.findViewById(R.id.xrv_main)).contains("蓝莓果酱 350g"));
    }

    @Test
    public void aFailedPageOfAStoreSearchIsAskedForAgainAndASearchWithoutGoodsEmptiesTheList() {
        loggedIn();
        Activity search = launch(GoodsSearchActivity.class, new Intent().putExtra("type", 3).putExtra("id", "31"));
        // Raising last_page to 2 lets the list ask for a second page; replace matches only the
        // exact text with one space after the colon.
        String twoPages = data(API + "shop/alliance_seek").replace("\"last_page\": 1", "\"last_page\": 2");
        Backend.answer(API + "shop/alliance_seek", twoPages);
        type(search, R.id.et_ss, "蓝莓");
        click(search, R.id.tv_ss);
        RecyclerView list = search.findViewById(R.id.xrv_main);
        // The next page gets an error reply, which must show as a toast rather than end the
        // paging.
        Backend.answer(API + "shop/alliance_seek", "{\"code\":400,\"message\":\"网络繁忙\"}");
        loadMore(list);
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        // Backend is reset before the retry, so the page value checked next comes from the retried
        // request.
        Backend.reset();
        Backend.answer(API + "shop/alliance_seek", twoPages);
        loadMore(list);
        // The failed page is not counted, so the retry still asks for page 2.
        assertEquals("2", sent(API + "shop/alliance_seek", "page"));

        // A successful reply with an empty data array must clear the earlier results, not keep
        // them.
        Backend.answer(API + "shop/alliance_seek", "{\"code\":200,\"data\":{\"last_page\":1,\"data\":[]}}");
        type(search, R.id.et_ss, "松子");
        click(search, R.id.tv_ss);
        assertFalse(texts(list).contains("蓝莓果酱 350g"));
    }

    @Test
    public void afterPayingTheMallHomeLeadsToItsSectionsSortedListsAndSearch() throws Exception {
        loggedIn();
        Activity paid = launch(PaySuccessActivity.class, new Intent().putExtra("jm", "120"));
        // Continue-shopping on the paid screen opens the mall home, whose grid positions lead to
        // different sections.
        click(paid, R.id.btn_continueshoping);
        Activity mall = next(paid);
        assertTrue(mall instanceof JinmiMallActivity);
        List<String> shown = texts(mall.findViewById(R.id.xrv_main));
        assertTrue(shown.contains("蓝莓果酱 350g"));

        GridView grid = mall.findViewById(R.id.gv_home);
        grid.performItemClick(null, 0, 0);
        Activity own = next(mall);
        assertTrue(own instanceof ZiyingMallActivity);
        assertTrue(texts(own.findViewById(R.id.xrv_main)).contains("椴树蜂蜜 500g"));

        grid.performItemClick(null, 2, 0);
        Activity goods = next(mall);
        // Grid position 2 opens a goods list filtered by classify 102.
        assertEquals("102", sent(API + "shop/jm_seek", "classify"));
        click(goods, R.id.ll_tab4);
        assertEquals("4", sent(API + "shop/jm_seek", "order"));
        // A second tap on the same tab changes the order sent from 4 to 5, so repeated taps switch
        // the sort.
        click(goods, R.id.ll_tab4);
        assertEquals("5", sent(API + "shop/jm_seek", "order"));

        grid.performItemClick(null, 7, 0);
        Activity classify = next(mall);
        assertTrue(classify instanceof MoreClassifyActivity);
        clickText(classify, "山珍干货");
        assertEquals("201", sent(API + "shop/jm_classify_subset", "id"));
        clickText(classify, "菌菇类");
        // Picking 菌菇类 hides the second left list, leaving the right grid to choose from.
        assertEquals(View.GONE, classify.findViewById(R.id.lv_left2).getVisibility());
        ((GridView) classify.findViewById(R.id.gv_right)).performItemClick(null, 1, 0);
        Intent more = shadowOf(classify).getNextStartedActivity();
        // The right grid's second item starts the next screen with id 212.
        assertEquals("212", more.getStringExtra("id"));

        ((android.support.v7.widget.RecyclerView) mall.findViewById(R.id.xrv_main)).scrollToPosition(6);
        // The mall list is scrolled to position 6 so its lower rows are laid out before their text
        // is searched.
        pass(50);
        clickText(mall, "联盟商家");
        Activity shops = next(mall);
        clickText(shops, "老街红肠铺");
        // Tapping a store in the list starts its screen with that store's id, 32.
        assertEquals("32", shadowOf(shops).getNextStartedActivity().getStringExtra("id"));
    }

    /** The mall's orders, filtered through the title's menu to those awaiting payment. */
    private static Activity unpaid() throws Exception {
        // Starts from the canned order list and keeps only the orders with status 2, the unpaid
        // ones, in return.data.
        JSONObject all = new JSONObject(data(API + "order/jm_order_list"));
        JSONArray waiting = new JSONArray();
        JSONArray orders = all.getJSONObject("return").getJSONArray("data");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getInt("status") == 2) {
                waiting.put(orders.getJSONObject(i));
            }
        }
        all.getJSONObject("return").put("data", waiting);
        Activity list = launch(JinmiOrderActivity.class);
        clickText(list, "全部订单");
        // The filtered reply is set only after the list has launched, so the first load still gets
        // the full list and only the menu pick gets the filtered one.
        Backend.answer(API + "order/jm_order_list", all.toString());
        click(popup().getContentView().findViewById(R.id.tv_2));
        // The menu item asks for statuses 2 and 3 together, while the reply holds only the status
        // 2 orders, which the callers then pay or cancel.
        assertEquals("2,3", sent(API + "order/jm_order_list", "status"));
        return list;
    }
}
