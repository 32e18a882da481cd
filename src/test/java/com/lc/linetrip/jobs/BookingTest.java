/*
 * Walks route booking and travel-order screens under Robolectric against Backend. The booking
 * tests share a chain of helpers. calendar opens route 11's detail and its calendar. orderForm
 * logs in, picks a day, sets two people and reaches OrderRoute2Activity. pickTravellers taps named
 * travellers and confirms. Checks read sent requests through sent(path, param), toasts, and the
 * screens started. Canned replies set before a helper runs change what the chain meets, and
 * Backend.reset clears them when a retry should succeed. The order tests start from travelOrders,
 * the list behind the My tab.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.CashregisterActivity;
import com.lc.linetrip.activity.EvaluateDeliverActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MyWebviewActivity;
import com.lc.linetrip.activity.OrderRoute2Activity;
import com.lc.linetrip.activity.PayResultActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.activity.TravelCalendarActivity;
import com.lc.linetrip.activity.TravelOrderActivity;
import com.lc.linetrip.activity.TravellerManageActivity;
import com.lc.linetrip.activity.XcdDetailsActivity;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.OrderQrDialog;
import com.lc.linetrip.model.DateMod;
import com.lc.linetrip.widget.ViewTitle;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a route and pay (unpaid: the pay stand-ins answer so); travel orders. */
public class BookingTest extends JobTest {

    // Book a route and pay

    @Test
    public void bookARouteFromItsDetailThroughTheCashRegisterLeavesItUnpaid() throws Exception {
        Activity order = orderForm();
        click(order, R.id.tv_selcxr);
        Activity travellers = next(order);
        assertTrue(travellers instanceof TravellerManageActivity);
        clickText(travellers, "王建国");
        clickText(travellers, "李秀梅");
        click(travellers, R.id.tv_bottom);
        // The chosen travellers' ids go out comma-joined to checkIdentity, and the form then shows
        // a per-person fee for each.
        assertEquals("31,32", sent(API + "new_api/checkIdentity", "passenger_ids"));
        assertTrue(texts(order.findViewById(R.id.ll_cry)).contains("团费1280.00元"));

        type(order, R.id.et_lxr, "王建国");
        type(order, R.id.et_lxrphone, "13904510001");
        click(order, R.id.btn_tj);
        // The confirm dialog lists each traveller with ID number and the total: two people at 1280
        // give 2560. Confirming sends the ids, the chosen day and that total to
        // travel_order_insert.
        OrderQrDialog confirm = dialog(OrderQrDialog.class);
        List<String> shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.contains("李秀梅 : 230102198708092340"));
        assertTrue(shown.contains("¥ 2560"));
        click(confirm.findViewById(R.id.tv_ok));
        assertEquals("31,32", sent(API + "order/travel_order_insert", "tourist"));
        assertEquals("2030-07-06", sent(API + "order/travel_order_insert", "date"));
        assertEquals("2560", sent(API + "order/travel_order_insert", "money"));

