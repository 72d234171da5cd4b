/*
 * Prepares the job data for switching a cluster's Grid Infrastructure home to a new home, or back
 * to the old one, before later steps run. It reads the cluster target and options from procedure
 * variables, resolves the cluster GUID and source home from the repository, and adds each selected
 * cluster host as a "hostsForConfig" target with credentials, a TARGETS list and a DB_LIST of RAC
 * instances. While building those lists it collects "name:type" strings, then starts one blackout
 * per distinct target name and publishes the blackout GUIDs. Instance fields carry state between
 * the steps, so the order of calls in execute matters.
 */
package oracle.sysman.db.provisioning.model.cluster.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.RACInstanceInfo;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ClusterSwitchInitializeDP  extends DbProvCommonComputeStep
{

	private String	targetName;
	private String	targetType;
	private String	targetGuid;
	/**
	 * Comma-terminated "name:type" entries from every added host's target list; addPatchTargetList
	 * fills it and setVariables strips the last comma before splitting it.
	 */
	private String 	blackoutTargetListStr = "";
	private String 	dynPropTargetList = "";
	/**
	 * Comma-terminated "name:type" entries for database instances and RAC databases, filled by
	 * addDBBlackoutTargets.
	 */
	private String 	blackoutDBTargetListStr = "";
	/**
	 * Maps target name to type for targets already blacked out, so a name listed by several hosts
	 * or instances gets only one blackout.
	 */
	private Hashtable blackOutTargets = new Hashtable();
	/**
	 * Blackout GUIDs written to the "blackoutguids" variable; DB blackout GUIDs join it only when
	 * startup after the switch is wanted.
	 */
	private List<String> blackoutTargetList = new ArrayList<String>();
	private List<String> blackoutDBGuidList = new ArrayList<String>();
	/**
	 * Kept as a string and read as false only when it equals "false" ignoring case.
	 */
	private String startupDatabase="true";
	/**
	 * Stays null unless "node_list" is given; when set, only these hosts are configured and
	 * blacked out.
	 */
	private List<String> nodeList = null;
	/**
	 * Cleared by initLastNodeIncluded when some host outside the node list is still on another
	 * home; it decides whether the cluster target and ASM cluster are included.
	 */
	private boolean isLastNodeIncluded = true;
	private String newHomeLocation = null;
	
	protected static final Logger logger = Logger.getLogger(ClusterSwitchInitializeDP.class);
	

	/**
	 * Runs the four steps in a fixed order: loading sets the fields that validation checks,
	 * setVariables needs the target GUID and node list from loading, and the work directory comes
	 * last. Any exception is logged with its message and rethrown through
	 * writeToErrLogAndThrowException.
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		//We need to add variables to the data proc
		writeDebugMsgToJobLog("\nInitializing DP...");

		try
		{
			loadDPVariables();
			validateInputs();
			setVariables();
			setWorkDirLoc();
		}
		catch(Exception e)
		{	
			writeToErrLogAndThrowException("\nError initializing DP."+e.getMessage());	
		}
		return null;
	}
		
	/**
	 * Reads the input variables and fills in defaults. When no destination path is given but a
	 * destination home GUID is, the path is looked up from that GUID. The default credential set
	 * names are used only when none are set. SWITCHBACK_MODE is parsed with Boolean.valueOf, so
	 * only "true" in any case selects ROLLBACK_GI/rollback; null or any other text selects
	 * UPDATE_GI/update.
	 */
	private void loadDPVariables() throws TargetException, InvalidEntityException, SQLException, LockedVariableException{
		targetName = getVariableValueAsString("TARGET_NAME");
		targetType = getVariableValueAsString("TARGET_TYPE");
		newHomeLocation = getVariableValueAsString("DESTINATION_HOME_LOCATION");
		String destHomeGuid = getVariableValueAsString("DEST_ORACLE_HOME_GUID");
		if(DbProvCommonUtil.isNullOrEmpty(newHomeLocation) && !DbProvCommonUtil.isNullOrEmpty(destHomeGuid))
		{
			newHomeLocation = DbProvCommonUtil.getOHLocation(getConn(), destHomeGuid);
		}
		deriveVariables();
		if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PREF_NORMAL_CRED_SET")))
		{
			setVariableValue("PREF_NORMAL_CRED_SET","HostCredsNormal");
		}
		if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PREF_PRIVILEGE_CRED_SET")))
		{
			setVariableValue("PREF_PRIVILEGE_CRED_SET","HostCredsPriv");
		}
		
		boolean switchback = Boolean.valueOf(getVariableValueAsString("SWITCHBACK_MODE"));
		if(!switchback)
		{
			setVariableValue("OPERATION","UPDATE_GI");
			setVariableValue("ACTION","update");
		}
		else
		{
			setVariableValue("OPERATION","ROLLBACK_GI");
			setVariableValue("ACTION","rollback");
		}
		writeDebugMsgToJobLog("\nSet Operation to :"+getVariableValueAsString("OPERATION"));
		writeDebugMsgToJobLog(" Destination Oracle Home:"+newHomeLocation);
		
		String startUpDatabaseStr = getVariableValueAsString("startupAfterSwitch");
		if(!DbProvCommonUtil.isNullOrEmpty(startUpDatabaseStr))
		{
			startupDatabase = startUpDatabaseStr;
		}
		
		// A value such as "node1,node2" becomes the list [node1, node2]; matching against host
		// names later is exact and case-sensitive.
		String node_list = getVariableValueAsString("node_list");
		if(!DbProvCommonUtil.isNullOrEmpty(node_list))
		{
			nodeList = DbProvCommonUtil.explodeString(node_list,",");
		}
	}
	
	/**
	 * Resolves the GUID of the target from its type and name and publishes it as TARGET_GUID;
	 * setVariables relies on the targetGuid field it sets.
	 */
	private void deriveVariables() throws TargetException, InvalidEntityException, SQLException, LockedVariableException {
		EntityManager entityManager = EntityManager.instance();
		ManageableEntity me = new ManageableEntity(targetType, targetName);
		targetGuid = entityManager.getEntityGuid(getConn(), me);
		setVariableValue("TARGET_GUID", targetGuid);
	}
	
	/**
	 * Builds all host targets and blackouts. The cluster hosts, source home and RAC database list
	 * are fetched first because addPatchTargetList needs them, and it must run before the
	 * trailing-comma trimming because it fills blackoutTargetListStr.
	 */
	private void setVariables() throws ProcedureException, SQLException, LockedVariableException {
		try
		{
			String sourceHomeLocation = null;
			List<String>clusterHosts = getHostListForTgtGuid(targetGuid);
			sourceHomeLocation = setSourceOracleHome(DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
			setVariableValue("SOURCE_HOME_LOCATION",sourceHomeLocation);
			List<String> dbList = getDbList(targetGuid);
			// Both calls pass a non-empty named-credential variable, so fetchCredRef resolves the
			// named credentials and the preferred set names are not read here.
			EMCredentialReference normalemCredRef   = fetchCredRef("NORMAL_CRED_NAME","PREF_NORMAL_CRED_SET");
			EMCredentialReference privemCredRef     = fetchCredRef("PRIVILEGE_CRED_NAME","PREF_PRIVILEGE_CRED_SET");

			//Add hosts to the list...
			addPatchTargetList(clusterHosts,normalemCredRef.getReferenceGuid(),privemCredRef.getReferenceGuid(), targetGuid, sourceHomeLocation, dbList);
			addDBBlackoutTargets(dbList);
			
			if (!DbProvCommonUtil.isNullOrEmpty(blackoutDBTargetListStr))
			{
				blackoutDBTargetListStr = blackoutDBTargetListStr.substring(0, blackoutDBTargetListStr.length() - 1);
			}
			// This trim has no empty check, so at least one host must have been added;
			// substring(0, -1) on an empty string throws StringIndexOutOfBoundsException.
			blackoutTargetListStr = blackoutTargetListStr.substring(0, blackoutTargetListStr.length() - 1);
			dynPropTargetList = blackoutTargetListStr;
			setVariableValue("dynPropTargetList",dynPropTargetList);
			List<String> tmp = DbProvCommonUtil.explodeString(blackoutTargetListStr,",");
			// One counter numbers blackouts across both loops and advances even for skipped
			// duplicates, so names stay distinct. Example: host items
			// "a:has,b:oracle_listener,a:has" use indexes 1 and 2, skip the third, and the DB loop
			// starts at 4.
			int index = 1;
			
			//Fetch all targets and black them out
			for (String item : tmp)
			{
				// Each item must hold a ':' or get(1) fails; the name before it is the key for
				// duplicate checks.
				List<String> tmp2 = DbProvCommonUtil.explodeString(item,":");
				String targetName = tmp2.get(0);
				String targetType = tmp2.get(1);
				if(! blackOutTargets.containsKey(targetName))
				{
					blackOutTargets.put(targetName, targetType);
					String blackoutGuid = startBlackout(targetName, targetType, "" + index);
					writeDebugMsgToJobLog("\nStarted blackout for target [" + targetName + "] type [" + targetType + "]" + " - Blackout guid is " + "[" + blackoutGuid + "]"+ " \n");
					blackoutTargetList.add(blackoutGuid);
				}
				index ++;
			}
			
			//Fetch all DB Targets and black them out
			List<String> dbBlackouts = DbProvCommonUtil.explodeString(blackoutDBTargetListStr,",");
			for (String item : dbBlackouts)
			{
				List<String> tmp2 = DbProvCommonUtil.explodeString(item,":");
				String targetName = tmp2.get(0);
				String targetType = tmp2.get(1);
				if(! blackOutTargets.containsKey(targetName))
				{
					blackOutTargets.put(targetName, targetType);
					String blackoutGuid = startBlackout(targetName, targetType, "" + index);
					writeDebugMsgToJobLog("\nStarted blackout for target [" + targetName + "] type [" + targetType + "]" + " - Blackout guid is " + "[" + blackoutGuid + "]"+ " \n");
					blackoutDBGuidList.add(blackoutGuid);
				}
				index ++;
			}
			// DB blackouts are always started, but their GUIDs are published only when the
			// databases are to be started after the switch.
			if (startupDatabase != null && ! startupDatabase.equalsIgnoreCase("false") && blackoutDBGuidList != null)
			{
				blackoutTargetList.addAll(blackoutDBGuidList); 
			}
			setListValuetoDPVariable("blackoutguids", blackoutTargetList, getExecData());
			setVariableValue("is_last_node",isLastNodeIncluded ? "true" : "false",getExecData());
			setVariableValue("startupAfterSwitch",startupDatabase,getExecData());
		} catch (CredentialException e) {
			logger.severe("Unable to set variables: "+e.getMessage());
			throw new ProcedureException("Unable to set variables: "+e.getMessage());
		} catch (EMCredentialException e) {
			logger.severe("Unable to set variables: "+e.getMessage());
			throw new ProcedureException("Unable to set variables: "+e.getMessage());
		}
	}
	
	/**
	 * Makes a unique work directory under WORK_DIR_LOC, defaulting to "/tmp/". A leading '/' picks
	 * Unix separators, anything else picks backslashes. Example: "/tmp/" becomes
	 * "/tmp//<nanoTime>/". The ends-with check always adds the final separator because a number
	 * was just appended. A locked variable is only logged, leaving the old value.
	 */
	private void setWorkDirLoc()
	{
		String workDirLoc = getVariableValueAsString("WORK_DIR_LOC");
		if(DbProvCommonUtil.isNullOrEmpty(workDirLoc))
		{
			workDirLoc="/tmp/";
		}
		if(workDirLoc.startsWith("/"))
		{
			workDirLoc =workDirLoc+"/"+System.nanoTime();
			if(!workDirLoc.endsWith("/"))
			{
				workDirLoc+="/";
			}
		}
		else
		{
			workDirLoc=workDirLoc+"\\"+System.nanoTime();
			if(!workDirLoc.endsWith("\\"))
			{
				workDirLoc+="\\";
			}
		}
		
		try
		{
			setVariableValue("WORK_DIR_LOC",workDirLoc);
			writeDebugMsgToJobLog("\n dispatch loc set to "+workDirLoc+"\n");
		} catch (LockedVariableException e)
		{
			writeErrMsgToJobLog("\n\n Error occured during set variable value for workDir loc\n");
		}
		
	}
	
	/**
	 * Returns the names of the hosts the cluster GUID is linked to through 'cluster_contains'
	 * associations, in query order; an empty list means no hosts were found.
	 */
	private List<String> getHostListForTgtGuid(String tgtGuid) throws ProcedureException
	{
		List<String> hostnames = new ArrayList<String>();
       String sql = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where A.SOURCE_ME_GUID = ? and ASSOC_TYPE = 'cluster_contains' and A.DEST_ME_GUID = B.TARGET_GUID";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
            stmt.setString(1, tgtGuid);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				hostnames.add(rs.getString(1));
			}

			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		catch (SQLException se)
		{
			logger.severe("Unable to get  Version ID: "+se.getMessage());
			throw new ProcedureException("Unable to get  Version ID: "+se.getMessage());
		}
		return hostnames;
	}
	
	/**
	 * Returns the full target names of every rac_database associated with the cluster through
	 * 'runs_on_cluster'. The first column is the name cut before its first '.', but only the full
	 * name from the second column goes into the list.
	 */
	private List<String> getDbList(String tgtGuid) throws ProcedureException
	{
		String trimmedTargetName;
		String untrimmedTargetName;
		List<String>dbList = new ArrayList<String>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		final String sql = "SELECT SUBSTR("
				 + "  SOURCE_TARGET_NAME, 1, INSTR(SOURCE_TARGET_NAME, '.') - 1) "
				 + "  , SOURCE_TARGET_NAME, SOURCE_TARGET_TYPE "
				 + "  FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_TYPE = 'rac_database' AND ASSOC_DEF_NAME       = 'runs_on_cluster' AND ASSOC_TARGET_NAME    = (select target_name from mgmt$target "
				 +"where mgmt$target.TARGET_GUID = ?)"
				 + " AND ASSOC_TARGET_TYPE    = 'cluster'";
		try
		{
            stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
            stmt.setString(1, tgtGuid);
			rs = stmt.executeQuery();
			while (rs.next())
			{
				trimmedTargetName = rs.getString(1);
				untrimmedTargetName = rs.getString(2);
				   if(DbProvCommonUtil.isNullOrEmpty(trimmedTargetName))
				   {
					   trimmedTargetName = untrimmedTargetName;
				   }
				   dbList.add(untrimmedTargetName);
			}

		} catch (SQLException se) {
				logger.severe("Unable to retreive db list: "+se.getMessage());
				throw new ProcedureException("Unable to retreive db list: "+se.getMessage());
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return dbList;
	}
	
	/**
	 * Looks up the ORACLE_HOME clone property of the given home GUID, converted with hextoraw, and
	 * stores it as SOURCE_HOME_LOCATION. With no row the result and the variable are null. The
	 * caller sets the same variable again with the returned value.
	 */
	private String setSourceOracleHome(String ohGuid) throws SQLException,LockedVariableException
	{
		String homeLocation = null;
		final String sql = "select PROPERTY_VALUE from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME = 'ORACLE_HOME' AND TARGET_GUID =hextoraw(?)";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
            stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
            stmt.setString(1, ohGuid);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				homeLocation = rs.getString(1);
			}
			setVariableValue("SOURCE_HOME_LOCATION",homeLocation);
			writeDebugMsgToJobLog("\nThe source oracle home location is :"+getVariableValueAsString("SOURCE_HOME_LOCATION"));
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return homeLocation;
	}
	
	/**
	 * The named-credential variable wins: the preferred set variable is read only when the first
	 * argument is empty. The credential is fetched for target type "host". On a credential failure
	 * an error is logged and an exception is thrown through writeToErrLogAndThrowException.
	 */
	protected EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException {
        EMCredentialReference ref = null;
        String credName     = null;
        String prefCredSetName = null;
        
        if(! DbProvCommonUtil.isNullOrEmpty(nameCredVar)) {
        	credName = this.getVariableValueAsString(nameCredVar);
        } else if (! DbProvCommonUtil.isNullOrEmpty(prefCredVar)) {
        	prefCredSetName = this.getVariableValueAsString(prefCredVar);
        }
        
        if (credName != null) {
        	this.writeDebugMsgToJobLog("\n\nNamed cred is : "+ credName );
        }
        if (prefCredSetName != null) {
        	this.writeDebugMsgToJobLog("\n\nPreferred cred set name is : "+ prefCredSetName );
        }
        
      //Fetch credentials object (user inputs) from EM repository
       try {
    	   ref = getEMCredRef(credName, null, "host", prefCredSetName);
        } catch (EMCredentialException e) {
			this.writeToErrLogAndThrowException("Error occured while fetching credentials.");
        }
        
        return ref;
    }
	
	/**
     * Adds each cluster host (restricted to the node list, if given) as a target
     * with its credentials, target list and database list.
     * @throws ProcedureException 
     * @throws CredentialException 
	 * @throws SQLException 
     */
    private void addPatchTargetList(List<String> clusterHostList,String normalCredGuid, String privCredGuid, String clusterTargetGuid, String sourceHomeLocation, List<String> dbList) throws ProcedureException, CredentialException, EMCredentialException, SQLException,LockedVariableException {
    	TargetList tgtList = getTargetList("hostsForConfig");
    	List<RACInstanceInfo> listOfInstanceInfo = null;

    	listOfInstanceInfo = new ArrayList<RACInstanceInfo>();
    	// Builds one entry per RAC instance, stamped with its database's Oracle home path and
    	// DBName property, so DB_LIST can later group instances by home for each host.
    	for(String dbTarget : dbList){
    		List<RACInstanceInfo> info = createRACInstanceInfo(dbTarget);
    		
    		String targetGuid = DbProvCommonUtil.getTargetGUID(dbTarget, "rac_database");
    		String homeLoc = DbProvCommonUtil.getOHLocation(getConn(),DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
    		String dbName = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), dbTarget, "rac_database", "DBName");
    		for(RACInstanceInfo instInfo : info){
    			instInfo.setOracleHome(homeLoc);
    			instInfo.setRacDBSID(dbName);
    			listOfInstanceInfo.add(instInfo);
    		}
    	}
    	
    	if (null != clusterHostList && !clusterHostList.isEmpty())
        {
        	EMCredentialReference normalemCredRef   = null;
        	EMCredentialReference privemCredRef     = null;
        	
        	EMCredentialService credServ = EMSecurityContext.getCredentialService();
        	
        	//Fetch credentials object (user inputs) from EM repository
        	normalemCredRef = credServ.getCredentialReference(normalCredGuid);
        	privemCredRef = credServ.getCredentialReference(privCredGuid);
        	
        	// Both checks must finish before the host loop, because getTargetsList reads
        	// isLastNodeIncluded for every host.
        	if(nodeList != null && !nodeList.isEmpty())
			{
				validateNodeList(clusterHostList);
				initLastNodeIncluded(clusterHostList);
			}
        	//Add hosts to the list...
        	for(String hostname:clusterHostList)
            {
				// Hosts not in the node list are skipped entirely: no target, no credentials and
				// no blackout entries.
				if (nodeList != null && !nodeList.isEmpty())
				{
					if (!nodeList.contains(hostname))
					{
						writeDebugMsgToJobLog("Host " + hostname +" is not part of node list and will be skipped.");
						continue;
					}
				}
        		Target tgt = tgtList.createTarget(hostname, "host");
                this.writeDebugMsgToJobLog("\nCreating a target with the hostname :"+ hostname );
                addEMCredRefToTarget(tgt, "os_creds", normalemCredRef, false);
                addEMCredRefToTarget(tgt, "root_creds", privemCredRef, false);
                
                String target_list_for_cluster = null;
                target_list_for_cluster = getTargetsList(hostname, sourceHomeLocation, clusterTargetGuid);
                // The host's target list is kept for the blackout loop in setVariables, followed
                // by a separator.
                blackoutTargetListStr = blackoutTargetListStr + target_list_for_cluster + ",";
                setTargetPropertyForStringVal(tgt, "TARGETS" , target_list_for_cluster );
                if (listOfInstanceInfo != null && listOfInstanceInfo.size() > 0)
                {
                	
                	String startDBString = createDBhomeString(hostname, listOfInstanceInfo);
                	writeDebugMsgToJobLog("\nDB List string for host " + hostname + " is " + startDBString );
                	setTargetPropertyForStringVal(tgt, "DB_LIST" , startDBString);
                }
           }
        }
   }
    
    /**
     * The instance map is keyed by instance target name, and each value holds the host name at
     * index 0 and the SID at index 1; one RACInstanceInfo is built per entry.
     */
    private List<RACInstanceInfo> createRACInstanceInfo(String dbTarget) throws SQLException{
    	List<RACInstanceInfo> listOfinstanceInfo = new ArrayList<RACInstanceInfo>();
    	Map<String, List<String>> instInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), dbTarget);
    	for(Map.Entry<String, List<String>> entry : instInfo.entrySet()){
    		RACInstanceInfo info = new RACInstanceInfo();
    		info.setInstanceTargetName(entry.getKey());
    		info.setHostName(entry.getValue().get(0));
    		info.setSid(entry.getValue().get(1));
    		info.setRacDBTargetName(dbTarget);
    		listOfinstanceInfo.add(info);
    	}
		return listOfinstanceInfo;
    }
    
    
    /**
     * Returns the comma separated "name:type" list of targets on the host that
     * belong to the given Oracle home, plus the cluster target when the last node is included.
	 * @throws SQLException 
     */
    private String getTargetsList(String hostName,String oracleHomeLocation, String clusterTargetGuid) throws SQLException,LockedVariableException{
    // When the last node is included, the query also returns ASM cluster targets and the cluster
    // target is appended, so cluster-wide targets are handled only when no host is left on another
    // home.
    String sql = null;
    if(isLastNodeIncluded)
    {
    	// PROPERTY_VALUE is matched against the source home path for any property name, which ties
    	// each returned target to that home on the given host.
    	sql= "SELECT A.TARGET_NAME   || ':'   || A.TARGET_TYPE " +
    		 "FROM MGMT$TARGET_PROPERTIES A,   MGMT$TARGET B WHERE A.TARGET_TYPE IN ('osm_cluster', 'osm_instance' ,'has', 'oracle_listener') " +
    		 "AND A.TARGET_GUID    = B.TARGET_GUID AND B.HOST_NAME      = ? AND PROPERTY_VALUE   = ? ";
    }
    else
    {
    	sql= "SELECT A.TARGET_NAME   || ':'   || A.TARGET_TYPE " +
     		 "FROM MGMT$TARGET_PROPERTIES A,   MGMT$TARGET B WHERE A.TARGET_TYPE IN ('osm_instance' ,'has', 'oracle_listener') " +
     		 "AND A.TARGET_GUID    = B.TARGET_GUID AND B.HOST_NAME      = ? AND PROPERTY_VALUE   = ? ";
    }
    StringBuilder targetsList = new StringBuilder();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
    	stmt = getConn().prepareStatement(sql);
		stmt.clearParameters();
		stmt.setString(1, hostName);
		stmt.setString(2, oracleHomeLocation);
		rs = stmt.executeQuery();
		while (rs.next()){
			targetsList.append(rs.getString(1)).append(",");
		}	
    }
    finally
    {
      	 JDBCUtil.close(stmt, rs);
    }
    if(isLastNodeIncluded)
    {
    	// The cluster entry is added without a trailing comma. Example: rows "asm1:osm_instance"
    	// and "lsnr:oracle_listener" give "asm1:osm_instance,lsnr:oracle_listener,clu:cluster".
    	// Without the last node the same rows end in a comma, and the check below removes it.
    	targetsList = targetsList.append(getTargetNamebyGUID (getConn(), clusterTargetGuid) + ":cluster"); 
    }
    writeDebugMsgToJobLog("\nTarget list for the source cluster :"+targetsList);
    String targetList = targetsList.toString();
    if (targetList.endsWith(","))
    {
    	targetList = targetList.substring(0,targetList.length() - 1);
    }
    return targetList;
    }
    
    /**
     * Groups the instances on the given host, compared ignoring case, by Oracle home as
     * "home:db@sid#db@sid", with one group per home joined by commas. Example: home /u01/db with
     * ORCL on ORCL1 and TEST on TEST1 gives "/u01/db:ORCL@ORCL1#TEST@TEST1". The order of the
     * groups follows the HashMap and is not fixed. With no instances on the host the result is an
     * empty string.
     */
    private String createDBhomeString(String hostname, List<RACInstanceInfo> listOfInstanceInfo)
	{
    	Map<String, String> homeDBInfoMap = new HashMap<String, String>();
    	StringBuilder finalString = new StringBuilder();
    	
    	for (RACInstanceInfo instance : listOfInstanceInfo)
    	{
    		if (instance.getHostName().equalsIgnoreCase(hostname))
    		{
    			String newvalue = null;
    			if(homeDBInfoMap.containsKey(instance.getOracleHome()))
    			{
    				String existingValue = homeDBInfoMap.get(instance.getOracleHome());
    				newvalue = existingValue + instance.getRacDBSID()+ "@" +instance.getSid() +"#";
    			}else
    			{
    				newvalue = instance.getOracleHome() + ":" + instance.getRacDBSID()+ "@" +instance.getSid() +"#";
    			}
    			homeDBInfoMap.put(instance.getOracleHome(),newvalue);
    		}
    	}
    	
    	for (Map.Entry<String, String> homeEntry : homeDBInfoMap.entrySet())
    	{
    		String value = homeEntry.getValue();
    		// Drops the trailing '#' that each appended instance leaves.
    		value = value.substring(0,homeEntry.getValue().length()-1);
    		finalString.append(value).append(",");
    	}
    	
    	String retValue = finalString.toString();
    	if (retValue != null && ! retValue.trim().isEmpty())
    	{
    		retValue = retValue.substring(0,retValue.length()-1);
    	}
    	
		return retValue;
	}
    
    /**
     * Without a node list, every instance is added as oracle_database, and its RAC database is
     * added once per instance; the later name check removes the duplicates. With a node list, only
     * instances on listed hosts are added, and the RAC database itself is never added.
     */
    private void addDBBlackoutTargets(List<String> dbList) throws SQLException
    {
    	for (String db : dbList)
    	{
            Map<String, List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), db);
            for (Map.Entry<String, List<String>> instance : instanceInfo.entrySet())
            {
            	String hostName = instance.getValue().get(0);
            	if(nodeList != null && !nodeList.isEmpty())
            	{
            		if(nodeList.contains(hostName))
            		{
            			blackoutDBTargetListStr = blackoutDBTargetListStr + instance.getKey()+":oracle_database,";
            		}
            		continue;
            	}
            	blackoutDBTargetListStr = blackoutDBTargetListStr + instance.getKey()+":oracle_database,";
            	blackoutDBTargetListStr = blackoutDBTargetListStr + db +":rac_database,";
            	
            }
    	}
    }
	
    /**
     * Starts a blackout on one target under a generated name and returns its GUID. Any failure is
     * printed and rethrown as a ProcedureException.
     */
    private String startBlackout(String targetName,String targetType,String index) throws ProcedureException{
    	String blackoutGuid="";
    	try{
	    	List<String> tgtNames = new ArrayList<String>();
	    	tgtNames.add(targetName);
	    	String blackoutName = createBlackoutName(index,targetName).toString();
	    	blackoutGuid = DbProvisioningUtil.startBlackout(getConn(),tgtNames, targetType, "2", "0", blackoutName, blackoutName+"Desc");
	    	writeDebugMsgToJobLog("Blackout Step:: Start Blackout: Guid: "+blackoutGuid);
	    	return blackoutGuid;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	throw new ProcedureException(e.toString());
	    }	
    }
    
    /**
     * Builds "BLK_<index>_<day>_<month>_<year>_<hour>:<minute>:<second>:<millis>_<name>_AM|PM"
     * from the current time. One is added to MONTH because Calendar months start at 0. HOUR is on
     * a 12-hour clock, so the AM/PM suffix tells the halves of the day apart. The target name is
     * cut to 100 characters.
     */
    private static StringBuffer createBlackoutName(String index,String targetName) {
        Calendar calendar = new GregorianCalendar(new Locale("en"));
        StringBuffer name = new StringBuffer("BLK_" + index + "_");
        name.append(calendar.get(Calendar.DATE));
        name.append("_");
        name.append(calendar.get(Calendar.MONTH) +1);
        name.append("_");
        name.append(calendar.get(Calendar.YEAR));
        name.append("_");
        name.append(calendar.get(Calendar.HOUR));
        name.append(":");
        name.append(calendar.get(Calendar.MINUTE));
        name.append(":");
        name.append(calendar.get(Calendar.SECOND));
        name.append(":");
        name.append(calendar.get(Calendar.MILLISECOND));
        name.append("_");
        name.append(targetName.substring(0, Math.min(targetName.length(), 100)));
        name.append("_");
        if (calendar.get(Calendar.AM_PM)== 0)
            name.append("AM");
        else
            name.append("PM");
        
        return name;
    }
    
    /**
     * Throws through writeToErrLogAndThrowException when the target name or type, both destination
     * inputs, or either named credential is missing; the first check that fails stops execution.
     */
    private void validateInputs() throws ProcedureException
    {
    	if(DbProvCommonUtil.isNullOrEmpty(targetName) || DbProvCommonUtil.isNullOrEmpty(targetType))
    	{
    		writeToErrLogAndThrowException("\nTarget name and target type are not provided.");
    	}
    	
    	// Either a destination path or a destination home GUID satisfies this check. When only the
    	// GUID is given, the path is looked up from it in loadDPVariables.
    	if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DESTINATION_HOME_LOCATION")) && DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DEST_ORACLE_HOME_GUID")))
    	{
    		writeToErrLogAndThrowException("\nDestination Home is not provided.");
    	}
    	
    	if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("NORMAL_CRED_NAME")) || DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PRIVILEGE_CRED_NAME")))
    	{
    		writeToErrLogAndThrowException("\nCredentials are missing.");
    	}
    }
    
    /**
     * Every listed node must be a host of the cluster, matched exactly; the first one that is not
     * is logged and stops the job with a ProcedureException.
     */
    private void validateNodeList(List<String>clusterHosts) throws ProcedureException
    {
    	for(String node : nodeList)
    	{
    		if(! clusterHosts.contains(node))
    		{
    			writeErrMsgToJobLog("Node "+node+" does not belong to the cluster for this cluster target.");
    			throw new ProcedureException("Node "+node+" does not belong to the cluster for this cluster target.");
    		}
    	}
    }
    
    /**
     * Checks every cluster host outside the node list: it resolves the home of that host's HAS
     * target and compares it with the destination home, ignoring case. A single mismatch means
     * some host stays on another home, so this run is not the last node and the flag is cleared.
     * When all other hosts already use the new home, the flag stays true.
     */
    private void initLastNodeIncluded(List<String>clusterHosts) throws SQLException,ProcedureException
    {
    	for(String host : clusterHosts)
    	{
    		if(nodeList.contains(host))
    			continue;
    		
    		String hasTargetName = DbProvCommonUtil.getHASTargetName(getConn(),host);
    		String homeLoc = DbProvCommonUtil.getOHLocation(getConn(),DbProvCommonUtil.getOracleHomeGuid(getConn(),DbProvCommonUtil.getTargetGUID(hasTargetName,"has")));
    		if(!homeLoc.equalsIgnoreCase(newHomeLocation))
    		{
    			isLastNodeIncluded = false;
    			break;
    		}
    	}
    }
    
    /**
     * Returns the name of the target with the given GUID. It returns null for a null or empty GUID
     * or when no row matches, and the last row's name if there are several.
     */
    private static String getTargetNamebyGUID (Connection conn, String guid) throws SQLException {
        String targetName = null;
        if (guid!=null && !guid.isEmpty()){
	        PreparedStatement pStmt = null;
	        ResultSet rs = null;
	        
	        String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?"; 
	        try {
	            pStmt = conn.prepareStatement(query);
	            pStmt.clearParameters();
	            pStmt.setString(1, guid);
	            
	            rs = pStmt.executeQuery();
	            
	            while(rs.next())
	            {                
	                targetName=rs.getString("TARGET_NAME");
	            }
	        
	        } finally {
	            JDBCUtil.close(pStmt, rs);
	            pStmt = null;       
	        }
        }  
        return targetName;
    }

}
