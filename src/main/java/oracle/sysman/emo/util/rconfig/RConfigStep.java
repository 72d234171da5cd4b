package oracle.sysman.emo.util.rconfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.convert.ConvertUtil;
import oracle.sysman.emo.util.rec.RecUtils;

public abstract class RConfigStep extends DBConfigStep
{
    private static final Log4jLogger s_log = Log4jLogger.getLogger(RConfigStep.class);
    
    private static final String DB_COMMON_PL	= "db_common.pl";
    
    /**
     * Messages such as PRIMARY_INFO_NOT_FOUND are looked up in this bundle.
     */
    ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);

    /**
     * Nothing is rolled back for these steps; 0 is returned unconditionally.
     */
    @Override
    public int undo(ConfigContext configcontext) throws ConfigException
    {
        return 0;
    }

    @Override
    public String getConfigStepID() 
    { 
        return null; 
    }
    /**
     * Establish a connection with the target oracle database using repository and standard SYS credentials.
     * 
     * @param context
     * @return
     * @throws SQLException
     * @throws EMCredentialException
     * @throws CredentialException
     * @throws InvalidArgumentException
     */
    protected EMConnection createDBTargetConnection(ConfigContext context)
            throws SQLException, EMCredentialException, CredentialException,
            InvalidArgumentException {
        return createDBTargetConnection(context, false);
    }
    
    /**
     * Establish a connection with the target oracle database using repository and standard SYS credentials.
     * 
     * @param context
     * @param retry
     * @return
     * @throws SQLException
     * @throws EMCredentialException
     * @throws CredentialException
     * @throws InvalidArgumentException
     */
    protected EMConnection createDBTargetConnection(ConfigContext context, boolean retry)
            throws SQLException, EMCredentialException, CredentialException,
            InvalidArgumentException {
        String targetName = context.getJobCmdParam("targetName");

        String targetType = context.getJobCmdParam("targetType");

        EMCredentialReference dbCredRef = null;

        Connection reposConn = (Connection) context.getCommandManager()
                .getConnection();

        EMConnection targetConn = null;
        
        String connTargetName= null;
        String connTargetType= null;
 
        try {
            // Credentials always come from the job's target, even when the connection goes to the
            // new instance target.
            dbCredRef = context.getCredentialReference("sourcedb_sys_creds",
                        targetName, targetType);

            connTargetName = (String) context.getContextObject("newInstanceTargetName");
            connTargetType = (String) context.getContextObject("newInstanceTargetType");
            // Falls back to the job's own target when no new instance target is in the context, so
            // a blank name or type counts as missing.
            if((connTargetName == null) || (connTargetName.trim().length() == 0) || (connTargetType == null) || (connTargetType.trim().length() == 0))
            {
                connTargetName = context.getJobCmdParam("targetName");
                connTargetType = context.getJobCmdParam("targetType");
            }
                        
            targetConn = (EMConnection) DBConnectionUtil.getConnection(
                            connTargetName, connTargetType,
                            dbCredRef.getCredential(), reposConn);            
        }
        catch(SQLException   se) 
        {
            // Without retry the first SQLException goes straight to the caller; with retry there
            // is exactly one more attempt after a pause.
            if (retry==false) {
                throw(se);
            } else {
                RConfigLogger.debug("Connection Failed: "+se.getMessage()+". Retrying...");
            }
            //  wait a while and retry
            int retryInterval = 10*1000;
            // An interrupt during the 10 second wait is swallowed and the second attempt runs at
            // once.
            try {Thread.sleep(retryInterval);} catch(InterruptedException ie) {}

            try
            {
                // A SQLException from this second attempt is not caught here and propagates to the
                // caller.
                targetConn = (EMConnection) DBConnectionUtil.getConnection(
                                connTargetName, connTargetType,
                                dbCredRef.getCredential(), reposConn);

            }
            catch(InvalidArgumentException iae)
            {
                // Logs the first failure's message, not the message of iae.
                RConfigLogger.debug("Connection Failed: Invalid Argument Exception: "+se.getMessage());
                throw(iae);
            }
        }
        catch(InvalidArgumentException iae)
        {
            RConfigLogger.debug("Connection Failed: Invalid Argument Exception: "+iae.getMessage());
            throw(iae);
        }

        return targetConn;

    }    
    
    /**
     * Gets the hostnames and corresponding instance names for PreTB and PostTB scenario
     * @param configcontext
     * @param targetName
     * @param targetType
     * @param srcHostCreds
     * @param omsPerlPath
     * @param targetOracleHome
     * @param dbName
     * @param hostList
     * @param isPreTB
     * @return
     */
    protected Map getRACDBClusterTargets(ConfigContext configcontext, String targetName, String targetType, EMCredentialReference srcHostCreds, String omsPerlPath, String targetOracleHome, String dbName, String[] hostList, boolean isPreTB)
    {
        HashMap<String, String> hostInstanceMap = new HashMap<String, String>(RconfigConstants.HOSTLIST_BLOCK_SIZE);
        String srvctlOutput = null;
        try
        {
            //Read in db_common.pl to get the common function from the script into memory
            String dbCommon_pl =DBVerifyRemoteOp.getFileContent(omsPerlPath+System.getProperty("file.separator") + "config" + System.getProperty("file.separator") +DB_COMMON_PL);

            String nodeNamesString = "";

            for(String host : hostList)
            {           
                 String node = ConfigUtil.getNodeNameForHost(host);
                 nodeNamesString += node+",";
            }

            // Drops the trailing comma added by the loop; with an empty hostList the string is
            // empty and substring(0, -1) throws, which the catch below turns into an empty map.
            nodeNamesString = nodeNamesString.substring(0,nodeNamesString.length()-1);

            StringBuffer input = new StringBuffer();
            input.append(dbCommon_pl);

            input.append("my $oracle_home = \"" + RecUtils.getEscapedOutputForPerl(targetOracleHome) + "\"; \n");
            input.append("my $db_name = \"" + RecUtils.getEscapedOutputForPerl(dbName) + "\"; \n");
            
            if (!isPreTB)
            {
                input.append("print getRACDBInstances($oracle_home, $db_name); \n");
                input.append("print '#';\n");
                input.append("print getVIPAddressForNodes($oracle_home); \n");
            }
            else
            {
                // Only the pre-TB path passes the node names, since the VIP lookup there cannot
                // rely on existing cluster state.
                input.append("my $node_names = \"" + RecUtils.getEscapedOutputForPerl(nodeNamesString) + "\";\n");
                input.append("print getRACDBInstances($oracle_home, $db_name); \n");
                input.append("print '#';\n");
                input.append("print getPreTBVIPAddressForNodes($oracle_home, $node_names); \n");
            }
             
            input.append("exit 0; \n");
            String script = input.toString();

            String[] output = new String[1];

            // The script is db_common.pl followed by the generated lines, run by perl on the
            // target's host; output[0] holds the combined output.
            int exitVal = configcontext.getCommandManager().executeRemoteCommand(RconfigConstants.PERL_BIN, new String[0], new Target(targetName, targetType), srcHostCreds, script, output);
            
            String cmdOutputDelimiter = "#";
            String outputDelimiter = ",";
            
            if (exitVal != 0)
            {
                String errMsg = output[0];
                RConfigLogger.error("Error executing srvctl "+ errMsg);
                writeOutput(errMsg, configcontext.getCommandManager());
            }
            else
            {
                srvctlOutput = output[0];

                ArrayList cmdOutputVals = new ArrayList();

                RConfigLogger.debug("Output from srvctl "+srvctlOutput);

                cmdOutputVals = DBVerifyRemoteOp.getTokens(srvctlOutput, cmdOutputDelimiter);

                // Output must be exactly two '#'-separated parts (instances, then VIPs); anything
                // else leaves the map empty without logging an error.
                if (cmdOutputVals.size() == 2)
                {
                    //Node names and instance pairs
                    String hostInstanceOutput = (String) cmdOutputVals.get(0);
                    ArrayList<String> retVals = new ArrayList<String>();
                    retVals = DBVerifyRemoteOp.getTokens(hostInstanceOutput, outputDelimiter);
                    for(int i=0; i < retVals.size(); i++)
                    {
                        String retVal = retVals.get(i);
                        ArrayList al = new ArrayList();
                        // Each entry is "instance:node", so index 0 is the instance and index 1 is
                        // the node; an entry without ':' throws and ends parsing through the
                        // catch.
                        al = DBVerifyRemoteOp.getTokens(retVal, ":");
                        String instanceName = (String) al.get(0);
                        String nodeName = (String) al.get(1);                    

                        hostInstanceMap.put(nodeName, instanceName);
                    }

                    String hostVIPOutput = (String) cmdOutputVals.get(1);
                    ArrayList<String> hostVIPRetVals = new ArrayList<String>();
                    hostVIPRetVals = DBVerifyRemoteOp.getTokens(hostVIPOutput, outputDelimiter);
                    for(int i=0; i < hostVIPRetVals.size(); i++)
                    {
                        String retVal = hostVIPRetVals.get(i);
                        ArrayList al = new ArrayList();
                        al = DBVerifyRemoteOp.getTokens(retVal, ":");                       
                        // VIP entries are the other way round, "node:vip", so index 0 is the node
                        // here.
                        String nodeName = (String) al.get(0);
                        String vipName = (String) al.get(1);
                        
                        String instanceName = hostInstanceMap.get(nodeName);
                        // A VIP is only attached to nodes that already have an instance, so nodes
                        // without an instance never appear in the result.
                        if (instanceName != null && instanceName.trim().length() > 0)
                        {
                            // Final value format, e.g. node "n1" with instance "orcl1" and VIP
                            // "n1-vip" gives "orcl1:n1-vip".
                            hostInstanceMap.put(nodeName, instanceName + ":" + vipName);
                        }
                    }

                }
            }
        }
        catch (Exception e)
        {
            RConfigLogger.error("Error executing srvctl " + e.getMessage()+" Output: "+srvctlOutput);
            e.printStackTrace();
            writeOutput (e.getMessage(), configcontext.getCommandManager());
        }
        return hostInstanceMap;
    }
    
    
    /**
     * Gets connection string like the one in tnsnames.ora to be used in the conversion job for standby. 
     * 
     * @param configcontext 
     * @return
     * @throws SQLException
     * @throws InvalidArgumentException
     */
    protected String createDBTargetConnectionString(ConfigContext configcontext)
    throws SQLException, InvalidArgumentException 
    {
        EMConnection repConn = (EMConnection) configcontext.getCommandManager().getConnection();
        String targetName = (String) configcontext.getContextObject("newInstanceTargetName");
        String targetType = (String) configcontext.getContextObject("newInstanceTargetType");
        String sid = (String) configcontext.getContextObject("newInstanceName");
        String port =(String)  configcontext.getContextObject("newInstancePort");
        String host = (String) configcontext.getContextObject("newInstanceMCName");
        String serviceName =(String)  configcontext.getContextObject("newInstanceServiceName");

        // Same fallback as the connection method: blank new-instance name or type means the job's
        // target is used.
        if((targetName == null) || (targetName.trim().length() == 0) || (targetType == null) || (targetType.trim().length() == 0))
        {
            targetName = configcontext.getJobCmdParam("targetName");
            targetType = configcontext.getJobCmdParam("targetType");
        }
        ArrayList tempList = ConvertUtil.executeQuery(repConn,"select b.PROPERTY_NAME, b.PROPERTY_VALUE from mgmt_targets a, mgmt_target_properties b" +
                                                              " where a.target_guid=b.target_guid and a.target_name=? and a.target_type =?" +
                                                              " and b.PROPERTY_NAME in ('Port','SID','MachineName','ServiceName')",  new String[] {targetName, targetType});
        String[] row=null;
        
        //If the DB exists as a target already, then we are converting an existing DB.
        //In this case, we will get the InstanceProps from the repository.
        if(tempList.size() > 3)
        {
            for (int i=3; i< tempList.size(); i++)
            {
                row = (String[]) tempList.get(i);
                String propertyName = row[0];
                String propertyValue = row[1];

                if(propertyName.equalsIgnoreCase("Port"))
                    port = propertyValue;
                else
                if(propertyName.equalsIgnoreCase("SID"))
                    sid = propertyValue;
                else
                if(propertyName.equalsIgnoreCase("MachineName"))
                    host = propertyValue;
                else
                if(propertyName.equalsIgnoreCase("ServiceName"))
                    serviceName = propertyValue;
            }
        }

        RConfigLogger.debug("port="+port);
        RConfigLogger.debug("sid="+sid);
        RConfigLogger.debug("host="+host);
        RConfigLogger.debug("serviceName="+serviceName);

        String descriptor = null;
        // For rac_database the service name becomes part of the descriptor; other types rely on
        // the repository target alone.
        if(targetType.equalsIgnoreCase("rac_database"))
        {
            descriptor = DBConnectionUtil.getConnectDescriptor(targetName, targetType, serviceName, null, repConn);
        }
        else
            descriptor = DBConnectionUtil.getConnectDescriptor(targetName, targetType, repConn);

        RConfigLogger.debug("tnsdescriptor="+descriptor);
    
        return descriptor;    
        
    }
    
    
    /**
     * Establish a connection with the target PRIMARY oracle database using repository and standard SYS credentials.
     * 
     * @param context
     * @return
     * @throws SQLException
     * @throws EMCredentialException
     * @throws CredentialException
     */
    protected EMConnection createPrimaryDBTargetConnection(ConfigContext context)
            throws SQLException, EMCredentialException, CredentialException {

        EMConnection targetConn = null;
        
        try
        {
            String targetName = context.getJobCmdParam("targetName");
    
            String targetType = context.getJobCmdParam("targetType");
    
            EMCredentialReference dbCredRef = context.getCredentialReference("sourcedb_sys_creds",
                                targetName, targetType);
    
            String primaryDBTargetName = context.getJobCmdParam("primaryTargetName");
    
            String primaryDBTargetType = context.getJobCmdParam("primaryTargetType");
    
            EMConnection repConn = (EMConnection) context.getCommandManager().getConnection();
    
            ArrayList tempList = null;
            String[] row = null;
            
            if((primaryDBTargetName == null) || (primaryDBTargetName.trim().length() == 0) 
                    || (primaryDBTargetType == null) || (primaryDBTargetType.trim().length() == 0))
            {
                //If primaryTargetName and primaryTargetType are not set correctly, then we need to get those values from the repository.
                String standbyTargetName = context.getJobCmdParam("targetName");
                String standbyTargetType = context.getJobCmdParam("targetType");
                
                tempList = ConvertUtil.executeQuery(repConn,"select a.target_name, a.target_type from mgmt_targets a, mgmt_target_properties b" +
                        " where a.target_guid=b.target_guid and a.target_type like '%_database' and b.PROPERTY_NAME='DBName' and b.property_value=" +
                        "( select value from mgmt$metric_current where target_name  =? and target_type =? and metric_name = 'DGPrimaryDBName' ) order by 2 desc",  new String[] {standbyTargetName, standbyTargetType});
                
                // Index 3 is the first data row; with the query ordered by type descending,
                // rac_database sorts ahead of oracle_database when both match.
                if(tempList.size() > 3)
                {
                    row = (String[]) tempList.get(3);
                    primaryDBTargetName = row[0];
                    primaryDBTargetType = row[1];                
                }
            }
            RConfigLogger.debug("primaryDBTargetName="+primaryDBTargetName);
            RConfigLogger.debug("primaryDBTargetType="+primaryDBTargetType);
            
            String serviceName = null;
            tempList = ConvertUtil.executeQuery(repConn,"select b.PROPERTY_NAME, b.PROPERTY_VALUE from mgmt_targets a, mgmt_target_properties b" +
                                                                " where a.target_guid=b.target_guid and a.target_name=? and a.target_type =?" +
                                                                " and b.PROPERTY_NAME in ('Port','SID','MachineName','ServiceName')",  new String[] {primaryDBTargetName, primaryDBTargetType});
            
            if(tempList.size() > 3)
            {
                for (int i=3; i< tempList.size(); i++)
                {
                    row = (String[]) tempList.get(i);
                    String propertyName = row[0];
                    String propertyValue = row[1];
    
                    // Only ServiceName is used from this lookup; the other properties are fetched
                    // but ignored.
                    if(propertyName.equalsIgnoreCase("ServiceName"))
                        serviceName = propertyValue;
                }
            }
            RConfigLogger.debug("serviceName="+serviceName);
    
            String descriptor = null;
            // A null type here, because no primary was found, throws and is reported as
            // PRIMARY_INFO_NOT_FOUND.
            if(primaryDBTargetType.equalsIgnoreCase("rac_database"))
            {
                targetConn = (EMConnection) DBConnectionUtil.getConnection(
                                primaryDBTargetName, primaryDBTargetType, null, serviceName, dbCredRef.getCredential(), repConn);
            }
            else
            {
                targetConn = (EMConnection) DBConnectionUtil.getConnection(primaryDBTargetName, primaryDBTargetType, dbCredRef.getCredential(), repConn);
            }
                                    
        }
        catch (Exception e)
        {
            String standbyTargetName = context.getJobCmdParam("targetName");
            MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("PRIMARY_INFO_NOT_FOUND"));
            Object[] args = {standbyTargetName};
            String msg = msgFmt.format(args);
            throw new SQLException(msg, e);
        }
    
        return targetConn;
    
    }
    
    
    /**
     * Gets connection string for the PRIMARY database. This can be used for connecting via SQLPlus.
     * This is also used in the conversion job for a standby. For that, this string will be used. 
     * 
     * @param configcontext 
     * @return
     * @throws SQLException
     * @throws InvalidArgumentException
     */
    protected String createPrimaryDBTargetConnectionString(ConfigContext configcontext)
    throws SQLException, InvalidArgumentException 
    {
        
        String primaryDBTargetName = configcontext.getJobCmdParam("primaryTargetName");
        String primaryDBTargetType = configcontext.getJobCmdParam("primaryTargetType");
        
        EMConnection repConn = (EMConnection) configcontext.getCommandManager().getConnection();

        ArrayList tempList = null;
        String[] row = null;
        
        if((primaryDBTargetName == null) || (primaryDBTargetName.trim().length() == 0) 
                || (primaryDBTargetType == null) || (primaryDBTargetType.trim().length() == 0))
        {
            //If primaryTargetName and primaryTargetType are not set correctly, then we need to get those values from the repository.
            String standbyTargetName = configcontext.getJobCmdParam("targetName");
            String standbyTargetType = configcontext.getJobCmdParam("targetType");
            
            tempList = ConvertUtil.executeQuery(repConn,"select a.target_name, a.target_type from mgmt_targets a, mgmt_target_properties b" +
                    " where a.target_guid=b.target_guid and a.target_type like '%_database' and b.PROPERTY_NAME='DBName' and b.property_value=" +
                    "( select value from mgmt$metric_current where target_name  =? and target_type =? and metric_name = 'DGPrimaryDBName' ) order by 2 desc",  new String[] {standbyTargetName, standbyTargetType});
            
            if(tempList.size() > 3)
            {
                row = (String[]) tempList.get(3);
                primaryDBTargetName = row[0];
                primaryDBTargetType = row[1];                
            }
        }
        RConfigLogger.debug("primaryDBTargetName="+primaryDBTargetName);
        RConfigLogger.debug("primaryDBTargetType="+primaryDBTargetType);
        
        
		String serviceName = null;
        tempList = ConvertUtil.executeQuery(repConn,"select b.PROPERTY_NAME, b.PROPERTY_VALUE from mgmt_targets a, mgmt_target_properties b" +
                                                            " where a.target_guid=b.target_guid and a.target_name=? and a.target_type =?" +
                                                            " and b.PROPERTY_NAME in ('Port','SID','MachineName','ServiceName')",  new String[] {primaryDBTargetName, primaryDBTargetType});
        if(tempList.size() > 3)
        {
            for (int i=3; i< tempList.size(); i++)
            {
                row = (String[]) tempList.get(i);
                String propertyName = row[0];
                String propertyValue = row[1];

                if(propertyName.equalsIgnoreCase("ServiceName"))
                    serviceName = propertyValue;
            }
        }
        RConfigLogger.debug("serviceName="+serviceName);

        String descriptor = null;
        // No catch here, so if the primary cannot be resolved this throws a NullPointerException
        // to the caller.
        if(primaryDBTargetType.equalsIgnoreCase("rac_database"))
        {
            descriptor = DBConnectionUtil.getConnectDescriptor(primaryDBTargetName, primaryDBTargetType, serviceName, null, repConn);
        }
        else
            descriptor = DBConnectionUtil.getConnectDescriptor(primaryDBTargetName, primaryDBTargetType, repConn);
        
        RConfigLogger.debug("tnsdescriptor="+descriptor);

        return descriptor;    
        
    }    
    
}
