/*
 * Delivers named callbacks from Java to the game's JavaScript layer in a Cocos2d-x runtime,
 * reaching the engine's bridge class and GL-thread runner by reflection. sendCallback posts to the
 * main thread, where dispatchCallback queues the message while paused or else schedules a
 * window.XSSdkCallback(name, payload) call on the GL thread. setActivity must be called before any
 * callback is sent, and resume drains the queue through sendCallback in arrival order.
 */
package app.js.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.LinkedList;

import ad.sdk.GameActivityHooks;

public class JsBridge {
    public static JsBridge instance;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static WeakReference<Activity> activity;

    public Method evalStringMethod;//javascript
    public Method runOnGlThreadMethod;//cocos GL thread
    public volatile boolean paused = false;
    public LinkedList<BridgeMessage> pendingMessages = new LinkedList<BridgeMessage>();

    public static JsBridge getInstance() {
        if (instance == null) instance = new JsBridge();
        return instance;
    }

    /**
     * If either reflective lookup fails, the exception is printed and the field stays null, so
     * later dispatches fail inside their own catch blocks instead of throwing.
     */
    public JsBridge() {
        try {
            ClassLoader loader = GameActivityHooks.appContext.getClassLoader();
            Class<?> jsbridgeClass = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge", false, loader);
            evalStringMethod = jsbridgeClass.getDeclaredMethod("evalString", String.class);
            evalStringMethod.setAccessible(true);

            Class<?> activityClass = Class.forName("org.cocos2dx.lib.Cocos2dxActivity", false, loader);
            runOnGlThreadMethod = activityClass.getDeclaredMethod("runOnGLThread", Runnable.class);
            runOnGlThreadMethod.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) return null;
        // Backslashes are escaped first; doing it after the quote step would double the backslash
        // just added, e.g. it's would become it\\'s and end the literal early.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void dispatchCallback(final String name, final String payload) {
        // Runs on the main thread via sendCallback's post; while paused, each message is appended
        // to the queue instead of being evaluated.
        if (paused) {
            BridgeMessage msg = new BridgeMessage();
            msg.name = name;
            msg.payload = payload;
            pendingMessages.add(msg);
        } else {
            try {
                // runOnGLThread is an instance method, so it is invoked on the current Activity;
                // evalString is static, hence the null receiver.
                runOnGlThreadMethod.invoke(activity.get(), new Runnable() {
                    @Override
                    public void run() {
                        try {
                            evalStringMethod.invoke(null, String.format("window.XSSdkCallback('%s','%s')", escapeJs(name), escapeJs(payload)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setActivity(Activity ac) {
        activity = new WeakReference<>(ac);
        // A new Activity discards any messages queued for the previous one.
        pendingMessages.clear();
    }

    public void sendCallback(final String name, final String payload) {
        // Messages are dropped, not queued, when no Activity is set or it has been
        // garbage-collected.
        if (activity != null && activity.get() != null) {
            mainHandler.post(() -> dispatchCallback(name, payload));
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        // Each drained message goes back through sendCallback, so it is posted to the main thread
        // again and dropped if the Activity is gone.
        if (pendingMessages != null && !pendingMessages.isEmpty()) {
            while (pendingMessages.size() > 0) {
                BridgeMessage msg = pendingMessages.removeFirst();
                sendCallback(msg.name, msg.payload);
            }
        }
    }

}
