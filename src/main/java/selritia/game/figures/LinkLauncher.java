package selritia.game.figures;

import android.content.Intent;
import android.net.Uri;

final class LinkLauncher implements Runnable {
	@Override
	public final void run() {
		String url = null;
		// Only indices 1 to 6 select a link. marketLinks[0] is never used; memory (1) and hangman (2)
		// sit the other way round in marketLinks.
		if (FigurePages.downloadIndex == 1) {
			url = GameUtils.marketLinks[2];
		} else if (FigurePages.downloadIndex == 2) {
			url = GameUtils.marketLinks[1];
		} else if (FigurePages.downloadIndex == 3) {
			url = GameUtils.marketLinks[3];
		} else if (FigurePages.downloadIndex == 4) {
			url = GameUtils.marketLinks[4];
		} else if (FigurePages.downloadIndex == 5) {
			url = GameUtils.marketLinks[5];
		} else if (FigurePages.downloadIndex == 6) {
			url = GameUtils.marketLinks[6];
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		Control.instance.startActivity(intent);
	}
}
