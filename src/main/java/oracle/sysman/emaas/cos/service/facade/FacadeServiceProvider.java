/*
 * Acts as the service-side entry point for workflow submissions. It validates and saves a
 * submission, stores any inline sensitive values as a credential, starts an ad-hoc execution or
 * creates a schedule, and posts the related metrics. It later answers queries about executions,
 * threads, steps and step workers. Most read methods forward to one injected command object and,
 * where a list is returned, page it in memory through getPaginatedResults. Submission state is
 * shared through the singleton WorkflowSubmissionCache, which submitWorkflow fills and the
 * definition and delete paths read back. Library-based submissions are merged as Jackson trees,
 * with each fetched library resource's input feeding the next.
 */
package oracle.sysman.emaas.cos.service.facade;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.GetEntityTagsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.library.resources.workflow.GetWorkflowCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.notification.email.CreateAlertRuleCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler.CreateScheduleCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler.DeleteScheduleCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler.GetScheduleDetailsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler.PostScheduleStatusDirectCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler.ScheduleActivityMetricCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.scheduler.ScheduleExpressionValidator;
import oracle.sysman.emInternalSDK.emaas.cos.commands.status.PostWorkflowStatusCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.GetStepStatusDetailCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.GetStepsExecutedDetailCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.SearchStepStatusDetailCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.result.GetStepExecutionResultCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.result.GetStepExecutionResultInfoCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.result.SearchStepExecutionResultCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.result.SearchStepExecutionResultInfoCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.ExecuteWorkflowCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.PostWorkflowSubmissionMetricsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.SaveWorkflowSubmissionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.businessmetrics.GetBusinessMetricsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.execution.GetWorkflowExecutionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.execution.thread.GetWorkflowExecutionThreadDetailCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.execution.threads.GetWorkflowExecutionThreadsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.executions.GetWorkflowExecutionsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.executions.GetWorkflowTargetEntitiesCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.executions.SearchWorkflowExecutionsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.GetWorkflowSubmissionCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.submission.retrieve.SearchWorkflowSubmissionsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.constants.CosConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.CosCtxUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.left.VariableLookupContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.ctx.right.StepWorkerContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.el.CosELUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.el.MapBrowsableBean;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.SubmissionIdException;
import oracle.sysman.emInternalSDK.emaas.cos.common.partition.RoundRobinPartitionProfile;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogAnalyticsURLGeneratorUtil;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.UUIDGenerator;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.definition.StepDefinitionProvider;
import oracle.sysman.emInternalSDK.emaas.cos.step.exception.WorkflowException;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.StepExecutionResult;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.ValidationException;
import oracle.sysman.emSDK.emaas.authz.bean.LoginDataStore;
import oracle.sysman.emSDK.emaas.cos.model.workflow.step.StepWorkerExecutionResult;
import oracle.sysman.emSDK.emaas.ocs.library.shared.Resource;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThread;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadDetail;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.execution.thread.WorkflowExecutionThreadsPage;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecution;
import oracle.sysman.emSDK.emaas.ocs.service.PaginatedResults;
import oracle.sysman.emSDK.emaas.ocs.service.QueryCriteria;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.DeleteScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleActivityMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.StatusEnum;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.DeleteScheduleMessageImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleActivityMetricImpl;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleDetails;
import oracle.sysman.emaas.cos.internal.model.scheduler.impl.ScheduleStatusMetricImpl;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;
import oracle.sysman.emaas.cos.internal.model.workflow.LibraryWorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.Schedule;
import oracle.sysman.emaas.cos.internal.model.workflow.Step;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowDefinition;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMetrics;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionPayloadDetails;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.CapabilityMetricDetails;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.TargetEntitiesResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowEntityRelationshipDetails;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionInstance;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowExecutionsResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.impl.WorkflowSubmissionResponse;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationType;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationsUtil;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.utils.TenantSliceMappingUtils;
import oracle.sysman.emaas.cos.service.common.WorkflowSubmissionMessageResolver;
import oracle.sysman.emaas.cos.service.common.cache.WorkflowSubmissionCache;
import oracle.sysman.emaas.cos.service.common.entity.EntityExpander;
import oracle.sysman.emaas.cos.service.common.entity.EntityNormalizer;
import oracle.sysman.emaas.cos.service.common.execution.CommonExecutionFrameworkProvider;
import oracle.sysman.emaas.cos.service.common.step.facet.StepFacetFactory;
import oracle.sysman.emaas.cos.service.facade.validator.WorkflowExecutionValidator;
import oracle.sysman.emaas.cos.servicemanager.common.credstore.Credential;
import oracle.sysman.emaas.cos.servicemanager.common.credstore.CredentialStoreServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose collaborators arrive through the autowired constructor.
 * executeWorkflowCommand, postWorkflowStatusCommand and roundRobinPartitionProfile are handed to
 * the superclass rather than kept here, so ad-hoc execution, schedule-message building and
 * partition selection come from inherited methods.
 */
@Component
public class FacadeServiceProvider extends CommonExecutionFrameworkProvider {

	/**
	 * Static and shared by every instance; it is used only to parse the property-filter JSON in
	 * getPropertyFiltersMapFromURLEncodedString.
	 */
	private static final JSONReader JSONREADER = new JSONReader();
	private final SaveWorkflowSubmissionCommand saveWorkflowSubmissionCommand;
	private final GetWorkflowExecutionsCommand getWorkflowExecutionsCommand;
	private final GetWorkflowExecutionCommand getWorkflowExecutionCommand;
	private final WorkflowExecutionValidator workflowExecutionValidator;
	private final GetStepExecutionResultCommand getStepExecutionResultCommand;
	private final SearchStepExecutionResultCommand searchStepExecutionResultCommand;
	private final GetStepExecutionResultInfoCommand getStepExecutionResultInfoCommand;
	private final SearchStepExecutionResultInfoCommand searchStepExecutionResultInfoCommand;
	private final GetStepStatusDetailCommand getStepStatusDetailCommand;
	private final SearchStepStatusDetailCommand searchStepStatusDetailCommand;
	private final GetStepsExecutedDetailCommand getStepsExecutedDetailCommand;
	private final GetWorkflowExecutionThreadDetailCommand getWorkflowExecutionThreadDetailCommand;
	private final GetWorkflowExecutionThreadsCommand getWorkflowExecutionThreadsCommand;
	private final CreateScheduleCommand createScheduleCommand;
	private final GetBusinessMetricsCommand getBusinessMetricsCommand;
	private final CreateAlertRuleCommand createAlertRuleCommand;
	private final DeleteScheduleCommand deleteScheduleCommand;
	private final GetWorkflowSubmissionCommand getWorkflowSubmissionCommand;
	private final ScheduleExpressionValidator scheduleExpressionValidator;
	/**
	 * Holds the same singleton instance given to the superclass constructor. Entries put by
	 * submitWorkflow are therefore visible to the inherited execution code and to the cache reads
	 * in the definition and delete paths.
	 */
	private final WorkflowSubmissionCache workflowSubmissionCache;
	private final SearchWorkflowSubmissionsCommand searchWorkflowSubmissionsCommand;
	private final SearchWorkflowExecutionsCommand searchWorkflowExecutionsCommand;
	private final GetWorkflowTargetEntitiesCommand getWorkflowTargetEntitiesCommand;
	private final ScheduleActivityMetricCommand scheduleActivityMetricCommand;
	private final GetScheduleDetailsCommand getScheduleDetailsCommand;
	private final EntityExpander entityExpander;
	private final StepFacetFactory stepFacetFactory;
	private final PostWorkflowSubmissionMetricsCommand postWorkflowSubmissionMetricsCommand;
	private final GetWorkflowCommand getWorkflowCommand;
	private final GetEntityTagsCommand getEntityTagsCommand;
    /**
     * Used only by chooseAndBindResourceByTenantId to map a tenant to its slice within the
     * configured resource group.
     */
    private final TenantSliceMappingUtils tenantSliceMappingUtils;
    /**
     * Jackson 1 mapper used for every tree read and write here: serialising sensitive values,
     * parsing library payloads, and turning EL results back into JSON nodes.
     */
    private final ObjectMapper objectMapper;
	/**
	 * Used only to build the credential store client when a submission carries sensitive values.
	 */
	private final CosServiceLookup cosServiceLookup;
	/**
	 * Used by markScheduleForDelete to post the MARKED_TO_DELETE status directly.
	 */
	private final PostScheduleStatusDirectCommand postScheduleStatusDirectCommand;
	
	
	private static final Logger LOG = LogManager.getLogger(FacadeServiceProvider.class);
	/**
	 * Map key under which submitWorkflow returns the ad-hoc status metric. saveWorkflowSubmission
	 * looks for the same key to add that metric to the posted metrics, so both sides must keep
	 * using this constant.
	 */
	private final static String WORKFLOW_STATUS_METRIC_KEY = "workflowStatusMetric"; 


