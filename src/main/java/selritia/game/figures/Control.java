/*
 * The game's activity. onCreate sets up a fullscreen window, the shared touch arrays, sound, the
 * GameView, ads, achievements, backup and billing, then creates the game thread that onStart
 * launches. run() calls ScreenManager.update about every 33 ms while not paused. Pause, resume and
 * the back key reach the game only through static flags and ScreenManager calls. Other classes
 * reach the activity and view through the static instance, gameView and display fields. onDestroy
 * stops the loop, waits for it, releases resources and ends the process.
 */
package selritia.game.figures;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import selritia.game.figures.googleiap.BillingRegistry;
import selritia.game.figures.googleiap.BillingService;
import selritia.game.utils.ads.AdBootstrap;
import selritia.game.utils.ads.AdKeys;
import selritia.game.utils.ads.AdManager;
import selritia.game.utils.c.RmsBackup;
import selritia.game.utils.b.PocketChangeHelper;

public class Control
        extends Activity implements Runnable {
    FacebookHelper permissionRequester = null;

    /**
     * Bytes of memory the system reported as available when onCreate ran.
     */
    public static long freeMemory;
    /**
     * Set in onCreate and cleared in onDestroy; dialogs and the font loader use it as their
     * Context, so it is null before creation and after destruction.
     */
    public static Control instance = null;
    public static GameView gameView = null;
    public static Display display = null;
    
    private static Thread gameThread;
    /**
     * Game time in milliseconds: it advances by 33 per frame, or by the real frame time when a
     * frame takes longer.
     */
    private static long tickTime = 0L;
    /**
     * Set true by run() on the game thread and false by onDestroy, which ends the loop.
     */
    private static boolean running = false;
    /**
     * While true, the loop keeps sleeping but skips updates.
     */
    private static boolean paused = false;

    public RelativeLayout root;
    public static String versionName = null;
    public static int bannerFlags = 1;
    public static int interstitialFlags = 1;
    public static int pendingAction = 0;
    public static String pendingText = null;
    public static String saveSlot = "0";
    /**
     * Static defaults; onCreate replaces both with 320 by 50 density-independent pixels converted
     * to pixels.
     */
    public static int logicalWidth = GameView.scaleToDesign(320);
    public static int logicalHeight = GameView.scaleToDesign(50);
    public static boolean debugMode = false;
    public static boolean iapReady = false;
    public static BillingService billingService = null;
    private static Handler handler = null;
    private static PurchaseListener billingListener = null;
    public static String encodedPayload = "b2b7b4beb290b8b6b5919e859b9998b7d699ddaeaabbacaea6a7aaa7a2b3d9a19297949e98bd929b96879095b4b085e29e83f4b6988ef182818ebdb6b0bbb993ebfbfb8cfcc28aca80d0d9dcfbd4d6d2f5fac194e7c89bfbdfcfebeef6c399ccc8cadeb7c8caebd0dcbdc4e2c5fdc1e1e0fee1d8bdbceddee2fef0ebc1f3c2af0d2f3f4c340e4b4c3d2f11323f141b3f1c561b5b32192b0e250502112854374b3d353b16122a1a3a303d0437106602310c1715267c051a01022a020c3773240e0d7245570e496e00025f4f71696b077f4168754578446a467661156e7b6942536d4f75494b5352605b657b6e785f46297c696f677f487d4b746b6d3266746443a9a88fc5b3c996959dbd9c92c2ab9398deb4c689a3a5a0bc8b81b3dcdbb8d5b197bce493ad89e1be909284bffcb1bb8088feb9a1829e83aca38d8eaa8ff5a097ceeff8f0c1d08ecdc0c1fcccc7e5c9dbe8cdf49884eeecc1f5f5e4eceaedd991fde9d8e5e9e3f8fbb8e4f7bba2fed5bbb8fdfacfc7e3e7b8ddd4ffc3f5e3f1d2392f34383a2b383a77";

    public static void setStateReady() {
        GameView.pendingFlags = GameView.FLAG_SET_BANNER;
    }

    public static void setStateFinished() {
        GameView.pendingFlags = GameView.FLAG_SET_BANNER | GameView.FLAG_SHOW_BANNER;
    }

    public static void logPurchaseResult() {
        android.util.Log.d("Control", "purchase result received");
    }

    public static void hideBanner() {
        AdManager.setBannerVisible(false);
    }

    public static void showBanner() {
        AdManager.setBannerVisible(true);
    }

    /**
     * Back only raises the back flag that the game loop reads, so the activity is never
     * finished by the system here.
     */
    @Override
    public void onBackPressed() {
        ScreenManager.backRequested = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so code run during the rest of setup can use Control.instance as its Context.
        instance = this;
        // It has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        display = getWindowManager().getDefaultDisplay();
        float density = getResources().getDisplayMetrics().density;
        // Rounds 320 dp and 50 dp to pixels. At density 1.5, 320 * 1.5 + 0.5 = 480.5 gives 480,
        // and 50 * 1.5 + 0.5 = 75.5 gives 75.
        logicalWidth = (int) (320.0F * density + 0.5F);
        logicalHeight = (int) (density * 50.0F + 0.5F);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        freeMemory = memoryInfo.availMem;
        // Touch state is static, so it is reset here, with four slots per coordinate array, before
        // the view exists to report input.
        TouchState.pressFlags = 0;
        TouchState.downFlags = 0;
        TouchState.upFlags = 0;
        TouchState.downX = new int[4];
        TouchState.downY = new int[4];
        TouchState.currentX = new int[4];
        TouchState.currentY = new int[4];
        TouchState.touchActive = false;
        SoundPlayer.init();
        root = new RelativeLayout(instance);
        gameView = new GameView(this);
        // The view gets the display size before it is added to the layout.
        GameView.initScreen(display.getWidth(), display.getHeight());
        root.addView(gameView);
        // Ad setup and the initial banner flag happen only when GameView.soundOn is true.
        if (GameView.soundOn) {
            AdKeys.greystripeAdId = "YOUR_GREYSTRIPE_AD_ID";
            AdKeys.tapjoyAppId = "YOUR_TAPJOY_APP_ID";
            AdKeys.tapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";
            AdKeys.tapjoyCurrencyId = "YOUR_TAPJOY_CURRENCY_ID";
            AdManager.init(this, root, bannerFlags, interstitialFlags);
            GameView.pendingFlags = GameView.FLAG_SET_BANNER;
        }
        setContentView(root);
        // The volume keys adjust game audio.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        permissionRequester = new FacebookHelper(this, getApplicationContext(), new String[]{"publish_stream"});
        AchievementManager.registerAll();
        RmsBackup.configure(this, "/Android/data/selritia.game.figures/", "ba_bk");
        try {
            // A failure to read the version is ignored and leaves versionName null.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception localException) {
        }
        AdBootstrap.attach(this);
        billingListener = new PurchaseListener();
        billingService = new BillingService();
        billingService.setContext(this);
        // The thread is only created here; onStart starts it.
        gameThread = new Thread(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        try {
            // join waits for the loop to see running false and finish its current frame, so the
            // state below is not released while run() still uses it.
            gameThread.join();
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        ScreenManager.reset();
        TouchState.downX = null;
        TouchState.downY = null;
        TouchState.currentX = null;
        TouchState.currentY = null;
        SoundPlayer.release();
        AchievementManager.saveAll();
        gameView.releaseResources();
        gameView = null;
        instance = null;
        display = null;
        AdManager.destroy();
        // Killing the process discards every static field, so the next launch starts again from
        // their initializers.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's down event is consumed; onKeyUp raises the back request instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        else return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ScreenManager.backRequested = true;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop reads this flag and stops updating until onResume clears it; the thread itself
        // keeps running.
        paused = true;
        ScreenManager.onPause();
        SoundPlayer.suspend();
        GiftizButton.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        ScreenManager.onResume();
        SoundPlayer.resume();
        GiftizButton.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        BillingRegistry.register(billingListener);
        // running is set by run() itself, and a thread can be started only once, so later onStart
        // calls leave the loop alone once it has begun.
        if (!running) {
            gameThread.start();
        }
        PocketChangeHelper.apiKey = "YOUR_POCKETCHANGE_API_KEY";
        PocketChangeHelper.initialize(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        PurchaseListener billingListener = Control.billingListener;
        BillingRegistry.unregister();
    }

    @Override
    public void run() {
        long lastSecond = 0L;
        running = true;
        ScreenManager.start();
        tickTime = 0L;
        // game loop, one frame about every 33 ms
        while (running) {
            long frameStart = System.currentTimeMillis();
            // The update and the clearing of the per-frame touch flags happen under the
            // GameView.class lock, as one step for any other code that locks the same class.
            synchronized (GameView.class) {
                if (!paused) {
                    ScreenManager.update();
                    // Down and up flags are cleared after each update, so one frame consumes
                    // each event.
                    TouchState.downFlags = 0;
                    TouchState.upFlags = 0;
                    gameView.postInvalidate();
                }
            }
            long elapsed = System.currentTimeMillis() - frameStart;
            // With a 10 ms frame, tickTime grows by 33 and the thread sleeps 23 ms. With a 50 ms
            // frame, tickTime grows by 50 and the thread sleeps 1 ms.
            if (elapsed < 33L) {
                tickTime += 33L;
            } else {
                tickTime += elapsed;
            }
            if (tickTime - lastSecond >= 1000L) {
                lastSecond = tickTime;
            }
            long sleepTime = elapsed < 33L ? 33L - elapsed : 1L;
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
    }
}
