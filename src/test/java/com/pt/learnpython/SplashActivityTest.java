/*
 * Robolectric tests that open the app's launcher activity through the package's launch intent and
 * then drive it with synthetic touches, clicks and direct calls. Each test starts from its own
 * launch; swipe, image and caption move and read the paged intro view, while storedState and
 * clearStoredState read and wipe the preference files named in PREFS. The tests check paging
 * bounds, that leaving by the last swipe or by SKIP writes identical starting preferences, that
 * the up arrow leaves without writing, and two helper methods.
 */
package com.pt.learnpython;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	/**
	 * Preference files that storedState reads with getAll, so a file left out of this list is
	 * never checked by any test.
	 */
	private static final String[] PREFS = {"intro", "quiz_no", "tap", "page_no", "lock"};
	/**
	 * Keys the page_no file must hold after the intro ends, each with the string value "0".
	 */
	private static final String[] TOPICS = {"about", "comments", "output", "calculations", "variables",
			"input", "conditional", "loops", "data", "files", "functions", "classes", "modules"};

	/** Opens the activity that the package's launcher intent names, as a launcher would. */
	private SplashActivity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull(intent);
		Class<? extends Activity> target =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs the activity through create, start and resume so views and the action bar
		// exist before a test reads them; the cast fails if the launch target is not
		// SplashActivity.
		return (SplashActivity) Robolectric.buildActivity(target, intent).setup().get();
	}

	/**
	 * Sends a down then an up event at the same time and height, differing only in x; a smaller
	 * "to" moves left, so 300 to 100 is a forward swipe.
	 */
	private static void swipe(Activity activity, float from, float to) {
		View view = activity.findViewById(R.id.swipe);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
	}

	private static int image(Activity activity) {
		ImageView view = activity.findViewById(R.id.swipe);
		// Yields the drawable's resource id, which is why the tests compare against R.drawable
		// constants.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static String caption(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textview1)).getText().toString();
	}

	/**
	 * An untouched file maps to an empty map, which upArrowClosesWithoutWriting relies on.
	 */
	private static Map<String, Map<String, ?>> storedState() {
		Map<String, Map<String, ?>> state = new HashMap<>();
		for (String name : PREFS) {
			state.put(name, RuntimeEnvironment.getApplication()
					.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
		}
		return state;
	}

	private static void clearStoredState() {
		for (String name : PREFS) {
			RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
					.edit().clear().commit();
		}
	}

	@Test
	public void launcherIntentOpensSplashWithToolbarImageAndAd() throws Exception {
		SplashActivity activity = launch();

		Toolbar toolbar = activity.findViewById(R.id._toolbar);
		ActionBar bar = activity.getSupportActionBar();
		assertNotNull(bar);
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		assertNotNull(toolbar.getNavigationIcon());
		assertEquals(R.drawable.ic__1, image(activity));
		assertEquals("SKIP", ((TextView) activity.findViewById(R.id.textview4)).getText().toString());
		AdView ad = activity.findViewById(R.id.adview1);
		// The ad request's test device list must match exactly, one id in this order.
		assertEquals(Arrays.asList("YOUR_TEST_DEVICE_ID"), ad.getRequest().getTestDevices());
	}

	@Test
	public void swipesMoveBetweenPagesWithinBounds() throws Exception {
		SplashActivity activity = launch();
		String firstCaption = caption(activity);

		// A 100-pixel move (300 to 200) must leave page one in place, while the 200-pixel moves
		// below do turn the page.
		swipe(activity, 300, 200);
		assertEquals(R.drawable.ic__1, image(activity));
		assertEquals(firstCaption, caption(activity));

		// A backward swipe on page one must not go before the first page.
		swipe(activity, 100, 250);
		assertEquals(R.drawable.ic__1, image(activity));

		swipe(activity, 300, 100);
		assertEquals(R.drawable.ic__2, image(activity));
		assertEquals("PYTHON IS  USED IN LARGE FIELDS IE DATA SCIENCE", caption(activity));

		swipe(activity, 300, 100);
		assertEquals(R.drawable.ic__3, image(activity));
		assertEquals("PYTHON IS POWERFUL AND EVEN USED BY NETFLIX AND NASA", caption(activity));

		// Two backward swipes from page three return to page one, and the activity stays open.
		swipe(activity, 100, 300);
		swipe(activity, 100, 300);
		assertEquals(R.drawable.ic__1, image(activity));
		assertEquals(firstCaption, caption(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void lastPageSwipeAndSkipWriteTheSameStartingState() throws Exception {
		Map<String, Object> pages = new HashMap<>();
		for (String topic : TOPICS) {
			pages.put(topic, "0");
		}
		Map<String, Object> locks = new HashMap<>();
		locks.put("1", "unlocked");
		// Lock keys run "1" to "13", with only "1" unlocked.
		for (int i = 2; i <= 13; i++) {
			locks.put(String.valueOf(i), "locked");
		}
		Map<String, Map<String, ?>> expected = new HashMap<>();
		expected.put("intro", Map.of("intro", "completed"));
		expected.put("quiz_no", Map.of("quiz", "0"));
		expected.put("tap", Map.of("tap", ""));
		expected.put("page_no", pages);
		expected.put("lock", locks);

		SplashActivity swiped = launch();
		// Two swipes reach page three; the third, past the last page, must finish the activity.
		for (int i = 0; i < 3; i++) {
			swipe(swiped, 300, 100);
		}
		assertTrue(swiped.isFinishing());
		assertEquals(expected, storedState());

		// Clearing first ensures the skip path's writes are checked on their own, not left over
		// from the swipe path.
		clearStoredState();
		SplashActivity skipped = launch();
		skipped.findViewById(R.id.textview4).performClick();
		assertTrue(skipped.isFinishing());
		assertEquals(expected, storedState());
	}

	@Test
	public void upArrowClosesWithoutWriting() throws Exception {
		SplashActivity activity = launch();
		Toolbar toolbar = activity.findViewById(R.id._toolbar);
		// The navigation button is found as the toolbar's ImageButton child, and each such child
		// is clicked.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(activity.isFinishing());
		for (Map<String, ?> stored : storedState().values()) {
			assertTrue(stored.isEmpty());
		}
	}

	@Test
	public void helpersKeepTheirBoundsAndCheckedPositions() throws Exception {
		SplashActivity activity = launch();
		Set<Integer> seen = new HashSet<>();
		// Three hundred draws must hit 1, 2 and 3, showing both bounds are inclusive.
		for (int i = 0; i < 300; i++) {
			seen.add(activity.getRandom(1, 3));
		}
		assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), seen);

		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemChecked(0, true);
		list.setItemChecked(2, true);
		list.setItemChecked(3, true);
		// Unchecking 2 leaves positions 0 and 3, expected as doubles in ascending order.
		list.setItemChecked(2, false);
		assertEquals(Arrays.asList(0.0, 3.0), activity.getCheckedItemPositionsToArray(list));
	}
}
