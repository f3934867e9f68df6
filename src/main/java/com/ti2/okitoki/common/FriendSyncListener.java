/*
 * Handles the server reply to ProvisionManager.friendListSync. A failed reply goes straight to the
 * shared 200/400 check. Otherwise the local friend list is refreshed first, and the reply reaches
 * the listener only after that refresh completes.
 */
package com.ti2.okitoki.common;

import com.ti2.mvp.proto.model.http.HttpListener;
import com.ti2.mvp.proto.model.http.HttpResponse;
import com.ti2.okitoki.proto.http.scs.json.JSScsErrorRes;

public class FriendSyncListener implements HttpListener {
	final ProvisionManager provisionManager; 
	final ProvisionManager.Listener listener;	// completion listener
	
	public FriendSyncListener(ProvisionManager provisionManager, ProvisionManager.Listener listener) {
		this.provisionManager = provisionManager;
		this.listener = listener;
	}
	
	@Override
	public void onProgress(int rcvd, int tot, int percent) {
	}

	@Override
	public void onResponse(int tag, int rslt, final HttpResponse response) {
		if (response.isFAIL()) {
			provisionManager.checkResponse_200_400(response, JSScsErrorRes.class, listener);
		}
		else {
			ContactsManager.getInstance(ProvisionManager.getContext(provisionManager)).updateFriendList(new FriendSyncCompleteListener(this, response));
		}
	}
}
