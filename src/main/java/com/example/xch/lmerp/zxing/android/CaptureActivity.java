/*
 * Scans a code with the device camera. The camera is opened in onResume and released in onPause,
 * and the preview is attached once the surface is created. Each preview frame goes to ZXing until
 * one decodes, and that ends the activity with the result.
 */
package com.example.xch.lmerp.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.xch.lmerp.R;
import com.example.xch.lmerp.my.AppEv;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Camera scanner: decodes the preview frames and returns the first code found as RESULT_OK with
 * the extras codedContent (text) and codedBitmap (the frame it was read from); back returns no
 * result.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * One reader serves every frame, and no hints are set on it.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If opening fails, camera stays null; surfaceCreated and onPause both check for null,
            // so the screen stays up showing the message instead of failing.
            camera = Camera.open();
            camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            AppEv.ShowMsg(this, "无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before the preview stops and the camera is released, so no
            // frame is delivered to a released camera; nulling camera lets later checks see it is
            // closed.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // The preview starts only once both the camera and the surface exist.
            if (camera != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (Exception e) {
            AppEv.ShowMsg(this, e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // The whole frame is the scan area; the luminance source reads the luminance plane at the
        // start of the preview buffer.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;// no code in this frame: wait for the next one
        }
        // A thumbnail of the decoded frame is returned together with the text.
        Bitmap bitmap = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        Intent intent = new Intent();
        intent.putExtra("codedContent", result.getText());
        intent.putExtra("codedBitmap", bitmap);
        // The result is set before finish so the calling activity receives it.
        setResult(RESULT_OK, intent);
        finish();
    }
}
