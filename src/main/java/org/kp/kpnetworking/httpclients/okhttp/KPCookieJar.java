package org.kp.kpnetworking.httpclients.okhttp;

import android.util.Log;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import org.kp.kpnetworking.KPNetworkLog;
import org.kp.kpnetworking.utils.KpTextUtils;

/**
 * The cookie manager that will act as the cookie jar for OKHTTP.
 * It is the middleman between java.net.HttpCookie objects, the OKHTTP cookie objects and the local
 * list cache that it will store the cookies in
 * <p/>
 * This is a singleton, no threads must be managing different instances at any time during runtime.
 * OKHTTP will grab the cookies from the list whose domain, path and secure flag match the request URL
 */
public class KPCookieJar implements CookieJar {

    /**
     * Created lazily by getInstance; every caller of getInstance shares this one jar.
     */
    public static KPCookieJar mInstance;

    /**
     * Static, yet created in the constructor, so it stays null until getInstance first runs;
     * loadForRequest checks for that.
     */
    private static List<Cookie> mStore;
    private static final String TAG = "KPCookieJar";

    private KPCookieJar() {
        mStore = new ArrayList<>();
    }

    public static synchronized KPCookieJar getInstance() {
        if (mInstance == null) {
            mInstance = new KPCookieJar();
        }
        return mInstance;
    }

    /**
     * Method that will return the first stored cookie with the given name
     *
     * @param cookieName the name of the cookie
     * @return the java.net cookie object from the store, or null if none matches
     */
    public synchronized HttpCookie getCookie(String cookieName) {
        // Matches on name only, so when the same name is stored under several paths or domains the
        // earliest added wins.
        for (Cookie cookie : mStore) {
            if (cookie.name().equals(cookieName)) {
                return convertToHttpCookie(cookie);
            }
        }
        return null;
    }

    /**
     * Method that will add the cookie to the store
     *
     * @param cookie the cookie that is to be saved
     */
    public synchronized void addCookie(HttpCookie cookie) {
        if (cookie == null) {
            return;
        }
        // Conversion yields null when the builder rejects a missing field; such a cookie is
        // dropped without notice.
        Cookie okHttpCookie = convertCookieToOkHttpCookie(cookie);
        if (okHttpCookie != null) {
            addOkHttpCookie(okHttpCookie);
        }
    }

    /**
     * Method that will be iterated over the array of cookies to add them to the store
     *
     * @param cookies all cookies to be added to the store
     */
    public synchronized void addCookies(List<HttpCookie> cookies) {
        if (cookies == null) {
            return;
        }
        for (HttpCookie cookie : cookies) {
            addCookie(cookie);
        }
    }

    /**
     * Method that will add cookies to the store from header
     *
     * @param cookiesHeader Set cookie header on response
     * @param domain        host url
     * @param path          request url path
     * @param secure        flag for responses on ssl calls
     */
    public synchronized void addCookies(String cookiesHeader, String domain, String path, boolean secure) {
        // A null path is still passed on; only a missing header or domain stops parsing.
        if (cookiesHeader == null || domain == null) {
            return;
        }
        List<HttpCookie> cookies = parseCookies(cookiesHeader, domain, path, secure);
        addCookies(cookies);
    }

    /**
     * Method that will delete a cookie within the store
     *
     * @param key  the name of the cookie
     * @param path the path of the cookie
     * @return boolean that will tell if the cookie was deleted successfully or not
     */
    public synchronized boolean removeCookie(String key, String path) {
        // Both key and path must be non-blank; otherwise nothing is removed and false is returned.
        if (!KpTextUtils.isNullOrBlank(key) && !KpTextUtils.isNullOrBlank(path)) {
            Cookie cookieToRemove = null;
            for (Cookie cookie : mStore) {
                // The store holds at most one cookie per name and path, because every add goes
                // through addOkHttpCookie, which removes the old one first.
                if (cookie.name().equals(key) && cookie.path().equals(path)) {
                    cookieToRemove = cookie;
                    break;
                }
            }
            if (cookieToRemove != null) {
                mStore.remove(cookieToRemove);
                return true;
            }
        }
        return false;
    }

