/*
 * Prepares a database target for conversion to a cluster database when the job request is
 * "ConvertToRAC". execute publishes a started event through the repository connection, runs
 * prepareStanddby, and publishes a failed event before rethrowing if that step throws a
 * ConfigException. For a physical standby, prepareStanddby first works across the primary and
 * standby connections. It adds undo tablespaces on the primary until there is one per host, waits
 * for that redo to be applied on the standby, and can move the broker configuration files through
 * directory objects and DBMS_FILE_TRANSFER. It then blacks out the target, disables the broker
 * member, defers the primary's archive destinations to this standby and cancels managed recovery.
 * Each private helper prepares and closes its own statement on the connection it is given.
 */
package oracle.sysman.emo.util.rconfig;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dg.util.DGUtil;
import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.ha.HAEvent;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants;
import oracle.sysman.emo.util.ha.HAEventAttributes;

/**
 * Job step that runs before the conversion itself; its methods return 0 on success and report
 * failure only by throwing ConfigException.
 */
public class PreRConfigStep extends RConfigStep
{
    /**
     * Source of every message written to the job output and of the text of the timeout exceptions;
     * ResourceBundle.getString throws MissingResourceException if a key read here is absent.
     */
    ResourceBundle rconfigBundle = NLSUtil.getBundle(RconfigMsg.class.getName(), null);

    /**
     * Used only by execute, to publish the started and failed conversion events.
     */
    private HAEvent m_evtService = HAEvent.getInstance();

    @Override
    public int execute(ConfigContext context) throws ConfigException
    {

        String requestName = context.getJobCmdParam("requestName");
        // Any other request name returns 0 without opening a connection; requestName must be
        // non-null because equals is called on it.
        if (requestName.equals("ConvertToRAC"))
        {

            EMConnection repConn = null;
            // Holds exactly one entry, the target name, which both the started and the failed
            // events use as their message parameter.
            List<String> msgParams = new ArrayList<String>(1);
            msgParams.add(context.getJobCmdParam("targetName"));
            // One attributes object serves both events: it is built with STARTED here and switched
            // to FAILED before the failure event, so both share component, operation and execution
            // id.
            HAEventAttributes haEventAttributes = new HAEventAttributes(
                    HAEventAttributeConstants.Component.CLUSTER_DATABASE,
                    HAEventAttributeConstants.Operation.CONVERT_TO_CLUSTER,
                    HAEventAttributeConstants.OperationStatus.STARTED, null, null,
                    context.getCommandManager().getExecutionId());

            try {

                // The connection is assigned before publishing, so a failed publish still leaves
                // repConn set for the failure event later; if getConnection itself throws, repConn
                // stays null and no failure event is sent.
                repConn = (EMConnection) context.getCommandManager().getConnection();

                m_evtService.publishHAEvent(haEventAttributes,
                        HAEvent.getHAEventResourceBundle().getString("CONVERT_TO_CLUSTER_DATABASE_STARTED"),
                        "CONVERT_TO_CLUSTER_DATABASE_STARTED", "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                        HAEventAttributeConstants.INFORMATIONAL, msgParams, context.getJobCmdParam("targetName"),
                        context.getJobCmdParam("targetType"), repConn);
            }
            catch (Exception ex) {
                RConfigLogger.error("Exception in raising started event in execute():" + ex.getMessage());
                // Failure to raise the event does not stop the conversion.
            }

            try {
                // The returned value is not used; prepareStanddby either returns 0 or throws.
                prepareStanddby(context);
            }
            catch (ConfigException ex) {
                // The failure event is attempted only when the repository connection was obtained
                // in the first block.
                if (repConn != null) {
                    try {
                        haEventAttributes.setOperationStatus(HAEventAttributeConstants.OperationStatus.FAILED);
                        m_evtService.publishHAEvent(haEventAttributes,
                                HAEvent.getHAEventResourceBundle().getString("CONVERT_TO_CLUSTER_DATABASE_FAILED"),
                                "CONVERT_TO_CLUSTER_DATABASE_FAILED", "oracle.sysman.emo.util.ha.rsc.event.HAEventMsg",
                                HAEventAttributeConstants.CRITICAL, msgParams,
                                context.getJobCmdParam("targetName"), context.getJobCmdParam("targetType"), repConn);
                    }
                    catch (Exception ec) {
                        RConfigLogger.error("Exception in raising failed event in execute():" + ec.getMessage());
                    }
                }
                // The original exception is rethrown whether or not the failure event could be
                // published, so the job still sees the step fail.
                throw ex;
            }
            finally {
                // Runs on success and on failure, releasing the repository connection obtained at
                // the start of execute.
                JDBCUtil.close(repConn);
            }
        }
        return 0;
    }

