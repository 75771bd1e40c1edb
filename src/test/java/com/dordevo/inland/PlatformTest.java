/*
 * Checks MainActivity's platform calls under Robolectric through AppTest: start() builds the
 * activity, test-only helpers such as AresPlatform.arrangePaidOrder and
 * SdkTools.issueRedemptionCode set up paid orders and codes, and each result is read back from the
 * Unity messages, log lines, toasts, started intents, the clipboard or return values. Unity
 * message 0 is always the order check made at launch, so the assertions index later messages from
 * 1.
 */
package com.dordevo.inland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.tools.SdkTools;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 2 to 9, 14 and 15: the platform part of MainActivity. */
public class PlatformTest extends AppTest {

    /**
     * Takes the next started intent off Robolectric's queue, or gives null when there is none.
     */
    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void signInOutAndRoleData() {
        start().login(null);
        assertEquals(1, logs("Unity", "登录账号成功", "UserID=", "UserName=guest_"));
        activity.logout(null);
        assertEquals(1, logs("Unity", "未登录"));
        activity.submitUserExtra(null);
        // The role creation time is logged in seconds; the regex pulls out that number, which must
        // be within 5 s of currentTimeMillis / 1000.
        String record = ShadowLog.getLogsForTag("AresPlatform").get(0).msg;
        assertTrue(record.startsWith("submitExtraData dataType=2,"));
        long created = Long.parseLong(record.replaceAll(".*roleCreateTime=(\\d+),.*", "$1"));
        assertEquals(System.currentTimeMillis() / 1000, created, 5);
    }

    @Test
    public void unpaidPayFails() {
        // With no paid order arranged, pay shows the failure toast and the last Unity message is
        // OnPurchaseFailed for the product.
        start().pay(600, "gem_1", "Gems", "a pile of gems");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(unity().get(unity().size() - 1).startsWith("OnPurchaseFailed(pay failed: gem_1"));
    }

    @Test
    public void paidOrderIsConfirmedAndNotReturnedAgain() {
        start();
        // The arranged order makes the next pay of gem_2 succeed; the empty CheckPayCallBack
        // afterwards shows the order was used up.
        AresPlatform.getInstance().arrangePaidOrder("gem_2");
        activity.pay(600, "gem_2", "Gems", "a pile of gems");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        activity.checkPay();
        assertEquals(Arrays.asList("CheckPayCallBack()", "OnPurchaseSuccess(gem_2)", "CheckPayCallBack()"), unity());
    }

    @Test
    public void checkPayReturnsPendingOrder() {
        start();
        String orderID = AresPlatform.getInstance().arrangePaidOrder("gem_3");
        activity.checkPay();
        // The pending order comes back as JSON in CheckPayCallBack, whose orderID must equal the
        // one arrangePaidOrder returned.
        String json = unity().get(1).replaceAll("^CheckPayCallBack\\((.*)\\)$", "$1");
        assertEquals(orderID, JSON.parseObject(json).getString("orderID"));
        assertEquals("gem_3", JSON.parseObject(json).getString("productId"));
        activity.pay(600, "gem_3", "Gems", "");
    }

    @Test
    public void codeRedeemsOnceAndEmptyCodeFails() {
        start();
        SdkTools.issueRedemptionCode("VIP888", "gold=100");
        activity.useCDKEY("VIP888");
        // Using the same code twice yields one success and one failure; an empty code fails with
        // its own message.
        activity.useCDKEY("VIP888");
        activity.useCDKEY("");
        assertEquals("UseRedemptionSuccess(gold=100)", unity().get(1));
        assertTrue(unity().get(2).startsWith("UseRedemptionFailed("));
        assertEquals("UseRedemptionFailed(redemption code is empty)", unity().get(3));
    }

