/*
 * Checks the home tab's feed, banners and icon grid, the H5 web screens, and the message tab, on
 * MainActivity under Robolectric with canned Backend answers. Most tests click a view and read the
 * intent the activity asked to start. They compare its component class name through screen, along
 * with its extras; some then launch the target with that intent. clickBanners collects one intent
 * per banner page and is shared by the banner and vote tests. The message-tab tests reach
 * ThreeFragment through messageTab and cover paging, a pushed message and an expired session.
 */
package com.lc.linetrip.jobs;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.activity.HongBaoActivity;
import com.lc.linetrip.activity.HotelDetailsActivity;
import com.lc.linetrip.activity.JSKit2;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.LtTravelActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MyWebviewActivity;
import com.lc.linetrip.activity.NearbyShop2Activity;
import com.lc.linetrip.activity.NewGoodsActivity;
import com.lc.linetrip.activity.PayDaodianActivity;
import com.lc.linetrip.activity.PinTuanActivity;
import com.lc.linetrip.activity.PtqgListActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.activity.RouteListActivity;
import com.lc.linetrip.activity.SearchActivity;
import com.lc.linetrip.activity.VoteWebviewActivity;
import com.lc.linetrip.dialog.ClearDialog;
import com.lc.linetrip.dialog.HongBaoTipDialog;
import com.lc.linetrip.fragment.ThreeFragment;

import cn.jpush.android.api.JPushInterface;

