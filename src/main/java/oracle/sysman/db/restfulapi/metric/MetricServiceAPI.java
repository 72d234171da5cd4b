/*
 * Exposes JSON POST endpoints under /oracle.sysman.db/metric that list target types, targets,
 * metric groups, metrics of a group and time series. Each handler follows the same order: refuse
 * unless the OMS property oracle.sysman.db.restfulapi.metric.enable is true, call setContext, read
 * the body into one string, parse it as a Jettison JSONObject, hand it to MetricService's
 * setRpositoryAsDefaultIfRequired, then return the matching MetricService fetch result with the
 * request path and module label. Any exception, including a disabled API or malformed JSON, is
 * logged and turned into exceptionResponse, and removeContext runs in finally on every path.
 */
package oracle.sysman.db.restfulapi.metric;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsql.SQLExecutorController;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

@Path("/oracle.sysman.db/metric")
public class MetricServiceAPI extends DbAbstractRestAPI {
    /**
     * Injected per request by JAX-RS; only its path is used, passed to each MetricService call.
     */
    @Context
    UriInfo uriInfo;

    /**
     * Label passed as the first argument of every MetricService fetch call in this class.
     */
    private static String E2E_MODULE = "metricSQL";

    private static final LoggerWrapper s_log = LoggerWrapper
            .getInstance(MetricServiceAPI.class);

    private EMSecurityContext sc = null;

    /**
     * One MetricService per resource instance, shared by all handlers here.
     */
    protected MetricService metricService = new MetricService();

    @Override
    public void initializeManager() throws Exception {
        // A failure to obtain the security context is logged and rethrown, so the caller sees
        // initialization fail.
        try {
            this.sc = EMSecurityContext.getSecurityContext();
        } catch (Exception e) {
            s_log.error(
                    "Error while initializing connection to repos: " + e.getMessage(),
                    e);
            throw e;
        }
    }

    @POST
    @Path("/targettypes")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public Response fetchTargetTypes(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response resp = null;
        try {
            // Throws while the API is disabled; the catch below turns that into an error response.
            checkAndThrowIfApiNotOpen();
            setContext();
            String incomingJson = getIncomingJson(incomingData);
            // Only this endpoint accepts an empty body: it becomes "{}" so JSONObject parsing
            // succeeds, whereas the other handlers answer an empty body with an error response
            // because parsing "" throws.
            if (incomingJson.isEmpty()) {
                incomingJson = "{}";
            }
            JSONObject fieldsJson = new JSONObject(incomingJson);
            metricService.setRpositoryAsDefaultIfRequired(fieldsJson);

            return metricService.fetchTargetTypes(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson,
                    -1, -1);

        } catch (Exception e) {
            s_log.error("error occurred while fetching target type:" + e.getMessage(), e);
            resp = exceptionResponse(e.getMessage(), e);
        } finally {
            removeContext();
        }
        return resp;
    }


    @POST
    @Path("/targets")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response fetchTargets(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response resp = null;
        try {
            checkAndThrowIfApiNotOpen();
            setContext();
            String incomingJson = getIncomingJson(incomingData);
            JSONObject fieldsJson = new JSONObject(incomingJson);

            // The values read here are discarded; the block only makes the request fail when
            // neither a targettype nor a targetType key exists: JSONObject.get throws on a missing
            // key, the first throw is caught, and the second reaches the outer catch.
            try {
                String targetType = (String) fieldsJson.get("targettype");
            } catch (Exception ex) {
                String targetType = (String) fieldsJson.get("targetType");
            }
            metricService.setRpositoryAsDefaultIfRequired(fieldsJson);

            return metricService.fetchTargets(
                    E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson,
                    -1,
                    -1);

        }catch(Exception e) {
            s_log.error("Error while getting Targets  operation: " +e.getMessage(), e);
            return exceptionResponse(e.getMessage(), e);
        }finally {
            removeContext();
        }
    }


