/*
 * Tests the web screen used for news and payment pages: title-bar visibility by the TYPE extra,
 * how its WebViewClient routes pay-app URLs, the fallback when those apps are missing, and the
 * JavaScript bridge registered under the name "Android". page starts the screen with a fixed
 * address and title and returns its WebView. started reads the next activity the screen launched.
 */
package com.velvarix.xianyang.jfapplication.main.other;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.*;

import com.alipay.sdk.app.PayTask;
import com.sdk.keepbackground.work.a_2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.main.me.activity.FeedBackActivity;
import com.velvarix.xianyang.jfapplication.utils.*;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class PublicWebViewActivityTest extends JobSupport {

    @After
    public void unpaid() {
        // Runs after every test, even a failed one, so the Alipay result set in the bridge test
        // never reaches another test.
        PayTask.setResultForTest(null);
    }

    static WebView page(Intent extras) {
        // key_url gives the address to load and key_title the bar's title; callers add TYPE or
        // other flags.
        return start(PublicWebViewActivity.class, extras.putExtra("key_url", SERVER.baseUrl() + "files/news1.png")
                .putExtra("key_title", "缴费通知")).findViewById(R.id.webview);
    }

    static String started(WebView web) {
        // The WebView's context is the activity itself, so it can be cast back to query started
        // intents.
        return nextStarted((PublicWebViewActivity) web.getContext()).getComponent().getClassName();
    }

    @Test
    public void type0ShowsTheTitleType1HidesItAndTheAddressLoads() {
        WebView web = page(new Intent());
        View bar = ((PublicWebViewActivity) web.getContext()).findViewById(R.id.topbar);
        assertTrue(shownText(bar).contains("缴费通知"));
        assertEquals(SERVER.baseUrl() + "files/news1.png", shadowOf(web).getLastLoadedUrl());
        // A second screen started with TYPE 1 hides the top bar.
        assertEquals(View.GONE, ((PublicWebViewActivity) page(new Intent().putExtra("TYPE", 1)).getContext()).findViewById(R.id.topbar).getVisibility());
    }

    @Test
    public void payAddressesOpenTheirAppsAndOtherLinksStayInThePage() {
        WebView web = page(new Intent());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the address itself, by starting the pay app instead of
        // loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        PublicWebViewActivity a = (PublicWebViewActivity) web.getContext();
        assertEquals("alipays://platformapi/startapp?appId=1", nextStarted(a).getDataString()); // the newest first
        assertEquals("weixin://wap/pay?prepayid=wx1", nextStarted(a).getDataString());
        // An ordinary server address returns false and loads in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, SERVER.baseUrl() + "files/news2.png"));
        assertEquals(SERVER.baseUrl() + "files/news2.png", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withoutThePayAppsThePageSaysSo() {
        // checkActivities makes Robolectric refuse starts with no matching activity, so neither
        // pay app can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = page(new Intent());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // With WeChat missing, false is returned and a toast is shown. With Alipay missing, true
        // is returned and a dialog is shown, so the two schemes are handled differently.
        assertFalse(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        assertEquals("请安装微信~", toastText());
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        assertEquals("未检测到支付宝客户端，请安装后重试。", String.valueOf(shadowOf((AlertDialog) latestDialog()).getMessage()));
    }

    @Test
    public void theBridgeDoesWhatThePageAsks() {
        WebView web = page(new Intent().putExtra("TYPE", 1));
        WebJsBridge js = (WebJsBridge) shadowOf(web).getJavascriptInterface("Android");
        // getRegistered must not be empty.
        assertFalse(js.getRegistered().isEmpty());
        // Bridge methods take a JSON string; is_mid saves the mid field.
        js.is_mid("{\"mid\":\"M001\"}");
        assertEquals("M001", SpHelper.Companion.getMid());
        js.logout("{}");
        assertEquals("", SpHelper.Companion.getMid());
        SpHelper.Companion.saveRoomInfo("1号楼", "2", "201", "M1201");
        // getDormInfo answers by loading a javascript: URL that calls the page's getDormInfoResult
        // with the saved room fields, so the test waits for that load.
        js.getDormInfo();
        waitUntil(() -> ("javascript:getDormInfoResult({\"buildname\":\"1号楼\",\"floor\":\"2\",\"roomid\":\"201\",\"meterid\":\"M1201\"})")
                .equals(shadowOf(web).getLastLoadedUrl()));
        js.startWxPay("{\"appid\":\"wx0\",\"partnerid\":\"19\",\"prepayid\":\"wxP9\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"sign\":\"S\"}");
        assertEquals("wxP9", ((PayReq) WXAPIFactory.lastRequest).prepayId);
        PayTask.setResultForTest(Map.of("resultStatus", "9000")); // this test's own paid answer
        // The order info arrives JSON-quoted and is unquoted before reaching PayTask, as the
        // assertion below shows.
        js.startAliPay("\"out_trade_no=P9&total_amount=1.00\"");
        // Result status 9000 is reported back to the page as payResult(1).
        waitUntil(() -> "javascript:payResult(1)".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("out_trade_no=P9&total_amount=1.00", PayTask.lastOrderInfo);
        js.go_feedback("{}");
        assertEquals(FeedBackActivity.class.getName(), started(web));
        // exit opens login and also finishes the web screen.
        js.exit();
        assertEquals(LoginActivity.class.getName(), started(web));
        assertTrue(((PublicWebViewActivity) web.getContext()).isFinishing());
    }

    @Test
    public void aSpeakingPageKeepsTheAppRunning() {
        page(new Intent().putExtra("isTTS", 1));
        // With isTTS set to 1, this description is recorded on a_2.
        assertEquals("语音播报的持续运行", a_2.lastDescription);
    }
}
