package com.ti2.okitoki.proto;

/**
 * One term the user agrees to.
 */
public class JSTerms {
}
