/*
 * Binds to an emergency-call service in another package as soon as it is constructed, and forwards
 * setupEmgCall to it over Binder. The bind is asynchronous: the ServiceConnection fills the
 * service field only when the system delivers the binder, so setupEmgCall can reach the service
 * only after onServiceConnected has run.
 */
package com.evdenor.callapi.emgcall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.evdenor.call.Log;
import com.evdenor.call.param.OutgoingCallParam;

public class EmgCallApi extends IEmgCallApi.Stub{
    public final String tag;
    public IEmgCallApi service;

    public EmgCallApi(Context context){
        tag = EmgCallApi.class.getSimpleName();

        Intent mIntent = new Intent("com.evdenor.service.EVDENOR_EMERGENCY_CALL_SERVICE");
        mIntent.setPackage("com.evdenor.callemergency");
        // BIND_AUTO_CREATE starts the service if it is not running. The call returns before any
        // connection exists.
        context.bindService(mIntent, connection, Context.BIND_AUTO_CREATE);
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(tag, "onServiceConnected");
            // asInterface hands back the service object itself when it lives in this process, and
            // otherwise wraps the binder in a Proxy.
            service = IEmgCallApi.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(tag, "onServiceDisconnected");
        }
    };


    /**
     * service is null until onServiceConnected has run; a call before that returns false.
     */
    @Override
    public boolean setupEmgCall(OutgoingCallParam createCallParam) throws RemoteException {
        // Forwards to the bound service and passes on its result.
        return service != null && service.setupEmgCall(createCallParam);
    }
}
