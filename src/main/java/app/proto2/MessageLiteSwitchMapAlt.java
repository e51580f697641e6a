/*
 * Maps the ordinal of each protobuf-lite MethodToInvoke constant to a case number from 1 to 7, as
 * MessageLiteSwitchMap does, but in a separate array. Entries without a mapping stay 0 because the
 * array is sized from values().length. Each try block catches NoSuchFieldError, so if a constant
 * is absent at run time, only its entry is skipped and initialization still succeeds.
 */
package app.proto2;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Maps each {@link GeneratedMessageLite.MethodToInvoke} constant to its switch case index.
 */
public class MessageLiteSwitchMapAlt {

  /**
   * A switch reads entry [constant.ordinal()] and branches on the value found there; a value of 0
   * matches none of the numbered cases.
   */
  public static final int[] METHOD_TO_INVOKE_INDICES =
      new int[GeneratedMessageLite.MethodToInvoke.values().length];

  static {
    try {
      METHOD_TO_INVOKE_INDICES[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      METHOD_TO_INVOKE_INDICES[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      METHOD_TO_INVOKE_INDICES[GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      METHOD_TO_INVOKE_INDICES[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      METHOD_TO_INVOKE_INDICES[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      METHOD_TO_INVOKE_INDICES[GeneratedMessageLite.MethodToInvoke.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      METHOD_TO_INVOKE_INDICES[GeneratedMessageLite.MethodToInvoke.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
  }
}
