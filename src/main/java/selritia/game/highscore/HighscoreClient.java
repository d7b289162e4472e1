package selritia.game.highscore;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton client for the score server; getInstance returns null until init has run.
 */
public final class HighscoreClient {

	/**
	 * This static field has a reference to the unique instance of this class.
	 */
	private static HighscoreClient instance;

	/**
	 * Address to be called via POST method in order to submit new scores to the database.
	 */
	public static String submitUrl = "http://highscores.example/insert_name.php";

	/**
	 * Address to be called via GET method in order to retrieve scores from the database.
	 */
	public static String consultUrl = "http://highscores.example/insert_name_consult.php";
	
	/**
	 * Parameter identifying which game sent or requests scores.
	 */
	public static String packageParam = "package";

	/**
	 * Parameter holding the unique identificator of the player; in the retrieved entries it flags the current player's scores.
	 */
	public static String idParam = "id";

	/**
	 * Parameter holding the name of the player.
	 */
	public static String nameParam = "name";

	/**
	 * Key of the ranking (place in the list) of a score, as it is retrieved from the database.
	 */
	public static String rankingParam = "ranking";

	/**
	 * Parameter holding the country code (locale) of the player.
	 */
	public static String countryParam = "country";
	
	/**
	 * Parameter holding the score.
	 */
	public static String scoreParam = "score";

	/**
	 * The activity this class was initialized with, used as context for the connectivity check. This class is implemented as a singleton
	 * and the initialization sequence is done only once.
	 */
	private Activity activity;

	/**
	 * An unique identificator for the current player, used to identify the player who is posting and retrieving scores from the database.
	 * It is provided to the static init method of this class, or generated randomly when none is given.
	 */
	private String playerId;

	/**
	 * The name of the player, sent along with submitted scores. No score is submitted while it is not set.
	 */
	private String playerName;

	/**
	 * The country code of the device locale, or "??" when none is available.
	 */
	private String country;

	/**
	 * This vector will contain a list of 'HighscoreEntry' items, as will be found on the current selected game.
	 */
	public Vector<HighscoreEntry> highscores;

	/**
	 * This string value holds the name of the package of the current executing game, used for db identification of the game.
	 */
	private String packageName;

	/**
	 * Instance initialization, called as a static method from 'HighscoreClient.init'.
	 * 
	 * @param activity
	 * @param playerId
	 * @param packageName
	 */
	private HighscoreClient(Activity activity, String playerId, String packageName) {
		super();
		// The instance is published before the other fields are set, so getInstance already
		// returns this object while the constructor runs.
		HighscoreClient.instance = this;
		this.activity = activity;
		this.packageName = packageName;
		
		// use a random id when none was given
		this.playerId = playerId == null ? UUID.randomUUID().toString() : playerId;

		// retrieve country code of the device locale
		this.country = Locale.getDefault().getCountry();
		// Locale.getCountry returns an empty string when the default locale has no country; the
		// server then receives "??".
		if ("".equals(this.country)) {
			// Fallback to place-holder when there is no country code
			this.country = "??";
		}
	}

	public static HighscoreClient getInstance() {
		return instance;
	}

	public static void init(Activity activity, String playerId, String packageName) {
		// Later calls are ignored, so the first activity, player ID and package name stay in
		// effect.
		if (instance == null) {
			new HighscoreClient(activity, playerId, packageName);
		}
	}

