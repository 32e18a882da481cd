/*
 * Exercises the cabin screens under Robolectric. Each test either logs in or stays a guest,
 * installs canned answers on Backend paths, opens activities directly or by clicking, then checks
 * shown text, toasts, finishing state, started activities and the params last sent per path.
 * Request bodies are read from the "param" entry as a JSON string whose values are quoted, so
 * checks look for fragments such as "page":"2". Most answers come from data(path) by text
 * replacement, which matches only the exact fixture spacing, for example "collect": 0 with a
 * space. The three helpers at the end build payment extras, a date-relative reserve_info answer,
 * and a calendar-cell lookup.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.AdvanceHouseActivity;
import com.lc.linetrip.activity.BuyVipNewActivity;
import com.lc.linetrip.activity.ChangeCityActivity;
import com.lc.linetrip.activity.GoDiscussActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MoreDiscussActivity;
import com.lc.linetrip.activity.MountainVillaDetailActivity;
import com.lc.linetrip.activity.MyDiscussActivity;
import com.lc.linetrip.activity.NearbyMountainVillaActivity;
import com.lc.linetrip.activity.NearbyStoreActivity;
import com.lc.linetrip.activity.NewOrderDetailActivity;
import com.lc.linetrip.activity.OrderManagerActivity;
import com.lc.linetrip.activity.SelectHouseActivity;
import com.lc.linetrip.activity.StoreIntroActivity;
import com.lc.linetrip.activity.SubmitOrderActivity;
import com.lc.linetrip.dialog.ChangeCityDialog;
import com.lc.linetrip.dialog.MyRiLiDialog;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.dialog.SelectPayMethodDialog;
import com.lc.linetrip.dialog.VipTipDialog;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cabins (villas): browse, book, orders, VIP. */
public class VillaTest extends JobTest {

    /**
     * Walks from the hotel tab through a city change, the nearby list with paging, a cabin's
     * detail, collecting, a shop, reviews and the paged shop list.
     */
    @Test
    public void browseCabinsFromTheHotelTab() {
        loggedIn();
        MainActivity main = home();
        located();
        click(main, R.id.ll_hotel);
        View home = main.findViewById(R.id.fl);
        assertTrue(texts(home).contains("松花江畔木屋"));
        assertEquals("哈尔滨", text(main, R.id.tv_city));

        click(main, R.id.ll_city);
        Activity cities = next(main);
        assertTrue(cities instanceof ChangeCityActivity);
        click(row(cities.findViewById(R.id.rv_main), "牡丹江市"));
        assertEquals("牡丹江", text(main, R.id.tv_city));
        // Selecting 牡丹江市 in the list shows 牡丹江 in the label, and the following villa/index request
        // must carry that shorter name rather than the list text.
        assertTrue(Backend.last("interfaces/villa/index").params.get("param").contains("\"city\":\"牡丹江\""));

        click(main, R.id.tv_more);
        Activity nearby = next(main);
        assertTrue(nearby instanceof NearbyMountainVillaActivity);
        assertTrue(texts(nearby.getWindow().getDecorView()).contains("太阳岛森林木屋"));
        // loadMore asks for the next page, so the nearby request's page must now be "2".
        loadMore(nearby.findViewById(R.id.xRecyclerView));
        assertTrue(Backend.last("interfaces/villa/nearby").params.get("param").contains("\"page\":\"2\""));

        click(row(nearby.findViewById(R.id.xRecyclerView), "松花江畔木屋"));
        Activity detail = next(nearby);
        assertTrue(detail instanceof MountainVillaDetailActivity);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("哈尔滨市道里区江畔路88号"));
        assertTrue(shown.contains("木屋干净整洁，江景很美，孩子玩得很开心。"));

