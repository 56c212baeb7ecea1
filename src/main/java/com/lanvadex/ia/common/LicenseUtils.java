/*
 * Loads license-agreement text from installer resources, substitutes installer variables into it,
 * reports errors, and wraps text into width-limited lines for a panel. init must run first,
 * because every other method reads its proxies, using the panel proxy when set and the console
 * proxy otherwise. GetLocaleText and GetEnglishText build a resource URL and pass it to
 * getResourceText. CreateTokenString and CreateTokenStringJ split text into lines with the
 * matching CheckStrings helper and size the panel's GridLayout to the resulting line count.
 */
package com.lanvadex.ia.common;

import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.CustomError;

import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public class LicenseUtils {
    // Members

    /**
     * Store the proxy helper.
     */
    protected CustomCodePanelProxy internalPanelProxy = null;
    /**
     * Used only when internalPanelProxy is null, since each method tests the panel proxy first.
     */
    protected CustomCodeConsoleProxy internalConsoleProxy = null;

    // Methods

    /**
     * Initialize the LicenseUtils instance with the panel or console proxy.
     *
     * @param customCodePanelProxy   the panel proxy, or null on a console install.
     * @param customCodeConsoleProxy the console proxy.
     */
    public void init(com.zerog.ia.api.pub.CustomCodePanelProxy customCodePanelProxy, com.zerog.ia.api.pub.CustomCodeConsoleProxy customCodeConsoleProxy) {
        internalPanelProxy = customCodePanelProxy;
        internalConsoleProxy = customCodeConsoleProxy;
    }

    //determine Locale
    private boolean isJapaneseLocale() {
        boolean tmpResult = false;
        if (internalPanelProxy != null) {
            // Only the exact value "ja" counts as Japanese; with no proxy the result stays false.
            tmpResult = internalPanelProxy.getVariable("$INSTALLER_LOCALE$").equals("ja");
        } else if (internalConsoleProxy != null) {
            tmpResult = internalConsoleProxy.getVariable("$INSTALLER_LOCALE$").equals("ja");
        }
        return tmpResult;
    }

    private String GetLicenseFileName() {
        String tmpResult = "";
        if (internalPanelProxy != null) {
            // Returns the variable's substituted value, or "" when neither proxy is set.
            tmpResult = internalPanelProxy.substitute("$LICENSE_AGGREMENT_FILE$");
        } else if (internalConsoleProxy != null) {
            tmpResult = internalConsoleProxy.substitute("$LICENSE_AGGREMENT_FILE$");
        }
        return tmpResult;
    }

    public String GetLocaleText() {
        URL sourceURL = null;

        if (internalPanelProxy != null) {
            // The LicenseDir value and the file name are joined with nothing between them, so any
            // trailing separator must already be part of the LicenseDir value.
            sourceURL = internalPanelProxy.getResource(internalPanelProxy.getValue("LAPCustomCode.LicenseDir") + GetLicenseFileName());
        } else if (internalConsoleProxy != null) {
            sourceURL = internalConsoleProxy.getResource(internalConsoleProxy.getValue("LAPCustomCode.LicenseDir") + GetLicenseFileName());
        }
        return getResourceText(sourceURL);
    }

    public String GetEnglishText() {
        URL sourceURL = null;

        if (internalPanelProxy != null) {
            // Looks up LicenseDir with Locale.ENGLISH, so the English license path is used
            // whatever the installer locale is.
            sourceURL = internalPanelProxy.getResource(internalPanelProxy.getValue("LAPCustomCode.LicenseDir", Locale.ENGLISH) + GetLicenseFileName());
        } else if (internalConsoleProxy != null) {
            sourceURL = internalConsoleProxy.getResource(internalConsoleProxy.getValue("LAPCustomCode.LicenseDir", Locale.ENGLISH) + GetLicenseFileName());
        }
        return getResourceText(sourceURL);
    }

    public String getResourceText(URL aURL) {
        InputStream in = null;
        OutputStream out = null;
        Writer writer = new StringWriter();

        try {
            try {
                in = aURL.openStream();

                // The resource is decoded as UTF-8 rather than with the platform default charset.
                Reader reader = new InputStreamReader(in, "utf-8");

                char[] buff = new char[512];

                // Reads in 512-char chunks until read returns -1, and writes only numread chars,
                // so a short final chunk adds no stale characters.
                for (int numread = reader.read(buff); numread != -1; numread = reader.read(buff)) {
                    writer.write(buff, 0, numread);
                }
            }
            finally {
                // Runs whether reading succeeds or throws, so the stream is released either way;
                // closing in also releases the reader built on it.
                if (in != null)
                    in.close();
            }
        }
        catch (IOException ioe) {
            // The IOException is not rethrown, so any text read before the failure, possibly none,
            // still goes on to substitution and is returned.
            if (out == null)
                System.out.println("out = null.");

            if (in == null)
                System.out.println("in == null");
        }

        String subbed = writer.toString();
        // Replaces installer variable references inside the license text with their current
        // values.
        if (internalPanelProxy != null) {
            subbed = internalPanelProxy.substitute(subbed);
        } else if (internalConsoleProxy != null) {
            subbed = internalConsoleProxy.substitute(subbed);
        }
        return subbed;
    }

    public void error(String msg) {
        CustomError error = null;
        // The message is saved in $CF_INSTALL_ERROR$ through whichever proxy is present, and the
        // proxy also supplies the CustomError service.
        if (internalPanelProxy != null) {
            error = (CustomError) internalPanelProxy.getService(CustomError.class);
            internalPanelProxy.setVariable("$CF_INSTALL_ERROR$", msg);
        } else if (internalConsoleProxy != null) {
            error = (CustomError) internalConsoleProxy.getService(CustomError.class);
            internalConsoleProxy.setVariable("$CF_INSTALL_ERROR$", msg);
        }
        // The error is appended and logged only when a proxy returned the service.
        if (error != null) {
            error.appendError(msg, 96);
            error.setLogDescription(msg);
            error.log();
        }
    }

    /**
     * Adds word to line if the combined pixel width stays within 385 (375 for Japanese). Otherwise
     * it moves the trimmed line plus separator into result and starts a new line. Example: if line
     * "the quick" plus " brown" measures 420 > 385, result gains "the quick\n", line becomes
     * "brown", and lineCount rises by one.
     */
    private int CheckStrings(int lineCount, StringBuffer result, StringBuffer line, StringBuffer word, StringBuffer separator, FontMetrics fontmetrics) {
        int CustomWidth = 385;
        if (isJapaneseLocale()) {
            //Good for Japanese
            CustomWidth = 375;
        }
        if (fontmetrics.stringWidth(line.toString() + word.toString()) > CustomWidth) {
            result.append(line.toString().trim() + separator.toString());
            line.delete(0, line.length());
            line.append(word.toString().trim());
            lineCount++;
        } else {
            line.append(word.toString());
        }
        return lineCount;
    }

    /**
     * Same wrapping rule as CheckStrings, with narrower limits of 375 and 365 for the JPanel
     * variant.
     */
    private int CheckStringsJ(int lineCount, StringBuffer result, StringBuffer line, StringBuffer word, StringBuffer separator, FontMetrics fontmetrics) {
        int CustomWidth = 375;
        if (isJapaneseLocale()) {
            //Good for Japanese
            CustomWidth = 365;
        }
        if (fontmetrics.stringWidth(line.toString() + word.toString()) > CustomWidth) {
            result.append(line.toString().trim() + separator.toString());
            line.delete(0, line.length());
            line.append(word.toString().trim());
            lineCount++;
        } else {
            line.append(word.toString());
        }
        return lineCount;
    }
    /**
     * Japanese text is wrapped one character at a time; other text is wrapped per whitespace
     * token, each with a leading space. lineCount starts at 1 because the last line is appended
     * after the loop, so empty input yields "" and a one-row layout.
     */
    public String CreateTokenString(String aString, FontMetrics fontmetrics, Panel aPanel) {
        StringBuffer result = new StringBuffer();
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();
        StringBuffer separator = new StringBuffer("\n");

        aString = aString.trim();

        int lineCount = 1;
        if (isJapaneseLocale()) {
            for (int j = 0; j < aString.length(); j++) {
                // delete clamps an end past the current length, so passing capacity empties the
                // buffer.
                word.delete(0, word.capacity());
                word.append(aString.charAt(j));
                lineCount = CheckStrings(lineCount, result, line, word, separator, fontmetrics);
            }
            // The panel gets one grid row per wrapped line; the negative gaps differ between the
            // Japanese and token branches.
            aPanel.setLayout(new GridLayout(lineCount, 0, -2, -2));
        } else {
            StringTokenizer stringtokenizer = new StringTokenizer(aString);
            while (stringtokenizer.hasMoreTokens()) {
                word.delete(0, word.capacity());
                word.append(" " + stringtokenizer.nextToken());
                lineCount = CheckStrings(lineCount, result, line, word, separator, fontmetrics);
            }
            aPanel.setLayout(new GridLayout(lineCount, 0, -5, -5));
        }
        // The last line never exceeded the width limit, so it is added here without a trailing
        // separator.
        result.append(line.toString());
        return result.toString();
    }

    /**
     * Mirrors CreateTokenString for a JPanel, using CheckStringsJ and its narrower width limits.
     */
    public String CreateTokenStringJ(String aString, FontMetrics fontmetrics, JPanel aPanel) {
        StringBuffer result = new StringBuffer();
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();
        StringBuffer separator = new StringBuffer("\n");

        aString = aString.trim();

        int lineCount = 1;
        if (isJapaneseLocale()) {
            for (int j = 0; j < aString.length(); j++) {
                word.delete(0, word.capacity());
                word.append(aString.charAt(j));
                lineCount = CheckStringsJ(lineCount, result, line, word, separator, fontmetrics);
            }
            aPanel.setLayout(new GridLayout(lineCount, 0, -2, -2));
        } else {
            StringTokenizer stringtokenizer = new StringTokenizer(aString);
            while (stringtokenizer.hasMoreTokens()) {
                word.delete(0, word.capacity());
                word.append(" " + stringtokenizer.nextToken());
                lineCount = CheckStringsJ(lineCount, result, line, word, separator, fontmetrics);
            }
            aPanel.setLayout(new GridLayout(lineCount, 0, -5, -5));
        }
        result.append(line.toString());
        return result.toString();
    }
}
