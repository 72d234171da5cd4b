/*
 * Three timeframe constants; unlike the sibling enums, they carry no numeric code.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.maintenance;

public enum MaintenanceTimeFrame{
    ACTIVE, PLANNED, COMPLETED;

  }
