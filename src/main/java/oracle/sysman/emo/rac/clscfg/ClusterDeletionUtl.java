package oracle.sysman.emo.rac.clscfg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;

/**
 * Removes a host from a cluster in the repository and deletes targets left orphaned by that
 * removal, in one committed transaction.
 */
public class ClusterDeletionUtl
{
  private static Log4jLogger m_logger = Log4jLogger.getInstance("db.rac");

  /**
   * This method deletes all relationships between a particular cluster
   * and relevant host. 
   * @param repCon: RepositoryConnection
   * @param hostName: name of host to be removed from cluster.
   * @param clusterName: name of the cluster to be updated
   * @return true when the deletion succeeded.
   */
  public static boolean deleteHostClusterAssoc(Connection repCon,
                                               String hostName,
                                               String clusterName) throws Exception,
    SQLException,
    CommException,
    OperationException
    {
    // Two statement and result pairs are kept so the finally block can close both, whichever step
    // fails.
    PreparedStatement stmt      =  null;
    ResultSet         result    = null;
    PreparedStatement hstmt      =  null;
    ResultSet         hresult    = null;

    m_logger.debug("in ClusterDeletionUtl.deleteHostClusterAssoc for host, cluster " +
      hostName + " , " + clusterName);


    try {
        ManageableEntity host = new ManageableEntity("host", hostName);
        ManageableEntity[] hosts = {host}; 

        ManageableEntity cluster = new ManageableEntity("cluster", clusterName);
        ManageableEntity[] clusters = {cluster}; 

        // Deleting associations between cluster and host
        AssociationManager.instance().deleteAssocInstances(repCon, "cluster_contains", cluster, hosts);
        // The link is stored in both directions, cluster_contains from the cluster and
        // cluster_instance from the host, so both must go or one dangling side remains.
        AssociationManager.instance().deleteAssocInstances(repCon, "cluster_instance", host, clusters);

        // find HAS on that host

        hstmt = repCon.prepareStatement(ClusterDeletionSQLList.getHasTargetForHost);
        hstmt.setString(1, hostName);
        hresult = hstmt.executeQuery();

        // The query stops at ROWNUM = 1, so at most one has target per host is deleted here.
        if (hresult.next()) {
          String hasTargetName = hresult.getString(1);
          m_logger.debug("in ClusterDeletionUtl.deleteHostClusterAssoc delete has target " + hasTargetName + " on host " + hostName);
          // An empty or null name is skipped so no entity with a blank name is passed for
          // deletion.
          if (hasTargetName != null && !hasTargetName.equals("")) {        
            ManageableEntity hasEntity = new ManageableEntity("has", hasTargetName);
            EntityManager.instance().deleteEntity(repCon, hasEntity, false);
          }          
        }

        // if no members left, delete cluster target
        stmt = repCon.prepareStatement(ClusterDeletionSQLList.getMemberTargets);
        stmt.setString(1, clusterName);
        stmt.setString(2, "cluster");

        // This count runs after the host link is gone, so a cluster whose last host was just
        // removed returns no rows.
        result = stmt.executeQuery();

        // No member rows left means the cluster is empty, and the cluster target itself is
        // deleted.
        if (!result.next()) {
          m_logger.debug("in ClusterDeletionUtl.deleteHostClusterAssoc deleting cluster target " + clusterName);
          EntityManager.instance().deleteEntity(repCon, cluster, false);
        }


        // Nothing is committed before this point, so a failure in any step above leaves no partial
        // deletion committed here.
        repCon.commit();
      }
    catch(Exception e)
      {
        // Agent communication and operation errors keep their own types; every other failure,
        // including SQL errors, is rethrown as a plain Exception.
        RacTargetUtil.logStackTrace(m_logger, "ERROR in ClusterDeletionUtl.deleteHostClusterAssoc: failed deleting " + clusterName + " " + e.toString(), e);
        if (e instanceof CommException)
          throw (CommException) e;
        if (e instanceof OperationException)
          throw (OperationException) e;
        throw new Exception("ERROR in ClusterDeletionUtl.deleteHostClusterAssoc: failed deleting " + clusterName, e);
      }
    finally {
      JDBCUtil.close(hstmt, hresult);
      JDBCUtil.close(stmt, result);
    }

    // Returns true only on success; every failure path throws instead of returning false.
    return true;

    }
}
