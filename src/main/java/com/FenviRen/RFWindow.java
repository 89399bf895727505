/*
 * A view group that shows an off-screen ARGB bitmap sized to its own bounds and forwards touch and
 * key input to native code tagged with miIndex. mCanvas is bound to that bitmap. onLayout
 * reallocates it only when the size changes, and onDraw copies it to the screen or paints black
 * when mbOverride is set.
 */
package com.FenviRen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class RFWindow extends ViewGroup {
	public int			miIndex;
	public Bitmap		mBitmap;
	public Canvas		mCanvas;
	public RFWindow		mParent;
	public boolean		mbOverride;

	public RFWindow(Context context, int iIndex) {
		super(context);
		try {
			miIndex = iIndex;
			mbOverride = false;
			// ViewGroups skip onDraw by default; without this the bitmap would never be shown.
			setWillNotDraw(false);

			mCanvas = new Canvas();
			
			// Lets the view take focus, and so key events, while in touch mode.
			setFocusableInTouchMode(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int iHeight = bottom - top;
		int iWidth = right - left;
		// A zero-size layout is skipped, as createBitmap rejects zero dimensions.
		if ((iHeight <= 0) || (iWidth <= 0)) {
			return;
		}
		
		try {
			// Same size keeps the bitmap and its contents; any change allocates a new blank one
			// and rebinds mCanvas.
			if ((mBitmap == null) || (mBitmap.getHeight() != iHeight) || (mBitmap.getWidth() != iWidth)) {
				mBitmap = Bitmap.createBitmap(right - left, bottom - top, Bitmap.Config.ARGB_8888);
				mCanvas.setBitmap(mBitmap);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDraw(final Canvas canvas) {
		try {
			if (mbOverride == true) {
				canvas.drawRGB(0, 0, 0);
			} else if ((canvas != null) && (mBitmap != null)) {
				canvas.drawBitmap(mBitmap, 0, 0, RFCommon.mPaint);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		boolean bRet = true;
		try {
			// While the native message loop runs, touches are consumed without being forwarded.
			if (RFCommon.mbInMessage == false) {
				float fX = e.getX();
				float fY = e.getY();
				int iAction = e.getAction();
				bRet = RFJNI.onTouch(miIndex, fX, fY, iAction);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bRet;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bRet = true;
		try {
			// Same mapping and DEL handling as RFEdit, through the shared RFCommon.mEditBox.
			int iCode = RFCommon.mEditBox.convertKey(keyCode);
			if (iCode > 0) {
				RFJNI.onKeyDown(miIndex, iCode);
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
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			int iCode = RFCommon.mEditBox.convertKey(keyCode);
			if (iCode > 0) {
				RFJNI.onKeyUp(miIndex, iCode);
				if (keyCode != KeyEvent.KEYCODE_DEL) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return super.onKeyUp(keyCode, event);
	}
}
