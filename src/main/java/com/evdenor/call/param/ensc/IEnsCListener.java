package com.evdenor.call.param.ensc;

/**
 * 描述：EnsC 监听回调.
 */
public interface IEnsCListener {

  /**
   * 数字呼叫发起请求的回调.
   *
   * @param reply 请求码.
   */
  void onDigitalSetupCallReply(int reply);

  /**
   * 数字呼叫挂断请求回调.
   *
   * @param reply 请求码.
   */
  void onDigitalHangupCallReply(int reply);

  /**
   * 电话呼叫发起请求回调.
   *
   * @param reply 请求码.
   */
  void onPhoneCallSetupReply(int reply);

  /**
   * 电话呼叫挂断请求回调.
   *
   * @param reply 请求码.
   */
  void onPhoneCallHangupReply(int reply);

  /**
   * 电话呼叫应答请求的回调.
   *
   * @param reply 请求码.
   */
  void onPhoneCallAnswerReply(int reply);

  /**
   * 呼叫状态改变回调.
   *
   * @param call 呼叫信息
   */
  void onDigitalCallStatusChanged(IEnsCCall call);

  /**
   * 模拟状态进行通知.
   *
   * @param call the call
   */
  void onAnalogStatusNotify(IEnsCCall call);

  /**
   * 模拟紧急状态通知.
   *
   * @param call the call
   */
  void onAnalogEmergencyStatusNotify(IEnsCCall call);

  /**
   * On encrypt state changed.
   *
   * @param keyId the key id
   * @param algId the alg id
   * @param operation the operation
   */
  void onEncryptStateChanged(int keyId, int algId, int operation);
}
