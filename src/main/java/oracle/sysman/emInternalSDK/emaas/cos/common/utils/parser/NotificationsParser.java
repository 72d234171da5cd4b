package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emaas.cos.internal.model.workflow.impl.notifications.NotificationsImpl;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationStatus;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationType;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.Notifications;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationsStatusValidator;
import oracle.sysman.emaas.cos.internal.model.workflow.notifications.NotificationsTypeAndInputValidator;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Parses the notifications of a workflow submission: an array of {name, type, statuses, input},
 * each sent (by e-mail, to the data pipeline ...) when the execution reaches one of its statuses.
 */
public class NotificationsParser extends AbstractParser<List<Notifications>>
{
    private final JsonNode notificationsNode;
    private final Date creationTimeUTC;
    private final String tenantId;
    private final String userId;
    private final ObjectMapper objectMapper = new ObjectMapper();

    public NotificationsParser(JsonNode notificationsNode, Date creationTimeUTC, String tenantId, String userId)
    {
        this.notificationsNode = notificationsNode;
        this.creationTimeUTC = creationTimeUTC;
        this.tenantId = tenantId;
        this.userId = userId;
    }

    @Override
    public List<String> getParseErrors()
    {
        List<String> parseErrors = new ArrayList<>();
        if (notificationsNode == null || !notificationsNode.isArray()) {
            parseErrors.add("notifications has to be an array.");
            return parseErrors;
        }
        Set<String> names = new HashSet<>();
        Iterator<JsonNode> elements = notificationsNode.getElements();
        while (elements.hasNext()) {
            JsonNode notification = elements.next();
            if (!notification.isObject()) {
                parseErrors.add("Each notification has to be a JSON object.");
                continue;
            }
            if (!notification.has("name") || notification.get("name").asText().trim().isEmpty()) {
                parseErrors.add("name not found in the notification.");
            } else if (!names.add(notification.get("name").asText())) {
                parseErrors.add("Notification " + notification.get("name").asText() + " already exists.");
            }
            if (!notification.has("type")) {
                parseErrors.add("type not found in the notification.");
            } else {
                parseErrors.addAll(NotificationsTypeAndInputValidator.validate(notification.get("type").asText(), notification.get("input")));
            }
            parseErrors.addAll(NotificationsStatusValidator.validate(notification.get("statuses")));
        }
        return parseErrors;
    }

    @Override
    protected List<Notifications> localParseLogic()
            throws Exception
    {
        List<Notifications> notifications = new ArrayList<>();
        Iterator<JsonNode> elements = notificationsNode.getElements();
        while (elements.hasNext()) {
            JsonNode notification = elements.next();
            String name = notification.has("name") ? notification.get("name").asText() : null;
            NotificationType type = notification.has("type") ? NotificationType.getNotificationTypeFrom(notification.get("type").asText()) : null;
            List<NotificationStatus> statuses = new ArrayList<>();
            JsonNode statusesNode = notification.get("statuses");
            if (statusesNode != null) {
                Iterator<JsonNode> statusElements = statusesNode.getElements();
                while (statusElements.hasNext()) {
                    NotificationStatus status = NotificationStatus.getNotificationStatusFrom(statusElements.next().asText());
                    if (status != null) {
                        statuses.add(status);
                    }
                }
            }
            Map<String, Object> input = notification.has("input") ? ParserUtil.jsonToMap(objectMapper, notification.get("input")) : null;
            notifications.add(new NotificationsImpl(name, type, statuses, input, userId, creationTimeUTC, tenantId));
        }
        return notifications;
    }
}
