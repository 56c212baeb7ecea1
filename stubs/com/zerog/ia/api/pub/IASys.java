// Stand-in for the installer host's IASys, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import java.io.InputStream;
import java.io.PrintStream;

/**
 * The streams of the installer's console; the runner points them where it reads and writes.
 */
public class IASys
{
    public static PrintStream out = System.out;
    public static PrintStream err = System.err;
    public static InputStream in = System.in;
}
