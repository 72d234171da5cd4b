/*
 * Coarse tenant statuses that TenantService maps its life-cycle states onto.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

public enum TenantStatus {
    CREATED, SUBMITTED, READY, UPDATING, DELETING, DISABLED, ERROR
}