    /**
     * Flag parameters arrive as strings and count as set only when they equal "true" ignoring
     * case, so null or any other text means false. Any exception in the body is written to the job
     * output and rethrown as a ConfigException with the same message.
     */
    protected int prepareStanddby(ConfigContext context) throws ConfigException
    {
        String isPhysicalStandby = context.getJobCmdParam("isPhysicalStandby");
        String dgBrokerStart = context.getJobCmdParam("dgBrokerStart");
        String isStandby = context.getJobCmdParam("isStandby");

        String dbName = context.getJobCmdParam("dbName");
        String targetName = context.getJobCmdParam("targetName");
        String targetType = context.getJobCmdParam("targetType");
        String dbVersion = context.getJobCmdParam("dbVersion");
        // Selects the helper set used for redo apply and broker control: versions that
        // compareVersion ranks below "21" go through RConfigUtil, later ones through DGUtil.
        boolean isPre21c = VersionUtil.compareVersion(dbVersion, "21") < 0;

        EMConnection primaryDBconn = null;
        EMConnection standbyDBconn = null;
        PreparedStatement stmt = null;
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;

        try {

            // The standby connection is opened in every case, even when the physical standby block
            // below is skipped.
            standbyDBconn = createDBTargetConnection(context, true);

            // The primary connection exists only when isStandby is true; otherwise primaryDBconn
            // stays null, which the null check before deferLADForStandby relies on.
            if (isStandby != null && isStandby.equalsIgnoreCase("true")) {
                primaryDBconn = createPrimaryDBTargetConnection(context);
            }

            // this whole block is valid only for physical standby database
            if (isPhysicalStandby != null && isPhysicalStandby.equalsIgnoreCase("true")) {
                String sid = context.getJobCmdParam("sid");
                String dbStatus = context.getJobCmdParam("dbStatus");
                String moveDGBrokerFiles = context.getJobCmdParam("moveDGBrokerFiles");
                String dataFileLocation = context.getJobCmdParam("dataFileLocation");
                String isRealTimeQueryModeON = context.getJobCmdParam("isRealTimeQueryModeON");
                String omsPerlPath = context.getJobCmdParam("omsPerlPath");
                String hostListString = context.getJobCmdParam("hostList");
                String sourceOracleHome = context.getJobCmdParam("sourceOracleHome");

                EMCredentialReference srcHostCreds = context.getCredentialReference(
                        "source_host_creds", targetName, targetType);
                EMCredentialReference dbCredRef = context.getCredentialReference(
                        "sourcedb_sys_creds", targetName, targetType);
                // The SYS user name and password are used only to build the restart scripts for a
                // mounted standby.
                String sysUsername = new String(dbCredRef.getCredential().getAttributeValue(
                        "DBUserName"));
                String sysPassword = new String(dbCredRef.getCredential().getAttributeValue(
                        "DBPassword"));

                // Chooses the view that waitForRedoApply polls and is passed on to the pre-21 redo
                // apply calls.
                boolean isPre112 = VersionUtil.compareVersion(dbVersion, "11.2") < 0;

                // Splits the comma-separated host list; for example "n1,n2,n3" gives three
                // entries, and StringTokenizer skips empty tokens, so "n1,,n2" gives two.
                // hostListString must be non-null. The array length is taken as the number of
                // instances that need an undo tablespace.
                StringTokenizer st = new StringTokenizer(hostListString, ",");
                String[] hostList = new String[st.countTokens()];
                int h = 0;
                while (st.hasMoreTokens()) {
                    hostList[h++] = st.nextToken();
                }

                String primaryDBTargetName = context.getJobCmdParam("primaryTargetName");

                MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("PREPARING_STANDBY"));
                // Arguments are passed to the message in the order primary target name, then
                // standby target name.
                Object[] args = { primaryDBTargetName, targetName };
                String msg = msgFmt.format(args);

                writeOutput(msg, context.getCommandManager());

                // Redo apply is started here only when real-time query is not on; with it on, the
                // standby's apply state is left as it is.
                if (isRealTimeQueryModeON == null || !isRealTimeQueryModeON.equalsIgnoreCase("true")) {
                    writeOutput(rconfigBundle.getString("STARTING_REDO_APPLY"), context.getCommandManager());

                    // A standby reported as MOUNTED is restarted by a remote Perl script that uses
                    // abort as the shutdown mode and mount as the startup mode, with the SYS
                    // credentials as SYSDBA.
                    if (dbStatus != null && dbStatus.equalsIgnoreCase("MOUNTED")) {

                        String[] output = new String[1];
                        String script = DBStateUtil.generateRestartScripts(omsPerlPath, targetType, sourceOracleHome,
                                sid, null, sysUsername, sysPassword, "SYSDBA", null, null, true, "abort", null,
                                "mount", null, null, false, false, true);

                        // The script runs on the target host with the source host credentials; a
                        // non-zero return fails the step with the command output in output[0] as
                        // the exception message.
                        int retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                                new String[0], new Target(targetName, targetType), srcHostCreds, script, output);
                        if (retVal != 0) {
                            writeOutput(rconfigBundle.getString("RESTART_STANDBY_FAILURE"),
                                    context.getCommandManager());
                            throw new ConfigException(output[0]);
                        }
                        writeOutput(rconfigBundle.getString("RESTART_STANDBY_SUCESS"), context.getCommandManager());
                    }

                    // Reconnect to the standby database
                    JDBCUtil.close(standbyDBconn);
                    // Reconnecting happens whether or not the restart ran, so the redo apply start
                    // below always uses a new session.
                    standbyDBconn = createDBTargetConnection(context, true);

                    // Start REDO Apply

                    if (isPre21c) {
                        RConfigUtil.startRedoApply(standbyDBconn, dbName, isPre112);
                    }
                    else {
                        //Use new DG Commands for 21c or later databases.
                        DGUtil.startRedoApply(standbyDBconn, dbName);
                    }

                    writeOutput(rconfigBundle.getString("STARTED_REDO_APPLY"), context.getCommandManager());
                }

                // Stays 1 if the count query returns no row, so a single existing undo tablespace
                // is assumed.
                int undotbsCount = 1;

                // Counts undo tablespaces on the primary; rs and stmt are closed right after
                // because the same variables are reused for the next query.
                stmt = primaryDBconn.prepareStatement(
                        "select count(*) from dba_tablespaces where contents='UNDO'");
                rs = stmt.executeQuery();
                if (rs.next()) {
                    undotbsCount = rs.getInt(1);
                }

                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);

