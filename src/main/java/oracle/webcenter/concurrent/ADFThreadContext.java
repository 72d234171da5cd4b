package oracle.webcenter.concurrent;

import oracle.adf.share.ADFContext;
import oracle.adf.share.Environment;
import oracle.adf.share.http.ServletADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.webcenter.concurrent.resource.ConcurrentResourceBundle;

/**
 * Captures the caller's ADF context so that it can be set as the current context on a
 * worker thread while a task runs, and removed again afterwards. An exception is thrown
 * if no ADF context is available.
 * <p>
 * Servlet-based and concurrent contexts are copied into a new <code>ConcurrentADFContext</code>;
 * any other context is used as is.
 */
public class ADFThreadContext
{
    
    /**
     * Logger 
     */
    private static final ADFLogger LOGGER = ADFLogger.createADFLogger(
            ADFThreadContext.class, 
            ConcurrentResourceBundle.class.getName());
    
    /**
     * Class name (repeated for convenience)
     */
    private static final String CLASS =
            ADFThreadContext.class.getName();
   
    
    // ***************************************************************************
    // DATA
    // ***************************************************************************

    private ADFContext mWorkerADFContext;
    
    // ***************************************************************************
    // PUBLIC
    // ***************************************************************************

    public void get() {
        
        // Be sure not already got
        if (mWorkerADFContext != null) {
            // get() may run only once per instance; a second call throws IllegalStateException, so
            // use a new instance for each capture.
            illegal("ADF_CONTEXT_ALREADY_GOT");            
        }
        
        // Be sure an ADF context is available
        final ADFContext caller = ADFContext.getCurrent();
        if (caller == null) {
            // illegal() always throws, so the code below never sees a null caller.
            illegal("NO_ADF_CONTEXT");
        }
        
        // Copy servlet-based and concurrent contexts into a custom context
        if (caller instanceof ServletADFContext || caller instanceof ConcurrentADFContext) {
            // These contexts are copied so the worker gets its own session and request scope maps
            // and an environment snapshot, separate from the caller's.
            mWorkerADFContext = new ConcurrentADFContext(caller);
        }
        
        // Just use what ADF has to offer
        else {
            // Any other context type is shared with the worker as the same instance.
            mWorkerADFContext = caller;
        }
        
        // Done
        finest("get");        
    }
    
    /**
     * Must follow get(); meant to run on the worker thread before the task starts.
     */
    public void set() {

        // should not be null
        if (mWorkerADFContext == null) {
            // illegal() always throws, so setAsCurrent below is never reached with a null context.
            illegal("ADF_CONTEXT_IS_NULL");
        }
        
        // Set
        mWorkerADFContext.setAsCurrent();
        
        // Done
        finest("set");
    }

    /**
     * Must follow set() on the same thread, so the worker does not keep the caller's context once
     * the task ends.
     */
    public void remove() {
        
        // should not be null
        if (mWorkerADFContext == null) {
            illegal("ADF_CONTEXT_NOT_SET");
        }
        
        // Remove
        mWorkerADFContext.removeAsCurrent();
        
        // Done
        LOGGER.finest(CLASS, "remove", "removed");        
    }

    // ***************************************************************************
    // PRIVATE
    // ***************************************************************************
    
    private void finest(final String method) {
        
        // Log details which might be useful in cases where ADF components
        // execute on non-request threads
        if (LOGGER.isFinest()) {
            // This assumes a current context exists; the callers only log after get() has checked
            // for one or set() has installed one.
            final ADFContext c = ADFContext.getCurrent();
            final Environment e = c.getEnvironment();
            LOGGER.finest(
                CLASS, method, 
                    "ADF thread-based context details\n" +
                    "            thread=" + Thread.currentThread() + "\n" +
                    "        ADFContext=" + c + "\n" +
                    "        mdsSession=" + c.getMDSSessionAsObject() + "\n" +
                    "    servletContext=" + (e == null ? "null" : e.getContext()) + "\n" +
                    "    servletRequest=" + (e == null ? "null" : e.getRequest()) + "\n" +
                    "   servletResponse=" + (e == null ? "null" : e.getResponse()));
        }
    }

    /**
     * Always throws an IllegalStateException whose message is looked up from the key, so callers
     * can treat it as the end of their control flow.
     */
    private void illegal(final String messageKey) {
        final IllegalStateException e = new IllegalStateException(Utils.formatMessage(messageKey));
        throw e;        
    }
}
