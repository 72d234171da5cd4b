/*
 * Builds the target lists that a database upgrade report procedure runs against, using the cluster
 * and RAC database names and credential strings held in procedure variables. execute runs in a
 * fixed order. It sets flag variables and the session timestamp. getHostCredentialMap then fills
 * the instance maps: cluster to credential, host and home; database to credential and cluster;
 * host to credential; host to databases. buildCommonHostTarget and buildUpgradeReportTarget read
 * those maps, so they depend on running after it. isNameCred decides, at every credential lookup,
 * whether each credential string goes to getEMCredRef as its first or its fourth argument.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class UpgradeReportInitializeDP extends DbProvCommonComputeStep {
	
	/**
	 * Fixed when the step object is built, as "REPORT-" plus epoch milliseconds, so every read
	 * within one execution gives the same value.
	 */
	private final String sessionTS  =  "REPORT-"+new Date().getTime();
	
	private static final String VAL_SEP="," ;
	
	private boolean notWindows = true; 
	
	/**
	 * Keyed by cluster name in the order given in CLUSTER_LIST. An entry is added even when the
	 * cluster target lookup returns null, so such a cluster has no matching entry in
	 * clusterHostMap or clusterHomeMap.
	 */
	private Map<String,String> clusterCredMap = new HashMap<String,String>();  
	
	private Map<String,String> clusterHostMap = new HashMap<String,String>();
	
	private Map<String,String> clusterHomeMap = new HashMap<String,String>();
	
	private Map<String,String> dbCredMap = new HashMap<String,String>(); 
	
	private Map<String,String> dbClusterMap = new HashMap<String,String>(); 
	
	/**
	 * Built by filterHostDBMap, so each database name appears under at most one host.
	 */
	private Map<String,List<String>> hostDBMap = new HashMap<String,List<String>>(); 
	
	/**
	 * One credential string per host name. A later put for the same host replaces the earlier one,
	 * so a credential taken from a RAC database replaces one taken from a cluster.
	 */
	private Map<String,String> hostCredMap = new HashMap<String,String>(); 
	
	
	/**
	 * Compared with "true" through equals, so any other value, including null from USE_NAME_CRED,
	 * selects the fourth-argument form of getEMCredRef.
	 */
	private String isNameCred = "true";
		
	@Override
	public Object execute() throws ProcedureException
	{		
		// Set the IS_NOT_WINDOWS variable and read USE_NAME_CRED.
		try 
		{
			setVariableValue("IS_NOT_WINDOWS", Boolean.toString(notWindows));	
			// If setting IS_NOT_WINDOWS fails, this read is skipped and isNameCred keeps its
			// default "true".
			isNameCred = getVariableValueAsString("USE_NAME_CRED");
		} 
		catch (LockedVariableException e) 
		{
			writeToErrLogAndThrowException("\n\nError while setting IS_NOT_WINDOWS.\n\n");
		}
		
		//set SESSION_TS_LOC variable
		setSessionTS();
		
		//get host and credential list for GI,RAC
		getHostCredentialMap();
		
		//build common host target
		buildCommonHostTarget();
				
		//Build upgrade report target
		buildUpgradeReportTarget();
		
		setRACCheckComponents();
				
		return null;
	}	
	
	/**
	 * build common host target, make sure no duplicate.
	 */
	private void buildCommonHostTarget() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n==============build common host target begin============");

		TargetList targetList = getTargetList("commonHostsForInstall");
		
		// The keys of hostCredMap are distinct, so each host is added once even when it belongs to
		// several clusters or runs several databases.
		if(hostCredMap.size() > 0)
		{
			Set hostCredSet = hostCredMap.keySet();
			
			Iterator hostCredIterator = hostCredSet.iterator();
			
			while(hostCredIterator.hasNext())
			{
				String host = (String)hostCredIterator.next();
				
				Target tgt = createTarget(targetList);
				tgt.setType("host");				
				tgt.setName(host);
				
				
				String cred = hostCredMap.get(host);
				
				try {
					// Credential strings that are named credentials go in the first argument and
					// preferred credentials in the fourth. Every lookup in this step uses the same
					// choice.
					EMCredentialReference hostCred  = (Boolean.toString(true).equals(isNameCred))?getEMCredRef(cred,host,"host",null):getEMCredRef(null,host,"host",cred);					
					tgt.addCredential("os_creds", hostCred);
				} catch (EMCredentialException e) {
					writeToErrLogAndThrowException("Error while try to fetch cred for host:"+host);
				} catch (CredentialException e) {
					writeToErrLogAndThrowException("Error while try to fetch cred for host:"+host);
				}				
				
				targetList.add(tgt);
			}
		}
		
		writeDebugMsgToJobLog("\n\n==============build common host target end============");
		
	}
	
	private void setRACCheckComponents() throws ProcedureException
	{
		String raccheckCVU = "CVU Prerequisite-fixup components/raccheck/RAC Check Component";
		// Uses the path under "Database Provisioning CVU Downloads/" only when that component
		// exists. Otherwise the unprefixed path is stored.
		if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" + raccheckCVU, true))
		{
			raccheckCVU = "Database Provisioning CVU Downloads/" + raccheckCVU;
		}
		try 
		{
			setVariableValue("RACCHECK_COMPONENT", raccheckCVU);	
		} 
		catch (LockedVariableException ve) 
		{
			writeToErrLogAndThrowException("can not set variable RACCHECK_COMPONENT");
		}
		writeDebugMsgToJobLog("\n\nRAC Check Component : "+raccheckCVU+"\n\n");
	}
	
	/**
	 * set sessionTS. 
	 */
	private void setSessionTS() throws ProcedureException
	{
		// set a timestamp which would remain constant for the session
		if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS_LOC")))
		{
			try 
			{
				setVariableValue("SESSION_TS_LOC", sessionTS);
				writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + sessionTS + "\n\n");	
			} 
			catch (LockedVariableException e) 
			{
				writeToErrLogAndThrowException("Error while try to set SESSION_TS_LOC.");
			}
		}
	}
	
	/**
	 * build upgrade report target
	 */
	private void buildUpgradeReportTarget() throws ProcedureException
	{
		
		String destVersion = getVariableValueAsString("DESTINATION_VERSION");
		
		writeDebugMsgToJobLog("\n\n==============build upgrade report target begin============");
		
		TargetList targetListGI = getTargetList("DEST_TARGET_LIST_FOR_GI_CHECK");
		
		// Grid Infrastructure part: one outer target per cluster, named after the cluster, holding
		// exactly one inner target named after the cluster's host from clusterHostMap.
		Set clusterSet = clusterCredMap.keySet();
		
		if(clusterSet.size() > 0)
		{			
			Iterator it = clusterSet.iterator();
		
			while(it.hasNext())
			{
				String name = (String)it.next();
				
				Target tgt = createTarget(targetListGI);
				tgt.setType("host");				
				tgt.setName(name);
				
								
				String hostCred = clusterCredMap.get(name);
				String hostName = clusterHostMap.get(name);
				String clusterHome = clusterHomeMap.get(name);
				
				// The inner list is taken from a property of the newly created outer target. It is
				// filled before the outer target is added to targetListGI.
				TargetList innerTargetList = (TargetList)tgt.getProperty("INNER_TARGET_LIST_FOR_GI_CHECK");
				
				Target innerTgt = createTarget(innerTargetList);
				innerTgt.setType("host");	
				innerTgt.setName(hostName);
				
				//add all properties
				setTargetPropertyForStringVal(innerTgt, "RAC_DATABASE_LIST", "");
				setTargetPropertyForStringVal(innerTgt, "DESTINATION_VERSION", destVersion);
				setTargetPropertyForStringVal(innerTgt, "CONFIGURED_CRS_HOME", clusterHome);
				// Each inner target gets its own "REPORT-" plus 32-hex-digit value, distinct from
				// the session-wide SESSION_TS_LOC variable.
				setTargetPropertyForStringVal(innerTgt, "SESSION_TS_LOC","REPORT-"+createGuid());
				setTargetPropertyForStringVal(innerTgt, "DATABASE_TYPE","GRID_INFRASTRUCTURE");
				setTargetPropertyForStringVal(innerTgt, "CRED_NAME",hostCred);     
				setTargetPropertyForStringVal(innerTgt, "TARGET_NAME", name);
				
				try 
				{
					EMCredentialReference giCred  = (Boolean.toString(true).equals(isNameCred))?getEMCredRef(hostCred,hostName,"host",null):getEMCredRef(null,hostName,"host",hostCred);					
					innerTgt.addCredential("os_creds", giCred);					
				} 
				catch (EMCredentialException e) 
				{
					writeToErrLogAndThrowException("Error while try to fetch cred for host:"+hostName);
				}
				catch (CredentialException e) 
				{
					writeToErrLogAndThrowException("Error while try to fetch cred for host:"+hostName);
				}								
				
				innerTargetList.add(innerTgt);
				
				targetListGI.add(tgt);
			}
		}
		
		// RAC part: one outer target per host in hostDBMap, with one inner target per database
		// assigned to that host.
		TargetList targetListRAC = getTargetList("DEST_TARGET_LIST_FOR_RAC_CHECK");
		
		if(hostDBMap.size() > 0)
		{
			Set hostKey = hostDBMap.keySet();
			
			Iterator it = hostKey.iterator();
		
			while(it.hasNext())
			{
				String host = (String)it.next();
				
				Target tgt = createTarget(targetListRAC);			
				
				List<String> dbList = hostDBMap.get(host);
				
				List<String>  dbListNoDomain = new ArrayList<String>();
				for(String dbName : dbList)
				{
					// Drops everything from the first dot onward, e.g. "sales.dom" becomes
					// "sales". Only the outer name uses the shortened form.
					String tmpDbName = dbName.replaceAll("\\..*", "");
					dbListNoDomain.add(tmpDbName);
				}
				
				// The outer target is named by the joined short names, e.g. host h1 with
				// ["sales.dom","hr.dom"] gives "sales,hr".
				String dbNames = DbProvCommonUtil.implodeList(dbListNoDomain,VAL_SEP);
				
				tgt.setType("host");							
				tgt.setName(dbNames);
				
				TargetList innerTargetList = (TargetList)tgt.getProperty("INNER_TARGET_LIST_FOR_RAC_CHECK");
				
				for(String dbName : dbList)
				{
					Target innerTgt = createTarget(innerTargetList);							
					innerTgt.setType("host");				
					innerTgt.setName(host);
					
					
					// The credential and cluster are looked up by the full database name, because
					// getHostCredentialMap stored them under the names exactly as split from
					// RAC_DATABASE_LIST.
					String hostCred = dbCredMap.get(dbName);
					String clusterName = dbClusterMap.get(dbName);
					// The home is reached in two steps, database to cluster and then cluster to
					// home. A database with no runs_on_cluster association gets a null home.
					String clusterHome = clusterHomeMap.get(clusterName);
					setTargetPropertyForStringVal(innerTgt, "RAC_DATABASE_LIST", dbName);
					setTargetPropertyForStringVal(innerTgt, "DESTINATION_VERSION", destVersion);
					setTargetPropertyForStringVal(innerTgt, "CONFIGURED_CRS_HOME", clusterHome);
					setTargetPropertyForStringVal(innerTgt, "SESSION_TS_LOC","REPORT-"+createGuid());
					setTargetPropertyForStringVal(innerTgt, "DATABASE_TYPE","RAC_DATABASE");
					setTargetPropertyForStringVal(innerTgt, "CRED_NAME",hostCred);        
					setTargetPropertyForStringVal(innerTgt, "TARGET_NAME", dbName);
					
					//add credential
					try 
					{
						EMCredentialReference dbCred  = (Boolean.toString(true).equals(isNameCred))?getEMCredRef(hostCred,host,"host",null):getEMCredRef(null,host,"host",hostCred);					
						
						innerTgt.addCredential("os_creds", dbCred);
					} 
					catch (EMCredentialException e) 
					{
						writeToErrLogAndThrowException("Error while try to fetch cred for host:"+host);
					}
					catch (CredentialException e) 
					{
						writeToErrLogAndThrowException("Error while try to fetch cred for host:"+host);
					}
					innerTargetList.add(innerTgt);
				}
				
				targetListRAC.add(tgt);
			}
		}
		
		writeDebugMsgToJobLog("\n\n==============build upgrade report target end============");
	}
	
	/**
	 * According to the DB target, GI target inputted by user to prepare for building
   * upgrade report target, common host target.
	 */
	private void getHostCredentialMap() throws ProcedureException
	{		
		// Fills the shared maps in two passes: clusters first, then RAC databases. The database
		// pass can replace cluster homes and host credentials written by the first pass.
		List<String> clusterList = null;
		List<String> clusterCredList = null;
		List<String> dbList = null;
		List<String> dbCredList = null;
		TargetManager tgtManager = TargetManager.getInstance();
		TargetInstance targetInstance = null;				
		try 
		{
			//first get cluster name and cred name set
			String clusterNames = getVariableValueAsString("CLUSTER_LIST");
			
			// Reads the credential list that matches the credential mode: named credentials or
			// preferred credentials.
			String clusterCreds = (Boolean.toString(true).equals(isNameCred))?getVariableValueAsString("CLUSTER_HOST_CREDS"):getVariableValueAsString("CLUSTER_HOST_PREF_CREDS");
			
			writeDebugMsgToJobLog("\n\ncluser names:"+clusterNames+"\n\n");
			
			writeDebugMsgToJobLog("\n\ncluser creds:"+clusterCreds+"\n\n");
			
			// The cluster pass runs only when both strings are non-empty. Otherwise it is skipped
			// without error.
			if(!DbProvCommonUtil.isNullOrEmpty(clusterNames) && !DbProvCommonUtil.isNullOrEmpty(clusterCreds))
			{
				clusterList = DbProvCommonUtil.explodeString(clusterNames,VAL_SEP);
				
				clusterCredList = DbProvCommonUtil.explodeString(clusterCreds,VAL_SEP);
				
				// Names and credentials are paired by position, so their counts must match. For
				// example, "c1,c2" with "credA,credB" gives c1→credA and c2→credB, while "c1,c2"
				// with "credA" is reported as an error.
				if(clusterList.size() != clusterCredList.size())
				{
					writeToErrLogAndThrowException("\n\nCluster doesn't meet the credential.\n\n"
							+"cluster list is:"+clusterList +"\n\n"
							+"cluster credential list is:"+clusterCredList);
				}
				else
				{
					for(int i=0; i<clusterList.size(); i++)
					{
						clusterCredMap.put(clusterList.get(i), clusterCredList.get(i));
						
						// An empty name still receives a credential entry above but is never
						// looked up as a target.
						if(!DbProvCommonUtil.isNullOrEmpty(clusterList.get(i)))
						{
							targetInstance = tgtManager.getTargetInstance(clusterList.get(i), "cluster", getConn());
							
							if(targetInstance != null)
							{
								//set cluster host map
								clusterHostMap.put(clusterList.get(i), targetInstance.getHost());
								
								//set host-cred map
								ManageableEntity clusterme = new ManageableEntity("cluster", clusterList.get(i));
								
								// Every member host of the cluster gets the cluster's credential
								// in hostCredMap.
								List<AssocInstance> assocList = EntityManager.instance().getAssociations(getConn(),clusterme,"cluster_contains");
								
								if(assocList != null && assocList.size() > 0)
								{
									Iterator iterator = assocList.iterator();
									
									while(iterator.hasNext())
									{
										AssocInstance ati = (AssocInstance)iterator.next();
										ManageableEntity cme = ati.getDestination();					
										String hostname = cme.getName();
										hostCredMap.put(hostname, clusterCredList.get(i));
									}
								}
								//get cluster home							
								
								String clusterHome = targetInstance.getProperty("OracleHome");
								
								writeDebugMsgToJobLog("\n\ncluser home for :"+clusterList.get(i)+"is :"+clusterHome+"\n\n");
								
								clusterHomeMap.put(clusterList.get(i), clusterHome);
							}
						}
					}					
				}
			}
			
			//Second, get db name, location, cred mapping
			String dbNames = getVariableValueAsString("RAC_DATABASE_LIST");
			
			String racCreds = (Boolean.toString(true).equals(isNameCred))?getVariableValueAsString("RAC_HOST_CREDS"):getVariableValueAsString("RAC_HOST_PREF_CREDS");
			
			writeDebugMsgToJobLog("\n\ndb names:"+dbNames+"\n\n");
			
			writeDebugMsgToJobLog("\n\ndb creds:"+racCreds+"\n\n");
			
			// The database pass has the same rules as the cluster pass: both strings must be
			// non-empty and their counts must match.
			if(!DbProvCommonUtil.isNullOrEmpty(dbNames)  && !DbProvCommonUtil.isNullOrEmpty(racCreds))
			{
				dbList = DbProvCommonUtil.explodeString(dbNames,VAL_SEP);
				
				dbCredList = DbProvCommonUtil.explodeString(racCreds,VAL_SEP);
				
				if(dbList.size() != dbCredList.size())
				{
					writeToErrLogAndThrowException("\n\nDB doesn't meet the credential.\n\n"
							+"db list is:"+dbList +"\n\n"
							+"db credential list is:"+dbCredList);
				}
				else
				{
					for(int i=0; i<dbList.size(); i++)
					{
						dbCredMap.put(dbList.get(i), dbCredList.get(i));
						
						if(!DbProvCommonUtil.isNullOrEmpty(dbList.get(i)))
						{
							ManageableEntity dbme = new ManageableEntity("rac_database", dbList.get(i));
							
							List<AssocInstance> assocList = EntityManager.instance().getAssociations(getConn(),dbme,"runs_on_cluster");
							
							if(assocList != null && assocList.size() > 0)
							{
								 Iterator iterator = assocList.iterator();
								 
								 // Only the first runs_on_cluster association is used, so a
								 // database is tied to one cluster.
								 if(iterator.hasNext())
								 {
									 AssocInstance ati = (AssocInstance)iterator.next();
									 ManageableEntity cme = ati.getDestination();					
									 String crsTargetName = cme.getName();
									 String crsTargetType = cme.getType();
									 dbClusterMap.put(dbList.get(i), crsTargetName);
									 
									 TargetInstance clusterInstance = tgtManager.getTargetInstance(crsTargetName, crsTargetType, getConn());								
									 String clusterHome = clusterInstance.getProperty("OracleHome");
									 
									 writeDebugMsgToJobLog("\n\nDB :"+dbList.get(i)+" installed on cluster:" 
											 	+crsTargetName+" cluster home:" +clusterHome +"\n\n");
									 
									 // Records the home of clusters that were not in CLUSTER_LIST,
									 // so the RAC entries still find a CONFIGURED_CRS_HOME.
									 clusterHomeMap.put(crsTargetName, clusterHome);
								 }								
							}							
						}						
					}
					
					//get host-db map
					hostDBMap = getHostDBMap(dbList);
				}
			}					
		} 
		catch (TargetException e) 
		{
			writeToErrLogAndThrowException("\n\nFailed to get target.\n\n" + e.getMessage());
		} 
		catch (EntityException e) 
		{
			writeToErrLogAndThrowException("\n\nFailed to get entity.\n\n" + e.getMessage());
		} 
		catch (SQLException e) 
		{
			writeToErrLogAndThrowException("\n\nFailed to get entity.\n\n" + e.getMessage());
		}
	}
	
	/**
	 * get host->db map for the given RAC databases from their instances.
	 */
	private Map<String,List<String>> getHostDBMap(List dbs) throws ProcedureException
	{
		Map<String,List<String>> localHostDBMap = new HashMap<String,List<String>>();
		
		String crsTargetName = null;
		String crsTargetType = null;
		
		if(dbs != null && dbs.size() >0)
		{			
			for(int i = 0; i < dbs.size(); i++)
			{
				String dbname = (String)dbs.get(i);
				try 
				{
					  ManageableEntity dbme = new ManageableEntity("rac_database", dbname);
					  
					  List<AssocInstance> assocList = EntityManager.instance().getAssociations(getConn(),dbme,"internal_contains");
					  
					  if(assocList != null && assocList.size() > 0)
					  {
						  Iterator iterator = assocList.iterator();
						  
                          while(iterator.hasNext())
                          {
                              AssocInstance assoc = (AssocInstance)iterator.next();
                              ManageableEntity cme = assoc.getDestination();					  
							  
							  // The instance name is kept in a variable declared outside the loop
							  // so the TargetException message can include it.
							  crsTargetName = cme.getName();
							  crsTargetType = cme.getType();
							  
							  if("oracle_database".equals(crsTargetType))
							  {
								// This call uses the overload without a connection argument,
								// unlike the cluster lookups above.
								TargetInstance racInstance = TargetManager.getInstance().getTargetInstance(crsTargetName,crsTargetType);
								String host = racInstance.getHost();
								//get host credential
								hostCredMap.put(host, dbCredMap.get(dbname));
								writeDebugMsgToJobLog("\n\ndb "+crsTargetName+" runs on host:"+host+"\n\n");
								//add db to local host-db map
								List<String> dbList = localHostDBMap.get(host);
								if(dbList != null)
								{
									if(dbList.contains(dbname))
									{
										//already listed for this host
									}
									else
									{
										dbList.add(dbname);
									}
									
								}
								else
								{
									dbList = new ArrayList<String>();
									dbList.add(dbname);									
									localHostDBMap.put(host, dbList);
								}
							  }						
                          } 
					  }
				} 
				catch (EntityException e) 
				{
					writeToErrLogAndThrowException("\n\nFailed to get entity.\n\n" + e.getMessage());
				} 
				catch (SQLException e) 
				{
					writeToErrLogAndThrowException("\n\nFailed to get entity.\n\n" + e.getMessage());
				}
				catch (TargetException e) 
				{					
					writeToErrLogAndThrowException("\n\nFailed to get target."+crsTargetName+"\n\n" + e.getMessage());
				}
			}		
		}
		
		//get hostDBMap according to the num of db on host.
		return filterHostDBMap(localHostDBMap);
	}
	
	/**
	 * Greedy assignment: each pass takes the host with the most databases and moves it to the
	 * result. It then removes that host's databases from every other host and drops hosts left
	 * with none. Example: A:[d1,d2], B:[d2,d3], C:[d3] gives A first; B becomes [d3] and C becomes
	 * [d3]; the next pass picks B, and C empties and is removed. Result: {A:[d1,d2], B:[d3]}.
	 */
	private Map<String,List<String>> filterHostDBMap(Map<String,List<String>> localHostDBMap)
	{
		Map<String,List<String>> resultMap =  new HashMap<String,List<String>>();
		
		while(localHostDBMap!= null && localHostDBMap.size()>0)
		{
			Set keySet = localHostDBMap.keySet();
			
			Iterator it = keySet.iterator();
			
			int tmpDbSize = -1;
			String tmpHost = null;
			while(it.hasNext())
			{
				String host = (String)it.next();
				
				List<String> dbList = (List<String>)localHostDBMap.get(host);
				
				// The first host seen sets the starting maximum. Because the comparison below is
				// strict, a tie keeps the host seen first in HashMap iteration order.
				if(tmpDbSize == -1)
				{
					tmpDbSize = dbList.size();
					tmpHost = host;
				}
				
				if(tmpDbSize < dbList.size())
				{
					tmpDbSize = dbList.size();
					tmpHost = host;
				}								
			}
			
			List<String> tmpDbList = (List<String>)localHostDBMap.get(tmpHost);			
			resultMap.put(tmpHost, tmpDbList);
			
			// Removing the chosen host before the next loop keeps its own list from being emptied
			// by removeAll.
			Iterator<Map.Entry<String, List<String>>> it2 = localHostDBMap.entrySet().iterator();
			
			while(it2.hasNext())
			{
				Map.Entry<String, List<String>> entry = it2.next();				
				if(entry.getKey().equals(tmpHost))
				{
					it2.remove();
				}				
			}
			
			//remove duplicate db from other host
			Iterator<Map.Entry<String, List<String>>> it3 = localHostDBMap.entrySet().iterator();
			// The remaining lists are changed in place. Each pass removes at least the chosen
			// host, so the outer loop always ends.
			while(it3.hasNext())
			{
				List<String> dbList = it3.next().getValue();
				dbList.removeAll(tmpDbList);
				if(dbList.size() == 0)
				{
					it3.remove();
				}
			}
		}
		
		return resultMap;		
	}
	
	
	/**
	 * Groups database names by their credential string from dbCredMap, keeping list order. A
	 * database with no credential entry is grouped under a null key, which HashMap allows.
	 */
	private Map<String, List<String>> getCredDBMap(List dbs)
	{
		Map<String, List<String>> localCredDBMap = new HashMap<String, List<String>>();
		if(dbs != null && dbs.size() >0)
		{			
			for(int i = 0; i < dbs.size(); i++)
			{
				String dbname = (String)dbs.get(i);
				
				String credential = dbCredMap.get(dbname);
				
				List<String> localDBlist = localCredDBMap.get(credential);
				
				if(localDBlist != null)
				{
					localDBlist.add(dbname);
				}
				else
				{
					localDBlist = new ArrayList<String>();
					localDBlist.add(dbname);					
					localCredDBMap.put(credential, localDBlist);
				}
			}			
		}
		
		return localCredDBMap;
	}
	
	private static String createGuid()
	{
		// Gives the 32 hexadecimal digits of a random UUID with the hyphens removed, used to make
		// each inner target's SESSION_TS_LOC distinct.
		return UUID.randomUUID().toString().replace("-", "");
	}
}
