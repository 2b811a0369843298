/*
 * String helpers: hex encoding of byte arrays and a null-or-empty test.
 */
package app.adtask;

public abstract class TextUtils2 {
    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        int i = 0;
        while (i < bytes.length) {
            // Each byte is masked to 0-255 and padded to two digits. For {0x0A, 0xFF}, the loop
            // builds "0a", then "0aff", and the method returns "0AFF". An empty array returns an
            // empty string.
            String digits = Integer.toHexString(bytes[i] & 255);
            StringBuilder builder = new StringBuilder().append(hex);
            if (digits.length() == 1) {
                hex = "0";
            } else {
                hex = "";
            }
            i++;
            hex = builder.append(hex).append(digits).toString();
        }
        return hex.toUpperCase();
    }

    public static boolean isNullOrEmpty(String str) {
        // The text "null" in any letter case counts as empty, but whitespace-only strings do not.
        return str == null || "".equals(str) || "NULL".equalsIgnoreCase(str);
    }
}
