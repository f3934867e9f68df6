/*
 * Shows one organisation member, read from the department-member store by the "iuid" extra, with a
 * close button that finishes the screen. A picture URL from the "profileImage" extra is loaded
 * with a default thumbnail as placeholder. Without that extra, the picture comes from the member's
 * own profile.
 */
package com.ti2.okitoki.ui.contact.btob;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti2.okitoki.common.DatabaseManager;
import com.ti2.okitoki.common.GlideManager;
import com.ti2.okitoki.common.PTTUtil;
import com.ti2.okitoki.common.ProfileManager;
import com.ti2.okitoki.common.data.DepartmentMemberObject;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

/**
 * A member of the organisation (extra "iuid"): picture (extra "profileImage"), name, department,
 * position and number.
 */
public class ContactMemberInfoActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = ContactMemberInfoActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_contact_member_info);
		findViewById(R.id.tv_member_info_close).setOnClickListener(this);

		// A missing extra gives 0, which is looked up like any other id.
		long iuid = getIntent().getLongExtra("iuid", 0L);
		String profileImage = getIntent().getStringExtra("profileImage");
		DepartmentMemberObject member = DatabaseManager.getInstance(this).getDepartMember().getDepartmentMember(iuid);
		// Finishing before any view is filled means nothing is half drawn when no member matches.
		if (member == null) {
			finish();
			return;
		}

		ImageView image = (ImageView) findViewById(R.id.iv_member_info_image);
		if (!TextUtils.isEmpty(profileImage)) {
			GlideManager.loadImg(PTTUtil.getUrlPrefix(profileImage), image, R.drawable.img_profile_thumnail_01);
		} else {
			ProfileManager.getInstance(this).loadCircleImage(image, member);
		}
		((TextView) findViewById(R.id.tv_member_info_name)).setText(member.getEmpName());
		((TextView) findViewById(R.id.tv_member_info_depart)).setText(member.getDepartName());
		((TextView) findViewById(R.id.tv_member_info_position)).setText(member.getPositionName());
		((TextView) findViewById(R.id.tv_member_info_number)).setText(member.getCallNumber());
	}

	@Override
	public void onClick(View v) {
		// Only the close button registers this listener, so any click that arrives here closes the
		// screen.
		finish();
	}
}
