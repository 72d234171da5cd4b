/*
 * Builds JSON payloads for an ETL dashboard from the repository database, the credential store and
 * target availability states. The static query methods get a repository connection through
 * getRepConnection from the security context. They read rows either with direct SQL or through
 * GefDbApiUi, and turn each row or bean into a JSONObject. The instance methods createJson,
 * createJobJson and createLatestUploadJson regroup a flat array of rows into a two-level tree,
 * with one header row per analytic and the matching rows as its children, stored under a tableData
 * key; getSourceDetailsData and getEtlJobData unwrap that key. Most methods log and swallow SQL,
 * JSON or credential errors and return whatever JSON was built so far, which is often empty.
 */
package oracle.sysman.db.gefcore.pojo.restutil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.gefcore.pojo.bean.GefErrors;
import oracle.sysman.db.gefcore.pojo.bean.GefHealthCheck;
import oracle.sysman.db.gefcore.pojo.uibean.JsonTreeConverter;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Helper class to facilitate ETL Dashboard
 */
public class ETLDashboardUtils {

    /**
     * A single class-wide logger, used by both the static and the instance methods.
     */
    static private final Logger s_log = Logger.getLogger(ETLDashboardUtils.class);

    /**
     * Key under which checkAndRegisteOciService returns the execution id of the registration job
     * it submits.
     */
    public static final String EXECUTION_ID   = "executionid";
    /**
     * Key for the "true" or "false" string that says whether analytic types are already
     * registered; it is set only for super administrators.
     */
    public static final String ISREGISTERED   = "isregistered";
    
    /**
     * This is shared by all threads, so getstatusIcons keeps each caller's locale in a local
     * variable and reads this only as a fallback.
     */
    protected static Locale   locale;

    
    /**
     * Fetches the active analytic types as one JSON array string from GefDbApiUi and parses it.
     * Any exception, including a parse failure, is logged and an empty array is returned. No
     * commit is done here, unlike most of the other read methods.
     */
    public static JSONArray getActiveAnalyticTypes() {

        String version = "1.1";
        Connection repConn = null;
        JSONArray opArray = new JSONArray();
        String retMsg = "null";

        try {
            repConn = getRepConnection();
                String analyticType = GefDbApiUi.getAnalyticJson(repConn);
                opArray   = new JSONArray(analyticType);
                s_log.info(" getActiveAnalyticTypes JSONArray - " + opArray.toString(), new Object[0]);
        } catch (SQLException sqle) {
            s_log.severe("Error occured while getActiveAnalyticTypes ", sqle);

        } catch (Exception ex) {
            s_log.severe("Error occured  getActiveAnalyticTypes ", ex);
        }
        return opArray;
    }

    /**
     * Lists composite targets that have no gef_sources row for the given analytic, each as {name,
     * guid}. On SQLException the rows read so far are returned. Only the statement and result set
     * are closed in finally.
     */
    public static JSONArray getApplicableTargets(String analyticId) throws JSONException {
        Connection repConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        JSONArray opArray   = new JSONArray();
        PreparedStatement statement = null; 
        // The NOT EXISTS clause drops any composite whose guid already appears as member_of_guid
        // in gef_sources for this analytic; the last binding of parameter 1 supplies the analytic
        // id. Column 2 is the target name, aliased group_name.
        String applicableTargetsQuery = " SELECT target_guid,target_name group_name \n" +
        " FROM mgmt_targets mt WHERE target_type = 'composite' \n" +
        " AND NOT EXISTS (SELECT 1 FROM gef_sources gs \n" +
        "  WHERE gs.member_of_guid = mt.target_guid \n" +
        "  AND gs.analytic_id = ? ) ";

        try {
            repConn = getRepConnection();
            
            statement =repConn.prepareStatement(applicableTargetsQuery);
            statement.setString(1, "composite");
            statement.setString(1, analyticId);
            
            rs = statement.executeQuery();
            
            // Columns are read by index: column 1 is the guid and column 2 the name, so the read
            // order here is the reverse of the select list.
            while(rs.next()) {
            
                String targetName = rs.getString(2);
                String targetGuid = rs.getString(1);
                JSONObject t = new JSONObject();
                t.put("name", targetName);
                t.put("guid", targetGuid);
                opArray.put(t);
            }

            s_log.info("getApplicableTargets JSONArray - " + opArray.toString(), new Object[0]);
            repConn.commit();

        } catch (SQLException sqle) {
            s_log.severe("Error occured while getApplicableTargets ", sqle);
            return opArray;
        } finally{
            JDBCUtil.close(statement, rs);
        }

        return opArray;

    }

