/*
 * Tests per-window timers and the posted message loop: advance moves the test clock and runs the
 * tasks that fall due, and takeCalls shows which native callbacks fired. Timers are keyed by
 * window and id.
 */
package com.FenviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TimersTest extends RFAppTest {
	@Test
	public void timersRepeatChangeIntervalAndStop() {
		RFWindow oWin = mApp.createWindow(null, 0, 0, 10, 10);
		RFWindow oOther = mApp.createWindow(null, 0, 0, 10, 10);
		String sTimer7 = "onTimer(" + oWin.miIndex + ",7)";
		takeCalls();
		// A 100 ms timer fires at 100 and not at 99, then repeats every 100 ms.
		mApp.setTimer(oWin, 7, 100);
		advance(99);
		assertEquals(Collections.emptyList(), takeCalls());
		advance(1);
		assertEquals(Arrays.asList(sTimer7), takeCalls());
		advance(100);
		assertEquals(Arrays.asList(sTimer7), takeCalls());

		// Setting id 7 again with 50 ms replaces its interval rather than adding a timer, so it
		// fires twice in 100 ms.
		mApp.setTimer(oWin, 7, 50);
		advance(100);
		assertEquals(Arrays.asList(sTimer7, sTimer7), takeCalls());

		mApp.setTimer(oWin, 8, 100);
		mApp.killTimer(oWin, 7);
		advance(100);
		assertEquals(Arrays.asList("onTimer(" + oWin.miIndex + ",8)"), takeCalls());

		mApp.setTimer(oWin, 9, 100);
		mApp.setTimer(oOther, 1, 100);
		// An id of -1 kills every timer of that window only; the other window's timer still fires.
		mApp.killTimer(oWin, -1);
		advance(100);
		assertEquals(Arrays.asList("onTimer(" + oOther.miIndex + ",1)"), takeCalls());

		// Destroying a window also stops its remaining timers.
		mApp.destroyWindow(oOther, null);
		advance(300);
		assertEquals(Collections.emptyList(), takeCalls());
	}

	@Test
	public void messageLoopRunsOnTheMainLooperAndDoEventsDispatches() {
		// onPostMessage only queues MessageLoop on the main looper; the loop runs on idle and
		// leaves mbInMessage false.
		mApp.onPostMessage();
		assertEquals(Collections.emptyList(), takeCalls());
		idle();
		assertEquals(Arrays.asList("MessageLoop()"), takeCalls());
		assertFalse(RFCommon.mbInMessage);

		// a touch while native code runs a message is consumed, not forwarded
		RFWindow oWin = mApp.createWindow(null, 0, 0, 10, 10);
		RFCommon.mbInMessage = true;
		assertTrue(oWin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertEquals(Collections.emptyList(), takeCalls());

		idle();
		boolean[] zRan = {false};
		RFClient.mHandler.post(() -> zRan[0] = true);
		// doEvents runs pending main-handler tasks at once, so the flag is set without idling, and
		// mbInMessage is false again afterwards.
		mApp.doEvents();
		assertTrue(zRan[0]);
		assertFalse(RFCommon.mbInMessage);
	}
}
