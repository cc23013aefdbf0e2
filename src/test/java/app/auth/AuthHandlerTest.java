/*
 * Runs login and logout end to end under Robolectric against a Python API server that the class
 * starts as a subprocess and stops afterwards. Each test first clears the three singletons, so it
 * gets new handlers and a new Volley queue bound to its own application. Requests go through
 * await, which returns {code, message}; the tests check these and the values left in the "user"
 * preferences. Two tests skip the network and feed reply text straight to onResponse.
 */
package app.auth;

import static example.LoginExample.await;
import static example.LoginExample.into;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.NoticeCache;
import app.config.AppConfig;
import app.network.VolleyHelper;
import app.storage.UserStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in and log out through Volley against the stand-in API server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class AuthHandlerTest {

    static Process server;
    static String url;
    Context context;
    SharedPreferences user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/server/api_server.py", "0").start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        url = "http://" + line.substring(line.lastIndexOf(' ') + 1);
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void freshApp() {
        // Without these resets, a handler or queue made in an earlier test, tied to that test's
        // application and callback, would be reused.
        LoginHandler.instance = null;
        LogoutHandler.instance = null;
        VolleyHelper.instance = null;
        context = RuntimeEnvironment.getApplication();
        user = context.getSharedPreferences(UserStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    String[] logIn(String mobile, String password, String path) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        // await yields {code, message}, or {null, null} if nothing answers within 30 seconds.
        return await(c -> LoginHandler.getInstance(context).sendLoginRequest(c, mobile, password, true, url + path, params));
    }

    @Test
    public void logInStoresEveryValueTheNoticesAndTheReply() throws Exception {
        assertArrayEquals(new String[]{"SUCCESS", "Login successful"}, logIn("9000000001", "retail@123", "/login"));
        assertEquals("login", user.getString("action", null));
        assertEquals("2450.75", user.getString("balance", null));
        assertEquals(32, user.getString("apiToken", "").length());
        assertEquals("ABCPV1234K", user.getString("kycPanCard", null));
        assertEquals("Airtel", user.getString("rechargeProviderName", null));
        assertEquals("hi", user.getString("language", null));
        assertEquals("true", user.getString("enableLpgGas", null));
        // This is a substring match, so it depends on the stored JSON listing message before type
        // with no spaces.
        assertTrue(user.getString("notices", "").contains("{\"message\":\"Maintenance tonight 01:00-02:00.\",\"type\":\"warning\"}"));
        assertEquals("warning", NoticeCache.notices.get(1).getType());
        assertTrue(user.getString("response", "").contains("\"firstname\": \"Asha\""));

        // lastRequest must name the login path and mobile but carry neither the password nor the
        // key value.
        String lastRequest = LoginHandler.instance.lastRequest;
        assertTrue(lastRequest, lastRequest.startsWith(url + "/login") && lastRequest.contains("9000000001"));
        assertFalse(lastRequest, lastRequest.contains("retail@123") || lastRequest.contains(AppConfig.HEADER_VALUE));
    }

    @Test
    public void otpLoginStoresLoggedOutStateAndNoToken() throws Exception {
        // A LOGINOTP answer still writes every key, but as logged out, with token "0" and empty
        // strings rather than nulls.
        assertEquals("LOGINOTP", logIn("9000000002", "dist@456", "/login")[0]);
        assertEquals("logout", user.getString("action", null));
        assertEquals("0", user.getString("apiToken", null));
        assertEquals("", user.getString("kycPanCard", null));
        assertEquals("", user.getString("rechargeProviderName", null));
    }

    @Test
    public void failedAndHttpErrorsGiveTheirMessages() throws Exception {
        assertArrayEquals(new String[]{"FAILED", "Wrong password"}, logIn("9000000001", "wrong", "/login"));
        // An unknown path is expected to come back as HTTP 404 and give ERROR_404.
        assertArrayEquals(new String[]{"ERROR", AppConfig.ERROR_404}, logIn("9000000001", "retail@123", "/missing"));
    }

    @Test
    public void noConnectionGivesErrorForLogInAndLogOut() throws Exception {
        // Binding port 0 gets a free port; closing it at once leaves nothing listening, so the
        // connection is refused and there is no HTTP status.
        ServerSocket socket = new ServerSocket(0);
        String dead = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "9000000001");
        assertArrayEquals(new String[]{"ERROR", AppConfig.ERROR_DEFAULT},
                await(c -> LoginHandler.getInstance(context).sendLoginRequest(c, "9000000001", "retail@123", true, dead + "/login", params)));
        assertArrayEquals(new String[]{"ERROR", AppConfig.ERROR_DEFAULT},
                await(c -> LogoutHandler.getInstance(context).sendLogoutRequest(c, dead + "/logout", params)));
    }

    @Test
    public void repliesThatAreNoLoginGiveError() {
        // Setting callback directly and calling onResponse tests reply parsing without a server.
        // Non-JSON text gives a fixed message; JSON with an unknown statuscode passes its status
        // text on under code ERROR.
        LoginHandler handler = LoginHandler.getInstance(context);
        String[] result = new String[2];
        handler.callback = into(result);
        handler.onResponse("<html>busy</html>");
        assertArrayEquals(new String[]{"ERROR", "Something wrong happening!!!"}, result);
        handler.onResponse("{\"statuscode\":\"BLOCKED\",\"status\":\"Account blocked\"}");
        assertArrayEquals(new String[]{"ERROR", "Account blocked"}, result);
    }

    @Test
    public void logOutEndsTheSessionOnce() throws Exception {
        logIn("9000000001", "retail@123", "/login");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "9000000001");
        params.put("apiToken", user.getString("apiToken", null));
        // A second logout with the same token still answers LOGOUT, only with a different message,
        // so the code alone does not tell the two apart.
        String[] first = await(c -> LogoutHandler.getInstance(context).sendLogoutRequest(c, url + "/logout", params));
        assertArrayEquals(new String[]{"LOGOUT", "Logged out"}, first);
        String[] again = await(c -> LogoutHandler.getInstance(context).sendLogoutRequest(c, url + "/logout", params));
        assertArrayEquals(new String[]{"LOGOUT", "Session not found or already ended"}, again);
    }

    @Test
    public void logoutReplyOfAnotherStatuscodeIsPassedOn() {
        LogoutHandler handler = LogoutHandler.getInstance(context);
        String[] result = new String[2];
        handler.callback = into(result);
        // Unlike login, an unknown statuscode is passed on as the code itself, and the message is
        // replaced by a fixed text.
        handler.onResponse("{\"statuscode\":\"PENDING\",\"status\":\"later\"}");
        assertArrayEquals(new String[]{"PENDING", "Server not Responding!"}, result);
    }
}
