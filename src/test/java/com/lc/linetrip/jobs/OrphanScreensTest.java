/*
 * Robolectric tests for screens that no code in the app opens. Each test starts its screen
 * directly with the extras or arguments that screen reads, then follows its flow against Backend's
 * recorded requests and the answers set with Backend.answer. The helpers at the end supply the
 * hosting: Host is a bare AppV4Activity with a fragment container, and host() adds a fragment to
 * it and settles. fromFour() hosts FourFragment and returns the screen its grid cell opens.
 * ddlOrder() builds the extras of an existing DDL order for the payment screen.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.activity.JSKit;
import com.lc.linetrip.adapter.HouseHomeAdapter;
import com.lc.linetrip.conn.PostVillaIndex;
import com.lc.linetrip.activity.JinmiMall2Activity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.LtTravelActivity;
import com.lc.linetrip.activity.MainActivity2;
import com.lc.linetrip.activity.MainNavigationActivity;
import com.lc.linetrip.activity.MsglistActivity;
import com.lc.linetrip.activity.MyListActivity;
import com.lc.linetrip.activity.MyNormalizeViewActivity;
import com.lc.linetrip.activity.OneActivity;
import com.lc.linetrip.activity.OrderRouteActivity;
import com.lc.linetrip.activity.ThtkApplyActivity;
import com.lc.linetrip.activity.TravellerManageActivity;
import com.lc.linetrip.activity.TuihuoInfoActivity;
import com.lc.linetrip.fragment.TestFragment;
import com.lc.linetrip.fragment.TwoFragment;
import com.lc.linetrip.fragment.Vp2Fragment;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.DatePriceModel;
import com.lc.linetrip.model.RouteDetailModel;
import com.lc.linetrip.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.activity.AddBankcardActivity;
import com.lc.linetrip.activity.BonusPotintsActivity;
import com.lc.linetrip.activity.MyShareActivity;
import com.lc.linetrip.activity.NearbyShopActivity;
import com.lc.linetrip.activity.TravelStageActivity;
import com.lc.linetrip.activity.TravelStageSearchActivity;
import com.lc.linetrip.activity.ScoreIncreaseActivity;
import com.lc.linetrip.activity.ScoreRechargeActivity;
import com.lc.linetrip.activity.BankcardManageActivity;
import com.lc.linetrip.activity.DdlFbActivity;
import com.lc.linetrip.activity.DdlListActivity;
import com.lc.linetrip.activity.DdlWebviewActivity;
import com.lc.linetrip.activity.MyRewardActivity;
import com.lc.linetrip.activity.PayDdlActivity;
import com.lc.linetrip.activity.PayLogActivity;
import com.lc.linetrip.dialog.AddCardDialog;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.dialog.SelectPayMethodDialog;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.fragment.DdlFragment;
import com.lc.linetrip.fragment.FourFragment;
import com.zcx.helper.activity.AppV4Activity;
import com.lc.linetrip.widget.ViewTitle;

import backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens no caller in the app opens: each started as the host would, with the
 * extras its code reads, doing its own job against the back end's stand-in.
 */
public class OrphanScreensTest extends JobTest {

    /**
     * Path prefixes that are joined with endpoint names when reading requests from Backend or
     * setting its answers.
     */
    private static final String ANSWER = "index.php/interfaces/answer/";
    private static final String USER = "index.php/interfaces/user/";

    // The DDL game, its ads, their payment

    @Test
    public void ddlGamePageLoadsSignedAndItsMenuOpensTheLog() {
        loggedIn();
        Activity game = launch(DdlWebviewActivity.class);
        String url = shadowOf((android.webkit.WebView) game.findViewById(R.id.wv_main)).getLastLoadedUrl();
        // The game page URL carries the user id 1 and a sign parameter. Only its prefix is fixed,
        // so the signature itself is not compared.
        assertTrue(url, url.startsWith("http://app.example/index.php/mobile/answer/answerList?type=app&user_id=1&sign="));
        click(game, R.id.iv_right);
        click(popup().getContentView().findViewById(R.id.tv_2));
        Intent log = started(game);
        assertEquals(PayLogActivity.class.getName(), log.getComponent().getClassName());
        // Menu entry tv_2 opens PayLogActivity with type 1.
        assertEquals(1, log.getIntExtra("type", 0));
    }

    @Test
    public void aDdlAdIsPublishedWithItsPhotosThenGoesToPayment() throws Exception {
        loggedIn();
        DdlFbActivity publish = launch(DdlFbActivity.class);
        DdlFragment form = fragment(publish, DdlFragment.class);
        // The form shows the per-exposure price of 2.0 points, which the total below is based on.
        assertTrue(texts(form.getView()).contains("曝光1次需要2.0积分"));
        type(publish, R.id.et_name, "长白山旅行社");
        type(publish, R.id.et_lxr, "李经理");
        type(publish, R.id.et_lxphone, "13604330000");
        type(publish, R.id.et_content, "长白山天池海拔多少米？");
        type(publish, R.id.et_answer, "2189米");
        type(publish, R.id.et_bgnum, "50");
        // 50 exposures at 2.0 points each gives the 100 shown here, and 100 is later passed on as
        // the payment price.
        assertEquals("需要支付金米 100", text(publish, R.id.tv_price));
        // Both pickers are confirmed without moving. The age column keeps its first option, which
        // is shown as "18岁以下" and sent as age "1".
        click(publish, R.id.ll_ps1);
        confirmPicker();
        click(publish, R.id.ll_ps4);
        confirmPicker();
        assertEquals("18岁以下", text(publish, R.id.tv_4));

        // Grid cell 0 opens the multi-image selector. Its result is fed back with one three-byte
        // temp file as the chosen photo.
        cell(publish.findViewById(R.id.gv_home), 0);
        Intent pick = started(publish);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File photo = File.createTempFile("banner", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));

