/*
 * Integer codes and text labels for a two-way radio (RoIP) server link. They cover SDS message
 * data types, group attach and detach results, SMS send results, connection states and connection
 * error results. The nested ConnectionState and ConnectionResult classes each pair their codes
 * with a getString method that turns a code back into readable text for logs or display. Several
 * groups reuse the values 0 and 1, so a code means something only in the context of the callback
 * that returns it.
 */
package com.evdenor.call.param.roip;

/**
 * 对讲机Roip 服务端连接参数
 *
 */
public class RoipConst {
    // 发送短信类型
    /** SDS 消息 */
    public static final int SDS_DATA_TYPE_UTF8 = 0;
    /**
     * The five SDS data-type codes run from 0 to 4 with no gaps, and no method here maps them back
     * to text.
     */
    public static final int SDS_DATA_TYPE_ISO7 = 1;
    public static final int SDS_DATA_TYPE_ISO8 = 2;
    public static final int SDS_DATA_TYPE_UNICODE = 3;
    public static final int SDS_DATA_TYPE_GBK = 4;

    // 组呼选呼回调
    /** 返回组呼附着结果-成功 */
    public static final int GROUP_ATTACH_RESLULT_SUCCESS = 0;
    /** 返回组呼附着结果-失败 */
    public static final int GROUP_ATTACH_RESLULT_FAILED = 1;

    // 短信回调
    /** 返回短信发送状态-成功 */
    public static final int SDS_SENT_SUCCESS = 0;
    /** 返回短信发送状态-失败 */
    public static final int SDS_SENT_FAILED = 1;

    // 返回组呼去附着结果
    /** 返回组呼去附着结果-成功 */
    public static final int GROUP_DEATTACH_RESLULT_SUCCESS = 0;
    /** 返回组呼去附着结果-失败 */
    public static final int GROUP_DEATTACH_RESLULT_FAILED = 1;

    /** 未知短信Id */
    public static final int INVALID_SDS_ID = -1;

    /** 连接状态 **/
    public static final class ConnectionState {
        /** 已断开 **/
        public static final int DISCONNECTED = 0;
        /** 连接中 **/
        public static final int CONNECTING = 1;
        /** 已连接 **/
        public static final int CONNECTED = 2;
        /** 断开中 **/
        public static final int DISCONNECTING = 3;

        /** 连接状态的文字描述 **/
        public static String getString(int state) {
            // Maps each of the four state codes to its own name. Any other value falls through to
            // the default, so 9 gives "unknow state value:9" rather than an exception.
            switch (state) {
                case DISCONNECTED:
                    return "DISCONNECTED";
                case CONNECTING:
                    return "CONNECTING";
                case CONNECTED:
                    return "CONNECTED";
                case DISCONNECTING:
                    return "DISCONNECTING";
                default:
                    return "unknow state value:" + state;
            }
        }
    }

    /**
     * 连接错误代码
     **/
    public static final class ConnectionResult {
        /** 成功 **/
        public static final int SUCCESS = 0;
        /** 未定义错误 **/
        public static final int UNKNOWN_ERROR = 1;
        /** 网络错误 **/
        public static final int IO_ERROR = 2;
        /** 连接超时 **/
        public static final int TIMEOUT_ERROR = 3;
        /** 拒绝连接 **/
        public static final int SECURITY_ERROR = 4;
        /** 未连上主机 **/
        public static final int HOST_UNREACHED_ERROR = 5;
        /** 创建套接字失败 **/
        public static final int SOCKET_ERROR = 6;
        /** 已经连接,正在连接 **/
        public static final int ALREADY_CONNECTED_ERROR = 7;
        /** 解析主机地址失败 **/
        public static final int HOSTNAME_ERROR = 8;

        /**
         * Turns an error code into a fixed English phrase for logging. As in ConnectionState, a
         * code outside 0–8 does not throw: 12 returns "unknow state value:12".
         */
        public static String getString(int state) {
            switch (state) {
                case SUCCESS:
                    return "operation succeeded";
                case UNKNOWN_ERROR:
                    return "unknown error";
                case IO_ERROR:
                    return "IO error";
                case TIMEOUT_ERROR:
                    return "timer expired";
                case SECURITY_ERROR:
                    return "security manager exists and it's checkConnect method doesn't allow this operation";
                case HOST_UNREACHED_ERROR:
                    return "could not reach host";
                case SOCKET_ERROR:
                    return "socket could not be created";
                case ALREADY_CONNECTED_ERROR:
                    return "already connected or connecting";
                case HOSTNAME_ERROR:
                    return "could not resolve hostname";
                default:
                    return "unknow state value:" + state;
            }

        }
    }

}
