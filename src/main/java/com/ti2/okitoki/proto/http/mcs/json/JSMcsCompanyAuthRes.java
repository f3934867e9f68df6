package com.ti2.okitoki.proto.http.mcs.json;

/**
 * The reply to a company code check.
 */
public class JSMcsCompanyAuthRes {
}
