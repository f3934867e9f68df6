package com.evdenor.call.param.poc;

/**
 * Holds intent action names, intent extra keys and integer codes. Codes in the nested classes are
 * list positions, not protocol status numbers, and each nested getString turns one back into text
 * for display or logs.
 */
public class PocConstants {

    /**
     * init poc
     */
    public static final String ACTION_INIT_POC = "com.evdenor.action.INIT_POC";
    /**
     * 接受到enhance message
     */
    public static final String ACTION_POC_STATUS_MESSAGE ="com.evdenor.action.ACTION_POC_STATUS_MESSAGE";
    /**
     * 接受到normal message
     */
    public static final String ACTION_POC_IM_MESSAGE = "com.evdenor.action.ACTION_POC_IM_MESSAGE";
    /**
     * 接受到 sds message
     */
    public static final String ACTION_POC_SDS = "com.evdenor.action.ACTION_POC_SDS";
    /**
     * 接受到send message response
     */
    public static final String ACTION_POC_SEND_MESSAGE_RESPONSE="com.evdenor.action.ACTION_POC_SEND_MESSAGE_RESPONSE";
    /**
     * poc im message key
     */
    public static final String KEY_POC_IM_MESSAGE="poc_im_message";
    /**
     * poc sds number caller number
     */
    public static final String KEY_POC_SDS_CALLER_NUMBER="poc_sds_caller_numer";
    /**
     * poc sds number called number
     */
    public static final String KEY_POC_SDS_CALLED_NUMBER="poc_sds_called_number";
    /**
     * poc sds msg type
     */
    public static final String KEY_POC_SDS_MSG_TYPE = "poc_sds_msg_type";
    /**
     * poc sds call type
     */
    public static final String KEY_POC_SDS_CALL_TYPE = "poc_sds_call_type";
    /**
     * poc sds net type
     */
    public static final String KEY_POC_SDS_NET_TYPE = "poc_sds_net_type";
    /**
     * poc sds is encrypted
     */
    public static final String KEY_POC_SDS_IS_ENCRYPTED = "poc_sds_is_encrypted";
    /**
     * poc sds content
     */
    public static final String KEY_POC_SDS_MSG_CONTENT = "poc_sds_msg_content";

    /**
     * poc status message
     */
    public static final String KEY_POC_STATUS_MESSAGE = "poc_status_message";

    /**
     * send message response
     */
    public static final String KEY_POC_SEND_MESSAGE_RESPONSE="poc_send_message_response";
    /**
     * normal sds
     */
    public static final int POC_NORMAL_SDS =0;
    /**
     *  status sds
     */
    public static final int POC_STATUS_SDS = 1;

    /**
     * sds data type uft8
     */
    public static final int SDS_DATA_TYPE_UTF8 = 0;
    /**
     * sds data type iso7
     */
    public static final int SDS_DATA_TYPE_ISO7 =1;
    /**
     * sds data type iso8
     */
    public static final int SDS_DATA_TYPE_ISO8 =2;
    /**
     * sds data type unicode
     */
    public static final int SDS_DATA_TYPE_UNICODE =3;
    /**
     * sds data type gbk
     */
    public static final int SDS_DATA_TYPE_GBK =4;

    /**
     * 无效的SDS ID
     */
    public static final int INVALID_SDS_ID = -1;
    /**
     * poc start result sip success
     */
    public static final int SIP_START_SUCCESS =1;
    /**
     * poc start result sip failed
     */
    public static final int SIP_START_FAILED = 0;

    /**
     * 声音编码
     */
    /*
     * AMBE声码器
     */
    public static final int POC_VOICE_ENCODE_TYPE_AMBE=0;
    /**
     * NVOC声码器
     */
    public static final int POC_VOICE_ENCODE_TYPE_NVOC=1;
    /**
     * SELP声码器
     */
    public static final int POC_VOICE_ENCODE_TYPE_SELP=2;
    /**
     * CELP声码器
     */
    public static final int POC_VOICE_ENCODE_TYPE_CSELP=3;
    /**
     * 4 is the first value past the last named vocoder type, 3.
     */
    public static final int POC_VOICE_ENCODE_TYPE_RESERVED =4;

