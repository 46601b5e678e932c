package org.talnoro.android.services;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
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
		HttpClient httpclient = null;
		try {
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
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return null;
	}
	
	private static HttpClient getDebugHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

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

	private static OkHttpClient okHttpClient;

	private static synchronized OkHttpClient client() {
		if (okHttpClient == null) {
			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(30, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.build();
		}
		return okHttpClient;
	}

	/**
	 * GET of the URL; the caller reads and closes the response. Null when no answer came (a
	 * network failure or a malformed URL).
	 */
	public static Response getResponseByUrl(String url) {
		try {
			return client().newCall(new Request.Builder().url(url).build()).execute();
		} catch (IOException | IllegalArgumentException | NullPointerException e) {
			Logger.LogWarn(TAG_NAME, "getResponseByUrl: no answer from " + url, e);
			return null;
		}
	}

	/** The body of a successful GET of the URL, else null. */
	public static String getRemoteFile(String url) {
		Response response = getResponseByUrl(url);
		if (response == null) return null;
		try {
			return response.isSuccessful() && response.body() != null ? response.body().string() : null;
		} catch (IOException e) {
			Logger.LogWarn(TAG_NAME, "getRemoteFile: failed to read " + url, e);
			return null;
		} finally {
			response.close();
		}
	}

	public static BaseResponse queryRESTurlUseCookies(String url, String cookieUrl) {
		return queryRESTurlUseCookies(url, cookieUrl, Collections.<String, String>emptyMap());
	}

	/**
	 * GET with the headers and the cookies the web views hold for cookieUrl (the member site);
	 * cookies the answer sets are kept there. In the UIT environment the request names the UIT
	 * environment in its query.
	 */
	public static BaseResponse queryRESTurlUseCookies(String url, String cookieUrl, Map<String, String> headers) {
		return execute(requestUsingCookies(url, cookieUrl, headers).get().build(), cookieUrl, null);
	}

	public static BaseResponse queryRESTurlUseCookiesWithParams(String url, String cookieUrl, Map<String, String> headers,
																Map<String, String> params) {
		HttpUrl parsed = HttpUrl.parse(url);
		if (parsed == null) return BaseResponse.createUndefinedErrorResponse();
		HttpUrl.Builder withParams = parsed.newBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			withParams.addQueryParameter(param.getKey(), param.getValue());
		}
		return queryRESTurlUseCookies(withParams.build().toString(), cookieUrl, headers);
	}

	/** POST of the body (of the content type) with the headers and cookieUrl's cookies. */
	public static BaseResponse queryRESTurlPost(String url, String cookieUrl, Map<String, String> headers, String body,
												String contentType) {
		RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), body == null ? "" : body);
		return execute(requestUsingCookies(url, cookieUrl, headers).post(requestBody).build(), cookieUrl, null);
	}

	/** As queryRESTurlPost; the answer (a PDF) is written to the viewer's file of that index. */
	public static BaseResponse queryRESTurlPostWithFile(String url, String cookieUrl, Map<String, String> headers, String body,
														Context context, int fileNameSuffix) {
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body);
		return execute(requestUsingCookies(url, cookieUrl, headers).post(requestBody).build(), cookieUrl,
				pdfFile(context, fileNameSuffix));
	}

	/** GET of a document (with the URL's own cookies), written to the viewer's file of that index. */
	public static BaseResponse getResponseByUrlWithFile(String url, Context context, int fileNameSuffix) {
		return execute(requestUsingCookies(url, url, Collections.<String, String>emptyMap()).get().build(), url,
				pdfFile(context, fileNameSuffix));
	}

	/** The cache file that coveragedoc.PdfViewActivity.getPdfFilePath opens for that index. */
	private static File pdfFile(Context context, int fileNameSuffix) {
		return new File(context.getCacheDir(), "temp_file" + fileNameSuffix + ".pdf");
	}

	private static Request.Builder requestUsingCookies(String url, String cookieUrl, Map<String, String> headers) {
		if (GHApplication.getEnvironment() == Environment.Type.UIT && HttpUrl.parse(url) != null) {
			url = HttpUrl.parse(url).newBuilder().addQueryParameter("xUisEnv", Environment.getCurrent().xUisEnv).build().toString();
		}
		Request.Builder builder = new Request.Builder().url(url);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			builder.header(header.getKey().trim(), header.getValue());
		}
		String cookies = cookieUrl == null ? null : CookieManager.getInstance().getCookie(cookieUrl);
		if (cookies != null) {
			builder.header("Cookie", cookies);
		}
		return builder;
	}

	private static BaseResponse execute(Request request, String cookieUrl, File file) {
		try (Response response = client().newCall(request).execute()) {
			if (cookieUrl != null) {
				for (String cookie : response.headers("Set-Cookie")) {
					CookieManager.getInstance().setCookie(cookieUrl, cookie);
				}
			}
			if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
				return BaseResponse.createNotAuthErrorResponse();
			}
			if (file != null && response.isSuccessful() && response.body() != null) {
				try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
					IOUtils.copy(in, out);
				}
				return BaseResponse.createEntity(response.code(), file.getAbsolutePath());
			}
			String text = response.body() == null ? "" : response.body().string();
			return BaseResponse.createEntity(response.code(), text);
		} catch (IOException | IllegalArgumentException e) {
			Logger.LogWarn(TAG_NAME, "request failed: " + request.url(), e);
			return BaseResponse.createUndefinedErrorResponse();
		}
	}

	/**
	 * The cookies of a site as an OkHttp cookie jar: they live in the web views' cookie store,
	 * so the pages and the app's calls share them.
	 */
	public static CookieJar getCookieJarForUrl(final String host) {
		return new CookieJar() {
			@Override
			public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				for (Cookie cookie : cookies) {
					CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
				}
			}

			@Override
			public List<Cookie> loadForRequest(HttpUrl url) {
				List<Cookie> cookies = new ArrayList<>();
				String header = url.host().endsWith(host) ? CookieManager.getInstance().getCookie(url.toString()) : null;
				if (header != null) {
					for (String part : header.split(";")) {
						Cookie cookie = Cookie.parse(url, part.trim());
						if (cookie != null) cookies.add(cookie);
					}
				}
				return cookies;
			}
		};
	}
}
