/*
 * Subclasses supply a layout id and initData, and may override isFullScreen and the two empty view
 * hooks. The remaining getters are aliases for the intent's extras and the android.R.id.content
 * container.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;

/**
 * Base of the SDK's screens: onCreate sets the layout from getLayoutId(), binds the views, then
 * runs initData().
 */
public abstract class CoreActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before initView, so the window flag is already set when the layout is inflated.
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void initView() {
        // A layout id of 0 or less skips setContentView and both view hooks, but initData still
        // runs afterwards on a window with no content set.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            initContentViews();
        }
    }

    /** Runs both names the screens give their view binding. */
    public void initContentViews() {
        initViews();
        bindViews();
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public ViewGroup getContentParent() {
        return findViewById(android.R.id.content);
    }

    public ViewGroup getContentContainer() {
        return getContentParent();
    }

    public Bundle getIntentExtras() {
        return getIntent().getExtras();
    }

    public Bundle getExtrasBundle() {
        return getIntentExtras();
    }

    public boolean isFullScreen() {
        return false;
    }

    public Context getContext() {
        return this;
    }
}
