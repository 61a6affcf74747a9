// Stand-in for the bundled RSA helper: real public-key decryption (PKCS#1, block by block);
// anything not encrypted by the matching private key throws.
package com.hxplug.encrypt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class BRRSA {
    private final String publicKey;

    public BRRSA(String publicKeyBase64) {
        publicKey = publicKeyBase64;
    }

    public String decryptByPublic(String base64) throws Exception {
        if (base64 == null || base64.isEmpty()) {
            throw new IllegalArgumentException("empty input");
        }
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        int block = (key.getModulus().bitLength() + 7) / 8;
        byte[] data = Base64.getDecoder().decode(base64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
