/*
 * Rate-limits requests per tenant within a module. A CounterManager counts the permits used, while
 * a parallel LRUMap of ReplenishTracker records when each tenant's permits were last refilled.
 * tryAcquire increments the count; when CounterManager throws ThrottleLimitExceeded,
 * replenishIfRequired resets the count to 1 if at least interval seconds have passed since the
 * last refill, and otherwise the request is refused. One instance per module is shared through the
 * static create factory. The limiter registers as CounterManager's removal listener, so a tenant's
 * tracker is dropped when the counter reports that tenant removed.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Per-module rate limiter that replenishes a tenant's permits once the
 * configured interval has elapsed since the last replenish.
 * Tenant entries are kept in an LRUMap so that stale tenants get evicted.
 */
public class SimpleRateLimiter implements LRUMapEventListener {
	
	private final static LoggerWrapper s_log = LoggerWrapper.getInstance(
			"em.throttle");
	private volatile CounterManager counterManager = null;
	private final TimeUnit timePeriod = TimeUnit.SECONDS;
	private volatile AtomicInteger interval = new AtomicInteger(0);
	private volatile String id;
	/**
	 * Sizes both the counter's map and lastReplenished, so the two hold the same number of
	 * tenants.
	 */
	private int maxNumberOfSession = 2000;
	/**
	 * Keyed by bare tenant id, unlike the counter's prefixed keys.
	 */
	private volatile LRUMap<String, ReplenishTracker> lastReplenished = new LRUMap<String, ReplenishTracker>(maxNumberOfSession);
	/**
	 * Static, so every caller of create with the same module name shares one limiter.
	 */
	private static volatile Map<String, SimpleRateLimiter> limiterMap = new ConcurrentHashMap<String, SimpleRateLimiter>();
	
	
	/**
	 * Returns the module's existing instance when there is one and adds tenantId to its counter;
	 * permits and interval are then ignored. For example, create('m', 't2', 50, 10) after
	 * create('m', 't1', 100, 60) still allows 100 requests per 60 seconds. Being static
	 * synchronized, only one caller at a time checks and fills limiterMap.
	 */
	public static synchronized SimpleRateLimiter create (String module, String tenantId, int permits, int interval) {
		SimpleRateLimiter prevInstance = limiterMap.get(module);
		if(prevInstance != null){
			prevInstance.counterManager.addTenant(tenantId);
			return prevInstance;
		}else {
			SimpleRateLimiter limiter = new SimpleRateLimiter(module, tenantId, permits, interval);
			// The entry is read back after putIfAbsent so the caller gets the instance held in the
			// map.
			if(limiterMap.get(module) == null){
				limiterMap.putIfAbsent(module, limiter);
				limiter = limiterMap.get(module);
			}
			s_log.debug("Constructed SimpleRateLimiter :" + limiter.toString());
			return limiter;
		}
	}
	
	private String getUniqueId (String module, String tenantId ) {
		return module + ":" + tenantId;
	}
	
	/**
	 * Registers for tenant removals before adding the first tenant, and creates that tenant's
	 * tracker now, so its first interval is timed from construction.
	 */
	private SimpleRateLimiter(String module, String tenantId, int permits, int interval){
		this.id = module;
		this.counterManager = new CounterManager(module, permits, maxNumberOfSession);
		this.counterManager.setTenantRemovedEventListener(this);
		this.counterManager.setAllowedCount(permits);
		this.counterManager.addTenant(tenantId);
		//we start the clock once the SRL is created
		addTrackerEntry (tenantId);
		this.interval.set((interval));
	}
	   
	private void addTrackerEntry (String tenantId) {
		s_log.debug("add tracker for tenantid:"+tenantId);
		lastReplenished.putIfAbsent(tenantId, new ReplenishTracker(Instant.now()));
	}
	
	public int getInterval() { 
		return this.interval.get();
	}
	
	/**
	 * Takes effect on the next replenishIfRequired check, which reads the interval each time.
	 */
	public void setInterval(int intervalSec) { 
		this.interval.set(intervalSec);
	}
	
	public int getMaxPermits() {
		return counterManager.getMaxAllowedCount();
	}
	
	/**
	 * Restarts every tracker's interval at the moment of the change and clears its exhaustion
	 * time, so a lowered limit is not followed at once by a refill. Tenant counts are left as they
	 * are.
	 */
	synchronized public void setMaxPermits(int maxRequests) {
		counterManager.setAllowedCount(maxRequests);
		/* adjust the time so that it wont happen that the number of permits just reduced but time is up as well.
		 * set the permit immediately then we start the time */
		Instant now = Instant.now();
		for (String tenantId : lastReplenished.keySet()) {
			ReplenishTracker tracker = lastReplenished.get(tenantId);
			tracker.setLastReplenishAt(now);
			tracker.setFirstExhaustAt(null);
			lastReplenished.put(tenantId, tracker);
		}
	}
	
