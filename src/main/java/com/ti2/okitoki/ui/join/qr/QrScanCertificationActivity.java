/*
 * Shows a camera scanner that reads a QR code, expects its text to be Base64 of a JSON object with
 * login details, and hands the parsed details to QrScanResultActivity. onCreate sets up the action
 * bar and the decoder, then starts continuous decoding once the camera permission is held, or asks
 * for it with request code 10. onRequestPermissionsResult either starts that same decoding or
 * closes the screen. Each decoded text goes through barcodeCallback, which checks the format,
 * parses it into loginInfo, and then either moves on or shows an error popup. scannedText and
 * commonPopup are shared by the callback, the popup listener and onResume to keep the same code or
 * a second popup from firing again.
 */
package com.ti2.okitoki.ui.join.qr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.ti2.mvp.proto.common.JSUtil;
import com.ti2.okitoki.PTTSettings;
import com.ti2.okitoki.ui.base.BaseActivity;
import com.ti2.okitoki.ui.popup.CommonPopup;
import com.ti2.realtalk.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrScanCertificationActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = QrScanCertificationActivity.class.getSimpleName();

    public Context context = null;

    public PTTSettings pttSettings = null;
    public Handler handler;

    public RelativeLayout leftBtnLayout;
    public ImageView leftBtn;
    public TextView titleView;

    public RelativeLayout rightBtnLayout;
    public ImageView rightCloseBtn;

    public DecoratedBarcodeView barcodeView;
    public BeepManager beepManager;
    /**
     * Last text the callback accepted; a result equal to it is skipped, so continuous decoding
     * does not handle one code over and over. onResume sets it to an empty string and the popup's
     * confirm button sets it to null, and either change lets the same code be read again.
     */
    public String scannedText;
    public QrLoginInfoObject loginInfo;

    public List<String> permissions = Arrays.asList(
            Manifest.permission.CAMERA
    );

    /**
     * Non-null while an error popup is showing; the callback ignores every result until a popup
     * button clears it.
     */
    public CommonPopup commonPopup = null;

    @Override
    public void onClick(View view) {
        // Only the right-hand layout and close button get this listener in initActionBar; the left
        // ones are hidden and never registered.
        switch (view.getId()) {
            case R.id.action_bar_left_btn_layout:
            case R.id.action_bar_left_btn:
                finish();
                break;

            case R.id.action_bar_right_btn_layout:
            case R.id.action_bar_right_close_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrscan_certification);

        context = QrScanCertificationActivity.this;

        handler = new Handler();

        pttSettings = PTTSettings.getInstance(context);

        initActionBar();

        initBarcodeScanner();

        // The decode start or the permission request runs 100 ms after onCreate on the main-thread
        // handler. Request code 10 must match the check in onRequestPermissionsResult.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(hasPermissions()) {
                    barcodeView.decodeContinuous(barcodeCallback);
                } else {
                    ActivityCompat.requestPermissions(QrScanCertificationActivity.this, permissions.toArray(new String[0]), 10);
                }
            }
        }, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult() - requestCode: " + requestCode + ", resultCode: " + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy()");
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                barcodeView.pause();
            }
        }, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permissions rather than reading grantResults. If one is still missing, the
        // screen shows a toast and closes, so scanning never starts without the camera.
        if(requestCode == 10) {
            if(hasPermissions()) {
                barcodeView.decodeContinuous(barcodeCallback);
            } else {
                Toast.makeText(QrScanCertificationActivity.this, context.getResources().getString(R.string.popup_permission_agreement_text), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing scannedText here means a code scanned before leaving the screen is
                // handled again after coming back.
                scannedText = "";
                barcodeView.resume();
            }
        }, 100);
    }

    /**
     * Returns false at the first entry in permissions that is not granted, and true only if all
     * are granted.
     */
    public final boolean hasPermissions() {
        for(String permission : permissions) {
            if(ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void pause(View view) {
        barcodeView.pause();
    }

    public final void goToQrLoginConfirmActivity2() {
        Log.d(TAG, "goToQrLoginConfirmActivity()");

        Intent intent = new Intent(context, QrScanResultActivity.class);
        // loginInfo goes across as a Serializable extra under the key qrscan_loginInfo.
        intent.putExtra("qrscan_loginInfo", loginInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // This screen closes 100 ms after the next one is started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    public final void initBarcodeScanner() {
        barcodeView = findViewById(R.id.barcode_scanner);

        // The decoder reads QR and Code 39 symbols, but the callback accepts only text that is
        // Base64 JSON, so any other content ends in the error popup.
        Collection<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formats));
        barcodeView.initializeFromIntent(getIntent());

        beepManager = new BeepManager(this);

        // With the beep off, playBeepSoundAndVibrate in the callback only vibrates.
        beepManager.setBeepEnabled(false);
        beepManager.setVibrateEnabled(true);
    }

    public void resume(View view) {
        barcodeView.resume();
    }

    public final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() == null || result.getText().equals(scannedText)) {
                // ignore this barcode
                Log.w(TAG, "barcodeResult() result null - skip");
                return;
            }

            if (commonPopup != null) {
                Log.w(TAG, "barcodeResult() commonErrorPopup is not null - skip");
                return;
            }

            // the scanned content carries credentials, so only its length is logged
            Log.w(TAG, "barcodeResult() result.getText() length: " + result.getText().length());

            scannedText = result.getText();

            barcodeView.setStatusText(scannedText);
            beepManager.playBeepSoundAndVibrate();

            // Accepts only the standard Base64 alphabet in groups of four, with an optional last
            // group padded by = or ==, and no line breaks. For example, abcd and ab== pass, while
            // abc fails on its length. An empty text also matches, decodes to nothing and then
            // fails the JSON check.
            boolean isValidBase64 = Pattern.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)?$", scannedText);

            if (isValidBase64) {
                byte[] decodeValue = Base64.decode(scannedText, Base64.DEFAULT);

                String profileJson = "";
                profileJson = new String(decodeValue, StandardCharsets.UTF_8);
                Log.d(TAG, "barcodeResult-profileJson length: " + profileJson.length());

                boolean isValidJson = isJsonValid(profileJson);
                if (!isValidJson) {
                    showErrorPopup2(getResources().getString(R.string.popup_error_invalid_qr_code), 200);
                    return;
                }

                try {
                    // A parse exception is caught here, so a failed parse falls through to the
                    // check below instead of ending the callback.
                    loginInfo = JSUtil.json2Object(profileJson, QrLoginInfoObject.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A code is accepted only with a non-empty bssId and bssPwd. Every other case,
                // including text that is not Base64, reaches the error popup at the end.
                if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getBssId()) && !TextUtils.isEmpty(loginInfo.getBssPwd())) {
                    // 정상 qrcode
                    goToQrLoginConfirmActivity2();
                    Log.d(TAG, "barcodeResult-qrloginInfo: " + loginInfo.toString());
                    return;
                }
            }

            showErrorPopup2(getResources().getString(R.string.popup_error_invalid_qr_code), 200);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Accepts text that parses as a JSON object or, failing that, as a JSON array: {} and [1]
     * pass, while plain abc fails both.
     */
    public final boolean isJsonValid(String jsonInString) {
        try {
            final JSONObject obj = new JSONObject(jsonInString);
        } catch (final JSONException ex) {
            try {
                final JSONArray obj = new JSONArray(jsonInString);
            } catch (final JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public final void initActionBar() {
        leftBtnLayout = (RelativeLayout)findViewById(R.id.action_bar_left_btn_layout);
        leftBtnLayout.setVisibility(View.GONE);
        leftBtn = (ImageView)findViewById(R.id.action_bar_left_btn);
        leftBtn.setVisibility(View.GONE);

		rightBtnLayout = (RelativeLayout) findViewById(R.id.action_bar_right_btn_layout);
		rightBtnLayout.setVisibility(View.VISIBLE);
		rightBtnLayout.setOnClickListener(this);
		rightBtnLayout.setFocusable(true);

		rightCloseBtn = (ImageView) findViewById(R.id.action_bar_right_close_btn);
		rightCloseBtn.setVisibility(View.VISIBLE);
		rightCloseBtn.setOnClickListener(this);
		rightCloseBtn.setFocusable(true);

		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText(context.getResources().getString(R.string.main_action_bar_appname));
		titleView.setVisibility(View.VISIBLE);
    }

    /**
     * Decodes a single result through the same callback, unlike the continuous decoding started
     * after the permission check.
     */
    public void triggerScan(View view) {
        barcodeView.decodeSingle(barcodeCallback);
    }

    /**
     * The popup is built after delay milliseconds, and only if none is showing at that moment.
     * Both buttons clear commonPopup to reopen the callback, but only confirm also clears
     * scannedText, so the same code can be read again right away.
     */
    public final void showErrorPopup2(final String message, long delay) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commonPopup != null) {
                    Log.w(TAG, "showErrorPopup() Already popup - skip");
                    return;
                }

                commonPopup = new CommonPopup(QrScanCertificationActivity.this, null, message, 1,
                        getString(R.string.common_button_confirm), null);
                commonPopup.setListener(new CommonPopup.IPopupMsgListener() {
                    @Override
                    public void onNagativeClick() {
                        commonPopup = null;
                    }

                    @Override
                    public void onPositiveClick() {
                        scannedText = null;
                        commonPopup = null;
                    }
                });
                commonPopup.show();
            }
        }, delay);
    }
}
