/*
 * Asset names of the bitmap font files; BitmapFont.loadDefault loads the first.
 */
package selritia.game.figures;

public final class FontAssets {
	public final static String[] FONT_FILES  = {"font_sansation_bold_30.fnt",
		"font_sansation_50.fnt"};
}
