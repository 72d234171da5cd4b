package oracle.sysman.db.rac.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Class: SrvctlServiceInfo
 *
 * Role/Responsibility: This class parses and holds up to the most recent
 * status and configuration information of the services via the cmd :
 * $srvctl status/config service  -d [dbName]
 * and helps in initialise output of srvctl status/config service command for displaying in GUI
 */

public class SrvctlServiceInfo extends SrvctlInfo
{
	/**
	 * EMPTY represents an empty string
	 */
	private static final String EMPTY = "";
	
	/**
	 * UNKNOWN_PREFIX represents a Node Name that has been added to an ArrayList but does not contain any instances.
	 */
	private static final String UNKNOWN_PREFIX = "unknown_";

	// oracle version with which this class works.
	private String             version;  
	// output string of the "srvctl status service..." command
	private String             m_outputStr;
	// error message if "srvctl status service..." command has an error condition
	private String             m_errMsg;
	// error type
	private int                m_errType;
	/* exit code from running the "srvctl status service..." command,
	* non-zero exit code indicates error condition
    */
	private int                m_exitCode;
	// true if error condition found
	private boolean            m_haveErr;
	// internal operation type
	private int                m_opType;
	// name of the database
	private String             m_dbName;
	
	// service names for this db
	private Vector             m_serviceNames;
	// instances for each service currently disabled
	private Vector             m_disabledLists;
	// instances for each service in stopped state
	private Vector             m_stoppedLists;
	// instances for each service in started state
	private Vector             m_startedLists;
	// list of instances for which service status is unknown is to be added.
	private Vector             m_unknownLists;
	// preferred instances for each service
	private Vector             m_prefLists;
	// available instances for each service
	private Vector             m_availLists;
	// service level TAF policy
	private Vector             m_tafPolicies;
	// server group names
	private Vector             m_serverGroupLists;
	// category of each server group, keyed by server group name
	private HashMap<String, String> m_categoryMapForSrvgrp;
	// active server lists for each server group
	private Vector             m_serverListForSrvgrp;
	// to store server roles
	private Vector<String>     m_roles;
	// true if the database is policy managed
	private boolean            m_isPolicyManagedDb;
	//Hash Map to hold the Node to Instance mapping
	private HashMap<String, ArrayList> m_nodeToInstanceMapping;
	//Hash Map to hold the Instance to Node Mapping
	private HashMap<String, String>    m_instanceToNodeMapping;
	//Hash map to hold which service belongs to what server group.
	private HashMap            m_serverGroupByService;
	// Vector to hold service_name-srvGrp_name correspondence
	private Vector<String>     m_serverGroup;
	// vector to hold the cardinality 
	private Vector<String>     m_serviceCardinalityType;
	// Vector to hold the server pool cardinality
	private Vector<String>     m_srvpoolCardinality;
	// vector to hold the min response time 
	private Vector	           m_minRespTimes;
	// vector to hold the min response time instance 
	private Vector	           m_minRespTimeInstacnes;
	// vector to hold the max response time 
	private Vector 			   m_maxRespTimes;
	// vector to hold the max response time instance
	private Vector 			   m_maxRespTimeInstances;
	// vector to hold the avg. response time
	private Vector	           m_avgRespTimes;	
	// vector to hold the percentage load CPU 
	private Vector	           m_percentageCPULoads;	
	// vector to hold the percentage load CPU alert details
	private Vector			   m_percentageCPULoadsAlertDetails;
	// vector to hold the alert key for the % CPU load for a service
	private Vector			   m_percentageCPULoadAlertKeys;
	// vector to hold the Instance alert counts critical
	private Vector			   m_instanceAlertCountsCritical;
	// vector to hold the Instance alert counts warning
	private Vector			   m_instanceAlertCountsWarning;
	// vector to hold the Instance Response time alert states
	private Vector			   m_instanceResponseTimeAlertCount;
	// vector to hold the Instance CPU time alert states
	private Vector			   m_instanceCPUTimeAlertCount;
	//Hash map to hold flag for different failover details w.r.t. service name 
	private HashMap<String, String> m_failOverType;
	private HashMap<String, String> m_failOverMethod;
	private HashMap<String, String> m_failOverDelay;
	private HashMap<String, String> m_failOverRetry;
	
	// additional service configuration
	private Vector<String> m_edition;
	private Vector<Boolean> m_dtpEn;
	private Vector<Boolean> m_aqHAEn;
	private Vector<String> m_clbgoal;
	private Vector<String> m_goal;
	private Vector<String> m_pqServices;
	private Vector<String> m_pqPools;
	private Vector<String> m_cdbpdbs;
	
	public enum ParserStrings {
        NAME("name"), 
        ENABLED ("enabled"), 
        SRVGRP("srvpool"), 
        ROLES("dbRoles"), 
        CARDINALITY("cardinality"), 
        PREF("pref"),
        AVAIL("avail"),
        DISABLED_INSTS("disable_insts"),
        DISABLED_NODES("disabled_nodes"),
        TAFPOLICY("tafpolicy"),
        TYPE("type"),
        USAGE_TYPE("usage_type"),
        UP ("up"),
        DOWN("down"), 
        DISABLED("disabled"), 
        UNKNOWN("unknown"), 
        SRVGRP_NAME("srvpool_name"),
        SRVGRP_CAT("category"),
        ACTIVE_SERVERS("active_servers"),
        INST_NAME ("inst_name"),
        NODE_NAME ("node"),
        NODENAME ("node_name"),
        RES_NAME ("res_name"),
        FAIL_OVER_TYPE("failoverType"),
        FAIL_OVER_METHOD("failoverMethod"),
        FAIL_OVER_DELAY("failoverDelay"),
        FAIL_OVER_RETRIES("failoverRetry"),
        EDITION("dfl_edition"),
        CLBGOAL("clbGoal"),
        GOAL("rlbGoal"),
        AQHAEN("aqhaNotification"),
        DTPEN("dtp"),
        PQSERVICE("pq_helper_service"),
        PQPOOL("pq_helper_pools"),
        CDBPDB("pluggable_database");

        private String parserStringValue;
        ParserStrings(String name) {
            parserStringValue = name;
        }
        public String toString() {
            return parserStringValue;
        }
        public String getValue() {
        	return parserStringValue;
        }
    }
	
	public SrvctlServiceInfo(String outputStr, int exitCode, int opType)
	{
		m_outputStr = outputStr;
		m_opType = opType;
		if(exitCode != 0)
			m_haveErr = true;
		else
			m_haveErr = false;
		m_errMsg = null;
		m_exitCode = exitCode;
		m_serviceNames = new Vector();
		m_disabledLists = new Vector();
		m_stoppedLists = new Vector();
		m_startedLists = new Vector();
		m_unknownLists = new Vector();
		m_prefLists = new Vector();
		m_availLists = new Vector();
		m_tafPolicies = new Vector();
		m_serverGroupLists = new Vector();
		m_categoryMapForSrvgrp = new HashMap();
		m_serverListForSrvgrp = new Vector();
		m_serverGroupByService = new HashMap();
		m_serverGroup  = new Vector<String>();
		m_roles = new Vector<String>();
		m_serviceCardinalityType = new Vector<String>();
		m_srvpoolCardinality = new Vector<String>(); 
		m_minRespTimes = new Vector();
		m_minRespTimeInstacnes = new Vector();
		m_maxRespTimes = new Vector();
		m_maxRespTimeInstances = new Vector();
		m_avgRespTimes = new Vector();
		m_percentageCPULoads = new Vector();
		m_percentageCPULoadsAlertDetails = new Vector();
		m_percentageCPULoadAlertKeys = new Vector();
		m_instanceAlertCountsCritical = new Vector();
		m_instanceAlertCountsWarning = new Vector();
		m_instanceResponseTimeAlertCount = new Vector();
		m_instanceCPUTimeAlertCount =  new Vector();   
		//failover details
		m_failOverType= new HashMap<String, String>(10);
		m_failOverMethod= new HashMap<String, String>(10);
		m_failOverDelay= new HashMap<String, String>(10);
		m_failOverRetry= new HashMap<String, String>(10);
		m_edition = new Vector<String>();
		m_clbgoal = new Vector<String>();
		m_goal = new Vector<String>();
		m_aqHAEn = new Vector<Boolean>();
		m_dtpEn = new Vector<Boolean>();
		m_pqServices = new Vector<String>();
		m_pqPools = new Vector<String>();
		m_cdbpdbs = new Vector<String>();
	}

	/*
	 * populateInstanceNodeMap calls parseStatusDatabase separately from doParse, as we need to generate
	 * the instance to node name map regardless of whether there are services defined or not
	 * 
	 * @param
	 *   instanceToNodeMap - HashMap containing Instance Name against Instance to Node Mapping
	 *   nodeToInstanceMap - HashMap containing Node Name against Node to Instance Mapping
	 */
	public void populateInstanceNodeMap(HashMap instanceToNodeMap, HashMap nodeToInstanceMap)
	{
		boolean hasParseErr;
		// When the command failed, the output is kept as the error message and no maps are filled.
		if (m_haveErr) {
			parseErrorMessage();
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.doParse: found error, exit code = " + m_exitCode + ", err message = " + m_errMsg);
			return;
		}
		hasParseErr = parseStatusDatabase(instanceToNodeMap, nodeToInstanceMap);
		if (hasParseErr) {
			m_haveErr = true;
			m_errType = 2;
		}
	}
	
	public void doParse(String srvctlVers)
	{
		boolean hasParseErr;  

		if (m_haveErr) {
			parseErrorMessage();
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.doParse: found error, exit code = " + m_exitCode + ", err message = " + m_errMsg);
			return;
		}

		// Op types 0 and 1 select the service config and status parsers, and 14 selects the server
		// pool status parser. Any other value parses nothing.
		if(m_opType == 1 || m_opType == 0)
		{
			hasParseErr = parseStatusConfig(m_opType,srvctlVers);
			if (hasParseErr) {
				m_haveErr = true;
				m_errType = 2;
			}
			sortInstances();
		}
		else if (m_opType == 14)
		{
			hasParseErr = parseSrvgrpStatus(m_opType);
			if (hasParseErr) {
				m_haveErr = true;
				m_errType = 2;
			}			
		}
	}
	
	/**
	 * Sort instances of each service naturally
	 */
	public void sortInstances(){
		Vector curList = null;

		if(m_serviceNames == null)
		{
			return;
		}

		for(int i=0; i<m_serviceNames.size(); i++){
			curList = getPrefInsts(i);
			if(curList != null)
				Collections.sort(curList);
			curList = getAvailInsts(i);
			if(curList != null)
				Collections.sort(curList);
			curList = getStartedInsts(i);
			if(curList != null)
				Collections.sort(curList);
		}
	}

	/**
	 * Class: CellComparator
	 * This class could compare any two cells based on the constructor parameter.
	 */
	class CellComparator implements Comparator {
		private boolean ascending;
		public CellComparator(boolean ascending_var) {
			ascending = ascending_var;
		}
		public int compare(Object cell1, Object cell2) {
			if (ascending == true) {
				return ((Comparable)cell1).compareTo(cell2);
			}
			return ((Comparable)cell2).compareTo(cell1);
		}
	}