	/**
	 * Checks whether an active network is available and connected. Returns false while roaming.
	 * 
	 * @return
	 */
	private boolean isNetworkAvailable() {
		if (this.activity != null) {
			ConnectivityManager connManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null) {
				NetworkInfo netInfo = connManager.getActiveNetworkInfo();
				if (netInfo != null) {
					// Roaming counts as unavailable, so no scores are sent or fetched while
					// roaming.
					if (netInfo.isAvailable() && netInfo.isConnected() && !netInfo.isRoaming()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Submit some score to the database. Returns '0' when there is no connection or no player name, '-3' when the response is not a
	 * number, otherwise the number returned by the server.
	 * 
	 * @param currentScore
	 * 
	 * @return int
	 * 
	 */
	public final int submitScore(String currentScore) {
		// Stays 0 when offline or when no player name is set.
		int result = 0;

		if (this.isNetworkAvailable()) {
			if (playerName != null) {
				// An empty score is sent as "0"; currentScore must not be null.
				if (currentScore.equals("")) {
					currentScore = "0";
				}

				List<NameValuePair> nameValuePairs = new ArrayList<>();
				nameValuePairs.add(new SimpleNameValuePair(packageParam, packageName));
				nameValuePairs.add(new SimpleNameValuePair(idParam, playerId));
				nameValuePairs.add(new SimpleNameValuePair(nameParam, playerName));
				nameValuePairs.add(new SimpleNameValuePair(countryParam, country));
				nameValuePairs.add(new SimpleNameValuePair(scoreParam, currentScore));

				// Null means the request failed or timed out, and the result then stays 0.
				StringBuilder response = HttpHelper.httpPost(submitUrl, nameValuePairs);
				if (response != null) {
					// Set before parsing so any non-numeric answer, such as an empty body, leaves
					// -3.
					result = -3;
					try {
						result = Integer.valueOf(response.toString());
					} catch (Exception e) {
						// non-numeric response keeps -3
					}
				}
			}
		}

		return result;
	}

	/**
	 * Load highscores from the server. If the server answers with a plain number, that number is returned. Otherwise the JSON response is
	 * parsed into 'highscores' and 1 is returned; 0 is returned when there is no connection, no response or the response can't be parsed.
	 * 
	 * @return int
	 * 
	 */
	public final int loadHighscores() {
		// Success value; every failure path below sets it to 0.
		int result = 1;

		// empty the old results list
		this.highscores = new Vector<HighscoreEntry>();

		if (this.isNetworkAvailable()) {
			if (this.highscores == null) {
				return 0;
			}
			// URLEncoder.encode without a charset argument uses the platform default charset.
			StringBuilder response = HttpHelper.httpGet(consultUrl + "?" + packageParam + "=" + URLEncoder.encode(packageName) + "&" + idParam + "="
					+ URLEncoder.encode(playerId));
			if (response != null) {
				// a plain number is a status code, anything else is parsed as JSON
				boolean error = false;
				int statusCode;

				try {
					// A body that parses as an integer is returned as is, leaving 'highscores'
					// empty.
					statusCode = Integer.valueOf(response.toString());
				} catch (Exception e) {
					e.printStackTrace();
					error = true;
					statusCode = 0;
				}
				if (!error) {
					return statusCode;
				}
				// Store on current list for showing in GUI
				if (this.highscores == null) {
					System.out.println("currentHighscoreList null");
					this.highscores = new Vector<HighscoreEntry>();
				} else {
					System.out.println("currentHighscoreList ok");
				}
				// Entries are rebuilt from scratch on every fetch that returns JSON.
				this.highscores.clear();

				try {
					JSONArray jArray = new JSONObject(response.toString()).getJSONArray("highscores");

					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);
						HighscoreEntry entry = new HighscoreEntry();
						// Every field is read as a string; a missing key throws and discards the
						// whole list.
						entry.ranking = json_data.getString(rankingParam);
						entry.name = json_data.getString(nameParam);
						entry.country = json_data.getString(countryParam);
						entry.score = json_data.getString(scoreParam);
						// The server sends "1" under the id key for the current player's entries;
						// any other value means another player.
						entry.isCurrentPlayer = "1".equals(json_data.getString(idParam));
						this.highscores.add(entry);
					}
				} catch (Exception e) {
					// A partly parsed list is cleared, so callers see either all entries or none.
					this.highscores.clear();
					result = 0;
				}
			} else {
				result = 0;
			}
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * Sets the name of the player, sent along with submitted scores.
	 * 
	 */
	public final void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	/**
	 * Returns the player ID given at initialization, or the random one generated when none was given.
	 * 
	 */
	public final String getPlayerId() {
		return this.playerId;
	}

	public final String getPlayerName() {
		return playerName;
	}
}
