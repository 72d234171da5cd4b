/*
 * Holds the string keys, REST path fragments and column lists used to talk to the target model
 * service: entity and property column names, metric group names, URL pieces and query parameters,
 * and enums whose constant names serve as time series column names. All fields are static final
 * and need no setup call. The two maps at the end translate response field names into target model
 * column names, and each enum fixes its column order by declaration.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read values
 * without an instance.
 */
public final class TargetModelConstants
{
	// column name constants
	public static final String ME_ID = "meId";
	/**
	 * The two constants that follow carry the TARGET and REFERENCE strings paired with this
	 * meClass column name.
	 */
	public static final String ME_CLASS = "meClass";
	public static final String ME_CLASS_TARGET = "TARGET";
	public static final String ME_CLASS_REFERENCE = "REFERENCE";

	// entity props and TMs constants
	public static final String ENTITY_ID = "entityId";
	/**
	 * ENTITY_DISPLAY_NAME_COLUMN holds displayName, not entityDisplayName, so the column string
	 * cannot be derived from the constant's name.
	 */
	public static final String ENTITY_TYPE_COLUMN = "entityType";
	public static final String ENTITY_NAME_COLUMN = "entityName";
	public static final String ENTITY_DISPLAY_NAME_COLUMN = "displayName";
	public static final String COLLECTION_TIME = "collectionTime";
	public static final String SCHEDULED_RUNTIME = "scheduledRunTime";
	public static final String EXPECTED_EXECUTION_STARTDATE = "expectedExecutionStartDate";
	public static final String STATUS_COLUMN = "status";
	public static final String MICRO_STATUS_COLUMN = "microStatus";

	/**
	 * The tags constant keeps the MANAGEBLE spelling in its name, so references must use it
	 * exactly as written.
	 */
	public static final String MANAGEABLE_ENTITY_VIRTUAL_TABLE = "ManageableEntity";
	public static final String MANAGEBLE_ENTITY_TAGS_VIRTUAL_TABLE = "ManageableEntityResourceTag";
	public static final String AS_OF = "asOf";

	/**
	 * A boxed Integer rather than int, so it is not a compile-time constant and is unboxed
	 * wherever an int is needed.
	 */
	public static final Integer TM_QUERY_LIMIT = 10080;

	// WF submission entity/property columns constants
	public static final String EXECUTION_ID = "workflowExecutionId";
	/**
	 * The name keeps the DESCIPTION spelling; both response maps target this statusDescription
	 * column, one from statusDescription and the other from status.
	 */
	public static final String STATUS_DESCIPTION = "statusDescription";
	public static final String CREATION_TIME = "creationTime";
	public static final String START_DATE = "startDate";
	/**
	 * The string values of this flag are OMC_DISPLAY_UI_TRUE and OMC_DISPLAY_UI_FALSE;
	 * ENTITY_PROPERTY_OMC_DISPLAY_UI further down holds the same omc_display_ui string.
	 */
	public static final String OMC_DISPLAY_UI = "omc_display_ui";
	public static final String OMC_DISPLAY_UI_TRUE = "true";
	public static final String OMC_DISPLAY_UI_FALSE = "false";

	public static final String ENTITY_TYPE = "omc_workflow_submission";
	public static final String ENTITY_TYPE_OMC_ENTITY = "omc_entity";
	public static final String ENTITY_NAMESPACE = "EMAAS";
	public static final String ENTITY_PROPERTY = "Property";
	/**
	 * Submission property keys use snake_case, while the entity columns above use camelCase, so
	 * the two families cannot be swapped.
	 */
	public static final String ENTITY_PROPERTY_SUBMISSION_NAME = "submission_name";
	public static final String ENTITY_PROPERTY_TENANT_ID = "tenantId";
	public static final String ENTITY_PROPERTY_SLICE_NAME = "omc_slice_name";

