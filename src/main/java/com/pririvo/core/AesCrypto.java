/*
 * Encrypts text to Base64 and back with AES in CBC mode, using a key derived by PBKDF2 from the
 * instance passphrase and a hex salt given by the caller. encrypt and decrypt each derive the key,
 * then pass it with a hex IV to runCipher. Every checked failure along the way comes out as
 * IllegalStateException. Decryption only recovers the text when the salt, IV, passphrase and
 * iteration count all match those used to encrypt.
 */
package com.pririvo.core;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES Utility class for encrypt/decrypt data
 */
public final class AesCrypto {
    /**
     * PBKDF2 iteration count. The passphrase constructor lowers it to 2, so a default instance and
     * a passphrase-constructed instance derive different keys even for the same passphrase and
     * cannot read each other's output.
     */
    private int iterations = 1001;
    /**
     * Derived key length in bits; 128 gives a 16-byte AES key.
     */
    private int keySize = 128;
    private String passphrase = "JobManager";

    public AesCrypto() {
    }

    public AesCrypto(String passphrase) {
        iterations = 2;
        this.passphrase = passphrase;
    }

    private static IllegalStateException wrapException(Exception ex) {
        return new IllegalStateException(ex);
    }

    /**
     * Turns a hex string into bytes, two characters per byte. For example, "0aff" gives 0x0A (0<<4
     * + 10) and 0xFF (15<<4 + 15). The input must have even length: an odd length makes the last
     * pass read past the end and throw.
     */
    private static byte[] hexToBytes(String inputText) {
        int length = inputText.length();
        byte[] data = new byte[length / 2];
        for (int index = 0; index < length; index += 2) {
            // Convert each character into a integer (base-16), then bit-shift into it's place.
            data[index / 2] = (byte) ((Character.digit(inputText.charAt(index), 16) << 4)
                    + Character.digit(inputText.charAt(index + 1), 16));
        }
        return data;
    }

    /**
     * Runs PBKDF2-HMAC-SHA1 over the passphrase with the hex-decoded salt, then rewraps the raw
     * bytes as an "AES" key. The rewrap is needed because the factory's own key carries the PBKDF2
     * algorithm name, not AES.
     */
    private SecretKey deriveKey(final String salt, String passphraseChk) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(passphraseChk.toCharArray(), hexToBytes(salt), iterations, keySize);
            SecretKey secretKey = factory.generateSecret(spec);
            SecretKeySpec result = new SecretKeySpec(secretKey.getEncoded(), "AES");
            return result;
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw wrapException(e);
        }
    }

    /**
     * Encrypts or decrypts in one doFinal call. The hex IV must decode to 16 bytes, the AES block
     * size, or init fails. When decrypting with a wrong key, the padding check usually fails and
     * surfaces as IllegalStateException.
     */
    private static byte[] runCipher(int cipherMode, SecretKey key, String iv, byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(hexToBytes(iv));
            cipher.init(cipherMode, key, ivSpec);
            byte[] result = cipher.doFinal(bytes);
            return result;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidKeyException | InvalidAlgorithmParameterException
                | IllegalBlockSizeException | BadPaddingException e) {
            throw wrapException(e);
        }
    }

    public final String encrypt(String salt, String iv, String toEncrypt) {
        try {
            SecretKey key = deriveKey(salt, passphrase);
            // Text is encoded as UTF-8 here and decoded as UTF-8 in decrypt, so non-ASCII text
            // round-trips.
            byte[] bytes = toEncrypt.getBytes("UTF-8");
            byte[] encrypted = runCipher(Cipher.ENCRYPT_MODE, key, iv, bytes);
            // Base64 output is all ASCII, so the platform charset used by new String leaves it
            // unchanged.
            return new String(Base64.encodeBase64(encrypted));
        } catch (UnsupportedEncodingException e) {
            throw wrapException(e);
        }
    }

    public final String decrypt(String salt, String iv, String toDecrypt) {
        try {
            SecretKey key = deriveKey(salt, passphrase);
            // getBytes uses the platform charset, which leaves the ASCII Base64 text produced by
            // encrypt unchanged.
            byte[] bytes = Base64.decodeBase64(toDecrypt.getBytes());
            byte[] decrypted = runCipher(Cipher.DECRYPT_MODE, key, iv, bytes);
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw wrapException(e);
        }
    }
}
