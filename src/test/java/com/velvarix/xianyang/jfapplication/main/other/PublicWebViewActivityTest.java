package com.velvarix.xianyang.jfapplication.main.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.baidu.tts.client.SpeechSynthesizer;
import com.sdk.keepbackground.work.a_2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.main.me.activity.FeedBackActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;
import com.velvarix.xianyang.jfapplication.utils.TtsSpeaker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class PublicWebViewActivityTest extends JobSupport {

    @After
    public void unpaid() {
        PayTask.setResultForTest(null);
    }

    static PublicWebViewActivity page(Intent extras) {
        return start(PublicWebViewActivity.class, extras.putExtra("key_url", SERVER.baseUrl() + "files/news1.png").putExtra("key_title", "缴费通知"));
    }

    static WebView web(PublicWebViewActivity a) {
        return a.findViewById(R.id.webview);
    }

    @Test
    public void type0ShowsTheTitleType1HidesItAndTheAddressLoads() {
        PublicWebViewActivity a = page(new Intent());
        assertEquals("缴费通知", ((TextView) a.findViewById(R.id.tvTopbarTitle)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.topbar).getVisibility());
        assertEquals(SERVER.baseUrl() + "files/news1.png", shadowOf(web(a)).getLastLoadedUrl());
        assertEquals(View.GONE, page(new Intent().putExtra("TYPE", 1)).findViewById(R.id.topbar).getVisibility());
    }

    @Test
    public void payAddressesOpenTheirAppsAndOtherLinksStayInThePage() {
        PublicWebViewActivity a = page(new Intent());
        WebViewClient client = shadowOf(web(a)).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web(a), "weixin://wap/pay?prepayid=wx1"));
        assertEquals("weixin://wap/pay?prepayid=wx1", nextStarted(a).getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web(a), "alipays://platformapi/startapp?appId=1"));
        assertEquals(Intent.ACTION_VIEW, nextStarted(a).getAction());
        assertFalse(client.shouldOverrideUrlLoading(web(a), SERVER.baseUrl() + "files/news2.png"));
        assertEquals(SERVER.baseUrl() + "files/news2.png", shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void withoutThePayAppsThePageSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PublicWebViewActivity a = page(new Intent());
        WebViewClient client = shadowOf(web(a)).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web(a), "weixin://wap/pay?prepayid=wx1"));
        assertEquals("请安装微信~", toastText());
        assertTrue(client.shouldOverrideUrlLoading(web(a), "alipays://platformapi/startapp?appId=1"));
        assertEquals("未检测到支付宝客户端，请安装后重试。", String.valueOf(shadowOf((AlertDialog) latestDialog()).getMessage()));
    }

    @Test
    public void theBridgeDoesWhatThePageAsks() {
        PublicWebViewActivity a = page(new Intent().putExtra("TYPE", 1));
        WebJsBridge js = (WebJsBridge) shadowOf(web(a)).getJavascriptInterface("Android");
        assertFalse(js.getRegistered().isEmpty());
        js.is_mid("{\"mid\":\"M001\"}");
        assertEquals("M001", SpHelper.Companion.getMid());
        js.logout("{}");
        assertEquals("", SpHelper.Companion.getMid());
        SpHelper.Companion.saveRoomInfo("1号楼", "2", "201", "M1201");
        js.getDormInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getDormInfoResult({\"buildname\":\"1号楼\",\"floor\":\"2\",\"roomid\":\"201\",\"meterid\":\"M1201\"})",
                shadowOf(web(a)).getLastLoadedUrl());
        js.startWxPay("{\"appid\":\"wx0\",\"partnerid\":\"19\",\"prepayid\":\"wxP9\",\"noncestr\":\"n1\",\"timestamp\":\"1\",\"sign\":\"S\"}");
        assertEquals("wxP9", ((PayReq) WXAPIFactory.lastRequest).prepayId);
        PayTask.setResultForTest(Map.of("resultStatus", "9000")); // this test's own paid answer
        js.startAliPay("\"out_trade_no=P9&total_amount=1.00\"");
        waitUntil(() -> "javascript:payResult(1)".equals(shadowOf(web(a)).getLastLoadedUrl()));
        assertEquals("out_trade_no=P9&total_amount=1.00", PayTask.lastOrderInfo);
        js.go_feedback("{}");
        assertEquals(FeedBackActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        js.exit();
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSpeakingPageStartsTheSpeechStandIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(TtsSpeaker.class, "instance", null);
        PublicWebViewActivity a = page(new Intent().putExtra("isTTS", 1));
        assertEquals("语音播报的持续运行", a_2.lastDescription);
        TtsSpeaker.getInstance(a).speak("收款5元");
        assertEquals("收款5元", SpeechSynthesizer.SPOKEN.get(SpeechSynthesizer.SPOKEN.size() - 1));
    }
}
