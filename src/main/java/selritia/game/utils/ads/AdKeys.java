/*
 * Holds the provider ids and keys that the banner and interstitial adapters read when they create
 * views or start sessions; the fields are mutable statics, so any change must happen before
 * AdManager.init runs.
 */
package selritia.game.utils.ads;

/**
 * Holds ad publisher keys.
 */
public final class AdKeys {

    public static String admobPublisherId = "YOUR_ADMOB_PUBLISHER_ID";
    public static String greystripeAdId = "YOUR_GREYSTRIPE_APP_ID";
    public static String inmobiAdId = "PRECISA CADASTRAR DADOS BANCARIOS!!!!";
    public static String placeholderMessage = "PRECISA CADASTRAR DADOS BANCARIOS!!!!";
    public static String tapjoyAppId = "YOUR_TAPJOY_APP_ID";
    public static String tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";
    /**
     * Null selects the Tapjoy calls that take no currency id, in both Tapjoy adapters.
     */
    public static String tapjoyCurrencyId = null;
    public static String caulyAdId = "YOUR_CAULY_APP_CODE";

}
