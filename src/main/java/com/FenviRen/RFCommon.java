package com.FenviRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.FenviRen.Batch.v511.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;

/**********************************************************************************************************************
 *** RFCommon Class - the Android application object.   Contains all functions utilized by the jni layer.
 **********************************************************************************************************************/

public class RFCommon extends Application
{
	/**
	 * All state is static, so it outlives any one RFClient. setActivity swaps the activity without
	 * rebuilding the rest.
	 */
	static RFClient mActivity;                                                                                          // RFClient object
	private static Paint moColorPaint;                                                                                  // paint object for image drawing
	private static Rect moSrc;                                                                                          // frequently used Rect object
	private static Rect moDst;                                                                                          // frequently used Rect object
	private static BitmapFactory.Options mOptions;                                                                      // object to specify decoding bitmap formats
	private static TextPaint mTextPaint;                                                                                // reusable text paint object
	static Paint mPaint;                                                                                                // reusable paint object
	private static Paint moShaderPaint;                                                                                 // reusable shader object
	static RFEdit mEditBox;                                                                                             // multi-line edit box object
	/**
	 * Non-null exactly while the cursor flash runnable is scheduled.
	 */
	private static Runnable mSelTimer = null;                                                                           // delayed runnable object to flash keyboard selection cursor
	private static RFWindow mCursor;                                                                                    // selection cursor window object
	static DisplayMetrics mMetrics;                                                                                     // device pixel screen dimensions
	private static int miDPI;                                                                                           // device DPI
	private static BluetoothAdapter mAdapter;                                                                           // bluetooth device adapter object
	/**
	 * mSocket is created by setBTDevice. mOut is non-null only after the first successful connect.
	 */
	private static BluetoothSocket mSocket = null;                                                                      // bluetooth socket communication object
	private static boolean mbCamera = false;                                                                            // true if the camera view could be created
	static RFCamera mCamera;                                                                                            // camera view window object
	private static ConnectivityManager mConManager;                                                                     // connection manager object
	private static boolean mbBatteryCharging;                                                                           // true if device is charging
	private static HttpsURLConnection moConn = null;                                                                     // current https connection object
	private static int miIndex = 0;                                                                                     // running index of window objects
	private BroadcastReceiver mBatteryRec;                                                                              // broadcaster receiver for battery information
	private static int miBatteryPct;                                                                                    // current percentage level of battery
	private PhoneStateListener mSigStrengthListener;                                                                    // listener for signal strength messages
	private static int miSignalPct;                                                                                     // current signal strength percentage
	private static File mIntDir;                                                                                        // internal storage directory object
	private static File mExtDir;                                                                                        // external storage directory object
	private static boolean mbExtStoAva;                                                                                 // true if external storage directory is available
	private BroadcastReceiver mExtStoRec;                                                                               // broadcast receive for external storage information
	private static List<mTimer> mTimers;                                                                                // list of current timers
	private static LocationManager mLocManager;                                                                         // current location manager for the application
	private static LocationListener mGPS = null, mNetwork = null;                                                       // gps and network location listeners for application
	private static Location mLocation = null;                                                                           // current application location found from gps and network listeners
	private static OutputStream mOut = null;                                                                            // current socket stream object
	private static InputMethodManager mInput;                                                                           // input method manager object
	private static Field mTarget;                                                                                       // handler target
	private static Method mNext;                                                                                        // method retrieving the next message in the queue
	private static MessageQueue mQueue;                                                                                 // current message queue
	private static StaticLayout moLayout;                                                                               // layout object for multiline text
	private static ToneGenerator mBeep;                                                                                 // audio tone generator for beepers
	/**
	 * Set while this class rewrites the edit box, so the TextWatcher forwards nothing.
	 */
	static boolean mbIgnore = false;                                                                                    // true to ignore key input for the edit box
	private static SSLEngine moEngine;                                                                                  // ssl encryption engine
	private static SSLEngineResult moResult;                                                                            // result status object of ssl engine
	/**
	 * Shared by every ssl method, and drained and cleared after each call that returns data.
	 */
	private static ByteBuffer mzOut;                                                                                    // buffer of bytes produced by ssl
    static boolean mbInMessage = false;                                                                                 // true if the message loop is in a message

	/*****
	 *** onCreate - function called on creation of the application object.
	 *****/

