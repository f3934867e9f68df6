/*
 * Moves previously downloaded files from the old base directory into the current one and reports
 * progress and completion to a caller-supplied listener. needDownloadContentsMove decides whether
 * a move is due from the platform, stored settings and whether the source still holds files.
 * DownloadContentsMoveToAppDir then counts the source files into mCountFiles and starts a
 * background task that moves them. The task reads that count and the listener from the enclosing
 * instance to turn each moved item into a percentage, and ends with onComplete 0 on success or -1
 * otherwise.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;

import java.io.File;

public class DownloadContentsManager {
    public static final String TAG = "DownloadContentsManager";

    private static final String DIR_PATH_SRC = PTTConfig.DIR_BASE_OLD;
    private static final String DIR_PATH_DEST = PTTConfig.DIR_BASE;

    private static volatile DownloadContentsManager sInstance = null;
    private Context mContext = null;

    /**
     * Replaced on each DownloadContentsMoveToAppDir call; the running task reports to whichever
     * listener is set when it calls back.
     */
    private DownloadContentsListener mContentsListener = null;
    /**
     * File total taken before the move starts; the progress calculation divides by it, and the
     * zero check in DownloadContentsMoveToAppDir keeps it nonzero when the task starts.
     */
    private int mCountFiles = 0;
    public interface DownloadContentsListener {
        abstract public void onProgressChanged(float progress);
        abstract public void onComplete(int statusCode);
    }

    public static DownloadContentsManager getInstance(Context _context) {
        if (sInstance == null) {
            synchronized (DownloadContentsManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadContentsManager(_context.getApplicationContext());
                }
            }
        }
        return (sInstance);
    }

    private DownloadContentsManager(Context context) {
        mContext = context;
    }

    /**
     * With no files to move the listener gets -1 synchronously and false is returned; true means
     * only that the task was started, and the outcome arrives later through onComplete.
     */
    public boolean DownloadContentsMoveToAppDir(DownloadContentsListener ContentsListener) {
        mContentsListener = ContentsListener;
        File fileSrc = new File(DIR_PATH_SRC);
        mCountFiles = FileUtil.countFiles(fileSrc);
        Log.w(TAG, "DownloadContentsMoveToAppDir mCountFiles:" + mCountFiles);

        if ( mCountFiles == 0 ) {
            if ( mContentsListener != null )
                mContentsListener.onComplete(-1);
            return false;
        }

        try {
            new DownloadContentsMoveAsyncTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean needDownloadContentsMove() {     // true - 이전할 다운로드 파일이 있을 경우
        try {
            // Checks go on only for the Nesic flavor or on Android 11 (API 30) and newer; other
            // builds on older versions skip the move.
            if (!PTTConfig.isFlavorNesic() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                Log.w(TAG, "needDownloadContentsMove return false : reason isFlavorNesic or SDK 30 false");
                return false;
            }

            // The stored move flag and a completed join are both required before the source
            // directory is scanned.
            if ( !PTTSettings.getInstance(mContext).getNeedDownloadFilesMove() ) {
                Log.w(TAG, "needDownloadContentsMove return false : reason getNeedDownloadFilesMove false");
                return false;
            }

            if ( !PTTSettings.getInstance(mContext).getJoinCompleted() ) {
                Log.w(TAG, "needDownloadContentsMove return false : reason getJoinCompleted false");
                return false;
            }

            File fileSrc = new File(DIR_PATH_SRC);
            int countFiles = FileUtil.countFiles(fileSrc);
            Log.w(TAG, "needDownloadContentsMove countFiles:" + countFiles);

            if ( countFiles == 0 ) {
                Log.w(TAG, "needDownloadContentsMove return false : reason countFiles 0");
                return false;
            }
        } catch (Exception e) {
            // Any failure while checking counts as nothing to move.
            e.printStackTrace();
            return false;
        }

        return true;
    }
    public class DownloadContentsMoveAsyncTask extends AsyncTask<Integer, Integer, Boolean> {   //  input, progress, output
        /**
         * Shadows the outer mContext; the move itself uses only the outer listener and count.
         */
        private Context mContext = null ;
        public DownloadContentsMoveAsyncTask(Context aContext) {
            this.mContext = aContext;
            Log.d(TAG, "DownloadContentsMoveAsyncTask");
        }

        // Runs on the UI thread before doInBackground(Params...).
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "DownloadContentsMoveAsyncTask onPreExecute");
        }

        @Override
        public Boolean doInBackground(Integer... params) {
            try {
                File fileSrc = new File(DIR_PATH_SRC);
                File fileDst = new File(DIR_PATH_DEST);
                FileUtil.move(fileSrc, fileDst, new FileUtil.moveListener() {
                            @Override
                            public void onMoved(File dir) {
                                int nRemainCountFiles = FileUtil.countFiles(fileSrc);
                                // Recounts what is left after each move. With 8 files counted and
                                // 6 remaining, (8 - 6) * 100 / 8 gives 25, computed in integer
                                // arithmetic before being stored as a float.
                                float progress = (mCountFiles - nRemainCountFiles) * 100 / mCountFiles;
                                Log.d(TAG, "DownloadContentsMoveAsyncTask onMoved mCountFiles:" + mCountFiles + ", nRemainCountFiles:" + nRemainCountFiles + ", progress:" + progress);

                                if ( mContentsListener != null )
                                    mContentsListener.onProgressChanged(progress);
                            }
                        }
                );
                Log.d(TAG, "DownloadContentsMoveAsyncTask doInBackground");
            } catch (Exception e) {
                e.printStackTrace();
                // An exception from the move becomes false, which onPostExecute reports as -1.
                return false;
            }
            return true;
        }


        /**
         * A cancelled task reports -1 to the listener.
         */
        @Override
        public void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
            Log.d(TAG, "DownloadContentsMoveAsyncTask onCancelled aBoolean:" + aBoolean);
            if ( mContentsListener != null )
                mContentsListener.onComplete(-1);
        }

        /**
         * Maps the background result to the listener's status: true becomes 0 and false becomes
         * -1.
         */
        @Override
        public void onPostExecute(Boolean aBoolean) //doInBackground의 return값이 전달받음.
        {
            super.onPostExecute(aBoolean);
            Log.d(TAG, "DownloadContentsMoveAsyncTask onPostExecute aBoolean:" + aBoolean);

            if ( mContentsListener != null )
                mContentsListener.onComplete( aBoolean? 0:-1);
        }

        /**
         * Nothing here publishes progress; percentages reach the listener directly from onMoved.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(TAG, "DownloadContentsMoveAsyncTask onProgressUpdate");
        }

        /**
         * Cancellation through the no-argument callback also reports -1.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            Log.d(TAG, "DownloadContentsMoveAsyncTask onCancelled");
            if ( mContentsListener != null )
                mContentsListener.onComplete(-1);
        }
    }
}
