/*
 * Registers a RAC database and one database target per cluster instance in the Enterprise Manager
 * repository, as one step of a job procedure. execute reads seven positional job arguments, takes
 * the default host credential of the current target and then calls addRACDBTarget. That method
 * runs a Perl script on the first listed host to learn each node's instance and VIP. It builds one
 * instance entity per node and a single RAC entity, links them with two associations per instance
 * and creates all of them in one createEntities call. Host agent URLs come from MGMT_TARGETS
 * through getEmdURL.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.RecUtils;

public class CreateRACDatabaseTarget extends DbProvCommonComputeStep
{
	
	/**
	 * Comma-separated host names; the first entry is the host the discovery script runs on and
	 * supplies the domain suffix added to node names.
	 */
	private String hostList;
	private String port;
	private String oracleHome;
	private String dbTargetName;
	private String dbsnmpPassword;
	private String clusterName;
	/**
	 * Chooses between sys/sysdba and dbsnmp/normal as the monitoring credential; both use
	 * dbsnmpPassword.
	 */
	private boolean useSysForMonitoring;
	
    /**
     * Set by execute before addRACDBTarget runs, because getRACDBClusterTargets passes it to the
     * remote Perl command.
     */
    private EMCredentialReference hostCredRef = null;
	
	public static final String DB_MGMT_CRED_MON_SET_NAME = "DBCredsMonitoring";
    public static final String DB_TARGET_MON_USERNAME = "dbsnmp";
    public static final String DB_TARGET_MON_ROLE = "normal";
    public static final String DB_TARGET_SYS_MON_USERNAME = "sys";
    public static final String DB_TARGET_SYS_MON_ROLE = "sysdba";



	/**
	 * Adding a target to EMSDK from a self guided procedure in E.M
	 */
	public Object execute() throws ProcedureException
	{
		writeDebugMsgToJobLog("Creating the RAC database target\n");
		writeDebugMsgToJobLog("----------------------------\n");
		
		readAllParams();
		
		writeDebugMsgToJobLog("Params:\n(a)Host list=" + this.hostList + "\n");
		writeDebugMsgToJobLog("(c)Port=" + this.port+ "\n(d)Oracle Home=" + this.oracleHome+"\n");
				
		Target hostTarget = getExecutionContext().getCurrentTarget();
		writeDebugMsgToJobLog("\n\t Accessing creds for host:"+hostTarget);
		// The credential is looked up under the key "defaultHostCred"; this cast assumes the map
		// holds an EMCredentialReference there.
		hostCredRef = (EMCredentialReference)hostTarget.getCredentials().get("defaultHostCred");	
		
		addRACDBTarget();
		return null;
	}

	/**
	 * Params
	 * (a)host list
	 * (b)DB target name
	 * (c)Oracle home
	 * (d)port
	 * (e)monitoring password
	 * (f)cluster name
	 * (g)use sys for monitoring
	 * 
	 * @throws ProcedureException
	 */
	private void readAllParams() throws ProcedureException
	{
		// Arguments are read by position in the fixed order listed above, and each required value
		// is checked as soon as it is read.
		if (getArguments() != null && getArguments().length > 0)
		{
			int i = 0;
			writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
			this.hostList = (String)getArguments()[i++];
			writeDebugMsgToJobLog("\nHost List(s) :" + this.hostList + "\n");
			if(DbProvCommonUtil.isNullOrEmpty(this.hostList))
			{
				writeErrMsgToJobLog("\nConfigureTarget : Target hosts can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Target hosts can not be null or empty");
			}
			
			this.dbTargetName = (String)getArguments()[i++];
			writeDebugMsgToJobLog("\nDatabase Target Name :" + this.dbTargetName + "\n");
			if(DbProvCommonUtil.isNullOrEmpty(this.dbTargetName))
			{
				writeErrMsgToJobLog("\nConfigureTarget : Database Target name for RAC  can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Database Target name for RAC can not be null or empty");
			}
			
			this.oracleHome = (String)getArguments()[i++];
			writeDebugMsgToJobLog("\nOracle Home :" + this.oracleHome + "\n");
			if(DbProvCommonUtil.isNullOrEmpty(this.oracleHome))
			{
				writeErrMsgToJobLog("\nConfigureTarget : Oracle Home can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Oracle Home can not be null or empty");
			}
			
			this.port = (String)getArguments()[i++];
			writeDebugMsgToJobLog("\nPort :" + this.port + "\n");
			if(DbProvCommonUtil.isNullOrEmpty(this.port))
			{
				writeErrMsgToJobLog("\nConfigureTarget : Port can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Port can not be null or empty");
			}
			
			this.dbsnmpPassword = (String)getArguments()[i++];
			if(DbProvCommonUtil.isNullOrEmpty(this.dbsnmpPassword))
			{
				writeErrMsgToJobLog("\nConfigureTarget : Monitoring Password can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Monitoring Password can not be null or empty");
			}
			writeDebugMsgToJobLog("\nPassword : ***** \n");
			
			this.clusterName = (String)getArguments()[i++];
			if(DbProvCommonUtil.isNullOrEmpty(this.clusterName))
			{
				writeErrMsgToJobLog("\nConfigureTarget : Cluster Name can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Cluster Name can not be null or empty");
			}
			writeDebugMsgToJobLog("\nCluster Name:" + this.clusterName + "\n");
			
			// Boolean.valueOf yields true only for "true" in any letter case, so any other text,
			// like an empty value, turns sys monitoring off.
			String useSysForMonitor = (String)getArguments()[i++];
			if(DbProvCommonUtil.isNullOrEmpty(useSysForMonitor))
					this.useSysForMonitoring = false;
			else
				this.useSysForMonitoring = Boolean.valueOf(useSysForMonitor);
			writeDebugMsgToJobLog("\nUse system credentials for monitoring:" + this.useSysForMonitoring + "\n");
			
			return;
		}
		// Reached only when there is no argument array or it is empty.
		writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
		throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
	}

	/**
	 * addRACDBTarget
	 * 
	 * Adds RAC database target to EMSDK repository
	 * 
	 * 
	 * @throws ProcedureException
	 */
	protected int addRACDBTarget() throws ProcedureException
	{
		// The target name is used as the global database name and also as the service name.
		String gdbName = this.dbTargetName;
		String dbUnqName = gdbName;
		// Only the part before the first dot is kept for the instance lookup, so "orcl.dom" gives
		// "orcl"; a name that starts with a dot or has no dot is used whole.
		int domainIndex = gdbName.indexOf(".");
	
		if(domainIndex > 0)
			dbUnqName = gdbName.substring(0, domainIndex);
			
		
			//This is taken from user input as it may be different for GDB from DBUnqName
			String serviceName = gdbName;
			
		
		String[] hostsList = this.hostList.split(",");
		
		try {

			
			String targetHost = hostsList[0];
			
			ManageableEntity racME = null;
			 //ME that contains the rac related information - RAC Name , instance, host
            ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
            ArrayList<ManageableEntity> alMEnt = new ArrayList<ManageableEntity>();

			//Get all the host and database targets
			Map hostDBInstanceMap = getRACDBClusterTargets(dbUnqName);
		
		    String hostDomainName = "";
		    // Keeps the dot, so "node1.dom" gives ".dom", which is appended to each short node
		    // name returned by the script.
		    if(targetHost.indexOf(".") > 0)
		    	hostDomainName = targetHost.substring(targetHost.indexOf("."));
		    
			
			
			// The map comes from a HashMap, so which instance is handled first, and so supplies
			// the RAC entity's host, depends on hash order. If the map is empty, racME stays null,
			// the setAssociations call below fails and the catch turns that into a
			// ProcedureException.
			Set instanceNames = hostDBInstanceMap.entrySet();
			Iterator it = instanceNames.iterator();
			int i = 0;
			while(it.hasNext())
			{

				Map.Entry entry = (Map.Entry)it.next();
				String nodeName = (String)entry.getKey();
				// Each value has the form "instance:vip". A node whose VIP was not merged in
				// getRACDBClusterTargets has no second token and is treated as having no VIP.
				String instanceNVip = (String)entry.getValue();
				
				ArrayList<String> al = new ArrayList();
				// For example, "orcl1:vip1.dom" gives instance "orcl1" and VIP "vip1.dom". A node
				// without a VIP gives one token, and the node name plus domain becomes the
				// MachineName.
				al = DBVerifyRemoteOp.getTokens(instanceNVip, ":");
				String dbInstance = al.get(0);
				String vipName = al.size() > 1 ? al.get(1) : "";
		    
			    //If VIPname is specified use that instead of nodename
				String targetHostName = vipName.trim().length() != 0 ? vipName : nodeName + hostDomainName;
			    
				//For monitoring need node name & VIP name
				ManageableEntity instME = getInstManageableEntity(targetHostName, serviceName, dbInstance, 
										  nodeName + hostDomainName);
			    
				//The RAC database is named after the service name, so it is built once, for the first instance
			    if (racME == null)
			        racME = getRACManageableEntity(this.clusterName, serviceName, nodeName + hostDomainName);
			    
			    //Create association
			    AssocInstance assoc = new AssocInstance();
			    // Each instance gets two associations from the RAC entity, cluster_contains and
			    // rac_instance, both pointing at the same instance entity.
			    assoc.setSource(racME);
			    assoc.setAssocType("cluster_contains");
			    assoc.setDestination(instME);
			    assocs.add(assoc);
		        
		        assoc = new AssocInstance();
		        assoc.setSource(racME);
		        assoc.setAssocType("rac_instance");
		        assoc.setDestination(instME);
		        assocs.add(assoc);
			 
		      
		        alMEnt.add(instME);
		        // The RAC entity is added once, right after the first instance, so the array
		        // passed to createEntities holds n instances plus one RAC entity.
		        if (i == 0)
		            alMEnt.add(racME);
		        
		        if(i == 0)
		        {
		        	Parameter params[] = new Parameter[3];
		        	params[0] = new Parameter("racRefPort", this.port);
		        	params[1] = new Parameter("racRefHost", targetHostName);
		        	params[2] = new Parameter("racRefServiceName", serviceName);
		        }
		        i++;
			}
		
			AssocInstance[] assocArray= new AssocInstance[1];
    		assocArray = assocs.toArray(assocArray);
	    	
	    	 //Set appropriate attributes on the RAC database instance
			racME.setAssociations(assocArray);
	
			// All entities and the associations set on racME are created in one repository call
			// over the step's connection.
			ManageableEntity[] entities = alMEnt.toArray(new ManageableEntity[alMEnt.size()]);
			
			EntityManager.instance().createEntities(getConn(), entities);
		
		} catch (Exception ie)
		{
			// Any failure, including SQL errors from the agent URL lookup, is logged and re-thrown
			// as a ProcedureException that carries only the original message.
			writeDebugMsgToJobLog("\nError while adding RAC database target: " + ie.getMessage());
			throw new ProcedureException("\n" + ie.getMessage());
		}
		
		return 0;
	}
	
	private ManageableEntity getInstManageableEntity(String nodeVIPName, String serviceName, 
													 String dbInstance, String targetHostName)
													 throws Exception
	{
		// The agent URL comes from the host target for the node's full name, not the VIP. It is
		// null when no such host target exists.
		String emdURL = getEmdURL(getConn(), targetHostName, "host");
		
		// For example, service "orcl.dom" and instance "orcl1" give the target name
		// "orcl.dom_orcl1".
		String newTargetName = serviceName + "_" + dbInstance;
		ManageableEntity instME = new ManageableEntity("oracle_database", newTargetName);
				
		instME.setAgent(emdURL);
	    
	    instME.setHostName(targetHostName);

		TargetProperty[] propsArray = new TargetProperty[5];
	
		propsArray[0] = new TargetProperty("OracleHome",this.oracleHome);
		propsArray[1] = new TargetProperty("Port",this.port);
		propsArray[2] = new TargetProperty("SID",dbInstance);
		//Name of the node/machine on which the instance is running
		propsArray[3] = new TargetProperty("MachineName", nodeVIPName);
		propsArray[4] = new TargetProperty("ServiceName",serviceName);
	
		instME.setProperties(propsArray);
		
		return instME;
		
	}
	
	private ManageableEntity getRACManageableEntity(String clusterName, String serviceName, String targetHost)
			throws Exception
	{
		// The RAC entity uses the agent of the first node handled and is named and displayed by
		// the service name.
		String emdUrl = getEmdURL(getConn(), targetHost, "host");
		ManageableEntity racME = new ManageableEntity("rac_database", serviceName);
	    
		
		racME.setAgent(emdUrl);
		racME.setDisplayName(serviceName);
		racME.setHostName(targetHost);
	
		TargetProperty[] propsArray = new TargetProperty[2];
	   	propsArray[0] = new TargetProperty("ServiceName",serviceName);
	   	// Resolves the cluster target name to the name returned by TargetUtil, falling back to the
	   	// given name.
	   	clusterName = getClusterName(clusterName);
	   	propsArray[1] = new TargetProperty("ClusterName",clusterName);
	   	
	   	racME.setProperties(propsArray);
	   
	   	DBCreds dbcreds = null;
		// The monitoring credential is stored under the credential set name DBCredsMonitoring.
		if(this.useSysForMonitoring) //Monitoring using sys
			dbcreds = DBCreds.createDBCreds(DB_TARGET_SYS_MON_USERNAME, this.dbsnmpPassword, DB_TARGET_SYS_MON_ROLE);
		else
			dbcreds = DBCreds.createDBCreds(DB_TARGET_MON_USERNAME, this.dbsnmpPassword, DB_TARGET_MON_ROLE);
			    
		    
	    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
	    credMap.put(DB_MGMT_CRED_MON_SET_NAME, dbcreds);
	
	    racME.setMonitoringCredentials(credMap);
	    
		return racME; 
	}

	/**
	 * Returns null for a null input. A lookup that throws or returns null is logged and the input
	 * name is returned unchanged.
	 */
	private String getClusterName(String clusterTargetName)
	{
		String clusterName = null;
		if(clusterTargetName != null)
		{
			try
			{
				clusterName = TargetUtil.getClusterName(clusterTargetName);
			}
			catch(Exception e)
			{
				writeDebugMsgToJobLog("Unable to retrieve crs name for cluster target: " + 
						clusterTargetName + "\n" + e.getMessage());
			}
			if(clusterName == null)
				clusterName = clusterTargetName;
		}
		return clusterName;
	}

	/**
	 * Returns a map from node name to "instance" or "instance:vip". Errors are only logged, so the
	 * result may be empty or hold only part of the data.
	 */
	protected Map getRACDBClusterTargets(String dbUnqName)
	{
		
		HashMap<String,String> hostInstanceMap = new HashMap<String,String>(10);// initial capacity set to 10
		try{
			
			//Output format 
			//inst1:node1,inst2:node2#node1:vip1,node2:vip2
			//delimiter for each host values is "," and within the values it is ":"
			
			// read the db_common.pl file
				
			String dbCommon_pl = DBVerifyRemoteOp.getFileContent(this.getOmsPerlPath()+System.getProperty("file.separator")+"config"+System.getProperty("file.separator")+"db_common.pl");
			
			//Get the host names
			String nodeNamesString = "";
			
			String[] hostsList = this.hostList.split(",");
		
			//Get the host Names
			for(String host: hostsList)
			{
				// Resolves each listed host to its cluster node name through ConfigUtil.
				String node = ConfigUtil.getNodeNameForHost(host);
				nodeNamesString = nodeNamesString + node +",";
			}
			
			nodeNamesString = nodeNamesString.substring(0,nodeNamesString.length()-1);
			
			StringBuffer input = new StringBuffer(); 
		
			input.append(dbCommon_pl);
			// Values are escaped for Perl before being placed inside the double-quoted string
			// literals of the script.
			input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(this.oracleHome) +"\"; \n");
			input.append("my $db_name = \"" + RecUtils.getEscapedOutputForPerl(dbUnqName)  +"\"; \n");
			input.append("print getRACDBInstances($oracle_home, $db_name); \n");
			// The "#" printed between the two calls lets the output be split into instance data
			// and VIP data below.
			input.append("print '#';\n");
			input.append("print getVIPAddressForNodes($oracle_home); \n");

			input.append( "exit 0; \n");
		
			String script = input.toString();
			String output[] = new String[1];			
			// Runs Perl on the first listed host with the host credential that execute stored. The
			// script goes in as command input, and output[0] receives the text it prints.
			int exitVal = getExecutionContext().executeRemoteCommand(
					"%perlbin%/perl", 
					new String[0],
					new oracle.sysman.emSDK.job.dtd.Target(hostsList[0] , "host"),
	                hostCredRef,
					script,
					output);
		
			String cmdOutputDelimiter = "#";
			String outputDelimiter = ",";
			
			// A nonzero exit code is only logged, and the map is returned empty.
			if(exitVal != 0)
			{
					String errMsg = output[0];
					
					writeDebugMsgToJobLog("Error executing srvctl " + errMsg);
							
					writeDebugMsgToJobLog(errMsg);
			}
			else
			{
				
				String output1 = output[0];
				ArrayList cmdOutputVals = new ArrayList(); 
				writeDebugMsgToJobLog("Output from srvctl " + output1);
				cmdOutputVals = DBVerifyRemoteOp.getTokens(output1, cmdOutputDelimiter);
				
				// Only output that splits into exactly two parts on "#" is parsed; anything else
				// leaves the map empty.
				if(cmdOutputVals.size() == 2)
				{
				
					
					String hostInstanceOutput = (String)cmdOutputVals.get(0);
					ArrayList<String> retVals = new ArrayList<String>();
					retVals = DBVerifyRemoteOp.getTokens(hostInstanceOutput, outputDelimiter);
					
					//Map: key - host name ; value - instance names
					String retVal = "";
					// For example, "orcl1:node1,orcl2:node2" gives node1→orcl1 and node2→orcl2. A
					// blank instance name is skipped, and a repeated node keeps the last instance.
					for(int i = 0; i <  retVals.size(); i++)
					{
						retVal = retVals.get(i);
						ArrayList al = new ArrayList();
						al = DBVerifyRemoteOp.getTokens(retVal, ":");
						//Instance name
						String instanceName = (String)al.get(0);
						String nodeName = (String)al.get(1);
						
						if(instanceName != null && instanceName.trim().length() > 0)
							hostInstanceMap.put(nodeName,instanceName);
						
					}
					
					//Now get the VIP addresses
					String hostVIPOutput = (String)cmdOutputVals.get(1);
					ArrayList<String> hostVIPRetVals = new ArrayList<String>();
					hostVIPRetVals = DBVerifyRemoteOp.getTokens(hostVIPOutput, outputDelimiter);
					String instanceName = "";
					for(int i = 0; i <  hostVIPRetVals.size(); i++)
					{
						retVal = hostVIPRetVals.get(i);
						ArrayList al = new ArrayList();
						al = DBVerifyRemoteOp.getTokens(retVal, ":");
						//Node name
						String nodeName = (String)al.get(0);
						String vipName = (String)al.get(1);
						
						// A VIP is merged only for nodes already mapped to an instance. For
						// example, "node1:vip1" turns node1's value into "orcl1:vip1", and VIPs
						// for other nodes are dropped.
						instanceName = hostInstanceMap.get(nodeName);
						
						if(instanceName != null && instanceName.trim().length() > 0)
						{
							//Overwite the value for the node name with instance 
							// name and vipName, Delimiter is ":" for these values
							hostInstanceMap.put(nodeName,instanceName + ":" + vipName);
						}
					}
				}
			}
			}catch (Exception e){
				writeDebugMsgToJobLog("Error executing srvctl " + e.getMessage());
				writeDebugMsgToJobLog(e.getMessage());
				
			}
		return hostInstanceMap;
		
	}
	
	public String getOmsPerlPath()
	 {
		 try{
			 // Returns null if the path cannot be obtained, after logging the failure.
			 return DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);
		 }catch (Exception e){
			 writeDebugMsgToJobLog("Error while getting OMS PERL PATH from DBVerifyRemoteOp");
			 return null;
		 } 
	 }
	
	public String getEmdURL(Connection conn, String targetName, String targetType) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Matches the lowercased stored name against the argument lowercased with Locale.US, so
		// the host name match ignores case without depending on the default locale.
		String sql =	"SELECT emd_url FROM MGMT_TARGETS WHERE lower(target_name) = ? AND target_type = ? ";
		String emd_url = null;
	    try 
	    { 
	    	stmt= conn.prepareStatement(sql);	  
	    	stmt.setString(1,targetName.toLowerCase(Locale.US));
	    	stmt.setString(2,targetType);
	    	rs= stmt.executeQuery();	    	
	    	// Only the first matching row is read, and null is returned when no row matches.
	    	if (rs.next())
	    	{
	    		emd_url = rs.getString(1);
	    	}
	    }
	    catch(SQLException e)
	    {
	    	this.writeErrMsgToJobLog("Exception occured while retreiving EMD URL:"+e);	    	
	    	// The error is logged and then re-thrown, and the finally block still closes the
	    	// statement and result set.
	    	throw e;
	    }
	    finally
	    {
			JDBCUtil.close(stmt, rs);			
	    }
		return emd_url;
	}

}
