/*
 * Lazily obtains the platform "dsp_service" DspManager from the Android Context and caches it
 * along with the sub-managers it hands out. Each sub-manager is a public field that stays null
 * until its init method has run. Every init method first fills mDspManager if needed. For the Ens
 * and Tftsb families it then fills the shared family manager, mEnsManager or mTftsbManager, and
 * only after that the specific sub-manager. Callers may therefore invoke the init methods in any
 * order and any number of times. Two overloads of transferEnsSD copy short-data records between
 * the SDK bean and the platform bean of the same simple name.
 */
package com.evdenor.api.base;

import android.content.Context;
import android.dsp.ens.bean.DSEnsShortData;
import android.dsp.proxy.BlueToothManager;
import android.dsp.proxy.CPSManager;
import android.dsp.proxy.CommonAccManager;
import android.dsp.proxy.CommonAudioManager;
import android.dsp.proxy.CommonManager;
import android.dsp.proxy.DspManager;
import android.dsp.proxy.EnsCChannelManager;
import android.dsp.proxy.EnsCRoamScanManager;
import android.dsp.proxy.EnsCallManager;
import android.dsp.proxy.EnsContactManager;
import android.dsp.proxy.EnsManager;
import android.dsp.proxy.EnsSMSManager;
import android.dsp.proxy.EnsTRegisterManager;
import android.dsp.proxy.GPSManager;
import android.dsp.proxy.PppManager;
import android.dsp.proxy.TftsbCallManager;
import android.dsp.proxy.TftsbConfigurationManager;
import android.dsp.proxy.TftsbManager;
import android.dsp.proxy.TftsbRegistrationManager;
import android.dsp.proxy.TftsbSDSManager;
import android.dsp.proxy.TftsbTalkGroupManager;
import android.util.Log;

/**
 * Evdenor SDK Manager初始化类
 */
public abstract class BaseManagerImpl implements BaseManager {

	/**
	 * Log tag shared by every Log.i call in this class.
	 */
	public final static String TAG="SDK";
	
	/**
	 * Root handle returned by getSystemService("dsp_service"); every other manager field is
	 * reached through it, either directly or via mEnsManager or mTftsbManager.
	 */
	public DspManager mDspManager = null;
	public CommonManager mCommonManager = null;
    /**
     * Parent of the Ens sub-managers; it is filled by initEnsManager or by whichever Ens
     * sub-manager init runs first.
     */
    public EnsManager mEnsManager = null;
    
    /**
     * Parent of the Tftsb sub-managers; it is filled by initTftsbManager or by whichever Tftsb
     * sub-manager init runs first.
     */
    public TftsbManager mTftsbManager = null;
    
	/**
	 * These fields start null and are set only inside init methods; each init checks for null
	 * first, so a field is never reassigned here once it holds a value.
	 */
	public CommonAudioManager mCommonAudioManager = null;
	public CPSManager mCPSManager = null;
	public GPSManager mGpsManager = null;
	public EnsContactManager mEnsContactManager = null;
	public EnsCallManager mEnsCallManager = null;
	public EnsSMSManager mEnsSMSManager = null;
	public EnsCChannelManager mEnsCChannelManager = null;
	public EnsCRoamScanManager mEnsCRoamScanManager = null;
	public EnsTRegisterManager mEnsTRegisterManager = null;
	public TftsbCallManager mTftsbCallManager = null;
	public TftsbConfigurationManager mTftsbConfigurationManager = null;
	public TftsbTalkGroupManager mTftsbTalkGroupManager = null;
	public TftsbRegistrationManager mTftsbRegistrationManager = null;
	public TftsbSDSManager mTftsbSDSManager = null;
	public PppManager mDspPppManager = null;
	public BlueToothManager mDspBlueToothManager =null;
    public CommonAccManager mDspCommonAccManager =null;
    /**
     * Fully qualified because the simple name SecurityManager would otherwise resolve to
     * java.lang.SecurityManager.
     */
    public android.dsp.proxy.SecurityManager mDspSecurityManager = null;
	
	//Context
	public Context mContext = null;
	
	/**
	 * The Context is stored before initManager runs, since every init method reads mContext to
	 * reach the system service.
	 */
	public BaseManagerImpl(Context context) {
		mContext = context;
		// initManager is called from the constructor, so a subclass implementation runs before
		// that subclass's own field initializers; any field it sets that also has an explicit
		// initializer in the subclass would be reset afterwards.
		initManager();
	}
    
