/*
 * Puts profile and channel images into ImageViews and falls back to a drawable resource when there
 * is no image URL. The typed loadCircleImage, loadCircleThumb and loadImage overloads pick the
 * fallback drawable and the URL field from a member, contact, login, profile or channel object,
 * then pass both to load. load either builds a circular Glide request itself or passes the
 * prefixed URL to GlideManager. The loadLocal pair behaves the same way but uses the string as
 * given, without PTTUtil.getUrlPrefix.
 */
package com.ti2.okitoki.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.common.data.ChannelObject;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.common.data.MemberObject;
import com.ti2.okitoki.proto.http.mcs.json.JSLoginInfo;
import com.ti2.okitoki.proto.http.scs.json.JSScsProfileRes;
import com.ti2.okitoki.ui.contact.organization.bean.FileContact;
import com.ti2.realtalk.R;

public class ProfileManager
{
	public final static String TAG = "ProfileManager";

	public Context context = null;
	public static volatile ProfileManager instance = null;

	public ProfileManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Uses double-checked locking on the volatile field, storing the application context so no
	 * Activity is retained.
	 */
	public static ProfileManager getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (ProfileManager.class)
			{
				if (instance == null)
				{
					instance = new ProfileManager(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * A null or empty URL sets the default resource directly. Otherwise the URL is prefixed by
	 * PTTUtil.getUrlPrefix and passed to GlideManager. Exceptions are only printed.
	 */
	public void load(ImageView iv, String url, int defaultRes)
	{
		Log.d(TAG, "load() - iv: " + iv + ", url: " + url + ", resId: " + defaultRes);
		try
		{
			if (url == null || url.length() == 0)
			{
				iv.setImageResource(defaultRes);
				return;
			}

			GlideManager.loadImg(PTTUtil.getUrlPrefix(url), iv, defaultRes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The commander check is made first, so an object that is both commander and gateway gets
	 * list_thumbnail_command. The calls on mo run outside load's try, so a null mo throws to the
	 * caller.
	 */
	public void loadCircleImage(ImageView iv, MemberObject mo)
	{
		int resId = R.drawable.img_profile_thumnail_01;
		if (mo.isSubsTypeCommander() == true)
		{
			resId = R.drawable.list_thumbnail_command;
		}
		else if (mo.isRoipGateway())
		{
			resId = R.drawable.ic_roip;
		}
		load(iv, mo.getImage_url(), resId, true);
	}

	public void loadCircleImage(ImageView iv, FileContact mo)
	{
		int resId = R.drawable.img_profile_thumnail_01;
		if (mo.isSubsTypeCommander() == true)
		{
			resId = R.drawable.list_thumbnail_command;
		}
		else if (mo.isRoipGateway())
		{
			resId = R.drawable.ic_roip;
		}
		load(iv, mo.getThumbnail(), resId, true);
	}

	public void loadCircleImage(ImageView iv, DepartmentMemberObject mo)
	{
		int resId = R.drawable.img_profile_thumnail_01;
		if (mo.isSubsTypeCommander() == true)
		{
			resId = R.drawable.list_thumbnail_command;
		}
		else if (mo.isRoipGateway())
		{
			resId = R.drawable.ic_roip;
		}
		load(iv, mo.getImage(), resId, true);
	}

	/**
	 * Login info always falls back to the plain profile thumbnail.
	 */
	public void loadCircleImage(ImageView iv, JSLoginInfo f)
	{
		int resId = R.drawable.img_profile_thumnail_01;
		load(iv, f.getBssThumbnail(), resId, true);
	}


	/**
	 * The caller supplies the fallback resource for channels.
	 */
	public void loadCircleImage(ImageView iv, ChannelObject co, int resId)
	{
		load(iv, co.getThumbUrl(), resId, true);
	}

	public void loadCircleThumb(ImageView iv, JSScsProfileRes profile)
	{
		int resId = R.drawable.img_profile_thumnail_01;
		load(iv, profile.getThumbUrl(), resId, true);
	}

	public void loadCircleThumb(ImageView iv, MemberObject mo)
	{
		int resId = R.drawable.img_profile_thumnail_01;
		if (mo.isSubsTypeCommander() == true)
		{
			resId = R.drawable.list_thumbnail_command;
		}
		else if (mo.isRoipGateway())
		{
			resId = R.drawable.ic_roip;
		}
		load(iv, mo.getThumb_url(), resId, true);

	}

	/**
	 * Takes the non-circular path, so the image is loaded through GlideManager or set directly.
	 */
	public void loadImage(ImageView iv, ChannelObject co, int resId)
	{
		load(iv, co.getThumbUrl(), resId);
	}

	public void loadImage(ImageView iv, DepartmentMemberObject mo)
	{
		int resId = R.drawable.img_profile_thumnail_01;
		if (mo.isSubsTypeCommander() == true)
		{
			resId = R.drawable.list_thumbnail_command;
		}
		else if (mo.isRoipGateway())
		{
			resId = R.drawable.ic_roip;
		}
		load(iv, mo.getImage(), resId);
	}

	/**
	 * Exceptions from either branch are caught and printed, so the caller gets no error signal.
	 */
	public void load(ImageView iv, String url, int defaultRes, boolean isCircle)
	{
		Log.d(TAG, "load() - iv: " + iv + ", url: " + url + ", resId: " + defaultRes + ", cropCircle: " + isCircle);
		try
		{
			if (url == null || url.length() == 0)
			{
				// With a circle crop, the default drawable is itself loaded through Glide, so the
				// fallback also appears round instead of square.
				if (isCircle)
					Glide.with(iv.getContext())
							.load(defaultRes)
							.dontAnimate()
							.centerCrop()
							.circleCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
							.placeholder(defaultRes)
							.error(defaultRes)
							.into(iv);
				else
					iv.setImageResource(defaultRes);

				return;
			}

			// centerCrop fills the view before circleCrop cuts the circle. RESOURCE caching keeps
			// the transformed bitmap. The placeholder and the error image are both defaultRes.
			if (isCircle)
				Glide.with(iv.getContext())
						.load(PTTUtil.getUrlPrefix(url))
						.dontAnimate()
						.centerCrop()
						.circleCrop()
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.placeholder(defaultRes)
						.error(defaultRes)
						.into(iv);
			else
				GlideManager.loadImg(PTTUtil.getUrlPrefix(url), iv, defaultRes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same as load but uses the URL unchanged, with no prefix added.
	 */
	public void loadLocal(ImageView iv, String url, int defaultRes)
	{
		Log.d(TAG, "load() - iv: " + iv + ", url: " + url + ", resId: " + defaultRes);
		try
		{
			if (url == null || url.length() == 0)
			{
				iv.setImageResource(defaultRes);
				return;
			}

			GlideManager.loadImg(url, iv, defaultRes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the four-argument load, except that the URL is passed to Glide or GlideManager
	 * without PTTUtil.getUrlPrefix.
	 */
	public void loadLocal(ImageView iv, String url, int defaultRes, boolean isCircle)
	{
		Log.d(TAG, "load() - iv: " + iv + ", url: " + url + ", resId: " + defaultRes + ", cropCircle: " + isCircle);
		try
		{
			if (url == null || url.length() == 0)
			{
				if (isCircle)
					Glide.with(iv.getContext())
							.load(defaultRes)
							.dontAnimate()
							.centerCrop()
							.circleCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
							.placeholder(defaultRes)
							.error(defaultRes)
							.into(iv);
				else
					iv.setImageResource(defaultRes);

				return;
			}

			if (isCircle)
				Glide.with(iv.getContext())
						.load(url)
						.dontAnimate()
						.centerCrop()
						.circleCrop()
						.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
						.placeholder(defaultRes)
						.error(defaultRes)
						.into(iv);
			else
				GlideManager.loadImg(url, iv, defaultRes);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