	/**
	 * A request passes when CounterManager accepts the increment. When it throws, the request
	 * still passes if replenishIfRequired refills the tenant; otherwise a ThrottleLimitExceeded
	 * with a user-facing message is thrown.
	 */
	public boolean tryAcquire(String tenantId) throws ThrottleLimitExceeded {
		int totalNumOfRequests = 1; 
		try {
			// A tenant unknown to the counter gets a tracker here; putIfAbsent keeps any tracker
			// that already exists, and addCountFor below registers the tenant in the counter.
			if (!counterManager.isTenantExist(tenantId)) {
				s_log.debug(tenantId + "is not configured in SimpleRateLimiter, adding.");
				addTrackerEntry(tenantId);
			}
			totalNumOfRequests = incrementTotalRequest(tenantId);
			counterManager.addCountFor(tenantId);
			return true; //happy path all ok
		}catch(ThrottleLimitExceeded e) {
			boolean isAllowed = replenishIfRequired(tenantId);
			if (isAllowed) {
				return true;
			} else {
				// %2$s takes getMaxPermits and %1$s takes getInterval, so with 100 permits and 60
				// seconds the text reads 'limit of 100 API requests per 60 seconds'.
				String msg = String.format("You have exceeded the limit of %2$s API requests per %1$s seconds. " + 
						"You can reduce the page refresh frequency or Contact Enterprise Manager Administrator to adjust this limit.", 
						getInterval(), getMaxPermits());
				throw new ThrottleLimitExceeded(msg);
			}
		}
	}
	
	/**
	 * Counts the request on the tenant's tracker and returns the new total. When no tracker
	 * exists, one is created and 1 is returned without touching the new tracker, whose count stays
	 * 0.
	 */
	private int incrementTotalRequest (String tenantId) {
		ReplenishTracker tracker = lastReplenished.get(tenantId);
		if(tracker == null) {
			synchronized (this) {
				addTrackerEntry(tenantId);
			}
		}
		if (tracker != null) {
			synchronized (tracker) {
				return tracker.addRequestCount();
			}
		}else {
			return 1;
		}
	}
	
	/**
	 * Locking the tenant's tracker serialises refused requests for one tenant: the first to see
	 * the interval elapsed resets the count and timestamp, and later ones measure from that new
	 * timestamp.
	 */
	public boolean replenishIfRequired(String tenantId) {
		ReplenishTracker tracker = lastReplenished.get(tenantId);
		synchronized (tracker) {
			Instant now = Instant.now();
			Instant tenantLastReplenished = tracker.getLastReplenishAt(); 
			Duration elapsed = Duration.between(tenantLastReplenished, now);
			// Records the first refusal since the last refill; it is cleared on refill and by
			// setMaxPermits.
			if (tracker.firstExhaustAt == null) {
				tracker.firstExhaustAt = now;//set first exhausted time
			}
			// getSeconds truncates, so with an interval of 60 an elapsed time of 59.9 seconds
			// counts as 59 and the request is refused.
			if (elapsed.getSeconds() >= interval.get() ) {
				// The count is set to 1, not 0, because the request that triggered the refill
				// takes the first permit of the new interval; the tracker's request count is set
				// to 1 for the same reason.
				int oldCount = counterManager.resetTo(tenantId, 1);//this call is unsynchronized.
				tracker.setLastReplenishAt(now);
				tracker.setFirstExhaustAt(null); //reset after replenish.
				tracker.setRequestCount(1);
				lastReplenished.put(tenantId, tracker);
				s_log.debug("Replenished permit from:" + oldCount + " to:" + counterManager.getCount(tenantId));
				s_log.debug("current status:" + toString());
				return true;
			} else {
				return false;
			}
		}
	}
	
	@Override
	public void objectRemoved(Object key, Object value) {
		s_log.info(key +" is removed from CounterManager");
		lastReplenished.remove((String)key);
	}
	
	/**
	 * Per-tenant refill state; the request count and refill time change together under the
	 * tracker's monitor in replenishIfRequired.
	 */
	class ReplenishTracker {
		private int numOfRequestSoFar = 0;
		private Instant lastReplenishAt;
		private Instant firstExhaustAt;
		public ReplenishTracker(Instant replenishAt) {
			this.lastReplenishAt = replenishAt;
			this.numOfRequestSoFar = 0;
		}
		/**
		 * Counts requests since the last refill, refused ones included, because tryAcquire counts
		 * before the limit check.
		 */
		synchronized int addRequestCount () {
			this.numOfRequestSoFar++;
			return this.numOfRequestSoFar;
		}
		synchronized void setRequestCount (int num) {
			this.numOfRequestSoFar = num;
		}
		void setLastReplenishAt (Instant lastReplenishAt) {
			this.lastReplenishAt = lastReplenishAt;
		}
		Instant getLastReplenishAt() {
			return this.lastReplenishAt;
		}
		void setFirstExhaustAt (Instant firstExhaustAt) {
			this.firstExhaustAt = firstExhaustAt;
		}
		Instant getFirstExhaustAt() {
			return this.firstExhaustAt;
		}
	}
	
}
