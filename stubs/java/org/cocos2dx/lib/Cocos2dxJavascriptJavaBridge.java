package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's JS bridge: where the engine would run the script in the
 * game's JavaScript, this prints it, so the device runner and tests see each call.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String script) {
        System.out.println("evalString: " + script);
        return 0;
    }
}
