/*
 * Wraps a ManageableEntity for property changes and copies its entity type and id into the header,
 * so consumers can read them without parsing the body. The five-argument constructor can also add
 * a guid and a timestamp, each only when one is supplied. Received bytes are rebuilt with
 * constructFromSerializedForm, and getManageableEntity parses the JSON body on first call.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;

import org.apache.commons.lang3.StringUtils;

public class PropertyNotification extends Notification<ManageableEntity> {

    private static final long serialVersionUID = 8565791101316226285L;
    public static final String TOPIC = "emcpdm.notif.property";
    private static final String KEY_ENTITY_TYPE = "entityType";
    private static final String KEY_ME_ID = "meId";
    private static final String ZDT_GUID = "zdt_guid";
    private static final String ZDT_TIMESTAMP = "zdt_timestamp";

    public PropertyNotification(Type msgType, final String tenantId, ManageableEntity manageableEntity, String zdt_guid, Timestamp zdt_timestamp) {
        this(msgType, tenantId, manageableEntity);
        // isNotEmpty skips both null and "", so an empty guid leaves the key absent, and
        // getZdtGuid then returns null.
        if (StringUtils.isNotEmpty(zdt_guid))
        {
            this.props.setProperty(ZDT_GUID, zdt_guid);
        }
        if (zdt_timestamp != null)
        {
            // Stored as decimal milliseconds since the epoch; for example, a Timestamp of 1500 ms
            // becomes "1500", and getZdtTimeStamp returns that text, not a Timestamp.
            this.props.setProperty(ZDT_TIMESTAMP, (zdt_timestamp.getTime()+""));
        }
    }

    public PropertyNotification(Type msgType, final String tenantId, ManageableEntity manageableEntity) {
        super(ManageableEntity.class, msgType, tenantId, manageableEntity);
        this.props.setProperty(KEY_ENTITY_TYPE, manageableEntity.getEntityType());
        // Entity type and meId must both be non-null, because Properties rejects null values.
        this.props.setProperty(KEY_ME_ID, manageableEntity.getMeId());
    }

    private PropertyNotification(byte[] kafkaMsg) throws IOException {
        super(ManageableEntity.class, kafkaMsg);
    }

    public static PropertyNotification constructFromSerializedForm(byte[] kafkaMsg) throws IOException {
        return new PropertyNotification(kafkaMsg);
    }

    public ManageableEntity getManageableEntity() throws IOException {
        return super.getBodyObject();
    }

    public String getEntityType() {
        return this.props.getProperty(KEY_ENTITY_TYPE);
    }

    public String getMeId() {
        return this.props.getProperty(KEY_ME_ID);
    }

    public String getZdtTimeStamp() {
        return this.props.getProperty(ZDT_TIMESTAMP);
    }

    public String getZdtGuid() {
        return this.props.getProperty(ZDT_GUID);
    }

}
