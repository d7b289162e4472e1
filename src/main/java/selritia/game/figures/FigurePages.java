/*
 * Runs a two-page picture-riddle book: each spread shows two pages of three stacked images, and
 * the player taps a page half to type the word the images stand for. All state lives in static
 * fields shared by loadAssets, update and draw. loadAssets must run first because it creates the
 * sprites, hit boxes and tweens and then calls setupPage, which parses each page's resource string
 * into images and a trimmed answer. update is called per frame, with timers that assume a 33 ms
 * step; it reads touches, turns pages two at a time on a swipe, opens the answer dialog on the UI
 * thread and later checks pendingInput by accent-folded, letter-by-letter comparison. A correct
 * answer is saved through GameData and, once both pages of the frontier spread are solved, moves
 * unlockedPage forward by two, while attempt counts drive the stars and the letters revealed in
 * hints.
 */
package selritia.game.figures;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.Collator;
import java.util.Locale;
import java.util.Random;

import selritia.game.utils.b.PocketChangeHelper;

/**
 * All members are static, so the screen keeps a single set of state, and the public fields can
 * also be written from outside between frames.
 */
public final class FigurePages
{

	/**
	 * An entry of 1 marks a solved page. The array is indexed directly by page number, including
	 * currentPage + 1 in draw, update and unlockNextPage, so its length must exceed the right page
	 * of any spread that gets set up. totalStars skips index 0.
	 */
	public static int[] pageSolved;
	/**
	 * Counts answer attempts per page, as recorded by recordAttempt. Stars and hint letters are
	 * derived from it.
	 */
	public static int[] pageAttempts;
	
	 // Figuras (topo, meio e baixo) – construídas dinamicamente
    public static Sprite leftFigureTop, leftFigureMiddle, leftFigureBottom;
    /**
     * These sprites and the three left-page ones above are replaced by new Sprite objects on every
     * setupPage call for a normal spread. On the closing page only leftFigureTop is reloaded, with
     * the promotional icon.
     */
    public static Sprite rightFigureTop, rightFigureMiddle, rightFigureBottom;
    // Plano de fundo do livro aberto
    public static Sprite bookBackground;
    public static Sprite bookSprite;
    /**
     * drawBookmark draws this sprite in one of three positions, and bookmarkBox follows whichever
     * part of it is visible, so the tap area matches the drawing.
     */
    public static Sprite bookmarkSprite;
    public static Sprite woodBackground;
    /**
     * correctSprite and wrongSprite are drawn over the judged page while leftFeedback or
     * rightFeedback is 1 or 2, at a height taken from slides[0].
     */
    public static Sprite correctSprite;
    public static Sprite wrongSprite;
    /**
     * Loaded by setupPage only while introShown is true and set back to null otherwise. The intro
     * branch of draw dereferences it, so setupPage must have run after introShown became true.
     */
    public static Sprite symbolIntroSprite;
    /**
     * One to three copies are drawn in a column beside a solved page, with the count taken from
     * starCount.
     */
    public static Sprite starSprite;
    
	/**
	 * update steps only slides[0], and draw reads only its value. The setNext links made in
	 * scrollSlides chain slides[1] and slides[2] after it, so the three phases play as one
	 * sequence.
	 */
	static Tween[] slides;
    /**
     * Number of the left page of the open spread; the right page is currentPage + 1. Swipes move
     * it by two, so starting from minPage 1 the left pages are 1, 3, 5 and so on.
     */
    public static int currentPage = 1;
    public static int minPage =1;
	/**
	 * Starts at -1. setupPage sets 0, beginSolving sets 1, and finishSolving moves 1 to 2. draw
	 * treats 0 and 1 alike as the book view, 2 as the cover and 4 as a plain colour. update acts
	 * only on 0.
	 */
	public static int state = -1;
	public static char[] answerChars =null;
	static int spareInt,lastIndex=-1;
	public static int playCount=0;
	static Paint.Style styleFill;
	static int savedColor;
	/**
	 * Both boxes are [left, top, right, bottom] in screen pixels: one for each half of the open
	 * book. They are filled once in loadAssets and used for taps in update.
	 */
	static int[] leftHitBox= new int[4];
	static int[] rightHitBox = new int[4];
	/**
	 * A release whose horizontal drag goes beyond this design-scaled distance in either direction
	 * turns the page. A shorter drag falls through to the tap tests.
	 */
	static int swipeThreshold=GameView.scaleToDesign(150);
	/**
	 * From page pageCount - 1 on, the closing page is shown instead of figures. With 3, spread 1–2
	 * is normal; swiping forward reaches 3, which is not above 3, and 3 >= 2 shows the closing
	 * page.
	 */
	public static int pageCount=3;
	/**
	 * Left page of the furthest spread the player may open. Spreads with a left page above it show
	 * "?" marks and ignore taps, and unlockNextPage raises it by two.
	 */
	public static int unlockedPage;
	/**
	 * The chained assignment sets both startPage and unlockedPage to minPage. startPage is where a
	 * bookmark tap jumps and where loadAssets opens the book when progress exists.
	 */
	public static int startPage = unlockedPage = minPage;
	/**
	 * Rewritten by every drawBookmark call, so the bookmark tap test in update uses the area drawn
	 * on the previous frame.
	 */
	static int[] bookmarkBox = new int[4];
	/**
	 * Hold the trimmed text before '|' in each page's resource string. setupPage sets them to null
	 * first and leaves them null on the closing page, which never reads them.
	 */
	static String leftAnswer = null;
	static String rightAnswer = null;
	 /**
	  * Tell update which page the next pendingInput belongs to. A tap sets one and clears the
	  * other; judging an answer or calling setupPage clears them.
	  */
	 static boolean leftSelected = false;
	 static boolean rightSelected = false;
	/**
	 * 0 shows nothing, 1 the correct sprite and 2 the wrong sprite. Both go back to 0 once
	 * slides[0] reports finished.
	 */
	static short leftFeedback = 0;
	static short rightFeedback = 0;
	/**
	 * Shows the NEW_PAGE_UNLOCKED banner while the feedback animation runs; it is cleared along
	 * with the feedback flags.
	 */
	static boolean newPageUnlocked = false;
	/**
	 * While true, draw shows the intro text in place of figures, swipes leave the intro instead of
	 * turning pages, and taps on page halves do nothing.
	 */
	static boolean introShown = false;
	static short spareShort = 5;
	static Collator collator = null;
	/**
	 * 0 means no promotion on the closing page. Values 1 to 6 select which name string and which
	 * leading digit draw shows. setupPage picks the value from the first achievement, in its fixed
	 * order, that is still locked.
	 */
	static short downloadIndex = 0;
	static Random random = new Random();
	static boolean spareEnabled = true;
	static boolean blinkOn = false;
    /**
     * update subtracts 33 per frame, so with 500 the flag flips on the 16th frame (500 - 16 × 33 =
     * -28), about every 528 ms.
     */
    static int blinkPeriod = 500;      // milisegundos para alternar
    static int blinkTimer = blinkPeriod;
    public static int totalStars = 0;
    static boolean exitDialogOpen = false;
    /**
     * Null or empty means there is nothing to check. update sets it back to null as soon as it has
     * judged it against the selected page.
     */
    static String pendingInput = null; // resposta aguardando validação
    /**
     * Scratch result of computeStars, shared by drawStars and totalStars. It keeps its old value
     * for a page with no attempts.
     */
    static int starCount = 0;
    static int spareCounter=0;
    static boolean spareFlag = false;
    static int lastSelected = -1;
    static int animX=500;
    static int animY = 500;
    static boolean soundOn = true;
    /**
     * 15000 fits in a short. update subtracts 33 per frame while it is positive, so the limit runs
     * out after 455 frames (455 × 33 = 15015).
     */
    static short timeLimit = 15 * 1000 ; // 15000ms = 15s
    static short timeLeft = timeLimit;
    /**
     * Makes hideOverlay run only once per page timer; setupPage clears it when the timer restarts.
     */
    static boolean timeUp = false;
    static boolean spareTrue = true;
    static long startTime = System.currentTimeMillis();
    static int cursorX = -1;
    static int cursorY = -1;
    static boolean solving = false;
    static boolean pageDone = false;
    static boolean downloadPending = false;
    static boolean bookOpened = false;
    static int shadowColor = 0x55000000;
    static int whiteColor = 0xFFFFFFFF;
    static int blackColor = 0xFF000000;
    static int dimWhiteColor = 0xAAFFFFFF;
    static int dimBlackColor = 0xFF000000;
    static int enigmaCount = 0;
    static int swipeMargin = GameView.scaleToDesign(5);
    static int noSelection = -1;              // sem seleção
    static int greyColor = 0xFF666666;        // cinza escuro
    static int slateColor = 0xFF33D411;
    static int paperColor = 0xFFEDF316;
    static int redColor  = 0xFFFF0000;
    static int smallMargin = GameView.scaleToDesign(3);
    
