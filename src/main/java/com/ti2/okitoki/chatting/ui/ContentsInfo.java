package com.ti2.okitoki.chatting.ui;

/**
 * One saved content of the chat rooms: the message id, the saved file, its media type (3 = video)
 * and when it was received.
 */
public class ContentsInfo {
	private final String id;
	private final String path;
	private final int mediaType;
	private final long recvTime;

	public ContentsInfo(String id, String path, int mediaType, long recvTime) {
		this.id = id;
		this.path = path;
		this.mediaType = mediaType;
		this.recvTime = recvTime;
	}

	public String getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public int getMediaType() {
		return mediaType;
	}

	public long getRecvTime() {
		return recvTime;
	}
}
