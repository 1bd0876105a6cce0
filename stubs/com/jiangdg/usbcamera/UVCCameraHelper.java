/*
 * Stand-in for the USB camera library and its camera, a device that isn't here. Once registered it
 * reports a connected camera and shows a plain test picture in the preview view; a capture writes
 * that picture as a JPEG to the given path and reports the path back.
 */
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.serenegiant.usb.Size;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class UVCCameraHelper {
    private static final UVCCameraHelper instance = new UVCCameraHelper();
    private final List<Size> previewSizes = Arrays.asList(new Size(640, 480), new Size(1280, 720));
    private ImageView cameraView;
    private OnMyDevConnectListener listener;
    private Bitmap picture;

    public static UVCCameraHelper getInstance() {
        return instance;
    }

    public void initUSBMonitor(Activity activity, ImageView cameraView, OnMyDevConnectListener listener) {
        this.cameraView = cameraView;
        this.listener = listener;
    }

    public void registerUSB() {
        Size size = previewSizes.get(0);
        picture = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 110, 130));
        cameraView.setImageBitmap(picture);
        new Handler(Looper.getMainLooper()).post(() -> listener.onConnectDev(true));
    }

    public void unregisterUSB() {
        picture = null;
    }

    public void release() {
        cameraView = null;
        listener = null;
    }

    public List<Size> getSupportedPreviewSizes() {
        return picture == null ? null : previewSizes;
    }

    public void capturePicture(String savePath, OnCaptureListener captureListener) {
        try (OutputStream out = new FileOutputStream(savePath)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> captureListener.onCaptureResult(savePath));
    }

    public interface OnMyDevConnectListener {
        void onConnectDev(boolean isConnected);
    }

    public interface OnCaptureListener {
        void onCaptureResult(String picPath);
    }
}
