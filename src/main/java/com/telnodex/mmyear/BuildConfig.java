package com.telnodex.mmyear;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
