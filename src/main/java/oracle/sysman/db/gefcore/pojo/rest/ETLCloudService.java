/*
 * Exposes JSON REST endpoints under emdb/gef/cloudservice for listing ETL and OCI credentials,
 * listing analytics for a credential picker, and creating, modifying or testing an OCI bridge
 * credential. The write endpoints follow one path: parse the JSON body, check the named OCI
 * credential against the bucket with GefUtils.testOCICred, and stop with returncode 31 if that
 * check reports Error. Otherwise they build a GefCredential and pass it to GefDbApi on a
 * repository connection from getRepConnection. createSourceBridge also submits a source job
 * through GEFJobUtils when the insert returns 0. Read failures go through exceptionResponse, which
 * answers 400 with a JSON list of messages, while write failures answer 500 with plain text.
 */
package oracle.sysman.db.gefcore.pojo.rest;

import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefCredential;
import oracle.sysman.db.gefcore.pojo.restutil.ETLDashboardUtils;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * REST service for ETL cloud credentials and OCI bridge sources.
 */

@Path("/emdb/gef" + "/cloudservice")
public class ETLCloudService {

    private final Logger s_log = Logger.getLogger(ETLCloudService.class);
    public static final String FORWARD_SLASH = "/";
    public static final String ETL_CLOUD_SERVICE_PATH = FORWARD_SLASH + "cloudservice";
    /**
     * Reassigned to a fresh mapper on every exceptionResponse call, so it holds only the last
     * mapper built.
     */
    protected ObjectMapper oMapper;

    // Filter provider used when serializing error responses
    public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

    /*
     * Rest API to fetch ETL credentials
     */

