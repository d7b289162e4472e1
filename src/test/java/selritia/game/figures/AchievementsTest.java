/*
 * Robolectric test of the achievement flow, run on the full game activity. It seeds saved
 * achievement state and installs a package, then checks the unlock banner. It opens the list from
 * the intent the game starts and checks its rows and both ways back. It then queues two unlocks to
 * show that banners appear one after another. After the activity is destroyed, it checks that an
 * unlock was written to preferences.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import selritia.game.achievement.AchievementListView;

/** SCORE post-it: the list of achievements; an unlock's banner; states saved on destroy and read at start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementsTest {

	@Test
	public void unlockShowsTheBannerTheListShowsAllAndStatesAreSaved() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Stored before the game starts, so that "read_about" loads as unlocked and its row reads
		// 100%.
		app.getSharedPreferences("BA_data", 0).edit().putBoolean("read_about_unlocked", true).putInt("read_about_points", 1).commit();
		PackageInfo memory = new PackageInfo();
		memory.packageName = "selritia.game.memory";
		// With this package installed, the game is expected to unlock download_memory on start,
		// which produces the "Download Memory" banner.
		shadowOf(app.getPackageManager()).installPackage(memory);
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.waitFor("the banner", () -> "Download Memory".equals(text(Control.instance, R.id.ba_notification_info)));
			assertEquals("Challenge completed!", text(Control.instance, R.id.ba_notification_title));
			host.tap(75, 115);
			// Robolectric only records started activities, so the test builds the list itself from
			// the recorded intent.
			Intent open = host.started();
			AchievementListView list = Robolectric.buildActivity(AchievementListView.class, open).setup().get();
			assertEquals("13%", text(list, R.id.ba_achievement_listview_total_points));
			ListView rows = list.findViewById(R.id.ba_achievement_listview_list);
			assertEquals(15, rows.getCount());
			assertRow(rows, 0, "Download Bubble Tap|Install Bubble Tap|0%", R.drawable.ba_notification_default_icon_locked);
			assertRow(rows, 3, "Download Memory|Install Memory|100%", R.drawable.ba_notification_default_icon);
			assertRow(rows, 6, "Curious|Read the whole about text|100%", R.drawable.ba_notification_default_icon);
			list.findViewById(R.id.ba_achievement_listview_back).performClick();
			assertTrue(list.isFinishing());
			// A new instance is needed because the first is already finishing; this one checks the
			// hardware back key.
			list = Robolectric.buildActivity(AchievementListView.class, open).setup().get();
			list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(list.isFinishing());

			// one banner at a time: the worker holds a second unlock until the first banner's
			// animation ends; frames are held while the first is checked, then let run
			ShadowChoreographer.setPaused(true);
			AchievementManager.unlock("solve_page_10");
			// The sleep lets the worker take the first unlock before the second is queued.
			Thread.sleep(200);
			AchievementManager.unlock("solve_page_20");
			Thread.sleep(200);
			// Idling the looper while frames are paused posts the first banner but keeps its
			// animation from ending.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Page 10", text(Control.instance, R.id.ba_notification_info));
			ShadowChoreographer.setPaused(false);
			// Letting frames run for five seconds ends the first animation, so
			// HideNotificationTask signals the worker to show the next banner.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			host.waitFor("the second banner", () -> "Page 20".equals(text(Control.instance, R.id.ba_notification_info)));
		} finally {
			// Stopping in finally ends the game thread even when an assertion fails, and destroy
			// is where the states are saved.
			host.stop();
		}
		assertTrue(app.getSharedPreferences("BA_data", 0).getBoolean("download_memory_unlocked", false));
	}

	@Test
	public void theSmallerCopyListOpens() {
		// The fully qualified name picks the second list class, since the other
		// AchievementListView is imported; with fresh preferences it shows 0%.
		selritia.game.utils.achievement.AchievementListView list = Robolectric
				.buildActivity(selritia.game.utils.achievement.AchievementListView.class).setup().get();
		assertEquals("0%", text(list, R.id.ba_achievement_listview_total_points));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertRow(ListView rows, int index, String texts, int icon) {
		// A null convertView makes the adapter build a new row, so nothing is reused from an
		// earlier call.
		View row = rows.getAdapter().getView(index, null, rows);
		assertEquals(texts, ((TextView) row.findViewById(R.id.ba_achievement_listview_title)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.ba_achievement_listview_info)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.ba_achievement_listview_points)).getText());
		// The icon is compared by the drawable resource it was loaded from, which tells the locked
		// icon from the unlocked one.
		assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.ba_achievement_listview_icon)).getDrawable()).getCreatedFromResId());
	}
}
