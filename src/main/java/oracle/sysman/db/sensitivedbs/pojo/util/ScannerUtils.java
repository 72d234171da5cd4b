/*
 * Supports a database discovery scan: it builds the pattern text and filters sent to a target,
 * starts the three discovery metrics on a target's agent, and stores what they find in repository
 * result tables. Schema names come straight from the target through a filtered query on dba_users,
 * while application-signature and protection findings arrive as CLOBs from PL/SQL functions. The
 * populate methods walk the result beans, turn each signature or protection name into its
 * repository id and insert one row per matched object or column. Every repository lookup and
 * insert goes through ADMUtils on a connection the caller owns and keeps open.
 */
package oracle.sysman.db.sensitivedbs.pojo.util;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveAttrBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveDiscoveryBean;
import oracle.sysman.db.appdatamodels.pojo.util.ADMUtils;
import oracle.sysman.db.sensitivedbs.pojo.beans.AppSigDiscoveryBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.AppSignatureBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.DiscoveryObjectBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ProtectionBean;
import oracle.sysman.db.sensitivedbs.pojo.beans.ProtectionsDiscoveryBean;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ScannerUtils
{
    
    /**
     * Shared logger; every message in this class is logged at fine level.
     */
    private static final Logger s_log = Logger.getLogger(ScannerUtils.class);

    // metric names
    public static final String APP_SIG_METRIC = "data_disc_app_signatures";
    /**
     * Metric names below are combined with the target id in collectScannerMetric to form the three
     * metric ids that are collected together.
     */
    public static final String SENS_TYPE_METRIC = "data_disc_sensitive_types";
    public static final String PRO_TYPE_METRIC = "data_disc_protections";
    // metric parameters
    public static final String SENS_TYPE_1 = "sensitive_types1";
    /**
     * Keys for user properties on the metric inputs; collectScannerMetric reads the value for each
     * key from the caller's props map and passes it on under the same key.
     */
    public static final String SENS_TYPE_2 = "sensitive_types2";
    public static final String APP_SIG_1 = "app_signatures1";
    public static final String APP_SIG_2 = "app_signatures2";
    public static final String PRO_TYPE = "protection_types";
    public static final String DISC_ID = "discovery_id";

    /**
     * Set on each of the three metric inputs and echoed in the collection log line.
     */
    public static final int METRIC_TIMEOUT = 30;

    /**
     * Maps each protection name to a numeric id kept as a string, 1 to 4. These are plain
     * ordinals, unlike the bit values 1, 2, 4 and 8 that decodeProtections tests.
     */
    public static final HashMap<String, String> PROTECTIONS = new HashMap<String, String>();
    static {
        PROTECTIONS.put("TDE", "1");
        PROTECTIONS.put("VPD", "2");
        PROTECTIONS.put("OLS", "3");
        PROTECTIONS.put("REDACTION", "4");
    }

    /**
     * Returns fixed text with one sensitive type per line separated by '\n', each as NAME=patterns
     * with the patterns split by ';'. The patterns are regular expressions; for example
     * (^|.*_)SIN(_.*|$) matches EMP_SIN or SIN_NO but not SINGLE, because SIN must stand alone or
     * sit between underscores.
     */
    public static String getSensitiveTypesForMetric(Connection reposConn) throws SQLException, InterruptedException
    {
        return "CREDIT_CARD_NUMBER=CREDIT_CARD.*;CARD_NUMBER.*;CCN.*;CREDIT CARD.*\n" + 
                       "PHONE_NUMBER=PHONE.*;PH.*\n" + "EMAIL_ID=EMAIL.*;MAIL.*\n" +
                       "SOCIAL_SECURITY_NUMBER=SOCIAL.*;SSN.*;SOCIAL_SEC.*\n" + 
                       "NATIONAL_INSURANCE_NUMBER=INSURANCE.*;INS.*;NATIONAL_INS.*\n" +
                       "SOCIAL_INSURANCE_NUMBER=(^|.*_)SIN(_.*|$);SOCIAL.*;INSURANCE.*;SOCIAL_INS.*\n" + 
                       "ISBN_10=ISBN.*;BOOK.*;SBN.*\n" + "ISBN_13=ISBN.*;BOOK.*;SBN.*\n" +
                       "UNIVERSAL_PRODUCT_CODE=UPC.*;PRODUCT_CODE.*;PRODUCT_NUM.*\n" + "IP_ADDRESS=IP.*;.*IP_ADDR.*"; 
    }

    /**
     * Builds one text line for an application signature: its name, '=', then every object as
     * type,owner,name, joined by ';' and ordered by owner and name. For two tables the result
     * reads like APPX=TABLE,HR,DEPT;TABLE,HR,EMP, since RTRIM strips the final ';' left by the
     * aggregation. If there are no rows, the empty string is returned.
     */
    public static String getAppSigText(Connection reposConn, String appSigId) throws SQLException, InterruptedException
    {
        String appSig = "";

        String sql = "SELECT name || '=' || " + 
                     "    RTRIM " + 
                     "       ( xmlagg (xmlelement (o, object_type || ',' || object_owner || ',' || object_name || ';') " + 
                     "         order by object_owner, object_name).extract ('//text()') " + 
                     "     , ';' ) AS concatenated" +
                     " FROM   db_dd_app_signatures a, db_dd_app_sig_info i where a.app_sig_id = i.app_sig_id and a.app_sig_id = ? GROUP BY name";

        ArrayList<String[]> result = ADMUtils.executeQuery(reposConn, sql, new String[] { appSigId });

        // Because of GROUP BY name on a single app_sig_id, at most one row is expected; the loop
        // still walks every row and keeps the last whose first column is not null.
        if (result != null && result.size() > 3)
        { // data rows start at index 3
            for (int i = 3; i < result.size(); i++)
            {
                String row[] = null;
                Object rowObj = result.get(i);
                if (rowObj != null)
                {
                    if (((String[]) rowObj)[0] != null)
                    {
                        row = (String[]) rowObj;
                        appSig = row[0];
                    }
                }
            }
        }

        return appSig;
    }


    /**
     * Starts the application-signature, sensitive-type and protection metrics for one target in a
     * single collectMetrics call. All three inputs carry the same discovery id, and any key
     * missing from props is passed as a null property value.
     */
    public static void collectScannerMetric(String targetName, String targetType,
                                            HashMap<String, String> props) throws Exception
    {
        s_log.fine("<metric> collecting metric for target: " + targetName);
        TargetID targetId = TargetID.generateID(targetType, targetName);

        // Prepare inputs for a composite-metric collection and gather result
        ArrayList<MetricID> metricIDs = new ArrayList<MetricID>(3);
        // Filled in step with metricIDs, so each input sits at the same index as the metric it
        // belongs to.
        ArrayList<TMMetricInput> metricInputs = new ArrayList<TMMetricInput>(3);
        
        // application signatures
        metricIDs.add(MetricID.generateID(targetId, APP_SIG_METRIC));
        TMMetricInput mi1 = new TMMetricInput();
        mi1.setUserProperty(DISC_ID, props.get(DISC_ID));
        mi1.setUserProperty(APP_SIG_1, props.get(APP_SIG_1));
        mi1.setUserProperty(APP_SIG_2, props.get(APP_SIG_2));
        mi1.setMetricTimeout(new Integer(METRIC_TIMEOUT));
        metricInputs.add(mi1);
        // sensitive types
        metricIDs.add(MetricID.generateID(targetId, SENS_TYPE_METRIC));
        TMMetricInput mi2 = new TMMetricInput();
        mi2.setUserProperty(DISC_ID, props.get(DISC_ID));
        mi2.setUserProperty(SENS_TYPE_1, props.get(SENS_TYPE_1));
        mi2.setUserProperty(SENS_TYPE_2, props.get(SENS_TYPE_2));
        mi2.setMetricTimeout(new Integer(METRIC_TIMEOUT));
        metricInputs.add(mi2);
        // protection types
        metricIDs.add(MetricID.generateID(targetId, PRO_TYPE_METRIC));
        TMMetricInput mi3 = new TMMetricInput();
        mi3.setUserProperty(DISC_ID, props.get(DISC_ID));
        mi3.setUserProperty(PRO_TYPE, props.get(PRO_TYPE));
        mi3.setMetricTimeout(new Integer(METRIC_TIMEOUT));
        metricInputs.add(mi3);

        TMClientFactory tf = TMClientFactory.getDefaultTMClientFactory();
        // The client is bound to the target, so collectMetrics below reaches that target's agent.
        TMClient tc = tf.createTMClient(targetId);

        s_log.fine("<metric> " + tc.getClientName() + " @ " + tc.getAgentURL() + ", " + "timeout: " +
                   METRIC_TIMEOUT);

        TMCollectionResultList resultList = null;

        long startTime = System.currentTimeMillis();
        
        // make call for metric
        resultList = tc.collectMetrics(metricIDs, metricInputs);
        
        long endTime = System.currentTimeMillis();
        // Elapsed time is logged in whole seconds by integer division; for example, 2500 ms shows
        // as 2.
        s_log.fine("<metric> collection OK for " + targetName + ", time elapsed: " + (endTime - startTime) /
                   1000);
    }

    /**
     * Returns the usernames from dba_users that match at least one include pattern and none of the
     * exclude patterns. Both inputs are comma-separated lists, and a null or empty list leaves out
     * that side of the filter.
     */
    public static ArrayList<String> getSchemasFromTarget(Connection targetConn, String includeSchemas,
                                                         String excludeSchemas) throws SQLException
    {
        String[] include = new String[0];
        String[] exclude = new String[0];
        if (includeSchemas != null && !includeSchemas.isEmpty())
        {
            // split with limit 0 drops trailing empty entries, so "HR,APP," gives two names. Each
            // name is trimmed; a name wrapped in double quotes keeps its case and loses the
            // quotes, and any other name is upper-cased. So hr, "Mixed" becomes HR and Mixed.
            include = includeSchemas.split(",", 0);
            for (int i = 0; i < include.length; i++)
            {
                include[i] = include[i].trim();
                if (include[i].matches("\".*\""))
                    include[i] = include[i].substring(1, include[i].length() - 1);
                else
                    include[i] = include[i].toUpperCase();
            }
        }
        if (excludeSchemas != null && !excludeSchemas.isEmpty())
        {
            exclude = excludeSchemas.split(",", 0);
            for (int i = 0; i < exclude.length; i++)
            {
                exclude[i] = exclude[i].trim();
                if (exclude[i].matches("\".*\""))
                    exclude[i] = exclude[i].substring(1, exclude[i].length() - 1);
                else
                    exclude[i] = exclude[i].toUpperCase();
            }
        }

        // The patterns are bound to LIKE, so % and _ in a name act as wildcards.
        String sql = "select username from dba_users";
        String incl = "", excl = "";

        // Include patterns are joined with OR, because a user needs to match only one of them.
        if (include.length > 0)
        {
            incl = incl + "( username like ?";
            for (int i = 1; i < include.length; i++)
            {
                incl = incl + " OR username like ?";
            }
            incl = incl + ")";
        }

        // Exclude patterns are joined with AND, so a user that matches any one of them is dropped.
        if (exclude.length > 0)
        {
            excl = excl + "( username not like ?";
            for (int i = 1; i < exclude.length; i++)
            {
                excl = excl + " AND username not like ?";
            }
            excl = excl + ")";
        }

        // When only exclude patterns exist, incl is empty and the text becomes " where " followed
        // by the exclude group alone. With two includes and one exclude the SQL reads: where (
        // username like ? OR username like ?) AND ( username not like ?).
        if (incl.length() > 0 || excl.length() > 0)
        {
            sql = sql + " where " + incl;
            
        }
        if (excl.length() > 0)
        {
            if (incl.length() > 0)
                sql = sql + " AND ";
            sql = sql + excl;
        }
        
        PreparedStatement pstmt = null;
        ResultSet res = null;
        ArrayList<String> schemas = new ArrayList<String>();
        
        try
        {
            pstmt = targetConn.prepareStatement(sql);
            // bind include patterns first, then exclude patterns, matching the placeholder order
            int paramIndex = 1;
            for (String pattern : include)
            {
                pstmt.setString(paramIndex++, pattern);
            }
            for (String pattern : exclude)
            {
                pstmt.setString(paramIndex++, pattern);
            }
            res = pstmt.executeQuery();
            while (res.next())
            {
                String app = res.getString(1);
                schemas.add(app);
            }
        }
        catch (SQLException se)
        {
            // The exception is rethrown as it is; the finally block still closes the statement and
            // result set first.
            throw se;
        }
        finally
        {
            JDBCUtil.close(pstmt, res);
        }

        return schemas;
    }

    /**
     * Stores each attribute of a sensitive-discovery bean as a column result under one discovery
     * id, one sensitive type id and one application name. The type id is looked up once from the
     * bean's type name before the loop.
     */
    public static void populateSensitiveDiscovery(Connection reposConn, String discId,
                                                  SensitiveDiscoveryBean bean) throws SQLException,
                                                                                      InterruptedException
    {
        String appName = bean.getAppName();
        String appOwner = bean.getAppOwner();
        String typeName = bean.getType();

        String typeId = ADMUtils.getSensitiveTypeId(reposConn, typeName);
        ArrayList<SensitiveAttrBean> sensAttrs = bean.getAttrBeanList();

        for (SensitiveAttrBean sens : sensAttrs)
        {
            try
            {
                insertSensitiveColResult(reposConn, discId, typeId, appName, sens.getTableName(),
                                         sens.getColumnName(), sens.getRank(), sens.getDataQuality(),
                                         sens.getSampleValue(), sens.getNotMatchingData(),
                                         sens.getComment());
            }
            catch ( SQLException se)
            {
                // An SQLException from one insert is caught here, so the loop goes on to the next
                // attribute whether or not the message names the DB_DD_SENSITIVE_COL_PK
                // constraint.
                if (se.getMessage() != null && se.getMessage().contains("DB_DD_SENSITIVE_COL_PK") )
                    continue;
            }
        }
    }

    /**
     * Calls find_app_suite_signatures in mgmt_ddrm_generic_drv with the given signature text and
     * returns the CLOB it produces. Selecting from dual yields one row, which the single next()
     * call moves onto before the column is read.
     */
    public static Clob getAppSigDiscoveryClob(Connection conn, String appSigs) throws SQLException
    {
        String sql = "select mgmt_ddrm_generic_drv.find_app_suite_signatures(?) from dual";
        PreparedStatement pstmt = conn.prepareStatement(sql);
        ResultSet rset = null;
        try
        {
            pstmt.setString(1, appSigs);

            rset = pstmt.executeQuery();
            rset.next();

            Clob clob = rset.getClob(1);

            return clob;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Works like getAppSigDiscoveryClob but calls find_data_protections with the protection text
     * and returns the CLOB that function produces.
     */
    public static Clob getProtectionsDiscoveryClob(Connection conn, String pro) throws SQLException
    {
        String sql = "select mgmt_ddrm_generic_drv.find_data_protections(?) from dual";
        PreparedStatement pstmt = conn.prepareStatement(sql);
        ResultSet rset = null;
        try
        {
            pstmt.setString(1, pro);

            rset = pstmt.executeQuery();
            rset.next();

            Clob clob = rset.getClob(1);

            return clob;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Inserts one app-signature result row for each matched object of each signature. The
     * signature id is looked up by name for every object, and a signature with no matched objects
     * adds no rows.
     */
    public static void populateAppSigDiscovery(Connection reposConn, String discId,
                                               AppSigDiscoveryBean bean) throws SQLException,
                                                                                InterruptedException
    {
        for (AppSignatureBean appSig : bean.getAppSigs())
        {
            for (DiscoveryObjectBean obj : appSig.getMatchedObjects())
            {
                String appSigId = getAppSigId(reposConn, appSig.getAppSigName());
                insertAppSigResult(reposConn, discId, appSigId, obj.getObjectType(), obj.getObjectName(),
                                   obj.getObjectOwner());
            }
        }
    }

    /**
     * Inserts one protection result row for each matched object. The protection type name is
     * turned into its id through DB_DD_DATA_PROTECTIONS, not through the PROTECTIONS map.
     */
    public static void populateProtectionsDiscovery(Connection reposConn, String discId,
                                                    ProtectionsDiscoveryBean bean) throws SQLException,
                                                                                             InterruptedException
    {
        for (ProtectionBean pro : bean.getProtections())
        {
            for (DiscoveryObjectBean obj : pro.getMatchedObjects())
            {
                String proType = getProtectionId(reposConn, pro.getProType());
                insertProtectionResult(reposConn, discId, proType, obj.getPolicyName(), obj.getObjectType(),
                                       obj.getObjectName(), obj.getObjectOwner(), obj.getObjectTable());
            }
        }
    }

    /**
     * Parameters are added in the order of the insert's column list, and that order has to stay
     * the same as the placeholder order.
     */
    public static void insertProtectionResult(Connection reposConn, String discoveryId, String proType,
                                              String policy, String objectType, String objectName,
                                              String objectOwner, String objectTable) throws SQLException
    {
        String sql =
            "insert into db_dd_protection_results (discovery_id, protection_type, policy_name, obj_type, obj_name, obj_owner, obj_table) values(?,?,?,?,?,?,?)";
        ArrayList<String> params = new ArrayList<String>();
        params.add(discoveryId);
        params.add(proType);
        params.add(policy);
        params.add(objectType);
        params.add(objectName);
        params.add(objectOwner);
        params.add(objectTable);
        ADMUtils.executeSQL(reposConn, sql, params);
    }

    /**
     * Parameter order follows the column list: discovery id, signature id, then object type, name
     * and owner.
     */
    public static void insertAppSigResult(Connection reposConn, String discoveryId, String appSigId,
                                          String objectType, String objectName,
                                          String objectOwner) throws SQLException
    {
        String sql =
            "insert into db_dd_app_sig_results (discovery_id, app_sig_id, obj_type, obj_name, obj_owner) values(?,?,?,?,?)";
        ArrayList<String> params = new ArrayList<String>();
        params.add(discoveryId);
        params.add(appSigId);
        params.add(objectType);
        params.add(objectName);
        params.add(objectOwner);

        ADMUtils.executeSQL(reposConn, sql, params);
    }

    /**
     * The ten parameters follow the column order of the insert; appNAme goes into as_name.
     */
    public static void insertSensitiveColResult(Connection reposConn, String discoveryId,
                                                String sensTypeId, String appNAme, String tableName,
                                                String colName, String rank, String dataQuality,
                                                String sampleData, String notMatchingData,
                                                String colComment) throws SQLException
    {
        String sql =
            "insert into db_dd_sensitive_col_results (discovery_id, sensitive_type_id, as_name, table_name, column_name, rank, data_quality, sample_data, not_matching_data, col_comment) values(?,?,?,?,?,?,?,?,?,?)";

        ArrayList<String> params = new ArrayList<String>();
        params.add(discoveryId);
        params.add(sensTypeId);
        params.add(appNAme);
        params.add(tableName);
        params.add(colName);
        params.add(rank);
        params.add(dataQuality);
        params.add(sampleData);
        params.add(notMatchingData);
        params.add(colComment);

        ADMUtils.executeSQL(reposConn, sql, params);
    }

    /**
     * Reads types as a decimal bitmask: 1 for TDE, 2 for VPD, 4 for OLS and 8 for Redaction. For
     * example, "5" has bits 1 and 4 set and gives "TDE, OLS, ", while "15" gives "TDE, VPD, OLS,
     * Redaction".
     */
    public static String decodeProtections(String types)
    {
        String protos = "";
        final int TDE = 0x0001;
        final int VPD = 0x0002;
        final int OLS = 0x0004;
        final int RED = 0x0008;
        // null returns the empty string; any text that is not an integer makes parseInt throw
        // NumberFormatException.
        if (types != null)
        {
            int given = Integer.parseInt(types);
            if ((TDE == (given & TDE)))
            {
                protos = protos + "TDE, ";
            }
            if ((VPD == (given & VPD)))
            {
                protos = protos + "VPD, ";
            }
            if ((OLS == (given & OLS)))
            {
                protos = protos + "OLS, ";
            }
            if ((RED == (given & RED)))
            {
                protos = protos + "Redaction";
            }

        }
        return protos;
    }

    /**
     * Looks up a signature's id from its exact name through ADMUtils.executeQueryGetSingleResult.
     */
    public static String getAppSigId(Connection conn, String name) throws SQLException , InterruptedException
    {
       
        String sql = "SELECT APP_SIG_ID FROM DB_DD_APP_SIGNATURES WHERE NAME = ?";
        return ADMUtils.executeQueryGetSingleResult(conn, sql, new String[] {name});
    }

    /**
     * Returns every column of the signature row with the given id, or null when no row exists or
     * its first column is null. As in getAppSigText, the first data row sits at index 3 of the
     * ADMUtils result.
     */
    public static String[] getAppSigDetails(Connection conn, String sigId) throws SQLException , InterruptedException
    {
        String detail[] = null;
        String sqlStmt = "SELECT * FROM DB_DD_APP_SIGNATURES WHERE APP_SIG_ID = ?";
        ArrayList<String[]> result = ADMUtils.executeQuery(conn, sqlStmt, new String[] { sigId });
        if (result != null && result.size() > 3)
        {
            Object rowObj = result.get(3);
            if (rowObj != null)
            {
                if (((String[]) rowObj)[0] != null)
                {
                    detail = (String[]) rowObj;
                }
            }
        }

        return detail;
    }

    /**
     * Looks up a protection name from its id; getProtectionId below does the reverse lookup on the
     * same table.
     */
    public static String getProtectionName(Connection conn, String id) throws SQLException , InterruptedException
    {
       
        String sql = "SELECT NAME FROM DB_DD_DATA_PROTECTIONS WHERE PROTECTION_ID = ?";
        return ADMUtils.executeQueryGetSingleResult(conn, sql, new String[] {id});
    }

    public static String getProtectionId(Connection conn, String name) throws SQLException , InterruptedException
    {
        String sql = "SELECT PROTECTION_ID FROM DB_DD_DATA_PROTECTIONS WHERE NAME = ?";
        return ADMUtils.executeQueryGetSingleResult(conn, sql, new String[] {name});
    }
    
    /**
     * Records one use of the enterprise data governance feature for the target under the
     * db_lifecycle_mgmt key through ADMUtils.logFeatureUsage.
     */
    public static void logEDGFeatureUsage(Connection reposConn, String targetName, String targetType){
    	ADMUtils.logFeatureUsage(
                reposConn,
                "db_lifecycle_mgmt",
               "ENTERPRISE_DATA_GOVERNANCE",
                targetName,
                targetType);        
        s_log.fine("Logged feature usage for Enterprise data Governance");    	
    }
    /**
     * Writes one fine log line and one line to standard output, and runs nothing else.
     */
    public static void main(String[] args)
    {
        s_log.fine("hello, ScannerUtils");
        System.out.println("It's Alive!");
    }

}
