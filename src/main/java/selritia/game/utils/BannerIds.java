/*
 * Holds the fixed view id GreystripeBanner uses to find its banner view.
 */
package selritia.game.utils;

public final class BannerIds {
    public static final int bannerViewId;
    static {
        bannerViewId = 2131165212;
    }
}
