package com.evdenor.api.base.common;

/**
 * Returns a key in decrypted form for the given key type.
 */
public interface SecurityManager {
    /**
     * 获取解密后的Key
     *
     * @param encryptedKeyType
     *
     * @return 返回解密后的Key
     */
    byte[] getDecryptedKeyByType(int encryptedKeyType);
}