                // One undo tablespace per host: with 1 existing and 3 hosts, the loop below adds
                // instances 2 and 3. When the count already reaches the host count, nothing is
                // added and no wait is done here.
                if (undotbsCount < hostList.length) {

                    // Defaults used when the datafile query returns no row: 20M with autoextend.
                    String autoextend = "YES";
                    String filesize = "20M";
                    String undotbsLoc = null;
                    String undotbsName = null;

                    // Reads the datafile of the tablespace named by undo_tablespace. Only the
                    // first row is used, so with several files only one sets size and path.
                    // bytes/1024 gives kilobytes; for example 204800 becomes "204800K ".
                    stmt = primaryDBconn.prepareStatement(
                            "select (d.bytes/1024) as filesize, d.tablespace_name as tbs, d.autoextensible as autoexend, d.file_name as file_name from sys.dba_data_files d where upper(tablespace_name) = (select upper(value) from v$parameter where name='undo_tablespace')");
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        filesize = rs.getString(1) + "K ";
                        autoextend = rs.getString(3);
                        undotbsName = rs.getString(4);
                        RConfigLogger.debug("Original undo log filesize=" + filesize + " filename=" + undotbsName);
                    }
                    JDBCUtil.close(rs);
                    JDBCUtil.close(stmt);

                    // get the directory name
                    if (!isOMF(primaryDBconn) && undotbsName != null) {
                        // A path starting with "+" is a disk group path, so only the disk group is
                        // taken from it.
                        if (undotbsName.trim().startsWith("+")) {
                            undotbsLoc = RConfigUtil.extractDiskGroup(undotbsName, true);
                        }
                        else {
                            // For a file system path the parent directory is used; for example
                            // /u01/oradata/db/undotbs01.dbf gives /u01/oradata/db.
                            File file = new File(undotbsName);
                            undotbsLoc = file.getParent();
                        }
                    }

                    RConfigLogger.debug("Setting undo loc = " + undotbsLoc);

                    // Instance numbers start right after the existing count and run up to the host
                    // count, each passed as a decimal string.
                    for (int i = undotbsCount + 1; i <= hostList.length; i++) {
                        addUndoTablespace(primaryDBconn, context, new Integer(i).toString(), undotbsLoc, filesize,
                                autoextend);
                    }

