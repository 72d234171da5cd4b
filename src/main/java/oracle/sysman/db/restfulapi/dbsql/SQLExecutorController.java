/*
 * Exposes POST endpoints that run a caller's SQL query, update or PL/SQL block, either on a named
 * database target using a named credential or on the repository database, and return the result as
 * JSON. Each endpoint first checks an OMS property flag for its operation and destination. A
 * shared private method then parses and validates the JSON payload, fills in default row and
 * column limits, checks the caller's DB_RUN_SQL permission and passes the work to getDataByCred or
 * getDataOnRepository. Those methods build the statement with constructSQL and run it over JDBC,
 * or through the agent for some target queries, with a timeout capped by a property. Query and
 * PL/SQL results are streamed through StreamingOutput, so the statement, result set and connection
 * are closed only after the stream is written. Update counts and errors are built at once, and
 * failures raised before streaming starts become a 500 response with an errorMessage field.
 */
package oracle.sysman.db.restfulapi.dbsql;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.metric.MetricService;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emInternalSDK.db.SQL.InputDataType;
import oracle.sysman.emInternalSDK.db.SQL.RunsAgainst;
import oracle.sysman.emInternalSDK.db.SQL.SQLType;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Every endpoint below appends target or repository, then query, update or plsql, and a version
 * segment to this prefix, so a target query is posted to .../executesql/target/query/v1 with a
 * JSON body.
 */
@Path("/emws/oracle.sysman.db/executesql")
public class SQLExecutorController extends DbAbstractRestAPI {

    // Injected from JAX-RS context
    @Context
    UriInfo      uriInfo;

    /**
     * Module name passed with the request path to MetricService.setClientInfo on each connection
     * this class opens; closeConnection resets that client info before closing.
     */
    private static String E2E_MODULE = "executeSQL";
    private static final LoggerWrapper s_log     = LoggerWrapper.getInstance(DBSQLExecutor.class);
    /**
     * Timeout in seconds (60 * 3 = 180), used when a request gives no positive timeout and when
     * the matching timeout property is absent or not an integer.
     */
    public static int DEFAULT_QUERY_TIMEOUT = 60 * 3; // 3 min
    /**
     * Property names read by getRepQueryTimeout and getTargetQueryTimeout; their values cap
     * whatever timeout a request asks for.
     */
    static String REPOSITORY_QUERY_TIMEOUT = "oracle.sysman.db.restfulapi.executesql.repository.query.timeout";
    static String TARGET_QUERY_TIMEOUT = "oracle.sysman.db.restfulapi.executesql.target.query.timeout";

    public void initializeManager() throws Exception {

    }

