/*
 * Drives the new-retail and brand goods screens end to end under Robolectric, with Backend serving
 * canned answers and recording each request. Each test logs in or launches a screen, walks list,
 * detail, checkout and order screens through next(), and checks three things: the texts a screen
 * renders, the parameters sent() reports for an endpoint, and the toast or finishing state the
 * flow ends in. Backend.answer overrides one endpoint's body, and Backend.reset drops those
 * overrides and the recorded requests. Tests therefore set a failure answer before the click that
 * triggers the call.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.BandCityActivity;
import com.lc.linetrip.activity.BrandActivity;
import com.lc.linetrip.activity.GoodsDetailsNewActivity;
import com.lc.linetrip.activity.Logistics2Activity;
import com.lc.linetrip.activity.NewGoodsActivity;
import com.lc.linetrip.activity.OrderListNewActivity;
import com.lc.linetrip.activity.OrderNewDetailsActivity;
import com.lc.linetrip.activity.RefundmentApply2Activity;
import com.lc.linetrip.dialog.Clear2Dialog;

import backend.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New retail and my brand goods, their checkout and their orders. */
public class RetailTest extends JobTest {

    @Test
    public void newRetailGoodsAreBoughtFromTheHomeGridAndTheUnpaidAlipayAnswerClosesTheOrder() throws Exception {
        loggedIn();
        // The bound-city flag is set so that checkout goes on to payment; without it the pay
        // button opens the city-binding screen instead, as the address test below shows.
        BaseApplication.BasePreferences.putBandCity(true);
        Activity main = home();
        clickText(main, "新零售");
        Activity list = next(main);
        assertTrue(list instanceof NewGoodsActivity);
        assertTrue(texts(list.findViewById(R.id.xrv_main)).contains("延边苹果梨 5斤装"));

        clickText(list, "东北黑蜂椴树雪蜜 500g");
        Activity detail = next(list);
        assertTrue(detail instanceof GoodsDetailsNewActivity);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("¥ 78.00"));
        assertTrue(shown.contains("饶河黑蜂原产地，结晶细腻"));
        // Entering from the home grid opens the detail with type 2, while the brand screen further
        // down sends 3.
        assertEquals("2", sent(API + "shop_new/normalGoodsDetail", "type"));

        click(detail, R.id.btn_ljbuy);
        Activity order = next(detail);
        assertTrue(order instanceof OrderNewDetailsActivity);
        assertTrue(texts(order.findViewById(R.id.rv_main)).contains("王小明"));
        // The bottom bar shows 88 while the goods price is 78.00, so the checkout total is more
        // than the goods price; the same 88 is later sent as pay_money.
        assertEquals("¥ 88", ((TextView) order.findViewById(R.id.rl_bottom).findViewById(R.id.tv_price)).getText().toString());

        click(order, R.id.btn_gopay);
        // The order request goes out when pay is pressed, before any payment method is chosen, and
        // it carries the fixture's goods and address ids.
        assertEquals("61", sent(API + "neworder/goods_order", "goods_id"));
        assertEquals("21", sent(API + "neworder/goods_order", "address_id"));
        assertEquals("88", sent(API + "neworder/goods_order", "pay_money"));
        PopupWindow pay = popup();
        assertTrue(pay.isShowing());
        assertEquals("¥ 88", ((TextView) pay.getContentView().findViewById(R.id.tv_price)).getText().toString());

