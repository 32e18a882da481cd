/*
 * Tests the shop screens: the exchange list reached from the home tab, category goods lists,
 * GoodsDetails2Activity in each of its types, merchant stores with their categories and search,
 * and the shop home fragment with its flash-sale countdown. Tests act through clicks, through
 * pick() on the spec popup and through dialogs. They then check rendered texts, the parameters
 * Backend recorded, and the Intents that screens start. started() gives the intent a screen
 * launched, which lets a test read its extras such as tjtype, while next() gives the launched
 * activity. The order type tjtype differs by goods: 1 for pay-for-me, 2 for a flash sale, 4 for a
 * new group and 5 for joining a group.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.EvaluateActivity;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.activity.GoodsListActivity;
import com.lc.linetrip.activity.GoodsSearch2Activity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.OrderTjDetailsActivity;
import com.lc.linetrip.activity.PtqgListActivity;
import com.lc.linetrip.activity.ShopDetails2Activity;
import com.lc.linetrip.activity.XsqgListActivity;
import com.lc.linetrip.dialog.CantuanDialog;
import com.lc.linetrip.dialog.CtListDialog;
import com.lc.linetrip.fragment.ShopFragment;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Goods by category, goods detail, merchant store, shop home. */
public class ShopTest extends JobTest {

    @Test
    public void shopTabListsExchangeGoodsAndACategoryOpensItsGoods() throws Exception {
        // No login is set here; the exchange list and the category goods open without one.
        Activity main = home();
        click(main, R.id.ll_shop);
        Activity list = next(main);
        assertTrue(list instanceof PtqgListActivity);
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("超值兑换", "东北特产", "五常稻花香大米 5kg", "¥ 680")));
        // The header's first sort tab and the screen's first load both send the list, each with
        // the screen's category.
        assertEquals(2, Backend.requests().stream().filter(request -> request.path.equals(API + "shop_new/topTypeGoodsList")
                && request.params.get("param").contains("\"top_id\":\"62\"")).count());

        // Tapping 生活日用 in the horizontal category strip opens its goods list, which takes the
        // category as its title and requests goods by its two_id.
        click(row((RecyclerView) list.findViewById(R.id.rv_hor), "生活日用").findViewById(R.id.rl_itemroot));
        Activity goods = next(list);
        assertTrue(goods instanceof GoodsListActivity);
        assertEquals("生活日用", text(goods, R.id.tv_name));
        assertTrue(texts(goods.getWindow().getDecorView()).contains("东北松子 500g"));
        assertEquals("72", sent(API + "shop_new/typeGoodList", "two_id"));

        click(row((RecyclerView) list.findViewById(R.id.xrv_main), "哈尔滨红肠礼盒 1kg").findViewById(R.id.rl_itemroot));
        // Only the intent of the goods row is checked; the detail screen itself is not followed.
        Intent detail = started(list);
        assertEquals(GoodsDetails2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("id"));
    }

    @Test
    public void exchangeListPagesOnUntilItsLastPage() throws Exception {
        // Launched with the same type, id and title that the shop tab passes, so the list requests
        // category 62.
        Activity list = launch(PtqgListActivity.class, new Intent().putExtra("type", 1).putExtra("id", "62").putExtra("title", "超值兑换"));
        RecyclerView rv = list.findViewById(R.id.xrv_main);
        // The count before paging includes the wrapper's extra rows, so only the difference is
        // compared.
        int shown = rv.getAdapter().getItemCount();
        loadMore(rv);
        assertEquals("2", sent(API + "shop_new/topTypeGoodsList", "page"));
        // Page 2 adds three rows.
        assertEquals(shown + 3, rv.getAdapter().getItemCount());

        Backend.reset();
        // Reset clears the recorded requests, so a null last request proves this loadMore sent
        // nothing: after page 2 the list knows it is on its last page and only toasts.
        loadMore(rv);
        assertNull(Backend.last(API + "shop_new/topTypeGoodsList"));
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsDetailTakesSpecsAndQuantityIntoTheCartAndBuysNow() throws Exception {
        loggedIn();
        // Type 0 opens the plain goods detail, and opening it also records a footprint for the
        // goods id.
        Activity detail = launch(GoodsDetails2Activity.class, new Intent().putExtra("type", 0).putExtra("id", "61"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("东北黑蜂椴树雪蜜 500g", "¥ 78.00", "评价(36)", "蜂蜜很纯，冲水喝很香。", "完达山蜂业旗舰店")));
        assertEquals("61", sent(API + "my/my_footprint_insert_goods", "id"));

        click(detail, R.id.btn_shopcart);
        PopupWindow specs = popup();
        // The price lookup for the chosen spec combination is answered before picking, so the
        // popup shows 148.00 once both tags are chosen.
        Backend.answer(API + "shop_new/getAttrPirce", "{\"code\":200,\"price\":\"148.00\"}");
        pick(specs, "1000g");
        pick(specs, "礼盒装");
        // The picked tags are sent joined by a comma.
        assertEquals("1000g,礼盒装", sent(API + "shop_new/getAttrPirce", "attr"));
        assertEquals("¥ 148.00", text(specs.getContentView(), R.id.tv_price));
        // Quantity starts at 1, so one plus tap makes it 2 for the cart request.
        click(specs.getContentView().findViewById(R.id.iv_plus));
        click(specs.getContentView().findViewById(R.id.btn_ok));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("9", sent(API + "cart_goods/add", "merchant_id"));
        assertEquals("1000g,礼盒装", sent(API + "cart_goods/add", "attr"));
        assertEquals("2", sent(API + "cart_goods/add", "num"));

        // Buy-now reopens the spec popup with the earlier choice and quantity still set, so
        // pressing OK at once carries size and num into the order intent.
        click(detail, R.id.btn_ljbuy);
        click(popup().getContentView().findViewById(R.id.btn_ok));
        Intent order = started(detail);
        assertEquals(OrderTjDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1000g,礼盒装", order.getStringExtra("size"));
        assertEquals("2", order.getStringExtra("num"));
    }

    @Test
    public void cartAndBuyWantLoginAndEverySpec() throws Exception {
        Activity detail = launch(GoodsDetails2Activity.class, new Intent().putExtra("id", "61"));
        // Without login, the cart button opens LoginActivity instead of the spec popup.
        click(detail, R.id.btn_shopcart);
        assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());

        loggedIn();
        click(detail, R.id.btn_shopcart);
        PopupWindow specs = popup();
        // Only one spec group is chosen, so adding to cart fails with the spec toast, sends no
        // cart request and leaves the popup open.
        pick(specs, "500g");
        click(specs.getContentView().findViewById(R.id.btn_addcartp));
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(API + "cart_goods/add"));
        assertTrue(specs.isShowing());
    }

    @Test
    public void favouriteTogglesAndShareAndReviewsOpen() throws Exception {
        loggedIn();
        Activity detail = launch(GoodsDetails2Activity.class, new Intent().putExtra("id", "61"));
        // Favouriting sends the goods id as other_id, and the label changes once the server
        // answers.
        click(detail, R.id.ll_fav);
        assertEquals("已收藏", text(detail, R.id.tv_fav));
        assertEquals("61", sent(API + "my/my_collect_insert_goods", "other_id"));
        click(detail, R.id.ll_fav);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", text(detail, R.id.tv_fav));

        // A 400 answer toasts the server's message and leaves the label unchanged.
        Backend.answer(API + "my/my_collect_insert_goods", "{\"code\":400,\"message\":\"收藏失败\"}");
        click(detail, R.id.ll_fav);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", text(detail, R.id.tv_fav));

        click(detail, R.id.ll_share);
        PopupWindow share = null;
        // The share popup appears asynchronously, so the test polls up to 200 rounds of pass(10)
        // for it.
        for (int i = 0; i < 200 && (share = popup()) == null; i++) {
            pass(10);
        }
        assertTrue(texts(share.getContentView()).contains("微信好友"));
        AdapterView<?> targets = share.getContentView().findViewById(R.id.gv_home);
        // Picking the first share target closes the popup.
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        assertFalse(share.isShowing());

        // The all-reviews button opens EvaluateActivity, which requests the reviews by the goods
        // id.
        click(detail.findViewById(R.id.btn_checkallpj));
        Activity reviews = next(detail);
        assertTrue(reviews instanceof EvaluateActivity);
        assertTrue(texts(reviews.getWindow().getDecorView()).contains("味道还行，价格略贵。"));
        assertEquals("61", sent(API + "shop/jm_goods_evaluate", "id"));
    }

    @Test
    public void groupGoodsJoinAListedGroupThroughItsDialogs() throws Exception {
        loggedIn();
        // Type 2 is group buying: the header flips through the open groups, and the buy button
        // reads as starting a new group.
        Activity detail = launch(GoodsDetails2Activity.class, new Intent().putExtra("type", 2).putExtra("id", "301"));
        View header = detail.findViewById(R.id.view_flipper);
        assertTrue(texts(header).containsAll(Arrays.asList("冰城小王", "还差1人成团")));
        assertEquals("我要开团", text(detail, R.id.btn_ljbuy));

        click(detail.findViewById(R.id.rl_ptitle));
        // The group list dialog shows each group's remaining time; choosing a row opens the join
        // dialog titled with that group's starter.
        CtListDialog groups = dialog(CtListDialog.class);
        assertTrue(texts(groups.getWindow().getDecorView()).contains("剩余00:59:59结束"));
        click(row((RecyclerView) groups.findViewById(R.id.xrv_main), "松花江畔").findViewById(R.id.rl_itemroot));
        CantuanDialog join = dialog(CantuanDialog.class);
        assertEquals("参与松花江畔的拼单", text(join.getWindow().getDecorView(), R.id.tv_title));
        click(join.findViewById(R.id.tv_btn));
        // Confirming the join closes the group list, and the spec popup follows.
        assertFalse(groups.isShowing());

        PopupWindow specs = popup();
        pick(specs, "500g");
        pick(specs, "瓶装");
        click(specs.getContentView().findViewById(R.id.btn_ok));
        // Joining sends the chosen group's id, 5002, and opens the order with tjtype 5 and that id
        // as pid.
        assertEquals("5002", sent(API + "spellorder/que_can_index", "id"));
        Intent order = started(detail);
        assertEquals(5, order.getIntExtra("tjtype", 0));
        assertEquals("5002", order.getStringExtra("pid"));

        // Buying directly starts a new group: que_index gets the goods id, and the order is opened
        // with tjtype 4.
        click(detail, R.id.btn_ljbuy);
        click(popup().getContentView().findViewById(R.id.btn_ok));
        assertEquals("301", sent(API + "spellorder/que_index", "goods_id"));
        assertEquals(4, started(detail).getIntExtra("tjtype", 0));
    }

    @Test
    public void flashSaleGoodsAreCheckedBeforeTheOrderAndPayForMeGoodsGoStraightToIt() throws Exception {
        loggedIn();
        // An empty attribute list leaves the spec popup with nothing to pick, so OK is accepted
        // without any choice.
        Backend.answer(API + "shop_new/normalGoodsAttr", "{\"code\":200,\"data\":[]}");
        Activity rush = launch(GoodsDetails2Activity.class, new Intent().putExtra("type", 1).putExtra("id", "201")
                .putExtra("timeid", "5").putExtra("isrush", true));
        assertTrue(texts(rush.getWindow().getDecorView()).containsAll(Arrays.asList("限时特价，售完即止", "仅剩38份", "¥ 59.00")));
        // The flash-sale detail is requested with the session's time_id, taken from the timeid
        // extra.
        assertEquals("5", sent(API + "rush_goods/rushGoodsDetail", "time_id"));
        // checkAllowBuy runs after OK and before any order starts; a 201 answer toasts its message
        // and nothing is started.
        Backend.answer(API + "rush_goods/checkAllowBuy", "{\"code\":201,\"message\":\"每人限购一件\"}");
        click(rush, R.id.btn_ljbuy);
        click(popup().getContentView().findViewById(R.id.btn_ok));
        assertEquals("每人限购一件", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(rush));
        Backend.answer(API + "rush_goods/checkAllowBuy", "{\"code\":200,\"message\":\"可以购买\"}");
        click(rush, R.id.btn_ljbuy);
        click(popup().getContentView().findViewById(R.id.btn_ok));
        // A purchase the server allows opens the order with tjtype 2.
        assertEquals(2, started(rush).getIntExtra("tjtype", 0));

        // Type 3 is pay-for-me goods. The fixture marks this one as collected, and buying opens
        // the order with tjtype 1 and the goods id as goodsid.
        Activity payForMe = launch(GoodsDetails2Activity.class, new Intent().putExtra("type", 3).putExtra("id", "401"));
        assertEquals("已收藏", text(payForMe, R.id.tv_fav));
        click(payForMe, R.id.btn_ljbuy);
        click(popup().getContentView().findViewById(R.id.btn_ok));
        Intent order = started(payForMe);
        assertEquals(1, order.getIntExtra("tjtype", 0));
        assertEquals("401", order.getStringExtra("goodsid"));
    }

    @Test
    public void storeFromGoodsDetailShowsItsGoodsCategoriesAndSearch() throws Exception {
        loggedIn();
        Activity detail = launch(GoodsDetails2Activity.class, new Intent().putExtra("id", "61"));
        // The store button opens the merchant that sells the goods, merchant 9.
        click(detail, R.id.ll_shop);
        Activity store = next(detail);
        assertTrue(store instanceof ShopDetails2Activity);
        assertTrue(texts(store.getWindow().getDecorView()).containsAll(Arrays.asList("完达山蜂业旗舰店", "2368人收藏", "热销", "椴树蜜礼盒 1kg")));
        assertEquals("9", sent(API + "new_merchants/index", "merchant_id"));

        // The store answer is rewritten so that collect reads 1, so any reload of the store after
        // the tap shows it as collected.
        Backend.answer(API + "new_merchants/index", data(API + "new_merchants/index").replace("\"collect\": 0", "\"collect\": 1"));
        click(store, R.id.ll_fav);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", text(store, R.id.tv_fav));
        assertEquals("9", sent(API + "my/my_collect_insert_merchants", "other_id"));

        // The category screen groups subcategories under their top category. Tapping a subcategory
        // cell sends both its own two_id and its parent's top_id.
        click(store, R.id.btn_fenlei);
        Activity types = next(store);
        assertTrue(texts(types.getWindow().getDecorView()).containsAll(Arrays.asList("蜂蜜", "椴树蜜", "蜂产品", "蜂王浆")));
        AdapterView<?> honey = row((RecyclerView) types.findViewById(R.id.rv_main), "蜂蜜").findViewById(R.id.gv_home);
        // Position 1 is the second subcategory cell in the 蜂蜜 group.
        honey.performItemClick(honey.getChildAt(1), 1, 1);
        Activity goods = next(types);
        assertTrue(texts(goods.getWindow().getDecorView()).contains("野生百花蜜 500g"));
        assertEquals("812", sent(API + "new_merchants/merchantGoodList", "two_id"));
        assertEquals("81", sent(API + "new_merchants/merchantGoodList", "top_id"));

        click(store, R.id.ll_ss);
        Activity search = next(store);
        // Search opened from the store limits the keyword to that store through merchant_id.
        type(search, R.id.et_ss, "蜂蜜");
        click(search, R.id.tv_ss);
        assertTrue(texts(search.getWindow().getDecorView()).contains("椴树蜜礼盒 1kg"));
        assertEquals("9", sent(API + "shop_new/searchGoodList", "merchant_id"));
        assertEquals("蜂蜜", sent(API + "shop_new/searchGoodList", "keyword"));
    }

    @Test
    public void storeWantsLoginAndSearchWantsAKeywordAndRemembersIt() throws Exception {
        Activity detail = launch(GoodsDetails2Activity.class, new Intent().putExtra("id", "61"));
        click(detail, R.id.ll_shop);
        assertEquals(LoginActivity.class.getName(), started(detail).getComponent().getClassName());

        // Type 2 with id 9 opens the search inside store 9, matching what the store screen sends.
        Intent inStore = new Intent().putExtra("type", 2).putExtra("id", "9");
        Activity search = launch(GoodsSearch2Activity.class, inStore);
        // A keyword made only of spaces counts as empty: it is rejected with the fill-in toast and
        // sends nothing.
        type(search, R.id.et_ss, "  ");
        click(search, R.id.tv_ss);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last(API + "shop_new/searchGoodList"));

        type(search, R.id.et_ss, "木耳");
        click(search, R.id.tv_ss);
        // On relaunch the saved history is shown, so the keyword outlives the screen; tapping the
        // first chip fills the field and searches again.
        Activity again = launch(GoodsSearch2Activity.class, inStore);
        ViewGroup history = again.findViewById(R.id.id_flowlayout);
        click(history.getChildAt(0));
        assertEquals("木耳", text(again, R.id.et_ss));
        assertEquals("木耳", sent(API + "shop_new/searchGoodList", "keyword"));
    }

    @Test
    public void aSearchWithoutGoodsEmptiesTheListAndElevenSearchesFromNoHistoryAllGo() throws Exception {
        loggedIn();
        Activity search = launch(GoodsSearch2Activity.class, new Intent().putExtra("type", 2).putExtra("id", "9"));
        type(search, R.id.et_ss, "蜂蜜");
        click(search, R.id.tv_ss);
        RecyclerView list = search.findViewById(R.id.xrv_main);
        assertTrue(texts(list).contains("椴树蜜礼盒 1kg"));

        // Every search after this point gets an empty page.
        Backend.answer(API + "shop_new/searchGoodList", "{\"code\":200,\"data\":{\"current_page\":1,\"last_page\":1,\"data\":[]}}");
        // Ten more searches with different keywords follow the first one, eleven in all; the last
        // keyword reaching the server shows that none was held back.
        for (int i = 1; i <= 10; i++) {
            type(search, R.id.et_ss, "松子" + i);
            click(search, R.id.tv_ss);
        }
        assertEquals("松子10", sent(API + "shop_new/searchGoodList", "keyword"));
        // After an empty result only the wrapper's two extra rows remain, so the earlier results
        // are cleared.
        assertEquals(0, list.getAdapter().getItemCount() - 2);
    }

    @Test
    public void shopHomeShownByTheNavigationManagerCountsDownAndOpensTheFlashSale() throws Exception {
        MainActivity main = home();
        // The shop home is shown through MainActivity's static navigation manager rather than a
        // tab click; settle lets the fragment attach before its view is read.
        MainActivity.navigationManager.show(ShopFragment.class);
        settle();
        View home = fragment(main, ShopFragment.class).getView();
        assertTrue(texts(home).containsAll(Arrays.asList("首页", "东北特产", "人气推荐", "长白山野生黑木耳 250g")));
        RecyclerView sections = home.findViewById(R.id.xrv_main);
        // Scrolling to position 4 binds the flash-sale section so that its row can be found.
        scrollTo(sections, 4);
        View flash = row(sections, "限时抢购");
        String second = text(flash, R.id.tv_second);
        // The countdown runs on real time, so the loop sleeps 100 ms up to 30 times until the
        // seconds text changes, scrolling again each round so the row is bound afresh.
        for (int i = 0; i < 30 && second.equals(text(flash, R.id.tv_second)); i++) {
            Thread.sleep(100);
            settle();
            scrollTo(sections, 4);
        }
        // The remaining time is under an hour, so minutes read 59 while the seconds tick.
        assertEquals("59", text(flash, R.id.tv_minute));
        assertFalse(second.equals(text(flash, R.id.tv_second)));

        click(flash.findViewById(R.id.rl_itemroot));
        Activity sale = next(main);
        assertTrue(sale instanceof XsqgListActivity);
        assertTrue(texts(sale.getWindow().getDecorView()).containsAll(Arrays.asList("10:00", "抢购中", "14:00", "即将开始", "东北椴树蜜 500g", "仅剩38件")));
        // Only the tens digit of the seconds is matched, because the countdown keeps running
        // during the test.
        assertTrue(text(sale, R.id.tv_timeinfo).startsWith("本场还剩  00:59:5"));

        click(row((RecyclerView) sale.findViewById(R.id.rv_hor), "14:00").findViewById(R.id.rl_itemroot));
        // Choosing the 14:00 session reloads the list with that session's time_id.
        assertEquals("6", sent(API + "rush_goods/index", "time_id"));
        click(row((RecyclerView) sale.findViewById(R.id.xrv_main), "长白山人参 礼盒").findViewById(R.id.rl_itemroot));
        Intent goods = started(sale);
        assertEquals(1, goods.getIntExtra("type", 0));
        assertEquals("202", goods.getStringExtra("id"));
        assertEquals("6", goods.getStringExtra("timeid"));
        // The default of true means this passes only if isrush is present and false, so goods from
        // the upcoming session open as not on sale.
        assertFalse(goods.getBooleanExtra("isrush", true));
    }

    @Test
    public void shopHomeCategoryTreeOpensTheGoodsOfASubcategory() throws Exception {
        MainActivity main = home();
        MainActivity.navigationManager.show(ShopFragment.class);
        settle();
        View home = fragment(main, ShopFragment.class).getView();
        click(home.findViewById(R.id.iv_morefl));
        // The more-categories button shows a popup grid whose last cell, 更多, opens the full
        // category tree.
        AdapterView<?> grid = popup().getContentView().findViewById(R.id.gv_home);
        grid.performItemClick(row(grid, "更多"), grid.getCount() - 1, 0);
        Activity tree = next(main);
        assertTrue(texts(tree.getWindow().getDecorView()).containsAll(Arrays.asList("东北特产", "家居百货", "山珍干货", "粮油米面")));
        // The tree first loads the subcategories of the first top category, 63.
        assertEquals("63", sent(API + "shop_new/goodsTwoType", "top_type_id"));

        // Choosing another top category in the left list reloads the right grid for id 64.
        click(row((ViewGroup) tree.findViewById(R.id.lv_left), "家居百货"));
        assertEquals("64", sent(API + "shop_new/goodsTwoType", "top_type_id"));
        AdapterView<?> right = tree.findViewById(R.id.gv_right);
        // Position 1 in the right grid is 粮油米面, which opens its goods list by two_id 72.
        right.performItemClick(row(right, "粮油米面"), 1, 0);
        Activity goods = next(tree);
        assertEquals("粮油米面", text(goods, R.id.tv_name));
        assertEquals("72", sent(API + "shop_new/typeGoodList", "two_id"));
    }

    /** Taps the tag {@code title} in the spec popup. */
    private static void pick(PopupWindow specs, String title) {
        click(shown(specs.getContentView(), title));
    }
}
