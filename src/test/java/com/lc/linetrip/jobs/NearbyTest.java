/*
 * Robolectric tests that drive the nearby-merchant and pay-in-store screens by clicks and typing,
 * then check what the views show, the parameters of requests recorded by Backend and the latest
 * toast. Most tests begin with loggedIn() and follow each screen to the next one with next(). The
 * last test does not log in and instead checks the redirect to the login screen. The scan test
 * chains the private helpers: camera() reaches the scan view's camera by reflection, qrFrame()
 * builds an NV21 preview frame carrying a QR code, and that frame is fed to the preview callback.
 * pickTime() drives the booking time picker for the two booking tests.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.CaipinDetailsActivity;
import com.lc.linetrip.activity.CaipinListActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MyYuyueActivity;
import com.lc.linetrip.activity.NearbyShop2Activity;
import com.lc.linetrip.activity.PayCashActivity;
import com.lc.linetrip.activity.PayDaodianActivity;
import com.lc.linetrip.activity.QrcodeActicity;
import com.lc.linetrip.activity.YudingDialogActivity;
import com.lc.linetrip.widget.ScanQRCodeView;

import backend.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby merchants and paying in store. */
public class NearbyTest extends JobTest {

    @Test
    public void aNearbyMerchantsDishesAreBrowsedLikedAndAVisitIsBooked() throws Exception {
        loggedIn();
        Activity main = home();
        clickText(main, "附近商家");
        Activity nearby = next(main);
        assertTrue(nearby instanceof NearbyShop2Activity);
        assertTrue(texts(nearby.findViewById(R.id.xrv_main)).contains("锅包肉 | 地三鲜 | 杀猪菜"));
        clickText(nearby, "老厨家锅包肉");
        Activity shop = next(nearby);
        // The shop screen asks for the details of merchant 41, the row that was clicked, under the
        // offline_id key.
        assertEquals("41", Backend.last("userapi/offline/offline_info").params.get("offline_id"));
        List<String> shown = texts(shop.getWindow().getDecorView());
        assertTrue(shown.contains("营业时间：10:00-22:00"));
        assertTrue(shown.contains("锅包肉"));

        // tv_checkall opens the full dish list. The shop screen stays open underneath, so it is
        // used again below for booking.
        click(shop, R.id.tv_checkall);
        Activity dishes = next(shop);
        assertTrue(dishes instanceof CaipinListActivity);
        clickText(dishes, "地三鲜");
        Activity dish = next(dishes);
        assertTrue(dish instanceof CaipinDetailsActivity);
        assertEquals("赞326", text(dish, R.id.tv_tuijian));
        click(dish, R.id.iv_zan);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // A second tap on the like icon must not reach the server again, so the request count for
        // manager/remm stays at 1 after two taps.
        click(dish, R.id.iv_zan);
        assertEquals(1, requestCount(API + "manager/remm"));

        click(shop, R.id.btn_tj);
        Activity booking = next(shop);
        assertTrue(booking instanceof YudingDialogActivity);
        // Moving the year column forward by one keeps the chosen time later than now, which the
        // booking screen requires.
        pickTime(booking, 1);
        type(booking, R.id.et_name, "王小明");
        type(booking, R.id.et_phone, "13800138000");
        type(booking, R.id.et_num, "4");
        type(booking, R.id.et_note, "靠窗的位置");
        click(booking, R.id.tv_ok);
        // The booking goes out as one JSON string under the "param" key, so it is parsed before
        // its fields are compared.
        JSONObject sent = new JSONObject(Backend.last(API + "manager/make_an").params.get("param"));
        assertEquals("41", sent.getString("manager_id"));
        assertEquals("4", sent.getString("num"));
        // The time sent is exactly the text the picker put into tv_time.
        assertEquals(text(booking, R.id.tv_time), sent.getString("times"));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(booking.isFinishing());

        Activity mine = launch(MyYuyueActivity.class);
        assertTrue(texts(mine.findViewById(R.id.xrv_main)).contains("老厨家锅包肉"));
        clickText(mine, "查看商家");
        // The "查看商家" button passes the merchant id as the string extra "id" and does not need the
        // activity to be built.
        assertEquals("41", shadowOf(mine).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aBookingIsRefusedWhenIncompleteWithAPastTimeOrABadPhone() {
        loggedIn();
        Activity booking = launch(YudingDialogActivity.class, new Intent().putExtra("id", "41"));
        // Confirming with nothing filled in is refused before any time or field is checked.
        click(booking, R.id.tv_ok);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // A year offset of 0 keeps the picked time no later than now, so it is refused and tv_time
        // is left empty.
        pickTime(booking, 0);
        assertEquals("预约时间不能早于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(booking, R.id.tv_time));
        pickTime(booking, 1);
        type(booking, R.id.et_name, "王小明");
        // The phone number has only seven digits, so the format check rejects it even though every
        // field is filled.
        type(booking, R.id.et_phone, "1380013");
        type(booking, R.id.et_num, "2");
        click(booking, R.id.tv_ok);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent a booking request.
        assertEquals(0, requestCount(API + "manager/make_an"));
    }

    @Test
    public void merchantsAreFoundByCategoryBySearchWithItsHistoryAndPageByPage() {
        loggedIn();
        Activity nearby = launch(NearbyShop2Activity.class);
        clickText(nearby, "休闲娱乐");
        Activity category = next(nearby);
        // The "休闲娱乐" category is requested as mtype_id 2.
        assertEquals("2", Backend.last("userapi/offline/smer_list").params.get("mtype_id"));
        assertTrue(texts(category.getWindow().getDecorView()).contains("休闲娱乐"));
        assertTrue(texts(category.findViewById(R.id.xrv_main)).contains("中央大街马迭尔冷饮厅"));

        click(nearby, R.id.et_ss);
        Activity search = next(nearby);
        // Opening search makes no new smer_list request, so the count is still the single request
        // from the category screen.
        assertEquals(1, requestCount("userapi/offline/smer_list"));
        type(search, R.id.et_ss, "锅包肉");
        click(search, R.id.tv_ss);
        // The search term is sent as businesses_title on the same smer_list endpoint.
        assertEquals("锅包肉", Backend.last("userapi/offline/smer_list").params.get("businesses_title"));
        click(nearby, R.id.et_ss);
        // Reopening search shows the term just used in the history flow layout.
        assertTrue(texts(next(nearby).findViewById(R.id.id_flowlayout)).contains("锅包肉"));

        RecyclerView list = nearby.findViewById(R.id.xrv_main);
        int rows = list.getAdapter().getItemCount();
        // The first load-more asks for page 2 and appends its two rows. The second finds nothing
        // left and shows the "已全部加载" toast.
        loadMore(list);
        assertEquals("2", Backend.last("userapi/offline/offline_index").params.get("page"));
        assertEquals(rows + 2, list.getAdapter().getItemCount());
        loadMore(list);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshThatBringsFewerCategoryPagesStillTurnsThem() throws Exception {
        // The first ten category entries are appended again to enlarge the answer, which needs at
        // least ten entries in the original array. The enlarged list fills three pager pages.
        JSONObject more = new JSONObject(data("userapi/offline/offline_index"));
        JSONArray types = more.getJSONObject("data").getJSONArray("type");
        for (int i = 0; i < 10; i++) {
            types.put(types.get(i));
        }
        Backend.answer("userapi/offline/offline_index", more.toString());
        Activity nearby = launch(NearbyShop2Activity.class);
        ViewPager categories = nearby.findViewById(R.id.vp_home);
        assertEquals(3, categories.getAdapter().getCount());

        // Once Backend.reset clears the enlarged answer, a pull refresh shrinks the pager to two
        // pages. Turning to page 1 afterwards must still work with the smaller adapter.
        Backend.reset();
        pull(nearby.findViewById(R.id.xrv_main));
        assertEquals(2, categories.getAdapter().getCount());
        categories.setCurrentItem(1);
        settle();
        assertEquals(1, categories.getCurrentItem());
    }

    @Test
    public void aMerchantsQrCodeIsScannedAndTheCashPaymentMeetsTheUnpaidAlipayAnswer() throws Exception {
        loggedIn();
        Activity main = home();
        clickText(main, "到店付");
        Activity store = next(main);
        assertTrue(store instanceof PayDaodianActivity);
        // The points balance, 1200 here, is shown on the pay-in-store screen.
        assertEquals("可用积分:1200", text(store, R.id.tv_kyjm));

        click(store, R.id.ll_cashpay);
        Activity scan = next(store);
        assertTrue(scan instanceof QrcodeActicity);
        Camera camera = camera(scan);
        assertTrue(shadowOf(camera).isPreviewing());
        // The frame encodes merchant code "41" and goes straight into the camera's preview
        // callback, as a real preview frame would.
        shadowOf(camera).invokePreviewCallback(qrFrame(camera, "41"));
        Intent started = null;
        // Polls up to 100 rounds of pass(20), draining each started intent. Only an intent aimed
        // at PayCashActivity is kept; any other intent is skipped.
        for (int i = 0; i < 100 && started == null; i++) {
            pass(20);
            for (Intent intent; started == null && (intent = shadowOf(scan).getNextStartedActivity()) != null; ) {
                started = intent.getComponent() != null && intent.getComponent().getClassName().equals(PayCashActivity.class.getName()) ? intent : null;
            }
        }
        assertEquals("41", started.getStringExtra("id"));
        // The decoded code is checked with the server as villa_code before the cash screen opens.
        assertEquals("41", sent(API + "new_api/checkMerchant", "villa_code"));
        // The cash screen is launched with the very intent the scanner started, and the scanner
        // has finished by then.
        Activity cash = launch(PayCashActivity.class, started);
        assertTrue(scan.isFinishing());

        type(cash, R.id.et_money, "88.5");
        // rl_choose2 selects the second pay method, which goes into the order request as pay "2".
        click(cash, R.id.rl_choose2);
        click(cash, R.id.btn_ok);
        Backend.Request order = Backend.last("userapi/offline_pay/AddOrder");
        assertEquals("41", order.params.get("offline_id"));
        assertEquals("88.5", order.params.get("money"));
        assertEquals("2", order.params.get("pay"));
        // The payment answer arrives asynchronously. The loop waits up to 50 rounds for the screen
        // to close after the unpaid answer and the cancel toast.
        for (int i = 0; i < 50 && !cash.isFinishing(); i++) {
            pass(20);
        }
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cash.isFinishing());
    }

    @Test
    public void theCashAmountIsCheckedAndWeChatPayNeedsWeChatInstalled() {
        loggedIn();
        Activity cash = launch(PayCashActivity.class, new Intent().putExtra("id", "41"));
        // An empty amount is refused with the same incomplete-information toast as the booking
        // screen.
        click(cash, R.id.btn_ok);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        EditText money = cash.findViewById(R.id.et_money);
        // Typing "." into the empty field gives "0.", so the input handling adds the leading zero.
        money.getText().append(".");
        assertEquals("0.", money.getText().toString());
        click(cash, R.id.btn_ok);
        // "0." counts as zero and is refused.
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());
        money.setText("");
        // Characters are appended one by one so that each passes the input handling as a
        // keystroke. The third decimal is dropped: "12.345" becomes "12.34".
        for (char c : "12.345".toCharArray()) {
            money.getText().append(String.valueOf(c));
        }
        assertEquals("12.34", money.getText().toString());

        click(cash, R.id.btn_ok);
        // With no method chosen the order is sent with pay "1". Without the required app
        // installed, that method stops at the toast.
        assertEquals("1", Backend.last("userapi/offline_pay/AddOrder").params.get("pay"));
        assertEquals("未安装微信，无法使用微信支付", ShadowToast.getTextOfLatestToast());
        // An order answer of code 200 whose data is an empty string is treated as a failed order.
        Backend.answer("userapi/offline_pay/AddOrder", "{\"code\":200,\"message\":\"下单成功\",\"data\":\"\"}");
        click(cash, R.id.btn_ok);
        assertEquals("生成订单失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePayInStoreMenuLeadsToThePaymentLogPageByPageAndToMerchantOffers() throws Exception {
        loggedIn();
        Activity store = launch(PayDaodianActivity.class);
        // iv_right opens a popup menu: tv_2 leads to the payment log and tv_1 leads to the nearby
        // merchant list.
        click(store, R.id.iv_right);
        click(popup().getContentView().findViewById(R.id.tv_2));
        Activity log = next(store);
        List<String> shown = texts(log.findViewById(R.id.xrv_main));
        assertTrue(shown.contains("老厨家锅包肉 到店付款"));
        assertTrue(shown.contains("¥ -38.00"));
        RecyclerView list = log.findViewById(R.id.xrv_main);
        loadMore(list);
        // The log's load-more requests page 2, and the next load-more reports that all entries are
        // loaded.
        assertEquals("2", sent(API + "my/pay_record", "page"));
        loadMore(list);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());

        click(store, R.id.iv_right);
        click(popup().getContentView().findViewById(R.id.tv_1));
        assertTrue(next(store) instanceof NearbyShop2Activity);
    }

    @Test
    public void payInStoreFromTheHomeGridAsksALoggedOutUserToLogIn() {
        // No loggedIn() call here, so the grid cell sends the user to the login screen instead of
        // the pay screen.
        Activity main = home();
        clickText(main, "到店付");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries index 4, and the test checks that value.
        assertEquals(4, login.getIntExtra("index", 0));
    }

    /** The camera the scan view opened (Robolectric's camera stands in for the device's). */
    private static Camera camera(Activity scan) throws Exception {
        ScanQRCodeView view = scan.findViewById(R.id.scan_qr_code_view);
        // camera is a private field of CameraManager, so it is read by reflection after
        // setAccessible.
        Field field = ScanQRCodeView.CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(view.getCameraManager());
    }

    /** A preview frame (NV21) of the camera's preview size showing a QR code of {@code text}. */
    private static byte[] qrFrame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is a square sized to the shorter preview side and sits in the frame's
        // top-left corner.
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter resolution
        // for each channel, so the frame needs width·height·3/2 bytes. For example, 640×480 takes
        // 307200 luma bytes plus 153600 chroma bytes, 460800 in all.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 128 leaves the chroma plane neutral (grey). Only the luma bytes are
        // overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A dark module becomes luma 0 and everything else becomes 255, so the area
                // outside the code square is white.
                frame[y * size.width + x] = x < side && y < side && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** Opens the booking's time picker, moves its year column by {@code years} and confirms. */
    private static void pickTime(Activity booking, int years) {
        click(booking, R.id.ll_ydtime);
        // Column 0 of the picker wheels is taken as the year. The new value is its current value
        // plus the offset.
        pick(wheels().get(0).getValue() + years);
    }
}
