/*
 * Draws into fresh transparent bitmaps made through the app and checks where the ink lands. ink()
 * measures it, and near and nearColor allow three units either way to absorb font and antialiasing
 * differences. Covers text placement, wrapping, measuring, flipping and clipping, gradients by
 * angle, lines and images with alpha, flips and clip regions, text metrics, bitmap copies and
 * clips, PNG round trips and asset reads. blank() replaces both the bitmap and its canvas, so each
 * ink check starts from an empty surface.
 */
package com.FenviRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Region;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DrawingTest extends RFAppTest {
	/**
	 * Set together by blank(); every drawing call in a test uses the canvas over this bitmap.
	 */
	private Bitmap mBitmap;
	private Canvas mCanvas;

	private void blank(int iWidth, int iHeight) {
		mBitmap = mApp.createBitmap(iWidth, iHeight);
		mCanvas = mApp.createCanvas(mBitmap);
	}

	/** The bounds of the pixels drawn (not transparent), empty when none. */
	private Rect ink() {
		Rect oInk = new Rect();
		for (int iY = 0; iY < mBitmap.getHeight(); iY++) {
			for (int iX = 0; iX < mBitmap.getWidth(); iX++) {
				if (Color.alpha(mBitmap.getPixel(iX, iY)) != 0) {
					// Rect.union into an empty rect takes the other rect, so the first inked pixel
					// seeds the bounds; right and bottom end one past the last inked pixel.
					oInk.union(new Rect(iX, iY, iX + 1, iY + 1));
				}
			}
		}
		return oInk;
	}

	private int[] text(String sText, int iHorz, int iVert, boolean bSingle, boolean bCalc, boolean bFlip, Region oClip) {
		int[] zSize = new int[2];
		// Text is black, size 20, laid out in the box from (0, 0) to (100, 40); zSize receives the
		// laid-out width and height.
		mApp.drawText(mCanvas, sText, 0, 0, 100, 40, oClip, iHorz, iVert, Color.BLACK, 20, 0, 0, false, bSingle, bCalc, bFlip, zSize);
		return zSize;
	}

	private static void near(int iExpected, int iActual) {
		assertTrue("expected about " + iExpected + " but was " + iActual, Math.abs(iExpected - iActual) <= 3);
	}

	private static void nearColor(int iExpected, int iActual) {
		// Only red, green and blue are compared; alpha is ignored.
		near(Color.red(iExpected), Color.red(iActual));
		near(Color.green(iExpected), Color.green(iActual));
		near(Color.blue(iExpected), Color.blue(iActual));
	}

	@Test
	public void drawsSingleLineTextByAlignment() {
		blank(200, 40);
		int[] zSize = text("HH", 0, 0, true, false, false, null);
		near(0, ink().left);
		// Top-left alignment: the ink starts at x 0 and its bottom sits near the reported height.
		near(zSize[1], ink().bottom);

		blank(200, 40);
		text("HH", 1, 1, true, false, false, null);
		near(50, ink().centerX());
		// Centred vertically, the bottom drops by half the spare height: for example a 24-pixel
		// line ends near 40 - (40 - 24) / 2 = 32.
		near(40 - (40 - zSize[1]) / 2, ink().bottom);

		blank(200, 40);
		text("HH", 2, 2, true, false, false, null);
		// Right and bottom alignment put the ink against the box's far edges.
		near(100, ink().right);
		near(40, ink().bottom);
	}

	@Test
	public void drawsMultiLineCalculatesFlipsAndClipsText() {
		blank(200, 40);
		int[] zLine = text("HH", 0, 0, true, true, false, null);
		assertTrue(zLine[0] > 0);
		// With the calculate flag the text is only measured, so the bitmap stays empty and is
		// reused below without blank().
		assertTrue(ink().isEmpty());

		int[] zSize = text("HHH HHH HHH HHH HHH HHH", 0, 0, false, false, false, null);
		// Wrapped text reports the full box width of 100 and more than two lines of height, and
		// its ink stays inside the box's right edge.
		assertEquals(100, zSize[0]);
		assertTrue(zSize[1] > 2 * zLine[1]);
		assertTrue(ink().height() > zLine[1] * 4 / 3);
		assertTrue(ink().right <= 100);

		blank(200, 40);
		text("HH", 0, 0, true, false, true, null);
		// The flip flag moves the left-aligned line so its ink starts near x 100 rather than 0.
		near(100, ink().left);

		blank(200, 40);
		text("HH", 0, 0, true, false, false, new Region(0, 0, 8, 40));
		// The clip region keeps the ink within its first 8 columns.
		assertTrue(ink().right <= 8);
	}

	@Test
	public void drawsGradientsAtEachAngle() {
		blank(100, 100);
		// Angle 0 runs red to blue from left to right, so each column is one colour from top to
		// bottom.
		mApp.drawGradient(mCanvas, 0, 0, 100, 100, Color.RED, Color.BLUE, 0, false, null);
		nearColor(Color.RED, mBitmap.getPixel(0, 50));
		nearColor(Color.BLUE, mBitmap.getPixel(99, 50));
		assertEquals(mBitmap.getPixel(50, 0), mBitmap.getPixel(50, 99));

		mApp.drawGradient(mCanvas, 0, 0, 100, 100, Color.RED, Color.BLUE, 90, false, null);
		nearColor(Color.RED, mBitmap.getPixel(50, 0));
		nearColor(Color.BLUE, mBitmap.getPixel(50, 99));
		assertEquals(mBitmap.getPixel(0, 50), mBitmap.getPixel(99, 50));

		// 45 runs from the top-left corner to the bottom-right, so the other two corners get the
		// same colour.
		mApp.drawGradient(mCanvas, 0, 0, 100, 100, Color.RED, Color.BLUE, 45, false, null);
		nearColor(Color.RED, mBitmap.getPixel(0, 0));
		nearColor(Color.BLUE, mBitmap.getPixel(99, 99));
		assertEquals(mBitmap.getPixel(99, 0), mBitmap.getPixel(0, 99));

		mApp.drawGradient(mCanvas, 0, 0, 100, 100, Color.RED, Color.BLUE, 135, false, null);
		// 135 runs along the other diagonal, red at the bottom-left and blue at the top-right.
		nearColor(Color.BLUE, mBitmap.getPixel(99, 0));
		nearColor(Color.RED, mBitmap.getPixel(0, 99));

		blank(100, 100);
		mApp.drawGradient(mCanvas, 0, 0, 100, 100, Color.RED, Color.BLUE, 30, false, null);
		// An angle of 30 draws nothing on the fresh bitmap.
		assertTrue(ink().isEmpty());
	}

	@Test
	public void drawsLinesFlippedClippedAndWithAlpha() {
		blank(100, 10);
		mApp.drawLine(mCanvas, 0, 5, 10, 5, Color.RED, 0, false, null, 255);
		nearColor(Color.RED, mBitmap.getPixel(5, 5));
		int iAlpha = Color.alpha(mBitmap.getPixel(5, 5));
		// A line of width 0 from x 0 to 10 still inks its end pixel, and only within rows 4 and 5.
		assertTrue(new Rect(0, 4, 11, 6).contains(ink()));

		blank(100, 10);
		mApp.drawLine(mCanvas, 0, 5, 10, 5, Color.RED, 0, true, null, 255);
		// Flipped in the 100-wide bitmap, the line lands at 90 to 100.
		assertTrue(new Rect(90, 4, 101, 6).contains(ink()));

		blank(100, 10);
		mApp.drawLine(mCanvas, 0, 5, 10, 5, Color.RED, 0, false, new Region(0, 0, 5, 10), 128);
		// Alpha 128 gives about half the alpha of the first line's pixel, and the clip keeps the
		// ink left of x 5.
		near(iAlpha / 2, Color.alpha(mBitmap.getPixel(3, 5)));
		assertTrue(new Rect(0, 4, 5, 6).contains(ink()));
	}

	@Test
	public void drawsImagesStretchedRotatedFlippedAndMasked() {
		Bitmap oImage = mApp.createPixelBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1);
		blank(100, 20);
		mApp.drawImage(mCanvas, oImage, 0, 0, 10, 20, false, null, 255, false);
		// The 2 by 1 image stretches over the whole 10 by 20 rectangle, red half then blue half.
		assertEquals(Color.RED, mBitmap.getPixel(1, 10));
		assertEquals(Color.BLUE, mBitmap.getPixel(8, 10));
		assertEquals(new Rect(0, 0, 10, 20), ink());

		blank(100, 20);
		mApp.drawImage(mCanvas, oImage, 0, 0, 10, 20, false, null, 128, true);
		// With the last flag the image is turned so blue ends at the top and red at the bottom;
		// only RGB is compared because alpha 128 lowers the alpha channel.
		assertEquals(Color.BLUE & 0xFFFFFF, mBitmap.getPixel(5, 1) & 0xFFFFFF);
		assertEquals(Color.RED & 0xFFFFFF, mBitmap.getPixel(5, 18) & 0xFFFFFF);
		near(128, Color.alpha(mBitmap.getPixel(5, 18)));

		blank(100, 20);
		mApp.drawImage(mCanvas, oImage, 0, 0, 10, 20, true, new Region(0, 0, 95, 20), 255, false);
		// Flipped, the image lands at 90 to 100, then the clip cuts it at 95.
		assertEquals(new Rect(90, 0, 95, 20), ink());

		blank(100, 20);
		mApp.drawImageWithAlpha(mCanvas, oImage, 0, 0, 2, 1, false, null, new byte[] {-1, 0});
		// Mask byte -1 (0xFF) keeps the pixel opaque, and 0 leaves it fully transparent.
		assertEquals(Color.RED, mBitmap.getPixel(0, 0));
		assertEquals(0, mBitmap.getPixel(1, 0));

		blank(100, 20);
		// a mask byte between 0 and 255 sets the alpha and keeps the colour
		mApp.drawImageWithAlpha(mCanvas, oImage, 0, 0, 2, 1, true, null, new byte[] {0x7F, 0x7F});
		assertEquals(new Rect(98, 0, 100, 1), ink());
		near(0x7F, Color.alpha(mBitmap.getPixel(98, 0)));
		nearColor(Color.RED, mBitmap.getPixel(98, 0));
	}

	@Test
	public void measuresText() {
		int[] zOne = mApp.getTextMetrics(20, 0, "H");
		int[] zTwo = mApp.getTextMetrics(20, 0, "HH");
		near(2 * zOne[0], zTwo[0]);
		assertTrue(zOne[1] > 0);
		int[] zMono = mApp.getTextMetrics(20, 1, "iii");
		// With second argument 1, "iii" and "MMM" measure the same width; with 0 they differ.
		assertEquals(mApp.getTextMetrics(20, 1, "MMM")[0], zMono[0]);
		assertTrue(mApp.getTextMetrics(20, 0, "iii")[0] < mApp.getTextMetrics(20, 0, "MMM")[0]);
		assertTrue(mApp.getTextMetrics(40, 2, "H")[1] > zOne[1]);
	}

	@Test
	public void makesCopiesClipsAndMeasuresBitmaps() {
		Bitmap oImage = mApp.createPixelBitmap(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2);
		Bitmap oCopy = mApp.copyBitmap(oImage);
		assertNotSame(oImage, oCopy);
		assertTrue(oCopy.sameAs(oImage));
		assertTrue(oCopy.isMutable());
		// Pixels run row by row, so clipping one pixel at (1, 1) picks the white one.
		Bitmap oClip = mApp.getClippedBitmap(oImage, 1, 1, 1, 1);
		assertEquals(Color.WHITE, oClip.getPixel(0, 0));
		assertEquals(1, mApp.getBitmapWidth(oClip));
		assertEquals(2, mApp.getBitmapHeight(mApp.createBitmap(3, 2)));
		assertEquals(0, mApp.getBitmapWidth(null));
		assertEquals(0, mApp.getBitmapHeight(null));
	}

	@Test
	public void encodesDecodesAndReadsImageData() {
		Bitmap oImage = mApp.createPixelBitmap(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2);
		byte[] zPNG = mApp.getBMPData(oImage, 2, 2);
		// getBMPData returns PNG bytes, checked by their four-byte signature.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(zPNG, 4));
		assertTrue(mApp.extractBMP(zPNG).sameAs(oImage));
		// Bytes that are not an image decode to null.
		assertNull(mApp.extractBMP(new byte[] {1, 2, 3}));

		assertEquals("RF asset\n", new String(mApp.getAsset("test.txt"), StandardCharsets.UTF_8));
		// A missing asset gives null.
		assertNull(mApp.getAsset("missing.txt"));
	}
}
