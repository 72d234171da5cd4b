/*
 * Builds the rconfig XML that describes a template to create from the source database and submits
 * it asynchronously to the target host. execute gathers job parameters, several of them added by
 * CreateTemplatePrepare, fetches the database password from the sourcedb_op_creds credential,
 * checks whether the source is a RAC instance, chooses the SID and template name, and feeds
 * everything to a TemplateXMLGen. The XML is passed to ConfigUtil.performAsyncRConfigOperation
 * with the target_host_creds credential; a failure in XML generation or submission is written to
 * the job output and rethrown as a ConfigException.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.db.util.createTemplate.TemplateXMLGen;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;

public class CreateTemplateStep extends DBConfigStep {

    private static final Logger s_log = Logger.getLogger(CreateTemplateStep.class);

    public static final String JOB_OUTPUT_COMMAND = "command";

    /**
     * Connection from the execution context, used only for the RAC check and closed straight after
     * it.
     */
    private EMConnection m_conn;

    /**
     * Submits the rconfig operation that creates the template on the remote host and in case of
     * a failure throws {@link ConfigException}
     * 
     * @param context
     * @throws ConfigException
     *         containing the failure message
     */
    public int execute(final ConfigContext context) throws ConfigException {
        int retVal = 0;
        EMCredentialReference ref = null;
        EMCredentialReference dbRef = null;
        ResourceBundle configRb =
                NLSUtil.getBundle(ConfigJobMsg.class.getName(), null);
        // Create one config helper if not already present in the config context
        // for easy access of general config properties
        DBConfigHelper configHelper =
                (DBConfigHelper) context.getContextObject("DBConfigHelper");
        // The helper is built from the command parameters only when none is cached, and stored
        // under DBConfigHelper so later steps sharing the context reuse it.
        if (null == configHelper) {
            configHelper =
                    new DBConfigHelper(context.getCommandParameters());
            context.setContextObject("DBConfigHelper", configHelper);
        }

        String sysPassword = null;

        String sourceTargetName =
                context
                        .getJobCmdParam("sourceTargetName");
        String sourceTargetType =
                context
                        .getJobCmdParam("sourceTargetType");
        String oracleHome =
                context
                        .getJobCmdParam("targetOracleHome");
        String targetName =
                context
                        .getJobCmdParam("targetHost");
        // omsPerlPath and dbHomeVersion are passed through to the rconfig submission;
        // dbHomeVersion also decides the SID for RAC sources.
        String omsPerlPath = context.getJobCmdParam("omsPerlPath");

        String dbHomeVersion =
                context
                        .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_DB_VERSION);

        try {
            // A failed lookup is only logged; sysPassword then stays null and the generator
            // receives null.
            dbRef =
                    context.getCredentialReference(
                            "sourcedb_op_creds",
                            sourceTargetName, sourceTargetType);

            sysPassword = ConfigUtil.getDBPassword(dbRef);
        }
        catch (Exception e) {
            s_log.severe("exception getting database password  " + e.getMessage() + dbRef);
            e.printStackTrace();
        }

        String templateType =
                context
                        .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE);
        String templateName =
                context
                        .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_NAME);
        // Leading and trailing whitespace is removed and each space becomes an underscore, so " my
        // tmpl " becomes "my_tmpl"; this name is used only when the template is not stored in the
        // library.
        templateName = templateName.trim().replace(' ', '_');

        // new Boolean(String) is true only for "true" in any letter case, so a missing parameter
        // gives false.
        boolean maintainLocation =
                new Boolean(
                        context
                                .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_MAINTAIN_LOCATION));

        String dataFileLocation = null; // complete path where the data
        // files will be copied.

        TemplateXMLGen gen =
                new TemplateXMLGen(
                        "CREATE_TEMPLATE_STEP_ID");
        // The generator is built with the same ID string that getConfigStepID returns.
        gen.setSysPassword(sysPassword);

        dataFileLocation =
                context.getJobCmdParam(CreateTemplateConfig.JOB_PARAM_TEMPLATE_FILE_LOCATION);
        // A null or blank location leaves the generator's data file location unset.
        if (dataFileLocation != null && !dataFileLocation.trim().equals("")) {
            gen.setDataFileLocation(dataFileLocation);
        }

        String service = null;

        if (templateType
                .equalsIgnoreCase(CreateTemplateConfig.JOB_PARAM_TEMPLATE_TYPE_STRUCTURE)) {
            // This is the host:port:SID string that CreateTemplatePrepare adds only for Structure
            // templates.
            service =
                    context.getJobCmdParam(CreateTemplateConfig.JOB_PARAM_TEMPLATE_SERVICE);

            gen.setService(service);
            gen.setService(service);

        }

        final String dbType = context.getJobCmdParam("DBType");
        final String dbName = context.getJobCmdParam("targetDbName");
        final String gdbName = context.getJobCmdParam("targetGdbName");
        boolean isRacInstance = false;

        try {
            m_conn =
                    (EMConnection) ((EMExecutionContext) EMExecutionContext
                            .getExecutionContext()).getConnection();

            // A non-empty result marks the source as a RAC instance; an exception is only logged
            // and leaves isRacInstance false, so the choice then rests on DBType alone.
            if (!(ClusterUtil.isRacInstanceOrHost(m_conn, sourceTargetName, sourceTargetType)
                    .equals(""))) {
                isRacInstance = true;
            }

        }

        catch (Exception re) {
            s_log.severe("exception finding if rac instance " + re.getMessage(), re);

        }
        finally {
            JDBCUtil.close(m_conn);
        }

        String databaseName = "";
        // databaseName is the part of the global name before the first dot, so orcl.dom gives orcl
        // and orcl stays orcl.
        int index = gdbName.indexOf(".");

        if (index == -1) {

            databaseName = gdbName;
        }
        else {
            databaseName = gdbName.substring(0, index);
        }

        s_log.fine(" dbname " + dbName + " gdbname " + gdbName + "databasename " + databaseName);

        gen.setSourceDBHome(oracleHome);

        // The source counts as RAC if either the cluster check or the DBType from
        // CreateTemplatePrepare says so.
        if (isRacInstance || dbType.equalsIgnoreCase("dbTypeRAC")) {

            // if it is < 11.2.0.2 then set the instance SID, else set the db
            // name as SID.

            if (VersionUtil.compareVersion("11.2.0.2.0", dbHomeVersion) > 0) {

                gen.setDbSid(context
                        .getJobCmdParam("targetSID"));
            }
            else {
                // targetDbName holds the db_unique_name value read by CreateTemplatePrepare, so
                // that value becomes the SID here.
                gen.setDbSid(dbName);
            }
        }
        else {
            // Single-instance sources always use the instance SID from targetSID.
            gen
                    .setDbSid(context
                            .getJobCmdParam("targetSID"));
        }

        gen.setDbName(dbName);
        gen.setGdbName(gdbName);
        gen.setDBType(dbType);

        Boolean inLib =
                new Boolean(
                        context
                                .getJobCmdParam(oracle.sysman.emo.config.dbconfig.CreateTemplateConfig.JOB_PARAM_TEMPLATE_IN_LIB));

        // The same templateInLib flag makes CreateTemplateConfig schedule TemplateUploadStep after
        // this step.
        if (inLib) {

            // Library templates get a generated name made of Database_, the SID, _Template and the
            // current time in milliseconds, so runs on one SID at different milliseconds get
            // different names; the user's template name is not used.
            String tmplNameForLib =
                    "Database_"
                            + context
                                    .getJobCmdParam("targetSID")
                            + "_Template" + System.currentTimeMillis();
            gen.setTemplateName(tmplNameForLib);
            s_log.fine("templatename " + tmplNameForLib);

            List<Parameter> paramsList = new ArrayList<Parameter>();

            // The generated name is recorded as the fileName job parameter; if adding it fails the
            // error is only logged and creation continues.
            Parameter params =
                    new Parameter(CreateTemplateConfig.JOB_PARAM_TEMPLATE_FILE_NAME, tmplNameForLib);
            paramsList.add(params);

            final Parameter[] paramsJob = paramsList.toArray(new Parameter[paramsList.size()]);

            try {
                context.getCommandManager().addJobParams(paramsJob);
            }
            catch (Exception e) {
                s_log.severe("exception adding job param for template file name in create  step "
                        + e.getMessage());
            }

        }
        else {
            gen.setTemplateName(templateName);
        }

        gen.setTemplateType(templateType);
        gen.setMaintainLocation(maintainLocation);

        String rconfXml = "";

        try {
            s_log.fine(" about to generate rconfig xml to create template.");

            // If generation fails, the step fails and nothing is submitted below.
            rconfXml = gen.toXML();
        }
        catch (Exception e) {
            s_log.severe("exception creating template  " + e.getMessage());
            throw new ConfigException(e.getMessage());
        }
        String[] output = new String[1];

        InputStream stdin = null;

        String[] args = null;

        try {
            stdin = new ByteArrayInputStream(rconfXml.getBytes("UTF-8"));
            // Host credentials are looked up under the source target name and type, while the job
            // target is the host named by targetHost.
            ref =
                    context.getCredentialReference(
                            "target_host_creds",
                            sourceTargetName, sourceTargetType);

            final Target hostJobTarget = new Target(targetName, "host");

            context.getCommandManager().getSpecialTargetProperty(hostJobTarget, "emd_root");

            s_log.fine(" about to call rconfig  craete template.");

            // TEMPLATE_SUBMITTED is written to the job output only after this call returns without
            // an exception.
            ConfigUtil
                    .performAsyncRConfigOperation(
                            context.getCommandManager(),
                            hostJobTarget,
                            ref,
                            oracleHome,
                            rconfXml,
                            "CONFIG_TYPE_DBCONFIGURE",
                            dbHomeVersion, omsPerlPath);

            writeOutput(configRb.getString("TEMPLATE_SUBMITTED"), context
                    .getCommandManager());
        }

        // We want to catch RemoteOperationException and throw it as ConfigException. So add a catch
        // block for RemoteOperationException.
        catch (RemoteOperationException e) {
            writeOutput(e.getMessage(), context.getCommandManager());
            s_log.severe("rconfig job submission failure " + e.getMessage());
            throw new ConfigException(e.getMessage());
        }
        catch (CommException ex) {
            writeOutput(ex.getMessage(), context.getCommandManager());
            s_log.severe("rconfig job submission failure " + ex.getMessage());
            throw new ConfigException(ex.getMessage());
        }
        // Any other exception is also rethrown as a ConfigException.
        catch (Exception oex) {
            writeOutput(oex.getMessage(), context.getCommandManager());
            s_log.severe("rconfig job submission failure " + oex.getMessage());
            throw new ConfigException(oex.getMessage());
        }

        return retVal;

    }

    /**
     * Undo does nothing and reports success; CreateTemplateConfig likewise defines no undo steps.
     */
    public int undo(final ConfigContext context) throws ConfigException {

        return 0;
    }

    private String getRConfigCommand(final String oracleHome) {
        String command = oracleHome + "/bin/emrconfig.sh";
        String fileSeparator = null;
        if (oracleHome.indexOf("/") != -1) {
            fileSeparator = "/";
            command = oracleHome + fileSeparator + "bin" + fileSeparator + "emrconfig.sh";
        }
        else {
            fileSeparator = "\\";
            command = oracleHome + fileSeparator + "bin" + fileSeparator + "emrconfig.bat";
        }

        return command;
    }

    /**
     * Same ID string that execute gives to TemplateXMLGen.
     */
    public String getConfigStepID() {
        return "CREATE_TEMPLATE_STEP_ID";
    }

}
