package selritia.game.figures;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Canvas;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * All state here is static and shared by the game loop; dialogs are posted with runOnUiThread.
 */
public final class GameUtils {
	static short overlayX;
	static short overlayY;
	static ProgressDialog progressDialog;

	static Sprite closeButton = null;
	static short[] closeButtonBounds = new short[4];

	static String langCode = "EN";
	static String langSetting = "";
	static int rateCounter = 0;
	static int rateThreshold = 5;
	static int newGameCounter = 0;
	static int newGameThreshold = 2;
	static int buyGameCounter = 0;
	static int buyGameThreshold = 1;
	static boolean interstitialShown = false;
	static boolean pendingRestart = false;
	static boolean packageMeEnabled = false;
	static boolean helpVisible = false;

	static String versionName = "0";

	static boolean rateEnabled = true;
	static boolean newGameEnabled = true;
	static boolean downloadPromptEnabled = true;
	static boolean versionCheckEnabled = false;
	static boolean adsEnabled = true;

	static boolean timerEnabled = true;
	/**
	 * 180000 ms; update() subtracts 33 per call, so an interstitial is due after about 5455 calls.
	 */
	static int fullTimeout = 3 * 60000;
	static int timeLeft = fullTimeout;

	static boolean premiumActive = false;

	static short messageCode = 0;

