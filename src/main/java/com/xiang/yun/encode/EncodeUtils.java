package com.xiang.yun.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** The protocol's encryption: the server encrypts with its private key, the app opens with the public half. */
public final class EncodeUtils {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2sV5F8na0C6izRIyjzVEv3/q2ZvVuXesiMN98rinD2hVb9UcWkOAXZMQGBM6vLTThVTX6vdWvJzK2nonfHf7jexL70fNsal8OMYLrYGoxlCMkH8/qj5aMITOO7a+b178MH8FWKuBwjohBdAhor2+tZojh2aTBy/InADonGKoC57aceRz7U72IY3Usgyy5GzoQ34A4qR0Oo1eIq1CPFnQgycbx6/CTBMa/To/L0okNkKxYeQgRcdZ2goklfMcrIYBBnNCJR4mynSLAhSlAt6jt8mzbCGw+yOjGtDJODJ1KVKzv3gnB1gxvadNwjVRe7XPI1BUO0s0/SrgxoBtN3267QIDAQAB";

    /** Opens Base64 text that the private key encrypted, block by block; what does not open gives "". */
    public static String decryptByPublic(String data) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < encrypted.length; i += 256) {
                out.write(cipher.doFinal(encrypted, i, Math.min(256, encrypted.length - i)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
