/*
 * Activity that lists every achievement held by AchievementManager and shows the overall share
 * unlocked as a percent. The back key is swallowed on key down and acted on at key up. Key up,
 * onBackPressed and the back button each finish the screen.
 */
package selritia.game.utils.achievement;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

public class AchievementListView extends Activity
{
	// BACK button was pressed
	@Override
	public void onBackPressed()
	{
		finish();
	}

	// called when the activity is created
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before any ResourceHelper lookup, because ResourceHelper gets its context from
		// the manager; if a manager already exists, it keeps its first activity.
		AchievementManager.init(this);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceHelper.getLayoutId("ba_achievement_listview"));

		// configure the list view
		final ListView mAchievementListView =
				(ListView) findViewById(ResourceHelper.getViewId("ba_achievement_listview_list"));
		final List<AchievementInfo> mAchievements = AchievementManager.getInstance().getAchievements();
		// The floor of 1 keeps an empty list from dividing by zero, so it shows 0%; e.g. 3 of 4
		// unlocked gives 300 / 4 = 75%, with the long product guarding against overflow.
		final int achievements = Math.max(1, mAchievements.size());
		int unlocked = 0;
		final Iterator<AchievementInfo> iter = mAchievements.iterator();
		while (iter.hasNext())
		{
			final AchievementInfo info = iter.next();
			unlocked += info.unlocked ? 1 : 0;
		}

		mAchievementListView.setAdapter(new AchievementAdapter(this,
				this, 
				ResourceHelper.getLayoutId("ba_achievement_listview_item"), 
				mAchievements));
		mAchievementListView.setItemsCanFocus(false);

		((TextView) findViewById(ResourceHelper.getViewId("ba_achievement_listview_total_points"))).setText(
				((unlocked * 100L) / achievements) + "%");

		final Button backBtn =
				(Button) findViewById(ResourceHelper.getViewId("ba_achievement_listview_back"));
		backBtn.setOnClickListener(new BackButtonListener(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumed so the default back handling does not run on key down; the screen is finished
		// on key up instead.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
