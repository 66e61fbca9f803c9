// Stand-in for the vivo union SDK (not served by any registry): the channel-info callback.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
