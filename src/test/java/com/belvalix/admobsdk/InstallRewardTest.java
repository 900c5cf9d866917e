/*
 * Robolectric tests of the install-award flow. A Chartboost show with an award offers the ad in a
 * dialog. A market link handed to BananaIDCenter.setValueForJSONObject queues the package with its
 * award, unit and position. Position stats go to a local stats server, and a background poll
 * awards the game once the package is installed. setUp starts the library with only banner, AdMob,
 * Chartboost and Tapjoy ids.
 */
package com.belvalix.admobsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;

import com.belvalix.admobsdk.BananaIDCenter.AdIdType;
import com.belvalix.admobsdk.other.NativeData;
import com.belvalix.admobsdk.other.Tool;
import com.chartboost.sdk.Chartboost;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class InstallRewardTest {
	/**
	 * Preference key of the set of packages that are waiting to be installed.
	 */
	private static final String WAITING = NativeData.key_waitAppSet;
	private Activity activity;
	private TestApp.Listener listener;

	@Before
	public void setUp() throws Exception {
		activity = TestApp.bareActivity();
		listener = new TestApp.Listener().install();
		BananaIDCenter.setID("banner", "default", Collections.<String, String>emptyMap(), "", "", "cb", "sig", "", "",
				"", "tj");
		BananaCommonCenter.init(activity);
		BananaCommonCenter.initAd();
	}

	private void confirmLatestDialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Checks up to 100 times, 100 ms apart (about ten seconds), for work done on other threads,
	 * then fails if the condition is still false.
	 */
	private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void chartboostAwardDialogCachesFirstThenOffersTheAd() {
		// The first call finds no cached ad, so it shows the dialog and returns false. A second
		// call while the dialog is up returns true and opens no new dialog.
		assertFalse(BananaCommonCenter.showChartBoost("shop", 5, "钻石"));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(BananaCommonCenter.showChartBoost("shop", 5, "钻石"));
		assertSame("one dialog at a time", first, ShadowAlertDialog.getLatestAlertDialog());
		// Confirming with no ad ready gives the game nothing, and afterwards the ad is cached
		// under the Leaderboard location.
		confirmLatestDialog("Install a game from the ad to get 5 Gems. No ad is ready yet, please try again later.");
		assertTrue(listener.take().isEmpty());
		assertTrue(Chartboost.hasInterstitial("Leaderboard"));

		// With the ad cached, confirming reports the click with its position and then the close,
		// and it uses up the cached ad.
		assertTrue(BananaCommonCenter.showChartBoost("arena", 7, "coins"));
		confirmLatestDialog("Install a game from the ad to get 7 coins");
		assertEquals(Arrays.asList("clickChartboostButton arena", "onInterstitialAdClose"), listener.take());
		assertFalse(Chartboost.hasInterstitial("Leaderboard"));

		// With Chartboost marked absent, the call returns false at once.
		BananaIDCenter.setIsExistForAdIdType(AdIdType.chartBoost, false);
		assertFalse(BananaCommonCenter.showChartBoost("shop", 5, "钻石"));
	}

	@Test
	public void marketLinkIsQueuedWithItsAwardAndStatsGoOutOnceAnInterval() throws Exception {
		StatsServer server = new StatsServer();
		// Using the stats server's port as the HTTP proxy makes the library's stats request arrive
		// there.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		try {
			BananaCommonCenter.showChartBoost("shop", 5, "钻石");
			// A market link after an award show stores the package as waiting. Its award, its unit
			// (already in this language) and its position are stored under keys that start with
			// the package name.
			BananaIDCenter.setValueForJSONObject("market://details?id=com.some.game&referrer=x");
			assertEquals(Collections.singleton("com.some.game"), NativeData.getAppSet(WAITING));
			assertEquals(5, Tool.getIntForKey("com.some.game_awardNum"));
			assertEquals("Gems", Tool.getStringForKey("com.some.game_awardUnit"));
			assertEquals("shop", Tool.getStringForKey("com.some.game_position"));
			String stats = "act=101 data={\"packname\":\"com.cytetor.giftnowhere.glass\",\"info\":[{\"tag\":\"shop\",";
			// The first stats carry one view and no download for the position.
			assertEquals(stats + "\"view\":1,\"download\":0}]}", server.received.poll(10, TimeUnit.SECONDS));

			// A send 60 s ago falls inside the 3600 s interval, so nothing is sent and the click
			// count stays at 1.
			Tool.putLongForKey("position_time", System.currentTimeMillis() / 1000 - 60);
			BananaIDCenter.setValueForJSONObject("market://details?id=com.other.game");
			assertEquals("not sent within 3600 s: nothing reset", 1, Tool.getIntForKey("shop_click"));

			// Test mode sets the interval to 0, so 1 s since the last send is enough; the view
			// count has grown to 2, and nothing else is sent.
			BananaCommonCenter.initTestMode(activity);
			Tool.putLongForKey("position_time", System.currentTimeMillis() / 1000 - 1);
			BananaIDCenter.setValueForJSONObject("market://details?id=com.third.game");
			assertEquals(stats + "\"view\":2,\"download\":0}]}", server.received.poll(10, TimeUnit.SECONDS));
			assertNull(server.received.poll());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.close();
		}
	}

	@Test
	public void installedPackagesAndPlainShowsRecordNothing() {
		// Marking the stats as just sent keeps this test from sending any.
		Tool.putLongForKey("position_time", System.currentTimeMillis() / 1000);
		BananaCommonCenter.showChartBoost("shop", 5, "钻石");
		// Neither an already installed package nor a link after a plain show without an award
		// queues anything or counts a click.
		install("com.installed.game");
		BananaIDCenter.setValueForJSONObject("market://details?id=com.installed.game");
		BananaCommonCenter.showChartBoost("shop", false);
		BananaIDCenter.setValueForJSONObject("market://details?id=com.some.game");
		assertTrue(NativeData.getAppSet(WAITING).isEmpty());
		assertEquals(0, Tool.getIntForKey("shop_click"));
	}

	@Test
	public void httpLinkIsFollowedToItsMarketLink() throws Exception {
		Tool.putLongForKey("position_time", System.currentTimeMillis() / 1000);
		// The first request redirects to another HTTP path, which redirects to the market link;
		// the library follows both and queues that package.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", exchange -> {
			boolean first = exchange.getRequestURI().getPath().equals("/ad");
			exchange.getResponseHeaders().add("Location", first ? base + "/store" : "market://details?id=com.http.game");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		http.start();
		try {
			BananaCommonCenter.showChartBoost("shop", 5, "钻石");
			BananaIDCenter.setValueForJSONObject(base + "/ad");
			waitUntil(() -> Tool.getIntForKey("com.http.game_awardNum") == 5);
			assertEquals(Collections.singleton("com.http.game"), NativeData.getAppSet(WAITING));
		} finally {
			http.stop(0);
		}
		// For an https link only the connection is checked: accept returns once the library
		// connects, and the 10 s timeout fails the test otherwise.
		try (ServerSocket https = new ServerSocket(0)) {
			https.setSoTimeout(10000);
			BananaIDCenter.setValueForJSONObject("https://127.0.0.1:" + https.getLocalPort() + "/ad");
			https.accept().close();
		}
	}

	@Test
	public void pollRewardsTheInstalledAppOnceAndCountsItsDownload() throws Exception {
		Tool.putLongForKey("position_time", System.currentTimeMillis() / 1000);
		BananaCommonCenter.showChartBoost("shop", 5, "钻石");
		BananaIDCenter.setValueForJSONObject("market://details?id=com.some.game");
		install("com.some.game");
		((Thread) TestApp.field(BananaIDCenter.class, "thread_checkUserTask").get(null)).interrupt();

		// After the interrupt of the poll thread above, the poll awards 5, removes the package
		// from the waiting set and counts a download for the position. The award dialog appears
		// once the main looper runs.
		assertEquals("downloadFinished 5", listener.calls.poll(10, TimeUnit.SECONDS));
		waitUntil(() -> NativeData.getAppSet(WAITING).isEmpty() && Tool.getIntForKey("shop_download") == 1);
		TestApp.idle();
		assertEquals("Congratulations! You got 5 Gems", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
