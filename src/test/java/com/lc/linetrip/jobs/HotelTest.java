/*
 * Drives the hotel screens end to end under Robolectric through the JobTest helpers: a test starts
 * an activity, taps views, follows the activity that tap started, and checks the visible texts
 * plus the request parameters the fake Backend recorded. The flows cover the home banner into
 * hotel details with its room popup, photos, map and reviews; the My-tab order list with a refund
 * and a photo review; a refused refund and a cancelled payment; and the request form from picking
 * a map spot to posting and cancelling. Backend.answer replaces a canned response, so it has to
 * run before the launch or click that fetches it. The private helpers at the end rebuild a started
 * activity under a controller, find a carousel page, and store a fallback place.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.HotelActivity;
import com.lc.linetrip.activity.HotelDetailsActivity;
import com.lc.linetrip.activity.HotelFbPjActivity;
import com.lc.linetrip.activity.HotelMoreDeActivity;
import com.lc.linetrip.activity.HotelOrderListActivity;
import com.lc.linetrip.activity.HotelPjlistActivity;
import com.lc.linetrip.activity.HotelQrxdActivity;
import com.lc.linetrip.activity.HotelSelMapActivity;
import com.lc.linetrip.activity.HotelTxorderActivity;
import com.lc.linetrip.activity.HotelYdActivity;
import com.lc.linetrip.activity.MainActivity;
import com.lc.linetrip.activity.MapViewActivity;
import com.lc.linetrip.activity.PhotoActivity;
import com.lc.linetrip.dialog.Clear3Dialog;
import com.lc.linetrip.dialog.QuedingDialog;

import backend.Backend;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotel detail, hotel orders and the hotel request flow. */
public class HotelTest extends JobTest {