    /**
     * Method that will parse out the full cookie header into java.net.httpCookies
     *
     * @param cookiesHeader Set cookie header on response
     * @param domain        host url
     * @param path          request url path
     * @param secure        flag for responses on ssl calls
     * @return List of Http Cookies that have been parsed out
     */
    public static List<HttpCookie> parseCookies(String cookiesHeader, String domain, String path, boolean secure) {
        List<HttpCookie> parsedCookies = new ArrayList<>();
        if (cookiesHeader == null) {
            return parsedCookies;
        }
        String[] cookies = cookiesHeader.split(";");
        if (cookies == null) {
            return parsedCookies;
        }
        for (String cookie : cookies) {
            // The limit of 2 keeps later '=' in the value: "t=a=b" gives key "t" and value "a=b".
            // Pieces without '=' are skipped.
            String[] keyValuePair = cookie.split("=", 2);
            if (keyValuePair.length == 2) {
                String key = keyValuePair[0];
                String value = keyValuePair[1];
                try {
                    HttpCookie httpCookie = new HttpCookie(key, value);
                    // Every parsed cookie gets the caller's domain, path and secure flag, whatever
                    // the header pieces themselves say.
                    httpCookie.setDomain(domain);
                    httpCookie.setPath(path);
                    httpCookie.setSecure(secure);
                    parsedCookies.add(httpCookie);
                } catch (IllegalArgumentException i) {
                    KPNetworkLog.e(TAG, "Unable to add cookie. Key = " + key + "Value = " + value + Log.getStackTraceString(i));
                }
            }
        }
        return parsedCookies;
    }

    /**
     * Method that will add the okhttp cookie to the local store, replacing a cookie with the same name and path
     *
     * @param okHttpCookie the OKHTTP Cookie that will be added to the store
     */
    private synchronized void addOkHttpCookie(Cookie okHttpCookie) {
        // Replace rather than append: the old cookie is removed first, so a newly received expired
        // cookie deletes the stored one without taking its place.
        removeCookie(okHttpCookie.name(), okHttpCookie.path());
        if (!isCookieExpired(okHttpCookie)) {
            mStore.add(okHttpCookie);
        }
    }

    /**
     * Method that will convert the java.net cookie into the okhttpCookie object
     *
     * @param cookie the cookie object to convert into an okhttp cookie object
     * @return the okhttp3.Cookie object , or null if not valid
     */
    private Cookie convertCookieToOkHttpCookie(HttpCookie cookie) {
        try {
            Cookie.Builder cookieBuilder = new Cookie.Builder();
            cookieBuilder.domain(cookie.getDomain());
            cookieBuilder.expiresAt(cookie.getMaxAge() > 0
                    ? System.currentTimeMillis() + cookie.getMaxAge() * 1000L : cookie.getMaxAge());
            cookieBuilder.name(cookie.getName());
            cookieBuilder.path(cookie.getPath());
            cookieBuilder.value(cookie.getValue());
            if (cookie.getSecure()) {
                cookieBuilder.secure();
            }
            return cookieBuilder.build();
        } catch (NullPointerException | IllegalArgumentException e) {
            KPNetworkLog.e(TAG, "Unable to convert cookie to okhttpcookie");
            return null;
        }
    }

    /**
     * Method that will convert the okhttp cookie into a java.net cookie
     *
     * @param okHttpCookie the okHttp cookie object that will be used to convert into a java.net cookie
     * @return the java.net cookie object
     */
    private HttpCookie convertToHttpCookie(Cookie okHttpCookie) {
        HttpCookie httpCookie = new HttpCookie(okHttpCookie.name(), okHttpCookie.value());
        httpCookie.setDomain(okHttpCookie.domain());
        long expiresAt = okHttpCookie.expiresAt();
        httpCookie.setMaxAge(!okHttpCookie.persistent() || expiresAt == Long.MIN_VALUE
                ? -1 : Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000));
        httpCookie.setPath(okHttpCookie.path());
        httpCookie.setSecure(okHttpCookie.secure());
        return httpCookie;
    }

    /*
    The following methods are the override methods used for the
    implemented okhttp cookiejar class
     */

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Not synchronized itself, but each addOkHttpCookie call locks the jar, so every single
        // replacement is atomic.
        for (Cookie cookie : cookies) {
            addOkHttpCookie(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        KPNetworkLog.i("KPNetworking", "Host: " + url.host());
        List<Cookie> matchingCookies = new ArrayList<>();
        if (mStore != null) {
            // Matching runs over a copy, so adds or removals made during the loop do not change
            // the list being iterated.
            for (Cookie cookie : new ArrayList<>(mStore)) {
                if (cookie.matches(url)) {
                    matchingCookies.add(cookie);
                }
            }
        }
        return matchingCookies;
    }

    public synchronized void clearCookies() {
        if(mStore != null && !mStore.isEmpty()){
            mStore.clear();
        }
    }

    private boolean isCookieExpired(Cookie okHttpCookie) {
        // Long.MIN_VALUE is treated as no expiry; any other value is compared with the current
        // wall-clock time in milliseconds.
        if (okHttpCookie.expiresAt() == Long.MIN_VALUE) {
            return false;
        } else if (okHttpCookie.expiresAt() < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

}
