/*
 * Runs a full-screen camera screen that shows the back camera's preview on a SurfaceView and saves
 * JPEG pictures to external storage. The surface callback ties the camera's life to the surface:
 * it opens and configures the camera when the surface appears and releases it when the surface
 * goes away. Button clicks reach takepicture, which either starts autofocus or takes a picture.
 * The picture callback writes the JPEG, calls the shared SoundUtils and restarts the preview. A
 * touch on the screen shows the button layout.
 */
package com.example.xch.lmerp;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;

public class cameraActivity extends AppCompatActivity {

    /**
     * Non-null only from a successful surfaceCreated until surfaceDestroyed or a failed setup, and
     * every use checks it first.
     */
    private Camera camera;
    private View layout;
    protected SoundUtils mSoundUtils;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        layout = findViewById(R.id.buttonlayout);
        SurfaceView surfaceView = this.findViewById(R.id.surfaceView);
        // Push buffers were required for camera preview surfaces on old Android versions; newer
        // versions set the type themselves.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setFixedSize(176, 144); //设置Surface分辨率
        surfaceView.getHolder().setKeepScreenOn(true);// 屏幕常亮
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        // The singleton is initialised here, before any picture can be taken, because
        // onPictureTaken calls success on it after each saved file.
        mSoundUtils = SoundUtils.getInstance();
        mSoundUtils.init(this);
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // The camera is opened only once the surface exists, because setPreviewDisplay
                // needs a live holder. Any failure is logged and releases the camera, which leaves
                // camera null, so takepicture does nothing.
                camera = Camera.open();	//默认开启后置
                Camera.Parameters parameters = camera.getParameters();
                // The preview and picture sizes must be ones the device supports; otherwise
                // setParameters throws and the catch below releases the camera.
                parameters.setPreviewSize(800, 480);
                parameters.setPreviewFrameRate(5);	//每秒5帧
                parameters.setPictureSize(1024, 768);
                parameters.setJpegQuality(80);

                camera.setParameters(parameters);
                camera.setPreviewDisplay(holder);

                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }


        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if(camera != null){
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Public with a View parameter so the layout can bind it as a click handler; the clicked
     * view's id picks the action, and any other id does nothing.
     */
    public void takepicture(View view){
        if(camera!=null){
            switch (view.getId()) {
                case R.id.autofocus:
                    // A null callback starts focusing but ignores the result.
                    camera.autoFocus(null);
                    break;

                case R.id.takepicture:
                    // The shutter and raw callbacks are null, so only the JPEG bytes arrive, in
                    // MyPictureCallback.
                    camera.takePicture(null, null, new MyPictureCallback());
                    break;

                default:
                    break;
            }
        }
    }

    private final class MyPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                // The file name is the capture time in milliseconds, so shots taken in the same
                // millisecond would overwrite each other. The folder is made first when missing.
                File file = new File(Environment.getExternalStorageDirectory() + "/dcim/Camera1/", System.currentTimeMillis() + ".jpg");
                makeDir(file.getParentFile());
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
                mSoundUtils.success();
                // The camera stops its preview after takePicture, so it has to be restarted here
                // before the next shot; this parameter shadows the field.
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates missing ancestors first by recursing upward, then the folder itself; for example, if
     * only the storage root exists, dcim is made before Camera1. mkdir's result is ignored, and an
     * existing folder is left as it is.
     */
    public void makeDir(File file){
        if(!file.getParentFile().exists())makeDir(file.getParentFile());
        file.mkdir();
    }

    /**
     * 触屏事件处理
     */
    public boolean onTouchEvent(MotionEvent event) {
        // 当屏幕触碰时调用
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            layout.setVisibility(View.VISIBLE); // 显示布局
            // Returning true consumes the down event, so the rest of the gesture is delivered here
            // too.
            return true;
        }
        return super.onTouchEvent(event);
    }

}
