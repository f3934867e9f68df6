// Stand-in for the radio device framework's TftsbTalkGroupManager: keeps the TFTSB folders, groups and scan lists.
package android.dsp.proxy;

import android.dsp.tftsb.bean.DsDFolderInfo;
import android.dsp.tftsb.bean.DsDGroupInfo;
import android.dsp.tftsb.bean.DsPDefaultGroupInfo;
import android.dsp.tftsb.bean.DsTFolderInfo;
import android.dsp.tftsb.bean.DsTGroupInfo;
import android.dsp.tftsb.bean.DsTScanListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TftsbTalkGroupManager {
    public final List<TftsbTalkGroupManagerListener> listeners = new CopyOnWriteArrayList<>();
    /** Set by the host: folders and, per folder, their groups; scan lists and, per list, their groups. */
    public final List<DsDFolderInfo> dFolders = new ArrayList<>();
    public final List<List<DsDGroupInfo>> dGroups = new ArrayList<>();
    public final List<DsTFolderInfo> tFolders = new ArrayList<>();
    public final List<List<DsTGroupInfo>> tGroups = new ArrayList<>();
    public final List<DsTScanListInfo> tScanLists = new ArrayList<>();
    public final List<List<DsTGroupInfo>> tScanGroups = new ArrayList<>();
    public DsPDefaultGroupInfo defaultGroup;

    TftsbTalkGroupManager() {
    }

    public void registerListener(TftsbTalkGroupManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(TftsbTalkGroupManagerListener listener) {
        listeners.remove(listener);
    }

    public List<DsDFolderInfo> getTftsbDFolderList() {
        return dFolders;
    }

    public List<DsDGroupInfo> getTftsbDGroupListOfFolder(int folderIndex) {
        return dGroups.get(folderIndex);
    }

    /** The DMO group with that id, from any folder; null when there is none. */
    public DsDGroupInfo getTftsbDGroup(int groupId) {
        for (List<DsDGroupInfo> groups : dGroups) {
            for (DsDGroupInfo group : groups) {
                if (group.groupId == groupId) {
                    return group;
                }
            }
        }
        return null;
    }

    public DsPDefaultGroupInfo getTftsbPDefaultGroup() {
        return defaultGroup;
    }

    public List<DsTFolderInfo> getTftsbTFolderList() {
        return tFolders;
    }

    public List<DsTGroupInfo> getTftsbTGroupListOfFolder(int folderIndex) {
        return tGroups.get(folderIndex);
    }

    public List<DsTScanListInfo> getTftsbTScanList() {
        return tScanLists;
    }

    public List<DsTGroupInfo> getTftsbTGroupListOfScanList(int scanIndex) {
        return tScanGroups.get(scanIndex);
    }
}