    @Test
    public void aHotelBannerOpensTheHotelWithRoomsPhotosMapAndReviews() {
        MainActivity main = launch(MainActivity.class);
        located();
        // Page 4 of the home carousel is the slide that opens hotel 51, as the hotel_info request
        // checked below shows.
        click(page(main.findViewById(R.id.hbv_home), 4));
        Activity hotel = next(main);
        assertTrue(hotel instanceof HotelDetailsActivity);
        // The request body is a JSON string in the param field, so the id is checked by substring
        // match on its quoted form.
        assertTrue(Backend.last("index.php/interfaces/hotel_index/hotel_info").params.get("param").contains("\"id\":\"51\""));
        List<String> shown = texts(hotel.getWindow().getDecorView());
        assertTrue(shown.contains("哈尔滨松北江景大酒店"));
        assertTrue(shown.contains("距您现在距离4.8km"));
        assertTrue(shown.contains("免费WiFi"));
        assertEquals(View.GONE, hotel.findViewById(R.id.btn_ok).getVisibility());

        // row finds the list item by its room title; the tap opens a popup on the same screen, so
        // popup() is used instead of next().
        click(row(hotel.findViewById(R.id.xrv_main), "高级大床房"));
        PopupWindow room = popup();
        assertTrue(room.isShowing());
        List<String> details = texts(room.getContentView());
        assertTrue(details.contains("液晶电视"));
        // anyMatch with contains, because the bed size is only part of a longer label.
        assertTrue(details.stream().anyMatch(t -> t.contains("大床1.8米")));
        // The popup has its own carousel under the same hbv_home id; its page 0 opens the photo
        // viewer.
        click(page(room.getContentView().findViewById(R.id.hbv_home), 0));
        Activity photos = next(hotel);
        assertTrue(photos instanceof PhotoActivity);
        // The position label counts from one over three photos: item 0 reads 1/3, and
        // setCurrentItem(1) moves it to 2/3 without any tap.
        assertEquals("1/3", text(photos, R.id.photo_tv_position));
        ((ViewPager) photos.findViewById(R.id.photo_vp_vp)).setCurrentItem(1);
        assertEquals("2/3", text(photos, R.id.photo_tv_position));

        // The map, reviews and more-details screens are all started from the hotel screen, so each
        // next(hotel) reads that screen's latest start.
        click(hotel, R.id.tv_map);
        Activity map = next(hotel);
        assertTrue(map instanceof MapViewActivity);
        // The latitude travels as a String extra, so the check compares text, not a number.
        assertEquals("45.7903", map.getIntent().getStringExtra("lat"));

        click(hotel, R.id.tv_checkscore);
        Activity reviews = next(hotel);
        assertTrue(reviews instanceof HotelPjlistActivity);
        assertEquals("96%", text(reviews, R.id.tv_hpl));
        assertTrue(texts(reviews.getWindow().getDecorView()).contains("房间能看到松花江，早餐种类很多。"));
        // Scrolling the reviews to the end requests the next page, and the recorded request must
        // carry page 2.
        loadMore(reviews.findViewById(R.id.xrv_main));
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_evaluate_list").params.get("param").contains("\"page\":\"2\""));

        click(hotel, R.id.tv_moredetails);
        assertTrue(next(hotel) instanceof HotelMoreDeActivity);
    }

    @Test
    public void hotelOrdersFromMyTabDetailRefundAndReviewWithPhotos() throws IOException {
        loggedIn();
        MainActivity main = launch(MainActivity.class);
        located();
        // The My tab has to be selected before ll_hotelorder can be tapped; the order list is then
        // started from main.
        click(main, R.id.ll_my);
        click(main, R.id.ll_hotelorder);
        Activity orders = next(main);
        assertTrue(orders instanceof HotelOrderListActivity);
        assertTrue(texts(orders.getWindow().getDecorView()).contains("等待入住"));
        loadMore(orders.findViewById(R.id.xrv_main));
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_order_list").params.get("param").contains("\"page\":\"2\""));

        // Rows are matched by their full date-and-order-number text, so this tap opens the waiting
        // order and the later one the finished order.
        click(row(orders.findViewById(R.id.xrv_main), "2024-07-01 15:20 订单编号 HT202407050001"));
        Activity detail = next(orders);
        assertTrue(detail instanceof HotelQrxdActivity);
        assertEquals("订单编号：HT202407050001", text(detail, R.id.tv_ordernum));
        // On a waiting order tv_btn2 asks first: the Clear3Dialog shows the full-refund notice,
        // and only its tv_ok sends hotel_refund for order 801.
        click(detail, R.id.tv_btn2);
        Clear3Dialog reason = dialog(Clear3Dialog.class);
        assertEquals("距入住时间超过24小时，可全额退款，确定退款吗？", ((TextView) reason.findViewById(R.id.tv_msg)).getText().toString());
        click(reason.findViewById(R.id.tv_ok));
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_refund").params.get("param").contains("\"hotel_order_id\":\"801\""));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // A successful refund closes the detail screen, which leaves the list free to be tapped
        // again below.
        assertTrue(detail.isFinishing());

        click(row(orders.findViewById(R.id.xrv_main), "2024-06-08 09:10 订单编号 HT202406100002"));
        Activity done = next(orders);
        // A finished order offers the review on tv_btn1 instead of a refund.
        assertEquals("去评价", text(done, R.id.tv_btn1));
        click(done, R.id.tv_btn1);
        Activity review = next(done);
        assertTrue(review instanceof HotelFbPjActivity);
        GridView gallery = review.findViewById(R.id.gv_gallery);
        // The first gallery cell starts the image picker for a result, and the picker is limited
        // to three images.
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        Intent picker = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(3, picker.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        // A real three-byte file is written to the cache, so the path handed back as the picker
        // result points to an existing file.
        File photo = new File(review.getCacheDir(), "room.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        returnPhotos(review, picker, photo.getPath());
        type(review, R.id.et_eva, "房间干净，服务周到。");
        // The rating labelled 差评 is sent as status 1, as the check on the posted param shows.
        clickText(review, "差评");
        click(review, R.id.btn_ok);
        // Submitting finishes on its own schedule, so the test polls in 50 ms steps for up to ten
        // seconds until the form is finishing.
        for (long end = System.currentTimeMillis() + 10000; review.isFinishing() == false && System.currentTimeMillis() < end; ) {
            pass(50);
        }
        String sent = Backend.last("index.php/interfaces/hotel_order/add_hotel_evaluate").params.get("param");
        // picarr holds an image URL rather than the local path, so the photo was uploaded before
        // the review was posted; the JSON escapes slashes as \/, hence the escaped prefix.
        assertTrue(sent.contains("\"status\":\"1\"") && sent.contains("\"content\":\"房间干净，服务周到。\"") && sent.contains("\"picarr\":\"http:\\/\\/images.example\\/linetrip"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // A successful review also closes the order detail it was opened from.
        assertTrue(done.isFinishing());
    }

    @Test
    public void aRefusedRefundSendsNothingAndAConfirmedGrabIsPaidUnpaid() {
        loggedIn();
        // hotel_refund_is is checked first: status 0 makes the screen toast its fixed 不可退款 text
        // and skip hotel_refund, which the assertNull below relies on.
        Backend.answer("index.php/interfaces/hotel_order/hotel_refund_is", "{\"code\":200,\"data\":{\"status\":0,\"mess\":\"已过退款时间\"}}");
        // An oid with type 1 opens an existing order; the second launch passes hid and no type and
        // gets the confirm-and-pay layout.
        Activity detail = launch(HotelQrxdActivity.class, new Intent().putExtra("oid", "801").putExtra("type", 1));
        click(detail, R.id.tv_btn2);
        click(dialog(Clear3Dialog.class).findViewById(R.id.tv_ok));
        assertEquals("不可退款", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("index.php/interfaces/hotel_order/hotel_refund"));

        Activity confirm = launch(HotelQrxdActivity.class, new Intent().putExtra("hid", "51").putExtra("oid", "9001"));
        // The price is shown with two decimals; the payment popup repeats it with a space after
        // the currency sign.
        assertEquals("¥866.00", text(confirm, R.id.tv_payprice));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("新用户立减50元"));
        click(confirm, R.id.tv_pay);
        PopupWindow pay = popup();
        assertEquals("¥ 866.00", ((TextView) pay.getContentView().findViewById(R.id.tv_price)).getText().toString());
        // Starting the rl_zfb payment ends cancelled under test: after 100 ms it toasts 支付已取消 and
        // still finishes the confirm screen, leaving the order unpaid.
        click(pay.getContentView().findViewById(R.id.rl_zfb));
        pass(100);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aHotelRequestPicksASpotStarsDistanceRoomAndPriceThenIsListedAndCancelled() {
        // place() stores a city and coordinates before launch, so HotelActivity shows that city
        // and the request later sends the stored latitude.
        place();
        loggedIn();
        Activity hotels = launch(HotelActivity.class);
        assertEquals("哈尔滨", text(hotels, R.id.tv_location));
        click(hotels, R.id.iv_ad);
        Activity map = next(hotels);
        assertTrue(map instanceof HotelSelMapActivity);
        // iv_loc recentres the map on the stored position, which is why add_hotel_order carries
        // latitude 45.821009.
        click(map, R.id.iv_loc);
        click(map, R.id.btn_ok);
        Activity form = next(map);
        assertTrue(form instanceof HotelTxorderActivity);
        assertEquals("五星级", text(form, R.id.tv_tab5));

        // Switching to the four-star tab reloads the room types with hotel_star_id 4.
        click(form, R.id.tv_tab4);
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_room_type").params.get("param").contains("\"hotel_star_id\":\"4\""));
        click(form, R.id.rl_fx);
        // pick(1) takes the second room type; the tip then combines the star, the room title and
        // its suggested price range.
        pick(1);
        assertEquals("* 四星级双床房建议出价¥160--280", text(form, R.id.tv_pricetip));
        click(form, R.id.rl_distance);
        // Confirming without a pick keeps the default distance, shown as 1公里内 and sent as distance
        // 1.
        confirmPicker();
        assertEquals("1公里内", text(form, R.id.tv_distance));
        click(form, R.id.rl_date);
        confirmPicker();
        // The total multiplies days, price and the counter: 2 days at 200, with iv_plus raising
        // the counter from 1 to 2, gives ¥ 800, the money sent below.
        type(form, R.id.et_rzdays, "2");
        type(form, R.id.et_rzprice, "200");
        click(form, R.id.iv_plus);
        assertEquals("¥ 800", text(form, R.id.tv_payprice));
        type(form, R.id.et_lxrname, "张伟");
        type(form, R.id.et_lxrphone, "13812345678");
        // The hotel index answer is switched to hotel_order_is 1 before posting, so after the form
        // closes iv_ad leads to the request list instead of the map.
        Backend.answer("index.php/interfaces/hotel_index/index", data("index.php/interfaces/hotel_index/index").replace("\"hotel_order_is\": 0", "\"hotel_order_is\": 1"));
        click(form, R.id.tv_pay);
        String sent = Backend.last("index.php/interfaces/hotel_order/add_hotel_order").params.get("param");
        assertTrue(sent.contains("双床房") && sent.contains("\"money\":\"800\"") && sent.contains("\"distance\":\"1\""));
        assertTrue(sent.contains("\"latitude\":\"45.821009\""));
        assertEquals("发布成功，等待酒店抢单", ShadowToast.getTextOfLatestToast());
        // Posting closes both the form and the map picker and returns to the hotel screen.
        assertTrue(form.isFinishing() && map.isFinishing());

        click(hotels, R.id.iv_ad);
        // The request list is rebuilt under a controller so that destroy at the end stops its
        // countdown.
        ActivityController<HotelYdActivity> requests = controller(hotels);
        HotelYdActivity list = requests.get();
        assertTrue(texts(list.getWindow().getDecorView()).contains("中央大街精品酒店"));
        assertTrue(text(list, R.id.tv_leftime).startsWith("等待酒店抢单中"));
        // The cancel action sits in the title bar, where shown finds it by its text.
        click(shown(list.findViewById(R.id.titlebar), "取消订单"));
        assertTrue(Backend.last("index.php/interfaces/hotel_order/hotel_deltele").params.get("param").contains("\"hotel_order_id\":\"9001\""));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        requests.destroy();
    }

    @Test
    public void theRequestFormRefusesMissingFieldsAndAPriceBelowTheMinimum() {
        loggedIn();
        // Starting the form with coordinates skips the map step.
        Activity form = launch(HotelTxorderActivity.class, new Intent().putExtra("lat", 45.8).putExtra("lon", 126.5));
        // With nothing filled in, the completeness check stops the post.
        click(form, R.id.tv_pay);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        click(form, R.id.rl_fx);
        // With no pick the room wheel keeps its default type, whose minimum is above 100, so the
        // price check rejects the post and add_hotel_order is never sent.
        confirmPicker();
        click(form, R.id.rl_distance);
        confirmPicker();
        click(form, R.id.rl_date);
        confirmPicker();
        type(form, R.id.et_rzdays, "1");
        type(form, R.id.et_rzprice, "100");
        type(form, R.id.et_lxrname, "张伟");
        type(form, R.id.et_lxrphone, "13812345678");
        click(form, R.id.tv_pay);
        assertEquals("出价低于最低价格", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("index.php/interfaces/hotel_order/add_hotel_order"));
    }

    @Test
    public void anotherStarRenamesOrClearsTheChosenRoomTypesAndChecksItsMinimum() {
        loggedIn();
        Activity form = launch(HotelTxorderActivity.class, new Intent().putExtra("lat", 45.8).putExtra("lon", 126.5));
        click(form, R.id.rl_fx);
        pick(1);
        // tv_addfx appends a second room-type row to ll_addfx, and that row's own picker gets
        // option 2 while the main row has option 1.
        click(form, R.id.tv_addfx);
        View added = ((ViewGroup) form.findViewById(R.id.ll_addfx)).getChildAt(0);
        click(added.findViewById(R.id.rl_fx));
        pick(2);
        // The five-star answer lists two rooms. The main row's option 1 becomes 行政套房 with range
        // 680--900, and the added row's option 2 has no entry in a two-item list, so it falls back
        // to the hint.
        Backend.answer("index.php/interfaces/hotel_order/hotel_room_type", "{\"code\":200,\"data\":["
                + "{\"id\":\"7\",\"title\":\"豪华大床房\",\"min_price\":\"400\",\"max_price\":\"600\"},"
                + "{\"id\":\"8\",\"title\":\"行政套房\",\"min_price\":\"680\",\"max_price\":\"900\"}]}");
        click(form, R.id.tv_tab5);
        assertEquals("行政套房", text(form, R.id.tv_rzfx));
        assertEquals("* 五星级行政套房建议出价¥680--900", text(form, R.id.tv_pricetip));
        assertEquals(form.getString(R.string.hint_rzfx), text(added, R.id.tv_rzfx));

        // Removing the added row leaves one room, so the bid of 300 is checked against the 680
        // minimum of 行政套房 and refused.
        click(form, R.id.tv_remove);
        click(form, R.id.rl_distance);
        confirmPicker();
        click(form, R.id.rl_date);
        confirmPicker();
        type(form, R.id.et_rzdays, "1");
        type(form, R.id.et_rzprice, "300");
        type(form, R.id.et_lxrname, "张伟");
        type(form, R.id.et_lxrphone, "13812345678");
        click(form, R.id.tv_pay);
        assertEquals("出价低于最低价格", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("index.php/interfaces/hotel_order/add_hotel_order"));
    }

    @Test
    public void aRequestWhoseTimeIsUpEndsAndClosesWithoutACancelRequest() {
        loggedIn();
        // times drops from 1800 to 1 in the canned order page, so the countdown runs out almost at
        // once.
        Backend.answer("index.php/interfaces/hotel_order/order_page", data("index.php/interfaces/hotel_order/order_page").replace("\"times\": 1800", "\"times\": 1"));
        // Built under a controller instead of launch, so that destroy can stop the timer.
        ActivityController<HotelYdActivity> requests = Robolectric.buildActivity(HotelYdActivity.class).setup();
        settle();
        HotelYdActivity list = requests.get();
        assertEquals("本次预订已结束", text(list, R.id.tv_leftime));
        // When time runs out a QuedingDialog appears, and confirming it closes the list without
        // sending hotel_deltele, unlike a manual cancel.
        click(dialog(QuedingDialog.class).findViewById(R.id.ll_ok));
        assertTrue(list.isFinishing());
        assertNull(Backend.last("index.php/interfaces/hotel_order/hotel_deltele"));
        requests.destroy();
    }

    /** The activity {@code from} started, under a controller the test can destroy (its timer stops then). */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> controller(Activity from) {
        // Robolectric only records started activities, so the recorded intent's class is loaded by
        // name and the activity is set up with that same intent; the unchecked cast leaves T to
        // the caller.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            settle();
            return controller;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test instead of surfacing as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** The page {@code index} of a carousel, swiped to. */
    private static View page(View carousel, int index) {
        // The carousel's first child is taken to be its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) carousel).getChildAt(0);
        // Jumping without smooth scroll, then passing 100 ms, lets the pager lay out the page
        // before the search.
        pager.setCurrentItem(index, false);
        pass(100);
        // Pages are found by position, not child index: the child whose left edge equals the
        // pager's scroll offset is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The place an earlier start stored (the location client's fallback city). */
    private static void place() {
        // HotelActivity shows this city, and the request form sends this latitude, as the request
        // test checks.
        BaseApplication.BasePreferences.putLoCity("哈尔滨");
        BaseApplication.BasePreferences.putLatitude("45.821009");
        BaseApplication.BasePreferences.putLongitude("126.506122");
    }
}
