/*
 * Exercises the My tab of MainActivity and the screens its grid opens, using the JobTest helpers
 * and canned Backend answers. Most tests enter through myTab(), which logs in, launches main and
 * selects the tab, then tap a grid cell by position and follow the started activity. Cells 2, 4,
 * 5, 8, 9 and 11 lead to the leaderboard, customer service, favourites, vips, QR code and
 * sub-accounts. Checks read visible texts, recorded request params, request counts and the latest
 * toast.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.activity.LeaderBoardActivity;
import com.lc.linetrip.activity.LmSellerShopActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MyEwmActivity;
import com.lc.linetrip.activity.MyFavoriteActivity;
import com.lc.linetrip.activity.MyProEditActivity;
import com.lc.linetrip.activity.MyvipsActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.activity.SubAccountManagerActivity;
import com.lc.linetrip.dialog.AddAccountDialog;
import com.lc.linetrip.fragment.MyFragment;

import backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab: dashboard and customer service, leaderboard, favourites, my team, my QR code. */
public class MyTabTest extends JobTest {

    /**
     * The favourites loop builds its list and delete paths from this prefix plus the names in its
     * rows table.
     */
    private static final String MY = "index.php/interfaces/my/";
    /**
     * These endpoints send plain params such as page and number, not a JSON param string.
     */
    private static final String SUB = "userapi/user_sub/";

    @Test
    public void theMyTabShowsLevelBalancesAndTheGrid() {
        View my = fragment(myTab(), MyFragment.class).getView();
        List<String> shown = texts(my);
        // The shown list is the failure message, so a missing text reports everything that was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("旅途小王", "金卡会员", "连续签到3天", "58.00", "1200", "30", "500", "20")));
        GridView grid = my.findViewById(R.id.gv_home);
        // gridItem positions depend on these thirteen cells.
        assertEquals(13, grid.getAdapter().getCount());
        assertTrue(texts(grid).containsAll(Arrays.asList("我的奖励", "排行榜", "客服电话", "收藏")));
        // Loading the tab also stores the service phone number in preferences.
        assertEquals("4000000000", BaseApplication.BasePreferences.getSerPhonenum());
    }

    @Test
    public void aBrandOperatorIsNamedSoAndAnEmptyNicknameKeepsTheStoredOne() {
        // The operator flag appends 品牌运营商 after two spaces; the second answer has an empty
        // nickname, yet 老王 stays, because the stored name is not replaced by a blank.
        Backend.answer(MY + "my_information", "{\"code\":200,\"data\":{\"nickname\":\"老王\",\"is_brand_operators\":1}}");
        TextView name = fragment(myTab(), MyFragment.class).getView().findViewById(R.id.tv_name);
        assertEquals("老王  品牌运营商", name.getText().toString());
        Backend.answer(MY + "my_information", "{\"code\":200,\"data\":{\"nickname\":\"\",\"is_brand_operators\":1}}");
        name = fragment(myTab(), MyFragment.class).getView().findViewById(R.id.tv_name);
        assertEquals("老王  品牌运营商", name.getText().toString());
    }

    @Test
    public void customerServiceShowsTheNumberAndDialsIt() {
        Activity main = myTab();
        Activity nick = launch(MyProEditActivity.class, new Intent().putExtra("proType", 1));
        type(nick, R.id.et_nick, "小王同学");
        click(nick, R.id.btn_ok);
        gridItem(main, 4);
        // Every wheel offers a single entry, the hotline label with its number, and confirming it
        // dials that number.
        for (NumberPicker wheel : wheels()) {
            assertEquals("[客服热线   4006001234]", Arrays.toString(wheel.getDisplayedValues()));
        }
        confirmPicker();
        // The dial is started from the application context, so it is read from the application's
        // shadow rather than main's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006001234", dial.getDataString());
    }

