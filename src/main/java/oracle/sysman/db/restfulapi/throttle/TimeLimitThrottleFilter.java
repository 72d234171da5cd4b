package oracle.sysman.db.restfulapi.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * One implementation of concrete ThrottleFilters based on rate limiting to limit number
 * of allowed requests for given time interval of time unit.
 *
 * Throttle filter to act on maximum number of active user request/sessions for given REST APIs.
 *
 * This implemenation of throttle filter using Concurrent based hash map
 * and SimpleRateLimiter class to control number of permits exposed for given user for every
 * configured time interval.
 */
public abstract class TimeLimitThrottleFilter extends TimeLimitThrottleBaseFilter{

    /**
     * Uses the same logger category as the other throttle filters.
     */
    private static final LoggerWrapper s_log =LoggerWrapper.getInstance("em.throttle");

    /**
     * Static hash map to hold all  available rate limiter instances referred using
     * configured OMS property name and EM user.
     */
    private static volatile Map<String, SimpleRateLimiter> throttledProps= new ConcurrentHashMap<>();

    /**
     * Subclasses must keep a constructor with this single parameter so the annotation handler can
     * create them.
     */
    public TimeLimitThrottleFilter(MaxUserRequestPerTimeInterval annotation)

    {
        super(annotation);
    }

    /**
     * Interval values read from OMS properties are in this unit; subclasses can override it to use
     * another.
     */
    public TimeUnit getTimeUnit() {
        return TimeUnit.SECONDS;
    }

    /**
     * Applies throttle logic just before actual request processing and update the
     * request counter upon allowed number of request/session limit.  The request is aborted
     * with status 429 if the number of request limit reached configured limit.  See
     * MaxUserRequestPerTimeInterval annotationClass.maxNumberOfRequestProperty
     * and MaxUserRequestPerTimeInterval annotationClass.resetTimeIntervalProperty
     * configured OMS static property name holding limit value for the REST api.
     *
     * @param containerContext incoming request context
     */
    @Override
    public  void doPrecheckAction(final ContainerRequestContext containerContext){

        String omsIntervalPropertyName = null;
        String omsMaxNumRequestPropertyName = null;

        try{

            try {

                s_log.debug("TimeLimitThrottleFilter:doPrecheckAction: Thread:"+Thread.currentThread().getName()+":"+Thread.currentThread().getId());

                omsMaxNumRequestPropertyName = super.getMaxUserRequestPerTimeInterval().maxNumberOfRequestProperty();
                omsIntervalPropertyName = super.getMaxUserRequestPerTimeInterval().resetTimeIntervalProperty();

                // Each property name is checked so a missing value gives a clear 400 error instead
                // of a failed lookup later.
                if(omsMaxNumRequestPropertyName == null){
                    throw new Exception("MaxUserRequestPerTimeInterval annotation is missing maxNumberOfRequestProperty value");
                }

                if(omsIntervalPropertyName == null){
                    throw new Exception("MaxUserRequestPerTimeInterval annotation is missing resetTimeIntervalProperty value");
                }


                // Limiters are kept per property and user, for example "maxReq:alice", so each
                // user has a separate request budget.
                if(!this.throttledProps.containsKey(getUniqueId(omsMaxNumRequestPropertyName))){
                    int maxLimit =  getLimitFromOMSProperty(omsMaxNumRequestPropertyName);
                    int refreshInterval =  getLimitFromOMSProperty(omsIntervalPropertyName);
                    // putIfAbsent keeps the limiter from whichever thread inserts first when two
                    // requests from the same user race.
                    this.throttledProps.putIfAbsent(getUniqueId(omsMaxNumRequestPropertyName), SimpleRateLimiter.create(omsMaxNumRequestPropertyName,getUserId(containerContext),maxLimit,refreshInterval));
                }else{
                    int maxLimit =  getLimitFromOMSProperty(omsMaxNumRequestPropertyName);
                    int refreshInterval =  getLimitFromOMSProperty(omsIntervalPropertyName);
                    /* if throttle limit or refresh interval has changed in the OMS properties,
                     * update the existing limiter with the new values */
                    SimpleRateLimiter limiter = this.throttledProps.get(getUniqueId(omsMaxNumRequestPropertyName));
                    // The values are checked without the lock first so unchanged settings, the
                    // usual case, avoid synchronizing.
                    if(limiter.getMaxPermits() != maxLimit || limiter.getInterval() != refreshInterval){
                        /* re-check under the limiter's lock before updating */
                        synchronized(limiter) {
                            // Checked again under the lock so only one thread applies a new
                            // setting and both fields change together.
                            if(limiter.getMaxPermits() != maxLimit || limiter.getInterval() != refreshInterval){
                                limiter.setMaxPermits(maxLimit);
                                limiter.setInterval(refreshInterval);
                                s_log.debug("new Maximum number of user request refresh interval throttle limit:"+refreshInterval);
                                s_log.debug("new Maximum number of user request throttle limit:"+maxLimit);
                            }
                        }
                    }
                }

            }catch(Exception e){
                String msg = e.getMessage()==null?"null pointer exception ":e.getMessage();
                s_log.error("Error getting Throttle limit  OMS property:"+msg,e);
                // Aborts and returns, so the isAllowed call below does not run.
                exceptionResponse(containerContext, e.getMessage(), e, Response.Status.BAD_REQUEST);
                return;
            }
            // If no permit is left the request is only logged here and not aborted, unless
            // tryAcquire throws ThrottleLimitExceeded.
            boolean isAllowed = isAllowed(omsMaxNumRequestPropertyName, containerContext);
            if(isAllowed){
                s_log.debug("Continuing to serve actual request.");
            }else{
                s_log.info(omsMaxNumRequestPropertyName+ " encountered ThrottleLimitExceeded exception");
            }
        }catch(ThrottleLimitExceeded e){
            String msg = e.getMessage()==null?"null pointer":e.getMessage();
            s_log.error("TimeLimit ThrottleLimitExceeded:"+msg,e);
            // 429 tells the client it went over its per-interval rate.
            exceptionResponse(containerContext,msg,e, Response.Status.fromStatusCode(429));

        }catch(Throwable t){
            String msg = t.getMessage()==null?"null pointer exception ":t.getMessage();
            s_log.error("Error while applying throttle limit:"+msg,t);
            exceptionResponse(containerContext,msg,t, Response.Status.BAD_REQUEST);
        }
    }

