/*
 * Drives the app's points screens end to end under Robolectric. Each test opens a screen, types
 * and clicks through the real activities and dialogs, then checks the requests Backend recorded
 * and the toasts, dialogs and views that follow. Backend.answer replaces the reply of one endpoint
 * before the screen asks for it. Backend.last returns the parameters of the latest call to a path,
 * and the tests expect null when that path was not called. The private helpers at the end open the
 * home screen, open a cell of the My tab's grid, or play a packet video to its end.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.EditPwdActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.PayJinmiActivity;
import com.lc.linetrip.activity.SignActivity;
import com.lc.linetrip.activity.WithdrawalNewActivity;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.DuiHuanDialog;
import com.lc.linetrip.dialog.HongBaoFinishDialog;
import com.lc.linetrip.dialog.HongBaoTipDialog;
import com.lc.linetrip.dialog.JmpayDialog;
import com.lc.linetrip.dialog.PasswordDialog;
import com.lc.linetrip.dialog.QdDialog;
import com.lc.linetrip.fragment.MyFragment;
import com.lc.linetrip.widget.MyJzvdStd;

import backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points transfer and exchange, daily sign-in, rewards and withdrawal, red packets. */
public class PointsTest extends JobTest {

    /**
     * Endpoint paths are kept as constants because several tests both stub them with
     * Backend.answer and read them back with Backend.last, and the two must match exactly.
     */
    private static final String PRESENT = "index.php/interfaces/my/jm_present";
    private static final String CHECK_PWD = "index.php/interfaces/auth/checkPayPassword";
    private static final String WITHDRAW = "userapi/user_sub/reward_point_withdrawal";

    // Points transfer and exchange

