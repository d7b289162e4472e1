package selritia.game.utils.ads.providers;

import android.app.Activity;

import selritia.game.utils.ads.InterstitialAdapter;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

/**
 * Manages interstitial ads by AdBuddiz.
 */
public final class AdBuddizInterstitial extends InterstitialAdapter {

    @Override
    public void destroy() {
        // nao preciso destruir nada mas deixo aqui o alerta
    }

    @Override
    public void init(Activity activity) {
        // The cache is filled before onStart, using the same activity. show() does no caching, so
        // init must run first.
        AdBuddiz.getInstance().cacheAds(activity);
        AdBuddiz.getInstance().onStart(activity);

    }

    @Override
    public void show() {
        AdBuddiz.getInstance().showAd();
    }

    @Override
    public String getName() {
        return "AdBuddizInterstitial";
    }

}
