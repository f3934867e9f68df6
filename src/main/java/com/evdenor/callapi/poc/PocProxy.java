/*
 * Wraps one remote POC provider channel, identified by pocId, behind plain Java calls. The
 * constructor builds an adapter callback and registers it with the service under that id. The
 * adapter copies each listener list under its lock and passes connect-state and
 * send-message-response events to every registered listener. Each query or send method forwards to
 * providerService when it is set, prints any RemoteException, and returns a fallback of null,
 * false or -1. release unregisters the adapter and clears providerService, so later calls take the
 * fallback path.
 */
package com.evdenor.callapi.poc;

import android.os.RemoteException;

import com.evdenor.call.param.OutgoingCallParam;
import com.evdenor.call.param.poc.SendMessageResponse;

import java.util.ArrayList;

/**
 * POC管理类，每个实例对应一路POC
 */
public class PocProxy {

    /**
     * Null when the constructor got no service or after release; every forwarding method checks it
     * before calling.
     */
    public IPocProviderService              providerService;
    /**
     * Stays 0 when the constructor receives a null service, since it is only assigned inside the
     * non-null branch.
     */
    public int                              pocId       = 0;
    public IPocListener                     pocListener;

    /**
     * Each list is guarded by synchronizing on the list itself, in add, remove and the adapter's
     * snapshot copies alike.
     */
    public ArrayList<PocMessageListener>    messageListeners  = new ArrayList<PocMessageListener>();
    public ArrayList<PocRegisterListener>   registerListeners = new ArrayList<PocRegisterListener>();

    public PocProxy(int id, IPocProviderService poProxy) {
        
        // The adapter is built before the null check, so pocListener is non-null even when no
        // service was supplied.
        pocListener = new PocListenerAdapter() {
            
            @Override
            public void onConnectStateChanged(int change, int result) {
                // Callbacks iterate a copy of the list, so adding or removing a listener from
                // inside a callback takes effect from the next event.
                ArrayList<PocRegisterListener> copy;
                synchronized (registerListeners) {
                    copy = new ArrayList<PocRegisterListener>(registerListeners);
                }
                for (PocRegisterListener l : copy) {
                    // The service callback carries only a change type and a result, so the
                    // listener's deregistration reason is always null here.
                    l.onConnectStateChanged(change, result, null);
                }
            };
            
            @Override
            public void onSendMessageResponse(SendMessageResponse response) {
                ArrayList<PocMessageListener> copy;
                // Copying under the lock lets listeners be added or removed during delivery
                // without a ConcurrentModificationException.
                synchronized (messageListeners) {
                    copy = new ArrayList<PocMessageListener>(messageListeners);
                }
                for (PocMessageListener l : copy) {
                    l.onSendMessageResponse(response);
                };
            };
        };
        
        // With a null service the proxy is inert: nothing is registered and every method below
        // returns its fallback.
        if (poProxy != null) {
            this.pocId = id;
            this.providerService = poProxy;
            try {
                // A failed registration is only printed; providerService is already set, so later
                // calls still go to the service.
                poProxy.addPocListener(id, pocListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置POC相关注册回调
     * 
     * @param l
     */
    public void addPocRegisterListener(PocRegisterListener l) {
        synchronized (registerListeners) {
            // Duplicates are rejected using equals, so the same listener gets each event once
            // however often it is added.
            if (registerListeners.contains(l))
                return;
            registerListeners.add(l);
        }
    }

    /**
     * 设置POC相关的短信息回调
     * 
     * @param l
     */
    public void addPocSDSListener(PocMessageListener l) {
        synchronized (messageListeners) {
            if (messageListeners.contains(l))
                return;
            messageListeners.add(l);
        }
    }

    /**
     * 获取当前POC网络名称
     * 
     * @return 字符串
     */
    public String getNetworkName() {
        if (providerService != null) {
            try {
                return providerService.getNetworkName(pocId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Null means either no service or a failed remote call; callers cannot tell the two apart.
        return null;
    }

    /**
     * 是否已连接服务器
     * 
     * @return 是否连接
     */
    public boolean isConnected() {
        if (providerService != null) {
            try {
                return providerService.isConnected(pocId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // False covers both the disconnected state and the case where the service could not be
        // asked.
        return false;
    }

    public void release() {
        if (providerService != null) {
            try {
                // The same pocListener instance that the constructor registered must be passed for
                // the service to find and drop it.
                providerService.removePocListener(pocId, pocListener);;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Clearing the reference makes a second release a no-op and sends every later call to
            // its fallback.
            providerService = null;
        }
    }

    /**
     * 移除POC注册相关监听
     * 
     * @param l
     */
    public void removePocRegisterListener(PocRegisterListener l) {
        synchronized (registerListeners) {
            // Removing a listener that was never added leaves the list unchanged.
            registerListeners.remove(l);
        }
    }

    /**
     * 移除POC短信息事件回调
     * 
     * @param l
     */
    public void removePocSDSListener(PocMessageListener l) {
        synchronized (messageListeners) {
            messageListeners.remove(l);
        }
    }

    /**
     * 发送IM文本消息
     * 
     * @param destSsi 目标SSI
     * @param msg 文本消息
     * @param type 文本类型
     * @return 消息唯一标记ID
     */
    public long sendImMessage(String destSsi, String msg, int type) {
        if (providerService != null) {
            try {
                // The service's message id is returned as is; -1 below marks that no id was
                // produced.
                return providerService.sendImMessage(destSsi, msg, type);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 发送短数据消息
     * 
     * @param callType 呼叫类型
     * @param msgType 消息类型
     * @param destSsi 目标SSI
     * @param reportType 消息状态报告类型
     * @param msg 待发送的字符串消息
     */
    public void sendShortData(int callType, int msgType, String destSsi, int reportType, String msg) {
        if (providerService != null) {
            try {
                // No result is returned, so a missing service or a RemoteException gives the
                // caller no sign of failure.
                providerService.sendShortData(callType, msgType, destSsi, reportType, msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送短数据消息
     * 
     * @param msgType 消息类型
     * @param destSsi 目标SSI
     * @param reportType 消息状态报告类型
     * @param msg 待发送的字符串消息
     */
    public void sendShortDataWithDefaultPoc(int msgType, String destSsi, int reportType,
            String msg) {
        if (providerService != null) {
            try {
                // Like sendShortData, but without a call type, which the service method takes from
                // its own default channel.
                providerService.sendShortDataWithDefaultPoc(msgType, destSsi, reportType, msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送状态短信息
     * 
     * @param callType 呼叫类型
     * @param msgType 消息类型
     * @param destSsi 目标SSI
     * @param statusType 状态类型
     * @param statusReference 状态信息
     */
    public void sendStatus(int callType, int msgType, String destSsi, int statusType,
            int statusReference) {
        if (providerService != null) {
            try {
                // Failures are only printed; the caller gets no status back.
                providerService.sendStatus(callType, msgType, destSsi, statusType, statusReference);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送状态短信息
     * 
     * @param msgType 消息类型
     * @param destSsi 目标SSI
     * @param statusType 状态类型
     * @param statusReference 状态信息
     */
    public void sendStatusWithDefaultPoc(int msgType, String destSsi, int statusType,
            int statusReference) {
        if (providerService != null) {
            try {
                // The default-channel variant of sendStatus, with no call type argument.
                providerService.sendStatusWithDefaultPoc(msgType, destSsi, statusType,
                        statusReference);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void setupCall(int callId, OutgoingCallParam param) {
    }
}