	public static final String ENTITY_PROPERTY_SUBMITTED_USER = "submitted_user";
	/**
	 * Appending 1 through 8 to ENTITY_PROPERTY_WORKFLOW_DEFINITION_PREFIX yields exactly these
	 * eight keys; for example, the prefix plus 3 gives workflow_definition_3.
	 */
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_1 = "workflow_definition_1";
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_2 = "workflow_definition_2";
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_3 = "workflow_definition_3";
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_4 = "workflow_definition_4";
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_5 = "workflow_definition_5";
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_6 = "workflow_definition_6";
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_7 = "workflow_definition_7";
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_8 = "workflow_definition_8";
	/**
	 * A key built from this prefix and a number above 8 matches none of the named definition
	 * constants.
	 */
	public static final String ENTITY_PROPERTY_WORKFLOW_DEFINITION_PREFIX = "workflow_definition_";
	public static final String ENTITY_PROPERTY_SCHEDULE = "schedule";
	public static final String ENTITY_PROPERTY_NOTIFICATION = "notification";
	public static final String ENTITY_PROPERTY_WORKFLOW_TYPE = "workflow_type";
	public static final String ENTITY_PROPERTY_WORKFLOW_PROPERTY_1 = "workflow_property_1";
	public static final String ENTITY_PROPERTY_WORKFLOW_PROPERTY_2 = "workflow_property_2";
	public static final String ENTITY_PROPERTY_WORKFLOW_PROPERTY_3 = "workflow_property_3";
	public static final String ENTITY_PROPERTY_WORKFLOW_PROPERTY_4 = "workflow_property_4";
	public static final String ENTITY_PROPERTY_WORKFLOW_PROPERTY_5 = "workflow_property_5";
	public static final String ENTITY_PROPERTY_WORKFLOW_SUBMISSION_LOGINFO = "log_info";
	public static final String ENTITY_PROPERTY_WORKFLOW_PARTITION_INFO = "omc_partition_info";
	/**
	 * Referenced workflow name and version are kept as two separate keys, alongside the
	 * referencedWorkflowName and referencedWorkflowVersion columns of the execution enums.
	 */
	public static final String ENTITY_PROPERTY_WORKFLOW_REFERENCE_NAME = "omc_referenced_workflow_name";
	public static final String ENTITY_PROPERTY_SUBMISSION_UPLOAD_TO_LA = "omc_upload_to_la";
	public static final String ENTITY_PROPERTY_WORKFLOW_REFERENCE_VERSION = "omc_referenced_workflow_version";

	public static final String ENTITY_PROPERTY_EMBEDDED_USAGE_FLAG = "omc_embedded_usage";

	public static final String ENTITY_PROPERTY_CALLER_SERVICE_NAME = "omc_source_service";
	public static final String CALLER_SERVICE_NAME_NOT_AVAILABLE = "NOT_AVAILABLE";
	public static final String ENTITY_PROPERTY_OMC_DISPLAY_UI = "omc_display_ui";

	/**
	 * Holds the eight definition keys in index order, so element i is workflow_definition_(i+1);
	 * final fixes only the array reference, not its slots.
	 */
	public static final String[] ENTITY_PROPERTY_WORKFLOW_DEFINITIONS = new String[]{ENTITY_PROPERTY_WORKFLOW_DEFINITION_1,
																					 ENTITY_PROPERTY_WORKFLOW_DEFINITION_2,
																					 ENTITY_PROPERTY_WORKFLOW_DEFINITION_3,
																					 ENTITY_PROPERTY_WORKFLOW_DEFINITION_4,
																					 ENTITY_PROPERTY_WORKFLOW_DEFINITION_5,
																					 ENTITY_PROPERTY_WORKFLOW_DEFINITION_6,
																					 ENTITY_PROPERTY_WORKFLOW_DEFINITION_7,
																					 ENTITY_PROPERTY_WORKFLOW_DEFINITION_8};

	// Omc entities management related constants
	public static final String ORCHESTRATION_SERVICE_NAME = "Orchestration Service";
	public static final String ORCHESTRATION_TARGET_ENTITY = "Orchestration Target Entity";

	/**
	 * The prefix ends with a space, so prefix plus COS gives SERVICE: COS with exactly one space
	 * between.
	 */
	public static final String CAPABILITY_TYPE_COL_PREFIX = "SERVICE: ";
	public static final String ENTITY_CAPABILITY_DISABLED = "DISABLED";
	public static final String ENTITY_CAPABILITY_ENABLED = "ENABLED";

