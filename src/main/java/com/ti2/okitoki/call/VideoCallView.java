/*
 * Builds and lays out the video surfaces of a call inside a FrameLayout: one local camera view and
 * a list of remote decoder views, each bound to a VoipSession. Each VCSurfaceView registers itself
 * as its holder's callback when constructed. When its surface is created it starts the camera or a
 * decoder on its session, and when the surface is destroyed it stops it, then it tells the shared
 * listener. startSurfaceViews and stopSurfaceViews post their work to the container's UI thread
 * and use mRunning to build or tear down the views once. Views are shown and hidden by shifting
 * translationX by the screen width, not by removing them.
 */
package com.ti2.okitoki.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.chatting.common.ComUtils;
import com.ti2.okitoki.common.CallManager;
import com.ti2.okitoki.common.ContactsManager;
import com.ti2.okitoki.common.DisplayUtil;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the container, the mode flag and the built views; the layout methods assume
 * startSurfaceViews has filled mLocalSurfaceView and mRemoteSurfaceViewList.
 */
public class VideoCallView {
	public static final String TAG = "VideoCallView";

	public FrameLayout mContainer;

	public Context mContext;
	/**
	 * Set true only after the posted start runnable has added the views, and false after the
	 * posted stop runnable has removed them.
	 */
	public boolean mRunning;
	public boolean mIsPttMode;
	/**
	 * Read once in the constructor and used as the translationX that moves a view fully off the
	 * right edge of the screen.
	 */
	public int mScreenWidth;
	
	/**
	 * The attribute decides which start/stop pair a VCSurfaceView calls on its session: camera,
	 * main remote decoder or extra decoder.
	 */
	public static final int TYPE_SURFACE_VIEW_LOCAL = 0;
	public static final int TYPE_SURFACE_VIEW_REMOTE_MAIN = 1;
	public static final int TYPE_SURFACE_VIEW_REMOTE_EXTRA = 2;

	public ISurfaceView mLocalSurfaceView;
	/**
	 * In 1:1 and PTT layouts index 0 is the main remote view, and addCallView2 and
	 * addSurfaceViewsWithSize read it without a size check.
	 */
	public List<ISurfaceView> mRemoteSurfaceViewList;
	/**
	 * Optional; when present it is resized to the local view's box using RelativeLayout params.
	 */
	public View mVideoMyProfile;

	/**
	 * isUsed reports false for a view whose iuid equals this value.
	 */
	public static final long EMPTY_IUID = 0L;

	/**
	 * Common view contract the layout and show/hide code works through, so it never depends on
	 * VCSurfaceView directly.
	 */
	public interface ISurfaceView {
		View getView();

		long getIuid();

		void setIuid(long iuid, String f);

		boolean isUsed();

		boolean isValid();

		int getAttribute();

		boolean isLocal();

		boolean isRemote();

		boolean isRemoteExtra();

		Surface getSurface();

		VideoCallView getVideoView();

		ViewGroup removeView();

		void addCallback();

		void removeCallback();

		void clear();

		VoipSession getVoipSession();
	}

	/**
	 * Receives each surface event after the view has already started or stopped its session.
	 */
	public interface SurfaceViewListener {
		void surfaceCreated(ISurfaceView surfaceView);

		void surfaceChanged(ISurfaceView surfaceView, int format, int w, int h);

		void surfaceDestroyed(ISurfaceView surfaceView);
	}

	/**
	 * Set by the start runnable and read by every VCSurfaceView through the outer instance; while
	 * it is null, events are not forwarded.
	 */
	public SurfaceViewListener mSurfaceViewListener;
	
	/**
	 * Inner, non-static class, so its callbacks read the outer view's current listener at event
	 * time.
	 */
	public class VCSurfaceView extends SurfaceView implements ISurfaceView, SurfaceHolder.Callback {
		public int mAttribute;
		public long mIuid;
		public VoipSession mVoipSession;

		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
			Log.d(TAG,"[VCSurfaceView]surfaceCreated() - surfaceHolder: " + surfaceHolder + ", attribute: " + mAttribute);
			