    /**
     * Fetches DspManager once, then asks it for the Bluetooth manager only while the field is
     * null. If getSystemService returns null, the following call on mDspManager throws
     * NullPointerException and nothing is cached.
     */
    @Override
    public void initBlueToothManager() {
        if(mDspManager == null) {
            mDspManager = (DspManager)mContext.getSystemService("dsp_service");
        }
        if(mDspBlueToothManager == null){
            mDspBlueToothManager = mDspManager.getBlueToothManager();
        }
         // Logs a fixed message only, so a null result from getBlueToothManager does not show up
         // in the log.
         Log.i(TAG, "init BlueToothManager");
    }
    
	/**
	 * Once mDspManager and mCPSManager are set, both lookups are skipped and only the log line
	 * runs, so repeated calls are cheap.
	 */
	@Override
	public void initCPSManager() {
		//DspManager
        if(mDspManager == null) {
            mDspManager = (DspManager)mContext.getSystemService("dsp_service");
        }
        
        if(mCPSManager == null) {
            mCPSManager = mDspManager.getCPSManager();
        }
         // String concatenation prints "null" for a manager the service did not supply, which
         // makes a failed lookup visible in the log.
         Log.i(TAG, "initCPSManager mDspManager:" + mDspManager + ", mCPSManager:" + mCPSManager);
	}
	
    /**
     * Same direct DspManager lookup as initBlueToothManager, storing the result in
     * mDspCommonAccManager.
     */
    @Override
    public void initCommonAccManager() {
        // DspManager
        if (mDspManager == null) {
            mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }
        if (mDspCommonAccManager == null) {
            mDspCommonAccManager = mDspManager.getCommonAccManager();
        }
        Log.i(TAG, "init CommonAccManager");
    }

	@Override
	public void initCommonAudioManager() {
		// DspManager
        if (mDspManager == null) {
            mDspManager = (DspManager) mContext
                    .getSystemService("dsp_service");
        }

        // The audio manager comes from DspManager.getAudioManager.
        if (mCommonAudioManager == null) {
            mCommonAudioManager = mDspManager.getAudioManager();
        }
        Log.i(TAG, "initCommonAudioManager mDspManager:" + mDspManager
                + ", mCommonAudioManager:" + mCommonAudioManager);
	}

	/**
	 * Same direct pattern; mCommonManager comes straight from DspManager with no intermediate
	 * family manager.
	 */
	@Override
	public void initCommonManager() {
		// DspManager
		if (mDspManager == null) {
			mDspManager = (DspManager) mContext
					.getSystemService("dsp_service");
		}

		if (mCommonManager == null) {
			mCommonManager = mDspManager.getCommonManager();
		}
		Log.i(TAG, "initCommonManager mDspManager:" + mDspManager
        		+ ", mCommonManager:" + mCommonManager);
	}

	/**
	 * Three-level chain: DspManager, then the Ens family manager, then the C-channel manager, each
	 * fetched only while still null. An earlier Ens init therefore lets this one reuse
	 * mEnsManager.
	 */
	@Override
	public void initEnsCChannelManager() {
		// DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }

        if (mEnsManager == null) {
            mEnsManager = mDspManager.getEnsManager();
        }

        // If getEnsManager returned null, this dereference throws NullPointerException before
        // mEnsCChannelManager is assigned.
        if (mEnsCChannelManager == null){
        	mEnsCChannelManager = mEnsManager.getEnsCChannelManager();
        }
        Log.i(TAG, "initEnsCChannelManager mDspManager:" + mDspManager
            		+ ", mEnsCChannelManager:" + mEnsCChannelManager);
	}

	/**
	 * Same three-level Ens chain as initEnsCChannelManager, ending in the roam-scan manager.
	 */
	@Override
	public void initEnsCRoamScanManager() {
		// DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }

        if (mEnsManager == null) {
        	mEnsManager = mDspManager.getEnsManager();
        }

        if (mEnsCRoamScanManager == null){
        	mEnsCRoamScanManager = mEnsManager.getEnsCRoamScanManager();
        }
        Log.i(TAG, "initEnsCRoamScanManager mDspManager:" + mDspManager
        		+ ", mEnsCRoamScanManager:" + mEnsCRoamScanManager);
	}

	/**
	 * Same Ens chain, ending in the call manager.
	 */
	@Override
	public void initEnsCallManager() {
		// DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }

        if (mEnsManager == null) {
        	mEnsManager = mDspManager.getEnsManager();
        }

        if (mEnsCallManager == null){
        	mEnsCallManager = mEnsManager.getEnsCallManager();
        }
        Log.i(TAG, "initEnsCallManager mDspManager:" + mDspManager
        		+ ", mEnsCallManager:" + mEnsCallManager);
	}

