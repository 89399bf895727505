/*
 * Sends touches, hardware keys and soft-keyboard edits into RFClient and checks which native calls
 * come out through takeCalls. KEYS pairs each Android key code with the code that native receives.
 * Keys on a window report that window's index, while keys on the edit box report the window last
 * given to setFocus. Changes made to the edit box by the app report nothing.
 */
package com.FenviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class InputTest extends RFAppTest {
	private static final int[][] KEYS = {
		{KeyEvent.KEYCODE_ENTER, 13}, {KeyEvent.KEYCODE_DEL, 8}, {KeyEvent.KEYCODE_TAB, 9}, {KeyEvent.KEYCODE_ESCAPE, 27},
		{KeyEvent.KEYCODE_DPAD_LEFT, 37}, {KeyEvent.KEYCODE_DPAD_UP, 38}, {KeyEvent.KEYCODE_DPAD_RIGHT, 39}, {KeyEvent.KEYCODE_DPAD_DOWN, 40},
		{KeyEvent.KEYCODE_BACK, 65539}, {KeyEvent.KEYCODE_MENU, 65554}, {KeyEvent.KEYCODE_F1, 112}, {KeyEvent.KEYCODE_F12, 123}};

	/** Presses and releases a key on RFClient, whose window hands it to the view in focus. */
	private void press(int iKey) {
		mClient.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, iKey));
		mClient.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, iKey));
	}

	@Test
	public void touchOnAWindowReachesNative() {
		RFWindow oWin = mApp.createWindow(null, 0, 0, 100, 100);
		takeCalls();
		assertTrue(oWin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 12, 34, 0)));
		// The call holds the window's index, the coordinates as floats, and 2, which is the value
		// of MotionEvent.ACTION_MOVE.
		assertEquals(Arrays.asList("onTouch(" + oWin.miIndex + ",12.0,34.0,2)"), takeCalls());
	}

	@Test
	public void specialKeysOnAWindowAndTheEditBoxReachNative() {
		RFWindow oWin = mApp.createWindow(null, 0, 0, 100, 100);
		RFWindow oFocus = mApp.createWindow(null, 0, 0, 100, 100);
		mApp.showWindow(oWin, View.VISIBLE);
		mApp.setFocus(oFocus);
		takeCalls();
		for (int[] zKey : KEYS) {
			// Focus alternates between the window and the edit box for every key, so both paths
			// are checked with the same codes.
			oWin.requestFocus();
			press(zKey[0]);
			assertEquals(Arrays.asList("onKeyDown(" + oWin.miIndex + "," + zKey[1] + ")", "onKeyUp(" + oWin.miIndex + "," + zKey[1] + ")"), takeCalls());
			RFCommon.mEditBox.requestFocus();
			press(zKey[0]);
			// Through the edit box the key is reported for oFocus, not for the box itself.
			assertEquals(Arrays.asList("onKeyDown(" + oFocus.miIndex + "," + zKey[1] + ")", "onKeyUp(" + oFocus.miIndex + "," + zKey[1] + ")"), takeCalls());
		}
		// any other key is left to Android
		assertFalse(oWin.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals(Collections.emptyList(), takeCalls());
	}

	/** Gives the edit box, holding "ab" with the cursor at its end, to a new window; returns the window. */
	private RFWindow focusOnAb() {
		RFWindow oFocus = mApp.createWindow(null, 0, 0, 100, 100);
		mApp.setFocus(oFocus);
		mApp.setEditText("ab");
		// With the cursor at the end, DEL removes "b".
		RFCommon.mEditBox.setSelection(2);
		takeCalls();
		return oFocus;
	}

	@Test
	public void delOnTheEditBoxAlsoDeletesText() {
		RFWindow oFocus = focusOnAb();
		press(KeyEvent.KEYCODE_DEL);
		assertEquals("a", mApp.getEditText());
		// DEL both edits the box's text and reaches native as a key down and up.
		assertEquals(Arrays.asList("onKeyDown(" + oFocus.miIndex + ",8)", "onKeyUp(" + oFocus.miIndex + ",8)"), takeCalls());
		press(KeyEvent.KEYCODE_X);
		assertEquals("ax", mApp.getEditText());
		// A plain letter arrives as one onChar, with no key down or up.
		assertEquals(Arrays.asList("onChar(" + oFocus.miIndex + ",x)"), takeCalls());
	}

	@Test
	public void textTypedInTheEditBoxReachesNative() {
		RFWindow oFocus = mApp.createWindow(null, 0, 0, 100, 100);
		int iIndex = oFocus.miIndex;
		mApp.setFocus(oFocus);
		InputConnection oInput = RFCommon.mEditBox.onCreateInputConnection(new EditorInfo());
		takeCalls();
		oInput.commitText("hi", 1);
		// Committed text reaches native as one onChar per character.
		assertEquals(Arrays.asList("onChar(" + iIndex + ",h)", "onChar(" + iIndex + ",i)"), takeCalls());
		oInput.commitText("\t", 1);
		oInput.commitText("\n", 1);
		oInput.commitText("\r", 1);
		// Tab, newline and carriage return become a key down only (9, 13, 13) and leave the text
		// as it was.
		assertEquals(Arrays.asList("onKeyDown(" + iIndex + ",9)", "onKeyDown(" + iIndex + ",13)", "onKeyDown(" + iIndex + ",13)"), takeCalls());
		assertEquals("hi", mApp.getEditText());

		RFCommon.mEditBox.getText().delete(0, 2);
		// Deleting two characters from the text itself reports two backspace key downs.
		assertEquals(Arrays.asList("onKeyDown(" + iIndex + ",8)", "onKeyDown(" + iIndex + ",8)"), takeCalls());

		mApp.setEditText("set");
		mApp.updateCursor("updated", 1, 2);
		// setEditText and updateCursor change the box without any native call.
		assertEquals(Collections.emptyList(), takeCalls());
	}

	@Test
	public void softKeyboardBackspaceArrivesAsDel() {
		RFWindow oFocus = focusOnAb();
		RFCommon.mEditBox.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
		// The deletion's key events are posted, so the looper must run before the calls appear.
		idle();
		assertEquals(Arrays.asList("onKeyDown(" + oFocus.miIndex + ",8)", "onKeyUp(" + oFocus.miIndex + ",8)"), takeCalls());
		assertEquals("a", mApp.getEditText());
	}
}