    /**
     * Returns the credential names recorded in gef_cloud_setup_details for one analytic, each
     * wrapped as {gef_credential_name}. A SQLException is logged at info level and the partial
     * array is returned.
     */
    public static JSONArray getOciBridges(String analytic_id) throws JSONException {

        Connection repConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        JSONArray opArray   = new JSONArray();
        PreparedStatement statement = null; 
        String applicableTargetsQuery = "SELECT gcs.gef_credential_name " +
        "  FROM gef_cloud_setup_details gcs " +
        "  where gcs.analytic_id = ? ";

        try {
            repConn = getRepConnection();
            statement =repConn.prepareStatement(applicableTargetsQuery);
            statement.setString(1, analytic_id);
            
            rs = statement.executeQuery();
            while(rs.next()) {
            
                String targetName = rs.getString(1);
                JSONObject t = new JSONObject();
                t.put("gef_credential_name", targetName);
                opArray.put(t);
            }

            s_log.info("getOciBridges JSONArray - " + opArray.toString(), new Object[0]);

        } catch (SQLException sqle) {
            s_log.info("Error occured while getApplicableTargets ", new Object[]{sqle});
            return opArray;
        }finally{
            JDBCUtil.close(statement, rs);
        }

        return opArray;

    }
    

    /**
     * Converts the error beans that GefDbApiUi returns for one analytic source into {errormsg,
     * guid, errtimestamp} objects; the guid key carries the module value. On SQLException the
     * array built so far is returned and no commit is made.
     */
    public static JSONArray getSourceError(String analyticId, String sourceId) throws JSONException {
        Connection repConn = null;
        PreparedStatement ps = null;
        JSONArray opArray   = new JSONArray();
        try {
            repConn = getRepConnection();
            ArrayList<GefErrors>  srcErrors = new ArrayList <GefErrors>();
          srcErrors = GefDbApiUi.getSourceErrors(getRepConnection(), analyticId, sourceId);
            for (GefErrors ge : srcErrors) {
                JSONObject t = new JSONObject();
                t.put("errormsg", ge.getErrorMsg());
                t.put("guid", ge.getModule());
                t.put("errtimestamp", ge.getOccorTimestamp());
                opArray.put(t);

            }
            s_log.info("getSourceError JSONArray - " + opArray.toString(), new Object[0]);
            repConn.commit();
        } catch (SQLException sqle) {
            s_log.severe("Error occured while getSourceError ", sqle);
        }
        return opArray;

    }

    /**
     * Expects GefDbApiUi to return exactly two JSON array strings: index 0 becomes srcSummary and
     * index 1 becomes analyticSummary. A null list or a list of any other size yields an empty
     * object. Malformed JSON throws JSONException to the caller.
     */
    public static JSONObject getDashboardSummaryData() throws JSONException {
        Connection repConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        JSONObject op   = new JSONObject();
        try {
            repConn = getRepConnection();

            ArrayList<String> dsUijsonList = GefDbApiUi.getETLDashboardJson(repConn);
            if (null != dsUijsonList && dsUijsonList.size() == 2) {
                op.put("srcSummary", new JSONArray(dsUijsonList.get(0)));
                op.put("analyticSummary", new JSONArray(dsUijsonList.get(1)));
            }

            s_log.info(" getDashboardSummaryData JSONArray - " + op.toString(), new Object[0]);
            repConn.commit();
        } catch (SQLException sqle) {
            s_log.severe("Error occured while getDashboardSummaryData ", sqle);

        }

        return op;

    }

