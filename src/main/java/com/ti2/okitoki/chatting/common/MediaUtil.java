/*
 * Static helpers for bitmaps, image files and video codecs. Image loading runs in two passes: a
 * bounds-only decode fills BitmapFactory.Options, a sample size is derived from it, the real
 * decode follows, and then getRotateDgrees feeds rotateImage to undo the EXIF orientation. Several
 * resize and rotate helpers recycle their input bitmap whenever they produce a new object, so
 * callers must switch to the returned bitmap. Codec checks share one static map that
 * isVideoCodecSupported fills on first use. The remaining helpers write bitmaps to files, blur
 * them, and talk to the media store.
 */
package com.ti2.okitoki.chatting.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTConfig;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.common.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every member is static; the only shared state is the codec map below.
 */
public class MediaUtil {

	public static final String LOG_TAG = "MediaUtil";

	public static final int MAX_RESOLUTION = 1000000;
	public static final int THUMBNAIL_WIDTH = 400;
	public static final int THUMBNAIL_HEIGHT = 400;
	
	/**
	 * Keys come from getSimpleVideoCodecKey, for example "encoder.h265". The map stays null until
	 * the first isVideoCodecSupported call, and it is never refreshed unless this field is reset
	 * to null.
	 */
	public static HashMap<String, SimpleVideoCodec> supportedVideoCodecs;

	/**
	 * Pairs a direction (encoder or decoder) with a codec label; getSupportedVideoCodecs only
	 * produces the labels "h264-bp30" and "h265".
	 */
	public static class SimpleVideoCodec {
		public boolean isEncoder;
		public String codec;

		public SimpleVideoCodec() {
		}

		public SimpleVideoCodec(boolean isEncoder, String codec) {
			this.isEncoder = isEncoder;
			this.codec = codec;
		}
	}
	
	/**
	 * Always encodes as JPEG at quality 100, so any alpha channel is lost. A null bitmap throws
	 * inside the try, and the method then returns null.
	 */
	public static byte[] bitmap2ByteArray(Bitmap bitmap) {
		ByteArrayOutputStream byteArrayOutputStream = null;
		byte[] byteArray = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
			byteArray = byteArrayOutputStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return byteArray;
	}
	
