/*
 * Walks the group-tour screens starting from the home grid: the list, the detail screen with
 * favourites and sharing, the sub-account choice, order confirmation, payment, and the group-order
 * list with its cards. groupList, groupDetail and groupOrders reach a screen by clicking through
 * the app and check its type. Some tests instead launch a screen directly with its extras.
 * Requests are checked through Backend.last, mostly on paths built from USERAPI. answer passes a
 * finished screen's result back to the screen that started it, and the confirm step needs that
 * before it opens.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.BandCityActivity;
import com.lc.linetrip.activity.ChooseAccountAct;
import com.lc.linetrip.activity.EditPwdActivity;
import com.lc.linetrip.activity.GroupOrderActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.OrderPtDetailsActivity;
import com.lc.linetrip.activity.PayPtActivity;
import com.lc.linetrip.activity.PinTuanActivity;
import com.lc.linetrip.activity.PinTuanDetailActivity;
import com.lc.linetrip.activity.PtDetailsActivity;
import com.lc.linetrip.dialog.PasswordDialog;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group tours (拼团): list, detail, sub-accounts, confirm, pay; group-tour orders. */
public class GroupTourTest extends JobTest {

    /**
     * Prefix for most paths here. The favourite paths and one password check use
     * "index.php/interfaces/" instead.
     */
    private static final String USERAPI = "userapi/";

    // Group tours

