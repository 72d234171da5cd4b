/*
 * Exposes a JAX-RS resource under /emdb/gef/dashboard that dashboard pages read from and post
 * actions to. Each GET method gets data from ETLDashboardUtils or GefDbApiUi, puts it in a
 * Jettison JSONObject or JSONArray, and returns it pretty-printed with a four-space indent. Each
 * POST method parses its raw body as one JSON object and reads fields with optString, so a missing
 * key gives an empty string instead of an exception, then passes them to a job or database helper.
 * Most GET methods report failures through exceptionResponse as a 400 carrying a JSON list of one
 * message, while the POST methods and the diagnosis GET answer 500 with plain text.
 */
package oracle.sysman.db.gefcore.pojo.rest;

import java.io.IOException;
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
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.gefcore.pojo.bean.GefJobs;
import oracle.sysman.db.gefcore.pojo.restutil.ETLDashboardUtils;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jackson.map.ser.std.SerializerBase;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Every relative path on the methods below is resolved under this root, so a request for
 * consolidated data goes to /emdb/gef/dashboard/consolidatedData.
 */
@Path("/emdb/gef/dashboard")
public class ETLDashboardService {

    /**
     * An instance logger shared by every endpoint and by exceptionResponse.
     */
    private final Logger s_log =  Logger.getLogger(ETLDashboardService.class);
    public static final String FORWARD_SLASH = "/";
    public static final String ETL_DASHBOARD_SERVICE_PATH = FORWARD_SLASH + "dashboard";
    /**
     * These four values are matched against the puaseOrResumeOps field in pauseResumeEtl, and they
     * must stay compile-time constants to be used as switch case labels.
     */
    public static final String RESUME_OP = "resume";
    public static final String PAUSE_OP = "pause";
    public static final String RESTART_ETL = "restart";
    public static final String DECONFIG_ETL = "removeetl";

    /**
     * Reassigned with a new ObjectMapper by getEtlJobsData and by exceptionResponse before each
     * use, so settings such as NON_NULL inclusion do not carry over from one call to the next.
     */
    protected ObjectMapper oMapper;
    /**
     * Static, so every instance shares it; no filters are added to it in this class, and it is
     * only handed to filteredWriter in exceptionResponse.
     */
    protected static SimpleFilterProvider filterProvider = new SimpleFilterProvider();