	/**
	 * Sort the data by service.  This can be sorted ascending or descending based on the
	 * parameter ascending.
	 *
	 * @param ascending - if the sort was ascending or descending
	 */
	public void sortService(boolean ascending) {
		// The names are sorted on a clone so that sortAllByService can still look up each
		// service's old index in m_serviceNames.
		Vector serviceNames = (Vector)m_serviceNames.clone();
		// Sort the service names vector
		Collections.sort(serviceNames, new CellComparator(ascending));

		sortAllByService(serviceNames);
	}

	private void sortAllByService(Vector serviceNames) {
		int serviceIndex = 0;
		int i = 0;
		int numServs = m_serviceNames.size();

		Vector disabledLists  = new Vector(numServs);
		Vector stoppedLists   = new Vector(numServs);
		Vector startedLists   = new Vector(numServs);
		Vector unknownLists   = new Vector(numServs);
		Vector prefLists      = new Vector(numServs);
		Vector availLists     = new Vector(numServs);
		Vector srvgrpName     = new Vector(numServs);
		Vector srvRole        = new Vector(numServs);
		Vector    serviceCardinalityType = new Vector(numServs);
		Vector    srvpoolCardinality = new Vector(numServs);
		Vector tafPolicies    = new Vector(numServs); 
		Vector minRespTimes = new Vector(numServs);	
		Vector minRespTimeInstacnes = new Vector(numServs);
		Vector maxRespTimes = new Vector(numServs);
		Vector maxRespTimeInstances = new Vector(numServs);
		Vector	avgRespTimes = new Vector(numServs);	
		Vector percentageCPULoads = new Vector(numServs);
		Vector percentageCPULoadsAlertDetails = new Vector(numServs);
		Vector percentageCPULoadAlertKeys = new Vector(numServs);
		Vector instanceAlertCountsCritical = new Vector(numServs);		
		Vector instanceAlertCountsWarning = new Vector(numServs);
		Vector   instanceResponseTimeAlertCount = new Vector(numServs);
		Vector   instanceCPUTimeAlertCount =  new Vector(numServs);
		Vector m_edit = new Vector(numServs);
		Vector m_clbgoals = new Vector(numServs); 
		Vector m_goals = new Vector(numServs); 
		Vector m_aqhas = new Vector(numServs); 
		Vector m_dtps = new Vector(numServs);
		Vector m_pqS = new Vector(numServs);
		Vector m_pqP = new Vector(numServs);
		Vector m_cdbpdb = new Vector(numServs);
		
		for(i = 0; i < numServs; i ++) {
			// Services are matched by name, so duplicate service names would all map to the first
			// occurrence. Entries whose names are missing are skipped, which would shorten the
			// rebuilt vectors.
			serviceIndex = m_serviceNames.indexOf((String)serviceNames.get(i));
			if(serviceIndex == -1)
				continue;
			disabledLists.add(getDisabledInsts(serviceIndex));
			stoppedLists.add(getStoppedInsts(serviceIndex));
			startedLists.add(getStartedInsts(serviceIndex));
			unknownLists.add(getUnknownInsts(serviceIndex));
			prefLists.add(getPrefInsts(serviceIndex));
			availLists.add(getAvailInsts(serviceIndex));
			tafPolicies.add(getTAFPolicy(serviceIndex));
			// Minimum Response Time For Service
			minRespTimes.add(getMinResponseTimeForService(serviceIndex));
			// Minimum Response Time Instance For Service
			minRespTimeInstacnes.add(getMinResponseTimeInstacneForService(serviceIndex));
			// Maximum Response Time For Service
			maxRespTimes.add(getMaxResponseTimeForService(serviceIndex));
			// Maximum Response Time Instance For Service
			maxRespTimeInstances.add(getMaxResponseTimeInstanceForService(serviceIndex));	
			// Average Response Time For Service
			avgRespTimes.add(getAvgResponseTimeForService(serviceIndex));
			// Percentage CPU Load For Service
			percentageCPULoads.add(getPercentageCPULoadForService(serviceIndex));
			percentageCPULoadsAlertDetails.add(getPercentageCPULoadAlertDetailsForService(serviceIndex));
			percentageCPULoadAlertKeys.add(getPercentageCPULoadAlertKeyForService(serviceIndex));
			// Instance Alert counts for Critical state 
			instanceAlertCountsCritical.add(getInstanceAlertCountCriticalForService(serviceIndex));
			// Instance Alert counts for Warning state 
			instanceAlertCountsWarning.add(getInstanceAlertCountWarningForService(serviceIndex));
			// Instance Alert Response time warning
			instanceResponseTimeAlertCount.add(getInstanceResponseTimeAlertCountForService(serviceIndex));
			// Instance Alert CPU time Warning
			instanceCPUTimeAlertCount.add(getInstanceCPUTimeAlertCount(serviceIndex));
			srvgrpName.add(getServerGroupName(serviceIndex));
			srvRole.add(getRole(serviceIndex));
			m_edit.add(getEdition(serviceIndex));
			m_clbgoals.add(getClbGoal( serviceIndex));
			m_goals.add(getGoal( serviceIndex));
			m_aqhas.add(getAqHAEn(serviceIndex));
			m_dtps.add(getDtpEnabled(serviceIndex));
			serviceCardinalityType.add(getServiceCardinalityType(serviceIndex));
			// Appending "" stores the cardinality as a String to match m_srvpoolCardinality. An
			// unparsable value is stored as "0".
			srvpoolCardinality.add(getSrvpoolCardinality(serviceIndex)+ ""); 
			m_pqS.add(getPqService(serviceIndex));
			m_pqP.add(getPqPool(serviceIndex));
			m_cdbpdb.add(getCDBPDB(serviceIndex));			
		}
		// All per-service vectors are swapped in together so that they stay aligned with the new
		// order of m_serviceNames, including m_percentageCPULoadsAlertDetails and
		// m_percentageCPULoadAlertKeys.
		m_serviceNames = serviceNames;
		m_disabledLists = disabledLists;
		m_stoppedLists = stoppedLists;
		m_startedLists = startedLists;
		m_unknownLists = unknownLists;
		m_prefLists = prefLists;
		m_availLists = availLists;
		m_tafPolicies = tafPolicies;
		m_minRespTimes = minRespTimes;
		m_minRespTimeInstacnes = minRespTimeInstacnes;
		m_maxRespTimes = maxRespTimes;
		m_maxRespTimeInstances = maxRespTimeInstances;
		m_avgRespTimes = avgRespTimes;
		m_percentageCPULoads = percentageCPULoads;
		m_percentageCPULoadsAlertDetails = percentageCPULoadsAlertDetails;
		m_percentageCPULoadAlertKeys = percentageCPULoadAlertKeys;
		m_instanceAlertCountsCritical = instanceAlertCountsCritical;
		m_instanceAlertCountsWarning = instanceAlertCountsWarning;
		m_instanceResponseTimeAlertCount = instanceResponseTimeAlertCount;
		m_instanceCPUTimeAlertCount = instanceCPUTimeAlertCount;
		m_serverGroup = srvgrpName;
		m_roles = srvRole;
		m_edition = m_edit;
		m_clbgoal = m_clbgoals;
		m_goal = m_goals;
		m_aqHAEn = m_aqhas;
		m_dtpEn = m_dtps;
		m_pqServices = m_pqS;
		m_pqPools = m_pqP;
		m_cdbpdbs = m_cdbpdb;
		m_serviceCardinalityType = serviceCardinalityType;
		m_srvpoolCardinality = srvpoolCardinality;		
	}

	/**
	 * Check if a given service has a warning.
	 * @param servName Service Name
	 * @return Whether the service has a warning
	 */
	public boolean hasWarning(String servName) {
		Vector startInsts = getStartedInsts(servName);
		Vector disInsts = getDisabledInsts(servName);
		// the given service is stopped
		if (startInsts.size() == 0) {
			if(areAllInstsDisabled(servName)) {
				return true;
			}
		}
		// some of the instances are disabled
		if (disInsts.size() > 0) {
			return true;
		}
		// any preferred instance is down
		if (isAnyPrefInstStopped(servName)) {
			return true;
		}
		return false;
	}

	/**
	 * Sort the data by status.  This can be sorted ascending or descending based on the
	 * parameter ascending.
	 *
	 * @param ascending - if the sort was ascending or descending
	 */
	public void sortByStatus(boolean ascending) {
		Vector startedServices = new Vector();
		Vector stoppedServices = new Vector();
		Vector warningServices = new Vector();

		for (int i = 0; i < m_serviceNames.size(); i ++) {
			String serviceName = (String)m_serviceNames.get(i);
			// A service with no started instance counts as stopped and is never checked for
			// warnings. Otherwise hasWarning splits started services into plain or warning.
			if (((Vector)m_startedLists.get(i)).size() > 0) {
				if (hasWarning(serviceName) == true) {
					warningServices.add(serviceName);
				} else {
					startedServices.add(serviceName);
				}
			} else {	
				stoppedServices.add(serviceName);			
			}
		}

		if (ascending == true) {
			// Sort the service names vector with Warning in the middle
			startedServices.addAll(warningServices);
			startedServices.addAll(stoppedServices);
			sortAllByService(startedServices);
		} else {
			stoppedServices.addAll(startedServices);
			stoppedServices.addAll(warningServices);
			sortAllByService(stoppedServices);
		}
	}

	/**
	 * Sets the instance to be enabled for the service name.
	 * @param servName Service Name
	 * @param instName Instance Name
	 */
	public void setInstEnabled(String servName, String instName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		if(servIndex >= 0)
			((Vector)m_disabledLists.elementAt(servIndex)).remove(instName);
	}

	/**
	 * Sets the instance disabled for the service name.
	 * @param servName Service Name
	 * @param instName Instance Name
	 */
	public void setInstDisabled(String servName, String instName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		if(servIndex >= 0)
			((Vector)m_disabledLists.elementAt(servIndex)).add(instName);
	}

	/**
	 * Sets the instance started for the service name.
	 * This method will remove from the Stopped instances list
	 * and will add to the Started instances list.
	 * @param servName Service name
	 * @param instName Instance name
	 */
	public void setInstStarted(String servName, String instName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		if(servIndex >= 0)
		{
			((Vector)m_stoppedLists.elementAt(servIndex)).remove(instName);
			((Vector)m_startedLists.elementAt(servIndex)).add(instName);
		}
	}

	/**
	 * Sets the instance stopped for the service name
	 * This method will remove from the Started instances list
	 * and will add to the Stopped instances list
	 * @param servName Service name
	 * @param instName Instance name
	 */
	public void setInstStopped(String servName, String instName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		if(servIndex >= 0)
		{
			((Vector)m_startedLists.elementAt(servIndex)).remove(instName);
			((Vector)m_stoppedLists.elementAt(servIndex)).add(instName);
		}
	}

	/**
	 * Sets the value of m_outputStr with the value passed in.
	 * Value of m_outputStr should match the output of the srvctl service
	 * command that this object is holding.
	 */
	public void setOutputStr(String outStr){
		m_outputStr = outStr;
	}

	public void setExitCode(int exitCode){
		if (exitCode != 0) {
			m_haveErr = true;
		} else {
			m_haveErr = false;
		}
		// The exit code is stored so that getExitCode and error classification use the new value.
		m_exitCode = exitCode;
		m_errMsg = EMPTY;
	}

	public void setOpType(int optype){
		m_opType = optype;
	}

	public void setDbName(String dbName){
		m_dbName = dbName;
	}

