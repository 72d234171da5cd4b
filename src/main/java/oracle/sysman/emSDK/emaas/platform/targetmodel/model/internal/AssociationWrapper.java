/*
 * Pairs one entity id with a list of associations as a single PersistentUnit.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.PersistentUnit;

public class AssociationWrapper extends PersistentUnit {
    private String entityId;
    private List<AssocInstanceLatest> associations;

    /**
     * Keeps the given list itself, not a copy, so later changes made by the caller show through
     * getAssociations.
     */
    public AssociationWrapper(String entityId,List<AssocInstanceLatest> assocs){
        this.entityId = entityId;
        this.associations = assocs;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(final String entityId) {
        this.entityId = entityId;
    }

    public List<AssocInstanceLatest> getAssociations() {
        return associations;
    }

    public void setAssociations(List<AssocInstanceLatest> associations) {
        this.associations = associations;
    }
}
