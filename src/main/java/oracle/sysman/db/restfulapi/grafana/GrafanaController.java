/*
 * Serves a dashboard data source over REST: each handler checks OMS boolean properties, reads the
 * JSON body, and either delegates to MetricService or runs SQL against the repository or a target
 * database. The /query endpoint works in two phases. First it runs every target's query and keeps
 * each open result set, statement and connection as a triple in a nested list. Then a
 * StreamingOutput walks that list in the same target order, writes JSON and closes each triple.
 * Failures become a 400 response with a message/refId body, or an error object written into the
 * stream once streaming has started.
 */
package oracle.sysman.db.restfulapi.grafana;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.dbsql.SQLExecutorController;
import oracle.sysman.db.restfulapi.metric.MetricService;
import oracle.sysman.db.restfulapi.metric.QueryPayload;
import oracle.sysman.db.restfulapi.metric.Target;
import oracle.sysman.db.restfulapi.throttle.MaxConcurrentAccess;
import oracle.sysman.db.restfulapi.throttle.MaxUserRequestPerTimeInterval;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The two annotations name OMS properties and filter classes for a per-user request count per time
 * interval and a cap on concurrent requests; they apply to every endpoint below.
 */
@Path("/grafana")
@MaxUserRequestPerTimeInterval(
    maxNumberOfRequestProperty = "oracle.sysman.db.restfulapi.grafana.throttle.max.req.per.user",
    resetTimeIntervalProperty = "oracle.sysman.db.restfulapi.grafana.throttle.max.req.per.user.interval.sec",
    filterClass = GrafanaPerUserMaxRequestThrottle.class
    )
@MaxConcurrentAccess(
    maxNumberOfAccessCountProperty = "oracle.sysman.db.restfulapi.grafana.throttle.max.concurrent.request",
    filterClass = GrafanaConcurrentSessionLimitThrottle.class
    )
public class GrafanaController extends DbAbstractRestAPI {

  /**
   * Injected per request; its path is passed to MetricService and setClientInfo so database
   * sessions are tagged with the endpoint that opened them.
   */
  @Context
  UriInfo uriInfo;
  
  private static final LoggerWrapper              s_log               = (LoggerWrapper) LoggerWrapper.getInstance("em.Grafana");
  private static final String E2E_MODULE            = "Grafana";
  /**
   * Set by initializeManager; if fetching the security context fails it stays null and only an
   * error is logged. The query helpers below fetch their own context instead of reading this
   * field.
   */
  private EMSecurityContext sc = null;
  /**
   * One instance per controller, shared by every handler for connection lookup, payload defaults
   * and metric SQL.
   */
  private MetricService metricService = new MetricService();
  /**
   * These keys are read as booleans through getOMSPropValue; GRAFANA_ENABLED gates almost every
   * endpoint, and the next two additionally gate custom repository and target queries.
   */
  static String GRAFANA_ENABLED = "oracle.sysman.db.restfulapi.grafana.enable";
  static String REPOSITORY_QUERY_ENABLED =  "oracle.sysman.db.restfulapi.grafana.executesql.repository.query.enable";
  static String TARGET_QUERY_ENABLED = "oracle.sysman.db.restfulapi.grafana.executesql.target.query.enable";
  /**
   * Both timeout keys hold the same property name, so repository and target queries share one
   * configured value.
   */
  static String REPOSITORY_QUERY_TIMEOUT = "oracle.sysman.db.restfulapi.grafana.throttle.query.timeout";
  static String TARGET_QUERY_TIMEOUT = "oracle.sysman.db.restfulapi.grafana.throttle.query.timeout";
  /**
   * Default in seconds used when the OMS timeout property is not set; a missing request timeout
   * falls back to SQLExecutorController's default instead.
   */
  static int DEFAULT_QUERY_TIMEOUT = 180;
  /**
   * Defaults for the output limits: timeseries points per series, and rows and columns for table
   * results.
   */
  static int DEFAULT_MAX_DATAPOINTS = 10000;
  static int DEFAULT_MAX_ROWS = 100;
  static int DEFAULT_MAX_COLUMNS = 10;
  static String MAX_DATAPOINTS_PROPERTY = "oracle.sysman.db.restfulapi.grafana.throttle.timeseries.maxdatapoints";
  static String MAX_ROWS_PROPERTY = "oracle.sysman.db.restfulapi.grafana.throttle.nontimeseries.maxnumrows";
  static String MAX_COLUMNS_PROPERTY = "oracle.sysman.db.restfulapi.grafana.throttle.nontimeseries.maxnumcolumns";
  
  /**
   * Series types must match these strings exactly, including case and spacing; the three EM values
   * are told apart from the query options by their "EM" prefix.
   */
  static String REP_TS_QUERY_OPTION = "Timeseries Query(Repository)";
  static String TGT_TS_QUERY_OPTION = "Timeseries Query(Target)";
  static String REP_GNL_QUERY_OPTION = "General Query(Repository)";
  static String TGT_GNL_QUERY_OPTION = "General Query(Target)";
  /**
   * Caps the number of distinct series a single result may produce in the timeseries writers; the
   * eleventh distinct metric or key stops reading.
   */
  static int MAX_NUM_OF_METRICS = 10;
  static String RAW_SERIES_TYPE = "EM Metrics(Raw)";
  static String DAILY_SERIES_TYPE =  "EM Metrics Daily";
  static String HOURLY_SERIES_TYPE =  "EM Metrics Hourly";
  /**
   * Holds all seven accepted series types and is the whole lookup for isValidSeriesType.
   */
  static ArrayList<String> seriesTypesList =new ArrayList<String>(Arrays.asList(RAW_SERIES_TYPE, DAILY_SERIES_TYPE, HOURLY_SERIES_TYPE, REP_TS_QUERY_OPTION, TGT_TS_QUERY_OPTION, REP_GNL_QUERY_OPTION, TGT_GNL_QUERY_OPTION));
  /**
   * isValidVersion compares the digits after the leading character of the path version against the
   * digits here.
   */
  static String LATEST_API_VERSION = "v2";

  
  /**
   * Called by the framework before the handlers; a failure is logged and swallowed, so the
   * controller still starts.
   */
  @Override
  public void initializeManager() throws Exception
  {
    try {
      sc = EMSecurityContext.getSecurityContext();
    } catch (Exception e) {
      s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
    }
  }
  
  /**
   * Connection test: opens a repository connection with the body's JDBCURL and namedCredential,
   * closes it at once, and returns ["ok"] only if the open succeeded.
   */
  @POST
  @Path("/v1/")
  public Response test(InputStream incomingData) {
    Connection conn = null;
    String incomingJson = "";
    JSONObject fieldsJson = null;

    try {

      checkAndThrowIfApiNotOpen();
      incomingJson = getIncomingJson(incomingData);
      fieldsJson = new JSONObject(incomingJson);
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      
      // get throws when a key is absent, and the catch below turns that into an error response.
      String jdbcUrl = (String)fieldsJson.get("JDBCURL"); 
      String dbNamedCred = (String)fieldsJson.get("namedCredential");     
 
      conn = metricService.getMgmtConnection(jdbcUrl,dbNamedCred);              

    } catch (Throwable ex) {
       // Some throwables carry no message; a fixed text is used instead so the response never
       // contains a null message.
       String msg = ex.getMessage() != null ? ex.getMessage() : "Nullpointer exception";
       s_log.error(msg, ex);
       return sendGrafanaErrorMessage(msg, new Target());
    } finally {
      // Runs on both the success path and the error return, so the test connection is never left
      // open.
      if (conn != null) {
        JDBCUtil.close(conn);
      }
    }

    org.codehaus.jettison.json.JSONArray json = new org.codehaus.jettison.json.JSONArray();
    json.put("ok");
    return Response.ok(json.toString(), MediaType.APPLICATION_JSON).build();
  }

  /**
   * Reports the three enable flags without checking the API gate, so a client can learn why other
   * calls are refused even when the API is disabled.
   */
  @POST
  @Path("/v1/enablestatus")
  @Produces(MediaType.APPLICATION_JSON)
  public Response getEnableStatus()  {
    boolean isGrafanaAPI = getOMSPropValue(GRAFANA_ENABLED);
    boolean isRepoQuery = getOMSPropValue(REPOSITORY_QUERY_ENABLED);
    boolean isTargetQuery = getOMSPropValue(TARGET_QUERY_ENABLED);
    JSONObject jsonObj = new JSONObject();
    try {
      jsonObj.put("grafanaAPIEnabled", isGrafanaAPI);
      jsonObj.put("repositoryQueryEnabled", isRepoQuery);
      jsonObj.put("targetQueryEnabled", isTargetQuery);
      return Response.ok(jsonObj.toString(), MediaType.APPLICATION_JSON).build();
    }catch(JSONException e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }
  }