	/**
	 * Checks if there is any Error handling is required.
	 * @return true if having Execution failure.
	 */
	public boolean hasError()
	{
		return m_haveErr;
	}
	
	/**
	 * Set the Error Handling Flag. This method is useful when user want to over-write existing flag.
	 * @param hasErr - flag which is use to set over-write existing value
	 */
	public void setHasError (boolean hasErr) {
		m_haveErr = hasErr;
	}
	
	/**
	 * Returns the Error type failure.
	 * @return error type(int)
	 */
	public int getErrorType()
	{
		return m_errType;
	}

	/**
	 * Sets the type of Execution failure happened.
	 * @param eType The type of error code
	 */
	public void setErrorType (int eType) {
		m_errType = eType;
	}
	
	/**
	 * Returns Execution failure Message.
	 * @return error message(String)
	 */
	public String getErrorMsg()
	{
		return m_errMsg;
	}

	/**
	 * Sets execution failure message.
	 * @param eMsg The Execution failure message
	 */
	public void setErrorMsg (String eMsg) {
		m_errMsg = eMsg;
	}
	
	/**
	 * Returns Output string of the executed srvctl command.
	 * @return outputSringresult(String)
	 */
	public String getResultStr()
	{
		return m_outputStr;
	}

	public int getExitCode()
	{
		return m_exitCode;
	}
	/**
	 * Returns service status started.
	 * @param servIndex Service Index
	 * @return Whether service started or not
	 */
	public boolean isServiceStarted(int servIndex)
	{
		return (((Vector)m_startedLists.elementAt(servIndex)).size() > 0);
	}
	/**
	 * Returns status of the service started or not
	 * @param servName Service Name
	 * @return Whether the service is started or not
	 */
	public boolean isServiceStarted(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		if(servIndex >= 0)
			return isServiceStarted(servIndex);
		else
			return false;
	}

	/**
	 * Get the cardinality of the instances for the given service name
	 * For a policy managed database this is the server pool cardinality,
	 * otherwise it is the number of preferred instances.
	 * @param servName The service name
	 * @return service cardinality
	 */
	public int getServiceCardinality(String servName){
		// Policy managed services report the server pool max count. Administrator managed services
		// report the number of preferred instances.
		if (m_isPolicyManagedDb) {
			return getSrvpoolCardinality( servName);
		} else {
			return (getPrefInsts(servName)).size();
		}
	}
	
	/**
	 * Returns true if all instances of the service are disabled.
	 * @param servName Service Name(String)
	 * @return all instances disabled.(boolean)
	 */
	public boolean areAllInstsDisabled(String servName)
	{
		boolean allDisabled = true;
		int i = 0;
		Vector allInsts = getAllInstances(servName);
		for(i=0; i < allInsts.size(); i++){
			allDisabled = allDisabled && isInstDisabled(servName, i);
		}
		return allDisabled;
	}

	/**
	 * Returns true if any preferred instance of the service is stopped.
	 * @param servName Service Name
	 * @return Whether any preferred instance stopped or not
	 */
	public boolean isAnyPrefInstStopped(String servName)
	{
		boolean anyStop = false;
		int i = 0;
		Vector allInsts = getAllInstances(servName);
		for(i=0; i < allInsts.size(); i++){
			if(isInstPref(servName, i)) {
				anyStop = anyStop || isInstStopped(servName, i);	
			}
		}		
		return anyStop;
	}

	/**
     * Returns true if any available instance of the service is stopped.
     * @param servName Service Name
     * @return Whether any available instance stopped or not
     */
	public boolean isAnyAvailInstStopped(String servName)
	{
		boolean anyStop = false;
		int i = 0;
		Vector allInsts = getAllInstances(servName);
		for(i=0; i < allInsts.size(); i++){
			if(isInstAvail(servName, i)) {
				anyStop = anyStop || isInstStopped(servName, i);
			}
		}
		return anyStop;
	}

	/**
	 * Returns true if ANY one of the instances of this service is stopped.
	 * @param servName Service Name
	 * @return Whether any instance is stoped or not
	 */
	public boolean isAnyInstStopped(String servName)
	{
		boolean anyStop = false;
		int i = 0;
		Vector allInsts = getAllInstances(servName);
		for(i=0; i < allInsts.size(); i++){
			anyStop = isInstStopped(servName, i);
			if(anyStop)
				break;
		}
		return anyStop;
	}

	/**
	 * Returns true for the preferred instances of the service, if 
	 *  ANY one of the instance of this service is disabled.
	 * @param servName Service Name
	 * @return Whether any preferred instance disabled or not 
	 */
	public boolean isAnyPrefInstDisabled(String servName)
	{
		boolean anyStop = false;
		int i = 0;
		Vector allInsts = getAllInstances(servName);
		for(i=0; i < allInsts.size(); i++){
			if (isInstPref(servName, i) == true) {
				anyStop = anyStop || isInstDisabled(servName, i);
			}	
		}		
		return anyStop;
	}

	/**
     * Returns true for the available instances of the service, if 
     * ANY one of the instance of this service is disabled.
     * @param servName Service Name
     * @return Whether any available instance disabled or not 
     */
	public boolean isAnyAvailInstDisabled(String servName)
	{
		boolean anyStop = false;
		int i = 0;
		Vector allInsts = getAllInstances(servName);
		for(i=0; i < allInsts.size(); i++){
			if(isInstAvail(servName, i)) {
				anyStop = anyStop || isInstDisabled(servName, i);
			}
		}
		return anyStop;
	}

	/**
	 * Returns true if ANY one of the instances of this service is disabled.
	 * @param servName Service Name
	 * @return Whether any instance disabled or not
	 */
	public boolean isAnyInstDisabled(String servName)
	{
		boolean anyDisabled = false;
		int i = 0;
		Vector allInsts = getAllInstances(servName);
		for(i=0; i < allInsts.size(); i++){
			anyDisabled = isInstDisabled(servName, i);
			if(anyDisabled)
				break;
		}
		return anyDisabled;
	}

	/**
	 * Returns true if the instance of the service is disabled.
	 * @param servName Service Name
	 * @param instIndex Instance index
	 * @return Whether instance disbaled or not
	 */
	public boolean isInstDisabled(String servName, int instIndex)
	{
		String curInstName = getInstName(servName, instIndex);
		return isInstDisabled(servName, curInstName);
	}

	/**
	 * Returns true if the instance of the service is disabled.
	 * @param servName Service Name
     * @param instName Instance name
	 * @return Whether instance disbaled or not
	 */	
	public boolean isInstDisabled(String servName, String instName) 
	{
		Vector curInsts = getDisabledInsts(servName);
		return curInsts.contains(instName);
	}

	/**
	 * Returns true if the instance of the Service is stopped.
	 * @param servName Service Name
	 * @param instIndex Index of instance Name
	 * @return Whether instance stopped or not
	 */
	public boolean isInstStopped(String servName, int instIndex)
	{
		String curInstName = getInstName(servName, instIndex);
		return isInstStopped(servName, curInstName);
	}

	/**
	 * Returns true if the instance of the Service is stopped.
     * @param servName Service Name
     * @param instName Instance name
	 * @return Whether instance stopped or not
	 */
	public boolean isInstStopped(String servName, String instName)
	{
		Vector curInsts = getStoppedInsts(servName);
		return curInsts.contains(instName);
	}

	/**
	 * Returns true if the instance of the Service is started.
	 * @param servName Service Name
	 * @param instIndex Instance index
	 * @return Whether instance started/running or not
	 */
	public boolean isInstStarted(String servName, int instIndex)
	{
		String curInstName = getInstName(servName, instIndex);
		return isInstStarted(servName, curInstName);
	}

	/**
	 * Returns true if the instance of the Service is started.
     * @param servName Service Name
     * @param instName Instance name
	 * @return Whether instance started/running or not
	 */
	public boolean isInstStarted(String servName, String instName)
	{
		Vector curInsts = getStartedInsts(servName);
		return curInsts.contains(instName);
	}

	/**
	 * Returns true if the instance of the Service is unknown.
     * @param servName Service Name
     * @param instIndex Instance Index
	 * @return Whether instance status unknown or not
	 */
	public boolean isInstUnknown(String servName,int instIndex)
	{
		String curInstName = getInstName(servName, instIndex);
		return isInstUnknown(servName, curInstName);
	}

	/**
	 * Returns true if the instance of the Service is unknown.
     * @param servName Service Name
     * @param instName Instance name
	 * @return Whether instance status unknown or not
	 */
	public boolean isInstUnknown(String servName, String instName)
	{
		Vector curInsts = getUnknownInsts(servName);
		return curInsts.contains(instName);
	}

	/**
     * Returns true if the instance is preferred for the service.
     * @param servName Service Name
     * @param instIndex Instance index
     * @return Whether instance is preferred or not
     */
	public boolean isInstPref(String servName, int instIndex)
	{
		String curInstName = getInstName(servName, instIndex);
		return isInstPref(servName, curInstName);
	}

	/**
     * Returns true if the instance is preferred for the service.
     * @param servName Service Name
     * @param instName Instance name
     * @return Whether instance is preferred or not
     */
	public boolean isInstPref(String servName, String instName)
	{
		Vector curInsts = getPrefInsts(servName);
		return curInsts != null && curInsts.contains(instName);
	}	

	/**
	 * Returns true if the instance is available for the service.
     * @param servName Service Name
     * @param instIndex Instance Index
	 * @return Whether instance is available or not
	 */	
	public boolean isInstAvail(String servName, int instIndex)
	{
		String curInstName = getInstName(servName, instIndex);
		return isInstAvail(servName, curInstName);
	}

	/**
	 * Returns true if the instance is available for the service.
     * @param servName Service Name
     * @param instName Instance name
	 * @return Whether instance is available or not
	 */
	public boolean isInstAvail(String servName, String instName)
	{
		Vector curInsts = getAvailInsts(servName);
		return curInsts != null && curInsts.contains(instName);
	}

	/**
	 * Returns the instance name for the service.
     * @param servName Service Name
     * @param instIndex Instance Index 
	 * @return Instance Name
	 */	 
	public String getInstName(String servName, int instIndex)
	{
		Vector allInsts = getAllInstances(servName);
		return (String)allInsts.elementAt(instIndex);
	}

	/**
	 * Returns the instance name for the service.
     * @param servIndex Service Index
     * @param instIndex Instance Index 
	 * @return Instance Name
	 */	 
	public String getInstName(int servIndex, int instIndex)
	{ 
		String servName = getServiceName(servIndex);
		Vector allInsts = getAllInstances(servName);
		return (String)allInsts.elementAt(instIndex);
	}

	/**
	 * Return the index of the instance name for that service.
     * @param servName Service Name
     * @param instName Instance Name
	 * @return Instance name index
	 */
	public int getInstIndex(String servName, String instName)
	{
		Vector allInsts = getAllInstances(servName);
		return allInsts.indexOf(instName);
	}

