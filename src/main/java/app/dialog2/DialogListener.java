/*
 * Callbacks that MessageDialog calls after its confirm or cancel button is pressed.
 */
package app.dialog2;

import ui.DialogHost;

public interface DialogListener {
    void onConfirm(DialogHost dialog);

    void onCancel(DialogHost dialog);

}
