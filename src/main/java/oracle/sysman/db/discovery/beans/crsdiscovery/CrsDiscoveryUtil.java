/*
 * Runs agent-side discovery of Oracle cluster and HAS targets, looks up matching targets already
 * in the management repository, and writes discovered results back to it. discoverCluster asks an
 * agent to discover targets into a caller-supplied list. getExistingMgmtTarget and
 * getExistingManagedTargetList query the repository for targets that already exist. saveCrsTarget,
 * updateCrsTarget and promoteCrsTarget turn a TargetInstance plus its CrsMemberTarget members into
 * ManageableEntity objects, write them through EntityManager, and link them with
 * saveMembershipForCrsTarget. All methods are static and share only the logger; every repository
 * call runs on the connection the caller passes in.
 */
package oracle.sysman.db.discovery.beans.crsdiscovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.discovery.target.DeployDiscoveryPluginException;
import oracle.sysman.emSDK.core.discovery.target.DiscoveryUtils;
import oracle.sysman.emSDK.core.discovery.target.TargetDiscoveryException;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.clscfg.ClusterDeletionUtl;

import org.xml.sax.SAXException;

/**
 * Stateless helper class: every method is static and takes any repository connection it needs as
 * an argument.
 */
public class CrsDiscoveryUtil
{
  /**
   * Entry and exit traces are wrapped in isFineEnabled checks, so the argument arrays for
   * entering() are built only when fine logging is on.
   */
  private static final Logger s_log = Logger.getLogger(CrsDiscoveryUtil.class);

