/*
 * Collects the facts about the source database that template creation needs and adds them to the
 * job as parameters for the later steps. execute first calls getDatabaseAttributes, which reads
 * db_name, db_unique_name and db_domain over its own connection and keeps the credential reference
 * in m_dbRef. It then runs the repository check with that reference, reads port, host, home, SID
 * and version from the target's properties, stops on a PaaS host, reads the host OS and adds the
 * collected values. Fields are filled as side effects of execute or the setters, so getters return
 * null before that; 0 means success and -1 failure.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbupgrade.validation.DBReposValidator;

public class CreateTemplatePrepare extends DBConfigStep { // Pre-Config step for Creating a database
                                                          // config template

    private static final Logger s_log = Logger.getLogger(CreateTemplatePrepare.class);

    /**
     * Source target name and type from the sourceTargetName and sourceTargetType job parameters;
     * execute sets them first, and both getDatabaseAttributes and the property lookups depend on
     * them.
     */
    private String m_target = null;

    private String m_targetType = null;

    /**
     * Taken from the command manager's context in execute and used for the property lookups and
     * the PaaS check.
     */
    private EMConnection m_conn;

    /**
     * m_dbSid, m_dbHome, m_hostName, m_port and m_dbVersion come from target properties matched by
     * name in execute; a property that is absent leaves its field null.
     */
    private String m_dbSid;

    private String m_dbHome;

    /**
     * Credential reference for sourcedb_op_creds, set by getDatabaseAttributes and then attached
     * to the DBTarget for the repository check, so getDatabaseAttributes must run before that
     * check.
     */
    private EMCredentialReference m_dbRef = null;

    private String m_hostName;

    private String m_port;

    /**
     * Filled from v$parameter rows in getDatabaseAttributes or through the setters; m_dbName and
     * m_dbDomain form the global name, and m_dbUnqName is published as targetDbName.
     */
    private String m_dbName, m_dbUnqName, m_dbDomain;

    /**
     * m_OSName comes from the os property of the host named by m_hostName.
     */
    private String m_dbVersion, m_OSName;

    /**
     * Reads the source database and host properties, rejects repository databases (unless only
     * the structure is captured) and OPC hosts, and adds the collected values as job parameters.
     * 
     * @throws ConfigException
     *         if the job validation fail.
     */
    public int execute(final ConfigContext context) throws ConfigException {

        ResourceBundle configRb =
                NLSUtil.getBundle(ConfigJobMsg.class.getName(), null);
        final String type =
                context
                        .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE);

        m_target =
                context
                        .getJobCmdParam("sourceTargetName");
        m_targetType =
                context
                        .getJobCmdParam("sourceTargetType");

        // Database attributes are read first because this also sets m_dbRef, which the repository
        // check needs; a nonzero result (-1) ends the step before any other work.
        int dbAttribute = getDatabaseAttributes(context);

        if (dbAttribute != 0) {

            return dbAttribute;
        }

        // Check if this target is repository or not, If yes then don't allow
        // configuring.
        if (!type.equalsIgnoreCase(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE_STRUCTURE)) {
            // Only template types other than Structure, such as Structure and Data, go through the
            // repository check; a Structure template skips it entirely.
            ValidationContext vctx = new ValidationContext();
            DBTarget dbTarget = new DBTarget(m_target, m_targetType);
            dbTarget.setCredRef(m_dbRef);
            vctx.setDBTarget(dbTarget);
            try {
                // throws ValidationException
                new DBReposValidator().validate(vctx);
            }
            catch (ValidationException ve) {
                // Both ERROR and WARNING severities reject the database; an exception with any
                // other severity is ignored and execution continues.
                if ((ve.getSeverity() == ValidationException.Severity.ERROR)
                        || (ve.getSeverity() == ValidationException.Severity.WARNING)) {
                    writeOutput(configRb.getString("TEMPLATE_REPOS"), context.getCommandManager());
                    s_log.severe("this is a repos db, job aboted " + ve.getMessage() + m_target
                            + m_targetType);
                    throw new ConfigException(configRb.getString("TEMPLATE_REPOS"));
                }
            }
        }

        TargetProperty[] props = null;
        try {

            // The cast requires the context connection to be an EMConnection; any exception in
            // this block is caught below and turned into a -1 return.
            m_conn =
                    (EMConnection) context.getCommandManager().getContextConnection();

            final EntityManager manager = EntityManager.instance();
            final ManageableEntity target = new ManageableEntity(m_targetType, m_target);
            props = manager.getProperties(m_conn, target);

            // Names are compared ignoring case, and if a name occurs twice the later value wins.
            for (int j = 0; j < props.length; j++) {
                if (props[j].getName().equalsIgnoreCase("port")) {
                    m_port = props[j].getValue();
                }
                if (props[j].getName().equalsIgnoreCase("machinename")) {
                    m_hostName = props[j].getValue();
                }
                if (props[j].getName().equalsIgnoreCase("oraclehome")) {
                    m_dbHome = props[j].getValue();
                }
                if (props[j].getName().equalsIgnoreCase("sid")) {
                    m_dbSid = props[j].getValue();
                }
                if (props[j].getName().equalsIgnoreCase("dbversion")) {
                    m_dbVersion = props[j].getValue();
                }

                s_log.fine("retrieved required target properties for template creation");

            }

            // check if target OS is OPC, If yes then don't allow
            // configuring.
            final ManageableEntity osTarget = new ManageableEntity("host", m_hostName);

            // Must follow the property loop, because the check needs m_hostName from the
            // machinename property.
            if (PaasTargetAPI.isPaasTarget(m_conn, m_hostName, "host")) {

                // The formatted text naming the target goes to the job output and log, while the
                // ConfigException carries the unformatted bundle text.
                String message =
                        MessageFormat.format(configRb.getString("OPC_TARGET"),
                                new String[] { m_target });
                writeOutput(message, context.getCommandManager());
                s_log.severe(message);
                throw new ConfigException(configRb.getString("OPC_TARGET"));
            }

            // The host's properties are read only after the PaaS check passes; the last property
            // named os wins.
            final TargetProperty osprops[] = manager.getProperties(m_conn, osTarget);

            for (int i = 0; i < osprops.length; ++i) {
                if (osprops[i].getName().equalsIgnoreCase("os")) {
                    m_OSName = osprops[i].getValue();
                }
            }

        }

        catch (Exception e) {
            // A failure while reading properties is logged and reported as -1 rather than as an
            // exception.
            s_log.severe("template data bean exception whle get templ prop from repos", e);
            return -1;

        }
        // The connection belongs to the command manager's context and stays open for later users.

        String dbType = "dbTypeSI";
        String templateType = "";
        String serviceString = "";
        String cloneDfLocation = "";
        String gdbName = "";

        // Global name is db_name alone, or db_name.db_domain when a domain was read; for example
        // orcl with domain dom gives orcl.dom, and with no db_name it stays empty.
        if (m_dbName != null) {
            gdbName = m_dbName;

            if (m_dbDomain != null) {
                gdbName = gdbName + "." + m_dbDomain;
            }

        }

        if (type
                .equalsIgnoreCase(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE_STRUCTURE)) {
            // Connect string for Structure templates in host:port:SID form, for example
            // h1:1521:orcl; CreateTemplateStep reads it back as the service parameter.
            serviceString = m_hostName + ":" + m_port + ":" + m_dbSid;

        }

        // RAC is decided here by target type alone, so the default dbTypeSI holds for every other
        // type; CreateTemplateStep adds its own cluster check.
        if (m_targetType.equalsIgnoreCase("rac_database")) {
            dbType = "dbTypeRAC";

        }

        List<Parameter> paramsList = new ArrayList<Parameter>();

        // CreateTemplateStep reads DBType, DbVersion, targetSID, targetDbName (the db_unique_name
        // value) and targetGdbName back from the job command parameters.
        Parameter params = new Parameter(CreateTemplateConfig.JOB_PARAM_OS_NAME, m_OSName);
        paramsList.add(params);
        params = new Parameter(CreateTemplateConfig.JOB_PARAM_TEMPLATE_DB_TYPE, dbType);
        paramsList.add(params);
        params = new Parameter(CreateTemplateConfig.JOB_PARAM_TEMPLATE_DB_VERSION, m_dbVersion);
        paramsList.add(params);
        params =
                new Parameter(
                        "targetSID",
                        m_dbSid);
        paramsList.add(params);
        params =
                new Parameter(
                        "targetDbName",
                        m_dbUnqName);

        paramsList.add(params);
        params =
                new Parameter(
                        "targetGdbName",
                        gdbName);

        paramsList.add(params);
        // The service parameter is added only for Structure templates, matching where
        // serviceString was built.
        if (type
                .equalsIgnoreCase(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE_STRUCTURE)) {
            params =
                    new Parameter(
                            oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_SERVICE,
                            serviceString);
            paramsList.add(params);
        }

        final Parameter[] paramsJob = paramsList.toArray(new Parameter[paramsList.size()]);

        // A failure to add the parameters is logged and the step returns -1.
        try {
            context.getCommandManager().addJobParams(paramsJob);
        }
        catch (Exception e) {
            s_log.severe("exception adding job param in prepare step " + e.getMessage());
            return -1;
        }

        return 0;
    }

    /**
     * Opens a separate connection to the source database with the sourcedb_op_creds credential,
     * queries db_name, db_unique_name and db_domain from v$parameter into the matching fields, and
     * returns 0 on success or -1 on failure. It uses m_target and m_targetType, so execute must
     * set them before calling it.
     */
    private int getDatabaseAttributes(final ConfigContext context) {
        Connection conn = null;
        int returnValue = 0;
        String sourceTargetName =
                context
                        .getJobCmdParam("sourceTargetName");

        String sourceTargetType =
                context
                        .getJobCmdParam("sourceTargetType");

        try {
            // Looked up with the source target name and type read above and kept in m_dbRef for
            // the repository check in execute.
            m_dbRef =
                    context.getCredentialReference(
                            "sourcedb_op_creds",
                            sourceTargetName, sourceTargetType);
            EMCredential creds = m_dbRef.getCredential();

            // This connection is not the context connection; the finally block closes it on every
            // path.
            conn =
                    ((DBConnectionFactory) DBConnectionFactory.getSharedFactory())
                            .createConnection(m_target, m_targetType, creds);

            String[] row = null;

            try {
                ArrayList tempList = null;
                try {
                    tempList =
                            ConfigUtil
                                    .executeQuery(
                                            conn,
                                            "SELECT name, value FROM v$parameter WHERE name in ('db_name', 'db_unique_name',  'db_domain')",
                                            null);
                }
                catch (Exception ex) {
                    s_log.severe(" exception whle get db prop from repos", ex);
                    returnValue = -1;
                }

                // Rows are read only when the list holds more than three entries, so an empty
                // result leaves m_dbName, m_dbUnqName and m_dbDomain as they were.
                if (tempList.size() > 3) {

                    // the result rows start at index 3
                    for (int i = 3; i < tempList.size(); i++) {
                        row = (String[]) tempList.get(i);
                        // Each row is a name/value pair; names other than the three are ignored,
                        // and a name returned twice keeps the last value.
                        if (row[0].equalsIgnoreCase("db_name")) {
                            m_dbName = row[1];
                        }
                        else if (row[0].equalsIgnoreCase("db_unique_name")) {
                            m_dbUnqName = row[1];
                        }
                        else if (row[0].equalsIgnoreCase("db_domain")) {
                            m_dbDomain = row[1];
                        }
                    }
                }

            }
            catch (Exception e) {
                s_log.severe(" exception whle get db name properties", e);
                returnValue = -1;
            }
        }
        catch (Exception e) {
            // Only this outer failure, such as a credential or connection error, is also written
            // to the job output.
            s_log.severe("exception getting database attributes  " + e.getMessage(), e);
            writeOutput(e.getMessage(), context.getCommandManager());
            returnValue = -1;
            // The finally block still closes conn after this return.
            return returnValue;
        }
        finally {
            // close the connection.
            JDBCUtil.close(conn);
        }

        return returnValue;

    }

    /**
     * @return - database home
     */
    public String getDbHome() {
        return m_dbHome;
    }

    /**
     * @return - database SID
     */
    public String getDbSid() {
        return m_dbSid;
    }

    /**
     * @return - port
     */
    public String getPort() {
        return m_port;
    }

    /**
     * @return - Oracle version.
     */
    public String getDbVersion() {
        return m_dbVersion;
    }

    /**
     * @return - host name.
     */
    public String getHostName() {
        return m_hostName;
    }

    /**
     * @return - OS name.
     */
    public String getOSName() {
        return m_OSName;
    }

    /*
     * (non-Javadoc)
     * @see oracle.sysman.emo.config.ConfigStep#getConfigStepID()
     */
    public String getConfigStepID() {
        return "TEMPLATE_PREPARE_STEP_ID";
    }

    private String getDefaultTemplateLocation(final String oracleHome) {
        String command = oracleHome + "/assistants/dbca/templates";
        String fileSeparator = null;
        if (oracleHome.indexOf("/") != -1) {
            fileSeparator = "/";
        }
        else {
            fileSeparator = "\\";
        }

        command =
                oracleHome + fileSeparator + "assistants" + fileSeparator + "dbca" + fileSeparator
                        + "templates";

        return command;
    }

    /**
     * Setters let a caller supply the names directly; getDatabaseAttributes overwrites each one
     * only when its v$parameter row is returned.
     */
    public void setDbName(String m_dbName) {
        this.m_dbName = m_dbName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public void setDbUnqName(String m_dbUnqName) {
        this.m_dbUnqName = m_dbUnqName;
    }

    public String getDbUnqName() {
        return m_dbUnqName;
    }

    public void setDbDomain(String m_dbDomain) {
        this.m_dbDomain = m_dbDomain;
    }

    public String getDbDomain() {
        return m_dbDomain;
    }

}
