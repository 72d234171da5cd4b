/*
 * Wraps a ManageableEntity and copies its entity type into the header, so consumers can call
 * getEntityType without parsing the JSON body. The longer constructor also records a parent id and
 * an upgrade flag in the header. Received bytes are rebuilt with constructFromSerializedForm, and
 * getManageableEntity parses the body lazily.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;

public class ManageableEntityNotification extends Notification<ManageableEntity> {

    public static final String TOPIC = "emcpdm.notif.me";
    private static final String KEY_ENTITY_TYPE = "entityType";
    private static final String KEY_GREEN_FIELD_PARENT_ME_ID = "greenFieldParentMeId";
    private static final String KEY_IS_UPGRADED_ENTITY = "isUpgradedEntity";

    public ManageableEntityNotification(Type msgType, final String tenantId, ManageableEntity manageableEntity) {
        super(ManageableEntity.class, msgType, tenantId, manageableEntity);
        this.props.setProperty(KEY_ENTITY_TYPE, manageableEntity.getEntityType());
    }

    public ManageableEntityNotification(Type msgType, final String tenantId, ManageableEntity manageableEntity, String greenFieldParentMeId, Integer isUpgraded) {
        this(msgType, tenantId, manageableEntity);
        this.props.setProperty(KEY_GREEN_FIELD_PARENT_ME_ID, greenFieldParentMeId);
        // The Integer argument selects the Object overload of String.valueOf, so 1 becomes "1" and
        // a null flag becomes the text "null" rather than failing; greenFieldParentMeId, by
        // contrast, must be non-null for setProperty.
        this.props.setProperty(KEY_IS_UPGRADED_ENTITY, String.valueOf(isUpgraded));
    }

    private ManageableEntityNotification(byte[] kafkaMsg) throws IOException {
        super(ManageableEntity.class, kafkaMsg);
    }

    public static ManageableEntityNotification constructFromSerializedForm(byte[] kafkaMsg) throws IOException {
        return new ManageableEntityNotification(kafkaMsg);
    }

    public ManageableEntity getManageableEntity() throws IOException {
        return super.getBodyObject();
    }

    public String getEntityType() {
        return this.props.getProperty(KEY_ENTITY_TYPE);
    }

}
