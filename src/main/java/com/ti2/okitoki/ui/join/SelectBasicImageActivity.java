/*
 * Shows six preset profile pictures, lets the user pick one and returns a JPEG of it to the
 * calling activity. A click on a picture stores its number, and changedBigSize resets every
 * picture to its small 92dp thumbnail before it enlarges the chosen one to 120dp with its full
 * drawable. The confirm button posts a task that decodes the chosen drawable and writes it under
 * PTTConfig.DIR_IMAGE if no such file exists yet, then finishes with RESULT_OK and the file path.
 * The close buttons finish without setting a result. selectedImage and selectedImageId carry the
 * choice from the click handler to that task.
 */
package com.ti2.okitoki.ui.join;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.common.FocusUtil;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectBasicImageActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = SelectBasicImageActivity.class
			.getSimpleName();

	private Context mContext;

	private RelativeLayout actionLeftLayout;
	private ImageView actionLeftBtn;
	private RelativeLayout actionRightLayout;
	private ImageView actionRightBtn;

	private ImageView image01, image02, image03, image04, image05, image06;
	/**
	 * Number of the picked picture, 1 to 6. It is 0 until the first click, and it also names the
	 * exported file.
	 */
	private int selectedImage;

	/**
	 * Taken from the system-wide resources when the activity is constructed, before onCreate runs.
	 * dp2px scales by its density.
	 */
	private DisplayMetrics xDisplayMetrics = Resources.getSystem()
			.getDisplayMetrics();
	private float density = xDisplayMetrics.density;

	private TextView tvTitle;
	Button mConfirmBtn;

	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_basic_image);
		mContext = this;

		mHandler = new Handler();

		/*
		 * set actionbar
		 */
		actionLeftLayout = (RelativeLayout) findViewById(R.id.action_bar_left_btn_layout);
		actionLeftLayout.setVisibility(View.GONE);
		actionLeftBtn = (ImageView) findViewById(R.id.action_bar_left_btn);
		actionLeftBtn.setVisibility(View.GONE);

		actionRightLayout = (RelativeLayout) findViewById(R.id.action_bar_right_btn_layout);
		actionRightLayout.setVisibility(View.VISIBLE);
		actionRightLayout.setOnClickListener(this);
		actionRightLayout.setFocusable(true);

		actionRightBtn = (ImageView) findViewById(R.id.action_bar_right_close_btn);
		actionRightBtn.setVisibility(View.VISIBLE);
		actionRightBtn.setOnClickListener(this);
		actionRightBtn.setFocusable(true);

		tvTitle = (TextView) findViewById(R.id.action_bar_title);
		tvTitle.setText(mContext.getResources().getString(
				R.string.profile_basic_image_title));

		// The right-hand layout is looked up again under the same id, and this field now holds the
		// separate right-hand button rather than the close button. That button is hidden, so only
		// the close icon shows in this slot.
		actionRightLayout = (RelativeLayout) findViewById(R.id.action_bar_right_btn_layout);
		actionRightBtn = (ImageView) findViewById(R.id.action_bar_right_btn);
		actionRightBtn.setVisibility(View.GONE);

		image01 = (ImageView) findViewById(R.id.image01);
		image02 = (ImageView) findViewById(R.id.image02);
		image03 = (ImageView) findViewById(R.id.image03);
		image04 = (ImageView) findViewById(R.id.image04);
		image05 = (ImageView) findViewById(R.id.image05);
		image06 = (ImageView) findViewById(R.id.image06);

		image01.setOnClickListener(this);
		image02.setOnClickListener(this);
		image03.setOnClickListener(this);
		image04.setOnClickListener(this);
		image05.setOnClickListener(this);
		image06.setOnClickListener(this);

		// mFocusChanged is set by a field initializer, so it already exists here even though it is
		// declared at the end of the class.
		FocusUtil.initFocusable(image01, mFocusChanged);
		FocusUtil.initFocusable(image02, mFocusChanged);
		FocusUtil.initFocusable(image03, mFocusChanged);
		FocusUtil.initFocusable(image04, mFocusChanged);
		FocusUtil.initFocusable(image05, mFocusChanged);
		FocusUtil.initFocusable(image06, mFocusChanged);

		mConfirmBtn = (Button) findViewById(R.id.confirm_btn);
		mConfirmBtn.setOnClickListener(this);
		mConfirmBtn.setVisibility(View.VISIBLE);

		// Every picture starts in its small state, and nothing counts as selected until a click.
		changeOriginal();
	}

	/**
	 * Puts all six pictures back to their small drawables at 92dp square. changedBigSize calls
	 * this first, so at most one picture is enlarged at a time.
	 */
	private void changeOriginal() {

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image01
				.getLayoutParams();

		image01.setImageResource(R.drawable.img_profile_thumnail_01_2);
		image02.setImageResource(R.drawable.img_profile_thumnail_02_2);
		image03.setImageResource(R.drawable.img_profile_thumnail_03_2);
		image04.setImageResource(R.drawable.img_profile_thumnail_04_2);
		image05.setImageResource(R.drawable.img_profile_thumnail_05_2);
		image06.setImageResource(R.drawable.img_profile_thumnail_06_2);

		// At a density of 2.0 this gives 184 pixels. Width and height use the same value, so each
		// picture stays square.
		layoutParams.width = dp2px(92);
		layoutParams.height = dp2px(92);
		image01.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) image02
				.getLayoutParams();
		layoutParams.width = dp2px(92);
		layoutParams.height = dp2px(92);
		image02.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) image03
				.getLayoutParams();
		layoutParams.width = dp2px(92);
		layoutParams.height = dp2px(92);
		image03.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) image04
				.getLayoutParams();
		layoutParams.width = dp2px(92);
		layoutParams.height = dp2px(92);
		image04.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) image05
				.getLayoutParams();
		layoutParams.width = dp2px(92);
		layoutParams.height = dp2px(92);
		image05.setLayoutParams(layoutParams);

		layoutParams = (RelativeLayout.LayoutParams) image06
				.getLayoutParams();
		layoutParams.width = dp2px(92);
		layoutParams.height = dp2px(92);
		image06.setLayoutParams(layoutParams);

	}

	/**
	 * Enlarges only the picture named by selectedImage. For any value outside 1 to 6, every
	 * picture stays small and selectedImageId keeps its previous value.
	 */
	private void changedBigSize() {

		changeOriginal();

		RelativeLayout.LayoutParams layoutParams = null;

		if (selectedImage == 1) {
			selectedImageId = R.drawable.img_profile_thumnail_01;
			image01.setImageResource(R.drawable.img_profile_thumnail_01);

			layoutParams = (RelativeLayout.LayoutParams) image01
					.getLayoutParams();
			layoutParams.width = dp2px(120);
			layoutParams.height = dp2px(120);
			image01.setLayoutParams(layoutParams);
			// The picture is raised above its siblings so that its larger 120dp size is drawn on
			// top of any neighbour it now covers.
			image01.bringToFront();
		} else if (selectedImage == 2) {
			selectedImageId = R.drawable.img_profile_thumnail_02;
			image02.setImageResource(R.drawable.img_profile_thumnail_02);

			layoutParams = (RelativeLayout.LayoutParams) image02
					.getLayoutParams();
			layoutParams.width = dp2px(120);
			layoutParams.height = dp2px(120);
			image02.setLayoutParams(layoutParams);
			image02.bringToFront();
		} else if (selectedImage == 3) {
			selectedImageId = R.drawable.img_profile_thumnail_03;
			image03.setImageResource(R.drawable.img_profile_thumnail_03);

			layoutParams = (RelativeLayout.LayoutParams) image03
					.getLayoutParams();
			layoutParams.width = dp2px(120);
			layoutParams.height = dp2px(120);
			image03.setLayoutParams(layoutParams);
			image03.bringToFront();
		} else if (selectedImage == 4) {
			selectedImageId = R.drawable.img_profile_thumnail_04;
			image04.setImageResource(R.drawable.img_profile_thumnail_04);

			layoutParams = (RelativeLayout.LayoutParams) image04
					.getLayoutParams();
			layoutParams.width = dp2px(120);
			layoutParams.height = dp2px(120);
			image04.setLayoutParams(layoutParams);
			image04.bringToFront();
		} else if (selectedImage == 5) {
			selectedImageId = R.drawable.img_profile_thumnail_05;
			image05.setImageResource(R.drawable.img_profile_thumnail_05);

			layoutParams = (RelativeLayout.LayoutParams) image05
					.getLayoutParams();
			layoutParams.width = dp2px(120);
			layoutParams.height = dp2px(120);
			image05.setLayoutParams(layoutParams);
			image05.bringToFront();
		} else if (selectedImage == 6) {
			selectedImageId = R.drawable.img_profile_thumnail_06;
			image06.setImageResource(R.drawable.img_profile_thumnail_06);

			layoutParams = (RelativeLayout.LayoutParams) image06
					.getLayoutParams();
			layoutParams.width = dp2px(120);
			layoutParams.height = dp2px(120);
			image06.setLayoutParams(layoutParams);
			image06.bringToFront();
		}

	}

	/**
	 * Multiplies by the density and truncates toward zero. For example, 120dp at density 1.5 gives
	 * 180, and 92dp at 2.625 gives 241 (241.5 cut down).
	 */
	private int dp2px(float dp) {
		return (int) ((dp) * density);
	}

	/**
	 * Drawable resource of the enlarged picture. A value of 0 means nothing has been picked, and
	 * confirm then does nothing.
	 */
	private int selectedImageId = 0;

	/**
	 * Runs the export after delayInMs through mHandler, which was created on the main thread in
	 * onCreate, so the click handler returns before the bitmap is decoded and written.
	 */
	private void confirm(long delayInMs) {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// With no selection the task just returns and the activity stays open.
				if (selectedImageId == 0) {
					return;
				}

				Bitmap thumb_image = BitmapFactory.decodeResource(
						getResources(), selectedImageId);

				File fileUpload = new File(PTTConfig.DIR_IMAGE);
				// For picture 3 the path ends in basicImage_3_.jpg, so each preset maps to one
				// fixed file name.
				String imgTitle = "basicImage_" + selectedImage;
				String exportPath = fileUpload.getAbsolutePath() + "/"
						+ imgTitle + "_" + ".jpg";
				File desFile = new File(exportPath);

				if (!fileUpload.isDirectory()) {
					fileUpload.mkdirs();
				}

				// A file that already exists is not rewritten, and its path is returned as it is.
				if (!desFile.exists()) {

					// On a write error the partial file is removed and the caller gets
					// RESULT_CANCELED.
					boolean failed = false;
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(desFile);
						// Quality 100 asks the encoder for the least lossy JPEG output.
						thumb_image.compress(Bitmap.CompressFormat.JPEG, 100,
								out);
						out.flush();
						out.close();
						out = null;

					} catch (FileNotFoundException e) {
						failed = true;
						e.printStackTrace();
					} catch (IOException e) {
						failed = true;
						e.printStackTrace();
					} finally {
						// out is non-null here only when an exception left the stream open,
						// because the success path closes it and clears the reference.
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					if (failed) {
						desFile.delete();
						setResult(RESULT_CANCELED);
						finish();
						return;
					}
				}

				// The caller reads the saved file's absolute path from the result_thumb_main
				// extra.
				Intent intent = new Intent();
				intent.putExtra("result_thumb_main", exportPath);
				setResult(RESULT_OK, intent);
				finish();
			}
		}, delayInMs);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		case R.id.image01:
			selectedImage = 1;
			changedBigSize();
			break;
		case R.id.image02:
			selectedImage = 2;
			changedBigSize();
			break;
		case R.id.image03:
			selectedImage = 3;
			changedBigSize();
			break;
		case R.id.image04:
			selectedImage = 4;
			changedBigSize();
			break;
		case R.id.image05:
			selectedImage = 5;
			changedBigSize();
			break;
		case R.id.image06:
			selectedImage = 6;
			changedBigSize();
			break;
		case R.id.action_bar_left_btn_layout:
			setResult(RESULT_CANCELED);
			finish();
			break;
		// These buttons finish without calling setResult, so the caller gets the platform default
		// RESULT_CANCELED with no data.
		case R.id.action_bar_right_btn_layout:
		case R.id.action_bar_right_close_btn:
			finish();
			break;
		case R.id.confirm_btn:
			// A 1 ms delay only moves the export to a later pass of the main thread's message
			// queue.
			confirm(1);
			break;
		default:
			break;
		}

	}

	/**
	 * Logs each focus change, with the view and whether it gained focus, and does nothing else.
	 */
	private View.OnFocusChangeListener mFocusChanged = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View view, boolean b) {
			Log.d(TAG, "onFocusChange() - view: " + view + ", b: " + b);
		}
	};

}
