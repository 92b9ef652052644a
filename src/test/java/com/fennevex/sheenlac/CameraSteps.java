package com.fennevex.sheenlac;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fennevex.sheenlac.ui.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The salesman's steps on the photo screen (ui.CameraActivity) that a screen has just opened for a result: the
 * device has a back camera, allows its use and takes the time from the network; the preview surface comes up,
 * he takes the photo and saves it, and the screen that asked gets the result.
 */
public final class CameraSteps {

	private CameraSteps() {
	}

	/** Takes and saves a photo on the camera screen that the caller started last; returns that screen. */
	public static CameraActivity takePhoto(Activity caller) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		Settings.System.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);

		ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
		if (asked == null || !asked.intent.getComponent().getClassName().equals(CameraActivity.class.getName()))
			throw new AssertionError("the screen did not open the camera");
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked.intent).setup().get();
		SurfaceView preview = camera.findViewById(R.id.camerapreview);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(preview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 640, 480);
		}
		ShadowDialog.reset();
		camera.findViewById(R.id.takepicture).performClick();
		AppTestCase.waitFor(() -> confirm() != null || camera.isFinishing());
		confirm().findViewById(R.id.btn_photo_save).performClick();

		Intent result = shadowOf(camera).getResultIntent();
		shadowOf(caller).receiveResult(asked.intent, shadowOf(camera).getResultCode(), result);
		return camera;
	}

	private static Dialog confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.findViewById(R.id.btn_photo_save) != null ? dialog : null;
	}
}
