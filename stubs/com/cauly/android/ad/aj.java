/* Stand-in for the Cauly ad SDK (outside code not available here): only the members this game calls. */
package com.cauly.android.ad;

/** Ad settings, kept for the banner views made after them. */
public class aj {

    static String appCode;
    static String[] options;
    static int reloadSeconds;
    static boolean flag;

    public static void a(String code, String charge, String gender, String age, String gps, String effect, String reload, int seconds, boolean b) {
        appCode = code;
        options = new String[] { charge, gender, age, gps, effect, reload };
        reloadSeconds = seconds;
        flag = b;
    }
}
