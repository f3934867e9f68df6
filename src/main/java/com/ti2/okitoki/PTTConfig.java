/*
 * Build-wide settings for the app: app kind, flavor checks, server hosts and ports, feature
 * switches, size and count limits, error and request codes, and storage paths. Most members are
 * compile-time constants. Three methods read PTTSettings at each call to derive the SFU mode,
 * whether it is on, and the audio call member limit. The storage paths are fixed once, when the
 * class is first loaded, from the context that PTTApp stores if it is already set, so the moment
 * of first use decides which base directory the whole process uses.
 */
package com.ti2.okitoki;

import android.content.Context;
import android.os.Environment;

import com.ti2.mvp.proto.common.Log;

import java.io.File;

public class PTTConfig {
  public static final String APP_TYPE = "REALTALK";

  // development (develop, demo)
  public static final boolean MODE_DEBUG = false;

  // build specific variant
  public static final boolean MODE_OVERSEA = false;

  // AppKind
  public static final int WHICH_APPKIND = 0;
  /**
   * At most one of these five flags is true; with WHICH_APPKIND 0 it is IS_APPKIND_NORMAL.
   */
  public static final boolean IS_APPKIND_NORMAL = (WHICH_APPKIND == 0 );
  public static final boolean IS_APPKIND_ISW = (WHICH_APPKIND == 1 );
  public static final boolean IS_APPKIND_HYT = (WHICH_APPKIND == 2 );
  public static final boolean IS_APPKIND_PD = (WHICH_APPKIND == 3 );
  public static final boolean IS_APPKIND_MYSC = (WHICH_APPKIND == 4 );

  /**
   * Each flavor check returns a fixed value, and exactly one of the six returns true, so every
   * flavor branch in callers is settled at build time.
   */
  public static boolean isFlavorRealtalk() {
    return false;
  }

  public static boolean isFlavor00Camp() {
    return false;
  }

  public static boolean isFlavorAmkor() {
    return false;
  }

  public static boolean isFlavorNesic() {
    return true;
  }

  public static boolean isFlavorSmartCamp() {
    return false;
  }

  public static boolean isFlavorSmcon() {
    return false;
  }

  // flavor
  public static final String FLAVOR_00CAMP = "client_vendor_camp";
  public static final String FLAVOR_AMKOR = "client_customer_a";
  public static final String FLAVOR_NESIC = "client_customer_b";
  public static final String FLAVOR_SMARTCAMP = "client_customer_c";
  public static final String FLAVOR_SMCON = "client_customer_d";

  // remote host
  public static final String TB00_HOST = "203.0.113.24";
  public static final String TB01_HOST = "203.0.113.6";
  public static final String MYS_HOST = "203.0.113.53";
  public static final String SMCON_HOST = "203.0.113.27";

  public static final String HOST_00CAMP = "";
  public static final String HOST_AMKOR = "ptt.customer-a.example";
  public static final String NESIC_AWS_HOST = "bs1.customer-b.example";
  public static final String HOST_ASP = "asp.vendor.example";
  public static final String EDIT_HOST_2 = "203.0.113.133";

  /**
   * WHICH_SERVER (3) matches SERVER_DIRECT_INPUT among these indices.
   */
  public final static int SERVER_TB00 = 0;
  public final static int SERVER_TB01 = 1;
  public final static int SERVER_MYS = 2;
  public final static int SERVER_DIRECT_INPUT = 3;
  public final static int SERVER_TAIWAN = 4;
  public final static int SERVER_SMCON = 5;

  // remote port
  public static final int TB00_PORT = 8443;
  /**
   * All four ports are the same value, 8443.
   */
  public static final int TB01_PORT = 8443;
  public static final int MYS_PORT = 8443;
  public static final int EDIT_PORT = 8443;

  // server
  public static final int WHICH_SERVER = 3;

  // market
  public static final int WHICH_MARKET = 2;

  public final static String PRIVACY = "/acs/pages/privacy.html";
  public final static String SERVICE_AGREEMENT = "/acs/pages/agreement.html";

  public static final long INTRO_SPLASH_PERIOD = 2500;


  // auth
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final boolean AUTH_BY_MAC_ADDRESS = false;
  public static final boolean AUTH_BY_IMEI = true;
  public static final boolean AUTH_BY_QR = true;
  static public final long POPUP_PERIOD_LOGIN_ERROR = 1000; // ms
  static public final long POPUP_INVALID_QR_LOGIN_ERROR = 2000; // ms

  // - KPI MODE Only 
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final boolean KPI_MODE = false;

  // test mode 관련 
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final boolean LINE1NO_TEST_MODE = false;
  public static final boolean ROAMING_TEST_MODE = false;
  public static final boolean NOUSIM_TEST_MODE = false;

  // ConstureInvite
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final boolean TLS_MODE = true;
  public static final boolean VOIP_SRTP_MODE = true;
  public static final int VOIP_PTIME = 20;
  public static final int VOIP_STILL_ALIVE = 15;      // sec
  public static final int VOIP_TALK_REQ_TIME = 3600;    // sec

