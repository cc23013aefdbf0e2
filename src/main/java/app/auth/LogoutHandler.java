/*
 * Sends a logout request on the shared Volley queue and reduces the JSON reply to one result for a
 * ResultCallback. sendLogoutRequest stores the callback on the singleton, and onResponse or
 * onErrorResponse later reports through it. Unlike login, a reply is only classified and nothing
 * is stored.
 */
package app.auth;

import android.content.Context;
import android.util.Log;

import app.callback.ResultCallback;
import app.config.AppConfig;
import app.network.MapStringRequest;
import app.network.VolleyHelper;
import app.storage.UserStore;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

/**
 * Listens for both success and error of its own requests, so callback and lastRequest must be set
 * before the queue answers.
 */
public class LogoutHandler implements Response.Listener<String>, Response.ErrorListener {


    public static final String TAG = "LogoutHandler";
    public static LogoutHandler instance;
    public RequestQueue requestQueue;
    public Context context;
    public ResultCallback callback;
    public static UserStore userStore;
    public String lastRequest = "blank";

    public LogoutHandler(Context mContext) {
        context = mContext;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Unsynchronized lazy singleton; the first context passed is the one kept, and the UserStore
     * is created here only.
     */
    public static LogoutHandler getInstance(Context mContext) {
        if (instance == null) {
            instance = new LogoutHandler(mContext);
            userStore = new UserStore(mContext);
        }

        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int errorCode = error.networkResponse.statusCode;
                switch (errorCode) {

                    case 404:
                        callback.onResult("ERROR", AppConfig.ERROR_404);
                        break;
                    case 500:
                        callback.onResult("ERROR", AppConfig.ERROR_500);
                        break;
                    case 503:
                        callback.onResult("ERROR", AppConfig.ERROR_503);
                        break;
                    case 504:
                        callback.onResult("ERROR", AppConfig.ERROR_504);
                        break;
                    default:
                        callback.onResult("ERROR", AppConfig.ERROR_DEFAULT);
                }

                if (AppConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                callback.onResult("ERROR", AppConfig.ERROR_DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", AppConfig.ERROR_DEFAULT);
        }

        // Runs after the callback on every error path, with the recorded request and the Volley
        // error text.
        fd.g_2.a().d(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // These bodies give "ELSE" without any JSON parsing; statuscode and status are both
            // required in any other body.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject j = new JSONObject(response);
                String statuscode = j.getString("statuscode");
                String status = j.getString("status");

                // SUCCESS and FAILED both come back as "LOGOUT", with the server's text as the
                // message, so callers tell them apart only by that text.
                switch (statuscode) {
                    case "SUCCESS":
                        callback.onResult("LOGOUT", status);
                        break;
                    case "FAILED":
                        callback.onResult("LOGOUT", status);
                        break;
                    default:
                        // Other codes pass the server's statuscode through but replace its text
                        // with "Server not Responding!".
                        callback.onResult(statuscode, "Server not Responding!");
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            fd.g_2.a().d(new Exception(lastRequest + " " + response));
            if (AppConfig.DEBUG) Log.e(TAG, e.toString());
        }

        if (AppConfig.DEBUG) Log.e(TAG, "Response  :: " + response);
    }


    /**
     * send a user logout request
     *
     * @param c      ResultCallback that receives the result
     * @param url    URL to send the request to
     * @param params HashMap of parameters to send in logout request
     */
    public void sendLogoutRequest(ResultCallback c, String url, Map<String, String> params) {

        callback = c;

        Request<String> request = new MapStringRequest(url, params, this, this);

        if (AppConfig.DEBUG) Log.e(TAG, url + params.toString());
        // The params are recorded here exactly as given, without the masking used by the login
        // handler.
        lastRequest = url + params.toString();

        // 300000 ms timeout with one retry; with the default multiplier the retry allows 600000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

}
