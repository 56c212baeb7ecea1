/*
 * Answers serial lookups for a licence mode. The one-argument form passes japanese as false to the
 * two-argument form, whose result depends on neither argument.
 */
package com.lanvadex.ia.util;

/**
 * The serial of the bundled application server for a licence mode. A serial is a key, and no
 * key is made here: every mode gets the empty serial.
 */
public class GetJRunWithCFMXSerial
{
    /**
     * The serial for the licence mode: always empty.
     */
    public static String getJRunSerial(String licenseMode)
    {
        return getJRunSerial(licenseMode, false);
    }

    /**
     * The serial for the licence mode and installer language: always empty.
     */
    public static String getJRunSerial(String licenseMode, boolean japanese)
    {
        return "";
    }
}
