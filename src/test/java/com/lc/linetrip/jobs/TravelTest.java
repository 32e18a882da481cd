/*
 * Robolectric tests drive the route-search, travel-home, route-list and route-detail screens
 * through real clicks on a tall virtual screen. Each screen is reached by launching it directly or
 * by clicking from the screen before it and taking the next started activity. Assertions check the
 * visible texts, the parameters recorded for each server endpoint, and the intents each screen
 * starts. Some tests first make `Backend` return a different body for one endpoint, so failing,
 * empty or altered answers can be checked.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.DestinationActivity;
import com.lc.linetrip.activity.DestinationSearchActivity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.LtTravelActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MapNavigationActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.activity.RouteListActivity;
import com.lc.linetrip.activity.SearchActivity;
import com.lc.linetrip.activity.StartfromSearchActivity;
import com.lc.linetrip.db.BaseDB;
import com.lc.linetrip.db.HisDestDbEntity;
import com.lc.linetrip.model.LetterMod;
import com.lc.linetrip.model.ScenicSpotModel;
import com.lc.linetrip.widget.SideBarView;
import com.zcx.helper.adapter.AppRecyclerAdapter;

import backend.Backend;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search routes, travel home and route lists, route detail. */
@Config(qualifiers = "w360dp-h1600dp")
public class TravelTest extends JobTest {

    /**
     * The decor view covers the whole window, so text searches also reach toolbars and header rows
     * outside the content view.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Opens the home screen and clicks the route title shown there, then returns the detail
     * activity that click started. Several tests share this path, so the route id 11 in their
     * assertions comes from the home entry.
     */
    private static RouteDetailActivity routeDetail() {
        MainActivity main = home();
        clickText(root(main), "长白山天池三日游");
        return next(main);
    }

    // Search routes -----------------------------------------------------------------------------

