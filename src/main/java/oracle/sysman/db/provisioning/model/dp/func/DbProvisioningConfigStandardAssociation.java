/*
 * Links newly provisioned database targets to a compliance standard by calling the repository
 * package GC_COMPLIANCE_ASSOC directly. execute acts only when the CONFIGURE_DB variable is "true"
 * in any letter case and the DB_INS_CS_GUID variable holds a value other than "0". It takes the
 * global database name from the inner configuration data of the step "config_db_create_procedure"
 * and then handles each target in the hostsForInstall list. For each host it picks the target type
 * from isRACAssociation, finds the target GUID in MGMT$TARGET and, if one is found, makes the
 * association.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DbProvisioningConfigStandardAssociation extends DbProvCommonComputeStep {

    /***
     * This step associates the Database target to compliance standard using EM API ( and not through CSA api )
     * @throws ProcedureException
     */
    @Override
    public Object execute() throws ProcedureException {

        //Check if user has chosen for configuration of database
        String dbName = null;
        String configureDb = getVariableValueAsString("CONFIGURE_DB", this.getExecData());
        if ((!DbProvCommonUtil.isNullOrEmpty(configureDb) && configureDb.compareToIgnoreCase("true") == 0)) {

            //Scan if Database Instance Compliance Standard Guid exists
            String dbInstanceCsGuid = getVariableValueAsString("DB_INS_CS_GUID", this.getExecData());

            if ((!DbProvCommonUtil.isNullOrEmpty(dbInstanceCsGuid) && dbInstanceCsGuid.compareToIgnoreCase("0") != 0)) {

                if (null != this.getExecData()) {
                    ConfigData configData = null;
                    try {
                        // A PAFException here is only logged; configData stays null and the step
                        // finishes without associating anything.
                        configData = this.getExecData().getInnerConfigDataForStep("config_db_create_procedure");
                    }
                    catch (PAFException e) {
                        writeDebugMsgToJobLog("\nError getting the inner configuration data :" + e.getMessage());
                    }
                    if (null != configData) {
                        // If COMMON_GLOBAL_DB_NAME is missing, dbName stays null, getTargetGuid
                        // then returns null and every host is skipped.
                        Variable var = configData.getVar("COMMON_GLOBAL_DB_NAME");
                        if (null != var) {
                            String val = ((ScalarValue) var.getValue()).getActualValue();
                            dbName = val;
                        }

                        TargetList tgtlist = this.getExecData().getTargetList("hostsForInstall");
                        if (null != tgtlist && null != tgtlist.getValues()) {
                            List<Target> tgts = tgtlist.getValues();
                            if (null != tgts && tgts.size() > 0) {
                                // Each host in the list does its own lookup and association call,
                                // also when the type is rac_database.
                                for (Target tgt : tgts) {
                                    writeDebugMsgToJobLog("\n\n Target name : " + tgt.getName());
                                    String targetTypeStr = "";
                                    if (!isRACAssociation()) {
                                        targetTypeStr = "oracle_database";
                                    }
                                    else {
                                        targetTypeStr = "rac_database";
                                    }
                                    // The host target's name is used as the host name and the
                                    // global database name as the target name.
                                    String tgtGuid = getTargetGuid(tgt.getName(), targetTypeStr, dbName);
                                    if (!DbProvCommonUtil.isNullOrEmpty(tgtGuid)) {
                                        writeDebugMsgToJobLog("\n\n Associating the target with the Compliance Standard");
                                        associateCSToTarget(dbInstanceCsGuid, tgtGuid);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else {
                // Reached when the compliance standard GUID is empty or "0".
                writeDebugMsgToJobLog("\n\n Skipping the Compliance Standard Association");
            }
        }
        return null;
    }


    /***
     * RAC Association if there is VIP Name Node Names exist
     */
    private boolean isRACAssociation() {
        // Returns true when VIP_NODENAMES has a non-empty value; a failure reading it counts as
        // false.
        boolean answ = false;
        try {
            String racVarStr = getVariableValueAsString("VIP_NODENAMES");
            answ = !DbProvCommonUtil.isNullOrEmpty(racVarStr);
        }
        catch (Exception ex) {
            answ = false;
        }
        return answ;

    }
    /***
     *  To associate the target to the compliance standard once target creation. See
     *  GC_COMPLIANCE_ASSOC.add_cs_target_assoc
     * @param cs - Compliance Standard Guid
     * @param tgt - Target Guid
     * @throws ProcedureException
     */
    public void associateCSToTarget(String cs, String tgt) throws ProcedureException {
        CallableStatement cstmt = null;
        try {
            // Uses a JDBC callable statement on the step's connection with the standard GUID first
            // and the target GUID second.
            cstmt = getConn().prepareCall("{call GC_COMPLIANCE_ASSOC.add_cs_target_assoc(?,?)}");
            cstmt.setString(1, cs);
            cstmt.setString(2, tgt);
            cstmt.execute();
            writeDebugMsgToJobLog("\n\n Successfully associated the Database Target to the Compliance Standard: "
                    + getCSNameFromCSGuid(cs));
        }
        catch (SQLException ex) {
            // The standard's name is looked up again for the log message before the SQL error is
            // wrapped in a ProcedureException.
            writeErrMsgToJobLog("\n\nFailed to associate target to Compliance Standard:" + getCSNameFromCSGuid(cs));
            throw new ProcedureException(ex.getMessage());
        }
        finally {
            JDBCUtil.close(cstmt);
        }

    }

    /***
     *  Retrieves the Target Guid of the database Instance or RAC Database from the MGMT$TARGET
     * @param hostName - Host Name of the Target
     * @param targetType - Target Type ( Instance or RAC Database )
     * @param targetName - Target Name ( Instance Name or RAC Database Name )
     * @throws ProcedureException
     */
    private String getTargetGuid(String hostName, String targetType, String targetName) throws ProcedureException {
        // A null argument returns null without running the query.
        if (null == hostName || null == targetType || null == targetName) {
            return null;
        }
        String tgtGuid = null;
        String query =
                "select  TARGET_NAME , TARGET_GUID , TARGET_TYPE , HOST_NAME from MGMT$TARGET where TARGET_TYPE = ? AND HOST_NAME = ? AND TARGET_NAME = ?";
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt = getConn().prepareStatement(query);
            pStmt.setString(1, targetType);
            pStmt.setString(2, hostName);
            pStmt.setString(3, targetName);
            rs = pStmt.executeQuery();
            // The match on type, host and name is exact. If several rows match, the GUID of the
            // last row read is kept, and null is returned when no row matches.
            while (rs.next()) {
                tgtGuid = rs.getString("TARGET_GUID");
            }
            writeDebugMsgToJobLog("\n\nTarget guid retrieved for " + hostName + " target type : " + targetType
                        + "  target name :" + targetName);
        }
        catch (SQLException e) {
            // Query failures are logged and re-thrown as ProcedureException, which stops the step.
            writeErrMsgToJobLog("\n\nError during getting the target guid for " + targetName + " in host " + hostName +
                            " \n" + e.getMessage());
            throw new ProcedureException(e.getMessage());
        }
        finally {
            JDBCUtil.close(pStmt, rs);
        }

        return tgtGuid;

    }

    private String getCSNameFromCSGuid(String csName) {
        // Both callers pass the compliance standard GUID here, and the name lookup is delegated to
        // DbProvCommonUtil on the step's connection.
        return DbProvCommonUtil.getCSNameFromCSGUID(getConn(), csName);
    }

}
