package com.ralmevo.zj_b.workbench.scancode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralmevo.zj_b.AppTestBase;
import com.ralmevo.zj_b.MainActivity;
import com.ralmevo.zj_b.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.contrarywind.view.WheelView;

import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.LocalDate;
import java.util.List;

import javax.imageio.ImageIO;

/** Steps shared by the workbench and wallet tests. */
public abstract class WorkbenchTestBase extends AppTestBase {

    /** The MainActivity of openWorkbench(), to pause and resume it as the system would. */
    protected ActivityController<MainActivity> mainController;

    /** MainActivity of the seeded shop on its workbench tab, the shop's numbers loaded. */
    protected MainActivity openWorkbench() {
        return openWorkbench("13800000001");
    }

    /** MainActivity of the seeded shop with this phone on its workbench tab, the shop's numbers loaded. */
    protected MainActivity openWorkbench(String phone) {
        loggedInAs(phone);
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_workbench).performClick();
        waitFor(() -> !text(main, R.id.shopName).isEmpty() && !text(main, R.id.orderNum).isEmpty());
        return main;
    }

    /** A list's adapter once it holds at least n rows. */
    protected static RecyclerView list(View root, int n) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n);
        return rv;
    }

    /** The row view at the position of a list laid out at 720 × 6000 pixels. */
    protected static View row(RecyclerView rv, int position) {
        return row(rv, position, 720, 6000);
    }

    protected static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
    }

    /** A PNG picture of the QR code of the text (a blank picture when text is null). */
    protected static File picture(String text) throws Exception {
        BitMatrix m = text == null ? new BitMatrix(300, 300) : qr(text);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File f = File.createTempFile("code", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f;
    }

    /** On the scan screen, taps "相册" and hands the picture back as the picked image. */
    protected static void pickFromAlbum(ScanCodeActivity scan, File picture) {
        tap(scan.findViewById(R.id.xiangce));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** Turns a wheel to the item as a user does: the wheel settles there and tells its listener. */
    protected static void turn(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** Picks the date on the date picker on screen (year, month and, if shown, day wheels) and confirms. */
    protected static void pickDate(Activity a, LocalDate date) {
        View root = pickerRoot(a);
        List<WheelView> w = wheels(root);
        turn(w.get(0), date.getYear() - 1900);
        turn(w.get(1), date.getMonthValue() - 1);
        if (w.size() > 2) turn(w.get(2), date.getDayOfMonth() - 1);
        root.findViewWithTag("btnSubmit").performClick();
        settle();
    }

    /** Picks the item on the first wheel of the options picker on screen and confirms. */
    protected static void pickOption(Activity a, int index) {
        View root = pickerRoot(a);
        turn(wheels(root).get(0), index);
        root.findViewWithTag("btnSubmit").performClick();
        settle();
    }
}
