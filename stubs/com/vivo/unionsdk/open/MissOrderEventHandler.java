// Stand-in for the vivo union SDK (not served by any registry): the handler for orders paid but
// not yet reported complete ("missed" orders).
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
