/*
 * Checks that rotating the emulated device makes the app report a single native resize and swap
 * its client width and height, with the camera view following the new screen size only while it is
 * shown. The helper rotate changes the resource qualifiers, passes the new configuration to the
 * activity controller and then idles the main looper, so each assertion sees settled state.
 */
package com.FenviRen;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RotationTest extends RFAppTest {
	private void rotate(String sQualifiers) {
		RuntimeEnvironment.setQualifiers(sQualifiers);
		mController.configurationChange(new Configuration(mClient.getApplicationContext().getResources().getConfiguration()));
		idle();
	}

	@Test
	public void orientationChangeRefreshesMetricsAndResizes() {
		int iWidth = mApp.getClientWidth();
		int iHeight = mApp.getClientHeight();
		RFClient oClient = mClient;

		rotate("+land");
		assertEquals(Arrays.asList("onResize()"), takeCalls());
		assertEquals(iHeight, mApp.getClientWidth());
		assertEquals(iWidth, mApp.getClientHeight());
		// the camera view follows while shown
		Rect oCamera = new Rect(0, 0, RFCommon.mCamera.getRight(), RFCommon.mCamera.getBottom());
		assertEquals(new Rect(0, 0, iHeight, iWidth), oCamera);

		// With the camera view hidden, the port rotation still resizes the client, but the camera
		// keeps its landscape right edge, iHeight, instead of following.
		RFCommon.mCamera.setVisibility(View.GONE);
		rotate("+port");
		assertEquals(Arrays.asList("onResize()"), takeCalls());
		assertEquals(iWidth, mApp.getClientWidth());
		assertEquals(iHeight, RFCommon.mCamera.getRight());

		// the same orientation again resizes nothing
		oClient.onConfigurationChanged(mClient.getResources().getConfiguration());
		assertEquals(Collections.emptyList(), takeCalls());
		// The controller still holds the activity captured before both rotations, so the
		// configuration changes were handled by the same activity instance.
		assertEquals(oClient, mController.get());
	}
}
