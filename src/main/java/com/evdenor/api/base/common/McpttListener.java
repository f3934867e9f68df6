package com.evdenor.api.base.common;

/**
 * MCPTT 服务监听
 */
public interface McpttListener {
  /**
   * 订阅者信息发生变化，此时可以调用 {@link McpttManager#getIsimImpu()} 获取订阅者信息
   */
  void onSubscriptionsChanged();
}