			// Any attribute that is neither local nor main remote falls to the extra decoder
			// branch, so TYPE_SURFACE_VIEW_REMOTE_EXTRA takes the last path.
			if (isLocal()) {		
				mVoipSession.startCamera(surfaceHolder.getSurface(), "surfaceCreated");
			} else if (isRemote()) {			
				mVoipSession.startRemoteDecoder(surfaceHolder.getSurface(), true, "surfaceCreated");
			} else {
				mVoipSession.startExtraDecoder(surfaceHolder.getSurface(), true, "surfaceCreated");
			}
			
			if (mSurfaceViewListener != null) {
				mSurfaceViewListener.surfaceCreated(this);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
			Log.d(TAG,"[VCSurfaceView]surfaceChanged() - surfaceHolder: " + surfaceHolder + ", format: " + format
				+ ", w: " + w + ", h: " + h + ", local: " + isLocal());

			if (mSurfaceViewListener != null) {
				mSurfaceViewListener.surfaceChanged(this, format, w, h);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			Log.d(TAG,"[VCSurfaceView]surfaceDestroyed() - surfaceHolder: " + surfaceHolder + ", attribute: " + mAttribute);

			// Mirrors surfaceCreated branch for branch, so each view stops exactly the pipeline it
			// started on its own session.
			if (isLocal()) {
				mVoipSession.stopCamera("surfaceDestroyed");
			} else if (isRemote()) {
				mVoipSession.stopRemoteDecoder("surfaceDestroyed");
			} else {
				mVoipSession.stopExtraDecoder("surfaceDestroyed");
			}

			if (mSurfaceViewListener != null) {
				mSurfaceViewListener.surfaceDestroyed(this);
			}
		}

		/**
		 * Registers the holder callback right away, so the session starts as soon as the view is
		 * attached and its surface exists.
		 */
		public VCSurfaceView(Context context, int attribute, VoipSession voipSession) {
			super(context);
			mAttribute = attribute;
			mVoipSession = voipSession;
			// Starts with the session's iuid; a session whose iuid is 0 yields a view that reports
			// isUsed false.
			mIuid = voipSession.getIuid();

			addCallback();
		}

		@Override
		public View getView() {
			return this;
		}

		@Override
		public boolean isValid() {
			// Returns false when there is no holder or no surface; otherwise it defers to
			// Surface.isValid, which is false until the surface is created or after it is
			// destroyed.
			if (getHolder() == null || getHolder().getSurface() == null) {
				return false;
			}

			return getHolder().getSurface().isValid();
		}

		@Override
		public long getIuid() {
			return mIuid;
		}

		@Override
		public boolean isUsed() {
			return (mIuid != EMPTY_IUID);
		}

		@Override
		public void setIuid(long iuid, String f) {
			Log.d(TAG,"[VCSurfaceView]setIuid(VCSurfaceView) - f: " + f + ", iuid: " + mIuid + " --> " + iuid);
			mIuid = iuid;
		}

		@Override
		public int getAttribute() {
			return mAttribute;
		}

		@Override
		public boolean isLocal() {
			return (TYPE_SURFACE_VIEW_LOCAL == mAttribute);
		}

		@Override
		public boolean isRemote() {
			return (TYPE_SURFACE_VIEW_REMOTE_MAIN == mAttribute);
		}

		@Override
		public boolean isRemoteExtra() {
			return (TYPE_SURFACE_VIEW_REMOTE_EXTRA == mAttribute);
		}

		@Override
		public Surface getSurface() {
			return getHolder().getSurface();
		}

		@Override
		public VideoCallView getVideoView() {
			return VideoCallView.this;
		}

		@Override
		public ViewGroup removeView() {
			Log.d(TAG,"[VCSurfaceView]removeView()");
			// Returns the former parent so the caller can also remove a wrapper cell built by
			// addMultiCallView2; returns null when the view was not attached.
			ViewGroup parent = (ViewGroup)getParent();
            if(parent != null) {
                parent.removeView(this);
            }
			return parent;
		}

		@Override
		public void addCallback() {
			Log.d(TAG,"[VCSurfaceView]addCallback()");
			getHolder().addCallback(this);
		}

		@Override
		public void removeCallback() {
			Log.d(TAG,"[VCSurfaceView]removeCallback()");
			getHolder().removeCallback(this);
		}

		@Override
		public void clear() {
			Log.d(TAG,"[VCSurfaceView]clear()");
			// lockCanvas returns null when the surface is not available, and then nothing is
			// drawn; CLEAR mode wipes every pixel to transparent.
			Canvas canvas = getHolder().lockCanvas();
			if (canvas != null) {
				canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
				getHolder().unlockCanvasAndPost(canvas);
			}
		}

		@Override
		public String toString() {
			return "[VCSurfaceView]" + "VCSurfaceView{" + "attribute=" + mAttribute + ", iuid=" + mIuid + "} " + super.toString();
		}

		@Override
		public VoipSession getVoipSession(){
			return mVoipSession;
		}
		
	}

