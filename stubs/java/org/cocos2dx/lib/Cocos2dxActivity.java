package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this build): it has no
 * GL thread, so runOnGLThread runs the task at once on the caller's thread.
 */
public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // Cocos2d-x queues the task on its GL thread and returns; here the task finishes before
        // this returns.
        runnable.run();
    }
}
