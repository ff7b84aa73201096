/*
 * Static helpers that tune Camera.Parameters: choosing a picture or preview size by aspect ratio,
 * choosing focus and flash modes from preference lists, and checking for the autofocus feature.
 * Each setter changes the parameters only when a wanted mode is supported and differs from the
 * current one. The camera applies the changes only once the parameters are passed to
 * Camera.setParameters.
 */
package com.melrilio.ucocr.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * 相机参数工具
 */
public class UCCameraUtil {

    /**
     * Sizes under 153,600 pixels are skipped. If every supported size is that small, the current
     * size is returned.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;

    /**
     * Picks the supported picture (isPicture) or preview size whose aspect ratio is closest to the
     * screen's, preferring the larger one on a tie. The camera is landscape, the screen portrait,
     * so the screen is compared turned on its side.
     */
    public static Camera.Size findBestPicOrPreviewSize(Camera.Parameters parameters, Point screenSize, boolean isPicture) {
        List<Camera.Size> sizes = isPicture ? parameters.getSupportedPictureSizes() : parameters.getSupportedPreviewSizes();
        Camera.Size current = isPicture ? parameters.getPictureSize() : parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty() || screenSize == null) {
            return current;
        }
        // Long side over short side, so orientation does not matter. A 1080x1920 screen gives
        // 1.778.
        float screenRatio = (float) Math.max(screenSize.x, screenSize.y) / Math.min(screenSize.x, screenSize.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width * size.height < MIN_PREVIEW_PIXELS) {
                continue;
            }
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - screenRatio);
            // Example with a screen ratio of 1.778: 1280x720 (1.778, diff 0) beats an earlier
            // 1024x768 (1.333). A later 1920x1080 also has diff 0, which falls within the 0.001
            // tolerance, and replaces it because it has more pixels.
            if (best == null || diff < bestDiff - 0.001f
                    || (Math.abs(diff - bestDiff) <= 0.001f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best != null ? best : current;
    }

    public static boolean isSystemSupportAutoFocus(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

    /**
     * Sets the first focus mode the camera supports: continuous picture (unless disabled), auto,
     * then macro and EDOF.
     */
    public static void setFocus(Camera.Parameters parameters, boolean autoFocus, boolean disableContinuous) {
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes == null) {
            return;
        }
        String mode = null;
        if (autoFocus) {
            if (!disableContinuous) {
                mode = findValue(modes, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, Camera.Parameters.FOCUS_MODE_AUTO);
            } else {
                mode = findValue(modes, Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        // Reached when autoFocus is false or no wanted auto mode is supported. Macro or EDOF is
        // used then, and if neither is supported the focus mode is left unchanged.
        if (mode == null) {
            mode = findValue(modes, Camera.Parameters.FOCUS_MODE_MACRO, Camera.Parameters.FOCUS_MODE_EDOF);
        }
        if (mode != null && !mode.equals(parameters.getFocusMode())) {
            parameters.setFocusMode(mode);
        }
    }

    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> modes = parameters.getSupportedFlashModes();
        // Torch is tried before flash-on. A null mode list, as on a camera without flash, makes
        // findValue return null, so nothing changes.
        String mode = on ? findValue(modes, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_ON)
                : findValue(modes, Camera.Parameters.FLASH_MODE_OFF);
        if (mode != null && !mode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(mode);
        }
    }

    /**
     * Returns the first desired value found in supported, so the order of the arguments is the
     * order of preference. Returns null when nothing matches or the list is null.
     */
    private static String findValue(List<String> supported, String... desired) {
        if (supported == null) {
            return null;
        }
        for (String value : desired) {
            if (supported.contains(value)) {
                return value;
            }
        }
        return null;
    }
}
