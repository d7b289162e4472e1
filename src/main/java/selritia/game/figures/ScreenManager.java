/*
 * Runs the game's screens as a static state machine. Once per frame, update() advances the current
 * screen's logic and may queue a pendingState; at its end it calls setState, which loads that
 * screen's assets and records it as currentState. draw(Canvas) then renders whatever currentState
 * holds. Startup runs START, CHID_LOGO, LOADING, FILE_XML and MAIN_MENU, and menu touches pass
 * through TRANSITION to INGAME, CREDITS or LEVEL_INTERMISSION, with returnState naming where a
 * back request leads. All three methods share the static fields below, so setState(LOADING) must
 * run before the menu is drawn, because it creates the sprites and button rectangles the menu
 * reads.
 */
package selritia.game.figures;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import selritia.game.highscore.HighscoreClient;
import selritia.game.highscore.HighscoreEntry;
import selritia.game.highscore.HttpHelper;
import selritia.game.achievement.Achievement;
import selritia.game.utils.ads.AdManager;
import selritia.game.utils.leaderboard.LeaderboardHelper;
import selritia.game.utils.b.PocketChangeHelper;

import java.util.Vector;

import org.apache.http.client.methods.HttpPost;

/**
 * Holds only static members, so every screen reads and writes the one shared set of fields below.
 */
public final class ScreenManager
{
	/**
	 * State codes that setState, update and draw switch on. A value not listed reaches each
	 * switch's default and does nothing there.
	 */
	public static final int START 					= 0;
	public static final int CHID_LOGO 				= 1;
	public static final int LOADING 				= 2;
	public static final int FILE_XML 				= 3;
	public static final int MAIN_MENU 				= 4;
	public static final int TRANSITION 				= 5;
	public static final int CREDITS 				= 8;
	public static final int LEVEL_INTERMISSION 		= 9;
	public static final int INGAME 					= 11;
	public static final int TUNIC_LOGO 				= 12;
	
	/**
	 * currentState changes only in setState, after its switch. previousState is copied from it
	 * just before each switch. A pendingState of -1 means no change is queued. nextState is the
	 * screen TRANSITION hands over to, and returnState is where a back request leads outside
	 * MAIN_MENU and INGAME.
	 */
	public static int currentState = -1;
	public static int previousState = -1; 
	public static int pendingState = -1;
	public static int nextState = -1; 
	public static int returnState = -1;
	
	public static Sprite logoSprite = null; 
	/**
	 * Grows by 33 per update in the logo states, which treats each update as about 33 ms. For
	 * example, CHID_LOGO's 4500 threshold is first reached on the 137th update (136 × 33 = 4488,
	 * 137 × 33 = 4521).
	 */
	public static int elapsedTime = 0;

	public static TextRenderer titleFont; 
	public static TextRenderer menuFont; 
	public static TextRenderer scoreFont; 
	public static TextRenderer buttonFont;
	public static TextRenderer labelFont; 
	public static TextRenderer hintFont; 
	public static BitmapFont fontManager;

	public static Sprite playIcon;
	public static Sprite infoButton;
	public static Sprite headerImage = null, shareButton = null, titleSprite = null;
	public static Sprite facebookIcon = null, exitIcon = null, toggleOnImage, toggleOffImage, aboutImage = null, bookImage = null, offersImage = null;
	public static Sprite languageBadge; 
	public static ScrollableText aboutPanel; 
	
	static Tween shaker; 
	
	//FONT SIZE CHANGE 
	public static int titleFontSize = GameView.scaleToDesign(20);
	public static int menuFontSize = GameView.scaleToDesign(60);
	public static int scoreFontSize = GameView.scaleToDesign(14);
	public static int buttonFontSize = GameView.scaleToDesign(40);
	public static int labelFontSize = GameView.scaleToDesign(14);
	public static int hintFontSize = GameView.scaleToDesign(14);

	
	public static boolean spareFlag = false; 
	/**
	 * When true, the next back request is cleared instead of acting, so it neither quits the menu
	 * nor changes screen.
	 */
	public static boolean skipNextBack = false;

	public static int spareIndex = -1, spareCount = 0; 
	
	/**
	 * Button rectangles are stored as {left, top, right, bottom} in screen pixels and are filled
	 * in setState(LOADING). The touch tests in update widen each side by touchSlop or by a scaled
	 * 20.
	 */
	public static int[] titleRect = new int[4];
	static  HighscoreEntry highscoreEntry;	
	static ProgressDialog loadingDialog;
	static Achievement achievementEntry;

	public static int[] infoRect = new int[4], toggleRect = new int[4];
	public static Sprite subtitleSprite = null;
	
	/**
	 * Extra margin added on every side of a menu button's rectangle, so touches slightly outside
	 * it still count.
	 */
	static int touchSlop = GameView.scaleToDesign(35);
	static boolean blinkOn = false;
	/**
	 * blinkTimer counts down by 33 per intermission update and restarts from blinkPeriod each time
	 * it reaches zero, which flips blinkOn. From 500 it hits zero on the 16th update (500 − 15 ×
	 * 33 = 5, then −28).
	 */
	static int blinkPeriod = 500, blinkTimer = blinkPeriod;
	static boolean unusedFlag=false;
		
	static int[] subtitleRect = new int[4];
	public static Sprite categoryIcon = null;
	static int[]  categoryRect = new int[4], leaderboardRect = new int[4];
	
	public static Sprite leaderboardSprite=null;
	static int[]  achievementsRect = new int[4];
	public static Sprite achievementsSprite = null;
	static int[]  shareRect = new int[4];
	
	static int[]  unusedArray = new int[11];
	public static int[]  editNameRect = new int[4];
	public static int[]  reloadRect = new int[4];
	static int[]  languageRect = new int[4];
	public static Sprite editNameButton, reloadButton, languageButton = null;
	
	/**
	 * backRequested is handled at most once per update and then cleared. exitRequested makes the
	 * next update finish the activity. offlineMode is true when no player name is saved: the
	 * ranking is then neither downloaded nor drawn, and the name dialog is shown instead.
	 */
	static boolean languageChanged= false, backRequested= false, exitRequested=false, offlineMode=false, forceDialog=false;	
	/**
	 * pageIndex takes the value submitScore returns. Going by draw, downloadProgress is 1 when the
	 * ranking loaded, 100 while loading or not yet started, and any other value means failure.
	 */
	static int pageIndex = 1, downloadProgress = 100;
	static boolean dialogShowing = false;
	static boolean giftizClicked = false;
	
