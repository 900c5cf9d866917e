/*
 * Robolectric tests of the ad library's public behaviour. Each test starts from a freshly launched
 * activity with the library's statics reset, then drives BananaCommonCenter and BananaIDCenter. It
 * checks the effects through the calls that TestApp.Listener records, the views added to the
 * activity's content, the logs and Robolectric shadows. The helpers start the library with chosen
 * ids and count content views, so a test can see a banner being added.
 */
package com.belvalix.admobsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvalix.admobsdk.BananaIDCenter.AdIdType;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.Other;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;
import com.tapjoy.Tapjoy;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BananaCommonCenterTest {
	private Activity activity;
	private TestApp.Listener listener;

	@Before
	public void setUp() throws Exception {
		// Every test starts here, so static state left behind by an earlier test never carries
		// into the next one.
		activity = TestApp.bareActivity();
	}

	/** init and initAd with AdMob's ids and one position, and one id for every other network ("" for none). */
	private void start(String admobInterstitial, String others) {
		// The listener is installed before init and initAd so that reports made during them are
		// recorded. The second argument fills all eight ids after the map, so "" leaves every
		// network other than AdMob absent.
		listener = new TestApp.Listener().install();
		BananaIDCenter.setID("banner", admobInterstitial, Collections.singletonMap("level1", "level1-id"), others,
				others, others, others, others, others, others, others);
		BananaCommonCenter.init(activity);
		BananaCommonCenter.initAd();
	}

	private int contentCount() {
		// Counts the direct children of the content frame; each banner that is shown adds one
		// layout there.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
	}

	@Test
	public void initHandsTheActivityOnCountsLaunchesLoadsTheTextsAndSetsTheLogMode() {
		BananaCommonCenter.init(activity);
		assertSame(activity, BananaCommonCenter.activity);
		assertSame(activity, Tool.activity);
		assertSame(activity, Other.activity);
		assertSame(activity, BananaIDCenter.mActivity);
		// The count lives in SharedPreferences, which resetStatics leaves alone, so it continues
		// from the launch in bareActivity and reads 2 after this init.
		assertEquals(2, Tool.getIntForKey(Constant.key_launchNum));
		assertEquals(3600, Constant.intervalTime_chartbootInfo);
		assertTrue(BananaCommonCenter.isAdDeploy[0]);
		assertEquals("Notice", Language.prompt);
		assertEquals("Gems", Language.getAdAwardUnit("钻石"));
		assertEquals("coins", Language.getAdAwardUnit("coins"));

		// initTestMode also counts a launch, and it drops the stats interval from 3600 s to 0.
		BananaCommonCenter.initTestMode(activity);
		assertEquals(3, Tool.getIntForKey(Constant.key_launchNum));
		assertEquals(0, Constant.intervalTime_chartbootInfo);

		// Only the message logged after setLogMode(true) reaches the log, which shows that log_v
		// stays silent while isLog is false.
		Tool.log_v("sdk_test", "hidden");
		BananaCommonCenter.setLogMode(true);
		Tool.log_v("sdk_test", "shown");
		assertEquals(Collections.singletonList("shown"), TestApp.logs("sdk_test"));
	}

	/**
	 * The zh qualifier makes Robolectric load the Chinese resources, so the library's own unit
	 * comes back unchanged.
	 */
	@Test
	@Config(qualifiers = "zh")
	public void textsFollowTheDeviceLanguage() {
		BananaCommonCenter.init(activity);
		assertEquals("提示", Language.prompt);
		assertEquals("恭喜你获得", Language.cbAwardPrefix);
		assertEquals("钻石", Language.getAdAwardUnit("钻石"));
	}

	@Test
	public void aNetworkIsPresentOnlyWithAllItsIds() {
		// After the map the arguments are AdColony app, AdColony zone, Chartboost app, Chartboost
		// signature, Facebook id, Facebook key, InMobi and Tapjoy. AdColony and Chartboost each
		// need both of their ids, so one id alone leaves them absent; the two Facebook entries and
		// Tapjoy are each checked on their own id.
		BananaIDCenter.setID("", "", Collections.<String, String>emptyMap(), "app", "", "cb", "", "", "key", "", "tj");
		assertFalse(BananaIDCenter.getIsExistForAdIdType(AdIdType.adColony));
		assertFalse(BananaIDCenter.getIsExistForAdIdType(AdIdType.chartBoost));
		assertFalse(BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookId));
		assertTrue(BananaIDCenter.getIsExistForAdIdType(AdIdType.fackbookKey));
		assertFalse(BananaIDCenter.getIsExistForAdIdType(AdIdType.inmobi));
		assertTrue(BananaIDCenter.getIsExistForAdIdType(AdIdType.tapjoy));

		BananaIDCenter.setID("", "", Collections.<String, String>emptyMap(), "app", "zone", "cb", "sig", "", "", "im", "");
		assertTrue(BananaIDCenter.getIsExistForAdIdType(AdIdType.adColony));
		assertTrue(BananaIDCenter.getIsExistForAdIdType(AdIdType.chartBoost));
	}

	@Test
	public void bannerTypeIgnoresCaseAndKeepsTheTypeOnAnUnknownWord() {
		// Matching ignores case, so "FB" gives fb and "Im" gives inmobi. "video" matches nothing,
		// so the type set before it stays.
		BananaIDCenter.setbannerType("FB");
		assertEquals(Constant.BannerType.fb, Constant.bannerType);
		BananaIDCenter.setbannerType("video");
		assertEquals(Constant.BannerType.fb, Constant.bannerType);
		BananaIDCenter.setbannerType("Im");
		assertEquals(Constant.BannerType.inmobi, Constant.bannerType);
		BananaIDCenter.setbannerType("am");
		assertEquals(Constant.BannerType.am, Constant.bannerType);
	}

	@Test
	public void initAdStartsEveryNetworkAndReplaysEarlierCalls() throws Exception {
		// showBananaADView and showAdmob are called before initAd. The asserts below show that
		// initAd replays them: the show is reported and the banner added only then.
		listener = new TestApp.Listener().install();
		BananaIDCenter.setID("banner", "default", Collections.singletonMap("level1", "level1-id"), "app", "zone",
				"cb", "sig", "fb", "fb", "im", "tj");
		BananaCommonCenter.init(activity);
		BananaCommonCenter.showBananaADView(Gravity.TOP);
		BananaCommonCenter.showAdmob("level1", true);
		int before = contentCount();

		BananaCommonCenter.initAd();
		assertEquals(Collections.singletonList("interstitialAdShow level1"), listener.take());
		assertEquals(before + 1, contentCount());
		assertEquals(Gravity.TOP | Gravity.START, ((LinearLayout) TestApp.lastAdded(activity)).getGravity());
		TestApp.idle();
		// Running the main looper lets posted work finish, and the banner added by the replayed
		// show is still there afterwards.
		assertEquals("the deployed show keeps the banner", before + 1, contentCount());

		// After initAd the AdColony flag reads absent even though both of its ids were given,
		// while Tapjoy and InMobi already report a successful request.
		assertFalse(BananaIDCenter.getIsExistForAdIdType(AdIdType.adColony));
		assertTrue(BananaIDCenter.getIsRequestSucceed(AdIdType.tapjoy));
		assertTrue(BananaIDCenter.getIsRequestSucceed(AdIdType.inmobi));
		BananaCommonCenter.showChartBoost("c", false);
		// Chartboost's log shows the request and then the cache, in that order.
		assertEquals(Arrays.asList("shouldRequestInterstitial", "didCacheInterstitial"), TestApp.logs("tao_cb"));

		// Reads initAd's poll thread through reflection. A second initAd leaves the same thread in
		// place rather than starting another.
		Thread poll = (Thread) TestApp.field(BananaIDCenter.class, "thread_checkUserTask").get(null);
		assertTrue(poll.isAlive());
		BananaCommonCenter.initAd();
		assertSame(poll, TestApp.field(BananaIDCenter.class, "thread_checkUserTask").get(null));
	}

	@Test
	public void bannerOfEachTypeShowsWithItsGravityMarginsAndVisibility() throws Exception {
		// Indexed like types: am maps to the AdMob AdView, fb to the Facebook AdView and im to
		// IMBanner.
		Class<?>[] views = { com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class,
				com.inmobi.monetization.IMBanner.class };
		String[] types = { "am", "fb", "im" };
		float scale = 0;
		for (int i = 0; i < types.length; i++) {
			// Each pass resets the statics first, so the banner type and the banner already shown
			// do not carry over into the next pass.
			TestApp.resetStatics();
			BananaIDCenter.setbannerType(types[i]);
			start("default", "id");
			// Offsets are given in design pixels and multiplied by this scale, so an offset of 100
			// becomes (int)(100 × scale) pixels of top margin.
			scale = Tool.getScale(640, 960);
			BananaCommonCenter.setBananaADViewTopOffset(100, 640, 960);
			// Hiding before showing makes the banner appear INVISIBLE, and passing true later
			// makes it VISIBLE.
			BananaCommonCenter.isBananaADViewShow(false);
			BananaCommonCenter.showBananaADView(Gravity.TOP);

			ViewGroup screen = TestApp.lastAdded(activity);
			assertEquals(Gravity.TOP | Gravity.START, ((LinearLayout) screen).getGravity());
			ViewGroup bannerLayout = (ViewGroup) screen.getChildAt(0);
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) bannerLayout.getLayoutParams();
			assertEquals((int) (100 * scale), margins.topMargin);
			assertEquals(0, margins.bottomMargin);
			View banner = bannerLayout.getChildAt(0);
			assertSame(views[i], banner.getClass());
			assertTrue(banner.getBackground() instanceof ColorDrawable);
			assertEquals(View.INVISIBLE, banner.getVisibility());
			BananaCommonCenter.isBananaADViewShow(true);
			assertEquals(View.VISIBLE, banner.getVisibility());

			// Setting a bottom offset sets the top margin back to 0, so only the last offset set
			// applies.
			BananaCommonCenter.setBananaADViewBottomOffset(50, 640, 960);
			margins = (ViewGroup.MarginLayoutParams) bannerLayout.getLayoutParams();
			assertEquals(0, margins.topMargin);
			assertEquals((int) (50 * scale), margins.bottomMargin);
		}

		// Facebook and InMobi banners need their own id; with "" no layout is added at all.
		for (String type : new String[] { "fb", "im" }) {
			TestApp.resetStatics();
			BananaIDCenter.setbannerType(type);
			start("default", "");
			int before = contentCount();
			BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
			assertEquals(type + " banner without its id", before, contentCount());
		}
	}

	@Test
	public void bannerWaitsForBannerLoadAndBannerResetAddsTheNewType() throws Exception {
		// With banner load off, the banner view is created but gets no background until bannerLoad
		// is called.
		BananaCommonCenter.setIsBanaerLoad(false);
		start("default", "id");
		// The show is called from a thread other than the main one. The view is read only after
		// join and idle, once the main looper has run the posted work.
		Thread game = new Thread(() -> BananaCommonCenter.showBananaADView(Gravity.BOTTOM));
		game.start();
		game.join();
		TestApp.idle();
		ViewGroup bannerLayout = (ViewGroup) TestApp.lastAdded(activity).getChildAt(0);
		assertNull(bannerLayout.getChildAt(0).getBackground());
		BananaCommonCenter.bannerLoad();
		assertTrue(bannerLayout.getChildAt(0).getBackground() instanceof ColorDrawable);

		BananaIDCenter.setbannerType("fb");
		// bannerReset adds a view of the new type at index 1, next to the old one, and that view
		// also waits for bannerLoad.
		BananaCommonCenter.bannerReset();
		View facebook = bannerLayout.getChildAt(1);
		assertSame(com.facebook.ads.AdView.class, facebook.getClass());
		assertNull(facebook.getBackground());
		BananaCommonCenter.bannerLoad();
		assertTrue(facebook.getBackground() instanceof ColorDrawable);
	}

	@Test
	public void admobShowsPerPositionWithItsAnimationAndIsLoadedAgainAfterClose() {
		start("default", "id");
		ShadowActivity shadow = shadowOf(activity);
		// With the clicked flag set, closing reports interstitialAdClose before
		// onInterstitialAdClose, and the close clears the flag.
		BananaCommonCenter.mIsClickInterstitial = true;
		BananaCommonCenter.showAdmob("level1", true);
		assertEquals(Collections.singletonList("interstitialAdShow level1"), listener.take());
		// Without a special rate, the enter animation is the platform fade_in.
		assertEquals(android.R.anim.fade_in, shadow.getPendingTransitionEnterAnimationResourceId());
		TestApp.idle();
		assertEquals(Arrays.asList("interstitialAdClose", "onInterstitialAdClose"), listener.take());
		assertFalse(BananaCommonCenter.mIsClickInterstitial);

		// Rate 100 gives every AdMob show a special animation; type 3 picks in3 as the enter
		// animation and out as the exit animation.
		BananaIDCenter.setSpecialInterstitialRate(100);
		BananaIDCenter.setSpecialInterstitialType(3);
		BananaCommonCenter.showAdmob("level1", false);
		TestApp.idle();
		assertEquals(Arrays.asList("interstitialAdShow level1", "onInterstitialAdClose"), listener.take());
		assertEquals(R.anim.in3, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.out, shadow.getPendingTransitionExitAnimationResourceId());
		// Type 9 is above the 1 to 5 range and shows in5, while type 0 below it shows in1. The
		// position "nowhere" has no id of its own and still shows.
		BananaIDCenter.setSpecialInterstitialType(9);
		BananaCommonCenter.showAdmob("nowhere", false);
		assertEquals(Collections.singletonList("interstitialAdShow nowhere"), listener.take());
		assertEquals(R.anim.in5, shadow.getPendingTransitionEnterAnimationResourceId());
		TestApp.idle();
		BananaIDCenter.setSpecialInterstitialType(0);
		BananaCommonCenter.showAdmob("0", false);
		assertEquals(R.anim.in1, shadow.getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void admobNotLoadedFailsAndAsksAgainAtMostOnceAMinute() throws Exception {
		// The default interstitial id is empty, so level1, which has its own id, shows, while
		// position "0" fails with isFill false.
		start("", "id");
		BananaCommonCenter.setLogMode(true);
		BananaCommonCenter.showAdmob("level1", true);
		BananaCommonCenter.showAdmob("0", false);
		assertEquals(Arrays.asList("interstitialAdShow level1", "interstitialAdFail admob 0 false"), listener.take());
		// The checked log message appears only once although two positions were asked, so all
		// positions share one minute clock.
		assertEquals("one clock for all positions", 1, TestApp.logs("BananaCommonCenter").stream()
				.filter("时间未到"::equals).count());

		// Setting the last-request minute one minute back lets the next show ask again. That show
		// fails, now with isFill true, and logs the expected line for position 0.
		TestApp.field(BananaCommonCenter.class, "mLastMinute").set(null, System.currentTimeMillis() / 60000 - 1);
		BananaCommonCenter.showAdmob("0", true);
		assertEquals(Collections.singletonList("interstitialAdFail admob 0 true"), listener.take());
		assertTrue(TestApp.logs("BananaCommonCenter").contains("admob使用默认:0"));
	}

	@Test
	public void otherNetworksFailWhenAbsentLoadWhenNotReadyAndShowWhenReady() throws Exception {
		// With every other id empty, Facebook, InMobi and Chartboost each fail at once, and
		// showChartBoost returns false.
		start("default", "");
		BananaCommonCenter.showFacebook("f", true);
		BananaCommonCenter.showInmobi("i", false);
		assertFalse(BananaCommonCenter.showChartBoost("c", true));
		assertEquals(Arrays.asList("interstitialAdFail facebook f true", "interstitialAdFail inmobi i false",
				"interstitialAdFail chartboost c true"), listener.take());

		TestApp.resetStatics();
		start("default", "id");
		BananaCommonCenter.showFacebook("f", false);
		BananaCommonCenter.showInmobi("i", false);
		// The loaded networks show and, once the main looper runs, each close is reported. InMobi
		// reports a successful request again afterwards, so it was loaded again.
		TestApp.idle();
		assertEquals(Arrays.asList("interstitialAdShow f", "interstitialAdShow i", "onInterstitialAdClose",
				"onInterstitialAdClose"), listener.take());
		assertTrue("InMobi is loaded again after close", BananaIDCenter.getIsRequestSucceed(AdIdType.inmobi));

		// The first round fails for all three networks and the second round shows all three, so a
		// failed call on a network that is not ready starts a new load.
		BananaIDCenter.setIsRequestSucceed(AdIdType.inmobi, false);
		BananaCommonCenter.showFacebook("f", true);
		BananaCommonCenter.showInmobi("i", true);
		assertFalse(BananaCommonCenter.showChartBoost("c", false));
		assertEquals(Arrays.asList("interstitialAdFail facebook f true", "interstitialAdFail inmobi i true",
				"interstitialAdFail chartboost c false"), listener.take());

		BananaCommonCenter.showFacebook("f", true);
		BananaCommonCenter.showInmobi("i", true);
		assertTrue(BananaCommonCenter.showChartBoost("c", false));
		TestApp.idle();
		assertEquals(Arrays.asList("interstitialAdShow f", "interstitialAdShow i", "interstitialAdShow c",
				"onInterstitialAdClose", "onInterstitialAdClose", "onInterstitialAdClose"), listener.take());
	}

	@Test
	public void tapjoyPointsAreAwardedAndSpentOnlyWhenConnected() throws Exception {
		start("default", "id");
		// With a balance of 5, spending awards 5 to the game, shows the award dialog with the unit
		// in this language and empties the balance; a second spend at 0 reports nothing.
		Tapjoy.balance = 5;
		BananaCommonCenter.spendTapPoints();
		TestApp.idle();
		assertEquals(Collections.singletonList("downloadFinished 5"), listener.take());
		assertEquals("Congratulations! You got 5 Gems", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, Tapjoy.balance);
		BananaCommonCenter.spendTapPoints();
		assertTrue(listener.take().isEmpty());
		assertTrue(BananaCommonCenter.showTapjoyOfferwall());
		BananaCommonCenter.trackPurchase("gem", 0.99);
		assertEquals(Arrays.asList("showOffers", "trackPurchase gem 0.99 USD"), TestApp.logs("Tapjoy"));

		// Without a Tapjoy id, nothing is spent or awarded and the offer wall is not shown.
		TestApp.resetStatics();
		start("default", "");
		Tapjoy.balance = 5;
		BananaCommonCenter.spendTapPoints();
		assertTrue(listener.take().isEmpty());
		assertEquals(5, Tapjoy.balance);
		assertFalse(BananaCommonCenter.showTapjoyOfferwall());
	}

	@Test
	public void lifecycleReachesTapjoyTheBannerAndChartboost() {
		// Only banner, AdMob, Chartboost and Tapjoy ids are set, and initAd has not been called
		// yet.
		BananaIDCenter.setID("banner", "default", Collections.<String, String>emptyMap(), "", "", "cb", "sig", "", "",
				"", "tj");
		BananaCommonCenter.init(activity);
		// Before initAd, only onStart reaches Tapjoy, and a back press is not passed to
		// Chartboost.
		BananaCommonCenter.onStop();
		BananaCommonCenter.onStart();
		assertFalse(BananaCommonCenter.onBackPressed());
		assertEquals(Collections.singletonList("onActivityStart"), TestApp.logs("Tapjoy"));
		assertFalse(TestApp.logs("Chartboost").contains("onBackPressed"));

		BananaCommonCenter.initAd();
		TestApp.idle();
		BananaCommonCenter.onStop();
		BananaCommonCenter.onPause();
		BananaCommonCenter.onResume();
		BananaCommonCenter.onDestroy();
		// After initAd, stop reaches Tapjoy, and pause, resume and destroy reach the AdMob banner
		// view in that order; a back press is passed to Chartboost but still returns false.
		assertEquals(Arrays.asList("onActivityStart", "onActivityStop"), TestApp.logs("Tapjoy"));
		assertEquals(Arrays.asList("pause", "resume", "destroy"), TestApp.logs("AdView"));
		assertFalse(BananaCommonCenter.onBackPressed());
		assertTrue(TestApp.logs("Chartboost").contains("onBackPressed"));
		// With no AdColony ids set, playing an AdColony video returns false.
		assertFalse(BananaCommonCenter.playColonyVideoAd("p"));
	}
}
