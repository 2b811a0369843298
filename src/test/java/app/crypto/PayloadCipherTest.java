package app.crypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayloadCipherTest {

    @Test
    public void decryptsAKnownCiphertextInEitherAlphabet() {
        // openssl enc -aes-256-ecb with the SDK key, then Base64 (URL-safe, unpadded, and standard, padded)
        assertEquals("{\"code\":0,\"desc\":\"ok\"}", PayloadCipher.decrypt("hGlWu2yOMSrCPl1lJ7IzAL6Z_9Z4BJvBRQfm7yLtTy8"));
        assertEquals("{\"code\":0,\"desc\":\"ok\"}", PayloadCipher.decrypt("hGlWu2yOMSrCPl1lJ7IzAL6Z/9Z4BJvBRQfm7yLtTy8="));
        assertEquals("广告 ad?>>~", PayloadCipher.decrypt("qUkkcfCLULJVIad_4xEMkg"));
        assertEquals("qUkkcfCLULJVIad_4xEMkg", PayloadCipher.encrypt("广告 ad?>>~"));
    }

    @Test
    public void storedValuesAreStandardBase64() {
        assertEquals("5bm/5ZGK", StoredValueDecoder.encode("广告"));
        assertEquals("bGF0PTMxLjI=", StoredValueDecoder.encode("lat=31.2"));
        assertEquals("lat=31.2", StoredValueDecoder.decode("bGF0PTMxLjI="));
        assertEquals("广告", StoredValueDecoder.decode(StoredValueDecoder.encode("广告")));
        assertEquals("", StoredValueDecoder.decode(""));
    }
}
