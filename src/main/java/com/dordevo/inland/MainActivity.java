/*
 * Hosts the Unity player and bridges it to the Ares platform, ad and analytics SDKs. onCreate runs
 * initSDK to register the platform and ad listeners, then forwards creation to AresSDK and calls
 * checkPay; the other lifecycle callbacks are forwarded to AresSDK as well. The public methods are
 * thin wrappers around SDK calls. Results that arrive later (payments, ad rewards and closes,
 * redemption codes, order checks, market awards) go back through UnitySendMessage to a Unity
 * object named InlandSdk, each under its own method name.
 */
package com.dordevo.inland;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.SdkTools;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Log tag set to the fully qualified class name; many messages in this class log under the
     * literal tag "Unity" instead, so filter on both when reading logs.
     */
    private static final String TAG = MainActivity.class.getName();
    private String mDefaultMessage = "Not configured";

    /**
     * Registers three listeners: one for platform init, login, pay and account events, one for the
     * ad SDK's init, and one for all ad events. onCreate calls this before AresSDK.onCreate and
     * checkPay, so the listeners exist before those calls can report anything.
     */
    private void initSDK() {

        //平台初始化及回调
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onLoginResult(int code, AresToken data) {
                // Login results are only logged and never forwarded to Unity; codes other than 4
                // and 5 are ignored.
                switch (code) {
                    case 4:
                        //登入成功
                        Log.d("Unity", "登录账号成功，请登录游戏服务:UserID=" + data.getUserID() + ",UserName=" + data.getUserName());
                        break;
                    case 5:
                        //登入失敗
                        Log.d("Unity", "登录账号失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onInitResult(int code, String data) {
                Log.d(TAG, "init result.code:" + code + ";msg:" + data);
                // Only codes 1 and 2 show a toast; any other init code is logged above and
                // otherwise dropped.
                switch (code) {
                    case 2:
                        //初始化失敗
                        Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        //初始化成功
                        Toast.makeText(MainActivity.this, "初始化成功", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPayResult(int code, String data) {
                Log.d(TAG, "pay result. code:" + code + ";msg:" + data);
                // Code 10 is the only success path. Codes 11, 33 and 34 all send OnPurchaseFailed
                // with the raw data string, so Unity can tell failure, cancel and unknown error
                // apart only by that string. Any other code reaches neither a toast nor Unity.
                switch (code) {
                    case 10:
                        Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                        //支付成功回傳
                        JSONObject json = JSON.parseObject(data);
                        //通知SDK游戏已收到支付结果
                        SdkTools.gameReceivePayResultEvent(json.getString("orderID"), json.getString("productId"));
                        //購買成功，購買商品Id回傳Unity
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseSuccess", json.getString("productId"));
                        break;
                    case 11:
                        //支付失敗
                        Toast.makeText(MainActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                        //購買失敗回傳Unity
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseFailed", data);
                        break;
                    case 33:
                        //支付取消
                        Toast.makeText(MainActivity.this, "支付取消 ", Toast.LENGTH_LONG).show();
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseFailed", data);
                        break;
                    case 34:
                        //未知错误
                        Toast.makeText(MainActivity.this, "未知错误", Toast.LENGTH_LONG).show();
                        UnityPlayer.UnitySendMessage("InlandSdk", "OnPurchaseFailed", data);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLogout() {
                //未登入
                Log.d("Unity", "未登录");
            }

            @Override
            public void onSwitchAccount(AresToken data) {
                //切换账号成功
                Log.d("Unity", "切换账号成功，请登录游戏服务:UserID=" + data.getUserID() + ",UserName=" + data.getUserName());
            }

        });
        // The ad SDK's init result is only logged; Unity learns of rewards and closes through the
        // callback listener registered next.
        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("Unity", "onInitResult: code=" + code + ",msg=" + msg);
            }

            @Override
            public void onAward(String eventType) {

            }
        });

        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                // Two independent checks run on each event: a reward from a video or interstitial
                // sends ShowAwardVideoCallBack, and a close of either kind sends AwardVideoClose.
                // Events of any other ad type are only logged. For example, VIDEO with ON_REWARD
                // and later VIDEO with CLOSE_AD yield one message of each kind, both carrying
                // eventType.
                Log.d(TAG, "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
                //视频或插屏广告的奖励回调

                if (
                        (adType == AdType.VIDEO || adType == AdType.INTERSTITIAL) &&
                                (adCallbackType == AdCallbackType.ON_REWARD)) {

                    UnityPlayer.UnitySendMessage("InlandSdk", "ShowAwardVideoCallBack", eventType);

                }
                //视频或插屏广告关闭回调
                if ((adType == AdType.VIDEO || adType == AdType.INTERSTITIAL)) {
                    // Only CLOSE_AD is matched; every other callback type for these two ad kinds
                    // falls through without a message.
                    switch (adCallbackType) {
                        case CLOSE_AD:
                            UnityPlayer.UnitySendMessage("InlandSdk", "AwardVideoClose", eventType);
                            break;
                    }
                }
            }
        });


    }

    // 提交角色数据（测试数据）
    private void submitExtraData(int type) {
        // Creation time is whole seconds since the epoch; integer division drops the milliseconds,
        // so 1234567 ms becomes 1234.
        long createTime = System.currentTimeMillis() / 1000;
        // Every role field is a fixed value; only the data type comes from the caller, and
        // submitUserExtra passes 2.
        UserExtraData userExtraData = new UserExtraData();
        userExtraData.setDataType(type);
        userExtraData.setMoneyNum(100);
        userExtraData.setRoleCreateTime(createTime);
        userExtraData.setRoleID("role_100");
        userExtraData.setRoleName("test_112");
        userExtraData.setRoleLevel("10");
        userExtraData.setServerID("10");
        userExtraData.setServerName("server_10");
        userExtraData.setVip("vip1");

        AresPlatform.getInstance().submitExtraData(userExtraData);
    }

    //CDKEY对接接口 useRedemptionCode
    public void useCDKEY(String code) {
        // The outcome arrives later on this callback. Success forwards the SDK's data string to
        // UseRedemptionSuccess; failure logs the code but forwards only the message to
        // UseRedemptionFailed.
        SdkTools.useRedemptionCode(code, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                UnityPlayer.UnitySendMessage("InlandSdk", "UseRedemptionSuccess", data);
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e(TAG, "Failed,code:" + code + " ,msg:" + msg);
                UnityPlayer.UnitySendMessage("InlandSdk", "UseRedemptionFailed", msg);
            }
        });
    }

    //自定义事件
    public void CustomEvent(String eventName) {
        AresAnalyticsAgent.onEvent(eventName);
    }

    //游戏论坛
    public void GameForum() {
        AresPlatform.getInstance().gameForum();
    }

    //渠道名字
    public String GetChannelName() {
        return SdkTools.getChannelName();
    }

    public void callPhone(String phone) {
        SdkTools.callPhone(phone);
    }

    //加入QQ群
    public void joinQQGroup(String key) {
        SdkTools.joinQQGroup(key);
    }

    //跳转应用市场，获得奖励后通知Unity
    public void gotoMarket() {
        // Nothing reaches Unity unless the SDK invokes onAward.
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String data) {
                Log.d(TAG, "goto market award.");
                // Unity gets the constant "1"; the award data is not passed on.
                UnityPlayer.UnitySendMessage("InlandSdk", "GotoMarketCallBack", "1");
            }
        });
    }

    //支付
    public void pay(int price, String productId, String productName, String productDesc) {
        // Quantity is fixed at 1. The call returns nothing; the outcome reaches onPayResult,
        // registered in initSDK, which reports to Unity.
        PayParams params = new PayParams();
        params.setBuyNum(1);
        params.setPrice(price);
        params.setProductId(productId);
        params.setProductName(productName);
        params.setProductDesc(productDesc);
        AresPlatform.getInstance().pay(this, params);
    }

    //购买统计
    public void pay3(double orderTotal, String currencyType, int payWayID, double virtualCurrency) {
        // Records a purchase for analytics only; no payment is started here.
        AresAnalyticsAgent.pay(orderTotal, currencyType, payWayID, virtualCurrency);
        Log.d("Unity", "购买统计:" + currencyType);
    }

    //跳转QQ聊天
    public boolean skipQQChat(String message) {
        return SdkTools.skipQQChat(message);
    }

    //	获取开关状态
    public boolean showState(String state) {
        // The key is passed through unchanged; showLogin, showMarket and showBuy below run the
        // same lookup with fixed keys and log the result.
        return SdkTools.swichState(state);
    }

    //	获取标准时间戳
    public long getStandardTime() {
        return SdkTools.getStandardTime();
    }

    //	关卡统计
    public void startLevel(String levelName) {
        AresAnalyticsAgent.startLevel(levelName);
        Log.d("Unity", "开始关卡:" + levelName);
    }

    public void finishLevel(String levelName) {
        AresAnalyticsAgent.finishLevel(levelName);
        Log.d("Unity", "关卡成功:" + levelName);
    }

    public void failLevel(String levelName) {
        AresAnalyticsAgent.failLevel(levelName);
        Log.d("Unity", "关卡失败:" + levelName);
    }

    //	是否显示无广告
    public boolean showADTip() {
        // Same query as showAdTip below; the two differ only in their log text.
        boolean value = AresAdSdk.getInstance().showAdTip();
        Log.d("Unity", "计费点上是否显示‘无广告’标识:" + value);
        return value;
    }

    public boolean showAdTip() {
        boolean value = AresAdSdk.getInstance().showAdTip();
        Log.d("Unity", "showAdTip:" + value);
        return value;
    }

    //	是否是广告包
    public boolean includeAD() {
        boolean value = AresAdSdk.getInstance().isIncludeAd();
        Log.d("Unity", "是否是广告包:" + value);
        return value;
    }

    //	获取无广告价格
    public float getNoAdAmount() {
        return AresAdSdk.getInstance().getNoAdAmount();
    }

    //	获取支付价格
    public float getPayAmount() {
        return AresAdSdk.getInstance().getPayAmount();
    }

    //	检查是否有订单，结果通过AresPayListener传递
    public void checkPay() {
        // Code 10 forwards the order data to CheckPayCallBack; any other code sends an empty
        // string to the same method. Each result therefore produces exactly one CheckPayCallBack,
        // and an empty message marks that no order was found.
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String data) {
                Log.d(TAG, "code=" + code + ", msg=" + data);
                if (code == 10) {
                    Log.d("Unity", "订单验证成功：" + data);
                    UnityPlayer.UnitySendMessage("InlandSdk", "CheckPayCallBack", data);
                } else {
                    Log.d("Unity", "未查询到订单");
                    UnityPlayer.UnitySendMessage("InlandSdk", "CheckPayCallBack", "");
                }
            }
        });
    }

    public boolean copyContent(String content) {
        // Puts the text on the system clipboard as a plain-text clip labelled "Label"; the method
        // returns true whenever setPrimaryClip returns without throwing.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(data);
        return true;
    }

    /**
     * Placement, position and size are handed to the ad SDK unchanged; hasNative answers for the
     * same placement string.
     */
    public void showNativeAd(String placement, int x, int y, int width, int height) {
        //展示原生广告
        AresAdSdk.getInstance().showNativeAd(this, placement, x, y, width, height);
    }

    public boolean hasNative(String placement) {
        return AresAdSdk.getInstance().hasNativeAd(this, placement);
    }

    public void setNativeAdSize(int w, int h) {
        AresAdSdk.getInstance().setNativeAdSize(w, h);
    }

    public void hideNativeAd() {
        AresAdSdk.getInstance().hideNativeAd();
    }

    public void share(String msg) {
        // A non-empty custom parameter from the SDK replaces the caller's message entirely. msg is
        // used only when that parameter is null or empty, since TextUtils.isEmpty covers both.
        String customParam = InnerTools.getCustomParam();
        if (!TextUtils.isEmpty(customParam)) msg = customParam;
        //调用系统分享
        Intent intent = new Intent();
        // Builds a plain-text ACTION_SEND intent and wraps it in a chooser so the user picks the
        // target app; the shared text always starts with the fixed prefix, followed by the chosen
        // message.
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", "分享");
        intent.putExtra("android.intent.extra.TEXT", "HI 推荐您使用一款软件:" + msg);
        startActivity(Intent.createChooser(intent, "分享到："));
    }

    //登录
    public void login(View view) {
        AresPlatform.getInstance().login(this);
    }


    //登出
    public void logout(View view) {
        AresPlatform.getInstance().logout();
    }

    /**
     * Submits the fixed role data with data type 2.
     */
    public void submitUserExtra(View view) {
        submitExtraData(2);
    }

    //广告注销
    @Override
    public void onDestroy() {
        super.onDestroy();
        AresAdSdk.getInstance().exit();

        AresSDK.getInstance().onDestroy();
        AresAdSdk.getInstance().closeAd(AdType.NONE);

    }

    // 激励视频广告
    public boolean openAwardVideoAD(String placement) {
        // hasRewardAd reports which kind of ad can serve the placement. A video and an
        // interstitial both count and lead to showRewardAd and true; any other result returns
        // false without showing anything. The reward itself reaches Unity later through the ad
        // callback listener.
        AdType result = AresAdSdk.getInstance().hasRewardAd(this, placement);

        if (result != AdType.VIDEO && result != AdType.INTERSTITIAL) {
            return false;
        }

        AresAdSdk.getInstance().showRewardAd(this, placement);
        return true;
    }

    public int hasAwardVideoAD(String placement) {
        AdType result = AresAdSdk.getInstance().hasRewardAd(this, placement);
        // Returns the AdType's own integer value rather than a boolean, so the caller tells the ad
        // kinds apart itself.
        return result.getValue();
    }

    public void closeAwardVideoAD() {
        AresAdSdk.getInstance().closeAd(AdType.VIDEO);
    }

    /**
     * 插屏广告*/
    public void openInterstitialAD(String pos) {
        AresAdSdk.getInstance().showInterstitialAd(this, pos);
    }

    public void closeInterstitialAD() {
        AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
    }

    /**
     * Banner广告*/
    //       打开广告页面
    public void openBannerADBottom() {
        //底部Banner
        AresAdSdk.getInstance().showBannerAd(this, Gravity.BOTTOM, "main");
    }

    /**
     * Both banner methods use the placement "main"; only the gravity passed to showBannerAd
     * differs.
     */
    public void openBannerADTop() {
        //顶部Banner
        AresAdSdk.getInstance().showBannerAd(this, Gravity.TOP, "main");
    }

    //       关闭广告页面
    public void closeBannerAD() {
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    /**
     * 原生广告*/
    public void closeNativeAd() {
        AresAdSdk.getInstance().closeAd(AdType.NATIVE);
    }

    //退出：广告未处理返回键时退出SDK
    public void exit() {
        if (!AresAdSdk.getInstance().onBackPressed()) {
            AresPlatform.getInstance().exitSDK();
        }
    }

    public boolean showLogin() {
        boolean value = SdkTools.swichState("showLogin");
        Log.d("Unity", "Show Login:" + value);
        return value;
    }

    public boolean showMarket() {
        boolean value = SdkTools.swichState("showMarket");
        Log.d("Unity", "Show Market:" + value);
        return value;
    }

    public boolean showBuy() {
        boolean value = SdkTools.swichState("showBuy");
        Log.d("Unity", "Show Buy:" + value);
        return value;
    }

    // 生命週期管理
    @Override
    public void onRestart() {
        super.onRestart();
        AresSDK.getInstance().onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        AresSDK.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // setCurrentActivity runs on every resume, so the ad SDK is pointed at this activity each
        // time it returns to the foreground.
        AresSDK.getInstance().onResume();

        AresAdSdk.getInstance().setCurrentActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AresSDK.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        AresSDK.getInstance().onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkPay runs on every creation, so any existing order is reported to Unity through
        // CheckPayCallBack at startup.
        initSDK();
        AresSDK.getInstance().onCreate();
        checkPay();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intent, activity-result and configuration events reach AresSDK only after the Unity
        // activity has handled them.
        AresSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AresSDK.getInstance().onConfigurationChanged(newConfig);
    }

}
