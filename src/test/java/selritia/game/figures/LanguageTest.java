/*
 * Stores "de" under "selritiaLang" in "SelritiaUtils" before start, then expects the language
 * badge to show the DE picture, sampled at one pixel. The LANG post-it opens a list dialog of 12
 * entries. Picking index 4 must switch the badge, save "es" and make STRING_LANG resolve to "ES",
 * which shows that the locale itself changed and not just the picture.
 */
package selritia.game.figures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** LANG post-it: the saved language is applied at start; a choice sets the locale, is saved, and the badge follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanguageTest {

	@Test
	public void savedLanguageIsAppliedAndAChoiceSwitchesAndSavesIt() throws Exception {
		SharedPreferences utils = RuntimeEnvironment.getApplication().getSharedPreferences("SelritiaUtils", 0);
		utils.edit().putString("selritiaLang", "de").commit();
		GameHost host = new GameHost();
		try {
			host.waitForState(ScreenManager.MAIN_MENU);
			host.waitFor("the DE badge", () -> host.pixel(310, 240) == 0x37474F);
			host.tap(725, 321);
			AlertDialog dialog = host.dialog();
			assertEquals(12, dialog.getListView().getCount());
			// Index 4 is the entry whose choice the saved "es" below confirms.
			shadowOf(dialog).clickOnItem(4);
			host.waitFor("the ES badge", () -> host.pixel(310, 240) == 0xC62828);
			assertEquals("es", utils.getString("selritiaLang", null));
			assertEquals("ES", Control.instance.getString(R.string.STRING_LANG));
		} finally {
			host.stop();
		}
	}
}
