/*
 * Tests writing reviews and reading review lists: goods reviews from FbPjActivity, travel reviews
 * from EvaluateDeliverActivity, and the lists shown by EvaluateActivity. photo() writes files into
 * the app cache, and returnPhotos hands their paths back as the result of the image-selector
 * activity that a tap on a gallery slot starts. Goods reviews upload their photos before posting
 * evaluate_add, so those tests wait for that request or for the upload toast. Travel reviews send
 * the photos as parameters of the form request itself.
 */
package com.lc.linetrip.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lc.linetrip.JobTest;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.EvaluateActivity;
import com.lc.linetrip.activity.EvaluateDeliverActivity;
import com.lc.linetrip.activity.FbPjActivity;
import com.lc.linetrip.activity.GoodsDetailsActivity;
import com.lc.linetrip.activity.OrderListActivity;
import com.lc.linetrip.activity.TravelOrderActivity;

import backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing reviews for goods and travel orders, and the review lists. */
public class ReviewTest extends JobTest {

    /**
     * The path the goods review form is posted to; both the success test and the upload-failure
     * test check it.
     */
    private static final String ADD = "index.php/interfaces/userorder/evaluate_add";

    @Test
    public void aGoodsReviewFromTheOrderListCarriesTextRatingAndTheUploadedPhoto() throws Exception {
        loggedIn();
        Activity orders = launch(OrderListActivity.class);
        // The btn_3 in each order row opens the review form; the first row's button is used, so
        // the form covers that order's goods.
        click(views(orders.findViewById(R.id.xrv_main), R.id.btn_3).get(0));
        Activity fbpj = next(orders);
        assertTrue(fbpj instanceof FbPjActivity);
        assertTrue(texts(fbpj.getWindow().getDecorView()).contains("提交评价"));

        View list = fbpj.findViewById(R.id.xrv_main);
        // Tapping tv_hp2 in the first goods row sets its score to 2, as the score check below
        // confirms.
        click(views(list, R.id.tv_hp2).get(0));
        ((EditText) views(list, R.id.et_eva).get(0)).setText("大米很香，下次还买");
        GridView gallery = (GridView) views(list, R.id.gv_gallery).get(0);
        // On an empty grid the first cell is the add slot, so tapping it starts the image
        // selector.
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        Intent picker = shadowOf(fbpj).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        returnPhotos(fbpj, picker, photo("rice.jpg"));

        click(fbpj, R.id.btn_ok);
        // The photo is uploaded before the review is posted, so the test waits for the
        // evaluate_add request instead of reading it at once.
        await(ADD);
        // The whole review goes as one JSON string in the jsonjson parameter, with one entry per
        // goods row in its goods array.
        JSONObject sent = new JSONObject(sent(ADD, "jsonjson"));
        assertEquals("JM20240501001", sent.getString("number_order"));
        JSONObject first = sent.getJSONArray("goods").getJSONObject(0);
        assertEquals("51", first.getString("goods_id"));
        assertEquals(2, first.getInt("score"));
        assertEquals("大米很香，下次还买", first.getString("content"));
        assertTrue(first.getString("picurl").startsWith("http://ossbucket.example/linetrip"));
        // The second goods row got no photo, so its entry has no picurl key at all.
        assertFalse(sent.getJSONArray("goods").getJSONObject(1).has("picurl"));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fbpj.isFinishing());
    }

    @Test
    public void aTravelReviewSendsBothStarRowsTheTextAndThePickedPhotosThenReopensTheTravelOrders() throws Exception {
        loggedIn();
        Activity deliver = launch(EvaluateDeliverActivity.class, new Intent().putExtra("id", "701"));
        // iv_star3 sets the trip score to 3 and iv_st2 the service score to 2; the two rows are
        // sent as score and serve.
        click(deliver, R.id.iv_star3);
        click(deliver, R.id.iv_st2);
        type(deliver, R.id.et_eva, "导游很专业，天池很美");
        GridView gallery = deliver.findViewById(R.id.gv_gallery);
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        returnPhotos(deliver, shadowOf(deliver).getNextStartedActivity(), photo("a.jpg"), photo("b.jpg"), photo("c.jpg"));
        // With three photos the grid holds only the photos; with fewer it adds one add slot after
        // them.
        assertEquals("three photos fill the grid, no add slot", 3, gallery.getAdapter().getCount());
        // Tapping a photo cell removes that photo. Position 2 is the third photo, c.jpg, which is
        // why only a.jpg and b.jpg are sent below.
        gallery.performItemClick(gallery.getChildAt(2), 2, 0);
        // Two photos plus the add slot that comes back make the count 3 again.
        assertEquals("a removed photo gives the add slot back", 3, gallery.getAdapter().getCount());

        click(deliver, R.id.btn_ok);
        Backend.Request sent = Backend.last("index.php/interfaces/order/travel_order_evaluate");
        // The text fields travel as one JSON string in param, while each photo is its own img
        // parameter numbered from 1, and img_number gives how many there are.
        JSONObject form = new JSONObject(sent.params.get("param"));
        assertEquals("701", form.getString("order_id"));
        assertEquals("3", form.getString("score"));
        assertEquals("2", form.getString("serve"));
        assertEquals("导游很专业，天池很美", form.getString("content"));
        assertEquals("2", form.getString("img_number"));
        assertEquals("file:a.jpg", sent.params.get("img1"));
        assertEquals("file:b.jpg", sent.params.get("img2"));
        // After sending, the screen opens the travel order list and finishes itself.
        assertEquals(TravelOrderActivity.class.getName(), shadowOf(deliver).getNextStartedActivity().getComponent().getClassName());
        assertTrue(deliver.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeUploadedStopsTheGoodsReviewWithTheUploadMessage() throws Exception {
        loggedIn();
        Activity fbpj = launch(FbPjActivity.class, new Intent().putExtra("id", "301"));
        // The gallery of the second goods row is used, so the photo belongs to that row.
        GridView gallery = (GridView) views(fbpj.findViewById(R.id.xrv_main), R.id.gv_gallery).get(1);
        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        // The returned path names a file the test never created, so its upload fails.
        returnPhotos(fbpj, shadowOf(fbpj).getNextStartedActivity(), "/sdcard/DCIM/deleted.jpg");
        click(fbpj, R.id.btn_ok);
        // The failure toast appears asynchronously; the loop yields up to 50 rounds of pass(20)
        // until it shows.
        for (int i = 0; i < 50 && !"OSS上传失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            pass(20);
        }
        assertEquals("OSS上传失败", ShadowToast.getTextOfLatestToast());
        // No review is posted after a failed upload, and the form stays open.
        assertEquals(null, Backend.last(ADD));
        assertFalse(fbpj.isFinishing());
    }

    @Test
    public void myReviewsShowTheGoodsTabThenTheRouteTabAndAFailedTabLeavesNoOtherTabsRows() throws Exception {
        loggedIn();
        Activity mine = launch(EvaluateActivity.class, new Intent().putExtra("type", 1));
        List<String> shown = texts(mine.findViewById(R.id.xrv_main));
        assertTrue(shown.contains("大米很香，煮粥特别好喝，包装也很结实。"));
        assertTrue(shown.contains("旅途小王"));
        // Type 1 lists the user's goods reviews, and the request carries id 1.
        assertEquals("1", sent("index.php/interfaces/my/my_evaluate_goods", "id"));

        click(mine, R.id.tv_tab2);
        shown = texts(mine.findViewById(R.id.xrv_main));
        assertTrue(shown.contains("长白山天池风景太美了，导游讲解很细致。"));
        assertFalse(shown.contains("大米很香，煮粥特别好喝，包装也很结实。"));
        // On the route tab, loading more only toasts that everything is already loaded.
        loadMore(mine.findViewById(R.id.xrv_main));
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());

        // A 201 answer on the goods tab toasts its message, and the list does not keep the route
        // tab's rows.
        Backend.answer("index.php/interfaces/my/my_evaluate_goods", "{\"code\":201,\"message\":\"暂无商品评价\"}");
        click(mine, R.id.tv_tab1);
        assertEquals("暂无商品评价", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(mine.findViewById(R.id.xrv_main)).contains("长白山天池风景太美了，导游讲解很细致。"));
    }

    @Test
    public void theReviewsOfAGoodsItemAndOfARouteAreAskedForByTheirId() throws Exception {
        // No login is set: the reviews of a goods item and of a route load without one.
        Activity detail = launch(GoodsDetailsActivity.class, new Intent().putExtra("id", "71"));
        click(detail, R.id.btn_checkallpj);
        Activity goods = next(detail);
        // When opened from a goods detail, the review screen hides its top bar.
        assertEquals(View.GONE, goods.findViewById(R.id.ll_top).getVisibility());
        assertTrue(texts(goods.findViewById(R.id.xrv_main)).contains("雪乡阿梅"));
        assertEquals("71", sent("index.php/interfaces/shop/jm_goods_evaluate", "id"));

        // Type 3 with an id shows that route's reviews, and the request carries that id.
        Activity route = launch(EvaluateActivity.class, new Intent().putExtra("type", 3).putExtra("id", "12"));
        assertTrue(texts(route.findViewById(R.id.xrv_main)).contains("一路都很顺利，天池看到了全景！"));
        assertEquals("12", sent("index.php/interfaces/index/travel_evaluate", "id"));
    }

    /**
     * Writes five bytes to the named file in the app cache dir and returns its path, so the picker
     * result points to a real, non-empty file; if the file exists it is overwritten.
     */
    private static String photo(String name) throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        return file.getPath();
    }
}
