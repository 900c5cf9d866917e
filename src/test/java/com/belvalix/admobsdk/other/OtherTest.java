/*
 * Tests Other's once-a-day check, its rating dialog and its store links under Robolectric. Each
 * test first resets TestApp's statics and then launches an activity through TestApp. Results are
 * read back in three ways: from the values Tool keeps under keys, from the latest AlertDialog, and
 * from the next activity the shadow activity records as started. No real store or browser is
 * needed, because an intent only has to be recorded, not resolved.
 */
package com.belvalix.admobsdk.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belvalix.admobsdk.TestApp;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherTest {
	/**
	 * The market page that both the rating dialog's positive button and evaluateGame are expected
	 * to open.
	 */
	private static final String STORE_PAGE = "market://details?id=com.cytetor.giftnowhere.glass";
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		TestApp.resetStatics();
		activity = TestApp.launch();
	}

	/**
	 * Writes the three stored fields that isOneDayOnce("rate") compares with today. The month is
	 * Calendar's zero-based month.
	 */
	private void storeDate(int year, int month, int day) {
		Tool.putIntForKey("rateyear", year);
		Tool.putIntForKey("ratemonth", month);
		Tool.putIntForKey("rateday", day);
	}

	@Test
	public void oneDayOnceIsTrueOnlyOnALaterDate() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DATE);
		// With nothing stored, the first call is true and stores today, so a second call on the
		// same day is false.
		assertTrue(Other.isOneDayOnce("rate"));
		assertFalse(Other.isOneDayOnce("rate"));

		// December 31 of last year is still earlier, although month 11 and day 31 are not below
		// today's.
		storeDate(year - 1, 11, 31);
		assertTrue("a later year, whatever the month", Other.isOneDayOnce("rate"));
		// In January, month - 1 is -1, which is still below 0, so this case holds on any date.
		storeDate(year, month - 1, 31);
		assertTrue("a later month, whatever the day", Other.isOneDayOnce("rate"));
		// On the 1st, day - 1 is 0, which is still below today's day.
		storeDate(year, month, day - 1);
		assertTrue(Other.isOneDayOnce("rate"));
		// A true result overwrites the stored day with today's.
		assertEquals(day, Tool.getIntForKey("rateday"));

		// A stored date later than today gives false and is left as it was.
		storeDate(year, month, day + 1);
		assertFalse("the clock was set back", Other.isOneDayOnce("rate"));
		assertEquals(day + 1, Tool.getIntForKey("rateday"));
	}

	@Test
	public void ratingDialogOpensTheStoreAndEndsTheCountedPrompt() {
		Other.evaluateDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog cannot be dismissed with the back key, so it ends only through one of its
		// buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Notice", shadowOf(dialog).getTitle());
		assertEquals("Enjoying the game? Please give it a rating!", shadowOf(dialog).getMessage());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets work that the click posted run before the started activity is read.
		TestApp.idle();
		assertEquals(Uri.parse(STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());

		// After the positive button, a counted call with 0 opens no new dialog: the latest is
		// still the first one.
		Other.evaluateDialog(0);
		assertEquals("never once rated", dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void countedRatingDialogShowsOnCallNPlusOne() {
		for (int round = 0; round < 2; round++) {
			// Clears the latest dialog so that the null check sees only this round.
			ShadowAlertDialog.reset();
			Other.evaluateDialog(2);
			Other.evaluateDialog(2);
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// With 2, calls one and two show nothing and call three shows the dialog. The second
			// round repeats this, so the count starts over after each showing.
			Other.evaluateDialog(2);
			assertEquals("Notice", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}
	}

	@Test
	public void storePageFallsBackToTheWebPage() {
		// With activity checks off, the market intent is started as is. It is aimed at the Play
		// Store's handler component.
		Other.evaluateGame();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", intent.getComponent().getClassName());
		assertEquals(Uri.parse(STORE_PAGE), intent.getData());

		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.cytetor.giftnowhere.glass"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		// Only the web page gets a resolving activity, so when checkActivities(true) makes
		// unresolved starts fail, the market intent fails and evaluateGame falls back to the http
		// page.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		Other.evaluateGame();
		// filterEquals compares action, data, type, component and categories, but not extras or
		// flags.
		assertTrue(web.filterEquals(shadowOf(activity).getNextStartedActivity()));
	}

	@Test
	public void samsungAndTStoreLinks() {
		Other.evaluateGame_samsung();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("samsungapps://ProductDetail/com.cytetor.giftnowhere.glass"), intent.getData());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES,
				intent.getFlags());

		Other.evaluateGame_tStone();
		// Without the T Store package installed, the http link is opened.
		assertEquals(Uri.parse("http://tsto.re/YOUR_TSTORE_APP_ID"), shadowOf(activity).getNextStartedActivity().getData());
		shadowOf(activity.getApplication()).checkActivities(true);
		// The same call with activity checks on and nothing to resolve the link must not throw, or
		// the test fails here.
		Other.evaluateGame_tStone();
		shadowOf(activity.getApplication()).checkActivities(false);

		PackageInfo tStore = new PackageInfo();
		tStore.packageName = "com.skt.skaf.A000Z00040";
		shadowOf(activity.getPackageManager()).installPackage(tStore);
		// Once the T Store package is installed, its own component is started with COLLAB_ACTION
		// and the product path as a byte-array extra.
		Other.evaluateGame_tStone();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.skt.skaf.A000Z00040.A000Z00040", intent.getComponent().getClassName());
		assertEquals("COLLAB_ACTION", intent.getAction());
		assertArrayEquals("PRODUCT_VIEW/00000123456/0".getBytes(), intent.getByteArrayExtra("com.skt.skaf.COL.URI"));
	}
}
