/*
 * Holds integer event codes for call, radio, key, UI, audio, recording and location events; each
 * one travels as the eventID of a CallEventData alongside a Parcelable payload. The codes are
 * grouped by name prefix, and each block of values belongs to a single prefix (0–6, 10–14, 70–87,
 * then blocks starting at 1000, 2000, 2100, 3000 and so on up to 18000), so the block a value
 * falls in tells which prefix it belongs to. No two constants share a value, which lets a receiver
 * switch on the int alone; any new code has to keep that.
 */
package com.evdenor.call.event;

/**
 * The class has only static final int fields, with no state and no methods; as compile-time
 * constants their values are copied into the code that reads them, so a renumbered constant only
 * reaches callers that are recompiled.
 */
public class CallEvent {

    /**
     * ENSC_CALL_STATE_CHANGE (11) is declared before ENSC_INCOMMING (10), so the order of
     * declaration is not the order of values even in this small block.
     */
    public static final int ENSC_CALL_STATE_CHANGE = 11;
    public static final int ENSC_INCOMMING = 10;

    /**
     * ENST_CALL_STATE_CHANGE takes 0, the default value of an int field, so a zero eventID is a
     * real code and can't be used to mean that no event is set.
     */
    public static final int ENST_CALL_STATE_CHANGE = 0;
    public static final int ENST_TX_DEMAND_REPLY = 1;
    public static final int ENST_TX_CEASED_REPLY = 2;
    public static final int ENST_INITIATE_CALL_REPLY = 3;
    public static final int ENST_HANG_UP_CALL_REPLY = 4;
    public static final int ENST_ANSWER_CALL_REPLY = 5;
    public static final int ENST_CALL_LOG_RECEIVED = 6;
    /**
     * ENSC相关定义
     */
    public static final int ENSC_onDigitalSetupCallReply = 1000;


    /**
     * The ENST_on codes start at 2000 here and continue as 2001–2007 interleaved with other
     * prefixes below; their values are contiguous even though they are scattered through the
     * source.
     */
    public static final int ENST_onSetupCallReply = 2000;


    /**
     * The ENSC_on codes run 1000–1008 across the following lines and are kept apart by value from
     * the 10–14 ENSC codes.
     */
    public static final int ENSC_onDigitalHangupCallReply = 1001;

    /**
     * The PHONE codes fill 5000–5008 in value order but are spread between the ENSC, MPT and ENST
     * lines.
     */
    public static final int PHONE_onPhoneBind = 5000;
    /**
     * The MPT codes use 2100–2107, just above the ENST_on block at 2000–2007; both share suffixes
     * such as onSetupCallReply and onTxDemandReply, so a handler must compare against the prefixed
     * constant, e.g. 2100 for MPT_onSetupCallReply versus 2000 for ENST_onSetupCallReply.
     */
    public static final int MPT_onSetupCallReply = 2100;
    public static final int MPT_onTxDemandReply = 2101;

    public static final int ENSC_onDigitalCallStatusChanged = 1002;

    public static final int PHONE_onAudioMode = 5001;
    public static final int MPT_onTxCeasedReply = 2102;
    public static final int MPT_onHangupCallReply = 2103;

    public static final int ENSC_onAnalogStatusNotify = 1003;
    public static final int PHONE_onMute = 5002;
    public static final int MPT_onAnswerCallReply = 2104;
    public static final int MPT_onCallStatusChanged = 2105;

    public static final int ENSC_onAnalogEmergencyStatusNotify = 1004;
    public static final int PHONE_onSupportedAudioMode = 5003;
    public static final int MPT_onCallSetupTimeUpdate = 2106;
    public static final int MPT_onCallSetupFailed = 2107;

    public static final int ENSC_onEncryptStateChanged = 1005;
    public static final int PHONE_onIncomingCall = 5004;
    public static final int ENST_onTxDemandReply = 2001;

    public static final int ENSC_onPhoneCallSetupReply = 1006;
    public static final int PHONE_onCallUpdate = 5005;
    public static final int ENST_onTxCeasedReply = 2002;

    public static final int ENSC_onPhoneCallAnswerReply = 1007;
    public static final int PHONE_onDisconnect = 5006;
    public static final int ENST_onHangupCallReply = 2003;

