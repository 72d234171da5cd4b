/*
 * Wraps an Association as a notification body and adds header properties that travel beside the
 * JSON body. The association type is always added, and a source and destination id pair is added
 * when the five-argument constructor is used. Received bytes go through
 * constructFromSerializedForm, which splits the header from the body, and getAssociation then
 * parses the body on first call.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.notif;

import java.io.IOException;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.Association;

public class AssociationNotification extends Notification<Association> {

    public static final String TOPIC = "emcpdm.notif.assoc";
    private static final String KEY_ASSOC_TYPE = "assocType";
    private static final String KEY_GREEN_FIELD_SOURCE_ME_ID = "greenFieldSourceMeId";
    private static final String KEY_GREEN_FIELD_DEST_ME_ID = "greenFieldDestMeId";

    public AssociationNotification(Type msgType, final String tenantId, Association association) {
        super(Association.class, msgType, tenantId, association);
        // The super constructor has already rejected a null association, so getAssocType is only
        // reached with a body; a null type still fails here, because Properties refuses null
        // values.
        this.props.setProperty(KEY_ASSOC_TYPE, association.getAssocType());
    }

    public AssociationNotification(Type msgType, final String tenantId, Association association, String greenFieldSourceMeId, String greenFieldDestMeId) {
        this(msgType, tenantId, association);
        // Both ids must be non-null for the same reason; the getters below return null on messages
        // built without them.
        this.props.setProperty(KEY_GREEN_FIELD_SOURCE_ME_ID, greenFieldSourceMeId);
        this.props.setProperty(KEY_GREEN_FIELD_DEST_ME_ID, greenFieldDestMeId);
    }

    private AssociationNotification(byte[] kafkaMsg) throws IOException {
        super(Association.class, kafkaMsg);
    }

    public static AssociationNotification constructFromSerializedForm(byte[] kafkaMsg) throws IOException {
        return new AssociationNotification(kafkaMsg);
    }

    public Association getAssociation() throws IOException {
        return this.getBodyObject();
    }

    public String getAssocType(){
        return this.props.getProperty(KEY_ASSOC_TYPE);
    }

    public String getGreenFieldSourceMeId(){
        return this.props.getProperty(KEY_GREEN_FIELD_SOURCE_ME_ID);
    }

    public String getGreenFieldDestMeId(){
        return this.props.getProperty(KEY_GREEN_FIELD_DEST_ME_ID);
    }
}
