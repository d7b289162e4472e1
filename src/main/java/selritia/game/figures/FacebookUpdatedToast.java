/*
 * Shows a long "Facebook updated !" toast with the owning FacebookHelper's context; as a Toast it
 * must run on a thread with a Looper.
 */
package selritia.game.figures;

import android.widget.Toast;

final class FacebookUpdatedToast implements Runnable {

        public void run()
        {
            // Reads owner.context at run time.
            Toast.makeText(owner.context, "Facebook updated !", Toast.LENGTH_LONG).show();
        }

		FacebookUpdatedToast(FacebookHelper owner)
		{
			super();
			this.owner = owner;
		}

		final FacebookHelper owner;
    }