    /**
     * send sds result
     */
    public static final int SDS_SENT_FAILED =1;
    /**
     * For sending an SDS, success is 0 and failure is 1. This is the reverse of SIP_START_SUCCESS
     * (1) and SIP_START_FAILED (0), so compare against the named constant rather than assuming 0
     * means failure.
     */
    public static final int SDS_SENT_SUCCESS = 0;

    /**
     * poc group attach result
     */
    public static final int GROUP_ATTACH_RESLULT_SUCCESS = 0;
    /**
     * Attach, like detach below and SDS sending, uses 0 for success and 1 for failure.
     */
    public static final int GROUP_ATTACH_RESLULT_FAILED = 1;

    /**
     * poc group deattach result
     */
    public static final int GROUP_DEATTACH_RESLULT_SUCCESS = 0;
    /**
     * Same 0 for success and 1 for failure as attach.
     */
    public static final int GROUP_DEATTACH_RESLULT_FAILED = 1;



    /**
     * poc emg alarm new
     */
    public static final  int POC_EMG_ALARM_NEW = 1;

    /**
     * poc emg alarm cancel
     */
    public static final int POC_EMG_ALARM_CANCEL=30;

    /**
     * poc emg alarm new msg id
     */
     public static final int POC_EMG_ALARM_NEW_MSGID = -2;

    /**
     * poc emg alarm cancel msg id
     */
    public static final int POC_EMG_ALARM_CANCEL_MSGID=-3;

    /**
     * 开始计数
     */
    public static final int ENS_COUNT_TYPE_START_COUNT_DOWN = 0;
    /**
     * 从零开始向上倒计数
     */
    public static final int ENS_COUNT_TYPE_START_COUNT_UP = 1;
    /**
     * 停止计数
     */
    public static final int ENS_COUNT_TYPE_STOP_COUNT = 2;

    /**
     * 网络状态
     *
     */
    public static final class ConnectionState{

        /**
         * States run 0 to 3 in connection order. getString gives readable text for each one.
         */
        public static final int DISCONNECTED = 0x0;
        public static final int CONNECTING = 0x1;
        public static final int CONNECTED = 0x2;
        public static final int DISCONNECTING = 0x3;

        /**
         * 获取网络状态描述信息
         * @param state 状态码
         * @return 描述
         */
        public static String getString(int state){
            // An unknown value never throws or returns null. It falls through to a text that
            // carries the number.
            switch (state){
                case DISCONNECTED:
                    return "DISCONNECTED";
                case CONNECTING:
                    return "CONNECTING";
                case CONNECTED:
                    return "CONNECTED";
                case DISCONNECTING:
                    return "DISCONNECTING";
                default:
                    // For example, getString(5) returns "unknow state value:5".
                    return "unknow state value:"+state;
            }
        }
    }

    /**
     * 网络状态信息码
     *
     */
    public static final class ConnectionResult{

        /**
         * Codes run 0 to 8, and the getString below has a case for each one.
         */
        public static final int SUCCESS              = 0;
        public static final int UNKNOWN_ERROR        = 1; // should use when there's no reason
        public static final int IO_ERROR             = 2;
        public static final int TIMEOUT_ERROR        = 3;
        public static final int SECURITY_ERROR       = 4; // security manager exists and it's checkConnect method doesn't allow the operation
        public static final int HOST_UNREACHED_ERROR = 5; // could not reach host
        public static final int SOCKET_ERROR         = 6; // socket can't be created
        public static final int ALREADY_CONNECTED_ERROR = 7; // already connected or connecting
        public static final int HOSTNAME_ERROR = 8;//could not resolve hostname


