package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.AdvanceHouseActivity;
import com.lc.linetrip.activity.ChangeCityActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MoreDiscussActivity;
import com.lc.linetrip.activity.MountainVillaDetailActivity;
import com.lc.linetrip.activity.NearbyMountainVillaActivity;
import com.lc.linetrip.activity.NearbyStoreActivity;
import com.lc.linetrip.activity.SelectHouseActivity;
import com.lc.linetrip.activity.StoreIntroActivity;
import com.lc.linetrip.activity.SubmitOrderActivity;
import com.lc.linetrip.dialog.MyRiLiDialog;
import com.lc.linetrip.dialog.VipTipDialog;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23-J26: cabins (villas): browse, book, orders, VIP. */
public class VillaTest extends JobTest {

    @Test
    public void browseCabinsFromTheHotelTab() {
        BaseApplication.BasePreferences.saveXieYi(true);
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        located();
        click(main, R.id.ll_hotel);
        View home = main.findViewById(R.id.fl);
        assertTrue(texts(home).contains("松花江畔木屋"));
        assertEquals("哈尔滨", text(main, R.id.tv_city));

        click(main, R.id.ll_city);
        Activity cities = next(main);
        assertTrue(cities instanceof ChangeCityActivity);
        row(cities, R.id.rv_main, "牡丹江市");
        assertEquals("牡丹江", text(main, R.id.tv_city));
        assertTrue(Backend.last("interfaces/villa/index").params.get("param").contains("\"city\":\"牡丹江\""));

        click(main, R.id.tv_more);
        Activity nearby = next(main);
        assertTrue(nearby instanceof NearbyMountainVillaActivity);
        assertTrue(texts(nearby.getWindow().getDecorView()).contains("太阳岛森林木屋"));
        end(nearby, R.id.xRecyclerView);
        assertTrue(Backend.last("interfaces/villa/nearby").params.get("param").contains("\"page\":\"2\""));

        row(nearby, R.id.xRecyclerView, "松花江畔木屋");
        Activity detail = next(nearby);
        assertTrue(detail instanceof MountainVillaDetailActivity);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("哈尔滨市道里区江畔路88号"));
        assertTrue(shown.contains("木屋干净整洁，江景很美，孩子玩得很开心。"));

        Backend.answer("interfaces/villa/details", data("interfaces/villa/details").replace("\"collect\": 0", "\"collect\": 1"));
        click(detail, R.id.ll_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("取消收藏", text(detail, R.id.tv_collect));

        row(detail, R.id.recyclerView_nearby, "江畔渔家菜馆");
        Activity shop = next(detail);
        assertTrue(shop instanceof StoreIntroActivity);
        assertEquals("现捞江鱼，地道东北菜，可代加工游客自钓的鱼。", text(shop, R.id.tv_store_intro));

        click(detail, R.id.tv_more_discuss);
        Activity reviews = next(detail);
        assertTrue(reviews instanceof MoreDiscussActivity);
        assertTrue(texts(reviews.getWindow().getDecorView()).contains("老板热情，晚上烧烤很方便。"));

        click(detail, R.id.tv_more_shop);
        Activity shops = next(detail);
        assertTrue(shops instanceof NearbyStoreActivity);
        assertTrue(texts(shops.getWindow().getDecorView()).contains("江边冷饮小铺"));
    }

    @Test
    public void bookACabinAndPayWithAlipayUnpaid() {
        loggedIn();
        Calendar in = Calendar.getInstance();
        in.add(Calendar.DATE, 1);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 2);
        Backend.answer("interfaces/villa/reserve_info", reserveInfo(in, 1));
        Activity detail = launch(MountainVillaDetailActivity.class, new Intent().putExtra("id", "21"));
        click(detail, R.id.tv_advance);
        Activity houses = next(detail);
        assertTrue(houses instanceof SelectHouseActivity);

