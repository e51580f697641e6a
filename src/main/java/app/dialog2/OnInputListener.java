package app.dialog2;

/**
 * The type InputDialog keeps its listener as; the WebView prompt (BrowserView.ChromeClient.PromptInputListener)
 * implements it.
 */
public interface OnInputListener {
}
