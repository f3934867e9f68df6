/*
 * Keeps a volume dialog whose bar mirrors the PTT volume stored in the settings. init must run
 * first: it builds the dialog and bar and wires touches and volume keys. After releaseDialog, init
 * must run again before onKeyDown does anything. Every key press or touch reads the stored volume
 * back into the bar and restarts the 3-second hide timer on the main thread's handler.
 */
package com.ti2.okitoki.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.realtalk.R;

/**
 * The PTT volume bar shown when a volume key is pressed. Key presses go to the listener (which
 * changes the volume); a touch on the bar reports the step touched. It hides itself 3 s after the
 * last use.
 */
public class VolumeControlDialog {
	/**
	 * Milliseconds the bar stays up after the last key or touch.
	 */
	public static final long HIDE_DELAY = 3000L;

	public interface OnVolumeControlDialogListener {
		public boolean onKeyEvent(int keyCode, KeyEvent keyEvent);

		public void onProgressChanged(int progress);

		public void onTouch(int index);
	}

	public Context context;
	public Dialog dialog;
	public SeekBar sb_volume;
	public OnVolumeControlDialogListener listener;
	/**
	 * Bound to the main looper, so the hide runs on the UI thread whatever thread posts it.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	public Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};

	public void init(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ui_volume_control_dialog);
		sb_volume = (SeekBar) dialog.findViewById(R.id.sb_volume_control);
		// The bar's range is the voice-call stream's maximum volume.
		sb_volume.setMax(PTTUtil.getMAXVolume(context, AudioManager.STREAM_VOICE_CALL));
		sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setProgress in refresh also reports a changed value here, so the listener hears
				// stored-volume updates as well as drags.
				if (listener != null) listener.onProgressChanged(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The step where the drag ended goes to the listener, then the bar is reset from
				// the stored volume.
				if (listener != null) listener.onTouch(seekBar.getProgress());
				refresh();
			}
		});
		sb_volume.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch pushes the hide back by HIDE_DELAY; returning false leaves the touch
				// to the SeekBar.
				handler.removeCallbacks(hideRunnable);
				handler.postDelayed(hideRunnable, HIDE_DELAY);
				return false;
			}
		});
		dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(android.content.DialogInterface d, int keyCode, KeyEvent event) {
				// Only volume keys that reach the dialog while it has focus are handled; other
				// keys keep their default handling.
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
					boolean result = (listener != null) && listener.onKeyEvent(keyCode, event);
					refresh();
					handler.removeCallbacks(hideRunnable);
					handler.postDelayed(hideRunnable, HIDE_DELAY);
					return result;
				}
				return false;
			}
		});
	}

	public void setVolumeControlDialogListener(OnVolumeControlDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * A volume key pressed while the main screen has the keys: the change is made through the
	 * listener and the bar is shown with the new volume.
	 */
	public void onKeyDown(int keyCode) {
		// Nothing happens before init has run, or after releaseDialog.
		if (dialog == null) {
			return;
		}
		if (listener != null) {
			// A synthetic key-down stands in for the real key, so the listener changes the volume
			// just as for a key pressed on the dialog.
			listener.onKeyEvent(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		}
		refresh();
		if (!dialog.isShowing()) {
			dialog.show();
		}
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, HIDE_DELAY);
	}

	public void refresh() {
		if (sb_volume != null && context != null) {
			// The bar shows the stored PTT volume, not the stream's current level.
			sb_volume.setProgress(PTTSettings.getInstance(context).getPTTVolume());
		}
	}

	public void releaseDialog() {
		handler.removeCallbacks(hideRunnable);
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Dropping the dialog makes onKeyDown a no-op until init runs again.
			dialog = null;
		}
		listener = null;
	}
}