        // Choosing the Alipay row answers asynchronously, so the loop yields up to 50 rounds of
        // pass(20) until the order screen starts finishing.
        click(pay.getContentView().findViewById(R.id.rl_zfb));
        for (int i = 0; i < 50 && !order.isFinishing(); i++) {
            pass(20);
        }
        // An unpaid answer shows the cancelled toast and still closes the order screen.
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
    }

    @Test
    public void aFailedPageOfNewGoodsIsAskedForAgainAndAnEmptyRefreshEmptiesTheList() {
        loggedIn();
        BaseApplication.BasePreferences.putBandCity(true);
        Activity main = home();
        clickText(main, "新零售");
        // Changing total from 1 to 2 in the fixture tells the list that a second page exists, so
        // loadMore will ask for it.
        String twoPages = data("userapi/user_sub/newretail").replace("\"total\": 1", "\"total\": 2");
        Backend.answer("userapi/user_sub/newretail", twoPages);
        Activity goods = next(main);
        XRecyclerView list = goods.findViewById(R.id.xrv_main);

        // A code 400 body makes the page request fail, and the screen toasts the server's message.
        Backend.answer("userapi/user_sub/newretail", "{\"code\":400,\"message\":\"网络繁忙\"}");
        loadMore(list);
        assertEquals("网络繁忙", ShadowToast.getTextOfLatestToast());
        // Reset removes the failure override and the recorded requests, so the page read two lines
        // down comes only from the retry.
        Backend.reset();
        Backend.answer("userapi/user_sub/newretail", twoPages);
        loadMore(list);
        // The retry asks for page 2 again, which shows that the failed load did not advance the
        // page counter.
        assertEquals("2", sent("userapi/user_sub/newretail", "page"));
        // The adapter count includes two rows that the XRecyclerView wrapper adds around the data,
        // so subtracting 2 leaves four data rows once both pages have loaded.
        assertEquals(4, list.getAdapter().getItemCount() - 2);

        Backend.answer("userapi/user_sub/newretail", "{\"code\":200,\"data\":{\"total\":0,\"data\":[]}}");
        // A refresh that returns no goods replaces the list rather than keeping the earlier rows.
        pull(list);
        assertEquals(0, list.getAdapter().getItemCount() - 2);
    }

    @Test
    public void aNewRetailGoodsDetailShowsItsReview() {
        loggedIn();
        // Launching the list directly skips the home grid; the detail opened from it lists the
        // fixture review.
        Activity list = launch(NewGoodsActivity.class);
        clickText(list, "东北黑蜂椴树雪蜜 500g");
        List<String> shown = texts(next(list).findViewById(R.id.xrv_main));
        assertTrue(shown.contains("雪乡阿梅"));
        assertTrue(shown.contains("蜂蜜很纯，冲水喝很香。"));
    }

    @Test
    public void myBrandGoodsAreListedAndOrderedAsBrandGoods() throws Exception {
        loggedIn();
        Activity brand = launch(BrandActivity.class);
        // The brand screen calls the same newretail endpoint with type 3, and that type follows
        // the goods into the detail request and the order request.
        assertEquals("3", sent("userapi/user_sub/newretail", "type"));
        clickText(brand, "延边苹果梨 5斤装");
        Activity detail = next(brand);
        assertEquals("3", sent(API + "shop_new/normalGoodsDetail", "type"));
        // Brand goods hide the add-to-cart button, which leaves only buy-now.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_shopcart).getVisibility());
        click(detail, R.id.btn_ljbuy);
        next(detail);
        assertEquals("3", sent(API + "neworder/index", "type"));
    }

    @Test
    public void anOrderIsRefusedWithoutAnAddressAndWaitsForABoundCity() throws Exception {
        loggedIn();
        // This canned checkout answer has goods but no address, so pressing pay is refused with
        // the choose-address toast.
        Backend.answer(API + "neworder/index", "{\"code\":200,\"data\":{\"goods_goods\":{\"merchant_title\":\"完达山蜂业旗舰店\","
                + "\"goods\":{\"title\":\"东北黑蜂椴树雪蜜 500g\",\"price\":\"78.00\",\"number\":\"1\"},\"total\":\"78.00\",\"freight\":\"0\",\"zongjinmi\":\"0\"}}}");
        Activity order = launch(OrderNewDetailsActivity.class, new Intent().putExtra("goodsid", "61").putExtra("num", "1"));
        click(order, R.id.btn_gopay);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // After the reset the default answer applies again, and this test never sets the
        // bound-city flag, so pay starts the city-binding screen and no order request is sent.
        Backend.reset();
        order = launch(OrderNewDetailsActivity.class, new Intent().putExtra("goodsid", "61").putExtra("num", "1"));
        click(order, R.id.btn_gopay);
        assertEquals(BandCityActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertNull(Backend.last(API + "neworder/goods_order"));
    }

    @Test
    public void theOrderRecordLeadsToAnOrdersDetailWithRefundLogisticsAndReceipt() throws Exception {
        loggedIn();
        Activity goods = launch(NewGoodsActivity.class);
        clickText(goods, "订单记录");
        Activity orders = next(goods);
        assertTrue(orders instanceof OrderListNewActivity);
        assertEquals("2", sent(API + "userorder/index", "come_from"));
        clickText(orders, "五常稻花香大米 5kg");
        Activity detail = next(orders);
        assertEquals("301", sent(API + "userorder/info", "id"));
        List<String> shown = texts(detail.findViewById(R.id.rv_main));
        assertTrue(shown.contains("长白山野生黑木耳 250g"));
        assertTrue(shown.contains("王小明"));

        click(detail, R.id.btn_qxorder);
        Activity refund = next(detail);
        assertTrue(refund instanceof RefundmentApply2Activity);
        click(refund, R.id.btn_tj);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        type(refund, R.id.et_refundreason, "大米有虫");
        click(refund, R.id.btn_tj);
        assertEquals("301", sent(API + "userorder/refund_reason", "id"));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());

        click(detail, R.id.btn_friendmoney);
        Activity track = next(detail);
        assertTrue(track instanceof Logistics2Activity);
        assertTrue(texts(track.findViewById(R.id.xrv_main)).contains("顺丰速运：SF1234567890"));
        assertEquals("JM20240501001", sent(API + "userorder/logistics", "number_order"));

        click(detail, R.id.btn_payleft);
        click(dialog(Clear2Dialog.class).findViewById(R.id.tv_ok));
        assertEquals("301", sent(API + "userorder/confirm_goods", "id"));
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theFavouriteOnAGoodsDetailTogglesWithTheServersAnswer() {
        loggedIn();
        Activity detail = launch(GoodsDetailsNewActivity.class, new Intent().putExtra("id", "61").putExtra("type", 4));
        // The first tap adds the goods and the second removes it, with the label following each
        // answer; the remove endpoint is checked to have been called.
        click(detail, R.id.ll_fav);
        assertEquals("已收藏", text(detail, R.id.tv_fav));
        click(detail, R.id.ll_fav);
        assertEquals("收藏", text(detail, R.id.tv_fav));
        assertTrue(Backend.last(API + "my/my_collect_del_goods") != null);

        // A code 201 answer to the add request counts as a failure: the server message is toasted
        // and the label stays unfavourited.
        Backend.answer(API + "my/my_collect_insert_goods", "{\"code\":201,\"message\":\"收藏失败\"}");
        click(detail, R.id.ll_fav);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", text(detail, R.id.tv_fav));
    }
}
