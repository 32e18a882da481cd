package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.HotelDetailsActivity;
import com.lc.linetrip.activity.HotelFbPjActivity;
import com.lc.linetrip.activity.HotelMoreDeActivity;
import com.lc.linetrip.activity.HotelOrderListActivity;
import com.lc.linetrip.activity.HotelPjlistActivity;
import com.lc.linetrip.activity.HotelQrxdActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MapViewActivity;
import com.lc.linetrip.activity.PhotoActivity;
import com.lc.linetrip.dialog.Clear3Dialog;

import backend.Backend;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21, J22, X1: hotel detail, hotel orders and the hotel request flow. */
public class HotelTest extends JobTest {

    @Test
    public void aHotelBannerOpensTheHotelWithRoomsPhotosMapAndReviews() {
        place();
        MainActivity main = launch(MainActivity.class);
        click(page(main.findViewById(R.id.hbv_home), 2));
        Activity hotel = next(main);
        assertTrue(hotel instanceof HotelDetailsActivity);
        assertTrue(Backend.last("index.php/interfaces/hotel_index/hotel_info").params.get("param").contains("\"id\":\"51\""));
        List<String> shown = texts(hotel.getWindow().getDecorView());
        assertTrue(shown.contains("哈尔滨松北江景大酒店"));
        assertTrue(shown.contains("距您现在距离4.8km"));
        assertTrue(shown.contains("免费WiFi"));
        assertEquals(View.GONE, hotel.findViewById(R.id.btn_ok).getVisibility());

        row(hotel, R.id.xrv_main, "高级大床房");
        PopupWindow room = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(room.isShowing());
        List<String> details = texts(room.getContentView());
        assertTrue(details.contains("液晶电视"));
        assertTrue(details.stream().anyMatch(t -> t.contains("大床1.8米")));
        click(page(room.getContentView().findViewById(R.id.hbv_home), 0));
        Activity photos = next(hotel);
        assertTrue(photos instanceof PhotoActivity);
        assertEquals("1/3", text(photos, R.id.photo_tv_position));
        ((ViewPager) photos.findViewById(R.id.photo_vp_vp)).setCurrentItem(1);
        assertEquals("2/3", text(photos, R.id.photo_tv_position));

        click(hotel, R.id.tv_map);
        Activity map = next(hotel);
        assertTrue(map instanceof MapViewActivity);
        assertEquals("45.7903", map.getIntent().getStringExtra("lat"));

        click(hotel, R.id.tv_checkscore);
        Activity reviews = next(hotel);
        assertTrue(reviews instanceof HotelPjlistActivity);
        assertEquals("96%", text(reviews, R.id.tv_hpl));
        assertTrue(texts(reviews.getWindow().getDecorView()).contains("房间能看到松花江，早餐种类很多。"));
        end(reviews, R.id.xrv_main);
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_evaluate_list").params.get("param").contains("\"page\":\"2\""));

        click(hotel, R.id.tv_moredetails);
        assertTrue(next(hotel) instanceof HotelMoreDeActivity);
    }

    @Test
    public void hotelOrdersFromMyTabDetailRefundAndReviewWithPhotos() throws IOException {
        place();
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_my);
        click(main, R.id.ll_hotelorder);
        Activity orders = next(main);
        assertTrue(orders instanceof HotelOrderListActivity);
        assertTrue(texts(orders.getWindow().getDecorView()).contains("等待入住"));
        end(orders, R.id.xrv_main);
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_order_list").params.get("param").contains("\"page\":\"2\""));

        row(orders, R.id.xrv_main, "2024-07-01 15:20 订单编号 HT202407050001");
        Activity detail = next(orders);
        assertTrue(detail instanceof HotelQrxdActivity);
        assertEquals("订单编号：HT202407050001", text(detail, R.id.tv_ordernum));
        click(detail, R.id.tv_btn2);
        Clear3Dialog reason = dialog(Clear3Dialog.class);
        assertEquals("距入住时间超过24小时，可全额退款，确定退款吗？", ((TextView) reason.findViewById(R.id.tv_msg)).getText().toString());
        click(reason.findViewById(R.id.tv_ok));
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_refund").params.get("param").contains("\"hotel_order_id\":\"801\""));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        row(orders, R.id.xrv_main, "2024-06-08 09:10 订单编号 HT202406100002");
        Activity done = next(orders);
        assertEquals("去评价", text(done, R.id.tv_btn1));
        click(done, R.id.tv_btn1);
        Activity review = next(done);
        assertTrue(review instanceof HotelFbPjActivity);
        GridView gallery = review.findViewById(R.id.gv_gallery);
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(3, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        File photo = new File(review.getCacheDir(), "room.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(review).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        settle();
        type(review, R.id.et_eva, "房间干净，服务周到。");
        click(review, R.id.btn_ok);
        for (long end = System.currentTimeMillis() + 10000; review.isFinishing() == false && System.currentTimeMillis() < end; ) {
            pass(50);
        }
        String sent = Backend.last("index.php/interfaces/hotel_order/add_hotel_evaluate").params.get("param");
        assertTrue(sent.contains("\"content\":\"房间干净，服务周到。\"") && sent.contains("\"picarr\":\"http:\\/\\/images.example\\/linetrip"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());
    }

    /** The page {@code index} of a carousel, swiped to. */
    private static View page(View carousel, int index) {
        ViewPager pager = (ViewPager) ((ViewGroup) carousel).getChildAt(0);
        pager.setCurrentItem(index, false);
        pass(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + index);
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
        View row = shown(activity, listId, text);
        while (row.getParent() != activity.findViewById(listId)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** The view showing {@code text} in the list {@code listId}, scrolled to from the top. */
    private static View shown(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollBy(0, -100000);
        for (int tries = 0; tries < 10; tries++, list.scrollBy(0, list.getHeight() / 2)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View found = find(list.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The place an earlier start stored (the location client's fallback city), agreement accepted. */
    private static void place() {
        BaseApplication.BasePreferences.saveXieYi(true);
        BaseApplication.BasePreferences.putLoCity("哈尔滨");
        BaseApplication.BasePreferences.putLatitude("45.821009");
        BaseApplication.BasePreferences.putLongitude("126.506122");
    }
}