	@Autowired
	public FacadeServiceProvider(SaveWorkflowSubmissionCommand saveWorkflowSubmissionCommand,
			GetWorkflowExecutionsCommand getWorkflowExecutionsCommand,
			GetWorkflowExecutionCommand getWorkflowExecutionCommand,
			ExecuteWorkflowCommand executeWorkflowCommand,
			PostWorkflowStatusCommand postWorkflowStatusCommand,
			WorkflowExecutionValidator workflowExecutionValidator,
			GetStepExecutionResultCommand getStepExecutionResultCommand,
			SearchStepExecutionResultCommand searchStepExecutionResultCommand,
			GetStepExecutionResultInfoCommand getStepExecutionResultInfoCommand,
			SearchStepExecutionResultInfoCommand searchStepExecutionResultInfoCommand,
			GetStepStatusDetailCommand getStepStatusDetailCommand,
			SearchStepStatusDetailCommand searchStepStatusDetailCommand,
			GetStepsExecutedDetailCommand getStepsExecutedDetailCommand,
			GetWorkflowExecutionThreadDetailCommand getWorkflowExecutionThreadDetailCommand,
			GetWorkflowExecutionThreadsCommand getWorkflowExecutionThreadsCommand,
			GetBusinessMetricsCommand getBusinessMetricsCommand,
			ScheduleExpressionValidator scheduleExpressionValidator,
			CreateScheduleCommand createScheduleCommand,
			CreateAlertRuleCommand createAlertRuleCommand,
			DeleteScheduleCommand deleteScheduleCommand,
			GetWorkflowSubmissionCommand getWorkflowSubmissionCommand,
			SearchWorkflowSubmissionsCommand searchWorkflowSubmissionsCommand,
			SearchWorkflowExecutionsCommand searchWorkflowExecutionsCommand,
			GetWorkflowTargetEntitiesCommand getWorkflowTargetEntitiesCommand,
			ScheduleActivityMetricCommand scheduleActivityMetricCommand,
			GetScheduleDetailsCommand getScheduleDetailsCommand,
			EntityExpander entityExpander,
			StepFacetFactory stepFacetFactory,
			PostWorkflowSubmissionMetricsCommand postWorkflowSubmissionMetricsCommand,
			RoundRobinPartitionProfile roundRobinPartitionProfile,
			GetWorkflowCommand getWorkflowCommand,
			GetEntityTagsCommand getEntityTagsCommand,
            TenantSliceMappingUtils tenantSliceMappingUtils,
			CosServiceLookup cosServiceLookup,
            ObjectMapper objectMapper,
            PostScheduleStatusDirectCommand postScheduleStatusDirectCommand) {
		// The cache singleton is passed up here and then stored again below, so this class and the
		// superclass work on one shared cache instance.
		super(WorkflowSubmissionCache.getWorkflowSubmissionCacheSingleton(),
			getWorkflowSubmissionCommand,
			executeWorkflowCommand,
			postWorkflowStatusCommand,
			roundRobinPartitionProfile);
		this.saveWorkflowSubmissionCommand = saveWorkflowSubmissionCommand;
		this.getWorkflowExecutionsCommand = getWorkflowExecutionsCommand;
		this.getWorkflowExecutionCommand = getWorkflowExecutionCommand;
		this.workflowExecutionValidator = workflowExecutionValidator;
		this.getStepExecutionResultCommand = getStepExecutionResultCommand;
		this.searchStepExecutionResultCommand = searchStepExecutionResultCommand;
		this.getStepExecutionResultInfoCommand = getStepExecutionResultInfoCommand;
		this.searchStepExecutionResultInfoCommand = searchStepExecutionResultInfoCommand;
		this.getStepStatusDetailCommand = getStepStatusDetailCommand;
		this.searchStepStatusDetailCommand = searchStepStatusDetailCommand;
		this.getStepsExecutedDetailCommand = getStepsExecutedDetailCommand;
		this.getWorkflowExecutionThreadDetailCommand = getWorkflowExecutionThreadDetailCommand;
		this.getWorkflowExecutionThreadsCommand = getWorkflowExecutionThreadsCommand;
		this.getBusinessMetricsCommand = getBusinessMetricsCommand;
		this.scheduleExpressionValidator = scheduleExpressionValidator;
		this.createScheduleCommand = createScheduleCommand;
		this.createAlertRuleCommand = createAlertRuleCommand;
		this.deleteScheduleCommand = deleteScheduleCommand;
		this.getWorkflowSubmissionCommand = getWorkflowSubmissionCommand;
		this.searchWorkflowSubmissionsCommand = searchWorkflowSubmissionsCommand;
		this.searchWorkflowExecutionsCommand = searchWorkflowExecutionsCommand;
		this.getWorkflowTargetEntitiesCommand = getWorkflowTargetEntitiesCommand;
		this.scheduleActivityMetricCommand = scheduleActivityMetricCommand;
		this.getScheduleDetailsCommand = getScheduleDetailsCommand;
		this.entityExpander = entityExpander;
		this.stepFacetFactory = stepFacetFactory;
		this.postWorkflowSubmissionMetricsCommand = postWorkflowSubmissionMetricsCommand;
		this.getWorkflowCommand = getWorkflowCommand;
		this.getEntityTagsCommand = getEntityTagsCommand;
        this.tenantSliceMappingUtils = tenantSliceMappingUtils;
		this.workflowSubmissionCache = WorkflowSubmissionCache.getWorkflowSubmissionCacheSingleton();
		this.cosServiceLookup = cosServiceLookup;
        this.objectMapper = objectMapper;
		this.postScheduleStatusDirectCommand = postScheduleStatusDirectCommand;
	}

	/**
	 * Saves Workflow Submission using SaveWorkflowSubmissionCommand and if the submission is scheduled then creates a
	 * schedule using CreateScheduleCommand.
	 */
	public WorkflowSubmissionResponse saveWorkflowSubmission(WorkflowSubmissionMessage workflowSubmissionMessage, long requestTime,
			boolean useAutoGeneratedEntityName, String callerServiceName) throws SubmissionIdException, ServiceException, WorkflowException {
	    // Delegates with a fresh empty map, which makes the overload skip the credential-store
	    // step entirely.
	    return saveWorkflowSubmission(workflowSubmissionMessage, requestTime, useAutoGeneratedEntityName, callerServiceName, new HashMap<String, String>());
	}

    /**
     * Runs the submit path in a fixed order: settle the id, store sensitive values under that id,
     * bind a slice, validate, resolve entities, save, create the alert rule, start the execution
     * or schedule, and post metrics. The id must be final before the credential is written,
     * because the credential is keyed by it. Any exception from the slice binding onward still
     * reaches the finally block that releases the binding.
     */
    public WorkflowSubmissionResponse saveWorkflowSubmission(WorkflowSubmissionMessage workflowSubmissionMessage, long requestTime,
                    boolean useAutoGeneratedEntityName, String callerServiceName, Map<String, String> sensitiveColumnValues) throws ServiceException, WorkflowException, SubmissionIdException {
		Schedule schedule = workflowSubmissionMessage.getSchedule();
        String submissionId = workflowSubmissionMessage.getId();
		// Both request flags are read once from the thread-bound RequestContext. They are then
		// passed down to validation, entity resolution and submitWorkflow, so later changes to the
		// context don't affect this submission.
		boolean internalRequest = RequestContext.isInternalRequest();
		boolean isInternalFeaturePrivileged = RequestContext.isInternalFeaturePrivileged();
        List<WorkflowSubmissionMetrics> workflowSubmissionMetrics = new ArrayList<>();
		String tenantId = workflowSubmissionMessage.getTenantId();
		// Without a caller-supplied id, one is derived from the raw text, request time, user id
		// and tenant id. It is written back onto the message so every later step sees it.
		if (submissionId == null) {
		    submissionId = UUIDGenerator.generateUUID(workflowSubmissionMessage.getRawSubmissionText(), requestTime, String.valueOf(workflowSubmissionMessage.getUserId()), tenantId);
		    workflowSubmissionMessage.setId(submissionId);
		} else {
			// A caller-supplied id must be exactly 32 hexadecimal characters in either case; a
			// 36-character dashed UUID fails with SubmissionIdException before anything is stored.
			// A passing id marks the message as user-provided, and that cast assumes the
			// implementation class.
			if (!submissionId.matches("[0-9A-Fa-f]{32}")) {
			String errorMessage = "Workflow " + workflowSubmissionMessage.getName() + " did not pass validation, submission id "
				+ submissionId + " has an invalid syntax";
			LOG.error(errorMessage);
			throw new SubmissionIdException(errorMessage);
			}
			((WorkflowSubmissionMessageImpl)workflowSubmissionMessage).setUserProvidedSubmissionId(true);
		}
		
		//Storing the sensitive inline parameters to creds table
		if (!sensitiveColumnValues.isEmpty()) {
    		// The whole sensitive map is serialised as one pretty-printed JSON string under the
    		// single key "encryptionKey", so one credential holds every sensitive value of the
    		// submission.
    		Map<String, String> credentialColumnValues = new HashMap<String, String>();
            //Convert props to a JSON string and put to distinct key
            try {
                credentialColumnValues.put("encryptionKey",
                    this.objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(sensitiveColumnValues));
            } catch (IOException e) {
                LOG.error("IO Exception while converting sensitiveColumnValues map to string "
                                + e.getMessage(), e);
                throw new ServiceException("IO Exception while converting sensitiveColumnValues map to string "
                                + e.getMessage(), e);
            }

            // The credential is keyed by the submission id with the type name "OCSEncryptionKey".
            // This write happens before the try block, so a failure here throws before any slice
            // is bound or any submission is saved.
            Credential credential = new Credential(null,
                            "OCSEncryptionKey", submissionId, null, credentialColumnValues);
            
            // The client is built per call and sends the current login user name as the
            // X-REMOTE-USER property.
            Properties properties = new Properties();
            properties.put("X-REMOTE-USER", LoginDataStore.getUserName());
            CredentialStoreServiceClient credClient = new CredentialStoreServiceClient(cosServiceLookup, properties);
            credClient.createCredential(credential);
            
            LOG.info("saved the inline sensitive values of submission " + submissionId);
		}

        try {
            // Binding the slice first puts the slice name on the message before it is saved and
            // before the schedule or execution messages copy it.
            markSubmissionWithSlice(workflowSubmissionMessage);
            // The perf metric is ended only on the success path near the return; a thrown
            // exception leaves it unended.
            PerfMetric met = FacadePerfUtil.startTotalSubmit(workflowSubmissionMessage);

            // Schedule expressions are checked only when a schedule exists and its expression is
            // non-empty; a schedule with an empty expression skips this validator.
            if (schedule != null) {
                String scheduleExpression = schedule.getScheduleExprression();
                if (!StringUtils.isEmpty(scheduleExpression)) {
                    scheduleExpressionValidator.validate(schedule);
                }
            }
            
            List<DataBag> entityExpandedThreads;
            try {
                WorkflowDefinition workflowDefinition = workflowSubmissionMessage.getWorkflow();
                // Validation runs before entity normalisation and expansion, so a malformed
                // definition fails with ValidationException, which is rewrapped below as a
                // ServiceException naming the workflow.
                workflowExecutionValidator.validate(workflowDefinition, internalRequest, isInternalFeaturePrivileged);
                // Normalisation works on the definition's own steps and threads; its last argument
                // is true when the request is not multi-step. The resolution that follows passes
                // schedule != null as onlyForValidation. Without a version, only scheduled
                // submissions get cloned threads and ad-hoc ones expand the message's own beans;
                // with a version, clones are built in every case.
                EntityNormalizer.normalizeEntitiesInInput(workflowDefinition.getPlan().getSteps(),
                        workflowDefinition.getInput().getThreads(),
                        !RequestContext.isMultiStep());
                //use the shallow cloned threads only for validation, so we do not mutate the end-user call payload
                //when the input variables also contain entities, references to those entities get updated with expanded ids
                entityExpandedThreads = this.resolveEntitiesInThreads(workflowDefinition, tenantId, schedule != null, internalRequest, workflowSubmissionMessage.getVersion());
            } catch (ValidationException e) {
                LOG.error("Workflow "+workflowSubmissionMessage.getName()+" did not pass validation with error " + e.getMessage(), e);
                throw new ServiceException("Workflow "+workflowSubmissionMessage.getName()+" did not pass validation with error " + e.getMessage(), e);
            }
            // Portion to generate LA URL and set in model if uploadToLA is
            // true
            if (isUploadToLA(workflowSubmissionMessage)) {
                // A Log Analytics URL is generated from the message and stored as its submission
                // log info only when isUploadToLA is true. This happens before the save, so the
                // URL is persisted with the submission.
                String laUrl = LogAnalyticsURLGeneratorUtil.generateLogAnalyticsURL(workflowSubmissionMessage);
                ((WorkflowSubmissionMessageImpl)workflowSubmissionMessage).setSubmissionLogInfo(laUrl);
            }

            // Only scheduled submissions get a partition profile from the inherited round-robin
            // selection. For ad-hoc runs it stays null and the execution context supplies the
            // partition info instead.
            String partitionProfile = null;
            if (workflowSubmissionMessage.getSchedule() != null) {
                partitionProfile = getNextPartitionProfile();
                workflowSubmissionMessage.setPartitionInfo(partitionProfile);
            }
            LOG.debug("Saving workflow submission " + workflowSubmissionMessage.getName() + " with ID " + workflowSubmissionMessage.getId());
            // The save command returns the id actually stored. It replaces the message's id, so
            // the alert rule, response, cache key and metrics all use it.
            submissionId = saveWorkflowSubmissionCommand.save(workflowSubmissionMessage, useAutoGeneratedEntityName, callerServiceName, new Date(requestTime));
            workflowSubmissionMessage.setId(submissionId);
            
            // Start collecting workflow metrics and create response object.
            workflowSubmissionMetrics.add(new CapabilityMetricDetails(submissionId, callerServiceName));
            // Notifications are optional; when they are absent, no alert rule is created.
            if (workflowSubmissionMessage.getNotifications() != null) {
                // Only the first email notification is used to create the alert rule. Other email
                // entries and other notification types are not sent to the event service here.
                final List<Notifications> emailNotifications = NotificationsUtil.getNotificationsOfType(workflowSubmissionMessage.getNotifications(), NotificationType.EMAIL);
                if (!emailNotifications.isEmpty()) {
                    LOG.debug("Creating an alert on the Event Service for " + workflowSubmissionMessage.getId());
                    String ruleId = createAlertRuleCommand.createAlertRule(workflowSubmissionMessage.getId(), workflowSubmissionMessage.getName(),
                                                                           emailNotifications.get(0));
                    LOG.debug("Alert " + ruleId + "created for " + workflowSubmissionMessage.getId());
                }
            }
            // The response reports status ACTIVE for both ad-hoc and scheduled submissions, and it
            // is built before the execution or schedule is started.
            WorkflowSubmissionResponse workflowSubmissionResponse = new WorkflowSubmissionResponse(workflowSubmissionMessage.getId(), workflowSubmissionMessage.getName(), workflowSubmissionMessage.getVersion(), workflowSubmissionMessage.getUserId(), workflowSubmissionMessage.getCreationTimeUTC(), ScheduleStatusMetric.STATUS.ACTIVE.getDescription(), workflowSubmissionMessage.getWorkflowProperties());
            
            // Start a schedule/ad-hoc execution of workflow submission and collect metric associated with this activity. 
            Map<String, Object> executionStartResponse = submitWorkflow(workflowSubmissionMessage, requestTime, internalRequest, callerServiceName, partitionProfile);
            // Only the ad-hoc branch of submitWorkflow puts a status metric under this key; for
            // scheduled submissions nothing is added here.
            if (executionStartResponse.containsKey(FacadeServiceProvider.WORKFLOW_STATUS_METRIC_KEY)) {
                workflowSubmissionMetrics.add((WorkflowSubmissionMetrics) executionStartResponse.get(FacadeServiceProvider.WORKFLOW_STATUS_METRIC_KEY));
            }
            // Collect Workflow entity relationship metric associated with this workflow submission execution.
            if (!CollectionUtils.isEmpty(entityExpandedThreads)) {
                // Entities are gathered into a HashSet, so threads holding equal Entity values
                // contribute one entry, and bags without an "entity" value are skipped.
                Set<Entity> entitiesToSave = new HashSet<>();
                for (DataBag dataBag : entityExpandedThreads) {
                    Entity entity = (Entity) dataBag.getValueOf("entity");
                    if (entity != null) {
                        entitiesToSave.add(entity);
                    }
                }
                workflowSubmissionMetrics.add(new WorkflowEntityRelationshipDetails(submissionId, entitiesToSave));
            }
            // Post workflow submission metrics (includes Workflow Capability, Workflow Entity Relationship and Status). 
            if (!workflowSubmissionMetrics.isEmpty()) {
                // The capability metric is added right after the save, so this list holds at least
                // one element and the post runs on every submission that gets this far.
                postWorkflowSubmissionMetricsCommand.post(tenantId, submissionId, workflowSubmissionMetrics, new Date(requestTime));
            }
            FacadePerfUtil.endTotalSubmit(met);
            return workflowSubmissionResponse;
        } finally {
            // The slice binding is released after success or failure, provided the runtime
            // environment instance exists and reports slice management enabled.
            if(RuntimeEnvironment.getInstance() != null) {
                if(RuntimeEnvironment.getInstance().isSliceManagementEnabled()) {
                    ResourceContext.unbind();
                }
            }
        }
	}