    /**
     * Target query endpoint. The target SELECT flag must be enabled before the body is read; any
     * throwable, including the failed flag check, is logged and returned as a 500 response with an
     * errorMessage field.
     */
    @POST
    @Path("target/query/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeSQL(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response response = null;
        try {
            checkAndThrowIfTargetApiNotOpenForQuery();
            response = executeSQL(httpRequest, incomingData, SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

     private void checkAndThrowIfApiNotOpen() throws Exception {
        if (!isAPIOpen()) {
            throw new Exception("REST API not enabled.");
        }
    }

    /**
     * Passes only when isAPIOpen and the repository query flag are both true; otherwise it throws,
     * and the message reaches the caller through constructErrorJSON. The five checks below follow
     * the same pattern, each with its own flag property.
     */
    public static void checkAndThrowIfRepApiNotOpenForQuery() throws Exception {
        if (isAPIOpen() && isRepositoryAPIOpenForSelect())
            return;
        throw new Exception("REST API for executing query on repository is not enabled.");
    }

    public static void checkAndThrowIfRepApiNotOpenForUpdate() throws Exception {
        if (isAPIOpen() && isRepositoryAPIOpenForUpdate())
            return;
        throw new Exception("REST API for executing update query on repository is not enabled.");
    }

    public static void checkAndThrowIfRepApiNotOpenForPLSQL() throws Exception {
        if (isAPIOpen() && isRepositoryAPIOpenForPLSQL())
            return;
        throw new Exception("REST API for executing PLSQL query on repository is not enabled.");
    }

    public static void checkAndThrowIfTargetApiNotOpenForQuery() throws Exception {
        if (isAPIOpen() && isTargetAPIOpenForSelect())
            return;
        throw new Exception("REST API for query execution on Target is not enabled.");
    }

    public static void checkAndThrowIfTargetApiNotOpenForUpdate() throws Exception {
        if (isAPIOpen() && isTargetAPIOpenForUpdate())
            return;
        throw new Exception("REST API for update execution on Target is  not enabled.");
    }

    public static void checkAndThrowIfTargetNotOpenForPLSQL() throws Exception {
        if (isAPIOpen() && isTargetAPIOpenForPLSQL())
            return;
        throw new Exception("REST API for PLSQL execution on Target is not enabled.");
    }

    /**
     * Target update endpoint. It follows the same flow as the query endpoint but is gated by the
     * target update flag and runs as SQL_UPDATE, which yields an affected-row count instead of
     * rows.
     */
    @POST
    @Path("target/update/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeUpdateSQL(@Context HttpServletRequest httpRequest, InputStream incomingData) throws Exception {
        Response response = null;
        try {
            checkAndThrowIfTargetApiNotOpenForUpdate();
            response = executeSQL(httpRequest, incomingData, SQLType.SQL_UPDATE);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Target PL/SQL endpoint, gated by the target PL/SQL flag; the response is streamed JSON built
     * from the values the block returns.
     */
    @POST
    @Path("target/plsql/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executePLSQL(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response response = null;
        try {
            checkAndThrowIfTargetNotOpenForPLSQL();
            response = executeSQL(httpRequest, incomingData, SQLType.PLSQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Shared body of the three target endpoints. Unknown JSON properties are ignored, so extra
     * fields do not fail parsing. A non-null result from validateInputs is returned as the 400
     * response before anything is executed.
     */
    private Response executeSQL(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType) throws Exception {

        Response response = null;
        Integer columnLimit = null;
        try {
            String incomingJson = getIncomingJson(incomingData);
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);

            //Validations Begins          
            response = validateInputs("TARGET", payLoad);
            if (response != null) {
                return response;
            } 

            Integer rowLimit = payLoad.getMaxRowLimit();
            columnLimit = payLoad.getMaxColumnLimit();

            // A null or 0 limit takes the DBSQLUtil default, while a negative value is kept; -1 in
            // particular removes the rownum wrapper in constructSQL and is never matched by the
            // row check in writeResultSetToJson.
            if (rowLimit == null || rowLimit == 0) {
                rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }

            if (columnLimit == null || columnLimit == 0) {
                columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }

            // The permission check runs only after validation, and its failure is a plain
            // Exception caught below, so a caller without DB_RUN_SQL gets a 500 response carrying
            // this message.
            if (!hasRunSQLPermission(payLoad.getTargetType(), payLoad.getTargetName()))
                throw new Exception("EM User lacks Run Any SQL priviliege");

            // validateInputs rejects a null or empty monitoring credential for target calls, so
            // once validation has passed this branch is always taken.
            if (payLoad.getCredential().getDBCredsMonitoring() != null && !payLoad.getCredential().getDBCredsMonitoring().isEmpty()) {
                // The literal "Result" becomes the top-level key of the body, for example
                // {"Result":[...]} for rows or {"Result":3} for an update count.
                response = getDataByCred(httpRequest, payLoad.getTargetType(), payLoad.getTargetName(), payLoad.getCredential()
                        .getDBCredsMonitoring(), payLoad.getSqlStatement(), payLoad.getSqlParameters(), sqlType, "Result", rowLimit,
                        columnLimit, payLoad.getQueryTimeout());
            }
        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;

    }

    /**
     * Repository query endpoint, gated by the repository SELECT flag; no credential is needed
     * because getDataOnRepository takes its connection from DBSQLUtil.getReposConnection.
     */
    @POST
    @Path("repository/query/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeSQLOnRepository(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response response = null;
        try {
            checkAndThrowIfRepApiNotOpenForQuery();
            response = executeSQLOnRepository(httpRequest, incomingData, SQLType.SQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Repository update endpoint, gated by the repository update flag; it returns the affected-row
     * count under "Result".
     */
    @POST
    @Path("repository/update/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executeUpdateSQLOnRepository(@Context HttpServletRequest httpRequest, InputStream incomingData)
            throws Exception {
        Response response = null;
        try {
            checkAndThrowIfRepApiNotOpenForUpdate();
            response = executeSQLOnRepository(httpRequest, incomingData, SQLType.SQL_UPDATE);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Repository PL/SQL endpoint, gated by the repository PL/SQL flag.
     */
    @POST
    @Path("repository/plsql/v1")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response executePLSQLOnRepository(@Context HttpServletRequest httpRequest, InputStream incomingData) {
        Response response = null;
        try {
            checkAndThrowIfRepApiNotOpenForPLSQL();
            response = executeSQLOnRepository(httpRequest, incomingData, SQLType.PLSQL);
        } catch (Throwable t) {
            s_log.error("error occurred:" + t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Shared body of the repository endpoints. Unlike the target path, it has no credential
     * branch, and the SQL is never routed through the agent.
     */
    private Response executeSQLOnRepository(HttpServletRequest httpRequest, InputStream incomingData, SQLType sqlType)
            throws Exception {

        Response response = null;
        Integer columnLimit = null;
        try {
            String incomingJson = getIncomingJson(incomingData);
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            SQLPayload payLoad = mapper.readValue(incomingJson, SQLPayload.class);

            // Overwrite the target name and type for Repository
            payLoad.setTargetName("Oemrep_Database");
            payLoad.setTargetType("oracle_database");

            //Validations Begins  
            response = validateInputs("REPOSITORY", payLoad);
            if (response != null)
                return response;
            Integer rowLimit = payLoad.getMaxRowLimit();
            columnLimit = payLoad.getMaxColumnLimit();

            // Missing or 0 limits fall back to the DBSQLUtil defaults, the same rule as on the
            // target path.
            if (rowLimit == null || rowLimit == 0) {
                rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
            }

            if (columnLimit == null || columnLimit == 0) {
                columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
            }

            if (!hasRunSQLPermission(payLoad.getTargetType(), payLoad.getTargetName()))
                throw new Exception("EM User lacks Run Any SQL priviliege");

            response = getDataOnRepository(httpRequest, payLoad.getSqlStatement(), payLoad.getSqlParameters(), sqlType, "Result",
                    rowLimit, columnLimit, payLoad.getQueryTimeout());

        } catch (Exception e) {
            s_log.error(e.getMessage(), e);
            response = constructErrorJSON(e);
        } catch (Throwable t) {
            s_log.error(t.getMessage(), t);
            response = constructErrorJSON(t);
        }
        return response;
    }

    /**
     * Replaces each '?' with a numbered :n marker, counting from 1 left to right; "select * from t
     * where a=? and b=?" becomes "select * from t where a=:1 and b=:2". Every '?' character is
     * replaced wherever it appears, and a null query throws NullPointerException at toCharArray.
     */
    public static String convertQueryToAgentCompatible(String query) {
        int pos = 1;
        StringBuffer newQuery = new StringBuffer("");
        for (char c : query.toCharArray()) {
            if (c == '?')
                newQuery.append(":" + pos++);
            else
                newQuery.append(c);
        }
        return newQuery.toString();
    }

    // parse query for parameters
    private SQL constructSQL(String query, List<SqlParameter> queryParams, SQLType queryType, int numRows,
            boolean toExecuteInAgent) {
        // Inserts a space after the first "BEGIN" and after the first "begin", each matched
        // case-sensitively anywhere in the text, so "BEGINx" becomes "BEGIN x"; a mixed-case
        // "Begin" is left unchanged.
        query = query.replaceFirst("BEGIN", "BEGIN ");
        query = query.replaceFirst("begin", "begin ");
        // Only SQL bound for the agent gets :n markers; repository SQL and target SQL run over
        // JDBC without the agent keep their '?' markers.
        if (toExecuteInAgent)
            query = convertQueryToAgentCompatible(query);
        // Plain queries get a row cap unless numRows is -1. With 50, "select a from t" becomes
        // "select * from ( select a from t) where rownum <= 50"; updates and PL/SQL are never
        // wrapped.
        if (queryType == SQLType.SQL && numRows != -1)
            query = "select * from ( " + query + ") where rownum <= " + numRows;
        // The SQL object is always marked RunsAgainst.TargetDatabase, including for repository
        // calls.
        SQL sql = new SQL(query, RunsAgainst.TargetDatabase, queryType);
        // Parameters are bound only when the list is non-empty and the final text still contains
        // '?' or ':'. They are added in list order, with the isOutparameter flag passed through
        // for PL/SQL OUT binds.
        if (queryParams != null && queryParams.size() > 0 && (query.contains("?") || query.contains(":"))) {

            for (SqlParameter p : queryParams) {
                // Type names are matched ignoring case; a name not in this chain adds no parameter
                // and raises no error.
                if (p.getType().equalsIgnoreCase("string")) {
                    sql.addParameter(InputDataType.STRING, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("integer")) {
                    sql.addParameter(InputDataType.INT, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("date")) {
                    sql.addParameter(InputDataType.DATE, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("byte")) {
                    sql.addParameter(InputDataType.BYTE, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("boolean")) {
                    sql.addParameter(InputDataType.BOOLEAN, p.getValue(), p.getIsOutparameter());
                } else if (p.getType().equalsIgnoreCase("cursor")) {
                    sql.addParameter(InputDataType.CURSOR, p.getValue(), p.getIsOutparameter());
                }
            }
        }
        return sql;
    }

    /**
     * Runs SQL on a target using a named credential of the user in the current security context.
     * Plain queries go through the agent when DBSQLUtil enables that for the target. Updates and
     * PL/SQL, and any agent query that throws, run instead over a JDBC connection opened with the
     * same credential. setContext is paired with removeContext in the finally block, so the
     * context is cleared on every return path.
     */
    private Response getDataByCred(HttpServletRequest httpRequest, String targetType, String targetName, String dbCredName,
            String query, List<SqlParameter> queryParams, SQLType queryType, final String title, final int numRows,
            final int numCols, Integer queryTimeout) throws Exception {
        EMConnection targetCon = null;
        Response response = null;
        // The effective timeout is computed once, before the try, so the ORA-01013 message in the
        // catch block can report it.
        Integer timeout = getTargetQueryTimeout(queryTimeout);
        try {
            setContext();
            EMSecurityContext sc = EMSecurityContext.getSecurityContext();
            EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
                    sc.getEMUser(), dbCredName, extraInfo, activity);
            boolean isExecuteViaAgent = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName);
            // When the agent is enabled, the SQL is built with :n markers, and this same object is
            // reused if execution falls back to JDBC below.
            SQL sql = constructSQL(query, queryParams, queryType, numRows, isExecuteViaAgent);
            if (isExecuteViaAgent) {
                // Only plain queries go to the agent; SQL_UPDATE and PLSQL skip to the JDBC path.
                if (sql.getSQLType() != SQLType.SQL_UPDATE && sql.getSQLType() != SQLType.PLSQL) {
                    ResultSet rows = null;
                    try {
                        rows = DBSQLUtil.executeSQLViaAgent(targetName, targetType, sql, dbCredsRef.getCredential(), numRows,
                                numCols);

                        ResultSet resultSet = rows;
                        // The result set is closed inside write(), not here, because JAX-RS calls
                        // write() only when it serialises the entity after this method has
                        // returned.
                        StreamingOutput stream = new StreamingOutput() {

                            public void write(OutputStream os) throws IOException, WebApplicationException {
                                try {
                                    extractDataAsJsonIntoStream(title, os, resultSet, numRows, numCols);
                                } catch (Throwable e) {
                                    s_log.error(e.getMessage(), e);
                                    throw new WebApplicationException(e);
                                } finally {
                                    JDBCUtil.close(resultSet);
                                }
                            }

                        };
                         return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON)
                                 .build();
                        
                    } catch (Throwable t) {
                        // An agent failure is only logged and its result set closed; execution
                        // then continues over JDBC instead of returning an error.
                        s_log.error("Error occurred:" + t.getMessage(), t);
                        JDBCUtil.close(rows);
                    }
                } else {
                    s_log.info(" Since update and plsql execution is not yet supported,query will be executed via OMS");
                }
            }
            // Opens a JDBC connection with the resolved credential and tags it with E2E_MODULE and
            // the request path; every later branch must either close it or hand it to a stream
            // that closes it.
            targetCon = DBSQLUtil.getTargetConnection(targetType, targetName, dbCredsRef.getCredential());
            MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), targetCon, httpRequest);

            long startTime = System.currentTimeMillis();
            s_log.debug("Executing SQL via JDBC");
            if (s_log.isDebugEnabled()) {
                s_log.debug("SQL = " + sql.toString());
            }

            // Update branch: the row count is known at once and nothing is streamed, so the
            // connection is closed here and the body is {"Result": n}.
            if (sql.getSQLType() == SQLType.SQL_UPDATE) {
                int rowCount = DBSQLUtil.executeUpdateSQLWithTimeout(targetCon, sql, timeout);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                closeConnection(targetCon);
                String exeDetails = "Execution completed over  JDBC  in " + dif + " milli seconds.";
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                JSONObject json = new JSONObject();
                json.put(title, rowCount);
                response = Response.status(Response.Status.OK).entity(json.toString()).build();
                closeConnection(targetCon);
                return response;
            }

            // PL/SQL branch: the connection is handed to writeAsJson, which closes it after the
            // stream is written, so it must stay open here.
            if (sql.getSQLType() == SQLType.PLSQL) {
                HashMap<String, Object> resultsMap = DBSQLUtil.executePLSQLWithTimeout(targetCon, sql, timeout);
                response = writeAsJson(title, resultsMap, numRows, numCols, targetCon);

                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                return response;
            }

            // Query branch: the stream closes the statement, result set and connection after
            // writing, so the time logged below covers execution and stream setup but not fetching
            // the rows.
            response = executeAndStreamAsJson(title, sql, numRows, numCols, targetCon, timeout);

            long endTime = System.currentTimeMillis();
            long dif = endTime - startTime;
            String exeDetails = "Execution completed over  JDBC  in " + dif + " milli seconds.";
            s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");

        } catch (Throwable e1) {
            // Any failure closes the connection (closeConnection ignores null). A message
            // containing ORA-01013 is replaced by a timeout message that reports the effective
            // limit, for example "maximum statement execution time(180 seconds) exceeded."
            Throwable error = e1;
            closeConnection(targetCon);
            s_log.error("Exception while executing query:" + error.getMessage(), error);
            if(error.getMessage() != null && error.getMessage().indexOf("ORA-01013") != -1){
                String errMsg = "Query execution was interuppted, maximum statement execution time("+timeout+" seconds) exceeded.";
                error = new Exception(errMsg);
            }
            response = constructErrorJSON(error);
        } finally {
            removeContext();
        }
        return response;
    }

    /**
     * Resets client info before closing. A null connection is ignored, and any error while closing
     * is only logged, so catch blocks can call this without hiding the error they are handling.
     */
    private void closeConnection(EMConnection con) {
        if (con != null) {
            try {
                MetricService.resetClientInfo(con);
                JDBCUtil.close(con);
            } catch (Throwable sqle) {
                s_log.error("Error closing target connection:" + sqle.getMessage(), sqle);
            }
        }

    }

    /**
     * Builds a 500 response whose body is {"errorMessage": msg}. When the localized message is
     * null or empty, toString() is used instead; a bare NullPointerException, for example, gives
     * "java.lang.NullPointerException".
     */
    private Response constructErrorJSON(Throwable t) {
        String msg = t.getLocalizedMessage();
        if (msg == null || msg.isEmpty()){
            msg = t.toString();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("errorMessage", msg);
        } catch (JSONException e) {
            // won't come here
            s_log.error("error while constructing JSON:" + e.getMessage(), e);
        }        
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(obj.toString()).build();
    }
    /**
     * Collects every missing field before deciding, so one 400 response lists them all as plain
     * text rather than JSON. A target call without targetName and sqlStatement gets "Missing
     * required values -  targetName  sqlStatement ". Returns null when the payload passes.
     */
    private Response validateInputs(String executeOn, SQLPayload payLoad){
        Response response = null;
        String targetName;
        String targetType;

        Boolean errorBoolean = false;
        String error = "Missing required values - ";
        // Name, type and credential are checked only for "TARGET"; repository calls have fixed
        // target values set before this method runs.
        if (executeOn.equals("TARGET")) {
            targetName = payLoad.getTargetName();
            targetType = payLoad.getTargetType();
            if (targetName == null || "".equals(targetName)) {
                errorBoolean = true;
                error += " targetName ";
            }
            if (targetType == null || "".equals(targetType)) {
                errorBoolean = true;
                error += " targetType ";
            }

            // validations related to credentials
            Credential credential = payLoad.getCredential();
            boolean namedCredsEmpty = false;            
            if (credential == null || credential.getDBCredsMonitoring() == null || credential.getDBCredsMonitoring().isEmpty()) {
                namedCredsEmpty = true;
            }            
            if (namedCredsEmpty) {
                errorBoolean = true;
                error += " credential ";
            }
        }
        String sqlStatement = payLoad.getSqlStatement();
        if (sqlStatement == null || sqlStatement.isEmpty()) {
            errorBoolean = true;
            error += " sqlStatement ";
        } else {       
            // A '?' in the statement requires at least one parameter. The number of parameters is
            // not compared with the number of markers, and ':' markers are not checked here.
            if(sqlStatement.contains("?")) {
                List<SqlParameter> parameter = payLoad.getSqlParameters();
                if (parameter == null || parameter.size() == 0) {
                    errorBoolean = true;
                    error += " sqlParameters ";
                }
            }
        }

        if (errorBoolean) {
            s_log.error(error);
            response = Response.status(Status.BAD_REQUEST).entity(error).build();
        }
        return response;
    }

 
    /**
     * Builds {"title" : [ ... ]} by hand from DynaBean rows, using the first row's property names
     * for every row. It writes at most numRows rows and, per row, at most the smaller of numCols
     * and the property count. A null or empty list gives {"title":[]} with the title filled in,
     * and a JSONException replaces the whole output with the exception message.
     */
    private String dynaBeanToJSONStr(List<DynaBean> rows, String title, String exeDetails, int numRows, int numCols) throws Exception{

        StringBuffer sb = new StringBuffer();
        JSONObject json = new JSONObject();
        
        if (rows == null)
            return "{\""+title+"\":[]}";

        int size = rows.size();

        if (size == 0)
            return "{\""+title+"\":[]}";

        try {
            DynaProperty[] dp = rows.get(0).getDynaClass().getDynaProperties();
            int count =1; 
            sb.append("{\"");
            sb.append(title);
            sb.append("\" : [");
            int r=0;
            for (DynaBean db : rows) {
                if (++r > numRows)
                    break;
                for (int i = 0; i < numCols; i++) {
                    json.put(dp[i].getName(), (db.get(dp[i].getName())));
                    if (i+1 == dp.length)
                        break;
                }
                sb.append(json);
                if(count < size){
                    sb.append(",");
                }
                count++;
            }
            sb.append("]");
            sb.append("}");
        } catch (JSONException je) {
            sb = new StringBuffer(je.getMessage());
        }
        return sb.toString();
    }

    
    /**
     * Returns as a JSON object excuting a query on repository database. 
     */
    private Response getDataOnRepository(HttpServletRequest httpRequest, String query, List<SqlParameter> queryParams,
            SQLType queryType, final String title, final int numRows, final int numCols, Integer queryTimeout) throws Exception {
        Response response = null;
        String exeDetails = null;
        // Repository work always runs over JDBC, with the timeout capped by the repository timeout
        // property.
        Integer timeout = getRepQueryTimeout(queryTimeout);
        EMConnection targetCon = null;
        try {
            setContext();

            targetCon = (EMConnection) DBSQLUtil.getReposConnection();

            MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), targetCon, httpRequest);
            // false keeps the '?' markers, because repository SQL never goes to the agent.
            SQL sql = constructSQL(query, queryParams, queryType, numRows, false);

            long startTime = System.currentTimeMillis();
            s_log.debug("Executing SQL via JDBC");
            if (s_log.isDebugEnabled()) {
                s_log.debug("SQL = " + sql.toString());
            }

            // Update branch: nothing is streamed, so the finally block closes the connection after
            // the {"Result": n} body is built.
            if (sql.getSQLType() == SQLType.SQL_UPDATE) {
                int rowCount = DBSQLUtil.executeUpdateSQLWithTimeout(targetCon, sql, timeout);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                exeDetails = "Execution completed over  JDBC  in " + dif + " milli seconds.";
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
                JSONObject json = new JSONObject();
                json.put(title, rowCount);
                response = Response.status(Response.Status.OK).entity(json.toString()).build();
            } else if(sql.getSQLType() == SQLType.PLSQL){
                HashMap<String,Object> resultsMap = DBSQLUtil.executePLSQLWithTimeout(targetCon, sql,timeout);
                response = writeAsJson(title, resultsMap, numRows, numCols, targetCon);
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
            }
            else {
                response = executeAndStreamAsJson(title, sql, numRows, numCols, targetCon, timeout);                              
                long endTime = System.currentTimeMillis();
                long dif = endTime - startTime;
                exeDetails = "Execution completed over  JDBC  in " + dif + " milli seconds.";
                s_log.debug("Executing SQL via JDBC completed in " + dif + " msec");
            }
        }catch (Exception e) {
            // Same ORA-01013 rewrite as the target path; here the connection is closed in the
            // finally block rather than in the catch block.
            Exception error = e;
            s_log.error("Exception while executing query:" + error.getMessage(), error);
            if(error.getMessage() != null && error.getMessage().indexOf("ORA-01013") != -1){
                String errMsg = "Query execution was interuppted, maximum statement execution time("+timeout+" seconds) exceeded.";
                error = new Exception(errMsg);
            }
            response = constructErrorJSON(error);
        } 
        catch (Throwable e) {            
            s_log.error("Exception : "+e.getMessage(), e);
            response = constructErrorJSON(e);
        } finally {
            // a streamed result closes the connection once written
            if (response == null || !(response.getEntity() instanceof StreamingOutput))
                closeConnection(targetCon);
            // Pairs with setContext above and runs on every path, including the early failures.
            removeContext();
        }

        return response;
    }

    /**
     * Reads the whole body as UTF-8 and joins the lines with no separator, so line breaks are
     * dropped; the reader is closed in the finally block even when reading fails.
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
     * Checks the DB_RUN_SQL permission on the given target type and name for the user of the
     * current security context, and returns the authorization service's answer.
     */
    public static boolean hasRunSQLPermission(String dbTargetType, String dbTargetName) {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMAuthzService authzSvc = sc.getEMAuthzService();
        TargetPermission dbSqlPerm = new TargetPermission(dbTargetType, dbTargetName, "DB_RUN_SQL");
        return authzSvc.checkEMPermission(dbSqlPerm);
    }

    /**
     * Executes the query with the timeout and returns a response whose stream writes the rows and
     * then closes the statement, result set and connection. DBSQLUtil returns the result set and
     * statement in one list at RESULTSET_IDX and STMT_IDX. If anything fails before the response
     * is built, both are closed, the error is rethrown and the connection is left for the caller.
     */
    private Response executeAndStreamAsJson(String title, SQL sql, Integer rowLimit, Integer colLimit, EMConnection conn, Integer queryTimeout)
            throws Exception {
        ResultSet openRs = null;
        PreparedStatement openStatement = null;
        try {
            List<Object> listObj = DBSQLUtil.getResultSetWithTimeout(conn, sql, queryTimeout);
            final ResultSet rs = (ResultSet) listObj.get(DBSQLUtil.RESULTSET_IDX);
            final PreparedStatement statement = (PreparedStatement) listObj.get(DBSQLUtil.STMT_IDX);
            // rs and statement are declared inside the try block, so these outer copies let the
            // catch block close whatever was obtained.
            openRs = rs;
            openStatement = statement;
            StreamingOutput stream = new StreamingOutput() {
                public void write(OutputStream os) throws IOException, WebApplicationException {
                    try {
                        extractDataAsJsonIntoStream(title, os, rs, rowLimit, colLimit);
                    } catch (Throwable e) {
                        s_log.error(e.getMessage(), e);
                        throw new WebApplicationException(e);
                    } finally {
                        JDBCUtil.close(statement, rs);
                        closeConnection(conn);
                    }
                }
            };
            return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build();
        } catch (Throwable t) {
            s_log.error("Error: " + t.getMessage(), t);
            JDBCUtil.close(openStatement, openRs);
            throw t;
        }
    }

    /**
     * Writes {"errorMessage": msg} directly to an output stream, using the same message fallback
     * as constructErrorJSON; a failure while writing is logged and not rethrown.
     */
    private void writeExceptionAsJson(OutputStream os, Throwable t){
        String msg = t.getLocalizedMessage();
        if (msg == null || msg.isEmpty()){
            msg = t.toString();
        }
        ObjectMapper objectMapper  = new ObjectMapper();
        try{
            JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
            jg.writeStartObject();
            jg.writeObjectField("errorMessage", msg);
            jg.writeEndObject();
            jg.flush();        
            jg.close();       
        }catch(Exception e){
            s_log.error("Error while constructing error json:"+e.getMessage(), e);
        }
    }
    
    /**
     * Streams PL/SQL results under the title. The "statement" and "rowsAffected" entries are
     * removed first so they do not appear in the output. If nothing else is left, the array holds
     * one success message, plus an "Affected rows " field when a count was present. Otherwise each
     * remaining entry becomes its own object, and a ResultSet value becomes a nested row array,
     * for example {"Result":[{"p_out":5},{"c1":[{"ID":1}]}]}.
     */
    private Response writeAsJson(final String title,final HashMap<String,Object> resultsMap, final int rowLimit, final int colLimit, final EMConnection connection) throws Exception {

        final ObjectMapper objectMapper = new ObjectMapper();
        try {
            StreamingOutput stream = new StreamingOutput() {

                public void write(OutputStream os) throws IOException, WebApplicationException {
                    // The removals happen inside write(), so the map is changed only when the
                    // stream is written; the CallableStatement and the connection are closed in
                    // the finally block whether writing succeeds or fails.
                    CallableStatement statement = (CallableStatement)resultsMap.remove("statement");
                    boolean addRowsMessage = false;
                    Integer rowsAffected = 0;
                    if(resultsMap.containsKey("rowsAffected")){
                        addRowsMessage = true;
                        rowsAffected = (Integer)resultsMap.remove("rowsAffected");
                    }
                    ResultSet rs = null;
                    try {
                        JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
                        jg.writeStartObject();                        
                        jg.writeArrayFieldStart(title);                    
                        if(resultsMap.size() == 0){
                            jg.writeStartObject();
                            jg.writeObjectField("message", "PLSQL block executed Successfully!");
                            if(addRowsMessage){
                                jg.writeObjectField("Affected rows ",rowsAffected);
                            }
                            jg.writeEndObject();
                        } else{
                            // Entries are written in the map's iteration order.
                            for (Map.Entry<String, Object> entry : resultsMap.entrySet()) {
                                if (entry.getValue() instanceof java.sql.ResultSet) {                                                                    
                                    // rs keeps only the last result set seen; writeResultSetToJson
                                    // has already closed each one by the time the finally block
                                    // runs.
                                    rs = (ResultSet) entry.getValue();
                                    writeResultSetToJson(entry.getKey(), rs, jg, rowLimit, colLimit);
                                } else {
                                    jg.writeStartObject();
                                    jg.writeObjectField(entry.getKey(), entry.getValue());
                                    jg.writeEndObject();
                                }                                
                            }                            
                        }                        
                        jg.writeEndArray();
                        jg.writeEndObject();
                        jg.flush();
                        jg.close();
                    } catch (Throwable ex) {
                        s_log.error(ex.getMessage(), ex);
                        throw new WebApplicationException(ex);
                    }finally{
                        JDBCUtil.close(statement, rs);
                        closeConnection(connection);
                    }
                }
            };
            return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build();

        } catch (Throwable t) {            
            s_log.error("Error ",t);
            // If building the stream throws, the connection is closed here before the error is
            // rethrown, since no stream will exist to close it.
            closeConnection(connection);
            throw t;
        }
    }

    /**
     * Writes {title:[{column: value, ...}, ...]} from rs, skipping columns whose Java class name
     * contains Blob or Clob. The column limit is compared with the 1-based column position, which
     * counts skipped LOB columns, and is checked only after a column is written. Rows stop after
     * rowLimit, so 2 writes two objects, while 0 or a negative value never matches and every row
     * is written. rs is closed in the finally block, also on error.
     */
    private void writeResultSetToJson(final String title, final ResultSet rs, JsonGenerator jg, int rowLimit, int colLimit)
            throws Exception {
        ResultSetMetaData rsmd = rs.getMetaData();
        int columnCount = rsmd.getColumnCount();
        jg.writeStartObject();
        jg.writeArrayFieldStart(title);
        int r = 1;
        try {
            while (rs.next()) {
                jg.writeStartObject();
                for (int i = 1; i <= columnCount; i++) {
                    boolean isLOB = false;
                    String className = rsmd.getColumnClassName(i);
                    isLOB = (className.indexOf("Blob") != -1) ? true : (className.indexOf("Clob") != -1);
                    if(isLOB){                                                
                        continue;
                    }
                    jg.writeObjectField(rsmd.getColumnName(i), rs.getObject(i));
                    if (i == colLimit) {
                        break;
                    }
                }
                jg.writeEndObject();
                if (r == rowLimit) {
                    break;
                }
                ++r;
            }
            jg.writeEndArray();
            jg.writeEndObject();            
        } catch (Throwable e) {
            s_log.error("error occurred:" + e.getMessage(), e);
            throw e;
        }finally {
            JDBCUtil.close(rs);
        }
    }
    /**
     * Wraps one result set in a UTF-8 JSON generator on the response stream, so the title array
     * from writeResultSetToJson is the whole body, for example {"Result":[...]}. The result set is
     * closed again in the finally block after writeResultSetToJson has closed it.
     */
    private void extractDataAsJsonIntoStream(final String title, OutputStream os, final ResultSet rs,
            final int rowLimit, final int colLimit) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
            writeResultSetToJson(title, rs, jg, rowLimit, colLimit);
            jg.flush();
            jg.close();
         } catch(Exception e){
            throw e;
         }finally{
            JDBCUtil.close(rs);
        }
    }

    /**
     * Always returns true, so each check method above depends only on its own flag property.
     */
    public static boolean isAPIOpen() {
        return true;
    }

    /**
     * Each flag is true only when its property reads as "true", ignoring case. An absent property,
     * any other text or a read error leaves the matching endpoint disabled.
     */
    public static boolean isRepositoryAPIOpenForSelect() { 
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.query.enable");
        }

    public static boolean isRepositoryAPIOpenForUpdate() { 
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.update.enable");
    }

    public static boolean isRepositoryAPIOpenForPLSQL() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.repository.plsql.enable");
        }

    public static boolean isTargetAPIOpenForSelect() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.query.enable");
        }

    public static boolean isTargetAPIOpenForUpdate() {
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.update.enable");
    }

    public static boolean isTargetAPIOpenForPLSQL() {  
        return getOMSPropValueAsBoolean("oracle.sysman.db.restfulapi.executesql.target.plsql.enable");
        }

    /**
     * An absent, empty or non-numeric value makes Integer.valueOf throw; the error is logged and
     * defaultValue is returned.
     */
    public static Integer getOMSPropValueAsNumber(String propName, Integer defaultValue){
        try {
            return Integer.valueOf(getOMSPropValueAsStr(propName));
        } catch (Throwable ex) {
            s_log.error("error reading OMS property value:" + propName, ex);
        }
        return defaultValue;
    }
    
    /**
     * Boolean.valueOf gives true only for "true" in any case, so null, "" or any other text yields
     * false.
     */
    public static Boolean getOMSPropValueAsBoolean(String propName){
        try {
            return Boolean.valueOf(getOMSPropValueAsStr(propName));
        } catch (Throwable ex) {
            s_log.error("error reading OMS property value:" + propName, ex);
        }
        return false;
    }
    
    /**
     * Returns whatever ConfigManager gives for the property, or "" after logging a read error, so
     * the typed readers above fall back to their defaults.
     */
    public static String getOMSPropValueAsStr(String propName){
        ConfigManager confMgr = ConfigManager.getInstance();
        String result = null;
        try {
            result = confMgr.getProperty(propName);
        } catch (Exception e) {
            s_log.error("Error reading OMS Property:"+propName, e);
            return "";
        }
        return result;
    }
    
    /**
     * Effective repository timeout in seconds: the smaller of the request value (180 when missing
     * or not positive) and the property value (180 when unreadable). A request of 600 with a
     * property of 300 gives 300; no request value with a property of 300 gives 180.
     */
    private Integer getRepQueryTimeout(Integer timeoutFromGUI){
        if(timeoutFromGUI == null || timeoutFromGUI <= 0){
            timeoutFromGUI = this.DEFAULT_QUERY_TIMEOUT;
        }
        Integer timeoutOMS = getOMSPropValueAsNumber(this.REPOSITORY_QUERY_TIMEOUT, this.DEFAULT_QUERY_TIMEOUT);        
        return (timeoutOMS < timeoutFromGUI)?timeoutOMS:timeoutFromGUI; 
    }
    
    /**
     * Same rule with the target timeout property; a request of 60 with the property unset gives
     * the smaller of 60 and 180, which is 60.
     */
    private Integer getTargetQueryTimeout(Integer timeoutFromGUI){
        if(timeoutFromGUI == null || timeoutFromGUI <= 0){
            timeoutFromGUI = this.DEFAULT_QUERY_TIMEOUT;
        }        
        Integer timeoutOMS = getOMSPropValueAsNumber(this.TARGET_QUERY_TIMEOUT, this.DEFAULT_QUERY_TIMEOUT);      
        return (timeoutOMS < timeoutFromGUI)?timeoutOMS:timeoutFromGUI; 
    }
}
