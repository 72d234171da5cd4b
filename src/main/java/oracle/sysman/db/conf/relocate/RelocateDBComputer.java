package oracle.sysman.db.conf.relocate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocTargetComputer;
import oracle.sysman.emSDK.core.target.AssocTargetComputerException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Relocation helper: computes the targets that must move with a database target and decides
 * whether a RAC database may be deleted from the source agent.
 */
public class RelocateDBComputer implements AssocTargetComputer {
  private final Log4jLogger s_log         = Log4jLogger.getLogger(RelocateDBComputer.class);

  /**
   * Counts the cluster_contains members of the named rac_database whose emd_url is the given
   * agent's URL; binds are the RAC name, then the agent name.
   */
  public static final String relatedTargetsCountSql =
      "select count(dest.target_name) as count from " +
      "  gc_assoc_instances assoc, " +
      "mgmt_targets src, " +
      "mgmt_targets dest, " +
      "mgmt_targets agnt " +
      "where " +
      " assoc.source_me_guid = src.target_guid and " +
      "   src.target_name = ? and " +
      "   src.target_type = 'rac_database' and " +
      "   assoc.assoc_type = 'cluster_contains' and " +
      "   assoc.dest_me_guid = dest.target_guid and " +
      "   dest.emd_url = agnt.emd_url and " +
      "   agnt.target_name = ? and " +
      "   agnt.target_type = 'oracle_emd'";

  /**
   * The third bind is always set to 2 by getTargetGuid, so only targets with manage status 2 or 6
   * are matched.
   */
  private static final String GET_TARGET_GUID_BY_NAME = "SELECT rawtohex(target_guid) " +
                                                         " FROM mgmt_targets " +
                                                         " WHERE target_name = ?  " +
                                                         "  AND target_type = ? " +
                                                         " AND MANAGE_STATUS IN (?, 6) ";

  /**
   * Computes the list of associated targets that should be relocated along with the input target. The function takes in the target to be moved, and creates
   * a list of the input target, and its child and other dependent targets.
   *
   * @param targetToBeMoved target move request
   * @param srcAgent        source emd url
   * @param destAgent       target emd url
   * @return list of related targets
   * @throws AssocTargetComputerException Exception occurred in identifying the associated targets
   */
  public ArrayList<TMTargetInstance> computeAssociatedTargets(TMTargetInstance targetToBeMoved, String srcAgent,
                                                               String destAgent) throws AssocTargetComputerException {
    if (s_log.isInfoEnabled()) {
      s_log.info("Inside computeAssociatedTargets");
    }
    ArrayList<TMTargetInstance> associatedTargetList = new ArrayList<>();
    Connection conn = null;
    String targetGuid = null;

    // oracle_pdb targets are refused before any connection is opened, so callers get this
    // exception with no repository access.
    if("oracle_pdb".equals(targetToBeMoved.getType())) {
      throw new AssocTargetComputerException("Not permitted to relocate individual target of Type: "
                                              + targetToBeMoved.getType()+" Name: "+targetToBeMoved.getName());
    }

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      // Throws when no GUID is found, which ends the call with AssocTargetComputerException before
      // anything is added to the list.
      targetGuid = getTargetGuid(conn, targetToBeMoved.getName(), targetToBeMoved.getType());

      if (s_log.isDebugEnabled()) {
        s_log.debug("RelocateDBComputer: In RelocateDB Computer computeAssociatedTargets()");
      }

      // The moved target is always first in the result; every later return includes it.
      associatedTargetList.add(targetToBeMoved);

      // Only oracle_database expands to children and a RAC parent; all other types return just the
      // single target.
      if (!"oracle_database".equals(targetToBeMoved.getType())) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("No more processing for non oracle database target type - "+targetToBeMoved.getType());
        }