	/**
	 * While dialogShowing is true, dialogTimer drops by 33 per update. At zero it is reset and
	 * loadingDialog is dismissed; from 10000 that happens on the 304th update.
	 */
	static int dialogTimeout = 10000, dialogTimer = dialogTimeout;
	
	static String pendingText = null;

	
	static String statusText ="";
	static int itemSpacing = GameView.scaleToDesign(10);
	
	public static Vector<String> textLines = null;
	static int spareCounter = 0;
	
	/**
	 * Puts the machine in START. The next update queues CHID_LOGO, and the startup chain follows
	 * from there.
	 */
	public static void start()
	{
		currentState = START;
		previousState = START;
	}
	
	/**
	 * Activates state
	 * @param state
	 */ 
	public static void setState(int state)
	{
		// Loads whatever the target screen needs, then commits it as currentState and clears
		// pendingState. update calls it with the queued state, so a case body runs once per entry
		// and not once per frame.
		switch(state)
		{
		// The logo Sprite is created only here. TUNIC_LOGO calls load() on this same object,
		// so CHID_LOGO must be entered before TUNIC_LOGO.
		case CHID_LOGO:
			GameUtils.hideOverlay();
			logoSprite = new Sprite();
			logoSprite.loadImage(18);
			
			// All six renderers load the same TTF file and differ only in the size fields set
			// above.
			fontManager = BitmapFont.loadDefault();
			
			titleFont = new TextRenderer(); 
			titleFont.loadFont("fonts_ttf/garamond_Bold.TTF",  titleFontSize);
			menuFont = new TextRenderer(); 
			menuFont.loadFont("fonts_ttf/garamond_Bold.TTF",  menuFontSize);
			scoreFont = new TextRenderer(); 
			scoreFont.loadFont("fonts_ttf/garamond_Bold.TTF",  scoreFontSize);
			labelFont = new TextRenderer(); 
			labelFont.loadFont("fonts_ttf/garamond_Bold.TTF",  labelFontSize);
			buttonFont = new TextRenderer(); 
			buttonFont.loadFont("fonts_ttf/garamond_Bold.TTF",  buttonFontSize);
			hintFont = new TextRenderer(); 
			hintFont.loadFont("fonts_ttf/garamond_Bold.TTF",  hintFontSize);

			// Sound 4 is the one that FILE_XML and the sound toggle start playing again.
			SoundPlayer.loadSound(0, false);
			SoundPlayer.loadSound(1, false);	
			SoundPlayer.loadSound(2, false);	
			SoundPlayer.loadSound(3, false);	
			SoundPlayer.loadSound(4, true);	

			break;
			
		case TUNIC_LOGO:
			
			GameUtils.hideOverlay();
			logoSprite.loadImage(25);
			break;
		case LOADING:
		
			// Reads the stored player id and name. Each comes back null when the "highscore_info"
			// preferences do not hold it yet.
			GameUtils.init();
			GameUtils.incrementRate();
			
			//load player id and name
			Prefs.openReadPrefs("highscore_info");
			String savedId = Prefs.getString(HighscoreClient.idParam, null);
			String savedName = Prefs.getString(HighscoreClient.nameParam, null);
			Prefs.closePrefs();
			
			//update client
			HighscoreClient.init(Control.instance,savedId,Control.instance.getPackageName());
			// On the first run, saves the id the client now holds, so later launches read it back
			// instead of null.
			if (savedId == null) {
				Prefs.beginEdit("highscore_info");
				Prefs.saveString(HighscoreClient.idParam, HighscoreClient.getInstance().getPlayerId());	
				Prefs.commitEdit();
			}
			// Without a saved name the ranking is not fetched. Entering LEVEL_INTERMISSION then
			// shows the name dialog instead.
			if (savedName == null) {
				offlineMode=true;
			} else {
				offlineMode=false;
				HighscoreClient.getInstance().setPlayerName(savedName);
			}
			HighscoreClient.getInstance().highscores = new Vector<HighscoreEntry>();
			
			//register achievements
			AchievementManager.registerAll(); 
			
			//check if any related application is installed
			if (GameUtils.isPackageInstalled("selritia.game.bubble_tap")) {
				AchievementManager.unlock("download_bolha");
			}
			if (GameUtils.isPackageInstalled("selritia.game.errors")) {
				AchievementManager.unlock("download_errors");
			}
			if (GameUtils.isPackageInstalled("selritia.game.celebs")) {
				AchievementManager.unlock("download_celebs");
			}
			if (GameUtils.isPackageInstalled("selritia.game.memory")) {
				AchievementManager.unlock("download_memory");
			}
			if (GameUtils.isPackageInstalled("selritia.game.hangman")) {
				AchievementManager.unlock("download_hangman");
			}
			if (GameUtils.isPackageInstalled("selritia.game.movie")) {
				AchievementManager.unlock("download_movie");
			}

			GameUtils.hideOverlay();

			headerImage = new Sprite(); 
			headerImage.loadImage(27);
			shareButton = new Sprite(); 
			shareButton.loadImage(23);

			facebookIcon = new Sprite(); 
			facebookIcon.loadImage(24);
			
			
			// Narrow screens get larger title and score sizes. Only code that reads these fields
			// after this point sees the new values.
			if(GameView.narrowScreen){
				titleFontSize = GameView.scaleToDesign(50);
				scoreFontSize = GameView.scaleToDesign(40);
				
			}
				
			Prefs.isFirstRun();
			Prefs.openReadPrefs("transactions");
			// iapReady is set only when the "transactions" preferences hold no true
			// restore_transactions flag.
			boolean forceRestore=Prefs.getBoolean("restore_transactions", false);
			if(forceRestore==false){
				Control.iapReady=true;
			}
			Prefs.closePrefs();
						
			FigurePages.onPause();
			exitIcon = new Sprite(); 
			exitIcon.loadImage(40);
			
			
			languageBadge = new Sprite(); 
			
			// Chooses the badge image from langCode, and any code not listed gets the image in the
			// final else. The same chain appears again in update's MAIN_MENU case, so the two must
			// be changed together.
			if(GameUtils.langCode.equals("DE")){
				languageBadge.loadImage(2);					
			}else if(GameUtils.langCode.equals("ES")){
				languageBadge.loadImage(3);
			}else if(GameUtils.langCode.equals("FR")){
				languageBadge.loadImage(4);
			}else if(GameUtils.langCode.equals("IT")){
				languageBadge.loadImage(5);
			}else if(GameUtils.langCode.equals("PT")){
				languageBadge.loadImage(6);
			}else if(GameUtils.langCode.equals("PTBR")){
				languageBadge.loadImage(7);
			}else if(GameUtils.langCode.equals("NL")){
				languageBadge.loadImage(8);
			}else if(GameUtils.langCode.equals("RU")){
				languageBadge.loadImage(9);
			}else if(GameUtils.langCode.equals("DA")){
				languageBadge.loadImage(10);
			}else if(GameUtils.langCode.equals("JA")){
				languageBadge.loadImage(11);
			}else if(GameUtils.langCode.equals("KO")){
				languageBadge.loadImage(12);
				
				
			}else{
				languageBadge.loadImage(1);
			}
				
			// Created here and restarted on each entry to FILE_XML. draw adds its current value to
			// the book's x position, which makes the book slide during the shake.
			shaker = new Tween(); 
			//compute space
			int verticalSlop = (GameView.screenHeight  - Control.logicalHeight)/5;
			
			//MAIN TITLE
			playIcon = new Sprite(); playIcon.loadImage(248);

			// Centers the badge's rectangle on the screen. For example, halfWidth 540 and a badge
			// 200 wide give a left of 440 and a right of 640.
			titleRect[0] = GameView.halfWidth -(languageBadge.width >> 1);
			titleRect[1] = GameView.halfHeight -(languageBadge.height >> 1);
			
			titleRect[2] = titleRect[0] + languageBadge.width;
			titleRect[3] = titleRect[1] + languageBadge.height;
			

			infoButton=new Sprite();
			infoButton.loadImage(249);
			
			// The left column stacks upward from infoRect: the toggle sits above info, the
			// leaderboard above the toggle and achievements above the leaderboard, with half of
			// verticalSlop between each pair. For example, screenHeight 1920 and logicalHeight
			// 1420 give verticalSlop 100 and an info top of 1820, and an 80-pixel toggle then gets
			// a top of 1820 − 80 − 50 = 1690.
			infoRect[0]=GameView.scaleToDesign(20);
			infoRect[1] = GameView.screenHeight - verticalSlop;
			infoRect[2] = infoRect[0]+infoButton.width;
			infoRect[3] = infoRect[1]+infoButton.height;
	

			toggleOnImage=new Sprite();
			toggleOnImage.loadImage(250);
			toggleOffImage=new Sprite();
			toggleOffImage.loadImage(251);
			
			toggleRect[0]=infoRect[0];
			toggleRect[1]=infoRect[1]-toggleOnImage.height-(verticalSlop>>1);
			toggleRect[2]=toggleRect[0]+toggleOnImage.width;
			toggleRect[3]=toggleRect[1]+toggleOnImage.height;
			
			// With the footer button shown, share is right-aligned on the info row. Otherwise only
			// its top is set, and subtitleRect reads that top.
			if(GameView.showFooterButton){
				shareRect[0]=GameView.screenWidth-shareButton.width-GameView.scaleToDesign(20);
				shareRect[1]=infoRect[1];
				shareRect[2]=shareRect[0]+shareButton.width;
				shareRect[3]=shareRect[1]+shareButton.height;
				
			}else{
				shareRect[1]=GameView.screenHeight-GameView.scaleToDesign(20)-headerImage.height-infoButton.height;
			}	
			
			subtitleSprite = new Sprite();
			subtitleSprite.loadImage(29);
			
			subtitleRect[0] = GameView.scaleToDesign(20);
			// subtitleRect sits above share's top by the info button's height plus its own height.
			subtitleRect[1] = shareRect[1]-infoButton.height-subtitleSprite.height;
			subtitleRect[2] = subtitleRect[0]+subtitleSprite.width;
			subtitleRect[3] = subtitleRect[1]+subtitleSprite.height;
			
			
			offersImage=new Sprite();
			offersImage.loadImage(252);
		
			leaderboardSprite = new Sprite();
			leaderboardSprite.loadImage(31);
			
			leaderboardRect[0] = infoRect[0];
			leaderboardRect[1] = toggleRect[1]-leaderboardSprite.height-(verticalSlop>>1);
			leaderboardRect[2] = leaderboardRect[0] + leaderboardSprite.width;
			leaderboardRect[3] = leaderboardRect[1] + leaderboardSprite.height;
			
			achievementsSprite = new Sprite();
			achievementsSprite.loadImage(30);
			
			achievementsRect[0] = infoRect[0];
			achievementsRect[1] = leaderboardRect[1]-achievementsSprite.height-(verticalSlop>>1);
			achievementsRect[2] = achievementsRect[0] + achievementsSprite.width;
			achievementsRect[3] = achievementsRect[1] + achievementsSprite.height;
			
			
			
			categoryIcon = new Sprite();
			categoryIcon.loadImage(28);
			
			categoryRect[0] = infoRect[0];
			// categoryRect sits above the leaderboard by one info-button height plus its own
			// height.
			categoryRect[1] = leaderboardRect[1] - infoButton.height - categoryIcon.height;
			categoryRect[2] = categoryRect[0] + categoryIcon.width;
			categoryRect[3] = categoryRect[1] + categoryIcon.height;
			
			editNameButton = new Sprite();
			editNameButton.loadImage(37);
			
			// Edit-name goes in the bottom-right corner. The reload button's left edge is one
			// button width plus a scaled 10 from the left, and draw renders both buttons at these
			// coordinates in the intermission.
			editNameRect[0] = GameView.screenWidth - editNameButton.width-GameView.scaleToDesign(10);
			editNameRect[1] = GameView.screenHeight - editNameButton.height-GameView.scaleToDesign(10);
			editNameRect[2] = editNameRect[0] + editNameButton.width;
			editNameRect[3] = editNameRect[1] + editNameButton.height;
			
			reloadButton= new Sprite();
			reloadButton.loadImage(38);
			
			reloadRect[0] = reloadButton.width +GameView.scaleToDesign(10);
			reloadRect[1] = GameView.screenHeight - reloadButton.height - GameView.scaleToDesign(10);
			reloadRect[2] = reloadRect[0]+reloadButton.width;
			reloadRect[3] = reloadRect[1]+reloadButton.height;
			
			languageButton = new Sprite();
			languageButton.loadImage(39);
			
			// The language button is right-aligned on the same row as the sound toggle.
			languageRect[0] = GameView.screenWidth - languageButton.width - GameView.scaleToDesign(20);
			languageRect[1] = toggleRect[1];
			languageRect[2] = languageRect[0]+languageButton.width;
			languageRect[3] = languageRect[1]+languageButton.height;
			
			
			if(!GameUtils.premiumActive)	{
				// One more than the figure count, because the arrays below are sized by
				// pageCount. Example: FIGURA_COUNT_FREE of 20 with the bolha and movie downloads
				// unlocked gives 21 + 6 + 4 = 31.
				FigurePages.pageCount =Integer.parseInt(getString("FIGURA_COUNT_FREE"))+1;
			} else {
				FigurePages.pageCount =Integer.parseInt(getString("FIGURA_COUNT"))+1;				
			}
			
			//these downloads add 6 pages each
			if (isAchievementUnlocked("download_bolha")) {
				FigurePages.pageCount+=6;				
			}
			if (isAchievementUnlocked("download_errors")) 	FigurePages.pageCount+=6;				
			if (isAchievementUnlocked("download_celebs")) 	FigurePages.pageCount+=6;				
			if (isAchievementUnlocked("download_memory")) 	FigurePages.pageCount+=6;
			
			//hangman and movies offer 4 pages only
			if (isAchievementUnlocked("download_hangman")) 	FigurePages.pageCount+=4;				
			if (isAchievementUnlocked("download_movie")) 	FigurePages.pageCount+=4;				
			
			//fall back to the plain figure count when the expected resource is missing
			if ( getString("FIGURA_"+Integer.toString(FigurePages.pageCount-2)).equals("DEBUG") ) {
				FigurePages.pageCount = Integer.parseInt(getString("FIGURA_COUNT"))+1;
			}
			
			// One slot per page, indices 0 to pageCount − 1. They are rebuilt with zeros on every
			// entry to LOADING.
			FigurePages.pageSolved = new int[FigurePages.pageCount]; 
			FigurePages.pageAttempts = new int[FigurePages.pageCount];
			for(int i = 0; i < FigurePages.pageCount; i++){
				FigurePages.pageSolved[i] = 0; 
				FigurePages.pageAttempts[i] = 0; 
			}
	
			// These shared FigurePages sprites are loaded only while null, so entering LOADING
			// again keeps the existing bitmaps.
			if(FigurePages.woodBackground == null){
				FigurePages.woodBackground = new Sprite();
				FigurePages.woodBackground.loadImageFile("wood_bg.png");
			
			}

			if(FigurePages.bookSprite == null){
				FigurePages.bookSprite = new Sprite();
				FigurePages.bookSprite.loadImageFile("book.png");
			
			}
			if(FigurePages.bookmarkSprite == null){
				FigurePages.bookmarkSprite = new Sprite();
				FigurePages.bookmarkSprite.loadImageFile("bookmark.png");
			}
			
			ScreenFade.initBounds();
			
			GiftizButton.initButtons();
			
			LeaderboardHelper.init(Control.instance);
			GameData.loadGameData();
			
			break;
		// Resets the shake and restarts the tween from 0 toward half the book's width, so the menu
		// shows the book at rest until the next touch on it. It also resumes sounds and starts
		// sound 4 again, and returnState FILE_XML leads back here before MAIN_MENU.
		case FILE_XML:
			shakeActive = false; 
			if(shaker == null)shaker = new Tween(); 
			shaker.start(0, (FigurePages.bookSprite.width >> 1), 750);
			GiftizButton.updateButtonState();
			FigurePages.cursorX = -1; 
			SoundPlayer.pauseSounds(false);
			SoundPlayer.play(4);
			
			break; 
		case INGAME:
			GameUtils.hideOverlay();
			FigurePages.loadAssets();
			break;

		// Drops the logo sprite. Drawing either logo state again would first need CHID_LOGO to
		// create a new one.
		case MAIN_MENU:
			GameUtils.showOverlay();
			logoSprite = null;
			PocketChangeHelper.showPendingNotification();

			break;
		// Starts the fade. The next update copies nextState into pendingState, so TRANSITION lasts
		// a single update.
		case TRANSITION:
			ScreenFade.startFadeOut();
	        ScreenFade.startFadeIn();
			break;
		case CREDITS:
			GameUtils.hideOverlay();
			// The about image is loaded only while null. The back handling in update nulls it, so
			// each visit to CREDITS loads it again, while aboutPanel is kept and set up again.
			String aboutText = Control.instance.getString(R.string.STRING_ABOUT_TEXT);
			if(aboutImage == null){
				aboutImage = new Sprite();
				aboutImage.loadImage(17);

			}
			if (aboutPanel == null)
				aboutPanel = new ScrollableText();
			aboutPanel.setup(buttonFont, aboutImage, aboutText, GameView.screenWidth - GameView.scaleToDesign(30), GameView.halfHeight, GameView.screenHeight - GameView.scaleToDesign(30));
			aboutPanel.visible = false;
			aboutPanel.backgroundColor = 0x1D000000;
			aboutPanel.visible = true;
			
			ScreenFade.startFadeOut();
	        ScreenFade.startFadeIn();
			break;
		// Clearing highscores makes draw start a new ranking download. Going through TRANSITION
		// with nextState LEVEL_INTERMISSION, as reload does, therefore submits the score and
		// fetches the ranking again.
		case LEVEL_INTERMISSION:
			ScreenFade.startFadeOut();
	        ScreenFade.startFadeIn();
			shakeActive = false;  
			FigurePages.cursorX = -1; 

			HighscoreClient.getInstance().highscores = null;
			pageIndex = 1;
			// Android dialogs must be created on the UI thread, so the loading dialog is posted
			// there rather than built on the game thread.
			if (!offlineMode) Control.instance.runOnUiThread(new HighscoreLoadingDialog()); 

			showOfflineMessage();
			
			FigurePages.totalStars();
			
			// Any post still in flight is aborted before the new score is submitted. The field is
			// read once, since the posting thread clears it when its request ends.
			HttpPost post = HttpHelper.currentPost;
			if (post!=null) {
				post.abort();
				HttpHelper.currentPost = null;
			}
			//submit the current score
			pageIndex = HighscoreClient.getInstance().submitScore(""+FigurePages.totalStars);
			break;
			
		default:
			break; 
		}

		currentState = state; 
		pendingState = -1; 
	}
	  
