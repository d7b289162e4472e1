package selritia.game.figures;

final class ShareRunnable implements Runnable {
  @Override
  public final void run() {
    selritia.game.utils.heyzap.HeyzapHelper.prepare();
    // The text is the share body, a blank line, then the total stars and the lowercased score
    // label, e.g. body + " \n\n42 " + label.
    selritia.game.utils.heyzap.HeyzapHelper.share(Control.instance.getString(R.string.SELRITIA_UTIL_SHARE_BODY) + " \n\n" + FigurePages.totalStars + " " + Control.instance.getString(R.string.HIGHSCORE_SCORE).toLowerCase());
  }
}
