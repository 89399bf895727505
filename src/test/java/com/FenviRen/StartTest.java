/*
 * Checks the state right after launch: the activity, the root group's index of -1 holding the edit
 * box, the camera view, Init as the first native call, and a keyboard height of 0.
 */
package com.FenviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends RFAppTest {
	@Test
	public void launchesWithRootWindowEditBoxCameraAndNativeInit() {
		assertSame(mClient, mApp.getActivity());
		assertEquals(-1, RFClient.mViews.miIndex);
		assertSame(RFClient.mViews, RFCommon.mEditBox.getParent());
		assertNotNull(RFCommon.mCamera);
		assertEquals("Init()", mLaunchCalls.get(0));
		assertTrue(mLaunchCalls.toString(), mLaunchCalls.contains("onKeyboard(0)"));
	}
}