    /**
     * Turns the source details JSON into the grouped tree built by createJson and returns only its
     * tableData array, under srcDetails. A null string yields an empty object. If createJson
     * failed and left out tableData, the get call throws JSONException to the caller.
     */
    public JSONObject getSourceDetailsData() throws JSONException {
        Connection repConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        JSONObject op   = new JSONObject();
        try {
            repConn = getRepConnection();

            String srcDetails = GefDbApiUi.getSourceDetailsJson(repConn);
            if (null != srcDetails) {
                JSONObject dataTable = createJson(new JSONArray(srcDetails));
                op.put("srcDetails", dataTable.get("tableData"));
            }

            s_log.info(" getSourceDetailsData JSONArray - " + op.toString(), new Object[0]);
            repConn.commit();
        } catch (SQLException sqle) {
            s_log.severe("Error occured while getSourceDetailsData ", sqle);
        }

        return op;

    }


    /**
     * Groups job rows with createJobJson and returns the tree under jobData. Any exception,
     * including a missing tableData key, is logged and an empty object is returned.
     */
    public JSONObject getEtlJobData(JSONArray jobArr) throws JSONException {
    
        JSONObject op = new JSONObject();

        try {
            JSONObject dataTable = createJobJson(jobArr);
            op.put("jobData", dataTable.get("tableData"));
            s_log.info(" getEtlJobData JSONArray - " + op.toString(), new Object[0]);
        } catch (Exception ex) {
            s_log.severe("Error occured while getEtlJobData ", ex);
        }
        return op;
    }

    /**
     * Returns the connection held by EMSecurityContext, or null when getSecurityContext returns
     * null. Callers therefore need a security context in place to get a usable connection.
     */
    public static Connection getRepConnection() throws SQLException {

        Connection repConn = null;

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if (sc != null) {
            repConn = EMSecurityContext.getConnection();
        }

        return repConn;

    }

    /**
     * Groups flat source rows by analytic into a two-level tree. Each row must have analytic_id,
     * analytic_type_name and etl_sts_name strings; a missing one throws JSONException, which is
     * logged, and the result then has no tableData. Groups keep the order in which they first
     * appear: rows A1, B1, A2 give [A with children A1 and A2; B with child B1], provided
     * JsonTreeConverter's equals matches rows of the same analytic.
     */
    public JSONObject createJson(JSONArray arrayob) {
        JSONArray finalArr = new JSONArray();
        JSONObject returnObj = new JSONObject();

        try {

            ArrayList<JsonTreeConverter> tblist = new ArrayList < JsonTreeConverter > ();

            for (int i = 0; i < arrayob.length(); i++) {

                JSONObject echobj = arrayob.getJSONObject(i);

                String analytic_id = echobj.getString("analytic_id");

                String analytic_type_name = echobj.getString("analytic_type_name");


                String etl_status_name = echobj.getString("etl_sts_name");

                JsonTreeConverter jtc = new JsonTreeConverter(analytic_id, analytic_type_name, echobj);

                // indexOf relies on JsonTreeConverter's equals to find an existing group; the
                // converter built for this row serves only as the lookup key.
                int indx = tblist.indexOf(jtc);

                if (indx >= 0) {
                    JsonTreeConverter obj = tblist.get(indx);

                    obj.add_children(echobj);

                    // remove drops the first equal entry, which is the one at indx, and add puts
                    // the same group back at that index, so the list order does not change.
                    tblist.remove(jtc);

                    tblist.add(indx, obj);
                } else {

                    // For a new group, the header row carries the same keys as a data row, all
                    // empty except analytic_id and analytic_type_name, and the current row becomes
                    // its first child.
                    JSONObject topJson = new JSONObject();

                    topJson.put("target_guid", "");
                    topJson.put("target_name", "");

                    topJson.put("target_type", "");
                    topJson.put("version", "");

                    topJson.put("source_id", "");
                    topJson.put("status", "");
                    topJson.put("status_display_name", "");
                    topJson.put("analytic_id", analytic_id);
                    topJson.put("analytic_type_name", analytic_type_name);

                    topJson.put("target_group_name", "");


                    JsonTreeConverter topj = new JsonTreeConverter(analytic_id, analytic_type_name, topJson);
                    topj.add_children(echobj);
                    tblist.add(topj);
                }

            }

            JSONArray retarr = new JSONArray();

            ArrayList <JSONObject> finalTbl = new ArrayList <JSONObject> ();
            // Each group becomes {attr: header row, children: its rows}, and the header row also
            // gets oci_service_status from the group's getOciStatus.
            for (JsonTreeConverter jtc : tblist) {

                JSONObject retobj = new JSONObject();

                retobj.put("attr", jtc.getjsonobj());

                retobj.put("children", jtc.getChildren("target_group_name"));
                int serviceStatus = jtc.getOciStatus();
                jtc.getjsonobj().put("oci_service_status", serviceStatus);
                finalArr.put(retobj);

            }

            returnObj.put("tableData", finalArr);
        } catch (JSONException je) {
            s_log.severe("JSONException occured while forming dashboard table data ", je);
        }
        return returnObj;
    }

