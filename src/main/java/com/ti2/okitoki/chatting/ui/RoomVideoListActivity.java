package com.ti2.okitoki.chatting.ui;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks videos of the gallery to send in a chat room (media type 3); they come back as "video".
 */
public class RoomVideoListActivity extends RoomPhotoListActivity {

	@Override
	protected Uri mediaUri() {
		return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	protected int mediaType() {
		return 3;
	}

	@Override
	protected String resultName() {
		return "video";
	}
}
