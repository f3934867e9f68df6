package com.ti2.okitoki.chatting.im;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import com.bumptech.glide.RequestManager;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.database.TBL_ROOM_MEMBER;
import com.ti2.okitoki.proto.http.cs.CsDownload;
import java.util.List;

public class RoomCursorAdapter extends CursorAdapter
{
	public Activity activity;
	public Context context;
	/**
	 * Fixed for the adapter's lifetime, so each adapter serves exactly one room.
	 */
	public final long roomId;
	public RequestManager glideManager;
	public String searchKeyword;
	public boolean isLoading;

	public int readPosition;

	public int mediaType;
	public int currentIndex;
	public List<TBL_ROOM_MEMBER> roomMembers;
	public String chatName, roomName;
	public CsDownload downloadRequest;
	public long myUserId;
	public int downloadPercent;
	public boolean downloadInProgress;

	public int continuousPlayPos;
	public int downloadIndex;

	public ProgressBar progressBar2;

	/**
	 * Holds references to the view, context and cursor rather than copying the row, so the values
	 * are read only when run() executes. The cursor must still sit on the intended row at that
	 * moment, or a different row is bound.
	 */
	public class BindRunnable implements Runnable
	{
		public View view;
		public Context context;
		public Cursor cursor;

		public BindRunnable(View aView, Context aContext, Cursor aCursor)
		{
			view = aView;
			context = aContext;
			cursor = aCursor;
		}


		// Dispatches to the binder that matches the row's mime type.
		@Override
		public void run()
		{
			// Reads the type from the cursor's current position on every run, so one runnable
			// rebinds whatever row the cursor is on.
			int mime = cursor.getInt(cursor.getColumnIndex("mime_type"));

			// The branches test disjoint values, so reordering them changes nothing. A value
			// matching no branch leaves the view as it was.
			if (mime == 1)
			{

				// The same type binds differently per build flavor.
				if (PTTConfig.isFlavorSmcon())
				{
					bindSelected(RoomCursorAdapter.this, view, context, cursor);
				}
				else
				{
					bindStatus(RoomCursorAdapter.this, view, context, cursor);
				}
			}
			else if (mime == 1048576)
			{
				bindFooter(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 4 || mime == 2)
			{
				bindBasic(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 33)
			{
				bindMember(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 8)
			{
				bindItemAt(RoomCursorAdapter.this, view, context, cursor, mime);
			}
			else if (mime == 256)
			{
				bindItemPosition(RoomCursorAdapter.this, view, context, cursor, mime);
			}
			else if (mime == 8388608)
			{
				bindItemIndex(RoomCursorAdapter.this, view, context, cursor, mime);
			}
			else if (mime == 4194304)
			{
				bindCount(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 512)
			{
				bindHeader(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 23068672)
			{
				bindDate(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 4096
					|| mime == 8192
					|| mime == 16384)
			{
				bindAvatar(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 65536)
			{
				bindInvite(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 196608)
			{
				bindName(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 131072 || mime == 2097152)
			{
				bindLeave(RoomCursorAdapter.this, view, context, cursor, mime);
			}
			else if (mime == 262144)
			{
				bindText(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 524288)
			{
				bindUnread(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 2048)
			{
				bindTitle(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 16)
			{
				bindTime(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 20481)
			{
				// Smcon is tested first, so it wins if more than one flavor check is true. The
				// last binder applies to every other flavor.
				if (PTTConfig.isFlavorSmcon())
					bindDescription(RoomCursorAdapter.this, view, context, cursor);
				else if (PTTConfig.isFlavorNesic())
					bindImage(RoomCursorAdapter.this, view, context, cursor);
				else
					bindIcon(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 20482)
			{
				bindLabel(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 24577 || mime == 24578)
			{
				bindPreview(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 38)
			{
				bindSubtitle(RoomCursorAdapter.this, view, context, cursor);
			}
			else if (mime == 28673 || mime == 28675 || mime == 28674 || mime == 28676)
			{
				bindItemRow(RoomCursorAdapter.this, view, context, cursor, mime);
			}

		}
	}

}
