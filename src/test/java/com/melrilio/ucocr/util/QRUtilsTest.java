/*
 * Round-trips text through QRUtils: createQRImage writes a PNG, the test decodes the file, turns
 * it into a luminance plane and passes that to QRUtils.decode, which must return the same text. It
 * also checks that a region without the code decodes to null, and that empty text yields false and
 * writes no file. TemporaryFolder gives each test a fresh directory and deletes it afterwards.
 */
package com.melrilio.ucocr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QRUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The saved image as the luminance plane that a camera frame starts with.
     */
    private static byte[] luminance(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Grey is the plain average of red, green and blue, so a black pixel gives 0 and a
            // white one 255, which the byte cast stores as -1 (bits 0xFF).
            y[i] = (byte) ((Color.red(pixels[i]) + Color.green(pixels[i]) + Color.blue(pixels[i])) / 3);
        }
        return y;
    }

    @Test
    public void codeMadeFromTextIsReadBack() {
        String text = "https://m.example/store?id=42&name=车商";
        // The qr subdirectory does not exist yet, so a passing test shows that createQRImage
        // creates it.
        File file = new File(folder.getRoot(), "qr/store.png");

        assertTrue(QRUtils.createQRImage(text, 240, 240, null, file.getAbsolutePath()));

        Bitmap saved = BitmapFactory.decodeFile(file.getAbsolutePath());
        assertEquals(240, saved.getWidth());
        // A 240 by 240 plane matches the saved size checked above, with one byte per pixel in row
        // order.
        assertEquals(text, QRUtils.decode(luminance(saved), 240, 240, null));
        // A frame region without the code reads nothing.
        assertNull(QRUtils.decode(luminance(saved), 240, 240, new Rect(0, 0, 20, 20)));
    }

    @Test
    public void emptyTextMakesNoImage() {
        File file = new File(folder.getRoot(), "empty.png");
        assertFalse(QRUtils.createQRImage("", 240, 240, null, file.getAbsolutePath()));
        // A false return must also leave nothing on disk.
        assertFalse(file.exists());
    }
}
