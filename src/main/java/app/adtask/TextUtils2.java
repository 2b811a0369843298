package app.adtask;

public abstract class TextUtils2 {
    public static String bytesToHex(byte[] bArr) {
        String str = "";
        int i = 0;
        while (i < bArr.length) {
            String toHexString = Integer.toHexString(bArr[i] & 255);
            StringBuilder append = new StringBuilder().append(str);
            if (toHexString.length() == 1) {
                str = "0";
            } else {
                str = "";
            }
            i++;
            str = append.append(str).append(toHexString).toString();
        }
        return str.toUpperCase();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || "".equals(str) || "NULL".equalsIgnoreCase(str);
    }
}
