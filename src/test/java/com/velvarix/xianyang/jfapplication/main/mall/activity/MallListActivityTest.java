/*
 * Drives the mall's goods screen through its views against a server whose JSON state the tests
 * read and edit directly. openMall reaches the screen the way a user does, from login through the
 * home screen's recommend list, and checks the extras it passes. student() and lastOrder() read
 * the first user's cart and mall orders so each test can compare what the screen sent. The @After
 * hook clears the Alipay result that aPaidAnswerOpensTheOrders sets, so that answer cannot carry
 * into a later test.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class MallListActivityTest extends JobSupport {

    /** The mall as the home screen opens it: logged in, tapping the recommend of type 2. */
    static MallListActivity openMall() throws Exception {
        Activity main = follow(login(1, "2019010101", "123456"));
        // The recommend list fills only after the server answers, so tapping before this would
        // find no child to click.
        waitUntil(() -> rows(main, R.id.rec_service).getChildCount() > 0);
        click(rows(main, R.id.rec_service).getChildAt(0));
        Intent mall = nextStarted(main);
        // These are the same extras moreThanTwoRecordsWaitBehindMore passes when it starts the
        // screen without the home screen.
        assertEquals("R1", mall.getStringExtra("appiconid"));
        assertEquals("M001", mall.getStringExtra("merchantid"));
        MallListActivity activity = (MallListActivity) follow(mall);
        // Merchant M001 has two goods, and the tests below index them as row 0 and row 1.
        waitUntil(() -> rows(activity, R.id.rv_list).getChildCount() == 2);
        return activity;
    }

    static RecyclerView rows(Activity a, int id) {
        return a.findViewById(id);
    }

    static JsonObject student() {
        // Reads the first entry of the server's users array, which the tests take to be the
        // account they log in with.
        return SERVER.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    static JsonObject lastOrder() {
        JsonArray orders = student().getAsJsonArray("mallOrders");
        // A buy is expected to append its order, so the newest order is the last element; this
        // throws on an empty array.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @After
    public void unpaid() {
        PayTask.setResultForTest(null);
    }

    @Test
    public void showsBannerGoodsRecordsAndCartCount() throws Exception {
        MallListActivity mall = openMall();
        assertEquals("校园超市", ((TextView) mall.findViewById(R.id.titletext)).getText().toString());
        // Row 1 is the second good; its nine-grid must hold at least one picture view.
        View g2 = rows(mall, R.id.rv_list).getChildAt(1);
        assertEquals("牛肉面", ((TextView) g2.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("12.00", ((TextView) g2.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(((ViewGroup) g2.findViewById(R.id.nineGrid)).getChildCount() > 0);
        // The purchase records at the bottom arrive separately from the goods, hence the second
        // wait; the one record shows its amount as "x 2".
        waitUntil(() -> rows(mall, R.id.rv_bottom).getChildCount() == 1);
        assertEquals("x 2", ((TextView) rows(mall, R.id.rv_bottom).getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        TextView count = mall.findViewById(R.id.tv_count);
        // The cart badge stays hidden until the count arrives, then shows 1.
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());
        // the banner opens the preview of its pictures at the tapped one
        ViewPager banner = mall.findViewById(R.id.viewpager);
        assertEquals(1, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        Intent preview = nextStarted(mall);
        assertEquals(CustomPreviewActivity.class.getName(), preview.getComponent().getClassName());
        CustomPreviewActivity shown = (CustomPreviewActivity) follow(preview);
        assertEquals(1, shown.getAdapter().getCount());
        // cart and order icons
        click(mall.findViewById(R.id.rl_cart));
        assertEquals(MallCartActivity.class.getName(), nextStarted(mall).getComponent().getClassName());
        click(mall.findViewById(R.id.iv_order));
        assertEquals(MallOrderActivity.class.getName(), nextStarted(mall).getComponent().getClassName());
    }

    @Test
    public void addToCartSendsTheChosenAmountAndTheCountRises() throws Exception {
        MallListActivity mall = openMall();
        View g1 = rows(mall, R.id.rv_list).getChildAt(0);
        // The amount picker starts at 1, so two taps make it 3, which the cart entry must carry as
        // goodNum.
        click(g1.findViewById(R.id.btnIncrease));
        click(g1.findViewById(R.id.btnIncrease));
        click(g1.findViewById(R.id.tv_add_cart));
        waitUntil(() -> "添加购物车成功".equals(toastText()));
        JsonArray cart = student().getAsJsonArray("cart");
        // The cart already held one entry, so the new one is at index 1.
        assertEquals(2, cart.size());
        assertEquals("G1", cart.get(1).getAsJsonObject().get("goodId").getAsString());
        assertEquals(3, cart.get(1).getAsJsonObject().get("goodNum").getAsInt());
        // back from the cart screen the badge asks the server again
        click(mall.findViewById(R.id.rl_cart));
        // Returning from the cart, even cancelled, makes the screen ask for the count again; 4
        // matches the earlier 1 plus the 3 just added.
        shadowOf(mall).receiveResult(shadowOf(mall).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "4".equals(((TextView) mall.findViewById(R.id.tv_count)).getText().toString()));
        // a refresh loads the goods anew: the picker shows the amount the new row holds, the one buying takes
        pullList(mall.findViewById(R.id.dw), true);
        waitUntil(() -> "1".equals(textOf(rows(mall, R.id.rv_list).getChildAt(0).findViewById(R.id.etAmount))));
    }

    @Test
    public void buyNowMakesAnUnpaidOrderThroughWeChatOrAlipay() throws Exception {
        MallListActivity mall = openMall();
        int before = student().getAsJsonArray("mallOrders").size();
        // Cleared first so the wait below can only pass on a request made by this buy.
        WXAPIFactory.lastRequest = null;
        click(rows(mall, R.id.rv_list).getChildAt(1).findViewById(R.id.tv_buy));
        // Dialog choice 0 is WeChat; the prepay id the server returns is "wx" followed by the new
        // order's id.
        chooseInDialog(0);
        waitUntil(() -> WXAPIFactory.lastRequest instanceof PayReq
                && ((PayReq) WXAPIFactory.lastRequest).prepayId.equals("wx" + lastOrder().get("id").getAsString()));
        assertEquals(before + 1, student().getAsJsonArray("mallOrders").size());
        assertEquals("牛肉面 x1", lastOrder().get("description").getAsString());
        // ispay stays 0 because nothing confirms payment here.
        assertEquals(0, lastOrder().get("ispay").getAsInt());
        // Alipay: the stand-in answers unpaid, nothing is shown as paid
        click(rows(mall, R.id.rv_list).getChildAt(0).findViewById(R.id.tv_buy));
        // Choice 1 is Alipay; the order info handed to PayTask must name the new order's id.
        chooseInDialog(1);
        waitUntil(() -> student().getAsJsonArray("mallOrders").size() == before + 2);
        waitUntil(() -> PayTask.lastOrderInfo != null && PayTask.lastOrderInfo.contains(lastOrder().get("id").getAsString()));
        assertEquals("矿泉水 x1", lastOrder().get("description").getAsString());
        assertEquals(0, lastOrder().get("ispay").getAsInt());
        // With an unpaid answer no further screen opens.
        assertEquals(null, shadowOf(mall).getNextStartedActivity());
    }

    @Test
    public void aPaidAnswerOpensTheOrders() throws Exception {
        // 9000 is Alipay's success status, so this buy counts as paid and opens the order list
        // with a success toast.
        PayTask.setResultForTest(Collections.singletonMap("resultStatus", "9000"));
        MallListActivity mall = openMall();
        click(rows(mall, R.id.rv_list).getChildAt(0).findViewById(R.id.tv_buy));
        chooseInDialog(1);
        assertEquals(MallOrderActivity.class.getName(), nextStarted(mall).getComponent().getClassName());
        assertEquals("支付成功", toastText());
    }

    @Test
    public void moreThanTwoRecordsWaitBehindMore() throws Exception {
        // The first order's details grow from one to three by copying its first entry twice.
        JsonArray details = student().getAsJsonArray("mallOrders").get(0).getAsJsonObject().getAsJsonArray("details");
        details.add(details.get(0).deepCopy());
        details.add(details.get(0).deepCopy());
        login(1, "2019010101", "123456");
        // Logging in first lets the screen be started directly with the extras openMall checks.
        MallListActivity mall = start(MallListActivity.class,
                new Intent().putExtra("appiconid", "R1").putExtra("merchantid", "M001").putExtra("name", "校园超市"));
        // Only two records show at first, and the "more" row is visible; after a tap all three
        // show and "more" hides.
        waitUntil(() -> rows(mall, R.id.rv_bottom).getChildCount() == 2);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.rl_more).getVisibility());
        click(mall.findViewById(R.id.rl_more));
        waitUntil(() -> rows(mall, R.id.rv_bottom).getChildCount() == 3);
        assertEquals(View.INVISIBLE, mall.findViewById(R.id.rl_more).getVisibility());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        login(1, "2019010101", "123456");
        // a merchant the server doesn't know
        Intent intent = new Intent().putExtra("merchantid", "M404").putExtra("appiconid", "A9").putExtra("name", "?");
        start(MallListActivity.class, intent);
        waitUntil(() -> "商户不存在".equals(toastText()));
        // more than the stock into the cart (M002's notebook: 5 left, the picker goes to 10)
        MallListActivity shop = start(MallListActivity.class,
                new Intent().putExtra("merchantid", "M002").putExtra("appiconid", "A2").putExtra("name", "校园超市"));
        waitUntil(() -> rows(shop, R.id.rv_list).getChildCount() == 1);
        View g3 = rows(shop, R.id.rv_list).getChildAt(0);
        // Five taps raise the picker from 1 to 6, over the 5 in stock but under the picker's
        // limit, so only the server refuses.
        for (int i = 0; i < 5; i++) click(g3.findViewById(R.id.btnIncrease));
        click(g3.findViewById(R.id.tv_add_cart));
        waitUntil(() -> "库存不足".equals(toastText()));
    }
}