    public static final int ENSC_onPhoneCallHangupReply = 1008;
    public static final int PHONE_onBringToForeground = 5007;
    public static final int ENST_onAnswerCallReply = 2004;

    /**
     * ENSC_ANALOG_CALL_STATUS_ACK (14), ENSC_HANGUP_CALL_ACK (13) and ENSC_SETUP_CALL_ACK (12) are
     * declared in descending order among the four-digit codes; with 10 and 11 above they complete
     * the 10–14 run.
     */
    public static final int ENSC_ANALOG_CALL_STATUS_ACK = 14;
    public static final int PHONE_onSetupCallReply = 5008;
    public static final int ENST_onCallStatusChanged = 2005;

    public static final int ENSC_HANGUP_CALL_ACK = 13;
    public static final int ENST_onCallSetupTimeUpdate = 2006;

    public static final int ENSC_SETUP_CALL_ACK = 12;
    public static final int ENST_onEncryptStateChanged= 2007;

    /**
     * POC相关定义
     */
    public static final int POC_CALL_STATE_CHANGE = 71;
    public static final int POC_CALL_SETUP_RESPONSE = 72;
    public static final int POC_VOICE_TX_CEASE_REQUESTING = 73;
    public static final int POC_VOICE_TX_CEASE_REQUESTING_RESPONSE = 74;
    public static final int POC_VOICE_TX_REQUESTING = 75;
    public static final int POC_VOICE_TX_REQUESTING_RESPONSE = 76;
    public static final int POC_CALL_FORCE_GETTING_VOICE_TX_PERMISSION = 77;
    public static final int POC_CALL_FORCE_GETTING_VOICE_TX_PERMISSION_RESPONSE = 78;
    public static final int POC_CALL_FORCE_HANGUP_REQUESTING = 79;
    public static final int POC_CALL_FORCE_HANGUP_REQUESTING_RESPONSE = 80;
    /**
     * POC_CALL_INCOMMING holds 70, the lowest POC code, though it is listed after 80; together the
     * POC constants cover 70–87 without a gap.
     */
    public static final int POC_CALL_INCOMMING = 70;
    public static final int POC_CONNECTION_STATE_CHANGE = 81;
    public static final int POC_SEND_LOCATION_DATA_REQUEST= 82;
    public static final int POC_SEND_MESSAGE_RESPONSE = 83;
    public static final int POC_TEXT_MESSAGE_RECEIVED = 84;
    public static final int POC_STATUS_MESSAGE_RECEIVED = 85;
    public static final int POC_CALL_ANSWER_REQUESTING_RESPONSE = 86;
    public static final int POC_CALL_TOT_REKEY = 87;

    // TFTSB trunking
    /**
     * notify service connected to TETRAS
     */
    public static final int ROIP_TFTSB_onConnected = 6000;
    /**
     * The ROIP_TFTSB codes run from 6000 to 6041; the value after 6001 is 6003, so no constant in
     * this class has 6002.
     */
    public static final int ROIP_TFTSB_onDisconnected = 6001;
    public static final int ROIP_TFTSB_onGroupAttached = 6003;
    public static final int ROIP_TFTSB_onGroupDetached = 6004;
    public static final int ROIP_TFTSB_onDynGroupAttached= 6005;
    public static final int ROIP_TFTSB_onDynGroupDetached= 6006;
    public static final int ROIP_TFTSB_onReceivedShortData= 6007;
    public static final int ROIP_TFTSB_onReceivedStatus= 6008;

    public static final int ROIP_TFTSB_onShortDataSent= 6009;
    public static final int ROIP_TFTSB_onShortDataFailed= 6010;
    public static final int ROIP_TFTSB_onShortDataConfirmedByUser= 6011;
    public static final int ROIP_TFTSB_onStatusSent= 6012;
    public static final int ROIP_TFTSB_onStatusFailed= 6013;
    public static final int ROIP_TFTSB_onShortDataNotDelivered= 6014;

