/*
 * Declares native entry points, implemented in the RFClient library that the static block loads
 * when the class is first used. The activity and views call them to pass initialisation, message
 * loop, keyboard, resize, scan, touch and key events, identified by window index.
 */
package com.FenviRen;

public class RFJNI {
    public static native void Init();
    public static native void Clean();
    public static native void MessageLoop();

    public static native void onKeyboard(int iHeight);
    public static native void onResize();
    public static native void onSignalStrength(int iSignal);
    public static native void onScan(String sCode);
    public static native void onKeyDown(int iIndex, int iKey);
    public static native void onKeyUp(int iIndex, int iKey);
    public static native boolean onTouch(int iIndex, float fX, float fY, int action);
    public static native void onTimer(int iIndex, int iID);

    // keyboard input
    public static native boolean onChar(int iIndex, char cChar);
    
    static {
        System.loadLibrary("RFClient");
    }
}