        // The details answer is switched to collect 1 before the click, so any details request
        // made after collecting reports the cabin as collected. The 取消收藏 label check below depends
        // on this order.
        Backend.answer("interfaces/villa/details", data("interfaces/villa/details").replace("\"collect\": 0", "\"collect\": 1"));
        click(detail, R.id.ll_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消收藏", text(detail, R.id.tv_collect));

        click(row(detail.findViewById(R.id.recyclerView_nearby), "江畔渔家菜馆"));
        Activity shop = next(detail);
        assertTrue(shop instanceof StoreIntroActivity);
        assertEquals("现捞江鱼，地道东北菜，可代加工游客自钓的鱼。", text(shop, R.id.tv_store_intro));

        click(detail, R.id.tv_more_discuss);
        Activity reviews = next(detail);
        assertTrue(reviews instanceof MoreDiscussActivity);
        assertTrue(texts(reviews.getWindow().getDecorView()).contains("老板热情，晚上烧烤很方便。"));

        // With last_page at 2 the shop list has a second page to fetch. The orders test further
        // down shows that when last_page is 1, a load-more only toasts 暂无数据.
        Backend.answer("interfaces/villa/shop_list", data("interfaces/villa/shop_list").replace("\"last_page\": 1", "\"last_page\": 2"));
        click(detail, R.id.tv_more_shop);
        Activity shops = next(detail);
        assertTrue(shops instanceof NearbyStoreActivity);
        assertTrue(texts(shops.getWindow().getDecorView()).contains("江边冷饮小铺"));
        // The second-page answer is installed before loadMore and renames both shops, so its rows
        // can be told apart from the first page's.
        Backend.answer("interfaces/villa/shop_list", data("interfaces/villa/shop_list").replace("\"current_page\": 1", "\"current_page\": 2")
                .replace("江畔渔家菜馆", "江心岛茶摊").replace("江边冷饮小铺", "渡口烧烤"));
        RecyclerView shopList = shops.findViewById(R.id.xRecyclerView);
        loadMore(shopList);
        assertEquals("2", sent("interfaces/villa/shop_list", "page"));
        // The returned views are unused. Looking up both a first-page name and a second-page name
        // checks that page 2 was added to the list rather than swapped in for it.
        row(shopList, "江边冷饮小铺");
        row(shopList, "渡口烧烤");
    }

    /**
     * A city whose index answer has empty banner, map and villa arrays makes the hotel tab offer a
     * city change; confirming closes the dialog and opens the city list. No login is done on this
     * path.
     */
    @Test
    public void aCityWithoutCabinsOffersToChangeCity() {
        Backend.answer("interfaces/villa/index", "{\"code\":200,\"data\":{\"banner\":[],\"map\":[],\"villa\":[]}}");
        MainActivity main = launch(MainActivity.class);
        located();
        click(main, R.id.ll_hotel);
        ChangeCityDialog offer = dialog(ChangeCityDialog.class);
        click(offer.findViewById(R.id.tv_sure));
        assertFalse(offer.isShowing());
        assertTrue(next(main) instanceof ChangeCityActivity);
    }

    /**
     * A guest who taps collect or book is sent to login each time, and no collect request goes
     * out. After loggedIn() the same collect tap sends the request with user 1 in both user_id and
     * new_user_id.
     */
    @Test
    public void aGuestWhoFavouritesOrBooksACabinIsSentToLogin() {
        Activity detail = launch(MountainVillaDetailActivity.class, new Intent().putExtra("id", "21"));
        click(detail, R.id.ll_collect);
        assertTrue(next(detail) instanceof LoginActivity);
        click(detail, R.id.tv_advance);
        assertTrue(next(detail) instanceof LoginActivity);
        assertNull(Backend.last("interfaces/villa/collect"));
        loggedIn();
        click(detail, R.id.ll_collect);
        String sent = Backend.last("interfaces/villa/collect").params.get("param");
        assertTrue(sent.contains("\"user_id\":\"1\"") && sent.contains("\"new_user_id\":\"1\""));
    }

