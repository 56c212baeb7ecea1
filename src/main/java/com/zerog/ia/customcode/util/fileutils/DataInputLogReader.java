/*
 * Reads the uninstaller's log as a run of UTF strings up to a terminator string and returns them
 * as an array. readContents gets the stream from the proxy, and readEntries does the reading.
 */
package com.zerog.ia.customcode.util.fileutils;

import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.DataInput;
import java.io.IOException;
import java.util.Vector;

public class DataInputLogReader{
    public static String[] readContents(UninstallerProxy up,
                                        String dataTerminator) throws
            IOException {
        String[] contents = null;
        DataInput din = up.getLogInput();
        if (din == null) {
            throw new IOException("Error opening log file");
        } else {
            contents = readEntries(din, dataTerminator);
        }
        return contents;
    }

    private static String[] readEntries(DataInput din, String dataTerminator) throws
            IOException {
        String logEntry = null;
        Vector logContents = new Vector(100, 10);
        String[] returnArray = null;
        try {
            // Reading stops at the first entry equal to dataTerminator, which is not stored. If
            // the stream ends first, readUTF throws, and this is rethrown as a plain IOException
            // carrying only the message.
            while (!(logEntry = din.readUTF()).equals(dataTerminator)) {

                logContents.addElement(logEntry);
            }
        } catch (IOException ioe) {
            throw new IOException(ioe.getMessage());
        }

        // With no entries before the terminator the result is null, not an empty array.
        if (logContents.size() != 0) {

            returnArray = new String[logContents.size()];
            logContents.copyInto(returnArray);
        }
        return returnArray;
    }

}
