/*
 * Posts bytes over HTTP with Apache's DefaultHttpClient, copies the response body into a stream
 * the caller supplies and returns the HTTP status. initNetwork stores a weak context reference and
 * must run before post, because each request reads the active network through it to decide on a
 * proxy. lastNetworkType and lastExtraInfo are shared static state, updated on each such refresh.
 */
package com.bw.gamecomb.lite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {

	static WeakReference<Context> contextRef;
	static int lastNetworkType;
	static String lastExtraInfo;

	public static int initNetwork(Context context) {
		contextRef = new WeakReference<Context>(context);
		refreshNetworkInfo();
		return lastNetworkType;
	}

	/**
	 * Each header entry is added with addHeader. A body is attached only when postData is
	 * non-empty, so null or zero-length data sends a POST with no entity.
	 */
	public static int post(String url, Map<String, String> requestHeaders, byte[] postData,
			OutputStream outputStream) {
		Logger.debug("Ready for HTTP/POST: " + url);
		HttpPost req = new HttpPost(url);
		if (requestHeaders != null) {
			for (String key : requestHeaders.keySet()) {
				req.addHeader(key, requestHeaders.get(key));
			}
		}
		if (postData != null && postData.length > 0) {
			req.setEntity(new ByteArrayEntity(postData));
		}
		return execute(req, outputStream);
	}

	static boolean refreshNetworkInfo() {
		Context context = contextRef.get();
		if (context == null) {
			// With the context gone, the cached network type is kept and true is returned, so
			// configureProxy goes on using the last known type.
			return true;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info == null) {
			// -1 marks no active network, and initNetwork returns it in that case.
			lastNetworkType = -1;
			lastExtraInfo = null;
			Logger.info("No active connectivity available.");
			return false;
		}
		lastNetworkType = info.getType();
		lastExtraInfo = info.getExtraInfo();
		Logger.debug("Active connectivity details: type=" + lastNetworkType + ", extra="
				+ info.getExtraInfo() + ", more=[" + info + "]");
		return true;
	}

	static int execute(HttpUriRequest req, OutputStream outputStream) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		// The connect timeout is 10 seconds, the read timeout 30 seconds, and redirects are
		// followed.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
		httpParams.setBooleanParameter("http.protocol.handle-redirects", true);
		configureProxy(client);
		HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
		// Stays -1 if the request fails before a status line arrives; a failure while reading the
		// body still returns the status already read.
		int statusCode = -1;
		InputStream inputStream = null;
		try {
			HttpResponse res = client.execute(req);
			statusCode = res.getStatusLine().getStatusCode();
			Logger.debug("HTTP Status: " + statusCode);
			HttpEntity entity = res.getEntity();
			Header contentEncoding = entity.getContentEncoding();
			Logger.debug("Response content-encoding: "
					+ ((contentEncoding != null) ? contentEncoding.getValue() : ""));
			Logger.debug("Response content-length: "
					+ entity.getContentLength());

			inputStream = entity.getContent();

			int bytesReceived = copyStream(inputStream, outputStream, (contentEncoding != null) ? contentEncoding.getValue() : null);
			Logger.debug("Response bytes received: " + bytesReceived);
		} catch (Exception e) {
			e.printStackTrace();
            Logger.error(e.getMessage());
		}finally {
			 // The response stream is closed whether or not the copy worked, and close errors are
			 // ignored.
			 if (inputStream != null) {
            	 try {
            		 inputStream.close();
            	 } catch (Exception e) {
                 }
             }
         }
		return statusCode;
	}

	private static void configureProxy(DefaultHttpClient client) {
		if (!refreshNetworkInfo()) {
			return;// 如果取不到网络，暂时不用proxy
		}
		// No proxy is set on Wi-Fi or when no network is active. On other networks the system
		// default proxy host and port are used when a host is set.
		if (lastNetworkType == ConnectivityManager.TYPE_WIFI) {
			return;
		}
		String host = Proxy.getDefaultHost();
		if (host != null) {
			int port = Proxy.getDefaultPort();
			HttpHost proxy = new HttpHost(host, port);
			Logger.debug("Use proxy: " + proxy);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	static int copyStream(InputStream input, OutputStream output, String contentEncoding)
			throws IOException {
		// With no output stream the body is left unread and 0 is returned.
		if (output == null) {
			return 0;
		}

		int count = 0;
		int len;
		byte[] buffer = new byte[512];
		// Copies in 512-byte chunks until end of stream and returns the total; for example, a
		// 1300-byte body arrives as 512, 512 and 276 bytes.
		while ((len = input.read(buffer)) != -1) {
			count += len;
			output.write(buffer, 0, len);
		}

		return count;
	}

}