    /**
     * last_page 1 in the list answer makes load-more toast 暂无数据. A code 201 cancel answer is shown
     * as its message toast, and the detail screen stays open.
     */
    @Test
    public void aRefusedCancelKeepsTheOrderOpenAndTheLastPageLoadsNoMore() {
        loggedIn();
        Backend.answer("interfaces/villa/indent_list", data("interfaces/villa/indent_list").replace("\"last_page\": 2", "\"last_page\": 1"));
        Backend.answer("interfaces/villa/cancle", "{\"code\":201,\"message\":\"已过取消时间\"}");
        Activity orders = launch(OrderManagerActivity.class);
        loadMore(orders.findViewById(R.id.xRecyclerView));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        Activity detail = launch(NewOrderDetailActivity.class, new Intent().putExtra("order_number", "MW202407010001"));
        click(detail, R.id.tv_order_state);
        assertEquals("已过取消时间", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    /**
     * Check-in is tomorrow and check-out two days later, so the two nights fall inside the five
     * priced days from reserveInfo and avoid the booked fifth day.
     */
    @Test
    public void bookACabinAndPayWithAlipayUnpaid() {
        loggedIn();
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 1);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 2);
        Backend.answer("interfaces/villa/reserve_info", reserveInfo(in));
        Activity detail = launch(MountainVillaDetailActivity.class, new Intent().putExtra("id", "21"));
        click(detail, R.id.tv_advance);
        Activity houses = next(detail);
        assertTrue(houses instanceof SelectHouseActivity);

        // For a non-VIP the VIP button only prompts. Cancelling the prompt leaves the house list
        // usable for the paid route.
        click(houses.findViewById(R.id.tv_vip_advance));
        VipTipDialog prompt = dialog(VipTipDialog.class);
        assertEquals("不是VIP会员，是否购买", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        click(prompt.findViewById(R.id.tv_cancel));

        click(houses.findViewById(R.id.tv_money_advance));
        Activity reserve = next(houses);
        assertTrue(reserve instanceof AdvanceHouseActivity);
        assertEquals("江景双人木屋", text(reserve, R.id.tv_name));

        click(reserve, R.id.tV_start_date);
        MyRiLiDialog calendar = dialog(MyRiLiDialog.class);
        settle();
        View first = day(calendar, in);
        // The first cell shows the 428.00 that reserveInfo gives day 0, yet the total below is
        // 776.00 = 2 × 388.00. That matches the 388.00 the screen shows on opening in
        // aPaidBookingShowsTheRoomPriceAsSoonAsItOpens.
        assertTrue(texts(first).contains("￥428.00"));
        click(first);
        click(day(calendar, out));
        click(calendar.findViewById(R.id.btn_ok));
        assertEquals("预订2晚", text(reserve, R.id.tv_total_day));
        assertEquals("需要支付：776.00", text(reserve, R.id.tv_need_money));

        type(reserve, R.id.et_advance_name, "张伟");
        type(reserve, R.id.et_advance_mobile, "13812345678");
        click(reserve, R.id.tv_submit_order);
        Activity submit = next(reserve);
        assertTrue(submit instanceof SubmitOrderActivity);
        assertEquals("非VIP付费预定", text(submit, R.id.tv_advance_method));
        assertEquals("共2晚", text(submit, R.id.tv_total_day));
        // Toggling points takes 150.00 off: 776.00 − 150.00 = 626.00, and the set request below
        // carries integral 150.
        click(submit, R.id.iv_is_score);
        assertEquals("需要支付：626.00", text(submit, R.id.tv_need_pay));

        click(submit, R.id.ll_aliPay);
        click(submit, R.id.tv_submit_pay);
        // way 2 follows the Alipay choice here. The other tests pair way 1 with WeChat and way 3
        // with a zero total.
        String sent = Backend.last("interfaces/villa/set").params.get("param");
        assertTrue(sent.contains("\"way\":\"2\"") && sent.contains("\"tel\":\"13812345678\"") && sent.contains("\"integral\":\"150\""));
        pass(100);
        // The Alipay log writes the price as a decimal (626.0), while the WeChat log in a later
        // test writes whole cents. Payment is not completed, so the screen toasts 支付已取消 and
        // finishes.
        assertTrue(ShadowLog.getLogsForTag("SubmitOrderActivity").stream().anyMatch(log -> log.msg.startsWith("alipay pararm") && log.msg.contains(";price:626.0;")));
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isFinishing());
    }

