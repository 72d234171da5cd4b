/*
 * Static helpers for the GEF layer of the repository: they read and write GEF flags and retention
 * in the custom_runtime_parameters property rows through GefDbApi, and load integrator JSON
 * descriptors from the plugin home's archives/gef directory. createAnalyticObject turns those
 * descriptors into GefAnalytics objects with flat property rows. addSource and groupAddSource
 * create source records for group member targets, commit, and then call startETL, which schedules
 * extract and transfer jobs through GEFJobUtils; stopETL and restartETL remove and reschedule
 * those jobs. testOCICred checks an OCI credential with two REST calls and reports the result as
 * an "Ok:null" or "Error:<text>" string. Most methods log a failure and return a fallback value
 * instead of throwing.
 */
package oracle.sysman.db.gefcore.pojo.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefCredential;
import oracle.sysman.db.gefcore.pojo.bean.GefEMGrpMember;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefSourceProp;
import oracle.sysman.db.gefcore.pojo.bean.integ.CustomUserParams;
import oracle.sysman.db.gefcore.pojo.bean.integ.IntegratorJson;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestException;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutor;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorFactory;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.RestExecutorType;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.cred.OCICredential;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestRequest;
import oracle.sysman.emInternalSDK.cloud.fwk.rest.model.CloudRestResponse;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Holds no instance state; every helper is static and works only on the connection or arguments
 * passed in, or on the EM execution context.
 */
public class GefUtils {

    /**
     * Shared logger; nearly every catch block writes the exception message here at severe level
     * before returning its fallback value.
     */
    private static final Logger s_log = Logger.getLogger(GefUtils.class);

    /**
     * Public no-argument constructor with an empty body.
     */
    public GefUtils() {
        // intentional
    }

    /**
     * Returns the connection from the EM security context without opening anything else;
     * getEMInfo() closes the one it obtains with try-with-resources.
     */
    public static Connection getRepoConnection() throws SQLException{

        Connection repoConn = null;
        repoConn = EMSecurityContext.getConnection();

        return repoConn;
    }

    /**
     * Reads the whole CLOB in one call; getSubString positions are 1-based, so start 1 with the
     * full length returns every character. A null CLOB gives null, and a read error is logged and
     * also gives null.
     */
    public static String clobToString(Clob jsonclob) throws Exception{

        String wholeclob = null;
        if(jsonclob !=null){
            try{
                wholeclob = jsonclob.getSubString(1, (int) jsonclob.length());

            }catch(Exception e){

                s_log.severe("error in clobToString"+e.getMessage());
            }
        }
        return wholeclob;
    }

    /**
     * Binds the target GUID and the literal "composite" to IS_VALID_GROUP and treats any count
     * above zero as a valid group. Any exception, including a result with no row, is logged and
     * returns false.
     */
    public static boolean isValidGroup(Connection repconn, String targetGuid) throws SQLException {

        ResultSet rs=null;
        PreparedStatement pstmt = null;

        try{
            int grpCount=0;
            pstmt = repconn.prepareStatement(GefSQLList.IS_VALID_GROUP);
            pstmt.setString(1, targetGuid);
            pstmt.setString(2, "composite");
            rs=pstmt.executeQuery();
            // The return value of next() is not checked; with no row, getInt throws and the catch
            // block turns that into false.
            rs.next();
            grpCount =  rs.getInt(1);

            if(grpCount <= 0){
                return false;
            }else{
                return true;
            }
        } catch (Exception e) {
            s_log.severe("Error in clobToString"+e.getMessage());
            return false;
        } finally {
            JDBCUtil.close(pstmt,rs);
        }
    }

    /**
     * Binds "yes" as the only parameter of REGD_VISIBLE_ANA_CNT and returns true only for a
     * positive count; any failure is logged and gives false.
     */
    public static boolean analyticsTypesRegistered(Connection conn)
            throws SQLException {
        int analyticsCount = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {

            pstmt = conn.prepareStatement(GefSQLList.REGD_VISIBLE_ANA_CNT);
            pstmt.setString(1,"yes");
            rs = pstmt.executeQuery();
            rs.next();
            analyticsCount = rs.getInt(1);

            return analyticsCount > 0;

        } catch (Exception e) {
            s_log.severe(String
                    .format("Exception in GefUtils.analyticsTypesRegistered"
                            + e.getMessage()));
            return false;
        } finally {
            JDBCUtil.close(pstmt,rs);
        }
    }

    /**
     * The job name gets the current time in milliseconds as a suffix, so two submissions in
     * different milliseconds get different names. The connection is committed right after
     * submission; on failure the error is logged and null is returned instead of an execution id.
     */
    public static String submitRegistrationJob(Connection conn) throws Exception{

        String executionId=null;
        try{
            String jobName = "GEF_ANALYTICS_REGISTRATION_" + System.currentTimeMillis();
            String jobDesc = "Gef Analytics Registration";
            String jobType = "dbGefAnalyticsRegistration";
            Job job = Job.createForNew(jobName,jobType,jobDesc);
            JobManager.instance().submitJob(conn, job);
            executionId = job.getExecutionId();
            // The commit follows submitJob and getExecutionId, so a failure in either leaves the
            // connection uncommitted.
            conn.commit();
        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.submitRegistrationJob"+e.getMessage());
        }

        return executionId;
    }

    /**
     * A null connection gives false without a query. The property value must equal "yes" exactly,
     * case included, to count as enabled; when several rows come back, the last one decides the
     * result.
     */
    public static boolean isFeatureEnabled(Connection conn) throws Exception {

        boolean retValue = false;

        try{

            if(conn !=null) {
                ArrayList<GefAnalyticProp> featureEnabled = new ArrayList<GefAnalyticProp>();
                featureEnabled = GefDbApi.getPropertyValue(conn, "gef","custom_runtime_parameters","feature_enabled", "custom_runtime_parameters");

                for (GefAnalyticProp ap : featureEnabled) {
                    if("yes".equals(ap.getPropertyValue()))
                        retValue=true;
                    else
                        retValue=false;
                }
            }
        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.isFeatureEnabled: "+e.getMessage());
        }
        return retValue;
    }

    /**
     * Same lookup as isFeatureEnabled but for ondemand_transfer_enabled and without the null check
     * on the connection; errors are logged and give false.
     */
    public static boolean isOnDemandTransferEnabled(Connection conn) throws Exception
    {
        boolean retValue = false;

        try{

            ArrayList<GefAnalyticProp> featureEnabled = new ArrayList<GefAnalyticProp>();
            featureEnabled = GefDbApi.getPropertyValue(conn, "gef","custom_runtime_parameters","ondemand_transfer_enabled", "custom_runtime_parameters");

            for (GefAnalyticProp ap : featureEnabled) {
                if("yes".equals(ap.getPropertyValue()))
                    retValue=true;
                else
                    retValue=false;
            }
        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.isOnDemandTransferEnabled: "+e.getMessage());
        }
        return retValue;
    }