        click(publish, R.id.btn_ok);
        // The applyAnswer request is awaited rather than read at once. Its banner field then holds
        // a URL on the media bucket host, so the photo was uploaded first.
        await(ANSWER + "applyAnswer");
        JSONObject sent = new JSONObject(Backend.last(ANSWER + "applyAnswer").params.get("param"));
        assertEquals("长白山旅行社", sent.getString("merchant_name"));
        assertEquals("50", sent.getString("total_num"));
        assertEquals("1", sent.getString("age"));
        assertTrue(sent.getString("banner").startsWith("http://media-bucket.oss.example/"));
        // A successful application starts payment with the order number from the answer and the
        // price of 100.
        Intent pay = started(publish);
        assertEquals("DDL202405080001", pay.getStringExtra("ordernum"));
        assertEquals("100", pay.getStringExtra("price"));
    }

    @Test
    public void myDdlAdsListTheirStateAndOpenTheirDetail() throws Exception {
        loggedIn();
        Activity list = launch(DdlListActivity.class);
        assertTrue(texts(list.findViewById(R.id.xrv_main)).containsAll(List.of("题目状态：已发布", "题目状态：待审核", "2024-05-01 09:00")));
        click(rowAt(list, R.id.xrv_main, 0).findViewById(R.id.btn_ok));
        Activity detail = next(list);
        // The button in row 0 loads the detail of application 31.
        assertEquals("31", sent(ANSWER + "answerApplyDetail", "answer_apply_id"));
        assertEquals("长白山旅行社", text(detail, R.id.tv_qyname));
        assertEquals("不限", text(detail, R.id.tv_sex));
        assertEquals("VIP", text(detail, R.id.tv_vip));
        // The price line joins the two amounts with "+", giving "100.00+100".
        assertEquals("100.00+100", text(detail, R.id.tv_price));
    }

    @Test
    public void aDdlOrderPaidPartlyWithPointsGoesToAlipayWhichAnswersUnpaid() {
        loggedIn();
        Activity pay = launch(PayDdlActivity.class, ddlOrder());
        assertEquals("100", text(pay, R.id.tv_price));
        // Turning on points with cv_right fills in 50 points and leaves ¥50 to pay.
        click(pay, R.id.cv_right);
        assertEquals("50", text(pay, R.id.et_jm));
        assertTrue(text(pay, R.id.tv_shipay).contains("¥50"));
        // 80 points is more than this order accepts, so submitting shows the to_notjm message.
        type(pay, R.id.et_jm, "80");
        click(pay, R.id.btn_ok);
        assertEquals(pay.getString(R.string.to_notjm), ShadowToast.getTextOfLatestToast());

        // Going back to 50 points and choosing the second method reaches the payment call. Its
        // unpaid answer shows paycancel and closes the screen.
        type(pay, R.id.et_jm, "50");
        click(pay, R.id.rl_choose2);
        click(pay, R.id.btn_ok);
        assertEquals(pay.getString(R.string.paycancel), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aDdlOrderCoveredByPointsIsPaidWithThePayPassword() throws Exception {
        loggedIn();
        // The answer gives a balance of 500 and a ratio of 100, so points cover the whole 100.
        // Payment then goes through the pay password dialog instead of a pay method.
        Backend.answer(ANSWER + "answerPay", "{\"code\":200,\"user_jinmi\":\"500\",\"jinmi_pay_radio\":\"100\"}");
        // The first password check answers 422, so the screen stays open with the dialog still
        // available.
        Backend.answer("index.php/interfaces/new_api/arriveZreo", "{\"code\":422,\"message\":\"支付密码错误\"}");
        Activity pay = launch(PayDdlActivity.class, ddlOrder());
        click(pay, R.id.cv_right);
        click(pay, R.id.btn_ok);
        typePin(dialog(PasswordDialog.class), "123456");
        // The order number and the typed password are both sent inside the JSON "param" of
        // arriveZreo.
        JSONObject sent = new JSONObject(Backend.last("index.php/interfaces/new_api/arriveZreo").params.get("param"));
        assertEquals("DDL202405080001", sent.getString("out_trade_no"));
        assertEquals("123456", sent.getString("pay_pwd"));
        assertFalse(pay.isFinishing());

        // After the answer is switched to success, btn_1 of the same dialog leads to the success
        // toast and closes the screen.
        Backend.answer("index.php/interfaces/new_api/arriveZreo", "{\"code\":200,\"message\":\"支付成功\"}");
        click(dialog(PasswordDialog.class).findViewById(R.id.btn_1));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aMerchantPaymentWithPointsTurnedOffAgainChargesTheWholeAmountInCents() {
        loggedIn();
        Backend.answer(API + "new_api/getMerchantInfo", "{\"code\":200,\"user_jinmi\":\"500\",\"jinmi_pay_radio\":\"50\"}");
        Backend.answer(API + "new_api/arriveCreateOrder", "{\"code\":200,\"message\":\"下单成功\",\"data\":{\"id\":\"7\",\"order_number\":\"DDF202405080001\"}}");
        // An intent carrying only a merchant id of 1836 puts the screen in merchant payment mode,
        // where the user types the amount.
        Activity pay = launch(PayDdlActivity.class, new Intent().putExtra("id", "1836"));
        type(pay, R.id.et_price, "100");
        // With a ratio of 50, turning points on for 100 offers 50 points. The second click turns
        // points off again.
        click(pay, R.id.cv_right);
        assertEquals("50", text(pay, R.id.et_jm));
        click(pay, R.id.cv_right);
        type(pay, R.id.et_price, "19.99");
        // With points off, the whole 19.99 remains to pay.
        assertTrue(text(pay, R.id.tv_shipay).contains("¥19.99"));

        click(pay, R.id.btn_ok);
        assertEquals("19.99", sent(API + "new_api/arriveCreateOrder", "money"));
        // The logged payment parameters carry the price in cents: 19.99 × 100 = 1999.
        assertTrue(ShadowLog.getLogsForTag("PayDdlActivity").stream().anyMatch(log -> log.msg.startsWith("wxpay pararm") && log.msg.contains(";price:1999;")));
    }

    // Bank cards and withdrawal to a card

    @Test
    public void bankCardsAreListedAndANewOneIsAdded() throws Exception {
        loggedIn();
        Activity cards = launch(BankcardManageActivity.class);
        assertTrue(texts(cards.findViewById(R.id.xrv_main)).containsAll(List.of("中国工商银行", "6217001234565678")));
        // The title bar's right button opens the add-card screen.
        click(right(cards));
        Activity add = next(cards);
        // Submitting the empty form shows to_notnull.
        click(add, R.id.btn_ok);
        assertEquals(add.getString(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "王小明");
        type(add, R.id.et_banknum, "6228481234569012");
        type(add, R.id.et_khname, "中国农业银行哈尔滨香坊支行");
        click(add, R.id.tv_khbank);
        // The bank is picked from a popup list. Cell 2 shows "中国农业银行" and is sent as
        // account_bank_id "3".
        cell(popup().getContentView().findViewById(R.id.lv_main), 2);
        assertEquals("中国农业银行", text(add, R.id.tv_khbank));
        // Requests are cleared so that the card-list request checked at the end can only come
        // after saving.
        Backend.reset();
        click(add, R.id.btn_ok);
        JSONObject sent = new JSONObject(Backend.last(USER + "user_card_insert").params.get("param"));
        assertEquals("3", sent.getString("account_bank_id"));
        assertEquals("6228481234569012", sent.getString("number"));
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Saving a card makes the list screen load its cards again.
        assertNotNull(Backend.last(USER + "user_card_list"));
    }

    @Test
    public void aChosenCardOpensFilledForEditing() throws Exception {
        loggedIn();
        Activity cards = launch(BankcardManageActivity.class);
        // Tapping card row 1 opens the editor already filled with that card's number and bank.
        click(rowAt(cards, R.id.xrv_main, 1).findViewById(R.id.rl_itemroot));
        Activity edit = next(cards);
        assertEquals("6217001234565678", text(edit, R.id.et_banknum));
        assertEquals("中国建设银行", text(edit, R.id.tv_khbank));
        type(edit, R.id.et_khname, "中国建设银行哈尔滨道外支行");
        click(edit, R.id.btn_ok);
        // Editing sends user_card_save rather than user_card_insert, with the changed branch name
        // as account_bank.
        JSONObject sent = new JSONObject(Backend.last(USER + "user_card_save").params.get("param"));
        assertEquals("中国建设银行哈尔滨道外支行", sent.getString("account_bank"));
        assertEquals("银行卡修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardsAreWithdrawnToAChosenCard() throws Exception {
        loggedIn();
        Activity reward = launch(MyRewardActivity.class);
        assertEquals("58.00", text(reward, R.id.tv_account_money));
        assertTrue(texts(reward.findViewById(R.id.recyclerView)).containsAll(List.of("推荐好友注册奖励", "+20.00")));
        // Tapping the second child of the page strip requests page 2 of the reward log.
        click(((RecyclerView) reward.findViewById(R.id.recyclerView_page)).getChildAt(1));
        assertEquals("2", sent("interfaces/user/reward", "page"));

        click(reward, R.id.tv_go_withdrawal);
        Activity withdraw = next(reward);
        // The default card is shown as the bank name followed by its last four digits.
        assertEquals("中国工商银行(尾号1234)", text(withdraw, R.id.tv_bank_info));
        click(withdraw, R.id.tv_next);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_withdrawal_money, "80");
        click(withdraw, R.id.tv_next);
        // 80 is more than the 58.00 balance, so the request is refused on the device.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());

        click(withdraw, R.id.ll_select_bankcard);
        Activity choose = next(withdraw);
        // Choosing row 1 closes the chooser and switches the withdrawal to card 42, whose number
        // ends in 5678.
        click(rowAt(choose, R.id.xrv_main, 1).findViewById(R.id.rl_itemroot));
        assertTrue(choose.isFinishing());
        assertEquals("中国建设银行(尾号5678)", text(withdraw, R.id.tv_bank_info));
        type(withdraw, R.id.et_withdrawal_money, "50");
        click(withdraw, R.id.tv_next);
        JSONObject sent = new JSONObject(Backend.last("interfaces/user/withdraw_deposit_operation").params.get("param"));
        assertEquals("42", sent.getString("card_id"));
        assertEquals("50", sent.getString("money"));
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void aWithdrawalOfAnUnreadableAmountOrBeforeTheBalanceLoadedIsRefused() {
        loggedIn();
        // The withdraw endpoint answers with an error, so the balance never loads.
        Backend.answer("interfaces/user/withdraw", "{\"code\":400,\"message\":\"网络繁忙\"}");
        Activity reward = launch(MyRewardActivity.class);
        click(reward, R.id.tv_go_withdrawal);
        Activity withdraw = next(reward);
        // "." is not a readable amount and is treated like an empty field.
        type(withdraw, R.id.et_withdrawal_money, ".");
        click(withdraw, R.id.tv_next);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_withdrawal_money, "50");
        click(withdraw, R.id.tv_next);
        // With no balance loaded, even 50 counts as more than the balance, and no withdrawal
        // request is made.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("interfaces/user/withdraw_deposit_operation"));
    }

    @Test
    public void withoutACardTheWithdrawalOffersToAddOne() {
        loggedIn();
        // has_card "0" makes the withdrawal button offer AddCardDialog. is_vip 0 shows the
        // ordinary-user label.
        Backend.answer("interfaces/user/reward", "{\"code\":200,\"data\":{\"user\":{\"brokerage\":\"0.00\",\"borkerage_sum\":\"0.00\","
                + "\"has_card\":\"0\",\"level\":\"\",\"is_vip\":0},\"list\":{\"total\":0,\"per_page\":10,\"data\":[]}}}");
        Activity reward = launch(MyRewardActivity.class);
        assertEquals("普通用户", text(reward, R.id.tv_vip));
        click(reward, R.id.tv_go_withdrawal);
        click(dialog(AddCardDialog.class).findViewById(R.id.tv_ok));
        assertEquals(AddBankcardActivity.class.getName(), started(reward).getComponent().getClassName());
    }

    // Old My tab (FourFragment): points log, footprint, agency, old VIP purchase

    @Test
    public void pointsLogShowsTheBalanceAndItsEntries() {
        Activity log = fromFour(0);
        // The balance label keeps a leading space before the number.
        assertEquals(" 1200", text(log, R.id.tv_jmleft));
        assertTrue(texts(log.findViewById(R.id.xrv_main)).containsAll(List.of("每日签到奖励", "到店支付抵扣")));
        // After the stored user id changes, a fresh launch asks for the points of user 7, so the
        // id is read from preferences at launch.
        BaseApplication.BasePreferences.putUserId("7");
        launch(log.getClass());
        assertEquals("7", sent(API + "my/my_jm", "id"));
    }

    @Test
    public void footprintListsGoodsAndRoutesAndClearsTheShownTab() {
        Activity footprint = fromFour(2);
        assertTrue(texts(footprint.findViewById(R.id.xrv_main)).containsAll(List.of("五常稻花香大米5kg", "¥ 128")));
        // tv_tab2 switches the list from goods to routes.
        click(footprint, R.id.tv_tab2);
        assertTrue(texts(footprint.findViewById(R.id.xrv_main)).contains("长白山天池三日游"));
        click(right(footprint));
        // Clearing from the routes tab calls only the route-footprint delete endpoint and empties
        // only that list.
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        assertNotNull(Backend.last("index.php/interfaces/my/my_footprint_del_tourism"));
        assertEquals("线路足迹已清空", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(footprint.findViewById(R.id.xrv_main)).contains("长白山天池三日游"));
    }

    @Test
    public void agencyShowsItsStationAndCallsIt() {
        Activity agent = fromFour(5);
        assertEquals("哈尔滨中央大街代理", text(agent, R.id.tv_aname));
        assertEquals("中央大街驿站", text(agent, R.id.tv_ssyz));
        click(agent, R.id.rl_lxphone);
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        // The dial intent is checked on the application rather than the screen, which is where
        // this test finds it.
        assertEquals("tel:13904511234", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aVipYearIsOrderedAndItsPaymentAnswersUnpaid() {
        // is_member 0 lets the purchase go ahead, and it is set before fromFour() logs in and
        // opens the screen.
        Backend.answer("index.php/interfaces/my/my_information", "{\"code\":200,\"data\":{\"id\":\"1\",\"is_member\":0}}");
        Activity buy = fromFour(8);
        assertEquals("购买二年", text(buy, R.id.tv_tab2));
        click(buy, R.id.ll_tab2);
        // The second tab, two years, is priced at ¥369.
        assertEquals("¥ 369", text(buy, R.id.tv_price));
        click(buy, R.id.btn_jiesuan);
        Activity pay = next(buy);
        assertEquals("VIP202405080001", pay.getIntent().getStringExtra("ordernum"));
        // The default pay method needs an app that is not installed, so only the second method
        // reaches the unpaid answer.
        click(pay, R.id.btn_ok);
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.rl_choose2);
        click(pay, R.id.btn_ok);
        assertEquals(pay.getString(R.string.paycancel), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aVipIsNotSoldAnotherYear() {
        loggedIn();
        // With the default answers the user counts as a member, so cell 8 shows to_vipnotbuy
        // instead of opening the purchase.
        Fragment four = host(new FourFragment());
        cell(four.getView().findViewById(R.id.gv_home), 8);
        assertEquals(four.getString(R.string.to_vipnotbuy), ShadowToast.getTextOfLatestToast());
    }

    // Buying and gifting points, rights and feedback points, share records

    @Test
    public void pointsAreBoughtThroughThePayChoiceWhichAnswersUnpaid() {
        loggedIn();
        Activity recharge = launch(ScoreRechargeActivity.class);
        assertEquals("积分余额：1200", text(recharge, R.id.tv_has_score));
        type(recharge, R.id.et_recharge_money, "500");
        // 500 points costs 50.0, one tenth of the points.
        assertEquals("50.0", text(recharge, R.id.tv_need_pay));
        click(recharge, R.id.tv_submit_order);
        // Submitting is blocked until the agreement box is ticked.
        assertEquals("请阅读并勾选以上协议", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.iv_is_agree);
        click(recharge, R.id.tv_submit_order);
        SelectPayMethodDialog choice = dialog(SelectPayMethodDialog.class);
        assertTrue(texts(choice.getWindow().getDecorView()).contains("总计支付:50.0"));
        // The dialog's ll_alipay row starts payment, and the unpaid answer shows paycancel on the
        // recharge screen.
        click(choice.findViewById(R.id.ll_alipay));
        assertEquals(recharge.getString(R.string.paycancel), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsAreGiftedToAPhoneAfterThePayPassword() throws Exception {
        loggedIn();
        Activity gift = launch(ScoreIncreaseActivity.class);
        type(gift, R.id.et_score, "151");
        click(gift, R.id.tv_submit);
        // 151 points is refused as more than the user has, before any phone number is checked.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        type(gift, R.id.et_score, "100");
        type(gift, R.id.et_mobile, "13900139000");
        click(gift, R.id.tv_submit);
        // The pay password is typed on the keypad that appears after submitting, and it is sent as
        // pwd alongside the amount.
        typeOnKeypad("123456");
        JSONObject sent = new JSONObject(Backend.last("index.php/interfaces/my/jm_present").params.get("param"));
        assertEquals("100", sent.getString("money"));
        assertEquals("123456", sent.getString("pwd"));
        assertTrue(gift.isFinishing());
    }

    @Test
    public void feedbackPointsAreConvertedFromTheRightsScreen() {
        loggedIn();
        Activity rights = launch(BonusPotintsActivity.class);
        assertEquals("120", text(rights, R.id.tv_hkd));
        assertEquals("500.00", text(rights, R.id.tv_amount));
        click(rights, R.id.rl_tab2);
        assertEquals("2", Backend.last("userapi/conversion_detail/my_interests").params.get("type"));
        click(rights, R.id.tv_operation);
        // The intent is peeked so that next() can still consume it. It is kept so a result can be
        // delivered back to the rights screen later.
        Intent operate = shadowOf(rights).peekNextStartedActivity();
        Activity convert = next(rights);
        assertEquals("120", text(convert, R.id.et_hkd));
        click(convert, R.id.btn_operate);
        // Converting with no target chosen is refused.
        assertEquals("请选择分红点或其他", ShadowToast.getTextOfLatestToast());
        click(convert, R.id.ll_bonus_points);
        // Choosing bonus points sends type 1 with the full 120 feedback points.
        click(convert, R.id.btn_operate);
        Backend.Request sent = Backend.last("userapi/conversion_detail/feedback_conversion");
        assertEquals("1", sent.params.get("type"));
        assertEquals("120", sent.params.get("num"));
        assertTrue(convert.isFinishing());
        Backend.reset();
        // Returning a result to the rights screen after reset makes it request my_interests again,
        // so it refreshes after the conversion.
        shadowOf(rights).receiveResult(operate, 0, null);
        settle();
        assertNotNull(Backend.last("userapi/conversion_detail/my_interests"));
    }

    @Test
    public void shareRecordsShowTheTotalsAndLoadTheNextPage() throws Exception {
        loggedIn();
        Activity share = launch(MyShareActivity.class);
        assertEquals("分享总数：15", text(share, R.id.tv_share_num));
        assertEquals("VIP会员数：4", text(share, R.id.tv_vip_num));
        // Phone numbers in the record are shown masked, with the record date.
        assertTrue(texts(share.findViewById(R.id.xRecyclerView)).containsAll(List.of("139****9001", "2025-04-12")));
        XRecyclerView list = share.findViewById(R.id.xRecyclerView);
        loadMore(list);
        assertEquals("2", sent("interfaces/user/share", "page"));
    }

    // Travel-stage merchants and the old nearby shop list

    @Test
    public void aStationListsItsMerchantsWhichOpenTheirPageOrAreCalled() throws Exception {
        loggedIn();
        Activity stations = launch(TravelStageActivity.class);
        // Each station row shows its name, number and distance.
        assertTrue(texts(stations.findViewById(R.id.xrv_main)).containsAll(List.of("中央大街驿站", "NO.12560", "<1.2km")));
        click(rowAt(stations, R.id.xrv_main, 1).findViewById(R.id.rl_itemroot));
        Activity merchants = next(stations);
        assertEquals("中央大街驿站", ((ViewTitle) merchants.findViewById(R.id.titlebar)).getTitleTextView().getText().toString());
        // Row 1 is station 8. Its merchant list takes the station name as the title and asks for
        // id 8.
        assertEquals("8", sent("index.php/interfaces/stage/merchant", "id"));
        assertTrue(texts(merchants.findViewById(R.id.xrv_main)).containsAll(List.of("老厨家锅包肉", "马迭尔冰棍")));
        click(rowAt(merchants, R.id.xrv_main, 0).findViewById(R.id.iv_callme));
        // The call icon opens a popup, and its number entry starts a tel: intent.
        click(popup().getContentView().findViewById(R.id.tv_callnum));
        assertEquals("tel:045184610001", started(merchants).getDataString());
        click(rowAt(merchants, R.id.xrv_main, 1).findViewById(R.id.rl_itemroot));
        // Tapping merchant row 1 opens its web page by passing a URL extra.
        assertEquals("http://app.example/h5/shop/82.html", started(merchants).getStringExtra("url"));
    }

    @Test
    public void stationsAreSearchedByName() throws Exception {
        Activity search = launch(TravelStageSearchActivity.class);
        type(search, R.id.et_ss, "太阳岛");
        click(search, R.id.tv_ss);
        // The typed name is sent as the "seek" parameter, and this runs without logging in.
        assertEquals("太阳岛", sent("index.php/interfaces/stage/seek", "seek"));
        assertTrue(texts(search.findViewById(R.id.xrv_main)).contains("太阳岛雪博会驿站"));
        click(rowAt(search, R.id.xrv_main, 1).findViewById(R.id.rl_itemroot));
        // Result row 1 passes station id "10" on to the next screen.
        assertEquals("10", started(search).getStringExtra("id"));
    }

    @Test
    public void nearbyShopsPageOnAndSendTheWayToTheMapApp() throws Exception {
        Activity shops = launch(NearbyShopActivity.class);
        XRecyclerView list = shops.findViewById(R.id.xrv_main);
        assertTrue(texts(list).containsAll(List.of("华梅西餐厅", "<0.4km")));
        loadMore(list);
        // Loading more requests page 2 of the neighbouring-merchant list.
        assertEquals("2", sent("index.php/interfaces/stage/neighbouring_merchant_list", "page"));
        click(rowAt(shops, R.id.xrv_main, 0).findViewById(R.id.iv_map));
        // Choosing the tv_map_gaode option without that map app installed ends in the
        // install-first toast.
        click(popup().getContentView().findViewById(R.id.tv_map_gaode));
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    // The old route order, return forms, the shop home copy

    @Test
    public void theOldRouteOrderShowsTheTripAndAsksForItsTravellers() {
        loggedIn();
        // The route and date models are built here because the order screen reads them as
        // serializable extras.
        RouteDetailModel route = new RouteDetailModel();
        route.id = "71";
        route.title = "长白山天池三日游";
        route.depart_name = "哈尔滨";
        route.days = "3";
        route.nights = "2";
        route.jinmi = "300";
        DatePriceModel date = new DatePriceModel();
        date.date = "07月06日";
        date.dateymd = "2030-07-06";
        Activity order = launch(OrderRouteActivity.class, new Intent().putExtra("id", route).putExtra("date", date)
                .putExtra("anum", 2).putExtra("cnum", 1).putExtra("tprice", "3200"));
        // The description line joins departure, days and nights, and the head counts: 2 adults and
        // 1 child.
        assertEquals("哈尔滨出发/3天2晚/2成人1儿童", text(order, R.id.tv_desc));
        assertEquals("出行成功后赠送300金米", text(order, R.id.tv_jm));
        // One traveller row is laid out for each person, anum + cnum = 3.
        assertEquals(3, ((ViewGroup) order.findViewById(R.id.ll_cry)).getChildCount());
        click(order, R.id.rl_needfp);
        confirmPicker();
        assertEquals("需要发票", text(order, R.id.tv_fpneed));
        click(order, R.id.tv_contract);
        assertEquals("http://server.example/mobile/article/contract.html", started(order).getStringExtra("url"));

        // Submitting checks the contact name first, then whether travellers were chosen.
        click(order, R.id.btn_tj);
        assertEquals(order.getString(R.string.to_lxrname), ShadowToast.getTextOfLatestToast());
        type(order, R.id.et_lxr, "王建国");
        type(order, R.id.et_lxrphone, "13904510001");
        click(order, R.id.btn_tj);
        assertEquals(order.getString(R.string.to_cxrsel), ShadowToast.getTextOfLatestToast());
        click(order, R.id.tv_selcxr);
        Activity travellers = next(order);
        assertTrue(travellers instanceof TravellerManageActivity);
        // The traveller picker is told to expect 3 people, the same total as the rows.
        assertEquals(3, travellers.getIntent().getIntExtra("num", 0));
        clickText(travellers, "王建国");
        clickText(travellers, "李秀梅");
        clickText(travellers, "王小宇");
        click(travellers, R.id.tv_bottom);
        assertTrue(travellers.isFinishing());
        // The three chosen names fill the order's traveller rows.
        assertTrue(texts(order.findViewById(R.id.ll_cry)).containsAll(Arrays.asList("王建国", "李秀梅", "王小宇")));
    }

    @Test
    public void aReturnIsAskedForAndItsCarrierPicked() {
        Activity apply = launch(ThtkApplyActivity.class);
        click(apply, R.id.tv_thtk);
        // tv_thtk starts the next screen with type 1.
        assertEquals(1, started(apply).getIntExtra("type", -1));
        Activity info = launch(TuihuoInfoActivity.class);
        click(info, R.id.rl_sel);
        confirmPicker();
        // Confirming the carrier picker at its start selects "申通快递".
        assertEquals("申通快递", text(info, R.id.tv_wlcompany));
        click(info, R.id.btn_ok);
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShopHomeCopyShowsItsSectionsAndOpensACategory() {
        Activity shop = launch(JinmiMall2Activity.class);
        assertTrue(texts(shop.findViewById(R.id.xrv_main)).containsAll(List.of("人气推荐", "长白山野生黑木耳 250g")));
        click(((RecyclerView) shop.findViewById(R.id.rv_hor)).getChildAt(2));
        // Child 2 of the horizontal category row opens category 63 with its title.
        Intent category = started(shop);
        assertEquals("63", category.getStringExtra("id"));
        assertEquals("东北特产", category.getStringExtra("title"));
        click(shop, R.id.ll_right);
        // Without a login the right-hand button leads to the login screen.
        assertEquals(LoginActivity.class.getName(), started(shop).getComponent().getClassName());
    }

    // The old shells, the message list, the test screens

    @Test
    public void theFiveTabCopyShowsHomeShopMessagesAndGuardsMy() {
        // The agreement flag is stored as accepted before launch.
        BaseApplication.BasePreferences.saveXieYi(true);
        Activity main = launch(MainActivity2.class);
        assertTrue(texts(main.getWindow().getDecorView()).contains("长白山天池三日游"));
        click(main, R.id.ll_shop);
        assertTrue(texts(main.findViewById(R.id.fl)).contains("长白山野生黑木耳 250g"));
        click(main, R.id.ll_message);
        assertTrue(texts(main.findViewById(R.id.fl)).contains("五一出游优惠通知"));
        click(main, R.id.ll_my);
        // The My tab is guarded: with no login it starts the login screen instead of showing the
        // tab.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void theOldFourTabShellOpensOnTheTripsItIsSentTo() {
        loggedIn();
        // Location permission is granted before launch, and the shell then makes the freeze
        // request and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Activity shell = launch(MainNavigationActivity.class, new Intent().putExtra("index", 1));
        assertNotNull(Backend.last("index.php/interfaces/member/freeze"));
        assertFalse(shell.isFinishing());
        TwoFragment trips = fragment(shell, TwoFragment.class);
        // The texts are joined before searching, so the route title only needs to appear inside
        // one of them.
        assertTrue(String.join(" ", texts(trips.getView())).contains("长白山天池三日游"));
        click(trips.getView().findViewById(R.id.tv_dzxc));
        assertEquals(LtTravelActivity.class.getName(), started(shell).getComponent().getClassName());
    }

    @Test
    public void theMessageListShowsTheNotices() {
        loggedIn();
        Activity messages = launch(MsglistActivity.class);
        assertTrue(texts(messages.getWindow().getDecorView()).containsAll(List.of("五一出游优惠通知", "系统维护公告")));
    }

    @Test
    public void theTestPageOpensTheTestScreens() {
        Fragment test = host(new TestFragment());
        // tv_mac ends with a line holding the version.
        assertTrue(text(test.getActivity(), R.id.tv_mac).endsWith("\n V1.0.1"));
        click(test.getView().findViewById(R.id.btn_showsystemdialog));
        Activity list = next(test.getActivity());
        assertTrue(list instanceof MyListActivity);
        click(rowAt(list, R.id.xrv_main, 1).findViewById(R.id.rl_itemroot));
        // Tapping row 1 of the test list toasts its position.
        assertEquals("position: 1", ShadowToast.getTextOfLatestToast());
        click(test.getView().findViewById(R.id.btn_showcustomdialog));
        assertTrue(next(test.getActivity()) instanceof OneActivity);
    }

    @Test
    public void theWebTestPageUploadsAPictureForItsScript() throws Exception {
        Activity web = launch(OneActivity.class);
        android.webkit.WebView view = web.findViewById(R.id.wv_main);
        assertEquals("https://www.linetrip.example/3g", shadowOf(view).getLastLoadedUrl());
        ((JSKit) shadowOf(view).getJavascriptInterface("myjs")).showMsg();
        Intent album = started(web);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Returning a picked file makes the screen upload it and then call showMsg on the page
        // with the uploaded file's URL.
        shadowOf(web).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        settle();
        assertNotNull(Backend.last("index.php/interfaces/3g/uploader_lau.php"));
        assertEquals("javascript:showMsg('http://server.example/uploads/3g/photo1.jpg')", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void theWebTestPageKeepsOtherSitesOutAndHandsAPickedFileToThePage() {
        Activity web = launch(OneActivity.class);
        android.webkit.WebView view = web.findViewById(R.id.wv_main);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.linetrip.example/3g/list");
        // A link on the same site is loaded in the WebView.
        assertEquals("https://www.linetrip.example/3g/list", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example/page");
        // A link to another host is not loaded, so the last loaded URL stays unchanged.
        assertEquals("https://www.linetrip.example/3g/list", shadowOf(view).getLastLoadedUrl());

        List<android.net.Uri> picked = new ArrayList<>();
        // The file-chooser params are a minimal object whose createIntent returns null. The screen
        // starts its own picker intent, and the callback receives the picked URI.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> picked.addAll(Arrays.asList(uris)),
                new android.webkit.WebChromeClient.FileChooserParams() {
                    public int getMode() { return MODE_OPEN; }
                    public String[] getAcceptTypes() { return new String[]{"image/*"}; }
                    public boolean isCaptureEnabled() { return false; }
                    public CharSequence getTitle() { return null; }
                    public String getFilenameHint() { return null; }
                    public Intent createIntent() { return null; }
                });
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/7");
        shadowOf(web).receiveResult(started(web), Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(Arrays.asList(photo), picked);
    }

    @Test
    public void theHouseHomeRecommendRowListsItsCabinsAndOpensOne() {
        Activity screen = launch(MyListActivity.class);
        // The adapter is placed on a list built here inside MyListActivity, with one recommend
        // item holding one cabin.
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(screen));
        HouseHomeAdapter adapter = new HouseHomeAdapter(screen);
        HouseHomeAdapter.RecommendItem item = new HouseHomeAdapter.RecommendItem();
        PostVillaIndex.VillaBean villa = new PostVillaIndex.VillaBean();
        villa.id = "8";
        villa.title = "二龙山木屋";
        item.list.add(villa);
        adapter.addItem(item);
        list.setAdapter(adapter);
        screen.setContentView(list);
        settle();
        // Scrolling to row 0 binds the recommend row, which creates its nested
        // recyclerView_recommend.
        scrollTo(list, 0);
        RecyclerView cabins = list.findViewById(R.id.recyclerView_recommend);
        assertTrue(texts(cabins).contains("二龙山木屋"));
        click(cabins.getChildAt(0));
        // Tapping the cabin passes its id "8" on.
        assertEquals("8", started(screen).getStringExtra("id"));
    }

    @Test
    public void theNormalizeTestScreenListsTheWifiScanAndItsRows() {
        android.net.wifi.ScanResult result = new android.net.wifi.ScanResult();
        result.SSID = "LineTrip-Guest";
        result.BSSID = "00:11:22:33:44:55";
        // The scan result is set on the Wi-Fi service before launch, because the screen lists the
        // scan when it starts.
        shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE))
                .setScanResults(List.of(result));
        Activity screen = launch(MyNormalizeViewActivity.class);
        assertTrue(text(screen, R.id.tv).contains("SSID:LineTrip-Guest"));
        assertEquals("456", text(screen, R.id.tvcjyl_2_3));
        // tv_t3_9 is hidden, and btn opens a popup.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_t3_9).getVisibility());
        click(screen, R.id.btn);
        assertTrue(popup().isShowing());
    }

    @Test
    public void theSecondHomeGridOpensTheDdlPageForAUserWithCompleteInfo() {
        loggedIn();
        BannerMod ddl = new BannerMod();
        ddl.title = "点点乐";
        Bundle args = new Bundle();
        // The grid receives two banners, and only the first has a title. Cell 0 opens the DDL page
        // with the logged-in user's id in its URL.
        args.putSerializable("list", new ArrayList<>(List.of(ddl, new BannerMod())));
        Vp2Fragment grid = new Vp2Fragment();
        grid.setArguments(args);
        host(grid);
        click(((ViewGroup) grid.getView().findViewById(R.id.gv_home)).getChildAt(0));
        assertEquals("http://web.example/index.php/mobile/answer/index?type=app&user_id=1", started(grid.getActivity()).getStringExtra("url"));
    }

    // helpers

    /** A plain screen of the helper library's kind holding one fragment, as the app's shells do. */
    public static class Host extends AppV4Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
        }
    }

    private static <T extends Fragment> T host(T fragment) {
        Host host = launch(Host.class);
        // commitNow attaches the fragment and creates its view before settle(), so callers can use
        // getView() right away.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitNow();
        settle();
        return fragment;
    }

    /** The screen that the old My tab's grid cell {@code position} opens. */
    private static Activity fromFour(int position) {
        // Logs in first, because the old My tab's grid cells open their screens only for a
        // logged-in user.
        loggedIn();
        Fragment four = host(new FourFragment());
        cell(four.getView().findViewById(R.id.gv_home), position);
        return next(four.getActivity());
    }

    /**
     * The extras of an existing DDL order: type 1, price "100" and its order number, which
     * PayDdlActivity shows and pays.
     */
    private static Intent ddlOrder() {
        return new Intent().putExtra("type", 1).putExtra("price", "100").putExtra("ordernum", "DDL202405080001");
    }
}
