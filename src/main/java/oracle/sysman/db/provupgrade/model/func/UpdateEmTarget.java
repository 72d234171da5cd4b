/*
 * Updates the Enterprise Manager repository after a cluster home moves on one host. execute checks
 * the positional arguments and trims trailing separators from the home paths. It then looks up the
 * cluster target and, if found, updates the cluster's OracleHome, the matching has targets, the
 * ASM instances and the listeners, or deletes the listeners instead. The keepScan and isDownGrade
 * fields come from the optional sixth and seventh arguments and decide which listener and ASM
 * branch runs. Each helper logs SQL and entity failures and does not rethrow them, so the later
 * steps still run.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class UpdateEmTarget extends DbProvCommonComputeStep
{

	/**
	 * Receives the full exception for each failure; the job log only gets a short message.
	 */
	private static final Logger m_logger = Logger.getLogger(UpdateEmTarget.class);

	/**
	 * Compared with the exact string "true" in execute, so any other value, including "TRUE",
	 * counts as not keeping listeners.
	 */
	private String keepScan = "true";
	/**
	 * Only the exact string "true" selects the downgrade branches for ASM and listeners.
	 */
	private String isDownGrade = "false";
	
	@Override
	public Object execute()
	throws ProcedureException
	{
		Object[] args = this.getArguments();

		// The first five arguments are required; indexes 5 and 6 are optional and read further
		// down.
		if (null == args || args.length < 5)
		{
			writeToErrLogAndThrowException("Parameter length is wrong. Please input these four parameters correctly:\n" +
			                               "1.host name; 2.cluster name; 3.old cluster oracle home; 4.new cluster oracle home;5.source asm oracle home\n");
		}

		// Seeded target host name;
		String hostName = (String) args[0];

		// Each required value is checked with DbProvCommonUtil.isNullOrEmpty before it is logged
		// and used.
		if (DbProvCommonUtil.isNullOrEmpty(hostName))
		{
			writeToErrLogAndThrowException("\nHost Name is null, please input the correct host name and retry\n");
		}
		writeDebugMsgToJobLog("\nhost name is :" + hostName + "\n");

		// Seeded target cluster name;
		String clusterName = (String) args[1];

		if (DbProvCommonUtil.isNullOrEmpty(clusterName))
		{
			writeToErrLogAndThrowException("\nCluster Name is null, please input the correct cluster name and retry\n");
		}
		writeDebugMsgToJobLog("\nCluster name is :" + clusterName + "\n");

		// source cluster home;
		String oldClusterHome = (String) args[2];

		if (DbProvCommonUtil.isNullOrEmpty(oldClusterHome))
		{
			writeToErrLogAndThrowException("\nOld Cluster Home is null, please input the correct cluster Home and retry\n");
		}

		writeDebugMsgToJobLog("\nSource cluster home is :" + oldClusterHome + "\n");

		//remove the trailing '/' or '\' in oldClusterHome
		while (oldClusterHome.endsWith("/") || oldClusterHome.endsWith("\\"))
		{
			oldClusterHome = oldClusterHome.substring(0, oldClusterHome.length() - 1);
		}

		// target cluster home;
		String newClusterHome = (String) args[3];

		if (DbProvCommonUtil.isNullOrEmpty(newClusterHome))
		{
			writeToErrLogAndThrowException("\nNew Cluster Home is null, please input the correct cluster hame and retry\n");
		}

		writeDebugMsgToJobLog("\nTarget cluster home is :" + newClusterHome + "\n");
		
		//remove the trailing '/' or '\' in newClusterHome
		while (newClusterHome.endsWith("/") || newClusterHome.endsWith("\\"))
		{
			newClusterHome = newClusterHome.substring(0, newClusterHome.length() - 1);
		}
		// source ASM home;
		String sourceASMHome = (String) args[4];
		
		writeDebugMsgToJobLog("\nSource ASM home is :" + sourceASMHome + "\n");
		
		// if keep scan listener 
		if (args.length > 5)
		{
			keepScan = (String) args[5];
		}
		if (args.length > 6){
			isDownGrade = (String) args[6];
		}

		// If the lookup throws TargetException, the failure is logged, clusterInstance stays null
		// and no target is changed.
		TargetInstance clusterInstance = null;
		try
		{
			clusterInstance = TargetManager.getInstance().getTargetInstance(clusterName, "cluster", getConn());
		} 
		catch (TargetException e)
		{
			writeErrMsgToJobLog("Fail to get the target instance from EM:" + clusterName + "\n");
			m_logger.severe("Fail to get the target instance from EM:", e);
		}

		// Every repository update depends on the cluster target being found; otherwise the method
		// only validates and logs.
		if (clusterInstance != null)
		{
			// update cluster property
			updateOracleHomeForCluster(clusterName, newClusterHome, clusterInstance, hostName);

			// update has property
			updateOracleHomeForHas(clusterName, newClusterHome, hostName);
			
			//update asm instance information
			if (!DbProvCommonUtil.isNullOrEmpty(sourceASMHome))
			{
				// Downgrade moves ASM instances registered under the old cluster home to the
				// source ASM home; an upgrade moves those under the source ASM home to the new
				// cluster home.
				if (isDownGrade.equals("true")){
					updateOracleHomeForASMInstance(sourceASMHome, hostName, oldClusterHome);
				} else {
					updateOracleHomeForASMInstance(newClusterHome, hostName, sourceASMHome);
				}				
			}

			// default keepScan is true, default isDownGrade is false;
			if (isDownGrade.equals("true")){
				//in case ASM is not previously collected. 
				if (DbProvCommonUtil.isNullOrEmpty(sourceASMHome) && keepScan.equals("true")){
					// During a downgrade with no ASM home given, the listeners fall back to the
					// new cluster home as their destination.
					sourceASMHome = newClusterHome;
				}
				//update existing listener from previous DB home to GI
				if (keepScan.equals("true")){
					// Passing oldClusterHome twice makes the helper use its two-parameter query,
					// so only listeners whose OracleHome is the old cluster home are moved to
					// sourceASMHome.
					updateOracleHomeForListener(sourceASMHome, hostName, oldClusterHome, oldClusterHome);
				}
				else {
					// When keepScan is not "true" in a downgrade, every listener under the old
					// cluster home is removed from EM instead of moved.
					deleteListener(hostName, oldClusterHome, oldClusterHome);
				}				
			}
			else{
				if (keepScan.equals("true")){
					// In an upgrade, listeners under either the old cluster home or the source ASM
					// home are repointed to the new cluster home; with keepScan not "true",
					// listeners are left as they are.
					updateOracleHomeForListener(newClusterHome, hostName, oldClusterHome, sourceASMHome);
				}
			}						
		}

		// The step returns null on every path that reaches this line.
		return null;
	}
		
	/**
	 * Removes each oracle_listener target on the host whose OracleHome equals oldClusterHome or
	 * sourceASMHome.
	 */
	private void deleteListener(String hostName, String oldClusterHome, String sourceASMHome)
	throws ProcedureException
	{
		// get the listeners on the old homes; then delete the listener targets.
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try
		{
			writeDebugMsgToJobLog("\n----delete Listener begin----\n");

			// get all the listener instances on this host
			String query = "select tgt.target_name from mgmt$target tgt, mgmt$target_properties p where tgt.target_guid=p.target_guid and tgt.target_type='oracle_listener' " + "and p.property_name='OracleHome' " + "and tgt.host_name=? and (p.property_value=? or p.property_value=?)";
			// is there is no source ASM home or the asm home is the same to db home
			// query will have only 2 parameters
			if (oldClusterHome.equals(sourceASMHome) || DbProvCommonUtil.isNullOrEmpty(sourceASMHome))
			{
				// The two-parameter form is used when the ASM home is empty or the same as the old
				// home, as in the call from execute, which passes the old home twice.
				query = "select tgt.target_name from mgmt$target tgt, mgmt$target_properties p where tgt.target_guid=p.target_guid and tgt.target_type='oracle_listener' " + "and p.property_name='OracleHome' " + "and tgt.host_name=? and p.property_value=?";
			}

			String listenerInstanceName = null;

			pStmt = getConn().prepareStatement(query);

			pStmt.clearParameters();
			pStmt.setString(1, hostName);
			pStmt.setString(2, oldClusterHome);
			// This test is the exact negation of the one that chose the query, so the third
			// placeholder is bound only when the query has one.
			if (!oldClusterHome.equals(sourceASMHome) && !DbProvCommonUtil.isNullOrEmpty(sourceASMHome))
			{
				pStmt.setString(3, sourceASMHome);
			}

			rs = pStmt.executeQuery();
			//if there is listener, then it is either old cluster home or old ASM home, so delete all of them
			while (rs.next())
			{
				// Each row is one listener whose OracleHome property matched one of the bound home
				// values.
				listenerInstanceName = rs.getString("target_name");

				if (DbProvCommonUtil.isNullOrEmpty(listenerInstanceName))
				{
					writeDebugMsgToJobLog("\nNo listener instance found on host :" + hostName);
					continue;
				}
				else
				{
					writeDebugMsgToJobLog("\nlistener instance found on host :" + listenerInstanceName);
				}
				
				ManageableEntity me = new ManageableEntity("oracle_listener", listenerInstanceName);
				// Deletion happens row by row, so an exception leaves the loop with the earlier
				// listeners already deleted.
				EntityManager.instance().deleteEntity(getConn(), me, false);				
				writeDebugMsgToJobLog("\n-Listener target '" + listenerInstanceName + "' deleted successfully from EM\n");
			}

			writeDebugMsgToJobLog("\n----delete Listener end----\n");
		} 
		catch (java.sql.SQLException e)
		{
			// SQL and entity failures are logged and not rethrown, so execute carries on.
			writeErrMsgToJobLog("\nFail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		}
		catch (EntityException e)
		{
			writeErrMsgToJobLog("Fail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		} finally
		{
			// Runs on both success and failure, releasing the statement and result set.
			JDBCUtil.close(pStmt, rs);
		}
	}
	

	/**
	 * The first argument is the value written into OracleHome; the third and fourth are the home
	 * values searched for.
	 */
	private void updateOracleHomeForListener(String newClusterHome, String hostName, String oldClusterHome, String sourceASMHome)
	throws ProcedureException
	{
		// get the listeners on the old homes; then update them to the new home.
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try
		{
			writeDebugMsgToJobLog("\n----update Listener begin----\n");

			// get all the listener instances on this host
			String query = "select tgt.target_name from mgmt$target tgt, mgmt$target_properties p where tgt.target_guid=p.target_guid and tgt.target_type='oracle_listener' "
						   + "and p.property_name='OracleHome' " + "and tgt.host_name=? and (p.property_value=? or p.property_value=?)";
			// is there is no source ASM home or the asm home is the same to db home
			// query will have only 2 parameters
			if (oldClusterHome.equals(sourceASMHome) || DbProvCommonUtil.isNullOrEmpty(sourceASMHome))
			{
				// Same choice as in deleteListener: the two-parameter query applies when there is
				// no separate ASM home to match.
				query = "select tgt.target_name from mgmt$target tgt, mgmt$target_properties p where tgt.target_guid=p.target_guid and tgt.target_type='oracle_listener' "
						   + "and p.property_name='OracleHome' " + "and tgt.host_name=? and p.property_value=?";
			}
			
			String listenerInstanceName = null;

			pStmt = getConn().prepareStatement(query);

			pStmt.clearParameters();
			pStmt.setString(1, hostName);
			pStmt.setString(2, oldClusterHome);
			// The third placeholder is bound only when the three-parameter query was chosen above.
			if (!oldClusterHome.equals(sourceASMHome) && !DbProvCommonUtil.isNullOrEmpty(sourceASMHome))
			{
				pStmt.setString(3, sourceASMHome);
			}

			rs = pStmt.executeQuery();

			List<ManageableEntity> meList = new ArrayList<ManageableEntity>();
			//if there is listener, then it is either old cluster home or old ASM home, so update all of them
			while (rs.next())
			{
				listenerInstanceName = rs.getString("target_name");

				if (DbProvCommonUtil.isNullOrEmpty(listenerInstanceName))
				{
					writeDebugMsgToJobLog("\nNo listener instance found on host :" + hostName);
					continue;
				}
				else
				{
					writeDebugMsgToJobLog("\nlistener instance found on host :" + listenerInstanceName);
				}

								
				ManageableEntity me = new ManageableEntity("oracle_listener", listenerInstanceName);

				// A listener whose name contains "_SCAN" is deleted rather than updated when
				// keepScan is "false", ignoring case.
				if(keepScan.equalsIgnoreCase("false") && listenerInstanceName.contains("_SCAN"))
				{				
					EntityManager.instance().deleteEntity(getConn(), me, false);
					continue;
				}
				
				//build listeneroradir
				String listenerOraDir = "";
				// The path separator follows the style of the old home, so new home "/u01/grid"
				// gives "/u01/grid/network/admin" and "C:\grid" gives "C:\grid\network\admin".
				if (oldClusterHome.contains("\\")){
					listenerOraDir = newClusterHome + "\\network\\admin"; 
				} else {
					listenerOraDir = newClusterHome + "/network/admin";
				}			
				
				// OracleHome and ListenerOraDir are saved together so that both point into the new
				// home.
				TargetProperty[] propsArray = new TargetProperty[2];
				propsArray[0] = new TargetProperty("OracleHome", newClusterHome, "INSTANCE");
				//update listener oradir
				propsArray[1] = new TargetProperty("ListenerOraDir", listenerOraDir, "INSTANCE");
				me.setProperties(propsArray);

				meList.add(me);
			}

			// All listener changes are saved in one saveProperties call; when no rows matched,
			// nothing is saved and the end message is not logged.
			if (meList.size() > 0)
			{
				ManageableEntity[] entities = meList.toArray(new ManageableEntity[meList.size()]);
				EntityManager manager = EntityManager.instance();
				manager.saveProperties(getConn(), entities);
				writeDebugMsgToJobLog("\n----update Listener end----\n");
			}
		} catch (java.sql.SQLException e)
		{
			writeErrMsgToJobLog("\nFail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		}
		
		catch (EntityException e)
		{
			writeErrMsgToJobLog("Fail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		} finally
		{
			JDBCUtil.close(pStmt, rs);
		}
	}	
	
	/**
	 * Repoints osm_instance targets on the host from sourceASMHome to newASMHome; the first
	 * argument is the value written.
	 */
	private void updateOracleHomeForASMInstance(String newASMHome, String hostName, String sourceASMHome)
	throws ProcedureException
	{
		// 1. Get the asm_instance configured on this host
		// 2. update the asm_instance to the new asm home

		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		// no source ASM home, nothing to update
		if (DbProvCommonUtil.isNullOrEmpty(sourceASMHome))
		{
			return;
		}

		try
		{
			writeDebugMsgToJobLog("\n----update ASM begin----\n");

			// get all the asm instances on this host
			String query = "select tgt.target_name from mgmt$target tgt, mgmt$target_properties p where tgt.target_guid=p.target_guid and tgt.target_type='osm_instance' " + "and p.property_name='OracleHome' " + "and tgt.host_name=? and p.property_value=?";
			String asmInstanceName = null;

			pStmt = getConn().prepareStatement(query);

			pStmt.clearParameters();
			pStmt.setString(1, hostName);
			// Matches exactly one home value, so ASM instances under any other home are left as
			// they are.
			pStmt.setString(2, sourceASMHome);

			rs = pStmt.executeQuery();

			List<ManageableEntity> meList = new ArrayList<ManageableEntity>();

			while (rs.next())
			{
				asmInstanceName = rs.getString("target_name");

				if (DbProvCommonUtil.isNullOrEmpty(asmInstanceName))
				{
					writeDebugMsgToJobLog("\nNo asm instance found on host :" + hostName);
					continue;
				}
				else
				{
					writeDebugMsgToJobLog("\nasm instance found on host :" + asmInstanceName);
				}

				// updating asm instance

				ManageableEntity me = new ManageableEntity("osm_instance", asmInstanceName);

				// Only OracleHome is changed for ASM instances.
				TargetProperty[] propsArray = new TargetProperty[] { 
					new TargetProperty("OracleHome",newASMHome,"INSTANCE") 
				};
				me.setProperties(propsArray);

				meList.add(me);
			}

			// One batched save covers every matched instance, and nothing is saved when none
			// matched.
			if (meList.size() > 0)
			{
				ManageableEntity[] entities = meList.toArray(new ManageableEntity[meList.size()]);
				EntityManager manager = EntityManager.instance();
				manager.saveProperties(getConn(), entities);
				writeDebugMsgToJobLog("\n----update ASM end----\n");
			}
		} catch (java.sql.SQLException e)
		{
			writeErrMsgToJobLog("\nFail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		} catch (EntityException e)
		{
			writeErrMsgToJobLog("Fail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		} finally
		{
			JDBCUtil.close(pStmt, rs);
		}
	}


	/**
	 * Finds has targets linked to the cluster through "internal_contains" and sets their
	 * OracleHome to the new cluster home.
	 */
	private void updateOracleHomeForHas(String clusterName, String newClusterHome, String hostname)
	throws ProcedureException
	{
		try
		{
			writeDebugMsgToJobLog("\n----update has begin----\n");

			// find the has targets of this cluster on this host and update their oracle home
			ManageableEntity me = new ManageableEntity("cluster", clusterName);
			List<AssocInstance> assocList = EntityManager.instance().getAssociations(getConn(), me, "internal_contains");

			List<ManageableEntity> meList = new ArrayList<ManageableEntity>();

			for (AssocInstance ai : assocList)
			{
				// Null entries in the association list are skipped.
				if (null != ai)
				{
					ManageableEntity cme = ai.getDestination();

					// Matching is a case-insensitive substring test, so host "node1" matches
					// "has_node1" and also "has_node10".
					if ("has".equals(cme.getType()) && cme.getName().toLowerCase(Locale.ENGLISH).contains("_" + hostname.toLowerCase(Locale.ENGLISH)))
					{
						writeDebugMsgToJobLog("\nhas target found:" + cme.getName() + "\n");

						TargetProperty[] propsArray = new TargetProperty[] { 
														 new TargetProperty("OracleHome",newClusterHome,"INSTANCE") };

						// Properties are set on the destination entity taken from the association,
						// and that entity is saved below.
						cme.setProperties(propsArray);

						meList.add(cme);
					}
				}
			}

			// Only the filtered has targets are saved, in a single batch.
			if (meList.size() > 0)
			{
				ManageableEntity[] entities = meList.toArray(new ManageableEntity[meList.size()]);
				EntityManager manager = EntityManager.instance();
				manager.saveProperties(getConn(), entities);
				writeDebugMsgToJobLog("\n----update has end----\n");
			}
		} 
		catch (java.sql.SQLException e)
		{
			// No JDBC resources are opened here, so there is no finally block; failures are logged
			// and the step continues.
			writeErrMsgToJobLog("Fail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		} catch (EntityException e)
		{
			writeErrMsgToJobLog("Fail to update the target instance in EM \n");
			m_logger.severe("Fail to update the target instance in EM:", e);
		}
	}

	/**
	 * Sets the cluster target's OracleHome, but only when the cluster is recorded on the host
	 * passed in.
	 */
	private void updateOracleHomeForCluster(String clusterName, String newClusterHome, TargetInstance clusterInstance, String hostname)
	throws ProcedureException
	{
		// Returns without an exception, unlike the argument checks in execute.
		if (DbProvCommonUtil.isNullOrEmpty(clusterName))
		{
			writeErrMsgToJobLog("Cluster name is null, target will not be updated\n");
			return;
		}

		writeDebugMsgToJobLog("\n----update cluster begin----\n");

		try
		{
			if (null != clusterInstance)
			{
				ManageableEntity me = new ManageableEntity("cluster", clusterName);
				// Compared ignoring case, so a run on a node other than the cluster's recorded
				// host leaves the cluster property unchanged.
				if(hostname.equalsIgnoreCase(clusterInstance.getHost()))
				{
					TargetProperty[] propsArray = new TargetProperty[] { new TargetProperty("OracleHome", newClusterHome, "INSTANCE") };
					me.setProperties(propsArray);

					ManageableEntity[] entities = { me };
					EntityManager manager = EntityManager.instance();
					// A single-entity save; any failure is caught below and logged against the
					// cluster name.
					manager.saveProperties(getConn(), entities);
					writeDebugMsgToJobLog("\n----update cluster end----\n");
				}
			}
		} 
		catch (EntityException e)
		{
			writeErrMsgToJobLog("Fail to update the target in EM:" + clusterName + "\n");
			m_logger.severe("Fail to update the target in EM:", e);
		} 
		catch (java.sql.SQLException e)
		{
			// A SQL failure gets its own message so that it can be told apart from an
			// EntityException in the job log.
			writeErrMsgToJobLog("Fail to update the entity in EM:" + clusterName + "\n");
			m_logger.severe("Fail to update the entity in EM:", e);
		}
	}
}