    /**
     * Mark the current submission with the slice id to which the tenant id maps to.
     * 
     * @param workflowSubmissionMessage
     * @throws ServiceException
     */
    void markSubmissionWithSlice(WorkflowSubmissionMessage workflowSubmissionMessage) throws ServiceException {
        // Without slice management, the message gets no slice name and nothing is bound. Every
        // failure becomes a ServiceException, including an empty owned-group collection, with
        // separate log text for an uninitialised observer and a missing resource group.
        if (ResourceContext.isSliceManagementEnabled()) {
            try {
                String resourceOfAGroup = chooseAndBindResourceByTenantId(workflowSubmissionMessage.getTenantId());
                LOG.info("Slice bound to current submission is {} id {}", resourceOfAGroup, workflowSubmissionMessage.getId());
                workflowSubmissionMessage.setSliceName(resourceOfAGroup);
            } catch (ObserverNotInitialized observerNotInitialized) {
                LOG.error("Observer not initialized", observerNotInitialized);
                throw new ServiceException(observerNotInitialized);
            } catch (ResourceGroupNotFoundException e) {
                LOG.error("Resource Group not found", e);
                throw new ServiceException("Resource Group not found", e);
            } catch (Exception e) {
                LOG.error("Error in retrieving slice for tenant", e);
                throw new ServiceException("Error in retrieving slice for tenant", e);
            }
        }
    }

    /**
     * Picks the first group this node owns; if it owns none, the call throws
     * NoSuchElementException. The tenant's slice is then looked up within the configured resource
     * group, and "<groupUuid>.<slice>" is bound to the current context. For example, group uuid
     * "g1" and slice "s3" give "g1.s3". The bound value is also returned so the caller can store
     * it as the slice name.
     */
    String chooseAndBindResourceByTenantId(String tenantId)throws ObserverNotInitialized, ResourceGroupNotFoundException, OutboundCallException, NoSuchElementException, ServiceException{
        Collection<GroupEntity> owned = ResourceContext.owned();
        GroupEntity group = owned.iterator().next();
        String slice = tenantSliceMappingUtils.getSliceForTenant(getTenantSliceMappingResourceGroup(), tenantId);
        String resourceByGroup = String.format("%s.%s", group.group().getUuid(), slice);
        ResourceContext.bindResource(resourceByGroup);
        return resourceByGroup;
    }

