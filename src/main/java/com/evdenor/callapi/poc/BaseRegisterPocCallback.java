/*
 * Implements both IRegisterPocCallback results as empty methods, so a subclass overrides only the
 * outcome it needs.
 */
package com.evdenor.callapi.poc;

import com.evdenor.call.param.poc.IPocConfigurations;

public class BaseRegisterPocCallback extends IRegisterPocCallback.Stub {

    @Override
    public void onSuccess(int requestType, IPocConfigurations config) {

    }

    @Override
    public void onFailed(int requestType, String errorCode) {

    }

}
