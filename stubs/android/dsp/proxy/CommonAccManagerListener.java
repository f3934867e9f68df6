// Stand-in for the radio device framework's CommonAccManagerListener: the accessory events of the device.
package android.dsp.proxy;

import android.os.RemoteException;

public interface CommonAccManagerListener {
    void HRCPP_ACC_SendMsgRequest(int accidex, int reqcmd, byte[] reqdata);

    void HRCPP_ACC_Msg_Transparent_Transfer(int accidex, int reqcmd, byte[] reqdata);

    void onCallBackAccMessage(byte[] message);

    void getAccType(int type) throws RemoteException;
}
