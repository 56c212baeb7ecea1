/*
 * Screens the text with two patterns before handing it to InetAddress.getByName, so only address
 * literals reach it. getHostAddress of the parsed address gives the expanded form.
 */
package com.lanvadex.ia.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Checks IP address text and gives it back in full form, without any name lookup.
 */
public class IPValidate {

    /**
     * The address in full form when ip is an IPv4 address (four decimal parts) or an IPv6
     * address; an IPv6 short form such as ::1 comes back as 0:0:0:0:0:0:0:1. Null when the text
     * is not an address. Surrounding blanks are ignored.
     */
    public static String getExpandedIPNValidate(String ip) {
        if (ip == null) {
            return null;
        }
        ip = ip.trim();
        // Only literal text goes to InetAddress: text with a colon that starts with a hex digit or
        // a colon is parsed as IPv6 and never looked up, and a dotted quad is always a literal.
        boolean ipv4 = ip.matches("(25[0-5]|2[0-4][0-9]|[01]?[0-9]?[0-9])(\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9]?[0-9])){3}");
        boolean ipv6 = ip.indexOf(':') >= 0 && ip.matches("[0-9A-Fa-f:][0-9A-Fa-f:.]*");
        // Blank text and names such as localhost fail both patterns and return null here.
        if (!ipv4 && !ipv6) {
            return null;
        }
        try {
            return InetAddress.getByName(ip).getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
