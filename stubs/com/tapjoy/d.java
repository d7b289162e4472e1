/* Stand-in for the Tapjoy ad SDK (outside code not available here): only the members this game calls. */
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

/**
 * Connection to the ad service, kept as plain state. No ad can be fetched here, so banner requests
 * are answered with a failure; full-screen shows are counted once connected.
 */
public final class d {

    private static Context context;
    private static String appId, currencyId, bannerSize;
    private static Hashtable<String, String> flags;
    private static z fullscreenListener;
    private static int shows;

    private d() {
    }

    /** Called before connecting; the caller uses no result. */
    public static void a() {
    }

    /** Called before each use of the connection; the caller uses no result. */
    public static void b() {
    }

    public static void a(Context ctx, String id, String secretKey, Hashtable<String, String> connectFlags) {
        context = ctx;
        appId = id;
        flags = connectFlags;
    }

    /** Ends the session. */
    public static void e() {
        context = null;
        fullscreenListener = null;
    }

    /** Called before each banner request; the caller uses no result. */
    public static void d() {
    }

    /** Sets the banner size, e.g. "640x100". */
    public static void a(String size) {
        bannerSize = size;
    }

    /** Requests a banner; with no ad service here the listener always hears of a failure. */
    public static void a(s listener) {
        listener.c();
    }

    public static void a(String currency, s listener) {
        currencyId = currency;
        a(listener);
    }

    /** Registers the full-screen ad listener. */
    public static void a(z listener) {
        fullscreenListener = listener;
    }

    public static void a(String currency, z listener) {
        currencyId = currency;
        a(listener);
    }

    /** Shows a full-screen ad: counted only while connected. */
    public static void c() {
        if (context != null) {
            shows++;
        }
    }
}
