package oracle.sysman.emInternalSDK.emaas.cos.step;

/*
 * A context for holding the per-request info associated with the logged in/requesting user
 */
public interface UserContext {
    /** 
	 * Returns the identifier of the user associated with the request
	 * 
	 * @return the internal identifier of the user
	 */
    String getUserId();

    /**
	 * Returns the tenant identifier associated with the request. 
	 * The tenant identifies the where to look-up data within the data stores.
	 * 
	 * @return the tenant identifier
	 */
    String getTenantId();
}
