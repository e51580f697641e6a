/*
 * A loading dialog created through its Builder, which carries only a context. That same context
 * becomes both the Dialog context and the host that BaseDialog checks before showing. The dialog
 * inflates R.layout.ftw_loading_dialog and does no view setup, and its cancel, show and onClick
 * overrides add no behavior of their own.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import sdk.res.R;

public class LoadingDialog extends BaseDialog implements View.OnClickListener {

    public Context context;


    public LoadingDialog(Builder builder) {
        super(Builder.contextOf(builder));
        this.context = Builder.contextOf(builder);
    }

    @Override
    public Context getHostContext() {
        return context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ftw_loading_dialog;
    }

    @Override
    public void initView() {

    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void show() {
        super.show();
    }


    public static class Builder {
        public Context context;

        public Builder(Context mContext) {
            this.context = mContext;
        }

        public static Context contextOf(Builder builder) {
            return builder.context;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }

}
