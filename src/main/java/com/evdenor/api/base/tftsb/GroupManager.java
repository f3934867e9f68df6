/*
 * Read access to folders, groups and scan lists held by the talk group proxy, split into D and T
 * families plus a P default group. Lookups take zero-based indexes. A listener pair subscribes to
 * talk group events.
 */
package com.evdenor.api.base.tftsb;

import android.dsp.proxy.TftsbTalkGroupManagerListener;
import android.dsp.tftsb.bean.DsDFolderInfo;
import android.dsp.tftsb.bean.DsDGroupInfo;
import android.dsp.tftsb.bean.DsPDefaultGroupInfo;
import android.dsp.tftsb.bean.DsTFolderInfo;
import android.dsp.tftsb.bean.DsTGroupInfo;
import android.dsp.tftsb.bean.DsTScanListInfo;

import java.util.List;

public interface GroupManager {
    DsDGroupInfo getTftsbDReadFolderGroupInfo(int folderIndex, int groupIndex);

    List<DsDGroupInfo> getTftsbDReadFolderGroups(int folderIndex);

    DsDFolderInfo getTftsbDReadFolderInfo(int folderIndex);

    List<DsDFolderInfo> getTftsbDReadFolders();

    DsPDefaultGroupInfo getTftsbPDefaultGroup();

    /**
     * Here type 0 selects a folder and type 1 a scan list; in the implementation, folderIndex then
     * indexes the scan list.
     */
    DsTGroupInfo getTftsbTReadFolderGroupInfo(int type, int folderIndex, int groupIndex);

    List<DsTGroupInfo> getTftsbTReadFolderGroups(int type, int folderIndex);

    DsTFolderInfo getTftsbTReadFolderInfo(int folderIndex);

    List<DsTFolderInfo> getTftsbTReadFolders();

    DsTScanListInfo getTftsbTReadScanInfo(int scanIndex);

    List<DsTScanListInfo> getTftsbTReadScanList();

    void registerListener(TftsbTalkGroupManagerListener listener);

    void unregisterListener(TftsbTalkGroupManagerListener listener);
}
