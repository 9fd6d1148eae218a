package aplus.petrologiemet;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a file from the content server.
 */
public class ServiceHandler {

	/**
	 * GETs the url (method 1, the one the app asks for) and returns the body. Throws when the
	 * server can't be reached or answers with an error.
	 */
	public String makeServiceCall(String url, int method) throws IOException {
		HttpURLConnection connexion = (HttpURLConnection) new URL(url).openConnection();
		try (Scanner s = new Scanner(connexion.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		} finally {
			connexion.disconnect();
		}
	}
}
