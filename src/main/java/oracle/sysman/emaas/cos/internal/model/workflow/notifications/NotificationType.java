package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * isInternal separates types marked true, such as DATAPIPELINE, from user-facing ones such as
 * EMAIL.
 */
public enum NotificationType {

	/**
	 * defines notification type of email.
	 */
	EMAIL("Email", Collections.singletonList(NotificationInputFields.EMAILS), false),
	/**
	 * defines notification type of dataPipeline.
	 */
	DATAPIPELINE("Datapipeline", Arrays.asList(NotificationInputFields.DATA_PIPELINE_SERVICE_NAME,
			NotificationInputFields.PAYLOAD), true);

	private final String type;
	private final List<NotificationInputFields> supportedInputs;
	private final boolean isInternal;

	NotificationType(String type, List<NotificationInputFields> supportedInputs, boolean isInternal) {
		this.type = type;
		this.supportedInputs = supportedInputs;
		this.isInternal = isInternal;
	}

	@JsonValue
	public String getType() {
		return type;
	}

	public List<NotificationInputFields> getSupportedInputs() {
		return supportedInputs;
	}

	public boolean isInternal() {
		return isInternal;
	}

	/**
	 * Uses the declaration order, so reordering constants changes stored or numeric values.
	 */
	public int getOrdinal() {
		return ordinal();
	}

	/**
	 * Reads a numeric index; an out-of-range index throws.
	 */
	public static NotificationType getNotificationTypeFrom(int ordinal) {
		return NotificationType.values()[ordinal];
	}

	/**
	 * Case-insensitive; returns null when nothing matches, which the validator reports as an
	 * invalid type. Jackson reads the written type back through this method.
	 */
	@JsonCreator
	public static NotificationType getNotificationTypeFrom(String value) {
		for (NotificationType notificationType : values()) {
			if (notificationType.type.equalsIgnoreCase(value)) {
				return notificationType;
			}
		}
		return null;
	}
}
