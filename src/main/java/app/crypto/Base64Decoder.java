package app.crypto;

public abstract class Base64Decoder {
    public static byte[] decode(String raw) {
        if (raw == null) {
            return null;
        }
        byte[] ascii = raw.getBytes();
        if (ascii == null || ascii.length == 0) {
            return new byte[0];
        }
        int length = ascii.length;
        int pad = 0;
        if (ascii[length - 1] == '=') {
            pad = ascii[length - 2] == '=' ? 2 : 1;
        }
        byte[] result;
        if (pad > 0) {
            result = new byte[((length - pad) * 3) / 4];
        } else {
            if (length % 4 == 1) {
                // invalid Base64 input: one leftover character
                return null;
            }
            result = new byte[(length * 3) / 4];
        }
        int srcEnd = length - pad;
        int srcPos = 0;
        int dstPos = 0;
        while (srcPos < srcEnd) {
            byte b0 = ascii[srcPos++];
            byte b1 = ascii[srcPos++];
            byte b2 = 'A', b3 = 'A';
            if (srcPos < srcEnd) {
                b2 = ascii[srcPos++];
            }
            if (srcPos < srcEnd) {
                b3 = ascii[srcPos++];
            }
            byte[] table = StoredValueDecoder.decodeTable;
            byte v0 = table[b0];
            byte v1 = table[b1];
            byte v2 = table[b2];
            byte v3 = table[b3];
            int out0 = (v0 << 2) | (v1 >>> 4);
            int out1 = ((v1 & 0x0F) << 4) | (v2 >>> 2);
            int out2 = ((v2 & 0x03) << 6) | v3;
            result[dstPos++] = (byte) out0;
            if (dstPos < result.length) {
                result[dstPos++] = (byte) out1;
            }
            if (dstPos < result.length) {
                result[dstPos++] = (byte) out2;
            }
        }
        return result;
    }
}
