/*
 * Saves and loads game progress in the private "gameData" preferences through the static Prefs
 * helper. Each save method opens an edit, writes one or two values taken from FigurePages or
 * SoundPlayer, and commits, so every call is its own commit. loadGameData reads every value back
 * into those static fields. It also rebuilds dataLog from the loaded numbers and passes it to
 * RmsBackup.saveFile before it closes the preferences.
 */
package selritia.game.figures;

import selritia.game.utils.c.RmsBackup;

/**
 * Utility class for storing changes to game state.
 */
public final class GameData
{
  static String dataLog = "";
  static boolean initialized = false;

  public static void saveStats()
  {
      Prefs.beginEdit("gameData");
      Prefs.saveInt("score", FigurePages.totalStars);
      Prefs.saveInt("playCount", FigurePages.playCount);
      Prefs.commitEdit();
  }

  public static void savePageSolved(int page)
  {
      Prefs.beginEdit("gameData");
      // The key is "currentPageLocked" followed by the page index, so page 3 is stored as
      // "currentPageLocked3"; page must lie within pageSolved or the array access throws.
      Prefs.saveInt("currentPageLocked" + page, FigurePages.pageSolved[page]);

      Prefs.commitEdit();
  }

  private static void appendToLog(String dataToAppend)
  {
    // Every entry ends with "||", so the log ends with a separator: appending "3" and then "1"
    // gives "3||1||".
    dataLog += dataToAppend + "||";
  }

  public static void loadGameData()
  {
      // Prefs.getInt and getBoolean read the preferences opened here, so this call must come
      // before any of them.
      Prefs.openReadPrefs("gameData");
      FigurePages.totalStars = Prefs.getInt("score", 0);
      SoundPlayer.enabled = Prefs.getBoolean("soundOn", true);
      FigurePages.playCount = Prefs.getInt("playCount", 0);
      FigurePages.unlockedPage = Prefs.getInt("currentUnlockedPage", 1);
      // Cleared so that a repeated load does not extend the previous log.
      dataLog = "";
      // Log order is unlockedPage, startPage, then solved and attempts per page. For example, 2 pages
      // give 6 entries: "u||s||a||b||c||d||".
      appendToLog(FigurePages.unlockedPage + "");
      FigurePages.startPage = Prefs.getInt("currentBookmark", 1);
      appendToLog(FigurePages.startPage + "");

      // pageSolved and pageAttempts must each hold at least pageCount entries.
      for (int i = 0; i < FigurePages.pageCount; i++)
      {
          FigurePages.pageSolved[i] = Prefs.getInt("currentPageLocked" + i, 0);
          FigurePages.pageAttempts[i] =
                  Prefs.getInt("currentPageNumberAttempts" + i, 0);
          appendToLog(FigurePages.pageSolved[i] + "");
          appendToLog(FigurePages.pageAttempts[i] + "");
      }

      RmsBackup.saveFile(dataLog);
      Prefs.closePrefs();
  }

  public static void savePageAttempts(int page)
  {
      Prefs.beginEdit("gameData");
      Prefs.saveInt("currentPageNumberAttempts" + page,
                    FigurePages.pageAttempts[page]);
      Prefs.commitEdit();
  }

  public static void saveSound()
  {
      Prefs.beginEdit("gameData");
      Prefs.saveBoolean("soundOn", SoundPlayer.enabled);
      Prefs.commitEdit();
  }

  public static void saveUnlockedPage()
  {
      Prefs.beginEdit("gameData");
      Prefs.saveInt("currentUnlockedPage", FigurePages.unlockedPage);
      Prefs.commitEdit();
  }

  public static void saveBookmark()
  {
      Prefs.beginEdit("gameData");
      Prefs.saveInt("currentBookmark", FigurePages.startPage);
      Prefs.commitEdit();
  }
}