	// metric group constants
	public static final String METRIC_GROUP_OMC_ENTITY_CAPABILITIES = "OmcEntityCapabilities";
	/**
	 * The matching column lists for these schedule, execution, thread and step groups are the
	 * METRIC_COLS_ enums below.
	 */
	public static final String METRIC_GROUP_COS_SCHEDULE_ACTIVITY = "COS_ScheduleActivity";
	public static final String METRIC_GROUP_COS_WORKFLOW_EXECUTION = "COS_WorkflowExecutionStatus";
	public static final String METRIC_GROUP_COS_WORKFLOW_THREADS = "COS_WorkflowThreadStatus";
	public static final String METRIC_GROUP_COS_WORKFLOW_STEPS = "COS_WorkflowStepStatus";

	// metricgroup for Workflow Step worker status
	public static final String METRIC_GROUP_COS_WORKFLOW_STEP_WORKERS = "omc_COS_WorkflowStepWorkerStatusMetric";

	/**
	 * Pairs with METRIC_COLS_WORKFLOW_THREADS_SUMMARY, which adds elapsedTimeInMillis and drops
	 * scheduledRunTime compared with the thread columns.
	 */
	public static final String METRIC_GROUP_COS_WORKFLOW_THREADS_SUMMARY = "COS_WorkflowThreadStatusSummary";

	// summary metric group
	public static final String METRIC_GROUP_COS_WORKFLOW_EXECUTION_SUMMARY = "COS_WorkflowExecutionStatusSummary";
	// latest summary TM metric group - special case with _rts suffix
	public static final String METRIC_GROUP_COS_WORKFLOW_EXECUTION_SUMMARY_RTS = METRIC_GROUP_COS_WORKFLOW_EXECUTION_SUMMARY + "_rts";

	// step summary TM metric group
	public static final String METRIC_GROUP_COS_WORKFLOW_STEPS_SUMMARY = "COS_WorkflowStepStatusSummary";

	// latest summary TM metric group - special case with _rts suffix
	public static final String RTS_METRIC_GROUP_COS_WORKFLOW_STEPS_SUMMARY = METRIC_GROUP_COS_WORKFLOW_STEPS_SUMMARY + "_rts";


	public static final String METRIC_GROUP_COS_WORKFLOW_STATUS = "COS_WorkflowStatus";
	public static final String METRIC_GROUP_COS_WORKFLOW_ENTITIES = "omc_COS_WorkflowEntities";
	/**
	 * Unlike the COS_ names, this value starts with Omc; its column list is
	 * BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY.
	 */
	public static final String BE_METRIC_GROUP_COS_WORKFLOW_STEPS_SUMMARY = "OmcWorkflowExecutionStatusSummary";

	// current execution status and execution entities metric groups
	public static final String METRIC_GROUP_COS_WORKFLOW_CURRENT_EXECUTION_STATUS = "omc_COS_WorkflowCurrentExecutionStatus";
	public static final String METRIC_GROUP_COS_WORKFLOW_EXECUTION_ENTITIES = "omc_COS_WorkflowExecutionEntities";

	public static final String METRIC_GROUP_COS_VARIABLE_CONTEXT = "omc_COS_VariableContext";
	/**
	 * Sixteen value columns, where index i holds value_(i+1): index 0 is value_1 and index 15 is
	 * value_16.
	 */
	public static final String[] VALUE_METRIC_COLS_VARIABLE_CONTEXT =
		new String[]{"value_1", "value_2", "value_3", "value_4", "value_5",
					 "value_6", "value_7", "value_8", "value_9", "value_10",
					 "value_11", "value_12", "value_13", "value_14", "value_15",
					 "value_16"};


	public static final String METRIC_GROUP_COS_WORKFLOW_ACTION_MAPPING = "omc_COS_WorkflowActionMapping";

	// set the license edition if enterprise
	public static final String OMC_ENTITY_LICENSE_EDITION = "licenseEdition";
	public static final String OMC_ENTITY_LICENSE_WORK_ENTERPRISE = "ENTERPRISE";

