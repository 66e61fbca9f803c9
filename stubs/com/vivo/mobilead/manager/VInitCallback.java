/*
 * Stand-in for the vivo ad SDK (com.vivo.mobilead, not served by any registry): init callback
 * (the app spells the success method "suceess").
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError adError);
}