    /**
     * Delegates entirely to the static summary builder and serializes its JSONObject with a
     * four-space indent; any exception, including one from toString, becomes a 400 through
     * exceptionResponse.
     */
    @Path("consolidatedData")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getConsolidatedData() {

        try {
            JSONObject op = ETLDashboardUtils.getDashboardSummaryData();
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving getConsolidatedData: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving getConsolidatedData  " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }

    /**
     * Unlike getConsolidatedData, this creates an ETLDashboardUtils instance and calls an instance
     * method; the result is returned unchanged apart from indentation.
     */
    @Path("sourcedetailsdata")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getsourcedetailsData() {
        try {
            JSONObject op = new ETLDashboardUtils().getSourceDetailsData();
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving getConsolidatedData: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving getConsolidatedData  " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }

    /**
     * Builds a JSON array of job beans from the repository and lets ETLDashboardUtils reshape it
     * into the response object.
     */
    @Path("etljobdetails")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getEtlJobsData() {
        try {
            JSONArray jobarr = new JSONArray();
            // The job list is read over the repository connection supplied by ETLDashboardUtils;
            // an empty list leaves jobarr empty, and that empty array is still passed on to
            // getEtlJobData.
            ArrayList<GefJobs> dsUijsonList = GefDbApiUi.getGefJobInfo(ETLDashboardUtils.getRepConnection());
            oMapper = new ObjectMapper();
            for(GefJobs gj : dsUijsonList){
                // Jackson turns each GefJobs bean into JSON text, which is then parsed again into
                // a Jettison JSONObject, because getEtlJobData takes a Jettison JSONArray rather
                // than beans.
                String jsonStr = oMapper.writeValueAsString(gj);
                JSONObject jsonObj = new JSONObject(jsonStr);
                jobarr.put(jsonObj);
            }


            JSONObject op = new ETLDashboardUtils().getEtlJobData(jobarr);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving getEtlJobsData: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving getEtlJobsData  " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }


    /**
     * Returns details of the last successful ETL run, reshaped by createLatestUploadJson.
     */
    @Path("latestetldetails")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getLatestEtlDetails() {
        try {
            JSONArray etlArr = new JSONArray();
            String latestetlDet = GefDbApiUi.getLastSuccessfulETL(ETLDashboardUtils.getRepConnection());
            // The helper returns JSON text rather than an object, so it must parse as a JSON
            // array; text that is not an array makes the constructor throw, and the caller gets a
            // 400 from exceptionResponse.
            etlArr = new JSONArray(latestetlDet);
            JSONObject op = new ETLDashboardUtils().createLatestUploadJson (etlArr);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving getLatestEtlDetails: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving getLatestEtlDetails  " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }


    /**
     * Returns the transfer summary unchanged except for wrapping it, so the body looks like
     * {"upload_summary": [...]}.
     */
    @Path("uploadsummary")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response uploadSummary() {
        try {
            JSONArray uplArr = new JSONArray();
            String uplData = GefDbApiUi.getTransferSummary (ETLDashboardUtils.getRepConnection());
            // As in getLatestEtlDetails, the helper's string must be JSON array text, or parsing
            // fails and the request ends in a 400.
            uplArr = new JSONArray(uplData);
            JSONObject op = new JSONObject();
            op.put("upload_summary",uplArr);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving uploadSummary: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving uploadSummary  " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }

    /**
     * A GET that delegates to a static helper and returns whatever JSONObject it builds; errors
     * follow the same 400 path as the other reads.
     */
    @Path("checkandregisterociservice")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response checkAndRegisteOciService() {

        try {
            JSONObject op = ETLDashboardUtils.checkAndRegisteOciService();
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving checkAndRegisteOciService: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving checkAndRegisteOciService  " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }


    /**
     * Collects setup data for one analytic taken from the URL path, so analytic/X passes the
     * string X to both lookups.
     */
    @Path("analytic/{analyticId}")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getAnalyicParams(@PathParam("analyticId") String analyticId) {

        try {
            s_log.info("ETLDashboardService : getAnalyicParams called");
            s_log.info("ETLDashboardService : getAnalyicParams analyticId " + analyticId);
            JSONObject op = new JSONObject();
            JSONArray applicableTargets = ETLDashboardUtils.getApplicableTargets(analyticId);
            JSONArray cloudSetupdata = ETLDashboardUtils.getOciBridges(analyticId);
            // The response always has three keys: params, which is always an empty string, plus
            // the applicableTargets and cloudSetupdata arrays from the two lookups, e.g.
            // {"params":"","applicableTargets":[...],"cloudSetupdata":[...]}.
            op.put("params","");
            op.put("applicableTargets",applicableTargets);
            op.put("cloudSetupdata",cloudSetupdata);
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving getAnalyicParams: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving getAnalyicParams: " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }


    /**
     * Unlike most reads here, the body is a bare JSON array with no wrapping object.
     */
    @Path("activeAnalytics")
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getActiveAnalytics() {

        try {
            s_log.info("ETLDashboardService : getActiveAnalytics called");
            JSONArray analyticsParams = ETLDashboardUtils.getActiveAnalyticTypes();
            return Response.ok(analyticsParams.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("ETLDashboardService : Error while retrieving getActiveAnalytics: " + e.getMessage(), e);
            String internalErrMsg =
                    " Error while retrieving getActiveAnalytics: " + e.getLocalizedMessage();
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return exceptionResponse(errorMessages);
        }
    }



    /**
     * Submits an ADD source-operation job for one target and returns the job's execution id
     * together with the analytic and source type from the request.
     */
    @POST
    @Path("createsource")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    public Response createSource (String playload) {
        s_log.info("before try calling api: playload ");
        try {
            s_log.info("calling api: playload");
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            s_log.info("dataSourceInfo get id  ", dataSourceInfoObj.optString("analyticid"));
            s_log.info("dataSourceInfo sourceType  ", dataSourceInfoObj.optString("sourceType"));

            String execId = null;
            String action = "ADD";
            // The body is read from the keys analyticid, target_id, extractfreq and sourceType;
            // extractfreq is only logged and is not passed to the job.
            String analyticsId = dataSourceInfoObj.optString("analyticid");
            String target_id = dataSourceInfoObj.optString("target_id");
            String extfreq = dataSourceInfoObj.optString("extractfreq");
            String ociBridge = dataSourceInfoObj.optString("sourceType");
            s_log.info("dataSourceInfo get extractfreq  ", extfreq);
            s_log.info("dataSourceInfo get ociBridge  ", ociBridge);
            // The job API takes an array of target GUIDs, and this wraps the single target_id, so
            // a missing target_id still yields a one-element array holding an empty string.
            String[] targetGuids = new String[]{target_id};
            Map<String, String> sourceProps = new HashMap<String,String>();
            // The request's sourceType reaches the job only as the oci_bridge source property.
            sourceProps.put("oci_bridge", ociBridge);
            execId = GEFJobUtils.submitSourceOpsJob(analyticsId, action, targetGuids, sourceProps);

            JSONObject op = new JSONObject();
            op.put("executionid" , execId);
            op.put("analyticid" , dataSourceInfoObj.optString("analyticid"));
            op.put("sourceType" , dataSourceInfoObj.optString("sourceType"));

            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related createSource ", e);
            // Errors here, including a body that does not parse as JSON, return 500 with plain
            // text instead of going through exceptionResponse.
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related createSource " + e.getMessage()).build();
        }
    }

    /**
     * Looks up error messages for an analytic, optionally narrowed to one source, and returns them
     * under the errormsg key.
     */
    @POST
    @Path("showerror")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    public Response showError (String playload1) {

        try {
            s_log.info("calling api: playload from  showError method");
            JSONObject dataSourceInfoObj = new JSONObject(playload1);
            s_log.info("dataSourceInfo get analytic_id  ", dataSourceInfoObj.optString("analytic_id"));
            s_log.info("dataSourceInfo sourceType  ", dataSourceInfoObj.optString("source_id"));
            String analytic_id = dataSourceInfoObj.optString("analytic_id");
            String source_id = dataSourceInfoObj.optString("source_id");
            // optString returns an empty string for a missing key, so this turns both a missing
            // and an empty source_id into null before the lookup.
            if(null != source_id && "".equals(source_id)){
                source_id = null;
            }
            JSONArray errorMsg = ETLDashboardUtils.getSourceError(analytic_id, source_id);

            JSONObject op = new JSONObject();
            op.put("errormsg" , errorMsg);

            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related showError ", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related showError " + e.getMessage()).build();
        }
    }


    /**
     * Both path segments go straight to the diagnosis helper without checks, so
     * runanalyticsdiagnosis/A/B calls it with A and B; its messages are returned under
     * diagMsgList.
     */
    @GET
    @Path("runanalyticsdiagnosis/{analyticId}/{action}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response runAnalyticsDiagnosis (@PathParam("analyticId") String analyticId ,
            @PathParam("action") String diagAction) {
        try {
            s_log.info("calling api: ETLDashboardService.runAnalyticsDiagnosis method");

            JSONArray diagMsgList = ETLDashboardUtils.runAnalyticsDiagnosis(analyticId, diagAction);

            JSONObject op = new JSONObject();
            op.put("diagMsgList" , diagMsgList);

            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related runAnalyticsDiagnosis ", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related runAnalyticsDiagnosis " + e.getMessage()).build();
        }
    }

    /**
     * Removes one group target from an analytic and returns the database call's integer result
     * under returncode.
     */
    @POST
    @Path("removegroup")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    public Response removeGroup (String playload) {
        try {
            s_log.info("calling api removegroup: playload");
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            s_log.info("dataSourceInfo get grpTgtGuid  ", dataSourceInfoObj.optString("grpTgtGuid"));
            s_log.info("dataSourceInfo analytic_id  ", dataSourceInfoObj.optString("analyticid"));
            String analytic_id = dataSourceInfoObj.optString("analyticid");
            String grpTgtGuid = dataSourceInfoObj.optString("grpTgtGuid");

            // The body keys are analyticid and grpTgtGuid; this method makes no commit or rollback
            // call of its own on the connection.
            int returncode = GefDbApiUi.removeGroup(ETLDashboardUtils.getRepConnection(), grpTgtGuid, analytic_id);
            JSONObject op = new JSONObject();
            op.put("returncode", returncode);

            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related removeGroup ", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related removeGroup " + e.getMessage()).build();
        }
    }

    /**
     * Deletes a named credential for an analytic inside a repository transaction that is committed
     * only after the delete and response building succeed.
     */
    @POST
    @Path("deletebridge")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteCred (String playload) {
        Connection repConn = null;
        try {
            // The connection is opened before the body is parsed, so even a malformed payload
            // leaves a connection for the catch block to roll back.
            repConn = ETLDashboardUtils.getRepConnection();
            s_log.info("calling api deletebridge: playload");
            JSONObject dataSourceInfoObj = new JSONObject(playload);
            s_log.info("dataSourceInfo get gefCredName  ", dataSourceInfoObj.optString("gefCredName"));
            s_log.info("dataSourceInfo analytic_id  ", dataSourceInfoObj.optString("analyticid"));
            String analytic_id = dataSourceInfoObj.optString("analyticid");
            String gefCredName = dataSourceInfoObj.optString("gefCredName");

            int returncode = GefDbApi.deleteGefCred (repConn, analytic_id, gefCredName);
            JSONObject op = new JSONObject();
            op.put("returncode", returncode);
            // Commit comes after op is built, so a failure while building the response still rolls
            // back the delete.
            repConn.commit();
            return Response.ok(op.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related deleteCred ", e);
            try {
                if (repConn != null) {
                    repConn.rollback();
                }
            } catch (SQLException sqr) {
                // A failed rollback is only logged, and the client still gets the 500 for the
                // first error.
                s_log.severe("Exception while rollback db transaction" + sqr);
            }
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related deleteCred " + e.getMessage()).build();
        }
    }


    /**
     * Reads analytic_id and source_id and returns the JSONObject built by
     * ETLDashboardUtils.toggleETL exactly as it comes back.
     */
    @POST
    @Path("toggleetlstatus")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    public Response toggleETLStatus (String playload1) {

        try {
            s_log.info("calling api: playload from  toggleETLStatus method");
            JSONObject dataSourceInfoObj = new JSONObject(playload1);
            s_log.info("dataSourceInfo get analytic_id  ", dataSourceInfoObj.optString("analytic_id"));
            s_log.info("dataSourceInfo sourceType  ", dataSourceInfoObj.optString("source_id"));
            String analytic_id = dataSourceInfoObj.optString("analytic_id");
            String source_id = dataSourceInfoObj.optString("source_id");
            JSONObject statusObj = ETLDashboardUtils.toggleETL(analytic_id, source_id);
            return Response.ok(statusObj.toString(4)).build();

        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related createSource ", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related createSource " + e.getMessage()).build();
        }
    }


    /**
     * Reads the same analytic_id and source_id keys and calls the same ETLDashboardUtils.toggleETL
     * as toggleETLStatus, so both endpoints give the same result for the same body.
     */
    @POST
    @Path("runetl")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    public Response runETL (String playload1) {

        try {
            s_log.info("calling api runETL: playload from  toggleETLStatus method");
            JSONObject dataSourceInfoObj = new JSONObject(playload1);
            s_log.info("dataSourceInfo get analytic_id  ", dataSourceInfoObj.optString("analytic_id"));
            s_log.info("dataSourceInfo source_id  ", dataSourceInfoObj.optString("source_id"));
            String analytic_id = dataSourceInfoObj.optString("analytic_id");
            String source_id = dataSourceInfoObj.optString("source_id");

            JSONObject statusObj = ETLDashboardUtils.toggleETL(analytic_id, source_id);
            return Response.ok(statusObj.toString(4)).build();

        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related createSource ", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related createSource " + e.getMessage()).build();
        }
    }

    /**
     * Runs one of four lifecycle operations, chosen by puaseOrResumeOps, on an analytic or one of
     * its groups, then commits and reports the integer status.
     */
    @POST
    @Path("pauseresumeEtl")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(MediaType.APPLICATION_JSON)
    public Response pauseResumeEtl (String playload1) {
        Connection repConn = null;
        try {
            s_log.info("calling api runETL: playload from  toggleETLStatus method");
            JSONObject dataSourceInfoObj = new JSONObject(playload1);
            s_log.info("dataSourceInfo get analytic_id  ", dataSourceInfoObj.optString("analytic_id"));
            s_log.info("dataSourceInfo source_id  ", dataSourceInfoObj.optString("group_id"));
            String analyticId = dataSourceInfoObj.optString("analytic_id");
            String groupId = dataSourceInfoObj.optString("group_id");
            String puaseOrResumeOps = dataSourceInfoObj.optString("puaseOrResumeOps");
            // 9 is the status sent when no branch sets a code: an unknown operation string, a
            // resume that starts nothing, or a restart that returns an empty list.
            int returnCode = 9;
            repConn = ETLDashboardUtils.getRepConnection();
            // optString never returns null, so a missing operation is an empty string, which
            // matches no case and falls through with status 9; the transaction is still committed.
            switch (puaseOrResumeOps){
                case RESUME_OP:
                {
                    // With no group, resume first starts ETL for the whole analytic and calls
                    // resumeETL with a null group only if startETL returns a non-empty list;
                    // otherwise the status stays 9.
                    if(null == groupId || "".equals(groupId)){
                        List<String> stetl=new ArrayList<String>();
                        stetl = GefUtils.startETL(repConn, analyticId, null);
                        if(stetl != null && stetl.size() > 0){
                            returnCode = GefDbApiUi.resumeETL(repConn,analyticId ,null);
                        }
                    }else{
                        // With a group, that group is resumed directly and startETL is not called.
                        returnCode = GefDbApiUi.resumeETL(repConn,analyticId , groupId);
                    }
                    break;
                }
                case PAUSE_OP:
                {
                    // With no group, the whole analytic's ETL is stopped first; pauseETL then gets
                    // groupId as read, so an empty group_id reaches it as an empty string, not the
                    // null that resume passes.
                    if(null == groupId || "".equals(groupId)){
                        GefUtils.stopETL(repConn, analyticId);
                    }
                    returnCode = GefDbApiUi.pauseETL(repConn,analyticId , groupId);
                    break;
                }
                case RESTART_ETL:
                {
                    List<String> restetl=new ArrayList<String>();
                    // Restart reports 0 only when restartETL returns a non-empty list; a null or
                    // empty list leaves the status at 9.
                    restetl = GefUtils.restartETL(repConn, analyticId);
                    if(restetl != null && restetl.size() > 0){
                        returnCode = 0;
                    }
                    break;
                }
                case DECONFIG_ETL:
                {
                    // Deconfiguration returns the helper's own integer code, which is passed to
                    // the client unchanged.
                    returnCode = GefUtils.deconfigureAnalyticsType(repConn, analyticId);
                    break;
                }
            }
            JSONObject statusObj = new JSONObject();
            statusObj.put("status", returnCode);
            // The operation string is echoed back so the caller can match the status to the
            // request, e.g. {"status":0,"puaseOrResumeOps":"restart"}.
            statusObj.put("puaseOrResumeOps", puaseOrResumeOps);
            // A single commit covers every step of the chosen branch, so resume's start and resume
            // calls, or pause's stop and pause calls, land together or are rolled back together.
            repConn.commit();
            return Response.ok(statusObj.toString(4)).build();
        } catch (Exception e) {
            s_log.severe("[ETLDashboardService] Error related pauseResumeEtl API ", e);
            try {
                // the connection is not yet open if the payload could not be parsed
                if (repConn != null) {
                    // A failed rollback is ignored without logging, and the client still gets the
                    // 500 for the first error.
                    repConn.rollback();
                }
            } catch (SQLException e1) {
            }
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR) .entity("[ETLDashboardService] Error related pauseResumeEtl Api " + e.getMessage()).build();
        }
    }


    /**
     * Create an error JSON response wrapping the given message.
     *
     * @param message The object to serialize as the error body.
     * @return The {@link javax.ws.rs.core.Response} instance wrapping the {@code message}.
     */
    protected Response exceptionResponse (Object message)
    {
        try {
            // A new mapper with NON_NULL inclusion drops null properties; each caller in this
            // class passes a one-element List<String>, so the body is a pretty-printed JSON array
            // such as ["  Error while retrieving uploadSummary  <message>"] with status 400.
            oMapper = new ObjectMapper();
            oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
            final String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message);
            return Response.status(Response.Status.BAD_REQUEST).entity(msg).type(MediaType.APPLICATION_JSON).build();
        }
        catch (Exception e1) {
            s_log.severe(e1.getLocalizedMessage(), e1);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e1.getLocalizedMessage()).build();
        }
    }

    /**
     * Serializing the JSONObject properly
     */
    public static class JsonObjectSerializer extends SerializerBase<JSONObject>{

        /**
         * Passing the JSONObject class to the base constructor tells Jackson which type this
         * serializer handles.
         */
        public JsonObjectSerializer (){
            super(JSONObject.class, true);

        }

        @Override
        public void serialize (JSONObject jsonObject , JsonGenerator jsonGenerator , SerializerProvider serializerProvider) throws IOException
        {

            // writeRawValue inserts the JSONObject's own compact toString text without checking
            // it, so Jackson does not inspect JSONObject's getters and emits the object as it
            // would print itself.
            jsonGenerator.writeRawValue(jsonObject.toString());
        }
    }
}
