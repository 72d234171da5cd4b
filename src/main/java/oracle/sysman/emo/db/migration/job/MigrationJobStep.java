package oracle.sysman.emo.db.migration.job;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

public abstract class MigrationJobStep extends DBConfigStep
{
    // static instance for trace and log
    private static final Log4jLogger s_log = Log4jLogger.getInstance(MigrationJobStep.class);
    
    protected String  m_dbListenerHost = "";
    protected String  m_dbPort = "";
    protected String  m_dbSID = "";
    protected String  m_pdbServiceName = "";
    protected String  m_dbProtocol = "";
    
    protected ResourceBundle m_configBundle =            
                            ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg",NLSUtil.getClientLocale());
   
    // get repository connection from jobOwnerConnection
    public Connection getReposConnection(ConfigContext context) throws SQLException
    {
        return context.getCommandManager().getJobOwnerConnection();
    }
    
    // generate command string from parameter values in the Hash Map
    protected String generateCommand(HashMap<String,String> commandParams, boolean addHyphen)
    {
        String commandString = "";
        for (String param: commandParams.keySet())
        {
            String value = commandParams.get(param);
            if (addHyphen)
            {
                param = "-" + param;
            }
            
            // Each pair adds a leading space, so the result starts with a space, e.g. {a=1} with
            // addHyphen gives " -a 1"; order follows HashMap iteration and is not fixed, and an
            // empty map gives "".
            commandString = commandString + " " + param + " " + value;
        }
        return commandString;
    }
    
    // generate subroutine call
    protected String generatePerlSubCall(String funcName, ArrayList<String> params, int[] pwdParams)
    {
        return generatePerlSubCall(funcName, params, null, pwdParams);
    }
    
    /**
     * Builds a single Perl statement such as r=f("a",undef,"b");\n from the params in order; the
     * returned text holds real values, while only the logged copy masks the positions listed in
     * pwdParams as "*****".
     */
    protected String generatePerlSubCall(String funcName, ArrayList<String> params, String retVarName, int[] pwdParams)
    {
        int i = 0;
        String perlCall = "";
        StringBuffer printablePerlCall = new StringBuffer();
        
        // Sorts the caller's array in place, so callers see their pwdParams reordered; a null
        // array throws here before anything is built.
        Arrays.sort(pwdParams);
        
        // Set the return variable if defined
        if (retVarName != null && !("".equals(retVarName)))
             perlCall = perlCall + retVarName + "=";
        
        perlCall = perlCall + funcName + "(";
        printablePerlCall.append(perlCall);
        
        for (String param: params)
        {
            // Null, empty and the literal "undef" all become a bare Perl undef rather than a
            // quoted string, so a caller cannot pass the text "undef" as a value.
            if (param != null && !param.equals("") && !param.equals("undef"))
            {
                // Escaping stops the value from ending the quoted string or having $ and @
                // interpolated by Perl; for example a"b$c becomes "a\"b\$c".
                String quotedParam = "\"" + escapePerlString(param) + "\"";
                perlCall = perlCall + quotedParam;
                
                // pwdParams was sorted above because binarySearch needs sorted input; the index i
                // counts every param, including undef ones, so positions match the caller's list.
                if(Arrays.binarySearch(pwdParams, i) >= 0)
                    printablePerlCall.append("\"*****\"");
                else
                    printablePerlCall.append(quotedParam);
            }
            else
            {
                perlCall = perlCall + "undef";
                printablePerlCall.append("undef");
            }
               
            // A comma goes after every param but the last, so an empty list gives f(); with no
            // commas.
            if (i < (params.size()-1))
            {
                perlCall = perlCall + ",";
                printablePerlCall.append(",");
            }
            i++;
        }
        
        perlCall = perlCall + ");\n";
        printablePerlCall.append(");\n");
        
        // Only the masked copy is logged, so password values listed in pwdParams stay out of the
        // debug trace.
        s_log.debug("Perl Command generated by " + this.getClass().getName() + " : " + printablePerlCall.toString());
        
        return perlCall;
    }
    
