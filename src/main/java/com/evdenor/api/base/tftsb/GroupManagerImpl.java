/*
 * Serves indexed reads of D and T folders, their groups, T scan lists and the P default group from
 * the talk group proxy. Each indexed read fetches the relevant list size from the proxy, checks 0
 * <= index < size, and either returns the element or throws SDKException naming the bound. The
 * catch blocks rethrow every throwable unchanged through sneakyThrow. Whole-list readers and the
 * default group read pass through with no checks. initManager initializes only the talk group
 * proxy, which all the read and listener methods use.
 */
package com.evdenor.api.base.tftsb;

import android.content.Context;
import android.dsp.proxy.TftsbTalkGroupManagerListener;
import android.dsp.tftsb.bean.DsDFolderInfo;
import android.dsp.tftsb.bean.DsDGroupInfo;
import android.dsp.tftsb.bean.DsPDefaultGroupInfo;
import android.dsp.tftsb.bean.DsTFolderInfo;
import android.dsp.tftsb.bean.DsTGroupInfo;
import android.dsp.tftsb.bean.DsTScanListInfo;

import com.evdenor.api.SDKException;
import com.evdenor.api.base.BaseManagerImpl;

import java.util.List;

public class GroupManagerImpl extends BaseManagerImpl implements GroupManager {
    public GroupManagerImpl(Context context) {
        super(context);
    }