    @Test
    public void aPaidBookingShowsTheRoomPriceAsSoonAsItOpens() {
        loggedIn();
        // flag "2" opens the paid booking route, and the need-money line is filled as soon as the
        // screen starts, before any dates are chosen.
        Activity reserve = launch(AdvanceHouseActivity.class, new Intent().putExtra("id", "41").putExtra("flag", "2"));
        assertEquals("需要支付：388.00", text(reserve, R.id.tv_need_money));
    }

    /**
     * Works 159.29 with the points toggle: 159.29 − 150.00 = 9.29, which the WeChat log carries as
     * 929 cents, so no fractional cent is left over.
     */
    @Test
    public void pointsOffAFractionalPriceLeaveWholeCentsAndTheShownMethodIsTheOneThatPays() {
        loggedIn();
        Activity submit = launch(SubmitOrderActivity.class, order("2").putExtra("price", "159.29"));
        click(submit, R.id.ll_aliPay);
        click(submit, R.id.iv_is_score);
        assertEquals("需要支付：9.29", text(submit, R.id.tv_need_pay));
        // Although Alipay was clicked first, after the points toggle the WeChat icon carries
        // R.mipmap.xz and Alipay R.mipmap.wxz. The order is then sent with way 1 and logged as
        // WeChat, so the icons and the method used agree.
        assertEquals(R.mipmap.xz, shadowOf(((ImageView) submit.findViewById(R.id.iv_weChat_pay)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.wxz, shadowOf(((ImageView) submit.findViewById(R.id.iv_aliPay)).getDrawable()).getCreatedFromResId());

        click(submit, R.id.tv_submit_pay);
        assertTrue(Backend.last("interfaces/villa/set").params.get("param").contains("\"way\":\"1\""));
        assertTrue(ShadowLog.getLogsForTag("SubmitOrderActivity").stream().anyMatch(log -> log.msg.startsWith("wxpay pararm") && log.msg.contains(";price:929;")));
    }

    @Test
    public void thePointsToggleSaysNoPointsWhenTheBalanceFailedToLoad() {
        loggedIn();
        // A code 400 answer for the balance leaves no usable points. The toggle toasts 积分不足 and
        // the total stays at the full 776.00 from order().
        Backend.answer("interfaces/villa/get_integral", "{\"code\":400,\"message\":\"网络繁忙\"}");
        Activity submit = launch(SubmitOrderActivity.class, order("2"));
        click(submit, R.id.iv_is_score);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals("需要支付：776.00", text(submit, R.id.tv_need_pay));
    }

    @Test
    public void pointsThatCoverThePriceSettleThroughThePayPasswordAndPayZero() {
        loggedIn();
        // A balance of 1000 covers the 776.00 price, so the total drops to 0.00 and the method row
        // is hidden. Submitting sends way 3, then the PIN typed into the password dialog goes to
        // pay_zero with the order number, and the orders screen opens.
        Backend.answer("interfaces/villa/get_integral", "{\"code\":200,\"data\":\"1000\"}");
        Activity submit = launch(SubmitOrderActivity.class, order("2"));
        assertEquals("账户剩余积分1000", text(submit, R.id.tv_account_score));
        click(submit, R.id.iv_is_score);
        assertEquals("需要支付：0.00", text(submit, R.id.tv_need_pay));
        assertEquals(View.GONE, submit.findViewById(R.id.ll_select_pay).getVisibility());

        click(submit, R.id.tv_submit_pay);
        assertTrue(Backend.last("interfaces/villa/set").params.get("param").contains("\"way\":\"3\""));
        typePin(dialog(PasswordDialog.class), "135790");
        // The order number checked here is not among the extras that order() puts.
        String paid = Backend.last("interfaces/villa/pay_zero").params.get("param");
        assertTrue(paid.contains("\"pay_pwd\":\"135790\"") && paid.contains("\"order_number\":\"MW202407010001\""));
        assertTrue(next(submit) instanceof OrderManagerActivity);
    }

    @Test
    public void aFreeVipBookingWithoutAPayPasswordIsToldToSetOne() {
        loggedIn();
        // This path keeps its index.php prefix, unlike the villa paths. flag "1" is the free VIP
        // route, shown as 无需支付. With no pay password set, submitting only toasts and opens no
        // password dialog.
        Backend.answer("index.php/interfaces/auth/checkPayPassword", "{\"code\":201,\"message\":\"未设置支付密码\"}");
        Activity submit = launch(SubmitOrderActivity.class, order("1"));
        assertEquals("无需支付", text(submit, R.id.tv_need_pay));
        click(submit, R.id.tv_submit_pay);
        assertEquals("暂无支付密码，请先设置", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(PasswordDialog.class));
    }

    /**
     * Checks the form in order: no dates, a stay that reaches the booked day, then a 10-digit
     * mobile. Each refusal toasts, and no next activity is started.
     */
    @Test
    public void theReservationFormRefusesMissingDatesABadMobileAndABookedNight() {
        loggedIn();
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 1);
        Backend.answer("interfaces/villa/reserve_info", reserveInfo(in));
        Activity reserve = launch(AdvanceHouseActivity.class, new Intent().putExtra("id", "41").putExtra("flag", "2"));
        click(reserve, R.id.tv_submit_order);
        assertEquals("请选择入住时间", ShadowToast.getTextOfLatestToast());

        click(reserve, R.id.tV_start_date);
        MyRiLiDialog calendar = dialog(MyRiLiDialog.class);
        settle();
        Calendar out = (Calendar) in.clone();
        // out is in + 5, so the nights run over days 0 to 4 of reserveInfo, and day 4 has status
        // 2. The calendar refuses the stay and stays open.
        out.add(Calendar.DATE, 5);
        click(day(calendar, in));
        click(day(calendar, out));
        click(calendar.findViewById(R.id.btn_ok));
        assertEquals("请选择正确的日期预订", ShadowToast.getTextOfLatestToast());
        assertTrue(calendar.isShowing());

        // Moving out back by 3 gives in + 2, a two-night stay over open days, so only the mobile
        // check is left to fail.
        out.add(Calendar.DATE, -3);
        click(day(calendar, in));
        click(day(calendar, out));
        click(calendar.findViewById(R.id.btn_ok));
        type(reserve, R.id.et_advance_name, "张伟");
        type(reserve, R.id.et_advance_mobile, "1381234567");
        click(reserve, R.id.tv_submit_order);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reserve).getNextStartedActivity());
    }

    /**
     * Clicks build a stay and then start a new one. in then second fill check-in and check-out,
     * and third starts a new check-in with no check-out, so OK asks for one. fourth then closes
     * that stay and second starts yet another, so OK asks again.
     */
    @Test
    public void aNewCheckInAfterAFullStayWaitsForItsOwnCheckOut() {
        loggedIn();
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 1);
        Backend.answer("interfaces/villa/reserve_info", reserveInfo(in));
        Activity reserve = launch(AdvanceHouseActivity.class, new Intent().putExtra("id", "41").putExtra("flag", "2"));
        click(reserve, R.id.tV_start_date);
        MyRiLiDialog calendar = dialog(MyRiLiDialog.class);
        settle();
        Calendar second = (Calendar) in.clone();
        second.add(Calendar.DATE, 1);
        Calendar third = (Calendar) in.clone();
        third.add(Calendar.DATE, 2);
        Calendar fourth = (Calendar) in.clone();
        fourth.add(Calendar.DATE, 3);

        click(day(calendar, in));
        click(day(calendar, second));
        click(day(calendar, third));
        click(calendar.findViewById(R.id.btn_ok));
        assertEquals("请选择离店时间", ShadowToast.getTextOfLatestToast());
        assertTrue(calendar.isShowing());

        click(day(calendar, fourth));
        click(day(calendar, second));
        click(calendar.findViewById(R.id.btn_ok));
        assertEquals("请选择离店时间", ShadowToast.getTextOfLatestToast());
        assertTrue(calendar.isShowing());
    }

    @Test
    public void rowsRefreshedByAPullShowOnlyTheirOwnOrderStateAndShopBrands() {
        loggedIn();
        String orders = data("interfaces/villa/indent_list");
        // The first load sees every status 1, 3 or 5 rewritten to 2. The pull then loads the
        // fixture unchanged, and the row for MW202407010001 must show 取消订单 from the fresh data
        // rather than the state from the first load.
        Backend.answer("interfaces/villa/indent_list", orders.replaceAll("\"status\": [135]", "\"status\": 2"));
        Activity manager = launch(OrderManagerActivity.class);
        Backend.answer("interfaces/villa/indent_list", orders);
        pull(manager.findViewById(R.id.xRecyclerView));
        assertTrue(texts(row(manager.findViewById(R.id.xRecyclerView), "MW202407010001")).contains("取消订单"));

        Activity shops = launch(NearbyStoreActivity.class, new Intent().putExtra("id", "21"));
        // The regex empties every brand array, and [^\]]* keeps each match inside one array. After
        // the pull no brand tag may be shown, though the shop names remain.
        Backend.answer("interfaces/villa/shop_list", data("interfaces/villa/shop_list").replaceAll("\"brand\": \\[[^\\]]*\\]", "\"brand\": []"));
        pull(shops.findViewById(R.id.xRecyclerView));
        List<String> shown = texts(shops.findViewById(R.id.xRecyclerView));
        assertTrue(shown.contains("江畔渔家菜馆"));
        assertFalse(shown.contains("东北菜") || shown.contains("冷饮"));
    }

    @Test
    public void aFreeVipBookingStopsWhenTheAvailabilityCheckRefuses() {
        loggedIn();
        // flag "1" shows VIP免费预订 in place of a price. With a valid one-night stay and a filled
        // form, a code 201 check answer is shown as its message and the booking goes no further.
        Backend.answer("interfaces/villa/check", "{\"code\":201,\"message\":\"所选日期已约满\"}");
        AdvanceHouseActivity reserve = launch(AdvanceHouseActivity.class, new Intent().putExtra("id", "41").putExtra("flag", "1"));
        assertEquals("VIP免费预订", text(reserve, R.id.tv_need_money));
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 1);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 1);
        click(reserve, R.id.tV_start_date);
        MyRiLiDialog calendar = dialog(MyRiLiDialog.class);
        settle();
        click(day(calendar, in));
        click(day(calendar, out));
        click(calendar.findViewById(R.id.btn_ok));
        type(reserve, R.id.et_advance_name, "张伟");
        type(reserve, R.id.et_advance_mobile, "13812345678");
        click(reserve, R.id.tv_submit_order);
        assertEquals("所选日期已约满", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reserve).getNextStartedActivity());
    }

    /**
     * From the VIP prompt's confirm button a non-VIP reaches the purchase screen at 199.00, and
     * paying needs the agreement ticked first. Alipay ends with 支付已取消 and WeChat with a
     * not-installed toast; the purchase screen stays open in both cases.
     */
    @Test
    public void aNonVipBuysVipFromTheBookingPromptAndBothPayStandInsLeaveItUnpaid() {
        loggedIn();
        Activity houses = launch(SelectHouseActivity.class, new Intent().putExtra("id", "21"));
        click(houses.findViewById(R.id.tv_vip_advance));
        click(dialog(VipTipDialog.class).findViewById(R.id.tv_ok));
        Activity vip = next(houses);
        assertTrue(vip instanceof BuyVipNewActivity);
        assertEquals("199.00", text(vip, R.id.tv_need_pay));

        click(vip, R.id.tv_submit_pay);
        assertEquals("请阅读并勾选以上协议", ShadowToast.getTextOfLatestToast());
        click(vip, R.id.iv_is_agree);
        click(vip, R.id.tv_submit_pay);
        SelectPayMethodDialog pay = dialog(SelectPayMethodDialog.class);
        assertEquals("总计支付:199.00", ((TextView) pay.findViewById(R.id.tv_total_pay)).getText().toString());
        click(pay.findViewById(R.id.ll_alipay));
        pass(100);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());

        click(vip, R.id.tv_submit_pay);
        click(dialog(SelectPayMethodDialog.class).findViewById(R.id.ll_webchat));
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
    }

    /**
     * Covers the orders list and its paging, an order's detail and cancel, a review with one photo
     * and a grade, and the user's review list, all reached from the same orders screen.
     */
    @Test
    public void cabinOrdersListPageDetailCancelReviewWithPhotosAndMyReviews() throws IOException {
        loggedIn();
        Activity orders = launch(OrderManagerActivity.class);
        List<String> shown = texts(orders.getWindow().getDecorView());
        assertTrue(shown.contains("预订成功等待入住"));
        loadMore(orders.findViewById(R.id.xRecyclerView));
        assertTrue(Backend.last("interfaces/villa/indent_list").params.get("param").contains("\"page\":\"2\""));

        click(row(orders.findViewById(R.id.xRecyclerView), "MW202407010001"));
        Activity detail = next(orders);
        assertTrue(detail instanceof NewOrderDetailActivity);
        assertEquals("836214", text(detail, R.id.tv_code));
        // Backend.reset() is called before the cancel, so the non-null indent_list lookup
        // afterwards can only come from a reload made after cancelling, not from the first load.
        Backend.reset();
        click(detail, R.id.tv_order_state);
        assertTrue(Backend.last("interfaces/villa/cancle").params.get("param").contains("\"order_number\":\"MW202407010001\""));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNotNull(Backend.last("interfaces/villa/indent_list"));

        click(shown(row(orders.findViewById(R.id.xRecyclerView), "去评价"), "去评价"));
        Activity review = next(orders);
        assertTrue(review instanceof GoDiscussActivity);
        click(review, R.id.tv_publish_discuss);
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        RecyclerView photos = review.findViewById(R.id.recyclerView);
        // Tapping the first photo slot starts a picker for a result. The test writes a three-byte
        // file into the cache dir and hands its path back through returnPhotos.
        click(photos.getChildAt(0).findViewById(R.id.img));
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        File photo = new File(review.getCacheDir(), "cabin.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        returnPhotos(review, picker, photo.getPath());
        // ll_middle sets the grade that is sent as "2". The photo goes out as cover0, named by its
        // file name.
        click(review, R.id.ll_middle);
        type(review, R.id.et_discuss, "木屋干净，江景很好。");
        click(review, R.id.tv_publish_discuss);
        Backend.Request sent = Backend.last("interfaces/villa/remark");
        assertTrue(sent.params.get("param").contains("\"grade\":\"2\""));
        assertEquals("file:cabin.jpg", sent.params.get("cover0"));
        assertTrue(review.isFinishing());

        click(shown(row(orders.findViewById(R.id.xRecyclerView), "查看评价"), "查看评价"));
        Activity mine = next(orders);
        assertTrue(mine instanceof MyDiscussActivity);
        assertTrue(Backend.last("interfaces/villa/remark_list").params.get("param").contains("\"indent_id\":\"503\""));
        assertTrue(texts(mine.getWindow().getDecorView()).contains("木屋很温馨，早上能听到鸟叫，下次还来。"));
    }

    /** The extras AdvanceHouseActivity hands to SubmitOrderActivity for a 776.00 stay of two nights. */
    private static Intent order(String flag) {
        // Two nights (days "2") at price "776.00". start and end are display labels, while start2
        // and end2 hold the same days as yyyy-MM-dd. isVip is put as an int while the other extras
        // are strings, so it must be read with the int getter. Tests change flag and, once, price
        // by putting the extra again.
        return new Intent().putExtra("flag", flag).putExtra("hid", "41").putExtra("name", "张伟").putExtra("tel", "13812345678")
                .putExtra("start", "07月01日").putExtra("end", "07月03日").putExtra("start2", "2024-07-01").putExtra("end2", "2024-07-03")
                .putExtra("days", "2").putExtra("title", "江景双人木屋").putExtra("price", "776.00").putExtra("isVip", 0);
    }

    /** A reserve_info answer with five priced days from {@code from}; the fifth is booked. */
    private static String reserveInfo(Calendar from) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        StringBuilder days = new StringBuilder();
        Calendar day = (Calendar) from.clone();
        // day moves one date per pass together with i, giving entries for from through from + 4.
        // Day 0 costs 428.00, days 1 to 3 cost 388.00, and day 4 has status 2 while the rest have
        // 1.
        for (int i = 0; i < 5; i++, day.add(Calendar.DATE, 1)) {
            days.append(i == 0 ? "" : ",").append("{\"date\":\"").append(format.format(day.getTime()))
                    .append("\",\"price\":\"").append(i == 0 ? "428.00" : "388.00").append("\",\"status\":")
                    .append(i == 4 ? 2 : 1).append("}");
        }
        // (?s) lets .*? cross line breaks, and the lazy match stops at the first ] after "now": [,
        // so only that array's contents are replaced. replaceFirst leaves any later now key
        // untouched.
        return data("interfaces/villa/reserve_info").replaceFirst("(?s)\"now\": \\[.*?\\]", "\"now\": [" + days + "]");
    }

    /** The calendar's cell of {@code date}. */
    private static View day(MyRiLiDialog calendar, Calendar date) {
        // calendar.recyclerView is read directly. Each child is a month view holding its own
        // month_recycler of day cells.
        RecyclerView months = calendar.recyclerView;
        // MONTH is zero-based, hence the + 1, and there is no zero padding: month index 6 of year
        // Y gives "Y-7".
        String title = date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1);
        // Only adapter positions 0 and 1 are scrolled to, so a date more than one month past the
        // first month shown is never found; these tests stay within six days of today. Children
        // are read only after pass(100) follows each scroll.
        for (int m = 0; m < 2; m++) {
            months.scrollToPosition(m);
            pass(100);
            for (int i = 0; i < months.getChildCount(); i++) {
                View month = months.getChildAt(i);
                if (!texts(month).contains(title)) {
                    continue;
                }
                RecyclerView cells = month.findViewById(R.id.month_recycler);
                for (int c = 0; c < cells.getChildCount(); c++) {
                    TextView shown = cells.getChildAt(c).findViewById(R.id.day);
                    String text = shown.getText().toString();
                    // The cell's text is compared with the plain day number, so the first cell in
                    // the matching month whose text equals, say, "5" is returned.
                    if (text.equals(String.valueOf(date.get(Calendar.DAY_OF_MONTH)))) {
                        return cells.getChildAt(c);
                    }
                }
            }
        }
        // Reached when neither scanned position shows the month title together with a cell for
        // that day.
        throw new AssertionError("no cell for " + title + "-" + date.get(Calendar.DAY_OF_MONTH));
    }
}
