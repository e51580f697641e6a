/*
 * Base screen that, in initView, sets the layout, creates the title bar lazily and configures a
 * translucent system bar, then adds slide transitions when screens open and close. The system bar
 * settings are built once and reused, then applied on each initView, and the title bar is fitted
 * below the status bar. Title bar clicks go back on the left and to AdTitleBarHelper otherwise,
 * and setTitle keeps the window title and the title bar in step.
 */
package app.ui;

import core.ads.sdk.AnimRes;
import core.ads.sdk.ui.systembar.SystemBarConfig;
import core.ads.sdk.ui.systembar.SystemBarHelper;
import core.ads.sdk.ui.systembar.SystemBarParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.obtenia.sdk.core.bar.TitleBar;
import com.obtenia.sdk.interstitial.InterstitialAdActivity;
import com.safedk.android.utils.Logger;

import base.CoreActivity;

import ad.AdTitleBarHelper;
import ad.AdTitleBarProvider;

public abstract class BaseActivity extends CoreActivity implements AdTitleBarProvider {
    public TitleBar titleBar;
    public SystemBarHelper systemBar;

    @Override
    public void initView() {
        // A non-positive layout id skips both setContentView and initContentViews.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initContentViews();
        }
        // This first call usually creates the title bar, so it runs after the layout is set.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // Settings are built only when no helper exists, so a helper assigned earlier keeps its
        // settings and is just initialized.
        if (this.systemBar == null) {
            SystemBarHelper bar = SystemBarHelper.with(this);
            // Dark status bar font is turned off for interstitial ad screens, because
            // isStatusBarDarkFont returns false there.
            bar.statusBarDarkFont(isStatusBarDarkFont(), 0.2f);
            SystemBarParams params = bar.params;
            // Colour 0 is fully transparent, and with transparentStatusBar content can draw
            // beneath the status bar; the auto dark-mode flags below use the same 0.2 alpha.
            params.statusBarColor = 0;
            params.transparentStatusBar = true;
            bar.navigationBarDarkIcon(true, 0.2f);
            params.autoStatusBarDarkMode = true;
            params.autoStatusBarDarkModeAlpha = 0.2f;
            params.autoNavigationBarDarkMode = true;
            params.autoNavigationBarDarkModeAlpha = 0.2f;
            this.systemBar = bar;
        }
        this.systemBar.init();
        if (getTitleBar() != null) {
            SystemBarHelper.setTitleBar(this, new SystemBarConfig(this).statusBarHeight, getTitleBar());
        }
    }

    // Logs the call and ignores a null intent before delegating to the superclass.
    public static void startActivityForResultLogged(CoreActivity activity, Intent intent, int requestCode,
            Bundle options) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lt0/c;->startActivityForResult(Landroid/content/Intent;ILandroid/os/Bundle;)V");
        if (intent == null) {
            return;
        }
        ((BaseActivity) activity).superStartActivityForResult(intent, requestCode, options);
    }

    @Nullable
    public TitleBar getTitleBar() {
        // Created on first use; if createTitleBar returns null, creation is retried on every later
        // call.
        if (this.titleBar == null) {
            this.titleBar = createTitleBar(getContentParent());
        }
        return this.titleBar;
    }

    public boolean isStatusBarDarkFont() {
        return !(this instanceof InterstitialAdActivity);
    }

    @Override
    public TitleBar createTitleBar(ViewGroup viewGroup) {
        return AdTitleBarHelper.createTitleBar(this, viewGroup);
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow finish to replace the closing animation.
        super.finish();
        overridePendingTransition(AnimRes.left_in_activity, AnimRes.left_out_activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
        AdTitleBarHelper.onRightClick(this, view);
    }

    @Override
    public void onTitleClick(View view) {
        AdTitleBarHelper.onTitleClick(this, view);
    }

    @Override
    public void setTitle(@StringRes int i) {
        // Routes through the CharSequence overload so the title bar is updated too.
        setTitle(getString(i));
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(charSequence);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i, @Nullable Bundle bundle) {
        startActivityForResultLogged(this, intent, i, bundle);
        // The transition is applied even when a null intent means nothing was started.
        overridePendingTransition(AnimRes.right_in_activity, AnimRes.right_out_activity);
    }

    private void superStartActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Calling super directly avoids re-entering the overridden startActivityForResult, which
        // would loop back into the logging helper.
        super.startActivityForResult(intent, requestCode, options);
    }
}
