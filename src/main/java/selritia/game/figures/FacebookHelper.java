/*
 * Wraps a com.b.a session object and restores its stored state from the private "facebook-session"
 * preferences. The constructor creates the session and loads access_token (null when absent) and
 * expires_in (0 when absent) into it. It then calls the session's no-argument a() and passes one
 * FacebookCallbacks instance to com.b.a.b.a twice, once cast to each interface. The activity,
 * context, permissions and a Handler are kept for later use, and pendingMessage, pendingLink and
 * pendingName start as null.
 */
package selritia.game.figures;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

public final class FacebookHelper {

     /**
      * Runnable that shows the Facebook-updated toast using this helper's context.
      */
     final Runnable updateToast = new FacebookUpdatedToast(this);
     com.b.a.a_2 session;
     FacebookCallbacks callbacks;
     Handler handler;
     Context context;
     Activity activity;
     String[] permissions;
     String pendingMessage;
     String pendingLink;
     String pendingName;

     public FacebookHelper(Activity activity, Context context, String[] permissions)
     {
         session = new com.b.a.a_2("YOUR_FACEBOOK_APP_ID");
         callbacks = new FacebookCallbacks(this);
         pendingMessage = null;
         pendingLink = null;
         pendingName = null;
         // restore the stored session
         SharedPreferences sessionPrefs = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
         session.a(sessionPrefs.getString("access_token", null));
         session.a(sessionPrefs.getLong("expires_in", 0L));
         session.a();
         com.b.a.b.a((com.b.a.c) callbacks);
         com.b.a.b.a((com.b.a.d) callbacks);
         this.context = context;
         this.permissions = permissions;
         // new Handler() binds to the calling thread's Looper, so the constructor must run on a
         // thread that has one, such as the UI thread.
         handler = new Handler();
         this.activity = activity;
     }

}
