/*
 * Exercises the app's one shared edit box and the blinking cursor window. For the box it covers
 * text and selection, moving it between windows and placing it, colour, size, password mode, focus
 * and soft keyboard. For the cursor it covers reparenting, blink timing, mirrored placement and
 * hiding. The box lives in RFCommon's static mEditBox, so every test reads it there, and the empty
 * takeCalls checks show none of these calls reach native.
 */
package com.FenviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Collections;

import org.junit.Test;

public class EditBoxTest extends RFAppTest {
	private static void selection(int iStart, int iEnd) {
		assertEquals(iStart, RFCommon.mEditBox.getSelectionStart());
		assertEquals(iEnd, RFCommon.mEditBox.getSelectionEnd());
	}

	@Test
	public void editBoxTextSelectionParentAndPlace() {
		RFEdit oEdit = RFCommon.mEditBox;
		mApp.setEditText("hello");
		assertEquals("hello", mApp.getEditText());
		mApp.setEditSelection(1, 3);
		selection(1, 3);
		mApp.setEditSelection(2, -1);
		// An end of -1 means the end of the text, giving 2 to 5.
		selection(2, 5);
		mApp.setEditSelection(1, 9);
		// Bounds out of range, whether too large or negative, are ignored, so the selection stays
		// at 2 to 5.
		mApp.setEditSelection(-1, 2);
		selection(2, 5);

		RFWindow oWin = mApp.createWindow(null, 0, 0, 100, 50);
		mApp.createWindow(oWin, 0, 0, 10, 10);
		mApp.setEditParent(oWin);
		assertSame(oWin, oEdit.getParent());
		assertEquals("hello", mApp.getEditText());
		// Moving the box to another window keeps its text and selection.
		selection(2, 5);

		mApp.setEditPos(1, 2, 30, 20);
		assertEquals(new Rect(1, 2, 30, 20), bounds(oEdit));
		// setEditPos takes left, top, right and bottom, and raises the box to the last child,
		// above the window's other children.
		assertSame(oEdit, oWin.getChildAt(oWin.getChildCount() - 1));
		mApp.setEditPos(5, 5, 5, 20);
		// A zero-width placement parks the box just off the top-left corner.
		assertEquals(new Rect(-1, -1, 0, 0), bounds(oEdit));
		assertEquals(Collections.emptyList(), takeCalls());
	}

	@Test
	public void editBoxLookTypeFocusAndKeyboard() {
		RFEdit oEdit = RFCommon.mEditBox;
		mApp.setEditColor(1, 2, 3);
		assertEquals(Color.rgb(1, 2, 3), oEdit.getCurrentTextColor());
		mApp.setEditSize(17);
		assertEquals(17f, oEdit.getTextSize(), 0.01f);

		mApp.setEditType(true);
		// Password mode sets only the password variation and masks the text.
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, oEdit.getInputType());
		assertTrue(oEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
		mApp.setEditType(false);
		assertEquals(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, oEdit.getInputType());
		// Non-password mode turns off suggestions and shows line breaks unmasked.
		assertTrue(oEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);

		InputMethodManager oInput = (InputMethodManager) mClient.getSystemService(Context.INPUT_METHOD_SERVICE);
		mApp.showKeyboard(true);
		// With no focused window, asking for the keyboard does not show it.
		assertFalse(shadowOf(oInput).isSoftInputVisible());

		RFWindow oWin = mApp.createWindow(null, 0, 0, 100, 50);
		mApp.setFocus(oWin);
		// setFocus records the window in mFocus and focuses the box.
		assertSame(oWin, oEdit.mFocus);
		assertTrue(oEdit.isFocused());
		oEdit.setVisibility(View.INVISIBLE);
		mApp.showKeyboard(true);
		assertTrue(shadowOf(oInput).isSoftInputVisible());
		assertEquals(View.VISIBLE, oEdit.getVisibility());
		// showKeyboard makes a hidden box visible again but leaves it parked at (-1, -1, 0, 0).
		assertEquals(new Rect(-1, -1, 0, 0), bounds(oEdit));

		mApp.setEditText("kept");
		mApp.showEdit(View.VISIBLE);
		assertEquals("kept", mApp.getEditText());
		mApp.showEdit(View.INVISIBLE);
		// Hiding the box clears its text and the keyboard, while showing it keeps the text.
		assertEquals("", mApp.getEditText());
		assertFalse(shadowOf(oInput).isSoftInputVisible());
	}

	@Test
	public void cursorBlinksMovesAndHides() {
		RFWindow oWin = mApp.createWindow(null, 0, 0, 100, 50);
		mApp.createWindow(oWin, 0, 0, 10, 10);
		mApp.createCursor(oWin, 2, 10);
		RFWindow oCursor = (RFWindow) oWin.getChildAt(oWin.getChildCount() - 1);
		assertTrue(oCursor.mbOverride);
		// The cursor starts as a hidden 2 by 10 window at the top-left corner of its parent.
		assertEquals(new Rect(0, 0, 2, 10), bounds(oCursor));
		assertEquals(View.INVISIBLE, oCursor.getVisibility());

		RFWindow oOther = mApp.createWindow(null, 0, 0, 100, 50);
		mApp.createWindow(oOther, 0, 0, 10, 10);
		mApp.showCursor(oOther);
		assertSame(oCursor, oOther.getChildAt(oOther.getChildCount() - 1));
		// showCursor moves the cursor onto the other window as its last child.
		assertEquals(-1, oWin.indexOfChild(oCursor));
		// Once shown, visibility flips every 500 ms.
		advance(500);
		assertEquals(View.VISIBLE, oCursor.getVisibility());
		advance(500);
		assertEquals(View.INVISIBLE, oCursor.getVisibility());
		advance(500);
		assertEquals(View.VISIBLE, oCursor.getVisibility());

		mApp.setCursorPos(30, 5, false);
		assertEquals(new Rect(30, 5, 32, 15), bounds(oCursor));
		mApp.setCursorPos(30, 5, true);
		// With the flag, x is mirrored across the 100-wide window: 100 - 30 = 70.
		assertEquals(new Rect(70, 5, 72, 15), bounds(oCursor));

		mApp.hideCursor();
		assertEquals(View.INVISIBLE, oCursor.getVisibility());
		advance(1000);
		// hideCursor also stops the blinking, so the cursor is still hidden a full second later.
		assertEquals(View.INVISIBLE, oCursor.getVisibility());

		mApp.updateCursor("abc", 1, 2);
		assertEquals("abc", mApp.getEditText());
		selection(1, 2);
		assertEquals(Collections.emptyList(), takeCalls());
	}
}
