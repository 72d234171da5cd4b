/*
 * Carries a free-form string-keyed map as its body, typed through a TypeReference, so getFact must
 * read it with getTypedBodyObject rather than getBodyObject.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class CorrelationAssocNotification extends Notification<Map<String, Object>> {

    public CorrelationAssocNotification(Type msgType, final String tenantId, Map<String, Object> fact) {
        super(new TypeReference<Map<String, Object>>() {}, msgType, tenantId, fact);
    }
    public Map<String, Object> getFact() throws IOException {
        return super.getTypedBodyObject();
    }
}
