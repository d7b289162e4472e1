package selritia.game.highscore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Static helpers that run blocking HTTP requests and return the body as text, or null on any
 * failure.
 */
public final class HttpHelper {

	/**
	 * The GET request in progress, kept so it can be aborted.
	 */
	public static HttpGet currentGet;

	/**
	 * The POST request in progress.
	 */
	public static HttpPost currentPost;

	/**
	 * Read an input stream into a string
	 * 
	 * @param in
	 *            input stream of chars
	 * @return String
	 * @throws IOException
	 *             Any errors while reading the input stream
	 */
	private static StringBuilder readStream(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		// readLine drops line terminators, so a multi-line body is joined without separators;
		// decoding uses the platform default charset.
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		return sb;
	}

	/**
	 * Executes a GET request. Errors and timeouts are returned as 'null' (no exceptions are thrown).
	 * 
	 * @param url
	 *            to be accessed
	 * 
	 * @return StringBuilder from server or 'null' if any error or timeout occurrs
	 */
	public static StringBuilder httpGet(String url) {
		// set values for timeouts in milliseconds
		HttpParams httpParameters = new BasicHttpParams();
		// 10 s to connect and 10 s of read inactivity; the POST path allows 15 s.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);// read timeout
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpResponse httpResponse;
		StringBuilder queryResponse = null;

		try {
			// Kept in a static field so abortGet, called from another thread, can cancel the
			// blocking execute.
			currentGet = new HttpGet(url);
			httpResponse = httpclient.execute(currentGet);
			// Cleared once execute returns, so abortGet no longer affects the request while its
			// body is read.
			currentGet = null;
			queryResponse = HttpHelper.readStream(httpResponse.getEntity().getContent());
		} catch (Exception e) {
			// errors and timeouts leave queryResponse null
		}
		currentGet = null;
		httpclient.getConnectionManager().shutdown();
		return queryResponse;
	}

	/**
	 * Executes a POST request with the given form parameters. Errors and timeouts are returned as 'null'.
	 * 
	 * @param url
	 * @param nameValuePairs
	 * @return
	 */
	public static StringBuilder httpPost(String url, List<NameValuePair> nameValuePairs) {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 15000);

		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpContext localContext = new BasicHttpContext();
		HttpResponse response;
		StringBuilder queryResponse = null;
		// Set before the request and cleared afterwards, whatever the outcome.
		currentPost = new HttpPost(url);

		try {
			// The pairs are sent form-encoded with the library's default charset.
			currentPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = httpClient.execute(currentPost, localContext);
			queryResponse = HttpHelper.readStream(response.getEntity().getContent());
		} catch (Exception e) {
			// errors and timeouts leave queryResponse null
		}
		currentPost = null;
		httpClient.getConnectionManager().shutdown();
		return queryResponse;
	}

	/**
	 * Aborts the GET request in progress, if any.
	 */
	public static void abortGet() {
		// Read once, since the GET thread may clear the field at any time.
		HttpGet get = currentGet;
		if (get != null) {
			get.abort();
			currentGet = null;
		}
	}
}