    /**
     * Expand the entities inside in input threads.
     * When a version is present, the entities of all steps in the plan are resolved.
     */
    private List<DataBag> resolveEntitiesInThreads(WorkflowDefinition workflowDefinition, String tenantId, boolean onlyForValidation, boolean isInternalRequest, String version) throws ServiceException, WorkflowException {
        // Without a version, only the first plan step decides whether entities apply, using
        // step.getType().
        if (version == null) {
            Step step = workflowDefinition.getPlan().getSteps().get(0);
            List<DataBag> threads = workflowDefinition.getInput().getThreads();
            //for validation purpose, we want to use cloned data beans to not mutate the objects contained in the workflow submission message
            //during execution, when threads need to be expanded as well, we want the bindings to be on the actual data beans for the end to be notified of normalized ids
            if (onlyForValidation) {
                // Cloning each bag keeps the expander's changes off the message's own thread beans
                // when the submission is scheduled.
                List<DataBag> cpThreads = new ArrayList<>();
                for (DataBag db : threads) {
                    cpThreads.add(db.clone());
                }
                threads = cpThreads;
            }
            final StepDefinitionProvider stepFacetProvider = (StepDefinitionProvider) stepFacetFactory
                    .getStepFacetProvider(StepDefinitionProvider.class, step.getType());
            // If the first step's definition has no entity field, the threads come back
            // unexpanded, cloned or not according to onlyForValidation.
            final boolean entityFieldSupported = isEntityEnabled(stepFacetProvider.getStepDefinitionClass());
            if (entityFieldSupported) {
                return entityExpander.expandEntitiesIn(threads, tenantId, isInternalRequest);
            }
            return threads;
        } else {
            // With a version, onlyForValidation is not consulted. The result is built only from
            // clones: one per thread and entity-capable step that yields an entity. A thread for
            // which no step yields an entity is absent from the result.
            List<DataBag> threads = workflowDefinition.getInput().getThreads();
            List<DataBag> cpThreads;
           
            VariableLookupContext variableLookupContext = CosCtxUtils.initVariableLookupContext(workflowDefinition);
            cpThreads = new ArrayList<DataBag>();
            // Shared across all threads and steps, so an entity id already seen anywhere
            // suppresses later clones, even from another thread. For example, two threads and two
            // entity steps that all name id "E1" produce one clone, from the first thread and
            // first step.
            Map<String, String> entityMap = new HashMap<>();
            for (DataBag db : threads) {

                for (final Step currentStep : workflowDefinition.getPlan().getSteps()) {
                    boolean isEntityAllowedStepType = false;
                    Entity entity = null;
                    final StepDefinitionProvider stepFacetProvider = (StepDefinitionProvider) stepFacetFactory
                            .getStepFacetProvider(StepDefinitionProvider.class, currentStep.getOperationAction().getType());
                    final boolean entityFieldSupported = isEntityEnabled(stepFacetProvider.getStepDefinitionClass());
                    if (entityFieldSupported) {

                        isEntityAllowedStepType = true;
                        // The entity is read from the step's "entity" parameter. If any of its id,
                        // name or type contains "$", the parts are evaluated below; otherwise the
                        // literal entity is used as it stands.
                        entity = Entity.fromMap((Map<String, Object>) currentStep.getOperationAction().getParameters().get("entity"));
                        boolean variablesFound = false;
                        if (entity != null && hasVariable(entity.getEntityId())) {
                            variablesFound = true;
                        }
                        if (entity != null && hasVariable(entity.getEntityName())) {
                            variablesFound = true;
                        }
                        if (entity != null && hasVariable(entity.getEntityType())) {
                            variablesFound = true;
                        }
                        if (variablesFound) {
                            // Only the non-null parts go into the map, so evaluation touches just
                            // those keys and the containsKey checks below leave the other parts at
                            // their original values.
                            Map<String, Object> varsMap = new HashMap<String, Object>();
                            if (entity != null && entity.getEntityId() != null)
                                varsMap.put("EntityId", entity.getEntityId());
                            if (entity != null && entity.getEntityName() != null)
                                varsMap.put("EntityName", entity.getEntityName());
                            if (entity != null && entity.getEntityType() != null)
                                varsMap.put("EntityType", entity.getEntityType());

                            // The worker context is built for this thread and step. The step's
                            // vars are evaluated in it first, so the entity expressions can refer
                            // to them.
                            StepWorkerContext stepWorkerContext = CosCtxUtils.construct(variableLookupContext, db.getName(), currentStep.getName());
                            stepWorkerContext.getStep().setVars((Map<String, Object>) CosELUtils.eval(currentStep.getStepVars(), stepWorkerContext));

                            String entityId = entity.getEntityId();
                            String entityName = entity.getEntityName();
                            String entityType = entity.getEntityType();
                            varsMap = (Map<String, Object>) CosELUtils.eval(varsMap, stepWorkerContext);
                            // After evaluation, any part that still contains "$" counts as
                            // unresolved, and the whole entity is dropped for this thread and
                            // step.
                            boolean variablesResolved = true;
                            if (varsMap.containsKey("EntityId")) {
                                entityId = (String) varsMap.get("EntityId");
                                if (hasVariable(entityId)) {
                                    variablesResolved = false;
                                }
                            }
                            if (varsMap.containsKey("EntityName")) {
                                entityName = (String) varsMap.get("EntityName");
                                if (hasVariable(entityName)) {
                                    variablesResolved = false;
                                }
                            }
                            if (varsMap.containsKey("EntityType")) {
                                entityType = (String) varsMap.get("EntityType");
                                if (hasVariable(entityType)) {
                                    variablesResolved = false;
                                }
                            }
                            // Resolved parts become an entity in this order of preference: id,
                            // name and type together; else id alone; else name and type as an
                            // EntityByName; otherwise none. For example, a null id with name "db1"
                            // and type "t" yields a by-name entity.
                            if (variablesResolved) {
                                // create entity
                                if (entityId != null && entityName != null && entityType != null) {
                                    entity = new Entity(entityId, entityName, entityType);
                                } else if (entityId != null) {
                                    entity = new Entity(entityId);
                                } else if (entityName != null && entityType != null) {
                                    entity = new Entity(new EntityByName(entityName, entityType));
                                } else {
                                    entity = null;
                                }
                            } else {
                                entity = null;
                            }
                        }
                    }

                    if (isEntityAllowedStepType && entity != null) {
                        DataBag newDataBag;
                        boolean alreadyAdded = false;
                        String entityId = entity.getEntityId();
                        // Entities without an id, such as by-name ones, are never deduplicated,
                        // and each yields its own clone.
                        if (entityId != null) {
                            if (entityMap.containsKey(entityId)) {
                                alreadyAdded = true;
                            } else {
                                entityMap.put(entityId, entityId);
                            }
                        }
                        if (!alreadyAdded) {
                            // Each kept pair gets its own clone of the thread with "entity" set,
                            // so one thread can appear several times, each time with a different
                            // entity.
                            newDataBag = db.clone();
                            newDataBag.update("entity", entity);
                            cpThreads.add(newDataBag);
                        }

                    }
                }
            }
            threads = cpThreads;
            // The clones are expanded with the tenant and the internal flag, the same call the
            // unversioned path makes.
            return entityExpander.expandEntitiesIn(threads, tenantId, isInternalRequest);

        }

    }

	private boolean isEntityEnabled(Class<? extends StepDefinition> stepDefinition) {
		final Method[] methods = stepDefinition.getMethods();
		for (final Method method : methods) {
			if (method.isAnnotationPresent(Field.class)) {
				final Field field = method.getAnnotation(Field.class);
				if (field.name().equals("entity")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param workflowSubmissionId
	 *            Workflow submission id
	 * @param userId
	 *            User id
	 * @param tenantId
	 *            Tenant id
	 * @param queryCriteria
	 *            parameters required for pagination
	 * @return list of WorkflowExecutionInstances
	 */
	public PaginatedResults<WorkflowExecutionInstance> getExecutionsOfWorkflowSubmission(String workflowSubmissionId, String userId, String tenantId,
			QueryCriteria queryCriteria, String sortBy, String sortDirection) throws ServiceException {
		LOG.debug("Retrieving all executions of " + workflowSubmissionId);

		// The command also receives the sort arguments, yet the list is sorted again here after
		// grouping.
		List<WorkflowStatusMessage> workflowStatusMessages = getWorkflowExecutionsCommand
				.getWorkflowExecutionsForSubmission(workflowSubmissionId, userId, tenantId, sortBy, sortDirection);
		// Several status messages can belong to one execution. The insertion-ordered map builds
		// the instance from the first message seen for an execution id and folds later ones in
		// with updateUsing.
		Map<String, WorkflowExecutionInstance> workflowStatusMessageMap = new LinkedHashMap<>();
		for (WorkflowStatusMessage workflowStatusMessage : workflowStatusMessages) {
			String workflowExecutionId = workflowStatusMessage.getExecutionContext().getWorkflowExecutionId();
			if (workflowStatusMessageMap.get(workflowExecutionId) == null) {
				WorkflowExecutionInstance workflowExecutionInstance = new WorkflowExecutionInstance(workflowStatusMessage);
				workflowStatusMessageMap.put(workflowExecutionId, workflowExecutionInstance);
			} else {
				WorkflowExecutionInstance workflowExecutionInstance = workflowStatusMessageMap.get(workflowExecutionId);
				workflowExecutionInstance.updateUsing(workflowStatusMessage);
			}
		}

		for (WorkflowExecutionInstance workflowExecutionInstance : workflowStatusMessageMap.values()) {
			// An execution that has ended but has no recorded start takes its expected start date
			// as its start date.
			if (workflowExecutionInstance.getStartDate() == null && workflowExecutionInstance.getEndDate() != null) {
				workflowExecutionInstance.setStartDate(workflowExecutionInstance.getExpectedExecutionStartDate());
			}
		}
		List<WorkflowExecutionInstance> workflowExecutionInstancesList = new ArrayList<>(workflowStatusMessageMap.values());
		if(StringUtils.isNotBlank(sortBy)) {
			// The comparator is looked up by the sortBy text in the shared comparator map. Only
			// the exact text "ASC" sorts ascending; any other direction, null included, sorts
			// descending.
			Comparator<WorkflowExecutionInstance> sortComparator = CosConstants.SORT_COMPARATOR_MAP.get(sortBy);
			if (QueryCriteria.Direction.ASC.name().equals(sortDirection)) {
				Collections.sort(workflowExecutionInstancesList, sortComparator);
			} else {
				Collections.sort(workflowExecutionInstancesList, Collections.reverseOrder(sortComparator));
			}
		} else {
			// Without sortBy, the expected execution start date is used, so a null direction lists
			// the latest expected start first.
			Comparator<WorkflowExecutionInstance> sortComparator = CosConstants.SORT_COMPARATOR_MAP.get("expectedExecutionStartDate");
			if (QueryCriteria.Direction.ASC.name().equals(sortDirection)) {
				Collections.sort(workflowExecutionInstancesList, sortComparator);
			} else {
				Collections.sort(workflowExecutionInstancesList, Collections.reverseOrder(sortComparator));
			}
		}
		// Paging is applied after the full list is built and sorted, so the total count covers
		// every execution of the submission.
		return (PaginatedResults<WorkflowExecutionInstance>) getPaginatedResults(queryCriteria, workflowExecutionInstancesList);
	}

	/**
	 * @param workflowSubmissionId
	 *            Workflow Submission Id
	 * @param workflowExecutionId
	 *            Workflow Execution Id
	 * @param userId
	 *            User Id
	 * @param tenantId
	 *            Tenant Id
	 * @return WorkflowExecutionInstance corresponding to passed in parameters.
	 */
	public WorkflowExecutionInstance getExecutionOfWorkflowSubmission(String workflowSubmissionId, String workflowExecutionId, String userId, String tenantId, String sortBy, String sortDirection) throws ServiceException {
		LOG.debug("Retrieving execution with id:" + workflowExecutionId + " of workflow submission with id: " + workflowSubmissionId);
		// The command is expected to return the start message first and, if there is one, the end
		// message second.
		List<WorkflowStatusMessage> workflowStartEndStatusMessages = getWorkflowExecutionCommand.getWorkflowExecutionForSubmission(
				workflowSubmissionId, workflowExecutionId, userId, tenantId, sortBy, sortDirection);
		// If result is a START and a END status message, we create a
		// WorkflowExecutionInstance out of both.
		// if result is ONLY START status then we say workflow is in progress
		// and leave end date blank.
		if (workflowStartEndStatusMessages != null && !workflowStartEndStatusMessages.isEmpty()) {
			WorkflowExecutionInstance result = new WorkflowExecutionInstance(workflowStartEndStatusMessages.get(0));
			// A second message is folded in only when exactly two came back. With one message the
			// execution is in progress and the end date stays blank; with more than two, only the
			// first is used.
			if (workflowStartEndStatusMessages.size() == 2) {
				result.updateUsing(workflowStartEndStatusMessages.get(1));
			}
			if (result.getStartDate() == null && result.getEndDate() != null) {
				result.setStartDate(result.getExpectedExecutionStartDate());
			}
			return result;
		} else {
			// A null or empty result is reported as INVALID_ARGUMENT, treating the execution id as
			// unknown.
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "provided execution id doesn't exist");
		}
	}

	/**
	 * executes a workflow instance or submits a cron based schedule for a scheduled workflow submission
	 */
	public Map<String, Object> submitWorkflow(WorkflowSubmissionMessage workflowSubmissionMessage, long requestTime,
			boolean internalRequest, String callerServiceName, String partitionProfile) throws ServiceException {
		LOG.debug("Entering FacadeServiceProvider submitWorkflow");

		if (workflowSubmissionMessage == null) {
			LOG.error("WorkflowSubmissionMessage is null");
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "WorkflowSubmissionMessage is null");
		}
		if (workflowSubmissionMessage.getWorkflow() == null) {
			LOG.error("WorkflowSubmissionMessage.getWorkflow is null");
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, "WorkflowSubmissionMessage.getWorkflow is null");
		}
		// The returned map always holds "submissionId"; ad-hoc runs add "executionId" and the
		// status metric.
		Map<String, Object> map = new HashMap<>();
		map.put("submissionId", workflowSubmissionMessage.getId());
		if (workflowSubmissionMessage.getSchedule() == null) {
			String executionId;
			// The ad-hoc path starts the execution through the inherited method, passing true as
			// its third argument, and takes the execution id from the returned context.
			ExecutionContext context = startAdHocWorkflowExecution(workflowSubmissionMessage, new Date(requestTime), true, internalRequest, callerServiceName);
			executionId = context.getWorkflowExecutionId();
			map.put("executionId", executionId);
			LOG.debug("Create Workflow Status metric for submission: "+workflowSubmissionMessage.getId());
			// The ACTIVE status metric uses the request time for both date arguments. It copies
			// partition and slice from the execution context, because ad-hoc submissions receive
			// no partition profile from the caller.
			final ScheduleStatusMetricImpl scheduleStatusMetric = new ScheduleStatusMetricImpl(workflowSubmissionMessage.getId(), new Date(
					requestTime), ScheduleStatusMetric.STATUS.ACTIVE,
					null, new Date(requestTime), workflowSubmissionMessage.getUserId(),
					workflowSubmissionMessage.getCreationTimeUTC(), workflowSubmissionMessage.getTenantId());
			scheduleStatusMetric.setPartitionInfo(context.getPartitionInfo());
			scheduleStatusMetric.setSliceName(context.getSliceName());
			map.put(WORKFLOW_STATUS_METRIC_KEY, scheduleStatusMetric);
		} else {
			// The scheduled path builds the schedule message through the inherited helper, using
			// the partition profile chosen by the caller. It then copies the slice name set by
			// markSubmissionWithSlice.
			CreateScheduleMessage createScheduleMessage = getCreateScheduleMessage(workflowSubmissionMessage.getSchedule(),
                    workflowSubmissionMessage.getId(), new Date(requestTime), internalRequest,
                    callerServiceName, partitionProfile, workflowSubmissionMessage.isUploadToLA());
            createScheduleMessage.setSliceName(workflowSubmissionMessage.getSliceName());
			LOG.debug("Creating schedule for submission id: " + createScheduleMessage.getWorkflowSubmissionId() + " and partition info: " + createScheduleMessage.getPartitionInfo());
			createScheduleCommand.createSchedule(createScheduleMessage);
			LOG.debug("CreateScheduleCommand.createSchedule completed Successfully for " + "submission id: " + workflowSubmissionMessage.getId());
			//Record the schedule activity for the new schedule.
			ScheduleActivityMetric activityMetric = getScheduleActivityMetric(createScheduleMessage);
			List<ScheduleActivityMetric> metricList =  new LinkedList<ScheduleActivityMetric>();
			metricList.add(activityMetric);
			scheduleActivityMetricCommand.writeScheduleInfo(metricList);
			LOG.debug("scheduleActivityMetricCommand.writeScheduleInfo done with message :" + activityMetric);
		}
		try {
			// The message is cached under its id only after the execution or schedule has been
			// started. An IllegalArgumentException from the cache is reported as INVALID_ARGUMENT
			// about a duplicate id, and an IOException as a plain ServiceException.
			workflowSubmissionCache.put(workflowSubmissionMessage.getId(), workflowSubmissionMessage);
		} catch (IllegalArgumentException ilEx) {
			String message = "Submission id:" + workflowSubmissionMessage.getId() + " already exists and can't be cached twice";
			LOG.error(message, ilEx);
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, message, ilEx);
		} catch (IOException ioEx) {
			String message = "Submission for submission id : " + workflowSubmissionMessage.getId() + " can't be cached";
			LOG.error(message, ioEx);
			throw new ServiceException(message, ioEx);
		}
		LOG.info("Exiting FacadeServiceProvider submitWorkflow");
		return map;
	}

