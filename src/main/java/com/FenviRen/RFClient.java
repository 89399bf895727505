/*
 * Hosts the app's activity and passes Android events to the native code behind RFJNI. onCreate
 * builds a root RFWindow, registers with the RFCommon application object, and creates a Handler
 * and a Runnable that runs RFJNI.MessageLoop. It then hooks layout changes to report the keyboard
 * height and finally calls RFJNI.Init. Later callbacks forward scan results and orientation
 * changes to native code, and keep the camera view rotated and sized. The view, handler and
 * runnable are public statics so other classes can reach them.
 */
package com.FenviRen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class RFClient extends Activity {
	public final static int	REQUEST_SCAN			= 0;
	/**
	 * Flips on each reported orientation change after the first one away from mLayout.
	 */
	private static boolean	mbRotate;
	
	public static Handler	mHandler;
	public static RFWindow	mViews;
	public static Runnable	mMessageLoop;
	
	protected boolean		mbInitialized			= false;
	/**
	 * Orientation at creation, compared against in onConfigurationChanged.
	 */
	private static int		mLayout;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Index -1 is what this root view passes to RFJNI with its touch and key events.
			mViews = new RFWindow(this, -1);
			setContentView(mViews);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		try {
			RFCommon app = (RFCommon) getApplicationContext();
			app.setActivity(this);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		try {
			mLayout = getResources().getConfiguration().orientation;
			mbRotate = false;
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		try {
			mHandler = new Handler();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		try {
			mMessageLoop = new Runnable() {
				@Override
				public void run() {
					// RFWindow.onTouchEvent drops touches while this flag is set, so none reach
					// native code during the loop.
					RFCommon.mbInMessage = true;
					RFJNI.MessageLoop();
					RFCommon.mbInMessage = false;
				}
			};
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		try {
			mViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					final Rect oRect = new Rect();
					mViews.getWindowVisibleDisplayFrame(oRect);
					// Root height minus the visible frame height: e.g. root 1920 and frame 0..1100
					// report 820, the space the soft keyboard and bars cover.
					RFJNI.onKeyboard(mViews.getRootView().getHeight() - (oRect.bottom - oRect.top));
				}
			});
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		try {
			// Runs after every static above is assigned.
			RFJNI.Init();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		try {
			switch (requestCode) {
			case REQUEST_SCAN:
				// Only successful scans reach native code; cancelled ones are dropped.
				if (resultCode == RESULT_OK) {
					RFJNI.onScan(data.getStringExtra("SCAN_RESULT"));
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// Example: starting in portrait, a switch to landscape sets mbRotate and the switch
			// back clears it; both refresh RFCommon.mMetrics before onResize so native code reads
			// the new size.
			if ((newConfig.orientation != mLayout) && (mbRotate == false)) {
				((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(RFCommon.mMetrics);
				mbRotate = true;
				RFJNI.onResize();
			} else if (mbRotate == true) {
				((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(RFCommon.mMetrics);
				mbRotate = false;
				RFJNI.onResize();
			}

			// RFCamera.onLayout does nothing, so the camera view is sized here to the refreshed
			// screen metrics.
			if (RFCommon.mCamera.getVisibility() == View.VISIBLE) {
				RFCommon.mCamera.setRotation(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
				RFCommon.mCamera.layout(0, 0, RFCommon.mMetrics.widthPixels, RFCommon.mMetrics.heightPixels);
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Ends the whole process, so a later launch starts with fresh statics and native
			// state.
			System.exit(0);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