	/**
	 * Only stores the inputs; no surface view exists until startSurfaceViews runs.
	 */
	public VideoCallView(Context context, FrameLayout container, boolean isPtt, View videoMyProfile) {
		mContext = context;
		mContainer = container;
		mIsPttMode = isPtt;
		mScreenWidth = (int) DisplayUtil.getScreenWidth(context);
		mVideoMyProfile = videoMyProfile;
		mRemoteSurfaceViewList = new ArrayList<ISurfaceView>();
	}

	/**
	 * Returns a new list, which is empty when no view has this iuid; in PTT mode all views share
	 * one session, so more than one can match.
	 */
	public List<ISurfaceView> getRemoteSurfaceViewList(long iuid) {

		List<ISurfaceView> resultList = new ArrayList<ISurfaceView>();

		for (ISurfaceView remoteSurfaceView : mRemoteSurfaceViewList) {
			if (remoteSurfaceView.getIuid() == iuid) {
				resultList.add(remoteSurfaceView);
			}
		}
		return resultList;
	}

	@SuppressWarnings("deprecation")
	public final void addCallView2() {
		// Lays out a 1:1 call as a local picture-in-picture over a single remote view; needs the
		// local view and at least one remote view.
		CallManager callManager = CallManager.getInstance(mContext);
		Call call = callManager.getCall("addCallView");
		
		if(call!=null && call.getChannel().isTypeAmbientCall1To1()){
			// Ambient 1:1 call: local view covers the whole screen
			Log.w(TAG, "addCallView() - isTypeAmbientCall1To1!!!");
			int wdith = (int) DisplayUtil.getScreenWidth(mContext);
			int height = (int) DisplayUtil.getScreenRealHeight(mContext);
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wdith, height, Gravity.TOP | Gravity.LEFT);
			params.setMargins(0, 0, 0, 0);
			mLocalSurfaceView.getView().setLayoutParams(params);
			((SurfaceView)mLocalSurfaceView.getView()).setZOrderMediaOverlay(true); // PIP
			((SurfaceView)mRemoteSurfaceViewList.get(0).getView()).setZOrderMediaOverlay(false);
			addSurfaceViewsWithSize(wdith, height);			
		}else{
			
			FrameLayout.LayoutParams params;
			
			int wdith = (int) DisplayUtil.getScreenWidth(mContext);
			int height;
	
			// Height follows the camera aspect in portrait: for width 1080, VGA gives 1080*4/3 =
			// 1440, otherwise 1080*16/9 = 1920.
			if ("VGA".equals(PTTEngineer.getInstance(mContext).getCameraResolution())) {
				height = wdith * 4 / 3;
			}else {
				height = wdith * 16 / 9;
			}
			
			// Clamp to the real screen height, for example 1920 on a 1800 px screen becomes 1800.
			if (height > DisplayUtil.getScreenRealHeight(mContext)) {
				Log.w(TAG,"addCallView() - h limit over  getScreenRealHeight:" + DisplayUtil.getScreenRealHeight(mContext));
	
				height = (int) DisplayUtil.getScreenRealHeight(mContext);
			}
				
	
			Log.d(TAG,"addCallView() - surfaceViewWidth : " + ComUtils.PixelToDp(mContext, wdith) + " \n"
				+ "surfaceViewHeight : " + ComUtils.PixelToDp(mContext, height));
	
			Log.d(TAG,"addCallView() - getScreenWidth : " + ComUtils.PixelToDp(mContext, (int) DisplayUtil.getScreenWidth(mContext)) + "\n"
				+ "getScreenHeight : " + ComUtils.PixelToDp(mContext, (int) DisplayUtil.getScreenHeight(mContext)));
	
			// The local view is a third of each side, so 1080x1920 becomes 360x640; the two
			// dimension values are applied as the left and top margins, because setMargins takes
			// left, top, right, bottom.
			params = new FrameLayout.LayoutParams(wdith / 3, height / 3, Gravity.TOP | Gravity.LEFT);
			
			params.setMargins(
					DisplayUtil.convertDimensToPixel(mContext, R.dimen.call_video_localview_margin_right),
					DisplayUtil.convertDimensToPixel(mContext, R.dimen.call_video_localview_margin_bottom), 
					0,
					0);	
			
			mLocalSurfaceView.getView().setLayoutParams(params);
			
			// The profile placeholder gets the same box and offsets as the local view so the two
			// line up.
			if(mVideoMyProfile != null) {
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(wdith / 3, height / 3);
				params2.setMargins(
						DisplayUtil.convertDimensToPixel(mContext, R.dimen.call_video_localview_margin_right),
						DisplayUtil.convertDimensToPixel(mContext, R.dimen.call_video_localview_margin_bottom), 
						0,
						0);
				mVideoMyProfile.setLayoutParams(params2);
			}
			
			((SurfaceView)mLocalSurfaceView.getView()).setZOrderMediaOverlay(true); // PIP
			((SurfaceView)mRemoteSurfaceViewList.get(0).getView()).setZOrderMediaOverlay(false);
			// Adds the local view and then the main remote view, sized to the full computed video
			// area.
			addSurfaceViewsWithSize(wdith, height);	
		}
	}

