/*
 * Holds static app-wide constants. Compile-time constants are copied into the classes that use
 * them, so changing one needs those classes rebuilt.
 */
package app.config;

public class AppConfig {

    public static final boolean DEBUG = false;

    // messages a user is shown for the server's HTTP error answers
    public static final String ERROR_404 = "Service not found, please try again later.";
    public static final String ERROR_500 = "Server error, please try again later.";
    public static final String ERROR_503 = "Service unavailable, please try again later.";
    public static final String ERROR_504 = "Server timed out, please try again.";
    /**
     * The tests expect this text when no HTTP answer arrives at all, as with a refused connection.
     */
    public static final String ERROR_DEFAULT = "Something went wrong, please try again.";

    // the API-key field that each login carries
    public static final String HEADER_KEY = "apikey";
    public static final String HEADER_VALUE = "c3f1a9d27e4b4f08";
}
