package crash;

import android.app.Application;
import android.util.Log;

/**
 * The sdk's uncaught-exception handler: logs the crash with the app's package, then hands it to
 * the handler that was the default before this one (or lets the thread die as usual).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Application application;
    /**
     * Captured at construction: build this before installing it as the default, or it would hand
     * crashes to itself.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("ObteniaSdk#CrashHandler", application.getPackageName() + " crashed in " + thread.getName(), e);
        if (previous != null) {
            // Handing the crash on keeps the previous handler's behaviour, usually ending the
            // process.
            previous.uncaughtException(thread, e);
        } else {
            e.printStackTrace();
        }
    }
}
