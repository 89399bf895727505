/*
 * Drives the app's device-facing calls under Robolectric shadows: a paired Bluetooth printer, GPS
 * fixes, battery and signal watchers, display and storage facts, network reach, tones and links,
 * and the shutdown that stops the watchers. Each test sets the shadowed system state, calls the
 * method on mApp, then checks its result or the native calls collected by takeCalls. Broadcasts
 * reach receivers only after idle() runs the main looper, which is why battery() and the media
 * broadcasts call it before any assertion.
 */
package com.FenviRen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToneGenerator;

public class DevicesTest extends RFAppTest {
	private static BluetoothDevice device(String sName) {
		// The last address digit is the name's length, so "Scale" (5) and "Printer" (7) get
		// different addresses; names must stay under ten characters to keep that one digit.
		BluetoothDevice oDevice = ShadowBluetoothDevice.newInstance("00:11:22:33:44:5" + sName.length());
		shadowOf(oDevice).setName(sName);
		return oDevice;
	}

	private static BluetoothSocket socket() throws Exception {
		// Reads the private static socket field; get(null) works because the field is static, and
		// the value is null once the device is closed.
		Field oSocket = RFCommon.class.getDeclaredField("mSocket");
		oSocket.setAccessible(true);
		return (BluetoothSocket) oSocket.get(null);
	}

	@Test
	public void bluetoothPrinterConnectsOnFirstSendAndCloses() throws Exception {
		BluetoothAdapter oAdapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(oAdapter).setEnabled(false);
		// setBTDevice reports each failure as text, checked in turn: adapter off, no bonded
		// devices, no bonded device with the name; an empty string means success.
		assertEquals("Bluetooth not enabled", mApp.setBTDevice("Printer"));
		shadowOf(oAdapter).setEnabled(true);
		shadowOf(oAdapter).setBondedDevices(new HashSet<>());
		assertEquals("No paired bluetooth devices available", mApp.setBTDevice("Printer"));
		shadowOf(oAdapter).setBondedDevices(new HashSet<>(Arrays.asList(device("Scale"), device("Printer"))));
		assertEquals("No paired bluetooth device named Label", mApp.setBTDevice("Label"));

		assertEquals("", mApp.setBTDevice("Printer"));
		BluetoothSocket oSocket = socket();
		// Picking the device does not connect; the first sendBTDevice opens the connection.
		assertFalse(oSocket.isConnected());
		mApp.sendBTDevice(new byte[] {1, 2});
		assertTrue(oSocket.isConnected());
		mApp.sendBTDevice(new byte[] {3});
		// Both sends go through the one socket, so its sink holds 1, 2 then 3.
		byte[] zSent = new byte[3];
		assertEquals(3, shadowOf(oSocket).getOutputStreamSink().read(zSent));
		assertArrayEquals(new byte[] {1, 2, 3}, zSent);

		mApp.closeBTDevice();
		assertFalse(oSocket.isConnected());
		// closeBTDevice both disconnects and clears the static field.
		assertNull(socket());
	}

	private static Location location(String sProvider, double dLatitude, long lTime) {
		Location oLocation = new Location(sProvider);
		oLocation.setLatitude(dLatitude);
		// Longitude is latitude + 1, so the two can be told apart in getGPSInfo's result.
		oLocation.setLongitude(dLatitude + 1);
		oLocation.setBearing(90);
		oLocation.setAltitude(120);
		oLocation.setSpeed(3);
		oLocation.setTime(lTime);
		return oLocation;
	}