	/**
	 * Moves the views off screen instead of removing them, so they stay attached and keep their
	 * surfaces.
	 */
	public void hide(String f) {
		Log.d(TAG, "[" + f + "] hide() mRemoteSurfaceViewList.size:" + mRemoteSurfaceViewList.size());
		if (mLocalSurfaceView != null) {
			mLocalSurfaceView.getView().setTranslationX(mScreenWidth);
		}

		for (ISurfaceView iSurfaceView : mRemoteSurfaceViewList) {
			iSurfaceView.getView().setTranslationX(mScreenWidth);
		}
	}

	public void hideLocal(String f) {
		Log.d(TAG, "[" + f + "] hideLocal()");
		if (mLocalSurfaceView != null) {
			mLocalSurfaceView.getView().setTranslationX(mScreenWidth);
		}
	}

	@SuppressLint("InflateParams")
	public final void addMultiCallView2(final int nRemoteViewCount) {
		Log.d(TAG, "addMultiCallView() - nRemoteViewCount : " + nRemoteViewCount);

		if (nRemoteViewCount == 1) { // 1:1 call은 addCallView()로 처리
			addCallView2();
			return;
		}

		int wdith = (int) DisplayUtil.getScreenWidth(mContext);
		int height;

		if ("VGA".equals(PTTEngineer.getInstance(mContext).getCameraResolution())) {
			height = wdith * 4 / 3;
		}else {
			height = wdith * 16 / 9;
		}
		
		if (height > DisplayUtil.getScreenRealHeight(mContext)) {
			 Log.w(TAG, "addMultiCallView() - h limit over getScreenRealHeight:" + DisplayUtil.getScreenRealHeight(mContext));

			height = (int) DisplayUtil.getScreenRealHeight(mContext);
		}			

		Log.d(TAG, "addMultiCallView() - surfaceViewWidth : " + ComUtils.PixelToDp(mContext, wdith) + " \n"
			+ "surfaceViewHeight : " + ComUtils.PixelToDp(mContext, height));

		Log.d(TAG, "addMultiCallView() - getScreenWidth : " + ComUtils.PixelToDp(mContext, (int) DisplayUtil.getScreenWidth(mContext)) + "\n"
			+ "getScreenHeight : " + ComUtils.PixelToDp(mContext, (int) DisplayUtil.getScreenHeight(mContext)));

		// Grid cells are half of each side: 1080x1920 gives 540x960.
		final int WIDTH_SIZE = wdith / 2;
		final int HEIGHT_SIZE = height / 2;

		FrameLayout.LayoutParams localSurfaceViewParams;

		// With 2 remotes the local view spans the full width of the top half; with 3 it takes the
		// top-left quarter.
		switch (nRemoteViewCount) {
			case 2:
				localSurfaceViewParams = new FrameLayout.LayoutParams(wdith, HEIGHT_SIZE, Gravity.TOP
					| Gravity.LEFT);
				break;
			case 3:
				localSurfaceViewParams = new FrameLayout.LayoutParams(WIDTH_SIZE, HEIGHT_SIZE, Gravity.TOP
					| Gravity.LEFT);
				break;
			default:
				Log.e(TAG, "addMultiCallView() - nRemoteViewCount UnSuppoted Count : " + nRemoteViewCount);
				return;
		}

		localSurfaceViewParams.setMargins(0, 0, 0, 0);
		mLocalSurfaceView.getView().setLayoutParams(localSurfaceViewParams);

		mContainer.addView(mLocalSurfaceView.getView());
		
		if(mVideoMyProfile != null) {
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(localSurfaceViewParams.width, localSurfaceViewParams.height);
			params2.setMargins(0, 0, 0, 0);
			mVideoMyProfile.setLayoutParams(params2);
		}

		FrameLayout.LayoutParams surfaceViewParams;
		
		  for (int index = 0; index < nRemoteViewCount; index++) {
	                    int leftMargin = 0;
	                    int topMargin = 0;
	                    int gravity = Gravity.TOP | Gravity.LEFT;
	                    // Traced placement: with 2 remotes index 0 goes bottom-left and index 1
	                    // bottom-right; with 3, index 0 goes top-right, index 1 bottom-left and
	                    // index 2 bottom-right. With right gravity the FrameLayout places the cell
	                    // against its right edge.
	                    if (nRemoteViewCount % 2 == 0) {
	                        if (index % 2 == 1) {
	                            leftMargin = wdith;
	                            topMargin = HEIGHT_SIZE;
	                            gravity = Gravity.TOP | Gravity.RIGHT;
	                        }
	                        else
	                            topMargin = HEIGHT_SIZE;
	                    }
	                    else {
	                        if (index != 0) topMargin = HEIGHT_SIZE;
	                        if (index % 2 == 0) {
	                            leftMargin = WIDTH_SIZE;
	                            gravity = Gravity.TOP | Gravity.RIGHT;
	                        }
	                    }
	                
                    surfaceViewParams = new FrameLayout.LayoutParams(WIDTH_SIZE, HEIGHT_SIZE, gravity);
                    surfaceViewParams.setMargins(leftMargin, topMargin, 0, 0);
	                             
	                // Each remote view sits in its own wrapper cell with a placeholder image
	                // underneath and a name label on top; removeSurfaceViews later removes this
	                // wrapper through the parent that removeView returns.
	                FrameLayout rlayout = new FrameLayout(mContext);
	                rlayout.setLayoutParams(surfaceViewParams);
	                
	                mContainer.addView(rlayout);
	               
	                FrameLayout.LayoutParams localSurfaceViewParams2 = new FrameLayout.LayoutParams(
	                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	                ImageView  imageView = new ImageView(mContext);
	                imageView.setBackgroundResource(R.drawable.video_call_self_img_default_2);
	                imageView.setLayoutParams(localSurfaceViewParams2);
	                rlayout.addView(imageView);
	                
	                // The same MATCH_PARENT params let both the placeholder and the surface fill
	                // the cell.
	                mRemoteSurfaceViewList.get(index).getView().setLayoutParams(localSurfaceViewParams2);
	                rlayout.addView(mRemoteSurfaceViewList.get(index).getView());                
	      			
	                // A failure while looking up the name or building the label skips only the
	                // label; the cell and its surface view are already added.
	                try {
	                    long iuid = mRemoteSurfaceViewList.get(index).getIuid();
	                    ContactsManager contactsManager = ContactsManager.getInstance(mContext);
	                    String name = contactsManager.getDepartmentMemberName(iuid, iuid + "");

	                    FrameLayout.LayoutParams lastOneParam = new FrameLayout.LayoutParams(
	                            FrameLayout.LayoutParams.WRAP_CONTENT,
	                            FrameLayout.LayoutParams.WRAP_CONTENT,
	                            Gravity.TOP | Gravity.CENTER);                        
	                    lastOneParam.setMargins(ComUtils.DpToPixel(mContext,50),ComUtils.DpToPixel(mContext, 10),ComUtils.DpToPixel(mContext,50), 0);
	                    
	                    TextView text = new TextView(mContext);
	                    text.setText(name);
	                    text.setBackgroundResource(R.drawable.radius_button_bg_gray);
	                    text.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
	                    
	                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
	                    text.setTypeface(null, Typeface.BOLD);
	                    text.setPadding(ComUtils.DpToPixel(mContext,8),ComUtils.DpToPixel(mContext, 2),ComUtils.DpToPixel(mContext,8),
	                    		ComUtils.DpToPixel(mContext,2));
	                    text.setAlpha((float) 0.5);

	                    text.setLayoutParams(lastOneParam);
	                    rlayout.addView(text);
	                                           
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	        }
	}

	public boolean isRunning() {
		return mRunning;
	}

	/**
	 * All three PTT views are stacked at the container's current width and height, which are 0
	 * before the container's first layout.
	 */
	public final void addPttView() {
		Log.d(TAG, "[addPttView]");

		mContainer.addView(mLocalSurfaceView.getView(), mContainer.getWidth(), mContainer.getHeight());

		for (ISurfaceView surfaceView : mRemoteSurfaceViewList) {
			mContainer.addView(surfaceView.getView(), mContainer.getWidth(), mContainer.getHeight());
		}
	}

	/**
	 * The local view keeps the layout params its caller set; only the main remote view is sized
	 * here.
	 */
	public final void addSurfaceViewsWithSize(final int w, final int h) {
		mContainer.addView(mLocalSurfaceView.getView());
			
		//Vertical Video
		if(h > DisplayUtil.getScreenHeight(mContext)){
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h, Gravity.TOP);
			int topMargin = (DisplayUtil.getScreenHeight(mContext)-h)/2;
			params.setMargins(0, topMargin, 0, 0);
			Log.d(TAG, "addView() - margin pixel value: "+topMargin);
			mContainer.addView(mRemoteSurfaceViewList.get(0).getView(), params);
		}else{
			mContainer.addView(mRemoteSurfaceViewList.get(0).getView(), w, h);
		}
		
	}

	/**
	 * Releases every session whose iuid no longer maps to a channel member and makes that iuid's
	 * remote views INVISIBLE; any exception is logged, which ends the pass part way.
	 */
	public void refreshCallSession(Call call, String f) {
		try {
			List<VoipSession> voipSessions = call.getVoipWrapper().getVoipSessionList();

			Log.d(TAG, "[" + f + "] refreshCallSession() voipSessionList.size:" + voipSessions.size());

			for (VoipSession voipSession : voipSessions) {
				MemberObject member = call.getChannelWrapper().getMember(voipSession.getIuid());
				Log.d(TAG, "refreshCallSession() voipSession.getIuid:" + voipSession.getIuid() + ", member:"
					+ member);

				if (null == member) {
					call.getVoipWrapper().releaseVoipSession(voipSession);

					List<ISurfaceView> surfaceViewList = getRemoteSurfaceViewList(voipSession.getIuid());
					for (ISurfaceView iSurfaceView : surfaceViewList) {
						Log.d(TAG, "refreshCallSession() ISurfaceView INVISIBLE voipSession.getIuid:"
							+ voipSession.getIuid());
						iSurfaceView.getView().setVisibility(View.INVISIBLE);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "[" + f + "] refreshCallSession() exception :" + e.toString());
		}
	}

	/**
	 * Detaches the views before unregistering their callbacks, so a surfaceDestroyed delivered
	 * while detaching still reaches them and their sessions stop.
	 */
	public void removeSurfaceViews(String f) {
		Log.d(TAG, "removeSurfaceViews() - f: " + f + ", mRemoteSurfaceViewList.size:" + mRemoteSurfaceViewList.size());
		mContainer.removeView(mLocalSurfaceView.getView());
		mLocalSurfaceView.removeView();
		mLocalSurfaceView.removeCallback();

		for (ISurfaceView surfaceView : mRemoteSurfaceViewList) {
			mContainer.removeView(surfaceView.getView());
			ViewGroup parent = surfaceView.removeView();
			// A parent other than the container is a grid wrapper cell; removing it also drops its
			// placeholder image and label.
			if (parent != null && parent != mContainer) {
				mContainer.removeView(parent);
			}
			surfaceView.removeCallback();
		}

		// Clearing the list lets the next start build fresh remote views; mLocalSurfaceView still
		// holds the old view until it is replaced.
		mRemoteSurfaceViewList.clear();
	}

	/**
	 * Returns the value just stored.
	 */
	public boolean setRunning(boolean running) {
		return (mRunning = running);
	}

	/**
	 * Shows the local view and every main remote view; extra views are moved off screen.
	 */
	public void showBoth(String f) {
		Log.d(TAG, "[" + f + "] showBoth() mRemoteSurfaceViewList.size:" + mRemoteSurfaceViewList.size());
		if (mLocalSurfaceView != null) {
			mLocalSurfaceView.getView().setTranslationX(0);
		}

		for (ISurfaceView iSurfaceView : mRemoteSurfaceViewList) {
			if (iSurfaceView.isRemote()) {
				iSurfaceView.getView().setTranslationX(0);
			} else {
				iSurfaceView.getView().setTranslationX(mScreenWidth);
			}
		}
	}

	/**
	 * Only the local view stays on screen; every remote view, main or extra, is shifted off.
	 */
	public void showLocal(String f) {
		Log.d(TAG, "[" + f + "] showLocal() mRemoteSurfaceViewList.size:" + mRemoteSurfaceViewList.size());
		if (mLocalSurfaceView != null) {
			mLocalSurfaceView.getView().setTranslationX(0);
		}

		for (ISurfaceView iSurfaceView : mRemoteSurfaceViewList) {
			iSurfaceView.getView().setTranslationX(mScreenWidth);
		}
	}

	/**
	 * Hides the local view and, for each remote, shows either its main or its extra view depending
	 * on the session's H.265 flags.
	 */
	public void showRemote(String f) {
		Log.d(TAG, "[" + f + "] showRemote() mRemoteSurfaceViewList.size:" + mRemoteSurfaceViewList.size());

		// In a non-PTT call with the system in SFU mode, every view is left where it is.
		if (mIsPttMode == false && PTTConfig.isSystemSFUMode(mContext)) {
			Log.w(TAG, "[" + f + "] showRemote() SKIP PTT & SFU TRUE");
			return;
		}

		if (mLocalSurfaceView != null) {
			mLocalSurfaceView.getView().setTranslationX(mScreenWidth);
		}

		// The main view is shown when isH265Support and isH265Taken agree (both true or both
		// false) and the extra view when they differ; the other view is shifted off.
		for (ISurfaceView iSurfaceView : mRemoteSurfaceViewList) {
			if (iSurfaceView.getVoipSession().isH265Support()) {
				if (iSurfaceView.getVoipSession().isH265Taken()) { // H265가 있으면 VISIBLE
					Log.d(TAG, "[" + f + "] showRemote()_1");
					if (iSurfaceView.isRemote()) {
						Log.d(TAG, "[" + f + "] showRemote()_11");
						iSurfaceView.getView().setTranslationX(0);
					} else {
						Log.d(TAG, "[" + f + "] showRemote()_12");
						iSurfaceView.getView().setTranslationX(mScreenWidth);
					}
				} else {
					Log.d(TAG, "[" + f + "] showRemote()_2");
					if (iSurfaceView.isRemote()) {
						iSurfaceView.getView().setTranslationX(mScreenWidth);
					} else {
						iSurfaceView.getView().setTranslationX(0);
					}
				}
			} else { // H265를 지원하지 않는 경우
				if (iSurfaceView.getVoipSession().isH265Taken()) {
					Log.d(TAG, "[" + f + "] showRemote()_3");
					if (iSurfaceView.isRemote()) {
						iSurfaceView.getView().setTranslationX(mScreenWidth);
					} else {
						iSurfaceView.getView().setTranslationX(0);
					}
				} else {
					Log.d(TAG, "[" + f + "] showRemote()_4");
					if (iSurfaceView.isRemote()) {
						iSurfaceView.getView().setTranslationX(0);
					} else {
						iSurfaceView.getView().setTranslationX(mScreenWidth);
					}
				}
			}
		}
	}

	/**
	 * The lock covers only the posting; the view building runs later on the UI thread, and posted
	 * runnables run in posting order, so a start followed by a stop keeps its order.
	 */
	public synchronized void startSurfaceViews(final VoipSession voipSession, final List<VoipSession> sessions, final SurfaceViewListener listener, final String f) {
		
		try {
			mContainer.post(new Runnable() {
				
				@SuppressLint("NewApi")
				@Override
				public void run() {
				
					Log.d(TAG, "[" + f + "] startSurfaceViews()[ENTER] sessions:" + sessions.size());
					// A second start while views exist is ignored, so views are never created
					// twice.
					if (mRunning) {
						Log.e(TAG, "startSurfaceViews() - f: " + f + ", already created!");
						return;
					}
		
					mSurfaceViewListener = listener;
		
					if (mRunning) {
						stopSurfaceViews("startSurfaceViews");
					}
					
					// In PTT mode all three views share one session, so their surfaces start the
					// camera, main decoder and extra decoder on that same session.
					if (mIsPttMode) {
						mLocalSurfaceView = new VCSurfaceView(mContext, TYPE_SURFACE_VIEW_LOCAL, voipSession);
						
						mRemoteSurfaceViewList.add(new VCSurfaceView(mContext, TYPE_SURFACE_VIEW_REMOTE_MAIN, voipSession));
						mRemoteSurfaceViewList.add(new VCSurfaceView(mContext, TYPE_SURFACE_VIEW_REMOTE_EXTRA, voipSession));
		
						addPttView();
					} else {
		
						// With several sessions the local one becomes the local view and each
						// other session gets a main remote view, so the remote count equals the
						// number of non-local sessions.
						if (sessions.size() > 1) {
							for (VoipSession session : sessions) {
								if (session.isLocal()) {
									mLocalSurfaceView = new VCSurfaceView(mContext, TYPE_SURFACE_VIEW_LOCAL, session);
								} else {
									mRemoteSurfaceViewList.add(new VCSurfaceView(mContext, TYPE_SURFACE_VIEW_REMOTE_MAIN, session));
								}
							}
						} else {
							mLocalSurfaceView = new VCSurfaceView(mContext, TYPE_SURFACE_VIEW_LOCAL, voipSession);
		
							mRemoteSurfaceViewList.add(new VCSurfaceView(mContext, TYPE_SURFACE_VIEW_REMOTE_MAIN, voipSession));
						}
		
						// The number of remote views picks the layout: 1 gives the
						// picture-in-picture layout, 2 or 3 give the grid.
						addMultiCallView2(mRemoteSurfaceViewList.size());
		
					}
		
					// Set only after the views are added, so a stop posted afterwards finds
					// something to remove.
					mRunning = true;
				}

			});
		
		} catch (Exception e) {
		
			e.printStackTrace();
		
		}

	}

	/**
	 * Posted like the start, so it runs after any start posted before it.
	 */
	public synchronized void stopSurfaceViews(final String f) {
		try {
			
			mContainer.post(new Runnable() {
				
				@SuppressLint("NewApi")
				@Override
				public void run() {
					
					Log.d(TAG, "[" + f + "] stopSurfaceViews()");

					// Stopping twice, or stopping before a start, is ignored.
					if (!mRunning) {
						Log.e(TAG, "stopSurfaceViews() - f: " + f + ", already destroyed!");
						return;
					}

					removeSurfaceViews("stopSurfaceViews");

					// Cleared after removal, so a later start can build the views again.
					mRunning = false;
					
				}
				
			});
				
		} catch(Exception e) {
			e.printStackTrace();
			
		}
	}
}