    @Test
    public void analyticsRecordsEachCall() {
        start().CustomEvent("open_shop");
        activity.pay3(6.0, "CNY", 1, 60);
        activity.startLevel("l1");
        activity.finishLevel("l1");
        activity.failLevel("l2");
        assertEquals(1, logs("AresAnalyticsAgent", "onEvent eventName=open_shop"));
        // The int 60 passed to pay3 is logged as 60.0.
        assertEquals(1, logs("AresAnalyticsAgent", "orderTotal=6.0,currencyType=CNY,payWayID=1,virtualCurrency=60.0"));
        assertEquals(1, logs("AresAnalyticsAgent", "startLevel levelName=l1"));
        assertEquals(1, logs("AresAnalyticsAgent", "finishLevel levelName=l1"));
        assertEquals(1, logs("AresAnalyticsAgent", "failLevel levelName=l2"));
    }

    @Test
    public void settingsAndSwitches() {
        start();
        // showState is true for the showLogin key and false for a key that is not set.
        assertTrue(activity.showState("showLogin"));
        assertFalse(activity.showState("notSet"));
        assertTrue(activity.showLogin());
        assertTrue(activity.showMarket());
        assertFalse(activity.showBuy());
        assertEquals("official", activity.GetChannelName());
        assertTrue(activity.showADTip() && activity.showAdTip() && activity.includeAD());
        assertEquals(12.0f, activity.getNoAdAmount(), 0);
        assertEquals(6.0f, activity.getPayAmount(), 0);
        // The standard time must be within 1 s of the device clock.
        assertEquals(System.currentTimeMillis(), activity.getStandardTime(), 1000);
    }

    @Test
    public void otherAppsAreStarted() {
        start().callPhone("10086");
        assertEquals("tel:10086", nextIntent().getDataString());
        activity.joinQQGroup("KEY1");
        // The QQ group key is carried inside the url of an mqqopensdkapi link.
        assertTrue(nextIntent().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(activity.skipQQChat("12345"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", nextIntent().getDataString());
        activity.GameForum();
        assertEquals("https://forum.example.com/inland", nextIntent().getDataString());
        activity.share("hello");
        Intent chooser = nextIntent();
        // share starts a chooser titled 分享到：, which wraps the send intent whose text carries the
        // message.
        assertEquals("分享到：", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("HI 推荐您使用一款软件:hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void marketAwardsWhenThePlayerComesBack() {
        start().gotoMarket();
        assertEquals("market://details?id=com.dordevo.inland", nextIntent().getDataString());
        // Only the launch message exists after gotoMarket: the award waits for the player's
        // return.
        assertEquals(1, unity().size());
        controller.pause().stop().restart().resume();
        // After the round trip to the market app, GotoMarketCallBack(1) reaches Unity.
        assertEquals("GotoMarketCallBack(1)", unity().get(1));
    }

    @Test
    public void customParameterReplacesTheShareMessage() {
        // The ARES_CUSTOM_PARAM setting takes the place of the text passed to share.
        setting("ARES_CUSTOM_PARAM", "code42");
        start().share("hello");
        Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("HI 推荐您使用一款软件:code42", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTextOnTheClipboard() {
        assertTrue(start().copyContent("copied"));
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void exitFinishesAndDestroyClosesTheAds() {
        start().openBannerADBottom();
        idle(100);
        View bannerView = (View) shown("Banner ad").getParent().getParent();
        activity.exit();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity takes the banner view out of its container.
        assertNull(bannerView.getParent());
    }

    @Test
    public void lifecycleReachesAresSdkAndResumeSetsTheAdHost() {
        start();
        controller.newIntent(new Intent());
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        controller.pause().stop().restart().resume();
        // Resuming makes the activity the ad SDK's context, and a second started activity takes
        // its place.
        assertSame(activity, AresAdSdk.getInstance().getContext());
        MainActivity second = start();
        assertSame(second, AresAdSdk.getInstance().getContext());
        controller.pause().stop().destroy();
        // Each lifecycle call driven above must show up at least once in the AresSDK log.
        for (String call : Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onRequestPermissionResult", "onConfigurationChanged", "onPause", "onStop", "onRestart", "onDestroy")) {
            assertTrue(call, logs("AresSDK", call) > 0);
        }
    }
}
