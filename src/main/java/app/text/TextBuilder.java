package app.text;

/**
 * Starts a StringBuilder with a text; the sdk's callers name the start in several ways.
 */
public class TextBuilder {
    /**
     * All five names build the same builder. A null text throws, as StringBuilder(String) does.
     */
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder create(String text) {
        return of(text);
    }

    public static StringBuilder start(String text) {
        return of(text);
    }

    public static StringBuilder begin(String text) {
        return of(text);
    }

    public static StringBuilder newBuilder(String text) {
        return of(text);
    }
}
