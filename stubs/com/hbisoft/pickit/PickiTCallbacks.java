// Stand-in for HBiSoft PickiT's callbacks (com.hbisoft.pickit.PickiTCallbacks): the five events the chat's file picker answers.
package com.hbisoft.pickit;

import java.util.ArrayList;

/**
 * What PickiT reports while it turns a picked Uri into a file path.
 */
public interface PickiTCallbacks {
    void PickiTonUriReturned();

    void PickiTonStartListener();

    void PickiTonProgressUpdate(int progress);

    void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String reason);

    void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String reason);
}
