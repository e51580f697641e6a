package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.game.sdk.AppActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device (README's start command): inside Robolectric it starts the real
 * GameApplication and the game activity, then reads the game's calls from standard input, one a
 * line, as the engine's jsb.reflection.callStaticMethod names them: {@code <class path> <method>
 * [args…]}, e.g. {@code com/game/sdk/SDK tid}. The last argument takes the rest of the line. It
 * prints what comes back, each evalString (from the engine stand-in), each activity started and
 * each request the stand-in servers get (StandInServer, started first so the app talks to it).
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.print = true;
        MolocoServer.register(server);
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) System.out.println("device failed: " + failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        screens.add(Robolectric.buildActivity(AppActivity.class).setup());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                call(line);
            } catch (Throwable t) {
                System.out.println("error: " + t);
            }
            settle();
        }
    }

    void call(String line) throws Exception {
        String[] head = line.split("\\s+", 3);
        if (head.length < 2) throw new IllegalArgumentException("usage: <class path> <method> [args…]");
        Class<?> cls = Class.forName(head[0].replace('/', '.'));
        String rest = head.length > 2 ? head[2] : "";
        int given = rest.isEmpty() ? 0 : rest.split("\\s+").length;
        Method best = null;
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(head[1]) || !Modifier.isStatic(m.getModifiers())) continue;
            int n = m.getParameterCount();
            if (n == given || (n < given && n > 0 && (best == null || n > best.getParameterCount()))) best = m;
            if (n == given) break;
        }
        if (best == null) throw new NoSuchMethodException(head[0] + "." + head[1] + " with " + given + " argument(s)");
        int n = best.getParameterCount();
        String[] words = n == 0 ? new String[0] : rest.split("\\s+", n);
        Object[] values = new Object[n];
        for (int i = 0; i < n; i++) values[i] = convert(best.getParameterTypes()[i], words[i]);
        Object result = best.invoke(null, values);
        if (best.getReturnType() != void.class) System.out.println("return: " + result);
    }

    static Object convert(Class<?> type, String word) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == long.class || type == Long.class) return Long.parseLong(word);
        if (type == float.class || type == Float.class) return Float.parseFloat(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(word);
        return word;
    }

    /** Runs the main looper while background work (network answers) comes in, and opens each activity started. */
    void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Application app = RuntimeEnvironment.getApplication();
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) open(intent);
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) {
        System.out.println("activity started: " + intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
        if (intent.getComponent() == null) return;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (Exception e) {
            System.out.println("not opened: " + e);
        }
    }
}
