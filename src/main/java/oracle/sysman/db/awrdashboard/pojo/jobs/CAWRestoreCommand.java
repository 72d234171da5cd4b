/*
 * Runs as a job command after a primary database switch and moves the AWR Warehouse setup from the
 * old primary to the new one. executeCommand reads the old and new primary names and types from
 * the job parameters. It asks the repository whether the old primary is the warehouse itself,
 * which is a row in db_caw_repos, and whether it is an uploading source. If it is the warehouse,
 * processWH repoints that record and submits a warehouse configuration job. If it is a source,
 * processSource renames the source's warehouse metadata and restarts its transfer. Progress goes
 * to the job output through printOut, which needs the manager stored by executeCommand.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.bean.CAWSourceBean;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emo.config.ConfigContext;

/**
 * This class is used to execute the job command for restore
 * after a primary switch. It handles the restore functionality
 * for AWR Warehouse sources or warehouse.
 */
public class CAWRestoreCommand implements CommandExecutor, ProgressListener, DbAwrConstants {
    ConfigContext m_context = null;
    /**
     * Message bundle for the default locale, loaded when each instance is created.
     */
    ResourceBundle m_rb = ResourceBundle.getBundle(CAWJobMsg.class.getName(), Locale.getDefault());
    CommandManager m_mgr = null;
    String m_targetName = null;
    String m_targetType = null;
    StringBuilder m_error = new StringBuilder();
    private EMCredentialReference m_dbCredsRef = null;
    private EMCredentialReference m_hostCredsRef = null;
    /**
     * Status codes passed to CAWRUtils.updateCAWStatus and setSrcSetupStatus; processWHPrimary
     * sets 3 while it works and 1 when it is done.
     */
    private final int CAW_STATUS_SUCCESS = 1;
    private final int CAW_STATUS_ERROR = 2;
    private final int CAW_STATUS_INVALID = 3;
    /**
     * Set by getValidHostCred to the host credential reference it last resolved; it is separate
     * from m_hostCredsRef.
     */
    EMCredentialReference m_hostCredRef = null;

    /**
     * Job entry point. It returns {5, 0} both when the restore finishes and when the old primary
     * is not part of the warehouse, and {4, -1} when either branch throws.
     */
    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
        int exitCode = 0;
        // m_mgr must be set before the first printOut call, because every output line is written
        // through this manager.
        m_context = new ConfigContext(manager, commandParameters);
        m_mgr = manager;

        // Parse the job parameters
        String newPriName = (String) commandParameters.get("new_p_tgt_name");
        String newPriType = (String) commandParameters.get("new_p_tgt_type");
        String oldPriName = (String) commandParameters.get("old_p_tgt_name");
        String oldPriType = (String) commandParameters.get("old_p_tgt_type");

        // Missing parameters come back as null and are printed as the text "null" by
        // String.format.
        String msg = String.format("New Primary is: %s, %s \nOld Primary is: %s, %s ",
                                   newPriName, newPriType, oldPriName, oldPriType);
        printOut(msg);
        printOut("=========");

