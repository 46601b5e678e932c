/*
 * Exercises RequestHandler against the shared local server with cookies enabled and redirects off,
 * as the builder in setUp configures it. Each request is made twice: synchronously, reading the
 * returned Response, and through a ClientFetchDataListener whose result lands in a
 * CompletableFuture awaited for up to 10 s. It covers a 404 response, an unreachable port, a POST
 * without a body, and the lifetime of a cookie added to the singleton KPCookieJar. setUp clears
 * that jar before every test, because the singleton outlives each test instance.
 */
package org.kp.kpnetworking.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.HttpCookie;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.kpnetworking.httpclients.ClientFetchDataListener;
import org.kp.kpnetworking.httpclients.okhttp.KPCookieJar;
import org.kp.kpnetworking.request.BaseRequestConfig;
import org.kp.kpnetworking.response.ErrorResponse;
import org.kp.kpnetworking.response.Response;
import org.kp.kpnetworking.response.SuccessfulResponse;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.LocalServer;

/**
 * The error paths of requests through RequestHandler and OkHTTPClient, built as the sign-in library's
 * KPRequestDecorator builds its handler (its requests, their cookies kept in KPCookieJar, are the
 * app's sign-in: SignInTest, DialogActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestHandlerTest {
    private RequestHandler handler;

    @Before
    public void setUp() {
        LocalServer.ensureStarted();
        RequestHandler.RequestHandlerBuilder builder = new RequestHandler.RequestHandlerBuilder();
        builder.supportCookies(true);
        // With both redirect kinds off, a 3xx from the server reaches the caller as its own status
        // instead of being followed.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        handler = new RequestHandler(builder);
        // KPCookieJar is a singleton, so cookies from an earlier test would otherwise still be
        // present.
        KPCookieJar.getInstance().clearCookies();
    }

    @Test
    public void refusedAndUnreachableRequestsReportTheirErrors() throws Exception {
        // a sign-in flow the server does not know: the status reaches the caller and the listener
        BaseRequestConfig read = new BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.GET, LocalServer.url("/kpca/pf/pf-ws/authn/flows/0"));
        Response refused = handler.makeRequest(read);
        assertEquals(404, refused.getHTTPStatusCode());
        assertFalse(refused.wasSuccessful());

        CompletableFuture<ErrorResponse> failure = new CompletableFuture<>();
        // Success is passed as null, so an unexpected success fails the failure future with an
        // AssertionError instead of hanging until the timeout.
        handler.makeRequest(read, listener(null, failure));
        ErrorResponse error = failure.get(10, TimeUnit.SECONDS);
        assertEquals(404, error.getHTTPStatusCode());
        // The response body is passed as the assertion message, so a failure shows what the server
        // actually sent.
        assertTrue(error.getResponse(), error.getResponse().contains("The sign-in has expired."));

        // nothing listening: a network error, status 0 (synchronous) or -1 (listener)
        int closedPort;
        // Binding port 0 lets the OS choose a free port; try-with-resources closes the socket, so
        // by the next line nothing is listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        BaseRequestConfig unreachable = new BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.GET,
                LocalServer.url("/kpca/pf/pf-ws/authn/flows/0").replace(":" + LocalServer.port() + "/", ":" + closedPort + "/"));
        // The two paths report the same network failure differently: 0 from the synchronous call
        // and -1 through the listener.
        assertEquals(0, handler.makeRequest(unreachable).getHTTPStatusCode());
        CompletableFuture<ErrorResponse> networkFailure = new CompletableFuture<>();
        handler.makeRequest(unreachable, listener(null, networkFailure));
        assertEquals(-1, networkFailure.get(10, TimeUnit.SECONDS).getHTTPStatusCode());
    }

    @Test
    public void postWithoutBodyIsSentAsPost() {
        // the portal's sign-out takes no body; the server answers it only as a POST
        BaseRequestConfig logout = new BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.POST, LocalServer.url("/mychart/MobileCD/logout"));
        Response response = handler.makeRequest(logout);
        assertEquals(200, response.getHTTPStatusCode());
    }

    @Test
    public void cookieWithMaxAgeIsKeptForItsLifetime() {
        HttpCookie session = new HttpCookie("KPSessionId", "s1");
        session.setDomain(HttpUrl.get(LocalServer.url("/")).host());
        session.setPath("/");
        session.setMaxAge(3600);
        KPCookieJar.getInstance().addCookie(session);
        HttpCookie kept = KPCookieJar.getInstance().getCookie("KPSessionId");
        assertEquals("s1", kept.getValue());
        // The range 3500 to 3600 tolerates the few seconds that pass between setting the max age
        // and reading it back.
        assertTrue(String.valueOf(kept.getMaxAge()), kept.getMaxAge() > 3500 && kept.getMaxAge() <= 3600);
    }

    /**
     * Exactly one future should be passed as null. The callback that is not expected completes the
     * other future exceptionally; if both were null, the first callback would throw a
     * NullPointerException.
     */
    private static ClientFetchDataListener listener(CompletableFuture<SuccessfulResponse> success,
                                                    CompletableFuture<ErrorResponse> failure) {
        return new ClientFetchDataListener() {
            @Override
            public void onSuccess(SuccessfulResponse response) {
                if (success != null) success.complete(response);
                else failure.completeExceptionally(new AssertionError("succeeded: " + response.getResponse()));
            }

            @Override
            public void onFailure(ErrorResponse response) {
                if (failure != null) failure.complete(response);
                else success.completeExceptionally(new AssertionError("failed: " + response.getHTTPStatusCode() + " " + response.getResponse()));
            }
        };
    }
}
