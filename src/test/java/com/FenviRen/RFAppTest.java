package com.FenviRen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import rfnative.ShadowRFJNI;

/**
 * Launches RFClient with RFCommon as the host does, with camera 0 registered, and gives its
 * tests the native calls that the stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RFAppTest {
	protected ActivityController<RFClient> mController;
	protected RFClient mClient;
	protected RFCommon mApp;
	/** The native calls made while the app started. */
	protected List<String> mLaunchCalls;

	@Before
	public void launch() {
		Camera.CameraInfo oInfo = new Camera.CameraInfo();
		oInfo.orientation = 90;
		// The camera is registered before the activity is built, so startup code that looks for
		// camera 0 finds it.
		ShadowCamera.addCameraInfo(0, oInfo);
		// CALLS is static and lives across tests, so it is cleared before each launch.
		ShadowRFJNI.CALLS.clear();
		// setup() runs create, start and resume. The window is then given focus, as on a device.
		mController = Robolectric.buildActivity(RFClient.class).setup().windowFocusChanged(true);
		mClient = mController.get();
		mApp = (RFCommon) mClient.getApplication();
		// Work posted during startup runs now, so its calls are counted in mLaunchCalls.
		idle();
		mLaunchCalls = new ArrayList<>(ShadowRFJNI.CALLS);
		// Clearing here means each test's first takeCalls sees only its own calls.
		ShadowRFJNI.CALLS.clear();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static Rect bounds(View oView) {
		return new Rect(oView.getLeft(), oView.getTop(), oView.getRight(), oView.getBottom());
	}

	/** Runs the main looper's clock on by the given milliseconds. */
	protected static void advance(long lMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lMillis));
	}

	/** The native calls received since the last take, less the keyboard reports of each layout pass; then forgets them. */
	protected static List<String> takeCalls() {
		List<String> oCalls = new ArrayList<>(ShadowRFJNI.CALLS);
		// Layout passes send onKeyboard reports in varying numbers, so they are dropped before
		// comparing.
		oCalls.removeIf(s -> s.startsWith("onKeyboard("));
		ShadowRFJNI.CALLS.clear();
		return oCalls;
	}
}