  /**
	 * Discover cluster and has targets on the given host into tgtList
	 * @param host
	 * @param emdUrl
	 * @param crsHome
	 * @param tgtList
	 * @param warnList
	 * @param discoverAllNodes
	 */
	public static void discoverCluster(String host, String emdUrl, String crsHome, Vector<TargetInstance> tgtList, 
			Vector<DiscoveryWarning> warnList, boolean discoverAllNodes) 
					throws CommException
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "discoverCluster", new Object[]{host, tgtList, warnList, discoverAllNodes});	      
    }
    
		//Variables needed for cluster discovery
		String pluginId = "oracle.sysman.db";

		// The ORACLE_CLUSTER_HAS category, tagged with the db plugin id, is sent with the
		// discovery request, and the environment variables added below go along with it.
		DiscoveryCategory discoveryCat = new DiscoveryCategory("ORACLE_CLUSTER_HAS");
		discoveryCat.setPluginId(pluginId);

		// When crsHome fails Utils.isValidStringValue, for example when it is null, no
		// OMSENV_CRS_HOME variable is added.
		if (Utils.isValidStringValue(crsHome))
		{
			EnvVariable clsEnv = new EnvVariable("OMSENV_CRS_HOME", crsHome);
			discoveryCat.addEnvVariable(clsEnv);
		}
		
		// The flag is sent as the string "1", and only when discoverAllNodes is true; otherwise
		// the variable is absent.
		if (discoverAllNodes)
		{
		  EnvVariable guidedDiscoveryEnv = new EnvVariable("DISCOVERY_INITIATED_BY_UI","1");
		  discoveryCat.addEnvVariable(guidedDiscoveryEnv);		  
		}
		
		try 
		{
		  // Both values are passed straight to discoverTargetsNow, which fills tgtList and
		  // warnList for this host and agent URL.
		  int timeout = 0; boolean pushDiscContent = true;
			DiscoveryUtils.discoverTargetsNow(EMSecurityContext.getSecurityContext(), pluginId, host, 
					emdUrl, tgtList, warnList, discoveryCat, pushDiscContent, timeout);
		}
		catch(DeployDiscoveryPluginException depex)
		{
			s_log.severe("db discovery plugin push failed/n", depex);
		}
		catch (IllegalAccessException e)
		{
			s_log.severe("CRS discovery failed with IllegalAccessException exception", e);
		}
		catch (TargetDiscoveryException e)
		{
			s_log.severe("CRS discovery failed with TargetDiscoveryException exception", e);
		}	
		
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CrsDiscoveryUtil.class.getName(), "discoverCluster");
    }		
	}

	
	/**
	 * Get the managed target name using the repository connection
	 * @param repConn
	 * @param tgtInstance
	 * @param memberHostList
	 * @return the name of the matching managed target, or null if none is found
	 */
	public static String getExistingMgmtTarget(Connection repConn, TargetInstance tgtInstance,
			List<String> memberHostList)
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "getExistingMgmtTarget", new Object[]{repConn,tgtInstance,memberHostList});
    }		    
		// A member host list that fails Utils.isValidCollectionObject, or a null target, returns
		// null before any query runs.
		if (!Utils.isValidCollectionObject(memberHostList))
			return null;

		if (null == tgtInstance)
			return null;

		//Query used in fetching the target
		String qString = null;

		// A cluster matches on its OracleHome property and on any of the member hosts. Other types
		// match on target type and the first host only.
		if ("cluster".equals(tgtInstance.getType()))
		{
			// The host names are bound as a single TARGET_GUID_ARRAY collection and unnested with
			// TABLE(); the cardinality hint has the optimizer assume about 50 rows.
			qString = "SELECT DISTINCT tgt.target_name " +
					"FROM mgmt_target_properties prop, " +
					"mgmt_targets tgt " +
					"WHERE tgt.target_guid = prop.target_guid " +
					"AND tgt.target_type = ? " +
					"AND prop.property_name = 'OracleHome' " +
					"AND prop.property_value = ? " +
					"AND tgt.host_name IN " +
					"(SELECT /*+ cardinality(en 50)*/* FROM " +
					"TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)" +
					"en)";
		}
		else
		{
			qString = "SELECT DISTINCT tgt.target_name " +
					"FROM mgmt_targets tgt " +
					"WHERE tgt.target_type = ? " +
					"AND tgt.host_name = ?";
		}

		String mgmtTargetName = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		try
		{
			stmt = (OraclePreparedStatement) repConn.prepareStatement(qString);
			// Parameter 1 is the target type in both query shapes.
			stmt.setString(1, tgtInstance.getType());

			if ("cluster".equals(tgtInstance.getType()))
			{
				stmt.setString(2, tgtInstance.getProperty("OracleHome"));		
				// Binds the whole host list as one array parameter. For example, hosts [n1, n2]
				// with OracleHome /crs match a cluster whose host_name is n1 or n2 and whose
				// OracleHome is /crs.
				JDBCUtil.setArray(repConn,stmt, 3, "TARGET_GUID_ARRAY",  memberHostList.toArray());
			}
			else
			{
				// Only the first host is used here, so a HAS lookup with hosts [n1, n2] searches
				// n1 alone.
				stmt.setString(2, memberHostList.get(0));
			}

			result = (OracleResultSet) stmt.executeQuery();
			// Only the first row is read. The query has no ORDER BY, so if several names match,
			// which one is returned is not fixed.
			if (result.next())
			{
				mgmtTargetName = result.getString(1);
			}
		}
		catch (SQLException e)
		{
			s_log.severe("Caught SQLException while fetching cluster targets from repos. It may result " +
					"in failure of cluster discovery." , e);
		}
		finally
		{
			// Statement and result set are closed here even on failure; the connection stays open
			// for the caller.
			JDBCUtil.close(stmt, result);
		}
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CrsDiscoveryUtil.class.getName(), "getExistingMgmtTarget");
    }		    
		return mgmtTargetName;
	}


	/**
	 * Save cluster to repository
	 * @param reposConn
	 * @param tgtInstance
	 * @param memberTargets
	 * @param discoveredTargetName
	 * @throws SQLException
	 * @throws InvalidEntityException
	 * @throws InvalidPropertyException
	 * @throws InsufficientPrivilegesException
	 * @throws DuplicateEntityException
	 * @throws EntityException
	 * @throws EMPluginDeploymentException
	 */
	public static void saveCrsTarget(Connection reposConn, TargetInstance tgtInstance,
			List<CrsMemberTarget> memberTargets, String discoveredTargetName) throws SQLException,
			InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, DuplicateEntityException, EntityException, EMPluginDeploymentException
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "saveCrsTarget", new Object[]{reposConn,tgtInstance,memberTargets,discoveredTargetName});
    }    
		
		// The first member supplies the cluster's host and agent, so memberTargets must be
		// non-empty here, even for a HAS target.
		String crsHostName = memberTargets.get(0).getHostName();
		String crsEmdUrl = memberTargets.get(0).getEmdUrl();
		String targetName = tgtInstance.getName();
		String targetType = tgtInstance.getType();


		ArrayList<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
		ArrayList<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
		
		//Initialize cluster driver object with basic details and properties
		ManageableEntity cluster = new ManageableEntity(tgtInstance.getType(), targetName);
		cluster.setDiscoveredName(discoveredTargetName);
		cluster.setAgent(crsEmdUrl);
		cluster.setDisplayName(targetName);
		cluster.setName(targetName);
		cluster.setHostName(crsHostName);
		TargetProperties props = tgtInstance.getProperties();
		// Collections.list copies the enumeration. toArray reuses the one-slot array only when
		// there is exactly one property and otherwise allocates a new one, so the returned value
		// must be used. An empty set yields a one-element array holding null.
		TargetProperty[] propsArray = new TargetProperty[1];
		propsArray = (TargetProperty[]) (Collections.list(props.elements()).toArray(propsArray));
		cluster.setProperties(propsArray);
		// The cluster is always at index 0 of newEntities; the remove(0) further down depends on
		// this.
		newEntities.add(cluster);
		
		EntityManager entmgr = EntityManager.instance();

		//if the target is a cluster, save it together with its member targets
		if (isClusterTarget(targetType))
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Saving cluster target: " + targetName);
			}

			//save hosts
			props.removeProperty("scanName");
			props.removeProperty("scanPort");
			propsArray = new TargetProperty[1];
			propsArray = (TargetProperty[]) (Collections.list(props.elements()).toArray(propsArray));

			for (CrsMemberTarget child: memberTargets)
			{
				String hostName = child.getHostName();
				String emdUrl = child.getEmdUrl();

				//Initialize hosts driver objects with details and save them
				if (s_log.isFineEnabled())
				{
					s_log.fine("Adding host " + hostName + " into the cluster.");
				}

				//agents of hosts other than the first member host are set as slave agents
				if (!hostName.equals(crsHostName))
				{
					cluster.setSlaveAgent(emdUrl);
				}

				//if the member target is new, use the discovered information to create new member target.
				//if the member target exists, get its information from the repository.
				ManageableEntity has = null;
				// Existing members are loaded from the repository and only have their properties
				// saved. New members are built as "has" entities and created together with the
				// cluster.
				if (!child.isNewTarget()) 
				{
					has = ClusterUtil.getHASForHost(reposConn, hostName);
					existingEntities.add(has);
				}
				else
				{
				  has = new ManageableEntity("has", child.getTargetName());
				  has.setAgent(emdUrl);
          has.setDiscoveredName(child.getDiscoveredTargetName());
          has.setDisplayName(has.getDisplayName());
          has.setHostName(hostName);
          newEntities.add(has);  
				}

				// Every member, new or existing, gets the same property array.
				has.setProperties(propsArray);
			}

			// One createEntities call writes the cluster and all new members together.
			entmgr.createEntities(reposConn,newEntities.toArray(new ManageableEntity[0]), true);

			// saveProperties is skipped when every member is new.
			if (existingEntities.size() >0)
			{
				entmgr.saveProperties(reposConn,existingEntities.toArray(new ManageableEntity[0])); 
			}

			//save membership if needed
			newEntities.remove(0);
			// Membership is saved for new members first, then existing ones; the raw ArrayList
			// copy does not affect newEntities.
			ArrayList<ManageableEntity> allHASEntities = new ArrayList(newEntities);
			allHASEntities.addAll(existingEntities);
			for(ManageableEntity entity : allHASEntities )
			{
				// The host endpoint is identified only by type "host" and the member's host name.
				ManageableEntity host = new ManageableEntity("host", entity.getHostName());
				saveMembershipForCrsTarget(reposConn, cluster, entity, host);
			}
		}
		else //otherwise it is a single HAS target, just save it
		{
			// A single HAS target: newEntities holds only that entity, and memberTargets supplied
			// only its host and agent.
			if (s_log.isFineEnabled())
			{
				s_log.fine("Saving Has Target: " + targetName);
			}

			entmgr.createEntities(reposConn, newEntities.toArray(new ManageableEntity[0]), true);
		}
		
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CrsDiscoveryUtil.class.getName(), "saveCrsTarget");
    }
	}

	
	/**
	 * Save membership in case of Cluster and HAS target
	 * @param repCon
	 * @param cluster
	 * @param has
	 * @param host
	 * @throws SQLException
	 * @throws AssociationException
	 */
	public static void saveMembershipForCrsTarget(Connection repCon, ManageableEntity cluster, 
			ManageableEntity has,ManageableEntity host) 
					throws  SQLException, AssociationException
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "saveMembershipForCrsTarget", new Object[]{repCon,cluster,has,host});
    }   
    
    //cluster to host relationship
		AssocInstance assoc = new AssocInstance();
		assoc.setSource(cluster);
		assoc.setDestination(host);
		assoc.setAssocType("cluster_contains");
		AssociationManager.instance().saveAssocInstance(repCon, assoc, true);

		if (s_log.isFineEnabled())
		{
			s_log.fine("cluster_contains assoc between host and cluster has been saved successfully.");
		}
		
		//host to cluster relationship
    assoc = new AssocInstance();
    assoc.setSource(host);
    assoc.setDestination(cluster);
    assoc.setAssocType("cluster_instance");
    AssociationManager.instance().saveAssocInstance(repCon, assoc, true);

    if (s_log.isFineEnabled())
    {
      s_log.fine("cluster_instance assoc between host and cluster has been saved successfully.");
    }
		
		//has to cluster relationship
		assoc = new AssocInstance();
		assoc.setSource(has);
		assoc.setDestination(cluster);
		assoc.setAssocType("cluster_instance");
		AssociationManager.instance().saveAssocInstance(repCon, assoc, true);
		
		if (s_log.isFineEnabled())
		{
			s_log.fine("cluster_instance assoc between has and cluster has been saved successfully.");
		}
		
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CrsDiscoveryUtil.class.getName(), "saveMembershipForCrsTarget");
    }
	}


	/**
	 * Update existing cluster parent information
	 * @param reposConn
	 * @param tgtInstance
	 * @param memberTargets
	 * @param deletedMemberTargets
	 * @throws SAXException
	 * @throws SQLException
	 * @throws InvalidEntityException
	 * @throws InvalidPropertyException
	 * @throws InsufficientPrivilegesException
	 * @throws DuplicateEntityException
	 * @throws EntityException
	 * @throws EMPluginDeploymentException
	 */
	public static void updateCrsTarget (Connection reposConn, TargetInstance tgtInstance, 
			List<CrsMemberTarget> memberTargets, 
			List<CrsMemberTarget> deletedMemberTargets
	) throws SAXException, SQLException, InvalidEntityException, InvalidPropertyException, 
	InsufficientPrivilegesException, DuplicateEntityException, EntityException, EMPluginDeploymentException
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "updateCrsTarget", new Object[]{reposConn,tgtInstance,memberTargets,deletedMemberTargets});
    }	 	    
		
		String targetName = tgtInstance.getName();
		String targetType = tgtInstance.getType();
		
		// This entity carries only type, name and properties, with no agent or host, because it is
		// used only to save properties of an existing target.
		ManageableEntity cluster = new ManageableEntity(targetType, targetName);
		
    TargetProperties props = tgtInstance.getProperties();
    TargetProperty[] propsArray = new TargetProperty[1];
    propsArray = (TargetProperty[]) (Collections.list(props.elements()).toArray(propsArray));
    cluster.setProperties(propsArray);
		
		EntityManager entmgr = EntityManager.instance();
		
		//if the target is a cluster, update it together with its member targets
		if (isClusterTarget(targetType))
		{
			
			if(s_log.isFineEnabled())
			{
				s_log.fine("Update Cluster target: " + targetName);
			}
			
			//save hosts
			props = tgtInstance.getProperties();
			props.removeProperty("scanName");
			props.removeProperty("scanPort");
			propsArray = new TargetProperty[1];
			propsArray = (TargetProperty[]) (Collections.list(props.elements()).toArray(propsArray));
			ArrayList<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
			ArrayList<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
			// The cluster is placed first among existing entities, so the saveProperties call
			// after the loop always updates it along with existing members.
			existingEntities.add(cluster);
			for (CrsMemberTarget child: memberTargets)
			{
				String hostName = child.getHostName();
				String emdUrl = child.getEmdUrl();

				ManageableEntity has = null;
				if (!child.isNewTarget())
				{
				  if (s_log.isFineEnabled())
	        {
	          s_log.fine("Updating HAS Target for host "+ hostName + ".");
	        }
				  
					// Existing members have their properties refreshed but are not re-linked; only
					// new members get associations below.
					has = ClusterUtil.getHASForHost(reposConn, hostName);
					existingEntities.add(has);
				}
				else
				{	
				  if (s_log.isFineEnabled())
		      {
		        s_log.fine("Adding new host "+ hostName+" into the cluster.");
		      }
				  
				  has = new ManageableEntity("has", child.getTargetName());
	        has.setAgent(emdUrl);
	        has.setDiscoveredName(child.getDiscoveredTargetName());
	        has.setDisplayName(has.getDisplayName());
	        has.setHostName(hostName);
	        newEntities.add(has);
				}

				has.setProperties(propsArray);
			}
			
			// Runs unconditionally, because the list always holds at least the cluster.
			entmgr.saveProperties(reposConn, existingEntities.toArray(new ManageableEntity[0])); 

			if (newEntities.size()>0)
			{
			  // New members are created first so that they exist before their associations are
			  // saved.
			  entmgr.createEntities(reposConn,newEntities.toArray(new ManageableEntity[0]), true);
				
				for(ManageableEntity entity : newEntities)
        {
          ManageableEntity host = new ManageableEntity("host", entity.getHostName());
          saveMembershipForCrsTarget(reposConn, cluster, entity, host);
        }				
			}
			
			// Each removed host's cluster association is deleted directly. Any exception falls
			// back to a retry job that removes the host, and the job ids returned are not used.
			if (Utils.isValidCollectionObject(deletedMemberTargets))
			{
				for (CrsMemberTarget childTarget : deletedMemberTargets)
				{
					String hst = childTarget.getHostName();							
	        
					if (s_log.isFineEnabled())
					{
						s_log.fine("Deleting host "+ hst+" from cluster target "+ targetName);
					}
					
					try 
					{
						ClusterDeletionUtl.deleteHostClusterAssoc(reposConn, hst, targetName);
					}
					catch (Exception e) 
					{
						//submit a job to remove the host from cluster.
	          if (s_log.isFineEnabled())
	          {
	            s_log.fine("ClusterDeletionUtl.deleteHostClusterAssoc failed to delete host " + hst, e);
	          }
	          
	          if (s_log.isFineEnabled())
            {
              s_log.fine("Submitting job to remove host " + hst + " from cluster " + targetName);
            }
	          
						submitDeletionJobForCrsTarget(reposConn, hst, targetName);						
					}					
				}
			}
			
			// An empty member list means the cluster has no members left, so the cluster target
			// itself is deleted after the removals above.
			if (!Utils.isValidCollectionObject(memberTargets))
			{
				ManageableEntity clsEntity = new ManageableEntity(targetType, targetName);		
				if (s_log.isFineEnabled())
				{
					s_log.fine("Deleting cluster target ("+targetName+") as all member target of this cluster has been deleted.");		
				}
				EntityManager.instance().deleteEntity(reposConn, clsEntity, false);
			}
		}
		else //otherwise it is a single HAS target, just save it
		{

			if(s_log.isFineEnabled())
			{
				s_log.fine("Update HAS target: " + targetName);
			}
			
			// A HAS target only has its properties saved; no members or associations are touched.
			entmgr.saveProperties(reposConn, new ManageableEntity[]{cluster});

		}		
		
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CrsDiscoveryUtil.class.getName(), "updateCrsTarget");
    }	 		
	}


	/**
	 * Submit job to remove deleted node from cluster
	 * @param repCon
	 * @param hostName
	 * @param clusterName
	 * @return the job id and the execution id of the submitted job
	 * @throws SQLException
	 */
	public static String[] submitDeletionJobForCrsTarget (Connection repCon, String hostName, String clusterName) throws SQLException
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "submitDeletionJobForCrsTarget", new Object[]{repCon,hostName,clusterName});
    }		  
		
	 // The millisecond suffix gives repeated submissions different job names, unless two fall in
	 // the same millisecond.
	 String jobName = "RemoveHostFromCluster" + System.currentTimeMillis();
	 String jobDesc = "Remove the host " + hostName + " from the cluster " + clusterName;
	 
	 //  create a job object
	 Job job = Job.createForNew(jobName, "RemoveHostFromCluster", jobDesc);
	 
	 //  add target
	 Target target = new JobTarget(hostName, "host");
	 // The job runs against the host being removed, and the host and cluster names are passed as
	 // job variables.
	 job.addTarget(target);
	 
	 //Build job parameter list
	 List<Variable> jParams = new ArrayList<Variable>(2);
	 jParams.add(new JobVariable("HostName", hostName));
	 jParams.add(new JobVariable("ClusterName", clusterName));
	 job.addVariables(jParams);

	 // Submit job to enterprise manager job system for execution immediately
	 job.setSchedule(new Schedule());
	 job.setSystemJobType(Job.SystemJobType.RETRY);
	 
	 //Submit the job
	 JobManager.instance().submitJob(repCon, job);
   
   if (s_log.isFineEnabled())
   {
     s_log.exiting(CrsDiscoveryUtil.class.getName(), "submitDeletionJobForCrsTarget");
   } 	 
	 // Returns [jobId, executionId], both read from the job after submission.
	 return new String[]{job.getJobId(), job.getExecutionId()};

	}

	/**
	 * Promotes a discovered cluster or HAS target to managed. It renames it first when the chosen
	 * name differs from the discovered one. For a cluster, it promotes auto-discovered members,
	 * creates other new members, refreshes existing ones, and saves associations for the created
	 * and existing members. memberTargets must be non-empty, because the first member supplies the
	 * cluster's host and agent.
	 */
	public static void promoteCrsTarget(Connection reposConn, TargetInstance tgtInstance,
			List<CrsMemberTarget> memberTargets, String discoveredTargetName) throws SAXException, SQLException,
			InvalidEntityException, InvalidPropertyException, InsufficientPrivilegesException, DuplicateEntityException, EntityException, EMPluginDeploymentException
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "promoteCrsTarget", new Object[]{reposConn,tgtInstance,memberTargets,discoveredTargetName});
    }	  
		
		String targetName = tgtInstance.getName();
		String targetType = tgtInstance.getType();
		String crsHostName = memberTargets.get(0).getHostName();
		String crsEmdUrl = memberTargets.get(0).getEmdUrl();
		ArrayList<ManageableEntity> promoteEntities = new ArrayList<ManageableEntity>();
		ArrayList<ManageableEntity> newEntities = new ArrayList<ManageableEntity>();
    ArrayList<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();

		//Initialize cluster driver object with basic details and properties
		ManageableEntity cluster = new ManageableEntity(targetType, targetName);
		cluster.setDiscoveredName(discoveredTargetName);
		cluster.setAgent(crsEmdUrl);
		cluster.setDisplayName(targetName);
		cluster.setName(targetName);
		cluster.setHostName(crsHostName);
		TargetProperties props = tgtInstance.getProperties();
		TargetProperty[] propsArray = new TargetProperty[1];
		propsArray = (TargetProperty[]) (Collections.list(props.elements()).toArray(propsArray));
		cluster.setProperties(propsArray);
		// The cluster goes first into promoteEntities; auto-discovered members are appended in the
		// loop and promoted in the same call.
		promoteEntities.add(cluster);
		EntityManager entmgr = EntityManager.instance();
		
		
		// The discovered entity is renamed to the chosen name before promotion. A rename failure
		// is only logged, and promotion goes on under the new name.
		if (!targetName.equals(discoveredTargetName))
		{
			try 
			{
				ManageableEntity disDest = new ManageableEntity(targetType, discoveredTargetName);
				entmgr.renameEntity(reposConn, disDest, cluster);
			}
			catch (Exception e)
			{
				s_log.severe("Failed to rename target before promote." , e);
			}
		}

  
		//if the target is a cluster, promote it together with its member targets
		if (isClusterTarget(targetType))
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Promoting cluster target: " + targetName);
			}

			//save hosts
			props.removeProperty("scanName");
			props.removeProperty("scanPort");
			propsArray = new TargetProperty[1];
			propsArray = (TargetProperty[]) (Collections.list(props.elements()).toArray(propsArray));


			for (CrsMemberTarget child: memberTargets)
			{
				String hostName = child.getHostName();
				String emdUrl = child.getEmdUrl();

				//Initialize hosts driver objects with details and save them

				if (!hostName.equals(crsHostName))
				{
					cluster.setSlaveAgent(emdUrl);
				}

				//if the member target exists, get its information from the repository.
				//if the member target is new, it is promoted when auto-discovered, otherwise created.
				ManageableEntity has = null;
				// Existing members are looked up and collected; their properties are saved and
				// their associations added only after the promote call.
				if (!child.isNewTarget())
				{
					if (s_log.isFineEnabled())
					{
						s_log.fine("Adding host "+ hostName+" into the cluster.");
					}

					has = ClusterUtil.getHASForHost(reposConn, hostName);
					existingEntities.add(has);
				}
				else
				{	
					String hasTargetName = child.getTargetName();
					String hasDiscoveredTargetName = child.getDiscoveredTargetName();
					has = new ManageableEntity("has", hasTargetName);
					has.setAgent(emdUrl);
					has.setDiscoveredName(hasDiscoveredTargetName);
					has.setDisplayName(has.getDisplayName());
					has.setHostName(hostName);
					
					// New members that were not auto-discovered do not yet exist, so they are
					// created. Auto-discovered ones already exist under their discovered name and
					// are promoted instead.
					if (!child.isAutoDiscoveredTarget())
					{
						if (s_log.isFineEnabled())
						{
							s_log.fine("Adding host "+ hostName+" into the cluster.");
						}
						
						newEntities.add(has);
					}
					else
					{
						promoteEntities.add(has);
						// Unlike the cluster rename, a member rename failure is not caught and
						// ends the method before anything is promoted.
						if (!hasTargetName.equals(hasDiscoveredTargetName))
						{
							if (s_log.isFineEnabled())
							{
								s_log.fine("Renaming cluster member target " + hasDiscoveredTargetName + " with " + has.getName());
							}
							ManageableEntity disDest = new ManageableEntity("has", hasDiscoveredTargetName);
							entmgr.renameEntity(reposConn, disDest, has);
						}
						
						if (s_log.isFineEnabled())
						{
							s_log.fine("Promoting cluster member target "+has.getName());
						}
					}
				}
				has.setProperties(propsArray);
			}

			//promote hosts and cluster
			entmgr.promoteEntities(reposConn, promoteEntities.toArray(new ManageableEntity[0]), true);
			
			if (existingEntities.size() > 0)
			{
				entmgr.saveProperties(reposConn, existingEntities.toArray(new ManageableEntity[0]));
				
				// Existing members get their associations here; auto-discovered promoted members
				// are not passed to saveMembershipForCrsTarget.
				for (ManageableEntity entity : existingEntities)
        {
          ManageableEntity host = new ManageableEntity("host", entity.getHostName());
          saveMembershipForCrsTarget(reposConn, cluster, entity, host);
        }
			}

			// New non-auto-discovered members are created, then each is linked to the cluster and
			// its host.
			if (Utils.isValidCollectionObject(newEntities))
			{
			  entmgr.createEntities(reposConn,newEntities.toArray(new ManageableEntity[0]), true);
			  
			  for (ManageableEntity entity : newEntities)
	      {
	        ManageableEntity host = new ManageableEntity("host", entity.getHostName());
	        saveMembershipForCrsTarget(reposConn, cluster, entity, host);
	      }
			}

		}
		else //otherwise it is a single HAS target, just promote it
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("Promoting Has Target: " + targetName);
			}

			// A HAS target is promoted alone, after the optional rename above.
			entmgr.promoteEntities(reposConn, promoteEntities.toArray(new ManageableEntity[0]), true);
		}
		if (s_log.isFineEnabled())
		{
			s_log.fine("Cluster target "+ targetName+" has been promoted successfully." );
		}
		
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CrsDiscoveryUtil.class.getName(), "promoteCrsTarget");
    }	    
	}

	/**
	 * Returns the members of listA whose host name matches no member of listB, comparing host
	 * names only. Example: A hosts [n1, n2, n3] and B hosts [n2] give [n1, n3]. If listA fails the
	 * validity check the result is null; if only listB fails it, listA itself is returned. Cost is
	 * |A|·|B| comparisons.
	 */
	public static List<CrsMemberTarget> getMemberTargetsExistOnlyInFirstList (List<CrsMemberTarget> listA, List<CrsMemberTarget> listB)
	{
    if (s_log.isFineEnabled())
    {
      s_log.entering(CrsDiscoveryUtil.class.getName(), "getMemberTargetsExistOnlyInFirstList", new Object[]{listA,listB});
    }	
		
		List<CrsMemberTarget> list= null;
		
		//if list A is empty return Null.
		if (Utils.isValidCollectionObject(listA))
		{
			if (!Utils.isValidCollectionObject(listB))
			{
				// The same list object is returned, not a copy, so changing the result changes the
				// caller's listA.
				list = listA;
				if (s_log.isFineEnabled())
				{
					s_log.fine("listB is emply. It will return entire listA as output.");
				}
			}
			
			// list is still null here only when both lists passed the check, so the comparison
			// runs only then.
			if (list == null)
			{

				list = new ArrayList<CrsMemberTarget>();

				for (CrsMemberTarget child : listA)
				{
					String hostName = child.getHostName();

					boolean found = false;

					for (CrsMemberTarget c : listB)
					{
						if (hostName.equals(c.getHostName()))
						{
							found = true;				
							break;
						}
					}

					if (!found)
					{
						// Duplicate host names in listA are all kept when absent from listB.
						list.add(child);
					}								
				}		
			}
		}
		else
		{
			if (s_log.isFineEnabled())
			{
				s_log.fine("listA is empty. It will return null.");
			}
		}
		
    if (s_log.isFineEnabled())
    {
      s_log.exiting(CrsDiscoveryUtil.class.getName(), "getMemberTargetsExistOnlyInFirstList");
    }		
		return list;
	}
  
  /**
   * Returns the names from targetNameList that exist in the repository with the given type, in the
   * order the database returns them; names not found are left out. Names are bound as a
   * TARGET_GUID_ARRAY collection, as in the cluster lookup above.
   */
  public static List<String> getExistingManagedTargetList(List<String> targetNameList,
      String targetType, Connection reposConn)
  {
    List<String> existingTargets = new ArrayList<String>();
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    //The query to fetch the names of the given targets of the given type that exist in the repository
    String qString = "SELECT target_name FROM mgmt_targets WHERE target_type = ? And target_name IN (SELECT /*+ cardinality(en 50)*/* FROM "
        + "TABLE (SELECT CAST(? AS TARGET_GUID_ARRAY) FROM DUAL)en) ";

    try
    {
      stmt = (OraclePreparedStatement) reposConn.prepareStatement(qString);
      stmt.setString(1, targetType);
      JDBCUtil.setArray(reposConn, stmt, 2, "TARGET_GUID_ARRAY", targetNameList.toArray());

      result = (OracleResultSet) stmt.executeQuery();
      while (result.next()) 
      {        
        existingTargets.add(result.getString(1));
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Caught SQLException while fetching targets from repos." , e);
      // On a SQL failure, whatever names were collected before it are returned; the finally block
      // still closes the statement and result set.
      return existingTargets;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  
    return existingTargets;
  }
  
  /**
   * An exact, case-sensitive match on "cluster"; a null type gives false. The save, update and
   * promote methods use it to choose between the cluster and single-HAS branches.
   */
  public static boolean isClusterTarget (String targetType)
  {
     return "cluster".equals(targetType); 
  }
}