    @Test
    public void searchPicksTheDepartureAndTheDestinationAndListsTheirRoutes() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_ss);
        SearchActivity search = next(main);

        click(search, R.id.rl_start);
        StartfromSearchActivity from = next(search);
        RecyclerView cities = from.findViewById(R.id.rv_main);
        // Only checks that each letter header and city can be found in the list; the returned rows
        // are not used.
        for (String shown : Arrays.asList("B", "北京", "H", "哈尔滨", "W", "威海", "Q")) {
            row(cities, shown);
        }
        // Picking a city finishes the picker and writes the name back into the search form, which
        // stays open underneath.
        clickText(row(cities, "青岛"), "青岛");
        assertTrue(from.isFinishing());
        assertEquals("青岛", text(search, R.id.tv_startfrom));

        click(search, R.id.rl_desti);
        DestinationActivity dest = next(search);
        assertTrue(texts(root(dest)).containsAll(Arrays.asList("热门", "东北", "华北")));
        clickText(root(dest), "东北");
        // Clicking a region sends that region's id to the second-level destination endpoint before
        // its places are shown.
        assertEquals("2", sent(API + "index/destination_two", "id"));
        clickText(root(dest), "长白山");
        assertTrue(dest.isFinishing());
        assertEquals("长白山", text(search, R.id.tv_right2));

        click(search, R.id.btn_ok);
        RouteListActivity list = next(search);
        assertTrue(texts(root(list)).containsAll(Arrays.asList("长白山", "长白山天池三日游", "哈尔滨冰雪大世界二日游")));
        // The route list is requested with the destination id in `city` but with the departure
        // city's plain name in `depart_id`, as both asserts expect.
        assertEquals("101", sent(API + "index/travel_list", "city"));
        assertEquals("青岛", sent(API + "index/travel_list", "depart_id"));
    }

    /**
     * The located city is stored with its 市 suffix and shown that way as the departure. Only the
     * extra passed to the route list loses the suffix, becoming 哈尔滨.
     */
    @Test
    public void searchNeedsADestinationAndSendsTheLocatedCityWithoutItsSuffix() {
        BaseApplication.BasePreferences.putLoCity("哈尔滨市");
        SearchActivity search = launch(SearchActivity.class);
        click(search, R.id.rl_start);
        StartfromSearchActivity from = next(search);
        click(from, R.id.tv_locity);
        assertEquals("哈尔滨市", text(search, R.id.tv_startfrom));

        click(search, R.id.btn_ok);
        // Without a destination the toast appears and no activity is started, so the destination
        // check runs before any navigation.
        assertEquals("请输入目的地", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        click(search, R.id.rl_desti);
        DestinationActivity dest = next(search);
        clickText(root(dest), "热门");
        clickText(root(dest), "镜泊湖");
        click(search, R.id.btn_ok);
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals("哈尔滨", list.getStringExtra("did"));
        assertEquals("103", list.getStringExtra("cid"));
    }

    /**
     * This test uses a short screen instead of the class's tall one, so the city list cannot show
     * every row at once and the jump has to scroll it.
     */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void theLetterIndexJumpsToItsCitiesWhileTouched() {
        StartfromSearchActivity from = launch(StartfromSearchActivity.class);
        SideBarView bar = from.findViewById(R.id.sbv_right);
        RecyclerView cities = from.findViewById(R.id.rv_main);
        // Touches the centre of the eleventh of 27 equal slots (index 10), which the test expects
        // to be J. For a bar 270px tall, y = 10.5 × 270 / 27 = 105px.
        float j = (10 + 0.5f) * bar.getHeight() / 27;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, j, 0));
        settle();
        assertEquals("J", text(from, R.id.tv_letter));
        assertTrue(from.findViewById(R.id.tv_letter).isShown());
        // Reads the adapter item at the first visible position after the jump; it must be the J
        // header, proving the list scrolled to that letter.
        AppRecyclerAdapter.Item top = (AppRecyclerAdapter.Item) ((AppRecyclerAdapter) cities.getAdapter()).getList()
                .get(((LinearLayoutManager) cities.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("J", ((LetterMod) top).letter);

        // Lifting the finger hides the floating letter again, so it is only shown while the bar is
        // touched.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, j, 0));
        assertFalse(from.findViewById(R.id.tv_letter).isShown());
    }

    @Test
    public void aRoutesDepartureCitiesComeFromTheServerWithoutTheLocatedCity() throws Exception {
        // With `type` 1 the picker lists departure cities for one route, sending the route id as
        // `tourism_id`.
        StartfromSearchActivity from = launch(StartfromSearchActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", "11"));
        assertEquals("11", sent(API + "index/depart_city", "tourism_id"));
        List<String> shown = texts(root(from));
        assertTrue(shown.containsAll(Arrays.asList("选择出发城市", "C", "长春市", "吉林市", "H", "哈尔滨市", "S", "沈阳市")));
        // In this mode the located-city row is not in the layout at all, not just hidden.
        assertNull(from.findViewById(R.id.tv_locity));
    }

    @Test
    public void theDestinationSearchListsItsMatchesAndKeepsTheHistory() throws Exception {
        DestinationActivity dest = launch(DestinationActivity.class);
        click(dest, R.id.tv_ss);
        DestinationSearchActivity search = next(dest);
        assertFalse(search.findViewById(R.id.btn_clear).isShown());
        type(search, R.id.et_ss, "长白山");
        click(search, R.id.tv_ss);
        assertEquals("长白山", sent(API + "index/destination_seek", "seek"));
        // A search with matches records the query, opens the route list with the matched ids
        // joined by commas, and finishes the search screen.
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(RouteListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("长白山", list.getStringExtra("title"));
        assertEquals("101,104", list.getStringExtra("cid"));
        assertTrue(search.isFinishing());

        // A fresh search screen shows the saved query as a tag. Clicking the tag repeats the
        // search and yields the same ids.
        DestinationSearchActivity again = launch(DestinationSearchActivity.class);
        clickText(root(again), "长白山");
        assertEquals("101,104", shadowOf(again).getNextStartedActivity().getStringExtra("cid"));
        click(again, R.id.btn_clear);
        assertFalse(again.findViewById(R.id.id_flowlayout).isShown());
        // After clearing, even a newly launched screen hides the tag area, so the clear removes
        // the stored history rather than just the tags shown.
        assertTrue(launch(DestinationSearchActivity.class).findViewById(R.id.id_flowlayout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aDestinationSearchWithoutMatchesIsToldAndStays() {
        // A code of 0 makes the app show the server message as a toast instead of opening a list.
        Backend.answer("index.php/interfaces/index/destination_seek", "{\"code\":0,\"message\":\"暂无相关目的地\"}");
        DestinationSearchActivity search = launch(DestinationSearchActivity.class);
        type(search, R.id.et_ss, "火星");
        click(search, R.id.tv_ss);
        assertEquals("暂无相关目的地", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
    }

    /**
     * The ten stored entries get seconds 0 to 9, so a higher i is newer, and single digits keep
     * the strings in time order. The two new searches are newest. With a limit of ten, 城市1 and 城市2
     * drop out and the list runs from the latest search down to 城市3.
     */
    @Test
    public void theDestinationHistoryKeepsTheTenNewestSearches() {
        for (int i = 1; i <= 10; i++) {
            HisDestDbEntity earlier = new HisDestDbEntity();
            earlier.uid = BaseApplication.BasePreferences.getUserId();
            earlier.name = "城市" + i;
            earlier.date = "2024-01-01 10:00:0" + (i - 1);
            BaseDB.hisdesTable.insert(earlier);
        }
        // The no-match answer makes this test also show that searches are stored in the history
        // even when nothing matches.
        Backend.answer("index.php/interfaces/index/destination_seek", "{\"code\":0,\"message\":\"暂无相关目的地\"}");
        DestinationSearchActivity search = launch(DestinationSearchActivity.class);
        for (String city : new String[]{"长白山", "镜泊湖"}) {
            type(search, R.id.et_ss, city);
            click(search, R.id.tv_ss);
        }
        List<String> tags = texts(launch(DestinationSearchActivity.class).findViewById(R.id.id_flowlayout));
        assertEquals(Arrays.asList("镜泊湖", "长白山", "城市10", "城市9", "城市8", "城市7", "城市6", "城市5", "城市4", "城市3"), tags);
    }

    // Travel home and route lists ---------------------------------------------------------------

    @Test
    public void theTravelHomeShowsItsSectionsAndTheRouteListFiltersAndSorts() throws Exception {
        MainActivity main = home();
        clickText(main.findViewById(R.id.gv_home), "旅游线路");
        LtTravelActivity travel = next(main);
        assertTrue(texts(root(travel)).containsAll(Arrays.asList("精品·特价", "长白山", "哈尔滨", "镜泊湖", "亚洲·魅力", "日本", "韩国")));

        clickText(root(travel), "哈尔滨");
        RouteListActivity list = next(travel);
        assertTrue(texts(root(list)).containsAll(Arrays.asList("哈尔滨", "长白山天池三日游", "¥ 1280.00", "哈尔滨冰雪大世界二日游")));
        // Opening the list from the 哈尔滨 entry sends that section's `classify` 12, and `order` 4
        // before any sort is chosen.
        assertEquals("12", sent(API + "index/travel_list", "classify"));
        assertEquals("4", sent(API + "index/travel_list", "order"));

        // Each filter bar opens its own popup, and the chosen option text replaces the bar's
        // label. Changing filters keeps `classify` and resets `page` to 1. The second option of
        // each filter becomes `style` 2 and `day` 2, and the cheapest-first sort becomes `order`
        // 2.
        click(list, R.id.ll_2);
        assertEquals(Arrays.asList("亲子游", "冰雪游", "温泉养生"), texts(popup().getContentView()));
        clickText(popup().getContentView(), "冰雪游");
        click(list, R.id.ll_3);
        assertEquals(Arrays.asList("1天", "2-3天", "4-6天"), texts(popup().getContentView()));
        clickText(popup().getContentView(), "2-3天");
        click(list, R.id.ll_1);
        clickText(popup().getContentView(), "价格由低到高");
        assertEquals("价格由低到高", text(list, R.id.tv_1));
        assertEquals("冰雪游", text(list, R.id.tv_2));
        assertEquals("2-3天", text(list, R.id.tv_3));
        assertEquals("12", sent(API + "index/travel_list", "classify"));
        assertEquals("2", sent(API + "index/travel_list", "style"));
        assertEquals("2", sent(API + "index/travel_list", "day"));
        assertEquals("2", sent(API + "index/travel_list", "order"));
        assertEquals("1", sent(API + "index/travel_list", "page"));

        clickText(root(list), "长白山天池三日游");
        assertEquals("11", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theRouteListPagesToItsLastPageAndAPullStartsAgain() throws Exception {
        // Launching with only a title loads page 1 of the default list.
        RouteListActivity list = launch(RouteListActivity.class, new Intent().putExtra("title", "精选线路"));
        XRecyclerView routes = list.findViewById(R.id.xrv_main);
        // Loading more requests page 2, and the rows add up to four, two per page.
        loadMore(routes);
        assertEquals("2", sent(API + "index/travel_list", "page"));
        assertEquals(4, routeCount(list));
        // After the reset, a further load-more shows the all-loaded toast. `Backend.last` is null,
        // so no request is made once the last page is reached.
        Backend.reset();
        loadMore(routes);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(API + "index/travel_list"));
        // Pulling to refresh starts at page 1 again and replaces the rows, leaving two.
        pull(routes);
        assertEquals("1", sent(API + "index/travel_list", "page"));
        assertEquals(2, routeCount(list));
    }

    /**
     * Counts routes by their price labels, which start with "¥ ". This relies on each route row
     * showing exactly one such text.
     */
    private static int routeCount(RouteListActivity list) {
        int count = 0;
        for (String shown : texts(list.findViewById(R.id.xrv_main))) {
            count += shown.startsWith("¥ ") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void aFilterWithoutRoutesEmptiesTheListAndAFailIsTold() {
        RouteListActivity list = launch(RouteListActivity.class, new Intent().putExtra("title", "精选线路"));
        // An empty data array with `last_page` 0 must clear the rows already shown rather than
        // keep them.
        Backend.answer("index.php/interfaces/index/travel_list", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"last_page\":0,\"data\":[]}}");
        click(list, R.id.ll_2);
        clickText(popup().getContentView(), "亲子游");
        assertEquals(0, routeCount(list));

        // A failing answer only shows its message as a toast. The test does not check the rows
        // afterwards.
        Backend.answer("index.php/interfaces/index/travel_list", "{\"code\":0,\"message\":\"网络繁忙\"}");
        click(list, R.id.ll_1);
        clickText(popup().getContentView(), "购买最多");
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTravelHomeOffersTheServiceCallTheSearchAndItsBanners() {
        LtTravelActivity travel = launch(LtTravelActivity.class);
        click(travel, R.id.iv_right);
        // The service-call popup lists the number, and clicking it starts a dial intent with a
        // tel: URI built from that text.
        assertTrue(texts(popup().getContentView()).contains("4000000000"));
        clickText(popup().getContentView(), "4000000000");
        assertEquals("tel:4000000000", shadowOf(travel).getNextStartedActivity().getData().toString());

        click(travel, R.id.et_ss);
        assertEquals(SearchActivity.class.getName(), shadowOf(travel).getNextStartedActivity().getComponent().getClassName());
        // The banner view's first child is its pager, and the pager's first child is the first
        // page. That page opens route detail for id 11.
        View pager = ((android.view.ViewGroup) travel.findViewById(R.id.hbv_home)).getChildAt(0);
        click(((android.view.ViewGroup) pager).getChildAt(0));
        Intent banner = shadowOf(travel).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("11", banner.getStringExtra("id"));
    }

    // Route detail ------------------------------------------------------------------------------

    @Test
    public void routeDetailShowsItsTabsRecordsTheFootprintAndTogglesTheFavourite() throws Exception {
        // With a user logged in, opening the detail records a footprint carrying the route id and
        // that user's id.
        loggedIn();
        RouteDetailActivity detail = routeDetail();
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("长白山天池三日游", "¥ 1280.00", "赠300金米", "冰雪游",
                "2030-07-06 周六", "¥ 1380.00", "线路详情", "行程安排", "预订须知", "用户评价", "收藏")));
        assertEquals("11", sent(API + "my/my_footprint_insert_tourism", "id"));
        assertEquals("1", sent(API + "my/my_footprint_insert_tourism", "user_id"));
        // The three tabs load different pages of the same route into one WebView, each URL ending
        // in the route id.
        WebView web = detail.findViewById(R.id.wv_main);
        assertEquals("http://server.example/mobile/line/detail?id=11", shadowOf(web).getLastLoadedUrl());
        click(detail, R.id.tv_tab2);
        assertEquals("http://server.example/mobile/line/schedule?id=11", shadowOf(web).getLastLoadedUrl());
        click(detail, R.id.tv_tab4);
        assertEquals("http://server.example/mobile/line/review?id=11", shadowOf(web).getLastLoadedUrl());

        // The favourite toggles. The first click calls the insert endpoint and shows the filled
        // icon and label, and the second calls the delete endpoint and restores both.
        click(detail, R.id.ll_collect);
        assertEquals("11", sent(API + "my/my_collect_insert_tourism", "other_id"));
        assertEquals("已收藏", text(detail, R.id.tv_like));
        assertEquals(R.mipmap.like_ch, likeIcon(detail));
        click(detail, R.id.ll_collect);
        assertEquals("11", sent(API + "my/my_collect_del_tourism", "other_id"));
        assertEquals("收藏", text(detail, R.id.tv_like));
        assertEquals(R.mipmap.like, likeIcon(detail));
    }

    @Test
    public void aRouteWithTwoPagesAndASpotWithoutCoordinatesKeepsItsTabsAndMapUsable() {
        // The altered detail drops the spots with ids 3 and 4 and blanks one spot's latitude. The
        // last assert shows the fourth tab then loads nothing new, leaving the schedule page.
        // Clicking the spot that has no latitude on the map must not close the map screen.
        Backend.answer(API + "index/travel_details", data(API + "index/travel_details")
                .replaceFirst(",\\s*\\{\"id\": \"3\", \"title\"[^}]*\\},\\s*\\{\"id\": \"4\", \"title\"[^}]*\\}", "")
                .replace("\"latitude\": \"42.3600\"", "\"latitude\": \"\""));
        RouteDetailActivity detail = routeDetail();
        WebView web = detail.findViewById(R.id.wv_main);
        click(detail, R.id.tv_tab2);
        click(detail, R.id.tv_tab4);
        assertEquals("http://server.example/mobile/line/schedule?id=11", shadowOf(web).getLastLoadedUrl());

        click(detail, R.id.rl_map);
        MapNavigationActivity map = next(detail);
        clickText(map.findViewById(R.id.xrv_h), "魔界漂流");
        assertFalse(map.isFinishing());
    }

    /**
     * Compares icons by the resource id the drawable was created from, so the check does not
     * depend on bitmap contents.
     */
    private static int likeIcon(RouteDetailActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFavouriteAsksToLogInThenGoesForTheUserAndARefusedOneKeepsTheIcon() throws Exception {
        // Without a login, the favourite opens the login screen with `index` 6 and sends no
        // collect request.
        RouteDetailActivity detail = routeDetail();
        click(detail, R.id.ll_collect);
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(6, login.getIntExtra("index", 0));
        assertNull(Backend.last(API + "my/my_collect_insert_tourism"));

        loggedIn();
        // After logging in, the same click sends the user id. The refused answer leaves the label
        // unchanged and shows the server message.
        Backend.answer("index.php/interfaces/my/my_collect_insert_tourism", "{\"code\":0,\"message\":\"收藏失败\"}");
        click(detail, R.id.ll_collect);
        assertEquals("1", sent(API + "my/my_collect_insert_tourism", "user_id"));
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", text(detail, R.id.tv_like));
    }

    @Test
    public void theRouteIsSharedToWeChatAndItsMapShowsTheDaysAndPoints() {
        RouteDetailActivity detail = routeDetail();
        click(detail, R.id.iv_right);
        View share = popup().getContentView();
        assertEquals(Arrays.asList("分享到", "微信好友", "微信朋友圈", "取消"), texts(share));
        // Choosing a share target closes the popup.
        clickText(share, "微信好友");
        assertFalse(share.isShown());

        click(detail, R.id.rl_map);
        MapNavigationActivity map = next(detail);
        // The map lists a numbered point per spot under its day, with numbers running across days
        // (3 under DAY 2).
        assertEquals(Arrays.asList("返回", "DAY 1", "1", "长白山北坡", "2", "长白山天池", "DAY 2", "3", "魔界漂流"), texts(root(map)));
        List<String> points = new ArrayList<>();
        // Only `ScenicSpotModel` items carry markers; the day headers in the same adapter list are
        // skipped.
        for (Object item : ((AppRecyclerAdapter) ((RecyclerView) map.findViewById(R.id.xrv_h)).getAdapter()).getList()) {
            if (item instanceof ScenicSpotModel) {
                ScenicSpotModel spot = (ScenicSpotModel) item;
                points.add(spot.marker.getSnippet() + " " + spot.marker.getPosition().latitude + "," + spot.marker.getPosition().longitude);
            }
        }
        // Coordinates are printed as doubles, so 42.0300 appears as 42.03 and 128.0560 as 128.056.
        assertEquals(Arrays.asList("长白山北坡 42.03,128.06", "长白山天池 42.006,128.056", "魔界漂流 42.36,128.18"), points);
    }
}