    /**
     * These reply codes share suffixes with the TFTSBD and TFTSBT blocks; for example
     * onSetupCallReply is 6015 here, 4000 for TFTSBD and 3001 for TFTSBT, so matching by suffix
     * alone would mix them up.
     */
    public static final int ROIP_TFTSB_onSetupCallReply= 6015;
    public static final int ROIP_TFTSB_onAnswerCallReply= 6016;
    public static final int ROIP_TFTSB_onHangupCallReply= 6017;
    public static final int ROIP_TFTSB_onTxDemandReply= 6018;

    public static final int ROIP_TFTSB_onTxCeaseReply= 6019;
    public static final int ROIP_TFTSB_onCallIncoming= 6020;
    public static final int ROIP_TFTSB_onCallSetup= 6021;
    public static final int ROIP_TFTSB_onTxGranted= 6022;

    public static final int ROIP_TFTSB_onTxDemandQueued= 6023;
    public static final int ROIP_TFTSB_onTxCeased= 6024;
    public static final int ROIP_TFTSB_onTxGranted2Others= 6025;
    public static final int ROIP_TFTSB_onTxNotGranted= 6026;

    public static final int ROIP_TFTSB_onCallResumed= 6027;
    public static final int ROIP_TFTSB_onCallEstablished= 6028;
    public static final int ROIP_TFTSB_onCallCanceled= 6029;
    public static final int ROIP_TFTSB_onCallError= 6030;

    public static final int ROIP_TFTSB_onTxDemanded= 6031;
    public static final int ROIP_TFTSB_onTxInterrupted= 6032;
    public static final int ROIP_TFTSB_onCalledRinging= 6033;
    public static final int ROIP_TFTSB_onCallQueued= 6034;

    public static final int ROIP_TFTSB_onCallReleased= 6035;
    public static final int ROIP_TFTSB_onBBIConnectFailed= 6036;
    public static final int ROIP_TFTSB_onGroupAttachFailed= 6037;
    public static final int ROIP_TFTSB_onIncomingConcatenatedSDS= 6038;

    public static final int ROIP_TFTSB_onReceivedEncryptedShortData= 6039;
    public static final int ROIP_TFTSB_onTftsbRoIPPendingCallSetup= 6040;
    public static final int ROIP_TFTSB_onPrepareMessageForEncryption= 6041;

    /**
     * TETRAD相关定义
     */
    public static final int TFTSBD_onSetupCallReply = 4000;
    /**
     * The TFTSBD codes cover 4000–4012; TFTSBD_onCallConnect at 4002 is declared before 4001, so
     * the value order has to be checked rather than read from the source.
     */
    public static final int TFTSBD_onCallConnect = 4002;


    public static final int TFTSBD_onCallIncoming = 4001;
    public static final int TFTSBD_onCallingPartyNotification = 4003;
    public static final int TFTSBD_onTxDemandReply = 4004;

    public static final int TFTSBD_onTxCeaseReply = 4005;
    public static final int TFTSBD_onTxCeasedNotification = 4006;
    public static final int TFTSBD_onChannelStatusUpdate = 4007;

    public static final int TFTSBD_onHangupReply = 4008;
    public static final int TFTSBD_onCallRelease = 4009;
    public static final int TFTSBD_onCallOutNotification = 4010;

    public static final int TFTSBD_onTxGranted = 4011;
    public static final int TFTSBD_onE2EEModeChanged = 4012;

    // TFTSB trunking
    /**
     * TETRAS相关定义
     */
    public static final int TFTSBT_onCallAnswerReply = 3000;
    /**
     * The TFTSBT codes cover 3000–3015; its onTxDemandReply is 3006, distinct from 4004 for TFTSBD
     * and 6018 for ROIP_TFTSB.
     */
    public static final int TFTSBT_onSetupCallReply = 3001;

    public static final int TFTSBT_onCallIncoming = 3002;
    public static final int TFTSBT_onCallConnect = 3003;
    public static final int TFTSBT_onCallOutReply = 3004;

    public static final int TFTSBT_onOutgoingCallProgressNotificaiton = 3005;
    public static final int TFTSBT_onTxDemandReply = 3006;
    public static final int TFTSBT_onTxCeaseReply = 3007;