    /**
     * Maps a char to a base letter by searching localized strings in a fixed order, where the
     * first string containing the char wins. A char found in none of them falls back to its
     * lowercase form, so sameLetters ignores case and whichever marks those strings list. It
     * fetches up to 13 strings on every call.
     */
    private static char foldAccent(char ch) {
        // normalize accents using resource strings, per-character
        if (containsChar(ScreenManager.getString("ALPHABET_A"), ch)) return 'a';
        if (containsChar(ScreenManager.getString("ALPHABET_E"), ch)) return 'e';
        if (containsChar(ScreenManager.getString("ALPHABET_I"), ch)) return 'i';
        if (containsChar(ScreenManager.getString("ALPHABET_O"), ch)) return 'o';
        if (containsChar(ScreenManager.getString("ALPHABET_U"), ch)) return 'u';
        if (containsChar(ScreenManager.getString("ALPHABET_C"), ch)) return 'c';
        if (containsChar(ScreenManager.getString("ALPHABET_D"), ch)) return 'd';
        if (containsChar(ScreenManager.getString("ALPHABET_G"), ch)) return 'g';
        if (containsChar(ScreenManager.getString("ALPHABET_N"), ch)) return 'n';
        if (containsChar(ScreenManager.getString("ALPHABET_S"), ch)) return 's';
        if (containsChar(ScreenManager.getString("ALPHABET_Z"), ch)) return 'z';
        if (containsChar(ScreenManager.getString("ALPHABET_Y"), ch)) return 'y';
        if (containsChar(ScreenManager.getString("ALPHABET_ASPAS"), ch)) return '\'';
        // Lowercasing uses the default locale. If a char's lowercase form is longer than one char,
        // only its first char is kept.
        return new String(new char[] { ch }).toLowerCase().charAt(0);
    }

    private static String maskedHint(int page, String answer) {
        // Reveal a few letters as the page is seen more often.
        String out = "?";
        // No hint appears until the page has more than 6 attempts, and never for answers of 1 or 2
        // chars. Example: "gato" at 11 attempts gives "g▫▫o". The middle letter also needs length >
        // 4: for length 5 at 13 attempts it is index 5 >> 1 = 2.
        if (pageAttempts[page] > 6 && answer.length() > 2) {
            // out is emptied so the "?" placeholder does not prefix the built hint.
            out = "";
            for (int i = 0; i < answer.length(); i++) {
                // Only the branches whose attempt threshold is met reveal a letter. Spaces are always
                // kept, and every other char becomes a small square.
                if (i == 0 && pageAttempts[page] > 8) out += answer.charAt(i);
                else if (answer.length() > 3 && i == answer.length() - 1 && pageAttempts[page] > 10) out += answer.charAt(i);
                else if (answer.length() > 4 && i == answer.length() >> 1 && pageAttempts[page] > 12) out += answer.charAt(i);
                else if (answer.charAt(i) == ' ') out += " ";
                else out += "\u25AB";
            }
        }
        // Each loop pass appends exactly one char, so a hint has the same length as its answer,
        // and draw's 20-char font switch treats the hint and the answer alike.
        return out;
    }
    
    /**
     * Must run before draw or update. Sprites are created only if still null, but the collator and
     * tweens are rebuilt on every call. It ends in setupPage, which sets state to 0.
     */
    public static void loadAssets() {
    	ScreenManager.titleFont.applyFont();
    	 if (bookBackground == null) {
    	        bookBackground = new Sprite();
    	        bookBackground.loadImageFile("book_open.png");
    	    }
    	 if (woodBackground == null) {
     	        woodBackground = new Sprite();
     	        woodBackground.loadImageFile("wood_bg.png");
     	    }
    	 if (correctSprite == null) {
    		 correctSprite = new Sprite();
    		 correctSprite.loadImageFile("correct.png");
     	    }
    	 if (wrongSprite == null) {
    		 wrongSprite = new Sprite();
    		 wrongSprite.loadImageFile("wrong.png");
     	    }
    	 if (bookmarkSprite == null) {
      		 bookmarkSprite = new Sprite();
      		 bookmarkSprite.loadImageFile("bookmark.png");
       	    }
    	 if (starSprite == null) {
       		 starSprite = new Sprite();
       		 starSprite.loadImageFile("star.png");
        	    }
    	 // The left box runs from the book's left edge to the screen centre, and the right box
    	 // from the centre to the book's right edge, both at the book's full height. With
    	 // halfWidth 640 and a 1000-px book, they span x 140–640 and 640–1140.
    	 if(leftHitBox[0] == 0) {
         leftHitBox[0] = GameView.halfWidth - (bookBackground.width >> 1 );
         leftHitBox[1] = GameView.halfHeight - (bookBackground.height >> 1);
         leftHitBox[2] = GameView.halfWidth ;
         leftHitBox[3] = GameView.halfHeight + (bookBackground.height >> 1);
         
         rightHitBox[0] = GameView.halfWidth ;
         rightHitBox[1] = GameView.halfHeight - (bookBackground.height >> 1);
         rightHitBox[2] = GameView.halfWidth + (bookBackground.width >> 1);
         rightHitBox[3] = GameView.halfHeight + (bookBackground.height >> 1);
    	 }

    	 // Rebuilt on each call using the default locale at that moment, with PRIMARY strength.
    	 collator = Collator.getInstance(Locale.getDefault());
         collator.setStrength(Collator.PRIMARY);
    	 
    	// Replacing the array drops any feedback animation that was running.
    	slides = new Tween[3];
    	
    	slides[0] = new Tween();
    	slides[1] = new Tween();
    	slides[2] = new Tween();
    	currentPage = 1;
    	// When progress beyond page 1 exists, the book opens at startPage with the intro hidden. A
    	// fresh game stays on page 1 with the intro shown.
    	if(unlockedPage > currentPage) {
    		currentPage = unlockedPage;
    		currentPage = startPage;
    		introShown = false;
    	}else {
    		// primeira vez (nada desbloqueado) → mostra intro
    		introShown = true;
    	}
    	
    	GameUtils.timeLeft = 0;
    	// Called last, so introShown is already decided and setupPage can load or drop the intro
    	// sprite to match.
    	setupPage();
    	
    }
    
