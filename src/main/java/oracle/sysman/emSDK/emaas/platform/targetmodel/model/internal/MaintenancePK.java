package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of Maintenance: its fields match the @Id fields of the entity by name and type.
 */
public class MaintenancePK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String maintenanceId;

    public MaintenancePK() {
    }

    public MaintenancePK(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    public String getMaintenanceId() {
        return maintenanceId;
    }

    public void setMaintenanceId(String maintenanceId) {
        this.maintenanceId = maintenanceId;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 31 * hash + ObjectUtils.hashCode(maintenanceId);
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
        final MaintenancePK other = (MaintenancePK) obj;
        return ObjectUtils.equals(maintenanceId, other.maintenanceId);
    }

    @Override
    public String toString() {
        return "MaintenancePK [" + maintenanceId + "]";
    }
}