        /**
         * Codes outside 0 to 8 give "unknow state value:" followed by the code, for example
         * "unknow state value:9".
         */
        public static String getString(int code){
            switch (code){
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
                    return "unknow state value:"+code;
            }
        }
    }

    /**
     * 注册状态信息码
     */
    public static final class RegistrationResult {
        /**
         * Codes run 0 to 9. The _STR texts below exist only for codes 5 to 9.
         */
        public static final int SUCCESS = 0;
        public static final int AUTHENTICATION_FAILED = 1;
        public static final int POC_MANAGER_ERROR = 2;
        public static final int POC_NAME_OCCUPIED = 3;
        public static final int UNKNOWN = 4;
        public static final int POC_INCORRECT_USERNAME_OR_PASSWORD = 5;
        public static final int POC_ACCOUNT_NOT_EXIST = 6;
        public final static int POC_NETWORK_CONNECTION_ERROR = 7;//regist timeout, please check network connection
        public final static int POC_REQUEST_ERROR = 8;//regist failure, please check request
        public final static int POC_SERVER_INTERNAL_ERROR = 9;//regist failure, server internal error

        /**
         * getString returns a separate literal with the same text for codes 5 and 6, so editing
         * these two constants does not change getString.
         */
        public static final String POC_INCORRECT_USERNAME_OR_PASSWORD_STR = "Incorrect username or password";
        public static final String POC_ACCOUNT_NOT_EXIST_STR = "Account not exist";
        /**
         * getString returns these constants for codes 7 to 9, so editing one here also changes
         * what getString shows.
         */
        public final static String POC_NETWORK_CONNECTION_ERROR_STR = "regist timeout, please check network connection";
        public final static String POC_REQUEST_ERROR_STR = "regist failure, please check request";
        public final static String POC_SERVER_INTERNAL_ERROR_STR = "regist failure, server internal error";

        /**
         * Codes outside 0 to 9 give "unknow ret value:" followed by the code, for example "unknow
         * ret value:10".
         */
        public static String getString(int state){
            switch (state){
                case SUCCESS:
                    return "Success";
                case AUTHENTICATION_FAILED:
                    return "Authentication failed";
                case POC_MANAGER_ERROR:
                    return "Poc Manager error";
                case UNKNOWN:
                    return  "Unknown error";
                case POC_INCORRECT_USERNAME_OR_PASSWORD:
                    return  "Incorrect username or password";
                case POC_ACCOUNT_NOT_EXIST:
                    return  "Account not exist";
                case POC_NETWORK_CONNECTION_ERROR:
                    return POC_NETWORK_CONNECTION_ERROR_STR;
                case POC_REQUEST_ERROR:
                    return POC_REQUEST_ERROR_STR;
                case POC_SERVER_INTERNAL_ERROR:
                    return POC_SERVER_INTERNAL_ERROR_STR;
                default:
                    return "unknow ret value:"+state;
            }
        }
    }

    /**
     * 呼叫失败原因
     */
    public static final class GroupCallErrorResult{

        /**
         * The number in each name is the server status it stands for, but the value is only its
         * position, 0 to 7. THE_GROUP_NOT_EXIST_404 is 1, not 404. A raw status such as 404
         * belongs in PocErrorReasonHelper, not here.
         */
        public static final int NO_AUTHORITY_TO_MAKE_CALL_403 = 0x0;//403 no authority to make group call
        public static final int THE_GROUP_NOT_EXIST_404 = 0x1;//404 the group not exist
        public static final int NETWORK_CONNECTION_ERROR_408 = 0x2;//408 call timeout, please check network connection
        public static final int GROUP_CALL_ERROR_455 = 0x3;//455 The group is calling please modify call type and try again
        public static final int SERVER_RESOURCE_NOT_ENOUGH_480 = 0x4;//480 call failure, server resource not enough
        public static final int REQUEST_ERROR_4XX = 0x5;//4XX call failure, request error
        public static final int NO_ONLINE_USER_IN_GROUP_NOW_500 = 0x6;//500 call failure, no online user in group now
        public static final int SERVER_INTERNAL_ERROR_5XX = 0x7;//5XX call failure, server internal error

