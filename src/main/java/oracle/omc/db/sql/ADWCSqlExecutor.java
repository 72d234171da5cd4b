/*
 * Runs catalogued SQL statements against an ADWC database by turning each statement definition
 * into a REST call on a broker URL. executeBulk parses the request JSON into request maps and
 * matching statement definitions. executeBulkInternal then picks one of three paths from the
 * configuration: a direct single REST call with a cached OAuth token, an async path that is
 * rejected, or a sync REST job that bundles one RestCall per statement and submits it to a job
 * service. Query parameters are renamed and time-normalized from each statement's AdwConfig, and
 * two statement ids get JSON bodies built from those parameters. The base URL, tenant and database
 * fields must be set before execution, because validation rejects blank values.
 */
package oracle.omc.db.sql;

import com.google.common.cache.Cache;
import com.sun.jersey.api.client.ClientResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.text.ParseException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.omc.db.cache.CacheManager;
import oracle.omc.db.cache.CacheUtil;
import oracle.omc.db.ords.service.OrdsSQLStatement;
import oracle.omc.db.rest.RESTClient;
import oracle.omc.db.service.CosSyncRestExecutorService;
import oracle.omc.db.service.ServiceUtil;
import oracle.omc.db.util.StringUtils;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.Credential;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.consumer.CredentialConsumer;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemJobResultReader;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemeralJob;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.EphemJobResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.RestStepResult;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class ADWCSqlExecutor extends BaseSqlExecutor {

    private static final Logger LOGGER = LogManager.getLogger(ADWCSqlExecutor.class);

    @Override
    public String getType() {
        return "ADWC";
    }

    @Override
    public Response executeBulk(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String json) throws Exception {
        LOGGER.info("ADWCSqlExecutor: begin executeBulk for meid {}", meId);

        List<Map> reqStmts = getStatements(json);
        // Definitions are paired with request maps by position: later code reads both lists at the
        // same index, so they must have the same order and length.
        List<OrdsSQLStatement> stmtDefList = getSQLStatements(reqStmts);
        Response resp = executeBulkInternal(tenantId, meId, zdtGuid, zdtTimestamp, stmtDefList, reqStmts);

        LOGGER.info("ADWCSqlExecutor: done executeBulk for meid {}", meId);

        // The inner response is copied into a builder with fromResponse so extra headers can be
        // added before the final Response is built.
        return addResponseHeaders(Response.fromResponse(resp)).build();
    }

    /**
     * Entity type
     */
    private String entityType = null;
    public String getEntityType() {
        return entityType;
    }
    public void setEntityType(String type) {
        this.entityType = type;
    }

    /**
     * ADWC base URL
     */
    private String baseUrl = null;
    public String getBaseUrl() {
        return baseUrl;
    }
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * private base URL
     */
    private String privateBaseUrl = null;
    public String getPrivateBaseUrl() {
        return privateBaseUrl;
    }
    public void setPrivateBaseUrl(String privateBaseUrl) {
        this.privateBaseUrl = privateBaseUrl;
    }

    /**
     * Tenant name
     */
    private String tenantName = null;
    public String getTenantName() {
        return tenantName;
    }
    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    /**
     * database name
     */
    private String databaseName = null;
    public String getDatabaseName() {
        return databaseName;
    }
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * Selects the credential mode. When true, createJob uses the baseUrl token endpoint and the
     * admin credential type, and getCredName returns a per-entity admin name. When false, it uses
     * the privateBaseUrl token endpoint and the common user credential.
     */
    private boolean usePublicToken = false;
    public void setUsePublicToken(boolean isPublicToken) {
        usePublicToken = isPublicToken;
    }
    public boolean usePublicToken() {
        return usePublicToken;
    }

    /**
     * Entry point for executing the sql statements.
     *   
     * @param tenantId
     * @param meId
     * @param zdtGuid
     * @param zdtTimestamp
     * @param stmtDefList
     * @param reqStmts
     * @return
     * @throws Exception
     */
    private Response executeBulkInternal(String tenantId, String meId, String zdtGuid, String zdtTimestamp, List<OrdsSQLStatement> stmtDefList, 
                List<Map> reqStmts) throws Exception {
        // Direct invocation is checked before async, so when both flags are set the direct path
        // runs and no exception is thrown.
        boolean directInvocation = getConfig().isAdwcDirectInvocation();
        boolean async = getConfig().isAsync();

        // Validation runs before any branch, so a blank base URL, tenant name or database name
        // fails every path with an exception rather than an error response.
        validateADWConfig();

        if (directInvocation) {
            // The direct path handles one statement only; a list of two or more gets a 400
            // response.
            if (reqStmts != null && reqStmts.size() > 1) {
                return Response.status(Response.Status.BAD_REQUEST).entity("Multi-statement requests are not supported yet for ADWC databases").build();
            }

            // Both lists are read at index 0, relying on the positional pairing made in
            // executeBulk.
            return executeSql(tenantId, meId, stmtDefList.get(0), reqStmts.get(0));
        }
        else if (async) {
            throw new UnsupportedOperationException("Asynchronous SQL execution is not supported yet.");
        }
        else {
            // The job result stream is returned as a 200 entity; failures during job submission or
            // result reading propagate as exceptions.
            InputStream in = executeSyncRestJob(tenantId, meId, zdtGuid, zdtTimestamp, stmtDefList, reqStmts);
            return Response.ok(in).build();
        }
    }

    /**
     * Execute the sql statement using REST API.
     * 
     * @param tenantId
     * @param meId
     * @param stmtDef
     * @param reqStmt
     * @return
     * @throws Exception
     */
    private Response executeSql(String tenantId, String meId, OrdsSQLStatement stmtDef, Map reqStmt) throws Exception {
        // namespace is only logged; the statement id drives the special cases below.
        String namespace = (String) reqStmt.get("namespace");
        String stmtId = (String) reqStmt.get("statementId");
        LOGGER.info("execute sql. namespace: {}, id: {}", namespace, stmtId);
        Response resp = null;

        // A blank statement id is rejected with an exception, while a missing broker path below
        // gives a 400 response instead.
        if (stmtId == null || "".equals(stmtId.trim())) {
            throw new IllegalArgumentException("statementId cannot be null");
        }

        String path = getBrokerUrlPath(stmtDef);
        if (path == null || path.trim().isEmpty()) {
            return Response.status(Response.Status.BAD_REQUEST).entity("statement not found.").build();
        }

        // GET is the default when the definition has no ADW section or no method.
        String method = "GET";
        if (stmtDef.getAdw() != null && stmtDef.getAdw().getMethod() != null) {
            method = stmtDef.getAdw().getMethod();
        }
        Map<String, String> qryParams = null;
        String body = null;
        // A null params map in the request yields null query params.
        qryParams = getBrokerUrlQueryParams(stmtDef, (Map) reqStmt.get("params"));

        // For the kill-session statement the mapped params become a JSON body and the query params
        // are set to null, so the values are sent only in the body.
        if ("OMC_DB_KILL_SESSION".equalsIgnoreCase(stmtId)) {
            body = getKillSessionPayload(qryParams);
            qryParams = null;
        }

        try {
            // Any exception from the call becomes a 500 response carrying the exception message,
            // so callers get an error Response instead of a throw.
            resp = sendRequest(tenantId, meId, tenantName, databaseName, method, baseUrl, path, qryParams, "application/json", body);
        }
        catch (Exception ex) {
            LOGGER.error("Error in executing sql on ADWC db", ex);
            resp = Response.serverError().entity(ex.getMessage()).build();
        }

        return resp;
    }

    /**
     * Validate the ADB configurations
     * 
     * @throws Exception
     */
    private void validateADWConfig() throws Exception {
        // Each check trims first, so a value made only of whitespace counts as missing.
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            throw new Exception("Missing datawarehouse service base URL");
        }
        if (tenantName == null || tenantName.trim().isEmpty()) {
            throw new Exception("Missing tenant name");
        }
        if (databaseName == null || databaseName.trim().isEmpty()) {
            throw new Exception("Missing database name");
        }
    }

    /**
     * Return the URL path for invoking the ADWC broker
     *  
     * @param stmtDef
     * @return
     */
    private String getBrokerUrlPath(OrdsSQLStatement stmtDef) {
        String path = null;
        if (stmtDef != null && stmtDef.getAdw() != null) {
            LOGGER.info("stmt def adw: {}", stmtDef.getAdw());
            AdwConfig adw = stmtDef.getAdw();
            // A path is taken only when the ADW section is marked supported; an absent or
            // unsupported section leaves path null, which callers treat as statement not found.
            if (adw.isSupported()) {
                path = adw.getBrokerUrlPath();
            }
        }

        if (path != null && !path.trim().isEmpty()) {
            // The path is a MessageFormat pattern with {0} for the tenant name and {1} for the
            // database name; for example "/t/{0}/db/{1}/sessions" with tenant "t1" and database
            // "db1" becomes "/t/t1/db/db1/sessions". Single quotes in the pattern are
            // MessageFormat escapes and are not copied literally.
            path = MessageFormat.format(path, tenantName, databaseName);
        }

        LOGGER.info("adw broker url path: {}", path);
        return path;
    }

    /**
     * Send the sql using REST endpoint
     * 
     * @param tenantId
     * @param meId
     * @param tenantName
     * @param databaseName
     * @param method
     * @param baseUrl
     * @param path
     * @param qryParams
     * @param body
     * @return
     */
    private Response sendRequest(String tenantId, String meId, String tenantName, String databaseName, String method,
             String baseUrl, String path, Map<String, String> qryParams, String contentType, String body) {
        Response resp = null;
        ClientResponse clientResp = null;

        LOGGER.info("executing adwc sql using REST...");

        String token = null;
        try {
            // Token failures are only logged here; the blank check below turns them into a 401
            // response without calling the endpoint.
            token = getOAuthToken(tenantId, meId, baseUrl, tenantName, databaseName);
        }
        catch (Exception ex) {
            LOGGER.warn("Failed to get oauth token", ex);
        }

        if (token == null || token.trim().isEmpty()) {
            resp = Response.status(Response.Status.UNAUTHORIZED).entity("unauthorized").build();
            return resp;
        }

        Map<String, String> reqHdrs = new HashMap<>();
        reqHdrs.put("Authorization", "Bearer " + token);
        reqHdrs.put("Request-Id", getRequestId(null));
        // Content-Type is set only for POST and PUT, the methods that carry a body here.
        if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
            reqHdrs.put("Content-Type", contentType);
        }

        // The absolute URL is a plain concatenation, so either the path must start with a
        // separator or baseUrl must end with one.
        String absUrl = baseUrl + path;
        try {
            clientResp = RESTClient.request(method, absUrl, qryParams, reqHdrs, body);
            if (clientResp != null) {
                // The upstream status is passed through unchanged, and the body is streamed from
                // the client response entity rather than read into memory.
                resp = Response.status(clientResp.getStatus()).entity(clientResp.getEntityInputStream()).build();
            }
            else {
                resp = Response.serverError().entity("No response from ADWC REST endpoint").build();
            }
        }
        catch (Exception ex) {
            LOGGER.error("Error in executing the REST call", ex);
            resp = Response.serverError().entity(ex.getMessage()).build();
        }

        return resp;
    }

    /**
     * Execute synchRestJob
     * 
     * @param tenantId
     * @param meId
     * @param zdtGuid
     * @param zdtTimestamp
     * @param stmtDefList
     * @param reqStmts
     * @return
     * @throws Exception
     */
    private InputStream executeSyncRestJob(String tenantId, String meId, String zdtGuid, String zdtTimestamp,
            List<OrdsSQLStatement> stmtDefList, List<Map> reqStmts) throws Exception {

        EphemeralJob job = createJob(tenantId, meId, zdtGuid, zdtTimestamp, stmtDefList, reqStmts);

        CosSyncRestExecutorService syncRestSvc = new CosSyncRestExecutorService("internal/ocs/v1/syncRestJob", false);

        InputStream resp = syncRestSvc.submitJob(tenantId, meId, zdtGuid, zdtTimestamp, job);

        // The reader parses the job's response stream into per-step results, each paired with the
        // statement id that createJob used as its tuple key.
        EphemJobResultReader reader = new EphemJobResultReader();
        EphemJobResult jobResult = reader.read(resp);
        Iterator<Tuple<String, RestStepResult>> stepResults = jobResult.getStepResults();
        List<QueryResult> qryResults = new ArrayList<>();
        while (stepResults.hasNext()) {
            Tuple<String, RestStepResult> tuple = stepResults.next();
            InputStream in = getSyncRestResponseAsStream(tuple);
            // With one request statement, the first step's stream is returned at once and any
            // later steps are not read. With several, each step becomes a QueryResult with status
            // SUCCESS, keyed by its statement id, and all of them are serialized together as one
            // JSON array.
            if (reqStmts.size() == 1) {
                return in; // Single statement. Return the InputStream
            }
            else {
                QueryResult qr = new QueryResult();
                qr.setRequestId(tuple.getFst());
                qr.setTenantId(tenantId);
                qr.setStatus(QueryResult.Status.SUCCESS);
                qr.setResult(readStream(in));
                qryResults.add(qr);
            }
        }
        if (!qryResults.isEmpty()) {
            return new ByteArrayInputStream(ServiceUtil.objMapper.writeValueAsBytes(qryResults));
        }

        // Reached when the job reported no step results at all.
        throw new Exception("Sync REST job has no result");
    }

    /**
     * Create the ephemeral job
     * 
     * @param tenantId
     * @param meId
     * @param zdtGuid
     * @param zdtTimestamp
     * @param stmtDefList
     * @param reqStmts
     * @return
     * @throws Exception
     */
    private EphemeralJob createJob(String tenantId, String meId, String zdtGuid, String zdtTimestamp,
            List<OrdsSQLStatement> stmtDefList, List<Map> reqStmts) throws Exception {
        EphemeralJob job = new EphemeralJob();

        String submissionId = null;
        // A ZDT GUID becomes the submission id with hyphens removed and letters upper-cased, so
        // "ab-12" gives "AB12" and repeated submissions with the same GUID get the same id.
        // Without a GUID, a random UUID string is upper-cased.
        if (zdtGuid != null && !zdtGuid.trim().isEmpty()) {
            submissionId = zdtGuid.replace("-", "").toUpperCase();
        } else {
            submissionId = getRandomUUID().toUpperCase();
        }

        job.setSubmissionId(submissionId);
        job.setTenantId(tenantId);

        // Base header map. Each RestCall gets its own copy carrying its own Request-Id.
        Map<String, String> reqHdrs = new HashMap<>();

        List<Tuple<String, RestCall>> tuples = new ArrayList<>();
        // credName is computed once for the whole job because it depends only on tenant, entity
        // and token mode.
        String method = null, body = null, credName = getCredName(tenantId, meId), stmtId = null;
        int index = 0;
        for (Map reqStmt : reqStmts) {
            // index advances with the loop, so the n-th request map uses the n-th definition; a
            // shorter stmtDefList throws IndexOutOfBoundsException.
            OrdsSQLStatement stmtDef = stmtDefList.get(index++);
            stmtId = (String) reqStmt.get("statementId");
            String path = getBrokerUrlPath(stmtDef);
            if (path == null || path.trim().isEmpty()) {
                // Unlike executeSql, an unknown statement fails the whole job with an exception
                // naming the statement id.
                throw new Exception(stmtId + " statement not found.");
            }

            method = "GET";
            if (stmtDef.getAdw() != null && stmtDef.getAdw().getMethod() != null) {
                method = stmtDef.getAdw().getMethod();
            }
            Map<String, String> qryParams = null;
            // body is declared outside the loop, so it is reset for each statement; otherwise a
            // kill-session body could carry over into a later POST or PUT.
            body = null;
            qryParams = getBrokerUrlQueryParams(stmtDef, (Map) reqStmt.get("params"));

            if ("OMC_DB_KILL_SESSION".equalsIgnoreCase(stmtId)) {
                body = getKillSessionPayload(qryParams);
                qryParams = null;
            }

            // The resource-rule statement likewise moves its mapped params into a JSON body. The
            // two id checks are independent, but a single id can match only one of them.
            if ("DB_HOME_POST_RESOURCE_MGMT_RULES".equalsIgnoreCase(stmtId)) {
                body = getModifyRsrcMgmtGrpPayload(qryParams);
                LOGGER.info("body being sent for DB_HOME_POST_RESOURCE_MGMT_RULES: {}", body);
                qryParams = null;
            }

            RestCall restCall = new RestCall();
            restCall.setMethod(method);
            restCall.setUri(baseUrl + path);
            
            HashMap<String, String> authInput = new HashMap<>();
            authInput.put("credentialName", credName);
            // The job service receives the token URL, credential name and credential type rather
            // than a token. In public mode it gets the baseUrl token URL and the admin type. In
            // private mode it gets the privateBaseUrl token URL, the common type and
            // CredentialService as the credential source.
            String tokenUrl = privateBaseUrl + "/token";
            if(this.usePublicToken())
                tokenUrl = baseUrl + "/token";
            authInput.put("tokenURL", tokenUrl);
            
            HashMap<String, Object> auth = new HashMap<>();
            if(this.usePublicToken()) {
                auth.put("type", ADW_ADMIN_USER_CRED_TYPE);
            } else {
                auth.put("type", ADW_COMMON_USER_CRED_TYPE);
                auth.put("credentialSource", "CredentialService");
            }
            
            LOGGER.info("Token url = {}  :: credential type = {} :: credName = {}", tokenUrl, auth.get("type"), credName);
            auth.put("input", authInput);

            if (qryParams != null) {
                restCall.setQueryParams(qryParams);
            }
            // Body and content type are attached only for POST and PUT, so a body built for a
            // statement whose method is something else is not sent.
            if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
                restCall.setContentType("application/json");
                restCall.setBody(body);
            }
            restCall.setAuthentication(auth);
            restCall.setEntity(new Entity(meId));
            Map<String, String> callHdrs = new HashMap<>(reqHdrs);
            callHdrs.put("Request-Id", getRequestId("omc-dbperf-"));
            restCall.setHeaders(callHdrs);

            // The statement id is the tuple key, which executeSyncRestJob later reads back as each
            // result's request id.
            tuples.add(new Tuple<String, RestCall>(stmtId, restCall));
        }
        job.setRestCalls(Collections.unmodifiableList(tuples));

        return job;
    }

    /**
     * Writes UTC times to the second with a literal Z; the pattern drops fractional seconds.
     */
    private static final DateTimeFormatter DT_FORMATTER
    = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * return ISO time string which can be used for invoking the external services. 
     * 
     * @param sdt
     * @return
     */
    private String getISOTime(String sdt) throws ParseException, DateTimeParseException {

        // Values containing "/" after the first character go through the string-based converter.
        // All other values must be ISO offset date-times; for example "2020-01-02T03:04:05+02:00"
        // is formatted as "2020-01-02T01:04:05Z". A null value reaches OffsetDateTime.parse and
        // throws.
        if (sdt != null && sdt.indexOf("/") > 0) {
            return StringUtils.convertTimeToISO(sdt);
        }

        OffsetDateTime odt = OffsetDateTime.parse(sdt);
        // The value is converted to UTC before the pattern writes a literal 'Z'.
        sdt = odt.withOffsetSameInstant(ZoneOffset.UTC).format(DT_FORMATTER);
        return sdt;
    }

    /**
     * Substitute the values for corresponding query parameters or path variables. This is required if the external service
     * has different naming conventions for parameters as compared to API.
     * 
     * @param stmtDef
     * @param reqParams
     * @return
     */
    @SuppressWarnings("unchecked")
    private Map<String, String> getBrokerUrlQueryParams(OrdsSQLStatement stmtDef, Map reqParams) throws ParseException, DateTimeParseException {
        // Null request params give null rather than an empty map; the payload builders then also
        // return null.
        if (reqParams == null) {
            return null;
        }

        // LinkedHashMap keeps the parameters in the order of the ADW query-param list.
        Map<String, String> params = new LinkedHashMap<>();
        if (stmtDef != null && stmtDef.getAdw() != null && stmtDef.getAdw().isSupported()) {
            AdwConfig adw = stmtDef.getAdw();
            List<Map<String, String>> mdParams = adw.getQueryParams();
            if (mdParams != null) {
                for (Map<String, String> p : mdParams) {
                    String key = p.get("name");
                    String value = null;
                    // Each metadata entry gives the outgoing key and either a fixed "value" or a
                    // "value_from" request key, and "value" wins when both are present. For
                    // example {name: begin_time, value_from: startTime} with request startTime=X
                    // gives begin_time=X. A missing or null source value leaves the key out.
                    if (p.containsKey("value")) {
                        value = p.get("value");
                    }
                    else if (p.containsKey("value_from")) {
                        if (reqParams.containsKey(p.get("value_from"))) {
                            if (reqParams.get(p.get("value_from")) != null) {
                                value = String.valueOf(reqParams.get(p.get("value_from")));
                            }
                        }
                    }

                    if (value != null) {
                        params.put(key, value);
                    }
                }
            }
        }

        // Only these three outgoing names are normalized, and only after renaming, so a param
        // mapped to begin_time is converted whatever the request called it. A value that
        // getISOTime cannot parse throws DateTimeParseException and aborts the call.
        String[] dts = { "start_time", "begin_time", "end_time"};
        for (int i = 0; i < dts.length; i++) {
            if (params.containsKey(dts[i])) {
                params.put(dts[i], getISOTime(params.get(dts[i])));
            }
        }

        return params;
    }

    @SuppressWarnings("unchecked")
    private String getKillSessionPayload(Map<String, String> qryParams) throws JSONException {
        if (qryParams == null) {
            return null;
        }

        Map<String, Object> newParams = new HashMap<>();
        // Both ids are sent as JSON numbers, and a non-numeric value throws NumberFormatException.
        // Missing keys are omitted, so an empty map gives {}.
        if (qryParams.containsKey("session_id")) {
            newParams.put("session_id", Integer.valueOf(qryParams.get("session_id")));
        }
        if (qryParams.containsKey("session_serial_no")) {
            newParams.put("session_serial_no", Integer.valueOf(qryParams.get("session_serial_no")));
        }

        JSONObject jo = new JSONObject(newParams);

        return jo.toString();
    }

    private String getModifyRsrcMgmtGrpPayload(Map<String, String> qryParams) throws JSONException {
        if (qryParams == null) {
            return null;
        }

        // Request names are mapped to snake_case names, with cpuIoShares becoming cpu_shares, and
        // the numeric fields throw NumberFormatException on non-numeric text. The result is one
        // rule object inside an array, for example
        // {"resource_management_rules":[{"consumer_group_name":"G","cpu_shares":4}]}.
        JSONObject valuesObj = new JSONObject();
        if (qryParams.containsKey("consumerGroupName")) {
            valuesObj.put("consumer_group_name", String.valueOf(qryParams.get("consumerGroupName")));
        }

        if (qryParams.containsKey("elapsedTimeLimit")) {
            valuesObj.put("elapsed_time_limit", (Integer.valueOf(qryParams.get("elapsedTimeLimit"))));
        }

        if (qryParams.containsKey("ioMbLimit")) {
            valuesObj.put("io_mb_limit", (Integer.valueOf(qryParams.get("ioMbLimit"))));
        }

        if (qryParams.containsKey("cpuIoShares")) {
            valuesObj.put("cpu_shares", (Integer.valueOf(qryParams.get("cpuIoShares"))));
        }

        JSONArray valuesArray = new JSONArray();
        valuesArray.put(valuesObj);

        JSONObject payloadBody = new JSONObject();
        payloadBody.put("resource_management_rules", valuesArray);

        return payloadBody.toString();
    }

    //-----------------------------------------------------------------------
    //  ADWC Credential utils
    //-----------------------------------------------------------------------

    /**
     * Common i/o user name
     */
    public static final String ADW_COMMON_USER_CRED_NAME = "adw_common_user";
    
    /**
     * Common i/o user credential type
     */
    public static final String ADW_COMMON_USER_CRED_TYPE = "Oracle.Autonomous.DB.C##";

    /**
     * ADMIN user credential type
     */
    public static final String ADW_ADMIN_USER_CRED_TYPE = "Oracle.Autonomous.DB";
    
    /**
     * ADMIN user name prefix
     */
    public static final String ADW_ADMIN_USER_CRED_NAME_PREFIX = "adw_admin_user_";

    /**
     * Public-token mode gives each entity its own admin name, so meId "m1" gives
     * "adw_admin_user_m1"; otherwise every entity shares the common name.
     */
    @Override
    protected String getCredName(String tenantId, String meId) throws Exception {
        if(this.usePublicToken())
            return ADW_ADMIN_USER_CRED_NAME_PREFIX + meId;

        return ADW_COMMON_USER_CRED_NAME;
    }

    /**
     * Return the oauth token for authentication
     * 
     * @param tenantId
     * @param baseUrl
     * @param tenantName
     * @param databaseName
     * 
     * @return
     * @throws Exception
     */
    @SuppressWarnings("unchecked")
    private String getOAuthToken(String tenantId, String meId, String baseUrl, String tenantName, String databaseName) throws Exception {
        // Tokens are cached per tenant and entity; on a cache hit no credential lookup or network
        // call is made.
        Cache cache = CacheUtil.getOrCreateCache(CacheManager.Caches.ADWC_OAUTH_TOKEN_CACHE);
        String key = getOAuthTokenKey(tenantId, meId);
        Object value = cache.getIfPresent(key);
        if (value != null && value instanceof String) {
            return (String) value;
        }

        String credName = getCredName(tenantId, meId);

        String cred_type = ADW_COMMON_USER_CRED_TYPE;
        String user = null, password = null;
        // Any lookup failure, including an empty result, is logged and rethrown as one generic
        // exception.
        try {
            List<Credential> creds = CredentialConsumer.getCredentials(cred_type, credName, null);
            if (creds == null || creds.isEmpty()) {
                throw new Exception("Error in getting credentials from CredentialService");
            }

            // Only the first matching credential is used.
            Credential cred = creds.get(0);
            user = cred.getUsername(); 
            password = cred.getUserCredential();
        }
        catch (Exception ex) {
            LOGGER.error("Failed to get ADWC common user credentials", ex);
            throw new Exception("Failed to get ADWC common user credentials");
        }

        String url = privateBaseUrl + "/token";

        Map<String, String> reqHdrs = new HashMap<>();
        reqHdrs.put("Request-Id", getRequestId("omc-dbperf-token-"));
        reqHdrs.put("Accept", "application/json");
        reqHdrs.put("Content-Type", "application/json");

        // The password grant fields are serialized into a JSON body, matching the JSON
        // Content-Type header above.
        Map<String, String> formParams = new HashMap<>();
        formParams.put("grant_type", "password");
        formParams.put("username", user);
        formParams.put("password", password);

        String body = ServiceUtil.objMapper.writeValueAsString(formParams);

        ClientResponse resp;
        String token = null;
        try {
            resp = RESTClient.request("POST", url, null, reqHdrs, body);
            // Only a 200 response is parsed for access_token; any other status closes the response
            // and leaves token null. A 200 without access_token makes getString throw, which the
            // catch logs, so the caller also sees null.
            if (resp != null && resp.getStatus() == Response.Status.OK.getStatusCode()) {
                JSONObject jo = new JSONObject((String) resp.getEntity(String.class));
                token = jo.getString("access_token");
            }
            else {
                LOGGER.error("Invalid response: {}", resp);
                if (resp != null) {
                    resp.close();
                }
            }
        }
        catch (Exception ex) {
            LOGGER.error("Error in getting oauth token", ex);
        }

        // A null token is not cached, so the next call repeats the full credential lookup and
        // token request.
        if (token != null) {
            cache.put(key, token);
        }

        return token;
    }

    /**
     * Tenant "t1" and entity "m1" give "t1_m1_adwc_oauth_token"; a null tenantId makes the
     * StringBuilder constructor throw NullPointerException.
     */
    private String getOAuthTokenKey(String tenantId, String meId) {
        StringBuilder sb = new StringBuilder(tenantId);
        sb.append("_").append(meId).append("_").append("adwc_oauth_token");
        return sb.toString();
    }
}
