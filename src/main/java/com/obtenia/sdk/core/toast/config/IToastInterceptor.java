package com.obtenia.sdk.core.toast.config;

/**
 *  Toast 拦截器
 */
public interface IToastInterceptor {

    /**
     * 拦截通知
     *
     * @param text 吐司内容
     * @return 返回 true 表示拦截 Toast
     *         返回 false 表示不拦截 Toast
     */
    boolean intercept(CharSequence text);
}
