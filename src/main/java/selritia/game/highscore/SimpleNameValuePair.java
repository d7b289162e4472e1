/*
 * Fixed name and value pair, used to build the form fields that HighscoreClient.submitScore sends
 * by POST.
 */
package selritia.game.highscore;

import org.apache.http.NameValuePair;

final class SimpleNameValuePair implements NameValuePair {
	
	final String name;
	
	final String value;
	
	public SimpleNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public final String getName() {
		return this.name;
	}
	
	@Override
	public final String getValue() {
		return this.value;
	}
	
}