        /**
         * Passing a raw status gives the default text. For example, getString(404) returns "unknow
         * state value:404".
         */
        public static String getString(int state){
            switch (state){
                case NO_AUTHORITY_TO_MAKE_CALL_403:
                    return "no authority to make group call";
                case THE_GROUP_NOT_EXIST_404:
                    return "the group not exist";
                case NETWORK_CONNECTION_ERROR_408:
                    return "call timeout, please check network connection";
                case GROUP_CALL_ERROR_455:
                    return "The group is calling please modify call type and try again";
                case SERVER_RESOURCE_NOT_ENOUGH_480:
                    return "call failure, server resource not enough";
                case REQUEST_ERROR_4XX:
                    return "call failure, please check request";
                case NO_ONLINE_USER_IN_GROUP_NOW_500:
                    return "call failure, no online user in group now";
                case SERVER_INTERNAL_ERROR_5XX:
                    return "call failure,  server internal error";
                default:
                    return "unknow state value:"+state;
            }
        }
    }

    /**
     * 呼叫失败原因
     */
    public static final class IndividualCallErrorResult{

        /**
         * The values run 0 to 9 and overlap with GroupCallErrorResult but mean different things.
         * 0x3 is the 480 case here and the 455 case there, so the caller must know which kind of
         * call the value came from.
         */
        public static final int NO_AUTHORITY_TO_MAKE_CALL_403 = 0x0;//403 no authority to make call
        public static final int THE_CALLED_OFFLINE_404 = 0x1;//404 the called offline
        public static final int NETWORK_CONNECTION_ERROR_408 = 0x2;//408 call timeout，please check network connection
        public static final int SERVER_RESOURCE_NOT_ENOUGH_480 = 0x3;//480 call failure, server resource not enough
        public static final int THE_CALLED_IS_BUSY_NOW_486 = 0x4;//486 the called is busy now
        public static final int CURRENT_CALL_HAS_BEEN_CANCELED_487 = 0x5;//487 current call has been canceled
        public static final int MEDIA_NEGOTIATE_ERROR_488 = 0x6;//488 call failure,media negotiate failure
        public static final int REQUEST_ERROR_4XX = 0x7;//4XX call failure, request error
        public static final int SERVER_INTERNAL_ERROR_5XX = 0x8;//5XX call failure, server internal error
        public static final int THE_CALLED_DECLINE_CURRENT_CALL_603 = 0x9;//603 the called decline current call

        /**
         * Like the group table, this takes positions, not raw statuses. For example,
         * getString(486) returns "unknow state value:486".
         */
        public static String getString(int state){
            switch (state){
                case NO_AUTHORITY_TO_MAKE_CALL_403:
                    return "no authority to make call";
                case THE_CALLED_OFFLINE_404:
                    return "the called offline";
                case NETWORK_CONNECTION_ERROR_408:
                    return "call timeout，please check network connection";
                case SERVER_RESOURCE_NOT_ENOUGH_480:
                    return "call failure, server resource not enough";
                case THE_CALLED_IS_BUSY_NOW_486:
                    return "the called is busy now";
                case CURRENT_CALL_HAS_BEEN_CANCELED_487:
                    return "current call has been canceled";
                case MEDIA_NEGOTIATE_ERROR_488:
                    return "call failure,media negotiate failure";
                case REQUEST_ERROR_4XX:
                    return "call failure, please check request";
                case SERVER_INTERNAL_ERROR_5XX:
                    return "call failure, server internal error";
                case THE_CALLED_DECLINE_CURRENT_CALL_603:
                    return "the called decline current call";
                default:
                    return "unknow state value:"+state;
            }
        }
    }

}
