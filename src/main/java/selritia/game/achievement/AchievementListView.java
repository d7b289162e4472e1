/*
 * Screen that lists all registered achievements through AchievementAdapter and shows one overall
 * percentage. The back key, the back gesture and the on-screen back button all close it. It reads
 * AchievementManager's instance, so AchievementManager.init must have run first.
 */
package selritia.game.achievement;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class AchievementListView extends Activity {

	@Override
	public void onBackPressed() {
		this.finish();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(ResourceHelper.getLayoutId("ba_achievement_listview"));
		ListView listView = (ListView) this.findViewById(ResourceHelper.getViewId("ba_achievement_listview_list"));
		List<Achievement> achievements = AchievementManager.getInstance().getAchievements();
		// The total is weighted by maxProgress, not averaged per achievement: 1 of 1 plus 0 of 3
		// gives 100 / 4 = 25%.
		long points = 0;
		long maxPoints = 0;
		for (Achievement achievement : achievements) {
			points += achievement.progress;
			maxPoints += achievement.maxProgress;
		}
		// With no achievements both sums are 0; using 1 avoids a division by zero and shows 0%.
		maxPoints = maxPoints == 0 ? 1 : maxPoints;
		listView.setAdapter(new AchievementAdapter(this, this, ResourceHelper.getLayoutId("ba_achievement_listview_item"), achievements));
		listView.setItemsCanFocus(false);
		TextView textView = (TextView) this.findViewById(ResourceHelper.getViewId("ba_achievement_listview_total_points"));
		textView.setText(((points * 100) / maxPoints) + "%");
		Button button = (Button) this.findViewById(ResourceHelper.getViewId("ba_achievement_listview_back"));
		button.setOnClickListener(new BackButtonListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The key press is consumed here, and the screen closes on release in onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