    /**
     * Takes the value of the last row returned and parses it as an int, so "30" gives 30. With no
     * rows, parseInt receives null and throws NumberFormatException, which is caught and turns
     * into a null return, as does any non-numeric value.
     */
    public static  Integer getGefMetadataRetention(Connection conn) throws Exception
    {
        String retention = null;

        try{

            ArrayList<GefAnalyticProp> retentionDays = new ArrayList<GefAnalyticProp>();
            retentionDays = GefDbApi.getPropertyValue(conn, "gef","custom_runtime_parameters","gen_metadata_retention_days", "custom_runtime_parameters");

            for (GefAnalyticProp rd : retentionDays) {
                retention = rd.getPropertyValue();
            }
            return Integer.parseInt(retention);
        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.getGefMetadataRetention: "+e.getMessage());
            return null;
        }
    }

    /**
     * Passes retentionDays to GefDbApi as given; no numeric check is made here. On an exception
     * the error is logged and the initial value of rowsUpdated is returned.
     */
    public static Integer setGefMetadataRetention(Connection conn, String retentionDays) throws Exception
    {
        int rowsUpdated=9;

        try{

            rowsUpdated = GefDbApi.setPropertyValue(conn, "gef","custom_runtime_parameters","gen_metadata_retention_days", retentionDays, "custom_runtime_parameters" );

        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.setGefMetadataRetention: "+e.getMessage());
            return rowsUpdated;
        }
        return rowsUpdated;
    }

    /**
     * Writes "yes" to feature_enabled, the exact value isFeatureEnabled compares against. Returns
     * the count from setPropertyValue, or the initial value when it throws.
     */
    public static Integer enableFeature(Connection conn) throws Exception {

        int rowsUpdated=9;

        try {

            rowsUpdated = GefDbApi.setPropertyValue(conn, "gef", "custom_runtime_parameters", "feature_enabled", "yes","custom_runtime_parameters");

        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.enableFeature: " + e.getMessage());
            return rowsUpdated;
        }
        return rowsUpdated;
    }

    /**
     * Writes "no" to feature_enabled, which isFeatureEnabled reads as disabled. Returns the count
     * from setPropertyValue, or the initial value when it throws.
     */
    public static Integer disableFeature(Connection conn) throws Exception {

        int rowsUpdated = 9;

        try {

            rowsUpdated = GefDbApi.setPropertyValue(conn, "gef", "custom_runtime_parameters", "feature_enabled", "no","custom_runtime_parameters");

        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.disableFeature: " + e.getMessage());
            return rowsUpdated;
        }
        return rowsUpdated;
    }

    /**
     * Writes "yes" to ondemand_transfer_enabled, the value isOnDemandTransferEnabled looks for.
     * Returns the update count, or the initial value on an exception.
     */
    public static Integer enableOnDemandTransfer(Connection conn) throws Exception {

        int rowsUpdated=9;

        try {

            rowsUpdated = GefDbApi.setPropertyValue(conn, "gef", "custom_runtime_parameters", "ondemand_transfer_enabled", "yes","custom_runtime_parameters");

        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.disableFeature: " + e.getMessage());
            return rowsUpdated;
        }
        return rowsUpdated;
    }

    /**
     * Writes "no" to ondemand_transfer_enabled. Returns the update count, or the initial value on
     * an exception.
     */
    public static Integer disableOnDemandTransfer(Connection conn) throws Exception {

        int rowsUpdated = 9;

        try {

            rowsUpdated = GefDbApi.setPropertyValue(conn, "gef", "custom_runtime_parameters", "ondemand_transfer_enabled", "no","custom_runtime_parameters");

        } catch (Exception e) {
            s_log.severe("Exception in GefUtils.disableFeature: " + e.getMessage());
            return rowsUpdated;
        }
        return rowsUpdated;
    }

    /**
     * Looks up the DB plugin home for this OMS and appends archives/gef with a trailing separator,
     * giving <plugin_home>/archives/gef/. The four binds are the plugin id, "OMS", the console
     * server name from ConfigManager and "Repository". Any failure, including no matching row, is
     * logged and returns null.
     */
    public static String getFilePath(Connection conn) throws Exception {

        ResultSet rs=null;
        PreparedStatement pstmt = null;
        String filePath=null;
        String omsName = null;
        String pluginId="oracle.sysman.db";
        String omsDestType="OMS";
        String repoDestType="Repository";

        try {
            pstmt = conn.prepareStatement(GefSQLList.GET_PLUGIN_HOME);

            ConfigManager cm = ConfigManager.getInstance();
            // Without a ConfigManager instance the OMS name stays null and is bound as null.
            if(cm != null){
                omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            }
            pstmt.setString(1,pluginId);
            pstmt.setString(2,omsDestType);
            pstmt.setString(3,omsName);
            pstmt.setString(4,repoDestType);
            rs=pstmt.executeQuery();
            rs.next();
            filePath = rs.getString("plugin_home")+File.separator+"archives"+File.separator+"gef"+File.separator;

        } catch (Exception e) {
            s_log.severe("Exception in getFilePath: "+e.getMessage());
        } finally {
            JDBCUtil.close(pstmt,rs);
        }
        return filePath;
    }

    /**
     * Reads every .json file directly inside filePath and parses each into a JSONObject. A missing
     * or unreadable directory is logged and gives an empty list. The match on ".json" is
     * case-sensitive, and the list follows the order in which Files.walk returns entries.
     */
    public static ArrayList<JSONObject> getJsonFromFileSystem(String filePath) {

        ArrayList<JSONObject> jsonFiles = new ArrayList<JSONObject>();

        try{

            // Depth 1 covers the directory itself and its direct children only; symbolic links are
            // followed. The stream is closed once the list is collected.
            List<String> result;
            try (Stream<Path> paths = Files.walk( Paths.get(filePath),  1, FileVisitOption.FOLLOW_LINKS )) {

                result = paths
                        .map( x -> x.toString() )
                        .filter( f -> f.endsWith( ".json" ))
                        .collect(Collectors.toList());
            }

            for(String jstring:result){
                // The bytes are decoded with the platform default charset. An unreadable or
                // invalid file is logged and skipped.
                try {
                    String content = new String(Files.readAllBytes(Paths.get(jstring)));

                    JSONObject jo = new JSONObject(content);

                    jsonFiles.add(jo);
                } catch (Exception e) {
                    s_log.severe("Error reading json file in getJsonFromFileSystem: " + jstring + " " + e.getMessage());
                }
            }
        }catch(Exception e){
            s_log.severe("No files found in getJsonFromFileSystem: ",e.getMessage());
        }

        return jsonFiles;
    }


