package org.talnoro.android.services;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.talnoro.android.security.DebugSSLSocketFactory;
import org.talnoro.android.utilities.ConfigurationUtil;
import org.talnoro.android.utilities.Logger;

/**
 * Attempts to retrieve data from a URL and return the String response.
 */
public class RestClient {
	
	private static final String TAG_NAME = RestClient.class.getName();
	
	/**
	 * This class cannot be instantiated.
	 */
	private RestClient() {	}
	
	/**
	 * Issues an HTTP GET query to the specified URL and return the response
	 * content.
	 * 
	 * @param url
	 *            A URL to query for data.
	 * @return The content of the response.
	 */
	public static String queryRESTurl(String url) {
		InputStream instream = null;
		try {
			HttpClient httpclient = null;
			if (!"Prod".equals(ConfigurationUtil.getInstance().getConfigValue("env"))) {
				httpclient = getDebugHttpClient();
			} else {
				httpclient = new DefaultHttpClient();
			}
			HttpGet httpget = new HttpGet(url);

			HttpResponse response = httpclient.execute(httpget);
			Logger.LogInfo(TAG_NAME, "queryRESTurl: Status:["
					+ response.getStatusLine().toString() + "]", null);

			HttpEntity entity = response.getEntity();

			if (entity != null) {
				instream = entity.getContent();
				String result = IOUtils.toString(instream, "UTF-8");
				Logger.LogDebug(TAG_NAME,
						"queryRESTurl: Result of conversion: [" + result + "]", null);
				return result;
			} else
				return null;

		} catch (ClientProtocolException e) {
			Logger.LogWarn(TAG_NAME, "queryRESTurl: There was a protocol based error", e);
		} catch (IOException e) {
			Logger.LogWarn(TAG_NAME, "queryRESTurl: There was an IO Stream related error", e);
		} catch (Exception e) {
			Logger.LogWarn(TAG_NAME, "queryRESTurl: There was an IO Stream related error", e);
		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException e) {
					Logger.LogWarn(TAG_NAME, "failed to close input stream", e);
				}
			}
		}
		return null;
	}
	
	private static HttpClient getDebugHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new DebugSSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
