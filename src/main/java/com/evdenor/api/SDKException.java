package com.evdenor.api;

/**
 * Thrown by the SDK's managers when a call cannot be carried out (invalid parameter, wrong net
 * mode, missing device manager). Unchecked, so the manager interfaces need not declare it.
 */
public class SDKException extends RuntimeException {

    public SDKException(String message) {
        super(message);
    }
}
