/*
 * Tests the window tree the app keeps for native code. Top-level windows hang under the root group
 * and children under their parent, each with an index, bounds, visibility, z-order, a backing
 * bitmap and invalidation. The helpers take the current parent explicitly, with null meaning the
 * root, so the tests pass it when nesting, moving and removing.
 */
package com.FenviRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;

public class WindowsTest extends RFAppTest {
	@Test
	public void createsShowsAndDestroysWindows() {
		// Arguments are left, top, width and height: 10,20,30,40 gives bounds (10,20)-(40,60). A
		// child's index follows its parent's, and new windows start INVISIBLE.
		RFWindow oWin = mApp.createWindow(null, 10, 20, 30, 40);
		RFWindow oChild = mApp.createWindow(oWin, 1, 2, 5, 6);
		assertSame(RFClient.mViews, oWin.getParent());
		assertSame(oWin, oChild.getParent());
		assertEquals(oWin.miIndex + 1, oChild.miIndex);
		assertEquals(new Rect(10, 20, 40, 60), bounds(oWin));
		assertEquals(new Rect(1, 2, 6, 8), bounds(oChild));
		assertEquals(View.INVISIBLE, mApp.isWindowVisible(oWin));
		mApp.showWindow(oWin, View.VISIBLE);
		assertEquals(View.VISIBLE, mApp.isWindowVisible(oWin));

		// destroyWindow returns the removed window's index and detaches the window from the given
		// parent, or from the root when the parent is null.
		assertEquals(oChild.miIndex, mApp.destroyWindow(oChild, oWin));
		assertEquals(0, oWin.getChildCount());
		int iCount = RFClient.mViews.getChildCount();
		assertEquals(oWin.miIndex, mApp.destroyWindow(oWin, null));
		assertEquals(iCount - 1, RFClient.mViews.getChildCount());
	}

	@Test
	public void setWindowPosKeepsSizeOrPlaceByFlag() {
		RFWindow oWin = mApp.createWindow(null, 10, 20, 30, 40);
		// Flag 1 moves and keeps the size, so 30x40 at (5,6) ends at (35,46); flag 2 resizes in
		// place to 7x8, ending at (12,14); flag 0 applies both. The 99s are ignored wherever the
		// flag says so.
		mApp.setWindowPos(oWin, 5, 6, 99, 99, 1);
		assertEquals(new Rect(5, 6, 35, 46), bounds(oWin));
		mApp.setWindowPos(oWin, 99, 99, 7, 8, 2);
		assertEquals(new Rect(5, 6, 12, 14), bounds(oWin));
		mApp.setWindowPos(oWin, 1, 2, 3, 4, 0);
		assertEquals(new Rect(1, 2, 4, 6), bounds(oWin));
	}

	@Test
	public void ordersReparentsAndIndexesWindows() {
		RFWindow oFirst = mApp.createWindow(null, 0, 0, 10, 10);
		RFWindow oSecond = mApp.createWindow(null, 0, 0, 10, 10);
		RFWindow oChild1 = mApp.createWindow(oFirst, 0, 0, 5, 5);
		RFWindow oChild2 = mApp.createWindow(oFirst, 0, 0, 5, 5);

		// bringWindowToTop moves a window to the end of its parent's children, which is drawn
		// last.
		mApp.bringWindowToTop(oFirst, null);
		assertSame(oFirst, RFClient.mViews.getChildAt(RFClient.mViews.getChildCount() - 1));
		mApp.bringWindowToTop(oChild1, oFirst);
		assertSame(oChild1, oFirst.getChildAt(1));

		// setParent takes the window, its current parent and the new parent, with null standing
		// for the root group.
		mApp.setParent(oChild2, oFirst, oSecond);
		assertSame(oSecond, oChild2.getParent());
		mApp.setParent(oSecond, null, oFirst);
		assertSame(oFirst, oSecond.getParent());
		mApp.setParent(oSecond, oFirst, null);
		assertSame(RFClient.mViews, oSecond.getParent());

		int iIndex = mApp.getIndex(oSecond);
		assertEquals(oSecond.miIndex, iIndex);
		// After oSecond has moved to the root group, updateIndex gives it an index one lower than
		// before.
		mApp.updateIndex(oSecond);
		assertEquals(iIndex - 1, mApp.getIndex(oSecond));
	}

	@Test
	public void windowKeepsABitmapOfItsSizeAndPaintsIt() {
		RFWindow oWin = mApp.createWindow(null, 0, 0, 20, 10);
		// The canvas draws into the window's own 20x10 bitmap.
		Canvas oCanvas = mApp.getCanvas(oWin);
		oCanvas.drawColor(Color.RED);
		oCanvas.clipRect(10, 0, 20, 10);
		oCanvas.drawColor(Color.BLUE);
		// The region starts at (10,0) and is 5x5, so it lies wholly in the blue half; a window of
		// zero size has no bitmap and gives null.
		Bitmap oPart = mApp.getWindowBitmap(oWin, 10, 0, 5, 5);
		assertEquals(5, oPart.getWidth());
		assertEquals(Color.BLUE, oPart.getPixel(0, 0));
		assertNull(mApp.getWindowBitmap(mApp.createWindow(null, 0, 0, 0, 0), 0, 0, 1, 1));

		// a zero size keeps the bitmap
		mApp.setWindowPos(oWin, 0, 0, 0, 0, 0);
		assertEquals(20, oWin.mBitmap.getWidth());
		// The 20x10 size is restored before the drawing checks.
		mApp.setWindowPos(oWin, 0, 0, 20, 10, 0);

		Bitmap oScreen = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		// draw paints the kept bitmap; with mbOverride set, the pixel that was blue comes out
		// black instead.
		oWin.draw(new Canvas(oScreen));
		assertEquals(Color.RED, oScreen.getPixel(0, 0));
		assertEquals(Color.BLUE, oScreen.getPixel(15, 5));
		oWin.mbOverride = true;
		oWin.draw(new Canvas(oScreen));
		assertEquals(Color.BLACK, oScreen.getPixel(15, 5));
	}

	@Test
	public void renderAndRenderClippedInvalidateTheWindow() {
		RFWindow oWin = mApp.createWindow(null, 0, 0, 20, 10);
		mApp.showWindow(oWin, View.VISIBLE);
		Canvas oScreen = new Canvas(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
		// The first draw clears the dirty flag, so the later true values show that render and
		// renderClipped invalidate the window.
		oWin.draw(oScreen);
		assertFalse(oWin.isDirty());
		mApp.render(oWin);
		assertTrue(oWin.isDirty());
		oWin.draw(oScreen);
		mApp.renderClipped(oWin, 0, 0, 5, 5);
		assertTrue(oWin.isDirty());
	}
}
