/*
 * Contract for handlers that run discovery and put results on the bean.
 */
package oracle.sysman.db.discovery.target.handler;

import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;

public interface IDiscoveryHandler {
    public void discover(DbGuidedDiscoveryBean taskContext);
}
