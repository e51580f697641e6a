package com.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.ClipboardManager;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.AdPlayer;
import ad.sdk.SdkBootstrap;
import ads.core.AdManager;
import app.js.bridge.JsBridge;
import app.adreport.ApiClient;
import app.adreport.DeviceInfo;
import app.adreport.Region;
import app.adreport.ReportHelper;

public class SDK implements SdkTag {
    public static final String FILE_SERVICE = "file:android_asset/Terms.html";
    public static final String FILE_PRIVACY = "file:android_asset/Privacy.html";

    /**
     * 上报埋点
     * @static
     * @param {String} eventName - 事件名称
     */
    public static void onEvent(String eventName) {
        ReportHelper.reportAction(eventName);
    }

    /**
     * 发起请求
     * @param path - the server path
     * @param json - the request's JSON fields
     */
    public static void request(String path, String json) {
        ApiClient.request(path, json);
    }

    /**
     * 获取设备标识
     * @returns string - 设备标识
     */
    public static String tid() {
        return DeviceInfo.getDeviceId();
    }

    /**
     * 上报埋点事件
     * @static
     * @param {String} eventName - 事件名称
     * @param {Object} data - 数据
     */
    public static void onEvent(String eventName, String data) {
        ReportHelper.reportWithParams(eventName, data);
    }

    /**
     * 调用aid广告
     * @static
     * @param aid - 广告aid
     * @param center - 是否居中
     */
    public static void showVideo(String aid, boolean center) {
        AdPlayer.playAd(aid, center);
    }

    /**
     * 获取国家信息
     * @returns string - 国家
     */
    public static String local() {
        return Region.getCountryKey();
    }

    /**
     * 复制文本
     * @param content - 文本内容
     */
    public static void toCopy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) SdkBootstrap.application.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if the bootstrap has not yet stored the application, since application is read
        // without a check.
        cmb.setText(content);
    }

    /**
     * 页面跳转-隐私协议
     */
    public static void toPrivacy() {
        try {
            // If the activity reference is empty, the exception lands in the catch below and no
            // page opens.
            Intent intent = new Intent(AdManager.activityRef.get(), WebViewActivity.class);
            intent.putExtra("url", FILE_PRIVACY);
            startActivityLogged(AdManager.activityRef.get(), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面跳转-用户协议
     */
    public static void toUserService() {
        try {
            Intent intent = new Intent(AdManager.activityRef.get(), WebViewActivity.class);
            intent.putExtra("url", FILE_SERVICE);
            startActivityLogged(AdManager.activityRef.get(), intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 震动
     * @param vibrateNumber - 震动次数
     * @param duration -震动持续时间
     * @param interval -震动间隔时间
     * @param amplitude - 振幅
     */
    public static void vibrate(int vibrateNumber, String duration, String interval, int amplitude) {
        try {
            Activity activity = JsBridge.activity.get();
            if (activity == null) return;
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                List<Long> listTime = new ArrayList<Long>();
                List<Integer> listAmplitude = new ArrayList<Integer>();

                for (int j = 0; j < vibrateNumber; j++) {
                    // Each round adds a vibrate entry then a pause entry, so the pattern holds 2 ×
                    // vibrateNumber times; three rounds of "100" and "50" give
                    // 100,50,100,50,100,50.
                    listTime.add(Long.parseLong(duration)); //震动
                    listTime.add(Long.parseLong(interval)); //间隔
                    // One amplitude for the vibrate entry and 0 for the pause, so patternInt
                    // matches patternLong entry for entry.
                    listAmplitude.add(amplitude); //振幅
                    listAmplitude.add(0);
                }
                // A duration or interval that is not a number throws NumberFormatException, which
                // the catch swallows, so nothing vibrates.
                long[] patternLong = new long[listTime.size()];
                int[] patternInt = new int[listTime.size()];
                for (int i = 0; i < listTime.size(); i++) {
                    patternLong[i] = listTime.get(i);
                }
                for (int i = 0; i < listAmplitude.size(); i++) {
                    patternInt[i] = listAmplitude.get(i);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A repeat index of -1 plays the waveform once without looping.
                    VibrationEffect vibrationEffect = VibrationEffect.createWaveform(patternLong, patternInt, -1);
                    vibrator.vibrate(vibrationEffect);
                } else {
                    // The legacy pattern starts with an off time, so a 0 goes first.
                    long[] legacy = new long[patternLong.length + 1];
                    System.arraycopy(patternLong, 0, legacy, 1, patternLong.length);
                    vibrator.vibrate(legacy, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录日志后启动页面, intent 为空时不启动
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped after logging, so the call is always logged.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
