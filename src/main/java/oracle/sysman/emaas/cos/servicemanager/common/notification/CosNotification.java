/*
 * Creates, lists and deletes alert rules in the event service that watch the execution status of
 * workflow submissions. The constructor resolves an EventServiceClient for one tenant, and every
 * rule operation goes through that client. To create a rule, the code converts the OPC tenant
 * header to an internal tenant id and builds a rule name. It then loads a JSON template resource,
 * fills its @KEY@ tokens from a map of values (recipients, thresholds, messages, creation time)
 * and passes the finished text to the client. Values placed inside JSON strings are escaped for
 * backslashes and double quotes.
 */
package oracle.sysman.emaas.cos.servicemanager.common.notification;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.BasicServiceMalfunctionException;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.TenantIdProcessor;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.notification.eventsvc.EventServiceClient;
import oracle.sysman.emaas.cos.servicemanager.common.notification.eventsvc.impl.EventServiceClientImpl;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelConstants;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sets up alert rules for workflow submissions through the event service.
 */
public class CosNotification {
	/**
	 * The path is relative, so readAndReplaceAlertRule looks for it first beside the runtime
	 * class's package and then from the classpath root.
	 */
	private static final String CREATE_ALERT_JSON = "event-service-alert-rules/create_alert_rule_template.json";
	protected static final String WORKFLOW_EXECUTION_STATUS = "Workflow Execution Status";
	protected static final String WORKFLOW_EXEC_ID = TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION.workflowExecutionId
			.name();
	protected static final String WORKFLOW_EXEC_STATUS = TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION.status.name();
	protected static final String WORKFLOW_EXEC_STATUS_DESC = TargetModelConstants.METRIC_COLS_WORKFLOW_EXECUTION.statusDescription
			.name();
	protected static final String WORKFLOW_EXECUTION_METRICS = "COS_WorkflowExecutionStatus";
	protected static final String COS_ADMIN = "emcosadmin";
	/**
	 * The warning thresholds are the numeric codes of SUCCEEDED and FAILED, written with
	 * Double.toString, so a code of 3 would appear as "3.0" in the rule JSON.
	 */
	protected static final String SUCCESS_WARNING_THRESHOLD = Double.toString(WorkflowExecutionStatus.SUCCEEDED.getCode().doubleValue());
	protected static final String SUCCESS_CRITICAL_THRESHOLD = "1000";
	protected static final String FAILURE_WARNING_THRESHOLD = Double.toString(WorkflowExecutionStatus.FAILED.getCode().doubleValue());
	protected static final String FAILURE_CRITICAL_THRESHOLD = "1200";
	protected static final String EXPRESSION_TYPE = "SimpleMetricThreshold";
	protected static final String COS_ENTITY_TYPE = "omc_workflow_submission";
	protected static final String ENTITY_SELECTION_ATTR_NAME = "entity_id";
	protected static final String ENTITY_SELECTION_ATTR_DISPLAY = "Entity ID";
	protected static final String ENTITY_SELECTION_VAL_DESC = "Entity ID";
	protected static final String ENTITY_SELECTION_SUMMARY = "Alert rule for workflow entity";
	protected static final String RULE_DESCRIPTION = "Workflow execution status";
	protected static final String ALERT_RULE_PREFIX = "workflow_exec_alert_rule_";
	protected static final String SUCCESS_RULE_CONDITION_NAME = "workflow_exec_success_condition";
	protected static final String FAILURE_RULE_CONDITION_NAME = "workflow_exec_failure_condition";
	protected static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
	protected static final String CANONICAL_LINK = "/targetmodel/api/v1/metadata/metypes/workflow_exec";
	protected static final String COS_ENTITY_TYPE_DISPLAYNAME = "Cloud Orchestration Service Workflow Submission";
	protected static final String WORKFLOW_EVENT_TYPE = "cos_workflow_exec_status";
	protected static final String COS_URL_EXEC = "cos_url_exec";
	protected static final String SUBMIT_TIME = "submit_time";
	protected static final String TENANT_ID = "tenant_id";
	protected static final String OWNER = "owner";
	protected static final String WORKFLOW_NAME = "workflow_name";
	protected static final String EXECUTION_ID = "executionId";
	protected static final String STATUS = "status";
	protected static final String MESSAGE = "message";
	protected static final String DESCRIPTION = "The workflow entity's execution status";
	protected static final int INT_TYPE = 1;
	protected static final int STRING_TYPE = 0;

	private static final Logger LOG = LogManager.getLogger(CosNotification.class);
	protected static CosNotification instance;
	/**
	 * Built once by the constructor for the tenant given there; every create, delete and list call
	 * uses it.
	 */
	protected EventServiceClient eventServiceClient;
	protected String publicTenantId;

	/**
	 * Lookup failures from getEventService propagate, so an instance never exists without a
	 * client.
	 */
	public CosNotification(String tenantId) throws Exception {
		this.publicTenantId = tenantId;
		this.eventServiceClient = getEventService(this.publicTenantId);
	}

