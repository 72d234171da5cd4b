/*
 * Runs ordered diagnostic checks on a central AWR warehouse setup, for the warehouse target or for
 * one source database, and prints or returns the DiagResult list. Each public entry point calls
 * initialize, which opens the repository connection and reads the configuration status. When that
 * status isn't -1, initialize also stores the central target identity, a warehouse connection and
 * its property map in fields. The run methods append one result per check and skip every later
 * check once the last appended code is -1. cleanUp closes both connections in a finally block.
 */
package oracle.sysman.dbTarget.db.cawr.util;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.bean.DiagResult;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds per-run state in fields: the connections and cawPropsMap are reassigned by initialize and
 * closed by cleanUp, and baseResult is one object reused for every setup exception. Result codes
 * seen here are 1 for a pass, -1 for a failure that halts the chain, 0 for an older extract
 * package, and 99 after most caught exceptions, which does not halt the chain.
 */
public class CAWRDiagnoser {
    private static Logger           s_log                   =  Logger.getLogger(CAWRDiagnoser.class);
    private String newLine = "<br/>";
    private String tabSpace = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";

    private List<String> testMethods = Arrays.asList("checkAwrConfigurationStatus",
            "checkAWRTargetDbStatus",
            "checkDbDGStandBy",
            "checkAWRDbConnection",
            "checkHostCred",
            "checkTransferDirValid",
            "checkLoadPkgDeployed",
            "checkJobScheduled");

    /**
     * The locale is read from the execution context once, when the instance is built, so every
     * message in a run uses the locale that was current at construction time.
     */
    Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();
    /**
     * Every user-visible text below comes from this bundle by key; ResourceBundle.getString throws
     * MissingResourceException for an absent key, and the check methods do not catch that
     * exception type specifically.
     */
    private ResourceBundle m_bundle = ResourceBundle.getBundle("oracle.sysman.db.awrdashboard.ui.DbAwrdashboardUiMsg", m_locale);

    /**
     * Assigned in initialize only after the configuration check returns a code other than -1;
     * otherwise it stays null. checkAWRDbConnection reports on this reference, and the warehouse
     * checks run their queries through it.
     */
    private Connection awrWarehouseConnection;
    private Connection repoConnection;
    /**
     * Warehouse properties loaded in initialize; checkTransferDirValid reads dest_dir,
     * checkJobScheduled reads dest_transfer_interval_hrs, and checkDumpSize reads dest_dir and
     * max_total_dump_size. The target checks run only after initialize reached this assignment
     * without an exception, since otherwise the chain is already halted.
     */
    private HashMap<String, String> cawPropsMap;
    /**
     * Filled from positions 0, 1 and 2 of the array returned by CAWRUtils.getCentralAWRTarget.
     * cawTargetType later decides which transfer job type checkTransferScheduled counts.
     */
    private String cawTargetName;
    private String cawTargetType;
    private String cawTargetGuid;
    /**
     * Generic failure entry with code -1, appended by initialize and runSourceAwrDiagnosis when
     * they catch an exception. Its message is replaced with EXCEPTION_ON_DIAGNOSIS before it is
     * added, and because its code is -1 it stops all later checks.
     */
    DiagResult baseResult = new DiagResult(m_bundle.getString("PREPARING_DIAGNOSIS"), m_bundle.getString("DIAG_STATUS_FAILED"),-1 );

    /**
     * Runs the warehouse-side checks and prints them. If the first result has code -1, only what
     * initialize produced is printed. For example, when the configuration status is PENDING, the
     * output is that single line. The finally block closes connections even if a check throws an
     * unchecked exception.
     */
    public void doTargetAwrDiagnosisEMCLI(String targetName, String targetType, PrintStream out)
    {
        try {
            ArrayList<DiagResult> diagResultList = initialize();
            // Index 0 is the configuration result, or baseResult when getRepConnection failed. If
            // initialize failed later, after adding a passing configuration result, the list ends
            // with baseResult and the per-step guards in runTargetAwrDiagnosis add nothing.
            if (! diagResultList.isEmpty() &&  diagResultList.get(0).getResultCode() != -1 ){
                runTargetAwrDiagnosis(targetName,targetType, diagResultList);
            }
            printDiagResults(diagResultList, "", out);
        } finally {
            cleanUp();
        }
    }
    /**
     * Same flow as the printing variant, but the list is returned. The finally block runs after
     * the return value is taken, so both connections are closed before the caller receives the
     * results.
     */
    public ArrayList<DiagResult> doTargetAwrDiagnosisUI(String targetName, String targetType){
        try {
            ArrayList<DiagResult> diagResultList = initialize();
            if (!diagResultList.isEmpty() && diagResultList.get(0).getResultCode() != -1){
                runTargetAwrDiagnosis(targetName, targetType, diagResultList);
            }
            return diagResultList;
        } finally {
            cleanUp();
        }
    }

    /**
     * Source-side variant that prints. initialize still opens the repository and warehouse
     * connections, and runSourceAwrDiagnosis opens and closes its own connection to the source
     * database.
     */
    public void doSourceAwrDiagnosisEMCLI(String targetName, String targetType, PrintStream out){

        try {
            ArrayList<DiagResult> diagResultList = initialize();

            if(! diagResultList.isEmpty() && diagResultList.get(0).getResultCode() != -1){
                runSourceAwrDiagnosis(targetName, targetType, diagResultList);
            }
            printDiagResults(diagResultList,"",out);
        } finally {
            cleanUp();
        }
    }


    /**
     * Source-side variant for the UI. It returns the list after cleanUp has closed the repository
     * and warehouse connections.
     */
    public ArrayList<DiagResult> doSourceAwrDiagnosisUI(String sourceName, String sourceType){
        try {
            ArrayList<DiagResult> diagResultList = initialize();

            if(! diagResultList.isEmpty() && diagResultList.get(0).getResultCode() != -1){
                runSourceAwrDiagnosis( sourceName, sourceType, diagResultList);
            }
            return diagResultList;
        } finally {
            cleanUp();
        }

    }

