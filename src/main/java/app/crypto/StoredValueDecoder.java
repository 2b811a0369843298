package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编码表，以及偏好设置里 *_encode 值的编解码
 */
public abstract class StoredValueDecoder {
    public static final byte[] standardAlphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] urlSafeAlphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(StandardCharsets.US_ASCII);
    // 按 ASCII 码查值，两种编码表的字符都能解
    public static final byte[] decodeTable = new byte[128];

    static {
        for (int i = 0; i < 64; i++) {
            decodeTable[standardAlphabet[i]] = (byte) i;
            decodeTable[urlSafeAlphabet[i]] = (byte) i;
        }
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return new Base64Encoder(false, true).encode(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String encoded) {
        byte[] data = Base64Decoder.decode(encoded);
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }
}
