package selritia.game.figures;

import android.content.DialogInterface;

final class RateNoListener implements DialogInterface.OnClickListener
{
	final RateDialog owner;
	

	RateNoListener(final RateDialog owner)
	{
		super();
		this.owner = owner;
		
	}

	  public final void onClick(DialogInterface dialog, int which) {

					// -1 is set in memory and written under "rate" in "SelritiaUtils" before the
					// dialog closes.
					GameUtils.rateCounter = -1;
				    Prefs.beginEdit("SelritiaUtils");
						Prefs.saveInt("rate", GameUtils.rateCounter);
						Prefs.commitEdit();
		        dialog.cancel();
	  }
}