    public static final int TFTSBT_onTxGranted = 3008;
    public static final int TFTSBT_onHangupCallReply = 3009;
    public static final int TFTSBT_onCallRelease = 3010;

    public static final int TFTSBT_onAIEIndicationAck = 3011;
    public static final int TFTSBT_onEmergencyAlarmStatusChanged = 3012;
    public static final int TFTSBT_onPreSetupCall = 3013;

    public static final int TFTSBT_onE2EEModeChanged = 3014;
    public static final int TFTSBT_onCadIndicationAck = 3015;

    /**
     * Phy按键（物理按键）相关定义
     */
    public static final int SPECIAL_PHY_KEY_onSk1ShortPressed = 13001;
    /**
     * The SPECIAL_PHY_KEY codes start at 13001 rather than 13000, as do the 11001, 12001, 14001
     * and 15001 blocks, while 16000, 17000 and 18000 start on the round value.
     */
    public static final int SPECIAL_PHY_KEY_onPowerShortPressed = 13002;

    /**
     * Roip相关定义
     */
    public static final int DSP_onKey = 7012;
    /**
     * The DSP codes fill 7000–7017 with each value used once but are declared out of order, from
     * 7012 first to 7014 last, so finding a free value means scanning the whole group.
     */
    public static final int DSP_onBackPressed = 7009;
    public static final int DSP_onKnob = 7015;
    public static final int DSP_onNbPowerOn = 7011;
    public static final int DSP_onUIPtt = 7010;
    public static final int DSP_onWBAnswerCall = 7001;
    public static final int DSP_onWBHungUpCall = 7002;
    public static final int DSP_onChannelKey = 7016;
    public static final int DSP_onTopButton = 7017;

    public static final int DSP_onPhysicalPtt = 7000;
    public static final int DSP_onMissedCallNotification = 7003;
    public static final int DSP_onLaunchCallReply = 7004;
    public static final int DSP_onEvdenorLockedStatusChanged = 7005;
    public static final int DSP_onPhysicalPttSetupCall = 7006;
    public static final int DSP_onUnsolENSVocodedVoice = 7007;
    public static final int DSP_onUnsolRequestRoipEmergency = 7008;
    public static final int DSP_onTkButtonDown= 7013;
    public static final int DSP_onPhysicalPtt_for_Thirdpart = 7014;



   /**
     * thirdpart 关于share engine 界面交互
     */
    public static final int  UI_currentShowCallChanged= 14001;
    public static final int  UI_callDisplayedModeChanged= 14002;
    public static final int  UI_revertUIDisplay= 14003;
    public static final int  UI_currentShowCallToMap= 14004;

    /**
     * THIRD_PART_CALL_REJECT_APPROVE_STATE alone takes 18000, the highest code in the class.
     */
    public static final int  THIRD_PART_CALL_REJECT_APPROVE_STATE= 18000;

   /**
     * thirdpart 关于common 界面交互
     */
    public static final int TP_COMMON_onReleasePhysicalPtt= 9000;
    /**
     * TP_COMMON_onReleasePhysicalPtt and onRequestPhysicalPtt (9000, 9001) share their suffixes
     * with HYT_CALL_SEVICE_onReleasePhysicalPtt and onRequestPhysicalPtt (10019, 10020); the two
     * pairs are separate codes, and a case for one pair never matches the other.
     */
    public static final int TP_COMMON_onRequestPhysicalPtt= 9001;
   /**
     * thirdpart 关于Notification 界面交互
     */
    public static final int NOTIFICATION_onAttemptStartIncallUI= 8000;
    /**
     * The NOTIFICATION codes are 8000–8002, the only block between the DSP range at 7000 and
     * TP_COMMON at 9000.
     */
    public static final int NOTIFICATION_onNotificationButtonClicked= 8001;
    public static final int NOTIFICATION_onUnholdClicked= 8002;

   /**
     * DSP_AUDIO相关的定义
     */
    public static final int DSP_AUDIO_onUnsolModeListChanged= 15001;
    /**
     * The DSP_AUDIO codes are 15001–15003, a block separate from the DSP codes at 7000–7017
     * despite the shared start of the name.
     */
    public static final int DSP_AUDIO_onUnsolAudioModeChanged= 15002;
    public static final int DSP_AUDIO_onSolGetAudioModeData= 15003;

