package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.adtask.TextUtils2;
import app.log.Logger;

public abstract class HashUtil {
    public static String md5(String input) {
        if (TextUtils2.isNullOrEmpty(input)) {
            return "";
        }
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer("");
            for (byte b : digest) {
                int unsigned = b;
                if (unsigned < 0) {
                    unsigned += 256;
                }
                if (unsigned < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(unsigned));
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.debug(e.getMessage());
            result = "";
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
