package com.evdenor.call.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL-style binder interface with a single method that delivers a Message. Stub is the receiving
 * side: onTransact unmarshals the message and calls sendCallCommand on the implementation.
 * asInterface returns the local object when it is in the same process; otherwise it wraps the
 * binder in Proxy, which marshals the message and waits for the reply. The same descriptor string
 * must be used by attachInterface, queryLocalInterface, writeInterfaceToken and enforceInterface.
 */
public interface ICallController extends IInterface {
	abstract class Stub extends Binder implements ICallController {

		public Stub() {
			// Registering the descriptor lets queryLocalInterface return this object in the same
			// process, so local calls skip parceling.
			this.attachInterface(this, "com.evdenor.call.client.ICallController");
		}

		public static ICallController asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj
					.queryLocalInterface("com.evdenor.call.client.ICallController");
			if (((iin != null) && (iin instanceof ICallController))) {
				return ((ICallController) iin);
			}
			// Only a binder from another process reaches here; its calls go through transact.
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {

			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString("com.evdenor.call.client.ICallController");
				return true;
			case TRANSACTION_sendCallCommand:
				// Checks the token that Proxy writes with writeInterfaceToken; a different
				// descriptor makes the call fail.
				data.enforceInterface("com.evdenor.call.client.ICallController");

				Message msg;
				// A leading int marks presence: 1 is followed by the message and 0 means null,
				// matching the writes in Proxy.sendCallCommand.
				if ((0 != data.readInt())) {
					msg = Message.CREATOR.createFromParcel(data);
				} else {
					msg = null;
				}
				this.sendCallCommand(msg);
				// Writes the reply header that readException in Proxy reads.
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements ICallController {
			public IBinder binder;

			public Proxy(IBinder obj) {
				this.binder = obj;
			}

			public IBinder asBinder() {
				return binder;
			}

			public void sendCallCommand(Message msg) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.evdenor.call.client.ICallController");
					if ((msg != null)) {
						data.writeInt(1);
						msg.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// Flags 0 make the call synchronous: the caller blocks until onTransact on the
					// other side returns.
					binder.transact(Stub.TRANSACTION_sendCallCommand, data,
							reply, 0);
					// Rethrows in the caller any exception that the remote side reported in the
					// reply.
					reply.readException();
				} finally {
					// The finally block returns both parcels to the pool even when transact
					// throws.
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * The first code available to user transactions; the receiving switch compares against the
		 * same constant.
		 */
		static final int TRANSACTION_sendCallCommand = IBinder.FIRST_CALL_TRANSACTION + 0;
	}

	public void sendCallCommand(Message msg) throws RemoteException;
}
