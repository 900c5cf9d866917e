/*
 * Drives AppActivity under Robolectric through TestApp, resetting its statics before every test.
 * The tests check what the activity leaves behind: the views it adds, fields of Constant and Tool,
 * and the lines the stubs log under tags such as "GooglePay", "JniCallback" and "Tapjoy", which
 * TestApp.logs reads back per tag. For purchases, the stub billing never finishes a payment by
 * itself. The test therefore calls the registered GooglePayListener directly and checks that the
 * result reaches both the Lua bridge and the native callback.
 */
package org.cocos2dx.cpp_empty_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.a.a.GooglePay;
import com.a.a.a.GooglePayListener;
import com.a.a.b.Purchase;
import com.belvalix.admobsdk.BananaCommonCenter;
import com.belvalix.admobsdk.TestApp;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Tool;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void resetStatics() throws Exception {
        TestApp.resetStatics();
    }

    @Test
    public void launchStartsTheLibraryThroughRedSDK() throws Exception {
        Activity activity = TestApp.launch();
        assertTrue(activity instanceof AppActivity);
        assertEquals(3600, Constant.intervalTime_chartbootInfo);
        assertFalse(Tool.isLog);

        // The last view added to the activity is a bottom-start LinearLayout, and the banner's
        // container is its first child.
        LinearLayout screen = (LinearLayout) TestApp.lastAdded(activity);
        assertEquals(Gravity.BOTTOM | Gravity.START, screen.getGravity());
        ViewGroup bannerLayout = (ViewGroup) screen.getChildAt(0);
        // The margin is -500 scaled by Tool.getScale(640, 960); the int cast truncates toward
        // zero.
        assertEquals((int) (-500 * Tool.getScale(640, 960)),
                ((ViewGroup.MarginLayoutParams) bannerLayout.getLayoutParams()).bottomMargin);
        AdView banner = (AdView) bannerLayout.getChildAt(0);
        assertTrue(banner.isShown());
        // The stub AdView sets a background colour only when it loads with a non-empty unit id, so
        // this shows that an id was set and loadAd ran.
        assertTrue(banner.getBackground() instanceof ColorDrawable);

        TestApp.Listener listener = new TestApp.Listener().install();
        BananaCommonCenter.showAdmob("0", false);
        // The installed listener collects calls; the first one after showAdmob("0", false) is the
        // interstitial show for "0".
        assertEquals("interstitialAdShow 0", listener.take().get(0));
    }

    @Test
    public void loginReportsCodeZeroAndLogoutOnlyLogs() throws Exception {
        TestApp.launch();
        AppActivity.LoveUdoSdkLogin();
        AppActivity.LoveUdoSdkLogout();
        // Login reports code 0 with empty uid and session id, which the stub's brackets make
        // visible. Logout only writes a log line.
        assertEquals(Collections.singletonList("nativeLoginResultCallback 0 [] []"), TestApp.logs("JniCallback"));
        assertEquals(Arrays.asList("SdkLogin", "LoveUdoSdkLogout"), TestApp.logs("---------"));
    }

    @Test
    public void purchaseReachesLuaAndNativeOnlyOncePaid() throws Exception {
        Activity activity = TestApp.launch();
        AppActivity.initGooglePay();
        AppActivity.LoveUdoSdkPay("3", 1, 0.99, "Gems", "order-7", "");
        // The product id "3" arrives as index 3, and the order id is passed on as extInfo. Because
        // the stub pay only logs, nothing reaches Lua or native code yet.
        assertEquals(Arrays.asList("init " + activity, "pay 3 order-7"), TestApp.logs("GooglePay"));
        assertTrue(TestApp.logs("Cocos2dxLuaJavaBridge").isEmpty());
        assertTrue(TestApp.logs("JniCallback").isEmpty());

        // Reads, through reflection, the listener that was registered with GooglePay, to act as
        // the billing library finishing a purchase.
        GooglePayListener registered = (GooglePayListener) TestApp.field(GooglePay.class, "listener").get(null);
        registered.googlePayFinished(3, new Purchase("3", "order-7"));
        // The stub Purchase's JSON, with its keys in insertion order.
        String receipt = "{\"productId\":\"3\",\"developerPayload\":\"order-7\"}";
        assertEquals(Collections.singletonList("googleBuySuccess " + receipt), TestApp.logs("Cocos2dxLuaJavaBridge"));
        // The stub signature is Base64 with no wrapping, so \S+ matches it. \Q makes the receipt's
        // braces and quotes match literally.
        assertTrue(TestApp.logs("JniCallback").get(0).matches("nativePayCallback 1 AppStoreBuyOrderid =\"\\S+\" \\Q" + receipt));

        AppActivity.LoveUServerCheckFinished("3");
        // The server check hands the product id back to GooglePay.
        assertTrue(TestApp.logs("GooglePay").contains("onServerAddFinished 3"));
    }

    /**
     * The product id is parsed as a number, so a non-numeric id throws before anything is paid.
     */
    @Test(expected = NumberFormatException.class)
    public void payNeedsANumericProductId() throws Exception {
        TestApp.launch();
        AppActivity.LoveUdoSdkPay("gems", 1, 0.99, "Gems", "order-7", "");
    }

    @Test
    public void onlyResultsGooglePayDoesNotTakeReachTheBaseActivity() throws Exception {
        AppActivity activity = (AppActivity) TestApp.launch();
        activity.onActivityResult(GooglePay.REQUEST_CODE, Activity.RESULT_OK, null);
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // The stub GooglePay.onActivityResult claims only REQUEST_CODE. Any other code goes on to
        // the base activity, and only 7 is logged.
        assertEquals(Collections.singletonList("onActivityResult 7"), TestApp.logs("Cocos2dxActivity"));
    }

    @Test
    public void lifecycleReachesTheLibrary() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        TestApp.idle();
        // setup() already ran create, start and resume. Only this explicit cycle adds one AdView
        // pause and one resume, while Tapjoy logs setup's start and then this stop and start.
        controller.pause().stop().start().resume();
        assertEquals(Arrays.asList("pause", "resume"), TestApp.logs("AdView"));
        assertEquals(Arrays.asList("onActivityStart", "onActivityStop", "onActivityStart"), TestApp.logs("Tapjoy"));
    }
}
