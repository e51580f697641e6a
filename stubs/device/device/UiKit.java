package device;

import android.webkit.JsPromptResult;

import com.obtenia.sdk.common.widget.BrowserView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.dialog2.Tips;
import app.log.Logger2;

/**
 * The runner's caller of the UI kit's offers that nothing in the app reaches: {@code device/UiKit
 * tips <message>}, {@code prompt <message> <default>} and {@code log <tag> <message>}. It only
 * plays the caller; the device prints the dialogs they show.
 */
public class UiKit {
    /** A tips dialog with the warning icon, which closes itself after its duration; then one without an icon. */
    public static void tips(String message) {
        Tips.TipsBuilder tips = new Tips.TipsBuilder(ObteniaAds.top());
        tips.messageView.setText(message);
        tips.iconView.setImageResource(Tips.WARNING_ICON);
        tips.show();
        Tips.TipsBuilder bare = new Tips.TipsBuilder(ObteniaAds.top());
        bare.messageView.setText(message);
        try {
            bare.show();
        } catch (IllegalArgumentException e) {
            System.out.println("refused: " + e.getMessage());
        }
    }

    /** A page's prompt() in a BrowserView, as the web engine hands it to the view's chrome client. */
    public static void prompt(String message, String defaultValue) {
        BrowserView view = new BrowserView(ObteniaAds.top());
        view.setBrowserChromeClient(new BrowserView.DefaultChromeClient(view));
        JsPromptResult answer = new JsPromptResult(result -> System.out.println("prompt confirmed: " + ((JsPromptResult) result).getStringResult()));
        view.getWebChromeClient().onJsPrompt(view, "about:blank", message, defaultValue, answer);
        // Robolectric's JsResult keeps a cancel to itself (ShadowJsResult): it is read when the dialog goes.
        ShadowDialog.getLatestDialog().setOnDismissListener(dialog -> {
            if (((ShadowJsResult) Shadow.extract(answer)).wasCancelled()) System.out.println("prompt cancelled");
        });
    }

    /** Logs as the SDK does with debug mode on, and prints the device's log line of that tag. */
    public static void log(String tag, String message) {
        Logger2.enabled = true;
        Logger2.log(tag, message);
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(Logger2.tag(tag));
        if (!lines.isEmpty()) System.out.println("log: " + lines.get(lines.size() - 1).tag + " " + lines.get(lines.size() - 1).msg);
    }
}
