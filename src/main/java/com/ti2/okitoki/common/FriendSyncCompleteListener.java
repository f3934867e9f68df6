/*
 * Bridges a finished local friend-list refresh back to the caller: when OEMContactSync reports
 * completion, the stored server reply is parsed and sent to the original ProvisionManager
 * listener, and the completion code is ignored.
 */
package com.ti2.okitoki.common;

import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.proto.http.scs.json.JSScsErrorRes;

public class FriendSyncCompleteListener implements OEMContactSync.Listener {
	private final FriendSyncListener friendSyncListener;
	private final HttpResponse response;
	
	public FriendSyncCompleteListener(FriendSyncListener friendSyncListener, HttpResponse response) {
		this.friendSyncListener = friendSyncListener;
		this.response = response;
	}
	
	@Override
	public void onComplete(int nRet) {
		friendSyncListener.provisionManager.checkResponse_200_400(response, JSScsErrorRes.class, friendSyncListener.listener);
	}
}
