/*
 * Builds the engineer settings screen from a list of rows, each bound by method references to a
 * getter and setter pair of the PTTEngineer instance. The bool, number and text factories make
 * rows shown as a check box or an edit field; create fills the view from the getter and keeps it
 * in Item.view, and save later reads that view back through the setter. onCreate builds the rows
 * in list order, and a tap on save writes them back in that same order before the app restarts
 * from the splash screen.
 */
package com.ti2.okitoki.ui.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti2.mvp.proto.common.Log;
import com.ti2.okitoki.PTTEngineer;
import com.ti2.okitoki.ui.SplashActivity;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.realtalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Engineer mode (seven taps on the splash): one row per engineer setting, among them the server
 * chosen (whichServer; 3 and 5 use the direct input) and the direct-input host, port and
 * protocol. Save stores every row and starts the app again with the new values.
 */
public class EngineerActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = EngineerActivity.class.getSimpleName();

	/**
	 * A row: how its value is read from the settings and written back.
	 */
	public abstract static class Item {
		public final String name;
		/**
		 * Set by create and read by save, so save only works on a row whose create has already
		 * run.
		 */
		public View view;

		public Item(String name) {
			this.name = name;
		}

		/**
		 * Builds the row's view filled with the getter's current value, stores it in view and
		 * returns it.
		 */
		public abstract View create(EngineerActivity activity);

		public abstract void save();
	}

	public interface BoolGetter { boolean get(); }
	public interface BoolSetter { void set(boolean v); }
	public interface IntGetter { int get(); }
	public interface IntSetter { void set(int v); }
	public interface TextGetter { String get(); }
	public interface TextSetter { void set(String v); }

	public static Item bool(String name, final BoolGetter g, final BoolSetter s) {
		return new Item(name) {
			public View create(EngineerActivity a) {
				CheckBox cb = new CheckBox(a);
				cb.setText(name);
				cb.setChecked(g.get());
				return view = cb;
			}

			public void save() {
				s.set(((CheckBox) view).isChecked());
			}
		};
	}

	public static Item number(String name, final IntGetter g, final IntSetter s) {
		return new Item(name) {
			public View create(EngineerActivity a) {
				EditText et = new EditText(a);
				et.setInputType(InputType.TYPE_CLASS_NUMBER);
				et.setText(String.valueOf(g.get()));
				return view = et;
			}

			// Reads the field as an int; text that does not parse, such as an empty field, "12a"
			// or a value beyond the int range like "3000000000", throws and leaves the stored
			// value as it was.
			public void save() {
				try {
					s.set(Integer.parseInt(((EditText) view).getText().toString().trim()));
				} catch (NumberFormatException e) {
					Log.w(TAG, "save() - " + name + " is not a number, kept");
				}
			}
		};
	}

	public static Item text(String name, final TextGetter g, final TextSetter s) {
		return new Item(name) {
			public View create(EngineerActivity a) {
				EditText et = new EditText(a);
				et.setSingleLine(true);
				et.setText(g.get());
				return view = et;
			}

			// Stored trimmed, so "  host " becomes "host".
			public void save() {
				s.set(((EditText) view).getText().toString().trim());
			}
		};
	}

	public PTTEngineer engineer;
	public final List<Item> items = new ArrayList<Item>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_activity_engineer);
		engineer = PTTEngineer.getInstance(this);
		// A final local for the method references; each reference binds this instance when its row
		// is built.
		final PTTEngineer e = engineer;

		items.add(number("whichServer", e::getWhichServer, e::setWhichServer));
		items.add(text("directInputServerHost", e::getDirectInputServerHost, e::setDirectInputServerHost));
		items.add(number("directInputServerPort", e::getDirectInputServerPort, e::setDirectInputServerPort));
		items.add(text("directInputServerProtocol", e::getDirectInputServerProtocol, e::setDirectInputServerProtocol));
		items.add(bool("debugMode", e::getDebugMode, e::setDebugMode));
		items.add(bool("debugLocation", e::getDebugLocation, e::setDebugLocation));
		items.add(text("phoneNumber", e::getPhoneNumber, e::setPhoneNumber));
		items.add(bool("phoneNumberModified", e::getPhoneNumberModified, e::setPhoneNumberModified));
		items.add(bool("authByImei", e::getAuthByImei, e::setAuthByImei));
		items.add(bool("authFormat", e::getAuthFormat, e::setAuthFormat));
		items.add(number("b2b2c", e::getB2B2C, e::setB2B2C));
		items.add(bool("aecOn", e::getAecOn, e::setAecOn));
		items.add(bool("agcIn1", e::getAgcIn1, e::setAgcIn1));
		items.add(bool("agcIn2", e::getAgcIn2, e::setAgcIn2));
		items.add(bool("agcOut", e::getAgcOut, e::setAgcOut));
		items.add(bool("nrOn", e::getNROn, e::setNROn));
		items.add(bool("vadOn", e::getVadOn, e::setVadOn));
		items.add(number("micDelay", e::getMicDelay, e::setMicDelay));
		items.add(number("ptime", e::getPtime, e::setPtime));
		items.add(number("stillAlivePeriod", e::getStillAlivePeriod, e::setStillAlivePeriod));
		items.add(number("toggleDuration", e::getToggleDuration, e::setToggleDuration));
		items.add(text("cameraResolution", e::getCameraResolution, e::setCameraResolution));
		items.add(text("sourceResolution", e::getSourceResolution, e::setSourceResolution));
		items.add(text("videoCodec", e::getVideoCodec, e::setVideoCodec));
		items.add(number("videoBitrate", e::getVideoBitrate, e::setVideoBitrate));
		items.add(number("videoFps", e::getVideoFps, e::setVideoFps));
		items.add(bool("pttBottomHide", e::getPTTBottomHide, e::setPTTBottomHide));
		items.add(bool("rtcWakeUpMode", e::getRTCWakeUpMode, e::setRTCWakeUpMode));
		items.add(bool("roamingTestMode", e::getRoamingTestMode, e::setRoamingTestMode));

		LinearLayout list = (LinearLayout) findViewById(R.id.ll_engineer_items);
		for (Item item : items) {
			// item.create is called inside the instanceof test, so each row's view is built here;
			// check boxes carry their own text, while edit fields get a TextView label with the
			// row name above them.
			if (!(item.create(this) instanceof CheckBox)) {
				TextView label = new TextView(this);
				label.setText(item.name);
				list.addView(label);
			}
			list.addView(item.view);
		}
		findViewById(R.id.tv_engineer_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Setters run in list order, so whichServer is written before the direct-input host, port
		// and protocol.
		for (Item item : items) {
			item.save();
		}
		// The log reads the server back from the engineer settings after every row has been
		// stored.
		Log.d(TAG, "saved - server: " + engineer.getServerProtocol() + "://" + engineer.getServerHost() + ":" + engineer.getServerPort());
		// The app reads the server at start, so it starts over with the new values.
		Intent intent = new Intent(this, SplashActivity.class);
		// CLEAR_TOP closes any activities above an existing splash in the task, and finish closes
		// this screen as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
