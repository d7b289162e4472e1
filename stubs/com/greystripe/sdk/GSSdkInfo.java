/* Stand-in for the Greystripe ad SDK (outside code not available here): only the members this game calls. */
package com.greystripe.sdk;

import android.content.Context;
import android.provider.Settings;

public final class GSSdkInfo {

    /** Hex hash of the device's Android id. */
    public static String getHashedDeviceId(Context context) {
        return Integer.toHexString(String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).hashCode());
    }
}
