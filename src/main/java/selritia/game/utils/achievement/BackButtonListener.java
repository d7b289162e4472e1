/*
 * Click listener that finishes the owning achievement list, closing it just like the back key.
 */
package selritia.game.utils.achievement;

import android.view.View;

final class BackButtonListener implements View.OnClickListener
{
	final AchievementListView owner;
	BackButtonListener(final AchievementListView owner)
	{
		this.owner = owner;
	}
	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}
