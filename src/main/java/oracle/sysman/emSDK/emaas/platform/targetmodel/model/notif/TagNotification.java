/*
 * Carries a string-keyed map body read through one shared TypeReference, so the sending
 * constructor and the byte-array constructor both use the same generic type. Received bytes go
 * through from, and getNotification parses the JSON body on first call through getTypedBodyObject
 * and returns the cached map after that.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class TagNotification extends Notification<Map<String, Object>> {
    public static final String TOPIC = "emcpdm.notif.tag";
    public static final String IDENTIFIERS_KEY = "identifiers";
    public static final String ENTITY_TYPE_KEY = "entityType";
    public static final String ENTITY_NAME_KEY = "entityName";
    public static final String NAMESPACE_KEY = "namespaceId";
    public static final String UPDATE_TIME_KEY = "updateTime";
    public static final String TAGS_KEY = "tags";
    public static final TypeReference<Map<String, Object>> typeRef = new TypeReference<Map<String, Object>>() {
    };

    public TagNotification(Type msgType, final String tenantId, Map<String, Object> bodyObject) {
        super(typeRef, msgType, tenantId, bodyObject);
    }

    private TagNotification(byte[] kafkaMsg) throws IOException {
        super(typeRef, kafkaMsg);
    }

    public static TagNotification from(byte[] kafkaMsg) throws IOException {
        return new TagNotification(kafkaMsg);
    }

    public Map<String, Object> getNotification() throws IOException {
        return super.getTypedBodyObject();
    }
}