	@Override
	@SuppressLint("ServiceCast")
	public void onCreate ()
	{
		// Each step has its own try, so a failure leaves only that field null. Methods that later
		// hit the null field catch the exception and return their fallback.
		try	// RETRIEVE THE DISPLAY METRICS
		{
			// The metrics are read only here. getClientWidth, getClientHeight and takePicture use
			// these values, and nothing in this class refreshes them.
			mMetrics = new DisplayMetrics ();
			WindowManager mManager = (WindowManager)getSystemService (Context.WINDOW_SERVICE);
			mManager.getDefaultDisplay ().getMetrics (mMetrics);
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		try	// RETRIEVE EXTERNAL STORAGE INFORMATION
		{
			// The internal directory is set before external storage is watched, so getExtDir
			// always has a fallback.
			mIntDir = getFilesDir ();
			startWatchingExternalStorage ();                                                                            // start watching for external storage available
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		try   // START WATCHING THE BATTERY FOR POWER STATE CHANGES
		{
			startWatchingBattery ();                                                                                    // hook the battery receiver to the application
			startWatchingSignalStrength ();                                                                             // start watching the signal strength
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		try	// GET THE INPUT METHOD MANAGER
		{
			mInput = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		try // CREATE THE RENDER PAINT OBJECTS
		{
			mPaint = new Paint ();
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		try // CREATE THE TEXT RENDER PAINT OBJECTS
		{
			mTextPaint = new TextPaint (TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
			mTextPaint.setStyle (Paint.Style.FILL);
			mTextPaint.setTypeface (Typeface.DEFAULT);
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		try // CREATE OBJECT TO SPECIFY THE CORRECT BITMAP FORMAT
		{
			mOptions = new BitmapFactory.Options ();
			// ARGB_8888, so decoded bitmaps match the ones made by createBitmap and
			// createPixelBitmap.
			mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		try // CREATE THE AUDIO TONE GENERATOR
		{
			// The volume is 75 on the ToneGenerator's scale of 0 to 100.
			mBeep = new ToneGenerator (AudioManager.STREAM_NOTIFICATION, 75);
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		try // ATTEMPT TO RETRIEVE THE ANDROID BLUETOOTH DEVICE
		{
			// On a device without Bluetooth this is null, and setBTDevice then reports "Exception
			// thrown".
			mAdapter = BluetoothAdapter.getDefaultAdapter ();
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
		try	// FIND THE NEXT MESSAGE ON THE QUEUE TO BE PROCESSED
		{
			// This is the queue of the thread running onCreate. doEvents later pumps this same
			// queue, so the two must stay on one thread.
			mQueue = Looper.myQueue ();
			Class<?> cls = Class.forName("android.os.MessageQueue");                                                    // retrieve the message queue object
			// MessageQueue.next and Message.target are private, so setAccessible is needed before
			// doEvents can call or read them.
			mNext = cls.getDeclaredMethod ("next");                                                                     // retrieve the next method to get messages
			mNext.setAccessible (true);                                                                                 // make sure we can access the next message
			cls = Class.forName ("android.os.Message");		                                                            // retrieve the message object
			mTarget = cls.getDeclaredField ("target");                                                                  // retrieve the target field of the message handler
			mTarget.setAccessible (true);                                                                               // make sure we can access the message target
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
        try // CREATE THE LOCATION MANAGER OBJECT
        {
            mLocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            // Listeners are created only for providers enabled at startup. A provider enabled
            // later gets none, and enableGPS and getGPSInfo skip it. Listening starts in
            // enableGPS, not here.
            if (mLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER))                                                // if the location manager has a gps provider
            {
                mGPS = new LocationListener ()                                                                          // create the listener object for the gps
                {
                    // Keeps only the newest fix, whichever provider sent it.
                    public void onLocationChanged(Location location)    {   mLocation = location;   }

                    public void onProviderDisabled(String provider) {}

                    public void onProviderEnabled(String provider) {}

                    public void onStatusChanged(String provider, int status, Bundle extras) {}
                };
            }
            if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))                                            // if the location manager has a network provider
            {
                mNetwork = new LocationListener ()                                                                          // create the listener object for the network
                {
                    public void onLocationChanged(Location location)    {   mLocation = location;   }

                    public void onProviderDisabled(String provider) {}

                    public void onProviderEnabled(String provider) {}

                    public void onStatusChanged(String provider, int status, Bundle extras) {}
                };
            }
        }
        catch (Exception ex)    {   ex.printStackTrace ();  }
		try // CREATE THE CONNECTION MANAGER
		{
			mConManager = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE);
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		try // CREATE THE TIMER ARRAY OBJECT
		{
			// There is no locking. setTimer, killTimer and getTimer must all be called from one
			// thread.
			mTimers = new ArrayList<> ();                                                                               // initialize the array of timer objects
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		try // CREATE THE REUSABLE RECT OBJECTS
		{
			// These are reused by every draw call to avoid allocation. Because they are shared
			// statics, draw methods must not run at the same time or call into one another.
			moSrc = new Rect ();                                                                                        // creata a new source rect object
			moDst = new Rect ();                                                                                        // creata a new destination rect object
			moColorPaint = new Paint ();                                                                                // create a new color paint object
			moShaderPaint = new Paint ();                                                                               // create a new shader paint object
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		try // CREATE THE BUFFER TO BE USED FOR SSL ENCRYPTION
		{
			// 65535 bytes is the most one wrap or unwrap can write. Larger output gives
			// BUFFER_OVERFLOW and no bytes.
			mzOut = ByteBuffer.allocate (65535);                                                                        // initialize the buffer object
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** getActivity - returns current active RFClient object
	 *****/

	public Activity getActivity ()  {   return mActivity;   }

	/*****
	 *** setActivity - sets current active RFClient object and initializes components that are dependent on that
	 ***
	 *** Parameters:
	 ***    activity - the current activity object passed off from Java
	 *****/

	public void setActivity (Activity activity)
	{
		// The cast requires an RFClient. Any other Activity throws ClassCastException out of this
		// method.
		mActivity = (RFClient)activity;
        // A null activity only clears mActivity. The camera, edit box and DPI keep their previous
        // values.
        if (mActivity != null)
        {
			try // GET THE DPI OF THE DEVICE
			{
				Configuration oConfig = mActivity.getResources ().getConfiguration ();
				// densityDpi is read by reflection. On failure it falls back to DENSITY_DEFAULT
				// (160).
				miDPI = Configuration.class.getField ("densityDpi").getInt (oConfig);
			}
			catch (Exception ex)	{	miDPI = DisplayMetrics.DENSITY_DEFAULT;	}
        	try	// CONFIGURE THE CAMERA
			{
				// mbCamera becomes true only if the constructor returns. takePicture checks it.
				mCamera = new RFCamera (activity);                                                                      // initialize the camera activity
				mbCamera = true;
			}
			catch (Exception ex)	{	ex.printStackTrace ();	}
        	try	// CREATE THE MULTI LINE EDIT BOX OBJECT
			{
				// Each non-null activity gets a new edit box, added to the top-level view list.
				mEditBox = new RFEdit (mActivity);
				// A zero-size box at (-1,-1) stays VISIBLE and focusable for soft keyboard input
				// but takes no room on screen. setEditPos and showKeyboard park it the same way.
				mEditBox.layout (-1, -1, 0, 0);                                                                         // initialize the position out of bounds
				mEditBox.setVisibility (View.VISIBLE);                                                                  // set the edit box to show as default
				mEditBox.setTypeface (Typeface.DEFAULT, Typeface.NORMAL);                                               // normal typeface of the system
				// Sets only the keyboard's input type and leaves the display transformation alone.
				// setEditType switches between this and password mode.
				mEditBox.setRawInputType (InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);                                    // allow all text to be show without any suggestions
				// Keeps carriage returns in the text from being displayed.
				mEditBox.setTransformationMethod (HideReturnsTransformationMethod.getInstance ());
				mEditBox.addTextChangedListener (new TextWatcher ()                                                     // create a new text watcher for the edit box
				{
					public void afterTextChanged (Editable s)	{}

					// count is the number of characters about to be removed. Each one is sent as a
					// backspace (8) to the focused window before the insertion is reported by
					// onTextChanged. Example: selecting "ab" and typing "c" sends two backspaces,
					// then 'c'. mEditBox.mFocus must already be set by setFocus, since nothing
					// here checks it or catches exceptions.
					public void beforeTextChanged (CharSequence s, int start, int count, int after)
					{
						if (!mbIgnore)                                                                                  // if we shouldn't ignore key messages
						{
							for (int iItr = 0;iItr < count;iItr++)                                                      // run through the amount being deleted
								RFJNI.onKeyDown (mEditBox.mFocus.miIndex, 8);                                           // send a backspace key to the onKeyDown method of jni
						}
					}

					// count is the number of new characters starting at start. Each character goes
					// out in order as either a key or a character.
					public void onTextChanged (CharSequence s, int start, int before, int count)
					{
						if ((!mbIgnore) && (count >= 1))                                                                // if we shouldn't ignore key messages and some text has been updated
						{
							char iChar;
							boolean bReplace = false;
							for (int iA = 0;iA < count;iA++)
							{
								iChar = s.charAt (start + iA);                                                          // retrieve the current character being processed
								switch (iChar)
								{
									// Tab, carriage return and line feed are sent as key codes
									// rather than characters. Line feed is changed to '\r', so
									// Enter always arrives as 13 and Tab as 9.
									case '\t' :                                                                         // if a tab was entered
									case '\r' :                                                                         // if a return character was entered
									case '\n' :                                                                         // if a new line character was entered
										if (iChar == '\n')                                                              // if a new line character was entered
											iChar = '\r';                                                               // change it to point to a return character
										bReplace = true;                                                                // indicate we need to replace some text
										RFJNI.onKeyDown (mEditBox.mFocus.miIndex, iChar);                               // call the onKeyDown method of jni
										break;
									default :                                                                           // if some other text was entered
										RFJNI.onChar (mEditBox.mFocus.miIndex, iChar);                                  // call the onChar method of jni
										break;
								}
							}
							// After they are reported, the control characters are removed from the
							// whole text so the box holds only plain characters. setEditText sets
							// mbIgnore, so this rewrite is not reported back as backspaces and
							// characters. Example: with "ab" in the box, pressing Enter sends key
							// 13 once and the box stays "ab".
							if (bReplace)                                                                               // if we have to replace some of the text
							{
								String sReturn = s.toString ().replaceAll ("[\t\r\n]", "");                             // strip out all the key message characters
								setEditText (sReturn);                                                                  // set the text to the properly cleaned up value
							}
						}
					}
				});
				RFClient.mViews.addView (mEditBox);
			}
			catch (Exception ex)	{	ex.printStackTrace ();	}
        }
	}

	/*****
	 *** startWatchingBattery - create a new receiver for battery updates in the system
	 *****/

	private void startWatchingBattery ()
	{
		try	// HANDLE THE RECEIVE OF BATTERY INFORMATION
		{
			mBatteryRec = new BroadcastReceiver ()                                                                      // create the receiver object
			{
				@Override
				public void onReceive (Context context, Intent intent)
				{
					try	// HANDLE THE RECEIVE
					{
						// Each value defaults to -1 when the extra is missing.
						int status = intent.getIntExtra (BatteryManager.EXTRA_STATUS, -1);                              // get the status from the intent
						int level = intent.getIntExtra (BatteryManager.EXTRA_LEVEL, -1);                                // get the current battery level
						int scale = intent.getIntExtra (BatteryManager.EXTRA_SCALE, -1);                                // get the current scale level

						// An unknown status sets -1 and leaves mbBatteryCharging at its previous
						// value.
						if (status == BatteryManager.BATTERY_STATUS_UNKNOWN)                                            // if we don't know the status of the battery
							miBatteryPct = -1;                                                                          // set the battery percentage to unknown
						else
						{
							// A scale below 0.1 covers 0 and the missing default -1, avoiding a
							// division by zero. Otherwise the result is truncated: level 45 of
							// scale 50 gives 90, and level 1 of 3 gives 33.
							if (scale < 0.1f)                                                                           // if the scale is zero (prevent divide by zero exception)
								miBatteryPct = 0;                                                                       // set the battery percentage to 0
							else
								miBatteryPct = (int)(((float)level/scale)*100.0f);                                      // set the battery percentage to the correct value
							// A full battery also counts as charging.
							mbBatteryCharging = ((status == BatteryManager.BATTERY_STATUS_CHARGING)||(status == BatteryManager.BATTERY_STATUS_FULL));
						}
					}
					catch (Exception ex)	{	ex.printStackTrace ();	}
				}
			};
			IntentFilter filter = new IntentFilter ();                                                                  // create a filter for battery status changes
			filter.addAction (Intent.ACTION_BATTERY_CHANGED);                                                           // receive actions when the battery changes
			// The battery broadcast is sticky, so registering delivers the current state straight
			// away. Until then getBatteryPct returns 0.
			registerReceiver (mBatteryRec, filter);                                                                     // register the receiver with the filter
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** stopWatchingBattery - remove the receiver from battery status
	 *****/

	private void stopWatchingBattery ()
	{
		try	// REMOVE THE BATTERY STATUS RECEIVER
		{
			// Only a receiver that was created is unregistered. A second unregister throws, and
			// that is caught.
			if (mBatteryRec != null)	unregisterReceiver (mBatteryRec);                                               // unregister the battery receiver
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** startWatchingExternalStorage - start watching the state of the external storage and react to mount
	 ***                                changes
	 *****/

	private void startWatchingExternalStorage ()
	{
		try	// SET HANDLER FOR EXTERNAL STORAGE CHANGES
		{
			mExtStoRec = new BroadcastReceiver ()
			{
				@Override
				public void onReceive (Context context, Intent intent)
				{
					try	// HANDLE THE CHANGE OF STATE
					{
						updateExternalStorageState ();                                                                  // update the state of the external storage
					}
					catch (Exception ex)	{	ex.printStackTrace ();	}
				}
			};
			IntentFilter filter = new IntentFilter ();                                                                  // create a filter for external storage change
			filter.addAction (Intent.ACTION_MEDIA_MOUNTED);                                                             // handle the mounted changes
			filter.addAction (Intent.ACTION_MEDIA_REMOVED);                                                             // handle the removed changes
			registerReceiver (mExtStoRec, filter);                                                                      // register the receiver to handle storage state changes
			// The state is sampled once right after registering, because broadcasts arrive only on
			// changes.
			updateExternalStorageState ();                                                                              // update the external storage state
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** stopWatchingExternalStorage - stop watching the state of the external storage and react to mount changes
	 *****/

	private void stopWatchingExternalStorage ()
	{
		try	// REMOVE THE EXTERNAL STORAGE RECEIVER
		{
			if (mExtStoRec != null)     unregisterReceiver (mExtStoRec);                                                // unregister the external storage receiver
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** updateExternalStorageState - update the state of the external storage for the receiver
	 *****/

	private void updateExternalStorageState ()
	{
		try	// CHECK THE MEDIA STATE
		{
			String state = Environment.getExternalStorageState ();                                                      // retrieve the state of the media chip
			// Only MEDIA_MOUNTED counts, so a read-only mount is treated as unavailable. mExtDir
			// keeps its last path, but getExtDir ignores it while mbExtStoAva is false.
			if (Environment.MEDIA_MOUNTED.equals (state))                                                               // if the state equals mounted
			{
				mExtDir = Environment.getExternalStorageDirectory ();                                                   // retrieve the external storage found
				mbExtStoAva = true;                                                                                     // mark that we have external storage
			}
			else                                                                                                        // if we couldn't get a mounted state
				mbExtStoAva = false;                                                                                    // unmark that we have external storage
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** startWatchingSignalStrength - create a new receiver for signal strength updates in the system
	 *****/

	private void startWatchingSignalStrength ()
	{
		try	// CREATE LISTENER FOR SIGNAL STRENGTH
		{
			mSigStrengthListener = new PhoneStateListener ()                                                            // create a new strength listener
			{
				@Override
				public void onSignalStrengthsChanged (SignalStrength signalStrength)
				{
					try	// HANDLE THE CHANGE IN SIGNAL STRENGTH
					{
						super.onSignalStrengthsChanged (signalStrength);
						// Level 0..4 maps to 0, 25, 50, 75 or 100. Level 3 gives 75.
						miSignalPct = (int)((signalStrength.getLevel () / 4.0f) * 100);                                 // convert the signal level (0 - 4) to a percentage
						RFJNI.onSignalStrength (miSignalPct);                                                           // hand the new percentage on to the native side
					}
					catch (Exception ex)	{	ex.printStackTrace ();	}
				}
			};
			TelephonyManager mgr = (TelephonyManager)getSystemService (Context.TELEPHONY_SERVICE);                      // start watching the telephony service
			mgr.listen (mSigStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);                              // start listening for signal strength changes
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** stopWatchingSignalStrength - remove the listener from signal strength status
	 *****/

	private void stopWatchingSignalStrength ()
	{
		try	// REMOVE THE SIGNAL STRENGTH LISTENER
		{
			if (mSigStrengthListener != null)                                                                           // if there is already a signal strength listener
			{
				TelephonyManager mgr = (TelephonyManager)getSystemService (Context.TELEPHONY_SERVICE);                  // start watching the telephony service
				// LISTEN_NONE is what stops the same listener that was registered with
				// LISTEN_SIGNAL_STRENGTHS.
				mgr.listen (mSigStrengthListener, PhoneStateListener.LISTEN_NONE);                                      // stop listening for signal strength changes
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** bringWindowToTop - brings the provided Window object to the top of the stack of that window
	 ***
	 *** Parameters:
	 ***    mView - the view object being brought to the top
	 ***    mParent - parent view of the view being brought to the top
	 *****/

	public void bringWindowToTop (View mView, RFWindow mParent)
	{
		try	// BRING THE VIEW TO THE TOP OF THE PARENT
		{
			if (mView != null)                                                                                          // if we have a valid input view
			{
				if (mParent != null)                                                                                    // if there is a parent to reference the view list to
					mParent.bringChildToFront (mView);                                                                  // bring the view to the front of it's parent
				else                                                                                                    // if there is no parent window
					RFClient.mViews.bringChildToFront (mView);                                                          // bring the view to the front of the main list
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** createWindow - creates a new Window object within Android and returns the new active object
	 ***
	 *** Parameters:
	 ***    parent - the parent window of this new window object
	 ***    left - left location of the new window
	 ***    top - top location of the new window
	 ***    width - width of the new window
	 ***    height - height of the new window
	 *****/

	public RFWindow createWindow (RFWindow parent, int left, int top, int width, int height)
	{
		RFWindow mView = null;
		try	// CREATE THE NEW INTERNAL WINDOW OBJECT
		{
			// The index is the running counter before it is incremented, so the first window gets
			// 0. The counter only ever goes up.
			mView = new RFWindow (mActivity, miIndex);                                                                  // create the new window object
			miIndex++;                                                                                                  // increase the index value
			if (parent != null)                                                                                         // if there is a parent to reference the view list to
				parent.addView (mView, width, height);                                                                  // add the new view to that list at  the correct size
			else                                                                                                        // if there is no parent window
				RFClient.mViews.addView (mView, width, height);                                                         // add the view to the main list of view objects at the correct size
			setWindowPos (mView, left, top, width, height, 0);                                                          // set the window position for the view
			// New windows start hidden. The caller shows them with showWindow.
			showWindow (mView, View.INVISIBLE);                                                                         // default the new window to be invisible
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		// Null if construction failed. If a later step throws, the window may already have been
		// added.
		return mView;
	}

	/*****
	 *** destroyWindow - destroys a window object within Android and returns its index
	 ***
	 *** Parameters:
	 ***    mView - the window object being removed
     ***    parent - reference window for this view object
	 *****/

	public int destroyWindow (RFWindow mView, RFWindow parent)
	{
		int iReturn = -1;
		try	// REMOVE THE VIEW FROM THE MAIN LIST OR THE PARENT LIST
		{
			// parent must be the view's actual parent, with null meaning RFClient.mViews.
			if (parent != null)                                                                                         // if there is a parent to reference the view list to
				parent.removeView (mView);                                                                              // remove the view from that list
			else                                                                                                        // if there is no parent window
				RFClient.mViews.removeView (mView);                                                                     // remove the view from the main list of view objects
			// Every timer of this window is removed (-1), so none fire for a window that is gone.
			killTimer (mView, -1);                                                                                // remove any timers associated with the view
			// -1 is returned if anything above threw. The createWindow counter is not reduced.
			iReturn = mView.miIndex;                                                                                    // retrieve the previous index of the window object
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
		return iReturn;
	}

	/*****
	 *** getCanvas - gets the specific window objects rendering context
	 ***
	 *** Parameters:
	 ***    mView - the window object having it's cavas object found
	 *****/

	public Canvas getCanvas (RFWindow mView)
	{
		Canvas mCanvas = null;
		try // RETRIEVE THE CANVAS OBJECT FROM THE WINDOW VIEW
		{
			mCanvas = mView.mCanvas;                                                                                    // retrieve the canvas object from the window view
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return mCanvas;
	}

	/*****
	 *** getIndex - get the index of the specific view object
	 ***
	 *** Parameters:
	 ***    mView - the view object having it's index numbers found
	 *****/

	public int getIndex (RFWindow mView)
	{
		int iIndex = -1;
		try // RETRIEVE THE INDEX FROM THE WINDOW VIEW
		{
			iIndex = mView.miIndex;                                                                                     // get the index for the view
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return iIndex;
	}

	/*****
	 *** getWindowBitmap - creates a new bitmap from the provided rect region of the window's internal bitmap
	 ***
	 *** Parameters:
	 ***    mView - the view having it's area decoded into a bitmap
	 ***    left - left location for the decoded image rect
	 ***    top - top location for the decoded image rect
	 ***    width - width of the decoded image rect
     ***    height - height of the decoded image rect
	 *****/

	public Bitmap getWindowBitmap (RFWindow mView, int left, int top, int width, int height)
	{
		Bitmap bmReturn = null;
		try // GET THE BYTE AREA FOR THE RETURN BITMAP
		{
			if (mView.mBitmap != null)                                                                                  // if we have a internal bitmap to decode
				bmReturn = Bitmap.createBitmap (mView.mBitmap, left, top, width, height);                               // create the new bitmap from the internal bitmap
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return bmReturn;
	}

	/*****
	 *** isWindowVisible - gets the specific visibile state for a window object
	 ***
	 *** Parameters:
	 ***    mView - the window object being checked for visibility
	 *****/

	public int isWindowVisible (RFWindow mView)
	{
		int iReturn = View.INVISIBLE;
		try // RETRIEVE THE VISIBILITY OF THE WINDOW VIEW
		{
			iReturn = mView.getVisibility ();                                                                           // retrieve the visibility status for the window view
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return iReturn;
	}

	/*****
	 *** setParent - sets the correct parent and parent list for a particular view object
	 ***
	 *** Parameters:
	 ***    mView - the view having it's parent changed
	 ***    mOld - the current parent of the long running window object
	 ***    mNew - the new parent of the long running window object
	 *****/

	public void setParent (View mView, RFWindow mOld, RFWindow mNew)
	{
		try // SET THE CORRECT PARENT FOR THE VIEW OBJECT
		{
			if (mView != null)                                                                                          // if we have a view object to set the parent for
			{
				// mOld must be the view's actual parent, with null meaning RFClient.mViews. If the
				// view still has a parent, addView below throws, and that is caught.
				if (mOld != null)                                                                                       // if we have a parent to move the view from
					mOld.removeView (mView);                                                                            // remove the view from the list of child windows for the old parent
				else                                                                                                    // if there is no old parent to move from
					RFClient.mViews.removeView (mView);                                                                 // remove the view from the main view list

				if (mNew != null)                                                                                       // if there is a new parent to move the view to
					mNew.addView (mView);                                                                               // add the view to the list of child window of that object
				else                                                                                                    // if there is no new parent to move the view to
					RFClient.mViews.addView (mView);                                                                    // add the view to the main view list
			}
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
	}

	/*****
	 *** setWindowPos - changes the location or size of the provided window view
	 ***
	 *** Parameters:
	 ***    mView - the window object being changed
	 ***    left - new left location of the window
     ***    top - new top location of the window
     ***    width - new width of the window
     ***    height - new height of the window
     ***    flags - index showing whether the width, height or location should be changed
	 *****/

	public void setWindowPos (RFWindow mView, int left, int top, int width, int height, int flags)
	{
		try // CHANGE THE LOCATION OF THE WINDOW OBJECT
		{
			if (mView != null)                                                                                          // if there is a view object being set
			{
				// Flag 1 keeps the size, flag 2 keeps the position, and any other value uses all
				// four arguments.
				switch (flags)                                                                                          // switch on the input flag type
				{
					case 1:		/** change top and left only (keep the current size) **/
						width = mView.getWidth ();                                                                      // set the width to the current view
						height = mView.getHeight ();                                                                    // set the height to the current view
						break;
					case 2:		/** change width and height only (keep the current location) **/
						left = mView.getLeft ();                                                                        // set the left location to the current view
						top = mView.getTop ();                                                                          // set the top location to the current view
						break;
					default:	/** change all input values properly **/
						break;
				}
				// layout takes right and bottom: left 10 with width 50 gives right 60.
				mView.layout (left, top, left + width, top + height);                                                   // layout the view using left, top and right from left + width and top + height
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** showWindow - changes the visibility of the window
	 ***
	 *** Parameters:
	 ***    mView - the view being shown or hidden
	 ***    mode - new mode of visibility for the window
	 *****/

	public void showWindow (RFWindow mView, int mode)
	{
		try // CHANGE THE VISIBILITY OF THE WINDOW OBJECT
		{
			if (mView != null)	mView.setVisibility (mode);                                                             // set the visibility of the view
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** updateIndex - decrement the window object index
	 ***
	 *** Parameters:
	 ***    mView - the window object having it's index updated
	 *****/

	public void updateIndex (RFWindow mView)
	{
		try // UPDATE THE INDEX VALUE FOR THE WINDOW OBJECT
		{
			// Only this window's index changes. createWindow's counter and the miView of existing
			// timers are left as they are.
			if (mView != null)  mView.miIndex--;                                                                        // update the window index down one value
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
	}

	/*****
	 *** mTimer 	- mTimer class for responsible for timer function of the class when a particular timer is met
	 ***
	 *** Members:
	 ***	miView - view index the timer is run for
	 ***	miEvent - event value to send to jni
	 ***	miTime - interval timing of the timer
	 *****/

	public class mTimer implements Runnable
	{
		/**
		 * A periodic timer. run calls RFJNI.onTimer and then reposts itself every miTime ms until
		 * killTimer removes it. Its identity is the pair (miView, miEvent), and setTimer keeps at
		 * most one timer per pair. miView is the window index at the time setTimer ran.
		 */
		public int miView, miEvent, miTime;                                                                             // variables used by the timer class

		/*****
		 *** mTimer - constructor initializing class members
		 *****/

		public mTimer (int iView, int iEvent, int iTime)
		{
			try	// INITIALIZE MEMBERS
			{
				miView = iView;                                                                                         // store the input view index
				miEvent = iEvent;                                                                                       // store the input event value
				miTime = iTime;                                                                                         // store the input time delay
			}
			catch (Exception ex)	{	ex.printStackTrace ();	}
		}

		/*****
		 *** run - runs the handler timers and passes them off the JNI level so the specific timers can be processed
		 *****/

		@Override
		public void run ()
		{
			try	// HANDLE THE RUNNING MESSAGE FROM WITHIN THE HANDLER AND SEND DOWN TO JNI
			{
				RFJNI.onTimer (miView, miEvent);                                                                        // handle the onTimer event of the jni client
				// The repost happens after onTimer returns, so slow handling stretches the period.
				// If onTimer throws, the repost is skipped and the timer stops firing, but it
				// stays in mTimers.
				RFClient.mHandler.postDelayed (this, miTime);                                                           // repost the new timer to the handler queue
			}
			catch (Exception ex)	{	ex.printStackTrace ();	}
		}
	}

	/*****
	 *** getTimer - finds a given timer in an specific view's timers array
	 ***
	 *** Parameters:
	 ***	iView - timers associated with the the return value
	 ***	iEvent - specific event ID to return
	 *****/

	private mTimer getTimer (int iView, int iEvent)
	{
		try	// RETURN INDEX VALUE OF EVENT TO RETURN
		{
			for (int iA=0;iA < mTimers.size ();iA++)                                                                    // run through the list of timers
			{
				mTimer oCompare = mTimers.get (iA);                                                                     // retrieve the current timer to operate on
				// An iEvent of -1 matches any event of the window. The first match in insertion
				// order is returned, and null if none matches.
				if ((oCompare.miView == iView) && ((iEvent == -1) || (oCompare.miEvent == iEvent)))                     // if we found the specific timer wanted
					return oCompare;
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** killTimer - cancels all timers associated with specific View index
	 ***
	 *** Parameters:
	 ***	mView - window whose timers are cancelled
	 ***	iEvent - specific event ID to cancel (-1 for all)
	 *****/

	public void killTimer (RFWindow mView, int iEvent)
	{
		try	// IF THER THE HANDLER OBJECT EXISTS
		{
			if (mView != null)                                                                                          // if there is a window to find the timer for
			{
				// Looks up timers by the window's current miIndex.
				mTimer oTimer = getTimer (mView.miIndex, iEvent);                                                         // retrieve the timer wanted from the provided index
				if (oTimer != null)                                                                                         // if a timer exists for the view provided and the event provided
				{
					// The pending run is cancelled before the entry leaves the list, so a removed
					// timer cannot fire again.
					RFClient.mHandler.removeCallbacks (oTimer);                                                               // cancel the running of any pending messages pertaining to that class
					mTimers.remove (oTimer);                                                                                    // remove the index from the timer object
                    // With -1, each pass removes one timer and calls again until none match.
                    // Recursion depth equals the window's timer count: 3 timers give 3 removals
                    // plus one final call that finds nothing.
                    if (iEvent == -1)                                                                                           // if we have removed all of the timers with the view index
                        killTimer (mView, iEvent);                                                                              // kill any other timers for this window object
				}
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setTimer - sets the timer to count up for specified window object and calls run function a s specified ID
	 ***
	 *** Parameters:
	 ***	mView - the view object being time for events
	 ***    iEvent - specifies the ID the timer will send back to the run function
	 ***	iTime - time in milliseconds before run function is executed
	 *****/

	public void setTimer (RFWindow mView, int iEvent, int iTime)
	{
		try	// ADD A TIMER TO A LIST TO KEEP TRACK OF
		{
			if (mView != null)                                                                                          // if we have a window to apply the timer to
			{
				// Timers are keyed by the window's index at the time of this call. An iEvent of -1
				// matches any existing timer of the window.
				mTimer oTimer, oCompare = getTimer (mView.miIndex, iEvent);                                               // check whether the timer we are trying to add already exists
				if (oCompare == null)                                                                                       // if no other timer exists associated with those values
				{
					oTimer = new mTimer (mView.miIndex, iEvent, iTime);                                                   // allocate a new timer with the provided values
					// The first run comes iTime ms from now, and run reposts at the same interval
					// after that.
					RFClient.mHandler.postDelayed (oTimer, iTime);                                                          // post the new timer with the delayed handler
					mTimers.add (oTimer);                                                                                   // add the current timer to the list of timers
				}
				else                                                                                                        // if other timer objects with the same values already exist
				{
					// Cancelling and reposting restarts the countdown from now with the new
					// interval, instead of keeping the old schedule.
					RFClient.mHandler.removeCallbacks (oCompare);                                                             // remove any other callbacks for that timer
					oCompare.miTime = iTime;                                                                                // update the timer to the new time value
					RFClient.mHandler.postDelayed (oCompare, iTime);                                                        // post the new timer object to the list of timers
				}
			}
		}
		catch (Exception ex)    {   ex.printStackTrace (); }
	}

	/*****
	 *** combineRegion - combines two Region objects into a single new Region object and returns that new object
	 ***
	 *** Parameters:
	 ***    oRgn1 - the first region btting combined into the new object
	 ***    oRgn2 - the Region providing the combination algorithm for the first Region
	 ***    iFormat - the type of combination being done to the two regions
	 *****/

	public Region combineRegion (Region oRgn1, Region oRgn2, int iFormat)
	{
		try	// MAKE THE REQUESTED COMBINATION AND RETURN THE COMBINED REGION
		{
			Region.Op oFormat = null;
			// Codes 1 to 4 select INTERSECT, UNION, XOR and DIFFERENCE. Any other code returns
			// null. Neither input region is changed.
			switch (iFormat)                                                                                            // switch on the format being used
			{
				case 1 :        oFormat = Region.Op.INTERSECT;      break;
				case 2 :        oFormat = Region.Op.UNION;          break;
				case 3 :        oFormat = Region.Op.XOR;            break;
				case 4 :        oFormat = Region.Op.DIFFERENCE;     break;
			}
			if (oFormat != null)                                                                                        // if we have a valid operator for the combination
			{
				Region oRegion = new Region ();                                                                         // create a new empty region to house the operation
				oRegion.op (oRgn1, oRgn2, oFormat);                                                                     // make the operation being executed
				return oRegion;                                                                                         // return the new combined region
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;                                                                                                    // return null if we are unable to perform this operation
	}

	/*****
	 *** combineRegion - combines a rect into the provided Region object
	 ***
	 *** Parameters:
	 ***    oRgn - the region being combined with the rect
	 ***    left - the combination rect's left position
	 ***    top - the combination rect's top position
	 ***    right - the combination rect's right position
	 ***    bottom - the combination rect's bottom position
	 ***    iFormat - the type of combination being done to the region
	 *****/

	public void combineRegion (Region oRgn, int left, int top, int right, int bottom, int iFormat)
	{
		try	// MAKE THE REQUESTED COMBINATION TO THE EXISTING REGION
		{
			if (oRgn != null)                                                                                           // if there is a valid region object to combine with
			{
				Region.Op oFormat = null;
				// Same codes as above, but the result goes into oRgn. An unknown code leaves oRgn
				// unchanged.
				switch (iFormat)                                                                                        // switch on the format being used
				{
					case 1 :        oFormat = Region.Op.INTERSECT;      break;
					case 2 :        oFormat = Region.Op.UNION;          break;
					case 3 :        oFormat = Region.Op.XOR;            break;
					case 4 :        oFormat = Region.Op.DIFFERENCE;     break;
				}
				if (oFormat != null)                                                                                    // if we have a valid operator for the combination
					oRgn.op (left, top, right, bottom, oFormat);                                                        // make the operation being executed
			}
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
	}

	/*****
	 *** copyRegion - copies the provided Region object into a new instance and returns that object
	 ***
	 *** Parameters:
	 ***    oRgn - the region to make a copy of
	 *****/

	public Region copyRegion (Region oRgn)
	{
		try	// RETURN A COPY OF THE SPECIFIED REGION
		{
			// An independent copy, so later ops on it leave oRgn unchanged.
			return new Region (oRgn);                                                                                   // return a copy of the specified region
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** createBevelRegion - creates a new bevel region from the provided values
	 ***
	 *** Parameters:
	 ***    left - left location of the rounded Region
	 ***    top - top location of the rounded Region
	 ***    right - right location of the rounded Region
	 ***    bottom - bottom location of the rounded Region
	 ***    radius - radius of the rounded corners
     ***    bevel - bevel array of intermediate pixel data
	 *****/

	public Region createBevelRegion (int left, int top, int right, int bottom, int radius, short[] bevel)
	{
		// Builds a rounded rectangle from two crossing bars plus one-pixel rows in the corners.
		// bevel[i] is how far row i reaches past the inner bar on each side. bevel must have at
		// least radius entries, otherwise the index exception is caught and null is returned.
		try	// COMPOSITE THE BEVEL REGION REPRESENTING THE ROUNDED PILL SHAPE
		{
			// Example with left 0, top 0, right 20, bottom 10, radius 3: this bar covers x 0..20,
			// y 3..7, and the next covers x 3..17, y 0..10.
			Region oFirst = new Region (left, top + radius, right, bottom - radius);                                     // use the first rect as the center bar of the pill
			oFirst.op (left + radius, top, right - radius, bottom, Region.Op.UNION);                                    // add the bar rect to the pill object
			Rect pRect = new Rect ();                                                                                   // create an temporary rect object
			for (int iItr = 0;iItr < radius;iItr++)                                                                     // run through the number of pixels in the radius
			{
				// Top rows count upward from top+radius-1. With radius 3 they are rows 2, 1 and 0
				// for iItr 0, 1 and 2.
				pRect.top = (top + radius) - iItr - 1;                                                                  // increment the top location by the proper amount
				pRect.bottom = pRect.top + 1;                                                                           // place the bottom one pixel below the top of the rect
				// In the example, bevel[0] = 3 gives row 2 the full width 0..20. Smaller values
				// leave the corner pixels out.
				pRect.left = (left + radius) - bevel[iItr];                                                             // adjust the left based on the bevel amount
				pRect.right = (right - radius) + bevel[iItr];                                                           // adjust the right based on the bevel amount
				oFirst.op (pRect, Region.Op.UNION);                                                                     // add a monotone rect to the region
				// Bottom rows mirror the top ones, counting down from bottom-radius (rows 7, 8, 9
				// in the example) and reusing the same left and right.
				pRect.top = (bottom - radius) + iItr;                                                                   // increment the top location by the proper amount
				pRect.bottom = pRect.top + 1;                                                                           // place the bottom one pixel below the top of the rect
				oFirst.op (pRect, Region.Op.UNION);                                                                     // add a monotone rect to the region
			}
			return oFirst;                                                                                              // return the newly created bevel region
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** createRegion - creates a new region without involving any special operations
	 ***
	 *** Parameters:
	 ***	left - left location of the encompassing rect of the new Region
	 ***	top - top location of the encompassing rect of the new Region
	 ***	right - right location of the encompassing rect of the new Region
	 ***	bottom - bottom location of the encompassing rect of the new Region
	 *****/

	public Region createRegion (int left, int top, int right, int bottom)
	{
		try	// RETURN A NEW REGION FROM THE PROVIDED RECT VALUES
		{
			return new Region (left, top, right, bottom);                                                               // return the newly created region
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** createShadowRegion - create a square Region minus a internal Rect at 1 offset from top and left
	 ***
	 *** Parameters:
	 ***	left - left location of the encompassing rect of the new Region
	 ***	top - top location of the encompassing rect of the new Region
	 ***	right - right location of the encompassing rect of the new Region
	 ***	bottom - bottom location of the encompassing rect of the new Region
	 *****/

	public Region createShadowRegion (int left, int top, int right, int bottom)
	{
		try	// COMPOSITE THE SHADOW REGION
		{
			// Example with left 0, top 0, right 10, bottom 10: the outer rect is 0..13 by 0..14,
			// and removing 0..9 by 0..9 leaves a 4-pixel band on the right (x 9..13) and a 5-pixel
			// band along the bottom (y 9..14).
			Region oFirst = new Region (left, top, right + 3, bottom + 4);                                              // use the outer rect as the base of the shadow
			oFirst.op (left, top, right - 1, bottom - 1, Region.Op.DIFFERENCE);                                         // remove the inner portion of the shadow rect (shadow will be visible on the boarders/bottom)
			return oFirst;                                                                                              // return the newly created shadow region
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** createShadowRegion - create a rounded Region representing the provided shadow points
	 ***
	 *** Parameters:
	 ***	left - left location of the encompassing rect of the new Region
	 ***	top - top location of the encompassing rect of the new Region
	 ***	right - right location of the encompassing rect of the new Region
	 ***	bottom - bottom location of the encompassing rect of the new Region
	 ***    radius - radius of the rounded corners
	 ***    bevel - bevel array of intermediate pixel data
	 *****/

	public Region createShadowRegion (int left, int top, int right, int bottom, int radius, short[] bevel)
	{
		try	// RETURN A NEW REGION FROM THE PROVIDED OBJECTS
		{
			Region oFirst = new Region (left, top, right + 3, bottom + 4);                                              // use the outer rect as the base of the shadow
			oFirst.op (left, top, right - 1, bottom - 1, Region.Op.DIFFERENCE);                                         // remove the inner portion of the shadow rect (shadow will be visible on the boarders/bottom)

			Rect pRect = new Rect ();                                                                                   // create an temporary rect object
			// Trims the corners of the shadow band along the same bevel curve, moved by the
			// shadow's 3-pixel x offset. bevel needs at least radius entries.
			for (int iItr = 0;iItr < radius;iItr++)                                                                     // run through the number of pixels in the radius
			{
				// Bottom rows start at bottom-radius+4. With bottom 10 and radius 3 these are rows
				// 11, 12 and 13.
				pRect.top = (bottom - radius) + iItr + 4;                                                               // increment the top location by the proper amount
				pRect.bottom = pRect.top + 1;                                                                           // place the bottom one pixel below the top of the rect
				// Bottom-right corner: removes from the curve out to the outer right edge right+3.
				pRect.left = (right - radius) + bevel[iItr] + 3;                                                        // adjust the left based on the bevel amount
				pRect.right = right + 3;                                                                                // adjust the right based on the bevel amount
				oFirst.op (pRect, Region.Op.DIFFERENCE);                                                                // remove a monotone rect to the region
				// Bottom-left corner: removes from left+3 inward to the curve.
				pRect.left = left + 3;                                                                                  // set the left position to the region
				pRect.right = (left + radius) - bevel[iItr] + 3;                                                        // adjust the right based on the bevel amount
				oFirst.op (pRect, Region.Op.DIFFERENCE);                                                                // remove a monotone rect to the region

				// Top-right rows count upward from top+radius+3. With top 0 and radius 3 these are
				// rows 6, 5 and 4.
				pRect.top = (top + radius)- iItr + 3;                                                                   // increment the top location by the proper amount
				pRect.bottom = pRect.top + 1;                                                                           // place the bottom one pixel below the top of the rect
				pRect.left = (right - radius) + bevel[iItr] + 3;                                                        // adjust the right based on the bevel amount
				pRect.right = right + 3;                                                                                 // adjust the right based on the bevel amount
				oFirst.op (pRect, Region.Op.DIFFERENCE);                                                                // remove a monotone rect to the region
			}
			return oFirst;                                                                                              // return the newly created shadow region
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** getRect - returns the bounding Rect object of the Region provided
	 ***
	 *** Parameters:
	 ***    oClip - region being converted to a rect area
	 *****/

	public int[] getRect (Region oClip)
	{
		try	// GET THE REGIONS BOUNDING RECT
		{
			Rect oRect = oClip.getBounds ();                                                                            // retrieve the bounding rect from the region provided
			// Order is left, top, right, bottom. Null if oClip is null.
			return new int[] {oRect.left, oRect.top, oRect.right, oRect.bottom};                                        // return our bounding area
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** translateRegion - translates the Region by the provided x & y coordinates
	 ***
	 *** Parameters:
	 ***    oRgn - region being translated
	 ***    x - x units to translate the region
	 ***    y - y units to translate the region
	 *****/

	public void translateRegion (Region oRgn, int x, int y)
	{
		try	// TRANSLATE THE REGION BY THE PROVIDED X AND Y UNITS
		{
			if (oRgn != null)	oRgn.translate (x, y);                                                                  // translate the region by the provided movement
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** createBitmap - creates a new bitmap of the provided width and height
	 ***
	 *** Parameters:
	 ***    width - width of the new bitmap
	 ***    height - height of the new bitmap
	 *****/

	public Bitmap createBitmap (int width, int height)
	{
		try	// CREATE THE NEW BITMAP
		{
			return Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);                                         // return the newly created bitmap
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** createCanvas - creates a Canvas object from the provided Bitmap object
	 ***
	 *** Parameters:
	 ***    hBitmap - the bitmap having it's rendering context returned
	 *****/

	public Canvas createCanvas (Bitmap hBitmap)
	{
		try	// CREATE THE CANVAS FOR THE BITMAP PROVIDED
		{
			return new Canvas (hBitmap);                                                                                // return the newly created canvas
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** createPixelBitmap - creates a Bitmap object from the provided pixel colors
	 ***
	 *** Parameters:
	 ***    zPixels - pixel colors used for the construction of the new bitmap
	 ***    width - width of the bitmap count
	 ***    height - height of the bitmap
	 *****/

	public Bitmap createPixelBitmap (int[] zPixels, int width, int height)
	{
		try	// CREATE THE BITMAP REFERENCE FOR THE PIXELS PROVIDED
		{
			// zPixels needs at least width*height entries, otherwise null is returned.
			return Bitmap.createBitmap (zPixels, width, height, Bitmap.Config.ARGB_8888);                               // return the newly created pixel bitmap
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/********************************************************************************************************************************************
	 *****                                                                                                                                  *****
	 *****                                         	RFBackendDL Draw Method Wrappers                                                            *****
	 *****                                                                                                                                  *****
	 ********************************************************************************************************************************************/

	/*****
	 *** drawGradient - draw a gradient with the specified angle
	 ***
	 *** Parameters:
	 ***    oCanvas -  canvas object being drawn to
	 ***    left - left location of the gradient
	 ***    top - top location of the gradient
	 ***    right - right location of the gradient
	 ***    bottom - bottom location of the gradient
     ***    color1 - first color of the gradient
     ***    color2 - second color of the gradient
     ***    angle - angle for the gradient
     ***    flip - true if the gradient is flipped around the center (RTL window)
     ***    clip - clip rect for the gradient
	 *****/

	public void drawGradient (Canvas oCanvas, int left, int top, int right, int bottom, int color1, int color2,
                              int angle, boolean flip, Region clip)
	{
		try	// CREATE THE CORRECT GRADIENT FROM THE PROVIDED VALUES
		{
			Shader mGrad = null;                                                                                        // create a shader object for the gradient
			// Only 0, 45, 90 and 135 are handled. Any other angle draws nothing.
			switch (angle)                                                                                              // switch on the provided angle for the gradient
			{
				case 0 :                                                                                                // horizontal gradient
					// Both end points share y, so only x matters. color1 is on the left.
					mGrad = new LinearGradient (left, 0, right, 0, color1, color2, Shader.TileMode.CLAMP);              // create a new horizontal gradient
					break;
				case 45 :                                                                                               // standard diagonal gradient
					// color1 is at the top-left and color2 at the bottom-right.
					mGrad = new LinearGradient (left, top, right, bottom, color1, color2, Shader.TileMode.CLAMP);      // create a new diagonal gradient
					break;
				case 90 :                                                                                               // vertical gradient
					// color1 is at the top and color2 at the bottom.
					mGrad = new LinearGradient (0,top, 0, bottom, color1, color2, Shader.TileMode.CLAMP);              // create a new vertical gradient
					break;
				case 135 :                                                                                              // alternate diagonal gradient
					// The end points are swapped, so color2 is at the top-right and color1 at the
					// bottom-left.
					mGrad = new LinearGradient (right, top, left, bottom, color2, color1, Shader.TileMode.CLAMP);      // create a new alternate diagonal gradient
					break;
			}
			if (mGrad != null)                                                                                          // if we have a new shader object for the gradient
			{
				// The shader uses canvas coordinates fixed before any flip of moDst.
				moShaderPaint.setShader (mGrad);                                                                        // apply the shader to the paint object
				moDst.set (left, top, right, bottom);                                                                   // set the area covered by the gradient
				if (flip)	setRTLRect (oCanvas, moDst);                                                                // if the gradient should be flipped, modify the drawing area accordingly
				// save/restore limits the clip to this one draw. The clip is intersected, so it
				// can only shrink the drawing area.
				oCanvas.save ();                                                                                        // save the current canvas
				if (clip != null)                                                                                       // if we have a clipping region
					oCanvas.clipPath (clip.getBoundaryPath (), Region.Op.INTERSECT);                                    // set the drawing area to the intersection of the previous drawing area and the clipping area
				oCanvas.drawRect (moDst, moShaderPaint);                                                                // draw the rect to the canvas
				oCanvas.restore ();                                                                                     // restore the original canvas
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** drawImage - draw the image at the specified dimensions
	 ***
	 *** Parameters:
	 ***    oCanvas -  canvas object being drawn to
	 ***	oBitmap - bitmap being drawn to the canvas
     ***    left - left location
     ***    top - top location
     ***    right - right location
     ***    bottom - bottom location
     ***    flip - true if the window needs to be flipped
     ***    clip - clipping region of the window
     ***    alpha - alpha value for the bitmap
     ***    rotate - true if the image needs to be rotated from portrait to landscape dimensions
	 *****/

	public void drawImage (Canvas oCanvas, Bitmap oBitmap, int left, int top, int right, int bottom, boolean flip,
                           Region clip, int alpha, boolean rotate)
	{
		try	// DRAW THE SELECTED IMAGE AT THE SPECIFIED DIMENSIONS TO THE CANVAS OBJECT
		{
			Bitmap oDraw = oBitmap;                                                                                     // set the default bitmap to draw to the function bitmap
			if (rotate)                                                                                                 // if the image needs to be rotated to draw
			{
				Matrix oMatrix = new Matrix ();                                                                         // create a new matrix object to rotate the image
				// A 270-degree turn swaps width and height. A new bitmap is created on every call
				// when rotate is set.
				oMatrix.postRotate (270);                                                                               // set the matrix to rotate 270 degrees to transform portrait images to landscape
				oDraw = Bitmap.createBitmap (oBitmap, 0, 0, oBitmap.getWidth (), oBitmap.getHeight (), oMatrix, true);  // create a new rotated bitmap from the original by posting the matrix
			}
			moSrc.set (0, 0, oDraw.getWidth (), oDraw.getHeight ());                                                    // set the source rect to propagate over the entire bitmap area
			moDst.set (left, top, right, bottom);                                                                       // set the destination Rect to the desired location, width, and height (will be compressed or stretched as needed)
			// The color's RGB does not tint the bitmap. setAlpha must follow setColor, because
			// setColor overwrites alpha.
			moColorPaint.setColor (Color.WHITE);                                                                        // ensure that the paint color will not interrupt the image
			moColorPaint.setAlpha (alpha);                                                                              // set the paint object to the proper alpha value
			if (flip)                                                                                                   // if we are flipping for RTL
			{
				setRTLRect (oCanvas, moDst);                                                                            // set the location rect to represented the RTL window
				int iTemp = moSrc.right - moSrc.left;                                                                   // set the original width of the bitmap to the temp variable
				moSrc.right = oDraw.getWidth () - moSrc.left;                                                           // invert the source points of the bitmap
				moSrc.left = moSrc.right - iTemp;                                                                       // fix the left location for the new rectangle based on the previously desired width
			}
			oCanvas.save ();                                                                                            // save the current canvas
			if (clip != null)                                                                                           // if we have a clipping region
				oCanvas.clipPath (clip.getBoundaryPath (), Region.Op.INTERSECT);                                        // set the drawing area to the intersection of the previous drawing area and the clipping area
			oCanvas.drawBitmap (oDraw, moSrc, moDst, moColorPaint);                                                     // use the canvas to draw the bitmap at the specified dimensions
			oCanvas.restore ();                                                                                         // restore the original canvas
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

    /*****
     *** drawImageWithAlpha - draw the image at the specified dimensions with precise pixel alpha values
     ***
     *** Parameters:
     ***    oCanvas -  canvas object being drawn to
     ***	oBitmap - bitmap being drawn to the canvas
     ***    left - left location
     ***    top - top location
     ***    right - right location
     ***    bottom - bottom location
     ***    flip - true if the window needs to be flipped
     ***    clip - clipping region of the window
     ***    bytes - pixel data to build the alpha mask
     *****/

    public void drawImageWithAlpha (Canvas oCanvas, Bitmap oBitmap, int left, int top, int right, int bottom,
                                    boolean flip, Region clip, byte[] bytes)
    {
        try	// DRAW THE SELECTED IMAGE AT THE SPECIFIED DIMENSIONS TO THE CANVAS OBJECT
        {
            // bytes holds one mask value per pixel in row-major order, matching getPixels with a
            // stride of width.
            int width = oBitmap.getWidth (), height = oBitmap.getHeight ();                                             // get the current bitmap width and height
            int[] pixels = IntBuffer.allocate (width * height).array ();                                                // allocate an array of integer pixels for the bitmap
            oBitmap.getPixels (pixels, 0, width, 0, 0, width, height);                                                  // get the pixels from the bitmap
            // Mask bytes beyond the pixel count are ignored. If there are fewer bytes than pixels,
            // the remaining pixels keep their own alpha.
            for (int iA = 0;iA < bytes.length;iA++)                                                                     // run through the length of the provided array of bytes
            {
                // Shifting left by 24 drops the sign bits, so signed bytes work: -128 (0x80) << 24
                // gives 0x80000000. The pixel's alpha becomes its old alpha ANDed bitwise with the
                // mask, and RGB is unchanged. Examples: 0xFF112233 with mask 0x80 becomes
                // 0x80112233, and alpha 0xC0 with mask 0x7F becomes 0x40.
                if ((iA < pixels.length))                                                                               // if we are within the the valid bounds of the pixel array
                    pixels[iA] &= (bytes[iA] << 24) | 0x00FFFFFF;                                                       // unset the opaque bits from the pixel's alpha value
            }
            // A new bitmap is allocated on every call and the input bitmap is left untouched.
            Bitmap oDraw = Bitmap.createBitmap (pixels, width, height, Bitmap.Config.ARGB_8888);                        // create a new bitmap from the masked pixels
            moSrc.set (0, 0, oDraw.getWidth (), oDraw.getHeight ());                                                    // set the source rect to propagate over the entire bitmap area
            moDst.set (left, top, right, bottom);                                                                       // set the destination Rect to the desired location, width, and height (will be compressed or stretched as needed)
            moColorPaint.setColor (Color.WHITE);                                                                        // ensure that the paint color will not interrupt the image
            // Full paint alpha, so only the per-pixel mask affects opacity.
            moColorPaint.setAlpha (255);                                                                                // set the paint object to the proper alpha value
            if (flip)                                                                                                   // if we are flipping for RTL
            {
                setRTLRect (oCanvas, moDst);                                                                            // set the location rect to represented the RTL window
                int iTemp = moSrc.right - moSrc.left;                                                                   // set the original width of the bitmap to the temp variable
                moSrc.right = oDraw.getWidth () - moSrc.left;                                                           // invert the source points of the bitmap
                moSrc.left = moSrc.right - iTemp;                                                                       // fix the left location for the new rectangle based on the previously desired width
            }
            oCanvas.save ();                                                                                            // save the current canvas
            if (clip != null)                                                                                           // if we have a clipping region
                oCanvas.clipPath (clip.getBoundaryPath (), Region.Op.INTERSECT);                                        // set the drawing area to the intersection of the previous drawing area and the clipping area
            oCanvas.drawBitmap (oDraw, moSrc, moDst, moColorPaint);                                                     // use the canvas to draw the bitmap at the specified dimensions
            oCanvas.restore ();                                                                                         // restore the original canvas
        }
        catch (Exception ex)	{	ex.printStackTrace ();	}
    }

	/*****
	 *** drawLine - draw the line at the specified dimensions
	 ***
	 *** Parameters:
	 ***    oCanvas -  canvas object being drawn to
     ***    startX - starting x location of the line
     ***    startY - starting y location of the line
     ***    endX - ending x location of the line
     ***    endY - ending y location of the line
     ***    color - color of the line
     ***    style - line size (unused)
     ***    flip - true if the window needs to be flipped
     ***    clip - clipping region of the window
     ***    alpha - alpha value for the line
	 *****/

	public void drawLine (Canvas oCanvas, int startX, int startY, int endX, int endY, int color, int style, boolean flip, Region clip, int alpha)
	{
		try	// DRAW THE SPECIFIED LINE TO THE RENDERING CONTEXT
		{
			// setColor resets alpha to the color's own value, so setAlpha has to come after it.
			moColorPaint.setColor (color);                                                                             // set the paint color to the line color
			moColorPaint.setAlpha (alpha);                                                                             // set the paint object to the proper alpha value
			if (flip)                                                                                                   // if we are flipping for RTL
			{
				// x is mirrored as width - x: on a canvas 200 wide, 30 becomes 170. style is not
				// used, and the stroke width is the paint's current one.
				startX = oCanvas.getWidth () - startX;                                                                  // invert the starting position along the x displacement
				endX = oCanvas.getWidth () - endX;                                                                      // invert the ending position along the x displacement
			}
			oCanvas.save ();                                                                                            // save the current canvas
			if (clip != null)                                                                                           // if we have a clipping region
				oCanvas.clipPath (clip.getBoundaryPath (), Region.Op.INTERSECT);                                        // set the drawing area to the intersection of the previous drawing area and the clipping area
			oCanvas.drawLine (startX, startY, endX, endY, moColorPaint);                                                // draw the line to the canvas based on the formats specified
			oCanvas.restore ();                                                                                         // restore the original canvas
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** drawText - draw the provided text string using the left coordinate, top coordinate, right coordinate,
	 ***            bottom coordinate, and convert center to calculate the position
	 ***
	 *** Parameters:
	 ***    oCanvas -  canvas object being drawn to
	 ***	sText - text string being drawn to the canvas object
     ***    left - left location for the text
     ***    top - top location for the text
     ***    right - right location for the text
     ***    bottom - bottom location for the text
     ***    clip - clipping region of the window
     ***    horzAlign - the horizontal justification of the string (left/center/right)
     ***    vertAlign - the vertical justification of the string (top/center/bottom)
     ***    color - color of the text
     ***    size - size of the text
     ***    font - typeface of the text
     ***    style - style of the text
     ***    underline - true if the text should be underlined
     ***    singleLine - true if the text should be one horizontal line
     ***    calculate - true if only the text size should be calculated
     ***    flip - true if the window needs to be flipped
     ***    zSize - out variable to store the size of the text string
	 *****/

	public void drawText (Canvas oCanvas, String sText, int left, int top, int right, int bottom, Region clip,
                          int horzAlign, int vertAlign, int color, int size, int font, int style,
                          boolean underline, boolean singleLine, boolean calculate, boolean flip, int[] zSize)
	{
		try	// DRAW THE PROVIDED TEXT TO THE CANVAS OBJECT
		{
			// mTextPaint is shared. setColor also sets alpha from the color, so any earlier alpha
			// does not carry over.
			mTextPaint.setColor (color);                                                                               // set the paint color to the text color
			mTextPaint.setUnderlineText (underline);                                                                    // set the state of the underline text
			mTextPaint.setTextSize (size);                                                                              // set the text height of the rendered characters
			// The typeface is rebuilt on every call from font and style, and it stays on the
			// shared paint afterwards.
			setTypeFace (font, style);                                                                                  // set the correct type face
			Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;                                                     // create a alignment object of normal alignment
			switch (horzAlign)                                                                                          // switch on the alignment object
			{
				case 1 :                                                                                                // center justified alignment
					align = Layout.Alignment.ALIGN_CENTER;
					break;
				case 2 :                                                                                                // right justified alignment
					align = Layout.Alignment.ALIGN_OPPOSITE;
					break;
			}
			int iWidth = right - left, iHeight = bottom - top;                                                          // get the total width and height of the text rendering box
			zSize[0] = (int)mTextPaint.measureText (sText);                                                             // get the default text size
			// zSize needs at least two entries: [0] is the width and [1] the height. Both are
			// filled even when calculate is true. The single-line height is 0.75 of descent minus
			// ascent, truncated: ascent -28 and descent 8 give 36, so 27.
			if (singleLine)                                                                                             // if the text should be drawn to one line
				zSize[1] = (int)((mTextPaint.descent () - mTextPaint.ascent ()) * 0.75f);                               // update the size of the label (convert from points to pixels)
			else                                                                                                        // if the user wants to fill a combination of two lines or more
			{
				// The layout wraps the text to the box width and handles alignment itself for the
				// multi-line case.
				moLayout = new StaticLayout (sText, mTextPaint, iWidth, align, 1.0f, 1.0f, false);                      // create a static layer that can be drawn to a static layer
				// The reported width is capped at the box width, even when every wrapped line is
				// narrower.
				zSize[0] = Math.min (zSize[0], iWidth);                                                                 // return the smaller of the two sizes (doesn't take up more room than is necessary)
				zSize[1] = moLayout.getHeight ();                                                                       // get the total height of all the text lines
			}
			// With calculate set, the text is only measured and nothing is drawn.
			if (!calculate)                                                                                             // if we should be drawing text to the canvas context
			{
				moDst.set (left, top, right, bottom);                                                                   // set the location rect of the text
				if (flip)	setRTLRect (oCanvas, moDst);                                                                // if the text should be flipped, modify the drawing area accordingly
				oCanvas.save ();                                                                                        // save the current canvas
				if (clip != null)                                                                                       // if we have a clipping region
					oCanvas.clipPath (clip.getBoundaryPath (), Region.Op.INTERSECT);                                    // set the drawing area to the intersection of the previous drawing area and the clipping area
				if (singleLine)                                                                                         // if the text should be drawn to one line
				{
					int px, py;                                                                                         // declare x and y displacements for text
					switch (horzAlign)                                                                                  // switch on the horizontal justification of the text
					{
						case 1 : /** center justified text alignment **/
							// The text is centred in the box: a box 100 wide with text 60 wide
							// gives left + 20.
							px = moDst.left + ((iWidth - zSize[0]) / 2);                                                // retrieve the x position of the text as the left plus half the width minus half the size
							break;
						case 2 : /** right justified text alignment **/
							px = moDst.right - zSize[0];                                                                // retrieve the x position of the text as the right subtracted from the size
							break;
						default : /** left justified text alignment (default) **/
							px = moDst.left;                                                                            // retrieve the x position of the text as the left
							break;
					}
					switch (vertAlign)                                                                                  // switch on the vertical justification of the text
					{
						case 1 : /** center justified text alignment **/
							// py is the baseline. Centred: box height 40 and text height 27 give
							// bottom - 6, since 13 / 2 truncates to 6.
							py = moDst.bottom - ((iHeight - zSize[1]) / 2);                                            // retrieve the y position of the text as the center slid over that the text can fit inside of
							break;
						case 2 : /** bottom justified text alignment **/
							// The baseline sits on the box bottom, so descenders extend below it.
							py = moDst.bottom;                                                                          // retrieve the y position of the text as the current bottom (add offset of text size)
							break;
						default : /** top justified text alignment (default) **/
							// The baseline is one reported line height below the top.
							py = moDst.top + zSize[1];                                                                  // retrieve the y position of the text as the current top (add offset of text size)
							break;
					}
					oCanvas.drawText (sText, px, py, mTextPaint);                                                       // use the canvas to draw the text string at the specified dimensions
				}
				else                                                                                                    // if the default multiline text should be drawn to the screen
				{
					// A StaticLayout draws from (0,0), so the canvas is moved first. restore()
					// below undoes the move.
					oCanvas.translate (moDst.left, moDst.top);                                                          // translate the text view into position
					moLayout.draw (oCanvas);                                                                            // draw this view to the preprared canvas
				}
				oCanvas.restore ();                                                                                     // restore the original canvas
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** copyBitmap - copy the provided bitmap object to a new bitmap object
	 ***
	 *** Parameters:
	 ***    oBitmap - the bitmap being copied
	 *****/

	public Bitmap copyBitmap (Bitmap oBitmap)
	{
		try	// RETURN A COPY OF THE SPECIFIED BITMAP
		{
			// A mutable copy with the source's config, so it can back a Canvas.
			return oBitmap.copy (oBitmap.getConfig (), true);                                                           // return a copy of the specified bitmap
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** getClippedBitmap - creates a new bitmap object that is the clip region from the requested location on the source bitmap
	 ***
	 *** Parameters:
	 ***    oBitmap - the bitmap area being retrieved as the clip region
	 ***    left - the left location for the clipping region
	 ***    top - the top location for the clipping region
	 ***    width - width of the clipping region
	 ***    height - height of the clipping region
	 *****/

	public Bitmap getClippedBitmap (Bitmap oBitmap,int left,int top,int width,int height)
	{
		try	// RETURN A COPY OF THE SPECIFIED BITMAP
		{
			// The area must lie inside oBitmap, otherwise null is returned.
			return Bitmap.createBitmap(oBitmap,left,top,width,height);                                                   // return a copy of the specified area of the bitmap
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** render - invalidates the view object from the top level activity
	 ***
	 *** Parameters:
	 ***    mView - the view being invalidated
	 *****/

	public void render (RFWindow mView)
	{
		try // HANDLE THE INVALIDATION OF THE PROVIDED VIEW OBJECT
		{
			mView.invalidate ();                                                                                        // invalidate the view to allow it to render itself
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** renderClipped - invalidates the view object from the top level activity within a particular area
	 ***
	 *** Parameters:
	 ***    mView - the view being invalidated
	 ***    left - left side of the invalidation
	 ***    top - top side of the invalidation
	 ***    right - right side of the invalidation
	 ***    bottom - bottom side of the invalidation
	 *****/

	public void renderClipped (RFWindow mView, int left, int top, int right, int bottom)
	{
		try // HANDLE THE CLIPPED INVALIDATION OF THE PROVIDED VIEW OBJECT WITHIN THE PROVIDED RECT AREA
		{
			mView.invalidate (left, top, right, bottom);                                                                // invalidate the view to allow it to render itself
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setRTLRect - modifies the provided Rect object to flip it about the center axis for right to left windows
	 ***
	 *** Parameters:
	 ***    oCanvas - the canvas object to be flipped
	 ***    rc - rectangle that will need to be modified to match the RTL content
	 *****/

	private void setRTLRect (Canvas oCanvas, Rect rc)
	{
		// Mirrors the rect about the canvas width and keeps its width. Canvas 200 wide, rect
		// 10..50 becomes 150..190.
		try	// FLIP THE RECT AROUND THE FORMING HORIZONTAL AXIS FOR THE NUMBER OF PIXELS
		{
			int iWidth = rc.right - rc.left;                                                                            // get the original width of the original rect object
			rc.right = oCanvas.getWidth () - rc.left;                                                                   // invert the left and right points of the rect
			rc.left = rc.right - iWidth;                                                                                // fix the left location for the new rectangle based on the previously desired width
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setTypeFace - set the paint's type face based upon the specific set value
	 ***
	 *** Parameters:
	 ***    font - font being drawn with
	 ***    style - style used by the provided font type
	 *****/

	private void setTypeFace (int font, int style)
	{
		try	// FIND THE CORRECT TYPE FACE TO REFERENCE AND USE THAT
		{
			// 1 is monospace, 2 is serif, and anything else the default face. style takes Typeface
			// style bits.
			switch (font)                                                                                               // switch on the face type value
			{
				case 1 :		/** monospace font type **/
					mTextPaint.setTypeface (Typeface.create (Typeface.MONOSPACE, style));                               // use the monospace typeface
					break;
				case 2 :		/** serif font type **/
					mTextPaint.setTypeface (Typeface.create (Typeface.SERIF, style));                                   // use the serif typeface
					break;
				default :       /** default typeface **/
					mTextPaint.setTypeface (Typeface.create (Typeface.DEFAULT, style));                                 // use the default typeface
					break;
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** doEvents - execute events within the Java message loop while blocking for the return of
	 ***            a particular event
	 *****/

	public void doEvents ()
	{
		// Cleared before any message is dispatched, so code run by that message already sees it
		// false.
		mbInMessage = false;                                                                                            // tell the message loop that we need to return
		// Dispatches exactly one message from the queue captured in onCreate, synchronously on the
		// calling thread. It must run on the thread that created the application object, since
		// mQueue belongs to that thread. Blocking loops such as the one in takePicture call it
		// repeatedly so the UI keeps running.
		try	// ROUND ROBIN THROUGH MESSAGE QUEUE
		{
			// next() is not public, so it is reached through the Method found by reflection in
			// onCreate. It returns the next message that is due and can wait until one is. If the
			// reflection in onCreate failed, mNext is null and this only prints the exception.
			Message oMsg = (Message)mNext.invoke (mQueue);                                                              // retrieve the next message from the queue
			if (oMsg != null)                                                                                           // if we have a valid message to process
			{
				// target is the Handler the message was sent to. dispatchMessage also runs
				// Runnables that were posted.
				Handler oHandler = (Handler)mTarget.get (oMsg);                                                         // retrieve the message handler for the current message
				if (oHandler != null)   oHandler.dispatchMessage (oMsg);                                                // dispatch the message to its handler
				// The message was taken off the queue here rather than by Looper, so it goes back
				// to the pool by hand. It must not be used after this line.
				oMsg.recycle ();                                                                                        // recycle the current message from the queue
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** onPostMessage - posts a message to the message loop
	 *****/

	public void onPostMessage ()
	{
		try // POST A RUNNABLE  TO THE MESSAGE QUEUE SO THE C THREAD CAN SPIN IT UP AND EXECUTE IT
		{
			// Each post queues one more run, and repeated posts are not merged.
			RFClient.mHandler.post (RFClient.mMessageLoop);                                                             // post the message loop runnable object to the handler object
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** getAsset - gets byte representation of the input asset file
	 ***
	 *** Parameters:
	 ***	sAsset - file being loaded as an asset file
	 *****/

	public byte[] getAsset (String sAsset)
	{
		try	// LOAD THE FILE AS AN ASSET AND RETURN THAT ASSETS DATA
		{
			// Needs mActivity from setActivity. A missing asset throws and gives null.
			InputStream mAsset = mActivity.getAssets ().open (sAsset);                                                  // open the input stream to the asset file
			// The buffer is sized from available() and filled by a single read.
			byte[] zAsset = new byte [mAsset.available ()];                                                             // create an array of bytes of the correct length to hold the data
			mAsset.read (zAsset);                                                                                       // assign the data from the input asset to the array of bytes
			mAsset.close ();                                                                                            // close the current asset
			return zAsset;                                                                                              // return the bytes of data from the asset file
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** getBMPData - gets the PNG encoded byte data for the proviced bitmap image
	 ***
	 *** Parameters:
	 ***	oBitmap - bitmap being saved as a byte array
     ***    width - width of the provided bitmap data (unused)
     ***    height - height of the provided bitmap data (unused)
	 *****/

	public byte[] getBMPData (Bitmap oBitmap, int width, int height)
	{
		try	// RETURN THE BYTE DATA OF THE PROVIDED BITMAP OBJECT
		{
			ByteArrayOutputStream stream = new ByteArrayOutputStream ();                                                // create an output stream for the bytes of data
			// Encoded as PNG, so quality 100 has no effect. width and height are not used.
			oBitmap.compress (Bitmap.CompressFormat.PNG, 100, stream);                                                  // compress the provided bitmap
			return stream.toByteArray ();                                                                               // return the array of bytes from the stream
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** extractBMP - extracts an Android bitmap object from the provided byte array
	 ***
	 *** Parameters:
	 ***	pBytes - bytes of data to be extracted into a bitmap
	 *****/

	public Bitmap extractBMP (byte[] pBytes)
	{
		try	// RETURN A NEW BITMAP OBJECT THAT CORRECTLY REPRESENTS THE BYTES DATA
		{
			// Decoding uses mOptions, so results are ARGB_8888. Data that cannot be decoded gives
			// null.
			return BitmapFactory.decodeByteArray (pBytes, 0, pBytes.length, mOptions);                                  // return a reference to the newly converted bitmap
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** getBitmapHeight - gets bitmap's height
	 ***
	 *** Parameters:
	 *** oBitmap - bitmap being measured
	 *****/

	public int getBitmapHeight(Bitmap oBitmap)
	{
		try
		{
			return oBitmap.getHeight();
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return 0;
	}

	/*****
	 *** getBitmapWidth - gets bitmap's width
	 ***
	 *** Parameters:
	 *** oBitmap - bitmap being measured
	 *****/

	public int getBitmapWidth (Bitmap oBitmap)
	{
		try
		{
			return oBitmap.getWidth();
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return 0;
	}

	/*****
	 *** closeBTDevice - closes Bluetooth device
	 *****/

	public void closeBTDevice()
	{
		try
		{
			if (mSocket != null)
			{
				// mOut is cleared together with the socket, keeping to the rule that mOut is
				// non-null only while connected. Sends do nothing until setBTDevice runs again.
				mSocket.close();
				mSocket = null;
                mOut = null;
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** sendBTDevice - sends data across the open Bluetooth device
	 ***
	 *** Parameters:
	 ***  pData - data being sent across the Bluetooth device
	 *****/

	public void sendBTDevice(byte[] pData)
	{
		try
		{
			if (mSocket != null)
			{
                // The connection is made on the first send and blocks until it connects or fails.
                // On failure mOut stays null and the next send tries connect again.
                if (mOut == null)                                                                                       // connect on the first send
                {
                    mSocket.connect ();
                    mOut = mSocket.getOutputStream ();
                }
				// Errors are only printed, and the caller gets no result.
				mOut.write(pData);
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setBTDevice - creates the socket for the paired Bluetooth device with the given name
	 ***
	 *** Parameters:
	 *** sPort - name of the paired device being connected to
	 *****/

	public String setBTDevice(String sPort)
	{
		String sReturn;
		Set<BluetoothDevice> oDevices;
		Iterator<BluetoothDevice> oItr;
		BluetoothDevice mDevice;
		try	// ATTEMPT TO LOAD THE PROVIDED SOCKET DATA
		{
			// A null mAdapter throws here and returns "Exception thrown".
			if (mAdapter.isEnabled ())
			{
				oDevices = mAdapter.getBondedDevices();
				if(oDevices.size() > 0)
				{
					oItr = oDevices.iterator();
					while (oItr.hasNext ())
					{
						mDevice = oItr.next();
						// The name must match exactly, including case. The first bonded device
						// with that name is used.
						if(mDevice.getName().equals(sPort))
						{
							// Only one socket is kept, so the previous one is closed first.
							if (mSocket != null)	closeBTDevice();
							// createRfcommSocket is not part of the public BluetoothDevice API, so
							// it is looked up by reflection. The channel is fixed at 1.
							Method oMethod = mDevice.getClass ().getMethod ("createRfcommSocket", int.class);
							mSocket = (BluetoothSocket)oMethod.invoke (mDevice, 1);
							// An empty string means success and any other text is an error for the
							// caller. The socket is not connected until the first sendBTDevice.
							sReturn = (mSocket == null) ? "Failed to create socket" : "";
							return sReturn;
						}
					}
					sReturn = "No paired bluetooth device named ";
					sReturn += sPort;
				}
				else
					sReturn = "No paired bluetooth devices available";
			}
			else
				sReturn = "Bluetooth not enabled";
		}
		catch (Exception ex)	{  ex.printStackTrace ();  sReturn = "Exception thrown";	}
		return sReturn;
	}

	/*****
	 *** takePicture - issues a camera call to the Android device to take a picture at the specified width and height
	 ***
	 *** Parameters:
	 ***    width - width of the picture being taken
	 ***    height - height of the picture being taken
     ***    timeout - number of seconds that the picture taking will remain on the camera
	 *****/

	public byte[] takePicture(final int width, final int height, int timeout)
	{
		// Blocks the caller by pumping doEvents until the camera view closes. It must run on the
		// main thread because it swaps the content view and pumps mQueue. It returns PNG bytes, or
		// null when the picture was cancelled, timed out, or no camera view exists.
		try	// HANDLE THE CREATION WAIT MESSAGE FOR A IMAGE RETURNED BY THE CAMERA
		{
			if (mbCamera)                                                                                               // if the camera view is available
			{
				byte[] zReturn = null;
				// The camera layout replaces the whole content view. RFClient.mViews is put back
				// after the loop.
				mActivity.setContentView (R.layout.camera);                                                             // set the layout of the activity to show the Camera preview window
				mCamera.setCamera (width, height);
				int iRotation = ((WindowManager)mActivity.getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay ().getRotation ();
				mCamera.setRotation (iRotation);                                                                        // set the rotation to be the same as what the device has currently set it to be
				// The camera view is sized from the metrics read in onCreate, not from the current
				// layout.
				mCamera.layout (0, 0, getClientWidth (), getClientHeight ());                                           // lay the new camera object layout to the same size as the entire screen
				mCamera.setVisibility (View.VISIBLE);                                                                   // Set the Camera preview to be visible
				final FrameLayout preview = (FrameLayout)mActivity.findViewById (R.id.camera_preview);                  // retrieve the preview frame from the camera layout file
				preview.addView (mCamera);                                                                              // set the preview for the camera class

				Button oCapture = (Button)mActivity.findViewById (R.id.button_capture);                                 // find the capture button layout from the camera layout file
				oCapture.setOnClickListener (new Button.OnClickListener ()                                             // register the listener method to the on-click event for the button
				{
					@Override
					public void onClick (View v)
					{
						mCamera.mCamera.takePicture (null, null, mCamera.mPicture);                                     // Take a picture.  Camera will provide a call back to the Camera class when this is successful
					}
				});
				Button oCancel = (Button)mActivity.findViewById (R.id.button_cancel);                                   // find the cancel button layout from the camera layout file
				oCancel.setOnClickListener (new Button.OnClickListener ()                                               // register the listener method to the on-click event for the button
				{
					@Override
					public void onClick (View v)
					{
						// Cancel only clears the flag, which lets the waiting loop end.
						mCamera.mbVisible = false;                                                                      // close the camera without taking a picture
					}
				});
                Runnable oTimer = new Runnable ()                                                                       // create a timer runnable to close the camera after the specified timeout period
                {
                    public void run ()  {   mCamera.mbVisible = false;  }                                               // set the visibility of the camera to false (allows loop to exit and closes camera)
                };
                // The timeout is in seconds, so 30 becomes 30000 ms. The loop below pumps messages
                // until mbVisible goes false. In this method only the cancel button and this timer
                // clear it.
                RFClient.mHandler.postDelayed (oTimer, timeout * 1000);                                                 // post the timer with the delayed handler
				while (mCamera.mbVisible)	doEvents ();                                                                // Wait for picture taking completion
				preview.removeAllViews ();                                                                              // Remove camera from view
				// Removed so that a pending timeout cannot clear mbVisible during a later
				// takePicture call.
				RFClient.mHandler.removeCallbacks (oTimer);                                                             // remove the timer from the delayed handler
				mActivity.setContentView (RFClient.mViews);                                                             // Set the activity view back to the main view list
				if (mCamera.mBitmap != null)
				{
					Matrix oMatrix = new Matrix ();                                                                     // create a new matrix object to rotate the image
					// The captured image is turned by the orientation that RFCamera recorded.
					oMatrix.postRotate (mCamera.miOrientation);                                                         // set the matrix to rotate by the camera orientation
					// The rotated copy is made before clearCamera runs.
					Bitmap hReturn = Bitmap.createBitmap (mCamera.mBitmap, 0, 0,
						mCamera.mBitmap.getWidth (), mCamera.mBitmap.getHeight (), oMatrix, false);                                                          // create a new rotated bitmap from the original by posting the matrix
					mCamera.clearCamera ();                                                                             // clear the camera object from memory
					ByteArrayOutputStream stream = new ByteArrayOutputStream ();                                        // create an output stream for the bytes of data
					// Encoded as PNG, which is lossless, so the quality value of 100 has no
					// effect.
					hReturn.compress (Bitmap.CompressFormat.PNG, 100, stream);                                          // compress the provided bitmap
					zReturn = stream.toByteArray ();                                                                    // return the array of bytes from the stream
				}
				return zReturn;
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** decryptAES - decrypt the provided encrypted block of data and key
	 ***
	 *** Parameters:
	 ***    zData - encrypted data
	 ***	zKey - AES key
	 *****/

	public byte[] decryptAES (byte[] zData, byte[] zKey)
	{
		try	// TRY TO DECRYPT THE PROVIDED DATA USING AES DECRYPTION
		{
			// The block size is 16, so output is padded up: 20 bytes become 32, and 32 become 48.
			Cipher oCipher = Cipher.getInstance ("AES/CBC/PKCS7Padding");                                               // retrieve the cipher object wanted
			// The key must be 16, 24 or 32 bytes long. Other lengths make init throw, and null is
			// returned.
			SecretKeySpec oKey = new SecretKeySpec (zKey, "AES");                                                       // generate the secret key from the provided key value
			byte[]zIV = new byte[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};                                                  // create the zero initialization vector
			// Both AES methods build the same IV, which they must for their output to round-trip.
			IvParameterSpec oSpec = new IvParameterSpec (zIV);                                                          // build the IV parameter for the decrypt operation
			oCipher.init (Cipher.DECRYPT_MODE, oKey, oSpec);                                                            // initialize the cipher to decrypt
			// A wrong key or damaged data normally fails the padding check, throws, and returns
			// null.
			byte[] zResult = oCipher.doFinal (zData);                                                                   // make the decryption call to the cipher object
			if(zResult != null)     return zResult;                                                                     // return the resultant decrypted data
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** encryptAES - encrypt the provided block of data and key
	 ***
	 *** Parameters:
	 ***    zData - data being encrypted
	 ***	zKey - AES key
	 *****/

	public byte[] encryptAES (byte[] zData, byte[] zKey)
	{
		try	// TRY TO ENCRYPT THE PROVIDED DATA USING AES ENCRYPTION
		{
			// Same cipher, padding and IV as decryptAES, so their outputs round-trip with the same
			// key.
			Cipher oCipher = Cipher.getInstance ("AES/CBC/PKCS7Padding");                                               // retrieve the cipher object wanted
			SecretKeySpec oKey = new SecretKeySpec (zKey, "AES");                                                       // generate the secret key from the provided key value
			byte[]zIV = new byte[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};                                                  // create the zero initialization vector
			IvParameterSpec oSpec = new IvParameterSpec (zIV);                                                          // build the IV parameter for the encrypt operation
			oCipher.init (Cipher.ENCRYPT_MODE, oKey, oSpec);                                                            // initialize the cipher to properly encrypt
			byte[] zResult = oCipher.doFinal (zData);                                                                   // make the encryption call to the cipher object
			if(zResult != null)     return zResult;                                                                     // return the resultant encrypted code
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** decryptRC4 - decrypt the provided encrypted block of data and key
	 ***
	 *** Parameters:
	 ***    zData - encrypted data
	 ***	zKey - RC4 key
	 *****/

	public byte[] decryptRC4 (byte[] zData,byte[] zKey)
	{
		try	// TRY TO DECRYPT THE PROVIDED DATA USING RC4 DECRYPTION
		{
			Cipher oCipher = Cipher.getInstance ("RC4");                                                                // retrieve the cipher object wanted
			// A stream cipher: output length equals input length. The keystream starts afresh on
			// every call, so a message must be processed in a single call.
			SecretKeySpec oKey = new SecretKeySpec (zKey, "RC4");                                                       // generate the secret key from the provided key value
			oCipher.init (Cipher.DECRYPT_MODE, oKey);                                                                   // initialize the cipher to decrypt
			byte[] zResult = oCipher.doFinal (zData);                                                                   // make the decryption call to the cipher object
			if (zResult != null)    return zResult;                                                                     // return the resultant decrypted data
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
		}

	/*****
	 *** encryptRC4 - encrypt the provided block of data and key
	 ***
	 *** Parameters:
	 ***    zData - data being encrypted
	 ***	zKey - RC4 key
	 *****/

	public byte[] encryptRC4 (byte[] zData, byte[] zKey)
	{
		try	// TRY TO ENCRYPT THE PROVIDED DATA USING RC4 ENCRYPTION
		{
			Cipher oCipher = Cipher.getInstance ("RC4");                                                                // retrieve the cipher object wanted
			SecretKeySpec oKey = new SecretKeySpec (zKey, "RC4");                                                       // generate the secret key from the provided key value
			oCipher.init (Cipher.ENCRYPT_MODE, oKey);                                                                   // initialize the cipher to properly encrypt
			byte[] zResult = oCipher.doFinal (zData);                                                                   // make the encryption call to the cipher object
			if (zResult != null)    return zResult;                                                                     // return the resultant encrypted code
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** getMD5Hash - create an MD5 hash for the provided byte array
	 ***
	 *** Parameters:
	 ***    zData - data round to create the MD5 hash
	 *****/

	public byte[] getMD5Hash (byte[] zData)
	{
		try	// CREATE THE MD5 HASH OF THE PROVIDED DATA
		{
			// MD5 always yields 16 bytes, so the copy fills zReturn exactly.
			byte[] zReturn = new byte[16];                                                                              // create an array of bytes to hold the requested hash
			MessageDigest oDigest = MessageDigest.getInstance ("MD5");                                                  // create the MD5 digest object
			oDigest.update (zData);                                                                                     // update the digest object with the input data
			System.arraycopy (oDigest.digest (),0,zReturn,0,zReturn.length);                                            // copy the resultant hash into the provided medium
			return zReturn;                                                                                             // return the created hash
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** createCursor - create the cursor and set it's correct parent for placement
	 ***
	 *** Parameters:
	 ***	oView - the cursor window's parent
	 ***    width - the width of the cursor beam
     ***    height - the height of the cursor beam
	 *****/

	public void createCursor (RFWindow oView, int width, int height)
	{
		try	// CREATE THE CURSOR WINDOW AND SIZE IT
		{
			// One cursor window is shared by all edits. Its index of -1 is never handed out by
			// createWindow, which starts at 0.
			if (mCursor == null)
			{
				mCursor = new RFWindow (mActivity, -1);                                                                 // create the new cursor surface
				// It goes into the top-level list first, so a null mParent matches its real parent
				// on the first setParent.
				RFClient.mViews.addView (mCursor);                                                                      // add the new cursor to top level view
				mCursor.mbOverride = true;                                                                              // override the handling of this window function to not use jni
			}
			// Flag 0 sets the size and resets the position to 0,0 until setCursorPos moves it.
			setWindowPos (mCursor, 0, 0, width, height, 0);                                                             // resize the cursor beam based on the new coordinates
			showWindow (mCursor, View.INVISIBLE);                                                                       // hide the selection cursor while the location is being set
			// setParent needs the old parent to remove the view from, so mParent is updated only
			// afterwards.
			setParent (mCursor, mCursor.mParent, oView);                                                                // change the parent for the current cursor to the parent of the incoming view
			mCursor.mParent = oView;
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** hideCursor - hide the cursor before setting it's location
	 *****/

	public void hideCursor ()
	{
		try	// STOP FLASHING OLD CURSOR BEFORE HIDING
		{
			// Acts only while the flash runnable is scheduled. Nulling mSelTimer lets showCursor
			// start a new one.
			if ((mCursor != null) && (mSelTimer != null))                                                               // if there is a cursor and a message has been posted to turn it from visible/invisible off
			{
				RFClient.mHandler.removeCallbacks (mSelTimer);                                                          // remove the current runnable object from the message handler
				showWindow (mCursor, View.INVISIBLE);                                                                   // hide the cursor object while the location is being adjusted
				mSelTimer = null;                                                                                       // clear the runnable timer object
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setCursorPos - set the location of the cursor but keep the location of the existing parent
	 ***
	 *** Parameters:
	 ***    x - cursor location along the x axis
	 ***    y - cursor location along the y axis
	 ***	rtl - true if the window uses the right to left orientation
	 *****/

	public void setCursorPos (int x, int y, boolean rtl)
	{
		try	// SET THE POSITION BUT USE THE TOP LEFT OF THE INTERNAL WINDOW OBJECT
		{
			// RTL counts from the parent's right edge. Parent left 10, width 200 and x 30 give
			// 180. createCursor must have run first.
			int left = rtl ? mCursor.mParent.getWidth () - x + mCursor.mParent.getLeft () : x;                          // determine the left value for the Android window (use width if rtl)
			// Flag 1 keeps the size from createCursor, so the zeros are ignored.
			setWindowPos (mCursor, left, y, 0, 0, 1);                                                                   // move the window keeping its current size
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** showCursor - show the cursor and set it's correct parent for placement
	 ***
	 *** Parameters:
	 ***	oView - the cursor window's parent
	 *****/

	public void showCursor (RFWindow oView)
	{
		try	// SWITCH CURSOR TO VISIBLE AND TRIGGER THE FLASHING ANIMATION CYCLE
		{
			setParent (mCursor, mCursor.mParent, oView);                                                                // change the parent for the current cursor to the parent of the incoming view
			mCursor.mParent = oView;                                                                                    // set the parent window as the old window location for future parent transitions
			if (mCursor != null)                                                                                        // if there is a cursor window to reference
			{
				bringWindowToTop (mCursor, null);                                                                       // bring the cursor to the top of the view
				// Only one flash runnable exists at a time, so repeated calls do not speed up the
				// flashing.
				if (mSelTimer == null)                                                                                  // if there is no current delayed runnable for the flashing of the cursor beam
				{
					mSelTimer = new Runnable ()                                                                         // create the runnable object for the cursor
					{
						@Override
						public void run ()                                                                              // the execution function
						{
							if (mCursor.getVisibility () == View.VISIBLE)                                               // if the cursor beam is currently visible
								showWindow (mCursor, View.INVISIBLE);                                                   // turn the visibility off
							else                                                                                        // if the cursor beam is currently hidden
								showWindow (mCursor, View.VISIBLE);                                                     // turn the visibility on
							// Visibility toggles every 500 ms until hideCursor removes the
							// runnable. The first toggle comes 500 ms after it is shown.
							RFClient.mHandler.postDelayed (this, 500);                                                  // set another execution time for after the provided delay
						}
					};
					RFClient.mHandler.postDelayed (mSelTimer, 500);                                                     // post the new runnable to the message loop
				}
			}
			mEditBox.requestFocus ();                                                                                   // request focus for the current edit box window object
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** updateCursor - update the provided edit box with the new cursor positions and force off the default cursor
	 ***
	 *** Parameters:
	 ***	sText - text being updated
	 ***	selStart - starting location of the cursor selection
	 ***	selEnd - ending location of the cursor selection
	 *****/

	public void updateCursor (String sText, int selStart, int selEnd)
	{
		try	// UPDATE THE EDIT BOX TEXT AND SELECTION
		{
			mbIgnore = true;                                                                                            // turn on ignore messages flag because setting text triggers onTextChanged method
			setEditText (sText);                                                                                        // set the text to the new text string
			// setEditText clears mbIgnore on return, so the flag is already false here. Selection
			// changes do not fire the TextWatcher.
			setEditSelection (selStart, selEnd);                                                                        // set the text to the new selection
			mbIgnore = false;                                                                                           // turn off ignore list now that content is set
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** formatDateTime - returns the date time in the format provided to the call
	 ***
	 *** Parameters:
	 ***	sFormat - optional format type for the date time object
	 ***	year - year of the date time object
	 ***	month - month of the date time object
	 ***	day - day of month of the date time object
	 ***	hours - hour of day of the date time object
	 ***	mins - minutes of day of the date time object
     ***    secs - seconds of the minute of the date time object
	 *****/

	@SuppressLint("SimpleDateFormat")
	public String formatDateTime (String sFormat, int year, int month, int day, int hours, int mins, int secs)
	{
		try	// BUILD THE DATE FORMAT STRING ACCORDING THE PROVIDED PARAMETERS
		{
			// This constructor counts year from 1900 and month from 0, uses the default time zone,
			// and rolls over out-of-range fields: day 32 of month 0 becomes day 1 of month 1.
			Date oDate = new Date (year,month,day,hours,mins,secs);                                                     // create and intialize the date object to the provided date values
			// sFormat is a SimpleDateFormat pattern applied in the default locale. An invalid
			// pattern returns "".
			SimpleDateFormat oFormat = new SimpleDateFormat (sFormat);                                                  // parse the provided format to format the object for return
			return oFormat.format (oDate);                                                                              // return the formatted string with the provided date information
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return "";
	}

	/*****
	 *** getDayOfWeek - returns the day of the week based on the provided date
	 ***
	 *** Parameters:
	 ***	year - year of the date time object
	 ***	month - month of the date time object
	 ***	day - day of month of the date time object
	 *****/

	public int getDayOfWeek (int year, int month, int day)
	{
		try	// BUILD THE CALENDAR OBJECT AND USE IT TO RETRIEVE THE DAY OF WEEK
		{
			Calendar oCalendar = Calendar.getInstance ();                                                               // create a new calendar instance for the given day
			oCalendar.set (Calendar.YEAR, year);                                                                        // initialize the calendar year to the provided value
			// month is 0-based here, unlike parseDate, which returns months 1 to 12. Time fields
			// keep the current time.
			oCalendar.set (Calendar.MONTH, month);                                                                      // initialize the calendar month to the provided value
			oCalendar.set (Calendar.DAY_OF_MONTH, day);                                                                 // initialize the calendar day to the provided value
			// 1 is SUNDAY through 7 for SATURDAY. The fallback below is MONDAY, which is 2.
			return oCalendar.get (Calendar.DAY_OF_WEEK);                                                                // return the calendar day of week number
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return Calendar.MONDAY;
	}

	/*****
	 *** parseDate - parse the system wide date or time object into an integer array for use in a wide character string
	 ***
	 *** Parameters:
	 ***	sDate - provided date or time string
	 *****/

	public int[] parseDate (String sDate)
	{
		try	// PARSE THE PROVIDED DATE BASED ON ITS FORMAT AND RETURN A LIST OF INTEGER VALUES
		{
			// The kind of string is decided by whether it contains the locale's dividers (flags
			// 28, 29, 30). A divider shared by two kinds makes both flags true.
			boolean bLDate = sDate.contains (getLocaleInfo (28));                                                       // determine if we have a long format date
			boolean bSDate = sDate.contains (getLocaleInfo (29));                                                       // determine if we have a short format date
			boolean bTime = sDate.contains (getLocaleInfo (30));                                                        // determine if we have a time in the date
			DateFormat oFormat;                                                                                         // create a date format object
			Date oDate;                                                                                                 // create a date object
			// Checks run in this order: short date with time, long date with time, short date,
			// long date, then time alone.
			if (bSDate && bTime)                                                                                        // if we have both short and time format available
			{
				oFormat = DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.LONG, Locale.getDefault ());     // create and initialize the date format object
				oDate = oFormat.parse (sDate);                                                                          // parse the string into a date object
			}
			else                                                                                                        // if we have long and time format available
			{
				if (bLDate && bTime)                                                                                    // if we have both long and time format available
				{
					oFormat = DateFormat.getDateTimeInstance (DateFormat.LONG, DateFormat.LONG, Locale.getDefault ());  // create and initialize the date format object
					oDate = oFormat.parse (sDate);                                                                      // parse the string into a date object
				}
				else                                                                                                    // if there is no combination of date and time
				{
					if (bSDate)                                                                                         // if we have a local format for the short date
					{
						oFormat = DateFormat.getDateInstance (DateFormat.SHORT, Locale.getDefault ());                  // create and initialize the date format object
						oDate = oFormat.parse (sDate);                                                                  // parse the string into a date object
					}
					else                                                                                                // if we have a local format for the long date
					{
						if (bLDate)                                                                                     // if we have a local format for the long date
						{
							oFormat = DateFormat.getDateInstance (DateFormat.LONG, Locale.getDefault ());               // create and initialize the date format object
							oDate = oFormat.parse (sDate);                                                              // parse the string into a date object
						}
						else                                                                                            // if we have a local time format
						{
							if (bTime)                                                                                  // if we have a local time format
							{
								oFormat = DateFormat.getTimeInstance (DateFormat.LONG, Locale.getDefault ());           // create and initialize the date format object
								oDate = oFormat.parse (sDate);                                                          // parse the string into a date object
							}
							else // if the function was called erroneously
								return null;                                                                            // exit on failure to parse
						}
					}
				}
			}
			Calendar oCalendar = Calendar.getInstance ();                                                               // create a calendar object
			oCalendar.setTime (oDate);                                                                                  // assign the time to the calendar object
        	// Returns [year, month 1-12, day, hour 0-23, minute, second, millisecond]. The +1
        	// converts Calendar's 0-based month. A failed parse returns null.
        	return new int[]{oCalendar.get (Calendar.YEAR), (oCalendar.get (Calendar.MONTH) + 1), oCalendar.get (Calendar.DAY_OF_MONTH),
		        	oCalendar.get (Calendar.HOUR_OF_DAY), oCalendar.get (Calendar.MINUTE), oCalendar.get (Calendar.SECOND), oCalendar.get (Calendar.MILLISECOND)};
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** getBatteryPct - Retrieve the current percentage of power left in the battery
	 *****/

	public int getBatteryPct ()	{   return miBatteryPct;    }

	/*****
	 *** getSignalPct - Retrieve the current signal strength percentage (cuts up into four discreet sections)
	 *****/

	public int getSignalPct ()	{   return miSignalPct;    }

	/*****
	 *** isBatteryCharging - Retrieve the current charging status of the battery
	 *****/

	public boolean isBatteryCharging ()	{   return mbBatteryCharging;   }

	/*****
	 *** getClientHeight - Retrieves the view height in pixels
	 *****/

	public int getClientHeight ()
	{
		try	// RETURN THE CLIENT (VIEW) HEIGHT
		{
			// Comes from metrics read in onCreate and is not updated on rotation here.
			return mMetrics.heightPixels;                                                                               // return the metrics height pixels
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return 0;
	}

	/*****
	 *** getClientWidth - Retrieves the view width in pixels
	 *****/

	public int getClientWidth ()
	{
		try	// RETURN THE CLIENT (VIEW) WIDTH
		{
			return mMetrics.widthPixels;                                                                                // return the metrics width pixels
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return 0;
	}

	/*****
	 *** getDeviceId_2 - Retrieve String ID for the current device
	 *****/

	public String getDeviceId_2 ()
	{
		try	// RETURN THE VALUE THAT IS THE DEVICE IDS
		{
			return Settings.Secure.getString (mActivity.getContentResolver (), Settings.Secure.ANDROID_ID);          // return the android id of the device
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return "";
	}

	/*****
	 *** getDeviceName - Retrieve the bluetooth name of the current device
	 *****/

	public String getDeviceName ()
	{
		try	// RETURN THE NAME OF THE DEVICE
		{
			return BluetoothAdapter.getDefaultAdapter ().getName ();                                                    // return the name of the current bluetooth adapter
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return "";
	}

	/*****
	 *** getDPI - Retrieve the device DPI
	 *****/

	public int getDPI ()
	{
		try	// RETURN THE DPI VALUE FOR THE CURRENT DEVICE
		{
			// 0 until setActivity has run.
			return miDPI;                                                                                               // return the proper DPI
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return DisplayMetrics.DENSITY_DEFAULT;
	}

	/*****
	 *** getDPIX - Retrieves the view DPI along the x axis
	 *****/

	public int getDPIX ()
	{
		try
		{
			// The float DPI is truncated.
			return (int)mMetrics.xdpi;
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return 96;
	}

	/*****
	 *** getDPIY - Retrieves the view DPI along the y axis
	 *****/

	public int getDPIY ()
	{
		try
		{
			return (int)mMetrics.ydpi;
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return 96;
	}

	/*****
	 *** getExtDir - retrieves the current external directory to use as a storage location
	 *****/

	public String getExtDir ()
	{
		try	// RETURN THE CORRECT EXTERNAL STORAGE DIRECTORY IF IT IS AVAILABLE
		{
			// Falls back to the internal directory while external storage is not mounted.
			return mbExtStoAva ? mExtDir.getAbsolutePath () : mIntDir.getAbsolutePath () ;                             // return the current directory name if it is available (if not return the internal storage directory)
		}
		catch (Exception ex)   {   ex.printStackTrace ();   }
		return "";
	}

	/*****
	 *** getIntDir - retrieves the current internal directory to use as a storage location
	 *****/

	public String getIntDir ()
	{
		try	// RETURN THE CORRECT INTERNAL STORAGE DIRECTORY
		{
			return mIntDir.getAbsolutePath ();                                                                          // return the current directory name if it is available
		}
		catch (Exception ex)   {   ex.printStackTrace ();   }
		return "";
	}

	/*****
	 *** getLocaleInfo - returns the requested locale information based on the input flag
	 ***
	 *** Parameters:
	 ***    flag - information info wanted
	 *****/

	public String getLocaleInfo (int flag)
	{
		try	// SWITCH ON THE FLAG TO RETURN THE REQUESTED LOCALE INFORMATION
		{
			DecimalFormatSymbols oSymbols;

			// An unknown flag returns "".
			switch(flag)
			{
				case 3 :                                                                                                // display language
					return Locale.getDefault ().getDisplayLanguage ();                                                  // return the display language of the default locale
				case 14 :                                                                                               // decimal separator
					oSymbols = new DecimalFormatSymbols ();                                                             // create the decimal format symbol object
					return String.valueOf (oSymbols.getDecimalSeparator ());                                            // return the decimal symbol format info
				case 15 :                                                                                               // thousands separator
					oSymbols = new DecimalFormatSymbols ();                                                             // create the decimal format symbol object
					return String.valueOf (oSymbols.getGroupingSeparator ());                                           // return the thousands separator of the default locale
                case 28 :                                                                                               // long date divider
                    // Flags 28 to 30 return the first non-word character of the locale pattern:
                    // "M/d/yy" gives "/", and "h:mm:ss a z" gives ":". A quote or space in the
                    // pattern also counts. The given default is used when nothing is found.
                    SimpleDateFormat oLDate = (SimpleDateFormat)SimpleDateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
                    String sLDate = oLDate.toPattern ();                                                                // retrieve the string format for the ACP locale
                    String pDivide = "[^\\w]";                                                                          // regex pattern used to find the divider in the date string
                    Pattern oPattern = Pattern.compile (pDivide);                                                       // parse the input string against the provided pattern
                    Matcher oMatcher = oPattern.matcher (sLDate);                                                       // create a matcher to find the divider in the date string
                    return oMatcher.find () ? oMatcher.group (0) : ",";                                                 // return the found divider or a predefined default
                case 29 :                                                                                               // short date divider
                    SimpleDateFormat oSDate = (SimpleDateFormat)SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                    String sSDate = oSDate.toPattern ();                                                                // retrieve the string format for the ACP locale
                    String pSDivide = "[^\\w]";                                                                         // regex pattern used to find the divider in the date string
                    Pattern oSPattern = Pattern.compile (pSDivide);                                                     // parse the input string against the provided pattern
                    Matcher oSMatcher = oSPattern.matcher (sSDate);                                                     // create a matcher to find the divider in the date string
                    return oSMatcher.find () ? oSMatcher.group (0) : "/";                                               // return the found divider or a predefined default
				case 30 :                                                                                               // time divider
					SimpleDateFormat oTime = (SimpleDateFormat)SimpleDateFormat.getTimeInstance (DateFormat.LONG, Locale.getDefault ());
					String sTime = oTime.toPattern ();                                                                  // retrieve the string format for the ACP locale
					String pTDivide = "[^\\w]";                                                                         // regex pattern used to find the divider in the date string
					Pattern oTPattern = Pattern.compile (pTDivide);                                                     // parse the input string against the provided pattern
					Matcher oTMatcher = oTPattern.matcher (sTime);                                                      // create a matcher to find the divider in the date string
					return oTMatcher.find () ? oTMatcher.group (0) : ":";                                               // return the found divider or a predefined default
				case 31 :                                                                                               // short date pattern
					return ((SimpleDateFormat)SimpleDateFormat.getDateInstance (DateFormat.SHORT, Locale.getDefault ())).toPattern ();
				case 32 :                                                                                               // long date pattern
					return ((SimpleDateFormat)SimpleDateFormat.getDateInstance (DateFormat.LONG, Locale.getDefault ())).toPattern ();
				case 40 :                                                                                               // AM designator
					Calendar oAM = Calendar.getInstance ();
					// The AM/PM field is set so getDisplayName returns that designator rather than
					// the current one.
					oAM.set (Calendar.AM_PM, Calendar.AM);
					return oAM.getDisplayName (Calendar.AM_PM, Calendar.LONG, Locale.getDefault ());
				case 41 :                                                                                               // PM designator
					Calendar oPM = Calendar.getInstance ();
					oPM.set (Calendar.AM_PM, Calendar.PM);
					return oPM.getDisplayName (Calendar.AM_PM, Calendar.LONG, Locale.getDefault ());
				case 42 :                                                                                               // long day names, Monday through Saturday
				case 43 :
				case 44 :
				case 45 :
				case 46 :
				case 47 :
					Calendar oDay1 = Calendar.getInstance ();
					// 42 is Monday through 47 for Saturday. Calendar.MONDAY is 2, so 45 gives 5,
					// which is THURSDAY.
					oDay1.set (Calendar.DAY_OF_WEEK, flag - 42 + Calendar.MONDAY);
					return oDay1.getDisplayName (Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault ());
				case 48 :                                                                                               // long day name of Sunday
					Calendar oDay7 = Calendar.getInstance ();
					// Sunday is handled on its own because Calendar.SUNDAY is 1 and does not
					// follow Saturday.
					oDay7.set (Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					return oDay7.getDisplayName (Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault ());
				case 49 :                                                                                               // short day names, Monday through Saturday
				case 50 :
				case 51 :
				case 52 :
				case 53 :
				case 54 :
					Calendar oAbbrv1 = Calendar.getInstance ();
					oAbbrv1.set (Calendar.DAY_OF_WEEK, flag - 49 + Calendar.MONDAY);
					return oAbbrv1.getDisplayName (Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault ());
				case 55 :                                                                                               // short day name of Sunday
					Calendar oAbbrv7 = Calendar.getInstance ();
					oAbbrv7.set (Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
					return oAbbrv7.getDisplayName (Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault ());
				case 56 :                                                                                               // long month names, January through December
				case 57 :
				case 58 :
				case 59 :
				case 60 :
				case 61 :
				case 62 :
				case 63 :
				case 64 :
				case 65 :
				case 66 :
				case 67 :
					Calendar oMonth = Calendar.getInstance ();
					// 56 is January through 67 for December. The day is set to 1 so that, on the
					// 31st, choosing February does not roll over into March.
					oMonth.set (oMonth.get (Calendar.YEAR), flag - 56 + Calendar.JANUARY, 1);
					return oMonth.getDisplayName (Calendar.MONTH, Calendar.LONG, Locale.getDefault ());
				case 68 :                                                                                               // short month names, January through December
				case 69 :
				case 70 :
				case 71 :
				case 72 :
				case 73 :
				case 74 :
				case 75 :
				case 76 :
				case 77 :
				case 78 :
				case 79 :
					Calendar oAbbrvMonth = Calendar.getInstance ();
					oAbbrvMonth.set (oAbbrvMonth.get (Calendar.YEAR), flag - 68 + Calendar.JANUARY, 1);
					return oAbbrvMonth.getDisplayName (Calendar.MONTH, Calendar.SHORT, Locale.getDefault ());
				case 4099 :                                                                                             // time pattern
					// MEDIUM style, whereas flag 30 reads the LONG time pattern.
					return ((SimpleDateFormat)SimpleDateFormat.getTimeInstance (DateFormat.MEDIUM, Locale.getDefault ())).toPattern ();
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return "";
	}

	/*****
	 *** getUtcOffset - gets the current UTC offset in minutes for the user
	 *****/

	public int getUtcOffset ()
	{
		try	// GET THE TIME DIFFERENCE OF THE CURRENT TIMEZONE IN MINUTES
		{
			TimeZone oTZ = TimeZone.getDefault ();                                                                      // retrieve the default time zone object
			Date oNow = new Date ();                                                                                    // create a date object for the current time
			// Milliseconds become minutes and include daylight saving at the current moment:
			// +05:30 is 19,800,000 ms, so 330. Zones west of UTC are negative.
			return (oTZ.getOffset (oNow.getTime ()) / 60000);                                                           // return the current offset value of the time zone
		}
		catch (Exception ex)   {   ex.printStackTrace ();   }
		return 0;
	}

	/*****
	 *** isInRange - verify that the device is currently in a connection range
	 *****/

	public boolean isInRange ()
	{
		try	// GET AND RETURN THE CONNECTION STATUS
		{
			NetworkInfo oNetwork = mConManager.getActiveNetworkInfo ();                                                 // get the current network information
			// False when there is no active network or it is not connected.
			return ((oNetwork != null) && (oNetwork.isConnected ()));                                                   // return the connected status of an available result
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return false;
	}

	/*****
	 *** getEditText - get the current text string from the multiline edit control
	 *****/

	public String getEditText ()
	{
		String sText = "";
		try	// RETURN THE TEXT OF THE MULTILINE EDIT BOX
		{
			sText = mEditBox.getText ().toString ();                                                                    // retrieve the current text from the edit box
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return sText;
	}

	/*****
	 *** setEditColor - set the text color of the current edit box text
	 *****/

	public void setEditColor (int red, int green, int blue)
	{
		try	// SET THE COLOR OF THE CURRENT TEXT
		{
			mEditBox.setTextColor (Color.rgb (red, green, blue));                                                       // set the provided color as the one for the text in the edit box
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setEditParent - set the parent for the multiline edit control
	 *****/

	public void setEditParent (RFWindow newParent)
	{
		try	// SET THE PARENT TO THE PROVIDED NEW PARENT IF POSSIBLE
		{
			// Does nothing for a null parent or the parent it already has.
			if ((newParent != null) && (mEditBox.mParent != newParent))                                                 // if the edit box parent is not the same as the new parent
			{
				// The selection is saved because setEditText replaces the contents and resets it.
				int selStart = mEditBox.getSelectionStart ();                                                           // get the selection area for the edit box
				int selEnd = mEditBox.getSelectionEnd ();                                                               // get the selection area for the edit box
				setParent (mEditBox, mEditBox.mParent, newParent);                                                      // set the parent in the correct window (will disappear until text is added)
				mEditBox.mParent = newParent;                                                                           // set the new parent value
				// Rewritten with mbIgnore set, so nothing is reported to the focused window.
				setEditText (getEditText ());                                                                           // reset the text to show the edit object as the correct size
				mEditBox.setSelection (selStart, selEnd);                                                               // re set the selection area that was previously set
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setEditPos - set the position of the multiline edit control
	 *****/

	public void setEditPos (int left, int top, int right, int bottom)
	{
		try	// SET THE NEW POSITION OF THE CONTROL
		{
			// A rect with zero or negative size parks the box at (-1,-1,0,0) instead of hiding it,
			// so it keeps focus for the keyboard.
			if ((right - left > 0) && (bottom - top > 0))                                                               // if the provided rect is still valid
			{
				mEditBox.layout (left, top, right, bottom);                                                             // set the position of the edit box
				if (mEditBox.mParent != null) mEditBox.mParent.bringChildToFront (mEditBox);                            // bring the edit box to the front of the given window
				else                          RFClient.mViews.bringChildToFront (mEditBox);                             // bring the edit box to the front of the top level window
			}
			else
				mEditBox.layout (-1, -1, 0, 0);                                                                         // set the edit box out of bounds on the screen
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setEditSelection - set the selection of the multiline edit control
	 *****/

	public void setEditSelection (int start, int end)
	{
		try	// SET THE NEW SELECTION AREA
		{
			// Requires start >= 0 and end <= length. A negative end passes the check and means the
			// end of the text: on "hello", start 2 and end -1 select 2..5.
			if ((start >= 0) && (end <= mEditBox.length ()))                                                            // if the provided range is still valid
			{
				if (end < 0)     end = mEditBox.length ();                                                              // a negative end selects to the end of the text
				mEditBox.setSelection (start, end);                                                                     // set the GUI selection appropriately
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setEditSize - set the text size of the multiline edit control
	 *****/

	public void setEditSize (int size)
	{
		try	// SET THE CORRECT TEXT SIZE FOR THE MULTILINE EDIT CONTROL
		{
			// The size is in raw pixels with no density scaling.
			mEditBox.setTextSize (TypedValue.COMPLEX_UNIT_PX, size);                                                    // set the font size in pixels for the edit box
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setEditText - set the text for the multiline edit box
	 *****/

	public void setEditText (String sText)
	{
		try	// SET THE TEXT TO THE CORRECT VALUE
		{
			// mbIgnore is set around clear and append so the watcher does not forward them as
			// backspaces and characters.
			mbIgnore = true;                                                                                            // set the ignore flag for updating the value
			mEditBox.getText ().clear ();                                                                               // clear the current contents of the edit box
			mEditBox.getText ().append (sText);                                                                         // append the new text string to the editable object
			mbIgnore = false;                                                                                           // reset the ignore flag for updating the values
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setEditType - set the text type of the multiline edit control as normal, password
	 *****/

	public void setEditType (boolean pass)
	{
		try	// SET THE PROPER TEXT TYPE FOR THE MULTILINE EDIT CONTROL
		{
			// The input type changes only on a switch between normal and password. mbPassword is
			// stored either way.
			if ((pass) && (!mEditBox.mbPassword))                                           // if the text type going to and wasn't password before
			{
				mEditBox.setRawInputType (InputType.TYPE_TEXT_VARIATION_PASSWORD);          // set the new type as password
				mEditBox.setTransformationMethod (PasswordTransformationMethod.getInstance ());
			}
			else
			{
				if ((!pass) && (mEditBox.mbPassword))                                       // if the text type was password and is going to normal
				{
					mEditBox.setRawInputType (InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);     // set the new type as normal text
					mEditBox.setTransformationMethod (HideReturnsTransformationMethod.getInstance ());
				}
			}
			mEditBox.mbPassword = pass;                                                                                 // store the current password state for the edit box
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** setFocus - set the focus for the edit box
	 *****/

	public void setFocus (RFWindow oFocus)
	{
		try	// SET THE NEW FOCUS FOR THE MULTILINE EDIT BOX
		{
			// This window's index receives every key and character the watcher sends. It must be
			// set before any typing reaches the box.
			mEditBox.mFocus = oFocus;                                                                                   // set the window receiving the edit box input
			mEditBox.requestFocus ();                                                                                   // request the current window to get focus for the new parent
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** showEdit - hides the multiline edit box object when not visible
	 *****/

	public void showEdit (int mode)
	{
		// Only a mode other than VISIBLE does anything. Showing is left to setEditPos and
		// showKeyboard.
		if (mode != View.VISIBLE)
		{
			try	// HIDE THE MULTILINE EDIT BOX OBJECT AS APPROPRIATE
			{
				// clear runs with mbIgnore false, so the watcher sends one backspace per removed
				// character to the focused window before the keyboard is hidden.
				mEditBox.getText ().clear ();                                                                           // clear the current set of text
				showKeyboard (false);                                                                                    // hide the keyboard if shown
			}
			catch (Exception ex)    {   ex.printStackTrace ();  }
		}
	}

	/*****
	 *** enableGPS - enable/disable the GPS service while the application is active
	 *****/

	public void enableGPS (boolean enable)
	{
		try	// ENABLE/DISABLE GPS MONITORING FOR THE LOCATION
		{
			if (enable)
			{
				// A minimum time of 0 ms and distance of 0 m deliver every update. Only listeners
				// created in onCreate are registered.
				if (mGPS != null)   mLocManager.requestLocationUpdates (LocationManager.GPS_PROVIDER, 0, 0, mGPS);
				if (mNetwork != null)   mLocManager.requestLocationUpdates (LocationManager.NETWORK_PROVIDER, 0, 0, mNetwork);
			}
			else
			{
				if (mNetwork != null)   mLocManager.removeUpdates (mNetwork);
				if (mGPS != null)   mLocManager.removeUpdates (mGPS);
				// The cached fix is dropped so getGPSInfo falls back to last-known locations.
				mLocation = null;                                                                                       // clear the existing location
			}
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
	}

	/*****
	 *** getGPSInfo - gets the current longitude, latitude, bearing, altitude and speed of the location
	 *****/

	public float[] getGPSInfo ()
	{
		try	// GET THE CURRENT GPS INFO
		{
			// Uses the last-known locations of providers that have a listener and prefers the
			// newer by getTime. The choice is cached in mLocation until a listener or disable
			// replaces it.
			if (mLocation == null)                                                                                      // if the location has not been determined by the location listeners
			{
				Location oGPS = null, oNetwork = null;                                                                  // get the gps and network location objects
				if (mGPS != null)   oGPS = mLocManager.getLastKnownLocation (LocationManager.GPS_PROVIDER);
				if (mNetwork != null)   oNetwork = mLocManager.getLastKnownLocation (LocationManager.NETWORK_PROVIDER);

				if ((oGPS != null) && (oNetwork != null))                                                               // if both have location information
				{
					if (oGPS.getTime () > oNetwork.getTime ())                                                          // if the time of the gps location is after that of the network
						mLocation = oGPS;                                                                               // set the gps location as the provider
					else                                                                                                // if the network is after the gps
						mLocation = oNetwork;                                                                           // set the network location as the provider
				}
				else                                                                                                    // if either doesn't have location information
				{
					if (oGPS != null)                                                                                   // if the gps location is active
						mLocation = oGPS;                                                                               // set the gps location as the default
					else                                                                                                // if the network is next in line
					{
						if (oNetwork != null)       mLocation = oNetwork;                                               // set the network location as the default
						else                        return (null);                                                      // return the fact that we couldn't find a location
					}
				}
			}
			// Order is longitude, latitude, bearing, altitude, speed. Converting double to float
			// keeps about 7 significant digits.
			return new float[]{(float)mLocation.getLongitude (), (float)mLocation.getLatitude (), mLocation.getBearing (), (float)mLocation.getAltitude (), mLocation.getSpeed ()};
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
		return null;
	}

	/*****
	 *** showKeyboard - hide or show the keyboard as necessary
	 *****/

	public void showKeyboard (boolean show)
	{
		try	// ALLOW THE VIRTUAL KEYBOARD TO REMAIN ON THE DISPLAY
		{
			// Does nothing while no window has focus.
			if (mEditBox.mFocus != null)                                                                                // if there is a window with focus
			{
				// The box must be VISIBLE to accept input, so a hidden box is parked off-screen
				// and made visible first.
				if (mEditBox.getVisibility () == View.INVISIBLE)                                                        // if the current visibility flag is set to invisible
				{
					mEditBox.layout (-1, -1, 0, 0);                                                                     // set the edit box out of bounds on the screen
					mEditBox.setVisibility (View.VISIBLE);                                                              // make the edit box reactable so we accept any keypress
				}
				if (show)
					mInput.showSoftInput (mEditBox, InputMethodManager.SHOW_FORCED);                                    // show the keyboard
				else
					mInput.hideSoftInputFromWindow (mEditBox.getWindowToken (), 0);                                     // hide the keyboard
			}
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
	}

	/*****
	 *** sslDecrypt - perform ssl decryption of the provided data and return the decrypted data
	 ***
	 *** Parameters:
	 ***	dataIn - data being decrypted
	 *****/

	public byte[] sslDecrypt (byte[] dataIn)
	{
		try	// PERFORM THE DECRYPTION
		{
			// One unwrap call. Input bytes the engine does not consume are not kept between calls,
			// and moResult records how many were used. If the plaintext does not fit in mzOut, the
			// status is BUFFER_OVERFLOW and the returned array is empty.
			moResult = moEngine.unwrap (ByteBuffer.wrap (dataIn), mzOut);                                               // unwrap the data using the encryption engine
			// mzOut was cleared after the previous call, so position() is exactly the plaintext
			// length. Example: a record that decrypts to 1000 bytes yields a 1000-byte array.
			byte[] zResult = new byte[mzOut.position ()];                                                               // create a array to hold the data results
			mzOut.position (0);                                                                                         // position the output buffer at the start of the return data
			mzOut.get (zResult, 0, zResult.length);                                                                     // retrieve the data from the SSL object
			mzOut.clear ();                                                                                             // clear the output buffer
			return zResult;
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** sslEncrypt - perform ssl encryption of the provided data and return the encrypted data
	 ***
	 *** Parameters:
	 ***	dataIn - data being encrypted
	 *****/

	public byte[] sslEncrypt (byte[] dataIn)
	{
		try	// PERFORM THE ENCRYPTION
		{
			// One wrap call. Plaintext the engine does not consume in this call is not kept, and
			// moResult records how much was used.
			moResult = moEngine.wrap (ByteBuffer.wrap (dataIn), mzOut);                                                 // create the data object using the encryption buffer
			// position() is the length of the encrypted output, because mzOut always starts a call
			// cleared.
			byte[] zResult = new byte[mzOut.position ()];                                                               // create a array to hold the data results
			mzOut.position (0);                                                                                         // position the output buffer at the start of the return data
			mzOut.get (zResult, 0, zResult.length);                                                                     // retrieve the data from the SSL object
			mzOut.clear ();                                                                                             // clear the output buffer
			return zResult;
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** sslHandshake - perform the handshake with the server and return the data that was obtained
	 ***
	 *** Parameters:
	 ***	dataIn - the data providing information to be used in the handshake
	 *****/

	public byte[] sslHandshake (byte[] dataIn)
	{
	    // Drives one step of the client handshake from the state kept in moResult. It returns the
	    // bytes to send to the server, or null when there is nothing to send yet. Output builds up
	    // in mzOut across the recursive calls below and is only drained at the end, so one return
	    // can hold several records.
	    try // PERFORM THE HANDSHAKE WITH THE SERVER
        {
            // A null moResult takes the wrap path as well. While wrapping, dataIn is handed to the
            // engine as outgoing data, and whatever the engine produces is appended to mzOut.
            if ((moResult == null) || (moResult.getHandshakeStatus () == SSLEngineResult.HandshakeStatus.NEED_WRAP))   // if we need to wrap the data up into the output
                moResult = moEngine.wrap (ByteBuffer.wrap (dataIn), mzOut);                                             // add the handshake data to the buffer
            else                                                                                                        // if we are currently unwrapping the data being received
            {
                // NEED_UNWRAP means dataIn holds bytes received from the server. Any other status
                // on entry, such as FINISHED or NOT_HANDSHAKING, returns null without touching the
                // engine.
                if (moResult.getHandshakeStatus () == SSLEngineResult.HandshakeStatus.NEED_UNWRAP)                      // if we need to process a wrapped output from the server
                {
                    moResult = moEngine.unwrap (ByteBuffer.wrap (dataIn), mzOut);                                       // unwrap the data being received
                    // One read from the server can hold several records. If the engine still wants
                    // to unwrap and used only part of dataIn, the rest is fed back in. Example:
                    // 3000 bytes arrive and 1200 are consumed, so the next call gets the last
                    // 1800. When nothing or everything was consumed, the loop stops, so no call
                    // repeats on the same input.
                    if ((moResult.getHandshakeStatus () == SSLEngineResult.HandshakeStatus.NEED_UNWRAP) && (moResult.bytesConsumed () > 0) && (moResult.bytesConsumed () < dataIn.length))  // if there is still more unwrapping to be done with the rest of the incoming data
                    {
                        byte[] zProcess = Arrays.copyOfRange (dataIn, moResult.bytesConsumed (), dataIn.length);        // copy the rest of the data from the previous loop
                        return (sslHandshake (zProcess));                                                               // call the handshake with the other data
                    }
                }
                else return null;
            }
            // After an unwrap, the engine may need to send the next flight. An empty input is
            // passed because the server's bytes have already been consumed. The new output lands
            // after what mzOut already holds.
            if (moResult.getHandshakeStatus () == SSLEngineResult.HandshakeStatus.NEED_WRAP)                            // if we need to do another recursive call because we are still wrapping
                return (sslHandshake (new byte[0]));                                                                    // wrap the next handshake piece (the data was the server's, not ours to send)
            else if (moResult.getHandshakeStatus () == SSLEngineResult.HandshakeStatus.NEED_TASK)                       // if we need to do some sort of additional task to handle the processing for handshake
            {
                // The delegated task runs on the calling thread, so this call blocks until the
                // task has finished.
                Runnable oRun = moEngine.getDelegatedTask ();                                                           // get the delegated runnable for the handshake
                oRun.run ();                                                                                            // run the current runnable object
                // moResult still carries the NEED_TASK status from before the task. It is rebuilt
                // with the engine's current handshake status so the recursive call takes the right
                // branch. Status and byte counts are carried over unchanged.
                moResult = new SSLEngineResult (moResult.getStatus (), moEngine.getHandshakeStatus (), moResult.bytesConsumed (), moResult.bytesProduced ());  // re wrap the status to make sure we are t the next neccesary step
                return (sslHandshake (dataIn));                                                                         // do the recursive call for the other status
            }
            else if (moResult.bytesProduced () == 0)    return null;                                                    // if no data was produce to the buffer, we don't have anything important to send it back
            // This point is reached only when the last step produced output. position() is the
            // total written into mzOut since it was last cleared, which includes output from
            // earlier recursive steps.
            byte[] zResult = new byte[mzOut.position ()];                                                               // create a array to hold the data results
            mzOut.position (0);                                                                                         // position the output buffer at the start of the return data
            mzOut.get (zResult, 0, zResult.length);                                                                     // retrieve the data from the SSL object
            // clear() resets position and limit for the next engine call. The bytes already copied
            // into zResult are unaffected.
            mzOut.clear ();                                                                                             // clear the output buffer
            return zResult;                                                                                             // return the data for the current handshake
        }
        catch (Exception ex)	{	ex.printStackTrace ();	}
        return null;
	}

	/*****
	 *** sslInit - initializes the ssl engine object
	 *****/

	public boolean sslInit ()
	{
		try	// CREATE THE SSL ENGINE AND BEGIN THE HANDSHAKE
		{
			SSLContext oContext = SSLContext.getDefault ();                                                             // retrieve the default SSL context
			// Created with no host or port. Every ssl method shares this one engine, so calling
			// sslInit again starts a new session and drops the old one.
			moEngine = oContext.createSSLEngine ();																		// initialize the ssl engine object
		    // Client mode has to be set before beginHandshake, because the engine rejects a mode
		    // change once the handshake has started.
		    moEngine.setUseClientMode (true);                                                                            // tell the engine we are a client
            moEngine.beginHandshake ();                                                                                 // initiate the handshake with the server
            // This synthetic result seeds sslHandshake with the engine's real handshake status and
            // zero byte counts. If that status is NEED_WRAP, the first sslHandshake call produces
            // the opening message.
            moResult = new SSLEngineResult (SSLEngineResult.Status.OK, moEngine.getHandshakeStatus (), 0, 0);
            // Leftovers from an earlier session are dropped so the first handshake output starts
            // at position 0.
            mzOut.clear ();                                                                                             // clear the out buffer
            return true;
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return false;
	}

    /*****
     *** sslResult - return the result of the ssl engine operation
     *****/

    public long sslResult ()
    {
        // moResult is read without a null check, so call this only after sslInit.
        switch (moResult.getStatus ())                                                                                  // switch on the status of the engine
        {
            case BUFFER_UNDERFLOW :         /** the engine ran out of data before it's task was completed **/
                // The engine needs more input before it can finish a record. The caller must
                // gather more bytes and call again.
                return 2148074264L;
            case OK :                       /** the returned data and engine status is fine **/
                return 0L;
        }
        // Every other status ends up here, including BUFFER_OVERFLOW and CLOSED. Both constants
        // are what the caller receives and compares, so changing them changes the contract.
        return 2148074244L;                                                                                             // return the fact that something else has happened
    }

    /*****
     *** sslResultHandshake - return the handshake status of the ssl operation
     *****/

    public boolean sslResultHandshake ()
    {
        // True once the handshake has finished or is not running. NEED_WRAP, NEED_UNWRAP and
        // NEED_TASK all give false.
        return ((moResult.getHandshakeStatus () == SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING)||(moResult.getHandshakeStatus () == SSLEngineResult.HandshakeStatus.FINISHED));
    }

	/*****
	 *** messageBeep - play a tone for the requested beep type
	 *****/

	public void messageBeep (int iBeep)
	{
		try	// BASE THE BEEP SOUND ON THE ENTERED BEEP TYPE
		{
			// Codes 0, 32 and 48 pick specific tones, and anything else plays the guard tone. Only
			// 48 has a fixed length of 1000 ms.
			switch (iBeep)
			{
				case 0 :
					mBeep.startTone (ToneGenerator.TONE_PROP_ACK);
					break;
				case 32 :
					mBeep.startTone (ToneGenerator.TONE_PROP_PROMPT);
					break;
				case 48 :
					mBeep.startTone (ToneGenerator.TONE_SUP_ERROR, 1000);                                               //  play for one second
					break;
				default :
					mBeep.startTone (ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD);
			}
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
	}

	/*****
	 *** getTextMetrics - calculate the text metrics for a given font
	 ***
	 *** Parameters:
	 ***	size - font size
	 ***	font - font type
	 ***	sText - text being measured
	 *****/

	public int[] getTextMetrics (int size, int font, String sText)
	{
		try	// FIND THE CORRECT TYPE FACE TO REFERENCE
		{
			setTypeFace (font, Typeface.NORMAL);                                                                        // set the type face to the right value
			mTextPaint.setTextSize (size);                                                                              // set the text size to the correct value
			// Returns [width, descent - ascent]. Unlike drawText, there is no 0.75 factor. This
			// also changes the shared mTextPaint.
			return new int[]{(int)mTextPaint.measureText (sText), (int)(mTextPaint.descent () - mTextPaint.ascent ())};
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return null;
	}

	/*****
	 *** getUTF8FromWideString - convert the UTF-16 bytes to a string and return that string
	 ***
	 *** Parameters:
	 ***    zWideStr - wide string to convert bytes
	 ***    bigEndian - true if the bytes are in big endian format
	 *****/

	public String getUTF8FromWideString (byte[] zWideStr, boolean bigEndian)
	{
		try	// DECODE THE BYTES WITH THE PROPER BYTE ORDER
		{
			// There is no BOM detection, and byte order comes only from bigEndian. The bytes 41 00
			// read little-endian give "A". A trailing odd byte decodes as a replacement character.
			if (bigEndian)
				return new String (zWideStr, StandardCharsets.UTF_16BE);
			else
				return new String (zWideStr, StandardCharsets.UTF_16LE);
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return "";
	}

	/*****
	 *** httpReadRequest - process the request that has already been sent and get the response
	 *****/

	public byte[] httpReadRequest ()
	{
	    try // PERFORM THE INPUT INFORMATION REQUEST OF THE CURRENT CONNECTION
        {
            if (moConn != null)
            {
                // permitAll allows network access on the calling thread, and the policy stays in
                // force for that thread afterwards.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy (policy);
                byte[] pBuffer = new byte[1024];                                                                        // the caching pool of bytes
                int iLen;                                                                                               // holder for the length values for building the resultant array
                ByteArrayOutputStream oReturn = new ByteArrayOutputStream ();                                           // variable to read data in to
                // The connection is always disconnected and cleared in finally, so each
                // httpSendRequest serves one read only.
                try
                {
                    // getInputStream sends the request. An HTTP error status throws, and this
                    // method then returns null.
                    BufferedInputStream oStream = new BufferedInputStream (moConn.getInputStream ());                   // load the response from the server into a input stream
                    while ((iLen = oStream.read (pBuffer)) != -1)                                                       // read all of the data from the file
                        oReturn.write (pBuffer, 0, iLen);                                                               // write the cached pool data to the output stream
                }
                catch (Exception ex) {	ex.printStackTrace (); return null; } finally { moConn.disconnect (); moConn = null; }
                return oReturn.toByteArray ();                                                                          // return the resultant byte array
            }
        }
        catch (Exception ex)	{	ex.printStackTrace ();	}
        return null;
	}

	/*****
	 *** httpSendRequest - create the current https connection for file downloading
	 *****/

	public boolean httpSendRequest (String sURL)
	{
		try	// CREATE THE HTTPS CONNECTION TO THE PROVIDED URL
		{
			URL oURL = new URL(sURL);															                        // retrieve the URL format
			// Only opens the connection object, and no traffic happens until httpReadRequest. A
			// URL that is not https fails the cast and returns false.
			moConn = (HttpsURLConnection)oURL.openConnection ();                                                        // get the https connection bsed on the URL file
			return true;
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		return false;
	}

    /*****
     *** onScan - launch the activity for scanning codes from the device
     *****/

    public void onScan ()
    {
        try // LAUNCH THE ACTIVITY FOR SCANNING CODES
        {
            // An implicit intent handled by whatever installed app matches the action. The result
            // comes back to RFClient under REQUEST_SCAN. If no app handles it, the exception is
            // caught.
            Intent intent = new Intent ("com.google.zxing.client.android.SCAN");
            mActivity.startActivityForResult (intent, RFClient.REQUEST_SCAN);                                           // start the scanning activity
        }
        catch (Exception ex)    {   ex.printStackTrace ();  }
    }

	/*****
	 *** openURL - launch the component to open the provided url
	 *****/

	public void openURL (String sURL)
	{
		try // LAUNCH THE ACTIVITY FOR VIEWING THE URL
		{
			// If nothing can view the URI, the exception is caught and nothing opens.
			Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse (sURL));
			mActivity.startActivity (intent);                                                                           // start the viewing activity
		}
		catch (Exception ex)    {   ex.printStackTrace ();  }
	}

	/*****
	 *** close - kill the application object and everything associated with the application
	 *****/

	public void close ()
	{
		try	// CLEAN UP THE RESOURCES BEFORE CLOSING THE ACTIVITY
		{
			// Cleanup runs in this order: keyboard, receivers, listener, then native cleanup.
			showKeyboard (false);                                                                                        // hide the keyboard if shown
			stopWatchingExternalStorage ();                                                                             // stop checking external storage directories
			stopWatchingBattery ();                                                                                     // stop checking battery level percentage
			stopWatchingSignalStrength ();                                                                              // stop checking signal strength information
			RFJNI.Clean ();                                                                                             // call into jni layer to clean up resources
		}
		catch (Exception ex)	{	ex.printStackTrace ();	}
		// finish sits outside the try so the activity finishes even if cleanup threw.
		mActivity.finish ();
	}
}
