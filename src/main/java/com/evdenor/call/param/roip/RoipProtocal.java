/*
 * Two integer protocol identifiers, TFTSB = 2 and ENS = 1.
 */
package com.evdenor.call.param.roip;

/**
 * 对讲机Roip 协议
 *
 */
public interface RoipProtocal {
    int TFTSB = 2;
    int ENS = 1;
}