	private ScheduleActivityMetric getScheduleActivityMetric(CreateScheduleMessage createScheduleMessage) {
		// Every new schedule records this single status, built from the create message.
		return ScheduleActivityMetricImpl
				.createScheduleActivityMetric(createScheduleMessage, StatusEnum.REQUEST_RECEIVED_TO_CREATE_SCHEDULE);
	}

	/**
	 * retrieves the step execution output given the execution id, thread id and step id
	 * 
	 * @param executionId
	 * @param threadId
	 * @param stepId
	 * @return step execution output
	 * @throws ServiceException
	 */
	public StepExecutionResult getStepExecutionResult(String submissionId, String executionId, String threadId, String stepId, String tenantId)
			throws ServiceException {
		LOG.debug("Entering getStepExecutionResult");
		// Pass-through: the ids go to the command in the same order, and nothing is cached or
		// checked here.
		StepExecutionResult stepExecutionResult = getStepExecutionResultCommand.getStepExecutionResult(submissionId, executionId, threadId, stepId, tenantId);
		LOG.debug("Exiting getStepExecutionResult");
		return stepExecutionResult;
	}

	/**
	 * retrieve the step worker execution result
	 * 
	 * @param executionId
	 * @param threadId
	 * @param stepId
	 * @param stepWorkerId
	 * @param stage
	 * @param tenantId
	 * @return
	 * @throws ServiceException
	 */
	public StepExecutionResult getStepWorkerExecutionResult(String submissionId, String executionId, String threadId, String stepId, String stepWorkerId,
			String stage, String tenantId) throws ServiceException {
		LOG.debug("Entering getStepWorkerExecutionResult");
		// Same command as getStepExecutionResult, narrowed further by step worker id and stage.
		StepExecutionResult stepWorkerExecutionResult = getStepExecutionResultCommand.getStepWorkerExecutionResult(submissionId, executionId, threadId,
				stepId, stepWorkerId, stage, tenantId);
		LOG.debug("Exiting getStepWorkerExecutionResult");
		return stepWorkerExecutionResult;
	}

	/**
	 * Gets the step execution result info for a provided thread Id.
	 * 
	 * @return
	 * @throws ServiceException
	 */
	public String getStepExecutionResultInfo(String submissionId, String executionId, String threadId, String stepId, String tenantId)
			throws ServiceException {
		String result;
		LOG.debug("Entering getStepExecutionResult");
		// Pass-through to the info command; the log text reuses the getStepExecutionResult name.
		result = getStepExecutionResultInfoCommand.getStepExecutionResultInfo(submissionId, executionId, threadId, stepId, tenantId);
		LOG.debug("Exiting getStepExecutionResult");
		return result;
	}

	/**
	 * Get the step worker execution result info
	 * 
	 * @param submissionId
	 * @param executionId
	 * @param stepId
	 * @param stepWorkerId
	 * @param stage
	 * @param tenantId
	 * @return
	 * @throws ServiceException
	 */
	public String getStepWorkerExecutionResultInfo(String submissionId, String executionId, String threadId, String stepId, String stepWorkerId,
			String stage, String tenantId) throws ServiceException {
		String result;
		LOG.debug("Entering getStepWorkerExecutionResultInfo");
		// Worker-and-stage variant of the info lookup on the same command object.
		result = getStepExecutionResultInfoCommand.getStepWorkerExecutionResultInfo(submissionId, executionId, threadId, stepId, stepWorkerId, stage,
				tenantId);
		LOG.debug("Exiting getStepWorkerExecutionResultInfo");
		return result;
	}

	/**
	 * Gets the step execution result debug info for a provided step.
	 * 
	 * @param submissionId
	 * @param executionId
	 * @param stepId
	 * @return
	 * @throws ServiceException
	 */
	public oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult getStepExecutionStatusDetails(String submissionId, final String executionId, final String threadId,
			final String stepId, String tenantId) throws ServiceException {
		// The fully qualified type is the model StepExecutionResult, distinct from the executor
		// StepExecutionResult imported above.
		oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult result;
		LOG.debug("Entering getStepExecutionStatusDetails");
		result = getStepStatusDetailCommand.getStepStatusDetails(submissionId, executionId, threadId, stepId, tenantId);
		LOG.debug("Exiting getStepExecutionStatusDetails");
		return result;
	}

	/**
	 * Gets the list of step worker execution result for a provided step Id
	 * 
	 * @param submissionId
	 * @param executionId
	 * @param threadId
	 * @param stepId
	 * @return
	 * @throws ServiceException
	 */
	public List<StepWorkerExecutionResult> getStepWorkerExecutionStatusDetails(String submissionId, final String executionId, final String threadId,
			final String stepId, final String stepWorkerId, String tenantId) throws ServiceException {
		List<StepWorkerExecutionResult> result;
		LOG.debug("Entering getStepWorkerExecutionStatusDetails");
		// Returns the worker results for the step as the status-detail command filters them by
		// stepWorkerId.
		result = getStepStatusDetailCommand.getStepWorkerStatusDetails(submissionId, executionId, threadId, stepId, stepWorkerId, tenantId);
		LOG.debug("Exiting getStepWorkerExecutionStatusDetails");
		return result;
	}

	/**
	 * Gets the step worker execution debug info for a provided stent worker stage.
	 * 
	 * @param submissionId
	 * @param executionId
	 * @param threadId
	 * @param stepId
	 * @param stepWorkerId
	 * @param stage
	 * @param tenantId
	 * @return
	 * @throws ServiceException
	 */
	public StepWorkerExecutionResult getStepWorkerExecutionStatusDetail(String submissionId, final String executionId, final String threadId,
			final String stepId, final String stepWorkerId, final String stage, String tenantId) throws ServiceException {
		StepWorkerExecutionResult result;
		LOG.debug("Entering getStepWorkerExecutionStatusDetail");
		// Stage-level lookup on the same status-detail command.
		result = getStepStatusDetailCommand.getStepWorkerStageStatusDetails(submissionId, executionId, threadId, stepId, stepWorkerId, stage, tenantId);
		LOG.debug("Exiting getStepWorkerExecutionStatusDetail");
		return result;
	}

