package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import com.google.common.base.Splitter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emSDK.emaas.cos.model.workflow.step.StepWorkerExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThread;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecution;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionDetails;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionMicroStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.ColumnExprNode;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.Expr;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast.QueryBuilder;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.StepContextImpl;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.StepQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.StepWorkerQueryHelper;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.commandhandler.query.ThreadQueryHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

// Queries and converts step, step worker and thread execution data for target models,
// and builds query selections.
public class TargetModelHelper {

    private static final Logger LOG = LogManager.getLogger(TargetModelHelper.class);
    private final OdsQueryServiceClient odsQueryServiceClient;
    private final String tenantId;

    private String getConcatenatedValue(List<String> list){
        StringBuffer result = new StringBuffer("");
        // Blank elements from index 4 onward are joined with no separator, and the first four are
        // skipped. A list of size 4 or less gives "".
        if(list.size() > 3) {
            for (int i = 4; i < list.size(); i++) {
                if (StringUtils.isNotBlank(list.get(i))){
                    result.append(list.get(i));
                }
            }
        }
        return result.toString();
    }

    private String[] getContextValueParts(String contextValue) {
        String[] result = new String[TargetModelConstants.VALUE_METRIC_COLS_VARIABLE_CONTEXT.length];
        int i = 0;
        // Splits into 4000-character chunks, one per variable context column. Any text past the
        // last column is dropped, and unused slots stay null. For example, 9000 characters give
        // chunks of 4000, 4000 and 1000.
        for (String part : Splitter.fixedLength(4000).split(contextValue)) {
            if (i < result.length) {
                result[i++] = part;
            }
        }
        return result;
    }

    private Date getDateValue(Object dateObj) throws ServiceException {
        if (dateObj == null) {
            return null;
        }
        try {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            // The pattern expects UTC text such as 2020-01-02T03:04:05.678Z, and a non-String
            // argument throws ClassCastException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            simpleDateFormat.setTimeZone(CosConstants.UTC_TIME_ZONE);
            return simpleDateFormat.parse((String) dateObj);
        } catch (ParseException e) {
            throw new ServiceException(ServiceErrorCode.DATA_CONVERSION_ERROR, "Error converting date:" + dateObj);
        }
    }

    private List<StepExecutionDetails> queryStepStatusDetails(String submissionId, String executionId, String threadId, String stepId, boolean microStatusEmpty)
            throws ServiceException {
        // True restricts the query to the EMPTY micro status; false leaves micro status
        // unfiltered.
        StepExecutionMicroStatus microStatusFilter = microStatusEmpty ? StepExecutionMicroStatus.EMPTY : null;
        if(RequestContext.isMultiStep()){
            StepQueryHelper stepQueryHelper = StepQueryHelper.getInstance();
            return stepQueryHelper.queryStepStatusExecutionDetails(odsQueryServiceClient, submissionId, executionId, threadId, stepId, null,
                    microStatusFilter, null, tenantId);
        }else{
            StepQueryHelper stepQueryHelper = StepQueryHelper.getInstance();
            return stepQueryHelper.queryStepStatusExecutionDetails(odsQueryServiceClient, submissionId, executionId, threadId, stepId,
                    null, microStatusFilter, null, tenantId);
        }
    }


    private List<StepExecutionDetails> queryStepWorkerStatusDetails(String submissionId, String executionId, String threadId, String stepId,
                                                                    String stepWorkerId, String stage, boolean microStatusEmpty)
            throws ServiceException {
        StepWorkerQueryHelper stepWorkerQueryHelper = StepWorkerQueryHelper.getInstance();
        StepExecutionMicroStatus microStatusFilter = microStatusEmpty ? StepExecutionMicroStatus.EMPTY : null;
        return stepWorkerQueryHelper.queryStepWorkerStatusExecutionDetails(odsQueryServiceClient, submissionId, executionId, threadId, stepId,
                stepWorkerId, stage, null, microStatusFilter, null,tenantId);
    }