	/**
	 * Clears only the current and previous states. With currentState at -1, update reaches its
	 * default case and nothing moves until start() is called again.
	 */
	public static void reset(){
		currentState = -1; 
		previousState = -1; 
	}
	
	public static void onPause(){
		FigurePages.finishSolving(); 
	}
	
	public static void onResume(){
		FigurePages.onResume();
	}
	
	   
	
	/**
	 * Process state 
	 */
	public static void update()
	{
		// Per-frame logic. The switch may queue a pendingState, then dialog timeout, close checks
		// and back handling run, and finally setState commits any queued state. Several menu
		// branches return early and skip all of that.
		GameUtils.update();
		switch(currentState)
		{
		case START:
			
			// START queues CHID_LOGO at once, so the first update already enters the logo.
			pendingState = CHID_LOGO; 
			break; 
			
		case CHID_LOGO:
			elapsedTime += 33; 
			if(elapsedTime >= 4500){
				pendingState = LOADING;
				
			}
			break;
			
		// LOADING lasts a single update, because setState(LOADING) already did all the work on
		// entry.
		case LOADING:
			pendingState = FILE_XML;
			break;
			

		case FILE_XML:
			// returnState is cleared here; back in MAIN_MENU quits the app, or is absorbed by
			// skipNextBack, and does not use it.
			pendingState = MAIN_MENU;
			returnState = -1;
			break;
			
			
			
		case TRANSITION:
			pendingState = nextState; 
			ScreenFade.update();
			break;
		
		case MAIN_MENU:
			
			//Load language badge if necessary
			if (languageChanged) {
				languageChanged=false;
			
				if(languageBadge != null){
					languageBadge.bitmap.recycle();
					
				}else{
					languageBadge = new Sprite();
				}
				
				if(GameUtils.langCode.equals("DE")){
					languageBadge.loadImage(2);					
				}else if(GameUtils.langCode.equals("ES")){
					languageBadge.loadImage(3);
				}else if(GameUtils.langCode.equals("FR")){
					languageBadge.loadImage(4);
				}else if(GameUtils.langCode.equals("IT")){
					languageBadge.loadImage(5);
				}else if(GameUtils.langCode.equals("PT")){
					languageBadge.loadImage(6);
				}else if(GameUtils.langCode.equals("PTBR")){
					languageBadge.loadImage(7);
				}else if(GameUtils.langCode.equals("NL")){
					languageBadge.loadImage(8);
				}else if(GameUtils.langCode.equals("RU")){
					languageBadge.loadImage(9);
				}else if(GameUtils.langCode.equals("DA")){
					languageBadge.loadImage(10);
				}else if(GameUtils.langCode.equals("JA")){
					languageBadge.loadImage(11);
				}else if(GameUtils.langCode.equals("KO")){
					languageBadge.loadImage(12);
				}else{
					languageBadge.loadImage(1);
				}

			}
			GiftizButton.handleButtonTouch();
			
			// A touch inside the book's bounds starts the shake. Further on, the game only moves to
			// INGAME once the tween has finished.
			if (((TouchState.upFlags&TouchState.PRESS_0)!=0) && TouchState.currentX[0]>(GameView.halfWidth - FigurePages.bookSprite.width / 2) 
					&& TouchState.currentX[0]<(GameView.halfWidth + FigurePages.bookSprite.width / 2)
					&& TouchState.currentY[0]>(GameView.halfHeight - (FigurePages.bookSprite.height >> 1)) 
					&& TouchState.currentY[0]<(GameView.halfHeight + (FigurePages.bookSprite.height >> 1))){
						shakeActive=true;
			}
			
			if (shakeActive&&shaker!=null && !shaker.isFinished()) {
				shaker.step();
				// This return, and the ones after each button below, leave update() before
				// GameUtils.checkClose, the dialog timer, back handling and the state switch. Any
				// pendingState set before returning stays queued until an update reaches the end.
				if (!shaker.isFinished()) return;
			}
			
			// Submits the star total to the leaderboard helper, then opens the intermission screen
			// through TRANSITION. Back from there leads to FILE_XML.
			if (((TouchState.upFlags&TouchState.PRESS_0)!=0) && TouchState.downX[0]>(leaderboardRect[0]-touchSlop) && TouchState.downX[0]<(leaderboardRect[2]+touchSlop) 
					&& TouchState.downY[0]>(leaderboardRect[1]-touchSlop) && TouchState.downY[0]<(leaderboardRect[3]+touchSlop)) {

				FigurePages.totalStars();
				LeaderboardHelper.connect();
				LeaderboardHelper.submitScore(FigurePages.totalStars,Control.instance.getString(R.string.STRING_INGAME_POINTS),"LEADERBOARD_ID");
				pendingState = TRANSITION;
				nextState=LEVEL_INTERMISSION;
				returnState = FILE_XML;
				return;
			}
			
			else if (((TouchState.upFlags&TouchState.PRESS_0)!=0) &&  TouchState.downX[0]>(GameView.screenWidth-offersImage.width-GameView.scaleToDesign(20)-touchSlop) && 
					TouchState.downX[0]<(GameView.screenWidth - GameView.scaleToDesign(20)+touchSlop) && TouchState.downY[0]<(leaderboardRect[1]-touchSlop) && TouchState.downY[0]>((leaderboardRect[1]-offersImage.height)/2)-touchSlop){
				
				// Marks the next back request as consumed, so it does not quit the app from the
				// menu.
				skipNextBack = true; 
				
				PocketChangeHelper.openShop();
				return;
			}
			
			else if (((TouchState.upFlags&TouchState.PRESS_0)!=0) &&  TouchState.downX[0]>(achievementsRect[0]-touchSlop) && 
			TouchState.downX[0]<(achievementsRect[2]+touchSlop) && TouchState.downY[0]>(achievementsRect[1]-touchSlop) && TouchState.downY[0]<(achievementsRect[3]+touchSlop)) {

				AchievementManager.showAchievementList();
				return;
			}
			
			else if (((TouchState.upFlags&TouchState.PRESS_0)!=0) &&  
					TouchState.downX[0]>languageRect[0] - touchSlop && TouchState.downX[0]<(languageRect[2]) +touchSlop
					&& TouchState.downY[0]>languageRect[1] - touchSlop && 
					TouchState.downY[0]<languageRect[3] + touchSlop){
							
				GameUtils.showLanguageDialog();
				return;
			}
			
			else if ((TouchState.upFlags&TouchState.PRESS_0)!=0)
			{
				// Share and info test currentX/currentY, while the leaderboard, offers,
				// achievements and language tests above use downX/downY.
				if(GameView.showFooterButton){
					if (TouchState.currentX[0]>shareRect[0]-touchSlop && TouchState.currentX[0]<(shareRect[2])+touchSlop && 
							TouchState.currentY[0]>shareRect[1]-touchSlop &&	TouchState.currentY[0]<(shareRect[3])+touchSlop){
						FigurePages.totalStars();
						Control.instance.runOnUiThread(new ShareRunnable());
					}
				}
				if (TouchState.currentX[0]>infoRect[0]-touchSlop && TouchState.currentX[0]<(infoRect[2])+touchSlop && 
						TouchState.currentY[0]>infoRect[1]-touchSlop &&	TouchState.currentY[0]<(infoRect[3])+touchSlop){
					
					// On back in CREDITS the game goes back to FILE_XML, which replays the menu
					// music and resets the shake before passing on to MAIN_MENU.
					pendingState = TRANSITION;
					nextState=CREDITS;
					returnState = FILE_XML;
					
					
				}
				else if (TouchState.currentX[0]>toggleRect[0]-touchSlop && TouchState.currentX[0]<(toggleRect[2])+touchSlop && 
						TouchState.currentY[0]>toggleRect[1]-touchSlop && TouchState.currentY[0]<(toggleRect[3])+touchSlop) {
					
					// Flips the sound setting, stops all sounds, plays sound 0, restarts sound 4
					// only when sound is now enabled, and saves the setting.
					SoundPlayer.enabled  = !SoundPlayer.enabled;
					SoundPlayer.pauseAll();

					SoundPlayer.play(0);
					if(SoundPlayer.enabled==true ){

						SoundPlayer.play(4);
					}
					GameData.saveSound();
				}
				
			}
			// Because of the early return during the shake, this runs only once the tween has
			// finished after a touch on the book. The game then fades into INGAME, and back from
			// there leads to FILE_XML.
			if(shaker.isFinished()&& shakeActive){
				pendingState = TRANSITION;
				nextState=INGAME;
				returnState = FILE_XML;
				
				
				ScreenFade.startFadeOut();
		        ScreenFade.startFadeIn();
				
			}
			ScreenFade.update();
			break;
		
		case INGAME:
			FigurePages.update();	
			break;
	
		case CREDITS:
			// A release in the top half of the screen, within the about image's horizontally
			// centered span, opens a web page through an ACTION_VIEW intent. Shift binds looser
			// than + and −, so the bounds are (screenWidth ∓ width) / 2: for example 1080 and 400
			// give 340 to 740.
			aboutPanel.update();
			if ((TouchState.upFlags&TouchState.PRESS_0)!=0 &&  
					TouchState.currentX[0]>(GameView.screenWidth-aboutImage.width>>1) && TouchState.currentX[0]<(GameView.screenWidth+aboutImage.width>>1) &&
					TouchState.currentY[0]<GameView.halfHeight) {
				
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setData( Uri.parse("http://www.gamestudio.example" ));
				Control.instance.startActivity(intent);
				
			}
			ScreenFade.update();
			break;
		
		case LEVEL_INTERMISSION:
			
			
			blinkTimer-=33;
			
			if (blinkTimer<=0) {
				blinkTimer=blinkPeriod;
				blinkOn=!blinkOn;
			}
			
			

			// Checked before the back request is consumed at the end of update, so a touch also closes
			// the loading dialog and stops the rank download.
			if (backRequested) {
				if(loadingDialog!=null) loadingDialog.dismiss();
				HttpHelper.abortGet();
			}

			
			if((TouchState.upFlags&TouchState.PRESS_0)!=0) {
				// Sets offlineMode just long enough for showOfflineMessage to post the name
				// dialog, then clears it so the ranking stays on screen. The return keeps this
				// touch from also counting as a back request.
				if(TouchState.currentX[0]>(editNameRect[0]-GameView.scaleToDesign(20)) && 
						TouchState.currentX[0]<(editNameRect[2]+GameView.scaleToDesign(20)) && 
						TouchState.currentY[0]>(editNameRect[1]-GameView.scaleToDesign(20)) && 
						TouchState.currentY[0]<(editNameRect[3]+GameView.scaleToDesign(20))){
					
					offlineMode=true; 
					forceDialog=true; 
					showOfflineMessage();
	

					offlineMode=false; 
					return;
				} 
				else if(TouchState.currentX[0]>(reloadRect[0]-GameView.scaleToDesign(20)) && 
						TouchState.currentX[0]<(reloadRect[2]+GameView.scaleToDesign(20)) && 
						TouchState.currentY[0]>(reloadRect[1]-GameView.scaleToDesign(20)) && 
						TouchState.currentY[0]<(reloadRect[3]+GameView.scaleToDesign(20))){
		
					// Reload goes through TRANSITION back into LEVEL_INTERMISSION, whose setState
					// clears the list, submits the score again and fetches a new ranking.
					pendingState = TRANSITION;
					nextState=LEVEL_INTERMISSION;
					returnState = FILE_XML;
					
					return;
				} 
			}
			
			

			
			if((TouchState.upFlags&TouchState.PRESS_0)!=0) {
				// Any touch with positive coordinates counts as a back request, and the end of update then
				// returns to returnState.
				if(TouchState.currentX[0]>0 && TouchState.currentY[0]>0){
					backRequested = true;
							
				}
			}
	
			break;
			
			
		case TUNIC_LOGO:
			elapsedTime += 33; 
			if(elapsedTime >= 4000){
				pendingState = LOADING;
				
			}
			break;

		default:
			break; 
		}
		
		// Guards against a loading dialog left open: after about 10 seconds of updates it is
		// dismissed even if the download never finished.
		if (dialogShowing) {  

			dialogTimer -=33; 
			if (dialogTimer<=0) {
				dialogTimer=dialogTimeout;
				dialogShowing = false;
				if (loadingDialog!=null) {
					loadingDialog.dismiss();
					System.out.println("dialog dismiss timeout ");
        		}

			}
		}
		
			
		GameUtils.checkClose();
		
		// exitRequested is set further down, after this check, so finish() runs on the following update.
		if (exitRequested) {
			Control.instance.finish();
		}
		
		// A back request is handled once per frame. In MAIN_MENU it quits unless skipNextBack absorbs
		// it. In other screens it goes back to returnState, except INGAME, which handles its own
		// input.
		if (backRequested) {
			if (skipNextBack) 
				skipNextBack = false;
			else if (currentState==MAIN_MENU){
				AdManager.showInterstitial();
				exitRequested=true;
			}
			else {
				if (currentState==CREDITS) {
					// Leaving CREDITS drops the about image and resets the panel, so the next
					// visit reloads and sets them up fresh.
					aboutImage.bitmap=null;
					aboutImage = null;
					aboutPanel.reset();
				}
				// INGAME is left out, so back there does not change screen from this method.
				if(currentState != INGAME)pendingState = returnState;
			}
			backRequested=false;
		}
		
		// Commits the queued state. previousState is copied first, so it names the screen that was
		// just left.
		if(pendingState != -1){
			previousState = currentState; 
			setState(pendingState); 
		}
	}

