// Stands in for the unserved com.zcx.helper library (no registry serves it); written from the app's calls.
package com.zcx.helper.secret;

import android.util.Base64;

import com.zcx.helper.app.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with PEM keys from the assets: encrypt with the X.509 public key in
 * (key size - 11)-byte blocks, decrypt with the PKCS#8 private key in key-size blocks; the cipher
 * text travels as Base64 without line breaks.
 */
public class SecretRSA implements Secret {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String publicKeyAsset;
    private final String privateKeyAsset;
    private Key publicKey;
    private Key privateKey;

    public SecretRSA(String publicKeyAsset, String privateKeyAsset) {
        this.publicKeyAsset = publicKeyAsset;
        this.privateKeyAsset = privateKeyAsset;
    }

    @Override
    public synchronized String encrypt(String text) throws Exception {
        if (publicKey == null) {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pem(publicKeyAsset)));
        }
        byte[] out = crypt(Cipher.ENCRYPT_MODE, publicKey, text.getBytes(UTF8), size(publicKey) - 11);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    @Override
    public synchronized String decrypt(String text) throws Exception {
        if (privateKey == null) {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pem(privateKeyAsset)));
        }
        byte[] in = Base64.decode(text.trim(), Base64.DEFAULT);
        return new String(crypt(Cipher.DECRYPT_MODE, privateKey, in, size(privateKey)), UTF8);
    }

    private static int size(Key key) {
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] crypt(int mode, Key key, byte[] in, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return out.toByteArray();
    }

    /** The Base64 body of a PEM file in the assets, header and footer lines left out. */
    private static byte[] pem(String asset) throws Exception {
        InputStream in = AppApplication.INSTANCE.getAssets().open(asset);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        String text = new String(bytes.toByteArray(), UTF8).replaceAll("-----[^-]*-----", "");
        return Base64.decode(text.replaceAll("\\s", ""), Base64.DEFAULT);
    }
}
