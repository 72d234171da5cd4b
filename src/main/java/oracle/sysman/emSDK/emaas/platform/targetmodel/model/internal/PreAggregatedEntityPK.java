/*
 * Single-value key class holding the entity GUID, named as the IdClass of PreAggregatedEntity.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

public class PreAggregatedEntityPK {

    private String entityGuid;

    public PreAggregatedEntityPK() {
    }

    public PreAggregatedEntityPK(String entityGuid) {
        this.entityGuid = entityGuid;
    }

    public String getEntityGuid() {
        return entityGuid;
    }

    public void setEntityGuid(String entityGuid) {
        this.entityGuid = entityGuid;
    }
}
