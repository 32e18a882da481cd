/*
 * Covers the My tab's profile, settings, address and traveller screens end to end under
 * Robolectric. Most tests log in first, click through the real activities, pickers and dialogs,
 * then read back the last request to a path through Backend and check the toast, the stored
 * preferences and whether the screen finished. Replies swapped in with Backend.answer drive
 * refusals, an expired session and an empty checkout. Dates that must lie in the past or the
 * future are built from the current year, so the checks hold whatever year they run in.
 */
package com.lc.linetrip.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.AddressEditActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MyProEditActivity;
import com.lc.linetrip.activity.MyProfileActivity;
import com.lc.linetrip.activity.OrderNewDetailsActivity;
import com.lc.linetrip.activity.OrderRoute2Activity;
import com.lc.linetrip.activity.SettingsActivity;
import com.lc.linetrip.activity.TravellerEditActivity;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.UpdateDialog;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.DatePriceModel;
import com.lc.linetrip.model.RouteDetailModel;

import backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile, settings, delivery addresses, travellers. */
public class ProfileTest extends JobTest {

    /**
     * Endpoint prefixes are joined with the endpoint names inside each test, so a request path is
     * only spelled out once here.
     */
    private static final String MEMBER = "index.php/interfaces/member/";
    private static final String MY = "index.php/interfaces/my/";
    private static final String ORDER = "index.php/interfaces/order/";
    private static final String ORDER_CHECK = "index.php/interfaces/new_api/checkIdentity";
    /**
     * Read once when the class loads. YEAR + 1 gives a birthday that lies in the future, and YEAR
     * - 1 gives an ID expiry date that has already passed.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Walks the whole profile editor: avatar, nickname, sex and birthday, each sent as its own
     * member request.
     */
    @Test
    public void editProfileFromTheMyTab() throws Exception {
        loggedIn();
        Activity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.iv_tx);
        Activity profile = next(main);
        assertTrue(profile instanceof MyProfileActivity);
        assertEquals("旅途小王", text(profile, R.id.tv_nick));
        assertEquals("男", text(profile, R.id.tv_sex));
        assertEquals("1990-05-01", text(profile, R.id.tv_birthday));