	/**
	 * Returns a vector of all instances of the given service.
	 * If this service is enabled on all instances, the preferred and
	 * available instances will contain all instances of this database.
     * @param servName Service Name
	 * @return Vector which holds all the instance name.
	 */
	public Vector getAllInstances(String servName)
	{
		Vector allInsts = new Vector();
		// For a policy managed database the instance set comes from the status lists (started,
		// then stopped, sorted). Otherwise it is preferred followed by available, in config order,
		// and unknown instances are not included.
		if (m_isPolicyManagedDb) {
			Vector instList = getStartedInsts(servName);
			if(instList != null)
				allInsts.addAll(instList);
			
			instList = getStoppedInsts(servName);
			if (instList != null) {
				allInsts.addAll(instList);
			}
			if (allInsts.size() > 1) {
				Collections.sort(allInsts);
			}
		} else {
			Vector prefInsts = getPrefInsts(servName);
			Vector availInsts = getAvailInsts(servName);
			int i = 0;

			if(prefInsts != null){
				for(i = 0; i < prefInsts.size(); i ++){
					allInsts.add(prefInsts.elementAt(i));
				}
			}
			if(availInsts != null){
				for(i = 0; i < availInsts.size(); i ++){
					allInsts.add(availInsts.elementAt(i));
				}
			}
		}

		return allInsts;
	}

	/**
	 * Returns a vector of all instances of the given service.
	 * If this service is enabled on all instances, the preferred and
	 * available instances will contain all instances of this database.
     * @param servIndex Service Index
	 * @return Vector which holds all the instance name.
	 */
	public Vector getAllInstances(int servIndex)
	{
		String servName = getServiceName(servIndex);
		return getAllInstances(servName);
	}

	/**
     * To get Instance Names For a Specific Server Group.
     * @param srgName Server Group Name
     * @return Vector which holds the instance names for the given server group.
     */
    public Vector getInstanceNamesForSrvgrp(String srgName)
    {
        Vector activeNodeLists = getActiveServerNamesForSrvgrp(srgName);

        Vector allInsts = new Vector();
        ArrayList instsForANode = new ArrayList();
        // An unknown pool has no active server list and returns no instances.
        if (activeNodeLists == null)
            return allInsts;

        // collect the instances of every active node of the server group
        for(int i=0; i<activeNodeLists.size(); i++){
        	instsForANode = m_nodeToInstanceMapping.get(activeNodeLists.get(i));
        	if (instsForANode != null) {
        		allInsts.addAll(instsForANode);
        	}
        }
        
        return allInsts;
    }
	
    /**
     * Set the "nodeToInstanceMapping" variable.
     */
    public void setNodeToInstanceMapping(HashMap nodeToInstanceMap)
    {
    	m_nodeToInstanceMapping = nodeToInstanceMap;
    }
    
    public void setInstanceToNodeMapping(HashMap instanceToNodeMap)
    {
    	m_instanceToNodeMapping = instanceToNodeMap;
    }
    
	/**
	 * Returns the vector of service names for the database.
	 * @return Service name vector
	 */
	public Vector getServiceNames()
	{
		return m_serviceNames;
	}

	/*
	 * Return the vector of service names excluding PQ services, services for managing/monitoring PQ instances.
	 */
	public Vector getHubServiceNames()
	{
		Vector hubsvcs = new Vector();
		int i;
		for (i = 0; i < m_serviceNames.size(); i++) {
			// PQ helper services are left out: those whose name appears as another service's
			// pq_helper_service.
			if (getIsPqService(i) == false) {
				hubsvcs.addElement(m_serviceNames.get(i));
			}
		}
		return hubsvcs;
	}
	
	
	/**
	 * Returns the service name for the service index passed in.
     * @param servIndex Service Index
	 * @return Service Name
	 */
	public String getServiceName(int servIndex)
	{
		return (String)m_serviceNames.elementAt(servIndex);
	}

	
	/**
	 * Returns the index of the passed in service name.
	 * @param serviceName  Service Name
	 * @return Service Index
	 */
	public int getServiceNameIndex(String serviceName)
	{
		int serviceIdx = m_serviceNames.indexOf(serviceName);
		// The range check adds nothing beyond indexOf, which already returns -1 or a valid index.
		if(!(serviceIdx >= 0 && serviceIdx < m_serviceNames.size())){
			serviceIdx = -1;
		}		
		return serviceIdx;
	}
	
	/**
	 * Returns a boolean value indicating if the passed in service name exists.
	 * @param servName Service Name
	 * @return True/false: the service name (does not) exists
	 */
	public boolean doesServiceExist(String servName)
	{
		// Same as a contains check on m_serviceNames.
		boolean rtn = true;
		if(m_serviceNames.contains(servName) == false)
			return false;

		return rtn;
	}

	/**
	 * Returns vector of disabled instance names for the service index.
	 * @param servIndex Service Index
	 * @return Vector of disabled instances
	 */
	public Vector getDisabledInsts(int servIndex)
	{
		if(servIndex >= 0 && servIndex < m_disabledLists.size())
			return (Vector)m_disabledLists.elementAt(servIndex);
		return null;
	}

	public Vector getDisabledInsts(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getDisabledInsts(servIndex);
	}

	/**
	 * Returns the Vector of stopped instance names for the service index.
	 * @param servIndex Service Index
	 * @return Vector of stopped instances
	 */
	public Vector getStoppedInsts(int servIndex)
	{
		if(servIndex >= 0  && servIndex < m_stoppedLists.size())
			return (Vector)m_stoppedLists.elementAt(servIndex);
		return null;
	}
	/**
	 * Returns the Vector of stopped instance names for the service name.
	 * @param servName Service Name
	 * @return Vector of stopped instances
	 */
	public Vector getStoppedInsts(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getStoppedInsts(servIndex);
	}

	/**
	 * Returns the vector of started instance names for the service index.
	 * @param servIndex Service Index
	 * @return Vector of started instances
	 */
	public Vector getStartedInsts(int servIndex)
	{
		if(servIndex >= 0  && servIndex < m_startedLists.size())
			return (Vector)m_startedLists.elementAt(servIndex);
		return null;
	}

	/**
	 * Returns the Vector of started instance names for the service name.
	 * @param servName Service Name
	 * @return Vector of started instances
	 */
	public Vector getStartedInsts(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getStartedInsts(servIndex);
	}

	/**
	 * Returns the Vector of Unknown instance names for the service index.
	 * @param servIndex Service Index
	 * @return Vector of Unknwon instances
	 */
	public Vector getUnknownInsts(int servIndex)
    {
        if(servIndex >= 0 && servIndex < m_unknownLists.size())
            return (Vector)m_unknownLists.elementAt(servIndex);
        return null;
    }

	/**
	 * Returns the Vector of unknown instance names for the service name.
	 * @param servName Service Name
	 * @return Vector of Unknown instances
	 */
	public Vector getUnknownInsts(String servName)
    {
        int servIndex = m_serviceNames.indexOf(servName);
        return getUnknownInsts(servIndex);
    }

	/**
	 * Returns the Vector of preferred instance names for the service index.
	 * @param servIndex Service Index
	 * @return Vector of preferred instances
	 */
	public Vector getPrefInsts(int servIndex)
	{
		if(servIndex >= 0  && servIndex < m_prefLists.size())
			return (Vector)m_prefLists.elementAt(servIndex);
		return null;
	}

	/**
	 * Returns the Vector of preferred instance names for the service name.
	 * @param servName Service Name
	 * @return Vector of Preferred Instances
	 */
	public Vector getPrefInsts(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getPrefInsts(servIndex);
	}

	/**
	 * Returns the Vector of available instance names for the service index.
	 * @param servIndex Service Index
	 * @return Vector of available instances
	 */
	public Vector getAvailInsts(int servIndex)
	{
		if(servIndex >= 0  && servIndex < m_availLists.size())
			return (Vector)m_availLists.elementAt(servIndex);
		return null;
	}

	/**
	 * Returns the Vector of available instance names for the service name.
	 * @param servName Service Name
	 * @return Vector of Available Instances
	 */
	public Vector getAvailInsts(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getAvailInsts(servIndex);
	}

	public String getServerGroupName(int servIndex)
	{
		return (String)m_serverGroup.elementAt(servIndex);
	}
	
	public String getRole(int index)
	{
		return m_roles.elementAt(index);
	}

	public String getRole(String service)
	{
		int servIndex = m_serviceNames.indexOf(service);
		return m_roles.get(servIndex);
	}

	public String getServerGroupName(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		if(servIndex >= 0  && servIndex < m_serviceNames.size())
			return getServerGroupName(servIndex);
		return null;
	}
	
	/**
	 * Returns cardinality type for the service index
	 * @param servIndex Service Index
	 * @return String cardinality type
	 */	
	public String getServiceCardinalityType(int servIndex)
	{
		if(servIndex >= 0 && servIndex < m_serviceCardinalityType.size())
			return m_serviceCardinalityType.get(servIndex);
		else
			return null;
	}

	/**
	 * Returns cardinality type for the service name
	 * @param servName Service Name
	 * @return String cardinality type
	 */	
	public String getServiceCardinalityType(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getServiceCardinalityType(servIndex);
	}

	/**
	 * Return cardinality for the service index
	 * @param servIndex Service Index
	 * @return Integer cardinality
	 */
	public int getSrvpoolCardinality(int servIndex)
	{
		int cardinality = 0;
		// A cardinality that is missing or not numeric, including a null from a line without a
		// max= token, yields 0.
		if(servIndex >= 0 && servIndex < m_srvpoolCardinality.size()) {
			String cardinalityStr = m_srvpoolCardinality.get(servIndex);
			try {
				cardinality = Integer.parseInt(cardinalityStr);
			} catch (Exception e) {
			}
		}		
		return cardinality;
	}

	/**
	 * Return cardinality for the service name
	 * @param servName Service Name
	 * @return Integer cardinality
	 */
	public int getSrvpoolCardinality(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getSrvpoolCardinality(servIndex);
	}
	
	/**
	 * Returns the service level TAF policy for the service index.
	 * @param servIndex Service Index
	 * @return TAF (Transparent Application Failover) Policy
	 */
	public String getTAFPolicy(int servIndex)
	{
		return (String)m_tafPolicies.elementAt(servIndex);
	}

	/**
	 * Returns the service level TAF policy for the service name.
	 * @param servName Service Name
	 * @return TAF (Transparent Application Failover) Policy
	 */
	public String getTAFPolicy(String servName)
	{
		int servIndex = m_serviceNames.indexOf(servName);
		return getTAFPolicy(servIndex);
	}

	public String getFailOverType(String servName){
		return m_failOverType.get(servName);
	}

	public String getFailOverMethod(String servName){
		return m_failOverMethod.get(servName);
	}

	public String getFailOverDelay(String servName){
		return m_failOverDelay.get(servName);
	}
	
	public String getFailOverRetry(String servName){
		return m_failOverRetry.get(servName);
	}
	
	public Vector getServerGroupLists(){
		return m_serverGroupLists;
	}
	
	public void setServerGroupLists(Vector sgList)
	{
		m_serverGroupLists = sgList;
	}

    public String getServerGroupCategory(String srvgrpname)
    {
        return (String)m_categoryMapForSrvgrp.get(srvgrpname);
    }
	
    public Vector getActiveServerNamesForSrvgrp(String srvgrpname)
    {
    	int index = m_serverGroupLists.indexOf(srvgrpname);
    	if (index >= 0 && index < m_serverListForSrvgrp.size())
    		return (Vector)m_serverListForSrvgrp.get(index);
    	else
    		return null;
    }
    
    public Vector getActiveServerListForAllSrvgrps()
    {
    	return m_serverListForSrvgrp;
    }
    
