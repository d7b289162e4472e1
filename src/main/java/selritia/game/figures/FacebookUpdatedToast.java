package selritia.game.figures;

import android.widget.Toast;

final class FacebookUpdatedToast implements Runnable {

        public void run()
        {
            // Reads owner.context at run time. Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(owner.context, "Facebook updated !", 1).show();
        }

		FacebookUpdatedToast(FacebookHelper owner)
		{
			super();
			this.owner = owner;
		}

		final FacebookHelper owner;
    }