    /**
     * Maps each thread status row to a summary, using the thread id as the worker name and the
     * request time as the date, then sorts the list before returning it.
     */
    private List<WorkflowExecutionThread> queryThreadStatusMetric(String workflowSubmissionId, String workflowExecutionId, String threadId) throws ServiceException {
        List<WorkflowExecutionThread> threadList = new ArrayList<>();
        ThreadQueryHelper threadQueryHelper = ThreadQueryHelper.getInstance();
        List<ThreadStatusMessage> queryResult =  threadQueryHelper.queryThreadStatusMessages(odsQueryServiceClient, workflowSubmissionId, workflowExecutionId, threadId, null,
                null, tenantId);
        for(ThreadStatusMessage row : queryResult) {
            WorkflowExecutionThread thread = new WorkflowExecutionThread();
            thread.setWorkerName(row.getThreadId());
            thread.setStatus(row.getStatus().toString());
            thread.setStatusCode(row.getStatus().getCode());
            thread.setDate(row.getExecutionContext().getRequestTime());
            threadList.add(thread);
        }
        TargetModelSorter.sortThreads(threadList);
        return threadList;
    }

    public List<StepExecutionDetails> getStepExecutionResult(String submissionId, String executionId, String threadId, String stepId)
            throws ServiceException {

        return this.getStepWorkerExecutionResult(submissionId, executionId, threadId, stepId, null, null);
    }