    /**
     * Converts each descriptor into a GefAnalytics whose properties are flat rows of category,
     * name, value and type. The type column groups related rows, for example "command_0" or
     * "credentials_1". One try block covers the whole loop, so an exception on one descriptor
     * stops the loop: descriptors already converted are returned and later ones are skipped.
     */
    public static ArrayList<GefAnalytics> createAnalyticObject(ArrayList<JSONObject> jsonObject) {

        ObjectMapper objectMapper = new ObjectMapper();
        ArrayList<GefAnalytics> analyticsTypeList = new ArrayList<GefAnalytics>();
        // Kept outside the loop for the error message. If parsing fails before the name is read,
        // the message shows the previous descriptor's name, or null for the first.
        String analyticShortName=null;

        try{

            for (JSONObject jo:jsonObject) {

                GefAnalytics analyticsType = new GefAnalytics();
                ArrayList<GefAnalyticProp> analyticsProp = new ArrayList<GefAnalyticProp>();

                // The input is a Jettison JSONObject while the mapper is Jackson, so the object is
                // rendered to text and bound again into IntegratorJson.
                IntegratorJson intgJson = objectMapper.readValue(jo.toString(), IntegratorJson.class);


                analyticShortName = intgJson.getAnalytic_properties().getAnalytic_short_name();
                analyticsType.setAnalyticTypeName(intgJson.getAnalytic_properties().getAnalytic_short_name());
                analyticsType.setAnalyticTypeDesc(intgJson.getAnalytic_properties().getAnalytic_display_name());
                analyticsType.setAnalyticTypeVersion(intgJson.getAnalytic_properties().getMeta_version());
                // visible, integration_type, transfer_destination and multi_src_during_config are
                // lowercased without null checks; if any is missing, a NullPointerException ends
                // the whole loop.
                analyticsType.setVisible(intgJson.getAnalytic_properties().getVisible().toLowerCase());

                // Three fixed rows whose category and type are both "analytic_properties".
                GefAnalyticProp analyticsPropRec = new GefAnalyticProp();
                analyticsPropRec.setPropertyCategory("analytic_properties");
                analyticsPropRec.setPropertyName("integration_type");
                analyticsPropRec.setPropertyValue(intgJson.getAnalytic_properties().getIntegration_type().toLowerCase());
                analyticsPropRec.setPropertyType("analytic_properties");
                analyticsProp.add(analyticsPropRec);

                analyticsPropRec = new GefAnalyticProp();
                analyticsPropRec.setPropertyCategory("analytic_properties");
                analyticsPropRec.setPropertyName("transfer_destination");
                analyticsPropRec.setPropertyValue(intgJson.getAnalytic_properties().getTransfer_destination().toLowerCase());
                analyticsPropRec.setPropertyType("analytic_properties");
                analyticsProp.add(analyticsPropRec);

                analyticsPropRec = new GefAnalyticProp();
                analyticsPropRec.setPropertyCategory("analytic_properties");
                analyticsPropRec.setPropertyName("multi_src_during_config");
                analyticsPropRec.setPropertyValue(intgJson.getAnalytic_properties().getMulti_src_during_config().toLowerCase());
                analyticsPropRec.setPropertyType("analytic_properties");
                analyticsProp.add(analyticsPropRec);

                // Each callback adds three rows typed with its lowercased analytic short name, so
                // the rows of one callback share a type value.
                if(intgJson.getCallback()!=null){
                    for (int cal=0; cal < intgJson.getCallback().size(); cal++) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("callback");
                        analyticsPropRec.setPropertyName("analytic_short_name");
                        analyticsPropRec.setPropertyValue(intgJson.getCallback().get(cal).getAnalytic_short_name().toLowerCase());
                        analyticsPropRec.setPropertyType(intgJson.getCallback().get(cal).getAnalytic_short_name().toLowerCase());
                        analyticsProp.add(analyticsPropRec);

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("callback");
                        analyticsPropRec.setPropertyName("action");
                        analyticsPropRec.setPropertyValue(intgJson.getCallback().get(cal).getAction().toLowerCase());
                        analyticsPropRec.setPropertyType(intgJson.getCallback().get(cal).getAnalytic_short_name().toLowerCase());
                        analyticsProp.add(analyticsPropRec);

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("callback");
                        analyticsPropRec.setPropertyName("callback_executable");
                        analyticsPropRec.setPropertyValue(intgJson.getCallback().get(cal).getCallback_executable());
                        analyticsPropRec.setPropertyType(intgJson.getCallback().get(cal).getAnalytic_short_name().toLowerCase());
                        analyticsProp.add(analyticsPropRec);
                    }
                }

                // supported_target_type has no null check and must be present. A null extractor
                // name leaves the value unset, while the target type, lowercased, becomes the row
                // type.
                for (int stt = 0; stt < intgJson.getSupported_target_type().size(); stt++) {
                    analyticsPropRec = new GefAnalyticProp();
                    analyticsPropRec.setPropertyCategory("supported_target_type");
                    analyticsPropRec.setPropertyName("extractor_name");
                    if(intgJson.getSupported_target_type().get(stt).getExtractor_name()!=null)
                        analyticsPropRec.setPropertyValue(intgJson.getSupported_target_type().get(stt).getExtractor_name().toLowerCase());
                    analyticsPropRec.setPropertyType(intgJson.getSupported_target_type().get(stt).getTarget_type().toLowerCase());
                    analyticsProp.add(analyticsPropRec);
                }

                // For each excluded entry, the EM property name and value become the row's name
                // and value, and the target type becomes its type, all lowercased.
                if(intgJson.getExcluded_target_type()!=null){
                    for (int et = 0; et < intgJson.getExcluded_target_type().size(); et++) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("excluded_target_type");
                        analyticsPropRec.setPropertyName(intgJson.getExcluded_target_type().get(et).getEm_property_name().toLowerCase());
                        analyticsPropRec.setPropertyValue(intgJson.getExcluded_target_type().get(et).getEm_property_value().toLowerCase());
                        analyticsPropRec.setPropertyType(intgJson.getExcluded_target_type().get(et).getTarget_type().toLowerCase());
                        analyticsProp.add(analyticsPropRec);
                    }
                }

                // Each analytic_type_extract entry adds rows typed "command_" plus its index, so
                // the second entry gives "command_1". extract_script is added only when present;
                // extractor_jar, extract_script and extract_executable keep their case.
                if(intgJson.getCommand()!=null){
                    for (int cmd = 0; cmd < intgJson.getCommand().getAnalytic_type_extract().size(); cmd++) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("analytic_type_extract");
                        analyticsPropRec.setPropertyName("extractor_name");
                        analyticsPropRec.setPropertyValue(intgJson.getCommand().getAnalytic_type_extract().get(cmd).getExtractor_name().toLowerCase());
                        analyticsPropRec.setPropertyType("command_"+cmd);
                        analyticsProp.add(analyticsPropRec);

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("analytic_type_extract");
                        analyticsPropRec.setPropertyName("extractor_jar");
                        analyticsPropRec.setPropertyValue(intgJson.getCommand().getAnalytic_type_extract().get(cmd).getExtractor_jar());
                        analyticsPropRec.setPropertyType("command_"+cmd);
                        analyticsProp.add(analyticsPropRec);

                        if(intgJson.getCommand().getAnalytic_type_extract().get(cmd).getExtract_script()!=null) {
                            analyticsPropRec = new GefAnalyticProp();
                            analyticsPropRec.setPropertyCategory("analytic_type_extract");
                            analyticsPropRec.setPropertyName("extract_script");
                            analyticsPropRec.setPropertyValue(intgJson.getCommand().getAnalytic_type_extract().get(cmd).getExtract_script());
                            analyticsPropRec.setPropertyType("command_"+cmd);
                            analyticsProp.add(analyticsPropRec);
                        }

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("analytic_type_extract");
                        analyticsPropRec.setPropertyName("extract_executable");
                        analyticsPropRec.setPropertyValue(intgJson.getCommand().getAnalytic_type_extract().get(cmd).getExtract_executable());
                        analyticsPropRec.setPropertyType("command_"+cmd);
                        analyticsProp.add(analyticsPropRec);
                    }

                    // Added once per descriptor, not per entry, and typed "command" without an
                    // index.
                    if(intgJson.getCommand().getExtract_runs_on() != null) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("analytic_type_extract");
                        analyticsPropRec.setPropertyName("extract_runs_on");
                        analyticsPropRec.setPropertyValue((intgJson.getCommand().getExtract_runs_on().toLowerCase()));
                        analyticsPropRec.setPropertyType("command");
                        analyticsProp.add(analyticsPropRec);
                    }
                }
                // Once a command block exists, its other_extractor list is read without a null
                // check. Each entry adds rows typed "other_extractor_" plus its index, with two
                // more rows when a frequency is given.
                if(intgJson.getCommand()!=null){
                    for (int oe = 0; oe < intgJson.getCommand().getOther_extractor().size(); oe++) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("other_extractor");
                        analyticsPropRec.setPropertyName("other_extractor_name");
                        analyticsPropRec.setPropertyValue(intgJson.getCommand().getOther_extractor().get(oe).getOther_extractor_name().toLowerCase());
                        analyticsPropRec.setPropertyType("other_extractor_"+oe);
                        analyticsProp.add(analyticsPropRec);

                        if(intgJson.getCommand().getOther_extractor().get(oe).getOther_extractor_freq() !=null) {
                            analyticsPropRec = new GefAnalyticProp();
                            analyticsPropRec.setPropertyCategory("other_extractor");
                            analyticsPropRec.setPropertyName("other_extractor_name");
                            analyticsPropRec.setPropertyValue(intgJson.getCommand().getOther_extractor().get(oe).getOther_extractor_freq());
                            analyticsPropRec.setPropertyType("other_extractor_"+oe);
                            analyticsProp.add(analyticsPropRec);

                            analyticsPropRec = new GefAnalyticProp();
                            analyticsPropRec.setPropertyCategory("other_extractor");
                            analyticsPropRec.setPropertyName("other_extractor_name");
                            analyticsPropRec.setPropertyValue(intgJson.getCommand().getOther_extractor().get(oe).getOther_extractor_frequom().toLowerCase());
                            analyticsPropRec.setPropertyType("other_extractor_"+oe);
                            analyticsProp.add(analyticsPropRec);
                        }
                    }
                }

                // When user_parameters is present, extract_dump_loc must be set. A frequency
                // requires its unit, and a retention requires its unit, because each unit is
                // lowercased without a check.
                if (intgJson.getUser_parameters() != null) {
                    analyticsPropRec = new GefAnalyticProp();
                    analyticsPropRec.setPropertyCategory("user_parameters");
                    analyticsPropRec.setPropertyName("extract_dump_loc");
                    analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getExtract_dump_loc().toLowerCase());
                    analyticsPropRec.setPropertyType("user_parameters");
                    analyticsProp.add(analyticsPropRec);

                    if(intgJson.getUser_parameters().getExtract_frequency() !=null) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("user_parameters");
                        analyticsPropRec.setPropertyName("extract_frequency");
                        analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getExtract_frequency());
                        analyticsPropRec.setPropertyType("user_parameters");
                        analyticsProp.add(analyticsPropRec);

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("user_parameters");
                        analyticsPropRec.setPropertyName("extract_freq_uom");
                        analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getExtract_freq_uom().toLowerCase());
                        analyticsPropRec.setPropertyType("user_parameters");
                        analyticsProp.add(analyticsPropRec);
                    }

                    if(intgJson.getUser_parameters().getRetention() !=null) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("user_parameters");
                        analyticsPropRec.setPropertyName("retention");
                        analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getRetention());
                        analyticsPropRec.setPropertyType("user_parameters");
                        analyticsProp.add(analyticsPropRec);

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("user_parameters");
                        analyticsPropRec.setPropertyName("retention_uom");
                        analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getRetention_uom().toLowerCase());
                        analyticsPropRec.setPropertyType("user_parameters");
                        analyticsProp.add(analyticsPropRec);
                    }

                    if(intgJson.getUser_parameters().getDefault_credential() !=null) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("user_parameters");
                        analyticsPropRec.setPropertyName("default_credential");
                        analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getDefault_credential());
                        analyticsPropRec.setPropertyType("user_parameters");
                        analyticsProp.add(analyticsPropRec);
                    }

                    if(intgJson.getUser_parameters().getCredentials()!=null){
                        // Two rows per credential, typed "credentials_" plus its index; the
                        // credential type keeps its case while auth_target_type is lowercased.
                        for (int cred = 0; cred < intgJson.getUser_parameters().getCredentials().size(); cred++) {
                            analyticsPropRec = new GefAnalyticProp();
                            analyticsPropRec.setPropertyCategory("user_parameters");
                            analyticsPropRec.setPropertyName("auth_target_type");
                            analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getCredentials().get(cred).getAuth_target_type().toLowerCase());
                            analyticsPropRec.setPropertyType("credentials_"+cred);
                            analyticsProp.add(analyticsPropRec);

                            analyticsPropRec = new GefAnalyticProp();
                            analyticsPropRec.setPropertyCategory("user_parameters");
                            analyticsPropRec.setPropertyName("cred_type");
                            analyticsPropRec.setPropertyValue(intgJson.getUser_parameters().getCredentials().get(cred).getCred_type());
                            analyticsPropRec.setPropertyType("credentials_"+cred);
                            analyticsProp.add(analyticsPropRec);
                        }
                    }
                }
                if (intgJson.getCustom_user_params() != null)
                {
                    // Three rows per custom parameter, all typed with its ui_order value, so rows
                    // of one parameter are grouped by that order.
                    for (CustomUserParams cup : intgJson.getCustom_user_params()) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("custom_user_params");
                        analyticsPropRec.setPropertyName("param_name");
                        analyticsPropRec.setPropertyValue(cup.getParam_name());
                        analyticsPropRec.setPropertyType(cup.getUi_order());
                        analyticsProp.add(analyticsPropRec);

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("custom_user_params");
                        analyticsPropRec.setPropertyName("nls_label");
                        analyticsPropRec.setPropertyValue(cup.getNls_label());
                        analyticsPropRec.setPropertyType(cup.getUi_order());
                        analyticsProp.add(analyticsPropRec);

                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("custom_user_params");
                        analyticsPropRec.setPropertyName("resource_bundle");
                        analyticsPropRec.setPropertyValue(cup.getResource_bundle());
                        analyticsPropRec.setPropertyType(cup.getUi_order());
                        analyticsProp.add(analyticsPropRec);
                    }
                }
                if (intgJson.getCustom_runtime_parameters() != null) {

                    // Runtime parameters are copied as name/value pairs with their case unchanged,
                    // under category and type custom_runtime_parameters.
                    for (int rp = 0; rp < intgJson.getCustom_runtime_parameters().size(); rp++) {
                        analyticsPropRec = new GefAnalyticProp();
                        analyticsPropRec.setPropertyCategory("custom_runtime_parameters");
                        analyticsPropRec.setPropertyName(intgJson.getCustom_runtime_parameters().get(rp).getProperty_name());
                        analyticsPropRec.setPropertyValue(intgJson.getCustom_runtime_parameters().get(rp).getProperty_value());
                        analyticsPropRec.setPropertyType("custom_runtime_parameters");
                        analyticsProp.add(analyticsPropRec);
                    }
                }

                // The property list is attached only after every section succeeds, so an analytics
                // object is never appended with a partial list.
                analyticsType.setAnalyticProperties(analyticsProp);

                analyticsTypeList.add(analyticsType);
            }
        }catch(Exception e){
            s_log.severe("GefUtils.createAnalyticObject: Error processing json for: "+analyticShortName+" "+e.getMessage());
            e.printStackTrace();
        }
        return analyticsTypeList;
    }

    /**
     * Calls GET_EM_INFO with eight string inputs and reads the ninth parameter, a VARCHAR output,
     * as the result. The cast requires an Oracle JDBC statement; a ClassCastException and any SQL
     * error are caught alike, logged, and give null.
     */
    public static String getEMInfo(Connection conn) throws SQLException
    {
        String emInfo = null ;
        OracleCallableStatement cs=null;

        try {
            cs = (OracleCallableStatement) conn.prepareCall(GefSQLList.GET_EM_INFO);

            cs.setString(1, "gef");
            cs.setString(2, "gef_global");
            cs.setString(3, "em_info");
            cs.setString(4, "gef");
            cs.setString(5, "gef");
            cs.setString(6, "gef_global");
            cs.setString(7, "em_info");
            cs.setString(8, "gef_global");
            cs.registerOutParameter(9, Types.VARCHAR);
            cs.execute();

            emInfo = cs.getString(9);

        }catch (Exception e) {
            s_log.severe("Error in GefDbApi.getEMInfo. "+e.getMessage());
            e.printStackTrace();
        }finally{
            JDBCUtil.close(cs);
        }
        return emInfo;
    }

    /**
     * Reads the em_id column of the first row for the gef/gef_global/em_info binds. With no row,
     * or on any other error, it logs and returns null.
     */
    public static String getEMId(Connection repconn) throws SQLException{

        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String emId = null;

        try{
            pstmt = repconn.prepareStatement(GefSQLList.GET_EM_ID);
            pstmt.setString(1, "gef");
            pstmt.setString(2, "gef_global");
            pstmt.setString(3, "em_info");
            rs=pstmt.executeQuery();
            rs.next();
            emId = rs.getString("em_id");

        }catch(Exception e){
            s_log.severe("Error in getEMId"+e.getMessage());
        }finally{
            JDBCUtil.close(pstmt, rs);
        }
        return emId;
    }

    /**
     * Returns pri_job_count for the analytic from ETL_JOB_SCHEDULED; a missing row or any error is
     * logged and gives 0.
     */
    public static int primaryExtractorScheduled(Connection conn, String analyticId) throws SQLException{

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try{
            pstmt = conn.prepareStatement(GefSQLList.ETL_JOB_SCHEDULED);
            pstmt.setString(1,analyticId);
            rs = pstmt.executeQuery();
            rs.next();

            return rs.getInt("pri_job_count");

        }catch(Exception e){
            s_log.severe("Error in primaryExtractorScheduled: "+e.getMessage());
            return 0;
        }finally{
            JDBCUtil.close(pstmt, rs);
        }

    }

    /**
     * The first GUID is treated as the group and every analytic configured on it gets addSource
     * with the full array. An empty array throws ArrayIndexOutOfBoundsException, while a null
     * first element gives no analytics and the single marker "NO_SOURCE_TO_ADD".
     */
    public static List<String> groupAddSource(Connection reposConn, String[] targetGuids, Map sourceProps) throws Exception {

        s_log.entering("GefUtils", "groupAddSource", Arrays.asList(targetGuids), sourceProps);

        String groupGuid = targetGuids[0];
        List<String> analyticIdAffected = groupGuid != null ?
                GefDbApi.getAllAnalyticIdForGroup(reposConn, groupGuid) :
                new ArrayList<>();
        List<String> execIds = new ArrayList<>();

        if(analyticIdAffected.isEmpty()) {
            s_log.severe("No Analytic Types working on this GroupId");
            execIds.add("NO_SOURCE_TO_ADD");
        } else {
            for(String ananlyticId : analyticIdAffected) {
                // Execution ids of all analytics are concatenated; an analytic that adds nothing
                // contributes its own "NO_SOURCE_TO_ADD", so with two analytics of which one adds
                // sources, the list holds that one's job ids plus the marker.
                execIds.addAll(addSource(reposConn, ananlyticId, targetGuids, sourceProps));
            }
        }
        return execIds;
    }

    /**
     * Collects the given GUIDs and every flat target under each into a HashSet, so duplicates drop
     * out and order is lost, then removes them in one call and returns its status.
     */
    public static int groupRemoveSource(Connection reposConn, String[] targetGuids, String groupGuid) throws SQLException {

        Set<String> deletionList = new HashSet<>(Arrays.asList(targetGuids));
        for (String targetGuid : targetGuids) {
            deletionList.addAll(GefDbApi.getFlatTargets(reposConn, targetGuid, groupGuid));
        }

        return GefDbApi.removeSource(reposConn, new ArrayList<>(deletionList), groupGuid);
    }

    /**
     * Expands each target into member targets, keeps those with no existing source for this
     * analytic, creates them in one bulk call with shared properties, commits, and schedules the
     * ETL jobs. Returns "NO_SOURCE_TO_ADD" when nothing is new, and otherwise an unmodifiable list
     * of execution ids from startETL.
     */
    public static List<String> addSource(Connection reposConn, String analyticsId, String[] targetGuids, Map sourceProps) throws Exception {

        s_log.entering("GefUtils", "addSource", analyticsId, Arrays.asList(targetGuids), sourceProps);
        List<String> execIds = new ArrayList<>();

        GefAnalytics analytics = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
        ArrayList<GefSource> sourcesToAdd = new ArrayList<>();
        for (String tGuid : targetGuids) {

            ArrayList<GefEMGrpMember> memberTargets = GefDbApi.getMemberTargets(reposConn, tGuid, analyticsId);
            for (GefEMGrpMember member : memberTargets) {
                // prepareSource runs before the existence check, so a repository connection for
                // the EM info is opened for skipped members too.
                GefSource src = prepareSource(analytics, member);

                if(sourceExists(reposConn, analyticsId, member.getTarget_guid())) {
                    s_log.severe(String.format("[GEF] Source already exists " +
                            "[analyticsId: %s, targetGuid: %s]", analyticsId, member.getTarget_guid()));
                } else {
                    sourcesToAdd.add(src);
                }
            }
        }

        if (sourcesToAdd.isEmpty()) {
            s_log.severe("[GEF] No sources to add");
            // Arrays.asList gives a fixed-size list; callers cannot add to it.
            return Arrays.asList("NO_SOURCE_TO_ADD");
        }

        s_log.severe("[GEF] Adding " + sourcesToAdd.size() + " sources");
        s_log.severe("[GEF] " + sourcesToAdd);
        ArrayList<GefSourceProp> commonProps = prepareSrcProps(analytics, sourceProps);
        int srcStatus = GefDbApi.createSourceBulk(reposConn, sourcesToAdd, commonProps);
        // Rows written by a partly failed bulk create are rolled back before the exception is
        // thrown.
        if (srcStatus != 0) {
            reposConn.rollback();
            throw new Exception("Error creating source record");
        }
        // The commit comes before startETL, so the new sources stay saved even if scheduling
        // throws afterwards.
        reposConn.commit();
        execIds = startETL(reposConn, analyticsId, sourceProps);

        s_log.exiting("GefUtils", "addSource");
        return Collections.unmodifiableList(execIds);
    }

    public static List<String> removeSource(Connection reposConn, String analyticsId, String[] targetGuids) {

        return Collections.emptyList();
    }


    /**
     * Copies the member's GUID, name, type and group GUID; the EM info comes from a fresh
     * repository connection through getEMInfo(), and the credential name is always "NA".
     */
    private static GefSource prepareSource(GefAnalytics analytics, GefEMGrpMember member) throws Exception {

        GefSource src = new GefSource();
        src.setTarget_guid(member.getTarget_guid());
        src.setTarget_name(member.getTarget_name());
        src.setTarget_type(member.getTarget_type());
        src.setMemberOfGuid(member.getEm_group_guid());
        src.setEminfo(getEMInfo());
        src.setAnalyticId(analytics.getAnalyticId());
        src.setGefCredentialName("NA");
        return src;
    }

    /**
     * Starts with the analytic's user_parameters and custom_user_params rows as defaults, then
     * appends each caller entry typed "user". A caller key that matches a default yields two rows,
     * default first. Keys and values are cast to String, so any other type throws
     * ClassCastException.
     */
    private static ArrayList<GefSourceProp> prepareSrcProps(GefAnalytics analytics, Map sourceProps) {

        ArrayList<GefSourceProp> srcProps = new ArrayList<>();
        ArrayList<GefAnalyticProp> analyticProps = analytics.getAnalyticProperties();
        for (GefAnalyticProp prop : analyticProps ) {
            String propCat = prop.getPropertyCategory();
            if ("user_parameters".equals(propCat) || "custom_user_params".equals(propCat) ) {
                srcProps.add(new GefSourceProp(prop.getPropertyName(), prop.getPropertyValue(), prop.getPropertyType()));
            }
        }

        if (sourceProps != null && !sourceProps.isEmpty()) {
            for (Object key : sourceProps.keySet()) {
                srcProps.add(new GefSourceProp((String)key, (String)sourceProps.get(key), "user"));
            }
        }
        return srcProps;
    }

    private static GefSource prepareVirtualSource(GefAnalytics analytics, Map sourceProps) {
        return null;
    }

    /**
     * Binds the same four parameters as getFilePath but returns the first column unchanged, null
     * when no row matches. Unlike getFilePath, it logs and rethrows errors.
     */
    public static String getDBPluginHome(Connection conn) throws Exception {

        String pluginHome = null;
        try {

            ConfigManager cm = ConfigManager.getInstance();

            String omsName = null;
            if(cm != null){
                omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
            }

            s_log.fine(" OMS name is "+omsName);
            // The same four parameters as in getFilePath are bound to the GET_PLUGIN_HOME
            // statement.
            pluginHome = GefUtils.executeQueryGetSingleResult(conn,GefSQLList.GET_PLUGIN_HOME,
                    new String[]{"oracle.sysman.db", "OMS", omsName, "Repository"});
        } catch (Exception e) {
            s_log.severe("Error retrieving plugin home.",e);
            throw e;
        }

        return pluginHome;
    }

    /**
     * Binds every parameter as a string at positions 1 to n, so {"a", "b"} fills the first two
     * placeholders, and returns the first column of the first row. It returns null when there is
     * no row, and SQL errors propagate after the statement and result set are closed.
     */
    public static String executeQueryGetSingleResult(Connection conn,
            String sql, String[] params) throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        String result = null;

        try {
            ps = conn.prepareStatement(sql);
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    ps.setString(i + 1, params[i]);
                }
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                result = rs.getString(1);
            }
        } finally {
            JDBCUtil.close(ps, rs);
        }
        return result;
    }

    /**
     * Matches the type name exactly; when no row matches, the null id is passed on to
     * GefDbApi.getAnalyticInfo.
     */
    public static GefAnalytics getAnalyticInfoByName(Connection reposConn,
            String name) throws SQLException {

        final String query = "select analytic_id from gef_analytic_type " +
                "where analytic_type_name = ?";
        String analyticId = executeQueryGetSingleResult(reposConn, query, new String[]{name});
        return GefDbApi.getAnalyticInfo(reposConn, analyticId);
    }

    /**
     * Opens its own repository connection and closes it with try-with-resources after reading the
     * EM info.
     */
    public static String getEMInfo() throws SQLException {

        try (Connection reposConn = getRepoConnection()) {
            return getEMInfo(reposConn);
        }
    }

    /**
     * count(*) always returns one row, so the string holds a number to parse; "0" gives false. A
     * SQL error is logged and also gives false.
     */
    public static boolean sourceExists(Connection reposConn, String analyticsId, String targetGuid) {

        boolean exists = false;
        try {
            final String query = "select count(*) from gef_sources "
                    + " where analytic_id = ? and target_guid = ?";
            String count = executeQueryGetSingleResult(reposConn, query,
                    new String[] { analyticsId, targetGuid });
            exists = Integer.valueOf(count) > 0;
        } catch (SQLException se) {
            s_log.severe("Error checking if source exists: " + se.getMessage());
        }
        return exists;
    }

    /**
     * Resolves a named credential for the current EM user, with an empty extra-info map and the
     * default activity, and returns its credential.
     */
    public static EMCredential getCredForName(String credName) throws EMCredentialException{

        HashMap<String, String> map = new HashMap<>();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
                .createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory
                .createDefaultActivity();
        String EMUser = EMExecutionContext.getExecutionContext().getEMUser();
        EMCredentialReference ref = EMCredentialObjectFactory
                .createCredentialReferenceUsingNamedCred(EMUser,credName,
                        extraInfo, activity);
        return ref.getCredential();
    }

    /**
     * With several virtual sources, the first whose analytic id and target name match the
     * arguments is returned, or null when none match. A single source is returned without checking
     * extractorName, and an empty list gives null.
     */
    public static GefSource getVirtualSource(Connection reposConn, String analyticsId, String extractorName) throws SQLException {
        List<GefSource> vSources = GefDbApi.getVirtualSource(reposConn, analyticsId);
        GefSource vsrc = null;
        if(vSources.size() > 1) {
            for( GefSource vs: vSources) {
                if (analyticsId.equals(vs.getAnalyticId()) && extractorName.equals(vs.getTarget_name())) {
                    vsrc = vs;
                    break;
                }
            }
        } else if(vSources.size() == 1) {
            vsrc = vSources.get(0);
        }
        return vsrc;
    }

    /**
     * Schedules an extract for each analytic this one uses, then its own extract, then one
     * transfer with a null argument. The ids follow that order, so two dependencies give four ids.
     */
    public static List<String> startETL(Connection reposConn, String analyticsId, Map sourceProps) throws Exception {

        List<String> execIds = new ArrayList<>();
        ArrayList<GefAnalytics> otherAnalytics = GefDbApi.getOtherExtractorInfo(reposConn, analyticsId);
        for( GefAnalytics other: otherAnalytics) {
            s_log.severe("[GEF] " + GEFJobUtils.getAnalyticsName(analyticsId)
                    + " uses " + other.getAnalyticTypeName());

            String otherAnalyticsId = other.getAnalyticId();
            String execId = GEFJobUtils.scheduleExtract(reposConn, otherAnalyticsId, sourceProps);
            execIds.add(execId);
        }

        String execId = GEFJobUtils.scheduleExtract(reposConn, analyticsId, sourceProps);
        execIds.add(execId);

        execId = GEFJobUtils.scheduleTransfer(reposConn, null);
        execIds.add(execId);

        return execIds;
    }

    /**
     * GefDbApi decides whether jobs of the analytics this one uses are removed too.
     */
    public static void stopETL(Connection reposConn, String analyticsId) throws Exception {

        boolean stopDeps = GefDbApi.stopDependentJobs(reposConn, analyticsId);
        stopETL(reposConn, analyticsId, stopDeps);
    }

    /**
     * Builds a job name pattern from the analytic name in upper case with spaces replaced by
     * underscores, so "My Analytic" gives "%GEF%EXTRACT%MY_ANALYTIC%". With forceAll set, the same
     * is done for every analytic this one uses.
     */
    public static void stopETL(Connection reposConn, String analyticsId, boolean forceAll) throws Exception {

        GefAnalytics myAnalytics = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
        String myName = myAnalytics.getAnalyticTypeName();
        String jobName = "%GEF%EXTRACT%" + myName.toUpperCase().replaceAll(" ", "_") + "%";
        GEFJobUtils.removeJob(reposConn, jobName);

        if (forceAll) {
            ArrayList<GefAnalytics> otherAnalytics = GefDbApi.getOtherExtractorInfo(reposConn, analyticsId);
            for (GefAnalytics other : otherAnalytics) {
                s_log.severe("[GEF] " + GEFJobUtils.getAnalyticsName(analyticsId)
                        + " uses " + other.getAnalyticTypeName());

                String otherAnalyticsName = other.getAnalyticTypeName();
                String otherJobName = "%GEF%EXTRACT%" + otherAnalyticsName.toUpperCase().replaceAll(" ", "_") + "%";
                GEFJobUtils.removeJob(reposConn, otherJobName);
            }
        }
    }

    /**
     * Removes the jobs first, then schedules them again with null source properties.
     */
    public static List<String> restartETL(Connection reposConn, String analyticsId) throws Exception {
        stopETL(reposConn, analyticsId);
        return startETL(reposConn, analyticsId, null);
    }

    /**
     * Jobs are removed before the analytic type is deconfigured, and the result is committed; the
     * returned status comes from GefDbApiUi.
     */
    public static int deconfigureAnalyticsType(Connection reposConn, String analyticsId) throws Exception {
        int status = -1;
        stopETL(reposConn, analyticsId);
        status = GefDbApiUi.deConfigureAnalyticsType(reposConn, analyticsId);
        reposConn.commit();

        return status;
    }
    /**
     * Exactly one OCI bridge must be configured for the analytic; zero or several give an "Error:"
     * string with the INVALID_OCI_BRIDGE text. A SQL error gives the CHECK_LOG text.
     */
    public static String testAnalyticOCICred(Connection conn, String analyticsId) {

        String message = "";
        try {
            List<GefCredential> ociBridges = GefDbApi.getOCIBridge(conn, analyticsId);
            if(ociBridges.size() == 1) {
                GefCredential ocib = (GefCredential) ociBridges.get(0);
                message = testOCICred(ocib.getOciCredentialName(), ocib.getBaseUrl(), ocib.getOciBucketName());
            } else {
                message = errorResponse(configBundle().getString("INVALID_OCI_BRIDGE"));
            }
        } catch (SQLException e) {
            s_log.severe("[GefUtils.testAnalyticOCICred] Exception in fetching oci bridge: " + e.getMessage(), e);
            message = errorResponse(configBundle().getString("CHECK_LOG"));
        }

        return message;
    }

    /**
     * Needs host preferred credentials for the OMS host, reads the OCI key attributes from the
     * named credential, gets the namespace, and then checks the bucket. Each failing step returns
     * an "Error:<text>" string from the message bundle, and success returns "Ok:null".
     */
    public static String testOCICred(String ociCredName, String baseUrl, String bucket) {

        EMCredentialReference hostCred = null;
        OCICredential ociCred = null;
        String hostName = GEFJobUtils.getOMSHost();
        String message = "";

        try {
            hostCred = GEFJobUtils.getHostPrefCreds(hostName,"host");
        } catch (EMCredentialException e) {
            s_log.severe("[GefUtils.testOCICred] Exception while retrieving host preferred credentials: " + e.getMessage(), e);
            message = errorResponse(configBundle().getString("CHECK_LOG"));
            return message;
        }
        if(hostCred == null) {
            message = errorResponse(configBundle().getString("PREF_CRED_NOT_SET") + hostName);
            return message;
        }

        try {
            EMCredential emCred = GefDbApi.getCredForName(ociCredName);
            ociCred = new OCICredential();
            // String.valueOf turns a missing attribute into the text "null" rather than null.
            ociCred.setFingerprint(String.valueOf(emCred.getAttributeValue("FingerPrint")));
            ociCred.setPrivateKey(String.valueOf(emCred.getAttributeValue("PrivateKey")));
            ociCred.setTenancyOCID(String.valueOf(emCred.getAttributeValue("TenancyOCID")));
            ociCred.setUserOCID(String.valueOf(emCred.getAttributeValue("UserOCID")));
        } catch (EMCredentialException e) {
            s_log.severe("[GefUtils.testOCICred] Exception while retrieving oci credentials: " + e.getMessage(), e);
            message = errorResponse(configBundle().getString("CHECK_LOG"));
            return message;
        }

        try {

            // The REST response text is expected to be JSON carrying a numeric "status" and, on
            // success, the namespace in "result".
            message = getOCINamespace(ociCred, hostCred, baseUrl).getResponse();
            JSONObject jsonObject = new JSONObject(message);
            int status = jsonObject.getInt("status");
            if(status != 200) {
                message = statusResponse(status);
            } else {
                String namespace = removeTrailingQuotes(jsonObject.getString("result"));
                // The bucket check runs only when the namespace call returned 200; its own status
                // is then mapped, so a 404 here is reported as an incorrect bucket.
                message = getOCIBucket(ociCred, hostCred, baseUrl, namespace, bucket).getResponse();
                status = (new JSONObject(message)).getInt("status");
                message = statusResponse(status);
            }
        } catch (RestException e) {
            s_log.severe("[GefUtils.testOCICred] Exception in OCI rest call: " + e.getMessage(), e);
            message = errorResponse(configBundle().getString("CHECK_LOG"));
        } catch (JSONException e) {
            s_log.severe("[GefUtils.testOCICred] Exception while parsing OCI rest call response: " + e.getMessage(), e);
            // message still holds the raw response text from the last REST call, so these checks
            // look for exception names or the private key text inside that text.
            if(message.contains("UnknownHostException") || message.contains("MalformedURLException")) {
                message = errorResponse(configBundle().getString("INCORRECT_BASE_URL"));
            } else if(message.contains(configBundle().getString("INVALID_PRIVATE_KEY"))) {
                message = errorResponse(configBundle().getString("INVALID_PRIVATE_KEY"));
            } else {
                message = errorResponse(configBundle().getString("CHECK_LOG"));
            }
        }
        return message;
    }

    /**
     * Binds the analytic id and the constant 7 to GEF_CRED_EXISTS and returns true for a positive
     * cred_count; any error is logged and gives false.
     */
    public static boolean gefCredentialExists(Connection conn, String analyticId)
            throws SQLException{

        ResultSet rs = null;
        PreparedStatement pstmt = null;

        try{
            pstmt = conn.prepareStatement(GefSQLList.GEF_CRED_EXISTS);
            pstmt.setString(1, analyticId);
            pstmt.setInt(2, 7);
            rs=pstmt.executeQuery();
            rs.next();
            int credCount = rs.getInt("cred_count");
            return credCount > 0;
        }catch(Exception e){
            s_log.severe("Error in GefUtils.gefCredentialExists. "+e.getMessage());
            return false;
        }finally{
            JDBCUtil.close(pstmt, rs);
        }
    }

    /**
     * Maps 200 to "Ok:null", 404 to "Error:" followed by the INCORRECT_BUCKET text, and any other
     * code to "Error:" with its reason phrase, so 401 gives "Error:Unauthorized".
     */
    private static String statusResponse(int status) {
        StringJoiner resStr = new StringJoiner(":");
        if(status == 200) {
            resStr.add("Ok").add("null");
        } else {
            resStr.add("Error");
            switch (status) {
                case 404:
                    resStr.add(configBundle().getString("INCORRECT_BUCKET"));
                    break;
                default:
                    // fromStatusCode returns null for codes the JAX-RS Status enum does not list,
                    // and the numeric code is then used instead of a reason phrase.
                    Response.Status st = Response.Status.fromStatusCode(status);
                    resStr.add(st != null ? st.getReasonPhrase() : String.valueOf(status));
                    break;
            }
        }
        return resStr.toString();
    }

    /**
     * Joins with a colon, so "bad url" gives "Error:bad url"; a colon inside the message is not
     * escaped.
     */
    private static String errorResponse(String errorMessage) {
        StringJoiner resStr = new StringJoiner(":");
        return resStr.add("Error").add(errorMessage).toString();
    }

    /**
     * Loads the message bundle for the client's locale on each call; ResourceBundle caches loaded
     * bundles.
     */
    private static ResourceBundle configBundle() {
        return ResourceBundle.getBundle(GefCoreMsg.class.getName(), NLSUtil.getClientLocale());
    }

    /**
     * Calls GET on <base>/n/; the namespace comes back in the response's result field.
     */
    private static CloudRestResponse getOCINamespace(OCICredential ociCred, EMCredentialReference hostCred, String OCICloudUrl)
            throws RestException {
        Properties restProps = new Properties();
        restProps.setProperty("method", "GET");
        restProps.setProperty("endpoint", OCICloudUrl + "/n/");
        return invokeOCIRest(restProps, ociCred, hostCred);
    }

    /**
     * Builds <base>/n/<namespace>/b/<bucket>/ and calls GET on it to check that the bucket can be
     * reached.
     */
    private static CloudRestResponse getOCIBucket(OCICredential ociCred, EMCredentialReference hostCred,
                                                  String OCICloudUrl, String namespace, String bucket)
            throws RestException {

        Properties restProps = new Properties();
        restProps.setProperty("method", "GET");
        final String baseURI = String.format("%s/n/%s/b/%s/", OCICloudUrl, namespace, bucket);
        restProps.setProperty("endpoint", baseURI);
        return invokeOCIRest(restProps, ociCred, hostCred);
    }

    /**
     * Runs the call through the OCI REST executor on the OMS host, using the host credential and
     * the OCI credential, and logs the endpoint and the response at info level.
     */
    private static CloudRestResponse invokeOCIRest(final Properties RESTProps,
                                                   OCICredential ociCred, EMCredentialReference hostCred) throws RestException {
        String hostName = GEFJobUtils.getOMSHost();
        String method = RESTProps.getProperty("method");
        String endpoint = RESTProps.getProperty("endpoint");
        RestExecutor restExecutor = RestExecutorFactory
                .getRestExecutor(RestExecutorType.OCI);
        s_log.info("[GefUtils.invokeOCIRest] REST endpoint:  = " + endpoint);
        final CloudRestResponse output = restExecutor.invokeRestAPI(
                new CloudRestRequest(hostName, "host", hostCred, method, endpoint, null,
                        ociCred));
        s_log.info("[GefUtils.invokeOCIRest] Result in invokeOCIRest: " + output);
        return output;
    }

    /**
     * Removes one pair of double quotes only when both the first and last characters are quotes,
     * so "\"ns\"" gives "ns". The input must be non-empty, since charAt(0) is read first.
     */
    private static String removeTrailingQuotes(String input) {
        if (input.charAt(0) == '"' && input.charAt(input.length() - 1) == '"') {
            return input.substring(1, input.length() - 1);
        }
        return input;
    }

    /**
     * Uses the execution context's connection, which is not closed here, and returns true only
     * when CHECK_PRIV gives 1. A missing row gives false, and SQL errors propagate.
     */
    public static boolean isEMSuperAdmin() throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int retVal = 0;

        final EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext()
                .getConnection();

        try {
            stmt = reposConn.prepareStatement("" +
                    "SELECT SYSMAN.GC$USER.CHECK_PRIV('SUPER_USER') AS SU FROM DUAL");
            rs = stmt.executeQuery();
            if (rs.next()) {
                retVal = rs.getInt(1);
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return retVal == 1;
    }

}
