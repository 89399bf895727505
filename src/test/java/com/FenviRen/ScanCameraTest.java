/*
 * Exercises the barcode scan and picture capture paths of the app. onScan starts a scan intent for
 * result, and only an OK result passes the scanned text to native onScan. For takePicture, the
 * tests first post their button clicks or a fake picture callback to the main handler, then post
 * clearing mbVisible; the posted tasks run while takePicture waits and decide its result. The
 * assertions cover the picture size chosen from the supported list, the turn by the camera's mount
 * angle, the camera's release, and the view tree coming back afterwards.
 */
package com.FenviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.widget.Button;
import android.widget.FrameLayout;

import com.FenviRen.Batch.v511.R;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class ScanCameraTest extends RFAppTest {
	@Test
	public void scanResultReachesNativeAndCancelDoesNot() {
		mApp.onScan();
		ShadowActivity.IntentForResult oStarted = shadowOf(mClient).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", oStarted.intent.getAction());
		assertEquals(RFClient.REQUEST_SCAN, oStarted.requestCode);

		shadowOf(mClient).receiveResult(oStarted.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "4006381333931"));
		assertEquals(Arrays.asList("onScan(4006381333931)"), takeCalls());
		// A cancelled result with no data must add no native call at all.
		shadowOf(mClient).receiveResult(oStarted.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), takeCalls());
	}

	/** A 16x8 JPEG, red on the left half and blue on the right, standing for the device's picture. */
	private static byte[] picture() {
		// The bitmap is 16 wide and 8 high; the clip limits the blue fill to x from 8 to 16, so
		// the left half stays red.
		Bitmap oImage = Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888);
		Canvas oCanvas = new Canvas(oImage);
		oCanvas.drawColor(Color.RED);
		oCanvas.clipRect(8, 0, 16, 8);
		oCanvas.drawColor(Color.BLUE);
		ByteArrayOutputStream oOut = new ByteArrayOutputStream();
		oImage.compress(Bitmap.CompressFormat.JPEG, 100, oOut);
		return oOut.toByteArray();
	}

	/**
	 * JPEG compression shifts colours slightly, so red is judged by thresholds rather than by
	 * exact equality.
	 */
	private static boolean reddish(int iColor) {
		return Color.red(iColor) > 200 && Color.blue(iColor) < 60;
	}

	@Test
	public void takePictureShowsTheCameraAndReturnsTheTurnedPicture() {
		// One-element arrays let the posted lambdas, which may only capture effectively final
		// locals, hand the camera and its chosen size back to the test after takePicture returns.
		Camera[] zCamera = new Camera[1];
		Camera.Size[] zSize = new Camera.Size[1];
		RFClient.mHandler.post(() -> {
			FrameLayout oPreview = mClient.findViewById(R.id.camera_preview);
			assertSame(RFCommon.mCamera, oPreview.getChildAt(0));
			assertEquals("Capture", ((Button) mClient.findViewById(R.id.button_capture)).getText().toString());
			assertEquals("Cancel", ((Button) mClient.findViewById(R.id.button_cancel)).getText().toString());
			zCamera[0] = RFCommon.mCamera.mCamera;
			zSize[0] = zCamera[0].getParameters().getPictureSize();
			// Delivers the fake JPEG straight through the picture callback, as though the device
			// had taken it.
			RFCommon.mCamera.mPicture.onPictureTaken(picture(), zCamera[0]);
		});
		// Queued after the capture task, so the wait ends only once the picture has been
		// delivered.
		RFClient.mHandler.post(() -> RFCommon.mCamera.mbVisible = false);

		byte[] zPNG = mApp.takePicture(700, 500, 30);
		// the supported size nearest 700x500 of 320x240, 640x480 and 800x600
		assertEquals(640, zSize[0].width);
		assertEquals(480, zSize[0].height);
		// A 90 degree turn makes the 16x8 picture 8x16; pixel (4,2) lies in the top half, which
		// holds the former red left half, and (4,13) lies in the bottom, blue half.
		Bitmap oPicture = BitmapFactory.decodeByteArray(zPNG, 0, zPNG.length);
		// camera 0 is mounted at 90 degrees: the left half turns to the top
		assertEquals(8, oPicture.getWidth());
		assertEquals(16, oPicture.getHeight());
		assertTrue(reddish(oPicture.getPixel(4, 2)));
		assertFalse(reddish(oPicture.getPixel(4, 13)));
		// After capture the camera is released and its field cleared, the preview layout is gone
		// and the main view tree is attached again.
		assertTrue(shadowOf(zCamera[0]).isReleased());
		assertNull(RFCommon.mCamera.mCamera);
		assertNotNull(RFClient.mViews.getParent());
		assertNull(mClient.findViewById(R.id.camera_preview));
	}

	@Test
	public void cancelCaptureWithoutPictureOrTimeoutReturnNull() {
		// Cancel before any picture gives null; the camera stays open with 800x600, the exact
		// match for the request.
		RFClient.mHandler.post(() -> mClient.findViewById(R.id.button_cancel).performClick());
		RFClient.mHandler.post(() -> RFCommon.mCamera.mbVisible = false);
		assertNull(mApp.takePicture(800, 600, 30));
		assertNotNull(RFClient.mViews.getParent());
		assertEquals(800, RFCommon.mCamera.mCamera.getParameters().getPictureSize().width);

		// the device gives no picture data here
		RFClient.mHandler.post(() -> mClient.findViewById(R.id.button_capture).performClick());
		RFClient.mHandler.post(() -> RFCommon.mCamera.mbVisible = false);
		// 720x540 is 80 by 60 away from both 640x480 and 800x600, so the size chosen shows how
		// ties are broken.
		assertNull(mApp.takePicture(720, 540, 30));
		// a tie goes to the later size
		assertEquals(800, RFCommon.mCamera.mCamera.getParameters().getPictureSize().width);

		// A timeout of 0 gives null with nothing posted, and the preview layout is removed
		// afterwards.
		assertNull(mApp.takePicture(320, 240, 0));
		assertNull(mClient.findViewById(R.id.camera_preview));
	}
}
