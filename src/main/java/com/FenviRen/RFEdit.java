/*
 * A borderless single-line EditText that forwards special keys to native code, tagged with the
 * index of the RFWindow held in mFocus. Key handlers map Android key codes through convertKey. A
 * mapped key other than DEL is consumed; DEL also reaches EditText, with RFCommon.mbIgnore raised
 * only for that call. RFKeyboard wraps the input connection so soft keyboards that delete through
 * deleteSurroundingText still produce DEL key events. RFWindow borrows convertKey through
 * RFCommon.mEditBox.
 */
package com.FenviRen;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class RFEdit extends EditText {
	public RFWindow	mParent;
	/**
	 * Must be set before key events arrive; while null the forward throws, and the key falls back
	 * to EditText.
	 */
	public RFWindow	mFocus;
	public boolean	mbPassword;

	public RFEdit(Context context) {
		super(context);
		try {
			mParent = null;
			mFocus = null;
			mbPassword = false;
			setSingleLine();
			setPadding(0, 0, 0, 0);
			setBackgroundColor(Color.TRANSPARENT);
			setTextIsSelectable(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		RFKeyboard oConnection = null;
		try {
			oConnection = new RFKeyboard(super.onCreateInputConnection(outAttrs), true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Null when wrapping failed, leaving the view without an input connection.
		return oConnection;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		try {
			int iCode = convertKey(keyCode);
			if (iCode > 0) {
				RFJNI.onKeyDown(mFocus.miIndex, iCode);
				// DEL falls through so EditText also deletes the character locally.
				if (keyCode != KeyEvent.KEYCODE_DEL) {
					return bRet;
				} else {
					RFCommon.mbIgnore = true;
				}
			}
			bRet = super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_DEL) {
				RFCommon.mbIgnore = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any failure the key still gets EditText's default handling.
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			int iCode = convertKey(keyCode);
			if (iCode > 0) {
				RFJNI.onKeyUp(mFocus.miIndex, iCode);
				if (keyCode != KeyEvent.KEYCODE_DEL) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Mapped keys other than DEL are consumed; everything else gets EditText's handling.
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Returns a positive code for a recognised key and -1 otherwise; callers forward only codes
	 * above zero.
	 */
	public int convertKey(int iKey) {
		switch (iKey) {
		case KeyEvent.KEYCODE_BACK:
			return 65539;
		case KeyEvent.KEYCODE_MENU:
			return 65554;
		case KeyEvent.KEYCODE_ENTER:
			return 13;
		case KeyEvent.KEYCODE_DEL:
			return 8;
		case KeyEvent.KEYCODE_TAB:
			return 9;
		case KeyEvent.KEYCODE_ESCAPE:
			return 27;
		case KeyEvent.KEYCODE_DPAD_UP:
			return 38;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return 40;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return 37;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return 39;
		default:
			break;
		}
		// function keys F1..F12
		if ((iKey >= KeyEvent.KEYCODE_F1) && (iKey <= KeyEvent.KEYCODE_F12)) {
			// F1 (key code 131) becomes 112 and F12 (142) becomes 123.
			return iKey - 19;
		}
		return -1;
	}

	private class RFKeyboard extends InputConnectionWrapper {
		public RFKeyboard(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// A single character deleted before the cursor is turned into a DEL press and release
			// so onKeyDown sees it; both are sent, as sendKeyEvent answers false.
			if (beforeLength == 1 && afterLength == 0) {
				try {
					return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) & sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}
}
