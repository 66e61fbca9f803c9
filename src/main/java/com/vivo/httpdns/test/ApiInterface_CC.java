/*
 * Static default body for deprecated doRequstIpsByHostAsyc, forwarding config unchanged to the
 * same api's doRequestIpsByHostAsync.
 */
package com.vivo.httpdns.test;

import com.vivo.httpdns.config.Config;

public final class ApiInterface_CC {

    @Deprecated
    public static void $default$doRequstIpsByHostAsyc(ApiInterface api, Config config) {
        api.doRequestIpsByHostAsync(config);
    }
}
