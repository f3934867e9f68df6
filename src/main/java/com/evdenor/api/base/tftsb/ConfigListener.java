/*
 * Single callback that ConfigManagerImpl invokes when a new frequency string arrives.
 */
package com.evdenor.api.base.tftsb;

public interface ConfigListener {
    void onTftsbTFrequencyChanged(String frequency);
}
