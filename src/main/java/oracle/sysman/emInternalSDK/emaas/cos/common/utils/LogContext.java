/*
 * Copies identifiers taken from a context or message object into the Log4j ThreadContext map, so
 * log lines carry tenant, user, submission, execution, thread and step ids plus a slash-joined
 * context id under the ECID key. getProperties walks the object's interfaces: it first takes an
 * ancestor context's properties, then overrides them with the object's own ids and its message
 * type and status. setContext can also rename the current thread and push the old name onto a
 * per-thread stack; clearContext(true) pops it back, so the two calls should be paired on the same
 * thread. A separate DMS ECID key feeds getWebCallECID.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.ExecutionContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.UserContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.executor.ExecutableStep;
import oracle.sysman.emaas.cos.internal.model.joiner.JoinerSessionMessage;
import oracle.sysman.emaas.cos.internal.model.joiner.ThreadCompletionMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.CreateScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.DeleteScheduleMessage;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleActivityMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.ScheduleStatusMetric;
import oracle.sysman.emaas.cos.internal.model.scheduler.TriggerExecutionMessage;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.ThreadStatusMessage;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowStatusMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowCompletionMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.ThreadContext;

public class LogContext {

	private static final Logger LOG = LogManager.getLogger(LogContext.class);

	public static final String KEY_ECID = "ECID";

	public static final String KEY_TENANT_ID = "tenantId";

	public static final String KEY_ECID_DMS = "X_ECID_DMS_KEY";

	public static final String KEY_ECID_GEN = "X_ECID_GENERATED";

	public static final String KEY_USER_ID = "userId";

	public static final String KEY_SUBMISSION_ID = "submissionId";

	public static final String KEY_EXECUTION_ID = "executionId";

	public static final String KEY_THREAD_ID = "threadId";

	public static final String KEY_STEP_ID = "stepId";

	public static final String KEY_STEP_WORKER_ID = "stepWorkerId";

	public static final String KEY_STEP_STATUS = "stepStatus";

	public static final String KEY_MESSAGE_TYPE = "messageType";

	public static final String KEY_STATUS = "status";

	public static final String KEY_SCHEDULED_TIME = "scheduledTime";

	public static final String KEY_CREATION_TIME = "creationTime";

	public static final String KEY_HDFS_LOCATION = "resultHDFSLocation";

	public static final String KEY_EXPECTED_EXECUTION_STARTDATE = "expectedExecutionStartDate";

	public static final String KEY_STARTDATE = "startDate";

	public static final String KEY_ENDDATE = "endDate";
	
	public static final String KEY_WORKFLOW_WORKER_ID = "workflowWorkerId";
	
	public static final String KEY_STAGE = "stage";
	
	public static final String TYPE_WORKFLOW_EXECUTION_MESSAGE = "WorkflowExecutionMessage";

	public static final String TYPE_JOINER_SESSION_MESSAGE = "JoinerSessionMessage";

	public static final String TYPE_WORKFLOW_COMPLETION_MESSAGE = "WorkflowCompletionMessage";

	public static final String TYPE_THREAD_COMPLETION_MESSAGE = "ThreadCompletionMessage";

	public static final String TYPE_WORKFLOW_STATUS_MESSAGE = "WorkflowStatusMessage";

	public static final String TYPE_THREAD_STATUS_MESSAGE = "ThreadStatusMessage";

	public static final String TYPE_STEP_STATUS_MESSAGE = "StepStatusMessage";

	public static final String TYPE_SCHEDULE_STATUS_METRIC = "ScheduleStatusMetric";

	public static final String TYPE_SCHEDULE_ACTIVITY_METRIC = "ScheduleActivityMetric";

	public static final String TYPE_EXECUTABLE_STEP = "ExecutableStep";

	public static final String TYPE_CREATE_SCHEDULE_STEP = "CreateScheduleStep";

	public static final String TYPE_DELETE_SCHEDULE_STEP = "DeleteScheduleStep";

	public static final String TYPE_TRIGGER_EXECUTION_MESSAGE = "TriggerExecutionMessage";

	public static final String PROP_CONTEXT_ID = "contextId";

	/**
	 * Keys written on every setContext; a key missing from the properties is stored as "-", which
	 * overwrites any value left from an earlier context on this thread.
	 */
	private static final String[] ALL_FIELDS = { KEY_TENANT_ID, KEY_USER_ID, KEY_SUBMISSION_ID, KEY_EXECUTION_ID,
			KEY_THREAD_ID, KEY_STEP_ID };

	/**
	 * Ordered keys for the context id, from contextId down to the narrowest scope; e.g. contextId
	 * "c1", userId "u", submissionId "s" and nothing else gives "c1/u/s".
	 */
	private static final String[] CTX_FIELDS = { PROP_CONTEXT_ID, KEY_USER_ID, KEY_SUBMISSION_ID, KEY_EXECUTION_ID,
			KEY_THREAD_ID, KEY_STEP_ID };

	/**
	 * Per-thread stack of the names a thread had before setContext renamed it, so nested renames
	 * are undone in reverse order.
	 */
	private static final ThreadLocal<Deque<String>> replacedThreadNames = new ThreadLocal<Deque<String>>();

	public static void setContext(Object obj) {
		// Passes a namespace but does not rename the thread, so the namespace has no effect
		// through this overload.
		setContext("default", obj, false);
	}

	public static void setContext(String namespace, Object obj, boolean setThreadName) {
		LOG.trace("Entering setContext");

		// A null obj gives an empty map: every ALL_FIELDS key becomes "-" and the logging ECID
		// becomes an empty string.
		Map<String, String> props = getProperties(obj);

		for (String key : ALL_FIELDS) {
			String value = props.get(key);
			ThreadContext.put(key, (value == null) ? "-" : value);
		}

		String ecid = props.get(PROP_CONTEXT_ID);
		// Only a RequestContext supplies contextId. setECID also writes the raw id as the logging
		// ECID, and the next line overwrites that with the full chain, so this order must be kept.
		if (ecid != null) {
			setECID(ecid);
		}
		setLoggingECID(calculateContextId(props));

		if (setThreadName) {
			setThreadName(namespace, obj, props);
		}

		LOG.trace("Exiting setContext");
	}

	// the logging ECID holds the full context id chain
	private static void setLoggingECID(String ecid) {
		ThreadContext.put(KEY_ECID, ecid);
	}

	public static String getContextId(Object obj) {
		return calculateContextId(getProperties(obj));
	}

	private static String calculateContextId(Map<String, String> props) {
		return join(props, "/", CTX_FIELDS);
	}

	private static void setThreadName(String namespace, Object obj, Map<String, String> ctxProperties) {
		Thread curThread = Thread.currentThread();
		String threadName = curThread.getName();
		// A String obj is used as the name itself; any other object gets its ids and message type
		// joined with "/".
		String newThreadName = getThreadContextName(obj, ctxProperties);

		// An empty name means the thread is not renamed and nothing is pushed onto the name stack.
		if (newThreadName != null && !"".equals(newThreadName)) {
			// A null or blank namespace is left out; otherwise it is joined to the name with "-".
			newThreadName = (namespace == null || namespace.trim().length() <= 0) ? newThreadName : namespace + "-" + newThreadName;

			// prefix with the bound resource and make the name unique
			newThreadName = ResourceContext.boundResource() + " " + newThreadName + " <" + System.nanoTime() + "."
					+ curThread.hashCode() + ">";
			renameThread(newThreadName, curThread);

			// The old name is pushed only after the rename, so clearContext(true) restores the
			// name from before this call.
			pushThreadName(threadName);
		}
	}

	protected static String getThreadContextName(Object obj, Map<String, String> ctxProperties) {
		if (obj instanceof String) {
			return (String) obj;
		}

		return join(ctxProperties, "/", KEY_SUBMISSION_ID, KEY_EXECUTION_ID, KEY_THREAD_ID, KEY_MESSAGE_TYPE,
				KEY_STATUS, KEY_SCHEDULED_TIME, KEY_CREATION_TIME);
	}

	/**
	 * Walks keys in order, skipping later missing values without a separator; e.g. keys
	 * submissionId, executionId, threadId, stepId with only executionId "e1" and stepId "s" give
	 * "/e1/s", and a map holding none of the keys gives "".
	 */
	public static String join(Map<String, String> values, String separator, String... keys) {
		StringBuilder buf = new StringBuilder();

		boolean first = true;
		for (String key : keys) {
			String value = values.get(key);
			if (value == null) {
				// a missing leading value is written as empty, later missing values are skipped
				if (first == false) {
					continue;
				}
				value = "";
			}
			if (first) {
				first = false;
			} else {
				buf.append(separator);
			}
			buf.append(value);
		}

		return buf.toString();
	}

	protected static Map<String, String> getProperties(Object obj) {
		if (obj == null) {
			return Collections.emptyMap();
		}

		Map<String, String> p = new HashMap<String, String>();

		// need to add props in ascending order of scope so that more detailed scopes can override.

		// first look for an ancestor to contribute properties
		if (obj instanceof StepContextual && !(obj instanceof StepContext)) {
			// Only one ancestor branch applies because of the else-if chain; the ancestor's
			// properties are computed recursively and copied before the object's own values
			// override them.
			p.putAll(getProperties(((StepContextual) obj).getStepContext()));

		} else if (obj instanceof ExecutionContextual && !(obj instanceof ExecutionContext)) {
			p.putAll(getProperties(((ExecutionContextual) obj).getExecutionContext()));

		} else if (obj instanceof SubmissionIdContext && !(obj instanceof ExecutionContext)) {
			// Sets only the submission id directly when the object has no execution context to
			// take it from.
			p.put(KEY_SUBMISSION_ID, ((SubmissionIdContext) obj).getWorkflowSubmissionId());
		}

		if (obj instanceof RequestContext) {
			RequestContext r = (RequestContext) obj;
			p.put(PROP_CONTEXT_ID, r.getContextId());
		}

		if (obj instanceof UserContext) {
			UserContext u = (UserContext) obj;
			p.put(KEY_TENANT_ID, u.getTenantId());
			p.put(KEY_USER_ID, u.getUserId());
		}

		if (obj instanceof ExecutionContext) {
			ExecutionContext e = (ExecutionContext) obj;
			p.put(KEY_SUBMISSION_ID, e.getWorkflowSubmissionId());
			p.put(KEY_EXECUTION_ID, e.getWorkflowExecutionId());
		}

		// StepContext is checked after this, so for an object that is both types the step
		// context's thread id wins.
		if (obj instanceof ThreadStatusMessage) {
			p.put(KEY_THREAD_ID, ((ThreadStatusMessage) obj).getThreadId());
		}

		if (obj instanceof StepContext) {
			StepContext s = (StepContext) obj;
			p.put(KEY_THREAD_ID, s.getThreadId());
			p.put(KEY_STEP_ID, s.getStepId());
		}

		// add message type and status for known message types
		addTypeAndStatus(obj, p);

		return p;
	}

	public static void clearContext() {
		clearContext(false);
	}

	/**
	 * clearMap removes every ThreadContext key, including the DMS and generated ECIDs, not only
	 * the keys set by setContext.
	 */
	public static void clearContext(boolean clearThreadName) {
		LOG.debug("Entering clearContext");
		ThreadContext.clearMap();

		if (clearThreadName) {
			// Null when this thread has no pushed name left, in which case the current name is
			// kept.
			String threadName = popThreadName();
			if (threadName != null) {
				Thread thread = Thread.currentThread();
				renameThread(threadName, thread);
			}
		}

		LOG.trace("Exiting clearContext");
	}

	private static void pushThreadName(String threadName) {
		Deque<String> threadNames = replacedThreadNames.get();
		if (threadNames == null) {
			threadNames = new ArrayDeque<String>();
			replacedThreadNames.set(threadNames);
		}
		// offerFirst with pollFirst makes the deque a LIFO stack.
		threadNames.offerFirst(threadName);
	}

	private static String popThreadName() {
		Deque<String> threads = replacedThreadNames.get();
		return (threads == null) ? null : threads.pollFirst();
	}

	private static void renameThread(String threadName, Thread thread) {
		LOG.debug("Renaming thread to [{}]", threadName);
		thread.setName(threadName);
	}

	// ECID for outgoing calls: the DMS ECID if set, else one generated from the logging ECID
	public static String getWebCallECID() {
		String ecid = getECID();
		if (ecid == null) {
			// A value generated earlier is cached under KEY_ECID_GEN, so repeated calls in one
			// context reuse it until the map is cleared.
			ecid = ThreadContext.get(LogContext.KEY_ECID_GEN);
			if (ecid == null) {
				ecid = generateECID();
			}
		}
		return ecid;
	}

	/**
	 * Derives a value from the logging ECID with UUIDGenerator.getMD5String and caches it; returns
	 * null when no logging ECID is set, and the unchanged logging ECID, not cached, when
	 * derivation throws ServiceException.
	 */
	private static String generateECID() {
		String ecid = ThreadContext.get(LogContext.KEY_ECID);
		if (ecid != null) {
			try {
				ecid = UUIDGenerator.getMD5String(ecid);
				LOG.debug("Generated new ECID {}", ecid);
				ThreadContext.put(LogContext.KEY_ECID_GEN, ecid);

			} catch (ServiceException e) {
				LOG.debug("Ignoring error generating ecid for {}", ecid);
			}
		}
		return ecid;
	}

	/** Returns the DMS ECID stored in the thread context. */
	public static String getECID() {
		return ThreadContext.get(LogContext.KEY_ECID_DMS);
	}

	public static void setECID(String ecid) {
		// Writes the same id both as the DMS ECID and as the logging ECID.
		ThreadContext.put(LogContext.KEY_ECID_DMS, ecid);
		setLoggingECID(ecid);
	}

	public static void clearECID() {
		// Removes only the DMS key; the logging and generated ECIDs stay, so getWebCallECID then
		// falls back to KEY_ECID_GEN or generates a value.
		ThreadContext.remove(LogContext.KEY_ECID_DMS);
	}
	
	/**
	 * The first matching type in this else-if order decides the type label. Status types also
	 * record getStatus().name(), so their status must be non-null, and their creation time is
	 * formatted with a millisecond UTC pattern ending in 'Z'.
	 */
	private static void addTypeAndStatus(Object message, Map<String, String> ctxProps) {
		if (message instanceof WorkflowExecutionMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_WORKFLOW_EXECUTION_MESSAGE);
		} else if (message instanceof JoinerSessionMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_JOINER_SESSION_MESSAGE);
		} else if (message instanceof WorkflowCompletionMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_WORKFLOW_COMPLETION_MESSAGE);
		} else if (message instanceof ThreadCompletionMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_THREAD_COMPLETION_MESSAGE);
		} else if (message instanceof StepStatusMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_STEP_STATUS_MESSAGE);
			ctxProps.put(KEY_STATUS, ((StepStatusMessage) message).getStatus().name());
			ctxProps.put(KEY_CREATION_TIME,
					DateUtils.convert(((StepStatusMessage) message).getCreationTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		} else if (message instanceof ThreadStatusMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_THREAD_STATUS_MESSAGE);
			ctxProps.put(KEY_STATUS, ((ThreadStatusMessage) message).getStatus().name());
			ctxProps.put(KEY_CREATION_TIME,
					DateUtils.convert(((ThreadStatusMessage) message).getCreationTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		} else if (message instanceof WorkflowStatusMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_WORKFLOW_STATUS_MESSAGE);
			ctxProps.put(KEY_STATUS, ((WorkflowStatusMessage) message).getStatus().name());
			ctxProps.put(KEY_CREATION_TIME,
					DateUtils.convert(((WorkflowStatusMessage) message).getCreationTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		}  else if (message instanceof ScheduleStatusMetric) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_SCHEDULE_STATUS_METRIC);
			ctxProps.put(KEY_STATUS, ((ScheduleStatusMetric) message).getStatus().name());
			ctxProps.put(KEY_CREATION_TIME,
					DateUtils.convert(((ScheduleStatusMetric) message).getCreationTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		}   else if (message instanceof ScheduleActivityMetric) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_SCHEDULE_ACTIVITY_METRIC);
			ctxProps.put(KEY_STATUS, ((ScheduleActivityMetric) message).getStatus().name());
			ctxProps.put(KEY_CREATION_TIME,
					DateUtils.convert(((ScheduleActivityMetric) message).getCreationTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		}
		else if (message instanceof ExecutableStep) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_EXECUTABLE_STEP);
		} else if (message instanceof CreateScheduleMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_CREATE_SCHEDULE_STEP);
		} else if (message instanceof DeleteScheduleMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_DELETE_SCHEDULE_STEP);
		} else if (message instanceof TriggerExecutionMessage) {
			ctxProps.put(KEY_MESSAGE_TYPE, TYPE_TRIGGER_EXECUTION_MESSAGE);
			// Trigger messages record their scheduled time instead of a status and creation time,
			// using the same date pattern.
			ctxProps.put(KEY_SCHEDULED_TIME,
					DateUtils.convert(((TriggerExecutionMessage) message).getScheduledTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		}
	}
	

}
