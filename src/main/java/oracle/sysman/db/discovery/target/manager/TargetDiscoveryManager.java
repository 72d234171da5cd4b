/*
 * Picks a discovery handler from the factory according to whether the bean requests cluster-wide
 * discovery, then passes the whole bean to that handler's discover call.
 */
package oracle.sysman.db.discovery.target.manager;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.handler.IDiscoveryHandler;
import oracle.sysman.db.discovery.target.handler.TargetDiscoveryHandlerFactory;

public class TargetDiscoveryManager {

    public void doDiscovery(DbGuidedDiscoveryBean discoveryBean) {
        IDiscoveryHandler handler = TargetDiscoveryHandlerFactory.getInstance().getHandler(discoveryBean.getIsClusterWideDiscovery());
        handler.discover(discoveryBean);
    }
}
