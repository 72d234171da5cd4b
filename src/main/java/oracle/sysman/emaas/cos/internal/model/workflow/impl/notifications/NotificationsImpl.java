/*
 * Holds one workflow notification as read from JSON: a name, a type, the statuses that trigger it
 * and a map of type-specific inputs, with the user, creation time and tenant passed up to
 * BaseMessageImpl. Jackson builds it through the annotated constructor, and the getters expose the
 * same property names, so a written instance reads back the same way.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.impl.notifications;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.model.BaseMessageImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationStatus;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationType;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class NotificationsImpl extends BaseMessageImpl implements Notifications {

	private final String name;
	private final NotificationType type;
	private final List<NotificationStatus> statuses;
	private Map<String, Object> input;

	/**
	 * Jackson maps the JSON key statuses to the status parameter; the list and map are kept by
	 * reference exactly as passed, so a null stays null.
	 */
	@JsonCreator
	public NotificationsImpl(
			@JsonProperty("name") String name,
			@JsonProperty("type") NotificationType type,
			@JsonProperty("statuses") List<NotificationStatus> status,
			@JsonProperty("input") Map<String, Object> input,
			@JsonProperty("userId") String userId,
			@JsonProperty("creationTimeUTC") Date creationTimeUTC,
			@JsonProperty("tenantId") String tenantId) {
		super(userId, creationTimeUTC, tenantId);
		this.name = name;
		this.type = type;
		this.statuses = status;
		this.input = input;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public NotificationType getType() {
		return type;
	}

	@Override
	public List<NotificationStatus> getStatuses() {
		return statuses;
	}

	@Override
	public Map<String, Object> getInput() {
		return input;
	}

	@Override
	@JsonIgnore
	public void updateInput() {
	}
}
