package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the device (README's start command): inside Robolectric it starts the real
 * GameApplication and the game activity, then reads the game's calls from standard input, one a
 * line, as the engine's jsb.reflection.callStaticMethod names them: {@code <class path> <method>
 * [args…]}, e.g. {@code com/game/sdk/SDK tid}. The last argument takes the rest of the line; a word
 * that does not parse as a number or boolean goes to a text overload, and {@code ""} is the empty text. It
 * prints what comes back, each evalString (from the engine stand-in), each activity started and
 * each request the stand-in servers get (StandInServer, started first so the app talks to it),
 * the clipboard's new text, each vibration, each dialog (its texts) shown and closed, and each toast.
 * A user's inputs: {@code tap <view id name>} (in the top dialog or activity; a view without id by its class, e.g. VideoView), {@code back}, and
 * {@code wait <ms>}, which moves the clock on (videos play, see Media). The device has a browser,
 * a Settings app and a package installer: an APK handed to the installer is installed (PACKAGE_ADDED is sent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Media.class, Browser.class})
public class Device {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.print = true;
        System.getProperties().put(StandInServer.OPEN, server.open);
        GameServer.register(server);
        AdServer.register(server);
        MolocoServer.register(server);
        AdjustServer.register(server);
        Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) System.out.println("device failed: " + failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        setUpDevice();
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
        if (head[0].equals("tap") && head.length == 2) {
            tap(head[1]);
            return;
        }
        if (line.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
            else top().get().onBackPressed();
            return;
        }
        if (head[0].equals("wait") && head.length == 2) {
            Media.play(Long.parseLong(head[1]));
            return;
        }
        if (head.length < 2) throw new IllegalArgumentException("usage: <class path> <method> [args…]");
        Class<?> cls = Class.forName(head[0].replace('/', '.'));
        String rest = head.length > 2 ? head[2] : "";
        int given = rest.isEmpty() ? 0 : rest.split("\\s+").length;
        List<Method> overloads = new ArrayList<>();
        for (Method m : cls.getMethods()) {
            int n = m.getParameterCount();
            if (m.getName().equals(head[1]) && Modifier.isStatic(m.getModifiers()) && (n == given || (n < given && n > 0))) overloads.add(m);
        }
        // The overload of all the words first, else the one of most words; typed parameters before text ones.
        overloads.sort(Comparator.comparingInt((Method m) -> m.getParameterCount() == given ? Integer.MIN_VALUE : -m.getParameterCount())
                .thenComparingInt(m -> (int) Arrays.stream(m.getParameterTypes()).filter(t -> t.isAssignableFrom(String.class)).count()));
        if (overloads.isEmpty()) throw new NoSuchMethodException(head[0] + "." + head[1] + " with " + given + " argument(s)");
        RuntimeException unparsed = null;
        for (Method best : overloads) {
            int n = best.getParameterCount();
            String[] words = n == 0 ? new String[0] : rest.split("\\s+", n);
            Object[] values = new Object[n];
            try {
                for (int i = 0; i < n; i++) values[i] = convert(best.getParameterTypes()[i], words[i]);
            } catch (IllegalArgumentException e) {
                unparsed = e;
                continue;
            }
            Object result = best.invoke(null, values);
            if (best.getReturnType() != void.class) System.out.println("return: " + result);
            return;
        }
        throw unparsed;
    }

    /** A word as the parameter's type; {@code ""} is the empty string, and a word that does not parse throws. */
    static Object convert(Class<?> type, String word) {
        if (word.equals("\"\"")) word = "";
        if (type == int.class || type == Integer.class) return Integer.parseInt(word);
        if (type == long.class || type == Long.class) return Long.parseLong(word);
        if (type == float.class || type == Float.class) return Float.parseFloat(word);
        if (type == double.class || type == Double.class) return Double.parseDouble(word);
        if (type == boolean.class || type == Boolean.class) {
            if (!word.equalsIgnoreCase("true") && !word.equalsIgnoreCase("false")) throw new IllegalArgumentException("not a boolean: " + word);
            return Boolean.parseBoolean(word);
        }
        return word;
    }

    /**
     * Runs the main looper while background work (network answers) comes in, opens each activity
     * started and closes each one finished; done after a quiet second (nothing run, started or
     * closed, no request to the stand-in servers open), or after 15 s.
     */
    void settle() throws Exception {
        AtomicInteger open = (AtomicInteger) System.getProperties().getOrDefault(StandInServer.OPEN, new AtomicInteger());
        for (int quiet = 0, round = 0; quiet < 10 && round < 150; round++) {
            boolean busy = open.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            Application app = RuntimeEnvironment.getApplication();
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; busy = true) open(intent);
            while (screens.size() > 1 && top().get().isFinishing()) {
                ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
                done.pause();
                top().restart().resume();
                done.stop().destroy();
                System.out.println("activity closed: " + done.get().getClass().getName());
                busy = true;
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        watch();
    }

    String clipboard;
    final List<Dialog> dialogs = new ArrayList<>();
    int toasts;

    /** What the device itself did: a new text on the clipboard, each vibration (its steps), each dialog shown or closed and each toast. */
    void watch() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !dialogs.contains(dialog)) {
                dialogs.add(dialog);
                System.out.println("dialog shown: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
            }
        }
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.isShowing()) continue;
            dialogs.remove(dialog);
            System.out.println("dialog closed");
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) System.out.println("toast: " + String.join(", ", texts(shown.get(toasts).getView(), new ArrayList<>())));
        ClipboardManager clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        CharSequence text = clip.hasPrimaryClip() ? clip.getPrimaryClip().getItemAt(0).getText() : null;
        if (text != null && !text.toString().equals(clipboard)) System.out.println("clipboard: " + (clipboard = text.toString()));
        List<?> steps = ReflectionHelpers.getStaticField(ShadowVibrator.class, "vibrationEffectSegments");
        if (!steps.isEmpty()) System.out.println("vibrated: " + steps);
        steps.clear();
    }

    ActivityController<? extends Activity> top() {
        return screens.get(screens.size() - 1);
    }

    /** A finger's touch, down and up, on the middle of the view (named by its id, or by its class when it has none). */
    void tap(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        View view = id != 0 ? root.findViewById(id) : find(root, idName);
        if (view == null || !view.isShown()) {
            System.out.println("nothing to tap: " + idName);
            return;
        }
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of the visible text views and buttons under the view. */
    static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).length() > 0) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }

    static View find(View view, String className) {
        if (view.getClass().getSimpleName().equals(className)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), className);
            if (found != null) return found;
        }
        return null;
    }

    /** The device's own apps: a browser for web pages, an installer for APKs, a Settings app for an app's pages; this app may install apps. */
    public static void setUpDevice() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setCanRequestPackageInstalls(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("content");
        apk.addDataScheme("file");
        try {
            apk.addDataType(INSTALL_TYPE);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        pm.addActivityIfNotPresent(installer);
        pm.addIntentFilterForActivity(installer, apk);
        IntentFilter pages = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        pages.addAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addDataScheme("package");
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.SettingsActivity");
        pm.addActivityIfNotPresent(settings);
        pm.addIntentFilterForActivity(settings, pages);
        shadowOf(app).checkActivities(true);
    }

    /** The user has not let this app install apps (the runner's {@code device/Device denyInstalls}). */
    public static void denyInstalls() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
    }

    static final String INSTALL_TYPE = "application/vnd.android.package-archive";

    /** The installer: reads the APK the intent hands over, installs its package and says so. */
    static void install(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("install", ".apk");
        try (InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        shadowOf(app.getPackageManager()).installPackage(info);
        System.out.println("installed: " + info.packageName);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) {
        System.out.println("activity started: " + intent + (intent.getExtras() != null ? " extras " + intent.getExtras() : ""));
        if (INSTALL_TYPE.equals(intent.getType())) {
            try {
                install(intent);
            } catch (Exception e) {
                System.out.println("not installed: " + e);
            }
            return;
        }
        if (intent.getComponent() == null) return;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            top().pause();
            screens.add(Robolectric.buildActivity(cls, intent).setup());
            screens.get(screens.size() - 2).stop();
        } catch (Exception e) {
            System.out.println("not opened: " + e);
        }
    }
}
