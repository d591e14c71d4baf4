package com.tapsdk.tapad.internal.crypto;

/**
 * How the ad client encrypts request bodies and decrypts response bodies. Whoever builds the
 * OkHttp client hands one to EncryptInterceptor and DecryptInterceptor.
 */
public interface CryptoStrategy {

    String encrypt(byte[] plain) throws Exception;

    String encrypt(String plain) throws Exception;

    /**
     * Inverse of encrypt: decrypt(encrypt(b)) must give back b, as the tests check.
     */
    byte[] decrypt(String encrypted) throws Exception;
}