	@Override
	public void initEnsContactManager() {
		// DspManager
		if (mDspManager == null) {
			mDspManager = (DspManager) mContext.getSystemService("dsp_service");
		}

		if (mEnsManager == null) {
			mEnsManager = mDspManager.getEnsManager();
		}
		
		// The contact manager is taken from a second getEnsManager() call on mDspManager rather
		// than from the mEnsManager field filled just above.
		if (mEnsContactManager == null){
			mEnsContactManager = mDspManager.getEnsManager().getEnsContactManager();
		}
		Log.i(TAG, "initEnsContactManager mDspManager:" + mDspManager
        		+ ", mEnsContactManager:" + mEnsContactManager);
	}

	/**
	 * Runs only the first two levels of the Ens chain; after it, every Ens sub-manager init skips
	 * the getEnsManager call.
	 */
	@Override
	public void initEnsManager() {
		 // DspManager
        if (mDspManager == null) {
            mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }

        if (mEnsManager == null) {
        	mEnsManager = mDspManager.getEnsManager();
        }
        
        Log.i(TAG, "initEnsManager mDspManager:" + mDspManager
        		+ ", mEnsManager:" + mEnsManager);
	}

	/**
	 * Same Ens chain, ending in the SMS manager.
	 */
	@Override
	public void initEnsSMSManager() {
		// DspManager
		if (mDspManager == null) {
			mDspManager = (DspManager) mContext.getSystemService("dsp_service");
		}

		if (mEnsManager == null) {
			mEnsManager = mDspManager.getEnsManager();
		}
		
		if (mEnsSMSManager == null){
			mEnsSMSManager = mEnsManager.getEnsSMSManager();
		}
		Log.i(TAG, "initEnsSMSManager mDspManager:" + mDspManager
        		+ ", mEnsSMSManager:" + mEnsSMSManager);
	}

	/**
	 * Same Ens chain, ending in the TRegister manager.
	 */
	@Override
	public void initEnsTRegisterManager() {
		// DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }

        if (mEnsManager == null) {
        	mEnsManager = mDspManager.getEnsManager();
        }

        if (mEnsTRegisterManager == null){
        	mEnsTRegisterManager = mEnsManager.getEnsTRegisterManager();
        }
        Log.i(TAG, "initEnsTRegisterManager mDspManager:" + mDspManager
        		+ ", mEnsTRegisterManager:" + mEnsTRegisterManager);
	}

	/**
	 * Direct DspManager lookup, like initCPSManager, for the GPS manager.
	 */
	@Override
	public void initGpsManager() {
		// DspManager
        if (mDspManager == null) {
            mDspManager = (DspManager)mContext.getSystemService("dsp_service");
        }

        if (mGpsManager == null) {
            mGpsManager = mDspManager.getGPSManager();
        }
        Log.i(TAG, "initGpsManager mDspManager:" + mDspManager
        		+ ", mGpsManager:" + mGpsManager);
	}

	/**
	 * Direct DspManager lookup for the PPP manager; it logs a fixed message only.
	 */
	@Override
	public void initPppManager() {
            // DspManager
        if (mDspManager == null) {
            mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }
        if (mDspPppManager == null) {
            mDspPppManager = mDspManager.getPppManager();
        }
         Log.i(TAG, "init PppManager");

	}
	
	 /**
	  * Direct DspManager lookup for the security manager; it logs a fixed message only.
	  */
	 @Override
	    public void initSecurityManager() {
	        // DspManager
        if (mDspManager == null) {
            mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }
        if (mDspSecurityManager == null) {
            mDspSecurityManager = mDspManager.getSecurityManager();
        }
        Log.i(TAG, "init SecurityManager");
	 }

	/**
	 * Tftsb counterpart of the Ens chain: DspManager, then mTftsbManager, then the call manager,
	 * each fetched only while null.
	 */
	@Override
	public void initTftsbCallManager() {
		// DspManager
    	if (mDspManager == null) {
    		mDspManager = (DspManager) mContext.getSystemService("dsp_service");
    	}
        
        if (mTftsbManager == null) {
        	mTftsbManager = mDspManager.getTftsbManager();
        }

        if (mTftsbCallManager == null) {
            mTftsbCallManager = mTftsbManager.getTftsbCallManager();
        }
         Log.i(TAG, "initTftsbCallManager mDspManager:" + mDspManager
             		+ ", mTftsbCallManager:" + mTftsbCallManager);
	}

	/**
	 * Same Tftsb chain, ending in the configuration manager.
	 */
	@Override
	public void initTftsbConfigurationManager() {
		// DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }

        if (mTftsbManager == null) {
        	mTftsbManager = mDspManager.getTftsbManager();
        }
        
        if (mTftsbConfigurationManager == null){
        	mTftsbConfigurationManager = mTftsbManager.getTftsbConfigurationManager();
        }
        Log.i(TAG, "initTftsbConfigurationManager mDspManager:" + mDspManager
        		+ ", mTftsbConfigurationManager:" + mTftsbConfigurationManager);

	}

