/*
 * Serves JAX-RS endpoints under /databases/{databaseId} that create, read, list, summarize and
 * control SPA tasks and their trials, comparisons, reports and jobs, plus lookup lists, init
 * parameters and database links on the target. Every handler follows the same outline: take a
 * start time, call setContext, resolve the database id into TargetDetails through m_repConn, build
 * Creds from the X-DBTARGET-AUTHORIZATION header, validate ids and parameters, check an EM target
 * privilege, then call one of four data-provider classes. Success is returned through
 * buildSuccessResponse or an explicit 200, 202 or 204 carrying an X-PROCESSING-TIME header. Any
 * exception is passed to buildErrorResponse with a tag naming the database and route, and
 * removeContext runs in finally on every path. The class keeps no per-request fields; only
 * constants are shared between calls.
 */
package oracle.sysman.db.restfulapi.perf.spa;

import java.text.MessageFormat;
import java.time.Instant;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth.Creds;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskDataDataProvider;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskDataProvider;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskExecutionDataProvider;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskMetadataDataProvider;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPADbLinkDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAComparisonCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPADbLinkCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPADbLinkSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecTypeCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecTypeSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAInitParamCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAInitParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJob;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJobCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJobSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPALatestComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAStatusCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAStatusSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATask;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskAggregation;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskTypeCollection;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskTypeSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATrialCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskPage;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskSort;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UpdateSPAJobDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

