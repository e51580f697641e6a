package app.js.bridge;

/**
 * One queued JavaScript callback, held by JsBridge while it is paused.
 */
public class BridgeMessage {
    public String name;
    public String payload;
}
