package oracle.sysman.db.restfulapi.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * One implementation of concrete ThrottleFilters based on a counter to limit
 * concurrent number of active request accessible for given REST api.
 *
 * Throttle filter to act on maximum number of active user request/sessions for given APIs.
 *
 * This implemenation of throttle filter uses a concurrent hash map of counter managers
 * to apply throttling logic based on allowed Maximum number of requests.
 */
public class ThrottleCounterFilter extends MaxConcurrentAccessThrottleBaseFilter{

    /**
     * Hides the logger of the base class; both use the same name.
     */
    private static final LoggerWrapper s_log =LoggerWrapper.getInstance("em.throttle");

    /**
     * Static hash map to hold all counter managers referred using
     * configured OMS property names passed in annotations.
     */
    private static volatile Map<String, CounterManager> throttledProps = new ConcurrentHashMap<>();

    /**
     * The annotation is kept by the parent class and supplies the OMS property name on every
     * request.
     */
    public ThrottleCounterFilter(MaxConcurrentAccess annotation)

    {
        super(annotation);
    }

    /**
     * Applies throttle logic just before actual request processing and update the
     * request counter upon allowed number of request/session limit.  The request is aborted
     * with status 429 if the number of request limit reached configured limit.  See
     * MaxConcurrentAccess annotationClass.maxNumberOfAccessCountProperty configured OMS static
     * property name holding limit value for the REST api.
     *
     * @param containerContext incoming request context
     */
    @Override
    public void doPrecheckAction(final ContainerRequestContext containerContext){

        // Declared outside the try so the catch blocks can log and look up the counter by property
        // name.
        String omsPropertyName = null;
        try {

            try{
                omsPropertyName = super.getMaxConcurrentAccess().maxNumberOfAccessCountProperty();

                s_log.debug("ThrottleCounterFilter:doPrecheckAction: Thread:"+Thread.currentThread().getName()+":"+Thread.currentThread().getId());

                int maxLimit =  getLimitFromOMSProperty(omsPropertyName);

                // The check and the insert are not one step; putIfAbsent keeps the first manager
                // if two threads race, and the losing thread's new manager is dropped.
                if(!this.throttledProps.containsKey(omsPropertyName)){
                    /* make sure not more than one thread instantiates the counter per given property name */
                    this.throttledProps.putIfAbsent(omsPropertyName, new CounterManager(omsPropertyName, maxLimit,1));
                }else{
                    CounterManager cManager = this.throttledProps.get(omsPropertyName);
                    // The limit is read from OMS properties on every request, so a changed
                    // property takes effect on the next call without a restart.
                    if(cManager.getMaxAllowedCount() != maxLimit){
                        cManager.setAllowedCount(maxLimit);
                        s_log.debug("new Maximum number of concurrent session throttle limit:"+maxLimit);
                    }
                }

            }catch(Exception e){
                String msg = e.getMessage()==null?"null pointer exception ":e.getMessage();
                s_log.error("Error getting Throttle limit using OMS property name:"+omsPropertyName+":"+msg,e);
                // This aborts the request and returns, so the isAllowed check below does not run.
                exceptionResponse(containerContext, e.getMessage(), e, Response.Status.BAD_REQUEST);
                return;
            }

            // False only when no manager is registered for the property; going over the limit is
            // signalled by ThrottleLimitExceeded instead.
            boolean isAllowed = isAllowed(omsPropertyName);
            if(isAllowed){
                s_log.debug("Continuing to server actual request.");
            }else{
                String msg = "Could not apply throttling logic due to ThrottleManager not initialized.";
                s_log.error(msg);
                throw new Exception(msg);
            }

        }catch(ThrottleLimitExceeded e){
            s_log.error("Error while applying throttle limit:"+omsPropertyName+":"+e.getMessage(),e);
            // Reached only after isAllowed found a manager, so the lookup returns the manager
            // whose count was exceeded.
            CounterManager cManager = this.throttledProps.get(omsPropertyName);
            String msg = String.format("You have hit the API's maximum number of concurrent access limit of %s. Contact Enterprise Manager Administrator to adjust this limit."
                                       ,cManager.getMaxAllowedCount());
            s_log.error(msg);
            // 429 Too Many Requests carries the message with the limit that is currently
            // configured.
            exceptionResponse(containerContext, msg, e, Response.Status.fromStatusCode(429));
        }catch(Throwable t){
            String msg = t.getMessage()==null?"null pointer exception ":t.getMessage();
            s_log.error("Error while applying throttle limit:"+omsPropertyName+":"+msg,t);
            exceptionResponse(containerContext, msg, t, Response.Status.BAD_REQUEST);
        }

    }

    /**
     * Releases the slot taken in the pre-check; it runs for every response that passes through
     * this filter.
     */
    @Override
    public  void doPostcheckAction(final ContainerRequestContext containerContext){
        try{
            s_log.debug("ThrottleCounterFilter:doPostcheckAction: Thread:"+Thread.currentThread().getName()+":"+Thread.currentThread().getId());
            String omsPropertyName = super.getMaxConcurrentAccess().maxNumberOfAccessCountProperty();
            // No manager means nothing was counted for this property, so there is nothing to
            // decrement.
            CounterManager manager =  this.throttledProps.get(omsPropertyName);
            if(manager != null){
                manager.decrementCountFor(omsPropertyName);
            }
        }catch(Throwable e){
            String msg = e.getMessage()==null?"null pointer exception ":e.getMessage();
            s_log.error("Error while handling outgoing rensponse :"+msg,e);
            exceptionResponse(containerContext, "Error while handling incoming request:"+msg,e, Response.Status.BAD_REQUEST);
        }
    }


    /**
     * Checks whether configured maximum number of create session limit reached.
     * Throws if exceeds limit.
     * Delegates to increment counter manager class.
     *
     * @param omsPropertyName OMS Property holding configured maximum allowed permit.
     * @return false if no counter manager is registered for the property
     *
     * @throws ThrottleLimitExceeded When this method called and configured allowed session creation limit reached, it
     * throws this exception
     */
    public boolean isAllowed(String omsPropertyName) throws ThrottleLimitExceeded{

        // Counters are keyed only by property name, so every API that names the same property
        // shares one concurrency limit.
        CounterManager manager =  this.throttledProps.get(omsPropertyName);
        if(manager != null){
            return manager.addCountFor(omsPropertyName);
        }else{
            return false;
        }
    }

}
