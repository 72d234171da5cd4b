/*
 * Defines the points in a workflow run at which a notification may fire, each with the execution
 * statuses that count as that point and the level it applies to. A list of these constants is
 * stored as a fixed-width string of '0' and '1' characters, one per constant, where position n
 * stands for the constant whose ordinal field is n; notificationStatusesToString writes it and
 * notificationStatusesFromString reads it back through getNotificationStatusFrom(int). JSON uses
 * the lowercase hyphenated value in both directions.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.ExecutionStatus;
import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.status.WorkflowExecutionStatus;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum NotificationStatus {

	/**
	 * notification completion status.
	 */
	EXECUTION_COMPLETION(0, "execution-completion", Arrays.asList(
			WorkflowExecutionStatus.SUCCEEDED, WorkflowExecutionStatus.TIMEOUT,
			WorkflowExecutionStatus.FAILED, WorkflowExecutionStatus.ABORTED), NotificationStatusType.WORKFLOW),
	/**
	 * notification completion with thread execution status.
	 */
	THREAD_COMPLETION(1, "thread-completion", Arrays.asList(
			ThreadExecutionStatus.SUCCEEDED, ThreadExecutionStatus.TIMEOUT,
			ThreadExecutionStatus.FAILED, ThreadExecutionStatus.ABORTED), NotificationStatusType.WORKFLOW_WORKER),
	/**
	 * notification completion with step execution status.
	 */
	STEP_COMPLETION(2, "step-completion", Arrays.asList(StepExecutionStatus.SUCCEEDED,
			StepExecutionStatus.TIMEOUT, StepExecutionStatus.FAILED,
			StepExecutionStatus.ABORTED), NotificationStatusType.STEP),
	/**
	 * notification completion with worker execution status.
	 */
	STEP_WORKER_COMPLETION(3, "step-worker-completion", Arrays.asList(StepExecutionStatus.SUCCEEDED,
			StepExecutionStatus.TIMEOUT, StepExecutionStatus.FAILED,
			StepExecutionStatus.ABORTED), NotificationStatusType.STEP_WORKER);

	/**
	 * Must equal the constant's position in declaration order, because
	 * getNotificationStatusFrom(int) indexes values() with it and the status string uses it as a
	 * character position.
	 */
	private int ordinal;
	private String value;

	private List<ExecutionStatus> statusesForWhichNotificationToBeSent;
	private static final char STATUS_ENABLED = '1';
	private static final char STATUS_DISABLED = '0';
	/**
	 * One '0' per constant: with four constants the width is 4 and the string is 0000. Adding a
	 * constant widens it, which changes the width of every string written from then on.
	 */
	public final static String DEFAULT_STATUS_STRING = String.format("%" + values().length + "s", "").replace(' ', STATUS_DISABLED);

	/**
	 * Case-insensitive match on the JSON value; returns null for unknown or null input. Jackson
	 * reads the written value back through this method.
	 */
	@JsonCreator
	public static NotificationStatus getNotificationStatusFrom(String value) {
		for (NotificationStatus notificationStatus : values()) {
			if (notificationStatus.value.equalsIgnoreCase(value)) {
				return notificationStatus;
			}
		}
		return null;
	}

	public static String notificationStatusesToString(List<NotificationStatus> notificationStatuses) {
		// Null and empty lists both give the all-disabled string, the same result the loop would
		// produce for an empty list.
		if (notificationStatuses == null || notificationStatuses.isEmpty()) return NotificationStatus.DEFAULT_STATUS_STRING;
		StringBuilder enumString = new StringBuilder(DEFAULT_STATUS_STRING);
		for (NotificationStatus notificationStatus : notificationStatuses) {
			// Setting a position twice has no effect, so duplicates collapse: STEP_COMPLETION,
			// EXECUTION_COMPLETION, STEP_COMPLETION gives 1010.
			if (enumString.charAt(notificationStatus.getOrdinal()) != STATUS_ENABLED) {
				enumString.setCharAt(notificationStatus.getOrdinal(), STATUS_ENABLED);
			}
		}

		return enumString.toString();
	}

	public static List<NotificationStatus> notificationStatusesFromString(String notificationStatusesString) {
		List<NotificationStatus> notificationStatuses = new ArrayList<NotificationStatus>();
		// The all-zero string returns an empty list at once; otherwise each '1' at position i adds
		// the constant with ordinal i, so 1010 reads back as EXECUTION_COMPLETION then
		// STEP_COMPLETION, in ordinal order rather than the order first written. Characters other
		// than '1' are skipped.
		if (DEFAULT_STATUS_STRING.equals(notificationStatusesString)) {
			return notificationStatuses;
		} else {
			char[] statusArray = notificationStatusesString.toCharArray();
			int index = 0;
			for (char c : statusArray) {
				if (c == STATUS_ENABLED) {
					notificationStatuses.add(NotificationStatus.getNotificationStatusFrom(index));
				}
				index++;
			}
		}

		return notificationStatuses;
	}

	NotificationStatus(int ordinal, String value, List<ExecutionStatus> statusesForWhichNotificationToBeSent, NotificationStatusType notificationStatusType) {
		this.ordinal = ordinal;
		this.value = value;
		this.statusesForWhichNotificationToBeSent = statusesForWhichNotificationToBeSent;
		this.notificationStatusType = notificationStatusType;
	}

	public int getOrdinal() {
		return ordinal;
	}

	@JsonValue
	public String getValue() {
		return value;
	}

	public List<ExecutionStatus> getStatusesForWhichNotificationToBeSent() {
		return statusesForWhichNotificationToBeSent;
	}

	/**
	 * Reads a numeric index; an index outside 0..3 throws ArrayIndexOutOfBoundsException.
	 */
	public static NotificationStatus getNotificationStatusFrom(int ordinal) {
		return NotificationStatus.values()[ordinal];
	}

	private final NotificationStatusType notificationStatusType;

	public NotificationStatusType getNotificationStatusType() {
		return notificationStatusType;
	}

	@Override
	public String toString() {
		return this.name();
	}
}
