package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class PayloadCipher {
    private static final String KEY = "1234123412341234123412341234abcd";

    public static String encrypt(String raw) {
        try {
            byte[] rawBytes = KEY.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(rawBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(raw.getBytes("UTF-8"));
            return new Base64Encoder(true, false).encode(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String encrypted) {
        try {
            byte[] encryptedBytes = Base64Decoder.decode(encrypted);
            byte[] rawBytes = KEY.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(rawBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decrypted = cipher.doFinal(encryptedBytes);
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
