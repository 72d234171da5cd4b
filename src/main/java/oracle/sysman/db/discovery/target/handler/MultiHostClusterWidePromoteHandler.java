/*
 * Promote handler that keeps a host-to-cluster-names map, an entity GUID array and a promote type
 * string from its constructor. Calling promote returns only the stored promote type; the map, the
 * array and the bean passed in are not read.
 */
package oracle.sysman.db.discovery.target.handler;

import java.util.HashMap;
import java.util.Set;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;

public class MultiHostClusterWidePromoteHandler implements IPromoteHandler {

    HashMap<String, Set<String>> m_hostNClusterNamesMap;
    String[] m_entityGuidArray;
    String m_dbPromoteType;

    /**
     * @param hostNClusterNamesMap
     * @param entityGuidArray
     * @param dbPromoteType
     */
    public MultiHostClusterWidePromoteHandler(HashMap<String, Set<String>> hostNClusterNamesMap,
            String[] entityGuidArray,
            String dbPromoteType) {
        this.m_hostNClusterNamesMap = hostNClusterNamesMap;
        this.m_entityGuidArray = entityGuidArray;
        this.m_dbPromoteType = dbPromoteType;
    }

    /**
     * Perform Promote Function
     * 
     * @param taskContext
     *            the promote bean
     * @return the database promote type
     */
    @Override
    public String promote(DbDiscoveryPromoteBean taskContext) {

        // Returns the promote type set in the constructor, which may be null if null was passed
        // in.
        return m_dbPromoteType;

    }

}
