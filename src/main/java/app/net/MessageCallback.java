package app.net;

/**
 * The setter discards its value, so the message info serializes empty.
 */
public class MessageCallback {

    public void setMessage(String message) {
    }
}
