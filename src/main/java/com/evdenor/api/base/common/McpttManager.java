package com.evdenor.api.base.common;

/**
 * MCPTT 服务管理类
 */

public interface McpttManager {

  /**
   * 获取当前设备的 IP 地址
   * @param type MCPTT 服务类型
   * @return 当前设备的 IP 地址
   */
  String getIpAddress(String type);

  /**
   * 获取当前设备的 IP6 地址
   * @param type MCPTT 服务类型
   * @return 当前设备的 IP6 地址
   */
  String getIp6Address(String type);

  /**
   * 注册 MCPTT 服务监听
   * @param listener MCPTT 服务监听
   */
  void registerListener(McpttListener listener);

  /**
   * 获取 EMM 状态
   * @return EMM 状态
   */
  int getEmmState();

  /**
   * 获取 RRC 状态
   * @return RRC 状态
   */
  int getRrcState();

  /**
   * 获取 LTE 状态
   * @return LTE 状态
   */
  int getLteState();

  /**
   * 获取VOLTE 状态
   * @return VOLTE 状态
   */
  int getVoLteState();

  /**
   * 获取域名
   * @return 域名
   */
  String getIsimDomain();

  /**
   * 获取 ISIM 用户身份
   * @return ISIM 用户身份
   */
  String getIsimImpi();

  /**
   * 获取主P-CSCF地址
   * @return 主 P-CSCF 地址
   */
  String getPrimaryPcscfAddr();

  /**
   * 获取备P-CSCF地址
   * @return 备 P-CSCF 地址
   */
  String getSecondaryPcscfAddr();

  /**
   * 获取 RSRP 值，Reference Signal Receiving Power 参考信号接收功率
   * @return RSRP 值
   */
  int getLteRsrp();

  /**
   * 获取 Bands，LTE 的带信息
   * @return Bands
   */
  int getBand();

  /**
   * 获取手机信号的信号干扰加噪声比
   * @return 手机信号的信号干扰加噪声比
   */
  int getSnr();


  /**
   * 获取 RSRQ 值，Reference Signal Receiving Quality 参考信号接收质量
   * @return RSRQ 值
   */
  int getLteRsrq();

  /**
   * 获取 EARFCN
   * @return EARFCN
   */
  int getEarfcn();

  /**
   * 获取 TA
   * @return TA
   */
  int getTa();

  /**
   * 获取 MCC
   * @return MCC
   */
  public String getMcc();

  /**
   * 获取 MNC
   * @return MNC
   */
  public String getMnc();

  /**
   * 小区标识符
   * @return 小区标识符
   */
  int getCellId();

  /**
   * 获取物理小区标识
   * @return 物理小区标识
   */
  int getPhysicalCellId();

  /**
   * 获取邻近小区频点列表
   * @return 邻近小区频点列表
   */
  int[] getNeighbourCellEarfcnList();

  /**
   * 获取网络接口
   * @return 网络接口
   */
  String getNetInterface();

  /**
   * 获取订阅号
   * @return 订阅号
   */
  public String[] getIsimImpu();
}
