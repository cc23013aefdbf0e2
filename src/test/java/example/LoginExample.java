/*
 * Runs as a JUnit test under Robolectric. It reads server, mobile and password from system
 * properties, logs in, and prints balance, name and notices from the "user" preferences. Then it
 * logs out twice with the stored token. Its static into and await helpers also serve
 * AuthHandlerTest, turning a callback-based request into a blocking call that returns {code,
 * message}.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import app.auth.LoginHandler;
import app.auth.LogoutHandler;
import app.callback.ResultCallback;
import app.storage.UserStore;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app's part: logs a user in, prints what was stored, then logs the user out twice.
 * mvn -q test -Dtest=LoginExample -Dserver=http://127.0.0.1:8765 -Dmobile=9000000001 -Dpassword=retail@123
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {

    @Test
    public void run() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Only the server has a default; without -Dmobile or -Dpassword the maps carry null.
        String server = System.getProperty("server", "http://127.0.0.1:8765");
        String mobile = System.getProperty("mobile");

        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("password", System.getProperty("password"));
        String[] result = await(c -> LoginHandler.getInstance(context)
                .sendLoginRequest(c, mobile, login.get("password"), true, server + "/login", login));
        System.out.println("login: " + result[0] + " " + result[1]);

        SharedPreferences user = context.getSharedPreferences(UserStore.PREFS_NAME, Context.MODE_PRIVATE);
        System.out.println("balance: " + user.getString("balance", null));
        System.out.println("firstName: " + user.getString("firstName", null));
        System.out.println("notices: " + user.getString("notices", null));

        for (int i = 0; i < 2; i++) {
            Map<String, String> logout = new HashMap<>();
            logout.put("mobile", mobile);
            // The token is read on each pass; the tests expect the second logout to report the
            // session as already ended.
            logout.put("apiToken", user.getString("apiToken", ""));
            result = await(c -> LogoutHandler.getInstance(context).sendLogoutRequest(c, server + "/logout", logout));
            System.out.println("logout: " + result[0] + " " + result[1]);
        }
    }

    /** A callback that puts the code and message it gets into result. */
    public static ResultCallback into(String[] result) {
        // Setting result[0] is what tells await the request is done; a second call overwrites both
        // slots.
        return (code, message) -> {
            result[0] = code;
            result[1] = message;
        };
    }

    /** Sends a request and runs the main looper until its callback has fired: {code, message}. */
    public static String[] await(Consumer<ResultCallback> send) throws InterruptedException {
        String[] result = new String[2];
        // Volley delivers answers through the main looper, which Robolectric runs only when told
        // to, so the loop idles it until result[0] is set.
        send.accept(into(result));
        // After 30000 ms it gives up and returns {null, null} instead of throwing, so callers fail
        // an assertion rather than hang.
        long end = System.currentTimeMillis() + 30000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }
}