    @Path("etlcredlist")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getEtlCredList() {
        // Any failure, including the RuntimeException that wraps an SQLException from
        // getEtlCredListFromDb, ends as a 400 from exceptionResponse rather than a 500.
        try {
            s_log.info("ETLCloudService : getEtlCredList called", new Object[0]);
            JSONArray credParams = getEtlCredListFromDb();
            // toString(4) pretty-prints with four-space indentation; an empty repository result is
            // sent as [].
            return Response.ok(credParams.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getEtlCredList: " + e.getMessage(), e);
            String internalErrMsg = " Error while retrieving getEtlCredList: " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] { internalErrMsg }));
            return exceptionResponse(errorMessages);
        }

    }
    
    /*
     * Rest API to fetch OCI credentials
     */

    @Path("ocicredlist")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getOciCredList() {
        try {
            s_log.info("ETLCloudService : getOciCredList called", new Object[0]);
            // The OCI list comes from ETLDashboardUtils rather than the repository, but errors are
            // reported the same way as for the ETL list.
            JSONArray credParams = getOciCredListFromDb();
            return Response.ok(credParams.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getOciCredList: " + e.getMessage(), e);
            String internalErrMsg = " Error while retrieving getOciCredList: " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] { internalErrMsg }));
            return exceptionResponse(errorMessages);
        }

    }

    
    
    @Path("createocibridge")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSource(String playload) {
        try {
            s_log.info("calling api: playload",new Object[0] );
            // Keys missing from the body are read through optString as empty strings, not null, so
            // the credential is checked and built with empty fields rather than failing here.
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            s_log.info("dataSourceInfo get baseUrl  " , new Object[] {dataSourceInfoObj.optString("baseUrl")});
            s_log.info("dataSourceInfo sourceType  " ,new Object[] {dataSourceInfoObj.optString("bucketName")});
            s_log.info("dataSourceInfo selectedCred  " ,new Object[] {dataSourceInfoObj.optString("selectedCred")});
            s_log.info("dataSourceInfo etlcredName  " ,new Object[] {dataSourceInfoObj.optString("etlcredName")});
            s_log.info("dataSourceInfo selectedCredName  " ,new Object[] {dataSourceInfoObj.optString("selectedCredName")});
            
             String analytic_id   =  dataSourceInfoObj.optString("analyticid");
            //verify crd
            String response[] = GefUtils.testOCICred(dataSourceInfoObj.optString("selectedCredName"), dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName")).split(":", 2);
            // testOCICred reports failure as text of the form "Error:<message>"; the split stops at
            // the first colon, so a message that itself contains a colon is kept whole.
            if(response.length==2 &&  response[0].equals("Error")){
                // A failed credential check is reported with HTTP 200 and returncode 31 so the
                // caller reads it from the body; for example Error:bucket not found gives
                // failuremsg "bucket not found". No repository row is written on this path.
                JSONObject op = new JSONObject();
                op.put("returncode", 31);
                op.put("failuremsg", response[1]);
                return Response.ok(op.toString(4)).build();
            }

            GefCredential gfrec = new GefCredential(dataSourceInfoObj.optString("etlcredName"), dataSourceInfoObj.optString("selectedCredName"),
                    dataSourceInfoObj.optString("selectedCred"), dataSourceInfoObj.optString("baseUrl"), dataSourceInfoObj.optString("bucketName"),
                    7, null,null, analytic_id);
            // The numeric code from createGefCredential is passed through unchanged as returncode.
            int returncode = GefDbApi.createGefCredential(getRepConnection(),gfrec);
            JSONObject op = new JSONObject();
            op.put(  "returncode", returncode);

            
            return Response.ok( op.toString(4) ).build();           

        } catch (Exception e) {
            // Any exception, including malformed JSON in the body, becomes a 500 whose plain-text
            // body carries the exception message.
            s_log.severe("[ETLDashboardService] Error related createSource ", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("[ETLDashboardService] Error related createSource " + e.getMessage()).build();
        }
        
    }

    @Path("createbridgeexport")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSourceBridge(String playload) {
        // Declared outside the try so the catch block can roll back the same connection the insert
        // used.
        Connection getConn = null;
        try {
            s_log.info("calling api: playload",new Object[0] );
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            s_log.info("dataSourceInfo get baseUrl  " , new Object[] {dataSourceInfoObj.optString("baseUrl")});
            s_log.info("dataSourceInfo sourceType  " ,new Object[] {dataSourceInfoObj.optString("bucketName")});
            s_log.info("dataSourceInfo selectedCred  " ,new Object[] {dataSourceInfoObj.optString("selectedCred")});
            s_log.info("dataSourceInfo etlcredName  " ,new Object[] {dataSourceInfoObj.optString("etlcredName")});
            s_log.info("dataSourceInfo selectedCredName  " ,new Object[] {dataSourceInfoObj.optString("selectedCredName")});
            String analytic_id   =  dataSourceInfoObj.optString("analyticid");
            String response[] = GefUtils.testOCICred(dataSourceInfoObj.optString("selectedCredName"), dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName")).split(":", 2);
            // Same credential check as createSource; a result with no colon splits into one
            // element and passes the check.
            if(response.length==2 &&  response[0].equals("Error")){
                JSONObject op = new JSONObject();
                op.put("returncode", 31);
                op.put("failuremsg", response[1]);
                return Response.ok(op.toString(4)).build();
            }
            GefCredential gfrec = new GefCredential(dataSourceInfoObj.optString("etlcredName"), dataSourceInfoObj.optString("selectedCredName"),
                    dataSourceInfoObj.optString("selectedCred"), dataSourceInfoObj.optString("baseUrl"), dataSourceInfoObj.optString("bucketName"),
                    7, null,null, analytic_id);
            // The connection is opened only after the credential test passes, so the early return
            // with code 31 leaves nothing to commit or roll back.
            getConn = getRepConnection();
            int returncode = GefDbApi.createGefCredential(getConn,gfrec);
            JSONObject op = new JSONObject();
            op.put(  "returncode", returncode);
            
            // The job is submitted only when the insert reports 0; any other code is returned
            // without executionid, analyticid or sourceType.
            if(returncode == 0){
                s_log.info("dataSourceInfo sourceType  " ,new Object[] { dataSourceInfoObj.optString("sourceType")});
                String execId = null;
                // Fixed to ADD, so this endpoint only ever adds the source for the analytic id
                // read from the body.
                String action = "ADD";             
                String analyticsId = dataSourceInfoObj.optString("analyticid");
                String target_id = dataSourceInfoObj.optString("target_id");
                String extfreq = dataSourceInfoObj.optString("extractfreq");
                String ociBridge = dataSourceInfoObj.optString("sourceType"); 
                
                s_log.info("dataSourceInfo get extractfreq  " , new Object[] {extfreq});
                s_log.info("dataSourceInfo get ociBridge  " ,new Object[] {ociBridge});
                
                // submit the source operation job for the target
                String targetGuids[] = {target_id};
                
                Map<String,String> sourceProps = new HashMap<String,String>();
                // The body's sourceType field is handed to the job as its oci_bridge property.
                sourceProps.put("oci_bridge", ociBridge);
                // The execution id returned by the submission is echoed to the caller along with
                // the analytic id and source type.
                execId = GEFJobUtils.submitSourceOpsJob(analyticsId, action,targetGuids, sourceProps);
                op.put("executionid", execId);
                op.put("analyticid", dataSourceInfoObj.optString("analyticid"));
                op.put("sourceType",  dataSourceInfoObj.optString("sourceType"));
            }

            // Commit runs after job submission and whatever the insert code was; if
            // submitSourceOpsJob throws, commit is never reached and the catch rolls back the
            // inserted credential.
            getConn.commit();
            return Response.ok( op.toString(4) ).build();           

        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related createSource ", e);
            // A rollback failure is swallowed so the caller still receives the 500 for the
            // original error.
            try {
                if (getConn != null) {
                    getConn.rollback();
                }
             } catch (SQLException e1) {

            }
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("[ETLDashboardService] Error related createSource " + e.getMessage()).build();
        }
    }
    
    @Path("anlyticforcredlov")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyticsLovForCred() {
        try {
            s_log.info("ETLCloudService : getAnalyticsLovForCred called", new Object[0]);
            ArrayList<GefAnalytics> gaList = new ArrayList<GefAnalytics>();
            
            gaList= GefDbApiUi.getAnalyticsLovForCred(getRepConnection());
            JSONArray opArray = new JSONArray();
            
            // Each analytics entry becomes an object with analyticid and analyticname, the name
            // taken from the analytic type description; an empty list yields {"analyticlist": []}.
            for(GefAnalytics ga:gaList){
                JSONObject t = new JSONObject();
                t.put("analyticid", ga.getAnalyticId());
                t.put("analyticname", ga.getAnalyticTypeDesc());
                opArray.put(t);
            }
            
            JSONObject op = new JSONObject();
            op.put("analyticlist", opArray);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while retrieving getAnalyticsLovForCred: " + e.getMessage(), e);
            String internalErrMsg = " Error while retrieving getAnalyticsLovForCred: " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] { internalErrMsg }));
            return exceptionResponse(errorMessages);
        }

    }
    
    @Path("modifyocibridge")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response modifyOciBridge(String playload) {
        Connection repConn = null;
        try {
            s_log.info("calling api: playload",new Object[0] );
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            // Unlike createSourceBridge, the connection is opened before the credential test, so a
            // payload that fails the test returns code 31 with the connection opened but no update
            // made.
            repConn = getRepConnection();
            s_log.info("dataSourceInfo get baseUrl  " , new Object[] {dataSourceInfoObj.optString("baseUrl")});
            s_log.info("dataSourceInfo sourceType  " ,new Object[] {dataSourceInfoObj.optString("bucketName")});
            s_log.info("dataSourceInfo selectedCred  " ,new Object[] {dataSourceInfoObj.optString("selectedCred")});
            s_log.info("dataSourceInfo etlcredName  " ,new Object[] {dataSourceInfoObj.optString("etlcredName")});
            s_log.info("dataSourceInfo selectedCredName  " ,new Object[] {dataSourceInfoObj.optString("selectedCredName")});
            
             String analytic_id   =  dataSourceInfoObj.optString("analyticid");
            //verify crd
            String response[] = GefUtils.testOCICred(dataSourceInfoObj.optString("selectedCredName"), dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName")).split(":", 2);
            if(response.length==2 &&  response[0].equals("Error")){
                JSONObject op = new JSONObject();
                op.put("returncode", 31);
                op.put("failuremsg", response[1]);
                return Response.ok(op.toString(4)).build();
            }

            GefCredential gfrec = new GefCredential(dataSourceInfoObj.optString("etlcredName"), dataSourceInfoObj.optString("selectedCredName"),
                    dataSourceInfoObj.optString("selectedCred"), dataSourceInfoObj.optString("baseUrl"), dataSourceInfoObj.optString("bucketName"),
                    7, null,null, analytic_id);
            // Updates the stored credential with the same fields createSource would insert; the
            // code is returned unchanged after the commit.
            int returncode = GefDbApi.updateGefCredential(repConn,gfrec);
            JSONObject op = new JSONObject();
            op.put(  "returncode", returncode);
            repConn.commit();
            return Response.ok( op.toString(4) ).build();           

        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related createSource ", e);
            // Rollback errors are logged and otherwise ignored, so the 500 still describes the
            // original exception.
            try {
               if (repConn != null) {
                   repConn.rollback();
               }
            } catch (SQLException sqr) {
               s_log.severe("Exception while rollback db transaction"+ sqr,new Object[0]);
            }
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity("[ETLDashboardService] Error related createSource " + e.getMessage()).build();
        }
        
    }
    
    /*
     * Rest API to test OCI Bridge
     */

    @Path("testocibridge")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response testOCIBridge(String payload) {
        try {
            s_log.info("calling api: playload", new Object[0]);
            JSONObject dataSourceInfoObj = new JSONObject(payload);
            s_log.info("dataSourceInfo selectedCredName  ",new Object[] {dataSourceInfoObj.optString("selectedCredName")});
            s_log.info("dataSourceInfo get baseUrl  ", new Object[] {dataSourceInfoObj.optString("baseUrl")});
            s_log.info("dataSourceInfo bucketName  " ,new Object[] {dataSourceInfoObj.optString("bucketName")});
            
            
            // The raw result text is returned with HTTP 200 even when it starts with Error:,
            // leaving the caller to interpret it; only an exception, such as invalid JSON in the
            // body, produces the 400.
            String response = GefUtils.testOCICred(dataSourceInfoObj.optString("selectedCredName"), dataSourceInfoObj.optString("baseUrl"),
                    dataSourceInfoObj.optString("bucketName"));

            return Response.ok(response).build();
        } catch (Exception e) {
            s_log.severe("ETLCloudService : Error while checking oci bridge connectivity: " + e.getMessage(), e);
            String internalErrMsg = " Error while checking oci bridge connectivity: " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] { internalErrMsg }));
            return exceptionResponse(errorMessages);
        }

    }
    /*
     * Utility method to convert any message to a response
     */
    protected Response exceptionResponse(Object message) {
        // Serializes the message with a new Jackson mapper that omits null fields and applies the
        // shared filterProvider, then answers 400 with pretty-printed JSON; a one-element list of
        // strings becomes a JSON array holding that string. If serialization itself fails, the
        // answer is a 500 whose body is the serializer's message.
        try {
            oMapper = new ObjectMapper();
            oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);

            String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message);
            return Response.status(Response.Status.BAD_REQUEST).entity(msg).type(MediaType.APPLICATION_JSON).build();
        }
        catch (Exception e1) {
            s_log.severe(e1.getLocalizedMessage(), e1);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e1.getLocalizedMessage()).build();
        }

    }

    /*
     * Method used to call API for getting credentials
     */
    private JSONArray getEtlCredListFromDb() throws JSONException {        
        Connection repConn = null;
        // Starts as an empty array, so a null result from getCloudDetailJson is returned as [].
        JSONArray opArray = new JSONArray();        
        try {
            repConn = getRepConnection();
            // The repository returns the credential list already encoded as a JSON array string,
            // which is parsed rather than built field by field.
            String cloudDetails = GefDbApiUi.getCloudDetailJson(repConn);
            if(null != cloudDetails){
                opArray = new JSONArray(cloudDetails);
            }
            s_log.info("getEtlCredListFromDb : JSONArray - "+ opArray.toString(), new Object[0]);
        } catch (SQLException sqle) {
            s_log.severe("Error occured while getEtlCredListFromDb ", sqle);
            // Wrapping the SQLException keeps only JSONException in the signature; the endpoint's
            // catch turns either one into a 400.
            throw new RuntimeException(sqle);
        }
        return opArray;
    }
    
    private JSONArray getOciCredListFromDb() throws UnsupportedEncodingException {        
        Connection repConn = null;
        JSONArray opArray = new JSONArray();        
        try {
            
            opArray = ETLDashboardUtils.getOciCredList();
            s_log.info("JSONArray - "+ opArray.toString(), new Object[0]);
        } catch (JSONException sqle) {
            s_log.severe("JSONException occured while getOciCredListFromDb ", sqle);
            // JSONException is wrapped unchecked while UnsupportedEncodingException propagates as
            // declared; both reach the endpoint's catch.
            throw new RuntimeException(sqle);
        }
        return opArray;
    }
    
    public static Connection getRepConnection() throws SQLException{
        Connection repConn = null;
        // Returns null when there is no EM security context; otherwise the connection comes from
        // EMSecurityContext.getConnection, and the write endpoints commit or roll back on it.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        if(sc != null){
            repConn = EMSecurityContext.getConnection();
                  }
       return repConn;
    }


}
