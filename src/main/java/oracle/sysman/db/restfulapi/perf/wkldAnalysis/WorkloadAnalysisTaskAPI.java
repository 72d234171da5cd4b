/*
 * Exposes REST endpoints under /databases/{databaseId} to create, read, update, delete, stop,
 * disable and enable workload analysis tasks, page through task results and executions, summarize
 * tasks of one type, and list metadata such as consumer groups, metrics, filter fields and sort
 * fields. Every handler has the same shape: record a start time, call setContext, resolve the
 * database target through the repository connection, build credentials from the
 * X-DBTARGET-AUTHORIZATION header plus that target, validate parameters, delegate to
 * WorkloadAnalysisTaskDataProvider or WorkloadAnalysisTaskMetadataDataProvider, and build a
 * response. Any exception thrown inside that sequence is turned into a response by
 * buildErrorResponse. removeContext runs in a finally block on every exit. Paged lists ask the
 * provider for one row more than the capped limit and use that surplus row to decide whether to
 * emit a next-page token.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis;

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
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.perf.common.PerfAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskDataProvider;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.WorkloadAnalysisTaskMetadataDataProvider;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisConsumerGroupCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisConsumerGroupSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisFilterFieldCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisFilterFieldSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisMetricCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisMetricSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisSortFieldCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisSortFieldSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTask;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskAggregation;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultCollection;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.util.WorkloadAnalysisUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/** API Class to contain all REST endpoint Methods for the performing CRUD operations on workload analysis tasks
 */
@Path("/databases/{databaseId}")
public class WorkloadAnalysisTaskAPI extends PerfAbstractRestAPI {
    /**
     * Logger shared by all handlers. In this class it records the warning when a task cannot be
     * re-read after create or update, and the error when getTask finds no task for an id.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskAPI.class);

    private static final String LIMIT_DEFAULT = "50";
    /**
     * Default sortBy for listTaskResults, in field:direction form. TaskResultSort.SortBy parses it
     * on every request that omits sortBy, so a new value must still be something that constructor
     * accepts.
     */
    private static final String TASK_RESULTS_SORT_BY_DEFAULT = "timeUpdated:desc";
    /**
     * Default sortBy for listTaskExecutions, in the same field:direction form.
     * TaskExecutionSort.SortBy parses it whenever the caller sends no sortBy.
     */
    private static final String TASK_EXECUTIONS_SORT_BY_DEFAULT = "timeStarted:desc";

    /**
     * Upper bound applied to any requested limit through Math.min before querying. A request for
     * 250 items is served at most 100 per page, and the provider is asked for 101 rows so the
     * extra row can signal another page.
     */
    public static final int LIMIT_MAX = 100;

    /** Create a workload analysis task for the specified target
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target id
     * @param createTaskDetails POJO with the parameters to use in creating a task
     * @return the newly created task
     */
    @POST
    @Path("/workloadAnalysisTasks")
    @Produces("application/json")
    public Response createTask(
            @HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
            @PathParam("databaseId") String dbIdStr,
            CreateWorkloadAnalysisTaskDetails createTaskDetails) {
        // Captured before target lookup and validation, so the elapsed time reported later covers
        // the whole request, including the no-content path.
        long startTime = System.currentTimeMillis();
        try {
            // Paired with removeContext in the finally block, which runs whether the try returns
            // normally, returns the 204 early, or ends in the catch.
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            // The credentials are built from the raw header string together with the resolved
            // target, so the target lookup has to succeed first. Each provider call below takes
            // both objects.
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Checked before validate is invoked on the body, because calling validate on a null
            // reference would fail with a NullPointerException rather than a parameter error.
            PerfUtils.validateRequiredParameter("requestBody", createTaskDetails);
            // Runs before anything is sent to the target, so a body rejected here never reaches
            // the provider's createTask.
            createTaskDetails.validate();

            // The provider call's result is not used, so the new task's id is unknown at this
            // point. It is recovered by looking the task up by name below.
            WorkloadAnalysisTaskDataProvider.createTask(dbTargetCreds, targetDetails, createTaskDetails);
            // Re-fetch the created task to return it in the response
            String taskNameForSql = createTaskDetails.getNameForSql();
            // The lookup uses the value from getNameForSql, while the error path in the catch
            // reports getName instead. The two may not be the same string.
            Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskDataProvider.getTaskByName(dbTargetCreds, targetDetails, taskNameForSql);
            // A task that cannot be found right after creation is not treated as an error. A
            // warning is logged and 204 No Content is returned with only the X-PROCESSING-TIME
            // header, so the client receives no task and no id.
            if (!opTask.isPresent()) {
                s_log.warn(MessageFormat.format(
                        "[WkldAnalysis [{0}]] POST workloadAnalysisTasks: Did not find task {1} after creation",
                        dbIdStr, taskNameForSql));
                long elapsedTime = System.currentTimeMillis() - startTime;
                return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME", elapsedTime).build();
            }
            WorkloadAnalysisTask task = opTask.get();
            // The task id is passed as an extra string to buildSuccessResponse. Every other
            // handler here uses the two-argument form.
            return buildSuccessResponse(task, startTime, String.valueOf(task.getId()));
        }
        catch (Exception e) {
            // createTaskDetails can still be null when this catch runs, since nothing guarantees a
            // body before the try. The ternary then passes null as the name instead of throwing
            // inside the error handler.
            return buildErrorResponse(e,
                                      MessageFormat.format("[WkldAnalysis [{0}]] POST workloadAnalysisTasks", dbIdStr),
                                      createTaskDetails != null ? createTaskDetails.getName() : null);
        }
        finally {
            // A finally block runs after the return value has been computed, including a response
            // from buildErrorResponse. So error handling still runs while the context set above is
            // in place.
            removeContext();
        }
    }