    @Test
    public void pointsAreTransferredAfterTheSixDigitPayPassword() throws Exception {
        // Grid cell 7 of the My tab is the transfer screen, and its balance of 150 is the figure
        // the refusal test below exceeds with 151.
        Activity pay = myCell(7);
        assertEquals("150", text(pay, R.id.tv_score));
        type(pay, R.id.et_score, "100");
        type(pay, R.id.et_mobile, "13900139000");
        click(pay, R.id.tv_submit);
        // The six digits go in on the on-screen keypad rather than a text field, and the transfer
        // request is only sent once the sixth digit is in.
        typeOnKeypad("123456");

        // The transfer sends a single "param" field holding a JSON object, so the test parses it
        // to reach money, phone and pwd.
        JSONObject sent = new JSONObject(Backend.last(PRESENT).params.get("param"));
        assertEquals("100", sent.getString("money"));
        assertEquals("13900139000", sent.getString("phone"));
        assertEquals("123456", sent.getString("pwd"));
        assertEquals("转赠成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    /**
     * A card worth 1200 points is exchanged: typing 5000 into the amount is cut back to 1200, the
     * value shown in duihuan_tv_jf, and that clamped figure is what reaches the exchange_order
     * request.
     */
    @Test
    public void aCardIsExchangedForTheClampedAmountAndShowsInTheHistory() {
        Activity pay = launch(PayJinmiActivity.class, new Intent().putExtra("type", 2));
        click(pay, R.id.title_right_tv);
        Activity cards = next(pay);
        assertEquals("LTGJ (1200)", text(cards, R.id.tv_tab1));
        // Row 1 of the card list is the card whose goods id is 12, as the exchange_order assertion
        // below shows.
        click(rowAt(cards, R.id.xrv_main, 1).findViewById(R.id.tv_duihuan));

        DuiHuanDialog exchange = dialog(DuiHuanDialog.class);
        assertEquals("1200", exchange.duihuan_tv_jf.getText().toString());
        exchange.duihuan_et_numb.setText("5000");
        assertEquals("1200", exchange.duihuan_et_numb.getText().toString());
        click(exchange.tv_ok);
        // The exchange is confirmed through a PasswordDialog with a PIN, unlike the transfer,
        // which uses the keypad.
        typePin(dialog(PasswordDialog.class), "123456");
        assertEquals("12", Backend.last("userapi/exchange/exchange_order").params.get("exchange_goods_id"));
        assertEquals("1200", Backend.last("userapi/exchange/exchange_order").params.get("jinmi"));
        assertTrue(ShadowToast.showedToast("兑换成功"));
        assertFalse(exchange.isShowing());

        click(cards, R.id.title_right_tv);
        Activity history = next(cards);
        List<String> shown = texts(history.findViewById(R.id.xrv_history));
        assertTrue(shown.containsAll(List.of("长白山景区门票抵用券", "-100", "已核销", "镜泊湖游船体验券", "未核销")));
        // Scrolling the history list to its end asks for page 2, so paging starts at 1.
        loadMore(history.findViewById(R.id.xrv_history));
        assertEquals("2", Backend.last("userapi/exchange/exchange_order_list").params.get("page"));
    }

    /**
     * Each bad field is caught in order, empty, then zero, then a seven-digit phone, then 151
     * against a balance of 150, and none of them reach the password check.
     */
    @Test
    public void aTransferIsRefusedBeforeAnyRequestWhenItsFieldsAreWrong() {
        Activity pay = launch(PayJinmiActivity.class, new Intent().putExtra("type", 2));
        click(pay, R.id.tv_submit);
        assertEquals(pay.getString(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_score, "0");
        click(pay, R.id.tv_submit);
        assertEquals(pay.getString(R.string.to_notzero), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_score, "100");
        type(pay, R.id.et_mobile, "1390013");
        click(pay, R.id.tv_submit);
        assertEquals(pay.getString(R.string.to_phoneillegal), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_score, "151");
        click(pay, R.id.tv_submit);
        // An amount above the balance does not toast; it opens a JmpayDialog whose text is the
        // insufficient-balance string.
        assertTrue(texts(dialog(JmpayDialog.class).getWindow().getDecorView()).contains(pay.getString(R.string.dg_jmyebz)));
        assertNull(Backend.last(CHECK_PWD));
    }

    /**
     * The balance request is answered with code 400, so the screen has no balance when submit is
     * tapped; it requests the balance a second time instead of going on.
     */
    @Test
    public void aTransferBeforeTheBalanceArrivesAsksForItAgainAndThenGoesOn() throws Exception {
        Backend.answer("interfaces/villa/get_integral", "{\"code\":400,\"message\":\"网络繁忙\"}");
        Activity pay = launch(PayJinmiActivity.class, new Intent().putExtra("type", 2));
        type(pay, R.id.et_score, "100");
        type(pay, R.id.et_mobile, "13900139000");
        click(pay, R.id.tv_submit);
        // Two calls are the one made at launch plus the one made by the submit tap.
        assertEquals(2, requestCount("interfaces/villa/get_integral"));
        assertNull(Backend.last(CHECK_PWD));

        // Once the normal balance reply is back, the first submit only loads 150, and the second
        // one goes on to the keypad.
        Backend.reset();
        click(pay, R.id.tv_submit);
        assertEquals("150", text(pay, R.id.tv_score));
        click(pay, R.id.tv_submit);
        typeOnKeypad("123456");
        assertEquals("100", new JSONObject(Backend.last(PRESENT).params.get("param")).getString("money"));
    }

    /**
     * The server answers every transfer with code 401 for a wrong password.
     */
    @Test
    public void fiveWrongPasswordsStopTheTransferAndNoPasswordLeadsToSettingOne() {
        Backend.answer(PRESENT, "{\"code\":401,\"message\":\"支付密码错误\"}");
        Activity pay = launch(PayJinmiActivity.class, new Intent().putExtra("type", 2));
        type(pay, R.id.et_score, "100");
        type(pay, R.id.et_mobile, "13900139000");
        // Each round is a full submit plus keypad entry, so five requests fail in a row and the
        // screen stays open.
        for (int i = 0; i < 5; i++) {
            click(pay, R.id.tv_submit);
            typeOnKeypad("999999");
        }
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // The sixth submit does not open the keypad; a JmpayDialog reports too many wrong
        // attempts.
        click(pay, R.id.tv_submit);
        assertTrue(texts(dialog(JmpayDialog.class).getWindow().getDecorView()).contains(pay.getString(R.string.dg_pwdwrongtime)));

        // Code 201 from the password check means no pay password is set; confirming the
        // ClearDialog opens EditPwdActivity with type 2.
        Backend.answer(CHECK_PWD, "{\"code\":201,\"message\":\"未设置支付密码\"}");
        pay = launch(PayJinmiActivity.class, new Intent().putExtra("type", 2));
        type(pay, R.id.et_score, "100");
        type(pay, R.id.et_mobile, "13900139000");
        click(pay, R.id.tv_submit);
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        Intent edit = shadowOf(pay).getNextStartedActivity();
        assertEquals(EditPwdActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("type", 0));
    }

    // Daily sign-in

    @Test
    public void signingInMarksTodayAndShowsTheDialog() throws Exception {
        // The sign screen is reached from the My tab's sign button, and the first load shows the
        // stubbed month and a reward row.
        Activity main = main();
        click(main, R.id.ll_my);
        click(fragment(main, MyFragment.class).getView().findViewById(R.id.tv_qd));
        Activity sign = next(main);
        assertTrue(sign instanceof SignActivity);
        assertEquals("2024年5月", text(sign, R.id.tv_month));
        assertTrue(texts(sign.findViewById(R.id.rv_main)).containsAll(List.of("5月2日连续签到奖励", "+10")));

        // This reply is registered after the screen has loaded, so the values checked below can
        // only come from the sign data that is asked for again after a successful sign-in.
        Backend.answer("index.php/interfaces/auth/sign", "{\"code\":200,\"data\":{\"month\":\"2024年5月\","
                + "\"month_num\":\"4\",\"today_sign_status\":1,\"month_status_array\":[{\"day\":\"5\",\"sign_status\":1}]}}");
        click(sign, R.id.tv_qd);
        assertEquals("1", sent("index.php/interfaces/auth/doSign", "user_id"));
        assertTrue(dialog(QdDialog.class).isShowing());
        // With today_sign_status 1 in the reloaded data, the sign button hides, and tv_day takes
        // month_num, here 4.
        assertEquals(View.GONE, sign.findViewById(R.id.tv_qd).getVisibility());
        assertEquals("4", text(sign, R.id.tv_day));
    }

    /**
     * Code 202 from doSign shows only the server message, without the sign dialog and without the
     * reload.
     */
    @Test
    public void aRefusedSignInOnlyTellsWhy() {
        Backend.answer("index.php/interfaces/auth/doSign", "{\"code\":202,\"message\":\"今天已经签到过了\"}");
        Activity sign = launch(SignActivity.class);
        click(sign, R.id.tv_qd);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(QdDialog.class));
    }

    // Rewards and withdrawal

    @Test
    public void rewardsPageByNumberAndAWithdrawalIsSent() {
        // Grid cell 1 opens the reward points page; tapping the second page button, index 1,
        // requests page 2.
        Activity award = myCell(1);
        assertTrue(texts(award.findViewById(R.id.xrv_award)).containsAll(List.of("139****9001", "+20.00")));
        click(((RecyclerView) award.findViewById(R.id.rv_page)).getChildAt(1).findViewById(R.id.tv_page));
        assertEquals("2", Backend.last("userapi/reward_points_detail/index").params.get("page"));

        click(right(award));
        Activity withdraw = next(award);
        // The withdrawal screen shows a balance of 58.00. The 20 typed below is sent as "20.0", so
        // the amount is parsed as a number before it is sent. Type 1 is the option selected
        // without any tap.
        assertEquals("58.00", text(withdraw, R.id.tv_account_money));
        type(withdraw, R.id.et_withdrawal_money, "20");
        click(withdraw, R.id.btn_ok);
        assertEquals("20.0", Backend.last(WITHDRAW).params.get("money"));
        assertEquals("1", Backend.last(WITHDRAW).params.get("type"));
        assertEquals("提现申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());

        // The title button of the withdrawal screen opens its record list, which holds both a
        // WeChat entry and an Alipay entry with their balances.
        click(withdraw, R.id.title_right_tv);
        Activity details = next(withdraw);
        assertTrue(texts(details.findViewById(R.id.xrv_main)).containsAll(List.of("微信提现20.00积分", "提现成功", "当前余额：78.00", "支付宝提现30.00积分")));
    }

    /**
     * Grid cell 0 opens the same page on its credits tab: the reward list stays invisible and is
     * not requested, and the credits list pages through its own rv_page2 buttons and endpoint.
     */
    @Test
    public void creditsTabListsPointsWithoutTheWithdrawal() {
        Activity award = myCell(0);
        assertTrue(texts(award.findViewById(R.id.xrv_credits)).containsAll(List.of("2024-05-05 18:12", "-20")));
        assertEquals(View.INVISIBLE, award.findViewById(R.id.xrv_award).getVisibility());
        assertNull(Backend.last("userapi/reward_points_detail/index"));
        click(((RecyclerView) award.findViewById(R.id.rv_page2)).getChildAt(1).findViewById(R.id.tv_page));
        assertEquals("2", Backend.last("userapi/points_detail/index").params.get("page"));
    }

    /**
     * Empty and zero amounts are refused first. Choosing rl_choose2 switches to Alipay, type 2,
     * which also needs an account and a name before anything is sent.
     */
    @Test
    public void aWithdrawalChecksItsAmountAndTheAlipayFields() {
        Activity withdraw = launch(WithdrawalNewActivity.class);
        click(withdraw, R.id.btn_ok);
        assertEquals(withdraw.getString(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_withdrawal_money, "0");
        click(withdraw, R.id.btn_ok);
        assertEquals(withdraw.getString(R.string.to_notzero), ShadowToast.getTextOfLatestToast());

        click(withdraw, R.id.rl_choose2);
        type(withdraw, R.id.et_withdrawal_money, "30");
        click(withdraw, R.id.btn_ok);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_zfb_account, "zhang@example.com");
        click(withdraw, R.id.btn_ok);
        assertEquals("请输入支付名称", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(WITHDRAW));
        type(withdraw, R.id.et_zfb_name, "张三");
        click(withdraw, R.id.btn_ok);
        assertEquals("2", Backend.last(WITHDRAW).params.get("type"));
        // For Alipay the account travels as bank_number and the payee name as account_name.
        assertEquals("zhang@example.com", Backend.last(WITHDRAW).params.get("bank_number"));
        assertEquals("张三", Backend.last(WITHDRAW).params.get("account_name"));
    }

    /**
     * A lone "." gets past the empty check but is not a number, so a separate invalid-amount toast
     * appears and no request is made.
     */
    @Test
    public void aLonePointIsNoWithdrawalAmount() {
        Activity withdraw = launch(WithdrawalNewActivity.class);
        type(withdraw, R.id.et_withdrawal_money, ".");
        click(withdraw, R.id.btn_ok);
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(WITHDRAW));
    }

    /**
     * Code 302 means no WeChat account is bound. The screen turns to WeChat, finds no WeChat
     * client in this environment, toasts that, and never calls binding_wechat.
     */
    @Test
    public void anUnboundWeChatAnswerAsksForWeChatWhichIsNotInstalled() {
        Backend.answer(WITHDRAW, "{\"code\":302,\"message\":\"请先绑定微信\"}");
        Activity withdraw = launch(WithdrawalNewActivity.class);
        type(withdraw, R.id.et_withdrawal_money, "20");
        click(withdraw, R.id.btn_ok);
        assertTrue(ShadowToast.showedToast("您还未安装微信客户端"));
        assertFalse(withdraw.isFinishing());
        assertNull(Backend.last("userapi/user_sub/binding_wechat"));
    }

    // Red packets

    @Test
    public void watchingThePacketVideoToItsEndClaimsThePacket() {
        // Home grid cell 6 first fetches a packet; when it gets one, a tip dialog offers the
        // video, and its look button opens the packet screen.
        Activity main = main();
        click(((GridView) main.findViewById(R.id.gv_home)).getChildAt(6));
        click(dialog(HongBaoTipDialog.class).findViewById(R.id.tv_look));
        Activity packet = next(main);
        MyJzvdStd video = packet.findViewById(R.id.hongbao_jzvd);
        playToEnd(video, "uploads/video/spring.mp4");

        // Once the video ends, the finish dialog shows the packet amount of 0.50.
        HongBaoFinishDialog finish = dialog(HongBaoFinishDialog.class);
        assertTrue(texts(finish.getWindow().getDecorView()).contains("0.50元"));
        click(finish.findViewById(R.id.hongbao_finish_tv_lingqu));
        // Claiming sends the packet id 5, toasts success, opens the packet's ad link as a started
        // activity and closes the packet screen.
        assertEquals("5", Backend.last("userapi/user_sub/feedback_packets_view").params.get("feedback_packets_id"));
        assertEquals("红包领取成功，已存入余额", ShadowToast.getTextOfLatestToast());
        assertEquals("http://web.example/ad/5", shadowOf(packet).getNextStartedActivity().getDataString());
        assertTrue(packet.isFinishing());
    }

    /**
     * Code 201 from the packet list stops at the server message, so the tip dialog never appears.
     */
    @Test
    public void noPacketLeftShowsTheAnswerInsteadOfTheDialog() {
        Backend.answer("userapi/user_sub/feedback_packets_list", "{\"code\":201,\"message\":\"今日红包已领完\"}");
        Activity main = main();
        click(((GridView) main.findViewById(R.id.gv_home)).getChildAt(6));
        assertEquals("今日红包已领完", ShadowToast.getTextOfLatestToast());
        assertNull(dialog(HongBaoTipDialog.class));
    }

    /**
     * Grid cell 10 lists packet records. The first load-more requests page 2, which adds a second
     * copy of the same entry. The next load-more gets no new rows and toasts that all are loaded.
     */
    @Test
    public void packetRecordsLoadTheNextPageThenSayAllIsLoaded() {
        Activity records = myCell(10);
        XRecyclerView list = records.findViewById(R.id.xrv_main);
        assertTrue(texts(list).containsAll(List.of("观看长白山宣传视频红包", "+0.88")));
        loadMore(list);
        assertEquals("2", Backend.last("userapi/user_sub/feedback_packets_detail").params.get("page"));
        assertEquals(2, Collections.frequency(texts(list), "观看长白山宣传视频红包"));
        loadMore(list);
        assertEquals(records.getString(R.string.to_alloaded), ShadowToast.getTextOfLatestToast());
    }

    // helpers

    /** MainActivity of a logged-in user who accepted the agreement, its permission request put aside. */
    private static Activity main() {
        // Logging in first matters because the My tab and its screens need a user id.
        loggedIn();
        Activity main = home();
        // Robolectric's getNextStartedActivity removes each intent it returns, so this loop
        // empties the queue and leaves later next(main) calls to see only the screens the test
        // opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the location permission request of the start
        }
        return main;
    }

    /** Opens the My tab and the screen of its grid cell {@code position}. */
    private static Activity myCell(int position) {
        // The grid cell is looked up inside MyFragment's view, so the My tab must be selected
        // before the cell can be tapped.
        Activity main = main();
        click(main, R.id.ll_my);
        cell(fragment(main, MyFragment.class).getView().findViewById(R.id.gv_home), position);
        return next(main);
    }

    /**
     * Plays the video as a user does: start, accept playing over mobile data, then lets
     * Robolectric's media player run the video to its end on the player's own thread.
     */
    private static void playToEnd(MyJzvdStd video, String url) {
        // Registers the video URL with a 3000 ms duration and no preparation delay, so the fake
        // player knows the clip when the real player opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(video.startButton);
        // The positive button of the AlertDialog accepts playing over mobile data; without it
        // playback does not start.
        click(((AlertDialog) dialog(AlertDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE));
        // Handing the texture view a surface is what lets the player go on past the start tap.
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // The player's work runs on its own handler thread, so that thread's looper has to be
        // idled as well as the main one.
        Looper player = video.mediaInterface.mMediaHandlerThread.getLooper();
        // The first idle runs the queued prepare, the settle lets the main thread react, and the
        // second idle runs what that posted.
        shadowOf(player).idle();
        settle();
        shadowOf(player).idle();
        // Advancing 3000 ms matches the registered duration, so the clip completes; the last
        // settle delivers completion to the UI, which opens the finish dialog.
        shadowOf(player).idleFor(Duration.ofMillis(3000));
        settle();
    }
}