        return associatedTargetList;
      }

      // get children of that target
      String[][] childTargets = EntityManager.getChildTargets(conn, targetGuid);

      for (String[] targetDetails : childTargets) {
        s_log.info("Got Child Target: Target Name: " + targetDetails[0] + " Target Type: " + targetDetails[1] + " for oracle_database: " + targetToBeMoved.getName());
        TargetInstance childTgt = new TargetInstance(targetDetails[1], targetDetails[0]);
        associatedTargetList.add(childTgt.toTMTargetInstance());
      }

      // An empty or invalid name means a single-instance database, and the list stays as target
      // plus its children.
      String racDbTargetName = ClusterUtil.isRacInstanceOrHost(conn, targetToBeMoved.getName(), targetToBeMoved.getType());

      if (!Utils.isValidStringValue(racDbTargetName)) {

        if (s_log.isDebugEnabled()) {
          s_log.debug("rac database target name is invalid, target is SI database.");
        }

        return associatedTargetList;
      }

      // The RAC database and its children are added after the instance's children, so a child of
      // both may appear twice.
      TargetInstance racDbTgt = new TargetInstance("rac_database", racDbTargetName);
      associatedTargetList.add(racDbTgt.toTMTargetInstance());

      String racTargetGuid = getTargetGuid(conn, racDbTargetName, "rac_database");

      // get children of that target
      String[][] racChildTargets = EntityManager.getChildTargets(conn, racTargetGuid);

      for (String[] targetDetails : racChildTargets) {
        s_log.info("Got Child Target: Target Name: " + targetDetails[0] + " Target Type: " + targetDetails[1] + " for rac_database: " + racDbTargetName);
        TargetInstance childTgt = new TargetInstance(targetDetails[1], targetDetails[0]);
        associatedTargetList.add(childTgt.toTMTargetInstance());
      }

    } catch (SQLException se) {
      s_log.error("RelocateDBComputer: SQLException in computeAssociatedTargets:" + se.getMessage());
      throw new AssocTargetComputerException(se);
    } catch (Exception e) {
      s_log.error("RelocateDBComputer: Exception in computeAssociatedTargets:" + e.getMessage());
      throw new AssocTargetComputerException(e);
    } finally {
      // Closes the connection obtained from the execution context on every path, including the
      // early returns.
      JDBCUtil.close(conn);
    }
    return associatedTargetList;
  }


  /**
   * Determines whether the target reference span multiple agents that are not being moved. Deletion
   * back on source agent is prevented when it can be detected early that the deletion request applies
   * some non-relocatable targets.
   *
   * @param targetToBeMoved target move request
   * @param listOfTargets   list of related targets
   * @param srcAgent        source emd url
   * @return true if the target can be deleted from source agent, false otherwise
   * @throws AssocTargetComputerException Error in deleteMultiAgentTargetFromSrcAgent
   */
  public boolean deleteMultiAgentTargetFromSrcAgent(TMTargetInstance targetToBeMoved,
                                                     ArrayList<TMTargetInstance> listOfTargets,
                                                     String srcAgent) throws AssocTargetComputerException {
    if (s_log.isInfoEnabled()) {
      s_log.info("Inside deleteMultiAgentTargetFromSrcAgent");
    }
    String racDbTargetName = targetToBeMoved.getName();

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();

      if (s_log.isDebugEnabled()) {
        s_log.debug("RelocateDBComputer: In RelocateDB Computer deleteMultiAgentTargetFromSrcAgent()");
      }

      stmt = conn.prepareStatement(relatedTargetsCountSql);
      stmt.setString(1, racDbTargetName);
      stmt.setString(2, srcAgent);

      result = stmt.executeQuery();

      // The count query yields one row; more than one member on the source agent means other
      // instances stay behind.
      while (result != null && result.next()) {
        int instanceCount = result.getInt("count");

        if (instanceCount > 1) {
          // more than one related target on the source is installed
          if (s_log.isDebugEnabled()) {
            s_log.debug("All Related targets are not included for relocation,"
              + " hence RAC Database target: " + racDbTargetName + " should not be deleted");
          }

          // can not be deleted.
          return false;
        }
      }

    } catch (SQLException e) {
      // Any SQL failure answers "do not delete" instead of propagating, so errors never cause
      // deletion.
      s_log.error("RelocateDBComputer: SQLException in deleteMultiAgentTargetFromSrcAgent:" + e.getMessage());

      // a SQL error is treated as not deletable
      return false;
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    return true;
  }

  /**
   * Utility function implemented to get target guid for the given target name
   *
   * @param conn          A JDBC Connection to the repository database.
   * @param targetName    Name of the target whose guid is to be retrieved .
   * @param targetType target type
   * @return target guid
   */
  private String getTargetGuid(Connection conn, String targetName, String targetType)
    throws Exception
  {
    OraclePreparedStatement stmt = null;
    ResultSet result = null;
    String  targetGuid = null;
    int     col = 0;

    try
    {
      // Columns are bound in order: target name, target type, then manage status.
      stmt = (OraclePreparedStatement)conn.prepareStatement(GET_TARGET_GUID_BY_NAME);
      if( stmt != null )
      {
        col = 0;
        stmt.setString(++col, targetName);
        stmt.setString(++col, targetType);
        stmt.setInt(++col, 2);
        result = stmt.executeQuery();
        if( result != null && result.next() )
          targetGuid = result.getString(1);
      }
      // A missing row and an empty GUID are both reported as SQLException with vendor code 20206,
      // then logged and rethrown.
      if( targetGuid == null || targetGuid.equals("") )
          throw new SQLException("getTargetGuid: Unable to get GUID for the target (targetName=" + targetName + " targetType=" + targetType + ")",
                                  "20206", 20206);
    }
    catch ( Exception e )
    {
      // Report the exception and rethrow it
      s_log.debug( "getTargetGuid: Failed to get GUID for the target (targetName=" + targetName + " targetType=" + targetType + "): " + e, e );
      throw e;
    }
    finally
    {
      JDBCUtil.close( stmt, result );
    }
    return targetGuid;
  }
}
