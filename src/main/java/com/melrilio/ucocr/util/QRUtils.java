/*
 * Wraps ZXing for two jobs: encoding text into a black-and-white QR bitmap, optionally with a
 * centred logo, written to a PNG file, and decoding a QR code from the luminance plane of a YUV
 * preview frame. Encoding runs createQRImage, then createQRBitmap, then addLogo, and any encoder
 * or file error becomes false. Decoding clips the requested area to the frame, wraps it as a
 * luminance source and returns the text, or null when no code is found. No state is kept between
 * calls.
 */
package com.melrilio.ucocr.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成与识别（ZXing）
 */
public class QRUtils {

    /**
     * 生成二维码图片并保存为 PNG
     *
     * @param content   二维码内容
     * @param widthPix  宽
     * @param heightPix 高
     * @param logoBm    中间的 logo，可为空
     * @param filePath  保存路径
     * @return 是否生成并保存成功
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        // Empty content or path and non-positive sizes return false before any work, so the
        // encoder never sees them.
        if (TextUtils.isEmpty(content) || widthPix <= 0 || heightPix <= 0 || TextUtils.isEmpty(filePath)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            Bitmap bitmap = createQRBitmap(content, widthPix, heightPix);
            if (logoBm != null) {
                bitmap = addLogo(bitmap, logoBm);
            }
            File file = new File(filePath);
            // Missing parent folders are created first; if that fails, opening the stream below
            // throws and the method returns false.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 is ignored; the return value is compress's
            // own success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path; a failure while closing is ignored and does not
            // change the return value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static Bitmap createQRBitmap(String content, int widthPix, int heightPix) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A logo covers the middle, so the highest error correction is used.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // The quiet zone is one module wide instead of ZXing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        // Row-major ARGB pixels at index y * widthPix + x, opaque black for set modules and opaque
        // white otherwise; at width 200, pixel (3, 2) is index 403.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        return bitmap;
    }

    /**
     * The logo is scaled to a fifth of the code's width and drawn in the middle.
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-sized logo would make the scale infinite, so the plain code is returned.
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Scale so the drawn logo is a fifth of the code's width: a 500-pixel code and a 200-pixel
        // logo give 500 / 5 / 200 = 0.5, a 100-pixel logo; height uses the same factor, keeping
        // the logo's proportions.
        float scale = srcWidth / 5f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the canvas centre, then drawing the logo centred in unscaled coordinates,
        // leaves it centred after scaling whatever its original size.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }

    /**
     * 识别相机预览帧（NV21）里的二维码，只看 crop 区域（为空时看整帧）
     *
     * @return 二维码内容，没有识别到时为 null
     */
    public static String decode(byte[] yuvData, int dataWidth, int dataHeight, Rect crop) {
        // A copy is made so intersect doesn't change the caller's Rect; without a crop the whole
        // frame is used.
        Rect rect = crop != null ? new Rect(crop) : new Rect(0, 0, dataWidth, dataHeight);
        // intersect clips the rect to the frame in place and returns false when they don't overlap
        // at all, e.g. a crop starting at x = 800 on a 640-wide frame.
        if (!rect.intersect(0, 0, dataWidth, dataHeight)) {
            return null;
        }
        // The clipping above guarantees the crop lies inside the frame, which the
        // PlanarYUVLuminanceSource constructor requires; it reads only the Y plane, and false
        // means no horizontal flip.
        return decode(new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, rect.left, rect.top,
                rect.width(), rect.height(), false));
    }

    private static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // TRY_HARDER trades speed for accuracy; every call builds its own reader and hints, so
        // calls from several threads share nothing.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
