package com.me.spele;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