    @Test
    public void theLeaderboardListsTheRanksAndCountsDown() {
        Activity main = myTab();
        gridItem(main, 2);
        Activity board = next(main);
        assertTrue(board instanceof LeaderBoardActivity);
        RecyclerView list = board.findViewById(R.id.xrv_main);
        assertTrue(texts(list).containsAll(Arrays.asList("138****8000", "126", "136****6000", "4")));
        // The countdown starts at 25小时1分; 60000 ms of looper time takes off one minute, to 25小时0分.
        assertTrue(text(board, R.id.leader_tv_time).startsWith("25小时1分"));
        pass(60000);
        assertTrue(text(board, R.id.leader_tv_time).startsWith("25小时0分"));
    }

    @Test
    public void favouritesOpenAndDeleteStoresGoodsAndRoutes() {
        Activity main = myTab();
        gridItem(main, 5);
        Activity fav = next(main);
        assertTrue(fav instanceof MyFavoriteActivity);
        int[] tabs = {R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3};
        // Each row holds two titles, the first item's id, the delete endpoint and the list
        // endpoint; the second item's id is the first plus one, e.g. 31 and then 32 for stores.
        String[][] rows = {{"松花江特产店", "老街红肠铺", "31", "my_collect_del_merchants", "my_collect_client"},
                {"五常稻花香大米 5kg", "长白山野生蓝莓干", "41", "my_collect_del_goods", "my_collect_goods"},
                {"长白山天池三日游", "雪乡亚布力滑雪四日游", "51", "my_collect_del_tourism", "my_collect_tourism"}};
        Class<?>[] opens = {LmSellerShopActivity.class, GoodsDetails2Activity.class, RouteDetailActivity.class};
        for (int i = 0; i < 3; i++) {
            click(fav, tabs[i]);
            List<String> shown = texts(fav.findViewById(R.id.xrv_main));
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList(rows[i][0], rows[i][1])));
            // itemRoot climbs from the title to its list row, and tapping the row opens the detail
            // with the id as a String extra.
            click(itemRoot(shown(fav, rows[i][0])));
            Intent open = shadowOf(fav).getNextStartedActivity();
            assertEquals(opens[i].getName(), open.getComponent().getClassName());
            assertEquals(rows[i][2], open.getStringExtra("id"));
            // Counting list loads before the unfavourite shows that a delete reloads the list
            // exactly once.
            int loads = requestCount(MY + rows[i][4]);
            click(itemRoot(shown(fav, rows[i][1])).findViewById(R.id.iv_fav));
            assertTrue(Backend.last(MY + rows[i][3]).params.get("param").contains("\"other_id\":\"" + (Integer.parseInt(rows[i][2]) + 1) + "\""));
            assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
            assertEquals(loads + 1, requestCount(MY + rows[i][4]));
        }
        // The routes tab is still selected after the loop, and it shows its price with two
        // decimals.
        assertTrue(texts(fav.findViewById(R.id.xrv_main)).contains("¥ 1280.00"));
    }

    @Test
    public void aFailedFavouritesLoadLeavesNoItemsOfTheOtherTab() {
        loggedIn();
        // A 500 code on the goods list toasts the server's message, and the store rows from the
        // first tab must not be left in the list.
        Backend.answer(MY + "my_collect_goods", "{\"code\":500,\"message\":\"服务器繁忙\"}");
        Activity fav = launch(MyFavoriteActivity.class);
        assertTrue(texts(fav.findViewById(R.id.xrv_main)).contains("松花江特产店"));
        click(fav, R.id.tv_tab2);
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(fav.findViewById(R.id.xrv_main)).contains("松花江特产店"));
    }

    @Test
    public void myVipsPageUntilTheLastPage() {
        // last_page 2 caps the paging: the second load sends page 2 and appends, and a third
        // toasts 已全部加载 without a request, so two calls are made in all.
        Backend.answer(SUB + "userList", "{\"code\":200,\"list\":{\"last_page\":2,\"data\":[{\"username\":\"13812345678\",\"nickname\":\"小李\",\"create_time\":\"2024-03-12\"}]}}");
        Activity main = myTab();
        gridItem(main, 8);
        Activity vips = next(main);
        assertTrue(vips instanceof MyvipsActivity);
        XRecyclerView list = vips.findViewById(R.id.xrv_main);
        assertTrue(texts(list).containsAll(Arrays.asList("13812345678", "小李", "2024-03-12")));
        Backend.answer(SUB + "userList", "{\"code\":200,\"list\":{\"last_page\":2,\"data\":[{\"username\":\"13987654321\",\"nickname\":\"阿峰\",\"create_time\":\"2024-05-20\"}]}}");
        loadMore(list);
        assertEquals("2", Backend.last(SUB + "userList").params.get("page"));
        assertTrue(texts(list).containsAll(Arrays.asList("小李", "阿峰")));
        loadMore(list);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(2, requestCount(SUB + "userList"));
    }

    @Test
    public void subAccountsAreListedAndAddedThroughTheCheckedDialog() {
        Activity main = myTab();
        gridItem(main, 11);
        Activity subs = next(main);
        assertTrue(subs instanceof SubAccountManagerActivity);
        assertTrue(texts(subs.findViewById(R.id.xrv_shop)).containsAll(Arrays.asList("13711112222", "2000.00", "13633334444")));

        click(shown(subs, "添加子账户"));
        AddAccountDialog add = dialog(AddAccountDialog.class);
        // The dialog checks the input before sending: an empty account and a seven-digit account
        // are both refused locally, so no create request exists yet.
        click(add.findViewById(R.id.tv_ok));
        assertEquals("子账号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_account)).setText("1371111");
        click(add.findViewById(R.id.tv_ok));
        assertEquals("子账号位数为11位", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(SUB + "create"));
        ((TextView) add.findViewById(R.id.et_account)).setText("13755556666");
        click(add.findViewById(R.id.tv_ok));
        assertEquals("13755556666", Backend.last(SUB + "create").params.get("number"));
        assertEquals("子账户添加成功", ShadowToast.getTextOfLatestToast());
        // Two index loads: the first display and the reload after the account is added.
        assertEquals(2, requestCount(SUB + "index"));
    }

    @Test
    public void myQrCodeIsShownAndSavedToThePictures() {
        Activity main = myTab();
        gridItem(main, 9);
        Activity ewm = next(main);
        assertTrue(ewm instanceof MyEwmActivity);
        assertTrue(Backend.last("index.php/interfaces/auth/getUserQrCode").params.get("param").contains("\"user_id\":\"1\""));
        assertNotNull(((ImageView) ewm.findViewById(R.id.iv_ewm)).getDrawable());
        click(ewm, R.id.tv_save);
        // awaitToast skips the progress toast shown while saving and returns the result that
        // follows it.
        assertEquals("保存成功", awaitToast("正在保存图片"));
        // Exactly one non-empty jpg has to land in the external PICTURES folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PICTURES").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void aQrCodeThatCannotBeStoredIsNotSaved() throws Exception {
        loggedIn();
        Activity ewm = launch(MyEwmActivity.class);
        // With a plain file already named PICTURES, no folder can be made there, so the save
        // fails.
        new File(Environment.getExternalStorageDirectory(), "PICTURES").createNewFile();
        click(ewm, R.id.tv_save);
        assertEquals("保存失败", awaitToast("正在保存图片"));
    }

    /** Logged in, the main screen on its My tab. */
    private static Activity myTab() {
        loggedIn();
        Activity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        return main;
    }

    /** Taps the My grid's cell. */
    private static void gridItem(Activity main, int position) {
        cell(fragment(main, MyFragment.class).getView().findViewById(R.id.gv_home), position);
    }

    /** Waits for a toast other than the one shown while the work runs off the main thread. */
    private static String awaitToast(String during) {
        // Polls up to 300 times at 20 ms, about six seconds, while the progress text is still the
        // latest toast; on timeout that text is returned and the caller's assert fails.
        for (int i = 0; i < 300 && during.equals(ShadowToast.getTextOfLatestToast()); i++) {
            pass(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
