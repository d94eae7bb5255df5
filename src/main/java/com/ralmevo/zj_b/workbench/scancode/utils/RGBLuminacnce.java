package com.ralmevo.zj_b.workbench.scancode.utils;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The grey levels of a Bitmap for the zxing readers. A null bitmap gives a blank 1x1 source, on
 * which no code is found.
 */
public class RGBLuminacnce extends LuminanceSource {

    private final byte[] luminances;

    public RGBLuminacnce(Bitmap bitmap) {
        super(bitmap == null ? 1 : bitmap.getWidth(), bitmap == null ? 1 : bitmap.getHeight());
        int width = getWidth();
        int height = getHeight();
        luminances = new byte[width * height];
        if (bitmap == null) {
            luminances[0] = (byte) 0xFF;
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = (p >>> 24) & 0xFF;
            // Transparent parts count as white paper.
            int r = (((p >> 16) & 0xFF) * a + 255 * (255 - a)) / 255;
            int g = (((p >> 8) & 0xFF) * a + 255 * (255 - a)) / 255;
            int b = ((p & 0xFF) * a + 255 * (255 - a)) / 255;
            // Weighted like the eye (green counts twice), as zxing's own sources do.
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("row out of range: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
