/*
 * Upgrades clusters to the 12g model, in which each member host has a 'has' target tied back to
 * its cluster. executeCommand lists every cluster that has a cluster_contains host with no 'has'
 * target hosted_by it. For each such cluster it reads the cluster's OracleHome and eonsPort
 * properties, then finds the member hosts that are up and still lack a 'has' target. It creates
 * one 'has' target per such host in a single batch and commits that batch. After all clusters, or
 * once the per-run cap is passed, it checks whether any cluster is still pending and, if none is,
 * stops its own job.
 */
package oracle.sysman.emo.rac.cluster;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;

public class Cluster12gUpgrade implements CommandExecutor {


  private  static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");
	
  /*
   * query used to list existing clusters to upgrade to 12g model
   */
  private String upgradeClusterLstSQL = 
    "     SELECT  DISTINCT "
  + "     clshost.source_me_guid  CLUSTER_TARGET_GUID, "
  + "     cls.target_name         CLUSTER_TARGET_NAME, "
  + "     cls.target_type         CLUSTER_TARGET_TYPE "
  + "  FROM gc_assoc_instances clshost, "
  + "      mgmt_targets cls, "
  + "      mgmt_targets host "
  + "  WHERE cls.target_guid = clshost.source_me_guid "
  + "   AND host.target_guid = clshost.dest_me_guid "
  + "   AND clshost.assoc_type = 'cluster_contains' "
  + "   AND host.target_type = 'host' "
  + "   AND cls.target_type = 'cluster' "
  + "   AND NOT EXISTS ( "
  + "      SELECT 1 "
  + "        FROM gc_assoc_instances hashost, "
  + "             mgmt_targets has "
  + "        WHERE hashost.source_me_guid = has.target_guid "
  + "          AND has.target_type = 'has' "
  + "          AND hashost.dest_me_guid = host.target_guid "
  + "          AND hashost.assoc_type = 'hosted_by' ) ";

  /*
   * query used to upgrade existing cluster to 12g model
   */
  private String upgradeClusterSQL = 
    "     SELECT "
  + "      clshost.dest_me_guid    HOST_TARGET_GUID, "
  + "      host.target_name        HOST_TARGET_NAME, "
  + "      host.target_type        HOST_TARGET_TYPES, "
  + "      host.emd_url            HOST_EMD_URL, "
  + "      host.host_name          HOST_NAME "
  + "  FROM gc_assoc_instances clshost, "
  + "      mgmt_targets cls, "
  + "      mgmt_current_availability avail, "
  + "      mgmt_targets host "
  + "  WHERE cls.target_guid = clshost.source_me_guid "
  + "   AND cls.target_guid = ? "
  + "   AND host.target_guid = clshost.dest_me_guid "
  + "   AND host.target_guid = avail.target_guid "
  + "   AND avail.current_status = 1 "
  + "   AND clshost.assoc_type = 'cluster_contains' "
  + "   AND host.target_type = 'host' "
  + "   AND cls.target_type = 'cluster' "
  + "   AND NOT EXISTS ( "
  + "      SELECT 1 "
  + "        FROM gc_assoc_instances hashost, "
  + "             mgmt_targets has "
  + "        WHERE hashost.source_me_guid = has.target_guid "
  + "          AND has.target_type = 'has' "
  + "          AND hashost.dest_me_guid = host.target_guid "
  + "          AND hashost.assoc_type = 'hosted_by' ) ";

  /*
   * query used to check if there are any pending cluster targets for upgrade
   */
  private String noPendingClusterTargetsSQL =
  "  SELECT 'x' "
  + "    FROM dual "
  + "    WHERE NOT EXISTS ( "
  + "     SELECT  1  FROM gc_assoc_instances clshost, "
  + "      mgmt_targets cls, "
  + "       mgmt_targets host "
  + "  WHERE cls.target_guid = clshost.source_me_guid "
  + "   AND host.target_guid = clshost.dest_me_guid "
  + "   AND clshost.assoc_type = 'cluster_contains' "
  + "   AND host.target_type = 'host' "
  + "   AND cls.target_type = 'cluster' "
  + "   AND NOT EXISTS ( "
  + "      SELECT 1 "
  + "        FROM gc_assoc_instances hashost, "
  + "             mgmt_targets has "
  + "        WHERE hashost.source_me_guid = has.target_guid "
  + "          AND has.target_type = 'has' "
  + "          AND hashost.dest_me_guid = host.target_guid "
  + "          AND hashost.assoc_type = 'hosted_by' "
  + "  )"
  + "  )";

