/*
 * Answers key requests by passing the key type straight to
 * mDspSecurityManager.GetDecryptedkeyByType and returning its byte array; initManager only calls
 * initSecurityManager.
 */
package com.evdenor.api.base.common;

import android.content.Context;

import com.evdenor.api.base.BaseManagerImpl;

public class SecurityManagerImpl extends BaseManagerImpl implements SecurityManager {

    public SecurityManagerImpl(Context mContext) {
        super(mContext);
    }
    /**
     * 获取解密后的Key
     *
     * @param encryptedKeyType
     *
     * @return 返回解密后的Key
     */
    @Override
    public byte[] getDecryptedKeyByType(int encryptedKeyType) {
        return mDspSecurityManager.GetDecryptedkeyByType(encryptedKeyType);
    }

    @Override
    public void initManager() {
        initSecurityManager();
    }
}