        Activity cash = next(order);
        assertTrue(cash instanceof CashregisterActivity);
        assertEquals("LT20300601120001", text(cash, R.id.tv_ordernum));
        // The first pay tap uses the default channel and is refused with a toast. rl_choose2
        // switches to the other channel, whose reply is a cancellation.
        click(cash, R.id.btn_tj);
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        click(cash, R.id.rl_choose2);
        click(cash, R.id.btn_tj);
        // pass(100) lets the cancellation arrive. The cashier then finishes without starting
        // PayResultActivity, so the order stays unpaid.
        pass(100);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cash.isFinishing());
        assertFalse(startedScreens(cash).contains(PayResultActivity.class.getName()));
    }

    @Test
    public void aPullOnTheTravellersStartsTheChoiceAgain() throws Exception {
        Activity order = orderForm();
        click(order, R.id.tv_selcxr);
        Activity travellers = next(order);
        clickText(travellers, "王建国");
        // After the pull, tapping the same traveller again counts as one chosen, leaving one of
        // the two places set on the calendar. The final ids are the same as in the plain booking.
        pull(travellers.findViewById(R.id.xrv_main));
        clickText(travellers, "王建国");
        assertEquals("您还要选择1位出行人", text(travellers, R.id.tv_bottom));
        clickText(travellers, "李秀梅");
        click(travellers, R.id.tv_bottom);
        assertEquals("31,32", sent(API + "new_api/checkIdentity", "passenger_ids"));
    }

    @Test
    public void bookingAsksAGuestToLogIn() {
        // Without loggedIn, the booking button starts LoginActivity instead of the calendar.
        Activity detail = launch(RouteDetailActivity.class, new Intent().putExtra("id", "11"));
        click(detail, R.id.btn_ljyd);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCalendarWantsADateAndPeopleWithinTheSeatsLeft() throws Exception {
        loggedIn();
        // Submitting checks the date before the people count. Picking day 13 shows its label and
        // sends that day's price id to getTourismPeople. With this seat reply, the second plus is
        // refused with 名额已满 and the count stays at 1.
        Backend.answer(API + "index/getTourismPeople", "{\"code\":200,\"data\":{\"people_num\":40,\"people_num_complete\":1}}");
        Activity calendar = calendar();
        click(calendar, R.id.btn_tj);
        assertEquals("请选择出发日期", ShadowToast.getTextOfLatestToast());
        pickDay(calendar, "13");
        assertTrue(texts(calendar.getWindow().getDecorView()).contains("7月13日"));
        assertEquals("502", sent(API + "index/getTourismPeople", "tourism_price_id"));
        click(calendar, R.id.btn_tj);
        assertEquals("请选择出行人数", ShadowToast.getTextOfLatestToast());
        click(calendar, R.id.iv_plus);
        click(calendar, R.id.iv_plus);
        assertEquals("名额已满", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(calendar, R.id.tv_num));
    }

    @Test
    public void anotherMonthDropsTheChosenDate() {
        loggedIn();
        Activity calendar = calendar();
        pickDay(calendar, "6");
        click(calendar, R.id.iv_plus);
        // Changing the month through ll_top and the picker drops the picked day even though the
        // count was raised. Submitting then asks for a date, and OrderRoute2Activity is not
        // started.
        click(calendar, R.id.ll_top);
        confirmPicker();
        click(calendar, R.id.iv_plus);
        click(calendar, R.id.btn_tj);
        assertEquals("请选择出发日期", ShadowToast.getTextOfLatestToast());
        assertFalse(startedScreens(calendar).contains(OrderRoute2Activity.class.getName()));
    }

    @Test
    public void aPastDateCannotBeChosen() {
        loggedIn();
        // The calendar opens on the month of the listed days. Picking a day that has already
        // passed is refused, and no seat request is sent.
        Backend.answer(API + "index/travel_price_list", "{\"code\":200,\"list\":[{\"id\":\"401\",\"date\":\"2020-05-02\","
                + "\"week\":\"周六\",\"price1\":\"1180.00\"},{\"id\":\"402\",\"date\":\"2020-05-09\",\"week\":\"周六\",\"price1\":\"1180.00\"}]}");
        Activity calendar = calendar();
        assertEquals("2020年5月", text(calendar, R.id.tv_yearm));
        pickDay(calendar, "9");
        assertEquals("不能选择已过去的日期", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(API + "index/getTourismPeople"));
    }

    @Test
    public void theOrderFormChecksContactTravellersAndAgreement() throws Exception {
        Activity order = orderForm();
        // The form checks in order: contact name, phone format (the seven-digit number is
        // refused), travellers, then agreement. The tap on iv_agree leaves it unagreed, so the
        // last check trips and no confirm dialog opens.
        click(order, R.id.btn_tj);
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_lxr, "王建国");
        type(order, R.id.et_lxrphone, "1390451");
        click(order, R.id.btn_tj);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_lxrphone, "13904510001");
        click(order, R.id.btn_tj);
        assertEquals("请选择出行人", ShadowToast.getTextOfLatestToast());
        pickTravellers(order, "王建国", "李秀梅");
        click(order, R.id.iv_agree);
        click(order, R.id.btn_tj);
        assertEquals("请同意相关条款", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(OrderQrDialog.class));

        // The contract link starts MyWebviewActivity with the contract page passed in its "url"
        // extra.
        click(order, R.id.tv_contract);
        Intent contract = shadowOf(order).getNextStartedActivity();
        assertEquals(MyWebviewActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals("http://server.example/mobile/article/contract.html", contract.getStringExtra("url"));
    }

    @Test
    public void childrenBringABedFeeTheUserCanChange() throws Exception {
        // Prices come from the checkIdentity reply, not from who was tapped. One adult at 1280 and
        // two children at 980 give 3240, and one bed at 300 is counted from the start, giving
        // 3540. A plus raises beds to two (3840). A further plus is ignored because there are only
        // two children. Two minuses bring beds to zero and the price back to 3240. The order then
        // sends child_num 2, child_bed_num 0 and money 3240.
        Backend.answer(API + "new_api/checkIdentity", "{\"code\":200,\"list\":{\"child_bed_price\":\"300\","
                + "\"grow_up\":[{\"name\":\"王建国\",\"id_number\":\"230102198505061237\",\"price\":\"1280\"}],\"old\":[],"
                + "\"child\":[{\"name\":\"王小宇\",\"id_number\":\"230102201603123459\",\"price\":\"980\"},"
                + "{\"name\":\"王小雨\",\"id_number\":\"230102201803124560\",\"price\":\"980\"}]}}");
        Activity order = orderForm();
        pickTravellers(order, "王建国", "王小宇");
        assertEquals("¥ 3540", text(order, R.id.tv_price));
        click(order.findViewById(R.id.ll_cry).findViewById(R.id.iv_plus));
        assertEquals("¥ 3840", text(order, R.id.tv_price));
        click(order.findViewById(R.id.ll_cry).findViewById(R.id.iv_plus));
        assertEquals("¥ 3840", text(order, R.id.tv_price));
        click(order.findViewById(R.id.ll_cry).findViewById(R.id.iv_minus));
        click(order.findViewById(R.id.ll_cry).findViewById(R.id.iv_minus));
        assertEquals("¥ 3240", text(order, R.id.tv_price));

        type(order, R.id.et_lxr, "王建国");
        type(order, R.id.et_lxrphone, "13904510001");
        click(order, R.id.btn_tj);
        click(dialog(OrderQrDialog.class).findViewById(R.id.tv_ok));
        assertEquals("2", sent(API + "order/travel_order_insert", "child_num"));
        assertEquals("0", sent(API + "order/travel_order_insert", "child_bed_num"));
        assertEquals("3240", sent(API + "order/travel_order_insert", "money"));
    }

    @Test
    public void travellersWithoutChildrenArePricedByTheCheckAndTakeNoBed() throws Exception {
        // With no children the bed price is unused: 1280 plus 1080 gives 2360, sent as money with
        // child_bed_num 0.
        Backend.answer(API + "new_api/checkIdentity", "{\"code\":200,\"list\":{\"child_bed_price\":\"300\","
                + "\"grow_up\":[{\"name\":\"王建国\",\"id_number\":\"230102198505061237\",\"price\":\"1280\"}],"
                + "\"old\":[{\"name\":\"李秀梅\",\"id_number\":\"230102195708092340\",\"price\":\"1080\"}],\"child\":[]}}");
        Activity order = orderForm();
        pickTravellers(order, "王建国", "李秀梅");
        assertEquals("¥ 2360", text(order, R.id.tv_price));

        type(order, R.id.et_lxr, "王建国");
        type(order, R.id.et_lxrphone, "13904510001");
        click(order, R.id.btn_tj);
        click(dialog(OrderQrDialog.class).findViewById(R.id.tv_ok));
        assertEquals("2360", sent(API + "order/travel_order_insert", "money"));
        assertEquals("0", sent(API + "order/travel_order_insert", "child_bed_num"));
    }

    @Test
    public void aRefusedOrderStaysOnTheFormAndCanBeSentAgain() throws Exception {
        // A code-0 reply to the insert toasts its message, keeps the form open and starts no
        // cashier. After the reset, submitting and confirming again with the kept fields reaches
        // CashregisterActivity.
        Backend.answer(API + "order/travel_order_insert", "{\"code\":0,\"message\":\"该团期余位不足\"}");
        Activity order = orderForm();
        pickTravellers(order, "王建国", "李秀梅");
        type(order, R.id.et_lxr, "王建国");
        type(order, R.id.et_lxrphone, "13904510001");
        click(order, R.id.btn_tj);
        click(dialog(OrderQrDialog.class).findViewById(R.id.tv_ok));
        assertEquals("该团期余位不足", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertFalse(startedScreens(order).contains(CashregisterActivity.class.getName()));

        Backend.reset();
        click(order, R.id.btn_tj);
        click(dialog(OrderQrDialog.class).findViewById(R.id.tv_ok));
        assertTrue(startedScreens(order).contains(CashregisterActivity.class.getName()));
    }

    // Travel orders

    @Test
    public void myTravelOrdersShowAnOrdersTravellersAndPayReopensTheCashRegister() {
        Activity list = travelOrders();
        // Rows show each order's title, time left to pay and state. The unpaid order's detail
        // lists its travellers, and its right button reopens the cashier with the total and a
        // countdown.
        List<String> rows = texts(list.findViewById(R.id.xrv_main));
        assertTrue(rows.contains("<长白山天池三日游>"));
        assertTrue(rows.contains("剩余支付时间0.5小时"));
        assertTrue(rows.contains("已完成"));

        clickText(list, "<长白山天池三日游>");
        Activity detail = next(list);
        assertTrue(detail instanceof XcdDetailsActivity);
        List<String> shown = texts(detail.findViewById(R.id.ll_cry));
        assertTrue(shown.contains("李秀梅"));
        assertTrue(shown.contains("230102198708092340"));
        assertEquals("待支付", text(detail, R.id.tv_orstate));

        click(detail, R.id.btn_right);
        Activity cash = next(detail);
        assertTrue(cash instanceof CashregisterActivity);
        assertEquals("¥ 2560", text(cash, R.id.tv_price));
        assertEquals("00:24:59", text(cash, R.id.tv_time));
        click(cash, R.id.rl_choose2);
        click(cash, R.id.btn_tj);
        pass(100);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidOrdersDetailShowsTheTimeLeftToPay() {
        Activity list = travelOrders();
        clickText(list, "<长白山天池三日游>");
        Activity detail = next(list);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_countdown).getVisibility());
        // Only an unpaid order's detail is expected to show tv_countdown, with the same time left
        // as its list row.
        assertEquals("剩余支付时间：0.5小时", text(detail, R.id.tv_countdown));
    }

    @Test
    public void cancellingAnOrderSendsItAndReloadsTheList() throws Exception {
        Activity list = travelOrders();
        clickText(list, "<长白山天池三日游>");
        Activity detail = next(list);
        // The reset comes before cancelling so the checked requests are the ones that follow it.
        // Cancelling sends the order id, toasts, finishes the detail, and the list reloads from
        // page 1.
        Backend.reset();
        click(detail, R.id.btn_left);
        assertEquals("9001", sent(API + "order/travel_order_cancel", "id"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("1", sent(API + "order/travel_order_list", "page"));
    }

    @Test
    public void aFinishedOrderOffersAReviewAndACancelledOneNothing() {
        Activity list = travelOrders();
        clickText(list, "<镜泊湖休闲一日游>");
        Activity finished = next(list);
        // A finished order offers only 去评价, which opens EvaluateDeliverActivity with the order id.
        // The list stays open under the detail, so it is tapped again for the cancelled order,
        // whose whole bottom bar is hidden.
        assertEquals("去评价", text(finished, R.id.btn_right));
        assertEquals(View.GONE, finished.findViewById(R.id.btn_left).getVisibility());
        click(finished, R.id.btn_right);
        Activity review = next(finished);
        assertTrue(review instanceof EvaluateDeliverActivity);
        assertEquals("8702", review.getIntent().getStringExtra("id"));

        clickText(list, "<哈尔滨冰雪大世界二日游>");
        Activity cancelled = next(list);
        assertEquals("已取消", text(cancelled, R.id.tv_orstate));
        assertEquals(View.GONE, cancelled.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void theListFiltersByStateAndPagesToTheLast() throws Exception {
        Activity list = travelOrders();
        // The default filter sends type 0. tv_5 in the title's popup sends "3,4" and closes the
        // popup. Load-more asks for page 2 with the same filter, and the following one is expected
        // to report 已全部加载.
        assertEquals("0", sent(API + "order/travel_order_list", "type"));
        click(((ViewTitle) list.findViewById(R.id.titlebar)).getTitleTextView());
        View finished = popup().getContentView().findViewById(R.id.tv_5);
        click(finished);
        assertEquals("3,4", sent(API + "order/travel_order_list", "type"));
        assertFalse(finished.isShown());

        XRecyclerView rows = list.findViewById(R.id.xrv_main);
        loadMore(rows);
        assertEquals("2", sent(API + "order/travel_order_list", "page"));
        assertEquals("3,4", sent(API + "order/travel_order_list", "type"));
        loadMore(rows);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredPayTimeLocksTheCashRegister() {
        // A details reply with time_remaining 0 shows the expired label, and the pay tap then does
        // nothing: no toast and no finish.
        Backend.answer(API + "order/travel_order_details", "{\"code\":200,\"list\":{\"time_remaining\":0}}");
        Activity list = travelOrders();
        clickText(list, "<长白山天池三日游>");
        Activity detail = next(list);
        click(detail, R.id.btn_right);
        Activity cash = next(detail);
        assertEquals("支付时间已过期", text(cash, R.id.tv_time));
        click(cash, R.id.rl_choose2);
        click(cash, R.id.btn_tj);
        pass(100);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(cash.isFinishing());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogIn() {
        // Code 601 on the list request shows ClearDialog with the signed-in-elsewhere message.
        // Confirming it finishes the list and starts LoginActivity.
        Backend.answer(API + "order/travel_order_list", "{\"code\":601,\"message\":\"登录已失效\"}");
        Activity list = travelOrders();
        ClearDialog expired = dialog(ClearDialog.class);
        assertEquals("您的账号已在其他设备登录，请重新登录", ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());
        click(expired.findViewById(R.id.tv_ok));
        assertTrue(list.isFinishing());
        assertTrue(startedScreens(list).contains(LoginActivity.class.getName()));
    }

    // helpers

    private static Activity calendar() {
        // Opens route 11's detail and taps the booking button. This helper does not log in;
        // callers do that first, except the guest test, which calls launch directly.
        Activity detail = launch(RouteDetailActivity.class, new Intent().putExtra("id", "11"));
        click(detail, R.id.btn_ljyd);
        Activity calendar = next(detail);
        assertTrue(calendar instanceof TravelCalendarActivity);
        return calendar;
    }

    /** Route 11 on 2030-07-06 for two people, from its detail through the calendar. */
    private static Activity orderForm() {
        loggedIn();
        Activity calendar = calendar();
        // The calendar is expected on the booking month. The picked day shows 12 places left, and
        // two pluses give 2 × 1280 = 2560 before submitting.
        assertEquals("2030年7月", text(calendar, R.id.tv_yearm));
        pickDay(calendar, "6");
        assertEquals("12人", text(calendar, R.id.tv_leftme));
        click(calendar, R.id.iv_plus);
        click(calendar, R.id.iv_plus);
        assertTrue(texts(calendar.getWindow().getDecorView()).contains("¥ 2560"));
        click(calendar, R.id.btn_tj);
        Activity order = next(calendar);
        assertTrue(order instanceof OrderRoute2Activity);
        return order;
    }

    private static void pickTravellers(Activity order, String... names) {
        // Taps each name in the given order and confirms with tv_bottom, which returns to the form
        // with the choice applied.
        click(order, R.id.tv_selcxr);
        Activity travellers = next(order);
        for (String name : names) {
            clickText(travellers, name);
        }
        click(travellers, R.id.tv_bottom);
    }

    /** My tab → 旅游订单. */
    private static Activity travelOrders() {
        // Reached through myOrders with the travel-order entry of the My tab.
        Activity list = myOrders(R.id.ll_travlorder);
        assertTrue(list instanceof TravelOrderActivity);
        return list;
    }

    private static void pickDay(Activity calendar, String day) {
        // Finds the day by exact equality between the given text and DateMod.date, then clicks
        // that position with a null view and the position as id. settle lets the click's work
        // finish before returning. A missing day fails the test with AssertionError rather than
        // silently clicking nothing.
        GridView grid = calendar.findViewById(R.id.gv_date);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (day.equals(((DateMod) grid.getAdapter().getItem(i)).date)) {
                grid.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }
}
