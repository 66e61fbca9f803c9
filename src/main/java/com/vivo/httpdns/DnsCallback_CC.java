/*
 * Static default body for DnsCallback succeed; it ignores callback and ips, calling a1800.f only
 * when a1800.s is true.
 */
package com.vivo.httpdns;

public final class DnsCallback_CC {

    public static void $default$succeed(DnsCallback callback, String[] ips) {
        if (com.vivo.httpdns.g.a1800.s) {
            com.vivo.httpdns.g.a1800.f("DnsCallback", "this is DnsCallback, not Callback");
        }

    }
}