  // SCF Signal Type
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final int SIGNAL_TYPE = 0;

  // Media File Size Limit
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final int PHOTO_FILE_SIZE_LIMIT_MB = 10;  // 10MB
  public static final int VIDEO_FILE_SIZE_LIMIT_MB = 100; // 100MB
  /**
   * Tied to the photo limit, so ordinary files are also held to 10 MB, and changing the photo
   * limit moves both.
   */
  public static final int NORMAL_FILE_SIZE_LIMIT_MB = PHOTO_FILE_SIZE_LIMIT_MB;

  // realtalk user mode
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final int REALTALK_USER_MODE = 1;
  public static final int REALTALK_USER_MODE_OKTKPRO = 1;

  // signin
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final int MIN_INPUT_ID = 5;
  public static final int MAX_INPUT_ID = 40;
  public static final int MIN_INPUT_PASSWORD = 8;
  public static final int MAX_INPUT_PASSWORD = 20;

  public static final String FAKE_NO = "+821000000000";
  public static final String FAKE_DEVICECODE = "AY7K3J";
  public static final String FAKE_TELECOMCODE = "45005";

  // acs errcodes
  public static final int ERR_NUMBER_FORMAT = 1001;
  public static final int ERR_IUID = 1002;
  public static final int ERR_UNKNWON_REQ_TYPE = 1003;
  public static final int ERR_NO_DEVICEINFO = 1004;
  public static final int ERR_NO_PROFILE = 1005;
  public static final int ERR_NO_OS_INFO = 1006;
  public static final int ERR_NO_OS_VERSION = 1007;
  public static final int ERR_NICKNAME_FORBIDDEN = 1008;
  public static final int ERR_STATUS_FORBIDDEN = 1009;
  public static final int ERR_NICKNAME_OVERLAP = 1010;
  public static final int ERR_NO_ADDRESS_INFO = 1011;
  public static final int ERR_NO_PROFILE_INFO = 1012;
  public static final int ERR_UNKNWON_SYNC_MODE = 1013;
  public static final int ERR_UNKNWON_PROFILE_TYPE = 1014;
  public static final int ERR_NO_DEVICE_ID = 1015;
  public static final int ERR_NO_THUMBNAIL = 1016;
  public static final int ERR_UNKNOWN_DEFAULT_IMG = 1017;
  public static final int ERR_UNKNWON_DEFAULT_COLOR = 1018;
  public static final int ERR_IUID_IS_NOT_SBCRIBER = 1019;

  public static final int MAX_LIST_HISTORY_BSSID = 5;

  public static final boolean TEST_PTT_BOTTOM_HIDE = false;

  /////////////////////////////////////////////////////////////////////////////////////////
  // country code call back request
  /////////////////////////////////////////////////////////////////////////////////////////
  public final static int REQUEST_COUNTRY_CODE = 1000;

  public final static boolean TEST_SMS_CODE_REQ = true;

  /////////////////////////////////////////////////////////////////////////////////////////
  // crop
  /////////////////////////////////////////////////////////////////////////////////////////
  public static final int REQUEST_PICK_FROM_ALBUM = 1001;
  public static final int REQUEST_PICK_FROM_CAMERA = 1002;
  public static final int REQUEST_PICK_FROM_CROP = 2001;
  public static final int REQUEST_CODE_THUMB = 4001;

  /**
   * Profile picture kinds take the values 0, 1 and 2.
   */
  public final static int PROFILE_PICTYPE_NONE = 0;
  public final static int PROFILE_PICTYPE_UPLOAD = 1;
  public final static int PROFILE_PICTYPE_DEFAULT = 2;

  public final static long ONESHOT_IDLE_TIMER = 10000; // 10sec

  // PROJECT CONFIGS
  public final static int PTT_MEMBER_LIMIT = 100;
  public final static int PTT_OWNED_LIMIT = 5;
  public final static int VIDEO_CALL_MEMBER_LIMIT = 4;

  /**
   * Returns 32 whenever getSystemSFUMode is non-zero, which includes the H.265 case, and 8
   * otherwise. For example, H.265 on and SFU off gives mode 1 and a limit of 32, while both off
   * gives mode 0 and 8.
   */
  public final static int getAudioCallMemberLimit(Context context) {
    if (isSystemSFUMode(context)) {
      return 32;
    }
    return 8;
  }

  // 0: none, 1: H.265 (takes precedence), 2: SFU
  public final static int getSystemSFUMode(Context context) {
    boolean bH265use = PTTSettings.getInstance(context).isSystemH265Use();
    boolean bSFUuse = PTTSettings.getInstance(context).isSystemSFUUse();
    boolean bPBXAuth = PTTSettings.getInstance(context).isSystemWithPBXAuth();
    // With H.265 on the result is 1 whatever the SFU setting says; SFU alone gives 2; neither
    // gives 0. The PBX auth flag only appears in the log line and never changes the result. Every
    // call reads three settings and writes one log line.
    int sfuMode;
    if (bH265use) {
      sfuMode = 1;
    } else if (bSFUuse) {
      sfuMode = 2;
    } else {
      sfuMode = 0;
    }
    Log.d("PTTConfig", "getSystemSFUMode() bH265use:" + bH265use + ", bSFUuse:" + bSFUuse + ", bPBXAuth:" + bPBXAuth + ", sfuMode:" + sfuMode + " (" + PTTDefine.SFUKIND.valueOf(sfuMode) + ")");
    return sfuMode;
  }

