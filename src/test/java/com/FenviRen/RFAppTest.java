package com.FenviRen;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import rfnative.ShadowRFJNI;

/**
 * Launches RFClient with RFCommon as the host does, with camera 0 registered, and gives its
 * tests the native calls that the stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RFAppTest {
	protected RFClient mClient;
	protected RFCommon mApp;

	@Before
	public void launch() {
		Camera.CameraInfo oInfo = new Camera.CameraInfo();
		oInfo.orientation = 90;
		ShadowCamera.addCameraInfo(0, oInfo);
		ShadowRFJNI.CALLS.clear();
		mClient = Robolectric.buildActivity(RFClient.class).setup().get();
		mApp = (RFCommon) mClient.getApplication();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The native calls received since the last take, then forgets them. */
	protected static List<String> takeCalls() {
		List<String> oCalls = new ArrayList<>(ShadowRFJNI.CALLS);
		ShadowRFJNI.CALLS.clear();
		return oCalls;
	}
}
