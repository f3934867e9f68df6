/*
 * Client contract for PPP requests: register a listener, optionally with a Looper, dial and
 * undial, set up a TCP client or server, write data, and unregister.
 */
package com.evdenor.api.base.tftsb;

import android.os.Looper;

public interface PppOfTftsbManager {
    void registerPppListener(PppOfTftsbListener listener);

    void registerPppListener(PppOfTftsbListener listener, Looper looper);

    void requestPppDial(int pppObjectType, int dialType, int pppAuthType, int reserve, byte[] userName, int userNameLen, byte[] pswd, int pswdLen, int opt1, int opt2, int opt3, byte[] dialLabel);

    void requestPppTcpClientInit(byte[] ip, int port);

    void requestPppTcpServerInit(int port);

    void requestPppUndial();

    void requestPppWriteData(int length, byte[] str);

    void unRegisterPppListener(PppOfTftsbListener listener);
}
