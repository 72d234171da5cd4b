/*
 * Counts calls per tenant against one adjustable limit, keeping each tenant's AtomicInteger in an
 * LRUMap under the key counterId plus ':' plus the tenant name. Callers use addCountFor, which
 * registers the tenant and then increments, throwing ThrottleLimitExceeded once the limit is
 * reached, and decrementCountFor to give a slot back. resetTo lets a rate limiter restart a
 * tenant's count after its interval. The lookups in incrementCount, resetTo, decrementCount and
 * getCount create a missing tenant entry on demand. When the map reports a removed entry,
 * objectRemoved strips the prefix and hands the bare tenant name to the listener given to
 * setTenantRemovedEventListener.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Tenant based counter manager.
 * A unique String id is needed to identify the counterManager
 */
public class CounterManager implements LRUMapEventListener{
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(
			"em.throttle");
	/**
	 * Counts keyed by prefixed tenant name, in a map created with the constructor's
	 * maxNumOfTenants.
	 */
	private volatile LRUMap<String, AtomicInteger> tenantCallsCount;
	/**
	 * Kept in an AtomicInteger so setAllowedCount can change the limit while other threads compare
	 * against it; every increment reads the current value.
	 */
	private volatile AtomicInteger maxAllowedCount = new AtomicInteger(0);
	private String counterId = null;
	/**
	 * Prefix is counterId plus ':'; for counterId 'mod' and tenant 't1' the map key is 'mod:t1'.
	 */
	private String tenantPrefix = "";
	private LRUMapEventListener tenantRemovalListener;
	/**
	 * The map is built before the identifier check, and an empty identifier is rejected with
	 * IllegalArgumentException.
	 */
	public CounterManager (String counterIdentifier, int maxAllowed, int maxNumOfTenants){
		tenantCallsCount = new LRUMap<String, AtomicInteger>(maxNumOfTenants);
		if(counterIdentifier.isEmpty()){
			throw new IllegalArgumentException("counterIdentifier should be not null");
		}else{
			this.counterId = counterIdentifier;
		}
		this.maxAllowedCount.set(maxAllowed);
		tenantPrefix = counterId+":";
	}
	
	/**
	 * Registers this object, not the given listener, with the map, so removals pass through
	 * objectRemoved, which strips the prefix before forwarding; objectRemoved depends on this call
	 * having stored the listener.
	 */
	public void setTenantRemovedEventListener(LRUMapEventListener listener) {
		tenantRemovalListener = listener;
		tenantCallsCount.setEventListener(this);
	}
	
	public boolean isTenantExist (String id) {
		return tenantCallsCount.containsKey(tenantPrefix + id);
	}
	
	public void setAllowedCount(int newCount) {
		maxAllowedCount.set (newCount);
	}
	
	public int getMaxAllowedCount() {
		return maxAllowedCount.get();
	}
	
	/**
	 * putIfAbsent keeps an existing count, so calling this for a known tenant does not reset it.
	 */
	protected void addTenant(String tenantName){
		tenantName = tenantPrefix + tenantName;
		tenantCallsCount.putIfAbsent(tenantName, new AtomicInteger(0));
	}
	
	protected boolean incrementCount(String tenantName) throws ThrottleLimitExceeded{
		String tenantNameWithPrefix = tenantPrefix+tenantName;
		AtomicInteger num = tenantCallsCount.get(tenantNameWithPrefix);
		
		if(num == null){
			/*if the tenant is not in our map, we add it and 
			 * then get the num 
			 */
			addTenant(tenantName);
			num = tenantCallsCount.get(tenantNameWithPrefix);
		}
		// getAndIncrement reserves a slot before comparing, so concurrent callers each see a
		// distinct prior value. With a limit of 3 and a count of 3, the call reads 3, leaves 4,
		// fails the test, and the else branch brings it back to 3.
		if(num.getAndIncrement() < maxAllowedCount.get()){
			s_log.debug("Counter for :"+tenantName+ " in CounterManager:incremented:"+Thread.currentThread().getName());
			return true;
		}else{
			s_log.debug("ThrottleLimitExceeded exception occured for "+counterId+". Current count is "+num.get()+" for tenant id :"+tenantPrefix+tenantName+" and the allowed limit is:"+maxAllowedCount.get());
			// Undoing the reservation keeps a refused call from using a slot, so repeated
			// rejections do not push the count above the limit.
			num.getAndDecrement();
			
			throw ThrottleLimitExceeded.createException(counterId);
			
		}
		
	}
	