  /**
   * query used to gain info about Oracle Home and eonsPort for Cluster target
   */
  private String clusterPropertySQL =
    " SELECT p.property_name  PROPERTY_NAME, "
  + "         p.property_value PROPERTY_VALUE "
  + "  FROM mgmt_target_properties p "
  + "  WHERE p.property_name IN ('OracleHome','eonsPort') "
  + "   AND  p.target_guid = ? "
  + "   AND  p.property_type = 'INSTANCE' "
  + "   AND  p.property_value IS NOT NULL  ";

  /**
   * Returns {status, error code}: {5, 0} when the run completes, even if some clusters were
   * skipped or cut off by the cap. Failure paths return {4, 7}.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters,
          CommandManager manager) {
     
		  s_log.debug("Cluster12gUpgrade.java: Executing job Cluster12gUpgrade"); 
      
		  Connection repCon = null;
		// Both elements start at 0, so the success path only has to set the status.
		int[] retIntArray = new int[2];
      PreparedStatement clsstmt = null;
	  PreparedStatement stmt = null;
	  PreparedStatement penStmt = null;
      ResultSet res = null;
	  ResultSet penRes = null;
	  ResultSet clsRes = null;
	  
	  // Counts clusters whose 'has' batch was created and committed, not individual targets.
	  int targetCounter = 0;				


      try // Setup Scope
      {
        try // Connection Scope
        {
          // If no connection can be had, the job fails with {4, 7} before any statement is opened.
          repCon = manager.getJobOwnerConnection();

        } catch (SQLException e) {
          s_log.error("Cluster12gUpgrade.java: Failed to get connection to the repos " + e.getMessage());
          retIntArray[0] = 4;
          retIntArray[1] = 7;
          return retIntArray;
        }
         
		try
		{
			// clsRes stays open for the whole cluster loop while the property and host queries run
			// on the same connection.
			clsstmt = repCon.prepareStatement(upgradeClusterLstSQL);
			clsRes = clsstmt.executeQuery();
		}
		catch (SQLException e) {
			s_log.error("Cluster12gUpgrade.java: Failed to prepare query " + upgradeClusterLstSQL + " " + e.getMessage());
			retIntArray[0] = 4;
			retIntArray[1] = 7;
			return retIntArray;				
		}

		if (clsRes != null)
		{				
			s_log.debug("Cluster12gUpgrade.java: There are clusters to upgrade to 12g, proceeding with upgrade");
			while (clsRes.next())
			{	
				String clusterTargetName = null;
				String clusterTargetGuid = null;

				// A failed column read skips only this cluster; the loop goes on with the next
				// row.
				try {
					clusterTargetName = clsRes.getString("CLUSTER_TARGET_NAME");
					clusterTargetGuid = clsRes.getString("CLUSTER_TARGET_GUID");
				}
				catch (Exception e) {
					if (clusterTargetName != null)
					{
						s_log.debug("Cluster12gUpgrade.java: Error fetching cluster " + clusterTargetName + " for upgrade to 12g, skipping to the next cluster " + e.getMessage());
						continue;
					}
					else
					{
						s_log.debug("Cluster12gUpgrade.java: Error fetching cluster for upgrade to 12g, skipping to the next cluster " + e.getMessage());
						continue;
					}
				}

				s_log.debug("Cluster12gUpgrade.java: Upgrading cluster " + clusterTargetName + " to 12g");

				PreparedStatement propStmt = null;
				ResultSet propRes = null;
				TargetProperty[] hasProperties = null;
				String oracleHomeProp = null;
				String ensPort = null;
				try
				{
					// propStmt and propRes are opened anew for each cluster and closed right after
					// the try, whether or not the query succeeds.
					propStmt = repCon.prepareStatement(clusterPropertySQL);
					propStmt.setString(1, clusterTargetGuid);
					propRes = propStmt.executeQuery();
				
					if (propRes != null)
					{
						while (propRes.next())
						{
							String propName = propRes.getString("PROPERTY_NAME");
							String propValue = propRes.getString("PROPERTY_VALUE");

							// If the query returns the same property name more than once, the last
							// value read wins.
							if (propValue != null && propName != null && propName.equals("OracleHome"))
							{
								oracleHomeProp = propValue;
							}
							else if (propValue != null && propName != null && propName.equals("eonsPort"))
							{
								ensPort = propValue;
							}
						}

						// hasProperties carries only the properties found. If neither is found it
						// stays null, and the hosts get 'has' targets with no properties.
						if (oracleHomeProp != null && ensPort != null)
						{
							hasProperties = new TargetProperty[2];
							hasProperties[0] = new TargetProperty("OracleHome", oracleHomeProp);
							hasProperties[1] = new TargetProperty("eonsPort", ensPort);
						}
						else if (oracleHomeProp != null)
						{
							hasProperties = new TargetProperty[1];
							hasProperties[0] = new TargetProperty("OracleHome", oracleHomeProp);
						}
						else if (ensPort != null)
						{
							hasProperties = new TargetProperty[1];
							hasProperties[0] = new TargetProperty("eonsPort", ensPort);
						}
						
					}
				}
				catch (Exception e) {
					// A failed property read is not fatal; the cluster is still upgraded, only
					// without these properties.
					s_log.warn("Cluster12gUpgrade.java: Failed to get OracleHome and eonsPort properties using query " + clusterPropertySQL + " " + e.getMessage());
				}
				JDBCUtil.close(propStmt, propRes);
				// A missing or empty OracleHome is only logged; creation goes ahead for this
				// cluster.
				if (oracleHomeProp == null || oracleHomeProp.equals(""))
				{
					s_log.debug ("Cluster12gUpgrade.java: Failed to get OracleHome property for has target for cluster target " + clusterTargetName);
				}


				try {
					// stmt and res are reused for each cluster. They are closed at the end of each
					// pass or in the catch below, and the finally block closes the last pair.
					stmt = repCon.prepareStatement(upgradeClusterSQL);
					stmt.setString(1, clusterTargetGuid);
					// Only member hosts whose current_status is 1 and which have no 'has' target
					// are returned. Hosts that are not up therefore leave the cluster pending, so
					// later runs can pick it up.
					res = stmt.executeQuery();
				}
				catch (SQLException e){
					s_log.error("Cluster12gUpgrade.java: Failed to upgrade cluster " + clusterTargetName + ", failed in query " + upgradeClusterSQL + " , will skip to the next cluster " +  e.getMessage());
					JDBCUtil.close(stmt, res);
					continue;
				}

				if (res != null)
				{
					// Entities are gathered first so that all 'has' targets for one cluster are
					// created in one createEntities call and one commit.
					Vector <ManageableEntity> hasEntitiesVector = new Vector<>(0);

					s_log.debug("Cluster12gUpgrade.java: There are cluster member hosts without has targets, will add has targets ");
					while (res.next())
					{	
						String hostTargetName = null;
						String hostName = null;
						try
						{
							hostTargetName = res.getString("HOST_TARGET_NAME");
							String agentURL = res.getString("HOST_EMD_URL");
							hostName = res.getString("HOST_NAME");

							// The target name comes from the host target name: host "node1" gives
							// "has_node1".
							String hasTargetName = "has_" + hostTargetName;

							ManageableEntity hasEntity = new ManageableEntity("has", hasTargetName);
							hasEntity.setDisplayName(hasTargetName);
							hasEntity.setAgent(agentURL);
							hasEntity.setHostName(hostName);
							// The cluster_instance association runs from the new 'has' entity
							// (source) to its cluster (destination), and is set on the entity
							// before creation.
							AssocInstance clusHasAssoc = new AssocInstance();

							ManageableEntity clusterEntity = new ManageableEntity("cluster", clusterTargetName);
							clusHasAssoc.setAssocType("cluster_instance");
							clusHasAssoc.setSource(hasEntity);
							clusHasAssoc.setDestination(clusterEntity);

							AssocInstance[] hasAssociations = new AssocInstance[1];
							hasAssociations[0] = clusHasAssoc;
							
							hasEntity.setAssociations(hasAssociations);
							// The same hasProperties array is given to every 'has' entity of this
							// cluster.
							if (hasProperties != null)
							{
								hasEntity.setProperties(hasProperties);
							}

							s_log.debug("Cluster12gUpgrade.java: attempting to create has target " + hasTargetName + " on host " + hostTargetName + " for cluster target " + clusterTargetName);
							hasEntitiesVector.add(hasEntity);
						}
						catch (Exception e) { 
							// A failure while building one host's entity skips only that host. The
							// others are still created with the batch.
							if (hostTargetName != null)
							{
								s_log.error("Cluster12gUpgrade.java: Failed to add has target on host " + hostTargetName + " for cluster upgrade to 12g " + e.getMessage());
								continue;
							}

							if (clusterTargetName != null)
							{
								s_log.error("Cluster12gUpgrade.java: Failed to add has target for cluster " + clusterTargetName + " for cluster upgrade to 12g " + e.getMessage());
								continue;
							}
							s_log.error("Cluster12gUpgrade.java: Failed to add a has target for cluster upgrade to 12g " + e.getMessage());
						}				
					}

				
					try
					{
						if (hasEntitiesVector != null && hasEntitiesVector.size() > 0)
						{
							s_log.debug("Cluster12gUpgrade.java: attempting to create has targets for cluster target " + clusterTargetName + " target counter " + targetCounter);
							ManageableEntity[] hasEntities = new ManageableEntity[hasEntitiesVector.size()];
							hasEntitiesVector.toArray(hasEntities);
							// The batch is committed only after createEntities returns, so a
							// cluster's 'has' targets are saved together or, through the rollback
							// below, not at all.
							EntityManager.instance().createEntities(repCon, hasEntities);
							repCon.commit();

							// The break fires when the counter reaches 101, that is after the
							// 101st committed cluster. It leaves the outer cluster loop and skips
							// the close at the end of the pass, which the finally block covers.
							targetCounter++;

							// limit the work done per job run; remaining clusters are handled in the next run
							if (targetCounter > 100 )
							{
								s_log.debug("Cluster12gUpgrade.java: Updated " + targetCounter + " targets, exiting job to continue ");
								break;
							}
						}
					}
					catch (Exception e){
						// A failed create is logged and rolled back, and the loop moves on to the
						// next cluster.
						s_log.error("Cluster12gUpgrade.java: Failed creating  has targets for cluster target " + clusterTargetName + " EntityManager.createEntities has for cluster upgrade to 12g " + e.getMessage());
						try {
							// Rolls back whatever createEntities may have written for this cluster
							// before the loop moves on.
							repCon.rollback();
						}
						catch (SQLException re) {
							s_log.error("Cluster12gUpgrade.java: Failed to roll back has targets for cluster target " + clusterTargetName + " " + re.getMessage());
						}
					}
				}
				JDBCUtil.close(stmt, res);						
			}
		}
		 
		try
		{
			// The query returns one row from dual only when no pending cluster/host pair is left,
			// and no rows otherwise. The loop below therefore runs at most once.
			penStmt = repCon.prepareStatement(noPendingClusterTargetsSQL);
			penRes = penStmt.executeQuery();

			if (penRes != null)
			{
				while (penRes.next())
				{

					penRes.getString(1);

					s_log.info("Cluster12gUpgrade.java: There are No Pending cluster hosts for upgrade , will attempt to terminate cluster12gUpgrade job");
					String jobId = manager.getJobId();
					// The job stops itself only when nothing is pending. Until then it keeps
					// running on its schedule and takes up the remaining clusters. The stop is
					// committed at once.
					JobManager.instance().stopJob(repCon, jobId);
					repCon.commit();
				}
			}
		}
		catch (SQLException e){
			
			// Error code 1403 is logged as clusters still pending and the run ends with success.
			// Any other SQL error ends it with {4, 7}.
			if (e.getErrorCode() != 1403)
			{
				s_log.error("Cluster12gUpgrade.java: Failed executing pending cluster upgrade hosts " + noPendingClusterTargetsSQL + " " + e.getMessage());
				retIntArray[0] = 4;
				retIntArray[1] = 7;
				return retIntArray;
			}
			else
			{
				s_log.debug("Cluster12gUpgrade.java: There are still Pending cluster hosts for upgrade , will attempt them in the next job schedule " + noPendingClusterTargetsSQL);
			}
		}
		
        retIntArray[0] = 5;
        return retIntArray;
         
      } // End Setup Scope

      catch (Exception e)
      {
			// Catches errors that escape the inner handlers, such as failures of clsRes.next() or
			// res.next(), and returns {4, 7}.
			s_log.error("Cluster12gUpgrade.java: Failed in job cluster upgrade to 12g " + e.getMessage());
        retIntArray[0] = 4;
        // Error code 7 is set as on the other failure paths.
        retIntArray[1] = 7;
        return retIntArray;
      }
	  finally
	  {
		// Closes the last per-cluster statement as well as the list and pending queries, covering
		// the normal, cap and failure exits.
		JDBCUtil.close(penStmt, penRes);
		JDBCUtil.close(stmt, res);
		JDBCUtil.close(clsstmt, clsRes);
      }
   }
}
