/*
 * Per-tenant call counter with a fixed limit, kept in a ConcurrentHashMap under keys of counterId
 * plus ':' plus the tenant name; nothing here removes entries. addCountFor registers the tenant
 * and increments, refusing with ThrottleLimitExceeded once the count reaches the limit.
 * decrementCountFor releases one, and getAndSet restarts a tenant at 1. Unlike CounterManager,
 * checks and updates happen while holding the tenant's AtomicInteger monitor, a refused call
 * leaves the count untouched, and the limit is a plain int set in the constructor.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Tenant manager is a tenant based flexible counter
 * A unique String id is used to identify the counter manager
 *
 */
public class TenantManager {
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(
			"em.throttle");
	/**
	 * Keys are prefixed tenant names, for counterId 'api' and tenant 't1' the key 'api:t1'.
	 */
	private volatile Map<String, AtomicInteger> tenantCallsCount = new ConcurrentHashMap<>();
	/**
	 * Fixed after construction; equals and hashCode compare it alongside counterId.
	 */
	int maxAllowedCount = 0;
	String counterId = null;
	String tenantPrefix = "";
	public TenantManager (String counterIdentifier, int maxAllowed){
		if(counterIdentifier.isEmpty()){
			throw new IllegalArgumentException("counterIdentifier should be not null");
		}else{
			this.counterId = counterIdentifier;
		}
		this.maxAllowedCount = maxAllowed;
		tenantPrefix = counterId+":";
	}
	
	
	protected void addTenant(String tenantName){
		tenantName = tenantPrefix + tenantName;
		tenantCallsCount.putIfAbsent(tenantName, new AtomicInteger(0));
	}
	
	/**
	 * The tenant must already be in the map, since the lock is taken on its counter; addCountFor
	 * makes sure of that.
	 */
	protected boolean incrementCount(String tenantName) throws ThrottleLimitExceeded{
		tenantName = tenantPrefix+tenantName;
		AtomicInteger num = tenantCallsCount.get(tenantName);
		synchronized (num) {
			// Checked before incrementing, so with a limit of 2 the counts 0 and 1 pass and reach
			// 2, and the third call throws with the count left at 2.
			if(num.get()>= maxAllowedCount){
				s_log.info("ThrottleLimitExceeded exception occured. Current count is "+num.get()+" for tenant id :"+tenantPrefix+tenantName
						+" and the allowed limit is:"+maxAllowedCount);
				throw ThrottleLimitExceeded.createException(counterId);
			}
			s_log.debug("Counter for :"+tenantName+ " in TenantManager:incremented:"+Thread.currentThread().getName());
			num.incrementAndGet();
			tenantCallsCount.put(tenantName, num);
		}
		return true;
	}
	
	/**
	 * Resets the tenant's count to 1 and returns the value read just before taking the lock; the
	 * tenant must already exist.
	 */
	protected int getAndSet(String tenantName){
		tenantName = tenantPrefix+tenantName;
		int oldValue = tenantCallsCount.get(tenantName).get();
		AtomicInteger num = tenantCallsCount.get(tenantName);
		synchronized (num) {
			num.getAndSet(1);
			tenantCallsCount.put(tenantName, num);
		}		
		return oldValue;
	}
	
	/**
	 * The positive count is checked again under the lock, so concurrent decrements cannot
	 * take the count below zero.
	 */
	protected void decrementCount(String tenantName){
		 // An unknown tenant reads as 0 here, so nothing is decremented and, unlike
		 // CounterManager, no entry is created.
		 long currentCount = getCount(tenantName);
		 if(currentCount>0){
			 tenantName = tenantPrefix+tenantName;
			 AtomicInteger num = tenantCallsCount.get(tenantName);
			synchronized (num) {
				 if(num.get()>0){
					 num.decrementAndGet();
					 tenantCallsCount.put(tenantName, num);
				 }
			}
		 }
	}
	
	/**
	 * Returns 0 for an unknown tenant without adding it.
	 */
	protected long getCount(String tenantName){
		tenantName = tenantPrefix+tenantName;
		AtomicInteger value = tenantCallsCount.get(tenantName);		
		if(value != null){			
			return value.get();
		}else{
			return 0;
		}
	}
	/*
	 * provides option to user to do add and increment
	 * in one command
	 */
	public boolean addCountFor(String tenantName) throws ThrottleLimitExceeded{
		// putIfAbsent in addTenant keeps an existing count, so the add only creates the entry
		// incrementCount needs.
		addTenant(tenantName);
		return incrementCount(tenantName);
	}
	
	public void decrementCountFor(String tenantName) {
		decrementCount(tenantName);
	}
	
	@Override
	public boolean equals(Object object) {
    	if(this ==null && object==null){
    		return true;
    	}
    	
        if((this ==null && object!=null) || (this != null && object==null)) {
        	return false;
        }
    	
        if(this == object) {
            return true;
        }
        if(getClass() != object.getClass()){
            return false;
        }

        TenantManager tmpObj = (TenantManager)object;
        // Only the counter id and limit are compared; tenant counts do not affect equality.
        if(this.counterId.equals(tmpObj.counterId) && this.maxAllowedCount == tmpObj.maxAllowedCount) {
        	return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = maxAllowedCount ^ (maxAllowedCount >>> 32);
        result = 31*result + counterId.hashCode();
        return result;
    }

	@Override
	public String toString() {
		return "[counterId="+counterId+",maxAllowedCount="+maxAllowedCount+"]";
	}
}
