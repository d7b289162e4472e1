package selritia.game.utils.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import selritia.game.utils.ads.providers.AdBuddizInterstitial;
import selritia.game.utils.ads.providers.AdMobBanner;
import selritia.game.utils.ads.providers.CaulyBanner;
import selritia.game.utils.ads.providers.GreystripeBanner;
import selritia.game.utils.ads.providers.GreystripeInterstitial;
import selritia.game.utils.ads.providers.HeyzapInterstitial;
import selritia.game.utils.ads.providers.InMobiBanner;
import selritia.game.utils.ads.providers.TapjoyBanner;
import selritia.game.utils.ads.providers.TapjoyInterstitial;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Manages the lifecycle of ad views, provides a very basic API
 * to control ad visibility from the main game code (above all does
 * this mean on and off).
 * 
 */
public final class AdManager {

    // temos de manter os índices fora dos métodos para que cada chamada a estes seja repartida
    // pelos diferentes ad providers
    static int bannerIndex, interstitialIndex;

    // listas dos banners/intersticiais disponíveis
    static List<BannerAdapter> banners;
    static List<InterstitialAdapter> interstitials;

    private static Activity currentActivity;

    /**
     * Work is posted through currentActivity, so init must have run first. Afterwards both lists
     * are null.
     */
    public static void destroy() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                for (final BannerAdapter banner : banners) {
                    banner.destroy();
                }
                banners = null;
                for (final InterstitialAdapter interstitial : interstitials) {
                    interstitial.destroy();
                }
                interstitials = null;
            }
        });
    }

    /**
     * Interstitial flag bits are 1 Heyzap, 4 AdBuddiz, 8 Tapjoy and 0x10 Greystripe, and bit 2 is
     * not read. The order in which adapters are added is the order they rotate in.
     */
    private static void initInterstitials(final int flags) {
        interstitialIndex = 0;
        interstitials = new ArrayList<InterstitialAdapter>();
        if ((flags & 1) != 0) {
            interstitials.add(new HeyzapInterstitial());
        }
        if ((flags & 4) != 0) {
            interstitials.add(new AdBuddizInterstitial());
        }
        if ((flags & 8) != 0) {
            interstitials.add(new TapjoyInterstitial());
        }
        // Greystripe is added only when the default locale's country is US.
        if ((flags & 0x10) != 0 && ("US".equals(Locale.getDefault().getCountry()))) {
            interstitials.add(new GreystripeInterstitial());
        }
        // init runs only after the whole list is built, and in list order.
        for (final InterstitialAdapter interstitial : interstitials) {
            interstitial.init(currentActivity);
        }
    }

    /**
     * Initializes all the ad views that should be available based on current configuration.
     * 
     * @param activity
     *            Reference to the activity
     * @param layout
     *            layout onde vamos injectar o ad layout
     * @param flags
     *            quais os providers a utilizar
     */
    public static void init(final Activity activity, final ViewGroup layout, final int flags, final int interstitialFlags) {

        // This is stored first because initInterstitials passes it to each adapter's init.
        currentActivity = activity;

        // Banner flag bits are 1 AdMob, 2 InMobi, 4 Tapjoy, 8 Greystripe and 0x100 Cauly.
        // They are a separate flag word from the interstitial flags.
        bannerIndex = 0;
        banners = new ArrayList<BannerAdapter>();

        if ((flags & 1) != 0) {
            banners.add(new AdMobBanner());
        }
        if ((flags & 2) != 0) {
            banners.add(new InMobiBanner());
        }
        // Tapjoy returns no view from createView, so it needs the layout to add ads itself when
        // they arrive.
        if ((flags & 4) != 0) {
            final TapjoyBanner tap = new TapjoyBanner();
            tap.setContainer(layout);
            banners.add(tap);
        }
        if ((flags & 8) != 0 && ("US".equals(Locale.getDefault().getCountry()))) {
            banners.add(new GreystripeBanner());
        }
        if ((flags & 0x100) != 0) {
            banners.add(new CaulyBanner());
        }

        // Every banner starts hidden. A null view, as from Tapjoy, is not added to the layout.
        for (final BannerAdapter banner : banners) {
            final View view = banner.createView(currentActivity);
            banner.setVisible(false);
            if (view != null) {
                layout.addView(view);
            }
        }

        // Interstitials read their own flag word, where the same bit can mean a different
        // provider.
        initInterstitials(interstitialFlags);

    }

    /**
     * All banners are hidden first, and then, when visible is true, only the next one in turn is
     * shown. With three banners, successive calls show index 0, 1, 2 and then 0 again.
     */
    public static void setBannerVisible(final boolean visible) {

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // ocultamos todos; after destroy there are none
                if (banners == null) {
                    return;
                }
                for (final BannerAdapter banner : banners) {
                    banner.setVisible(false);
                }

                // roda-se o indice (mostra o proximo ad)
                if (visible) {
                    if ((banners == null) || (banners.size() == 0)) {
                        return;
                    }
                    // The index is left past the end after the last banner, so it wraps here on
                    // the next call.
                    if (bannerIndex >= banners.size()) {
                        bannerIndex = 0;
                    }
                    banners.get(bannerIndex).setVisible(true);
                    bannerIndex++;
                }
            }
        });
    }

    /**
     * Each call shows one interstitial, rotating like the banners. When none are configured it
     * does nothing.
     */
    public static void showInterstitial() {

        currentActivity.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                if ((interstitials == null) || (interstitials.size() == 0)) {
                    return;
                }
                // This wraps the same way as bannerIndex.
                if (interstitialIndex >= interstitials.size()) {
                    interstitialIndex = 0;
                }
                interstitials.get(interstitialIndex).show();
                interstitialIndex++;
            }
        });
    }
}
