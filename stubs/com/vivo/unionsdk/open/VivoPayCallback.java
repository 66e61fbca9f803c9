// Stand-in for the vivo union SDK (not served by any registry): the pay result (0 paid, -1 not paid).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
