// Stand-in for the Lebian hot-update SDK (not served by any registry): the update query's answer.
package com.galtenor.lbsdk;

public interface IQueryUpdateCallback {
    void onUpdateResult(int resultCode);
}
