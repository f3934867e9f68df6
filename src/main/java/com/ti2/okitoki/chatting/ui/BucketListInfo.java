package com.ti2.okitoki.chatting.ui;

/**
 * One gallery folder (bucket) of the picture list: its name, id, the path of one of its images,
 * the number of images and the thumbnail shown for it. A null id and path mark the "all" entry.
 */
public class BucketListInfo {
	private String directoryName;
	private String directoryId;
	private String directoryPath;
	private int count;
	private String recentThumbnailPath;

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	public void setDirectoryId(String directoryId) {
		this.directoryId = directoryId;
	}

	public void setDirectoryPath(String directoryPath) {
		this.directoryPath = directoryPath;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRecentThumbnailPath(String recentThumbnailPath) {
		this.recentThumbnailPath = recentThumbnailPath;
	}

	@Override
	public String toString() {
		return "BucketListInfo{directoryName=" + directoryName + ", directoryId=" + directoryId + ", directoryPath="
				+ directoryPath + ", count=" + count + ", recentThumbnailPath=" + recentThumbnailPath + "}";
	}
}
