package com.evdenor.call.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdenor.call.Log;

/**
 * Shows toasts from a dedicated handler thread, reusing a single Toast instance.
 */
public class ToastUtil
{
    /**
     * Message type: toast text given as a string resource id
     */
    public static final int TOAST_RESID = 0;
    
    /**
     * Message type: toast text given as a CharSequence
     */
    public static final int TOAST_CHARSEQUENCE = 1;
    
    private static String TAG = "ToastUtil";
    
    /**
     * Created on the first message and reused afterwards. Only handlerThread touches it, so no
     * locking is needed.
     */
    private Toast toast = null;
    
    private Context context = null;
    
    private Handler handler;
    
    private HandlerThread handlerThread;
    
    /**
     * @param context context used to create the toast
     */
    public ToastUtil(Context context)
    {
        this.context = context;
        // All toast work runs on this one thread's looper, so requests are shown in send order and
        // never race on the shared Toast.
        handlerThread = new HandlerThread(ToastUtil.class.getSimpleName());
        handlerThread.start();
        
        handler = new Handler(handlerThread.getLooper()) {
            
            @Override
            public void handleMessage(Message msg)
            {
                // Message types other than the two constants are ignored.
                switch (msg.what)
                {
                    case TOAST_RESID:
                        dispatchResId(ToastUtil.this, getContext(), msg.arg1);
                        break;
                    
                    case TOAST_CHARSEQUENCE:
                        dispatchCharSequence(ToastUtil.this, getContext(), (CharSequence) msg.obj);
                        break;
                }
            }
        };
    }
    
    /**
     * @param resid message resource id
     */
    public void showToast(int resid)
    {
        // The target is left null here; sendMessage sets it to this handler.
        Message msg = Message.obtain(null, TOAST_RESID);
        msg.arg1 = resid;
        handler.sendMessage(msg);
    }
    
    /**
     * @param charSequence message text
     */
    public void showToast(CharSequence charSequence)
    {
        handler.sendMessage(Message.obtain(null, TOAST_CHARSEQUENCE, charSequence));
    }
    
    private Context getContext()
    {
        return context;
    }

    /**
     * @param data the ToastUtil that shows the toast
     * @param localContext context used to create the toast
     * @param text message text
     */
    private static void dispatchCharSequence(ToastUtil data, Context localContext, CharSequence text)
    {
        data.showCharSequence(localContext, text);
    }

    /** 
     * @param data the ToastUtil that shows the toast
     * @param localContext context used to create the toast
     * @param text message resource id
     */
    private static void dispatchResId(ToastUtil data, Context localContext, int text)
    {
        data.showResId(localContext, text);
    }

    /** 
     * @param localContext context used to create the toast
     * @param text message resource id
     */
    private void showResId(Context localContext, int text)
    {
        Log.i(TAG, "mToast ? " + toast);
        // Window params are set only when the Toast is created. Later calls reuse the same window
        // settings and change only text and duration, so every call shares one Toast instead of
        // building a new one.
        if (null == toast)
        {
            toast = Toast.makeText(localContext, text, Toast.LENGTH_SHORT);
            toast.getWindowParams().type = 2014;
            toast.getWindowParams().privateFlags |= 0x00000010;
            // FLAG_SHOW_WHEN_LOCKED lets the toast window appear over the lock screen.
            toast.getWindowParams().flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        else
        {
            // setText with a resource id looks the string up in the context the Toast was created
            // with, not in localContext.
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        
        toast.show();
    }

    /**
     * @param localContext context used to create the toast
     * @param text message text
     */
    private void showCharSequence(Context localContext, CharSequence text)
    {
        // The concatenation turns a null text into "null" for the log instead of throwing.
        Log.d(TAG, "" + text);
        // Same create-once, reuse-after path as showResId. Both methods share the one Toast, so a
        // text toast can replace a resource toast and the other way round.
        if (null == toast)
        {
            toast = Toast.makeText(localContext, text, Toast.LENGTH_SHORT);
            toast.getWindowParams().type = 2014;
            toast.getWindowParams().privateFlags |= 0x00000010;
            toast.getWindowParams().flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        }
        else
        {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
