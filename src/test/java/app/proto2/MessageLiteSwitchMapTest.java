package app.proto2;

import static org.junit.Assert.assertArrayEquals;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

import org.junit.Test;

public class MessageLiteSwitchMapTest {

    @Test
    public void eachMethodToInvokeMapsToItsCaseIndexInBothTables() {
        int[] expected = new int[MethodToInvoke.values().length];
        expected[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        expected[MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
        expected[MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
        expected[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        expected[MethodToInvoke.GET_PARSER.ordinal()] = 5;
        expected[MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        expected[MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;

        assertArrayEquals(expected, MessageLiteSwitchMap.METHOD_TO_INVOKE_INDICES);
        assertArrayEquals(expected, MessageLiteSwitchMapAlt.METHOD_TO_INVOKE_INDICES);
    }
}
