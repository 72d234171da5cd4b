/*
 * Promote handler that stores a host-to-cluster-names map and an entity GUID array given at
 * construction. Its promote method ignores both and the bean, and returns null.
 */
package oracle.sysman.db.discovery.target.handler;

import java.util.HashMap;
import java.util.Set;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;

public class MultiHostClusterWideDiscoveryHandler implements IPromoteHandler {

    HashMap<String, Set<String>> m_hostNClusterNamesMap;
    String[] m_entityGuidArray;

    /**
     * @param hostNClusterNamesMap
     * @param entityGuidArray
     */
    public MultiHostClusterWideDiscoveryHandler(HashMap<String, Set<String>> hostNClusterNamesMap,
            String[] entityGuidArray) {
        this.m_hostNClusterNamesMap = hostNClusterNamesMap;
        this.m_entityGuidArray = entityGuidArray;
    }

    @Override
    public String promote(DbDiscoveryPromoteBean taskContext) {
        // Returns null no matter what is passed in.
        return null;
    }
}