    /** Get the workload analysis task specified by the id
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target id
     * @param taskIdStr the task id to filter with
     * @return the task specified by the id, or otherwise return error response
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
    @Produces("application/json")
    public Response getTask(
            @HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
            @PathParam("databaseId") String dbIdStr,
            @PathParam("workloadAnalysisTaskId") String taskIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // The id string is checked before Integer.parseInt below. If a value still fails to
            // parse, the NumberFormatException is caught by this handler's catch and becomes an
            // error response like any other failure.
            PerfUtils.validateResourceId(taskIdStr);
            // The provider returns an Optional, so an unknown id is detected explicitly below
            // rather than surfacing as a null task.
            Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskDataProvider.getTaskById(dbTargetCreds,
                                                                                                targetDetails,
                                                                                                Integer.parseInt(taskIdStr));
            // A missing task is logged at error level and thrown as a NotFoundException inside the
            // try. It therefore passes through the same catch and buildErrorResponse as every
            // other failure. The message text is the RESOURCE_NOT_FOUND bundle entry with the id
            // substituted.
            if (!opTask.isPresent()) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1} not found",
                                                 dbIdStr, taskIdStr));
                throw new NotFoundException("NotAuthorizedOrNotFound",
                        MessageFormat.format(m_rb.getString("RESOURCE_NOT_FOUND"), taskIdStr));
            }
            WorkloadAnalysisTask task = opTask.get();
            return buildSuccessResponse(task, startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}", dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** List workload analysis task result objects for the specified target and task
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target id
     * @param pageStrSet encoded string that will be a SortBy-specific value that represents
     *         the last item seen in the previous page of results
     * @param limitStrSet the maximum number of items to return
     * @param taskIdStr the unique id of the task
     * @return the collection of results for the specified task
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/results")
    @Produces("application/json")
    public Response listResults(
            @HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
            @PathParam("databaseId") String dbIdStr,
            @PathParam("workloadAnalysisTaskId") String taskIdStr,
            @QueryParam("page") Set<String> pageStrSet,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate task id
            PerfUtils.validateResourceId(taskIdStr);

            // JAX-RS gathers every occurrence of a query parameter into the set, and it is reduced
            // here to the single string used below. An absent page gives an empty set. Because
            // this is a Set, an identical repeat such as limit=5&limit=5 arrives as a single
            // element.
            String pageStr = PerfUtils.validateNoDuplicateParameters("page", pageStrSet);
            String limitStr = PerfUtils.validateNoDuplicateParameters("limit", limitStrSet);

            // The limit is parsed before the cursor is built. Its value is only capped at
            // LIMIT_MAX when maxLimit is computed below, so a large request is not rejected.
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit", limitStr, true);

            // This endpoint reads no sortBy parameter, so a default-constructed SortBy fixes the
            // order. The same object goes to the provider and to the cursor, so the next-page
            // token matches the order in which the rows came back.
            ResultSort.SortBy sortBy = new ResultSort.SortBy();

            // A null cursor requests the first page. A page string copied from a previous
            // response's next-page token is turned into a cursor marking the last item already
            // seen.
            ResultPage.Cursor page = null;
            if (pageStr != null) {
                page = new ResultPage.Cursor(pageStr);
            }

            // Fetch one more than the limit so that we can determine if there are additional pages of data
            Integer maxLimit = Math.min(LIMIT_MAX, limit);
            // With the default limit of 50, maxLimit is 50 and 51 rows are requested. With
            // limit=500 the cap makes maxLimit 100 and 101 rows are requested.
            List<ResultSummary> items = WorkloadAnalysisTaskDataProvider.listResults(dbTargetCreds,
                                                                                     targetDetails,
                                                                                     Integer.parseInt(taskIdStr),
                                                                                     page,
                                                                                     maxLimit+1,
                                                                                     sortBy);
            // nextPage stays null, and the collection carries no token, when the provider returns
            // maxLimit rows or fewer. Getting exactly maxLimit rows back therefore means the last
            // page.
            String nextPage = null;
            if (items.size() > maxLimit) {
                // Trim the list
                items.remove(items.size()-1);
                // The cursor is built from the last item kept, after the surplus row has been
                // removed. With 51 rows returned for a limit of 50, the token marks the 50th row
                // as the last one seen, so the dropped 51st row is not skipped.
                ResultSummary lastItem = items.get(items.size() - 1);
                ResultPage.Cursor cursor = new ResultPage.Cursor(sortBy, lastItem);
                nextPage = cursor.getNextPage();
            }
            // The collection pairs this page's items with the token, which is null when no further
            // page exists.
            return buildSuccessResponse(new ResultCollection(items, nextPage), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/results", dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** List workload analysis task execution objects for the specified target and task
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target id
     * @param pageStrSet encoded string that will be a SortBy-specific value that represents
     *         the last item seen in the previous page of results
     * @param limitStrSet the maximum number of items to return
     * @param taskIdStr the unique id of the task
     * @return the collection of executions for the specified task
     */
    @GET
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/executions")
    @Produces("application/json")
    public Response listExecutions(
            @HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
            @PathParam("databaseId") String dbIdStr,
            @PathParam("workloadAnalysisTaskId") String taskIdStr,
            @QueryParam("page") Set<String> pageStrSet,
            @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Validate task id
            PerfUtils.validateResourceId(taskIdStr);

            // Same reduction of repeated query parameters as in listResults. An absent page yields
            // an empty set, and an absent limit yields the default of 50.
            String pageStr = PerfUtils.validateNoDuplicateParameters("page", pageStrSet);
            String limitStr = PerfUtils.validateNoDuplicateParameters("limit", limitStrSet);

            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit", limitStr, true);

            // As in listResults, no sortBy is read, so ordering comes from a default
            // ExecutionSort.SortBy. That object is shared with the cursor below.
            ExecutionSort.SortBy sortBy = new ExecutionSort.SortBy();

            ExecutionPage.Cursor page = null;
            if (pageStr != null) {
                page = new ExecutionPage.Cursor(pageStr);
            }

            // Fetch one more than the limit so that we can determine if there are additional pages of data
            Integer maxLimit = Math.min(LIMIT_MAX, limit);
            // Requests maxLimit + 1 rows. For limit=1 that is 2 rows, so a single further
            // execution is enough to produce a next-page token.
            List<ExecutionSummary> items = WorkloadAnalysisTaskDataProvider.listExecutions(dbTargetCreds,
                                                                                           targetDetails,
                                                                                           Integer.parseInt(taskIdStr),
                                                                                           page,
                                                                                           maxLimit + 1,
                                                                                           sortBy);
            String nextPage = null;
            // Same trim-and-cursor step as listResults: the extra row is dropped, and the token is
            // built from the new last ExecutionSummary.
            if (items.size() > maxLimit) {
                // Trim the list
                items.remove(items.size()-1);
                ExecutionSummary lastItem = items.get(items.size() - 1);
                ExecutionPage.Cursor cursor = new ExecutionPage.Cursor(sortBy, lastItem);
                nextPage = cursor.getNextPage();
            }
            return buildSuccessResponse(new ExecutionCollection(items, nextPage), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisTasks/{1}/executions", dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Update properties of an existing workload analysis task
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target id
     * @param taskIdStr the id of the task to update
     * @param updateTaskDetails object specifying the properties to be updated
     * @return The updated workload analysis task
     */
    @PUT
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
    @Produces("application/json")
    public Response updateTask(
            @HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
            @PathParam("databaseId") String dbIdStr,
            @PathParam("workloadAnalysisTaskId") String taskIdStr,
            UpdateWorkloadAnalysisTaskDetails updateTaskDetails) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();

            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // The id is checked before the body, and the body is checked for presence before
            // validate is called on it. Calling validate on a null body would throw a
            // NullPointerException.
            PerfUtils.validateResourceId(taskIdStr);
            PerfUtils.validateRequiredParameter("requestBody", updateTaskDetails);

            updateTaskDetails.validate();
            // The id string is parsed twice, once for the update and once for the re-read. Both
            // parse the same validated string, so they target the same task.
            WorkloadAnalysisTaskDataProvider.updateTask(dbTargetCreds,
                                                        targetDetails,
                                                        Integer.parseInt(taskIdStr),
                                                        updateTaskDetails);
            // Re-fetch the updated task to return it in the response
            Optional<WorkloadAnalysisTask> opTask = WorkloadAnalysisTaskDataProvider.getTaskById(dbTargetCreds,
                                                                                                targetDetails,
                                                                                                Integer.parseInt(taskIdStr));
            // As in createTask, a task that cannot be re-read after the update gives a logged
            // warning and a 204 with no body rather than an error. The client then cannot tell
            // this outcome from success by the body alone.
            if (!opTask.isPresent()) {
                s_log.warn(MessageFormat.format(
                        "[WkldAnalysis [{0}]] PUT workloadAnalysisTasks: Did not find task {1} after update",
                        dbIdStr, taskIdStr));
                long elapsedTime = System.currentTimeMillis() - startTime;
                return Response.status(Response.Status.NO_CONTENT).header("X-PROCESSING-TIME", elapsedTime).build();
            }
            WorkloadAnalysisTask task = opTask.get();
            return buildSuccessResponse(task, startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] PUT workloadAnalysisTasks/{1}", dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Delete the specified workload analysis task
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target id
     * @param taskIdStr the id of the task to delete
     * @param includeAutoGeneratedSTSStrSet whether to also delete the auto-generated SQL Tuning Sets
     * @return the REST response
     */
    @DELETE
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}")
    @Produces("application/json")
    public Response deleteTask(
            @HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
            @PathParam("databaseId") String dbIdStr,
            @PathParam("workloadAnalysisTaskId") String taskIdStr,
            @QueryParam("includeAutoGeneratedSqlTuningSets") @DefaultValue("TRUE") Set<String> includeAutoGeneratedSTSStrSet) {

        long startTime = System.currentTimeMillis();

        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);
            PerfUtils.validateResourceId(taskIdStr);

            String includeAutoGeneratedSTSStr = PerfUtils.validateNoDuplicateParameters("includeAutoGeneratedSqlTuningSets",
                                                                                        includeAutoGeneratedSTSStrSet);
            Boolean includeAutoGeneratedSTS = PerfUtils.validateOptionalBooleanParameter("includeAutoGeneratedSqlTuningSets",
                                                                                         includeAutoGeneratedSTSStr);

            // Deletion returns no body. Success is reported as 204 No Content, with the elapsed
            // milliseconds in the X-PROCESSING-TIME header.
            WorkloadAnalysisTaskDataProvider.deleteTask(dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr), includeAutoGeneratedSTS);
            return Response.status(Response.Status.NO_CONTENT)
                           .header("X-PROCESSING-TIME", System.currentTimeMillis() - startTime)
                           .build();
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                                      MessageFormat.format("[WkldAnalysis [{0}]] DELETE workloadAnalysisTasks/{1}", dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /**
     * Hands the STOP_JOB action name to the provider for the task with the given id. On success it
     * answers 204 No Content with the processing-time header. The disable and enable handlers
     * below differ only in the action string and the log label.
     */
    @POST
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/stop")
    @Produces("application/json")
    public Response stopTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr,
                             @PathParam("workloadAnalysisTaskId") String taskIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateResourceId(taskIdStr);

            WorkloadAnalysisTaskDataProvider.performTaskAction(dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr), "STOP_JOB");

