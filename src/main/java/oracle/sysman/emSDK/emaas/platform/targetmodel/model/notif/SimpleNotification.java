/*
 * Sends a plain string as the body; Jackson still writes it as JSON, so "hi" goes out as a quoted
 * string. The override below makes the inherited protected getter public.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;

/**
 * Notification whose body is a plain string.
 *
 */
public class SimpleNotification extends Notification<String> {

    public SimpleNotification(final String tenantId, Type notificationType, final String kafkaMessage) {
        super(String.class, notificationType, tenantId, kafkaMessage);
    }

    @Override
    public String getBodyObject() throws IOException {
        return super.getBodyObject();
    }
}
