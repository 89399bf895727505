/*
 * Checks the app's region helpers on small squares, sampling membership at four points with
 * cover(). combineRegion with two regions returns a new one and leaves its inputs alone, while the
 * rectangle form changes the region passed in. Ops 1 to 4 give the same results in both forms.
 */
package com.FenviRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.Region;

import org.junit.Test;

public class RegionsTest extends RFAppTest {
	/** Which of the points (2,2) in the first square only, (7,7) in both, (12,12) in the second only, (12,2) in neither lie in the region. */
	private static String cover(Region oRgn) {
		return "" + (oRgn.contains(2, 2) ? 1 : 0) + (oRgn.contains(7, 7) ? 1 : 0) + (oRgn.contains(12, 12) ? 1 : 0) + (oRgn.contains(12, 2) ? 1 : 0);
	}

	@Test
	public void combinesTwoRegionsByOp() {
		Region oFirst = mApp.createRegion(0, 0, 10, 10);
		Region oSecond = mApp.createRegion(5, 5, 15, 15);
		// Op 1 keeps the overlap, 2 the union, 3 either square but not both, and 4 the first less
		// the second; 5 gives null.
		assertEquals("0100", cover(mApp.combineRegion(oFirst, oSecond, 1)));
		assertEquals("1110", cover(mApp.combineRegion(oFirst, oSecond, 2)));
		assertEquals("1010", cover(mApp.combineRegion(oFirst, oSecond, 3)));
		assertEquals("1000", cover(mApp.combineRegion(oFirst, oSecond, 4)));
		assertNull(mApp.combineRegion(oFirst, oSecond, 5));
		// The first region is unchanged by every combine.
		assertEquals("1100", cover(oFirst));
	}

	@Test
	public void combinesARectIntoARegionByOp() {
		// Op 0 leaves the square as it was, neither replacing it with the rectangle nor adding to
		// it.
		String[] zExpected = {"1100", "0100", "1110", "1010", "1000"};
		for (int iOp = 0; iOp <= 4; iOp++) {
			Region oRgn = mApp.createRegion(0, 0, 10, 10);
			mApp.combineRegion(oRgn, 5, 5, 15, 15, iOp);
			assertEquals("op " + iOp, zExpected[iOp], cover(oRgn));
		}
	}

	@Test
	public void copiesBoundsAndTranslatesRegions() {
		Region oRgn = mApp.createRegion(1, 2, 3, 4);
		Region oCopy = mApp.copyRegion(oRgn);
		assertNotSame(oRgn, oCopy);
		assertEquals(oRgn, oCopy);
		mApp.translateRegion(oRgn, 10, 20);
		// translateRegion moves the region in place; getRect gives left, top, right and bottom,
		// and the copy stays where it was.
		assertArrayEquals(new int[] {11, 22, 13, 24}, mApp.getRect(oRgn));
		assertArrayEquals(new int[] {1, 2, 3, 4}, mApp.getRect(oCopy));
	}

	@Test
	public void bevelRegionIsAPill() {
		// rows from the straight sides outward reach 3, 2 and 1 pixels past the corner radius
		Region oPill = mApp.createBevelRegion(0, 0, 20, 10, 3, new short[] {3, 2, 1});
		assertEquals(new Rect(0, 0, 20, 10), oPill.getBounds());
		for (int iRow = 0; iRow < 10; iRow++) {
			// Expected first inked column per row: rows 0 to 2 give 2, 1, 0, rows 7 to 9 give 0,
			// 1, 2, and the middle rows 0; for row 0, (1, 0) is outside, (2, 0) and (17, 0)
			// inside, and (18, 0) outside.
			int iInset = (iRow < 3) ? 3 - iRow - 1 : (iRow >= 7) ? iRow - 7 : 0;
			assertFalse("row " + iRow, iInset > 0 && oPill.contains(iInset - 1, iRow));
			assertTrue("row " + iRow, oPill.contains(iInset, iRow));
			assertTrue("row " + iRow, oPill.contains(19 - iInset, iRow));
			assertFalse("row " + iRow, iInset > 0 && oPill.contains(20 - iInset, iRow));
		}
	}

	@Test
	public void shadowRegionsFrameTheRightAndBottom() {
		Region oShadow = mApp.createShadowRegion(0, 0, 10, 10);
		// The shadow reaches 3 pixels right of and 4 below the 10 by 10 rect and leaves its inside
		// empty.
		assertEquals(new Rect(0, 0, 13, 14), oShadow.getBounds());
		assertTrue(oShadow.contains(10, 5));
		assertTrue(oShadow.contains(5, 10));
		assertFalse(oShadow.contains(5, 5));

		Region oRound = mApp.createShadowRegion(0, 0, 10, 10, 2, new short[] {2, 1});
		assertTrue(oRound.contains(11, 13));
		assertTrue(oRound.contains(4, 13));
		assertTrue(oRound.contains(12, 5));
		// The rounded form trims the shadow's corners: (12, 13), (3, 13) and (12, 4) fall outside
		// while their neighbours stay in.
		assertFalse(oRound.contains(12, 13));
		assertFalse(oRound.contains(3, 13));
		assertFalse(oRound.contains(12, 4));
	}
}
