/*
 * Checks the pickup-code write-off: a QR code holding ZJ followed by an order id is generated and
 * fed in two ways, as an album picture to the scan screen or as a camera result to MainActivity.
 * After each, the test reads the record screen that was started and the order's offlineStatus and
 * orderStatus in the store. A table of bad codes checks the toast for each case and that no record
 * screen starts.
 */
package com.ralmevo.zj_b.workbench.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** I1: a buyer's pickup code, read from an album picture or by the camera, writes the order off. */
public class ScanCodeTest extends WorkbenchTestBase {

    /**
     * Reads orderDelivery.offlineStatus, which these tests expect to be 1 after a write-off and 0
     * before.
     */
    private static int offlineStatus(JsonObject order) {
        return order.getAsJsonObject("orderDelivery").get("offlineStatus").getAsInt();
    }

    @Test
    public void albumPictureOfTheCodeWritesTheOrderOffAndShowsTheRecord() throws Exception {
        MainActivity main = openWorkbench();
        // Two orders are waiting for pickup before the scan.
        assertEquals("2", text(main, R.id.waitqu_num));
        tap(main.findViewById(R.id.saoBtn));
        ScanCodeActivity scan = (ScanCodeActivity) next();

        pickFromAlbum(scan, picture("ZJ880007"));
        // The record screen is started by hand from the intent the scan screen issued, so its text
        // can be read.
        RecordActivity record = start(RecordActivity.class, nextIntent(RecordActivity.class));
        assertEquals("核销成功", text(record, R.id.tv_result));
        assertEquals("订单编号：880007", text(record, R.id.tv_order_id));
        assertEquals(1, offlineStatus(order(880007)));
        assertEquals(4, order(880007).get("orderStatus").getAsInt());

        // back on the workbench, one order fewer waits for pickup
        mainController.pause().resume();
        // Pausing and resuming MainActivity makes it load its numbers again, and the pickup badge
        // drops from 2 to 1.
        waitFor(() -> "1".equals(text(main, R.id.waitqu_num)));
    }

    @Test
    public void cameraResultComesBackToMainActivityWhichWritesTheOrderOff() throws Exception {
        MainActivity main = openWorkbench();
        tap(main.findViewById(R.id.saoBtn));
        Intent scanIntent = nextIntent(ScanCodeActivity.class);

        // what the capture screen returns after its camera has read the code
        BitMatrix m = qr("ZJ880006");
        // The QR matrix becomes ARGB pixels, black for set modules, which ZXing decodes into the
        // Result a camera read would give.
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        // Index i maps to x = i % width and y = i / width; at width 300, index 301 is the pixel
        // (1, 1).
        for (int i = 0; i < pixels.length; i++) pixels[i] = m.get(i % m.getWidth(), i / m.getWidth()) ? 0xFF000000 : 0xFFFFFFFF;
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(m.getWidth(), m.getHeight(), pixels))));
        // resultIntent wraps the decoded text the way the capture screen returns it; MainActivity
        // writes the order off and starts the record screen with data 880006, the code without ZJ.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK,
                CaptureManager.resultIntent(new BarcodeResult(read, null), null));

        Intent record = nextIntent(RecordActivity.class);
        assertEquals("880006", record.getStringExtra("data"));
        assertEquals(1, offlineStatus(order(880006)));
    }

    @Test
    public void unknownUsedOrForeignCodesAndPicturesWithoutCodeWriteNothingOff() throws Exception {
        loggedInAs("13800000001");
        // ZJ880011 is already written off, ZJ880103 belongs to another shop
        String[][] cases = {{"ZJ999999", "您的订单不存在"}, {"ZJ880011", "该订单已使用"}, {"ZJ880103", "您的订单不存在"}, {null, "识别失败"}};
        for (String[] c : cases) {
            // Toasts are reset for each case, so the wait below sees only this case's toast.
            ShadowToast.reset();
            ScanCodeActivity scan = start(ScanCodeActivity.class);
            pickFromAlbum(scan, picture(c[0]));
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            Intent started;
            // Drains every activity the case started and requires that none of them is the record
            // screen.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                assertTrue(started.getComponent() == null || !started.getComponent().getClassName().equals(RecordActivity.class.getName()));
            }
        }
        // The other shop's order 880103 stays unwritten after its code was scanned.
        assertEquals(0, offlineStatus(order(880103)));
    }
}