    /**
     * Reports whether the caller is an EM super administrator and, for a super administrator,
     * whether analytic types are registered. If they are not registered, every call submits a new
     * registration job and returns its execution id together with isregistered "false". All flags
     * are strings. Errors are logged and whatever was put so far is returned.
     */
    public static JSONObject checkAndRegisteOciService() throws JSONException {
        Connection repConn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        JSONObject op   = new JSONObject();
        try {
            repConn = getRepConnection();
            boolean isSuperAdmin = GefUtils.isEMSuperAdmin();
            if(!isSuperAdmin){
                op.put("isSuperAdmin", "false");
            }else{
                op.put("isSuperAdmin", "true");
                boolean isRegistered = GefUtils.analyticsTypesRegistered(repConn);
                if(!isRegistered){
                    String jobExecutionId = GefUtils.submitRegistrationJob(repConn);
                    op.put(EXECUTION_ID, jobExecutionId);
                    op.put(ISREGISTERED, "false");
                }else{
                    op.put(ISREGISTERED, "true");
                }
            }
            
            s_log.fine(" checkAndRegisteOciService JSONObject - " + op.toString());
        } catch (SQLException sqle) {
            s_log.severe("Error occured while checkAndRegisteOciService ", sqle);
        } catch (Exception ex) {
            s_log.severe("Error occured while checkAndRegisteOciService ", ex);
        }

        return op;
    }

