/*
 * Starts an external command from a single line that is split on whitespace, so "a b" in quotes
 * becomes two arguments. In waiting mode it relays the merged output to the installer console and
 * then reports a non-zero exit code. Every exception is printed, never thrown.
 */
package com.lanvadex.ia.util;

import com.zerog.ia.api.pub.IASys;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs command lines for the install and uninstall steps.
 */
public class Executes {

	/**
	 * Runs commandLine, split at whitespace; when wait is true, prints its output and waits for
	 * it to end. A command that cannot start or fails is only reported.
	 */
	public static void exec(String commandLine, boolean wait) {
		try {
			ProcessBuilder builder = new ProcessBuilder(commandLine.trim().split("\\s+"));
			builder.redirectErrorStream(true);
			if (!wait) {
				// Without waiting, the child writes straight to this process's output, so no pipe
				// is left unread.
				builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
				builder.start();
				return;
			}
			Process process = builder.start();
			BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
			for (String line = output.readLine(); line != null; line = output.readLine()) {
				IASys.out.println(line);
			}
			int exitCode = process.waitFor();
			if (exitCode != 0) {
				IASys.out.println(commandLine + " ended with " + exitCode);
			}
		} catch (Exception e) {
			IASys.out.println(commandLine + ": " + e.getMessage());
		}
	}
}
