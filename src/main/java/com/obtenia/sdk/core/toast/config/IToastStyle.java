package com.obtenia.sdk.core.toast.config;

import android.content.Context;
import android.view.View;

/**
 *  Toast 样式
 */
public interface IToastStyle<V extends View> {

    /**
     * 创建布局
     */
    V createView(Context context);

    /**
     * 获取重心
     */
    int getGravity();

    /**
     * 获取 X 轴偏移
     */
    int getXOffset();

    /**
     * 获取 Y 轴偏移
     */
    int getYOffset();

    /**
     * 获取水平间距
     */
    float getHorizontalMargin();

    /**
     * 获取垂直间距
     */
    float getVerticalMargin();
}