    // escape characters that are special inside a double-quoted Perl string
    private static String escapePerlString(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int j = 0; j < value.length(); j++)
        {
            char c = value.charAt(j);
            if (c == '\\' || c == '"' || c == '$' || c == '@')
                sb.append('\\');
            sb.append(c);
        }
        return sb.toString();
    }
    
    public int executePerlCommand(ConfigContext context, String targetDBName, String targetDBType)
    {
        int retVal = 0;
        
        try
        {            
            EMCredentialReference hostCreds = retrieveTargetCredentials(context, targetDBName, 
                                                                        targetDBType, "target_host_creds");
            
            String perlCommand = getPerlCommand(context);
            
            String command = "%perlbin%/perl";
            Target target = new JobTarget(targetDBName, targetDBType);
            
            // The script is sent as UTF-8 on perl's stdin, so it is never written as a
            // command-line argument.
            ByteArrayInputStream is = new ByteArrayInputStream(perlCommand.getBytes("UTF8"));
            
            context.getCommandManager().requestRemoteCommand(command, new String[] {}, is, target, hostCreds, 
                                                             "command");   
        }
        catch(Exception e)
        {
            s_log.debug("Failed to execute perl command", e);
            writeJobOutput(context, "FAILED_JOB_COMMANDS", new Object[] { e.toString() });
            retVal = -1;
        }
        
        return retVal;
    }
    
    protected abstract String getPerlCommand(ConfigContext context) throws Exception;

    
    protected EMCredentialReference retrieveTargetCredentials(ConfigContext context, 
                                                      String usage) throws SQLException, CredentialException
    {
        String targetName = context.getJobCmdParam("targetDatabase");
        String targetType = context.getJobCmdParam("targetType");          
        return context.getCredentialReference(usage, targetName,  targetType);        
    }
    
    
    protected EMCredentialReference retrieveTargetCredentials(ConfigContext context, String targetName,
                                                      String targetType, String usage) throws SQLException, CredentialException, EMCredentialException
    {
        // The credential is always looked up against the job's targetDatabase and targetType
        // params; the targetName argument is used only to repoint a credential set below.
        String targetDBName = context.getJobCmdParam("targetDatabase");
        String targetDBType = context.getJobCmdParam("targetType");
        
        EMCredentialReference creds = context.getCredentialReference(usage, targetDBName,targetDBType);
        
        // A credential set bound to another target is repointed to targetName so it can be used
        // there; a set whose target name is null is left as is.
        if(creds.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) creds;
            if (credSet.getTargetName() != null && !credSet.getTargetName().equals(targetName))
            {
                credSet.setTargetName(targetName, targetType);
            }
        }
        
        return creds;
    }
    
    protected EMConnection getTargetConnection(String targetName, String targetType, EMCredentialReference dbCredRef)
                throws CredentialException, SQLException, EMCredentialException
    {
        // Returns null when there is no credential reference or no connection is created; the
        // caller owns the returned connection and must close it.
        DBConnectionFactory connFact = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();

            
        if(dbCredRef != null)
        {
             EMConnection conn = (EMConnection)connFact.createConnection(targetName, targetType, dbCredRef.getCredential());
            if(conn != null)
            {
                return conn;
            }
        }    
  
        return null;
    }
    
    
    protected void closeTargetConnection(EMConnection conn)
    {
        if (conn != null)
            JDBCUtil.close(conn);
    }
    
    // Get listener host, listener port , sid/service name properties for master instance
    protected String[] getMasterInstanceProperties(ConfigContext context, String targetName, String targetType)
                        throws SQLException, TargetException
    {
        String dbInstTargetForOperations = targetName;
        String sid = context.getJobCmdParam("targetSID");
        // For a RAC database the instance on the master agent is chosen; with no master known, or
        // none matching, the last instance seen is used and sid becomes that instance's key.
        if (targetType.equals("rac_database"))
        {
            Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(getReposConnection(context), targetName, targetType);
            Enumeration enumeration = instancesHash.keys();
            
            String masterInstance = RacDatabaseUtil.getInstOnMasterAgent(getReposConnection(context), targetName);
            
            while (enumeration.hasMoreElements()) 
            {
                sid = (String)enumeration.nextElement();
                            
                dbInstTargetForOperations = (String)instancesHash.get(sid);
                if(masterInstance == null || (dbInstTargetForOperations.equals(masterInstance)))
                {
                    break;
                }
            }
        }
        
        else
        {
            dbInstTargetForOperations = targetName;
        }

        // Result layout is [host, port, sid, protocol], with protocol "TCPS" when the target is
        // secured and "TCP" otherwise; initDBHostPortSID depends on this order.
        String[] props = new String[4];
        props[0] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), dbInstTargetForOperations, 
                                                        "oracle_database", "MachineName");
        props[1] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), dbInstTargetForOperations, 
                                                        "oracle_database", "Port");
        // An explicit targetSID job param takes precedence over the repository SID for non-RAC
        // targets; for RAC, sid is replaced by the chosen instance key.
        if (sid != null && !sid.equals(""))
        {
            props[2] = sid;
        }
        else
            props[2] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), dbInstTargetForOperations, 
                                                            "oracle_database", "SID");
        
        boolean isSecure = MigrationSQLUtil.isTargetSecured(dbInstTargetForOperations, "oracle_database", getReposConnection(context));
        
        if (isSecure)
            props[3] = "TCPS";
        else
            props[3] = "TCP";
        
        return props;
    
    }
    
    
    // Get listener host, listener port , sid/service name properties for a single Instance
    protected String[] getRacInstanceProperties(ConfigContext context, String racInstanceName) 
                    throws SQLException, TargetException
    {
        String[] props = new String[4];
        props[0] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), racInstanceName, 
                                                        "oracle_database", "MachineName");
        props[1] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), racInstanceName, 
                                                        "oracle_database", "Port");
        props[2] = MigrationSQLUtil.getDatabaseProperty((EMConnection) getReposConnection(context), racInstanceName, 
                                                        "oracle_database", "SID");        
        boolean isSecure = MigrationSQLUtil.isTargetSecured(racInstanceName, "oracle_database", getReposConnection(context));
        
        if (isSecure)
            props[3] = "TCPS";
        else
            props[3] = "TCP";
        
        return props;
    
    }
    
    protected void initDBHostPortSID(ConfigContext context, String targetDBName, String targetDBType,
                                     EMCredentialReference dbCredRef) throws SQLException, TargetException, CredentialException, EMCredentialException
    {
        String dbprops[] = null;
        String commandType = context.getJobCmdParam("configType");
        
        String minDownTimeTTS = context.getJobCmdParam("minDownTimeTTS");
        
        // For standalone database import with minimized downtime TTS on a RAC database on Exadata,
        // use the instance that is running on the import host
        
        if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(commandType) && "Y".equals(minDownTimeTTS)
            && targetDBType.equals("rac_database") &&
           MigrationSQLUtil.isTargetOnExadata(getReposConnection(context), targetDBName, targetDBType))
        {
            String hostName = context.getJobCmdParam("importHost");
            
            String racInstanceName = MigrationSQLUtil.getRacInstanceRunningOnHost(hostName, targetDBName, getReposConnection(context));
            
            dbprops = getRacInstanceProperties(context, racInstanceName);
        }
        else
            dbprops = getMasterInstanceProperties(context, targetDBName, targetDBType);
        
        // Fields are set only from a four-element result, so any other length leaves the previous
        // values in place.
        if (dbprops.length == 4)
        {
            m_dbListenerHost = dbprops[0];
            m_dbPort = dbprops[1];
            m_dbSID = dbprops[2];
            m_dbProtocol = dbprops[3];
        }
        
        // The PDB service name is looked up for every config type except standalone export, and
        // only when importDBService is given; it needs a live target connection.
        if (!"CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
        {
            String pdbName = context.getJobCmdParam("importDBService");
            if (pdbName != null && !pdbName.equals(""))
            {
                // This connection is closed once the lookup is done and is not stored in a field.
                EMConnection targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);
                try
                {
                    m_pdbServiceName = MigrationSQLUtil.getPDBServiceName(targetConn, pdbName);
                }
                finally
                {
                    closeTargetConnection(targetConn);
                }
            }
        }
    }
    
    public void setDbListenerHost(String m_dbListenerHost)
    {
        this.m_dbListenerHost = m_dbListenerHost;
    }

    public String getDbListenerHost()
    {
        return m_dbListenerHost;
    }

    public void setDbPort(String m_dbPort)
    {
        this.m_dbPort = m_dbPort;
    }

    public String getDbPort()
    {
        return m_dbPort;
    }

    public void setDbSID(String m_dbSID)
    {
        this.m_dbSID = m_dbSID;
    }

    public String getDbSID()
    {
        return m_dbSID;
    }
    
    public void setPdbServiceName(String m_pdbServiceName)
    {
        this.m_pdbServiceName = m_pdbServiceName;
    }

    public String getPdbServiceName()
    {
        return m_pdbServiceName;
    }
    
    public void setDbProtocol(String m_protocol)
    {
        this.m_dbProtocol = m_protocol;
    }

    public String getDbProtocol()
    {
        return m_dbProtocol;
    }

    // write job output
    public void writeJobOutput(ConfigContext context, String msgID, Object[] args)
    {
        // The message text comes from ConfigJobMsg in the client locale; an unknown msgID throws
        // MissingResourceException.
        MessageFormat msgFmt = new MessageFormat(m_configBundle.getString(msgID));
        String msg = msgFmt.format(args);

        writeOutput(msg, context.getCommandManager());
    }
}
