// Stand-in for the vivo union SDK (not served by any registry): the exit question's answer.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
