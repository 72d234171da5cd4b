/*
 * Works out whether a selection should be promoted cluster-wide or on a single host, and logs that
 * choice. For one selected GUID a repository query decides. A rac_database counts as cluster, as
 * does an entity that is the destination of a cluster_contains association or is contained through
 * app_composite_contains by a rac_database; anything else counts as single. For several GUIDs the
 * choice rests only on whether the host and cluster map holds a non-empty cluster set.
 */
package oracle.sysman.db.discovery.target.handler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Set;

import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This Class is used to promote targets Based on the Selected EntityGuid
 * 
 * 
 */

public class SingleHostClusterWideDiscoveryHandler implements IPromoteHandler
{

  private static final Log4jLogger m_log = Log4jLogger.getLogger(SingleHostClusterWideDiscoveryHandler.class);
  /**
   * Read only for its "cluster" entry, and only when more than one GUID is selected.
   */
  HashMap<String, Set<String>>     m_hostNClusterNamesMap;
  /**
   * Only its length and first element are read.
   */
  String[]                         m_entityGuidArray;

  public SingleHostClusterWideDiscoveryHandler(HashMap<String, Set<String>> hostNClusterNamesMap, String[] entityGuidArray)
  {
    m_hostNClusterNamesMap = hostNClusterNamesMap;
    m_entityGuidArray = entityGuidArray;
  }

  /**
   * Always returns null; the chosen discovery type is only logged.
   */
  @Override
  public String promote(DbDiscoveryPromoteBean promoteBean)
  {
    // Requires at least one GUID, since an empty array throws here before any query. The GUID is
    // bound as a hex string that hextoraw turns into the raw entity_guid.
    String selectedEntityGuid = m_entityGuidArray[0];
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emdUrl = null;
    String discType = null;
    String selEntityName = null;
    String selEntityType = null;
    Connection conn = null;
    try
    {

      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn
          .prepareStatement("SELECT slent.emd_url,      CASE       "
                            + "WHEN slent.entity_type='rac_database' THEN 'cluster' "
                            + "      WHEN EXISTS ( SELECT 1 FROM gc_assoc_instances "
                            + "                       WHERE dest_me_guid = slent.entity_guid   "
                            + "                     AND assoc_type = 'cluster_contains' "
                            + "                   ) THEN 'cluster' "
                            + "      WHEN EXISTS ( SELECT 1 FROM gc_assoc_instances assoc, gc_manageable_entities srcent   "
                            + "                      WHERE assoc.dest_me_guid = slent.entity_guid  "
                            + "                      AND assoc.source_me_guid = srcent.entity_guid "
                            + "         AND srcent.entity_type = 'rac_database' "
                            + "                       AND assoc.assoc_type = 'app_composite_contains' "
                            + "                   ) THEN 'cluster'       ELSE 'single'       END AS promote_type, "
                            + "slent.entity_name, slent.entity_type "
                            + "FROM gc_manageable_entities slent       WHERE slent.entity_guid = hextoraw(?) AND slent.manage_status=1");
      stmt.setString(1, selectedEntityGuid);

      result = stmt.executeQuery();

      // At most one row is read; when no managed entity has the GUID, or the query fails, discType
      // stays null.
      if (result != null && result.next())
      {
        emdUrl = result.getString(1);
        discType = result.getString(2);
        selEntityName = result.getString(3);
        selEntityType = result.getString(4);
      }
    }
    catch (Exception ex)
    {
      m_log.error("SingleHostClusterWideDiscoveryHandler-promote-error", ex);
    }
    finally
    {
      // The statement and result set are closed here; the connection comes from the execution
      // context.
      JDBCUtil.close(stmt, result);
    }

    // With multiple selection, decide by the presence of cluster names
    if (m_entityGuidArray.length > 1)
    {
      // With several GUIDs the query's answer is replaced; for example, a cluster set holding one
      // name gives cluster, while an absent or empty set gives single.
      discType = checkForClusterDiscovery(m_hostNClusterNamesMap) ? "cluster"
          : "single";
    }

    // Log the discovery type when it is known
    if (Utils.isValidStringValue(discType))
    {
      m_log.info("discType : " + discType);
    }

    populateRelatedTargets();

    return null;
  }


  private void populateRelatedTargets()
  {
  }

  /**
   * Returns true only when the map's "cluster" entry passes Utils.isValidCollectionObject; the map
   * itself must not be null.
   */
  private boolean checkForClusterDiscovery(HashMap<String, Set<String>> hostNClusterNamesMap)
  {
    boolean isClusterWide = false;

    Set<String> clusterTgtNameSet = hostNClusterNamesMap.get("cluster");

    if (Utils.isValidCollectionObject(clusterTgtNameSet))
    {
      isClusterWide = true;
    }

    return isClusterWide;
  }

}