	// resource constants related to target model service
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
	/**
	 * Slashes at both ends let an id be appended directly: /groups/ plus an id forms the group
	 * path with no extra separator.
	 */
	public static final String TARGET_MODEL_GROUPS_RESOURCE = "/groups/";
	/**
	 * These two parameter names carry no equals sign, unlike the entity name and type parameters
	 * below, so the caller adds = itself.
	 */
	public static final String TARGET_MODEL_GROUPS_RESOURCE_DIRECT_ONLY_QUERY_PARAM = "directOnly";
	public static final String TARGET_MODEL_GROUPS_RESOURCE_MEMBERS_ONLY_QUERY_PARAM = "membersOnly";

	public static final String TARGET_MODEL_MANAGEABLE_ENTITIES_RESOURCE = "/mes/";
	public static final String TARGET_MODEL_MANAGEABLE_ENTITIES_METADATA_RESOURCE = "/metypes";
	/**
	 * Entity name, type and subtype parameters include the trailing equals sign, so the value is
	 * appended directly after it.
	 */
	public static final String TARGET_MODEL_ENTITY_NAME_QUERY_PARAM = "entityName=";
	public static final String TARGET_MODEL_ENTITY_TYPE_QUERY_PARAM = "entityType=";
	public static final String TARGET_MODEL_SUB_TYPE_QUERY_PARAM = "subTypes=";
	/**
	 * Joining prefix, entity id, SUFFIX1, group name, SUFFIX2 and a column list gives
	 * /data/mes/{id}/metricgroups/{group}/timeseries?cols={cols}.
	 */
	public static final String TARGET_MODEL_TIME_SERIES_QUERY_RESOURCE_PREFIX = "/data/mes/";
	public static final String TARGET_MODEL_TIME_SERIES_QUERY_RESOURCE_SUFFIX1 = "/metricgroups/";
	public static final String TARGET_MODEL_TIME_SERIES_QUERY_RESOURCE_SUFFIX2 = "/timeseries?cols=";

	public static final String TARGET_MODEL_ENTITIES_RESOURCE = "/entities/";
	public static final String TARGET_MODEL_ENTITY_LICENSE_RESOURCE = TARGET_MODEL_ENTITIES_RESOURCE + "getLicensedEntities";
	public static final String TARGET_MODEL_GROUPS_RESOURCE_LICENSE_PACKAGE_QUERY_PARAM = "licensePackage";
	/**
	 * Starts with ?, so it opens a query string; appending TARGET yields ?entityClass=TARGET.
	 */
	public static final String TARGET_MODEL_ENTITY_CLASS_QUERY_PREFIX = "?entityClass=";
	public static final String TARGET_MODEL_TAGS_RESOURCE = "/tags/resources/resource";
	/**
	 * Appended after TARGET_MODEL_TAGS_RESOURCE and an identifier, this gives
	 * /tags/resources/resource?identifier= followed by that identifier.
	 */
	public static final String TARGET_MODEL_TAGS_RESOURCE_QUERY_PREFIX = "?identifier=";

	/**
	 * This is the management counterpart of the time series path, with camel-case segments:
	 * entities base, id, /metricGroups/, group and /timeSeries?cols= form the full query path.
	 */
	public static final String TARGET_MODEL_MGTM_ENTITIES_RESOURCE = "/entityModel/management/data/entities/";
	public static final String TARGET_MODEL_MGMT_METRIC_GROUP_PATH = "/metricGroups/";
	public static final String TARGET_MODEL_MGMT_TIME_SERIES_PATH = "/timeSeries?cols=";
	/**
	 * A format string with two %s slots: String.format with abc and inv gives
	 * /entities/abc/storage/inv, and a missing second argument throws
	 * MissingFormatArgumentException.
	 */
	public static final String SIMPLE_STORAGE_DATA_POPULATION_PATH = "/entities/%s/storage/%s";


	/**
	 * WORKERS_PREFIX ends with a dot and RESULT_PREFIX starts with one, so WORKERS_PREFIX + w1 +
	 * RESULT_PREFIX gives workers.w1.result.
	 */
	public static final String WORKERS_PREFIX = "workers.";
	public static final String RESULT_PREFIX = ".result";