  /**
   * The gate is checked before setContext, so a disabled API returns before any context is set;
   * once setContext has run, the finally always pairs it with removeContext.
   */
  @POST
  @Path("/v1/targettypes")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response fetchTargetTypes(@Context HttpServletRequest httpRequest,    
                  InputStream incomingData)  {

    try {
        checkAndThrowIfApiNotOpen();
    }catch(Exception e) {
        return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }
 
    try {
      setContext();

      String incomingJson = getIncomingJson(incomingData);
      
      JSONObject fieldsJson = new JSONObject(incomingJson);
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);

      return metricService.fetchTargetTypes(E2E_MODULE, httpRequest,uriInfo.getPath(),fieldsJson, -1, -1);
    } catch (Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }finally {
      removeContext();
    }
  }

  /**
   * Unlike most handlers, this one has no API-enabled check. The inner catch takes any Throwable
   * from the version lookup, including Errors, and turns it into a 400 response.
   */
  @POST
  @Path("/v1/emruversion")
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  public Response fetchEMVersion(@Context HttpServletRequest httpRequest,
                  InputStream incomingData)  {
    try {
      setContext();

      String incomingJson = getIncomingJson(incomingData);
      JSONObject fieldsJson = new JSONObject(incomingJson);
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      String emVersion = "";
      try { 
        emVersion = metricService.getEMVersion(E2E_MODULE, httpRequest,uriInfo.getPath(),fieldsJson);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("releaseUpdateVersion", emVersion);
        return Response.ok(jsonObj.toString(), MediaType.APPLICATION_JSON).build();
      }catch(Throwable e) {
        return sendGrafanaErrorMessage(e.getMessage(), new Target());
      }
    } catch (Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }finally {
      removeContext();
    }
  }

  /**
   * The target type is looked up first as "targettype" and then as "targetType"; a body with
   * neither key throws and gets a 400. The value itself is not used further here.
   */
  @POST
  @Path("/v1/targets")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response fetchTargets(@Context HttpServletRequest httpRequest,    
                     InputStream incomingData) {
    try {
      checkAndThrowIfApiNotOpen();
      Response resp = null;
    }catch(Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }
    try {
      setContext();

      String incomingJson = getIncomingJson(incomingData);
      JSONObject fieldsJson = new JSONObject(incomingJson);
 
      String targetType;
      try {
        targetType = (String)fieldsJson.get("targettype");
      } catch (Throwable ex) {
        targetType = (String)fieldsJson.get("targetType");
      }
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);

      return metricService.fetchTargets(E2E_MODULE, httpRequest,uriInfo.getPath(),fieldsJson, -1, -1); 
    }catch(Exception e) {
      s_log.error("Error while getting Targets  operation: " + e.getMessage(), e);
      if(e.getMessage() != null && e.getMessage().indexOf("ORA-01017") != -1) {
      }
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }finally {
      removeContext();
    }
  }
  
  /**
   * Same flow as fetchTargets, except that the final argument true is passed to fetchMetricGroups.
   */
  @POST
  @Path("/v1/metricgroups")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response fetchMetricGroups(@Context HttpServletRequest httpRequest,    
                     InputStream incomingData) {
    
    try {
      checkAndThrowIfApiNotOpen();
      Response resp = null;
    }catch(Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }
    
    try {
      setContext();

      String incomingJson = getIncomingJson(incomingData);
      JSONObject fieldsJson = new JSONObject(incomingJson);
      
      String targetType;
      try {
        targetType = (String)fieldsJson.get("targettype");
      } catch (Throwable ex) {
        targetType = (String)fieldsJson.get("targetType");
      }
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      return metricService.fetchMetricGroups(E2E_MODULE, httpRequest,uriInfo.getPath(),fieldsJson,-1, -1, true); 
    }catch(Exception e) {
      s_log.error("Error while getting metricgroups  operation: " + e.getMessage(), e);
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }finally {
      removeContext();
    }
  }
  
  /**
   * The version path segment chooses the rules: v1 needs no seriesType, and later versions must
   * give one from seriesTypesList.
   */
  @POST
  @Path("/{version}/metrics")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response fetchMetricsByGroup(@PathParam("version") String apiVersion, @Context HttpServletRequest httpRequest,    
                             InputStream incomingData) {

    Response resp = null;
    try {
      // Only the exception matters here; the boolean result is ignored.
      isValidVersion(apiVersion);
      checkAndThrowIfApiNotOpen();
    }catch(Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }
    
    try {
      setContext();
      String incomingJson = getIncomingJson(incomingData);
      JSONObject fieldsJson = new JSONObject(incomingJson);
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      // Both keys are required: get and getJSONArray throw when they are missing, which the catch
      // turns into a 400.
      String targetType= (String)fieldsJson.get("targetType");
      JSONArray targetNames= fieldsJson.getJSONArray("targetNames");
      String seriesType = "";
      if(!apiVersion.equals("v1")) {
        seriesType = (String) fieldsJson.get("seriesType");
      }

      if(!apiVersion.equals("v1")) {
        if(seriesType == null || seriesType.trim().length() == 0) {
          return sendGrafanaErrorMessage("seriesType is missing in the payload.", new Target());
        }else if(!isValidSeriesType(seriesType)) {
          return sendGrafanaErrorMessage("Invalid seriesType.", new Target());
        }
      }

      // Only raw series ask for metrics of every data type. For example, v2 with "EM Metrics(Raw)"
      // gives ALL, "EM Metrics Daily" gives NUMERIC, and v1 leaves seriesType empty, which also
      // gives NUMERIC.
      String metricDataType = "NUMERIC";
      if(seriesType.equals(GrafanaController.RAW_SERIES_TYPE)) {
          metricDataType = "ALL"; 
      }

      resp =  metricService.fetchMetricsOfGroup(E2E_MODULE, httpRequest,uriInfo.getPath(), fieldsJson,-1, -1, metricDataType, apiVersion);

    }catch(Exception e) {
      s_log.error("Error while getting metrics  operation: " + e.getMessage(), e);
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }finally {
      removeContext();
    }         

    return resp;
  }
  
  /**
   * Named credentials are looked up for the current EM user, upper-cased, along with the target
   * type and names from the body.
   */
  @POST
  @Path("/v1/namedcreds")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response fetchNamedCreds(@Context HttpServletRequest httpRequest,    
                          InputStream incomingData) {
    
    try {
      checkAndThrowIfApiNotOpen();
      Response resp = null;
    }catch(Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }
    
    try {
      // Read before setContext; if there is no EM user, the resulting exception is caught below
      // and reported with the named-credentials prefix.
      String userName = EMExecutionContext.getExecutionContext().getEMUser();
      userName = userName.toUpperCase();
      setContext();

      String incomingJson = getIncomingJson(incomingData);
      JSONObject fieldsJson = new JSONObject(incomingJson);
      String targetType;
      try {
        targetType = (String)fieldsJson.get("targettype");
      } catch (Throwable ex) {
        targetType = (String)fieldsJson.get("targetType");
      }
      JSONArray targetNames = fieldsJson.getJSONArray("targetNames");
      metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
      return metricService.fetchNamedCredentials(E2E_MODULE, httpRequest,uriInfo.getPath(), userName, fieldsJson,-1, -1);
    }catch(Exception e) {
      s_log.error("Error while getting Named credentials  operation: " + e.getMessage(), e);
      return sendGrafanaErrorMessage("Error occured while getting named credentials:" + e.getMessage(), new Target());
    }finally {
      removeContext();
    }
  }

  /**
   * Table-style general queries are capped by the row limit property, and every other series type
   * by the datapoint limit; both come from OMS properties with defaults 100 and 10000.
   */
  int getRowLimit(QueryPayload payLoad, String seriesType) {
    
    if(seriesType.equals(GrafanaController.TGT_GNL_QUERY_OPTION) || seriesType.equals(GrafanaController.REP_GNL_QUERY_OPTION)) {
      return getMaxRows();
    }else {
      return getMaxDatapoints();
    }
  }

  /**
   * Two-phase query endpoint. The first loop validates each target and opens its result sets. The
   * returned StreamingOutput then writes them in the same order, so targets and results must stay
   * aligned.
   */
  @POST
  @Path("/{version}/query")
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response fetchTimeSeriesForMetrics(@PathParam("version") String apiVersion, @Context HttpServletRequest httpRequest,    
                                   InputStream incomingData) throws Exception {
    
    try {
      isValidVersion(apiVersion);
      checkAndThrowIfApiNotOpen();
    }catch(Exception e) {
      return sendGrafanaErrorMessage(e.getMessage(), new Target());
    }

     Response resp = null;
     // A one-element array so the anonymous StreamingOutput and the catch blocks can read the
     // target being processed and report its refId in errors.
     final Target[] currTarget = new Target[1];
     // One entry per target, in target order; each entry is a list of triples [ResultSet,
     // Statement, Connection] stored at the DBSQLUtil indexes, one triple per target name, or one
     // for repository options.
     final List<List<List<Object>>> results = new ArrayList();
     // Declared outside the loop, so a metricDataType accepted for one raw target also applies to
     // every later EM target in the same request.
     String dataType = "NUMBER";
     try {
       setContext();
       String incomingJson = getIncomingJson(incomingData);
       ObjectMapper mapper = new ObjectMapper();
       // Lets the body carry fields that QueryPayload does not declare without failing the
       // binding.
       mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
       // The body is parsed twice: as a JSONObject for the top-level JDBCURL and namedCredential
       // fields, and as QueryPayload for the typed targets and range.
       JSONObject fieldsJson = new JSONObject(incomingJson);
       metricService.setRpositoryAsDefaultIfRequired(fieldsJson);
       final QueryPayload payLoad    = mapper.readValue(incomingJson, QueryPayload.class);
       final List<Target> targets = payLoad.getTargets();
       
       Integer colLimit = getMaxColumns();  
 
       for(Target target: targets) {
         try {
           currTarget[0] = target;

           // Results already opened for earlier targets are closed before returning, since the
           // stream that would close them is never built.
           if(!isValidSeriesType(target.getSeriesType())) {
             closeAllConnections(results);
             return sendGrafanaErrorMessage("Invalid seriesType.", new Target());
           }

           // Metric series and target-side query options need a target type, a non-empty list of
           // target names and a time range; repository query options skip this block.
           if(target.getSeriesType().toUpperCase().startsWith("EM") || target.getSeriesType().equals(TGT_TS_QUERY_OPTION) || target.getSeriesType().equals(TGT_GNL_QUERY_OPTION)) {
             MetricService.validatePayloadValue("targetType", target.getTargetType()); 
             
             if(target.getTargetNames() == null || target.getTargetNames().size() == 0) {
               throw new Exception("targetNames is missing/empty in the payload.");
             }
             
             for(String targetName : target.getTargetNames()) {
               MetricService.validatePayloadValue("targetName", targetName); 
             }

             if(payLoad.getRange().getFrom() == null || payLoad.getRange().getFrom().isEmpty()  || payLoad.getRange().getTo()==null || payLoad.getRange().getTo().isEmpty()) {
               return sendGrafanaErrorMessage("from/to date is missing in the payload(",new Target());
             }

             if(target.getSeriesType().toUpperCase().startsWith("EM")) {
               MetricService.validatePayloadValue("metricGroup", target.getMetricGroup());
               MetricService.validatePayloadValue("metric", target.getMetric());
             }
           
             String metricDataType = target.getMetricDataType();
             // For v2 and later, raw series must declare NUMBER or STRING, and the choice is
             // passed on to the metric SQL; v1 requests keep the NUMBER default.
             if(!apiVersion.equals("v1") && (target.getSeriesType().equals(RAW_SERIES_TYPE))) {
               if(metricDataType == null ||
                    !(metricDataType.equals("NUMBER")  || metricDataType.equals("STRING"))) {
                 throw new Exception("metricDataType contains Invalid data.Only NUMBER/STRING is allowed");
               }
               dataType = metricDataType;
             }

             // Any non-raw type that sends a non-blank metricDataType is rejected; for example,
             // "EM Metrics Daily" with "NUMBER" fails here.
             if(!(target.getSeriesType().equals(RAW_SERIES_TYPE)) && (metricDataType != null && metricDataType.trim().length() > 0)) {
               throw new Exception("metricDataType is not allowed in the payload.");
             }
             
             // Target-side queries pair each target name with the named credential at the same
             // position. If there are fewer credentials than names, the later get throws, and the
             // catch reports it for this target.
             if(target.getSeriesType().equals(TGT_TS_QUERY_OPTION) || target.getSeriesType().equals(TGT_GNL_QUERY_OPTION)) {
               if(target.getNamedCreds() == null || target.getNamedCreds().size() == 0) {
                 throw new Exception("namedCreds contains Invalid data.");
               }
               
               for(String credName : target.getNamedCreds()) {
                 if(credName == null || credName.trim().length() == 0) {
                   throw new Exception("namedCreds contains Invalid data.");
                 }
               }  
             }
           } 
           
           // Metric series open one triple per target name. The entry is added to results before
           // the loop, so triples opened earlier stay reachable by closeAllConnections if a later
           // name fails.
           if (target.getSeriesType().toUpperCase().startsWith("EM")) {
 
             List<List<Object>> tList = new ArrayList();
             results.add(tList);
             for(String targetName : target.getTargetNames()) { 
               List<Object> metResult = null;
               try {
                 metResult =  getTimeseriesForMetric(httpRequest, 
                                                target.getMetric(), 
                                                target.getSeriesType(), 
                                                target.getValue(), 
                                                fieldsJson, 
                                                payLoad, target, targetName, dataType);
                 tList.add(metResult); 
               
               } catch (Throwable t) {
                 s_log.error("Exception while getting timeseries data for built-in query option " + t.getMessage(), t);
                 // metResult is still null when the fetch itself threw, and closeJDBCStuff does
                 // nothing on null; the rethrow reaches the per-target catch, which closes
                 // everything gathered so far.
                 closeJDBCStuff(metResult);
                 throw t;
               }
             }
           
           }else if(target.getSeriesType().equals(REP_TS_QUERY_OPTION)  ) {
             
             // Repository queries need both the API flag and the repository-query flag; the
             // credential comes from the top-level body, not from the target.
             checkAndThrowIfRepQueryNotAllowed();

             String dbNamedCred = (String)fieldsJson.get("namedCredential");
             List<List<Object>> tList = new ArrayList();
             List<Object> metResult = null;
             try {
              metResult =  getTimeseriesForQuery(httpRequest, target.getRawQuery(), fieldsJson,payLoad,
                                          target.getOffset(), "REPOSITORY", null, null,dbNamedCred,payLoad.getQueryTimeout());
              tList.add(metResult);
              results.add(tList);
             } catch (Throwable t) {
               s_log.error("Exception while getting timeseries data for repository query option " + t.getMessage(), t);
               closeJDBCStuff(metResult);
               throw t;
             }
           }else if (target.getSeriesType().equals(TGT_TS_QUERY_OPTION)  ) {
             // Target queries need the API flag, the target-query flag, and a run-SQL permission
             // check for each target name before that target's query runs.
             checkAndThrowIfTargetQueryNotAllowed();
             List<List<Object>> tList = new ArrayList();
             results.add(tList);
             int idx = 0;
             for(String targetName : target.getTargetNames()) {
               isTargetQueryAllowed(target.getTargetType(), targetName);
               List<Object> metResult = null;
               try {
                 metResult =  getTimeseriesForQuery(httpRequest, target.getRawQuery(), fieldsJson, payLoad, 
                                                  target.getOffset(), "TARGET", targetName, target.getTargetType(), (String)target.getNamedCreds().get(idx++),payLoad.getQueryTimeout());
                 tList.add(metResult);
               } catch (Throwable t) {
                 s_log.error("Exception while getting timeseries data for built-in query option " + t.getMessage(), t);
                 closeJDBCStuff(metResult);
                 throw t;
               }
             }
           }else if(target.getSeriesType().equals(REP_GNL_QUERY_OPTION)) { 
             
             checkAndThrowIfRepQueryNotAllowed();
             String dbNamedCred = (String)fieldsJson.get("namedCredential");
             List<List<Object>> tList = new ArrayList();
             List<Object> metResult = null;
             try { 
               metResult = getTimeseriesForGeneralQuery(httpRequest,target,fieldsJson, payLoad,"REPOSITORY", null,null, dbNamedCred, payLoad.getQueryTimeout());
               tList.add(metResult);
               results.add(tList);
             } catch (Throwable t) {
               s_log.error("Exception while getting timeseries data for General query(repository) option " + t.getMessage(), t);
               closeJDBCStuff(metResult);
               throw t;
             }
           }else if(target.getSeriesType().equals(TGT_GNL_QUERY_OPTION)) {
             
             checkAndThrowIfTargetQueryNotAllowed();
             List<List<Object>> tList = new ArrayList();
             results.add(tList);
             int idx = 0;
             for(String targetName : target.getTargetNames()) {
              
               isTargetQueryAllowed(target.getTargetType(), targetName);
               List<Object> metResult = null;
               try {
                 metResult = getTimeseriesForGeneralQuery(httpRequest,target,fieldsJson, payLoad,"TARGET",targetName,  target.getTargetType(), 
                                                 (String)target.getNamedCreds().get(idx++), payLoad.getQueryTimeout());
                 tList.add(metResult);
               } catch (Throwable t) {
                 s_log.error("Exception while getting timeseries data for General Query(Target) option " + t.getMessage(), t);
                 closeJDBCStuff(metResult);
                 throw t;
               }
             }
           }
         } catch (Throwable e) {
           s_log.error("error on /query of the result", e);
           closeAllConnections(results);
           return sendGrafanaErrorMessage(e.getMessage(), currTarget[0]);
         }
       }

       // write runs only when the container sends the body, after this method has returned and its
       // finally has called removeContext. The output is a JSON array holding one or more series
       // or table objects per target.
       StreamingOutput stream = new StreamingOutput() {
       @Override
       public void write(OutputStream os) throws IOException, WebApplicationException {
         JsonGenerator jg = null;
         try {
           ObjectMapper objectMapper = new ObjectMapper();
           try {
               jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
               jg.writeStartArray();
                
               int tarIdx = 0;
               for(Target target: targets) {
                 try {
            
                   // The limit is chosen for each target, so table targets and timeseries targets
                   // in one request get different caps.
                   Integer rowLimit =  getRowLimit(payLoad, target.getSeriesType());
                   // tarIdx assumes results holds exactly one entry per target, in the same order
                   // as the first loop added them.
                   List<List<Object>> tList = results.get(tarIdx++);
 
                   if (target.getSeriesType().toUpperCase().startsWith("EM")) { 
                     int tListIdx = 0;
                     for(String targetName : target.getTargetNames()) {
                       // Label example: target name db1 with label cpu gives "db1_cpu", and an
                       // empty label gives just "db1"; the target-query branches below fall back
                       // to db1 plus "_" plus the metric instead.
                       String grafanaTarget = (!target.getTarget().isEmpty())? targetName+"_"+target.getTarget(): targetName;
                       List<Object> listObj = tList.get(tListIdx++);
                       writeMericTimeseriesResult(jg, targetName, target.getTargetType(), target.getMetricGroup(), target.getMetric(), rowLimit, grafanaTarget, target.getRefId(),listObj);
                     } 
                   }else if(target.getSeriesType().equals(REP_TS_QUERY_OPTION)) {
                     List<Object> listObj = tList.get(0);
                     writeTimeseriesForCustomTSQuery(jg,listObj, target.getTarget(), rowLimit, colLimit);
                   }else if(target.getSeriesType().equals(TGT_TS_QUERY_OPTION))  {
                     int tListIdx = 0;
                     for(String targetName : target.getTargetNames()) {
                       String grafanaTarget = (!target.getTarget().isEmpty())? targetName+"_"+target.getTarget(): targetName+"_"+target.getMetric();
                       List<Object> listObj = tList.get(tListIdx++);
                       writeTimeseriesForCustomTSQuery(jg,listObj, grafanaTarget, rowLimit, colLimit);
                     } 
                   }else if(target.getSeriesType().equals(REP_GNL_QUERY_OPTION)){
                     List<Object> listObj = tList.get(0);
                     writeNonTimeseriesForGeneralQuery(jg, listObj, target,rowLimit, colLimit, target.getTarget());
                   } else if(target.getSeriesType().equals(TGT_GNL_QUERY_OPTION)) {
                     int tListIdx = 0;
                     for(String targetName : target.getTargetNames()) {
                       String grafanaTarget = (!target.getTarget().isEmpty())? targetName+"_"+target.getTarget(): targetName+"_"+target.getMetric();
                       List<Object> listObj = tList.get(tListIdx++);
                       writeNonTimeseriesForGeneralQuery(jg, listObj, target, rowLimit, colLimit, grafanaTarget); 
                     }
                   }
                 } catch (Throwable e) {
                   s_log.error("error on /query of the result", e);
                   // closeAllConnections removes each entry it handles, so the repeated calls in
                   // the enclosing catches and the finally find nothing left to close twice.
                   closeAllConnections(results);
                   throw e;
                 }
               }
               jg.writeEndArray();
               jg.flush();
               jg.close();
            } catch (Throwable e) {
              s_log.error(e.getMessage(), e);
              closeAllConnections(results);
              throw e;
            }
         } catch (Throwable e) {
            s_log.error(e.getMessage(), e);
            jg.flush();
            try {
              closeAllConnections(results);
            }catch(Throwable t) {
              s_log.error("Error cleaningup resulset and connections:" + t.getMessage(), t);
            }
            writeExceptionAsJson(os, e, currTarget[0]);
          }finally {
            // Runs on every path, so triples that the writers never reached are still closed.
            try {
              closeAllConnections(results);
            }catch(Throwable t) {
              s_log.error("Error cleaningup resulset and connections:" + t.getMessage(), t);
            }
          }
        } 
       }; 
       return Response.ok().entity(stream).type(MediaType.APPLICATION_JSON).build(); 

      } catch (Throwable ex) {
        s_log.error("Error ", ex);
        closeAllConnections(results);
        return sendGrafanaErrorMessage(ex.getMessage(), currTarget[0]);
      } finally {
        removeContext();
      }
  }

  /**
   * Closes in dependency order: result set, then statement, then connection. A null list is
   * ignored, but a non-null list must be long enough for all three DBSQLUtil indexes.
   */
  private void closeJDBCStuff(List<Object> metResult) {
    
    if (metResult != null) {
      if (metResult.get(DBSQLUtil.RESULTSET_IDX) != null ) {
        JDBCUtil.close((ResultSet)metResult.get(DBSQLUtil.RESULTSET_IDX));
      }
      if (metResult.get(DBSQLUtil.STMT_IDX) != null) {
        JDBCUtil.close((Statement)metResult.get(DBSQLUtil.STMT_IDX));
      }
      if (metResult.get(DBSQLUtil.CONN_IDX) != null) {
        JDBCUtil.close((Connection)metResult.get(DBSQLUtil.CONN_IDX));
      }
    }
  }

  /**
   * Reports a missing run-SQL privilege by throwing, so the per-target catch turns it into an
   * error for that target.
   */
  private void isTargetQueryAllowed(String targetType, String targetName) throws Exception {
  
    if(! SQLExecutorController.hasRunSQLPermission(targetType, targetName)) {
      throw new Exception("EM User lacks Run Any SQL priviliege");
    }
  }
  
  /**
   * Walks every target entry and closes each triple, resetting client info before closing the
   * connection; failures there are only logged. Each entry is removed once handled, so a second
   * call is a no-op. Empty triples are skipped, and a non-empty triple shorter than three throws,
   * leaving its entry in the list.
   */
  private void closeAllConnections(List<List<List<Object>>> result) throws Exception {

    int tListIdx = 0;

    if(result == null || result.size() == 0) {
      return;
    }

    ListIterator<List<List<Object>>> lisItr = result.listIterator();

    while(lisItr.hasNext()) {

      List<List<Object>> tList = lisItr.next();
      for(List<Object> listObj : tList) {

        if(listObj != null && listObj.size() >= 3) {
          EMConnection connection = null;
          PreparedStatement statement = null;
          ResultSet rs = null;

          if (listObj.get(DBSQLUtil.RESULTSET_IDX) != null ) {
            rs = (ResultSet)listObj.get(DBSQLUtil.RESULTSET_IDX);
          }
          if (listObj.get(DBSQLUtil.STMT_IDX) != null) {
            statement = (PreparedStatement)listObj.get(DBSQLUtil.STMT_IDX);
          }
          if (listObj.get(DBSQLUtil.CONN_IDX) != null) {
            connection = (EMConnection)listObj.get(DBSQLUtil.CONN_IDX);
          }

          JDBCUtil.close(statement, rs);

          if (connection != null) {
            try {
                MetricService.resetClientInfo(connection);
                JDBCUtil.close(connection);
            }catch(Throwable e) {
              s_log.error("Erro while resetting client info:" + e.getMessage(), e);
            }
          }
        }else if (listObj != null && listObj.size() > 0) {
          throw new Exception("Warning!! Connections might have not been closed.ListObj size is:" + listObj.size());
        }
      }
      lisItr.remove();
    }

  }

  /**
   * Reads the body as UTF-8 and joins the lines without line breaks, which keeps JSON meaning
   * intact since JSON strings cannot hold raw newlines; closing the reader also closes the request
   * stream.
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
    }finally {
      if(in != null) {
        in.close();
      }
    }
    return input.toString();
  }

  /**
   * Validates a user timeseries query, wraps it so time_sec becomes epoch seconds filtered by the
   * shifted range and ordered by metric and time, then runs it. It returns the open triple for the
   * caller to close; on the agent path the statement and connection slots hold null.
   */
  protected List<Object> getTimeseriesForQuery(HttpServletRequest httpRequest, String queryTxt, JSONObject fieldsJson, 
                                  QueryPayload payLoad, String offsetStr, String executedOn, String targetName, String targetType, String dbNamedCred, Integer queryTimeoutFromGUI) throws Exception {
    EMConnection connection = null;
    ResultSet rs = null;
    PreparedStatement statement = null;

    try {

      String jdbcUrl = (String)fieldsJson.get("JDBCURL");
      boolean isExecuteViaAgent = false;
      EMCredentialReference dbCredsRef = null;

      // Target queries build a credential reference from the current EM user's named credential; a
      // bad name surfaces as EMCredentialException and is reported as an invalid named credential.
      if (executedOn.equals("TARGET")) {

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbNamedCred, extraInfo, activity);

        isExecuteViaAgent = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName);
        if(!isExecuteViaAgent) {
          s_log.debug("executing Grafana query via OMS to target");
          connection = getTargetConnection(targetType, targetName, dbNamedCred);
        }

      } else { //Retrived from Repository
        connection = metricService.getMgmtConnection(jdbcUrl,dbNamedCred);
      }

      StringBuffer allColumns = new  StringBuffer("");

      // With a direct connection, the query is only prepared so its metadata can give the column
      // names and types without running it.
      if(!isExecuteViaAgent) {
        PreparedStatement fstmt = connection.prepareStatement(queryTxt);
        ResultSetMetaData fMetaData = fstmt.getMetaData();
        try {
          // The value list keeps every column except time_sec; for example, time_sec, metric, val
          // gives "metric,val", which the wrapper selects after the converted time.
          for (int i = 1; i <= fMetaData.getColumnCount(); i++) {
            if (!fMetaData.getColumnName(i).equalsIgnoreCase("time_sec")) {
              if (allColumns.length() > 0) {
                allColumns.append(",");
              }
              allColumns.append(fMetaData.getColumnName(i));
            }
          }

          boolean timeColFound1 = false;
          boolean metricColFound1 = false;
          int noOfColumns1= fMetaData.getColumnCount();
          for (int i = 1; i <= noOfColumns1; i++) {
            if (fMetaData.getColumnName(i).equalsIgnoreCase("time_sec")) {
              timeColFound1 = true;

              if (!fMetaData.getColumnTypeName(i).equals("DATE") && !fMetaData.getColumnTypeName(i).startsWith("TIMESTAMP")) {
                throw new Exception("time_sec column datatype must be a DATE/TIMESTAMP type but found:" + fMetaData.getColumnTypeName(i));
              }
            } else if (fMetaData.getColumnName(i).equalsIgnoreCase("metric")) {
              metricColFound1 = true;
            }
          }
          if (!timeColFound1) {
            throw new Exception("time_sec column not found in the query.");
          }
          if (!metricColFound1) {
            throw new Exception("metric column not found in the query.");
          }
          // Three is the minimum: time_sec, metric and at least one value column.
          if (noOfColumns1 < 3) {
            throw new Exception(
                "Query must contain time_sec,metric columns and atleast one value column need to be there in the query");
          }
        } catch (Throwable t) {
          s_log.error(t.getMessage(),t);
          // The connection is closed here on a validation failure because it has not yet been
          // placed in a triple that a caller could close.
          JDBCUtil.close(connection);
          throw t;
        }finally {
          fstmt.close();
        }
      } else {
        // Without a connection there is no metadata, so the column checks search the lowercased
        // query text for each name preceded by a space.
        boolean metricColumnFound = queryTxt.toLowerCase().indexOf(" metric") != -1;
        boolean timesecColumnFound = queryTxt.toLowerCase().indexOf(" time_sec") != -1;
        if (!timesecColumnFound) {
          throw new Exception("time_sec column not found in the query.");
        }
        if (!metricColumnFound) {
          throw new Exception("metric column not found in the query.");
        }

        // no connection to read metadata from, so take the column names from the select list text
        int selPos = queryTxt.toLowerCase().indexOf("select");
        selPos += "select".length();
        int fromPos =  queryTxt.toLowerCase().indexOf("from");
        // The select list is the text between the first "select" and the first "from". For
        // example, "select t as time_sec, metric, val from x" gives tokens whose aliases reduce to
        // time_sec (skipped), metric and val.
        String queryTxt2 = queryTxt.substring(selPos, fromPos);

        StringTokenizer st1 = new StringTokenizer(queryTxt2, ",");
        while(st1.hasMoreTokens()) {
          String token = st1.nextToken().trim();
          int asPos = token.toLowerCase().lastIndexOf(" as ");
          if (asPos != -1 ) {
            asPos += " as ".length();
            token = token.toLowerCase();
            token = token.substring(asPos);
          }

          if(token.equalsIgnoreCase("time_sec")) {
            continue;
          }

          if (allColumns.length() > 0) {
            allColumns.append(",");
          }
          allColumns.append(token);
        }
      }
      int offset = 0;
      if (offsetStr != null && !offsetStr.isEmpty()) {
        // offset is converted to hours for the computation in the query
        String offsetTxt = offsetStr;
        // Example: "6h" gives 6 and "2d" gives 48; other suffixes leave 0, and non-numeric text
        // throws NumberFormatException.
        if (offsetTxt.endsWith("h")) {
          offset = Integer.valueOf(offsetTxt.replace("h", ""));
        } else if (offsetTxt.endsWith("d")) {
          offset = Integer.valueOf(offsetTxt.replace("d", "")) * 24;
        }
      }
      Timestamp fromTimestamp = null;
      Timestamp toTimestamp = null;

      if ((payLoad.getRange().getFrom() != null && !payLoad.getRange().getFrom().isEmpty()) &&
          (payLoad.getRange().getTo() != null && !payLoad.getRange().getTo().isEmpty())) {
        // The Z is matched as a literal, so the range text is read in the JVM default time zone.
        // Timestamp.toString then gives the text that the TO_TIMESTAMP masks below expect.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            Locale.US);
        java.util.Date fromDate = format.parse(payLoad.getRange().getFrom());
        java.util.Date toDate = format.parse(payLoad.getRange().getTo());
        fromTimestamp = new Timestamp(fromDate.getTime());
        toTimestamp = new Timestamp(toDate.getTime());
      }

      // The UTC date minus the epoch date is a number of days, and multiplying by 86400 gives
      // seconds. For example, a time 1.5 days after the epoch becomes trunc(129600).
      queryTxt =
          " SELECT "
          + "trunc(( cast(cast(time_sec as timestamp) at time zone 'UTC' as date)   - to_date('1970-01-01', 'YYYY-MM-DD')) * 24 * 60 * 60)  AS time_sec,"+allColumns.toString()+
          " FROM (" + queryTxt + " )";
      SQL sql;
      if (fromTimestamp != null && toTimestamp != null) {
        // Both bounds move back by offset/24 days; with offset 6 the window is the requested one
        // shifted 6 hours earlier. The parameters bind in order: from, offset, to, offset.
        queryTxt += " WHERE  cast(cast(time_sec as timestamp) at time zone 'UTC' as date) >= cast(TO_TIMESTAMP(?, 'YYYY-MM-DD HH24:MI:SS.FF')-(?/24) as date)"
            + " AND  cast(cast(time_sec as timestamp) at time zone 'UTC' as date) <= cast(TO_TIMESTAMP(?, 'YYYY-MM-DD HH24:MI:SS.FF')-(?/24) as date) " 
            + " order by metric,time_sec";
        if(isExecuteViaAgent) { 
          queryTxt = SQLExecutorController.convertQueryToAgentCompatible(queryTxt);
        } 
            
        sql = new SQL(queryTxt, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
        sql.addParameter(SQL.InputDataType.STRING, fromTimestamp.toString());
        sql.addParameter(SQL.InputDataType.INT, offset);
        sql.addParameter(SQL.InputDataType.STRING, toTimestamp.toString());
        sql.addParameter(SQL.InputDataType.INT, offset);
      } else {
        queryTxt += " order by metric,time_sec";
        sql = new SQL(queryTxt, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
      }

      s_log.debug("Query:" + queryTxt);
      // On the agent path there is no statement or connection, so those slots are null and every
      // closer skips them.
      if (executedOn.equals("TARGET") && isExecuteViaAgent) {
        s_log.debug("executing Grafana query via OMS to target");
        ResultSet rows = DBSQLUtil.executeSQLViaAgent(targetName, targetType, sql, dbCredsRef.getCredential());
        List<Object> listObj = new ArrayList<Object>();
        listObj.add(DBSQLUtil.RESULTSET_IDX, rows);
        listObj.add(DBSQLUtil.STMT_IDX, statement);
        listObj.add(DBSQLUtil.CONN_IDX, connection);
        return listObj;
      } else {
        MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), connection, httpRequest);
        
        // The effective timeout is the smaller of the request value and the OMS property; see
        // getRepQueryTimeout for the defaults.
        Integer timeout = (executedOn.equals("TARGET"))?getTargetQueryTimeout(queryTimeoutFromGUI):getRepQueryTimeout(queryTimeoutFromGUI);
        List<Object> listObj =  DBSQLUtil.getResultSetWithTimeout(connection,sql, timeout);
        rs = (ResultSet)listObj.get(0);
        statement = (PreparedStatement)listObj.get(1);
        return listObj;
      }
    } catch (EMCredentialException ce) {

      s_log.error(" error occured: " + ce.getMessage(), ce);
      String errMsg = "Invalid Named Credential:" + ce.getMessage();
      throw new Exception(errMsg);

    } catch (Throwable ex) {
      s_log.error("error occurred:" + ex.getMessage(), ex);

      JDBCUtil.close(statement, rs);
      if (connection != null) {
        try {
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);  
        }catch(Throwable ex2) {
          s_log.error("Error reset client info:" + ex2.getMessage(), ex2); 
        }
      }

      // A message containing ORA-01013 is rewritten as a timeout message using the same effective
      // timeout.
      if(ex.getMessage() != null && ex.getMessage().indexOf("ORA-01013") != -1) {
        s_log.error("Exception while executing query:" + ex.getMessage(), ex);
        Integer queryTimeout = (executedOn.equals("TARGET"))?getTargetQueryTimeout(queryTimeoutFromGUI):getRepQueryTimeout(queryTimeoutFromGUI);
        String errMsg = "Query execution was interuppted, maximum statement execution time("+queryTimeout+" seconds) exceeded.";
        throw new Exception(errMsg);
      }
      throw ex;
    }
  }

  /**
   * Rows arrive ordered by metric and time. Each new metric opens {"target": metric, "datapoints":
   * [...]}, and each datapoint is the value columns in query order followed by time in
   * milliseconds. Output is capped at rowLimit points per series and MAX_NUM_OF_METRICS series,
   * and the triple is always closed.
   */
  protected void writeTimeseriesForCustomTSQuery(JsonGenerator jg, List<Object> listObj, 
                               String targetName, int rowLimit, 
                               int colLimit) throws Exception {

    EMConnection connection = null;
    ResultSet rs = null;
    PreparedStatement statement = null;

    try {

    int numOfPoints = 0;
    // The starting value differs from the first real metric, so the first non-empty row opens a
    // new series.
    String prevMetric = "??";
    boolean firstRow = true;

    rs =(ResultSet)listObj.get(0);
    statement = (PreparedStatement)listObj.get(1);
    connection = (EMConnection)listObj.get(2);

    ResultSetMetaData metaData = rs.getMetaData();
    int noOfColumns = metaData.getColumnCount();
    int noOfMetrics = 0;

    while ((rs != null) && rs.next()) {
      String metric = rs.getString("metric");

      if (metric == null || metric.isEmpty()) {
        continue;
      }

      if (metric.equals(prevMetric)) {

        // Rows beyond the limit are skipped rather than ending the loop, so later metrics in the
        // ordered result still get their own series.
        if ((rowLimit != -1) && (numOfPoints >= rowLimit)) {
          continue;
        }

        Long time = new Long(0);
        jg.writeStartArray();

        for (int i = 1; i <= noOfColumns; i++) {                                               
          if (metaData.getColumnName(i).equalsIgnoreCase("time_sec")) {         
            if (rs.getObject("time_sec") != null) {                                    
              // The wrapper's trunc makes time_sec a BigDecimal number of seconds; it is written
              // times 1000, so 129600 becomes 129600000 ms.
              time = ((java.math.BigDecimal)rs.getObject("time_sec")).longValue();        
            }                                                                          
          } else if (!metaData.getColumnName(i).equalsIgnoreCase("metric")) {   

            Object value = rs.getObject(i);                                            
            if (value == null) {                                                       
              // Null values are written as 0, and numeric types are written as plain JSON numbers,
              // with BigDecimal converted to double.
              value = Integer.valueOf("0");                                            
            }                                                                          
            if (value instanceof java.math.BigDecimal) {                               
              jg.writeObject(((java.math.BigDecimal)value).doubleValue());             
            } else if (value instanceof Double) {                                      
              jg.writeObject(((Double)value).doubleValue());                           
            } else if (value instanceof Integer) {                                     
              jg.writeObject(((Integer)value).intValue());                             
            } else if (value instanceof Long) {                                        
              jg.writeObject(((Long)value).longValue());                               
            } else {                                                                   
              jg.writeObject(value);                                                   
            }                                                                          
          }                                                                            
        }                                                                              

        jg.writeObject(time * 1000);   
        jg.writeEndArray();
        numOfPoints++;
      } else if (metric.equals(prevMetric)) {
          continue;
      } else {
        numOfPoints = 0;
        prevMetric = metric;
        noOfMetrics++;

        // Every series after the first closes the previous one's datapoints array and object
        // before anything else.
        if (firstRow) { 
          firstRow = false;
        } else {
          jg.writeEndArray();
          jg.writeEndObject();
        }  

        // With eleven distinct metrics, ten objects are written, and the tenth is already closed
        // above when the eleventh arrives; the final block then skips closing because noOfMetrics
        // is 11.
        if (noOfMetrics > MAX_NUM_OF_METRICS) {
          break;
        }

        jg.writeStartObject(); // start of a metric
        jg.writeObjectField("target", metric);
        jg.writeArrayFieldStart("datapoints");

        jg.writeStartArray(); // start of datapoint 
        Long time = new Long(0);
        for (int i = 1; i <= noOfColumns; i++) {
          if (metaData.getColumnName(i).equalsIgnoreCase("time_sec")) {
            if (rs.getObject("time_sec") != null) {
              time = ((java.math.BigDecimal)rs.getObject("time_sec")).longValue();
            }
          } else if (!metaData.getColumnName(i).equalsIgnoreCase("metric")) {

            Object value = rs.getObject(i);
            if (value == null) {
              value = Integer.valueOf("0");
            } 
            if (value instanceof java.math.BigDecimal) {
              jg.writeObject(((java.math.BigDecimal)value).doubleValue());
            } else if (value instanceof Double) {
              jg.writeObject(((Double)value).doubleValue());
            } else if (value instanceof Integer) {
              jg.writeObject(((Integer)value).intValue());
            } else if (value instanceof Long) {
              jg.writeObject(((Long)value).longValue());
            } else {
              jg.writeObject(value);
            }
          }
        }

        jg.writeObject(time * 1000);
        jg.writeEndArray(); // end of a datapoint (after time addeded)
        numOfPoints++;
      }
    }

    // When no row had a metric, one empty series labelled with targetName is written so the target
    // still appears in the output.
    if (firstRow) {
      jg.writeStartObject(); // start of a metric
      jg.writeObjectField("target", targetName);
      jg.writeArrayFieldStart("datapoints");
      jg.writeEndArray(); // end of datapoints
      jg.writeEndObject(); // end of a metric
    } else if (noOfMetrics <= MAX_NUM_OF_METRICS) {
      jg.writeEndArray(); // end of datapoints
      jg.writeEndObject(); // end of a metric
    }
    }finally {

      JDBCUtil.close(statement, rs);
      if (connection != null) {
        try {
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        } catch (Throwable ex) {
          s_log.error("error reset client info:" + ex.getMessage(), ex);
        }
      }
    }
  }
  
  /**
   * Builds the metric SQL through MetricService, opens the repository connection given by the body
   * and tags it, then runs the SQL without a timeout. The open triple goes back to the caller, and
   * only the connection is closed here on failure.
   */
  protected List<Object> getMetricTimesSeries(HttpServletRequest httpRequest,String targetName, String targetType, String metricGroup, String metricName, 
                                      String offsetTxt,String fromDateUTC,  String toDateUTC, String seriesType, String valueColumnName, String remoteJDBCUrl, String remoteNamedCred, String dataType) throws Exception
   {

    EMConnection connection = null;

    SQL sql = metricService.getMetricTimeSeriesQuery(targetName, targetType, metricGroup, metricName,    
                                             offsetTxt,fromDateUTC, toDateUTC, seriesType, valueColumnName,"1000",dataType);
    
    connection = metricService.getMgmtConnection(remoteJDBCUrl,remoteNamedCred); 
    MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), connection, httpRequest); 
    List<Object> listObj = null;
    try { 
      listObj = DBSQLUtil.getResultSet(connection,sql);
      return listObj; 
    } catch (Throwable ex) {
      s_log.error(" error occured:" + ex.getMessage(), ex);  
      if (connection != null) {
        try {
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        }catch(Throwable ex2) {
          s_log.error("error reset client info:" + ex2.getMessage(), ex2); 
        }
      }
      throw ex;
    }
  } 

  /**
   * Each row holds a value in column 1, a millisecond timestamp in column 2 and up to seven key
   * parts. Rows with the same joined key form one series named after the target, so keys must
   * arrive grouped. Output is capped at rowLimit points per series and MAX_NUM_OF_METRICS series,
   * and the triple is closed in the finally.
   */
  public void writeMericTimeseriesResult(JsonGenerator jg, 
                                  String targetName, 
                                  String targetType, 
                                  String metricGroup, 
                                  String metricName, 
                                  Integer rowLimit,
                                  String defaultGrafanaTarget, String grafanaRefId,List<Object> listObj) throws Exception {

    PreparedStatement statement = null;
    ResultSet rs = null;
    EMConnection connection = null;

    try {

      rs = (ResultSet)listObj.get(0);
      statement = (PreparedStatement)listObj.get(1);
      connection = (EMConnection)listObj.get(2);

      int numOfPoints = 0;
      int numOfMetrics = 0;
      String previousKeyPart = "???";
      boolean firstRow = true;

      while ((rs != null) && rs.next()) {

        String keyPart1Val = rs.getString("key_part_1");
        String keyPart2Val = rs.getString("key_part_2");
        String keyPart3Val = rs.getString("key_part_3");
        String keyPart4Val = rs.getString("key_part_4");
        String keyPart5Val = rs.getString("key_part_5");
        String keyPart6Val = rs.getString("key_part_6");
        String keyPart7Val = rs.getString("key_part_7");
        StringBuffer combinedKeyPart = new StringBuffer("");
        // Key parts are trimmed and joined with "_", and blank or null parts are dropped; for
        // example, "sda", null, " r " gives "sda_r".
        combinedKeyPart.append((keyPart1Val != null) && (keyPart1Val != null && !keyPart1Val.trim().isEmpty())    ? keyPart1Val.trim() : "");
        combinedKeyPart.append((keyPart2Val != null) && (keyPart2Val != null && !keyPart2Val.trim().isEmpty())    ? ("_" + keyPart2Val.trim()) : "");
        combinedKeyPart.append((keyPart3Val != null) && (keyPart3Val != null && !keyPart3Val.trim().isEmpty())    ? ("_" + keyPart3Val.trim()) : "");
        combinedKeyPart.append((keyPart4Val != null) && (keyPart4Val != null && !keyPart4Val.trim().isEmpty())    ? ("_" + keyPart4Val.trim()) : "");
        combinedKeyPart.append((keyPart5Val != null) && (keyPart5Val != null && !keyPart5Val.trim().isEmpty())    ? ("_" + keyPart5Val.trim()) : "");
        combinedKeyPart.append((keyPart6Val != null) && (keyPart6Val != null && !keyPart6Val.trim().isEmpty())    ? ("_" + keyPart6Val.trim()) : "");
        combinedKeyPart.append((keyPart7Val != null) && (keyPart7Val != null && !keyPart7Val.trim().isEmpty())    ? ("_" + keyPart7Val.trim()) : "");

        String combinedKeyPartStr = combinedKeyPart.toString();
        // A row with no key belongs to the single unkeyed series, which is marked by setting
        // previousKeyPart to the default label.
        if((combinedKeyPartStr == null || combinedKeyPartStr.isEmpty())) {
          previousKeyPart = defaultGrafanaTarget;
        }

        // The unkeyed series is the only series, so the first row opens it and reaching rowLimit
        // ends the whole loop.
        if (previousKeyPart.equals(defaultGrafanaTarget)) {

          if (firstRow) {
            firstRow = false;
            jg.writeStartObject(); // start of a metric
            jg.writeObjectField("targettype", targetType);
            jg.writeObjectField("targetName", targetName);
            jg.writeObjectField("metricGroup", metricGroup);
            jg.writeObjectField("metric", metricName);
            jg.writeObjectField("refId", grafanaRefId);
            jg.writeObjectField("target", defaultGrafanaTarget);
            jg.writeArrayFieldStart("datapoints");
          }

          jg.writeStartArray(); // datapoits column starts here
          BigDecimal value = BigDecimal.ZERO;
          jg.writeObject(rs.getObject(1)); // value
          jg.writeObject(rs.getObject(2)); // timestamp in millisec

          jg.writeEndArray(); // datapoits column
          numOfPoints++;

          if ((rowLimit != -1) && (numOfPoints >= rowLimit)) {
            break;
          }
        } else if (previousKeyPart.equals(combinedKeyPartStr)) {

          // Extra rows of the current key are skipped rather than ending the loop, so the next key
          // can still start its own series.
          if ((rowLimit != -1) && (numOfPoints >= rowLimit)) {
            continue;
          }

          jg.writeStartArray(); // datapoits column starts here
          BigDecimal value = BigDecimal.ZERO;
          jg.writeObject(rs.getObject(1)); // value
          jg.writeObject(rs.getObject(2)); // timestamp in millisec

          jg.writeEndArray(); // datapoits column
          numOfPoints++;
        } else {
          numOfMetrics++;
          numOfPoints = 0;

          if (firstRow) {
            firstRow = false;
          } 

          // The eleventh key stops the loop before anything is written for it; the tenth object
          // stays open and is closed after the loop.
          if (numOfMetrics > MAX_NUM_OF_METRICS) {
            break;
          }

          if (numOfMetrics > 1) {
            jg.writeEndArray(); // datapoints
            jg.writeEndObject(); // end of a metric
          }

          jg.writeStartObject(); // start of a metric
          jg.writeObjectField("targettype", targetType);
          jg.writeObjectField("targetName", targetName);
          jg.writeObjectField("metricGroup", metricGroup);
          jg.writeObjectField("metric", metricName);
          jg.writeObjectField("refId", grafanaRefId);

          if (combinedKeyPartStr.length() == 0) {
            jg.writeObjectField("target", defaultGrafanaTarget);
          } else {
            // Keyed series are labelled by appending the key to the default label, for example
            // "db1_cpu" plus "_sda_r".
            jg.writeObjectField("target", (defaultGrafanaTarget + "_" + combinedKeyPartStr));
          }
          jg.writeArrayFieldStart("datapoints");
          previousKeyPart = combinedKeyPartStr;

          jg.writeStartArray(); // datapoits column starts here
          BigDecimal value = BigDecimal.ZERO;
          jg.writeObject(rs.getObject(1)); // value
          jg.writeObject(rs.getObject(2)); // timestamp in millisec

          jg.writeEndArray(); // datapoits column
          numOfPoints++;
        }
      }

      // With no rows at all, an empty series with the default label is opened so that the closing
      // calls below stay balanced.
      if (firstRow) {
        jg.writeStartObject(); // start of a metric
        jg.writeObjectField("targettype", targetType);
        jg.writeObjectField("targetName", targetName);
        jg.writeObjectField("metricGroup", metricGroup);
        jg.writeObjectField("metric", metricName);
        jg.writeObjectField("refId", grafanaRefId);

        jg.writeObjectField("target", defaultGrafanaTarget);
        jg.writeArrayFieldStart("datapoints");
      }
      jg.writeEndArray(); // datapoints
      jg.writeEndObject(); // end of a metric
    }finally {

      JDBCUtil.close(statement, rs);
      if (connection != null) {
        try {
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        }catch(Throwable ex) {
          s_log.error("error reset client info:" + ex.getMessage(), ex); 
        }
      }
    }
  }
 
  /**
   * Maps the display choices to column and series names: for example, "blank" becomes value,
   * "MAXIMUM" becomes MAX_VALUE and "EM Metrics Hourly" becomes HOURLY. Other values pass through
   * unchanged, and the range and connection fields come from the payload and the body.
   */
  protected List<Object> getTimeseriesForMetric(HttpServletRequest httpRequest, String metricName, String seriesType, 
                                    String valueColumn, JSONObject fieldsJson, QueryPayload payLoad, Target target, String targetName, String dataType) throws Exception {
    List<Object> listObj = null;
    String offsetTxt = target.getOffset();
    String targetType = target.getTargetType();
    String metricGroup = target.getMetricGroup();
      
    String fromDate = payLoad.getRange().getFrom();
    String toDate = payLoad.getRange().getTo();

    if (seriesType.startsWith("EM Metrics")) { 
      if (valueColumn.equals("blank")) {
        valueColumn = "value";
      }else if (valueColumn.equalsIgnoreCase("Standard Deviation")) {
        valueColumn = "STDDEV_VALUE";
      }else if (valueColumn.equalsIgnoreCase("MAXIMUM")) {
        valueColumn = "MAX_VALUE";
      }else if (valueColumn.equalsIgnoreCase("MINIMUM")) {
        valueColumn = "MIN_VALUE";
      }else if (valueColumn.equalsIgnoreCase("AVERAGE")) {
        valueColumn = "AVG_VALUE";
      }
 
      if(seriesType.equals(GrafanaController.RAW_SERIES_TYPE)) {
        seriesType = "RAW";
      }else if(seriesType.equals(GrafanaController.DAILY_SERIES_TYPE)) {
        seriesType = "DAILY";
      }else if(seriesType.equals(GrafanaController.HOURLY_SERIES_TYPE)) {
        seriesType = "HOURLY";
      }
    }
    String jdbcUrl = (String)fieldsJson.get("JDBCURL"); 
    String dbNamedCred = (String)fieldsJson.get("namedCredential");     
    listObj = getMetricTimesSeries(httpRequest, targetName,targetType, metricGroup, metricName,  offsetTxt, fromDate, toDate,  
                         seriesType,valueColumn, jdbcUrl, dbNamedCred, dataType);
    return listObj;
  }

  /**
   * A null target or refId falls back to refId "A"; when the passed target has no refId, it is set
   * on that object. Jackson builds the JSON so the message is escaped, and plain concatenation is
   * used only if serialization fails.
   */
  public static String embedInGrafanaErrorFormat(String msg, Target target)
  {
    if(target == null) {
      target = new Target();
    }
    if(target.getRefId() == null) {
      target.setRefId("A");
    }
    Map<String, Object> params =  new HashMap<String, Object>();
    params.put("message", msg);
    params.put("refId", target.getRefId());
    try {
      return new ObjectMapper().writeValueAsString(params);
    }catch(Exception ex) {
    s_log.error("Could not construct JSON from error msg:" + msg);
      return "{\"message\":\""+ msg +"\",\"refId\":\""+target.getRefId()+"\"}";
    }
  }

  /**
   * Every handler error uses this: a null message becomes the text "null", and the status is
   * always 400 with a JSON body.
   */
  public static Response sendGrafanaErrorMessage(String msg, Target target) {

    msg = (msg == null) ? "null": msg;
    String errMsg = embedInGrafanaErrorFormat(msg, target);
    return Response.status(Response.Status.BAD_REQUEST).entity(errMsg).type(MediaType.APPLICATION_JSON).build();
  }
  
  /**
   * Replaces $FROM_TIME_STAMP$ and $TO_TIME_STAMP$ in the user query with date literals built from
   * the range, read in the JVM default time zone, then runs the query on the repository or a
   * target. It returns the open triple; if there is no range, the placeholders stay in the text.
   */
  private List<Object> getTimeseriesForGeneralQuery(HttpServletRequest httpRequest, Target target, JSONObject fieldsJson,QueryPayload payLoad,
                                        String executedOn, String targetName, String targetType, String dbNamedCred, Integer queryTimeoutFromGUI) throws Exception {

    Timestamp fromTimestamp = null;
    Timestamp toTimestamp = null;
    String query = target.getRawQuery();
    s_log.debug("generl query "+query);
    java.util.Date fromDate = null;
    java.util.Date toDate = null;

    if ((payLoad.getRange().getFrom() != null && !payLoad.getRange().getFrom().isEmpty())  &&
        (payLoad.getRange().getTo() != null && !payLoad.getRange().getTo().isEmpty())) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      fromDate = format.parse(payLoad.getRange().getFrom());
      toDate = format.parse(payLoad.getRange().getTo());
      fromTimestamp = new Timestamp(fromDate.getTime()); 
      toTimestamp = new Timestamp(toDate.getTime());
    }

    if (fromTimestamp != null && toTimestamp != null) {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm.ss");
      query = query.replace("$FROM_TIME_STAMP$", "cast(TO_TIMESTAMP('"+ format.format(fromDate) + "', 'YYYY-MM-DD HH24:MI:SS')" + " as date)"); 
      query = query.replace("$TO_TIME_STAMP$", "cast(TO_TIMESTAMP('"+ format.format(toDate) + "', 'YYYY-MM-DD HH24:MI:SS')" + " as date)"); 
    }

    s_log.debug("Query:" + query);

    SQL sql = new SQL(query, SQL.RunsAgainst.Repository, SQL.SQLType.SQL);
    String jdbcUrl = (String)fieldsJson.get("JDBCURL");
    EMConnection connection = null;
    PreparedStatement statement = null;
    ResultSet rs = null;

    try {
      // The row and column caps are passed only to agent execution; on the direct JDBC path, the
      // table writer applies the limits while reading.
      int maxRows = getMaxRows(); 
      int maxColumns = getMaxColumns();

      if (executedOn.equals("TARGET")) {

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbNamedCred, extraInfo, activity);

        boolean isExecuteViaAgent = DBSQLUtil.isExecuteSQLViaAgentEnabled(targetType, targetName);
        if(isExecuteViaAgent) {

          s_log.debug("executing Grafana query via OMS to target");
          // The agent returns rows without a statement or connection, so the triple carries nulls
          // in those slots.
          ResultSet rows = DBSQLUtil.executeSQLViaAgent(targetName, targetType, sql, dbCredsRef.getCredential(), maxRows, maxColumns);
          List<Object> listObj = new ArrayList<Object>();
          listObj.add(DBSQLUtil.RESULTSET_IDX, rows);
          listObj.add(DBSQLUtil.STMT_IDX, statement);
          listObj.add(DBSQLUtil.CONN_IDX, connection);
          return listObj;
        } 

        s_log.debug("executing Grafana query via OMS to target");
        connection = getTargetConnection(targetType, targetName, dbNamedCred);

      }else {
        connection = metricService.getMgmtConnection(jdbcUrl,dbNamedCred);
      }

      MetricService.setClientInfo(E2E_MODULE, uriInfo.getPath(), connection, httpRequest);
      Integer queryTimeout = (executedOn.equals("TARGET"))?getTargetQueryTimeout(queryTimeoutFromGUI):getRepQueryTimeout(queryTimeoutFromGUI);
      return DBSQLUtil.getResultSetWithTimeout(connection,sql,queryTimeout);
    } catch (EMCredentialException ce) {

      s_log.error(" error occured: " + ce.getMessage(), ce);
      String errMsg = "Invalid Named Credential:" + ce.getMessage();
      throw new Exception(errMsg);

    } catch (Throwable ex) {
      s_log.error("error occurred:" + ex.getMessage(), ex); 

      if (connection != null) {
        try {
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);  
        }catch(Throwable e) {
          s_log.error("error reset client info:" + e.getMessage(), e); 
        }
      }

      if(ex.getMessage() != null && ex.getMessage().indexOf("ORA-01013") != -1) {
        s_log.error("Exception while executing query:" + ex.getMessage(), ex);
        Integer queryTimeout = (executedOn.equals("TARGET"))?getTargetQueryTimeout(queryTimeoutFromGUI):getRepQueryTimeout(queryTimeoutFromGUI);
        String errMsg = "Query execution was interuppted, maximum statement execution time("+queryTimeout+" seconds) exceeded.";
        throw new Exception(errMsg);
      }
      throw ex;
    }
  }

  /**
   * Writes one table object with target, columns, rows and type "table". Columns whose class name
   * contains Blob or Clob are left out of both the header and the rows. The colLimit check counts
   * those skipped columns too; rowLimit 100 writes rows 1 to 100 and stops.
   */
  private void writeNonTimeseriesForGeneralQuery(JsonGenerator jg,
                                                 List<Object> listObj,
                                                 Target target, int rowLimit, int colLimit, String grafanaTarget) throws Exception {

    EMConnection connection = null; 
    PreparedStatement statement = null;
    ResultSet rs = null;
    try {
 
      jg.writeStartObject(); // start of a metric
      jg.writeObjectField("target", grafanaTarget); 

      rs = (ResultSet)listObj.get(0);
      statement = (PreparedStatement)listObj.get(1);
      connection = (EMConnection)listObj.get(2);

      ResultSetMetaData rsmd = rs.getMetaData();
      int columnCount = rsmd.getColumnCount();

      jg.writeArrayFieldStart("columns");
      for (int i = 1; i<= columnCount; i++) {
        String className = rsmd.getColumnClassName(i);
        boolean isLOB = false;
        isLOB = (className.indexOf("Blob") != -1) ? true : isLOB;
        isLOB = (className.indexOf("Clob") != -1) ? true : isLOB;
        if (!isLOB ) {
          jg.writeStartObject(); // start of a col
          jg.writeObjectField("text", rsmd.getColumnName(i)); 
          jg.writeEndObject(); // end of a col
        }
        // The check runs after the column is handled, so colLimit 10 looks at columns 1 to 10
        // whether or not some are skipped.
        if ((colLimit != -1) && (i >= colLimit)) {
          break;
        }
      } 
      jg.writeEndArray(); // end of columns array

      jg.writeArrayFieldStart("rows");

      int r = 1;
      while ( rs.next()) {

        jg.writeStartArray();
        for (int i=1; i <=columnCount; i++) {

          String className = rsmd.getColumnClassName(i);
          boolean isLOB = false;
          isLOB = (className.indexOf("Blob") != -1) ? true : isLOB;
          isLOB = (className.indexOf("Clob") != -1) ? true : isLOB;
          if (!isLOB ) {
            jg.writeObject(rs.getObject(i));
          }
          if ((colLimit != -1) && (i >= colLimit)) {
            break;
          }
        }
        jg.writeEndArray(); // end of a row

        if ((rowLimit != -1) && (r >= rowLimit)) {
          break;
        }
        r++;
      }

      jg.writeEndArray(); // end of rows

      jg.writeObjectField("type", "table");
      jg.writeEndObject(); // end of a metric
    }finally {

      JDBCUtil.close(statement, rs);
      if (connection != null) {
        try {
          MetricService.resetClientInfo(connection);
          JDBCUtil.close(connection);
        }catch(Throwable e) {
          s_log.error("error reset client info:" + e.getMessage(), e); 
        }
      }
    } 
  }

  /**
   * Opens a direct JDBC connection to the target using the current EM user's named credential; a
   * bad credential name throws EMCredentialException for the callers to report.
   */
  private EMConnection getTargetConnection(String targetType, String targetName, String dbNamedCred) throws Exception {

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<>());
    EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
    EMCredentialReference dbCredsRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), dbNamedCred, extraInfo, activity);

    return DBSQLUtil.getTargetConnection(targetType, targetName, dbCredsRef.getCredential());
  }

  /**
   * Colons become spaces and newlines are removed from the message, and refId defaults to "A". A
   * failure while writing is only logged, because the response has already started.
   */
  private void writeExceptionAsJson(OutputStream os, Throwable t, Target target) {

    String msg =  t.getLocalizedMessage();
    if(msg == null || msg.isEmpty()) {
      msg = t.toString();
    }
    msg = msg.replace(":", " ");
    msg = msg.replace("\n", "");
    
    ObjectMapper objectMapper = new ObjectMapper();
    try {
      JsonGenerator jg = objectMapper.getFactory().createGenerator(os, JsonEncoding.UTF8);
      if(target == null) {
        target = new Target();
      }

      jg.writeStartObject(); // start of status object

      jg.writeFieldName("message");
      jg.writeString(msg);

      jg.writeFieldName("refId");
      jg.writeString((target.getRefId() == null)?"A":target.getRefId());
      
      jg.writeEndObject(); // end of status object

      jg.flush();
      jg.close();

    }catch(Exception e) {
      s_log.error("Error while constructing error json", e);
    }
  }

  /**
   * Target queries need both the general API flag and the target-query flag.
   */
  private void checkAndThrowIfTargetQueryNotAllowed() throws Exception {
  
    if(isGrafanaAPIOpen() && getOMSPropValue(TARGET_QUERY_ENABLED)) {
      s_log.debug("Grafana API enabled for target query execution!");
      return;
    }
    throw new Exception("Executing Custom query against Oracle Enterprise Manager (OEM) Target(s) through Grafana is not enabled on the EM server. Contact the EM administrator to enable it.");

  }
  
  /**
   * Repository queries need both the general API flag and the repository-query flag.
   */
  private void checkAndThrowIfRepQueryNotAllowed() throws Exception {

    if(isGrafanaAPIOpen() && getOMSPropValue(REPOSITORY_QUERY_ENABLED)) {
        s_log.debug("Grafana API enabled for repository query executon!");
        return;
    }
    throw new Exception("Executing Custom query against Oracle Enterprise Manager (OEM) Repository through Grafana is not enabled on the EM server. Contact the EM administrator to enable it.");
  }

  private void checkAndThrowIfApiNotOpen() throws Exception {
    if(isGrafanaAPIOpen()) {
        s_log.debug("Grafana API enabled!");
        return;
    }
    throw new Exception("Querying Oracle Enterprise Manager (OEM) Repository through Grafana is not enabled on the EM server. Contact the EM administrator to enable it.");
  }

  private boolean isGrafanaAPIOpen() {
    return getOMSPropValue(GRAFANA_ENABLED);
  }
  
  private boolean getOMSPropValue(String propKey) {
        return SQLExecutorController.getOMSPropValueAsBoolean(propKey);
  }

  /**
   * Returns the smaller of the request timeout and the OMS property. A null or non-positive
   * request value becomes SQLExecutorController's default first. For example, request 300 with
   * property 180 gives 180, and request 60 gives 60.
   */
  private Integer getRepQueryTimeout(Integer timeoutFromGUI) { 
    
    if(timeoutFromGUI == null || timeoutFromGUI <= 0) {
      timeoutFromGUI = SQLExecutorController.DEFAULT_QUERY_TIMEOUT;
    }
    Integer timeoutOMS = SQLExecutorController.getOMSPropValueAsNumber(REPOSITORY_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);
    return (timeoutOMS < timeoutFromGUI)?timeoutOMS:timeoutFromGUI;
  }

  private Integer getTargetQueryTimeout(Integer timeoutFromGUI) { 
    
    if(timeoutFromGUI == null || timeoutFromGUI <= 0) {
      timeoutFromGUI = SQLExecutorController.DEFAULT_QUERY_TIMEOUT;
    }
    
        Integer timeoutOMS = SQLExecutorController.getOMSPropValueAsNumber(TARGET_QUERY_TIMEOUT, DEFAULT_QUERY_TIMEOUT);
    return (timeoutOMS < timeoutFromGUI)?timeoutOMS:timeoutFromGUI;
  }

  /**
   * The OMS property overrides the default of 10000 points; the writers treat -1 as no limit.
   */
  private Integer getMaxDatapoints() {

    return SQLExecutorController.getOMSPropValueAsNumber(MAX_DATAPOINTS_PROPERTY,DEFAULT_MAX_DATAPOINTS);
  }

  private Integer getMaxRows() {

    return SQLExecutorController.getOMSPropValueAsNumber(MAX_ROWS_PROPERTY,DEFAULT_MAX_ROWS);
  }
  
  private Integer getMaxColumns() {

    return SQLExecutorController.getOMSPropValueAsNumber(MAX_COLUMNS_PROPERTY,DEFAULT_MAX_COLUMNS);
  }
  
  /**
   * An exact, case-sensitive match against seriesTypesList; null does not match.
   */
  private boolean isValidSeriesType(String input) {

    if(seriesTypesList.contains(input)) {
      return true;
    }else {
      return false;
    }
  }
  /**
   * Drops the first character and parses the rest as an integer. "v1" and "v2" pass, "v3" throws
   * "Invalid version", and non-numeric text throws NumberFormatException, which callers also turn
   * into a 400.
   */
  private boolean isValidVersion(String version) throws Exception {
  
    int versionNumInput= Integer.valueOf(version.substring(1));
    int latestVersion = Integer.valueOf(LATEST_API_VERSION.substring(1));
    if(versionNumInput > latestVersion) {
       throw new Exception("Invalid version");
    }
    return true;

  }

}
