/*
 * Holds the protobuf AdFormat enum and the file descriptor behind it, and maps between wire
 * numbers, enum constants and descriptor values. A static initializer builds the file descriptor
 * once, at class load, from serialized data. AdFormat.getDescriptor reads enum type 0 from that
 * descriptor, so every descriptor-based method depends on the initializer. forNumber is the
 * central number lookup, and both the internal value map and the deprecated valueOf(int) delegate
 * to it. registerAllExtensions adds nothing to a registry.
 */
package com.obtenia.sdk.pb;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class ObteniaSdkFormat {
    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * members.
     */
    private ObteniaSdkFormat() {
    }

    /**
     * Upcasts to the lite overload, because ExtensionRegistry extends ExtensionRegistryLite, so
     * both entry points share the same body.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * The body is empty, so calling this leaves the registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * <pre>
     **
     * 标准内置广告位类型。
     * </pre>
     * <p>
     * Protobuf enum {@code com.obtenia.sdk.pb.AdFormat}
     */
    public enum AdFormat implements ProtocolMessageEnum {
        /**
         * <pre>
         * 未识别类型
         * </pre>
         * <p>
         * <code>UNKNOWN_AD_FORMAT = 0;</code>
         */
        UNKNOWN_AD_FORMAT(0),
        /**
         * <pre>
         * 横幅广告
         * </pre>
         * <p>
         * <code>BANNER = 1;</code>
         */
        BANNER(1),
        /**
         * <pre>
         * 插屏广告
         * </pre>
         * <p>
         * <code>INTERSTITIAL = 2;</code>
         */
        INTERSTITIAL(2),
        /**
         * <pre>
         * 开屏广告
         * </pre>
         * <p>
         * <code>SPLASH = 3;</code>
         */
        SPLASH(3),
        /**
         * <pre>
         * 信息流
         * </pre>
         * <p>
         * <code>NATIVE = 4;</code>
         */
        NATIVE(4),
        /**
         * <pre>
         * 全屏视频
         * </pre>
         * <p>
         * <code>CINEMA = 5;</code>
         */
        CINEMA(5),
        /**
         * <pre>
         * 激励视频
         * </pre>
         * <p>
         * <code>REWARD_VIDEO = 6;</code>
         */
        REWARD_VIDEO(6),
        /**
         * <pre>
         * mraid广告
         * </pre>
         * <p>
         * <code>MRAID = 8;</code>
         */
        MRAID(8),
        /**
         * UNRECOGNIZED stands for numbers with no listed constant, and forNumber never returns it.
         * getNumber and getValueDescriptor throw for it, so callers must check for it before
         * asking for a number or descriptor.
         */
        UNRECOGNIZED(-1),;

        /**
         * <pre>
         * 未识别类型
         * </pre>
         * <p>
         * <code>UNKNOWN_AD_FORMAT = 0;</code>
         */
        public static final int UNKNOWN_AD_FORMAT_VALUE = 0;
        /**
         * <pre>
         * 横幅广告
         * </pre>
         * <p>
         * <code>BANNER = 1;</code>
         */
        public static final int BANNER_VALUE = 1;
        /**
         * <pre>
         * 插屏广告
         * </pre>
         * <p>
         * <code>INTERSTITIAL = 2;</code>
         */
        public static final int INTERSTITIAL_VALUE = 2;
        /**
         * <pre>
         * 开屏广告
         * </pre>
         * <p>
         * <code>SPLASH = 3;</code>
         */
        public static final int SPLASH_VALUE = 3;
        /**
         * <pre>
         * 信息流
         * </pre>
         * <p>
         * <code>NATIVE = 4;</code>
         */
        public static final int NATIVE_VALUE = 4;
        /**
         * <pre>
         * 全屏视频
         * </pre>
         * <p>
         * <code>CINEMA = 5;</code>
         */
        public static final int CINEMA_VALUE = 5;
        /**
         * <pre>
         * 激励视频
         * </pre>
         * <p>
         * <code>REWARD_VIDEO = 6;</code>
         */
        public static final int REWARD_VIDEO_VALUE = 6;
        /**
         * <pre>
         * mraid广告
         * </pre>
         * <p>
         * <code>MRAID = 8;</code>
         */
        public static final int MRAID_VALUE = 8;
        /**
         * This adapter lets the protobuf runtime resolve wire numbers through forNumber, so
         * unknown numbers come back as null here as well.
         */
        private static final Internal.EnumLiteMap<AdFormat> internalValueMap =
                new Internal.EnumLiteMap<AdFormat>() {
                    @Override
                    public AdFormat findValueByNumber(int number) {
                        return AdFormat.forNumber(number);
                    }
                };
        /**
         * Caches values() once, so that valueOf(desc) can index it without cloning the array on
         * each call; the order is the declaration order, with UNRECOGNIZED last.
         */
        private static final AdFormat[] VALUES = values();
        /**
         * The wire number passed to the constructor, returned by getNumber for every constant
         * except UNRECOGNIZED.
         */
        private final int value;

        private AdFormat(int value) {
            this.value = value;
        }

        /**
         * The numbers are not contiguous: 7 has no case, so forNumber(7) returns null, and so do
         * -1 and any other unlisted number.
         */
        public static AdFormat forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN_AD_FORMAT;
                case 1:
                    return BANNER;
                case 2:
                    return INTERSTITIAL;
                case 3:
                    return SPLASH;
                case 4:
                    return NATIVE;
                case 5:
                    return CINEMA;
                case 6:
                    return REWARD_VIDEO;
                case 8:
                    return MRAID;
                default:
                    return null;
            }
        }

        /**
         * Index 0 assumes AdFormat is the first enum type in the file descriptor, which the static
         * initializer must already have built.
         */
        public static final Descriptors.EnumDescriptor getDescriptor() {
            return ObteniaSdkFormat.getDescriptor().getEnumTypes().get(0);
        }

        public static Internal.EnumLiteMap<AdFormat> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static AdFormat valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Rejects descriptors of any other enum type. An index of -1 maps to UNRECOGNIZED, and any
         * other index selects from VALUES by position, so descriptor value order must match
         * declaration order; MRAID, for example, is index 7 although its number is 8.
         */
        public static AdFormat valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            // UNRECOGNIZED has no real wire number, so its -1 is never exposed here.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            // Uses ordinal() as the position in the descriptor's value list, which again relies on
            // declaration order matching descriptor order (ordinal 7 gives MRAID).
            return getDescriptor().getValues().get(ordinal());
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Not final, because it is assigned in the static block below before any getter can run.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // The serialized form of the .proto file descriptor, split across string literals.
        java.lang.String[] descriptorData = {
            "\n\026ObteniaSdkFormat.proto\022\022com.obtenia.sdk" +
            ".pb*\200\001\n\010AdFormat\022\025\n\021UNKNOWN_AD_FORMAT\020\000" +
            "\022\n\n\006BANNER\020\001\022\020\n\014INTERSTITIAL\020\002\022\n\n\006SPLASH" +
            "\020\003\022\n\n\006NATIVE\020\004\022\n\n\006CINEMA\020\005\022\020\n\014REWARD_VI" +
            "DEO\020\006\022\t\n\005MRAID\020\010B\030\n\022com.obtenia.sdk.pbH\003P" +
            "\000b\006proto3"
        };
        // The empty array means the built descriptor declares no dependencies on other proto
        // files.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                });
    }
}
