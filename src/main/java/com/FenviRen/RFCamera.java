/*
 * Shows the first camera's preview in a SurfaceView and captures a still picture into a bitmap.
 * The constructor reads the sensor's mounting angle and registers for surface callbacks. setCamera
 * then opens the device and sets focus, flash and a picture size, and the surface callbacks attach
 * and restart the preview. setRotation combines the mounting angle with the display rotation.
 * mPicture decodes a capture and stops the preview. The surface callbacks use mCamera directly, so
 * setCamera must run before the surface is created for the preview to start.
 */
package com.FenviRen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class RFCamera extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Captured picture: mPicture sets it through RFCommon.mCamera, and clearCamera drops it.
	 */
	Bitmap				mBitmap;
	Camera				mCamera;
	/**
	 * False after construction and after a capture, true once setCamera has run, even if
	 * configuration threw.
	 */
	boolean				mbVisible;

	/**
	 * Last requested size; static, so every instance shares it and a repeated request skips the
	 * size search.
	 */
	private static int	miHeight	= 0;
	private static int	miWidth		= 0;
	/**
	 * Degrees the sensor of camera 0 is mounted at, read once here and used by setRotation.
	 */
	private int			miOffset;
	int					miOrientation;

	/**
	 * Best match from the last search, reused while the requested size is unchanged; null until a
	 * search has run.
	 */
	private static Camera.Size	moSize;
	private SurfaceHolder mHolder;

	public RFCamera(final Context context) {
		super(context);
		try {
			Camera.CameraInfo oInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(0, oInfo);
			miOffset = oInfo.orientation;

			mHolder = getHolder();
			mHolder.addCallback(this);
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mbVisible = false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setCamera(int iWidth, int iHeight) {
		try {
			mCamera = Camera.open();

			Camera.Parameters oParams = mCamera.getParameters();
			oParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			oParams.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);

			// pick the supported picture size closest to the requested one
			if ((iWidth != miWidth) || (iHeight != miHeight)) {
				List<Camera.Size> oSizes = oParams.getSupportedPictureSizes();
				moSize = oSizes.get(0);

				int iCnt = oSizes.size();
				int miDelta = Math.abs(moSize.width - iWidth) + Math.abs(moSize.height - iHeight);
				// Example: a 1280x720 request against 1920x1080 (delta 1000), 1280x960 (240) and
				// 1280x720 (0) picks the third, and the zero delta ends the loop; ties go to the
				// later entry because of <=.
				for (int iItr = 1; (iItr < iCnt) && (miDelta > 0); iItr++) {
					Camera.Size oSize = oSizes.get(iItr);
					int iDelta = Math.abs(oSize.width - iWidth) + Math.abs(oSize.height - iHeight);
					if (iDelta <= miDelta) {
						miDelta = iDelta;
						moSize = oSize;
					}
				}
				// Stored only after the search, so the next call with the same numbers reuses
				// moSize.
				miWidth = iWidth;
				miHeight = iHeight;
			}
			if (moSize != null) {
				oParams.setPictureSize(moSize.width, moSize.height);
			} else {
				oParams.setPictureSize(iWidth, iHeight);
			}
			mCamera.setParameters(oParams);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mbVisible = true;
	}

	public void clearCamera() {
		try {
			mBitmap = null;
			// Acts on the camera held by the RFCommon.mCamera view; nulling it lets setRotation
			// and surfaceDestroyed skip their work.
			RFCommon.mCamera.mCamera.stopPreview();
			RFCommon.mCamera.mCamera.release();
			RFCommon.mCamera.mCamera = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setRotation(int iRotation) {
		try {
			if (mCamera != null) {
				// Example: offset 90 with rotation 1 gives 0; rotation 3 gives -180, which the
				// wrap turns into 180; one wrap suffices as the result never goes below -270.
				miOrientation = miOffset - (iRotation * 90);
				if (miOrientation < 0) {
					miOrientation = 360 + miOrientation;
				}
				mCamera.setDisplayOrientation(miOrientation);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Left empty so children are never positioned; the view's own bounds come from the caller's
	 * layout call.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public void surfaceCreated(final SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void surfaceDestroyed(final SurfaceHolder holder) {
		try {
			if (mCamera != null) {
				mCamera.stopPreview();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
		try {
			if (mHolder.getSurface() == null) {
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		// Preview is stopped before the display is reattached; a failure here is only printed so
		// the restart below is still attempted.
		try {
			mCamera.stopPreview();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Takes the capture bytes, decodes them to an ARGB_8888 bitmap on RFCommon.mCamera, then stops
	 * the preview and clears mbVisible.
	 */
	public Camera.PictureCallback mPicture = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				BitmapFactory.Options oOptions = new BitmapFactory.Options();
				oOptions.inJustDecodeBounds = false;
				oOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				RFCommon.mCamera.mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, oOptions);
				RFCommon.mCamera.mCamera.stopPreview();
				RFCommon.mCamera.mbVisible = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
}