    @POST
    @Path("/metricgroups")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response fetchMetricGroups(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response resp = null;
        try {
            checkAndThrowIfApiNotOpen();
            setContext();
            String incomingJson = getIncomingJson(incomingData);
            JSONObject fieldsJson = new JSONObject(incomingJson);
            // Same presence check as in fetchTargets: one of targettype or targetType must be
            // present, or the request ends in an error response.
            try {
                String targetType = (String) fieldsJson.get("targettype");
            } catch (Exception ex) {
                String targetType = (String) fieldsJson.get("targetType");
            }
            // targetName is required: a missing key makes get throw and a non-string value fails
            // the cast, both ending in an error response.
            String targetName = (String) fieldsJson.get("targetName");
            // The single name is also stored as a one-element array, e.g. {"targetName":"db1"}
            // gains "targetNames":["db1"], replacing any targetNames the client sent.
            JSONArray targetNamesArray = new JSONArray();
            targetNamesArray.put(targetName);
            fieldsJson.put("targetNames", targetNamesArray);
            metricService.setRpositoryAsDefaultIfRequired(fieldsJson);

            return metricService.fetchMetricGroups(
                    E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson,
                    -1,
                    -1, false);

        }catch(Exception e) {
            s_log.error("Error while getting metricgroups  operation: " +e.getMessage(), e);
            return exceptionResponse(e.getMessage(), e);
        }finally {
            removeContext();
        }
    }


    @POST
    @Path("/metricsbygroup")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response fetchMetricsByGroup(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response resp = null;
        try {
            checkAndThrowIfApiNotOpen();
            setContext();
            String incomingJson = getIncomingJson(incomingData);
            JSONObject fieldsJson = new JSONObject(incomingJson);
            metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
            // Unlike the other handlers, the result is kept in resp and returned after finally;
            // "NUMERIC" and "v1" are fixed arguments for every call.
            resp = metricService.fetchMetricsOfGroup(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson, -1,
                    -1, "NUMERIC", "v1");

        } catch (Exception e) {
            s_log.error("Error while getting metrics  operation: " + e.getMessage(), e);
            return exceptionResponse(e.getMessage(), e);
        } finally {
            removeContext();
        }
        return resp;
    }

    @POST
    @Path("/{seriesType}/timeseries")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response fetchMetricsTimeSeries(@Context HttpServletRequest httpRequest, @PathParam(value="seriesType") String seriesType, InputStream incomingData) {
        try {
            checkAndThrowIfApiNotOpen();
            setContext();
            String incomingJson = getIncomingJson(incomingData);
            JSONObject fieldsJson = new JSONObject(incomingJson);
            metricService.setRpositoryAsDefaultIfRequired(fieldsJson);

            // seriesType is the path segment before /timeseries and is forwarded unchanged, so
            // POST .../metric/x/timeseries passes "x".
            return metricService.fetchTimeseries(E2E_MODULE, httpRequest, uriInfo.getPath(), fieldsJson, seriesType,
                    -1, -1);
        } catch (Exception e) {
            s_log.error("Error while performing query operation: " + e.getMessage(), e);
            return exceptionResponse(e.getMessage(), e);

        } finally {
            removeContext();
        }
    }

    /**
     * Reads the whole stream as UTF-8 and joins its lines without their line breaks, e.g. a body
     * of "{", "\"a\":1", "}" on three lines becomes {"a":1}; an empty stream gives "". The reader,
     * and with it the stream, is closed in finally even when reading fails.
     */
    protected String getIncomingJson(InputStream incoming) throws Exception {
        StringBuilder input = new StringBuilder();
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(incoming, "UTF-8"));
            String line = null;
            while ((line = in.readLine()) != null) {
                input.append(line);
            }
        } finally {
            if (in != null) {
                in.close();
            }
        }

        return input.toString();
    }

    /**
     * Logs at debug level and returns when enabled; otherwise throws, and each handler's catch
     * converts that into an error response.
     */
    private void checkAndThrowIfApiNotOpen() throws Exception {
        if (isAPIOpen()) {
            s_log.debug("Metric API enabled!");
            return;
        }
        throw new Exception("Metric  API not enabled.");
    }

    private boolean isAPIOpen() {
        // Read through SQLExecutorController on every request; this class keeps no cached copy.
        return getOMSPropValue("oracle.sysman.db.restfulapi.metric.enable");
    }

    private boolean getOMSPropValue(String propKey) {
        return SQLExecutorController.getOMSPropValueAsBoolean(propKey);
    }
}
