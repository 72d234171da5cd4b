/*
 * Checks a user's export choices held in an ExportDataContentState and writes them into job
 * procedure variables, as an implementation of ProfileContentStateFunction. validate() first runs
 * local checks on schemas, parallelism, dump directories and the log file. Only when those pass
 * does it run generated Perl scripts through the management agent: one looks for dump and log
 * files that already exist, and for RAC targets another looks for missing directories on each
 * cluster host. While checking schemas it connects to the target database and builds the set of
 * offered schemas the selection transitively needs, storing it in allIncludedSchemas.
 * saveStateData() reads that set to flag dependent schemas, so a dependency is reported only when
 * validate() ran first and built the set.
 */
package oracle.sysman.db.provisioning.model.datapump.validator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.datapump.beans.DatabaseDirectoryObject;
import oracle.sysman.db.provisioning.model.datapump.state.ExportDataContentState;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentStateFunction;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportDataContentFunction implements ProfileContentStateFunction {
    /**
     * Holds every user choice read by validation and saving; the constructor keeps the caller's
     * reference, so later changes to that state are seen here.
     */
    private ExportDataContentState m_exportState = null;
    private ResourceBundle m_rb = null;
    /**
     * Chooses the path separator in validateDumpAndLogFile; it stays false, so '/' is used, when
     * the platform lookup fails or returns no rows.
     */
    private boolean m_windows = false;
    private static final Logger s_logger = Logger.getLogger(ExportDataContentFunction.class);
    /**
     * Serves both as the result column label read in getHostTargets and as the key of each host
     * map read in checkIfDirIsSharedForRAC; EMD_URL below is used the same way.
     */
    private static final String HOST_NAME = "host_name";
    private static final String EMD_URL = "emd_url";

    /**
     * Closure of the selected schemas plus the offered schemas they need; null until
     * validateCrossDependencies gets a target connection, and read by getNeededSchemas to skip
     * schemas already counted.
     */
    private Set<String> allIncludedSchemas;

    /**
     * The state must already carry the host name, since it is used right away for the platform
     * lookup.
     */
    public ExportDataContentFunction(ExportDataContentState exportState, ResourceBundle rb) {
        m_exportState = exportState;
        m_rb = rb;
        try {
            // Looks up the export host's platform through the repository connection; only the
            // first returned platform decides whether Windows paths are used.
            List<DbProvCommonPlatform> platforms = DbProvCommonTargetUtil.getPlatformDetails(EMSecurityContext
                    .getConnection(), Arrays.asList(m_exportState.getHostName()));
            if (platforms != null && platforms.size() > 0)
                m_windows = DbProvCommonTargetUtil.isWindows(platforms.get(0).getAruId());
        } catch (SQLException e) {
            // A failed lookup is only logged, leaving the object usable with Unix-style
            // separators.
            s_logger.severe("Unable to fetch platform details." + e.getMessage(), e);
        }

    }

    @Override
    public void saveStateData(ConfigData configData) throws LockedVariableException,
            ProcedureVariableNotFoundException {
        try {

            // Reset to false on every save, so only the selected-schemas branch below can turn it
            // to true.
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "ARE_SCHEMAS_DEPENDENT", Boolean.FALSE.toString(), false);
            //Saving The selected schemas
            if (m_exportState.getExportType().equals("SELECTED_SCHEMAS")) {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "EXPORT_TYPE", "SELECTED_SCHEMAS", false);
                setListValue(configData, "SCHEMA_INCLUDE_LIST",
                        m_exportState.getIncludedSchemas());
                // True only if validate() already built the dependency closure and it grew beyond
                // the user's selection.
                if(doesCrossDependenciesExist()) {
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "ARE_SCHEMAS_DEPENDENT", Boolean.TRUE.toString(), false); 
                }

            } else if (m_exportState.getExportType().equals("FULL_DATABASE")) {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "EXPORT_TYPE", "FULL_DATABASE", false);
            }

            // The parallelism value is saved only when that field is shown, matching the check in
            // validate().
            if(m_exportState.isRenderDegreeOfParallelism()) {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "DEGREE_OF_PARALLELISM", m_exportState.getDegreeOfParallelism(), false);
            }
           
            List<String> dumpDirList = new ArrayList<String>();
            for (DatabaseDirectoryObject dir : m_exportState.getDumpDirList()) {
                // Each directory is stored as its digest() string, keeping list order.
                dumpDirList.add(dir.digest());
            }
            setListValue(configData, "DUMP_DIRECTORY_LIST", dumpDirList);

            // Like validate(), this dereferences getLogFileDir() directly, so the state must
            // always carry a log directory object.
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "LOG_FILE_DIRECTORY", m_exportState.getLogFileDir().digest(), false);
            
        } catch (SQLException e) {
            // The SQLException comes from the repository connection fetched in setListValue; since
            // this method declares only the two variable exceptions, it is rethrown as an
            // unchecked exception.
            s_logger.severe("Unable to fetch the repository connection. " + e.getMessage(), e);
            throw new IllegalStateException("Unable to fetch the repository connection. " + e.getMessage(), e);
        }
    }

    /**
     * Wraps each string as a ScalarValue, keeping order, in one ListValue made by the procedure
     * configuration manager, then replaces the named variable's value with it; an empty list
     * stores an empty ListValue.
     */
    private void setListValue(ConfigData configData, String varName, List<String> dirs) throws LockedVariableException,
            SQLException {
        // Fetching the repository connection here is what can throw SQLException out of
        // saveStateData.
        ProcedureConfigurationManager procConfigManager = ProcedureManagerFactory.instance(
                EMSecurityContext.getConnection()).getConfigurationManager();
        ListValue<ScalarValue> listValue = procConfigManager.createListValue();
        for (String dir : dirs) {
            ScalarValue value = procConfigManager.createScalarValue();
            value.setActualValue(dir);
            listValue.add(value);
        }
        if (listValue != null) {
            configData.getVar(varName).setValue(listValue);
        }

    }

    @Override
    public void validate() throws ProvisioningValidationException {
        // Errors and the single possible warning are kept apart so the warning can be dropped
        // whenever any error exists.
        List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();
        ProvisioningFlowMessage msg = null;
        ProvisioningFlowMessage warnMsg = null;

        //validation for the selected schemas
        if (m_exportState.getExportType().equals("SELECTED_SCHEMAS")) {
            // A null or empty selection is an error and no dependency query runs; otherwise
            // validateCrossDependencies runs, which also fills allIncludedSchemas for
            // saveStateData.
            if (m_exportState.getIncludedSchemas() != null && !m_exportState.getIncludedSchemas().isEmpty()) {
                //check for the cross dependencies and if there are dependencies then show a warning message containing the map
                //of included schemas to the referenced schemas.
                warnMsg = validateCrossDependencies();

            } else {
                msg = new ProvisioningFlowMessage("ERR_NO_SCHEMAS_INCLUDED",
                        m_rb.getString("ERR_NO_SCHEMAS_INCLUDED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(msg);
            }
        }

        //validation for the degree of parallelism
        if(m_exportState.isRenderDegreeOfParallelism() && DbProvCommonUtil.isNullOrEmpty(m_exportState.getDegreeOfParallelism())) {
            // Checked only when the field is shown; a null or empty value is an error.
            msg = new ProvisioningFlowMessage("ERR_NO_DEGREE_OF_PARALLELISM_SPECIFIED", m_rb.getString("ERR_NO_DEGREE_OF_PARALLELISM_SPECIFIED"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }
        
        //validate dump dir
        if(m_exportState.getDumpDirList() != null && !m_exportState.getDumpDirList().isEmpty()) {
            // Each dump directory without a file name yields its own error, with the directory
            // name put into the message pattern.
            for(DatabaseDirectoryObject dir : m_exportState.getDumpDirList()) {
                if(DbProvCommonUtil.isNullOrEmpty(dir.getFileName())) {
                    //the file name is not specified for the dump directory
                    msg = new ProvisioningFlowMessage("ERR_NO_DUMP_DIR_FILENAME", MessageFormat.format(m_rb.getString("ERR_NO_DUMP_DIR_FILENAME"), dir.getDirectoryName()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                    msgList.add(msg);
                }
            }
        } else {
            // A null or empty dump directory list is reported as one error.
            msg = new ProvisioningFlowMessage("ERR_NO_DUMP_DIR_LOCATION", m_rb.getString("ERR_NO_DUMP_DIR_LOCATION"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }
        
        //validate log dir
        if(DbProvCommonUtil.isNullOrEmpty(m_exportState.getLogFileDir().getDirectoryName())) {
            msg = new ProvisioningFlowMessage("ERR_NO_LOG_DIR", m_rb.getString("ERR_NO_LOG_DIR"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }
        
        if(DbProvCommonUtil.isNullOrEmpty(m_exportState.getLogFileDir().getFileName())) {
            msg = new ProvisioningFlowMessage("ERR_NO_LOG_DIR_FILE", m_rb.getString("ERR_NO_LOG_DIR_FILE"), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            msgList.add(msg);
        }
        
        // The agent is contacted only when every local check passed; with any local error the
        // remote file and directory checks are skipped.
        if(msgList.size() == 0) {
            validateDumpAndLogFile(msgList);
            
            //If target is rac database then check that the dump and log directories exist on every host of the RAC database.
            checkIfDirIsSharedForRAC(msgList);
        }

        // The warning is kept only when no error exists, yet it still goes out through the
        // exception, so a warning alone also ends validate() with a
        // ProvisioningValidationException.
        if(msgList.size() == 0 && warnMsg != null)
            msgList.add(warnMsg);

        // If the size of the messages is greater than zero, then raise Exception else not
        if (msgList.size() > 0)
            throw new ProvisioningValidationException(msgList);
    }

    /**
     * Validate that the dump directories and the log directory exist on every node of the RAC database.
     * @param msgList
     */
    private void checkIfDirIsSharedForRAC(List<ProvisioningFlowMessage> msgList) { 
        // The agent runs this command with the generated script text passed to remoteOperation.
        String PERL_COMMAND = "%perlbin%/perl";
        ProvisioningFlowMessage msg = null;
        // Set once any dump directory has a path; it is never reset between hosts.
        boolean direxists = false;

        // Exact match on the target type; any other type skips the per-host check.
        if (m_exportState.getTargetType().equals("rac_database")) {
            try {

                RemoteCtrl remoteOp = null;
                StringBuffer input = null;
                RemoteOperationResult result = null;

                // One entry per host linked to the cluster target in the repository; with no rows
                // the loop does nothing and no error is added.
                List<Map<String, String>> hosts = getHostTargets();
                Iterator it = hosts.iterator();
                while (it.hasNext()) {
                    Map<String, String> hostdata = (Map<String, String>) it.next();
                    // Each host is reached through its own agent URL, but all use the same host
                    // credential reference.
                    remoteOp = new RemoteCtrl(hostdata.get(EMD_URL));
                    input = new StringBuffer();
                    input.append("#!/usr/bin/perl\n");
                    input.append("my $var;\n");
                    input.append("my $exitcode = 0;\n");
                    input.append("my @dir = (");

                    // Only dump directories with a path are listed, and a comma follows each
                    // listed entry not at the last index. Example: paths a, empty, b give 'a','b';
                    // paths a, b, empty give 'a','b', whose trailing comma Perl list syntax
                    // accepts.
                    for (int i = 0; i < m_exportState.getDumpDirList().size(); i++) {
                        DatabaseDirectoryObject dir = m_exportState.getDumpDirList().get(i);
                        if (!DbProvCommonUtil.isNullOrEmpty(dir.getDirPath())) {
                            direxists = true;
                            input.append(perlQuote(dir.getDirPath()));
                            if (i < (m_exportState.getDumpDirList().size() - 1)) {
                                input.append(",");
                            }
                        }
                    }

                    // When no dump directory has a path this returns on the first host before any
                    // agent call, so no host is checked, the log directory included.
                    if (!direxists)
                        return;

                    input.append(");\n");

                    // The log directory path is quoted as is; perlQuote needs it to be non-null.
                    String logfilePath = m_exportState.getLogFileDir().getDirPath();
                    input.append("my $logfile = " + perlQuote(logfilePath) + ";\n");

                    //Each dump directory must exist on the host
                    input.append("foreach $var(@dir)\n");
                    input.append("{\n");
                    input.append("  if(! -d $var)\n");
                    input.append("  {\n");
                    // String.valueOf turns a missing host name into the text null rather than
                    // failing in perlQuote; the trailing # marks where each message ends for the
                    // split below.
                    input.append("     print \"The dump directory $var does not exist on host \" . "
                            + perlQuote(String.valueOf(hostdata.get(HOST_NAME))) + " . \".#\";\n");
                    input.append("     $exitcode = -1;\n");
                    input.append("  }\n");
                    input.append("}\n");
                    
                    //The log directory must exist on the host
                    input.append("  if(! -d $logfile)\n");
                    input.append("  {\n");
                    input.append("     print \"The log directory $logfile does not exist on host \" . "
                            + perlQuote(String.valueOf(hostdata.get(HOST_NAME))) + " . \".#\";\n");
                    input.append("     $exitcode = -1;\n");
                    input.append("  }\n");

                    input.append("exit $exitcode;");

                    result = remoteOp.remoteOperation(m_exportState.getHostCredRef(), PERL_COMMAND, null,
                            input.toString(), false);

                    s_logger.fine("The output of file validation is: " + result.getOutput());

                    // Any nonzero exit counts as failure. The output is cut at each #, and blank
                    // pieces are dropped: "...does not exist on host h1.#...does not exist on host
                    // h1.#" gives two errors, and the empty piece after the last # is ignored.
                    if (result.getExitVal() != 0) {
                        String[] msgs = result.getOutput().split("#");
                        for (String errmsg : msgs) {
                            if (errmsg != null && !errmsg.trim().isEmpty()) {
                                msg = new ProvisioningFlowMessage("NO_DUMP_LOG_FILE", errmsg,
                                        ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                                msgList.add(msg);
                            }
                        }
                    }
                }
            }

            catch (RemoteOperationException e) {
                // Agent, communication, credential and repository failures are only logged and add
                // no message; hosts checked before the failure keep their errors, and later hosts
                // go unchecked.
                s_logger.severe("Unable to validate the dump/log file. " + e.getMessage(), e);
            } catch (CommException e) {
                s_logger.severe("Unable to validate the dump/log file. " + e.getMessage(), e);
            } catch (EMCredentialException e) {
                s_logger.severe("Unable to validate the dump/log file. " + e.getMessage(), e);
            } catch (SQLException e) {
                s_logger.severe("Unable to fetch the rac node list. " + e.getMessage(), e);
            }

        }
    }

    /**
     * Validate if the dump and the log file already exists on the target database
     * 
     * @param msgList
     */
    private void validateDumpAndLogFile(List<ProvisioningFlowMessage> msgList) {
        ProvisioningFlowMessage msg = null;
        boolean direxists = false;
        // Joins directory and file name: backslash on Windows hosts, slash otherwise.
        String fileSep = m_windows ? "\\" : "/";
        try {
            // Checks only the host behind the state's own agent URL, unlike the per-node RAC
            // check.
            RemoteCtrl remoteOp = new RemoteCtrl(m_exportState.getEmdUrl());
            String PERL_COMMAND = "%perlbin%/perl";
            StringBuffer input = new StringBuffer();
            input.append("#!/usr/bin/perl\n");
            input.append("my $var;\n");
            input.append("my $exitcode = 0;\n");
            input.append("my @dumpfiles = (");
            for (int i = 0; i < m_exportState.getDumpDirList().size(); i++) {
                DatabaseDirectoryObject dir = m_exportState.getDumpDirList().get(i);
                if (!DbProvCommonUtil.isNullOrEmpty(dir.getDirPath())) {
                    direxists = true;
                    // A separator is added only when the path does not already end with one.
                    // Example: /u01/dump with exp.dmp gives /u01/dump/exp.dmp, and /u01/dump/
                    // gives the same result.
                    String fullpath = dir.getDirPath().lastIndexOf(fileSep) == (dir.getDirPath().length() - 1) ? dir
                            .getDirPath() : dir.getDirPath() + fileSep;
                    // Uses the resolved file name, while validate() checked getFileName(); entries
                    // without a path follow the same comma rule as the RAC script.
                    input.append(perlQuote(fullpath + dir.getResolvedFileName()));
                    if (i < (m_exportState.getDumpDirList().size() - 1)) {
                        input.append(",");
                    }
                }
            }

            // With no dump directory path nothing is checked, the log file included.
            if (!direxists)
                return;

            input.append(");\n");
            // For an empty log path, lastIndexOf and length() - 1 are both -1, so no separator is
            // added and the file name is used alone.
            String logfilePath = m_exportState.getLogFileDir().getDirPath().lastIndexOf(fileSep) == (m_exportState
                    .getLogFileDir().getDirPath().length() - 1) ? m_exportState.getLogFileDir().getDirPath()
                    : m_exportState.getLogFileDir().getDirPath() + fileSep;
            input.append("my $logfile = " + perlQuote(logfilePath + m_exportState.getLogFileDir().getResolvedFileName()) + ";\n");

            //The dump files must not already exist
            input.append("foreach $var(@dumpfiles)\n");
            input.append("{\n");
            input.append("  if( -f $var)\n");
            input.append("  {\n");
            input
                    .append("     print \"The dump file $var already exists. Please specify a different dump file name.#\";\n");
            input.append("     $exitcode = -1;\n");
            input.append("  }\n");
            input.append("}\n");
            
            //The log file must not already exist
            input.append("  if( -f $logfile)\n");
            input.append("  {\n");
            // Unlike the dump message this one has no trailing #; it is printed last, so the split
            // still makes it its own piece.
            input
                    .append("     print \"The log file $logfile already exists. Please specify a different log file name.\";\n");
            input.append("     $exitcode = -1;\n");
            input.append("  }\n");
 
            input.append("exit $exitcode;");

            RemoteOperationResult result = remoteOp.remoteOperation(m_exportState.getHostCredRef(), PERL_COMMAND,
                    null, input.toString(), false);

            s_logger.fine("The output of file validation is: " + result.getOutput());

            // Same parsing as the RAC check: two existing dump files and an existing log file give
            // three error messages.
            if (result.getExitVal() != 0) {
                String[] msgs = result.getOutput().split("#");
                for (String errmsg : msgs) {
                    if (errmsg != null && !errmsg.trim().isEmpty()) {
                        msg = new ProvisioningFlowMessage("NO_DUMP_LOG_FILE", errmsg,
                                ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                        msgList.add(msg);
                    }
                }
            }
        } catch (RemoteOperationException e) {
            // Failures are only logged, so when the agent cannot be reached validation goes on
            // without this check.
            s_logger.severe("Unable to validate the dump/log file. " + e.getMessage(), e);
        } catch (CommException e) {
            s_logger.severe("Unable to validate the dump/log file. " + e.getMessage(), e);
        } catch (EMCredentialException e) {
            s_logger.severe("Unable to validate the dump/log file. " + e.getMessage(), e);
        }
    }

    /**
     * Builds a single-quoted Perl literal: backslashes are doubled first, then single quotes
     * escaped, so the backslash added for a quote is not doubled again. Example: C:\d'x becomes
     * 'C:\\d\'x'. A null value throws NullPointerException.
     */
    private static String perlQuote(String value) {
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /**
     * Returns one map per target that a cluster_contains association links to the export target,
     * matched by its type and name, holding host_name and emd_url; an empty list means no linked
     * targets.
     */
    private List<Map<String, String>> getHostTargets() throws SQLException {
        final String RAC_NODES = "    SELECT "
                + "             src.target_name src_target_name, "
                + "     dest.target_name dest_target_name, "
                + "     dest.host_name host_name, "
                + "     dest.emd_url emd_url "
                + "    FROM "
                + "     mgmt$target src, "
                + "      mgmt$target dest, "
                + "      gc_assoc_instances assoc "
                + "    WHERE "
                + "     src.target_guid=assoc.source_me_guid "
                + "      AND dest.target_guid = assoc.dest_me_guid "
                + "      AND src.target_type = ? "
                + "      AND assoc_type='cluster_contains' "
                + "      AND src.target_name = ? ";

        List<Map<String, String>> hostDetails = null;
        Map<String, String> hostData = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // prepareCall yields a CallableStatement, used here as an ordinary query with two bind
            // values.
            pstmt = EMSecurityContext.getConnection().prepareCall(RAC_NODES);
            pstmt.clearParameters();
            pstmt.setString(1, m_exportState.getTargetType());
            pstmt.setString(2, m_exportState.getTargetName());

            rs = pstmt.executeQuery();
            hostDetails = new ArrayList<Map<String, String>>();
            while (rs.next()) {
                hostData = new HashMap<String, String>();
                hostData.put(HOST_NAME, rs.getString(HOST_NAME));
                hostData.put(EMD_URL, rs.getString(EMD_URL));
                hostDetails.add(hostData);
            }
        } finally {
            // Statement and result set are closed even when the query fails; the SQLException
            // still reaches the caller.
            JDBCUtil.close(pstmt, rs);
        }

        return hostDetails;
    }

    /*
     * Collect the schemas needed by the included schemas and build a warning listing them
     */
    private ProvisioningFlowMessage validateCrossDependencies() {
        //Returns a warning message containing the dependency map, or null if the included
        //schemas have no dependencies on other, not included schemas
        Connection conn = getConnection(m_exportState.getTargetName(), m_exportState.getTargetType());
        ProvisioningFlowMessage msg = null;
        // Without a connection allIncludedSchemas stays as it was and no warning is returned.
        if (conn != null) {
            // Seeds the closure with the user's selection; getNeededSchemas reads this field to
            // skip schemas already counted.
            allIncludedSchemas = new HashSet<String>(m_exportState.getIncludedSchemas());
            // Only schemas in the state's schema list can be added, which bounds the closure.
            Set<String> allSchemas = new HashSet<String>(m_exportState.getSchemas());
            StringBuilder schemaMapString = new StringBuilder("<br>");
             Map<String, Set<String>> dependencyMap = getNeededSchemas(conn,allIncludedSchemas, allSchemas);
            Set<String> newIncludedSchemas = null;
            Map<String, Set<String>> newDependencyMap = dependencyMap;
            // Each round queries only the schemas added in the previous round. Example: selection
            // {A}, A needs B, B needs C, C needs A: round one maps A to [B], round two maps B to
            // [C], round three finds only A, already included, so the loop ends with {A, B, C}.
            while (newDependencyMap.size() > 0) {
                newIncludedSchemas = new HashSet<>();
                for (String includedSchema : newDependencyMap.keySet()) {
                    Set<String> referencedSchema = newDependencyMap.get(includedSchema);
                    newIncludedSchemas.addAll(referencedSchema);
                    // Sets of up to five schemas are listed in full; larger ones are shown as the
                    // MORE_THAN_FIVE text.
                    if(referencedSchema.size() <= 5)
                        schemaMapString.append(includedSchema + " -> " +referencedSchema.toString()+ "<br>");
                    else
                        schemaMapString.append(includedSchema + " -> " +m_rb.getString("MORE_THAN_FIVE") + "<br>");
                }
                // Adding the new schemas before the next query stops them being reported again,
                // and the loop ends because every round adds at least one offered schema not seen
                // before.
                allIncludedSchemas.addAll(newIncludedSchemas);
                newDependencyMap = getNeededSchemas(conn,newIncludedSchemas,allSchemas);
            }            
            // Testing the first round's map is enough, since later rounds run only when it is
            // non-empty.
            if(dependencyMap.size() > 0) {
                //generate the message containing the dependencies map
                msg = new ProvisioningFlowMessage("CROSS_DEPENDENCIES_EXISTS", MessageFormat.format(m_rb.getString("CROSS_DEPENDENCIES_EXISTS"), schemaMapString.toString()), ProvisioningFlowMessage.MESSAGE_TYPE.WARNING);
            }
            
            try {
                // The target connection lives for one validation run only.
                conn.close();
            } catch (SQLException se) {
                s_logger.severe("Error closing the connection. " + se.getMessage(), se);
            }

        }
        return msg;

    }

    /**
     * From dba_dependencies, dba_tab_privs and dba_col_privs retrieve, for each given schema, the schemas whose
     * objects it depends on or that granted it privileges, keeping only schemas not yet included.
     * @param conn
     * @param newIncludedSchemas
     * @param allSchemas
     * @return map of each schema to the not yet included schemas it needs
     */
    
    private Map<String, Set<String>> getNeededSchemas(Connection conn, Set<String> newIncludedSchemas,Set<String> allSchemas) {

        Map<String, Set<String>> dependencyMap = new HashMap<String, Set<String>>();
        String sqlQuery = "SELECT DISTINCT referenced_owner "
                + " FROM dba_dependencies "
                + " WHERE owner = ? "
                + " UNION "
                + " SELECT DISTINCT owner "
                + " FROM dba_tab_privs "
                + " WHERE grantee=? "
                + " UNION "
                + " SELECT DISTINCT owner "
                + " FROM dba_col_privs "
                + " WHERE grantee=? ";

        PreparedStatement ps = null;

        try {
            for (String includedSchema : newIncludedSchemas) {
                // A fresh statement is prepared per schema and closed once its rows are read.
                ps = conn.prepareStatement(sqlQuery);
                ps.setString(1, includedSchema);
                ps.setString(2, includedSchema);
                ps.setString(3, includedSchema);
                ResultSet rs = ps.executeQuery();
                Set<String> referencedSchemas = new HashSet<String>();
                while (rs.next()) {
                    String schema = rs.getString(1);
                    // Keeps a schema only when it is offered and not yet in the closure, so
                    // self-references and owners outside the offered list drop out.
                    if (!allIncludedSchemas.contains(schema) && allSchemas.contains(schema)){
                        referencedSchemas.add(schema);
                    }
                }
                // Schemas that need nothing new get no entry, so an empty map tells the caller the
                // closure is complete.
                if (referencedSchemas.size() > 0) {
                    dependencyMap.put(includedSchema, referencedSchemas);
                }
                rs.close();
                ps.close();
            }

        } catch (SQLException se) {
            // On failure the map built so far is returned, which can end the caller's loop early.
            s_logger.severe("Unable to retrieve the cross dependency list for selected schema. " + se.getMessage(), se);
        }
        return dependencyMap;
    }

    /**
     * Opens a connection to the target database with the state's database credential reference; a
     * target, credential or SQL failure is logged and yields null.
     */
    private Connection getConnection(String targetName, String targetType) {
        Connection conn = null;

        try {

            RemoteDatabaseConnection rconn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(
                    targetName, targetType, m_exportState.getDbCredRef());
            conn = rconn.createConnection();
        } catch (TargetException e) {
            s_logger.severe("Unable to fetch the remote database connection." + e.getMessage(), e);
        } catch (EMCredentialException e) {
            s_logger.severe("Unable to fetch the remote database connection." + e.getMessage(), e);
        } catch (SQLException e) {
            s_logger.severe("Unable to fetch the remote database connection." + e.getMessage(), e);
        }

        return conn;
    }

    /**
     * The closure from the last validate() run, or null when none was built.
     */
    public Set<String> getAllIncludedSchemas() {
        return allIncludedSchemas;
    }

    public ExportDataContentState getExportState() {
        return m_exportState;
    }
    
    /**
     * Set equality ignores order and duplicates in the selection, so only schemas the closure
     * added make the two sets differ.
     */
    private boolean doesCrossDependenciesExist() {
        // Compares the closure built by validateCrossDependencies with the user's selection;
        // allIncludedSchemas stays null until validate() has built the closure, and then no
        // dependency is reported.
        return allIncludedSchemas != null
                && !allIncludedSchemas.equals(new HashSet<String>(m_exportState.getIncludedSchemas()));
    }
}