                    // This wait runs only when the broker files are not being moved; the move path
                    // below does its own SCN wait later. A value other than YES or NO (ignoring
                    // case) neither waits here nor moves files.
                    if (moveDGBrokerFiles == null || moveDGBrokerFiles.equalsIgnoreCase("NO")) {
                        writeOutput(rconfigBundle.getString("WAIT_UNDO_PRIMARY"), context.getCommandManager());
                        // The SCN is read before the log switches, so waiting until the standby
                        // applies past it covers the undo tablespace creation; exitCode 1 means
                        // all 20 polls ran out.
                        int currentSCN = getCurrentSCN(primaryDBconn);
                        switchLogCurrent(primaryDBconn);
                        int exitCode = waitForRedoApply(standbyDBconn, currentSCN, isPre112);

                        if (exitCode == 1) {
                            writeOutput(rconfigBundle.getString("WAIT_REDO_APPLY_TIMEOUT"),
                                    context.getCommandManager());
                            throw new ConfigException(rconfigBundle.getString("WAIT_REDO_APPLY_TIMEOUT"));
                        }
                    }
                }

                if (moveDGBrokerFiles != null && moveDGBrokerFiles.equalsIgnoreCase("YES")) {
                    // need to get the broker file names from standby

                    String dgBrokerConfigFile1Name = null;
                    String dgBrokerConfigFile1Location = null;
                    String dgBrokerConfigFile2Name = null;
                    String dgBrokerConfigFile2Location = null;

                    // decode turns a null value into two spaces, which trim to empty, so an unset
                    // file parameter leaves its name and location null. The dg_broker_start row is
                    // returned too but matches neither branch.
                    stmt = standbyDBconn.prepareStatement(
                            "select name, decode( value, null, '  ', value ) from v$parameter where name in ('dg_broker_config_file1', 'dg_broker_config_file2', 'dg_broker_start')");
                    rs = stmt.executeQuery();
                    while (rs.next()) {
                        String name = rs.getString(1);
                        String value = rs.getString(2);
                        if (name.trim().equalsIgnoreCase("dg_broker_config_file1")) {
                            if (value != null && value.trim().length() != 0) {
                                // The value is split into file name and directory; for example
                                // /u01/cfg/b1.dat gives name b1.dat and location /u01/cfg.
                                File dgBrokerConfigFile1 = new File(value.trim());
                                dgBrokerConfigFile1Name = dgBrokerConfigFile1.getName();
                                dgBrokerConfigFile1Location = dgBrokerConfigFile1.getParent();
                                RConfigLogger.debug("dgBrokerConfigFile1=" + dgBrokerConfigFile1.getPath());
                            }
                        }
                        else if (name.trim().equalsIgnoreCase("dg_broker_config_file2")) {

                            if (value != null && value.trim().length() != 0) {
                                File dgBrokerConfigFile2 = new File(value.trim());
                                dgBrokerConfigFile2Name = dgBrokerConfigFile2.getName();
                                dgBrokerConfigFile2Location = dgBrokerConfigFile2.getParent();
                                RConfigLogger.debug("dgBrokerConfigFile1=" + dgBrokerConfigFile2.getPath());
                            }
                        }
                    }

                    JDBCUtil.close(rs);
                    JDBCUtil.close(stmt);

                    // Create Directory Objects on Primary
                    writeOutput(rconfigBundle.getString("CREATE_DIR_OBJ_PRIMARY"), context.getCommandManager());
                    // When no data file location was passed in, it is derived from the standby's
                    // parameters or its control file.
                    if (dataFileLocation == null || dataFileLocation.trim().length() == 0) {
                        dataFileLocation = computeDataFileLocation(standbyDBconn);
                    }

                    // Directory objects are created for each broker file location and the target
                    // location. They are created on the primary and reach the standby only
                    // through redo, which is why the wait below follows.
                    if (dgBrokerConfigFile1Location != null || dataFileLocation != null) {
                        // Both destination objects point at dataFileLocation, so the two broker
                        // files end up in one directory, each under its original name.
                        createDirObj(primaryDBconn, "DG_CONFIG_SOURCE_1", dgBrokerConfigFile1Location);
                        createDirObj(primaryDBconn, "DG_CONFIG_DEST_1", dataFileLocation);
                    }
                    if (dgBrokerConfigFile2Location != null || dataFileLocation != null) {
                        createDirObj(primaryDBconn, "DG_CONFIG_SOURCE_2", dgBrokerConfigFile2Location);
                        createDirObj(primaryDBconn, "DG_CONFIG_DEST_2", dataFileLocation);
                    }

                    // Same pattern as the undo wait: read the SCN, force log switches, then wait
                    // until the standby applies past that SCN so the directory objects exist
                    // there.
                    int currentSCN = getCurrentSCN(primaryDBconn);
                    switchLogCurrent(primaryDBconn);

                    writeOutput(rconfigBundle.getString("WAIT_DIR_OBJ_PRIMARY"), context.getCommandManager());
                    RConfigLogger.debug("Wait for directory objects on standby for current SCN: " + currentSCN);

                    int exitCode = waitForRedoApply(standbyDBconn, currentSCN, isPre112);
                    if (exitCode == 1) {
                        writeOutput(rconfigBundle.getString("WAIT_REDO_APPLY_TIMEOUT"), context.getCommandManager());
                        throw new ConfigException(rconfigBundle.getString("WAIT_REDO_APPLY_TIMEOUT"));
                    }

                    // Redo apply is stopped only on the path that started it above, and the
                    // standby is opened only if it was reported as MOUNTED.
                    if (isRealTimeQueryModeON == null || !isRealTimeQueryModeON.equalsIgnoreCase("true")) {
                        // Stop REDO and Open DB
                        if (isPre21c) {
                            RConfigUtil.stopRedoApply(standbyDBconn, dbName, isPre112);
                        }
                        else {
                            //Use new DG Commands for 21c or later databases.
                            DGUtil.stopRedoApply(standbyDBconn, dbName);
                        }
                        writeOutput(rconfigBundle.getString("STOPPED_REDO_APPLY"), context.getCommandManager());

                        if (dbStatus != null && dbStatus.equalsIgnoreCase("MOUNTED")) {
                            stmt = standbyDBconn.prepareStatement("alter database open");
                            stmt.executeUpdate();
                            JDBCUtil.close(stmt);

                            writeOutput(rconfigBundle.getString("OPEN_STANDBY"), context.getCommandManager());
                        }
                    }

                    // The broker is stopped before its files are copied and its file parameters
                    // changed, and started again once both parameters point at the new copies.
                    executeSQL(standbyDBconn, "alter system set dg_broker_start=false");

                    writeOutput(rconfigBundle.getString("MOVE_DGB_STANDBY"), context.getCommandManager());
                    // Each copy runs on the standby from the SOURCE object to the matching DEST
                    // object, keeping the same file name.
                    exeuteDBMSTransferUsingDirObj(standbyDBconn, "DG_CONFIG_SOURCE_1",
                            dgBrokerConfigFile1Name, "DG_CONFIG_DEST_1", dgBrokerConfigFile1Name);
                    exeuteDBMSTransferUsingDirObj(standbyDBconn, "DG_CONFIG_SOURCE_2",
                            dgBrokerConfigFile2Name, "DG_CONFIG_DEST_2", dgBrokerConfigFile2Name);

                    // The new parameter values join directory and file name with "/", for example
                    // "/u02/data" and "b1.dat" give "/u02/data/b1.dat".
                    String separator = "/";
                    String dgBCFile1ParamValue = dataFileLocation + separator + dgBrokerConfigFile1Name;
                    String dgBCFile2ParamValue = dataFileLocation + separator + dgBrokerConfigFile2Name;

                    alterDGBrokerParam(standbyDBconn, "DG_BROKER_CONFIG_FILE1", dgBCFile1ParamValue);
                    alterDGBrokerParam(standbyDBconn, "DG_BROKER_CONFIG_FILE2", dgBCFile2ParamValue);

                    executeSQL(standbyDBconn, "alter system set dg_broker_start=true");
                    // On the non real-time query path the standby connection is closed below and
                    // reopened after the restart; with real-time query on it stays open.

                    if (isRealTimeQueryModeON == null || !isRealTimeQueryModeON.equalsIgnoreCase("true")) {
                        JDBCUtil.close(standbyDBconn);
                        // Restart Standby DB
                        if (dbStatus != null && dbStatus.equalsIgnoreCase("MOUNTED")) {

                            String[] output = new String[1];
                            // Same abort-then-mount restart as before; a non-zero return fails the
                            // step with the script output as the message.
                            String script = DBStateUtil.generateRestartScripts(omsPerlPath, targetType,
                                    sourceOracleHome, sid, null, sysUsername, sysPassword, "SYSDBA", null, null, true,
                                    "abort", null, "mount", null, null, false, false, true);

                            int retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl",
                                    new String[0], new Target(targetName, targetType), srcHostCreds, script, output);
                            if (retVal != 0) {
                                writeOutput(rconfigBundle.getString("RESTART_STANDBY_FAILURE"),
                                        context.getCommandManager());
                                throw new ConfigException(output[0]);
                            }
                            writeOutput(rconfigBundle.getString("RESTART_STANDBY_SUCESS"), context.getCommandManager());
                        }

                        // Reconnect to the standby database
                        standbyDBconn = createDBTargetConnection(context, true);

                        if (isPre21c) {
                            RConfigUtil.startRedoApply(standbyDBconn, dbName, isPre112);
                        }
                        else {
                            //Use new DG Commands for 21c or later databases.
                            DGUtil.startRedoApply(standbyDBconn, dbName);
                        }
                    }

                    // clean the directory objects on primary
                    writeOutput(rconfigBundle.getString("DROP_DIR_OBJ_PRIMARY"), context.getCommandManager());
                    // All four objects are dropped even if some were never created, because
                    // dropDirObj logs and ignores every error.
                    dropDirObj(primaryDBconn, "DG_CONFIG_SOURCE_1");
                    dropDirObj(primaryDBconn, "DG_CONFIG_DEST_1");
                    dropDirObj(primaryDBconn, "DG_CONFIG_SOURCE_2");
                    dropDirObj(primaryDBconn, "DG_CONFIG_DEST_2");
                }
                // At the end switch the logs on primary
                switchLogCurrent(primaryDBconn);
            }

            // The blackout has its own try block so that a failure is written to the output
            // without ending the step.
            try {
                String executionID = context.getCommandManager().getExecutionId();
                // The name joins target name and execution id, cut to its first 60 characters; for
                // a 75-character name the last 15 are dropped.
                String blackOutName = "Blackout_" + targetName + "_" + executionID;
                if (blackOutName.length() > 60) {
                    blackOutName = blackOutName.substring(0, 60);
                }

                MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_START"));
                Object[] args = { targetName };
                String msg = msgFmt.format(args);

                writeOutput(msg, context.getCommandManager());
                Connection repconn = context.getCommandManager().getJobOwnerConnection();
                RConfigUtil.startBlackout(repconn, blackOutName, targetName, targetType);
                msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_SUCCESS"));
                msg = msgFmt.format(args);

                writeOutput(msg, context.getCommandManager());
            }
            catch (Exception ie) {
                RConfigLogger.error("Blackout target " + targetName + "failed" + ie.getMessage());
                // A failed blackout is reported but does not stop the conversion.
                MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("BLACK_OUT_TARGET_FAILURE"));
                Object[] args = { targetName };
                String msg = msgFmt.format(args);
                writeOutput(msg, context.getCommandManager());
            }
            
            // Broker disabling runs only when dgBrokerStart is true. With isStandby true it goes
            // through the primary connection, otherwise through the standby connection, in both
            // cases for dbName.
            if (dgBrokerStart != null && dgBrokerStart.equalsIgnoreCase("true")) {
                // Disable existing Broker Configuration
                writeOutput(rconfigBundle.getString("DISABLE_BROKER_CONFIG"), context.getCommandManager());

                if (isStandby != null && isStandby.equalsIgnoreCase("true")) {
                    if (isPre21c) {
                        RConfigUtil.disableBroker(primaryDBconn, dbName);
                    }
                    else {
                        //Use new DG Commands for 21c or later databases.
                        DGUtil.disableMember(primaryDBconn, dbName);
                    }
                }
                else {
                    if (isPre21c) {
                        RConfigUtil.disableBroker(standbyDBconn, dbName);
                    }
                    else {
                        //Use new DG Commands for 21c or later databases.
                        DGUtil.disableMember(standbyDBconn, dbName);
                    }
                }
            }

            // Defers, on the primary, the archive destinations whose db_unique_name is dbName, so
            // the primary stops shipping redo to this standby.
            if (isStandby != null && isStandby.equalsIgnoreCase("true") && primaryDBconn != null) {
                deferLADForStandby(primaryDBconn, dbName, isPhysicalStandby);
            }

            // Managed recovery on a physical standby is cancelled last, after any redo apply
            // restarted earlier in this method.
            if (isPhysicalStandby != null && isPhysicalStandby.equalsIgnoreCase("true")) {
                executeSQL(standbyDBconn, "alter database recover managed standby database cancel");
            }

        }
        catch (Exception ie) {
            writeOutput(ie.getMessage(), context.getCommandManager());
            throw new ConfigException(ie.getMessage());
        }
        finally {
            // The finally block releases both database connections this method opened, on success
            // and on failure alike.
            JDBCUtil.close(stmt);
            JDBCUtil.close(cstmt);
            JDBCUtil.close(primaryDBconn);
            JDBCUtil.close(standbyDBconn);
        }
        return 0;
    }

    /**
     * Creates one undo tablespace for the given instance number and returns the name finally used,
     * which the caller does not read. When the error text contains ORA-01543 it retries with a
     * suffix. For instance "2" the tries are UNDOTBS2 with undotbs02.dbf, then UNDOTBS2_1 with
     * undotbs02_1.dbf, then UNDOTBS2_2, and so on.
     */
    private String addUndoTablespace(EMConnection connection, ConfigContext context, String instance_number,
            String _undotbsLoc, String filesize, String autoextend) throws Exception
    {
        int i = 1;
        String undotbsName = null;
        String undotbsSuffix = null;
        PreparedStatement stmt = null;

        while (true) {

            try {
                // The location is reset from the parameter on every pass, so a retry appends its
                // file name to the directory and not to the previous full path.
                String undotbsLoc = _undotbsLoc;
                RConfigLogger.debug("undotbsLoc=" + undotbsLoc);

                undotbsName = (undotbsSuffix == null) ? "UNDOTBS" + instance_number
                        : "UNDOTBS" + instance_number + undotbsSuffix;
                String reuse = " REUSE ";

                // With no location, the datafile literal is empty and REUSE is left out.
                if (undotbsLoc == null) {
                    undotbsLoc = "";
                    reuse = "";
                }
                else {
                    String undoFilePrefix = "undotbs";
                    // A single-digit instance number is zero-padded in the file name: "2" gives
                    // "undotbs02", "12" gives "undotbs12".
                    if (instance_number.length() < 2) {
                        undoFilePrefix = undoFilePrefix + "0" + instance_number;
                    }
                    else {
                        undoFilePrefix = undoFilePrefix + instance_number;
                    }

                    // For a file system directory the file name is appended; for a disk group
                    // location only the disk group is given, and REUSE is dropped.
                    if (!undotbsLoc.startsWith("+")) {
                        undotbsLoc = undotbsLoc
                                + ((undotbsSuffix == null) ? "/" + undoFilePrefix + ".dbf" : "/" + undoFilePrefix
                                        + undotbsSuffix + ".dbf");
                    }
                    else {
                        // its ASM location , dont pass reuse
                        reuse = "";
                    }
                }

                MessageFormat msgFmt = new MessageFormat(rconfigBundle.getString("ADD_UNDO_PRIMARY"));
                Object[] args = { undotbsName };
                String msg = msgFmt.format(args);
                writeOutput(msg, context.getCommandManager());

                // These calls are made only for their checks; a failing check throws
                // CheckFailedException, which is rethrown as a plain Exception with no retry.
                SQLCheckUtil.enquoteName(undotbsName, false);
                SQLCheckUtil.enquoteLiteral(undotbsLoc);
                SQLCheckUtil.enquoteName(filesize, false);

                // The statement is built from the checked strings; AUTOEXTEND ON MAXSIZE UNLIMITED
                // is added only when autoextend equals YES ignoring case.
                final String createUndotbsSQL = "create undo tablespace " + undotbsName + " datafile '" + undotbsLoc
                        + "' size " + filesize
                        + ((autoextend.equalsIgnoreCase("YES")) ? " AUTOEXTEND ON MAXSIZE UNLIMITED " : "");
                RConfigLogger.debug(createUndotbsSQL);
                stmt = connection.prepareStatement(createUndotbsSQL);
                stmt.executeUpdate();

            }
            catch (CheckFailedException cfe) {
                RConfigLogger.debug("got CheckFailedException, while creating undo table space =" + cfe.getMessage());
                throw new Exception(cfe.getMessage());
            }
            catch (Exception e) {
                RConfigLogger.debug("got exception, while creating undo table space =" + e.getMessage());
                // Only this error leads to a retry; the suffix counter i rises on each retry and
                // every other error is rethrown.
                if (e.getMessage().indexOf("ORA-01543") != -1) {
                    RConfigLogger.debug("Handling ORA-01543 error " + i + "th time with undotbsSuffix =_" + i);
                    undotbsSuffix = "_" + i++;
                    continue;
                }
                else {
                    throw e;
                }
            }
            finally {
                // The statement is closed on every pass, before the loop either continues with a
                // new suffix or breaks.
                JDBCUtil.close(stmt);
            }

            break;
        } // while

        return undotbsName;
    }

    /**
     * Reports whether db_create_file_dest is set on the given database, that is whether the
     * database names its files itself. If there is no row, the result is false.
     */
    private boolean isOMF(EMConnection conn) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try {
            stmt = conn.prepareStatement("select value from v$parameter where name='db_create_file_dest'");
            resultSet = stmt.executeQuery();
            if (resultSet.next()) {
                String db_file_convert = resultSet.getString(1);
                if (db_file_convert == null || db_file_convert.trim().length() == 0) {
                    return false;
                }
                else {
                    return true;
                }
            }
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception =" + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(resultSet);
            JDBCUtil.close(stmt);
        }
        return false;
    }

    /**
     * Drops one directory object; both check failures and SQL errors are logged and ignored, so
     * cleanup carries on with the remaining objects.
     */
    private void dropDirObj(EMConnection conn, String dirObjName) throws Exception
    {
        PreparedStatement stmt = null;
        try {
            SQLCheckUtil.enquoteName(dirObjName, false);
            String dropDirObjSQL = "DROP DIRECTORY " + dirObjName;
            stmt = conn.prepareStatement(dropDirObjSQL);
            stmt.execute();
        }
        catch (CheckFailedException cfe) {
            RConfigLogger.debug("got CheckFailedException while droping dir objects=" + cfe.getMessage());
            //no need to throw an error
            return;
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception while droping dir object=" + e.getMessage());
            //no need to throw an error
            return;
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * CREATE OR REPLACE lets an object left over from an earlier run be redefined rather than
     * fail; check failures are rethrown as plain Exception.
     */
    private void createDirObj(EMConnection conn, String dirObjName, String dirObjValue) throws Exception
    {
        PreparedStatement stmt = null;
        try {
            SQLCheckUtil.enquoteName(dirObjName, false);
            SQLCheckUtil.enquoteLiteral(dirObjValue);

            String createDirObjSQL = "CREATE OR REPLACE DIRECTORY " + dirObjName + " AS '" + dirObjValue
                    + "'";
            stmt = conn.prepareStatement(createDirObjSQL);
            stmt.execute();
        }
        catch (CheckFailedException cfe) {
            RConfigLogger.debug("got CheckFailedException while creating dir objects=" + cfe.getMessage());
            throw new Exception(cfe.getMessage());
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception while creating dir objects=" + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Runs DBMS_FILE_TRANSFER.COPY_FILE on the given connection with the source directory object
     * and file name, then the destination directory object and file name; any error is logged and
     * rethrown.
     */
    private void exeuteDBMSTransferUsingDirObj(EMConnection conn, String srcDirObjName, String srcDirObjValue,
            String destDirObjName, String destDirObjValue) throws Exception
    {
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        try {
            cstmt = (OracleCallableStatement) conn.prepareCall(
                    "begin DBMS_FILE_TRANSFER.COPY_FILE(?,?,?,?); end;");
            cstmt.setString(1, srcDirObjName);
            cstmt.setString(2, srcDirObjValue);
            cstmt.setString(3, destDirObjName);
            cstmt.setString(4, destDirObjValue);
            rs = cstmt.executeQuery();
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception while exeuteDBMSTransferUsingDirObj=" + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(cstmt, rs);
        }
    }

    /**
     * Sets one system parameter to a quoted string value; the name is checked as a name and the
     * value as a literal before both are joined into the statement.
     */
    private void alterDGBrokerParam(EMConnection conn, String dgBrokerparam, String dgBrokerparamValue)
            throws Exception
    {
        PreparedStatement stmt = null;
        try {
            SQLCheckUtil.enquoteName(dgBrokerparam, false);
            SQLCheckUtil.enquoteLiteral(dgBrokerparamValue);

            String alterDGBrokerParamSQL = "ALTER SYSTEM SET " + dgBrokerparam + "='" + dgBrokerparamValue + "'";
            stmt = conn.prepareStatement(alterDGBrokerParamSQL);
            stmt.execute();
        }
        catch (CheckFailedException cfe) {
            RConfigLogger.debug("got CheckFailedException while alterDGBrokerParam=" + cfe.getMessage());
            throw new Exception(cfe.getMessage());
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception while alterDGBrokerParam=" + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Runs "alter system archive log current" twice, closing the first statement before preparing
     * the second; callers use it after reading an SCN so that redo up to that SCN is archived.
     */
    private void switchLogCurrent(EMConnection conn) throws Exception
    {
        PreparedStatement stmt = null;
        try {
            RConfigLogger.debug("alter system archive log current");
            stmt = conn.prepareStatement("alter system archive log current");
            stmt.executeUpdate();
            JDBCUtil.close(stmt);
            RConfigLogger.debug("alter system archive log current");
            stmt = conn.prepareStatement("alter system archive log current");
            stmt.executeUpdate();
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception while switchLogCurrent=" + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Runs a single statement, logging it before it runs and again with the message if it fails,
     * then rethrows the error.
     */
    private void executeSQL(EMConnection conn, String sql) throws Exception
    {
        PreparedStatement stmt = null;
        try {
            RConfigLogger.debug("executing sql" + sql);
            stmt = conn.prepareStatement(sql);
            stmt.execute();
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception while executing sql" + sql + " : " + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Builds and runs a PL/SQL block on the standby that polls at most 20 times, sleeping 10
     * seconds between polls and 30 on NO_DATA_FOUND. It returns 0 once the target SCN is reached
     * and 1 after the last poll. Before 11.2 it compares min(applied_scn) with primarySCN; later
     * it counts v$recovery_progress rows whose comments field, read from position 6 for 21
     * characters as a number, is at least primarySCN. With primarySCN 5000, a reading of 4990
     * sleeps and 5001 exits with 0.
     */
    private int waitForRedoApply(EMConnection targetConn, int primarySCN, boolean isPre112) throws SQLException
    {

        RConfigLogger.debug("waitForRedoApply: start");
        OracleCallableStatement cstmt = null;
        ResultSet rs = null;
        int exitCode;

        try {
            StringBuffer input = new StringBuffer();
            input.append("declare \n");

            // The SCN is written into the block as an integer literal, both here and in the 11.2
            // and later query text.
            input.append("primaryScn integer :=" + primarySCN + ";");

            input.append("appliedScn integer;");
            input.append("exitCode integer;");
            input.append("begin \n");
            input.append("for i in 1..20 loop\n");
            input.append("begin \n");
            if (isPre112) {
                input.append("execute immediate "
                        + "'select min(applied_scn) from  v$standby_apply_snapshot' into appliedScn;\n");
                input.append("if ( appliedScn >= primaryScn ) then \n");
            }
            else {
                input.append("execute immediate "
                        + "'select count(*)  from v$recovery_progress where  to_number(substr(comments, 6, 21))  >= "
                        + primarySCN + "' into appliedScn;\n");
                input.append("if ( appliedScn > 0 ) then \n");
            }
            input.append("exitCode:=0;");
            input.append("exit;\n");
            input.append("end if;\n");
            input.append("dbms_drs.sleep(10); \n");
            input.append("exception \n");
            input.append("when NO_DATA_FOUND then \n");
            input.append("dbms_drs.sleep(30); \n");
            input.append("end;");
            // exitCode is set to 1 after each poll that did not exit, so it is still 1 if the loop
            // ends after 20 polls.
            input.append("exitCode:=1;");
            input.append("end loop;\n");
            // The block's result is returned through its single bind placeholder.
            input.append("?:=exitCode;");
            input.append("end;");

            cstmt = (OracleCallableStatement) targetConn.prepareCall(input.toString());
            cstmt.registerOutParameter("exitCode", oracle.jdbc.OracleTypes.INTEGER);
            rs = cstmt.executeQuery();

            exitCode = cstmt.getInt("exitCode");
            RConfigLogger.debug("waitForRedoApply : exitCode : " + exitCode);
        }
        catch (Exception e) {
            RConfigLogger.error("waitForRedoApply : failed :ERROR " + e.getMessage());
            RConfigLogger.debug("waitForRedoApply : failed :ERROR", e);

            // On failure, sleep for 3 minutes and treat the redo as applied
            try {
                Thread.sleep(180000);
                exitCode = 0;
            }
            catch (InterruptedException ie) {
                RConfigLogger.debug("waitForRedoApply : failed :ERROR", ie);
                exitCode = 0;
            }
        }
        finally {
            JDBCUtil.close(cstmt, rs);
        }
        RConfigLogger.debug("waitForRedoApply : done");
        return exitCode;
    }

    /**
     * Returns db_file_name_convert unchanged when it is set. Otherwise it returns the directory of
     * the first control file that v$controlfile returns, for example /u02/db/ctl1.ctl gives
     * /u02/db. If neither gives a value it returns null; query errors are logged and rethrown.
     */
    protected String computeDataFileLocation(EMConnection conn) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        String dataFileLocation = null;

        try {

            stmt = conn.prepareStatement("select value from v$parameter where name='db_file_name_convert'");
            resultSet = stmt.executeQuery();
            if (resultSet.next()) {
                String db_file_convert = resultSet.getString(1);
                if (db_file_convert != null && db_file_convert.trim().length() != 0) {
                    RConfigLogger.debug("db_file_convert set , return as as Database Area " + db_file_convert);
                    dataFileLocation = db_file_convert;
                }
            }

            // Closed here because the same variables are reused for the control file query; the
            // finally block closes them again.
            JDBCUtil.close(resultSet);
            JDBCUtil.close(stmt);

            if (dataFileLocation == null || dataFileLocation.trim().length() == 0) {
                String ctrFileSQL = "select name from v$controlfile";
                stmt = conn.prepareStatement(ctrFileSQL);
                resultSet = stmt.executeQuery();
                if (resultSet.next()) {
                    String ctlFile = resultSet.getString(1);
                    if (ctlFile != null && ctlFile.trim().length() != 0) {
                        dataFileLocation = new File(ctlFile).getParent();
                        RConfigLogger.debug("db_file_convert set , return as as Database Area " + dataFileLocation);
                    }
                }
            }
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception =" + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(resultSet);
            JDBCUtil.close(stmt);
        }

        return dataFileLocation;
    }

    /**
     * Returns current_scn from v$database read as an int, or 0 if no row comes back; errors are
     * logged and rethrown.
     */
    protected int getCurrentSCN(EMConnection conn) throws Exception
    {
        RConfigLogger.debug("In getCurrentSCN :start");
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        int currentSCN = 0;
        try {

            String CURRENTSCN_SQL = "select current_scn from v$database";
            stmt = conn.prepareStatement(CURRENTSCN_SQL);
            resultSet = stmt.executeQuery();
            if (resultSet.next()) {
                currentSCN = resultSet.getInt(1);
            }
        }
        catch (Exception e) {
            RConfigLogger.debug("got exception in getCurrentSCN :failed : =" + e.getMessage());
            throw e;
        }
        finally {
            JDBCUtil.close(resultSet);
            JDBCUtil.close(stmt);
        }
        RConfigLogger.debug("In getCurrentSCN :end");
        return currentSCN;
    }

    /**
     * Looks up, on the primary, every destination whose db_unique_name matches and whose target is
     * STANDBY, and defers each one on all instances. dest_id 2, for example, gives "alter system
     * set log_archive_dest_state_2 = 'DEFER' scope=both sid='*'". A null connection or name is
     * only logged.
     */
    private void deferLADForStandby(EMConnection prmyConn, String standbyDbUniqueName, String isPhysicalStandby)
            throws Exception
    {
        RConfigLogger.debug("*** In deferLADForStandby : start **** ");

        if (prmyConn == null) {
            RConfigLogger
                    .debug("*** In deferLADForStandby : The Primary Database Connection is null. LAD for the standby: "
                            + standbyDbUniqueName + " cannot be deferred.");
        }
        else if (standbyDbUniqueName == null) {
            RConfigLogger.debug("*** In deferLADForStandby : The standby db_unique_name cannot be null.");
        }
        else {
            PreparedStatement stmt = null;
            ResultSet resultSet = null;

            try {

                final String FETCH_LAD_DEST_ID_QUERY = "select dest_id from v$archive_dest where db_unique_name = ? and target = 'STANDBY'";
                stmt = prmyConn.prepareStatement(FETCH_LAD_DEST_ID_QUERY);
                stmt.setString(1, standbyDbUniqueName);
                resultSet = stmt.executeQuery();

                while (resultSet.next()) {

                    final String DEFER_LAD_QUERY = "alter system set log_archive_dest_state_" + resultSet.getInt(1)
                            + " = 'DEFER' scope=both sid='*'";

                    try {
                        executeSQL(prmyConn, DEFER_LAD_QUERY);
                    }
                    catch (Exception e) {

                        RConfigLogger.debug("*** In deferLADForStandby: got exception while executing sql:"
                                + DEFER_LAD_QUERY + " : " + e.getMessage());

                        // For a physical standby a failed deferral is logged and the loop moves on
                        // to the next destination; otherwise the error ends the loop.
                        if (isPhysicalStandby != null && isPhysicalStandby.equalsIgnoreCase("true")) {

                            RConfigLogger
                                    .debug("*** In deferLADForStandby: Because of the above exception, the transport could not be stopped."
                                            + "However, the conversion will not be stopped for physical standby database, because the Convert code "
                                            + "is going to drop the groups after deferring the transport.");
                        }
                        else {
                            // no physical standby, throw exception.
                            throw e;
                        }
                    }                    

                }
            }
            catch (Exception e) {
                // Catches query failures and errors rethrown from the loop; as in the loop, they
                // are swallowed only for a physical standby.
                RConfigLogger.debug("*** In deferLADForStandby : Exception **** " + e.getMessage());
                if (isPhysicalStandby != null && isPhysicalStandby.equalsIgnoreCase("true")) {
                    RConfigLogger
                            .debug("*** In deferLADForStandby: Because of the above exception, the transport could not be stopped."
                                    + "However, the conversion will not be stopped for physical standby database, because the Convert code "
                                    + "is going to drop the groups after deferring the transport.");
                }
                else {
                    // no physical standby, throw exception.
                    throw e;
                }

            }
            finally {
                JDBCUtil.close(stmt, resultSet);
            }
        }
        RConfigLogger.debug("*** In deferLADForStandby : end **** ");
    }

}
