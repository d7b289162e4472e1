/*
 * Feeds AchievementInfo rows into a list view. getView reuses a recycled row or inflates the item
 * layout through the owning activity's inflater. It then fills in the title, info and completion
 * percent and applies the locked or unlocked look. Every view, layout and drawable id is looked up
 * by name through ResourceHelper on each call.
 */
package selritia.game.utils.achievement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

// create the adapter for the list view
final class AchievementAdapter extends ArrayAdapter<AchievementInfo>
{
	/**
	 * Activity whose layout inflater builds new rows when no recycled view is given.
	 */
	final AchievementListView owner;
	/**
	 * The same list handed to the superclass, so list positions index straight into it.
	 */
	List<AchievementInfo> items;

	public AchievementAdapter(final AchievementListView achievementListView, 
			final Context context, 
			final int textViewResourceId, 
			final List objects)
	{
		super(context, textViewResourceId, objects);
		this.owner = achievementListView;
		items = objects;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			final LayoutInflater vi = owner.getLayoutInflater();
			// Inflated with no parent, since the list view attaches the row itself.
			v = vi.inflate(ResourceHelper.getLayoutId("ba_achievement_listview_item"), null);
		}

		final AchievementInfo achievement = items.get(position);
		// Integer percent that truncates toward zero, e.g. progress 3 and target 4 give 300 / 4 =
		// 75; target must not be zero or the division throws.
		final int percent = (achievement.progress * 100) / achievement.target;
		
		// populate the custom view
		((TextView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_title"))).setText(achievement.title);
		((TextView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_info"))).setText(achievement.info);
		((TextView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_points"))).setText(percent + "%");
		final ImageView iconView =
				(ImageView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_icon"));
		// Icon, background and separator are set in both branches so a recycled row does not keep
		// the previous item's look.
		if (!achievement.unlocked)
		{
			// use the locked look
			iconView.setImageResource(ResourceHelper.getDrawableId("ba_notification_default_icon_locked"));
			v.setBackgroundResource(ResourceHelper.getDrawableId("ba_notification_listview_item_bg_locked"));
			((ImageView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_separator"))).setImageResource(ResourceHelper.getDrawableId("ba_notification_listview_item_separator_locked"));
		}
		else
		{
			// unlocked: custom icon if set, else the default one
			v.setBackgroundResource(ResourceHelper.getDrawableId("ba_notification_listview_item_bg"));
			((ImageView) v.findViewById(ResourceHelper.getViewId("ba_achievement_listview_separator"))).setImageDrawable(null);
			// A value of -1 means no custom icon, so the default unlocked icon is used.
			if (achievement.iconResId == -1)
			{
				iconView.setImageResource(ResourceHelper.getDrawableId("ba_notification_default_icon"));
			}
			else
			{
				iconView.setImageResource(achievement.iconResId);
			}
		}

		return v;
	}
}
