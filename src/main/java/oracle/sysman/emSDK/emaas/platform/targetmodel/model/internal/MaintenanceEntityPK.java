package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of MaintenanceEntity: its fields match the @Id fields of the entity by name and type.
 */
public class MaintenanceEntityPK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String maintenanceId;
    private String meId;

    public MaintenanceEntityPK() {
    }

    public MaintenanceEntityPK(String maintenanceId, String meId) {
        this.maintenanceId = maintenanceId;
        this.meId = meId;
    }

    public String getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    public String getMeId() {
        return meId;
    }

    public void setMeId(String meId) {
        this.meId = meId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(maintenanceId);
        hash = 31 * hash + ObjectUtils.hashCode(meId);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final MaintenanceEntityPK other = (MaintenanceEntityPK) obj;
        return ObjectUtils.equals(maintenanceId, other.maintenanceId)
            && ObjectUtils.equals(meId, other.meId);
    }

    @Override
    public String toString() {
        return "MaintenanceEntityPK [" + maintenanceId + " : " + meId + "]";
    }
}
