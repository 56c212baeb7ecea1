/*
 * Offers two separate services. An instance method prompts for a password, using the JVM console's
 * echo-free read when there is a console and the installer's prompt otherwise. A static check
 * sorts every character into one of four kinds and needs each kind at least once in eight or more
 * characters.
 */
package com.lanvadex.ia.util;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.Console;
import java.io.IOError;
import java.io.IOException;

/**
 * Reads a password on the console and tells whether a password is complex enough for the secure
 * profile.
 */
public class PasswordField {

    /**
     * The fewest characters a complex password has.
     */
    private static final int MIN_LENGTH = 8;

    /**
     * Asks with the prompt and reads the answer without echo when the JVM has a console; else
     * the answer is read through the prompt of cu.
     */
    public String getPassword(String prompt, ConsoleUtils cu) throws IOException, PreviousRequestException {
        Console console = System.console();
        if (console == null) {
            return cu.promptAndGetValue(prompt);
        }
        char[] password;
        try {
            // readPassword reports a console failure with IOError, which is unchecked, so it is
            // rewrapped as the IOException this method declares.
            password = console.readPassword("%s ", prompt);
        } catch (IOError e) {
            throw new IOException(e);
        }
        // A null result means the console input ended; it is turned into an exception, not an
        // empty password.
        if (password == null) {
            throw new IOException("end of console input");
        }
        return new String(password);
    }

    /**
     * The secure profile's rule (resource Base.PasswordStrength): at least eight characters,
     * with an upper-case letter, a lower-case letter, a digit and a character that is none of
     * these. Null is not complex.
     */
    public static boolean isPasswordComplex(String password) {
        if (password == null || password.length() < MIN_LENGTH) {
            return false;
        }
        boolean upper = false;
        boolean lower = false;
        boolean digit = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char ch = password.charAt(i);
            // The branches are exclusive and tested in order, so a letter never counts as other.
            // For example, Abcdef1! passes, while Abcdefg1 has no other character and fails.
            if (Character.isUpperCase(ch)) {
                upper = true;
            } else if (Character.isLowerCase(ch)) {
                lower = true;
            } else if (Character.isDigit(ch)) {
                digit = true;
            } else {
                other = true;
            }
        }
        return upper && lower && digit && other;
    }
}
