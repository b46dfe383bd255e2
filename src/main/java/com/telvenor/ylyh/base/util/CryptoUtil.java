/*
 * Encrypts and decrypts strings with DES, DESede or AES through javax.crypto, and renders bytes as
 * hex. Both directions build the key with toKey, which stretches or cuts the key text's bytes to
 * the algorithm's fixed length. They then request a Cipher by the bare algorithm name, so mode and
 * padding are the provider's defaults. Any other algorithm name, and every caught crypto
 * exception, yields null instead of throwing.
 */
package com.telvenor.ylyh.base.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Returns null for any algorithm other than the three. The key array must be non-empty, since
     * an empty one makes key[0] throw ArrayIndexOutOfBoundsException.
     */
    public static Key toKey (byte[] key,String alg) {
        Key generatedKey = null;
        if (alg.equals("DES") || alg.equals("DESede") || alg.equals("AES")) {

            byte[] newKey = null;
            if (alg.equals("DES")) {
                newKey = new byte[8];
            } else {
                if (alg.equals("DESede")) {
                    newKey = new byte[24];
                } else {
                    if (alg.equals("AES")) {
                        newKey = new byte[16];
                    }
                }
            }

            if (newKey != null) {
                // Repeat the key bytes until the key length of the algorithm is filled
                for (int i = 0, j = 0; i < newKey.length; i++, j++) {
                    if (j > key.length - 1) {
                        j = 0;
                    }
                    // Example: key bytes a b c for DES (8 bytes) give a b c a b c a b. Keys longer
                    // than the target are cut, so only the first 16 bytes count for AES.
                    newKey[i] = key[j];
                }
                generatedKey = new SecretKeySpec(newKey, alg);
            }
        }
        return generatedKey;
    }

    public static byte[] encrypt(String clearTxt, String keyText, String alg) {
        byte[] encryptedBytes = null;
        if (alg.equals("DES") || alg.equals("DESede") || alg.equals("AES")) {
            Cipher cipher = null;
            try {
                // getBytes uses the platform default charset for both key and text, so decrypt
                // must run under the same default to rebuild the same key and string.
                Key generatedKey = toKey(keyText.getBytes(), alg);
                cipher = Cipher.getInstance(alg);
                cipher.init(Cipher.ENCRYPT_MODE, generatedKey);
                byte[] inputText = clearTxt.getBytes();
                encryptedBytes = cipher.doFinal(inputText);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("alg type not find: " + alg);
        }
        return encryptedBytes;
    }

    public static String decrypt(byte[] cipherText, String keyText, String alg) {
        String decryptedText = null;
        if (alg.equals("DES") || alg.equals("DESede") || alg.equals("AES")) {
            Cipher cipher = null;
            try {
                Key generatedKey = toKey(keyText.getBytes(), alg);
                cipher = Cipher.getInstance(alg);
                cipher.init(Cipher.DECRYPT_MODE, generatedKey);
                byte[] decrypted = cipher.doFinal(cipherText);
                // Decodes with the default charset, the same one encrypt used for the plain text.
                decryptedText = new String(decrypted);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                decryptedText = null;
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
                decryptedText = null;
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                decryptedText = null;
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                decryptedText = null;
            } catch (BadPaddingException e) {
                // A wrong key or damaged input usually ends here; unlike the other failures
                // nothing is printed, and null is returned.
                decryptedText = null;
            }
        } else {
            System.out.println("alg type not find: " + alg);
        }
        return decryptedText;
    }

    public static String toHexString(byte b[]) {
        String hexString = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xff turns a signed byte into 0..255, so -1 becomes ff. A single digit
            // gets a leading zero, so 10 becomes 0a, and every byte yields exactly two lowercase
            // hex digits.
            String plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() == 1)
                hexString = hexString + "0" + plainText;
            else
                hexString = hexString + plainText;
        }
        return hexString;
    }

}
