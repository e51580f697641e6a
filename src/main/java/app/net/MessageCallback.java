package app.net;

public class MessageCallback {
    public String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
