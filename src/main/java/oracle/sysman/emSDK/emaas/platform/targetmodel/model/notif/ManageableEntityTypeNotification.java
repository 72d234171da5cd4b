/*
 * Wraps a ManageableEntityTypeWithHierarchy body and adds no header properties of its own, so only
 * the message type and tenant id travel in the header. Messages to send come from the public
 * constructor and received ones from constructFromSerializedForm. The getter parses the JSON body
 * on first call and returns the cached object after that.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityTypeWithHierarchy;

public class ManageableEntityTypeNotification extends Notification<ManageableEntityTypeWithHierarchy> {

    public static final String TOPIC = "emcpdm.notif.meType";

    public ManageableEntityTypeNotification(Type msgType, final String tenantId, ManageableEntityTypeWithHierarchy entityTypeWithHierarchy) {
        super(ManageableEntityTypeWithHierarchy.class, msgType, tenantId, entityTypeWithHierarchy);
    }

    private ManageableEntityTypeNotification(byte[] kafkaMsg) throws IOException {
        super(ManageableEntityTypeWithHierarchy.class, kafkaMsg);
    }

    public static ManageableEntityTypeNotification constructFromSerializedForm(byte[] kafkaMsg) throws IOException {
        return new ManageableEntityTypeNotification(kafkaMsg);
    }

    public ManageableEntityTypeWithHierarchy getManageableEntityTypeWithHierarchy() throws IOException {
        return super.getBodyObject();
    }

}
