/*
 * Contract for handlers that run a promote step and return a string result.
 */
package oracle.sysman.db.discovery.target.handler;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;

public interface IPromoteHandler {
    public String promote(DbDiscoveryPromoteBean taskContext);
}