import backend.Backend;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed, H5 campaigns, messages. */
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest extends JobTest {

    private static String screen(Intent intent) {
        // Throws NullPointerException on an intent that names no component.
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeFeedShowsBannerGridAndRoutesThatOpenTheirScreens() {
        loggedIn();
        MainActivity main = home();
        View root = main.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertTrue(shown.containsAll(Arrays.asList("商城", "到店付", "旅游线路", "大转盘", "拼团", "附近商家", "红包", "新零售",
                "长白山天池三日游", "¥ 1280.00", "赠300积分", "哈尔滨冰雪大世界二日游", "镜泊湖休闲一日游", "查看更多")));
        // The home feed request carries the logged-in user id 1.
        assertEquals("1", Backend.last("userapi/index/app_index").params.get("user_id"));

        clickText(root, "哈尔滨冰雪大世界二日游");
        RouteDetailActivity detail = next(main);
        // The route's id comes from the feed answer and arrives as a string extra.
        assertEquals("12", detail.getIntent().getStringExtra("id"));

        clickText(root, "查看更多");
        RouteListActivity list = next(main);
        assertEquals("精选线路", list.getIntent().getStringExtra("title"));

        click(main, R.id.tv_ss);
        assertTrue(next(main) instanceof SearchActivity);
    }

    /** Clicks every banner page; the screens they asked to start. */
    private static List<Intent> clickBanners(MainActivity main) {
        // The banner view's first child is its pager. An offscreen limit of 5 keeps every page
        // attached, so after settle each page can be clicked in turn.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.hbv_home)).getChildAt(0);
        pager.setOffscreenPageLimit(5);
        settle();
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i));
            // started returns the intent that the click asked main to start.
            opened.add(started(main));
        }
        return opened;
    }

    @Test
    public void eachBannerOpensTheScreenOfItsType() {
        List<String> opened = new ArrayList<>();
        for (Intent intent : clickBanners(home())) {
            // The regex drops everything up to the last dot, leaving the simple class name.
            // Missing extras print as null, for example "RouteDetailActivity 11 null".
            opened.add(screen(intent).replaceAll(".*\\.", "") + " " + intent.getStringExtra("id") + " " + intent.getStringExtra("url"));
        }
        assertEquals(5, opened.size());
        // containsAll is used because the pager's children need not be in page order.
        assertTrue(opened.containsAll(Arrays.asList("RouteDetailActivity 11 null",
                "MyWebviewActivity null http://server.example/mobile/notice/1",
                "VoteWebviewActivity null http://vote.example/vote/index?id=3",
                "GoodsDetails2Activity 21 null", "HotelDetailsActivity 51 null")));
    }

    @Test
    public void gridIconsOpenTheirScreensAndTheGuardedOnesAskToLogInFirst() {
        MainActivity main = home();
        View root = main.findViewById(R.id.gv_home);
        // While logged out, the guarded icons start LoginActivity with an index extra: 4 for 到店付
        // and 8 for 大转盘.
        clickText(root, "到店付");
        Intent login = started(main);
        assertEquals(LoginActivity.class.getName(), screen(login));
        assertEquals(4, login.getIntExtra("index", 0));
        clickText(root, "大转盘");
        assertEquals(8, started(main).getIntExtra("index", 0));

        loggedIn();
        String[] icons = {"商城", "到店付", "旅游线路", "大转盘", "拼团", "附近商家", "新零售"};
        Class<?>[] screens = {PtqgListActivity.class, PayDaodianActivity.class, LtTravelActivity.class, MyWebviewActivity.class,
                PinTuanActivity.class, NearbyShop2Activity.class, NewGoodsActivity.class};
        for (int i = 0; i < icons.length; i++) {
            clickText(root, icons[i]);
            // The icon text is the failure message, so a failure names the icon that opened the
            // wrong screen.
            assertEquals(icons[i], screens[i].getName(), screen(started(main)));
        }
    }

    @Test
    public void theRedPacketIconShowsTheTipThenOpensThePacketWithItsVideo() {
        loggedIn();
        MainActivity main = home();
        clickText(main.getWindow().getDecorView(), "红包");
        HongBaoTipDialog tip = dialog(HongBaoTipDialog.class);
        assertTrue(tip.isShowing());
        // tv_look starts HongBaoActivity with the packet id and video path, and it dismisses the
        // tip.
        click(tip.findViewById(R.id.tv_look));
        Intent packet = started(main);
        assertEquals(HongBaoActivity.class.getName(), screen(packet));
        assertEquals("5", packet.getStringExtra("id"));
        assertEquals("uploads/video/spring.mp4", packet.getStringExtra("video"));
        assertTrue(!tip.isShowing());
    }

    @Test
    public void aFailedHomeAnswerIsToldAndTheRedPacketTipStaysAway() {
        // Both answers have code 0. The home failure shows its message as a toast, and the
        // red-packet list failure shows a toast instead of the tip.
        Backend.answer("userapi/index/app_index", "{\"code\":0,\"message\":\"服务器繁忙\"}");
        Backend.answer("userapi/user_sub/feedback_packets_list", "{\"code\":0,\"message\":\"今日红包已领完\"}");
        MainActivity main = home();
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
        clickText(main.getWindow().getDecorView(), "红包");
        assertEquals("今日红包已领完", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialog(HongBaoTipDialog.class));
    }

    @Test
    public void theLuckyWheelOpensInItsWebScreenForTheUser() {
        loggedIn();
        MainActivity main = home();
        clickText(main.getWindow().getDecorView(), "大转盘");
        MyWebviewActivity wheel = next(main);
        assertTrue(texts(wheel.getWindow().getDecorView()).contains("大转盘"));
        String url = shadowOf((WebView) wheel.findViewById(R.id.wv_main)).getLastLoadedUrl();
        // Only the prefix is checked, up to the sign that follows the user id.
        assertTrue(url, url.startsWith("http://web.example/userdial/dial/indexNew?user_id=1&sign="));
    }

    @Test
    public void theVotePageLoadsItsLinksWithTheRefererSharesAndCloses() {
        VoteWebviewActivity vote = null;
        for (Intent intent : clickBanners(home())) {
            if (screen(intent).equals(VoteWebviewActivity.class.getName())) {
                // The vote screen is launched with the intent that its banner produced.
                vote = launch(VoteWebviewActivity.class, intent);
            }
        }
        WebView web = vote.findViewById(R.id.wv_main);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://vote.example/vote/index?id=3", shadow.getLastLoadedUrl());

        // Calling the client directly acts as a link tap. The screen loads the link itself and
        // adds a Referer set to the vote site's root.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://vote.example/vote/detail?id=7");
        assertEquals("http://vote.example/vote/detail?id=7", shadow.getLastLoadedUrl());
        assertEquals("http://vote.example/", shadow.getLastAdditionalHttpHeaders().get("Referer"));

        // The page's JavaScript bridge is registered as myjs. showShare leaves the screen open,
        // and backAction finishes it.
        JSKit2 js = (JSKit2) shadow.getJavascriptInterface("myjs");
        js.showShare("http://vote.example/vote/detail?id=7");
        assertTrue(!vote.isFinishing());
        js.backAction();
        assertTrue(vote.isFinishing());
    }

    private static View messageTab(MainActivity main) {
        click(main, R.id.ll_message);
        // The tab's content is read from the ThreeFragment that shows after the click.
        return fragment(main, ThreeFragment.class).getView();
    }

    @Test
    public void theMessageTabListsTheNoticesAndOpensOne() {
        loggedIn();
        MainActivity main = home();
        View tab = messageTab(main);
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("五一出游优惠通知", "2024-04-20 09:30",
                "五一期间长白山线路立减200元，欢迎预订。", "系统维护公告", "2024-04-15 18:00")));
        assertEquals("1", Backend.last("userapi/user_sub/news_notice").params.get("user_id"));
        // The first notice fetch asks for page 1 for user 1.
        assertEquals("1", Backend.last("userapi/user_sub/news_notice").params.get("page"));

        // A notice opens in the web screen with its title and its own page URL.
        clickText(tab, "系统维护公告");
        MyWebviewActivity notice = next(main);
        assertTrue(texts(notice.getWindow().getDecorView()).contains("系统维护公告"));
        assertEquals("http://server.example/mobile/notice/30", shadowOf((WebView) notice.findViewById(R.id.wv_main)).getLastLoadedUrl());
    }

    @Test
    public void thePagesOfNoticesLoadToTheLastAndAPullStartsAgain() {
        loggedIn();
        MainActivity main = home();
        XRecyclerView list = messageTab(main).findViewById(R.id.xrv_main);
        loadMore(list);
        assertEquals("2", Backend.last("userapi/user_sub/news_notice").params.get("page"));
        // Minus 2 for the refresh header and footer: there are 4 notice rows after page 2, and 2
        // again after a pull restarts at page 1.
        assertEquals(4, list.getAdapter().getItemCount() - 2);
        Backend.reset();
        loadMore(list);
        // Past the last page, loadMore shows a toast and sends nothing.
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.last("userapi/user_sub/news_notice"));
        pull(list);
        assertEquals("1", Backend.last("userapi/user_sub/news_notice").params.get("page"));
        assertEquals(2, list.getAdapter().getItemCount() - 2);
    }

    @Test
    public void aPushedMessageJoinsTheTabAndDeletingItAsksFirst() {
        loggedIn();
        MainActivity main = home();
        View tab = messageTab(main);
        // The broadcast mirrors what the push SDK delivers: its message action, the app's package
        // as the category, and the id, title, message and JSON extras.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, "9001").putExtra(JPushInterface.EXTRA_TITLE, "订单出行提醒")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您预订的长白山天池三日游明天出发，请准时集合。")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"orderid\":\"88\"}");
        main.sendBroadcast(push);
        // settle lets the receiver update the tab before the test reads it.
        settle();
        assertTrue(texts(tab).contains("您预订的长白山天池三日游明天出发，请准时集合。"));

        // A long press asks before deleting, and cancelling keeps the message.
        clickable(tab, "订单出行提醒").performLongClick();
        ClearDialog ask = dialog(ClearDialog.class);
        assertEquals("确定删除该消息吗？", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        click(ask.findViewById(R.id.tv_cancel));
        assertTrue(texts(tab).contains("订单出行提醒"));

        clickable(tab, "订单出行提醒").performLongClick();
        click(dialog(ClearDialog.class).findViewById(R.id.tv_ok));
        // Confirming removes the message, and the 暂无消息 text shows.
        assertTrue(!texts(tab).contains("订单出行提醒"));
        assertTrue(texts(tab).contains("暂无消息"));
    }

    @Test
    public void anExpiredSessionOnTheMessageTabLeadsToLogin() {
        loggedIn();
        // Code 601 on the notice fetch opens a ClearDialog about the account, and its OK button
        // starts LoginActivity.
        Backend.answer("userapi/user_sub/news_notice", "{\"code\":601,\"message\":\"登录已失效\"}");
        MainActivity main = home();
        click(main, R.id.ll_message);
        ClearDialog expired = dialog(ClearDialog.class);
        assertEquals("您的账号已在其他设备登录，请重新登录", ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());
        click(expired.findViewById(R.id.tv_ok));
        assertEquals(LoginActivity.class.getName(), screen(started(main)));
    }
}
