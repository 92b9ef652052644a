/*
 * Runs a full-screen capture screen on the legacy Camera API and returns one JPEG to the activity
 * that started it. onCreate fixes the orientation from the screen-size bucket, then openCamera
 * reads the intent extras, attaches the preview surface and overlays the controls. surfaceCreated
 * opens a camera through getCamera, and surfaceChanged starts its preview. Tapping the background
 * autofocuses, and the capture button hands the JPEG to SavePhoto. SavePhoto downsamples, rotates
 * and recompresses the image off the main thread, then shows a confirm dialog. The fields camera,
 * temp_image, temp_data, out, frontCameraOpened and IS_LAYOUT_PORTRAIT carry state between these
 * callbacks, so they run in that order.
 */
package com.fennevex.sheenlac.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fennevex.sheenlac.R;
import com.fennevex.sheenlac.log.Log;
import com.fennevex.sheenlac.utility.ProjectUtil;
import com.fennevex.sheenlac.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity implements SurfaceHolder.Callback{

    /**
     * CAMERA_FACE is the intent extra key read in openCamera. CAMERA_FACE_REAL is the default used
     * when that extra is missing. Only CAMERA_FACE_FRONT changes the camera getCamera picks; any
     * other value leads to a back-facing camera.
     */
    public static String CAMERA_FACE_REAL = "real";
    public static String CAMERA_FACE = "face";
    public static String CAMERA_FACE_FRONT = "front";

    /**
     * Opened in surfaceCreated, and released and set to null in surfaceDestroyed or when the
     * preview display cannot be set. previewing records whether startPreview succeeded, so
     * surfaceChanged knows whether to stop the preview first.
     */
    Camera camera;
    boolean previewing = false;
    LayoutInflater controlInflater = null;

    /**
     * temp_image, temp_data and out are written by SavePhoto on a worker thread and read later by
     * the confirm dialog's buttons on the main thread. temp_data is the byte array handed back to
     * the caller.
     */
    Bitmap temp_image;
    byte[] temp_data;
    ByteArrayOutputStream out;
    ProgressDialog pd;
    String camera_face;
    /**
     * Set by getCamera when it opens the front camera; SavePhoto then rotates by 270 degrees
     * instead of 90.
     */
    boolean frontCameraOpened = false;

    /**
     * Loaded from the intent extra in openCamera (default false). It is static, so it is shared by
     * every instance. True makes SavePhoto target 300 pixels; false targets 500.
     */
    public static boolean PHOTO_RESIZED_OR_NOT = false;

    /**
     * Set to true in onCreate only for small and normal screens. When true, surfaceCreated turns
     * the preview 90 degrees and SavePhoto rotates and squares the saved image.
     */
    boolean IS_LAYOUT_PORTRAIT = false;


    public static String KEY_PHOTO_RESIZED_OR_NOT = "photo_resized_or_not";

    Button buttonTakePicture;
    Button btnImageCancel;
    Button btnImageOk;
    ImageView imagePreview;
    Dialog dialogOrderConfirm;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Only ever set to false in this class. The background tap checks it before starting an
     * autofocus.
     */
    boolean checkTakePhotoButtonClickedOrNot;
    /**
     * Re-enables the capture button, whether or not focusing succeeded. The background tap
     * disables the button before autoFocus, so a picture cannot be requested while focusing is in
     * progress.
     */
    AutoFocusCallback myAutoFocusCallback = new AutoFocusCallback(){

        @Override
        public void onAutoFocus(boolean success, Camera cam) {
            buttonTakePicture.setEnabled(true);

        }
    };



    /**
     * Passed to takePicture but does nothing. The RAW callback below is empty as well, so only the
     * JPEG callback does any work.
     */
    ShutterCallback myShutterCallback = new ShutterCallback(){

        @Override
        public void onShutter() {

        }};

    PictureCallback myPictureCallback_RAW = new PictureCallback(){

        @Override
        public void onPictureTaken(byte[] data, Camera cam) {

        }};

    /**
     * Hands the JPEG bytes to SavePhoto; null data is ignored, so no dialog appears. Below API 11
     * plain execute is used. Above it, the thread-pool executor lets the decode run in parallel
     * instead of queuing behind other AsyncTasks.
     */
    PictureCallback myPictureCallback_JPG = new PictureCallback(){

        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            if(data != null) {
                if(Build.VERSION.SDK_INT < 11)
                    new SavePhoto().execute(data);
                else
                    new SavePhoto().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Masks the configuration down to its size bucket. Small and normal screens get portrait
        // plus the portrait flag. Large screens, and any other bucket such as xlarge, get
        // landscape. Every branch sets the same layout.
        int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // on a small screen device ...
                setContentView(R.layout.surface_view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IS_LAYOUT_PORTRAIT = true;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                // on a large screen device ...
                setContentView(R.layout.surface_view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                // on a normal screen device ...
                setContentView(R.layout.surface_view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                IS_LAYOUT_PORTRAIT = true;
                break;
            default:
                // Configuration not found
                setContentView(R.layout.surface_view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }

        super.onCreate(savedInstanceState);


        // When permission is missing, openCamera is deferred to onRequestPermissionsResult;
        // otherwise the camera is set up at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);

        } else {

            openCamera();

        }

    }

    @Override
    public void onResume() {
        // Runs on every resume. A dialog appears each time automatic network time is off, but the
        // camera keeps working.
        if (!Utility.isAutoTimeEnabled(this)) {

            ProjectUtil.showDilaogForEnableAutomaticTimeZone(this,"Message","Please Enable Network Provided Time");

        }
        super.onResume();
    }

    private void openCamera() {
        try {
            // Any exception while reading extras is logged. If it happens before the default is
            // applied, camera_face stays null, and getCamera's equals calls would then fail inside
            // surfaceCreated's catch.
            PHOTO_RESIZED_OR_NOT = this.getIntent().getBooleanExtra(KEY_PHOTO_RESIZED_OR_NOT, false);
            camera_face = this.getIntent().getStringExtra(CAMERA_FACE);
            if (camera_face == null){
                camera_face = CAMERA_FACE_REAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.fennevex.sheenlac.log.Log.printStackTrack(e);
        }

        getWindow().setFormat(PixelFormat.UNKNOWN);
        surfaceView = (SurfaceView)findViewById(R.id.camerapreview);
        surfaceHolder = surfaceView.getHolder();
        // surfaceCreated opens the camera; if the surface already exists it is called directly.
        surfaceHolder.addCallback(this);
        // Push-buffer surfaces were needed for camera preview on old platform versions; newer ones
        // set the type themselves.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            surfaceCreated(surfaceHolder);
            surfaceChanged(surfaceHolder, PixelFormat.UNKNOWN, surfaceView.getWidth(), surfaceView.getHeight());
        }

        // The controls layout is laid over the SurfaceView with addContentView, so the takepicture
        // and background views found below come from this overlay.
        controlInflater = LayoutInflater.from(getBaseContext());
        View viewControl = controlInflater.inflate(R.layout.control, null);
        LayoutParams layoutParamsControl
                = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        this.addContentView(viewControl, layoutParamsControl);

        buttonTakePicture = (Button)findViewById(R.id.takepicture);
        buttonTakePicture.setEnabled(true);
        checkTakePhotoButtonClickedOrNot = false;
        buttonTakePicture.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Any failure is caught and logged, so the tap does nothing, for example when
                // camera is null because no camera opened. This includes a NullPointerException.
                try {
                    camera.takePicture(myShutterCallback,
                            myPictureCallback_RAW, myPictureCallback_JPG);

                } catch (Exception e) {
                    e.printStackTrace();
                    com.fennevex.sheenlac.log.Log.printStackTrack(e);
                }
            }});

        LinearLayout bg = (LinearLayout) findViewById(R.id.background);
        bg.setEnabled(true);
        bg.setOnClickListener(new LinearLayout.OnClickListener(){

            @Override
            public void onClick(View view) {
                try {
                    // Autofocus starts only when the camera supports FOCUS_MODE_AUTO and the flag
                    // is still false. Otherwise the tap is ignored and capture stays enabled.
                    List<String> focusModes = null;
                    focusModes = camera.getParameters().getSupportedFocusModes();
                    if(focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)&& !checkTakePhotoButtonClickedOrNot) {
                        buttonTakePicture.setEnabled(false);
                        camera.autoFocus(myAutoFocusCallback);
                    }
                } catch (Exception e) {
                    // A camera that failed to open, or one taking a photo, cannot focus.
                    e.printStackTrace();
                    com.fennevex.sheenlac.log.Log.printStackTrack(e);
                }
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stops a running preview before rebinding, since the surface may have changed size. The
        // preview then restarts only if a camera is open.
        if(previewing){
            camera.stopPreview();
            previewing = false;
        }

        if (camera != null){
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                previewing = true;
            } catch (IOException e) {
                e.printStackTrace();
                // When the display cannot be attached, the camera is released and set to null.
                // Later taps then fail inside their catch blocks.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the camera request made in
     * onCreate.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 103;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case MY_CAMERA_REQUEST_CODE: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // In this path addCallback was not called before the surface appeared, so
                    // surfaceCreated may never fire. The direct surfaceCreated and surfaceChanged
                    // calls in openCamera cover that case.
                    openCamera();
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // getCamera returns null when no camera could be opened. setDisplayOrientation then
            // throws a NullPointerException, which is caught here and leaves camera null without
            // starting a preview.
            camera = getCamera();
            if (IS_LAYOUT_PORTRAIT) {
                camera.setDisplayOrientation(90);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera whenever the surface goes away, for example when the activity leaves
        // the screen. previewing is reset so the next surfaceChanged does not stop a released
        // camera.
        if (camera != null){
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }


    }

    /**
     * Bases the factor on the shorter side only. For a 1920x1080 image and a 300x300 target, width
     * is larger, so it returns round(1080/300) = round(3.6) = 4. It returns 1 when both sides fit.
     * It can round to 0, which BitmapFactory treats like 1. Non-power-of-two results are rounded
     * down by the decoder: 3 behaves as 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    @Override
    public void onBackPressed() {
        // Result code 2 with an empty intent tells the caller the user backed out; 1 is used when
        // a photo is confirmed.
        Intent intent = new Intent();
        setResult(2, intent);
        super.onBackPressed();
    }

    /**
     * Shows a non-cancellable progress dialog stored in the activity's pd field. It then requests
     * a capture with the same three callbacks as the capture button.
     */
    class TakePhoto extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(CameraActivity.this);
            pd.setTitle("Capturing Photo... Please Wait");
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            camera.takePicture(myShutterCallback,
                    myPictureCallback_RAW, myPictureCallback_JPG);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Loops over camera indices. With CAMERA_FACE_FRONT and two to five cameras, index 1 is opened
     * on the first pass whatever its facing. A lone front-facing camera is opened and marked as
     * front. Otherwise the first back-facing camera that opens is used. For example, "real" on a
     * two-camera phone opens the back camera at index 0. Returns null when nothing opens.
     * camera_face must already be set by openCamera.
     */
    private Camera getCamera() {
        Camera camera = null;
        CameraInfo camInfo = new CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, camInfo);
            // On devices with several cameras the front one is opened by index 1;
            // if opening fails the remaining checks are still tried
            if (camera_face.equals(CAMERA_FACE_FRONT) && numCameras == 2){
                try {
                    camera = Camera.open(1);
                    frontCameraOpened = true;
                    return camera;
                } catch (RuntimeException e) {
                    Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
            if (camera_face.equals(CAMERA_FACE_FRONT) && numCameras == 3){
                try {
                    camera = Camera.open(1);
                    frontCameraOpened = true;
                    return camera;
                } catch (RuntimeException e) {
                    Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
            if (camera_face.equals(CAMERA_FACE_FRONT) && numCameras == 4){
                try {
                    camera = Camera.open(1);
                    frontCameraOpened = true;
                    return camera;
                } catch (RuntimeException e) {
                    Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
            if (camera_face.equals(CAMERA_FACE_FRONT) && numCameras == 5){
                try {
                    camera = Camera.open(1);
                    frontCameraOpened = true;
                    return camera;
                } catch (RuntimeException e) {
                    Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
            // With one front-facing camera, the photo is treated as a front shot and rotated by
            // 270 degrees when saved.
            if (numCameras == 1 && camInfo.facing == CameraInfo.CAMERA_FACING_FRONT){
                try {
                    camera = Camera.open(i);
                    frontCameraOpened = true;
                    return camera;
                } catch (RuntimeException e) {
                    Log.e("Front cam", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
            // Takes the first back-facing camera; if opening it fails, the loop moves on to later
            // indices.
            if (!frontCameraOpened && camInfo.facing == CameraInfo.CAMERA_FACING_BACK){
                try {
                    camera = Camera.open(i);
                    frontCameraOpened = false;
                    return camera;
                } catch (RuntimeException e) {
                    Log.e("BACK cam", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }

        return camera;
    }

    /**
     * This pd shadows the activity's field, so the dialog dismissed in onPostExecute is the one
     * shown by this task.
     */
    class SavePhoto extends AsyncTask<byte[], Void, Void> {
        ProgressDialog pd;
        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(CameraActivity.this);
            pd.setTitle("Saving Photo... Please Wait");
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(byte[]... photos) {

            // The resized path targets 300 pixels. Portrait images are scaled and rotated by one
            // matrix, then forced to 300x300. For a 1920x1080 capture the sample size is 4, giving
            // 480x270. Scale factors 300/480 and 300/270 plus a 90-degree rotation then yield
            // 300x300. Landscape keeps the sampled 480x270. Both compress at JPEG quality 40.
            if(PHOTO_RESIZED_OR_NOT){
                try {
                    try {
                        if (temp_image != null)
                            temp_image.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.fennevex.sheenlac.log.Log.printStackTrack(e);
                    }

                    // Recycles the previous bitmap and requests garbage collection before
                    // decoding, to leave room for a full-size decode.
                    System.gc();
                    byte[] data = photos[0];
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, this decode only fills outWidth and outHeight
                    // and returns no bitmap, so temp_image is null until the real decode below.
                    temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                    int height = 300;
                    int width = 300;
                    options.inSampleSize = calculateInSampleSize(options, width, height);

                    options.inJustDecodeBounds = false;
                    temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                    if(IS_LAYOUT_PORTRAIT){
                        try {
                            Matrix matrix = new Matrix();
                            // The two scale factors differ, so the aspect ratio is not kept; the
                            // image is stretched to a square.
                            matrix.postScale((float) 300 / temp_image.getWidth(), (float) 300 / temp_image.getHeight());
                            if(!frontCameraOpened)
                                matrix.postRotate(90);
                            else
                                matrix.postRotate(270);

                            temp_image = Bitmap.createBitmap(temp_image , 0, 0, temp_image.getWidth(), temp_image.getHeight(), matrix, true);
                        } catch (Exception e) {
                            Log.e("exception", e.toString());
                        }

                        if(temp_image != null){
                            temp_image = Bitmap.createScaledBitmap(temp_image, 300, 300, true);
                            out = new ByteArrayOutputStream();
                            temp_image.compress(Bitmap.CompressFormat.JPEG ,40 , out);
                        }
                    }
                    else{
                        if(temp_image != null){
                            out = new ByteArrayOutputStream();
                            temp_image.compress(Bitmap.CompressFormat.JPEG ,40 , out);
                        }
                    }

                    // temp_data receives the compressed bytes that the OK button returns; the
                    // logged size is the JPEG length in bytes.
                    if(out != null){
                        temp_data = out.toByteArray();
                        Log.d("Bitmap Size", "" + out.size());
                    }
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                    com.fennevex.sheenlac.log.Log.printStackTrack(o);
                }
            }else{
                try {

                    try {
                        if(temp_image != null)
                            temp_image.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                        com.fennevex.sheenlac.log.Log.printStackTrack(e);
                    }

                    System.gc();
                    byte[] data = photos[0];
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                    // The unresized path targets 500 pixels. For 1920x1080, round(1080/500) = 2
                    // gives 960x540. Portrait rotates that to 540x960, then forces 500x500.
                    int height = 500;
                    int width = 500;
                    options.inSampleSize = calculateInSampleSize(options, width, height);

                    options.inJustDecodeBounds = false;
                    temp_image = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    if(IS_LAYOUT_PORTRAIT){
                        Matrix matrix = new Matrix();
                        if(!frontCameraOpened)
                            matrix.postRotate(90);
                        else
                            matrix.postRotate(270);

                        if(temp_image != null){
                            temp_image = Bitmap.createBitmap(temp_image , 0, 0, temp_image.getWidth(), temp_image.getHeight(), matrix, true);
                        }

                        if(temp_image != null){
                            temp_image = Bitmap.createScaledBitmap(temp_image, 500, 500, true);
                            out = new ByteArrayOutputStream();
                            temp_image.compress(Bitmap.CompressFormat.JPEG ,40 , out);
                        }
                    }
                    else{

                        if(temp_image != null){
                            out = new ByteArrayOutputStream();
                            temp_image.compress(Bitmap.CompressFormat.JPEG ,40 , out);
                        }
                    }
                    if(out != null){
                        temp_data = out.toByteArray();
                        Log.d("Bitmap Size", "" + out.size());
                    }
                } catch (OutOfMemoryError o) {
                    o.printStackTrace();
                    com.fennevex.sheenlac.log.Log.printStackTrack(o);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    com.fennevex.sheenlac.log.Log.printStackTrack(e);
                }
            }
            if(temp_image != null){
                dialogOrderConfirm = new Dialog(CameraActivity.this);
                dialogOrderConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogOrderConfirm.setContentView(R.layout.camera_photo_confirm);
                // Not cancellable, so the user must pick one of the two buttons; back cannot
                // dismiss it.
                dialogOrderConfirm.setCancelable(false);

                imagePreview = (ImageView)dialogOrderConfirm.findViewById(R.id.photo_preview_imv);
                btnImageCancel = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_cancl);
                btnImageOk = (Button) dialogOrderConfirm.findViewById(R.id.btn_photo_save);
                imagePreview.setImageBitmap(temp_image);
                btnImageCancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try{
                            // The camera stops its preview after takePicture, so retaking rebinds
                            // the surface, restarts the preview and re-enables capture. It then
                            // recycles the rejected bitmap.
                            camera.setPreviewDisplay(surfaceHolder);
                            camera.startPreview();
                            previewing = true;
                            buttonTakePicture.setEnabled(true);
                            checkTakePhotoButtonClickedOrNot = false;

                            try {
                                if(temp_image != null)
                                    temp_image.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                                com.fennevex.sheenlac.log.Log.printStackTrack(e);
                            }
                            dialogOrderConfirm.dismiss();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                btnImageOk.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Returns the compressed JPEG under the "data" extra with result code 1.
                        // The preview bitmap is recycled before finishing, since only temp_data is
                        // passed back.
                        Intent intent = new Intent();
                        intent.putExtra("data", temp_data);
                        setResult(1, intent);
                        try {
                            if (temp_image != null)
                                temp_image.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.fennevex.sheenlac.log.Log.printStackTrack(e);
                        }

                        finish();
                        dialogOrderConfirm.dismiss();
                    }
                });

                dialogOrderConfirm.show();
            }else{
                Toast.makeText(CameraActivity.this,"Unable to take photo, please try again." , Toast.LENGTH_SHORT).show();
                System.gc();
                finish();
            }

        }
    }
}
