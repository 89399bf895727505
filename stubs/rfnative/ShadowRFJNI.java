/*
 * Stand-in for the native library "RFClient" behind RFJNI (the maker's closed native client).
 * A plain Robolectric shadow, not a client: each of the 12 natives records its call with its
 * arguments in CALLS and prints it; onTouch and onChar answer true (handled). Nothing more.
 */
package rfnative;

import com.FenviRen.RFJNI;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RFJNI.class)
public class ShadowRFJNI {
	/** The calls received, oldest first, e.g. "onTouch(3,12.0,34.0,0)"; tests read and clear it. */
	public static final List<String> CALLS = new ArrayList<>();

	private static void record(String sCall) {
		System.out.println("native " + sCall);
		CALLS.add(sCall);
	}

	@Implementation
	protected static void Init() {
		record("Init()");
	}

	@Implementation
	protected static void Clean() {
		record("Clean()");
	}

	@Implementation
	protected static void MessageLoop() {
		record("MessageLoop()");
	}

	@Implementation
	protected static void onKeyboard(int iHeight) {
		record("onKeyboard(" + iHeight + ")");
	}

	@Implementation
	protected static void onResize() {
		record("onResize()");
	}

	@Implementation
	protected static void onSignalStrength(int iSignal) {
		record("onSignalStrength(" + iSignal + ")");
	}

	@Implementation
	protected static void onScan(String sCode) {
		record("onScan(" + sCode + ")");
	}

	@Implementation
	protected static void onKeyDown(int iIndex, int iKey) {
		record("onKeyDown(" + iIndex + "," + iKey + ")");
	}

	@Implementation
	protected static void onKeyUp(int iIndex, int iKey) {
		record("onKeyUp(" + iIndex + "," + iKey + ")");
	}

	@Implementation
	protected static boolean onTouch(int iIndex, float fX, float fY, int action) {
		record("onTouch(" + iIndex + "," + fX + "," + fY + "," + action + ")");
		return true;
	}

	@Implementation
	protected static void onTimer(int iIndex, int iID) {
		record("onTimer(" + iIndex + "," + iID + ")");
	}

	@Implementation
	protected static boolean onChar(int iIndex, char cChar) {
		record("onChar(" + iIndex + "," + cChar + ")");
		return true;
	}
}