	EventServiceClient getEventService(String tenantId) throws ServiceException {
		EventServiceClientImpl eventServiceClient = null;
		try {
			eventServiceClient = new EventServiceClientImpl(new CosServiceLookup(),
					createEnvironmentProps(OMCService.EVENT_SERVICE, tenantId));
			return eventServiceClient;

		} catch (ServiceException e) {
			LOG.error("Exception lookup event service", e);
			throw e;
		}
	}

	/**
	 * The identity-domain entry is put first, so if the service's own properties contain the same
	 * key, putAll overwrites it.
	 */
	Properties createEnvironmentProps(OMCService service, String tenantId) {
		Properties envProps = new Properties();
		envProps.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
		envProps.putAll(service.toProperties());

		return envProps;
	}

	public String createAlertRule(String entityId, String entityName, String tenantIdHeader, List<String> emailList)
			throws ServiceException {
		// The header carries the public OPC tenant id; the rule payload needs the internal numeric
		// id.
		long tenantId = getInternalTenantId(tenantIdHeader);

		return createAlertRule(COS_ENTITY_TYPE, entityId, entityName, tenantId, emailList);
	}

	long getInternalTenantId(String tenantIdHeader) throws ServiceException {
		long tenantId;
		try {
			// A malfunction in the tenant manager is rethrown as ServiceException with the header
			// value in the message, so callers handle only one exception type.
			tenantId = TenantIdProcessor.getInternalTenantIdFromOpcTenantId(tenantIdHeader);
		} catch (BasicServiceMalfunctionException e) {
			throw new ServiceException("Could not get internal tenant ID for " + tenantIdHeader, e);
		}
		return tenantId;
	}

	/**
	 * Only IOException from reading the template is wrapped here; a ServiceException raised by the
	 * client reaches the caller unchanged.
	 */
	public String createAlertRule(String entityType, String entityId, String entityName, long tenantId, List<String> emailList)
			throws ServiceException {
		try {
			String ruleName = createRuleName(entityId, entityName);
			String alertRule = readAndReplaceAlertRule(ruleName, entityType, entityId, entityName, tenantId, emailList);
			return eventServiceClient.createAlertRule(alertRule);
		} catch (IOException ioe) {
			LOG.debug("Exception creating alert rule", ioe);
			throw new ServiceException("Exception creating alert rule", ioe);
		}
	}

	private String createRuleName(String entityId, String entityName) {
		// For entityName "nightly" and entityId "42", this gives "nightly-ID:42 status update ",
		// with the trailing space kept.
		return entityName + "-ID:" + entityId + " status update ";
	}

	public void deleteAlertRule(String ruleId) throws ServiceException {
		eventServiceClient.deleteAlertRule(ruleId);
	}

	public Map<String, String> getAlertRules(int start, int count) throws ServiceException {
		return eventServiceClient.getAlertRules(start, count);
	}

	/**
	 * Loads the alert rule JSON template and fills in its tokens.
	 */
	String readAndReplaceAlertRule(String ruleName, String entityType, String entityId, String entityName, long tenantId,
			List<String> emailList) throws IOException {
		URL url;
		LOG.debug("Loading resource from: {}", CREATE_ALERT_JSON);
		// Class.getResource resolves a name without a leading slash against the package of
		// getClass(), which is a subclass's package when one is used.
		url = getClass().getResource(CREATE_ALERT_JSON);

		if (url == null) {
			LOG.debug("Unable to get resource from class, attempting from classloader");
			// ClassLoader.getResource treats the same name as a path from the classpath root.
			url = getClass().getClassLoader().getResource(CREATE_ALERT_JSON);
		}
		LOG.debug("Loaded url: {}", url);

		String template;
		// try-with-resources closes the stream even when reading it fails.
		try (InputStream in = url.openStream()) {
			template = IOUtils.toString(in);
		}

		Map<String, String> replacements = createReplacementsMap(ruleName, entityType, entityId, entityName, tenantId,
				emailList);

		return replaceTokens(template, replacements);
	}

