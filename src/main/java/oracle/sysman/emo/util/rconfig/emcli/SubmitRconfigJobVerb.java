/*
 * Runs the convert_to_cluster_database emcli verb, which turns a single-instance database target
 * into a RAC database by submitting a ConvertToClusterDB job. execute loads the message bundles
 * first. parseArgs then reads and checks the options, and validateParameters fills the remaining
 * state from repository target properties, the cluster membership and named credentials.
 * validateParameters also proves the database login works and reserves a job name. If every step
 * returns 0, submitRconfigJob builds the job from that shared field state inside one repository
 * transaction. Each step returns 0 or one of the error codes below, and the first nonzero code
 * ends the run.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.convert.ConvertUtil;

public class SubmitRconfigJobVerb implements Verb, OptionConstants {

    private static final Logger s_log = Logger.getLogger(SubmitRconfigJobVerb.class);
    private static final String SOURCE_DB_TARGET_NAME_KEY = "sourceTargetName";
    private static final String DEST_ORACLE_HOME_KEY = "newOracleHome";
    private static final String HOST_LIST_KEY = "nodeList";
    private static final String SYS_CREDS = "sysdbaCreds";
    private static final String HOST_CREDS = "hostCreds";
    private static final String CONFIG_TYPE = "racConfigType";
    private static final String SERVERPOOL_LIST = "serverPoolList";
    private static final String DATABASE_AREA = "databaseArea";
    private static final String RECOVERY_AREA = "recoveryArea";
    private static final String LISTENER_PORT = "listenerPort";
    private static final String INST_NAME_PREFIX = "instanceNamePrefix";
    private static final String ADMIN_MANAGED = "ADMIN_MANAGED";
    private static final String POLICY_MANAGED = "POLICY_MANAGED";
    private static final String SUSPEND_JOB = "suspendAfterCopy";
    /**
     * Exit codes returned by execute; 0 means the job was submitted.
     */
    public static final int INVALID_COMMAND_OPTION = 1;
    public static final int INVALID_JOB_NAME = 2;
    public static final int INVALID_SOURCE_HOST_NAME = 3;
    public static final int CREDENTIALS_DONTEXIST_ERRNUM = 4;
    public static final int JOB_SUBMISSION_ERROR = 5;
    public static final int INVALID_TARGET = 6;
    public static final int INVALID_HOST_LIST = 7;
    private String m_srcDBTargetName;
    private String m_srcDBTargetType;
    private String m_destHostList;
    private String m_destOracleHome;
    private String m_serverpoolList;
    private String m_sid;
    private String m_srcOracleHome;
    private String m_jobName;
    private String m_jobDesc;
    /**
     * Defaults to ADMIN_MANAGED, and parseArgs restores that default when no racConfigType option
     * is given.
     */
    private String m_configType = ADMIN_MANAGED;
    private String m_dbArea;
    private String m_fra;
    private String m_listenerPort;
    private String m_instanceNamePrefix;
    private String m_sysdbaCreds;
    private String m_hostCreds;
    /**
     * parseArgs overwrites this with the raw option value, which may be null. Every later check
     * tests for null before comparing.
     */
    private String m_suspendJob = "N";
    /**
     * These two references stay null when the named credential lookup fails; validateParameters
     * stops on either being null.
     */
    private EMCredentialReference m_dbCredsRef = null;
    private EMCredentialReference m_hostCredsRef = null;
    private Locale m_locale;
    private ResourceBundle m_orb;
    private ResourceBundle m_crb;
    private Connection m_repConn = null;
    private String m_emUser = null;
    private PageInfo m_pageInfo;
    private String m_localHost = null;
    private EMConnection m_sourceDBConn = null;

    public SubmitRconfigJobVerb(Connection repConn, String emUser, PageInfo pageInfo) {
        this.m_repConn = repConn;
        this.m_emUser = emUser;
        this.m_pageInfo = pageInfo;
    }

    @Override
    public int execute(Command command, PrintStream out, PrintStream err) {
        m_locale = command.getLocale();
        m_orb = ResourceBundle.getBundle(RconfigOMSSideMsg.class.getName(), m_locale);
        m_crb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);
        
        int retCode = parseArgs(command, out, err);
        if (retCode != 0)
        {
            return retCode;
        }
        return submitRconfigJob(out, err);
    }

    private int parseArgs(Command command, PrintStream out, PrintStream err) {
        out.println("Parsing command line arguments....");
        // Builds the comma-separated spec that CommandOptions parses. Each entry is an option name
        // plus a type marker: sourceTargetName, sysdbaCreds and hostCreds use =s, and the rest use
        // :s.
        String optionSpec = SOURCE_DB_TARGET_NAME_KEY
                + "=s,"
                + HOST_LIST_KEY
                + ":s,"
                + DEST_ORACLE_HOME_KEY
                + ":s,"
                + SYS_CREDS
                + "=s,"
                + HOST_CREDS
                + "=s,"
                + CONFIG_TYPE
                + ":s,"
                + SERVERPOOL_LIST
                + ":s,"
                + DATABASE_AREA
                + ":s,"
                + RECOVERY_AREA
                + ":s,"
                + LISTENER_PORT
                + ":s,"
                + INST_NAME_PREFIX
                + ":s,"
                + SUSPEND_JOB 
                + ":s";
        CommandOptions opt = null;
        try {
            opt = new CommandOptions(optionSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int retCode = opt.readOptions(command.getOptions(), m_locale);
        opt.setClientNewline(null);

        // Messages collected while reading the options are printed even when retCode is 0.
        if (opt.getOptionMessages() != null)
        {
            err.print(opt.getOptionMessages());
        }
        if (retCode != 0)
        {
            return retCode;
        }
        m_srcDBTargetName = opt.getStringArg(SOURCE_DB_TARGET_NAME_KEY);
        m_destHostList = opt.getStringArg(HOST_LIST_KEY);

        m_suspendJob = opt.getStringArg(SUSPEND_JOB);
        
        m_destOracleHome = opt.getStringArg(DEST_ORACLE_HOME_KEY);
        // The source target type is fixed, so only oracle_database targets are looked up.
        m_srcDBTargetType = "oracle_database";

        m_sysdbaCreds = opt.getStringArg(SYS_CREDS);

        m_hostCreds = opt.getStringArg(HOST_CREDS);

        m_dbArea = opt.getStringArg(DATABASE_AREA);

        m_fra = opt.getStringArg(RECOVERY_AREA);

        m_listenerPort = opt.getStringArg(LISTENER_PORT);

        m_instanceNamePrefix = opt.getStringArg(INST_NAME_PREFIX);

        m_configType = opt.getStringArg(CONFIG_TYPE);

        if (m_configType == null) {
            m_configType = ADMIN_MANAGED;
        }

        m_serverpoolList = opt.getStringArg(SERVERPOOL_LIST);
        // The comparison ignores case, so policy_managed is accepted and kept in the user's
        // spelling.
        if (!m_configType.equalsIgnoreCase(ADMIN_MANAGED) && !m_configType.equalsIgnoreCase(POLICY_MANAGED))
        {
            err.println(MessageUtil.getMessage(m_orb, RconfigOMSSideMsgID.INVALID_CONFIG_TYPE));
            return INVALID_COMMAND_OPTION;
        }

        // A policy-managed conversion needs server pools. For example,
        // racConfigType=POLICY_MANAGED with serverPoolList set to two spaces trims to an empty
        // string, prints REQUIRED_SERVERPOOL and returns 1.
        if (m_configType.trim().equalsIgnoreCase(POLICY_MANAGED) &&
            (m_serverpoolList == null ||
             m_serverpoolList.trim().equals("")))
        {
            err.println(MessageUtil.getMessage(m_orb, RconfigOMSSideMsgID.REQUIRED_SERVERPOOL));
            return INVALID_COMMAND_OPTION;
        }
        
        return validateParameters(out, err);
    }

    /**
     * Validates the CLI parameters and initializes several internal data items that will be used to build the job parameters
     */
    private int validateParameters(PrintStream out, PrintStream err)
    {
        // Starts as NOARCHIVELOG, so a target without a log_archive_mode property is treated as
        // not archiving.
        String logMode = "NOARCHIVELOG";
        ManageableEntity sourceTargetInst = new ManageableEntity(m_srcDBTargetType,
                m_srcDBTargetName);
        EntityManager entityMgr = EntityManager.instance();
        TargetProperty[] props = null;
        try
        {
            props = entityMgr.getProperties(m_repConn, sourceTargetInst);
        } catch(Exception e)
        {
            err.println(m_orb.getString(RconfigOMSSideMsgID.INVALID_TARGET));
            return INVALID_TARGET;
        }
        // An unknown target name can either throw from getProperties or return no properties; both
        // cases report INVALID_TARGET and return 6.
        if (props == null
                || props.length == 0)
        {
            err.println(m_orb.getString(RconfigOMSSideMsgID.INVALID_TARGET));
            return INVALID_TARGET;
        } 
        
        for (int i = 0; i < props.length; i++)
        {

            TargetProperty property = props[i];
            String propertyName = property.getName();

            // Property names are matched ignoring case. If a name appears more than once, the last
            // value wins.
            if (propertyName.equalsIgnoreCase("SID"))
            {

                m_sid = property.getValue();
            }

            if (propertyName.equalsIgnoreCase("OracleHome"))
            {

                m_srcOracleHome = property.getValue();
            }

            if (propertyName.equalsIgnoreCase("log_archive_mode"))
            {
                logMode = property.getValue();
            }
                        
        }


        // Suspending after the copy is refused unless the source archives its logs. For example,
        // suspendAfterCopy=y with log_archive_mode NOARCHIVELOG, or with that property missing,
        // returns 6; a value of ARCHIVELOG passes.
        if (m_suspendJob != null 
            && m_suspendJob.equalsIgnoreCase("Y") 
            && logMode != null 
            && logMode.equalsIgnoreCase("NOARCHIVELOG"))
        {
            err.println(m_orb.getString(RconfigOMSSideMsgID.SOURCEDB_NOT_IN_ARCHIVE_MODE));
            return INVALID_TARGET;
        }

        
        // The cluster members are only looked up when nodeList was not given; an explicit list is
        // used as typed.
        if (m_destHostList == null) {            
            int retCode = getDefaultHostList(out, err);
            if (retCode != 0)
                return retCode;
        } 
        
        // Both lookups always run, so a user with two bad names sees both messages before the
        // single return of 4 below.
        retrieveHostCreds(out, err);
        
        retrieveDBCreds(out, err);
        
        if ((m_hostCredsRef == null) || (m_dbCredsRef == null))
        {
            return CREDENTIALS_DONTEXIST_ERRNUM;
        }
        
        // Logging in to the source database checks that the sysdba credential actually works
        // before any job is created.
        m_sourceDBConn = getEMConnection(out, err);
        if (m_sourceDBConn == null)
        {
            err.println(m_orb.getString(RconfigOMSSideMsgID.SOURCEDB_NOT_CONNECTABLE));
            return(INVALID_TARGET);
        }


        // A return of -1 from getNextID stops the run with code 2. Otherwise, for example, id 7
        // gives the job name ConvertToClusterDB_EMCLI_7.
        int id = DBJobObject.getNextID((OracleConnection) m_repConn, "ConvertToClusterDB");
        if (id == -1) {
            err.println(m_crb.getString("CLI-20001"));
            return INVALID_JOB_NAME;
        }
        String prefix = "ConvertToClusterDB_EMCLI";
        m_jobName = prefix + "_" + id;
        m_jobDesc = "Converting database " + m_srcDBTargetName + " to RAC from emcli.";
        return 0;
    }
    
    /**
     * Builds the job parameters from the fields set during validation. The required entries always
     * come first, in a fixed order. The optional location, pool, port and prefix entries are added
     * only when non-blank, and sid comes last.
     */
    private Parameter[] getParameters(PrintStream out) {
        ArrayList<Parameter> paramsList = new ArrayList<Parameter>();
        paramsList.add(new Parameter("configType", "CONFIG_TYPE_RCONFIG"));
        paramsList.add(new Parameter("needPrepareConfig", "Y"));
        paramsList.add(new Parameter("targetName", m_srcDBTargetName));
        paramsList.add(new Parameter("targetType", m_srcDBTargetType));
        paramsList.add(new Parameter("hostList", m_destHostList));
        paramsList.add(new Parameter("sourceOracleHome", m_srcOracleHome));
        // Normalises the flag to Y or N, so any value other than y or Y, including yes, becomes N.
        if (m_suspendJob != null && m_suspendJob.equalsIgnoreCase("Y"))
        {
            paramsList.add(new Parameter("suspendAfterCopy", "Y"));            
        }
        else
        {
            paramsList.add(new Parameter("suspendAfterCopy", "N"));            
        }
        
        // The source Oracle home is used only when newOracleHome was not given at all; a blank but
        // non-null value is passed through as is.
        if (m_destOracleHome == null)
        {
            paramsList.add(new Parameter("oracleHome", m_srcOracleHome));
        } else
        {
            paramsList.add(new Parameter("oracleHome", m_destOracleHome));
        }
        if (m_dbArea != null && !m_dbArea.trim().equals("")) {
            paramsList.add(new Parameter("dataFileLocation", m_dbArea));
        }
        if (m_fra != null && !m_fra.trim().equals("")) {
            paramsList.add(new Parameter("fraLocation", m_fra));
        }
        if (m_serverpoolList != null && !m_serverpoolList.trim().equals("")) {
            paramsList.add(new Parameter("serverpoolList", m_serverpoolList));
        }
        if (m_listenerPort != null && !m_listenerPort.trim().equals("")) {
            paramsList.add(new Parameter("port", m_listenerPort));
        }
        if (m_instanceNamePrefix != null && !m_instanceNamePrefix.trim().equals("")) {
            paramsList.add(new Parameter("instancePrefix", m_instanceNamePrefix));
        }
        paramsList.add(new Parameter("sid", m_sid));
        

        Parameter[] params = new Parameter[paramsList.size()];
        params = paramsList.toArray(params);

        return params;
    }

    /**
     * Fills m_destHostList with every member of the cluster that holds the source database's host.
     * It returns 7 if the host is not in a cluster or if any step throws.
     */
    private int getDefaultHostList(PrintStream out, PrintStream err) {

        String[] bindVars = new String[2];
        bindVars[0] = m_srcDBTargetName;
        bindVars[1] = m_srcDBTargetType;
        String[] row = null;
        String localHost = null;
        Vector clusterHosts = new Vector();
        // get default host name for source db target
        try {

            // The join finds the host target that shares the database target's emd_url, that is,
            // the host monitored by the same agent.
            ArrayList tempList = ConvertUtil.executeQuery((EMConnection) m_repConn,
                "\n"
            +   "SELECT    host.target_name \n"
            +   "FROM      mgmt_targets host, \n"
            +   "          mgmt_targets db \n"
            +   "WHERE     db.target_name   = ? AND \n"
            +   "          db.target_type   = ? AND  \n"
            +   "          host.target_type = 'host' AND \n"
            +   "          db.emd_url       =  host.emd_url \n",
            bindVars);

            if (tempList.size() > 3) {
                row = (String[]) tempList.get(3);
                localHost = row[0];
                m_localHost = localHost;
            }
            String cluster = ClusterUtil.getParent(m_repConn, localHost, "host"); 

      
            // A null or empty parent means the host is not in a cluster, so no default list can be
            // built.
            if (cluster != null && cluster.length() != 0) {
                
                clusterHosts = ClusterUtil.getMembers(m_repConn, cluster, "cluster");
                
            }
            else {
                err.println(MessageUtil.getMessage(m_orb, RconfigOMSSideMsgID.NOT_A_CLUSTER));
                return(INVALID_HOST_LIST);            
            }
            
        } catch (Exception e) {
            err.println(MessageUtil.getMessage(m_orb, RconfigOMSSideMsgID.JOB_PREPARE_FAILED));
            return INVALID_HOST_LIST;
        }
        // Joins the members with commas and no spaces; for example, members node1 and node2 give
        // node1,node2. An empty member list leaves m_destHostList as an empty string.
        StringBuffer hostList = new StringBuffer();
        Iterator it = clusterHosts.iterator();
    
        while (it.hasNext()) { 
            if (hostList.length() > 0) {
                hostList.append(",");
            }
            hostList.append((String)it.next());
        }

        m_destHostList = hostList.toString();

        return 0;
    }
    
    private int submitRconfigJob(PrintStream out, PrintStream err){
        String job_id = null;
        String exec_id = null;

        Target[] targets = new Target[1];
        targets[0] = new Target(m_srcDBTargetName, m_srcDBTargetType);

        Parameter[] params = getParameters(out);
        
        Job job = null;
        // Auto-commit is turned off so job creation and submission are committed or rolled back
        // together. The caller's previous auto-commit setting is restored on both the success and
        // the rollback paths.
        boolean prevAutoCommit = true;
        try {
          prevAutoCommit = m_repConn.getAutoCommit();
          m_repConn.setAutoCommit(false);
        job = Job.createForNew(m_jobName, "ConvertToClusterDB", this.m_jobDesc);

        job.addTargets(targets);
        job.addVariables((Variable[])(Object)params);
        job.addJobCredential(targets[0], "hostCreds", this.m_hostCredsRef);
        job.addJobCredential(targets[0], "dbCreds", this.m_dbCredsRef);

        JobManager.instance().submitJob(m_repConn, job);

          job_id = job.getJobId();
          exec_id = job.getExecutionId();
          
            m_repConn.commit();
            m_repConn.setAutoCommit(prevAutoCommit);
        } catch (SQLException e) {
            try {
                m_repConn.rollback();
                m_repConn.setAutoCommit(prevAutoCommit);
            } catch (SQLException re) {
                s_log.severe("RConfig Job rollback failed: ", re);
            }
            err.println(m_orb.getString("JOB_SUBMISSION_FAILED") + ": " + e.getMessage());
            s_log.severe("RConfig Job Exception Failed: ", e);
            return JOB_SUBMISSION_ERROR;
        }
        
        Object[] arg = {m_jobName, job_id};
        String msg = new MessageFormat(m_orb.getString(RconfigOMSSideMsgID.RCONFIG_JOB_SUBMITTED)).format(arg);
        out.println(msg);

        out.println("job " + m_jobName + " successfully submitted. Job Execution ID:" + job_id);        
        return 0;
    }

    /**
     * Resolves the hostCreds named credential for the current EM user. On failure it prints
     * INVALID_NAMED_HOST_CREDS and leaves m_hostCredsRef null for validateParameters to detect.
     */
    private void retrieveHostCreds(PrintStream out, PrintStream err) {
        try {
            m_hostCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser,
                m_hostCreds, null, null);
        } catch (Exception e) {
            err.println(m_orb.getString(RconfigOMSSideMsgID.INVALID_NAMED_HOST_CREDS));
            s_log.severe(" exception getting host creds ref",e);
        }
    }

    /**
     * Resolves the sysdbaCreds named credential the same way, leaving m_dbCredsRef null on
     * failure.
     */
    private void retrieveDBCreds(PrintStream out, PrintStream err) {
        EMCredentialReference ref = null;
        try {
            m_dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser,
                m_sysdbaCreds, null, null);            
        } catch (Exception e) {
            err.println(m_orb.getString(RconfigOMSSideMsgID.INVALID_NAMED_DB_CREDS));
            s_log.severe(" exception getting db creds ref",e);
        }

    }

    /**
     * Rebuilds the database credential reference, logs in to the source target with it and returns
     * the resulting target connection. Any exception prints INVALID_NAMED_DB_CREDS and yields
     * null, which makes validateParameters also print SOURCEDB_NOT_CONNECTABLE and return 6.
     */
    private EMConnection getEMConnection(PrintStream out, PrintStream err) 
    {
        EMConnection conn = null;
        try {
            m_dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(m_emUser,
                m_sysdbaCreds, null, null);
            EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(m_srcDBTargetName, m_srcDBTargetType, m_repConn);
            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
            EMTargetLoginService tls = secContext.getTargetLoginService();
            
            tls.doTargetLogin(m_dbCredsRef, targetInfo);
            conn = (EMConnection)secContext.getTargetConnection(m_srcDBTargetName, m_srcDBTargetType).getConnection();
        } catch (Exception e) {
            err.println(m_orb.getString(RconfigOMSSideMsgID.INVALID_NAMED_DB_CREDS));
            s_log.severe("exception connecting to db target",e);
            conn = null;
        }
        return(conn);

    }

    /**
     * Writes a debug message at fine level, prefixed with the verb name.
     */
    public void sop(String message) {
        s_log.fine("SubmitRConfigJobVerb : " + message);
    }
}
