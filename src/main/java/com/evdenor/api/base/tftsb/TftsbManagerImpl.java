/*
 * Hands out five sub-managers, each created on its first request from the context given to the
 * constructor and then reused on every later call. Each getter uses double-checked locking: a
 * plain null check, then a second check while holding a lock on that manager's interface class.
 * Concurrent first calls therefore build only one instance. The fields are volatile, so a thread
 * that reads a non-null reference also sees a fully constructed object.
 */
package com.evdenor.api.base.tftsb;

import android.content.Context;

/**
 *
 * 类描述：提供单兵独立使用的基础管理类TFTSB功能接口的实现对象。
 *
 */
public class TftsbManagerImpl implements TftsbManager {

	/**
	 * Passed unchanged to every sub-manager constructor; a null here is forwarded as is.
	 */
	public Context context = null;

	public volatile RegistrationManager registrationManager = null;
	public volatile GroupManager groupManager = null;
	public volatile SDSManager sdsManager = null;
	public volatile ConfigManager configManager = null;
	public volatile PppOfTftsbManager pppOfTftsbManager = null;

	public TftsbManagerImpl(Context context) {
		this.context = context;
	}

	@Override
	public ConfigManager getConfigManager() {
		if (null == configManager) {
			// The lock is a class object, so first-time creation is serialized across all
			// TftsbManagerImpl instances, although each instance still keeps its own field.
			synchronized (ConfigManager.class) {
				// Another thread may have assigned the field between the first check and taking
				// the lock; without this second check, two ConfigManagerImpl objects could be
				// built.
				if (null == configManager) {
					configManager = new ConfigManagerImpl(context);
				}
			}
		}
		return configManager;
	}

	@Override
	public GroupManager getGroupManager() {
		if (null == groupManager) {
			synchronized (GroupManager.class) {
				if (null == groupManager) {
					groupManager = new GroupManagerImpl(context);
				}
			}
		}
		return groupManager;
	}

	@Override
	public PppOfTftsbManager getPppOfTftsbManager() {
		if (null == pppOfTftsbManager) {
			synchronized (PppOfTftsbManager.class) {
				if (null == pppOfTftsbManager) {
					pppOfTftsbManager = new PppOfTftsbManagerImpl(context);
				}
			}
		}
		return pppOfTftsbManager;
	}

	@Override
	public RegistrationManager getRegistrationManager() {
		if (null == registrationManager) {
			synchronized (RegistrationManager.class) {
				if (null == registrationManager) {
					registrationManager = new RegistrationManagerImpl(context);
				}
			}
		}
		return registrationManager;
	}

	@Override
	public SDSManager getSDSManager() {
		if (null == sdsManager) {
			synchronized (SDSManager.class) {
				if (null == sdsManager) {
					sdsManager = new SDSManagerImpl(context);
				}
			}
		}
		return sdsManager;
	}

}
