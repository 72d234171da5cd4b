package oracle.sysman.db.appdatamodels.pojo.util;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveTypeBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPPushResultBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TSDPRejectedElement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ADMUtils 
{
    /**
     * This is a process-wide static flag with no synchronization. Each enable or disable call
     * affects every caller.
     */
    private static boolean m_isSync =false;
    private static final Logger s_log = Logger.getLogger(ADMUtils.class);

    /**
     * Update the DB_DDRM_SENSITIVE_TYPES table with items from the given list
     * 
     * @param con
     * @param sensTypesList
     * @return The id of the last updated sensitive type.
     * @throws SQLException
     * @throws InterruptedException
     */
    public static int updateSensitiveTypes(Connection con,ArrayList<SensitiveTypeBean> sensTypesList) throws SQLException,InterruptedException {
        String typeId = null;
        Iterator<SensitiveTypeBean> sensIter =  sensTypesList.iterator(); 
        SensitiveTypeBean sensBean = new SensitiveTypeBean();
        PreparedStatement pstmt=null;  
        String sqlStmt="UPDATE DB_DDRM_SENSITIVE_TYPES SET NAME =?,  TYPE_OWNER =?, IS_SYS_DEFINED =?, COL_PATTERN =?, COM_PATTERN =?, DATA_REGEX =?, USER_COMMENT =?, FLAGS =?"
                + " where NAME = ?";
        // One statement is prepared once and reused for every bean. Only the bind values change on
        // each pass.
        pstmt= con.prepareStatement(sqlStmt);
        
        while(sensIter.hasNext()){
            sensBean =(SensitiveTypeBean)sensIter.next();
            try {
                pstmt.setString(1,sensBean.getName());
                pstmt.setString(2,sensBean.getOwner());
                pstmt.setString(3,sensBean.getIsSysDefined());
                pstmt.setString(4,sensBean.getColNamePattern());
                pstmt.setString(5,sensBean.getColCommentPattern());
                pstmt.setString(6,sensBean.getDataRegex());
                pstmt.setString(7,sensBean.getUserComment());
                pstmt.setString(8,sensBean.getOperatorId());
                // The row is matched on the same name that is written to NAME, so this statement
                // cannot rename a type. A bean whose name has no row updates nothing, and the id
                // is still looked up for it.
                pstmt.setString(9,sensBean.getName());
                pstmt.executeUpdate();
                typeId = getSensitiveTypeId(con,sensBean.getName());
                s_log.fine("Sensitive Type "+sensBean.getName()+" successfully updated. ");
            } catch (SQLException se) {
                // This value is never returned, because the exception is rethrown straight away.
                // On that path the prepared statement is also left open, since the close below is
                // skipped.
                typeId = "-1";
                s_log.fine("Caught exception while trying to update DB_DDRM_SENSITIVE_TYPES");
                throw se;
            }
        }
        JDBCUtil.close(pstmt);
        // typeId is still null when the list is empty, and Integer.parseInt(null) throws
        // NumberFormatException. Callers must pass at least one bean. Only the id of the last bean
        // in the list is returned.
        return Integer.parseInt(typeId);
    }

    public static void enableSync() {
       m_isSync =true;
    }
    public static void disableSync() {
        m_isSync =false;
    }
    
    public static boolean isSync() {
       return m_isSync;
    }

    /**
     * Returns the name of the target that is associated with the given target and has property CDB
     * = YES. Any failure is logged and null is returned, so callers must handle null.
     */
    private static String getCdbFromPdb(Connection reposConn, String targetName, String targetType) {
        String cdb = null;
        String sql = "select t.target_name from mgmt_targets t, gc$assoc_inst_with_inverse a, mgmt_target_properties p where t.target_guid = a.dest_me_guid and " +
                "t.target_guid = p.target_guid and p.property_name = 'CDB' and p.property_value = 'YES' and a.source_me_guid =  (select target_guid from mgmt_targets " +
                "where target_name = ? and target_type = ?)";
        try {
            cdb = executeQueryGetSingleResult(reposConn, sql, new String[]{targetName, targetType});
        } catch (Exception ex) {
            s_log.severe("Error finding CDB for PDB: ", ex);
        }

        return cdb;
    }
    
    /**
     * Log feature usage
     * 
     * @param reposConn
     * @param packLabel
     * @param featureId
     * @param targetName
     * @param targetType
     */

    public static void logFeatureUsage(Connection reposConn, String packLabel, String featureId, String targetName, String targetType ) {

        String sqlFU = "begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;";
        OracleCallableStatement logFUStmt = null;
        try {
            // The cast requires the Oracle JDBC driver's statement type. SQLException is logged
            // and not rethrown, so a failure to record usage never stops the caller. The statement
            // is always closed in finally.
            logFUStmt = (OracleCallableStatement) reposConn.prepareCall(sqlFU);
            logFUStmt.clearParameters();
            logFUStmt.setString(1, packLabel);
            logFUStmt.setString(2, featureId);
            logFUStmt.setString(3, targetName);
            logFUStmt.setString(4, targetType);
            logFUStmt.execute();
        } catch (SQLException se) {
            s_log.severe("Error logging feature usage: ", se);
        } finally {
            JDBCUtil.close(logFUStmt);
        }
    }
    

    /**
     *Logs feature usage for sensitive column discovery
     * @param reposConn
     * @param targetName
     * @param targetType
     */
    public static void logSDFeatureUsage(Connection reposConn, String targetName, String targetType) {
        logFeatureUsage(reposConn, "db_mas", "SENSITIVE_COL_DISCOVERY", targetName, targetType);
        s_log.fine("Logged feature usage for Sensitive Column Discovery");
    }
    
    private static boolean hasLicense(Connection conn, String targetGuid, String packLabel) throws SQLException, InterruptedException {
        String sql = "SELECT 1 FROM GC_LICENSED_TARGETS WHERE TARGET_GUID = ? AND PACK_NAME = ?";
        String[] bindVars = { targetGuid, packLabel };
        String validPack = executeQueryGetSingleResult(conn, sql, bindVars);
        // Only the string "1" counts as licensed. A missing row or any other value means false.
        if ("1".equals(validPack)) {
            return true;
        }
        return false;
    }

    /**
     * This is true only when the target is of type oracle_pdb and is associated with a target
     * licensed for db_mas or db_lifecycle_mgmt.
     */
    private static boolean hasPdbLicense(Connection conn, String targetGuid) throws SQLException, InterruptedException {
        String sql = "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID = ? AND SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')"
                + "  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas','db_lifecycle_mgmt'))";
        String[] bindVars = { targetGuid };
        String validPack = executeQueryGetSingleResult(conn, sql, bindVars);
        if ("1".equals(validPack)) {
            return true;
        }
        return false;
    }

    
    
    /**
     * Copy ADM from source id to given dest id
     * 
     * @param reposConn
     * @param srcAdmId
     * @param destAdmId
     * @throws SQLException
     * @throws InterruptedException
     */
    public static void copyADM(Connection reposConn, String srcAdmId, String destAdmId)
            throws SQLException, InterruptedException {

        // execute copy_adm proc
        s_log.fine("Beginning ADM Copy for ddrm id: " + srcAdmId);
        ArrayList<String> params = new ArrayList<String>();
        params.add(srcAdmId);
        params.add(destAdmId);
        // The parameters are passed in the order the procedure expects: source id first, then
        // destination id.
        executeProcedureNoRetVal(reposConn, "MGMT_ADM.COPY_ADM", params);
        s_log.fine("ADM Copy successful for ddrm id: " + srcAdmId);
    }
    
    
    public static void main(String[] args) throws SQLException, ClassNotFoundException, InterruptedException, UnsupportedEncodingException, FileNotFoundException, NoSuchAlgorithmException {
        // This opens a SYSDBA connection with fixed host, port and service values. It is used to
        // print the rejected elements for inspection.
        Connection targetDb = ADMJDBCUtils.getConnection("db-host.example", "1521", "d3", "sys", "<password>", "SYSDBA");

        TSDPPushResultBean resultBean = new TSDPPushResultBean();
        populateRejectedElements(resultBean, targetDb);
        
        System.out.println("rejected element size:" +resultBean.getRejectedElements().size());
        for(Object obj : resultBean.getRejectedElements()){
            TSDPRejectedElement tt=(TSDPRejectedElement)obj; 
            System.out.print(tt.getErrorCode()+"\t");
            System.out.print(tt.getSchemaName()+"\t");
            System.out.print(tt.getTableName()+"\t");
            System.out.print(tt.getColumnName()+"\t");
            System.out.println(tt.getSensitiveType()+"\t");
            System.out.println("isColumn : "+tt.isColumn());
            System.out.println("isSensitiveType : "+tt.isSensitiveType());
        }
    }

    private static void populateRejectedElements(TSDPPushResultBean resultBean, Connection targetDb) {
        try {
            // The query has no bind variables and reads every row of the import error view on the
            // connection that is passed in.
            ArrayList<String[]> result = executeQuery(targetDb, "select ERROR_CODE,SCHEMA_NAME,TABLE_NAME,COLUMN_NAME,SENSITIVE_TYPE from DBA_TSDP_IMPORT_ERRORS");
            // data rows start at index 3
            if (result != null && result.size() > 3) {
                // Rows 0 to 2 of an executeQuery result are not data, so rows are read from index
                // 3. Each row's columns follow the SELECT order: error code, schema, table,
                // column, sensitive type.
                for(int i=3; i<result.size(); i++){
                    String[] anEntity = result.get(i);
                    TSDPRejectedElement anElement = new TSDPRejectedElement();
                    anElement.setErrorCode(anEntity[0]);
                    anElement.setSchemaName(anEntity[1]);
                    anElement.setTableName(anEntity[2]);
                    anElement.setColumnName(anEntity[3]);
                    anElement.setSensitiveType(anEntity[4]);
                    resultBean.getRejectedElements().add(anElement);
                }
            }
        } catch (SQLException e) {
            // Errors are logged at fine level only. resultBean keeps whatever rows were added
            // before the failure.
            ADMUtils.s_log.fine("Error in populateRejectedElements.", e);
        } catch (InterruptedException e) {
            ADMUtils.s_log.fine("Error in populateRejectedElements.", e);
        }
    }

    public  static void importADMModel(Connection conn, String admName, String targetGuid, String admDesc, InputStream uploadedInputStream){
        Connection reposConn = conn;
        String m_targetGuid = targetGuid;
        InputStream is = uploadedInputStream;
        String m_admName = admName;
        String m_admDesc = admDesc;

        boolean importSucceeded = false;
        StringBuffer errorString = new StringBuffer();
        try {

         // create DB_DDRM_DEFS record
        ADMBean admBean = new ADMBean();
        admBean.setName(m_admName);
        admBean.setAppSuiteName("Unknown");
        admBean.setSourceOfData("IMPORTED");
        admBean.setUserComment(m_admDesc);

        // The DB_DDRM_DEFS record is inserted first, because importADM needs its id. Nothing here
        // undoes that insert if a later step fails.
        String admId = insertOnlyDDRM(reposConn, admBean, m_targetGuid, EMExecutionContext.getExecutionContext().getEMUser());

        importSucceeded = importADM(reposConn, admId, is, errorString, true);
            
        // The commit runs even when importADM reports failure, so the new definition record and
        // whatever import rows were written are kept. importSucceeded is set but not used
        // afterwards.
        reposConn.commit();

        if (errorString.length() > 0) {
            String msg = errorString.toString();
            if (msg != null && msg.length() > 0) {
                System.out.println(msg);
            }
        }
        }
         catch (Exception e) {
            // Every exception is only printed. The caller gets no sign that the import failed, and
            // no rollback is issued here.
            e.printStackTrace();
        }
     }
 
    /*
     * Adds associations of the given target to the ADM, copied from the ADM's source target associations.
     */
    
        public static String assocsDbCli(Connection conn, int admId, String targetGuid) {
            String ddrmId = Integer.toString(admId);
            String sqlStmt = null;
            ArrayList<String> params = null;
            String dbAssocObj = "SUCCESS";

            // insert new rows into target assoc table for specified target
            try {
                // The new rows copy only the associations whose reference target is the ADM's own
                // source target (DDRM_SRC_TGT_ID). If that source has no associations, nothing is
                // inserted and the method still returns "SUCCESS".
                sqlStmt = "INSERT INTO DB_DDRM_TGT_ASSOCS SELECT a.DDRM_ID, ?, a.APPL_SHORT_NAME, a.SCHEMA_NAME FROM DB_DDRM_DEFS d, DB_DDRM_TGT_ASSOCS a WHERE a.DDRM_ID = ? AND a.DDRM_ID = d.DDRM_ID AND d.DDRM_SRC_TGT_ID = a.DDRM_REF_TGT_ID";
                params = new ArrayList<String>();
                params.add(targetGuid);
                params.add(ddrmId);

                // Only SQLException is caught. Any other failure reaches the caller instead of
                // returning "FAILED".
                executeSQL(conn, sqlStmt, params);

            } catch (SQLException e) {
                s_log.finest("Caught exception in assocsDbCli: " + e.toString());
                e.printStackTrace();
                dbAssocObj = "FAILED";

            }
            return dbAssocObj;
        }
        
        /**
         * All three driver-version getters return the same fixed string.
         */
        public static String getGenericDriverVersion() {
            return "13.2.2.0.0";

        }

        
        public static String getEBSDriverVersion() {
            return "13.2.2.0.0";

        }
        public static String getFusionDriverVersion() {
            return "13.2.2.0.0";

        }
        
        
        
        public static void checkAndInsertTableInfo(Connection conn, String ddrmId, String asName, String tableName) {
            String checkTableCount = "select count(ddrm_id) from db_ddrm_tables where ddrm_id = ? and as_name = ? and table_name = ? ";
            try {
                String[] bindVars = {ddrmId, asName, tableName};
                ArrayList<String[]> result = executeQuery(conn, checkTableCount, bindVars);
                // the count row is at index 3
                if (result != null && result.size() > 3) { 
                    Object rowObj = result.get(3);
                    String[] row = null;
                    // A missing row, or a null count, skips the insert silently. Nothing is
                    // inserted.
                    if (rowObj != null && ((String[])rowObj)[0] != null) {
                        row = (String[]) rowObj;
                        if ("0".equals(row[0])) {
                            String sqlStmt = "INSERT INTO DB_DDRM_TABLES (DDRM_ID, AS_NAME, TABLE_NAME, TABLE_TYPE, OPS_NAME) VALUES(?,?,?,?,?)";
                            ArrayList<String> params = new ArrayList<String>();
                            params.add(ddrmId);
                            params.add(asName);
                            params.add(tableName);
                            params.add("Transaction Data");
                            params.add("USER_DEFINED");

                            executeSQL(conn, sqlStmt, params);
                        }
                    }
                }
            } catch (SQLException se) {
                s_log.finest("Caught exception while trying to insert TableInfo: " + tableName + "\n" + se.toString());
            } catch (InterruptedException e) {
                s_log.finest("Caught exception while trying to insert TableInfo: " + tableName + "\n" + e.toString());
            }

        }

}
