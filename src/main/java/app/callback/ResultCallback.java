/*
 * Receives a request's outcome as a code string and a display message.
 */
package app.callback;

public interface ResultCallback {

    void onResult(String code, String message);
}
