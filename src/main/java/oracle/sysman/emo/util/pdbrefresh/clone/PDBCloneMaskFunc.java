/*
 * Prepares a job that runs an in-place data masking script against a cloned PDB. execute loops
 * over the hosts in a target list. For each host it registers the cloned PDB as a target with
 * database and host credentials, looks up the masking definition's guid, fills in the script
 * variables with defaults and derives the spool log name from the stored script. getSSGuid and
 * getSpoolName query the given connection, one by definition name and the other by guid, and the
 * guid from the first feeds the second. Lookup errors are collected and reported together as one
 * ProcedureException after the loop.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

public class PDBCloneMaskFunc extends DBConfigDpFunction {
    /**
     * Selects by name; if several rows match, getSSGuid keeps the guid of the last row read.
     */
    private static final String GET_SSGUID_SQL = "SELECT ss_guid FROM mgmt_dm_scopespecs WHERE ss_name = ?";
    /**
     * Returns the stored script as a CLOB; getSpoolName reads only its first 32K characters.
     */
    private static final String GET_MASK_SCRIPT_SQL = "select full_script from mgmt_dm_scopespecs where ss_guid = ?";

    // Value for DB credential set
    private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";


    // Stores error messages collected during execution
    private List<String> errors = new ArrayList<String>();


    /**
     * Turns any failure into a ProcedureException carrying the original message; returns null,
     * including when there is no execution data.
     */
    @Override
    public Object execute(ExecutionContext ctx, Object[] args)
                          throws
                          ProcedureException {
        try {
            ExecutionData data = ctx.getExecutionData();
            if (data == null) {
                return null;
            }

            // Every host in the list repeats the same steps with the same PDB and definition
            // variables, so the values written last remain in the job data.
            TargetList hostTargets = data.getTargetList(getTargetListName());
            List<Target> targets = hostTargets.getValues();
            for (Target target : targets) {
                // get host
                String hostTargetName = target.getName();
                writeDebugMsgToJobLog(ctx, "Host: " + hostTargetName);

                // get PDB
                String newPDBTargetName =
                    getVariableValueAsString(data, getPDBTargetNameDPVar());
                writeDebugMsgToJobLog(ctx,
                                      "Cloned PDB Target: " + newPDBTargetName);

                // create target list for clonedPdb
                writeDebugMsgToJobLog(ctx,
                                      "Creating targetlist for the cloned PDB..");
                // Adds the cloned PDB as an oracle_pdb target to the clonedPdb list; the
                // credentials below are attached to that target.
                TargetList destPdbTargets =
                    ctx.getExecutionData().getTargetList("clonedPdb");
                Target destPdbTarget =
                    destPdbTargets.createTarget(newPDBTargetName,
                                                "oracle_pdb");

                // add credential
                String targetDBCreds =
                    getVariableValueAsString(data, getCDBCredsDPVar());
                String destCdbTarget =
                    getVariableValueAsString(data, getCDBTargetNameDPVar());
                String destCdbType =
                    getVariableValueAsString(data, getCDBTargetTypeDPVar());
                // The SYSDBA credential is resolved against the destination CDB, not the PDB, and
                // is attached to the PDB target as target_database_creds.
                EMCredentialReference targetDBCredRef =
                    getCredentialReference(targetDBCreds, destCdbTarget,
                                           destCdbType, DB_CRED_SET_TYPE);
                destPdbTarget.addCredential("target_database_creds",
                                            targetDBCredRef);

                // add host credential
                EMCredentialReference destHostCreds =
                    getHostCredentialReference(getVariableValueAsString(data,
                                                                        "DEST_HOST_CREDS"),
                                               hostTargetName);
                // A credential-set reference is replaced by the named credential associated with
                // this host, so the PDB target carries a named credential reference.
                if (destHostCreds instanceof EMCredentialReferenceForCredSet) {
                    EMCredentialReferenceForCredSet prefHostCreds =
                        (EMCredentialReferenceForCredSet) destHostCreds;
                    destHostCreds =
                            prefHostCreds.getAssociatedNamedCredentialReference(hostTargetName);
                }
                destPdbTarget.addCredential("dest_host_creds", destHostCreds);

                // set mask_def_name
                String maskingDefinitionName =
                    getVariableValueAsString(data, "MASKING_DEFINITION_NAME");
                // An empty name aborts at once instead of being collected with the other errors;
                // the outer catch rewraps it.
                if (isNullOrEmpty(maskingDefinitionName)) {
                    throw new ProcedureException("Masking definition name cannot be null or empty");
                }
                writeDebugMsgToJobLog(ctx,
                                      "Masking Definition: " + maskingDefinitionName);

                // get ssGuid from repo
                String ssGuid = null;
                // A failed or empty lookup is only recorded, and execution continues with a null
                // guid. That null later makes getSpoolName return null, which adds two more
                // messages, so an invalid definition reports three errors in total.
                try {
                    ssGuid =
                            getSSGuid(ctx.getContextConnection(), maskingDefinitionName);
                    if (ssGuid == null) {
                        throw new Exception("Invalid Masking Definition!");
                    }
                } catch (Exception e) {
                    errors.add(e.getMessage());
                }

                // set ssGuid
                setVariableValue("SS_GUID", ssGuid, data);

                // set JOB_TARGET_NAMES
                List<String> jobNames = new ArrayList<String>();
                jobNames.add(newPDBTargetName);
                // JOB_TARGET_NAMES and JOB_TARGET_TYPES are parallel one-element lists that pair
                // the cloned PDB with the type oracle_pdb.
                writeList(data, "JOB_TARGET_NAMES", jobNames);

                // set JOB_TARGET_TYPES
                List<String> jobTypes = new ArrayList<String>();
                jobTypes.add("oracle_pdb");
                writeList(data, "JOB_TARGET_TYPES", jobTypes);

                // set default scriptName
                String scriptName =
                    getVariableValueAsString(data, "SCRIPT_NAME");
                // A name is derived only when SCRIPT_NAME is unset or blank; for example, work
                // directory /u01/stage with separator / and definition MASK1 gives
                // /u01/stage/MASK1.sql.
                if (scriptName == null || scriptName.trim().equals("")) {
                    String stageLoc =
                        getVariableValueAsString(data, getWorkDirDPVar());
                    // Falls back to the host's default temp path when no work directory is set; if
                    // that is also null or empty, no name is derived and populateVariable below
                    // sets SCRIPT_NAME to -1.
                    if (isNullOrEmpty(stageLoc)) {
                        // get default temp path
                        stageLoc =
                                ConfigUtil.getDefaultTempPath(ctx.getContextConnection(),
                                                              hostTargetName);
                    }
                    if (!isNullOrEmpty(stageLoc)) {
                        String sep =
                            ConfigUtil.getFileSeparator(stageLoc);
                        scriptName =
                                stageLoc + sep + maskingDefinitionName + ".sql";
                        setVariableValue("SCRIPT_NAME", scriptName, data);
                    }
                }
                writeDebugMsgToJobLog(ctx, "Script Name: " + scriptName);

                // populate variables to be used
                // in the script if not set
                populateVariable(ctx, "SEED", "-1");
                populateVariable(ctx, "SCRIPT_NAME", "-1");
                populateVariable(ctx, "DIR_OBJ", "-1");
                populateVariable(ctx, "COPY_WORKLOAD", "N");
                populateVariable(ctx, "DEST_DIR", "-1");
                populateVariable(ctx, "STS_MASK", "0");
                populateVariable(ctx, "SPA_TRIAL", "N");
                populateVariable(ctx, "TASK_NAME", "-1");
                populateVariable(ctx, "STS_NAME", "-1");
                populateVariable(ctx, "SOURCE_DIR", "-1");
                // add 'TNS' details to the script
                String tnsDesc =
                    DBConnectionUtil.getConnectDescriptorForPDBTarget(newPDBTargetName,
                                                                      destCdbTarget,
                                                                      destCdbType,
                                                                      ctx.getContextConnection());
                // The connect descriptor is built from the PDB and the destination CDB, and is
                // stored as TNS only when TNS is empty.
                populateVariable(ctx, "TNS", tnsDesc);

                // set spool name
                try {
                    // Depends on ssGuid from above; a null guid makes getSpoolName return null and
                    // leads to the error thrown below.
                    String spoolName =
                        getSpoolName(ctx.getContextConnection(), ssGuid);
                    if (spoolName == null) {
                        throw new Exception("Unable to get spool name from the masking script.");
                    }
                    setVariableValue("SPOOL_NAME", spoolName, data);
                } catch (Exception e) {
                    errors.add("Error occurred while getting masking spool name for definition: " +
                               maskingDefinitionName);
                    errors.add(e.getMessage());
                }
            }
            // All collected messages are joined, one per line, into a single exception that the
            // outer catch rewraps.
            if (errors.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (String err : errors) {
                    sb.append(err);
                    sb.append("\n");
                }
                throw new Exception(sb.toString());
            }
        } catch (Exception e) {
            throw new ProcedureException(e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Names of the job variables that execute reads; overriding these getters lets a subclass read
     * different variable names.
     */
    protected String getCDBTargetTypeDPVar() {
        return "DEST_CDB_TYPE";
    }

    protected String getCDBTargetNameDPVar() {
        return "DEST_CDB_TARGET";
    }

    protected String getCDBCredsDPVar() {
        return "DEST_CDB_CREDS";
    }

    protected String getWorkDirDPVar() {
        return "DEST_WORK_DIR";
    }

    protected String getPDBTargetNameDPVar() {
        return "DEST_PDB_TARGET_NAME";
    }

    /**
     * Name of the target list whose hosts execute iterates over.
     */
    protected String getTargetListName() {
        return "destHost";
    }

    /**
     * Writes the value back even when it already existed, and logs it in either case.
     */
    private final void populateVariable(ExecutionContext ctx, String varName,
                                        String varDefValue) throws Exception {
        String val =
            getVariableValueAsString(ctx.getExecutionData(), varName);
        if (isNullOrEmpty(val)) {
            val = varDefValue;
        }
        writeDebugMsgToJobLog(ctx, varName + ": " + val);
        setVariableValue(varName, val, ctx.getExecutionData());
    }

    /**
     * Returns null when the connection is null, the name is null or blank, or no row matches; the
     * statement and result set are closed even when a SQLException is thrown.
     */
    public static String getSSGuid(Connection repConn,
                                   String maskingDefName) throws
                                                             SQLException {
        String ssGuid = null;
        if (repConn != null && maskingDefName != null &&
            !maskingDefName.trim().equals("")) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                // obtain the masking definition guid from rep
                stmt = repConn.prepareStatement(GET_SSGUID_SQL);
                stmt.setString(1, maskingDefName);

                rs = stmt.executeQuery();

                // Reads every row, so when names are duplicated the last row's guid is returned.
                while (rs.next()) {
                    ssGuid = rs.getString(1);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return ssGuid;
        } else {
            return ssGuid;
        }
    }

    /**
     * Returns null when the connection or guid is missing, when no row matches, or when the script
     * has no spool clause ending in .log; throws when the stored script is null or blank.
     */
    public static String getSpoolName(Connection repConn,
                                      String ssGuid) throws Exception {
        String spoolFileName = null;
        if (repConn != null && ssGuid != null && !ssGuid.trim().equals("")) {
            PreparedStatement stmt = null;
            OracleResultSet rs = null;
            try {
                stmt = repConn.prepareStatement(GET_MASK_SCRIPT_SQL);
                stmt.setString(1, ssGuid);

                rs = (OracleResultSet) stmt.executeQuery();

                if (rs != null && rs.next()) {
                    String script = null;
                    Clob data = rs.getClob(1);
                    if (data != null) {
                        // Caps the read at 32768 characters: a 10000-character script is read
                        // whole, but a 50000-character one only up to 32768, so the spool clause
                        // must fall within that prefix.
                        long clobLength = data.length();
                        int length = 32 * 1024;
                        if (length > clobLength) {
                            //data is less than 32k
                            length = (int) clobLength;
                        }
                        script = data.getSubString(1, length);
                    }
                    if (script == null || script.trim().equals("")) {
                        throw new Exception("Script should be generated using 'In-Place' masking option before database can be masked.");
                    }
                    // get spool name from script
                    int idxBegin = script.indexOf("spool ");
                    int idxEnd = script.indexOf(".log") + 4;
                    // When .log is absent, idxEnd is -1 + 4 = 3, which never exceeds idxBegin + 6,
                    // so no name is returned.
                    if (idxBegin >= 0 && idxEnd > idxBegin + 6) {
                        spoolFileName =
                                script.substring(idxBegin + 6, idxEnd);
                    }
                }

            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return spoolFileName;
        } else {
            return spoolFileName;
        }
    }
}