    /**
     * Uses the same grouping as createJson for job rows, keyed by analyticId and analyticDispName.
     * A row missing either key throws JSONException, and the result then has no tableData. Header
     * rows leave every job column blank except the analytic id and display name.
     */
    public JSONObject createJobJson(JSONArray arrayob) {
        JSONArray finalArr = new JSONArray();
        JSONObject returnObj = new JSONObject();



        try {

            ArrayList <JsonTreeConverter> tblist = new ArrayList <JsonTreeConverter> ();


            for (int i = 0; i < arrayob.length(); i++) {

                JSONObject echobj = arrayob.getJSONObject(i);

                String analytic_id = echobj.getString("analyticId");

                String analytic_type_name = echobj.getString("analyticDispName");
                JsonTreeConverter jtc = new JsonTreeConverter(analytic_id, analytic_type_name, echobj);


                // When the group already exists, the row is appended as a child; the remove and
                // re-add at indx keep the group in the same position.
                int indx = tblist.indexOf(jtc);

                if (indx >= 0) {
                    JsonTreeConverter obj = tblist.get(indx);
                    obj.add_children(echobj);
                    tblist.remove(jtc);
                    tblist.add(indx, obj);
                } else {

                    JSONObject topJson = new JSONObject();

                    topJson.put("analyticId", analytic_id);
                    topJson.put("analyticShortName", "");
                    topJson.put("analyticDispName", analytic_type_name);
                    topJson.put("gefJobOperation", "");
                    topJson.put("JobName", "");
                    topJson.put("JobType", "");
                    topJson.put("executionId", "");
                    topJson.put("jobStatus", "");
                    topJson.put("startTime", "");
                    topJson.put("endTime", "");
                    topJson.put("jobStateCycle", "");
                    topJson.put("jobTargetName", "");
                    topJson.put("jobTargetType", "");

                    JsonTreeConverter topj = new JsonTreeConverter(analytic_id, analytic_type_name, topJson);
                    topj.add_children(echobj);
                    tblist.add(topj);
                }

            }

            // Each group becomes {attr: header row, children: its rows}, in the order the groups
            // first appeared.
            for (JsonTreeConverter jtc : tblist) {

                JSONObject retobj = new JSONObject();

                retobj.put("attr", jtc.getjsonobj());

                retobj.put("children", jtc.getChildren());
                finalArr.put(retobj);

            }

            returnObj.put("tableData", finalArr);
        } catch (JSONException je) {
            s_log.severe("JSONException in createJobJson  occured while forming job table data ", je);
        }
        return returnObj;
    }

    /**
     * Lists named credentials of type OCICredential for the oracle_cloud_infrastructure target
     * type in the TARGETS stripe, each as {cred_guid, credName}, with the guid turned into text by
     * String.valueOf. A credential store error is logged and the array built so far is returned.
     */
    public static JSONArray getOciCredList() throws JSONException {

        EMSecurityContext.getSecurityContext();

        EMCredentialService cs = EMSecurityContext.getCredentialService();

        List <EMCredentialInfo> emcredlst = new ArrayList <EMCredentialInfo> ();
        ArrayList <String>  credTypeList = new ArrayList <String> ();
        credTypeList.add("OCICredential");
        String stripeName = "TARGETS"; // Considering credentials only in "TARGET NAMED CREDENTIALS" folder
        String target_type = "oracle_cloud_infrastructure";

        JSONArray opArray   = new JSONArray();

        try {
            emcredlst = cs.searchNamedCredentials(stripeName,null,target_type,null,credTypeList);
            for (EMCredentialInfo eif : emcredlst) {
                JSONObject t1 = new JSONObject();
                t1.put("cred_guid", String.valueOf(eif.getCredentialGuid()));
                t1.put("credName", eif.getCredName());
                opArray.put(t1);
            }

        }
        catch (EMCredentialException e) {
            s_log.severe("EMCredentialException occured while getOciCredList ", e);
        }

        return opArray;
    }


    /**
     * Toggles the ETL state of one analytic source through GefDbApiUi and returns {status: the
     * integer it reports}. On success the change is committed. On SQLException it is rolled back,
     * any rollback failure is ignored, and the object is returned without a status key.
     */
    public static JSONObject toggleETL(String analyticId, String sourceId) throws JSONException {
        Connection repConn = null;
        PreparedStatement ps = null;
        JSONObject statusObj = new JSONObject();
        try {
            repConn = getRepConnection();
            int status = GefDbApiUi.toggleETLStatus(getRepConnection(), analyticId, sourceId);


            statusObj.put("status", status);

            repConn.commit();
            s_log.severe("toggleETL JSONObject - " + statusObj.toString(), new Object[0]);


        } catch (SQLException sqle) {
            s_log.severe("Error occured while getSourceError ", sqle);
            try {
                // Rolls back so that a partial toggle is not left pending on the connection.
                repConn.rollback();
            } catch (SQLException e) {

            }
        }

        return statusObj;

    }