            return Response.status(Response.Status.NO_CONTENT)
                           .header("X-PROCESSING-TIME", System.currentTimeMillis() - startTime)
                           .build();

        }
        catch (Exception e) {
            return buildErrorResponse(e,
                                      MessageFormat.format("[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/stop",
                                                           dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /**
     * Same flow as stopTask with the DISABLE_JOB action name. No body is read and no task is
     * returned, so the caller gets no view of the task's new state from this response.
     */
    @POST
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/disable")
    @Produces("application/json")
    public Response disableTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr,
                             @PathParam("workloadAnalysisTaskId") String taskIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateResourceId(taskIdStr);

            WorkloadAnalysisTaskDataProvider.performTaskAction(dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr), "DISABLE_JOB");

            return Response.status(Response.Status.NO_CONTENT)
                           .header("X-PROCESSING-TIME", System.currentTimeMillis() - startTime)
                           .build();

        }
        catch (Exception e) {
            return buildErrorResponse(e,
                                      MessageFormat.format("[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/disable",
                                                           dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /**
     * Same flow with the ENABLE_JOB action name. The action names are literal strings at each of
     * the three call sites, so a change to the names the provider accepts has to be made in all
     * three.
     */
    @POST
    @Path("/workloadAnalysisTasks/{workloadAnalysisTaskId}/actions/enable")
    @Produces("application/json")
    public Response enableTask(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                             @PathParam("databaseId") String dbIdStr,
                             @PathParam("workloadAnalysisTaskId") String taskIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            PerfUtils.validateResourceId(taskIdStr);

            WorkloadAnalysisTaskDataProvider.performTaskAction(dbTargetCreds, targetDetails, Integer.parseInt(taskIdStr), "ENABLE_JOB");

            return Response.status(Response.Status.NO_CONTENT)
                           .header("X-PROCESSING-TIME", System.currentTimeMillis() - startTime)
                           .build();
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                                      MessageFormat.format("[WkldAnalysis [{0}]] POST workloadAnalysisTasks/{1}/actions/enable", dbIdStr, taskIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Get a page of task results for the specified target
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target database id
     * @param pageStrSet the page query parameter
     * @param limitStrSet the limit query parameter
     * @return the collection of task results for the specified target
     */
    @GET
    @Path("/workloadAnalysisTaskResults")
    @Produces("application/json")
    public Response listTaskResults(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                    @PathParam("databaseId") String dbIdStr,
                                    @QueryParam("page") Set<String> pageStrSet,
                                    @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet,
                                    @QueryParam("taskTypeName") Set<String> itypeSet,
                                    @QueryParam("nameOrDescriptionContains") Set<String> nameOrDescriptionContainsSet,
                                    @QueryParam("owner") Set<String> ownerStrSet,
                                    @QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
                                    @QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet,
                                    @QueryParam("sortBy") @DefaultValue(TASK_RESULTS_SORT_BY_DEFAULT) Set<String> sortByStrSet) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Each query parameter arrives as a set and is reduced to one string before any is
            // interpreted. All eight duplicate checks therefore run before the limit, task type,
            // sort or times are parsed.
            String pageStr = PerfUtils.validateNoDuplicateParameters("page", pageStrSet);
            String limitStr = PerfUtils.validateNoDuplicateParameters("limit", limitStrSet);
            String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
            String nameOrDescriptionContains = PerfUtils.validateNoDuplicateParameters("nameOrDescriptionContains", nameOrDescriptionContainsSet);
            String owner = PerfUtils.validateNoDuplicateParameters("owner", ownerStrSet);
            String timeUpdatedGTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
            String timeUpdatedLTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);
            String sortByStr = PerfUtils.validateNoDuplicateParameters("sortBy", sortByStrSet);

            // Same limit handling as the per-task lists. The parsed value is capped at LIMIT_MAX
            // further down.
            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit", limitStr, true);

            // This list spans all tasks of the target rather than one task, so a task type is
            // mandatory. It is checked for presence first and then converted to a TaskType.
            PerfUtils.validateRequiredParameter("taskTypeName", itype);
            TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);

            // The substring filter is optional. The same variable is then passed to the provider
            // as is, and owner gets no check beyond the duplicate test.
            PerfUtils.validateOptionalParameter("nameOrDescriptionContains", nameOrDescriptionContains);

            // sortBy always has a value here, because @DefaultValue supplies timeUpdated:desc when
            // the caller omits it. The parsed SortBy drives both the provider query and the
            // next-page cursor.
            TaskResultSort.SortBy sortBy = new TaskResultSort.SortBy(sortByStr);

            // A page token is turned into a cursor without reference to sortBy. The first page is
            // requested with a null cursor.
            TaskResultPage.Cursor page = null;
            if (pageStr != null) {
                page = new TaskResultPage.Cursor(pageStr);
            }
            // Both bounds are optional and either may be null after parsing. They are then checked
            // as a pair by validateTimeRange before the provider is called.
            Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
            Instant timeUpdatedLTE = PerfUtils.validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);

            PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE, "timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

            // Fetch one more than the limit so that we can determine if there are additional pages of data
            Integer maxLimit = Math.min(LIMIT_MAX, limit);

            // The provider receives maxLimit + 1 along with every filter. For example, limit=20
            // with a task type and an owner asks for up to 21 matching rows.
            List<WorkloadAnalysisTaskResultSummary> items = WorkloadAnalysisTaskDataProvider.listTaskResults(dbTargetCreds,
                                                                                                             targetDetails,
                                                                                                             page,
                                                                                                             maxLimit + 1,
                                                                                                             taskType,
                                                                                                             nameOrDescriptionContains,
                                                                                                             owner,
                                                                                                             timeUpdatedGTE,
                                                                                                             timeUpdatedLTE,
                                                                                                             sortBy);
            String nextPage = null;
            // Same trim-and-cursor step as the per-task lists. Here the cursor is built from the
            // sortBy parsed from the request, so the token follows the caller's chosen ordering.
            if (items.size() > maxLimit) {
                // Trim the list
                items.remove(items.size()-1);
                WorkloadAnalysisTaskResultSummary lastItem = items.get(items.size() - 1);
                TaskResultPage.Cursor cursor = new TaskResultPage.Cursor(sortBy, lastItem);
                nextPage = cursor.getNextPage();
            }
            return buildSuccessResponse(new WorkloadAnalysisTaskResultCollection(items, nextPage), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisTaskResults", dbIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Get a page of task executions for the specified target
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target database id
     * @param pageStrSet the page query parameter
     * @param limitStrSet the limit query parameter
     * @return the collection of task executions for the specified target
     */
    @GET
    @Path("/workloadAnalysisTaskExecutions")
    @Produces("application/json")
    public Response listTaskExecutions(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                    @PathParam("databaseId") String dbIdStr,
                                    @QueryParam("page") Set<String> pageStrSet,
                                    @QueryParam("limit") @DefaultValue(LIMIT_DEFAULT) Set<String> limitStrSet,
                                    @QueryParam("taskTypeName") Set<String> itypeSet,
                                    @QueryParam("nameOrDescriptionContains") Set<String> nameOrDescriptionContainsSet,
                                    @QueryParam("owner") Set<String> ownerStrSet,
                                    @QueryParam("jobTimeStartedGreaterThanOrEqualTo") Set<String> timeStartedGTEStrSet,
                                    @QueryParam("jobTimeScheduledLessThanOrEqualTo") Set<String> timeScheduledLTEStrSet,
                                    @QueryParam("sortBy") @DefaultValue(TASK_EXECUTIONS_SORT_BY_DEFAULT) Set<String> sortByStrSet) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Every parameter is reduced from its set before any of them is parsed, as in
            // listTaskResults.
            String pageStr = PerfUtils.validateNoDuplicateParameters("page", pageStrSet);
            String limitStr = PerfUtils.validateNoDuplicateParameters("limit", limitStrSet);
            String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
            String nameOrDescriptionContains = PerfUtils.validateNoDuplicateParameters("nameOrDescriptionContains", nameOrDescriptionContainsSet);
            String owner = PerfUtils.validateNoDuplicateParameters("owner", ownerStrSet);
            // These time filters use the job start time and the job scheduled time, not the update
            // time used by listTaskResults.
            String timeStartedGTEStr = PerfUtils.validateNoDuplicateParameters("jobTimeStartedGreaterThanOrEqualTo", timeStartedGTEStrSet);
            String timeScheduledLTEStr = PerfUtils.validateNoDuplicateParameters("jobTimeScheduledLessThanOrEqualTo", timeScheduledLTEStrSet);
            String sortByStr = PerfUtils.validateNoDuplicateParameters("sortBy", sortByStrSet);

            Integer limit = PerfUtils.validateOptionalIntegerParameter("limit", limitStr, true);

            // The task type is required here as well, and is converted to a TaskType before
            // sorting or paging is set up.
            PerfUtils.validateRequiredParameter("taskTypeName", itype);
            TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);

            PerfUtils.validateOptionalParameter("nameOrDescriptionContains", nameOrDescriptionContains);

            // Parsed from timeStarted:desc when sortBy is omitted. The same SortBy later builds
            // the next-page cursor.
            TaskExecutionSort.SortBy sortBy = new TaskExecutionSort.SortBy(sortByStr);

            TaskExecutionPage.Cursor page = null;
            if (pageStr != null) {
                page = new TaskExecutionPage.Cursor(pageStr);
            }
            // Each bound is parsed on its own, and either may be null. This method makes no
            // validateTimeRange call comparing the two.
            Instant timeStartedGTE = PerfUtils.validateOptionalTimeParameter("jobTimeStartedGreaterThanOrEqualTo", timeStartedGTEStr);
            Instant timeScheduledLTE = PerfUtils.validateOptionalTimeParameter("jobTimeScheduledLessThanOrEqualTo", timeScheduledLTEStr);

            // Fetch one more than the limit so that we can determine if there are additional pages of data
            Integer maxLimit = Math.min(LIMIT_MAX, limit);

            // Filters and the capped row count go to listTaskExecutions. Rows come back as
            // WorkloadAnalysisTaskExecutionSummary items, one more than maxLimit at most.
            List<WorkloadAnalysisTaskExecutionSummary> items = WorkloadAnalysisTaskDataProvider.listTaskExecutions(dbTargetCreds,
                                                                                                             targetDetails,
                                                                                                             page,
                                                                                                             maxLimit + 1,
                                                                                                             taskType,
                                                                                                             nameOrDescriptionContains,
                                                                                                             owner,
                                                                                                             timeStartedGTE,
                                                                                                             timeScheduledLTE,
                                                                                                             sortBy);
            String nextPage = null;
            // The surplus row is removed, and the cursor is taken from the last
            // WorkloadAnalysisTaskExecutionSummary kept.
            if (items.size() > maxLimit) {
                // Trim the list
                items.remove(items.size()-1);
                WorkloadAnalysisTaskExecutionSummary lastItem = items.get(items.size() - 1);
                TaskExecutionPage.Cursor cursor = new TaskExecutionPage.Cursor(sortBy, lastItem);
                nextPage = cursor.getNextPage();
            }
            return buildSuccessResponse(new WorkloadAnalysisTaskExecutionCollection(items, nextPage), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisTaskExecutions", dbIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Summarize the workload analysis tasks of a task type for the specified target
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target database id
     * @param itypeSet the task type query parameter
     * @param timeUpdatedGTEStrSet the lower bound of the update time
     * @param timeUpdatedLTEStrSet the upper bound of the update time
     * @return the task aggregation for the specified target
     */
    @POST
    @Path("/workloadAnalysisTasks/actions/summarize")
    @Produces("application/json")
    public Response summarize(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                              @PathParam("databaseId") String dbIdStr,
                              @QueryParam("taskTypeName") Set<String> itypeSet,
                              @QueryParam("timeUpdatedGreaterThanOrEqualTo") Set<String> timeUpdatedGTEStrSet,
                              @QueryParam("timeUpdatedLessThanOrEqualTo") Set<String> timeUpdatedLTEStrSet) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // The DB_SPA_VIEW privilege on the target's type and name is checked before any query
            // parameter is read. It is the first check after target resolution, and no other
            // handler in this class makes this call.
            PerfUtils.validateHasEMTargetPriv(targetDetails.getTargetType(), targetDetails.getTargetName(), "DB_SPA_VIEW");
            String itype = PerfUtils.validateNoDuplicateParameters("taskTypeName", itypeSet);
            String timeUpdatedGTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStrSet);
            String timeUpdatedLTEStr = PerfUtils.validateNoDuplicateParameters("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStrSet);

            // The task type is required and converted to a TaskType before the time bounds are
            // parsed.
            PerfUtils.validateRequiredParameter("taskTypeName",itype);
            TaskType taskType = WorkloadAnalysisUtils.validateTaskType(itype);

            Instant timeUpdatedGTE = PerfUtils.validateOptionalTimeParameter("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTEStr);
            Instant timeUpdatedLTE = PerfUtils.validateOptionalTimeParameter("timeUpdatedLessThanOrEqualTo", timeUpdatedLTEStr);

            // Both optional bounds are checked together, as in listTaskResults, before the
            // provider is called.
            PerfUtils.validateTimeRange("timeUpdatedGreaterThanOrEqualTo", timeUpdatedGTE, "timeUpdatedLessThanOrEqualTo", timeUpdatedLTE);

            // The result is a single aggregation object, not a page, so no limit, sort or cursor
            // applies to this endpoint.
            WorkloadAnalysisTaskAggregation summary = WorkloadAnalysisTaskDataProvider.summarize(dbTargetCreds,
                                                                                                 targetDetails,
                                                                                                 taskType,
                                                                                                 timeUpdatedGTE,
                                                                                                 timeUpdatedLTE);

            return buildSuccessResponse(summary, startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisTasks/actions/summarize", dbIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Get a collection of all consumer groups available in the target database
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target database id
     * @return the collection of consumer groups for the specified target
     */
    @GET
    @Path("/workloadAnalysisConsumerGroups")
    @Produces("application/json")
    public Response listConsumerGroups(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                       @PathParam("databaseId") String dbIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Takes no query parameters. The whole list from the metadata provider is wrapped in
            // one collection, with no paging or next-page token.
            List<WorkloadAnalysisConsumerGroupSummary> items = WorkloadAnalysisTaskMetadataDataProvider.listConsumerGroups(dbTargetCreds, targetDetails);
            return buildSuccessResponse(new WorkloadAnalysisConsumerGroupCollection(items), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisConsumerGroups", dbIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Get a collection of all metrics available in the target database
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target database id
     * @return the collection of metrics for the specified target
     */
    @GET
    @Path("/workloadAnalysisMetrics")
    @Produces("application/json")
    public Response listMetrics(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                @PathParam("databaseId") String dbIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Same unpaged pattern as listConsumerGroups: the full metric list for the target is
            // returned in one collection.
            List<WorkloadAnalysisMetricSummary> items = WorkloadAnalysisTaskMetadataDataProvider.listMetrics(dbTargetCreds, targetDetails);
            return buildSuccessResponse(new WorkloadAnalysisMetricCollection(
                    items), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisTasksMetrics", dbIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Get a collection of all filter fields available in the target database
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target database id
     * @return the collection of filter fields for the specified target
     */
    @GET
    @Path("/workloadAnalysisCaptureFilterFields")
    @Produces("application/json")
    public Response listFilterFields(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                @PathParam("databaseId") String dbIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Filter fields come back in one unpaged collection. Only the target and credentials
            // are passed to the provider.
            List<WorkloadAnalysisFilterFieldSummary> items = WorkloadAnalysisTaskMetadataDataProvider.listFilterFields(dbTargetCreds, targetDetails);
            return buildSuccessResponse(new WorkloadAnalysisFilterFieldCollection(items), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisCaptureFilterFields", dbIdStr));
        }
        finally {
            removeContext();
        }
    }

    /** Get a collection of all sort fields available in the target database
     * @param dbTargetCredsStr the target credentials
     * @param dbIdStr the target database id
     * @return the collection of sort fields for the specified target
     */
    @GET
    @Path("/workloadAnalysisCaptureSortFields")
    @Produces("application/json")
    public Response listSortFields(@HeaderParam("X-DBTARGET-AUTHORIZATION") String dbTargetCredsStr,
                                @PathParam("databaseId") String dbIdStr) {
        long startTime = System.currentTimeMillis();
        try {
            setContext();
            // Validate target
            TargetDetails targetDetails = PerfUtils.validateDatabaseResource(dbIdStr, m_repConn);
            DbTargetAuth.Creds dbTargetCreds = new DbTargetAuth.Creds(dbTargetCredsStr, targetDetails);

            // Sort fields are listed the same way: one provider call with target and credentials,
            // and the whole list wrapped in a collection.
            List<WorkloadAnalysisSortFieldSummary> items = WorkloadAnalysisTaskMetadataDataProvider.listSortFields(dbTargetCreds, targetDetails);
            return buildSuccessResponse(new WorkloadAnalysisSortFieldCollection(items), startTime);
        }
        catch (Exception e) {
            return buildErrorResponse(e,
                    MessageFormat.format("[WkldAnalysis [{0}]] GET workloadAnalysisCaptureSortFields", dbIdStr));
        }
        finally {
            removeContext();
        }
    }
}