    public void setActiveServerListInSrvgrps(Vector sgNames)
    {
    	m_serverListForSrvgrp = sgNames;
    }
    
    public void setServerGroupByService(String serviceName, String[] sgNameAndOption) {
    	m_serverGroupByService.put(serviceName, sgNameAndOption);
    }
    
    public HashMap getServerGroupMap() {
    	return m_serverGroupByService;
    }
    
    public void setServerGroupMap(HashMap sgMap) {
    	m_serverGroupByService = sgMap; 
    }
	private boolean parseSrvgrpConfig(int opType) 
	{
		boolean hasParseErr = false;
		boolean hasLineErr  = false;
		String currentLine = null;
		StringTokenizer srv_tok = null;
		int num_parseable_lines = 0;

		m_outputStr = m_outputStr.trim();
		srv_tok = new StringTokenizer(m_outputStr, "\n");
		while(srv_tok.hasMoreTokens()){

			currentLine = srv_tok.nextToken();
			hasLineErr = false;

			if(isParsableSrvgrpLine(currentLine)){
				hasLineErr = parseSrvgrpConfigLine(currentLine);
				num_parseable_lines++;
			}

			hasParseErr = hasParseErr || hasLineErr;
		}
		if(num_parseable_lines == 0){
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseStatusConfig: no parsable status/config lines.");
			hasParseErr = true;
		}

		if (s_log.isDebugEnabled())
			s_log.debug("SrvctlServiceInfo.parseStatusConfig: parseErr = " + hasParseErr);

		return hasParseErr;
	}
	
	
	
	private boolean parseSrvgrpStatus(int opType)
    {
        boolean hasParseErr = false;
        boolean hasLineErr  = false;
        String currentLine = null;
        StringTokenizer srv_tok = null;
        int num_parseable_lines = 0;
        boolean configLine = false;

        m_outputStr = m_outputStr.trim();
        srv_tok = new StringTokenizer(m_outputStr, "\n");
        while(srv_tok.hasMoreTokens()){
            currentLine = srv_tok.nextToken();
            hasLineErr = false;

            // lines after a "srvctl config" marker are parsed as server pool config lines
            if (currentLine.contains("srvctl config")) {
                configLine = true;
                continue;
            }

            if(isParsableSrvgrpStatusLine(currentLine)){
                hasLineErr = configLine ? parseSrvgrpConfigLine(currentLine) : parseSrvgrpStatusLine(currentLine);
                num_parseable_lines++;
            }

            hasParseErr = hasParseErr || hasLineErr;
        }
        if(num_parseable_lines == 0){
            if (s_log.isEnabledFor(Priority.ERROR))
                s_log.error("SrvctlServiceInfo.parseStatusConfig: no parsable status/config lines.");
            hasParseErr = true;
        }

        if (s_log.isDebugEnabled())
            s_log.debug("SrvctlServiceInfo.parseStatusConfig: parseErr = " + hasParseErr);

        return hasParseErr;
    }
    
        
	private boolean parseStatusDatabase(HashMap instanceToNodeMap, HashMap nodeToInstanceMap){
		
		boolean parseErr = false;
		boolean lineParseErr = false;
		String currentLine = "";

		StringTokenizer cs_tok = null;
		int num_parseable_lines = 0;
		m_outputStr = m_outputStr.trim();
		cs_tok = new StringTokenizer(m_outputStr, "\n");
		while(cs_tok.hasMoreTokens()){
			currentLine = cs_tok.nextToken();
			lineParseErr = false;

			if(isParsableStatusDatabaseLine(currentLine)){
				lineParseErr = parseStatusDatabaseLine(currentLine, instanceToNodeMap, nodeToInstanceMap);
				num_parseable_lines++;
			}
			parseErr = parseErr || lineParseErr;
		}
		if(num_parseable_lines == 0){
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseStatusDatabase: no parsable status database lines.");
			parseErr = true;
		}
		if (s_log.isDebugEnabled())
			s_log.debug("SrvctlServiceInfo.parseStatusDatabase: parseErr = " + parseErr);
		
		return parseErr;	
	}
	
	
	private boolean parseStatusConfig(int opType, String srvctlVers)
	{
		boolean parseErr = false;
		boolean lineParseErr = false;
		String currentLine = null;
		StringTokenizer cs_tok = null;
		int num_parseable_lines = 0;
		m_outputStr = m_outputStr.trim();
		cs_tok = new StringTokenizer(m_outputStr, "\n");
		boolean configOnly = true;
		boolean statusOnly = true;

		// Before 10.2 and after 11.0 the op type restricts parsing to config lines (0) or status
		// lines (1). Between 10.2 and 11.0, both kinds of line are parsed from the same output.
		if(VersionUtil.compareVersion(srvctlVers, "10.2")<0 || VersionUtil.compareVersion(srvctlVers, "11.0")>0){
			configOnly = opType==0;
			statusOnly = opType==1;
		}
		
		while(cs_tok.hasMoreTokens()){
			currentLine = cs_tok.nextToken();
			lineParseErr = false;

			if(isParsableConfigLine(currentLine, srvctlVers) && configOnly){
				lineParseErr = parseConfigLine(currentLine);
				num_parseable_lines++;
			}
			if(isParsableStatusLine(currentLine) && statusOnly){
				// A line that matches both the config and status prefixes is parsed twice. The
				// status result overwrites lineParseErr, so a config parse error on that line can
				// be lost.
				lineParseErr = parseStatusLine(currentLine);
				num_parseable_lines++;
			}

			parseErr = parseErr || lineParseErr;
		}
		if(num_parseable_lines == 0){
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseStatusConfig: no parsable status/config lines.");
			// Output from 11.2 with no parsable lines is not treated as an error. This covers a
			// database with no services defined.
			if(srvctlVers.equals("11.2")){
				parseErr = false;
			}else if(opType==0 || srvctlVers.indexOf("10.2")>=0 && srvctlVers.indexOf("11.0")<=0){
				parseErr = true;
			}
		}
		if (s_log.isDebugEnabled())
			s_log.debug("SrvctlServiceInfo.parseStatusConfig: parseErr = " + parseErr);	
		return parseErr;
	}

	
	private boolean parseSrvgrpConfigLine(String currentLine)
	{
		boolean hasParseErr = false;
		StringTokenizer link_tok = null;
		String tmp_text = null;
		String srvpoolCardinality = null;
		String srvpoolName = EMPTY;
		String srvpoolCat = EMPTY;
		
		currentLine = linePreprocess(currentLine);
		link_tok = new StringTokenizer(currentLine, " ");
		try
		{
			tmp_text = link_tok.nextToken();
			while (link_tok.hasMoreTokens()) {
				tmp_text = link_tok.nextToken();
				if (tmp_text.startsWith("max=")) {
					srvpoolCardinality = unbracket(tmp_text);
				} else if (tmp_text.startsWith(ParserStrings.RES_NAME.getValue())) {
					srvpoolName = unbracket(tmp_text);
				} else if (tmp_text.startsWith(ParserStrings.SRVGRP_CAT.getValue())) {
					srvpoolCat = unbracket(tmp_text);
				}
			}
			
			// A cardinality is appended even when the line has no max= token, in which case null
			// is stored, so the list keeps one entry per config line.
			m_srvpoolCardinality.add(srvpoolCardinality);
			if( srvpoolName.length()>0 ){
				m_categoryMapForSrvgrp.put(srvpoolName, srvpoolCat);
			}
		}
		catch (NoSuchElementException e)
		{
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseSrvgrpLine: NoSuchElementException: invalid input format for srvctl status parser: " + e);
			hasParseErr = true;
		}
		return hasParseErr;
	}

	
	
