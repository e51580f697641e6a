/*
 * Application entry point that installs multidex support as the base context attaches, then in
 * onCreate logs, notifies DexBridge, runs the system onCreate and only afterwards initializes
 * SdkBootstrap with this application.
 */
package com.game.sdk;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import ad.sdk.SdkBootstrap;

/*
sdk初始化在这里进行
 */
public class GameApplication extends Application implements SdkTag {

    /**
     * 先执行系统的 onCreate, 再初始化 sdk
     */
    public static void performOnCreate(GameApplication app) {
        app.superOnCreate();
        SdkBootstrap.init(app);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/game/sdk/GameApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        performOnCreate(this);
    }

    /**
     * Lets the static performOnCreate reach Application.onCreate, since a super call only works
     * inside an instance method.
     */
    private void superOnCreate() {
        super.onCreate();
    }
}
