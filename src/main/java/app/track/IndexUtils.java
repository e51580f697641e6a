/*
 * Index helpers over the fixed sequence 1 to 5.
 */
package app.track;

public final class IndexUtils {

    public static final int[] SEQUENCE = {1, 2, 3, 4, 5};

    public static int decrementChecked(int index) {
        if (index == 0) {
            // throw null raises a NullPointerException, so index 0 fails.
            throw null;
        }
        return index - 1;
    }

    public static int[] copyPrefix(int length) {
        int[] result = new int[length];
        // copyPrefix(3) gives {1, 2, 3}; any length above 5 makes arraycopy throw.
        System.arraycopy(SEQUENCE, 0, result, 0, length);
        return result;
    }
}
