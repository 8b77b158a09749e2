/*
 * Sends a blocking HTTP GET with fixed timeouts and returns the body as UTF-8 text, with a newline
 * after every line.
 */
package com.elratra.rechmob;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {
	/**
	 * In milliseconds: 30 * 1000 = 30 seconds, used both to connect and to wait for data.
	 */
	public static final int HTTP_TIMEOUT = 30 * 1000;

	// Performs an HTTP GET and returns the response body.
	public static String executeHttpGet(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		// getInputStream throws an IOException for error statuses such as 404, so only successful
		// bodies come back.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				sb.append(line).append("\n");
			}
			return sb.toString();
		} finally {
			connection.disconnect();
		}
	}
}