	private boolean parseSrvgrpStatusLine(String currentLine)
	{
		boolean hasParseErr = false;
		String tmp_text = EMPTY;
		StringTokenizer link_tok = null;
		String serverGroupName = EMPTY;
		Vector serverNamesList = new Vector();


		currentLine = linePreprocess(currentLine);
		link_tok = new StringTokenizer(currentLine, " ");

		try
		{
			tmp_text = link_tok.nextToken();
			while (link_tok.hasMoreTokens())
			{
				tmp_text = link_tok.nextToken();

				if (tmp_text.startsWith(ParserStrings.RES_NAME.getValue()))
				{
					serverGroupName = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.ACTIVE_SERVERS.getValue()))
				{
					tmp_text = unbracket(tmp_text);
					serverNamesList = extract_list(tmp_text);
				}
			}
		}
		catch (NoSuchElementException e)
		{
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseSrvgrpLine: NoSuchElementException: invalid input format for srvctl status parser: " + e);
			hasParseErr = true;
		}
		/*
		 * Not to store the In-Built Server Groups
		 * */
		if(DatabaseNServerPools.isOracleResourcesHostingPool(serverGroupName)){
			m_serverGroupLists.add(serverGroupName);
			m_serverListForSrvgrp.add(serverNamesList);
		}
		return hasParseErr;
	}
	/*
	 * This method parses lines from calls to the srvctl stat database -d $dbName  and populates the
	 * instanceToNodeHashMap and the nodeToInstanceHashMap.
	 */
	private boolean parseStatusDatabaseLine(String currentLine, HashMap instToNodeNameMap, HashMap nodeToInstanceMap)
	{
		String instanceName = EMPTY;
		String nodeName = EMPTY;
		boolean parseErr = false;
		currentLine = linePreprocess(currentLine);
		// The "PQ " prefix inside inst_name={PQ x} is removed so the space does not split the
		// token when it is tokenized on spaces.
		currentLine = currentLine.replaceAll("inst_name=\\{PQ ", "inst_name={");
		StringTokenizer line_tok = new StringTokenizer(currentLine, " ");

		try {
			String tmp_text = line_tok.nextToken();
			while ( line_tok.hasMoreTokens() ) {
				tmp_text = line_tok.nextToken();
				// Tokens are matched by prefix. "name" also matches node_name, so
				// NODENAME/NODE_NAME tokens must not reach this branch first; the first branch
				// catches only inst_name, name and pq_inst_name.
				if (tmp_text.startsWith(ParserStrings.INST_NAME.getValue()) || tmp_text.startsWith(ParserStrings.NAME.getValue()) || tmp_text.startsWith("pq_inst_name")) {
					instanceName = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.NODENAME.getValue()) || tmp_text.startsWith(ParserStrings.NODE_NAME.getValue())) {
					nodeName = unbracket(tmp_text);
				}
			}

			/*
			 * We need to deal with instances that return back as being associated with a node name, but
			 * where no instance name is available.  For these instances the empty string is returned.
			 * For our purposes there needs to be a name, and so we return something along the lines of
			 * unknown_<NODENAME>
			 */
			
			if ( instanceName.equals(EMPTY) ) {
				// A node that reports no instance is recorded under "unknown_" plus the node name.
				// For example, node n1 becomes "unknown_n1".
				instanceName = UNKNOWN_PREFIX + nodeName;
			}
			
			instToNodeNameMap.put(instanceName, nodeName);
		    
			// Each node maps to a list of instances that grows as lines arrive. Duplicate lines
			// add the same instance twice.
			ArrayList instanceList = (ArrayList) nodeToInstanceMap.get(nodeName);
				if (instanceList == null) {
					instanceList = new ArrayList();
					nodeToInstanceMap.put(nodeName, instanceList);
				}
				instanceList.add(instanceName);
		}
		catch (NoSuchElementException e) {
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseStatusDatabaseLine: " + e);
			parseErr = true;
		}

		return parseErr;
	}
	
	
	private boolean parseStatusLine(String currentLine)
	{
		boolean parseErr = false;
		String tmp_text = null;
		StringTokenizer line_tok = null;
		Vector start_list = new Vector();
		Vector stop_list = new Vector();
		Vector disabled_list = new Vector();
		Vector unknown_list = new Vector();

		currentLine = linePreprocess(currentLine);
		line_tok = new StringTokenizer(currentLine, " ");

		try
		{
			tmp_text = line_tok.nextToken();
			while (line_tok.hasMoreTokens())
			{
				tmp_text = line_tok.nextToken();

				if (tmp_text.startsWith(ParserStrings.NAME.getValue()))
				{
					tmp_text = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.UP.getValue()))
				{
					tmp_text = unbracket(tmp_text);
					// In a policy managed database the up and down lists hold node names, which
					// are turned into instance names through the node-to-instance map. This map
					// must therefore be set before doParse is called.
					if (m_isPolicyManagedDb) {
						start_list = getInstanceList(extract_list(tmp_text));
					} else {
						start_list = extract_list(tmp_text);
					}
				}
				else if (tmp_text.startsWith(ParserStrings.DOWN.getValue()))
				{
					tmp_text = unbracket(tmp_text);
					if (m_isPolicyManagedDb) {
						stop_list = getInstanceList(extract_list(tmp_text));
					} else {
						stop_list = extract_list(tmp_text);
					}
				}
				else if (tmp_text.startsWith(ParserStrings.DISABLED_NODES.getValue()))
				{
					tmp_text = unbracket(tmp_text);
					disabled_list = getInstanceList(extract_list(tmp_text));
				}
				else if (tmp_text.startsWith(ParserStrings.DISABLED.getValue()) || tmp_text.startsWith(ParserStrings.DISABLED_INSTS.getValue()))
				{
					tmp_text = unbracket(tmp_text);
					disabled_list = extract_list(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.UNKNOWN.getValue()))
				{
					tmp_text = unbracket(tmp_text);
					unknown_list = extract_list(tmp_text);
				}
			}
		}
		catch (NoSuchElementException e)
		{
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseStatusLine: NoSuchElementException: invalid input format for srvctl status parser: " + e);
			parseErr = true;
		}

		m_startedLists.addElement(start_list);
		m_stoppedLists.addElement(stop_list);

		if (disabled_list.size() > 0) // replace the disabled list of the last service
		{
			int size = m_stoppedLists.size();
			// A disabled_nodes or disabled_insts token replaces the disabled list that
			// parseConfigLine already appended for this service, so the config line must be parsed
			// before its status line. If no config entry exists yet, the index is out of range and
			// setElementAt throws.
			m_disabledLists.setElementAt(disabled_list, size - 1);
		}
		else if (m_stoppedLists.size() > m_disabledLists.size())
			m_disabledLists.addElement(disabled_list); // keep the list sizes matching
		
		int size = m_stoppedLists.size();
		// slist and dlist are read here but not used further in this method.
		Vector slist = (Vector) m_stoppedLists.elementAt(size - 1);
		Vector dlist = (Vector) m_disabledLists.elementAt(size - 1);
		
		m_unknownLists.addElement(unknown_list);

		return parseErr;
	}		


	private boolean parseConfigLine(String currentLine)
	{
		boolean parseErr = false;
		String tmp_text = null;
		StringTokenizer line_tok = null;
		String service_name = EMPTY;
		String taf_policy = EMPTY;
		String is_enabled = EMPTY;
		String type = EMPTY;
		String srvgrpName = EMPTY;
		String serviceCardinalityType = EMPTY;
		Vector pref_list = new Vector();
		String failOverType = EMPTY;
		String failOverMethod = EMPTY;
		String failOverDelay = EMPTY;
		String failOverRetry = EMPTY;
		String roles = EMPTY; 
		String edition = EMPTY;
		String pqpool = EMPTY;
		String pqsvc = EMPTY;
		String cdb_pdb = EMPTY;
		String clbgoal = EMPTY;
		String goal = EMPTY;
		Boolean dtpEn = false;
		Boolean aqHAEn = false;

		Vector avail_list = new Vector();
		Vector disabled_list = new Vector();
		boolean isInternalService = false;

		currentLine = linePreprocess(currentLine);
		line_tok = new StringTokenizer(currentLine, " ");

		try
		{
			while (line_tok.hasMoreTokens())
			{
				tmp_text = line_tok.nextToken();

				// Matching uses startsWith and the first branch that matches wins, so the order of
				// these tests matters. For example, "pref" must not be tested after a shorter key
				// that is also its prefix, and "type" is tested before "usage_type".
				if (tmp_text.startsWith(ParserStrings.NAME.getValue()))
				{
					service_name = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.ENABLED.getValue()))
				{
					is_enabled = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.SRVGRP.getValue())) {
					srvgrpName = unbracket(tmp_text);
				} else if (tmp_text.startsWith(ParserStrings.CARDINALITY.getValue())) {
					serviceCardinalityType = unbracket(tmp_text);
					// The cardinality token also sets m_isPolicyManagedDb, and this is later
					// trusted for every service. UNIFORM or SINGLETON marks the database as policy
					// managed, and the last service line parsed decides the final value.
					if( serviceCardinalityType != null &&
							( serviceCardinalityType.trim().equals("UNIFORM") || serviceCardinalityType.trim().equals("SINGLETON")) ) {
						m_isPolicyManagedDb = true;
					} else {
						m_isPolicyManagedDb = false;
					}
				}
				else if (tmp_text.startsWith(ParserStrings.PREF.getValue())) {
					tmp_text = unbracket(tmp_text);
					pref_list = extract_list(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.AVAIL.getValue())) {
					tmp_text = unbracket(tmp_text);
					avail_list = extract_list(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.DISABLED_INSTS.getValue())) {
					tmp_text = unbracket(tmp_text);
					disabled_list = extract_list(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.DISABLED_NODES.getValue()))
				{
					tmp_text = unbracket(tmp_text);
					disabled_list = getInstanceList(extract_list(tmp_text));
				}
				else if (tmp_text.startsWith(ParserStrings.TAFPOLICY.getValue())) {
					taf_policy = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.TYPE.getValue()) || tmp_text.startsWith(ParserStrings.USAGE_TYPE.getValue())) {
					type = unbracket(tmp_text);
					if (type.equalsIgnoreCase("internal"))
						isInternalService = true;
				}
				else if (tmp_text.startsWith(ParserStrings.FAIL_OVER_TYPE.getValue())) {
					failOverType = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.FAIL_OVER_METHOD.getValue())) {
					failOverMethod = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.FAIL_OVER_DELAY.getValue())) {
					failOverDelay = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.FAIL_OVER_RETRIES.getValue())) {
					failOverRetry = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.ROLES.getValue())) {
					roles = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.EDITION.getValue())) { 
					edition = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.CLBGOAL.getValue())) { 
					clbgoal = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.GOAL.getValue())) { 
					goal = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.AQHAEN.getValue())) { 
					aqHAEn = Boolean.parseBoolean(unbracket(tmp_text));
				}
				else if (tmp_text.startsWith(ParserStrings.DTPEN.getValue())) { 
					dtpEn = Boolean.parseBoolean(unbracket(tmp_text));
				}
				else if (tmp_text.startsWith(ParserStrings.PQPOOL.getValue())) { 
					pqpool = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.PQSERVICE.getValue())) { 
					pqsvc = unbracket(tmp_text);
				}
				else if (tmp_text.startsWith(ParserStrings.CDBPDB.getValue())) { 
					cdb_pdb = unbracket(tmp_text);
				}
			}
		}
		catch (NoSuchElementException e)
		{
			if (s_log.isEnabledFor(Priority.ERROR))
				s_log.error("SrvctlServiceInfo.parseStatusLine: NoSuchElementException: invalid input format for srvctl config parser: " + e);
			parseErr = true;
		}

		// Services whose type or usage_type is "internal" are dropped completely. None of the
		// parallel vectors gets an entry for them, so service indexes stay aligned.
		if (!isInternalService)
		{
			// Every vector appended in this block is indexed by service position. Any new
			// per-service field must also be appended here and in addServiceForDb, and carried
			// through sortAllByService, or lookups by index will go out of step.
			m_serviceNames.addElement(service_name);
			m_prefLists.addElement(pref_list);
			m_availLists.addElement(avail_list);
			m_tafPolicies.addElement(taf_policy);
			m_serverGroup.addElement(srvgrpName);
			m_roles.addElement(roles);
			m_serviceCardinalityType.addElement(serviceCardinalityType);

			m_avgRespTimes.addElement(EMPTY);
			m_minRespTimeInstacnes.addElement(EMPTY);
			m_minRespTimes.addElement(EMPTY);
			m_maxRespTimeInstances.addElement(EMPTY);
			m_maxRespTimes.addElement(EMPTY);
			m_percentageCPULoads.addElement(EMPTY);
			m_percentageCPULoadAlertKeys.addElement(EMPTY);
			m_percentageCPULoadsAlertDetails.addElement("Normal");
			m_instanceAlertCountsCritical.addElement(EMPTY);
			m_instanceAlertCountsWarning.addElement(EMPTY);
			m_instanceCPUTimeAlertCount.addElement(new Hashtable());
			m_instanceResponseTimeAlertCount.addElement(new Hashtable());			
			m_disabledLists.addElement(disabled_list);

			m_failOverType.put(service_name, failOverType);
			m_failOverMethod.put(service_name, failOverMethod);
			m_failOverDelay.put(service_name, failOverDelay);
			m_failOverRetry.put(service_name, failOverRetry);
			m_edition.add(edition);
			m_clbgoal.add(clbgoal);
			m_goal.add(goal);
			m_aqHAEn.add(aqHAEn);
			m_dtpEn.add(dtpEn);
			m_pqPools.add(pqpool);
			m_pqServices.add(pqsvc);
			m_cdbpdbs.add(cdb_pdb);

			if (pqsvc != null && pqsvc.length() > 0) {
				// A PQ helper service named on this line is registered as its own service through
				// a synthetic config line that carries only a name. All its other attributes take
				// their empty defaults, and getIsPqService later picks it out by that name.
				parseConfigLine("name={"+pqsvc+"}");
			}
		}

		return parseErr;
	}

	private void parseErrorMessage()
	{
		m_errMsg = m_outputStr;
		m_errType = 1;
		// These exit codes are classed as error type 6; any other non-zero exit code gives type 1.
		// Type 2 is set by the callers when a parse fails.
		if (m_exitCode == -4096 || m_exitCode == -2048 ||
				m_exitCode == 4101 || m_exitCode == 4102 ||
				m_exitCode == 4103 || m_exitCode == 2056 ||
				m_exitCode == 2057 || m_exitCode == 2058 ||
				m_exitCode == 2060)
		{
			m_errType = 6;
		}

		if (s_log.isDebugEnabled())
			s_log.debug("SrvctlServiceInfo.parseErrorMessage: error type = " + m_errType);
	}

	private boolean isParsableSrvgrpLine(String currentLine)
	{
		boolean is_parsable = false;

		if (currentLine.startsWith("#@=result"))
		{
			is_parsable = true;
		}

		return is_parsable;
	}
	
	private boolean isParsableSrvgrpStatusLine(String currentLine)
    {
        boolean is_parsable = false;

        if (currentLine.startsWith("#@=result"))
        {
            is_parsable = true;
        }

        return is_parsable;
    }

	
	private boolean isParsableConfigLine(String currentLine, String srvctlVers)
	{
		boolean is_parsable = false;

		// From 11.2 onward, config lines carry the "#@=result" prefix; earlier versions use
		// "#@=service".
		if (VersionUtil.compareVersion(srvctlVers, "11.2")>=0) {
			if (currentLine.startsWith("#@=result"))
				is_parsable = true;
		}
		else if (currentLine.startsWith("#@=service"))
		{
			is_parsable = true;
		}

		return is_parsable;
	}

	
	private boolean isParsableStatusLine(String currentLine)
	{
		boolean is_parsable = false;

		if (currentLine.startsWith("#@=result"))
		{
			is_parsable = true;
		}

		return is_parsable;
	}

	
	private boolean isParsableStatusDatabaseLine(String currentLine)
	{
		boolean is_parsable = false;

		if ( currentLine.startsWith("#@=result") || currentLine.startsWith("#@=inst") ) {
			is_parsable = true;
		}

		return is_parsable;
	}
	


	private String linePreprocess(String in_string)
	{
		String patternStr = ", ";
		String replaceStr = ",";

		StringBuffer buf = new StringBuffer(in_string);
		int start = -1;

		// Every ", " becomes "," so that braced lists like {a, b} stay a single space-delimited
		// token. For example, "up={i1, i2}" becomes "up={i1,i2}".
		while ((start = buf.toString().indexOf(patternStr)) != -1) {
			buf.replace(start, start + patternStr.length(), replaceStr);
		}

		return buf.toString();
	}
	
	private String unbracket(String in_string)
	{
		if(in_string.equals("")) return in_string;
		// Returns the text between the first '{' and the first '}'. For example, "name={svc1}"
		// gives "svc1". A token that is not empty but has no '}' makes substring throw
		// StringIndexOutOfBoundsException.
		return  in_string.substring(in_string.indexOf('{') + 1, in_string.indexOf('}'));
	}
	

	/**
	 * Set Minimum Response Time, Minimum Response Time Instance, Maximum Response Time, Maximum Response Time Instance
	 * @param Service Name
	 * @param Minimum Response Time
	 * @param Minimum Response Time Instance
	 * @param Avg Response Time
	 * @param Maximum Response Time
	 * @param Maximum Response Time Instance 
	 *@param Percentage CPU Load
	 *
	 */
	public void setRespTimeAndPercLoadCPUForService(String serviceName,String minRespTime,String minRespTimeInstance, String avgRespTime, String maxRespTime,String maxRespTimeInstacne,String percLoadCPU){
		int i = m_serviceNames.indexOf(serviceName);
		if (i == -1) 
			return ;
		m_minRespTimes.set(i,minRespTime);
		m_minRespTimeInstacnes.set(i,minRespTimeInstance);    
		m_avgRespTimes.set(i, avgRespTime);
		m_maxRespTimes.set(i, maxRespTime);
		m_maxRespTimeInstances.set(i, maxRespTimeInstacne);
		m_percentageCPULoads.set(i, percLoadCPU);
	}

	/**
	 *Get Average Response Time
	 * @param rowIndex 
	 * @return Average Response Time
	 */
	public Object getAvgResponseTimeForService(int rowIndex){
		if((m_avgRespTimes!=null)
				&& (m_avgRespTimes.size()>0)
				&& (rowIndex >= 0) && (m_avgRespTimes.size()> rowIndex))
			return (m_avgRespTimes.elementAt(rowIndex));
		else
			return "";
	}

	/**
	 *Get MInimum Response Time
	 * @param rowIndex
	 * @return MInimum Response Time
	 */
	public Object getMinResponseTimeForService(int rowIndex){
		if((m_minRespTimes!=null)
				&& (m_minRespTimes.size()>0)
				&& (rowIndex >= 0) && (m_minRespTimes.size()> rowIndex)){
			return (m_minRespTimes.elementAt(rowIndex));
		}
		else
			return "";
	}

	/**
	 *Get MInimum Response Time Instacne
	 * @param rowIndex
	 * @return  MInimum Response Time Instacne
	 */
	public Object getMinResponseTimeInstacneForService(int rowIndex){
		if((m_minRespTimeInstacnes!=null)
				&& (m_minRespTimeInstacnes.size()>0)
				&& (rowIndex >= 0) && (m_minRespTimeInstacnes.size()> rowIndex))
			return (m_minRespTimeInstacnes.elementAt(rowIndex));
		else
			return "";
	}

	/**
	 *Get Maximum Response Time
	 * @param rowIndex
	 * @return  Maximum Response Time
	 */
	public Object getMaxResponseTimeForService(int rowIndex){
		if((m_maxRespTimes!=null)
				&& (m_maxRespTimes.size()>0)
				&& (rowIndex >= 0) && (m_maxRespTimes.size()> rowIndex))
			return (m_maxRespTimes.elementAt(rowIndex));
		else
			return "";
	}

	/**
	 *Get Maximum Response Time Instance
	 * @param rowIndex
	 * @return  Maximum Response Time Instance
	 */
	public Object getMaxResponseTimeInstanceForService(int rowIndex){
		if((m_maxRespTimeInstances!=null) 
				&&(m_maxRespTimeInstances.size()>0)
				&&(rowIndex >= 0) &&(m_maxRespTimeInstances.size()> rowIndex) ){
			return (m_maxRespTimeInstances.elementAt(rowIndex));
		}
		else
			return "";
	}
	
	/**
	 *Get Percentage CPU Load
	 * @param rowIndex
	 * @return  Percentage CPU Load
	 */
	public Object getPercentageCPULoadForService(int rowIndex){
		if((m_percentageCPULoads!=null) 
			&&(m_percentageCPULoads.size()>0)
			&&(rowIndex >= 0)
			&&(m_percentageCPULoads.size()> rowIndex) ){
			return (m_percentageCPULoads.elementAt(rowIndex));
		}
		else
			return "";
	}
	public String getPercentageCPULoadForService(String serviceName){
		int srvIndex = m_serviceNames.indexOf(serviceName);
		return (String)getPercentageCPULoadForService(srvIndex);
	}
	
	/**
	 * Get Instance Alert count critical
	 * @param rowIndex 
	 * @return Instance Alert count critical 
	 */
	public Object getInstanceAlertCountCriticalForService(int rowIndex){
		if((m_instanceAlertCountsCritical!=null)
				&& (m_instanceAlertCountsCritical.size()>0)
				&& (rowIndex >= 0) && (m_instanceAlertCountsCritical.size()> rowIndex))
			return (m_instanceAlertCountsCritical.elementAt(rowIndex));
		else
			return "";
	}

	/**
	 * Get Instance Alert count Warning
	 * @param rowIndex 
	 * @return Instance Alert count Warning 
	 */
	public Object getInstanceAlertCountWarningForService(int rowIndex){
		if((m_instanceAlertCountsWarning!=null)
				&& (m_instanceAlertCountsWarning.size()>0)
				&& (rowIndex >= 0) && (m_instanceAlertCountsWarning.size()> rowIndex))
			return (m_instanceAlertCountsWarning.elementAt(rowIndex));
		else
			return "";
	}

	/**
     * Returns the Instance CPUTime Alert Vector of service index.
     * @param servIndex Service Index
     * @return Instance CPUTime Alerts
     */
    public Hashtable getInstanceCPUTimeAlertCount(int servIndex)
    {
        // The bound is checked against m_prefLists, which has the same length as the alert table
        // vector because both are appended together per service.
        if(servIndex >= 0  && servIndex < m_prefLists.size())
            return (Hashtable)m_instanceCPUTimeAlertCount.elementAt(servIndex);
        return null;
    }
	
    /**
	 *Add Instance CPU Time  Alerts
	 * @param Service Name
	 * @param Alert Severity
	 * @param Alert Destination
	 * @param Alert Value
	 */
	public void addInstanceCPUTimeAlertForService(String serviceName, String alertsVal, String targetName, String metricValue){
		int servIndex = m_serviceNames.indexOf(serviceName);
		if (servIndex == -1) 
			return ;
		Vector alertDetails = new Vector();
		alertDetails.addElement(alertsVal);
		alertDetails.addElement(metricValue);
		Hashtable ht = (Hashtable)m_instanceCPUTimeAlertCount.elementAt(servIndex);
		ht.put(targetName, alertDetails);
	}

	public void setInstanceCPUTimeAlertForService(String serviceName, Hashtable ht){
		int servIndex = m_serviceNames.indexOf(serviceName);
		if (servIndex == -1) 
			return ;
		m_instanceCPUTimeAlertCount.set(servIndex, ht);
	}
	
	
    public void addInstanceResponseTimeAlertValue(String serviceName, String alertsVal, String targetName, String metricValue) 
    {
        int servIndex = m_serviceNames.indexOf(serviceName);
        if (servIndex == -1) 
            return ;
        Hashtable ht = (Hashtable)m_instanceResponseTimeAlertCount.elementAt(servIndex);
        // An existing entry has only its status (element 0) updated and keeps the value stored
        // first. A new entry stores [status, value].
        if (ht.containsKey(targetName)) {
        	Vector respTimeInfo = (Vector)ht.get(targetName);
        	respTimeInfo.set(0, alertsVal);
        } else {
        	Vector alertDetails = new Vector();
        	alertDetails.addElement(alertsVal);
        	alertDetails.addElement(metricValue);
        	ht.put(targetName, alertDetails);
        }
    }
	
    public void setInstanceResponseTimeAlertValues(String serviceName, Hashtable ht){
		int servIndex = m_serviceNames.indexOf(serviceName);
		if (servIndex == -1) 
			return ;
		m_instanceResponseTimeAlertCount.set(servIndex, ht);
	}
	
	public void addInstanceCPUTimeAlertValue(String serviceName, String alertsVal, String targetName, String metricValue) 
    {
        int servIndex = m_serviceNames.indexOf(serviceName);
        if (servIndex == -1) 
            return ;
        Hashtable ht = (Hashtable)m_instanceCPUTimeAlertCount.elementAt(servIndex);
        if (ht.containsKey(targetName)) {
        	Vector cpuTimeInfo = (Vector)ht.get(targetName);
        	cpuTimeInfo.set(0, alertsVal);
        } else {
        	Vector alertDetails = new Vector();
        	alertDetails.addElement(alertsVal);
        	alertDetails.addElement(metricValue);
        	ht.put(targetName, alertDetails);
        }
    }
	
	/**
	 *Add Instance Response Time  Alert Details 
	 * @param Service Name
	 * @param Alert Severity
	 * @param Alert Destination
	 * @param Alert Value
	 */
	public void addInstanceResponseTimeAlertForService(String serviceName, String alertsVal, String targetName, String metricValue){
		int servIndex = m_serviceNames.indexOf(serviceName);
		if (servIndex == -1) 
			return ;
		Vector alertDetails = new Vector();
		alertDetails.addElement(alertsVal);
		alertDetails.addElement(metricValue);
		Hashtable ht = (Hashtable)m_instanceResponseTimeAlertCount.elementAt(servIndex);
		ht.put(targetName, alertDetails);		
	}
	
	public String getInstanceCPUTimeForServiceStatus(String serviceName, String instanceName)
    {
        int index = m_serviceNames.indexOf(serviceName);

        // An unknown service name gives index -1, and elementAt then throws.
        Hashtable ht = (Hashtable)m_instanceCPUTimeAlertCount.elementAt(index);
       
        if(ht.containsKey(instanceName)){
        	Vector cpuTimeInfo = (Vector)ht.get(instanceName) ;
        	return (String)cpuTimeInfo.elementAt(0);
        }
        else
        	return "Undefined";
    }
    
    public String getInstanceCPUTimeForServiceValue(String serviceName, String instanceName)
    {
        int index = m_serviceNames.indexOf(serviceName);

        Hashtable ht = (Hashtable)m_instanceCPUTimeAlertCount.elementAt(index);
       
        if(ht.containsKey(instanceName)){
        	Vector cpuTimeInfo = (Vector)ht.get(instanceName);
        	return (String)cpuTimeInfo.elementAt(1);
        }
        else
        	return "";
    }
	
	/**
	 * Get Response Time Status for Service 
	 * 
	 * @param serviceName
	 * @param instanceName
	 * @return Response Time Status 
	 */
	public String getInstanceResponseTimeForServiceStatus(String serviceName, String instanceName)
	{
		int index = m_serviceNames.indexOf(serviceName);
		Hashtable ht = (Hashtable)m_instanceResponseTimeAlertCount.elementAt(index);
        if(ht.containsKey(instanceName)){
        	Vector responseTimeInfo = (Vector)ht.get(instanceName);
        	return (String)responseTimeInfo.elementAt(0);
        }
        else
        	return "Undefined";
	}
	
	
    public Hashtable getInstanceResponseTimeAlertCountForService(int servIndex)
    {
        if(servIndex >= 0  && servIndex < m_prefLists.size())
            return (Hashtable)m_instanceResponseTimeAlertCount.elementAt(servIndex);
        return null;
    }
	
	/**
	 * Get the Instance Response Time value for given Service
	 * 
	 * @param serviceName
	 * @param instanceName
	 * @return Response Time value
	 */
	public String getInstanceResponseTimeForServiceValue(String serviceName, String instanceName)
	{
		int index = m_serviceNames.indexOf(serviceName);
		Hashtable ht = (Hashtable)m_instanceResponseTimeAlertCount.elementAt(index);
        if(ht.containsKey(instanceName)){
        	Vector responseTimeInfo = (Vector)ht.get(instanceName) ;
        	return (String)responseTimeInfo.elementAt(1);
        }
        else
        	return "";
	}
	
	
    public void setInstanceAlertCountsForAllServices(Hashtable criticalHT, Hashtable warningHT) 
    {
        int size = m_serviceNames.size();
        for (int i = 0 ; i < size ; i ++) {
            String serviceName = (String)m_serviceNames.elementAt(i);
            if (criticalHT.containsKey(serviceName)) {
                // Services missing from either table get a count of "0" rather than staying empty.
                m_instanceAlertCountsCritical.set(i,(String)criticalHT.get(serviceName));
            } else {
                m_instanceAlertCountsCritical.set(i, "0");
            }
            if (warningHT.containsKey(serviceName)) {
                m_instanceAlertCountsWarning.set(i,(String)warningHT.get(serviceName));
            } else {
                m_instanceAlertCountsWarning.set(i, "0");
            }
        }
    }
	
    public void addPercentageCPULoadAlertDetails(String serviceName, String alertValue) 
    {
        int serviceIndex = m_serviceNames.indexOf(serviceName);
        if (serviceIndex == -1) 
            return ;
        m_percentageCPULoadsAlertDetails.set(serviceIndex, alertValue);
    }
    
    public String getPercentageCPULoadAlertDetailsForService(int srvIndex)
    {
    	return (String)m_percentageCPULoadsAlertDetails.elementAt(srvIndex);
    }
    
    public String getPercentageCPULoadAlertDetailsForService(String serviceName) 
    {
    	int srvIndex = m_serviceNames.indexOf(serviceName);
    	return getPercentageCPULoadAlertDetailsForService(srvIndex);
    }
	
    public void setPercentageCPULoadAlertKeyForService(String serviceName, String keyValue) 
    {
    	int srvIndex = m_serviceNames.indexOf(serviceName);
        if (srvIndex == -1) 
            return ;
        m_percentageCPULoadAlertKeys.set(srvIndex, keyValue);
    }
    
    public String getPercentageCPULoadAlertKeyForService(int srvIndex) 
    {
        return (String)m_percentageCPULoadAlertKeys.elementAt(srvIndex);
    }
    public String getPercentageCPULoadAlertKeyForService(String serviceName) 
    {
    	int srvIndex = m_serviceNames.indexOf(serviceName);
        return getPercentageCPULoadAlertKeyForService(srvIndex);
    }
  

	public int getServiceIndex(String serviceName) 
	{
		return m_serviceNames.indexOf(serviceName);
	}
    public boolean getIsPolicyManagedDb() {
        return m_isPolicyManagedDb;
    }

    public void setIsPolicyManagedDb(boolean isPolicyManagedDb) {
        m_isPolicyManagedDb = isPolicyManagedDb;
    }

   

    public Vector getInstanceList(Vector nodeList) {
        String nodeName = null;
        String instName = null;
        ArrayList tempInstList = null;
        
        // Without the node map, the node names are returned unchanged as if they were instance
        // names.
        if (m_nodeToInstanceMapping == null)
            return nodeList;

        Vector instList = new Vector();
        
        for (int i=0; i < nodeList.size(); i++) {
            nodeName = (String)nodeList.get(i);
            
            tempInstList = m_nodeToInstanceMapping.get(nodeName);
            // A node absent from the map contributes no instances.
            if (tempInstList == null)
                continue;
            for (int j=0; j < tempInstList.size(); j++) {
                instList.add(tempInstList.get(j)); 
            }
        }

        return instList;
    }
    
    public String getNodeForInstance(String instName) {
    	String nodeName = null;

    	if (m_instanceToNodeMapping != null) {
    		nodeName = m_instanceToNodeMapping.get(instName);
    	}
    	return nodeName;
    }
    
    public ArrayList getInstanceForNode(String nodeName) {
    	ArrayList instList = null;
    	
    	if (m_nodeToInstanceMapping != null) {
    		instList = m_nodeToInstanceMapping.get(nodeName);
    	}
        return instList;
    }
    
    /**
	 * Fabricate a "service" name identical to the name of the database.
	 * DB name and 'service' name is important in this context when determining
	 * the cardinality when displaying the status table.
	 * @param srvpoolList Server pool name
	 */
    public void addServiceForDb(String srvpoolList) {
		// The database name is added as a pseudo service whose started list holds every instance
		// in the instance-to-node map. setInstanceToNodeMapping must be called first.
		m_serviceNames.addElement(m_dbName);
		m_prefLists.addElement(new Vector());
		m_availLists.addElement(new Vector());
		m_tafPolicies.addElement(EMPTY);	
		// Requires a name of at least four characters, or substring throws.
		srvpoolList = srvpoolList.substring(4); // drop the four-character prefix of the server pool name
		m_serverGroup.addElement(srvpoolList);
		m_serviceCardinalityType.addElement(EMPTY);
		m_avgRespTimes.addElement(EMPTY);
		m_minRespTimeInstacnes.addElement(EMPTY);
		m_minRespTimes.addElement(EMPTY);
		m_maxRespTimeInstances.addElement(EMPTY);
		m_maxRespTimes.addElement(EMPTY);
		m_percentageCPULoads.addElement(EMPTY);
		m_percentageCPULoadAlertKeys.addElement(EMPTY);
		m_percentageCPULoadsAlertDetails.addElement("Normal");
		m_instanceAlertCountsCritical.addElement(EMPTY);
		m_instanceAlertCountsWarning.addElement(EMPTY);
		m_instanceCPUTimeAlertCount.addElement(new Hashtable());
		m_instanceResponseTimeAlertCount.addElement(new Hashtable());	
		
		Iterator instList = m_instanceToNodeMapping.keySet().iterator();
		Vector<String> start_list = new Vector<String>();
		while (instList.hasNext()) {
			start_list.add((String)instList.next());
		}
		m_startedLists.addElement(start_list);
		m_stoppedLists.addElement(new Vector());
		m_disabledLists.addElement(new Vector());
		m_unknownLists.addElement(new Vector());
		
		m_roles.addElement(EMPTY);
		m_edition.addElement(EMPTY);
		m_clbgoal.addElement(EMPTY);
		m_goal.addElement(EMPTY);
		m_aqHAEn.addElement( Boolean.FALSE );
		m_dtpEn.addElement( Boolean.FALSE );
		m_pqPools.addElement(EMPTY);
		m_pqServices.addElement(EMPTY);
		m_cdbpdbs.addElement(EMPTY);
	}

	public boolean isDefaultDbService(int servIndex) {
		// An unknown name passes -1 into get, which throws.
		return ( m_dbName.equals( m_serviceNames.get(servIndex) ) );
	}

	public boolean isDefaultDbService(String servName) {
		int servIndex = m_serviceNames.indexOf( servName );
		return isDefaultDbService( servIndex );
	}
	
	public String getEdition(int index) {
		return m_edition.get(index);
	}
	
	
	public void setVersion(String inVer){
		version= inVer;
	}

	public String getEdition(String service) {
		int index = m_serviceNames.indexOf( service );
		return m_edition.get(index);
	}
	
	public String getClbGoal( int index ) {
		return m_clbgoal.get(index);
	}

	public String getClbGoal( String service ) {
		int index = m_serviceNames.indexOf( service );
		return m_clbgoal.get(index);
	}
	
	public String getGoal( int index ) {
		return m_goal.get(index);
	}

	public String getGoal( String service ) {
		int index = m_serviceNames.indexOf( service );
		return m_goal.get(index);
	}
	
	public Boolean getDtpEnabled( String service ) {
		int index = m_serviceNames.indexOf( service );
		return m_dtpEn.get(index);
	}
	
	public Boolean getDtpEnabled( int index ) {
		return m_dtpEn.get(index);
	}
	
	public Boolean getAqHAEn( String service ) {
		int index = m_serviceNames.indexOf( service );
		return m_aqHAEn.get(index);
	}
	
	public Boolean getAqHAEn( int index ) {
		return m_aqHAEn.get(index);
	}
	
	public String getPqService( int index ) {
		return m_pqServices.get(index);
	}
	
	public String getPqService( String service ) {
		int index = m_serviceNames.indexOf( service );
		return m_pqServices.get(index);
	}
	
	public boolean getIsPqService( String svcName ) {
		return( m_pqServices.contains( svcName ) );
	}
	
	public boolean getIsPqService( int svcIndex ) {
		return( m_pqServices.contains( m_serviceNames.get( svcIndex ) ) );
	}
	
	public String getPqPool( int index ) {
		return m_pqPools.get(index);
	}
	
	public String getPqPool( String service ) {
		int index = m_serviceNames.indexOf( service );
		return m_pqPools.get(index);
	}
	
	public String getCDBPDB( int index) {
		return m_cdbpdbs.get(index);
	}
	
	public String getCDBPDB( String service ) {
		int index = m_serviceNames.indexOf( service );
		return getCDBPDB( index );
	}
	
	
    private static Category s_log = Category.getInstance("db.rac");
}
