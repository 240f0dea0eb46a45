package com.selritra.smdq.network;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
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
			sb.setLength(sb.length() - 1);
		}
		CloseableHttpClient client = HttpClients.createSystem();
		try {
			HttpResponse response = client.execute(new HttpGet(sb.toString()));
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new IOException("HTTP " + status + " for " + sb);
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.close();
		}
	}
}
