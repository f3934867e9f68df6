package com.ti2.okitoki.chatting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.database.TBL_CHAT_DATA;

import java.io.File;

/**
 * Shows the picture of a chat message (extra "id"; actions IMAGE_VIEW_ROOM, a picture of the room
 * "rid", and IMAGE_VIEW_ONE, a location map): the saved file when there is one, else the picture
 * on the server.
 */
public class ImageViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String id = getIntent().getStringExtra("id");
		TBL_CHAT_DATA msg = (id != null) ? new TBL_CHAT_DATA(true).getChatData(id) : null;
		if (msg == null) {
			finish();
			return;
		}
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setBackgroundColor(0xFF000000);
		setContentView(image);

		if (!TextUtils.isEmpty(msg.local_path) && new File(msg.local_path).isFile()) {
			Glide.with(this).load(new File(msg.local_path)).into(image);
		} else {
			String url = (msg.mime_type == 4194304) ? msg.data9 : msg.data5;
			Glide.with(this).load(PTTUtil.getUrlPrefix(url)).into(image);
		}
	}
}
