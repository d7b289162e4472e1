/*
 * Holds the fixed layout resource id that GreystripeBanner inflates for its banner.
 */
package selritia.game.utils;

public final class LayoutIds {
    public static final int bannerLayoutId;
    static {
        bannerLayoutId = 2130903047;
    }
}