    /**
     * Left abstract so each subclass decides what, if anything, to release after the response.
     */
    @Override
    public abstract void doPostcheckAction(final ContainerRequestContext containerContext);


    /**
     * Gets logged in EM user name from the current EM execution context.
     * Expect Throwable exception due to possible NPE possibility.
     *
     * @param containerReqContext http request context object
     * @return logged in EM user name
     */
    @SuppressWarnings("unused")
    protected String getUserId(ContainerRequestContext containerReqContext) throws Exception{
        s_log.debug("EM logged in uerid:"+TimeLimitThrottleBaseFilter.getEMUser());
        // The request context is ignored; the user comes only from the EM execution context of the
        // current thread.
        return TimeLimitThrottleBaseFilter.getEMUser();
    }

    protected String getUniqueId(String omsPropertyName){
        s_log.debug("EM logged in uerid:"+TimeLimitThrottleBaseFilter.getEMUser());
        // Key format is property name, a colon, then the user name; it must match the key used
        // when the limiter was stored.
        return omsPropertyName+":"+TimeLimitThrottleBaseFilter.getEMUser();
    }

    /**
     * Tries to acquire a permit from the current user's rate limiter for the given property.
     * Throws if no rate limiter is configured for the current user.
     *
     * @param omsPropertyName OMS Property holding configured maximum allowed number of requests
     * @param contReqContext incoming request context
     */
    protected boolean isAllowed(String omsPropertyName, final ContainerRequestContext contReqContext) throws Exception{

        // Looked up with the same key format as in doPrecheckAction, so a limiter never created
        // for this user gives null.
        SimpleRateLimiter limiter = this.throttledProps.get(getUniqueId(omsPropertyName));

        if(limiter != null){
            // The user id is passed through to the limiter, which decides whether a permit is
            // available.
            return limiter.tryAcquire(getUserId(contReqContext));
        }else{
            String msg = "For userid:"+getUserId(contReqContext)+" there is no throttle rate limiter configured.";
            s_log.error(msg);
            throw new Exception(msg);
        }
    }
}
