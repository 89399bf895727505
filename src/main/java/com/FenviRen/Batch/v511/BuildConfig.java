package com.FenviRen.Batch.v511;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