	/**
	 * Given an execution Id and a thread Id, provide execution details for an workflow thread execution.
	 * 
	 * @param executionId
	 * @param threadId
	 * @param submissionId
	 * @return
	 * @throws ServiceException
	 */
	public List<StepExecution> getStepsExecutedInThread(String submissionId,
			final String executionId, final String threadId, String tenantId) throws ServiceException {
		List<StepExecution> detail;
		LOG.debug("Entering getStepsExecutedInThread");
		// Pass-through to the executed-detail command at thread level.
		detail = getStepsExecutedDetailCommand.getStepsExecutedDetail(submissionId, executionId, threadId, tenantId);
		LOG.debug("Exiting getStepsExecutedInThread");
		return detail;
	}

	/**
	 * Returns list of step worker execution details for a provided step execution Id
	 * 
	 * @param submissionId
	 * @param executionId
	 * @param threadId
	 * @param stepId
	 * @param tenantId
	 * @return
	 * @throws ServiceException
	 */
	public List<StepExecution> getStepWorkersExecutedInStep(String submissionId,
			final String executionId, final String threadId, final String stepId, String tenantId) throws ServiceException {
		List<StepExecution> detail;
		LOG.debug("Entering getStepWorkersExecutedInStep");
		// Same command at step level, listing the step workers that ran.
		detail = getStepsExecutedDetailCommand.getStepWorkersExecutedDetail(submissionId, executionId, threadId, stepId, tenantId);
		LOG.debug("Exiting getStepWorkersExecutedInStep");
		return detail;
	}

	/**
	 * Returns the thread execution result detail for a provided thread execution Id and executionId
	 * 
	 * @param submissionId
	 *            submidsiont-id
	 * @param executionId
	 *            execution-id
	 * @param threadExecutionId
	 *            thread-execution-id
	 * @param tenantId
	 *            tenant-id
	 * @return the workflow execution thread outputs
	 * @throws ServiceException
	 */
	public WorkflowExecutionThreadDetail getWorkflowExecutionThreadDetail(final String submissionId, final String executionId,
			final String threadExecutionId, final String tenantId) throws ServiceException {
		WorkflowExecutionThreadDetail detail;
		LOG.debug("Entering getWorkflowExecutionThreadDetail");
		// Pass-through for the detail of a single thread execution.
		detail = getWorkflowExecutionThreadDetailCommand.getWorkflowExecutionThreadDetail(submissionId, executionId, threadExecutionId, tenantId);
		LOG.debug("Exiting getWorkflowExecutionThreadDetail");
		return detail;
	}

	/**
	 * Returns the thread execution results for a provided execution Id and submissionId
	 * 
	 * @param submissionId
	 *            submidsiont-id
	 * @param executionId
	 *            execution-id
	 * @param tenantId
     *            tenant-id
	 * @return list of thread execution results.
	 * @throws ServiceException
	 */
	public PaginatedResults<WorkflowExecutionThread> getWorkflowExecutionThreads(final String submissionId, final String executionId,
			final String tenantId, QueryCriteria queryCriteria) throws ServiceException {
		 WorkflowExecutionThreadsPage threads;
		 LOG.debug("Entering getWorkflowExecutionThreads");
		 // A null page becomes a null collection, which getPaginatedResults turns into an empty
		 // page with total count 0.
		 threads = getWorkflowExecutionThreadsCommand.getWorkflowExecutionThreads(submissionId, executionId,
		 tenantId);
		 PaginatedResults<WorkflowExecutionThread> results = getPaginatedResults(queryCriteria, threads == null ? null :
		 threads.getItems());
		 LOG.debug("Exiting getWorkflowExecutionThreads");
		 return results;
	}

	/**
	 * get business metrics for completed/inprogress execution and live schedule
	 * 
	 * @param tenantId
	 * @param numDays
	 * @return
	 * @throws ServiceException
	 */
	public Map<String, Integer> getBusinessMetrics(final String tenantId, final int numDays) throws ServiceException {
		LOG.info("Entering getBusinessMetrics, tenantId={}, numDays={}", tenantId, numDays);
		Map<String, Integer> resultMap = null;
		// A null or empty tenant id is rejected before the command runs; numDays is passed on as
		// given, without checks.
		if (StringUtils.isEmpty(tenantId)) {
			LOG.error("TenantId should not be empty for getting businessMetrics.");
			throw new ServiceException("TenantId should not be empty for getting businessMetrics.");

		}
		resultMap = getBusinessMetricsCommand.getPluginMetrics(tenantId, numDays);
		// A null result is logged as an empty string and returned as null.
		LOG.info("metricsMap={}", resultMap == null ? "" : resultMap.toString());
		return resultMap;
	}

	/**
	 * Search for the resolved step execution details of a particular resolved step defined for a given input thread in a workflow definition.
	 * 
	 * @param stepContext
	 * @param entityId
	 * @return
	 * @throws ServiceException
	 */
	public String searchStepExecutionResult(final StepContext stepContext, final String entityId) throws ServiceException {
		LOG.debug("Entering searchStepExecutionResult");
		// The search variants locate the step through a StepContext and an entity id instead of
		// explicit ids.
		String result = searchStepExecutionResultCommand.searchStepExecutionResult(stepContext, entityId);
		LOG.debug("Exiting searchStepExecutionResult");
		return result;
	}

	/**
	 * Retrieve the resolved step execution result info of a particular resolved step defined for a given input thread in a workflow definition.
	 */
	public String searchStepExecutionResultInfo(final StepContext stepContext, final String entityId) throws ServiceException {
		LOG.debug("Entering searchStepExecutionResultInfo");
		// Pass-through to the info search command.
		String result = searchStepExecutionResultInfoCommand.searchStepExecutionResultInfo(stepContext, entityId);
		LOG.debug("Exiting searchStepExecutionResultInfo");
		return result;
	}

	/**
	 * Search for the execution details of a workflow resolved step defined for a given input thread in a workflow definition.
	 * 
	 * @param stepContext
	 * @return a step document object generated after resolving input of the step execution
	 * @throws ServiceException
	 */
	public oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult searchStepExecutionStatusDetails(final StepContext stepContext,
			final String entityId) throws ServiceException {
		oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionResult result;
		LOG.debug("Entering getStepExecutionStatusDetails");
		// Pass-through to the status search command; the log text reuses the get variant's name.
		result = searchStepStatusDetailCommand.searchStepStatusDetails(stepContext, entityId);
		LOG.debug("Exiting getStepExecutionStatusDetails");
		return result;
	}

    /**
     * Gets the workflow submission definition/payload.
     * 
     * @param submissionId
     * @param tenantId
     * @return
     * @throws ServiceException
     */
	public String getWorkflowSubmissionDefinition(String submissionId, String tenantId) throws ServiceException {
		try {
			LOG.debug("Fetching definition for Workflow Submission with submission id: " + submissionId);
			// The cache loads through getWorkflowSubmissionCommand when it needs to, and the cast
			// assumes the implementation class. IOException maps to DATA_CONVERSION_ERROR; any
			// other exception, including a failed cast or a null entry, maps to INVALID_ARGUMENT.
			final WorkflowSubmissionMessageImpl workflowSubmissionMessage = (WorkflowSubmissionMessageImpl) workflowSubmissionCache
					.get(submissionId, tenantId, getWorkflowSubmissionCommand);
			return workflowSubmissionMessage.getRawSubmissionText();
		} catch (IOException ioEx) {
			String message = "WorkflowSubmissionMessage Object with submission id: " + submissionId + "can't deserialized";
			LOG.error(message, ioEx);
			throw new ServiceException(ServiceErrorCode.DATA_CONVERSION_ERROR, message, ioEx);
		} catch (Exception ilEx) {
			String message = "Error while getting definition for submission id: " + submissionId;
			LOG.error(message, ilEx);
			throw new ServiceException(ServiceErrorCode.INVALID_ARGUMENT, message, ilEx);
		}
	}

    /**
     * Deletes the Workflow Submission corresponding to provided submission id and tenant id.
     * 
     * @param submissionId
     * @param tenantId
     * @return
     * @throws ServiceException
     */
	public WorkflowSubmissionResponse deleteWorkflowSubmission(String submissionId, String tenantId, long requestTime) throws ServiceException {
		LOG.debug(" Deleting Workflow Submission with submission id: " + submissionId);
		final WorkflowSubmissionMessage workflowSubmissionMessage;
		try {
			workflowSubmissionMessage = workflowSubmissionCache.get(submissionId, tenantId,getWorkflowSubmissionCommand);
			// A null entry is turned into an IOException so it shares the catch below, which
			// reports a plain ServiceException without the cause attached.
			if(workflowSubmissionMessage == null){
				throw new IOException("WorkflowSubmissionMessage is null for submission: "+submissionId);
			}
		} catch (IOException e) {
			String message = "Unable to get the submission details for submission: "+submissionId;
			LOG.error(message);
			throw new ServiceException(message);
		}
		// Only scheduled submissions can be deleted; ad-hoc ones fail with
		// OPERATION_NOT_SUPPORTED.
		if (workflowSubmissionMessage.getSchedule() != null) {
		    ScheduleDetails scheduleDetails = null;
		    // The status defaults to ACTIVE, and a failed lookup of the latest schedule details is
		    // only logged. A failed, null or status-less lookup therefore lets deletion go ahead
		    // as if the schedule were active.
		    ScheduleStatusMetric.STATUS scheduleStatus = ScheduleStatusMetric.STATUS.ACTIVE;
			try {
				scheduleDetails = getScheduleDetailsCommand.getLatestScheduleDetails(submissionId, tenantId);
			} catch (ServiceException e) {
				LOG.error("Unable to get Latest Workflow Status for submission id:"+submissionId);
			}
			
			if (scheduleDetails != null && scheduleDetails.getStatus() != null) {
				scheduleStatus = scheduleDetails.getStatus();
			}
			
			LOG.debug("Attempting to delete workflow submission message for partition info: "
					+ workflowSubmissionMessage.getPartitionInfo());
			// Only an ACTIVE schedule may be deleted; any other status, such as MARKED_TO_DELETE
			// from an earlier call, fails with OPERATION_NOT_SUPPORTED.
			if (ScheduleStatusMetric.STATUS.ACTIVE == scheduleStatus) {
				LOG.debug("Delete Workflow Submission for partitionInfo: " + workflowSubmissionMessage.getPartitionInfo());
				// The MARKED_TO_DELETE status is posted before the delete message is sent. Both
				// carry the submission's partition info and slice name.
				markScheduleForDelete(workflowSubmissionMessage,requestTime);
				final DeleteScheduleMessage deleteScheduleMessage = new DeleteScheduleMessageImpl(workflowSubmissionMessage.getId(),new Date(requestTime), 
						workflowSubmissionMessage.getUserId(), workflowSubmissionMessage.getCreationTimeUTC(), workflowSubmissionMessage.getTenantId(), 
						workflowSubmissionMessage.getPartitionInfo());
				deleteScheduleMessage.setSliceName(workflowSubmissionMessage.getSliceName());
				deleteSchedule(deleteScheduleMessage);
				// This response uses the constructor without a version and reports
				// MARKED_TO_DELETE.
				final WorkflowSubmissionResponse workflowSubmissionResponse = 
						new WorkflowSubmissionResponse(workflowSubmissionMessage.getId(), workflowSubmissionMessage.getName(),workflowSubmissionMessage.getUserId(),
								workflowSubmissionMessage.getCreationTimeUTC(), ScheduleStatusMetric.STATUS.MARKED_TO_DELETE.getDescription(), 
								workflowSubmissionMessage.getWorkflowProperties());
				LOG.debug("Delete Workflow Submission with submission id: " + submissionId + " completed successfully ");
				return workflowSubmissionResponse;
			} else {
				String errorMessage = "The workflow submission with id: " + submissionId + " is not active anymore, hence deletion not possible";
				LOG.error(errorMessage);
				throw new ServiceException(ServiceErrorCode.OPERATION_NOT_SUPPORTED, errorMessage);
			}
		} else {
			String errorMessage = "The workflow submission with id:" + submissionId + " is not scheduled " + "hence there is no active "
					+ "workflow submission to delete";
			LOG.error(errorMessage);
			throw new ServiceException(ServiceErrorCode.OPERATION_NOT_SUPPORTED, errorMessage);
		}
	}

