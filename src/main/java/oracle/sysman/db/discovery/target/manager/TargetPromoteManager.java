/*
 * Picks a promote handler from the factory using only the entity GUID string, then runs its
 * promote on the bean and returns that handler's string result unchanged.
 */
package oracle.sysman.db.discovery.target.manager;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.handler.IPromoteHandler;
import oracle.sysman.db.discovery.target.handler.TargetPromoteHandlerFactory;

public class TargetPromoteManager {

    public String doPromote(DbDiscoveryPromoteBean promoteBean, String entityGuids) {
        IPromoteHandler handler = TargetPromoteHandlerFactory.getInstance().getHandler(entityGuids);
        return handler.promote(promoteBean);
    }
}