    /**
     * runOnUiThread hands the dialog to Android's UI thread and returns at once. update does not
     * wait; it checks pendingInput on later frames.
     */
    private static void askAnswerAsync(int page) {
    	Control.instance.runOnUiThread(new AskDialog(page));
    }
    /**
     * States 0 and 1 share one book layout with three variants: the intro, the closing page from
     * pageCount - 1 on, and a normal spread. Each variant ends with the bookmark and then the
     * screen fade, so the fade is drawn on top.
     */
    public static void draw(Canvas canvas)
    {
        switch (state)
        {
            case 0:
            case 1:
            	
                canvas.drawColor(0xFFBEE3F3); // Desenha a cor de fundo
                GameView.paint.setAntiAlias(true);
                canvas.drawColor(Color.BLACK);
                 woodBackground.drawAnchored(canvas, GameView.halfWidth, GameView.halfHeight, 0x3); // Desenha a imagem "wood"
                 // Offsets that pull the figure columns toward the page centres and lift them
                 // slightly, design-scaled.
                 int figuresY = GameView.scaleToDesign(20);
                 int figuresX = GameView.scaleToDesign(12);
                bookBackground.drawAnchored(canvas, GameView.halfWidth, GameView.halfHeight, 0x3);

               
                // The left page stacks the INTRO lines upward from near the book's bottom edge,
                // and the right page lists the how-to-play lines downward from near its top edge.
                if(introShown) {
                	int insetX = GameView.scaleToDesign(12);
                	ScreenManager.titleFont.applyFont();
                	 // Half the title-font width of INTRO_1_CAP. INTRO_1 is shifted right by it,
                	 // and the cap is drawn just before it, so the cap ends exactly where INTRO_1
                	 // begins and the pair stays centred on the page.
                	 int capWidth = ((int)GameView.paint.measureText(ScreenManager.getString("INTRO_1_CAP"))) >> 1;
                	 ScreenManager.labelFont.applyFont();
                 	String txt = ScreenManager.getString("INTRO_1");
                 	// INTRO_1 sits ten label-font line heights above the base line. Each later
                 	// line subtracts one line height and so sits lower: with a text size of 20 px,
                 	// INTRO_1 is 200 px up and INTRO_2 180 px.
                 	int verticalSpacing = ((int) GameView.paint.getTextSize()) * 10;
                	 symbolIntroSprite.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 2)  ) + insetX , GameView.halfHeight - (bookBackground.height >> 2)   , 0x3);
                 	canvas.drawText(txt, capWidth+ (GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2) + insetX , GameView.halfHeight + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	capWidth =GameView.halfWidth - (bookBackground.width >> 2) - ((int)GameView.paint.measureText(txt) /2) + insetX;
                 	ScreenManager.titleFont.applyFont();
                 	canvas.drawText(ScreenManager.getString("INTRO_1_CAP"), capWidth - (((int)GameView.paint.measureText(ScreenManager.getString("INTRO_1_CAP"))) >> 1 ), GameView.halfHeight + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	ScreenManager.labelFont.applyFont();
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_2");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_3");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_4");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_5");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_6");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_7");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	txt = ScreenManager.getString("INTRO_7_1");
                 	// An empty INTRO_7_1 skips both its line and its spacing, so the following
                 	// lines close up.
                 	if(!txt.equals("")) {
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	}
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_8");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	// The double subtraction leaves a blank line before INTRO_NAME.
                 	verticalSpacing -= (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_NAME");
                 	canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, GameView.halfHeight  + (bookBackground.height >> 1) - GameView.scaleToDesign(40) - verticalSpacing, GameView.paint);
                 	
                 	
                 	// The right page restarts one line below the top offset and grows downward.
                 	// Steps of two line heights leave a blank line between groups of instructions.
                 	verticalSpacing = (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_1");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() * 2;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_2");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() ;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_3");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_4");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() * 2;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_5");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() ;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_6");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() * 2;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_7");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() ;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_8");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() * 2;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_9");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize() ;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_10");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_10_1");
                 	if(!txt.equals("")) {
                 	verticalSpacing += (int) GameView.paint.getTextSize();
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	}
                 	verticalSpacing += (int) GameView.paint.getTextSize() * 2;
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_11");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_12");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                 	verticalSpacing += (int) GameView.paint.getTextSize();
                 	txt = ScreenManager.getString("INTRO_HOW_TO_PLAY_13");
                 	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, GameView.halfHeight  - (bookBackground.height >> 1) + GameView.scaleToDesign(40) + verticalSpacing, GameView.paint);
                	// The bookmark is drawn after the text so it overlaps the book's top edge.
                	// Anti-aliasing is switched off before the fade, matching the other branches.
                	drawBookmark(canvas);
                 	GameView.paint.setAntiAlias(false);
                 	ScreenFade.draw(canvas);
                	
                }else  if(currentPage >= pageCount -1 ) {
                	int insetX = GameView.scaleToDesign(12);
                	ScreenManager.titleFont.applyFont();
               	 // The two LAST_PAGE lines sit one title-font line above and one line below the
               	 // vertical centre of the right page.
               	 int verticalSpacing = GameView.halfHeight;
               	 verticalSpacing -= (int) GameView.paint.getTextSize();
               	 String txt = ScreenManager.getString("LAST_PAGE_MORE_1");
                	canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, verticalSpacing, GameView.paint); 
                	verticalSpacing += (int) GameView.paint.getTextSize();
                	verticalSpacing += (int) GameView.paint.getTextSize();
                	 txt = ScreenManager.getString("LAST_PAGE_MORE_2");
                     canvas.drawText(txt, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 - insetX, verticalSpacing, GameView.paint); 
                     // The promotion is drawn on the left page only when setupPage found a locked
                     // achievement. It starts at the vertical centre and goes down one line per
                     // string, still in title font.
                     if(downloadIndex != 0) {
                     verticalSpacing = GameView.halfHeight;
                     if(downloadIndex == 1) {
                     	txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_NAME_1");
                     }else if(downloadIndex == 2) {
                     	txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_NAME_2");
                     }else if(downloadIndex == 3) {
                     	txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_NAME_4");
                     }else if(downloadIndex == 4) {
                     	txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_NAME_3");
                     }else if(downloadIndex == 5) {
                     	txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_NAME_5");
                     }else if(downloadIndex == 6) {
                     	txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_NAME_6");
                     }
                     canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, verticalSpacing, GameView.paint); 
                     	verticalSpacing += (int) GameView.paint.getTextSize();
                    	 txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_1");
                        canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, verticalSpacing, GameView.paint); 
                        verticalSpacing += (int) GameView.paint.getTextSize();
                        txt = ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_2");
                       canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, verticalSpacing, GameView.paint); 
                       verticalSpacing += (int) GameView.paint.getTextSize();
                       // The digit chosen for each downloadIndex is put before the
                       // SELRITIA_UTIL_DOWNLOAD_THE_GAME_3 text.
                       if(downloadIndex ==1) {
                           txt = "6";
                       } else if(downloadIndex ==2) {
                           txt = "4";
                       } else if(downloadIndex ==3) {
                           txt = "6";
                       }else if(downloadIndex ==4) {
                           txt = "4";
                       }else if(downloadIndex ==5) {
                           txt = "6";
                       }else if(downloadIndex ==6) {
                           txt = "6";
                       }
                      
                      txt = txt + " " + ScreenManager.getString("SELRITIA_UTIL_DOWNLOAD_THE_GAME_3");
                      canvas.drawText(txt, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(txt) / 2 + insetX, verticalSpacing, GameView.paint); 
                    	
                     
                   	// leftFigureTop holds the promotional icon loaded by setupPage and is drawn on
                   	// the upper quarter of the left page.
                   	if(leftFigureTop != null) {
                   		leftFigureTop.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 2)) + insetX, GameView.halfHeight - (bookBackground.height >> 2)   , 0x3);
                   	}
                }
                	drawBookmark(canvas);
                	GameView.paint.setAntiAlias(false);
                	ScreenFade.draw(canvas);
                }else {
                // Figuras das páginas desbloqueadas; nas demais, "?"
                if(currentPage <= unlockedPage) {

                  // Figures are stacked at the quarter, half and three-quarter heights of the
                  // book, raised by figuresY. With halfHeight 400, an 800-px book and figuresY 20,
                  // their centres sit at y 180, 380 and 580.
                  leftFigureTop.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 2)) + figuresX, GameView.halfHeight - (bookBackground.height >> 2) - figuresY   , 0x3);
                  leftFigureMiddle.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 2)) + figuresX, GameView.halfHeight - figuresY   , 0x3);
                  leftFigureBottom.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 2)) + figuresX, GameView.halfHeight + (bookBackground.height >> 2) - figuresY   , 0x3);
                  
                  rightFigureTop.drawAnchored(canvas, (GameView.halfWidth + (bookBackground.width >> 2)) - figuresX, GameView.halfHeight - (bookBackground.height >> 2) - figuresY   , 0x3);
                  rightFigureMiddle.drawAnchored(canvas, (GameView.halfWidth + (bookBackground.width >> 2)) - figuresX, GameView.halfHeight - figuresY   , 0x3);
                  rightFigureBottom.drawAnchored(canvas, (GameView.halfWidth + (bookBackground.width >> 2)) - figuresX, GameView.halfHeight + (bookBackground.height >> 2) - figuresY   , 0x3);
                  GameView.paint.setColor(Color.BLACK);
                  ScreenManager.titleFont.applyFont();
                  // A solved page shows its full answer and its stars; an unsolved one shows
                  // maskedHint. Text of 20 or more chars switches to scoreFont, and shorter text
                  // uses titleFont.
                  if(pageSolved[currentPage] == 1) {
                	if(leftAnswer.length() >= 20) {
                		ScreenManager.scoreFont.applyFont();
                	}else {
                      ScreenManager.titleFont.applyFont();
                	}
                  canvas.drawText(leftAnswer, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(leftAnswer) / 2 + figuresX, GameView.halfHeight + (bookBackground.height >> 1) - GameView.scaleToDesign(40) , GameView.paint);
                  drawStars(canvas,currentPage);
                  }else {
                	  String leftHint = maskedHint(currentPage, leftAnswer);
                  if(leftHint.length() >= 20) {
                		ScreenManager.scoreFont.applyFont();
                	}else {
                		ScreenManager.titleFont.applyFont();
                	}
                  canvas.drawText(leftHint, GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText(leftHint) / 2 + figuresX, GameView.halfHeight + (bookBackground.height >> 1) - GameView.scaleToDesign(40) , GameView.paint);
                	 
                  }
                  // The right page is page currentPage + 1, so pageSolved, maskedHint and
                  // drawStars all use that index.
                  if(pageSolved[currentPage + 1] == 1) {
                	  if(rightAnswer.length() >= 20) {
                		  ScreenManager.scoreFont.applyFont();
                	  }else {
                	      ScreenManager.titleFont.applyFont();
                	  }
                  canvas.drawText(rightAnswer, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(rightAnswer) / 2 - figuresX, GameView.halfHeight + (bookBackground.height >> 1) - GameView.scaleToDesign(40) , GameView.paint);
                  	
                  drawStars(canvas,currentPage + 1);
                  }else {
                	  String rightHint = maskedHint(currentPage +1, rightAnswer);
                  if(rightHint.length() >= 20) {
                		  ScreenManager.scoreFont.applyFont();
                	  }else {
                	      ScreenManager.titleFont.applyFont();
                	  }
                  canvas.drawText(rightHint, GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText(rightHint) / 2 - figuresX, GameView.halfHeight + (bookBackground.height >> 1) - GameView.scaleToDesign(40) , GameView.paint);
                  	
                  }
                  
                }else {
                	 // A spread past unlockedPage shows one "?" per page. The sprites and answers
                	 // from the last setupPage stay loaded but are not drawn.
                	 GameView.paint.setColor(Color.BLACK);
                	 ScreenManager.menuFont.applyFont();
                    canvas.drawText("?", GameView.halfWidth - (bookBackground.width >> 2) - GameView.paint.measureText("?") / 2 + figuresX, GameView.halfHeight   , GameView.paint);
                    canvas.drawText("?", GameView.halfWidth + (bookBackground.width >> 2) - GameView.paint.measureText("?") / 2 - figuresX, GameView.halfHeight   , GameView.paint);
                    
                }
                // ===== Numerar as páginas do livro =====
                // Página esquerda (currentPage) numerada no canto superior esquerdo,
                // e página direita (currentPage+1) no canto superior direito.
                drawBookmark(canvas);
                // Page numbers sit 40 design px in from the book's top corners. The right number
                // is right-aligned by subtracting its measured width before the inward margin.
                int margin = GameView.scaleToDesign(40);
                // Deslocamento para que os algarismos não encostem na borda direita do livro.
                int marginRight = -GameView.scaleToDesign(40);
                ScreenManager.labelFont.applyFont();
                // Página esquerda em canto superior esquerdo
                canvas.drawText("" + currentPage,
                                margin + (GameView.halfWidth - (bookBackground.width >> 1)),
                                GameView.halfHeight - (bookBackground.height >> 1) + margin,
                                GameView.paint);
                // Página direita em canto superior direito
                canvas.drawText("" + (currentPage + 1),
                                marginRight + (GameView.halfWidth + (bookBackground.width >> 1) - GameView.paint.measureText("" + (currentPage + 1))),
                                GameView.halfHeight - (bookBackground.height >> 1) + margin,
                                GameView.paint);

                // Both feedback icons take their y from slides[0], so whichever side was judged
                // follows the same drop, hold and exit path.
                if(leftFeedback != 0) {
                	if(leftFeedback == 1) {
                		  correctSprite.drawAnchored(canvas, GameView.halfWidth - (bookBackground.width >> 2) + figuresX, slides[0].getValue() , 0x3);
                	}else if(leftFeedback == 2) {
                		wrongSprite.drawAnchored(canvas, GameView.halfWidth - (bookBackground.width >> 2) + figuresX, slides[0].getValue() , 0x3);
                	}
                }
                if(rightFeedback != 0) {
                	
                	if(rightFeedback == 1) {
                		  correctSprite.drawAnchored(canvas, GameView.halfWidth + (bookBackground.width >> 2) - figuresX, slides[0].getValue() , 0x3);
                	}else if(rightFeedback == 2) {
                		wrongSprite.drawAnchored(canvas, GameView.halfWidth + (bookBackground.width >> 2) - figuresX, slides[0].getValue() , 0x3);
                	}
                }
                // The banner box extends one "W" width beyond the text on each side, and from one
                // text height above the baseline to half a text height below it; it is drawn in
                // translucent black before the white text.
                if(newPageUnlocked) {
                	ScreenManager.labelFont.applyFont();
                	GameView.paint.setColor(0xAA000000);
                	float txtWidth = GameView.paint.measureText(ScreenManager.getString("NEW_PAGE_UNLOCKED"));
                	float left = GameView.halfWidth - txtWidth / 2 - GameView.paint.measureText("W");
                	float top = GameView.halfHeight - (bookBackground.height >> 1) +  margin -  GameView.paint.getTextSize();
                	float right = GameView.halfWidth + txtWidth / 2 + GameView.paint.measureText("W");
                	float bottom = GameView.halfHeight - (bookBackground.height >> 1) +  margin + (GameView.paint.getTextSize() / 2);
                	canvas.drawRect(left, top, right, bottom, GameView.paint);
                	GameView.paint.setColor(Color.WHITE);
                	canvas.drawText(ScreenManager.getString("NEW_PAGE_UNLOCKED"), (GameView.halfWidth - GameView.paint.measureText(ScreenManager.getString("NEW_PAGE_UNLOCKED")) / 2), GameView.halfHeight - (bookBackground.height >> 1) +  margin, GameView.paint);
                }
                GameView.paint.setAntiAlias(false);
                ScreenFade.draw(canvas);
                }
                break;
            
            // State 2, entered through finishSolving, replaces the book with a plain background
            // and ScreenManager.bookImage near the top-right corner.
            case 2:
            	{
    	            canvas.drawColor(0xFFBEE3F3);

    	            ScreenManager.bookImage.drawAnchored(canvas, (GameView.screenWidth - (GameView.scaleToDesign(20))), GameView.scaleToDesign(20), 8);
    	            break;
    	        }
            case 4:
                canvas.drawColor(0xFFBEE3F3);
                break;
            default:
                break;
    }
	}
	
	
	/**
	 * computeStars runs first, because starCount is shared with totalStars and may hold another
	 * page's result.
	 */
	private static void drawStars(Canvas canvas,int page) {
		computeStars(page);
		// Even pages get their stars on the right edge, odd pages on the left edge.
		if(page % 2 == 0) {
			if(starCount == 1) {
				// The column is centred on halfHeight: two stars sit half a star height above and
				// below it, and three sit one full height apart, with the middle one at
				// halfHeight.
				starSprite.drawAnchored(canvas, GameView.halfWidth  + (bookBackground.width >> 1) - (starSprite.width >> 1) -  GameView.scaleToDesign(40)  , GameView.halfHeight , 0x3);
			}else if (starCount == 2) {
				starSprite.drawAnchored(canvas, GameView.halfWidth  + (bookBackground.width >> 1) - (starSprite.width >> 1) -  GameView.scaleToDesign(40)  , GameView.halfHeight - (starSprite.height >> 1) , 0x3);
				starSprite.drawAnchored(canvas, GameView.halfWidth  + (bookBackground.width >> 1) - (starSprite.width >> 1) -  GameView.scaleToDesign(40)  , GameView.halfHeight + (starSprite.height >> 1) , 0x3);
			}else if (starCount == 3) {
				starSprite.drawAnchored(canvas, GameView.halfWidth  + (bookBackground.width >> 1) - (starSprite.width >> 1) -  GameView.scaleToDesign(40)  , GameView.halfHeight - starSprite.height , 0x3);
				starSprite.drawAnchored(canvas, GameView.halfWidth  + (bookBackground.width >> 1) - (starSprite.width >> 1) -  GameView.scaleToDesign(40)  , GameView.halfHeight , 0x3);
				starSprite.drawAnchored(canvas, GameView.halfWidth  + (bookBackground.width >> 1) - (starSprite.width >> 1) -  GameView.scaleToDesign(40)  , GameView.halfHeight + starSprite.height , 0x3);
			}
		}else {
			if(starCount == 1) {
				starSprite.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 1)  ) + (starSprite.width >> 1)  + GameView.scaleToDesign(40)  , GameView.halfHeight , 0x3);
			}else if (starCount == 2) { 
				starSprite.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 1)   ) +  (starSprite.width >> 1)  + GameView.scaleToDesign(40)  , GameView.halfHeight - (starSprite.height >> 1) , 0x3);
				starSprite.drawAnchored(canvas, (GameView.halfWidth  - (bookBackground.width >> 1) ) + (starSprite.width >> 1)  + GameView.scaleToDesign(40)  , GameView.halfHeight + (starSprite.height >> 1) , 0x3);
			}else if (starCount == 3) {
				starSprite.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 1)  ) + (starSprite.width >> 1)  + GameView.scaleToDesign(40)  , GameView.halfHeight - starSprite.height , 0x3);
				starSprite.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 1)      ) + (starSprite.width >> 1) + GameView.scaleToDesign(40)  , GameView.halfHeight , 0x3);
				starSprite.drawAnchored(canvas, (GameView.halfWidth - (bookBackground.width >> 1)     ) + (starSprite.width >> 1) + GameView.scaleToDesign(40)  , GameView.halfHeight + starSprite.height , 0x3);
			}	
		}
	}
	
	
	/**
	 * A linear scan; an empty string always gives false.
	 */
	private static boolean containsChar(String str, char target) {
	    for (int i = 0; i < str.length(); i++) {
	        if (str.charAt(i) == target)
	            return true;
	    }
	    return false;
	}
	

	/**
	 * Compares char by char after foldAccent, so any difference in case or in a listed mark is
	 * ignored, but the input is not trimmed: "gato " against the answer "gato" fails on length.
	 */
	private static boolean sameLetters(String str1, String str2) {
	    // Exige mesmo comprimento para evitar matches parciais acidentais.
	    if (str1.length() != str2.length()) return false;
	    for (int j = 0; j < str2.length(); j++) {
	        char input = str1.charAt(j);
	        char target = str2.charAt(j);
	        if (foldAccent(input) != foldAccent(target))
	            return false;
	    }
	    return true;
	}
	
	public static void onPause()
	{
	}
	
	
	/**
	 * This updates the in-memory count that drives the stars and stores it through GameData.
	 */
	private static void recordAttempt(int page) {
	    pageAttempts[page]++;
	    // The count is saved for each attempt right away, so it survives a restart even if the
	    // page is never solved.
	    GameData.savePageAttempts(page);
	}
	
	/**
	 * On the intro, or on a spread behind the frontier, the bookmark is drawn as a strip
	 * scaleToDesign(25) tall at the centre. On the frontier spread the full sprite is drawn. Ahead
	 * of the frontier the strip moves left of the centre. Each case writes bookmarkBox to match.
	 */
	private static void drawBookmark(Canvas canvas) {
		if(introShown ) {
	       bookmarkSprite.drawClipped(canvas,bookmarkSprite.width,GameView.scaleToDesign(25), GameView.halfWidth ,GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10));
	       bookmarkBox[0] = GameView.halfWidth;
	       bookmarkBox[1] = GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10);
	       bookmarkBox[2] = bookmarkBox[0] + bookmarkSprite.width ;
	       bookmarkBox[3] = bookmarkBox[1] + GameView.scaleToDesign(25);
		}else {
		// Only on this branch is the tap box the full sprite height; the others use the strip
		// height.
		if(currentPage == unlockedPage) {
			bookmarkSprite.drawAnchored(canvas, GameView.halfWidth,GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10) ,  0);
			bookmarkBox[0] = GameView.halfWidth;
			 bookmarkBox[1] = GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10);
		        bookmarkBox[2] = bookmarkBox[0] + bookmarkSprite.width ;
		        bookmarkBox[3] = bookmarkBox[1] + bookmarkSprite.height ;
		}else if(currentPage < unlockedPage) {
			 bookmarkSprite.drawClipped(canvas,bookmarkSprite.width,GameView.scaleToDesign(25), GameView.halfWidth ,GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10));
		       bookmarkBox[0] = GameView.halfWidth;
		       bookmarkBox[1] = GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10);
		       bookmarkBox[2] = bookmarkBox[0] + bookmarkSprite.width ;
		       bookmarkBox[3] = bookmarkBox[1] + GameView.scaleToDesign(25);
		}else if(currentPage > unlockedPage) {
			// Moving the strip left by its own width marks that the bookmarked page is behind the
			// player.
			bookmarkSprite.drawClipped(canvas,bookmarkSprite.width,GameView.scaleToDesign(25), GameView.halfWidth - (bookmarkSprite.width) ,GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10));
		       bookmarkBox[0] = GameView.halfWidth - (bookmarkSprite.width );
		       bookmarkBox[1] = GameView.halfHeight - (bookBackground.height >> 1) -  GameView.scaleToDesign(10);
		       bookmarkBox[2] = bookmarkBox[0] + bookmarkSprite.width ;
		       bookmarkBox[3] = bookmarkBox[1] + GameView.scaleToDesign(25);
		}
	}
	}
	

	/**
	 * State 1 is drawn exactly like state 0, but update ignores it, so taps, timers and answer
	 * checks stop until setupPage sets state back to 0.
	 */
	public static void beginSolving() {
	    state = 1;
	    solving = false;
	    pageDone = false;
	    answerChars = null;
	}
	
	
	/**
	 * Example: 1 attempt gives 3 stars, 2 or 3 attempts give 2, and 4 or more give 1. With 0 attempts
	 * starCount is left as it was, so callers must reset it first.
	 */
	private static void computeStars(int page) {
	    // Award 3 stars for first attempt, 2 if solved within a few attempts, 1 after multiple attempts.
	    if(pageAttempts[page] == 1) starCount = 3;
	    else if (pageAttempts[page] > 1 && pageAttempts[page] <= 3) starCount = 2;
	    else if (pageAttempts[page] > 3) starCount = 1;
	}

	
	/**
	 * Has no effect outside state 1. Moving to state 2 makes draw show the cover.
	 */
	public static void finishSolving() {
	    if(state == 1) {
	        state = 2;
	        solving = true;
	    }
	}
	
	public static void onResume()
	{
	}
	
	/**
	 * Only solved pages count, even if an unsolved page has attempts. For example, page 1 solved
	 * in 1 attempt and page 2 in 3 gives 3 + 2 = 5. The sum is also left in the static totalStars
	 * field before the stats are saved.
	 */
	static int totalStars() {
	    // Sum the stars earned on every solved page and save the stats.
	    totalStars = 0;
	    // Index 0 of pageAttempts is skipped because page numbers start at minPage 1.
	    for (int p = 1; p < pageAttempts.length; p++) {
	        // The reset is needed because computeStars leaves starCount unchanged for a page with
	        // 0 attempts.
	        starCount = 0;
	        computeStars(p);
	        if (pageSolved[p] == 1)
	            totalStars += starCount;
	    }
	    GameData.saveStats();
	    return totalStars;
	}
	
	/**
	 * Only state 0 does work. Within it, the order is: the back press, the timer, the blink, touch
	 * handling, the feedback tween, answer checking and the screen fade.
	 */
	public static void update()
	{
	    switch (state)
	    {
	            case 0:
	            	// Everything below in this case runs only while exitDialogOpen is false. The first
	            	// back press opens ExitConfirmDialog, totals the stars and sets exitDialogOpen,
	            	// and no later frame enters this block until the dialog is answered.
	            	if(!exitDialogOpen) {
	            	 // The rest of this frame still runs after the dialog is opened, because
	            	 // exitDialogOpen was already tested.
	            	 if (ScreenManager.backRequested) {
	            			Control.instance.runOnUiThread(new ExitConfirmDialog());
	            			 ScreenManager.backRequested = false;
	            			 exitDialogOpen = true;
	            			 totalStars();
	            	        }
	            	// When the timer first reaches 0 or below, the overlay is hidden once; from
	            	// then on timeLeft is left as it is until setupPage resets it.
	            	if (timeLeft <= 0) {
	            		  if (!timeUp) {
	            			  GameUtils.hideOverlay();
	            			  timeUp = true;
	            		  }
	            		} else {
	                        timeLeft -= 33;
	                    }
	            	// alterna o estado de piscar
	                blinkTimer -= 33;
	                // Resetting to the full period instead of adding it drops the overshoot, so
	                // each half-cycle is a whole number of 33 ms frames.
	                if (blinkTimer <= 0) {
	                	blinkTimer = blinkPeriod;
	                	blinkOn = !blinkOn;
	                }
	            	// Bit 0 of upFlags gates all touch handling for touch 0. The bookmark is
	            	// tested first, then a swipe either way, and only then a tap on a page half.
	            	if((TouchState.upFlags & TouchState.PRESS_0) != 0) {
	            		// Handle bookmark taps to jump back to the bookmarked page.
	                    if(TouchState.currentX[0] > bookmarkBox[0] && TouchState.currentX[0] < bookmarkBox[2] && TouchState.currentY[0] > bookmarkBox[1] && TouchState.currentY[0] < bookmarkBox[3]) {
	                    		// Tapping the bookmark while already on startPage, with the intro
	                    		// hidden, opens BookmarkDialog. From anywhere else, including the
	                    		// intro, it jumps to startPage: reading page 7 with startPage 1
	                    		// returns to page 1.
	                    		if(currentPage == startPage && !introShown) {
	                    			 Control.instance.runOnUiThread(new BookmarkDialog());
	                    			
	                    		}else {
	                    		
	                    		currentPage = startPage;
	                    		if(introShown)
	                    		introShown = false;
                        		ScreenFade.startFadeOut();
                                ScreenFade.startFadeIn();
	                    		setupPage();
	                    		}
	                    		// This break and the ones after each gesture leave the switch, so
	                    		// on that frame the feedback tween, answer checking and
	                    		// ScreenFade.update are skipped.
	                    		break;
	                    	}else if(TouchState.dragDistanceX()  > swipeThreshold) 
	                 		{
	                    		// Swipe left to right moves to the previous spread or leaves the intro.
	                 			if(introShown) {
	                 				 // A right swipe on the intro enters screen state FILE_XML, then
	                 				 // beginSolving sets state to 1.
	                 				 ScreenFade.startFadeOut();
	                                 ScreenFade.startFadeIn();
	                 				ScreenManager.setState(ScreenManager.FILE_XML);
	                 				beginSolving();
	                 		
	                 			}else {
	                 			// Going back two from page 1 gives -1, which is clamped to minPage
	                 			// and shows the intro again; setupPage then loads the intro
	                 			// sprite.
	                 			currentPage--;
	                 			currentPage--;
	                 			if(currentPage < minPage) {
	                 				currentPage = minPage;
	                 				introShown = true;
	                 			}
	                 			SoundPlayer.pauseSounds(false);
                            	SoundPlayer.play(3);
	                 			ScreenFade.startFadeOut();
	                             ScreenFade.startFadeIn();
	                             // A spread that is still locked is not set up, so draw shows "?"
	                             // marks with the old content still loaded.
	                             if(currentPage <= unlockedPage) {
	                 			setupPage();
	                 			}
	                 			
	                 		    TouchState.currentX[0] = 0;
	                  		    TouchState.downX[0] = 0;
	                 			}
	                 			break;
	                  	}else if(TouchState.dragDistanceX() < -swipeThreshold) 
	                 		{
	                 			// Swipe right to left moves to the next spread or closing page.
	                 			if(introShown) {
	                 			// Leaving the intro forward keeps currentPage and calls setupPage,
	                 			// which drops the intro sprite and loads that spread.
	                 			introShown = false;
	                 			SoundPlayer.pauseSounds(false);
                            	SoundPlayer.play(3);
	                 			ScreenFade.startFadeOut();
	                             ScreenFade.startFadeIn();

	                 			setupPage();
	                 			}else {
	                 		    currentPage++;
	                 		    currentPage++;

	                 			// Pages advance two at a time. With pageCount 5, a swipe from 3
	                 			// lands on 5, which is not above 5 and plays the fade. A swipe
	                 			// from 5 would land on 7, which goes back to 5 with no sound or
	                 			// fade, so left pages stay odd. With pageCount 4, 3 stays on 3.
	                 			if(currentPage > pageCount) {
	                 				currentPage -= 2;
	                 			}else {
	                 			SoundPlayer.pauseSounds(false);
                            	SoundPlayer.play(3);
	                 			ScreenFade.startFadeOut();
	                             ScreenFade.startFadeIn();
	                 			}
	                 			// Only unlocked spreads are loaded; a locked one keeps the
	                 			// previous spread's data but draw shows "?" marks.
	                 			if(currentPage <= unlockedPage) {
	                        	 setupPage();
	                 			}
	                 			
	                     		    TouchState.currentX[0] = 0;
	                      		    TouchState.downX[0] = 0;
	                 			}
	                 			break;
	                  	}else if(!introShown) {
	            		// On the closing page only the left half reacts, and only when a promotion
	            		// is shown; the tap launches LinkLauncher on the UI thread.
	            		if(currentPage >= pageCount -1){
	            			if(downloadIndex != 0) {
	            				if(TouchState.currentX[0] > leftHitBox[0] && TouchState.currentX[0] < leftHitBox[2] && TouchState.currentY[0] > leftHitBox[1] && TouchState.currentY[0] < leftHitBox[3]) {
	            					 Control.instance.runOnUiThread(new LinkLauncher());
	            				}
	            				
	                       	}
	            			break;
	            		
	            		}else if(currentPage > unlockedPage) {
	            			// Página futura ainda não desbloqueada: ignora toques.
	            			break;
	            			
	            		}else if(TouchState.currentX[0] > leftHitBox[0] && TouchState.currentX[0] < leftHitBox[2] && TouchState.currentY[0] > leftHitBox[1] && TouchState.currentY[0] < leftHitBox[3]) {
	                	// A solved page ignores taps, so a correct answer cannot be entered again
	                	// or counted as a further attempt.
	                	if(pageSolved[currentPage] != 1) {
	                		askAnswerAsync(currentPage);
	                		leftSelected = true;
	                		rightSelected = false;
	                	}
	                }else if(TouchState.currentX[0] > rightHitBox[0] && TouchState.currentX[0] < rightHitBox[2] && TouchState.currentY[0] > rightHitBox[1] && TouchState.currentY[0] < rightHitBox[3]) {
	                	// Selecting the right page clears leftSelected, so an answer arriving
	                	// later is checked against the page tapped last.
	                	if(pageSolved[currentPage + 1] != 1) {
	                		askAnswerAsync(currentPage + 1);
	                		rightSelected = true;
	                		leftSelected = false;
	                	}
	                	}
	            	
	            	}
	            	
	            	}
	               
	                // When slides[0] reports finished, the feedback icons and banner are cleared
	                // on that frame.
	                if (!slides[0].isFinished()) {
	                	slides[0].step();
	                	
	                }else {
	                	leftFeedback = 0;
	    				rightFeedback = 0;
	    				newPageUnlocked = false;
	                }
	               
	                
	               // Only one side is judged per frame, and left takes precedence. After a check,
	               // both pendingInput and the side flag are cleared, so the same input is never
	               // judged twice.
	               if(pendingInput != null && !pendingInput.equals("")) {
	                if (leftSelected ) {
	                    if ( sameLetters(pendingInput, leftAnswer)) {
	                    	pendingInput = null;
	                    	leftSelected = false;
	                    	scrollSlides();
	                    	leftFeedback = 1;
	                    	// pageSolved must be set before unlockNextPage, which requires both
	                    	// sides of the spread to be solved. recordAttempt comes after it so
	                    	// this attempt is counted: a first-try solve leaves pageAttempts at 1 and
	                    	// earns 3 stars.
	                    	pageSolved[currentPage] = 1;
    						GameData.savePageSolved(currentPage);
    						unlockNextPage();
    						recordAttempt(currentPage);
	                    	SoundPlayer.pauseSounds(false);
	                    	 SoundPlayer.play(0);
	                    	System.out.println("currentPageLeftString IGUAL");
	                    } else {
	                    	pendingInput = null;
	                    	leftSelected = false;
	                    	scrollSlides();
	                    	leftFeedback = 2;
	                    	 // A wrong answer also counts as an attempt. This is what lowers the stars
	                    	 // and raises the letters shown by maskedHint.
	                    	 recordAttempt(currentPage);
	                    	 SoundPlayer.pauseSounds(false);
                		     SoundPlayer.play(1);
	                    	System.out.println("currentPageLeftString DIFERENTE");
	                    }
	                } else if (rightSelected) {
	                    if(sameLetters(pendingInput, rightAnswer)) {
	                    	pendingInput = null;
	                    	rightSelected = false;
	                    	scrollSlides();
	                    	rightFeedback =1;
	                    	// Same order as the left page: mark the page solved, save it, try
	                    	// unlockNextPage while both sides may now be solved, then count the
	                    	// attempt.
	                    	pageSolved[currentPage + 1] = 1;
    						GameData.savePageSolved(currentPage + 1);
    						unlockNextPage();
    						recordAttempt(currentPage + 1);
    						// Page 10 is checked only here; left pages are odd when counting from
    						// minPage 1, which makes page 10 a right page.
    						if((currentPage + 1) == 10) {
    							GiftizButton.missionComplete();
    						}
	                    	SoundPlayer.pauseSounds(false);
	                		SoundPlayer.play(0);
	                    	System.out.println("currentPageRightString IGUAL");
	                    } else {
	                    	pendingInput = null;
	                    	rightSelected = false;
	                    	scrollSlides();
	                    	rightFeedback = 2;
	                    	// The attempt is counted without saving any solved state, so the page
	                    	// stays open for another try.
	                    	recordAttempt(currentPage + 1);
	                    	SoundPlayer.pauseSounds(false);
	                		SoundPlayer.play(1);
	                    	System.out.println("currentPageRightString DIFERENTE");
	                    }
	                }
	               }
	                // The fade advances after answer checking, and only on frames that did not
	                // take one of the touch breaks above.
	                ScreenFade.update();
	                if (soundOn)
	                {
	                }
	            	}
	                break;
	            default:
	                break;
	    }
	}
	
	/**
	 * Resets the per-spread state, sets state to 0 and pauses sounds 0 to 2, then loads either the
	 * closing page or the two pages' images and answers. Every page change, and loadAssets, goes
	 * through here.
	 */
	private static void setupPage() {
		state = 0;
		
		GameUtils.hideOverlay();
		SoundPlayer.pause(0);
		SoundPlayer.pause(1);
		SoundPlayer.pause(2);
        leftAnswer = null;
		rightAnswer = null;
		 leftSelected = false;
		 rightSelected = false;
		leftFeedback = 0;
		rightFeedback = 0;
		newPageUnlocked = false;
		if(introShown) {
			if(symbolIntroSprite == null) {
				symbolIntroSprite = new Sprite();
				symbolIntroSprite.loadImageFile("symbol_intro.png");
			}
		}else if(symbolIntroSprite != null) {
			symbolIntroSprite = null;
		}
        // fullPath first holds the page number for the FIGURA_ key; on the closing page it is
        // replaced by an icon file name.
        String fullPath = Integer.toString(currentPage);
		// Achievements are tested in a fixed order, and the first locked one picks the index and
		// icon: if "download_bolha" is locked, the index is 6 with icon_bubble.png, whatever the
		// others are. If all are unlocked, the index stays 0 and no icon is loaded.
		if(currentPage >= pageCount -1 ){
			downloadIndex = 0;
			if(!ScreenManager.isAchievementUnlocked("download_bolha")) {
				downloadIndex = 6;
				fullPath = "icon_bubble.png";
			}else if(!ScreenManager.isAchievementUnlocked("download_errors")) {
				downloadIndex = 5;
				fullPath = "icon_errors.png";
			}else if(!ScreenManager.isAchievementUnlocked("download_celebs")) {
				downloadIndex = 3;
				fullPath = "icon_celebs.png";
			}else if(!ScreenManager.isAchievementUnlocked("download_memory")) {
				downloadIndex = 1;
				fullPath = "icon_memory.png";
			}else if(!ScreenManager.isAchievementUnlocked("download_hangman")) {
				downloadIndex = 2;
				fullPath = "icon_hang.png";
			}else if(!ScreenManager.isAchievementUnlocked("download_movie")) {
				downloadIndex = 4;
				fullPath = "icon_movies.png";
			}
			// The icon replaces leftFigureTop; the middle and bottom sprites keep the last
			// spread's images, but the closing-page branch of draw does not draw them.
			if(downloadIndex != 0) {
				leftFigureTop = new Sprite();
				leftFigureTop.loadImageFile(fullPath);
			}
			
		}else {
        
         // The text before '|' is the answer, and '*' and ';' split the three image names, all
         // under "figuras/". "gato|a.png*b.png;c.png" loads a.png, b.png and c.png and gives the
         // answer "gato". If '|', '*' and ';' are missing or out of order, substring throws.
         leftAnswer = ScreenManager.getString("FIGURA_" + fullPath);

            // formato: resposta|topo*meio;baixo
           leftFigureTop = new Sprite();
          	String filePath = leftAnswer.substring(leftAnswer.indexOf('|') + 1, leftAnswer.indexOf('*'));
            leftFigureTop.loadImageFile("figuras/" + filePath);
            leftFigureMiddle = new Sprite();
         	filePath = leftAnswer.substring(leftAnswer.indexOf('*') + 1, leftAnswer.indexOf(';'));
            leftFigureMiddle.loadImageFile("figuras/" + filePath);
            leftFigureBottom = new Sprite();
         	filePath = leftAnswer.substring(leftAnswer.indexOf(';') + 1, leftAnswer.length());
            leftFigureBottom.loadImageFile("figuras/" + filePath);
            // The answer is cut out last because the three image names are read from the full
            // string.
            leftAnswer = leftAnswer.substring(0, leftAnswer.indexOf('|'));
            leftAnswer = leftAnswer.trim() ;

          
           // The right page uses the next page number and follows the same format and parsing
           // steps.
           rightAnswer = ScreenManager.getString("FIGURA_" + Integer.toString(currentPage + 1) );
            rightFigureTop = new Sprite();
    	 	filePath = rightAnswer.substring(rightAnswer.indexOf('|') + 1, rightAnswer.indexOf('*'));
    	 	rightFigureTop.loadImageFile("figuras/" + filePath);
    	 	rightFigureMiddle = new Sprite();
             	filePath = rightAnswer.substring(rightAnswer.indexOf('*') + 1, rightAnswer.indexOf(';'));
    	 	rightFigureMiddle.loadImageFile("figuras/" + filePath);
    	 	rightFigureBottom = new Sprite();
             	filePath = rightAnswer.substring(rightAnswer.indexOf(';') + 1, rightAnswer.length());
    	 	rightFigureBottom.loadImageFile("figuras/" + filePath);
    	 	rightAnswer = rightAnswer.substring(0, rightAnswer.indexOf('|'));
    	 	rightAnswer = rightAnswer.trim() ;
		}
		// reinicio o tempo
        timeLeft = timeLimit;
        timeUp = false;
        GameUtils.showOverlay();
        // ao entrar em uma nova página
        enigmaCount = 0;
        // Every threshold already met is passed to unlock on every setupPage call: with
        // unlockedPage 21, solve_page_10 and solve_page_20 are both requested.
        if(unlockedPage >= 10)
        AchievementManager.unlock("solve_page_10");
        if(unlockedPage >= 20)
        AchievementManager.unlock("solve_page_20");
        if(unlockedPage >= 50)
        AchievementManager.unlock("solve_page_50");
        if(unlockedPage >= 100)
        AchievementManager.unlock("solve_page_100");
        if(unlockedPage >= 150)
        AchievementManager.unlock("solve_page_150");
        if(unlockedPage >= 200)
        AchievementManager.unlock("solve_page_200");
        if(unlockedPage >= 300)
        AchievementManager.unlock("solve_page_300");
        if(unlockedPage >= 360)
        AchievementManager.unlock("solve_page_360");
        // Later tests overwrite key, so only the highest threshold met is used: unlockedPage 11
        // gives attempt_10_enigmas, and below 2 there is no key.
        String key = null;
        if(unlockedPage >= 2)
        key = "attempt_1_enigma";
        if(unlockedPage >= 4)
        key = "attempt_3_enigma";
        if(unlockedPage >= 6)
        key = "attempt_5_enigmas";
        if(unlockedPage >= 10)
        key = "attempt_10_enigmas";
        if(unlockedPage >= 16)
        key = "attempt_15_enigmas";
        if(unlockedPage >= 26)
        key = "attempt_25_enigmas";
        if(unlockedPage >= 40)
        key = "attempt_40_enigmas";

        // With a key set, grantReward and showPendingNotification run on every setupPage call.
        if (key != null ) {
            PocketChangeHelper.grantReward(key);
            PocketChangeHelper.showPendingNotification();
        }
        // -1 fails the strict > test against any box whose left edge is 0 or more, so the old
        // touch position cannot count as a tap inside a hit box after the page change.
        TouchState.currentX[0] = -1;
		TouchState.currentY[0] = -1;
        
	}
	
	/**
	 * unlockedPage moves only when both pages are solved and the player is on the frontier spread,
	 * so the first correct answer of a pair does nothing, and solving an older spread never
	 * unlocks another. With currentPage 3 and unlockedPage 3, it becomes 5.
	 */
	private static void unlockNextPage() {
	    if (pageSolved[currentPage] == 1 && pageSolved[currentPage + 1] == 1 &&   unlockedPage == currentPage) {
	    	unlockedPage +=2;
	        GameData.saveUnlockedPage();
	        newPageUnlocked = true;
	       // No banner is shown when the next spread is the closing page. Example: with pageCount
	       // 101, currentPage 99 satisfies 99 >= 98.
	       if(currentPage >= pageCount -1  -2) {
	         newPageUnlocked = false;	
	       }
	    }
	}
	
	/**
	 * Starts a three-phase path: drop from scaleToDesign(-150), above the screen, to halfHeight
	 * with 500 as the last argument, hold there with 1000, then exit below the screen with 500.
	 * Calling it again restarts the drop from the top.
	 */
	private static void scrollSlides() {
		slides[0].start(GameView.scaleToDesign(-150), GameView.halfHeight, 500);
		slides[1].start(GameView.halfHeight, GameView.halfHeight, 1000);
		slides[2].start(GameView.halfHeight, GameView.screenHeight + GameView.scaleToDesign(150), 500);
		slides[0].setNext(slides[1]);
		slides[1].setNext(slides[2]);
		slides[2].setNext(null);
	}
		
}
