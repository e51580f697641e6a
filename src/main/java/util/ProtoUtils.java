package util;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.TextFormat;

/**
 * One-line text of a protobuf message, for the log.
 */
public class ProtoUtils {
    public static String toText(MessageOrBuilder message) {
        // Fields left unset are not printed, so the line stays short.
        return TextFormat.printer().shortDebugString(message);
    }
}
