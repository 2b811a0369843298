package app.crypto;

public final class Base64Encoder {
    public final byte[] alphabet;
    public final boolean padded;

    public Base64Encoder(boolean urlSafe, boolean pad) {
        this.alphabet = urlSafe ? StoredValueDecoder.urlSafeAlphabet : StoredValueDecoder.standardAlphabet;
        this.padded = pad;
    }

    public final String encode(byte[] data) {
        if (data != null && data.length != 0) {
            int length = data.length;
            int estimatedLen = (length + 2) / 3 * 4;
            if (!padded) {
                int remainder = length % 3;
                int pad = remainder > 0 ? 3 - remainder : 0;
                if (pad > 0) {
                    estimatedLen -= pad;
                }
            }
            byte[] dst = new byte[estimatedLen];
            int srcPos = 0;
            int dstPos = 0;
            while (srcPos < length) {
                byte b0 = data[srcPos++];
                int c0 = b0 & 0xFF;
                byte b1 = 0, b2 = 0;
                if (srcPos < length) {
                    b1 = data[srcPos++];
                }
                int c1 = b1 & 0xFF;
                if (srcPos < length) {
                    b2 = data[srcPos++];
                }
                int c2 = b2 & 0xFF;
                int i0 = c0 >>> 2;
                int i1 = ((c0 & 0x03) << 4) | (c1 >>> 4);
                int i2 = ((c1 & 0x0F) << 2) | (c2 >>> 6);
                int i3 = c2 & 0x3F;
                dst[dstPos++] = alphabet[i0];
                dst[dstPos++] = alphabet[i1];
                if (dstPos < dst.length) {
                    dst[dstPos++] = alphabet[i2];
                }
                if (dstPos < dst.length) {
                    dst[dstPos++] = alphabet[i3];
                }
            }
            if (padded) {
                int remainder = length % 3;
                int padCount = remainder > 0 ? 3 - remainder : 0;
                for (int i = 0; i < padCount; i++) {
                    dst[dst.length - 1 - i] = '=';
                }
            }
            return new String(dst, 0, dst.length);
        }
        return new String(new byte[0]);
    }
}