	private void deleteSchedule(DeleteScheduleMessage deleteScheduleMessage) throws ServiceException {
		LOG.debug(" Deleting Workflow Schedule with submission id: " + deleteScheduleMessage.getSubmissionId() + "and partition info:"+deleteScheduleMessage.getPartitionInfo());
		deleteScheduleCommand.deleteSchedule(deleteScheduleMessage);
		LOG.debug(" Deleted Workflow Schedule with submission id: " + deleteScheduleMessage.getSubmissionId());
	}

	private void markScheduleForDelete(WorkflowSubmissionMessage workflowSubmissionMessage, long requestTime) throws ServiceException {
		// Posts a MARKED_TO_DELETE status through the direct command rather than the submission
		// metrics path. Its first date is computed from requestTime by DateUtils.addTime with the
		// arguments shown, and the later date argument is requestTime itself.
		ScheduleStatusMetricImpl scheduleStatusMetric = new ScheduleStatusMetricImpl(workflowSubmissionMessage.getId(), DateUtils.addTime(new Date(requestTime),
				14, -2), ScheduleStatusMetric.STATUS.MARKED_TO_DELETE, null, new Date(requestTime), workflowSubmissionMessage.getUserId(),
				workflowSubmissionMessage.getCreationTimeUTC(), workflowSubmissionMessage.getTenantId());
		scheduleStatusMetric.setPartitionInfo(workflowSubmissionMessage.getPartitionInfo());
		scheduleStatusMetric.setSliceName(workflowSubmissionMessage.getSliceName());
		this.postScheduleStatusDirectCommand.postScheduleStatus(scheduleStatusMetric);
	}

    /**
     * Gets the workflow submission response for the provided submission id and tenant id. The response consists
     * of Workflow Submission details i.e. Submission Id, Name, User Id, Creation time and current schedule status.
     * 
     * @param submissionId
     * @param tenantId
     * @return
     * @throws ServiceException
     */
	public WorkflowSubmissionResponse getWorkflowSubmissionResponse(String submissionId, String tenantId, boolean getStatus) throws ServiceException {
		LOG.debug("Fetching info for Workflow Submission with submission id: " + submissionId);
		// getStatus is passed through to the lookup, and a null result becomes EMPTY_DATA.
		final WorkflowSubmissionPayloadDetails payloadDetails = getWorkflowSubmissionCommand.getWorkflowSubmission(submissionId, tenantId, getStatus);
		if(payloadDetails == null){
			LOG.error("recieved payloadDetails is null");
			throw new ServiceException(ServiceErrorCode.EMPTY_DATA, "recieved payloadDetails is null");
		}
		// A resolver is created on each call from the workflow and entity-tag commands. The status
		// description comes from the payload details, not from the resolved message.
		WorkflowSubmissionMessageResolver workflowSubmissionMessageResolver = new WorkflowSubmissionMessageResolver(getWorkflowCommand, getEntityTagsCommand);
		WorkflowSubmissionMessageImpl workflowSubmissionMessage = (WorkflowSubmissionMessageImpl)workflowSubmissionMessageResolver.getResolvedWorkflowSubmissionMessage(payloadDetails);
		WorkflowSubmissionResponse workflowSubmissionResponse = new WorkflowSubmissionResponse(workflowSubmissionMessage.getId(),
				workflowSubmissionMessage.getName(), workflowSubmissionMessage.getUserId(),
				workflowSubmissionMessage.getCreationTimeUTC(), payloadDetails.getStatusDescription(),
				workflowSubmissionMessage.getWorkflowProperties());
		LOG.debug("Fetched info successfully for Workflow Submission with submission id: " + submissionId);
		return workflowSubmissionResponse;
	}

    /**
     * Gets the workflow submissions matching with provided search criteria.
     * 
     * @param workflowName
     * @param sortBy
     * @param sortDirection
     * @param tenantId
     * @return
     * @throws ServiceException
     */
	public PaginatedResults<WorkflowSubmissionResponse> searchWorkflowSubmissions(String workflowName, String sortBy, String sortDirection, String propertyFiltersURLEncoded, String userName,
			String tenantId, QueryCriteria queryCriteria) throws ServiceException {
		LOG.debug("Entering Search Workflow Submissions");
		// Property filters arrive as a JSON map string, and a blank value means no filter. The
		// command's full result is then paged here.
		List<WorkflowSubmissionResponse> result = searchWorkflowSubmissionsCommand.searchWorkflowSubmissions(workflowName, sortBy, sortDirection, getPropertyFiltersMapFromURLEncodedString(propertyFiltersURLEncoded), userName, tenantId);
		PaginatedResults<WorkflowSubmissionResponse> workflowSubmissions = getPaginatedResults(queryCriteria, result);
		LOG.debug("Exiting Search Workflow Submissions");
		return workflowSubmissions;
	}

	/**
	 * @param tenantId
	 */
	public WorkflowExecutionsResponse searchWorkflowExecutions(final String status, final Date fromDate, final Date toDate,
			final boolean showSummary, final String compositeId, final String entityIds, String tenantId) throws ServiceException {
		LOG.debug("Entering Search Workflow Executions");
		// Pass-through; note that the command takes tenant id first and orders its arguments
		// differently.
		WorkflowExecutionsResponse result = searchWorkflowExecutionsCommand.getWorkflowExecutionsForTenant(tenantId, status,
				showSummary, fromDate, toDate, compositeId, entityIds);
		LOG.debug("Exiting Search Workflow Executions");
		return result;
	}

	/**
	 * Get the entity details of the step execution of a particular execution.
	 * 
	 * @param submissionId
	 * @param executionId
	 * @param tenantId
	 * @throws ServiceException
	 */
	public TargetEntitiesResponse getTargetEntities(final String submissionId, final String executionId, final String tenantId)
			throws ServiceException {
		LOG.debug("Entering getTargetEntities");
		// Pass-through; the command takes tenant id first.
		final TargetEntitiesResponse result = getWorkflowTargetEntitiesCommand.getWorkflowTargetEntities(tenantId, submissionId, executionId);
		LOG.debug("Exiting getTargetEntities");
		return result;
	}

    /**
     * Gets the merged definitions of workflow submission message and workflow library.
     * 
     * @param libraryWorkflowSubmissionMessage
     * @return
     * @throws ServiceException
     */
    public JsonNode getMergedWorkflowSubmission(final LibraryWorkflowSubmissionMessage libraryWorkflowSubmissionMessage, String libraryWorkflowSubmissionJson)
			throws ServiceException {

		// The version query parameter is sent only when the reference carries a non-empty version.
		final MultivaluedMap<String, String> params = new MultivaluedMapImpl();
		if ((libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion() != null)
				&& (!libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion().isEmpty())) {
			params.putSingle("version", libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion());
		}
		final String name = libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getName();
		// Several resources may come back; they are applied below in list order.
		final List<Resource> workflowResources = getWorkflowCommand.getWorkflowSubmission(name, params, libraryWorkflowSubmissionMessage.getTenantId());
		if(CollectionUtils.isEmpty(workflowResources)){
			throw new ServiceException("Unable to retrieve workflow from library with name " + name);
		}
		try {
			// The submission's own "reference" is dropped, and its "input" is detached to seed the
			// chain; a missing input starts as an empty object.
			ObjectNode submissionNode = readObjectNode(libraryWorkflowSubmissionJson);
			submissionNode.remove("reference");
			ObjectNode inputNode = (ObjectNode) submissionNode.remove("input");
			if (inputNode == null)
				inputNode = objectMapper.createObjectNode();

			// Tags from every resource accumulate here, and a key seen again takes the later
			// resource's value.
			ObjectNode tagsNode = objectMapper.createObjectNode();
			ObjectNode workflowNode = null;
			// Each resource's workflow gets the current input mapped into it, and that workflow's
			// resulting input feeds the next resource, so input flows through the list in order.
			// Only the last resource's workflow node is kept as the submission's workflow.
			for (final Resource resource : workflowResources) {
				workflowNode = mergeWorkflowReference(libraryWorkflowSubmissionMessage.getTenantId(), resource, inputNode, tagsNode);
				inputNode = getObjectNode(workflowNode, "input");
			}
			workflowNode.put("input", inputNode);
			ObjectNode referenceNode = objectMapper.createObjectNode();
			referenceNode.put("name", libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getName());
			if (StringUtils.isNotBlank(libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion())) {
				referenceNode.put("version", libraryWorkflowSubmissionMessage.getWorkflowLibraryReference().getVersion());
			}
			// resolvedVersion comes from the first resource, while the kept workflow node comes
			// from the last one.
			referenceNode.put("resolvedVersion", workflowResources.get(0).getVersion());
			workflowNode.put("reference", referenceNode);
			submissionNode.put("workflow", workflowNode);
			submissionNode.put("uploadToLA", libraryWorkflowSubmissionMessage.isUploadToLA());
			// "tags" is added only when at least one tag was collected.
			if (tagsNode.getFieldNames().hasNext()) {
				submissionNode.put("tags", tagsNode);
			}
			return submissionNode;
		} catch (IOException ioe) {
			throw new ServiceException("Error merging workflow", ioe);
		}
	}

