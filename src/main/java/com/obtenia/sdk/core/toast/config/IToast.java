package com.obtenia.sdk.core.toast.config;

/**
 * A toast that a strategy creates (IToastStrategy.createToast); nothing else is asked of it here.
 */
public interface IToast {
}
