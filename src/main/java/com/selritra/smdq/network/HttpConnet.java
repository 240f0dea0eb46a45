/*
 * Sends a GET through a new Apache HttpClient on each call and returns the body decoded as UTF-8,
 * closing the client before returning.
 */
package com.selritra.smdq.network;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public class HttpConnet {
	/**
	 * GET with params as the query string; returns the body. The client follows the JVM's proxy
	 * settings (http.proxyHost, http.proxyPort). An answer other than 200 throws IOException.
	 */
	public static String doGet(String url, Map<String, String> params)
			throws ClientProtocolException, IOException {
		StringBuilder sb = new StringBuilder(url);
		if (params != null && !params.isEmpty()) {
			sb.append(url.indexOf('?') == -1 ? '?' : '&');
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"))
						.append('&');
			}
			// This drops the '&' left after the last pair.
			sb.setLength(sb.length() - 1);
		}
		// Plain http only: createSystem() builds the library's SSL socket factory, which the
		// platform's older org.apache.http.conn.ssl classes break (NoSuchFieldError).
		CloseableHttpClient client = HttpClients.custom().useSystemProperties()
				.setConnectionManager(new BasicHttpClientConnectionManager(
						RegistryBuilder.<ConnectionSocketFactory>create()
								.register("http", PlainConnectionSocketFactory.INSTANCE).build()))
				.build();
		// Only the http scheme is registered, so a URL with any other scheme gets no socket
		// factory and execute fails.
		try {
			HttpResponse response = client.execute(new HttpGet(sb.toString()));
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new IOException("HTTP " + status + " for " + sb);
			}
			// The body is read before finally closes the client, so the returned string is
			// complete.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.close();
		}
	}
}
