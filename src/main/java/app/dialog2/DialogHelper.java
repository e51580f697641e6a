/*
 * Static helper taking a DialogListener and the DialogHost it targets.
 */
package app.dialog2;

import ui.DialogHost;

public final class DialogHelper {

    public static void attachListener(final DialogListener target, final DialogHost dialog) {
    }
}
