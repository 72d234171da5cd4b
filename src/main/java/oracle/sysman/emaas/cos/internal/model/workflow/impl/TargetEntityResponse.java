package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.Objects;

/**
 * An entity that workflows ran on, for API responses: id, name, display name, type and license
 * edition. Two responses are equal when all five fields are equal.
 */
public class TargetEntityResponse {

    private String entityId;
    private String entityName;
    private String entityDisplayName;
    private String entityType;
    private String licenseEdition;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityDisplayName() {
        return entityDisplayName;
    }

    public void setEntityDisplayName(String entityDisplayName) {
        this.entityDisplayName = entityDisplayName;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getLicenseEdition() {
        return licenseEdition;
    }

    public void setLicenseEdition(String licenseEdition) {
        this.licenseEdition = licenseEdition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetEntityResponse other = (TargetEntityResponse) o;
        return Objects.equals(entityId, other.entityId) && Objects.equals(entityName, other.entityName)
                && Objects.equals(entityDisplayName, other.entityDisplayName) && Objects.equals(entityType, other.entityType)
                && Objects.equals(licenseEdition, other.licenseEdition);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityId, entityName, entityDisplayName, entityType, licenseEdition);
    }

    @Override
    public String toString() {
        return "TargetEntityResponse{entityId=" + entityId + ", entityName=" + entityName + ", entityDisplayName="
                + entityDisplayName + ", entityType=" + entityType + ", licenseEdition=" + licenseEdition + "}";
    }
}