	/**
	 * A null array throws inside the try and yields null; bytes that cannot be decoded also yield
	 * null, from decodeByteArray itself.
	 */
	public static Bitmap byteArray2Bitmap(byte[] bitmapByteArray) {

		Bitmap result = null;
		try {
			result = BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapByteArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns the DATA path of the last row in the external images table. No sort order is passed,
	 * so "last" follows the provider's default order. Returns null when the query gives no cursor,
	 * the table is empty or the path is empty.
	 */
	public static File getJustTakenPictureFile(Context context) {
		Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		
		

		if (imageCursor==null) {
            return null;
        }
		String takenPictureImagePath = null;
		// moveToLast is false on an empty cursor, which leaves the path null.
		if (imageCursor.moveToLast() == true) {
			takenPictureImagePath = imageCursor.getString(0);
		}

		// The cursor is closed before any further return, so none of the exits below leak it.
		imageCursor.close();

		if (TextUtils.isEmpty(takenPictureImagePath)) {
            return null;
        }

		return new File(takenPictureImagePath);
	}
	

	/**
	 * The source bitmap is left untouched and a blurred copy is returned. On API 17 and above the
	 * RenderScript intrinsic is used; its radius must lie in (0, 25], or setRadius throws. Older
	 * devices fall back to boxBlur, which ignores radius.
	 */
	@SuppressLint("NewApi")
	public static Bitmap blur(Context context, Bitmap sentBitmap, int radius) {

		if (sentBitmap == null) {
			return null;
		}

		Bitmap bitmap = null;
		if (Build.VERSION.SDK_INT > 16) {

			// A mutable copy is needed as the destination of output.copyTo.
			Bitmap bitmapIn = sentBitmap.copy(sentBitmap.getConfig(), true);

			RenderScript rs = RenderScript.create(context);

			final Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			final Allocation output = Allocation.createTyped(rs, input.getType());
			// U8_4 expects four bytes per pixel, which matches ARGB_8888 bitmaps.
			final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			script.setRadius(radius);
			script.setInput(input);
			script.forEach(output);
			output.copyTo(bitmapIn);
			bitmap = bitmapIn;

			// A new RenderScript context and its allocations are created and destroyed on every
			// call, which frees their native memory.
			input.destroy();
			output.destroy();
			script.destroy();
			rs.destroy();

		} else {
			bitmap = boxBlur(sentBitmap);
		}

		return bitmap;
	}

	/**
	 * Computes a fixed 5x5 mean filter with getPixel and setPixel, so each output pixel costs 25
	 * reads. The result is always ARGB_8888 and is the same size as src.
	 */
	public static Bitmap boxBlur(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap dst = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		int boxSize = 5;
		int px = 0;
		int py = 0;
		int posA = 0;
		int posR = 0;
		int posG = 0;
		int posB = 0;
		int color = 0;
		for (int x = 0; x < w; ++x) {
			for (int y = 0; y < h; ++y) {
				posR = posG = posB = posA = 0;
				for (int i = 0; i < boxSize; ++i) {
					for (int j = 0; j < boxSize; ++j) {
						// The window runs from -2 to +2 around (x, y).
						px = x + i - boxSize / 2;
						py = y + j - boxSize / 2;
						// Clamping repeats edge pixels: at x = 0 the columns -2,-1,0,1,2 become
						// 0,0,0,1,2, so column 0 is counted three times.
						px = px < 0 ? 0 : (px >= w ? w - 1 : px);
						py = py < 0 ? 0 : (py >= h ? h - 1 : py);
						color = src.getPixel(px, py);
						posR += Color.red(color);
						posG += Color.green(color);
						posB += Color.blue(color);
						posA += Color.alpha(color);
					}
				}
				// The integer division truncates; for example, a red sum of 6374 gives 6374 / 25 =
				// 254.
				posR /= (boxSize * boxSize);
				posG /= (boxSize * boxSize);
				posB /= (boxSize * boxSize);
				posA /= (boxSize * boxSize);

				dst.setPixel(x, y, Color.argb(posA, posR, posG, posB));
			}
		}
		return dst;
	}

	/**
	 * Copies the view's drawing cache into a new bitmap, writes it as JPEG at quality 100 and
	 * returns the copy. The copy is required because the finally block recycles the cache bitmap.
	 * On any exception the target file is deleted and null is returned.
	 */
	public static Bitmap captureLayout(View view, File targetFile) {

		FileOutputStream os = null;
		Bitmap drawingCapBitmap = null;
		try {
			view.buildDrawingCache();
			drawingCapBitmap = view.getDrawingCache(false);
			// If the drawing cache is null, this call throws and control goes to the catch.
			Bitmap bitmapView = Bitmap.createBitmap(drawingCapBitmap, 0, 0, view.getWidth(), view.getHeight());
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}
			os = new FileOutputStream(targetFile);
			bitmapView.compress(Bitmap.CompressFormat.JPEG, 100, os);

			return bitmapView;

		} catch (Exception e) {
			e.printStackTrace();
			// Deleting the target here removes a partly written JPEG.
			Log.d(LOG_TAG, "Exception = " + targetFile.getAbsolutePath());
			if (targetFile.exists()) {
				targetFile.delete();
			}
		} finally {
			if (view != null) {
				view.destroyDrawingCache();
			}
			if (drawingCapBitmap != null) {
				drawingCapBitmap.recycle();
			}
			if (os != null) {
				try {
					os.close();
				} catch (Exception getdostring) {

				}
			}
		}
		return null;
	}

	/**
	 * Renders the view with draw() onto a new ARGB_8888 canvas and saves it as PNG, which keeps
	 * transparency. A view with zero width or height makes createBitmap throw, which leads to a
	 * null result.
	 */
	public static Bitmap captureView(View view, File targetFile) {

		Bitmap bitmap = null;
		FileOutputStream os = null;
		try {
			bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			if (null != bitmap) {

				if (!targetFile.getParentFile().exists()) {
					targetFile.getParentFile().mkdirs();
				}
				if (!targetFile.exists()) {
					targetFile.createNewFile();
				}

				Canvas canvas = new Canvas(bitmap);
				view.draw(canvas);

				os = new FileOutputStream(targetFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);

			} else {
				if (bitmap != null) {
					bitmap.recycle();
				}
				return null;
			}
		} catch (Exception e) {
			// On failure both the file and the bitmap are discarded, so a caller never receives a
			// recycled bitmap.
			e.printStackTrace();
			Log.d(LOG_TAG, "Exception = " + targetFile.getAbsolutePath());
			if (targetFile.exists()) {
				targetFile.delete();
			}
			if (bitmap != null) {
				bitmap.recycle();
			}
			// The finally block still runs after this return and closes the stream.
			return null;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception getdostring) {

				}
			}
		}
		return bitmap;
	}

	/**
	 * Writes the given bitmap as JPEG at quality 80 and returns that same object, not a copy. On
	 * failure it deletes the target file and returns null.
	 */
	public static Bitmap createBitmapEx(Bitmap bitmap, File targetFile) {

		FileOutputStream os = null;
		try {
			if (!targetFile.getParentFile().exists()) {
				Log.d(LOG_TAG, "mkdir = " + targetFile.getParentFile());
				targetFile.getParentFile().mkdirs();
			}
			if (!targetFile.exists()) {
				Log.d(LOG_TAG, "mk file = " + targetFile.getAbsolutePath());
				targetFile.createNewFile();
			}

			os = new FileOutputStream(targetFile.getAbsolutePath());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);

			return bitmap;

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(LOG_TAG, "Exception = " + targetFile.getAbsolutePath());
			if (targetFile.exists()) {
				targetFile.delete();
			}
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception getdostring) {

				}
			}
		}

		return null;
	}

	/**
	 * Each side is multiplied by scale and truncated, so 1000x750 at 0.5 gives 500x375. A scale
	 * that makes a side 0 throws in createScaledBitmap and returns null. The input bitmap is not
	 * recycled.
	 */
	public static Bitmap createBitmapByScale(Bitmap bitmap, float scale, File targetFile) {

		FileOutputStream os = null;
		try {
			// Scale input image
			Bitmap d = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
					(int) (bitmap.getHeight() * scale), true);
			if (!targetFile.getParentFile().exists()) {
				Log.d(LOG_TAG, "mkdir = " + targetFile.getParentFile());
				targetFile.getParentFile().mkdirs();
			}
			if (!targetFile.exists()) {
				Log.d(LOG_TAG, "mk file = " + targetFile.getAbsolutePath());
				targetFile.createNewFile();
			}

			os = new FileOutputStream(targetFile.getAbsolutePath());
			d.compress(Bitmap.CompressFormat.JPEG, 80, os);
			return d;

		} catch (Exception e) {
			e.printStackTrace();
			Log.d(LOG_TAG, "Exception = " + targetFile.getAbsolutePath());
			if (targetFile.exists()) {
				targetFile.delete();
			}
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception getdostring) {

				}
			}
		}
		return null;
	}

	/**
	 * Any existing file is deleted first, so the output never ends with leftover bytes from an
	 * older, longer file. Returns false on any exception.
	 */
	public static boolean storeBitmap(Bitmap bitmap, String filePath) {
		File f = new File(filePath);

		try {
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * options must already hold outWidth and outHeight from a bounds-only decode. The ratio for
	 * the shorter side is rounded, and then it is raised until the pixel count divided by its
	 * square is at most twice the requested pixels. Example: 4000x3000 with 1080x1920 gives
	 * round(3000/1920) = 2; 12,000,000 / 4 = 3,000,000, which is within the cap of 4,147,200, so
	 * the result is 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		
		if (height > reqHeight || width > reqWidth) {
			
			// Calculate ratios of height and width to requested height and width
			if (width > height) {
				// When the image is landscape, height is compared with reqHeight.
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}

			// This offers some additional logic in case the image has a strange aspect ratio.
			final float totalPixels = width * height;

			// For optimal image scale.
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			// This loop also lifts a rounded ratio of 0 to 1: the float division by zero gives
			// Infinity, which is above the cap. For example, 2000x100 with 1000x1000 ends at 1.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Decodes the whole stream at native size, then stretches it to exactly sampleX by sampleY, so
	 * the aspect ratio is not kept. Returns null if the stream cannot be decoded.
	 */
	public static Bitmap decodeStreamResize(BufferedInputStream bufStream, int sampleX, int sampleY) {
		Log.v(LOG_TAG, "decodeStreamResize size = " + sampleX + "x" + sampleY );
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = false;
		o.outWidth = sampleX;
		o.outHeight = sampleY;
		Bitmap decoded = BitmapFactory.decodeStream(bufStream, null, o);
		if (decoded == null) {
			return null;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, sampleX, sampleY, true);
		// createScaledBitmap can return the same object when the size already matches; recycling
		// it then would destroy the result.
		if (scaled != decoded) {
			decoded.recycle();
		}
		return scaled;
	}
	
	/**
	 * Only the header is read. BitmapFactory sets outHeight to -1 for a file it cannot decode, so
	 * 0 comes back only when an exception is thrown.
	 */
	public static int getImageFileHeight(String imageFilePath) {
		int height;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFilePath, o);
			height = o.outHeight;
		} catch (Exception e) {
			e.printStackTrace();
			height = 0;
		}
		return height;
	}
	
	/**
	 * The same rules hold as for getImageFileHeight: -1 for an undecodable file, 0 on an
	 * exception.
	 */
	public static int getImageFileWidth(String imageFilePath) {
		int width;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFilePath, o);
			width = o.outWidth;
		} catch (Exception e) {
			e.printStackTrace();
			width = 0;
		}
		return width;
	}
	
	/**
	 * Decodes at a sample size chosen by calculateInSampleSize, and the decoder rounds that size
	 * down to a power of two (3 becomes 2). The EXIF rotation is then applied. An undecodable file
	 * gives null, which rotateImage passes through.
	 */
	public static Bitmap decodeSampledBitmapFromFile(Context context, String imageFilePath, int displayWidth, int displayHeight) {
		RotationInfo rotationInfo = getRotateDgrees(imageFilePath);
		Log.v(LOG_TAG, "decodeSampledBitmapFromFile() 2: filename=" + imageFilePath + "size=" + displayWidth +"x"+ displayHeight +" degrees=" + rotationInfo.degrees);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);

		options.inSampleSize = calculateInSampleSize(options, displayWidth, displayHeight);

		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, options);
		bitmap = rotateImage(bitmap, rotationInfo);
		return bitmap;
	}
	
	/**
	 * The sample size is chosen from the ratio of the image to the screen size.
	 */
	public static Bitmap decodeSampledBitmapFromFileEx(Context context, String imageFilePath) {
		// Decode with a sample size based on the screen size to save memory.
		int displayWidth = ComUtils.getScreenWidth(context);
		int displayHeight = ComUtils.getScreenHeight(context);

		RotationInfo rotationInfo = getRotateDgrees(imageFilePath);
		Log.v(LOG_TAG, "decodeSampledBitmapFromFileEx(): filename=" + imageFilePath +" degrees=" + rotationInfo.degrees);
		BitmapFactory.Options o = new BitmapFactory.Options();

		o.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imageFilePath, o);

		// Both divisions are integer divisions done before the cast. For example, 4032x3024 on a
		// 1080x1920 screen gives 4032/1080 = 3 and 3024/1920 = 1, so scale is 3 and inSampleSize
		// becomes 2.
		float widthScale = (float)(o.outWidth/displayWidth);
		float heightScale = (float)(o.outHeight/displayHeight);

		/* See which scale is larger */
		float scale = 1;
		if (widthScale > heightScale) {
			scale = widthScale;
		} else {
			scale = heightScale;
		}
		
		Log.v(LOG_TAG, "decodeSampledBitmapFromFileEx(): displayWidth=" + displayWidth + " options.outWidth=" + o.outWidth + " widthScale=" + widthScale + " options.outHeight=" + o.outHeight + " displayHeight=" + displayHeight + " heightScale=" + heightScale + " scale=" + scale);
		
		// If scale is below 1 (a small image, or -1 from an undecodable file), no branch matches
		// and inSampleSize keeps its default, which the decoder treats as 1. The decoder also
		// rounds 6 down to 4.
		if (scale >= 8) {
			o.inSampleSize = 8;
		} else if (scale >= 6) {
			o.inSampleSize = 6;
		} else if (scale >= 4) {
			o.inSampleSize = 4;
		} else if (scale >= 2) {
			o.inSampleSize = 2;
		} else if (scale >= 1) {
			o.inSampleSize = 1;
		}
		o.inDither = false;
		o.inJustDecodeBounds = false;
		
		Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, o);
		bitmap = rotateImage(bitmap, rotationInfo);
			
		return bitmap;
	}

	/**
	 * Returns a bitmap of about resolution pixels with the original aspect ratio, corrected for
	 * EXIF orientation. Files already within resolution are decoded unchanged. Any exception
	 * returns null.
	 */
	public static Bitmap resizeImage(String imageFilePath, int resolution) {
		Log.v(LOG_TAG, "resizeImage() start: org=" + imageFilePath);
		Bitmap bitmap = null;
		try {
			// Retrieve original image size on the file.
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFilePath, o);
			
			// Calculate resize scale to be within max resolution.
			int resizeScale = 1;
			// Finds the smallest integer s with area / s^2 <= resolution. For 4000x3000 and
			// 1,000,000 that is s = 4 (12,000,000 / 16 = 750,000).
			while (resolution < (o.outWidth * o.outHeight) * (1 / Math.pow(resizeScale, 2))) {
				resizeScale++;
			}
			Log.v(LOG_TAG, "resizeImage resize scale=" + resizeScale + " size=" + o.outWidth + "x" + o.outHeight);
			
			// Decode the bitmap with the resize scale.
			if (resizeScale > 1) {
				// Sampling by s - 1, which the decoder rounds down to a power of two, keeps the
				// decoded area above resolution, so the scale below only shrinks. In the example,
				// 3 becomes 2, giving 2000x1500.
				resizeScale -= 1;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = resizeScale;
				options.inDither = false;
				Bitmap tmpBitmap = BitmapFactory.decodeFile(imageFilePath, options);
				
				final int tmpHeight = tmpBitmap.getHeight();
				final int tmpWidth = tmpBitmap.getWidth();
				final double tmpAspectRatio = (double)tmpWidth / (double)tmpHeight;
				
				// The height is sqrt(resolution / aspect), and the width follows from the aspect
				// ratio: sqrt(1,000,000 / 1.333) is about 866, so the result is 1154x866.
				final double resizeHeight = Math.sqrt(resolution / tmpAspectRatio);
				final double resizeWidth = resizeHeight / tmpHeight * tmpWidth;
				
				Log.v(LOG_TAG, "resizeImage bitmap size=" + tmpWidth + "x" + tmpHeight + " scaled=" + resizeWidth + "x" + resizeHeight);
				
				bitmap = Bitmap.createScaledBitmap(tmpBitmap, (int) resizeWidth, (int) resizeHeight, true);
				tmpBitmap.recycle();
				System.gc();
			} else {
				bitmap = BitmapFactory.decodeFile(imageFilePath, null);
			}

			RotationInfo rotationInfo = getRotateDgrees(imageFilePath);
			Log.v(LOG_TAG, "Image rotated degrees=" + rotationInfo.degrees);
			if (rotationInfo.degrees != 0 || rotationInfo.flipped) {
				bitmap = rotateImage(bitmap, rotationInfo);
			}
			Log.v(LOG_TAG, "resizeImage():end");

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	
	/**
	 * Scales to an area of about resolution pixels with the same aspect ratio, and can enlarge as
	 * well as shrink: 800x600 with 1,000,000 becomes 1154x866. The input bitmap is not recycled.
	 */
	public static Bitmap resizeImageEx(Bitmap bitmap, int resolution) {
		final int tmpHeight = bitmap.getHeight();
		final int tmpWidth = bitmap.getWidth();
		final double tmpAspectRatio = (double)tmpWidth / (double)tmpHeight;

		final double resizeHeight = Math.sqrt(resolution / tmpAspectRatio);
		final double resizeWidth = resizeHeight / tmpHeight * tmpWidth;

		return Bitmap.createScaledBitmap(bitmap, (int)resizeWidth, (int)resizeHeight, true);
	}

	/**
	 * Scales uniformly by the larger ratio, so the result covers the target box: 1000x500 into
	 * 400x400 uses 0.8 and gives 800x400. Filtering is off. The input is recycled whenever a new
	 * bitmap is returned.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int targetWidth, int targetHeight) {
		int bmpW = bitmap.getWidth();
		int bmpH = bitmap.getHeight();
		
		float widthScaleValue = (float) targetWidth / bmpW;
		float heightScaleValue = (float) targetHeight / bmpH;
		// Use the larger of widthScaleValue and heightScaleValue.
		float scaleValue = Math.max(widthScaleValue, heightScaleValue);
		
		Log.d(LOG_TAG, "abc resizeImage() width : " + bmpW + " , height : " + bmpH + " , scaleWidth : " + widthScaleValue
				+ " , scaleHeight : " + heightScaleValue + " , scale : " + scaleValue);
		
		Matrix matrix = new Matrix();
		matrix.postScale(scaleValue, scaleValue);
		
		//  Create a scaled bitmap
		Bitmap d = Bitmap.createBitmap(bitmap, 0, 0, bmpW, bmpH, matrix, false);
		if (d != bitmap) {
			bitmap.recycle();
		}
		return d;
	}
	
	/**
	 * Never enlarges the image. Square images take the height branch. For example, 3000x2000 with
	 * a biggerEdge of 1000 gives 1000x666, because the height is truncated from 666.67.
	 */
	public static Bitmap resizeImage(Bitmap src, int biggerEdge) {

		int src_width = src.getWidth();
		int src_height = src.getHeight();
		int new_width;
		int new_height;

		// Scale down so that the bigger edge fits biggerEdge; smaller images are kept as they are.
		if (src_width > src_height) {
			if (biggerEdge < src_width) {
				new_width = biggerEdge;
				new_height = (int) (src_height * ((float) biggerEdge / src_width));
			} else {
				new_width = src_width;
				new_height = src_height;
			}
		} else if (biggerEdge < src_height) {
			new_height = biggerEdge;
			new_width = (int) (src_width * ((float) biggerEdge / src_height));
		} else {
			new_width = src_width;
			new_height = src_height;
		}

		return Bitmap.createScaledBitmap(src, new_width, new_height, true);
	}

	/**
	 * Holds the clockwise degrees (0, 90, 180 or 270) and a flag for a horizontal mirror, as
	 * produced by getRotateDgrees.
	 */
	public static class RotationInfo {
		public int degrees = 0;
		// EXIF image orientation can be flipped. If flipped, we must flip it horizontally.
		public boolean flipped = false;

		public RotationInfo(int degrees, boolean flipped) {
			this.degrees = degrees;
			this.flipped = flipped;
		}
	}
	
	/**
	 * Converts the EXIF orientation tag into RotationInfo. A missing file, a null path or
	 * unreadable EXIF data throws inside the try, and 0 degrees with no flip is returned.
	 */
	public static RotationInfo getRotateDgrees(String imageFilePath) {
		
		Log.v(LOG_TAG,"getRotateDgrees start");
		int degrees = 0;
		boolean flipped = false;
		try {
			File momsIntimagefile = new File(imageFilePath);
			ExifInterface momsIntexif = new ExifInterface(momsIntimagefile.getAbsolutePath());

			int orientation = momsIntexif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degrees = 90;
				flipped = false;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degrees = 180;
				flipped = false;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degrees = 270;
				flipped = false;
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				degrees = 0;
				flipped = true;
				break;
			// A vertical flip is produced as a 180-degree rotation plus a horizontal mirror.
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				degrees = 180;
				flipped = true;
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				degrees = 90;
				flipped = true;
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				degrees = 270;
				flipped = true;
				break;
			default:
				degrees = 0;
				flipped = false;
				break;
			}
			Log.v(LOG_TAG,"getRotateDgrees orientation: exif="+orientation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RotationInfo rotationInfo = new RotationInfo(degrees, flipped);
		Log.v(LOG_TAG,"getRotateDgrees end");
		return rotationInfo;
	}
	
	/**
	 * Returns the input unchanged when it is null or when no rotation or flip is needed. On
	 * success the original is recycled if a new bitmap was created. If the new bitmap cannot be
	 * allocated, the original is returned instead.
	 */
	public static Bitmap rotateImage(Bitmap bitmap, RotationInfo rotationInfo) {
		Log.v(LOG_TAG,"rotateImage() start : bitmap=" + bitmap +" degrees="+rotationInfo.degrees+" flipped="+rotationInfo.flipped);
		if( (rotationInfo.degrees != 0  || rotationInfo.flipped)  && bitmap!=null) {
			Matrix matrix = new Matrix();
			// Rotation is about the centre and the horizontal mirror is applied after it. The
			// flipped EXIF cases rely on this order, e.g. TRANSPOSE maps to 90 degrees then a
			// mirror. createBitmap with a matrix sizes the output to the rotated bounds.
			matrix.setRotate(rotationInfo.degrees, (float) bitmap.getWidth()/2, (float) bitmap.getHeight()/2);
			// EXIF image orientation can be flipped; if flipped, we must flip it horizontally.
			if(rotationInfo.flipped)
			{ 
				matrix.postScale(-1, 1);
			}
			// Save orginal bitmap to revert as we are not sure rotated image created
			Bitmap tmpBitmap = bitmap;
			try
			{
				// Create a rotated bitmap
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
				if(tmpBitmap!=bitmap)
				{
					tmpBitmap.recycle();
				}
			}
			catch (OutOfMemoryError ex) 
			{
				// The original bitmap has not been recycled on this path, so returning it is still
				// valid.
				bitmap=tmpBitmap;
			}
		}
		Log.v(LOG_TAG,"rotateImage(): end");
		return bitmap;
	}
	
	/**
	 * Always decodes at inSampleSize 8, that is 1/8 of each side. Only "90", "180" and "270"
	 * produce a rotation; any other text that is not "0" leaves degrees at 0, so the bitmap is
	 * returned unrotated.
	 */
	public static Bitmap rotateImage(String imageFilePath, String degreesText) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = 8;
		int degrees = 0;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath, options);
		if (degreesText != null && !degreesText.equals("0")) {
			if (bitmap != null) {
				Matrix matrix = new Matrix();
				if (degreesText.equals("90")) {
					degrees = 90;
				} else if (degreesText.equals("180")) {
					degrees = 180;
				} else if (degreesText.equals("270")) {
					degrees = 270;
				}
				matrix.setRotate(degrees, (float) bitmap.getWidth()/2, (float) bitmap.getHeight()/2);
				try
				{
					// Create a rotated bitmap
					Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					// The original is recycled only after the rotated copy exists and differs from
					// it.
					if (bitmap != rotatedBitmap)
					{
						bitmap.recycle();
						bitmap = rotatedBitmap;
					}
				}
				catch (OutOfMemoryError ex)
				{
					// Keep the unrotated bitmap.
				}
			}
			Log.v(LOG_TAG,"rotateImage(): end");
		}
		return bitmap;
	}
	
	/**
	 * Builds the map from every codec on the device. getCapabilitiesForType throws
	 * IllegalArgumentException for a type the codec lacks, so each type is probed in its own try.
	 * The map holds at most four entries, and later codecs overwrite equal keys.
	 */
	public static HashMap<String, SimpleVideoCodec> getSupportedVideoCodecs() {
		HashMap<String, SimpleVideoCodec> result = new HashMap<String, SimpleVideoCodec>();
		
		MediaCodecList list = new MediaCodecList(MediaCodecList.ALL_CODECS);
		
		MediaCodecInfo[] imageCodecInfos = list.getCodecInfos();
		for (MediaCodecInfo imageCodecInfo : imageCodecInfos) {
			Log.d(LOG_TAG, "getSupportedVideoCodecs() - info: " + imageCodecInfo.getName() + ", " + Arrays.toString(imageCodecInfo.getSupportedTypes()));
			try {
				if (imageCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC) != null) {
					SimpleVideoCodec simpleVideoCodec = new SimpleVideoCodec(imageCodecInfo.isEncoder(), "h264-bp30");
					result.put(getSimpleVideoCodecKey(simpleVideoCodec.isEncoder, simpleVideoCodec.codec), simpleVideoCodec);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (imageCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC) != null) {
					SimpleVideoCodec simpleVideoCodec = new SimpleVideoCodec(imageCodecInfo.isEncoder(), "h265");
					result.put(getSimpleVideoCodecKey(simpleVideoCodec.isEncoder, simpleVideoCodec.codec), simpleVideoCodec);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * After the first call, later calls only look up the cached map.
	 */
	public static boolean isVideoCodecSupported(Context context, boolean isEncoder, String codec) {
		if (supportedVideoCodecs == null) {
			supportedVideoCodecs = getSupportedVideoCodecs();
		}
		return supportedVideoCodecs.containsKey(getSimpleVideoCodecKey(isEncoder, codec));
	}
	
	public static String getSupportedVideoCodec(Context context, String methodName) {
		return getSupportedVideoCodec(context, false, methodName);
	}
	
	/**
	 * Starts from "h264-bp30" and returns it at once when PTTConfig.isFlavorNesic() is true or
	 * isSystemH265Use is false. Otherwise "h265" is chosen only when SFU mode is 1, or bForceCheck
	 * is set, and some encoder reports HEVC. Any exception keeps the H.264 label.
	 */
	public static String getSupportedVideoCodec(Context context, boolean bForceCheck, String methodName) {
		Log.d(LOG_TAG, "getSupportedVideoCodec() [" + methodName + "] bForceCheck:" + bForceCheck);
		
		String videoCodec = "h264-bp30";
		try 
		{
			if(PTTConfig.isFlavorNesic() || !PTTSettings.getInstance(context).isSystemH265Use())
			{
				Log.d(LOG_TAG, "getSupportedVideoCodec() - f: " + methodName + ", videoCodec for Nesic: " + videoCodec);
				return videoCodec;
			}
			if ((PTTConfig.getSystemSFUMode(context) == 1) || bForceCheck) 
			{
				if (isVideoCodecSupported(context, true, "h265")) 
				{
					videoCodec = "h265";
				}
			} 
		} 
		catch (Exception e) 
		{
			Log.e(LOG_TAG, "getSupportedVideoCodec() Exception : " +  e.toString());
			e.printStackTrace();
		}
		Log.d(LOG_TAG, "getSupportedVideoCodec() - f: " + methodName + ", videoCodec: " + videoCodec);
		return videoCodec;
	}
	
	/**
	 * Gives keys such as "encoder.h265" and "decoder.h264-bp30", matching those stored by
	 * getSupportedVideoCodecs.
	 */
	public static String getSimpleVideoCodecKey(boolean isEncoder, String codec) {
		return (isEncoder ? "encoder." : "decoder.") + codec;
	}
	
	/**
	 * True when the extension contains "t2rc" in any letter case, so longer extensions that
	 * include it also match. If getExtension throws, result keeps its initial value of true.
	 */
	public static boolean isMediaTypeT2RC(String filePath) {
		boolean result = true;
		try {
			String fileExtension = FileUtil.getExtension(filePath);
			if (!TextUtils.isEmpty(fileExtension)
					&& fileExtension.toLowerCase(Locale.getDefault()).contains("t2rc")) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v(LOG_TAG, "isMediaTypeT2RC filePath = " + filePath + ", result" + result);
		return result;
	}
	
	/**
	 * The scan runs asynchronously and the listener only logs. A null MIME array lets the scanner
	 * infer the type from the file extension.
	 */
	public static void notifyMediaScanner(Context context, File file) {
		Log.d(LOG_TAG, "notifyMediaScanner target:" + file.getAbsolutePath());

		try {
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
							Log.d(LOG_TAG, "notifyMediaScanner onScanCompleted");
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes rows in the external images table whose DATA column equals this absolute path; other
	 * media tables are not touched.
	 */
	public static void notifyDeleteMediaScanner(Context context, File file) {
		context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?",
				new String[] { file.getAbsolutePath() });
		Log.d(LOG_TAG, "notifyDeleteMediaScanner");
	}
	
	/**
	 * Parses the EXIF DateTime tag in the device's default time zone and returns epoch
	 * milliseconds. Returns 0 when the file is missing, the tag is absent or contains "null", or
	 * parsing fails.
	 */
	public static long getTakenDate(String path) {
		String cameraTakenDate = "";
		long takenTimeMillis = 0;

		try {
			File file = new File(path);
			ExifInterface exif = null;
			if (file.exists() && file.isFile()) {
				exif = new ExifInterface(file.getAbsolutePath());
				cameraTakenDate = exif.getAttribute(ExifInterface.TAG_DATETIME);
			}
			if (!TextUtils.isEmpty(cameraTakenDate) && !cameraTakenDate.contains("null")) {
				// EXIF date/time uses a 24-hour clock.
				SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.KOREAN);
				Date dateValue = format.parse(cameraTakenDate);
				takenTimeMillis = dateValue.getTime();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return takenTimeMillis;
	}

}
