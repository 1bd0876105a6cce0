/*
 * Shows a live UVC camera preview and saves still photos from it. onCreate wires the view to the
 * camera helper through initUSBMonitor. Every later lifecycle method uses the helper field set
 * there, so onCreate must run first. The helper's connect callback turns the Capture button on or
 * off.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jiangdg.usbcamera.UVCCameraHelper;

import java.io.File;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

/**
 * Shows the USB camera's preview. The camera is registered while the screen is started, and
 * Capture saves a photo named by the time into .endoscope/photos.
 */
public class USBCameraActivity extends AppCompatActivity {

    private UVCCameraHelper mCameraHelper;
    /**
     * Package-private so that ScreensTest can read the button's enabled state and click it.
     */
    Button capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usbcamera);

        capture = findViewById(R.id.capture);
        // Capture works only while a camera is connected.
        capture.setEnabled(false);
        mCameraHelper = UVCCameraHelper.getInstance();
        // The listener fires on each connect or disconnect report. It mirrors the report onto the
        // button, so a capture is only offered while a camera is attached.
        mCameraHelper.initUSBMonitor(this, findViewById(R.id.camera_view), new UVCCameraHelper.OnMyDevConnectListener() {
            public void onConnectDev(boolean isConnected) {
                capture.setEnabled(isConnected);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the screen watches for USB devices only
        // while it is started.
        mCameraHelper.registerUSB();
    }

    @Override
    protected void onStop() {
        mCameraHelper.unregisterUSB();
        // The button goes off when the screen stops. After the next onStart it stays off until the
        // listener reports a connection again.
        capture.setEnabled(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Released only after onStop has unregistered, since onDestroy follows onStop.
        mCameraHelper.release();
        super.onDestroy();
    }

    public void capturec(View view) {
        // The name is the epoch time in milliseconds, for example 1700000000000.jpg. Two captures
        // in the same millisecond would get the same path. This method does not create the folder;
        // it relies on it already existing.
        String picPath = Environment.getExternalStorageDirectory() + File.separator + ".endoscope/photos"
                + File.separator + System.currentTimeMillis() + ".jpg";
        mCameraHelper.capturePicture(picPath, new UVCCameraHelper.OnCaptureListener() {
            public void onCaptureResult(String path) {
                // The toast shows the path that the helper hands back, not picPath itself.
                Toast.makeText(USBCameraActivity.this, "saved: " + path, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