@Path("/databases/{databaseId}")
public class SPATaskAPI extends PerfAbstractRestAPI {
  /**
   * Shared logger for the whole resource; it records warnings when a task or job cannot be read
   * back after a write, and errors for a missing task or an out-of-range topSql.
   */
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskAPI.class);
  private static final String LIMIT_DEFAULT = "250";
  /**
   * Default ordering for listTasks in field:direction form; it is parsed into TaskSort.SortBy, and
   * the same SortBy object also seeds the next-page cursor.
   */
  private static final String SORT_BY_DEFAULT = "timeUpdated:desc";
  /**
   * Default report level for getComparisonReport; the value is passed to the provider without any
   * local check.
   */
  private static final String LEVEL_DEFAULT = "TYPICAL";
  /**
   * Default report section for getComparisonReport, passed through unchecked like the level.
   */
  private static final String SECTION_DEFAULT = "SUMMARY";
  private static final String TOP_SQL_DEFAULT = "10";
  /**
   * Lower bound of the inclusive topSql range: 0 is accepted, -1 is rejected with
   * PARAM_NOT_IN_RANGE.
   */
  private static final int MIN_TOP_SQL = 0;
  /**
   * Upper bound of the inclusive topSql range: 100 is accepted, 101 is rejected.
   */
  private static final int MAX_TOP_SQL = 100;
  /**
   * Ceiling on one listTasks page; a request with limit=5000 is served at most 1000 rows, with one
   * extra probe row fetched beyond that.
   */
  public static final int LIMIT_MAX = 1000;

  /**
   * Creates a task from the JSON body, then reads it back by name and returns it. The body is
   * null-checked before the privilege check, while its own validate() runs only after the caller
   * has shown DB_SPA_ADMIN. If the read-back finds nothing, the caller gets a 204 carrying only
   * the timing header instead of a task.
   */
  @POST
  @Path("/spaTasks")
  @Produces({MediaType.APPLICATION_JSON})
  public Response createTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr, CreateSPATaskDetails createTaskDetails) {
    // The start time is taken before any validation, so X-PROCESSING-TIME covers validation,
    // privilege checks and provider work.
    long startTime = System.currentTimeMillis();
    try {
      // setContext opens the per-request context; the removeContext call in finally pairs with it
      // on the success, empty and error returns alike.
      setContext();

      // Turns the path id into TargetDetails using the repository connection; its target type and
      // name feed both the privilege check and the Creds built next.
      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);

      // Creds pairs the raw header value with the resolved target; every provider call in this
      // method takes both objects.
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateRequiredParameter("requestBody", createTaskDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      createTaskDetails.validate();

      // Creation and the following lookup are two separate provider calls, so the task id returned
      // below comes from the read-back, not from the create call.
      SPATaskDataProvider.createTask(dbTargetCreds, targetDetails, createTaskDetails);

      // The lookup keys on getNameForSql(), not getName(); the error path at the bottom of the
      // method reports getName() instead.
      String taskNameForSql = createTaskDetails.getNameForSql();
      Optional<SPATask> opTask = SPATaskDataProvider.getTaskByName(dbTargetCreds, targetDetails, taskNameForSql);
      if (!opTask.isPresent()) {
        // A missing task right after a successful create is logged as a warning, not thrown, so
        // the request does not end in an error response.
        s_log.warn(MessageFormat.format("[SPA [{0}]] POST spaTasks: Did not find task {1} after creation",
        		                                                           dbIdStr, taskNameForSql));
        
        // Elapsed time is computed here because this early return skips buildSuccessResponse.
        long elapsedTime = System.currentTimeMillis() - startTime;
        return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME", elapsedTime).build();
      }
      SPATask task = opTask.get();
      // Besides the task and start time, the new task's numeric id is handed to
      // buildSuccessResponse as a string.
      return buildSuccessResponse(task, startTime, String.valueOf(task.getId()));
    } catch (Exception e) {
      // The ternary guards the missing-body case: validateRequiredParameter throws inside this try
      // when the body is null, and calling getName() on null here would throw out of the catch
      // block.
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaTasks", dbIdStr), 
    		                                            (createTaskDetails != null ? createTaskDetails.getName() : null));
    } finally {
      removeContext();
    }
  }

  /**
   * Returns one task by numeric id to callers holding DB_SPA_VIEW. An empty Optional from the
   * provider becomes a NotFoundException with code NotAuthorizedOrNotFound, which the catch block
   * below turns into the error response.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                          @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      // The id string is checked before Integer.parseInt below; if a value still failed to parse,
      // the NumberFormatException would be caught by the generic handler and passed to
      // buildErrorResponse.
      PerfUtils.validateResourceId(spaTaskIdStr);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      Optional<SPATask> opTask = SPATaskDataProvider.getTaskById(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr));
      if (!opTask.isPresent()) {
        // The absence is logged, then thrown so that the same catch block builds the response; the
        // RESOURCE_NOT_FOUND message carries the raw id string.
        s_log.error(MessageFormat.format("[SPA [{0}]] Task {1} not found", dbIdStr, spaTaskIdStr));
        throw new NotFoundException("NotAuthorizedOrNotFound",
                      PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", spaTaskIdStr));
      }
      SPATask task = opTask.get();
      return buildSuccessResponse(task, startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks/{1}", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Deletes a task by id with DB_SPA_ADMIN and answers 204 with only the timing header; the id is
   * validated before it is parsed.
   */
  @DELETE
  @Path("/spaTasks/{spaTaskId}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response deleteTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      PerfUtils.validateResourceId(spaTaskIdStr);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      // No existence check precedes the delete; a missing id is left to the provider, whose
      // exceptions surface through buildErrorResponse.
      SPATaskDataProvider.deleteTask(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr));

      return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                                                                System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] DELETE spaTasks/{1}", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Action route that asks the provider to complete a task; it reads no body, needs DB_SPA_ADMIN,
   * and answers 204 on success.
   */
  @POST
  @Path("/spaTasks/{spaTaskId}/actions/complete")
  @Produces({MediaType.APPLICATION_JSON})
  public Response completeTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      PerfUtils.validateResourceId(spaTaskIdStr);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      SPATaskDataProvider.completeTask(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr));

      return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                                                                System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaTasks/{1}/actions/complete", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Action route with the same checks as completeTask, calling the provider's interruptTask;
   * resumeTask below is its counterpart.
   */
  @POST
  @Path("/spaTasks/{spaTaskId}/actions/interrupt")
  @Produces({MediaType.APPLICATION_JSON})
  public Response interruptTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      PerfUtils.validateResourceId(spaTaskIdStr);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      SPATaskDataProvider.interruptTask(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr));

      return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                                                                System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaTasks/{1}/actions/interrupt", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Action route calling the provider's resumeTask; which task states allow a resume is decided by
   * the provider, and its exceptions become the error response.
   */
  @POST
  @Path("/spaTasks/{spaTaskId}/actions/resume")
  @Produces({MediaType.APPLICATION_JSON})
  public Response resumeTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      PerfUtils.validateResourceId(spaTaskIdStr);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      SPATaskDataProvider.resumeTask(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr));

      return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                                                                System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaTasks/{1}/actions/resume", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lists tasks one page at a time, with optional filters for type, status, text in name or
   * description, owner and an update-time window, ordered by sortBy. Paging uses a cursor string:
   * page, when present, is decoded into TaskPage.Cursor, and the response carries the cursor for
   * the following page, or null once no more rows remain.
   */
  @GET
  @Path("/spaTasks")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listTasks(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                            @PathParam("databaseId") String dbIdStr,
                            @QueryParam("page") Set<String> pageStrSet,
                            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet,
                            @QueryParam("taskTypeName") Set<String> itypeSet,
                            @QueryParam("taskStatusName") Set<String> istatusSet,
                            @QueryParam("nameOrDescriptionContains") Set<String> nameOrDescriptionContainsSet,
                            @QueryParam("owner") Set<String> ownerStrSet,
                            @QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
                            @QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet,
                            @QueryParam("sortBy") @DefaultValue(SORT_BY_DEFAULT) Set<String> sortByStrSet) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);

      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      // Each filter arrives as a Set so a repeated parameter can be detected; because a Set keeps
      // one copy of equal values, page=a&page=a collapses to one entry and only differing repeats
      // reach the duplicate check, which reduces each set to one string that later code treats as
      // absent when null.
      String pageStr = PerfUtils.validateNoDuplicateParameters("page", pageStrSet);
      String limitStr = PerfUtils.validateNoDuplicateParameters("limit", limitStrSet);
      String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
      String istatus = PerfUtils.validateNoDuplicateParameters("taskStatusName", istatusSet);
      String nameOrDescriptionContains =
        PerfUtils.validateNoDuplicateParameters("nameOrDescriptionContains", nameOrDescriptionContainsSet);
      String owner = PerfUtils.validateNoDuplicateParameters("owner", ownerStrSet);
      String timeUpdatedGTEStr =
        PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
      String timeUpdatedLTEStr =
        PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);
      String sortByStr = PerfUtils.validateNoDuplicateParameters("sortBy", sortByStrSet);

      // Because of @DefaultValue, an absent limit arrives as "250", so this parse normally has a
      // value to work with.
      Integer limit = PerfUtils.validateOptionalIntegerParameter("limit", limitStr, true);

      PerfUtils.validateOptionalParameter("nameOrDescriptionContains", nameOrDescriptionContains);

      // Type and status are checked as optional strings first and mapped to their enums only when
      // present; when absent, null is passed to the provider.
      PerfUtils.validateOptionalParameter("taskTypeName", itype);
      TaskType taskType = null;
      if (itype != null) {
        taskType = SPAUtils.validateTaskType(itype);
      }
      PerfUtils.validateOptionalParameter("taskStatusName", istatus);
      TaskStatus taskStatus = null;
      if (istatus != null) {
        taskStatus = SPAUtils.validateTaskStatus(istatus);
      }

      // sortBy is parsed even when defaulted, because it drives both the provider query and the
      // cursor built for the next page.
      TaskSort.SortBy sortBy = new TaskSort.SortBy(sortByStr);
      // With no page parameter the cursor stays null.
      TaskPage.Cursor page = (pageStr != null ? new TaskPage.Cursor(pageStr) : null);
      // Both bounds are parsed into Instants first, then checked together as a pair by
      // validateTimeRange.
      Instant timeUpdatedGTE = 
        PerfUtils.validateOptionalTimeParameter("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
      Instant timeUpdatedLTE =
        PerfUtils.validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
      PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE, 
    		                                                 "timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

      // Fetch one extra row to detect whether a next page exists
      int maxLimit = Math.min(LIMIT_MAX, limit);
      // Example: limit=250 gives maxLimit 250 and asks the provider for 251 rows; limit=5000 is
      // cut to 1000 and asks for 1001.
      List<SPATaskSummary> items = SPATaskDataProvider.listTasks(dbTargetCreds, targetDetails, page, maxLimit + 1, taskType,
                                                       taskStatus, nameOrDescriptionContains, owner, 
                                                       timeUpdatedGTE, timeUpdatedLTE, sortBy);

      String nextPage = null;
      // Only when the probe row came back is it removed and a cursor built from the last row kept
      // plus sortBy; with 251 rows, row 251 is dropped and row 250 seeds nextPage, while 250 or
      // fewer rows leave nextPage null.
      if (items.size() > maxLimit) {
        items.remove(items.size() - 1);
        SPATaskSummary lastItem = items.get(items.size() - 1);
        TaskPage.Cursor cursor = new TaskPage.Cursor(sortBy, lastItem);
        nextPage = cursor.getNextPage();
      }

      // The collection pairs the kept rows with the next-page cursor, so a client pages forward by
      // sending that value back as page.
      return buildSuccessResponse(new SPATaskCollection(items, nextPage), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Returns the provider's summary of the latest comparison, narrowed by optional task type and
   * update-time window, to callers with DB_SPA_VIEW. Although mapped to POST it reads only query
   * parameters and takes no body. An empty Optional gives 204 rather than an error.
   */
  @POST
  @Path("/spaTasks/actions/summarizeLatestComparison")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeLatestComparisonSummary(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                 @PathParam("databaseId") String dbIdStr,
                                 @QueryParam("taskTypeName") Set<String> itypeSet,
		                         @QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
		                         @QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      // The same single-value, enum and time-window parsing as listTasks, applied to the three
      // filters this route accepts.
      String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
      String timeUpdatedGTEStr =
       PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
      String timeUpdatedLTEStr =
       PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);

      PerfUtils.validateOptionalParameter("taskTypeName", itype);
      TaskType taskType = null;
      if (itype != null) {
        taskType = SPAUtils.validateTaskType(itype);
      }

      Instant timeUpdatedGTE =
        PerfUtils.validateOptionalTimeParameter("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
      Instant timeUpdatedLTE =
        PerfUtils.validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
      PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE, 
                                                         "timeUpdatedLessThanOrEqualTo",timeUpdatedLTE);

      Optional<SPALatestComparisonSummary> opSummary = SPATaskDataProvider.summarizeLatestComparisonSummary(dbTargetCreds, targetDetails,
               taskType, timeUpdatedGTE, timeUpdatedLTE);
      
      // No matching comparison is an empty result, so only the timing header is sent.
      if (!opSummary.isPresent()) {
          return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                  System.currentTimeMillis() - startTime).build();
      }
      SPALatestComparisonSummary summary = opSummary.get();
      return buildSuccessResponse(summary, startTime);
    } catch (Exception e) {
   return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks/actions/summarizeLtestComparison", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Aggregates tasks by type over the same three optional filters and returns the
   * SPATaskAggregation; unlike the latest-comparison route there is no empty-result branch here.
   */
  @POST
  @Path("/spaTasks/actions/summarizeByType")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeTasksByType(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                 @PathParam("databaseId") String dbIdStr,
                                 @QueryParam("taskTypeName") Set<String> itypeSet,
		                         @QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
		                         @QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
      String timeUpdatedGTEStr =
       PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
      String timeUpdatedLTEStr =
       PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);

      PerfUtils.validateOptionalParameter("taskTypeName", itype);
      TaskType taskType = null;
      if (itype != null) {
        taskType = SPAUtils.validateTaskType(itype);
      }

      Instant timeUpdatedGTE =
        PerfUtils.validateOptionalTimeParameter("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
      Instant timeUpdatedLTE =
        PerfUtils.validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
      PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE, 
                                                         "timeUpdatedLessThanOrEqualTo",timeUpdatedLTE);

      SPATaskAggregation spaSummary = SPATaskDataProvider.summarizeTasksByType(dbTargetCreds, 
    		                        targetDetails, taskType, timeUpdatedGTE, timeUpdatedLTE);
      return buildSuccessResponse(spaSummary, startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks/actions/summarizeByType", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Same filter parsing as the by-type route with only the provider call changed, so a change to
   * filter handling has to be made in all three summary routes.
   */
  @POST
  @Path("/spaTasks/actions/summarizeByStatus")
  @Produces({MediaType.APPLICATION_JSON})
  public Response summarizeTasksByStatus(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                 @PathParam("databaseId") String dbIdStr,
                                 @QueryParam("taskTypeName") Set<String> itypeSet,
                                 @QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
                                 @QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
      String timeUpdatedGTEStr =
       PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
      String timeUpdatedLTEStr =
       PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);

      PerfUtils.validateOptionalParameter("taskTypeName", itype);
      TaskType taskType = null;
      if (itype != null) {
        taskType = SPAUtils.validateTaskType(itype);
      }
      Instant timeUpdatedGTE =
        PerfUtils.validateOptionalTimeParameter("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
      Instant timeUpdatedLTE =
        PerfUtils.validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);
      PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE, 
                                                         "timeUpdatedLessThanOrEqualTo",timeUpdatedLTE);

      SPATaskAggregation spaSummary = SPATaskDataProvider.summarizeTasksByStatus(dbTargetCreds, 
    		                        targetDetails, taskType, timeUpdatedGTE, timeUpdatedLTE);
      return buildSuccessResponse(spaSummary, startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks/actions/summarizeByStatus", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Starts a trial on a task from the JSON body with DB_SPA_ADMIN. The body is null-checked before
   * the privilege check and validated after it; success is 202 Accepted with no body, so the
   * response carries no trial id.
   */
  @POST
  @Path("/spaTasks/{spaTaskId}/trials")
  @Produces({MediaType.APPLICATION_JSON})
  public Response createTrial(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                              @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr,
                              CreateTrialDetails createTrialDetails) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateRequiredParameter("requestBody", createTrialDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      createTrialDetails.validate();

      // The task id is parsed only after validateResourceId and the body checks have passed.
      SPATaskExecutionDataProvider.createTrial(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr), createTrialDetails);

      return Response.status(Response.Status.ACCEPTED).header("X-PROCESSING-TIME",
                                                              System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaTasks/{1}/trials", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Starts a comparison on a task from the JSON body, with the same check order as createTrial: id
   * and null body, then DB_SPA_ADMIN, then validate(), then the provider, answering 202 with no
   * body.
   */
  @POST
  @Path("/spaTasks/{spaTaskId}/comparisons")
  @Produces({MediaType.APPLICATION_JSON})
  public Response createComparison(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                              @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr,
                              CreateComparisonDetails createComparisonDetails) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateRequiredParameter("requestBody", createComparisonDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      createComparisonDetails.validate();

      SPATaskExecutionDataProvider.createComparison(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr),
                                                    createComparisonDetails);

      return Response.status(Response.Status.ACCEPTED).header("X-PROCESSING-TIME",
                                                              System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaTasks/{1}/comparisons", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lists the trials of one task for DB_SPA_VIEW holders, with no paging or filters, wrapped in
   * SPAExecCollection.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}/trials")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listTrials(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      List<SPAExecSummary> items =
        SPATaskExecutionDataProvider.listTrials(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr));
      return buildSuccessResponse(new SPAExecCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks/{1}/trials", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lists the parameters of one trial; both ids are validated, then the task-scoped listExecParams
   * is called with true, and listComparisonParams calls the same method with false, that flag
   * being the only difference between the two routes.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}/trials/{trialId}/params")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listTrialParams(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                  @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr,
                                  @PathParam("trialId") String trialIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateResourceId(trialIdStr);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      List<SPAExecParamSummary> items =
        SPATaskExecutionDataProvider.listExecParams(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr),
                                                    Integer.parseInt(trialIdStr), true);
      return buildSuccessResponse(new SPAExecParamCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e,
                                MessageFormat.format("[SPA [{0}]] GET spaTasks/{1}/trials/{2}/params", dbIdStr, spaTaskIdStr,
                                                     trialIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Despite its action-style path this is a GET needing only DB_SPA_VIEW; it returns the
   * SPATrialCreateLike object the provider builds for the given task and trial.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}/trials/{trialId}/actions/createLike")
  @Produces({MediaType.APPLICATION_JSON})
  public Response createLikeTrial(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr,
                             @PathParam("trialId") String trialIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateResourceId(trialIdStr);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      SPATrialCreateLike createLike =
        SPATaskExecutionDataProvider.createLikeTrial(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr),
                                                         Integer.parseInt(trialIdStr));
      return buildSuccessResponse(createLike, startTime);
    } catch (Exception e) {
      return buildErrorResponse(e,
                                MessageFormat.format("[SPA [{0}]] GET spaTasks/{1}/trials/{2}/actions/createLike", dbIdStr, 
                                                                                               spaTaskIdStr, trialIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Returns a comparison report as an XML string. level and section default to TYPICAL and SUMMARY
   * and go to the provider unchecked; topSql defaults to 10 and must lie in 0..100; objectId is
   * optional. The response is assembled by hand so the body stays the raw report string.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}/comparisons/{comparisonId}/report")
  @Produces({MediaType.APPLICATION_JSON})
  public Response getComparisonReport(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                      @PathParam("databaseId") String dbIdStr,
                                      @PathParam("spaTaskId") String spaTaskIdStr,
                                      @PathParam("comparisonId") String comparisonIdStr,
                                      @QueryParam("level") @DefaultValue(LEVEL_DEFAULT) Set<String> levelStrSet,
                                      @QueryParam("section") @DefaultValue(SECTION_DEFAULT) Set<String> sectionStrSet,
                                      @QueryParam("topSql") @DefaultValue(TOP_SQL_DEFAULT) Set<String> topSqlStrSet,
                                      @QueryParam("objectId") Set<String> objectIdStrSet) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateResourceId(comparisonIdStr);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      String level = PerfUtils.validateNoDuplicateParameters("level", levelStrSet);
      String section = PerfUtils.validateNoDuplicateParameters("section", sectionStrSet);
      String topSqlStr = PerfUtils.validateNoDuplicateParameters("topSql", topSqlStrSet);
      String objectIdStr = PerfUtils.validateNoDuplicateParameters("objectId", objectIdStrSet);

      // topSql is parsed as required; thanks to @DefaultValue an absent value becomes 10 before
      // this point.
      Integer topSql = PerfUtils.validateRequiredIntegerParameter("topSql", topSqlStr, false);
      // Inclusive range check: topSql=100 passes and topSql=101 fails. The package's own
      // IllegalArgumentException is written fully qualified because the simple name would resolve
      // to java.lang.IllegalArgumentException.
      if (topSql < MIN_TOP_SQL || topSql > MAX_TOP_SQL) {
        s_log.error(MessageFormat.format("Invalid topSql parameter or property: {0}", topSqlStr));
        throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                                           PerfUtils.getMessageForKey("PARAM_NOT_IN_RANGE", "topSql",
                                                                      String.valueOf(MIN_TOP_SQL), String.valueOf(MAX_TOP_SQL)));
      }
      // objectId stays null when not given and is passed to the provider as is.
      Integer objectId = PerfUtils.validateOptionalIntegerParameter("objectId", objectIdStr, true);
      String xmlReport = SPATaskExecutionDataProvider.getComparisonReport(dbTargetCreds, targetDetails, 
                                                                                      Integer.parseInt(spaTaskIdStr), 
      Integer.parseInt(comparisonIdStr), level, section, topSql, objectId);

      // Built directly instead of through buildSuccessResponse; the explicit Content-type header
      // labels the string entity as text/xml.
      Response.ResponseBuilder response = Response.ok();
      response.header("Content-type", "text/xml");
      response.header("X-PROCESSING-TIME", System.currentTimeMillis() - startTime);
      response.entity(xmlReport);
      return response.build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks/{1}/comparisons/{2}/report", dbIdStr, 
                                                                                                        spaTaskIdStr,comparisonIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lists the parameters of one comparison by calling the same task-scoped listExecParams as
   * listTrialParams, but with the flag set to false.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}/comparisons/{comparisonId}/params")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listComparisonParams(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                  @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr,
                                  @PathParam("comparisonId") String comparisonIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateResourceId(comparisonIdStr);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      List<SPAExecParamSummary> items =
        SPATaskExecutionDataProvider.listExecParams(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr),
                                                    Integer.parseInt(comparisonIdStr), false);
      return buildSuccessResponse(new SPAExecParamCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e,
                                MessageFormat.format("[SPA [{0}]] GET spaTasks/{1}/comparisons/{2}/params", dbIdStr, spaTaskIdStr,
                                                     comparisonIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Two trial ids share one path segment, split at the comma:
   * .../comparisons/3,5/actions/createLike binds referenceTrialId 3 and changedTrialId 5. All
   * three ids are validated before parsing, only DB_SPA_VIEW is required, and the provider's
   * SPAComparisonCreateLike is returned.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}/comparisons/{referenceTrialId},{changedTrialId}/actions/createLike")
  @Produces({MediaType.APPLICATION_JSON})
  public Response createLikeComparison(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                  @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr,
                                  @PathParam("referenceTrialId") String referenceTrialIdStr,
                                  @PathParam("changedTrialId") String changedTrialIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateResourceId(referenceTrialIdStr);
      PerfUtils.validateResourceId(changedTrialIdStr);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),
          		                                                                         "DB_SPA_VIEW");

      SPAComparisonCreateLike createLikeDefaults =  SPATaskExecutionDataProvider.createLikeComparison(dbTargetCreds,
          targetDetails, Integer.parseInt(spaTaskIdStr),Integer.parseInt(referenceTrialIdStr),
                                                    Integer.parseInt(changedTrialIdStr));
      return buildSuccessResponse(createLikeDefaults, startTime);
    } catch (Exception e) {
      return buildErrorResponse(e,
                                MessageFormat.format("[SPA [{0}]] GET /spaTasks/{1}/comparisons/{2},{3}/actions/createLike",
                                                     dbIdStr, spaTaskIdStr, referenceTrialIdStr, changedTrialIdStr));
      
    } finally {
      removeContext();
    }
  }

  /**
   * Lists a task's jobs, optionally filtered by jobStatusName. The status is passed on as a raw
   * string rather than mapped to an enum the way taskStatusName is in listTasks, so any check of
   * its value is left to the provider.
   */
  @GET
  @Path("/spaTasks/{spaTaskId}/jobs")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listTaskJobs(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                               @PathParam("databaseId") String dbIdStr, @PathParam("spaTaskId") String spaTaskIdStr,
                               @QueryParam("jobStatusName") Set<String> istatusSet) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateResourceId(spaTaskIdStr);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");
      String istatus = PerfUtils.validateNoDuplicateParameters("jobStatusName", istatusSet);
      PerfUtils.validateOptionalParameter("jobStatusName", istatus);
      
      List<SPAJobSummary> items =
        SPATaskDataProvider.listJobs(dbTargetCreds, targetDetails, Integer.parseInt(spaTaskIdStr),istatus);
      return buildSuccessResponse(new SPAJobCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTasks/{1}/jobs", dbIdStr, spaTaskIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lookup list of task types from SPATaskMetadataDataProvider; it takes no filters beyond the
   * database and needs DB_SPA_VIEW.
   */
  @GET
  @Path("/spaTaskTypes")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listTaskTypes(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                @PathParam("databaseId") String dbIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      List<SPATaskTypeSummary> items = SPATaskMetadataDataProvider.listTaskTypes(dbTargetCreds, targetDetails);
      return buildSuccessResponse(new SPATaskTypeCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaTaskTypes", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lookup list of statuses, same shape as listTaskTypes.
   */
  @GET
  @Path("/spaStatuses")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listStatuses(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                               @PathParam("databaseId") String dbIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      List<SPAStatusSummary> items = SPATaskMetadataDataProvider.listStatuses(dbTargetCreds, targetDetails);
      return buildSuccessResponse(new SPAStatusCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaStatuses", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lookup list of execution types, same shape as listTaskTypes.
   */
  @GET
  @Path("/spaExecTypes")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listExecTypes(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                @PathParam("databaseId") String dbIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      List<SPAExecTypeSummary> items = SPATaskMetadataDataProvider.listExecTypes(dbTargetCreds, targetDetails);
      return buildSuccessResponse(new SPAExecTypeCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaExecTypes", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Database-wide list of execution parameters from SPATaskMetadataDataProvider, distinct from the
   * task-scoped execution-provider method behind the trial and comparison params routes; both
   * return SPAExecParamCollection.
   */
  @GET
  @Path("/spaExecParams")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listExecParams(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                 @PathParam("databaseId") String dbIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      List<SPAExecParamSummary> items = SPATaskMetadataDataProvider.listExecParams(dbTargetCreds, targetDetails);
      return buildSuccessResponse(new SPAExecParamCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaExecParams", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lists metrics, optionally for one execution type.
   */
  @GET
  @Path("/spaMetrics")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listMetrics(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                              @PathParam("databaseId") String dbIdStr,
                              @QueryParam("execTypeName") Set<String> iexecTypeSet) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_VIEW");

      // execTypeName goes through the duplicate and optional checks, then is mapped to
      // ExecutionType by SPAUtils only when present; otherwise null reaches the provider.
      String iexecType = PerfUtils.validateNoDuplicateParameters("execTypeName", iexecTypeSet);
      PerfUtils.validateOptionalParameter("execTypeName", iexecType);
      
      ExecutionType execType = null;
      if (iexecType != null) {
        execType = SPAUtils.validateExecutionType(iexecType);
      }

      List<SPAMetricSummary> items = SPATaskMetadataDataProvider.listMetrics(dbTargetCreds, targetDetails, execType);
      return buildSuccessResponse(new SPAMetricCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaMetrics", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lists init parameters through SPATaskDataDataProvider; it is guarded by DB_PARAMETER_ADMIN
   * rather than one of the SPA privileges used elsewhere in the class.
   */
  @GET
  @Path("/spaInitParams")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listInitParams(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                 @PathParam("databaseId") String dbIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_PARAMETER_ADMIN");

      List<SPAInitParamSummary> items = SPATaskDataDataProvider.listInitParams(dbTargetCreds, targetDetails);
      return buildSuccessResponse(new SPAInitParamCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaInitParams", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Creates a database link from the JSON body with DB_DBLINK_ADMIN. The body is null-checked,
   * then the privilege, then validate(), then the create; success is 204 and the new link is not
   * echoed back, so listDbLinks is the way to read it.
   */
  @POST
  @Path("/spaDbLinks")
  @Produces({MediaType.APPLICATION_JSON})
  public Response createDbLink(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                              @PathParam("databaseId") String dbIdStr, CreateSPADbLinkDetails createDbLinkDetails) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateRequiredParameter("requestBody", createDbLinkDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_DBLINK_ADMIN");

      createDbLinkDetails.validate();

      SPATaskDataDataProvider.createDbLink(dbTargetCreds, targetDetails, createDbLinkDetails);

      return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                                                              System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] POST spaDbLinks", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Lists database links for callers with DB_DBLINK_VIEW, with no paging or filters.
   */
  @GET
  @Path("/spaDbLinks")
  @Produces({MediaType.APPLICATION_JSON})
  public Response listDbLinks(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                              @PathParam("databaseId") String dbIdStr) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_DBLINK_VIEW");

      List<SPADbLinkSummary> items = SPATaskDataDataProvider.listDbLinks(dbTargetCreds, targetDetails);
      return buildSuccessResponse(new SPADbLinkCollection(items), startTime);
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] GET spaDbLinks", dbIdStr));
    } finally {
      removeContext();
    }
  }

  /**
   * Drops a job named by owner and job name sharing one path segment: spaJobs/APPUSER,JOB1 binds
   * owner APPUSER and jobName JOB1. Both parts are required-checked, DB_SPA_ADMIN is needed, and
   * success is 204; the job is addressed directly, not through a task id.
   */
  @DELETE
  @Path("/spaJobs/{owner},{jobName}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response dropJob(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                          @PathParam("databaseId") String dbIdStr, 
                          @PathParam("owner") String owner, 
                          @PathParam("jobName") String jobName) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateRequiredParameter("owner", owner);
      PerfUtils.validateRequiredParameter("jobName", jobName);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      SPATaskDataDataProvider.dropJob(dbTargetCreds, targetDetails, owner, jobName);

      return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                                                                System.currentTimeMillis() - startTime).build();
    } catch (Exception e) {
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] DELETE spaJobs/{1},{2}", dbIdStr, owner,jobName));
    } finally {
      removeContext();
    }
  }

  /**
   * Updates a job from the JSON body, then reads it back. Order: owner, jobName and body required
   * checks, the DB_SPA_ADMIN check, job.validate(), editJob, then getJob. The updated job is
   * returned, or 204 if the read-back finds nothing.
   */
  @PUT
  @Path("/spaJobs/{owner},{jobName}")
  @Produces({MediaType.APPLICATION_JSON})
  public Response editJob(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                          @PathParam("databaseId") String dbIdStr, 
                          @PathParam("owner") String owner, 
                          @PathParam("jobName") String jobName,
                          UpdateSPAJobDetails job) {
    long startTime = System.currentTimeMillis();
    try {
      setContext();

      TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
      Creds dbTargetCreds = new Creds(dbTargetCredsStr, targetDetails);
      PerfUtils.validateRequiredParameter("owner", owner);
      PerfUtils.validateRequiredParameter("jobName", jobName);
      PerfUtils.validateRequiredParameter("requestBody", job);
      PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(),"DB_SPA_ADMIN");

      job.validate();

      SPATaskDataDataProvider.editJob(dbTargetCreds, targetDetails, owner, jobName, job);

      // The read-back is a separate provider call after the edit; an empty result is logged as a
      // warning and answered with 204, mirroring createTask.
      Optional<SPAJob> opJob = SPATaskDataDataProvider.getJob(dbTargetCreds, targetDetails, owner, jobName);
      if (!opJob.isPresent()) {
        s_log.warn(MessageFormat.format("[SPA [{0}]] PUT spaJobs/{1},{2}: Did not find job after update",
        		                                                           dbIdStr, owner, jobName));
        
        return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME",
                                                                System.currentTimeMillis() - startTime).build();
      }
      SPAJob updatedJob = opJob.get();

      return buildSuccessResponse(updatedJob, startTime);
    } catch (Exception e) {
      // The error tag carries both owner and job name so a failure can be matched to the job
      // addressed.
      return buildErrorResponse(e, MessageFormat.format("[SPA [{0}]] PUT spaJobs/{1},{2}", dbIdStr, owner,jobName));
    } finally {
      removeContext();
    }
  }
}