    @Override
    public DsDGroupInfo getTftsbDReadFolderGroupInfo(int folderIndex, int groupIndex) {
        try {
            // Folder bounds come from a fresh getTftsbDFolderList() call. The folder's group list
            // is then fetched once for its size and again for the element. Example: with 3
            // folders, folderIndex 3 throws "folderIndex out of bounds, folderSize=3".
            int folderSize = this.mTftsbTalkGroupManager.getTftsbDFolderList().size();
            if (folderIndex < folderSize && folderIndex >= 0) {
                int groupSize = this.mTftsbTalkGroupManager.getTftsbDGroupListOfFolder(folderIndex).size();
                // Example: a folder with 5 groups accepts groupIndex 0 to 4, while -1 or 5 throws
                // with groupSize=5.
                if (groupIndex < groupSize && groupIndex >= 0) {
                    return (DsDGroupInfo) this.mTftsbTalkGroupManager.getTftsbDGroupListOfFolder(folderIndex).get(groupIndex);
                } else {
                    throw new SDKException("groupIndex out of bounds, groupSize=" + groupSize);
                }
            } else {
                throw new SDKException("folderIndex out of bounds, folderSize=" + folderSize);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<DsDGroupInfo> getTftsbDReadFolderGroups(int folderIndex) {
        try {
            int folderSize = this.mTftsbTalkGroupManager.getTftsbDFolderList().size();
            // Only the folder index is checked; the group list is returned just as the proxy gives
            // it.
            if (folderIndex < folderSize && folderIndex >= 0) {
                List<DsDGroupInfo> list = this.mTftsbTalkGroupManager.getTftsbDGroupListOfFolder(folderIndex);
                return list;
            } else {
                throw new SDKException("folderIndex out of bounds, folderSize=" + folderSize);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public DsDFolderInfo getTftsbDReadFolderInfo(int folderIndex) {
        try {
            List<DsDFolderInfo> dsDFolderInfoList = this.mTftsbTalkGroupManager.getTftsbDFolderList();
            int size = dsDFolderInfoList.size();
            // A single list fetch serves both the size check and the element, unlike the group
            // reader above.
            if (folderIndex < size && folderIndex >= 0) {
                return (DsDFolderInfo) dsDFolderInfoList.get(folderIndex);
            } else {
                throw new SDKException("folderIndex out of bounds, size=" + size);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<DsDFolderInfo> getTftsbDReadFolders() {
        // No checks are made; whatever list the proxy returns is handed on.
        return this.mTftsbTalkGroupManager.getTftsbDFolderList();
    }

    @Override
    public DsPDefaultGroupInfo getTftsbPDefaultGroup() {
        return this.mTftsbTalkGroupManager.getTftsbPDefaultGroup();
    }

    // type 0 reads from a folder, type 1 from a scan list
    @Override
    public DsTGroupInfo getTftsbTReadFolderGroupInfo(int type, int folderIndex, int groupIndex) {
        try {
            // Both sizes are fetched whatever the type, so every call asks the proxy for the
            // folder list and the scan list.
            int folderSize = this.mTftsbTalkGroupManager.getTftsbTFolderList().size();
            int scanSize = this.mTftsbTalkGroupManager.getTftsbTScanList().size();
            if (type == 0) {
                if (folderIndex < folderSize && folderIndex >= 0) {
                    // When the folder's group list is null, the group bounds check is skipped and
                    // the method returns null instead of throwing. Example: a folder with a null
                    // list and groupIndex 7 returns null.
                    if (this.mTftsbTalkGroupManager.getTftsbTGroupListOfFolder(folderIndex) != null) {
                        int groupSize = this.mTftsbTalkGroupManager.getTftsbTGroupListOfFolder(folderIndex).size();
                        if (groupIndex >= groupSize || groupIndex < 0) {
                            throw new SDKException("groupIndex out of bounds, groupSize=" + groupSize);
                        }
                    }

                    // The list is fetched again here, so the null check and get act on separate
                    // proxy results.
                    return this.mTftsbTalkGroupManager.getTftsbTGroupListOfFolder(folderIndex) != null ? (DsTGroupInfo) this.mTftsbTalkGroupManager.getTftsbTGroupListOfFolder(folderIndex).get(groupIndex) : null;
                } else {
                    throw new SDKException("folderIndex out of bounds, folderSize=" + folderSize);
                }
            } else if (type == 1) {
                // For type 1, folderIndex is used as a scan list index and bounded by scanSize;
                // the message still labels that size folderSize.
                if (folderIndex < scanSize && folderIndex >= 0) {
                    // The null rule matches the folder branch: a null group list yields null
                    // rather than an exception.
                    if (this.mTftsbTalkGroupManager.getTftsbTGroupListOfScanList(folderIndex) != null) {
                        int groupSize = this.mTftsbTalkGroupManager.getTftsbTGroupListOfScanList(folderIndex).size();
                        if (groupIndex >= groupSize || groupIndex < 0) {
                            throw new SDKException("groupIndex out of bounds, groupSize=" + groupSize);
                        }
                    }

                    return this.mTftsbTalkGroupManager.getTftsbTGroupListOfScanList(folderIndex) != null ? (DsTGroupInfo) this.mTftsbTalkGroupManager.getTftsbTGroupListOfScanList(folderIndex).get(groupIndex) : null;
                } else {
                    throw new SDKException("folderIndex out of bounds, folderSize=" + scanSize);
                }
            } else {
                // Any type other than 0 or 1, for example 2, throws before any list is indexed.
                throw new SDKException("Invalid parameter of type.");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // type 0 reads from a folder, type 1 from a scan list
    @Override
    public List<DsTGroupInfo> getTftsbTReadFolderGroups(int type, int folderIndex) {
        try {
            int folderSize = this.mTftsbTalkGroupManager.getTftsbTFolderList().size();
            int scanSize = this.mTftsbTalkGroupManager.getTftsbTScanList().size();
            if (type == 0) {
                if (folderIndex < folderSize && folderIndex >= 0) {
                    // For type 0 only the folder index is checked; the group list is returned as
                    // the proxy gives it.
                    List<DsTGroupInfo> list = this.mTftsbTalkGroupManager.getTftsbTGroupListOfFolder(folderIndex);
                    return list;
                } else {
                    throw new SDKException("folderIndex out of bounds, folderSize=" + folderSize);
                }
            } else if (type == 1) {
                if (folderIndex < scanSize && folderIndex >= 0) {
                    // The scan list's groups are returned directly; only the scan index is
                    // checked.
                    return this.mTftsbTalkGroupManager.getTftsbTGroupListOfScanList(folderIndex);
                } else {
                    throw new SDKException("folderIndex out of bounds, folderSize=" + scanSize);
                }
            } else {
                throw new SDKException("Invalid parameter of type.");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public DsTFolderInfo getTftsbTReadFolderInfo(int folderIndex) {
        try {
            List<DsTFolderInfo> listFolder = this.mTftsbTalkGroupManager.getTftsbTFolderList();
            int folderSize = listFolder.size();
            // Example: with 2 T folders, indexes 0 and 1 return an entry and 2 throws with size=2.
            if (folderIndex < folderSize && folderIndex >= 0) {
                return (DsTFolderInfo) listFolder.get(folderIndex);
            } else {
                throw new SDKException("folderIndex out of bounds, size=" + folderSize);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<DsTFolderInfo> getTftsbTReadFolders() {
        return this.mTftsbTalkGroupManager.getTftsbTFolderList();
    }

    @Override
    public DsTScanListInfo getTftsbTReadScanInfo(int scanIndex) {
        try {
            List<DsTScanListInfo> listScanList = this.mTftsbTalkGroupManager.getTftsbTScanList();
            int scanSize = listScanList.size();
            // Valid indexes run from 0 to scanSize-1, so an empty scan list rejects every index,
            // including 0.
            if (scanIndex < scanSize && scanIndex >= 0) {
                return (DsTScanListInfo) listScanList.get(scanIndex);
            } else {
                throw new SDKException("folderIndex out of bounds, size=" + scanSize);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<DsTScanListInfo> getTftsbTReadScanList() {
        return this.mTftsbTalkGroupManager.getTftsbTScanList();
    }

    @Override
    public void initManager() {
        this.initTftsbTalkGroupManager();
    }

    @Override
    public void registerListener(TftsbTalkGroupManagerListener listener) {
        // Unlike the config and registration managers, the caller's listener goes straight to the
        // proxy with no wrapper. Null is ignored.
        if (listener != null) {
            this.mTftsbTalkGroupManager.registerListener(listener);
        }

    }

    @Override
    public void unregisterListener(TftsbTalkGroupManagerListener listener) {
        if (listener != null) {
            this.mTftsbTalkGroupManager.unregisterListener(listener);
        }

    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable as it is. The return type exists only so
        // callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