        click(houses.findViewById(R.id.tv_vip_advance));
        VipTipDialog prompt = dialog(VipTipDialog.class);
        assertEquals("不是VIP会员，是否购买", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        click(prompt.findViewById(R.id.tv_cancel));

        click(houses.findViewById(R.id.tv_money_advance));
        Activity reserve = next(houses);
        assertTrue(reserve instanceof AdvanceHouseActivity);
        assertEquals("江景双人木屋", text(reserve, R.id.tv_name));

        click(reserve, R.id.tV_start_date);
        MyRiLiDialog calendar = dialog(MyRiLiDialog.class);
        settle();
        View first = day(calendar, in);
        assertTrue(texts(first).contains("￥428.00"));
        click(first);
        click(day(calendar, out));
        click(calendar.findViewById(R.id.btn_ok));
        assertEquals("预订2晚", text(reserve, R.id.tv_total_day));
        assertEquals("需要支付：776.00", text(reserve, R.id.tv_need_money));

        type(reserve, R.id.et_advance_name, "张伟");
        type(reserve, R.id.et_advance_mobile, "13812345678");
        click(reserve, R.id.tv_submit_order);
        Activity submit = next(reserve);
        assertTrue(submit instanceof SubmitOrderActivity);
        assertEquals("非VIP付费预定", text(submit, R.id.tv_advance_method));
        assertEquals("共2晚", text(submit, R.id.tv_total_day));

        click(submit, R.id.ll_aliPay);
        click(submit, R.id.tv_submit_pay);
        String sent = Backend.last("interfaces/villa/set").params.get("param");
        assertTrue(sent.contains("\"way\":\"2\"") && sent.contains("\"tel\":\"13812345678\""));
        pass(100);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isFinishing());
    }

    /** A reserve_info answer whose prices start at {@code from}; the {@code booked}th day after it is taken. */
    private static String reserveInfo(Calendar from, int booked) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        StringBuilder days = new StringBuilder();
        Calendar day = (Calendar) from.clone();
        for (int i = 0; i < 5; i++, day.add(Calendar.DATE, 1)) {
            days.append(i == 0 ? "" : ",").append("{\"date\":\"").append(format.format(day.getTime()))
                    .append("\",\"price\":\"").append(i == 0 ? "428.00" : "388.00").append("\",\"status\":")
                    .append(i == booked + 3 ? 2 : 1).append("}");
        }
        return data("interfaces/villa/reserve_info").replaceFirst("(?s)\"now\": \\[.*?\\]", "\"now\": [" + days + "]");
    }

    /** The calendar's cell of {@code date}. */
    private static View day(MyRiLiDialog calendar, Calendar date) {
        RecyclerView months = calendar.recyclerView;
        String title = date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1);
        for (int m = 0; m < 2; m++) {
            months.scrollToPosition(m);
            pass(100);
            for (int i = 0; i < months.getChildCount(); i++) {
                View month = months.getChildAt(i);
                if (!texts(month).contains(title)) {
                    continue;
                }
                RecyclerView cells = month.findViewById(R.id.month_recycler);
                for (int c = 0; c < cells.getChildCount(); c++) {
                    TextView shown = cells.getChildAt(c).findViewById(R.id.day);
                    String text = shown.getText().toString();
                    if (text.equals(String.valueOf(date.get(Calendar.DAY_OF_MONTH)))) {
                        return cells.getChildAt(c);
                    }
                }
            }
        }
        throw new AssertionError("no cell for " + title + "-" + date.get(Calendar.DAY_OF_MONTH));
    }

    private static String data(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list {@code listId} to its end, as the user does to load the next page. */
    private static void end(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollBy(0, 100000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    /** Clicks the row of the list {@code listId} that shows {@code text}. */
    private static void row(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                click(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Waits (real time) until the AMap location client has answered and the app stored a place. */
    private static void located() {
        for (long end = System.currentTimeMillis() + 20000; BaseApplication.BasePreferences.getLatitude().isEmpty()
                && System.currentTimeMillis() < end; ) {
            pass(200);
        }
    }
}
