/*
 * Holds a tenant id and its allowed call limit, both set in the constructor and exposed only
 * through getters.
 */
package oracle.sysman.db.restfulapi.throttle;

public class Tenant {
	private String id;
	private int allowedCallsLimit;
	
	public Tenant(String id, int limit){
		this.id = id;
		this.allowedCallsLimit = limit;
	}
	
	public String getId(){
		return id;
	}
	
	public int getAllowedCallsLimit(){
		return allowedCallsLimit;
	}
}