	/**
	 * Static initialisers call Control.instance.getString, so Control.instance must be set before
	 * this class is first used. gameNames, gameMessages, installedMessages, marketLinks and
	 * gameIcons are parallel arrays of seven entries, indexed by messageCode; showMessage(6) uses
	 * the last entry.
	 */
	static final String[] gameNames = new String[] {
			Control.instance.getString(R.string.SELRITIA_UTIL_NEW_GAME_GAME_NAME_1),
			Control.instance.getString(R.string.SELRITIA_UTIL_NEW_GAME_GAME_NAME_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_1),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_2), "Bubble Tap" };

	static final String[] gameMessages = new String[] {
			Control.instance.getString(R.string.SELRITIA_UTIL_NEW_GAME_GAME_MESSAGE_1),
			Control.instance.getString(R.string.SELRITIA_UTIL_NEW_GAME_GAME_MESSAGE_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_1),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_2) };

	static final String[] installedMessages = new String[] {
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_INSTALLED),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_INSTALLED),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_INSTALLED),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_INSTALLED_2),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_INSTALLED),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_INSTALLED),
			Control.instance.getString(R.string.SELRITIA_UTIL_PACKAGE_AVAILABLE_MESSAGE_INSTALLED) };

	static final String[] marketLinks = new String[] {
			"market://search?q=pub:\"Sample+Studio\"",
			"market://details?id=example.app.hangman",
			"market://details?id=example.app.memory",
			"market://details?id=example.app.celebs",
			"market://details?id=example.app.movie",
			"market://details?id=example.app.errors",
			"market://details?id=example.app.bubble_tap" };

	/**
	 * Entry 0 has no icon and is marked -1.
	 */
	static final int[] gameIcons = new int[] { -1,
			R.drawable.icon_doodle_reverse_free,
			R.drawable.icon_memory, R.drawable.icon_celebs ,
			R.drawable.icon_celebs, R.drawable.icon_celebs,
			R.drawable.icon_bubble };

	/**
	 * Ids into ImageNames.imageNames (241 and 242 are the two banners), selected by adStep, which
	 * stays 0 or 1.
	 */
	static final int[] bannerIds = { 241, 242 };

	static short adStep = 0;

	static Sprite overlay = null;

	/**
	 * These are shorts, so delays above 32767 would overflow; countdown -= 33 narrows back to
	 * short implicitly.
	 */
	static short longDelay = 30000;
	static short shortDelay = 20000;
	static short countdown = longDelay;

	static boolean overlayShowing = false;
	static boolean overlayWaiting = false;

	static final CharSequence[] languageNames = new CharSequence[] { "English",
			"Français", "Italiano", "Deutsch", "Español", "Português (Portugal)",
			"Português (Brasil)", "Nederlands", "русский", "Dansk",
			"日本語", "한국의" };
	static String pendingUrl = null;
	static String pendingText = null;

	static Random random = new Random();

	/**
	 * Initializes all variables at the start of the game.
	 */
	public static void init() {
		Prefs.beginEdit("SelritiaUtils");
		if (rateEnabled) {
			rateCounter = Prefs.getInt("rate", 0);
		}
		if (newGameEnabled) {
			// A stored -1 disables a prompt for good. Otherwise the stored value is one ahead of
			// the in-memory one. With threshold 2, the first launch reads 1 and saves 2, and the
			// second launch reads 2 and triggers. buyGame with threshold 1 also triggers on the
			// second launch.
			newGameCounter = Prefs.getInt("newGame", newGameThreshold - 1);
			if (newGameCounter != -1) {
				Prefs.saveInt("newGame", newGameCounter + 1);
			}
		}
		buyGameCounter = Prefs.getInt("buyGame", buyGameThreshold - 1);
		if (buyGameCounter != -1) {
			Prefs.saveInt("buyGame", buyGameCounter + 1);
		}
		if (versionCheckEnabled) {
			versionName = Prefs.getString("version", "0");
		}

		langSetting = Prefs.getString("selritiaLang", "-1");
		// "-1" means no language was chosen, so the system locale is kept.
		if (!langSetting.equals("-1")) {
			setLanguage(langSetting);
		}
		premiumActive = Prefs.getBoolean("premiumIAP", false);
		// Premium only turns these flags off; they are never turned back on here.
		if (premiumActive) {
			rateEnabled = false;
			newGameEnabled = false;
			adsEnabled = false;
		}
		packageMeEnabled = Prefs.getBoolean("package_ME", true);
		Prefs.commitEdit();

		loadLanguageName();
		overlay = null;
		if (closeButton == null) {
			closeButton = new Sprite();
			closeButton.loadImageFile("close_ads.png");
			// Bounds are left, top, right and bottom, in the order checkClose() compares them; the
			// button sits at x = logicalWidth, where draw() also places it.
			closeButtonBounds[0] = (short) Control.logicalWidth;
			closeButtonBounds[1] = 0;
			closeButtonBounds[2] = (short) (closeButtonBounds[0] + closeButton.width);
			closeButtonBounds[3] = (short) (closeButtonBounds[1] + closeButton.height);
		}
	}

	private static void showMessage(int type) {
		messageCode = (short) type;
		Control.instance.runOnUiThread(new NewGameDialog());
	}

	/**
	 * GameView draw routine.
	 * 
	 * @param g
	 *            the <code>Canvas</code> object for drawing
	 */
	public static void draw(Canvas g) {
		if (overlayShowing && adsEnabled && GameView.adsOn
				&& overlayWaiting) {
			// Loaded lazily; update() sets overlay to null when adStep advances, so the next
			// banner loads on the following draw.
			if (overlay == null) {
				overlay = new Sprite();
				overlay.loadImageScaled(bannerIds[adStep], true);
			}
			overlayX = 0;
			overlayY = 0;
			overlay.drawAnchored(g, overlayX, overlayY, 0);
		}
		if (overlayShowing) {
			closeButton.drawAnchored(g, Control.logicalWidth, 0, 0);
		}
	}

	public static void setLanguage(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		Control.instance.getBaseContext().getResources()
				.updateConfiguration(config,
						Control.instance.getBaseContext().getResources()
								.getDisplayMetrics());
		loadLanguageName();
	}

	/**
	 * Game update routine.
	 */
	public static void update() {
		if (overlayShowing) {
			if (countdown > 0) {
				// Steps 33 per call, so 30000 lasts about 910 calls and 20000 about 607.
				countdown -= 33;
			}
			// Not waiting, expiry starts the more-games banners (the ad banner hides meanwhile).
			// Waiting, it advances to the next banner, and after the second it stops waiting and
			// calls setStateFinished.
			if (countdown <= 0) {
				if (!overlayWaiting) {
					adStep = 0;
					countdown = shortDelay;
					overlayWaiting = true;
					Control.setStateReady();
				} else if (overlayWaiting) {
					adStep++;
					overlay = null;
					if (adStep >= 2) {
						adStep = 0;
						countdown = longDelay;
						overlayWaiting = false;
						Control.setStateFinished();
					} else {
						countdown = shortDelay;
					}
				}
			}
			// Only bit 1 of moveFlags, with touch 0, counts as a tap on the banner area.
			if (overlayWaiting && (TouchState.moveFlags & 1) != 0) {
				if (TouchState.currentX[0] > overlayX
						&& TouchState.currentX[0] < overlayX
								+ Control.logicalWidth
						&& TouchState.currentY[0] > overlayY
						&& TouchState.currentY[0] < Control.logicalHeight) {
					Control.instance.runOnUiThread(new OverlayClickTask());
				}
			}
		}

		if (ScreenManager.currentState == 4) {
			if (newGameEnabled
					&& newGameCounter != -1
					&& newGameCounter >= newGameThreshold) {
				// The counter is reset and saved before the dialog is posted, so the prompt
				// appears once per threshold.
				newGameCounter = 0;
				Prefs.beginEdit("SelritiaUtils");
				Prefs.saveInt("newGame", newGameCounter);
				Prefs.commitEdit();
				if (downloadPromptEnabled) {
					// With the download prompt on, message 6 is skipped once the achievement is
					// unlocked; otherwise message 0 or 1 is picked at random.
					if (!ScreenManager.isAchievementUnlocked("download_bolha")) {
						showMessage(6);
					}
				} else {
					showMessage(random.nextInt(2));
				}
			}
			if (versionCheckEnabled && !versionName.equals(Control.versionName)) {
				versionName = Control.versionName;
				Prefs.beginEdit("SelritiaUtils");
				Prefs.saveString("version", versionName);
				Prefs.commitEdit();
				Control.instance.runOnUiThread(new UpdateDialog());
			}
			if (buyGameCounter != -1 && buyGameCounter >= buyGameThreshold) {
				buyGameCounter = 0;
				Prefs.beginEdit("SelritiaUtils");
				Prefs.saveInt("buyGame", buyGameCounter);
				Prefs.commitEdit();
				Control.instance.runOnUiThread(new BuyFullDialog());
			}
		}
		if (rateEnabled && rateCounter != -1 && rateCounter >= rateThreshold) {
			rateCounter = 0;
			Prefs.beginEdit("SelritiaUtils");
			Prefs.saveInt("rate", rateCounter);
			Prefs.commitEdit();
			Control.instance.runOnUiThread(new RateDialog());
		}
		// check ad timer
		if (timerEnabled) {
			timeLeft -= 33;
			if (timeLeft <= 0) {
				// The timer keeps cycling for premium users; only the interstitial call is
				// skipped.
				timeLeft = fullTimeout;
				if (!premiumActive) {
					selritia.game.utils.ads.AdManager.showInterstitial();
				}
			}
		}
	}

	/**
	 * Check if given package is installed.
	 * 
	 */
	public static boolean isPackageInstalled(String pack) {
		List<PackageInfo> packages = Control.instance.getPackageManager()
				.getInstalledPackages(0);
		boolean found = false;
		for (int i = 0; i < packages.size(); i++) {
			if (packages.get(i).packageName.equals(pack)) {
				found = true;
				break;
			}
		}
		return found;
	}

	static void checkClose() {
		if (overlayShowing && (TouchState.moveFlags & 1) != 0) {
			// The comparisons are strict, so a touch exactly on the edge misses.
			if (TouchState.currentX[0] > closeButtonBounds[0]
					&& TouchState.currentX[0] < closeButtonBounds[2]
					&& TouchState.currentY[0] > closeButtonBounds[1]
					&& TouchState.currentY[0] < closeButtonBounds[3]) {
				overlayShowing = false;
				Control.setStateReady();
				// Clearing bit 1 in all three flag sets keeps the same tap from also reaching the
				// screen underneath.
				TouchState.pressFlags &= ~1;
				TouchState.releaseFlags &= ~1;
				TouchState.moveFlags &= ~1;
			}
		}
	}

	public static void hideOverlay() {
		overlayShowing = false;
		Control.setStateReady();
	}

	public static void showOverlay() {
		// Premium users never get the overlay.
		if (!premiumActive) {
			overlayShowing = true;
			countdown = longDelay;
			Control.setStateFinished();
		}
	}

	public static void incrementRate() {
		if (rateCounter != -1) {
			rateCounter++;
			Prefs.beginEdit("SelritiaUtils");
			Prefs.saveInt("rate", rateCounter);
			Prefs.commitEdit();
		}
	}

	public static void showRateDialog() {
		Control.instance.runOnUiThread(new LanguageDialog());
	}

	public static void showNewGameDialog() {
		Control.instance.runOnUiThread(new DismissDialogTaskR());
	}

	/**
	 * Called when premium version is bought inside the game.
	 */
	public static void enablePremium() {
		Control.instance.runOnUiThread(new DismissDialogTaskS());
		overlayShowing = false;
		Control.setStateReady();
		premiumActive = true;
		rateEnabled = false;
		newGameEnabled = false;
		adsEnabled = false;
		Prefs.beginEdit("SelritiaUtils");
		Prefs.saveBoolean("premiumIAP", premiumActive);
		Prefs.commitEdit();
		ScreenManager.pendingState = 5;
		ScreenManager.nextState = 2;
		ScreenManager.returnState = 3;
	}

	public static void disablePremium() {
		Control.instance.runOnUiThread(new DismissDialogTaskT());
		premiumActive = false;
		showOverlay();
		rateEnabled = true;
		newGameEnabled = true;
		adsEnabled = true;
		Prefs.beginEdit("SelritiaUtils");
		Prefs.saveBoolean("premiumIAP", premiumActive);
		Prefs.commitEdit();
	}

	private static void loadLanguageName() {
		langCode = Control.instance.getString(R.string.STRING_LANG);
	}
}