    /**
     * Prints one line per result as indent, test message, two spaces and result message, then
     * recurses into sub-results with four more spaces. For example, a target-status result with
     * one sub-result prints its line unindented, followed by the sub-result prefixed by four
     * spaces.
     */
    public void printDiagResults(ArrayList<DiagResult> diagResultList, String indent, PrintStream out)
    {
        for (DiagResult diagResult : diagResultList){
            out.println(indent + diagResult.getTestMessage() + "  " +  diagResult.getResultMessage());
            // A null or empty sub-result list leaves the indent unchanged, so results without
            // children print at the current level.
            if (null != diagResult.getSubTestResults() && diagResult.getSubTestResults().size() > 0){
                indent += "    ";
                printDiagResults(diagResult.getSubTestResults(),indent,out);
                // At the top level, where indent starts empty, this restores the prefix for the
                // next entry after the children are printed.
                indent = "";
            }
        }


    }
    // Opens the repository and warehouse connections and checks the warehouse configuration
    private ArrayList<DiagResult> initialize(){
        // On a normal return the list holds the configuration result, followed by baseResult if a
        // later step threw. If getRepConnection itself throws SQLException or
        // EMCredentialException, the list holds only baseResult.
        ArrayList<DiagResult> diagResultList = new ArrayList<DiagResult>();
        try {
            // Must come first, because checkAwrConfigurationStatus and the later repository
            // queries all use this field.
            repoConnection = CAWRUtils.getRepConnection();

            // check central target status : Configured vs pending
            DiagResult awrConfigStatus = checkAwrConfigurationStatus();
            diagResultList.add(awrConfigStatus);

            // Codes 1 and 99 both continue here, so an exception during the status query still
            // leads to loading the central target and the warehouse connection.
            if (awrConfigStatus.getResultCode() != -1) {
                // once this test is ok, we can proceed with rest of validations
                // Get the central target info
                String[] targets = CAWRUtils.getCentralAWRTarget();
                // Array positions are taken as name, type and guid, and the code expects at least
                // three elements.
                cawTargetName = targets[0];
                cawTargetType = targets[1];
                cawTargetGuid = targets[2];

                // get connection to warehouse db

                awrWarehouseConnection= CAWRUtils.getCentralAWRConnection();
                // populate the cawProps with the cawTarget properties
                cawPropsMap = CAWRUtils.getCawProps(awrWarehouseConnection);
            }
        } catch (SQLException sqle){
            // Catching here keeps the entry point going: the caller sees baseResult's -1 either at
            // index 0 or as the last entry, and cleanUp still runs in the caller's finally block.
            s_log.severe("SqlException in diagnosis initialize()",sqle);
            baseResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            diagResultList.add(baseResult);
        } catch (EMCredentialException eme){
            s_log.severe("EMCredentialException in diagnosis initialize()", eme);
            baseResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            diagResultList.add(baseResult);
        }
        return diagResultList;
    }

    /**
     * Called from each entry point's finally block. It closes the warehouse connection and then
     * the repository connection. The fields keep their references afterwards, so a later run
     * relies on initialize assigning them again.
     */
    private void cleanUp(){

        JDBCUtil.close(awrWarehouseConnection);
        JDBCUtil.close(repoConnection);
    }

    /**
     * Each step checks the code of the last appended result and runs only when that code is not
     * -1, so the first failing check ends the list. A result with code 99 lets the next check run.
     * The oracle_cloud_adw branch omits the Data Guard, host credential and transfer directory
     * checks, which need host access.
     */
    private ArrayList<DiagResult> runTargetAwrDiagnosis(String targetName, String targetType, ArrayList<DiagResult> diagResults)
    {
        // Compares against the target type passed by the caller, not against the central
        // cawTargetType field.
        if ("oracle_cloud_adw".equals(targetType)) {

            // Test EM_WR_USER has inherit privileges
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkWrhUserHasInheritPriv());}

