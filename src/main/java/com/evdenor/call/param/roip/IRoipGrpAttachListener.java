/*
 * Group membership callbacks keyed by group name; attach failure reports a GROUP_ATTACH_RESULT,
 * while attach and detach report a PROTOCOL_RESULT.
 */
package com.evdenor.call.param.roip;

public interface IRoipGrpAttachListener {

    public void onGroupAttached(String group,PROTOCOL_RESULT result, String description);
    public void onGroupAttachFailed(String group,GROUP_ATTACH_RESULT result, String description);
    public void onGroupDetached(String group,PROTOCOL_RESULT result, String description);
}