	private static Map<String, String> createReplacementsMap(String ruleName, String entityType, String entityId,
			String entityName, long tenantId, List<String> emailList) {
		Map<String, String> result = new HashMap<String, String>();
		// The timestamp is taken each time a rule is built, so two rules created in turn carry
		// their own creation times.
		result.put("CREATION_TIME", getUTCdatetimeAsString());
		StringBuilder sb = new StringBuilder();
		// Each recipient becomes an EMAIL action object followed by a comma. Two addresses give
		// {..a..},{..b..}, after the trailing comma below is removed.
		for (String email : emailList) {
			sb.append("{\"actionType\":\"").append("EMAIL").append("\"," + "\"actionDetails\":\"").append(escapeJson(email))
					.append("\"}").append(",");
		}
		// The guard matters for an empty list: deleteCharAt on an empty builder would throw. In
		// that case EMAIL_LIST becomes the empty string.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		result.put("EMAIL_LIST", sb.toString());
		// Values that come from callers and land inside JSON strings are escaped. ENTITY_TYPE and
		// ENTITY_ID are inserted as given.
		result.put("RULE_DESCRIPTION", "Workflow submission " + escapeJson(entityName));
		result.put("CREATED_BY", COS_ADMIN);
		result.put("RULE_NAME", escapeJson(ruleName));
		result.put("WORKFLOW_EXECUTION_METRICS", WORKFLOW_EXECUTION_METRICS);
		result.put("WORKFLOW_EXEC_STATUS", WORKFLOW_EXEC_STATUS);
		result.put("SUCCESS_RULE_CONDITION_NAME", SUCCESS_RULE_CONDITION_NAME);
		result.put("FAILURE_RULE_CONDITION_NAME", FAILURE_RULE_CONDITION_NAME);
		result.put("SUCCESS_WARNING_THRESHOLD", SUCCESS_WARNING_THRESHOLD);
		result.put("SUCCESS_CRITICAL_THRESHOLD", SUCCESS_CRITICAL_THRESHOLD);
		result.put("FAILURE_WARNING_THRESHOLD", FAILURE_WARNING_THRESHOLD);
		result.put("FAILURE_CRITICAL_THRESHOLD", FAILURE_CRITICAL_THRESHOLD);
		result.put("ENTITY_TYPE", entityType);
		result.put("ENTITY_ID", entityId);
		result.put("ENTITY_NAME", escapeJson(entityName));
		// The text is wrapped in double quotes, so it drops into the template as a finished JSON
		// string literal. WORKFLOW_STATUS is swapped per outcome below, while the %{…}% markers
		// around the execution-id column are copied through untouched. For entity "42" the URI
		// part reads /serviceapi/OrchestrationService/workflows/42/executions/%{…}%.
		String messageTemplate = "\"Execution '%{" + WORKFLOW_EXEC_ID + "}%' of the workflow submission '" + escapeJson(entityName)
				+ "' completed with status 'WORKFLOW_STATUS'. For more information refer to Orchestration service "
				+ "status APIs (URI- '/serviceapi/OrchestrationService/workflows/" + entityId + "/executions/%{"
				+ WORKFLOW_EXEC_ID + "}%') for the workflow submission ID '" + entityId + "'\"";
		result.put("SUCCESS_MESSAGE_TEMPLATE", createSuccessMessage(messageTemplate));
		result.put("FAILURE_MESSAGE_TEMPLATE", createFailedMessage(messageTemplate));
		// The map is read-only, so the replacement set cannot change after it is built.
		return Collections.unmodifiableMap(result);
	}

	private static String escapeJson(String value) {
		// Backslashes must be doubled before quotes are escaped; in the reverse order the
		// backslash added before each quote would be doubled again, turning " into \\" instead of
		// \". A null value stays null.
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static String createFailedMessage(String messageTemplate) {
		// Both outcome messages start from the same base text and differ only in the status word
		// inserted.
		String messageT = messageTemplate.replace("WORKFLOW_STATUS", "Failed");
		return createMessageTemplate(messageT);
	}

	private static String createSuccessMessage(String messageTemplate) {
		String messageT = messageTemplate.replace("WORKFLOW_STATUS", "Successful");
		return createMessageTemplate(messageT);
	}

	/**
	 * Uses the same message for the clear, warning and critical severities.
	 */
	private static String createMessageTemplate(String messageT) {
		StringBuilder sb = new StringBuilder();
		// The result has the shape {"clear": M, "warning": M, "critical": M}, where M is the
		// already quoted message, so it is a valid JSON object.
		sb.append("{").append("\"clear\": ").append(messageT).append(", ").append("\"warning\": ").append(messageT)
				.append(", ").append("\"critical\": ").append(messageT).append("}");
		return sb.toString();
	}

	/**
	 * Replaces @KEY@ tokens with values from the map; tokens without a value are left unchanged.
	 */
	public static String replaceTokens(String text, Map<String, String> replacements) {
		// The dot does not match line terminators, so a match never spans lines, and group 1 is
		// the text between the outer @ signs used as the map key.
		Pattern pattern = Pattern.compile("\\@(.*)\\@");
		Matcher matcher = pattern.matcher(text);
		StringBuilder builder = new StringBuilder();
		// i marks the end of the previous match; the text between matches is copied verbatim
		// before each replacement.
		int i = 0;
		while (matcher.find()) {
			String replacement = replacements.get(matcher.group(1));
			builder.append(text.substring(i, matcher.start()));
			if (replacement == null)
				builder.append(matcher.group(0));
			else
				builder.append(replacement);
			i = matcher.end();
		}
		// Appends whatever follows the last match; when nothing matched, i is still 0 and the
		// whole text is returned unchanged.
		builder.append(text.substring(i, text.length()));
		return builder.toString();
	}

	protected static String getUTCdatetimeAsString() {
		// A new formatter is created on every call because SimpleDateFormat is not thread-safe.
		// Fixing the zone to UTC makes the timestamp independent of the server's default zone.
		final SimpleDateFormat sdf = new SimpleDateFormat(DATEFORMAT);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(new Date());
	}
}
