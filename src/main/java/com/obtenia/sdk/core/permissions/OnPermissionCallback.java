package com.obtenia.sdk.core.permissions;

import java.util.List;

/**
 * Result of a permission request: all is true when every asked permission was granted; never is
 * true when the user chose "don't ask again" for the denied ones.
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    /**
     * Empty by default, so a caller that only reacts to grants need not override it.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