	// Metric group names and cols enum
	// This enum is used for capabilities time series query
	public enum METRIC_COLS_OMC_ENTITY_CAPABILITIES
	{
		/**
		 * Constant names are the column strings themselves: priority.name() returns priority, and
		 * values() follows declaration order.
		 */
		dataSource,
		type,
		name,
		priority,
		capabilityCollectionTsUtc
	}

	// This enum is used for schedule status extra properties
	public enum SCHEDULE_STATUS_PROPS
	{
		schedule_status_description,
		next_schedule_time,
		next_schedule_time_str,
		previous_schedule_time,
		previous_schedule_time_str,
	}

	// This enum is used for timeseries query
	public enum METRIC_COLS_SCHEDULE_ACTIVITY
	{
		status,
		microStatus,
		microStatusDetails,
		scheduleString,
		statusDescription,
		microStatusDescription
	}

	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_EXECUTION
	{
		/**
		 * Ten columns; joining the values() names with commas would start
		 * workflowExecutionId,status,statusDescription.
		 */
		workflowExecutionId,
		status,
		statusDescription,
		scheduledRunTime,
		creationTime,
		logInfo,
		errorCode,
		errorMessage,
		referencedWorkflowName,
		referencedWorkflowVersion
	}


	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_THREADS
	{
		workflowExecutionId,
		threadId,
		status,
		statusDescription,
		scheduledRunTime,
		creationTime,
		logInfo,
		groupEntityId,
		groupEntity,
		errorCode,
		errorMessage,
	}


	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_STEPS
	{
		workflowExecutionId,
		threadId,
		stepId,
		stepType,
		status,
		statusDescription,
		microStatus,
		microStatusDescription,
		microStatusDetails,
		runsOnEntityId,
		runsOnEntity,
		stepResult,
		stepResultInfo,
		stepErrorInfo,
		stepLogRef,
		scheduledRunTime,
		logInfo,
		uploadToLA,
		groupEntityId,
		groupEntity,
		creationTime,
		errorCode,
		stepResultType      // this is used for response to indicate type of result content
	}

	// This extends enum for timeseries query
	public enum METRIC_COLS_WORKFLOW_STEP_WORKERS
	{
		/**
		 * Repeats the 23 columns of METRIC_COLS_WORKFLOW_STEPS in the same order and then adds
		 * five worker columns, so ordinals 0 to 22 line up; keeping that alignment means adding
		 * any new step column here too.
		 */
		workflowExecutionId,
		threadId,
		stepId,
		stepType,
		status,
		statusDescription,
		microStatus,
		microStatusDescription,
		microStatusDetails,
		runsOnEntityId,
		runsOnEntity,
		stepResult,
		stepResultInfo,
		stepErrorInfo,
		stepLogRef,
		scheduledRunTime,
		logInfo,
		uploadToLA,
		groupEntityId,
		groupEntity,
		creationTime,
		errorCode,
		stepResultType,
		stepWorkerId,
		stage,
		retryNumber,
		stepContext,
		combinedKeyColumn
	}


	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_THREADS_SUMMARY
	{
		workflowExecutionId,
		threadId,
		status,
		statusDescription,
		elapsedTimeInMillis,
		logInfo,
		creationTime,
		groupEntityId,
		groupEntity,
		errorCode,
		errorMessage
	}

	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_EXECUTION_SUMMARY
	{
		/**
		 * Adds elapsedTimeInMillis, successfulStepsCount and failedStepsCount, and drops
		 * scheduledRunTime, relative to METRIC_COLS_WORKFLOW_EXECUTION.
		 */
		workflowExecutionId,
		status,
		statusDescription,
		elapsedTimeInMillis,
		successfulStepsCount,
		failedStepsCount,
		logInfo,
		creationTime,
		errorCode,
		errorMessage,
		referencedWorkflowName,
		referencedWorkflowVersion
	}


	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_STEPS_SUMMARY    // workflow step exec summary
	{
		/**
		 * Omits the micro status, step result, error info, log reference and scheduledRunTime
		 * columns of the step enum, and adds elapsedTimeInMillis and errorMessage.
		 */
		workflowExecutionId,
		threadId,
		stepId,
		stepType,
		status,
		statusDescription,
		runsOnEntityId,
		runsOnEntity,
		elapsedTimeInMillis,
		logInfo,
		uploadToLA,
		groupEntityId,
		groupEntity,
		creationTime,
		errorCode,
		errorMessage
	}

	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_STATUS
	{
		/**
		 * The schedule times here are camelCase columns, while SCHEDULE_STATUS_PROPS uses
		 * snake_case names with extra _str variants.
		 */
		status,
		statusDescription,
		previousScheduleTime,
		nextScheduleTime
	}

