package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Primary key class of MaintenanceSchedule: its fields match the @Id fields of the entity by name and type.
 */
public class MaintenanceSchedulePK implements Serializable {

    private static final long serialVersionUID = 0L;

    private String maintenanceId;

    public MaintenanceSchedulePK() {
    }

    public MaintenanceSchedulePK(String maintenanceId) {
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
        final MaintenanceSchedulePK other = (MaintenanceSchedulePK) obj;
        return ObjectUtils.equals(maintenanceId, other.maintenanceId);
    }

    @Override
    public String toString() {
        return "MaintenanceSchedulePK [" + maintenanceId + "]";
    }
}