	/**
	 * Looks up a string resource by name at run time. getIdentifier returns 0 when no resource has
	 * that name, and "DEBUG" is then returned, which the page-count check in LOADING relies on.
	 */
	public static String getString(String key) {
		
		int resID = Control.instance.getResources().getIdentifier(key, "string", Control.instance.getPackageName());
    	return (resID == 0) ? "DEBUG" : Control.instance.getString(resID);	//missing resources yield "DEBUG" instead of crashing
	}
	
	/**
	 * Draws current game state 
	 * @param surface
	 */
	
	static boolean shakeActive = false;
	
	/**
	 * Renders the current screen only from state set by setState and update. LOADING and FILE_XML
	 * draw nothing because each lasts a single update.
	 */
	public static void draw(Canvas surface)
	{
		switch(currentState)
		{
		case START:
			break; 	
	
		case CHID_LOGO:
			surface.drawColor(Color.WHITE);
			logoSprite.drawAnchored(surface, GameView.halfWidth, GameView.halfHeight, 3);

			break; 
			
		case TUNIC_LOGO:

			surface.drawColor(Color.WHITE);
			logoSprite.drawAnchored(surface, GameView.halfWidth, GameView.halfHeight, 3);
		
			break; 
			
			
			
		case LOADING:
		case FILE_XML:
			break;

		case MAIN_MENU:
		case TRANSITION:
			
			surface.drawColor(Color.BLACK);
			
			FigurePages.woodBackground.drawAnchored(surface, GameView.halfWidth, GameView.halfHeight, 3);
			// The book and badge are offset by the tween's current value, so they slide sideways
			// while the shake runs and rest at the tween's start value otherwise.
			FigurePages.bookSprite.drawAnchored(surface, GameView.halfWidth-(FigurePages.bookSprite.width >> 1)+shaker.getValue(), GameView.halfHeight, 2);
			languageBadge.drawAnchored(surface, GameView.halfWidth+shaker.getValue(), GameView.halfHeight, 3);
			
			// While the shake runs, every menu button is hidden and only the book, badge and fade
			// are drawn.
			if(!shakeActive){
				infoButton.drawAnchored(surface, infoRect[0], infoRect[1], 0);
				if(SoundPlayer.enabled==true){
					toggleOnImage.drawAnchored(surface, toggleRect[0], toggleRect[1],0);
				}else{
					toggleOffImage.drawAnchored(surface, toggleRect[0], toggleRect[1],0);
				}
				GiftizButton.drawButton(surface, GameView.screenWidth-(GiftizButton.buttons[0].width>>1) - GameView.scaleToDesign(20), leaderboardRect[1]+(GiftizButton.buttons[0].height>>1));
				
				
			}
			
			
			if(!shakeActive){

				if(GameView.showFooterButton){
					shareButton.drawAnchored(surface, shareRect[0], shareRect[1],0);
				}
				
				
				
				
				offersImage.drawAnchored(surface, GameView.screenWidth- offersImage.width - GameView.scaleToDesign(20), leaderboardRect[1] /2, 2);
				
				leaderboardSprite.drawAnchored(surface, leaderboardRect[0], leaderboardRect[1],0);
			    achievementsSprite.drawAnchored(surface, achievementsRect[0], achievementsRect[1],0);
			    languageButton.drawAnchored(surface, languageRect[0], languageRect[1],0);
			}
			
			ScreenFade.draw(surface);
			
			break; 
			
		case CREDITS:
			surface.drawColor(Color.BLACK);

			FigurePages.woodBackground.drawAnchored(surface, GameView.halfWidth, GameView.halfHeight, 3);
			FigurePages.bookSprite.drawAnchored(surface, GameView.halfWidth-(FigurePages.bookSprite.width >> 1)+shaker.getValue(), GameView.halfHeight, 2);
			
			aboutPanel.draw(surface);
			
			ScreenFade.draw(surface);
			
			
			break; 
			
		case INGAME:
			FigurePages.draw(surface);
			break;
		
		case LEVEL_INTERMISSION:
			
			GameView.paint.setAntiAlias(true);
			surface.drawColor(Color.BLACK);
			FigurePages.woodBackground.drawAnchored(surface, GameView.halfWidth,GameView.halfHeight, 3);
			
			// The open-book image is loaded on first use here and kept in FigurePages afterwards.
			if(FigurePages.bookBackground == null){
				FigurePages.bookBackground = new Sprite();
				FigurePages.bookBackground.loadImageFile("book_open.png");
			}
			FigurePages.bookBackground.drawAnchored(surface, GameView.halfWidth, GameView.halfHeight, 3);
			
			int y;
			labelFont.applyFont();
			y = GameView.halfHeight;
	
			// Four column centers at fifths of the width. For example, 1080 gives 216, 432, 648
			// and 864.
			int rankX = GameView.screenWidth / 5;
			int playerX = rankX * 2;
			int countryX = rankX * 3;
			int scoreX = rankX * 4;

			// A null list means no ranking yet, so draw itself aborts any running GET, marks
			// downloadProgress as loading and starts a loader thread. The loading dialog is
			// dismissed once downloadProgress leaves 100.
			if (!offlineMode) {
				if (HighscoreClient.getInstance().highscores == null) {
					HttpHelper.abortGet();
					downloadProgress = 100;
	       			new Thread(new HighscoreRankLoader()).start();

				}
				if (downloadProgress!=100 && loadingDialog != null) loadingDialog.dismiss(); 
				GameView.paint.setTextAlign(Paint.Align.CENTER);
				
				statusText = "";
				
				if (HighscoreClient.getInstance().highscores != null) {
					// Starts the header above center by half the row count times the text height,
					// so the table is roughly centered. For example, 10 rows at size 30 put the
					// header at halfHeight − 150.
					y = GameView.halfHeight-  (HighscoreClient.getInstance().highscores.size()>>1)*(int)GameView.paint.getTextSize();
					
					GameView.paint.setColor(Color.BLACK);
					
					surface.drawText(Control.instance.getString(R.string.HIGHSCORE_RANK), rankX, y, GameView.paint);
					surface.drawText(Control.instance.getString(R.string.HIGHSCORE_PLAYER), playerX, y, GameView.paint);
					surface.drawText(Control.instance.getString(R.string.HIGHSCORE_COUNTRY), countryX, y, GameView.paint);
					surface.drawText(Control.instance.getString(R.string.HIGHSCORE_SCORE), scoreX, y, GameView.paint);
	
					y += (int)GameView.paint.getTextSize()*2;
					
					for (int i=0; i<HighscoreClient.getInstance().highscores.size(); i++) {
						highscoreEntry = HighscoreClient.getInstance().highscores.get(i);
						// The paint is shared with other drawing code, so its color is saved and
						// restored around each row, and the current player's row is drawn in red.
						FigurePages.savedColor = GameView.paint.getColor();
						if (highscoreEntry.isCurrentPlayer) GameView.paint.setColor(Color.RED);
						else GameView.paint.setColor(Color.BLACK);
						
						surface.drawText(highscoreEntry.ranking, rankX, y, GameView.paint);
						surface.drawText(highscoreEntry.name, playerX, y, GameView.paint);
						surface.drawText(highscoreEntry.country, countryX, y, GameView.paint);
						GameView.paint.setTextAlign(Paint.Align.RIGHT);
						// Scores are right-aligned to the right edge of the centered SCORE header,
						// which is scoreX plus half that header's width.
						surface.drawText(highscoreEntry.score, scoreX+((int)GameView.paint.measureText(Control.instance.getString(R.string.HIGHSCORE_SCORE))>>1), y, GameView.paint);
						GameView.paint.setTextAlign(Paint.Align.CENTER);
						y += GameView.paint.getTextSize();
						GameView.paint.setColor(FigurePages.savedColor);
					}	
				}
			}

		
			GameView.paint.setTextAlign(Paint.Align.LEFT);
			
			//Check if loading failed: 1 is success, 100 still loading, and offline nothing is loaded
				if (!offlineMode && downloadProgress != 1 && downloadProgress != 100) {
					y += GameView.paint.getTextSize();
					GameView.paint.setColor(Color.BLACK);

					surface.drawText(Control.instance.getString(R.string.HIGHSCORE_ERROR_DEFAULT), GameView.halfWidth - GameView.paint.measureText(Control.instance.getString(R.string.HIGHSCORE_ERROR_DEFAULT)) / 2, y + GameView.paint.getTextSize(), GameView.paint);
				}
				y += GameView.paint.getTextSize();

				if (blinkOn) {
					GameView.paint.setColor(Color.BLACK);
					surface.drawText(Control.instance.getString(R.string.STRING_TOUCH_TO_CONTINUE_1), GameView.halfWidth - GameView.paint.measureText(Control.instance.getString(R.string.STRING_TOUCH_TO_CONTINUE_1)) / 2, y + GameView.paint.getTextSize(), GameView.paint);
				}
			
			
			editNameButton.drawAnchored(surface, editNameRect[0],editNameRect[1], 3);
			reloadButton.drawAnchored(surface, reloadRect[0],reloadRect[1], 3);

			// Switches antialiasing off again, since this case turned it on for the shared paint.
			GameView.paint.setAntiAlias(false);
			break;
		
			
		default:
			break; 
		}
		
        // Drawn after every screen, so the overlay stays on top.
        GameUtils.draw(surface);
        
        
        
	}
	
	/**
	 * Looks up the achievement by id and keeps it in achievementEntry as a side effect. It is
	 * called during LOADING, after registerAll, so the ids it asks for are registered.
	 */
	static boolean isAchievementUnlocked(String achId) {
		achievementEntry = selritia.game.achievement.AchievementManager.getInstance().getAchievement(achId);
		return achievementEntry.unlocked;
	}


	/**
	 * Posts the name dialog only when offlineMode is set, and on the UI thread, because Android
	 * dialogs cannot be shown from the game thread.
	 */
	private static void showOfflineMessage() {
		if (offlineMode) {
			Control.instance.runOnUiThread(new HighscoreNameDialog());
		}
	}

}
