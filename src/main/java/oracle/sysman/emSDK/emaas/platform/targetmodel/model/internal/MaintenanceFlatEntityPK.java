/*
 * Composite key for MaintenanceFlatEntity, named by its @IdClass and made of maintenanceId, meId
 * and sourceMeId. equals and hashCode both use these three fields, so keys that differ only in
 * sourceMeId are distinct. This matches the table, where one entity appears once per source.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary Key Class for MaintenanceFlatEntity
 * 
 */
public class MaintenanceFlatEntityPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String            maintenanceId;
    private String            meId;
    private String            sourceMeId;

    /**
     * JPA builds key instances through this public no-argument constructor and sets the fields
     * afterwards, so it must remain.
     */
    public MaintenanceFlatEntityPK() {
        super();
    }

    /**
     * @param maintenanceId
     * @param meId
     * @param sourceMeId
     */
    public MaintenanceFlatEntityPK(String maintenanceId, String meId, String sourceMeId) {
        super();
        this.maintenanceId = maintenanceId;
        this.meId = meId;
        this.sourceMeId = sourceMeId;
    }

    /**
     * @return the maintenanceId
     */
    public String getMaintenanceId() {
        return maintenanceId;
    }

    /**
     * @param maintenanceId
     *            the maintenanceId to set
     */
    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    /**
     * @return the meId
     */
    public String getMeId() {
        return meId;
    }

    /**
     * @param meId
     *            the meId to set
     */
    public void setMeId(String meId) {
        this.meId = meId;
    }

    /**
     * @return the sourceMeId
     */
    public String getSourceMeId() {
        return sourceMeId;
    }

    /**
     * @param sourceMeId
     *            the sourceMeId to set
     */
    public void setSourceMeId(String sourceMeId) {
        this.sourceMeId = sourceMeId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // This must hash the same fields that equals compares; adding a field to only one of the
        // two lets equal keys land in different hash buckets.
        return ObjectUtils.hash(this.maintenanceId, this.meId, this.sourceMeId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {

        // The class check before the cast makes any other type, or a subclass, compare unequal
        // instead of throwing.
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        if (this == obj)
            return true;

        MaintenanceFlatEntityPK other = (MaintenanceFlatEntityPK) obj;

        return ObjectUtils.equals(this.maintenanceId, other.maintenanceId) && ObjectUtils.equals(this.meId, other.meId)
                && ObjectUtils.equals(this.sourceMeId, other.sourceMeId);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "MaintenanceFlatTargetPK [maintenanceId=" + maintenanceId + ", meId=" + meId + ", sourceMeId=" + sourceMeId + "]";
    }

}