    /**
     * Runs a diagnosis action for an analytic and returns one object per health check, holding its
     * name, output, result, action and suggested user action, plus display fields derived from the
     * result. On SQLException the checks converted so far are returned.
     */
    public static JSONArray runAnalyticsDiagnosis(String analyticId, String diagAction) throws JSONException {

        Connection repConn = null;
        PreparedStatement ps = null;

        String Warning_img = "/images/warning.png";
        String errorimg = "/images/error.png";
        String completeimg = "/images/checkmark.png";
        String runningImg  = "/images/processWind_ena.png";


        JSONArray opArray   = new JSONArray();
        try {
            repConn = getRepConnection();
            ArrayList <GefHealthCheck> healtchkList = new ArrayList <GefHealthCheck> ();
            healtchkList = GefDbApiUi.runAnalyticsDiagnosis(getRepConnection(), analyticId, diagAction);
            for (GefHealthCheck hc : healtchkList) {
                JSONObject t = new JSONObject();
                t.put("healthchkname", hc.getHealthCheckName());
                t.put("healthchkoutput", hc.getHealthCheckOutput());
                t.put("healthchkresult", hc.getHealthCheckResult());
                t.put("diagAction", hc.getDiagAction());
                t.put("suggestedusraction", hc.getSuggestedUsrAction());


                // A null result gets no statusIcon, statusString or styletxt keys at all.
                if (null != hc.getHealthCheckResult()) {

                    // Matching ignores case: "WARNING" lowercases to "warning" and gives
                    // statusIcon /images/warning.png with a 17 by 17 pixel style whose url is
                    // '/em/images/warning.png'.
                    if ("warning".equals(hc.getHealthCheckResult().toLowerCase())) {
                        String urlString = "'/em" + Warning_img + "'";
                        String styletxt = " background-image: url(" + urlString + "); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;background-position: top left;vertical-align: middle; ";
                        t.put("statusIcon", Warning_img);
                        t.put("statusString", "Warning");
                        t.put("styletxt", styletxt);

                    } else if ("error".equals(hc.getHealthCheckResult().toLowerCase())) {
                        String urlString = "'/em" + errorimg + "'";
                        String styletxt = " background-image: url(" + urlString + "); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;background-position: top left;vertical-align: middle; ";
                        t.put("statusIcon", errorimg);
                    
                        t.put("statusString", "Error");
                        t.put("styletxt", styletxt);

                    } else if ("complete".equals(hc.getHealthCheckResult().toLowerCase())) {
                        String urlString = "'/em" + completeimg + "'";
                        String styletxt =" background-image: url(" + urlString + "); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;background-position: top left;vertical-align: middle; ";
                        t.put("statusIcon", completeimg);
                        t.put("statusString", "Complete");
                        t.put("styletxt", styletxt);

                    } else if ("running".equals(hc.getHealthCheckResult().toLowerCase())) {
                        String urlString = "'/em" + runningImg  + "'";
                        String styletxt = " background-image: url(" + urlString + "); width: 17px;height: 17px; display: inline-block; background-repeat: no-repeat;background-position: top left;vertical-align: middle; ";
                        t.put("statusIcon", runningImg );
                        t.put("statusString", "Running");
                        t.put("styletxt", styletxt);

                    } else {
                        String urlString = "'/em " + "'";
                        String styletxt = " background-image: url(" + urlString + "); width: 15px;height: 15px; display: inline-block; background-repeat: no-repeat;background-position: top left;vertical-align: middle; ";
                        t.put("statusIcon", "N/A");
                        t.put("statusString", "N/A");
                        t.put("styletxt", styletxt);

                    }

                }


                opArray.put(t);

            }
            s_log.info("getSourceError JSONArray - " + opArray.toString(), new Object[0]);
            repConn.commit();
        } catch (SQLException sqle) {
            s_log.severe("Error occured while getSourceError ", sqle);
        }
        return opArray;

    }


