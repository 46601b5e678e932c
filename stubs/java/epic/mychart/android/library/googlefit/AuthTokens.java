// Stand-in for the MyChart SDK (not served): the Google OAuth tokens of a linked Google account.
package epic.mychart.android.library.googlefit;

public class AuthTokens {
    private final String _accessToken;
    private final String _refreshToken;
    private final long _expirationTime;

    public AuthTokens(String accessToken, String refreshToken, long expirationTime) {
        _accessToken = accessToken;
        _refreshToken = refreshToken;
        _expirationTime = expirationTime;
    }

    public String getAccessToken() {
        return _accessToken;
    }

    public String getRefreshToken() {
        return _refreshToken;
    }

    /** When the access token stops working (epoch milliseconds). */
    public long getExpirationTime() {
        return _expirationTime;
    }

    public long getExpiry() {
        return _expirationTime;
    }
}
