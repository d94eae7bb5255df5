/*
 * Scans QR codes either live, through a CaptureManager bound to the mDBV barcode view, or from an
 * image the user picks from the gallery. A picked image is loaded, binarized and decoded with
 * QRCodeReader; non-empty text is sent as a GET request to the offline write-off endpoint with
 * this activity as the callback, and a loading dialog stays up until onError or onResponse closes
 * it. A success code opens RecordActivity with the returned data; any other code shows a toast.
 * The capture manager follows the activity lifecycle: it is created in onCreate, and the pause,
 * resume, destroy and save-state overrides forward to it after calling super.
 */
package com.ralmevo.zj_b.workbench.scancode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralmevo.zj_b.BaseActivity;
import com.ralmevo.zj_b.R;
import com.ralmevo.zj_b.http.NetUtils;
import com.ralmevo.zj_b.utils.CheckUtil;
import com.ralmevo.zj_b.utils.Utils;
import com.ralmevo.zj_b.workbench.scancode.utils.BitmapUtil;
import com.ralmevo.zj_b.workbench.scancode.utils.RGBLuminacnce;
import com.ralmevo.zj_b.workbench.verification.VerificationActivity;

import java.util.Hashtable;

import okhttp3.Call;

/**
 * 扫码
 */
public class ScanCodeActivity extends BaseActivity implements View.OnClickListener, NetUtils.Callback {
    private DecoratedBarcodeView mDBV;
    private CaptureManager captureManager;
    /**
     * Used as the request code for the image picker, not for live scanning; onActivityResult only
     * acts on this code.
     */
    private static final int REQUEST_CODE_SCAN = 0;
    private static final int REQUEST_IMAGE = 9999;
    private ImageView xiangce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        mDBV = (DecoratedBarcodeView) findViewById(R.id.dbv);
        findViewById(R.id.shijian).setOnClickListener(this);
        findViewById(R.id.iv_fh).setOnClickListener(this);
        // initializeFromIntent reads scan options from the launching intent and restores any saved
        // capture state; savedInstanceState is null on a fresh start.
        captureManager = new CaptureManager(this, mDBV);
        Intent intent = getIntent();
        captureManager.initializeFromIntent(intent, savedInstanceState);
        xiangce = (ImageView) findViewById(R.id.xiangce);
        xiangce.setOnClickListener(this);
        // Starts decoding from the camera view; CaptureManager's own callback handles a live
        // result, not code in this class.
        captureManager.decode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save-state overloads forward to CaptureManager so that initializeFromIntent can
        // restore its state on recreation.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mDBV handles the key first; the default activity handling runs only when mDBV does not
        // consume it.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

     @Override
      protected void onPause() {
             super.onPause();
             // Releases the camera while the activity is not visible; onResume restarts it.
             captureManager.onPause();
          }

     @Override
    protected void onResume() {
              super.onResume();
              captureManager.onResume();
          }
    @Override
    protected void onDestroy() {
             super.onDestroy();
             captureManager.onDestroy();
         }




    @Override
    public void onClick(View v) {
        // Any exception thrown while handling a click is only printed, so the click does nothing
        // further.
        try {
            switch (v.getId()) {
                case R.id.shijian:
                    Intent intent = new Intent(this, VerificationActivity.class);
                    // onActivityResult has no case for request 111, so a result from this screen
                    // only reaches super.
                    ActivityUtils.startActivityForResult(this, intent, 111);
                    break;
                case R.id.xiangce:
                    Intent innt = new Intent(Intent.ACTION_GET_CONTENT);
                    innt.setType("image/*");
                    startActivityForResult(innt, REQUEST_CODE_SCAN);
                    break;

                case R.id.iv_fh: //返回
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick gives a result code other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    handleAlbumPic(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleAlbumPic(Intent data) {
        // data.getData() is the picked image's Uri; a null Uri makes scanningImage return null,
        // which leads to the failure toast.
        Result result = scanningImage(data.getData());
        if (result != null) {
            Log.e("TAG", "handleAlbumPic: "+result.getText() );
            // The lookup below runs in this instance, and its callbacks and dialog belong to it.
            // An empty decoded text skips the write-off lookup.
            if (!CheckUtil.IsEmpty(result.getText())){
                initData(result.getText());
            }
        } else {
            Toast.makeText(this, "识别失败", Toast.LENGTH_SHORT).show();
        }
    }

    private Result scanningImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        // Tells the decoder which character set to use for the QR payload bytes.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码
        // The bitmap is loaded with the arguments 500, 500 and kept in scanBitmap before being
        // wrapped as a luminance source.
        scanBitmap = BitmapUtil.decodeUri(this, uri, 500, 500);
        RGBLuminacnce source = new RGBLuminacnce(scanBitmap);
        // HybridBinarizer turns the luminance values into the black-and-white matrix that
        // QRCodeReader reads.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // decode throws when no readable QR code is found; the catch turns that into a null
            // result.
            return reader.decode(bitmap1, hints);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Bitmap scanBitmap;

    private void initData(String code) {
        // The decoded text is sent as offlineCode; the dialog opened below is closed in onError or onResponse.
        NetUtils.getDataByGet(NetUtils.getHttpGetBuilder().addParams("offlineCode", code),
                "/shopkeeper/order/offlineWriteOff", this);
        // The dialog is shown after the request has been issued and stays open until one of the
        // callbacks runs.
        Utils.showDialog(this);
    }

    @Override
    public void onError(Call call, Exception e, int id, String errorMsg) {
        try {
            // Errors from dismissing are ignored, and no message is shown for the failed request.
            Utils.dismissDialog(this);
        } catch (Exception E) {

        }
    }

    @Override
    public void onResponse(String response, int id, String msg) {
        try {
            Utils.dismissDialog(this);
        } catch (Exception E) {

        }
        // The body is parsed with Gson; a code of 20000 opens RecordActivity with getData() under
        // the extra "data", and any other code gives the not-found toast.
        CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
        if (codeBean.getCode() == 20000) {
            Intent intent = new Intent(this, RecordActivity.class);
            intent.putExtra("data", codeBean.getData());
            startActivity(intent);
        } else {
            Toast.makeText(this, "您的订单不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns the same layout that onCreate sets directly.
        return R.layout.activity_scan_code;
    }

    private View.OnClickListener BackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ScanCodeActivity.this.finish();
        }
    };
}