        // Storage permissions are granted in advance so the avatar popup can open the gallery
        // picker instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        click(profile, R.id.rl_tx);
        View popup = popup().getContentView();
        click(popup.findViewById(R.id.tv_pickpic));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An empty file is enough because the test only checks the portrait value sent, which
        // appears as "file:me.jpg", and the success toast.
        File photo = new File(profile.getCacheDir(), "me.jpg");
        new FileOutputStream(photo).close();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertEquals("file:me.jpg", Backend.last(MEMBER + "set_avatar").params.get("portrait"));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());

        click(profile, R.id.rl_nick);
        Activity edit = next(profile);
        type(edit, R.id.et_nick, "小王同学");
        // The profile reloads my_information after a nickname save, so this reply must be set
        // before the tap for the new nickname to appear on the profile.
        Backend.answer(MY + "my_information", "{\"code\":200,\"data\":{\"nickname\":\"小王同学\"}}");
        click(edit, R.id.btn_ok);
        assertTrue(Backend.last(MEMBER + "set_nickname").params.get("param").contains("\"nickname\":\"小王同学\""));
        assertTrue(edit.isFinishing());
        assertEquals("小王同学", text(profile, R.id.tv_nick));

        click(profile, R.id.rl_sex);
        edit = next(profile);
        click(edit, R.id.rl_female);
        click(edit, R.id.btn_ok);
        // Female is sent as "2" and stored locally as the display text, so the preference is
        // updated without waiting for a reload.
        assertTrue(Backend.last(MEMBER + "set_sex").params.get("param").contains("\"sex\":\"2\""));
        assertEquals("女", BaseApplication.BasePreferences.getUserSex());

        click(profile, R.id.rl_birthday);
        edit = next(profile);
        click(edit, R.id.rl_birthday);
        pick(1992, 3, 15);
        assertEquals("1992-03-15", text(edit, R.id.tv_birthday));
        click(edit, R.id.btn_ok);
        assertTrue(Backend.last(MEMBER + "set_birth").params.get("param").contains("\"birth\":\"1992-03-15\""));
        assertEquals("生日修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A nickname is refused when it is empty and when it has one character, and a birthday in YEAR
     * + 1 is refused as soon as it is picked, before any save.
     */
    @Test
    public void profileEditsAreCheckedBeforeTheyAreSent() {
        loggedIn();
        Activity nick = launch(MyProEditActivity.class, new Intent().putExtra("proType", 1));
        click(nick, R.id.btn_ok);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(nick, R.id.et_nick, "王");
        click(nick, R.id.btn_ok);
        assertEquals("昵称至少2个字", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(MEMBER + "set_nickname"));

        Activity birthday = launch(MyProEditActivity.class, new Intent().putExtra("proType", 3));
        click(birthday, R.id.rl_birthday);
        pick(YEAR + 1, 1, 1);
        assertEquals("你出生在未来吗？", ShadowToast.getTextOfLatestToast());
    }

    /**
     * On a server refusal the editor shows the server's message and stays open, so the user can
     * change the nickname and try again.
     */
    @Test
    public void aRefusedEditKeepsTheEditorOpen() {
        loggedIn();
        Backend.answer(MEMBER + "set_nickname", "{\"code\":400,\"message\":\"昵称含有敏感词\"}");
        Activity nick = launch(MyProEditActivity.class, new Intent().putExtra("proType", 1));
        type(nick, R.id.et_nick, "小王同学");
        click(nick, R.id.btn_ok);
        assertEquals("昵称含有敏感词", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
    }

    /**
     * Code 601 on the profile load opens a ClearDialog with the signed-in-elsewhere message; its
     * OK button closes the profile and opens the login screen.
     */
    @Test
    public void anExpiredSessionSendsTheUserToLogin() {
        loggedIn();
        Backend.answer(MY + "my_information", "{\"code\":601,\"message\":\"登录已过期\"}");
        Activity profile = launch(MyProfileActivity.class);
        ClearDialog expired = dialog(ClearDialog.class);
        assertEquals("您的账号已在其他设备登录，请重新登录", ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());
        click(expired.findViewById(R.id.tv_ok));
        assertTrue(profile.isFinishing());
        assertTrue(next(profile) instanceof LoginActivity);
    }

    /**
     * Writes 2048 bytes into the cache before settings opens, so its cache size reads 2048 / 1024
     * = 2.00KB.
     */
    @Test
    public void settingsFromTheGearIcon() throws Exception {
        loggedIn();
        Activity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.iv_settings);
        FileOutputStream cached = new FileOutputStream(new File(main.getCacheDir(), "page.tmp"));
        cached.write(new byte[2048]);
        cached.close();
        Activity settings = next(main);
        assertEquals("旅途小王", text(settings, R.id.tv_nickname));
        assertEquals("2.00KB", text(settings, R.id.tv_cache));
        assertEquals("1.0", text(settings, R.id.tv_about));

        click(settings, R.id.rl_cache);
        // Clearing runs asynchronously, so this waits up to 200 rounds of pass(20) for the size to
        // reach 0B before the asserts.
        for (int i = 0; i < 200 && !"0B".equals(text(settings, R.id.tv_cache)); i++) {
            pass(20);
        }
        assertEquals("0B", text(settings, R.id.tv_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // The update check sends the same version shown under About, 1.0, and with nothing newer
        // it only toasts.
        click(settings, R.id.rl_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0", sent("interfaces/index/versions", "version_no"));

        click(settings, R.id.rl_about);
        assertTrue(texts(next(settings).getWindow().getDecorView()).contains("关于"));
        click(settings, R.id.rl_xieyi);
        assertTrue(texts(next(settings).getWindow().getDecorView()).contains("用户协议"));
    }

    /**
     * Logging out empties the stored user id and returns to the main screen, where opening the My
     * tab sends the user to login.
     */
    @Test
    public void logOutClearsTheUserAndMyAsksForLoginAgain() {
        loggedIn();
        Activity settings = launch(SettingsActivity.class);
        click(settings, R.id.btn_logout);
        assertEquals("", BaseApplication.BasePreferences.getUserId());
        assertTrue(settings.isFinishing());
        Activity main = next(settings);
        click(main, R.id.ll_my);
        assertTrue(next(main) instanceof LoginActivity);
    }

    /**
     * Deleting the account first asks for confirmation in an UpdateDialog; once confirmed,
     * un_login is called with user id 1, the user id is cleared and the main screen opens.
     */
    @Test
    public void deletingTheAccountAsksFirstThenSignsOut() {
        loggedIn();
        Activity settings = launch(SettingsActivity.class);
        click(settings, R.id.rl_zhuxiao);
        UpdateDialog ask = dialog(UpdateDialog.class);
        assertEquals("确定要注销账号吗?", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        click(ask.findViewById(R.id.tv_ok));
        assertEquals("1", Backend.last("userapi/my/un_login").params.get("user_id"));
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("", BaseApplication.BasePreferences.getUserId());
        assertTrue(next(settings) instanceof MainActivity);
    }

    /**
     * With code 400 from un_login, only the message is shown; user id 1 stays stored and settings
     * stays open.
     */
    @Test
    public void aRefusedDeletionKeepsTheUser() {
        loggedIn();
        Backend.answer("userapi/my/un_login", "{\"code\":400,\"message\":\"您还有未完成的订单\"}");
        Activity settings = launch(SettingsActivity.class);
        click(settings, R.id.rl_zhuxiao);
        click(dialog(UpdateDialog.class).findViewById(R.id.tv_ok));
        assertEquals("您还有未完成的订单", ShadowToast.getTextOfLatestToast());
        assertEquals("1", BaseApplication.BasePreferences.getUserId());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void addressesFromTheSettings() {
        loggedIn();
        Activity settings = launch(SettingsActivity.class);
        click(settings, R.id.rl_shaddress);
        Activity manage = next(settings);
        // Rows are found by the receiver name they show, and itemRoot walks up from that text to
        // the row holding its buttons.
        View first = itemRoot(shown(manage, "王小明"));
        View second = itemRoot(shown(manage, "李红"));
        assertTrue(texts(first).containsAll(Arrays.asList("黑龙江省哈尔滨市南岗区西大直街92号3单元501", "13800138000", "默认地址")));
        assertTrue(texts(second).contains("设为默认"));

        // Making the second address the default sends its id 12, stores 12 as the user's default
        // address and redraws the list with the default label on it.
        click(second.findViewById(R.id.ll_default));
        assertTrue(Backend.last(MY + "my_shipping_address_update").params.get("param").contains("\"address_id\":\"12\""));
        assertEquals("已设为默认地址", ShadowToast.getTextOfLatestToast());
        assertEquals("12", BaseApplication.BasePreferences.getUserAddressID());
        assertTrue(texts(itemRoot(shown(manage, "李红"))).contains("默认地址"));

        click(shown(manage, "新增地址"));
        Activity add = next(manage);
        type(add, R.id.et_shr, "赵四");
        type(add, R.id.et_phonenum, "13700137000");
        click(add, R.id.et_provicne);
        // The region picker is confirmed on whatever it opens with, so the chosen region is read
        // back from the field and the sent area is checked against it.
        confirmPicker();
        String region = text(add, R.id.et_provicne);
        assertFalse(region.isEmpty());
        type(add, R.id.et_addetail, "中央大街8号");
        click(shown(add, "保存"));
        String sent = Backend.last(MY + "my_shipping_address_add").params.get("param");
        assertTrue(sent, sent.contains("\"name\":\"赵四\"") && sent.contains("\"area\":\"" + region + "\"")
                && sent.contains("\"content\":\"中央大街8号\""));
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Two list requests are the first load plus the reload after a successful add.
        assertEquals(2, requestCount(MY + "my_shipping_address_list"));

        click(itemRoot(shown(manage, "王小明")).findViewById(R.id.ll_edit));
        Activity edit = next(manage);
        assertEquals("西大直街92号3单元501", text(edit, R.id.et_addetail));
        type(edit, R.id.et_addetail, "西大直街92号3单元502");
        click(shown(edit, "保存"));
        sent = Backend.last(MY + "my_shipping_address_save").params.get("param");
        assertTrue(sent, sent.contains("\"address_id\":\"11\"") && sent.contains("502"));

        // Delete is tested on an address from AddressMod.testData(), whose id 1 is what the delete
        // request carries.
        edit = launch(AddressEditActivity.class, new Intent().putExtra("type", 2).putExtra("address", AddressMod.testData()));
        click(edit, R.id.btn_delete);
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        assertTrue(Backend.last(MY + "my_shipping_address_del").params.get("param").contains("\"address_id\":\"1\""));
        assertEquals("地址已删除", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Saving an empty form reports one missing field at a time, in a fixed order: receiver, phone,
     * phone format, region, detail.
     */
    @Test
    public void anAddressIsCheckedFieldByFieldBeforeItIsSent() {
        loggedIn();
        Activity add = launch(AddressEditActivity.class);
        // Each row holds the value typed before a save and the toast expected after it; the value
        // in the first row is never typed because the form starts empty.
        String[][] steps = {{"", "收货人不能为空"}, {"赵四", "请输入手机号"}, {"12345", "手机号格式不正确"},
                {"13700137000", "省市区不能为空"}, {"黑龙江省哈尔滨市道里区", "详细地址不能为空"}};
        // fields[i] is where steps[i][0] goes. Index 0 is only there to line the two arrays up.
        // For example, round 2 puts "12345" into the phone field and expects the phone format
        // message.
        int[] fields = {R.id.et_shr, R.id.et_shr, R.id.et_phonenum, R.id.et_phonenum, R.id.et_provicne};
        for (int i = 0; i < steps.length; i++) {
            if (i > 0) {
                ((TextView) add.findViewById(fields[i])).setText(steps[i][0]);
            }
            click(shown(add, "保存"));
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(Backend.last(MY + "my_shipping_address_add"));
    }

    /**
     * Checkout data is stubbed empty so the screen offers "select an address". Picking a row
     * closes the address list and the chosen receiver's name shows on the checkout.
     */
    @Test
    public void aPickedAddressGoesBackToTheCheckout() {
        loggedIn();
        Backend.answer("index.php/interfaces/neworder/index", "{\"code\":200,\"data\":{}}");
        Activity checkout = launch(OrderNewDetailsActivity.class, new Intent().putExtra("tjtype", 0));
        click(itemRoot(shown(checkout, "请选择地址")));
        Activity pick = next(checkout);
        click(itemRoot(shown(pick, "李红")));
        assertTrue(pick.isFinishing());
        assertTrue(texts(checkout.getWindow().getDecorView()).contains("李红"));
    }

    /**
     * Adds, edits and deletes travellers from settings, checking the JSON sent for each and that
     * the list reloads after an add.
     */
    @Test
    public void travellersFromTheSettings() {
        loggedIn();
        Activity settings = launch(SettingsActivity.class);
        click(settings, R.id.rl_travller);
        Activity manage = next(settings);
        assertTrue(texts(itemRoot(shown(manage, "王建国"))).containsAll(Arrays.asList("230102198505061237", "13904510001")));
        assertTrue(texts(manage.getWindow().getDecorView()).contains("李秀梅"));

        click(manage, R.id.tv_addtraveller);
        Activity add = next(manage);
        type(add, R.id.et_cname, "王芳");
        click(add, R.id.tvbirthday);
        pick(1995, 6, 1);
        type(add, R.id.et_phonenum, "13700137000");
        click(add, R.id.tv_addidcard);
        Activity card = next(add);
        type(card, R.id.et_idnum, "230103199506010045");
        click(card, R.id.rl_idate);
        // The ID card screen takes an expiry in YEAR + 5 and passes the card number back to the
        // traveller form when it closes.
        pick(YEAR + 5, 6, 30);
        click(card, R.id.btn_ok);
        assertTrue(card.isFinishing());
        assertEquals("230103199506010045", text(add, R.id.et_idnum));
        click(add, R.id.rl_idate);
        // A past expiry picked on the form is refused with a toast and does not replace the
        // earlier one, so the request below still carries YEAR + 5, June 30.
        pick(YEAR - 1, 1, 1);
        assertEquals("有效期已过期", ShadowToast.getTextOfLatestToast());
        click(add, R.id.btn_ok);
        String sent = Backend.last(ORDER + "passenger_insert").params.get("param");
        assertTrue(sent, sent.contains("\"chinese_name\":\"王芳\"") && sent.contains("\"birth\":\"1995-06-01\"")
                && sent.contains("\"id_card\":\"230103199506010045\"") && sent.contains("\"indate\":\"" + (YEAR + 5) + "-06-30\""));
        assertEquals("出行人添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(2, requestCount(ORDER + "passenger_list"));

        click(itemRoot(shown(manage, "李秀梅")).findViewById(R.id.iv_edit));
        Activity edit = next(manage);
        assertEquals("1987-08-09", text(edit, R.id.tvbirthday));
        type(edit, R.id.et_phonenum, "13600136000");
        click(edit, R.id.btn_ok);
        sent = Backend.last(ORDER + "passenger_update").params.get("param");
        assertTrue(sent, sent.contains("\"id\":\"32\"") && sent.contains("\"mobile\":\"13600136000\""));

        // On an existing traveller's edit screen, the tv_addidcard view deletes that traveller;
        // here that sends id 31.
        click(itemRoot(shown(manage, "王建国")).findViewById(R.id.iv_edit));
        click(next(manage), R.id.tv_addidcard);
        assertTrue(Backend.last(ORDER + "passenger_del").params.get("param").contains("\"id\":\"31\""));
        assertEquals("出行人已删除", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Missing fields are reported first, then the phone format, then a missing ID card. The card
     * screen checks completeness and expiry before the number itself.
     */
    @Test
    public void aTravellerNeedsNamePhoneAndAValidIdCard() {
        loggedIn();
        Activity add = launch(TravellerEditActivity.class);
        click(add, R.id.btn_ok);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_cname, "王芳");
        click(add, R.id.tvbirthday);
        pick(1995, 6, 1);
        type(add, R.id.et_phonenum, "1370013");
        click(add, R.id.btn_ok);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phonenum, "13700137000");
        click(add, R.id.btn_ok);
        assertEquals("请填写证件信息", ShadowToast.getTextOfLatestToast());

        click(add, R.id.tv_addidcard);
        Activity card = next(add);
        // This number differs from the one accepted in the test above only in its last digit, and
        // it is refused with the ID format message once the other fields pass.
        type(card, R.id.et_idnum, "230103199506010046");
        click(card, R.id.btn_ok);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        click(card, R.id.rl_idate);
        pick(YEAR - 1, 1, 1);
        assertEquals("有效期已过期", ShadowToast.getTextOfLatestToast());
        click(card, R.id.rl_idate);
        pick(YEAR + 1, 1, 1);
        click(card, R.id.btn_ok);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        assertNull(Backend.last(ORDER + "passenger_insert"));
    }

    /**
     * The order asks for two travellers, so the picker counts down and its bottom button only
     * finishes once two are chosen.
     */
    @Test
    public void pickedTravellersGoBackToTheRouteOrder() {
        loggedIn();
        RouteDetailModel route = new RouteDetailModel();
        route.id = "5";
        route.title = "长白山天池三日游";
        DatePriceModel date = new DatePriceModel();
        date.date = "2025-08-01";
        Activity order = launch(OrderRoute2Activity.class, new Intent().putExtra("id", route).putExtra("date", date)
                .putExtra("num", 2).putExtra("tpid", "9"));
        click(order, R.id.tv_selcxr);
        Activity pick = next(order);
        assertEquals("您还要选择2位出行人", text(pick, R.id.tv_bottom));
        click(itemRoot(shown(pick, "王建国")));
        // With one of two chosen, the bottom button does nothing and the picker stays open.
        click(pick, R.id.tv_bottom);
        assertFalse(pick.isFinishing());
        click(itemRoot(shown(pick, "李秀梅")));
        assertEquals("确定", text(pick, R.id.tv_bottom));
        // Tapping the first traveller twice deselects and reselects it, moving it behind the
        // other. The ids are sent in the order chosen: 32, then 31.
        click(itemRoot(shown(pick, "王建国")));
        click(itemRoot(shown(pick, "王建国")));
        click(pick, R.id.tv_bottom);
        assertTrue(pick.isFinishing());
        assertTrue(Backend.last(ORDER_CHECK).params.get("param").contains("\"passenger_ids\":\"32,31\""));
    }
}
