/*
 * Turns the tapped index into a language code and applies it through GameUtils.setLanguage. It
 * saves the code as "selritiaLang" in "SelritiaUtils" and sets ScreenManager.languageChanged.
 */
package selritia.game.figures;

import android.content.DialogInterface;

final class LanguageListener implements DialogInterface.OnClickListener
{
	final LanguageDialog owner;

	LanguageListener(final LanguageDialog owner)
	{
		super();
		this.owner = owner;
	}

	 public final void onClick(final DialogInterface dialog,
		        final int which) {
				// Indices 0 to 11 map in order to the codes below, so languageNames must list the
				// languages in that order. For example, index 6 gives "ptbr", and any other index
				// keeps "-1", which is still applied and saved.
				String lang = "-1";
				if(which == 0) lang = "en";
				else if(which == 1) lang = "fr";
				else if(which == 2) lang = "it";
				else if(which == 3) lang = "de";
				else if(which == 4) lang = "es";
				else if(which == 5) lang = "pt";
				else if(which == 6) lang = "ptbr";
				else if(which == 7) lang = "nl";
				else if(which == 8) lang = "ru";
				else if(which == 9) lang = "da";
				else if(which == 10) lang = "ja";
				else if(which == 11) lang = "ko";
				
				GameUtils.setLanguage(lang);
				
					    	Prefs.beginEdit("SelritiaUtils");
			    			Prefs.saveString("selritiaLang", lang);
			    			Prefs.commitEdit();
			    
				ScreenManager.languageChanged = true;
		    }
}
