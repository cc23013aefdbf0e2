// Stand-in for the crash-reporting SDK that the app links under shortened names:
// a() is the one reporter, d(Throwable) records a non-fatal exception, here by logging it.
package fd;

import android.util.Log;

public class g_2 {

    private static final g_2 instance = new g_2();

    public static g_2 a() {
        return instance;
    }

    public void d(Throwable throwable) {
        Log.w("g_2", "non-fatal exception", throwable);
    }
}