        try {
            // The warehouse check runs first and passes only the new primary, because processWH
            // just points the existing warehouse record at the new target.
            boolean isWH = isWarehouseDB(oldPriName, oldPriType);
            if (isWH) {
                printOut("Processing Warehouse DB switch...");
                processWH(newPriName, newPriType);
            }

            // If the old primary is a source, move its warehouse
            // metadata over to the new primary
            boolean isSrc = isSourceDB(oldPriName, oldPriType);
            if (isSrc) {
                printOut("Processing Source DB switch...");
                processSource(oldPriName, oldPriType, newPriName, newPriType);
            }

            // A target can be both warehouse and source, in which case both branches run. The skip
            // case is reached only when neither check matched.
            if (!isWH && !isSrc) {
                printOut("Old Primary not part of AWR Warehouse. Skip Restore.");
                return new int[]{5, 0};
            }
        } catch (Exception e) {
            // Any exception from either branch ends the job here. Changes already committed by the
            // warehouse branch stay in place if the source branch fails afterwards.
            printOut("Error in AWR Warehouse Restore: " + e.getMessage());
            return new int[]{4, -1};
        }
        printOut("AWR Warehouse Restore complete.");
        return new int[] {5, 0};
    }

    /**
     * Any error during the upload check is swallowed and treated as "not a source". This differs
     * from isWarehouseDB, whose errors end the job.
     */
    private boolean isSourceDB(String targetName, String targetType) {
        boolean isSrc = false;
        try {
            isSrc = CAWRUtils.isDbUploading(targetName, targetType);
        } catch (Exception e) {
            // ignore any errors here
        }
        return isSrc;
    }

    /**
     * ProgressListener callback; this command does nothing per executed statement.
     */
    @Override
    public void statementExecuted(String filename, String statement) {
    }

    /**
     * Either re-enables ETL for a target that is already a source or registers it as a new source.
     * It then stores its extract properties on the target through setExtractProps. The central
     * connection is used only by markEnabled.
     */
    private void processNewPrimary(String newPriName, String newPriType) throws Exception {
        printOut("Processing New Primary Source...");
        try (EMConnection conn = CAWRUtils.getCentralAWRConnection()) {

            // If the database is already set up as a source, simply enable
            // it and skip the setup
            if (CAWRUtils.isDbUploading(newPriName, newPriType)) {
                printOut("New Primary already a source in AWR Warehouse. Trying enable ETL...");

                // The EM id is looked up after ETL is enabled, and markEnabled records the enabled
                // state for this target under that id on the central connection.
                CAWUtils.enableETL(newPriName, newPriType);
                long emId = CAWUtils.getEmId();
                DbAwrUtils.markEnabled(conn, emId, newPriName, newPriType);
                printOut("ETL enabled for New Primary.");
            } else {
                // setup new source
                try (Connection dbConn = CAWRUtils.getSrcDbConnection(newPriName, newPriType)) {
                    // Registration and setup status are written before the timezone is read, so a
                    // timezone failure leaves the source registered with status
                    // CAW_STATUS_SUCCESS.
                    CAWRUtils.addSrcDbToCawr(newPriName, newPriType, true);
                    int setupStatus = CAW_STATUS_SUCCESS;
                    CAWRUtils.setSrcSetupStatus(newPriName, newPriType, setupStatus);

                    // The timezone is read from the source database's own connection, not from the
                    // central warehouse connection.
                    String dbTimezone = CAWUtils.getDbTimezone(dbConn);

                    // update the caw_time_mapping.db_timezone for this source
                    CAWUtils.updateDbTimezone(CAWUtils.getEmId(), newPriName, newPriType, dbTimezone);
                    printOut("New Primary source added to AWR Warehouse.");
                }
            }

            setExtractProps(newPriName, newPriType);
            printOut("Processing new Primary Source... DONE");
        }
    }

    /**
     * Stops transfer for the old primary and marks it disabled in the warehouse under the current
     * EM id.
     */
    private void processOldPrimary(String oldPriName, String oldPriType) throws SQLException, EMCredentialException {
        printOut("Processing Old Primary Source...");

        try (EMConnection conn = CAWRUtils.getCentralAWRConnection()) {
            printOut("Stopping Transfer on Old Primary...");
            CAWRUtils.stopTransferJob(oldPriName, oldPriType);

            long emId = CAWUtils.getEmId();
            printOut("Disabling Old Primary in AWR Warehouse...");
            DbAwrUtils.markDisabled(conn, emId, oldPriName, oldPriType);

            // The commit makes the disable mark permanent before try-with-resources closes the
            // central connection.
            conn.commit();

            printOut("Processing Old Primary Source... DONE");
        }
    }

    /**
     * All progress text goes through CAWSetupCommand.writeOutput with the job manager, so m_mgr
     * must already be set.
     */
    private void printOut(String s) {
        CAWSetupCommand.writeOutput(s, m_mgr);
    }

    /**
     * This method stores the source properties
     * in the target database.
     *
     * @param targetName
     * @param targetType
     * @throws Exception
     */
    private void setExtractProps(String targetName, String targetType) throws Exception {
        // Maps property names to agent state directories. For a RAC database whose instances have
        // RACInstNum 1 and 2, it holds dump_dir_1 and dump_dir_2, each set to its instance's state
        // dir. Any other type gets only dump_dir_1.
        Map<String, String> props = new HashMap<>();

        // For RAC we need separate dump dir entries for each
        // instance, taken from the instance's state directory.
        // Otherwise a single entry is used.
        if (targetType.equalsIgnoreCase("rac_database")) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection reposConn = null;
            try {
                reposConn = CAWUtils.getRepConnection();
                // Follows the cluster_contains association from the RAC target to its
                // oracle_database instance targets and reads each instance's RACInstNum property.
                ps = reposConn.prepareStatement("" +
                        "select inst.target_name as target_name, prop.property_value as instance_number " +
                        "  from gc_assoc_instances assoc, " +
                        "       mgmt_targets rac, " +
                        "       mgmt_targets inst, " +
                        "       mgmt_target_properties prop " +
                        " where assoc.source_me_guid = rac.target_guid " +
                        "   and assoc.dest_me_guid   = inst.target_guid " +
                        "   and assoc.assoc_type     = 'cluster_contains' " +
                        "   and rac.target_name      = ? " +
                        "   and rac.target_type      = 'rac_database' " +
                        "   and inst.target_type     = 'oracle_database' " +
                        "   and prop.target_guid     = inst.target_guid " +
                        "   and prop.property_name   = 'RACInstNum'");
                ps.setString(1, targetName);
                rs = ps.executeQuery();
                // A RAC with no matching instances leaves props empty, so only target_name and
                // target_type are written below. If two instances share a number, the later row
                // overwrites the earlier one.
                while (rs.next()) {
                    String tName = rs.getString("target_name");
                    String instNum = rs.getString("instance_number");
                    String emStateDir = CAWUtils.getEMStateDir("oracle_database", tName);
                    props.put("dump_dir_" + instNum, emStateDir);
                }
            } finally {
                // Closes the repository connection, statement and result set even when the query
                // or a state-dir lookup throws.
                JDBCUtil.close(reposConn, ps, rs);
            }
        } else if (targetType.equalsIgnoreCase("oracle_pdb")) {
            // A PDB looks up the state dir under its own type. Single-instance databases and any
            // other type use oracle_database.
            String emStateDir = CAWUtils.getEMStateDir(targetType, targetName);
            props.put("dump_dir_1", emStateDir);
        } else {
            String emStateDir = CAWUtils.getEMStateDir("oracle_database", targetName);
            props.put("dump_dir_1", emStateDir);
        }

        // Set it on target DB
        EMCredentialReference ecr = DbAwrUtils.getValidCredentialReference(targetName, targetType);
        // The connection goes to the target database itself, so the properties are stored there
        // through its mgmt_caw_extract package.
        Connection tgtConn = CAWRUtils.getDbConnection(targetName, targetType, ecr);
        PreparedStatement ps = null;
        try {
            // One prepared call is rebound and executed per property. HashMap iteration order is
            // not fixed, so the dump_dir entries go in no set order, with target_name and
            // target_type always last.
            String sql = "begin mgmt_caw_extract.set_property(?, ?); end;";
            ps = tgtConn.prepareCall(sql);
            for (Map.Entry<String, String> p : props.entrySet()) {
                ps.setString(1, p.getKey());
                ps.setString(2, p.getValue());
                ps.execute();
            }

            ps.setString(1, "target_name");
            ps.setString(2, targetName);
            ps.execute();

            ps.setString(1, "target_type");
            ps.setString(2, targetType);
            ps.execute();

            // A single commit covers every property set on this connection.
            tgtConn.commit();
        } finally {
            JDBCUtil.close(tgtConn, ps);
        }
    }

    /**
     * Determines if the given target is a warehouse database.
     *
     * @param targetName The warehouse target name.
     * @param targetType The warehouse target type.
     * @return True if warehouse, False otherwise.
     * @throws Exception
     */
    private boolean isWarehouseDB(String targetName, String targetType) throws Exception {
        // Only the first row is read; "1" is the literal selected, so any matching row yields true
        // and no match yields false. Connection errors are thrown to the caller.
        boolean isWH = false;
        String sql = "" +
                "select 1 from db_caw_repos c, mgmt_targets t " +
                "where c.target_guid = t.target_guid " +
                "and t.target_name = ? " +
                "and t.target_type = ? ";
        try (Connection reposConn = CAWUtils.getRepConnection()) {
            try (PreparedStatement ps = reposConn.prepareStatement(sql)) {
                ps.setString(1, targetName);
                ps.setString(2, targetType);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    isWH = "1".equals(rs.getString(1));
                }
            }
        }
        return isWH;
    }

    /**
     * This private method is responsible for
     * following activities in repository:
     * 1. Suspend the Warehouse connectivity
     * 2. Update Warehouse with new info in em
     * 3. Re-enable the connectivity.
     *
     * @param newPriName
     * @param newPriType
     * @param oldPriName
     * @param oldPriType
     * @throws Exception
     */
    private void processWHPrimary(String newPriName, String newPriType, String oldPriName, String oldPriType) throws Exception {
        // Moves the warehouse to a new primary. It marks warehouse status INVALID, removes the
        // transfer, updates the repository record, finds a new load location, restarts the
        // transfer job for every source, and only then marks status SUCCESS. A throw at any step
        // leaves the status INVALID.
        printOut("Processing new Primary Warehouse...");
        try (Connection reposConn = CAWUtils.getRepConnection()) {
            CAWRUtils.resetCAWRConnectionCache();
            updateCAWStatus(reposConn, CAW_STATUS_INVALID);
            printOut("Reset Warehouse Connection.");

            CAWRUtils.removeCAWTransfer();
            updateRepos(newPriName, newPriType, reposConn);
            printOut("Updated Warehouse info in EM.");

            updateLoad(newPriName, newPriType, oldPriName, oldPriType);

            // re-setup all sources
            ArrayList<Target> allSrcs = CAWUtils.getCAWRSourceDbs();
            for (Target t : allSrcs) {
                CAWUtils.startTransferJob(t.getName(), t.getType());
            }
            updateCAWStatus(reposConn, CAW_STATUS_SUCCESS);
        }
        printOut("Processing new Primary Warehouse... DONE");
    }

    /**
     * This method updates the Warehouse target for supplied
     * warehouse in the repos.
     * 
     * @param targetName
     * @param targetType
     * @throws Exception
     */
    private void updateRepos(String targetName, String targetType, Connection reposConn) throws Exception {
        // Both credential lookups throw on invalid credentials before any update runs. The null
        // check covers a credential GUID that could not be resolved.
        String newTargetGuid = DbAwrUtils.getTargetGuid(reposConn, targetName, targetType);
        String hostCredGuid = getValidHostCred(targetName, targetType);
        String dbCredGuid = getValidSYSDBACred(targetName, targetType);
        if (hostCredGuid == null || dbCredGuid == null) {
            throw new Exception("Invalid or Missing Credentials");
        }
        String sql = "update db_caw_repos set target_guid = ?, db_cred_guid = ?, host_cred_guid = ?";

        try (PreparedStatement ps = reposConn.prepareStatement(sql)) {
            ps.setString(1, newTargetGuid);
            ps.setString(2, dbCredGuid);
            ps.setString(3, hostCredGuid);
            ps.executeUpdate();
            // JDBC commit throws on a connection in auto-commit mode, so the commit is issued only
            // when auto-commit is off.
            if (!reposConn.getAutoCommit()) {
                reposConn.commit();
            }
        }
    }

    /**
     * This method gets the new Host credentials for new
     * warehouse target and grants access to them.
     *
     * @param targetName
     * @param targetType
     * @return
     * @throws Exception
     */
    private String getValidHostCred(String targetName, String targetType) throws Exception {
        // Validation runs only when a preferred host credential exists. The reference GUID is then
        // taken from getNamedCredFromPref and granted to sysman before it is returned.
        EMCredentialReference hostRef = DbAwrUtils.getHostCredentialReference(targetName, targetType);
        if (hostRef != null) {
            String hostErr = DbAwrUtils.isValidHostCredentials(hostRef, targetName, targetType);
            if (hostErr != null && hostErr.length() > 0) {
                throw new Exception("Invalid Host creds");
            }
        }

        String hostRefGuid = CAWUtils.getNamedCredFromPref(targetName, targetType, hostRef).getReferenceGuid();
        CAWUtils.giveGrantToSysman(hostRefGuid);
        m_hostCredRef = hostRef;
        return hostRefGuid;
    }

    /**
     * This method gets the new SYSDBA credentials for new
     * warehouse target and grants access to them.
     *
     * @param targetName
     * @param targetType
     * @return
     * @throws Exception
     */
    private String getValidSYSDBACred(String targetName, String targetType) throws Exception {
        // Same flow as getValidHostCred but for the SYSDBA credential, and nothing is stored in a
        // field.
        EMCredentialReference sysRef = DbAwrUtils.getSysDBACredentialReference(targetName, targetType);
        if (sysRef != null) {
            String dbErr = DbAwrUtils.isValidDBCredentials(sysRef, targetName, targetType);
            if (dbErr != null && dbErr.length() > 0) {
                throw new Exception("Invalid SYSDBA creds");
            }
        }
        String sysRefGuid = CAWUtils.getNamedCredFromPref(targetName, targetType, sysRef).getReferenceGuid();
        CAWUtils.giveGrantToSysman(sysRefGuid);
        return sysRefGuid;
    }

    /**
     * This method attempts to get us a new destination for the state
     * files.
     *
     * @param newPriName
     * @param newPriType
     * @param oldPriName
     * @param oldPriType
     * @throws Exception
     */
    private void updateLoad(String newPriName, String newPriType, String oldPriName, String oldPriType) throws Exception {
        // Works out the load directory for the new warehouse, starting from the current dest_dir
        // property.
        Map<String, String> props = CAWRUtils.getCawProps();
        String destDir = props.get("dest_dir");

        // Attempt to find either a shared location
        // or a state directory path based on agent path.
        boolean isAgentPath = false;

        printOut("Checking for shared location: " + destDir);
        boolean isSharedDir = isDirPresent(newPriName, newPriType, destDir);

        if (!isSharedDir) {
            // not a shared dir, so maybe it's inside the state
            // dir of the old agents. If so, push inside of the
            // new agent dirs
            String oldAgentDir = CAWUtils.getEMStateDir(oldPriType, oldPriName);
            String newAgentDir = CAWUtils.getEMStateDir(newPriType, newPriName);

            String destDir2 = null;
            // Swaps the old agent state-dir prefix for the new one. With old dir /u/old/state and
            // dest_dir /u/old/state/caw, the candidate is /u/new/state/caw. If the prefix does not
            // match, destDir2 stays null.
            if (destDir.startsWith(oldAgentDir)) {
                destDir2 = newAgentDir + destDir.substring(oldAgentDir.length());
            }

            printOut("Checking for alternative location: " + destDir2);
            isAgentPath = isDirPresent(newPriName, newPriType, destDir2);
            if (isAgentPath) {
                destDir = destDir2;
            }
        }

        // Reached only when neither location was confirmed. The error is printed and thrown, and
        // the load property is left unchanged.
        if (!isSharedDir && !isAgentPath) {
            String errMsg = "ERROR - Transfer location is neither a shared location nor found in the agent state directory";
            printOut(errMsg);
            throw new Exception(errMsg);
        }

        // Only a confirmed directory is stored as the new dest_dir.
        setLoadProps(destDir);
        printOut("New Transfer location for Warehouse: " + destDir);
    }

    /**
     * This method sets the dest_dir load property
     * to the given directory.
     *
     * @param destDir
     */
    private void setLoadProps(String destDir) throws Exception {
        // The update runs inside its own AWR transaction, which is committed right away.
        EMConnection conn = DbAwrUtils.startAwrTransaction();
        CAWRUtils.updateLoadProperty(conn, "dest_dir", destDir);
        DbAwrUtils.commitTransaction(conn);
    }

    /**
     * This method is meant to check if the given path is visible
     * from the provided target; it currently always reports
     * the path as not present.
     *
     * @param destDir
     * @param targetName
     * @param targetType
     * @return
     */
    private boolean isDirPresent(String destDir, String targetName, String targetType) throws Exception {
        return false;
    }

    /**
     * Thin delegate to CAWRUtils.updateCAWStatus on the given repository connection.
     */
    private void updateCAWStatus(Connection reposConn, int status) throws Exception {
        CAWRUtils.updateCAWStatus(reposConn, status);
    }

    /**
     * This method implements the core logic for the backup
     * and restore functionality of AWR Warehouse targets.
     *
     * @param cawTargetName
     * @param cawTargetType
     */
    private void processWH(String cawTargetName, String cawTargetType) throws Exception {
        // Points the warehouse at the new primary in three steps: a committed repository update, a
        // credential check, then submission of a configuration job that carries the DG callback
        // action. A failure after step 1 leaves the repository pointing at the new target with DG
        // error status.
        EMCredentialReference hostRef = null;
        EMCredentialReference dbRef = null;
        // [+] 1. Point the warehouse record at the new target and
        //        mark it with the DG error status.
        try {
            try (Connection repConn = DbAwrUtils.getRepConnection()) {
                // Get and set warehouse target
                String cawTargetGuid = DbAwrUtils.getTargetGuid(repConn, cawTargetName, cawTargetType);
                // The status is stored as Status.STATUS_DG_ERROR.ordinal(), its position in the
                // enum, so reordering the Status constants changes the stored number.
                String sql = "update db_caw_repos set target_guid = ?, status = ?";
                DbAwrUtils.executeCallableStatement(repConn, sql,
                        new Object[] {
                                cawTargetGuid,
                                Status.STATUS_DG_ERROR.ordinal()
                        }
                );

                // The commit is explicit, so the new target GUID and status are saved before the
                // credential checks run.
                repConn.commit();
            }
        } catch (SQLException sqle) {
            // Only SQLException is wrapped with this message; other exceptions from this block go
            // to the caller unchanged.
            throw new Exception("Error in updating Warehouse target: " + sqle.getMessage());
        }
        // [-] 1.

        // Get the preferred credentials and check them.
        try {
            // Both preferred credentials must exist and validate with a null or empty error text.
            // Failures thrown inside this block are caught below and rewrapped, for example as
            // "Error in updating Warehouse pref creds: Error fetching db and host creds".
            hostRef = DbAwrUtils.getHostCredentialReference(cawTargetName, cawTargetType);
            dbRef = DbAwrUtils.getSysDBACredentialReference(cawTargetName, cawTargetType);

            if (hostRef == null || dbRef == null) {
                throw new Exception("Error fetching db and host creds");
            }

            String dbErr = DbAwrUtils.isValidDBCredentials(dbRef, cawTargetName, cawTargetType);
            String hostErr = DbAwrUtils.isValidHostCredentials(hostRef, cawTargetName, cawTargetType);

            if ((dbErr != null && !dbErr.isEmpty()) || (hostErr != null && !hostErr.isEmpty())) {
                throw new Exception("Error validating db and host creds");
            }
        } catch (Exception e) {
            throw new Exception("Error in updating Warehouse pref creds: " + e.getMessage());
        }

        // [+] 2. Submit the warehouse configuration job with the DG callback action.
        Map<String, String> cawProps;
        // The current warehouse settings are read from the new warehouse database using the SYSDBA
        // credential, and that connection is closed before the job is built.
        try (Connection cawConn = CAWRUtils.getDbConnection(cawTargetName, cawTargetType, dbRef)) {
            cawProps = CAWRUtils.getCawProps(cawConn);
        }
        Map dbProps = CAWRUtils.getDbProps(cawTargetName, cawTargetType);

        Map<String, Object> props = new HashMap<>();

        // Connection details come from dbProps and retention and size limits from cawProps. A key
        // missing from either map becomes a null value in the job properties.
        props.put("action", DbAwrConstants.ACTION.DG_CALLBACK);
        props.put("dest_host_creds", hostRef);
        props.put("dest_db_creds", dbRef);
        props.put("dest_target_name", cawTargetName);
        props.put("dest_target_type", cawTargetType);
        props.put("dest_db_host", dbProps.get("dest_db_host"));
        props.put("dest_db_port", dbProps.get("dest_db_port"));
        props.put("dest_db_protocol", dbProps.get("dest_db_protocol"));
        props.put("dest_db_sid", dbProps.get("dest_db_sid"));
        props.put("dest_db_service", dbProps.get("dest_db_service"));
        props.put("dest_retain_forever", cawProps.get("dest_retain_forever"));
        props.put("dest_retention_period_yrs", cawProps.get("dest_retention_period_yrs"));
        props.put("dest_transfer_interval_hrs", cawProps.get("dest_transfer_interval_hrs"));
        props.put("max_total_dump_size", cawProps.get("max_total_dump_size"));
        props.put("max_src_dump_size", cawProps.get("max_src_dump_size"));

        // There is no "schema" password - use dummy
        props.put("schema_pwd", " ");

        // The method ends once configureCentralAWR returns an execution id; the job link is
        // written as HTML into the job output.
        String execId = DbAwrUtils.configureCentralAWR(props);
        String url = DbAwrUtils.getJobLink(execId);

        String msg = "<html><body>Successfully submitted job: <a href=\"%s\">View Job details</a></body></html>";
        printOut(String.format(msg, url));
    }

    /**
     * Process a Source configuration.
     *
     * @throws Exception
     */
    private void processSource(String oldPriName, String oldPriType, String newPriName, String newPriType) throws Exception {
        // Transfer on the old primary is stopped before its setup status changes and before its
        // metadata is renamed.
        printOut("Stopping Transfer on Old Primary...");

        // Stop the transfer on the old primary before its metadata is moved
        CAWRUtils.stopTransferJob(oldPriName, oldPriType);

        printOut("Processing New Primary Source...");
        EMConnection cawConn = null;
        try {
            // The old primary gets setup status 4 here; the new primary is set to
            // CAW_STATUS_SUCCESS at the end.
            CAWRUtils.setSrcSetupStatus(oldPriName, oldPriType, 4);
            // Update the warehouse tables
            cawConn = DbAwrUtils.startAwrTransaction();
            printOut("Updating warehouse metadata...");
            // One anonymous PL/SQL block renames the source in four warehouse tables, each limited
            // to the current EM id and the old name and type, so all four updates share one call
            // and one transaction.
            String sql = "" +
                    "begin " +
                    "  update caw_src_dbs " +
                    "    set target_name = ?, target_type = ? " +
                    "    where em_id = ? " +
                    "    and target_name = ? and target_type = ?; " +
                    "  update caw_dbid_mapping " +
                    "    set target_name = ?, target_type = ? " +
                    "    where em_id = ? " +
                    "    and target_name = ? and target_type = ?; " +
                    "  update caw_load_metadata " +
                    "    set target_name = ?, target_type = ? " +
                    "    where em_id = ? " +
                    "    and target_name = ? and target_type = ?; " +
                    "  update caw_load_workers " +
                    "    set target_name = ?, target_type = ? " +
                    "    where em_id = ? " +
                    "    and target_name = ? and target_type = ?; " +
                    "  end;";

            String EMId = CAWRUtils.getEMId();
            // Each update takes five binds in placeholder order: new name, new type, EM id, old
            // name, old type. Four updates give twenty values.
            String[] binds = new String[]{
                    newPriName, newPriType, EMId, oldPriName, oldPriType,
                    newPriName, newPriType, EMId, oldPriName, oldPriType,
                    newPriName, newPriType, EMId, oldPriName, oldPriType,
                    newPriName, newPriType, EMId, oldPriName, oldPriType,
            };

            DbAwrUtils.executeCallableStatement(cawConn, sql, binds);
            // The metadata commit happens before setExtractProps, which uses its own connection to
            // the target database.
            DbAwrUtils.commitTransaction(cawConn);

            printOut("Updating source properties...");
            setExtractProps(newPriName, newPriType);
        } catch (Exception e) {
            // The rollback undoes the rename only if it was not yet committed; a failure in
            // setExtractProps leaves the renamed rows in place. The original exception is rethrown
            // unchanged.
            DbAwrUtils.rollBackTransaction(cawConn);
            throw e;
        }

        // Transfer restarts if either name is an enabled source. Evaluation short-circuits, so the
        // old name is checked only when the new one is not enabled.
        if (isSourceEnabled(newPriName, newPriType) || isSourceEnabled(oldPriName, oldPriType)) {
            printOut("Restarting Transfer on source...");
            CAWUtils.startTransferJob(newPriName, newPriType);
        }

        CAWRUtils.setSrcSetupStatus(newPriName, newPriType, CAW_STATUS_SUCCESS);
        printOut("Processing Source DB switch... DONE");
    }

    /**
     * Reads only the first source bean returned. Any exception while fetching or reading it is
     * printed and counted as not enabled.
     */
    private boolean isSourceEnabled(String targetName, String targetType) {
        boolean enabled = false;
        try {
            CAWSourceBean src = (CAWSourceBean) CAWRUtils.getCAWRSources(targetName, targetType).get(0);
            enabled = !src.isInactive();
        } catch (Exception e) {
            printOut("Error in checking source: " + e.getMessage());
        }
        return enabled;
    }
}