	/**
	 * Overwrites the tenant's count and returns the previous one, creating the entry first when it
	 * is missing; SimpleRateLimiter passes 1 here when an interval has elapsed.
	 */
	protected int resetTo(String tenantName, int toValue){
		String tenantNameWithPrefix = tenantPrefix+tenantName;
		AtomicInteger num = tenantCallsCount.get(tenantNameWithPrefix);
		if(num == null){
			addTenant(tenantName);
			num = tenantCallsCount.get(tenantNameWithPrefix);
			return num.getAndSet(toValue);
		}else{
			return num.getAndSet(toValue);
		}
		
	}
	
	
	/**
	 * If decrementing takes the count below zero, the decrement is undone. The count never stays
	 * negative after this call completes.
	 */
	protected void decrementCount(String tenantName){
		String tenantNameWithPrefix = tenantPrefix+tenantName;
		AtomicInteger num = tenantCallsCount.get(tenantNameWithPrefix);
		if(num == null){
			addTenant(tenantName);
			num = tenantCallsCount.get(tenantNameWithPrefix);
		}
		// getAndDecrement returns the value before the decrement; from 0 it returns 0, the count
		// briefly becomes -1, and the increment restores 0.
		if(num.getAndDecrement() >0){
			s_log.debug("decremented");
		}else{
			num.getAndIncrement();
		}
	}
	
	/**
	 * An unknown tenant is registered at zero here, so a plain lookup also adds the tenant to the
	 * map.
	 */
	protected int getCount(String tenantName){
		String tenantNameWithPrefix = tenantPrefix+tenantName;
		AtomicInteger value = tenantCallsCount.get(tenantNameWithPrefix);		
		if(value != null){			
			return value.get();
		}else{
			addTenant(tenantName);
			return 0;
		}
	}
	/*
	 * provides option to user to do add and increment
	 * in one command
	 */
	public boolean addCountFor(String tenantName) throws ThrottleLimitExceeded{
		// Adding first makes sure the entry exists before incrementCount looks it up.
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

        CounterManager tmpObj = (CounterManager)object;
        // Equality and hashCode use only the counter id, limit and prefix; per-tenant counts and
        // listeners are ignored, so two managers with different traffic can compare equal.
        if(this.counterId.equals(tmpObj.counterId) && 
        		this.maxAllowedCount.get() == tmpObj.maxAllowedCount.get() &&
        		this.tenantPrefix.equals(tmpObj.tenantPrefix)
        		) {
        	return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = (maxAllowedCount.get() ^ (maxAllowedCount.get() >>> 32));
        result = 31*result + counterId.hashCode() + tenantPrefix.hashCode();
        return result;
    }

	@Override
	public String toString() {
		return "[counterId="+counterId+",tenantPrefix="+tenantPrefix+",maxAllowedCount="+maxAllowedCount.get()+"]";
	}
	
	@Override
	public void objectRemoved (Object key, Object value) {
		// Keys without the prefix are forwarded unchanged; SimpleRateLimiter receives bare tenant
		// ids, which match the keys of its own tracker map.
		String keyStr = (String)key;
		if(keyStr.startsWith(tenantPrefix)){
			keyStr = keyStr.substring(tenantPrefix.length());
		}
		tenantRemovalListener.objectRemoved(keyStr, value);
	}
}
