/*
 * Runs catalogued SQL statements against ORDS, taking bind values from request maps, and returns
 * the raw result as a JAX-RS response. Both execute and executeBulk first resolve and validate the
 * statement definitions, then executeInternal picks a path from configuration. On the direct path,
 * getOrdsOutput opens a connection and runs a statement built by buildStatement. On the other
 * path, executeSyncRestJob turns the same definitions into a JSON SQL request with
 * buildJsonPayload and sends it as a single-call synchronous REST job made by createJob. The
 * definition list and the request list are read in parallel by position.
 */
package oracle.omc.db.ords.service;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.omc.db.ords.restsql.CallableStatement;
import oracle.omc.db.ords.restsql.Connection;
import oracle.omc.db.ords.restsql.ORDSConfig;
import oracle.omc.db.ords.restsql.ORDSDataSource;
import oracle.omc.db.ords.restsql.ORDSUtil;
import oracle.omc.db.ords.restsql.PreparedStatement;
import oracle.omc.db.ords.restsql.ResultSet;
import oracle.omc.db.ords.restsql.SQLBind;
import oracle.omc.db.ords.restsql.SQLRequest;
import oracle.omc.db.ords.restsql.SQLType;
import oracle.omc.db.pojo.Credential;
import oracle.omc.db.service.CosSyncRestExecutorService;
import oracle.omc.db.service.ServiceUtil;
import oracle.omc.db.sql.BaseSqlExecutor;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemJobResultReader;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.EphemeralJob;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.EphemJobResult;
import oracle.sysman.emSDK.emaas.ocs.ephemjob.result.RestStepResult;
import oracle.sysman.emSDK.emaas.ocs.model.Tuple;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.rest.RestCall;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OrdsSQLExecutor extends BaseSqlExecutor {

  private static final Logger LOGGER = LogManager.getLogger(OrdsSQLExecutor.class.getName());

  /**
   * Joins every query into one script, then binds values from each request's params map. For
   * example, a SELECT "select 1 from dual" followed by a PL_SQL_BLOCK "begin p; end;" gives
   * "select 1 from dual;\nbegin p; end;\n/\n". Because that script contains a block, the whole
   * script is prepared with prepareCall.
   */
  private PreparedStatement buildStatement(Connection conn, List<OrdsSQLStatement> stmtDefList,
      List<Map> reqStmts) throws Exception {

    StringBuilder statementText = new StringBuilder();
    boolean isPlSqlBlock = false;
    for (OrdsSQLStatement ordsStmt : stmtDefList) {
      statementText.append(ordsStmt.getQuery());
      if (!ordsStmt.getQuery().trim().endsWith(";")) {
        statementText.append(";");
      }
      // The newline after each semicolon keeps the statements on separate lines in the joined
      // script.
      statementText.append("\n");
      switch (ordsStmt.getType()) {
        case PL_SQL_BLOCK:
          isPlSqlBlock = true;
          // A PL/SQL block is closed by a lone "/" line. A single block anywhere in the list
          // switches the whole script to a callable statement.
          statementText.append("/\n");
          break;
        default:
          break;
      }
    }

    PreparedStatement pStmt = null;
    if (isPlSqlBlock) {
      pStmt = conn.prepareCall(statementText.toString());
    } else {
      pStmt = conn.prepareStatement(statementText.toString());
    }

    LOGGER.debug("OrdsSQLExecutor buildStatement statementText {}", statementText);

    // index walks reqStmts in step with stmtDefList, so request i supplies the params for
    // definition i. If reqStmts is shorter, get throws IndexOutOfBoundsException.
    int index = 0;
    for (OrdsSQLStatement stmtDef : stmtDefList) {
      Map reqStmt = reqStmts.get(index);
      Map reqParams = (Map)reqStmt.get(OrdsSQLConstants.PARAMS);

      List<OrdsSQLBind> sqlBinds = stmtDef.getBinds();

      SQLType sqlType = null;

      Object value = null;
      for (OrdsSQLBind bind : sqlBinds) {

        // if param is empty, either set a default value or fail
        if (bind.getMode() == OrdsSQLBind.MODE.IN
            && (!reqParams.containsKey(bind.getName()) || reqParams.get(bind.getName()) == null)) {
          // Binds whose mode is not IN skip this check. A missing or null IN value with required
          // set and no default fails the request. If bindNull is set or a default exists, the bind
          // goes on to be bound as null or as the default. Otherwise continue leaves the bind
          // unset, so a bind with required false, bindNull false and no default is skipped.
          if (bind.isRequired() && bind.getDefaultValue() == null) {
            throw new IllegalArgumentException("missing parameter " + bind.getName());
          } else if (bind.isBindNull() || bind.getDefaultValue() != null) {
            // Do NOT short-circuit the flow. Go on and set default values or bindNull for this param
          } else
            continue;
        }

        try {
          // valueOf needs the exact SQLType constant name. A dataType spelled any other way is
          // logged and rethrown with the namespace:statementId it came from.
          sqlType = SQLType.valueOf(bind.getDataType());
        } catch (IllegalArgumentException iae) {
          LOGGER.error("Invalid dataType [" + bind.getDataType() + "] specified for bind name [" + bind.getName()
              + "] in " + reqStmt.get(OrdsSQLConstants.PARAMS_NAMESPACE) + ":"
              + reqStmt.get(OrdsSQLConstants.PARAMS_STATEMENT_ID), iae);
          throw new IllegalArgumentException("Invalid dataType [" + bind.getDataType() + "] specified for bind name ["
              + bind.getName() + "] in " + reqStmt.get(OrdsSQLConstants.PARAMS_NAMESPACE) + ":"
              + reqStmt.get(OrdsSQLConstants.PARAMS_STATEMENT_ID));
        }

        // The default replaces only a missing or null value, never a value the request supplied.
        value = reqParams.get(bind.getName());

        // Bind default value if bind parameter is not passed
        if (value == null && bind.getDefaultValue() != null) {
          value = bind.getDefaultValue();
        }

        LOGGER.info("bind parameters: " + bind.getName() + " = " + value);

        // OUT only registers the parameter and carries no value. IN and INOUT both set the
        // resolved value by bind name.
        switch (bind.getMode()) {
          case OUT:
            // RESTSQL: PreparedStatement doesn't allow registering out parameters.
            // Hence have to type-cast to CallableStatement
            ((CallableStatement)pStmt).registerOutParameter(bind.getName(), sqlType);
            break;
          case IN:
            pStmt.setObject(bind.getName(), value, sqlType);
            break;
          case INOUT:
            pStmt.setObject(bind.getName(), value, sqlType);
            break;
        }
      }   // end for

      index++;
    }   // end for

    return pStmt;
  }

  /**
   * Opens an ORDS connection with the credential for this tenant and meId, runs the built
   * statement, and returns its raw result stream. A missing result set or stream becomes an
   * exception. The result set, statement and connection are passed to ORDSUtil.close whether or
   * not a step fails.
   */
  private InputStream getOrdsOutput(String tenantId, String meId, List<OrdsSQLStatement> stmtDefList,
      List<Map> reqStmts) throws Exception {
    ORDSDataSource ds = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    InputStream output = null;

    try {
      ds = new ORDSDataSource(tenantId, meId, OrdsSQLConstants.URL_MAPPING_PATTERN);
      ds.setCredentialName(getCredName(tenantId, meId));
      conn = ds.getConnection();

      stmt = buildStatement(conn, stmtDefList, reqStmts);

      rs = stmt.executeQuery(true);
      if (rs != null) {
        output = rs.getRawResult();
      }
      if (output == null) {
        throw new Exception("no output in the results");
      }
      LOGGER.info("OrdsSQLExecutor getOrdsOutput: return executeSql data for {}", meId);
      return output;
    } finally {
      ORDSUtil.close(rs, stmt, conn);
    }
  }

  /**
   * Resolves definitions from the params list and validates them before anything runs. It passes
   * no zdtGuid or zdtTimestamp, so a sync REST job gets a random submission id.
   */
  public Response execute(String tenantId, String meId,
      List<Map> params) throws Exception {
    List<OrdsSQLStatement> ordsStatements = getSQLStatements(params);
    validateInputParams(tenantId, meId, ordsStatements, params);

    return executeInternal(tenantId, meId, null, null, ordsStatements, params);
  }

  /**
   * Direct invocation streams the ORDS output straight from a connection. Otherwise only the
   * synchronous REST job path is supported, and an async configuration throws
   * UnsupportedOperationException.
   */
  private Response executeInternal(String tenantId, String meId, String zdtGuid, String zdtTimestamp,
      List<OrdsSQLStatement> stmtDefList, List<Map> reqStmts) throws Exception {
    boolean directInvocation = this.getConfig().isOrdsDirectInvocation();
    boolean async = this.getConfig().isAsync();

    if (directInvocation) {
      InputStream in = getOrdsOutput(tenantId, meId, stmtDefList, reqStmts);
      return Response.ok(in).build();
    } else {
      if (async) {
        throw new UnsupportedOperationException("Asynchronous SQL execution is not supported yet.");
      } else {
        // For ORDS REST invocation, submit an adhoc sync rest job that invokes the
        // ORDS SQL REST API to run the desired statements.
        InputStream in =  executeSyncRestJob(tenantId, meId, zdtGuid, zdtTimestamp, stmtDefList, reqStmts);
        return Response.ok(in).build();
      }
    }
  }

  @Override
  public String getType() {
    return "ORDS";
  }

  @Override
  public Response executeBulk(String tenantId, String meId, String zdtGuid,
      String zdtTimestamp, String json) throws Exception {
    // Parses the JSON body into request maps and resolves and validates their definitions. It then
    // runs them like execute, but passes the zdt values through and rebuilds the response with the
    // headers from addResponseHeaders.
    List<Map> reqStmts = getStatements(json);
    List<OrdsSQLStatement> stmtMetadata = getSQLStatements(reqStmts);
    validateInputParams(tenantId, meId, stmtMetadata, reqStmts);

    Response resp = executeInternal(tenantId, meId, zdtGuid, zdtTimestamp, stmtMetadata, reqStmts);
    return addResponseHeaders(Response.fromResponse(resp)).build();
  }

  @Override
  public Response statusBulk(String tenantId, String meId, String zdtGuid,
      String zdtTimestamp, String json) throws Exception {
    // Status and result polling apply only to asynchronous runs, which this executor rejects, so
    // both calls always throw.
    throw new UnsupportedOperationException("Asynchronous SQL execution using ORDS is not supported yet.");
  }

  @Override
  public Response resultBulk(String tenantId, String meId, String zdtGuid,
      String zdtTimestamp, String json) throws Exception {
    throw new UnsupportedOperationException("Asynchronous SQL execution using ORDS is not supported yet.");
  }

  private InputStream executeSyncRestJob(String tenantId, String meId, String zdtGuid, String zdtTimestamp,
      List<OrdsSQLStatement> stmtDefList, List<Map> reqStmts) throws Exception {
    // The request is posted to the REST-enabled SQL endpoint, which is built from the base URL,
    // the omc mapping and "/_/sql".
    String baseUrl = ORDSConfig.getORDSBaseURL(tenantId, meId);
    String adhocUrl = ORDSConfig.getRESTEnabledSQLURL(baseUrl, OrdsSQLConstants.URL_MAPPING_PATTERN, "/_/sql");

    String payload = buildJsonPayload(stmtDefList, reqStmts);

    EphemeralJob job = createJob(tenantId, meId, zdtGuid, zdtTimestamp, adhocUrl, payload);

    CosSyncRestExecutorService syncRestSvc = new CosSyncRestExecutorService("internal/ocs/v1/syncRestJob", false);
    // The sync REST job service runs the job and returns its serialized result, which
    // EphemJobResultReader then parses.
    InputStream resp = syncRestSvc.submitJob(tenantId, meId, zdtGuid, zdtTimestamp, job);

    // Process sync rest job result
    EphemJobResultReader reader = new EphemJobResultReader();
    EphemJobResult jobResult =  reader.read(resp);

    // Get the step results
    Iterator<Tuple<String, RestStepResult>> stepResults = jobResult.getStepResults();

    // createJob adds exactly one REST call, so only the first step result is read. An empty
    // iterator means the job produced nothing.
    if (stepResults.hasNext()) {
      Tuple<String, RestStepResult> tuple = stepResults.next();
      return getSyncRestResponseAsStream(tuple);
    } else {
      throw new Exception("Sync REST job has no result");
    }
  }

  /**
   * Builds the same joined script as buildStatement, but as a JSON SQLRequest. As in
   * buildStatement, the ";" check ignores trailing whitespace. Unlike buildStatement, no
   * required or bindNull check is made here, so missing IN values are sent as null.
   */
  private String buildJsonPayload(List<OrdsSQLStatement> ordsStatements, List<Map> params) throws Exception {
    StringBuilder statementText = new StringBuilder();
    for (OrdsSQLStatement ordsStmt : ordsStatements) {
      statementText.append(ordsStmt.getQuery());
      if (!ordsStmt.getQuery().trim().endsWith(";")) {
        statementText.append(";");
      }
      statementText.append("\n");
      if (ordsStmt.getType() == OrdsSQLStatement.STATEMENT_TYPE.PL_SQL_BLOCK) {
        statementText.append("/\n");
      }
    }

    // index pairs each definition with the request map at the same position, as in buildStatement.
    int index  = 0;

    SQLRequest request = new SQLRequest(statementText.toString());
    List<SQLBind> binds = new ArrayList<SQLBind>();

    // sqlType and value are declared once and reassigned for every bind.
    SQLType sqlType = null;
    Object value = null;

    for (OrdsSQLStatement ordsStmt : ordsStatements) {
      Map sqlParams = params.get(index);
      Map bindParams = (Map) sqlParams.get(OrdsSQLConstants.PARAMS);

      List<OrdsSQLBind> sqlBinds = ordsStmt.getBinds();
      for (OrdsSQLBind bind : sqlBinds) {
        // Every bind's dataType is checked here, because no bind is skipped in this method.
        try {
          sqlType = SQLType.valueOf(bind.getDataType());
        } catch (IllegalArgumentException iae) {
          LOGGER.error("Invalid dataType [" + bind.getDataType() + "] specified for bind name [" + bind.getName()
              + "] in " + sqlParams.get(OrdsSQLConstants.PARAMS_NAMESPACE) + ":"
              + sqlParams.get(OrdsSQLConstants.PARAMS_STATEMENT_ID), iae);
          throw new IllegalArgumentException("Invalid dataType [" + bind.getDataType() + "] specified for bind name ["
              + bind.getName() + "] in " + sqlParams.get(OrdsSQLConstants.PARAMS_NAMESPACE) + ":"
              + sqlParams.get(OrdsSQLConstants.PARAMS_STATEMENT_ID));
        }

        // Next, copy over the bind parameter values from the input json
        SQLBind b = null;

        value = bindParams.get(bind.getName());

        // Bind default value if bind parameter is not passed
        if (value == null && bind.getDefaultValue() != null) {
          value = bind.getDefaultValue();
        }

        switch (bind.getMode()) {
          case OUT:
            b = new SQLBind(bind.getName(), sqlType.toString());
            b.setMode(SQLBind.Mode.OUT);
            // Any OUT bind asks the request to fetch the BINDS response item, so out values come
            // back with the result.
            request.fetchResponseItem(SQLRequest.ResponseItem.BINDS, Boolean.TRUE);
            break;
          case IN:
            b = new SQLBind(bind.getName(), sqlType.toString());
            b.setMode(SQLBind.Mode.IN);
            b.setValue(value);
            break;
          case INOUT:
            b = new SQLBind(bind.getName(), sqlType.toString());
            b.setMode(SQLBind.Mode.INOUT);
            b.setValue(value);
            break;
          default:
            break;
        }
        if (b != null) {
          binds.add(b);
        }
      }   // end for

      index++;
    }   // end for

    // All collected binds are attached at once, and the request is then serialized by the shared
    // ServiceUtil mapper into the job body.
    request.setBinds(binds);

    return ServiceUtil.objMapper.writeValueAsString(request);
  }

  /**
   * Builds an ephemeral job for the tenant holding one POST call. That call carries the SQL
   * request body, a basic-auth credential for this meId, a JSON content type, a Request-Id header
   * and the meId entity.
   */
  private EphemeralJob createJob(String tenantId, String meId, String zdtGuid, String zdtTimestamp, String url, String body)
       throws Exception {
     final EphemeralJob job = new EphemeralJob();

     String submissionId = null;
     // A non-blank zdtGuid becomes the submission id with its dashes removed and upper-cased, so
     // "ab-12" gives "AB12". Otherwise the random UUID string is upper-cased.
     if (zdtGuid != null && !zdtGuid.trim().isEmpty()) {
       submissionId = zdtGuid.replace("-", "").toUpperCase();
     } else {
       submissionId = getRandomUUID().toUpperCase();
     }
     job.setSubmissionId(submissionId);

     job.setTenantId(tenantId);

     // Set the REST call
     final RestCall restCall = new RestCall();
     restCall.setMethod("POST");
     restCall.setUri(url);
     restCall.setAuthScheme(Credential.CredType.BasicAuth.toString());
     restCall.setCredentialName(getCredName(tenantId, meId));
     restCall.setContentType("application/json");
     Map<String, String> reqHdrs = new HashMap<String, String>();
     reqHdrs.put("Request-Id", getRequestId("omc-dbperf-"));
     restCall.setHeaders(reqHdrs);
     restCall.setBody(body);
     restCall.setEntity(new Entity(meId));
     // The key "key" only labels the single call. executeSyncRestJob takes the first step result
     // without checking its key.
     final Tuple<String, RestCall> tup = new Tuple<String, RestCall>("key", restCall);
     job.setRestCalls(Collections.singletonList(tup));
     return job;
   }
}