	/**
	 * Runs the first two Tftsb levels only; every Tftsb sub-manager init performs this step as
	 * well.
	 */
	@Override
	public void initTftsbManager() {
        // DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }
        
        if (mTftsbManager == null) {
        	mTftsbManager = mDspManager.getTftsbManager();
        }
        Log.i(TAG, "initTftsbManager mDspManager:" + mDspManager
        		+ ", mTftsbManager:" + mTftsbManager);

	}

	/**
	 * Same Tftsb chain, ending in the registration manager.
	 */
	@Override
	public void initTftsbRegistrationManager() {
        // DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }

        if (mTftsbManager == null) {
        	mTftsbManager = mDspManager.getTftsbManager();
        }

        if (mTftsbRegistrationManager == null){
        	mTftsbRegistrationManager = mTftsbManager.getTftsbRegistrationManager();
        }
        Log.i(TAG, "initTftsbRegistrationManager mDspManager:" + mDspManager
        		+ ", mTftsbRegistrationManager:" + mTftsbRegistrationManager);

	}

	/**
	 * Besides the SDS manager, this also fills mTftsbRegistrationManager. A later
	 * initTftsbRegistrationManager then finds that field already set and only logs.
	 */
	@Override
	public void initTftsbSDSManager() {
		// DspManager
        if (mDspManager == null) {
        	mDspManager = (DspManager) mContext.getSystemService("dsp_service");
        }
        
        if (mTftsbManager == null) {
        	mTftsbManager = mDspManager.getTftsbManager();
        	}
        if (mTftsbSDSManager == null) {
        	mTftsbSDSManager = mTftsbManager.getTftsbSDSManager();
        	}
        if (mTftsbRegistrationManager == null){
        	mTftsbRegistrationManager = mTftsbManager.getTftsbRegistrationManager();
        	}
        
        // The log reports only the SDS manager, not the registration manager that was also fetched
        // above.
        Log.i(TAG, "initTftsbSDSManager mDspManager:" + mDspManager
        		+ ", mTftsbSDSManager:" + mTftsbSDSManager);

	}

	/**
	 * Same Tftsb chain, ending in the talk-group manager.
	 */
	@Override
	public void initTftsbTalkGroupManager() {
		// DspManager
    	if (mDspManager == null) {
    		mDspManager = (DspManager) mContext.getSystemService("dsp_service");
    	}

        if (mTftsbManager == null) {
        	mTftsbManager = mDspManager.getTftsbManager();
        }

        if (mTftsbTalkGroupManager == null){
        	mTftsbTalkGroupManager = mTftsbManager.getTftsbTalkGroupManager();
        }

        Log.i(TAG, "initTftsbTalkGroupManager mDspManager:" + mDspManager
        		+ ", mTftsbTalkGroupManager:" + mTftsbTalkGroupManager);
	}

	/**
	 * Builds a new platform DSEnsShortData from the SDK bean by assigning its ten fields one by
	 * one. A null argument throws NullPointerException on the first read. Which overload runs is
	 * chosen from the argument's declared type.
	 */
	public DSEnsShortData transferEnsSD(com.evdenor.api.base.bean.DSEnsShortData sdr) {
		DSEnsShortData sd = new DSEnsShortData();
		sd.Result = sdr.Result;
		sd.CallType = sdr.CallType;
		sd.RequestID = sdr.RequestID;
		sd.TargetID = sdr.TargetID;
		sd.DestID = sdr.DestID;
		sd.SrcID = sdr.SrcID;
		sd.GroupID = sdr.GroupID;
		sd.DataLen = sdr.DataLen;
		sd.ShortData = sdr.ShortData;
		sd.SourceID = sdr.SourceID;
		return sd;
	}
	
	/**
	 * Reverse of the overload above, filling a new SDK bean from a platform record. The assignment
	 * order differs, but the same ten fields are copied, so a round trip through both overloads
	 * keeps each of those fields.
	 */
	public com.evdenor.api.base.bean.DSEnsShortData transferEnsSD(DSEnsShortData sd) {
		com.evdenor.api.base.bean.DSEnsShortData sdr = new com.evdenor.api.base.bean.DSEnsShortData();
		sdr.Result = sd.Result;
		sdr.CallType = sd.CallType;
		sdr.RequestID = sd.RequestID;
		sdr.DestID = sd.DestID;
		sdr.SrcID = sd.SrcID;
		sdr.GroupID = sd.GroupID;
		sdr.DataLen = sd.DataLen;
		sdr.ShortData = sd.ShortData;
		sdr.TargetID = sd.TargetID;
		sdr.SourceID = sd.SourceID;
		return sdr;
	}
}
