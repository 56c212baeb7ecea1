package com.lanvadex.utils;

import java.io.File;

public class StaticLocations {
	public static File TempDirectory = null;
	static {
		// Locates the temp directory through a throwaway file; stays null on failure.
		try {
			File tmpFile = File.createTempFile("tmp","tmp");
			tmpFile.deleteOnExit();
			TempDirectory = tmpFile.getParentFile();
		} catch (Throwable t) {
			// We're screwed here, but the next failure will bubble up
			}
		}
}