            // Test 1 Check Target availability (Status = Up)
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkAWRTargetDbStatus());}

            // Test - 2: Check AWR Target DB Connection (Status = Up)
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkAWRDbConnection());}

            // Test 3 - check Loader package deployed
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkLoadPkgDeployed());}

            // Test 4 - check load job scheduled
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkJobScheduled());}

            // Test 5 - check dump size
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkDumpSize());}

            // Test 6 - check recent errors
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkCAWLoadForError());}

            // Test 7 - check source DB failures
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkSrcDbFailures());}

        } else {
            // Test EM_WR_USER has inherit privileges
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkWrhUserHasInheritPriv());}

            // Test 1 Check Target availability (Status = Up)
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkAWRTargetDbStatus());}

            // Test 2B - Check if the target is a DG standby database or not
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkDbDGStandBy(targetName, targetType));}

            // Test - 3: Check AWR Target DB Connection (Status = Up)
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkAWRDbConnection());}

            // Test 4 Check Host Credentials Set
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkHostCred(targetName, targetType));}

            // Test 5 - check Isolated (wh) host can read/write to transfer dir
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkTransferDirValid(targetName, targetType));}

            // Test 6 - check Loader package deployed
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkLoadPkgDeployed());}

            // Test 7 - check load job scheduled
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkJobScheduled());}

            // Test 8 - check dump size
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkDumpSize());}

            // Test 9 - check recent load errors
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkCAWLoadForError());}

            // Test 10 - check recent source db failures
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkSrcDbFailures());}

        }

        // Returns the same list it received after modifying it in place; the callers use their own
        // reference.
        return diagResults;
    }

    /**
     * Gets the source credential reference and opens the source connection before any check runs,
     * so a failure in either step appends baseResult and no source checks. All later checks share
     * srcDbConn, which is closed in the finally block here.
     */
    private ArrayList<DiagResult> runSourceAwrDiagnosis(String sourceName, String sourceType, ArrayList<DiagResult> diagResults){
        EMCredentialReference ecr;
        Connection srcDbConn = null;

        try {
            ecr = CAWRSourceUtils.getSrcDbCredentialReference(sourceName, sourceType);
            srcDbConn = CAWRUtils.getDbConnection(sourceName,sourceType,ecr);

            //Test 1: Check src DB is up
            diagResults.add(checkDbUp(sourceName,sourceType));

            //Test 2: Check for latest extract package
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkSrcExtractPackage(sourceName,sourceType,srcDbConn));}

            //Test 3: Check required properties are set
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkExtractProperties(sourceName,sourceType, ecr));}

            //Test 4: Target name and type property matches datbase properties
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkTargetNameAndTypeProp(sourceName,sourceType,ecr));}

            //Test 5: Dump dir exists and has permissions
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.addAll(checkDumpDir(sourceName,sourceType,ecr));}

            //Test 6: Test to check job is scheduled
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkTransferScheduled(sourceName,sourceType));}

            //Test 7: Check pending extract size limit is not exceeded
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkPendingExtracts(sourceName,sourceType, srcDbConn));}

            //Test 8: Get last extract failures
            if (diagResults.get(diagResults.size()-1).getResultCode() != -1){  diagResults.add(checkExistingExtractErrors(srcDbConn));}
        } catch (EMCredentialException e){
            // The return inside each catch still runs the finally block, so the source connection
            // is closed on these failure paths as well.
            s_log.severe("EMCredentialException in runSourceAwrDiagnosis()",e);
            baseResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            diagResults.add(baseResult);
            return diagResults;
        } catch (InvalidArgumentException e){
            s_log.severe("EMCredentialException in runSourceAwrDiagnosis()",e);
            baseResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            diagResults.add(baseResult);
            return diagResults;
        } catch (SQLException e){
            s_log.severe("EMCredentialException in runSourceAwrDiagnosis()",e);
            baseResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            diagResults.add(baseResult);
            return diagResults;
        }finally {

            // srcDbConn is still null here if getDbConnection threw.
            JDBCUtil.close(srcDbConn);

        }

        return diagResults;
    }

    /**
     * Reads the repository's warehouse row and maps its numeric status to a message. Only a status
     * equal to the STATUS_CONFIGURED ordinal gives code 1. A status that matches no listed
     * ordinal, or no row at all, leaves -1 and UNCONFIGURED. An SQLException gives 99, which
     * initialize treats as able to continue.
     */
    private DiagResult checkAwrConfigurationStatus(){
        DiagResult awrConfigResult = new DiagResult( m_bundle.getString("DIAG_WH_CONFIG_STATUS_MSG"), m_bundle.getString("UNCONFIGURED"), -1);

        String query = "select c.target_guid, c.db_cred_guid, c.host_cred_guid, c.status from DB_CAW_REPOS c";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int status = -1;
        try {
            ps = repoConnection.prepareStatement(query);
            rs = ps.executeQuery();
            // Only the first row is read; any further rows of DB_CAW_REPOS are ignored.
            if(rs.next()) {
                status = rs.getInt(4);
                // The comparison uses enum ordinals, so reordering the constants of
                // DiagResult.Status changes which stored status counts as configured, pending,
                // error or Data Guard error.
                if (status == DiagResult.Status.STATUS_CONFIGURED.ordinal()) {
                    awrConfigResult.setResultCode(1);
                    awrConfigResult.setResultMessage(m_bundle.getString("CONFIGURED"));
                } else {
                    if (status == DiagResult.Status.STATUS_PENDING.ordinal()) {
                        awrConfigResult.setResultCode(-1);
                        awrConfigResult.setResultMessage(m_bundle.getString("PENDING"));
                    }
                    else if(status == DiagResult.Status.STATUS_ERROR.ordinal()){
                        awrConfigResult.setResultCode(-1);
                        awrConfigResult.setResultMessage(m_bundle.getString("ERROR"));
                    }
                    else if(status == DiagResult.Status.STATUS_DG_ERROR.ordinal()){
                        awrConfigResult.setResultCode(-1);
                        awrConfigResult.setResultMessage(m_bundle.getString("DG_ERROR"));
                    }
                }
            }
            else {
                awrConfigResult.setResultCode(-1);
                awrConfigResult.setResultMessage(m_bundle.getString("UNCONFIGURED"));
            }
        } catch (SQLException sqle) {
            s_log.severe("Error getting target AwrConfigurationStatus" , sqle);
            awrConfigResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            awrConfigResult.setResultCode(99);
            return awrConfigResult ;
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return awrConfigResult;
    }

    /**
     * Passes when CAWRUtils.getInheritPrivileges returns a count above zero. A count of zero or
     * less, or an SQL or credential exception, gives -1, which halts the target chain before the
     * availability check.
     */
    private DiagResult checkWrhUserHasInheritPriv() {
        DiagResult diagResult = new DiagResult(m_bundle.getString("DIAG_WH_INHERIT_PRIVS"), m_bundle.getString("DIAG_STATUS_FAILED") , -1);
        try {
            if (CAWRUtils.getInheritPrivileges(repoConnection) > 0) {
                diagResult.setResultCode(1);
                diagResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
            } else {
                diagResult.setResultCode(-1);
                diagResult.setResultMessage(m_bundle.getString("WARN_DBSNMP_PRIV"));
            }

        } catch (SQLException | EMCredentialException sqle) {
            s_log.severe("Could not check INHERIT PRIVILEGES for <db user>-sys", new Object[] {sqle.getLocalizedMessage()});
            diagResult.setResultCode(-1);
            diagResult.setResultMessage(m_bundle.getString("DIAG_WH_INHERIT_PRIVS_ERROR"));
        }
        return diagResult;
    }
    /**
     * Finds the warehouse target's name and type by joining db_caw_repos to mgmt_targets, then
     * nests the checkDbUp result as a sub-result. The parent passes only when that sub-result has
     * code 1. With no joined row the parent stays -1 and halts the chain, and an SQLException
     * returns 99.
     */
    private DiagResult checkAWRTargetDbStatus() {
        DiagResult diagResult = new DiagResult(m_bundle.getString("DIAG_WH_TGT_STATUS_CHECK"), m_bundle.getString("DIAG_STATUS_FAILED"),-1 );
        PreparedStatement ps = null;
        ResultSet rs = null;
        String targetName = null;
        String targetType = null;
        String targetGuid = null;
        String sql =  "SELECT  mt.target_name, mt.target_type, mt.target_guid \n" +
                "FROM    db_caw_repos dcr, mgmt_targets mt\n" +
                "WHERE   dcr.target_guid = mt.target_guid";

        try {
            ps = repoConnection.prepareStatement(sql);
            rs = ps.executeQuery();
            if(rs.next()){
                targetName = rs.getString(1);
                targetType = rs.getString(2);
                // The sub-result keeps its own code, so a 99 from checkDbUp shows under the parent
                // while the parent stays -1.
                DiagResult tgtDbUpResult = checkDbUp(targetName, targetType);
                diagResult.getSubTestResults().add(tgtDbUpResult);
                if (1 == tgtDbUpResult.getResultCode()){
                    diagResult.setResultCode(1);
                    diagResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                }
            }

        } catch (SQLException sqle) {
            s_log.severe("Error getting target status" , sqle);
            diagResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            diagResult.setResultCode(99);
            return diagResult ;
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return diagResult;
    }

    /**
     * Shared by the warehouse availability check and the first source check. It reports 1 when
     * CAWRUtils.isSrcDbUp is true and -1 when it is false. An SQLException gives 99, so in the
     * source chain the next check still runs.
     */
    private DiagResult checkDbUp(String targetName, String targetType ){
        DiagResult tgtDbUpResult = new DiagResult(m_bundle.getString("DiAG_WH_DB_AVBL_MSG"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
        try {
            boolean isUp = CAWRUtils.isSrcDbUp(targetName,targetType);
            if (isUp) {
                tgtDbUpResult.setResultCode(1);
                tgtDbUpResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
            }
            else {
                tgtDbUpResult.setResultCode(-1);
                tgtDbUpResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
            }
        }
        catch (SQLException sqle) {
            s_log.severe("Error getting target status" , sqle);
            tgtDbUpResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            tgtDbUpResult.setResultCode(99);
        }
        return tgtDbUpResult;
    }

    /**
     * Looks up the target's DataGuardStatus property in the repository. No property row passes. A
     * value that is blank or PRIMARY after upper-casing and trimming also passes; for example, "
     * primary " passes and "Physical Standby" fails. A null value fails. An SQLException returns
     * the initial -1 result, which halts the chain.
     */
    private DiagResult checkDbDGStandBy(String targetName, String targetType){

        PreparedStatement psDGStatus = null;
        ResultSet rsDGStatus = null;
        String queryDGStatus      = "SELECT  mgmt_target_properties.property_value  \n" +
                "  FROM    mgmt_target_properties,  mgmt_targets\n" +
                "  WHERE   mgmt_target_properties.target_guid = mgmt_targets.target_guid\n" +
                "    AND   mgmt_targets.target_name = ? and mgmt_targets.target_type = ?       \n" +
                "    AND property_name = 'DataGuardStatus'";

        DiagResult tgtDbStndbyResult = new DiagResult(m_bundle.getString("DIAG_AWR_DG_STATUS"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
        try{
        psDGStatus = repoConnection.prepareStatement(queryDGStatus);
        psDGStatus.setString(1, targetName);
        psDGStatus.setString(2, targetType);
        rsDGStatus = psDGStatus.executeQuery();

            if(rsDGStatus.next()){

               String value = rsDGStatus.getString("property_value");
               // The null test comes first so that toUpperCase is never called on a null property
               // value.
               if ((value != null) && (value.toUpperCase().trim().equals("") || value.toUpperCase().trim().equals("PRIMARY"))) {
                   tgtDbStndbyResult.setResultCode(1);
                   tgtDbStndbyResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
               } else {
                   s_log.severe("Property DataGuardStatus is either null, or currently not set to PRIMARY. The value is : "+ value, new Object[] {} );
                   tgtDbStndbyResult.setResultCode(-1);
                   tgtDbStndbyResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
               }
           }
            else{
                tgtDbStndbyResult.setResultCode(1);
                tgtDbStndbyResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
            }

        }  catch (SQLException sqle) {
            s_log.severe("Error getting DataGuardStatus property for the target. Exception: " , sqle);
            return tgtDbStndbyResult;
        } finally {
            JDBCUtil.close(psDGStatus, rsDGStatus);
        }
        return tgtDbStndbyResult;
    }


    /**
     * Reports only whether the field set in initialize is non-null. It does not run a statement,
     * so a non-null connection passes even if it can no longer reach the database.
     */
    private DiagResult checkAWRDbConnection() {
        DiagResult awrConnectionResult = new DiagResult( m_bundle.getString("DIAG_WH_DBCONN_CHECK"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
        try {
            if (awrWarehouseConnection != null) {
                awrConnectionResult.setResultCode(1);
                awrConnectionResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
            } else {
                s_log.severe("Connection to AWR Warehouse DB is null", new Object[0]);
                awrConnectionResult.setResultCode(-1);
                awrConnectionResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
            }
        } catch (Exception e) {
            s_log.severe("Error creating a connection to AWR Wh DB", e);
            awrConnectionResult.setResultCode(-1);
            awrConnectionResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
        }
        return awrConnectionResult;
    }

    // check if host credentials are set on the target
    private DiagResult checkHostCred (String targetName, String targetType) {
        EMCredential hostCred = null;
        EMCredentialReference hostCredRef = null;
        DiagResult hostCredResult = new DiagResult(m_bundle.getString("DIAG_CHECK_HOST_CRED"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);


        try {
            // A null reference returns early with -1 and the no-host-credential message, so the
            // credential is never read and the transfer directory check does not run.
            hostCredRef = CAWRUtils.getAwrTargetHostCredentialRef(targetName,targetType);

            if (null == hostCredRef ){
                s_log.severe("Host Creds are null : exiting", new Object[]{});
                hostCredResult.setResultCode(-1);
                hostCredResult.setResultMessage(m_bundle.getString("DIAG_WH_DB_NO_HOST_CRED"));
                return hostCredResult;
            }

            EMCredential emc = hostCredRef.getCredential();
            // The validation result is nested as a sub-result, and the parent passes only when
            // that nested code is 1. Any other outcome leaves the parent at its initial -1.
            DiagResult hostCredValid = checkHostCredValid(targetName,targetType,emc);
            hostCredResult.getSubTestResults().add(hostCredValid);
            if (hostCredValid.getResultCode() == 1){
                hostCredResult.setResultCode(1);
                hostCredResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
            }

        } catch (EMCredentialException ece) {
            s_log.severe("Could not get credential for targetName : " + targetName , ece);
            hostCredResult.setResultCode(-1);
            hostCredResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            hostCredResult.setResultCode(99);
        }

        return  hostCredResult;
    }

    /**
     * Passes only when CAWRUtils.validateHostCreds returns a non-null empty string. Any returned
     * text, such as an error description, fails, and so does null. Exceptions are logged and leave
     * the initial -1, so the enclosing host credential check fails as well.
     */
    private DiagResult checkHostCredValid(String targetName, String targetType, EMCredential hostCreds ) {

        DiagResult hostCredResult = new DiagResult(m_bundle.getString("DIAG_CHECK_HOST_CRED_VALID"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
        try {
           String crederror = CAWRUtils.validateHostCreds(targetName,targetType,hostCreds);
           if (null != crederror && crederror.length() < 1 ) {
               hostCredResult.setResultCode(1);
               hostCredResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
           }

        } catch (SQLException sqle) {
            s_log.severe("Could not get credential (SQLException) for targetName : " + targetName + ", Exception:",sqle );
        } catch (Exception e ) {
            s_log.severe("Could not get credential for targetName : " + targetName + ", Exception:", e );
        }
        return hostCredResult;
    }


    // check if transfer directory is valid
    private DiagResult checkTransferDirValid (String targetName, String targetType) {
        DiagResult checkTransferDirResult = new DiagResult(m_bundle.getString("DIAG_WH_TFR_DIR_EXIST"), m_bundle.getString("DIAG_STATUS_FAILED"), -1 );
        EMCredentialReference hostCredRef = null;

        try {
            hostCredRef = CAWRUtils.getAwrTargetHostCredentialRef(targetName,targetType);
            String dumpDir = cawPropsMap.get("dest_dir");
            //  check if transfer directory exists
            if (null != dumpDir) {
                if(CAWRUtils.isDirExists(targetName,targetType,hostCredRef,dumpDir)<0) {
                    checkTransferDirResult.setResultCode(-1);
                } else {
                    EMCredential emc = hostCredRef.getCredential();
                    String hostUsername = emc.getTargetUsername();
                    // The single element fills the {0} placeholder in the DIAG_WH_TFR_DIR_PERM
                    // message pattern through MessageFormat.
                    String[] params = {hostUsername};
                    //  check if transfer location has read/write permissions
                    if (CAWRUtils.isDirPermissionsExist(targetName,targetType,hostCredRef,dumpDir)<0) {
                        DiagResult permRes = new DiagResult(MessageFormat.format(m_bundle.getString("DIAG_WH_TFR_DIR_PERM"),params), m_bundle.getString("DIAG_STATUS_FAILED"),-1);
                        checkTransferDirResult.getSubTestResults().add(permRes);
                        checkTransferDirResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
                        checkTransferDirResult.setResultCode(-1);
                    } else {
                        DiagResult permRes = new DiagResult(MessageFormat.format(m_bundle.getString("DIAG_WH_TFR_DIR_PERM"),params), m_bundle.getString("DIAG_STATUS_PASSED"), 1);
                        checkTransferDirResult.getSubTestResults().add(permRes);
                        checkTransferDirResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                        checkTransferDirResult.setResultCode(1);
                    }
                }
            }
        } catch (Exception e) {
            s_log.severe("Error in checkTransferDirValid for targetName : "+ targetName + ", Exception:", e );
            checkTransferDirResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            checkTransferDirResult.setResultCode(99);
        }
        return checkTransferDirResult;
    }

    // check if loader package has been deployed
    private DiagResult checkLoadPkgDeployed() {
        DiagResult checkPkgDeployedResult = new DiagResult(m_bundle.getString("DIAG_WH_LOAD_PKG_STATUS"), m_bundle.getString("DIAG_STATUS_FAILED"),-1);
        try {
            // Uses the warehouse connection opened in initialize. A false result keeps the initial
            // -1, so the job check and every later target check are skipped.
            boolean loadPkgStatus = CAWRUtils.isCawLoadSetup(awrWarehouseConnection);
            if (loadPkgStatus) {
                checkPkgDeployedResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                checkPkgDeployedResult.setResultCode(1);

            }
        } catch (SQLException e ) {
            s_log.severe("Error getting load status for AWR Warehouse DB : Exceptinon" , e);
            checkPkgDeployedResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            checkPkgDeployedResult.setResultCode(99);
        }
        return checkPkgDeployedResult;
    }

    // check if load job has been scheduled
    private DiagResult checkJobScheduled() {
        // Starts as a failure titled with the not-scheduled message. If dest_transfer_interval_hrs
        // is missing, the result is replaced by one whose message joins DIAG_WH_PROP_DEST with the
        // bundle text for that property key.
        DiagResult checkJobScheduled = new DiagResult(m_bundle.getString("DIAG_WH_LOAD_NOT_SCH_ERR"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);

        try {
            if(cawPropsMap.get("dest_transfer_interval_hrs") == null) {
                checkJobScheduled = new DiagResult(m_bundle.getString("DIAG_WH_LOAD_NOT_SCH_ERR"), m_bundle.getString("DIAG_WH_PROP_DEST")+ m_bundle.getString("dest_transfer_interval_hrs"), -1);
            }

            // Runs even when the interval property is missing, so a scheduled job count above zero
            // replaces either failure message with a pass.
            if (CAWRUtils.isLoadJobScheduled(awrWarehouseConnection)>0) {
                checkJobScheduled.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                checkJobScheduled.setResultCode(1);

            }
        } catch (SQLException e ) {
            s_log.severe("Error getting load job status for AWR Warehouse DB : Exceptinon" , e);
            // On an SQLException the result is rebuilt with code 1 and the inaccessible-status
            // message, so the chain continues to the dump size check.
            checkJobScheduled = new DiagResult(m_bundle.getString("DIAG_WH_LOAD_NOT_SCH_ERR"), m_bundle.getString("DIAG_WH_LOAD_NOT_SCH_INACC") ,1);
        }
        return checkJobScheduled;
    }

    // Check recent load errors
    private DiagResult checkCAWLoadForError() {
        // Counts joined rows from CAW_LOAD_METADATA and CAW_LOAD_ERRORS for em_id bound as the
        // string "0". Any row gives -1, which skips the source failure check that follows in both
        // target branches. No rows gives 1, and an SQLException gives 99.
        DiagResult cAWLoadRes = new DiagResult(m_bundle.getString("DIAG_WH_LOAD_ERRORS_CHECK"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
        String loadErrors = "SELECT clm.target_name, clm.end_time, clm.retry_count, cle.error_msg " +
                "FROM   CAW_LOAD_METADATA clm, CAW_LOAD_ERRORS cle " +
                "WHERE   clm.em_id = ?  AND   clm.dump_id = cle.dump_id ";
        PreparedStatement loadErrorsPs = null;
        ResultSet loadErrorsRs = null;
        ArrayList errorList = new ArrayList();
        long emId = 0;

        try  {
            loadErrorsPs = awrWarehouseConnection.prepareStatement(loadErrors);
            loadErrorsPs.setString(1,String.valueOf( emId));
            loadErrorsRs = loadErrorsPs.executeQuery();

            // Each row is collected as an Object array, but only the size of errorList decides the
            // result.
            while (loadErrorsRs.next()) {
                errorList.add(new Object [] {loadErrorsRs.getString(1),loadErrorsRs.getDate(2),new Integer(loadErrorsRs.getInt(3)), loadErrorsRs.getString(4)});
            }
            if (errorList.size()>0) {
                cAWLoadRes.setResultMessage(m_bundle.getString("DIAG_WH_LOAD_ERRORS_SUCCESS_MSG"));
                cAWLoadRes.setResultCode(-1);
            }else {
                cAWLoadRes.setResultMessage(m_bundle.getString("DIAG_WH_LOAD_NO_ERRORS"));
                cAWLoadRes.setResultCode(1);
            }
        } catch (SQLException e ) {
            s_log.severe("Exception checking CAW_LOAD_ERRORS : " , e);
            cAWLoadRes.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            cAWLoadRes.setResultCode(99);
        } finally {
            JDBCUtil.close(loadErrorsPs, loadErrorsRs);
        }
        return cAWLoadRes;

    }

    private DiagResult checkDumpSize() {
        DiagResult checkDumpSizeRes = new DiagResult(m_bundle.getString("DIAG_WH_LOAD_DUMPSIZE_CHECK"), m_bundle.getString("DIAG_STATUS_FAILED"), -1 );
        PreparedStatement psDmpSize = null;
        ResultSet rsDmpSize = null;
        long emId = 0;
        // SUM(dump_size) is divided by 1024*1024 = 1,048,576 to give megabytes. For example,
        // 2,097,152 bytes gives 2.00. Rows are limited to status 1 or 4 with em_id 0.
        String dumpsizeCheckQry =   "SELECT  ROUND(SUM(dump_size)/(1024* 1024),2) dump_size \n" +
                                    "FROM    caw_load_metadata\n" +
                                    "WHERE   status in (1,4)\n"  +
                                    "  AND   em_id = ?";

        float dmpSize = 0;
        try {

            // Without dest_dir the message names the missing property through MessageFormat, and
            // the code stays -1, which halts the chain.
            if (cawPropsMap.get("dest_dir")==null) {
                checkDumpSizeRes.setResultMessage(MessageFormat.format(m_bundle.getString("DIAG_WH_PROP_DEST"),new String[] {"dest_dir"}));
                       }
            else {
                psDmpSize = awrWarehouseConnection.prepareStatement(dumpsizeCheckQry);
                psDmpSize.setLong(1, emId);
                rsDmpSize = psDmpSize.executeQuery();


                // SUM over no matching rows yields SQL NULL, which ResultSet.getFloat returns as
                // 0, so with no pending dumps any non-negative limit passes.
                if(rsDmpSize.next()) {
                    dmpSize = rsDmpSize.getFloat(1);

                    // If max_total_dump_size is missing, the result keeps its initial -1 and
                    // FAILED message. A non-integer value makes Integer.parseInt throw
                    // NumberFormatException, which the SQLException catch does not handle.
                    if (cawPropsMap.get("max_total_dump_size") != null) {
                        int setVal = Integer.parseInt(cawPropsMap.get("max_total_dump_size"));


                        // The megabyte total is compared with the integer limit. For example,
                        // 2048.5 against 2000 is over the limit and sets 99, which lets the chain
                        // continue; 1500.0 against 2000 sets 1.
                        if (dmpSize > setVal) {
                            String[] paramArray = {String.valueOf(dmpSize), String.valueOf(setVal)};
                            // The status text is appended to the pattern before formatting, and
                            // the pattern's {0} and {1} receive the measured size and the limit.
                            checkDumpSizeRes.setResultMessage(MessageFormat.format(m_bundle.getString("DIAG_WH_LOAD_DUMPSIZE_ERROR_MSG") + "  " + m_bundle.getString("DIAG_STATUS_FAILED"), paramArray));
                            checkDumpSizeRes.setResultCode(99);
                        } else {
                            String[] paramArray = {String.valueOf(dmpSize), String.valueOf(setVal)};
                            checkDumpSizeRes.setResultMessage(MessageFormat.format(m_bundle.getString("DIAG_WH_LOAD_DUMPSIZE_CHECK_MSG") + "  " + m_bundle.getString("DIAG_STATUS_PASSED"), paramArray));
                            checkDumpSizeRes.setResultCode(1);
                        }


                    }
                }
            }
        } catch (SQLException e) {
            s_log.severe("Exception checking making the dump size check : " , new Object[]{e.getLocalizedMessage()});
            checkDumpSizeRes.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            checkDumpSizeRes.setResultCode(99);
        } finally {
            JDBCUtil.close(psDmpSize, rsDmpSize);
        }

        return checkDumpSizeRes;
    }

    private DiagResult checkSrcDbFailures() {
        DiagResult checkSrcDbFailures = new DiagResult(m_bundle.getString("DIAG_CHECK_SRC_DB"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);

        try {
            // Each returned array contributes its first element to the message. Any entry gives
            // -1, and an empty list passes.
            ArrayList<String[]> failedSetupDBs = CAWRUtils.getSrcDbsFailedSetups(awrWarehouseConnection);
            if (failedSetupDBs.size() > 0) {
                StringBuilder outputMsg = new StringBuilder();
                outputMsg.append(m_bundle.getString("DIAG_WH_FAILED_SETUP_MSG"));
                for (String[] arr: failedSetupDBs) {
                    // Each name is followed by a comma and a space, including the last. For
                    // example, two entries whose first elements are db1 and db2 give the message
                    // text followed by "db1, db2, ".
                    outputMsg.append(arr[0]+", ");
                }

                checkSrcDbFailures.setResultMessage(outputMsg.toString());
                checkSrcDbFailures.setResultCode(-1);
            } else {
                checkSrcDbFailures.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                checkSrcDbFailures.setResultCode(1);
            }

        } catch (SQLException e) {
            s_log.severe("Exception checking CAW_LOAD_ERRORS : " , e);
            checkSrcDbFailures.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            checkSrcDbFailures.setResultCode(99);
        }

        return checkSrcDbFailures;
    }

    /**
     * Reads the extract package version from the source database and compares it with the literal
     * 13.4.5 using CAWRUtils.compareVersions. A negative comparison sets code 0, which does not
     * halt the chain, with both versions in the message. Zero or positive passes. A null or empty
     * version leaves -1 and halts.
     */
    private DiagResult checkSrcExtractPackage(String targetName, String targetType, Connection srcDbConn){
        DiagResult extractPkgResult = new DiagResult(m_bundle.getString("DIAG_CHECK_LATEST_VERSION_EXTRACT_PKG"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);

        try {
            String extractSetupVer = CAWRSourceUtils.getCAWExtractVersion(srcDbConn);
            if(extractSetupVer != null && !extractSetupVer.isEmpty()) {
                int versionComparison = CAWRUtils.compareVersions(extractSetupVer, "13.4.5");
                // If we have an older version

                if(versionComparison < 0) {
                    extractPkgResult.setResultCode(0);
                    extractPkgResult.setResultMessage(MessageFormat.format(m_bundle.getString("DIAG_SRC_EXT_PKG_VERS_DIFF"),
                            new String[]{extractSetupVer, "13.4.5"}));

                }
                else{
                    extractPkgResult.setResultCode(1);
                    extractPkgResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                }
            }
        }catch (SQLException sqle){
            s_log.severe("Error getting extract package status", sqle);
            extractPkgResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            extractPkgResult.setResultCode(99);
        }

        return extractPkgResult;
    }

    private DiagResult checkExtractProperties(String sourceName, String sourceType, EMCredentialReference ecr ){
        List<String> paramNamesList = Arrays.asList(
                //Required parameter names
                m_bundle.getString("PARAM_DUMP_DIR_PREFIX"),
                m_bundle.getString("PARAM_MAX_RETRY"),
                m_bundle.getString("PARAM_EM_ID"),
                m_bundle.getString("PARAM_UPLOAD_INTERVAL"),
                m_bundle.getString("PARAM_TRANSFER_INTERVAL"),
                m_bundle.getString("PARAM_MAX_SNAPS"),
                m_bundle.getString("PARAM_MAX_TRANSFER_PENDING"),
                m_bundle.getString("PARAM_TEST_FLAG"),
                m_bundle.getString("PARAM_TARGET_NAME"),
                m_bundle.getString("PARAM_TARGET_TYPE"),
                m_bundle.getString("PARAM_SRC_HOST_CREDS"),
                m_bundle.getString("PARAM_DEST_DB_CREDS"));


        // This check starts as a pass and is only downgraded when required keys are missing, the
        // reverse of most checks here.
        DiagResult extractPropResult = new DiagResult(m_bundle.getString("DIAG_CHECK_EXTRACT_PROPERTIES_EXIST"), m_bundle.getString("DIAG_STATUS_PASSED"), 1);

        try {
            Map<String, String> cawSrcDbProps = CAWRUtils.getCawSrcDBProps(sourceName, sourceType, ecr);
            CAWRUtils.getCawProps();

            List<String> notFoundProps = new ArrayList<String>();

            boolean dumpDirFound = false;
            // Any key containing dump_dir_ anywhere, such as dump_dir_1, satisfies the dump
            // directory requirement; the loop stops at the first such key.
            for(Map.Entry<String, String> entry: cawSrcDbProps.entrySet()){
                if(entry.getKey().indexOf("dump_dir_") >= 0){
                    dumpDirFound = true;
                    break;
                }
            }
            if(dumpDirFound == false) {
                notFoundProps.add(m_bundle.getString("PARAM_DUMP_DIR_PREFIX"));
            }

            // The remaining required keys are matched exactly, and each missing one adds its
            // localized label in this fixed order.
            if(cawSrcDbProps.containsKey("max_retry") == false) {
                notFoundProps.add(m_bundle.getString("PARAM_MAX_RETRY"));
            }
            if(cawSrcDbProps.containsKey("em_id") == false) {
                notFoundProps.add(m_bundle.getString("PARAM_EM_ID"));
            }
            if(cawSrcDbProps.containsKey("upload_interval") == false) {
                notFoundProps.add(m_bundle.getString("PARAM_UPLOAD_INTERVAL"));
            }
            if(cawSrcDbProps.containsKey("max_snaps") == false) {
                notFoundProps.add(m_bundle.getString("PARAM_MAX_SNAPS"));
            }
            if(cawSrcDbProps.containsKey("max_transfer_pending_mb") == false) {
                notFoundProps.add(m_bundle.getString("PARAM_MAX_TRANSFER_PENDING"));
            }
            if(cawSrcDbProps.containsKey("flag") == false) {
                notFoundProps.add(m_bundle.getString("PARAM_TEST_FLAG"));
            }

            if(notFoundProps.size() > 0) {
                StringBuilder tempMessage = new StringBuilder("");
                // Joins the labels with ", " placed only between items. For example, missing
                // max_snaps and flag gives the two labels separated by one comma.
                for(int temp = 0; temp < notFoundProps.size(); temp++) {
                    tempMessage.append(notFoundProps.get(temp));
                    if(temp < notFoundProps.size() - 1){
                        tempMessage.append(", ");
                    }
                }

                // The missing list goes into the test message through the {0} placeholder, while
                // the result message becomes FAILED.
                extractPropResult.setTestMessage(MessageFormat.format( m_bundle.getString("DiAG_SRC_PROPS_ERRORS"), new String[]{tempMessage.toString()}));
                extractPropResult.setResultCode(-1);
                extractPropResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
            }

            return extractPropResult;

        } catch (EMCredentialException e) {
            s_log.severe("Error verifying extract properties", e);
            extractPropResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            extractPropResult.setResultCode(99);
            return extractPropResult;
        } catch (InvalidArgumentException e){
            s_log.severe("Error verifying extract properties", e);
            extractPropResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            extractPropResult.setResultCode(99);
            return extractPropResult;
        } catch (SQLException e){
            s_log.severe("Error verifying extract properties", e);
            extractPropResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            extractPropResult.setResultCode(99);
            return extractPropResult;
        }

    }

    /**
     * Loads the source properties again and compares target_name and then target_type with the
     * arguments, case-sensitively. A missing property yields null, which never equals a non-null
     * argument, so the check fails. Both values must match to pass.
     */
    private DiagResult checkTargetNameAndTypeProp(String sourceName, String sourceType, EMCredentialReference ecr ){
        DiagResult nameAndTypeResult = new DiagResult(m_bundle.getString("DIAG_SRC_NAME_TYPE_MATCH"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);

        try {
            Map<String, String> cawSrcDbProps = CAWRUtils.getCawSrcDBProps(sourceName, sourceType, ecr);

            if(! sourceName.equals(cawSrcDbProps.get("target_name"))){
                nameAndTypeResult.setResultCode(-1);
                nameAndTypeResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
            }
            else if(! sourceType.equals(cawSrcDbProps.get("target_type"))) {
                nameAndTypeResult.setResultCode(-1);
                nameAndTypeResult.setResultMessage(m_bundle.getString("DIAG_STATUS_FAILED"));
            }
            else{
                nameAndTypeResult.setResultCode(1);
                nameAndTypeResult.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
            }


        } catch (EMCredentialException e){
            s_log.severe("Error target name and type properties ", e);
            nameAndTypeResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            nameAndTypeResult.setResultCode(99);
        } catch (InvalidArgumentException e) {
            s_log.severe("Error target name and type properties ", e);
            nameAndTypeResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            nameAndTypeResult.setResultCode(99);
        } catch (SQLException e){
            s_log.severe("Error target name and type properties ", e);
            nameAndTypeResult.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            nameAndTypeResult.setResultCode(99);
        }

        return nameAndTypeResult;
    }

    /**
     * Returns a list whose first entry is the existence result; a permission result is added only
     * after the directory is found. The directory is the value of the first key containing
     * dump_dir_ in the map's iteration order. With no such key the string stays empty and both
     * checks are skipped, leaving -1.
     */
    private List<DiagResult> checkDumpDir(String sourceName, String sourceType, EMCredentialReference ecr){
        List<DiagResult> checkDumpDirList = new ArrayList<DiagResult>();
        DiagResult dumpDirExist = new DiagResult(m_bundle.getString("DIAG_SRC_DIR_CHECK"),m_bundle.getString("DIAG_STATUS_FAILED"), -1);
        checkDumpDirList.add(dumpDirExist);

        try {
            Map<String, String> cawSrcDbProps = CAWRUtils.getCawSrcDBProps(sourceName, sourceType, ecr);
            String dumpDir = "";
            for(Map.Entry<String, String> entry: cawSrcDbProps.entrySet()){
                if(entry.getKey().indexOf("dump_dir_") >= 0){
                    dumpDir = entry.getValue();
                    break;
                }
            }


            // The host credential reference is fetched before the emptiness test, so a credential
            // exception is reported as 99 on the existence result even when no directory property
            // exists.
            EMCredentialReference hostCreds = CAWRSourceUtils.getSrcHostCredentialReference(sourceName,sourceType);


            if(!dumpDir.isEmpty()){
                int isDumpDirExists = CAWRUtils.isDirExists(sourceName, sourceType, hostCreds,dumpDir);

                // Existence counts only when isDirExists returns exactly 0, and permission only
                // when isDirPermissionsExist returns exactly 0.
                if(isDumpDirExists == 0){
                    dumpDirExist.setResultCode(1);
                    dumpDirExist.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));

                    DiagResult dumpDirPermExist = new DiagResult(m_bundle.getString("DIAG_SRC_DIR_PERM"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
                    // Added before the permission call, so if that call throws, this entry stays
                    // last with -1 and halts the chain, while the existence result shows 99.
                    checkDumpDirList.add(dumpDirPermExist);

                    int isDumpDirPerm = CAWRUtils.isDirPermissionsExist(sourceName, sourceType, hostCreds, dumpDir);

                    if(isDumpDirPerm == 0){
                        dumpDirPermExist.setResultCode(1);
                        dumpDirPermExist.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                    }
                }
            }

        } catch (EMCredentialException e){
            s_log.severe("Error checking dump dircetory  ", e);
            dumpDirExist.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            dumpDirExist.setResultCode(99);
        } catch (InvalidArgumentException e) {
            s_log.severe("Error checking dump dircetory  ", e);
            dumpDirExist.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            dumpDirExist.setResultCode(99);
        } catch (SQLException e){
            s_log.severe("Error checking dump dircetory  ", e);
            dumpDirExist.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            dumpDirExist.setResultCode(99);
        }

        return checkDumpDirList;
    }

    /**
     * Counts executions of the source's transfer job that are in state SCHEDULED, WAITING or
     * RUNNING, compared case-insensitively through upper. The job type is dbTransferADB when the
     * central target type is oracle_cloud_adw, and dbTransferAWR otherwise. A count above zero
     * passes, no row or zero keeps -1, and an SQLException gives 99.
     */
    private DiagResult checkTransferScheduled(String sourceName, String sourceType) {
        DiagResult checkTrnsfrSch = new DiagResult(m_bundle.getString("DiAG_SRC_TFR_JOB_CHECK"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);
        String transferJobType = "dbTransferAWR";
        if("oracle_cloud_adw".equals(cawTargetType)) {

            transferJobType = "dbTransferADB";
    }
            String tfrJobQuery = "SELECT count(*) numJob \n" +
                    "  FROM    sysman.mgmt$job_execution_history\n" +
                    "  WHERE   target_name = ? \n" +
                    "    AND   target_type = ? \n" +
                    "    AND   job_type = ? \n" +
                    "    AND upper(status) in ('SCHEDULED', 'WAITING', 'RUNNING')";

            ResultSet tfrJobStatusRs = null;

            try {
                PreparedStatement tfrJobStatusPs = repoConnection.prepareStatement(tfrJobQuery);
                // The catch-and-rethrow with primaryError closes the statement in every case. If
                // closing fails after an earlier error, the close error is attached as suppressed
                // so the first error stays the one thrown.
                Throwable primaryError = null;

                try {
                    tfrJobStatusPs.setString(1, sourceName);
                    tfrJobStatusPs.setString(2, sourceType);
                    tfrJobStatusPs.setString(3, transferJobType);
                    tfrJobStatusRs = tfrJobStatusPs.executeQuery();
                    if (tfrJobStatusRs.next()) {
                        int count = tfrJobStatusRs.getInt("numJob");
                        if (count > 0) {
                            checkTrnsfrSch.setResultCode(1);
                            checkTrnsfrSch.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                        }
                    }
                } catch (Throwable error) {
                    primaryError = error;
                    throw error;
                } finally {
                    if (tfrJobStatusPs != null) {
                        if (primaryError != null) {
                            try {
                                tfrJobStatusPs.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            tfrJobStatusPs.close();
                        }
                    }

                }
            } catch (SQLException sqle) {
                s_log.severe("Error checking transfer is scheduled  ", sqle);
                checkTrnsfrSch.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
                checkTrnsfrSch.setResultCode(99);
                return checkTrnsfrSch;
            } finally {
                // The result set is closed here, after the inner finally has already closed its
                // statement.
                JDBCUtil.close(tfrJobStatusRs);
            }

            return checkTrnsfrSch;
    }

    /**
     * Subtracts the megabytes of extract dumps with status 2 from the max_transfer_pending_mb
     * property on the source database and passes only when the rounded remainder read as an int is
     * above zero. For example, a 500 limit with 314,572,800 bytes pending, which is 300 MB, leaves
     * 200 and passes. Exactly 500 MB pending leaves 0 and fails with -1.
     */
    private DiagResult checkPendingExtracts(String sourceName, String sourceType, Connection srcDbConn){
        DiagResult checkPendingExtracts = new DiagResult(m_bundle.getString("DIAG_SRC_TFR_DATA_SIZE") , m_bundle.getString("DIAG_STATUS_FAILED"), -1 );

        String extDataQuery = "SELECT round(\n" +
                "  property_value - (\n" +
                "    SELECT nvl(sum(dump_size)/(1024 * 1024), 0) curr_dump_size \n" +
                "    FROM caw_extract_metadata \n" +
                "    WHERE status = ? \n" +
                "  ), 2) data_avail, property_value \n" +
                "FROM  CAW_EXTRACT_PROPERTIES \n" +
                "WHERE property_name =   ?";

        ResultSet rsExtData = null;

        try{
            PreparedStatement extractPS = srcDbConn.prepareStatement(extDataQuery);
            Throwable primaryError = null;
            try{
                // Binds status 2 for the inner sum and the property name for the outer row;
                // without a property row the result stays -1.
                extractPS.setInt(1, 2);
                extractPS.setString(2, "max_transfer_pending_mb");
                rsExtData = extractPS.executeQuery();

                if(rsExtData.next()){
                    int num = rsExtData.getInt("data_avail");
                    rsExtData.getInt("property_value");

                    if(num > 0) {
                        checkPendingExtracts.setResultCode(1);
                        checkPendingExtracts.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                    }
                }
            }catch(Throwable error){
                primaryError = error;
                throw error;
            } finally {
                if(extractPS != null) {
                    if (primaryError != null) {
                        try {
                            extractPS.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        extractPS.close();
                    }
                }
            }
        } catch (SQLException e) {
            s_log.severe("Error checking pending extract size ", e);
            checkPendingExtracts.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            checkPendingExtracts.setResultCode(99);
            return checkPendingExtracts;
        } finally {
            JDBCUtil.close(rsExtData);
        }
        return checkPendingExtracts;
    }

    private DiagResult checkLastExtract(Connection srcDbConn){
        DiagResult checkLastExtract = new DiagResult(m_bundle.getString("DIAG_SRC_EXT_HIST_MSG"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);

        // Returns minutes since the latest end_time among rows with status 2, 5 or 6, and minutes
        // since the latest t_end_time among rows with status 5. With no such rows, the NVL
        // defaults give about -2880 and -1440 minutes.
        String extLastSuccQuery = "SELECT (SELECT         EXTRACT(DAY FROM td) * 24 * 60 +" +
                "         EXTRACT(HOUR FROM td) * 60 +" +
                "        EXTRACT(MINUTE FROM td)" +
                "             mins_after_extr" +
                "    FROM(" +
                "         SELECT" +
                "            SYSTIMESTAMP -" +
                "              from_tz(" +
                "                NVL(" +
                "                    MAX(end_time), " +
                "                    (SYSTIMESTAMP + numtodsinterval(2, 'day'))" +
                "                 )," +
                "                mgmt_caw_extract.system_tzr) td" +
                "        FROM caw_extract_metadata" +
                "        WHERE status IN (2, 5, 6)" +
                "    )) mins_after_extr," +
                "        (SELECT ROUND((SYSDATE - nvl(MAX(t_end_time), sysdate + 1)) * 1440 , 0) mins_after_tfr" +
                "        FROM CAW_EXTRACT_METADATA" +
                "        WHERE status = 5) mins_after_tfr FROM dual";

        ResultSet rsLastSuccQuery = null;

        try {
            PreparedStatement extractPS = srcDbConn.prepareStatement(extLastSuccQuery);
            Throwable primaryError = null;

            try {
                rsLastSuccQuery = extractPS.executeQuery();
                // The query selects from dual, so a row comes back; the code depends only on that
                // row, and the minute columns are never read.
                if (rsLastSuccQuery.next()) {
                    checkLastExtract.setResultCode(1);
                    checkLastExtract.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                }
            } catch (Throwable error) {
                primaryError = error;
                throw error;
            } finally {
                if(extractPS != null) {
                    if (primaryError != null) {
                        try {
                            extractPS.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        extractPS.close();
                    }
                }
            }
        } catch (SQLException sqle) {
            // On an SQLException only the message changes; the code stays -1.
            s_log.severe("Error checking last extract job ", sqle);
            checkLastExtract.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            return checkLastExtract;
        } finally {
            JDBCUtil.close(rsLastSuccQuery);
        }

        return checkLastExtract;
    }

    /**
     * Reads the newest source extract row that has an error message and a status other than 2 or
     * 5, ordered by end_time descending. If one exists, the result is -1 with that error and its
     * snapshot range. If none exists, the result passes, and an SQLException gives 99. It is the
     * last source check, so its code ends the run.
     */
    private DiagResult checkExistingExtractErrors(Connection srcDbConn){
        DiagResult checkExistingExtractErrors = new DiagResult(m_bundle.getString("DIAG_SRC_EXT_ERRORS"), m_bundle.getString("DIAG_STATUS_FAILED"), -1);

        String extErrQuery = "SELECT  begin_snap_id, \n" +
                "        end_snap_id, \n" +
                "        end_time, \n" +
                "        status, \n" +
                "        err_msg \n" +
                "FROM    caw_extract_metadata \n" +
                "WHERE   err_msg IS NOT NULL \n" +
                "  AND   status not in (2, 5) order by end_time desc";

        ResultSet rsExtErr = null;

        try{
            PreparedStatement extractPS = srcDbConn.prepareStatement(extErrQuery);
            Throwable primaryError = null;

            try{
                rsExtErr = extractPS.executeQuery();
                if(rsExtErr.next()) {
                    int beginSnapId = rsExtErr.getInt("begin_snap_id");
                    int endSnapId = rsExtErr.getInt("end_snap_id");
                    rsExtErr.getDate("end_time");
                    rsExtErr.getInt("status");
                    String errMsg = rsExtErr.getString("err_msg");

                    checkExistingExtractErrors.setResultCode(-1);
                    // The argument fills the pattern's {0} with the error text, the snapshot-range
                    // label and the range. For example, begin 101, end 105 and error X give X, the
                    // label, ": 101-105".
                    checkExistingExtractErrors.setResultMessage(MessageFormat.format(m_bundle.getString("DIAG_SRC_EXT_HAS_ERRORS"),
                           errMsg + m_bundle.getString("SNAPSHOT_RANGE")+": "+beginSnapId+"-"+endSnapId));
                } else {
                    checkExistingExtractErrors.setResultCode(1);
                    checkExistingExtractErrors.setResultMessage(m_bundle.getString("DIAG_STATUS_PASSED"));
                }
            }catch (Throwable error){
                primaryError = error;
                throw error;
            } finally {
                if (extractPS != null) {
                    if (primaryError != null) {
                        try {
                            extractPS.close();
                        } catch (Throwable closeError) {
                            primaryError.addSuppressed(closeError);
                        }
                    } else {
                        extractPS.close();
                    }
                }
            }
        } catch (SQLException sqle) {
            s_log.severe("Error checking existing extract error ", sqle);
            checkExistingExtractErrors.setResultMessage(m_bundle.getString("EXCEPTION_ON_DIAGNOSIS"));
            checkExistingExtractErrors.setResultCode(99);
            return checkExistingExtractErrors;
        } finally {
            JDBCUtil.close(rsExtErr);
        }

        return checkExistingExtractErrors;
    }
}
