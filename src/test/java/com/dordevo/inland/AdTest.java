/*
 * Checks the ad behaviour of MainActivity under Robolectric through the AppTest helpers: start()
 * builds and resumes the activity, each test calls its public ad methods, idle() moves the main
 * looper's clock so posted loads, countdowns and reloads run, and tap() clicks views by their
 * text. Results are read back only from side effects: toasts, shown views, the Unity messages and
 * counts of log lines under the ATSDK, ChannelCallbackHelper, ChannelAdAnalytics and NativeAd
 * tags.
 */
package com.dordevo.inland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.sdk.ad.TopOnInterstitialVideoAd;
import com.zeus.sdk.ad.TopOnVideoAd;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.utils.TopOnAdUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 1 and jobs 10 to 13: the ad host, the TopOn wrappers and the network, through MainActivity. */
public class AdTest extends AppTest {

    @Test
    public void launchInitialisesShowsTheSplashAndChecksOrders() {
        // start() runs the launch lifecycle, which initialises the SDK, shows the splash and
        // checks orders before any assertion.
        start();
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs("ATSDK", "init appId=a_inland_app"));
        assertEquals(1, logs("Unity", "onInitResult: code=1"));
        assertNotNull(shown("Splash ad"));
        // The skip label carries the countdown: it reads 5 at launch and 1 after 4.5 s, and by 5.5
        // s the splash is gone.
        assertNotNull(shown("5| 跳过"));
        idle(4500);
        assertNotNull(shown("1| 跳过"));
        idle(1000);
        assertNull(shown("Splash ad"));
        // Launch sends only the order check to Unity; showing and closing the splash add no Unity
        // message.
        assertEquals(Arrays.asList("CheckPayCallBack()"), unity());
    }

    @Test
    public void splashSkipDismissesAtOnce() {
        start();
        tap("5| 跳过");
        assertNull(shown("Splash ad"));
        // Idling past the 5 s countdown after the skip checks that the timer does not close the
        // splash a second time, so CLOSE_AD is counted exactly once.
        idle(5000);
        assertEquals(1, callbacks("SPLASH", "CLOSE_AD"));
    }

    @Test
    public void bannerShowsClicksClosesAndReopens() {
        start().openBannerADBottom();
        idle(100);
        // The banner view is taken two parents above the placeholder's text, and its own parent is
        // the container whose gravity the ad host sets.
        View bannerView = (View) shown("Banner ad").getParent().getParent();
        ViewGroup container = (ViewGroup) bannerView.getParent();
        // Masking keeps only the vertical part, since the container's gravity may also carry
        // horizontal bits.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // The height is 64 dp rounded to pixels; at density 1.5 this is (int) (96 + 0.5) = 96.
        assertEquals((int) (64 * activity.getResources().getDisplayMetrics().density + 0.5f), bannerView.getLayoutParams().height);
        tap("Banner ad");
        assertEquals(1, callbacks("BANNER", "CLICK_AD"));
        tap("Close banner");
        assertEquals(0, container.getChildCount());
        // Opening at the top reuses the same container, so only its gravity changes.
        activity.openBannerADTop();
        idle(100);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        activity.closeBannerAD();
        assertNull(shown("Banner ad"));
        activity.openBannerADBottom();
        idle(100);
        assertNotNull(shown("Banner ad"));
        // Each of the three opens loads anew, giving three READY_AD records.
        assertEquals(3, logs("ChannelAdAnalytics", "callbackType=READY_AD,adType=BANNER"));
    }

    @Test
    public void bannerIsHalfTheScreenWideInLandscapeAndWrapsOnNamedChannels() {
        // With a landscape screen and the bubugao channel the banner takes half the width, e.g.
        // 960 px on a 1920 px wide screen, and wraps its height.
        RuntimeEnvironment.setQualifiers("+land");
        setting("ARES_CHANNEL_NAME", "bubugao");
        start().openBannerADBottom();
        idle(100);
        ViewGroup.LayoutParams params = ((View) shown("Banner ad").getParent().getParent()).getLayoutParams();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
    }

    @Test
    public void bannerClosedBeforeItsLoadStaysSilent() {
        start().openBannerADBottom();
        // Closing before idle() lets the queued load run, so the test proves a late load sends
        // neither READY_AD nor SHOW_AD.
        activity.closeBannerAD();
        idle(100);
        assertEquals(0, callbacks("BANNER", "READY_AD"));
        assertEquals(0, callbacks("BANNER", "SHOW_AD"));
    }

    @Test
    public void interstitialShowsThenPreloadsAndTheNextOpenShowsTheVideo() {
        start().openInterstitialAD("lv1");
        idle(100);
        tap("Interstitial ad");
        tap("Close");
        // Index 1 because the launch order check is message 0; closing an interstitial reports
        // AwardVideoClose with its level.
        assertEquals("AwardVideoClose(lv1)", unity().get(1));
        assertEquals(1, logs("ChannelAdAnalytics", "callbackType=SHOW_AD,adType=INTERSTITIAL,"));
        // Two seconds after the close a second interstitial request has been made.
        idle(2000);
        assertEquals(2, callbacks("INTERSTITIAL", "REQUEST_AD"));
        assertNull(shown("Interstitial ad"));
        // This open gets no idle(), so the interstitial video shows only because it was already
        // loaded.
        activity.openInterstitialAD("lv2");
        assertEquals(1, callbacks("INTERSTITIAL_VIDEO", "SHOW_AD"));
        assertEquals(1, logs("ChannelAdAnalytics", "callbackType=SHOW_AD,adType=INTERSTITIAL_VIDEO,"));
        tap("Close");
        assertEquals(1, callbacks("INTERSTITIAL_VIDEO", "CLOSE_AD"));
        // Still two messages: closing the interstitial video sends nothing to Unity.
        assertEquals(2, unity().size());
    }

    @Test
    public void aShowWaitingForItsLoadOutlivesAPreload() {
        start().hasAwardVideoAD("lv6");
        activity.openInterstitialAD("lv6");
        idle(100);
        assertNotNull(shown("Interstitial ad"));
        // A second pair of wrappers on the same placements asks for an ad and then preloads; each
        // must still reach SHOW_AD exactly once once the looper runs.
        TopOnVideoAd video = new TopOnVideoAd(activity, "b_inland_video");
        video.hasVideoAd();
        video.loadAd();
        TopOnInterstitialVideoAd interstitialVideo = new TopOnInterstitialVideoAd(activity, "b_inland_interstitial_video");
        interstitialVideo.hasInterstitialAd();
        interstitialVideo.loadAd();
        idle(100);
        assertEquals(1, callbacks("VIDEO", "SHOW_AD"));
        assertEquals(1, callbacks("INTERSTITIAL_VIDEO", "SHOW_AD"));
    }

    @Test
    public void rewardVideoPlaysToItsEndAndRewards() {
        // Before any load, opening returns false and hasAwardVideoAD gives NONE; that call starts
        // a load, which after 100 ms makes it report VIDEO.
        assertFalse(start().openAwardVideoAD("lv3"));
        assertEquals(AdType.NONE.getValue(), activity.hasAwardVideoAD("lv3"));
        idle(100);
        assertEquals(AdType.VIDEO.getValue(), activity.hasAwardVideoAD("lv3"));
        assertTrue(activity.openAwardVideoAD("lv3"));
        idle(5000);
        tap("Close");
        assertEquals(Arrays.asList("CheckPayCallBack()", "ShowAwardVideoCallBack(lv3)", "AwardVideoClose(lv3)"), unity());
    }

    @Test
    public void videoClosedEarlyGivesNoReward() {
        start().hasAwardVideoAD("lv4");
        idle(100);
        activity.openAwardVideoAD("lv4");
        // Closing after 2 s, before the 5 s playback ends, gives ON_REWARD_FAILED; the later idle
        // shows that no late reward arrives.
        idle(2000);
        tap("Close");
        idle(5000);
        assertEquals(0, callbacks("VIDEO", "ON_REWARD"));
        assertEquals(1, callbacks("VIDEO", "ON_REWARD_FAILED"));
        assertFalse(unity().contains("ShowAwardVideoCallBack(lv4)"));
    }

    @Test
    public void rewardInterstitialGrantsOnceOnClickWhenTheVideoFailsToLoad() {
        // An empty video placement makes the video load fail, so the reward falls back to the
        // interstitial.
        setting("TOPON_VIDEO_ID", "");
        start().hasAwardVideoAD("lv5");
        idle(100);
        assertTrue(callbacks("VIDEO", "ERROR_AD") > 0);
        assertEquals(AdType.INTERSTITIAL.getValue(), activity.hasAwardVideoAD("lv5"));
        int toasts = ShadowToast.shownToastCount();
        activity.openAwardVideoAD("lv5");
        // Opening the reward interstitial shows exactly one toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(1, logs("ChannelAdAnalytics", "callbackType=SHOW_AD,adType=INTERSTITIAL,"));
        tap("Interstitial ad");
        // Two clicks still grant only one ON_REWARD.
        tap("Interstitial ad");
        tap("Close");
        idle(1000);
        assertEquals(1, callbacks("INTERSTITIAL", "ON_REWARD"));
        assertEquals(0, callbacks("INTERSTITIAL", "ON_REWARD_FAILED"));
        assertTrue(unity().contains("ShowAwardVideoCallBack(lv5)"));
    }

    @Test
    public void nativeAdShowsAtItsPlaceFollowsTheLifecycleAndCloses() {
        start().setNativeAdSize(200, 150);
        // With the size set to 200x150 and the position (10, 20), the container's margins and size
        // must be exactly 10, 20, 200 and 150.
        activity.showNativeAd("home", 10, 20, 0, 0);
        idle(100);
        assertNotNull(shown("Native ad"));
        assertNotNull(shown("Placeholder ad of placement b_inland_native"));
        ViewGroup container = (ViewGroup) shown("关闭").getParent().getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 200, 150), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        // The image area is looked up by its resource name, since the test has no compiled id for
        // it.
        ViewGroup picture = activity.findViewById(activity.getResources().getIdentifier(
                "ares_topon_native_ad_content_image_area", "id", activity.getPackageName()));
        assertEquals(1, picture.getChildCount());
        controller.pause().resume();
        assertEquals(1, logs("NativeAd", "onPause b_inland_native"));
        assertEquals(1, logs("NativeAd", "onResume b_inland_native"));
        tap("Open");
        assertEquals(1, callbacks("NATIVE", "CLICK_AD"));
        tap("关闭");
        assertEquals(0, container.getChildCount());
        assertEquals(1, callbacks("NATIVE", "CLOSE_AD"));
        // Two seconds after the close the native ad is requested a second time.
        idle(2000);
        assertEquals(2, callbacks("NATIVE", "REQUEST_AD"));
    }

    @Test
    public void nativeClosesSilentlyBeforeAnImpressionAndBackClosesAShownOne() {
        start().hasNative("home");
        idle(100);
        // Closing before any impression sends no CLOSE_AD.
        activity.closeNativeAd();
        assertEquals(0, callbacks("NATIVE", "CLOSE_AD"));
        activity.showNativeAd("home", 0, 0, 0, 0);
        // With a native ad shown, exit() removes the ad and leaves the activity running.
        activity.exit();
        assertFalse(activity.isFinishing());
        assertNull(shown("Native ad"));
        activity.hideNativeAd();
        // After exit() and hideNativeAd exactly one CLOSE_AD is logged.
        assertEquals(1, callbacks("NATIVE", "CLOSE_AD"));
    }

    @Test
    public void networkNames() {
        assertEquals("Mintegral", TopOnAdUtils.getNetWorkName(6));
        assertEquals("Sigmob", TopOnAdUtils.getNetWorkName(29));
        // An unknown network id gives the string "unknow", spelled as the code returns it.
        assertEquals("unknow", TopOnAdUtils.getNetWorkName(0));
    }
}
