package com.obtenia.sdk.core.toast.config;

import android.app.Application;

/**
 *  Toast 策略
 */
public interface IToastStrategy {

    /**
     * 注册生命周期
     */
    void registerStrategy(Application application);

    /**
     * 绑定 Toast 样式
     */
    void bindStyle(IToastStyle<?> style);

    /**
     * 创建 Toast
     */
    IToast createToast(Application application);

    /**
     * 显示 Toast
     */
    void showToast(CharSequence text, long duration);

    /**
     * 取消显示 Toast
     */
    void cancelToast();
}