	@Test
	public void gpsGivesTheListenedOrLastKnownLocation() {
		LocationManager oManager = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
		// Before GPS is enabled and with no last known fix there is nothing to report.
		assertNull(mApp.getGPSInfo());
		mApp.enableGPS(true);
		shadowOf(oManager).simulateLocation(location(LocationManager.GPS_PROVIDER, 10, 1000));
		// The result holds longitude, latitude, bearing, altitude and speed: latitude 10 gives
		// {11, 10, 90, 120, 3}.
		assertArrayEquals(new float[] {11, 10, 90, 120, 3}, mApp.getGPSInfo(), 0.001f);

		// the listened location is kept until GPS is turned off, then the last known one is read
		shadowOf(oManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 20, 2000));
		assertEquals(10, mApp.getGPSInfo()[1], 0.001f);
		mApp.enableGPS(false);
		// Turning GPS off removes the update listener.
		assertTrue(shadowOf(oManager).getLocationUpdateListeners().isEmpty());
		assertEquals(20, mApp.getGPSInfo()[1], 0.001f);
	}

	private void battery(int iLevel, int iScale, int iStatus) {
		mApp.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, iLevel)
				.putExtra(BatteryManager.EXTRA_SCALE, iScale).putExtra(BatteryManager.EXTRA_STATUS, iStatus));
		// The receiver runs only when the main looper is idled, so values are read after this.
		idle();
	}

	private static SignalStrength signal() {
		// Only the GSM part has a reading (rssi -95, bit error rate 0, no timing advance), which
		// is enough for a level above zero.
		return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(-95, 0, Integer.MAX_VALUE),
				new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr());
	}

	@Test
	public void batteryAndSignalAreWatched() {
		battery(50, 200, BatteryManager.BATTERY_STATUS_CHARGING);
		// Level over scale as a percent: 50 / 200 gives 25.
		assertEquals(25, mApp.getBatteryPct());
		assertTrue(mApp.isBatteryCharging());
		battery(100, 100, BatteryManager.BATTERY_STATUS_FULL);
		assertEquals(100, mApp.getBatteryPct());
		// A full battery still counts as charging.
		assertTrue(mApp.isBatteryCharging());
		battery(3, 0, BatteryManager.BATTERY_STATUS_DISCHARGING);
		// A scale of 0 gives 0 rather than failing on the division.
		assertEquals(0, mApp.getBatteryPct());
		assertFalse(mApp.isBatteryCharging());
		battery(50, 100, BatteryManager.BATTERY_STATUS_UNKNOWN);
		// An unknown status gives -1 whatever the level.
		assertEquals(-1, mApp.getBatteryPct());

		SignalStrength oSignal = signal();
		assertTrue(oSignal.getLevel() > 0);
		// getSignalPct is the platform level times 25, so levels 0 to 4 map to 0 to 100.
		int iPct = oSignal.getLevel() * 25;
		// Clears earlier calls so only the report from this signal change remains.
		takeCalls();
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(oSignal);
		assertEquals(iPct, mApp.getSignalPct());
		assertEquals(Arrays.asList("onSignalStrength(" + iPct + ")"), takeCalls());
	}

	@Test
	public void deviceStateIsReported() {
		DisplayMetrics oMetrics = mClient.getResources().getDisplayMetrics();
		assertEquals(oMetrics.widthPixels, mApp.getClientWidth());
		assertEquals(oMetrics.heightPixels, mApp.getClientHeight());
		assertEquals(mClient.getResources().getConfiguration().densityDpi, mApp.getDPI());
		assertEquals((int) oMetrics.xdpi, mApp.getDPIX());
		assertEquals((int) oMetrics.ydpi, mApp.getDPIY());

		Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// The device id is the secure ANDROID_ID setting, and the device name is the Bluetooth
		// adapter's name.
		assertEquals("a1b2c3", mApp.getDeviceId_2());
		BluetoothAdapter.getDefaultAdapter().setName("Till 4");
		assertEquals("Till 4", mApp.getDeviceName());

		assertEquals(mApp.getFilesDir().getAbsolutePath(), mApp.getIntDir());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED));
		idle();
		// getExtDir follows the media broadcasts: mounted gives external storage, and removed
		// falls back to the internal files directory.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), mApp.getExtDir());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED));
		idle();
		assertEquals(mApp.getIntDir(), mApp.getExtDir());

		ConnectivityManager oConnectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(oConnectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// isInRange is true with a connected active network and false with none.
		assertTrue(mApp.isInRange());
		shadowOf(oConnectivity).setActiveNetworkInfo(null);
		assertFalse(mApp.isInRange());
	}

	@Test
	public void beepsAndOpensLinks() {
		for (int iBeep : new int[] {0, 32, 48, 7}) {
			mApp.messageBeep(iBeep);
		}
		int[] zTypes = ShadowToneGenerator.getPlayedTones().stream().mapToInt(ShadowToneGenerator.Tone::type).toArray();
		// Each beep code plays one tone, and the third tone lasts a second.
		assertArrayEquals(new int[] {25, 27, 21, 93}, zTypes);
		assertEquals(1000, ShadowToneGenerator.getPlayedTones().get(2).duration().toMillis());

		mApp.openURL("https://example.com/help");
		// openURL starts a view intent for the address from the client activity.
		Intent oStarted = shadowOf(mClient).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, oStarted.getAction());
		assertEquals(Uri.parse("https://example.com/help"), oStarted.getData());
	}

	@Test
	public void closeStopsTheWatchersCleansAndFinishes() {
		battery(50, 100, BatteryManager.BATTERY_STATUS_CHARGING);
		// Focus and a shown keyboard give close something to hide.
		mApp.setFocus(mApp.createWindow(null, 0, 0, 10, 10));
		mApp.showKeyboard(true);
		takeCalls();
		mApp.close();
		// close makes a single native call.
		assertEquals(Arrays.asList("Clean()"), takeCalls());
		assertTrue(mClient.isFinishing());
		assertFalse(shadowOf((InputMethodManager) mApp.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

		battery(10, 100, BatteryManager.BATTERY_STATUS_DISCHARGING);
		// After close the broadcast is ignored: the percentage stays at 50 and no receivers
		// remain.
		assertEquals(50, mApp.getBatteryPct());
		assertTrue(shadowOf(mApp).getRegisteredReceivers().isEmpty());
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(signal());
		// The telephony listener is gone too, so a new signal strength no longer reaches native.
		assertEquals(Collections.emptyList(), takeCalls());
	}
}