    /**
     * Maps a numeric availability status to its icon and localized label. status must parse as an
     * int; a non-numeric string throws NumberFormatException out of this method, since only
     * JSONException is caught. A code that AvailState does not recognise leaves the returned
     * object empty.
     */
    public static JSONObject getstatusIcons(String status) {

        // Starts from the shared field, so that if the lookup below throws there is still a locale
        // to pass to getStatus.
        Locale locale = ETLDashboardUtils.locale;
        try {
            locale = EMExecutionContext.getExecutionContext().getLocale();
        } catch (Exception ex) {
            s_log.warning("Error occurred while creating " + ex, new Object[0]);
        }

        JSONObject statusInfo = new JSONObject();
        try {

            // For example, "1" is parsed to 1 and passed to AvailState.getAvailState; whatever
            // state it returns provides both the icon and the label.
            int statusInt = Integer.parseInt(status);
            AvailState as = AvailState.getAvailState(statusInt);
            if (as != null) {
                String icon = AvailState.getStatusIcon(as);
                String statusString = as.getStatus(locale);
                statusInfo.put("statusIcon", icon);
                statusInfo.put("statusString", statusString);
            }

        } catch (JSONException je) {
            s_log.severe("JSONException in getstatusIcons  occured while getting target status icons ", je);
        }
        return statusInfo;
    }

    /**
     * Groups the latest upload rows by analytic_id, using analytic_type_desc as the group name, in
     * the same way as createJson but without an OCI status. Header rows carry the type description
     * and the analytic id, with the transfer fields blank. A row missing either key throws
     * JSONException, which is logged, and the result then has no tableData.
     */
    public JSONObject createLatestUploadJson(JSONArray arrayob) {
        JSONArray finalArr = new JSONArray();
        JSONObject returnObj = new JSONObject();

        try {

            ArrayList<JsonTreeConverter> tblist = new ArrayList < JsonTreeConverter > ();

            for (int i = 0; i < arrayob.length(); i++) {

                JSONObject echobj = arrayob.getJSONObject(i);

                String analytic_id = echobj.getString("analytic_id");

                String analytic_type_name = echobj.getString("analytic_type_desc");

                JsonTreeConverter jtc = new JsonTreeConverter(analytic_id, analytic_type_name, echobj);

                // Rows of an analytic already seen join that group in place; otherwise a new group
                // is appended at the end of the list.
                int indx = tblist.indexOf(jtc);

                if (indx >= 0) {
                    JsonTreeConverter obj = tblist.get(indx);

                    obj.add_children(echobj);

                    tblist.remove(jtc);

                    tblist.add(indx, obj);
                } else {

                    JSONObject topJson = new JSONObject();

                    topJson.put("analytic_type_desc", analytic_type_name);
                    topJson.put("transfer_file_name", "");
                    topJson.put("transfer_file_host", "");
                    topJson.put("transfer_dest_filename", "");

                    topJson.put("transfer_location", "");
                    topJson.put("", "");
                    topJson.put("analytic_id", analytic_id);

                    JsonTreeConverter topj = new JsonTreeConverter(analytic_id, analytic_type_name, topJson);
                    topj.add_children(echobj);
                    tblist.add(topj);
                }

            }

            JSONArray retarr = new JSONArray();

            ArrayList <JSONObject> finalTbl = new ArrayList <JSONObject> ();
            // Each group becomes {attr: header row, children: its rows}, in the order the groups
            // first appeared.
            for (JsonTreeConverter jtc : tblist) {

                JSONObject retobj = new JSONObject();

                retobj.put("attr", jtc.getjsonobj());

                retobj.put("children", jtc.getChildren());

                finalArr.put(retobj);

            }

            returnObj.put("tableData", finalArr);
        } catch (JSONException je) {
            s_log.severe("JSONException occured while forming dashboard table data ", je);
        }
        return returnObj;
    }
    

}