  /**
   * True for modes 1 and 2, so the H.265 mode counts as well, not only SFU itself.
   */
  public final static boolean isSystemSFUMode(Context context) {
    return getSystemSFUMode(context) != 0;
  }

  public final static String getWASName() {
    return "WS";
  }

  /**
   * 86,400,000 ms per day times 90 is 7,776,000,000 ms, which is beyond the int range; the L
   * suffixes keep the whole product in long.
   */
  public final static long PTT_HISTORY_LIMIT_DAY = 24 * 60 * 60 * 1000L * 90L; // 3개월
  public final static boolean PTT_HISTORY_LIMIT_MODE = true;

  /**
   * 500 × 1024 × 1024 = 524,288,000 bytes, which still fits in int before it widens to long.
   */
  public final static long PTT_EXTERNAL_STORAGE_LIMIT = 500*1024*1024; // Bytes
  public final static long PTT_RECORD_STORAGE_LIMIT = 500*1024*1024; // Bytes

  public static final boolean DEFAULT_EFFECT_ALARM_USE = true;
  public static final boolean DEFAULT_AUDIO_BOOST = true;

  public static final boolean DEFAULT_LTE_PRIORITY_MODE = true;

  public static final boolean SKIP_WORK_NOTICE = false;
  public static final String VALID_UNTIL_YYYYMMDD = "";

  public static final boolean SUPPORT_ENGINEER_MODE = true;

  // temp download
  public final static String DIR_EXTERNAL;

  // app-specific external files dir when the app context and shared storage are available, else the public downloads dir
  static {
    File externalDir = null;
    // PTTApp.getContext is null until PTTApp.onCreate stores the instance, so if this class loads
    // earlier, the downloads dir becomes the base for the rest of the process.
    if (PTTApp.getContext() != null) {
      externalDir = PTTApp.getContext().getExternalFilesDir(null);
    }
    if (externalDir == null) {
      externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
    // A trailing slash is added so the derived paths below can append names directly.
    DIR_EXTERNAL = externalDir.getAbsolutePath() + "/";
  }

  /**
   * This initializer has to stay below the static block: DIR_EXTERNAL is a blank final, and Java
   * rejects reading it before the block assigns it.
   */
  public final static String DIR_BASE = DIR_EXTERNAL + "REALTALK/";
  // where the files stood before they moved to the app's own external dir
  public final static String DIR_BASE_OLD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/REALTALK/";
  public final static String DIR_IMAGE = DIR_BASE + "image/";
  public final static String DIR_LOG = DIR_BASE + "log/";
  public final static String DIR_RECORD = DIR_BASE + "record/";
  public final static String DIR_PLAYLIST = DIR_BASE + "playlist/";
  /**
   * These two directory paths have no trailing slash, so the paths built from them add "/"
   * themselves.
   */
  public final static String DOWNLOAD_MEDIA_DIRECTORY = DIR_BASE + "RealTalk";
  public final static String DOWNLOAD_TEMP_DIRECTORY = DIR_BASE + "temp";
  /**
   * For example, DOWNLOAD_TEMP_FILE is DIR_BASE + "temp/Temp_", a name stem and not a directory,
   * and the same holds for DOWNLOAD_TEMP_THUMBNAIL.
   */
  public final static String DOWNLOAD_TEMP_FILE = DOWNLOAD_TEMP_DIRECTORY + "/" + "Temp_";
  public final static String DOWNLOAD_TEMP_THUMBNAIL = DOWNLOAD_TEMP_DIRECTORY + "/" + "Thumbnail_";
  public final static String DOWNLOAD_TRANSLATE = DOWNLOAD_MEDIA_DIRECTORY + "/" + "translate";

  /**
   * Covers audio, spreadsheet, word-processor, presentation, PDF and plain-text types, with some
   * formats listed under more than one MIME string, such as the two presentation types for the
   * same older format.
   */
  public final static String[] MIME_TYPE_CHAT_FILE_MAP = new String[]{
      "audio/mp4",
      "audio/mpeg",
      "audio/x-wav",
      "audio/x-ms-wma",
      "application/vnd.ms-excel",
      "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
      "application/msword",
      "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
      "application/mspowerpoint",
      "application/vnd.ms-powerpoint",
      "application/vnd.openxmlformats-officedocument.presentationml.presentation",
      "application/pdf",
      "text/plain",
      "application/x-hwp",
      "application/haansofthwp",
      "application/vnd.hancom.hwp",
  };

  public static final boolean ONLY_SKT = false;

  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
  public static final String HTTPS_PROTOCOL = "https";
}
