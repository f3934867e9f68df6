package com.ti2.okitoki;

/**
 * Enumerations shared by screens.
 */
public class PTTConstants {

	/** The kind of device the app runs on; PTTApp keeps the one it is told. */
	public enum DeviceQualifier {
	}

	/** How the file list of a room is shown: every file, or the files of one message. */
	public enum FileViewType {
		FILE_VIEW_TYPE_ALL,
		FILE_VIEW_TYPE_ONE
	}

	/** The kind of a content item; its ordinal is the item's type. */
	public enum ContentsType {
		CONTENTS_TYPE_IMAGE,
		CONTENTS_TYPE_VIDEO,
		CONTENTS_TYPE_FILE
	}
}
