/*
 * Lists four tenant operations, each paired with a fixed string name that getOperation returns.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant;

public enum TenantOperation {
	
	CREATE("createTenant"),
	UPDATE("updateTenant"),
	DELETE("deleteTenant"),
	POSTONBOARD("postOnboardTenant");
	
	/**
	 * Set once per constant by the constructor and never changed.
	 */
	private final String operation;
	
	TenantOperation(String operation) {
		this.operation = operation;
	}
	
	public String getOperation() {
		return operation;
	}

}