    public List<StepExecutionDetails> getStepWorkerExecutionResult(String submissionId, String executionId, String threadId, String stepId,
                                                                   String stepWorkerId, String stage) throws ServiceException{

        List<StepExecutionDetails> stepExecutionDetails = null;
        // Without a worker id, the lookup defaults to worker "WORKER1" and stage "OPERATION"; the
        // stage argument is then ignored.
        if(stepWorkerId == null){
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    "WORKER1", "OPERATION", false);
        } else {
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    stepWorkerId, stage, false);
        }

        return stepExecutionDetails;
    }


    public String getStepExecutionResultInfo(String submissionId, String executionId, String threadId, String stepId)
            throws ServiceException {

        return this.getStepWorkerExecutionResultInfo(submissionId, executionId, threadId, stepId, null, null);
    }

    public String getStepWorkerExecutionResultInfo(String submissionId, String executionId, String threadId, String stepId,
                                                                   String stepWorkerId, String stage) throws ServiceException{

        String result = null;
        StepExecutionDetails details = null;
        List<StepExecutionDetails> stepExecutionDetails = null;
        // Micro status is filtered to EMPTY here, unlike getStepWorkerExecutionResult, which
        // queries without that filter.
        if(stepWorkerId == null){
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    "WORKER1", "OPERATION", true);
        } else {
            stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                    stepWorkerId, stage, true);
        }
        if (stepExecutionDetails != null && !stepExecutionDetails.isEmpty()) {
            // The last row with non-null result info wins. The result is null when no row has any.
            for(StepExecutionDetails stepDetails : stepExecutionDetails){
                if(stepDetails.getResultInfo()!=null){
                    details = stepDetails;
                }
            }
            if(details != null) {
                result = details.getResultInfo();
            }
        }
        return result;
    }

    private static ColumnExprNode col(String table, String field) {
        return Expr.column(table, field);
    }

    private QueryBuilder select(QueryBuilder qb, String table, String... cols) {
        for (String col : cols) {
            qb.select(col(table, col));
        }
        return qb;
    }

    protected QueryBuilder select(QueryBuilder qb, String table, List<String> cols) {
        for (String col : cols) {
            qb.select(col(table, col));
        }
        return qb;
    }

    /**
     * Selects one column per enum constant, named by the constant and taken in declaration order.
     */
    private static <T extends Enum<T>> QueryBuilder select(QueryBuilder qb, String table, Class<T> enumClass) {
        EnumSet<T> enums = EnumSet.allOf(enumClass);
        return select(qb, table, enums);
    }
    private static <T extends Enum<T>> QueryBuilder select(QueryBuilder qb, String table, EnumSet<T> enums) {
        for (T e : enums) {
            qb.select(col(table, e.name()));
        }
        return qb;
    }

    private String getASTTableName(String metricGroupName) {
        // The trailing "~" separates the AST table from getLatestASTTableName, which builds the
        // same name without it.
        return "omc_workflow_submission:" + metricGroupName + "~";
    }
    private String getLatestASTTableName(String metricGroupName) {
        return "omc_workflow_submission:" + metricGroupName;
    }

    private String getRTSTableName(String metricGroupName) {
        // The RTS table name uses the "_rts" suffix followed by "~".
        return "omc_workflow_submission:" + metricGroupName + "_rts~";
    }

    public String searchStepExecutionResultInfo(StepContext stepContext, String entityId) throws ServiceException {
        // In multi-step mode a missing stage defaults to "OPERATION" before the search. The
        // caller's context is changed in place, and the cast assumes the context is a
        // StepContextImpl.
        if (RequestContext.isMultiStep()) {
            if (stepContext.getStage() == null) {
                ((StepContextImpl)stepContext).setStage("OPERATION");
            }
        }
        String result = null;
        List<List<String>> queryResult = StepWorkerQueryHelper.getInstance().searchStepWorkerRecords(
                odsQueryServiceClient, stepContext, entityId, true, true);
        if (queryResult != null && !queryResult.isEmpty()) {
            // For this lookup several rows are always an error, even when they share ids;
            // searchStepStatusDetails and searchStepExecutionResult accept duplicates whose
            // columns 1 to 4 agree.
            if (queryResult.size() > 1) {
                LOG.error("More than one record match the given input criteria.");
                throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE,
                        "More than one record match the given input criteria.");
            }
            List<String> searchResults = queryResult.get(0);
            if (searchResults != null && !searchResults.isEmpty()) {
                // Column 14 of the single matching row is returned. A row shorter than 15 entries
                // throws IndexOutOfBoundsException.
                result = searchResults.get(14);
            }
            return result;
        } else {
            LOG.error("No records found for the given input criteria.");
            throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE, "No records found for the given input criteria.");
        }
    }

    public oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult searchStepStatusDetails(StepContext stepContext,
                                                                                                         String entityId)
            throws ServiceException {
        if (RequestContext.isMultiStep()) {
            if (stepContext.getStage() == null) {
                ((StepContextImpl)stepContext).setStage("OPERATION");
            }
        }
        oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult stepResult = null;
        List<List<String>> queryResult = StepWorkerQueryHelper.getInstance().searchStepWorkerRecords(
                odsQueryServiceClient, stepContext, entityId, false, true);
        if (queryResult != null && !queryResult.isEmpty()) {
            if (queryResult.size() > 1) {
                List<String> previousIds = queryResult.get(0);
                for (int i = 1; i < queryResult.size(); i++) {
                    List<String> currentIds = queryResult.get(i);
                    // Rows may differ only outside columns 1 to 4. If every row agrees with row 0
                    // on those four columns, they are treated as status rows of one step and
                    // accepted; any difference in that range means a second record matched, and
                    // the call fails.
                    if (!equalIds(previousIds, currentIds, 1, 4)) {
                        throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE,
                                "More than one record match the given input criteria.");
                    }
                }
            }
            int index = queryResult.size() - 1;
            stepResult = new oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult();
            if (!RequestContext.isMultiStep()) {
                stepResult.setStepType(queryResult.get(index).get(5));
            }
            boolean uploadToLA = queryResult.get(index).get(19) != null ? Boolean.valueOf(queryResult.get(index).get(19)) : false;
            stepResult.setUploadToLA(uploadToLA);
            String runsOnEntityId = (queryResult.get(index).get(11) != null &&
                    !queryResult.get(index).get(11).trim().isEmpty()) ? queryResult.get(index).get(11) : null;
            stepResult.setRunsOnEntityId(runsOnEntityId);
            stepResult.setGroupEntityId(queryResult.get(index).get(20));
            for (List<String> record : queryResult) {
                stepResult.addStatus(record.get(7), getDateValue(record.get(0)));
            }
            return stepResult;
        } else {
            throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE, "No records found for the given input criteria.");
        }
    }

    public Map<String, String> searchStepExecutionResult(StepContext stepContext,
                                                                                                         String entityId)
            throws ServiceException {
        if (RequestContext.isMultiStep()) {
            if (stepContext.getStage() == null) {
                ((StepContextImpl)stepContext).setStage("OPERATION");
            }
        }

        List<List<String>> queryResults = StepWorkerQueryHelper.getInstance().searchStepWorkerRecords(
                odsQueryServiceClient, stepContext, entityId, true, false);

        if (queryResults != null && !queryResults.isEmpty()) {
            if (queryResults.size() > 1) {
                List<String> previousIds = queryResults.get(0);
                for (int i = 1; i < queryResults.size(); i++) {
                    List<String> currentIds = queryResults.get(i);
                    if (!equalIds(previousIds, currentIds, 1, 4)) {
                        throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE,
                                "More than one record match the given input criteria.");
                    }
                }
            }

            String hdfsLoc = null;
            String ossLoc = null;
            Map<String, String> stepResult = new HashMap<>();
            // Later rows override earlier ones, but only with non-empty values, so each location
            // ends as the last non-empty value seen in column 13 (OSS) or column 16 (HDFS).
            for (List<String> stepStatus : queryResults) {
                if (StringUtils.isNotEmpty(stepStatus.get(13))) {
                    ossLoc = stepStatus.get(13);
                }
                if (StringUtils.isNotEmpty(stepStatus.get(16))) {
                    hdfsLoc = stepStatus.get(16);
                }
            }

            // The map always holds exactly one entry. The key is the HDFS location, or "" when no
            // row had one; the value is the OSS location, which may be null.
            if(hdfsLoc == null) {
                stepResult.put("", ossLoc);
            } else {
                stepResult.put(hdfsLoc, ossLoc);
            }

            return stepResult;
        } else {
            throw new ServiceException(ServiceErrorCode.FORMATTED_MESSAGE, "No records found for the given input criteria.");
        }
    }


    /**
     * Compares columns startIndex through endIndex, both inclusive, so (1, 4) checks four columns.
     * Both lists must have at least endIndex + 1 entries. A null entry in previousIds within the
     * range throws a NullPointerException instead of counting as unequal.
     */
    private static boolean equalIds(List<String> previousIds, List<String> currentIds, int startIndex, int endIndex) {
        boolean equal = true;
        for (int i = startIndex; i <= endIndex; i++) {
            if (previousIds.get(i).equals(currentIds.get(i)) == false) {
                equal = false;
                break;
            }
        }
        return equal;
    }

    public oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult getStepStatusDetails(String submissionId, String executionId,
                                                                                  String threadId, String stepId) throws ServiceException {

        oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult stepResult = null;
        boolean microStatusEmpty = false;
        if (RequestContext.isMultiStep()) {
            microStatusEmpty = true;
        }
        List<StepExecutionDetails> stepExecutionDetails = queryStepStatusDetails(submissionId, executionId, threadId, stepId, microStatusEmpty);

        if (stepExecutionDetails != null && !stepExecutionDetails.isEmpty()) {
            // In multi-step mode only rows with an empty micro status are requested.
            int index = stepExecutionDetails.size();
            // The last element is taken before sorting, so runs-on entity, group entity, upload
            // flag and step type come from the query's own order, not from the sorted order.
            StepExecutionDetails details = stepExecutionDetails.get(index - 1);
            stepResult = new oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult();
            stepResult.setRunsOnEntityId(details.getRunsOnEntityId());
            stepResult.setGroupEntityId(details.getGroupEntityId());
            stepResult.setUploadToLA(details.isUploadToLA());
            TargetModelSorter.sortSteps(stepExecutionDetails);
            if(!RequestContext.isMultiStep()){
                stepResult.setStepType(details.getStepType());
            }else{
                // Keeps one entry per step name plus status code, keyed by their concatenation. A
                // later duplicate replaces the kept entry only when the kept one's status is
                // terminal; otherwise the first one seen stays. The LinkedHashMap keeps
                // first-insertion order, and the list is sorted again afterwards.
                Map<String,StepExecutionDetails> resultMap=new LinkedHashMap<>();
                for(StepExecutionDetails cureDetails: stepExecutionDetails){
                    StepExecutionDetails existingDetails=resultMap.get(cureDetails.getStepName()+cureDetails.getStatusCode());
                    if(existingDetails==null){
                        resultMap.put(cureDetails.getStepName()+cureDetails.getStatusCode(),cureDetails);
                        continue;
                    }
                    if(StepExecutionStatus.findByCode(existingDetails.getStatusCode()).isTerminalStatus()){
                        resultMap.put(cureDetails.getStepName()+cureDetails.getStatusCode(),cureDetails);
                    }
                }
                stepExecutionDetails =  new ArrayList<>(resultMap.values());
                TargetModelSorter.sortSteps(stepExecutionDetails);
            }

            for (StepExecutionDetails stepExecutionDetail : stepExecutionDetails) {
                if (stepExecutionDetail.isUserVisible()) {
                    stepResult.addStatus(stepExecutionDetail.getStatus(), stepExecutionDetail.getMicroStatus(),
                            stepExecutionDetail.getRequestTime());
                }
            }
            // Worker summaries are attached only in multi-step mode. When no worker executions are
            // found, setWorkers receives null, not an empty array.
            if(RequestContext.isMultiStep()){
                List<StepExecution> stepWorkersExecutions=getStepWorkersExecutedDetail(submissionId, executionId, threadId, stepId,null,null);
                WorkflowExecutionThread[] stepWorkersSummaryArray=null;
                if(stepWorkersExecutions!=null&&!stepWorkersExecutions.isEmpty()) {
                    stepWorkersSummaryArray = new WorkflowExecutionThread[stepWorkersExecutions.size()];
                    int count=0;
                    for (StepExecution result : stepWorkersExecutions) {
                        String stepName = result.getWorkerName();
                        String status = result.getStatus();
                        WorkflowExecutionThread summary = new WorkflowExecutionThread();
                        summary.setWorkerName(stepName);
                        summary.setStatus(status);
                        summary.setDate(result.getRequestTime());
                        stepWorkersSummaryArray[count] = summary;
                        count++;
                    }
                }
                stepResult.setWorkers(stepWorkersSummaryArray);
            }
        }
        return stepResult;
    }

    public StepWorkerExecutionResult getStepWorkerStatusDetailsForOneStage(String submissionId, String executionId,
                                                                 String threadId, String stepId, String stepWorkerId,
                                                                 String stage)
            throws ServiceException{
        List<StepWorkerExecutionResult> stepWorkerExecutionResultList = getStepWorkerStatusDetails(submissionId, executionId, threadId, stepId, stepWorkerId, stage);
        if(!CollectionUtils.isEmpty(stepWorkerExecutionResultList)){
            // A stage filter should give one group. More than one group is an error, and no rows
            // gives null.
            if (stepWorkerExecutionResultList.size() != 1) {
                throw new ServiceException("Expected only one stage details, but found multiple step worker stage details");
            }
            return stepWorkerExecutionResultList.get(0);
        }
        return null;
    }

    public List<StepWorkerExecutionResult> getStepWorkerStatusDetails(String submissionId, String executionId,
                                                                                         String threadId, String stepId, String stepWorkerId,
                                                                                         String stage)
            throws ServiceException {
        List<StepWorkerExecutionResult> stepWorkerExecutionResultList = null;

        List<StepExecutionDetails> stepExecutionDetails = queryStepWorkerStatusDetails(submissionId, executionId, threadId, stepId,
                stepWorkerId, stage, false);

        if (stepExecutionDetails != null && !stepExecutionDetails.isEmpty()) {
            // Groups rows by stage in first-seen order, so the result list follows the order in
            // which stages first appear in the query result. A null stage forms its own group.
            Map<String, List<StepExecutionDetails>> stageMap = new LinkedHashMap<>();
            for (StepExecutionDetails stepExecutionDetail : stepExecutionDetails) {
                if (!stageMap.containsKey(stepExecutionDetail.getStage())) {
                   stageMap.put(stepExecutionDetail.getStage(),new ArrayList<StepExecutionDetails>());
                }
                stageMap.get(stepExecutionDetail.getStage()).add(stepExecutionDetail);
            }
            if (!stageMap.isEmpty()) {
                stepWorkerExecutionResultList = new ArrayList<>();
                for (String currentStage : stageMap.keySet()) {
                    List<StepExecutionDetails> stepExecutionDetailsByStage = stageMap.get(currentStage);
                    StepWorkerExecutionResult stepWorkerExecutionResult = new StepWorkerExecutionResult();
                    stepWorkerExecutionResult.setStageName(currentStage);
                    int index = stepExecutionDetailsByStage.size();
                    // As with the step query, the per-stage type and entity fields come from the
                    // last row in query order, read before the stage rows are sorted.
                    StepExecutionDetails details = stepExecutionDetailsByStage.get(index - 1);
                    oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult stepResult = new oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult();
                    stepResult.setStepType(details.getStepType());
                    stepResult.setRunsOnEntityId(details.getRunsOnEntityId());
                    stepResult.setGroupEntityId(details.getGroupEntityId());
                    stepResult.setUploadToLA(details.isUploadToLA());
                    TargetModelSorter.sortSteps(stepExecutionDetailsByStage);
                    for (StepExecutionDetails stepExecutionDetail : stepExecutionDetailsByStage) {
                        if (stepExecutionDetail.isUserVisible()) {
                            stepResult.addStatus(stepExecutionDetail.getStatus(), stepExecutionDetail.getMicroStatus(),
                                    stepExecutionDetail.getRequestTime());
                        }
                    }
                    stepWorkerExecutionResult.setDetails(stepResult);
                    stepWorkerExecutionResultList.add(stepWorkerExecutionResult);
                }
            }
        }
        return stepWorkerExecutionResultList;
    }
}
