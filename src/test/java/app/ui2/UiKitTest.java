/*
 * Robolectric tests of the SDK's UI pieces: the loading overlay, the confirm dialog and timed
 * tips, the permission-denied toast and settings dialog, URL launching chosen by scheme, and the
 * styled toast. setUp registers ActivityTracker for lifecycle callbacks, builds a plain Activity,
 * and sets up ToastUtils with GradientToastStyle and a ToastLogInterceptor. Dialogs are shown, the
 * main looper is idled, and views exposed as fields are clicked directly.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.TextView;

import com.obtenia.sdk.core.toast.ToastLogInterceptor;
import com.obtenia.sdk.core.toast.ToastUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dialog.LoadingDialog;
import app.dialog2.DialogListener;
import app.dialog2.MessageDialog;
import app.dialog2.Tips;
import app.resources.text.IdRes;
import app.resources.text.StringRes2;
import lifecycle.ActivityTracker;
import ui.DialogHost;

@RunWith(RobolectricTestRunner.class)
public class UiKitTest {
    Application app;
    Activity activity;

    @Before
    public void setUp() {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        // The tracker is registered before the activity is built, so it sees that activity's
        // lifecycle events.
        app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.init(app, new GradientToastStyle());
        // The interceptor is set fresh each test, because toastShowsInTheSdkStyle replaces it with
        // one that swallows every toast.
        ToastUtils.setInterceptor(new ToastLogInterceptor());
    }

    @After
    public void tearDown() {
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    /**
     * Runs each task already due on the main looper without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadingOverlayShowsAndCloses() {
        LoadingDialog loading = new LoadingDialog.Builder(activity).build();
        loading.show();
        assertTrue(loading.isShowing());
        loading.cancel();
        assertFalse(loading.isShowing());
        // Without an Activity to host it, the overlay never shows.
        LoadingDialog hostless = new LoadingDialog.Builder(app).build();
        hostless.show();
        assertFalse(hostless.isShowing());
    }

    @Test
    public void messageDialogConfirmCallsListenerAndTipsCloseOnTime() {
        MessageDialog dialog = new MessageDialog(activity);
        // The dialog's views are public fields, so the test sets their text and clicks them
        // directly.
        dialog.messageView.setText("Delete the file?");
        List<DialogHost> confirmed = new ArrayList<>();
        // Cancel must never fire, so it throws to fail the test.
        dialog.listener = new DialogListener() {
            public void onConfirm(DialogHost host) {
                confirmed.add(host);
            }

            public void onCancel(DialogHost host) {
                throw new AssertionError("cancel");
            }
        };
        dialog.show();
        idle();
        assertTrue(dialog.isShowing());
        dialog.confirmView.performClick();
        // The listener receives dialog.dialog, the inner host, not the MessageDialog wrapper.
        assertEquals(Collections.singletonList(dialog.dialog), confirmed);
        // Confirm also dismisses the dialog.
        assertFalse(dialog.isShowing());

        Tips.TipsBuilder tips = new Tips.TipsBuilder(activity);
        tips.messageView.setText("Saved");
        tips.iconView.setImageResource(Tips.WARNING_ICON);
        tips.show();
        idle();
        assertTrue(tips.isShowing());
        // Advancing exactly durationMillis is enough for the tips to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tips.durationMillis));
        assertFalse(tips.isShowing());
    }

    @Test
    public void deniedPermissionGetsToastOrSettingsDialog() {
        PermissionDeniedHandler handler = new PermissionDeniedHandler() {
            public void onGranted(List<String> permissions, boolean all) {
            }
        };
        // With false as the second argument, the denial ends in a toast showing
        // common_permission_fail_1.
        handler.onDenied(Collections.singletonList(Manifest.permission.CAMERA), false);
        assertEquals(app.getString(StringRes2.common_permission_fail_1), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        List<String> denied = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // With true, a dialog is shown instead.
        handler.onDenied(denied, true);
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Three permissions give two names, because both contact permissions map to Contacts and
        // it appears once; names are joined with 、 and the text ends in a space.
        assertEquals("Please grant these permissions in settings: Camera、Contacts ",
                ((TextView) shown.findViewById(IdRes.tv_message_message)).getText().toString());
        // The dialog hides cancel, and confirm opens this package's app details settings page.
        assertFalse(shown.findViewById(IdRes.tv_ui_cancel).isShown());
        shown.findViewById(IdRes.tv_ui_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void startUrlPicksTheIntentByScheme() throws Exception {
        // A tel: URL becomes an ACTION_DIAL intent, and the call returns true.
        assertTrue(LaunchHelper.startUrl(app, "tel:10086"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        String url = "intent://item/42#Intent;scheme=shop;package=com.shop.app;component=com.shop.app/.Admin;end";
        // An intent: URL with nothing installed to handle it is refused and starts nothing.
        assertFalse(LaunchHelper.startUrl(app, url));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Registering a handler for the parsed intent, with BROWSABLE added and the component
        // removed, lets the same URL succeed, so startUrl resolves that reduced form.
        Intent browsable = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE).setComponent(null);
        ResolveInfo shop = new ResolveInfo();
        shop.activityInfo = new ActivityInfo();
        shop.activityInfo.packageName = "com.shop.app";
        shop.activityInfo.name = "com.shop.app.Item";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browsable, shop);
        assertTrue(LaunchHelper.startUrl(app, url));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The opened intent keeps the shop scheme and the BROWSABLE category and has no component,
        // so the component named in the URL is dropped.
        assertEquals("shop://item/42", opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(opened.getComponent());

        // Other schemes, such as http, open with ACTION_VIEW.
        assertTrue(LaunchHelper.startUrl(app, "http://localhost/page"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/page", view.getDataString());
    }

    @Test
    public void toastShowsInTheSdkStyle() {
        ToastUtils.show("Saved");
        TextView view = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Saved", view.getText().toString());
        // The expected padding is 24 sp converted with this device's display metrics and truncated
        // to int.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, app.getResources().getDisplayMetrics());
        assertEquals((int) (24 * sp), view.getPaddingLeft());
        // An interceptor that returns true blocks the toast, so the shown count stays at the one
        // from before.
        ToastUtils.setInterceptor(text -> true);
        ToastUtils.show("Hidden");
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