	// This enum is used for timeseries query
	public enum METRIC_COLS_WORKFLOW_ENTITIES
	{
		entityId,
		entityName,
		entityType,
		parentEntityId
	}

	// This enum is used for timeseries query
	public enum BE_METRIC_COLS_WORKFLOW_STEPS_SUMMARY    // workflow be call exec summary
	{
		/**
		 * Two submission columns lead, followed by the step summary columns without runsOnEntityId
		 * and runsOnEntity, for sixteen in all.
		 */
		submissionEntityId,
		submissionEntityName,
		workflowExecutionId,
		threadId,
		stepId,
		stepType,
		status,
		statusDescription,
		elapsedTimeInMillis,
		logInfo,
		uploadToLA,
		groupEntityId,
		groupEntity,
		creationTime,
		errorCode,
		errorMessage
	}

	/**
	 * These are the first five columns of METRIC_COLS_WORKFLOW_EXECUTION, in the same order.
	 */
	public enum METRIC_COLS_WORKFLOW_CURRENT_EXECUTION_STATUS
	{
		workflowExecutionId,
		status,
		statusDescription,
		scheduledRunTime,
		creationTime
	}

	public enum METRIC_COLS_WORKFLOW_EXECUTION_ENTITIES
	{
		workflowExecutionId,
		entityId,
		entityName,
		entityType,
		parentEntityId
	}

	/**
	 * Key columns only; the value columns are the string array VALUE_METRIC_COLS_VARIABLE_CONTEXT
	 * rather than enum members.
	 */
	public enum METRIC_COLS_VARIABLE_CONTEXT
	{
		workflowExecutionId,
		contextPathHash,
		contextPath
	}

	public enum METRIC_COLS_WORKFLOW_ACTION_MAPPING
	{
		workflowExecutionId,
		entityId,
		actionMappingId,
		startTime
	}

	// sort directions for timeseries queries
	public enum sortDirectionParameters
	{
		/**
		 * Upper-case names, so name() yields ASC or DESC directly; ASC has ordinal 0.
		 */
		ASC, DESC
	}


	// Commonly used mapping columns to translate the TM invocations response in response to GET of metrics for SUBMISSION entities
	public static final Map<String, String> WORKFLOW_RESPONSE_COLUMN_MAP = new HashMap<String, String>()
	{
		{
			// An anonymous HashMap subclass fills itself in an instance initializer when the class
			// loads, so get of createdBy returns submitted_user.
			put("submissionId", ME_ID);  // correspond to 'meId' column
			put("name", ENTITY_PROPERTY_SUBMISSION_NAME); // correspond to 'submission_name' column
			put("createdOn", AS_OF);   // correspond to 'asOf' column
			put("createdBy", ENTITY_PROPERTY_SUBMITTED_USER);  // correspond to 'submitted_user' column
			put("statusDescription", STATUS_DESCIPTION);

		}
	};

	// Commonly used mapping columns to translate the TM invocations response in response to GET of metrics for execution entities
	public static final Map<String, String> EXECUTION_RESPONSE_COLUMN_MAP = new HashMap<String, String>()
	{
		{
			// The response field status maps to the statusDescription column, not to
			// STATUS_COLUMN, so get of status returns statusDescription.
			put("status", STATUS_DESCIPTION);
			put("executionId", EXECUTION_ID);
			// These two entries map a name onto the identical column string.
			put("expectedExecutionStartDate", EXPECTED_EXECUTION_STARTDATE);
			put("startDate", START_DATE);
		}
	};

}
