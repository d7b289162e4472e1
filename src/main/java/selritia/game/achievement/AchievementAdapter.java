/*
 * Fills each row of the achievement list with the achievement's title, description and percent
 * progress, and gives it a locked or unlocked look through its icon, background and separator. A
 * row is inflated once and then reused, so getView sets every changing part in both branches.
 */
package selritia.game.achievement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class AchievementAdapter extends ArrayAdapter<Achievement> {

	final AchievementListView activity;
	
	/**
	 * The same list handed to the superclass; getView reads each row's achievement from it by
	 * position.
	 */
	List<Achievement> items;

	public AchievementAdapter(AchievementListView activity, Context context, int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		this.items = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			v = this.activity.getLayoutInflater().inflate(ResourceHelper.getLayoutId("ba_achievement_listview_item"), null);
		}

		Achievement achievement = this.items.get(position);
		// Integer percent, rounded down: progress 1 of maxProgress 3 gives 100 / 3 = 33.
		// maxProgress must not be zero here.
		int percent = achievement.progress * 100 / achievement.maxProgress;

		TextView title = (TextView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_title"));
		title.setText(this.activity.getString(achievement.nameResId));

		TextView info = (TextView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_info"));
		info.setText(this.activity.getString(achievement.descriptionResId));

		TextView points = (TextView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_points"));
		points.setText(percent + "%");
		
		ImageView imageView = (ImageView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_icon"));
		// Each branch sets the icon, background and separator, so a reused row from the other
		// state keeps none of its old look.
		if (!achievement.unlocked) {// ONLY LOCKED ACHIEVEMENTS
			imageView.setImageResource(ResourceHelper.getDrawableId("ba_notification_default_icon_locked"));

			v.setBackgroundResource(ResourceHelper.getDrawableId("ba_notification_listview_item_bg_locked"));
			ImageView separator = (ImageView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_separator"));
			separator.setImageResource(ResourceHelper.getDrawableId("ba_notification_listview_item_separator_locked"));
		} else {// ONLY UNLOCKED ACHIEVEMENTS
			v.setBackgroundResource(ResourceHelper.getDrawableId("ba_notification_listview_item_bg"));
			// unlocked rows have no separator image, as a new row
			((ImageView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_separator"))).setImageDrawable(null);
			// -1 is the constructor default and means no custom icon was set.
			if (achievement.iconResId == -1) {
				imageView.setImageResource(ResourceHelper.getDrawableId("ba_notification_default_icon"));
			} else {
				imageView.setImageResource(achievement.iconResId);
			}
		}

		return v;
	}
	
}
