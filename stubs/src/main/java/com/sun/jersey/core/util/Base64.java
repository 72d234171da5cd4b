// Stand-in for the Jersey 1 class com.sun.jersey.core.util.Base64; hands on to java.util.Base64.
package com.sun.jersey.core.util;

import java.nio.charset.StandardCharsets;

public class Base64 {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] encode(String data) {
        return encode(data.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static byte[] decode(String data) {
        return decode(data.getBytes(StandardCharsets.US_ASCII));
    }

    public static String base64Decode(String data) {
        return new String(decode(data), StandardCharsets.UTF_8);
    }
}