    private ObjectNode mergeWorkflowReference(String tenantId, Resource resource, ObjectNode currentInputNode,
            ObjectNode currentTagsNode) throws ServiceException {
        try {
            // The library payload must parse as a JSON object; the cast fails otherwise.
            final ObjectNode workflowNode = readObjectNode(resource.getPayload());
            // The mapped input replaces the payload's own "input" on the returned node.
            final ObjectNode inputNode = mapInputs(workflowNode, currentInputNode);
            workflowNode.put("input", inputNode);
            // Tags are fetched per resource by its meId and copied into the shared tags node.
            final Map<String, String> tags = getEntityTagsCommand.getTags(resource.getMeId(), tenantId);
            if (!MapUtils.isEmpty(tags)) {
                for (final String key : tags.keySet()) {
                    currentTagsNode.put(key, tags.get(key));
                }
            }
            return workflowNode;
        } catch (IOException e) {
            throw new ServiceException("Error while merging workflow content with submission content", e);
        }
    }

	private ObjectNode mapInputs(ObjectNode dstWorkflowNode, ObjectNode srcInputNode) throws IOException, ServiceException {
		// If the library workflow has an object at reference.input-mapping.mapping, inputs are
		// produced by evaluating that mapping. Without one, the library input and the submission
		// input are merged. A non-object value at either path raises ServiceException.
		final ObjectNode dstInputNode = getObjectNode(dstWorkflowNode, "input");
		final ObjectNode mappingNode = getObjectNode(dstWorkflowNode, "reference", "input-mapping", "mapping");
		if (mappingNode == null) {
			return mergeObjects(dstInputNode, srcInputNode);
		} else {
			return mapUserDefinedInputs(mappingNode, srcInputNode);
		}
	}

	private ObjectNode mapUserDefinedInputs(ObjectNode mappingNode, ObjectNode srcInputNode) throws IOException, ServiceException {
		// The source input must hold a "workerVars" object, and its absence fails with
		// ServiceException. The returned node contains only "workerVars", so other source input
		// fields are not carried over.
		final Map<String, Object> srcWorkerVarsNode = asMapStringObject(getObjectNode(srcInputNode, "workerVars"));
		final Map<String, Object> mapBasedMappingNode = asMapStringObject(mappingNode);
		final ObjectNode inputNode = objectMapper.createObjectNode();
		if (srcWorkerVarsNode == null) {
			throw new ServiceException("Unexpected input object shape: no workerVars found");
		}
		final ObjectNode dstWorkerVarsNode = objectMapper.createObjectNode();
		inputNode.put("workerVars", dstWorkerVarsNode);
		// For each worker, its variables become the EL context and the whole mapping is evaluated
		// against them. The result is serialised and parsed back into a JSON node stored under the
		// same worker key. Two workers give two independent evaluations of one mapping.
		for (final Map.Entry<String, Object> worker : srcWorkerVarsNode.entrySet()) {
			@SuppressWarnings("unchecked")
			final Map<String, Object> context = (Map<String, Object>) worker.getValue();
			final Object evaluatedNode = CosELUtils.eval(mapBasedMappingNode, new MapBrowsableBean(context));
			dstWorkerVarsNode.put(worker.getKey(), readJsonNode(this.objectMapper.writeValueAsString(evaluatedNode)));
		}
		return inputNode;
	}

	/**
	 * Converts through the node's JSON text; null maps to null so callers can detect a missing
	 * node.
	 */
	private Map<String, Object> asMapStringObject(JsonNode node) throws IOException {
		if (node == null) {
			return null;
		}
		return readMap(node.toString());
	}

	/**
	 * @param propertyFiltersJsonString
	 * @return
	 * @throws ServiceException
	 */
	private Map<String, String> getPropertyFiltersMapFromURLEncodedString(String propertyFiltersJsonString) throws ServiceException {
		// Blank or null input yields an empty mutable map. UnsupportedEncodingException is caught
		// before IOException because it is a subclass; both become a ServiceException naming the
		// workflowProperties parameter.
		if (StringUtils.isBlank(propertyFiltersJsonString)) {
			return new HashMap<>();
		} else {
			try {
				return JSONREADER.readMap(propertyFiltersJsonString, String.class, String.class);
			} catch (UnsupportedEncodingException e) {
				String msg = String.format("Unable to decode the %s parameter (%s).", "workflowProperties", propertyFiltersJsonString);
				LOG.error(msg, e);
				throw new ServiceException(msg, e);
			} catch (IOException e) {
				String msg = String.format(
						"Unable to read the %s parameter (%s). The value of this parameter needs to be the URL encoded version of a JSON map that contains the necessary property names and expected values",
						"workflowProperties", propertyFiltersJsonString);
				LOG.error(msg, e);
				throw new ServiceException(msg, e);
			}
		}
	}

    /**
     * Returns true when no step sets uploadToLA or some step sets it to true; false otherwise.
     * 
     * @param workflowSubmissionMessage
     * @return
     */
    private boolean isUploadToLA(WorkflowSubmissionMessage workflowSubmissionMessage)
    {
        // Starts true, so a plan where no step sets uploadToLA uploads. The first step whose value
        // is "true", in any case, ends the scan with true; a non-true value sets false but the
        // scan continues. For example, "false" then "TRUE" gives true, while "no" alone gives
        // false.
        boolean uploadToLA = true;
        WorkflowDefinition workflowDefinition = workflowSubmissionMessage.getWorkflow();
        for (Step step : workflowDefinition.getPlan().getSteps())
        {
            Map<String, Object> stepInputs = step.getStepInput();
            if (stepInputs != null && stepInputs.get("uploadToLA") != null)
            {
                if ("true".equalsIgnoreCase(stepInputs.get("uploadToLA").toString()))
                {
                    uploadToLA = true;
                    break;
                }
                else
                {
                    uploadToLA = false;
                }
            }
        }
        return uploadToLA;
    }

    private static <T> PaginatedResults<T> getPaginatedResults(QueryCriteria qc, T[] values) {
        // Array overload: wraps a non-null array as a list view and passes null through unchanged.
        return getPaginatedResults(qc, values == null ? null : Arrays.asList(values));
    }

    @SuppressWarnings("unchecked")
    private static <T> PaginatedResults<T> getPaginatedResults(QueryCriteria qc, Collection<T> values) {
        // Copies the window from offset up to offset + limit, bounded by the collection size. For
        // example, 12 values with offset 10 and limit 5 copy indices 10 and 11 and report a total
        // of 12. A null collection gives no items and total 0, and an offset at or beyond the size
        // gives an empty page with the full total.
        PaginatedResults<T> results = new PaginatedResults<>(qc);
        int count = 0;
        int offset = qc.getOffset();
        int limit = qc.getLimit();
        if (values != null) {
            ArrayList<T> items = new ArrayList<>();
            for (int i = offset; i < values.size() && i < offset + limit; i++) {
                // toArray runs on each iteration, and item order follows the collection's
                // iteration order.
                items.add((T) values.toArray()[i]);
            }
            results.addItems(items);
            count = values.size();
        }
        LOG.debug("Got {} paginated results, isNull={}", count, values == null);
        results.setTotalCount(count);
        results.setOffset(offset);
        results.setLimit(limit);
        return results;
    }

    private ObjectNode mergeObjects(final ObjectNode dstNode, ObjectNode srcNode) throws ServiceException {
        // A null side returns the other unchanged. Otherwise each field of the source must hold an
        // object, since getObjectNode rejects others with ServiceException. Each such field is
        // merged into the destination, which is modified in place and returned.
        if (dstNode == null)
            return srcNode;
        if (srcNode == null)
            return dstNode;
        for (final String field : CosELUtils.iterable(srcNode.getFieldNames())) {
            mergeChildNodes(dstNode, srcNode, field);
        }
        return dstNode;
    }

    private void mergeChildNodes(final ObjectNode dstNode, ObjectNode srcNode, final String key) throws ServiceException {
        // The merge is one level deep. A missing destination child takes the source child as it
        // is; an existing one gets the source's fields via putAll, with source values winning. For
        // example, dst {"workerVars":{"a":1}} and src {"workerVars":{"a":2,"b":3}} give
        // {"workerVars":{"a":2,"b":3}}.
        final ObjectNode srcChildNode = getObjectNode(srcNode, key);
        ObjectNode dstChildNode = getObjectNode(dstNode, key);
        if (srcChildNode == null)
            return;
        if (dstChildNode == null) {
            dstNode.put(key, srcChildNode);
        } else {
            dstChildNode.putAll(srcChildNode);
        }
    }

    private boolean hasVariable(String value) {
        // Any "$" counts as an expression marker, so a value containing a literal dollar sign is
        // also treated as unresolved.
        return value != null && value.contains("$");
    }

    private String getTenantSliceMappingResourceGroup() {
        // Reads the resource group from runtime configuration on each call, which needs the
        // RuntimeEnvironment instance to exist.
        return RuntimeEnvironment.getInstance().getValue("emaas.emcos.lease.tenant-slice-mapping.resourceGroup");
    }
    
    private Map<String, Object> readMap(String json) throws IOException {
    	return objectMapper.readValue(json, new TypeReference<Map<String, Object>>(){});
    }
    
    private ObjectNode readObjectNode(String json) throws IOException {
    	return (ObjectNode) readJsonNode(json);
    }
    
    private JsonNode readJsonNode(String json) throws IOException {
    	return objectMapper.readTree(json);
    }
    
    /**
     * Returns null when any path segment is missing, and the object node when one is found. A
     * present non-object value throws ServiceException, so callers can tell an absent node from
     * one with the wrong shape.
     */
    private static ObjectNode getObjectNode(JsonNode node, String... path) throws ServiceException {
        JsonNode child = get(node, path);
        if (child == null) {
            return null;
        }
        if (child instanceof ObjectNode) {
            return (ObjectNode) child;
        }
        throw new ServiceException("Unexpected node type for path " + Arrays.toString(path));
    }
    
    /**
     * Walks the names in order and returns null as soon as a segment is missing; an empty path
     * returns the node itself.
     */
    public static JsonNode get(JsonNode node, String... path) {
    	for (String name: path) {
    		if (node == null) {
    			return null;
    		}
    		node = node.get(name);
    	}
    	return node;
    }
}
