/*
 * Holds fixed settings for the base library: its version and protocol number, a debug switch, a
 * name prefix and a device-id key name, and flag and placeholder texts. It also holds a default
 * code, a library name and two key strings. Every field is a compile-time constant, so code that
 * uses them gets the values inlined.
 */
package com.quicksdk.config;

/**
 * @class desc  :   基础类库配置文件
 */
public final class SdkConstants {

    public static final String SDK_VERSION        = "2.3.7";
    public static final int PROTOCOL_VERSION      = 1;

    public static final boolean DEBUG_ENABLED     = false;
    public static final String  SDK_PREFIX        = "com_qk";
    public static final String  DEVICE_ID_KEY     = "device_id";

    public static final String  ENABLED_FLAG      = "1";
    public static final String  NULL_TEXT         = "null";
    public static final String  DEFAULT_CODE      = "30001";
    public static final String  BASE_LIB_NAME     = "BaseLib";

    public static final String  PRIMARY_KEY       = "/8nYxU/YVxGyzf/R1cck3RNTFSstxrX9lzfxf6DGJUAWVv45AADeFDYsrElSBBvh";
    public static final String  SECONDARY_KEY     = "LZCTsucm5keH8Cz98H2fofIa0754JzYSZAcvV9P5r2k=";

}
