/*
 * Passes onCreate, onResume and onPause on to GameActivityHooks. Each hook runs only after the
 * super call returns, so it follows Cocos2dxActivity's own handling of that event.
 */
package com.game.sdk;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import ad.sdk.GameActivityHooks;

/**
 * The game's activity: the engine's activity with the sdk hooks.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameActivityHooks.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameActivityHooks.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameActivityHooks.onPause(this);
    }
}