    @Test
    public void joinAGroupWithSubAccountsAndPayWithPoints() throws Exception {
        Activity detail = groupDetail();
        assertEquals("¥ 99.00", text(detail, R.id.tv_price));
        assertEquals(" 黑龙江五常", text(detail, R.id.tv_address));
        // The favourite toggle alternates between insert and delete for tour 21, and the label
        // follows each answer.
        click(detail, R.id.ll_collect);
        assertEquals("21", sent("index.php/interfaces/my/my_collect_insert_tourism", "other_id"));
        assertEquals("已收藏", text(detail, R.id.tv_like));
        click(detail, R.id.ll_collect);
        assertEquals("21", sent("index.php/interfaces/my/my_collect_del_tourism", "other_id"));
        assertEquals("收藏", text(detail, R.id.tv_like));
        click(detail, R.id.iv_right);
        // The share popup's grid holds two targets. Tapping the first one closes the popup once
        // the looper settles.
        GridView share = popup().getContentView().findViewById(R.id.gv_home);
        assertEquals(2, share.getAdapter().getCount());
        share.performItemClick(share.getChildAt(0), 0, 0);
        settle();
        assertFalse(share.isShown());

        click(detail, R.id.tv_choose_account);
        Activity accounts = next(detail);
        assertTrue(accounts instanceof ChooseAccountAct);
        // Two sub-accounts are picked by their text, and the join button then finishes the chooser
        // with them.
        clickText(accounts, "子账号 13800138001");
        clickText(accounts, "子账号 13800138002");
        click(accounts, R.id.ca_ll_all_btn_ljct);
        // The chooser's result is handed back by hand; only after that does the detail screen open
        // the confirm screen.
        answer(detail, accounts);
        Activity confirm = next(detail);
        assertTrue(confirm instanceof PtDetailsActivity);
        // The chosen sub-account ids go out comma-joined. The total doubles the ¥99.00 unit price:
        // two accounts give ¥198.00.
        assertEquals("101,102", Backend.last(USERAPI + "confirm_order/common_confirm_order").params.get("sub_id"));
        assertEquals("王建国", text(confirm, R.id.tv_shr));
        assertEquals("¥ 198.00", text(confirm, R.id.tv_price_all));

        click(confirm, R.id.btn_gopay);
        // Submitting sends the default address id 7 and opens the payment screen.
        assertEquals("7", Backend.last(USERAPI + "confirm_order/group_goods_ready_pay").params.get("member_address_id"));
        Activity pay = next(confirm);
        assertTrue(pay instanceof PayPtActivity);
        // With no option tapped, btn_ok asks for the pay password. The six digits go to pay_goods
        // together with the group order number.
        click(pay, R.id.btn_ok);
        typePin(dialog(PasswordDialog.class), "135246");
        Backend.Request paid = Backend.last(USERAPI + "pay/pay_goods");
        assertEquals("135246", paid.params.get("pay_pwd"));
        assertEquals("PT20300601150001", paid.params.get("order_number"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void joiningNeedsALoginAndAChosenSubAccount() {
        Activity detail = groupDetail();
        // Joining before choosing a sub-account only shows a toast. The chooser's join button does
        // the same with nothing picked, and the chooser stays open.
        click(detail, R.id.tv_inteam);
        assertEquals("请选择子账号", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.tv_choose_account);
        Activity accounts = next(detail);
        click(accounts, R.id.ca_ll_all_btn_ljct);
        assertEquals("请选择子账号", ShadowToast.getTextOfLatestToast());
        assertFalse(accounts.isFinishing());

        // An empty user id counts as logged out, so joining opens LoginActivity. Once id 2 is
        // stored, the favourite request carries that id.
        BaseApplication.BasePreferences.putUserId("");
        click(detail, R.id.tv_inteam);
        assertTrue(startedScreens(detail).contains(LoginActivity.class.getName()));
        BaseApplication.BasePreferences.putUserId("2");
        click(detail, R.id.ll_collect);
        assertEquals("2", sent("index.php/interfaces/my/my_collect_insert_tourism", "user_id"));
    }

    @Test
    public void anOrderWantsAnAddressAndABoundCity() {
        // This confirm answer carries goods but no address, so submitting shows a toast asking for
        // one.
        Backend.answer(USERAPI + "confirm_order/common_confirm_order", "{\"code\":200,\"goods_info\":{\"title\":\"五常稻花香大米 10斤装\",\"amount\":\"99.00\"}}");
        loggedIn();
        Activity confirm = launch(PtDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("id", "21").putExtra("sub_id", "101"));
        click(confirm, R.id.btn_gopay);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        Backend.reset();
        confirm = launch(PtDetailsActivity.class, new Intent().putExtra("type", 2).putExtra("id", "21").putExtra("sub_id", "101"));
        // With the bound-city flag false, submitting opens BandCityActivity and sends no pay
        // request.
        BaseApplication.BasePreferences.putBandCity(false);
        click(confirm, R.id.btn_gopay);
        assertTrue(startedScreens(confirm).contains(BandCityActivity.class.getName()));
        assertNull(Backend.last(USERAPI + "confirm_order/group_goods_ready_pay"));
        Activity band = launch(BandCityActivity.class);
        click(band, R.id.band_tv_pro);
        // pick chooses wheel rows 7 and then 0, which the asserts show as the province and the
        // city. Binding sends the city code, stores the flag and closes the screen.
        pick(7, 0);
        assertEquals("黑龙江省", text(band, R.id.band_tv_pro));
        assertEquals("哈尔滨市", text(band, R.id.band_tv_city));
        click(band, R.id.btn_band);
        assertEquals("230100", sent(USERAPI + "user_sub/user_prov", "cn_city"));
        assertTrue(BaseApplication.BasePreferences.getBandCity());
        assertTrue(band.isFinishing());
    }

    @Test
    public void paymentWithoutAPayPasswordOrThroughWeChatOrAlipayStaysUnpaid() {
        loggedIn();
        // A code 201 from the password check sends the points option to EditPwdActivity, and no
        // password dialog appears.
        Backend.answer("index.php/interfaces/auth/checkPayPassword", "{\"code\":201,\"message\":\"未设置支付密码\"}");
        Activity pay = launch(PayPtActivity.class, new Intent().putExtra("orderNumb", "PT20300601150001").putExtra("type", 2).putExtra("money", "198.00"));
        click(pay, R.id.rl_choose_jf);
        click(pay, R.id.btn_ok);
        assertEquals("暂无支付密码，请先设置", ShadowToast.getTextOfLatestToast());
        assertTrue(startedScreens(pay).contains(EditPwdActivity.class.getName()));
        assertNull(dialog(PasswordDialog.class));

        // Both app-based options end unpaid. One shows a toast at once; the other reports a cancel
        // after the clock moves 100 and finishes the screen. No pay_goods request is sent.
        click(pay, R.id.rl_choose_wx);
        click(pay, R.id.btn_ok);
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.rl_choose_zfb);
        click(pay, R.id.btn_ok);
        pass(100);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertNull(Backend.last(USERAPI + "pay/pay_goods"));
    }

    @Test
    public void theListReloadsWhenItsCountdownEndsAndPagesToTheLast() {
        Activity list = groupList();
        // The header shows a countdown to the next group round.
        assertTrue(text(list, R.id.activity_pintuan_tv_count).startsWith("开团倒计时: 剩余"));
        XRecyclerView rows = list.findViewById(R.id.xrv_main);
        loadMore(rows);
        assertEquals("2", Backend.last(USERAPI + "group_goods/index").params.get("page"));
        // A second loadMore past the last page only shows a toast.
        loadMore(rows);
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

        Backend.reset();
        // Advancing the clock 7200 s runs the countdown out, after which the list asks for page 1
        // again.
        pass(7200 * 1000L);
        assertEquals("1", Backend.last(USERAPI + "group_goods/index").params.get("page"));
    }

    @Test
    public void aNextPageOfGroupsIsAddedBelowTheFirst() {
        Activity list = groupList();
        XRecyclerView rows = list.findViewById(R.id.xrv_main);
        // current_page and last_page are both 2, so this answer is the last page. Its one row is
        // added under page 1's rows.
        Backend.answer(USERAPI + "group_goods/index", "{\"code\":200,\"times\":7200,\"data\":{\"current_page\":2,\"last_page\":2,\"data\":"
                + "[{\"id\":\"24\",\"title\":\"哈尔滨红肠 两根装\",\"marketprice\":\"39.00\"}]}}");
        loadMore(rows);
        assertEquals("2", Backend.last(USERAPI + "group_goods/index").params.get("page"));
        row(rows, "哈尔滨红肠 两根装");
        row(rows, "五常稻花香大米 10斤装");
        row(rows, "东北松子 两罐装");
    }

    // Group-tour orders

    @Test
    public void myGroupOrdersListOrdersAndCardsAndOpenAnOrder() {
        Activity orders = groupOrders();
        List<String> rows = texts(orders.findViewById(R.id.xrv_main));
        assertTrue(rows.contains("五常稻花香大米 10斤装"));
        // Each order row shows whether it won its group.
        assertTrue(rows.contains("拼中"));
        assertTrue(rows.contains("未拼中"));

        clickText(orders, "五常稻花香大米 10斤装");
        Activity detail = next(orders);
        assertTrue(detail instanceof OrderPtDetailsActivity);
        // Opening a row fetches that order by id and shows its number and delivery address.
        assertEquals("5101", Backend.last(USERAPI + "group_order/view").params.get("order_id"));
        assertEquals("订单编号：PT20300601150001-1", text(detail, R.id.tv_onum));
        assertEquals("黑龙江省哈尔滨市南岗区学府路 52 号 3 单元 501", text(detail, R.id.tv_address));

        // The second tab hides the order list and shows the cards with their codes.
        click(orders, R.id.rl_tab2);
        assertEquals(View.GONE, orders.findViewById(R.id.xrv_main).getVisibility());
        List<String> cards = texts(orders.findViewById(R.id.xrv_card));
        assertTrue(cards.contains("亚布力滑雪一日票"));
        assertTrue(cards.contains("核销码 : 8830 2145 6688"));
    }

    @Test
    public void orderPagesComeFromTheTotalAndAFailedFirstPageEmptiesTheList() {
        // Pages are counted from total and per_page: 12 orders at 10 a page make 2 pages. Page 2
        // loads, and the next loadMore only shows a toast.
        Backend.answer(USERAPI + "group_order/index", "{\"code\":200,\"data\":{\"total\":12,\"per_page\":10,\"data\":"
                + "[{\"order_id\":5101,\"title\":\"五常稻花香大米 10斤装\",\"is_check\":1}]}}");
        Activity orders = groupOrders();
        XRecyclerView rows = orders.findViewById(R.id.xrv_main);
        loadMore(rows);
        assertEquals("2", Backend.last(USERAPI + "group_order/index").params.get("page"));
        loadMore(rows);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());

        // A failed reload of page 1 through the first tab shows the message as a toast and leaves
        // no data rows.
        Backend.answer(USERAPI + "group_order/index", "{\"code\":500,\"message\":\"订单加载失败\"}");
        click(orders, R.id.rl_tab1);
        assertEquals("订单加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getItemCount() - 2); // the refresh row and the footer stay
    }

    // helpers

    /** Home grid → 拼团, logged in, the city bound by the start's profile answer. */
    private static Activity groupList() {
        loggedIn();
        Activity main = home();
        // The 拼团 grid cell is found by its text.
        clickText(main, "拼团");
        Activity list = next(main);
        assertTrue(list instanceof PinTuanActivity);
        return list;
    }

    /**
     * Opens the rice tour from the list; later requests carry it as id 21.
     */
    private static Activity groupDetail() {
        Activity list = groupList();
        clickText(list, "五常稻花香大米 10斤装");
        Activity detail = next(list);
        assertTrue(detail instanceof PinTuanDetailActivity);
        return detail;
    }

    /** My tab → 拼团订单. */
    private static Activity groupOrders() {
        Activity orders = myOrders(R.id.ll_ptorder);
        assertTrue(orders instanceof GroupOrderActivity);
        return orders;
    }

    /** Hands the result that {@code from} finished with back to {@code to}, as the host would. */
    private static void answer(Activity to, Activity from) {
        // from must already be finishing, meaning it has set its result and called finish.
        assertTrue(from.isFinishing());
        // from.getIntent() is the intent that started it, which lets the shadow match the request
        // it answers. The result code and data are read from from's shadow.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }
}