    /**
     * The HYT_CALL_SEVICE codes run 10001–10026 without a gap; the trailing notes mark the UI-only
     * operations, and from 10017 onward no entry carries a note.
     */
    public static final int  HYT_CALL_SEVICE_setupCall= 10001 ; //设置呼叫
    public static final int  HYT_CALL_SEVICE_answer= 10002 ; //应答,仅UI侧
    public static final int  HYT_CALL_SEVICE_reject= 10003 ; //拒绝：仅拒绝接电话，并非挂断电话,仅UI侧
    public static final int  HYT_CALL_SEVICE_hangUp= 10004 ; //挂断
    public static final int  HYT_CALL_SEVICE_hold= 10005 ; //保持，仅UI侧
    public static final int  HYT_CALL_SEVICE_unhold = 10006; //取消hold,仅UI侧
    public static final int  HYT_CALL_SEVICE_processDtmf= 10007 ; //处理dtmf
    public static final int  HYT_CALL_SEVICE_stopDtmf= 10008 ; //停止dtmf
    public static final int  HYT_CALL_SEVICE_ptt= 10009 ; //ptt操作
    public static final int  HYT_CALL_SEVICE_setMute= 10010 ; //静音
    public static final int  HYT_CALL_SEVICE_openNBNetwork= 10011 ; //开启nb,仅UI侧
    public static final int  HYT_CALL_SEVICE_closeNBNetwork= 10012 ; //关闭nb，仅UI侧
    public static final int  HYT_CALL_SEVICE_record= 10013 ;	//开始录音
    public static final int  HYT_CALL_SEVICE_stopRecord= 10014 ;	//结束录音
    public static final int  HYT_CALL_SEVICE_pauseRecord= 10015 ;	//暂停
    public static final int  HYT_CALL_SEVICE_getIsCallRecording= 10016 ; //获取是否正在呼叫录音，仅UI侧

    /**
     * HYT_CALL_SEVICE_getIsCallRecorderEnabled (10017) and getCallRecordingTime (10018) repeat
     * names found under HYT_SOL as 11002 and 11003; the values differ, so each side has to use its
     * own prefix.
     */
    public static final int  HYT_CALL_SEVICE_getIsCallRecorderEnabled= 10017;
    public static final int  HYT_CALL_SEVICE_getCallRecordingTime= 10018;
    public static final int  HYT_CALL_SEVICE_onReleasePhysicalPtt= 10019;
    public static final int  HYT_CALL_SEVICE_onRequestPhysicalPtt= 10020;
    public static final int  HYT_CALL_SEVICE_updateCallDisplayedMode= 10021;
    public static final int  HYT_CALL_SEVICE_onCallListChangeonAddToCallList= 10022;
    public static final int  HYT_CALL_SEVICE_onNBRssiChange= 10023;
    public static final int  HYT_CALL_SEVICE_onVoipCallSetup= 10024;
    public static final int  HYT_CALL_SEVICE_onVoipDefaultContactSet= 10025;
    public static final int  HYT_CALL_SEVICE_onCallEnd= 10026;

    public static final int HYT_UNSOL_onRecordError=12001; // 底层录音错误事件上报
    public static final int  HYT_UNSOL_onRecordState=12002; // 底层录音状态改变事件上报

    public static final int   HYT_SOL_getCallRecordingState= 11001;  // 获取录音状态
    public static final int   HYT_SOL_getIsCallRecorderEnabled= 11002;  //获取是否开启录音
    public static final int   HYT_SOL_getCallRecordingTime= 11003;   //获取录音时间（ms）

    // 上报底层GPS数据到map模块
    public static final int   HYT_onGpsData= 17000;

    // 通知GPS数据是否变化
    public static final int   HYT_onGpsData_Changed= 17001;



    /**
     * REMOVE_REMOTE_CALL_EXECPTION_HANDLE is the only code at 16000, between the DSP_AUDIO block
     * at 15001–15003 and the GPS codes at 17000–17001.
     */
    public static final int REMOVE_REMOTE_CALL_EXECPTION_HANDLE= 16000;

}
